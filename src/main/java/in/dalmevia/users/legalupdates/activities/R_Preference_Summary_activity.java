/*
 * Shows a user's chosen states, industries and categories as comma-separated text, lets each be
 * edited in a separate listing screen, and posts the final choice to the server. In onboarding
 * mode the three lists arrive as intent extras and the email comes from the temporary login store.
 * Otherwise the email comes from the login store and the lists are fetched from the server. The
 * three working lists are shared by the display, the edit round-trip through onActivityResult and
 * the save request. A successful save either opens the dashboard directly or, outside onboarding,
 * first fetches act and compliance counts and shows them in a dialog.
 */
package in.dalmevia.users.legalupdates.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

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
import in.dalmevia.users.legalupdates.constants.DalmeviaConstants;
import in.dalmevia.users.legalupdates.modelsclasses.R_Preferences_Summary_Model;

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

public class R_Preference_Summary_activity extends AppCompatActivity {
    /**
     * R_LoginDetails holds the lasting login data (token and email); R_TempLoginDetails is opened
     * only in onboarding mode, to read the email entered there.
     */
    private SharedPreferences R_LoginDetails, R_TempLoginDetails;
    ProgressBar progressBar;
    IOSDialog loadingDialog, savingDialog;
    LinearLayout rLayoutLocationSummary, rLayoutIndustrySummary, rLayoutCategorySummary;
    Button btnContinueThatsRight;
    TextView r_txtViewStatesOrLocation, r_txtViewIndustries, r_txtViewCategories;
    RequestQueue requestQueue;
    /**
     * url is overwritten by each request method before it is used; responseMsg keeps the msg field
     * of the save reply.
     */
    String url = "", responseMsg = "";
    R_Preferences_Summary_Model r_preferences_summary_model;
    /**
     * The three *List lists are the working selections: they are displayed, sent to the edit
     * screens, replaced by the edit results and posted on save.
     */
    ArrayList<String> arrayListCategoryList = new ArrayList<>();
    ArrayList<String> arrayListStateList = new ArrayList<>();
    ArrayList<String> arrayListIndustryList = new ArrayList<>();
    /**
     * The *Name strings hold the joined text of the lists last rendered or posted; Email is the
     * key sent in every request body, and AuthToken is sent as the Authorization header.
     */
    String statesName = "", industryName = "", categoryName = "", PrefFlag = "", Email = "", tempEmail="",AuthToken="";
    public static final String authorization = "Authorization";
    /**
     * Fallbacks that getString returns when a key is absent; DefaultToken is then passed to
     * decryption like any stored token.
     */
    String DefaultEmail = "No Email", DefaultToken="Empty Token";
    /**
     * Lists received from the onboarding intent; in that mode the working lists are pointed at
     * these same objects.
     */
    ArrayList<String> arrayListStates = new ArrayList<>();
    ArrayList<String> arrayListIndustries = new ArrayList<>();
    ArrayList<String> arrayListCategories = new ArrayList<>();
    /**
     * Shown in the success dialog; they keep these values unless the count response supplies new
     * ones.
     */
    String TotalActs = "1000", TotalComplinaces = "2000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r_preference_summary_activity_layout);
        //Shared Preference Login Details
        R_LoginDetails = getSharedPreferences("r_logindetails", Context.MODE_PRIVATE);
        ConstantValues constantValues = new ConstantValues();
        try {
            // Decrypts the stored token once, for all request headers; any crypto or IO failure is
            // only printed, which leaves AuthToken at its initial value for every request.
            AuthToken = constantValues.decryptT(R_LoginDetails.getString("RToken", DefaultToken), "DECRYPTION_KEY_PLACEHOLDER");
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

        //AnimateDialog
        loadingDialog = new IOSDialog.Builder(this)
                .setTitle("Loading...")
                .setTitleColorRes(R.color.white)
                .setSpinnerColorRes(R.color.white)
                .build();

        // Two separate spinners: loadingDialog covers the initial fetch, and savingDialog covers
        // both the save and the count request.
        savingDialog = new IOSDialog.Builder(this)
                .setTitle("Please wait while we are setting your preferences...")
                .setTitleColorRes(R.color.white)
                .setSpinnerColorRes(R.color.white)
                .build();

        //initialize
        rLayoutLocationSummary = findViewById(R.id.rLayoutLocationSummary);
        rLayoutIndustrySummary = findViewById(R.id.rLayoutIndustrySummary);
        rLayoutCategorySummary = findViewById(R.id.rLayoutCatgorySummary);
        btnContinueThatsRight = findViewById(R.id.btnContinueThatsRight);
        r_txtViewStatesOrLocation = findViewById(R.id.r_txtViewStatesOrLocation);
        r_txtViewIndustries = findViewById(R.id.r_txtViewIndustries);
        r_txtViewCategories = findViewById(R.id.r_txtViewCategories);

        //Get PreferenceFlag from OnBoarding
        Intent intent = getIntent();
        // PrefFlag selects the mode; the only value tested is "Onboard", and any other value takes
        // the fetch path.
        PrefFlag = intent.getStringExtra("PrefFlag");
        if (PrefFlag.equals("Onboard")) {
            //Shared Preference (Email)
            R_TempLoginDetails = getSharedPreferences("r_templogindetails", Context.MODE_PRIVATE);
            // The email typed during onboarding is copied, trimmed, into the lasting login store
            // right away, so later screens find it under REmail.
            Email = R_TempLoginDetails.getString("RTEmail", DefaultEmail);
            SharedPreferences.Editor editor = R_LoginDetails.edit();
            editor.putString("REmail", Email.trim());
            editor.commit();
            //Get ARRayList from Onboarding
            arrayListStates = intent.getStringArrayListExtra("arraylistStates");
            arrayListIndustries = intent.getStringArrayListExtra("arraylistIndustries");
            arrayListCategories = intent.getStringArrayListExtra("arraylistCategories");
            //Set Default in Temparory ArrayList
            arrayListStateList = arrayListStates;
            arrayListIndustryList = arrayListIndustries;
            arrayListCategoryList = arrayListCategories;
            //Set Data in textview
            setData();
        } else {
            // Outside onboarding the text views are filled only when the fetch response arrives.
            Email = R_LoginDetails.getString("REmail", DefaultEmail);
            //Fetch saved preferences
            getPreferenceSummary();
        }

        //Onclick State , Industry & Category For Edit Activity
        rLayoutLocationSummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(R_Preference_Summary_activity.this, R_Location_Listing_Edit_Activity.class);
                // Each section opens the same edit screen; PTypeFlag 1, 2 or 3 tells it which list
                // it receives, and the request code uses the same number so onActivityResult knows
                // which list to replace.
                intent.putExtra("PTypeFlag", 1);
                intent.putExtra("arrayListState", arrayListStateList);
                startActivityForResult(intent, 1);
            }
        });

        rLayoutIndustrySummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(R_Preference_Summary_activity.this, R_Location_Listing_Edit_Activity.class);
                intent.putExtra("PTypeFlag", 2);
                intent.putExtra("arrayListIndustry", arrayListIndustryList);
                startActivityForResult(intent, 2);
            }
        });

        rLayoutCategorySummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(R_Preference_Summary_activity.this, R_Location_Listing_Edit_Activity.class);
                intent.putExtra("PTypeFlag", 3);
                intent.putExtra("arrayListCategory", arrayListCategoryList);
                startActivityForResult(intent, 3);
            }
        });

        //onClick ThatsRight
        btnContinueThatsRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in the order state, industry, category, so only the first empty list
                // is reported, and nothing is sent until all three hold at least one entry.
                if (arrayListStateList.isEmpty()) {
                    Toast.makeText(R_Preference_Summary_activity.this, "Please choose Central or atleast one State", Toast.LENGTH_SHORT).show();
                } else if (arrayListIndustryList.isEmpty()) {
                    Toast.makeText(R_Preference_Summary_activity.this, "Please choose atleast one Industry", Toast.LENGTH_SHORT).show();
                } else if (arrayListCategoryList.isEmpty()) {
                    Toast.makeText(R_Preference_Summary_activity.this, "Please choose atleast one Category", Toast.LENGTH_SHORT).show();
                } else {
                    setAllPreferences();
                }

            }
        });

    }

    //Save all selected preferences (Location, Industries & Categories)
    private void setAllPreferences() {
        // The dialog stays up until one of the two listeners dismisses it.
        savingDialog.show();
        url = DalmeviaConstants.R_BaseUrl + "/api/v2/addUser/Preference/";
        JSONObject jsonObject = new JSONObject();
        try {
            // Each list is flattened to plain text: toString gives "[Delhi, Goa]", and removing
            // the brackets leaves "Delhi, Goa".
            statesName = arrayListStateList.toString();
            statesName = statesName.replaceAll("^\"|\"$", "");
            statesName = statesName.replaceAll("\\[", "").replaceAll("\\]", "");
            industryName = arrayListIndustryList.toString();
            industryName = industryName.replaceAll("^\"|\"$", "");
            industryName = industryName.replaceAll("\\[", "").replaceAll("\\]", "");
            categoryName = arrayListCategoryList.toString();
            categoryName = categoryName.replaceAll("^\"|\"$", "");
            categoryName = categoryName.replaceAll("\\[", "").replaceAll("\\]", "");
            jsonObject.put("Email", Email.trim());
            jsonObject.put("StatePreference_Value", statesName);
            jsonObject.put("IndustryPreference_Value", industryName);
            jsonObject.put("CategoryPreference_Value", categoryName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body holds the email and the three joined strings; only a successful reply moves on
        // through success(), while an error just closes the dialog and leaves the user on this
        // screen.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A missing msg field is printed and ignored, so success() still runs
                            // for any reply that parsed as JSON.
                            responseMsg = response.getString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        savingDialog.dismiss();
                        success();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        savingDialog.dismiss();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The header is built per request from the token decrypted in onCreate.
                headers.put(authorization, AuthToken);
                return headers;
            }
        };
        // 100000 ms timeout with 0 retries: the save is sent once and may wait up to 100 seconds.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(100000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The queue is created lazily and shared by all three requests, so onDestroy can stop it
        // in one place.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonObjectRequest);
    }

    private void success() {
        // Both branches store the trimmed email under REmail; onboarding goes straight to the
        // dashboard with the ShowCase extra, while other modes first load the counts.
        if (PrefFlag.equals("Onboard")) {
            //Shared Preference Editor (Add User Email to Shared Preference)
            SharedPreferences.Editor editor = R_LoginDetails.edit();
            editor.putString("REmail", Email.trim());
            editor.commit();
            //Now goto main Home Activity
            Intent intent = new Intent(this, R_DashboardHome_Menu_Activity.class);
            // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing dashboard instance
            // in the task, if there is one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("ShowCase", "SHOW");
            startActivity(intent);
        } else {
            //Shared Preference Editor (Add User Email to Shared Preference)
            SharedPreferences.Editor editor = R_LoginDetails.edit();
            editor.putString("REmail", Email.trim());
            editor.commit();
            ActComplianceCount();
        }
    }

    //Activities and Compliance Count
    private void ActComplianceCount() {
        // Reuses savingDialog, which the save listener has just dismissed, so the spinner shows
        // again during the count request.
        savingDialog.show();
        String url = DalmeviaConstants.R_BaseUrl + "/api/v2/act/complianceCount/";
        // The body is just the email; the reply's data object carries compliances and acts as
        // strings.
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("Email", Email.trim());
        JSONObject jsonObject = new JSONObject(hashMap);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONObject data = response.getJSONObject("data");
                            // If data or a key is missing, the exception stops the assignments:
                            // any field not yet assigned keeps its earlier value (2000 and 1000 on
                            // first use), and the dialog still opens.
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
                        // Unlike a failed save, a failed count shows a toast and no dialog; by
                        // this point the preferences are already saved.
                        Toast.makeText(R_Preference_Summary_activity.this, "Something went wrong, Please try again...", Toast.LENGTH_SHORT).show();
                        savingDialog.dismiss();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put(authorization, AuthToken);
                return headers;
            }
        };
        // 30 second timeout, no retries.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonObjectRequest);
    }

    //Open Pop i.e Alert Dialog
    private void CallMessage() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Great !");
        // Example: with acts "12" and compliances "340" the message reads "12 Acts & 340
        // compliances added to your watchlist.".
        alertDialogBuilder.setMessage(TotalActs + " Acts & " + TotalComplinaces + " compliances added to your watchlist.");
        alertDialogBuilder.setPositiveButton("Close",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Close opens the dashboard without the ShowCase extra that is used after
                        // onboarding.
                        Intent intent = new Intent(R_Preference_Summary_activity.this, R_DashboardHome_Menu_Activity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    //For Getting All Location Summary i.e States, Industries & Categories
    private void getPreferenceSummary() {
        // Fetches the saved choices for this email; categories, states and industries are each an
        // array of objects with ID and Name, and only Name is kept.
        loadingDialog.show();
        url = DalmeviaConstants.R_BaseUrl + "/api/v2/user/preference/";
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("Email", Email.trim());
        JSONObject jsonObject = new JSONObject(hashMap);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Reading status first means that a reply without it throws before any
                            // list is filled.
                            response.getString("status");
                            //Tag Category Array
                            JSONArray categories = response.getJSONArray("categories");
                            for (int i = 0; i < categories.length(); i++) {
                                // A fresh model is made for each item; the field ends up holding
                                // the last item parsed.
                                r_preferences_summary_model = new R_Preferences_Summary_Model();
                                JSONObject categories_object = categories.getJSONObject(i);
                                r_preferences_summary_model.setId(categories_object.getString("ID"));
                                r_preferences_summary_model.setName(categories_object.getString("Name"));

                                // Names are appended, so each list grows from whatever it already
                                // held.
                                arrayListCategoryList.add(r_preferences_summary_model.getName());
                            }

                            //Tag State Array
                            JSONArray states = response.getJSONArray("states");
                            for (int i = 0; i < states.length(); i++) {
                                r_preferences_summary_model = new R_Preferences_Summary_Model();
                                JSONObject state_object = states.getJSONObject(i);
                                r_preferences_summary_model.setId(state_object.getString("ID"));
                                r_preferences_summary_model.setName(state_object.getString("Name"));

                                arrayListStateList.add(r_preferences_summary_model.getName());
                            }

                            //Tag Industry Array
                            JSONArray industries = response.getJSONArray("industries");
                            for (int i = 0; i < industries.length(); i++) {
                                r_preferences_summary_model = new R_Preferences_Summary_Model();
                                JSONObject industry_object = industries.getJSONObject(i);
                                r_preferences_summary_model.setId(industry_object.getString("ID"));
                                r_preferences_summary_model.setName(industry_object.getString("Name"));

                                arrayListIndustryList.add(r_preferences_summary_model.getName());
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // setData runs even after a parse failure and shows whatever was
                        // collected.
                        loadingDialog.dismiss();
                        //set Data
                        setData();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error setData is not called, so the text views are not
                        // filled.
                        loadingDialog.dismiss();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put(authorization, AuthToken);
                return headers;
            }
        };
        // 20 second timeout, no retries.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonObjectRequest);
    }

    //SetData in Textview
    private void setData() {
        // Same flattening as on save: "[A, B]" becomes "A, B", and an empty list gives an empty
        // string.
        statesName = arrayListStateList.toString();
        statesName = statesName.replaceAll("\\[", "").replaceAll("]", "");
        industryName = arrayListIndustryList.toString();
        industryName = industryName.replaceAll("\\[", "").replaceAll("]", "");
        categoryName = arrayListCategoryList.toString();
        categoryName = categoryName.replaceAll("\\[", "").replaceAll("]", "");
        r_txtViewStatesOrLocation.setText(statesName);
        r_txtViewIndustries.setText(industryName);
        r_txtViewCategories.setText(categoryName);
    }

    @Override
    protected void onDestroy() {
        // Stopping the shared queue halts its dispatchers, so queued requests are not run after
        // the screen is destroyed.
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked: any returned Intent replaces the matching list with its
        // arrayListNewData extra and refreshes only that text view, while a null Intent leaves the
        // list unchanged.
        if (requestCode == 1) {
            if (data != null) {
                arrayListStateList = data.getStringArrayListExtra("arrayListNewData");
                statesName = arrayListStateList.toString();
                statesName = statesName.replaceAll("\\[", "").replaceAll("]", "");
                r_txtViewStatesOrLocation.setText(statesName);
            }
        } else if (requestCode == 2) {
            if (data != null) {
                arrayListIndustryList = data.getStringArrayListExtra("arrayListNewData");
                industryName = arrayListIndustryList.toString();
                industryName = industryName.replaceAll("\\[", "").replaceAll("]", "");
                r_txtViewIndustries.setText(industryName);
            }
        } else if (requestCode == 3) {
            if (data != null) {
                arrayListCategoryList = data.getStringArrayListExtra("arrayListNewData");
                categoryName = arrayListCategoryList.toString();
                categoryName = categoryName.replaceAll("\\[", "").replaceAll("]", "");
                r_txtViewCategories.setText(categoryName);
            }
        }
    }
}
