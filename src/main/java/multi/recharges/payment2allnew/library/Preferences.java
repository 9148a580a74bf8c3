/*
 * Keeps strings in the app's private preferences file. set only stages a value in one shared
 * editor, and nothing is stored until commit is called. get reads stored values only, so staged
 * values are not visible yet, and it returns "" for a missing key.
 */
package multi.recharges.payment2allnew.library;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {
    private final SharedPreferences prefs;
    private final SharedPreferences.Editor editor;

    public Preferences(Context context) {
        prefs = context.getSharedPreferences("payment2allnew", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public String get(String key) {
        return prefs.getString(key, "");
    }

    public void set(String key, String value) {
        editor.putString(key, value);
    }

    public void commit() {
        editor.commit();
    }
}
