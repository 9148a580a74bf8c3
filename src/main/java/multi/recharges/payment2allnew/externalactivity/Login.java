/*
 * Sign-in screen and hub for the other entry screens: links open the forgot-password and
 * registration activities, and two text links open web pages in a browser. Pressing login checks
 * both fields and the network, saves the remember-me choice in Preferences, then POSTs the
 * username, password and device ID through VolleyService. A successful reply stores the balance,
 * user ID, business name, user type and token, then opens Dashboard. If the checkbox was ticked,
 * the form is refilled from Preferences on the next start.
 */
package multi.recharges.payment2allnew.externalactivity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;

import multi.recharges.payment2allnew.R;
import multi.recharges.payment2allnew.dashboard.Dashboard;
import multi.recharges.payment2allnew.library.CustomLoader;
import multi.recharges.payment2allnew.library.Preferences;
import multi.recharges.payment2allnew.library.Utils;
import multi.recharges.payment2allnew.library.VolleyResult;
import multi.recharges.payment2allnew.library.VolleyService;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends Activity implements View.OnClickListener, VolleyResult {
    EditText etUsername, etPassword;
    RelativeLayout rlLogin;
    TextView txtForgot,txtRegister,txttermconditio,txtpolicy;
    CheckBox chkBox;
    CustomLoader loader;
    private VolleyService myVolleyService;
    /**
     * Key-value store for the remember-me data and the login results; each group of set() calls
     * here is followed by commit().
     */
    Preferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        pref = new Preferences(this);
        loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar);
        etUsername = findViewById(R.id.Username);
        etPassword = findViewById(R.id.Password);

        rlLogin = findViewById(R.id.Button);
        chkBox = findViewById(R.id.checkBox);
        txtForgot = findViewById(R.id.forgotPass);
        txtpolicy =findViewById(R.id.privacypolicy);
        txttermconditio=findViewById(R.id.termcondition);
        txttermconditio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with the BROWSABLE category asks for an app that can open web links,
                // such as a browser.
                Intent browserIntent = new Intent();
                browserIntent.setAction(Intent.ACTION_VIEW);
                browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                browserIntent.setData(Uri.parse("http://portal.example/HomePage/download" ));
                startActivity(browserIntent);   }
        });

        txtpolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent();
                browserIntent.setAction(Intent.ACTION_VIEW);
                browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                browserIntent.setData(Uri.parse("http://portal.example/HomePage/privacy" ));
                startActivity(browserIntent);}
        });
        txtRegister = findViewById(R.id.regisLink);
        rlLogin.setOnClickListener(this);
        txtForgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.gotoOtherActivity(Login.this, ForgotPassword.class);
            }
        });
        txtRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.gotoOtherActivity(Login.this, Registration.class);
            }
        });
        // Only when the flag written in onClick is "Yes" are the username and password fields
        // filled from Preferences and the box re-ticked, so the choice carries over to the next
        // login.
        if (pref.get("IsRember").equals("Yes"))
        {
            etUsername.setText(pref.get("Username"));
            etPassword.setText(pref.get("Password"));
            chkBox.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Checks run in order and stop at the first failure: empty username, then empty password,
        // then no network. Only when all pass are Preferences updated and the request sent.
        if (etUsername.getText().toString().length() == 0) {
            Toast.makeText(this, "Please Enter Username.", Toast.LENGTH_SHORT).show();
        } else if (etPassword.getText().toString().length() == 0) {
            Toast.makeText(this, "Please Enter Password.", Toast.LENGTH_SHORT).show();
        } else {
            if (Utils.isNetworkConnectedAvail(this)) {

                // The remember-me choice is saved before the request, so it holds even if the
                // login then fails. Unticking clears the stored username and sets the flag to
                // "No".
                if (chkBox.isChecked()) {
                    pref.set("Username", etUsername.getText().toString());
                    pref.set("Password", "");
                    pref.set("IsRember", "Yes");
                    pref.commit();
                } else {
                    pref.set("Username", "");
                    pref.set("Password", "");
                    pref.set("IsRember", "No");
                    pref.commit();
                }
                LoginApi();
            } else {
                Toast.makeText(Login.this, "Please check your internet connection.", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void LoginApi() {
        // The loader cannot be cancelled, which stops a second request until volleySuccess,
        // parseJson or volleyError cancels it.
        loader.setCancelable(false);
        loader.show();
        myVolleyService = new VolleyService(this, this);
        // The URL joins scheme, server, API path and login endpoint, all taken from string
        // resources.
        String url =getString(R.string.http)+ getString(R.string.server) + "/" + getString(R.string.apiPath) + "/" + getString(R.string.UserLogin);
        myVolleyService.postDataVolley("USERLOGIN", url, createJsonObejct());
    }

    /**
     * Nests the username, the password and the device ID from Utils.getDeviceID under one outer
     * key. A JSONException is only logged, and the partly filled object is still returned.
     */
    public JSONObject createJsonObejct() {
        JSONObject main = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", etUsername.getText().toString());
            jsonObject.put("password", etPassword.getText().toString());
            jsonObject.put("deviceId", Utils.getDeviceID(this));
            main.put("RAKUSORECHARGEIT", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return main;
    }

    @Override
    public void volleySuccess(String tag, JSONObject jsonObject) {
        loader.cancel();
        parseJson(jsonObject);
    }

    /**
     * On "Success", each field is read with getString before commit(). If amount, userId,
     * companyName, usertype or token is missing, a JSONException stops the sequence: later values
     * are not set, nothing is committed, and an error toast appears instead of Dashboard opening.
     * On any other response, its text is shown as the toast.
     */
    private void parseJson(JSONObject jsonObject) {

        try {
            if (jsonObject.has("RAKUSORECHARGEIT")) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("RAKUSORECHARGEIT");
                if (jsonObject1.getString("response").equals("Success")) {
                    // The balance goes both into the static Dashboard.amount and into Preferences
                    // under BALANCE.
                    Dashboard.amount =jsonObject1.getString("amount");
                    pref.set("BALANCE", jsonObject1.getString("amount"));
                    pref.set("USERID", jsonObject1.getString("userId"));
                    pref.set("BUSINESS_NAME", jsonObject1.getString("companyName"));
                    pref.set("USERTYPE", jsonObject1.getString("usertype"));
                    pref.set("Token", jsonObject1.getString("token"));
                    pref.commit();
                    Utils.gotoOtherActivity(this, Dashboard.class);
                    loader.cancel();
                }
                else
                {
                    loader.cancel();
                    Toast.makeText(this, jsonObject1.getString("response"),Toast.LENGTH_LONG).show();
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "Error: " + e.getMessage(),Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void volleyError(String tag, VolleyError volleyError) {
        // Unlike the other entry screens, this shows the raw VolleyError text to the user.
        loader.cancel();
        Toast.makeText(this, String.valueOf(volleyError), Toast.LENGTH_SHORT).show();
    }
}
