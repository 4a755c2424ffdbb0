/*
 * Drives the drawer menu of a fresh MainActivity: each tap opens the drawer, clicks a row, waits
 * for the drawer to close and returns the fragment then in the main container. The tests check
 * which screen shows, that only the tapped row is coloured, and which activity, if any, was
 * started.
 */
package com.data.sostec.watersuppply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.data.sostec.watersuppply.Activities.Login;
import com.data.sostec.watersuppply.Activities.MainActivity;
import com.data.sostec.watersuppply.Fragments.HomeFr;
import com.data.sostec.watersuppply.Fragments.TakeInvoice;
import com.data.sostec.watersuppply.Utilities.Constants;

import org.junit.Test;

public class LeftMenuTest extends AppTest {
    /**
     * These are the rows assertHighlighted checks; a menu row left out of this array is never
     * checked.
     */
    static final int[] ROWS = {R.id.ln_nav_home, R.id.ln_nav_take_invoices, R.id.ln_client_activity,
            R.id.ln_collector_activity, R.id.ln_nav_log_out};
    /**
     * JUnit builds a new test object for each test, so each test starts from its own activity.
     */
    MainActivity main = main();
    DrawerLayout drawer = main.findViewById(R.id.drawer_layout);

    /** Opens the drawer, taps the row and lets the drawer and the fragment change settle. */
    Fragment tap(int row) {
        drawer.openDrawer(GravityCompat.START);
        settle(drawer);
        main.findViewById(row).performClick();
        settle(drawer);
        // Every row tap, including those that keep the current screen, must leave the drawer
        // closed.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        return MainActivity.manager.findFragmentById(R.id.fragment_container);
    }

    /** The tapped row alone has the highlight colour; every other row is white. */
    void assertHighlighted(int row, int colour) {
        for (int other : ROWS) {
            // The cast needs a plain colour background on each row; any other drawable type fails
            // here with a ClassCastException.
            int background = ((ColorDrawable) main.findViewById(other).getBackground()).getColor();
            assertEquals(other == row ? main.getColor(colour) : Color.WHITE, background);
        }
    }

    @Test
    public void takeInvoicesOpensTheInvoiceScreenAndHomeReturnsToTheList() {
        Fragment invoice = tap(R.id.ln_nav_take_invoices);
        assertTrue(invoice instanceof TakeInvoice);
        assertEquals(Constants.InvoiceTAG, invoice.getTag());
        assertHighlighted(R.id.ln_nav_take_invoices, R.color.colorAccent);
        assertEquals(Color.WHITE, ((TextView) main.findViewById(R.id.tv_take_invoices)).getCurrentTextColor());

        Fragment home = tap(R.id.ln_nav_home);
        assertTrue(home instanceof HomeFr);
        assertEquals(Constants.HomeTAG, home.getTag());
        assertHighlighted(R.id.ln_nav_home, R.color.colorAccent);
    }

    @Test
    public void clientAndCollectorOnlyHighlightTheirRow() {
        Fragment home = MainActivity.manager.findFragmentById(R.id.fragment_container);
        // The same fragment instance comes back, so these rows change no screen; their highlight
        // is colorPrimary, not colorAccent.
        assertEquals(home, tap(R.id.ln_client_activity));
        assertHighlighted(R.id.ln_client_activity, R.color.colorPrimary);
        assertEquals(home, tap(R.id.ln_collector_activity));
        assertHighlighted(R.id.ln_collector_activity, R.color.colorPrimary);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void logOutOpensLoginInAClearedTask() {
        tap(R.id.ln_nav_log_out);
        assertHighlighted(R.id.ln_nav_log_out, R.color.colorAccent);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        // The flags are compared whole, so any extra flag on the login intent fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, login.getFlags());
    }
}
