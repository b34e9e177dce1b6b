/*
 * Posts the typed keyword and the explore filters from the intent to the search endpoint, then
 * splits the response into three lists: acts, compliances and legal updates. One list is shown at
 * a time. searchFlag records which list is on screen. The count taps, each new response and row
 * clicks all read the list through results, so a click indexes the same list the adapter was built
 * from. At start the empty acts list is shown, and a search runs only when keywordFlag is 1. Each
 * submitted query then runs a new search with the same filters.
 */
package in.dalmevia.users.legalupdates.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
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
import com.gmail.samehadar.iosdialog.IOSDialog;

import in.dalmevia.users.legalupdates.ConstantValues;
import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.adapters.R_Adapter_ExploreAll;
import in.dalmevia.users.legalupdates.constants.DalmeviaConstants;
import in.dalmevia.users.legalupdates.interfaces.OnNewItemClick;
import in.dalmevia.users.legalupdates.modelsclasses.R_Explore_Model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Searches acts, compliances and legal updates with the explore filters (keywordFlag 1, searched at
 * once) or with the keywords typed here (keywordFlag 0). The three counts switch the list shown,
 * and a row opens that item's screen with "Intent"="Search".
 */
public class R_Search_in_Rulezbook_Activity extends AppCompatActivity implements OnNewItemClick {
    public static final String authorization = "Authorization";
    SearchView search_view;
    /**
     * The three counts are set from the list sizes after each response; txtViewSearchResult shows
     * the size of the list on screen.
     */
    TextView txtViewSearchResult, actsearchCount, complianceSearchCount, dailyUpdateSearchCount;
    LinearLayout layoutSearchActsCount, layoutSearchCompliancesCount, layoutSearchDailyUpdatesCount;
    RecyclerView r_recyclerViewSearchListing;
    IOSDialog iosDialog;
    /**
     * Cleared and refilled only by the search response; adapters get these lists themselves, not
     * copies.
     */
    ArrayList<R_Explore_Model> arrayListActs = new ArrayList<>();
    ArrayList<R_Explore_Model> arrayListCompliances = new ArrayList<>();
    ArrayList<R_Explore_Model> arrayListUpdates = new ArrayList<>();
    /**
     * The list shown: 1 acts, 2 compliances, 3 legal updates.
     */
    int searchFlag = 1;
    /**
     * Created on the first search and stopped in onDestroy.
     */
    RequestQueue requestQueue;
    /**
     * Keyword stays empty until a query is submitted, so a keywordFlag search at start sends only
     * the filters.
     */
    String Email = "", AuthToken = "", Keyword = "", DefaultEmail = "No Email", DefaultToken = "Empty Token";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r_lay_search_in_rulesbook);
        SharedPreferences R_LoginDetails = getSharedPreferences("r_logindetails", MODE_PRIVATE);
        Email = R_LoginDetails.getString("REmail", DefaultEmail);
        try {
            // If decryptT throws, the trace is printed and AuthToken keeps its initial value.
            AuthToken = new ConstantValues().decryptT(R_LoginDetails.getString("RToken", DefaultToken), "DECRYPTION_KEY_PLACEHOLDER");
        } catch (Exception e) {
            e.printStackTrace();
        }
        iosDialog = new IOSDialog.Builder(this)
                .setTitle("Loading...")
                .setTitleColorRes(R.color.white)
                .setSpinnerColorRes(R.color.white)
                .build();

        search_view = findViewById(R.id.search_view);
        txtViewSearchResult = findViewById(R.id.txtViewSearchResult);
        actsearchCount = findViewById(R.id.actsearchCount);
        complianceSearchCount = findViewById(R.id.complianceSearchCount);
        dailyUpdateSearchCount = findViewById(R.id.dailyUpdateSearchCount);
        layoutSearchActsCount = findViewById(R.id.layoutSearchActsCount);
        layoutSearchCompliancesCount = findViewById(R.id.layoutSearchCompliancesCount);
        layoutSearchDailyUpdatesCount = findViewById(R.id.layoutSearchDailyUpdatesCount);
        r_recyclerViewSearchListing = findViewById(R.id.r_recyclerViewSearchListing);
        r_recyclerViewSearchListing.setLayoutManager(new LinearLayoutManager(this));

        // Each count tap rebuilds the adapter over that category's list and records the choice in
        // searchFlag.
        layoutSearchActsCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showResults(1);
            }
        });
        layoutSearchCompliancesCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showResults(2);
            }
        });
        layoutSearchDailyUpdatesCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showResults(3);
            }
        });
        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // The trimmed query replaces Keyword; the filters are reused unchanged.
                Keyword = s.trim();
                getSearchResults();
                // Returning false lets the SearchView carry out its own default submit action as
                // well.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Typing alone starts no search; only a submit does.
                return false;
            }
        });

        // Shows the acts list, still empty, as "Showing 0 Results" before any response.
        showResults(1);
        // A missing extra reads as 0, so no search runs at start.
        if (getIntent().getIntExtra("keywordFlag", 0) == 1) {
            getSearchResults();
        }
    }

    /**
     * The search box caller puts only category and state, so a missing filter is sent as "".
     */
    private String filter(String name) {
        String value = getIntent().getStringExtra(name);
        return value == null ? "" : value;
    }

    private void getSearchResults() {
        // Shown here and dismissed in both callbacks.
        iosDialog.show();
        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put("Email", Email.trim());
        jsonParams.put("Keywords", Keyword);
        // Filters are read from the launching intent on every search, so later searches keep the
        // same filters.
        jsonParams.put("Category", filter("SearchCategory"));
        jsonParams.put("State", filter("SearchState"));
        // The StartDate extra is sent under the key "Start".
        jsonParams.put("Start", filter("StartDate"));
        jsonParams.put("Regulator", filter("SearchRegulatory"));
        jsonParams.put("Ministry", filter("SearchMinistry"));
        jsonParams.put("Industry", filter("SearchIndustry"));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, DalmeviaConstants.R_BaseUrl + "/api/v2/search/params/",
                new JSONObject(jsonParams), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // All three lists are cleared before parsing. A missing field throws partway
                // through: lists finished earlier keep their rows, the current list keeps the
                // items before the bad one, and later lists stay empty. For example, if the third
                // compliance lacks sections, acts are complete, compliances hold two and legal
                // updates hold none.
                arrayListActs.clear();
                arrayListCompliances.clear();
                arrayListUpdates.clear();
                try {
                    JSONObject data = response.getJSONObject("data");
                    JSONArray acts = data.getJSONArray("acts");
                    for (int i = 0; i < acts.length(); i++) {
                        JSONObject jsonObject = acts.getJSONObject(i);
                        R_Explore_Model r_explore_model = new R_Explore_Model();
                        // R_show_compliance_activity reads ActID and shows the title.
                        r_explore_model.setActID(jsonObject.getString("ActID"));
                        r_explore_model.setTitle(jsonObject.getString("ActName"));
                        arrayListActs.add(r_explore_model);
                    }
                    JSONArray compliances = data.getJSONArray("compliances");
                    for (int i = 0; i < compliances.length(); i++) {
                        JSONObject jsonObject = compliances.getJSONObject(i);
                        R_Explore_Model r_explore_model = new R_Explore_Model();
                        r_explore_model.setComplianceid(jsonObject.getString("complianceid"));
                        r_explore_model.setActid(jsonObject.getString("actid"));
                        // Title and shortdescription both take shortdescription, so the compliance
                        // row shows the short description.
                        r_explore_model.setTitle(jsonObject.getString("shortdescription"));
                        r_explore_model.setShortdescription(jsonObject.getString("shortdescription"));
                        r_explore_model.setDescription(jsonObject.getString("description"));
                        r_explore_model.setSections(jsonObject.getString("sections"));
                        r_explore_model.setPenaltydescription(jsonObject.getString("penaltydescription"));
                        r_explore_model.setReferencematerialtext(jsonObject.getString("referencematerialtext"));
                        r_explore_model.setSampleformlink(jsonObject.getString("sampleformlink"));
                        arrayListCompliances.add(r_explore_model);
                    }
                    JSONArray updates = data.getJSONArray("legalupdates");
                    for (int i = 0; i < updates.length(); i++) {
                        JSONObject jsonObject = updates.getJSONObject(i);
                        R_Explore_Model r_explore_model = new R_Explore_Model();
                        r_explore_model.setId(jsonObject.getString("id"));
                        r_explore_model.setTitle(jsonObject.getString("title"));
                        // The server's "Categories" field is stored as the category.
                        r_explore_model.setCategory(jsonObject.getString("Categories"));
                        r_explore_model.setActs(jsonObject.getString("Acts"));
                        r_explore_model.setActId(jsonObject.getString("ActId"));
                        r_explore_model.setDate(jsonObject.getString("date"));
                        r_explore_model.setDailyUpdateStateName(jsonObject.getString("DailyUpdateStateName"));
                        r_explore_model.setDescription(jsonObject.getString("description"));
                        r_explore_model.setImage_url(jsonObject.getString("ImageUrl"));
                        r_explore_model.setURL(jsonObject.getString("URL"));
                        arrayListUpdates.add(r_explore_model);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Set after the catch, so the counts always match the lists, even when parsing
                // stopped early.
                actsearchCount.setText(String.valueOf(arrayListActs.size()));
                complianceSearchCount.setText(String.valueOf(arrayListCompliances.size()));
                dailyUpdateSearchCount.setText(String.valueOf(arrayListUpdates.size()));
                // Rebuilds the adapter for the list that was on screen before the search, so the
                // user stays on the same category.
                showResults(searchFlag);
                iosDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the dialog closes; the lists and counts from the previous search stay on
                // screen.
                iosDialog.dismiss();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put(authorization, AuthToken);
                return headers;
            }
        };
        // A 20-second timeout with no retries.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stops the dispatchers so pending requests are not processed after the screen closes.
            requestQueue.stop();
        }
        super.onDestroy();
    }

    private ArrayList<R_Explore_Model> results(int flag) {
        // 1 maps to acts, 2 to compliances, and any other value to legal updates.
        return flag == 1 ? arrayListActs : flag == 2 ? arrayListCompliances : arrayListUpdates;
    }

    private void showResults(int flag) {
        searchFlag = flag;
        // A new adapter is built over the live list on every switch instead of notifying the old
        // one.
        r_recyclerViewSearchListing.setAdapter(new R_Adapter_ExploreAll(results(flag), this, this));
        // For example, twelve compliances give "Showing 12 Results".
        txtViewSearchResult.setText("Showing " + results(flag).size() + " Results");
    }

    @Override
    public void onNewItemClick(int position) {
        // Indexes the list chosen by searchFlag, the same one the current adapter was built from.
        R_Explore_Model r_explore_model = results(searchFlag).get(position);
        Intent intent;
        // Each category opens a different screen under its own extra name; compliances also pass
        // the act id and compliance id as separate extras.
        if (searchFlag == 1) {
            intent = new Intent(R_Search_in_Rulezbook_Activity.this, R_show_compliance_activity.class);
            intent.putExtra("MyActs", r_explore_model);
        } else if (searchFlag == 2) {
            intent = new Intent(R_Search_in_Rulezbook_Activity.this, R_Show_Compliance_Details.class);
            intent.putExtra("Compliance", r_explore_model);
            intent.putExtra("ActId", r_explore_model.getActid());
            intent.putExtra("CompId", r_explore_model.getComplianceid());
        } else {
            intent = new Intent(R_Search_in_Rulezbook_Activity.this, R_Legal_Details_Activity.class);
            intent.putExtra("legal_Listing_details", r_explore_model);
        }
        // Every destination receives "Search" as its "Intent" extra.
        intent.putExtra("Intent", "Search");
        startActivity(intent);
    }
}
