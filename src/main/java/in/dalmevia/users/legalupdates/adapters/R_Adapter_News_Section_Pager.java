/*
 * Feeds a ViewPager with one news card per model. instantiateItem inflates a card, stores its
 * views in adapter fields and copies the model's bookmark flag into clickFlagBookmark. It then
 * calls setData, which fills the card from those fields and that flag. OnNewElementClick receives
 * the position with 1 or 0 for bookmark on or off and 2 for share, and OnNewItemClick receives the
 * position when the open icon or the title is tapped. Because getItemPosition answers
 * POSITION_NONE, each notifyDataSetChanged makes the pager drop and rebuild every live page from
 * the models.
 */
package in.dalmevia.users.legalupdates.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.interfaces.OnNewElementClick;
import in.dalmevia.users.legalupdates.interfaces.OnNewItemClick;
import in.dalmevia.users.legalupdates.modelsclasses.R_NewsSection_Model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class R_Adapter_News_Section_Pager extends PagerAdapter {
    Context context;
    /**
     * These references point at the views of the page instantiated most recently; each new page
     * overwrites them.
     */
    CardView r_cardViewNews;
    ImageView r_imgViewNews, r_imgViewOpenNews, r_bookmark, r_imgViewShare;
    TextView r_txtViewNewsTitle, r_txtViewNewsDate, r_txtViewNewsDesc, r_txtViewNewsSource, r_txtViewNewsCategory;
    OnNewElementClick onNewElementClick;
    OnNewItemClick onNewItemClick;

    /**
     * Bookmark state used for drawing: 1 selects the green bookmark and 0 the circular outline.
     */
    private int clickFlagBookmark = 0;
    int clickFlagShare = 0;

    ArrayList<R_NewsSection_Model> arrayListRNewsSection;

    public R_Adapter_News_Section_Pager(ArrayList<R_NewsSection_Model> arrayListRNewsSection, OnNewElementClick onNewElementClick, OnNewItemClick onNewItemClick) {
        this.arrayListRNewsSection = arrayListRNewsSection;
        this.onNewElementClick = onNewElementClick;
        this.onNewItemClick = onNewItemClick;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the inflated view itself as the page key, so an identity check
        // matches a page to its key.
        return view == object;
    }

    @Override
    public int getCount() {
        return arrayListRNewsSection.size();
    }


    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.r_adapter_news_section_layout, container, false);
        r_cardViewNews = view.findViewById(R.id.r_cardViewNews);
        r_imgViewNews = view.findViewById(R.id.r_imgViewNews);
        r_txtViewNewsTitle = view.findViewById(R.id.r_txtViewNewsTitle);
        r_txtViewNewsCategory = view.findViewById(R.id.r_txtViewNewsCategory);
        r_txtViewNewsDate = view.findViewById(R.id.r_txtViewNewsDate);
        r_txtViewNewsDesc = view.findViewById(R.id.r_txtViewNewsDesc);
        r_txtViewNewsSource = view.findViewById(R.id.r_txtViewNewsSource);
        r_imgViewOpenNews = view.findViewById(R.id.r_imgViewOpenNews);
        r_bookmark = view.findViewById(R.id.r_bookmark);
        r_imgViewShare = view.findViewById(R.id.r_imgViewShare);
        container.addView(view);

        // This must be set before setData, which reads the field to choose the bookmark icon.
        clickFlagBookmark = arrayListRNewsSection.get(position).getIsBookmark();

        setData(view, position);

        r_bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The flag is read from the model on each tap, so the toggle starts from what the
                // model holds now. For example, with a model flag of 0 the icon turns green and
                // the listener gets (position, 1). The model itself is not written here.
                clickFlagBookmark = arrayListRNewsSection.get(position).getIsBookmark();

                if (clickFlagBookmark == 0) {
                    clickFlagBookmark = 1;
                    r_bookmark.setImageResource(R.drawable.r_ic_green_bookmark);
                    onNewElementClick.onNewElementClick(position, 1);
                    // Because every page reports POSITION_NONE, this rebuilds all pages, and each
                    // takes its bookmark icon from its model again.
                    notifyDataSetChanged();

                } else if (clickFlagBookmark == 1) {
                    clickFlagBookmark = 0;
                    r_bookmark.setImageDrawable(view.getContext().getResources().getDrawable(R.drawable.r_ic_bookmark_circular));
                    onNewElementClick.onNewElementClick(position, 0);
                    notifyDataSetChanged();
                }
            }
        });

        r_imgViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code 2 marks a share tap, kept apart from the 1 and 0 used by the bookmark
                // toggle.
                onNewElementClick.onNewElementClick(position, 2);
            }
        });

        r_imgViewOpenNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNewItemClick.onNewItemClick(position);
            }
        });

        r_txtViewNewsTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNewItemClick.onNewItemClick(position);
            }
        });


        return view;
    }

    private void setData(View view, int position) {

        // Rewrites a yyyy-MM-dd HH:mm:ss stamp as day, short month name and four-digit year.
        // Locale.ENGLISH keeps month names in English whatever the device language.
        SimpleDateFormat date_format = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        String publishedAt = arrayListRNewsSection.get(position).getPublished_at();
        Date date = null;
        try {
            date = inputFormat.parse(publishedAt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Unparseable dates are shown as received
        String new_date = date != null ? date_format.format(date) : publishedAt;

        // Glide shows this placeholder in the card image until the model's image URL finishes
        // loading.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.placeholder);

        Glide.with(view)
                .setDefaultRequestOptions(requestOptions)
                .load(arrayListRNewsSection.get(position).getImage_url())
                .into(r_imgViewNews);
        r_txtViewNewsTitle.setText(arrayListRNewsSection.get(position).getTitle());
        r_txtViewNewsCategory.setText(arrayListRNewsSection.get(position).getCategory());
        r_txtViewNewsDate.setText(new_date);
        // Content is parsed as HTML and shown as styled text rather than raw tags.
        r_txtViewNewsDesc.setText(Html.fromHtml(arrayListRNewsSection.get(position).getContent()));
        r_txtViewNewsSource.setText(arrayListRNewsSection.get(position).getSite());

        // A flag other than 0 or 1 leaves the icon that came with the inflated layout.
        if (clickFlagBookmark == 1) {
            r_bookmark.setImageDrawable(view.getResources().getDrawable(R.drawable.r_ic_green_bookmark));
        } else if (clickFlagBookmark == 0) {
            r_bookmark.setImageResource(R.drawable.r_ic_bookmark_circular);
        }

    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes 93% of the pager width, leaving the edge of the next card visible.
        return 0.93f;
    }
}
