/*
 * Hosts the signed-in home screen: a five-page ViewPager kept in step with a bottom navigation
 * bar, plus two bottom sheets that call back into this activity. The filter sheet serves the legal
 * listing and act pages, and the preference sheet serves the user's saved choices. onCreate reads
 * the stored login details and builds the pages. It then fires Volley requests that fill catalog
 * lists for categories, states, industries, regulators and ministries, and fetches the user's
 * details and preference summary. Each sheet picks a mode through onItemClick or
 * onPreferenceItemClick, binds its list through itemFindView or preferencesFindView, reports
 * toggles through onNewElementClick, and finishes through onButtonClick or
 * onPreferenceButtonClick. Applying filters hands comma-joined names to a page fragment, while
 * saving preferences posts them, fetches act and compliance counts and shows a summary dialog.
 */
package in.dalmevia.users.legalupdates.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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
import com.google.android.material.bottomnavigation.BottomNavigationView;

import in.dalmevia.users.legalupdates.ConstantValues;
import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.adapters.R_AdapterIndustriesListDashboard;
import in.dalmevia.users.legalupdates.adapters.R_AdapterStatesListDashboard;
import in.dalmevia.users.legalupdates.adapters.R_Adapter_Categories_List;
import in.dalmevia.users.legalupdates.adapters.R_Adapter_DateRange;
import in.dalmevia.users.legalupdates.adapters.R_Adapter_Ministries_List;
import in.dalmevia.users.legalupdates.adapters.R_Adapter_Regulators_List;
import in.dalmevia.users.legalupdates.adapters.ViewPagerAdapter;
import in.dalmevia.users.legalupdates.constants.DalmeviaConstants;
import in.dalmevia.users.legalupdates.fragments.FragmentDashboard;
import in.dalmevia.users.legalupdates.fragments.FragmentFiltersBottomSheet;
import in.dalmevia.users.legalupdates.fragments.FragmentMyActs;
import in.dalmevia.users.legalupdates.fragments.FragmentNewsSection;
import in.dalmevia.users.legalupdates.fragments.FragmentNewsletter;
import in.dalmevia.users.legalupdates.fragments.FragmentsDailyUpdates;
import in.dalmevia.users.legalupdates.fragments.R_Fragment_Explore_Search;
import in.dalmevia.users.legalupdates.fragments.R_Fragment_Legal_Listing;
import in.dalmevia.users.legalupdates.fragments.R_Fragment_News_Section_Pager;
import in.dalmevia.users.legalupdates.fragments.R_Fragment_Profile_Preference_Sheet;
import in.dalmevia.users.legalupdates.fragments.R_Fragment_User_Profile_Menu;
import in.dalmevia.users.legalupdates.interfaces.OnNewElementClick;
import in.dalmevia.users.legalupdates.interfaces.OnNewItemClick;
import in.dalmevia.users.legalupdates.modelsclasses.R_Categories_Model;
import in.dalmevia.users.legalupdates.modelsclasses.R_DateRangeModel;
import in.dalmevia.users.legalupdates.modelsclasses.R_Industries_model;
import in.dalmevia.users.legalupdates.modelsclasses.R_Ministries_Model;
import in.dalmevia.users.legalupdates.modelsclasses.R_Preferences_Summary_Model;
import in.dalmevia.users.legalupdates.modelsclasses.R_Regulators_Model;
import in.dalmevia.users.legalupdates.modelsclasses.R_States_Model;
import in.dalmevia.users.legalupdates.modelsclasses.R_UserDetailModel;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class R_DashboardHome_Menu_Activity extends AppCompatActivity implements FragmentFiltersBottomSheet.ItemClickListener,
        FragmentFiltersBottomSheet.ItemFindView, FragmentFiltersBottomSheet.ButtonClickListener, OnNewElementClick, OnNewItemClick,
        R_Fragment_Profile_Preference_Sheet.PreferencesFindView, R_Fragment_Profile_Preference_Sheet.PreferenceItemClickListener,
        R_Fragment_Profile_Preference_Sheet.PreferenceButtonClickListener {
    ViewPager viewpagerDashboard;
    /**
     * Login details read in onCreate: REmail, the encrypted RToken and the skipLogin flag.
     * Register now in alertDialogSkipLogin clears every key in this file, so none of these survive
     * a switch from guest to account.
     */
    private SharedPreferences R_LoginDetails;
    BottomNavigationView bottomNavigationView;
    /**
     * Last bottom navigation item checked by onPageSelected. It is null until the first page
     * change, and in that case item 0 is unchecked instead, since the bar starts with item 0
     * checked.
     */
    MenuItem prevMenuItem;
    IOSDialog savingDialog, preferenceSummaryDialog;
    GoogleSignInClient mGoogleSignInClient;
    ArrayList<R_Industries_model> arrayListRIndustry;
    ArrayList<R_Regulators_Model> arrayListRegulators;
    R_Regulators_Model r_regulators_model;
    ArrayList<R_Ministries_Model> arrayListMinistries;
    R_Ministries_Model r_ministries_model;
    ArrayList<R_DateRangeModel> arrayListDateRange;
    R_DateRangeModel r_dateRangeModel;
    ArrayList<String> arrayListDateRangeName;
    ArrayList<String> arrayListMinistriesName;
    ArrayList<String> arrayListRegulatorsName;
    ArrayList<R_States_Model> arrayListPrefStates;
    String loggedInUserName = "User";
    ArrayList<String> arrayListPrefStatesName;
    ViewPagerAdapter viewPagerAdapter;
    TextView textViewCategoriesCount, textViewIndustriesCount, textViewDateRangeCount, textViewStateCount, textViewRegulatorsCount;


    FragmentDashboard fragmentDashboard;
    R_Fragment_Legal_Listing r_fragment_legal_listing;
    R_Fragment_News_Section_Pager r_fragment_news_section_pager;
    FragmentsDailyUpdates fragmentsDailyUpdates;
    FragmentNewsSection fragmentNewsSection;
    FragmentNewsletter fragmentNewsletter;
    FragmentMyActs fragmentMyActs;
    R_Fragment_Explore_Search r_Fragment_explore_search;
    R_Act_Compliance_Activity r_act_compliance_activity;
    R_Fragment_User_Profile_Menu r_fragment_user_profile_menu;
    R_Bookmarks_Activity r_bookmarks_activity;

    TextView txtViewSelectMenu;

    private SharedPreferences deviceIMEI;

    /**
     * Header name used by each getHeaders override below. The value sent with it is AuthToken,
     * which keeps its empty initial value when decryption in onCreate fails.
     */
    public static final String authorization = "Authorization";


    PopupMenu popup;
    /**
     * ShowCase extra from the launching intent. setupViewPager passes it to the legal listing page
     * as the GuideView argument, and it is null when the intent has no such extra.
     */
    String mShowCase = "";

    private IOSDialog iosDialog;

    /**
     * Filled by getAccountDetails when its response arrives. popupMenu reads only entry 0, so the
     * menu shows the first name only if the response came back before the user opened it.
     */
    ArrayList<R_UserDetailModel> R_UserDetailArrayList = new ArrayList<>();
    R_UserDetailModel r_userDetailModel;


    ArrayList<R_Categories_Model> arrayListPrefCategories;
    R_Categories_Model r_categories_model;
    ArrayList<R_Categories_Model> arrayListCategories;
    R_Industries_model r_industries_model;
    ArrayList<R_Industries_model> arrayListPrefIndustry;
    /**
     * Queue built from the activity context for the account, device, preference summary, category,
     * preference save and count requests. The state, industry, regulator and ministry requests use
     * mRequestQueue, built from the application context, and onDestroy stops both.
     */
    RequestQueue requestQueue;
    RecyclerView recyclerView_Explore;
    Button btnApply;
    Button r_btnRegisterNow;
    TextView r_btnRegisterLater;
    /**
     * Set to 1 when the stored skipLogin flag marks a session without an account. The profile and
     * preference entries of the more menu then open the sign-up dialog instead of their screens.
     */
    int flagSkipLogin = 0;
    RecyclerView recyclerView_Preference;
    RecyclerView.LayoutManager layoutManager;
    R_Adapter_Categories_List r_adapter_categories_list;
    R_AdapterIndustriesListDashboard r_adapterIndustriesUpdateList;
    R_AdapterStatesListDashboard r_adapterStatesUpdateList;
    R_Adapter_Ministries_List r_adapter_ministries_list;
    R_Adapter_Regulators_List r_adapter_regulators_list;
    R_Adapter_DateRange r_adapter_dateRange;
    TextView txtViewCategories, txtViewIndustries, txtViewCentralStates, txtViewRegulators;

    R_Preferences_Summary_Model r_preferences_summary_model;
    ArrayList<R_States_Model> arrayListStates;

    /**
     * Names chosen in the filter sheet, kept apart from the catalogs they are picked from.
     * onButtonClick joins them with commas for the page fragments, and Reset clears them.
     */
    ArrayList<String> arrayListCategoriesName = new ArrayList<>();
    ArrayList<String> arrayListPreferenceCategoriesName = new ArrayList<>();
    ArrayList<String> arrayListIndustryNames = new ArrayList<>();
    ArrayList<String> arrayListIndustriesName;
    ArrayList<String> arrayListPrefIndustriesName = new ArrayList<>();
    ArrayList<String> arrayListRegulatorNames = new ArrayList<>();

    /**
     * Fallbacks passed to getString when a stored key is missing, so Email has a value before the
     * request builders call Email.trim().
     */
    String Email = "";
    String AuthToken ="";
    String deviceID_IMEI = "";
    String DefaultEmail = "No Email";
    String DefaultToken = "Empty Token";
    String DefaultDeviceID = "Device id not available";
    String pushToken = "";

    String rangeStartDate;

    RequestQueue mRequestQueue;

    ArrayList<String> arrayListStatesName;
    ArrayList<MultiSelectModel> multiSelectModelArrayList = new ArrayList<>();
    /**
     * Mode of the filter sheet: 1 categories, 2 industries, 3 central and states, 4 regulators, 5
     * date range, and 0 while the preference sheet is in use. It decides which catalog
     * itemFindView binds and which selection list onNewElementClick updates.
     */
    String mSelectedActFilter = "1";
    /**
     * Mode of the preference sheet: 1 categories, 2 locations, 3 industries, and 0 while the
     * filter sheet is in use. Each sheet's tab callback resets the other sheet's mode, so only one
     * of the two flags is non-zero at a time.
     */
    String mSelectedPreference = "0";

    /**
     * Names from the saved preference summary, filled by getPreferenceSummary. preferencesFindView
     * ticks each catalog row whose name appears in these lists.
     */
    ArrayList<String> arrayListSelectedPreferenceCategoryList = new ArrayList<>();
    ArrayList<String> arrayListSelectedPreferenceStateList = new ArrayList<>();
    ArrayList<String> arrayListSelectedPreferenceIndustryList = new ArrayList<>();

    String statesName = "";
    String industryName = "";
    String categoryName = "";
    String defaultToken = "";
    String PrefFlag = "";
    /**
     * Counts shown by CallMessage. These initial values remain in the message if the count
     * response lacks the data, acts or compliances fields.
     */
    String TotalActs = "1000";
    String TotalComplinaces = "2000";

    private SharedPreferences refToken;
    /**
     * dateRange holds the comma-joined date range choice, and startDate holds the yyyyMMdd start
     * date derived from it. Both are rebuilt on each Apply, and startDate is empty for All or when
     * nothing is chosen.
     */
    String dateRange = "";

    String startDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r_dashboardhome_menu_layout);
        // The push token and the device id come from separate preference files and are sent by
        // setMaintainDeviceID. When a key is missing they fall back to an empty token and the
        // DefaultDeviceID text.
        refToken = getSharedPreferences("tokens", MODE_PRIVATE);
        R_LoginDetails = getSharedPreferences("r_logindetails", MODE_PRIVATE);
        Email = R_LoginDetails.getString("REmail", DefaultEmail);
        // Decrypts the stored token for the Authorization header. If any listed exception is
        // thrown, only its stack trace is printed and AuthToken keeps its empty initial value.
        // Java forces this catch order: UnsupportedEncodingException is an IOException and the
        // crypto exceptions are GeneralSecurityExceptions, so each narrower type must come before
        // its parent.
        try {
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
        // Defaults to 0 when the key is absent, so a missing flag is treated as a normal login.
        flagSkipLogin = R_LoginDetails.getInt("skipLogin", 0);
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the extra is absent. setupViewPager then gives the
            // legal listing fragment a null GuideView argument.
            mShowCase = intent.getStringExtra("ShowCase");
        }
        // savingDialog cannot be cancelled and covers the preference save and count requests.
        // preferenceSummaryDialog and iosDialog can be cancelled and are closed by the loaders.
        savingDialog = new IOSDialog.Builder(this).setTitle("Loading...").setTitleColorRes(R.color.white).setSpinnerColorRes(R.color.white).setCancelable(false).build();
        preferenceSummaryDialog = new IOSDialog.Builder(this).setTitle("Loading...").setTitleColorRes(R.color.white).setSpinnerColorRes(R.color.white).setCancelable(true).build();
        iosDialog = new IOSDialog.Builder(this).setTitle("Loading...").setTitleColor(getResources().getColor(R.color.white)).setSpinnerColor(getResources().getColor(R.color.white)).setCancelable(true).build();

        // This client is used only by Register now in alertDialogSkipLogin, which signs the user
        // out of Google.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        pushToken = refToken.getString("refreshedToken",defaultToken);
        deviceIMEI = getSharedPreferences("deviceIMEI", MODE_PRIVATE);
        deviceID_IMEI = deviceIMEI.getString("IMEI", DefaultDeviceID);
        viewpagerDashboard = findViewById(R.id.r_viewpagerDashboard);
        bottomNavigationView = findViewById(R.id.r_navigationDashboard);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            // Maps each bottom navigation item to a ViewPager page: explore 0, legal listing 1,
            // news 2 (which holds the act compliance page), bookmarks 3 and more 4. Returning true
            // marks the item as selected. The more item also opens the popup menu anchored to the
            // bar. Any other item returns false and changes nothing.
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.r_menu_exploresearch) {
                    viewpagerDashboard.setCurrentItem(0);
                    return true;
                }
                if (itemId == R.id.r_menu_legallisting) {
                    viewpagerDashboard.setCurrentItem(1);
                    return true;
                }
                if (itemId == R.id.r_menu_news) {
                    viewpagerDashboard.setCurrentItem(2);
                    return true;
                }
                if (itemId == R.id.r_menu_bookmark) {
                    viewpagerDashboard.setCurrentItem(3);
                    return true;
                }
                if (itemId == R.id.r_menu_more) {
                    popupMenu(bottomNavigationView);
                    viewpagerDashboard.setCurrentItem(4);
                    return true;
                }
                return false;
            }
        });
        viewpagerDashboard.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Keeps the bar in step when the page changes by a swipe or by setCurrentItem. It
            // unchecks the previous item, or item 0 on the first change, then checks and remembers
            // the item at the same index. The menu needs at least five items, one per page, for
            // getItem(position) to succeed.
            @Override
            public void onPageSelected(int position) {
                if (prevMenuItem != null) {
                    prevMenuItem.setChecked(false);
                } else {
                    bottomNavigationView.getMenu().getItem(0).setChecked(false);
                }
                if (position == 0) {
                    bottomNavigationView.getMenu().getItem(position).setChecked(true);
                }else if (position == 1){
                    bottomNavigationView.getMenu().getItem(position).setChecked(true);
                }
                else if (position == 2){
                    bottomNavigationView.getMenu().getItem(position).setChecked(true);
                }
                bottomNavigationView.getMenu().getItem(position).setChecked(true);
                prevMenuItem = bottomNavigationView.getMenu().getItem(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The adapter must be set before setCurrentItem. Page 1, the legal listing, is the start
        // page unless the caller names a "Tab" (3: bookmarks); Back then returns to the caller, otherwise
        // onBackPressed treats page 1 as home.
        setupViewPager(viewpagerDashboard);
        viewpagerDashboard.setCurrentItem(getIntent().getIntExtra("Tab", 1));
        // The catalog and selection lists must exist before the requests below are sent, because
        // their callbacks append to these lists.
        arrayListCategories = new ArrayList<>();
        arrayListStates = new ArrayList<>();
        arrayListPrefStates = new ArrayList<>();
        // "Central" is always the first entry of the state filter
        R_States_Model centralModel = new R_States_Model();
        centralModel.setStateID("-1");
        centralModel.setStateName("Central");
        arrayListStates.add(centralModel);
        arrayListStatesName = new ArrayList<>();
        arrayListPrefStatesName = new ArrayList<>();
        arrayListPrefCategories = new ArrayList<>();
        arrayListRIndustry = new ArrayList<>();
        arrayListPrefIndustry = new ArrayList<>();
        arrayListIndustriesName = new ArrayList<>();
        arrayListPrefIndustriesName = new ArrayList<>();
        arrayListRegulatorsName = new ArrayList<>();
        arrayListRegulators = new ArrayList<>();
        arrayListMinistries = new ArrayList<>();
        arrayListMinistriesName = new ArrayList<>();
        arrayListDateRangeName = new ArrayList<>();
        arrayListDateRange = new ArrayList<>();
        // These three adapters wrap the preference catalogs, so the catalog callbacks can call
        // notifyDataSetChanged before any sheet is open. The sheet callbacks later replace these
        // fields with adapters bound to their own lists.
        r_adapter_categories_list = new R_Adapter_Categories_List(arrayListPrefCategories, this,this);
        r_adapterStatesUpdateList = new R_AdapterStatesListDashboard(arrayListPrefStates, this,this);
        r_adapterIndustriesUpdateList = new R_AdapterIndustriesListDashboard(arrayListPrefIndustry, arrayListIndustryNames, this,this);
        // The requests run in parallel and their callbacks can arrive in any order, and nothing
        // below waits for them. getDateRange, by contrast, fills its list at once.
        setMaintainDeviceID();
        getAccountDetails();
        getPreferenceSummary();
        getCategories();
        getCategoriesForFilters();
        getStates();
        getStatesForPref();
        getIndustries();
        getIndustriesForPref();
        getRegulators();
        getMinistries();
        getDateRange();
    }
    /**
     * Posts the email and reads the saved categories, states and industries, appending each name
     * to the matching summary list. The three arrays are read in that order inside one try, so a
     * missing categories array also skips states and industries. The dialog is dismissed and the
     * lists are assigned either way.
     */
    private void getPreferenceSummary(){
        Map<String, String> request_data = new HashMap<>();
        request_data.put("Email", Email.trim());
        JSONObject parameters = new JSONObject(request_data);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, DalmeviaConstants.R_BaseUrl + "/api/v2/user/preference/", parameters, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String status = response.getString("status");
                    {
                        JSONArray jsonArray = response.getJSONArray("categories");
                        for (int i=0;i<jsonArray.length();i++){
                            r_preferences_summary_model = new R_Preferences_Summary_Model();
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            r_preferences_summary_model.setId(jsonObject.getString("ID"));
                            r_preferences_summary_model.setName(jsonObject.getString("Name"));
                            arrayListSelectedPreferenceCategoryList.add(r_preferences_summary_model.getName());
                        }

                        JSONArray jsonArrayStates = response.getJSONArray("states");
                        for (int i=0;i<jsonArrayStates.length();i++){
                            r_preferences_summary_model = new R_Preferences_Summary_Model();
                            JSONObject jsonObject = jsonArrayStates.getJSONObject(i);
                            r_preferences_summary_model.setId(jsonObject.getString("ID"));
                            r_preferences_summary_model.setName(jsonObject.getString("Name"));
                            arrayListSelectedPreferenceStateList.add(r_preferences_summary_model.getName());
                        }

                        JSONArray jsonArrayIndustries = response.getJSONArray("industries");
                        for (int i=0;i<jsonArrayIndustries.length();i++){
                            r_preferences_summary_model = new R_Preferences_Summary_Model();
                            JSONObject jsonObject = jsonArrayIndustries.getJSONObject(i);
                            r_preferences_summary_model.setId(jsonObject.getString("ID"));
                            r_preferences_summary_model.setName(jsonObject.getString("Name"));
                            arrayListSelectedPreferenceIndustryList.add(r_preferences_summary_model.getName());
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                preferenceSummaryDialog.dismiss();
                // These are assignments by reference. Afterwards each preference name list and its
                // summary list are one object, so toggles in onNewElementClick also change the
                // names preferencesFindView matches against. The lists built by the field
                // initializers are dropped.
                arrayListPreferenceCategoriesName = arrayListSelectedPreferenceCategoryList;
                arrayListPrefStatesName = arrayListSelectedPreferenceStateList;
                arrayListPrefIndustriesName = arrayListSelectedPreferenceIndustryList;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                preferenceSummaryDialog.dismiss();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(authorization,AuthToken);
                return params;
            }
        };
        // A 20 second timeout with zero retries, so each request is tried once. Every request in
        // this activity uses this policy except the count request, which waits 30 seconds.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The RequestQueue is created on first use and shared by later calls.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Registers this device's id and push token against the email. Both listeners are empty, so
     * neither success nor failure reaches the UI.
     */
    private void setMaintainDeviceID() {
        Map<String, String> request_data = new HashMap<>();
        request_data.put("Email", Email.trim());
        request_data.put("DeviceID", deviceID_IMEI);
        request_data.put("DeviceToken", pushToken);
        JSONObject parameters = new JSONObject(request_data);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, DalmeviaConstants.R_BaseUrl + "/api/v2/maintain/device/", parameters, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(authorization,AuthToken);
                return params;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Creates the page fragments and keeps references to them, so onButtonClick can pass filter
     * arguments to the legal listing and act compliance pages. The add order fixes the page
     * indexes used by the navigation bar, the Tab extra and onBackPressed: explore 0, legal
     * listing 1, act compliance 2, bookmarks 3, profile menu 4. Only the legal listing gets
     * arguments here.
     */
    private void setupViewPager(ViewPager viewPager) {
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        fragmentDashboard = new FragmentDashboard();
        Bundle b = new Bundle();
        b.putString("GuideView",mShowCase);
        r_fragment_legal_listing = new R_Fragment_Legal_Listing();
        r_fragment_legal_listing.setArguments(b);
        r_fragment_news_section_pager = new R_Fragment_News_Section_Pager();
        fragmentsDailyUpdates = new FragmentsDailyUpdates();
        fragmentNewsSection = new FragmentNewsSection();
        r_Fragment_explore_search = new R_Fragment_Explore_Search();
        r_act_compliance_activity = new R_Act_Compliance_Activity();
        r_fragment_user_profile_menu = new R_Fragment_User_Profile_Menu();
        r_bookmarks_activity = new R_Bookmarks_Activity();
        viewPagerAdapter.addFragment(r_Fragment_explore_search);
        viewPagerAdapter.addFragment(r_fragment_legal_listing);
        viewPagerAdapter.addFragment(r_act_compliance_activity);

        viewPagerAdapter.addFragment(r_bookmarks_activity);
        viewPagerAdapter.addFragment(r_fragment_user_profile_menu);
        viewPager.setAdapter(viewPagerAdapter);
    }

    /**
     * Builds a new popup each time the more item is chosen, so the title shows the latest first
     * name from the account details.
     */
    private void popupMenu(View p) {
        popup = new PopupMenu(this, p);
        // Force the popup menu to show its icons through the internal helper
        try {
            // Scans the popup's declared fields for one named mPopup and calls
            // setForceShowIcon(true) on its object by reflection. If the field or method is not
            // there, the exception is printed and the menu still opens, only without icons.
            Field[] fields = popup.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        popup.getMenuInflater().inflate(R.menu.menu_more_profile_options, popup.getMenu());
        if (!R_UserDetailArrayList.isEmpty()) {
            // Uses the first name from getAccountDetails if that response has already arrived, and
            // "User" otherwise.
            loggedInUserName = R_UserDetailArrayList.get(0).getFirstname();
        } else {
            loggedInUserName = "User";
        }
        // Item 0 of the inflated menu is the profile entry, and it shows the name instead of a
        // fixed title.
        popup.getMenu().getItem(0).setTitle(loggedInUserName);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Profile and preference need an account, so a skipped login opens the sign-up
                // dialog for them, while settings and help open for everyone. Every click returns
                // true, which consumes it.
                if (item.getItemId() == R.id.r_menu_more_userProfile) {
                    if (flagSkipLogin==1){
                        alertDialogSkipLogin();
                    } else {
                        Intent intent = new Intent(R_DashboardHome_Menu_Activity.this, R_AccountSettings_Activity.class);
                        startActivity(intent);
                    }
                } else if (item.getItemId() == R.id.r_menu_more_preference) {
                    if (flagSkipLogin==1){
                        alertDialogSkipLogin();
                    } else {
                        Intent intent = new Intent(R_DashboardHome_Menu_Activity.this, R_Preference_Summary_activity.class);
                        // PrefFlag tells the summary screen that it was opened from this
                        // dashboard.
                        intent.putExtra("PrefFlag","Dashboard");
                        startActivity(intent);
                    }
                } else if (item.getItemId() == R.id.r_menu_more_settings) {
                    Intent intent = new Intent(R_DashboardHome_Menu_Activity.this, R_Settings_Activity.class);
                    startActivity(intent);
                }else if (item.getItemId() == R.id.r_menu_more_help) {
                    Intent intent = new Intent(R_DashboardHome_Menu_Activity.this, R_RuleZbook_Help_Video_Activity.class);
                    startActivity(intent);
                }
                return true;
            }
        });
        popup.show();
    }

    /**
     * Pops a fragment back stack entry first. With an empty stack there are three cases: a launch
     * with a Tab extra just finishes back to the caller; page 1 closes every activity of the app,
     * shows the home screen and ends the process; any other page scrolls to page 1. For example,
     * Back on page 3 goes to page 1, and a second Back leaves the app.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            if (getIntent().hasExtra("Tab")) {
                finish();
            } else if (viewpagerDashboard.getCurrentItem() == 1) {
                finishAffinity();
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(startMain);
                finish();
                System.exit(0);
            } else {
                viewpagerDashboard.setCurrentItem(1, true);
            }

        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Posts the email under the lowercase key this endpoint reads, and builds user detail models
     * from top-level fields of the response. A JSONException stops filling the current model, but
     * that model is still added with the fields read so far. Errors are ignored, which leaves the
     * list empty and the popup showing User.
     */
    private void getAccountDetails() {
        Map<String, String> request_data = new HashMap<>();
        request_data.put("email", Email.trim());

        JSONObject parameters = new JSONObject(request_data);
        JsonObjectRequest jsonObjectRequestUsers = new JsonObjectRequest(
                Request.Method.POST, DalmeviaConstants.R_BaseUrl + "/api/v2/account_details/",
                parameters,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        for (int i = 0; i < response.length(); i++) {
                            r_userDetailModel = new R_UserDetailModel();
                            try {
                                r_userDetailModel.setStatus(response.getString("status"));
                                r_userDetailModel.setFirstname(response.getString("firstname"));
                                r_userDetailModel.setLastname(response.getString("lastname"));
                                r_userDetailModel.setContactno(response.getString("contactno"));
                                r_userDetailModel.setDate_joined(response.getString("date_joined"));
                                r_userDetailModel.setLast_login(response.getString("last_login"));
                                r_userDetailModel.setEmail(response.getString("email"));


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            R_UserDetailArrayList.add(r_userDetailModel);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(authorization,AuthToken);
                return params;
            }
        };
        jsonObjectRequestUsers.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonObjectRequestUsers);
    }

    /**
     * Offers guest users a way to register. Register now erases the login details, signs out of
     * Facebook and Google, and starts the login screen in a new task that replaces this one.
     * Register later only closes the dialog.
     */
    private void alertDialogSkipLogin(){

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.r_lay_signup_dialog, null);
        dialogBuilder.setView(dialogView);
        AlertDialog b = dialogBuilder.show();
        b.setCancelable(true);
        b.show();
        r_btnRegisterNow = dialogView.findViewById(R.id.r_btnRegisterNow);
        r_btnRegisterLater = dialogView.findViewById(R.id.r_btnRegisterLater);
        r_btnRegisterNow.setOnClickListener(view -> {
            SharedPreferences.Editor editor = R_LoginDetails.edit();
            // commit writes at once rather than in the background, so the login screen starts with
            // skipLogin and RToken already removed.
            editor.clear();
            editor.commit();
            LoginManager.getInstance().logOut();
            mGoogleSignInClient.signOut();

            Intent intent = new Intent(R_DashboardHome_Menu_Activity.this, R_Login_Activity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        });
        r_btnRegisterLater.setOnClickListener(view -> {
            b.dismiss();
        });
    }

    /**
     * Sends a GET with an empty JSON body and appends each id and name to the ministries catalog
     * and its name list. Reset clears both lists and calls this again, which keeps rows from
     * repeating.
     */
    private void getMinistries() {
        HashMap<String, String> params = new HashMap<>();
        JSONObject parameters = new JSONObject(params);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET, DalmeviaConstants.R_BaseUrl + "/api/v2/ministry/params/",
                parameters,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray data = response.getJSONArray("data");
                            for (int x = 0; x < data.length(); x++) {
                                JSONObject jsonObject = data.getJSONObject(x);
                                r_ministries_model = new R_Ministries_Model();
                                r_ministries_model.setName(jsonObject.getString("name"));
                                r_ministries_model.setId(jsonObject.getString("id"));
                                arrayListMinistries.add(r_ministries_model);
                                arrayListMinistriesName.add(r_ministries_model.getName());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(authorization,AuthToken);
                return params;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        mRequestQueue.add(jsonObjectRequest);
    }

    /**
     * Sends a GET with an empty JSON body and fills the regulator catalog bound in filter mode 4,
     * plus the separate arrayListRegulatorNames list. User selections go to
     * arrayListRegulatorsName instead, and that is the list Apply sends.
     */
    private void getRegulators() {
        HashMap<String, String> params = new HashMap<>();
        JSONObject parameters = new JSONObject(params);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET, DalmeviaConstants.R_BaseUrl + "/api/v2/regulator/params/",
                parameters,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray data = response.getJSONArray("data");
                            for (int x = 0; x < data.length(); x++) {
                                JSONObject jsonObject = data.getJSONObject(x);
                                r_regulators_model = new R_Regulators_Model();
                                r_regulators_model.setName(jsonObject.getString("name"));
                                r_regulators_model.setId(jsonObject.getString("id"));
                                arrayListRegulators.add(r_regulators_model);
                                arrayListRegulatorNames.add(r_regulators_model.getName());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(authorization,AuthToken);
                return params;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        mRequestQueue.add(jsonObjectRequest);
    }

    /**
     * Calls the same industry endpoint as getIndustries but appends to the preference catalog,
     * which preferencesFindView binds in mode 3. This request, like the state and category
     * requests, has no getHeaders override, so it sends no Authorization header.
     */
    private void getIndustriesForPref() {
        HashMap<String, String> params = new HashMap<>();
        JSONObject parameters = new JSONObject(params);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET, DalmeviaConstants.R_BaseUrl + "/api/v2/industry/params/",
                parameters,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray data = response.getJSONArray("data");
                            for (int x = 0; x < data.length(); x++) {
                                JSONObject jsonObject = data.getJSONObject(x);
                                r_industries_model = new R_Industries_model();
                                r_industries_model.setName(jsonObject.getString("name"));
                                r_industries_model.setId(jsonObject.getString("id"));
                                arrayListPrefIndustry.add(r_industries_model);
                            }
                            r_adapterIndustriesUpdateList.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        mRequestQueue.add(jsonObjectRequest);
    }

    /**
     * Fills the filter industry catalog bound in mode 2. Rows are only appended, so Reset clears
     * the list before calling this again.
     */
    private void getIndustries() {
        HashMap<String, String> params = new HashMap<>();
        JSONObject parameters = new JSONObject(params);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET, DalmeviaConstants.R_BaseUrl + "/api/v2/industry/params/",
                parameters,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray data = response.getJSONArray("data");
                            for (int x = 0; x < data.length(); x++) {
                                JSONObject jsonObject = data.getJSONObject(x);
                                r_industries_model = new R_Industries_model();
                                r_industries_model.setName(jsonObject.getString("name"));
                                r_industries_model.setId(jsonObject.getString("id"));
                                arrayListRIndustry.add(r_industries_model);
                            }
                            r_adapterIndustriesUpdateList.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        mRequestQueue.add(jsonObjectRequest);
    }

    /**
     * Fills the preference state catalog with a GET and also adds a MultiSelectModel for each
     * state. State IDs must be integer strings for the Integer.parseInt conversion. Success and
     * failure both hide iosDialog.
     */
    private void getStatesForPref() {
        HashMap<String, String> params = new HashMap<>();
        JSONObject parameters = new JSONObject(params);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET, DalmeviaConstants.R_BaseUrl + "/api/v2/state/params/",
                parameters,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray data = response.getJSONArray("data");
                            for (int x = 0; x < data.length(); x++) {
                                JSONObject jsonObject = data.getJSONObject(x);
                                R_States_Model stateModel = new R_States_Model();
                                stateModel.setStateID(jsonObject.getString("ID"));
                                stateModel.setStateName(jsonObject.getString("Name"));
                                arrayListPrefStates.add(stateModel);
                                multiSelectModelArrayList.add(new MultiSelectModel(Integer.parseInt(arrayListPrefStates.get(x).getStateID()), arrayListPrefStates.get(x).getStateName()));
                            }
                            r_adapterStatesUpdateList.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        iosDialog.hide();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        iosDialog.hide();
                    }
                });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        mRequestQueue.add(jsonObjectRequest);
    }


    /**
     * Posts the email for the filter state catalog. Rows are appended after the Central entry
     * added by onCreate or Reset, so Central stays at index 0 and the server's states follow in
     * response order.
     */
    private void getStates() {
        Map<String, String> request_data = new HashMap<>();
        request_data.put("Email", Email.trim());
        JSONObject parameters = new JSONObject(request_data);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST, DalmeviaConstants.R_BaseUrl + "/api/v2/state/params/",
                parameters,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray data = response.getJSONArray("data");
                            for (int x = 0; x < data.length(); x++) {
                                JSONObject jsonObject = data.getJSONObject(x);
                                R_States_Model stateModel = new R_States_Model();
                                stateModel.setStateID(jsonObject.getString("ID"));
                                stateModel.setStateName(jsonObject.getString("Name"));
                                arrayListStates.add(stateModel);
                                multiSelectModelArrayList.add(new MultiSelectModel(Integer.parseInt(stateModel.getStateID()), stateModel.getStateName()));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        iosDialog.hide();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        iosDialog.hide();
                    }
                });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        mRequestQueue.add(jsonObjectRequest);
    }

    /**
     * Posts the email and fills the filter category catalog that itemFindView binds in mode 1. The
     * notify call reaches whichever categories adapter is current, and onCreate points that
     * adapter at the preference catalog.
     */
    private void getCategoriesForFilters() {
        Map<String, String> request_data = new HashMap<>();
        request_data.put("Email", Email.trim());
        JSONObject parameters = new JSONObject(request_data);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST, DalmeviaConstants.R_BaseUrl + "/api/v2/category/params/",
                parameters,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray data = response.getJSONArray("data");
                            for (int x = 0; x < data.length(); x++) {
                                JSONObject jsonObject = data.getJSONObject(x);
                                r_categories_model = new R_Categories_Model();
                                r_categories_model.setId(jsonObject.getString("ID"));
                                r_categories_model.setName(jsonObject.getString("Name"));
                                arrayListCategories.add(r_categories_model);
                            }
                            r_adapter_categories_list.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        iosDialog.hide();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        iosDialog.hide();
                    }
                });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Fills the preference catalog.
     */
    private void getCategories() {
        // Sends a GET with an empty body. preferencesFindView later matches these rows by name
        // against the saved summary in mode 1.
        JSONObject parameters = new JSONObject();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET, DalmeviaConstants.R_BaseUrl + "/api/v2/category/params/",
                parameters,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray data = response.getJSONArray("data");
                            for (int x = 0; x < data.length(); x++) {
                                JSONObject jsonObject = data.getJSONObject(x);
                                r_categories_model = new R_Categories_Model();
                                r_categories_model.setId(jsonObject.getString("ID"));
                                r_categories_model.setName(jsonObject.getString("Name"));
                                arrayListPrefCategories.add(r_categories_model);
                            }
                            r_adapter_categories_list.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        iosDialog.hide();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        iosDialog.hide();
                    }
                });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Called by the filter sheet with the label of the chosen tab. Preference mode is cleared
     * first, so onNewElementClick updates only filter selections. An unknown label keeps the
     * previous filter mode. For example, Regulators sets mode 4, and itemFindView then binds the
     * regulator catalog.
     */
    @Override
    public void onItemClick(String itemClickTxt, View view) {
        mSelectedPreference = "0";
        if (itemClickTxt.equals("Categories")) {
            mSelectedActFilter = "1";
        } else if (itemClickTxt.equals("Industries")) {
            mSelectedActFilter = "2";
        } else if (itemClickTxt.equals("Central/States")) {
            mSelectedActFilter = "3";
        } else if (itemClickTxt.equals("Regulators")) {
            mSelectedActFilter = "4";
        } else if (itemClickTxt.equals("Date Range")) {
            mSelectedActFilter = "5";
        }
    }

    /**
     * Called with the filter sheet's root view. It looks up the list, the apply button and the
     * count labels, then builds a new adapter over the catalog for the current mode, with this
     * activity as the adapter's callback. Mode 0, set while preferences are in use, binds nothing.
     * Date range shows the four fixed rows from getDateRange.
     */
    @Override
    public void itemFindView(View view) {
        recyclerView_Explore = view.findViewById(R.id.recyclerView_Explore);
        btnApply = view.findViewById(R.id.r_btnApply);
        txtViewSelectMenu = view.findViewById(R.id.txtViewSelectMenu);

        textViewCategoriesCount = view.findViewById(R.id.txtViewCategoryCount);
        textViewIndustriesCount = view.findViewById(R.id.txtViewIndustriesCount);
        textViewStateCount = view.findViewById(R.id.txtViewStateCount);
        textViewRegulatorsCount = view.findViewById(R.id.txtViewRegulatorsCount);
        textViewDateRangeCount = view.findViewById(R.id.txtViewDateRangeCount);

        if (mSelectedActFilter.equals("1")) {
            layoutManager = new LinearLayoutManager(this);
            recyclerView_Explore.setLayoutManager(layoutManager);
            r_adapter_categories_list = new R_Adapter_Categories_List(arrayListCategories, this,this);
            recyclerView_Explore.setAdapter(r_adapter_categories_list);
        } else if (mSelectedActFilter.equals("2")) {
            layoutManager = new LinearLayoutManager(this);
            recyclerView_Explore.setLayoutManager(layoutManager);
            r_adapterIndustriesUpdateList = new R_AdapterIndustriesListDashboard(arrayListRIndustry, arrayListIndustryNames, this,this);
            recyclerView_Explore.setAdapter(r_adapterIndustriesUpdateList);
            r_adapterIndustriesUpdateList.notifyDataSetChanged();

        } else if (mSelectedActFilter.equals("3")) {
            layoutManager = new LinearLayoutManager(this);
            recyclerView_Explore.setLayoutManager(layoutManager);
            r_adapterStatesUpdateList = new R_AdapterStatesListDashboard(arrayListStates, this,this);
            recyclerView_Explore.setAdapter(r_adapterStatesUpdateList);
            r_adapterStatesUpdateList.notifyDataSetChanged();
        } else if (mSelectedActFilter.equals("4")) {
            layoutManager = new LinearLayoutManager(this);
            recyclerView_Explore.setLayoutManager(layoutManager);
            r_adapter_regulators_list = new R_Adapter_Regulators_List(arrayListRegulators, this,this);
            recyclerView_Explore.setAdapter(r_adapter_regulators_list);
            r_adapter_regulators_list.notifyDataSetChanged();
        } else if (mSelectedActFilter.equals("5")) {
            layoutManager = new LinearLayoutManager(this);
            recyclerView_Explore.setLayoutManager(layoutManager);
            r_adapter_dateRange = new R_Adapter_DateRange(arrayListDateRange, this,this);
            recyclerView_Explore.setAdapter(r_adapter_dateRange);
            r_adapter_dateRange.notifyDataSetChanged();
        }

    }

    /**
     * Routes a row toggle to the selection name list for the current mode, using the row's
     * position in the list the sheet showed. One of the two mode flags is always 0, so only the
     * branch for the live mode changes anything. State rows also store their checked flag on the
     * model. For example, in filter mode 3, checking position 0 adds Central to
     * arrayListStatesName.
     */
    @Override
    public void onNewElementClick(int position, int isChecked) {
        // isChecked == 1 means the element was selected, otherwise it was deselected
        if (isChecked == 1) {
            if (mSelectedActFilter.equals("1")) {
                arrayListCategoriesName.add(arrayListCategories.get(position).getName());
                String s = String.valueOf(arrayListCategoriesName.size());
            } else if (mSelectedPreference.equals("1")) {
                arrayListPreferenceCategoriesName.add(arrayListPrefCategories.get(position).getName());
                String s = String.valueOf(arrayListPreferenceCategoriesName.size());
            }
            if (mSelectedActFilter.equals("2")) {
                arrayListIndustriesName.add(arrayListRIndustry.get(position).getName());
                String s = String.valueOf(arrayListIndustriesName.size());
            } if (mSelectedPreference.equals("3")) {
                arrayListPrefIndustriesName.add(arrayListPrefIndustry.get(position).getName());
                String s = String.valueOf(arrayListPrefIndustriesName.size());
            }
            if (mSelectedActFilter.equals("3")) {
                arrayListStates.get(position).setIsChecked(1);
                arrayListStatesName.add(arrayListStates.get(position).getStateName());
                String s = String.valueOf(arrayListStatesName.size());
            }   if (mSelectedPreference.equals("2")) {
                arrayListPrefStates.get(position).setIsChecked(1);
                arrayListPrefStatesName.add(arrayListPrefStates.get(position).getStateName());
                String s = String.valueOf(arrayListPrefStatesName.size());
            }
            if (mSelectedActFilter.equals("4")) {
                arrayListRegulatorsName.add(arrayListRegulators.get(position).getName());
                String s = String.valueOf(arrayListRegulatorsName.size());
            }

            // Date range is a single choice. Selecting clears the list first, so it holds at most
            // one name, and a toast shows that name. Deselecting does nothing, so the last choice
            // stays until Reset.
            if (mSelectedActFilter.equals("5")) {
                arrayListDateRangeName.clear();
                arrayListDateRangeName.add(arrayListDateRange.get(position).getRangeName());
                Toast.makeText(this, "" + arrayListDateRangeName.get(0).toString(), Toast.LENGTH_SHORT).show();
                String s = String.valueOf(arrayListMinistriesName.size());
            }


        } else {
            // Deselection removes the first entry equal to the row's name. It relies on an earlier
            // matching selection, because indexOf returns -1 when the name is absent.
            if (mSelectedActFilter.equals("1")) {
                arrayListCategoriesName.remove(arrayListCategoriesName.indexOf(arrayListCategories.get(position).getName()));
                String s = String.valueOf(arrayListCategoriesName.size());
            } else if (mSelectedPreference.equals("1")) {
                arrayListPreferenceCategoriesName.remove(arrayListPreferenceCategoriesName.indexOf(arrayListPrefCategories.get(position).getName()));
                String s = String.valueOf(arrayListPreferenceCategoriesName.size());
            }
            if (mSelectedActFilter.equals("2")) {
                arrayListIndustriesName.remove(arrayListIndustriesName.indexOf(arrayListRIndustry.get(position).getName()));
                String s = String.valueOf(arrayListIndustriesName.size());
            }
            if (mSelectedPreference.equals("3")) {
                arrayListPrefIndustriesName.remove(arrayListPrefIndustriesName.indexOf(arrayListPrefIndustry.get(position).getName()));
                String s = String.valueOf(arrayListPrefIndustriesName.size());
            }
            if (mSelectedActFilter.equals("3")) {
                arrayListStates.get(position).setIsChecked(0);
                arrayListStatesName.remove(arrayListStatesName.indexOf(arrayListStates.get(position).getStateName()));
                String s = String.valueOf(arrayListStatesName.size());
            }
            if (mSelectedPreference.equals("2")) {
                arrayListPrefStates.get(position).setIsChecked(0);
                arrayListPrefStatesName.remove(arrayListPrefStatesName.indexOf(arrayListPrefStates.get(position).getStateName()));
                String s = String.valueOf(arrayListPrefStatesName.size());
            }
            if (mSelectedActFilter.equals("4")) {
                arrayListRegulatorsName.remove(arrayListRegulatorsName.indexOf(arrayListRegulators.get(position).getName()));
                String s = String.valueOf(arrayListRegulatorsName.size());

            }
            if (mSelectedActFilter.equals("5")) {

            }

        }
    }

    /**
     * Handles the filter sheet's Apply and Reset buttons for the page named by callFrom, either
     * Legal or Act. Any other value of callFrom still updates or clears the lists but passes
     * nothing to a page.
     */
    @Override
    public void onButtonClick(String btnText, String callFrom) {
        if (btnText.equals("Apply")) {
            // Turns the date choice into a start date. The joined name holds at most one range. 7,
            // 30 or 90 Days subtracts that many days from the current date and formats the result
            // as eight yyyyMMdd digits. All, or no choice, leaves startDate empty.
            dateRange = TextUtils.join(",", arrayListDateRangeName);
            Calendar cal = Calendar.getInstance();
            if (dateRange.equals("7 Days")){
                cal.add(Calendar.DATE,-7);
                System.out.println("Date = " + cal.getTime());
                Date rangeStart = cal.getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
                rangeStartDate = sdf.format(rangeStart);
                startDate = rangeStartDate;
            }else if (dateRange.equals("30 Days")){
                cal.add(Calendar.DATE,-30);
                System.out.println("Date = " + cal.getTime());
                Date rangeStart = cal.getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
                rangeStartDate = sdf.format(rangeStart);
                startDate = rangeStartDate;
            }else if (dateRange.equals("90 Days")){
                cal.add(Calendar.DATE,-90);
                System.out.println("Date = " + cal.getTime());
                Date rangeStart = cal.getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
                rangeStartDate = sdf.format(rangeStart);
                startDate = rangeStartDate;
            }else {
                startDate = "";
            }

            // Passes the selections as comma-joined names with no spaces, so two picked categories
            // A and B become A,B. The fragment's onResume is called directly so it reads the new
            // arguments at once. Act also receives industries and regulators, while Legal receives
            // only categories, states and the start date.
            if (callFrom.equals("Legal")) {
                Bundle bundle = new Bundle();
                bundle.putString("category", TextUtils.join(",", arrayListCategoriesName));
                bundle.putString("state", TextUtils.join(",", arrayListStatesName));
                bundle.putString("startDate", startDate);
                r_fragment_legal_listing.setArguments(bundle);
                r_fragment_legal_listing.onResume();

            } else if (callFrom.equals("Act")) {
                Bundle bundle = new Bundle();
                bundle.putString("category", TextUtils.join(",", arrayListCategoriesName));
                bundle.putString("state", TextUtils.join(",", arrayListStatesName));
                bundle.putString("startDate", startDate);
                bundle.putString("Industries", TextUtils.join(",", arrayListIndustriesName));
                bundle.putString("Regulators", TextUtils.join(",", arrayListRegulatorsName));
                r_act_compliance_activity.setArguments(bundle);
                r_act_compliance_activity.onResume();
            }

        } else if (btnText.equals("Reset")) {
            // Reset empties both the chosen names and the catalogs, then fetches the catalogs
            // again. Central is added back before getStates so it stays first, and getDateRange
            // runs after the clear, so its four rows are not doubled. The preference lists are
            // left untouched.
            arrayListCategoriesName.clear();
            arrayListStatesName.clear();
            arrayListIndustriesName.clear();
            arrayListRegulatorsName.clear();
            arrayListMinistriesName.clear();
            arrayListDateRangeName.clear();

            arrayListCategories.clear();
            arrayListStates.clear();
            arrayListRIndustry.clear();
            arrayListRegulators.clear();
            arrayListMinistries.clear();
            arrayListDateRange.clear();
            getCategoriesForFilters();
            R_States_Model centralModel = new R_States_Model();
            centralModel.setStateID("-1");
            centralModel.setStateName("Central");
            arrayListStates.add(centralModel);
            getStates();
            getIndustries();
            getRegulators();
            getMinistries();
            getDateRange();
            // The page receives empty category and state strings, which mean no filter on either.
            if (callFrom.equals("Legal")) {
                Bundle bundle = new Bundle();
                bundle.putString("category", "");
                bundle.putString("state", "");
                r_fragment_legal_listing.setArguments(bundle);
                r_fragment_legal_listing.onResume();

            } else if (callFrom.equals("Act")) {
                Bundle bundle = new Bundle();
                bundle.putString("category", "");
                bundle.putString("state", "");
                r_act_compliance_activity.setArguments(bundle);
                r_act_compliance_activity.onResume();
            }
        }
    }

    /**
     * Adds the fixed date choices All (id -1), 7, 30 and 90 Days. The range names must match the
     * strings that onButtonClick compares, or Apply falls through to an empty start date.
     */
    private void getDateRange() {
        r_dateRangeModel = new R_DateRangeModel();
        r_dateRangeModel.setId("-1");
        r_dateRangeModel.setRangeName("All");
        arrayListDateRange.add(r_dateRangeModel);
        r_dateRangeModel = new R_DateRangeModel();
        r_dateRangeModel.setId("7");
        r_dateRangeModel.setRangeName("7 Days");
        arrayListDateRange.add(r_dateRangeModel);
        r_dateRangeModel = new R_DateRangeModel();
        r_dateRangeModel.setId("30");
        r_dateRangeModel.setRangeName("30 Days");
        arrayListDateRange.add(r_dateRangeModel);
        r_dateRangeModel = new R_DateRangeModel();
        r_dateRangeModel.setId("90");
        r_dateRangeModel.setRangeName("90 Days");
        arrayListDateRange.add(r_dateRangeModel);
    }

    /**
     * Called with the preference sheet's root view. Before binding, it compares every summary name
     * with every catalog row and ticks each row whose name matches. For example, summary states
     * [A] against catalog [A, B] set A's checked flag and leave B as it was. Flags are only set to
     * 1 here and never cleared.
     */
    @Override
    public void preferencesFindView(View view) {
        recyclerView_Preference = view.findViewById(R.id.recyclerViewProfilePreference);
        btnApply = view.findViewById(R.id.r_btnSave);
        if (mSelectedPreference.equals("1")) {
            for (int x = 0; x < arrayListSelectedPreferenceCategoryList.size(); x++) {
                for (int y = 0; y < arrayListPrefCategories.size();y++) {
                    if (arrayListSelectedPreferenceCategoryList.get(x).equals(arrayListPrefCategories.get(y).getName())){
                        arrayListPrefCategories.get(y).setIsChecked(1);
                    }
                }
            }
            layoutManager = new LinearLayoutManager(this);
            recyclerView_Preference.setLayoutManager(layoutManager);
            r_adapter_categories_list = new R_Adapter_Categories_List(arrayListPrefCategories, this,this);
            recyclerView_Preference.setAdapter(r_adapter_categories_list);
            r_adapter_categories_list.notifyDataSetChanged();
        } else if (mSelectedPreference.equals("2")) {
            for (int x = 0; x < arrayListSelectedPreferenceStateList.size(); x++) {

            }
            for (int x = 0; x < arrayListPrefStates.size(); x++) {

            }
            for (int x = 0; x < arrayListSelectedPreferenceStateList.size(); x++) {
                for (int y = 0; y < arrayListPrefStates.size();y++) {
                    if (arrayListSelectedPreferenceStateList.get(x).equals(arrayListPrefStates.get(y).getStateName())){
                        arrayListPrefStates.get(y).setIsChecked(1);
                    }
                }
            }
            layoutManager = new LinearLayoutManager(this);
            recyclerView_Preference.setLayoutManager(layoutManager);
            r_adapterStatesUpdateList = new R_AdapterStatesListDashboard(arrayListPrefStates, this,this);
            recyclerView_Preference.setAdapter(r_adapterStatesUpdateList);
            r_adapterStatesUpdateList.notifyDataSetChanged();
        } else if (mSelectedPreference.equals("3")) {
            for (int x = 0; x < arrayListSelectedPreferenceIndustryList.size(); x++) {
                for (int y = 0; y < arrayListPrefIndustry.size();y++) {
                    if (arrayListSelectedPreferenceIndustryList.get(x).equals(arrayListPrefIndustry.get(y).getName())) {
                        arrayListPrefIndustry.get(y).setIsChecked(1);
                    }
                }
            }
            layoutManager = new LinearLayoutManager(this);
            recyclerView_Preference.setLayoutManager(layoutManager);
            // The industry adapter gets the preference industry name list here, not the filter one
            // that itemFindView uses.
            r_adapterIndustriesUpdateList = new R_AdapterIndustriesListDashboard(arrayListPrefIndustry, arrayListPrefIndustriesName, this,this);
            recyclerView_Preference.setAdapter(r_adapterIndustriesUpdateList);
            r_adapterIndustriesUpdateList.notifyDataSetChanged();
        }
    }

    /**
     * Called with the preference sheet's tab label. Filter mode is set to 0 so row toggles go to
     * the preference lists. Locations maps to mode 2, which is the state catalog.
     */
    @Override
    public void onPreferenceItemClick(String itemClickTxt) {
        mSelectedActFilter = "0";
        if (itemClickTxt.equals("Categories")) {
            mSelectedPreference = "1";
        } else if (itemClickTxt.equals("Locations")) {
            mSelectedPreference = "2";
        }else if (itemClickTxt.equals("Industries")) {
            mSelectedPreference = "3";
        }
    }

    /**
     * Saves only when states, industries and categories each hold at least one choice, checked in
     * that order. The first empty list shows its toast and stops the save.
     */
    @Override
    public void onPreferenceButtonClick(String ex, String act) {
        if (arrayListPrefStatesName.isEmpty()){
            Toast.makeText(this, "Please choose atleast one State", Toast.LENGTH_SHORT).show();
        } else if (arrayListPrefIndustriesName.isEmpty()){
            Toast.makeText(this, "Please choose atleast one Industry", Toast.LENGTH_SHORT).show();
        } else if (arrayListPreferenceCategoriesName.isEmpty()){
            Toast.makeText(this, "Please choose atleast one Category", Toast.LENGTH_SHORT).show();
        } else {
            setAllPreferences();
        }
    }
    /**
     * The dialog stays up and cannot be cancelled until the save responds, and it is shown again
     * during the count request.
     */
    private void setAllPreferences() {
        savingDialog.show();
        JSONObject parameters = new JSONObject();
        try {
            // Strip the list brackets to send plain comma separated values
            statesName = arrayListPrefStatesName.toString().replaceAll("^\"|\"$", "");
            statesName = statesName.replaceAll("\\[", "");
            statesName = statesName.replaceAll("\\]", "");
            industryName = arrayListPrefIndustriesName.toString().replaceAll("^\"|\"$", "");
            industryName = industryName.replaceAll("\\[", "");
            industryName = industryName.replaceAll("\\]", "");
            categoryName = arrayListPreferenceCategoriesName.toString().replaceAll("^\"|\"$", "");
            categoryName = categoryName.replaceAll("\\[", "");
            categoryName = categoryName.replaceAll("\\]", "");
            parameters.put("Email", Email.trim());
            parameters.put("StatePreference_Value", statesName);
            parameters.put("IndustryPreference_Value", industryName);
            parameters.put("CategoryPreference_Value", categoryName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Any response counts as saved: a missing msg field is only printed, and success still
        // follows. On an error the dialog closes with no message.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, DalmeviaConstants.R_BaseUrl + "/api/v2/addUser/Preference/", parameters, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    String msg = response.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                savingDialog.dismiss();
                success();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                savingDialog.dismiss();
            }

        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(authorization,AuthToken);
                return params;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonObjectRequest);
    }
    /**
     * Chains the count request after a successful save.
     */
    private void success() {
        ActComplianceCount();
    }
    /**
     * Posts the email, reads the acts and compliances counts from the data object, then shows
     * CallMessage, which runs even if parsing failed. The timeout is 30 seconds. On an error a
     * toast is shown and no summary dialog appears.
     */
    private void ActComplianceCount() {
        savingDialog.show();
        Map<String, String> request_data = new HashMap<>();
        request_data.put("Email", Email.trim());
        JSONObject parameters = new JSONObject(request_data);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.POST, DalmeviaConstants.R_BaseUrl + "/api/v2/act/complianceCount/",
                parameters,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject data = response.getJSONObject("data");
                            TotalComplinaces = data.getString("compliances");
                            TotalActs = data.getString("acts");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        savingDialog.dismiss();
                        CallMessage();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(R_DashboardHome_Menu_Activity.this, "Something went wrong, Please try again...", Toast.LENGTH_SHORT).show();
                        savingDialog.dismiss();
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(authorization,AuthToken);
                return params;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonObjectRequest);
    }
    /**
     * Shows the counts; for example, 12 and 40 give "12 Acts & 40 compliances added to your
     * watchlist." Close starts this activity with CLEAR_TOP, which replaces the current dashboard
     * with a new one that runs every onCreate request again, including the preference summary.
     */
    private void CallMessage() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Great !");
        alertDialogBuilder.setMessage(TotalActs +" Acts & "+TotalComplinaces+" compliances added to your watchlist.");
        alertDialogBuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(R_DashboardHome_Menu_Activity.this, R_DashboardHome_Menu_Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                dialog.cancel();
            }
        });
        alertDialogBuilder.create();
        alertDialogBuilder.show();
    }

    /**
     * Stops the dispatchers of both queues before the activity is torn down. Either queue may
     * still be null if no request used it.
     */
    @Override
    protected void onDestroy() {
        if (requestQueue != null) requestQueue.stop();
        if (mRequestQueue != null) mRequestQueue.stop();
        super.onDestroy();
    }

    /**
     * Does nothing; list toggles reach this activity through onNewElementClick.
     */
    @Override
    public void onNewItemClick(int position) {
    }
}
