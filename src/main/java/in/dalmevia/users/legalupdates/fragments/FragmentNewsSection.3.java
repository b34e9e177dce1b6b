package in.dalmevia.users.legalupdates.fragments;

import android.content.Intent;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.shimmer.ShimmerFrameLayout;
import in.dalmevia.users.legalupdates.activities.FullNewsDetailActivity;
import in.dalmevia.users.legalupdates.adapters.AdapterNewsSection;
import in.dalmevia.users.legalupdates.interfaces.OnNewItemClick;
import in.dalmevia.users.legalupdates.modelsclasses.NewsSection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentNewsSection extends Fragment implements OnNewItemClick {

    NewsSection newsSection;
    int PageNumber = 1;
    String url;
    String Keyword = "";
    String category = "";
    String startDate = "";
    String endDate = "";
    ArrayList<NewsSection> arrayListNewsSection;
    AdapterNewsSection adapterNewsSection;

    ShimmerFrameLayout shimmerFrameLayout;
    RequestQueue mRequestQueue;

    // Resets all search filters
    private void getClearData() {

        Keyword = "";
        category = "";
        startDate = "";
        endDate = "";
    }

    public void getallnews() {
        shimmerFrameLayout.startShimmerAnimation();

        url = "http://news-api.example:8080/newscms/api/v1/news?page=" + PageNumber + "+" +
                "&keyword[0]=" + Keyword + "&category[0]="
                + category + "&startdate=" + startDate +
                "&enddate=" + endDate;

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            JSONArray jsonArray2 = response.getJSONObject("data").getJSONArray("data");

                            for (int i = 0; i < jsonArray2.length(); i++) {
                                JSONObject jsonObject = jsonArray2.getJSONObject(i);

                                newsSection = new NewsSection();
                                newsSection.setTitle(jsonObject.getString("title"));
                                newsSection.setContent(jsonObject.getString("content"));
                                newsSection.setPublished_at(jsonObject.getString("published_at"));
                                newsSection.setNews_url(jsonObject.getString("news_url"));
                                newsSection.setImage_url(jsonObject.getString("image_url"));
                                newsSection.setSite_full(jsonObject.getString("site_full"));
                                newsSection.setSite(jsonObject.getString("site"));
                                newsSection.setSlug(jsonObject.getString("name"));
                                arrayListNewsSection.add(newsSection);
                            }


                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }

                        shimmerFrameLayout.stopShimmerAnimation();
                        shimmerFrameLayout.setVisibility(View.GONE);
                        adapterNewsSection.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                shimmerFrameLayout.stopShimmerAnimation();
                shimmerFrameLayout.setVisibility(View.GONE);


            }
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue = Volley.newRequestQueue(getContext());
        mRequestQueue.add(jsonObjectRequest);

    }

    @Override
    public void onResume() {
        super.onResume();
        shimmerFrameLayout.startShimmerAnimation();
    }


    @Override
    public void onPause() {
        shimmerFrameLayout.stopShimmerAnimation();
        super.onPause();
    }

    @Override
    public void onNewItemClick(int position) {

        newsSection = arrayListNewsSection.get(position);

        Intent intent = new Intent(getContext(), FullNewsDetailActivity.class);
        intent.putExtra("buttonClick", 1);
        intent.putExtra("readFullStory", arrayListNewsSection.get(position).getNews_url());
        intent.putExtra("Intent", "News");
        intent.putExtra("domain", arrayListNewsSection.get(position).getSite());

        startActivity(intent);
    }


    private boolean isLastItemDisplaying(RecyclerView recyclerView) {
        if (recyclerView.getAdapter().getItemCount() != 0) {
            int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
            if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1)
                return true;
        }
        return false;
    }

}
