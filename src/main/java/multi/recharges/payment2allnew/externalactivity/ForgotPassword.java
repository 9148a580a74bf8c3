/*
 * Password-reset screen: the send button checks that a username was typed and that a network is
 * available, then POSTs the username through VolleyService with this activity as the callback.
 * While the request runs, a loader the user cannot cancel covers the screen. volleySuccess or
 * volleyError hides it and either returns to Login or shows a toast. Both the on-screen back
 * button and the hardware Back key lead to Login.
 */
package multi.recharges.payment2allnew.externalactivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.VolleyError;

import multi.recharges.payment2allnew.R;
import multi.recharges.payment2allnew.library.CustomLoader;
import multi.recharges.payment2allnew.library.Utils;
import multi.recharges.payment2allnew.library.VolleyResult;
import multi.recharges.payment2allnew.library.VolleyService;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPassword extends Activity implements VolleyResult,View.OnClickListener {
    EditText etEmail;
    RelativeLayout rlSend,rlBack;
    private VolleyService myVolleyService;
    private CustomLoader loader;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        etEmail=findViewById(R.id.email);
        rlSend=findViewById(R.id.Button);
        rlBack=findViewById(R.id.Back);

        loader=new CustomLoader(this,android.R.style.Theme_Translucent_NoTitleBar);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.gotoOtherActivity(ForgotPassword.this,Login.class);
            }
        });

        rlSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only emptiness is checked, so any non-empty text, even spaces, is sent as the username.
        if (etEmail.getText().toString().isEmpty())
        {
            Toast.makeText(ForgotPassword.this, "Please enter valid username.", Toast.LENGTH_SHORT).show();
        }else
        {
            if (Utils.isNetworkConnectedAvail(ForgotPassword.this))
            {
                hitForgotPasswordAPI();
            }else
            {
                Toast.makeText(ForgotPassword.this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void hitForgotPasswordAPI()
    {
        // The loader cannot be cancelled, which stops the user from resubmitting while the request
        // is in flight; only the Volley callbacks hide it.
        loader.setCancelable(false);
        loader.show();
        myVolleyService=new VolleyService(this,this);
        String url = "http://"+getString(R.string.server) + "/" + getString(R.string.apiPath) + "/" + getString(R.string.forgotPassword);
        myVolleyService.postDataVolley("USERLOGIN", url, createJsonObejct());
    }

    /**
     * The body is an outer object holding one nested object with the username. A JSONException is
     * only logged, and the object built so far is still returned.
     */
    public JSONObject createJsonObejct() {
        JSONObject main = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username",etEmail.getText().toString());
            main.put("RAKUSORECHARGEIT", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return main;
    }
    @Override
    public void volleySuccess(String tag, JSONObject jsonObject) {
        loader.hide();
        parseJson(jsonObject);
    }

    /**
     * Reads the nested reply object. A "response" of "Success" toasts the server message and
     * returns to Login; any other value toasts the message and stays here. If the outer key is
     * absent, nothing is shown. A missing field throws JSONException, which is shown as an error
     * toast.
     */
    private void parseJson(JSONObject jsonObject) {

        try {
            if (jsonObject.has("RAKUSORECHARGEIT")) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("RAKUSORECHARGEIT");
                if (jsonObject1.getString("response").equals("Success")) {
                    Toast.makeText(this, jsonObject1.getString("message"), Toast.LENGTH_SHORT).show();
                    loader.hide();
                    Utils.gotoOtherActivity(ForgotPassword.this,Login.class);
                }
                else
                {
                    loader.hide();
                    Toast.makeText(this, jsonObject1.getString("message"),Toast.LENGTH_LONG).show();
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "Error: " + e.getMessage(),Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void volleyError(String tag, VolleyError volleyError) {
        // Every network or server failure gets the same generic message; the error details are not
        // shown.
        Toast.makeText(ForgotPassword.this, "Something is wrong please contact to service provider.", Toast.LENGTH_SHORT).show();
        loader.hide();
    }

    @Override
    public void onBackPressed() {
        // The default Back handling finishes this activity, then Login is opened in its place.
        super.onBackPressed();
        Utils.gotoOtherActivity(ForgotPassword.this,Login.class);
    }
}
