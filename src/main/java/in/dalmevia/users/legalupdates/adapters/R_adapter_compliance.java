/*
 * Binds a list of R_Compliance_Model items into compliance rows, each with a numbered title, a
 * bookmark icon and a share icon. Tapping the row or its read button reports the position to
 * OnNewItemClick. Tapping the bookmark flips the icon and reports the position to
 * OnNewElementClick with 1 to add or 0 to remove. Sharing is handled here directly, through a
 * plain-text ACTION_SEND intent built from the item's short description and description and shown
 * through the system chooser.
 */
package in.dalmevia.users.legalupdates.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.interfaces.OnNewElementClick;
import in.dalmevia.users.legalupdates.interfaces.OnNewItemClick;
import in.dalmevia.users.legalupdates.modelsclasses.R_Compliance_Model;

import java.util.ArrayList;

public class R_adapter_compliance
        extends RecyclerView.Adapter<R_adapter_compliance.DataHolder> {

    Context mcontext;
    /**
     * Last bookmark value seen, overwritten on every bind and on every bookmark tap; one field
     * serves all rows.
     */
    int clickFlagBookmark = 0;
    /**
     * Static, so one value is shared by every instance of this adapter; it is rewritten at the
     * start of each bind, so each title still gets its own position + 1.
     */
    static int displayIndex;

    ArrayList<R_Compliance_Model> arrayListCompliance;
    OnNewItemClick onNewItemClick;
    OnNewElementClick onNewElementClick;


    public R_adapter_compliance(ArrayList<R_Compliance_Model> arrayListCompliance,
                                Context mcontext, OnNewItemClick onNewItemClick,
                                OnNewElementClick onNewElementClick) {
        this.arrayListCompliance = arrayListCompliance;
        this.mcontext = mcontext;
        this.onNewItemClick = onNewItemClick;
        this.onNewElementClick = onNewElementClick;
    }

    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.r_lay_adapter_compliance, null);
        return new DataHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DataHolder holder, final int position) {

        displayIndex = position + 1;

        // The short description is numbered from 1, so position 0 gives "1. " followed by it,
        // rendered from HTML.
        holder.txtViewUserCompliancesTitle.setText(Html.fromHtml(displayIndex + ". " + arrayListCompliance.get(position).getShortdescription()));

        int isBookmark = arrayListCompliance.get(position).getIsBookmark();
        clickFlagBookmark = isBookmark;
        // Only 1 and 0 set an icon; other values keep the icon from this holder's previous
        // binding.
        if (isBookmark == 1) {
            holder.imgViewBookmark.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.r_ic_green_bookmark));
        } else if (isBookmark == 0) {
            holder.imgViewBookmark.setImageResource(R.drawable.r_ic_bookmark_circular);
        }

        // The read button and the whole row open the item through the same callback with the same
        // position.
        holder.r_btnReadCompliance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNewItemClick.onNewItemClick(position);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNewItemClick.onNewItemClick(position);
            }
        });

        holder.imgViewBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As in the other adapters, the direction comes from the model value at tap time,
                // not from the icon shown, and this adapter does not write that value back.
                clickFlagBookmark = arrayListCompliance.get(position).getIsBookmark();

                if (clickFlagBookmark == 0) {
                    clickFlagBookmark = 1;
                    holder.imgViewBookmark.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.r_ic_green_bookmark));
                    onNewElementClick.onNewElementClick(position, 1);
                } else if (clickFlagBookmark == 1) {
                    clickFlagBookmark = 0;
                    holder.imgViewBookmark.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.r_ic_bookmark_circular));
                    onNewElementClick.onNewElementClick(position, 0);
                }
            }
        });

        holder.imgViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_SEND with type text/plain lets any app that accepts shared text receive
                // it, and createChooser asks the user to pick one.
                Intent intent = new Intent(Intent.ACTION_SEND);
                String shareSubject = "Title : " + arrayListCompliance.get(position).getShortdescription();
                // Html.fromHtml returns a Spanned, and joining it to a String keeps only its text,
                // so the description's HTML tags do not reach the shared body.
                String shareBody = "\nDescription : " + Html.fromHtml(arrayListCompliance.get(position).getDescription());
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                intent.putExtra(Intent.EXTRA_TEXT,shareBody);
                // The chooser is started from the tapped view's context rather than the stored
                // mcontext.
                view.getContext().startActivity(Intent.createChooser(intent, "Share via"));
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayListCompliance.size();
    }

    /**
     * Static nested holder, so it keeps no reference to the adapter; it only caches the row's
     * title, read button, bookmark and share views.
     */
    public static class DataHolder extends RecyclerView.ViewHolder {

        TextView txtViewUserCompliancesTitle;
        TextView r_btnReadCompliance;
        ImageView imgViewBookmark;
        ImageView imgViewShare;

        public DataHolder(@NonNull View itemView) {
            super(itemView);

            txtViewUserCompliancesTitle = itemView.findViewById(R.id.txtViewUserComplianceTitle);
            r_btnReadCompliance = itemView.findViewById(R.id.r_btnReadCompliance);
            imgViewBookmark = itemView.findViewById(R.id.r_imgViewBookmark);
            imgViewShare = itemView.findViewById(R.id.r_imgViewShare);
        }
    }
}
