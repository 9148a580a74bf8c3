/*
 * Sends JSON POST requests with Volley. Each answer or error goes to the VolleyResult given at
 * construction, together with the tag the caller passed, so one listener can serve several
 * requests. Each call builds its own request queue and stops it when that request's single
 * response or error arrives. Volley delivers both callbacks on the main thread.
 */
package multi.recharges.payment2allnew.library;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

public class VolleyService {
    private final VolleyResult result;
    private final Context context;

    public VolleyService(VolleyResult result, Context context) {
        this.result = result;
        this.context = context;
    }

    public void postDataVolley(final String tag, String url, JSONObject body) {
        // A new queue per call, so concurrent posts do not share a queue and each queue is stopped
        // by its own request's callback.
        final RequestQueue queue = Volley.newRequestQueue(context);
        queue.add(new JsonObjectRequest(Request.Method.POST, url, body,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The queue is stopped before the result is handed on, so the worker
                        // threads end even if the callback throws.
                        queue.stop();
                        result.volleySuccess(tag, response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        queue.stop();
                        result.volleyError(tag, error);
                    }
                }));
    }
}
