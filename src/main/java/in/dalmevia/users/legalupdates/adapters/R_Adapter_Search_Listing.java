/*
 * Shows a fixed set of five search-result rows. No data list is passed in, and rows differ only by
 * a coloured dot. Each row's bookmark icon toggles a green tint locally, and nothing is reported
 * outside the adapter. The toggle state lives in each DataHolder, not in the adapter.
 */
package in.dalmevia.users.legalupdates.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.dalmevia.users.legalupdates.R;

public class R_Adapter_Search_Listing extends RecyclerView.Adapter<R_Adapter_Search_Listing.DataHolder> {
    Context context;
    int clickFlagFin = 0;

    public R_Adapter_Search_Listing(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public R_Adapter_Search_Listing.DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.r_adapter_search_listing_layout, parent, false);
        return new DataHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull R_Adapter_Search_Listing.DataHolder dataHolder, int position) {
        // Positions 0 to 3 get blue, green, orange and purple dots. Position 4 matches no branch
        // and keeps the drawable from the layout, or from the row this holder last showed.
        if (position == 0) {
            dataHolder.updatesColor.setImageDrawable(context.getDrawable(R.drawable.r_shape_blue_circle_filled));
        } else if (position == 1) {
            dataHolder.updatesColor.setImageDrawable(context.getDrawable(R.drawable.r_shape_green_circle_filled));
        } else if (position == 2) {
            dataHolder.updatesColor.setImageDrawable(context.getDrawable(R.drawable.r_shape_orange_circle_filled));
        } else if (position == 3) {
            dataHolder.updatesColor.setImageDrawable(context.getDrawable(R.drawable.r_shape_purple_circle_filled));
        }

        dataHolder.r_imgViewBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each row holder keeps its own clickFlagBookmark. Each tap flips it and tints only
                // the icon that was tapped.
                if (dataHolder.clickFlagBookmark == 0) {
                    dataHolder.r_imgViewBookmark.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.r_green)));
                    dataHolder.clickFlagBookmark = 1;
                } else if (dataHolder.clickFlagBookmark == 1) {
                    dataHolder.r_imgViewBookmark.setImageTintList(null);
                    dataHolder.clickFlagBookmark = 0;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is constant, so the colour branches above cover four of the five rows.
        return 5;
    }

    public class DataHolder extends RecyclerView.ViewHolder {

        ImageView r_imgViewBookmark, updatesColor;
        /**
         * Per-holder toggle state, 0 for untinted and 1 for green; it starts at 0 when the holder
         * is created and binding does not set it.
         */
        int clickFlagBookmark = 0;

        public DataHolder(@NonNull View itemView) {
            super(itemView);

            r_imgViewBookmark = itemView.findViewById(R.id.r_imgViewBookmark);
            updatesColor = itemView.findViewById(R.id.count);
        }
    }
}
