/*
 * Shows a fixed screen by inflating the activity_privacypolicy layout at creation, with no other
 * behaviour.
 */
package multi.recharges.payment2allnew.externalactivity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import multi.recharges.payment2allnew.R;

public class Privacypolicy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call runs first so the activity is set up before its layout is attached.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacypolicy);
    }
}
