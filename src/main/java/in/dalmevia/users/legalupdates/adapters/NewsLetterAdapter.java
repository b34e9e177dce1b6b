/*
 * Lists newsletters, each row holding an image loaded from the model's file path, the title and a
 * reformatted update date. Binding does the image load, the date conversion and the tap wiring. A
 * tap reports the row position through OnNewItemClick.
 */
package in.dalmevia.users.legalupdates.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.interfaces.OnNewItemClick;
import in.dalmevia.users.legalupdates.modelsclasses.NewsLetter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NewsLetterAdapter extends RecyclerView.Adapter<NewsLetterAdapter.DataHolder>  {

    Context context;

    ArrayList<NewsLetter> newsLettersArrayList;

    OnNewItemClick onNewItemClick;

    public NewsLetterAdapter(ArrayList<NewsLetter> newsLettersArrayList, Context context, OnNewItemClick onNewItemClick) {

        this.newsLettersArrayList = newsLettersArrayList;
        this.context = context;
        this.onNewItemClick = onNewItemClick;

    }


    @Override
    public DataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lay_newsletteradapter, null);
        DataHolder holder = new DataHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(DataHolder holder, final int position) {

        // Glide fetches the image asynchronously into the row's ImageView, which ties the load to
        // this holder's view.
        Glide.with(context)
                .load(newsLettersArrayList.get(position).getFilePath())
                .into(holder.image);

        holder.name.setText(newsLettersArrayList.get(position).getTitle());

        // The stored date is read as year-month-day and shown as day-month-year.
        // DateFormat.parse(String) reads from the start of the text, so a value with a trailing
        // time part still yields the date.
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        DateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");

        try {
            String updatedDate = newsLettersArrayList.get(position).getUpdatedDate();
            // A null date skips parsing, and date stays null.
            if (updatedDate != null) {
                date = inputFormat.parse(updatedDate);
            }
        } catch (ParseException e) {
            // A date that fails to parse is only logged, so the row still binds with an empty
            // date.
            e.printStackTrace();
        }

        // Either a missing or an unparseable date ends here as an empty string, which also clears
        // any text left by a recycled row.
        String timeToShow = date != null ? outputFormat.format(date) : "";

        holder.date.setText(timeToShow);

        // The listener captures the bound position and passes it to the callback.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNewItemClick.onNewItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return newsLettersArrayList.size();
    }

    public class DataHolder extends RecyclerView.ViewHolder{

        TextView name, date;
        ImageView image;

        public DataHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.name);
            date = itemView.findViewById(R.id.date);
            image = itemView.findViewById(R.id.imgView_newsletter);

        }
    }
}
