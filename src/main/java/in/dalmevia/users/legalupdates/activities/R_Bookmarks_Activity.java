/*
 * Shows the signed-in user's bookmarked legal updates and compliances in one RecyclerView, with
 * two tab buttons that switch between them. The email and a decrypted token are read from shared
 * preferences. Each fetch posts the email to the bookmark endpoint with the token in the
 * Authorization header and refills one of two lists from the reply. The shared flag field (1 for
 * legal, 2 for compliance) tells the swipe and share handlers which list and adapter are current,
 * and a tab click sets it before swapping adapters. A left swipe deletes that item's bookmark on
 * the server and then reloads the same tab; sharing a legal update first builds a short Firebase
 * dynamic link, while compliances are shared as plain text.
 */
package in.dalmevia.users.legalupdates.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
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
import com.gmail.samehadar.iosdialog.IOSDialog;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import in.dalmevia.users.legalupdates.ConstantValues;
import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.adapters.R_Adapter_Bookmark_LegalUpdate;
import in.dalmevia.users.legalupdates.adapters.R_Adapter_Bookmarks;
import in.dalmevia.users.legalupdates.constants.DalmeviaConstants;
import in.dalmevia.users.legalupdates.interfaces.OnNewElementClick;
import in.dalmevia.users.legalupdates.modelsclasses.R_Bookmark_News_Model;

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
 * Extends Fragment, so its view is built in onCreateView. It also implements OnNewElementClick and
 * is the listener of the legal adapter created at start, and it receives the share clicks
 * forwarded by the adapters the tab buttons build.
 */
public class R_Bookmarks_Activity extends Fragment implements OnNewElementClick {

    RecyclerView r_recyclerViewBookmarks;
    Button r_btnLegalupdates, r_btnCompliances;
    LinearLayout r_linearLayoutHorizontalScroll;
    R_Adapter_Bookmarks r_adapter_bookmarks;
    R_Adapter_Bookmark_LegalUpdate r_adapter_bookmark_legalUpdate;
    RecyclerView.LayoutManager layoutManager;
    /**
     * News holds compliance bookmarks and Legal holds legal-update bookmarks. The fetch handlers
     * clear and refill these same list objects, which were handed to the adapters, and then notify
     * the adapter.
     */
    ArrayList<R_Bookmark_News_Model> arrayListR_Bookmark_News, arrayListR_Bookmark_Legal;
    /**
     * Scratch model shared by the parsing loops and click handlers; each parse pass assigns a
     * fresh instance before filling it, so rows already added are not overwritten.
     */
    R_Bookmark_News_Model r_bookmark_news_model;
    /**
     * Created by the first request that finds it null and then shared by every request; onDestroy
     * stops it and sets it back to null.
     */
    RequestQueue requestQueue;
    /**
     * Written by findFirstVisibleChildIndex with the index of the first child of the horizontal
     * strip that lies fully inside the strip's visible area.
     */
    int IndexOfVisibleChild;
    /**
     * Email goes into every request body; AuthToken is sent as the Authorization header. Email
     * falls back to DefaultEmail when the preference is missing, and AuthToken stays empty if
     * decryption throws on first creation.
     */
    String Email = "", AuthToken = "";
    private SharedPreferences R_LoginDetails;
    public static final String authorization = "Authorization";
    TextView txtViewDataNotAvailable;
    IOSDialog iosDialog;
    /**
     * infoType and infoId pass the target of a delete from the swipe handler to deletBookmark,
     * which reads them when building its body, so the swipe code must set both before calling it.
     */
    String infoType = "";
    String infoId = "";
    /**
     * Holds the msg value of the latest delete reply and is compared against the success text.
     */
    String msg = "";
    /**
     * Defaults returned by getString when the REmail or RToken keys are absent.
     */
    String DefaultEmail = "No Email";
    String DefaultToken = "Empty Token";
    ProgressBar progressBarBookmark;

    /**
     * Current tab: 1 for legal updates, 2 for compliances. It starts at 1 to match the legal
     * adapter installed in onCreateView; the swipe handler and onNewElementClick branch on it.
     */
    int flag = 1;

    /**
     * Loads credentials, wires both tab buttons and starts on the legal tab: the first legal
     * adapter uses this fragment as its listener, and the first legal fetch is queued before the
     * view is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.r_bookmarks_layout, container, false);


        // Credentials are read once per view creation, so a later change to these preferences is
        // only picked up when the view is rebuilt.
        R_LoginDetails = getContext().getSharedPreferences("r_logindetails", Context.MODE_PRIVATE);
        Email = R_LoginDetails.getString("REmail", DefaultEmail);
        // The stored token is decrypted through ConstantValues.decryptT. On any listed exception
        // the trace is printed and AuthToken keeps its prior value, and requests still go out with
        // that header.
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

        // One dialog is shared by every request; each request shows it and both its success and
        // error handlers dismiss it.
        iosDialog = new IOSDialog.Builder(getContext())
                .setTitle("Loading...")
                .setTitleColorRes(R.color.white)
                .setSpinnerColorRes(R.color.white).build();

        r_recyclerViewBookmarks = view.findViewById(R.id.r_recyclerViewBookmarks);
        r_btnCompliances = view.findViewById(R.id.r_btnCompliances);
        r_btnLegalupdates = view.findViewById(R.id.r_btnLegalUpdates);
        r_linearLayoutHorizontalScroll = view.findViewById(R.id.r_linearLayoutHorizontalScroll);
        txtViewDataNotAvailable = view.findViewById(R.id.txtViewDataNotAvailable);

        arrayListR_Bookmark_News = new ArrayList<R_Bookmark_News_Model>();
        arrayListR_Bookmark_Legal = new ArrayList<R_Bookmark_News_Model>();

        // One span laid out vertically, so the staggered grid shows the items as a single column.
        layoutManager =  new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        r_recyclerViewBookmarks.setLayoutManager(layoutManager);
        // flag is still 1 here, and this adapter reports both title clicks and shares to this
        // fragment's onNewElementClick.
        r_adapter_bookmark_legalUpdate = new R_Adapter_Bookmark_LegalUpdate(arrayListR_Bookmark_Legal, getContext(), this,flag);
        r_recyclerViewBookmarks.setAdapter(r_adapter_bookmark_legalUpdate);
        // The touch helper is attached to the RecyclerView itself, so it keeps working after the
        // tabs swap adapters; it chooses the list through flag.
        initSwipe();

        // The legal tab is styled as selected at start, matching flag = 1 and the legal adapter
        // just set.
        r_btnLegalupdates.setBackground(getResources().getDrawable(R.drawable.bottom_textline_border_overdue));
        r_btnLegalupdates.setTextColor(getResources().getColor(R.color.Light_Blue));
        r_btnCompliances.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // flag has to change before the compliance adapter is installed, because swipe and
                // share handlers read it to decide which list a position belongs to.
                flag = 2;
                r_btnCompliances.setFocusable(true);
                r_btnCompliances.requestFocus();
                findFirstVisibleChildIndex();
                r_btnLegalupdates.setBackgroundColor(getResources().getColor(R.color.white));
                r_btnLegalupdates.setTextColor(getResources().getColor(R.color.Black));
                r_btnCompliances.setBackground(getResources().getDrawable(R.drawable.bottom_textline_border_overdue));
                r_btnCompliances.setTextColor(getResources().getColor(R.color.Light_Blue));
                // The list of this tab is emptied here, and the fetch below refills it.
                arrayListR_Bookmark_News.clear();
                // A share (clickType 2) goes to the fragment's own handler; every other callback opens
                // the details screen.
                r_adapter_bookmarks = new R_Adapter_Bookmarks(arrayListR_Bookmark_News, getContext(), new OnNewElementClick() {
                    @Override
                    public void onNewElementClick(int position, int clickType) {
                        if (clickType == 2) { R_Bookmarks_Activity.this.onNewElementClick(position, clickType); return; }

                        r_bookmark_news_model = arrayListR_Bookmark_News.get(position);
                        String compId = arrayListR_Bookmark_News.get(position).getComplianceid();
                        String actid = arrayListR_Bookmark_News.get(position).getActid();
                        Intent intent = new Intent(getContext(), R_Show_Compliance_Details.class);
                        intent.putExtra("Compliance", r_bookmark_news_model);
                        intent.putExtra("Intent", "Bookmark");
                        intent.putExtra("ActId", actid);
                        intent.putExtra("CompId", compId);
                        startActivity(intent);


                    }
                },flag);
                // The adapter is notified at once on the emptied list; rows show up only when the
                // response handler refills the list and notifies again.
                r_recyclerViewBookmarks.setAdapter(r_adapter_bookmarks);
                // The compliance fetch notifies r_adapter_bookmarks in its reply handler, so this
                // adapter must already be assigned, which the line above ensures.
                getBookmarkedComplianceData();
                r_adapter_bookmarks.notifyDataSetChanged();
            }
        });
        r_btnLegalupdates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching back sets flag to 1 before the legal adapter is rebuilt, for the same
                // reason as on the compliance tab.
                flag = 1;
                r_btnLegalupdates.setFocusable(true);
                r_btnLegalupdates.requestFocus();
                findFirstVisibleChildIndex();
                r_btnCompliances.setBackgroundColor(getResources().getColor(R.color.white));
                r_btnCompliances.setTextColor(getResources().getColor(R.color.Black));
                r_btnLegalupdates.setBackground(getResources().getDrawable(R.drawable.bottom_textline_border_overdue));
                r_btnLegalupdates.setTextColor(getResources().getColor(R.color.Light_Blue));
                arrayListR_Bookmark_Legal.clear();
                // A share (clickType 2) goes to the fragment's own handler; every other callback opens
                // the legal details screen.
                r_adapter_bookmark_legalUpdate = new R_Adapter_Bookmark_LegalUpdate(arrayListR_Bookmark_Legal, getContext(), new OnNewElementClick() {
                    @Override
                    public void onNewElementClick(int position, int clickType) {
                        if (clickType == 2) { R_Bookmarks_Activity.this.onNewElementClick(position, clickType); return; }

                        r_bookmark_news_model = arrayListR_Bookmark_Legal.get(position);
                        Intent intent = new Intent(getContext(), R_Legal_Details_Activity.class);
                        intent.putExtra("legal_Listing_details", r_bookmark_news_model);
                        intent.putExtra("Intent", "Bookmark");
                        startActivity(intent);

                    }
                },flag);
                // A new legal adapter replaces the one built at start; from now on its title
                // clicks are handled by the anonymous listener above rather than by this fragment.
                r_recyclerViewBookmarks.setAdapter(r_adapter_bookmark_legalUpdate);
                getBookmarkedLegalData();
                r_adapter_bookmark_legalUpdate.notifyDataSetChanged();
            }
        });

        // First load of the legal tab, done here because no button click has run yet.
        getBookmarkedLegalData();

        return view;
    }
    /**
     * Attaches an ItemTouchHelper that allows left and right swipes and no drag moves.
     */
    private void initSwipe(){
        ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                // Position within the adapter currently set, used to index whichever list flag
                // selects.
                int position = viewHolder.getAdapterPosition();
                // Only a left swipe deletes a bookmark; a right swipe goes to removeView.
                if(direction == ItemTouchHelper.LEFT){
                    if(flag == 1){
                        r_adapter_bookmark_legalUpdate.notifyItemRemoved(position);
                        // Legal bookmarks are identified by getId. Both fields are set before
                        // deletBookmark runs because it copies them into the request body; swiping
                        // row 3 sends InfoType legalupdate and the id of row 3.
                        infoType = "legalupdate";
                        infoId = arrayListR_Bookmark_Legal.get(position).getId();
                        r_adapter_bookmark_legalUpdate.notifyDataSetChanged();
                        // This only queues the delete request and returns at once. The reload
                        // is sent from the delete response handler.
                        deletBookmark();
                        // The local list is emptied right away; the rows come back when the delete
                        // reply or error calls reloadBookmarks for this type.
                        arrayListR_Bookmark_Legal.clear();
                        r_adapter_bookmark_legalUpdate.notifyDataSetChanged();

                    }else if(flag == 2){
                        r_adapter_bookmarks.notifyItemRemoved(position);
                        // Compliance bookmarks are identified by getComplianceid rather than
                        // getId.
                        infoType = "compliance";
                        infoId = arrayListR_Bookmark_News.get(position).getComplianceid();
                        r_adapter_bookmarks.notifyDataSetChanged();
                        deletBookmark();
                        arrayListR_Bookmark_News.clear();
                        r_adapter_bookmarks.notifyDataSetChanged();
                    }

                }else{
                    removeView();
                }
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // Returning false refuses moves; the zero drag flags given to the callback already
                // prevent dragging.
                return false;
            }

            @Override
            public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

                // Custom drawing is done only for swipes, so other gesture states draw just the
                // default row.
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE)
                {
                    View itemView = viewHolder.itemView;
                    // The icon's side is a third of the row height. For a 90 px row, width is 30,
                    // so the icon is a 30 px square inset 30 px from the top, bottom and right
                    // edges.
                    float height = (float) itemView.getBottom() - (float) itemView.getTop();
                    float width = height / 3;

                    // red background with a delete icon while swiping left
                    if (!(dX > 0)) {
                        // dX is zero or negative here, so the red rect runs from the right edge
                        // back by |dX| and grows with the swipe; at dX = -200 it covers the last
                        // 200 px of the row.
                        swipePaint.setColor(Color.parseColor("#D32F2F"));
                        c.drawRect(new RectF(itemView.getRight() + dX, itemView.getTop(), itemView.getRight(), itemView.getBottom()), swipePaint);
                        // The icon rect spans from right - 2*width to right - width horizontally
                        // and from top + width to bottom - width vertically, matching the example
                        // above.
                        c.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.r_delete_icon), null, new RectF(itemView.getRight() - 2 * width, itemView.getTop() + width, itemView.getRight() - width, itemView.getBottom() - width), swipePaint);

                    }

                }

                // The superclass then draws the row shifted by dX on top of the background painted
                // above.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
        itemTouchHelper.attachToRecyclerView(r_recyclerViewBookmarks);
    }

    /**
     * Posts the email to the bookmark endpoint and fills the compliance list from the reply. The
     * handler notifies r_adapter_bookmarks, which only a compliance tab click creates.
     */
    private void getBookmarkedComplianceData() {
        iosDialog.show();
        Map<String, String> postParam = new HashMap<String, String>();
        postParam.put("Email", Email.trim());

        JSONObject object = new JSONObject(postParam);
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST,
                DalmeviaConstants.R_BaseUrl + "/api/v2/bookmark/params/", object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {


                try {

                    // The reply's data array holds several objects; only the one at index 2 is
                    // read here, through its data_compliance array. With fewer than three objects,
                    // no rows are added.
                    JSONArray mainArray = response.getJSONArray("data");

                    for (int i = 0; i < mainArray.length(); i++) {

                        JSONObject mainObject = mainArray.getJSONObject(i);

                        if(i==2){
                            // Cleared right before refilling so the list holds only this reply's
                            // rows.
                            arrayListR_Bookmark_News.clear();
                            JSONArray complianceArray = mainObject.getJSONArray("data_compliance");
                            for (int j = 0; j < complianceArray.length(); j++) {

                                r_bookmark_news_model = new R_Bookmark_News_Model();
                                JSONObject innerJsonObject = complianceArray.getJSONObject(j);

                                // getString throws JSONException on any missing key; the catch
                                // below then skips the notify call, while rows already added stay
                                // in the list.
                                r_bookmark_news_model.setComplianceid(innerJsonObject.getString("complianceid"));
                                r_bookmark_news_model.setDescription(innerJsonObject.getString("description"));
                                r_bookmark_news_model.setActid(innerJsonObject.getString("actid"));
                                r_bookmark_news_model.setSections(innerJsonObject.getString("sections"));
                                // The compliance shortdescription is stored as the model's title,
                                // which the compliance share uses as its subject.
                                r_bookmark_news_model.setTitle(innerJsonObject.getString("shortdescription"));
                                r_bookmark_news_model.setPenaltydescription(innerJsonObject.getString("penaltydescription"));
                                r_bookmark_news_model.setReferencematerialtext(innerJsonObject.getString("referencematerialtext"));
                                r_bookmark_news_model.setSampleformlink(innerJsonObject.getString("sampleformlink"));
                                r_bookmark_news_model.setCompliancesampleform(innerJsonObject.getString("compliancesampleform"));
                                r_bookmark_news_model.setCompliancesampleformpath(innerJsonObject.getString("compliancesampleformpath"));

                                arrayListR_Bookmark_News.add(r_bookmark_news_model);
                            }
                        }

                    }
                    r_adapter_bookmarks.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Dialog dismissal and the empty-state check run whether parsing finished or
                // failed, so the empty message follows the list's final size.
                iosDialog.dismiss();
                if (arrayListR_Bookmark_News.isEmpty()) {
                    txtViewDataNotAvailable.setVisibility(View.VISIBLE);
                } else {
                    txtViewDataNotAvailable.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error only the dialog closes; the list and the empty
                // message stay as they were.
                iosDialog.dismiss();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put(authorization, AuthToken);
                return params;
            }
        };
        // 20-second timeout with zero retries, so a slow request fails once and is not sent again.
        objectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The queue is created lazily with the fragment's context, so getContext must not be null
        // at this point.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(objectRequest);
    }

    /**
     * Same request as the compliance fetch, but it reads the data_legal array of the object at
     * index 1 and notifies the legal adapter.
     */
    private void getBookmarkedLegalData() {
        iosDialog.show();
        Map<String, String> postParam = new HashMap<String, String>();
        postParam.put("Email", Email.trim());

        JSONObject object = new JSONObject(postParam);
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST,
                DalmeviaConstants.R_BaseUrl + "/api/v2/bookmark/params/", object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {


                try {

                    JSONArray mainArray = response.getJSONArray("data");

                    for (int i = 0; i < mainArray.length(); i++) {

                        JSONObject mainObject = mainArray.getJSONObject(i);

                        if(i==1){
                            arrayListR_Bookmark_Legal.clear();
                            JSONArray innerJsonArray = mainObject.getJSONArray("data_legal");
                            for (int j = 0; j < innerJsonArray.length(); j++) {

                                r_bookmark_news_model = new R_Bookmark_News_Model();
                                JSONObject innerJsonObject = innerJsonArray.getJSONObject(j);

                                // The id stored here is what a left swipe sends as InfoId and what
                                // the dynamic link target carries.
                                r_bookmark_news_model.setId(innerJsonObject.getString("id"));
                                r_bookmark_news_model.setTitle(innerJsonObject.getString("title"));
                                r_bookmark_news_model.setCategory(innerJsonObject.getString("DailyUpdateCategoryName"));
                                r_bookmark_news_model.setActs(innerJsonObject.getString("Acts"));
                                r_bookmark_news_model.setActId(innerJsonObject.getString("ActId"));
                                r_bookmark_news_model.setDailyUpdateStateName(innerJsonObject.getString("DailyUpdateStateName"));
                                r_bookmark_news_model.setDate(innerJsonObject.getString("date"));
                                r_bookmark_news_model.setDescription(innerJsonObject.getString("description"));
                                // ImageUrl becomes the preview image of the shared dynamic link;
                                // the model's URL is stored but not used in this fragment.
                                r_bookmark_news_model.setImage_url(innerJsonObject.getString("ImageUrl"));
                                r_bookmark_news_model.setURL(innerJsonObject.getString("URL"));

                                arrayListR_Bookmark_Legal.add(r_bookmark_news_model);
                            }
                        }

                    }
                    // Like the compliance handler, a JSONException skips this notify while keeping
                    // any rows already added.
                    r_adapter_bookmark_legalUpdate.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                iosDialog.dismiss();
                if (arrayListR_Bookmark_Legal.isEmpty()) {
                    txtViewDataNotAvailable.setVisibility(View.VISIBLE);
                } else {
                    txtViewDataNotAvailable.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                iosDialog.dismiss();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put(authorization, AuthToken);
                return params;
            }
        };
        objectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(objectRequest);
    }


    /**
     * Scans the strip's children in order and stores the index of the first whose hit rect lies
     * wholly inside the strip's drawing rect. If none fits, IndexOfVisibleChild keeps its previous
     * value.
     */
    private void findFirstVisibleChildIndex() {
        Rect scrollBounds = new Rect();
        r_linearLayoutHorizontalScroll.getDrawingRect(scrollBounds);

        Rect bounds = new Rect();

        for(int i = 0; i < r_linearLayoutHorizontalScroll.getChildCount(); i++)
        {
            r_linearLayoutHorizontalScroll.getChildAt(i).getHitRect(bounds);
            if (scrollBounds.contains(bounds))
            {
                IndexOfVisibleChild = i;
                break;
            }
        }
    }
        /**
         * One Paint reused by onChildDraw; its colour is set before every fill.
         */
        private Paint swipePaint = new Paint();
    /**
     * The legal adapter created in onCreateView sends every click here; the adapters built by the
     * tab buttons send only shares. flag decides which list the position indexes.
     */
    @Override
    public void onNewElementClick(int position, int clickType) {


        // clickType 1 opens the details screen and 2 shares; any other value does nothing.
        if(clickType==1){
            // 1 is for title click
            if(flag==1){
                // legal Update Legal
                r_bookmark_news_model = arrayListR_Bookmark_Legal.get(position);
                // The whole model is passed as an extra, together with the Bookmark marker telling
                // the details screen where it was opened from.
                Intent intent = new Intent(getContext(), R_Legal_Details_Activity.class);
                intent.putExtra("legal_Listing_details", r_bookmark_news_model);
                intent.putExtra("Intent", "Bookmark");
                startActivity(intent);

            }else if(flag == 2){
                // compliance updates
                r_bookmark_news_model = arrayListR_Bookmark_News.get(position);
                // Compliance details also get the compliance and act ids as separate extras
                // besides the model.
                String compId = arrayListR_Bookmark_News.get(position).getComplianceid();
                String actid = arrayListR_Bookmark_News.get(position).getActid();
                Intent intent = new Intent(getContext(), R_Show_Compliance_Details.class);
                intent.putExtra("Compliance", r_bookmark_news_model);
                intent.putExtra("Intent", "Bookmark");
                intent.putExtra("ActId", actid);
                intent.putExtra("CompId", compId);
                startActivity(intent);

            }



        }else if(clickType==2){
            // 2 is for share
            if(flag==1){
                // legal Update Legal
                getDeepLink(arrayListR_Bookmark_Legal.get(position),position);

            }else if(flag == 2){
                // compliance updates
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // Compliance shares are plain text: the title in the subject and the HTML
                // description turned into styled text for the body.
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Title : " + arrayListR_Bookmark_News.get(position).getTitle());
                shareIntent.putExtra(Intent.EXTRA_TEXT, "\n" +
                        "Description : " + Html.fromHtml(arrayListR_Bookmark_News.get(position).getDescription()));
                startActivity(Intent.createChooser(shareIntent, "Share via"));            }

        }
    }
    private void removeView(){
        // Currently There is no Purpose of it
    }
    /**
     * Runs after a delete request ends. It returns when getContext() is null, which happens once
     * the fragment is detached; any type other than legalupdate loads compliances.
     */
    private void reloadBookmarks(String type) {
        if (getContext() == null) return;
        if (type.equals("legalupdate")) getBookmarkedLegalData(); else getBookmarkedComplianceData();
    }
    /*
    ______________________ Api to delete bookmark bothe legal and compliance____________________
     */
    private void deletBookmark() {
        // deletedType keeps this call's infoType, so the reply reloads the tab that was swiped
        // even if another swipe changes the field first.
        iosDialog.show();
        Map<String, String> postParam = new HashMap<String, String>();
        postParam.put("Email", Email.trim());
        postParam.put("InfoType", infoType);
        final String deletedType = infoType;
        postParam.put("InfoId", infoId);
        JSONObject object = new JSONObject(postParam);
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST,
                DalmeviaConstants.R_BaseUrl + "/api/v2/deletebookmark/", object, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {


                try {
                    // msg is read from the reply's msg key; a missing key throws and leaves msg
                    // holding the previous reply's text.
                    for (int i = 0; i < response.length(); i++) {
                        msg = response.getString("msg");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                iosDialog.dismiss();
                // With no context there is nothing to toast into, and the reload below is skipped
                // as well.
                if (getContext() == null) return;

                if (response != null) {

                    // Only this exact server text maps to the fixed success toast; any other
                    // message is shown as the server sent it.
                    if ((msg.equals("BookMark Delete successfully"))) {
                        Toast.makeText(getContext(), "Bookmark Deleted Successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), msg + "", Toast.LENGTH_SHORT).show();
                    }
                }
                // The reload runs on success and on error, so the list the swipe cleared is
                // refilled from the server either way.
                reloadBookmarks(deletedType);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                iosDialog.dismiss();
                reloadBookmarks(deletedType);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put(authorization, AuthToken);
                return params;
            }
        };

        objectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(objectRequest);
    }
    /**
     * Stops the shared queue's dispatchers and drops it, so a later request builds a new queue.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }
    /**
     * Builds a long dynamic link whose target carries the item id as the id query parameter, with
     * Android and iOS app parameters and preview tags from the item's title, description and
     * image. Firebase then shortens it, and the share sheet opens only if that succeeds.
     */
    private void getDeepLink(R_Bookmark_News_Model r_legal_news_model, int position) {

        Uri imageUrl = Uri.parse(r_legal_news_model.getImage_url());
        FirebaseDynamicLinks dynamicLinks = FirebaseDynamicLinks.getInstance();
        DynamicLink dynamicLink = dynamicLinks.createDynamicLink()
                .setLink(Uri.parse("https://www.samplesite.example/data?id=" + r_legal_news_model.getId()))
                .setDomainUriPrefix("https://links.sampleapp.example/")
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder("in.dalmevia.users.legalupdates")
                        .setMinimumVersion(28)
                        .build())
                .setIosParameters(new DynamicLink.IosParameters.Builder("com.dalmevia.indianlegalmaster")
                        .build())
                .setSocialMetaTagParameters(
                        new DynamicLink.SocialMetaTagParameters.Builder()
                                .setTitle(r_legal_news_model.getTitle())
                                .setDescription(r_legal_news_model.getDescription())
                                .setImageUrl(imageUrl)
                                .build())
                .buildDynamicLink();

        Uri dynamicLinkUri = dynamicLink.getUri();

        // The completion listener is bound to the host activity, so the Tasks API removes it when
        // that activity stops.
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLongLink(Uri.parse(String.valueOf(dynamicLinkUri)))
                .buildShortDynamicLink()
                .addOnCompleteListener(getActivity(), new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                        // On failure nothing is shown and no share is offered.
                        if (task.isSuccessful()) {

                            Uri shortLink = task.getResult().getShortLink();
                            Uri previewLink = task.getResult().getPreviewLink();
                            shareDataWithLink(shortLink, position,r_legal_news_model.getTitle());


                        }
                    }
                });


    }
    /**
     * Shares the item title and the short link as plain text through the system chooser.
     */
    private void shareDataWithLink(Uri shortLink, int position,String title) {


        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out this update for "+title+" I found on RegUpdate  " + shortLink);
        startActivity(Intent.createChooser(shareIntent, "Share via"));

    }
}
