/*
 * Binds news items to cards that show a title, a formatted publish date, the category slug and an
 * image loaded with Glide. A card tap is reported through OnNewItemClick with its position. Each
 * bind repairs the title's character encoding and reformats the date from year-month-day to day,
 * short English month name and year. It falls back to a placeholder image when the item has no
 * image address, and builds its date formatters and Glide options anew each time.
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
import in.dalmevia.users.legalupdates.interfaces.OnNewItemClick;
import in.dalmevia.users.legalupdates.modelsclasses.NewsSection;

import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * @desc Adapter to show News List.
 */
public class AdapterNewsSection extends RecyclerView.Adapter<AdapterNewsSection.DataHolder> {

    Context context;
    ArrayList<NewsSection> arrayListNewsSection;
    OnNewItemClick onNewItemClick;


    public AdapterNewsSection(ArrayList<NewsSection> arrayListNewsSection, Context context, OnNewItemClick onNewItemClick) {
        this.arrayListNewsSection = arrayListNewsSection;
        this.context = context;
        this.onNewItemClick=onNewItemClick;
    }

    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lay_adapter_news_section, parent, false);
        DataHolder dataHolder = new DataHolder(view);
        return dataHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull DataHolder holder, int position) {


        String title = arrayListNewsSection.get(position).getTitle();
        // The title is turned back into bytes as windows-1252 and read again as UTF-8. This undoes
        // text whose UTF-8 bytes were earlier read as windows-1252, so a character shown as two or
        // three odd symbols becomes one again. Characters that windows-1252 cannot hold are
        // encoded as '?', and byte runs that are not valid UTF-8 come out as the replacement
        // character.
        Charset windows1252Charset=Charset.forName("windows-1252");
        Charset utf=Charset.forName("UTF-8");
        String decodedTitle=new String(title.getBytes(windows1252Charset),utf);

        // Both the raw and the re-decoded title go to standard output on every bind.
        System.out.println(title);
        System.out.println(decodedTitle);


        holder.txtViewTitle.setText(decodedTitle);


        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        // The input pattern uses the default locale. parse reads from the start of the string, so
        // any trailing text after the date part, such as a time, is ignored.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");

        Date publishedDate = null;
        try {
            publishedDate = inputFormat.parse(arrayListNewsSection.get(position).getPublished_at());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String publishedDateText = publishedDate != null ? outputFormat.format(publishedDate) : "";
        holder.txtViewDate.setText(publishedDateText);

        holder.txtCategory.setText(arrayListNewsSection.get(position).getSlug());

        // Glide centre-crops the image and shows the placeholder both while loading and if loading
        // fails.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.centerCrop();
        requestOptions.placeholder(R.drawable.news_placeholder);
        requestOptions.error(R.drawable.news_placeholder);

        // An empty address skips Glide and sets the placeholder directly.
        if (arrayListNewsSection.get(position).getImage_url().equals("")){
            holder.imgView.setImageResource(R.drawable.news_placeholder);
        }else {
            Glide.with(context)
                    .load(arrayListNewsSection.get(position).getImage_url())
                    .apply(requestOptions)
                    .into(holder.imgView);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this card was bound.
                onNewItemClick.onNewItemClick(position);

            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayListNewsSection.size();
    }

    /**
     * The holder looks up its views once per inflated card, so binding reuses these references.
     */
    public class DataHolder extends RecyclerView.ViewHolder {
        ImageView imgView;
        TextView txtViewDate, txtViewTitle, txtViewSource,txtCategory,txtreadMore;

        public DataHolder(@NonNull View itemView) {
            super(itemView);
            txtViewTitle = itemView.findViewById(R.id.txtTitle);
            txtViewSource = itemView.findViewById(R.id.txtSource);
            txtViewDate = itemView.findViewById(R.id.txtDate);
            imgView = itemView.findViewById(R.id.imageView);


            txtCategory = itemView.findViewById(R.id.txtCategory);
            txtreadMore = itemView.findViewById(R.id.txtreadMore);


        }
    }
}
