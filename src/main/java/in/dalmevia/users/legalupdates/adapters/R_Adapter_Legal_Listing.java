/*
 * Binds legal update entries into list rows and lets the user bookmark, open or share each one.
 * onBindViewHolder fills a row from the item at its position: it styles the title by read state
 * when the flag is "Legal", formats the date, loads the image, sets the bookmark icon and state
 * label, and wires listeners that capture the position. Row taps and bookmark toggles go back to
 * the caller through OnNewItemClick and OnNewElementClick. The share button is handled inside the
 * holder, which builds a Firebase Dynamic Link for the item, shortens it and opens the system
 * share sheet. The context passed in must be an Activity, because the shortening callback is
 * registered against it.
 */
package in.dalmevia.users.legalupdates.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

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

public class R_Adapter_Legal_Listing extends RecyclerView.Adapter<R_Adapter_Legal_Listing.DataHolder> {

    Context context;
    ArrayList<R_Legal_Listing_Model> r_legal_listing_array;
    OnNewElementClick onNewElementClick;
    OnNewItemClick onNewItemClick;
    /**
     * Only the value "Legal" turns on the read-state styling of titles.
     */
    String Flag;
    /**
     * Shared by all rows and rewritten on every bind and state tap, so it holds no per-row value.
     */
    String stateName = "";

    public R_Adapter_Legal_Listing(Context context, ArrayList<R_Legal_Listing_Model> r_legal_listing_array, OnNewElementClick onNewElementClick,
                                   OnNewItemClick onNewItemClick, String flag) {
        this.context = context;
        this.r_legal_listing_array = r_legal_listing_array;
        this.onNewElementClick = onNewElementClick;
        this.onNewItemClick = onNewItemClick;
        this.Flag = flag;
    }

    int clickFlagBookmark = 0;
    int clickFlagShare = 0;

    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.r_adapter_legal_listing_layout,parent,false);
        return new DataHolder(view);
    }

    private static final int ID_UP = 1;

    @Override
    public void onBindViewHolder(@NonNull DataHolder holder, @SuppressLint("RecyclerView") int position) {

        int itemNum  = position + 1;
        // In any other mode the typeface is never set during binding, so rows keep the style from
        // the layout.
        if(Flag.equals("Legal")) {
            // unread updates are shown in bold
            if (r_legal_listing_array.get(position).getIs_read().equals("0")) {
                holder.txtViewUpdateName.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                holder.txtViewUpdateName.setTextColor(ContextCompat.getColor(context, R.color.Black));
            } else {
                // Read items are reset to normal explicitly, because a recycled holder may still
                // be bold from an unread item it showed before.
                holder.txtViewUpdateName.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                holder.txtViewUpdateName.setTextColor(ContextCompat.getColor(context, R.color.Black));
            }
        }

        // Html.fromHtml renders markup in the title; numbering starts at one, so position 4 shows
        // as "5. " plus the title.
        holder.txtViewUpdateName.setText(Html.fromHtml(itemNum + ". " + r_legal_listing_array.get(position).getTitle()));

        holder.txtCategory.setText(r_legal_listing_array.get(position).getCategories());

        SimpleDateFormat displayFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        SimpleDateFormat apiFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);

        // The date arrives as month/day/year with a 24-hour time and is shown as day, short
        // English month name and year. A null date skips parsing, and a date that fails to parse
        // shows as an empty string rather than the raw text.
        String inputDate = r_legal_listing_array.get(position).getDate();
        Date outputDate = null;
        try {
            if (inputDate != null) {
                outputDate = apiFormat.parse(inputDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String outputDateStr = outputDate != null ? displayFormat.format(outputDate) : "";

        holder.txtViewUpdatesDate.setText(outputDateStr);

        holder.txtViewActName.setText(Html.fromHtml(r_legal_listing_array.get(position).getDescription()));

        String filteredPath = r_legal_listing_array.get(position).getImageUrl().replace("", "");
        // Spaces are percent-encoded so Glide receives a valid URL; "a b.jpg" becomes "a%20b.jpg".
        String urlPath = filteredPath.replace(" ", "%20");

        // The placeholder drawable is shown until the image arrives, which also hides the previous
        // item's image on a recycled holder.
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.placeholder);
        Glide.with(context).setDefaultRequestOptions(requestOptions).load(urlPath).into(holder.imageViewUpdates);

        int isBookmark = r_legal_listing_array.get(position).getIsBookmark();
        clickFlagBookmark = isBookmark;

        // Values other than 0 and 1 leave the icon as it was.
        if (isBookmark == 1) {
            holder.imgViewBookmark.setImageDrawable(context.getResources().getDrawable(R.drawable.r_ic_green_bookmark));
        } else if (isBookmark == 0){
            holder.imgViewBookmark.setImageResource(R.drawable.r_ic_bookmark_circular);
        }

        holder.imgViewBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The current state is read from the item on each click. The icon is switched at
                // once, and the new value is reported with the position through onNewElementClick:
                // 1 for the green bookmark, 0 for the plain one. The item itself is not changed
                // here, so repeated clicks report the same value until the caller updates the
                // list.
                clickFlagBookmark = r_legal_listing_array.get(position).getIsBookmark();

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
                // Sharing stays inside the holder instead of going through onNewElementClick,
                // using the position captured at bind time.
                holder.getDeepLink(r_legal_listing_array,position);
            }
        });


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNewItemClick.onNewItemClick(position);
            }
        });

        //add state
        String stateNameAll = r_legal_listing_array.get(position).getDailyUpdateStateName();
        stateName = stateNameAll;
        // A null, empty or single-space state name is labelled Central. The null test comes first
        // so the isEmpty and equals calls never see null. A comma-separated value such as "A,B" is
        // shortened to Multiple States.
        if (stateNameAll != null && !stateNameAll.isEmpty() && !stateName.equals(" ")) {
            if (stateNameAll.contains(",")) {
                holder.txtState.setText("Multiple States");
            } else {
                holder.txtState.setText(r_legal_listing_array.get(position).getDailyUpdateStateName());
            }
        } else {
            holder.txtState.setText("Central");
        }

        // This listener is attached on every bind and rereads the item when tapped. It opens the
        // modal tooltip with the full list only when the state names contain a comma, so taps on
        // single-state and central rows do nothing.
        holder.txtState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stateName = r_legal_listing_array.get(position).getDailyUpdateStateName();
                if (stateName != null && stateName.contains(",")) {
                    new SimpleTooltip.Builder(context)
                            .anchorView(view)
                            .text(r_legal_listing_array.get(position).getDailyUpdateStateName())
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
            }
        });

    }

    @Override
    public int getItemCount() {
        return r_legal_listing_array.size();
    }

    public class DataHolder extends RecyclerView.ViewHolder{

        TextView txtViewUpdateName, txtCategory, txtViewUpdatesDate, txtViewActName, txtState;
        ImageView imgViewBookmark;
        ImageView imgViewShare;
        ImageView imageViewUpdates;

        public DataHolder(@NonNull View itemView) {
            super(itemView);

            txtViewUpdateName = itemView.findViewById(R.id.txtViewUpdateName);
            txtCategory = itemView.findViewById(R.id.txtCategory);
            txtViewUpdatesDate = itemView.findViewById(R.id.txtViewUpdatesDate);
            txtViewActName = itemView.findViewById(R.id.txtViewActNAme);
            imgViewBookmark = itemView.findViewById(R.id.r_imgViewBookmark);
            imgViewShare = itemView.findViewById(R.id.r_imgViewShare);
            imageViewUpdates = itemView.findViewById(R.id.imageViewUpdates);
            txtState = itemView.findViewById(R.id.txtState);

        }


        /**
         * Builds a long dynamic link pointing at the item's id, with social tags carrying the
         * title, description and raw image URL for the preview shown where the link is posted. It
         * then asks Firebase for a short version of that link. The request is asynchronous: only a
         * successful result opens the share sheet, and a failure shows nothing. Because the
         * listener is registered against the Activity, the context must be an Activity, and the
         * callback is dropped once that Activity stops.
         */
        private void getDeepLink(ArrayList<R_Legal_Listing_Model> r_legal_listing_array, int position) {
            Uri img = Uri.parse(r_legal_listing_array.get(position).getImageUrl());
            String url = "https://www.updates.example/data?id=" + r_legal_listing_array.get(position).getId();

            DynamicLink dynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
                    .setLink(Uri.parse(url))
                    .setDomainUriPrefix("https://share.example/")
                    .setAndroidParameters(
                            new DynamicLink.AndroidParameters.Builder("in.dalmevia.users.legalupdates")
                                    .setMinimumVersion(28).build())
                    .setIosParameters(new DynamicLink.IosParameters.Builder("com.example.legalupdates").build())
                    .setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder()
                            .setTitle(r_legal_listing_array.get(position).getTitle())
                            .setDescription(r_legal_listing_array.get(position).getDescription())
                            .setImageUrl(img)
                            .build())
                    .buildDynamicLink();

            Uri dynamicLinkUri = dynamicLink.getUri();

            FirebaseDynamicLinks.getInstance().createDynamicLink()
                    .setLongLink(Uri.parse(String.valueOf(dynamicLinkUri)))
                    .buildShortDynamicLink().addOnCompleteListener((Activity) context, new OnCompleteListener<ShortDynamicLink>() {
                        @Override
                        public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                            // getResult is read only after isSuccessful, since on a failed task it
                            // throws instead of returning a value.
                            if (task.isSuccessful()) {
                                Uri shortLink = task.getResult().getShortLink();
                                task.getResult().getPreviewLink();
                                shareDataWithLink(shortLink, position,r_legal_listing_array.get(position).getTitle());
                            }
                        }
                    });
        }

        /**
         * Sends a plain-text message with the item's title and the short link through an
         * ACTION_SEND chooser, so the user picks the target app. startActivity is called on the
         * adapter's context, the same Activity used for the link callback.
         */
        private void shareDataWithLink(Uri shortLink, int position,String title) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT,"Check out this update for "+title+ " I found on RegUpdate"+"  "+shortLink);
            context.startActivity(Intent.createChooser(intent, "Share via"));
        }
    }
}
