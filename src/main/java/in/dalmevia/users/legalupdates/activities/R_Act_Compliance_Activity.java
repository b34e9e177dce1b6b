/*
 * Shows a paged, searchable list of acts for the logged-in user, fetched by POST from the backend,
 * and opens an act's compliance screen when an item is tapped. onCreateView reads the stored email
 * and decrypted token, wires the list, swipe-to-refresh, search box, add button and filter sheet,
 * and then calls getActs and getCategories. Both requests go through one shared Volley queue.
 * getActs appends each response's items to arrayListMyActsR, which the adapter renders, and stores
 * the reported total that the scroll listener uses to decide whether another page exists. Refresh,
 * search and incoming filter arguments all clear the list and reset the page before reloading.
 */
package in.dalmevia.users.legalupdates.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import in.dalmevia.users.legalupdates.adapters.AdapterMyActs;
import in.dalmevia.users.legalupdates.adapters.R_Adapter_Act_Compliance;
import in.dalmevia.users.legalupdates.constants.DalmeviaConstants;
import in.dalmevia.users.legalupdates.fragments.FragmentFiltersBottomSheet;
import in.dalmevia.users.legalupdates.interfaces.OnNewElementClick;
import in.dalmevia.users.legalupdates.interfaces.OnNewItemDataClick;
import in.dalmevia.users.legalupdates.modelsclasses.GetAssignedActCountModel;
import in.dalmevia.users.legalupdates.modelsclasses.MyActsHomeModel;
import in.dalmevia.users.legalupdates.modelsclasses.R_Acts_Model;
import in.dalmevia.users.legalupdates.modelsclasses.R_Categories_Model;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Of the listener methods below, only onNewElementClick acts on its input; the others have empty
 * bodies.
 */
public class R_Act_Compliance_Activity extends Fragment implements OnNewElementClick, OnNewItemDataClick, FragmentFiltersBottomSheet.ItemClickListener
        , FragmentFiltersBottomSheet.ButtonClickListener{
    /**
     * Header name that getHeaders pairs with AuthToken on every acts request.
     */
    public static final String authorization = "Authorization";
    SwipeRefreshLayout r_swipeRefreshLayoutLegalListing;
    SearchView searchViewActs;
    RecyclerView recyclerViewMyActs;
    AdapterMyActs adapterMyActs;
    ImageView r_imgViewAddActs, r_imgViewBackButton, r_imageViewFilter;
    TextView r_txtViewShowingResult,r_txtDataNotAvailable;
    ArrayList<MyActsHomeModel> arrayListMyActs;
    ArrayList<GetAssignedActCountModel> arrayListAssignedActCount;
    RecyclerView.LayoutManager layoutManagerMyActs;
    MyActsHomeModel myActsHomeModel;

    ArrayList<R_Acts_Model> arrayListMyActsR;

    ArrayList<R_Categories_Model> arrayListCategories;

    RecyclerView.LayoutManager layoutManagerCategoryName;

    RequestQueue requestQueue;
    /**
     * Strings copied from the latest acts response's metadata; total stays null until the first
     * response arrives, and the scroll listener checks for that.
     */
    String status_code, total, page;
    R_Acts_Model r_acts_model;
    R_Categories_Model r_categories_model;

    RequestQueue mRequestQueue;
    ProgressBar progressBar;

    /**
     * PageNumber is the 1-based page sent as "Page"; isLoading is true from the moment a request
     * is queued until its response or error, and it blocks scroll paging meanwhile.
     */
    int position = 0;
    String url, ID, key;
    int PageNumber = 1;
    boolean isLoading = false;
    String Type = "", Filter = "", getActName = "";
    String[] name, count;
    /**
     * Filter values sent with every acts request; they start empty and are replaced only from
     * fragment arguments in onResume.
     */
    String selectedCategory = "", selectedIndustries = "", selectedRegulators = "", selectedMinistries = "",
            selectedState = "", flag="1";
    String Email="", AuthToken="";
    String DefaultEmail  = "No Email";
    String DefaultToken = "Empty Token";
    String Keyword = "";

    R_Adapter_Act_Compliance r_adapter_act_compliance;

    ArrayList<String> arrayListCategoriesName = new ArrayList<>();
    private SharedPreferences R_LoginDetails;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.r_act_compliance_layout, container, false);
        // Email and the encrypted token are read from the private "r_logindetails" preferences; a
        // missing value yields the Default strings above.
        R_LoginDetails = getContext().getSharedPreferences("r_logindetails", Context.MODE_PRIVATE);
        Email = R_LoginDetails.getString("REmail", DefaultEmail);
        try{
            // If decryption throws, AuthToken keeps its initial "" and acts requests carry an
            // empty Authorization header. The specific exception types are caught before
            // GeneralSecurityException and IOException, their supertypes, as Java requires.
            AuthToken = new ConstantValues().decryptT(R_LoginDetails.getString("RToken", DefaultToken), "DECRYPTION_KEY_PLACEHOLDER");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        r_txtViewShowingResult = view.findViewById(R.id.r_txtViewShowingResult);
        r_txtDataNotAvailable = view.findViewById(R.id.r_txtDataNotAvailable);
        r_swipeRefreshLayoutLegalListing = view.findViewById(R.id.r_swipeRefreshLayoutLegalListing);
        progressBar = view.findViewById(R.id.progressBarWeb);
        searchViewActs = view.findViewById(R.id.searchViewActs);
        recyclerViewMyActs = view.findViewById(R.id.recyclerViewMyActs);
        r_imgViewAddActs = view.findViewById(R.id.r_imgViewAddActs);
        r_imageViewFilter = view.findViewById(R.id.r_imgViewFilterActs);

        arrayListMyActs = new ArrayList<MyActsHomeModel>();
        arrayListAssignedActCount = new ArrayList<GetAssignedActCountModel>();
        myActsHomeModel = new MyActsHomeModel();

        arrayListMyActsR = new ArrayList<R_Acts_Model>();

        adapterMyActs = new AdapterMyActs(arrayListMyActs, getContext(), this);

        layoutManagerCategoryName = new StaggeredGridLayoutManager(1, LinearLayoutManager.HORIZONTAL);
        // Must stay a LinearLayoutManager, because isLastItemDisplaying casts the list's layout
        // manager to that type.
        layoutManagerMyActs = new LinearLayoutManager(getContext());

        // The adapter is handed arrayListMyActsR, which this class only clears and appends to and
        // never reassigns, so each change is followed by notifyDataSetChanged.
        r_adapter_act_compliance = new R_Adapter_Act_Compliance(arrayListMyActsR, getContext(), this);

        recyclerViewMyActs.setLayoutManager(layoutManagerMyActs);

        recyclerViewMyActs.setAdapter(r_adapter_act_compliance);

        // Load the next page once the last item is fully visible
        recyclerViewMyActs.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging example: total "35" gives 35 / 10 = 3 in integer division. Pages 2, 3 and
                // 4 load while PageNumber is 1, 2 and 3, and then PageNumber 4 > 3 stops further
                // loads.
                if (isLastItemDisplaying(recyclerViewMyActs)){
                    int totalpages = total == null ? 0 : Integer.parseInt(total) / 10;
                    if(!isLoading && PageNumber <= totalpages){
                        PageNumber += 1;
                        getActs();
                    }
                }
            }
        });

        r_swipeRefreshLayoutLegalListing.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh clears the search keyword and returns to page 1 but keeps the selected
                // filters. The spinner is dismissed at once, and the progress bar shows the actual
                // load.
                arrayListMyActsR.clear();
                r_adapter_act_compliance.notifyDataSetChanged();
                Keyword = "";
                PageNumber = 1;
                getActs();
                r_swipeRefreshLayoutLegalListing.setRefreshing(false);
                r_swipeRefreshLayoutLegalListing.setColorSchemeResources(R.color.dark_blue);
            }
        });

        r_imgViewAddActs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), R_add_Act_Activity.class);
                // The extra "Intent" = "Acts" is what the add screen receives as the caller's
                // context.
                intent.putExtra("Intent", "Acts");
                startActivity(intent);
            }
        });

        r_imageViewFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottomSheet();
            }
        });

        searchViewActs.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // The list is cleared on every submit, but Keyword, PageNumber and a reload change
                // only for a non-empty query. Returning false leaves the SearchView's default
                // submit handling in place.
                arrayListMyActsR.clear();
                r_adapter_act_compliance.notifyDataSetChanged();
                if(!s.equals("")){
                    Keyword = s;
                    PageNumber = 1;
                    getActs();
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });

        // getActs runs first and creates mRequestQueue, so getCategories and onResume find the
        // queue already built.
        getActs();
        getCategories();
        r_adapter_act_compliance.notifyDataSetChanged();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getString with a default never yields null, so the list is reloaded with the filters of
        // any arguments set, which are dropped once read.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String category = bundle.getString("category", "");
            String state = bundle.getString("state", "");
            String startDate = bundle.getString("startDate", "");

            String Industries = bundle.getString("Industries", "");
            String Regulators = bundle.getString("Regulators", "");

            if(category != null || state != null){
                setArguments(null);
                arrayListMyActsR.clear();
                r_adapter_act_compliance.notifyDataSetChanged();

                // The queue exists here because onCreateView's getActs call created it, and
                // onCreateView runs before onResume in the fragment lifecycle.
                mRequestQueue.getCache().clear();
                r_adapter_act_compliance.notifyDataSetChanged();

                // The reload starts from page 1 with the new category, state, industry and
                // regulator values; the keyword in effect is kept.
                PageNumber = 1;
                selectedCategory = category;
                selectedState = state;

                selectedIndustries = Industries;
                selectedRegulators = Regulators;
                getActs();

            }
        }
        r_adapter_act_compliance.notifyDataSetChanged();
    }

    public void showBottomSheet() {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentFiltersBottomSheet fragmentFiltersBottomSheet = new FragmentFiltersBottomSheet();
        Bundle bundle = new Bundle();
        bundle.putString("CallFrom", "Act");
        // The sheet receives the category list object as getCategories has filled it so far; if
        // the categories response has not arrived yet, the list is still empty.
        bundle.putSerializable("defaultFilter", arrayListCategories);
        fragmentFiltersBottomSheet.setArguments(bundle);
        fragmentFiltersBottomSheet.show(getChildFragmentManager(), "ActionBottomDialog");
    }

    /**
     * POSTs the current filters and appends the returned acts to arrayListMyActsR. One
     * RequestQueue is created on first use and reused.
     */
    private void getActs(){
        // Progress bar and isLoading are both reset in the success and error listeners.
        progressBar.setVisibility(View.VISIBLE);
        isLoading = true;
        url = DalmeviaConstants.R_BaseUrl + "/api/v2/user/actPreference/";
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("Email", Email.trim());
        stringMap.put("Keywords", Keyword);
        stringMap.put("State", selectedState);
        stringMap.put("Category", selectedCategory);
        stringMap.put("Industry", selectedIndustries);
        stringMap.put("Regulator", selectedRegulators);
        // Every value in the JSON body is a string, including the page number.
        stringMap.put("Page", String.valueOf(PageNumber));

        JSONObject jsonObject = new JSONObject(stringMap);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Each element of "data" becomes one R_Acts_Model. A missing key
                            // throws JSONException, which abandons the remaining elements and the
                            // metadata, but keeps the items already appended.
                            JSONArray jsonArray = response.getJSONArray("data");
                            for (int i=0; i<jsonArray.length(); i++){
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                r_acts_model = new R_Acts_Model();

                                r_acts_model.setActID(jsonObject.getString("ActID"));
                                r_acts_model.setActName(jsonObject.getString("ActName"));
                                r_acts_model.setCompliances(jsonObject.getString("compliances"));

                                r_acts_model.setCategory(jsonObject.getString("Category"));
                                r_acts_model.setState(jsonObject.getString("State"));

                                arrayListMyActsR.add(r_acts_model);
                            }

                            JSONObject jsonObject = response.getJSONObject("metadata");
                            status_code = jsonObject.getString("status_code");
                            total = jsonObject.getString("total");
                            page = jsonObject.getString("page");

                            // Example: total "1234567" is formatted as "1,234,567", so the label
                            // reads "Showing 1,234,567 Results".
                            long longTotal = Long.parseLong(total);
                            DecimalFormat formatter = new DecimalFormat("#,###,###,###");
                            String formattedTotal = formatter.format(longTotal);

                            r_txtViewShowingResult.setText("Showing "+formattedTotal+" Results");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after the try/catch, so the list is redrawn and loading ends even
                        // when parsing fails. The empty-data label reflects the whole accumulated
                        // list, not just this page.
                        r_adapter_act_compliance.notifyDataSetChanged();
                        progressBar.setVisibility(View.GONE);
                        isLoading = false;
                        if (arrayListMyActsR.isEmpty()){r_txtDataNotAvailable.setVisibility(View.VISIBLE);}
                        else {r_txtDataNotAvailable.setVisibility(View.GONE);}
                    }
                },new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error, only the loading state is cleared; the list and
                // result count stay as they were.
                progressBar.setVisibility(View.GONE);
                isLoading = false;
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(authorization, AuthToken);
                return headers;
            }
        };
        // 20-second timeout with zero retries, so a slow or failed request ends in onErrorResponse
        // after one attempt.
        jsonObjectRequest.setRetryPolicy(
                new DefaultRetryPolicy(
                        20000,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The "Acts" tag is what cancelAll below matches; category requests carry no tag and are
        // not cancelled.
        jsonObjectRequest.setTag("Acts");
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getContext());
        // Callers clear the list before a new load, so a load still pending is dropped.
        mRequestQueue.cancelAll("Acts");
        mRequestQueue.add(jsonObjectRequest);
    }

    private void getCategories(){
        // A new list is created on each call, and the response fills it asynchronously with ID and
        // Name pairs.
        arrayListCategories = new ArrayList<>();
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("Email", Email.trim());

        JSONObject jsonObject = new JSONObject(stringMap);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, DalmeviaConstants.R_BaseUrl + "/api/v2/category/params/", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray jsonArray = response.getJSONArray("data");
                            for (int i=0; i<jsonArray.length(); i++){
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                r_categories_model = new R_Categories_Model();

                                r_categories_model.setId(jsonObject.getString("ID"));
                                r_categories_model.setName(jsonObject.getString("Name"));

                                arrayListCategories.add(r_categories_model);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        jsonObjectRequest.setRetryPolicy(
                new DefaultRetryPolicy(
                        20000,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getContext());
        mRequestQueue.add(jsonObjectRequest);
    }

    @Override
    public void onNewElementClick(int position, int caseSwitch) {
        // Case 1 opens the compliance screen for the tapped row, passing the model itself and the
        // "MyActs" source marker. Case 0 and any other value do nothing.
        switch (caseSwitch){
            case 0:
                break;
            case 1:
                R_Acts_Model r_acts_model = arrayListMyActsR.get(position);
                Intent intent = new Intent(getContext(), R_show_compliance_activity.class);
                intent.putExtra("MyActs", r_acts_model);
                intent.putExtra("Intent", "MyActs");
                startActivity(intent);
                break;
        }
    }

    /**
     * Returns true only when the adapter has items and the last completely visible position is the
     * final index. For example, with 10 items, a last fully visible position of 9 gives true,
     * while 8 gives false.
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
    public void onDestroy() {
        super.onDestroy();
        // Stops the shared queue's dispatcher threads when the fragment is destroyed; the queue is
        // null only if no request was ever made.
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
    }

    @Override
    public void OnNewItemDataClick(int position, int caseSwitch) {
    }

    @Override
    public void onItemClick(String SelectedItemName, View item) {

    }

    @Override
    public void onButtonClick(String buttonName, String CallFrom) {
    }
}
