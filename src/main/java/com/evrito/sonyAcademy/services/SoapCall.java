/*
 * Wraps the caller's fields in a SOAP 1.1 envelope built by string concatenation, posts it
 * asynchronously with a new OkHttp client per call, and reads the reply with a DOM parser. OkHttp
 * reports on a worker thread, so both outcomes are posted to the activity's UI thread before the
 * Callback runs. Calls share no state.
 */
package com.evrito.sonyAcademy.services;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.evrito.sonyAcademy.activity.LoginActivity;

import org.w3c.dom.Document;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/* Posts one SOAP operation and hands the text of its <Op>Result (null when the call fails or the reply is unreadable) to the UI thread. */
public class SoapCall {

    public interface Callback {
        void onResult(String result);

        /**
         * Failures default to the same null as an unreadable reply, so a caller that only
         * implements onResult handles both.
         */
        default void onFailure() {
            onResult(null);
        }
    }

    public static void post(final Activity activity, String url, final String operation, String fieldsXml, final Callback onResult) {
        // fieldsXml goes in unescaped, so it must be well-formed child elements; operation names
        // the element and later the result tag.
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n" +
                "  <soap:Body>\n" +
                "    <" + operation + " xmlns=\"http://tempuri.org/\">" + fieldsXml + "</" + operation + ">\n" +
                "  </soap:Body>\n" +
                "</soap:Envelope>";
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(LoginActivity.SOAP_MEDIA_TYPE, xml))
                .addHeader("Content-Type", "text/xml")
                .build();
        new OkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.w("failure Response", String.valueOf(e.getMessage()));
                activity.runOnUiThread(onResult::onFailure);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String mMessage = response.body().string();
                String result = null;
                try {
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    // A reply containing a DOCTYPE makes parse throw, and the catch turns that
                    // into a null result.
                    dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    Document doc = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(mMessage.getBytes()));
                    // For operation "ChangePassword" this reads the first ChangePasswordResult
                    // element. When there is none, item(0) is null and the exception that follows
                    // leaves result null, just as an HTML error page that fails to parse does.
                    result = doc.getElementsByTagName(operation + "Result").item(0).getTextContent();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String json = result;
                activity.runOnUiThread(() -> onResult.onResult(json));
            }
        });
    }
}
