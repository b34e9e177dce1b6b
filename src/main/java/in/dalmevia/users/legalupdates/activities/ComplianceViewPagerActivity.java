/*
 * Shows compliance details in a ViewPager whose list and start position come from the launching
 * intent. onCreate loads login values from the "loginNotification" and "setpin" preferences into
 * static fields. It then POSTs the user's email, act id, page and filter to a search endpoint with
 * the stored token as the Authorization header. Each hit's "_source" is parsed into
 * getMyActsModel, and the pager moves to the start position once the request finishes, whether it
 * succeeds or fails. SendFavouriteData posts a favourite add or remove for ID, CType and
 * IsMyFavourite, and refreshes the adapter when the server confirms.
 */
package in.dalmevia.users.legalupdates.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.gmail.samehadar.iosdialog.IOSDialog;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.adapters.AdapterComplianceDetailsViewPager;
import in.dalmevia.users.legalupdates.constants.DalmeviaConstants;
import in.dalmevia.users.legalupdates.modelsclasses.GetMyActsModel;
import in.dalmevia.users.legalupdates.modelsclasses.SendFavouriteData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplianceViewPagerActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    ViewPager viewPager;
    AdapterComplianceDetailsViewPager adapter;
    private ShareActionProvider mShareActionProvider;
    public static final String authorization = "Authorization";
    ArrayList<GetMyActsModel> arrayListUserCompliances;
    /**
     * These are static, so every instance shares them and each onCreate overwrites them with the
     * latest stored values.
     */
    public static String Token1, EmailId, rollid, ProfileName, Pin, LoginEmail;
    String MyActsId,ID,CType;
    int recyclerViewPosition= 0;
    RequestQueue requestQueue;
    GetMyActsModel getMyActsModel;
    IOSDialog iosDialog;
    int fav;
    String msgResponse,OutPut,IsMyFavourite,fileName,link;
    private SharedPreferences loginNotification, SetPin, updatelogin;

    String ActID = "";
    String url,Searchkey="";

    int Page_number=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_compliance_viewpager);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Details");
        toolbar.setTitleTextColor(getResources().getColor(R.color.indigo));
        iosDialog = new IOSDialog.Builder(ComplianceViewPagerActivity.this)
                .setTitle("Loading...").setTitleColorRes(R.color.white).setSpinnerColorRes(R.color.white).build();
        loginNotification = getSharedPreferences("loginNotification", Context.MODE_PRIVATE);
        SetPin = getSharedPreferences("setpin", Context.MODE_PRIVATE);
        updatelogin = getSharedPreferences("updatelogin", Context.MODE_PRIVATE);
        // Each value defaults to null when not stored; getParams calls EmailId.trim(), so a
        // missing "email" makes any request from this screen throw when its body is built.
        Pin = SetPin.getString("pin", null);
        rollid = loginNotification.getString("role", null);
        EmailId = loginNotification.getString("email", null);
        Token1 = loginNotification.getString("token", null);
        ProfileName = loginNotification.getString("name", null);
        LoginEmail = loginNotification.getString("lemail", null);
        viewPager = findViewById(R.id.view_pager);
        arrayListUserCompliances = new ArrayList<>();
        Intent i = getIntent();
        MyActsId = i.getStringExtra("MyActsId");
        recyclerViewPosition= i.getIntExtra("position",0);
        fileName = i.getStringExtra("SampleFormName");
        link = i.getStringExtra("SampleFormLink");
        // Replaces the empty list created above with the intent's "arraylist", which is what the
        // adapter pages through.
        arrayListUserCompliances = (ArrayList<GetMyActsModel>)getIntent().getSerializableExtra("arraylist");
        adapter = new AdapterComplianceDetailsViewPager(arrayListUserCompliances);
        viewPager.setAdapter(adapter);
        viewPager.setClipToPadding(false);
        // setPageMargin takes pixels, so the gap is 12 px on every screen density.
        viewPager.setPageMargin(12);
        viewPager.addOnPageChangeListener(this);

        // ActID is trimmed in getParams, so a launch without the "MyActsId" extra fails the same
        // way as a missing email.
        ActID=MyActsId;
        Page_number=1;
        // The pager moves to this position in the success listener, and also after a network
        // error.
        getUserCompliances(recyclerViewPosition);

    }

    private void getUserCompliances(final int position) {
        iosDialog.show();
        url = DalmeviaConstants.BaseUrl + "/LegalUpdate/GetElasticSearchComplianceWithActID";
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // The response must be a top-level JSON array whose elements each hold
                            // a "_source" object; getString throws if any named field is missing.
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject hit = jsonArray.getJSONObject(i);
                                for(int j = 0; j<hit.length(); j++){
                                    JSONObject source = hit.getJSONObject("_source");
                                    for (int k = 0; k < source.length(); k++) {
                                        getMyActsModel = new GetMyActsModel();
                                        getMyActsModel.setComplianceid(source.getString("complianceid"));
                                        getMyActsModel.setDescription(source.getString("description"));
                                        getMyActsModel.setActName(source.getString("shortdescription"));
                                        getMyActsModel.setSections(source.getString("sections"));
                                        getMyActsModel.setReferencematerialtext(source.getString("referencematerialtext"));
                                        getMyActsModel.setPenaltydescription(source.getString("penaltydescription"));
                                        getMyActsModel.setSampleformlink(source.getString("sampleformlink"));
                                        getMyActsModel.setCompliancesampleform(source.getString("compliancesampleform"));
                                        getMyActsModel.setCompliancesampleformpath(source.getString("compliancesampleformpath"));

                                    }
                                }

                            }

                        } catch (JSONException e) {
                            // A JSONException ends parsing of all remaining hits, but the dismiss
                            // and page move below still run because they follow the try block.
                            e.printStackTrace();
                        }
                        iosDialog.dismiss();
                        viewPager.setCurrentItem(position);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        iosDialog.dismiss();
                        viewPager.setCurrentItem(position);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The stored token is sent as the raw header value, with no scheme prefix added.
                headers.put(authorization, Token1);
                return headers;
            }
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Email", EmailId.trim());
                params.put("ActID", ActID.trim());
                // Page_number is always 1 and Searchkey is empty here, so the server receives page
                // 1 and an empty Filter.
                params.put("pagenumber", String.valueOf(Page_number));
                params.put("Filter", Searchkey.trim());
                return params;
            }
        };

        // Uses a 20-second timeout and zero retries, so one attempt is made and the backoff
        // multiplier has no effect.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // One request queue is reused for this activity.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(postRequest);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stops the queue's dispatchers so no queued requests are sent once the activity is
            // destroyed.
            requestQueue.stop();
        }
        super.onDestroy();
    }


    /**
     * Uses the same lazily created queue as getUserCompliances, and ID, CType and IsMyFavourite
     * must be set before it is called because getParams reads them.
     */
    private void SendFavouriteData() {
        StringRequest postRequest = new StringRequest(Request.Method.POST,
                DalmeviaConstants.BaseUrl + "/LegalUpdate/GetLegalUpdateMyFavouriteAddOrRemove",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String msg) {
                        SendFavouriteData sendFavouriteData = new SendFavouriteData();

                        msgResponse = msg;
                        // Drops the first and last characters of the body, so a quoted "Done"
                        // becomes Done; a body shorter than two characters makes substring throw.
                        OutPut = msgResponse.substring(1, msgResponse.length() - 1);
                        sendFavouriteData.setMessage(OutPut);
                        System.out.println(OutPut);
                        // Only these four spellings trigger a refresh, so a reply such as "DONE"
                        // or "Removed" leaves the pages as they are.
                        if (sendFavouriteData.getMessage().equals("Done") || sendFavouriteData.getMessage().equals("done") ||sendFavouriteData.getMessage().equals("Update")|| sendFavouriteData.getMessage().equals("update")){
                            adapter.notifyDataSetChanged();
                        }
                    }},
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Email", EmailId.trim());
                params.put("ItemID",ID);
                params.put("CType",CType);
                params.put("IsMyFavourite",IsMyFavourite);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put(authorization, Token1);
                return headers;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(postRequest);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {


        arrayListUserCompliances.get(position).getIsMyFavourite();

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
