/*
 * Runs one server search over acts, compliances and daily updates, keeps every hit in arrayListAll
 * and shows a filtered copy in arrayListDashboardSearch, the list the adapter is bound to.
 * Submitting a query stores the trimmed text in Filter and calls getSearchResult, whose response
 * rebuilds the master list, the three counts and the result heading, then shows all rows. A count
 * tab refilters the copy by each hit's index name without a new request, and a tapped row picks
 * its detail screen by that same name. The e-mail and token come from the "loginNotification"
 * preferences, read once in onCreate.
 */
package in.dalmevia.users.legalupdates.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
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
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.gmail.samehadar.iosdialog.IOSDialog;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.adapters.DashboardSearchAdapter;
import in.dalmevia.users.legalupdates.constants.DalmeviaConstants;
import in.dalmevia.users.legalupdates.interfaces.OnNewItemClick;
import in.dalmevia.users.legalupdates.modelsclasses.DashboardSearchModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Searches acts, compliances and daily updates at once. The three count tabs narrow the list to
 * one type; a row opens the matching detail screen with Intent = "Dashboard".
 */
public class DashboardSearchActivity extends AppCompatActivity implements OnNewItemClick {

    SearchView searchView;
    TextView txtViewSearchResult, actsearchCount, complianceSearchCount, dailyUpdateSearchCount;
    /**
     * The adapter holds a reference to arrayListDashboardSearch itself, so filtering refills that
     * list in place; assigning a new list to the field would leave the adapter showing the old
     * rows.
     */
    ArrayList<DashboardSearchModel> arrayListAll = new ArrayList<>(), arrayListDashboardSearch = new ArrayList<>();
    DashboardSearchAdapter dashboardSearchAdapter;
    /**
     * Filter is replaced on each submit and read by getParams when Volley builds the request body.
     */
    String EmailId, Token1, Filter;
    IOSDialog iosDialog;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_layout);
        getSupportActionBar().setTitle("Search");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SharedPreferences loginNotification = getSharedPreferences("loginNotification", MODE_PRIVATE);
        EmailId = loginNotification.getString("email", null);
        Token1 = loginNotification.getString("token", null);
        iosDialog = new IOSDialog.Builder(this)
                .setTitle("Loading...")
                .setTitleColorRes(R.color.white)
                .setSpinnerColorRes(R.color.white)
                .build();

        txtViewSearchResult = findViewById(R.id.txtViewSearchResult);
        actsearchCount = findViewById(R.id.actsearchCount);
        complianceSearchCount = findViewById(R.id.complianceSearchCount);
        dailyUpdateSearchCount = findViewById(R.id.dailyUpdateSearchCount);
        RecyclerView recyclerView = findViewById(R.id.recyclerViewActs);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This activity is the OnNewItemClick listener, so positions reported by the adapter index
        // the filtered list.
        dashboardSearchAdapter = new DashboardSearchAdapter(arrayListDashboardSearch, this, this);
        recyclerView.setAdapter(dashboardSearchAdapter);
        // Each tab filters by the _index name its hits carry; these strings must match those
        // tested in the response parser and in onNewItemClick.
        setTab(R.id.layoutSearchActsCount, "actdataindex");
        setTab(R.id.layoutSearchCompliancesCount, "compliancedataindex");
        setTab(R.id.layoutSearchDailyUpdatesCount, "dailyupdatedataindex");

        searchView = findViewById(R.id.search_view);
        searchView.setIconifiedByDefault(false);
        searchView.setSubmitButtonEnabled(true);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Filter = query.trim();
                searchView.clearFocus();
                getSearchResult();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to the default behaviour; searches run only on
                // submit.
                return false;
            }
        });
    }

    /**
     * type is final because the anonymous click listener captures it; each tap refilters without a
     * server call.
     */
    private void setTab(int layoutId, final String type) {
        findViewById(layoutId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showType(type);
            }
        });
    }

    /** Shows the rows of one type, or all rows for null. */
    private void showType(String type) {
        // Refilled from the master list each time, so switching tabs never loses hits.
        arrayListDashboardSearch.clear();
        for (DashboardSearchModel model : arrayListAll) {
            // null keeps every row; otherwise only hits whose _index equals type stay. Example:
            // with 2 acts and 3 compliances, "actdataindex" leaves the 2 acts in response order.
            if (type == null || model.getType().equals(type)) {
                arrayListDashboardSearch.add(model);
            }
        }
        dashboardSearchAdapter.notifyDataSetChanged();
    }

    private void getSearchResult() {
        iosDialog.show();
        // POSTs Email and Filter as form parameters with the token as the Authorization header;
        // the body must be a JSON array whose items each carry an "_index" name and a "_source"
        // object.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, DalmeviaConstants.BaseUrl + "/LegalUpdate/GetLegalUpdateDashboardSearch", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                iosDialog.dismiss();
                // Old hits are dropped first; if parsing fails partway, showSearchError also
                // clears the partly filled list.
                arrayListAll.clear();
                // Only acts and compliances are counted; every other index name counts as a daily
                // update when the third figure is derived.
                int acts = 0, compliances = 0;
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        JSONObject source = jsonObject.getJSONObject("_source");
                        DashboardSearchModel model = new DashboardSearchModel();
                        model.setType(jsonObject.getString("_index"));
                        // optString gives an empty string for an absent field, so each hit fills
                        // only the fields its type has and the rest stay blank.
                        model.setActID(source.optString("actid"));
                        // As in the compliance lists, a compliance shows its short description in the act-name slot.
                        if (model.getType().equals("compliancedataindex")) {
                            model.setActName(source.optString("shortdescription"));
                            compliances++;
                        } else {
                            model.setActName(source.optString("actname"));
                            if (model.getType().equals("actdataindex")) {
                                acts++;
                            }
                        }
                        model.setComplianceCategoryName(source.optString("compliancecategoryname"));
                        model.setComplianceTypeName(source.optString("compliancetypename"));
                        model.setComplianceid(source.optString("complianceid"));
                        model.setDescription(source.optString("description"));
                        model.setSections(source.optString("sections"));
                        model.setReferencematerialtext(source.optString("referencematerialtext"));
                        model.setPenaltydescription(source.optString("penaltydescription"));
                        model.setSampleformlink(source.optString("sampleformlink"));
                        model.setCompliancesampleform(source.optString("compliancesampleform"));
                        model.setCompliancesampleformpath(source.optString("compliancesampleformpath"));
                        model.setDailyUpdateID(source.optString("dailyupdateid"));
                        model.setTitle(source.optString("title"));
                        model.setState(source.optString("state"));
                        arrayListAll.add(model);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showSearchError();
                    return;
                }
                actsearchCount.setText(String.valueOf(acts));
                complianceSearchCount.setText(String.valueOf(compliances));
                // Daily updates are the remainder. Example: 10 hits with 4 acts and 3 compliances
                // show 4, 3 and 10 - 4 - 3 = 3.
                dailyUpdateSearchCount.setText(String.valueOf(arrayListAll.size() - acts - compliances));
                txtViewSearchResult.setText(arrayListAll.isEmpty() ? "No Records Found..." : "Search Result (" + arrayListAll.size() + ")");
                // Each successful search resets the list to all rows, whatever tab was chosen
                // before.
                showType(null);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                iosDialog.dismiss();
                showSearchError();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Email", EmailId.trim());
                params.put("Filter", Filter);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", Token1);
                return headers;
            }
        };
        // 20-second timeout and zero retries, so Volley never resends the POST; the backoff
        // multiplier has no effect without retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(stringRequest);
    }

    @Override
    public void onNewItemClick(int pos) {
        // pos indexes the filtered list, so the opened item is the one visible under the current
        // tab.
        DashboardSearchModel model = arrayListDashboardSearch.get(pos);
        Intent intent;
        // Acts open their compliance list and compliances their details; any other index name goes
        // to the daily-update screen, each with the model under its own extra key.
        if (model.getType().equals("actdataindex")) {
            intent = new Intent(this, AllCompliancesActivity.class);
            intent.putExtra("MyActs", model);
        } else if (model.getType().equals("compliancedataindex")) {
            intent = new Intent(this, AllCompliancesDetailsActivity.class);
            intent.putExtra("userCompliances", model);
        } else {
            intent = new Intent(this, DailyUpdateDetailActivity.class);
            intent.putExtra("dailyUpdates", model);
        }
        intent.putExtra("Intent", "Dashboard");
        startActivity(intent);
    }

    private void showSearchError() {
        // Master list, visible rows and all three counts are reset together so no figures from an
        // earlier search stay beside the error text.
        arrayListAll.clear();
        showType(null);
        actsearchCount.setText("0");
        complianceSearchCount.setText("0");
        dailyUpdateSearchCount.setText("0");
        txtViewSearchResult.setText("Unable to load search results. Please try again.");
    }

    @Override
    protected void onDestroy() {
        // The null check covers a screen closed before its first search, when no queue exists yet.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
