/*
 * Holds static helpers shared across screens: a month-name lookup, status bar colouring, and
 * getters and setters that keep the signed-in user's details in the private preferences file
 * "MyPref". setEmail stores the email and also starts setUserIDbyEmailPhone, whose network reply
 * later overwrites id, name, tell and officeID in that same file. generateRandomNumber draws a
 * four-digit number and stores it under "randomNumber" for later reading with getRandonNumber.
 * Setters use apply, so the in-memory values change at once while the disk write happens in the
 * background.
 */
package com.data.sostec.watersuppply.Utilities;

import static android.content.Context.MODE_PRIVATE;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.data.sostec.watersuppply.R;

import java.security.SecureRandom;
import java.text.DateFormatSymbols;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utility {

    /**
     * month is 1-based: 1 gives index 0, the first month name in the default locale, and 0 or a
     * negative value throws ArrayIndexOutOfBoundsException.
     */
    public static String getMonth(int month) {
        return new DateFormatSymbols().getMonths()[month-1];
    }
    public static void SetToolBarColor(Activity sActivity){
        // Below API 21 the window is left unchanged. setStatusBarColor only takes effect once
        // translucent status is cleared and system bar drawing is on, so the two flag calls must
        // come first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = sActivity.getWindow();

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // finally change the color
            window.setStatusBarColor(sActivity.getResources().getColor(R.color.colorPrimary));
        }
    }
    /**
     * Each setter opens the same "MyPref" file and writes one key with apply; the matching getter
     * returns "" when the key was never written.
     */
    public static void setName(String name, Activity sActivity){
        SharedPreferences myPrefs = sActivity.getSharedPreferences
                ("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor myEdits = myPrefs.edit();
        myEdits.putString("name", name);
        myEdits.apply();
    }
    public static String getName(Context context){
        SharedPreferences myPrefs = context.getSharedPreferences
                ("MyPref", MODE_PRIVATE);
        return myPrefs.getString("name","");
    }
    public static void setOfficeID(String officeID, Activity sActivity){
        SharedPreferences myPrefs = sActivity.getSharedPreferences
                ("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor myEdits = myPrefs.edit();
        myEdits.putString("officeID", officeID);
        myEdits.apply();
    }
    public static String getOfficeID(Context context){
        SharedPreferences myPrefs = context.getSharedPreferences
                ("MyPref", MODE_PRIVATE);
        return myPrefs.getString("officeID","");
    }
    public static void setUserID(String userID, Activity sActivity){
        SharedPreferences myPrefs = sActivity.getSharedPreferences
                ("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor myEdits = myPrefs.edit();
        // Stored under the key "id", which getUserID reads back.
        myEdits.putString("id", userID);
        myEdits.apply();
    }
    public static String getUserID(Context context){
        SharedPreferences myPrefs = context.getSharedPreferences
                ("MyPref", MODE_PRIVATE);
        return myPrefs.getString("id","");
    }
    public static void setTell(String tell, Activity sActivity){
        SharedPreferences myPrefs = sActivity.getSharedPreferences
                ("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor myEdits = myPrefs.edit();
        myEdits.putString("tell", tell);
        myEdits.apply();
    }
    public static String getTell(Context context){
        SharedPreferences myPrefs = context.getSharedPreferences
                ("MyPref", MODE_PRIVATE);
        return myPrefs.getString("tell","");
    }
    public static void setEmail(String email,Activity sActivity){
        SharedPreferences myPrefs = sActivity.getSharedPreferences("MyPref",
                MODE_PRIVATE);
        SharedPreferences.Editor myEdits = myPrefs.edit();
        // The lookup is asynchronous, so this method returns before the user details arrive. A
        // caller reading getUserID right afterwards may still see the previous or empty value.
        myEdits.putString("email", email);
        setUserIDbyEmailPhone(email,sActivity);
        myEdits.apply();
    }
    public static String getEmail(Context context){
        SharedPreferences myPrefs = context.getSharedPreferences
                ("MyPref", MODE_PRIVATE);
        return myPrefs.getString("email","");
    }

    /**
     * POSTs key and stores empID, empName, phoneNum and officeID from each "result" entry. With
     * several entries the last one wins, and with none nothing changes. On a parse error or
     * missing field the stack trace is printed, and entries already processed stay stored. A network
     * error clears the stored id, name, tell and officeID, so no earlier user's values stay. Each
     * call creates a new request queue, stopped once its one reply has come.
     */
    public static void setUserIDbyEmailPhone(final String key, final Activity sActivity){
        Log.d("emailUtillity", key);
        RequestQueue queue = Volley.newRequestQueue(sActivity);
        // The query string selects the operation, and key travels separately in the POST body
        // built by getParams.
        StringRequest myReq = new StringRequest(Request.Method.POST,
                Constants.userInfo_api+"consider=getUserID",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("UserIDResponse", response);
                        // Stopping the queue before parsing lets its threads end even when the
                        // parsing below throws.
                        queue.stop();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            for(int i =0; i < jsonArray.length(); i++){
                                JSONObject object = jsonArray.getJSONObject(i);
                                String id = object.getString("empID");
                                String name = object.getString("empName");
                                String tell = object.getString("phoneNum");
                                String officeID = object.getString("officeID");

                                Log.d("id",id);
                                Log.d("name", name);
                                Log.d("phone",tell);
                                Log.d("officeID", officeID);

                                Utility.setUserID(id,sActivity);
                                Utility.setName(name, sActivity);
                                Utility.setTell(tell,sActivity);
                                Utility.setOfficeID(officeID, sActivity);
                            }

                        }  catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        queue.stop();
                        // Writing "" matches what the getters return for a missing key, so after a
                        // failure these values read as never set.
                        Utility.setUserID("", sActivity);
                        Utility.setName("", sActivity);
                        Utility.setTell("", sActivity);
                        Utility.setOfficeID("", sActivity);
                    }
                }){
            @Override
            protected HashMap<String, String> getParams() {
                HashMap<String, String> map = new HashMap<>();
                map.put("key", key);

                return map;
            }

        };
        queue.add(myReq);
    }

    public static void setRandonNumber(Activity sActivity,int randNum){
        SharedPreferences myPrefs = sActivity.getSharedPreferences("MyPref",
                MODE_PRIVATE);
        SharedPreferences.Editor myEdits = myPrefs.edit();
        myEdits.putInt("randomNumber", randNum);
        myEdits.apply();
    }
    public static int getRandonNumber(Context context){
        SharedPreferences myPrefs = context.getSharedPreferences
                ("MyPref", MODE_PRIVATE);
        // Defaults to 0 when nothing is stored. generateRandomNumber never yields 0, so 0 means no
        // number has been generated yet.
        return myPrefs.getInt("randomNumber",0);
    }
    /**
     * nextInt(9) returns 0 to 8, so no digit is ever 9 and the result lies between 1000 and 8888.
     * For example, draws of 0, 3, 0, 7, 5 trigger i-- for the leading 0 and then build "3075",
     * which is parsed and stored as 3075.
     */
    public static int generateRandomNumber(Activity sActivity){
        int number;
        String rand_number = "";
        SecureRandom rand = new SecureRandom();

        // four digits, the first one never zero
        for(int i=0; i<4; i++){
            number = rand.nextInt(9);
            // The i-- runs only when i is 0, so it repeats the first draw; a zero later on is
            // appended like any other digit.
            if(number == 0 && i == 0)
                i--;
            else{
                rand_number = rand_number + number;
            }
        }
        number = Integer.parseInt(rand_number);
        // Stored before returning, so getRandonNumber gives the same value afterwards.
        setRandonNumber(sActivity,number);
        return number;
    }

    public static void setInstallationID(String installationID,Activity sActivity){
        SharedPreferences myPrefs = sActivity.getSharedPreferences("MyPref",
                MODE_PRIVATE);
        SharedPreferences.Editor myEdits = myPrefs.edit();
        // Stored under "installation", and getInstallationID returns "" until this is called.
        myEdits.putString("installation", installationID);
        myEdits.apply();
    }
    public static String getInstallationID(Context context){
        SharedPreferences myPrefs = context.getSharedPreferences
                ("MyPref", MODE_PRIVATE);
        return myPrefs.getString("installation","");
    }
}
