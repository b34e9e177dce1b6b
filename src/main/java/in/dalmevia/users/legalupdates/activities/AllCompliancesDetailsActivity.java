/*
 * Shows the details of one compliance item (act name, description, sections, reference text,
 * penalty and a sample-form link) and lets the user share that text or download the sample form.
 * onCreate reads the "Intent" extra to choose where the data comes from. A serialized model passed
 * in the launching intent fills the views at once, while the "Favourites" case carries only an
 * item id and calls getComplianceDetails, whose Volley callback fills the same views later. Both
 * paths set fileName, link, shareActName and shareDescription. The menu handlers read those fields
 * at tap time, so share and download act on whatever data has arrived by then.
 */
package in.dalmevia.users.legalupdates.activities;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.constants.DalmeviaConstants;
import in.dalmevia.users.legalupdates.modelsclasses.DashboardSearchModel;
import in.dalmevia.users.legalupdates.modelsclasses.GetMyActsModel;
import in.dalmevia.users.legalupdates.modelsclasses.MyFavouriteModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllCompliancesDetailsActivity extends AppCompatActivity {
    RequestQueue requestQueue;
    TextView txtViewUserComplianceShortDesc, txtViewUserComplianceDesc,txtViewUserComplianceSection,
            txtViewUserComplianceReferenceText,txtViewUserCompliancePenaltyDesc,txtViewUserComplianceSampleLink,
            txtViewCompDescTitle,txtViewCompSecTitle,txtViewCompRefTitle,txtViewCompPenaltyTitle,txtViewCompLinkTitle;
    String Title,getIntentData,link,filter,fileName,url;
    /**
     * Read from the "loginNotification" preferences in onCreate; getComplianceDetails sends Token1
     * as the Authorization header and the trimmed EmailId as the Email form field.
     */
    public static String Token1;
    public static String EmailId;
    /**
     * Static, so it outlives an activity instance, but onCreate replaces it with an empty list
     * each time the screen opens; getComplianceDetails appends one model per response element.
     */
    static ArrayList<GetMyActsModel> arrayListUserCompliances;
    GetMyActsModel getMyActsModel;
    private SharedPreferences updatelogin;
    MyFavouriteModel myFavouriteModel;
    private SharedPreferences loginNotification;
    private ShareActionProvider mShareActionProvider;
    /**
     * They start empty so the share action still builds a valid intent if it is tapped before any
     * details load.
     */
    String shareActName = "",shareDescription = "";
    String referenceMaterialText,penaltyDescription,sampleLink;
    DashboardSearchModel dashboardSearchModel;
    /**
     * Header name under which the stored token is sent.
     */
    public static final String authorization = "Authorization";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_assignedusercompliancesdetails);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitleTextColor(getResources().getColor(R.color.indigo));

        // Both preference files are private to the app; email and token come back null if nothing
        // stored them at login.
        loginNotification = getSharedPreferences("loginNotification", MODE_PRIVATE);
        updatelogin = getSharedPreferences("updatelogin", MODE_PRIVATE);
        EmailId = loginNotification.getString("email",null);
        Token1 = loginNotification.getString("token",null);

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
        arrayListUserCompliances = new ArrayList<>();

        Intent intent = getIntent();
        getIntentData = intent.getStringExtra("Intent");
        // The launching intent must carry an "Intent" string extra, which tells which model type
        // the "userCompliances" extra holds. A value matching none of the three branches leaves
        // every view and field unset, so the download item then reports that no sample form is
        // available.
        if(getIntentData.equals("Dashboard")){
            dashboardSearchModel = (DashboardSearchModel)intent.getSerializableExtra("userCompliances");
            txtViewUserComplianceReferenceText.setText(dashboardSearchModel.getReferencematerialtext());
            txtViewUserCompliancePenaltyDesc.setText(dashboardSearchModel.getPenaltydescription());
            txtViewUserComplianceShortDesc.setText(dashboardSearchModel.getActName());
            txtViewUserComplianceDesc.setText(dashboardSearchModel.getDescription());
            txtViewUserComplianceSection.setText(dashboardSearchModel.getSections());
            // The sample-form link arrives as HTML; fromHtml turns its anchor tags into spans and
            // LinkMovementMethod makes them tappable.
            txtViewUserComplianceSampleLink.setText(Html.fromHtml(dashboardSearchModel.getSampleformlink()));
            txtViewUserComplianceSampleLink.setMovementMethod(LinkMovementMethod.getInstance());

            // fileName and link drive the download menu item, and both must be non-empty for
            // downloadFile to run.
            fileName = dashboardSearchModel.getCompliancesampleform();
            link = dashboardSearchModel.getCompliancesampleformpath();
            shareActName = dashboardSearchModel.getActName();
            shareDescription = dashboardSearchModel.getDescription();
        }
        else if(getIntentData.equals("MyActComplince") || getIntentData.equals("AllActs")){
            getMyActsModel = (GetMyActsModel) intent.getSerializableExtra("userCompliances");
            txtViewUserComplianceReferenceText.setText(getMyActsModel.getReferencematerialtext());
            txtViewUserCompliancePenaltyDesc.setText(getMyActsModel.getPenaltydescription());
            txtViewUserComplianceShortDesc.setText(getMyActsModel.getActName());
            txtViewUserComplianceDesc.setText(getMyActsModel.getDescription());
            txtViewUserComplianceSection.setText(getMyActsModel.getSections());
            txtViewUserComplianceSampleLink.setText(Html.fromHtml(getMyActsModel.getSampleformlink()));
            txtViewUserComplianceSampleLink.setMovementMethod(LinkMovementMethod.getInstance());
            fileName = getMyActsModel.getCompliancesampleform();
            link = getMyActsModel.getCompliancesampleformpath();
            shareActName = getMyActsModel.getActName();
            shareDescription = getMyActsModel.getDescription();
        }
        else if(getIntentData.equals("Favourites")){
            // Favourites only carry the item id, so the details are fetched from the server
            myFavouriteModel = (MyFavouriteModel) intent.getSerializableExtra("favourites");
            filter = myFavouriteModel.getItemID();
            getComplianceDetails();
        }
    }

    /**
     * Fetches a single compliance by the favourite's item id and fills the same views the intent
     * branches fill. It POSTs Email and Filter as form fields with the token header. Volley runs
     * the listeners on the main thread, so they can touch the views directly.
     */
    private void getComplianceDetails()
    {
        url = DalmeviaConstants.BaseUrl + "/LegalUpdate/GetComplianceDetailByComplainceId";
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for(int i=0;i<jsonArray.length();i++)
                    {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        for(int j=0;j<jsonObject.length();j++)
                        {
                            // The inner loops rebuild the same model from "_source" once per key,
                            // so each array element still yields one model, and the one built last
                            // stays in getMyActsModel.
                            JSONObject sourceObject = jsonObject.getJSONObject("_source");
                            for(int k=0;k<sourceObject.length();k++) {
                                getMyActsModel = new GetMyActsModel();
                                getMyActsModel.setDescription(sourceObject.getString("description"));
                                getMyActsModel.setActName(sourceObject.getString("shortdescription"));
                                getMyActsModel.setSections(sourceObject.getString("sections"));
                                getMyActsModel.setReferencematerialtext(sourceObject.getString("referencematerialtext"));
                                getMyActsModel.setPenaltydescription(sourceObject.getString("penaltydescription"));
                                getMyActsModel.setSampleformlink(sourceObject.getString("sampleformlink"));
                                getMyActsModel.setCompliancesampleform(sourceObject.getString("compliancesampleform"));
                                getMyActsModel.setCompliancesampleformpath(sourceObject.getString("compliancesampleformpath"));
                            }
                        }
                        arrayListUserCompliances.add(getMyActsModel);
                    }
                } catch (JSONException e) {
                    // A missing key or a malformed body stops parsing here; models added before
                    // the failure are kept and still count in the size check below.
                    e.printStackTrace();
                }
                // Only the last parsed model is shown: for a two-element response the list holds
                // both, but the views show the second.
                if(arrayListUserCompliances.size()>0)
                {
                    txtViewUserComplianceReferenceText.setText(getMyActsModel.getReferencematerialtext());
                    txtViewUserCompliancePenaltyDesc.setText(getMyActsModel.getPenaltydescription());
                    txtViewUserComplianceShortDesc.setText(getMyActsModel.getActName());
                    txtViewUserComplianceDesc.setText(getMyActsModel.getDescription());
                    txtViewUserComplianceSection.setText(getMyActsModel.getSections());
                    txtViewUserComplianceSampleLink.setText(Html.fromHtml(getMyActsModel.getSampleformlink()));
                    txtViewUserComplianceSampleLink.setMovementMethod(LinkMovementMethod.getInstance());
                    fileName = getMyActsModel.getCompliancesampleform();
                    link = getMyActsModel.getCompliancesampleformpath();
                    shareActName = getMyActsModel.getActName();
                    shareDescription = getMyActsModel.getDescription();
                }
                else{
                    Toast.makeText(AllCompliancesDetailsActivity.this, "Details not available", Toast.LENGTH_SHORT).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors, timeouts and error HTTP statuses land here and leave the detail
                // views empty.
                Toast.makeText(AllCompliancesDetailsActivity.this, "Unable to load details", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                Map<String, String> params = new HashMap<String, String>();
                params.put(authorization, Token1);
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Email", EmailId.trim());
                params.put("Filter", filter);
                return params;
            }
        };
        // A 20000 ms timeout with zero retries, so a slow server produces one error toast after
        // about 20 seconds instead of repeated requests.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The queue is created on first use and reused by later calls; onDestroy stops it.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(AllCompliancesDetailsActivity.this);
        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.compliance_action_menu, menu);
        MenuItem downloadItem = menu.findItem(R.id.action_download);
        MenuItem shareItem = menu.findItem(R.id.action_share);
        // The provider is kept, but sharing is handled by the click listener below, which opens a
        // chooser on every tap.
        mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(shareItem);

        shareItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Plain-text share with the act name as subject and the description as body, both
                // read when the item is tapped.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareActName);
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareDescription);
                startActivity(Intent.createChooser(shareIntent, "Share via"));
                return true;
            }
        });
        downloadItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // When the downloads UI cannot be resolved, the tap shows nothing and is still
                // reported as handled.
                if (isDownloadManagerAvailable(getApplicationContext())) {
                    // Null and empty values are both treated as "no sample form".
                    if (link != null && fileName != null && !link.equals("") && !fileName.equals("")) {
                        downloadFile();
                    }
                    else{
                        Toast.makeText(AllCompliancesDetailsActivity.this, "No Sample form available", Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            }
        });
        return true;
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves like the back button and returns to whichever screen opened
        // this one.
        onBackPressed();
        return true;
    }
    public void downloadFile()
    {
        // Spaces are percent-encoded so the URI parses; for example "forms/Sample Form.pdf"
        // becomes "forms/Sample%20Form.pdf". The field itself is overwritten, but a second tap
        // finds no spaces left and produces the same value.
        link = link.replaceAll(" ", "%20");
        fileName = fileName.trim();

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(link.trim()));
        request.setDescription("File is Downloading....");
        // The notification title uses the trimmed name with its spaces intact.
        request.setTitle(fileName);
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The stored name gets %20 in place of spaces, so "Sample Form.pdf" is saved as
        // "Sample%20Form.pdf" in the app's own external files directory; the null type means that
        // directory's root.
        fileName = fileName.replaceAll(" ", "%20").trim();
        request.setDestinationInExternalFilesDir(getApplicationContext(), null, fileName.trim());
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns at once; the system download service does the transfer and shows a
        // notification while it runs and after it completes.
        manager.enqueue(request);
    }
    // Checks whether the system downloads UI can be resolved on this device
    public static boolean isDownloadManagerAvailable(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setClassName("com.android.providers.downloads.ui", "com.android.providers.downloads.ui.DownloadList");
            // Returns true only when at least one activity matches the explicit downloads-UI
            // component; any exception during the lookup counts as unavailable.
            return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
        } catch (Exception e) {
            return false;
        }
    }
}
