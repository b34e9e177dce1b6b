/*
 * Lists newsletters as numbered rows showing a title and a reformatted date. The share icon opens
 * the system share chooser with the title and description as plain text, then reports the position
 * with code 1 to OnNewElementClick. The read button and a tap anywhere on the row both report the
 * position to OnNewItemClick.
 */
package in.dalmevia.users.legalupdates.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.interfaces.OnNewElementClick;
import in.dalmevia.users.legalupdates.interfaces.OnNewItemClick;
import in.dalmevia.users.legalupdates.modelsclasses.R_Newsletter_model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class R_Adapter_Newsletter extends RecyclerView.Adapter<R_Adapter_Newsletter.DataHolder>{

    Context context;
    ArrayList<R_Newsletter_model> newsletterArrayList;
    OnNewItemClick onNewItemClick;
    OnNewElementClick onNewElementClick;

    public R_Adapter_Newsletter(Context context, ArrayList<R_Newsletter_model> newsletterArrayList, OnNewElementClick onNewElementClick, OnNewItemClick onNewItemClick) {
        this.context = context;
        this.newsletterArrayList = newsletterArrayList;
        this.onNewElementClick = onNewElementClick;
        this.onNewItemClick = onNewItemClick;
    }

    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.r_adapter_newsletter_layout, parent, false);
        DataHolder dataHolder = new DataHolder(view);
        return dataHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull DataHolder holder, final int position) {

        // Rows are numbered from 1 with no space after the dot. For example, position 0 with title
        // "Budget" shows "1.Budget".
        holder.mtxtTitle.setText(position + 1 +"."+newsletterArrayList.get(position).getTitle());

        SimpleDateFormat date_format=new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        // Expects month-first MM/dd/yyyy HH:mm:ss stamps and rewrites them as day, short English
        // month name and year. Both formatters are built anew on every bind.
        SimpleDateFormat inputFormat=new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
        String input=newsletterArrayList.get(position).getDate();
        Date date = null;
        try {
             date = inputFormat.parse(input);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Unparseable dates are shown as received
        String newdate = date != null ? date_format.format(date) : input;
        holder.mtxtDate.setText(newdate);

        holder.r_imgViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                // The plain-text type lets any app that accepts text appear in the chooser.
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Title"+" : "+newsletterArrayList.get(position).getTitle());
                // The HTML description is rendered to styled text and then concatenated into a
                // String, so the shared text carries the description without its tags.
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Description"+" : "+ Html.fromHtml(newsletterArrayList.get(position).getDescription()));
                // createChooser makes the system show its app picker, titled "Share via", on every
                // share instead of going straight to a default app.
                view.getContext().startActivity(Intent.createChooser(sharingIntent, "Share via"));

                // The listener is told once the chooser is launched, not when a share completes.
                onNewElementClick.onNewElementClick(position,1);

            }
        });

        holder.r_readNewsletter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onNewItemClick.onNewItemClick(position);

            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This reports the same position as the read button, so a tap anywhere on the row
                // opens the same item.
                onNewItemClick.onNewItemClick(position);

            }
        });

    }

    @Override
    public int getItemCount() {
        return newsletterArrayList.size();
    }

    public class DataHolder extends RecyclerView.ViewHolder {

        TextView mtxtTitle, mtxtDate;
        Button r_readNewsletter;
        ImageView r_imgViewShare;

        public DataHolder(@NonNull View itemView) {
            super(itemView);

            mtxtTitle = itemView.findViewById(R.id.NewsTitle);
            mtxtDate = itemView.findViewById(R.id.NewsDate);
            r_imgViewShare = itemView.findViewById(R.id.r_imgViewShare);
            r_readNewsletter = itemView.findViewById(R.id.r_readNewsletter);
        }
    }
}
