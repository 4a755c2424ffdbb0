/*
 * Signs a user in. The button handler checks that both fields are filled, then starts a background
 * task that posts the username and password as a form body and reads the reply. The task turns
 * failures into strings that begin with "exception", or into "unsuccessful". onPostExecute maps
 * those strings, and the server replies "wrong-user", "wrong-pass", "not-active" and "logged", to
 * messages. Only "logged" saves the username through Utility.setEmail and opens MainActivity.
 */
package com.data.sostec.watersuppply.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.data.sostec.watersuppply.R;
import com.data.sostec.watersuppply.Utilities.Constants;
import com.data.sostec.watersuppply.Utilities.Utility;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class Login extends AppCompatActivity {
    Button btn_login;
    EditText ed_username, ed_password;
    /**
     * Kept as fields because onPostExecute reads st_username again to save the name that was
     * submitted by the most recent click.
     */
    String st_username,st_password;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        btn_login = findViewById(R.id.btn_login);
        ed_username = findViewById(R.id.ed_username);
        ed_password = findViewById(R.id.ed_password);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                st_username = ed_username.getText().toString();
                st_password = ed_password.getText().toString();
                // The username is checked first, so if both fields are empty only the username
                // message appears.
                if (TextUtils.isEmpty(st_username)) {
                    Toast.makeText(Login.this, "Enter username", Toast.LENGTH_SHORT).show();
                    ed_username.setText("");
                    ed_username.setFocusable(true);
                }
                else if (TextUtils.isEmpty(st_password)) {
                    Toast.makeText(Login.this, "Enter a password", Toast.LENGTH_SHORT).show();
                    ed_password.setText("");
                    ed_password.setFocusable(true);
                }
                else {
                    // The two arguments arrive in doInBackground as strings[0] (username) and
                    // strings[1] (password).
                    new TaskLogin().execute(st_username, st_password);
                }
            }
        });
    }
    private class TaskLogin extends AsyncTask<String, String, String> {
        /**
         * Built with the Activity as context, shown in onPreExecute and closed from onPostExecute.
         */
        ProgressDialog dialog = new ProgressDialog(Login.this);
        /**
         * Both timeouts are in milliseconds: 10 s to connect and 15 s to read.
         */
        private static final int CONNECTION_TIMEOUT = 10000;
        private static final int READ_TIMEOUT = 15000;
        URL url = null;
        HttpURLConnection conn;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Loading");
            // Not cancelable, so the user cannot dismiss the dialog while the request is still
            // running.
            dialog.setCancelable(false);
            dialog.show();
        }
        @Override
        protected String doInBackground(String... strings) {
            try {
                // The action goes in the URL, while the credentials go in the POST body built
                // below.
                url = new URL(Constants.userInfo_api + "consider=login");
            }
            catch (MalformedURLException e) {
                e.printStackTrace();
                return "exception1 " + e.toString();
            }
            try {
                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(READ_TIMEOUT);
                conn.setConnectTimeout(CONNECTION_TIMEOUT);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                // Uri.Builder percent-encodes each value, so a username "a&b" with password "x"
                // gives the body username=a%26b&password=x.
                Uri.Builder builder = new Uri.Builder().appendQueryParameter("username", strings[0]).appendQueryParameter("password", strings[1]);
                String query = builder.build().getEncodedQuery();
                // The body is written and the stream closed before getResponseCode, which then
                // reads the server's reply.
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(query);
                writer.flush();
                writer.close();
                os.close();
                conn.connect();
            }
            catch (IOException e1) {
                e1.printStackTrace();
                return "exception2 " + e1.toString();
            }
            try {
                int response_code = conn.getResponseCode();
                // Only a 200 response has its body read. Any other code is logged, and the method
                // falls through to return "unsuccessful".
                if (response_code == HttpURLConnection.HTTP_OK) {
                    InputStream input = conn.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(input));
                    StringBuilder result = new StringBuilder();
                    String line;
                    // readLine drops line breaks, so a multi-line reply is joined into one string.
                    // The comparisons in onPostExecute need the whole reply to match a keyword,
                    // ignoring case.
                    while ((line = reader.readLine()) != null){
                        result.append(line);
                    }
                    // Pass data to onPostExecute method
                    return (result.toString());
                }
                Log.e("responseCode", String.valueOf(response_code));
            }
            catch (IOException e) {
                e.printStackTrace();
                Log.e("eExption", e.toString());
                return "exception3" + e.toString();
            }
            finally {
                // Runs on every exit from this try, including the returns inside it.
                conn.disconnect();
            }
            return "unsuccessful";
        }
        @Override
        protected void onPostExecute(String s) {
            // s is never null here, because each return in doInBackground yields a string.
            Log.e("result", s);
            Handler handler = new Handler();
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            };
            // The dialog closes 400 ms later rather than at once, so the Toast below appears while
            // the dialog is still up.
            handler.postDelayed(r, 400);
            // Error results from doInBackground start with "exception"
            if(s.toLowerCase().startsWith("exception") || s.equalsIgnoreCase("unsuccessful")) {
                Toast.makeText(Login.this, "OOPs! Something wrong check your internet connections", Toast.LENGTH_LONG).show();
            }
            else if(s.equalsIgnoreCase("wrong-user") || s.equalsIgnoreCase("wrong-pass")){
                Toast.makeText(Login.this, "Incorrect Username or Password", Toast.LENGTH_LONG).show();
                ed_username.setFocusable(true);
            }
            else if(s.equalsIgnoreCase("not-active")){
                Toast.makeText(Login.this, "This user is not active", Toast.LENGTH_LONG).show();
                ed_password.setText("");
                ed_username.setText("");
                ed_username.setFocusable(true);
            }
            else if(s.equalsIgnoreCase("logged")){
                // The username is saved before MainActivity starts. The fields are then cleared,
                // so they are empty if the user comes back to this screen. A reply that matches
                // none of these keywords only closes the dialog.
                Utility.setEmail(st_username, Login.this);
                startActivity(new Intent(Login.this, MainActivity.class));
                ed_username.setText("");
                ed_password.setText("");
            }
        }
    }
}
