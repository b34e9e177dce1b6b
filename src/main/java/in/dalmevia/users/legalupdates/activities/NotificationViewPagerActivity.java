/*
 * Shows notifications handed over in the "arrayList" extra, one per page, and tells the server
 * that each page the user selects has been read. onCreate first works out the session: the email
 * and the decrypted token come from the "r_logindetails" preferences, with "loginNotification" as
 * the fallback. Each page selection calls updateLegalNotification, which POSTs the item's id with
 * that email and sends the token as the Authorization header. The back image and the Up action
 * both go through onBackPressed. onBackPressed clears the list unless the screen was opened with
 * "DashboardSummary".
 */
package in.dalmevia.users.legalupdates.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.gmail.samehadar.iosdialog.IOSDialog;

import in.dalmevia.users.legalupdates.ConstantValues;
import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.adapters.AdapterNotificationDetailsViewPager;
import in.dalmevia.users.legalupdates.constants.DalmeviaConstants;
import in.dalmevia.users.legalupdates.modelsclasses.DashboardNotification;
import in.dalmevia.users.legalupdates.modelsclasses.R_Notification_Model;
import in.dalmevia.users.legalupdates.modelsclasses.R_ReadMSg_Model;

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

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationViewPagerActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    DashboardNotification dn;

    AdapterNotificationDetailsViewPager adapterNotificationDetailsViewPager;
    ArrayList<R_Notification_Model> rNotificationModelArrayList;
    ImageView r_imgViewBackButton;
    R_ReadMSg_Model r_readMSg_model;

    ViewPager viewPager;
    IOSDialog iosDialog;
    RequestQueue requestQueue;

    String url, intentGet;
    /**
     * Index of the item to open first, taken from the "position" extra; 0 when absent.
     */
    int recyclerViewPosition = 0;

    private SharedPreferences R_LoginDetails;
    /**
     * Header name used in getHeaders below.
     */
    public static final String authorization = "Authorization";
    /**
     * DefaultEmail is used only when neither preference set has an email. notificationID holds the
     * id of the page most recently marked as read.
     */
    String Email = "", AuthToken = "", DefaultEmail = "No Email", DefaultToken = "Empty Token", notificationID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_compliance_viewpager);

        // Without a newer-set session ("REmail"), the older set's session in loginNotification is used.
        R_LoginDetails = getSharedPreferences("r_logindetails", MODE_PRIVATE);
        SharedPreferences loginNotification = getSharedPreferences("loginNotification", MODE_PRIVATE);
        Email = R_LoginDetails.getString("REmail", loginNotification.getString("email", DefaultEmail));
        // decryptT takes the stored token and a key; if "RToken" is absent, the string "Empty
        // Token" is passed in instead. On any exception the error is only printed and AuthToken
        // keeps its initial value. Each javax.crypto exception extends GeneralSecurityException
        // and UnsupportedEncodingException extends IOException, so these catches must stay ahead
        // of their parent types or the code will not compile.
        try {
            AuthToken = new ConstantValues().decryptT(R_LoginDetails.getString("RToken", DefaultToken), "DECRYPTION_KEY_PLACEHOLDER");
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }catch (InvalidKeyException e){
            e.printStackTrace();
        }catch (NoSuchAlgorithmException e){
            e.printStackTrace();
        }catch (NoSuchPaddingException e){
            e.printStackTrace();
        }catch (InvalidAlgorithmParameterException e){
            e.printStackTrace();
        }catch (IllegalBlockSizeException e){
            e.printStackTrace();
        }catch (BadPaddingException e){
            e.printStackTrace();
        }catch (GeneralSecurityException e){
            e.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        }
        // When no newer token is stored, the decrypted value is replaced with the older set's
        // token, or with an empty token if there is none.
        if (!R_LoginDetails.contains("RToken")) AuthToken = loginNotification.getString("token", "");

        iosDialog = new IOSDialog.Builder(this)
                .setTitle("Loading...")                    // String or String Res ID, null as default
                .setTitleColorRes(R.color.white)            // Color Int or Res ID
                .setSpinnerColorRes(R.color.white)          // Color Int or Res ID
                .build();

        viewPager = findViewById(R.id.view_pager);
        r_imgViewBackButton = findViewById(R.id.r_imgViewBackButton);

        rNotificationModelArrayList = new ArrayList<R_Notification_Model>();

        Intent intent = getIntent();
        recyclerViewPosition = intent.getIntExtra("position", 0);
        intentGet = intent.getStringExtra("DashboardSummary");
        // The pages come only from this extra; the adapter below holds the same list instance that
        // onBackPressed clears.
        rNotificationModelArrayList = (ArrayList<R_Notification_Model>) intent.getSerializableExtra("arrayList");

        adapterNotificationDetailsViewPager = new AdapterNotificationDetailsViewPager(rNotificationModelArrayList);
        viewPager.setAdapter(adapterNotificationDetailsViewPager);

        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        // The listener is added before setCurrentItem, so a non-zero start position fires
        // onPageSelected and marks that item read. Position 0 is already current and fires
        // nothing, so it is marked here.
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(recyclerViewPosition);
        if (recyclerViewPosition == 0) onPageSelected(0);

        r_imgViewBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // The list is kept when the screen was opened with "DashboardSummary" and emptied
        // otherwise. Both branches then close the screen through the normal back handling.
        if(intentGet.equals("DashboardSummary")){
            super.onBackPressed();
        }else {
            rNotificationModelArrayList.clear();
            super.onBackPressed();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Every selection sends a request, so swiping back to a page already seen marks it read
        // again.
        updateLegalNotification(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void updateLegalNotification(int pos) {
        // pos must be a valid index into the passed list. The id, like the email, is trimmed
        // before sending.
        notificationID = rNotificationModelArrayList.get(pos).getId();
        url = DalmeviaConstants.R_BaseUrl + "/api/v2/read/notification/";

        // The body is a flat JSON object with three string fields, and "IsRead" is always "1".
        Map<String, String> params = new HashMap();
        params.put("Email", Email.trim());
        params.put("ID", notificationID.trim());
        params.put("IsRead", "1");

        JSONObject jsonObject = new JSONObject(params);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The loop runs once for each top-level key in the reply, and each
                            // pass reads the same "msg" into a new model. A reply without "msg"
                            // throws on the first pass and ends the loop.
                            for (int i = 0; i < response.length(); i++) {
                                r_readMSg_model = new R_ReadMSg_Model();
                                r_readMSg_model.setMsg(response.getString("msg"));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // This method never shows the dialog; it is dismissed on both outcomes in
                        // case the dialog is open.
                        iosDialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        iosDialog.dismiss();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The token is sent as the whole header value, with no scheme prefix.
                headers.put(authorization, AuthToken);
                return headers;
            }
        };

        // Single attempt with a 20-second timeout.
        jsonObjectRequest.setRetryPolicy(
                new DefaultRetryPolicy(20 * 1000,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The queue is created once and reused for every page selection.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonObjectRequest);
    }
}
