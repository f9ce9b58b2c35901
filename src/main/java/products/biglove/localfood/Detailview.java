package products.biglove.localfood;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Shows one auction row in full: the "TEXT" extra that the search screens build on a tap.
 */
public class Detailview extends AppCompatActivity {
    TextView tv_detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_detail = new TextView(this);
        tv_detail.setPadding(24, 24, 24, 24);
        tv_detail.setText(getIntent().getStringExtra("TEXT"));
        setContentView(tv_detail);
    }
}
