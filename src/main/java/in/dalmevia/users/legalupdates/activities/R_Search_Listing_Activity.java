/*
 * Sets up a search results screen as a single-column vertical list backed by
 * R_Adapter_Search_Listing, which is given only this activity. No data is loaded or passed in
 * here.
 */
package in.dalmevia.users.legalupdates.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.adapters.R_Adapter_Search_Listing;

public class R_Search_Listing_Activity extends AppCompatActivity {
    RecyclerView r_recyclerViewSearchListing;
    R_Adapter_Search_Listing r_adapter_search_listing;
    RecyclerView.LayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r_search_listing_layout);
        r_recyclerViewSearchListing = findViewById(R.id.r_recyclerViewSearchListing);
        r_adapter_search_listing = new R_Adapter_Search_Listing(this);
        // A staggered grid with one span lays the items out like a plain vertical list.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        r_recyclerViewSearchListing.setLayoutManager(layoutManager);
        r_recyclerViewSearchListing.setAdapter(r_adapter_search_listing);

    }
}
