/*
 * Splash screen: shows the launcher layout full-screen, then after DELAY milliseconds opens Login
 * and finishes itself, so Back from Login does not come back here.
 */
package multi.recharges.payment2allnew.externalactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.TextView;

import multi.recharges.payment2allnew.R;

public class AppLoncher extends Activity {
    /**
     * Splash duration in milliseconds passed to postDelayed; 1200 keeps the screen up for about
     * 1.2 seconds.
     */
    private int DELAY=1200;
    TextView txtR,txtM;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_app_loncher);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(AppLoncher.this, Login.class));
                finish();
            }
        }, DELAY);
    }

}
