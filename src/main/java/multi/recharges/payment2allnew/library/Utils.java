/*
 * Static helpers for activities: moving to another screen, checking for a connected network and
 * reading the device's Android ID.
 */
package multi.recharges.payment2allnew.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

public class Utils {

    public static void gotoOtherActivity(Activity activity, Class<?> target) {
        activity.startActivity(new Intent(activity, target));
        // Finishing after the start takes the calling screen off the back stack, so Back does not
        // return to it.
        activity.finish();
    }

    public static boolean isNetworkConnectedAvail(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, so that case counts as
        // offline.
        return info != null && info.isConnected();
    }

    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
