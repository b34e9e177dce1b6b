/*
 * Builds a filter screen where the user picks categories, industries, states, regulators,
 * ministries and a date range, then opens a search activity with those picks as intent extras.
 * onCreateView reads the stored email and token and wires six tab labels. Each tab label swaps a
 * new adapter into one shared RecyclerView. It also starts five network fetches and loads a fixed
 * local date-range list to fill the backing lists. Adapters report row ticks through
 * onNewElementClick, which uses the current filterFlag to choose the name list and count badge to
 * update. Apply joins the name lists into comma strings, clear empties everything and fetches
 * again, and a stored skipLogin of 1 shows a sign-up dialog instead of searching.
 */
package in.dalmevia.users.legalupdates.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.abdeveloper.library.MultiSelectModel;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.login.LoginManager;
import com.gmail.samehadar.iosdialog.IOSDialog;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import in.dalmevia.users.legalupdates.ConstantValues;
import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.activities.R_Login_Activity;
import in.dalmevia.users.legalupdates.activities.R_Search_in_Rulezbook_Activity;
import in.dalmevia.users.legalupdates.adapters.R_AdapterIndustriesUpdateList;
import in.dalmevia.users.legalupdates.adapters.R_AdapterStatesUpdateList;
import in.dalmevia.users.legalupdates.adapters.R_Adapter_Categories_List;
import in.dalmevia.users.legalupdates.adapters.R_Adapter_DateRange;
import in.dalmevia.users.legalupdates.adapters.R_Adapter_Ministries_List;
import in.dalmevia.users.legalupdates.adapters.R_Adapter_Regulators_List;
import in.dalmevia.users.legalupdates.constants.DalmeviaConstants;
import in.dalmevia.users.legalupdates.interfaces.OnNewElementClick;
import in.dalmevia.users.legalupdates.modelsclasses.R_Categories_Model;
import in.dalmevia.users.legalupdates.modelsclasses.R_DateRangeModel;
import in.dalmevia.users.legalupdates.modelsclasses.R_Industries_model;
import in.dalmevia.users.legalupdates.modelsclasses.R_Ministries_Model;
import in.dalmevia.users.legalupdates.modelsclasses.R_Regulators_Model;
import in.dalmevia.users.legalupdates.modelsclasses.R_States_Model;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class R_Fragment_Explore_Search extends Fragment implements OnNewElementClick{

    /**
     * Header name that getHeaders of the ministry and regulator requests pairs with AuthToken.
     */
    public static final String authorization="Authorization";
    R_AdapterStatesUpdateList r_adapterStatesUpdateList;
    R_Regulators_Model r_regulators_model;
    R_Industries_model r_industries_model;
    Button r_btnRegisterNow;
    TextView r_btnRegisterLater;

    AppBarLayout mAppBarLayout;
    ImageView r_imgViewNotification;
    TextView edtTextRulezbook;
    ImageView imgViewSendToTop;
    ImageView imgViewBookmark;
    ImageView btnFloatingfilter;
    Context context;
    EditText edtTextUsername;
    /**
     * Read from the "skipLogin" preference in onCreateView. A value of 1 sends both the apply
     * button and the search box to alertDialogSkipLogin instead of the search activity.
     */
    int flagSkipLogin = 0;
    //for Expandable ToolBar
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    ImageView mImage;
    TextView mDescription;
    Toolbar mToolbar;

    private SharedPreferences R_LoginDetails;
    int clickFlagFin=0,clickFlagHr=0,clickFlagCom=0,clickFlagCor=0,clickFlagEhs=0,clickFlagReg=0;
    /**
     * startDate is the yyyyMMdd lower bound sent as the "StartDate" extra. It stays empty when no
     * range or "All" is chosen.
     */
    String startDate = "",endDate = "";

    Button r_btnApplyFilters;
    Button r_btnClearAllFilters;

    /**
     * AuthToken keeps its empty initial value if decryption throws, because each catch in
     * onCreateView only prints the stack trace.
     */
    String Email="",AuthToken="";
    /**
     * Returned by getString when the "REmail" key is missing from preferences.
     */
    String DefaultEmail="No Email";
    String rangeStartDate;
    /**
     * Returned for "RToken" when no token is stored, and then handed to decryptT like a real
     * value.
     */
    String DefaultToken="Empty Token";
    GoogleSignInClient mGoogleSignInClient;

    /**
     * Rows shown by the categories tab, appended by getCategories in response order.
     */
    ArrayList<R_Categories_Model> arrayListCategories;
    List<String> arrayListSelectedCategories=new ArrayList<>();
    String[] arrayCategories;
    String[] arrayStates;
    RequestQueue mRequestQueue;
    /**
     * Names of the categories the user has ticked, in click order. The apply button joins them
     * with commas.
     */
    ArrayList<String> arrayListCategoriesName=new ArrayList<>();
    /**
     * All fetched industry names, index-aligned with arrayListRIndustry and passed to the industry
     * adapter. This is separate from arrayListIndustriesName, which holds only the ticked
     * industries.
     */
    ArrayList<String> arrayListIndustryNames=new ArrayList<>();
    ArrayList<String> arrayListRegulatorNames=new ArrayList<>();
    /**
     * Names of the ticked states, created in onCreateView and joined on apply.
     */
    ArrayList<String> arrayListStatesName;
    ArrayList<R_Industries_model> arrayListRIndustry;
    ArrayList<String> arrayListIndustriesName;
    ArrayList<R_Regulators_Model> arrayListRegulators;
    ArrayList<String> arrayListRegulatorsName;
    ArrayList<R_Ministries_Model> arrayListMinistries;
    ArrayList<String> arrayListMinistriesName;
    /**
     * State rows for the states tab. Index 0 is always the local "Central" entry with ID "-1", and
     * fetched states follow it.
     */
    ArrayList<R_States_Model> arrayListStates;
    ArrayList<R_DateRangeModel> arrayListDateRange;
    /**
     * Holds at most one range name, because a tick on the date tab clears the list before adding.
     */
    ArrayList<String> arrayListDateRangeName;
    ArrayList<String> arrayListIndustriesNewList=new ArrayList<>();
    List<String> arrayListSelectedStates=new ArrayList<>();

    /**
     * Fetched states paired with their integer IDs, filled in getStates and cleared once in
     * onCreateView before the first fetch.
     */
    ArrayList<MultiSelectModel> multiSelectModelArrayList=new ArrayList<>();

    /**
     * These hold the comma-joined picks built on apply, and clear resets them to empty strings.
     */
    String selectedCategory ="", selectedIndustries = "";
    String selectedRegulators = "";
    String selectedMinistries = "";

    String selectedState = "";
    String flag = "1";
    String selectedDateRange = "";

    R_Categories_Model r_categories_model;
    R_DateRangeModel r_dateRangeModel;
    R_Ministries_Model r_ministries_model;
    private IOSDialog iosDialog;

    R_AdapterIndustriesUpdateList r_adapterIndustriesUpdateList;
    R_Adapter_Regulators_List r_adapter_regulators_list;
    R_Adapter_Ministries_List r_adapter_ministries_list;
    RecyclerView.LayoutManager layoutManager;
    R_Adapter_Categories_List r_adapter_categories_list;
    R_Adapter_DateRange r_adapter_dateRange;

    TextView txtViewCategoryCount;
    TextView txtViewIndustryCount;
    TextView txtViewStateCount;
    TextView txtViewRegulatorsCount;
    TextView txtViewMinistriesCount;
    TextView txtViewDateRangeCount;

    TextView txtViewCategories;
    TextView txtViewIndustries;
    TextView txtViewCentralStates;
    TextView txtViewRegulators;
    TextView txtViewMinistries;
    TextView txtViewDateRange;

    RecyclerView recyclerView_Explore;
    /**
     * Tells which tab is showing: 1 categories, 2 industries, 3 states, 4 regulators, 5
     * ministries, 6 date range. onNewElementClick uses it to map an adapter position to the right
     * list, so each tab handler sets it before swapping the adapter.
     */
    int filterFlag = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching, and the fragment returns it at the end of this
        // method.
        View view= inflater.inflate(R.layout.r_explore_sidebar_menu_layout,container,false);

        // Login details live in the private preferences file "r_logindetails". The register-now
        // button in alertDialogSkipLogin wipes that file.
        R_LoginDetails =getContext().getSharedPreferences("r_logindetails", Context.MODE_PRIVATE);
        Email = R_LoginDetails.getString("REmail",DefaultEmail);
        try {
            // The stored token is decrypted through ConstantValues.decryptT. Every listed
            // exception is caught and printed, so a failure leaves AuthToken empty and the view
            // keeps building.
            AuthToken = new ConstantValues().decryptT(R_LoginDetails.getString("RToken",DefaultToken),"DECRYPTION_KEY_PLACEHOLDER");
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

        // This is read once per view creation, so a change to the preference takes effect only the
        // next time onCreateView runs.
        flagSkipLogin = R_LoginDetails.getInt("skipLogin", 0);
        //google logout
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(getContext(), gso);

        //find views by ID
        edtTextRulezbook = view.findViewById(R.id.edtTextsRulezbook);
        r_btnApplyFilters = view.findViewById(R.id.r_btnApply);
        r_btnClearAllFilters = view.findViewById(R.id.r_btnClear);
        recyclerView_Explore = view.findViewById(R.id.recyclerView_Explore);
        txtViewCategories = view.findViewById(R.id.txtViewCategories);
        txtViewIndustries = view.findViewById(R.id.txtViewIndustries);
        txtViewCentralStates = view.findViewById(R.id.txtViewCentralStates);
        txtViewRegulators = view.findViewById(R.id.txtViewRegulators);

        txtViewCategoryCount = view.findViewById(R.id.txtViewCategoryCount);
        txtViewIndustryCount = view.findViewById(R.id.txtViewIndustryCount);
        txtViewStateCount = view.findViewById(R.id.txtViewStateCount);
        txtViewRegulatorsCount = view.findViewById(R.id.txtViewRegulatorsCount);
        txtViewMinistries = view.findViewById(R.id.txtViewMinistry);
        txtViewMinistriesCount = view.findViewById(R.id.txtViewMinistryCount);
        txtViewDateRange = view.findViewById(R.id.txtViewDateRanges);
        txtViewDateRangeCount = view.findViewById(R.id.txtViewDateRangeCount);

        // The loading dialog is shown by getStates and hidden by whichever of the states or
        // categories callbacks runs. It can be cancelled by the user.
        iosDialog = new IOSDialog.Builder(getContext())
                .setTitle("Loading...")
                .setTitleColor(getResources().getColor(R.color.white))
                .setSpinnerColor(getResources().getColor(R.color.white))
                .setCancelable(true).build();

        // Central is seeded before getStates runs, so fetched states are appended after it and
        // Central keeps position 0.
        arrayListStates = new ArrayList<>();
        arrayListStatesName = new ArrayList<>();
        R_States_Model r_states_model = new R_States_Model();
        r_states_model.setStateID("-1");
        r_states_model.setStateName("Central");
        arrayListStates.add(r_states_model);

        arrayListCategories = new ArrayList<>();
        arrayListRIndustry = new ArrayList<>();
        // This list is created at declaration, not here. Clearing it drops names left from an
        // earlier view of the same fragment instance, because fields outlive the view.
        arrayListIndustryNames.clear();
        arrayListIndustriesName = new ArrayList<>();
        arrayListRegulatorsName = new ArrayList<>();
        arrayListRegulators = new ArrayList<>();
        arrayListMinistries = new ArrayList<>();
        arrayListMinistriesName = new ArrayList<>();
        arrayListDateRange = new ArrayList<>();
        arrayListDateRangeName = new ArrayList<>();

        // One layout manager serves every tab, and switching tabs only replaces the adapter.
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView_Explore.setLayoutManager(layoutManager);
        // The categories adapter is the first one shown. getCategories calls notifyDataSetChanged
        // on this field as rows arrive, so it must exist before any category response.
        r_adapter_categories_list = new R_Adapter_Categories_List(arrayListCategories, getContext(),this);
        recyclerView_Explore.setAdapter(r_adapter_categories_list);
        r_adapter_categories_list.notifyDataSetChanged();

        // The blue label marks the active tab, and the tab handlers keep exactly one label blue.
        txtViewCategories.setTextColor(getResources().getColor(R.color.Blue600));
        txtViewIndustries.setTextColor(getResources().getColor(R.color.Black));
        txtViewCentralStates.setTextColor(getResources().getColor(R.color.Black));
        txtViewRegulators.setTextColor(getResources().getColor(R.color.Black));
        txtViewMinistries.setTextColor(getResources().getColor(R.color.Black));
        txtViewDateRange.setTextColor(getResources().getColor(R.color.Black));

        // Each tab handler sets filterFlag, recolors the labels and builds a fresh adapter over
        // the fragment's backing list. Ticked names stay in the fragment's name lists across these
        // swaps.
        txtViewCategories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterFlag = 1;

                txtViewCategories.setTextColor(getResources().getColor(R.color.Blue600));
                txtViewIndustries.setTextColor(getResources().getColor(R.color.Black));
                txtViewCentralStates.setTextColor(getResources().getColor(R.color.Black));
                txtViewMinistries.setTextColor(getResources().getColor(R.color.Black));
                txtViewRegulators.setTextColor(getResources().getColor(R.color.Black));
                txtViewDateRange.setTextColor(getResources().getColor(R.color.Black));

                r_adapter_categories_list = new R_Adapter_Categories_List(arrayListCategories, getContext(),R_Fragment_Explore_Search.this);
                recyclerView_Explore.setAdapter(r_adapter_categories_list);
                r_adapter_categories_list.notifyDataSetChanged();

            }
        });

        txtViewIndustries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterFlag = 2;

                txtViewCategories.setTextColor(getResources().getColor(R.color.Black));
                txtViewIndustries.setTextColor(getResources().getColor(R.color.Blue600));
                txtViewCentralStates.setTextColor(getResources().getColor(R.color.Black));
                txtViewMinistries.setTextColor(getResources().getColor(R.color.Black));
                txtViewRegulators.setTextColor(getResources().getColor(R.color.Black));
                txtViewDateRange.setTextColor(getResources().getColor(R.color.Black));

                // The industry adapter gets both the model list and the parallel name list filled
                // by getIndustries.
                r_adapterIndustriesUpdateList = new R_AdapterIndustriesUpdateList(arrayListRIndustry, arrayListIndustryNames, getContext(), R_Fragment_Explore_Search.this);
                recyclerView_Explore.setAdapter(r_adapterIndustriesUpdateList);
                r_adapterIndustriesUpdateList.notifyDataSetChanged();

            }
        });

        txtViewCentralStates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterFlag = 3;

                txtViewCategories.setTextColor(getResources().getColor(R.color.Black));
                txtViewIndustries.setTextColor(getResources().getColor(R.color.Black));
                txtViewMinistries.setTextColor(getResources().getColor(R.color.Black));
                txtViewCentralStates.setTextColor(getResources().getColor(R.color.Blue600));
                txtViewRegulators.setTextColor(getResources().getColor(R.color.Black));
                txtViewDateRange.setTextColor(getResources().getColor(R.color.Black));

                // State models carry an isChecked value that onNewElementClick sets to 1 or 0, and
                // this adapter receives those same models.
                r_adapterStatesUpdateList = new R_AdapterStatesUpdateList(arrayListStates, getContext(),R_Fragment_Explore_Search.this);
                recyclerView_Explore.setAdapter(r_adapterStatesUpdateList);
                r_adapterStatesUpdateList.notifyDataSetChanged();


            }
        });

        txtViewRegulators.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterFlag = 4;

                txtViewCategories.setTextColor(getResources().getColor(R.color.Black));
                txtViewIndustries.setTextColor(getResources().getColor(R.color.Black));
                txtViewCentralStates.setTextColor(getResources().getColor(R.color.Black));
                txtViewMinistries.setTextColor(getResources().getColor(R.color.Black));
                txtViewRegulators.setTextColor(getResources().getColor(R.color.Blue600));
                txtViewDateRange.setTextColor(getResources().getColor(R.color.Black));

                // Regulator rows appear only when this tab is opened, because getRegulators fills
                // the list without notifying any adapter.
                r_adapter_regulators_list = new R_Adapter_Regulators_List(arrayListRegulators, getContext(), R_Fragment_Explore_Search.this);
                recyclerView_Explore.setAdapter(r_adapter_regulators_list);
                r_adapter_regulators_list.notifyDataSetChanged();

            }
        });

        txtViewMinistries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterFlag = 5;

                txtViewCategories.setTextColor(getResources().getColor(R.color.Black));
                txtViewIndustries.setTextColor(getResources().getColor(R.color.Black));
                txtViewCentralStates.setTextColor(getResources().getColor(R.color.Black));
                txtViewRegulators.setTextColor(getResources().getColor(R.color.Black));
                txtViewMinistries.setTextColor(getResources().getColor(R.color.Blue600));
                txtViewDateRange.setTextColor(getResources().getColor(R.color.Black));

                // As with regulators, ministries fetched in the background become visible when
                // this adapter is built on the tab click.
                r_adapter_ministries_list = new R_Adapter_Ministries_List(arrayListMinistries, getContext(), R_Fragment_Explore_Search.this);
                recyclerView_Explore.setAdapter(r_adapter_ministries_list);
                r_adapter_ministries_list.notifyDataSetChanged();


            }
        });

        txtViewDateRange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterFlag = 6;

                txtViewCategories.setTextColor(getResources().getColor(R.color.Black));
                txtViewIndustries.setTextColor(getResources().getColor(R.color.Black));
                txtViewCentralStates.setTextColor(getResources().getColor(R.color.Black));
                txtViewRegulators.setTextColor(getResources().getColor(R.color.Black));
                txtViewMinistries.setTextColor(getResources().getColor(R.color.Black));
                txtViewDateRange.setTextColor(getResources().getColor(R.color.Blue600));

                // The date tab lists the four fixed entries built by getDateRange.
                r_adapter_dateRange = new R_Adapter_DateRange(arrayListDateRange, getContext(), R_Fragment_Explore_Search.this);
                recyclerView_Explore.setAdapter(r_adapter_dateRange);
                r_adapter_dateRange.notifyDataSetChanged();


            }
        });

        r_btnApplyFilters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With skipLogin set to 1, no search is started and the sign-up dialog is shown
                // instead.
                if(flagSkipLogin==1){
                    alertDialogSkipLogin();
                }else{
                    // TextUtils.join puts a comma between the entries: ["A","B"] gives "A,B", one
                    // entry gives just that name, and an empty list gives "".
                    selectedCategory = TextUtils.join(",", arrayListCategoriesName);
                    selectedState = TextUtils.join(",", arrayListStatesName);
                    selectedIndustries = TextUtils.join(",", arrayListIndustriesName);
                    selectedRegulators = TextUtils.join(",", arrayListRegulatorsName);
                    selectedMinistries = TextUtils.join(",", arrayListMinistriesName);

                    // Since arrayListDateRangeName holds at most one entry, this is that range's
                    // name or "".
                    selectedDateRange = TextUtils.join(",", arrayListDateRangeName);

                    // The calendar starts at the current time, and the matched branch subtracts
                    // days from it. For "7 Days" on day 10 of a month, the result is day 3 of the
                    // same month, formatted as eight digits, year then month then day.
                    Calendar cal = Calendar.getInstance();
                    if (selectedDateRange.equals("7 Days")) {
                        cal.add(Calendar.DATE, -7);
                        System.out.println("Date = " + cal.getTime());
                        Date myDate = cal.getTime();
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
                        rangeStartDate = dateFormat.format(myDate);
                        startDate = rangeStartDate;

                    } else if (selectedDateRange.equals("30 Days")) {
                        cal.add(Calendar.DATE, -30);
                        System.out.println("Date = " + cal.getTime());
                        Date myDate = cal.getTime();
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
                        rangeStartDate = dateFormat.format(myDate);
                        startDate = rangeStartDate;

                    } else if (selectedDateRange.equals("90 Days")) {
                        cal.add(Calendar.DATE, -90);
                        System.out.println("Date = " + cal.getTime());
                        Date myDate = cal.getTime();
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
                        rangeStartDate = dateFormat.format(myDate);
                        startDate = rangeStartDate;

                    } else {
                        startDate = "";
                    }


                    // keywordFlag 1 marks a filtered search, while the search box sends 0. The
                    // date range reaches the activity only as the computed StartDate, not as its
                    // name.
                    Intent intent= new Intent(getContext(),R_Search_in_Rulezbook_Activity.class);

                    intent.putExtra("keywordFlag",1);
                    intent.putExtra("SearchCategory", selectedCategory);
                    intent.putExtra("SearchState", selectedState);
                    intent.putExtra("StartDate", startDate);
                    intent.putExtra("SearchRegulatory", selectedRegulators);
                    intent.putExtra("SearchMinistry", selectedMinistries);
                    intent.putExtra("SearchIndustry", selectedIndustries);


                    startActivity(intent);
                    arrayListSelectedStates.clear();
                }


            }
        });

        r_btnClearAllFilters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection lists and joined strings are emptied first, and then each count
                // badge is reset to "0" and hidden.
                arrayListCategoriesName.clear();
                arrayListStatesName.clear();
                arrayListIndustriesName.clear();
                arrayListRegulatorsName.clear();
                arrayListMinistriesName.clear();
                arrayListDateRangeName.clear();

                selectedCategory ="";
                selectedState = "";
                selectedIndustries = "";
                selectedRegulators = "";
                selectedMinistries = "";
                selectedDateRange = "";

                txtViewCategoryCount.setText("0");
                txtViewCategoryCount.setVisibility(View.GONE);
                txtViewStateCount.setText("0");
                txtViewStateCount.setVisibility(View.GONE);
                txtViewIndustryCount.setText("0");
                txtViewIndustryCount.setVisibility(View.GONE);
                txtViewRegulatorsCount.setText("0");
                txtViewRegulatorsCount.setVisibility(View.GONE);
                txtViewMinistriesCount.setText("0");
                txtViewMinistriesCount.setVisibility(View.GONE);
                txtViewDateRangeCount.setText("0");
                txtViewDateRangeCount.setVisibility(View.GONE);

                // The backing lists are cleared before refetching, because every get* method
                // appends and would otherwise duplicate rows.
                arrayListCategories.clear();
                arrayListStates.clear();
                arrayListRIndustry.clear();
                arrayListIndustryNames.clear();
                arrayListRegulators.clear();
                arrayListMinistries.clear();
                arrayListDateRange.clear();

                // Central is seeded again before getStates, so it returns to position 0 just as in
                // onCreateView.
                R_States_Model r_states_model = new R_States_Model();
                r_states_model.setStateID("-1");
                r_states_model.setStateName("Central");
                arrayListStates.add(r_states_model);

                // These fetches run asynchronously. Rows appear as responses arrive, and only the
                // categories adapter is notified as they come in.
                getCategories();

                getStates();

                getIndustries();

                getRegulators();

                getMinistries();

                // getDateRange runs after arrayListDateRange was cleared above, so it rebuilds
                // exactly four entries.
                getDateRange();

                // The view falls back to the categories tab so the next row click maps positions
                // into arrayListCategories.
                filterFlag = 1;

                txtViewCategories.setTextColor(getResources().getColor(R.color.Blue600));
                txtViewIndustries.setTextColor(getResources().getColor(R.color.Black));
                txtViewCentralStates.setTextColor(getResources().getColor(R.color.Black));
                txtViewRegulators.setTextColor(getResources().getColor(R.color.Black));
                txtViewMinistries.setTextColor(getResources().getColor(R.color.Black));
                txtViewDateRange.setTextColor(getResources().getColor(R.color.Black));

                // A fresh categories adapter is set, and getCategories will notify this instance
                // as rows arrive.
                r_adapter_categories_list = new R_Adapter_Categories_List(arrayListCategories, getContext(),R_Fragment_Explore_Search.this);
                recyclerView_Explore.setAdapter(r_adapter_categories_list);
                r_adapter_categories_list.notifyDataSetChanged();
            }
        });

        // Tapping the search text opens a keyword search with keywordFlag 0 and empty category and
        // state filters, unless skipLogin is 1.
        edtTextRulezbook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(flagSkipLogin==1){
                    alertDialogSkipLogin();
                }else{
                    Intent intent= new Intent(getContext(),R_Search_in_Rulezbook_Activity.class);
                    intent.putExtra("keywordFlag",0);
                    intent.putExtra("SearchCategory", "");
                    intent.putExtra("SearchState", "");
                    startActivity(intent);

                }
            }
        });


        // The initial load runs getStates first, so the loading dialog is up before the other
        // requests start.
        multiSelectModelArrayList.clear();
        getStates();
        getCategories();
        getIndustries();
        getRegulators();
        getMinistries();
        getDateRange();

        return view;

    }

    /**
     * Appends four fixed ranges without clearing, so the caller must empty arrayListDateRange
     * first. The "All" entry has ID "-1", which onNewElementClick shows as "All". Each other ID is
     * the day count that the badge shows, such as "30".
     */
    private void getDateRange() {
        R_DateRangeModel r_dateRangeModel = new R_DateRangeModel();
        r_dateRangeModel.setId("-1");
        r_dateRangeModel.setRangeName("All");
        arrayListDateRange.add(r_dateRangeModel);

        R_DateRangeModel sevenDaysRange = new R_DateRangeModel();
        sevenDaysRange.setId("7");
        sevenDaysRange.setRangeName("7 Days");
        arrayListDateRange.add(sevenDaysRange);

        R_DateRangeModel thirtyDaysRange = new R_DateRangeModel();
        thirtyDaysRange.setId("30");
        thirtyDaysRange.setRangeName("30 Days");
        arrayListDateRange.add(thirtyDaysRange);

        R_DateRangeModel ninetyDaysRange = new R_DateRangeModel();
        ninetyDaysRange.setId("90");
        ninetyDaysRange.setRangeName("90 Days");
        arrayListDateRange.add(ninetyDaysRange);

    }

    /**
     * Requests the ministry list with a GET and the Authorization header. Each object in "data"
     * gives a lowercase "name" and "id", which are appended to arrayListMinistries. Errors are
     * ignored, so the list stays as it was.
     */
    private void getMinistries() {

        Map<String, String> jsonParams = new HashMap<>();
        JSONObject parameters = new JSONObject(jsonParams);
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, DalmeviaConstants.R_BaseUrl + "/api/v2/ministry/params/", parameters, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {


                try {

                    // A missing key throws JSONException and ends the loop. Rows added before the
                    // bad entry stay in the list.
                    JSONArray data = response.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject jsonObject = data.getJSONObject(i);
                        r_ministries_model = new R_Ministries_Model();
                        r_ministries_model.setName(jsonObject.getString("name"));
                        r_ministries_model.setId(jsonObject.getString("id"));
                        arrayListMinistries.add(r_ministries_model);


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put(authorization, AuthToken);
                return params;
            }
        };
        // The timeout is 20 seconds with zero retries, so a failed request reaches the error
        // listener after one attempt.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // One RequestQueue is created on first use and reused by later calls.
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getContext());
        mRequestQueue.add(jsonObjectRequest);


    }

    /**
     * Same flow as getMinistries against the regulator endpoint: objects with lowercase "name" and
     * "id" are appended to arrayListRegulators. No adapter is notified, so the rows show the next
     * time the regulators tab is opened.
     */
    private void getRegulators() {
        Map<String, String> jsonParams = new HashMap<>();
        JSONObject parameters = new JSONObject(jsonParams);
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, DalmeviaConstants.R_BaseUrl + "/api/v2/regulator/params/", parameters, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {


                try {

                    // The response must contain a "data" array, and otherwise nothing is added.
                    JSONArray data = response.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject jsonObject = data.getJSONObject(i);
                        r_regulators_model = new R_Regulators_Model();
                        r_regulators_model.setName(jsonObject.getString("name"));
                        r_regulators_model.setId(jsonObject.getString("id"));
                        arrayListRegulators.add(r_regulators_model);


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put(authorization, AuthToken);
                return params;
            }
        };
        // As in the other fetches, the request gets one 20 second attempt and shares the lazily
        // created queue.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getContext());
        mRequestQueue.add(jsonObjectRequest);


    }

    /**
     * Fetches industries and appends each one to both arrayListRIndustry and
     * arrayListIndustryNames in the same order. Index i in one list therefore matches index i in
     * the other. Errors are ignored.
     */
    private void getIndustries() {
        Map<String, String> jsonParams = new HashMap<>();
        JSONObject parameters = new JSONObject(jsonParams);
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, DalmeviaConstants.R_BaseUrl + "/api/v2/industry/params/", parameters, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {


                try {

                    JSONArray data = response.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject jsonObject = data.getJSONObject(i);
                        r_industries_model = new R_Industries_model();
                        r_industries_model.setName(jsonObject.getString("name"));
                        r_industries_model.setId(jsonObject.getString("id"));
                        arrayListRIndustry.add(r_industries_model);
                        // The name list must be filled in step with the model list, because the
                        // industry adapter receives both.
                        arrayListIndustryNames.add(r_industries_model.getName());


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getContext());
        mRequestQueue.add(jsonObjectRequest);
    }





    /**
     * Shows the loading dialog, then appends each fetched state after the Central entry. Each
     * state's "ID" is parsed to an int for a MultiSelectModel. State objects use capitalised "ID"
     * and "Name" keys, unlike the ministry and regulator data.
     */
    private void getStates() {
        iosDialog.show();
        Map<String, String> jsonParams = new HashMap<>();
        JSONObject parameters = new JSONObject(jsonParams);
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, DalmeviaConstants.R_BaseUrl + "/api/v2/state/params/", parameters, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {

                    JSONArray data = response.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject jsonObject = data.getJSONObject(i);
                        R_States_Model r_states_model = new R_States_Model();
                        r_states_model.setStateID(jsonObject.getString("ID"));
                        r_states_model.setStateName(jsonObject.getString("Name"));
                        arrayListStates.add(r_states_model);
                        // Integer.parseInt expects a numeric ID string, so for example "12"
                        // becomes 12.
                        multiSelectModelArrayList.add(new MultiSelectModel(Integer.parseInt(r_states_model.getStateID()), r_states_model.getStateName()));


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The dialog is hidden after parsing whether or not a JSONException occurred, so
                // the spinner never stays up after a response.
                iosDialog.hide();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                iosDialog.hide();
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getContext());
        mRequestQueue.add(jsonObjectRequest);


    }

    /**
     * Fetches categories using the capitalised "ID" and "Name" keys. It notifies the current
     * categories adapter after each appended row, so the tab shown first fills in as data arrives.
     * The dialog is hidden on success or error.
     */
    private void getCategories() {
        Map<String, String> jsonParams = new HashMap<>();
        JSONObject parameters = new JSONObject(jsonParams);
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, DalmeviaConstants.R_BaseUrl + "/api/v2/category/params/", parameters, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {


                try {

                    JSONArray data = response.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject jsonObject = data.getJSONObject(i);
                        r_categories_model = new R_Categories_Model();
                        r_categories_model.setId(jsonObject.getString("ID"));
                        r_categories_model.setName(jsonObject.getString("Name"));
                        arrayListCategories.add(r_categories_model);
                        // This notifies whichever categories adapter the field holds now, which
                        // always wraps arrayListCategories.
                        r_adapter_categories_list.notifyDataSetChanged();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                iosDialog.hide();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                iosDialog.hide();
            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getContext());
        mRequestQueue.add(jsonObjectRequest);
    }

    /**
     * Stopping the queue halts further dispatch of queued requests. Nulling the field lets a later
     * get* call build a new queue through the lazy check.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRequestQueue != null) {
            mRequestQueue.stop();
            mRequestQueue = null;
        }
    }


    /**
     * Sets up the collapsing toolbar so the title reads "Explore" only while the app bar is fully
     * collapsed.
     */
    private void initCollapsingToolbar(View view) {
        mCollapsingToolbarLayout = view.findViewById(R.id.collapsing_toolbar);
        mCollapsingToolbarLayout.setTitle(" ");
        mAppBarLayout = view.findViewById(R.id.appbar);
        mAppBarLayout.setExpanded(true);

        // hiding & showing the title when toolbar expanded & collapsed
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The total scroll range is read on the first callback and cached for all later
                // offsets.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset is zero when expanded and negative when scrolled. With a range of
                // 300, an offset of -300 sums to 0 and shows the title, and an offset of -299
                // clears it if it was showing.
                if (scrollRange + verticalOffset == 0) {
                    mCollapsingToolbarLayout.setTitle("Explore");
                    isShow = true;
                } else if (isShow) {
                    mCollapsingToolbarLayout.setTitle(" ");
                    isShow = false;
                }
            }
        });
    }
    /**
     * Shows the sign-up dialog for skipped-login users. "Register now" wipes the stored login
     * details, logs out of Facebook and Google, and restarts at the login screen. "Register later"
     * just closes the dialog.
     */
    private void alertDialogSkipLogin() {
        AlertDialog.Builder builder=new AlertDialog.Builder(getContext());
        final View view =getLayoutInflater().inflate(R.layout.r_lay_signup_dialog,null);
        builder.setView(view);
        // builder.show() creates the dialog and returns it, and the later-button handler needs
        // that reference to dismiss it.
        AlertDialog dialog = builder.show();
        dialog.setCancelable(true);
        dialog.show();



        r_btnRegisterNow = view.findViewById(R.id.r_btnRegisterNow);
        r_btnRegisterLater = view.findViewById(R.id.r_btnRegisterLater);


        r_btnRegisterNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes synchronously, so the preferences are already empty when the login
                // activity starts and reads them.
                SharedPreferences.Editor editor= R_LoginDetails.edit();
                editor.clear();
                editor.commit();

                LoginManager.getInstance().logOut();

                mGoogleSignInClient.signOut();
                Intent intent = new Intent(getContext(), R_Login_Activity.class);
                // setFlags replaces any flags and addFlags adds to them, giving CLEAR_TOP,
                // NEW_TASK and CLEAR_TASK together. NEW_TASK with CLEAR_TASK makes the login
                // activity the root of a fresh task, so back does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

            }
        });
        r_btnRegisterLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Adapters call this with Flag 1 for a tick and any other value for an untick. position is an
     * index into the backing list of the tab named by filterFlag, so filterFlag must match the
     * adapter that sent the click.
     */
    @Override
    public void onNewElementClick(int position, int Flag) {

        if(Flag==1){
            if(filterFlag == 1){
                // Ticks append the name and update the badge. Ticking two categories shows "2",
                // unticking one shows "1", and unticking the last hides the badge.
                arrayListCategoriesName.add(arrayListCategories.get(position).getName());
                String numberOfItems = String.valueOf(arrayListCategoriesName.size());
                if(numberOfItems.equals("0")){
                    txtViewCategoryCount.setVisibility(View.GONE);
                }else{
                    txtViewCategoryCount.setVisibility(View.VISIBLE);
                    txtViewCategoryCount.setText(numberOfItems);
                }
            }
            if(filterFlag == 2){
                arrayListIndustriesName.add(arrayListRIndustry.get(position).getName());
                String numberOfItems = String.valueOf(arrayListIndustriesName.size());
                if(numberOfItems.equals("0")){
                    txtViewIndustryCount.setVisibility(View.GONE);
                }else{
                    txtViewIndustryCount.setVisibility(View.VISIBLE);
                    txtViewIndustryCount.setText(numberOfItems);
                }
            }
            if(filterFlag == 3){
                // The state model records the tick as 1, and the name list gains the state's name,
                // such as "Central" at position 0.
                arrayListStates.get(position).setIsChecked(1);
                arrayListStatesName.add(arrayListStates.get(position).getStateName());
                String numberOfItems = String.valueOf(arrayListStatesName.size());
                if(numberOfItems.equals("0")){
                    txtViewStateCount.setVisibility(View.GONE);
                }else{
                    txtViewStateCount.setVisibility(View.VISIBLE);
                    txtViewStateCount.setText(numberOfItems);
                }
            }
            if(filterFlag == 4){
                arrayListRegulatorsName.add(arrayListRegulators.get(position).getName());
                String numberOfItems = String.valueOf(arrayListRegulatorsName.size());
                if(numberOfItems.equals("0")){
                    txtViewRegulatorsCount.setVisibility(View.GONE);
                }else{
                    txtViewRegulatorsCount.setVisibility(View.VISIBLE);
                    txtViewRegulatorsCount.setText(numberOfItems);
                }
            }
            if(filterFlag == 5){
                arrayListMinistriesName.add(arrayListMinistries.get(position).getName());
                String numberOfItems = String.valueOf(arrayListMinistriesName.size());
                if(numberOfItems.equals("0")){
                    txtViewMinistriesCount.setVisibility(View.GONE);
                }else{
                    txtViewMinistriesCount.setVisibility(View.VISIBLE);
                    txtViewMinistriesCount.setText(numberOfItems);
                }
            }
            if(filterFlag == 6){
                // The date range is single choice: the list is cleared first, so a new pick
                // replaces the old one.
                arrayListDateRangeName.clear();
                arrayListDateRangeName.add(arrayListDateRange.get(position).getRangeName());
                String numberOfItems = String.valueOf(arrayListDateRangeName.size());
                if(numberOfItems.equals("0")){
                    txtViewDateRangeCount.setVisibility(View.GONE);
                }else{
                    txtViewDateRangeCount.setVisibility(View.VISIBLE);
                    // The badge shows "All" for the entry with ID "-1" and the day count
                    // otherwise. Picking the 30-day entry shows "30".
                    if(arrayListDateRange.get(position).getId().equals("-1")){
                        txtViewDateRangeCount.setText("All");
                    }else{
                        txtViewDateRangeCount.setText(arrayListDateRange.get(position).getId());
                    }
                }
            }
        }else{
            if(filterFlag == 1){
                // indexOf returns an int, so remove(int) drops the entry at that index, meaning
                // the first matching name. An untick expects a matching earlier tick, because
                // indexOf gives -1 otherwise and remove(-1) throws IndexOutOfBoundsException.
                arrayListCategoriesName.remove(arrayListCategoriesName.indexOf(arrayListCategories.get(position).getName()));
                String numberOfItems = String.valueOf(arrayListCategoriesName.size());
                if(numberOfItems.equals("0")){
                    txtViewCategoryCount.setVisibility(View.GONE);
                }else{
                    txtViewCategoryCount.setVisibility(View.VISIBLE);
                    txtViewCategoryCount.setText(numberOfItems);
                }
            }
            if(filterFlag == 2){
                arrayListIndustriesName.remove(arrayListIndustriesName.indexOf(arrayListRIndustry.get(position).getName()));
                String numberOfItems = String.valueOf(arrayListIndustriesName.size());
                if(numberOfItems.equals("0")){
                    txtViewIndustryCount.setVisibility(View.GONE);
                }else{
                    txtViewIndustryCount.setVisibility(View.VISIBLE);
                    txtViewIndustryCount.setText(numberOfItems);
                }
            }
            if(filterFlag == 3){
                // The state model's check value goes back to 0 before its name is removed, keeping
                // the model and name list in step.
                arrayListStates.get(position).setIsChecked(0);
                arrayListStatesName.remove(arrayListStatesName.indexOf(arrayListStates.get(position).getStateName()));
                String numberOfItems = String.valueOf(arrayListStatesName.size());
                if(numberOfItems.equals("0")){
                    txtViewStateCount.setVisibility(View.GONE);
                }else{
                    txtViewStateCount.setVisibility(View.VISIBLE);
                    txtViewStateCount.setText(numberOfItems);
                }
            }
            if(filterFlag == 4){
                arrayListRegulatorsName.remove(arrayListRegulatorsName.indexOf(arrayListRegulators.get(position).getName()));
                String numberOfItems = String.valueOf(arrayListRegulatorsName.size());
                if(numberOfItems.equals("0")){
                    txtViewRegulatorsCount.setVisibility(View.GONE);
                }else{
                    txtViewRegulatorsCount.setVisibility(View.VISIBLE);
                    txtViewRegulatorsCount.setText(numberOfItems);
                }
            }
            if(filterFlag == 5){
                arrayListMinistriesName.remove(arrayListMinistriesName.indexOf(arrayListMinistries.get(position).getName()));
                String numberOfItems = String.valueOf(arrayListMinistriesName.size());
                if(numberOfItems.equals("0")){
                    txtViewMinistriesCount.setVisibility(View.GONE);
                }else{
                    txtViewMinistriesCount.setVisibility(View.VISIBLE);
                    txtViewMinistriesCount.setText(numberOfItems);
                }
            }
            if(filterFlag == 6){
                selectedDateRange = "";
            }
        }


    }
}
