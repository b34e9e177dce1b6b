/*
 * Builds the dashboard screen. On creation it reads the signed-in user's email, token, role and
 * name from the "loginNotification" preferences and sets up two horizontal one-row lists, one for
 * notifications and one for news, each with a snap helper and page indicator. It then queues six
 * Volley requests on one shared queue and scans local files in between. Responses fill the lists
 * and count labels as they arrive, in no fixed order, and the notification, download and token
 * results are also written back to preferences. The news row loads further pages when scrolled to
 * its last item, and taps reported through the two click interfaces open detail activities with
 * the tapped position and its data.
 */
package in.dalmevia.users.legalupdates.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import cz.intik.overflowindicator.OverflowPagerIndicator;
import cz.intik.overflowindicator.SimpleSnapHelper;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.activities.FullNewsDetailActivity;
import in.dalmevia.users.legalupdates.activities.HorizontalNtbActivity;
import in.dalmevia.users.legalupdates.activities.MyWatchlistActivity;
import in.dalmevia.users.legalupdates.activities.NotificationViewPagerActivity;
import in.dalmevia.users.legalupdates.adapters.ActSummaryAdapter;
import in.dalmevia.users.legalupdates.adapters.AdapterDashboardNewsletter;
import in.dalmevia.users.legalupdates.constants.DalmeviaConstants;
import in.dalmevia.users.legalupdates.interfaces.OnNewElementClick;
import in.dalmevia.users.legalupdates.interfaces.OnNewItemClick;
import in.dalmevia.users.legalupdates.modelsclasses.ActCount;
import in.dalmevia.users.legalupdates.modelsclasses.DashboardNotification;
import in.dalmevia.users.legalupdates.modelsclasses.DashboardNotificationCount;
import in.dalmevia.users.legalupdates.modelsclasses.DateToken;
import in.dalmevia.users.legalupdates.modelsclasses.DownloadModel;
import in.dalmevia.users.legalupdates.modelsclasses.MyFavouriteModel;
import in.dalmevia.users.legalupdates.modelsclasses.NewsLetter;
import in.dalmevia.users.legalupdates.modelsclasses.NewsSection;
import in.dalmevia.users.legalupdates.modelsclasses.R_Notification_Model;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for both adapters. ActSummaryAdapter reports taps on notification
 * cards through onNewItemClick, and AdapterDashboardNewsletter reports taps on news cards through
 * onNewElementClick. The public static fields hold values from the most recently created instance
 * and are shared across all instances.
 */
public class FragmentDashboard extends Fragment implements OnNewElementClick, OnNewItemClick {
    public static final String authorization = "Authorization";
    public static String LoginEmail;
    public static String rollid;
    TextView txtViewMyFavouriteActCount, txtViewMyFavouriteComplianceCount, txtDashboardUserName, txtViewDownloadsCount, UpdateMessage;
    TextView txtViewMyAct, txtViewMyCompliance;
    /**
     * One Volley queue serves every request. Each request method creates it if it is still null,
     * so the methods do not depend on onCreateView having built it first.
     */
    RequestQueue requestQueue;
    DateToken dateToken;
    ActCount actCount;
    private SharedPreferences updatelogin;
    private SharedPreferences notificationCount;
    private SharedPreferences downloadCount;
    private SharedPreferences loginNotification;
    String Acturl;
    public static String currentVersion;
    OverflowPagerIndicator view_pager_newsIndicator;
    ArrayList<DashboardNotification> DashboardUpdatesArrayList;
    RecyclerView.LayoutManager layoutManager, layoutManagerNewsletter;
    EditText edtSearch;
    /**
     * Filled from preferences in onCreateView. EmailId and Token1 feed every request's URL, form
     * body or Authorization header.
     */
    public static String EmailId;
    public static String ProfileName;
    public static String Token1;
    int DownloadSize;
    NewsSection newsSection;
    ArrayList<DownloadModel> arrayListMyDownloads;
    DownloadModel downloadModel;
    ArrayList<MyFavouriteModel> arrayListMyFavourite;
    ArrayList<NewsSection> arrayListNewsSection;
    private AdapterDashboardNewsletter adapter;
    RecyclerView recyclerViewDashboardNewsletter;
    CardView mCardViewMyDownloads, mCardViewMyWatchlist;
    ArrayList<NewsLetter> marrayListNewsLetter;
    NewsLetter newsLetter;
    MyFavouriteModel myFavouriteModel;
    ProgressBar progressBar;
    private int requestCount = 1;
    ArrayList<DashboardNotification> SummaryArrayList;
    DashboardNotification dashboardNotification;
    DashboardNotificationCount dashboardNotificationCount;
    int notification_Count;
    /**
     * Number of unread notifications. It is reset to 0 before each notification request and is
     * static, so its latest value is shared across instances.
     */
    public static int Count;
    ImageView mNewsLetterImage;
    /**
     * The initial value is replaced in getNews, which rebuilds this field from the news endpoint
     * and the current page before every call.
     */
    String url = DalmeviaConstants.BaseUrl + "/Data/GetNewsletterData?page=";
    ArrayList<String> arrayListActCount = new ArrayList<>();
    ArrayList<String> arrayListComplianceCount = new ArrayList<>();
    ArrayList<String> arrayListDailyUpdateCount = new ArrayList<>();
    ArrayList<String> arrayListNewsletterCount = new ArrayList<>();
    /**
     * Favourite counters per content type, incremented by getMyFavouriteDetails; only act and
     * compliance are shown on screen.
     */
    int act = 0, compliance = 0, news = 0, daily = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.lay_dashboard, container, false);
        // All four preference files are private to the app. loginNotification supplies the user
        // identity read below and later receives the refreshed token.
        loginNotification = getContext().getSharedPreferences("loginNotification", Context.MODE_PRIVATE);
        updatelogin = getContext().getSharedPreferences("updatelogin", Context.MODE_PRIVATE);
        notificationCount = getContext().getSharedPreferences("notificationCount", Context.MODE_PRIVATE);
        downloadCount = getContext().getSharedPreferences("downloadCount", Context.MODE_PRIVATE);
        // These are null if nothing was stored. Later request builders call EmailId.trim() and
        // Token1.trim(), so a stored email and token are expected before this screen opens.
        rollid = loginNotification.getString("role", null);
        EmailId = loginNotification.getString("email", null);
        Token1 = loginNotification.getString("token", null);
        ProfileName = loginNotification.getString("name", null);
        LoginEmail = loginNotification.getString("lemail", null);
        download = downloadCount.getInt("downloads", 0);
        /*My Act, Compliance, update, newsletter*/
        mShowSummaryRecyclerView = view.findViewById(R.id.showActRec);
        mCardViewMyDownloads = view.findViewById(R.id.cardViewMyDownloads);
        mCardViewMyWatchlist = view.findViewById(R.id.cardViewMyWatchlist);
        progressBar = view.findViewById(R.id.progressBarWeb);
        recyclerViewDashboardNewsletter = view.findViewById(R.id.recyclerViewDashboardNewsletter);
        overflowPagerIndicator = view.findViewById(R.id.view_pager_indicator);
        view_pager_newsIndicator = view.findViewById(R.id.view_pager_newsIndicator);
        txtViewMyFavouriteActCount = view.findViewById(R.id.txtViewMyAct);
        txtViewMyFavouriteComplianceCount = view.findViewById(R.id.txtViewMyCompliance);
        /*Profile*/
        txtDashboardUserName = view.findViewById(R.id.txtDashboardUserName);
        /*Assigned Act*/
        txtViewDownloadsCount = view.findViewById(R.id.txtViewDownloadsCount);
        UpdateMessage = view.findViewById(R.id.UpdateMessage);

        Date now = Calendar.getInstance().getTime();
        System.out.println("Current time => " + now);
        SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy");
        formattedDate = df.format(now);

        Date curDate = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(curDate);
        // Steps back to the first day of the previous week. The modulo gives how many days today
        // is past the locale's first weekday, and the extra -7 moves one more week back. With
        // Sunday as the first day and today a Wednesday, (4 - 1 + 7) % 7 = 3, so the offset is
        // -10, which lands on the previous week's Sunday; adding 6 then gives that week's
        // Saturday.
        int diffToBeAdded = -((cal.get(Calendar.DAY_OF_WEEK) - cal.getFirstDayOfWeek() + 7) % 7) - 7;
        cal.add(Calendar.DAY_OF_MONTH, diffToBeAdded);
        Date rangeStart = cal.getTime();
        cal.add(Calendar.DAY_OF_MONTH, 6);
        Date rangeEnd = cal.getTime();

        // StartWeek becomes the news start date; the news request ends at modifiedDate (today),
        // not at EndDate.
        StartWeek = new SimpleDateFormat("yyyy-MM-dd").format(rangeStart);
        EndDate = new SimpleDateFormat("yyyy-MM-dd").format(rangeEnd);

        txtDashboardUserName.setText(ProfileName);

        // The lists are recreated on every view creation, so the adapters built below start empty.
        SummaryArrayList = new ArrayList<>();
        DashboardUpdatesArrayList = new ArrayList<>();
        marrayListNewsLetter = new ArrayList<>();
        arrayListMyDownloads = new ArrayList<>();
        arrayListMyFavourite = new ArrayList<>();
        arrayListNewsSection = new ArrayList<>();

        mCardViewMyWatchlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), MyWatchlistActivity.class);
                startActivity(i);
            }
        });

        mCardViewMyDownloads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the host activity's static pager to page index 3 instead of starting a
                // new activity.
                HorizontalNtbActivity.viewpager.setCurrentItem(3);
            }
        });


        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getContext());
        actSummaryAdapter = new ActSummaryAdapter(DashboardUpdatesArrayList, getContext(), this);
        // A span count of 1 with horizontal orientation makes each list a single scrolling row.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        layoutManagerNewsletter = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        mShowSummaryRecyclerView.setLayoutManager(layoutManager);
        mShowSummaryRecyclerView.setAdapter(actSummaryAdapter);
        // Attaching the indicator, plus a snap helper built on that same indicator, makes the row
        // snap card by card with the indicator tied to the same recycler.
        overflowPagerIndicator.attachToRecyclerView(mShowSummaryRecyclerView);
        SimpleSnapHelper helper = new SimpleSnapHelper(overflowPagerIndicator);
        helper.attachToRecyclerView(mShowSummaryRecyclerView);
        recyclerViewDashboardNewsletter.setLayoutManager(layoutManagerNewsletter);
        // The news adapter is bound to arrayListNewsSection, which getNews appends to before
        // notifying this adapter.
        adapter = new AdapterDashboardNewsletter(arrayListNewsSection, getContext(), this);
        recyclerViewDashboardNewsletter.setAdapter(adapter);
        SimpleSnapHelper helperNewsletter = new SimpleSnapHelper(view_pager_newsIndicator);
        helperNewsletter.attachToRecyclerView(recyclerViewDashboardNewsletter);

        recyclerViewDashboardNewsletter.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The next page is requested only when scrolling has settled and the last card is
                // fully visible; a fling that never comes to rest at the end loads nothing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isLastItemDisplaying(recyclerView)) {
                    PageNumber++;
                    getNews();
                }
            }
        });

        // Counters are reset so a recreated view does not add favourites on top of counts from an
        // earlier view of this fragment instance.
        arrayListActCount.clear();
        act = 0;
        compliance = 0;
        DownloadSize = 0;

        /*From date and to date set*/
        Date date = new Date();
        // Today's date in ISO form, used as the news end date.
        SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        modifiedDate = isoDateFormat.format(date);

        // Queued in this order, but Volley runs them in parallel, so responses and the label
        // updates they make can arrive in any order; getDownloadFileList runs synchronously in
        // between. The token request writes only to preferences, so the calls after it still use
        // the Token1 read above.
        sendRequestToServer(); /*Token Generation*/
        getMyActCounts();
        getDownloadFileList();
        getDashboardNotification();
        getMyFavouriteDetails();
        getNewNewsletter();
        getNews();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // Stopping the queue halts its dispatchers, so no further queued requests from this
            // screen are processed after the fragment is destroyed.
            requestQueue.stop();
        }
    }

    /**
     * Requests one page of news dated from StartWeek up to today and appends the items to
     * arrayListNewsSection; the page comes from PageNumber, which the scroll listener advances. A
     * missing field in any item aborts the rest of the page, but items already parsed stay in the
     * list and the adapter is still refreshed.
     */
    private void getNews() {

        // keyword[0] and category[0] are sent with empty values; only page, startdate and enddate
        // carry data.
        url = DalmeviaConstants.NewsUrl + "/newscms/api/v1/news?page=" + PageNumber + "&keyword[0]=&category[0]=&startdate=" + StartWeek + "&enddate=" + modifiedDate;

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Items sit under data.data, an array nested inside the outer data object.
                    JSONObject object = response.getJSONObject("data");
                    JSONArray jsonArray = object.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        newsSection = new NewsSection();
                        newsSection.setTitle(jsonObject.getString("title"));
                        newsSection.setContent(jsonObject.getString("content"));
                        newsSection.setPublished_at(jsonObject.getString("published_at"));
                        newsSection.setNews_url(jsonObject.getString("news_url"));
                        newsSection.setImage_url(jsonObject.getString("image_url"));
                        newsSection.setSite_full(jsonObject.getString("site_full"));
                        newsSection.setSite(jsonObject.getString("site"));

                        arrayListNewsSection.add(newsSection);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

        }

        ) {
            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                try {

                    Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
                    if (cacheEntry == null) {
                        cacheEntry = new Cache.Entry();
                    }

                    final long cacheHitButRefreshed = 3 * 60 * 1000; // in 3 minutes cache will be hit, but also refreshed on background
                    final long cacheExpired = 24 * 60 * 60 * 1000; // in 24 hours this cache entry expires completely

                    long now = System.currentTimeMillis();
                    final long softExpire = now + cacheHitButRefreshed;
                    final long ttl = now + cacheExpired;
                    cacheEntry.data = response.data;
                    cacheEntry.softTtl = softExpire;
                    cacheEntry.ttl = ttl;

                    String headerValue;
                    // Date and Last-Modified are copied only when present, so the entry carries
                    // the server's timestamps alongside the forced lifetimes.
                    headerValue = response.headers.get("Date");
                    if (headerValue != null) {
                        cacheEntry.serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);
                    }

                    headerValue = response.headers.get("Last-Modified");
                    if (headerValue != null) {
                        cacheEntry.lastModified = HttpHeaderParser.parseDateAsEpoch(headerValue);
                    }

                    cacheEntry.responseHeaders = response.headers;

                    // Decodes with the charset named in the response headers. A bad charset or a
                    // body that is not a JSON object becomes a ParseError, which goes to the empty
                    // error listener.
                    final String jsonString = new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers));

                    return Response.success(new JSONObject(jsonString), cacheEntry);

                } catch (UnsupportedEncodingException | JSONException e) {
                    return Response.error(new ParseError(e));
                }
            }

        };

        // A 20 s timeout with zero retries: a slow response fails once and is not resent.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(jsonObjectRequest);


    }

    /**
     * Posts the user's email and tallies the returned favourites by CType into the act, news,
     * daily and compliance counters; only the act and compliance totals are displayed. For
     * example, items typed Act, Act, Compliance and DailyUpdate give "2 Acts" and "1 Compliances".
     * Types other than the four listed are stored but not counted.
     */
    private void getMyFavouriteDetails() {
        StringRequest request = new StringRequest(Request.Method.POST, DalmeviaConstants.BaseUrl + "/LegalUpdate/GetLegalUpdateMyFavouriteDetails",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray favouriteArray = new JSONArray(response);
                            for (int i = 0; i < favouriteArray.length(); i++) {
                                myFavouriteModel = new MyFavouriteModel();
                                JSONObject object = favouriteArray.getJSONObject(i);
                                myFavouriteModel.setUserID(object.getString("UserID"));
                                myFavouriteModel.setItemID(object.getString("ItemID"));
                                myFavouriteModel.setCType(object.getString("CType"));
                                myFavouriteModel.setTitle(object.getString("Title"));
                                arrayListMyFavourite.add(myFavouriteModel);

                                // get(i) returns the model just added, because the list starts
                                // empty for each view and gains exactly one entry per loop pass.
                                if (arrayListMyFavourite.get(i).getCType().equals("Act")) {
                                    act = act + 1;
                                } else if (arrayListMyFavourite.get(i).getCType().equals("Newsletter")) {
                                    news = news + 1;
                                } else if (arrayListMyFavourite.get(i).getCType().equals("DailyUpdate")) {
                                    daily = daily + 1;
                                } else if (arrayListMyFavourite.get(i).getCType().equals("Compliance")) {
                                    compliance = compliance + 1;
                                }
                            }
                            // Labels are set only after the whole array parses; a JSON error
                            // leaves them as they were.
                            txtViewMyFavouriteActCount.setText(act + " Acts");
                            txtViewMyFavouriteComplianceCount.setText(compliance + " Compliances");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Email", EmailId.trim());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put(authorization, Token1);
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(request);
    }

    /**
     * Fetches newsletter records for the current PageNumber into marrayListNewsLetter. Each
     * record's metadata comes from the underscore-prefixed keys and its content from the nested
     * _source object. getBoolean on IsDeleted throws, and so aborts the remaining records, unless
     * the value is a boolean or the text true or false.
     */
    private void getNewNewsletter() {

        String newlurl = DalmeviaConstants.BaseUrl + "/LegalUpdate/GetLegalUpdateNewsletterData?Id=-1&pagenumber=" + PageNumber;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, newlurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject mainObject = new JSONObject(response);
                    JSONArray jsonArray = mainObject.getJSONArray("NewsLetterlist");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        newsLetter = new NewsLetter();
                        JSONObject object = jsonArray.getJSONObject(i);
                        newsLetter.setIndex(object.getString("_index"));
                        newsLetter.setType(object.getString("_type"));
                        newsLetter.setId(object.getString("_id"));
                        newsLetter.setScore(object.getString("_score"));
                        JSONObject _source = object.getJSONObject("_source");
                        for (int j = 0; j < _source.length(); j++) {
                            newsLetter.setID(_source.getString("ID"));
                            newsLetter.setTitle(_source.getString("Title"));
                            newsLetter.setDescription(_source.getString("Description"));
                            newsLetter.setNewsDate(_source.getString("NewsDate"));
                            newsLetter.setCreatedBy(_source.getString("CreatedBy"));
                            newsLetter.setCreatedDate(_source.getString("CreatedDate"));
                            newsLetter.setUpdatedBy(_source.getString("UpdatedBy"));
                            newsLetter.setUpdatedDate(_source.getString("UpdatedDate"));
                            newsLetter.setDeleted(_source.getBoolean("IsDeleted"));
                            newsLetter.setFileName(_source.getString("FileName"));
                            newsLetter.setFilePath(_source.getString("FilePath"));
                            newsLetter.setDocFileName(_source.getString("DocFileName"));
                            newsLetter.setDocFilePath(_source.getString("DocFilePath"));

                        }
                        marrayListNewsLetter.add(newsLetter);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(stringRequest);
    }

    /**
     * Loads every notification for the user, with -1 sent as the notification type. It counts the
     * unread ones, shows that count, fills the notification row and saves the unread count to the
     * notificationCount preferences. The progress bar shown here is hidden on both success and
     * error.
     */
    private void getDashboardNotification() {
        progressBar.setVisibility(View.VISIBLE);
        Count = 0;
        // Uri.encode escapes characters such as @ and + in the email so it stays intact as a query
        // value.
        String notification_url = DalmeviaConstants.BaseUrl + "/Data/getNotificationData?Email=" + Uri.encode(EmailId.trim()) + "&ddlNotificationType=-1";
        StringRequest request = new StringRequest(Request.Method.GET, notification_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        dashboardNotification = new DashboardNotification();
                        dashboardNotification.setActID(jsonObject.getString("ActID"));
                        dashboardNotification.setComplianceID(jsonObject.getString("ComplianceID"));
                        dashboardNotification.setNotificationID(jsonObject.getString("NotificationID"));
                        dashboardNotification.setUserID(jsonObject.getString("UserID"));
                        dashboardNotification.setType(jsonObject.getString("Type"));
                        dashboardNotification.setRemark(jsonObject.getString("Remark"));
                        dashboardNotification.setShortDetail(jsonObject.getString("ShortDetail"));
                        dashboardNotification.setRead(jsonObject.getBoolean("IsRead"));
                        dashboardNotification.setUpdatedOn(jsonObject.getString("UpdatedOn"));
                        dashboardNotification.setID(jsonObject.getString("ID"));
                        SummaryArrayList.add(dashboardNotification);
                        // Count and the message are updated inside the loop, so the final text
                        // reflects the total: five items with two unread end with "You have 2 new
                        // updates". An empty array leaves the message untouched.
                        if (dashboardNotification.getRead() == false) {
                            Count++;
                        }
                        if (Count == 0) {
                            UpdateMessage.setText("You have no new updates");
                        } else {
                            UpdateMessage.setText(Html.fromHtml("You have<b> " + Count + " </b>new updates"));
                        }
                        // Each notification goes into both lists in the same order. A position
                        // reported by the adapter over DashboardUpdatesArrayList therefore indexes
                        // the same item in SummaryArrayList in onNewItemClick.
                        DashboardUpdatesArrayList.add(dashboardNotification);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This runs after the try/catch, so a parse error partway through still shows the
                // items read so far and hides the progress bar.
                actSummaryAdapter.notifyDataSetChanged();
                dashboardNotificationCount = new DashboardNotificationCount();
                dashboardNotificationCount.setNotificationCount(Count);
                notification_Count = Count;

                SharedPreferences.Editor notificationCountEditor = notificationCount.edit();
                notificationCountEditor.putInt("notificationCount", Count);
                // commit writes synchronously; the stored count covers only the items read before
                // any parse error.
                notificationCountEditor.commit();
                progressBar.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", Token1);
                return params;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                try {

                    Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
                    if (cacheEntry == null) {
                        cacheEntry = new Cache.Entry();
                    }

                    final long cacheHitButRefreshed = 3 * 60 * 1000; // in 3 minutes cache will be hit, but also refreshed on background
                    final long cacheExpired = 24 * 60 * 60 * 1000; // in 24 hours this cache entry expires completely

                    long now = System.currentTimeMillis();
                    final long softExpire = now + cacheHitButRefreshed;
                    final long ttl = now + cacheExpired;
                    cacheEntry.data = response.data;
                    cacheEntry.softTtl = softExpire;
                    cacheEntry.ttl = ttl;

                    String headerValue;
                    headerValue = response.headers.get("Date");
                    if (headerValue != null) {
                        cacheEntry.serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);
                    }

                    headerValue = response.headers.get("Last-Modified");
                    if (headerValue != null) {
                        cacheEntry.lastModified = HttpHeaderParser.parseDateAsEpoch(headerValue);
                    }

                    cacheEntry.responseHeaders = response.headers;

                    final String jsonString = new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers));

                    return  Response.success(new String(jsonString), cacheEntry);
                } catch (UnsupportedEncodingException e) {
                    return Response.error(new ParseError(e));
                }
            }

        };
        // A 25 s timeout with no retries, slightly longer than the other requests.
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(request);
    }

    ActSummaryAdapter actSummaryAdapter;

    RecyclerView mShowSummaryRecyclerView;
    OverflowPagerIndicator overflowPagerIndicator;
    /**
     * Date strings set in onCreateView; StartWeek and modifiedDate build the news query.
     */
    String formattedDate, EndDate, StartWeek, eDate, sDate, modifiedDate;
    /**
     * Shared page counter starting at 1. getNewNewsletter reads it when building its URL, and the
     * news scroll listener advances it before each getNews call.
     */
    int PageNumber = 1;
    int download = 0;
    /**
     * Captured once when the fragment object is constructed, so getDownloadFileList checks the
     * storage state from that moment, not the current one.
     */
    String state = Environment.getExternalStorageState();

    /**
     * Opens the full story for the tapped news card, passing its news_url and site along with the
     * fixed source tag "Dashboard". position must index arrayListNewsSection, the list the news
     * adapter shows.
     */
    @Override
    public void onNewElementClick(int position, int subPosition) {

        newsSection = arrayListNewsSection.get(position);
        Intent i = new Intent(getContext(), FullNewsDetailActivity.class);
        i.putExtra("buttonClick", 1);
        i.putExtra("readFullStory", arrayListNewsSection.get(position).getNews_url());
        i.putExtra("Intent", "Dashboard");
        i.putExtra("domain", arrayListNewsSection.get(position).getSite());
        startActivity(i);

    }

    /**
     * Returns true only when the adapter is non-empty and its last item is completely visible. The
     * cast relies on the StaggeredGridLayoutManager set in onCreateView, and the one-element array
     * matches its span count of 1. With 10 items, a fully visible position 9 returns true; if item
     * 9 is only half shown, it is not reported and the result is false.
     */
    private boolean isLastItemDisplaying(RecyclerView recyclerView) {
        if (recyclerView.getAdapter().getItemCount() != 0) {
            int lastVisibleItemPosition = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPositions(new int[1])[0];
            if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1)
                return true;
        }
        return false;
    }

    /**
     * Opens the notification pager at the tapped position with every loaded notification converted
     * to R_Notification_Model: ID, short detail as act name, and remark. The list travels through
     * putExtra as a Serializable ArrayList, so its elements must be serializable for the intent to
     * be delivered.
     */
    @Override
    public void onNewItemClick(int position) {
        DashboardNotification newsItem = SummaryArrayList.get(position);
        Intent i = new Intent(getContext(), NotificationViewPagerActivity.class);
        i.putExtra("position", position);
        i.putExtra("DashboardSummary", "DashboardSummary");
        ArrayList<R_Notification_Model> arrayList = new ArrayList<>();
        for (DashboardNotification notification : SummaryArrayList) {
            R_Notification_Model model = new R_Notification_Model();
            model.setId(notification.getID());
            model.setActName(notification.getShortDetail());
            model.setRemark(notification.getRemark());
            arrayList.add(model);
        }
        i.putExtra("arrayList", arrayList);
        startActivity(i);
    }

    /**
     * Counts the entries in the app's external files directory, stores the count under "downloads"
     * and shows it. Every entry, file or subdirectory, counts, so three entries give "3
     * Downloads". An empty directory stores 0 and leaves the label alone. Any exception is
     * swallowed, leaving label and preference as they were.
     */
    private void getDownloadFileList() {
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            try {
                File directory = getContext().getExternalFilesDir(null);
                File[] files = directory.listFiles(); //List all file inside Directory
                if (files.length != 0) { //Check if there is any file
                    for (int i = 0; i < files.length; i++) { //loop through all file
                        downloadModel = new DownloadModel();
                        downloadModel.setName(files[i].getName());  //get file name
                        arrayListMyDownloads.add(downloadModel);
                    }
                    DownloadSize = arrayListMyDownloads.size();
                    SharedPreferences.Editor downloadCountEditor = downloadCount.edit();
                    downloadCountEditor.putInt("downloads", DownloadSize);
                    downloadCountEditor.commit();
                    // The same label is rewritten by getMyActCounts when its response arrives.
                    txtViewDownloadsCount.setText(DownloadSize + " Downloads");
                } else {
                    downloadCount.edit().putInt("downloads", 0).commit();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Posts the email as a query parameter and expects a JSON array of token records. It stores
     * the setAccessToken of the last record under "token" in loginNotification. A parse error in
     * any record returns before anything is saved, and an empty array saves nothing.
     */
    private void sendRequestToServer() {
        String tokenurl = DalmeviaConstants.BaseUrl + "/data/SetPinToken?Email=" + Uri.encode(EmailId.trim());
        JsonArrayRequest tokenRequest = new JsonArrayRequest(Request.Method.POST, tokenurl, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                for (int i = 0; i < response.length(); i++) {
                    dateToken = new DateToken();
                    try {
                        JSONObject jsonObject = response.getJSONObject(i);
                        dateToken.setStatus(jsonObject.getBoolean("status"));
                        dateToken.setDifferenceDate(jsonObject.getInt("DifferenceDate"));
                        dateToken.setUpdatedChangePassword(jsonObject.getString("UpdatedChangePassword"));
                        dateToken.setSetAccessToken(jsonObject.getString("setAccessToken"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                // dateToken holds the last record parsed, so with several records only the last
                // token is kept.
                if (response.length() > 0) {
                    SharedPreferences.Editor loginNotificationEditor = loginNotification.edit();
                    loginNotificationEditor.putString("token", dateToken.getSetAccessToken());
                    loginNotificationEditor.commit();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        tokenRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(tokenRequest);
    }

    /**
     * Holds the last CountValue received. It starts at "0", so the label reads "0 Assigned Acts"
     * if parsing fails before any value is read.
     */
    String TotalActCount = "0";

    /**
     * Posts the email with empty filters for page 1 and shows the returned CountValue as the
     * assigned-act count. The text goes into txtViewDownloadsCount, the same label
     * getDownloadFileList writes. When the array holds several entries, the last one's value wins.
     */
    private void getMyActCounts() {
        Acturl = DalmeviaConstants.BaseUrl + "/LegalUpdate/GetLegalUpdateAssignedActCounts";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Acturl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                /*Set assigned act count*/
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        actCount = new ActCount();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        actCount.setMessage(jsonObject.getString("CountValue"));
                        TotalActCount = actCount.getMessage();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Set after the try/catch, so a parse error still updates the label with the last
                // value read.
                txtViewDownloadsCount.setText(TotalActCount + " Assigned Acts");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Email", EmailId.trim());
                params.put("Type", "");
                params.put("Category", "");
                params.put("States", "");
                params.put("ActName", "");
                params.put("Filter", "");
                params.put("pagenumber", "1");
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Trimming removes surrounding whitespace from the stored token; Token1 must be
                // non-null here.
                params.put(authorization, Token1.trim());
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(stringRequest);
    }
}
