/*
 * Posts the user's email to the notification endpoint and fills one list that the adapter draws
 * and the pager receives. The session comes from the newer login store when it holds a token,
 * otherwise from the older notification store. onResume reloads the list each time the screen
 * becomes visible. onNewItemClick marks an unread row read, locally and on the server, before
 * opening the pager at that row. Both requests go through send, which attaches the token header
 * and creates the queue on first use.
 */
package in.dalmevia.users.legalupdates.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import in.dalmevia.users.legalupdates.ConstantValues;
import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.adapters.AdapterDashboardNotification;
import in.dalmevia.users.legalupdates.constants.DalmeviaConstants;
import in.dalmevia.users.legalupdates.interfaces.OnNewItemClick;
import in.dalmevia.users.legalupdates.modelsclasses.R_Notification_Model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the user's notifications, unread ones in bold. A tap marks that notification read and opens
 * NotificationViewPagerActivity at it; the list is loaded again whenever this screen comes back.
 */
public class R_NotificationActivity extends AppCompatActivity implements OnNewItemClick {
    public static final String authorization = "Authorization";
    RecyclerView dashnotifyRecycler;
    /**
     * Handed to the adapter by reference, so clearing and refilling it and then calling
     * notifyDataSetChanged updates the rows.
     */
    ArrayList<R_Notification_Model> rNotificationModelArrayList = new ArrayList<>();
    AdapterDashboardNotification adapterDashboardNotification;
    private RequestQueue requestQueue;
    String Email = "", AuthToken = "", DefaultEmail = "No Email", DefaultToken = "Empty Token";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_dashboardnotification);
        SharedPreferences R_LoginDetails = getSharedPreferences("r_logindetails", MODE_PRIVATE);
        // Without a newer-set session, the older set's session in loginNotification is used.
        SharedPreferences loginNotification = getSharedPreferences("loginNotification", MODE_PRIVATE);
        // REmail is used when present; only when it is absent does the older store's email apply,
        // and then "No Email".
        Email = R_LoginDetails.getString("REmail", loginNotification.getString("email", DefaultEmail));
        try {
            // If decryptT throws, the trace is printed and AuthToken keeps its initial value.
            AuthToken = new ConstantValues().decryptT(R_LoginDetails.getString("RToken", DefaultToken), "DECRYPTION_KEY_PLACEHOLDER");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Whenever the newer store has no RToken, this replaces whatever decryptT returned for the
        // fallback. The older token is used as stored, without decryption, and is "" if it is
        // missing too.
        if (!R_LoginDetails.contains("RToken")) AuthToken = loginNotification.getString("token", "");
        dashnotifyRecycler = findViewById(R.id.dashnotifyRecycler);
        dashnotifyRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapterDashboardNotification = new AdapterDashboardNotification(rNotificationModelArrayList, this, this);
        // The list stays empty until the first response in onResume.
        dashnotifyRecycler.setAdapter(adapterDashboardNotification);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The pager marks the pages it shows as read, so the list is fetched afresh on every return.
        Map<String, String> jsonParams = new HashMap<>();
        // The body carries only the email.
        jsonParams.put("Email", Email.trim());
        send(DalmeviaConstants.R_BaseUrl + "/api/v2/notification/params/", jsonParams, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Cleared before parsing, so a reload replaces rows instead of appending them. A
                // missing field in any item throws: items parsed before it stay, the rest are
                // dropped. For example, if the fourth item lacks Remark, three rows show.
                rNotificationModelArrayList.clear();
                try {
                    JSONArray data = response.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject jsonObject = data.getJSONObject(i);
                        R_Notification_Model r_notification_model = new R_Notification_Model();
                        r_notification_model.setId(jsonObject.getString("ID"));
                        r_notification_model.setTitle(jsonObject.getString("Title"));
                        r_notification_model.setActName(jsonObject.getString("ActName"));
                        r_notification_model.setRemark(jsonObject.getString("Remark"));
                        r_notification_model.setType(jsonObject.getString("Type"));
                        r_notification_model.setIsRead(jsonObject.getString("IsRead"));
                        r_notification_model.setUpdatedOn(jsonObject.getString("UpdatedOn"));
                        rNotificationModelArrayList.add(r_notification_model);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the catch, so a partly parsed list is still drawn.
                adapterDashboardNotification.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onNewItemClick(int position) {
        // The position indexes the same list the adapter draws.
        R_Notification_Model r_notification_model = rNotificationModelArrayList.get(position);
        // The pager marks only the pages swiped to, so the opened one is marked here. The adapter
        // rebinds the row after this call, which drops the bold at once.
        if (r_notification_model.getIsRead().equals("0")) {
            // The local flag changes before the request and does not depend on it: send gets a
            // null listener, and its error listener does nothing. The row loses its bold even if
            // the server call fails. Only the string "0" counts as unread.
            r_notification_model.setIsRead("1");
            Map<String, String> jsonParams = new HashMap<>();
            jsonParams.put("Email", Email.trim());
            jsonParams.put("ID", r_notification_model.getId().trim());
            jsonParams.put("IsRead", "1");
            send(DalmeviaConstants.R_BaseUrl + "/api/v2/read/notification/", jsonParams, null);
        }
        Intent intent = new Intent(R_NotificationActivity.this, NotificationViewPagerActivity.class);
        // The pager opens at the same index in the copied list.
        intent.putExtra("position", position);
        intent.putExtra("DashboardSummary", "Notification");
        // A copy, since the pager empties the list it gets when it closes.
        intent.putExtra("arrayList", new ArrayList<>(rNotificationModelArrayList));
        startActivity(intent);
    }

    /**
     * Posts jsonParams as a JSON body with the token header, a 20-second timeout and no retries.
     * Errors are dropped, and a null listener means the response is discarded.
     */
    private void send(String url, Map<String, String> jsonParams, Response.Listener<JSONObject> listener) {
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(jsonParams), listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put(authorization, AuthToken);
                return headers;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Created on first use and shared by the list load and the mark-read call.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    protected void onDestroy() {
        // Stops the dispatchers so pending requests are not processed after the screen closes.
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }
}
