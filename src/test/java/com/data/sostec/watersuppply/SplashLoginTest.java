/*
 * Exercises the splash delay and the login screen against the stub billing server: empty fields
 * refused locally, the toast for each server refusal, the message for a failed request, and a
 * successful login that stores the user and opens MainActivity. logIn returns the toast that
 * follows a tap, which is how most of these tests see the outcome.
 */
package com.data.sostec.watersuppply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Toast;

import com.data.sostec.watersuppply.Activities.Login;
import com.data.sostec.watersuppply.Activities.MainActivity;
import com.data.sostec.watersuppply.Activities.Splash;
import com.data.sostec.watersuppply.Utilities.Constants;
import com.data.sostec.watersuppply.Utilities.Utility;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class SplashLoginTest extends AppTest {
    /**
     * A fresh Login is built for each test, since JUnit creates a new test object each time.
     */
    Login login = Robolectric.buildActivity(Login.class).setup().get();

    /** Types the credentials, taps Login and returns the toast that follows. */
    String logIn(String username, String password) throws InterruptedException {
        // The previous toast object is kept so that the wait below spots a new one by identity,
        // even when its text repeats, as the two Incorrect messages do.
        Toast before = ShadowToast.getLatestToast();
        ((EditText) login.findViewById(R.id.ed_username)).setText(username);
        ((EditText) login.findViewById(R.id.ed_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != before);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void splashOpensLoginAfterThreeSecondsAndFinishes() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The start happens between 2900 and 3000 ms of looper time: nothing has started at 2900,
        // and a Login intent exists by 3000.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(Login.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void emptyFieldsAreRefusedWithoutARequest() throws InterruptedException {
        assertEquals("Enter username", logIn("", "secret"));
        assertEquals("Enter a password", logIn("amina", ""));
        // No dialog appeared, which the test takes to mean that no request was sent.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void eachRefusalOfTheServerShowsItsMessage() throws InterruptedException {
        assertEquals("Incorrect Username or Password", logIn("nobody", "secret"));
        assertEquals("Incorrect Username or Password", logIn("amina", "wrong"));
        assertEquals("This user is not active", logIn("omar", "secret"));
        // A refusal leaves the username field empty.
        assertEquals("", ((EditText) login.findViewById(R.id.ed_username)).getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aFailedRequestShowsTheConnectionMessage() throws InterruptedException {
        String api = Constants.userInfo_api;
        // A missing page on the stub server makes the request fail; the static is restored in
        // finally so that later tests in the run see the real URL.
        Constants.userInfo_api = Constants.apis + "missing.php?";
        try {
            assertEquals("OOPs! Something wrong check your internet connections", logIn("amina", "secret"));
        } finally {
            Constants.userInfo_api = api;
        }
    }

    @Test
    public void loggedSavesTheUserFetchesTheEmployeeAndOpensMain() throws InterruptedException {
        ((EditText) login.findViewById(R.id.ed_username)).setText("amina");
        ((EditText) login.findViewById(R.id.ed_password)).setText("secret");
        login.findViewById(R.id.btn_login).performClick();
        // The test waits on the office ID to know that the whole login sequence has finished and
        // been saved.
        waitFor(() -> !Utility.getOfficeID(login).isEmpty());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("amina", Utility.getEmail(login));
        // One joined string lets a single assert compare the four saved values.
        assertEquals("7 Amina Yusuf 0612345678 3", Utility.getUserID(login) + " " + Utility.getName(login)
                + " " + Utility.getTell(login) + " " + Utility.getOfficeID(login));
        assertEquals("", ((EditText) login.findViewById(R.id.ed_password)).getText().toString());
    }
}
