/*
 * Shows one legal update in full, with a horizontal strip of related updates below it that snaps
 * to one item at a time. onCreate decides where the main update comes from. A link's data URI
 * gives an id that is fetched by POST. Otherwise a serialized model arrives under the "Intent"
 * extra value "Search", "Legal" or "Bookmark". Each path fills the header, the WebView and the
 * document controls, then requests the article's document record, and onCreate always ends by
 * requesting the category listing. Every request shares one lazily created Volley queue and sends
 * the decrypted stored token as its Authorization header, except the document request, which adds
 * no headers. arrayLegalListing is the single list shared by the adapter, the listing callbacks
 * and the bookmark handlers.
 */
package in.dalmevia.users.legalupdates.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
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
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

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

/**
 * Implements both adapter callbacks. onNewItemClick swaps in a related item as the main update,
 * and onNewElementClick handles bookmark and share actions on a related row.
 */
public class R_Legal_Details_Activity extends AppCompatActivity implements OnNewElementClick, OnNewItemClick {

    Toolbar toolbar;
    Button r_btnRegisterNow;
    TextView r_btnRegisterLater;
    /**
     * Private preferences file "r_logindetails" holding the email, the encrypted token and the
     * skipLogin flag; the sign-up dialog clears every key in it.
     */
    private SharedPreferences R_LoginDetails;
    /**
     * Sent trimmed as the "Categories" body field by getLegalListing. It stays empty on the link
     * path, so the listing request there carries an empty filter.
     */
    String Categories = "";
    /**
     * Id of the update in the header. Both listing callbacks skip rows with this id, and
     * onNewItemClick replaces it before asking for a new listing.
     */
    String legalUpdateID = "";
    String getIntentdata = "";
    String ActId = "";
    /**
     * Last "msg" string read from a reply. It is shared by the read, add-bookmark and
     * delete-bookmark callbacks, so a reply without "msg" leaves the previous value in place.
     */
    String msg = "";
    String bookmarkCount = "";
    String infoType = "";
    /**
     * Set by onNewElementClick just before addBookmark or deletBookmark builds its body. Only
     * infoId is sent, since both builders write the literal "legalupdate" as InfoType.
     */
    String infoId = "";
    /**
     * Falls back to "No Email" when no email is stored; that text is then sent as Email in every
     * request body.
     */
    String Email = "";
    /**
     * Stays "" if decryption throws, and requests then go out with an empty Authorization header
     * value.
     */
    String AuthToken = "";
    String DefaultEmail = "No Email";
    String DefaultToken = "Empty Token";
    /**
     * Records the source of the main update: "1" search, "2" legal list, "3" bookmark, "4" link.
     * It is passed to the act screen as the "Flag" extra and read by onBackPressed.
     */
    String Flag = "";
    /**
     * 1 means the user skipped login. Every related-row action, including share, then opens the
     * sign-up dialog instead of running.
     */
    int flagSkipLogin = 0;
    /**
     * Filled only on the Legal path from the "iActivity" extra; onBackPressed compares it with
     * "search".
     */
    String iActivityFlag = "";
    TextView pdf_txt;

    ImageView imgShowDoc;
    ImageView r_imgViewShare;
    ImageView r_imgViewLegalDetails;
    RecyclerView r_recyclerViewLegalDetails;
    NestedScrollView r_scrollViewNestedLegalDetails;
    TextView r_txtViewRelatedUpdates;
    RelativeLayout r_RelativeLayoutRelatedUpdates;
    R_Explore_Model r_explore_model;
    /**
     * Main update for setData. The link reply overwrites it once per parsed row, and
     * onNewItemClick replaces it with the tapped row.
     */
    R_Legal_Listing_Model r_legal_listing_model;
    /**
     * Scratch model reused by each iteration of getLegalListing's parse loop.
     */
    R_Legal_Listing_Model legal_listing_model;
    R_Bookmark_News_Model r_bookmark_news_model;
    WebView webDetails;
    TextView txtTitle;
    TextView txtCategories;
    TextView txtDate;
    TextView txtAct_Name;
    LinearLayout mLinearLayoutLegalDetailAct;
    TextView txtStates;
    ProgressBar progressBarLegalDetails;
    R_Adapter_Legal_Details r_adapter_legal_details;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Same instance the adapter holds, so it is only changed in place and followed by
     * notifyDataSetChanged. Both listing replies append to it, and onNewItemClick clears it.
     */
    ArrayList<R_Legal_Listing_Model> arrayLegalListing;
    public static final String authorization = "Authorization";
    /**
     * Shared by the request builders, each of which overwrites it before building its own request.
     */
    String url;
    /**
     * Created by whichever request method runs first and reused by the others; onDestroy stops it.
     */
    RequestQueue mRequestQueue;
    /**
     * Description HTML of the main update after "&Oslash;" has become '*'; each set*Data method
     * overwrites it.
     */
    String currentDescription = "";
    GoogleSignInClient mGoogleSignInClient;

    private Button btnViewDoc;
    private LinearLayout llViewDocument;
    private int page_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r_legal_details_layout);
        //Toolbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        llViewDocument = findViewById(R.id.llViewDocument);
        btnViewDoc = findViewById(R.id.btnViewDoc);
        // getSupportActionBar returns the toolbar only after setSupportActionBar above. Turning
        // the title off leaves the layout's own title views as the only title text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The navigation icon runs the same branching as the system back key, including
                // the dashboard route for link-opened screens.
                onBackPressed();
            }
        });

        R_LoginDetails = getSharedPreferences("r_logindetails",MODE_PRIVATE);
        Email = R_LoginDetails.getString("REmail",DefaultEmail);
        try {
            // decryptT turns the stored RToken, or the "Empty Token" default when none is stored,
            // into the header value. Any caught exception only prints a trace and leaves AuthToken
            // as "".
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
        // Default 0 means a normal login; only the value 1 is treated as skipped.
        flagSkipLogin = R_LoginDetails.getInt("skipLogin",0);
        // The Google sign-in client is built here only so the sign-up dialog's register button can
        // sign the user out.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(R_Legal_Details_Activity.this, gso);

        // Must exist before the adapter is built at the end of onCreate and before any listing
        // reply appends to it.
        arrayLegalListing = new ArrayList<>();
        txtTitle = findViewById(R.id.l_l_title);
        txtCategories = findViewById(R.id.l_l_txtViewCategory);
        txtDate = findViewById(R.id.l_l_Date);
        txtAct_Name = findViewById(R.id.l_l_act_name);
        mLinearLayoutLegalDetailAct = findViewById(R.id.layout_ACT_Legal_details);
        progressBarLegalDetails = findViewById(R.id.progressBarLegalDetails);
        webDetails = findViewById(R.id.wl_l_details);
        webDetails.getSettings().setAllowContentAccess(true);
        // JavaScript is enabled for the description HTML loaded by the set*Data methods.
        webDetails.getSettings().setJavaScriptEnabled(true);
        imgShowDoc = findViewById(R.id.r_showdoc);
        r_imgViewShare = findViewById(R.id.r_imgViewShare);
        pdf_txt = findViewById(R.id.pdf_txt);
        txtStates = findViewById(R.id.l_l_txtStates);
        // All three document controls start hidden; a set*Data method shows them only when the
        // model has a non-empty document URL.
        imgShowDoc.setVisibility(View.GONE);
        r_imgViewShare.setVisibility(View.GONE);
        pdf_txt.setVisibility(View.GONE);

        r_imgViewLegalDetails = findViewById(R.id.r_imgViewLegalDetails);
        r_recyclerViewLegalDetails = findViewById(R.id.r_recyclerViewLegalDetails);
        r_scrollViewNestedLegalDetails = findViewById(R.id.r_scrollViewNestedLegalDetails);
        r_txtViewRelatedUpdates = findViewById(R.id.r_txtViewRelatedUpdates);
        r_RelativeLayoutRelatedUpdates = findViewById(R.id.r_RelativeLayoutRelatedUpdates);

        //DynamicLink
        if (getIntent().getData()!=null) {
            Uri myUri = getIntent().getData();
            // The main update is loaded using this query parameter read directly from the intent
            // data, not from the link that getDyanamicLink resolves.
            legalUpdateID = getIntent().getData().getQueryParameter("id");
            getDyanamicLink();
            Categories ="";
        // The link reply later calls setData, which overwrites this "4" with "2".
        Flag = "4";
        // Volley delivers replies on the main thread, which is busy until onCreate returns. The
        // adapter assigned further down therefore exists before this callback calls
        // notifyDataSetChanged.
        getLegalListingForLink();//get Legal Data by Email and legalupdate_ID

        getDocumentsListing(legalUpdateID);

        }
        else {
            //Get Intent from others
            Intent myIntent = getIntent();
            // Any value other than the three handled ones loads no main update; only the listing
            // and the adapter are set up.
            String myIntentScreen = myIntent.getStringExtra("Intent");
            getIntentdata = myIntentScreen == null ? "" : myIntentScreen;
            if (getIntentdata.equals("Search")) {
                Flag = "1";
                // The serialized extra must be of the model type for its source; each branch casts
                // it to a different class.
                r_explore_model = (R_Explore_Model) myIntent.getSerializableExtra("legal_Listing_details");
                legalUpdateID = r_explore_model.getId();//get reg_update_ID
                Categories = r_explore_model.getCategory();//get Category
                // ActId is read only on the search path.
                ActId = r_explore_model.getActId();
                setSearchData();
                getDocumentsListing(legalUpdateID);
            } else if (getIntentdata.equals("Legal")) {
                Flag = "2";
                iActivityFlag = myIntent.getStringExtra("iActivity");
                r_legal_listing_model = (R_Legal_Listing_Model) myIntent.getSerializableExtra("legal_Listing_details");
                legalUpdateID = r_legal_listing_model.getId();//get reg_update_ID
                Categories = r_legal_listing_model.getCategories();//get Category
               setData();//set Data
                // Only the Legal path tells the server that the update has been read.
                readLegalNotification(); // mark legal update as read
                getDocumentsListing(legalUpdateID);

            } else if (getIntentdata.equals("Bookmark")) {
                Flag = "3";
                r_bookmark_news_model = (R_Bookmark_News_Model) myIntent.getSerializableExtra("legal_Listing_details");
                legalUpdateID = r_bookmark_news_model.getId();//get reg_update_ID
                Categories = r_bookmark_news_model.getCategory();//get Category
                setBookmarkData();
                getDocumentsListing(legalUpdateID);
            }

        }

        // The activity is passed as the context and again in both listener roles.
        r_adapter_legal_details = new R_Adapter_Legal_Details(R_Legal_Details_Activity.this, arrayLegalListing, R_Legal_Details_Activity.this,this);

        // One span with horizontal orientation gives a single row. PagerSnapHelper then settles
        // each fling on exactly one card, so the strip pages like a carousel.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        r_recyclerViewLegalDetails.setLayoutManager(layoutManager);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(r_recyclerViewLegalDetails);
        r_recyclerViewLegalDetails.setAdapter(r_adapter_legal_details);

     // Runs for every path. On the link path this is a second listing request, and both replies
     // append rows to the same list in whatever order they arrive.
     getLegalListing();//get Legal Updates

    }

    /**
     * Posts Email and id to the deep-linking endpoint and parses the "data" array. Rows whose id
     * differs from the requested one go to the related list. After the loop r_legal_listing_model
     * holds the last row parsed, and setData shows it as the main update.
     */
    private void getLegalListingForLink() {
        progressBarLegalDetails.setVisibility(View.VISIBLE);
        url = DalmeviaConstants.R_BaseUrl + "/api/v2/deeplinking/updates/";
        final Map<String, String> msgMap = new HashMap<String, String>();
        msgMap.put("Email", Email);
        msgMap.put("id", legalUpdateID);

        // The map becomes the body {"Email": ..., "id": ...}; both values are sent untrimmed.
        JSONObject parameters = new JSONObject(msgMap);
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, parameters, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // A reply without a "data" array throws here. The catch below then skips the
                    // loop, but the progress bar is still hidden and the list is still checked for
                    // emptiness.
                    JSONArray jsonarray = response.getJSONArray("data");

                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonLegalUpdate = jsonarray.getJSONObject(i);
                        r_legal_listing_model = new R_Legal_Listing_Model();
                        r_legal_listing_model.setId(jsonLegalUpdate.getString("id"));
                        r_legal_listing_model.setTitle(jsonLegalUpdate.getString("title"));
                        r_legal_listing_model.setCategories(jsonLegalUpdate.getString("Categories"));
                        r_legal_listing_model.setActs(jsonLegalUpdate.getString("Acts"));
                        r_legal_listing_model.setActId(jsonLegalUpdate.getString("ActId"));
                        r_legal_listing_model.setDate(jsonLegalUpdate.getString("date"));
                        r_legal_listing_model.setDailyUpdateStateName(jsonLegalUpdate.getString("DailyUpdateStateName"));
                        r_legal_listing_model.setDescription(jsonLegalUpdate.getString("description"));
                        // BookMarked is read as an int and drives the row's bookmark icon state in
                        // the adapter.
                        r_legal_listing_model.setIsBookmark(jsonLegalUpdate.getInt("BookMarked"));
                        r_legal_listing_model.setImageUrl(jsonLegalUpdate.getString("ImageUrl"));
                        r_legal_listing_model.setURL(jsonLegalUpdate.getString("URL"));
                        if (!r_legal_listing_model.getId().equals(legalUpdateID)) {
                            arrayLegalListing.add(r_legal_listing_model);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The progress bar is shared by every request started in onCreate, so the first
                // listing reply to arrive hides it.
                progressBarLegalDetails.setVisibility(View.GONE);
                    r_adapter_legal_details.notifyDataSetChanged();


                Log.e("Legal_Listing", "Response:" + response);
                // Both the label and the strip container are hidden when no related rows are
                // present, including after a parse failure.
                if (arrayLegalListing.isEmpty()) {
                    r_txtViewRelatedUpdates.setVisibility(View.GONE);
                    r_RelativeLayoutRelatedUpdates.setVisibility(View.GONE);
                }
                else {
                    r_txtViewRelatedUpdates.setVisibility(View.VISIBLE);
                    r_RelativeLayoutRelatedUpdates.setVisibility(View.VISIBLE);
                }
                // Stays null when the data array is empty on a fresh link screen, so the header is
                // then left unfilled.
                if (r_legal_listing_model != null) {
                    setData();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                progressBarLegalDetails.setVisibility(View.GONE);

            }
        }) {
            // Adds the decrypted token under the "Authorization" key; this override is repeated in
            // each authenticated request.
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(authorization, AuthToken);
                return headers;
            }
        }

                ;
        // Each request gets a 20000 ms timeout and zero retries, so a slow reply reaches the error
        // listener once, after about 20 seconds.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Whichever request method runs first creates the queue, and later calls reuse it.
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(this);
        mRequestQueue.add(jsObjRequest);

    }

    /**
     * Posts Email, ID and IsRead "1" for the current update. The reply's "msg" is stored but never
     * shown, and the error listener does nothing, so failures go unnoticed.
     */
    private void readLegalNotification() {

        final Map<String, String> msgMap = new HashMap<String, String>();
        msgMap.put("Email",Email.trim());
        msgMap.put("ID", legalUpdateID);
        msgMap.put("IsRead","1");
        JSONObject parameters = new JSONObject(msgMap);
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, DalmeviaConstants.R_BaseUrl + "/api/v2/read/legalupdate/", parameters, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    msg = response.getString("msg");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(authorization, AuthToken);
                return headers;
            }
        };

        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(this);
        mRequestQueue.add(jsObjRequest);
    }

    /**
     * Fills the header, description and document controls from the explore model. It works like
     * setData, except that Flag is left as "1" and the share icon downloads the document instead
     * of building a link.
     */
    private void setSearchData() {
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        // The server date in pattern MM/dd/yyyy HH:mm:ss is shown as dd MMM yyyy with English
        // month abbreviations. If parsing fails, the raw string is shown unchanged.
        SimpleDateFormat inputFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
        String inputText = r_explore_model.getDate();
        Date date = null;
        try {
            date = inputFormat.parse(inputText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String outputText = date != null ? outputFormat.format(date) : inputText;

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.placeholder);
        String url = r_explore_model.getImage_url().replace("", "");
        // Spaces are percent-encoded so Glide gets a usable URL; for example "a b.png" becomes
        // "a%20b.png".
        url = url.replace(" ", "%20");
        Glide.with(this)
                .setDefaultRequestOptions(requestOptions)
                .load(url)
                .into(r_imgViewLegalDetails);

        txtTitle.setText(r_explore_model.getTitle());
        txtCategories.setText(r_explore_model.getCategory());
        String getStateName=r_explore_model.getDailyUpdateStateName();
        // A null or empty state name falls back to "Central".
        if (!(getStateName == null||getStateName.isEmpty())){
            txtStates.setText(getStateName);
        }
        else {
            txtStates.setText("Central");
        }

        txtDate.setText(outputText);
        // An empty Acts string hides both the act row and its text.
        if (r_explore_model.getActs().isEmpty()){
            mLinearLayoutLegalDetailAct.setVisibility(View.GONE);
            txtAct_Name.setVisibility(View.GONE);
        }else {
            mLinearLayoutLegalDetailAct.setVisibility(View.VISIBLE);
            txtAct_Name.setVisibility(View.VISIBLE);
            // Acts may contain HTML, so it is parsed for display, and it is underlined to show
            // that it can be tapped.
            txtAct_Name.setText(Html.fromHtml(r_explore_model.getActs()));//Act name
            txtAct_Name.setPaintFlags(txtAct_Name.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            txtAct_Name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(R_Legal_Details_Activity.this, R_show_compliance_activity.class);
                    // Tapping the act opens the compliance screen with the whole model as
                    // "MyActs", the current Flag, and "Intent" set to "Legal".
                    intent.putExtra("MyActs", r_explore_model);
                    intent.putExtra("Flag", Flag);
                    intent.putExtra("Intent", "Legal");
                    startActivity(intent);

                }
            });
        }
        currentDescription = r_explore_model.getDescription().replace("&Oslash;", "*");
        try {
            // Same ASCII round trip as in setData: characters outside ASCII reach the page as '*'.
            String encodedDescription = URLEncoder.encode(currentDescription.replaceAll("[^\\x00-\\x7F]", "*"),"ascii");
            String decodedDescription= URLDecoder.decode(encodedDescription,"utf-8");
            // The HTML is loaded with an empty base URL and no history URL, declared as text/html
            // in UTF-8.
            webDetails.loadDataWithBaseURL("", decodedDescription,"text/html", "utf-8", null );
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        webDetails.getSettings().setDefaultTextEncodingName("utf-8");
        //CHROME CLIENT SETTINGS
        webDetails.setWebChromeClient(new WebChromeClient(){
        });
        //CLIENT SETTINGS
        webDetails.setWebViewClient(new WebViewClient(){
        });
        //Document URL
        String docUrl = r_explore_model.getURL();
        Log.d("url", String.valueOf(docUrl));
        // A null or empty document URL hides the document icon, its label and the share icon
        // together, because sharing here needs the document.
        if (docUrl==null||docUrl.isEmpty()) {
            imgShowDoc.setVisibility(View.GONE);
            pdf_txt.setVisibility(View.GONE);
            r_imgViewShare.setVisibility(View.GONE);
        } else {
            imgShowDoc.setVisibility(View.VISIBLE);

            pdf_txt.setVisibility(View.VISIBLE);
            r_imgViewShare.setVisibility(View.VISIBLE);
        }
        // The icon and the text label open the same document viewer with the URL under "path".
        imgShowDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String docurl = r_explore_model.getURL();
                Intent pdfViewIntent = new Intent(R_Legal_Details_Activity.this, R_Show_Documents.class);
                pdfViewIntent.putExtra("path", docurl);
                startActivity(pdfViewIntent);
            }
        });

        pdf_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String docurl = r_explore_model.getURL();
                Log.d("legarurl",docurl);
                Intent pdfViewIntent = new Intent(R_Legal_Details_Activity.this, R_Show_Documents.class);
                pdfViewIntent.putExtra("path", docurl);
                startActivity(pdfViewIntent);
            }
        });
        r_imgViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String docurl = r_explore_model.getURL();
                // On this path, share hands the document URL to DownloadTask instead of creating a
                // dynamic link.
                new DownloadTask(R_Legal_Details_Activity.this).execute(docurl);
            }
        });

    }

    /**
     * Fills the header, description and document controls from r_legal_listing_model, which must
     * be set first. It is called by the Legal path, the link reply and onNewItemClick.
     */
    private void setData() {
        // Flag is forced to "2" here. After a linked update (Flag "4") is shown, or a related
        // update is opened, the act screen sees "2".
        Flag = "2";
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        SimpleDateFormat inputFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
        // Same date conversion as in setSearchData; unparseable input is shown raw.
        String inputText = r_legal_listing_model.getDate();
        Date date = null;
        try {
            date = inputFormat.parse(inputText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String outputText = date != null ? outputFormat.format(date) : inputText;

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.placeholder);
        String url = r_legal_listing_model.getImageUrl().replace("", "");
        url = url.replace(" ", "%20");
        Glide.with(this)
                .setDefaultRequestOptions(requestOptions)
                .load(url)
                .into(r_imgViewLegalDetails);

        txtTitle.setText(r_legal_listing_model.getTitle());
        txtCategories.setText(r_legal_listing_model.getCategories());
        String getStateName=r_legal_listing_model.getDailyUpdateStateName();
        if (!(getStateName == null||getStateName.isEmpty())){
            txtStates.setText(getStateName);
        }
        else {
            txtStates.setText("Central");
        }

        txtDate.setText(outputText);
        if (r_legal_listing_model.getActs().isEmpty()){
            mLinearLayoutLegalDetailAct.setVisibility(View.GONE);
            txtAct_Name.setVisibility(View.GONE);
        }else {
            mLinearLayoutLegalDetailAct.setVisibility(View.VISIBLE);
            txtAct_Name.setVisibility(View.VISIBLE);
            txtAct_Name.setText(Html.fromHtml(r_legal_listing_model.getActs()));//Act name
            txtAct_Name.setPaintFlags(txtAct_Name.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            txtAct_Name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(R_Legal_Details_Activity.this, R_show_compliance_activity.class);
                    // Flag here is always "2", because setData assigns it at its start.
                    intent.putExtra("MyActs", r_legal_listing_model);
                    intent.putExtra("Flag", Flag);
                    intent.putExtra("Intent", "Legal");
                    startActivity(intent);

                }
            });
        }
        // The "&Oslash;" entity becomes '*' before encoding, so it renders the same as the
        // characters replaced by the round trip below.
        currentDescription = r_legal_listing_model.getDescription().replace("&Oslash;", "*");

        try {
            // Characters that ASCII cannot encode become '*' before encoding, and a literal '?'
            // survives as %3F. Decoding back gives, for example, "a é?" -> "a+*%3F" -> "a *?".
            // Spaces survive because the decoder turns '+' back into a space.
            String encodedDescription = URLEncoder.encode(currentDescription.replaceAll("[^\\x00-\\x7F]", "*"),"ascii");
            String decodedDescription= URLDecoder.decode(encodedDescription,"utf-8");
            webDetails.loadDataWithBaseURL("", decodedDescription,"text/html", "utf-8", null );
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        webDetails.getSettings().setDefaultTextEncodingName("utf-8");
        //CHROME CLIENT SETTINGS
        webDetails.setWebChromeClient(new WebChromeClient(){

        });
        //CLIENT SETTINGS
        webDetails.setWebViewClient(new WebViewClient(){
        });
        //Document URL
        String docUrl = r_legal_listing_model.getURL();
        // Same null-or-empty check as the other fill methods; the three document controls are
        // shown or hidden together.
        if (docUrl==null||docUrl.isEmpty()) {
            imgShowDoc.setVisibility(View.GONE);
            pdf_txt.setVisibility(View.GONE);
            r_imgViewShare.setVisibility(View.GONE);
        } else {
            imgShowDoc.setVisibility(View.VISIBLE);

            pdf_txt.setVisibility(View.VISIBLE);
            r_imgViewShare.setVisibility(View.VISIBLE);
        }
        imgShowDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String docurl = r_legal_listing_model.getURL();
                Intent pdfViewIntent = new Intent(R_Legal_Details_Activity.this, R_Show_Documents.class);
                pdfViewIntent.putExtra("path", docurl);
                startActivity(pdfViewIntent);
            }
        });
        pdf_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String docurl = r_legal_listing_model.getURL();
                Log.d("legarurl",docurl);
                Intent pdfViewIntent = new Intent(R_Legal_Details_Activity.this, R_Show_Documents.class);
                pdfViewIntent.putExtra("path", docurl);
                startActivity(pdfViewIntent);
            }
        });
        r_imgViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String docurl = r_legal_listing_model.getURL();
                // Share on this path builds a Firebase dynamic link for the current model.
                getDeepLink(r_legal_listing_model);
            }
        });

    }

    /**
     * Fills the screen from the bookmark model. Flag is left as "3", and share downloads the
     * document like the search path does.
     */
    private void setBookmarkData() {
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        SimpleDateFormat inputFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
        String inputText = r_bookmark_news_model.getDate();
        Date date = null;
        try {
            date = inputFormat.parse(inputText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String outputText = date != null ? outputFormat.format(date) : inputText;

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.placeholder);
        String url = r_bookmark_news_model.getImage_url().replace("", "");
        url = url.replace(" ", "%20");
        Glide.with(this)
                .setDefaultRequestOptions(requestOptions)
                .load(url)
                .into(r_imgViewLegalDetails);

        txtTitle.setText(r_bookmark_news_model.getTitle());
        txtCategories.setText(r_bookmark_news_model.getCategory());
        // Same state fallback as the other fill methods: null or empty shows "Central".
        String getStateName=r_bookmark_news_model.getDailyUpdateStateName();
        if (!(getStateName == null||getStateName.isEmpty())){
            txtStates.setText(getStateName);
        }
        else {
            txtStates.setText("Central");
        }
        txtDate.setText(outputText);
        if (r_bookmark_news_model.getActs().isEmpty()){
            mLinearLayoutLegalDetailAct.setVisibility(View.GONE);
            txtAct_Name.setVisibility(View.GONE);
        }else {
            mLinearLayoutLegalDetailAct.setVisibility(View.VISIBLE);
            txtAct_Name.setVisibility(View.VISIBLE);
            txtAct_Name.setText(Html.fromHtml(r_bookmark_news_model.getActs()));//Act name
            txtAct_Name.setPaintFlags(txtAct_Name.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            txtAct_Name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(R_Legal_Details_Activity.this, R_show_compliance_activity.class);
                    intent.putExtra("MyActs", r_bookmark_news_model);
                    intent.putExtra("Flag", Flag);
                    intent.putExtra("Intent", "Legal");
                    startActivity(intent);

                }
            });
        }

        currentDescription = r_bookmark_news_model.getDescription().replace("&Oslash;", "*");

        try {
            // Same ASCII round trip as in setData: characters outside ASCII reach the page as '*'.
            String encodedDescription = URLEncoder.encode(currentDescription.replaceAll("[^\\x00-\\x7F]", "*"),"ascii");
            String decodedDescription= URLDecoder.decode(encodedDescription,"utf-8");
            webDetails.loadDataWithBaseURL("", decodedDescription,"text/html", "utf-8", null );
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        webDetails.getSettings().setDefaultTextEncodingName("utf-8");
        //CHROME CLIENT SETTINGS
        webDetails.setWebChromeClient(new WebChromeClient(){
        });
        //CLIENT SETTINGS
        webDetails.setWebViewClient(new WebViewClient(){
        });
        // The document URL here decides the visibility of the same three controls.
        String _pdfurl = r_bookmark_news_model.getURL();

        if (_pdfurl==null||_pdfurl.isEmpty()) {
            imgShowDoc.setVisibility(View.GONE);
            pdf_txt.setVisibility(View.GONE);
            r_imgViewShare.setVisibility(View.GONE);
        } else {
            imgShowDoc.setVisibility(View.VISIBLE);

            pdf_txt.setVisibility(View.VISIBLE);
            r_imgViewShare.setVisibility(View.VISIBLE);
        }
        imgShowDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String pdfurl = r_bookmark_news_model.getURL();
                Intent pdfViewIntent = new Intent(R_Legal_Details_Activity.this, R_Show_Documents.class);
                pdfViewIntent.putExtra("path", pdfurl);
                startActivity(pdfViewIntent);
            }
        });

        pdf_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pdfurl = r_bookmark_news_model.getURL();
                Intent pdfViewIntent = new Intent(R_Legal_Details_Activity.this, R_Show_Documents.class);
                pdfViewIntent.putExtra("path", pdfurl);
                startActivity(pdfViewIntent);
            }
        });
        r_imgViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String docurl = r_bookmark_news_model.getURL();
                // Hands the bookmark's document URL to DownloadTask, as the search path does.
                new DownloadTask(R_Legal_Details_Activity.this).execute(docurl);
            }
        });
    }

    //for dynamicLink
    private void getDyanamicLink() {
        // Asks Firebase to resolve the incoming link. The success listener only keeps the link in
        // a local variable, and failures are ignored, so neither outcome changes the screen.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        Uri deepLink = null;
                        if (pendingDynamicLinkData != null) {
                            deepLink = pendingDynamicLinkData.getLink();
                        }
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                    }
                });
    }

    /**
     * Works in two steps. It first builds a long link carrying the update id as a query parameter,
     * with Android and iOS app parameters and a social preview made from the title, description
     * and image. It then asks Firebase for a short form of that link.
     */
    private void getDeepLink(R_Legal_Listing_Model r_legal_listing_model) {
        // The image URL is parsed as-is for the preview, without the space encoding that the fill
        // methods apply.
        Uri imgUrl = Uri.parse(r_legal_listing_model.getImageUrl());
        Uri deeplink = FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLink(Uri.parse("https://www.legalnews.example/data?id=" + r_legal_listing_model.getId()))
                .setDomainUriPrefix("https://links.legalnews.example/")
                // Open links with this app on Android
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder("in.dalmevia.users.legalupdates").setMinimumVersion(28).build())
                // Open links with the iOS app
                .setIosParameters(new DynamicLink.IosParameters.Builder("com.dalmevia.indianlegalmaster").build())
                .setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder()
                        .setTitle(r_legal_listing_model.getTitle())
                        .setDescription(r_legal_listing_model.getDescription())
                        .setImageUrl(imgUrl)
                        .build())
                .buildDynamicLink().getUri();
        // Shortening runs asynchronously. The listener is bound to this activity, so it is dropped
        // if the activity stops before completion.
        FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLongLink(Uri.parse(String.valueOf(deeplink)))
                .buildShortDynamicLink()
                .addOnCompleteListener(this, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(Task<ShortDynamicLink> task) {
                        // An unsuccessful shortening does nothing, so the user sees no share sheet
                        // and no message.
                        if (task.isSuccessful()) {
                            Uri shortLink = task.getResult().getShortLink();
                            Uri previewLink = task.getResult().getPreviewLink();
                            // Only the short link is shared; the preview link is read but not
                            // used.
                            shareDataWithLink(shortLink, r_legal_listing_model.getTitle());
                        }
                    }
                });

    }

    /**
     * Sends plain text through a system chooser. The body is a fixed sentence with the title and
     * the short link inserted.
     */
    private void shareDataWithLink(Uri shortLink, String title) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");

        String shareBody = "Check out this update for "+title+" I found on RegUpdate  "  +shortLink;
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    /**
     * Posts the trimmed Email and Categories and appends every row whose id is not legalUpdateID.
     * It never clears the list itself, so onNewItemClick clears it before calling.
     */
    private void getLegalListing() {
        progressBarLegalDetails.setVisibility(View.VISIBLE);
        url = DalmeviaConstants.R_BaseUrl + "/api/v2/legalupdates/params/";

        final Map<String, String> msgMap = new HashMap<String, String>();
        msgMap.put("Email", Email.trim());
        msgMap.put("Categories", Categories.trim());


        JSONObject parameters = new JSONObject(msgMap);
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, parameters, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // As in the link reply, a missing "data" array skips the loop, and the UI is
                    // still updated below.
                    JSONArray jsonarray = response.getJSONArray("data");

                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject jsonLegalUpdate = jsonarray.getJSONObject(i);
                        legal_listing_model = new R_Legal_Listing_Model();
                        legal_listing_model.setId(jsonLegalUpdate.getString("id"));
                        legal_listing_model.setTitle(jsonLegalUpdate.getString("title"));
                        legal_listing_model.setCategories(jsonLegalUpdate.getString("Categories"));
                        legal_listing_model.setActs(jsonLegalUpdate.getString("Acts"));
                        legal_listing_model.setActId(jsonLegalUpdate.getString("ActId"));
                        legal_listing_model.setDate(jsonLegalUpdate.getString("date"));
                        legal_listing_model.setDailyUpdateStateName(jsonLegalUpdate.getString("DailyUpdateStateName"));
                        legal_listing_model.setDescription(jsonLegalUpdate.getString("description"));
                        legal_listing_model.setIsBookmark(jsonLegalUpdate.getInt("BookMarked"));
                        legal_listing_model.setImageUrl(jsonLegalUpdate.getString("ImageUrl"));
                        legal_listing_model.setURL(jsonLegalUpdate.getString("URL"));
                        // Leaves out the update in the header so that it does not also appear in
                        // the strip.
                        if(!legal_listing_model.getId().equals(legalUpdateID)){
                        arrayLegalListing.add(legal_listing_model);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                progressBarLegalDetails.setVisibility(View.GONE);
                    // The whole list is refreshed at once, because rows are only appended and
                    // never removed here.
                    r_adapter_legal_details.notifyDataSetChanged();

                // Hides or shows the related section from the list's size after this reply; a
                // later reply re-checks it.
                if (arrayLegalListing.isEmpty()) {
                    r_txtViewRelatedUpdates.setVisibility(View.GONE);
                    r_RelativeLayoutRelatedUpdates.setVisibility(View.GONE);
                }else {
                    r_txtViewRelatedUpdates.setVisibility(View.VISIBLE);
                    r_RelativeLayoutRelatedUpdates.setVisibility(View.VISIBLE);
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                progressBarLegalDetails.setVisibility(View.GONE);

            }
        }) {
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(authorization, AuthToken);
                return headers;
            }
        }

                ;
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(this);
        mRequestQueue.add(jsObjRequest);

    }

    //LEGAL DOCUMENTS
    private void getDocumentsListing(String legalUpdateID) {
        progressBarLegalDetails.setVisibility(View.VISIBLE);
        String mUrl = DalmeviaConstants.R_BaseUrl + "/api/v2/updates/article/" + legalUpdateID;
        Log.e("ResponseDocuments123: ", "url " + mUrl);
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, mUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                Log.e("ResponseDocuments123: ", response.toString() + "");

                try {
                    // "data" is read as an object and its entry under the key "0", not as an
                    // array.
                    JSONObject data = response.getJSONObject("data")
                            .getJSONObject("0");

                    final String docFilePath = data.getString("DocFilePath");
                    final String title = data.getString("title");
                    final String description = data.getString("description");
                    final String id = data.getString("id");
                    final String imageUrl = data.getString("ImageUrl");
                    // The listener captures the parsed values; a later call for another id
                    // replaces it with one for the new document.
                    btnViewDoc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(R_Legal_Details_Activity.this, DocumentsActivity.class);
                            intent.putExtra("docpath", docFilePath);
                            intent.putExtra("title", title);
                            intent.putExtra("description", description);
                            intent.putExtra("id", id);
                            intent.putExtra("ImageUrl", imageUrl);
                            startActivity(intent);
                        }
                    });

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(this);
        mRequestQueue.add(jsObjRequest);

    }


    /**
     * Makes the tapped related row the main update. It scrolls to the header image, fills the
     * screen, swaps the id, empties the strip and requests documents and a fresh listing. The
     * Categories filter is not changed, so the new strip uses the category of the first update.
     */
    @Override
    public void onNewItemClick(int position) {
        r_scrollViewNestedLegalDetails.setSmoothScrollingEnabled(true);
        // scrollTo jumps straight to the image's top; the smooth-scrolling setting above affects
        // only smooth scroll calls.
        r_scrollViewNestedLegalDetails.scrollTo(0,r_imgViewLegalDetails.getTop());
        // The position comes from the adapter and must still be valid in the list, which the clear
        // below changes.
        r_legal_listing_model = arrayLegalListing.get(position);
        setData();

        // Must be assigned before getLegalListing, so that the reply excludes the new main update
        // from the strip.
        legalUpdateID=r_legal_listing_model.getId();
        arrayLegalListing.clear();
        // Notifying right after clear stops the adapter from binding rows that no longer exist
        // while the new listing loads.
        r_adapter_legal_details.notifyDataSetChanged();
        getDocumentsListing(legalUpdateID);
        getLegalListing();

    }


    @Override
    public void onNewElementClick(int position, int flag) {
        if (flagSkipLogin == 1){
            alertDialogSkipLogin();
        }else
        if (flag == 1) {
            // The local bookmark flag is set before the request is sent. The error listener clears
            // it again.
            arrayLegalListing.get(position).setIsBookmark(1);
            infoType = "legalupdate";
            // infoId is read by the request builder, so it must be set before addBookmark runs.
            infoId = arrayLegalListing.get(position).getId();
            addBookmark();

        }
        else if (flag ==0) {
            // The icon is cleared before the delete request; its error listener sets it back to 1.
            arrayLegalListing.get(position).setIsBookmark(0);
            infoType = "legalupdate";
            infoId = arrayLegalListing.get(position).getId();
            deletBookmark();
        }
        else if (flag ==2){
            getDeepLink(arrayLegalListing.get(position));
        }

    }



    /**
     * Posts Email, InfoType and InfoId to add a bookmark and shows the server message as a toast.
     * The row was already marked before this call, and only a network or server error undoes that.
     */
    private void addBookmark() {
        url = DalmeviaConstants.R_BaseUrl + "/api/v2/addbookmark/";


        final Map<String, String> msgMap = new HashMap<String, String>();
        msgMap.put("Email", Email.trim());
        msgMap.put("InfoType", "legalupdate");
        // The id is copied into the body map here, and the error listener reads it back from the
        // map rather than from the infoId field.
        msgMap.put("InfoId", infoId);
        JSONObject parameters = new JSONObject(msgMap);
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, parameters, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // The loop reads the same "msg" key once per top-level key, so msg ends as
                    // that single value. A reply without "msg" throws and leaves msg from an
                    // earlier reply.
                    for (int i = 0; i < response.length(); i++) {
                        msg = response.getString("msg");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (response != null) {
                    // Only this exact server string gives the fixed success text; any other
                    // message is shown as sent.
                    if (msg.equals("BookMark Add successfully")) {
                        Toast.makeText(R_Legal_Details_Activity.this, "Bookmark Added Successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(R_Legal_Details_Activity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    }


                }


            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Reverts the optimistic flag to 0 for the id sent in this request, even if
                // another tap has since changed infoId.
                bookmarkFailed(msgMap.get("InfoId"), 0, "Could not add bookmark");
            }
        }) {
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(authorization, AuthToken);
                return headers;
            }
        };

        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(this);
        mRequestQueue.add(jsObjRequest);


    }

    /** A failed bookmark request sets the row's flag back and says so. */
    private void bookmarkFailed(String id, int isBookmark, String text) {
        // Every row with the id is updated. Rows that appear twice after two listing replies
        // therefore all revert together.
        for (R_Legal_Listing_Model model : arrayLegalListing) {
            if (model.getId().equals(id)) {
                model.setIsBookmark(isBookmark);
            }
        }
        // The whole list is refreshed, because the matching positions are not tracked.
        r_adapter_legal_details.notifyDataSetChanged();
        Toast.makeText(R_Legal_Details_Activity.this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Mirror of addBookmark for removal. It posts the same three fields to the delete endpoint and
     * restores the flag to 1 on error.
     */
    private void deletBookmark() {
        url = DalmeviaConstants.R_BaseUrl + "/api/v2/deletebookmark/";

        final Map<String, String> msgMap = new HashMap<String, String>();
        msgMap.put("Email", Email.trim());
        msgMap.put("InfoType", "legalupdate");
        msgMap.put("InfoId", infoId);
        JSONObject parameters = new JSONObject(msgMap);
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, parameters, new com.android.volley.Response.Listener<JSONObject>() {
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
                    // Exact match on the server's delete message, in the same way as the add path.
                    if (msg.equals("BookMark Delete successfully")) {
                        Toast.makeText(R_Legal_Details_Activity.this, "Bookmark Deleted Successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(R_Legal_Details_Activity.this, "" + msg, Toast.LENGTH_SHORT).show();
                    }


                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                bookmarkFailed(msgMap.get("InfoId"), 1, "Could not delete bookmark");
            }
        }) {
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(authorization, AuthToken);
                return headers;
            }
        };

        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(this);
        mRequestQueue.add(jsObjRequest);


    }

    /**
     * Inflates the sign-up layout into a cancelable dialog. "Register now" logs the user out
     * everywhere and opens the login screen; the other button only dismisses the dialog.
     */
    private void alertDialogSkipLogin() {

        AlertDialog.Builder builder = new AlertDialog.Builder(R_Legal_Details_Activity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.r_lay_signup_dialog, null);
        builder.setView(dialogView);
        // builder.show already displays the dialog; the later show call on the same instance has
        // no further visible effect.
        AlertDialog dialog = builder.show();
        dialog.setCancelable(true);
        dialog.show();
        r_btnRegisterNow = dialogView.findViewById(R.id.r_btnRegisterNow);
        r_btnRegisterLater = dialogView.findViewById(R.id.r_btnRegisterLater);
        r_btnRegisterNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences.Editor editor = R_LoginDetails.edit();
                // Removes every key in the login file, including skipLogin, and commit writes
                // synchronously before the logouts and the screen change.
                editor.clear();
                editor.commit();
                // Both the Facebook login session and the Google sign-in client are signed out so
                // that no provider stays logged in.
                LoginManager.getInstance().logOut();
                mGoogleSignInClient.signOut();
                Intent intent = new Intent(R_Legal_Details_Activity.this, R_Login_Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // NEW_TASK together with CLEAR_TASK starts login in a fresh task, so back cannot
                // return to this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

            }
        });
        r_btnRegisterLater.setOnClickListener(view -> dialog.dismiss());
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue ends its dispatchers, so replies still pending are not delivered to
        // this destroyed screen.
        super.onDestroy();
        if (mRequestQueue != null) {
            mRequestQueue.stop();
        }
    }

    /**
     * Only a screen opened from a link differs: back opens the dashboard with CLEAR_TOP instead of
     * finishing this screen.
     */
    @Override
    public void onBackPressed() {


        // Flag alone cannot identify a link screen, because setData rewrites it to "2". Each
        // branch therefore also checks whether the intent carried data.
        if (Flag.equals("2") && getIntent().getData() == null) {
            if (iActivityFlag.equals("search")) {
                super.onBackPressed();
            } else {

                super.onBackPressed();
            }
        } else if (getIntent().getData() == null) {
            super.onBackPressed();
        } else {
            //Go TO DashBoard
            Intent intent = new Intent(R_Legal_Details_Activity.this, R_DashboardHome_Menu_Activity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

        }


    }
}
