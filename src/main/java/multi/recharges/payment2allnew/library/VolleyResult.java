/*
 * Receives each request's outcome, with the caller's tag so one listener can tell its requests
 * apart.
 */
package multi.recharges.payment2allnew.library;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public interface VolleyResult {
    void volleySuccess(String tag, JSONObject jsonObject);

    void volleyError(String tag, VolleyError volleyError);
}
