/*
 * Binds news items to dashboard cards that show a title, a published date and an image loaded with
 * Glide. The title is re-decoded before display, and the date is reformatted from year-first to
 * day-first. An empty image URL shows a local placeholder without calling Glide. Card taps go to
 * the callback with the position and a fixed code of 0.
 */
package in.dalmevia.users.legalupdates.adapters;

import android.content.Context;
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
import in.dalmevia.users.legalupdates.modelsclasses.NewsSection;

import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AdapterDashboardNewsletter extends RecyclerView.Adapter<AdapterDashboardNewsletter.DataHolder> {

    ArrayList<NewsSection> arrayListNewsSection;

    Context mcontext;
    OnNewElementClick onNewElementClick;

    public AdapterDashboardNewsletter(ArrayList<NewsSection> arrayListNewsSection, Context mContext, OnNewElementClick onItemClick) {
        this.arrayListNewsSection = arrayListNewsSection;
        this.mcontext = mContext;
        onNewElementClick=onItemClick;
    }

    @NonNull
    @Override
    public AdapterDashboardNewsletter.DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mcontext).inflate(R.layout.lay_adapterdashboard_newsletter, parent, false);

        return new DataHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final DataHolder holder, final int position) {


        // Re-decode the title's windows-1252 bytes as UTF-8

        String title= arrayListNewsSection.get(position).getTitle();
        // getBytes with windows-1252 turns each character into one byte and replaces characters it
        // cannot map. Decoding those bytes as UTF-8 then joins multi-byte sequences that had been
        // read one byte per character, and invalid sequences become replacement characters.
        final Charset windows1252Charset = Charset.forName("windows-1252");
        final Charset utf8charset = Charset.forName("UTF-8");

        String decodedTitle = new String(title.getBytes(windows1252Charset), utf8charset);

        // parse reads only the leading yyyy-MM-dd part and ignores any trailing text, so a value
        // with a time after the date still parses. The output is dd-MM-yyyy.
        DateFormat incomingFormat = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat outgoingFormat = new SimpleDateFormat("dd-MM-yyyy");

        Date publishedDate = null;
        try {
            // When parsing fails, publishedDate stays null and an empty date is shown.
            publishedDate = incomingFormat.parse(arrayListNewsSection.get(position).getPublished_at());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String reformattedStr = publishedDate != null ? outgoingFormat.format(publishedDate) : "";

        holder.name.setText(decodedTitle);
        holder.date.setText(reformattedStr);

        // The same placeholder covers both the loading state and a failed load, and centerCrop
        // fills the image view by cropping the overflow.
        RequestOptions options = new RequestOptions().centerCrop()
                .placeholder(R.drawable.news_placeholder)
                .error(R.drawable.news_placeholder);

        // Only the exact empty string skips Glide, so a URL made only of spaces is still passed to
        // it.
        if(arrayListNewsSection.get(position).getImage_url().equals("")){
            holder.image.setImageResource(R.drawable.news_placeholder);
        } else {
            // Glide is bound to the adapter's context, so the request follows that context's
            // lifecycle.
            Glide.with(mcontext)
                    .load(arrayListNewsSection.get(position).getImage_url())
                    .apply(options)
                    .into(holder.image);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 0 is always passed, so the owner tells cards apart by position alone.
                onNewElementClick.onNewElementClick(position, 0);
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayListNewsSection.size();
    }

    public class DataHolder extends RecyclerView.ViewHolder {
        public TextView name, date;
        public ImageView image;

        public DataHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.name);
            date = itemView.findViewById(R.id.date);
            image = itemView.findViewById(R.id.imgView_newsletter);

        }
    }
}
