/*
 * Binds a caller-supplied list of DashboardNotification items to RecyclerView rows, one row per
 * item. DataHolder looks up the row's four text views once, and every bind refills them, so a
 * recycled row shows only the new item's data. The adapter keeps the list by reference and never
 * edits it, so the caller must notify the adapter after changing the list. Clicks go back to the
 * caller as an adapter position, which the caller maps to its own list.
 */
package in.dalmevia.users.legalupdates.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.interfaces.OnNewItemClick;
import in.dalmevia.users.legalupdates.modelsclasses.DashboardNotification;

import java.util.ArrayList;

public class ActSummaryAdapter extends RecyclerView.Adapter<ActSummaryAdapter.DataHolder> {

    ArrayList<DashboardNotification> arrayListSummary;
    Context mcontext;
    OnNewItemClick onNewItemClick;

    public ActSummaryAdapter(ArrayList<DashboardNotification> arrayListSummary, Context mcontext, OnNewItemClick onNewItemClick) {
        this.arrayListSummary = arrayListSummary;
        this.mcontext = mcontext;
        this.onNewItemClick = onNewItemClick;
    }

    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is passed only so the row's layout params resolve.
        return new DataHolder(LayoutInflater.from(mcontext).inflate(R.layout.lay_act_summary_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DataHolder holder, int position) {
        DashboardNotification notification = arrayListSummary.get(position);
        holder.txtViewType.setText(notification.getType());
        // The remark is parsed as HTML, so tags in it render as styling instead of showing as
        // literal text.
        holder.txtViewRemark.setText(Html.fromHtml(notification.getRemark()));
        holder.txtViewSummary.setText(notification.getShortDetail());
        holder.txtViewDate.setText(notification.getUpdatedOn());
        // Unread rows (IsRead false) show their remark in bold.
        holder.txtViewRemark.setTypeface(null, Boolean.FALSE.equals(notification.getRead()) ? Typeface.BOLD : Typeface.NORMAL);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's position when the click happens, not the bind-time position,
                // which can be stale once items have moved.
                onNewItemClick.onNewItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayListSummary.size();
    }

    public class DataHolder extends RecyclerView.ViewHolder {

        TextView txtViewType, txtViewRemark, txtViewSummary, txtViewDate;

        public DataHolder(@NonNull View itemView) {
            super(itemView);
            txtViewType = itemView.findViewById(R.id.txtViewType);
            txtViewRemark = itemView.findViewById(R.id.Remarks);
            txtViewSummary = itemView.findViewById(R.id.summary);
            txtViewDate = itemView.findViewById(R.id.txtViewdates);
        }
    }
}
