/*
 * Lists acts for the signed-in user one page at a time, lets the user search them, and toggles
 * each act's selection by posting add or delete requests. onCreate reads the email and the
 * decrypted token from shared preferences, wires the list, search, refresh and scroll listeners,
 * then calls getMyActs for the first page. getMyActs appends each page's rows to
 * arrayListMyAssignActs, which the adapter displays, and refreshes total and the selected count
 * from the response metadata. Selection changes arrive through onNewElementClick, which updates
 * the row and actCount at once and then calls addAct or deleteAct. All requests share one lazily
 * created Volley queue, which onDestroy stops.
 */
package in.dalmevia.users.legalupdates.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import in.dalmevia.users.legalupdates.adapters.R_Add_Act_Adapter;
import in.dalmevia.users.legalupdates.constants.DalmeviaConstants;
import in.dalmevia.users.legalupdates.interfaces.OnNewElementClick;
import in.dalmevia.users.legalupdates.interfaces.OnNewItemDataClick;
import in.dalmevia.users.legalupdates.modelsclasses.R_Acts_Model;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class R_add_Act_Activity extends AppCompatActivity implements OnNewElementClick, OnNewItemDataClick {

    ImageView r_imgViewBackButton;
    TextView r_txtViewShowingResult, r_txtViewSelectedActs, txtViewAddActsDone;
    SearchView searchViewAddActs;
    RecyclerView recyclerViewMyActs;
    R_Add_Act_Adapter r_add_act_adapter;
    RecyclerView.LayoutManager  layoutManagerCategoryName, layoutManagerMyActs;
    ProgressBar progressBar;
    R_Acts_Model r_acts_model;
    /**
     * Backing list for the adapter. Only getMyActs appends to it, and refresh, search submit and
     * search close empty it; each of these then calls notifyDataSetChanged.
     */
    ArrayList<R_Acts_Model> arrayListMyAssignActs;

    String[] name, count;
    String ID, key, Type = "", States = "", getActName = "";
    int position = 0;
    /**
     * The 1-based page number sent as Page. It is reset to 1 whenever the list is cleared and
     * advanced by one by the scroll listener.
     */
    int PageNumber = 1;
    /**
     * True while a getMyActs request is pending, so the scroll listener does not ask for another
     * page before this one returns. Both of getMyActs' listeners reset it.
     */
    boolean isLoading = false;

    String responseMessage;
    SwipeRefreshLayout r_swipeRefreshLayoutAddActs;
    String ActName = "", Filter = "";

    String Email = "", AuthToken = "";
    String DefaultEmail = "No Email", DefaultToken = "Empty Token";
    private SharedPreferences R_LoginDetails;
    int flag = 0;
    /**
     * Strings copied from the last page response's metadata. total stays empty until a page has
     * been parsed, and the scroll listener treats that as zero pages.
     */
    String total = "", page = "", isAddedCount = "";

    /**
     * Ids of acts marked as added, collected from rows with IsAdded 1 and from selections made on
     * this screen. A failed add removes one occurrence of the id.
     */
    ArrayList<Integer> arrayListSelectedActIds = new ArrayList<>();
    String selectActID = "", intentFlag = "", Keyword = "";
    /**
     * The number shown as "N Selected". Each page response sets it from IsAdded_count, then each
     * toggle moves it by one, and the decrement paths stop at zero.
     */
    int actCount;

    /**
     * Header name used by the getHeaders override of all three requests.
     */
    public static final String authorization = "Authorization";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r_add_act_layout);

        // hooks
        {
            // Email and encrypted token stored at sign-in; the default strings are used when
            // nothing is stored under those keys.
            R_LoginDetails = getSharedPreferences("r_logindetails", Context.MODE_PRIVATE);
            Email = R_LoginDetails.getString("REmail", DefaultEmail);

            // If decryptT throws, the exception is only printed and AuthToken keeps its initial
            // empty string, which then goes out as the Authorization header.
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

            progressBar = findViewById(R.id.progressBarWeb);

            // Modal spinner shown while each add or delete request is pending; the success and
            // error listeners of both requests dismiss it.
            iosDialog = new IOSDialog.Builder(this)
                    .setTitle("Loading...")
                    .setTitleColorRes(R.color.white)
                    .setSpinnerColorRes(R.color.white)
                    .build();

            r_txtViewShowingResult = findViewById(R.id.r_txtViewShowingResult);
            r_txtViewSelectedActs = findViewById(R.id.r_txtViewSelectedActs);
            searchViewAddActs = findViewById(R.id.searchViewAddActs);
            r_swipeRefreshLayoutAddActs = findViewById(R.id.r_swipeRefreshLayoutAddActs);
            recyclerViewMyActs = findViewById(R.id.recyclerViewMyActs);

            r_imgViewBackButton = findViewById(R.id.r_imgViewBackButton);
            txtViewAddActsDone = findViewById(R.id.txtViewAddActsDone);

            // Retrieve data from Intent
            intentFlag = getIntent().getStringExtra("Intent");

            arrayListMyAssignActs = new ArrayList<>();
            layoutManagerMyActs = new LinearLayoutManager(this);
            // The adapter is handed this same list instance, so rows appear by appending to it and
            // calling notifyDataSetChanged.
            r_add_act_adapter = new R_Add_Act_Adapter(arrayListMyAssignActs, this, this, this);
            recyclerViewMyActs.setLayoutManager(layoutManagerMyActs);
            recyclerViewMyActs.setAdapter(r_add_act_adapter);

            // Infinite scrolling: whenever the scroll state changes while the last row is
            // completely visible, the next page may be fetched.
            recyclerViewMyActs.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    if (isLastItemDisplaying(recyclerViewMyActs)) {
                        //Calling the method getdata again
                        requestQueue.getCache().clear();

                        // Integer division by 10. For total 45 this gives 4, so after page 4
                        // loads, 4 <= 4 lets page 5 be requested; at page 5 the check fails and
                        // paging stops.
                        int totalPages = total.isEmpty() ? 0 : Integer.parseInt(total) / 10;


                        // Several scroll-state changes can arrive while the last row is visible,
                        // and isLoading keeps them from starting overlapping requests.
                        if (!isLoading && PageNumber <= totalPages) {
                            PageNumber = PageNumber + 1;
                            getMyActs();
                        }

                    }

                }
            });

            r_swipeRefreshLayoutAddActs.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The swipe spinner is dismissed at once; the progress bar shown by getMyActs
                    // signals the reload instead.
                    r_swipeRefreshLayoutAddActs.setRefreshing(false);
                    r_swipeRefreshLayoutAddActs.setColorSchemeResources(R.color.dark_blue);
                    arrayListMyAssignActs.clear();
                    r_add_act_adapter.notifyDataSetChanged();

                    // A refresh drops any search keyword and reloads the unfiltered list from page
                    // one.
                    Keyword = "";
                    PageNumber = 1;
                    getMyActs();
                }
            });

            // set condition for back button on click
            r_imgViewBackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });


            // set condition for done button on click
            txtViewAddActsDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the exact extra value Acts returns to the previous screen. Any other
                    // value opens the dashboard, and FLAG_ACTIVITY_CLEAR_TOP closes activities
                    // above an existing dashboard instance in the task.
                    if(intentFlag.equals("Acts")) {
                        onBackPressed();
                    }
                    else {

                        Intent intent = new Intent(R_add_Act_Activity.this, R_DashboardHome_Menu_Activity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }
            });

            searchViewAddActs.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // The list is cleared even for an empty query. In that case no request is
                    // made, and the list stays empty until a refresh or a search close.
                    arrayListMyAssignActs.clear();
                    r_add_act_adapter.notifyDataSetChanged();
                    if (!query.equals("")) {
                        Keyword = query;
                        PageNumber = 1;
                        getMyActs();
                    }
                    // Returning false lets the SearchView carry out its default submit action as
                    // well.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Typing alone sends no request; searching happens only on submit.
                    return false;
                }
            });
            searchViewAddActs.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    // Closing the search restores the unfiltered list from page one.
                    arrayListMyAssignActs.clear();
                    r_add_act_adapter.notifyDataSetChanged();
                    Keyword = "";
                    PageNumber = 1;
                    getMyActs();
                    // Returning false keeps the SearchView's default close behaviour of clearing
                    // and collapsing the field.
                    return false;
                }
            });

            getMyActs();
        }
    }


    /**
     * Posts Email, Keywords and Page as a JSON body and appends the returned rows rather than
     * replacing them. Callers therefore clear the list before asking for page one again. For
     * example, Keyword tax with PageNumber 2 sends Keywords tax and Page 2.
     */
    private void getMyActs() {

        progressBar.setVisibility(View.VISIBLE);
        isLoading = true;

        Map<String, String> params = new HashMap<>();
        params.put("Email", Email.trim());
        params.put("Keywords", Keyword);
        params.put("Page", String.valueOf(PageNumber));

        JSONObject jsonObject = new JSONObject(params);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                DalmeviaConstants.R_BaseUrl + "/api/v2/act/paramUserPreference/", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            // Each element of data becomes one R_Acts_Model. A missing key or
                            // wrong type throws JSONException, which skips the remaining rows and
                            // the metadata, but rows already added stay, and the code after the
                            // catch still runs.
                            JSONArray jsonArray = response.getJSONArray("data");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject actsJSONObject = jsonArray.getJSONObject(i);
                                r_acts_model = new R_Acts_Model();


                                r_acts_model.setActID(actsJSONObject.getString("ActID"));
                                r_acts_model.setActName(actsJSONObject.getString("ActName"));
                                r_acts_model.setCategory(actsJSONObject.getString("Category"));
                                r_acts_model.setState(actsJSONObject.getString("State"));
                                r_acts_model.setCompliances(actsJSONObject.getString("compliances"));
                                r_acts_model.setIsAdded(actsJSONObject.getInt("IsAdded"));

                                arrayListMyAssignActs.add(r_acts_model);

                                // Rows the server already marks as added are recorded in the
                                // selected-id list as integers.
                                if (String.valueOf(r_acts_model.getIsAdded()).equals("1")) {
                                    arrayListSelectedActIds.add(Integer.valueOf(r_acts_model.getActID()));
                                }

                            }

                            JSONObject metaJsonObject = response.getJSONObject("metadata");
                            page = metaJsonObject.getString("page");
                            total = metaJsonObject.getString("total");
                            isAddedCount = metaJsonObject.getString("IsAdded_count");

                            // can't convert in int, so we are using long
                            long totalNo = Long.parseLong(total);
                            // Groups digits with commas, so total 1234567 shows as Showing
                            // 1,234,567 Results.
                            String formatted = new DecimalFormat("#,###,###,###").format(totalNo);
                            r_txtViewShowingResult.setText("Showing " + formatted + " Results");
                            r_txtViewSelectedActs.setText(isAddedCount + " Selected");

                            // Replaces the locally tracked count with the server's IsAdded_count
                            // each time a page arrives.
                            actCount = Integer.parseInt(isAddedCount);

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }

                        // Runs after both a successful parse and a JSONException, so either way
                        // the spinner hides and paging is enabled again.
                        r_add_act_adapter.notifyDataSetChanged();
                        progressBar.setVisibility(View.GONE);
                        isLoading = false;

                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On an error nothing is appended. isLoading is cleared so scrolling or a
                        // refresh can try again, and PageNumber keeps any value the scroll
                        // listener already advanced.
                        Toast.makeText(R_add_Act_Activity.this, "Something went wrong, Please try again...", Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.GONE);
                        isLoading = false;
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // Every request sends AuthToken as is in the Authorization header.
                headers.put(authorization, AuthToken);
                return headers;
            }
        };

        // 20-second timeout with zero retries, so a single failed attempt goes straight to the
        // error listener.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // One queue is created on first use and reused for later requests.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(jsonObjectRequest);
    }

    IOSDialog iosDialog;
    RequestQueue requestQueue;

    @Override
    public void onNewElementClick(int itemPosition, int addedState) {
        // The model and the count change immediately, before addAct's response arrives. A failed
        // add request undoes them; a failed delete request does not.
        if (addedState == 1) {
            // Selecting marks the row and sends addAct before recording the id and raising the
            // count. If that request fails, its error listener reverses all three changes.
            arrayListMyAssignActs.get(itemPosition).setIsAdded(1);
            selectActID = arrayListMyAssignActs.get(itemPosition).getActID();
            addAct(selectActID);

            arrayListSelectedActIds.add(Integer.valueOf(selectActID));
            actCount = actCount + 1;
            r_txtViewSelectedActs.setText(actCount + " Selected");


        } else if (addedState == 0) {

            // Deselecting clears the row's flag and lowers the count, never below zero, before
            // deleteAct is sent.
            arrayListMyAssignActs.get(itemPosition).setIsAdded(0);
            selectActID = arrayListMyAssignActs.get(itemPosition).getActID();
            // the act id must be numeric
            Integer.parseInt(selectActID);

            if (actCount > 0) {
                actCount = actCount - 1;
            }
            r_txtViewSelectedActs.setText(actCount + " Selected");

            deleteAct(selectActID);


        }
    }

    /**
     * Posts Email and ActId to add one act for the user, behind the modal dialog. The parameter
     * shadows the selectActID field, so the error listener rolls back the id this request was sent
     * for, even if a later toggle has changed the field.
     */
    private void addAct(String selectActID) {

        iosDialog.show();

        Map<String, String> params = new HashMap<>();
        params.put("Email", Email.trim());
        params.put("ActId", selectActID.trim());

        JSONObject jsonObject = new JSONObject(params);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                DalmeviaConstants.R_BaseUrl + "/api/v2/addUser/actPreference/", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            for (int i = 0; i < response.length(); i++) {
                                // Stores the response's msg value in responseMessage. A missing
                                // msg key is only printed, and the dialog is still dismissed
                                // below.
                                responseMessage = response.getString("msg");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        if (response != null) {
                            // flag becomes 1 after any successful add response; nothing in this
                            // class sets it back.
                            flag = 1;
                        }

                        iosDialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        iosDialog.dismiss();
                        // Every row whose id matches is reset, not only the row that was clicked.
                        for (R_Acts_Model act : arrayListMyAssignActs) {
                            if (act.getActID().equals(selectActID)) {
                                act.setIsAdded(0);
                            }
                        }
                        arrayListSelectedActIds.remove(Integer.valueOf(selectActID));
                        if (actCount > 0) {
                            actCount = actCount - 1;
                        }
                        r_txtViewSelectedActs.setText(actCount + " Selected");
                        // Redraws the list so the reverted selection shows.
                        r_add_act_adapter.notifyDataSetChanged();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put(authorization, AuthToken);
                return headers;
            }
        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(jsonObjectRequest);

    }

    /**
     * Posts Email and ActId to remove one act for the user. On failure it shows only a toast, and
     * the row and count stay as onNewElementClick already set them.
     */
    private void deleteAct(String selectActID) {

        iosDialog.show();

        Map<String, String> params = new HashMap<>();
        params.put("Email", Email.trim());
        params.put("ActId", selectActID.trim());

        JSONObject jsonObject = new JSONObject(params);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                DalmeviaConstants.R_BaseUrl + "/api/v2/deleteUser/actPreference/", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            for (int i = 0; i < response.length(); i++) {
                                responseMessage = response.getString("msg");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        iosDialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        iosDialog.dismiss();
                        // Unlike the add path, this error listener does not restore the row's flag
                        // or the count.
                        Toast.makeText(R_add_Act_Activity.this, "Something went wrong, Please try again...", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put(authorization, AuthToken);
                return headers;
            }
        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(jsonObjectRequest);

    }

    @Override
    public void OnNewItemDataClick(int itemPosition, int itemData) {

    }

    /**
     * Returns true only when the list is non-empty and its final row is completely visible; a
     * partly visible last row does not count. The cast holds because onCreate installs a
     * LinearLayoutManager.
     */
    private boolean isLastItemDisplaying(RecyclerView recyclerView) {
        if (recyclerView.getAdapter().getItemCount() != 0) {
            int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
            if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1)
                return true;
        }
        return false;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Stops the shared queue so it starts no further queued requests after the activity is gone;
     * the null check covers a queue that was never created.
     */
    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
