/*
 * Shows the industries fetched from the server as a checkbox list and keeps a list of the chosen
 * industry names. It pushes that list to the host R_SelfOnBoarding_Activity after each row tap and
 * whenever select-all is ticked. onCreateView gives the adapter the same arrayListRIndustry and
 * arrayListIndustryNames objects this fragment holds, then starts getIndustries. The reply to
 * getIndustries fills those lists in place and refreshes the adapter. Row taps come back through
 * onNewElementClick, which maps the adapter position to a name in arrayListRIndustry. The host
 * must be an R_SelfOnBoarding_Activity, or the casts throw ClassCastException.
 */
package in.dalmevia.users.legalupdates.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import in.dalmevia.users.legalupdates.adapters.R_AdapterIndustriesUpdateList;
import in.dalmevia.users.legalupdates.constants.DalmeviaConstants;
import in.dalmevia.users.legalupdates.interfaces.OnNewElementClick;
import in.dalmevia.users.legalupdates.modelsclasses.R_Industries_model;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class R_Fragment_Industry_Preference extends Fragment implements OnNewElementClick {

    R_Industries_model r_industries_model;
    /**
     * Models in server order; the adapter gets this same list object, so onNewElementClick
     * positions index into it and in-place additions appear after notifyDataSetChanged.
     */
    ArrayList<R_Industries_model> arrayListRIndustry;

    /**
     * Names parallel to arrayListRIndustry, one per model in the same order; onCreateView replaces
     * this instance before handing it to the adapter.
     */
    ArrayList<String> arrayListIndustryNames = new ArrayList<>();
    /**
     * Current selection sent to the activity; ticking select-all replaces it with a fresh copy,
     * which is then pushed again.
     */
    ArrayList<String> arrayListIndustriesNewList = new ArrayList<>();

    /**
     * 1 while select-all is ticked, 0 otherwise; passed to the adapter's selectAll.
     */
    int allSelectFlag=0;
    CheckBox r_checkboxSelectAllStates;
    RecyclerView r_recyclerViewIndustriesUpdateList;

    RecyclerView.LayoutManager layoutManager;

    RequestQueue requestQueue;

    R_AdapterIndustriesUpdateList r_adapterIndustriesUpdateList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.r_fragment_industry_preference,container,false);

        r_checkboxSelectAllStates=view.findViewById(R.id.r_checkboxSelectAllStates);
        r_recyclerViewIndustriesUpdateList=view.findViewById(R.id.r_recyclerViewIndustriesUpdateList);

        // Fresh lists on each view creation, so a rebuilt view starts without rows from an earlier
        // fetch; they must exist before the adapter is built on them.
        arrayListRIndustry=new ArrayList<>();
        arrayListIndustryNames=new ArrayList<>();
        // A one-column vertical staggered grid lays the rows out as a plain list.
        layoutManager= new StaggeredGridLayoutManager( 1, StaggeredGridLayoutManager.VERTICAL);
        r_recyclerViewIndustriesUpdateList.setLayoutManager(layoutManager);
        r_adapterIndustriesUpdateList=new R_AdapterIndustriesUpdateList(arrayListRIndustry,arrayListIndustryNames,getContext(),this);
        r_recyclerViewIndustriesUpdateList.setAdapter(r_adapterIndustriesUpdateList);

        r_checkboxSelectAllStates.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){

                    allSelectFlag=1;
                    r_adapterIndustriesUpdateList.selectAll(allSelectFlag);
                    r_adapterIndustriesUpdateList.notifyDataSetChanged();

                    // copy so that clearing the selection does not empty the names list
                    arrayListIndustriesNewList=new ArrayList<>(arrayListIndustryNames);
                    ((R_SelfOnBoarding_Activity)getActivity()).setSelectedIndustryPreferences(arrayListIndustriesNewList);

                }
                else {
                    // Unticking takes every loaded name out of the selection; with names [A, B, C]
                    // and selection [A, B, C] the result is empty.
                    arrayListIndustriesNewList.removeAll(arrayListIndustryNames);
                    allSelectFlag=0;
                    r_adapterIndustriesUpdateList.selectAll(allSelectFlag);
                    r_adapterIndustriesUpdateList.notifyDataSetChanged();
                }
            }
        });

        // The fetch starts after the adapter is attached, so the reply's notifyDataSetChanged has
        // a list to refresh.
        getIndustries();

        return view;
    }

    /**
     * Loads industries with a GET and appends each entry of the reply's "data" array to both
     * shared lists; nothing is cleared first, so each call adds to what is already there.
     */
    private void getIndustries(){

        HashMap<String, String> hashMap = new HashMap<String, String>();
        // Built from an empty map, so the request body is an empty JSON object.
        JSONObject requestBody = new JSONObject(hashMap);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET
                , DalmeviaConstants.R_BaseUrl + "/api/v2/industry/params/",
                requestBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    JSONArray jsonArray;
                    jsonArray=response.getJSONArray("data");

                    // Each element needs string fields "name" and "id"; a missing one throws
                    // JSONException, leaving earlier rows added but skipping the refresh below.
                    for(int i=0;i<jsonArray.length();i++)
                    {
                        JSONObject jsonObject=jsonArray.getJSONObject(i);
                        r_industries_model=new R_Industries_model();
                        r_industries_model.setName(jsonObject.getString("name"));
                        r_industries_model.setId(jsonObject.getString("id"));
                        arrayListRIndustry.add(r_industries_model);

                        arrayListIndustryNames.add(r_industries_model.getName());
                    }

                    r_adapterIndustriesUpdateList.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or HTTP failure only shows a toast; the lists keep whatever they
                // held.
                Toast.makeText(getContext(), "Something went wrong, Please try again...", Toast.LENGTH_SHORT).show();
            }
        });
        // 20-second timeout and zero retries, so a slow server gets one attempt before the error
        // listener runs.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Built once per fragment instance and reused by later fetches.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getContext());
        }
        requestQueue.add(jsonObjectRequest);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // Stops the queue's dispatcher threads when the fragment is destroyed.
            requestQueue.stop();
        }
    }

    @Override
    public void onNewElementClick(int position, int selectFlag) {
        // Position indexes arrayListRIndustry; flag 1 appends the name, any other value removes
        // its first occurrence, then the list is pushed. Example: selection [A], ticking C gives
        // [A, C].
        if (selectFlag == 1) arrayListIndustriesNewList.add(arrayListRIndustry.get(position).getName());
        else arrayListIndustriesNewList.remove(arrayListRIndustry.get(position).getName());
        ((R_SelfOnBoarding_Activity)getActivity()).setSelectedIndustryPreferences(arrayListIndustriesNewList);
    }
}
