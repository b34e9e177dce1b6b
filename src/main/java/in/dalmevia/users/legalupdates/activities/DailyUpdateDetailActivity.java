/*
 * Shows one legal daily update: its title, an HTML description with clickable links, the act name,
 * compliance category, type and state. The "Intent" extra chooses where the data comes from.
 * "Dashboard" and "DailyUpdate" pass a serialized model that is shown at once. "Favourites" passes
 * only an item id, which is sent as the Filter of an authenticated POST, and the last entry of the
 * reply is shown. UpdatesTitle and UpdateAct are set on every path that shows data, and they
 * become the subject and text of the share intent.
 */
package in.dalmevia.users.legalupdates.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.constants.DalmeviaConstants;
import in.dalmevia.users.legalupdates.modelsclasses.DailyUpdates;
import in.dalmevia.users.legalupdates.modelsclasses.DashboardSearchModel;
import in.dalmevia.users.legalupdates.modelsclasses.MyFavouriteModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DailyUpdateDetailActivity extends AppCompatActivity {
    TextView mtxtViewDailyTitle, txtDailyDetailsActName, txtDailyDetailsCategory, txtDailyDetailsType, txtDailyDetailsState;
    TextView mtxtViewDescription;
    DailyUpdates dailyUpdates;
    ArrayList<DailyUpdates> arrayListDailyUpdatesData;
    DashboardSearchModel dashboardSearchModel;
    MyFavouriteModel myFavouriteModel;
    private ShareActionProvider mShareActionProvider;
    private SharedPreferences loginNotification;
    /**
     * Header name that getHeaders pairs with Token1 on the Favourites request.
     */
    public static final String authorization = "Authorization";
    /**
     * These are static, so they hold the values read by the most recent onCreate of any instance,
     * and any code using this class can read them; each is null when its key is missing from the
     * "loginNotification" preferences.
     */
    public static String Token1, EmailId, rollid, ProfileName, LoginEmail;
    /**
     * onCreate and onBackPressed both call equals on this, so the launching intent has to supply
     * the "Intent" extra.
     */
    String getIntentData;
    RequestQueue requestQueue;
    /**
     * filter holds the favourite's item id; UpdateAct and UpdatesTitle stay null until some data
     * is shown, so a share made before a Favourites reply arrives carries null extras.
     */
    String filter,UpdateAct,UpdatesTitle;
    private SharedPreferences updatelogin;
    private SharedPreferences notificationCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_dailyupdate_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Update details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(R.color.indigo));
        loginNotification = getSharedPreferences("loginNotification", Context.MODE_PRIVATE);
        updatelogin = getSharedPreferences("updatelogin", Context.MODE_PRIVATE);
        notificationCount = getSharedPreferences("notificationCount", Context.MODE_PRIVATE);
        // A missing key yields null; getParams trims EmailId, so the Favourites path needs "email"
        // to be stored.
        rollid = loginNotification.getString("role", null);
        EmailId = loginNotification.getString("email", null);
        Token1 = loginNotification.getString("token", null);
        ProfileName = loginNotification.getString("name", null);
        LoginEmail = loginNotification.getString("lemail", null);

        mtxtViewDescription = findViewById(R.id.txtDailyDetailsDesc);
        mtxtViewDailyTitle = findViewById(R.id.txtDailyDetailsTitle);
        txtDailyDetailsActName = findViewById(R.id.txtDailyDetailsActName);
        txtDailyDetailsCategory = findViewById(R.id.txtDailyDetailsCategory);
        txtDailyDetailsType = findViewById(R.id.txtDailyDetailsType);
        txtDailyDetailsState = findViewById(R.id.txtDailyDetailsState);

        arrayListDailyUpdatesData = new ArrayList<>();

        Intent intent = getIntent();
        getIntentData = intent.getStringExtra("Intent");
        // The values tested here and below are distinct, so at most one branch runs; any other
        // value leaves the views with their layout text.
        if (getIntentData.equals("Dashboard")) {
            dashboardSearchModel = (DashboardSearchModel) intent.getSerializableExtra("dailyUpdates");
            mtxtViewDailyTitle.setText(dashboardSearchModel.getTitle());
            // The description is parsed as HTML behind a bold label, and the movement method on
            // the next line makes its links respond to taps.
            mtxtViewDescription.setText(Html.fromHtml("<b>Description: </b>" + dashboardSearchModel.getDescription()));
            mtxtViewDescription.setMovementMethod(LinkMovementMethod.getInstance());
            txtDailyDetailsActName.setText(dashboardSearchModel.getActName());
            txtDailyDetailsCategory.setText(dashboardSearchModel.getComplianceCategoryName());
            txtDailyDetailsType.setText(dashboardSearchModel.getComplianceTypeName());
            txtDailyDetailsState.setText(dashboardSearchModel.getState());
            // Kept for the share action in onCreateOptionsMenu.
            UpdatesTitle = dashboardSearchModel.getTitle();
            UpdateAct = dashboardSearchModel.getActName();
        }
        if (getIntentData.equals("DailyUpdate")) {
            dailyUpdates = (DailyUpdates) intent.getSerializableExtra("dailyUpdates");
            mtxtViewDailyTitle.setText(dailyUpdates.getTitle());
            mtxtViewDescription.setText(Html.fromHtml("<b>Description: </b>" + dailyUpdates.getDescription()));
            mtxtViewDescription.setMovementMethod(LinkMovementMethod.getInstance());
            txtDailyDetailsActName.setText(dailyUpdates.getActName());
            txtDailyDetailsCategory.setText(dailyUpdates.getComplianceCategoryName());
            txtDailyDetailsType.setText(dailyUpdates.getComplianceTypeName());
            txtDailyDetailsState.setText(dailyUpdates.getState());
            UpdatesTitle = dailyUpdates.getTitle();
            UpdateAct = dailyUpdates.getActName();
        }else if (getIntentData.equals("Favourites")) {
            // A favourite only carries the item id, so the details are loaded from the server
            myFavouriteModel = (MyFavouriteModel) intent.getSerializableExtra("favourites");
            // The item id becomes the Filter parameter of the request built in
            // ViewDailyUpdatesAll.
            filter = myFavouriteModel.getItemID();
            ViewDailyUpdatesAll();
        }
    }
    /**
     * Posts to BaseUrl plus the daily update path with an Authorization header from Token1; only
     * Email and Filter carry values. Volley calls onResponse on the main thread, so the views can
     * be updated there directly.
     */
    private void ViewDailyUpdatesAll() {
        final StringRequest postRequest = new StringRequest(Request.Method.POST,
                DalmeviaConstants.BaseUrl + "/LegalUpdate/GetLegalUpdateDailyupdateData",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject responseObject = new JSONObject(response);
                            // Expects a reply shaped like {"Alllist":[{"_source":{...}}]}; a
                            // missing key or a wrong type throws JSONException, which is caught
                            // below after any earlier entries have been added.
                            JSONArray jsonArray = responseObject.getJSONArray("Alllist");
                            // Each pass replaces dailyUpdates, so after the loop it holds the last
                            // entry of "Alllist", and that entry is what showDailyUpdate displays.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // If an entry throws part way through, dailyUpdates still refers
                                // to this partly filled object, and the null check below lets
                                // showDailyUpdate display it.
                                dailyUpdates = new DailyUpdates();
                                JSONObject hit = jsonArray.getJSONObject(i);
                                JSONObject source = hit.getJSONObject("_source");
                                dailyUpdates.setID(source.getInt("id"));
                                // Numeric fields are read with getInt and then stored as strings;
                                // a non-numeric value throws.
                                dailyUpdates.setDailyUpdateID(String.valueOf(source.getInt("dailyupdateid")));
                                dailyUpdates.setTitle(source.getString("title"));
                                dailyUpdates.setDescription(source.getString("description"));
                                dailyUpdates.setCreatedDate(source.getString("createddate"));
                                dailyUpdates.setActID(String.valueOf(source.getInt("actid")));
                                dailyUpdates.setComplianceTypeId(String.valueOf(source.getInt("compliancetypeid")));
                                dailyUpdates.setComplianceCategoryId(String.valueOf(source.getInt("compliancecategoryid")));
                                dailyUpdates.setStateID(String.valueOf(source.getInt("stateid")));
                                dailyUpdates.setActName(source.getString("actname"));
                                dailyUpdates.setComplianceTypeName(source.getString("compliancetypename"));
                                dailyUpdates.setComplianceCategoryName(source.getString("compliancecategoryname"));
                                dailyUpdates.setState(source.getString("state"));
                                dailyUpdates.setIsmyfavourite(source.getString("ismyfavourite"));
                                arrayListDailyUpdatesData.add(dailyUpdates);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // dailyUpdates stays null on this path when "Alllist" is empty or parsing
                        // fails before the first entry, and in that case the screen keeps its
                        // layout text.
                        if (dailyUpdates != null) {
                            showDailyUpdate();
                        }
                    }
                }
                , new Response.ErrorListener() {
            // Network and server errors are ignored, so the screen keeps its layout text.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put(authorization, Token1);
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The unused filters are sent as empty strings rather than left out.
                Map<String, String> params = new HashMap<String, String>();
                params.put("Email", EmailId.trim());
                params.put("Type", "");
                params.put("Category", "");
                params.put("States", "");
                params.put("ActName", "");
                params.put("Filter", filter.trim());
                params.put("pagenumber", "");
                return params;
            }
        };
        // A 25000 ms timeout with 0 retries means one attempt that fails after 25 seconds without
        // a reply.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(25000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Stored in a field so that onDestroy can stop it.
        requestQueue =Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(postRequest);

    }

    /**
     * Fills the same views as the "DailyUpdate" branch of onCreate from dailyUpdates, which must
     * be non-null.
     */
    private void showDailyUpdate() {
        mtxtViewDailyTitle.setText(dailyUpdates.getTitle());
        mtxtViewDescription.setText(Html.fromHtml("<b>Description: </b>" + dailyUpdates.getDescription()));
        mtxtViewDescription.setMovementMethod(LinkMovementMethod.getInstance());
        txtDailyDetailsActName.setText(dailyUpdates.getActName());
        txtDailyDetailsCategory.setText(dailyUpdates.getComplianceCategoryName());
        txtDailyDetailsType.setText(dailyUpdates.getComplianceTypeName());
        txtDailyDetailsState.setText(dailyUpdates.getState());
        UpdatesTitle = dailyUpdates.getTitle();
        UpdateAct = dailyUpdates.getActName();
    }


    @Override
    protected void onDestroy() {
        // requestQueue is null unless the Favourites path started a request.
        if (requestQueue != null) {
            // Stopping the queue halts its dispatch threads, so requests still waiting are not
            // processed after the activity is gone.
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The download item is hidden; only sharing is offered.
        getMenuInflater().inflate(R.menu.compliance_action_menu, menu);
        MenuItem downloadItem = menu.findItem(R.id.action_download);
        final MenuItem myActionMenuItem = menu.findItem(R.id.action_share);
        downloadItem.setVisible(false);
        mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(myActionMenuItem);
        // The click listener builds its own ACTION_SEND intent and returns true to consume the
        // click. For example, a title "New rule" and an act "Factories Act" are shared with "New
        // rule" as the subject and "Factories Act" as the text.
        myActionMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, UpdatesTitle);
                sendIntent.putExtra(Intent.EXTRA_TEXT, UpdateAct);
                startActivity(Intent.createChooser(sendIntent, "Share via"));
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves the same as the back button.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Coming from "DailyUpdate", back opens HorizontalNtbActivity with position 2 and
        // shouldback true, and neither super nor finish is called here; other sources use the
        // normal back behaviour.
        if (getIntentData.equals("DailyUpdate")) {
            Intent intent = new Intent(DailyUpdateDetailActivity.this, HorizontalNtbActivity.class);
            intent.putExtra("position", 2);
            intent.putExtra("shouldback", true);
            startActivity(intent);
        }
        else {
            super.onBackPressed();
        }
    }
}
