/*
 * Shows the compliances of one act as a paged list fetched by POST from the backend, with
 * on-device text filtering and watchlist toggling. onCreate reads session values from shared
 * preferences and the act from the intent extra chosen by the "Intent" string, then loads page 1.
 * Scrolling to the end loads further pages, which are appended to one shared list under the
 * isLoading, isLastPage and Page_number state. Typing a search builds a filtered copy and sets
 * flag, so item clicks map positions through it. Closing the search reloads from page 1, and a
 * failed watchlist request restores the local flag.
 */
package in.dalmevia.users.legalupdates.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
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

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.adapters.AdapterUserCompliances;
import in.dalmevia.users.legalupdates.constants.DalmeviaConstants;
import in.dalmevia.users.legalupdates.interfaces.OnNewItemClick;
import in.dalmevia.users.legalupdates.interfaces.OnNewItemDataClick;
import in.dalmevia.users.legalupdates.modelsclasses.DashboardSearchModel;
import in.dalmevia.users.legalupdates.modelsclasses.GetAssignedActModel;
import in.dalmevia.users.legalupdates.modelsclasses.GetMyActsModel;
import in.dalmevia.users.legalupdates.modelsclasses.MyFavouriteModel;
import in.dalmevia.users.legalupdates.modelsclasses.SendFavouriteData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllCompliancesActivity extends AppCompatActivity implements OnNewItemClick,
        SearchView.OnQueryTextListener, SearchView.OnCloseListener, View.OnAttachStateChangeListener, OnNewItemDataClick {

    /**
     * Static, so it outlives this instance. onCreate replaces it with a fresh list that the
     * adapter is built on, and each loaded page is appended here.
     */
    static ArrayList<GetMyActsModel> arrayListUserCompliances;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    TextView txtViewCompliancesTitle, txtViewActType, txtViewActName;
    String MyActsId, getIntentdata;
    IOSDialog iosDialog;
    AdapterUserCompliances adapterUserCompliances;
    String url, ID, CType, IsMyFavourite;
    SearchView searchView;
    /**
     * Filtered subset built by onQueryTextChange. Adapter positions index into it only while flag
     * is 1.
     */
    ArrayList<GetMyActsModel> mMyActs;
    GetMyActsModel getMyActsModel;
    RequestQueue requestQueue;
    ImageView imgViewAddToFavorite;
    private SharedPreferences updatelogin;
    String msgResponse, OutPut;
    /**
     * 0 while the full list is shown, 1 after any search text change. It decides which list an
     * adapter position refers to.
     */
    int flag = 0;
    ArrayList<GetMyActsModel> newArrayList;
    private SharedPreferences SetPin;
    /**
     * Session values loaded in onCreate. Token1 goes out as the Authorization header and EmailId
     * as the "Email" parameter of both requests.
     */
    public static String Pin, rollid, EmailId, Token1, LoginEmail, ProfileName;
    /**
     * Holds the last value passed to OnNewItemDataClick.
     */
    int fav;
    String skey = "";
    /**
     * Lowercased search text, used for local filtering and also sent as "Filter" with every page
     * request, including pages loaded while a search is active.
     */
    String Searchkey = "";
    /**
     * Copy of MyActsId, sent as the "ActID" parameter.
     */
    String ActID = "";
    private SharedPreferences loginNotification;
    /**
     * 1-based page sent as "pagenumber". It grows by scrolling; closing the search resets it.
     */
    int Page_number = 1;
    /**
     * True from the moment a page request is queued until its response or error arrives, so the
     * scroll listener cannot request the same page twice.
     */
    boolean isLoading = false;
    /**
     * Set when a page comes back as an empty array, which stops further scroll loading until
     * onClose clears it.
     */
    boolean isLastPage = false;
    public static final String authorization = "Authorization";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_assignedusercompliances);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Compliances");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setTitleTextColor(getResources().getColor(R.color.indigo));

        loginNotification = getSharedPreferences("loginNotification", MODE_PRIVATE);
        SetPin = getSharedPreferences("setpin", MODE_PRIVATE);
        updatelogin = getSharedPreferences("updatelogin", MODE_PRIVATE);

        Pin = SetPin.getString("pin", null);
        rollid = loginNotification.getString("role", null);
        EmailId = loginNotification.getString("email", null);
        Token1 = loginNotification.getString("token", null);
        ProfileName = loginNotification.getString("name", null);
        LoginEmail = loginNotification.getString("lemail", null);

        txtViewCompliancesTitle = findViewById(R.id.txtViewCompliancesTitle);
        txtViewActType = findViewById(R.id.txtViewActType);
        txtViewActName = findViewById(R.id.txtViewActName);
        imgViewAddToFavorite = findViewById(R.id.imgViewAddToFavorite);

        final Intent intent = getIntent();
        getIntentdata = intent.getStringExtra("Intent");
        // The "Intent" extra names the calling screen and picks both the model class read from the
        // extras and the screen onBackPressed returns to. The "Favourites" branch reads a
        // different extra key and sets neither the act type nor the star.
        if (getIntentdata.equals("Dashboard")) {
            DashboardSearchModel dashboardSearchModel = (DashboardSearchModel) intent.getSerializableExtra("MyActs");
            MyActsId = dashboardSearchModel.getActID();
            txtViewActName.setText(dashboardSearchModel.getActName());
            txtViewActType.setText(dashboardSearchModel.getComplianceCategoryName());
        } else if (getIntentdata.equals("AllActs")) {
            GetMyActsModel allActs = (GetMyActsModel) intent.getSerializableExtra("MyActs");
            MyActsId = allActs.getActID();
            txtViewActName.setText(allActs.getActName());
            txtViewActType.setText(allActs.getComplianceCategoryName());
            // A flag of "1" shows the empty star, matching OnNewItemDataClick, where "1" means the
            // item is not on the watchlist.
            if (allActs.getIsMyFavourite().equals("1")) {
                imgViewAddToFavorite.setImageResource(R.drawable.ic_star_empty);
            } else {
                imgViewAddToFavorite.setImageResource(R.drawable.ic_star_filled);
            }
        } else if (getIntentdata.equals("MyActs")) {
            GetAssignedActModel getAssignedActs = (GetAssignedActModel) intent.getSerializableExtra("MyActs");
            MyActsId = getAssignedActs.getActID();
            txtViewActName.setText(getAssignedActs.getActName());
            txtViewActType.setText(getAssignedActs.getComplianceCategoryName());
            if (getAssignedActs.getIsMyFavourite().equals("1")) {
                imgViewAddToFavorite.setImageResource(R.drawable.ic_star_empty);
            } else {
                imgViewAddToFavorite.setImageResource(R.drawable.ic_star_filled);
            }
        } else if (getIntentdata.equals("Favourites")) {
            MyFavouriteModel myFavourite = (MyFavouriteModel) intent.getSerializableExtra("favourites");
            MyActsId = myFavourite.getItemID();
            txtViewActName.setText(myFavourite.getTitle());
        }
        // ActID is what getParams sends. MyActsId is what gets passed on to the detail screen.
        ActID = MyActsId;
        iosDialog = new IOSDialog.Builder(this)
                .setTitle("Loading...")
                .setTitleColorRes(R.color.white)
                .setSpinnerColorRes(R.color.white)
                .build();

        recyclerView = findViewById(R.id.recyclerView_AssignedCompliances);
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter keeps this list, so rows appended in onResponse appear once
        // notifyDataSetChanged is called.
        arrayListUserCompliances = new ArrayList<>();
        adapterUserCompliances = new AdapterUserCompliances(arrayListUserCompliances, this, this, this);
        recyclerView.setAdapter(adapterUserCompliances);
        // Infinite scroll: each scroll state change while the last row is fully visible requests
        // one more page, unless a page is still loading or the last page came back empty.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!isLoading && !isLastPage && isLastItemDisplaying(recyclerView)) {
                    // Load the next page
                    Page_number = Page_number + 1;
                    getUserCompliances();
                }
            }
        });
        // Loads page 1. Later pages come only from the scroll listener.
        getUserCompliances();
    }

    /**
     * Queues one POST for the current Page_number and appends the returned rows to
     * arrayListUserCompliances. The dialog and isLoading stay up until either listener runs.
     */
    private void getUserCompliances() {
        isLoading = true;
        iosDialog.show();
        url = DalmeviaConstants.BaseUrl + "/LegalUpdate/GetElasticSearchComplianceWithActID";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // An empty array marks the end: with 20 rows already shown, an empty page 3
                    // sets isLastPage and the row count stays 20.
                    isLastPage = jsonArray.length() == 0;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        for (int j = 0; j < jsonObject.length(); j++) {
                            // Fields are read from the element's "_source" object. A missing key
                            // throws JSONException and ends parsing of this page.
                            JSONObject _source = jsonObject.getJSONObject("_source");
                            for (int k = 0; k < _source.length(); k++) {
                                getMyActsModel = new GetMyActsModel();
                                getMyActsModel.setComplianceid(_source.getString("complianceid"));
                                getMyActsModel.setDescription(_source.getString("description"));
                                getMyActsModel.setActName(_source.getString("shortdescription"));
                                getMyActsModel.setSections(_source.getString("sections"));
                                getMyActsModel.setReferencematerialtext(_source.getString("referencematerialtext"));
                                getMyActsModel.setPenaltydescription(_source.getString("penaltydescription"));
                                getMyActsModel.setSampleformlink(_source.getString("sampleformlink"));
                                getMyActsModel.setCompliancesampleform(_source.getString("compliancesampleform"));
                                getMyActsModel.setCompliancesampleformpath(_source.getString("compliancesampleformpath"));
                                getMyActsModel.setIsMyFavourite(_source.getString("ismyfavourite"));
                            }
                        }
                        // Appended after the inner loops, so the row added is the last model those
                        // loops built.
                        arrayListUserCompliances.add(getMyActsModel);
                    }
                    // The count is the total across all loaded pages, not just this page.
                    txtViewCompliancesTitle.setText("Assigned Compliances (" + arrayListUserCompliances.size() + ")");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs on both success and parse failure, so isLoading is always cleared once a
                // response arrives.
                adapterUserCompliances.notifyDataSetChanged();
                isLoading = false;
                iosDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Clearing isLoading without changing Page_number lets the next qualifying scroll
                // move on to the following page number.
                isLoading = false;
                iosDialog.dismiss();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The stored token is sent as the raw header value.
                params.put(authorization, Token1);
                return params;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Email", EmailId.trim());
                params.put("ActID", ActID.trim());
                // Read when Volley builds the body, so it carries the Page_number current at send
                // time.
                params.put("pagenumber", String.valueOf(Page_number));
                params.put("Filter", Searchkey.trim());
                return params;
            }
        };
        // 20-second timeout with zero retries, so a slow server ends in onErrorResponse after one
        // attempt.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Created lazily and shared by both request types. onDestroy stops it.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    @Override
    public void onNewItemClick(int position) {
        // While a filter is active the position refers to mMyActs, so the detail screen gets that
        // list. Otherwise it gets the full list. In both cases the passed list and the position
        // match.
        if (flag == 1) {
            GetMyActsModel getMyActsModel = mMyActs.get(position);
            Intent intent = new Intent(this, ComplianceViewPagerActivity.class);
            intent.putExtra("MyActsId", MyActsId);
            intent.putExtra("position", position);
            intent.putExtra("SampleFormName", getMyActsModel.getCompliancesampleform());
            intent.putExtra("SampleFormLink", getMyActsModel.getCompliancesampleformpath());
            intent.putExtra("arraylist", mMyActs);
            startActivity(intent);
        } else {
            GetMyActsModel getMyActsModel = arrayListUserCompliances.get(position);
            Intent intent = new Intent(this, ComplianceViewPagerActivity.class);
            intent.putExtra("MyActsId", MyActsId);
            intent.putExtra("position", position);
            intent.putExtra("SampleFormName", getMyActsModel.getCompliancesampleform());
            intent.putExtra("SampleFormLink", getMyActsModel.getCompliancesampleformpath());
            intent.putExtra("arraylist", arrayListUserCompliances);
            startActivity(intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.compliance_search_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.search);

        // The search action view must be a SearchView with this activity registered for text
        // changes and close. Filtering depends on these listeners.
        searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        searchView.setOnQueryTextListener(this);
        searchView.setSubmitButtonEnabled(true);
        searchView.setOnCloseListener(this);
        searchView.addOnAttachStateChangeListener(this);
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling. Filtering already
        // happens on each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Any text change, even clearing the box, switches to filtered mode. Only onClose switches
        // back.
        flag = 1;
        Searchkey = newText.toLowerCase();
        mMyActs = new ArrayList<>();
        for (GetMyActsModel compliance : arrayListUserCompliances) {
            // Case-insensitive substring match on the act name, e.g. "Factories Act" matches the
            // search "fact". Only already-loaded rows are searched.
            if (compliance.getActName().toLowerCase().contains(Searchkey)) {
                mMyActs.add(compliance);
            }
        }
        // The adapter now shows mMyActs, so later positions index into it until onClose installs a
        // fresh adapter.
        adapterUserCompliances.setFilter(mMyActs);
        return true;
    }

    /**
     * Clears the filter and loads the list again from page 1, shown by a fresh adapter.
     */
    @Override
    public boolean onClose() {
        // Clears every filter and paging flag before reloading, so the next request is page 1 with
        // an empty "Filter".
        flag = 0;
        arrayListUserCompliances.clear();
        Page_number = 1;
        isLastPage = false;
        // A new adapter over the full list replaces the filtered one that setFilter left behind.
        recyclerView.setAdapter(adapterUserCompliances = new AdapterUserCompliances(arrayListUserCompliances, this, this, this));
        Searchkey = "";
        getUserCompliances();
        adapterUserCompliances.notifyDataSetChanged();
        Toast.makeText(this, "closed", Toast.LENGTH_SHORT).show();
        return true;
    }

    @Override
    public void onViewAttachedToWindow(View v) {

    }

    @Override
    public void onViewDetachedFromWindow(View v) {

    }

    /**
     * True only when the last adapter row is completely visible. With 10 rows, a last completely
     * visible position of 9 qualifies and 8 does not. An empty adapter always gives false.
     */
    private boolean isLastItemDisplaying(RecyclerView recyclerView) {
        if (recyclerView.getAdapter().getItemCount() != 0) {
            int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
            if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1)
                return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Opens the screen that matches the "Intent" extra. The two HorizontalNtbActivity cases
        // differ only in the "position" extra, 1 or 4.
        if (getIntentdata.equals("MyActs")) {
            Intent intent = new Intent(this, HorizontalNtbActivity.class);
            intent.putExtra("position", 1);
            intent.putExtra("shouldback", true);
            startActivity(intent);
        } else if (getIntentdata.equals("AllActs")) {
            Intent intent = new Intent(this, HorizontalNtbActivity.class);
            intent.putExtra("position", 4);
            intent.putExtra("shouldback", true);
            startActivity(intent);
        } else if (getIntentdata.equals("Favourites")) {
            startActivity(new Intent(AllCompliancesActivity.this, MyWatchlistActivity.class));
        }

        if (getIntentdata.equals("Dashboard")) {
            startActivity(new Intent(AllCompliancesActivity.this, DashboardSearchActivity.class));
        }
    }

    /**
     * fav == 1 means the flag is "1", not on the watchlist: the request sends that state, "false",
     * to add it, and the flag becomes "0". Any other value sends "true" to remove it and sets "1".
     */
    @Override
    public void OnNewItemDataClick(int position, int fav) {
        // Maps a filtered position to the full list. If row 0 of mMyActs is the item at index 3 of
        // the full list, position becomes 3. indexOf depends on the same object being in both
        // lists.
        if (flag == 1) position = arrayListUserCompliances.indexOf(mMyActs.get(position));
        // The local flag changes before the server answers. An error response restores it.
        this.fav = fav;
        // The toast is shown as soon as the request is queued, before the server answers.
        if (fav == 1) {
            // SendFavouriteData() copies ID, CType and IsMyFavourite when it is called.
            ID = arrayListUserCompliances.get(position).getComplianceid();
            CType = "Compliance";
            IsMyFavourite = "false";
            arrayListUserCompliances.get(position).setIsMyFavourite("0");
            SendFavouriteData();
            Toast.makeText(this, "Item added to watchlist", Toast.LENGTH_SHORT).show();
        } else {
            ID = arrayListUserCompliances.get(position).getComplianceid();
            CType = "Compliance";
            IsMyFavourite = "true";
            arrayListUserCompliances.get(position).setIsMyFavourite("1");
            SendFavouriteData();
        }
    }


    /**
     * Posts one add-or-remove request for the item named by ID. Success shows a toast, and an
     * error puts back the item's earlier flag.
     */
    private void SendFavouriteData() {
        String url = DalmeviaConstants.BaseUrl + "/LegalUpdate/GetLegalUpdateMyFavouriteAddOrRemove";
        final String itemId = ID;
        final String cType = CType;
        final String isMyFavourite = IsMyFavourite;
        // Worked example: IsMyFavourite "false" was sent for an item whose flag was "1" and is now
        // "0", so previousFlag is "1". For "true" it is "0".
        final String previousFlag = "false".equals(IsMyFavourite) ? "1" : "0";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                final SendFavouriteData sendFavouriteData = new SendFavouriteData();
                msgResponse = response;
                // Drops the first and last character, turning a quoted reply such as "Done" with
                // its quotes into Done.
                OutPut = msgResponse.substring(1, msgResponse.length() - 1);
                sendFavouriteData.setMessage(OutPut);
                System.out.println(OutPut);
                // Only these four exact strings count as success. Any other reply shows "Server
                // Error" but leaves the changed local flag as it is.
                if (sendFavouriteData.getMessage().equals("Done") || sendFavouriteData.getMessage().equals("done") || sendFavouriteData.getMessage().equals("Update") || sendFavouriteData.getMessage().equals("update")) {
                    success();
                } else {
                    Toast.makeText(AllCompliancesActivity.this, "Server Error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Matches by compliance id rather than position, so the restore finds the right
                // row even if the list was reloaded or filtered in the meantime.
                for (GetMyActsModel model : arrayListUserCompliances) {
                    if (itemId.equals(model.getComplianceid())) model.setIsMyFavourite(previousFlag);
                }
                adapterUserCompliances.notifyDataSetChanged();
                Toast.makeText(AllCompliancesActivity.this, "Server Error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap();
                params.put("Email", EmailId);
                params.put("ItemID", itemId);
                params.put("CType", cType);
                params.put("IsMyFavourite", isMyFavourite);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put(authorization, Token1);
                return headers;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // Stops the shared queue so pending requests do not call back into a finished activity.
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }

    /**
     * Runs only after a recognised success reply from SendFavouriteData. It shows the same text
     * for adding and removing.
     */
    private void success() {
        Toast.makeText(this, "Item add to watchlist", Toast.LENGTH_SHORT).show();
    }
}
