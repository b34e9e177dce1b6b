/*
 * Shows news items one per page in a swipeable pager with a zoom-out transition. The list comes
 * from the "newsArrayList" extra or starts empty, and getallnews always fetches one page of news
 * in onCreate and appends those items to the same list the adapter reads. The pager position from
 * the intent is applied once at creation and again after each successful load. The Back and Up
 * actions choose a return screen from the "Intent" extra. Taps on a page's buttons reach
 * OnNewItemDataClick, which opens FullNewsDetailActivity with either the story link or the source
 * site.
 */
package in.dalmevia.users.legalupdates.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.gmail.samehadar.iosdialog.IOSDialog;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.adapters.AdapterNewsSection;
import in.dalmevia.users.legalupdates.adapters.AdapterNewsSectionViewPager;
import in.dalmevia.users.legalupdates.constants.DalmeviaConstants;
import in.dalmevia.users.legalupdates.interfaces.OnNewItemDataClick;
import in.dalmevia.users.legalupdates.modelsclasses.NewsSection;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsSectionPagerActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, OnNewItemDataClick {
    ViewPager viewPager;
    /**
     * The list the pager adapter reads; the passed-in items come first, and fetched items are
     * added after them.
     */
    ArrayList<NewsSection> arrayListNewsSection;
    AdapterNewsSectionViewPager adapterNewsSectionViewPager;

    NewsSection newsSection;
    AdapterNewsSection adapterNewsSection;

    RequestQueue mRequestQueue;
    IOSDialog iosDialog;
    /**
     * PageNumber is sent as the "page" query value. pagerPosition is the page index to show, taken
     * from the intent.
     */
    int dataSize, PageNumber = 1, pagerPosition, arrayListSize;

    /**
     * getIntentdata holds the "Intent" extra and is read only by onBackPressed to pick where Back
     * goes.
     */
    String url, keyword = "", getIntentdata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_newssection_pager_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Details");
        toolbar.setTitleTextColor(getResources().getColor(R.color.indigo));

        iosDialog = new IOSDialog.Builder(this)
                .setTitle("Loading...")                    // String or String Res ID, null as default
                .setTitleColorRes(R.color.white)            // Color Int or Res ID
                .setSpinnerColorRes(R.color.white)          // Color Int or Res ID
                .build();

        viewPager = findViewById(R.id.view_pager);
        arrayListNewsSection = new ArrayList<NewsSection>();

        // Without "newsArrayList" the pages come from the fetch below. Missing int extras fall
        // back to 0, so PageNumber drops from its initial 1 to 0 when "pageNumber" is absent.
        Intent intent = getIntent();
        getIntentdata = intent.getStringExtra("Intent");
        pagerPosition = intent.getIntExtra("pagerPosition", 0);
        PageNumber = intent.getIntExtra("pageNumber", 0);
        arrayListSize = intent.getIntExtra("arrayListSize", 0);
        if (intent.hasExtra("newsArrayList")) arrayListNewsSection = (ArrayList<NewsSection>) intent.getSerializableExtra("newsArrayList");

        // The adapter gets this same list instance, so items added later by getallnews show up
        // once notifyDataSetChanged is called.
        adapterNewsSectionViewPager = new AdapterNewsSectionViewPager(arrayListNewsSection, this);
        viewPager.setAdapter(adapterNewsSectionViewPager);
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        // All three page-change callbacks below are empty, so registering this listener has no
        // visible effect.
        viewPager.setOnPageChangeListener(this);

        // The fetch uses PageNumber; the pos argument is not read inside getallnews, which
        // restores pagerPosition itself.
        getallnews(pagerPosition);

        // This runs before the network reply arrives. If the list is still shorter than
        // pagerPosition, the pager cannot reach that page yet, which is why the response handler
        // sets it again.
        viewPager.setCurrentItem(pagerPosition);
    }

    public void getallnews(int pos) {
        // The dialog is dismissed on both outcomes: after parsing in onResponse, even when parsing
        // throws, and in onErrorResponse.
        iosDialog.show();
        // For example, PageNumber 2 gives
        // ".../newscms/api/v1/news?page=2&keyword[0]=&category[0]=&startdate=&enddate=", so every
        // filter is sent empty.
        url = DalmeviaConstants.NewsUrl + "/newscms/api/v1/news?page=" + PageNumber +
                "&keyword[0]=&category[0]=&startdate=&enddate=";

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                url,
                null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The reply must have the shape {"data":{"data":[...]}}. A missing key
                            // or field throws JSONException and skips the remaining items. Items
                            // already added stay in the list, but notifyDataSetChanged is then not
                            // called.
                            JSONObject jsonObject = response.getJSONObject("data");
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject newsObject = jsonArray.getJSONObject(i);
                                // A new object is needed for every item because the newsSection
                                // field is reused. Reusing one instance would make every added
                                // entry the same object.
                                newsSection = new NewsSection();

                                newsSection.setTitle(newsObject.getString("title"));
                                newsSection.setContent(newsObject.getString("content"));
                                newsSection.setPublished_at(newsObject.getString("published_at"));
                                newsSection.setNews_url(newsObject.getString("news_url"));
                                newsSection.setImage_url(newsObject.getString("image_url"));
                                newsSection.setSite_full(newsObject.getString("site_full"));
                                newsSection.setSite(newsObject.getString("site"));
                                arrayListNewsSection.add(newsSection);
                            }
                            // The adapter is told the list grew, then the saved position is
                            // applied again now that those pages exist.
                            adapterNewsSectionViewPager.notifyDataSetChanged();
                            viewPager.setCurrentItem(pagerPosition);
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
                    }
                });

        // 20-second timeout with 0 retries, so each fetch makes a single attempt.
        jsonObjectRequest.setRetryPolicy(
                new DefaultRetryPolicy(20 * 1000,
                        0,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The queue is created on first use, reused by later fetches, and stopped in onDestroy.
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(this);
        mRequestQueue.add(jsonObjectRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRequestQueue != null) mRequestQueue.stop();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up is sent through onBackPressed so that it follows the same return routing as the Back
        // key.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // News reopens HorizontalNtbActivity on tab 4 and Dashboard on tab 0, both flagged with
        // "shouldback"; without an "Intent" Back just closes this screen.
        if ("News".equals(getIntentdata)) {
            Intent intent = new Intent(this, HorizontalNtbActivity.class);
            // "position" selects the tab HorizontalNtbActivity opens on; "shouldback" is set on
            // both routes.
            intent.putExtra("position", 4);
            intent.putExtra("shouldback", true);
            startActivity(intent);
        } else if ("Dashboard".equals(getIntentdata)) {
            Intent intent = new Intent(this, HorizontalNtbActivity.class);
            intent.putExtra("position", 0);
            intent.putExtra("shouldback", true);
            startActivity(intent);
        } else super.onBackPressed();
    }

    @Override
    public void OnNewItemDataClick(int clickPosition, int buttonPosition) {
        // clickPosition indexes arrayListNewsSection and must be below its size. Button 1 passes
        // the story's news_url, button 2 passes site_full, and any other value does nothing.
        if (buttonPosition == 1) {
            Intent intent = new Intent(this, FullNewsDetailActivity.class);
            intent.putExtra("buttonClick", 1);
            intent.putExtra("readFullStory", arrayListNewsSection.get(clickPosition).getNews_url());
            startActivity(intent);
        } else if (buttonPosition == 2) {
            Intent intent = new Intent(this, FullNewsDetailActivity.class);
            intent.putExtra("buttonClick", 2);
            intent.putExtra("newsSource", arrayListNewsSection.get(clickPosition).getSite_full());
            startActivity(intent);
        }
    }
}
