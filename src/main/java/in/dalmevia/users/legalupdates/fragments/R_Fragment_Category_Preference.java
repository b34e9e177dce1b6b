/*
 * Fetches a list of categories into a two-column staggered grid and tracks which ones the user
 * toggles during self-onboarding. onCreateView hands an empty list to the adapter, then
 * getCategories fills that same list asynchronously and refreshes the adapter. The adapter reports
 * taps through onNewElementClick with a position and an on/off value; this updates the item's
 * checked state and the selected-names list, then passes the list to the host activity.
 */
package in.dalmevia.users.legalupdates.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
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
import in.dalmevia.users.legalupdates.activities.R_SelfOnBoarding_Activity;
import in.dalmevia.users.legalupdates.adapters.R_Adapter_Categories_Filter;
import in.dalmevia.users.legalupdates.constants.DalmeviaConstants;
import in.dalmevia.users.legalupdates.interfaces.OnNewElementClick;
import in.dalmevia.users.legalupdates.modelsclasses.R_Categories_Model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class R_Fragment_Category_Preference extends Fragment implements OnNewElementClick {

    RecyclerView r_recyclerViewCategoryList;

    /**
     * The adapter holds this same list object, so rows added here appear after
     * notifyDataSetChanged.
     */
    ArrayList<R_Categories_Model> arrayListRCategories;

    RecyclerView.LayoutManager layoutManager;
    R_Adapter_Categories_Filter r_adapterCategoriesFilter;
    R_Categories_Model r_categories_model;

    ProgressBar progressBarPrefSummary;

    int clickFlagFin = 0, clickFlagHr = 0,
            clickFlagCom = 0, clickFlagCor = 0,
            clickFlagEhs = 0, clickFlagReg = 0;
    /**
     * A category loads as checked if its name is in either list; arrayListCategoriesNewList is the
     * running selection that is sent to the activity.
     */
    ArrayList<String> arrayListCategoryList = new ArrayList<>();
    ArrayList<String> arrayListCategoriesNewList = new ArrayList<>();

    RequestQueue requestQueue;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.r_fragment_newcategorypreference_layout, container, false);

        r_recyclerViewCategoryList = view.findViewById(R.id.r_recyclerViewCategoryList);

        arrayListRCategories = new ArrayList<>();

        r_adapterCategoriesFilter = new R_Adapter_Categories_Filter(arrayListRCategories, getContext(), this);

        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        r_recyclerViewCategoryList.setLayoutManager(layoutManager);
        r_recyclerViewCategoryList.setAdapter(r_adapterCategoriesFilter);

        getCategories();

        return view;
    }


    private void getCategories() {

        // An empty map gives the JSON body {} for this GET request.
        Map<String, String> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject(params);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, DalmeviaConstants.R_BaseUrl + "/api/v2/category/params/", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray jsonArray = response.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject categoryObject = jsonArray.getJSONObject(i);
                        r_categories_model = new R_Categories_Model();
                        r_categories_model.setName(categoryObject.getString("Name"));
                        r_categories_model.setId(categoryObject.getString("ID"));
                        // Matching is by exact name, e.g. "HR" already selected makes the "HR" row
                        // load checked.
                        if (arrayListCategoryList.contains(r_categories_model.getName())
                                || arrayListCategoriesNewList.contains(r_categories_model.getName())) {
                            r_categories_model.setIsChecked(1);
                        } else {
                            r_categories_model.setIsChecked(0);
                        }
                        // Appends without clearing, so a second call would add each category
                        // again.
                        arrayListRCategories.add(r_categories_model);

                    }

                    // Runs only when the whole array parses; a JSONException partway through
                    // leaves the added rows without a refresh.
                    r_adapterCategoriesFilter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getContext(), "Something went wrong, Please try again...", Toast.LENGTH_SHORT).show();
            }
        });

        // 20-second timeout with zero retries.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getContext());
        }
        requestQueue.add(jsonObjectRequest);

    }

    @Override
    public void onNewElementClick(int position, int filterOnOrOff) {
        // A value of 1 adds the name and 0 removes it; any other value is ignored. The host must
        // be R_SelfOnBoarding_Activity, or the cast throws ClassCastException.
        if (filterOnOrOff == 1) {
            // Repeated "on" taps for the same row add its name again, and each "off" tap removes
            // only the first copy.
            arrayListCategoriesNewList.add(arrayListRCategories.get(position).getName());
            arrayListRCategories.get(position).setIsChecked(1);
            ((R_SelfOnBoarding_Activity) getActivity()).setSelectedCategoryPreferences(arrayListCategoriesNewList);
        } else if (filterOnOrOff == 0) {
            String name = arrayListRCategories.get(position).getName();
            // Precondition: the name must be in the list; indexOf returns -1 otherwise, and
            // remove(-1) throws IndexOutOfBoundsException.
            arrayListCategoriesNewList.remove(arrayListCategoriesNewList.indexOf(name));
            arrayListRCategories.get(position).setIsChecked(0);
            ((R_SelfOnBoarding_Activity) getActivity()).setSelectedCategoryPreferences(arrayListCategoriesNewList);
        }
    }
}
