/*
 * Shows the splash layout, then after SPLASH_TIME_OUT (3000 ms) a Handler on the main thread opens
 * Login.
 */
package com.data.sostec.watersuppply.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.data.sostec.watersuppply.R;

public class Splash extends AppCompatActivity {
    private static int SPLASH_TIME_OUT = 3000;
    Activity sActivity;
    Intent newUserIntent;
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        sActivity = this;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run()
            {
                newUserIntent =  new Intent(sActivity,Login.class);
                startActivity(newUserIntent);
                // Finishing removes the splash from the back stack, so pressing Back from Login
                // does not return to it.
                finish();
            }
        },SPLASH_TIME_OUT);
    }
}
