package products.biglove.localfood;

import android.support.v7.app.AppCompatActivity;

/**
 * The keyword search tab's screen, which Main_who's third tab opens.
 */
public class Main_keyword extends AppCompatActivity {
}
