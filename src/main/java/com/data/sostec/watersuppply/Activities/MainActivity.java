/*
 * Runs the main screen. It sets up a toolbar, a navigation drawer that opens from both the toolbar
 * toggle and a separate menu image, and a fragment container that starts with HomeFr tagged
 * "HOME". drawer and manager are static and are overwritten on each onCreate, so other classes
 * reach those of the most recently created instance. The back button first closes an open drawer,
 * then brings any other fragment back to HomeFr. On HomeFr it needs two presses, and then it sends
 * the user to the launcher.
 */
package com.data.sostec.watersuppply.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.data.sostec.watersuppply.Fragments.HomeFr;
import com.data.sostec.watersuppply.Fragments.LeftMenu;
import com.data.sostec.watersuppply.R;
import com.data.sostec.watersuppply.Utilities.Utility;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class MainActivity extends AppCompatActivity {
    private AppBarLayout appbarLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout = null;
    public static DrawerLayout drawer;
    Activity sActivity;
    CoordinatorLayout coordinatorLayout;
    public static FragmentManager manager;
    LeftMenu leftMenu;
    ImageView navigate;
    LeftMenu menu = new LeftMenu();
    Toolbar toolbar;
    /**
     * Set by the first back press on the home fragment and cleared again by a delayed runnable.
     */
    boolean doubleBack = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sActivity = this;
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Jubba Water Supply Compnay");
        drawer = findViewById(R.id.drawer_layout);
        navigate = findViewById(R.id.menu_navigate);
        navigate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Lets the menu image open and close the drawer, alongside the toolbar toggle set
                // up below.
                if (!drawer.isDrawerOpen(GravityCompat.START)) {

                    drawer.openDrawer(GravityCompat.START);


                } else {
                    drawer.closeDrawer(GravityCompat.START);
                }
            }
        });
        // syncState is called after the listener is added, so the toolbar indicator matches the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                sActivity, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        Utility.SetToolBarColor(sActivity);
        toggle.syncState();
        appbarLayout = findViewById(R.id.appbar);
        // The app bar starts collapsed.
        appbarLayout.setExpanded(false);
        manager = getSupportFragmentManager();
        leftMenu = (LeftMenu) manager.findFragmentById(R.id.left_fragment);
        if (leftMenu == null) {
            manager.beginTransaction().attach(leftMenu).commit();
            Log.e("isAdded", "not it is not added");
        }
        else {
            Log.e("isAdded", "yes it is added");
        }
        HomeFr fr = new HomeFr();
        // The "HOME" tag is what onBackPressed checks to know the home fragment is showing.
        manager.beginTransaction().replace(R.id.fragment_container, fr, "HOME").commit();
    }
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        else {
            // Requires the container to hold a fragment with a tag. Every replace in this class
            // supplies "HOME".
            if (manager.findFragmentById(R.id.fragment_container).getTag().equals("HOME")) {
                if (doubleBack) {
                    // Opens the launcher as a new task instead of finishing this activity, which
                    // stays in its task.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    return;
                }
                doubleBack = true;
                Toast.makeText(getApplicationContext(), "Press Back again to exit", Toast.LENGTH_LONG).show();
                // A second press exits only if it comes within 20000 ms (20 s) of the first.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBack = false;
                    }
                }, 20000);
            }
            else {
                // Any other fragment is replaced by a new HomeFr, so one press returns home rather
                // than to the previous screen.
                HomeFr fr = new HomeFr();
                manager.beginTransaction().replace(R.id.fragment_container, fr, "HOME").commit();
            }
        }
    }
}
