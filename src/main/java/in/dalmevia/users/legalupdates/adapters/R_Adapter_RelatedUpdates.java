/*
 * Binds a list of R_Legal_Listing_Model items into rows of r_lay_adapter_relatedupdates, one row
 * per list element and in list order. Each bind fills the title, category, state, description,
 * formatted date, a Glide-loaded image and a bookmark icon, then installs the click handlers. The
 * adapter does not change the list itself. Row taps go to OnNewItemClick with the row position.
 * Bookmark and share taps go to OnNewElementClick with the position and a code: 1 to bookmark, 0
 * to remove the bookmark, 2 to share.
 */
package in.dalmevia.users.legalupdates.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.interfaces.OnNewElementClick;
import in.dalmevia.users.legalupdates.interfaces.OnNewItemClick;
import in.dalmevia.users.legalupdates.modelsclasses.R_Legal_Listing_Model;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class R_Adapter_RelatedUpdates extends RecyclerView.Adapter<R_Adapter_RelatedUpdates.DataHolder> {

    Context context;
    /**
     * Last bookmark value seen, overwritten on every bind and on every bookmark tap; one field
     * serves all rows, so it only holds the value from the most recent of these.
     */
    int clickFlagBookmark = 0;
    ArrayList<R_Legal_Listing_Model> arrayListRelatedUpdates;
    OnNewElementClick onNewElementClick;
    OnNewItemClick onNewItemClick;

    public R_Adapter_RelatedUpdates(ArrayList<R_Legal_Listing_Model> arrayListRelatedUpdates,
                                    Context context, OnNewElementClick onNewElementClick,
                                    OnNewItemClick onNewItemClick) {
        this.arrayListRelatedUpdates = arrayListRelatedUpdates;
        this.context = context;
        this.onNewElementClick = onNewElementClick;
        this.onNewItemClick = onNewItemClick;
    }

    @NonNull
    @Override
    public R_Adapter_RelatedUpdates.DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the parent for layout parameters but passes attachToRoot false, because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.r_lay_adapter_relatedupdates, parent, false);
        return new DataHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull R_Adapter_RelatedUpdates.DataHolder dataHolder, int position) {

        // One-based number shown before the title, so position 0 is shown as "1. ".
        int displayIndex = position + 1;
        // Incoming dates are month/day/year with a 24-hour time and are shown as day, short month
        // name and year; Locale.ENGLISH keeps month names in English whatever the device locale
        // is.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat displayFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        @SuppressLint("SimpleDateFormat") SimpleDateFormat originalFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);

        String date = arrayListRelatedUpdates.get(position).getDate();
        Date convertedDate = null;
        // If parsing fails, convertedDate stays null and the raw string is displayed unchanged
        // instead of a formatted date.
        try {
            convertedDate = originalFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String convertedDateNew = convertedDate != null ? displayFormat.format(convertedDate) : date;

        String imageUrl = arrayListRelatedUpdates.get(position).getImageUrl();
        // Spaces become %20 before loading, so a URL with spaces in its path is requested in
        // encoded form; Glide then loads it into the row's image view asynchronously.
        imageUrl = imageUrl.replace("", "").replace(" ", "%20");
        Glide.with(context).load(imageUrl).into(dataHolder.imageViewUpdates);

        int isBookmark = arrayListRelatedUpdates.get(position).getIsBookmark();
        clickFlagBookmark = isBookmark;
        // Only 1 and 0 set an icon; any other value leaves whatever icon this recycled holder
        // showed for its previous row.
        if (isBookmark == 1) {
            dataHolder.imgViewBookmark.setImageDrawable(context.getResources().getDrawable(R.drawable.r_ic_green_bookmark));
        } else if (isBookmark == 0) {
            dataHolder.imgViewBookmark.setImageResource(R.drawable.r_ic_bookmark_circular);
        }

        // The title goes through Html.fromHtml, so markup in it is rendered rather than shown as
        // tags.
        dataHolder.txtViewUpdateName.setText(Html.fromHtml(displayIndex + ". " +
                arrayListRelatedUpdates.get(position).getTitle()));

        dataHolder.txtCategory.setText(arrayListRelatedUpdates.get(position).getCategories());

        String states = arrayListRelatedUpdates.get(position).getDailyUpdateStateName();
        // Holders are reused, so the state view's listener and clickability are cleared first;
        // otherwise a row that earlier showed several states would keep that row's tooltip.
        dataHolder.txtState.setOnClickListener(null);
        dataHolder.txtState.setClickable(false);
        // A null or empty state name means no state, which is shown as "Central".
        if (states != null && !states.isEmpty()) {
            // A comma marks a list of states: the row shows "Multiple States", and tapping it
            // opens a modal tooltip above the view that holds the full comma-separated text.
            if (states.contains(",")) {
                dataHolder.txtState.setText("Multiple States");
                dataHolder.txtState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new SimpleTooltip.Builder(context)
                                .anchorView(view)
                                .text(arrayListRelatedUpdates.get(position).getDailyUpdateStateName())
                                .textColor(Color.WHITE)
                                .gravity(Gravity.TOP)
                                .animated(true)
                                .arrowColor(context.getResources().getColor(R.color.dark_blue))
                                .backgroundColor(context.getResources().getColor(R.color.dark_blue))
                                .transparentOverlay(true)
                                .modal(true)
                                .build()
                                .show();

                    }
                });
            }
            else {
                dataHolder.txtState.setText(arrayListRelatedUpdates.get(position).getDailyUpdateStateName());
            }
        } else {
            dataHolder.txtState.setText("Central");
        }
        // The description is also rendered from HTML.
        dataHolder.txtViewActNAme.setText(Html.fromHtml(arrayListRelatedUpdates.get(position).getDescription()));
        dataHolder.r_txtViewUpdatesDate.setText(convertedDateNew);

        // A row tap reports the position captured when this row was bound.
        dataHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNewItemClick.onNewItemClick(position);
            }
        });

        dataHolder.imgViewBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle direction comes from the model's isBookmark read at tap time, not
                // from the icon shown; this adapter does not write that value back, so what a
                // second tap sends depends on the receiver of onNewElementClick updating the
                // model.
                clickFlagBookmark = arrayListRelatedUpdates.get(position).getIsBookmark();

                if (clickFlagBookmark == 0) {
                    clickFlagBookmark = 1;
                    dataHolder.imgViewBookmark.setImageDrawable(context.getResources().getDrawable(R.drawable.r_ic_green_bookmark));
                    onNewElementClick.onNewElementClick(position, 1);
                } else if (clickFlagBookmark == 1) {
                    clickFlagBookmark = 0;
                    dataHolder.imgViewBookmark.setImageDrawable(context.getResources().getDrawable(R.drawable.r_ic_bookmark_circular));
                    onNewElementClick.onNewElementClick(position, 0);
                }
            }
        });

        dataHolder.imgViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code 2 asks the listener to share this item; the adapter itself builds no share
                // content.
                onNewElementClick.onNewElementClick(position, 2);
            }
        });

        dataHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNewItemClick.onNewItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayListRelatedUpdates.size();
    }

    /**
     * Holds the row's views, looked up once per inflated row so that each later bind reuses them.
     */
    public class DataHolder extends RecyclerView.ViewHolder {

        TextView txtViewUpdateName, txtCategory, txtViewActNAme, r_txtViewUpdatesDate, txtState;
        ImageView imgViewBookmark, imgViewShare, imageViewUpdates;

        public DataHolder(@NonNull View itemView) {
            super(itemView);

            txtViewUpdateName = itemView.findViewById(R.id.txtViewUpdateName);
            txtCategory = itemView.findViewById(R.id.txtCategory);
            txtViewActNAme = itemView.findViewById(R.id.txtViewActNAme);
            r_txtViewUpdatesDate = itemView.findViewById(R.id.txtViewUpdatesDate);
            imgViewBookmark = itemView.findViewById(R.id.r_imgViewBookmark);
            imgViewShare = itemView.findViewById(R.id.r_imgViewShare);
            imageViewUpdates = itemView.findViewById(R.id.imageViewUpdates);
            txtState = itemView.findViewById(R.id.txtState);
        }
    }
}
