/*
 * Binds legal update entries into detailed rows showing a numbered title, category, state label,
 * description, formatted date, image, and bookmark and share buttons. Each bind reads the item at
 * the row's position, sets every view, and attaches listeners that capture that position. Those
 * listeners report back through two callbacks: OnNewItemClick for a tap on the row, and
 * OnNewElementClick with an action code for bookmark on, bookmark off and share. The adapter never
 * changes the list items itself, so keeping the list in step with those calls is up to the caller.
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

public class R_Adapter_Legal_Details extends RecyclerView.Adapter<R_Adapter_Legal_Details.DataHolder> {

    Context context;
    ArrayList<R_Legal_Listing_Model> arrayLegalListing;
    OnNewElementClick onNewElementClick;
    OnNewItemClick onNewItemClick;

    public R_Adapter_Legal_Details(Context context, ArrayList<R_Legal_Listing_Model> arrayLegalListing, OnNewElementClick onNewElementClick,
                                   OnNewItemClick onNewItemClick) {
        this.context = context;
        this.arrayLegalListing = arrayLegalListing;
        this.onNewElementClick = onNewElementClick;
        this.onNewItemClick = onNewItemClick;
    }

    /**
     * Shared by every row of this adapter and overwritten on each bind and bookmark click, so it
     * holds only the last value seen, not per-row state.
     */
    int clickFlagBookmark = 0;
    int clickFlagShare = 0;

    @NonNull
    @Override
    public R_Adapter_Legal_Details.DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.r_adapter_legal_listing_layout,parent,false);
        return new DataHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull R_Adapter_Legal_Details.DataHolder holder, @SuppressLint("RecyclerView") int position) {

        int itemNum  = position + 1;

        // The item's date arrives as month/day/year with a 24-hour time and is shown as day, short
        // month name and year; a month field of 03 renders as Mar. Locale.ENGLISH keeps the month
        // names fixed whatever the device language.
        SimpleDateFormat displayFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        SimpleDateFormat apiFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);

        String inputDate = arrayLegalListing.get(position).getDate();
        Date outputDate = null;
        try {
            outputDate = apiFormat.parse(inputDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // When parsing fails, the raw string from the item is shown unchanged instead of a blank.
        String outputDateStr = outputDate != null ? displayFormat.format(outputDate) : inputDate;

        String newPath = arrayLegalListing.get(position).getImageUrl();
        String filteredPath = newPath.replace("", "");
        // Spaces in the image URL are percent-encoded before Glide loads it, so "my file.png"
        // becomes "my%20file.png".
        String urlPath = filteredPath.replace(" ", "%20");

        Glide.with(context).load(urlPath).into(holder.imageViewUpdates);

        int isBookmark = arrayLegalListing.get(position).getIsBookmark();
        clickFlagBookmark = isBookmark;

        // Only 0 and 1 change the icon; any other value leaves whatever icon the recycled holder
        // last showed.
        if (isBookmark == 1) {
            holder.imgViewBookmark.setImageDrawable(context.getResources().getDrawable(R.drawable.r_ic_green_bookmark));
        } else if (isBookmark == 0){
            holder.imgViewBookmark.setImageResource(R.drawable.r_ic_bookmark_circular);
        }


        // Html.fromHtml renders any markup in the title; position 0 with title T shows as "1. T".
        holder.txtViewUpdateName.setText(Html.fromHtml(itemNum + ". " + arrayLegalListing.get(position).getTitle()));
        holder.txtCategory.setText(arrayLegalListing.get(position).getCategories());

        //add state

        String stateNameAll = arrayLegalListing.get(position).getDailyUpdateStateName();
        // The state view is cleared of its listener and made non-clickable first because holders
        // are recycled. A row that earlier showed "Multiple States" would otherwise keep its
        // tooltip listener when rebound to a single-state or central item. Setting a listener
        // later turns clickability back on.
        holder.txtState.setOnClickListener(null);
        holder.txtState.setClickable(false);
        // A null or empty state name is labelled Central, and a single name is shown as is. A
        // comma-separated value such as "A,B" is shortened to Multiple States, and tapping it
        // shows the full list in a modal tooltip above the label.
        if (stateNameAll != null && !stateNameAll.isEmpty()) {
            if (stateNameAll.contains(",")) {
                holder.txtState.setText("Multiple States");
                holder.txtState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new SimpleTooltip.Builder(context)
                                .anchorView(view)
                                .text(arrayLegalListing.get(position).getDailyUpdateStateName())
                                .textColor(Color.WHITE)
                                .gravity(Gravity.TOP )
                                .animated(true)
                                .arrowColor(context.getResources().getColor(R.color.dark_blue))
                                .backgroundColor(context.getResources().getColor(R.color.dark_blue))
                                .transparentOverlay(true)
                                .modal(true)
                                .build()
                                .show();
                    }
                });
            } else {
                holder.txtState.setText(arrayLegalListing.get(position).getDailyUpdateStateName());
            }
        } else {
            holder.txtState.setText("Central");
        }



        holder.txtViewActNAme.setText(Html.fromHtml(arrayLegalListing.get(position).getDescription()));

        holder.r_txtViewUpdatesDate.setText(outputDateStr);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNewItemClick.onNewItemClick(position);
            }
        });

        holder.imgViewBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The state is read fresh from the item on each click, not from the shared field.
                // The icon switches at once, and the new value, 1 or 0, is sent with the position
                // through onNewElementClick. The item is not updated here, so a second click
                // repeats the same result unless the callback updates the list.
                clickFlagBookmark = arrayLegalListing.get(position).getIsBookmark();

                if (clickFlagBookmark == 0){
                    clickFlagBookmark=1;
                    holder.imgViewBookmark.setImageDrawable(context.getResources().getDrawable(R.drawable.r_ic_green_bookmark));
                    onNewElementClick.onNewElementClick(position, 1);
                } else if (clickFlagBookmark == 1){
                    clickFlagBookmark=0;
                    holder.imgViewBookmark.setImageDrawable(context.getResources().getDrawable(R.drawable.r_ic_bookmark_circular));
                    onNewElementClick.onNewElementClick(position, 0);
                }


            }
        });

        holder.imgViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 2 marks a share tap, kept apart from the bookmark codes 0 and 1.
                onNewElementClick.onNewElementClick(position, 2);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNewItemClick.onNewItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayLegalListing.size();
    }

    public class DataHolder extends RecyclerView.ViewHolder{

        TextView txtViewUpdateName, txtCategory, 
                txtViewActNAme, r_txtViewUpdatesDate, txtState;
        ImageView imgViewBookmark;
        ImageView imgViewShare;
        ImageView imageViewUpdates;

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
