package talredex.com.donttouchmyphonewallpapers.json;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Runs a blocking HTTP GET or POST and returns the body as text, or null when no body could be
 * read.
 */
public class ServiceHandler {

    /**
     * The stream of the current call; each instance has its own.
     */
    InputStream is = null;
    // constructor
    public ServiceHandler()
    {}
    String response = null;
    public final static int POST = 2;
    public final static int GET = 1;

    /*
     * Making service call
     * @url - url to make request
     * @method - http request method
     */
    public String makeServiceCall(String url, int method){
        // Passing null params sends the request with no query string or form body.
        return this.makeServiceCall(url, method, null);
    }

    /*
     * Making service call
     * @url - url to make request
     * @method - http request method
     * @params - http request params
     */
    public String makeServiceCall(String url, int method, List<NameValuePair> params)
    {
        // Nothing from an earlier call on this instance may stand in for this one's result.
        is = null;
        response = null;
        try {

            // http クライアントの生成
            DefaultHttpClient httpClient = new DefaultHttpClient();

            // http response save
            HttpResponse httpResponse = null;

            // Any method value other than POST or GET leaves httpResponse null, which then fails
            // on getEntity and yields a null result.
            if (method == POST)
            {
                HttpPost httpPost = new HttpPost(url);

                // params list HTTP POST method
                if (params != null) {
                    httpPost.setEntity(new UrlEncodedFormEntity(params));
                }
                httpResponse = httpClient.execute(httpPost);
            }
            else if (method == GET) {
                // http get
                if (params != null) {
                    String paramString = URLEncodedUtils.format(params, "utf-8");
                    // Parameters are appended with "?", so the url passed in must not already
                    // carry a query string.
                    url += "?" + paramString;
                }
                Log.d("check85",""+url);
                HttpGet httpGet = new HttpGet(url);

                HttpParams timeoutParams = new BasicHttpParams();
                // Only GET gets timeouts: 9 s to connect and 14 s between reads; POST uses a
                // client with no timeouts set.
                HttpConnectionParams.setConnectionTimeout(timeoutParams, 9*1000);
                HttpConnectionParams.setSoTimeout(timeoutParams, 14*1000);

                DefaultHttpClient timeoutClient = new DefaultHttpClient(timeoutParams);
                Log.d("check85","yes");
                httpResponse = timeoutClient.execute(httpGet);
            }

            // response get & format; a reply with no body leaves is null, so the result is null
            if (httpResponse.getEntity() != null) {
                is = httpResponse.getEntity().getContent();
            }
            Log.d("check85",""+is);

        }catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Log.d("check",""+e);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            Log.d("check",""+e);
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("check",""+e);
        }
        // If the request failed above, is is null and this throws; the catch below then leaves
        // response null. Closing the reader on the way out, also after a failed read, closes is.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8)) {
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                // Every line ends with "\n", including the last, so the body gains a trailing
                // newline.
                sb.append(line + "\n");
            }
            response = sb.toString();
            Log.d("check85",""+response);

        } catch (Exception e) {
            Log.d("check",""+e);

            Log.e("Buffer Error", "Error: " + e.toString());
        }

        // response return

        return response;

    }
}
