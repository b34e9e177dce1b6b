/*
 * Shows a list of acts handed in by the calling screen, lets the user tick and untick them through
 * adapter callbacks, and posts the chosen act IDs with the stored email to the server when Done is
 * tapped. Two lists share the state: the model list from the intent backs the adapter and holds
 * each row's selected flag, while the ID list records what is picked and feeds both the counter
 * text and the request body. A reply of "Successfully Configured" opens a confirmation dialog that
 * moves on to HorizontalNtbActivity; any other reply is shown as a toast.
 */
package in.dalmevia.users.legalupdates.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.adapters.AdapterActSelection;
import in.dalmevia.users.legalupdates.constants.DalmeviaConstants;
import in.dalmevia.users.legalupdates.interfaces.OnNewElementClick;
import in.dalmevia.users.legalupdates.modelsclasses.ActSelectionModel;
import in.dalmevia.users.legalupdates.modelsclasses.UserConfigActsModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActSelectionActivity extends AppCompatActivity implements OnNewElementClick {

    RecyclerView recyclerViewActsSelection;
    UserConfigActsModel userConfigActsModel;
    AdapterActSelection adapterActSelection;
    /**
     * Replaced in onCreate by the list from the intent, so this initial empty list is only what
     * gets cleared there.
     */
    ArrayList<UserConfigActsModel> arrayListSelectedActs = new ArrayList<>();
    /**
     * IDs in the order they were ticked; its size is the count checked against the 0 and 40
     * limits.
     */
    ArrayList<String> arrayListActSelection;
    RecyclerView.LayoutManager layoutManager;
    TextView txtViewSelectedActCount;
    ActSelectionModel actSelectionModel;
    String responseMsg;
    int size;
    private SharedPreferences loginNotification;
    private SharedPreferences updatelogin;
    /**
     * Static, so the values read in onCreate stay visible to other code after this screen is
     * created; EmailId must be set before a request body is built.
     */
    public static String rollid;
    public static String EmailId;
    public static String Token1;
    public static String ProfileName;
    public static String LoginEmail;
    public static String Pin;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_act_selection_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Select Acts");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(R.color.indigo));

        loginNotification = getSharedPreferences("loginNotification", MODE_PRIVATE);
        updatelogin = getSharedPreferences("updatelogin", MODE_PRIVATE);
        // A missing key yields null. A null email makes trim throw inside the try when the body is
        // built, and the caught exception leaves the body without Email or Acts.
        rollid = loginNotification.getString("role", null);
        EmailId = loginNotification.getString("email", null);
        Token1 = loginNotification.getString("token", null);
        ProfileName = loginNotification.getString("name", null);
        LoginEmail = loginNotification.getString("lemail", null);

        txtViewSelectedActCount = findViewById(R.id.txtViewSelectedActCount);
        recyclerViewActsSelection = findViewById(R.id.recyclerViewActsSelection);
        recyclerViewActsSelection.setHasFixedSize(true);
        arrayListActSelection = new ArrayList<>();
        arrayListSelectedActs.clear();
        arrayListActSelection.clear();
        // The caller must put a serializable ArrayList of UserConfigActsModel under this key; the
        // adapter and the click handler index into it by position.
        arrayListSelectedActs = (ArrayList<UserConfigActsModel>) getIntent().getSerializableExtra("arrayListSelectedActs");
        // One span laid out vertically gives a single-column list.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        adapterActSelection = new AdapterActSelection(arrayListSelectedActs, ActSelectionActivity.this, this);
        recyclerViewActsSelection.setLayoutManager(layoutManager);
        recyclerViewActsSelection.setAdapter(adapterActSelection);
        recyclerViewActsSelection.setHasFixedSize(true);
        adapterActSelection.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_user_menu, menu);
        MenuItem myMenuItem = menu.findItem(R.id.action_add_user);
        myMenuItem.setTitle(Html.fromHtml("<font color='indigo'>Done</font>"));
        myMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Zero picks and more than 40 picks are both refused with a toast, and only 1 to
                // 40 sends the request, so 41 ticked acts must be cut back first.
                if (arrayListActSelection.size() == 0) {
                    Toast.makeText(ActSelectionActivity.this, "Please select min. one Act to move forward", Toast.LENGTH_SHORT).show();
                } else if (arrayListActSelection.size() > 40) {
                    Toast.makeText(ActSelectionActivity.this, "In trial version you can select max. 40 acts", Toast.LENGTH_SHORT).show();
                } else
                    setUserSelectedActs();
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Both lists are emptied before leaving, including the list received from the intent.
        arrayListSelectedActs.clear();
        arrayListActSelection.clear();
        super.onBackPressed();
    }

    @Override
    public void onNewElementClick(int position, int flag) {
        // Flag 1 adds the act ID and flag 2 removes it; other flags change nothing. With three IDs
        // held after a tick, the counter reads (3/40). remove drops only the first matching ID, so
        // an ID added twice stays counted once after one untick.
        userConfigActsModel = arrayListSelectedActs.get(position);
        if (flag == 1) {
            arrayListActSelection.add(userConfigActsModel.getID());
            arrayListSelectedActs.get(position).setSelected(true);
            userConfigActsModel.setCount(arrayListActSelection.size());
            txtViewSelectedActCount.setText(Html.fromHtml("(" + userConfigActsModel.getCount() + "/40)"));
        } else if (flag == 2) {
            arrayListActSelection.remove(userConfigActsModel.getID());
            arrayListSelectedActs.get(position).setSelected(false);
            userConfigActsModel.setCount(arrayListActSelection.size());
            txtViewSelectedActCount.setText(Html.fromHtml("(" + userConfigActsModel.getCount() + "/40)"));
        }
    }

    private void setUserSelectedActs() {
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        // IDs are placed in the array by index, in the order they were selected.
        final JSONArray Act = new JSONArray();
        JSONObject jsonBody = new JSONObject();
        try {
            for (int i = 0; i < arrayListActSelection.size(); i++) {
                Act.put(i, arrayListActSelection.get(i));
            }
            jsonBody.put("Email", EmailId.trim());
            jsonBody.put("Acts", Act);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request body is null here because getBody below supplies it; the reply is expected
        // as a JSON array.
        JsonArrayRequest postRequest = new JsonArrayRequest(JsonArrayRequest.Method.POST, DalmeviaConstants.BaseUrl + "/LegalUpdate/SetUserSelectedActs", null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Each element overwrites responseMsg, so only the last Ans counts; an
                            // empty array leaves the value from an earlier reply, or null on the
                            // first.
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonObject = response.getJSONObject(i);
                                responseMsg = jsonObject.getString("Ans");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Only this exact text counts as success; any other text, including a null
                        // message, is shown in the toast.
                        if ("Successfully Configured".equals(responseMsg)) {
                            successs();
                        } else {
                            Toast.makeText(ActSelectionActivity.this, "" + responseMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Covers network failures, HTTP error codes and the timeout, since no
                        // retry is made.
                        Toast.makeText(ActSelectionActivity.this, "Unable to save selection, please try again", Toast.LENGTH_SHORT).show();
                    } }) { @Override public byte[] getBody() { return jsonBody.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8); } };
        // Timeout in milliseconds, so 20 seconds for the single attempt.
        int socketTimeout = 20000;
        // no retries on timeout
        postRequest.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(postRequest);
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatch threads when the screen is destroyed; clearing the
        // field means any later send creates a new queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    private void successs() {
        // The dialog cannot be cancelled, so OK is the only way out; it starts the next screen
        // without finishing this one.
        new AlertDialog.Builder(ActSelectionActivity.this)
                .setTitle("Thank You...")
                .setMessage("You have been successfully registered, click OK to proceed")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(ActSelectionActivity.this, HorizontalNtbActivity.class);
                        startActivity(intent);
                    }
                })
                .create()
                .show();
    }
}
