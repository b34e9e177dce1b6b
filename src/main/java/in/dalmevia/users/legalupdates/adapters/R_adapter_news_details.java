/*
 * Binds newsletter items into rows that show a numbered HTML title and a share icon. Tapping the
 * row reports its position through OnNewItemClick. Tapping share opens a plain-text chooser with
 * the title and the description stripped of tags, then reports the position with flag 1 through
 * OnNewElementClick.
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
import in.dalmevia.users.legalupdates.modelsclasses.R_Newsletter_model;

import java.util.ArrayList;

public class R_adapter_news_details extends RecyclerView.Adapter<R_adapter_news_details.Holder> {
    ArrayList<R_Newsletter_model> arrayListNewsLetter;
    Context mcontext;
    /**
     * Static and shared across instances; it only holds position + 1 for the row being bound.
     */
    static int displayNumber = 0;
    OnNewItemClick onNewItemClick;
    OnNewElementClick onNewElementClick;
    String fav;
    String NewsId;

    public R_adapter_news_details(ArrayList<R_Newsletter_model> arrayListNewsLetter, Context mcontext, OnNewItemClick onNewItemClick, OnNewElementClick onNewElementClick, String NewsId) {
        this.arrayListNewsLetter = arrayListNewsLetter;
        this.mcontext = mcontext;
        this.onNewItemClick = onNewItemClick;
        this.onNewElementClick = onNewElementClick;
        this.NewsId = NewsId;
    }

    @Override
    public R_adapter_news_details.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.r_lay_adapter_newsletter_details, null);
        R_adapter_news_details.Holder holder = new R_adapter_news_details.Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, @SuppressLint("RecyclerView") final int position) {
        // For example, position 4 gives the title prefix "5. ".
        displayNumber = position + 1;

        holder.txtViewNewsTitle.setText((Html.fromHtml(displayNumber + ". " + arrayListNewsLetter.get(position).getTitle())));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNewItemClick.onNewItemClick(position);

            }
        });
        holder.r_imgViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The subject is the raw title string; only the description below is passed
                // through Html.fromHtml.
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Title : " + arrayListNewsLetter.get(position).getTitle());
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Description : " +
                        Html.fromHtml(arrayListNewsLetter.get(position).getDescription()));
                v.getContext().startActivity(Intent.createChooser(sendIntent, "Share via"));
                // Called right after the chooser is started, so it fires whether or not the user
                // goes on to share; the flag is always 1.
                onNewElementClick.onNewElementClick(position,1);
            }
        });
        // A view keeps one click listener, so this replaces the listener set above; both send the
        // same position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNewItemClick.onNewItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayListNewsLetter.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView txtViewNewsTitle;
        ImageView r_imgViewShare;
        public Holder(View itemView) {
            super(itemView);
            // The title uses the view id txtViewUserComplianceTitle inside the newsletter row
            // layout.
            txtViewNewsTitle = itemView.findViewById(R.id.txtViewUserComplianceTitle);
            r_imgViewShare=itemView.findViewById(R.id.r_imgViewShare);

        }
    }
}
