/*
 * Records one water invoice for a home, in metered mode (hasGuage) or fixed-price mode, and posts
 * it to the server with Volley. On creation it reads the home's arguments and queues getDetails.
 * That reply sets the client, rate and history id, and then starts getLastMeterCube for the
 * previous reading and getResto for the client's carried balance. Text watchers on the current
 * reading and the minimum field recompute the amount and total into shared fields (prev_value,
 * curr_value, rate_value, passed_min, total_resto, calculated_amount, fixed_value, paidStatus).
 * Saving validates the form, settles paidStatus and asks for confirmation. Yes calls addInvoice,
 * which sends those fields; a reply containing "saved" opens a dialog whose button returns to the
 * home screen.
 */
package com.data.sostec.watersuppply.Fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.data.sostec.watersuppply.Activities.MainActivity;
import com.data.sostec.watersuppply.R;
import com.data.sostec.watersuppply.Utilities.Constants;
import com.data.sostec.watersuppply.Utilities.Utility;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TakeInvoice extends Fragment {

    /**
     * ed_min holds the minimum in metered mode and the fixed amount in fixed mode; ed_total shows
     * the amount plus total_resto.
     */
    private EditText ed_invoiceNumber, ed_prev, ed_curr, ed_diff, ed_min, ed_amount, ed_total, ed_month,ed_remark;
    private Button btn_save,btn_ok;
    private Button btn_yes, btn_no;
    private TextView tv_client_name, tv_client_phone, tv_colletor_name, tv_rate, tv_resto,tv_min_title;
    /**
     * dialog holds the confirmation dialog and succ_dialog the success dialog, which
     * findSuccessDialog closes through this field.
     */
    private Dialog dialog, succ_dialog;
    private View view;
    /**
     * Holds the last picked date so the picker reopens on it; it starts at the current time.
     */
    private Calendar myCalendar;
    /**
     * Filled from the fragment arguments in onCreateView, except historyID (set by getDetails) and
     * invoice_number (set by the save button); addInvoice sends them.
     */
    private String homeID, homeNo, zoneID, fixedPrice,minCost,historyID,thMonth,billing_month,invoice_number;
    private String remark = "";
    /**
     * Sent as invoiceDetails: "minCost" when a minimum replaces the metered amount, empty when the
     * metered amount is used.
     */
    private String invoce_detials = "";
    /**
     * Sent as paidStatus. It starts at "no", becomes "yes" in the save button or
     * calculatedPassedMin on a non-positive rate, minimum or fixed value, and returns to "no" only
     * in the branches that set it so.
     */
    private String paidStatus= "no";
    /**
     * "billing" in metered mode and "billing_fixed" in fixed mode, set once in onCreateView.
     */
    private String invoice_type;
    /**
     * min_value is the minimum from the arguments and is not edited; passed_min starts equal to it
     * and follows edits of ed_min. total_resto adds up every getResto row. fixed_value is the
     * fixed price in fixed mode; in metered mode it is the applied minimum, or 0 when the metered
     * amount is used.
     */
    private double prev_value = 0, curr_value = 0, diff_value = 0, min_value,passed_min,total_resto = 0, rate_value = 0, calculated_amount = 0,fixed_value = 0;
    /**
     * Rows hidden in fixed mode, leaving only the minimum field as the fixed amount.
     */
    private RelativeLayout rel_prev, rel_diff, rel_curr, rel_amount;
    /**
     * Read from the arguments; Bundle.getBoolean yields false when the key is absent, which
     * selects fixed mode.
     */
    private boolean hasGuage;
    private RequestQueue queue;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.take_invoice, container, false);
        // Views must be bound before the argument values below are written into them.
        getViews();

        myCalendar = Calendar.getInstance();
        // Without arguments, hasGuage stays false and the fragment runs in fixed mode with
        // min_value 0.
        if (getArguments() != null) {
            homeID = getArguments().getString("homeID");
            homeNo = getArguments().getString("homeNo");
            zoneID = getArguments().getString("zoneID");
            fixedPrice = getArguments().getString("fixed");
            minCost = getArguments().getString("min");
            thMonth = getArguments().getString("theMonth");
            billing_month = getArguments().getString("billing_moth");
            // The billing month argument is shown in the label bound as tv_colletor_name.
            tv_colletor_name.setText(billing_month);
            // The "min" argument must hold a number, as Double.parseDouble throws otherwise.
            min_value = Double.parseDouble(minCost);
            passed_min = min_value;
            hasGuage = getArguments().getBoolean("hasGuage");
        }

        // Today's date in yyyy-MM-dd is the default, sent as addedDate unless the picker replaces
        // it.
        String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        ed_month.setText(currentDate);

        // One queue serves this screen's requests; onDestroyView stops it.
        queue = Volley.newRequestQueue(getActivity());

        // The queue must exist first, because getDetails adds its request to it. Its reply arrives
        // later, so rate_value, prev_value and total_resto are still 0 while the lines below run.
        getDetails();

        // These setText calls run before the watchers below are attached, so they trigger no
        // recalculation.
        if(hasGuage){
            invoice_type = "billing";
            ed_min.setText(minCost);
        }else {
            // TYPE_NULL keeps the soft keyboard from opening, so the fixed amount is not typed
            // over.
            ed_min.setInputType(InputType.TYPE_NULL);
            invoice_type = "billing_fixed";
            rel_prev.setVisibility(View.GONE);
            rel_curr.setVisibility(View.GONE);
            rel_diff.setVisibility(View.GONE);
            rel_amount.setVisibility(View.GONE);
            tv_min_title.setText("Fixed Amount");
            ed_min.setText(fixedPrice);
            rate_value = 0;
            // Opened from the drawer, no home is chosen and there is no price yet.
            fixed_value = fixedPrice == null ? 0 : Double.parseDouble(fixedPrice);
        }


        // The picker's month is zero-based, which matches Calendar.MONTH; updateLabel then
        // rewrites ed_month.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                myCalendar.set(Calendar.YEAR, year);
                updateLabel();
            }

        };

        // Each edit of the current reading recomputes the difference, amount and total through
        // calculateTotal.
        ed_curr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the field resets only curr_value and the shown fields;
                // calculated_amount, fixed_value and paidStatus keep their last values.
                if (editable.toString().equals("")){
                    curr_value = 0;
                    ed_diff.setText("0");
                    ed_amount.setText("0");
                    ed_total.setText("0");
                }else {
                    try {
                        curr_value =  (Double.parseDouble(String.valueOf(editable)));
                    } catch (NumberFormatException e) {
                        // A reading begun with "." or "-" counts as 0 until it is a number.
                        curr_value = 0;
                    }
                    calculateTotal();

                }
            }
        });

        // A typed minimum overrides the amount through calculatedPassedMin; for example, typing 8
        // with total_resto 0 shows a total of "8".
        ed_min.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field, or one begun with "." or "-", is ignored, so passed_min keeps its
                // last parsed value.
                if (!editable.toString().equals("")){
                    String myStringNum = String.valueOf(editable);
                    try {
                        passed_min = Double.parseDouble(myStringNum);
                        calculatedPassedMin();
                    } catch (NumberFormatException e) {
                        // not a number yet
                    }
                }
            }
        });

        ed_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(getContext(), date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("HasGuage",":"+String.valueOf(hasGuage));
                // validate returns true on error, so the save continues only when every required
                // field is filled.
                if (!validate()) {

                    invoice_number = ed_invoiceNumber.getText().toString();
                    remark = ed_remark.getText().toString();

                   // In metered mode, a non-positive rate, or an unchanged reading together with a
                   // non-positive minimum, sends paidStatus "yes".
                   if(hasGuage){
                       if (rate_value <= 0){
                           paidStatus = "yes";
                       }
                       if (curr_value == prev_value && passed_min <=0){
                           paidStatus = "yes";
                       }
                   }else {
                       // The getDetails reply can set rate_value after onCreateView zeroed it, so
                       // fixed mode zeroes it again before sending.
                       rate_value = 0;
                       if (fixed_value == 0){
                           paidStatus = "yes";
                       }
                   }

                    // This check runs in both modes on the last parsed readings; for example, prev
                    // 100 with curr 99 stops the save here.
                    if (curr_value < prev_value){
                        Toast.makeText(getContext(),"Invalid current value", Toast.LENGTH_LONG).show();
                    }else {

                        Log.e("data","zoneId:"+zoneID+" homeNo:"+homeNo+" HomeID"+homeID);
                        // The confirmation dialog cannot be cancelled, so its Yes and No buttons,
                        // bound by findDialog, are the only way to close it.
                        dialog = getDialog(getActivity(), R.layout.pop_up);
                        findDialog(dialog);
                    }
                }
            }
        });

        // Keeps the soft keyboard hidden when the screen opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the queue built in onCreateView; each new view builds its own queue.
        queue.stop();
    }

    /**
     * Binds all views of the layout
     */
    private void getViews() {
        tv_client_name = view.findViewById(R.id.tv_client_name);
        tv_client_phone = view.findViewById(R.id.tv_client_phone);
        tv_colletor_name = view.findViewById(R.id.tv_collector_name);
        tv_rate = view.findViewById(R.id.tv_rate);
        tv_resto = view.findViewById(R.id.t_resto);
        tv_min_title = view.findViewById(R.id.min_titile);

        ed_invoiceNumber = view.findViewById(R.id.ed_invoiceNo);
        ed_prev = view.findViewById(R.id.ed_prev);
        ed_curr = view.findViewById(R.id.ed_current);
        ed_diff = view.findViewById(R.id.ed_diff);
        ed_min = view.findViewById(R.id.ed_min_cost);
        ed_amount = view.findViewById(R.id.ed_amount);
        ed_total = view.findViewById(R.id.ed_total);
        ed_month = view.findViewById(R.id.ed_month);
        ed_remark = view.findViewById(R.id.ed_remark);
        rel_prev = view.findViewById(R.id.prev_container);
        rel_curr = view.findViewById(R.id.curr_container);
        rel_diff = view.findViewById(R.id.diff_container);
        rel_amount = view.findViewById(R.id.amount_container);
        btn_save = view.findViewById(R.id.btn_save);
    }

    /**
     * Applies a minimum edited by hand to the gauge total; fixed mode is left alone. Both branches
     * set the same amounts. A non-positive minimum marks the invoice as paid, a positive one as
     * owed. For example, passed_min 5 with total_resto 2.5 shows "7.50".
     */
    private void calculatedPassedMin(){

        // In fixed mode the typed value is ignored here, because ed_min then holds the fixed price
        // that onCreateView already stored in fixed_value.
        if(hasGuage){

            if (passed_min <=0){
                invoce_detials = "minCost";
                fixed_value = passed_min;
                calculated_amount = passed_min;
                paidStatus = "yes";
                ed_total.setText(formatDigit(calculated_amount+total_resto));
            }else {
                invoce_detials = "minCost";
                fixed_value = passed_min;
                calculated_amount = passed_min;
                paidStatus = "no";
                ed_total.setText(formatDigit(calculated_amount+total_resto));
            }
        }

    }

    /**
     * function to calculate the meter difference, the amount and the total
     */

    private void calculateTotal() {

        // Example: prev 100, curr 112 and rate 0.5 give diff 12 and an amount of 6.
        diff_value = curr_value - prev_value;
        calculated_amount = diff_value * rate_value;
        // Shown before the checks below. The branches overwrite it, except when the minimum
        // applies: then the metered amount stays on screen while calculated_amount becomes
        // passed_min.
        ed_amount.setText(""+getRoundedDouble(calculated_amount));
        // A reading below the previous one shows zeros, while calculated_amount keeps the negative
        // product; the save button blocks this case with its own check.
        if(curr_value< prev_value){
            ed_diff.setText("0");
            ed_amount.setText("0");
            ed_total.setText("0");

        }else {

            // The comparison uses min_value from the arguments, but the applied value is
            // passed_min. With min_value 10, an amount of 6 gives a total of 10 plus total_resto,
            // for example "12.50" with a resto of 2.5. ed_min becomes editable here so the minimum
            // can be changed.
            if (calculated_amount < min_value) {
                ed_min.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                invoce_detials = "minCost";
                fixed_value = passed_min;
                ed_diff.setText(removeUnnecessaryDecimal(getRoundedDouble(diff_value)));
                calculated_amount = passed_min;

                ed_total.setText(formatDigit(calculated_amount+total_resto));
            } else {
                // The metered amount is owed, whatever an earlier minimum or save attempt set.
                invoce_detials = "";
                fixed_value = 0;
                paidStatus = "no";
                // The metered amount wins, so ed_min is locked; with minimum 5 and amount 6, the
                // total is 6 plus total_resto.
                ed_min.setInputType(InputType.TYPE_NULL);
                ed_diff.setText(removeUnnecessaryDecimal(getRoundedDouble(diff_value)));
                ed_amount.setText(formatDigit(getRoundedDouble(calculated_amount)));
                ed_total.setText(formatDigit(calculated_amount+total_resto));
            }
        }
    }

    /**
     * Rounds to at most two decimals through "0.##", for example 7.456 to 7.46, and parses the
     * text back to a double. US symbols keep the point that parseDouble reads, whatever the locale.
     */
    private double getRoundedDouble(double valueToRound){
        DecimalFormat df = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
        double roundedDouble = Double.parseDouble(df.format(valueToRound));
        return roundedDouble;

    }

    /**
     * Whole values print without decimals, for example 7.0 as "7". Others print with exactly two,
     * for example 7.5 as "7.50", with a point and ASCII digits in any locale.
     */
    private String formatDigit(double digit) {
        if (digit % 1.0 == 0) {

            return String.valueOf((int) digit);

        } else {

            DecimalFormat formatter = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

            return formatter.format(digit);
        }
    }

    /**
     * Whole values print as a long with no decimals, so 112.0 becomes "112". Other values print as
     * the double's own text with no rounding, so 112.5 becomes "112.5". Used for readings and for
     * the numbers addInvoice sends.
     */
    private static String removeUnnecessaryDecimal(double value) {

        long a = (long)value;

        if (value == a)
            return String.format(Locale.US, "%d",a);
        else
            return String.format(Locale.US, "%s", value);
    }

    /**
     * Writes the picked date in the same yyyy-MM-dd form as the default, so addedDate always has
     * one format.
     */
    private void updateLabel() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        ed_month.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * function for client validation
     * @return return if there is error or not
     */
    private boolean validate() {
        boolean error = false;
        if(hasGuage){
            if (TextUtils.isEmpty(ed_month.getText().toString())) {
                ed_month.setError("can't be empty");
                ed_month.setFocusable(true);
                Log.e("isMonthEmpty", String.valueOf(true));
                error = true;
            }

            if (TextUtils.isEmpty(ed_prev.getText().toString())) {
                ed_prev.setError("can't be empty");
                ed_prev.setFocusable(true);
                Log.e("isprevEmpty", String.valueOf(true));
                error = true;
            }

            if (TextUtils.isEmpty(ed_curr.getText().toString())) {
                ed_curr.setError("can't be empty");
                ed_curr.setFocusable(true);
                Log.e("iscurrEmpty", String.valueOf(true));
                error = true;
            }

            if (TextUtils.isEmpty(ed_diff.getText().toString())) {
                ed_diff.setError("can't be empty");
                ed_diff.setFocusable(true);
                Log.e("isdiffEmpty", String.valueOf(true));
                error = true;
            }

            if (TextUtils.isEmpty(ed_amount.getText().toString())) {
                ed_amount.setError("can't be empty");
                ed_amount.setFocusable(true);
                Log.e("isamounEmpty", String.valueOf(true));
                error = true;
            }

            if (TextUtils.isEmpty(ed_min.getText().toString())) {
                ed_min.setError("can't be empty");
                ed_min.setFocusable(true);
                Log.e("isminEmpty", String.valueOf(true));
                error = true;
            }

            if (TextUtils.isEmpty(ed_total.getText().toString())) {
                ed_total.setError("can't be empty");
                ed_total.setFocusable(true);
                error = true;
                Log.e("istotalEmpty", String.valueOf(error));
            }



        }else {
            if (TextUtils.isEmpty(ed_month.getText().toString())) {
                ed_month.setError("can't be empty");
                ed_month.setFocusable(true);
                error = true;
                Log.e("isMonthEmptyNOguage", String.valueOf(error));
            }
        }

        return error;
    }

    /**
     * Keeps the first two dash-separated parts, so yyyy-MM-dd text becomes yyyy-MM. Input without
     * a dash throws ArrayIndexOutOfBoundsException.
     */
    private String splitDate(String date){
        String [] time = date.split("-");
        String year = time[0];
        String month = time[1];

        Log.e("theMonth",year+"-"+month);

        return year+"-"+month;

    }

    /**
     * Splits the same way as splitDate but joins the parts with a comma and a space instead of a
     * dash.
     */
    private String splitDatTwo(String date){
        String [] time = date.split("-");
        String year = time[0];
        String month = time[1];

        Log.e("theMonth",year+","+month);

        return year+", "+month;

    }

    private void dateString(String date){
        SimpleDateFormat formatter = new SimpleDateFormat("MMM-yyyy-dd", Locale.US);

        String newFormat = formatter.format(date);

        splitDatTwo(newFormat);

    }

    /**
     * function to bind the buttons of the confirmation dialog
     *
     * @param dialog   dialog activity
     */
    private void findDialog(final Dialog dialog) {
        btn_yes = dialog.findViewById(R.id.btn_yes);
        btn_no = dialog.findViewById(R.id.btn_no);

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                addInvoice();
                dialog.dismiss();

            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });


    }

    /**
     * function to show dialogs in the middle of the screen
     *
     * @param context activity hosting the dialog
     * @param dID     layout id
     * @return return the layout
     */
    private Dialog getDialog(Activity context, int dID) {

        Dialog dialog = new Dialog(context);
        dialog.setContentView(dID);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * function to show dialogs in the middle of the screen
     *
     * @param context activity hosting the dialog
     * @param dID     layout id
     * @return return the layout
     */
    private Dialog getSuccessDialog(Activity context, int dID) {

        Dialog dialog = new Dialog(context);
        dialog.setContentView(dID);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * function to call views on successdialog
     * @param dialog
     */

    private void findSuccessDialog(final Dialog dialog){

        btn_ok = dialog.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeFr fragment = new HomeFr();
                FragmentTransaction fragmentTransaction = MainActivity.manager.beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, fragment, "HOME");
                fragmentTransaction.commit();

                succ_dialog.dismiss();
            }
        });

    }

    /**
     * get the home and client details from the server
     */

    private void getDetails() {
        StringRequest sr = new StringRequest(Request.Method.POST, Constants.main_api + "consider=getDetails", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("resultDetails", response);

                // The plain-text reply "No homes in the list" means there are no rows, and the
                // form keeps its defaults.
                if (response.equalsIgnoreCase("No homes in the list")) {
                } else {
                    try {
                        JSONObject object = new JSONObject(response);
                        JSONArray ar1 = object.getJSONArray("result");
                        // With several rows, the last row's historyID and rate remain. Each row
                        // starts its own getLastMeterCube and getResto requests, so total_resto
                        // sums the balance of every row.
                        for (int i = 0; i < ar1.length(); i = i + 1) {
                            JSONObject jb = ar1.getJSONObject(i);

                            historyID = jb.getString("historyID");
                            String rateValueString = jb.getString("rateValue");

                            rate_value = Double.parseDouble(rateValueString);

                            // A non-positive rate locks ed_min; in metered mode the save button
                            // then sends paidStatus "yes".
                            if(rate_value<= 0){
                                ed_min.setInputType(InputType.TYPE_NULL);
                            }

                            String collectorID = jb.getString("collectorID");
                            String clientID = jb.getString("clientID");
                            String clientName = jb.getString("clientName");
                            String clientPhone = jb.getString("clientPhone");
                            tv_client_name.setText(clientName);
                            tv_client_phone.setText(clientPhone);
                            if(hasGuage){
                                tv_rate.setText("$"+rateValueString);
                            }else {
                                tv_rate.setText("Fixed");
                            }

                            // A placeholder until the getResto reply writes the balance.
                            tv_resto.setText("0");
                            // Both follow-up requests need ids from this reply, so they can only
                            // start here.
                            getLastMeterCube(historyID);
                            getResto(clientID);

                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are only logged, and the form keeps its default values.
                Log.d("Error", error.toString());
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // homeID comes from the arguments; Volley calls getParams when it builds the
                // request body.
                params.put("homeID", homeID);
                return params;
            }
        };
        queue.add(sr);


    }

    /**
     * function to receive the last values of an invoice
     * @param id client history id
     */
    private void getLastMeterCube(final String id) {
        StringRequest sr = new StringRequest(Request.Method.POST, Constants.main_api + "consider=getLastMeterCube", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("resultMeter", response);

                if (response.equalsIgnoreCase("No homes in the list")) {

                } else {
                    try {
                        JSONObject object = new JSONObject(response);
                        JSONArray ar1 = object.getJSONArray("result");
                        for (int i = 0; i < ar1.length(); i = i + 1) {
                            JSONObject jb = ar1.getJSONObject(i);

                            String previousValue = jb.getString("previousValue");
                            String currentValue = jb.getString("currentValue");

                            // the last reading becomes the previous value of the new invoice
                            prev_value = Double.parseDouble(currentValue);
                            // prev_value changes here without recomputing the totals;
                            // calculateTotal uses the new value on the next edit of the current
                            // reading.
                            ed_prev.setText(removeUnnecessaryDecimal(prev_value));


                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Error", error.toString());
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                Log.e("historyID", id);
                // The history id from getDetails is sent under the key clientHistoryID.
                params.put("clientHistoryID", id);
                return params;
            }
        };
        queue.add(sr);


    }

    /**
     * getting client resto
     * @param id client identification
     */
    private void getResto(final String id) {
        StringRequest sr = new StringRequest(Request.Method.POST, Constants.main_api + "consider=calculateResto", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("resultResto", response);

                if (response.equalsIgnoreCase("No homes in the list")) {
                    // This reply returns before the balance label and the fixed total are written,
                    // so "0" stays on screen.
                    return;
                } else {
                    try {
                        JSONObject object = new JSONObject(response);
                        JSONArray ar1 = object.getJSONArray("result");
                        for (int i = 0; i < ar1.length(); i = i + 1) {
                            JSONObject jb = ar1.getJSONObject(i);

                            String paidIn = jb.getString("amountIN");
                            // Each side is rounded to two decimals before subtracting, and the
                            // difference is rounded again; amountIN 12.5 with amountOut 10 adds
                            // 2.5 to total_resto.
                            double paidInValue = getRoundedDouble(Double.parseDouble(paidIn));

                            String paidOut = jb.getString("amountOut");
                            double paidOutValue = getRoundedDouble(Double.parseDouble(paidOut));

                            total_resto = total_resto + getRoundedDouble(paidInValue - paidOutValue);

                            Log.e("resto",paidInValue+"-"+paidOutValue+" = "+total_resto);

                        }



                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                tv_resto.setText("$"+getRoundedDouble(total_resto));

                // No watcher writes the total in fixed mode, so it is written here. A fixed price
                // of 20 with a resto of 2.5 shows "$22.5", unrounded and with a dollar sign,
                // unlike the metered total.
                if (!hasGuage){

                    double check = fixed_value+total_resto;

                    ed_total.setText("$"+check);
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Error", error.toString());
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("clientID", id);
                return params;
            }
        };
        queue.add(sr);


    }

    /**
     * saving the invoice
     */

    private void addInvoice(){

        // Created here, shown just before the request is queued, and dismissed by both the success
        // and error listeners.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());

        StringRequest sr = new StringRequest(Request.Method.POST, Constants.main_api + "consider=addInvoice", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("resultInvoice", response);
                progressDialog.dismiss();

                // "saved" is checked first, so a reply containing both words counts as success; a
                // reply containing "this" is taken as an invoice that already exists for the
                // month.
                if (response.contains("saved")){

                    // succ_dialog must be assigned before findSuccessDialog runs, because its OK
                    // handler dismisses this field.
                    succ_dialog = getSuccessDialog(getActivity(), R.layout.sucess);
                    findSuccessDialog(succ_dialog);

                }else if(response.contains("this")){
                    Toast.makeText(getContext(),"this customer is already invoiced for this month",Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(getContext(),"Could not be saved, something went wrong",Toast.LENGTH_SHORT).show();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("Error", error.toString());
                progressDialog.dismiss();
                Toast.makeText(getContext(),"Could not be saved, something went wrong",Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("officeID", Utility.getOfficeID(getActivity()));
                params.put("invoiceType",invoice_type);
                params.put("invoiceDetails",invoce_detials);
                params.put("clientHistoryID",historyID);
                // Numbers go through removeUnnecessaryDecimal, so 100.0 is sent as "100".
                params.put("prevValue",removeUnnecessaryDecimal(prev_value));
                params.put("currValue",removeUnnecessaryDecimal(curr_value));
                params.put("rateValue",removeUnnecessaryDecimal(rate_value));
                params.put("fixedValue",removeUnnecessaryDecimal(fixed_value));
                params.put("homeID", String.valueOf(homeID));

                // Metered mode sends calculated_amount, which is either the metered amount or the
                // minimum; for example, 6.5 is sent as "6.50". Fixed mode sends the fixed value as
                // Double text, so 20.0 is sent as "20.0".
                if(hasGuage){
                    params.put("amountIn", formatDigit(calculated_amount));
                }else {
                    params.put("amountIn", String.valueOf(fixed_value));
                }

                params.put("invoiceNumber",invoice_number);
                params.put("collectorID", Utility.getUserID(getActivity()));
                params.put("collectorName", Utility.getEmail(getActivity()));
                params.put("theMonth",thMonth);
                params.put("paidStatus",paidStatus);
                // The picked or default yyyy-MM-dd date; theMonth is the argument passed in, not a
                // value taken from this date.
                params.put("addedDate",ed_month.getText().toString());
                params.put("homeNo",homeNo);
                params.put("zoneID",zoneID);
                params.put("remark",remark);
                params.put("hasGauge",String.valueOf(hasGuage));
                return params;
            }
        };

        progressDialog.setMessage("saving..");
        progressDialog.show();

        queue.add(sr);
    }


}
