/*
 * Lets the user edit one kind of preference and returns the edited list of names to the caller.
 * The integer PTypeFlag extra picks the kind: 1 for locations (states), 2 for industries, 3 for
 * categories. onCreate reads the previously selected names from the intent, attaches the matching
 * adapter to the one RecyclerView and starts the matching fetch, which fills the model list from
 * the server's "data" array and marks each item checked when its name is already selected. The
 * adapter reports each toggle through onNewElementClick, which updates the model's flag and the
 * selected-name list. The on-screen back button returns that list under "arrayListNewData" with a
 * result code equal to PTypeFlag.
 */
package in.dalmevia.users.legalupdates.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.adapters.R_AdapterCategoriesUpdateList;
import in.dalmevia.users.legalupdates.adapters.R_AdapterPreferenceIndustriesUpdateList;
import in.dalmevia.users.legalupdates.adapters.R_AdapterStatesUpdateList;
import in.dalmevia.users.legalupdates.constants.DalmeviaConstants;
import in.dalmevia.users.legalupdates.interfaces.OnNewElementClick;
import in.dalmevia.users.legalupdates.modelsclasses.R_Categories_Model;
import in.dalmevia.users.legalupdates.modelsclasses.R_Industries_model;
import in.dalmevia.users.legalupdates.modelsclasses.R_States_Model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class R_Location_Listing_Edit_Activity extends AppCompatActivity implements OnNewElementClick {

    RecyclerView r_recyclerViewLocationListingEdit;
    Button btnBack;
    TextView r_txtViewPreferenceEditTitle;
    R_Categories_Model r_categories_model;
    R_States_Model r_states_model;
    RecyclerView.LayoutManager layoutManager;
    R_AdapterStatesUpdateList r_adapterStatesUpdateList;
    ArrayList<R_Categories_Model> arrayListRCategories;
    ArrayList<in.dalmevia.users.legalupdates.modelsclasses.R_States_Model> arrayListRStates;
    ArrayList<in.dalmevia.users.legalupdates.modelsclasses.R_Industries_model> arrayListRIndustry;
    RequestQueue requestQueue;
    ProgressBar progressBarPrefSummary;
    R_AdapterPreferenceIndustriesUpdateList r_adapterPreferenceIndustriesUpdateList;
    R_AdapterCategoriesUpdateList r_adapterCategoriesUpdateList;
    TextView txtViewCentral;
    CheckBox r_checkBoxCentral;
    /**
     * The first three hold the names selected before this screen, taken from the intent. onCreate
     * points the matching ...NewList field at the same list object, so edits through either name
     * change what is returned. AllStatesName and AllIndustryName collect every name the server
     * sent.
     */
    ArrayList<String> arrayListStateList, arrayListCategoryList, arrayListIndustryNames, arrayListStatesNewList, arrayListIndustryNewList,
            arrayListCategoryNewList, arrayListAllStatesName, arrayListAllIndustryName;
    R_Industries_model r_industries_model;

    /**
     * PTypeFlag drives the branches in onCreate, the back button and onNewElementClick. A value
     * other than 1, 2 or 3 sets up no adapter, starts no fetch and leaves the back button doing
     * nothing.
     */
    int PTypeFlag, allSelectFlag;
    /**
     * clicked is TRUE while the Central box is unchecked and FALSE while it is checked.
     */
    boolean clicked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r_location_listing_edit_layout);

        arrayListCategoryList = new ArrayList<>();
        clicked = Boolean.TRUE;
        allSelectFlag = 0;
        arrayListIndustryNames = new ArrayList<>();
        arrayListStatesNewList = new ArrayList<>();
        arrayListIndustryNewList = new ArrayList<>();
        arrayListCategoryNewList = new ArrayList<>();
        arrayListAllStatesName = new ArrayList<>();
        arrayListAllIndustryName = new ArrayList<>();
        r_recyclerViewLocationListingEdit = findViewById(R.id.r_recyclerViewLocationListingEdit);
        btnBack = findViewById(R.id.btnBack);
        r_txtViewPreferenceEditTitle = findViewById(R.id.r_txtViewPreferenceEditTitle);
        progressBarPrefSummary = findViewById(R.id.progressBarPrefSummary);
        r_checkBoxCentral = findViewById(R.id.r_checkBoxCentral);
        txtViewCentral = findViewById(R.id.txtViewCentral);
        // Hidden by default; only the locations mode makes the Central row visible.
        txtViewCentral.setVisibility(View.GONE);
        r_checkBoxCentral.setVisibility(View.GONE);
        arrayListRIndustry = new ArrayList<>();
        arrayListRStates = new ArrayList<>();
        arrayListRCategories = new ArrayList<>();
        Intent i = getIntent();
        // Defaults to 1, so an intent without this extra opens the locations editor. Only the list
        // that matches the mode is read below, so the caller supplies that one.
        PTypeFlag = i.getIntExtra("PTypeFlag", 1);
        arrayListStateList = i.getStringArrayListExtra("arrayListState");
        arrayListIndustryNames = i.getStringArrayListExtra("arrayListIndustry");
        arrayListCategoryList = i.getStringArrayListExtra("arrayListCategory");
        // A staggered grid with one vertical span lays the items out as a plain vertical list.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        r_recyclerViewLocationListingEdit.setLayoutManager(layoutManager);

        //setting UI as per the PTypeFlag passed in the intent
        if (PTypeFlag == 1) {

            txtViewCentral.setVisibility(View.VISIBLE);
            r_checkBoxCentral.setVisibility(View.VISIBLE);

            // Central is not fetched from the server. It exists only as the string "Central" in
            // the selected state names and is shown through this separate checkbox.
            if (arrayListStateList.contains("Central")) {
                clicked = Boolean.FALSE;
                r_checkBoxCentral.setChecked(true);
            } else {
                clicked = Boolean.TRUE;
                r_checkBoxCentral.setChecked(false);
            }

            // The listener writes straight into arrayListStateList, the same object that is later
            // returned, so toggling Central changes the result without going through
            // onNewElementClick. Calling setChecked with the state the box already has does not
            // notify the listener again, so the calls inside do not recurse.
            r_checkBoxCentral.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    arrayListStateList.add("Central");
                    r_checkBoxCentral.setChecked(true);
                    clicked = Boolean.FALSE;
                } else {
                    // Removes by the index of the first "Central" entry, so only one occurrence
                    // goes.
                    arrayListStateList.remove(arrayListStateList.indexOf("Central"));
                    r_checkBoxCentral.setChecked(false);
                    clicked = Boolean.TRUE;
                }
            });

            // This shares the list object rather than copying it. Adds and removes from
            // onNewElementClick and from the Central listener therefore act on the intent's list
            // as well.
            arrayListStatesNewList = arrayListStateList;
            r_txtViewPreferenceEditTitle.setText("Locations");
            // The adapter starts with the empty model list. getStates fills that same list object
            // and then notifies the adapter, so the list passed here must be the one the fetch
            // appends to.
            r_adapterStatesUpdateList = new R_AdapterStatesUpdateList(arrayListRStates, R_Location_Listing_Edit_Activity.this, this);
            r_recyclerViewLocationListingEdit.setAdapter(r_adapterStatesUpdateList);
            r_adapterStatesUpdateList.notifyDataSetChanged();
            getStates();
        } else if (PTypeFlag == 2) {
            txtViewCentral.setVisibility(View.GONE);
            r_checkBoxCentral.setVisibility(View.GONE);
            // The list is shared as in the states branch. The adapter also receives
            // arrayListIndustryNames, so it holds the same object that onNewElementClick edits.
            arrayListIndustryNewList = arrayListIndustryNames;
            r_txtViewPreferenceEditTitle.setText("Industries");
            r_adapterPreferenceIndustriesUpdateList = new R_AdapterPreferenceIndustriesUpdateList(arrayListRIndustry, arrayListIndustryNames
                    , R_Location_Listing_Edit_Activity.this, this);
            r_recyclerViewLocationListingEdit.setAdapter(r_adapterPreferenceIndustriesUpdateList);
            r_adapterPreferenceIndustriesUpdateList.notifyDataSetChanged();
            getIndustries();
        } else if (PTypeFlag == 3) {
            txtViewCentral.setVisibility(View.GONE);
            r_checkBoxCentral.setVisibility(View.GONE);
            // The list is shared as in the industry branch, and arrayListCategoryList is handed to
            // the categories adapter.
            arrayListCategoryNewList = arrayListCategoryList;
            r_txtViewPreferenceEditTitle.setText("Categories");
            r_adapterCategoriesUpdateList = new R_AdapterCategoriesUpdateList(arrayListRCategories, arrayListCategoryList, R_Location_Listing_Edit_Activity.this, this);
            r_recyclerViewLocationListingEdit.setAdapter(r_adapterCategoriesUpdateList);
            r_adapterCategoriesUpdateList.notifyDataSetChanged();
            getCategories();
        }

        //onClick Back Button, return the new list as result according to PType
        btnBack.setOnClickListener(v -> {
            if (PTypeFlag == 1) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("arrayListNewData", arrayListStatesNewList);
                // The result code repeats PTypeFlag so the caller can tell which kind of list came
                // back, because all three branches use the same extra key.
                setResult(1, returnIntent);
                finish();
            } else if (PTypeFlag == 2) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("arrayListNewData", arrayListIndustryNewList);
                setResult(2, returnIntent);
                finish();
            } else if (PTypeFlag == 3) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("arrayListNewData", arrayListCategoryNewList);
                setResult(3, returnIntent);
                finish();
            }
        });

    }

    /**
     * Fetches all states with a GET and builds one R_States_Model per entry of the response's
     * "data" array, reading "ID" and "Name". The request runs on Volley's queue, and its listeners
     * are called back on the main thread, which is why they update views and the adapter directly.
     */
    private void getStates() {

        progressBarPrefSummary.setVisibility(View.VISIBLE);

        String url = DalmeviaConstants.R_BaseUrl + "/api/v2/state/params/";

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray jsonArray = response.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        r_states_model = new R_States_Model();
                        r_states_model.setStateID(jsonObject.getString("ID"));
                        r_states_model.setStateName(jsonObject.getString("Name"));

                        // Preselection compares display names with exact, case-sensitive equality,
                        // not IDs. A state whose name differs from the stored string therefore
                        // shows unchecked.
                        if (arrayListStateList.contains(r_states_model.getStateName())) {
                            r_states_model.setIsChecked(1);
                        } else {
                            r_states_model.setIsChecked(0);
                        }

                        arrayListRStates.add(r_states_model);
                        arrayListAllStatesName.add(r_states_model.getStateName());
                    }
                    // A single notify after the loop redraws the whole list once, instead of once
                    // per added state.
                    r_adapterStatesUpdateList.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This sits outside the try, so the spinner is hidden whether parsing succeeds or
                // throws partway. If it throws, the items parsed before the bad entry remain in
                // the model list.
                progressBarPrefSummary.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the list stays empty and no message is shown; only
                // the spinner is hidden.
                progressBarPrefSummary.setVisibility(View.GONE);
            }
        });

        int socketTimeOut = 20000;

        // A 20000 ms timeout with zero retries means the request is tried once. A server that does
        // not answer within 20 seconds ends in onErrorResponse.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(socketTimeOut, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // All loads share one request queue.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);

        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Follows the same flow as getStates for industries, but reads the lower-case "name" and "id"
     * keys. The request body is a JSON object built from an empty map.
     */
    private void getIndustries() {

        progressBarPrefSummary.setVisibility(View.VISIBLE);

        String url = DalmeviaConstants.R_BaseUrl + "/api/v2/industry/params/";

        Map<String, String> jsonParams = new HashMap<>();
        JSONObject jsonObjectParams = new JSONObject(jsonParams);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, jsonObjectParams, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    JSONArray jsonArray = response.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        r_industries_model = new R_Industries_model();
                        r_industries_model.setName(jsonObject.getString("name"));
                        r_industries_model.setId(jsonObject.getString("id"));

                        // Industries are matched by name against the list the intent supplied.
                        if (arrayListIndustryNames.contains(r_industries_model.getName())) {
                            r_industries_model.setIsChecked(1);
                        } else {
                            r_industries_model.setIsChecked(0);
                        }

                        arrayListRIndustry.add(r_industries_model);
                        arrayListAllIndustryName.add(r_industries_model.getName());
                    }
                    // selectAll sorts the checked industries first before the list is drawn again.
                    r_adapterPreferenceIndustriesUpdateList.selectAll(0);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                progressBarPrefSummary.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBarPrefSummary.setVisibility(View.GONE);
            }
        });

        int socketTimeOut = 20000;

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(socketTimeOut, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);

        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Follows the same flow for categories, reading "Name" and "ID". Unlike the other two fetches,
     * it records no list of all names.
     */
    private void getCategories() {

        progressBarPrefSummary.setVisibility(View.VISIBLE);

        String url = DalmeviaConstants.R_BaseUrl + "/api/v2/category/params/";

        Map<String, String> jsonParams = new HashMap<>();

        JSONObject jsonObjectParams = new JSONObject(jsonParams);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, jsonObjectParams, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    JSONArray jsonArray = response.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        r_categories_model = new R_Categories_Model();

                        r_categories_model.setName(jsonObject.getString("Name"));
                        r_categories_model.setId(jsonObject.getString("ID"));
                        if (arrayListCategoryList.contains(r_categories_model.getName())) {
                            r_categories_model.setIsChecked(1);
                        } else {
                            r_categories_model.setIsChecked(0);
                        }

                        arrayListRCategories.add(r_categories_model);

                    }
                    // selectAll sorts the checked categories first before the list is drawn again.
                    r_adapterCategoriesUpdateList.selectAll(0);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                progressBarPrefSummary.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBarPrefSummary.setVisibility(View.GONE);
            }
        });

        int socketTimeOut = 20000;

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(socketTimeOut, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);

        requestQueue.add(jsonObjectRequest);
    }

    @Override
    protected void onDestroy() {
        // Stopping halts the queue's dispatchers, so requests still pending when the activity is
        // destroyed do not deliver responses into its views.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * System back only finishes the activity and never calls setResult, so the caller receives
     * RESULT_CANCELED and no list. Only btnBack returns edited data.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    //getting new List of states/Industry/Category from the adapter using interface object and
    //storing into their respected ArrayList
    @Override
    public void onNewElementClick(int Position, int isChecked) {

        // Position indexes the model list this activity handed to the adapter, so it must match
        // that list's current order. Any isChecked other than 1 counts as an uncheck. A check
        // appends the name even if it is already present, and an uncheck removes only the first
        // matching name: from [A, A], one uncheck of A leaves [A].
        if (PTypeFlag == 1) {
            if (isChecked == 1) {
                arrayListRStates.get(Position).setIsChecked(1);
                arrayListStatesNewList.add(arrayListRStates.get(Position).getStateName());
            } else {
                arrayListRStates.get(Position).setIsChecked(0);
                arrayListStatesNewList.remove(arrayListRStates.get(Position).getStateName());
            }
        } else if (PTypeFlag == 2) {
            if (isChecked == 1) {
                arrayListRIndustry.get(Position).setIsChecked(1);
                arrayListIndustryNewList.add(arrayListRIndustry.get(Position).getName());
            } else {
                arrayListRIndustry.get(Position).setIsChecked(0);
                arrayListIndustryNewList.remove(arrayListRIndustry.get(Position).getName());
            }
        } else if (PTypeFlag == 3) {
            if (isChecked == 1) {
                arrayListRCategories.get(Position).setIsChecked(1);
                arrayListCategoryNewList.add(arrayListRCategories.get(Position).getName());
            } else {
                arrayListRCategories.get(Position).setIsChecked(0);
                arrayListCategoryNewList.remove(arrayListRCategories.get(Position).getName());
            }
        }
    }
}
