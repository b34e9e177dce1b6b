/*
 * Shows one news article per swipeable page, each with a headline, HTML body, publish date,
 * trimmed source name, an image and a "current/total" counter button. instantiateItem inflates the
 * page and stores its views in the adapter's fields. setData then fills those fields, so it must
 * run after the lookups. The read-full-story and source taps go to the OnNewItemDataClick callback
 * with the page position and an action code. initCollapsingToolbar makes the toolbar show a title
 * only while it is fully collapsed.
 */
package in.dalmevia.users.legalupdates.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.interfaces.OnNewItemDataClick;
import in.dalmevia.users.legalupdates.modelsclasses.NewsSection;

import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Every view field is overwritten each time a page is built, so between calls it points at the
 * views of the last page inflated, not of the page on screen.
 */
public class AdapterNewsSectionViewPager extends PagerAdapter {
    // this is on click
    TextView txtViewNewsReadFullStory;
    TextView txtViewNewsSource;

    //News
    TextView txtViewPublishedDate;
    /**
     * The constructor replaces this initial list with the caller's list, and getCount and every
     * page read from it.
     */
    ArrayList<NewsSection> arrayListNewsSection = new ArrayList<>();
    Button btnFloatingCounter;
    TextView mNewsTitle,mNewsDescription;
    ImageView mNewsImage;

    String img;


    Toolbar mNewsToolbar;
    AppBarLayout mAppBarLayout;
    CollapsingToolbarLayout mNewsCollapsingToolbarLayout;

    OnNewItemDataClick onNewItemDataClick;

    public AdapterNewsSectionViewPager(ArrayList<NewsSection> arrayListNewsSection, OnNewItemDataClick onNewItemDataClick) {
        this.arrayListNewsSection = arrayListNewsSection;
        this.onNewItemDataClick = onNewItemDataClick;
    }

    @Override
    public int getCount() {
        return arrayListNewsSection.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the inflated root view itself as the page key, so identity
        // comparison is enough.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.lay_adapter_news_section_viewpager, container, false);

        btnFloatingCounter = view.findViewById(R.id.btnFloatingCounter);
        txtViewNewsSource = view.findViewById(R.id.txtViewNewsSource);
        txtViewNewsReadFullStory = view.findViewById(R.id.txtViewNewsReadFullStory);
        txtViewPublishedDate = view.findViewById(R.id.txtViewPublishedDate);
        mNewsImage = view.findViewById(R.id.backdrop);
        mNewsTitle = view.findViewById(R.id.newsTitle);
        mNewsDescription = view.findViewById(R.id.description);

        // Fills the views just stored in the fields, so this call has to come after the
        // findViewById lines above.
        setData(container.getContext(), position);

        // Picks the counter background from where the page sits. With 5 items, position 0 gets
        // counter_panel_next, positions 1 to 3 get counter_panel_both and position 4 gets
        // counter_panel_back. A single item gets readmore_panel.
        if (arrayListNewsSection.size() == 1) {
            btnFloatingCounter.setBackground(container.getContext().getDrawable(R.drawable.readmore_panel));
        } else if (arrayListNewsSection.size() > 1 && (position + 1) == 1) {
            btnFloatingCounter.setBackground(container.getContext().getDrawable(R.drawable.counter_panel_next));
        } else if (((position + 1) > 1) && ((position + 1) < arrayListNewsSection.size())) {
            //means in middle of swipe
            btnFloatingCounter.setBackground(container.getContext().getDrawable(R.drawable.counter_panel_both));
        } else if ((position + 1) == arrayListNewsSection.size()) {
            btnFloatingCounter.setBackground(container.getContext().getDrawable(R.drawable.counter_panel_back));
        }

        String total = "";
        total = String.valueOf(arrayListNewsSection.size());

        String position_current = "";
        position_current = String.valueOf(position + 1);

        // One-based label, so position 2 of 5 reads "3/5".
        btnFloatingCounter.setText(Html.fromHtml(position_current+"/"+total));

        txtViewNewsReadFullStory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action code 1 tells the callback that "read full story" was tapped for this page
                // position.
                onNewItemDataClick.OnNewItemDataClick(position,1);
            }
        });

        txtViewNewsSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action code 2 tells the callback that the source name was tapped.
                onNewItemDataClick.OnNewItemDataClick(position,2);
            }
        });
        initCollapsingToolbar(view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the root view that instantiateItem added, which is the object the pager passes
        // back.
        container.removeView((View) object);
    }

    private void initCollapsingToolbar(View view) {
        mNewsCollapsingToolbarLayout = view.findViewById(R.id.collapsing_toolbar);
        final CollapsingToolbarLayout collapsingToolbarLayout = mNewsCollapsingToolbarLayout;
        // A single space keeps the expanded toolbar visually untitled until the listener below
        // sets a real title on collapse.
        mNewsCollapsingToolbarLayout.setTitle(" ");
        mNewsCollapsingToolbarLayout.setExpandedTitleColor(view.getContext().getResources().getColor(R.color.indigo));
        mNewsCollapsingToolbarLayout.setCollapsedTitleTextColor(view.getContext().getResources().getColor(R.color.indigo));

        mAppBarLayout = view.findViewById(R.id.appbar);
        mAppBarLayout.setExpanded(true);

        // hiding & showing the title when toolbar expanded & collapsed
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Keeps the title from being reset on every offset change. The title is blanked only
            // once after leaving the collapsed state.
            boolean isShow = false;
            // -1 marks "not measured yet". The range is read lazily on the first offset callback,
            // after the app bar has been laid out.
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // The bar is fully collapsed when the offset equals minus the scroll range. With a
                // range of 300, an offset of -300 gives 0 and shows the title.
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbarLayout.setTitle("News Description");
                    collapsingToolbarLayout.setExpandedTitleColor(view.getContext().getResources().getColor(R.color.indigo));
                    collapsingToolbarLayout.setCollapsedTitleTextColor(view.getContext().getResources().getColor(R.color.indigo));
                    isShow = true;
                } else if (isShow) {
                    collapsingToolbarLayout.setTitle(" ");
                    isShow = false;
                }
            }
        });
    }


    @SuppressLint("SetTextI18n")
    private void setData(Context context,int int_postion) {
        DateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        // The server date comes as year-month-day. It is reformatted to day, abbreviated English
        // month and year.
        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        String inputText = arrayListNewsSection.get(int_postion).getPublished_at();

        Date date = null;
        try {
            date = inputFormat.parse(inputText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If parsing fails, the raw published string is shown unchanged instead of leaving the
        // field blank.
        String dateText = date != null ? outputFormat.format(date) : inputText;

        String title = arrayListNewsSection.get(int_postion).getTitle();
        String description = arrayListNewsSection.get(int_postion).getContent();

        // utf 8 decoding
        Charset windowsCharset = Charset.forName("windows-1252");
        Charset utf8Charset = Charset.forName("UTF-8");

        // Turns the strings back into windows-1252 bytes and decodes those bytes as UTF-8. Text
        // whose UTF-8 bytes were earlier read as windows-1252 comes back as the intended
        // characters.
        String decodedTitle = new String(title.getBytes(windowsCharset), utf8Charset);
        String decodedDescription = new String(description.getBytes(windowsCharset), utf8Charset);

        System.out.println(title);
        System.out.println(decodedTitle);

        mNewsTitle.setText(decodedTitle);
        mNewsDescription.setText(Html.fromHtml(decodedDescription));
        txtViewPublishedDate.setText(dateText);

        String source = arrayListNewsSection.get(int_postion).getSite().replace("www","").replace(".co.in","").replace(".org.in","").replace(".com","").replace(".in","")
                .replace(".network","").replace(".net","").replace(".org","").replace(".uk","");
        txtViewNewsSource.setText(source);

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.news_placeholder)
                .error(R.drawable.news_placeholder);
        img=arrayListNewsSection.get(int_postion).getImage_url();
        // An empty URL shows the placeholder directly, with no Glide request.
        if(img.equals("")){
            mNewsImage.setImageResource(R.drawable.news_placeholder);
        }
        else {
            // Loads a half-size thumbnail first, then the full image, center-cropped. The
            // placeholder shows while loading and on error.
            Glide.with(context).load(img).thumbnail(0.5f).apply(options).into(mNewsImage);
        }
    }
}
