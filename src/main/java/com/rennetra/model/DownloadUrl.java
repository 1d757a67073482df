/*
 * Fetches a URL over HttpURLConnection and returns the whole response body as one string. The
 * address is first passed through Util.serverUrl, and any failure while connecting or reading is
 * logged and yields an empty string; only closing the stream in finally can throw IOException to
 * the caller.
 */
package com.rennetra.model;

import android.util.Log;

import com.allevio.android.util.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadUrl {


    public String readUrl(String strUrl) throws IOException {
        String downloadData = "";
        InputStream iStream = null;
        HttpURLConnection huCon = null;
        try {
            URL url = new URL(Util.serverUrl(strUrl));
            huCon = (HttpURLConnection) url.openConnection();
            huCon.connect();
            iStream = huCon.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(iStream));
            StringBuffer stringBuffer = new StringBuffer();
            String line = "";
            // readLine drops line breaks, so a body of "a\nb" comes back as "ab".
            while ((line = bufferedReader.readLine()) != null) {
                stringBuffer.append(line);
            }
            downloadData = stringBuffer.toString();
            Log.d("downloadUrl", "response " + downloadData);
            bufferedReader.close();
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        } finally {
            if (iStream != null) {
                iStream.close();
            }
            if (huCon != null) {
                huCon.disconnect();
            }
        }
        return downloadData;
    }
}
