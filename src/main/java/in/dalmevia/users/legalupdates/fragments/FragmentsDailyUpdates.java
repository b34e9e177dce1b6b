/*
 * Shows a list of legal update entries fetched from one server endpoint, filtered by a period (all
 * dates, today, last week or last month) and an optional category, and lets the user open an entry
 * or change its favourite flag. Four query methods POST the same form fields, with the stored
 * email and token, and differ only in the reply array they read. Each appends parsed entries to
 * one shared list and then calls a matching show method that attaches the layout manager and
 * adapter and writes the category count. Period and category handlers share selectedPeriod,
 * category and pagenumber: each clears the list, resets the page to 1 and re-runs the query for
 * the current period, and only the all-dates query pages further, driven by a scroll listener.
 * Favourite changes go through SendFavouriteData, whose parameters OnNewItemDataClick stores in
 * fields just before the call.
 */
package in.dalmevia.users.legalupdates.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.activities.DailyUpdateDetailActivity;
import in.dalmevia.users.legalupdates.adapters.AdapaterDailyUpdatesPeriodWise;
import in.dalmevia.users.legalupdates.adapters.AdapterDailyUpdatesToday;
import in.dalmevia.users.legalupdates.constants.DalmeviaConstants;
import in.dalmevia.users.legalupdates.interfaces.OnNewElementClick;
import in.dalmevia.users.legalupdates.interfaces.OnNewItemClick;
import in.dalmevia.users.legalupdates.interfaces.OnNewItemDataClick;
import in.dalmevia.users.legalupdates.modelsclasses.DailyUpdates;
import in.dalmevia.users.legalupdates.modelsclasses.MyActsHomeModel;
import in.dalmevia.users.legalupdates.modelsclasses.SendFavouriteData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.content.Context.MODE_PRIVATE;

/**
 * Passed as the click listener to both adapters, so list taps come back here. onNewElementClick
 * opens the detail screen, OnNewItemDataClick sends a favourite change and onNewItemClick re-runs
 * a query by period name.
 */
public class FragmentsDailyUpdates extends Fragment implements OnNewElementClick, OnNewItemClick, OnNewItemDataClick {
    private SharedPreferences loginNotification,SetPin,updatelogin;
    /**
     * category is sent as the Category form field and also picks which button label gets a count.
     * The empty string means no category, which matches no label branch in the show methods.
     * filter is sent only by the all-dates query.
     */
    String category="",filter="";
    /**
     * The page sent by the all-dates query. Every handler that starts a fresh query resets it to
     * 1, and the scroll listener raises it by one for each further page.
     */
    private  int pagenumber=1;
    /**
     * These are static, so every instance of this fragment shares them, and each onCreateView
     * overwrites them from the preferences. Token1 becomes the Authorization header, and EmailId
     * is trimmed into the Email field of every request, so EmailId must be non-null by the time a
     * request is built.
     */
    public static String Token1,LoginEmail,EmailId,rollid, Pin,ProfileName;
    ProgressBar progressBar;
    RecyclerView recyclerViewData,recyclerViewDailyUpdateHumanResource,recyclerViewFinance,recyclerViewEHS,recyclerViewCorporate
            ,recyclerViewCommercial,recyclerViewRegulatory,recyclerViewLocal,recyclerViewCustoms,
            recyclerViewSecretarial,recyclerViewFEMA,recyclerViewClientSpecific;
    RecyclerView.LayoutManager layoutManager,dataLayoutManager,layoutManager2,layoutManager3,layoutManager4,layoutManager5,layoutManager6,layoutManager7,
            layoutManager8,layoutManager9,layoutManager10,layoutManager11,layoutManager12;
    AdapterDailyUpdatesToday adapterDailyUpdatesToday;
    AdapaterDailyUpdatesPeriodWise adapaterDailyUpdatesPeriodWise;
    /**
     * These four names must match the strings onNewItemClick compares against, because it maps a
     * tapped position to a query by name, not by index.
     */
    String[] periodName={"All","Today","Last Week","Last Month"};
    MyActsHomeModel myActsHomeModel;


    /**
     * Each entry holds one name from periodName, in the same order. onNewItemClick resolves the
     * tapped position against this list.
     */
    ArrayList<MyActsHomeModel> arrayListDailyUpdatesPeriodWise;
    Button btnAll, btnToday, btnLastWeek, btnLastMonth;
    /**
     * arrayListDailyUpdatesData is the only one of these lists that receives entries in this
     * class. All four queries append to it, and the adapter and the click handlers index into it.
     * The other lists are created in initialize and emptied in onNewItemClick.
     */
    ArrayList<DailyUpdates> arrayListDailyUpdatesHumanResource,arrayListDailyUpdatesFinance,arrayListDailyUpdatesEHS,
            arrayListDailyUpdatesCorporate,arrayListDailyUpdatesCommercial,arrayListDailyUpdatesRegulatory,arrayListDailyLocal,
            arrayListDailyUpdatesData,arrayListDailyUpdatesCustoms,arrayListDailyUpdatesInternalCompliance,arrayListDailyUpdatesFEMA,
            arrayListDailyUpdatesSecretarial,arrayListDailyUpdatesClientSpecific;
    /**
     * A scratch reference. The parsers point it at a fresh object for every entry before adding
     * it, and onNewElementClick reuses it for the entry it opens.
     */
    DailyUpdates dailyUpdates;
    /**
     * The header name under which each request carries Token1.
     */
    public static final String authorization="Authorization";
    /**
     * ID, CType and IsMyFavourite are set in OnNewItemDataClick and read by SendFavouriteData's
     * getParams when Volley builds that request. msgResponse and OutPut hold the raw favourite
     * reply and the reply with its outer characters removed.
     */
    String msgResponse,OutPut,IsMyFavourite,ID,CType;
    String catName;
    Button btnCommercial,btnCorporate,btnFinance,btnRegulatory,btnHR,btnEHS;
    ImageView imgCollapseArrow;
    /**
     * selectedPeriod holds the period so the category buttons re-query the same period: 1 All,
     * 2 Today, 3 Last Week, 4 Last Month. It starts at 1 to match the All button that is
     * highlighted on creation.
     */
    int fav,selectedPeriod=1;

    /**
     * A queue created per view in onCreateView and stopped in onDestroyView.
     * cancelPendingListRequests works on this queue, so list requests must be added to it for
     * cancellation to reach them.
     */
    RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lay_dailyupdates, container, false);
        // Each of these getString calls passes null as the default, so a key that was never saved
        // leaves its field null instead of throwing.
        loginNotification= getContext().getSharedPreferences("loginNotification", MODE_PRIVATE);
        SetPin= getContext().getSharedPreferences("setpin",MODE_PRIVATE);
        updatelogin= getContext().getSharedPreferences("updatelogin",MODE_PRIVATE);
        Pin=SetPin.getString("pin",null);
        rollid=loginNotification.getString("role", null);
        EmailId=loginNotification.getString("email", null);
        Token1=loginNotification.getString("token", null);
        ProfileName=loginNotification.getString("name", null);
        LoginEmail=loginNotification.getString("lemail", null);
        btnAll = view.findViewById(R.id.btnAll);
        btnToday = view.findViewById(R.id.btnToday);
        btnLastWeek = view.findViewById(R.id.btnLastWeek);
        btnLastMonth = view.findViewById(R.id.btnLastMonth);
        progressBar=view.findViewById(R.id.progressBarWeb);
        // A fresh queue for each view. This must happen before initialize, because initialize
        // starts the first query and that query adds to this queue.
        requestQueue= Volley.newRequestQueue(getContext());


        arrayListDailyUpdatesPeriodWise=new ArrayList<>();
        // Four passes, one for each entry of periodName. Each pass creates a new model object, so
        // the four list entries are distinct.
        for(int i=0;i<4;i++)
        {
            myActsHomeModel=new MyActsHomeModel();
            myActsHomeModel.setName(periodName[i]);
            arrayListDailyUpdatesPeriodWise.add(myActsHomeModel);
        }

        layoutManager=new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.HORIZONTAL);

        // The adapter gets this fragment as its listener, so the period taps it reports arrive in
        // onNewItemClick.
        adapaterDailyUpdatesPeriodWise=new AdapaterDailyUpdatesPeriodWise(arrayListDailyUpdatesPeriodWise,getContext(),this);
        adapaterDailyUpdatesPeriodWise.notifyDataSetChanged();


        // This initial highlight matches selectedPeriod's starting value of 1.
        btnAll.setBackground(getActivity().getResources().getDrawable(R.drawable.bottom_textline_border));

        btnAll.setTextColor(getResources().getColor(R.color.indigo));
        // The period handlers touch btnHR and the other category buttons, which are only looked up
        // in initialize. That is safe to rely on only because a click can arrive no earlier than
        // after onCreateView has run initialize.
        btnAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting selectedPeriod first means a later category tap or scroll uses the All
                // period. For example, after this click the scroll listener's check selectedPeriod
                // == 1 passes again, so paging resumes.
                selectedPeriod=1;
                btnAll.setBackground(getActivity().getResources().getDrawable(R.drawable.bottom_textline_border));
                btnToday.setBackground(null);
                btnLastWeek.setBackground(null);
                btnLastMonth.setBackground(null);
                btnAll.setTextColor(getResources().getColor(R.color.indigo));
                btnToday.setTextColor(getResources().getColor(R.color.Black));
                btnLastWeek.setTextColor(getResources().getColor(R.color.Black));
                btnLastMonth.setTextColor(getResources().getColor(R.color.Black));

                // A new period drops the active category, so every category button goes back to no
                // underline and black text.
                btnHR.setBackground(null);
                btnEHS.setBackground(null);
                btnFinance.setBackground(null);
                btnRegulatory.setBackground(null);
                btnCorporate.setBackground(null);
                btnCommercial.setBackground(null);
                btnHR.setTextColor(getResources().getColor(R.color.Black));
                btnEHS.setTextColor(getResources().getColor(R.color.Black));
                btnFinance.setTextColor(getResources().getColor(R.color.Black));
                btnRegulatory.setTextColor(getResources().getColor(R.color.Black));
                btnCorporate.setTextColor(getResources().getColor(R.color.Black));
                btnCommercial.setTextColor(getResources().getColor(R.color.Black));

                // Resetting the texts removes any "(n)" count left by an earlier category query,
                // since category is cleared just below.
                btnHR.setText("HR");btnEHS.setText("EHS");btnFinance.setText("Finance");btnRegulatory.setText("Regulatory");
                btnCorporate.setText("Corporate");btnCommercial.setText("Commercial");

                // The parser appends to this list, so it must be emptied before the new query or
                // the new entries would follow the old ones.
                arrayListDailyUpdatesData.clear();

                category="";
                pagenumber=1;
                // This runs with page 1 and no category, which also cancels any outstanding list
                // request before sending.
                ViewDailyUpdatesAll();
            }
        });

        btnToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the All handler, but it selects period 2 and runs the Today query,
                // which sends no page number and is never extended by scrolling.
                selectedPeriod=2;
                btnToday.setBackground(getActivity().getResources().getDrawable(R.drawable.bottom_textline_border));
                btnAll.setBackground(null);
                btnLastWeek.setBackground(null);
                btnLastMonth.setBackground(null);
                btnAll.setTextColor(getResources().getColor(R.color.Black));
                btnToday.setTextColor(getResources().getColor(R.color.indigo));
                btnLastWeek.setTextColor(getResources().getColor(R.color.Black));
                btnLastMonth.setTextColor(getResources().getColor(R.color.Black));

                btnHR.setBackground(null);
                btnEHS.setBackground(null);
                btnFinance.setBackground(null);
                btnRegulatory.setBackground(null);
                btnCorporate.setBackground(null);
                btnCommercial.setBackground(null);
                btnHR.setTextColor(getResources().getColor(R.color.Black));
                btnEHS.setTextColor(getResources().getColor(R.color.Black));
                btnFinance.setTextColor(getResources().getColor(R.color.Black));
                btnRegulatory.setTextColor(getResources().getColor(R.color.Black));
                btnCorporate.setTextColor(getResources().getColor(R.color.Black));
                btnCommercial.setTextColor(getResources().getColor(R.color.Black));

                btnHR.setText("HR");btnEHS.setText("EHS");btnFinance.setText("Finance");btnRegulatory.setText("Regulatory");
                btnCorporate.setText("Corporate");btnCommercial.setText("Commercial");

                // Cleared before the query because the Today parser appends. The query itself
                // cancels any earlier list request, so an old reply cannot land in the cleared
                // list.
                arrayListDailyUpdatesData.clear();

                category="";
                pagenumber=1;
                ViewDailyUpdatesToday();

            }
        });

        btnLastWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the All handler, but it selects period 3 and runs the Last Week
                // query.
                selectedPeriod=3;
                btnLastWeek.setBackground(getActivity().getResources().getDrawable(R.drawable.bottom_textline_border));
                btnAll.setBackground(null);
                btnToday.setBackground(null);
                btnLastMonth.setBackground(null);
                btnAll.setTextColor(getResources().getColor(R.color.Black));
                btnToday.setTextColor(getResources().getColor(R.color.Black));
                btnLastWeek.setTextColor(getResources().getColor(R.color.indigo));
                btnLastMonth.setTextColor(getResources().getColor(R.color.Black));

                btnHR.setBackground(null);
                btnEHS.setBackground(null);
                btnFinance.setBackground(null);
                btnRegulatory.setBackground(null);
                btnCorporate.setBackground(null);
                btnCommercial.setBackground(null);

                btnHR.setTextColor(getResources().getColor(R.color.Black));
                btnEHS.setTextColor(getResources().getColor(R.color.Black));
                btnFinance.setTextColor(getResources().getColor(R.color.Black));
                btnRegulatory.setTextColor(getResources().getColor(R.color.Black));
                btnCorporate.setTextColor(getResources().getColor(R.color.Black));
                btnCommercial.setTextColor(getResources().getColor(R.color.Black));

                btnHR.setText("HR");btnEHS.setText("EHS");btnFinance.setText("Finance");btnRegulatory.setText("Regulatory");
                btnCorporate.setText("Corporate");btnCommercial.setText("Commercial");

                arrayListDailyUpdatesData.clear();

                category="";
                pagenumber=1;
                ViewDailyUpdatesWeekly();

            }
        });

        btnLastMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the All handler, but it selects period 4 and runs the Last Month
                // query.
                selectedPeriod=4;
                btnLastMonth.setBackground(getActivity().getResources().getDrawable(R.drawable.bottom_textline_border));
                btnAll.setBackground(null);
                btnLastWeek.setBackground(null);
                btnToday.setBackground(null);
                btnAll.setTextColor(getResources().getColor(R.color.Black));
                btnToday.setTextColor(getResources().getColor(R.color.Black));
                btnLastWeek.setTextColor(getResources().getColor(R.color.Black));
                btnLastMonth.setTextColor(getResources().getColor(R.color.indigo));

                btnHR.setBackground(null);
                btnEHS.setBackground(null);
                btnFinance.setBackground(null);
                btnRegulatory.setBackground(null);
                btnCorporate.setBackground(null);
                btnCommercial.setBackground(null);

                btnHR.setTextColor(getResources().getColor(R.color.Black));
                btnEHS.setTextColor(getResources().getColor(R.color.Black));
                btnFinance.setTextColor(getResources().getColor(R.color.Black));
                btnRegulatory.setTextColor(getResources().getColor(R.color.Black));
                btnCorporate.setTextColor(getResources().getColor(R.color.Black));
                btnCommercial.setTextColor(getResources().getColor(R.color.Black));

                btnHR.setText("HR");btnEHS.setText("EHS");btnFinance.setText("Finance");btnRegulatory.setText("Regulatory");
                btnCorporate.setText("Corporate");btnCommercial.setText("Commercial");

                arrayListDailyUpdatesData.clear();

                category="";
                pagenumber=1;
                ViewDailyUpdatesMonthly();

            }
        });

        // initialize must run last. It creates the shared data list and finds the category buttons
        // that the handlers above read, and its first query needs the progress bar and queue set
        // up earlier in this method.
        initialize(view);
        return view;
    }

    /**
     * Looks up the list and the category buttons, creates the entry lists, starts the first
     * all-dates query on page 1, then attaches the paging scroll listener and the six category
     * handlers.
     */
    private void initialize(View view){

        // The single list that shows results for every period and category. All four queries,
        // their show methods and the scroll listener work on it.
        recyclerViewData=view.findViewById(R.id.recyclerViewDailyUpdates);
        // Created before ViewDailyUpdatesAll is called just below, because the reply handler
        // appends to it.
        arrayListDailyUpdatesData=new ArrayList<>();

        arrayListDailyUpdatesHumanResource=new ArrayList<>();
        arrayListDailyUpdatesFinance=new ArrayList<>();
        arrayListDailyUpdatesEHS=new ArrayList<>();
        arrayListDailyUpdatesCorporate=new ArrayList<>();
        arrayListDailyUpdatesCommercial=new ArrayList<>();
        arrayListDailyUpdatesRegulatory=new ArrayList<>();
        arrayListDailyLocal=new ArrayList<>();
        arrayListDailyUpdatesCustoms=new ArrayList<>();
        arrayListDailyUpdatesInternalCompliance=new ArrayList<>();
        arrayListDailyUpdatesFEMA=new ArrayList<>();
        arrayListDailyUpdatesSecretarial=new ArrayList<>();
        arrayListDailyUpdatesClientSpecific=new ArrayList<>();

        btnHR=view.findViewById(R.id.btnHR);
        btnEHS=view.findViewById(R.id.btnEHS);
        btnFinance=view.findViewById(R.id.btnFinances);
        btnRegulatory=view.findViewById(R.id.btnRegulatory);
        btnCorporate=view.findViewById(R.id.btnCorporate);
        btnCommercial=view.findViewById(R.id.btnCommercial);

        // The first load uses category "" and selectedPeriod 1, which matches the highlighted All
        // button.
        pagenumber=1;
        ViewDailyUpdatesAll();

        // Paging goes through the All query, the only one that sends pagenumber, so only the All
        // period pages; the other periods come whole in one reply.
        recyclerViewData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This is checked each time scrolling comes to rest. Each time the last row ends up
                // fully visible, the page number goes up by one and another page is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && selectedPeriod == 1 && isLastItemDisplaying(recyclerViewData)){
                    // For example, with 10 entries on page 1, the first rest at the bottom sends
                    // page 2 and the next sends page 3. The number keeps rising on each further
                    // rest at the bottom, even after a page comes back with no entries.
                    pagenumber++;

                    // Because pagenumber is now above 1, this call does not cancel earlier list
                    // requests, and showAllResults refreshes the current adapter instead of
                    // replacing it.
                    ViewDailyUpdatesAll();


                }
            }
        });


        // All category handlers follow one pattern. They highlight their own button in orange,
        // clear the list, restart at page 1 and set the category string sent to the server. Then
        // they re-run the query for the period held in selectedPeriod. A value outside 1 to 4
        // sends no request.
        btnCommercial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                btnHR.setBackground(null);
                btnEHS.setBackground(null);
                btnFinance.setBackground(null);
                btnRegulatory.setBackground(null);
                btnCorporate.setBackground(null);
                btnCommercial.setBackground(getActivity().getResources().getDrawable(R.drawable.bottom_textline_border_orange));
                btnHR.setTextColor(getResources().getColor(R.color.Black));
                btnEHS.setTextColor(getResources().getColor(R.color.Black));
                btnFinance.setTextColor(getResources().getColor(R.color.Black));
                btnRegulatory.setTextColor(getResources().getColor(R.color.Black));
                btnCorporate.setTextColor(getResources().getColor(R.color.Black));
                btnCommercial.setTextColor(getResources().getColor(R.color.orange_pumpkin));
                // The Commercial query appends, so the old entries are cleared first. Labels on
                // the other category buttons keep whatever count they last showed. Only the period
                // handlers reset those texts.
                arrayListDailyUpdatesData.clear();

                pagenumber=1;
                category="Commercial";
                // The period chosen last with the period buttons decides which of the four queries
                // runs with category "Commercial". For example, if Last Week was tapped before,
                // selectedPeriod is 3 and only ViewDailyUpdatesWeekly is called.
                if (selectedPeriod==1)
                {
                    ViewDailyUpdatesAll();
                    // The request is asynchronous, so this line runs before any reply, while the
                    // list is still empty, and the label reads "(0)". showAllResults and its
                    // siblings overwrite it with the real count when a non-empty reply arrives.
                    btnCommercial.setText("Commercial ("+arrayListDailyUpdatesData.size()+")");
                }
                else if (selectedPeriod==2)
                {
                    ViewDailyUpdatesToday();
                    btnCommercial.setText("Commercial ("+arrayListDailyUpdatesData.size()+")");
                }
                else if (selectedPeriod==3)
                {
                    ViewDailyUpdatesWeekly();
                    btnCommercial.setText("Commercial ("+arrayListDailyUpdatesData.size()+")");
                }
                else if (selectedPeriod==4)
                {
                    ViewDailyUpdatesMonthly();
                    btnCommercial.setText("Commercial ("+arrayListDailyUpdatesData.size()+")");
                }
            }
        });
        // Follows the Commercial handler step for step, with the category "Corporate" and only
        // this button underlined in orange.
        btnCorporate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                btnHR.setBackground(null);
                btnEHS.setBackground(null);
                btnFinance.setBackground(null);
                btnRegulatory.setBackground(null);
                btnCorporate.setBackground(getActivity().getResources().getDrawable(R.drawable.bottom_textline_border_orange));
                btnCommercial.setBackground(null);
                btnHR.setTextColor(getResources().getColor(R.color.Black));
                btnEHS.setTextColor(getResources().getColor(R.color.Black));
                btnFinance.setTextColor(getResources().getColor(R.color.Black));
                btnRegulatory.setTextColor(getResources().getColor(R.color.Black));
                btnCorporate.setTextColor(getResources().getColor(R.color.orange_pumpkin));
                btnCommercial.setTextColor(getResources().getColor(R.color.Black));
                // Cleared for the same reason as in the other handlers: every query appends to
                // this shared list.
                arrayListDailyUpdatesData.clear();

                pagenumber=1;
                category="Corporate";
                if (selectedPeriod==1)
                {
                    ViewDailyUpdatesAll();
                    btnCorporate.setText("Corporate ("+arrayListDailyUpdatesData.size()+")");
                }
                else if (selectedPeriod==2)
                {
                    ViewDailyUpdatesToday();
                    btnCorporate.setText("Corporate ("+arrayListDailyUpdatesData.size()+")");
                }
                else if (selectedPeriod==3)
                {
                    ViewDailyUpdatesWeekly();
                    btnCorporate.setText("Corporate ("+arrayListDailyUpdatesData.size()+")");
                }
                else if (selectedPeriod==4)
                {
                    ViewDailyUpdatesMonthly();
                    btnCorporate.setText("Corporate ("+arrayListDailyUpdatesData.size()+")");
                }
            }
        });

        // Follows the Commercial handler step for step, with the category "Regulatory".
        btnRegulatory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnHR.setBackground(null);
                btnEHS.setBackground(null);
                btnFinance.setBackground(null);
                btnRegulatory.setBackground(getActivity().getResources().getDrawable(R.drawable.bottom_textline_border_orange));
                btnCorporate.setBackground(null);
                btnCommercial.setBackground(null);
                btnHR.setTextColor(getResources().getColor(R.color.Black));
                btnEHS.setTextColor(getResources().getColor(R.color.Black));
                btnFinance.setTextColor(getResources().getColor(R.color.Black));
                btnRegulatory.setTextColor(getResources().getColor(R.color.orange_pumpkin));
                btnCorporate.setTextColor(getResources().getColor(R.color.Black));
                btnCommercial.setTextColor(getResources().getColor(R.color.Black));
                arrayListDailyUpdatesData.clear();

                pagenumber=1;
                category="Regulatory";

                // As in the other handlers, the count written after each call is taken before the
                // asynchronous reply arrives.
                if (selectedPeriod==1)
                {
                    ViewDailyUpdatesAll();
                    btnRegulatory.setText("Regulatory ("+arrayListDailyUpdatesData.size()+")");
                }
                else if (selectedPeriod==2)
                {
                    ViewDailyUpdatesToday();
                    btnRegulatory.setText("Regulatory ("+arrayListDailyUpdatesData.size()+")");
                }
                else if (selectedPeriod==3)
                {
                    ViewDailyUpdatesWeekly();
                    btnRegulatory.setText("Regulatory ("+arrayListDailyUpdatesData.size()+")");
                }
                else if (selectedPeriod==4)
                {
                    ViewDailyUpdatesMonthly();
                    btnRegulatory.setText("Regulatory ("+arrayListDailyUpdatesData.size()+")");
                }

            }
        });

        // Follows the Commercial handler step for step, with the category "Finance". The button's
        // view id is btnFinances, not btnFinance.
        btnFinance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnHR.setBackground(null);
                btnEHS.setBackground(null);
                btnFinance.setBackground(getActivity().getResources().getDrawable(R.drawable.bottom_textline_border_orange));
                btnRegulatory.setBackground(null);
                btnCorporate.setBackground(null);
                btnCommercial.setBackground(null);
                btnHR.setTextColor(getResources().getColor(R.color.Black));
                btnEHS.setTextColor(getResources().getColor(R.color.Black));
                btnFinance.setTextColor(getResources().getColor(R.color.orange_pumpkin));
                btnRegulatory.setTextColor(getResources().getColor(R.color.Black));
                btnCorporate.setTextColor(getResources().getColor(R.color.Black));
                btnCommercial.setTextColor(getResources().getColor(R.color.Black));
                arrayListDailyUpdatesData.clear();

                pagenumber=1;
                category="Finance";

                if (selectedPeriod==1)
                {
                    ViewDailyUpdatesAll();
                    btnFinance.setText("Finance ("+arrayListDailyUpdatesData.size()+")");
                }
                else if (selectedPeriod==2)
                {
                    ViewDailyUpdatesToday();
                    btnFinance.setText("Finance ("+arrayListDailyUpdatesData.size()+")");
                }
                else if (selectedPeriod==3)
                {
                    ViewDailyUpdatesWeekly();
                    btnFinance.setText("Finance ("+arrayListDailyUpdatesData.size()+")");
                }
                else if (selectedPeriod==4)
                {
                    ViewDailyUpdatesMonthly();
                    btnFinance.setText("Finance ("+arrayListDailyUpdatesData.size()+")");
                }
            }
        });

        // Follows the Commercial handler step for step, with the category "EHS".
        btnEHS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnHR.setBackground(null);
                btnEHS.setBackground(getActivity().getResources().getDrawable(R.drawable.bottom_textline_border_orange));
                btnFinance.setBackground(null);
                btnRegulatory.setBackground(null);
                btnCorporate.setBackground(null);
                btnCommercial.setBackground(null);
                btnHR.setTextColor(getResources().getColor(R.color.Black));
                btnEHS.setTextColor(getResources().getColor(R.color.orange_pumpkin));
                btnFinance.setTextColor(getResources().getColor(R.color.Black));
                btnRegulatory.setTextColor(getResources().getColor(R.color.Black));
                btnCorporate.setTextColor(getResources().getColor(R.color.Black));
                btnCommercial.setTextColor(getResources().getColor(R.color.Black));
                arrayListDailyUpdatesData.clear();

                pagenumber=1;
                category="EHS";
                if (selectedPeriod==1)
                {
                    ViewDailyUpdatesAll();
                    btnEHS.setText("EHS ("+arrayListDailyUpdatesData.size()+")");
                }
                else if (selectedPeriod==2)
                {
                    ViewDailyUpdatesToday();
                    btnEHS.setText("EHS ("+arrayListDailyUpdatesData.size()+")");
                }
                else if (selectedPeriod==3)
                {
                    ViewDailyUpdatesWeekly();
                    btnEHS.setText("EHS ("+arrayListDailyUpdatesData.size()+")");
                }
                else if (selectedPeriod==4)
                {
                    ViewDailyUpdatesMonthly();
                    btnEHS.setText("EHS ("+arrayListDailyUpdatesData.size()+")");
                }
            }
        });

        // Follows the Commercial handler step for step, but the label text "HR" differs from the
        // category string it sends.
        btnHR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnHR.setBackground(getActivity().getResources().getDrawable(R.drawable.bottom_textline_border_orange));
                btnEHS.setBackground(null);
                btnFinance.setBackground(null);
                btnRegulatory.setBackground(null);
                btnCorporate.setBackground(null);
                btnCommercial.setBackground(null);
                btnHR.setTextColor(getResources().getColor(R.color.orange_pumpkin));
                btnEHS.setTextColor(getResources().getColor(R.color.Black));
                btnFinance.setTextColor(getResources().getColor(R.color.Black));
                btnRegulatory.setTextColor(getResources().getColor(R.color.Black));
                btnCorporate.setTextColor(getResources().getColor(R.color.Black));
                btnCommercial.setTextColor(getResources().getColor(R.color.Black));
                arrayListDailyUpdatesData.clear();

                pagenumber=1;
                // The HR button sends "Human Resource" as its category. The show*Results checks
                // compare against this same string to update the HR label.
                category="Human Resource";

                if (selectedPeriod==1)
                {
                    ViewDailyUpdatesAll();
                    btnHR.setText("HR ("+arrayListDailyUpdatesData.size()+")");
                }
                else if (selectedPeriod==2)
                {
                    ViewDailyUpdatesToday();
                    btnHR.setText("HR ("+arrayListDailyUpdatesData.size()+")");
                }
                else if (selectedPeriod==3)
                {
                    ViewDailyUpdatesWeekly();
                    btnHR.setText("HR ("+arrayListDailyUpdatesData.size()+")");
                }
                else if (selectedPeriod==4)
                {
                    ViewDailyUpdatesMonthly();
                    btnHR.setText("HR ("+arrayListDailyUpdatesData.size()+")");
                }
            }
        });
    }

    /**
     * Fetches one page of updates for all dates, filtered by category when one is set, and appends
     * the entries of the "Alllist" array. On a reply it rebuilds the adapter, or refreshes it for a
     * later page. On a network error it only hides the progress bar and leaves the list as it was.
     */
    private void ViewDailyUpdatesAll() {
           // Runs for the first page and for each later page requested by the scroll listener.
           progressBar.setVisibility(View.VISIBLE);
           // Only a fresh query on page 1 cancels outstanding list requests, so a reply to an
           // earlier query cannot be appended to the list that was just cleared. Page requests
           // leave earlier requests running, so an earlier page can still arrive and append.
           if (pagenumber==1) cancelPendingListRequests();

           StringRequest request = new StringRequest(Request.Method.POST, DalmeviaConstants.BaseUrl + "/LegalUpdate/GetLegalUpdateDailyupdateData", new Response.Listener<String>() {
               @Override
               public void onResponse(String response) {

                   try {
                       // A JSONException anywhere stops the loop. Entries already added stay in
                       // the list, the entry being parsed is dropped, and the flow still hides the
                       // progress bar and calls showAllResults.
                       JSONObject jsonObject = new JSONObject(response);
                       // The all-dates reply carries its entries under "Alllist". Each element
                       // wraps its fields in a "_source" object.
                       JSONArray array=jsonObject.getJSONArray("Alllist");
                       for (int i=0;i<array.length();i++){

                           // A new object for every entry, so each list element is distinct even
                           // though the field dailyUpdates is reused.
                           dailyUpdates=new DailyUpdates();

                           JSONObject entryObject=array.getJSONObject(i);
                           JSONObject object=entryObject.getJSONObject("_source");

                           // getInt throws when a key is missing or not numeric, which ends
                           // parsing for the rest of the reply. Numeric ids are turned into
                           // strings for the string setters; for example, a dailyupdateid of 4521
                           // is stored as "4521".
                           dailyUpdates.setID(object.getInt("id"));
                           dailyUpdates.setDailyUpdateID(String.valueOf(object.getInt("dailyupdateid")));
                           dailyUpdates.setTitle(object.getString("title"));
                           dailyUpdates.setDescription(object.getString("description"));
                           dailyUpdates.setCreatedDate(object.getString("createddate"));
                           dailyUpdates.setActID(String.valueOf(object.getInt("actid")));
                           dailyUpdates.setComplianceTypeId(String.valueOf(object.getInt("compliancetypeid")));
                           dailyUpdates.setComplianceCategoryId(String.valueOf(object.getInt("compliancecategoryid")));
                           dailyUpdates.setStateID(String.valueOf(object.getInt("stateid")));
                           dailyUpdates.setActName(object.getString("actname"));
                           dailyUpdates.setComplianceTypeName(object.getString("compliancetypename"));
                           dailyUpdates.setComplianceCategoryName(object.getString("compliancecategoryname"));
                           dailyUpdates.setState(object.getString("state"));
                           dailyUpdates.setIsmyfavourite(object.getString("ismyfavourite"));

                           // The entry is added only after all its fields are read, so a partly
                           // parsed entry never reaches the list.
                           arrayListDailyUpdatesData.add(dailyUpdates);

                       }

                   } catch (JSONException e) {
                       e.printStackTrace();
                   }
                   progressBar.setVisibility(View.GONE);
                   // showAllResults attaches an adapter only when the list is non-empty.
                   showAllResults();

                    // The list is checked as a whole. A later page that returns nothing leaves
                    // earlier pages in the list, so no snackbar appears then.
                    if (arrayListDailyUpdatesData.size()==0)
                    {
                        Snackbar.make(recyclerViewData, "No Records Found...", Snackbar.LENGTH_LONG)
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
               public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {


                   Map<String, String> params = new HashMap<String, String>();
                   params.put(authorization, Token1);
                   return params;
               }

               @Override
               protected Map<String, String> getParams() throws AuthFailureError {
                   Map<String, String> params = new HashMap<>();
                   params.put("Email", EmailId.trim());
                   params.put("Type", "");
                   params.put("Category", category);
                   params.put("States", "");
                   params.put("ActName", "");
                   params.put("Filter", filter);
                   params.put("pagenumber", String.valueOf(pagenumber));

                   return params;
               }

           };

           // A 25000 ms timeout with 0 retries means one attempt. A timeout goes to the error
           // listener, which only hides the progress bar.
           int socketTimeout = 25000;
           request.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
           requestQueue.add(request);
       }

    /**
     * Fetches the entries for today for the current category. It reads "Todaylist" and hands off
     * to showTodayResults. It sends no page number, so the whole result comes in one reply.
     */
    private void ViewDailyUpdatesToday() {

        progressBar.setVisibility(View.VISIBLE);
        // Cancelled unconditionally, since this query never appends a further page to an existing
        // result.
        cancelPendingListRequests();

        StringRequest request = new StringRequest(Request.Method.POST, DalmeviaConstants.BaseUrl + "/LegalUpdate/GetLegalUpdateDailyupdateData", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only the array key differs from the all-dates parser. The per-entry fields
                    // and the handling of a JSONException are the same.
                    JSONArray array=jsonObject.getJSONArray("Todaylist");

                    for (int i=0;i<array.length();i++){

                        dailyUpdates=new DailyUpdates();
                        JSONObject entryObject=array.getJSONObject(i);
                        JSONObject object=entryObject.getJSONObject("_source");

                        dailyUpdates.setID(object.getInt("id"));
                        dailyUpdates.setDailyUpdateID(String.valueOf(object.getInt("dailyupdateid")));
                        dailyUpdates.setTitle(object.getString("title"));
                        dailyUpdates.setDescription(object.getString("description"));
                        dailyUpdates.setCreatedDate(object.getString("createddate"));
                        dailyUpdates.setActID(String.valueOf(object.getInt("actid")));
                        dailyUpdates.setComplianceTypeId(String.valueOf(object.getInt("compliancetypeid")));
                        dailyUpdates.setComplianceCategoryId(String.valueOf(object.getInt("compliancecategoryid")));
                        dailyUpdates.setStateID(String.valueOf(object.getInt("stateid")));
                        dailyUpdates.setActName(object.getString("actname"));
                        dailyUpdates.setComplianceTypeName(object.getString("compliancetypename"));
                        dailyUpdates.setComplianceCategoryName(object.getString("compliancecategoryname"));
                        dailyUpdates.setState(object.getString("state"));
                        dailyUpdates.setIsmyfavourite(object.getString("ismyfavourite"));

                        arrayListDailyUpdatesData.add(dailyUpdates);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                progressBar.setVisibility(View.GONE);
                showTodayResults();

                // A reply with no entries, or one whose first entry fails to parse, leaves the
                // list empty and shows the snackbar.
                if (arrayListDailyUpdatesData.size()==0)
                {
                    Snackbar.make(recyclerViewData, "No Records Found...", Snackbar.LENGTH_LONG)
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
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {


                Map<String, String> params = new HashMap<String, String>();
                params.put(authorization, Token1);
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Email", EmailId.trim());
                params.put("Type", "");
                params.put("Category", category);
                params.put("States", "");
                params.put("ActName", "");
                // Filter is sent as a literal empty string, and pagenumber is left out, unlike in
                // the all-dates query.
                params.put("Filter", "");

                return params;
            }

        };

        // Same single-attempt policy as the other list queries: 25000 ms and no retry.
        int socketTimeout = 25000;
        request.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Fetches last week's entries for the current category from the "Weeklylist" array and hands
     * off to showWeeklyResults. Its structure matches the Today query.
     */
    private void ViewDailyUpdatesWeekly() {

        progressBar.setVisibility(View.VISIBLE);
        // Cancelled first, so a reply from a previous period or category cannot be appended after
        // this query's list was cleared.
        cancelPendingListRequests();

        StringRequest request = new StringRequest(Request.Method.POST, DalmeviaConstants.BaseUrl + "/LegalUpdate/GetLegalUpdateDailyupdateData", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The Last Week reply carries its entries under "Weeklylist". Parsing each
                    // entry's "_source" object is the same as for the other periods.
                    JSONArray array=jsonObject.getJSONArray("Weeklylist");
                    for (int i=0;i<array.length();i++){

                        dailyUpdates=new DailyUpdates();
                        JSONObject entryObject=array.getJSONObject(i);
                        JSONObject object=entryObject.getJSONObject("_source");

                        dailyUpdates.setID(object.getInt("id"));
                        dailyUpdates.setDailyUpdateID(String.valueOf(object.getInt("dailyupdateid")));
                        dailyUpdates.setTitle(object.getString("title"));
                        dailyUpdates.setDescription(object.getString("description"));
                        dailyUpdates.setCreatedDate(object.getString("createddate"));
                        dailyUpdates.setActID(String.valueOf(object.getInt("actid")));
                        dailyUpdates.setComplianceTypeId(String.valueOf(object.getInt("compliancetypeid")));
                        dailyUpdates.setComplianceCategoryId(String.valueOf(object.getInt("compliancecategoryid")));
                        dailyUpdates.setStateID(String.valueOf(object.getInt("stateid")));
                        dailyUpdates.setActName(object.getString("actname"));
                        dailyUpdates.setComplianceTypeName(object.getString("compliancetypename"));
                        dailyUpdates.setComplianceCategoryName(object.getString("compliancecategoryname"));
                        dailyUpdates.setState(object.getString("state"));
                        dailyUpdates.setIsmyfavourite(object.getString("ismyfavourite"));

                        arrayListDailyUpdatesData.add(dailyUpdates);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                progressBar.setVisibility(View.GONE);
                showWeeklyResults();

                // As with the other periods, an empty list after parsing brings up the "No Records
                // Found..." snackbar.
                if (arrayListDailyUpdatesData.size()==0)
                {
                    Snackbar.make(recyclerViewData, "No Records Found...", Snackbar.LENGTH_LONG)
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
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {


                Map<String, String> params = new HashMap<String, String>();
                params.put(authorization, Token1);
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Email", EmailId.trim());
                params.put("Type", "");
                params.put("Category", category);
                params.put("States", "");
                params.put("ActName", "");
                // Like the Today query, this sends no page number, and Filter is a literal empty
                // string.
                params.put("Filter", "");

                return params;
            }

        };

        int socketTimeout = 25000;
        request.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Fetches last month's entries for the current category from the "Monthlylist" array and hands
     * off to showMonthlyResults. Its structure matches the Today query.
     */
    private void ViewDailyUpdatesMonthly() {

        progressBar.setVisibility(View.VISIBLE);
        // Cancelled first for the same reason as in the other period queries.
        cancelPendingListRequests();

        StringRequest request = new StringRequest(Request.Method.POST, DalmeviaConstants.BaseUrl + "/LegalUpdate/GetLegalUpdateDailyupdateData", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The Last Month reply carries its entries under "Monthlylist".
                    JSONArray array=jsonObject.getJSONArray("Monthlylist");

                    for (int i=0;i<array.length();i++){

                        dailyUpdates=new DailyUpdates();
                        JSONObject entryObject=array.getJSONObject(i);
                        JSONObject object=entryObject.getJSONObject("_source");

                        dailyUpdates.setID(object.getInt("id"));
                        dailyUpdates.setDailyUpdateID(String.valueOf(object.getInt("dailyupdateid")));
                        dailyUpdates.setTitle(object.getString("title"));
                        dailyUpdates.setDescription(object.getString("description"));
                        dailyUpdates.setCreatedDate(object.getString("createddate"));
                        dailyUpdates.setActID(String.valueOf(object.getInt("actid")));
                        dailyUpdates.setComplianceTypeId(String.valueOf(object.getInt("compliancetypeid")));
                        dailyUpdates.setComplianceCategoryId(String.valueOf(object.getInt("compliancecategoryid")));
                        dailyUpdates.setStateID(String.valueOf(object.getInt("stateid")));
                        dailyUpdates.setActName(object.getString("actname"));
                        dailyUpdates.setComplianceTypeName(object.getString("compliancetypename"));
                        dailyUpdates.setComplianceCategoryName(object.getString("compliancecategoryname"));
                        dailyUpdates.setState(object.getString("state"));
                        dailyUpdates.setIsmyfavourite(object.getString("ismyfavourite"));

                        arrayListDailyUpdatesData.add(dailyUpdates);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                progressBar.setVisibility(View.GONE);
                showMonthlyResults();

                // The snackbar check runs after showMonthlyResults, so the list's layout manager
                // has already been replaced when the message appears.
                if (arrayListDailyUpdatesData.size()==0)
                {
                    Snackbar.make(recyclerViewData, "No Records Found...", Snackbar.LENGTH_LONG)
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
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {


                Map<String, String> params = new HashMap<String, String>();
                params.put(authorization, Token1);
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Email", EmailId.trim());
                params.put("Type", "");
                params.put("Category", category);
                params.put("States", "");
                params.put("ActName", "");
                // Filter is a literal empty string and no pagenumber is sent, so the scroll
                // listener never extends this result.
                params.put("Filter", "");

                return params;
            }

        };

        int socketTimeout = 25000;
        request.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Called after each All reply. Unless a later page is appended, it installs a fresh vertical
     * LinearLayoutManager on the list, which the cast in isLastItemDisplaying depends on. When the
     * list is non-empty, it writes the count into the active category's label and attaches a new
     * adapter, or refreshes the current one for a later page.
     */
    private void showAllResults(){
        // dataLayoutManager is the manager this method may attach to the list. It is vertical,
        // which is what the scroll check needs.
        dataLayoutManager=new LinearLayoutManager(getContext());
        layoutManager2=new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
        layoutManager3=new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
        layoutManager4=new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
        layoutManager5=new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
        layoutManager6=new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
        layoutManager7=new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
        layoutManager8=new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
        layoutManager9=new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
        layoutManager10=new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
        layoutManager11=new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
        layoutManager12=new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);

        // appending is true only for a page after the first whose adapter is still the one on
        // screen. For example, page 1 with 10 entries attaches a new adapter; page 2 adds 10 more,
        // appending is true, and the same adapter is refreshed over 20 entries. On page 1, or when
        // no adapter exists yet, appending is false.
        boolean appending = pagenumber > 1 && adapterDailyUpdatesToday != null && recyclerViewData.getAdapter() == adapterDailyUpdatesToday;
        // The layout manager is kept while appending, so the user stays at the rows just scrolled
        // to. A fresh query gets a new one, which lays the list out from the first row.
        if (!appending)
            recyclerViewData.setLayoutManager(dataLayoutManager);

        // On an empty result nothing below runs. No label changes and no adapter is attached or
        // replaced.
        if (arrayListDailyUpdatesData.size()>0)
        {
            // The count is the total so far in the shared list, so on page 2 it includes page 1.
            // An empty category matches no branch, and no label changes.
            if (category.equals("Human Resource"))
            {
                btnHR.setText("HR ("+arrayListDailyUpdatesData.size()+")");
            }
            else if (category.equals("Finance"))
            {
                btnFinance.setText("Finance ("+arrayListDailyUpdatesData.size()+")");
            }
            else if (category.equals("Commercial"))
            {
                btnCommercial.setText("Commercial ("+arrayListDailyUpdatesData.size()+")");
            }
            else if (category.equals("Corporate"))
            {
                btnCorporate.setText("Corporate ("+arrayListDailyUpdatesData.size()+")");
            }
            else if (category.equals("EHS"))
            {
                btnEHS.setText("EHS ("+arrayListDailyUpdatesData.size()+")");
            }
            else if (category.equals("Regulatory"))
            {
                btnRegulatory.setText("Regulatory ("+arrayListDailyUpdatesData.size()+")");
            }

            // A new adapter is built for a fresh query over the same list object; a later page only
            // refreshes the current adapter, so it shows every page appended so far.
            if (appending)
                adapterDailyUpdatesToday.notifyDataSetChanged();
            else {
                adapterDailyUpdatesToday=new AdapterDailyUpdatesToday(arrayListDailyUpdatesData,getContext(),this,this);
                recyclerViewData.setAdapter(adapterDailyUpdatesToday);
            }
        }

    }

    /**
     * Same as showAllResults, run after a Today reply.
     */
    private void showTodayResults(){
        // Unlike showAllResults, this always attaches a new vertical manager and a new adapter,
        // since a Today result is never appended to.
        dataLayoutManager=new LinearLayoutManager(getContext());
        layoutManager2=new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        layoutManager3=new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        layoutManager4=new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        layoutManager5=new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        layoutManager6=new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        layoutManager7=new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        layoutManager8=new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        layoutManager9=new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        layoutManager10=new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        layoutManager11=new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        layoutManager12=new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);

        // Replaced even when the reply was empty. The list is then laid out again with whatever
        // adapter was attached before.
        recyclerViewData.setLayoutManager(dataLayoutManager);

        if (arrayListDailyUpdatesData.size()>0)
        {
            // With a category set, its button shows the number of entries from the Today reply.
            // For example, 7 entries under Finance gives "Finance (7)".
            if (category.equals("Human Resource"))
            {
                btnHR.setText("HR ("+arrayListDailyUpdatesData.size()+")");
            }
            else if (category.equals("Finance"))
            {
                btnFinance.setText("Finance ("+arrayListDailyUpdatesData.size()+")");
            }
            else if (category.equals("Commercial"))
            {
                btnCommercial.setText("Commercial ("+arrayListDailyUpdatesData.size()+")");
            }
            else if (category.equals("Corporate"))
            {
                btnCorporate.setText("Corporate ("+arrayListDailyUpdatesData.size()+")");
            }
            else if (category.equals("EHS"))
            {
                btnEHS.setText("EHS ("+arrayListDailyUpdatesData.size()+")");
            }
            else if (category.equals("Regulatory"))
            {
                btnRegulatory.setText("Regulatory ("+arrayListDailyUpdatesData.size()+")");
            }


            // A new adapter for every non-empty Today reply, built over the shared list that the
            // click handlers index into.
            adapterDailyUpdatesToday=new AdapterDailyUpdatesToday(arrayListDailyUpdatesData,getContext(),this,this);
            recyclerViewData.setAdapter(adapterDailyUpdatesToday);
        }

    }

    /**
     * Same as showAllResults, run after a Last Week reply.
     */
    private void showWeeklyResults(){
        // Mirrors showTodayResults for the Last Week reply: a new vertical manager, a new label
        // count and a new adapter each time.
        dataLayoutManager=new LinearLayoutManager(getContext());
        layoutManager2=new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        layoutManager3=new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        layoutManager4=new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        layoutManager5=new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        layoutManager6=new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        layoutManager7=new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        layoutManager8=new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        layoutManager9=new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        layoutManager10=new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        layoutManager11=new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        layoutManager12=new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);

        recyclerViewData.setLayoutManager(dataLayoutManager);

        if (arrayListDailyUpdatesData.size()>0)
        {
            // The label count equals the number of Last Week entries, since this query never
            // appends further pages.
            if (category.equals("Human Resource"))
            {
                btnHR.setText("HR ("+arrayListDailyUpdatesData.size()+")");
            }
            else if (category.equals("Finance"))
            {
                btnFinance.setText("Finance ("+arrayListDailyUpdatesData.size()+")");
            }
            else if (category.equals("Commercial"))
            {
                btnCommercial.setText("Commercial ("+arrayListDailyUpdatesData.size()+")");
            }
            else if (category.equals("Corporate"))
            {
                btnCorporate.setText("Corporate ("+arrayListDailyUpdatesData.size()+")");
            }
            else if (category.equals("EHS"))
            {
                btnEHS.setText("EHS ("+arrayListDailyUpdatesData.size()+")");
            }
            else if (category.equals("Regulatory"))
            {
                btnRegulatory.setText("Regulatory ("+arrayListDailyUpdatesData.size()+")");
            }

            // Rebuilt on each non-empty reply, which makes isLastItemDisplaying see the new
            // adapter's item count.
            adapterDailyUpdatesToday=new AdapterDailyUpdatesToday(arrayListDailyUpdatesData,getContext(),this,this);
            recyclerViewData.setAdapter(adapterDailyUpdatesToday);
        }


    }

    /**
     * Same as showAllResults, run after a Last Month reply.
     */
    private void showMonthlyResults(){
        // Mirrors showTodayResults for the Last Month reply.
        dataLayoutManager=new LinearLayoutManager(getContext());
        layoutManager2=new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        layoutManager3=new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        layoutManager4=new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        layoutManager5=new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        layoutManager6=new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        layoutManager7=new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        layoutManager8=new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        layoutManager9=new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        layoutManager10=new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        layoutManager11=new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        layoutManager12=new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);

        recyclerViewData.setLayoutManager(dataLayoutManager);

        if (arrayListDailyUpdatesData.size()>0)
        {
            // The label count equals the number of Last Month entries, written only when there is
            // at least one.
            if (category.equals("Human Resource"))
            {
                btnHR.setText("HR ("+arrayListDailyUpdatesData.size()+")");
            }
            else if (category.equals("Finance"))
            {
                btnFinance.setText("Finance ("+arrayListDailyUpdatesData.size()+")");
            }
            else if (category.equals("Commercial"))
            {
                btnCommercial.setText("Commercial ("+arrayListDailyUpdatesData.size()+")");
            }
            else if (category.equals("Corporate"))
            {
                btnCorporate.setText("Corporate ("+arrayListDailyUpdatesData.size()+")");
            }
            else if (category.equals("EHS"))
            {
                btnEHS.setText("EHS ("+arrayListDailyUpdatesData.size()+")");
            }
            else if (category.equals("Regulatory"))
            {
                btnRegulatory.setText("Regulatory ("+arrayListDailyUpdatesData.size()+")");
            }

            // A fresh adapter over the shared list, as for the other single-reply periods.
            adapterDailyUpdatesToday=new AdapterDailyUpdatesToday(arrayListDailyUpdatesData,getContext(),this,this);
            recyclerViewData.setAdapter(adapterDailyUpdatesToday);
        }


    }

    /**
     * Opens the detail screen for the tapped row. elementPosition is not used, and itemPosition
     * must index into the shared data list as currently shown.
     */
    @Override
    public void onNewElementClick(int itemPosition, int elementPosition) {

        dailyUpdates=arrayListDailyUpdatesData.get(itemPosition);

        Intent intent=new Intent(getContext(),DailyUpdateDetailActivity.class);
        // Putting the whole entry into the Intent compiles only because DailyUpdates is
        // Serializable or Parcelable, the types putExtra accepts for objects. The string
        // "DailyUpdate" under the key "Intent" goes with it.
        intent.putExtra("dailyUpdates",dailyUpdates);
        intent.putExtra("Intent","DailyUpdate");
        startActivity(intent);

    }

    /**
     * Returns true when the adapter has items and the last one is completely visible. It requires
     * an adapter to be set, which only happens after a non-empty reply. The cast holds because the
     * show*Results methods always give the list a LinearLayoutManager.
     */
    private boolean isLastItemDisplaying(RecyclerView recyclerView) {
        if (recyclerView.getAdapter().getItemCount() != 0) {
            // For example, with 20 items, a fully visible last row gives position 19, which equals
            // 20 - 1, so the result is true. If that row is cut off, the last fully visible
            // position is 18 and the result is false. NO_POSITION is excluded so that an empty
            // layout does not count.
            int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
            if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1)
                return true;
        }
        return false;
    }

    /**
     * Sends one favourite change using the ID, CType and IsMyFavourite fields, which must be set
     * and non-null beforehand, as OnNewItemDataClick does. Only the reply text decides between the
     * empty success step and a "Server Error" toast.
     */
    private void SendFavouriteData() {
        StringRequest request = new StringRequest(Request.Method.POST, DalmeviaConstants.BaseUrl + "/LegalUpdate/GetLegalUpdateMyFavouriteAddOrRemove", new Response.Listener<String>() {

            @Override
            public void onResponse(String response ) {
                SendFavouriteData sendFavouriteData=new SendFavouriteData();

                // The reply is kept whole in msgResponse, and the trimmed form is stored in
                // OutPut.
                msgResponse=response;
                // the server wraps the message in quotes
                OutPut=msgResponse.substring( 1, msgResponse.length() - 1 );
                // For example, the 6-character reply "Done" including its quotes becomes Done
                // through substring(1, 5). A reply shorter than two characters makes substring
                // throw.
                sendFavouriteData.setMessage(OutPut);

                System.out.println(OutPut);
                // Only four exact spellings count as confirmation. Any other text, including
                // "DONE", shows the "Server Error" toast.
                if (sendFavouriteData.getMessage().equals("Done")||sendFavouriteData.getMessage().equals("done")||
                        sendFavouriteData.getMessage().equals("Update")||sendFavouriteData.getMessage().equals("update"))
                {
                    success();
                }
                else
                {
                    Toast.makeText(getContext(), "Server Error", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Email", EmailId.trim());
                params.put("ItemID", ID.trim());
                params.put("CType", CType.trim());
                params.put("IsMyFavourite", IsMyFavourite.trim());
                return params;

            }

            @Override
            public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {


                Map<String, String> params = new HashMap<String, String>();
                params.put(authorization, Token1);
                return params;
            }

        };
        // One attempt with a 20000 ms timeout, shorter than the 25000 ms used by the list queries.
        int socketTimeout = 20000;
        request.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Reuses the shared queue field, creating a queue only when none exists yet.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(request);
    }

    /**
     * Called only from SendFavouriteData when the server confirms the change. Its body is empty,
     * so a confirmed change adds no further step.
     */
    private void success() {

    }

    @Override
    public void onNewItemClick(int itemPosition) {

        arrayListDailyUpdatesData.clear();
        arrayListDailyUpdatesHumanResource.clear();
        arrayListDailyUpdatesFinance.clear();
        arrayListDailyUpdatesEHS.clear();
        arrayListDailyUpdatesCorporate.clear();
        arrayListDailyUpdatesCommercial.clear();
        arrayListDailyUpdatesRegulatory.clear();
        arrayListDailyLocal.clear();
        arrayListDailyUpdatesCustoms.clear();
        arrayListDailyUpdatesInternalCompliance.clear();
        arrayListDailyUpdatesFEMA.clear();
        arrayListDailyUpdatesSecretarial.clear();
        arrayListDailyUpdatesClientSpecific.clear();
        // adapterDailyUpdatesToday must already exist here. It is only created after a reply that
        // contains at least one entry.
        adapterDailyUpdatesToday.notifyDataSetChanged();

        if (arrayListDailyUpdatesPeriodWise!=null)
        {
            // The name comes from arrayListDailyUpdatesPeriodWise at the tapped position, so a
            // position outside 0 to 3 throws. A name that matches none of the four strings starts
            // no query.
            String itemName=arrayListDailyUpdatesPeriodWise.get(itemPosition).getName();
            if (itemName.equals("All"))
            {
                arrayListDailyUpdatesData.clear();
                adapterDailyUpdatesToday.notifyDataSetChanged();
                category="";
                pagenumber=1;
                ViewDailyUpdatesAll();
                // The query is asynchronous, so this refresh runs before any reply, with the list
                // still empty. The show method attaches a new adapter when the reply arrives.
                adapterDailyUpdatesToday.notifyDataSetChanged();
            }
            else if (itemName.equals("Today"))
            {
                arrayListDailyUpdatesData.clear();
                adapterDailyUpdatesToday.notifyDataSetChanged();
                category="";
                pagenumber=1;
                ViewDailyUpdatesToday();
                adapterDailyUpdatesToday.notifyDataSetChanged();
            }
            else if (itemName.equals("Last Week"))
            {
                arrayListDailyUpdatesData.clear();
                adapterDailyUpdatesToday.notifyDataSetChanged();
                category="";
                pagenumber=1;
                ViewDailyUpdatesWeekly();
                adapterDailyUpdatesToday.notifyDataSetChanged();
            }
            else if (itemName.equals("Last Month"))
            {
                arrayListDailyUpdatesData.clear();
                adapterDailyUpdatesToday.notifyDataSetChanged();
                category="";
                pagenumber=1;
                ViewDailyUpdatesMonthly();
                adapterDailyUpdatesToday.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void OnNewItemDataClick(int position, int itemId) {

        this.fav = itemId;
        if (itemId==1)
        {
            // The id sent is the entry's dailyupdateid string, not the separate numeric id, so
            // position must index into the shared list as shown.
            ID=arrayListDailyUpdatesData.get(position).getDailyUpdateID();
            CType="DailyUpdate";
            IsMyFavourite="false";
            // The entry's flag is changed before the request is sent and is not changed back if
            // the reply is an error or not a confirmation.
            arrayListDailyUpdatesData.get(position).setIsmyfavourite("0");
            SendFavouriteData();
            // The toast appears as soon as the request is queued, before the server has answered.
            Toast.makeText(getContext(), "Item added to watchlist", Toast.LENGTH_SHORT).show();
        }
        else
        {
            ID=arrayListDailyUpdatesData.get(position).getDailyUpdateID();
            CType="DailyUpdate";
            IsMyFavourite="true";
            arrayListDailyUpdatesData.get(position).setIsmyfavourite("1");
            SendFavouriteData();
        }
    }

    /**
     * Cancels every queued or running request whose URL is exactly the list endpoint, which covers
     * all four period queries. Favourite requests use a different URL and are left alone. Volley
     * does not deliver a response to a cancelled request, which keeps stale replies out of a list
     * that was just cleared.
     */
    private void cancelPendingListRequests() {
        requestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                // The URL is matched by exact string, so this match depends on every list query
                // building its URL the same way from BaseUrl.
                return request.getUrl().equals(DalmeviaConstants.BaseUrl + "/LegalUpdate/GetLegalUpdateDailyupdateData");
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the dispatchers of this view's queue. The next onCreateView builds a new queue, so
        // the stopped one is never used again for list queries.
        requestQueue.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
