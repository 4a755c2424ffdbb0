/*
 * Builds the navigation drawer menu, with one row per section made of a container, an icon and a
 * label, and marks the chosen row as selected. onCreateView inflates the layout, keeps the host
 * activity, and wires the row clicks to this fragment through findView. onClick turns the clicked
 * row's view id into a string key and hands it to setBack. setBack closes the drawer, recolours
 * all six rows, and then swaps the main content fragment or opens the login screen. setBack reads
 * the static drawer and manager fields of MainActivity, so these must be set before any row is
 * clicked.
 */
package com.data.sostec.watersuppply.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import com.data.sostec.watersuppply.Activities.Login;
import com.data.sostec.watersuppply.Activities.MainActivity;
import com.data.sostec.watersuppply.R;
import com.data.sostec.watersuppply.Utilities.Constants;

public class LeftMenu extends Fragment implements View.OnClickListener{

    public LeftMenu() {
    }

    /**
     * Host activity, captured in onCreateView; the log-out branch of setBack uses it as the
     * Intent's context.
     */
    Activity sActivity;
    TextView tv_fullName;
    /**
     * Each section below has a row container, its icon and its label, and setBack recolours all
     * three together. The reports row is a RelativeLayout, while the other rows are LinearLayouts.
     */
    LinearLayout ln_home;
    ImageView home_icon;
    TextView tv_home;

    LinearLayout ln_take_invoices;
    ImageView ln_take_icon;
    TextView tv_take_invoices;

    RelativeLayout ln_reports;
    ImageView reports_icon;
    TextView tv_reports;

    LinearLayout ln_client;
    ImageView client_icon;
    TextView tv_client;

    LinearLayout ln_collector;
    ImageView collector_icon;
    TextView tv_collector;

    LinearLayout ln_log_out;
    ImageView log_out_icon;
    TextView tv_log_out;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.left_menu, container, false);
        // Set before findView installs the listeners, so sActivity is ready by the time any click
        // can reach setBack's log-out branch.
        sActivity = getActivity();
        // Looks up the rows and registers this fragment as their click listener; these fields stay
        // null until it runs.
        findView(view);
        return view;
    }
    @Override
    public void onClick(View v) {
        // Maps each row's view id to the key string that setBack compares against, so each key
        // must match a literal in setBack exactly.
        switch (v.getId()){
            case R.id.ln_client_activity:
                setBack("R.id.ln_nav_client");
                break;
            case R.id.ln_collector_activity:
                setBack("R.id.ln_nav_collector");
                break;
            case R.id.ln_nav_home:
                setBack("R.id.ln_nav_home");
                break;
            case R.id.ln_nav_log_out:
                // This key differs from the view id's name; it is the one the log-out branch in
                // setBack tests for.
                setBack("R.id.ln_log_out");
                break;
            case R.id.ln_nav_take_invoices:
                setBack("R.id.ln_nav_take_invoices");
                break;
        }
    }

    /**
     * The row containers get this fragment as their listener, so their clicks arrive in onClick.
     */
    private void findView(View v){
        tv_fullName = v.findViewById(R.id.tv_user_full_name);

        ln_home = v.findViewById(R.id.ln_nav_home);
        home_icon = v.findViewById(R.id.home_icon);
        tv_home = v.findViewById(R.id.tv_home);
        ln_home.setOnClickListener(this);

        ln_take_invoices = v.findViewById(R.id.ln_nav_take_invoices);
        ln_take_icon = v.findViewById(R.id.take_invoices_icon);
        tv_take_invoices = v.findViewById(R.id.tv_take_invoices);
        ln_take_invoices.setOnClickListener(this);

        ln_reports = v.findViewById(R.id.ln_nav_reports);
        reports_icon = v.findViewById(R.id.reports_icon);
        tv_reports = v.findViewById(R.id.tv_reports);
        ln_reports.setOnClickListener(this);

        ln_client = v.findViewById(R.id.ln_client_activity);
        client_icon = v.findViewById(R.id.client_icon);
        tv_client = v.findViewById(R.id.tv_client);
        ln_client.setOnClickListener(this);

        ln_collector = v.findViewById(R.id.ln_collector_activity);
        collector_icon = v.findViewById(R.id.collector_icon);
        tv_collector = v.findViewById(R.id.tv_collector);
        ln_collector.setOnClickListener(this);

        ln_log_out = v.findViewById(R.id.ln_nav_log_out);
        log_out_icon = v.findViewById(R.id.log_out_icon);
        tv_log_out = v.findViewById(R.id.tv_log_out_);
        ln_log_out.setOnClickListener(this);
    }

    /**
     * Closes the drawer first, then picks a branch by id. Branches compare with ==, which matches
     * because onClick passes string literals and Java interns equal literals into one object. An
     * id built at runtime would match no branch, and only the drawer would close. In the home,
     * take-invoices, client and collector branches, the chosen row gets white text, an opaque
     * white icon tint and a coloured background. Every other row goes back to black text and a
     * white background.
     */
    public void setBack(String id){

        MainActivity.drawer.closeDrawer(GravityCompat.START);

        if(id == "R.id.ln_nav_home"){
            tv_home.setTextColor(Color.WHITE);
            // argb(255,255,255,255) tints the icon opaque white so it stands out on the accent
            // background.
            home_icon.setColorFilter(Color.argb(255,255,255,255));
            ln_home.setBackgroundResource(R.color.colorAccent);

            tv_take_invoices.setTextColor(Color.BLACK);
            // The inactive tint has alpha 1 out of 255, so it is almost transparent and the icon
            // keeps nearly its own colours.
            ln_take_icon.setColorFilter(Color.argb(1,0,155,252));
            ln_take_invoices.setBackgroundResource(R.color.colorWhite);

            tv_reports.setTextColor(Color.BLACK);
            reports_icon.setColorFilter(Color.argb(1,0,155,252));
            ln_reports.setBackgroundResource(R.color.colorWhite);

            tv_client.setTextColor(Color.BLACK);
            client_icon.setColorFilter(Color.argb(1,0,155,252));
            ln_client.setBackgroundResource(R.color.colorWhite);

            tv_collector.setTextColor(Color.BLACK);
            collector_icon.setColorFilter(Color.argb(1,0,155,252));
            ln_collector.setBackgroundResource(R.color.colorWhite);

            tv_log_out.setTextColor(Color.BLACK);
            log_out_icon.setColorFilter(Color.argb(1,0,155,252));
            ln_log_out.setBackgroundResource(R.color.colorWhite);

            // A new HomeFr is created on every click, and replace removes whatever fragment sits
            // in fragment_container. The tag lets the fragment be found later by
            // Constants.HomeTAG.
            HomeFr newFragment = new HomeFr();

            MainActivity.manager.beginTransaction().replace(
                    R.id.fragment_container, newFragment, Constants.HomeTAG)
                    .commit();
        }else if(id == "R.id.ln_nav_take_invoices"){
            tv_take_invoices.setTextColor(Color.WHITE);
            ln_take_icon.setColorFilter(Color.argb(255,255,255,255));
            ln_take_invoices.setBackgroundResource(R.color.colorAccent);

            tv_home.setTextColor(Color.BLACK);
            home_icon.setColorFilter(Color.argb(1,0,155,252));
            ln_home.setBackgroundResource(R.color.colorWhite);

            tv_reports.setTextColor(Color.BLACK);
            reports_icon.setColorFilter(Color.argb(1,0,155,252));
            ln_reports.setBackgroundResource(R.color.colorWhite);

            tv_client.setTextColor(Color.BLACK);
            client_icon.setColorFilter(Color.argb(1,0,155,252));
            ln_client.setBackgroundResource(R.color.colorWhite);

            tv_collector.setTextColor(Color.BLACK);
            collector_icon.setColorFilter(Color.argb(1,0,155,252));
            ln_collector.setBackgroundResource(R.color.colorWhite);

            tv_log_out.setTextColor(Color.BLACK);
            log_out_icon.setColorFilter(Color.argb(1,0,155,252));
            ln_log_out.setBackgroundResource(R.color.colorWhite);

            // Same as the home branch, but with TakeInvoice under Constants.InvoiceTAG.
            TakeInvoice newFragment = new TakeInvoice();
            MainActivity.manager.beginTransaction().replace(
                    R.id.fragment_container, newFragment, Constants.InvoiceTAG)
                    .commit();
        }else if(id == "R.id.ln_nav_client"){
            tv_client.setTextColor(Color.WHITE);
            client_icon.setColorFilter(Color.argb(255,255,255,255));
            // The client and collector rows use colorPrimary rather than colorAccent when
            // selected. These two branches only recolour the rows and leave the content fragment
            // as it is.
            ln_client.setBackgroundResource(R.color.colorPrimary);

            tv_home.setTextColor(Color.BLACK);
            home_icon.setColorFilter(Color.argb(1,0,155,252));
            ln_home.setBackgroundResource(R.color.colorWhite);

            tv_reports.setTextColor(Color.BLACK);
            reports_icon.setColorFilter(Color.argb(1,0,155,252));
            ln_reports.setBackgroundResource(R.color.colorWhite);

            tv_take_invoices.setTextColor(Color.BLACK);
            ln_take_icon.setColorFilter(Color.argb(1,0,155,252));
            ln_take_invoices.setBackgroundResource(R.color.colorWhite);

            tv_collector.setTextColor(Color.BLACK);
            collector_icon.setColorFilter(Color.argb(1,0,155,252));
            ln_collector.setBackgroundResource(R.color.colorWhite);

            tv_log_out.setTextColor(Color.BLACK);
            log_out_icon.setColorFilter(Color.argb(1,0,155,252));
            ln_log_out.setBackgroundResource(R.color.colorWhite);
        }else if(id == "R.id.ln_nav_collector"){
            tv_collector.setTextColor(Color.WHITE);
            collector_icon.setColorFilter(Color.argb(255, 255, 255, 255));
            ln_collector.setBackgroundResource(R.color.colorPrimary);

            tv_home.setTextColor(Color.BLACK);
            home_icon.setColorFilter(Color.argb(1,0,155,252));
            ln_home.setBackgroundResource(R.color.colorWhite);

            tv_reports.setTextColor(Color.BLACK);
            reports_icon.setColorFilter(Color.argb(1,0,155,252));
            ln_reports.setBackgroundResource(R.color.colorWhite);

            tv_client.setTextColor(Color.BLACK);
            client_icon.setColorFilter(Color.argb(1,0,155,252));
            ln_client.setBackgroundResource(R.color.colorWhite);

            tv_take_invoices.setTextColor(Color.BLACK);
            ln_take_icon.setColorFilter(Color.argb(1,0,155,252));
            ln_take_invoices.setBackgroundResource(R.color.colorWhite);

            tv_log_out.setTextColor(Color.BLACK);
            log_out_icon.setColorFilter(Color.argb(1,0,155,252));
            ln_log_out.setBackgroundResource(R.color.colorWhite);
        }else if(id == "R.id.ln_log_out"){
            // The log-out row keeps black text and the faint tint; only its background turns to
            // the accent colour.
            tv_log_out.setTextColor(Color.BLACK);
            log_out_icon.setColorFilter(Color.argb(1,0,155,252));
            ln_log_out.setBackgroundResource(R.color.colorAccent);

            tv_client.setTextColor(Color.BLACK);
            client_icon.setColorFilter(Color.argb(1,0,155,252));
            ln_client.setBackgroundResource(R.color.colorWhite);

            tv_home.setTextColor(Color.BLACK);
            home_icon.setColorFilter(Color.argb(1,0,155,252));
            ln_home.setBackgroundResource(R.color.colorWhite);

            tv_reports.setTextColor(Color.BLACK);
            reports_icon.setColorFilter(Color.argb(1,0,155,252));
            ln_reports.setBackgroundResource(R.color.colorWhite);

            tv_take_invoices.setTextColor(Color.BLACK);
            ln_take_icon.setColorFilter(Color.argb(1,0,155,252));
            ln_take_invoices.setBackgroundResource(R.color.colorWhite);

            tv_collector.setTextColor(Color.BLACK);
            collector_icon.setColorFilter(Color.argb(1,0,155,252));
            ln_collector.setBackgroundResource(R.color.colorWhite);

            // CLEAR_TASK together with NEW_TASK removes the activities in the current task, so
            // Login becomes the only screen and Back cannot return here.
            Intent intent = new Intent(sActivity, Login.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        }

    }
}
