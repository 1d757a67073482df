/*
 * Encodes the UTF-8 bytes of the pin field as Base64 when the activity is created, and prints the
 * result to standard output.
 */
package com.rennetra.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Api extends Activity {

    String pin = "123456";
    byte[] data;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            data = pin.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String base64 = Base64.encodeToString(data, Base64.DEFAULT);
        System.out.println(base64);
    }
}
