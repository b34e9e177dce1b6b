/*
 * Binds a list of compliance records into rows that show a numbered HTML title, a bookmark toggle,
 * a share icon and a read button. Tapping the row or the read button reports the row position
 * through OnNewItemClick. Tapping the bookmark swaps the icon and reports the position with the
 * new flag, 1 or 0, through OnNewElementClick. The bookmark flag is read from the model both when
 * a row is bound and on every tap. Share builds a plain-text ACTION_SEND intent and opens a
 * chooser.
 */
package in.dalmevia.users.legalupdates.adapters;

import android.annotation.SuppressLint;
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

public class R_adapter_compliance_details extends RecyclerView.Adapter<R_adapter_compliance_details.DataHolder> {
    ArrayList<R_Compliance_Model> arrayListUserCompliances;
    Context mcontext;
    /**
     * Static, so every instance of this adapter shares this one value. It only holds position + 1
     * for the row currently being bound.
     */
    static int displayNumber = 0;
    OnNewItemClick onNewItemClick;
    OnNewElementClick onNewElementClick;
    /**
     * Shared by all rows and overwritten by each bind and each bookmark tap, so it only holds the
     * last flag read.
     */
    int clickFlagBookmark = 0;
    String CompId;

    public R_adapter_compliance_details(ArrayList<R_Compliance_Model> arrayListUserCompliances, Context mcontext, OnNewItemClick onNewItemClick, OnNewElementClick onNewElementClick, String CompId) {
        this.arrayListUserCompliances = arrayListUserCompliances;
        this.mcontext = mcontext;
        this.onNewItemClick = onNewItemClick;
        this.onNewElementClick = onNewElementClick;
        this.CompId = CompId;
    }

    @Override
    public R_adapter_compliance_details.DataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.r_lay_adapter_compliance_details, null);
        R_adapter_compliance_details.DataHolder holder = new R_adapter_compliance_details.DataHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final DataHolder holder, @SuppressLint("RecyclerView") final int position) {
        // For example, position 0 is shown as "1. " and position 9 as "10. ".
        displayNumber = position + 1;
        // The number prefix and the short description are parsed together, so any markup in the
        // description is rendered as styled text.
        holder.txtViewUserCompliancesTitle.setText((Html.fromHtml(displayNumber + ". " + arrayListUserCompliances.get(position).getShortdescription())));
        clickFlagBookmark = arrayListUserCompliances.get(position).getIsBookmark();
        // A flag other than 0 or 1 sets no icon, so the row keeps whatever icon the recycled
        // holder showed before.
        if (clickFlagBookmark == 1) {
            holder.imgViewBookmark.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.r_ic_green_bookmark));
        } else if (clickFlagBookmark == 0) {
            holder.imgViewBookmark.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.r_ic_bookmark_circular));
        }

        holder.imgViewBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the model again instead of the flag captured at bind time, so the toggle
                // starts from the model's current value.
                clickFlagBookmark = arrayListUserCompliances.get(position).getIsBookmark();
                if (clickFlagBookmark == 0) {
                    clickFlagBookmark = 1;
                    holder.imgViewBookmark.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.r_ic_green_bookmark));
                    // The position is the one captured when the row was bound, and the flag sent
                    // is the new state, 1 after a tap on an unbookmarked row.
                    onNewElementClick.onNewElementClick(position, clickFlagBookmark);
                } else if (clickFlagBookmark == 1) {
                    clickFlagBookmark = 0;
                    holder.imgViewBookmark.setImageDrawable(mcontext.getResources().getDrawable(R.drawable.r_ic_bookmark_circular));
                    onNewElementClick.onNewElementClick(position, clickFlagBookmark);
                }
            }
        });
        holder.imgViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Title : " + arrayListUserCompliances.get(position).getShortdescription());
                // Concatenating the Spanned result with a String keeps only its text, so the
                // shared description has its HTML tags removed and carries no styling.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "\nDescription : " + Html.fromHtml(arrayListUserCompliances.get(position).getDescription()));

                // Uses the clicked view's context to start the chooser.
                v.getContext().startActivity(Intent.createChooser(sendIntent, "Share via"));
            }
        });
        holder.r_btnReadCompliance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The read button and the row tap both send the same position to the same
                // callback.
                onNewItemClick.onNewItemClick(position);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNewItemClick.onNewItemClick(position);

            }
        });
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so changes the caller makes to it are seen here once the
        // adapter is notified.
        return arrayListUserCompliances.size();
    }

    /**
     * Caches the four child views of an inflated row so that binding does not look them up again.
     */
    public class DataHolder extends RecyclerView.ViewHolder {
        TextView txtViewUserCompliancesTitle, r_btnReadCompliance;
        ImageView imgViewBookmark, imgViewShare;

        public DataHolder(View itemView) {
            super(itemView);

            txtViewUserCompliancesTitle = itemView.findViewById(R.id.txtViewUserComplianceTitle);
            imgViewBookmark = itemView.findViewById(R.id.r_imgViewBookmark);
            imgViewShare = itemView.findViewById(R.id.r_imgViewShare);
            r_btnReadCompliance=itemView.findViewById(R.id.r_btnReadCompliance);
        }
    }
}
