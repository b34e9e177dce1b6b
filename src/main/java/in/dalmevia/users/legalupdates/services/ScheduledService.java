/*
 * Background service that, while a login email is stored, periodically posts that email to the
 * server's SetPinToken endpoint and saves the access token that comes back. onCreate reads the
 * email from the "loginNotification" preferences. Only if the email is non-empty does it schedule
 * sendRequestToServer on a Timer thread, first at once and then at a fixed rate. Each run queues a
 * Volley POST on one shared request queue. The response listener parses the JSON array into
 * DateToken objects and stores the last one's access token under "token" in the same preferences
 * file. onDestroy cancels the timer and stops the queue.
 */
package in.dalmevia.users.legalupdates.services;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.IBinder;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import in.dalmevia.users.legalupdates.constants.DalmeviaConstants;
import in.dalmevia.users.legalupdates.modelsclasses.DateToken;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduledService extends Service {

    private Timer timer = new Timer();
    DateToken dateToken;
    RequestQueue requestQueue;
    String emailID;
    private SharedPreferences loginNotification, updatelogin;

    String url;

    @Override
    public void onCreate() {
        super.onCreate();
        loginNotification = getSharedPreferences("loginNotification", MODE_PRIVATE);
        updatelogin = getSharedPreferences("updatelogin", MODE_PRIVATE);
        // Read only once here, so an email stored later takes effect only when the service is
        // created again.
        emailID = loginNotification.getString("email","");

        // refresh the access token every 43 minutes
        if (!emailID.equals("")) timer.scheduleAtFixedRate(new TimerTask() {
            // Runs on the Timer's own background thread, once every 2,580,000 ms.
            public void run() {
                sendRequestToServer();
            }
        }, 0, (1000 * 60) * 43);

    }

    private void sendRequestToServer() {

        // Uri.encode percent-encodes the trimmed email, so for example "@" becomes "%40" in the
        // query string.
        url = DalmeviaConstants.BaseUrl + "/data/SetPinToken?Email=" + Uri.encode(emailID.trim());

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.POST, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {


                // Each element replaces dateToken, so only the last element decides what is saved;
                // a parse failure on that last element sets it to null and nothing is stored.
                for (int j = 0; j < response.length(); j++) {
                    dateToken = new DateToken();
                    try {
                        JSONObject jsonObject = response.getJSONObject(j);
                        dateToken.setStatus(jsonObject.getBoolean("status"));
                        dateToken.setDifferenceDate(jsonObject.getInt("DifferenceDate"));
                        dateToken.setUpdatedChangePassword(jsonObject.getString("UpdatedChangePassword"));
                        dateToken.setSetAccessToken(jsonObject.getString("setAccessToken"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        dateToken = null;
                    }
                }
                // dateToken is a field, so on an empty array it still holds the previous run's
                // object, or null on the first run, and that token is written again.
                if (dateToken != null) {
                    SharedPreferences.Editor editor = loginNotification.edit();
                    editor.putString("token",dateToken.getSetAccessToken());
                    editor.commit();
                }
            }
        }, new Response.ErrorListener() {
            // Failures are dropped here, and the next scheduled run sends a fresh request.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        // A 20-second timeout with zero retries gives each timer run a single attempt.
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // One request queue is reused by every run.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonArrayRequest);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A cancelled Timer cannot be scheduled again, so refreshing resumes only in a newly
        // created service.
        timer.cancel();
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
