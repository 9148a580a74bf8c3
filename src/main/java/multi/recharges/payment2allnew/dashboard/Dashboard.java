/*
 * Shows a balance taken from the static amount field, read once in onCreate: a later change to
 * amount does not update the text, and a null amount shows as "Balance: null".
 */
package multi.recharges.payment2allnew.dashboard;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import multi.recharges.payment2allnew.R;

public class Dashboard extends Activity {
    public static String amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        ((TextView) findViewById(R.id.balance)).setText("Balance: " + amount);
    }
}
