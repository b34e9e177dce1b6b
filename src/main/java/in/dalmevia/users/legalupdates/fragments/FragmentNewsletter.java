/*
 * Shows a paged list of newsletter entries fetched from the server, and opens a document viewer
 * when one is tapped. onCreateView builds the RecyclerView around one list, loads page 1, and adds
 * a scroll listener that asks for the next page once the last row is fully visible.
 * getNewNewsletter sends a Volley GET for the current PageNumber, appends the parsed entries to
 * the list the adapter reads, and then clears isLoading. While isLoading is set, scroll events do
 * not start a second request. onNewItemClick passes the tapped entry's document name and path to
 * NewsActivity.
 */
package in.dalmevia.users.legalupdates.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.activities.NewsActivity;
import in.dalmevia.users.legalupdates.adapters.NewsLetterAdapter;
import in.dalmevia.users.legalupdates.constants.DalmeviaConstants;
import in.dalmevia.users.legalupdates.interfaces.OnNewItemClick;
import in.dalmevia.users.legalupdates.modelsclasses.NewsLetter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter is given this fragment as its OnNewItemClick, so row taps come back to
 * onNewItemClick with the row position.
 */
public class FragmentNewsletter extends Fragment implements OnNewItemClick {

    RecyclerView mNewsLetterRecycler;
    ProgressBar progressBar;

    RecyclerView.LayoutManager layoutManager;
    NewsLetterAdapter newsLetterAdapter;
    RequestQueue requestQueue;

    /**
     * The adapter holds this same list instance, so adding to it and then calling
     * notifyDataSetChanged is how rows appear; it is not cleared between pages, so pages
     * accumulate.
     */
    ArrayList<NewsLetter> mArrayListNewsLetter;
    NewsLetter newsLetter;
    EditText edtSearch;
    private int requestCount = 1;

    String newsletterID = "-1";
    /**
     * 1-based page sent as pagenumber; it goes up before each scroll-triggered load and goes back
     * by one on error, never below 1.
     */
    int PageNumber = 1;
    /**
     * True from the start of a request until either Volley listener runs.
     */
    boolean isLoading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.lay_newsletter, container, false);
        mNewsLetterRecycler = view.findViewById(R.id.showNewsRec);
        progressBar = view.findViewById(R.id.progressBarWeb);
        mNewsLetterRecycler.setHasFixedSize(true);

        mArrayListNewsLetter = new ArrayList<>();

        layoutManager = new LinearLayoutManager(getContext());
        mNewsLetterRecycler.setLayoutManager(layoutManager);
        newsLetterAdapter = new NewsLetterAdapter(mArrayListNewsLetter, getContext(), this);
        mNewsLetterRecycler.setAdapter(newsLetterAdapter);

        // Fragment fields outlive the view while the list is rebuilt above, so the page is reset
        // to keep it in step with the new empty list.
        PageNumber = 1;
        getNewNewsletter();

        mNewsLetterRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs on every scroll state change; e.g. with 10 rows from page 1, once position
                // 9 is fully visible and nothing is loading, PageNumber becomes 2 and page 2 is
                // requested.
                if (!isLoading && isLastItemDisplaying(mNewsLetterRecycler)) {
                    PageNumber = PageNumber + 1;
                    getNewNewsletter();
                }
            }
        });

        return view;
    }

    private void getNewNewsletter() {
        progressBar.setVisibility(View.VISIBLE);
        isLoading = true;
        // Only the page varies: page 3 ends the URL with "&pagenumber=3".
        String url = DalmeviaConstants.BaseUrl + "/LegalUpdate/GetLegalUpdateNewsletterData?" + "Id=-1" + "&pagenumber=" + PageNumber;

        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The reply must be an object holding a "NewsLetterlist" array; any missing
                    // key throws JSONException, which jumps past notifyDataSetChanged to the
                    // catch.
                    JSONArray jsonArray = jsonObject.getJSONArray("NewsLetterlist");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        newsLetter = new NewsLetter();
                        jsonObject = jsonArray.getJSONObject(i);
                        newsLetter.setIndex(jsonObject.getString("_index"));
                        newsLetter.setType(jsonObject.getString("_type"));
                        newsLetter.setId(jsonObject.getString("_id"));
                        newsLetter.setScore(jsonObject.getString("_score"));

                        // Entry fields live in the nested "_source" object; IsDeleted is read as a
                        // boolean, the rest as strings.
                        JSONObject sourceObject = jsonObject.getJSONObject("_source");
                        for (int j = 0; j < sourceObject.length(); j++) {
                            newsLetter.setID(sourceObject.getString("ID"));
                            newsLetter.setTitle(sourceObject.getString("Title"));
                            newsLetter.setDescription(sourceObject.getString("Description"));
                            newsLetter.setNewsDate(sourceObject.getString("NewsDate"));
                            newsLetter.setCreatedBy(sourceObject.getString("CreatedBy"));
                            newsLetter.setCreatedDate(sourceObject.getString("CreatedDate"));
                            newsLetter.setUpdatedBy(sourceObject.getString("UpdatedBy"));
                            newsLetter.setUpdatedDate(sourceObject.getString("UpdatedDate"));
                            newsLetter.setDeleted(sourceObject.getBoolean("IsDeleted"));
                            newsLetter.setFileName(sourceObject.getString("FileName"));
                            newsLetter.setFilePath(sourceObject.getString("FilePath"));
                            newsLetter.setDocFileName(sourceObject.getString("DocFileName"));
                            newsLetter.setDocFilePath(sourceObject.getString("DocFilePath"));
                        }

                        // A new NewsLetter is made for each array element, so each row owns its
                        // object.
                        mArrayListNewsLetter.add(newsLetter);
                    }

                    newsLetterAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after success or a JSONException, so a bad page still unblocks later
                // scroll loads.
                isLoading = false;
                progressBar.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Undoes the increment from the scroll listener so the next scroll retries the
                // same page.
                if (PageNumber > 1) {
                    PageNumber = PageNumber - 1;
                }
                isLoading = false;
                progressBar.setVisibility(View.GONE);
            }
        }) {

        };
        // 20 s timeout and zero retries. After a failure the bar is hidden and PageNumber goes
        // back so the same page is requested again.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The queue is created once and reused; onDestroy stops and nulls it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getContext());
        }
        requestQueue.add(request);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Stopping halts the queue's dispatchers, and nulling it makes a later getNewNewsletter
        // build a new queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }


    @Override
    public void onNewItemClick(int position) {
        // The position comes from the adapter and indexes the same list, so it must lie within it.
        Intent intent = new Intent(getContext(), NewsActivity.class);
        intent.putExtra("newsLettername", mArrayListNewsLetter.get(position).getDocFileName());
        intent.putExtra("newsLetterpath", mArrayListNewsLetter.get(position).getDocFilePath());
        startActivity(intent);
    }

    /**
     * True only when the adapter has rows and the last one is fully visible, e.g. 20 rows with
     * position 19 fully shown; 18, or NO_POSITION when no row is fully shown, gives false. The
     * cast holds because onCreateView sets a LinearLayoutManager.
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
