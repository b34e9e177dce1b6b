/*
 * Shows the signed-in user's assigned legal acts as a paged list, filtered by category, and lets
 * the user toggle an act's watchlist flag. onCreateView reads the user's email and token from the
 * "loginNotification" preferences, wires the category buttons and the list, then queues four
 * Volley POSTs on one lazily created queue: a token refresh, per-category counts, the total count
 * and page 1 of the acts. Category buttons and onNewElementClick set Category, reset PageNumber to
 * 1 and refetch, while the scroll listener raises PageNumber and appends the next page. Volley
 * delivers every response on the main thread, so the callbacks update the lists, the adapters and
 * the button labels without extra locking. onDestroyView stops the queue, and the next request
 * builds a fresh one.
 */
package in.dalmevia.users.legalupdates.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.activities.AllCompliancesActivity;
import in.dalmevia.users.legalupdates.activities.R_SelfOnBoarding_Activity;
import in.dalmevia.users.legalupdates.adapters.AdapterAssignedAct;
import in.dalmevia.users.legalupdates.adapters.AdapterMyActs;
import in.dalmevia.users.legalupdates.constants.DalmeviaConstants;
import in.dalmevia.users.legalupdates.interfaces.OnNewElementClick;
import in.dalmevia.users.legalupdates.interfaces.OnNewItemDataClick;
import in.dalmevia.users.legalupdates.modelsclasses.ActCount;
import in.dalmevia.users.legalupdates.modelsclasses.DateToken;
import in.dalmevia.users.legalupdates.modelsclasses.GetAssignedActCountModel;
import in.dalmevia.users.legalupdates.modelsclasses.GetAssignedActModel;
import in.dalmevia.users.legalupdates.modelsclasses.MyActsHomeModel;
import in.dalmevia.users.legalupdates.modelsclasses.SendFavouriteData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both click callbacks so that it can pass itself to AdapterMyActs and
 * AdapterAssignedAct, and receive category taps, row taps and watchlist toggles from them.
 */
public class FragmentMyActs  extends Fragment implements
        OnNewElementClick, OnNewItemDataClick {

    RecyclerView recyclerViewMyActs;
    /**
     * Acturl holds the endpoint of the total-count request. TotalActCount holds the last
     * CountValue parsed from it and feeds the "All(...)" button label.
     */
    String Acturl, TotalActCount;
    private SharedPreferences notificationCount;
    Button btnAll, btnHR, btnEHS, btnFinance, btnCorporate, btnCommercial, btnRegulatory;
    /**
     * Category is sent with every acts request. An empty string means all categories, and any
     * other value is one of the category names set by the buttons or by onNewElementClick.
     */
    String Searchkey = "", sKey = "", tabText, Category = "", OutPut, ID, CType, IsMyFavourite;
    String allCount = "";
    String key;
    /**
     * PageNumber is 1-based. It is reset to 1 on each category change and raised by one each time
     * the list is scrolled to its last item.
     */
    int position = 0, PageNumber = 1, Count = 0;
    int fav;
    /**
     * Holds the category entries built for AdapterMyActs, with "All" first and then the server's
     * categories in response order. onNewElementClick looks entries up by position.
     */
    ArrayList<MyActsHomeModel> arrayListMyActs;
    /**
     * Holds the acts shown by adapterAssignedAct. Each page's response is appended here, and a
     * category change clears it first.
     */
    ArrayList<GetAssignedActModel> arrayListMyAssignActs;
    ArrayList<GetAssignedActCountModel> arrayListAssignedActCount;
    FragmentManager fragmentManager;
    /**
     * Static, so these values are shared by every instance of the fragment, and each onCreateView
     * overwrites them from preferences.
     */
    public static String rollid, EmailId, Token1, ProfileName, LoginEmail;
    private SharedPreferences loginNotification, updatelogin;
    /**
     * Header name under which the stored token is sent with every request.
     */
    public static final String authorization = "Authorization";
    RequestQueue requestQueue;
    /**
     * Tag placed on acts-page requests, so that a fresh page-1 load can cancel pages still queued
     * for an earlier category.
     */
    private static final String ACTS_TAG = "myActs";
    String[] name, count;
    ViewPager viewPager;
    TabLayout tabLayout;
    FloatingActionButton floatingFilterButton;
    RecyclerView.LayoutManager layoutManagerCategoryName, layoutManagerMyActs;

    MyActsHomeModel myActsHomeModel;
    GetAssignedActModel getAssignedActModel;
    GetAssignedActCountModel getAssignedActCountModel;

    AdapterMyActs adapterMyActs;
    AdapterAssignedAct adapterAssignedAct;
    DateToken dateToken;
    ProgressBar progressBar;
    ActCount actCount;
    String msgResponse;
    //Filter Data
    String Type ="", States="", ActName ="", Filter ="";
    String getCategory ="", getType ="", getStates ="", getActName ="", getFilter ="";
    String getPageNumber = "";

    @SuppressLint({"RtlHardcoded", "CutPasteId"})
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout_* attributes on the layout's root view are
        // not applied.
        View view = inflater.inflate(R.layout.lay_myacts_activity,null,false);

        // These are private preferences files. Every request below reads EmailId and calls trim()
        // on it, so an email must already be stored under "email" before this fragment opens. The
        // same holds for the token, which getMyActCounts also trims.
        loginNotification = getContext().getSharedPreferences("loginNotification", Context.MODE_PRIVATE);
        updatelogin = getContext().getSharedPreferences("updatelogin", Context.MODE_PRIVATE);
        notificationCount = getContext().getSharedPreferences("notificationCount", Context.MODE_PRIVATE);
        rollid = loginNotification.getString("role",null);
        EmailId = loginNotification.getString("email",null);
        Token1 = loginNotification.getString("token",null);
        ProfileName = loginNotification.getString("name",null);
        LoginEmail = loginNotification.getString("lemail",null);

        progressBar = view.findViewById(R.id.progressBarWeb);
        floatingFilterButton = view.findViewById(R.id.btnFloatingfilter);
        recyclerViewMyActs = view.findViewById(R.id.recyclerViewMyActs);

        // The listeners set up here use floatingFilterButton, arrayListMyAssignActs and
        // adapterAssignedAct, which are assigned nearby. They are only read when a button is
        // tapped, after this method has returned.
        initialization(view);

        arrayListMyActs = new ArrayList<>();
        arrayListAssignedActCount = new ArrayList<>();

        myActsHomeModel = new MyActsHomeModel();
        arrayListMyAssignActs = new ArrayList<>();

        adapterMyActs = new AdapterMyActs(arrayListMyActs, getContext(), this);
        layoutManagerCategoryName = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);

        layoutManagerMyActs = new LinearLayoutManager(getContext());
        // The fragment is passed twice, once for each callback interface. Both adapters share the
        // lists created above, so changes to those lists show up after a notifyDataSetChanged
        // call.
        adapterAssignedAct = new AdapterAssignedAct(arrayListMyAssignActs, getContext(),
                this, this);
        recyclerViewMyActs.setLayoutManager(layoutManagerMyActs);
        recyclerViewMyActs.setAdapter(adapterAssignedAct);

        // Load the next page once the last item is fully visible
        recyclerViewMyActs.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This moves to the next page only when scrolling comes to rest with the last
                // item fully visible and no page request still in progress.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && progressBar.getVisibility() != View.VISIBLE
                        && isLastItemDisplaying(recyclerView)) {
                    // The page is raised before the request, because getParams reads PageNumber
                    // when Volley builds the request body. While that page loads, the visible
                    // progress bar blocks any further increments.
                    PageNumber++;
                    getMyActs();
                }
            }
        });

        floatingFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replaces the fragment_my_acts_layout container with a new instance of this
                // fragment. That instance starts with Category empty and PageNumber 1.
                FragmentMyActs fragmentFilterMyActs = new FragmentMyActs();

                fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fragment_my_acts_layout, fragmentFilterMyActs);
                // Adding the transaction to the back stack lets Back restore the previous view.
                fragmentTransaction.addToBackStack("");
                fragmentTransaction.commit();
                R_SelfOnBoarding_Activity rSelfOnBoardingActivity = new R_SelfOnBoarding_Activity();
            }
        });

        // All four requests are only queued here and their callbacks run later.
        // sendRequestToServer only writes the token into preferences, and Token1 was already read
        // above, so the other three requests send the token that was read at the start of this
        // method.
        sendRequestToServer();
        getAssignActCount();
        getMyActCounts();
        getMyActs();

        // Shows the empty list at once. The acts appear when getMyActs' response calls
        // notifyDataSetChanged again.
        adapterAssignedAct.notifyDataSetChanged();

        // Responses are delivered on the main thread after this method returns. So this "All"
        // entry is added before any category appended by getAssignActCount and stays at index 0.
        // Its count is allCount, which is still "".
        myActsHomeModel.setName("All");
        myActsHomeModel.setCount(allCount);
        arrayListMyActs.add(myActsHomeModel);

        return view;
    }

    /**
     * Fetches the total number of assigned acts with every filter empty and page 1, then writes it
     * into the All button's label. The response is expected to be a JSON array of objects that
     * carry CountValue.
     */
    private void getMyActCounts() {
        Acturl = DalmeviaConstants.BaseUrl + "/LegalUpdate/GetLegalUpdateAssignedActCounts";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Acturl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONArray jsonarray = new JSONArray(response);
                    // Each pass overwrites TotalActCount, so only the last element's CountValue is
                    // kept. For example, [{"CountValue":"12"}] gives "All(12)". An empty array
                    // leaves the earlier value, which is null before the first success.
                    for (int i = 0; i < jsonarray.length(); i++) {
                        actCount = new ActCount();
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        actCount.setMessage(jsonobject.getString("CountValue"));
                        TotalActCount = actCount.getMessage();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This is outside the try block, so the label is set even when parsing fails
                // partway, using whatever TotalActCount then holds.
                btnAll.setText("All("+TotalActCount+")");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Creating Map String Params.
                Map<String, String> params = new HashMap<>();
                params.put("Email", EmailId.trim());
                params.put("Type", "");
                params.put("Category", "");
                params.put("States", "");
                params.put("ActName", "");
                params.put("Filter", "");
                // The count always asks for page 1 and ignores the PageNumber field.
                String strPageNumber = "1";
                params.put("pagenumber", strPageNumber);
                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // Unlike the other requests, this one trims the token before sending it.
                headers.put(authorization, Token1.trim());
                return headers;
            }
        };
        // A 20-second timeout with zero retries means a slow or failed request reaches the error
        // listener once and is not sent again.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request queue is created on first use and shared by later requests.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(stringRequest);

    }

    private void setCount() {
    }

    /**
     * Looks up the seven category buttons and gives each one a click listener. Every listener
     * underlines its own button in indigo, clears the background of the other six and turns their
     * text black, then reloads page 1 for its category.
     */
    private void initialization(View view) {
        btnAll = view.findViewById(R.id.btnAllActs);
        btnCorporate = view.findViewById(R.id.btnCorporateActs);
        btnHR = view.findViewById(R.id.btnHRActs);
        btnEHS = view.findViewById(R.id.btnEHSActs);
        btnFinance = view.findViewById(R.id.btnFinancesActs);
        btnRegulatory = view.findViewById(R.id.btnRegulatoryActs);
        btnCommercial = view.findViewById(R.id.btnCommercialActs);

        // At start the All button is shown as selected, which matches the empty Category the first
        // load is sent with.
        btnAll.setBackground(getActivity().getResources().getDrawable(R.drawable.bottom_textline_border));
        btnAll.setTextColor(getResources().getColor(R.color.indigo));

        // All is the only button that shows the floating filter button again. Every other category
        // hides it.
        btnAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnAll.setBackground(getActivity().getResources().getDrawable(R.drawable.bottom_textline_border));
                btnHR.setBackground(null);
                btnEHS.setBackground(null);
                btnFinance.setBackground(null);
                btnRegulatory.setBackground(null);
                btnCorporate.setBackground(null);
                btnCommercial.setBackground(null);

                btnAll.setTextColor(getResources().getColor(R.color.indigo));
                btnHR.setTextColor(getResources().getColor(R.color.Black));
                btnEHS.setTextColor(getResources().getColor(R.color.Black));
                btnFinance.setTextColor(getResources().getColor(R.color.Black));
                btnRegulatory.setTextColor(getResources().getColor(R.color.Black));
                btnCorporate.setTextColor(getResources().getColor(R.color.Black));
                btnCommercial.setTextColor(getResources().getColor(R.color.Black));


                // The list is cleared before the new request so that page 1 of the new category
                // does not append to the old rows.
                arrayListMyAssignActs.clear();
                Category = "";
                floatingFilterButton.setVisibility(View.VISIBLE);
                PageNumber = 1;
                getMyActs();
                // Runs right after the request is queued, so the list shows empty until the
                // response arrives.
                adapterAssignedAct.notifyDataSetChanged();
            }
        });

        // Shows acts in the "Commercial" category only. The Corporate, Regulatory, Finance, EHS
        // and HR listeners below follow the same steps with their own Category string.
        btnCommercial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnAll.setBackground(null);
                btnHR.setBackground(null);
                btnEHS.setBackground(null);
                btnFinance.setBackground(null);
                btnRegulatory.setBackground(null);
                btnCorporate.setBackground(null);
                btnCommercial.setBackground(getActivity().getResources().getDrawable(R.drawable.bottom_textline_border));

                btnAll.setTextColor(getResources().getColor(R.color.Black));
                btnHR.setTextColor(getResources().getColor(R.color.Black));
                btnEHS.setTextColor(getResources().getColor(R.color.Black));
                btnFinance.setTextColor(getResources().getColor(R.color.Black));
                btnRegulatory.setTextColor(getResources().getColor(R.color.Black));
                btnCorporate.setTextColor(getResources().getColor(R.color.Black));
                btnCommercial.setTextColor(getResources().getColor(R.color.indigo));

                arrayListMyAssignActs.clear();
                Category = "Commercial";
                floatingFilterButton.setVisibility(View.GONE);
                PageNumber = 1;
                getMyActs();
                adapterAssignedAct.notifyDataSetChanged();
            }
        });

        // Shows acts in the "Corporate" category only and hides the filter button.
        btnCorporate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnAll.setBackground(null);
                btnHR.setBackground(null);
                btnEHS.setBackground(null);
                btnFinance.setBackground(null);
                btnRegulatory.setBackground(null);
                btnCorporate.setBackground(getActivity().getResources().getDrawable(R.drawable.bottom_textline_border));
                btnCommercial.setBackground(null);

                btnAll.setTextColor(getResources().getColor(R.color.Black));
                btnHR.setTextColor(getResources().getColor(R.color.Black));
                btnEHS.setTextColor(getResources().getColor(R.color.Black));
                btnFinance.setTextColor(getResources().getColor(R.color.Black));
                btnRegulatory.setTextColor(getResources().getColor(R.color.Black));
                btnCorporate.setTextColor(getResources().getColor(R.color.indigo));
                btnCommercial.setTextColor(getResources().getColor(R.color.Black));

                arrayListMyAssignActs.clear();
                Category = "Corporate";
                floatingFilterButton.setVisibility(View.GONE);
                PageNumber = 1;
                getMyActs();
                adapterAssignedAct.notifyDataSetChanged();
            }
        });

        // Shows acts in the "Regulatory" category only and hides the filter button.
        btnRegulatory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnAll.setBackground(null);
                btnHR.setBackground(null);
                btnEHS.setBackground(null);
                btnFinance.setBackground(null);
                btnRegulatory.setBackground(getActivity().getResources().getDrawable(R.drawable.bottom_textline_border));
                btnCorporate.setBackground(null);
                btnCommercial.setBackground(null);

                btnAll.setTextColor(getResources().getColor(R.color.Black));
                btnHR.setTextColor(getResources().getColor(R.color.Black));
                btnEHS.setTextColor(getResources().getColor(R.color.Black));
                btnFinance.setTextColor(getResources().getColor(R.color.Black));
                btnRegulatory.setTextColor(getResources().getColor(R.color.indigo));
                btnCorporate.setTextColor(getResources().getColor(R.color.Black));
                btnCommercial.setTextColor(getResources().getColor(R.color.Black));

                arrayListMyAssignActs.clear();
                Category = "Regulatory";
                floatingFilterButton.setVisibility(View.GONE);
                PageNumber = 1;
                getMyActs();
                adapterAssignedAct.notifyDataSetChanged();
            }
        });

        // Shows acts in the "Finance" category only and hides the filter button.
        btnFinance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnAll.setBackground(null);
                btnHR.setBackground(null);
                btnEHS.setBackground(null);
                btnFinance.setBackground(getActivity().getResources().getDrawable(R.drawable.bottom_textline_border));
                btnRegulatory.setBackground(null);
                btnCorporate.setBackground(null);
                btnCommercial.setBackground(null);

                btnAll.setTextColor(getResources().getColor(R.color.Black));
                btnHR.setTextColor(getResources().getColor(R.color.Black));
                btnEHS.setTextColor(getResources().getColor(R.color.Black));
                btnFinance.setTextColor(getResources().getColor(R.color.indigo));
                btnRegulatory.setTextColor(getResources().getColor(R.color.Black));
                btnCorporate.setTextColor(getResources().getColor(R.color.Black));
                btnCommercial.setTextColor(getResources().getColor(R.color.Black));

                arrayListMyAssignActs.clear();
                Category = "Finance";
                floatingFilterButton.setVisibility(View.GONE);
                PageNumber = 1;
                getMyActs();
                adapterAssignedAct.notifyDataSetChanged();
            }
        });

        // Shows acts in the "EHS" category only and hides the filter button.
        btnEHS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnAll.setBackground(null);
                btnHR.setBackground(null);
                btnEHS.setBackground(getActivity().getResources().getDrawable(R.drawable.bottom_textline_border));
                btnFinance.setBackground(null);
                btnRegulatory.setBackground(null);
                btnCorporate.setBackground(null);
                btnCommercial.setBackground(null);

                btnAll.setTextColor(getResources().getColor(R.color.Black));
                btnHR.setTextColor(getResources().getColor(R.color.Black));
                btnEHS.setTextColor(getResources().getColor(R.color.indigo));
                btnFinance.setTextColor(getResources().getColor(R.color.Black));
                btnRegulatory.setTextColor(getResources().getColor(R.color.Black));
                btnCorporate.setTextColor(getResources().getColor(R.color.Black));
                btnCommercial.setTextColor(getResources().getColor(R.color.Black));

                arrayListMyAssignActs.clear();
                Category = "EHS";
                floatingFilterButton.setVisibility(View.GONE);
                PageNumber = 1;
                getMyActs();
                adapterAssignedAct.notifyDataSetChanged();
            }
        });

        // The HR button sends "Human Resource", the same string getAssignActCount matches to label
        // this button.
        btnHR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnAll.setBackground(null);
                btnHR.setBackground(getActivity().getResources().getDrawable(R.drawable.bottom_textline_border));
                btnEHS.setBackground(null);
                btnFinance.setBackground(null);
                btnRegulatory.setBackground(null);
                btnCorporate.setBackground(null);
                btnCommercial.setBackground(null);

                btnAll.setTextColor(getResources().getColor(R.color.Black));
                btnHR.setTextColor(getResources().getColor(R.color.indigo));
                btnEHS.setTextColor(getResources().getColor(R.color.Black));
                btnFinance.setTextColor(getResources().getColor(R.color.Black));
                btnRegulatory.setTextColor(getResources().getColor(R.color.Black));
                btnCorporate.setTextColor(getResources().getColor(R.color.Black));
                btnCommercial.setTextColor(getResources().getColor(R.color.Black));

                arrayListMyAssignActs.clear();
                Category = "Human Resource";
                floatingFilterButton.setVisibility(View.GONE);
                PageNumber = 1;
                getMyActs();
                adapterAssignedAct.notifyDataSetChanged();
            }
        });
    }

    private void getAllFilterClear() {
        getCategory = "";
        getType = "";
        getStates = "";
        getActName = "";
        getFilter = "";
        PageNumber = 1;

    }

    /**
     * Fetches one page of assigned acts for the current Category and PageNumber, and appends each
     * element's "_source" object to arrayListMyAssignActs as a GetAssignedActModel. Both the
     * initial load and the scroll listener's next-page loads come through here.
     */
    private void getMyActs() {
        // The visible bar also tells the scroll listener that a page is in flight. The success and
        // error paths both hide it again.
        progressBar.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, DalmeviaConstants.BaseUrl + "/LegalUpdate/GetLegalUpdateAssignedActs", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONArray jsonarray = new JSONArray(response);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        getAssignedActModel = new GetAssignedActModel();
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        // Each array element wraps its fields in a nested "_source" object. A
                        // missing field throws JSONException and ends the loop.
                        JSONObject sourceObject = jsonobject.getJSONObject("_source");
                        getAssignedActModel.setActID(sourceObject.getString("actid"));
                        getAssignedActModel.setActName(sourceObject.getString("actname"));
                        getAssignedActModel.setComplianceTypeId(sourceObject.getString("compliancetypeid"));
                        getAssignedActModel.setComplianceTypeName(sourceObject.getString("compliancetypename"));
                        getAssignedActModel.setComplianceCategoryId(sourceObject.getString("compliancecategoryid"));
                        getAssignedActModel.setComplianceCategoryName(sourceObject.getString("compliancecategoryname"));
                        getAssignedActModel.setIsMyFavourite(sourceObject.getString("IsMyFavourite"));
                        getAssignedActModel.setComplianceCount(sourceObject.getString("compliancecount"));
                        getAssignedActModel.setDailyUpdateCount(sourceObject.getString("dailyupdatecount"));

                        // Rows are appended rather than replaced, so page 2 adds after page 1. If
                        // parsing stops partway, the rows added before the bad element stay in the
                        // list, but the notify call below is skipped.
                        arrayListMyAssignActs.add(getAssignedActModel);
                    }
                    adapterAssignedAct.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Hidden outside the try block, so a parse failure still lets the scroll listener
                // request pages again.
                progressBar.setVisibility(View.GONE);
                // The check is on the whole list, so the message appears only when nothing at all
                // is loaded. An empty page 3 after twenty rows shows no message.
                if (arrayListMyAssignActs.size() == 0) {
                    Snackbar.make(recyclerViewMyActs, "No Records Found...", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Creating Map String Params.
                Map<String, String> params = new HashMap<>();
                params.put("Email", EmailId.trim());
                params.put("Type", Type);
                params.put("Category", Category);
                params.put("States", States);
                params.put("ActName", ActName);
                params.put("Filter", Filter);
                // The page goes out as decimal text. For example, after two scroll loads
                // PageNumber is 3 and "3" is sent.
                params.put("pagenumber", String.valueOf(PageNumber));
                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put(authorization, Token1);
                return headers;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getContext());
        // Cancelling before the tag is set keeps the new request out of the cancel. Cancelled
        // requests get no callback, so older pages cannot append to a freshly cleared list.
        if (PageNumber == 1) requestQueue.cancelAll(ACTS_TAG);
        stringRequest.setTag(ACTS_TAG);
        requestQueue.add(stringRequest);
    }

    /**
     * Fetches each category's act count. It adds one entry per category to arrayListMyActs and
     * writes "Name (count)" into the matching button's label.
     */
    private void getAssignActCount() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, DalmeviaConstants.BaseUrl + "/LegalUpdate/GetLegalUpdateAssignedActCount", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONArray jsonarray = new JSONArray(response);
                    for (int i = 0; i < jsonarray.length(); i++) {
                        myActsHomeModel = new MyActsHomeModel();
                        JSONObject jsonobject = jsonarray.getJSONObject(i);
                        myActsHomeModel.setName(jsonobject.getString("CategoryName"));
                        myActsHomeModel.setCount(jsonobject.getString("CategoryCount"));
                        // Every category is added to the list, including names with no button such
                        // as "Customs". onNewElementClick can still select those by position.
                        arrayListMyActs.add(myActsHomeModel);
                        // Only these six names change a button label. For example,
                        // {"CategoryName":"EHS","CategoryCount":"4"} sets btnEHS to "EHS (4)".
                        if(myActsHomeModel.getName().equals("Commercial")){
                            btnCommercial.setText(myActsHomeModel.getName()+" ("+myActsHomeModel.getCount()+")");
                        }else if(myActsHomeModel.getName().equals("Corporate")){
                            btnCorporate.setText(myActsHomeModel.getName()+" ("+myActsHomeModel.getCount()+")");
                        }else if(myActsHomeModel.getName().equals("EHS")){
                            btnEHS.setText(myActsHomeModel.getName()+" ("+myActsHomeModel.getCount()+")");
                        }else if(myActsHomeModel.getName().equals("Finance")){
                            btnFinance.setText(myActsHomeModel.getName()+" ("+myActsHomeModel.getCount()+")");
                        }else if(myActsHomeModel.getName().equals("Human Resource")){
                            btnHR.setText(myActsHomeModel.getName()+" ("+myActsHomeModel.getCount()+")");
                        }else if(myActsHomeModel.getName().equals("Regulatory")){
                            btnRegulatory.setText(myActsHomeModel.getName()+" ("+myActsHomeModel.getCount()+")");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs even when parsing fails, so any entries added before the failure are shown.
                adapterMyActs.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Creating Map String Params.
                Map<String, String> params = new HashMap<>();
                // Only the email is sent. The counts cover every category at once.
                params.put("Email", EmailId.trim());
                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put(authorization, Token1);
                return headers;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(stringRequest);
    }

    @Override
    public void onNewElementClick(int itemPosition, int viewId) {
        if (viewId == 0) {
            // The list is cleared before the name is matched. A name that matches no branch leaves
            // the list empty, sends no request and does not notify the adapter.
            arrayListMyAssignActs.clear();
            String tabName = arrayListMyActs.get(itemPosition).getName();
            // Each branch sets Category to the tab's own name and reloads from page 1. Only "All"
            // shows the filter button, and the other branches hide it.
            if (tabName.equals("All")) {
                Category = "";
                floatingFilterButton.setVisibility(View.VISIBLE);
                PageNumber = 1;
                getMyActs();
                adapterAssignedAct.notifyDataSetChanged();
            } else if (tabName.equals("Human Resource")) {
                Category = "Human Resource";
                floatingFilterButton.setVisibility(View.GONE);
                PageNumber = 1;
                getMyActs();
                adapterAssignedAct.notifyDataSetChanged();
            } else if (tabName.equals("Commercial")) {
                Category = "Commercial";
                floatingFilterButton.setVisibility(View.GONE);
                PageNumber = 1;
                getMyActs();
                adapterAssignedAct.notifyDataSetChanged();
            } else if (tabName.equals("EHS")) {
                Category = "EHS";
                floatingFilterButton.setVisibility(View.GONE);
                PageNumber = 1;
                getMyActs();
                adapterAssignedAct.notifyDataSetChanged();
            } else if (tabName.equals("Corporate")) {
                Category = "Corporate";
                floatingFilterButton.setVisibility(View.GONE);
                PageNumber = 1;
                getMyActs();
                adapterAssignedAct.notifyDataSetChanged();
            } else if (tabName.equals("Regulatory")) {
                Category = "Regulatory";
                floatingFilterButton.setVisibility(View.GONE);
                PageNumber = 1;
                getMyActs();
                adapterAssignedAct.notifyDataSetChanged();
            } else if (tabName.equals("Finance")) {
                Category = "Finance";
                floatingFilterButton.setVisibility(View.GONE);
                PageNumber = 1;
                getMyActs();
                adapterAssignedAct.notifyDataSetChanged();
            } else if (tabName.equals("Client Specific")) {
                Category = "Client Specific";
                floatingFilterButton.setVisibility(View.GONE);
                PageNumber = 1;
                getMyActs();
                adapterAssignedAct.notifyDataSetChanged();
            } else if (tabName.equals("Customs")) {
                Category = "Customs";
                floatingFilterButton.setVisibility(View.GONE);
                PageNumber = 1;
                getMyActs();
                adapterAssignedAct.notifyDataSetChanged();
            } else if (tabName.equals("Local")) {
                Category = "Local";
                floatingFilterButton.setVisibility(View.GONE);
                PageNumber = 1;
                getMyActs();
                adapterAssignedAct.notifyDataSetChanged();
            } else if (tabName.equals("FEMA")) {
                Category = "FEMA";
                floatingFilterButton.setVisibility(View.GONE);
                PageNumber = 1;
                getMyActs();
                adapterAssignedAct.notifyDataSetChanged();
            } else if (tabName.equals("Secretarial")) {
                Category = "Secretarial";
                floatingFilterButton.setVisibility(View.GONE);
                PageNumber = 1;
                getMyActs();
                adapterAssignedAct.notifyDataSetChanged();
            } else if (tabName.equals("Internal Compliance")) {
                Category = "Internal Compliance";
                PageNumber = 1;
                getMyActs();
                adapterAssignedAct.notifyDataSetChanged();
            }
        } else if (viewId == 1) {
            // The whole model is passed as an extra, so GetAssignedActModel must be Parcelable or
            // Serializable. The "Intent" extra tells AllCompliancesActivity which screen opened
            // it.
            GetAssignedActModel getAssignedActModel = arrayListMyAssignActs.get(itemPosition);
            Intent actDetailIntent = new Intent(getContext(), AllCompliancesActivity.class);
            actDetailIntent.putExtra("MyActs", getAssignedActModel);
            actDetailIntent.putExtra("Intent", "MyActs");
            startActivity(actDetailIntent);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void OnNewItemDataClick(int itemPosition, int type) {
        fav = type;
        if (fav == 1) {
            ID = arrayListMyAssignActs.get(itemPosition).getActID();
            CType = "Act";
            IsMyFavourite = "false";
            // This local change is what SendFavouriteData's error listener reverses if the request
            // fails.
            arrayListMyAssignActs.get(itemPosition).setIsMyFavourite("0");
            SendFavouriteData();

            Toast.makeText(getContext(), "Item added to watchlist", Toast.LENGTH_SHORT).show();
        } else {
            ID = arrayListMyAssignActs.get(itemPosition).getActID();
            CType = "Act";
            IsMyFavourite = "true";
            arrayListMyAssignActs.get(itemPosition).setIsMyFavourite("1");
            SendFavouriteData();
        }
    }


    /**
     * Posts a watchlist add or remove for the act in ID. On failure it restores the row's earlier
     * flag and shows a Snackbar.
     */
    private void SendFavouriteData() {
        // The item and value are copied into finals so that this request, and its error rollback,
        // keep them even if another toggle changes ID and IsMyFavourite before this one finishes.
        final String favItemId = ID;
        final String favValue = IsMyFavourite;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, DalmeviaConstants.BaseUrl + "/LegalUpdate/GetLegalUpdateMyFavouriteAddOrRemove", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                SendFavouriteData dataFavSend = new SendFavouriteData();
                msgResponse =response;
                // Strip the surrounding quotes from the response
                OutPut = msgResponse.substring(1, msgResponse.length()-1);
                dataFavSend.setMessage(OutPut);
                System.out.println(OutPut);
                // A response body of "Done" (with its quotes) becomes Done after the strip and
                // matches. Any other text leads to no further step.
                if(dataFavSend.getMessage().equals("Update") || dataFavSend.getMessage().equals("update") || dataFavSend.getMessage().equals("Done") || dataFavSend.getMessage().equals("done")){
                    success();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Restores the flag that was set before the toggle. A failed "true" request stores
                // "0", and a failed "false" request stores "1". Every row with the same act ID is
                // restored.
                for (GetAssignedActModel act : arrayListMyAssignActs) {
                    if (favItemId.equals(act.getActID())) act.setIsMyFavourite("true".equals(favValue) ? "0" : "1");
                }
                adapterAssignedAct.notifyDataSetChanged();
                Snackbar.make(recyclerViewMyActs, "Watchlist not updated", Snackbar.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Creating Map String Params.
                Map<String, String> params = new HashMap<>();
                params.put("Email", EmailId);
                params.put("ItemID", favItemId);
                params.put("CType", CType);
                // The value goes out as the text "true" or "false", matching the flag chosen in
                // OnNewItemDataClick.
                params.put("IsMyFavourite", favValue);
                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put(authorization, Token1);
                return headers;
            }
        };

        //Defining retry policy
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(stringRequest);
    }

    /**
     * Returns true only when the list has items and the last one is fully on screen. For example,
     * with 20 items it is true when the last completely visible position is 19 and false when it
     * is 18.
     */
    private boolean isLastItemDisplaying(RecyclerView recyclerView) {
        if (recyclerView.getAdapter().getItemCount() != 0) {
            // The cast requires a LinearLayoutManager, which onCreateView sets.
            // findLastCompletelyVisibleItemPosition returns NO_POSITION when no item fits fully,
            // and that case counts as false.
            int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
            if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1)
                return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (requestQueue != null) {
            requestQueue.stop();
            // Clearing the field makes the next request create a new queue, as each request method
            // does when requestQueue is null.
            requestQueue = null;
        }
    }

    /**
     * Calls the SetPinToken endpoint with the email in the query string and stores the returned
     * access token in the "loginNotification" preferences under "token".
     */
    private void sendRequestToServer() {
        // The email is trimmed and URL-encoded before it is concatenated.
        String HTTPS_API_URL = DalmeviaConstants.BaseUrl + "/data/SetPinToken?Email=" + Uri.encode(EmailId.trim());
        // The body is null, so only the query string carries data. The listener receives the
        // response already parsed as a JSONArray.
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.POST, HTTPS_API_URL, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // A new DateToken is built for each element, and only the last one survives the
                // loop. That last element supplies the stored token.
                for (int i = 0; i < response.length(); i++) {
                    dateToken = new DateToken();
                    try {
                        JSONObject tokenObject = response.getJSONObject(i);
                        dateToken.setStatus(tokenObject.getBoolean("status"));
                        dateToken.setDifferenceDate(tokenObject.getInt("DifferenceDate"));
                        dateToken.setUpdatedChangePassword(tokenObject.getString("UpdatedChangePassword"));
                        dateToken.setSetAccessToken(tokenObject.getString("setAccessToken"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A bad element ends the handler before anything is stored, so one
                        // malformed entry keeps the earlier token.
                        return;
                    }
                }
                // An empty array stores nothing. commit writes
                // synchronously, so the stored token is in place when this returns.
                if (response.length() == 0) return;
                // Only the preference changes here. Token1 stays as read in onCreateView until the
                // fragment's view is created again.
                SharedPreferences.Editor loginEditor = loginNotification.edit();
                loginEditor.putString("token", dateToken.getSetAccessToken());
                loginEditor.commit();
            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(request);
    }

    private void success() {
    }

}
