/*
 * Checks MainActivity after setup: the toolbar title, a collapsed app bar, the status bar colour,
 * the menu and home fragments, the menu button toggling the drawer, and the order in which back
 * closes the drawer, leaves the invoice screen, warns, and then exits to the launcher.
 */
package com.data.sostec.watersuppply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.data.sostec.watersuppply.Activities.MainActivity;
import com.data.sostec.watersuppply.Fragments.HomeFr;
import com.data.sostec.watersuppply.Fragments.LeftMenu;
import com.data.sostec.watersuppply.Fragments.TakeInvoice;
import com.google.android.material.appbar.AppBarLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {
    MainActivity main = main();
    DrawerLayout drawer = main.findViewById(R.id.drawer_layout);

    @Test
    public void mainScreenShowsTitleCollapsedBarColourMenuAndHomeList() {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        AppBarLayout appbar = main.findViewById(R.id.appbar);
        assertEquals("Jubba Water Supply Compnay", toolbar.getTitle());
        // A top equal to minus the total scroll range means the app bar is fully collapsed.
        assertEquals(-appbar.getTotalScrollRange(), appbar.getTop());
        assertEquals(main.getResources().getColor(R.color.colorPrimary), main.getWindow().getStatusBarColor());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.left_fragment) instanceof LeftMenu);
        assertTrue(MainActivity.manager.findFragmentByTag("HOME") instanceof HomeFr);
    }

    @Test
    public void menuButtonTogglesTheDrawer() {
        main.findViewById(R.id.menu_navigate).performClick();
        // The drawer must settle after each click before its state is read.
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        main.findViewById(R.id.menu_navigate).performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void backClosesTheDrawerReturnsHomeThenWarnsOnceAndOpensTheLauncher() {
        drawer.openDrawer(GravityCompat.START);
        settle(drawer);
        // With the drawer open, back only closes it and the screen stays.
        main.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // The menu row is clicked without opening the drawer, because the view exists in the
        // layout either way.
        main.findViewById(R.id.ln_nav_take_invoices).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(MainActivity.manager.findFragmentById(R.id.fragment_container) instanceof TakeInvoice);
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(MainActivity.manager.findFragmentById(R.id.fragment_container) instanceof HomeFr);
        // Returning home from the invoice screen shows no exit warning.
        assertNull(ShadowToast.getLatestToast());

        // On the home screen the first back only warns; the second starts an intent in the home
        // category, the launcher.
        main.onBackPressed();
        assertEquals("Press Back again to exit", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        main.onBackPressed();
        Intent launcher = shadowOf(main).getNextStartedActivity();
        assertTrue(launcher.hasCategory(Intent.CATEGORY_HOME));
    }
}
