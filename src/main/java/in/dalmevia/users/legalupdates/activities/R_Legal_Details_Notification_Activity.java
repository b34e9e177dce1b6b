/*
 * Shows one legal update opened from a notification and lists the other updates returned with it
 * as related cards. onCreate reads the stored email and decrypted token, sets up the views hidden,
 * and calls getLegalListing with the notification ID from the launch extras. getLegalListing fills
 * the related list, hands one record to setData for the main view, and then calls
 * readLegalNotification to mark it read. Card taps come back through onNewItemClick, which reloads
 * the page for the tapped update. Bookmark and share taps come back through onNewElementClick,
 * which calls addBookmark or deletBookmark. Every request shares one lazily created Volley queue
 * and sends the decrypted token as its header.
 */
package in.dalmevia.users.legalupdates.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import in.dalmevia.users.legalupdates.ConstantValues;
import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.adapters.R_Adapter_Legal_Details;
import in.dalmevia.users.legalupdates.constants.DalmeviaConstants;
import in.dalmevia.users.legalupdates.interfaces.OnNewElementClick;
import in.dalmevia.users.legalupdates.interfaces.OnNewItemClick;
import in.dalmevia.users.legalupdates.modelsclasses.R_Bookmark_News_Model;
import in.dalmevia.users.legalupdates.modelsclasses.R_Explore_Model;
import in.dalmevia.users.legalupdates.modelsclasses.R_Legal_Listing_Model;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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

public class R_Legal_Details_Notification_Activity extends AppCompatActivity implements OnNewElementClick, OnNewItemClick {

    //Header key for the web service
    public static final String authorization = "Authorization";
    /**
     * One-row horizontal staggered grid set in onCreate, so the related cards scroll sideways.
     */
    RecyclerView.LayoutManager layoutManager;
    TextView txtTitle, txtCategories, txtStates, txtAct_Name, txtDate, r_btnRegisterLater;
    WebView webDetails;
    ImageView imgShowDoc, r_imgViewShare, r_imgViewLegalDetails;
    TextView pdf_txt;
    R_Legal_Listing_Model r_legal_listing_model;
    RecyclerView r_recyclerViewLegalDetails;
    TextView r_txtViewRelatedUpdates;
    RelativeLayout r_RelativeLayoutRelatedUpdates;
    View r_viewRelatedLayout;
    NestedScrollView r_scrollViewNestedLegalDetails;
    /**
     * Related updates shown by the adapter. The article in the main view is removed from it, so
     * only the other updates appear as cards; clearing it also clears the cards.
     */
    ArrayList<R_Legal_Listing_Model> arrayLegalListing;
    R_Adapter_Legal_Details r_adapter_legal_details;
    ProgressBar progressBarLegalDetails;
    String ActId, Categories;
    Button r_btnRegisterNow;
    GoogleSignInClient mGoogleSignInClient;
    /**
     * ID of the update in the main view. getLegalListing skips any returned row with this ID, and
     * readLegalNotification sends it as the read ID.
     */
    String legalUpdateID = "";
    /**
     * Last "msg" value from a read or bookmark response, reused by the bookmark toasts.
     */
    String msg = "";
    private SharedPreferences R_LoginDetails;
    private int page_number;
    R_Legal_Listing_Model legal_listing_model;
    String url;
    RequestQueue mRequestQueue;
    R_Explore_Model r_explore_model;
    R_Bookmark_News_Model r_bookmark_news_model;
    /**
     * Type and ID of the card being bookmarked. They are set just before addBookmark or
     * deletBookmark, which copy them into the request body when building it.
     */
    String bookmarkCount = "";
    String infoType = "";
    String infoId = "";

    /**
     * Stay at their initial values until onCreate loads them. If decryption throws, AuthToken
     * stays as it was and is still sent as the header.
     */
    String Email = "";
    String AuthToken = "";
    String DefaultEmail = "No Email";
    String DefaultToken = "Empty Token";
    /**
     * Set to "2" by setData and passed to the compliance screen when the act name is tapped.
     */
    String Flag = "";

    /**
     * Read from preferences with a default of 0. A value of 1 makes every bookmark or share tap
     * show the sign-up dialog instead.
     */
    int flagSkipLogin = 0;
    String iActivityFlag = "";

    /**
     * Sent as NotificationID by getLegalListing. It is first taken from the launch extras and
     * later replaced by the ID of a tapped card.
     */
    String notificationID = "";

    String getIntentdata;

    String description = "";


    /**
     * Loads the login state, binds the views with the document, related and share parts hidden
     * until data arrives, wires the adapter, and starts the first fetch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r_legal_details_layout);

        // The stored token is encrypted, so it is decrypted with ConstantValues before any request
        // uses it.
        R_LoginDetails = getSharedPreferences("r_logindetails", Context.MODE_PRIVATE);
        Email = R_LoginDetails.getString("REmail", DefaultEmail);
        try {
            String encryptedToken = R_LoginDetails.getString("RToken", DefaultToken);
            String PassPhrase = "DECRYPTION_KEY_PLACEHOLDER";
            ConstantValues constantValues = new ConstantValues();
            AuthToken = constantValues.decryptT(encryptedToken, PassPhrase);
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
        flagSkipLogin = R_LoginDetails.getInt("skipLogin", 0);

        // The Google client is built here only so the sign-up dialog can sign the user out.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        arrayLegalListing = new ArrayList<>();

        txtTitle = findViewById(R.id.l_l_title);
        txtCategories = findViewById(R.id.l_l_txtViewCategory);
        txtDate = findViewById(R.id.l_l_Date);
        txtAct_Name = findViewById(R.id.l_l_act_name);
        progressBarLegalDetails = findViewById(R.id.progressBarLegalDetails);
        webDetails = findViewById(R.id.wl_l_details);
        imgShowDoc = findViewById(R.id.r_showdoc);
        pdf_txt = findViewById(R.id.pdf_txt);
        txtStates = findViewById(R.id.l_l_txtStates);
        r_imgViewShare = findViewById(R.id.r_imgViewShare);
        imgShowDoc.setVisibility(View.GONE);
        pdf_txt.setVisibility(View.GONE);
        r_imgViewShare.setVisibility(View.GONE);

        r_imgViewLegalDetails = findViewById(R.id.r_imgViewLegalDetails);
        r_recyclerViewLegalDetails = findViewById(R.id.r_recyclerViewLegalDetails);
        r_scrollViewNestedLegalDetails = findViewById(R.id.r_scrollViewNestedLegalDetails);
        r_txtViewRelatedUpdates = findViewById(R.id.r_txtViewRelatedUpdates);
        r_RelativeLayoutRelatedUpdates = findViewById(R.id.r_RelativeLayoutRelatedUpdates);
        r_viewRelatedLayout = findViewById(R.id.viewRelatedLayout);
        r_viewRelatedLayout.setVisibility(View.GONE);
        r_txtViewRelatedUpdates.setVisibility(View.GONE);
        r_RelativeLayoutRelatedUpdates.setVisibility(View.GONE);

        // Without extras, notificationID keeps its initial value for the first request.
        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                getIntent().getExtras().getString(key);

                notificationID = getIntent().getExtras().getString("NotificationID");
            }
        }


        // The activity is passed as both listener arguments, so card taps and bookmark or share
        // taps come back to onNewItemClick and onNewElementClick.
        r_adapter_legal_details = new R_Adapter_Legal_Details(R_Legal_Details_Notification_Activity.this, arrayLegalListing, this,
                R_Legal_Details_Notification_Activity.this);

        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        r_recyclerViewLegalDetails.setLayoutManager(layoutManager);
        // The pager snap helper makes a horizontal fling settle on one whole card.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(r_recyclerViewLegalDetails);
        r_recyclerViewLegalDetails.setAdapter(r_adapter_legal_details);

        getLegalListing();
    }

    /**
     * Marks the update in legalUpdateID as read for this email by posting IsRead "1". It keeps the
     * reply's message in msg, and a failed request is ignored without notice.
     */
    private void readLegalNotification() {

        Map<String, String> mapReadLegalNotification = new HashMap<>();
        mapReadLegalNotification.put("Email", Email.trim());
        mapReadLegalNotification.put("ID", legalUpdateID);
        mapReadLegalNotification.put("IsRead", "1");


        JSONObject postRequest = new JSONObject(mapReadLegalNotification);
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST,
                DalmeviaConstants.R_BaseUrl + "/api/v2/read/legalupdate/",
                postRequest,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            msg = response.getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(authorization, AuthToken);
                return params;
            }
        };
        // One attempt with a 20-second timeout and no retries. The backoff multiplier does not
        // come into play because the retry count is 0.
        request.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The RequestQueue is created on first use and reused by every request here.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this);
        }
        mRequestQueue.add(request);
    }

    /**
     * Fills the main view from one record and re-registers the document and share listeners. The
     * listeners read the record when tapped, so they always act on the update shown last.
     */
    private void setData(R_Legal_Listing_Model r_legal_listing_model) {

        Flag = "2";

        // The date arrives as month/day/year plus time and is shown as day, short month name and
        // year. If parsing fails, date stays null and the raw text is shown instead.
        final SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
        String dateText = r_legal_listing_model.getDate();
        Date date = null;
        try {
            date = dateFormat.parse(dateText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final String displayDate = date != null ? sdf.format(date) : dateText;

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.placeholder);
        String url = r_legal_listing_model.getImageUrl();

        // Spaces in the image address are escaped for Glide; for example, "a b.png" becomes
        // "a%20b.png". The placeholder drawable shows while the image loads.
        url = url.replace("", "").replace(" ", "%20");
        Glide.with(R_Legal_Details_Notification_Activity.this)
                .setDefaultRequestOptions(requestOptions)
                .load(url)
                .into(r_imgViewLegalDetails);

        txtTitle.setText(r_legal_listing_model.getTitle());
        txtCategories.setText(r_legal_listing_model.getCategories());
        String dailyUpdateStateName = r_legal_listing_model.getDailyUpdateStateName();
        // A null or empty state name is shown as "Central".
        if (dailyUpdateStateName != null && !dailyUpdateStateName.isEmpty()) {
            txtStates.setText(dailyUpdateStateName);
        } else {
            txtStates.setText("Central");
        }
        txtDate.setText(displayDate);

        // With no acts, the act line is hidden. Otherwise it shows the acts after a bold "ACT :"
        // label, underlined, and a tap opens the compliance screen with this record.
        if (r_legal_listing_model.getActs().isEmpty()) {
            txtAct_Name.setVisibility(View.GONE);
        } else {
            txtAct_Name.setVisibility(View.VISIBLE);
            String Acts = r_legal_listing_model.getActs();
            txtAct_Name.setText(Html.fromHtml("<b>" + "ACT :" + "</b>" + " " + Acts));
            txtAct_Name.setPaintFlags(txtAct_Name.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            txtAct_Name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(R_Legal_Details_Notification_Activity.this, R_show_compliance_activity.class);
                    intent.putExtra("MyActs", r_legal_listing_model);
                    intent.putExtra("Flag", Flag);
                    intent.putExtra("Intent", "Legal");
                    startActivity(intent);
                }
            });
        }

        description = r_legal_listing_model.getDescription();
        // The &Oslash; entity is turned into "*" before the encoding step.
        description = description.replace("&Oslash;", "*");
        try {
            // Characters that ASCII cannot encode are shown as "*"
            String encodedDescription = URLEncoder.encode(description.replaceAll("[^\\x00-\\x7F]", "*"), "ascii");
            // Decoding turns the ASCII escapes back into text. For example, "a é" becomes "a *",
            // then "a+*", then "a *". Only the non-ASCII character is lost.
            String decodedDescription = URLDecoder.decode(encodedDescription, "utf-8");
            webDetails.loadDataWithBaseURL("", decodedDescription, "text/html", "utf-8", null);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The document icon, its label and the share icon are shown only when the record has a
        // non-empty document URL.
        String documentUrl = r_legal_listing_model.getURL();

        if (documentUrl != null && !documentUrl.isEmpty()) {
            imgShowDoc.setVisibility(View.VISIBLE);
            pdf_txt.setVisibility(View.VISIBLE);
            r_imgViewShare.setVisibility(View.VISIBLE);
        } else {
            imgShowDoc.setVisibility(View.GONE);
            pdf_txt.setVisibility(View.GONE);
            r_imgViewShare.setVisibility(View.GONE);
        }

        imgShowDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String pdf_url = r_legal_listing_model.getURL();
                Intent intent = new Intent(R_Legal_Details_Notification_Activity.this, R_Show_Documents.class);
                intent.putExtra("path", pdf_url);
                startActivity(intent);
            }
        });

        pdf_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pdf_url = r_legal_listing_model.getURL();
                Intent intent = new Intent(R_Legal_Details_Notification_Activity.this, R_Show_Documents.class);
                intent.putExtra("path", pdf_url);
                startActivity(intent);
            }
        });

        // The share icon passes the document URL to DownloadTask instead of sending a share
        // intent.
        r_imgViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String pdf_url = r_legal_listing_model.getURL();
                DownloadTask downloadTask = new DownloadTask(R_Legal_Details_Notification_Activity.this);
                downloadTask.execute(pdf_url);
            }
        });

    }

    /**
     * Posts the notification ID and builds a record from each entry of the reply's "data" array.
     * It adds each record to the related list unless its ID equals legalUpdateID. The last record
     * parsed becomes the main article. For example, with entries A, B and C and no current ID, C
     * is shown, the list keeps A and B, legalUpdateID becomes C's ID, and C is marked read.
     */
    private void getLegalListing() {

        progressBarLegalDetails.setVisibility(View.VISIBLE);
        url = DalmeviaConstants.R_BaseUrl + "/api/v2/legalupdates/article/";

        Map<String, String> mapGetLegalListing = new HashMap<>();
        mapGetLegalListing.put("NotificationID", notificationID);

        JSONObject postRequest = new JSONObject(mapGetLegalListing);
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST,
                url,
                postRequest,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A missing key in any entry throws JSONException and ends parsing.
                            // Entries already added stay in the list, and setData is not reached.
                            JSONArray jsonArray = response.getJSONArray("data");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject hit = jsonArray.getJSONObject(i);

                                legal_listing_model = new R_Legal_Listing_Model();

                                legal_listing_model.setId(hit.getString("id"));
                                legal_listing_model.setTitle(hit.getString("title"));
                                legal_listing_model.setCategories(hit.getString("Categories"));
                                legal_listing_model.setActs(hit.getString("Acts"));
                                legal_listing_model.setActId(hit.getString("ActId"));
                                legal_listing_model.setDate(hit.getString("date"));
                                legal_listing_model.setDailyUpdateStateName(hit.getString("DailyUpdateStateName"));
                                legal_listing_model.setDescription(hit.getString("description"));
                                legal_listing_model.setImageUrl(hit.getString("ImageUrl"));
                                legal_listing_model.setURL(hit.getString("URL"));

                                if (!legal_listing_model.getId().equals(legalUpdateID)) {
                                    arrayLegalListing.add(legal_listing_model);
                                }
                            }
                            // An empty array leaves the main view, legalUpdateID and the read
                            // state as they were.
                            if (jsonArray.length() > 0) {
                                setData(legal_listing_model);
                                // Removing the shown record keeps it out of the related cards. If
                                // it had been skipped because its ID matched, this removal changes
                                // nothing.
                                arrayLegalListing.remove(legal_listing_model);
                                legalUpdateID = legal_listing_model.getId();
                                readLegalNotification();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // These steps run after success or a parse failure, so the spinner always
                        // stops and the related section shows only when the list has entries.
                        progressBarLegalDetails.setVisibility(View.GONE);

                        r_adapter_legal_details.notifyDataSetChanged();

                        if (arrayLegalListing.isEmpty()) {
                            r_txtViewRelatedUpdates.setVisibility(View.GONE);
                            r_RelativeLayoutRelatedUpdates.setVisibility(View.GONE);
                        } else {
                            r_txtViewRelatedUpdates.setVisibility(View.VISIBLE);
                            r_RelativeLayoutRelatedUpdates.setVisibility(View.VISIBLE);
                        }
                    }

                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error only the spinner is hidden, and the page keeps what
                        // it already showed.
                        progressBarLegalDetails.setVisibility(View.GONE);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(authorization, AuthToken);
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this);
        }
        mRequestQueue.add(request);
    }

    /**
     * Scrolls back to the top, shows the tapped card at once, and then fetches again with that
     * card's ID as the notification ID. The list is cleared first so the reply builds the related
     * cards from scratch.
     */
    @Override
    public void onNewItemClick(int position) {
        r_scrollViewNestedLegalDetails.setSmoothScrollingEnabled(true);
        r_scrollViewNestedLegalDetails.scrollTo(0, r_imgViewLegalDetails.getTop());

        r_legal_listing_model = arrayLegalListing.get(position);
        setData(r_legal_listing_model);

        // Setting legalUpdateID before the fetch makes getLegalListing leave the tapped update out
        // of the new related list.
        legalUpdateID = r_legal_listing_model.getId();
        notificationID = legalUpdateID;

        arrayLegalListing.clear();
        r_adapter_legal_details.notifyDataSetChanged();

        getLegalListing();
    }

    /**
     * A flag of 1 adds a bookmark, 0 removes one and 2 shares the card as text. Any other flag
     * does nothing. Signed-out users who skipped login only get the sign-up dialog.
     */
    @Override
    public void onNewElementClick(int position, int flag) {
        if (flagSkipLogin == 1) {
            alertDialogSkipLogin();
        } else {
            if (flag == 1) {
                // The card's bookmark state is changed locally before the request and is
                // reverted if the request fails.
                arrayLegalListing.get(position).setIsBookmark(1);
                infoType = "legalupdate";
                infoId = arrayLegalListing.get(position).getId();
                addBookmark();
            } else if (flag == 0) {
                arrayLegalListing.get(position).setIsBookmark(0);
                infoType = "legalupdate";
                infoId = arrayLegalListing.get(position).getId();
                deletBookmark();
            } else if (flag == 2) {

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");

                // The shared text holds the act names and the description with its HTML tags
                // removed by Html.fromHtml.
                share.putExtra(Intent.EXTRA_SUBJECT, "Title : " + arrayLegalListing.get(position).getTitle());
                String details = getString(R.string.Share_Act) + arrayLegalListing.get(position).getActs() + "\nDescription : " +
                        Html.fromHtml(arrayLegalListing.get(position).getDescription());
                share.putExtra(Intent.EXTRA_TEXT, details);

                startActivity(Intent.createChooser(share, "Share via"));
            }
        }
    }

    //Add Bookmark
    private void addBookmark() {
        url = DalmeviaConstants.R_BaseUrl + "/api/v2/addbookmark/";
        Map<String, String> mapAdd_Bookmark = new HashMap<>();
        mapAdd_Bookmark.put("Email", Email.trim());
        mapAdd_Bookmark.put("InfoType", infoType);
        mapAdd_Bookmark.put("InfoId", infoId);

        // The body copies infoId when the request is built. The error handler reads the ID back
        // from this map, so a later tap that changes infoId cannot redirect the rollback.
        JSONObject postRequest = new JSONObject(mapAdd_Bookmark);
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST,
                url,
                postRequest,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Each pass reads the same "msg" key. If the key is missing, the
                            // exception is logged and the toast repeats the earlier msg.
                            for (int i = 0; i < response.length(); i++) {
                                msg = response.getString("msg");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (response != null) {
                            Toast.makeText(R_Legal_Details_Notification_Activity.this, msg + "", Toast.LENGTH_SHORT).show();
                        }
                    }

                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Rolls the card back to not bookmarked (0) and shows a failure toast.
                        bookmarkFailed(mapAdd_Bookmark.get("InfoId"), 0, "Could not add bookmark");
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(authorization, AuthToken);
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this);
        }
        mRequestQueue.add(request);
    }

    //Delete Bookmark
    private void deletBookmark() {
        url = DalmeviaConstants.R_BaseUrl + "/api/v2/deletebookmark/";
        Map<String, String> mapDelet_Bookmark = new HashMap<>();
        mapDelet_Bookmark.put("Email", Email.trim());
        mapDelet_Bookmark.put("InfoType", infoType);
        mapDelet_Bookmark.put("InfoId", infoId);

        // Built like addBookmark's request, but on failure it sets the flag back to bookmarked
        // (1).
        JSONObject postRequest = new JSONObject(mapDelet_Bookmark);
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST,
                url,
                postRequest,
                new Response.Listener<JSONObject>() {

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
                            Toast.makeText(R_Legal_Details_Notification_Activity.this, msg + "", Toast.LENGTH_SHORT).show();
                        }
                    }

                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        bookmarkFailed(mapDelet_Bookmark.get("InfoId"), 1, "Could not delete bookmark");
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(authorization, AuthToken);
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this);
        }
        mRequestQueue.add(request);
    }

    /**
     * Offers the signed-out user a choice between signing up now and dismissing the dialog.
     */
    private void alertDialogSkipLogin() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.r_lay_signup_dialog, null);
        builder.setView(view);
        final AlertDialog dialog = builder.show();
        dialog.setCancelable(true);
        dialog.show();

        r_btnRegisterNow = view.findViewById(R.id.r_btnRegisterNow);
        r_btnRegisterLater = view.findViewById(R.id.r_btnRegisterLater);

        r_btnRegisterNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the preferences with commit writes them synchronously before both
                // sign-ins are ended. This removes the skip-login flag and the stored token.
                SharedPreferences.Editor editor = R_LoginDetails.edit();
                editor.clear();
                editor.commit();

                LoginManager.getInstance().logOut();
                mGoogleSignInClient.signOut();

                Intent intent = new Intent(R_Legal_Details_Notification_Activity.this, R_Login_Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // CLEAR_TASK with NEW_TASK starts the login screen as the only activity in a new
                // task, so Back cannot return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }
        });
        r_btnRegisterLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Back opens the dashboard with CLEAR_TOP instead of finishing. If the dashboard is already in
     * the stack, this activity and anything above the dashboard are closed.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(R_Legal_Details_Notification_Activity.this, R_DashboardHome_Menu_Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


    /** A failed bookmark request sets the row's flag back and says so. */
    private void bookmarkFailed(String id, int isBookmark, String text) {
        // Resets every row with a matching ID, so duplicates in the list are all rolled back, and
        // then redraws the cards.
        for (R_Legal_Listing_Model model : arrayLegalListing) {
            if (model.getId().equals(id)) {
                model.setIsBookmark(isBookmark);
            }
        }
        r_adapter_legal_details.notifyDataSetChanged();
        Toast.makeText(R_Legal_Details_Notification_Activity.this, text, Toast.LENGTH_SHORT).show();
    }
}
