/*
 * start resolves and builds the first activity, follows at most one activity that it starts, and
 * passes the window's view tree to print, which walks it depth first.
 */
package com.data.sostec.watersuppply;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.data.sostec.watersuppply.Utilities.Constants;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start under Robolectric, its host here (not a test: surefire runs it only when named).
 * Launches the manifest's launcher activity as a launcher would, lets the splash time pass, and
 * prints the screen that then shows. Command: see README.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity shown = launch(intent);
        // Three seconds of looper time covers the splash delay that SplashLoginTest measures.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = shadowOf(shown).getNextStartedActivity();
        // Only one hop is followed; if nothing was started, the first activity is printed.
        if (next != null) {
            shown = launch(next);
        }
        System.out.println("Billing server: " + Constants.base_url);
        System.out.println("Screen: " + shown.getClass().getSimpleName());
        print(shown.getWindow().getDecorView());
    }

    static Activity launch(Intent intent) throws ClassNotFoundException {
        // The class is loaded from the intent's component name, and asSubclass throws if it is not
        // an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The intent is passed in so that the built activity receives it along with its extras.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void print(View view) {
        // A view that isn't shown is skipped together with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text prints the hint in brackets instead, so unfilled fields still appear;
            // a missing hint prints as [null].
            System.out.println("  " + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        }
        // The instanceof test in the loop condition lets leaf views fall straight through.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
