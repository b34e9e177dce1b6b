/*
 * Shows a paged list of newsletter items from a JSON endpoint, adding each page to one list that a
 * RecyclerView adapter displays. onCreate reads the stored email, decrypts the stored token, wires
 * up the views and listeners, then asks for page 1. getNewsLetter posts the email, a fixed weekly
 * frequency and page_number, with the token sent as the Authorization header. Scrolling to the
 * last fully visible row loads the next page, pull-to-refresh cancels pending requests and starts
 * again at page 1, and tapping a row opens a detail screen for that item. The isLoading and
 * isLastPage flags are shared by the scroll listener and the response callbacks, so a scroll
 * starts no new load while one is pending or after an empty page.
 */
package in.dalmevia.users.legalupdates.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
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

import in.dalmevia.users.legalupdates.ConstantValues;
import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.adapters.R_Adapter_Newsletter;
import in.dalmevia.users.legalupdates.constants.DalmeviaConstants;
import in.dalmevia.users.legalupdates.interfaces.OnNewElementClick;
import in.dalmevia.users.legalupdates.interfaces.OnNewItemClick;
import in.dalmevia.users.legalupdates.modelsclasses.R_Newsletter_model;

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
 * The activity is the listener for both adapter click interfaces, but only onNewItemClick acts on
 * a click.
 */
public class R_Newsletter_Activity extends AppCompatActivity implements OnNewElementClick, OnNewItemClick {

    ImageView r_imgViewBackButton, btnFloatingfilter, r_imgViewNotification;
    LinearLayout r_layout_filter;
    RecyclerView recyclerView;
    ArrayList<R_Newsletter_model> r_newsletter_ArrayList;
    R_Newsletter_model r_newsletter_model;
    R_Adapter_Newsletter r_adapter_newsletter;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Offsets from the touch point to the view's top-left corner, recorded on ACTION_DOWN, so the
     * dragged view moves with the finger and does not jump to it.
     */
    private float dX, dY;
    RequestQueue mRequestQueue;
    /**
     * Raw screen coordinates of the last ACTION_DOWN on the filter layout.
     */
    private float downRawX;
    private float downRawY;
    /**
     * The last values read from a response's metadata object; total fills the "Showing ...
     * Results" text.
     */
    String status_code, total, page;
    TextView r_txtViewShowingNewsResult, r_txtDataNotAvailable;
    ProgressBar progressBar;
    SwipeRefreshLayout r_swipeRefreshLayoutLegalListing;
    /**
     * Starts at 1, grows by one per load-more, steps back if that load fails and goes back to 1
     * on refresh. It is sent as the Page parameter.
     */
    private int page_number = 1;
    /**
     * Set true when a request starts and false in both callbacks, so scrolling cannot queue a
     * second page while one is in flight.
     */
    private boolean isLoading = false;
    /**
     * Becomes true when a response returns an empty data array, which stops scroll-driven paging;
     * refresh resets it.
     */
    private boolean isLastPage = false;
    private SharedPreferences R_LoginDetails;
    String Email = "";
    String AuthToken = "";
    /**
     * Fallbacks returned when the preferences file lacks the REmail or RToken key.
     */
    String DefaultEmail = "No Email";
    String DefaultToken = "Empty Token";
    public static final String authorization = "Authorization";
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r_newsletter_layout);

        // Login details come from a private preferences file under the keys REmail and RToken.
        R_LoginDetails = getSharedPreferences("r_logindetails", Context.MODE_PRIVATE);
        Email = R_LoginDetails.getString("REmail", DefaultEmail);
        try {
            // On any failure below, only a stack trace is printed and AuthToken keeps its initial
            // empty string, which is then sent as the header.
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

        r_swipeRefreshLayoutLegalListing = findViewById(R.id.r_swipeRefreshLayoutLegalListing);
        recyclerView = findViewById(R.id.r_recyclerViewNewsletter);
        btnFloatingfilter = findViewById(R.id.btnFloatingfilter);
        r_imgViewBackButton = findViewById(R.id.r_imgViewBackButton);
        r_layout_filter = findViewById(R.id.r_layout_filter);
        progressBar = findViewById(R.id.progressBarWeb);
        r_txtViewShowingNewsResult = findViewById(R.id.r_txtViewShowingNewsResult);
        r_imgViewNotification = findViewById(R.id.r_imgViewNotification);
        r_txtDataNotAvailable = findViewById(R.id.r_txtDataNotAvailable);

        // The adapter holds this same list, so every later add or clear must be followed by
        // notifyDataSetChanged to reach the screen.
        r_newsletter_ArrayList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this);
        // The activity is passed twice, once for each click interface it implements.
        r_adapter_newsletter = new R_Adapter_Newsletter(this, r_newsletter_ArrayList, this, this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(r_adapter_newsletter);
        // Checked on every scroll-state change. A change while the last row is fully visible
        // advances page_number and starts another request, unless one is pending or no more pages remain.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!isLoading && !isLastPage && isLastItemDisplaying(recyclerView)) {
                    // Load the next page
                    page_number++;
                    getNewsLetter();
                }
            }
        });

        r_imgViewNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent r_intent = new Intent(R_Newsletter_Activity.this, R_NotificationActivity.class);
                startActivity(r_intent);
            }
        });

        r_imgViewBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Lets the filter layout be dragged within its parent; a touch without movement counts as a click
        r_layout_filter.setOnTouchListener(new View.OnTouchListener() {
            boolean shouldClick;
            float distanceX;
            int lastAction;
            float startRawX;
            float startX;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The cast needs the filter layout's params to be MarginLayoutParams, otherwise it
                // throws ClassCastException; the margins bound the drag area.
                ViewGroup.MarginLayoutParams parms = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        shouldClick = true;
                        startRawX = event.getRawX();
                        lastAction = MotionEvent.ACTION_DOWN;
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();
                        // Example: view at x=100 touched at raw x=300 gives dX=-200, so a later
                        // move to raw x=350 places the view at x=150.
                        dX = view.getX() - downRawX;
                        dY = view.getY() - downRawY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Any move cancels the pending click, so a drag never also counts as a
                        // tap.
                        shouldClick = false;
                        int viewWidth = view.getWidth();
                        int viewHeight = view.getHeight();
                        View viewParent = (View)view.getParent();
                        int parentWidth = viewParent.getWidth();
                        int parentHeight = viewParent.getHeight();

                        float newX = event.getRawX() + dX;
                        // Clamps x to the range from leftMargin to parentWidth - viewWidth -
                        // rightMargin; with parent 1080, view 200 and both margins 16, x stays
                        // within 16..864.
                        newX = Math.max(parms.leftMargin, newX);    // Don't allow the view past the left hand side of the parent
                        newX = Math.min(parentWidth - viewWidth - parms.rightMargin, newX); // Don't allow the view past the right hand side of the parent

                        // The same offset and clamping are applied vertically using dY and the top
                        // and bottom margins.
                        float newY = event.getRawY() + dY;
                        newY = Math.max(parms.topMargin, newY); // Don't allow panning the view above the top of the parent
                        newY = Math.min(parentHeight - viewHeight - parms.bottomMargin, newY); // Don't allow panning the view below the bottom of the parent

                        // A zero-duration animation moves the view at once on every move event.
                        view.animate()
                                .x(newX)
                                .y(newY)
                                .setDuration(0)
                                .start();
                        break;
                    case MotionEvent.ACTION_UP:
                        // A down followed by an up with no move in between is treated as a tap.
                        if (shouldClick) {
                            view.performClick();
                        }
                        float diffRawX = event.getRawX() - downRawX;
                        float diffRawY = event.getRawY() - downRawY;
                        float absDistanceX = Math.abs(distanceX);
                        break;
                    default:
                        // Returning false for other actions, such as cancel, leaves them
                        // unconsumed.
                        return false;
                }
                return true;
            }

        });

        r_swipeRefreshLayoutLegalListing.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is hidden at once; the progress bar shown by getNewsLetter
                // marks the load instead.
                r_swipeRefreshLayoutLegalListing.setRefreshing(false);
                r_swipeRefreshLayoutLegalListing.setColorSchemeResources(R.color.r_green);
                // Cancelling requests tagged with this activity stops a late page from arriving
                // after the clear and being added to the fresh list.
                mRequestQueue.cancelAll(R_Newsletter_Activity.this);
                r_newsletter_ArrayList.clear();
                page_number = 1;
                isLastPage = false;
                getNewsLetter();

            }
        });

        // Loads the first page when the screen opens, with page_number still at 1.
        getNewsLetter();
    }

    private void getNewsLetter() {
        progressBar.setVisibility(View.VISIBLE);
        isLoading = true;

        url = DalmeviaConstants.R_BaseUrl + "/api/v2/newsletter/params/";
        // The request body is a JSON object with the trimmed email, the frequency and the current
        // page as strings.
        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put("Email", Email.trim());
        jsonParams.put("Frequency", "weekly");
        jsonParams.put("Page", String.valueOf(page_number));
        JSONObject parameters = new JSONObject(jsonParams);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, parameters,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        isLoading = false;
                        try {
                            JSONArray jsonArray = response.getJSONArray("data");
                            // An empty data array marks the end; a non-empty one keeps paging
                            // open.
                            isLastPage = jsonArray.length() == 0;
                            // Each item's fields are copied into a new model and added to the
                            // shared list; a missing key throws JSONException, which ends the
                            // loop, keeps the items already added and skips the metadata.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject newsItem = jsonArray.getJSONObject(i);
                                r_newsletter_model = new R_Newsletter_model();

                                r_newsletter_model.setId(newsItem.getString("id"));
                                r_newsletter_model.setTitle(newsItem.getString("title"));
                                r_newsletter_model.setDescription(newsItem.getString("description"));
                                r_newsletter_model.setDate(newsItem.getString("date"));
                                r_newsletter_model.setDailyUpdateStateName((newsItem.getString("DailyUpdateStateName")));
                                r_newsletter_model.setTypes(newsItem.getString("Types"));
                                r_newsletter_model.setDailyUpdateCategoryName(newsItem.getString("DailyUpdateCategoryName"));
                                r_newsletter_model.setId(newsItem.getString("id"));

                                r_newsletter_ArrayList.add(r_newsletter_model);
                            }

                            // Metadata is read only after every item parsed without error.
                            JSONObject jsonObject = response.getJSONObject("metadata");
                            status_code = jsonObject.getString("status_code");
                            total = jsonObject.getString("total");
                            page = jsonObject.getString("page");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // These steps run after the catch, so the list refreshes and the progress
                        // bar hides even when parsing fails part-way.
                        r_adapter_newsletter.notifyDataSetChanged();
                        progressBar.setVisibility(View.GONE);
                        r_txtViewShowingNewsResult.setText("Showing " + total +" Results");
                        // The no-data message shows only when the whole list is empty, not when
                        // just this page is empty.
                        if (r_newsletter_ArrayList.isEmpty()) {
                            r_txtDataNotAvailable.setVisibility(View.VISIBLE);
                        } else {
                            r_txtDataNotAvailable.setVisibility(View.GONE);
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Hides the progress bar and steps back a page_number already advanced by scrolling.
                progressBar.setVisibility(View.GONE);
                isLoading = false;
                // Example: a scroll raises page_number from 2 to 3 and the request fails, so it
                // goes back to 2 and the next scroll asks for 3 again; page 1 is never lowered.
                if (page_number > 1) {
                    page_number--;
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put(authorization, AuthToken);
                return params;
            }
        };
        // 20-second timeout with zero retries, so a failed request goes straight to
        // onErrorResponse.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        // The activity is the tag used by cancelAll on refresh and in onDestroy.
        jsonObjectRequest.setTag(this);
        // The queue is created on the first call and reused for every later page.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this);
        }
        mRequestQueue.add(jsonObjectRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests tagged with this activity are dropped before the queue stops, so their
        // callbacks do not touch the views of a destroyed activity.
        mRequestQueue.cancelAll(this);
        mRequestQueue.stop();
    }

    @Override
    public void onNewItemClick(int position) {
        // The position indexes the same list the adapter shows, so it matches the row that was
        // tapped.
        String r_newsLetterId = r_newsletter_ArrayList.get(position).getId();
        R_Newsletter_model r_newsletter_model = r_newsletter_ArrayList.get(position);
        Intent intent = new Intent(this, R_NewsLetter_Detail_Activity.class);
        // The whole model goes into the intent as an extra, together with its id under a separate
        // key.
        intent.putExtra("NewsLetter", r_newsletter_model);
        intent.putExtra("Newsid", r_newsLetterId);
        startActivity(intent);
    }

    @Override
    public void onNewElementClick(int position, int subPosition) {

    }


    /**
     * Returns true only when the adapter has items and the last completely visible position is the
     * final index; with 10 items, position 9 gives true, 8 gives false, and an empty list gives
     * false.
     */
    private boolean isLastItemDisplaying(RecyclerView recyclerView) {
        if (recyclerView.getAdapter().getItemCount() != 0) {
            int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
            if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1)
                return true;
        }
        return false;
    }
}
