/*
 * Shows the full details of one compliance (reference text, penalty, title, description, sections
 * and a sample-form link) and, below it, a sideways-paged list of the other compliances under the
 * same act, fetched from the server. onCreate reads the stored email, decrypts the stored token,
 * binds the views and fills them from a serializable model carried in the launching intent. It
 * then attaches the adapter and starts getOtherCompliance. Tapping a list item makes it the shown
 * compliance and refetches the list. Bookmark toggles go through addBookmark or deletBookmark,
 * which read the shared infoType and infoId fields that callers set just before each call.
 */
package in.dalmevia.users.legalupdates.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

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
import in.dalmevia.users.legalupdates.adapters.R_adapter_compliance_details;
import in.dalmevia.users.legalupdates.constants.DalmeviaConstants;
import in.dalmevia.users.legalupdates.interfaces.OnNewElementClick;
import in.dalmevia.users.legalupdates.interfaces.OnNewItemClick;
import in.dalmevia.users.legalupdates.modelsclasses.GetMyActsModel;
import in.dalmevia.users.legalupdates.modelsclasses.R_Bookmark_News_Model;
import in.dalmevia.users.legalupdates.modelsclasses.R_Compliance_Model;
import in.dalmevia.users.legalupdates.modelsclasses.R_Explore_Model;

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
 * The activity is handed to the adapter in onCreate, so taps in the list come back here through
 * onNewItemClick and onNewElementClick.
 */
public class R_Show_Compliance_Details extends AppCompatActivity implements OnNewItemClick , OnNewElementClick {
    /**
     * CompId is the id of the compliance currently shown; onNewItemClick replaces it. It is used
     * to leave that compliance out of the list and as the bookmark id. ActID and Email start as
     * empty strings because getOtherCompliance calls trim on them.
     */
    String CompId, getIntentdata, ActID = "", Email = "", AuthToken = "";
    /**
     * Header name that every request's getHeaders pairs with AuthToken.
     */
    public static final String authorization = "Authorization";
    ImageView imgViewBookmark, imgViewShare, imgViewDownload, r_imgViewBackButton;
    Button btnFloatingCounter;
    TextView txtViewUserComplianceShortDesc, txtViewUserComplianceDesc, txtViewUserComplianceSection, txtViewCompPenaltyTitle, txtViewCompLinkTitle;
    TextView txtViewUserComplianceReferenceText, txtViewUserCompliancePenaltyDesc, txtViewUserComplianceSampleLink, txtViewCompDescTitle, txtViewCompRefTitle, txtViewCompSecTitle;
    ScrollView r_scrollViewComplianceDetails;
    String link;
    String fileName;
    int bookmarkFlagIntent;
    GetMyActsModel getMyActsModel;
    R_Bookmark_News_Model r_bookmark_news_model;
    R_Explore_Model r_explore_model;
    /**
     * bookmarkClick mirrors the shown compliance's bookmark state (1 bookmarked, 0 not). setData
     * loads it from the model, and the bookmark icon listener flips it.
     */
    int bookmarkClick = 0, flagB = 0;
    private SharedPreferences R_LoginDetails;
    ArrayList<GetMyActsModel> arrayListUserCompliances;
    /**
     * Backs the adapter directly. It holds the act's compliances except CompId, and onNewItemClick
     * clears it before it is refilled.
     */
    ArrayList<R_Compliance_Model> arrayListCompliance;
    RelativeLayout r_RelativeLayoutOtherCompliances;
    RecyclerView recyclerView;
    ProgressBar progressBarComplianceDetails;
    RecyclerView.LayoutManager layoutManager;
    R_adapter_compliance_details r_adapter_compliance_details;
    R_Compliance_Model r_compliance_model;
    /**
     * Fallbacks used when the preferences lack the keys. With no stored token, DefaultToken is
     * what gets passed to decryptT.
     */
    String DefaultEmail = "No Email", DefaultToken = "Empty Token";
    /**
     * url is overwritten by each request builder. infoType and infoId are the inputs to
     * addBookmark and deletBookmark and must be set before calling them. msg keeps the last server
     * message.
     */
    String url,infoType="",infoId="",msg="";
    /**
     * Created on the first request, shared by all requests, and stopped in onDestroy.
     */
    RequestQueue mRequestQueue;
    RequestQueue requestQueue;
    /**
     * Written only by the response handler in getComplianceReadCount.
     */
    String status="",customer_type="",views="",messageViews="";
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r_compliance_details_activity);
        arrayListUserCompliances = new ArrayList<>();
        R_LoginDetails = getSharedPreferences("r_logindetails", MODE_PRIVATE);
        Email = R_LoginDetails.getString("REmail", DefaultEmail);


        try {
            // If decryptT throws any of the caught exceptions, the error is only printed.
            // AuthToken then keeps its initial empty string, and that value is what every request
            // sends in its Authorization header.
            AuthToken=new ConstantValues().decryptT(R_LoginDetails.getString("RToken", DefaultToken), "DECRYPTION_KEY_PLACEHOLDER");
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
            // GeneralSecurityException is the superclass of the crypto exceptions above, and
            // IOException that of UnsupportedEncodingException. The specific catches must come
            // first, or the compiler rejects them as unreachable.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        txtViewUserComplianceShortDesc = findViewById(R.id.txtViewUserComplianceShortDescription);
        txtViewUserComplianceDesc = findViewById(R.id.txtViewUserComplianceDescription);
        txtViewUserComplianceSection = findViewById(R.id.txtViewUserComplianceSection);
        txtViewUserComplianceReferenceText = findViewById(R.id.txtViewUserComplianceReferenceText);
        txtViewUserCompliancePenaltyDesc = findViewById(R.id.txtViewUserCompliancePenaltyDesc);
        txtViewUserComplianceSampleLink = findViewById(R.id.txtViewUserComplianceSampleFormLink);
        txtViewCompDescTitle = findViewById(R.id.txtViewCompDescTitle);
        txtViewCompSecTitle = findViewById(R.id.txtViewCompSecTitle);
        txtViewCompRefTitle = findViewById(R.id.txtViewCompReferTitle);
        txtViewCompPenaltyTitle = findViewById(R.id.txtViewCompPenaltyTitle);
        txtViewCompLinkTitle = findViewById(R.id.txtViewCompLinkTitle);


        r_scrollViewComplianceDetails = findViewById(R.id.r_scrollViewComplianceDetails);
        r_imgViewBackButton = findViewById(R.id.r_imgViewBackButton);
        imgViewBookmark = findViewById(R.id.r_bookmark);
        imgViewShare = findViewById(R.id.r_imgViewShare);
        r_RelativeLayoutOtherCompliances = findViewById(R.id.r_RelativeLayoutOtherCompliances);
        progressBarComplianceDetails = findViewById(R.id.progressBarComplianceDetails);
        recyclerView = findViewById(R.id.recyclerViewCompliances);

        arrayListCompliance = new ArrayList<>();


        Intent intentdata = getIntent();
        // The "Intent" extra decides which model type is read and which filler method runs:
        // "Search", "Compliance" or "Bookmark". Any other value leaves the fields blank and CompId
        // null.
        getIntentdata = intentdata.getStringExtra("Intent");


        // Only the "Compliance" path goes through setData, which installs the bookmark toggle. The
        // "Bookmark" path shows a green icon with no click handler, and the "Search" path leaves
        // the icon as the layout defines it.
        if (getIntentdata.equals("Search")) {
            ActID = intentdata.getStringExtra("ActId");
            CompId = intentdata.getStringExtra("CompId");
            r_explore_model = (R_Explore_Model) intentdata.getSerializableExtra("Compliance");
            setSearchData();
        } else if (getIntentdata.equals("Compliance")) {
            ActID = intentdata.getStringExtra("ActId");
            CompId = intentdata.getStringExtra("CompId");
            r_compliance_model = (R_Compliance_Model) intentdata.getSerializableExtra("Compliance");
            setData();
        } else if (getIntentdata.equals("Bookmark")) {
            ActID = intentdata.getStringExtra("ActId");
            CompId = intentdata.getStringExtra("CompId");
            // Defaults to 0 when the extra is absent.
            bookmarkFlagIntent = intentdata.getIntExtra("bookmarkFlag", 0);
            r_bookmark_news_model = (R_Bookmark_News_Model) intentdata.getSerializableExtra("Compliance");
            setBookMarkData();
        }


        // A staggered grid with one horizontal row gives a single sideways-scrolling strip. The
        // PagerSnapHelper attached below snaps it so each fling settles on one item.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        arrayListUserCompliances = new ArrayList<>();

        // The adapter gets the same list object that getOtherCompliance fills, so a
        // notifyDataSetChanged call is enough to show new items.
        r_adapter_compliance_details = new R_adapter_compliance_details(arrayListCompliance, R_Show_Compliance_Details.this,R_Show_Compliance_Details.this, R_Show_Compliance_Details.this,CompId);
        recyclerView.setAdapter(r_adapter_compliance_details);

        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        r_imgViewBackButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Starts the asynchronous fetch. Its response arrives on the main thread later and fills
        // the adapter's list.
        getOtherCompliance();
    }

    /**
     * Posts the email and compliance id to the view-count endpoint. Unless the server reports the
     * view limit, it renders the r_compliance_model field through setData; that field is not
     * necessarily the parameter passed in.
     */
    private void getComplianceReadCount(R_Compliance_Model r_compliance_model) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("Email", Email);
        params.put("ComplianceID", r_compliance_model.getComplianceid());

        JSONObject parameters = new JSONObject(params);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, DalmeviaConstants.R_BaseUrl + "/api/v2/compliance/view/count/", parameters, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Each getString throws if its key is missing, and the catch leaves the remaining
                // fields at their earlier values. For example, if "customer type" is absent,
                // status is updated but views and messageViews are not, so the limit check below
                // uses the old message.
                try {
                    status = response.getString("status");
                    customer_type = response.getString("customer type");
                    views = response.getString("view");
                    messageViews = response.getString("msg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Both conditions must hold. A status containing "Fail" with any other message,
                // e.g. {"status":"Fail","msg":"x"}, still falls through to setData.
                if (status.contains("Fail") && messageViews.equals("View limitation over.")) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(R_Show_Compliance_Details.this);
                    dialog.setTitle("Oops..!!!");
                    dialog.setMessage("You have reached your maximum attempts, please upgrade to premium to view all compliances.");
                    dialog.setCancelable(true);
                    dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog alertDialog = dialog.create();
                    alertDialog.show();
                } else {
                    setData();

                }


            }
        }, new Response.ErrorListener() {
            // Network or server errors are ignored here; nothing is shown and setData does not
            // run.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                final Map<String, String> headers = new HashMap<String, String>();
                headers.put(authorization, AuthToken);
                return headers;
            }
        };
        // Uses a 20000 ms timeout and 0 retries, so a POST that times out is not sent a second
        // time. The backoff multiplier only matters when retries happen.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Creates the shared queue on first use; every request builder repeats this check.
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(R_Show_Compliance_Details.this);
        mRequestQueue.add(jsonObjectRequest);
    }

    /**
     * The title fills the short-description view. The bookmark icon is forced visible and green,
     * but only the share button gets a click handler here.
     */
    private void setBookMarkData() {
        txtViewUserComplianceReferenceText.setText(r_bookmark_news_model.getReferencematerialtext());
        txtViewUserCompliancePenaltyDesc.setText(r_bookmark_news_model.getPenaltydescription());
        txtViewUserComplianceShortDesc.setText(r_bookmark_news_model.getTitle());
        txtViewUserComplianceDesc.setText(r_bookmark_news_model.getDescription());
        txtViewUserComplianceSection.setText(r_bookmark_news_model.getSections());
        // Html.fromHtml turns the link markup into spans, and LinkMovementMethod makes those spans
        // respond to taps.
        txtViewUserComplianceSampleLink.setText(Html.fromHtml(r_bookmark_news_model.getSampleformlink()));
        txtViewUserComplianceSampleLink.setMovementMethod(LinkMovementMethod.getInstance());
        imgViewBookmark.setVisibility(View.VISIBLE);
        imgViewBookmark.setImageDrawable(getResources().getDrawable(R.drawable.r_ic_green_bookmark));


        imgViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Title : " + r_bookmark_news_model.getTitle());
                // fromHtml strips the description's markup, and its plain text is appended after
                // the label.
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "\nDescription : " + Html.fromHtml(r_bookmark_news_model.getDescription()));
                view.getContext().startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });

    }

    /**
     * The title view shows getTitle, but the share subject uses getShortdescription.
     */
    private void setSearchData() {
        txtViewUserComplianceReferenceText.setText(r_explore_model.getReferencematerialtext());
        txtViewUserCompliancePenaltyDesc.setText(r_explore_model.getPenaltydescription());
        txtViewUserComplianceShortDesc.setText(r_explore_model.getTitle());
        txtViewUserComplianceDesc.setText(r_explore_model.getDescription());
        txtViewUserComplianceSection.setText(r_explore_model.getSections());
        txtViewUserComplianceSampleLink.setText(Html.fromHtml(r_explore_model.getSampleformlink()));
        txtViewUserComplianceSampleLink.setMovementMethod(LinkMovementMethod.getInstance());
        imgViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Title : " + r_explore_model.getShortdescription());
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "\nDescription : " + Html.fromHtml(r_explore_model.getDescription()));
                view.getContext().startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });


    }

    /**
     * Used for the initial "Compliance" launch and again after each list tap. Each call replaces
     * both listeners, and they read the r_compliance_model field at click time, so they act on
     * whichever compliance is now shown.
     */
    private void setData() {
        txtViewUserComplianceReferenceText.setText(r_compliance_model.getReferencematerialtext());
        txtViewUserCompliancePenaltyDesc.setText(r_compliance_model.getPenaltydescription());
        txtViewUserComplianceShortDesc.setText(r_compliance_model.getShortdescription());
        txtViewUserComplianceDesc.setText(r_compliance_model.getDescription());
        txtViewUserComplianceSection.setText(r_compliance_model.getSections());
        txtViewUserComplianceSampleLink.setText(Html.fromHtml(r_compliance_model.getSampleformlink()));
        txtViewUserComplianceSampleLink.setMovementMethod(LinkMovementMethod.getInstance());

        imgViewBookmark.setVisibility(View.VISIBLE);

        // Values other than 0 or 1 leave the icon as it was.
        bookmarkClick = r_compliance_model.getIsBookmark();

        if (bookmarkClick == 1) {
            imgViewBookmark.setImageDrawable(getResources().getDrawable(R.drawable.r_ic_green_bookmark));
        } else if (bookmarkClick == 0) {
            imgViewBookmark.setImageDrawable(getResources().getDrawable(R.drawable.r_ic_bookmark_circular));
        }


        imgViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Title : " + r_compliance_model.getShortdescription());
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "\nDescription : " + Html.fromHtml(r_compliance_model.getDescription()));
                view.getContext().startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });

        // The icon, bookmarkClick and the model flag change before the request is sent. Nothing in
        // addBookmark or deletBookmark changes them back, whatever the server answers.
        imgViewBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bookmarkClick == 0) {
                    bookmarkClick = 1;
                    imgViewBookmark.setImageResource(R.drawable.r_ic_green_bookmark);
                    r_compliance_model.setIsBookmark(1);
                    infoType = "compliance";
                    // The id sent is CompId, the compliance currently shown at the top.
                    infoId = CompId;
                    addBookmark();
                } else if (bookmarkClick == 1) {
                    bookmarkClick = 0;
                    imgViewBookmark.setImageResource(R.drawable.r_ic_bookmark_circular);
                    r_compliance_model.setIsBookmark(0);
                    infoType = "compliance";
                    infoId = CompId;
                    deletBookmark();
                }
            }
        });
    }

    /**
     * Posts Email and ActId and appends each returned compliance to arrayListCompliance, skipping
     * the one shown above. The list is not cleared here, so a caller that refetches must clear it
     * first, as onNewItemClick does.
     */
    private void getOtherCompliance() {
        progressBarComplianceDetails.setVisibility(View.VISIBLE);
        url = DalmeviaConstants.R_BaseUrl + "/api/v2/compliance/params/";


        Map<String, String> params = new HashMap<String, String>();
        params.put("Email", Email.trim());
        params.put("ActId", ActID.trim());

        JSONObject parameters = new JSONObject(params);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, parameters, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {


                    // If "data" is missing, nothing is added. If an element lacks a key, parsing
                    // stops at that element: if the third lacks "sections", only the first two are
                    // added (minus CompId), and the adapter is still notified below.
                    JSONArray jsonArray = response.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObjectUserCompliance = jsonArray.getJSONObject(i);
                        R_Compliance_Model model = new R_Compliance_Model();
                        model.setComplianceid(jsonObjectUserCompliance.getString("complianceid"));
                        model.setDescription(jsonObjectUserCompliance.getString("description"));
                        model.setActid(jsonObjectUserCompliance.getString("actid"));
                        model.setSections(jsonObjectUserCompliance.getString("sections"));
                        model.setShortdescription(jsonObjectUserCompliance.getString("shortdescription"));
                        model.setPenaltydescription(jsonObjectUserCompliance.getString("penaltydescription"));
                        model.setReferencematerialtext(jsonObjectUserCompliance.getString("referencematerialtext"));
                        model.setSampleformlink(jsonObjectUserCompliance.getString("sampleformlink"));
                        model.setCompliancesampleform(jsonObjectUserCompliance.getString("compliancesampleform"));
                        model.setCompliancesampleformpath(jsonObjectUserCompliance.getString("compliancesampleformpath"));
                        // getInt also accepts a numeric string such as "1", and throws on any
                        // other value.
                        model.setIsBookmark(jsonObjectUserCompliance.getInt("BookMarked"));
                        // the compliance already shown above is left out of the list
                        if (!model.getComplianceid().equals(CompId)) {
                            arrayListCompliance.add(model);
                        }


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The adapter is notified once, after the whole array is read.
                r_adapter_compliance_details.notifyDataSetChanged();
                progressBarComplianceDetails.setVisibility(View.GONE);

                // The section is hidden when nothing is left, for example when the act's only
                // compliance is the one already shown.
                if (arrayListCompliance.isEmpty()) {
                    progressBarComplianceDetails.setVisibility(View.GONE);
                    r_RelativeLayoutOtherCompliances.setVisibility(View.GONE);
                } else {
                    r_RelativeLayoutOtherCompliances.setVisibility(View.VISIBLE);
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the spinner and the whole other-compliances section are hidden.
                progressBarComplianceDetails.setVisibility(View.GONE);
                progressBarComplianceDetails.setVisibility(View.GONE);
                r_RelativeLayoutOtherCompliances.setVisibility(View.GONE);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                final Map<String, String> headers = new HashMap<String, String>();
                headers.put(authorization, AuthToken);
                return headers;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(R_Show_Compliance_Details.this);
        mRequestQueue.add(jsonObjectRequest);
    }


    @Override
    public void onNewItemClick(int position) {
        r_scrollViewComplianceDetails.setSmoothScrollingEnabled(true);
        // Scrolls to the top of the details so the newly chosen compliance's title is in view.
        r_scrollViewComplianceDetails.scrollTo(0, txtViewUserComplianceShortDesc.getTop());
        r_compliance_model = arrayListCompliance.get(position);
        CompId = r_compliance_model.getComplianceid();
        setData();
        arrayListCompliance.clear();
        r_adapter_compliance_details.notifyDataSetChanged();
        getOtherCompliance();
    }

    @Override
    public void onNewElementClick(int pos, int flag) {
        if (flag == 1) {
            arrayListCompliance.get(pos).setIsBookmark(1);
            infoType = "compliance";
            infoId = arrayListCompliance.get(pos).getComplianceid();
            addBookmark();
        } else if (flag == 0) {
            arrayListCompliance.get(pos).setIsBookmark(0);
            infoType = "compliance";
            infoId = arrayListCompliance.get(pos).getComplianceid();
            deletBookmark();
        }

    }


    /**
     * Posts the email, infoType and infoId to the add endpoint. Only the exact success message
     * gets the fixed toast; any other msg is shown as the server sent it.
     */
    private void addBookmark() {

        url = DalmeviaConstants.R_BaseUrl + "/api/v2/addbookmark/";
        Map<String, String> params = new HashMap<String, String>();
        params.put("Email", Email.trim());
        params.put("InfoType", infoType);
        params.put("InfoId", infoId);
        JSONObject parameters = new JSONObject(params);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, parameters, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    // Reads the same "msg" key once for each key in the response. If "msg" is
                    // absent, the exception leaves msg at its previous value, which is then
                    // toasted.
                    for (int i = 0; i < response.length(); i++) {
                        msg = response.getString("msg");
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (response != null) {

                    // Exact, case-sensitive match on the server's success text.
                    if (msg.equals("BookMark Add successfully")) {
                        Toast.makeText(R_Show_Compliance_Details.this, "Bookmark Added Successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(R_Show_Compliance_Details.this, "" + msg, Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                final Map<String, String> headers = new HashMap<String, String>();
                headers.put(authorization, AuthToken);

                return headers;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(R_Show_Compliance_Details.this);
        mRequestQueue.add(jsonObjectRequest);
    }


    /**
     * Mirrors addBookmark against the delete endpoint, reading the same shared infoType and infoId
     * fields.
     */
    private void deletBookmark() {

        url = DalmeviaConstants.R_BaseUrl + "/api/v2/deletebookmark/";
        Map<String, String> params = new HashMap<String, String>();
        params.put("Email", Email.trim());
        params.put("InfoType", infoType);
        params.put("InfoId", infoId);
        JSONObject parameters = new JSONObject(params);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, parameters, new Response.Listener<JSONObject>() {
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

                    // Exact, case-sensitive match on the server's delete success text; anything
                    // else is toasted as received.
                    if (msg.equals("BookMark Delete successfully")) {
                        Toast.makeText(R_Show_Compliance_Details.this, "Bookmark Deleted Successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(R_Show_Compliance_Details.this, "" + msg, Toast.LENGTH_SHORT).show();
                    }
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                final Map<String, String> headers = new HashMap<String, String>();
                headers.put(authorization, AuthToken);

                return headers;
            }
        };
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(R_Show_Compliance_Details.this);
        mRequestQueue.add(jsonObjectRequest);
    }

    @Override
    protected void onDestroy() {
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
        super.onDestroy();
    }


}
