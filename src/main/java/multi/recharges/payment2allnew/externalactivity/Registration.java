/*
 * Sign-up screen: collects a user type from a spinner plus name, email, mobile, username and
 * password. It checks them in order and, when online, POSTs them through VolleyService with this
 * activity as the callback. A text watcher strips spaces from the username as it is typed. A
 * successful reply toasts the server message and returns to Login. A failure reply or network
 * error shows a toast and keeps the form open. Back, by button or key, leads to Login.
 */
package multi.recharges.payment2allnew.externalactivity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.VolleyError;

import multi.recharges.payment2allnew.R;
import multi.recharges.payment2allnew.library.CustomLoader;
import multi.recharges.payment2allnew.library.Utils;
import multi.recharges.payment2allnew.library.VolleyResult;
import multi.recharges.payment2allnew.library.VolleyService;

import org.json.JSONException;
import org.json.JSONObject;

public class Registration extends Activity implements View.OnClickListener, VolleyResult {
    EditText etName,etEmail,etMobile,etUsername,etPass;
    RelativeLayout rlRegister,rlBack;
    /**
     * Entries come from the userType array resource; onClick treats position 0 as "nothing
     * chosen".
     */
    Spinner spUserTYpe;
    private VolleyService myVolleyService;
    private CustomLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        etName=findViewById(R.id.name);
        etEmail=findViewById(R.id.email);
        etMobile=findViewById(R.id.mobile);
        etPass=findViewById(R.id.password);
        etUsername=findViewById(R.id.username);
        rlRegister=findViewById(R.id.Button);
        rlBack=findViewById(R.id.Back);

        spUserTYpe=findViewById(R.id.userType);
        // The closed spinner uses the app's outer_spinner layout, while the open list uses the
        // platform dropdown item layout.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.userType, R.layout.outer_spinner);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spUserTYpe.setAdapter(adapter);

        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.gotoOtherActivity(Registration.this,Login.class);
            }
        });

        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Usernames may not contain spaces
                String result=s.toString().replaceAll(" ","");
                // setText fires afterTextChanged again, and this equality check stops that second
                // call, which finds no spaces, from looping. Example: typing "ab c" becomes "abc",
                // and setSelection puts the cursor at 3, the end.
                if (!s.toString().equals(result)) {
                    etUsername.setText(result);
                    etUsername.setSelection(result.length());
                }
            }
        });

        loader=new CustomLoader(this,android.R.style.Theme_Translucent_NoTitleBar);
        rlRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // For an ArrayAdapter the item ID equals the position, so 0 means the first array entry is
        // still selected. The dropdown is then opened to prompt a choice.
        if (spUserTYpe.getSelectedItemId() == 0) {
            Toast.makeText(Registration.this, "Please select user type.", Toast.LENGTH_SHORT).show();
            spUserTYpe.performClick();
        } else if (etName.getText().toString().length() == 0) {
            Toast.makeText(Registration.this, "Please enter your name.", Toast.LENGTH_SHORT).show();
            etName.requestFocus();
        } else if (!Patterns.EMAIL_ADDRESS.matcher(etEmail.getText().toString()).matches()) {
            Toast.makeText(Registration.this, "Invalid email address.", Toast.LENGTH_SHORT).show();
            etEmail.requestFocus();
        } else if (etMobile.getText().toString().length() == 0) {
            Toast.makeText(Registration.this, "Please enter your mobile number.", Toast.LENGTH_SHORT).show();
            etMobile.requestFocus();
        } else if (etMobile.getText().toString().length() < 10) {
            Toast.makeText(Registration.this, "Please enter ten digit mobile number.", Toast.LENGTH_SHORT).show();
            etMobile.requestFocus();
        } else if (etUsername.getText().toString().isEmpty()) {
            Toast.makeText(Registration.this, "Please enter username.", Toast.LENGTH_SHORT).show();
            etUsername.requestFocus();
        } else if (etPass.getText().toString().length() == 0) {
            Toast.makeText(Registration.this, "Please enter password.", Toast.LENGTH_SHORT).show();
            etPass.requestFocus();
        } else {
            if (Utils.isNetworkConnectedAvail(Registration.this))
            {
                hitRegistrationApi();
            }else
            {
                Toast.makeText(Registration.this, "Please check your internet connection.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void hitRegistrationApi()
    {
        // The loader cannot be cancelled, which blocks duplicate submissions until a Volley
        // callback hides it.
        loader.setCancelable(false);
        loader.show();
        myVolleyService=new VolleyService(this,this);
        String url = getString(R.string.http)+getString(R.string.server) + "/" + getString(R.string.apiPath) + "/" + getString(R.string.userRegister);
        myVolleyService.postDataVolley("USERLOGIN", url, createJsonObejct());
    }

    public JSONObject createJsonObejct() {
        JSONObject main = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            // getSelectedItem gives the chosen array entry, which is stored under userTypeName.
            // The name field is sent as companyName.
            jsonObject.put("userTypeName",spUserTYpe.getSelectedItem());
            jsonObject.put("companyName",etName.getText().toString());
            jsonObject.put("email",etEmail.getText().toString());
            jsonObject.put("mobile",etMobile.getText().toString());
            jsonObject.put("username",etUsername.getText().toString());
            jsonObject.put("password",etPass.getText().toString());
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
     * "Success" toasts the server message and goes to Login. Any other response toasts the message
     * and leaves the form filled for correction. If the outer key is absent, nothing is shown, and
     * a missing field gives an error toast.
     */
    private void parseJson(JSONObject jsonObject) {

        try {
            if (jsonObject.has("RAKUSORECHARGEIT")) {
                JSONObject jsonObject1 = jsonObject.getJSONObject("RAKUSORECHARGEIT");
                if (jsonObject1.getString("response").equals("Success")) {
                    Toast.makeText(this, jsonObject1.getString("message"), Toast.LENGTH_SHORT).show();
                    loader.hide();
                    Utils.gotoOtherActivity(Registration.this,Login.class);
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
        // Every Volley failure gets one generic message; the error details are not shown.
        Toast.makeText(Registration.this, "Something is wrong please contact to service provider.", Toast.LENGTH_SHORT).show();
        loader.hide();
    }

    @Override
    public void onBackPressed() {
        // The default Back handling finishes this screen, then Login is started, so Back returns
        // to the sign-in screen.
        super.onBackPressed();
        Utils.gotoOtherActivity(Registration.this,Login.class);
    }
}
