/*
 * Closes this activity together with the activities below it in the same task that share its
 * affinity, as soon as it is created, without setting any layout.
 */
package com.rennetra.activity;

import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

public class FinActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCompat.finishAffinity(this);
    }
}
