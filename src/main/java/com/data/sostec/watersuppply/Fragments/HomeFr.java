/*
 * Loads the homes from the billing server with a Volley POST, fills the homes list that backs the
 * SearchAdapter, and refreshes the adapter once parsing ends. Each edit of the search box sends
 * the whole text to the adapter's filter. A tapped row calls back into onSearchItemClicked, which
 * packs that home's values and the current month into a Bundle and swaps TakeInvoice into the main
 * container. The queue is made in onCreateView before getHomes runs and is stopped in
 * onDestroyView.
 */
package com.data.sostec.watersuppply.Fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.data.sostec.watersuppply.Activities.MainActivity;
import com.data.sostec.watersuppply.Adapters.SearchAdapter;
import com.data.sostec.watersuppply.Model.HomeModel;
import com.data.sostec.watersuppply.R;
import com.data.sostec.watersuppply.Utilities.Constants;
import com.data.sostec.watersuppply.Utilities.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen: lists the homes from the server by home number, filters them through the search
 * box, and opens TakeInvoice for the tapped home with the current month as the billing month.
 */
public class HomeFr extends Fragment implements SearchAdapter.searchAdapterListener {

    private View view;
    private EditText ed_search;
    private ListView list_homes;
    private SearchAdapter adapter;
    /**
     * The adapter is given this same list object, so getHomes only appends to it and then calls
     * notifyDataSetChanged; assigning a new list to the field would leave the adapter showing the
     * old one.
     */
    private ArrayList<HomeModel> homes = new ArrayList<>();
    private RequestQueue queue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.home, container, false);
        ed_search = view.findViewById(R.id.ed_search);
        list_homes = view.findViewById(R.id.list_homes);

        adapter = new SearchAdapter(getActivity(), homes, "");
        adapter.setSearchListener(this);
        list_homes.setAdapter(adapter);

        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The full current text is passed each time, not just the changed range, so the
                // result depends only on what the box now holds.
                adapter.getFilter().filter(editable.toString());
            }
        });

        // One queue serves this screen's requests; onDestroyView stops it.
        queue = Volley.newRequestQueue(getActivity());
        // Must come after the queue is created, since getHomes adds its request to that queue.
        getHomes();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping ends the queue's dispatcher threads so they don't outlive this view; a new view
        // gets a new queue from onCreateView.
        queue.stop();
    }

    /**
     * get the homes from the server
     */
    private void getHomes() {
        StringRequest sr = new StringRequest(Request.Method.POST, Constants.main_api + "consider=getHomes", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("resultHomes", response);

                // The sentinel leaves the list empty.
                if (response.equalsIgnoreCase("No homes in the list")) {
                    return;
                }
                try {
                    // Expects an object whose result array holds one object per home with all six
                    // keys as strings; a missing key throws and is caught below.
                    JSONObject object = new JSONObject(response);
                    JSONArray ar1 = object.getJSONArray("result");
                    for (int i = 0; i < ar1.length(); i = i + 1) {
                        JSONObject jb = ar1.getJSONObject(i);

                        HomeModel home = new HomeModel();
                        home.setHomeID(jb.getString("homeID"));
                        home.setHomeNo(jb.getString("homeNo"));
                        home.setZoneID(jb.getString("zoneID"));
                        home.setFixedPrice(jb.getString("fixedPrice"));
                        home.setMinCost(jb.getString("minCost"));
                        // Only the text true, in any letter case, marks a gauge; false or any
                        // other text gives false.
                        home.setHasGuage(jb.getString("hasGauge").equalsIgnoreCase("true"));
                        homes.add(home);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is only logged, and the list stays as it was.
                Log.d("Error", error.toString());
            }
        });
        queue.add(sr);
    }

    @Override
    public void onSearchItemClicked(String homeID, String homeNo, String zoneID, String fixedPrice, String minCost, boolean hasGuage) {
        Calendar today = Calendar.getInstance();
        Bundle arguments = new Bundle();
        arguments.putString("homeID", homeID);
        arguments.putString("homeNo", homeNo);
        arguments.putString("zoneID", zoneID);
        // The bundle keys fixed and min differ from the parameter names; HomeFrTest checks these
        // exact keys.
        arguments.putString("fixed", fixedPrice);
        arguments.putString("min", minCost);
        arguments.putBoolean("hasGuage", hasGuage);
        // Locale.US keeps the digits ASCII whatever the device locale; a tap in March 2025, for
        // example, gives 2025-03.
        arguments.putString("theMonth", new SimpleDateFormat("yyyy-MM", Locale.US).format(today.getTime()));
        // Calendar.MONTH counts from zero, so the +1 hands getMonth a value from 1 to 12: in March
        // MONTH is 2, getMonth receives 3, and a space and the year follow.
        arguments.putString("billing_moth", Utility.getMonth(today.get(Calendar.MONTH) + 1) + " " + today.get(Calendar.YEAR));

        TakeInvoice fragment = new TakeInvoice();
        fragment.setArguments(arguments);
        // The static manager of MainActivity does the swap, and the tag lets others find the
        // invoice screen; no back-stack entry is added here.
        MainActivity.manager.beginTransaction().replace(
                R.id.fragment_container, fragment, Constants.InvoiceTAG)
                .commit();
    }
}
