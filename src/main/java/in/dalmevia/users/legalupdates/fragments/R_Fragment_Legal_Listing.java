/*
 * Shows a paged, searchable list of legal updates fetched from the server through Volley POST
 * requests, and lets the user open or bookmark each row. onCreateView reads the stored email and
 * token, wires up the list, the search box, swipe-to-refresh and the filter button, and then
 * starts three requests: states, categories and the first listing page. getLegalListing sends the
 * current filter fields and appends the returned rows to the list the adapter shares. The scroll
 * listener calls it again for the next page, while refresh, search and a resume with new arguments
 * first reset the list and set the page back to 1. Bookmark taps change the row's flag at once and
 * then send an add or delete request. Every request goes through one lazily created RequestQueue,
 * which onDestroy stops and sets to null.
 */
package in.dalmevia.users.legalupdates.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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

import in.dalmevia.users.legalupdates.ConstantValues;
import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.activities.R_Legal_Details_Activity;
import in.dalmevia.users.legalupdates.activities.R_Login_Activity;
import in.dalmevia.users.legalupdates.adapters.R_Adapter_Legal_Listing;
import in.dalmevia.users.legalupdates.constants.DalmeviaConstants;
import in.dalmevia.users.legalupdates.interfaces.OnNewElementClick;
import in.dalmevia.users.legalupdates.interfaces.OnNewItemClick;
import in.dalmevia.users.legalupdates.modelsclasses.R_Categories_Model;
import in.dalmevia.users.legalupdates.modelsclasses.R_Legal_Listing_Model;
import in.dalmevia.users.legalupdates.modelsclasses.R_States_Model;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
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

import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

import static android.widget.Toast.LENGTH_SHORT;

/**
 * Passes itself twice to the adapter, so this one object receives both row callbacks: opening a
 * row (onNewItemClick) and toggling its bookmark (onNewElementClick). It is also the listener type
 * expected by the filters bottom sheet.
 */
public class R_Fragment_Legal_Listing extends Fragment implements OnNewElementClick, OnNewItemClick, FragmentFiltersBottomSheet.ItemClickListener , FragmentFiltersBottomSheet.ButtonClickListener {
    SwipeRefreshLayout r_swipeRefreshLayoutLegalListing;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView r_recyclerViewLegalListing, mR_RecyclerViewCategoryFilter;
    ArrayList<R_Legal_Listing_Model> arrayLegalListing;
    ArrayList<R_Categories_Model> arrayListCategories;
    ArrayList<R_States_Model> arrayListStates;
    RequestQueue mRequestQueue;
    R_Categories_Model r_categories_model;
    R_Legal_Listing_Model legal_listing_model;
    public String currentVersion;
    Button backToTop, r_txtViewApplyFilters, LastSevenDate, LastThirtyDate, LastNintyDate,btnAllDatesPeriod, r_txtViewClearAllFilters;
    Button r_btnFilterTypeState, r_btnFilterTypeCenter, r_btnRegisterNow;
    TextView r_txtDataNotAvailable, r_txtViewShowingLegalResult;
    ImageView btnFloatingfilter, imgViewSendToTop, r_imgViewComm, r_imgViewCorp, r_imgViewEHS, r_imgViewFin, r_imgViewHR, r_imgViewReg;
    public static final String authorization = "Authorization";
    IOSDialog iosDialog, iosDialog2;
    TextView r_spinnerStatesName, r_btnRegisterLater;
    ProgressBar progressBar;
    LinearLayout r_layoutFilterStateSpinner;
    SearchView searchViewLegal;
    /**
     * Copied from the listing response's metadata. total stays null until the first listing
     * response that carries metadata, and the scroll listener divides it by 10 to decide whether
     * another page exists.
     */
    String page, status_code, total;
    R_Adapter_Legal_Listing r_adapter_legal_listing;
    String url = "";
    /**
     * 1-based page number sent as Page. Every path that clears the list sets it back to 1, and
     * only the scroll listener increments it.
     */
    private int page_number = 1;
    /**
     * Set to true when getLegalListing sends a request and back to false in both its response and
     * error listeners. While it is true, the scroll listener will not request another page.
     */
    boolean isLoading = false;
    String[] arrayCategories;
    int clickFlagFin = 0, clickFlagHr = 0, clickFlagCom = 0, clickFlagCor = 0, clickFlagEhs = 0, clickFlagReg = 0;
    /**
     * Holds two "Select your State" entries added in onCreateView, followed by one name per state
     * appended by getStates in server order.
     */
    ArrayList<String> arrayListStatesName = new ArrayList<>();
    String[] arrayStates;
    ArrayList<MultiSelectModel> multiSelectModelArrayList = new ArrayList<>();
    List<String> arrayListSelectedCategories = new ArrayList<>();
    List<String> arrayListSelectedStates = new ArrayList<>();
    /**
     * selectedCategory, selectedState, startDate and endDate are sent as Categories, StateName,
     * Start and End by getLegalListing. Refresh sets all four back to empty strings, and onResume
     * can overwrite the first three from the fragment arguments.
     */
    String selectedCategory = "";
    String selectedState = "", selectedStateCentral = "";
    String startDate = "";
    String endDate = "";
    String selectedPeriod = "All";
    String NowDate = "", SevenDate = "", ThirtyDate = "", NintyDate = "",AllDate = "";
    /**
     * Shared by the addBookmark and deletBookmark response handlers. It keeps the last "msg" read,
     * so a response with no readable msg is judged by whatever text an earlier response left here.
     */
    String msg = "";
    String bookmarkCount = "";
    /**
     * infoType and infoId are set by onNewElementClick just before addBookmark or deletBookmark
     * copies them into the request body. The error listeners read the id back from their own
     * request map, so a later tap that overwrites these fields does not change which row a failure
     * reverts.
     */
    String infoType = "";
    String infoId = "";
    TextView mTextViewComplianceCategories;
    private SharedPreferences R_LoginDetails;
    String Email = "";
    /**
     * Decrypted from the stored RToken in onCreateView and sent as the Authorization header by the
     * listing and bookmark requests. It stays an empty string if decryption throws.
     */
    String AuthToken = "";
    String DefaultEmail = "No Email";
    String DefaultToken = "Empty Token";
    /**
     * Read from the "skipLogin" preference. A value of 1 makes bookmark taps open the sign-up
     * dialog instead of sending a request.
     */
    int flagSkipLogin = 0;
    private GuideView mGuideView;
    /**
     * A single builder is reused for every step of the guided tour. Each onDismiss retargets and
     * rebuilds it rather than creating a new builder.
     */
    private GuideView.Builder guideBuilder;
    GoogleSignInClient mGoogleSignInClient;
    private boolean shouldRefreshOnResume = false;
    ArrayList<String> arrayListCategoriesName = new ArrayList<>();
    int positionFlag = 1;
    /**
     * Search text sent as Keywords. Only a non-empty submitted query sets it, and refresh clears
     * it.
     */
    String Keyword = "";

    /**
     * Builds the view and shared state in a fixed order. The adapter must be attached before any
     * request is made, and the state and category requests must be queued before the listing
     * request. getStates is the first of the three, so it creates the RequestQueue that the other
     * two requests and the refresh and resume handlers use.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.r_fragment_legal_listing_layout, container, false);
        // The four bottom-navigation items live in the host activity's layout, not in this
        // fragment's view, so they are looked up through getActivity(). They serve only as later
        // targets of the guided tour.
        final View exploreSearchView = getActivity().findViewById(R.id.r_menu_exploresearch);
        final  View legalListingView = getActivity().findViewById(R.id.r_menu_legallisting);
        final View newsView = getActivity().findViewById(R.id.r_menu_news);
        final View moreView = getActivity().findViewById(R.id.r_menu_more);


        // Private preferences file shared with the login flow. When a key is absent, Email falls
        // back to "No Email" and the token lookup falls back to "Empty Token".
        R_LoginDetails = getContext().getSharedPreferences("r_logindetails", Context.MODE_PRIVATE);
        Email = R_LoginDetails.getString("REmail", DefaultEmail);


        // Each exception that decryption can throw is only printed. When any of them occurs,
        // AuthToken keeps its initial empty string and requests still go out with that header.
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
        // A missing key reads as 0, which lets bookmark requests go through.
        flagSkipLogin = R_LoginDetails.getInt("skipLogin", 0);

        // Google
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();


        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(getContext(), gso);


        r_swipeRefreshLayoutLegalListing = view.findViewById(R.id.r_swipeRefreshLayoutLegalListing);
        r_recyclerViewLegalListing = view.findViewById(R.id.r_recyclerViewLegalListing);
        btnFloatingfilter = view.findViewById(R.id.btnFloatingfilter);
        progressBar = view.findViewById(R.id.progressBarWeb);
        r_txtViewShowingLegalResult = view.findViewById(R.id.r_txtViewShowingLegalResult);
        backToTop = view.findViewById(R.id.imgViewSendToTop);
        r_txtDataNotAvailable = view.findViewById(R.id.r_txtDataNotAvailable);
        // Stays hidden until a listing response leaves the list empty.
        r_txtDataNotAvailable.setVisibility(View.GONE);

        searchViewLegal = view.findViewById(R.id.searchViewLegal);

        // Only the GuideView and filter arguments are read here. The category, state and startDate
        // arguments are read in onResume, which runs after this method.
        Bundle bundle = this.getArguments();
        String guideview = "";
        if (bundle != null) {
            guideview = bundle.getString("GuideView");
            String filter = bundle.getString("filter");
            if (filter != null && filter.equals("FilterClick")) {
                Toast.makeText(getContext(), "FilterClick", LENGTH_SHORT).show();
            }
        }

        // The tour runs only when the "GuideView" argument is exactly "SHOW". A missing argument
        // or missing bundle leaves guideview null or empty, so nothing is shown.
        if (guideview != null && guideview.equals("SHOW")) {
            guideBuilder = new GuideView
                    .Builder(getContext())
                    .setTitle("Filter")
                    .setContentText("Get All bookmark in one place")
                    .setGravity(Gravity.center)//optional
                    .setDismissType(DismissType.outside)
                    .setTargetView(btnFloatingfilter)
                    .setGuideListener(new GuideListener() {
                        @Override
                        public void onDismiss(View view) {

                            // Chooses the next step from the id of the view just dismissed: filter
                            // button, then explore, legal, news and more. The GuideView built
                            // inside each branch is never shown; the one shown is built after the
                            // title and text have been set.
                            int id = view.getId();
                            if (id == R.id.btnFloatingfilter) {
                                    guideBuilder.setTargetView(exploreSearchView).build();
                                    guideBuilder.setTitle("Explore");
                                    guideBuilder.setContentText("Search & Explore all Updates");
                            } else if (id == R.id.r_menu_exploresearch) {
                                    guideBuilder.setTargetView(legalListingView).build();
                                    guideBuilder.setTitle("Legal");
                                    guideBuilder.setContentText("Explore all Legal Updates");
                            } else if (id == R.id.r_menu_legallisting) {
                                    guideBuilder.setTargetView(newsView).build();
                                    guideBuilder.setTitle("Acts");
                                    guideBuilder.setContentText("Explore all Acts here");
                            } else if (id == R.id.r_menu_news) {
                                    guideBuilder.setTargetView(moreView).build();
                                    guideBuilder.setTitle("More");
                                    guideBuilder.setContentText("Here you find user details, preference settings");
                            } else if (id == R.id.r_menu_more) {
                                    // last step of the tour
                                    return;
                            }
                            // Reached for every id except the final step. An id that matches no
                            // branch leaves the builder unchanged, so the same step is shown
                            // again.
                            mGuideView = guideBuilder.build();
                            mGuideView.show();
                        }
                    });

            //first time
            mGuideView = guideBuilder.build();
            // Shows the first step, which targets the filter button. Each later step is shown from
            // the listener above.
            mGuideView.show();
        }
        //Dialog Box
        iosDialog = new IOSDialog.Builder(getContext())
                .setTitle("Loading...")
                .setTitleColorRes(R.color.white)
                .setSpinnerColorRes(R.color.white)
                .setCancelable(true)
                .build();
        iosDialog2 = new IOSDialog.Builder(getContext())
                .setTitle("Loading...")
                .setTitleColorRes(R.color.white)
                .setSpinnerColorRes(R.color.white)
                .setCancelable(true)
                .build();

        // This list object is handed to the adapter and changed in place everywhere else, so each
        // change must be followed by notifyDataSetChanged for the rows on screen to match it.
        arrayLegalListing = new ArrayList<>();
        arrayListStates = new ArrayList<>();

        // These two placeholder entries come before the names that getStates appends, so the first
        // real state name sits at index 2.
        arrayListStatesName.add("Select your State");
        arrayListStatesName.add("Select your State");

        layoutManager = new LinearLayoutManager(getContext());
        r_recyclerViewLegalListing.setLayoutManager(layoutManager);

        // "Legal" tells the shared adapter which listing it is drawing. Passing this twice wires
        // up both click interfaces the fragment implements.
        r_adapter_legal_listing = new R_Adapter_Legal_Listing(getContext(), arrayLegalListing, this, this, "Legal");
        r_recyclerViewLegalListing.setAdapter(r_adapter_legal_listing);
        r_adapter_legal_listing.notifyDataSetChanged();

        // Registers only a focus listener. The guide's position is recomputed when the filter
        // button gains or loses focus.
        updatingForDynamicLocationViews();

        // Adding 0 days leaves today's date. It is formatted as eight digits, year then month then
        // day, with an English locale, and becomes the End sent by the first load.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 0);
        System.out.println("Date = " + c.getTime());
        Date date = c.getTime();
        SimpleDateFormat sdNows = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        NowDate = sdNows.format(date);
        endDate = NowDate;

        // Unlike the first load, refresh empties endDate as well as every other filter and the
        // keyword. The first load sends today's date as End, but a refreshed load sends End as an
        // empty string.
        r_swipeRefreshLayoutLegalListing.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner is stopped at once. During the reload, the progress bar
                // shown by getLegalListing is the only loading sign.
                iosDialog.cancel();
                r_swipeRefreshLayoutLegalListing.setRefreshing(false);
                r_swipeRefreshLayoutLegalListing.setColorSchemeResources(R.color.dark_blue);

                arrayLegalListing.clear();
                // mRequestQueue is not null here, because getStates created it during onCreateView
                // and only onDestroy sets it back to null.
                mRequestQueue.getCache().clear();
                r_adapter_legal_listing.notifyDataSetChanged();
                page_number = 1;
                startDate = "";
                endDate = "";
                selectedCategory = "";
                selectedState = "";
                Keyword = "";
                getLegalListing();
            }
        });

        // Positive dy means scrolling toward later rows, which shows the back-to-top button.
        // Scrolling back up hides it, and dy of 0 changes nothing.
        r_recyclerViewLegalListing.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    if (backToTop.getVisibility() != View.VISIBLE) {
                        backToTop.setVisibility(View.VISIBLE);
                    }
                } else if (dy < 0) {
                    if (backToTop.getVisibility() == View.VISIBLE) {
                        backToTop.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This runs on every scroll state change while the last row is fully visible, but
                // no further page is requested while one is still loading.
                if (isLastItemDisplaying(r_recyclerViewLegalListing)) {
                    // load the next page while more results remain
                    int count = total == null ? 0 : Integer.parseInt(total) / 10;
                    // The page count is total divided by 10 with integer division, and null counts
                    // as 0. With total "35", the count is 3: page_number 1, 2 and 3 each pass the
                    // check and become 2, 3 and 4, and at 4 the check fails, so four pages are
                    // fetched in all.
                    if(!isLoading && page_number <= count){
                        page_number++;
                        getLegalListing();
                    }
                }
            }
        });


        backToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is hidden here as well as by the scroll listener, because a smooth
                // scroll may not end on a negative dy.
                r_recyclerViewLegalListing.smoothScrollToPosition(0);
                backToTop.setVisibility(View.GONE);
            }
        });

        btnFloatingfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomSheet();
            }
        });

        // A submit always clears the rows, but a new fetch runs only for a non-empty query. The
        // category, state and date filters are kept. Returning false leaves the SearchView's own
        // default submit handling in place.
        searchViewLegal.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                arrayLegalListing.clear();
                r_adapter_legal_listing.notifyDataSetChanged();
                if (!query.equals("")) {
                    Keyword = query;
                    page_number = 1;
                    getLegalListing();
                }

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });


        // All three requests go out at once on the same queue, and their responses can arrive in
        // any order. Only getStates shows the loading dialog.
        getStates();
        getCategories();
        getLegalListing();

        return view;
    }

    /**
     * Re-anchors any visible tour bubble to the filter button when that button's focus changes.
     * With no tour built, mGuideView is null and the listener does nothing.
     */
    private void updatingForDynamicLocationViews() {

        btnFloatingfilter.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (mGuideView != null) {
                    mGuideView.updateGuideViewLocation();
                }
            }
        });

    }

    /**
     * Shown when a user who skipped login tries to bookmark. "Register later" only dismisses the
     * dialog, while "Register now" ends every session before opening the login screen.
     */
    private void alertDialogSkipLogin() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View mView = getLayoutInflater().inflate(R.layout.r_lay_signup_dialog, null);
        builder.setView(mView);
        final AlertDialog dialog = builder.show();
        dialog.setCancelable(true);
        dialog.show();

        r_btnRegisterNow = mView.findViewById(R.id.r_btnRegisterNow);
        r_btnRegisterLater = mView.findViewById(R.id.r_btnRegisterLater);

        r_btnRegisterNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every stored login value, including skipLogin and the token, and commit()
                // writes this synchronously before the Facebook and Google sign-outs and the
                // screen change.
                SharedPreferences.Editor editor = R_LoginDetails.edit();
                editor.clear();
                editor.commit();
                LoginManager.getInstance().logOut();
                mGoogleSignInClient.signOut();
                // NEW_TASK together with CLEAR_TASK starts the login screen in a fresh task, so
                // Back cannot return to this fragment.
                Intent intent = new Intent(getContext(), R_Login_Activity.class);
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
     * Bookmarks the row named by infoType and infoId. Success is recognised only by the exact
     * server text "BookMark Add successfully", and any other msg is shown to the user as it
     * stands.
     */
    private void addBookmark() {
        url = DalmeviaConstants.R_BaseUrl + "/api/v2/addbookmark/";
        Map<String, String> postParam = new HashMap<>();
        postParam.put("Email", Email.trim());
        postParam.put("InfoType", infoType);
        postParam.put("InfoId", infoId);
        final JSONObject jsonObject = new JSONObject(postParam);

        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Reads the same "msg" key once per top-level key in the response. An empty
                    // response object skips the loop and leaves msg with its previous value.
                    for (int i = 0; i < response.length(); i++) {
                        msg = response.getString("msg");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (response != null) {
                    if (msg.equals("BookMark Add successfully")) {
                        Toast.makeText(getContext(), "Bookmark Added Successfully", LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), "" + msg, LENGTH_SHORT).show();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Sets the row back to 0 (not bookmarked) and shows a toast, undoing the change
                // onNewElementClick made before sending.
                bookmarkFailed(postParam.get("InfoId"), 0, "Could not add bookmark");
            }
        }) {
            // Unlike getStates and getCategories, this request carries the Authorization header
            // with the decrypted token.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put(authorization, AuthToken);
                return headers;
            }
        };

        // 20-second timeout and zero retries, so each POST is sent once.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // One queue is created on first use and shared by every request, including the cache
        // clears in onRefresh and onResume.
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getContext());
        mRequestQueue.add(jsonRequest);

    }

    /**
     * Appends to arrayListStates and arrayListStatesName without clearing them first, so a second
     * call would list every state twice. Both the response path and the error path dismiss the
     * loading dialog.
     */
    private void getStates() {
        iosDialog.show();

        Map<String, String> postParam = new HashMap<>();
        postParam.put("Email", Email.trim());

        final JSONObject jsonObject = new JSONObject(postParam);
        String StateUrl = DalmeviaConstants.R_BaseUrl + "/api/v2/state/params/";

        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, StateUrl, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A JSONException at any row stops the loop, keeps the states already added
                    // and still dismisses the dialog below.
                    JSONArray jsonArray = response.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject stateObject = jsonArray.getJSONObject(i);

                        R_States_Model model = new R_States_Model();
                        model.setStateID(stateObject.getString("ID"));
                        model.setStateName(stateObject.getString("Name"));

                        arrayListStates.add(model);
                        arrayListStatesName.add(model.getStateName());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                iosDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                iosDialog.dismiss();
            }
        });
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getContext());
        mRequestQueue.add(jsonRequest);
    }

    /**
     * Sends the current filters and page and appends the results. Callers must set page_number and
     * the filter fields first. Those that start from page 1 must also clear arrayLegalListing,
     * because rows are only ever added here.
     */
    private void getLegalListing() {
        progressBar.setVisibility(View.VISIBLE);
        isLoading = true;

        url = DalmeviaConstants.R_BaseUrl + "/api/v2/legalupdates/params/";

        Map<String, String> postParam = new HashMap<>();
        postParam.put("Email", Email.trim());
        // Empty strings are sent as they are for unset filters. Page is sent as decimal text, for
        // example "2".
        postParam.put("Categories", selectedCategory);
        postParam.put("StateName", selectedState);
        postParam.put("Start", startDate);
        postParam.put("End", endDate);
        postParam.put("Keywords", Keyword);
        postParam.put("Page", String.valueOf(page_number));


        final JSONObject jsonObject = new JSONObject(postParam);

        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                Log.e("Legal_Listing", "url: " + url + " Response:" + response);
                try {
                    // Each row missing any of the listed fields throws and ends the loop. Rows
                    // parsed before it stay in the list, and the metadata below is not read, so
                    // total keeps its previous value.
                    JSONArray jsonArray = response.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject rowObject = jsonArray.getJSONObject(i);
                        legal_listing_model = new R_Legal_Listing_Model();
                        legal_listing_model.setId(rowObject.getString("id"));
                        legal_listing_model.setTitle(rowObject.getString("title"));
                        legal_listing_model.setCategories(rowObject.getString("Categories"));
                        legal_listing_model.setActs(rowObject.getString("Acts"));
                        legal_listing_model.setActId(rowObject.getString("ActId"));
                        legal_listing_model.setDate(rowObject.getString("date"));
                        legal_listing_model.setDailyUpdateStateName(rowObject.getString("DailyUpdateStateName"));
                        legal_listing_model.setDescription(rowObject.getString("description"));
                        // BookMarked is read as an int, 1 or 0, matching the values
                        // onNewElementClick and bookmarkFailed store.
                        legal_listing_model.setIsBookmark(rowObject.getInt("BookMarked"));
                        legal_listing_model.setImageUrl(rowObject.getString("ImageUrl"));
                        legal_listing_model.setURL(rowObject.getString("URL"));
                        legal_listing_model.setIs_read(rowObject.getString("is_read"));
                        arrayLegalListing.add(legal_listing_model);
                    }

                    // total here drives both the result label below and the paging bound in the
                    // scroll listener.
                    JSONObject metadata = response.getJSONObject("metadata");
                    status_code = metadata.getString("status_code");
                    total = metadata.getString("total");
                    page = metadata.getString("page");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                r_adapter_legal_listing.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);
                // Cleared only after the list and adapter are updated, so the scroll listener
                // cannot ask for the next page before this one is on screen.
                isLoading = false;

                try {
                    // For example, a total of "1234567" is shown as "Showing 1,234,567 Results",
                    // while "null" or an empty string shows "Showing 0 Results". Any exception in
                    // this block is swallowed and leaves the label as it was.
                    if (total.equals(null) || total.equals("null") || total.equals("")) {
                        r_txtViewShowingLegalResult.setText("Showing 0 Results");
                    } else {
                        long totalResults = Long.parseLong(total);
                        NumberFormat formatter = new DecimalFormat("#,###,###,###");
                        String formattedNumber = formatter.format(totalResults);

                        r_txtViewShowingLegalResult.setText("Showing " + formattedNumber + " Results");
                    }
                } catch (Exception e) {
                }

                // Checks the whole accumulated list, not just this page, so the message appears
                // only when nothing at all has loaded.
                if (arrayLegalListing.isEmpty()) {
                    r_txtDataNotAvailable.setVisibility(View.VISIBLE);
                    r_txtDataNotAvailable.setText("No Data Available");
                } else r_txtDataNotAvailable.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the rows already shown are kept and no message appears. Clearing
                // isLoading lets the next scroll to the end try again.
                progressBar.setVisibility(View.GONE);
                isLoading = false;
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put(authorization, AuthToken);
                return headers;
            }
        };

        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The tag lets cancelAll below find an earlier listing request still in the queue.
        jsonRequest.setTag("LegalListing");
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getContext());
        // Callers clear the list before a new load, so a load still pending is dropped.
        mRequestQueue.cancelAll("LegalListing");
        mRequestQueue.add(jsonRequest);

    }


    /**
     * Returns true only when the list has rows and the adapter's final row is fully on screen. For
     * example, with 20 rows it returns true when row 19 is completely visible. The cast relies on
     * the LinearLayoutManager that onCreateView installs.
     */
    private boolean isLastItemDisplaying(RecyclerView r_recyclerViewLegalListing) {
        if (r_recyclerViewLegalListing.getAdapter().getItemCount() != 0) {
            int lastVisibleItemPosition = ((LinearLayoutManager) r_recyclerViewLegalListing.getLayoutManager()).findLastCompletelyVisibleItemPosition();
            if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == r_recyclerViewLegalListing.getAdapter().getItemCount() - 1)
                return true;
        }
        return false;
    }

    /**
     * button_status 1 adds a bookmark and 0 removes one, and any other value does nothing. A user
     * who skipped login gets the sign-up dialog, and their row is left unchanged.
     */
    @Override
    public void onNewElementClick(int position, int button_status) {
        if (flagSkipLogin == 1) {
            alertDialogSkipLogin();
        } else {
            R_Legal_Listing_Model currentItem = arrayLegalListing.get(position);

            // The row's flag is set before the request is sent. The error listeners in addBookmark
            // and deletBookmark set it back.
            if (button_status == 1) {
                arrayLegalListing.get(position).setIsBookmark(1);
                infoType = "legalupdate";
                infoId = arrayLegalListing.get(position).getId();
                addBookmark();
            } else if (button_status == 0) {
                arrayLegalListing.get(position).setIsBookmark(0);
                infoType = "legalupdate";
                infoId = arrayLegalListing.get(position).getId();
                deletBookmark();
            }
        }
    }

    /** A failed bookmark request sets the row's flag back and says so. */
    private void bookmarkFailed(String id, int isBookmark, String text) {
        // Matches by id rather than position, so the right row is reverted even if the list was
        // reloaded while the request was pending. If the row is no longer in the list, nothing
        // changes.
        for (R_Legal_Listing_Model model : arrayLegalListing) {
            if (model.getId().equals(id)) {
                model.setIsBookmark(isBookmark);
            }
        }
        r_adapter_legal_listing.notifyDataSetChanged();
        // The data is reverted before this check, so it stays correct even when the fragment is
        // detached and no toast can be shown.
        if (getContext() == null) return;
        Toast.makeText(getContext(), text, LENGTH_SHORT).show();
    }

    /**
     * Mirrors addBookmark using the delete endpoint. Success is recognised only by the exact text
     * "BookMark Delete successfully", and a failed request puts the flag back to 1.
     */
    private void deletBookmark() {
        url = DalmeviaConstants.R_BaseUrl + "/api/v2/deletebookmark/";
        Map<String, String> postParam = new HashMap<>();
        postParam.put("Email", Email.trim());
        postParam.put("InfoType", infoType);
        postParam.put("InfoId", infoId);
        final JSONObject jsonObject = new JSONObject(postParam);


        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {

                    for (int i = 0; i < response.length(); i++) {
                        msg = response.getString("msg");


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (response != null) {
                    if (msg.equals("BookMark Delete successfully")) {
                        Toast.makeText(getContext(), "Bookmark Deleted Successfully", LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), "" + msg, LENGTH_SHORT).show();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                bookmarkFailed(postParam.get("InfoId"), 1, "Could not delete bookmark");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put(authorization, AuthToken);
                return headers;
            }
        };

        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getContext());
        mRequestQueue.add(jsonRequest);
    }

    /**
     * Replaces arrayListCategories with a new empty list before the request goes out, so until the
     * response arrives showBottomSheet passes an empty list. Failures are ignored and leave it
     * empty.
     */
    private void getCategories() {

        arrayListCategories = new ArrayList<>();
        Map<String, String> postParam = new HashMap<>();
        postParam.put("Email", Email.trim());
        final JSONObject jsonObject = new JSONObject(postParam);
        String catsurl = DalmeviaConstants.R_BaseUrl + "/api/v2/category/params/";

        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, catsurl, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray jsonArray = response.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject categoryObject = jsonArray.getJSONObject(i);
                        // The r_categories_model field is reassigned on every pass, so each list
                        // entry is its own object and the field ends up pointing at the last one.
                        r_categories_model = new R_Categories_Model();
                        r_categories_model.setId(categoryObject.getString("ID"));
                        r_categories_model.setName(categoryObject.getString("Name"));

                        arrayListCategories.add(r_categories_model);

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
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getContext());
        mRequestQueue.add(jsonRequest);

    }

    /**
     * Opens the details screen for the tapped row, then marks that row read locally with "1". The
     * notifyDataSetChanged in onResume redraws it when the user returns.
     */
    @Override
    public void onNewItemClick(int position) {
        R_Legal_Listing_Model currentItem = arrayLegalListing.get(position);

        Intent intent = new Intent(getContext(), R_Legal_Details_Activity.class);
        intent.putExtra("legal_Listing_details", currentItem);
        intent.putExtra("Intent", "Legal");
        intent.putExtra("iActivity", "legal");
        startActivity(intent);

        arrayLegalListing.get(position).setIs_read("1");

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Reloads only when the arguments carry a category or a state. endDate and Keyword keep their
     * current values, and startDate takes the argument's value even when that value is null.
     */
    @Override
    public void onResume() {
        super.onResume();
        Bundle bundle = this.getArguments();

        String category = "";
        String state = "";
        String startdate = "";
        if (bundle != null) {
            category = bundle.getString("category");
            state = bundle.getString("state");
            startdate = bundle.getString("startDate");

            // The arguments are dropped once read, so only the resume that follows new arguments
            // clears the list and fetches it again from page 1.
            if (category != null || state != null) {
                // Clearing the arguments means later resumes, for example after returning from the
                // details screen, do not reload the list again.
                setArguments(null);
                arrayLegalListing.clear();
                // The queue exists here because getStates created it in onCreateView, which always
                // runs before onResume.
                mRequestQueue.getCache().clear();
                page_number = 1;
                selectedCategory = category;
                selectedState = state;
                startDate = startdate;
                getLegalListing();
                r_adapter_legal_listing.notifyDataSetChanged();
            }
        }

        // Runs on every resume, so rows changed while another screen was open, such as the read
        // flag set in onNewItemClick, are redrawn.
        r_adapter_legal_listing.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Stopping the queue and setting it to null means that any later request method builds a fresh
     * queue through its null check.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRequestQueue != null) {
            mRequestQueue.stop();
            mRequestQueue = null;
        }
    }

    @Override
    public void onItemClick(String item, View view) {

    }

    @Override
    public void onButtonClick(String btnText, String callFrom) {

    }

    /**
     * Opens the filters sheet on the child fragment manager, passing "Legal" as CallFrom and the
     * fetched category list as defaultFilter. That list is empty until the getCategories response
     * has arrived.
     */
    public void showBottomSheet() {
        FragmentManager fm = getFragmentManager();
        FragmentFiltersBottomSheet filtersBottomSheet =
                new FragmentFiltersBottomSheet();
        Bundle args = new Bundle();
        args.putString("CallFrom","Legal" );
        args.putSerializable("defaultFilter", arrayListCategories );
        filtersBottomSheet.setArguments(args);
        filtersBottomSheet.show(getChildFragmentManager(),
                "ActionBottomDialog");
    }
}
