/*
 * Shows the states fetched from the server as a checkbox list next to a separate Central checkbox.
 * It keeps one selection of state names plus the literal "Central" and pushes it to the host
 * R_SelfOnBoarding_Activity. A second checkbox only shows or hides the select-all box and the
 * state list. getStates refills arrayListStates, which the adapter shares, and arrayListStatesName
 * in place. Each state is marked checked when its name is already in the selection, so a reload
 * redraws the ticks from arrayListStatesNewList. The host must be an R_SelfOnBoarding_Activity, or
 * the casts throw.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.activities.R_SelfOnBoarding_Activity;
import in.dalmevia.users.legalupdates.adapters.R_AdapterStatesUpdateList;
import in.dalmevia.users.legalupdates.constants.DalmeviaConstants;
import in.dalmevia.users.legalupdates.interfaces.OnNewElementClick;
import in.dalmevia.users.legalupdates.modelsclasses.R_States_Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class R_Fragment_Location_Preference extends Fragment implements OnNewElementClick {

    R_States_Model r_states_model;
    /**
     * The adapter holds this same list object, so positions from onNewElementClick index into it.
     */
    ArrayList<R_States_Model> arrayListStates;

    /**
     * State names in the same order as arrayListStates; select-all copies it, and unticking
     * select-all removes exactly these names from the selection.
     */
    ArrayList<String> arrayListStatesName = new ArrayList<>();
    /**
     * Selection pushed to the activity: state names, plus "Central" while that box is ticked.
     */
    ArrayList<String> arrayListStatesNewList = new ArrayList<>();

    int allSelectFlag=0;
    /**
     * 1 while the Central checkbox is ticked, 0 otherwise; select-all reads it to decide whether
     * the copied list also gets "Central".
     */
    int centralFlag=0;
    CheckBox r_checkboxSelectAllStates,checkboxStatesUpdate,checkBoxCentralUpdate;
    RecyclerView r_recyclerViewStatesUpdateList;

    RecyclerView.LayoutManager layoutManager;

    RequestQueue requestQueue;

    R_AdapterStatesUpdateList r_adapterStatesUpdateList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.r_fragment_location_preference_layout,container,false);

        checkboxStatesUpdate=view.findViewById(R.id.r_checkboxStatesUpdate);
        checkBoxCentralUpdate=view.findViewById(R.id.r_checkBoxCentralUpdate);

        r_checkboxSelectAllStates=view.findViewById(R.id.r_checkboxSelectAllStates);
        r_recyclerViewStatesUpdateList=view.findViewById(R.id.r_recyclerViewStatesUpdateList);

        // The name and selection lists are not reset here, so the selection outlives a rebuilt
        // view and getStates redraws its ticks.
        arrayListStates=new ArrayList<>();
        layoutManager=new LinearLayoutManager(getContext());
        r_recyclerViewStatesUpdateList.setLayoutManager(layoutManager);
        r_adapterStatesUpdateList=new R_AdapterStatesUpdateList(arrayListStates,getContext(),this);
        r_recyclerViewStatesUpdateList.setAdapter(r_adapterStatesUpdateList);

        // A rebuilt view shows an earlier Central choice as ticked, so a re-tick does not add it twice.
        checkBoxCentralUpdate.setChecked(arrayListStatesNewList.contains("Central"));
        // Attached after the setChecked above, so restoring the ticked state does not run it.
        // Ticking adds "Central" and pushes the list; unticking removes it without a push.
        checkBoxCentralUpdate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){

                    arrayListStatesNewList.add("Central");
                    ((R_SelfOnBoarding_Activity)getActivity()).setSelectedStatePreferences(arrayListStatesNewList);
                    centralFlag=1;

                }
                else {
                    // List.remove(Object) deletes only the first "Central".
                    arrayListStatesNewList.remove("Central");
                    centralFlag=0;
                }
            }
        });

        // Only toggles visibility; the selection and flags stay as they are, so hidden states
        // remain selected.
        checkboxStatesUpdate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){

                    r_checkboxSelectAllStates.setVisibility(view.VISIBLE);
                    r_recyclerViewStatesUpdateList.setVisibility(view.VISIBLE);
                }
                else {
                    r_checkboxSelectAllStates.setVisibility(view.GONE);
                    r_recyclerViewStatesUpdateList.setVisibility(view.GONE);
                }
            }
        });


        r_checkboxSelectAllStates.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){

                    allSelectFlag=1;
                    r_adapterStatesUpdateList.selectAll(allSelectFlag);
                    r_adapterStatesUpdateList.notifyDataSetChanged();

                    // The selection becomes a copy of every state name (with Central when it is
                    // checked).
                    if(centralFlag==1){
                        arrayListStatesNewList=new ArrayList<>(arrayListStatesName);
                        arrayListStatesNewList.add("Central");
                        ((R_SelfOnBoarding_Activity)getActivity()).setSelectedStatePreferences(arrayListStatesNewList);

                    }
                    else {

                        arrayListStatesNewList=new ArrayList<>(arrayListStatesName);
                        ((R_SelfOnBoarding_Activity)getActivity()).setSelectedStatePreferences(arrayListStatesNewList);
                    }

                }
                else {
                    // Every state name leaves the selection; "Central" stays while its checkbox
                    // is checked.
                    arrayListStatesNewList.removeAll(arrayListStatesName);

                    ((R_SelfOnBoarding_Activity)getActivity()).setSelectedStatePreferences(arrayListStatesNewList);

                    // The adapter clears its ticks after the list without state names has already
                    // been pushed.
                    allSelectFlag=0;
                    r_adapterStatesUpdateList.selectAll(allSelectFlag);
                    r_adapterStatesUpdateList.notifyDataSetChanged();

                    // Reloads so each model's checked flag is rebuilt from a selection that now
                    // holds no state names. With states [X, Y] and Central ticked, the selection
                    // is [Central] and both rows come back unchecked.
                    getStates();
                }
            }
        });

        // Initial load, after the adapter is attached so the reply can refresh it.
        getStates();

        return view;
    }

    /**
     * Fetches states with a bodiless GET, then replaces both lists from the reply's "data" array;
     * clearing first keeps a reload from duplicating rows.
     */
    private void getStates(){

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET
                , DalmeviaConstants.R_BaseUrl + "/api/v2/state/params/",
                null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    JSONArray jsonArray;
                    jsonArray=response.getJSONArray("data");
                    arrayListStates.clear();
                    arrayListStatesName.clear();

                    // Each element needs string fields "ID" and "Name"; a missing field throws
                    // JSONException after the clear, leaving the lists partly filled and the
                    // adapter not notified.
                    for(int i=0;i<jsonArray.length();i++)
                    {
                        JSONObject jsonObject=jsonArray.getJSONObject(i);
                        r_states_model=new R_States_Model();

                        r_states_model.setStateID(jsonObject.getString("ID"));
                        r_states_model.setStateName(jsonObject.getString("Name"));
                        // 1 when the name is in the selection, else 0; a selection of [Y, Central]
                        // marks only Y among states [X, Y].
                        r_states_model.setIsChecked(arrayListStatesNewList.contains(r_states_model.getStateName()) ? 1 : 0);
                        arrayListStates.add(r_states_model);

                        arrayListStatesName.add(r_states_model.getStateName());
                    }

                    r_adapterStatesUpdateList.notifyDataSetChanged();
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
        // 20-second timeout and no retries.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Created once and shared by the initial load and every reload.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getContext());
        }
        requestQueue.add(jsonObjectRequest);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    @Override
    public void onNewElementClick(int position, int selectFlag) {
        // Flag 1 appends the state name and flag 0 removes its first occurrence; any other value
        // changes nothing and pushes nothing.
        if(selectFlag==1){
            arrayListStatesNewList.add(arrayListStates.get(position).getStateName());
            ((R_SelfOnBoarding_Activity)getActivity()).setSelectedStatePreferences(arrayListStatesNewList);
        }
        else if(selectFlag==0){
            arrayListStatesNewList.remove(arrayListStates.get(position).getStateName());
            ((R_SelfOnBoarding_Activity)getActivity()).setSelectedStatePreferences(arrayListStatesNewList);
        }
    }


    /**
     * Returns true only when the list is non-empty and its last item is completely visible; with
     * 10 items it is true when position 9 is fully shown. Needs a LinearLayoutManager and an
     * adapter, or the cast or getItemCount call throws.
     */
    private boolean isLastItemDisplaying(RecyclerView recyclerView) {
        if (recyclerView.getAdapter().getItemCount() != 0) {
            int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                    .findLastCompletelyVisibleItemPosition();
            if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1)
                return true;
        }
        return false;
    }

}
