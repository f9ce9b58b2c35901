package products.biglove.localfood;

import android.content.ContentValues;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts the values as a form body to the url and returns the answer's text. Any failure, or an
 * answer other than 200, gives null, which the callers retry.
 */
public class RequestHttpURLConnection {

    public String request(String _url, ContentValues _params) {
        HttpURLConnection urlConn = null;
        try {
            StringBuilder sbParams = new StringBuilder();
            if (_params != null) {
                for (Map.Entry<String, Object> parameter : _params.valueSet()) {
                    if (sbParams.length() > 0) sbParams.append('&');
                    sbParams.append(URLEncoder.encode(parameter.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(parameter.getValue()), "UTF-8"));
                }
            }
            urlConn = (HttpURLConnection) new URL(_url).openConnection();
            urlConn.setRequestMethod("POST");
            urlConn.setConnectTimeout(10000);
            urlConn.setReadTimeout(10000);
            urlConn.setDoOutput(true);
            urlConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            OutputStream os = urlConn.getOutputStream();
            os.write(sbParams.toString().getBytes("UTF-8"));
            os.close();
            if (urlConn.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            InputStream is = urlConn.getInputStream();
            ByteArrayOutputStream page = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = is.read(buf)) > 0; ) page.write(buf, 0, n);
            is.close();
            return page.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (urlConn != null) urlConn.disconnect();
        }
    }
}
