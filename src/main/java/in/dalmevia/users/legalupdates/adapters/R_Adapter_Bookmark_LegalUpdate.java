/*
 * Shows bookmarked legal updates as numbered rows with a title, category, state label, formatted
 * date and an image loaded with Glide. onBindViewHolder does all the per-row work and installs
 * three click handlers. The state label opens a tooltip that lists the states, the share icon
 * reports action 2 and the row itself reports action 1 to the OnNewElementClick callback. The
 * stateName field is shared by every row and is overwritten on each bind and each state-label
 * click, so it only holds the value for the row being handled at that moment.
 */
package in.dalmevia.users.legalupdates.adapters;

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
import com.bumptech.glide.request.RequestOptions;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.interfaces.OnNewElementClick;
import in.dalmevia.users.legalupdates.modelsclasses.R_Bookmark_News_Model;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class R_Adapter_Bookmark_LegalUpdate extends RecyclerView.Adapter<R_Adapter_Bookmark_LegalUpdate.DataHolder> {
    Context context;
    OnNewElementClick onNewElementClick;
    private ArrayList<R_Bookmark_News_Model> arrayListR_Bookmark_News;
    int flag;
    /**
     * Scratch holder for the state text of whichever row is being bound or clicked; it carries no
     * per-row state between calls.
     */
    String stateName = "";

    public R_Adapter_Bookmark_LegalUpdate(ArrayList<R_Bookmark_News_Model> arrayListR_Bookmark_News, Context context, OnNewElementClick onNewElementClick, int flag) {
        this.arrayListR_Bookmark_News = arrayListR_Bookmark_News;
        this.context = context;
        this.onNewElementClick = onNewElementClick;
        this.flag = flag;
    }

    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.r_lay_adapter_bookmark_legalupdate, parent, false);
        DataHolder dataHolder = new DataHolder(view);
        return dataHolder;
    }

    @Override
    public void onBindViewHolder(DataHolder holder, int position) {
        int displayNumber = position + 1;
        // Row numbers start at 1, and the title goes through Html.fromHtml so that markup in the
        // title is rendered.
        holder.txtViewUpdateName.setText(Html.fromHtml(displayNumber + ". " + arrayListR_Bookmark_News.get(position).getTitle()));
        holder.txtViewUpdateCategory.setText(arrayListR_Bookmark_News.get(position).getCategory());


        //set state names
        stateName = arrayListR_Bookmark_News.get(position).getDailyUpdateStateName();

        // Null, empty, or a single space all count as "no state" and show "Central". A
        // comma-separated value such as "A, B" shows "Multiple States", and any other value is
        // shown as it is.
        if (stateName != null && !stateName.isEmpty() && !stateName.equals(" ")) {
            if (stateName.contains(",")) {
                holder.txtViewUpdateStateName.setText("Multiple States");
            } else
                holder.txtViewUpdateStateName.setText(arrayListR_Bookmark_News.get(position).getDailyUpdateStateName());
        } else
            holder.txtViewUpdateStateName.setText("Central");

        // The listener reads the state text again instead of using the field value from bind time,
        // because stateName has been overwritten by later binds by the time the user taps.
        holder.txtViewUpdateStateName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateName = arrayListR_Bookmark_News.get(position).getDailyUpdateStateName();
                // show the full list of states in a tooltip when there are several
                if (stateName != null && stateName.contains(",")) {
                    // The tooltip is modal with a transparent overlay, so it takes the next touch
                    // anywhere on screen and the rows beneath it do not receive that touch.
                    new SimpleTooltip.Builder(context)
                            .anchorView(v)
                            .text(arrayListR_Bookmark_News.get(position).getDailyUpdateStateName())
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
            }
        });


        //setDate
        SimpleDateFormat displayFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        // Incoming dates are expected in "MM/dd/yyyy HH:mm:ss" and are re-rendered as "dd MMM
        // yyyy". Both formats use Locale.ENGLISH, so month names and parsing do not change with
        // the device language.
        SimpleDateFormat parseFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
        String date = arrayListR_Bookmark_News.get(position).getDate();
        // dt stays null when parsing fails, and the raw string from the model is then shown
        // instead, so a badly formatted date still shows up in the row.
        Date dt = null;
        try {
            dt = parseFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String displayDate = dt != null ? displayFormat.format(dt) : date;
        holder.txtViewUpdatesDate.setText(displayDate);

        //Set Image
        String urlImage = arrayListR_Bookmark_News.get(position).getImage_url().replace("", "").replace(" ", "%20");
        // The placeholder drawable is shown while the image loads. Spaces in the URL were already
        // encoded as %20, so "a b.jpg" is requested as "a%20b.jpg".
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.placeholder);
        // setDefaultRequestOptions is applied to the RequestManager returned by
        // Glide.with(context), so the placeholder setting reaches requests made through that
        // manager and is not limited to this single load.
        Glide.with(context)
                .setDefaultRequestOptions(requestOptions)
                .load(urlImage)
                .into(holder.imageViewUpdates);

        // Action code 2 asks the host to share the item at this position, as distinct from code 1
        // for opening it from a row tap.
        holder.imgViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNewElementClick.onNewElementClick(position, 2);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNewElementClick.onNewElementClick(position, 1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayListR_Bookmark_News.size();
    }

    public class DataHolder extends RecyclerView.ViewHolder {
        TextView txtViewUpdateName, txtViewUpdateCategory, txtViewUpdateStateName, txtViewUpdatesDate;
        ImageView imgViewShare, imageViewUpdates;

        public DataHolder(View itemView) {
            super(itemView);
            txtViewUpdateName = itemView.findViewById(R.id.txtViewUpdateName);
            txtViewUpdateCategory = itemView.findViewById(R.id.txtCategory);
            txtViewUpdateStateName = itemView.findViewById(R.id.txtState);
            txtViewUpdatesDate = itemView.findViewById(R.id.txtViewUpdatesDate);
            imgViewShare = itemView.findViewById(R.id.r_imgViewShare);
            imageViewUpdates = itemView.findViewById(R.id.imageViewUpdates);
        }
    }
}
