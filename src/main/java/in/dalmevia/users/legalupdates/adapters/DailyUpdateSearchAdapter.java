/*
 * Lists daily update results by title and reports row taps to OnNewItemClick with the row
 * position. Each row holds a single title text view, looked up once in the holder constructor and
 * reused when the row is recycled. The list passed in is kept by reference, so the row count
 * follows its current size.
 */
package in.dalmevia.users.legalupdates.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.interfaces.OnNewItemClick;
import in.dalmevia.users.legalupdates.modelsclasses.DailyUpdates;

import java.util.ArrayList;

public class DailyUpdateSearchAdapter extends RecyclerView.Adapter<DailyUpdateSearchAdapter.ViewHolder> {

    Context context;
    ArrayList<DailyUpdates> dailyUpdatesArrayList;
    OnNewItemClick onNewItemClick;

    public DailyUpdateSearchAdapter(ArrayList<DailyUpdates> dailyUpdatesArrayList, Context context, OnNewItemClick onNewItemClick) {
        this.dailyUpdatesArrayList = dailyUpdatesArrayList;
        this.context = context;
        this.onNewItemClick = onNewItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root layout parameters from the XML are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.lay_dailyupdate_search_adapter, null);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // The title is set as plain text, so any HTML in it shows literally, unlike the other
        // adapters here, which use Html.fromHtml.
        holder.mTxtViewDailUpdateTitle.setText(dailyUpdatesArrayList.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is sent; the caller resolves the item from
                // its own list.
                onNewItemClick.onNewItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dailyUpdatesArrayList.size();
    }

    /**
     * Caches the title view so that binding a recycled row does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTxtViewDailUpdateTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mTxtViewDailUpdateTitle = itemView.findViewById(R.id.txtViewDailUpdateTitle);
        }
    }
}
