/*
 * Shows the signed-in user's watchlist under three tabs: acts, compliances and daily updates. On
 * creation it reads session values from shared preferences and binds one adapter to one shared
 * list. It then sends two requests back to back, one that tallies rows per type into the header
 * counters and one that fills the list for the default "Act" tab. Tapping a tab header sets Tab,
 * recolours the headers and refetches the whole watchlist, keeping only that tab's type; a
 * response for a tab no longer selected is dropped. Adapter clicks come back through
 * onNewElementClick: type 1 opens a detail screen, and type 2 posts a removal whose success zeroes
 * the counters and reloads both the counts and the current tab.
 */
package in.dalmevia.users.legalupdates.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.gmail.samehadar.iosdialog.IOSDialog;
import com.google.android.material.snackbar.Snackbar;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.adapters.AdapterMyWatchlist;
import in.dalmevia.users.legalupdates.constants.DalmeviaConstants;
import in.dalmevia.users.legalupdates.interfaces.OnNewElementClick;
import in.dalmevia.users.legalupdates.modelsclasses.MyFavouriteModel;
import in.dalmevia.users.legalupdates.modelsclasses.SendFavouriteData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyWatchlistActivity extends AppCompatActivity implements OnNewElementClick {

    /**
     * Filled in onCreate from the "loginNotification" preferences, with null for any absent key;
     * because they are static, the values outlive this instance and are overwritten by each later
     * onCreate. The three fetch methods call EmailId.trim() when building the body, so they need
     * EmailId to be non-null.
     */
    public static String rollid;
    public static String EmailId;
    public static String Token1;
    public static String ProfileName;
    public static String LoginEmail;
    /**
     * These three are written by onNewElementClick (type 2) just before SendFavouriteData copies
     * them into its request.
     */
    String ID;
    String CType;
    String IsMyFavourite;


    /**
     * The adapter holds arrayListMyFavourite by reference, so every method mutates that list in
     * place and then calls notifyDataSetChanged; assigning a new list object would leave the
     * adapter showing the old one.
     */
    AdapterMyWatchlist mainAdapter;
    /**
     * Created lazily by whichever request method runs first, then shared by all later requests
     * from this activity.
     */
    RequestQueue requestQueue;
    RecyclerView recyclerViewMyFavourites;
    ArrayList<MyFavouriteModel> arrayListMyFavourite;
    ArrayList<MyFavouriteModel> arrayListMyFavouriteAct;
    ArrayList<MyFavouriteModel> arrayListMyFavouriteCompliance;
    ArrayList<MyFavouriteModel> arrayListMyFavouriteDailyUpdates;
    /**
     * OutPut is the raw reply with its first and last characters cut off; for example the
     * 8-character reply "Update" in quotes becomes Update via substring(1, 7).
     */
    String OutPut;
    /**
     * Per-type tallies that only getMyFavouriteDetails increments, adding to whatever they already
     * hold; success() zeroes them before recounting. Newsletter rows increment news, which no view
     * here displays.
     */
    int act;
    int daily;
    int compliance;
    int news;
    String msgResponse;
    /**
     * The selected tab, one of "Act", "Compliance" or "DailyUpdates"; each list response checks it
     * before touching the list. The tab value "DailyUpdates" is matched against rows whose CType
     * is "DailyUpdate".
     */
    String Tab = "Act";

    MyFavouriteModel myFavouriteModel;


    /**
     * Header name under which Token1 is sent, unchanged, on every request.
     */
    public static final String authorization = "Authorization";

    TextView ActsWatchlistCount, DailyUpdatesWatchlistCount, ComplianceWatchlistCount;
    LinearLayout layoutFavActsCount, layoutFavDailyUpdatesCount, layoutFavCompliancesCount;

    private SharedPreferences loginNotification;
    private SharedPreferences notificationCount;
    private SharedPreferences updatelogin;

    /**
     * Shown only by getMyFavouriteDetails, and dismissed on both its success and error paths,
     * including after a JSON parse failure.
     */
    IOSDialog iosDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_watch_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.indigo));
        toolbar.setElevation(0);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        getSupportActionBar().setElevation(0);
        // Enable the Up button
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("My Watchlist");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Three preference files are opened, but only loginNotification is read in this activity.
        loginNotification = getSharedPreferences("loginNotification", MODE_PRIVATE);
        updatelogin = getSharedPreferences("updatelogin", MODE_PRIVATE);
        notificationCount = getSharedPreferences("notificationCount", MODE_PRIVATE);

        // getString with a null default leaves a field null when the key was never stored, for
        // example before any login has saved it.
        rollid = loginNotification.getString("role", null);
        EmailId = loginNotification.getString("email", null);
        Token1 = loginNotification.getString("token", null);
        ProfileName = loginNotification.getString("name", null);
        LoginEmail = loginNotification.getString("lemail", null);


        //initialize spinner

        iosDialog = new IOSDialog.Builder(this)
                .setTitle("Loading...")
                .setTitleColorRes(R.color.white)
                .setSpinnerColorRes(R.color.white)
                .build();

        // All four lists are allocated, but only arrayListMyFavourite is bound to the adapter and
        // filled by the fetch methods.
        arrayListMyFavourite = new ArrayList<>();
        arrayListMyFavouriteAct = new ArrayList<>();
        arrayListMyFavouriteCompliance = new ArrayList<>();
        arrayListMyFavouriteDailyUpdates = new ArrayList<>();

        layoutFavDailyUpdatesCount = findViewById(R.id.layoutFavDailyUpdatesCount);
        layoutFavCompliancesCount = findViewById(R.id.layoutFavCompliancesCount);
        layoutFavActsCount = findViewById(R.id.layoutFavActsCount);

        ActsWatchlistCount = findViewById(R.id.ActWatchlistCount);
        ComplianceWatchlistCount = findViewById(R.id.ComplianceWatchlistCount);
        DailyUpdatesWatchlistCount = findViewById(R.id.DailyUpdatesWatchlistCount);

        recyclerViewMyFavourites = findViewById(R.id.recyclerViewMyFavorites);

        // Passing this as the third argument routes row clicks back to onNewElementClick with the
        // row position and a click type.
        mainAdapter = new AdapterMyWatchlist(MyWatchlistActivity.this, arrayListMyFavourite, this);
        recyclerViewMyFavourites.setAdapter(mainAdapter);
        recyclerViewMyFavourites.setLayoutManager(new LinearLayoutManager(MyWatchlistActivity.this));

        //code for My watchlist tab
        getMyFavouriteDetails();
        // Both requests are in flight at once and may finish in either order. If the Act list
        // arrives first, it writes the counters while they still read 0, and the count response
        // then corrects them.
        getMyFavouriteDetailsActs();


        // This initial highlight matches the default Tab value "Act", so the screen opens with the
        // acts header selected.
        layoutFavActsCount.setBackground(new ColorDrawable(getResources().getColor(R.color.yellow100)));

        // Each header listener follows the same steps: set Tab first, so a response for an older
        // tab is ignored, then recolour all three headers, clear the list and refetch.
        layoutFavActsCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tab = "Act";
                layoutFavActsCount.setBackground(new ColorDrawable(getResources().getColor(R.color.yellow100)));
                layoutFavCompliancesCount.setBackground(new ColorDrawable(getResources().getColor(R.color.Gray200)));
                layoutFavDailyUpdatesCount.setBackground(new ColorDrawable(getResources().getColor(R.color.Gray200)));

                // The response handler clears the list again before filling it. This clear only
                // empties the backing list while the request is in flight.
                arrayListMyFavourite.clear();
                getMyFavouriteDetailsActs();

            }
        });

        layoutFavCompliancesCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tab = "Compliance";
                layoutFavActsCount.setBackground(new ColorDrawable(getResources().getColor(R.color.Gray200)));
                layoutFavCompliancesCount.setBackground(new ColorDrawable(getResources().getColor(R.color.yellow100)));
                layoutFavDailyUpdatesCount.setBackground(new ColorDrawable(getResources().getColor(R.color.Gray200)));

                arrayListMyFavourite.clear();
                getMyFavouriteDetailsCompliances();
            }
        });

        layoutFavDailyUpdatesCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tab = "DailyUpdates";
                layoutFavActsCount.setBackground(new ColorDrawable(getResources().getColor(R.color.Gray200)));
                layoutFavCompliancesCount.setBackground(new ColorDrawable(getResources().getColor(R.color.Gray200)));
                layoutFavDailyUpdatesCount.setBackground(new ColorDrawable(getResources().getColor(R.color.yellow100)));

                arrayListMyFavourite.clear();
                getMyFavouriteDetailsDailyUpdates();
            }
        });
    }

    /**
     * Posts one add-or-remove request for the row chosen in onNewElementClick, sending the email,
     * item ID, CType and IsMyFavourite as form fields. Success is a reply that, once unwrapped,
     * equals "Update" or "update"; that triggers success(). Any other reply shows "Server Error".
     */
    private void SendFavouriteData() {
        final String itemId = ID;
        final String cType = CType;
        final String isMyFavourite = IsMyFavourite;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, DalmeviaConstants.BaseUrl + "/LegalUpdate/GetLegalUpdateMyFavouriteAddOrRemove",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        SendFavouriteData sendFavouriteData = new SendFavouriteData();

                        msgResponse = response;
                        // A reply shorter than two characters makes substring throw inside this
                        // listener before any toast is shown.
                        OutPut = msgResponse.substring(1,msgResponse.length() - 1);
                        sendFavouriteData.setMessage(OutPut);
                        System.out.println(OutPut);

                        // The match is exact apart from the case of the first letter; for example
                        // "UPDATE" or an unwrapped reply with spaces falls into the "Server Error"
                        // branch.
                        if (sendFavouriteData.getMessage().equals("Update") || sendFavouriteData.getMessage().equals("update")) {

                            success();
                        } else {
                            Toast.makeText(getApplicationContext(), "Server Error", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // A timeout or HTTP error shows Server Error. The row stays in the list.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "Server Error", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Email", EmailId);
                params.put("ItemID", itemId);
                params.put("CType", cType);
                params.put("IsMyFavourite", isMyFavourite);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(authorization, Token1);
                return params;
            }
        };
        // A 20000 ms timeout with 0 retries, so this POST is sent at most once; the same policy is
        // used by every request in this activity.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(MyWatchlistActivity.this);
        requestQueue.add(stringRequest);
    }

    /**
     * Runs after a confirmed removal. The counters must be zeroed because getMyFavouriteDetails
     * adds to them: with 3 acts and one removed, skipping the reset would show 3 + 2 = 5 instead
     * of 2. It then reloads only the list for the tab currently in Tab.
     */
    private void success() {
        Toast.makeText(getApplicationContext(), "Item remove from watchlist", Toast.LENGTH_SHORT).show();
        arrayListMyFavourite.clear();
        act=0;
        compliance=0;
        news=0;
        daily=0;
        getMyFavouriteDetails();

        if(Tab.equals("Act")){
            getMyFavouriteDetailsActs();
        }
        else if(Tab.equals("Compliance")){
            getMyFavouriteDetailsCompliances();
        }
        else if(Tab.equals("DailyUpdates")){
            getMyFavouriteDetailsDailyUpdates();
        }
    }

    /**
     * Fetches every watchlist row for the email and tallies rows by CType into act, news, daily
     * and compliance. The models it builds are not added to any list, so this request only updates
     * the counters. It does not reset them itself; callers other than onCreate must zero them
     * first.
     */
    private void getMyFavouriteDetails() {
        //In getMyFavouriteDetails I have set count data...
        iosDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, DalmeviaConstants.BaseUrl + "/LegalUpdate/GetLegalUpdateMyFavouriteDetails",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //This code is executed if the server responds, whether or not the response contains data.
                        //The String 'response' contains the server's response.
                        try {

                            // If the reply is not a JSON array, the catch skips the counter update
                            // and the dialog is still dismissed at the end.
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {

                                myFavouriteModel = new MyFavouriteModel();
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                myFavouriteModel.setUserID(jsonObject.getString("UserID"));
                                myFavouriteModel.setItemID(jsonObject.getString("ItemID"));
                                myFavouriteModel.setCType(jsonObject.getString("CType"));

                                // CType is compared exactly and case-sensitively; a row with any
                                // other value is counted in none of the four tallies.
                                if(myFavouriteModel.getCType().equals("Act")){
                                    act++;
                                }
                                else if(myFavouriteModel.getCType().equals("Newsletter")){
                                    news++;
                                }
                                else if(myFavouriteModel.getCType().equals("DailyUpdate")){
                                    daily++;
                                }
                                else if(myFavouriteModel.getCType().equals("Compliance")){
                                    compliance++;
                                }


                                myFavouriteModel.setTitle(jsonObject.getString("Title"));

                            }

                            // Appending "" turns the int into text; TextView.setText(int) would
                            // treat the number as a string resource ID.
                            ActsWatchlistCount.setText(act+"");
                            ComplianceWatchlistCount.setText(compliance+"");
                            DailyUpdatesWatchlistCount.setText(daily+"");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Sits after the try/catch, so the spinner closes whether parsing
                        // succeeded or failed.
                        iosDialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //This code is executed if there is an error.
                        iosDialog.dismiss();
                    }
                }

        ) {


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Creating parameters
                Map<String, String> params = new HashMap<>();
                //Adding parameters to request
                params.put("Email", EmailId.trim());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                //Creating parameters
                Map<String, String> params = new HashMap<>();
                params.put(authorization, Token1);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);

    }

    /**
     * Uses the same endpoint and body as the count request but keeps only rows whose CType is
     * "Act". It reads the counters without changing them. A network error shows "Server Error"
     * instead of the empty-list Snackbar.
     */
    private void getMyFavouriteDetailsActs() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, DalmeviaConstants.BaseUrl + "/LegalUpdate/GetLegalUpdateMyFavouriteDetails",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //This code is executed if the server responds, whether or not the response contains data.
                        //The String 'response' contains the server's response.
                        try {

                            // Drops a stale reply. For example, if the user taps Compliance before
                            // this reply arrives, Tab is no longer "Act", so the act rows do not
                            // overwrite the compliance list. Returning here also skips the
                            // empty-list Snackbar.
                            if (!Tab.equals("Act")) {
                                return;
                            }
                            // Clearing on each reply keeps rows from being duplicated when two
                            // requests for the same tab overlap, such as a double tap on the
                            // header.
                            arrayListMyFavourite.clear();
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {


                                myFavouriteModel = new MyFavouriteModel();
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                myFavouriteModel.setUserID(jsonObject.getString("UserID"));
                                myFavouriteModel.setItemID(jsonObject.getString("ItemID"));
                                myFavouriteModel.setTitle(jsonObject.getString("Title"));
                                myFavouriteModel.setCType(jsonObject.getString("CType"));

                                if (myFavouriteModel.getCType().equals("Act")) {
                                    arrayListMyFavourite.add(myFavouriteModel);
                                }

                            }

                            // Notifying after the whole loop redraws the list once per reply, not
                            // once per added row.
                            mainAdapter.notifyDataSetChanged();
                            // Shows the counters as they stand; they may still be 0 if the count
                            // request has not answered yet.
                            ActsWatchlistCount.setText(act+"");
                            ComplianceWatchlistCount.setText(compliance+"");
                            DailyUpdatesWatchlistCount.setText(daily+"");

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }


                        // The empty message also shows after a parse failure. A network error
                        // shows Server Error from the error listener.
                        if (arrayListMyFavourite.size() == 0) {
                            // The action has a null listener, so tapping "Action" only dismisses
                            // the Snackbar.
                            Snackbar.make(recyclerViewMyFavourites, "No Records Found...", Snackbar.LENGTH_LONG)
                                    .setAction("Action", null).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "Server Error", Toast.LENGTH_SHORT).show();
                    }
                }

        ) {


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Creating parameters
                Map<String, String> params = new HashMap<>();
                //Adding parameters to request
                params.put("Email", EmailId.trim());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                //Creating parameters
                Map<String, String> params = new HashMap<>();
                params.put(authorization, Token1);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Same flow as getMyFavouriteDetailsActs, except that it answers only while Tab is
     * "Compliance" and keeps rows whose CType is "Compliance".
     */
    private void getMyFavouriteDetailsCompliances() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, DalmeviaConstants.BaseUrl + "/LegalUpdate/GetLegalUpdateMyFavouriteDetails",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //This code is executed if the server responds, whether or not the response contains data.
                        //The String 'response' contains the server's response.
                        try {

                            // A reply that arrives after the user has switched away from the
                            // compliance tab is ignored, leaving the newer tab's rows in place.
                            if (!Tab.equals("Compliance")) {
                                return;
                            }
                            arrayListMyFavourite.clear();
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {


                                myFavouriteModel = new MyFavouriteModel();
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                myFavouriteModel.setUserID(jsonObject.getString("UserID"));
                                myFavouriteModel.setItemID(jsonObject.getString("ItemID"));
                                myFavouriteModel.setTitle(jsonObject.getString("Title"));
                                myFavouriteModel.setCType(jsonObject.getString("CType"));


                                if (myFavouriteModel.getCType().equals("Compliance")) {
                                    arrayListMyFavourite.add(myFavouriteModel);
                                }


                            }

                            mainAdapter.notifyDataSetChanged();
                            ActsWatchlistCount.setText(act+"");
                            ComplianceWatchlistCount.setText(compliance+"");
                            DailyUpdatesWatchlistCount.setText(daily+"");

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }


                        // Also reached after a parse failure, since the list was cleared before
                        // parsing began.
                        if (arrayListMyFavourite.size() == 0) {
                            Snackbar.make(recyclerViewMyFavourites, "No Records Found...", Snackbar.LENGTH_LONG)
                                    .setAction("Action", null).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "Server Error", Toast.LENGTH_SHORT).show();
                    }
                }

        ) {


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Creating parameters
                Map<String, String> params = new HashMap<>();
                //Adding parameters to request
                params.put("Email", EmailId.trim());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                //Creating parameters
                Map<String, String> params = new HashMap<>();
                params.put(authorization, Token1);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Same flow as the other tab loaders; the tab guard compares with "DailyUpdates", while the
     * row filter compares CType with "DailyUpdate".
     */
    private void getMyFavouriteDetailsDailyUpdates() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, DalmeviaConstants.BaseUrl + "/LegalUpdate/GetLegalUpdateMyFavouriteDetails",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //This code is executed if the server responds, whether or not the response contains data.
                        //The String 'response' contains the server's response.
                        try {

                            // A reply that arrives after the user has left the daily updates tab
                            // ends here without changing the list.
                            if (!Tab.equals("DailyUpdates")) {
                                return;
                            }
                            arrayListMyFavourite.clear();
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {


                                myFavouriteModel = new MyFavouriteModel();
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                myFavouriteModel.setUserID(jsonObject.getString("UserID"));
                                myFavouriteModel.setItemID(jsonObject.getString("ItemID"));
                                myFavouriteModel.setCType(jsonObject.getString("CType"));
                                myFavouriteModel.setTitle(jsonObject.getString("Title"));

                                if(myFavouriteModel.getCType().equals("DailyUpdate")){
                                    arrayListMyFavourite.add(myFavouriteModel);
                                }

                            }

                            mainAdapter.notifyDataSetChanged();
                            ActsWatchlistCount.setText(act+"");
                            ComplianceWatchlistCount.setText(compliance+"");
                            DailyUpdatesWatchlistCount.setText(daily+"");

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }


                        if (arrayListMyFavourite.size() == 0) {
                            Snackbar.make(recyclerViewMyFavourites, "No Records Found...", Snackbar.LENGTH_LONG)
                                    .setAction("Action", null).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "Server Error", Toast.LENGTH_SHORT).show();
                    }
                }

        ) {


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Creating parameters
                Map<String, String> params = new HashMap<>();
                //Adding parameters to request
                params.put("Email", EmailId.trim());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                //Creating parameters
                Map<String, String> params = new HashMap<>();
                params.put(authorization, Token1);
                return params;
            }
        };
        // Uses the same single-attempt 20-second policy, so a slow server gives one timeout and a
        // "Server Error" toast.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    //Back Button on toolbar
    @Override
    public boolean onSupportNavigateUp() {
        // Sends the toolbar Up button through onBackPressed, so both exits lead to the same
        // screen.
        onBackPressed();
        return true;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The position indexes arrayListMyFavourite as it is at the moment of the click. Type 1 opens
     * a detail screen chosen by CType, passing the model under "favourites" with "Intent" set to
     * "Favourites". Type 2 asks the server to remove the row. Other types, and type-1 rows of any
     * other CType such as Newsletter, do nothing.
     */
    @Override
    public void onNewElementClick(int position, int type) {
        // Kept in the shared field that the fetch loops also overwrite, so its value here is only
        // valid during this click.
        myFavouriteModel = arrayListMyFavourite.get(position);
        if(type == 1) {

            if (myFavouriteModel.getCType().equals("Act")) {
                // Act rows open AllCompliancesActivity, and compliance rows open
                // AllCompliancesDetailsActivity.
                Intent intent = new Intent(MyWatchlistActivity.this, AllCompliancesActivity.class);
                intent.putExtra("Intent", "Favourites");
                // putExtra accepts the model only because MyFavouriteModel is Serializable or
                // Parcelable; the receiving screen reads it under the same key.
                intent.putExtra("favourites", myFavouriteModel);
                startActivity(intent);

            } else if (myFavouriteModel.getCType().equals("DailyUpdate")) {
                Intent intent = new Intent(MyWatchlistActivity.this, DailyUpdateDetailActivity.class);
                intent.putExtra("Intent", "Favourites");
                intent.putExtra("favourites", myFavouriteModel);
                startActivity(intent);

            } else if (myFavouriteModel.getCType().equals("Compliance")) {
                Intent intent = new Intent(MyWatchlistActivity.this, AllCompliancesDetailsActivity.class);
                intent.putExtra("Intent", "Favourites");
                intent.putExtra("favourites", myFavouriteModel);
                startActivity(intent);
            }

        }
        else if(type == 2){
            // SendFavouriteData() copies ID, CType and IsMyFavourite when it is called, so a later
            // tap before the send does not change this request.
            ID= arrayListMyFavourite.get(position).getItemID();
            CType = arrayListMyFavourite.get(position).getCType();
            // Always sends "true" from this screen, the value paired here with the item to take
            // off the watchlist.
            IsMyFavourite ="true";

            SendFavouriteData();
            // This redraws the unchanged list; the row disappears only when success() has reloaded
            // the tab from the server.
            mainAdapter.notifyDataSetChanged();

        }
    }

    /**
     * super.onBackPressed finishes this activity first; it then starts HorizontalNtbActivity, so
     * leaving this screen always lands there, not on whichever screen opened it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent intent = new Intent(MyWatchlistActivity.this, HorizontalNtbActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // addFlags keeps CLEAR_TOP from the line above; CLEAR_TASK alone has no effect without
        // NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // Calls finish() again after the new screen is started, which ends this activity whatever
        // super.onBackPressed did.
        finish();
    }
}
