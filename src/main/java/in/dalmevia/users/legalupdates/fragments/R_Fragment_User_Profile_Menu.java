/*
 * Shows the signed-in user's profile menu. It displays name, email and phone from an
 * account-details request, and counts of saved categories, locations and industries from a
 * preference-summary request. onCreateView reads the stored email and decrypts the stored token
 * from the "r_logindetails" preferences, wires the menu taps, then fires both POST requests
 * without waiting on either. Each request sends the token as its Authorization header and fills
 * views from its own Volley listener, so the two may finish in either order. Preference taps open
 * a sheet keyed by type, logout wipes the stored login, and each request's queue is stopped in
 * onDestroy.
 */
package in.dalmevia.users.legalupdates.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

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
import in.dalmevia.users.legalupdates.activities.AboutUs;
import in.dalmevia.users.legalupdates.activities.R_Login_Activity;
import in.dalmevia.users.legalupdates.activities.R_RuleZbook_Help_Video_Activity;
import in.dalmevia.users.legalupdates.activities.Termsofuse;
import in.dalmevia.users.legalupdates.constants.DalmeviaConstants;
import in.dalmevia.users.legalupdates.modelsclasses.R_Preferences_Summary_Model;
import in.dalmevia.users.legalupdates.modelsclasses.R_UserDetailModel;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class R_Fragment_User_Profile_Menu extends Fragment {

    /**
     * Holds the "r_logindetails" preferences, read once at view creation and cleared entirely on
     * logout.
     */
    private SharedPreferences R_LoginDetails;
    IOSDialog iosDialog;
    GoogleSignInClient mGoogleSignInClient;

    TextView txtViewUserName, r_txtViewUserEmail, r_txtViewUserPhoneNo, txtViewTermsOfUse, txtViewLogout, txtViewHelp, txtViewAboutUs, txtViewCategories, txtViewIndustries, txtViewLocations, mTextViewCategoryCount, mTextViewIndustryCount, mTextViewLocationCount;
    RelativeLayout mRelativeLayoutCategory, mRelativeLayoutLocation, mRelativeLayoutIndustry;
    /**
     * DefaultEmail and DefaultToken are the fallbacks when the stored keys are absent; AuthToken
     * keeps its initial "" if decryption throws.
     */
    String Email = "", AuthToken = "", DefaultEmail = "No Email", DefaultToken = "Empty Token", accountEmail = "";

    public static final String authorization = "Authorization";
    /**
     * Shared by both request methods; each request copies the URL when it is constructed, so
     * reassigning it later does not affect a request already queued.
     */
    String url;

    RequestQueue requestQueue;

    /**
     * These lists are fields, so they outlive a recreated view; onCreateView clears them before
     * each summary fetch so names are not appended twice.
     */
    ArrayList<String> arrayListCategoryList = new ArrayList<>();
    ArrayList<String> arrayListStateList = new ArrayList<>();
    ArrayList<String> arrayListIndustryList = new ArrayList<>();
    int CategoryCount = 0, IndustryCount = 0, StateCount = 0;
    R_Preferences_Summary_Model r_preferences_summary_model;
    /**
     * Every parsed account model is added to the list, while r_userDetailModel holds the latest
     * one, which is what SetData reads.
     */
    ArrayList<R_UserDetailModel> R_UserDetailArrayList;
    RequestQueue mRequestQueue;
    R_UserDetailModel r_userDetailModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.r_layout_fragment_userprofile_menu, container, false);

        R_LoginDetails = getContext().getSharedPreferences("r_logindetails", Context.MODE_PRIVATE);
        Email = R_LoginDetails.getString("REmail", DefaultEmail);
        // Email goes to the preference summary request and accountEmail to the account details
        // request.
        accountEmail = R_LoginDetails.getString("REmail", DefaultEmail);
        try {
            // If no "RToken" is stored, the fallback "Empty Token" is handed to decryptT; any
            // exception below only prints, leaving AuthToken as "" so both requests send an empty
            // Authorization value.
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

        // Not cancelable, so the user cannot close it with back; only the summary request's
        // success and error listeners dismiss it.
        iosDialog = new IOSDialog.Builder(getContext())
                .setTitle("Loading...")
                .setTitleColorRes(R.color.white)
                .setSpinnerColorRes(R.color.white)
                .setCancelable(false)
                .build();

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Kept as a field so the logout handler can also sign the user out of Google.
        mGoogleSignInClient = GoogleSignIn.getClient(getContext(), gso);

        txtViewUserName = view.findViewById(R.id.txtViewUserName);
        r_txtViewUserEmail = view.findViewById(R.id.r_txtViewUserEmail);
        r_txtViewUserPhoneNo = view.findViewById(R.id.r_txtViewUserPhoneNo);
        txtViewLogout = view.findViewById(R.id.txtViewLogout);
        txtViewHelp = view.findViewById(R.id.txtViewHelp);
        txtViewAboutUs = view.findViewById(R.id.txtViewAboutUs);
        txtViewTermsOfUse = view.findViewById(R.id.txtViewTermsOfUse);
        txtViewCategories = view.findViewById(R.id.txtViewCategories);
        txtViewIndustries = view.findViewById(R.id.txtViewIndustries);
        txtViewLocations = view.findViewById(R.id.txtViewLocations);
        mTextViewCategoryCount = view.findViewById(R.id.txtViewCategoryCount);
        mTextViewIndustryCount = view.findViewById(R.id.txtViewIndustryCount);
        mTextViewLocationCount = view.findViewById(R.id.txtViewLocationCount);
        mRelativeLayoutCategory = view.findViewById(R.id.relative_layoutCategory);
        mRelativeLayoutLocation = view.findViewById(R.id.relative_layoutLocation);
        mRelativeLayoutIndustry = view.findViewById(R.id.relative_layoutIndustry);
        R_UserDetailArrayList = new ArrayList<>();

        txtViewTermsOfUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), Termsofuse.class);
                startActivity(intent);
            }
        });

        txtViewAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AboutUs.class);
                startActivity(intent);
            }
        });

        txtViewHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), R_RuleZbook_Help_Video_Activity.class);
                startActivity(i);
            }
        });

        txtViewLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = R_LoginDetails.edit();
                editor.clear();
                // commit writes synchronously, so the stored email and token are already gone when
                // the login screen starts.
                editor.commit();
                LoginManager.getInstance().logOut();
                mGoogleSignInClient.signOut();
                Intent intent = new Intent(getContext(), R_Login_Activity.class);
                // setFlags replaces any flags and addFlags then ORs in NEW_TASK and CLEAR_TASK, so
                // the login screen becomes the root of a fresh task and back cannot return to this
                // profile.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        // The text label and its surrounding row open the same sheet, so a tap on either works;
        // the same pairing is repeated for locations and industries.
        txtViewCategories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrefencesSheet("Categories");
            }
        });

        mRelativeLayoutCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrefencesSheet("Categories");
            }
        });

        txtViewLocations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrefencesSheet("Locations");
            }
        });

        mRelativeLayoutLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrefencesSheet("Locations");
            }
        });

        txtViewIndustries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrefencesSheet("Industries");
            }
        });

        mRelativeLayoutIndustry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrefencesSheet("Industries");
            }
        });

        // Starts the account request and returns at once; the views are filled later from its
        // listener.
        getUser();

        // Set Preferences Data
        arrayListStateList.clear();
        // Cleared before the fetch because the listener only appends.
        arrayListCategoryList.clear();
        arrayListIndustryList.clear();

        getPreferenceSummary();

        return view;
    }

    private void getPreferenceSummary() {

        // The loading dialog covers only the preference summary, not the account request.
        iosDialog.show();

        url = DalmeviaConstants.R_BaseUrl + "/api/v2/user/preference/";
        Map<String, String> params = new HashMap<>();
        // This endpoint takes the key "Email" with a capital E, filled from the Email field.
        params.put("Email", Email.trim());
        JSONObject packet = new JSONObject(params);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, packet, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Reading "status" throws JSONException if the key is absent, which skips all
                    // three lists; its value is not otherwise used.
                    response.getString("status");
                    // Each getJSONArray throws if its key is absent, and names already added are
                    // kept; for example, if "states" is missing, categories are counted while
                    // locations and industries show 0.
                    JSONArray resultAllCategories = response.getJSONArray("categories");
                    for (int i = 0; i < resultAllCategories.length(); i++) {
                        // A new model is built per entry, but only its name goes into the list.
                        r_preferences_summary_model = new R_Preferences_Summary_Model();
                        JSONObject obj = resultAllCategories.getJSONObject(i);
                        r_preferences_summary_model.setId(obj.getString("ID"));
                        r_preferences_summary_model.setName(obj.getString("Name"));
                        arrayListCategoryList.add(r_preferences_summary_model.getName());
                    }

                    JSONArray resultAllState = response.getJSONArray("states");
                    for (int i = 0; i < resultAllState.length(); i++) {
                        r_preferences_summary_model = new R_Preferences_Summary_Model();
                        JSONObject obj = resultAllState.getJSONObject(i);
                        r_preferences_summary_model.setId(obj.getString("ID"));
                        r_preferences_summary_model.setName(obj.getString("Name"));
                        arrayListStateList.add(r_preferences_summary_model.getName());
                    }

                    JSONArray resultAllIndustry = response.getJSONArray("industries");
                    for (int i = 0; i < resultAllIndustry.length(); i++) {
                        r_preferences_summary_model = new R_Preferences_Summary_Model();
                        JSONObject obj = resultAllIndustry.getJSONObject(i);
                        r_preferences_summary_model.setId(obj.getString("ID"));
                        r_preferences_summary_model.setName(obj.getString("Name"));
                        arrayListIndustryList.add(r_preferences_summary_model.getName());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the catch so a parse failure still closes the dialog before the
                // counts are written.
                iosDialog.dismiss();

                // Category names are de-duplicated before counting: ["Tax", "Tax", "Labour"] gives
                // 2.
                CategoryCount = arrayListCategoryList.stream().distinct().collect(Collectors.toList()).size();
                mTextViewCategoryCount.setText(String.valueOf(CategoryCount));
                // Locations and industries use the raw list size, so a repeated name is counted
                // each time.
                mTextViewLocationCount.setText(String.valueOf(arrayListStateList.size()));
                mTextViewIndustryCount.setText(String.valueOf(arrayListIndustryList.size()));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error or timeout the dialog closes and the count views keep their
                // layout text.
                iosDialog.dismiss();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The header carries the decrypted token exactly as stored, with no prefix added.
                params.put("Authorization", AuthToken);
                return params;
            }
        };
        // A 20000 ms timeout with 0 retries: a request slower than 20 seconds fails once and goes
        // to the error listener without being resent.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The queue is created on first use and reused on later calls.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(request);
    }

    /**
     * Type is one of "Categories", "Locations" or "Industries" and reaches the sheet under the
     * "CallFrom" argument.
     */
    private void showPrefencesSheet(String Type) {
        R_Fragment_Profile_Preference_Sheet r_fragment_profile_preference_sheet = new R_Fragment_Profile_Preference_Sheet();
        Bundle b = new Bundle();
        b.putString("CallFrom", Type);
        r_fragment_profile_preference_sheet.setArguments(b);
        // Using the child fragment manager ties the sheet's lifetime to this fragment.
        r_fragment_profile_preference_sheet.show(getChildFragmentManager(), "ProfilePreferenceSheet");
    }

    // Get User Details
    private void getUser() {

        // This body uses the lowercase key "email", filled from accountEmail.
        url = DalmeviaConstants.R_BaseUrl + "/api/v2/account_details/";
        Map<String, String> params = new HashMap<>();
        // trim strips surrounding spaces so the server receives the bare stored address.
        params.put("email", accountEmail.trim());
        JSONObject packet = new JSONObject(params);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, packet, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                for (int i = 0; i < response.length(); i++) {

                    r_userDetailModel = new R_UserDetailModel();
                    if (response != null) {
                        try {
                            // When status is "Fail" nothing is shown; any missing field throws
                            // before SetData, leaving the profile views at their layout text.
                            if (!response.getString("status").equals("Fail")) {
                                r_userDetailModel.setStatus(response.getString("status"));
                                r_userDetailModel.setFirstname(response.getString("firstname"));
                                r_userDetailModel.setLastname(response.getString("lastname"));
                                r_userDetailModel.setContactno(response.getString("contactno"));
                                r_userDetailModel.setDate_joined(response.getString("date_joined"));
                                r_userDetailModel.setLast_login(response.getString("last_login"));
                                r_userDetailModel.setEmail(response.getString("email"));
                                R_UserDetailArrayList.add(r_userDetailModel);

                                // SetData reads r_userDetailModel, so it has to run after every
                                // setter above has filled the model.
                                SetData();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            // Errors are ignored here, so the name, email and phone views keep their layout text.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(authorization, AuthToken);
                return params;
            }
        };

        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // This queue is separate from the summary's queue, and onDestroy stops each one on its
        // own.
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getContext());
        mRequestQueue.add(request);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping halts dispatch of any pending requests, and nulling the field lets a later call
        // build a fresh queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        if (mRequestQueue != null) {
            mRequestQueue.stop();
            mRequestQueue = null;
        }
    }

    // Set Data in to views
    private void SetData() {

        // With both names empty FullName is " ", which trim reduces to "", so the "User Name"
        // placeholder is shown instead.
        String FullName = r_userDetailModel.getFirstname() + " " + r_userDetailModel.getLastname();
        // This local shadows the Email field and comes from the server's response rather than from
        // the stored preferences.
        String Email = r_userDetailModel.getEmail();
        String ContectNo = r_userDetailModel.getContactno();

        if (FullName.trim().equals("")) {
            txtViewUserName.setText("User Name");
        } else {
            txtViewUserName.setText(FullName);
        }

        // An empty email or phone string is replaced by placeholder text so the row never appears
        // blank.
        if (Email.equals("")) {
            r_txtViewUserEmail.setText("Email ID");
        } else {
            r_txtViewUserEmail.setText(Email);
        }

        if (ContectNo.equals("")) {
            r_txtViewUserPhoneNo.setText("Phone No.");
        } else {
            r_txtViewUserPhoneNo.setText(ContectNo);
        }
    }
}
