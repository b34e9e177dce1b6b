/*
 * Loads three reference lists from the server (states for one country, industries and compliance
 * categories), shows each in a searchable multi-select spinner, and on Apply posts the user's
 * email with the chosen IDs to get the matching acts. Each list is parsed into parallel name and
 * ID lists whose positions line up, and the spinner listener turns ticked positions back into IDs.
 * The three chosen-ID lists are shared between the spinner listeners, which write them, and the
 * Apply button, which reads them. All four requests share one lazily created Volley queue. If any
 * acts come back, they are handed to ActSelectionActivity.
 */
package in.dalmevia.users.legalupdates.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.androidbuts.multispinnerfilter.KeyPairBoolData;
import com.androidbuts.multispinnerfilter.MultiSpinnerSearch;
import com.androidbuts.multispinnerfilter.SpinnerListener;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.constants.DalmeviaConstants;
import in.dalmevia.users.legalupdates.modelsclasses.GetCategoryRolesModel;
import in.dalmevia.users.legalupdates.modelsclasses.GetIndustryModel;
import in.dalmevia.users.legalupdates.modelsclasses.GetStatesModel;
import in.dalmevia.users.legalupdates.modelsclasses.UserConfigActsModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen where the user picks states, industries and categories; back navigation is swallowed, so
 * leaving happens only by moving forward to act selection.
 */
public class SelfConfigurationActivity extends AppCompatActivity {

    Button btnApplySelfConfig;
    /**
     * Sent as the ID form parameter of the state lookup, so only states for this country are
     * offered.
     */
    String CountryID = "1";
    ArrayList<GetStatesModel> arrayListStates;

    private SharedPreferences updatelogin;

    GetStatesModel getStatesModel;
    List<String> arrayListStatesNames;
    /**
     * Raw list of state IDs kept in step with arrayListStatesNames: position n in both refers to
     * the same state.
     */
    ArrayList arrayListStatesIDs;

    ArrayList<GetIndustryModel> arrayListIndustry;
    GetIndustryModel getIndustryModel;
    List<String> arrayListIndustryNames;
    ArrayList arrayListIndustryIDs;

    String categoryID;
    ArrayList<GetCategoryRolesModel> arrayListCategory;
    GetCategoryRolesModel getCategoryRolesModel;
    List<String> arrayListCategoryNames;
    ArrayList arrayListCategoryIDs;

    /**
     * Acts returned by the last Apply; cleared at the start of every Apply so results never pile
     * up across taps.
     */
    ArrayList<UserConfigActsModel> arrayListSelectedActs;
    UserConfigActsModel userConfigActsModel;

    String stateID;
    StringBuilder builderStateID;
    StringBuilder builderStateIDWithComma;
    StringBuilder builderStateName;
    String industryID;
    StringBuilder builderIndustryID;
    StringBuilder builderCategoryID;
    StringBuilder builderIndustryName;
    StringBuilder builderCategoryName;

    /**
     * Public static copies of the stored login values, overwritten each time this screen is
     * created and readable from other classes afterwards.
     */
    public static String ProfileName;
    public static String EmailId;
    public static String LoginEmail;
    public static String Token1;
    public static String Pin;
    public static String rollid;
    private SharedPreferences loginNotification;
    public static final String authorization = "Authorization";

    /**
     * Created on first use by whichever request runs first and then shared by all four requests of
     * this screen.
     */
    RequestQueue requestQueue;
    FragmentManager fragmentManager;

    MultiSpinnerSearch searchMultiSpinnerState;
    MultiSpinnerSearch searchMultiSpinnerIndustries;
    MultiSpinnerSearch searchMultiSpinnerRole;

    private static final String TAG = "SelfConfiguration";
    ArrayAdapter<String> StateAdapter;
    ArrayAdapter<String> IndustryAdapter;
    ArrayAdapter<String> RoleAdapter;
    private SharedPreferences SetPin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_selfconfiguration_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Select your preferences");
        toolbar.setTitleTextColor(getResources().getColor(R.color.indigo));

        // Each getString falls back to null when the key was never stored, so these statics may be
        // null.
        loginNotification = getSharedPreferences("loginNotification", MODE_PRIVATE);
        updatelogin=getSharedPreferences("updatelogin",MODE_PRIVATE);
        rollid = loginNotification.getString("role", null);
        EmailId = loginNotification.getString("email", null);
        Token1 = loginNotification.getString("token", null);
        ProfileName = loginNotification.getString("name", null);
        LoginEmail = loginNotification.getString("lemail", null);

        btnApplySelfConfig = findViewById(R.id.btnApplySelfConfig);

        fragmentManager = getSupportFragmentManager();

        arrayListStates = new ArrayList<>();
        arrayListStatesNames = new ArrayList<>();
        arrayListStatesIDs = new ArrayList<>();

        // The chosen-ID lists must exist before any spinner is filled, because setSpinnerItems
        // captures these exact list objects.
        stateList = new ArrayList<>();
        industryList = new ArrayList<>();
        categoryList = new ArrayList<>();

        arrayListIndustry = new ArrayList<>();
        arrayListIndustryNames = new ArrayList<>();
        arrayListIndustryIDs = new ArrayList<>();

        arrayListCategory = new ArrayList<>();
        arrayListCategoryNames = new ArrayList<>();
        arrayListCategoryIDs = new ArrayList<>();

        arrayListSelectedActs = new ArrayList<>();

        searchMultiSpinnerState = findViewById(R.id.searchMultiSpinnerState);
        searchMultiSpinnerIndustries = findViewById(R.id.searchMultiSpinnerIndustries);
        searchMultiSpinnerRole = findViewById(R.id.searchMultiSpinnerRole);



        btnApplySelfConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Emptied before the request so a repeated tap does not add new acts to the ones
                // from a previous tap.
                arrayListSelectedActs.clear();

                // Checks state, then industry, then role, and empties the chosen list of the first
                // spinner whose hint still reads "none selected", dropping IDs that could remain
                // from an earlier pick.
                if (searchMultiSpinnerState.getHintText().equals("none selected")) {
                    stateList.clear();
                } else if (searchMultiSpinnerIndustries.getHintText().equals("none selected")) {
                    industryList.clear();
                } else if (searchMultiSpinnerRole.getHintText().equals("none selected")) {
                    categoryList.clear();
                }

                // Apply goes ahead only when each of the three lists holds at least one ID;
                // otherwise only a toast is shown.
                if(stateList.size() == 0 || industryList.size() == 0 || categoryList.size() == 0) {

                    Toast.makeText(SelfConfigurationActivity.this, "Please select your preferences", Toast.LENGTH_SHORT).show();

                } else {

                    sendConfiguredData();
                }

            }
        });


        // The three loads run at the same time on the shared queue, so their responses and the
        // spinner setups can finish in any order.
        getStatesData();
        getIndustry();
        getCategoryRoles();
    }

    /**
     * Passed by reference into setSpinnerItems, whose listeners clear and refill them in place;
     * the Apply handler reads the same objects.
     */
    ArrayList<String> industryList;
    ArrayList<String> stateList;
    ArrayList<String> categoryList;

    /**
     * Builds the JSON body from the three chosen-ID lists and the stored email, posts it, and
     * turns the returned array into UserConfigActsModel entries before opening the act selection
     * screen.
     */
    private void sendConfiguredData() {

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);

        final JSONArray category = new JSONArray();
        JSONArray industry = new JSONArray();
        JSONArray state = new JSONArray();

        String url = DalmeviaConstants.BaseUrl + "/LegalUpdate/UpdateSelfConfiguration";

        JSONObject jsonObject = new JSONObject();
        try {
            // Copies each chosen ID into the JSON array at the same position, keeping the order in
            // which the spinner listener collected them.
            for (int i=0; i < stateList.size(); i++) {

                state.put(i,stateList.get(i));
            }

            for (int i=0; i < industryList.size(); i++) {

                industry.put(i,industryList.get(i));
            }

            for (int i=0; i <categoryList.size(); i++) {

                category.put(i,categoryList.get(i));
            }

            // The body ends up like {"Email": trimmed email, "state": ["7","9"], "industry":
            // [...], "category": [...]}, each array holding ID strings.
            jsonObject.put("Email", EmailId.trim());
            jsonObject.put("state", state);
            jsonObject.put("industry", industry);
            jsonObject.put("category", category);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null request object is passed, so getBody is overridden to send the JSON built above
        // as UTF-8 bytes; the reply is parsed as a JSON array.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest (Request.Method.POST, url, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        try {
                            // Each element must carry ID, Name, StateID and CategoryID; a missing
                            // key throws, ending the loop while keeping the acts already added.
                            for (int i = 0; i <response.length(); i++) {
                                JSONObject jsonobject = response.getJSONObject(i);


                                userConfigActsModel = new UserConfigActsModel();
                                userConfigActsModel.setID(jsonobject.getString("ID"));
                                userConfigActsModel.setName(jsonobject.getString("Name"));
                                userConfigActsModel.setStateID(jsonobject.getString("StateID"));
                                userConfigActsModel.setCategoryID(jsonobject.getString("CategoryID"));
                                arrayListSelectedActs.add(userConfigActsModel);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Opens act selection only when at least one act came back, passing the
                        // whole list as an extra.
                        if(arrayListSelectedActs.size()>0) {

                            Intent intent = new Intent(SelfConfigurationActivity.this, ActSelectionActivity.class);
                            intent.putExtra("arrayListSelectedActs", arrayListSelectedActs);
                            startActivity(intent);

                        } else {
                            Toast.makeText(SelfConfigurationActivity.this, "No Act Found.", Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(SelfConfigurationActivity.this, "Unable to apply preferences. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                }) { @Override public byte[] getBody() { return jsonObject.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8); } };


        // A 20 second timeout with zero retries, so this POST is never sent a second time by
        // Volley.
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonArrayRequest);
    }

    @Override
    public void onBackPressed() {

        // Back navigation is disabled on this screen.

    }

    @Override
    protected void onDestroy() {
        // The queue is null if no request was ever made; stopping it halts its dispatchers so no
        // more queued requests are processed once the screen is gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Posts the country ID, parses the reply into the state model, name and ID lists, attaches a
     * plain adapter, and then fills the multi-select spinner.
     */
    private void getStatesData() {

        String url =DalmeviaConstants.BaseUrl + "/Data/GetStateDetail";

        StringRequest request=new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            // The reply text must be a JSON array of objects with ID, Name and
                            // CountryId.
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i =0; i<jsonArray.length(); i++){
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                getStatesModel = new GetStatesModel();
                                getStatesModel.setID(jsonObject.getString("ID"));
                                getStatesModel.setName(jsonObject.getString("Name"));
                                getStatesModel.setCountryID(jsonObject.getString("CountryId"));
                                arrayListStates.add(getStatesModel);
                                arrayListStatesNames.add(getStatesModel.getName());
                                // Reading back by index i works only because arrayListStates
                                // starts empty, so entry i is the one just added.
                                arrayListStatesIDs.add(arrayListStates.get(i).getID());
                            }

                            StateAdapter = new ArrayAdapter<String>(SelfConfigurationActivity.this, android.R.layout.simple_list_item_multiple_choice, arrayListStatesNames);
                            StateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            searchMultiSpinnerState.setAdapter(StateAdapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Runs even after a parse error, so the spinner still offers the states
                        // read before the failure, or none.
                        getStateSpinner();

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(SelfConfigurationActivity.this, "Unable to load data. Please try again.", Toast.LENGTH_SHORT).show();
            }
        }) {
            // Sent as a form parameter, giving a body of ID=1 with the current value of CountryID.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String , String> params = new HashMap<String, String>();
                params.put("ID", CountryID);
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
    }

    /**
     * Same flow as getStatesData, but the request carries no parameters and the reply objects need
     * only ID and Name.
     */
    private void getIndustry() {

        String url =DalmeviaConstants.BaseUrl + "/Data/GetIndustryDetail";

        StringRequest request=new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i =0; i<jsonArray.length(); i++){
                                JSONObject jsonObject = jsonArray.getJSONObject(i);


                                getIndustryModel = new GetIndustryModel();
                                getIndustryModel.setID(jsonObject.getString("ID"));
                                getIndustryModel.setName(jsonObject.getString("Name"));

                                arrayListIndustry.add(getIndustryModel);
                                arrayListIndustryNames.add(getIndustryModel.getName());
                                // Relies on arrayListIndustry having been empty before the loop so
                                // that index i points at the model just added.
                                arrayListIndustryIDs.add(arrayListIndustry.get(i).getID());

                            }
                            IndustryAdapter = new ArrayAdapter<String>(SelfConfigurationActivity.this, android.R.layout.simple_list_item_multiple_choice, arrayListIndustryNames);
                            IndustryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            searchMultiSpinnerIndustries.setAdapter(IndustryAdapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        getIndustrySpinner();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(SelfConfigurationActivity.this, "Unable to load data. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
    }


    /**
     * Loads compliance categories; Description is stored on each model, but only names and IDs
     * reach the role spinner.
     */
    private void getCategoryRoles() {

        String url =DalmeviaConstants.BaseUrl + "/Data/GetComplianceCategory";

        StringRequest request=new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i =0; i<jsonArray.length(); i++){
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                getCategoryRolesModel = new GetCategoryRolesModel();
                                getCategoryRolesModel.setID(jsonObject.getString("ID"));
                                getCategoryRolesModel.setName(jsonObject.getString("Name"));
                                getCategoryRolesModel.setDescription(jsonObject.getString("Description"));
                                arrayListCategory.add(getCategoryRolesModel);
                                arrayListCategoryNames.add(getCategoryRolesModel.getName());
                                // Position i in the category names and IDs lists stays aligned,
                                // which setSpinnerItems needs to map ticks back to IDs.
                                arrayListCategoryIDs.add(arrayListCategory.get(i).getID());

                            }
                            // Creating adapter for spinner
                            RoleAdapter = new ArrayAdapter<String>(SelfConfigurationActivity.this, android.R.layout.simple_list_item_multiple_choice, arrayListCategoryNames);
                            RoleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            searchMultiSpinnerRole.setAdapter(RoleAdapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Called outside the try so the role spinner is set up even when parsing
                        // stopped part way.
                        getCategorySpinner();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(SelfConfigurationActivity.this, "Unable to load data. Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(SelfConfigurationActivity.this);
        requestQueue.add(request);
    }



    /**
     * Ties the role spinner to the category names and IDs, storing ticked IDs in categoryList.
     */
    private void getCategorySpinner() {
        setSpinnerItems(searchMultiSpinnerRole, arrayListCategoryNames, arrayListCategoryIDs, categoryList);
    }



    /**
     * Ties the industry spinner to its names and IDs, storing ticked IDs in industryList.
     */
    private void getIndustrySpinner() {
        setSpinnerItems(searchMultiSpinnerIndustries, arrayListIndustryNames, arrayListIndustryIDs, industryList);
    }

    /**
     * Ties the state spinner to its names and IDs, storing ticked IDs in stateList.
     */
    private void getStateSpinner() {
        setSpinnerItems(searchMultiSpinnerState, arrayListStatesNames, arrayListStatesIDs, stateList);
    }

    /** Offers the loaded names in the spinner; the IDs of the ones the user ticks become the list that Apply sends. */
    private void setSpinnerItems(MultiSpinnerSearch spinner, List<String> names, final ArrayList ids, final ArrayList<String> chosen) {
        // Each item's id is its position i, so item.getId() later indexes straight into the
        // parallel ids list.
        List<KeyPairBoolData> items = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            KeyPairBoolData item = new KeyPairBoolData();
            item.setId(i);
            item.setName(names.get(i));
            items.add(item);
        }
        // For names [A, B, C] with ids ["5","7","9"], ticking B and C leaves chosen as ["7","9"].
        spinner.setItems(items, -1, new SpinnerListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {
                // The listener receives every item with its selected flag, so chosen is rebuilt
                // from scratch rather than patched; unticking all leaves it empty.
                chosen.clear();
                for (KeyPairBoolData item : items) {
                    if (item.isSelected()) chosen.add(ids.get((int) item.getId()).toString());
                }
            }
        });
    }
}
