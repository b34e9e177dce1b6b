/*
 * Shows one act's compliances and its related legal updates in a single list, with two tab buttons
 * to switch between them. onCreate reads the stored email and decrypts the stored token. It then
 * takes the act id and heading from whichever model the launching Intent carries, and loads the
 * first page of compliances. getLegalCompliances and getLegalListing POST the act id and a page
 * number, then append the parsed rows to their own list; they share Page_number, isLoading and
 * isLastPage with the scroll listener that asks for later pages. Row taps open a detail screen,
 * and element taps add or remove bookmarks or share a Firebase short link, all through one Volley
 * queue built on first use.
 */
package in.dalmevia.users.legalupdates.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.gmail.samehadar.iosdialog.IOSDialog;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import in.dalmevia.users.legalupdates.ConstantValues;
import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.adapters.R_Adapter_RelatedUpdates;
import in.dalmevia.users.legalupdates.adapters.R_adapter_compliance;
import in.dalmevia.users.legalupdates.constants.DalmeviaConstants;
import in.dalmevia.users.legalupdates.interfaces.OnNewElementClick;
import in.dalmevia.users.legalupdates.interfaces.OnNewItemClick;
import in.dalmevia.users.legalupdates.modelsclasses.R_Acts_Model;
import in.dalmevia.users.legalupdates.modelsclasses.R_Bookmark_News_Model;
import in.dalmevia.users.legalupdates.modelsclasses.R_Compliance_Model;
import in.dalmevia.users.legalupdates.modelsclasses.R_Explore_Model;
import in.dalmevia.users.legalupdates.modelsclasses.R_Legal_Listing_Model;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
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
 * Implements both click interfaces so the two adapters, which are given this activity when built,
 * can report row taps and bookmark or share taps back here by row position.
 */
public class R_show_compliance_activity extends AppCompatActivity implements OnNewItemClick, OnNewElementClick {


    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Backing list of r_adapter_compliance; pages are appended to it and it is cleared on every
     * tab tap.
     */
    ArrayList<R_Compliance_Model> arrayListCompliance;
    /**
     * Backing list of r_adapter_relatedUpdates; only rows that pass the ActId check in
     * getLegalListing are added.
     */
    ArrayList<R_Legal_Listing_Model> arrayLegalListing;
    R_Compliance_Model r_compliance_model;
    R_Legal_Listing_Model legal_listing_model;
    R_adapter_compliance r_adapter_compliance;
    R_Adapter_RelatedUpdates r_adapter_relatedUpdates;
    ProgressBar progressBar;
    RequestQueue requestQueue;
    RequestQueue mRequestQueue;
    String url;
    TextView txtViewActName, txtViewActType, txtViewCompliancesTitle;
    Button r_btnCompliances, r_btnLegalupdates;
    /**
     * 1 while the compliances tab is active and 2 while related updates is active; paging, row
     * taps and element taps all branch on it.
     */
    int flag = 1;
    /**
     * Act id sent by getLegalCompliances; it is set from MyActsId before each call and cleared
     * when the response arrives, and getLegalListing also compares each row's ActId against it.
     */
    String ActID = "";
    /**
     * One page counter shared by both tabs; a tab tap resets it to 1 and each scroll-triggered
     * load increments it before the request.
     */
    int Page_number = 1;
    /**
     * True from the start of a page request until its response or error, so repeated scroll events
     * cannot start a second request for the same tab.
     */
    boolean isLoading = false;
    /**
     * Set when a page comes back with an empty data array; scrolling then loads nothing more until
     * a tab tap sets it back to false.
     */
    boolean isLastPage = false;
    /**
     * Only the first of the comma-separated ids carried by the launching model; for example
     * "12,34" gives "12".
     */
    String MyActsId;
    String getIntentdata = "";
    String getFlag = "";
    IOSDialog iosDialog;
    private SharedPreferences R_LoginDetails;
    String Email = "";
    String AuthToken = "";
    String DefaultEmail = "No Email";
    String DefaultToken = "Empty Token";
    public static final String authorization = "Authorization";
    /**
     * infoType and infoId are set by onNewElementClick just before addBookmark or deletBookmark,
     * which copy them into their request bodies.
     */
    String ID, infoType = "", infoId = "",msg="", status = "", customer_type = "", views = "",messageViews="",CompId="",articleID="";
    ImageView imgViewBackButton;
    R_Acts_Model r_acts_model;

    R_Explore_Model r_explore_model;

    R_Legal_Listing_Model r_legal_listing_model;

    R_Bookmark_News_Model r_bookmark_news_model;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r_lay_compliances);


        imgViewBackButton = findViewById(R.id.toolbar);
        imgViewBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        //Default email and token initialize
        R_LoginDetails = getSharedPreferences("r_logindetails", Context.MODE_PRIVATE);
        // With no stored login, the DefaultEmail text is what later requests send as Email.
        Email = (R_LoginDetails.getString("REmail", DefaultEmail));


        try {
            // If decryptT throws any of the exceptions below, only the stack trace is printed and
            // AuthToken keeps its initial value, which every getHeaders override then sends.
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

        //Progress bar define
        progressBar = findViewById(R.id.progressBarWeb);
         txtViewActName = findViewById(R.id.txtViewActName);
         r_btnCompliances=findViewById(R.id.r_btnCompliances);
         r_btnLegalupdates=findViewById(R.id.r_btnRelatedUpdates);

        Intent intent =getIntent();
        // The "Intent" extra must be present, since equals is called on it; it decides which model
        // class is read from the "MyActs" extra and which heading setter runs.
        getIntentdata=intent.getStringExtra("Intent");
        getFlag=intent.getStringExtra("Flag");

        // Search results show the model's title as the heading, without the "Act:" prefix the
        // other branches add.
        if(getIntentdata.equals("Search")){
            MyActsId="";
            r_explore_model=(R_Explore_Model) intent.getSerializableExtra("MyActs");
            // split(",")[0] returns the whole string when it has no comma, so single ids pass
            // through unchanged.
            MyActsId=r_explore_model.getActID().split(",")[0];
            setSearchData();
        }else if(getIntentdata.equals("MyActs")){
            MyActsId="";
            r_acts_model=(R_Acts_Model) intent.getSerializableExtra("MyActs");
            MyActsId=r_acts_model.getActID().split(",")[0];
            setData();
        }else if(getIntentdata.equals("Legal")){
            // For "Legal" the "Flag" extra picks the model class: "1" explore, "2" legal listing,
            // "3" bookmark news. Any other value leaves MyActsId and the heading unset.
            if(getFlag.equals("1")){
                MyActsId="";
                r_explore_model=(R_Explore_Model) intent.getSerializableExtra("MyActs");
                MyActsId=r_explore_model.getActId().split(",")[0];
                setLegalData();
            }else if(getFlag.equals("2")){
                MyActsId="";
                r_legal_listing_model=(R_Legal_Listing_Model) intent.getSerializableExtra("MyActs");
                MyActsId=r_legal_listing_model.getActId().split(",")[0];
                setLegalData();
            }else if(getFlag.equals("3")){
                MyActsId="";
                r_bookmark_news_model =(R_Bookmark_News_Model) intent.getSerializableExtra("MyActs");
                MyActsId=r_bookmark_news_model.getActId().split(",")[0];
                setLegalData();
            }
        }



        //recyclerViewInitialization
        recyclerView = findViewById(R.id.recyclerViewCompliances);
        // Must stay a LinearLayoutManager, because isLastItemDisplaying casts the layout manager
        // to that class.
        layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        arrayListCompliance = new ArrayList<>();
        arrayLegalListing = new ArrayList<>();

        // The compliance adapter is attached first, matching the starting value 1 of flag; the tab
        // handlers swap adapters later.
        r_adapter_compliance = new R_adapter_compliance(arrayListCompliance, this, this, this);
        recyclerView.setAdapter(r_adapter_compliance);

        // Built here but attached only when the related updates tab is tapped.
        r_adapter_relatedUpdates = new R_Adapter_RelatedUpdates(arrayLegalListing, this, this, this);

        // Paging is driven by scroll-state changes. Whenever the last row is fully visible, the
        // page counter for the active tab advances and the next page is appended to that tab's
        // list, unless a page is still loading or the last page came back empty.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 10 rows, none loading and row 9 fully visible, Page_number goes
                // from 1 to 2 and page 2 is requested; isLoading then ignores further scroll
                // events until that response or error.
                if (!isLoading && !isLastPage && isLastItemDisplaying(recyclerView)) {
                    if (flag == 1) {
                        Page_number++;
                        ActID = MyActsId;
                        getLegalCompliances();
                    } else if (flag == 2) {
                        Page_number++;
                        articleID = MyActsId;
                        getLegalListing();
                    }
                }

            }
        });
        // The compliances tab is drawn as selected at start, because the first load below fills
        // the compliance list.
        r_btnCompliances.setBackground(getResources().getDrawable(R.drawable.bottom_textline_border_overdue));
        r_btnCompliances.setTextColor(getResources().getColor(R.color.Light_Blue));

        r_btnCompliances.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = 1;
                r_btnCompliances.setFocusable(true);
                r_btnCompliances.requestFocus();
                r_btnLegalupdates.setBackgroundColor(getResources().getColor(R.color.white));
                r_btnLegalupdates.setTextColor(getResources().getColor(R.color.Black));
                r_btnCompliances.setBackground(getResources().getDrawable(R.drawable.bottom_textline_border_overdue));
                r_btnCompliances.setTextColor(getResources().getColor(R.color.Light_Blue));
                // Both lists are emptied and the page state reset, so the tab reloads from page 1
                // instead of appending to rows from the other tab or an earlier scroll.
                arrayListCompliance.clear();
                r_adapter_compliance.notifyDataSetChanged();
                arrayLegalListing.clear();
                recyclerView.setAdapter(r_adapter_compliance);
                Page_number = 1;
                isLastPage = false;
                ActID = MyActsId;
                getLegalCompliances();
            }
        });

        r_btnLegalupdates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = 2;
                r_btnLegalupdates.setFocusable(true);
                r_btnLegalupdates.requestFocus();
                r_btnCompliances.setBackgroundColor(getResources().getColor(R.color.white));
                r_btnCompliances.setTextColor(getResources().getColor(R.color.Black));
                r_btnLegalupdates.setBackground(getResources().getDrawable(R.drawable.bottom_textline_border_overdue));
                r_btnLegalupdates.setTextColor(getResources().getColor(R.color.Light_Blue));
                arrayListCompliance.clear();
                arrayLegalListing.clear();
                r_adapter_relatedUpdates.notifyDataSetChanged();
                // Swapping the adapter also changes which item count the scroll listener checks
                // for the last row.
                recyclerView.setAdapter(r_adapter_relatedUpdates);
                Page_number = 1;
                isLastPage = false;
                articleID = MyActsId;
                getLegalListing();
            }
        });
        //Initial load of the act's compliances
        ActID = MyActsId;
        getLegalCompliances();
    }



    private void setLegalData() {

        if(getFlag.equals("1")){
            // Html.fromHtml renders the "Act:" label in bold, larger text before the act name.
            txtViewActName.setText(Html.fromHtml("<big><b>Act: </b></big>"+r_explore_model.getActs()));
        }else if(getFlag.equals("2")){
            txtViewActName.setText(Html.fromHtml("<big><b>Act: </b></big>"+r_legal_listing_model.getActs()));

        }else if(getFlag.equals("3")){
            txtViewActName.setText(Html.fromHtml("<big><b>Act: </b></big>"+r_bookmark_news_model.getActs()));

        }

    }

    private void setSearchData() {
        txtViewActName.setText(r_explore_model.getTitle());

    }

    private void setData() {
        txtViewActName.setText(Html.fromHtml("<big><b>Act: </b></big>"+r_acts_model.getActName()));

    }

    /**
     * POSTs Email, ActID and Page_number, and appends one R_Compliance_Model per element of
     * "data". Whether parsing succeeds or throws, it then refreshes the adapter, clears isLoading,
     * hides the progress bar and clears ActID.
     */
    private void getLegalCompliances() {
        isLoading = true;
        progressBar.setVisibility(View.VISIBLE);

        url = DalmeviaConstants.R_BaseUrl + "/api/v2/compliance/params/";
        Map<String, String> jsonparam = new HashMap<>();

        jsonparam.put("Email", Email.trim());
        jsonparam.put("ActId", ActID.trim());
        jsonparam.put("Page", String.valueOf(Page_number));

        JSONObject jsonObject = new JSONObject(jsonparam);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray jsonArray = response.getJSONArray("data");
                    // Example: if page 4 returns an empty array, isLastPage becomes true and no
                    // page 5 is requested while this tab stays open.
                    isLastPage = jsonArray.length() == 0;
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object = jsonArray.getJSONObject(i);
                        r_compliance_model = new R_Compliance_Model();
                        r_compliance_model.setComplianceid(object.getString("complianceid"));
                        r_compliance_model.setDescription(object.getString("description"));
                        r_compliance_model.setActid(object.getString("actid"));
                        r_compliance_model.setSections(object.getString("sections"));
                        r_compliance_model.setShortdescription(object.getString("shortdescription"));
                        r_compliance_model.setPenaltydescription(object.getString("penaltydescription"));
                        r_compliance_model.setReferencematerialtext(object.getString("referencematerialtext"));
                        r_compliance_model.setSampleformlink(object.getString("sampleformlink"));
                        r_compliance_model.setCompliancesampleform(object.getString("compliancesampleform"));
                        r_compliance_model.setCompliancesampleformpath(object.getString("compliancesampleformpath"));
                        // Any missing key makes the JSON getter throw, which skips the rest of the
                        // page; rows already added from it stay in the list.
                        r_compliance_model.setIsBookmark(object.getInt("BookMarked"));


                        arrayListCompliance.add(r_compliance_model);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }
                // These steps sit outside the try block, so a malformed page still ends the
                // loading state and can be followed by another request.
                r_adapter_compliance.notifyDataSetChanged();
                isLoading = false;
                progressBar.setVisibility(View.GONE);
                ActID = "";
                // The toast shows only when the whole list is empty, which in practice means the
                // first page returned no rows; an empty later page just stops paging.
                if (arrayListCompliance.isEmpty()) {
                    Toast.makeText(R_show_compliance_activity.this, "No Data Available", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isLoading = false;
                progressBar.setVisibility(View.GONE);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                params.put(authorization, AuthToken);
                return params;
            }
        };
        // 20 s timeout with zero retries, so a timed-out POST is never sent a second time.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // One queue is created on first use and reused by every later request.
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(this);
        mRequestQueue.add(jsonObjectRequest);
    }

    /**
     * Same paging flow as getLegalCompliances, but it sends articleID untrimmed as ArticleID,
     * fills arrayLegalListing, and shows no toast when nothing comes back.
     */
    private void getLegalListing() {
        isLoading = true;
        progressBar.setVisibility(View.VISIBLE);

        url = DalmeviaConstants.R_BaseUrl + "/api/v2/legalupdates/params/";
        Map<String, String> jsonparam = new HashMap<>();

        jsonparam.put("Email", Email.trim());
        jsonparam.put("ArticleID", articleID);
        jsonparam.put("Page", String.valueOf(Page_number));

        JSONObject jsonObject = new JSONObject(jsonparam);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    JSONArray jsonArray = response.getJSONArray("data");
                    // isLastPage comes from the raw array length, so a page whose rows are all
                    // filtered out below still allows the next page to load.
                    isLastPage = jsonArray.length() == 0;
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject object = jsonArray.getJSONObject(i);
                        legal_listing_model = new R_Legal_Listing_Model();
                        legal_listing_model.setId(object.getString("id"));
                        legal_listing_model.setTitle(object.getString("title"));
                        legal_listing_model.setCategories(object.getString("Categories"));
                        legal_listing_model.setActs(object.getString("Acts"));
                        legal_listing_model.setActId(object.getString("ActId"));
                        legal_listing_model.setDate(object.getString("date"));
                        legal_listing_model.setDailyUpdateStateName(object.getString("DailyUpdateStateName"));
                        legal_listing_model.setDescription(object.getString("description"));
                        legal_listing_model.setIsBookmark(object.getInt("BookMarked"));
                        legal_listing_model.setImageUrl(object.getString("ImageUrl"));
                        legal_listing_model.setURL(object.getString("URL"));

                        // Rows whose ActId equals the current ActID field are left out; because
                        // getLegalCompliances clears ActID once its response arrives, the check
                        // compares against whatever ActID holds at that moment.
                        if(!legal_listing_model.getActId().equals(ActID)) {

                            arrayLegalListing.add(legal_listing_model);

                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }
                progressBar.setVisibility(View.GONE);
                r_adapter_relatedUpdates.notifyDataSetChanged();
                isLoading = false;


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isLoading = false;
                progressBar.setVisibility(View.GONE);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                params.put(authorization, AuthToken);
                return params;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(this);
        mRequestQueue.add(jsonObjectRequest);
    }


    @Override
    public void onNewItemClick(int position) {
        // On the compliances tab a tap opens the compliance details, passing the row's current
        // bookmark flag. On the related updates tab it opens R_Legal_Details_Activity with the
        // tapped model.
        if(flag==1) {

            CompId = arrayListCompliance.get(position).getComplianceid();
            int ibookmarkFlag = arrayListCompliance.get(position).getIsBookmark();
            success(arrayListCompliance.get(position),ibookmarkFlag);
        }else if(flag==2){
            R_Legal_Listing_Model legalListingModel = arrayLegalListing.get(position);
            Intent intent = new Intent(this, R_Legal_Details_Activity.class);
            intent.putExtra("legal_Listing_details", legalListingModel);
            intent.putExtra("Intent","Legal");
            intent.putExtra("iActivity","legal");
            startActivity(intent);
        }
    }

    //Check Recyclerview is reach to last item
    private boolean isLastItemDisplaying(RecyclerView recyclerView) {
        // An empty adapter returns false, so paging never starts the first load; that always comes
        // from onCreate or a tab tap.
        if (recyclerView.getAdapter().getItemCount() != 0) {
            int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
            // Example: with 10 rows the check is true only when position 9 is completely visible;
            // NO_POSITION is returned while no row is fully shown.
            if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1)
                return true;
        }
        return false;
    }

    @Override
    public void onNewElementClick(int position, int choice) {

        // choice 1 adds a bookmark, 0 removes one, and 2 (related updates tab only) shares the
        // row. The row's flag is changed locally before the request, so the list shows the new
        // state at once and bookmarkFailed reverts it if the request fails.
        if(flag==1) {

            if (choice == 1) {
                arrayListCompliance.get(position).setIsBookmark(1);
                infoType = "compliance";
                infoId = arrayListCompliance.get(position).getComplianceid();
                addBookmark();
            } else if (choice == 0) {
                arrayListCompliance.get(position).setIsBookmark(0);
                infoType = "compliance";
                infoId = arrayListCompliance.get(position).getComplianceid();
                deletBookmark();
            }
        }else if (flag==2){
            if (choice == 1) {
                arrayLegalListing.get(position).setIsBookmark(1);
                infoType = "legalupdate";
                infoId = arrayLegalListing.get(position).getId();
                addBookmark();
            } else if (choice == 0) {
                arrayLegalListing.get(position).setIsBookmark(0);
                infoType = "legalupdate";
                infoId = arrayLegalListing.get(position).getId();
                deletBookmark();
            }else if(choice == 2){
                getDeepLink(arrayLegalListing.get(position),position);
            }
        }
    }

    /**
     * The request body takes infoType and infoId as they are at call time, and the error handler
     * uses that body rather than the fields. A later tap that overwrites the fields therefore
     * cannot change which row gets reverted.
     */
    private void addBookmark() {

        url = DalmeviaConstants.R_BaseUrl + "/api/v2/addbookmark/";
        Map<String, String> jsonparam = new HashMap<>();

        jsonparam.put("Email", Email.trim());
        jsonparam.put("InfoType", infoType);
        jsonparam.put("InfoId", infoId);

        JSONObject jsonObject = new JSONObject(jsonparam);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // Each pass reads the same "msg" key, so msg ends up as the response's
                    // message; if the key is missing, msg keeps its value from an earlier bookmark
                    // call.
                    for (int i = 0; i < response.length(); i++) {
                        msg = response.getString("msg");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }

                if (response != null) {
                    // Only this exact server text produces the fixed success toast; any other
                    // message is shown as it came.
                    if (msg.equals("BookMark Add successfully")) {
                        Toast.makeText(R_show_compliance_activity.this, "Bookmark Added Successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(R_show_compliance_activity.this, msg + "", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }, new Response.ErrorListener() {
            // On a network error the row's local bookmark flag is cleared again.
            @Override
            public void onErrorResponse(VolleyError error) {
                bookmarkFailed(jsonparam, 0, "Could not add bookmark");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                params.put(authorization, AuthToken);
                return params;
            }
        };
        // Same single-attempt policy as the list requests, so the bookmark change is not posted
        // twice after a timeout.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(this);
        mRequestQueue.add(jsonObjectRequest);
    }

    /**
     * Mirror of addBookmark for removal; on a network error bookmarkFailed sets the row's flag
     * back to 1.
     */
    private void deletBookmark() {
        url = DalmeviaConstants.R_BaseUrl + "/api/v2/deletebookmark/";
        Map<String, String> jsonparam = new HashMap<>();

        jsonparam.put("Email", Email.trim());
        jsonparam.put("InfoType", infoType);
        jsonparam.put("InfoId", infoId);

        JSONObject jsonObject = new JSONObject(jsonparam);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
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
                    // Exact match on the server's delete message, as in addBookmark; anything else
                    // is shown verbatim.
                    if (msg.equals("BookMark Delete successfully")) {
                        Toast.makeText(R_show_compliance_activity.this, "Bookmark Deleted Successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(R_show_compliance_activity.this, msg + "", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                bookmarkFailed(jsonparam, 1, "Could not delete bookmark");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> params = new HashMap<>();
                params.put(authorization, AuthToken);
                return params;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(this);
        mRequestQueue.add(jsonObjectRequest);
    }

    /** Sets the flag of the row named by a failed bookmark request back and says so. */
    private void bookmarkFailed(Map<String, String> jsonparam, int isBookmark, String text) {
        // The list to search comes from the failed request's own InfoType, not the current tab;
        // every row whose id matches is updated, so duplicate rows stay consistent.
        if ("compliance".equals(jsonparam.get("InfoType"))) {
            for (R_Compliance_Model model : arrayListCompliance) {
                if (model.getComplianceid().equals(jsonparam.get("InfoId"))) {
                    model.setIsBookmark(isBookmark);
                }
            }
            r_adapter_compliance.notifyDataSetChanged();
        } else {
            for (R_Legal_Listing_Model model : arrayLegalListing) {
                if (model.getId().equals(jsonparam.get("InfoId"))) {
                    model.setIsBookmark(isBookmark);
                }
            }
            r_adapter_relatedUpdates.notifyDataSetChanged();
        }
        Toast.makeText(R_show_compliance_activity.this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * POSTs Email and ComplianceID to the view-count endpoint, then either blocks with a limit
     * dialog or opens the details through success with the flag passed in.
     */
    private void getComplianceReadCount(R_Compliance_Model complianceModel, int ibookmarkFlag) {

        Map<String, String> jsonParam = new HashMap<String, String>();
        jsonParam.put("Email", Email);
        jsonParam.put("ComplianceID", complianceModel.getComplianceid());


        JSONObject jsonObject = new JSONObject(jsonParam);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                DalmeviaConstants.R_BaseUrl + "/api/v2/compliance/view/count/",
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            // These are activity fields, so a key missing from this response
                            // leaves the value from an earlier call, and the check below then
                            // reads that older value.
                            status = response.getString("status");
                            customer_type = response.getString("customer type");
                            views = response.getString("view");
                            messageViews = response.getString("msg");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The dialog appears only when status contains "Fail" and the message is
                        // exactly the limit text; any other reply, including other failures, goes
                        // on to open the details.
                        if (status.contains("Fail") && messageViews.equals("View limitation over.")) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(R_show_compliance_activity.this);

                            builder.setTitle("Oops..!!!");
                            builder.setMessage("You have reached your maximum attempts, please upgrade to premium to view all compliances.");

                            builder.setCancelable(true);

                            builder.setPositiveButton(
                                    "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                            AlertDialog alert11 = builder.create();
                            alert11.show();

                        } else {

                            success(complianceModel, ibookmarkFlag);
                        }
                    }
                },
                new Response.ErrorListener() {
                    // On a network error nothing is shown and the details screen is not opened.
                    @Override
                    public void onErrorResponse(VolleyError error) {


                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                params.put(authorization, AuthToken);

                return params;
            }
        };
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(this);
        mRequestQueue.add(jsonObjReq);

    }

    /**
     * Opens R_Show_Compliance_Details with the whole model plus its act id, compliance id and the
     * bookmark flag read at tap time, so the details screen starts in the same bookmark state as
     * the row.
     */
    private void success(R_Compliance_Model r_compliance_model, int ibookmarkFlag) {
        Intent i = new Intent(R_show_compliance_activity.this, R_Show_Compliance_Details.class);
        i.putExtra("Compliance", r_compliance_model);
        i.putExtra("Intent", "Compliance");
        i.putExtra("ActId",r_compliance_model.getActid());
        i.putExtra("CompId",r_compliance_model.getComplianceid());
        i.putExtra("bookmarkFlag",ibookmarkFlag);

        startActivity(i);
    }

    private void getDeepLink(R_Legal_Listing_Model r_legal_listing_model, int position) {
        // Image shown in link previews built from the social meta tags below.
        Uri imageUri=Uri.parse(r_legal_listing_model.getImageUrl());
        // The long link carries the row's id as a query parameter, with the row's title,
        // description and image as preview data; getUri builds it locally without a network call.
        Uri appLinkUri = FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLink(Uri.parse("https://www.site.example/data?id="+ r_legal_listing_model.getId()))
                .setDomainUriPrefix("https://share.example/")
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder("in.dalmevia.users.legalupdates").setMinimumVersion(28).build())
                .setIosParameters(new DynamicLink.IosParameters.Builder("com.dalmevia.indianlegalmaster").build())
                .setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder().setTitle(r_legal_listing_model.getTitle()).setDescription(r_legal_listing_model.getDescription()).setImageUrl(imageUri).build())
                .buildDynamicLink().getUri();


        // A second request asks Firebase to shorten the long link; only a successful result is
        // shared, and a failure ends the flow silently.
        FirebaseDynamicLinks.getInstance()
                .createDynamicLink().setLongLink(Uri.parse(String.valueOf(appLinkUri)))
                .buildShortDynamicLink()
                .addOnCompleteListener(this, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                        if (task.isSuccessful()) {
                            // Short link created
                            Uri shortLink = task.getResult().getShortLink();
                            Uri previewLink = task.getResult().getPreviewLink();
                            // The share text uses the short link; the preview link is read but not
                            // passed on.
                            shareDataWithLink(shortLink, position, r_legal_listing_model.getTitle());
                        }
                    }
                });
    }

    private void shareDataWithLink(Uri uri, int position, String title) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The message is the fixed text with the title inserted, followed by a space and the link.
        String data = "Check out this update for "+title+" I found on RegUpdate ";
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, data + " " + uri);

        // A chooser lets the user pick the app each time, instead of reusing a default handler for
        // ACTION_SEND.
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the shared queue halts its dispatchers, so requests still waiting in it are not
        // sent after this screen is gone; it is null if no request was ever made.
        if (mRequestQueue != null) mRequestQueue.stop();
    }
}
