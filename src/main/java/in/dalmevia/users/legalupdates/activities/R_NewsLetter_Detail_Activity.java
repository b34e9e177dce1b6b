/*
 * Shows one newsletter in full and, below it, a swipeable row of other weekly newsletters fetched
 * from the server. onCreate reads the login email and token from shared preferences and takes the
 * newsletter and its id from the launching Intent. It then fills the header views through SetData,
 * wires a horizontal snapping list to the adapter, and starts the fetch. The fetch adds every
 * returned item except the one whose id matches NewsId to r_newsletter_ArrayList, the same list
 * the adapter was given, and then refreshes the adapter. Tapping an item makes it the shown
 * newsletter and reloads the row so that the row leaves it out.
 */
package in.dalmevia.users.legalupdates.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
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

import in.dalmevia.users.legalupdates.ConstantValues;
import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.adapters.R_adapter_news_details;
import in.dalmevia.users.legalupdates.constants.DalmeviaConstants;
import in.dalmevia.users.legalupdates.interfaces.OnNewElementClick;
import in.dalmevia.users.legalupdates.interfaces.OnNewItemClick;
import in.dalmevia.users.legalupdates.interfaces.OnNewItemDataClick;
import in.dalmevia.users.legalupdates.modelsclasses.R_Newsletter_model;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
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
 * The activity is handed to the adapter, which reports clicks back through these interfaces; only
 * onNewItemClick acts on them.
 */
public class R_NewsLetter_Detail_Activity extends AppCompatActivity implements OnNewItemClick, OnNewItemDataClick, OnNewElementClick {
    ImageView r_imgViewBackButton, r_ButtonShare;
    TextView txtViewNewsLetterTitle, txtViewNewsLetterDate, txtViewNewsLetterDescription, txtViewUserNewsLetterSampleFormLink;
    RecyclerView recyclerView;
    R_adapter_news_details r_adapter_news_details;
    ArrayList<R_Newsletter_model> r_newsletter_ArrayList;
    R_Newsletter_model r_newsletter_model;
    /**
     * Page number sent with every fetch; nothing in this class changes it, so each request asks
     * for page 1.
     */
    private int page_number = 1;
    /**
     * Id of the newsletter on display; fetched items with this id are left out of the row. It is
     * replaced when another item is tapped.
     */
    String NewsId = "";
    String Email = "";
    String AuthToken = "";
    /**
     * Fallbacks returned by SharedPreferences when no login values are stored.
     */
    String DefaultEmail = "No Email" ;
    String DefaultToken = "Empty Token" ;
    RequestQueue mRequestQueue;
    String url, status_code, page, total;
    /**
     * Header name under which AuthToken is sent with each fetch.
     */
    public static final String authorization = "Authorization";
    ProgressBar progressBarWeb;
    private SharedPreferences R_LoginDetails;
    RecyclerView.LayoutManager layoutManager;
    ScrollView r_scrollViewComplianceDetails;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.r_lay_show_news_details);

        // Login values are read before any request is built, because the fetch puts Email in its
        // body and AuthToken in its header.
        R_LoginDetails = getSharedPreferences("r_logindetails", MODE_PRIVATE);
        Email = R_LoginDetails.getString("REmail", DefaultEmail);
        // If decryptT throws one of the caught exceptions, the trace is printed and AuthToken
        // keeps its empty initial value, so the request still goes out with an empty Authorization
        // header.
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
        r_imgViewBackButton = findViewById(R.id.r_imgViewBackButton);
        txtViewNewsLetterTitle = findViewById(R.id.txtViewNewsLetterTitle);
        txtViewNewsLetterDate = findViewById(R.id.txtViewNewsLetterDate);
        txtViewNewsLetterDescription = findViewById(R.id.txtViewNewsLetterDescription);
        recyclerView = findViewById(R.id.recyclerViewCompliances);
        r_scrollViewComplianceDetails = findViewById(R.id.r_scrollViewComplianceDetails);
        r_ButtonShare = findViewById(R.id.r_Imgshare);
        progressBarWeb = findViewById(R.id.progressBarWeb);
        r_newsletter_ArrayList = new ArrayList<>();

        Intent intent = getIntent();
        // SetData reads this model immediately, so the activity must be started with a
        // serializable NewsLetter extra or SetData fails on a null model.
        r_newsletter_model = (R_Newsletter_model) intent.getSerializableExtra("NewsLetter");
        NewsId = intent.getStringExtra("Newsid"); ///////////////// get data newsid

        SetData();

        // One span laid out horizontally gives a single row that scrolls sideways; the
        // PagerSnapHelper attached below makes each fling settle on exactly one item.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter holds a reference to r_newsletter_ArrayList, so the fetch and the click
        // handler change what it shows by mutating that list and calling notifyDataSetChanged.
        // NewsId is passed by its current value, so later reassignments of the field are not seen
        // by the adapter.
        r_adapter_news_details = new R_adapter_news_details(r_newsletter_ArrayList, R_NewsLetter_Detail_Activity.this, this, R_NewsLetter_Detail_Activity.this, NewsId);
        recyclerView.setAdapter(r_adapter_news_details);
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);

        r_imgViewBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Started only after the adapter is attached, so the response always has an adapter to
        // notify.
        getOtherNewsLetter();
    }

    private void SetData() {
        txtViewNewsLetterTitle.setText(r_newsletter_model.getTitle());
        // Input is month first with a 24-hour time; output is day, abbreviated month name and
        // year. The English locale keeps month names the same whatever the device language.
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        SimpleDateFormat inputFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
        Date parsedDate = null;
        String date = r_newsletter_model.getDate();
        try {
            parsedDate = inputFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // When parsing fails, the raw server string is shown unchanged instead of an empty date.
        String displayDate = parsedDate != null ? outputFormat.format(parsedDate) : date;
        txtViewNewsLetterDate.setText(displayDate);

        // The description is HTML; LinkMovementMethod makes the links inside it tappable.
        txtViewNewsLetterDescription.setText(Html.fromHtml(r_newsletter_model.getDescription()));
        txtViewNewsLetterDescription.setMovementMethod(LinkMovementMethod.getInstance());

        // the field is reassigned while the list loads, so share the newsletter shown here
        final R_Newsletter_model shownModel = r_newsletter_model;
        r_ButtonShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(android.content.Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Title : " + shownModel.getTitle());
                sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Title : " + shownModel.getTitle() + "\nDescription : " + Html.fromHtml(shownModel.getDescription()));
                v.getContext().startActivity(Intent.createChooser(sendIntent, "Share via"));
            }
        });
    }

    private void getOtherNewsLetter() {
        progressBarWeb.setVisibility(View.VISIBLE);

        url = DalmeviaConstants.R_BaseUrl + "/api/v2/newsletter/params/";
        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put("Email", Email.trim());
        jsonParams.put("Frequency", "weekly");
        // Email, a fixed weekly frequency and the page number make up the JSON POST body.
        jsonParams.put("Page", String.valueOf(page_number));
        JSONObject parameters = new JSONObject(jsonParams);

        // Volley delivers this callback on the main thread, so it can update the views and the
        // adapter directly.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, parameters, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject newsletterJson = jsonArray.getJSONObject(i);

                        // Each item is assigned to the shared field, so after the loop
                        // r_newsletter_model holds the last parsed item, not the one on screen.
                        r_newsletter_model = new R_Newsletter_model();
                        r_newsletter_model.setTitle(newsletterJson.getString("title"));
                        r_newsletter_model.setDescription(newsletterJson.getString("description"));
                        r_newsletter_model.setDate(newsletterJson.getString("date"));
                        r_newsletter_model.setDailyUpdateStateName(newsletterJson.getString("DailyUpdateStateName"));
                        r_newsletter_model.setTypes(newsletterJson.getString("Types"));
                        r_newsletter_model.setDailyUpdateCategoryName(newsletterJson.getString("DailyUpdateCategoryName"));
                        r_newsletter_model.setId(newsletterJson.getString("id"));

                        // Skips the newsletter already shown at the top. If the Newsid extra was
                        // null, equals(null) is false and every item is kept.
                        if(!r_newsletter_model.getId().equals(NewsId)) {
                            r_newsletter_ArrayList.add(r_newsletter_model);
                        }
                    }
                    // The metadata is stored in fields after the items are added, so a response
                    // without it still fills the row.
                    JSONObject metadata = jsonObject.getJSONObject("metadata");
                    status_code = metadata.getString("status_code");
                    total = metadata.getString("total");
                    page = metadata.getString("page");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs whether or not parsing succeeded, so the spinner is always hidden once a
                // response arrives.
                r_adapter_news_details.notifyDataSetChanged();
                progressBarWeb.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error only the spinner is hidden; the row keeps whatever it
                // held, which after a tap is empty.
                progressBarWeb.setVisibility(View.GONE);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The token is sent as the whole header value, with nothing added in front of it.
                params.put(authorization, AuthToken);
                return params;
            }
        };

        // A 20 000 ms timeout with zero retries, so each fetch is a single attempt.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The queue is created on the first fetch and reused by the fetches that follow taps.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this);
        }
        mRequestQueue.add(jsonObjectRequest);
    }

    @Override
    protected void onDestroy() {
        if (mRequestQueue != null) {
            // Stops the dispatcher threads that Volley.newRequestQueue started for this activity.
            mRequestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onNewItemClick(int position) {
        // Scrolls back to the header so the newly chosen newsletter is visible.
        r_scrollViewComplianceDetails.setSmoothScrollingEnabled(true);
        r_scrollViewComplianceDetails.scrollTo(0, txtViewNewsLetterTitle.getTop());

        // The tapped item is read before the list is cleared, because clearing would make the
        // position invalid. SetData then rebinds the title, date, description and share action to
        // that item.
        r_newsletter_model = r_newsletter_ArrayList.get(position);
        SetData();
        // NewsId is updated before the refetch, so the new response leaves out the item now shown
        // and the previous newsletter can reappear in the row.
        NewsId = r_newsletter_model.getId();
        // Clearing and notifying first empties the row while the new page loads, so the new
        // results are not appended after the old ones.
        r_newsletter_ArrayList.clear();
        r_adapter_news_details.notifyDataSetChanged();
        getOtherNewsLetter();
    }

    @Override
    public void OnNewItemDataClick(int position, int size) {

    }

    @Override
    public void onNewElementClick(int position, int deleteindex) {

    }
}
