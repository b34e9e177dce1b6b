/*
 * Shows a paged list of news items fetched from a JSON endpoint, and lets the user narrow it by
 * category, date range and one keyword. Taps on the six category tabs, the four date tabs and the
 * Apply button of each category's filter dialog all write shared fields (Keyword, category,
 * startDate, endDate, PageNumber). Each of them then clears arrayListNewsSection and calls
 * getallnews, which builds the query from those fields and appends the parsed items. A scroll
 * listener calls getallnews again with the next PageNumber while isLoading and isLastPage allow
 * it. Tapping an item opens a detail activity with that item's link and site.
 */
package in.dalmevia.users.legalupdates.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.activities.FullNewsDetailActivity;
import in.dalmevia.users.legalupdates.adapters.AdapterNewsSection;
import in.dalmevia.users.legalupdates.constants.DalmeviaConstants;
import in.dalmevia.users.legalupdates.interfaces.OnNewItemClick;
import in.dalmevia.users.legalupdates.modelsclasses.NewsSection;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own OnNewItemClick handler: the adapter receives this fragment in
 * onCreateView, and onNewItemClick turns a list position back into an entry of
 * arrayListNewsSection. All filter and paging state lives in instance fields that click listeners
 * and Volley callbacks write on the main thread. So the values these fields hold at the moment
 * getallnews runs decide which request goes out. No method here returns a result; every effect is
 * a field write, a view change or a queued request.
 */
public class FragmentNewsSection extends Fragment implements OnNewItemClick {

    /**
     * This is the 1-based page index sent as page= in the query. Every new filter sets it back to
     * 1 before calling getallnews. The scroll listener is the only place that raises it, by one
     * for each trigger. After the first page and two scroll-triggered loads it therefore holds 3.
     * A failed request does not lower it again.
     */
    int PageNumber = 1;
    /**
     * isLoading is true from the moment getallnews queues a request until its success or error
     * callback runs, and the scroll listener does not page while it is set. This keeps a second
     * request for the same next page from going out. isLastPage turns true when a response brings
     * an empty array. It goes back to false only when getallnews is called with PageNumber 1,
     * which is what every new filter does.
     */
    boolean isLoading = false, isLastPage = false;
    /**
     * Holds the request address built by the latest getallnews call. It is overwritten on every
     * call and read only when that call creates its JsonObjectRequest, so its value between calls
     * has no effect.
     */
    String url;
    /**
     * Holds the keyword picked by a chip in the open filter dialog, with any spaces already turned
     * into %20. It reaches the request only when Apply copies it into Keyword. Tapping a category
     * tab or a date tab does not clear it, because getClearData resets Keyword but not this field,
     * so a pick can outlive the dialog it was made in.
     */
    String getKeyWord = "";
    String getCategory = "%00";
    //----------------------------------------------------------RecyclerView Declaration------------------------------------------------------------------
    RecyclerView recyclerViewNewsSection;
    //----------------------------------------------------------Arraylist Declaration------------------------------------------------------------------
    ArrayList<NewsSection> arrayListNewsSection;
    //----------------------------------------------------------Volley Declaration------------------------------------------------------------------
    RequestQueue mRequestQueue;
    //----------------------------------------------------------Adapter Declaration------------------------------------------------------------------
    AdapterNewsSection adapterNewsSection;
    /**
     * This is the loading placeholder. getallnews starts its animation on every call, and both
     * response callbacks stop it and set it to GONE. onResume and onPause also start and stop the
     * animation as the fragment gains and loses the foreground.
     */
    ShimmerFrameLayout shimmerFrameLayout;
    //----------------------------------------------------------Model Class Declaration------------------------------------------------------------------
    NewsSection newsSection;
    /**
     * These are the values getallnews places after keyword[0]= and category[0]=. Both start empty,
     * so the first request sends those parameters with no value. category holds the same names the
     * tabs and dialogs use. Only Human Resource contains a space, and it is stored as
     * Human%20Resource so the space survives in the URL.
     */
    String Keyword = "", category = "";
    /**
     * Opens the filter dialog that matches selectedCategoryTab. The Corporate tab hides it, and
     * the other five category tabs make it visible again. The date tabs leave its visibility as it
     * was.
     */
    FloatingActionButton floatingFilterButton;
    /**
     * Index of the selected category tab. Only the tab handlers in Initialization set it: 0 HR, 1
     * EHS, 2 Finance, 3 Regulatory, 4 Corporate, 5 Commercial. It starts at 0, so before any tab
     * is tapped the filter button opens the HR dialog. Date tabs do not change it even though they
     * empty category, so the dialog still matches the last category tab tapped.
     */
    int selectedCategoryTab = 0;
    TextView btnHR, btnEHS, btnFinance, btnRegulatory, btnCorporate, btnCommercial;
    ImageView imgViewHR, imgViewEHS, imgViewFinance, imgViewRegulatory, imgViewCommercial, imgViewCorporate;
    Button btnAll, btnToday, btnLastWeek, btnLastMonth;
    /**
     * The date range sent as startdate and enddate, in yyyy-MM-dd form when set. Whenever
     * selectedDateTab is 1, both fields are empty. The only ways into tab 1, the initial value and
     * the All tab, leave them empty through these initialisers or getClearData. No handler writes
     * a date while tab 1 is selected.
     */
    String startDate = "", endDate = "";
    /**
     * Selected date tab: 1 All, 2 Today, 3 Last week, 4 Last month. Category tab taps and every
     * dialog's Apply read it to rebuild startDate and endDate at the moment of the tap. So the
     * chosen range carries over when the user switches categories, and it follows the calendar if
     * the day changes in between.
     */
    int selectedDateTab = 1;
    LinearLayout LLHR, LLEHS, LLFinance, LLRegulatory, LLCommercial, LLCorporate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to container, because the fragment framework
        // attaches whatever view this method returns. Every findViewById below searches this view,
        // so the ids must belong to lay_fragment_news_section.
        View view = inflater.inflate(R.layout.lay_fragment_news_section, container, false);

        // All view lookups here and in Initialization must finish before the getallnews call at
        // the end of this method. getallnews touches shimmerFrameLayout at once, and its response
        // later touches adapterNewsSection.
        shimmerFrameLayout = view.findViewById(R.id.shimmer_view_container);
        recyclerViewNewsSection = view.findViewById(R.id.recycler_viewNewsSection);
        floatingFilterButton = view.findViewById(R.id.btnFloatingfilter);
        btnAll = view.findViewById(R.id.btnAll);
        btnToday = view.findViewById(R.id.btnToday);
        btnLastWeek = view.findViewById(R.id.btnLastWeek);
        btnLastMonth = view.findViewById(R.id.btnLastMonth);

        // All starts underlined and in indigo to match the initial selectedDateTab value of 1.
        btnAll.setBackground(getActivity().getResources().getDrawable(R.drawable.bottom_textline_border));
        // getResources().getColor is resolved against the fragment's resources at this point. The
        // same indigo and Black pair marks the selected and unselected date tab in every date
        // handler below.
        btnAll.setTextColor(getResources().getColor(R.color.indigo));

        // Tapping All drops every filter. getClearData empties keyword, category and both dates,
        // so the request asks for page 1 with all four filter parameters blank.
        // selectedCategoryTab is not changed, so the filter button still opens the dialog of the
        // last category, even though no category is highlighted or sent.
        btnAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectedDateTab = 1;

                btnAll.setBackground(getActivity().getResources().getDrawable(R.drawable.bottom_textline_border));
                btnToday.setBackground(null);
                btnLastWeek.setBackground(null);
                btnLastMonth.setBackground(null);

                btnAll.setTextColor(getResources().getColor(R.color.indigo));
                btnToday.setTextColor(getResources().getColor(R.color.Black));
                btnLastWeek.setTextColor(getResources().getColor(R.color.Black));
                btnLastMonth.setTextColor(getResources().getColor(R.color.Black));

                // A date tab also removes the category highlight. Every icon goes back to its
                // plain drawable, and every label gets black text and no background. This matches
                // category being emptied by getClearData below, so the screen shows no category
                // while none is sent.
                imgViewCommercial.setImageResource(R.drawable.com);
                imgViewEHS.setImageResource(R.drawable.ehs);
                imgViewRegulatory.setImageResource(R.drawable.reg);
                imgViewHR.setImageResource(R.drawable.hr);
                imgViewCorporate.setImageResource(R.drawable.corp);
                imgViewFinance.setImageResource(R.drawable.fin);

                btnHR.setBackground(null);
                btnEHS.setBackground(null);
                btnFinance.setBackground(null);
                btnRegulatory.setBackground(null);
                btnCorporate.setBackground(null);
                btnCommercial.setBackground(null);

                btnHR.setTextColor(getResources().getColor(R.color.Black));
                btnEHS.setTextColor(getResources().getColor(R.color.Black));
                btnFinance.setTextColor(getResources().getColor(R.color.Black));
                btnRegulatory.setTextColor(getResources().getColor(R.color.Black));
                btnCorporate.setTextColor(getResources().getColor(R.color.Black));
                btnCommercial.setTextColor(getResources().getColor(R.color.Black));

                // Each date tab tap writes these six labels with fixed strings. The category tab
                // handlers change only colours, icons and backgrounds, so these calls are the only
                // ones in this class that set the label texts.
                btnHR.setText("HR");
                btnEHS.setText("EHS");
                btnFinance.setText("Finance");
                btnRegulatory.setText("Regulatory");
                btnCorporate.setText("Corporate");
                btnCommercial.setText("Commercial");

                // getClearData runs before getallnews so that the old category, keyword and dates
                // are not sent again. Clearing the list drops the previous results, and the page 1
                // response is then appended to an empty list instead of after old items.
                getClearData();
                arrayListNewsSection.clear();
                PageNumber = 1;

                // Because PageNumber is 1 here, getallnews also resets isLastPage. Scrolling can
                // then page through the unfiltered list again, even if an earlier filter had
                // reached its last page.
                getallnews();
            }
        });

        // Today keeps no category or keyword: getClearData empties them, and the only filter sent
        // is a one-day range in which startdate equals enddate.
        btnToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // selectedDateTab 2 tells later Apply presses to rebuild a one-day range for the
                // day of the press.
                selectedDateTab = 2;

                btnToday.setBackground(getActivity().getResources().getDrawable(R.drawable.bottom_textline_border));
                btnAll.setBackground(null);
                btnLastWeek.setBackground(null);
                btnLastMonth.setBackground(null);

                btnAll.setTextColor(getResources().getColor(R.color.Black));
                btnToday.setTextColor(getResources().getColor(R.color.indigo));
                btnLastWeek.setTextColor(getResources().getColor(R.color.Black));
                btnLastMonth.setTextColor(getResources().getColor(R.color.Black));

                imgViewCommercial.setImageResource(R.drawable.com);
                imgViewEHS.setImageResource(R.drawable.ehs);
                imgViewRegulatory.setImageResource(R.drawable.reg);
                imgViewHR.setImageResource(R.drawable.hr);
                imgViewCorporate.setImageResource(R.drawable.corp);
                imgViewFinance.setImageResource(R.drawable.fin);

                btnHR.setBackground(null);
                btnEHS.setBackground(null);
                btnFinance.setBackground(null);
                btnRegulatory.setBackground(null);
                btnCorporate.setBackground(null);
                btnCommercial.setBackground(null);

                btnHR.setTextColor(getResources().getColor(R.color.Black));
                btnEHS.setTextColor(getResources().getColor(R.color.Black));
                btnFinance.setTextColor(getResources().getColor(R.color.Black));
                btnRegulatory.setTextColor(getResources().getColor(R.color.Black));
                btnCorporate.setTextColor(getResources().getColor(R.color.Black));
                btnCommercial.setTextColor(getResources().getColor(R.color.Black));

                btnHR.setText("HR");
                btnEHS.setText("EHS");
                btnFinance.setText("Finance");
                btnRegulatory.setText("Regulatory");
                btnCorporate.setText("Corporate");
                btnCommercial.setText("Commercial");

                // new Date() and a SimpleDateFormat built without a zone use the device's default
                // time zone. Today therefore means the local calendar day of the device, and the
                // server receives that day as yyyy-MM-dd.
                Date today = new Date();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String todayText = simpleDateFormat.format(today);

                // getClearData must run before the dates are written, because it also empties
                // startDate and endDate. In the other order the request would go out with an empty
                // range.
                getClearData();
                arrayListNewsSection.clear();
                startDate = todayText;
                endDate = todayText;
                PageNumber = 1;
                getallnews();

            }
        });

        // Last Week asks for the seven days of the calendar week before the current one, across
        // all categories and with no keyword, because getClearData below removes both.
        btnLastWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // selectedDateTab 3 makes later Apply presses recompute the previous-week range.
                selectedDateTab = 3;

                btnLastWeek.setBackground(getActivity().getResources().getDrawable(R.drawable.bottom_textline_border));
                btnAll.setBackground(null);
                btnToday.setBackground(null);
                btnLastMonth.setBackground(null);

                btnAll.setTextColor(getResources().getColor(R.color.Black));
                btnToday.setTextColor(getResources().getColor(R.color.Black));
                btnLastWeek.setTextColor(getResources().getColor(R.color.indigo));
                btnLastMonth.setTextColor(getResources().getColor(R.color.Black));

                imgViewCommercial.setImageResource(R.drawable.com);
                imgViewEHS.setImageResource(R.drawable.ehs);
                imgViewRegulatory.setImageResource(R.drawable.reg);
                imgViewHR.setImageResource(R.drawable.hr);
                imgViewCorporate.setImageResource(R.drawable.corp);
                imgViewFinance.setImageResource(R.drawable.fin);

                btnHR.setBackground(null);
                btnEHS.setBackground(null);
                btnFinance.setBackground(null);
                btnRegulatory.setBackground(null);
                btnCorporate.setBackground(null);
                btnCommercial.setBackground(null);

                btnHR.setTextColor(getResources().getColor(R.color.Black));
                btnEHS.setTextColor(getResources().getColor(R.color.Black));
                btnFinance.setTextColor(getResources().getColor(R.color.Black));
                btnRegulatory.setTextColor(getResources().getColor(R.color.Black));
                btnCorporate.setTextColor(getResources().getColor(R.color.Black));
                btnCommercial.setTextColor(getResources().getColor(R.color.Black));

                btnHR.setText("HR");
                btnEHS.setText("EHS");
                btnFinance.setText("Finance");
                btnRegulatory.setText("Regulatory");
                btnCorporate.setText("Corporate");
                btnCommercial.setText("Commercial");


                Date today = new Date();

                // Calendar.getInstance uses the default locale, so getFirstDayOfWeek is 1 (Sunday)
                // in some locales and 2 (Monday) in others. The week that counts as the previous
                // week, and its first day, move with the device locale.
                Calendar dCal = Calendar.getInstance();
                dCal.setTime(today);
                dCal.add(Calendar.DATE,
                        -((dCal.get(Calendar.DAY_OF_WEEK) - dCal.getFirstDayOfWeek() + 7) % 7) - 7);
                // Adding 7 before the remainder keeps the difference between 0 and 6. With Monday
                // as the first day (2) on a Sunday (1), the offset is -((1 - 2 + 7) % 7) - 7 =
                // -13, which is the Monday of the previous week.
                Date dStart = dCal.getTime();
                // Six days after the first day is the last day of that week, so the range covers
                // seven days counting both ends. On a Wednesday with Monday first, the offset is
                // -((4 - 2 + 7) % 7) - 7 = -9. That lands on the Monday of the previous week, and
                // the end is the Sunday six days later, the day before this week's Monday.
                dCal.add(Calendar.DATE, 6);
                Date dEnd = dCal.getTime();

                // Both ends are formatted as yyyy-MM-dd, so the server receives plain calendar
                // days. The time of day that dStart and dEnd carry from new Date() is dropped at
                // this step.
                String weekStartText = new SimpleDateFormat("yyyy-MM-dd").format(dStart);
                String weekEndText = new SimpleDateFormat("yyyy-MM-dd").format(dEnd);


                // getClearData is called after the window is computed but before the fields are
                // written. startDate and endDate therefore end up holding the new week, while
                // category and keyword stay empty.
                getClearData();

                arrayListNewsSection.clear();
                startDate = weekStartText;
                endDate = weekEndText;
                PageNumber = 1;
                getallnews();

            }
        });

        // Last Month asks for the whole previous calendar month, for all categories and with no
        // keyword.
        btnLastMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // selectedDateTab 4 makes later Apply presses recompute the previous-month range.
                selectedDateTab = 4;

                btnLastMonth.setBackground(getActivity().getResources().getDrawable(R.drawable.bottom_textline_border));
                btnAll.setBackground(null);
                btnLastWeek.setBackground(null);
                btnToday.setBackground(null);

                btnAll.setTextColor(getResources().getColor(R.color.Black));
                btnToday.setTextColor(getResources().getColor(R.color.Black));
                btnLastWeek.setTextColor(getResources().getColor(R.color.Black));
                btnLastMonth.setTextColor(getResources().getColor(R.color.indigo));

                imgViewCommercial.setImageResource(R.drawable.com);
                imgViewEHS.setImageResource(R.drawable.ehs);
                imgViewRegulatory.setImageResource(R.drawable.reg);
                imgViewHR.setImageResource(R.drawable.hr);
                imgViewCorporate.setImageResource(R.drawable.corp);
                imgViewFinance.setImageResource(R.drawable.fin);

                btnHR.setBackground(null);
                btnEHS.setBackground(null);
                btnFinance.setBackground(null);
                btnRegulatory.setBackground(null);
                btnCorporate.setBackground(null);
                btnCommercial.setBackground(null);

                btnHR.setTextColor(getResources().getColor(R.color.Black));
                btnEHS.setTextColor(getResources().getColor(R.color.Black));
                btnFinance.setTextColor(getResources().getColor(R.color.Black));
                btnRegulatory.setTextColor(getResources().getColor(R.color.Black));
                btnCorporate.setTextColor(getResources().getColor(R.color.Black));
                btnCommercial.setTextColor(getResources().getColor(R.color.Black));

                btnHR.setText("HR");
                btnEHS.setText("EHS");
                btnFinance.setText("Finance");
                btnRegulatory.setText("Regulatory");
                btnCorporate.setText("Corporate");
                btnCommercial.setText("Commercial");

                Calendar c = Calendar.getInstance();

                // Setting day 1 first and then stepping back one day gives the last day of the
                // previous month, whatever its length from 28 to 31 days. No table of month
                // lengths is needed. Starting from day 1 also means today's day number never
                // matters, so day 31 works the same as day 2.
                c.set(Calendar.DAY_OF_MONTH, 1);
                // In January the step back crosses the year. Calendar.add rolls day 1 of January
                // back to day 31 of December of the previous year, so the year in both ends of the
                // range is the previous year as well.
                c.add(Calendar.DATE, -1);

                Date lastMonth = c.getTime();

                // The calendar now sits in the previous month, so setting day 1 gives that month's
                // first day. Both Date values keep the time of day from getInstance, which the
                // yyyy-MM-dd format drops.
                c.set(Calendar.DAY_OF_MONTH, 1);

                Date firstMonth = c.getTime();

                // startDate takes firstMonth and endDate takes lastMonth, the reverse of the order
                // in which they were computed. The range therefore runs from day 1 to the last day
                // of the previous month.
                String monthStartText = new SimpleDateFormat("yyyy-MM-dd").format(firstMonth);
                String monthEndText = new SimpleDateFormat("yyyy-MM-dd").format(lastMonth);


                // Same order as the other date tabs: filters are cleared first, then the previous
                // month's range is written, so only the range reaches the request.
                getClearData();
                arrayListNewsSection.clear();
                startDate = monthStartText;
                endDate = monthEndText;

                PageNumber = 1;

                getallnews();

            }
        });

        // Initialization runs after the date-tab listeners are registered and before the first
        // fetch. The date listeners use imgView and btn fields that only Initialization assigns,
        // which works because those listeners run on a later tap, not during this method.
        Initialization(view);

        // The list must exist before the getallnews call at the end of this method and before any
        // tab, dialog or scroll listener fires, since all of them clear it or append to it.
        arrayListNewsSection = new ArrayList<>();
        // The adapter receives the list, a context and this fragment as its OnNewItemClick, and
        // item taps come back through onNewItemClick below.
        adapterNewsSection = new AdapterNewsSection(arrayListNewsSection, getContext(), this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerViewNewsSection.setLayoutManager(layoutManager);
        recyclerViewNewsSection.setItemAnimator(new DefaultItemAnimator());
        // The adapter is set here, before any scroll can happen. This matters for the scroll
        // listener added in Initialization, because isLastItemDisplaying calls
        // recyclerView.getAdapter().getItemCount().
        recyclerViewNewsSection.setAdapter(adapterNewsSection);

        // Which dialog opens depends only on selectedCategoryTab at the moment of the tap.
        floatingFilterButton.setOnClickListener(new View.OnClickListener(){
            // There are branches for selectedCategoryTab 0, 1, 2, 3 and 5, and none for 4. While
            // Corporate is selected a tap would open nothing, and the Corporate tab also hides
            // this button.
            @Override
            public void onClick(View v) {

                // Each tap builds a new dialog and inflates its layout again. The chips start with
                // no tag and the layout's default look every time. Only fields such as getKeyWord,
                // Keyword, category, selectedDateTab and the dates keep their values from one
                // opening to the next.
                if(selectedCategoryTab == 0)
                {
                    //---------------------------------------------------------HR Category CLick Event------------------------------------------------------------------
                    //----------------------------------------------------------Alert Dialog Declaration------------------------------------------------------------------
                    //----------------------------------------------------------Alert Dialog Initialization------------------------------------------------------------------
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    //----------------------------------------------------------Layout Inflater Initialization------------------------------------------------------------------
                    View dialogView = getLayoutInflater().inflate(R.layout.lay_news_hr_filter, null);

                    // The fifteen HR chips are looked up in dialogView, the layout inflated for
                    // this dialog. Each chip listener below captures these local references, so a
                    // listener only ever changes chips of the dialog it was made for.
                    TextView Minimum_Wages = dialogView.findViewById(R.id.txt_MinWages);
                    TextView Payment_of_Wages = dialogView.findViewById(R.id.txt_paymentofwages);
                    TextView ESIC = dialogView.findViewById(R.id.txt_esic);
                    TextView EPF = dialogView.findViewById(R.id.txt_epf);
                    TextView EPS = dialogView.findViewById(R.id.txt_eps);
                    TextView Payment_of_Bonus = dialogView.findViewById(R.id.txt_paymentofbonus);
                    TextView Trade_Union = dialogView.findViewById(R.id.txt_tradeunion);
                    TextView Labour_Welfare_Fund = dialogView.findViewById(R.id.txt_lab);
                    TextView Industrial_Employment = dialogView.findViewById(R.id.txt_indus);
                    TextView Sexual_Harassment = dialogView.findViewById(R.id.txt_sex);
                    TextView Apprentices = dialogView.findViewById(R.id.txt_App);
                    TextView Contract_Labour = dialogView.findViewById(R.id.txt_Contract);
                    TextView Shops_Establishment = dialogView.findViewById(R.id.txt_shop);
                    TextView Payment_of_Gratuity = dialogView.findViewById(R.id.txt_payofgratu);
                    TextView Maternity = dialogView.findViewById(R.id.txt_maternity);


                    TextView txt_clearAll_Category = dialogView.findViewById(R.id.txt_clearAll_Category);

                    // Clear all restores every chip's background, text colour, clickability and
                    // tag, and empties getKeyWord, so Apply sends no keyword until a chip is
                    // picked again.
                    txt_clearAll_Category.setOnClickListener(clicked -> {

                        // Emptying getKeyWord keeps Apply from sending the chip that was just
                        // cleared. Keyword, the value actually sent, is left alone until Apply
                        // copies getKeyWord into it, so clearing alone does not change the list on
                        // screen.
                        getKeyWord = "";

                        Minimum_Wages.setBackgroundResource(R.drawable.chip_unselected);
                        Minimum_Wages.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        Minimum_Wages.setClickable(true);
                        Minimum_Wages.setTag("unselected");

                        Payment_of_Wages.setBackgroundResource(R.drawable.chip_unselected);
                        Payment_of_Wages.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        Payment_of_Wages.setClickable(true);
                        Payment_of_Wages.setTag("unselected");

                        ESIC.setBackgroundResource(R.drawable.chip_unselected);
                        ESIC.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        ESIC.setClickable(true);
                        ESIC.setTag("unselected");

                        EPF.setBackgroundResource(R.drawable.chip_unselected);
                        EPF.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        EPF.setClickable(true);
                        EPF.setTag("unselected");

                        EPS.setBackgroundResource(R.drawable.chip_unselected);
                        EPS.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        EPS.setClickable(true);
                        EPS.setTag("unselected");

                        Payment_of_Bonus.setBackgroundResource(R.drawable.chip_unselected);
                        Payment_of_Bonus.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        Payment_of_Bonus.setClickable(true);
                        Payment_of_Bonus.setTag("unselected");

                        Trade_Union.setBackgroundResource(R.drawable.chip_unselected);
                        Trade_Union.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        Trade_Union.setClickable(true);
                        Trade_Union.setTag("unselected");

                        Labour_Welfare_Fund.setBackgroundResource(R.drawable.chip_unselected);
                        Labour_Welfare_Fund.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        Labour_Welfare_Fund.setClickable(true);
                        Labour_Welfare_Fund.setTag("unselected");

                        Industrial_Employment.setBackgroundResource(R.drawable.chip_unselected);
                        Industrial_Employment.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        Industrial_Employment.setClickable(true);
                        Industrial_Employment.setTag("unselected");

                        Sexual_Harassment.setBackgroundResource(R.drawable.chip_unselected);
                        Sexual_Harassment.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        Sexual_Harassment.setClickable(true);
                        Sexual_Harassment.setTag("unselected");

                        Apprentices.setBackgroundResource(R.drawable.chip_unselected);
                        Apprentices.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        Apprentices.setClickable(true);
                        Apprentices.setTag("unselected");

                        Contract_Labour.setBackgroundResource(R.drawable.chip_unselected);
                        Contract_Labour.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        Contract_Labour.setClickable(true);
                        Contract_Labour.setTag("unselected");

                        Shops_Establishment.setBackgroundResource(R.drawable.chip_unselected);
                        Shops_Establishment.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        Shops_Establishment.setClickable(true);
                        Shops_Establishment.setTag("unselected");

                        Payment_of_Gratuity.setBackgroundResource(R.drawable.chip_unselected);
                        Payment_of_Gratuity.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        Payment_of_Gratuity.setClickable(true);
                        Payment_of_Gratuity.setTag("unselected");

                        Maternity.setBackgroundResource(R.drawable.chip_unselected);
                        Maternity.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        Maternity.setClickable(true);
                        Maternity.setTag("unselected");

                    });

                    //----------------------------------------------------Minimum Wages Act------------------------------------------------------------------
                    Minimum_Wages.setOnClickListener(clicked -> {
                        // A chip counts as selected only when its tag is the string "selected". A
                        // freshly inflated chip has a null tag and Clear all sets "unselected",
                        // and both cases fall to the else branch, so the first tap selects. The
                        // null check comes first so that equals is never called on a null tag.
                        if (Minimum_Wages.getTag() != null && Minimum_Wages.getTag().equals("selected")) {
                            Minimum_Wages.setTag("unselected");
                            Minimum_Wages.setBackgroundResource(R.drawable.chip_unselected);
                            Minimum_Wages.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            // Deselecting makes the other fourteen HR chips clickable again, so a
                            // different keyword can be picked. This chip's own clickability is
                            // never turned off, so it can always be tapped to deselect.
                            Payment_of_Wages.setClickable(true);
                            ESIC.setClickable(true);
                            EPF.setClickable(true);
                            EPS.setClickable(true);
                            Payment_of_Bonus.setClickable(true);
                            Trade_Union.setClickable(true);
                            Labour_Welfare_Fund.setClickable(true);
                            Industrial_Employment.setClickable(true);
                            Sexual_Harassment.setClickable(true);
                            Apprentices.setClickable(true);
                            Contract_Labour.setClickable(true);
                            Shops_Establishment.setClickable(true);
                            Payment_of_Gratuity.setClickable(true);
                            Maternity.setClickable(true);
                        } else {
                            Minimum_Wages.setTag("selected");
                            Minimum_Wages.setBackgroundResource(R.drawable.chip_selected);
                            Minimum_Wages.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            // Selecting stores one keyword. "Minimum Wages" becomes
                            // "Minimum%20Wages" after the replace, and getallnews later joins that
                            // form into the URL as is.
                            getKeyWord = "Minimum Wages";
                            getKeyWord = getKeyWord.replace(" ","%20");
                            // setClickable(false) stops taps from reaching the other chips'
                            // listeners. At most one HR chip can be selected, and getKeyWord
                            // always holds that chip's text or nothing.
                            Payment_of_Wages.setClickable(false);
                            ESIC.setClickable(false);
                            EPF.setClickable(false);
                            EPS.setClickable(false);
                            Payment_of_Bonus.setClickable(false);
                            Trade_Union.setClickable(false);
                            Labour_Welfare_Fund.setClickable(false);
                            Industrial_Employment.setClickable(false);
                            Sexual_Harassment.setClickable(false);
                            Apprentices.setClickable(false);
                            Contract_Labour.setClickable(false);
                            Shops_Establishment.setClickable(false);
                            Payment_of_Gratuity.setClickable(false);
                            Maternity.setClickable(false);
                        }
                    });

                    //----------------------------------------------------Payment of Wages Act------------------------------------------------------------------

                    Payment_of_Wages.setOnClickListener(clicked -> {
                        // Each chip listener reads and writes only its own tag, and never changes
                        // another chip's tag. At most one tag says "selected", because the other
                        // chips cannot be tapped while one is selected.
                        if (Payment_of_Wages.getTag() != null && Payment_of_Wages.getTag().equals("selected")) {
                            Payment_of_Wages.setTag("unselected");
                            Payment_of_Wages.setBackgroundResource(R.drawable.chip_unselected);
                            Payment_of_Wages.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            // Deselecting sets getKeyWord to empty instead of restoring an earlier
                            // pick. The other chips were blocked while this one was selected, so
                            // no other pick from this dialog exists to restore.
                            getKeyWord = "";
                            Minimum_Wages.setClickable(true);
                            ESIC.setClickable(true);
                            EPF.setClickable(true);
                            EPS.setClickable(true);
                            Payment_of_Bonus.setClickable(true);
                            Trade_Union.setClickable(true);
                            Labour_Welfare_Fund.setClickable(true);
                            Industrial_Employment.setClickable(true);
                            Sexual_Harassment.setClickable(true);
                            Apprentices.setClickable(true);
                            Contract_Labour.setClickable(true);
                            Shops_Establishment.setClickable(true);
                            Payment_of_Gratuity.setClickable(true);
                            Maternity.setClickable(true);

                        } else {
                            Payment_of_Wages.setTag("selected");
                            Payment_of_Wages.setBackgroundResource(R.drawable.chip_selected);
                            Payment_of_Wages.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            // String.replace changes every match, not only the first. "Payment of
                            // Wages" therefore becomes "Payment%20of%20Wages", with both spaces
                            // encoded.
                            getKeyWord = "Payment of Wages";
                            getKeyWord = getKeyWord.replace(" ","%20");
                            Minimum_Wages.setClickable(false);
                            ESIC.setClickable(false);
                            EPF.setClickable(false);
                            EPS.setClickable(false);
                            Payment_of_Bonus.setClickable(false);
                            Trade_Union.setClickable(false);
                            Labour_Welfare_Fund.setClickable(false);
                            Industrial_Employment.setClickable(false);
                            Sexual_Harassment.setClickable(false);
                            Apprentices.setClickable(false);
                            Contract_Labour.setClickable(false);
                            Shops_Establishment.setClickable(false);
                            Payment_of_Gratuity.setClickable(false);
                            Maternity.setClickable(false);
                        }
                    });

                    //----------------------------------------------------ESIC------------------------------------------------------------------

                    ESIC.setOnClickListener(clicked -> {
                        // The same toggle as the chips above; only the keyword text and the list
                        // of chips to block differ. Each block list names every HR chip except the
                        // one tapped, and each unblock list is the same set.
                        if (ESIC.getTag() != null && ESIC.getTag().equals("selected")) {
                            ESIC.setTag("unselected");
                            ESIC.setBackgroundResource(R.drawable.chip_unselected);
                            ESIC.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            Payment_of_Wages.setClickable(true);
                            Minimum_Wages.setClickable(true);
                            EPF.setClickable(true);
                            EPS.setClickable(true);
                            Payment_of_Bonus.setClickable(true);
                            Trade_Union.setClickable(true);
                            Labour_Welfare_Fund.setClickable(true);
                            Industrial_Employment.setClickable(true);
                            Sexual_Harassment.setClickable(true);
                            Apprentices.setClickable(true);
                            Contract_Labour.setClickable(true);
                            Shops_Establishment.setClickable(true);
                            Payment_of_Gratuity.setClickable(true);
                            Maternity.setClickable(true);

                        } else {
                            ESIC.setTag("selected");
                            ESIC.setBackgroundResource(R.drawable.chip_selected);
                            ESIC.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            // "ESIC" has no space, so no replace step follows, and the value goes
                            // into the URL exactly as written here.
                            getKeyWord = "ESIC";
                            Payment_of_Wages.setClickable(false);
                            Minimum_Wages.setClickable(false);
                            EPF.setClickable(false);
                            EPS.setClickable(false);
                            Payment_of_Bonus.setClickable(false);
                            Trade_Union.setClickable(false);
                            Labour_Welfare_Fund.setClickable(false);
                            Industrial_Employment.setClickable(false);
                            Sexual_Harassment.setClickable(false);
                            Apprentices.setClickable(false);
                            Contract_Labour.setClickable(false);
                            Shops_Establishment.setClickable(false);
                            Payment_of_Gratuity.setClickable(false);
                            Maternity.setClickable(false);
                        }
                    });

                    //----------------------------------------------------EPF------------------------------------------------------------------

                    EPF.setOnClickListener(clicked -> {
                        // On deselect the text colour returns to Black and the background to
                        // chip_unselected. The colour is resolved through ContextCompat against
                        // the fragment's context at tap time.
                        if (EPF.getTag() != null && EPF.getTag().equals("selected")) {
                            EPF.setTag("unselected");
                            EPF.setBackgroundResource(R.drawable.chip_unselected);
                            EPF.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            Payment_of_Wages.setClickable(true);
                            ESIC.setClickable(true);
                            Minimum_Wages.setClickable(true);
                            EPS.setClickable(true);
                            Payment_of_Bonus.setClickable(true);
                            Trade_Union.setClickable(true);
                            Labour_Welfare_Fund.setClickable(true);
                            Industrial_Employment.setClickable(true);
                            Sexual_Harassment.setClickable(true);
                            Apprentices.setClickable(true);
                            Contract_Labour.setClickable(true);
                            Shops_Establishment.setClickable(true);
                            Payment_of_Gratuity.setClickable(true);
                            Maternity.setClickable(true);

                        } else {
                            EPF.setTag("selected");
                            EPF.setBackgroundResource(R.drawable.chip_selected);
                            EPF.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            // EPF overwrites whatever getKeyWord held before, including a keyword
                            // left over from another dialog that was closed without Apply, so the
                            // latest chip selected is what Apply sends.
                            getKeyWord = "EPF";
                            Payment_of_Wages.setClickable(false);
                            ESIC.setClickable(false);
                            Minimum_Wages.setClickable(false);
                            EPS.setClickable(false);
                            Payment_of_Bonus.setClickable(false);
                            Trade_Union.setClickable(false);
                            Labour_Welfare_Fund.setClickable(false);
                            Industrial_Employment.setClickable(false);
                            Sexual_Harassment.setClickable(false);
                            Apprentices.setClickable(false);
                            Contract_Labour.setClickable(false);
                            Shops_Establishment.setClickable(false);
                            Payment_of_Gratuity.setClickable(false);
                            Maternity.setClickable(false);
                        }
                    });

                    //----------------------------------------------------EPS------------------------------------------------------------------

                    EPS.setOnClickListener(clicked -> {
                        // EPS and EPF are separate chips with separate keywords. Selecting either
                        // one blocks the other through the clickability rule, so a single request
                        // never carries both.
                        if (EPS.getTag() != null && EPS.getTag().equals("selected")) {
                            EPS.setTag("unselected");
                            EPS.setBackgroundResource(R.drawable.chip_unselected);
                            EPS.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            Payment_of_Wages.setClickable(true);
                            ESIC.setClickable(true);
                            EPF.setClickable(true);
                            Minimum_Wages.setClickable(true);
                            Payment_of_Bonus.setClickable(true);
                            Trade_Union.setClickable(true);
                            Labour_Welfare_Fund.setClickable(true);
                            Industrial_Employment.setClickable(true);
                            Sexual_Harassment.setClickable(true);
                            Apprentices.setClickable(true);
                            Contract_Labour.setClickable(true);
                            Shops_Establishment.setClickable(true);
                            Payment_of_Gratuity.setClickable(true);
                            Maternity.setClickable(true);

                        } else {
                            EPS.setTag("selected");
                            EPS.setBackgroundResource(R.drawable.chip_selected);
                            EPS.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            // "EPS" has no space and is stored as written. Apply will send
                            // keyword[0]=EPS with category Human%20Resource.
                            getKeyWord = "EPS";
                            Payment_of_Wages.setClickable(false);
                            ESIC.setClickable(false);
                            EPF.setClickable(false);
                            Minimum_Wages.setClickable(false);
                            Payment_of_Bonus.setClickable(false);
                            Trade_Union.setClickable(false);
                            Labour_Welfare_Fund.setClickable(false);
                            Industrial_Employment.setClickable(false);
                            Sexual_Harassment.setClickable(false);
                            Apprentices.setClickable(false);
                            Contract_Labour.setClickable(false);
                            Shops_Establishment.setClickable(false);
                            Payment_of_Gratuity.setClickable(false);
                            Maternity.setClickable(false);
                        }
                    });

                    //----------------------------------------------------Payment of Bonus Act------------------------------------------------------------------

                    Payment_of_Bonus.setOnClickListener(clicked -> {
                        // On select, the chip switches to chip_selected with white text, and on
                        // deselect back to chip_unselected with black text. The look and the tag
                        // always change together, so the tag matches what the user sees.
                        if (Payment_of_Bonus.getTag() != null && Payment_of_Bonus.getTag().equals("selected")) {
                            Payment_of_Bonus.setTag("unselected");
                            Payment_of_Bonus.setBackgroundResource(R.drawable.chip_unselected);
                            Payment_of_Bonus.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            Payment_of_Wages.setClickable(true);
                            ESIC.setClickable(true);
                            EPF.setClickable(true);
                            EPS.setClickable(true);
                            Minimum_Wages.setClickable(true);
                            Trade_Union.setClickable(true);
                            Labour_Welfare_Fund.setClickable(true);
                            Industrial_Employment.setClickable(true);
                            Sexual_Harassment.setClickable(true);
                            Apprentices.setClickable(true);
                            Contract_Labour.setClickable(true);
                            Shops_Establishment.setClickable(true);
                            Payment_of_Gratuity.setClickable(true);
                            Maternity.setClickable(true);


                        } else {
                            Payment_of_Bonus.setTag("selected");
                            Payment_of_Bonus.setBackgroundResource(R.drawable.chip_selected);
                            Payment_of_Bonus.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            // "Payment of Bonus" becomes "Payment%20of%20Bonus", with both spaces
                            // encoded by the single replace call.
                            getKeyWord = "Payment of Bonus";
                            getKeyWord = getKeyWord.replace(" ","%20");
                            Payment_of_Wages.setClickable(false);
                            ESIC.setClickable(false);
                            EPF.setClickable(false);
                            EPS.setClickable(false);
                            Minimum_Wages.setClickable(false);
                            Trade_Union.setClickable(false);
                            Labour_Welfare_Fund.setClickable(false);
                            Industrial_Employment.setClickable(false);
                            Sexual_Harassment.setClickable(false);
                            Apprentices.setClickable(false);
                            Contract_Labour.setClickable(false);
                            Shops_Establishment.setClickable(false);
                            Payment_of_Gratuity.setClickable(false);
                            Maternity.setClickable(false);
                        }
                    });

                    //----------------------------------------------------Trade Union Act------------------------------------------------------------------

                    Trade_Union.setOnClickListener(clicked -> {
                        // Tapping Trade Union again while it is selected takes the first branch.
                        // That empties getKeyWord and releases the other fourteen chips in one
                        // step.
                        if (Trade_Union.getTag() != null && Trade_Union.getTag().equals("selected")) {
                            Trade_Union.setTag("unselected");
                            Trade_Union.setBackgroundResource(R.drawable.chip_unselected);
                            Trade_Union.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            Payment_of_Wages.setClickable(true);
                            ESIC.setClickable(true);
                            EPF.setClickable(true);
                            EPS.setClickable(true);
                            Payment_of_Bonus.setClickable(true);
                            Minimum_Wages.setClickable(true);
                            Labour_Welfare_Fund.setClickable(true);
                            Industrial_Employment.setClickable(true);
                            Sexual_Harassment.setClickable(true);
                            Apprentices.setClickable(true);
                            Contract_Labour.setClickable(true);
                            Shops_Establishment.setClickable(true);
                            Payment_of_Gratuity.setClickable(true);
                            Maternity.setClickable(true);

                        } else {
                            Trade_Union.setTag("selected");
                            Trade_Union.setBackgroundResource(R.drawable.chip_selected);
                            Trade_Union.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            // "Trade Union" becomes "Trade%20Union". The encoding happens here at
                            // selection time; Apply and getallnews join the text as stored.
                            getKeyWord = "Trade Union";
                            getKeyWord = getKeyWord.replace(" ","%20");
                            Payment_of_Wages.setClickable(false);
                            ESIC.setClickable(false);
                            EPF.setClickable(false);
                            EPS.setClickable(false);
                            Payment_of_Bonus.setClickable(false);
                            Minimum_Wages.setClickable(false);
                            Labour_Welfare_Fund.setClickable(false);
                            Industrial_Employment.setClickable(false);
                            Sexual_Harassment.setClickable(false);
                            Apprentices.setClickable(false);
                            Contract_Labour.setClickable(false);
                            Shops_Establishment.setClickable(false);
                            Payment_of_Gratuity.setClickable(false);
                            Maternity.setClickable(false);
                        }
                    });

                    //----------------------------------------------------Labour Welfare Fund Act------------------------------------------------------------------

                    Labour_Welfare_Fund.setOnClickListener(clicked -> {
                        // Same toggle pattern. The unblock list names the other fourteen HR chips,
                        // including Minimum Wages, which sits where this chip would be in the
                        // order of the other lists.
                        if (Labour_Welfare_Fund.getTag() != null && Labour_Welfare_Fund.getTag().equals("selected")) {
                            Labour_Welfare_Fund.setTag("unselected");
                            Labour_Welfare_Fund.setBackgroundResource(R.drawable.chip_unselected);
                            Labour_Welfare_Fund.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            Payment_of_Wages.setClickable(true);
                            ESIC.setClickable(true);
                            EPF.setClickable(true);
                            EPS.setClickable(true);
                            Payment_of_Bonus.setClickable(true);
                            Trade_Union.setClickable(true);
                            Minimum_Wages.setClickable(true);
                            Industrial_Employment.setClickable(true);
                            Sexual_Harassment.setClickable(true);
                            Apprentices.setClickable(true);
                            Contract_Labour.setClickable(true);
                            Shops_Establishment.setClickable(true);
                            Payment_of_Gratuity.setClickable(true);
                            Maternity.setClickable(true);

                        } else {
                            Labour_Welfare_Fund.setTag("selected");
                            Labour_Welfare_Fund.setBackgroundResource(R.drawable.chip_selected);
                            Labour_Welfare_Fund.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            // "Labour Welfare Fund" becomes "Labour%20Welfare%20Fund".
                            getKeyWord = "Labour Welfare Fund";
                            getKeyWord = getKeyWord.replace(" ","%20");
                            Payment_of_Wages.setClickable(false);
                            ESIC.setClickable(false);
                            EPF.setClickable(false);
                            EPS.setClickable(false);
                            Payment_of_Bonus.setClickable(false);
                            Trade_Union.setClickable(false);
                            Minimum_Wages.setClickable(false);
                            Industrial_Employment.setClickable(false);
                            Sexual_Harassment.setClickable(false);
                            Apprentices.setClickable(false);
                            Contract_Labour.setClickable(false);
                            Shops_Establishment.setClickable(false);
                            Payment_of_Gratuity.setClickable(false);
                            Maternity.setClickable(false);
                        }
                    });

                    //----------------------------------------------------Industrial Employment Act------------------------------------------------------------------

                    Industrial_Employment.setOnClickListener(clicked -> {
                        // The parentheses in this chip's keyword pass through unchanged, because
                        // only spaces are rewritten.
                        if (Industrial_Employment.getTag() != null && Industrial_Employment.getTag().equals("selected")) {
                            Industrial_Employment.setTag("unselected");
                            Industrial_Employment.setBackgroundResource(R.drawable.chip_unselected);
                            Industrial_Employment.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            Payment_of_Wages.setClickable(true);
                            ESIC.setClickable(true);
                            EPF.setClickable(true);
                            EPS.setClickable(true);
                            Payment_of_Bonus.setClickable(true);
                            Trade_Union.setClickable(true);
                            Labour_Welfare_Fund.setClickable(true);
                            Minimum_Wages.setClickable(true);
                            Sexual_Harassment.setClickable(true);
                            Apprentices.setClickable(true);
                            Contract_Labour.setClickable(true);
                            Shops_Establishment.setClickable(true);
                            Payment_of_Gratuity.setClickable(true);
                            Maternity.setClickable(true);

                        } else {
                            Industrial_Employment.setTag("selected");
                            Industrial_Employment.setBackgroundResource(R.drawable.chip_selected);
                            Industrial_Employment.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            // "Industrial Employment (Standing Orders)" becomes
                            // "Industrial%20Employment%20(Standing%20Orders)". The parentheses
                            // stay as they are in the URL.
                            getKeyWord = "Industrial Employment (Standing Orders)";
                            getKeyWord = getKeyWord.replace(" ","%20");
                            Payment_of_Wages.setClickable(false);
                            ESIC.setClickable(false);
                            EPF.setClickable(false);
                            EPS.setClickable(false);
                            Payment_of_Bonus.setClickable(false);
                            Trade_Union.setClickable(false);
                            Labour_Welfare_Fund.setClickable(false);
                            Minimum_Wages.setClickable(false);
                            Sexual_Harassment.setClickable(false);
                            Apprentices.setClickable(false);
                            Contract_Labour.setClickable(false);
                            Shops_Establishment.setClickable(false);
                            Payment_of_Gratuity.setClickable(false);
                            Maternity.setClickable(false);
                        }
                    });

                    //----------------------------------------------------Sexual Harassment Act------------------------------------------------------------------

                    Sexual_Harassment.setOnClickListener(clicked -> {
                        // Same toggle. The chip's state is held only in its view tag, so it is
                        // lost when the dialog closes and the next dialog starts with a fresh
                        // layout.
                        if (Sexual_Harassment.getTag() != null && Sexual_Harassment.getTag().equals("selected")) {
                            Sexual_Harassment.setTag("unselected");
                            Sexual_Harassment.setBackgroundResource(R.drawable.chip_unselected);
                            Sexual_Harassment.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            Payment_of_Wages.setClickable(true);
                            ESIC.setClickable(true);
                            EPF.setClickable(true);
                            EPS.setClickable(true);
                            Payment_of_Bonus.setClickable(true);
                            Trade_Union.setClickable(true);
                            Labour_Welfare_Fund.setClickable(true);
                            Industrial_Employment.setClickable(true);
                            Minimum_Wages.setClickable(true);
                            Apprentices.setClickable(true);
                            Contract_Labour.setClickable(true);
                            Shops_Establishment.setClickable(true);
                            Payment_of_Gratuity.setClickable(true);
                            Maternity.setClickable(true);


                        } else {
                            Sexual_Harassment.setTag("selected");
                            Sexual_Harassment.setBackgroundResource(R.drawable.chip_selected);
                            Sexual_Harassment.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            // "Sexual Harassment" becomes "Sexual%20Harassment".
                            getKeyWord = "Sexual Harassment";
                            getKeyWord = getKeyWord.replace(" ","%20");
                            Payment_of_Wages.setClickable(false);
                            ESIC.setClickable(false);
                            EPF.setClickable(false);
                            EPS.setClickable(false);
                            Payment_of_Bonus.setClickable(false);
                            Trade_Union.setClickable(false);
                            Labour_Welfare_Fund.setClickable(false);
                            Industrial_Employment.setClickable(false);
                            Minimum_Wages.setClickable(false);
                            Apprentices.setClickable(false);
                            Contract_Labour.setClickable(false);
                            Shops_Establishment.setClickable(false);
                            Payment_of_Gratuity.setClickable(false);
                            Maternity.setClickable(false);
                        }
                    });

                    //----------------------------------------------------Apprentices Act------------------------------------------------------------------

                    Apprentices.setOnClickListener(clicked -> {
                        // Deselecting Apprentices reopens the other fourteen chips and empties
                        // getKeyWord, so Apply right after would send an empty keyword.
                        if (Apprentices.getTag() != null && Apprentices.getTag().equals("selected")) {
                            Apprentices.setTag("unselected");
                            Apprentices.setBackgroundResource(R.drawable.chip_unselected);
                            Apprentices.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            Payment_of_Wages.setClickable(true);
                            ESIC.setClickable(true);
                            EPF.setClickable(true);
                            EPS.setClickable(true);
                            Payment_of_Bonus.setClickable(true);
                            Trade_Union.setClickable(true);
                            Labour_Welfare_Fund.setClickable(true);
                            Industrial_Employment.setClickable(true);
                            Sexual_Harassment.setClickable(true);
                            Minimum_Wages.setClickable(true);
                            Contract_Labour.setClickable(true);
                            Shops_Establishment.setClickable(true);
                            Payment_of_Gratuity.setClickable(true);
                            Maternity.setClickable(true);

                        } else {
                            Apprentices.setTag("selected");
                            Apprentices.setBackgroundResource(R.drawable.chip_selected);
                            Apprentices.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            // "Apprentices" is a single word, so it is stored without a replace
                            // step.
                            getKeyWord = "Apprentices";
                            Payment_of_Wages.setClickable(false);
                            ESIC.setClickable(false);
                            EPF.setClickable(false);
                            EPS.setClickable(false);
                            Payment_of_Bonus.setClickable(false);
                            Trade_Union.setClickable(false);
                            Labour_Welfare_Fund.setClickable(false);
                            Industrial_Employment.setClickable(false);
                            Sexual_Harassment.setClickable(false);
                            Minimum_Wages.setClickable(false);
                            Contract_Labour.setClickable(false);
                            Shops_Establishment.setClickable(false);
                            Payment_of_Gratuity.setClickable(false);
                            Maternity.setClickable(false);
                        }
                    });

                    //----------------------------------------------------Contract Labour Act------------------------------------------------------------------

                    Contract_Labour.setOnClickListener(clicked -> {
                        // The same select and deselect steps, with this chip's own text as the
                        // keyword and the other fourteen HR chips as the block list.
                        if (Contract_Labour.getTag() != null && Contract_Labour.getTag().equals("selected")) {
                            Contract_Labour.setTag("unselected");
                            Contract_Labour.setBackgroundResource(R.drawable.chip_unselected);
                            Contract_Labour.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            Payment_of_Wages.setClickable(true);
                            ESIC.setClickable(true);
                            EPF.setClickable(true);
                            EPS.setClickable(true);
                            Payment_of_Bonus.setClickable(true);
                            Trade_Union.setClickable(true);
                            Labour_Welfare_Fund.setClickable(true);
                            Industrial_Employment.setClickable(true);
                            Sexual_Harassment.setClickable(true);
                            Apprentices.setClickable(true);
                            Minimum_Wages.setClickable(true);
                            Shops_Establishment.setClickable(true);
                            Payment_of_Gratuity.setClickable(true);
                            Maternity.setClickable(true);

                        } else {
                            Contract_Labour.setTag("selected");
                            Contract_Labour.setBackgroundResource(R.drawable.chip_selected);
                            Contract_Labour.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            // "Contract Labour" becomes "Contract%20Labour".
                            getKeyWord = "Contract Labour";
                            getKeyWord = getKeyWord.replace(" ","%20");
                            Payment_of_Wages.setClickable(false);
                            ESIC.setClickable(false);
                            EPF.setClickable(false);
                            EPS.setClickable(false);
                            Payment_of_Bonus.setClickable(false);
                            Trade_Union.setClickable(false);
                            Labour_Welfare_Fund.setClickable(false);
                            Industrial_Employment.setClickable(false);
                            Sexual_Harassment.setClickable(false);
                            Apprentices.setClickable(false);
                            Minimum_Wages.setClickable(false);
                            Shops_Establishment.setClickable(false);
                            Payment_of_Gratuity.setClickable(false);
                            Maternity.setClickable(false);
                        }
                    });

                    //----------------------------------------------------Shops & Establishment Act------------------------------------------------------------------
                    Shops_Establishment.setOnClickListener(clicked -> {
                        // Same toggle. Selecting here blocks Minimum Wages as well, since every HR
                        // chip's block list covers all the others.
                        if (Shops_Establishment.getTag() != null && Shops_Establishment.getTag().equals("selected")) {
                            Shops_Establishment.setTag("unselected");
                            Shops_Establishment.setBackgroundResource(R.drawable.chip_unselected);
                            Shops_Establishment.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            Payment_of_Wages.setClickable(true);
                            ESIC.setClickable(true);
                            EPF.setClickable(true);
                            EPS.setClickable(true);
                            Payment_of_Bonus.setClickable(true);
                            Trade_Union.setClickable(true);
                            Labour_Welfare_Fund.setClickable(true);
                            Industrial_Employment.setClickable(true);
                            Sexual_Harassment.setClickable(true);
                            Apprentices.setClickable(true);
                            Contract_Labour.setClickable(true);
                            Minimum_Wages.setClickable(true);
                            Payment_of_Gratuity.setClickable(true);
                            Maternity.setClickable(true);


                        } else {
                            Shops_Establishment.setTag("selected");
                            Shops_Establishment.setBackgroundResource(R.drawable.chip_selected);
                            Shops_Establishment.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            // "Shops/ Establishment" becomes "Shops/%20Establishment". The slash
                            // is kept because replace only touches spaces.
                            getKeyWord = "Shops/ Establishment";
                            getKeyWord = getKeyWord.replace(" ","%20");
                            Payment_of_Wages.setClickable(false);
                            ESIC.setClickable(false);
                            EPF.setClickable(false);
                            EPS.setClickable(false);
                            Payment_of_Bonus.setClickable(false);
                            Trade_Union.setClickable(false);
                            Labour_Welfare_Fund.setClickable(false);
                            Industrial_Employment.setClickable(false);
                            Sexual_Harassment.setClickable(false);
                            Apprentices.setClickable(false);
                            Contract_Labour.setClickable(false);
                            Minimum_Wages.setClickable(false);
                            Payment_of_Gratuity.setClickable(false);
                            Maternity.setClickable(false);
                        }
                    });

                    //----------------------------------------------------Payment of Gratuity Act------------------------------------------------------------------

                    Payment_of_Gratuity.setOnClickListener(clicked -> {
                        // Same toggle pattern for the gratuity chip. Its unblock list includes
                        // Maternity, the last chip in the layout order used here.
                        if (Payment_of_Gratuity.getTag() != null && Payment_of_Gratuity.getTag().equals("selected")) {
                            Payment_of_Gratuity.setTag("unselected");
                            Payment_of_Gratuity.setBackgroundResource(R.drawable.chip_unselected);
                            Payment_of_Gratuity.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            Payment_of_Wages.setClickable(true);
                            ESIC.setClickable(true);
                            EPF.setClickable(true);
                            EPS.setClickable(true);
                            Payment_of_Bonus.setClickable(true);
                            Trade_Union.setClickable(true);
                            Labour_Welfare_Fund.setClickable(true);
                            Industrial_Employment.setClickable(true);
                            Sexual_Harassment.setClickable(true);
                            Apprentices.setClickable(true);
                            Contract_Labour.setClickable(true);
                            Shops_Establishment.setClickable(true);
                            Minimum_Wages.setClickable(true);
                            Maternity.setClickable(true);


                        } else {
                            Payment_of_Gratuity.setTag("selected");
                            Payment_of_Gratuity.setBackgroundResource(R.drawable.chip_selected);
                            Payment_of_Gratuity.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            // "Payment of Gratuity" becomes "Payment%20of%20Gratuity".
                            getKeyWord = "Payment of Gratuity";
                            getKeyWord = getKeyWord.replace(" ","%20");
                            Payment_of_Wages.setClickable(false);
                            ESIC.setClickable(false);
                            EPF.setClickable(false);
                            EPS.setClickable(false);
                            Payment_of_Bonus.setClickable(false);
                            Trade_Union.setClickable(false);
                            Labour_Welfare_Fund.setClickable(false);
                            Industrial_Employment.setClickable(false);
                            Sexual_Harassment.setClickable(false);
                            Apprentices.setClickable(false);
                            Contract_Labour.setClickable(false);
                            Shops_Establishment.setClickable(false);
                            Minimum_Wages.setClickable(false);
                            Maternity.setClickable(false);
                        }
                    });

                    //----------------------------------------------------Maternity Act------------------------------------------------------------------

                    Maternity.setOnClickListener(clicked -> {
                        // The last HR chip. Its lists name the other fourteen chips, with Minimum
                        // Wages at the end in place of this one.
                        if (Maternity.getTag() != null && Maternity.getTag().equals("selected")) {
                            Maternity.setTag("unselected");
                            Maternity.setBackgroundResource(R.drawable.chip_unselected);
                            Maternity.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            Payment_of_Wages.setClickable(true);
                            ESIC.setClickable(true);
                            EPF.setClickable(true);
                            EPS.setClickable(true);
                            Payment_of_Bonus.setClickable(true);
                            Trade_Union.setClickable(true);
                            Labour_Welfare_Fund.setClickable(true);
                            Industrial_Employment.setClickable(true);
                            Sexual_Harassment.setClickable(true);
                            Apprentices.setClickable(true);
                            Contract_Labour.setClickable(true);
                            Shops_Establishment.setClickable(true);
                            Payment_of_Gratuity.setClickable(true);
                            Minimum_Wages.setClickable(true);


                        } else {
                            Maternity.setTag("selected");
                            Maternity.setBackgroundResource(R.drawable.chip_selected);
                            Maternity.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            // "Maternity" has no space and is stored as written.
                            getKeyWord = "Maternity";
                            Payment_of_Wages.setClickable(false);
                            ESIC.setClickable(false);
                            EPF.setClickable(false);
                            EPS.setClickable(false);
                            Payment_of_Bonus.setClickable(false);
                            Trade_Union.setClickable(false);
                            Labour_Welfare_Fund.setClickable(false);
                            Industrial_Employment.setClickable(false);
                            Sexual_Harassment.setClickable(false);
                            Apprentices.setClickable(false);
                            Contract_Labour.setClickable(false);
                            Shops_Establishment.setClickable(false);
                            Payment_of_Gratuity.setClickable(false);
                            Minimum_Wages.setClickable(false);
                        }
                    });

                    // The view is set before the dialog is shown, so the dialog displays the chips
                    // whose listeners were just attached.
                    builder.setView(dialogView);
                    //----------------------------------------------------Alert Dialog Init and Show------------------------------------------------------------------
                    AlertDialog dialog = builder.show();
                    // builder.show has already created and shown the dialog. Calling show on a
                    // Dialog that is already showing does not open a second window.
                    dialog.show();

                    // btnApply is looked up in dialogView, the layout inflated for this dialog, not
                    // in the fragment's own view.
                    Button btnApply = dialogView.findViewById(R.id.btnApply);
                    btnApply.setOnClickListener(clicked -> {

                        // Old results are dropped before the fetch, so page 1 is appended to an
                        // empty list. Apply does not call getClearData; it assigns Keyword,
                        // category and, for tabs 2 to 4, the dates itself.
                        arrayListNewsSection.clear();

                        // The range is worked out again from selectedDateTab at the moment Apply is
                        // pressed, not reused from the tab tap. If the dialog stays open past
                        // midnight, the range follows the new day. selectedDateTab 1 has no branch,
                        // so startDate and endDate keep whatever values they already hold.
                        if(selectedDateTab == 2)
                        {
                            Date today = new Date();
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            String todayText = simpleDateFormat.format(today);
                            startDate = todayText;
                            endDate = todayText;
                        }
                        else if (selectedDateTab == 3)
                        {
                            Date today = new Date();

                            Calendar dCal = Calendar.getInstance();
                            dCal.setTime(today);
                            dCal.add(Calendar.DATE,
                                    -((dCal.get( Calendar.DAY_OF_WEEK) -
                                            dCal.getFirstDayOfWeek() + 7) % 7) - 7);
                            Date dStart = dCal.getTime();
                            dCal.add(Calendar.DATE, 6);
                            Date dEnd = dCal.getTime();

                            startDate = new SimpleDateFormat("yyyy-MM-dd").format(dStart);
                            endDate = new SimpleDateFormat("yyyy-MM-dd").format(dEnd);
                        }
                        else if (selectedDateTab == 4)
                        {
                            Calendar c = Calendar.getInstance();

                            c.set(Calendar.DAY_OF_MONTH, 1);
                            c.add(Calendar.DATE, -1);

                            Date lastMonth = c.getTime();

                            c.set(Calendar.DAY_OF_MONTH, 1);

                            Date firstMonth = c.getTime();

                            startDate = new SimpleDateFormat("yyyy-MM-dd").format(firstMonth);
                            endDate = new SimpleDateFormat("yyyy-MM-dd").format(lastMonth);
                        }

                        // Apply is the only place where Keyword is set from getKeyWord. A chip
                        // picked in an earlier dialog that was then closed with the close icon is
                        // still in getKeyWord, and Apply with no chip tapped sends it. For
                        // example, EPF picked in HR, then close, then Apply in Finance sends
                        // keyword EPF with category Finance.
                        Keyword = getKeyWord;
                        // The category comes from this dialog, not from the tab. "Human Resource"
                        // becomes "Human%20Resource", the same value the HR tab sends, so the
                        // category stays the same while the keyword and dates change.
                        category = "Human Resource";
                        category = category.replace(" ","%20");
                        // getallnews fetches page 1; Keyword, category and the dates stay set for the
                        // next pages.
                        PageNumber = 1;
                        getallnews();
                        // Dismiss comes after getallnews has queued the request. The callbacks
                        // touch only fragment fields and views, not the dialog, so closing it does
                        // not affect the load.
                        dialog.dismiss();
                    });

                    // The close icon cancels the dialog without touching any field. Keyword,
                    // category, dates and the list stay as they were, while getKeyWord keeps any
                    // chip picked in this dialog.
                    ImageView imageView = dialogView.findViewById(R.id.btnClose);

                    imageView.setOnClickListener(clicked -> dialog.cancel());
                }
                else if (selectedCategoryTab == 1)
                {
                    //---------------------------------------------------------EHS Category CLick Event------------------------------------------------------------------
                    //----------------------------------------------------------Alert Dialog Declaration------------------------------------------------------------------
                    //----------------------------------------------------------Alert Dialog Initialization------------------------------------------------------------------
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    //----------------------------------------------------------Layout Inflater Initialization------------------------------------------------------------------
                    View dialogView = getLayoutInflater().inflate(R.layout.lay_news_ehs_filter, null);

                    // The six EHS chips follow the same single-choice rule as the HR chips: a
                    // selected chip blocks the other five until it is deselected or Clear all is
                    // tapped.
                    TextView MedicalTerm = dialogView.findViewById(R.id.txt_MedicalTerm);
                    TextView MPCB = dialogView.findViewById(R.id.txt_MPCB);
                    TextView Fly_ash = dialogView.findViewById(R.id.txt_Fly_ash);
                    TextView Ozone = dialogView.findViewById(R.id.txt_Ozone);
                    TextView Hazardous = dialogView.findViewById(R.id.txt_Hazardous);
                    TextView Hazardous_process = dialogView.findViewById(R.id.txt_Hazardous_process);

                    TextView txt_clearAll_Category = dialogView.findViewById(R.id.txt_clearAll_Category);

                    // This resets the look, clickability and tags of all six EHS chips and
                    // empties getKeyWord, so Apply sends no keyword until a chip is picked again.
                    txt_clearAll_Category.setOnClickListener(clicked -> {

                        getKeyWord = "";

                        MedicalTerm.setBackgroundResource(R.drawable.chip_unselected);
                        MedicalTerm.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        MedicalTerm.setClickable(true);
                        MedicalTerm.setTag("unselected");

                        MPCB.setBackgroundResource(R.drawable.chip_unselected);
                        MPCB.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        MPCB.setClickable(true);
                        MPCB.setTag("unselected");

                        Fly_ash.setBackgroundResource(R.drawable.chip_unselected);
                        Fly_ash.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        Fly_ash.setClickable(true);
                        Fly_ash.setTag("unselected");

                        Ozone.setBackgroundResource(R.drawable.chip_unselected);
                        Ozone.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        Ozone.setClickable(true);
                        Ozone.setTag("unselected");

                        Hazardous.setBackgroundResource(R.drawable.chip_unselected);
                        Hazardous.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        Hazardous.setClickable(true);
                        Hazardous.setTag("unselected");

                        Hazardous_process.setBackgroundResource(R.drawable.chip_unselected);
                        Hazardous_process.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        Hazardous_process.setClickable(true);
                        Hazardous_process.setTag("unselected");

                    });

                    //----------------------------------------------------Medical Termination of Pregnancy------------------------------------------------------------------
                    MedicalTerm.setOnClickListener(clicked -> {
                        // Tag check, look change, keyword and block list work exactly as in the HR
                        // dialog, over the six EHS chips.
                        if (MedicalTerm.getTag() != null && MedicalTerm.getTag().equals("selected")) {
                            MedicalTerm.setTag("unselected");
                            MedicalTerm.setBackgroundResource(R.drawable.chip_unselected);
                            MedicalTerm.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            MPCB.setClickable(true);
                            Fly_ash.setClickable(true);
                            Ozone.setClickable(true);
                            Hazardous.setClickable(true);
                            Hazardous_process.setClickable(true);

                        } else {
                            MedicalTerm.setTag("selected");
                            MedicalTerm.setBackgroundResource(R.drawable.chip_selected);
                            MedicalTerm.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            // "Medical Termination of Pregnancy" becomes
                            // "Medical%20Termination%20of%20Pregnancy", with all three spaces
                            // encoded.
                            getKeyWord = "Medical Termination of Pregnancy";
                            getKeyWord = getKeyWord.replace(" ","%20");
                            MPCB.setClickable(false);
                            Fly_ash.setClickable(false);
                            Ozone.setClickable(false);
                            Hazardous.setClickable(false);
                            Hazardous_process.setClickable(false);
                        }
                    });

                    //----------------------------------------------------MPCB------------------------------------------------------------------
                    MPCB.setOnClickListener(clicked -> {
                        // Deselecting MPCB releases the other five EHS chips and empties
                        // getKeyWord.
                        if (MPCB.getTag() != null && MPCB.getTag().equals("selected")) {
                            MPCB.setTag("unselected");
                            MPCB.setBackgroundResource(R.drawable.chip_unselected);
                            MPCB.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            MedicalTerm.setClickable(true);
                            Fly_ash.setClickable(true);
                            Ozone.setClickable(true);
                            Hazardous.setClickable(true);
                            Hazardous_process.setClickable(true);

                        } else {
                            MPCB.setTag("selected");
                            MPCB.setBackgroundResource(R.drawable.chip_selected);
                            MPCB.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            getKeyWord = "MPCB";
                            // "MPCB" contains no space, so the replace returns the same text.
                            getKeyWord = getKeyWord.replace(" ","%20");
                            MedicalTerm.setClickable(false);
                            Fly_ash.setClickable(false);
                            Ozone.setClickable(false);
                            Hazardous.setClickable(false);
                            Hazardous_process.setClickable(false);
                        }
                    });

                    //----------------------------------------------------Fly ash------------------------------------------------------------------

                    Fly_ash.setOnClickListener(clicked -> {
                        // Same toggle. Its block list names the other five EHS chips, MedicalTerm
                        // among them.
                        if (Fly_ash.getTag() != null && Fly_ash.getTag().equals("selected")) {
                            Fly_ash.setTag("unselected");
                            Fly_ash.setBackgroundResource(R.drawable.chip_unselected);
                            Fly_ash.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            MPCB.setClickable(true);
                            MedicalTerm.setClickable(true);
                            Ozone.setClickable(true);
                            Hazardous.setClickable(true);
                            Hazardous_process.setClickable(true);


                        } else {
                            Fly_ash.setTag("selected");
                            Fly_ash.setBackgroundResource(R.drawable.chip_selected);
                            Fly_ash.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            // "Fly ash" becomes "Fly%20ash"; letter case is kept as written.
                            getKeyWord = "Fly ash";
                            getKeyWord = getKeyWord.replace(" ","%20");
                            MPCB.setClickable(false);
                            MedicalTerm.setClickable(false);
                            Ozone.setClickable(false);
                            Hazardous.setClickable(false);
                            Hazardous_process.setClickable(false);
                        }
                    });

                    //----------------------------------------------------Ozone Depleting Substances------------------------------------------------------------------

                    Ozone.setOnClickListener(clicked -> {
                        // Same toggle for the ozone chip; only one EHS keyword can be held at a
                        // time.
                        if (Ozone.getTag() != null && Ozone.getTag().equals("selected")) {
                            Ozone.setTag("unselected");
                            Ozone.setBackgroundResource(R.drawable.chip_unselected);
                            Ozone.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            MPCB.setClickable(true);
                            Fly_ash.setClickable(true);
                            MedicalTerm.setClickable(true);
                            Hazardous.setClickable(true);
                            Hazardous_process.setClickable(true);


                        } else {
                            Ozone.setTag("selected");
                            Ozone.setBackgroundResource(R.drawable.chip_selected);
                            Ozone.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            // "Ozone Depleting Substances" becomes
                            // "Ozone%20Depleting%20Substances".
                            getKeyWord = "Ozone Depleting Substances";
                            getKeyWord = getKeyWord.replace(" ","%20");
                            MPCB.setClickable(false);
                            Fly_ash.setClickable(false);
                            MedicalTerm.setClickable(false);
                            Hazardous.setClickable(false);
                            Hazardous_process.setClickable(false);
                        }
                    });

                    //----------------------------------------------------Hazardous waste------------------------------------------------------------------

                    Hazardous.setOnClickListener(clicked -> {
                        // Hazardous and Hazardous_process are separate chips with different
                        // keywords, and selecting one blocks the other.
                        if (Hazardous.getTag() != null && Hazardous.getTag().equals("selected")) {
                            Hazardous.setTag("unselected");
                            Hazardous.setBackgroundResource(R.drawable.chip_unselected);
                            Hazardous.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            MPCB.setClickable(true);
                            Fly_ash.setClickable(true);
                            Ozone.setClickable(true);
                            MedicalTerm.setClickable(true);
                            Hazardous_process.setClickable(true);


                        } else {
                            Hazardous.setTag("selected");
                            Hazardous.setBackgroundResource(R.drawable.chip_selected);
                            Hazardous.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            // "Hazardous waste" becomes "Hazardous%20waste".
                            getKeyWord = "Hazardous waste";
                            getKeyWord = getKeyWord.replace(" ","%20");
                            MPCB.setClickable(false);
                            Fly_ash.setClickable(false);
                            Ozone.setClickable(false);
                            MedicalTerm.setClickable(false);
                            Hazardous_process.setClickable(false);
                        }
                    });

                    //----------------------------------------------------Hazardous process------------------------------------------------------------------

                    Hazardous_process.setOnClickListener(clicked -> {
                        // The last EHS chip. Its lists name the other five, with MedicalTerm at
                        // the end.
                        if (Hazardous_process.getTag() != null && Hazardous_process.getTag().equals("selected")) {
                            Hazardous_process.setTag("unselected");
                            Hazardous_process.setBackgroundResource(R.drawable.chip_unselected);
                            Hazardous_process.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            MPCB.setClickable(true);
                            Fly_ash.setClickable(true);
                            Ozone.setClickable(true);
                            Hazardous.setClickable(true);
                            MedicalTerm.setClickable(true);


                        } else {
                            Hazardous_process.setTag("selected");
                            Hazardous_process.setBackgroundResource(R.drawable.chip_selected);
                            Hazardous_process.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            // "Hazardous process" becomes "Hazardous%20process".
                            getKeyWord = "Hazardous process";
                            getKeyWord = getKeyWord.replace(" ","%20");
                            MPCB.setClickable(false);
                            Fly_ash.setClickable(false);
                            Ozone.setClickable(false);
                            Hazardous.setClickable(false);
                            MedicalTerm.setClickable(false);
                        }
                    });

                    // The view is set before show so the dialog displays these six chips with
                    // their listeners attached.
                    builder.setView(dialogView);
                    //----------------------------------------------------Alert Dialog Init and Show------------------------------------------------------------------
                    AlertDialog dialog = builder.show();
                    dialog.show();
                    Button btnApply = dialogView.findViewById(R.id.btnApply);
                    btnApply.setOnClickListener(clicked -> {
                        // The list is emptied before the new range and category are worked out, so
                        // the response appends page 1 to an empty list.
                        arrayListNewsSection.clear();

                        // As in the other dialogs, dates are recomputed from selectedDateTab when
                        // Apply is pressed. selectedDateTab 1 sets nothing here, so the earlier
                        // startDate and endDate stay in force.
                        if(selectedDateTab == 2)
                        {
                            Date today = new Date();
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            String todayText = simpleDateFormat.format(today);
                            startDate = todayText;
                            endDate = todayText;
                        }
                        else if (selectedDateTab == 3)
                        {
                            Date today = new Date();

                            Calendar dCal = Calendar.getInstance();
                            dCal.setTime(today);
                            // The previous-week window is computed the same way as on the Last
                            // Week tab. The start is -((DAY_OF_WEEK - firstDayOfWeek + 7) % 7) - 7
                            // days from today, and the end is start + 6.
                            dCal.add(Calendar.DATE,
                                    -((dCal.get( Calendar.DAY_OF_WEEK) -
                                            dCal.getFirstDayOfWeek() + 7) % 7) - 7);
                            Date dStart = dCal.getTime();
                            dCal.add(Calendar.DATE, 6);
                            Date dEnd = dCal.getTime();

                            startDate = new SimpleDateFormat("yyyy-MM-dd").format(dStart);
                            endDate = new SimpleDateFormat("yyyy-MM-dd").format(dEnd);
                        }
                        else if (selectedDateTab == 4)
                        {
                            Calendar c = Calendar.getInstance();

                            c.set(Calendar.DAY_OF_MONTH, 1);
                            c.add(Calendar.DATE, -1);

                            Date lastMonth = c.getTime();

                            c.set(Calendar.DAY_OF_MONTH, 1);

                            Date firstMonth = c.getTime();

                            startDate = new SimpleDateFormat("yyyy-MM-dd").format(firstMonth);
                            endDate = new SimpleDateFormat("yyyy-MM-dd").format(lastMonth);
                        }

                        // Keyword gets the current getKeyWord. If no chip has been picked since
                        // the last deselect or Clear all, and none was left from an earlier
                        // dialog, it is empty and keyword[0]= goes out blank.
                        Keyword = getKeyWord;
                        // "EHS" has no space and is sent as is. It matches the value the EHS tab
                        // sets.
                        category = "EHS";
                        // The fetch is started with Keyword, category and dates already set.
                        // Dismiss runs after it.
                        PageNumber = 1;
                        getallnews();
                        dialog.dismiss();
                    });
                    ImageView imageView = dialogView.findViewById(R.id.btnClose);
                    // Cancelling leaves every fetch field unchanged, so the list keeps showing the
                    // previous results.
                    imageView.setOnClickListener(clicked -> dialog.cancel());
                }
                else if (selectedCategoryTab == 2)
                {
                    //---------------------------------------------------------Finance Category CLick Event------------------------------------------------------------------
                    //----------------------------------------------------------Alert Dialog Declaration------------------------------------------------------------------
                    //----------------------------------------------------------Alert Dialog Initialization------------------------------------------------------------------
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    //----------------------------------------------------------Layout Inflater Initialization------------------------------------------------------------------
                    View dialogView = getLayoutInflater().inflate(R.layout.lay_news_finance_filter, null);

                    // The four Finance chips. A selected one blocks the other three until it is
                    // deselected or Clear all is tapped.
                    TextView GST = dialogView.findViewById(R.id.txt_GST);
                    TextView Customs = dialogView.findViewById(R.id.txt_Customs);
                    TextView IT = dialogView.findViewById(R.id.txt_IT);
                    TextView PT = dialogView.findViewById(R.id.txt_PT);

                    TextView txt_clearAll_Category = dialogView.findViewById(R.id.txt_clearAll_Category);

                    // This returns the four Finance chips to the unselected look and tag and
                    // makes them clickable again. It also empties getKeyWord.
                    txt_clearAll_Category.setOnClickListener(clicked -> {

                        getKeyWord = "";

                        GST.setBackgroundResource(R.drawable.chip_unselected);
                        GST.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        GST.setClickable(true);
                        GST.setTag("unselected");

                        Customs.setBackgroundResource(R.drawable.chip_unselected);
                        Customs.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        Customs.setClickable(true);
                        Customs.setTag("unselected");

                        IT.setBackgroundResource(R.drawable.chip_unselected);
                        IT.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        IT.setClickable(true);
                        IT.setTag("unselected");

                        PT.setBackgroundResource(R.drawable.chip_unselected);
                        PT.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        PT.setClickable(true);
                        PT.setTag("unselected");

                    });

                    //----------------------------------------------------GST------------------------------------------------------------------
                    GST.setOnClickListener(clicked -> {
                        // Same toggle as the other dialogs, over four chips. The block list is
                        // Customs, IT and PT.
                        if (GST.getTag() != null && GST.getTag().equals("selected")) {
                            GST.setTag("unselected");
                            GST.setBackgroundResource(R.drawable.chip_unselected);
                            GST.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            Customs.setClickable(true);
                            IT.setClickable(true);
                            PT.setClickable(true);

                        } else {
                            GST.setTag("selected");
                            GST.setBackgroundResource(R.drawable.chip_selected);
                            GST.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            // "GST" has no space and is stored as written.
                            getKeyWord = "GST";
                            Customs.setClickable(false);
                            IT.setClickable(false);
                            PT.setClickable(false);
                        }
                    });

                    //----------------------------------------------------Customs------------------------------------------------------------------
                    Customs.setOnClickListener(clicked -> {
                        // Deselecting Customs reopens GST, IT and PT and empties getKeyWord.
                        if (Customs.getTag() != null && Customs.getTag().equals("selected")) {
                            Customs.setTag("unselected");
                            Customs.setBackgroundResource(R.drawable.chip_unselected);
                            Customs.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            GST.setClickable(true);
                            IT.setClickable(true);
                            PT.setClickable(true);


                        } else {
                            Customs.setTag("selected");
                            Customs.setBackgroundResource(R.drawable.chip_selected);
                            Customs.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            // "Customs" is a single word, so no replace step follows.
                            getKeyWord = "Customs";
                            GST.setClickable(false);
                            IT.setClickable(false);
                            PT.setClickable(false);
                        }
                    });

                    //----------------------------------------------------Income Tax------------------------------------------------------------------

                    IT.setOnClickListener(clicked -> {
                        // Same toggle. While Income Tax is selected, GST, Customs and PT ignore
                        // taps.
                        if (IT.getTag() != null && IT.getTag().equals("selected")) {
                            IT.setTag("unselected");
                            IT.setBackgroundResource(R.drawable.chip_unselected);
                            IT.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            Customs.setClickable(true);
                            GST.setClickable(true);
                            PT.setClickable(true);

                        } else {
                            IT.setTag("selected");
                            IT.setBackgroundResource(R.drawable.chip_selected);
                            IT.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            // "Income Tax" becomes "Income%20Tax".
                            getKeyWord = "Income Tax";
                            getKeyWord = getKeyWord.replace(" ","%20");
                            Customs.setClickable(false);
                            GST.setClickable(false);
                            PT.setClickable(false);
                        }
                    });

                    //----------------------------------------------------Profession Tax------------------------------------------------------------------

                    PT.setOnClickListener(clicked -> {
                        // The last Finance chip. Its lists name Customs, IT and GST.
                        if (PT.getTag() != null && PT.getTag().equals("selected")) {
                            PT.setTag("unselected");
                            PT.setBackgroundResource(R.drawable.chip_unselected);
                            PT.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            Customs.setClickable(true);
                            IT.setClickable(true);
                            GST.setClickable(true);


                        } else {
                            PT.setTag("selected");
                            PT.setBackgroundResource(R.drawable.chip_selected);
                            PT.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            // "Profession Tax" becomes "Profession%20Tax".
                            getKeyWord = "Profession Tax";
                            getKeyWord = getKeyWord.replace(" ","%20");
                            Customs.setClickable(false);
                            IT.setClickable(false);
                            GST.setClickable(false);
                        }
                    });


                    // The view is set before show, so the four chips appear with their listeners
                    // in place.
                    builder.setView(dialogView);
                    //----------------------------------------------------Alert Dialog Init and Show------------------------------------------------------------------
                    AlertDialog dialog = builder.show();
                    dialog.show();
                    Button btnApply = dialogView.findViewById(R.id.btnApply);
                    btnApply.setOnClickListener(clicked -> {
                        // As in the other dialogs, the list is emptied first, so the page 1
                        // response does not land after old items.
                        arrayListNewsSection.clear();

                        // For tab 2 the range is one day: startDate and endDate get the same
                        // yyyy-MM-dd text for the device's day at the moment of the press.
                        if(selectedDateTab == 2)
                        {
                            Date today = new Date();
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            String todayText = simpleDateFormat.format(today);
                            startDate = todayText;
                            endDate = todayText;
                        }
                        else if (selectedDateTab == 3)
                        {
                            Date today = new Date();

                            Calendar dCal = Calendar.getInstance();
                            dCal.setTime(today);
                            // With Sunday as first day (1) and a Monday today (2), the offset is
                            // -((2 - 1 + 7) % 7) - 7 = -8. That is the Sunday that opened the
                            // previous week, and adding 6 gives the Saturday before today's week
                            // began.
                            dCal.add(Calendar.DATE,
                                    -((dCal.get( Calendar.DAY_OF_WEEK) -
                                            dCal.getFirstDayOfWeek() + 7) % 7) - 7);
                            Date dStart = dCal.getTime();
                            dCal.add(Calendar.DATE, 6);
                            Date dEnd = dCal.getTime();

                            startDate = new SimpleDateFormat("yyyy-MM-dd").format(dStart);
                            endDate = new SimpleDateFormat("yyyy-MM-dd").format(dEnd);
                        }
                        else if (selectedDateTab == 4)
                        {
                            Calendar c = Calendar.getInstance();

                            // Same previous-month step as the Last Month tab: day 1 of this month,
                            // back one day to the last day of last month, then day 1 of that
                            // month.
                            c.set(Calendar.DAY_OF_MONTH, 1);
                            c.add(Calendar.DATE, -1);

                            Date lastMonth = c.getTime();

                            c.set(Calendar.DAY_OF_MONTH, 1);

                            Date firstMonth = c.getTime();

                            startDate = new SimpleDateFormat("yyyy-MM-dd").format(firstMonth);
                            endDate = new SimpleDateFormat("yyyy-MM-dd").format(lastMonth);
                        }

                        // The picked Finance keyword, or a value still in getKeyWord from before,
                        // becomes the keyword sent.
                        Keyword = getKeyWord;
                        // "Finance" has no space and matches the Finance tab's value.
                        category = "Finance";
                        PageNumber = 1;
                        getallnews();
                        // Dismiss follows the queued fetch, and the response updates the list
                        // after the dialog is gone.
                        dialog.dismiss();
                    });
                    ImageView imageView = dialogView.findViewById(R.id.btnClose);
                    // The close icon cancels without changing any fetch field.
                    imageView.setOnClickListener(clicked -> dialog.cancel());
                }
                else if (selectedCategoryTab == 3)
                {
                    //---------------------------------------------------------Regulatory Category CLick Event------------------------------------------------------------------
                    //----------------------------------------------------------Alert Dialog Declaration------------------------------------------------------------------
                    //----------------------------------------------------------Alert Dialog Initialization------------------------------------------------------------------
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    //----------------------------------------------------------Layout Inflater Initialization------------------------------------------------------------------
                    View dialogView = getLayoutInflater().inflate(R.layout.lay_news_regulatory_filter, null);

                    // The twenty-two Regulatory chips. Each block list names the other twenty-one,
                    // so only one Regulatory keyword can be selected.
                    TextView Food_Safety = dialogView.findViewById(R.id.txt_Food_Safety);
                    TextView FSSAI = dialogView.findViewById(R.id.txt_FSSAI);
                    TextView RBI = dialogView.findViewById(R.id.txt_RBI);
                    TextView NHB = dialogView.findViewById(R.id.txt_NHB);
                    TextView MEITY = dialogView.findViewById(R.id.txt_MEITY);
                    TextView PESO = dialogView.findViewById(R.id.txt_PESO);
                    TextView FEMA = dialogView.findViewById(R.id.txt_FEMA);
                    TextView DAE = dialogView.findViewById(R.id.txt_DAE);
                    TextView Atomic = dialogView.findViewById(R.id.txt_Atomic);
                    TextView SEBI = dialogView.findViewById(R.id.txt_SEBI);
                    TextView CDSCO = dialogView.findViewById(R.id.txt_CDSCO);
                    TextView Drugs = dialogView.findViewById(R.id.txt_Drugs);
                    TextView PSARA = dialogView.findViewById(R.id.txt_PSARA);
                    TextView TRAI = dialogView.findViewById(R.id.txt_TRAI);
                    TextView IRDA = dialogView.findViewById(R.id.txt_IRDA);
                    TextView CEA = dialogView.findViewById(R.id.txt_CEA);
                    TextView UGC = dialogView.findViewById(R.id.txt_UGC);
                    TextView DRT = dialogView.findViewById(R.id.txt_DRT);
                    TextView Bureau = dialogView.findViewById(R.id.txt_Bureau);
                    TextView BIS = dialogView.findViewById(R.id.txt_BIS);
                    TextView ESOP = dialogView.findViewById(R.id.txt_ESOP);
                    TextView SEZ = dialogView.findViewById(R.id.txt_SEZ);

                    TextView txt_clearAll_Regulatory = dialogView.findViewById(R.id.txt_clearAll_Regulatory);

                    // This resets all twenty-two Regulatory chips to the unselected look and tag
                    // and makes them clickable. The chosen keyword is emptied, so Apply after this
                    // sends no keyword.
                    txt_clearAll_Regulatory.setOnClickListener(clicked -> {

                        getKeyWord = "";

                        Food_Safety.setBackgroundResource(R.drawable.chip_unselected);
                        Food_Safety.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        Food_Safety.setClickable(true);
                        Food_Safety.setTag("unselected");

                        FSSAI.setBackgroundResource(R.drawable.chip_unselected);
                        FSSAI.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        FSSAI.setClickable(true);
                        FSSAI.setTag("unselected");

                        RBI.setBackgroundResource(R.drawable.chip_unselected);
                        RBI.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        RBI.setClickable(true);
                        RBI.setTag("unselected");

                        NHB.setBackgroundResource(R.drawable.chip_unselected);
                        NHB.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        NHB.setClickable(true);
                        NHB.setTag("unselected");

                        MEITY.setBackgroundResource(R.drawable.chip_unselected);
                        MEITY.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        MEITY.setClickable(true);
                        MEITY.setTag("unselected");

                        PESO.setBackgroundResource(R.drawable.chip_unselected);
                        PESO.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        PESO.setClickable(true);
                        PESO.setTag("unselected");

                        FEMA.setBackgroundResource(R.drawable.chip_unselected);
                        FEMA.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        FEMA.setClickable(true);
                        FEMA.setTag("unselected");

                        DAE.setBackgroundResource(R.drawable.chip_unselected);
                        DAE.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        DAE.setClickable(true);
                        DAE.setTag("unselected");

                        Atomic.setBackgroundResource(R.drawable.chip_unselected);
                        Atomic.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        Atomic.setClickable(true);
                        Atomic.setTag("unselected");

                        SEBI.setBackgroundResource(R.drawable.chip_unselected);
                        SEBI.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        SEBI.setClickable(true);
                        SEBI.setTag("unselected");

                        CDSCO.setBackgroundResource(R.drawable.chip_unselected);
                        CDSCO.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        CDSCO.setClickable(true);
                        CDSCO.setTag("unselected");

                        Drugs.setBackgroundResource(R.drawable.chip_unselected);
                        Drugs.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        Drugs.setClickable(true);
                        Drugs.setTag("unselected");

                        PSARA.setBackgroundResource(R.drawable.chip_unselected);
                        PSARA.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        PSARA.setClickable(true);
                        PSARA.setTag("unselected");

                        TRAI.setBackgroundResource(R.drawable.chip_unselected);
                        TRAI.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        TRAI.setClickable(true);
                        TRAI.setTag("unselected");

                        IRDA.setBackgroundResource(R.drawable.chip_unselected);
                        IRDA.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        IRDA.setClickable(true);
                        IRDA.setTag("unselected");

                        CEA.setBackgroundResource(R.drawable.chip_unselected);
                        CEA.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        CEA.setClickable(true);
                        CEA.setTag("unselected");

                        UGC.setBackgroundResource(R.drawable.chip_unselected);
                        UGC.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        UGC.setClickable(true);
                        UGC.setTag("unselected");

                        DRT.setBackgroundResource(R.drawable.chip_unselected);
                        DRT.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        DRT.setClickable(true);
                        DRT.setTag("unselected");

                        Bureau.setBackgroundResource(R.drawable.chip_unselected);
                        Bureau.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        Bureau.setClickable(true);
                        Bureau.setTag("unselected");

                        BIS.setBackgroundResource(R.drawable.chip_unselected);
                        BIS.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        BIS.setClickable(true);
                        BIS.setTag("unselected");

                        ESOP.setBackgroundResource(R.drawable.chip_unselected);
                        ESOP.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        ESOP.setClickable(true);
                        ESOP.setTag("unselected");

                        SEZ.setBackgroundResource(R.drawable.chip_unselected);
                        SEZ.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        SEZ.setClickable(true);
                        SEZ.setTag("unselected");

                    });

                    //----------------------------------------------------Food Safety------------------------------------------------------------------
                    Food_Safety.setOnClickListener(clicked -> {
                        // Same toggle as in the other dialogs. Deselecting releases the other
                        // twenty-one chips and empties getKeyWord.
                        if (Food_Safety.getTag() != null && Food_Safety.getTag().equals("selected")) {
                            Food_Safety.setTag("unselected");
                            Food_Safety.setBackgroundResource(R.drawable.chip_unselected);
                            Food_Safety.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            FSSAI.setClickable(true);
                            RBI.setClickable(true);
                            NHB.setClickable(true);
                            MEITY.setClickable(true);
                            PESO.setClickable(true);
                            FEMA.setClickable(true);
                            DAE.setClickable(true);
                            Atomic.setClickable(true);
                            SEBI.setClickable(true);
                            CDSCO.setClickable(true);
                            Drugs.setClickable(true);
                            PSARA.setClickable(true);
                            TRAI.setClickable(true);
                            IRDA.setClickable(true);
                            CEA.setClickable(true);
                            UGC.setClickable(true);
                            DRT.setClickable(true);
                            Bureau.setClickable(true);
                            BIS.setClickable(true);
                            ESOP.setClickable(true);
                            SEZ.setClickable(true);

                        } else {
                            Food_Safety.setTag("selected");
                            Food_Safety.setBackgroundResource(R.drawable.chip_selected);
                            Food_Safety.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            getKeyWord = "Food Safety";
                            // "Food Safety" becomes "Food%20Safety".
                            getKeyWord = getKeyWord.replace(" ","%20");
                            FSSAI.setClickable(false);
                            RBI.setClickable(false);
                            NHB.setClickable(false);
                            MEITY.setClickable(false);
                            PESO.setClickable(false);
                            FEMA.setClickable(false);
                            DAE.setClickable(false);
                            Atomic.setClickable(false);
                            SEBI.setClickable(false);
                            CDSCO.setClickable(false);
                            Drugs.setClickable(false);
                            PSARA.setClickable(false);
                            TRAI.setClickable(false);
                            IRDA.setClickable(false);
                            CEA.setClickable(false);
                            UGC.setClickable(false);
                            DRT.setClickable(false);
                            Bureau.setClickable(false);
                            BIS.setClickable(false);
                            ESOP.setClickable(false);
                            SEZ.setClickable(false);
                        }
                    });

                    //----------------------------------------------------FSSAI------------------------------------------------------------------
                    FSSAI.setOnClickListener(clicked -> {
                        // FSSAI and Food Safety are separate chips with different keywords, and
                        // selecting either blocks the other.
                        if (FSSAI.getTag() != null && FSSAI.getTag().equals("selected")) {
                            FSSAI.setTag("unselected");
                            FSSAI.setBackgroundResource(R.drawable.chip_unselected);
                            FSSAI.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            Food_Safety.setClickable(true);
                            RBI.setClickable(true);
                            NHB.setClickable(true);
                            MEITY.setClickable(true);
                            PESO.setClickable(true);
                            FEMA.setClickable(true);
                            DAE.setClickable(true);
                            Atomic.setClickable(true);
                            SEBI.setClickable(true);
                            CDSCO.setClickable(true);
                            Drugs.setClickable(true);
                            PSARA.setClickable(true);
                            TRAI.setClickable(true);
                            IRDA.setClickable(true);
                            CEA.setClickable(true);
                            UGC.setClickable(true);
                            DRT.setClickable(true);
                            Bureau.setClickable(true);
                            BIS.setClickable(true);
                            ESOP.setClickable(true);
                            SEZ.setClickable(true);

                        } else {
                            FSSAI.setTag("selected");
                            FSSAI.setBackgroundResource(R.drawable.chip_selected);
                            FSSAI.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            // "FSSAI" has no space and is stored as written.
                            getKeyWord = "FSSAI";
                            Food_Safety.setClickable(false);
                            RBI.setClickable(false);
                            NHB.setClickable(false);
                            MEITY.setClickable(false);
                            PESO.setClickable(false);
                            FEMA.setClickable(false);
                            DAE.setClickable(false);
                            Atomic.setClickable(false);
                            SEBI.setClickable(false);
                            CDSCO.setClickable(false);
                            Drugs.setClickable(false);
                            PSARA.setClickable(false);
                            TRAI.setClickable(false);
                            IRDA.setClickable(false);
                            CEA.setClickable(false);
                            UGC.setClickable(false);
                            DRT.setClickable(false);
                            Bureau.setClickable(false);
                            BIS.setClickable(false);
                            ESOP.setClickable(false);
                            SEZ.setClickable(false);
                        }
                    });

                    //----------------------------------------------------RBI------------------------------------------------------------------

                    RBI.setOnClickListener(clicked -> {
                        // Same toggle. In this handler's lists Food_Safety takes the place that
                        // RBI holds in the other lists.
                        if (RBI.getTag() != null && RBI.getTag().equals("selected")) {
                            RBI.setTag("unselected");
                            RBI.setBackgroundResource(R.drawable.chip_unselected);
                            RBI.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            FSSAI.setClickable(true);
                            Food_Safety.setClickable(true);
                            NHB.setClickable(true);
                            MEITY.setClickable(true);
                            PESO.setClickable(true);
                            FEMA.setClickable(true);
                            DAE.setClickable(true);
                            Atomic.setClickable(true);
                            SEBI.setClickable(true);
                            CDSCO.setClickable(true);
                            Drugs.setClickable(true);
                            PSARA.setClickable(true);
                            TRAI.setClickable(true);
                            IRDA.setClickable(true);
                            CEA.setClickable(true);
                            UGC.setClickable(true);
                            DRT.setClickable(true);
                            Bureau.setClickable(true);
                            BIS.setClickable(true);
                            ESOP.setClickable(true);
                            SEZ.setClickable(true);

                        } else {
                            RBI.setTag("selected");
                            RBI.setBackgroundResource(R.drawable.chip_selected);
                            RBI.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            // "RBI" is stored as written and sent with category Regulatory once
                            // Apply is pressed.
                            getKeyWord = "RBI";
                            FSSAI.setClickable(false);
                            Food_Safety.setClickable(false);
                            NHB.setClickable(false);
                            MEITY.setClickable(false);
                            PESO.setClickable(false);
                            FEMA.setClickable(false);
                            DAE.setClickable(false);
                            Atomic.setClickable(false);
                            SEBI.setClickable(false);
                            CDSCO.setClickable(false);
                            Drugs.setClickable(false);
                            PSARA.setClickable(false);
                            TRAI.setClickable(false);
                            IRDA.setClickable(false);
                            CEA.setClickable(false);
                            UGC.setClickable(false);
                            DRT.setClickable(false);
                            Bureau.setClickable(false);
                            BIS.setClickable(false);
                            ESOP.setClickable(false);
                            SEZ.setClickable(false);
                        }
                    });

                    //----------------------------------------------------NHB------------------------------------------------------------------

                    NHB.setOnClickListener(clicked -> {
                        // Deselecting NHB releases the other twenty-one chips.
                        if (NHB.getTag() != null && NHB.getTag().equals("selected")) {
                            NHB.setTag("unselected");
                            NHB.setBackgroundResource(R.drawable.chip_unselected);
                            NHB.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            FSSAI.setClickable(true);
                            RBI.setClickable(true);
                            Food_Safety.setClickable(true);
                            MEITY.setClickable(true);
                            PESO.setClickable(true);
                            FEMA.setClickable(true);
                            DAE.setClickable(true);
                            Atomic.setClickable(true);
                            SEBI.setClickable(true);
                            CDSCO.setClickable(true);
                            Drugs.setClickable(true);
                            PSARA.setClickable(true);
                            TRAI.setClickable(true);
                            IRDA.setClickable(true);
                            CEA.setClickable(true);
                            UGC.setClickable(true);
                            DRT.setClickable(true);
                            Bureau.setClickable(true);
                            BIS.setClickable(true);
                            ESOP.setClickable(true);
                            SEZ.setClickable(true);

                        } else {
                            NHB.setTag("selected");
                            NHB.setBackgroundResource(R.drawable.chip_selected);
                            NHB.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            // "NHB" is stored as written.
                            getKeyWord = "NHB";
                            FSSAI.setClickable(false);
                            RBI.setClickable(false);
                            Food_Safety.setClickable(false);
                            MEITY.setClickable(false);
                            PESO.setClickable(false);
                            FEMA.setClickable(false);
                            DAE.setClickable(false);
                            Atomic.setClickable(false);
                            SEBI.setClickable(false);
                            CDSCO.setClickable(false);
                            Drugs.setClickable(false);
                            PSARA.setClickable(false);
                            TRAI.setClickable(false);
                            IRDA.setClickable(false);
                            CEA.setClickable(false);
                            UGC.setClickable(false);
                            DRT.setClickable(false);
                            Bureau.setClickable(false);
                            BIS.setClickable(false);
                            ESOP.setClickable(false);
                            SEZ.setClickable(false);
                        }
                    });

                    //----------------------------------------------------MEITY------------------------------------------------------------------

                    MEITY.setOnClickListener(clicked -> {
                        // Same toggle. The tag, not the colour, decides which branch runs on the
                        // next tap.
                        if (MEITY.getTag() != null && MEITY.getTag().equals("selected")) {
                            MEITY.setTag("unselected");
                            MEITY.setBackgroundResource(R.drawable.chip_unselected);
                            MEITY.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            FSSAI.setClickable(true);
                            RBI.setClickable(true);
                            NHB.setClickable(true);
                            Food_Safety.setClickable(true);
                            PESO.setClickable(true);
                            FEMA.setClickable(true);
                            DAE.setClickable(true);
                            Atomic.setClickable(true);
                            SEBI.setClickable(true);
                            CDSCO.setClickable(true);
                            Drugs.setClickable(true);
                            PSARA.setClickable(true);
                            TRAI.setClickable(true);
                            IRDA.setClickable(true);
                            CEA.setClickable(true);
                            UGC.setClickable(true);
                            DRT.setClickable(true);
                            Bureau.setClickable(true);
                            BIS.setClickable(true);
                            ESOP.setClickable(true);
                            SEZ.setClickable(true);

                        } else {
                            MEITY.setTag("selected");
                            MEITY.setBackgroundResource(R.drawable.chip_selected);
                            MEITY.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            // "MEITY" is stored as written, in capitals.
                            getKeyWord = "MEITY";
                            FSSAI.setClickable(false);
                            RBI.setClickable(false);
                            NHB.setClickable(false);
                            Food_Safety.setClickable(false);
                            PESO.setClickable(false);
                            FEMA.setClickable(false);
                            DAE.setClickable(false);
                            Atomic.setClickable(false);
                            SEBI.setClickable(false);
                            CDSCO.setClickable(false);
                            Drugs.setClickable(false);
                            PSARA.setClickable(false);
                            TRAI.setClickable(false);
                            IRDA.setClickable(false);
                            CEA.setClickable(false);
                            UGC.setClickable(false);
                            DRT.setClickable(false);
                            Bureau.setClickable(false);
                            BIS.setClickable(false);
                            ESOP.setClickable(false);
                            SEZ.setClickable(false);
                        }
                    });

                    //----------------------------------------------------PESO------------------------------------------------------------------

                    PESO.setOnClickListener(clicked -> {
                        // Same toggle. The block list covers all the other Regulatory chips, the
                        // ones further down the layout included.
                        if (PESO.getTag() != null && PESO.getTag().equals("selected")) {
                            PESO.setTag("unselected");
                            PESO.setBackgroundResource(R.drawable.chip_unselected);
                            PESO.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            FSSAI.setClickable(true);
                            RBI.setClickable(true);
                            NHB.setClickable(true);
                            MEITY.setClickable(true);
                            Food_Safety.setClickable(true);
                            FEMA.setClickable(true);
                            DAE.setClickable(true);
                            Atomic.setClickable(true);
                            SEBI.setClickable(true);
                            CDSCO.setClickable(true);
                            Drugs.setClickable(true);
                            PSARA.setClickable(true);
                            TRAI.setClickable(true);
                            IRDA.setClickable(true);
                            CEA.setClickable(true);
                            UGC.setClickable(true);
                            DRT.setClickable(true);
                            Bureau.setClickable(true);
                            BIS.setClickable(true);
                            ESOP.setClickable(true);
                            SEZ.setClickable(true);

                        } else {
                            PESO.setTag("selected");
                            PESO.setBackgroundResource(R.drawable.chip_selected);
                            PESO.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            // "PESO" is stored as written.
                            getKeyWord = "PESO";
                            FSSAI.setClickable(false);
                            RBI.setClickable(false);
                            NHB.setClickable(false);
                            MEITY.setClickable(false);
                            Food_Safety.setClickable(false);
                            FEMA.setClickable(false);
                            DAE.setClickable(false);
                            Atomic.setClickable(false);
                            SEBI.setClickable(false);
                            CDSCO.setClickable(false);
                            Drugs.setClickable(false);
                            PSARA.setClickable(false);
                            TRAI.setClickable(false);
                            IRDA.setClickable(false);
                            CEA.setClickable(false);
                            UGC.setClickable(false);
                            DRT.setClickable(false);
                            Bureau.setClickable(false);
                            BIS.setClickable(false);
                            ESOP.setClickable(false);
                            SEZ.setClickable(false);
                        }
                    });

                    //----------------------------------------------------FEMA------------------------------------------------------------------

                    FEMA.setOnClickListener(clicked -> {
                        // Deselecting FEMA empties getKeyWord, so Apply right after sends no
                        // keyword.
                        if (FEMA.getTag() != null && FEMA.getTag().equals("selected")) {
                            FEMA.setTag("unselected");
                            FEMA.setBackgroundResource(R.drawable.chip_unselected);
                            FEMA.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            FSSAI.setClickable(true);
                            RBI.setClickable(true);
                            NHB.setClickable(true);
                            MEITY.setClickable(true);
                            PESO.setClickable(true);
                            Food_Safety.setClickable(true);
                            DAE.setClickable(true);
                            Atomic.setClickable(true);
                            SEBI.setClickable(true);
                            CDSCO.setClickable(true);
                            Drugs.setClickable(true);
                            PSARA.setClickable(true);
                            TRAI.setClickable(true);
                            IRDA.setClickable(true);
                            CEA.setClickable(true);
                            UGC.setClickable(true);
                            DRT.setClickable(true);
                            Bureau.setClickable(true);
                            BIS.setClickable(true);
                            ESOP.setClickable(true);
                            SEZ.setClickable(true);

                        } else {
                            FEMA.setTag("selected");
                            FEMA.setBackgroundResource(R.drawable.chip_selected);
                            FEMA.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            // "FEMA" is stored as written.
                            getKeyWord = "FEMA";
                            FSSAI.setClickable(false);
                            RBI.setClickable(false);
                            NHB.setClickable(false);
                            MEITY.setClickable(false);
                            PESO.setClickable(false);
                            Food_Safety.setClickable(false);
                            DAE.setClickable(false);
                            Atomic.setClickable(false);
                            SEBI.setClickable(false);
                            CDSCO.setClickable(false);
                            Drugs.setClickable(false);
                            PSARA.setClickable(false);
                            TRAI.setClickable(false);
                            IRDA.setClickable(false);
                            CEA.setClickable(false);
                            UGC.setClickable(false);
                            DRT.setClickable(false);
                            Bureau.setClickable(false);
                            BIS.setClickable(false);
                            ESOP.setClickable(false);
                            SEZ.setClickable(false);
                        }
                    });

                    //----------------------------------------------------DAE------------------------------------------------------------------

                    DAE.setOnClickListener(clicked -> {
                        // DAE and Atomic are separate chips with different keywords. Picking one
                        // blocks the other.
                        if (DAE.getTag() != null && DAE.getTag().equals("selected")) {
                            DAE.setTag("unselected");
                            DAE.setBackgroundResource(R.drawable.chip_unselected);
                            DAE.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            FSSAI.setClickable(true);
                            RBI.setClickable(true);
                            NHB.setClickable(true);
                            MEITY.setClickable(true);
                            PESO.setClickable(true);
                            FEMA.setClickable(true);
                            Food_Safety.setClickable(true);
                            Atomic.setClickable(true);
                            SEBI.setClickable(true);
                            CDSCO.setClickable(true);
                            Drugs.setClickable(true);
                            PSARA.setClickable(true);
                            TRAI.setClickable(true);
                            IRDA.setClickable(true);
                            CEA.setClickable(true);
                            UGC.setClickable(true);
                            DRT.setClickable(true);
                            Bureau.setClickable(true);
                            BIS.setClickable(true);
                            ESOP.setClickable(true);
                            SEZ.setClickable(true);

                        } else {
                            DAE.setTag("selected");
                            DAE.setBackgroundResource(R.drawable.chip_selected);
                            DAE.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            // "DAE" is stored as written.
                            getKeyWord = "DAE";
                            FSSAI.setClickable(false);
                            RBI.setClickable(false);
                            NHB.setClickable(false);
                            MEITY.setClickable(false);
                            PESO.setClickable(false);
                            FEMA.setClickable(false);
                            Food_Safety.setClickable(false);
                            Atomic.setClickable(false);
                            SEBI.setClickable(false);
                            CDSCO.setClickable(false);
                            Drugs.setClickable(false);
                            PSARA.setClickable(false);
                            TRAI.setClickable(false);
                            IRDA.setClickable(false);
                            CEA.setClickable(false);
                            UGC.setClickable(false);
                            DRT.setClickable(false);
                            Bureau.setClickable(false);
                            BIS.setClickable(false);
                            ESOP.setClickable(false);
                            SEZ.setClickable(false);
                        }
                    });

                    //----------------------------------------------------Atomic------------------------------------------------------------------

                    Atomic.setOnClickListener(clicked -> {
                        // Same toggle for the Atomic chip.
                        if (Atomic.getTag() != null && Atomic.getTag().equals("selected")) {
                            Atomic.setTag("unselected");
                            Atomic.setBackgroundResource(R.drawable.chip_unselected);
                            Atomic.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            FSSAI.setClickable(true);
                            RBI.setClickable(true);
                            NHB.setClickable(true);
                            MEITY.setClickable(true);
                            PESO.setClickable(true);
                            FEMA.setClickable(true);
                            DAE.setClickable(true);
                            Food_Safety.setClickable(true);
                            SEBI.setClickable(true);
                            CDSCO.setClickable(true);
                            Drugs.setClickable(true);
                            PSARA.setClickable(true);
                            TRAI.setClickable(true);
                            IRDA.setClickable(true);
                            CEA.setClickable(true);
                            UGC.setClickable(true);
                            DRT.setClickable(true);
                            Bureau.setClickable(true);
                            BIS.setClickable(true);
                            ESOP.setClickable(true);
                            SEZ.setClickable(true);


                        } else {
                            Atomic.setTag("selected");
                            Atomic.setBackgroundResource(R.drawable.chip_selected);
                            Atomic.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            // "Atomic Energy" becomes "Atomic%20Energy".
                            getKeyWord = "Atomic Energy";
                            getKeyWord = getKeyWord.replace(" ","%20");
                            FSSAI.setClickable(false);
                            RBI.setClickable(false);
                            NHB.setClickable(false);
                            MEITY.setClickable(false);
                            PESO.setClickable(false);
                            FEMA.setClickable(false);
                            DAE.setClickable(false);
                            Food_Safety.setClickable(false);
                            SEBI.setClickable(false);
                            CDSCO.setClickable(false);
                            Drugs.setClickable(false);
                            PSARA.setClickable(false);
                            TRAI.setClickable(false);
                            IRDA.setClickable(false);
                            CEA.setClickable(false);
                            UGC.setClickable(false);
                            DRT.setClickable(false);
                            Bureau.setClickable(false);
                            BIS.setClickable(false);
                            ESOP.setClickable(false);
                            SEZ.setClickable(false);
                        }
                    });

                    //----------------------------------------------------SEBI------------------------------------------------------------------

                    SEBI.setOnClickListener(clicked -> {
                        // Deselecting SEBI reopens the other twenty-one chips.
                        if (SEBI.getTag() != null && SEBI.getTag().equals("selected")) {
                            SEBI.setTag("unselected");
                            SEBI.setBackgroundResource(R.drawable.chip_unselected);
                            SEBI.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            FSSAI.setClickable(true);
                            RBI.setClickable(true);
                            NHB.setClickable(true);
                            MEITY.setClickable(true);
                            PESO.setClickable(true);
                            FEMA.setClickable(true);
                            DAE.setClickable(true);
                            Atomic.setClickable(true);
                            Food_Safety.setClickable(true);
                            CDSCO.setClickable(true);
                            Drugs.setClickable(true);
                            PSARA.setClickable(true);
                            TRAI.setClickable(true);
                            IRDA.setClickable(true);
                            CEA.setClickable(true);
                            UGC.setClickable(true);
                            DRT.setClickable(true);
                            Bureau.setClickable(true);
                            BIS.setClickable(true);
                            ESOP.setClickable(true);
                            SEZ.setClickable(true);


                        } else {
                            SEBI.setTag("selected");
                            SEBI.setBackgroundResource(R.drawable.chip_selected);
                            SEBI.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            // "SEBI" is stored as written.
                            getKeyWord = "SEBI";
                            FSSAI.setClickable(false);
                            RBI.setClickable(false);
                            NHB.setClickable(false);
                            MEITY.setClickable(false);
                            PESO.setClickable(false);
                            FEMA.setClickable(false);
                            DAE.setClickable(false);
                            Atomic.setClickable(false);
                            Food_Safety.setClickable(false);
                            CDSCO.setClickable(false);
                            Drugs.setClickable(false);
                            PSARA.setClickable(false);
                            TRAI.setClickable(false);
                            IRDA.setClickable(false);
                            CEA.setClickable(false);
                            UGC.setClickable(false);
                            DRT.setClickable(false);
                            Bureau.setClickable(false);
                            BIS.setClickable(false);
                            ESOP.setClickable(false);
                            SEZ.setClickable(false);
                        }
                    });

                    //----------------------------------------------------CDSCO------------------------------------------------------------------

                    CDSCO.setOnClickListener(clicked -> {
                        // Same toggle. While CDSCO is selected, Drugs and the rest ignore taps.
                        if (CDSCO.getTag() != null && CDSCO.getTag().equals("selected")) {
                            CDSCO.setTag("unselected");
                            CDSCO.setBackgroundResource(R.drawable.chip_unselected);
                            CDSCO.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            FSSAI.setClickable(true);
                            RBI.setClickable(true);
                            NHB.setClickable(true);
                            MEITY.setClickable(true);
                            PESO.setClickable(true);
                            FEMA.setClickable(true);
                            DAE.setClickable(true);
                            Atomic.setClickable(true);
                            SEBI.setClickable(true);
                            Food_Safety.setClickable(true);
                            Drugs.setClickable(true);
                            PSARA.setClickable(true);
                            TRAI.setClickable(true);
                            IRDA.setClickable(true);
                            CEA.setClickable(true);
                            UGC.setClickable(true);
                            DRT.setClickable(true);
                            Bureau.setClickable(true);
                            BIS.setClickable(true);
                            ESOP.setClickable(true);
                            SEZ.setClickable(true);


                        } else {
                            CDSCO.setTag("selected");
                            CDSCO.setBackgroundResource(R.drawable.chip_selected);
                            CDSCO.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            // "CDSCO" is stored as written.
                            getKeyWord = "CDSCO";
                            FSSAI.setClickable(false);
                            RBI.setClickable(false);
                            NHB.setClickable(false);
                            MEITY.setClickable(false);
                            PESO.setClickable(false);
                            FEMA.setClickable(false);
                            DAE.setClickable(false);
                            Atomic.setClickable(false);
                            SEBI.setClickable(false);
                            Food_Safety.setClickable(false);
                            Drugs.setClickable(false);
                            PSARA.setClickable(false);
                            TRAI.setClickable(false);
                            IRDA.setClickable(false);
                            CEA.setClickable(false);
                            UGC.setClickable(false);
                            DRT.setClickable(false);
                            Bureau.setClickable(false);
                            BIS.setClickable(false);
                            ESOP.setClickable(false);
                            SEZ.setClickable(false);
                        }
                    });

                    //----------------------------------------------------Drugs------------------------------------------------------------------

                    Drugs.setOnClickListener(clicked -> {
                        // Drugs sends a three-word keyword that differs from its short field name.
                        if (Drugs.getTag() != null && Drugs.getTag().equals("selected")) {
                            Drugs.setTag("unselected");
                            Drugs.setBackgroundResource(R.drawable.chip_unselected);
                            Drugs.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            FSSAI.setClickable(true);
                            RBI.setClickable(true);
                            NHB.setClickable(true);
                            MEITY.setClickable(true);
                            PESO.setClickable(true);
                            FEMA.setClickable(true);
                            DAE.setClickable(true);
                            Atomic.setClickable(true);
                            SEBI.setClickable(true);
                            CDSCO.setClickable(true);
                            Food_Safety.setClickable(true);
                            PSARA.setClickable(true);
                            TRAI.setClickable(true);
                            IRDA.setClickable(true);
                            CEA.setClickable(true);
                            UGC.setClickable(true);
                            DRT.setClickable(true);
                            Bureau.setClickable(true);
                            BIS.setClickable(true);
                            ESOP.setClickable(true);
                            SEZ.setClickable(true);


                        } else {
                            Drugs.setTag("selected");
                            Drugs.setBackgroundResource(R.drawable.chip_selected);
                            Drugs.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            // "Drugs and Cosmetics" becomes "Drugs%20and%20Cosmetics", with both
                            // spaces encoded.
                            getKeyWord = "Drugs and Cosmetics";
                            getKeyWord = getKeyWord.replace(" ","%20");
                            FSSAI.setClickable(false);
                            RBI.setClickable(false);
                            NHB.setClickable(false);
                            MEITY.setClickable(false);
                            PESO.setClickable(false);
                            FEMA.setClickable(false);
                            DAE.setClickable(false);
                            Atomic.setClickable(false);
                            SEBI.setClickable(false);
                            CDSCO.setClickable(false);
                            Food_Safety.setClickable(false);
                            PSARA.setClickable(false);
                            TRAI.setClickable(false);
                            IRDA.setClickable(false);
                            CEA.setClickable(false);
                            UGC.setClickable(false);
                            DRT.setClickable(false);
                            Bureau.setClickable(false);
                            BIS.setClickable(false);
                            ESOP.setClickable(false);
                            SEZ.setClickable(false);
                        }
                    });

                    //----------------------------------------------------PSARA------------------------------------------------------------------

                    PSARA.setOnClickListener(clicked -> {
                        // Same toggle for PSARA.
                        if (PSARA.getTag() != null && PSARA.getTag().equals("selected")) {
                            PSARA.setTag("unselected");
                            PSARA.setBackgroundResource(R.drawable.chip_unselected);
                            PSARA.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            FSSAI.setClickable(true);
                            RBI.setClickable(true);
                            NHB.setClickable(true);
                            MEITY.setClickable(true);
                            PESO.setClickable(true);
                            FEMA.setClickable(true);
                            DAE.setClickable(true);
                            Atomic.setClickable(true);
                            SEBI.setClickable(true);
                            CDSCO.setClickable(true);
                            Drugs.setClickable(true);
                            Food_Safety.setClickable(true);
                            TRAI.setClickable(true);
                            IRDA.setClickable(true);
                            CEA.setClickable(true);
                            UGC.setClickable(true);
                            DRT.setClickable(true);
                            Bureau.setClickable(true);
                            BIS.setClickable(true);
                            ESOP.setClickable(true);
                            SEZ.setClickable(true);


                        } else {
                            PSARA.setTag("selected");
                            PSARA.setBackgroundResource(R.drawable.chip_selected);
                            PSARA.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            // "PSARA" is stored as written.
                            getKeyWord = "PSARA";
                            FSSAI.setClickable(false);
                            RBI.setClickable(false);
                            NHB.setClickable(false);
                            MEITY.setClickable(false);
                            PESO.setClickable(false);
                            FEMA.setClickable(false);
                            DAE.setClickable(false);
                            Atomic.setClickable(false);
                            SEBI.setClickable(false);
                            CDSCO.setClickable(false);
                            Drugs.setClickable(false);
                            Food_Safety.setClickable(false);
                            TRAI.setClickable(false);
                            IRDA.setClickable(false);
                            CEA.setClickable(false);
                            UGC.setClickable(false);
                            DRT.setClickable(false);
                            Bureau.setClickable(false);
                            BIS.setClickable(false);
                            ESOP.setClickable(false);
                            SEZ.setClickable(false);
                        }
                    });

                    //----------------------------------------------------TRAI------------------------------------------------------------------
                    TRAI.setOnClickListener(clicked -> {
                        // Deselecting TRAI releases the other twenty-one chips.
                        if (TRAI.getTag() != null && TRAI.getTag().equals("selected")) {
                            TRAI.setTag("unselected");
                            TRAI.setBackgroundResource(R.drawable.chip_unselected);
                            TRAI.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            FSSAI.setClickable(true);
                            RBI.setClickable(true);
                            NHB.setClickable(true);
                            MEITY.setClickable(true);
                            PESO.setClickable(true);
                            FEMA.setClickable(true);
                            DAE.setClickable(true);
                            Atomic.setClickable(true);
                            SEBI.setClickable(true);
                            CDSCO.setClickable(true);
                            Drugs.setClickable(true);
                            PSARA.setClickable(true);
                            Food_Safety.setClickable(true);
                            IRDA.setClickable(true);
                            CEA.setClickable(true);
                            UGC.setClickable(true);
                            DRT.setClickable(true);
                            Bureau.setClickable(true);
                            BIS.setClickable(true);
                            ESOP.setClickable(true);
                            SEZ.setClickable(true);


                        } else {
                            TRAI.setTag("selected");
                            TRAI.setBackgroundResource(R.drawable.chip_selected);
                            TRAI.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            // "TRAI" is stored as written.
                            getKeyWord = "TRAI";
                            FSSAI.setClickable(false);
                            RBI.setClickable(false);
                            NHB.setClickable(false);
                            MEITY.setClickable(false);
                            PESO.setClickable(false);
                            FEMA.setClickable(false);
                            DAE.setClickable(false);
                            Atomic.setClickable(false);
                            SEBI.setClickable(false);
                            CDSCO.setClickable(false);
                            Drugs.setClickable(false);
                            PSARA.setClickable(false);
                            Food_Safety.setClickable(false);
                            IRDA.setClickable(false);
                            CEA.setClickable(false);
                            UGC.setClickable(false);
                            DRT.setClickable(false);
                            Bureau.setClickable(false);
                            BIS.setClickable(false);
                            ESOP.setClickable(false);
                            SEZ.setClickable(false);
                        }
                    });

                    //----------------------------------------------------IRDA------------------------------------------------------------------

                    IRDA.setOnClickListener(clicked -> {
                        // Same toggle for IRDA.
                        if (IRDA.getTag() != null && IRDA.getTag().equals("selected")) {
                            IRDA.setTag("unselected");
                            IRDA.setBackgroundResource(R.drawable.chip_unselected);
                            IRDA.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            FSSAI.setClickable(true);
                            RBI.setClickable(true);
                            NHB.setClickable(true);
                            MEITY.setClickable(true);
                            PESO.setClickable(true);
                            FEMA.setClickable(true);
                            DAE.setClickable(true);
                            Atomic.setClickable(true);
                            SEBI.setClickable(true);
                            CDSCO.setClickable(true);
                            Drugs.setClickable(true);
                            PSARA.setClickable(true);
                            TRAI.setClickable(true);
                            Food_Safety.setClickable(true);
                            CEA.setClickable(true);
                            UGC.setClickable(true);
                            DRT.setClickable(true);
                            Bureau.setClickable(true);
                            BIS.setClickable(true);
                            ESOP.setClickable(true);
                            SEZ.setClickable(true);


                        } else {
                            IRDA.setTag("selected");
                            IRDA.setBackgroundResource(R.drawable.chip_selected);
                            IRDA.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            // "IRDA" is stored as written.
                            getKeyWord = "IRDA";
                            FSSAI.setClickable(false);
                            RBI.setClickable(false);
                            NHB.setClickable(false);
                            MEITY.setClickable(false);
                            PESO.setClickable(false);
                            FEMA.setClickable(false);
                            DAE.setClickable(false);
                            Atomic.setClickable(false);
                            SEBI.setClickable(false);
                            CDSCO.setClickable(false);
                            Drugs.setClickable(false);
                            PSARA.setClickable(false);
                            TRAI.setClickable(false);
                            Food_Safety.setClickable(false);
                            CEA.setClickable(false);
                            UGC.setClickable(false);
                            DRT.setClickable(false);
                            Bureau.setClickable(false);
                            BIS.setClickable(false);
                            ESOP.setClickable(false);
                            SEZ.setClickable(false);
                        }
                    });

                    //----------------------------------------------------CEA------------------------------------------------------------------

                    CEA.setOnClickListener(clicked -> {
                        // Same toggle for CEA.
                        if (CEA.getTag() != null && CEA.getTag().equals("selected")) {
                            CEA.setTag("unselected");
                            CEA.setBackgroundResource(R.drawable.chip_unselected);
                            CEA.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            FSSAI.setClickable(true);
                            RBI.setClickable(true);
                            NHB.setClickable(true);
                            MEITY.setClickable(true);
                            PESO.setClickable(true);
                            FEMA.setClickable(true);
                            DAE.setClickable(true);
                            Atomic.setClickable(true);
                            SEBI.setClickable(true);
                            CDSCO.setClickable(true);
                            Drugs.setClickable(true);
                            PSARA.setClickable(true);
                            TRAI.setClickable(true);
                            IRDA.setClickable(true);
                            Food_Safety.setClickable(true);
                            UGC.setClickable(true);
                            DRT.setClickable(true);
                            Bureau.setClickable(true);
                            BIS.setClickable(true);
                            ESOP.setClickable(true);
                            SEZ.setClickable(true);


                        } else {
                            CEA.setTag("selected");
                            CEA.setBackgroundResource(R.drawable.chip_selected);
                            CEA.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            // "CEA" is stored as written.
                            getKeyWord = "CEA";
                            FSSAI.setClickable(false);
                            RBI.setClickable(false);
                            NHB.setClickable(false);
                            MEITY.setClickable(false);
                            PESO.setClickable(false);
                            FEMA.setClickable(false);
                            DAE.setClickable(false);
                            Atomic.setClickable(false);
                            SEBI.setClickable(false);
                            CDSCO.setClickable(false);
                            Drugs.setClickable(false);
                            PSARA.setClickable(false);
                            TRAI.setClickable(false);
                            IRDA.setClickable(false);
                            Food_Safety.setClickable(false);
                            UGC.setClickable(false);
                            DRT.setClickable(false);
                            Bureau.setClickable(false);
                            BIS.setClickable(false);
                            ESOP.setClickable(false);
                            SEZ.setClickable(false);
                        }
                    });

                    //----------------------------------------------------UGC------------------------------------------------------------------

                    UGC.setOnClickListener(clicked -> {
                        // Same toggle for UGC.
                        if (UGC.getTag() != null && UGC.getTag().equals("selected")) {
                            UGC.setTag("unselected");
                            UGC.setBackgroundResource(R.drawable.chip_unselected);
                            UGC.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            FSSAI.setClickable(true);
                            RBI.setClickable(true);
                            NHB.setClickable(true);
                            MEITY.setClickable(true);
                            PESO.setClickable(true);
                            FEMA.setClickable(true);
                            DAE.setClickable(true);
                            Atomic.setClickable(true);
                            SEBI.setClickable(true);
                            CDSCO.setClickable(true);
                            Drugs.setClickable(true);
                            PSARA.setClickable(true);
                            TRAI.setClickable(true);
                            IRDA.setClickable(true);
                            CEA.setClickable(true);
                            Food_Safety.setClickable(true);
                            DRT.setClickable(true);
                            Bureau.setClickable(true);
                            BIS.setClickable(true);
                            ESOP.setClickable(true);
                            SEZ.setClickable(true);


                        } else {
                            UGC.setTag("selected");
                            UGC.setBackgroundResource(R.drawable.chip_selected);
                            UGC.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            // "UGC" is stored as written.
                            getKeyWord = "UGC";
                            FSSAI.setClickable(false);
                            RBI.setClickable(false);
                            NHB.setClickable(false);
                            MEITY.setClickable(false);
                            PESO.setClickable(false);
                            FEMA.setClickable(false);
                            DAE.setClickable(false);
                            Atomic.setClickable(false);
                            SEBI.setClickable(false);
                            CDSCO.setClickable(false);
                            Drugs.setClickable(false);
                            PSARA.setClickable(false);
                            TRAI.setClickable(false);
                            IRDA.setClickable(false);
                            CEA.setClickable(false);
                            Food_Safety.setClickable(false);
                            DRT.setClickable(false);
                            Bureau.setClickable(false);
                            BIS.setClickable(false);
                            ESOP.setClickable(false);
                            SEZ.setClickable(false);
                        }
                    });

                    //----------------------------------------------------DRT------------------------------------------------------------------

                    DRT.setOnClickListener(clicked -> {
                        // Same toggle for DRT.
                        if (DRT.getTag() != null && DRT.getTag().equals("selected")) {
                            DRT.setTag("unselected");
                            DRT.setBackgroundResource(R.drawable.chip_unselected);
                            DRT.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            FSSAI.setClickable(true);
                            RBI.setClickable(true);
                            NHB.setClickable(true);
                            MEITY.setClickable(true);
                            PESO.setClickable(true);
                            FEMA.setClickable(true);
                            DAE.setClickable(true);
                            Atomic.setClickable(true);
                            SEBI.setClickable(true);
                            CDSCO.setClickable(true);
                            Drugs.setClickable(true);
                            PSARA.setClickable(true);
                            TRAI.setClickable(true);
                            IRDA.setClickable(true);
                            CEA.setClickable(true);
                            UGC.setClickable(true);
                            Food_Safety.setClickable(true);
                            Bureau.setClickable(true);
                            BIS.setClickable(true);
                            ESOP.setClickable(true);
                            SEZ.setClickable(true);


                        } else {
                            DRT.setTag("selected");
                            DRT.setBackgroundResource(R.drawable.chip_selected);
                            DRT.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            // "DRT" is stored as written.
                            getKeyWord = "DRT";
                            FSSAI.setClickable(false);
                            RBI.setClickable(false);
                            NHB.setClickable(false);
                            MEITY.setClickable(false);
                            PESO.setClickable(false);
                            FEMA.setClickable(false);
                            DAE.setClickable(false);
                            Atomic.setClickable(false);
                            SEBI.setClickable(false);
                            CDSCO.setClickable(false);
                            Drugs.setClickable(false);
                            PSARA.setClickable(false);
                            TRAI.setClickable(false);
                            IRDA.setClickable(false);
                            CEA.setClickable(false);
                            UGC.setClickable(false);
                            Food_Safety.setClickable(false);
                            Bureau.setClickable(false);
                            BIS.setClickable(false);
                            ESOP.setClickable(false);
                            SEZ.setClickable(false);
                        }
                    });

                    //----------------------------------------------------Bureau of Indian Standards------------------------------------------------------------------

                    Bureau.setOnClickListener(clicked -> {
                        // Bureau and BIS are separate chips with different keywords, and selecting
                        // one blocks the other.
                        if (Bureau.getTag() != null && Bureau.getTag().equals("selected")) {
                            Bureau.setTag("unselected");
                            Bureau.setBackgroundResource(R.drawable.chip_unselected);
                            Bureau.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            FSSAI.setClickable(true);
                            RBI.setClickable(true);
                            NHB.setClickable(true);
                            MEITY.setClickable(true);
                            PESO.setClickable(true);
                            FEMA.setClickable(true);
                            DAE.setClickable(true);
                            Atomic.setClickable(true);
                            SEBI.setClickable(true);
                            CDSCO.setClickable(true);
                            Drugs.setClickable(true);
                            PSARA.setClickable(true);
                            TRAI.setClickable(true);
                            IRDA.setClickable(true);
                            CEA.setClickable(true);
                            UGC.setClickable(true);
                            DRT.setClickable(true);
                            Food_Safety.setClickable(true);
                            BIS.setClickable(true);
                            ESOP.setClickable(true);
                            SEZ.setClickable(true);


                        } else {
                            Bureau.setTag("selected");
                            Bureau.setBackgroundResource(R.drawable.chip_selected);
                            Bureau.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            // "Bureau of Indian Standards" becomes
                            // "Bureau%20of%20Indian%20Standards".
                            getKeyWord = "Bureau of Indian Standards";
                            getKeyWord = getKeyWord.replace(" ","%20");
                            FSSAI.setClickable(false);
                            RBI.setClickable(false);
                            NHB.setClickable(false);
                            MEITY.setClickable(false);
                            PESO.setClickable(false);
                            FEMA.setClickable(false);
                            DAE.setClickable(false);
                            Atomic.setClickable(false);
                            SEBI.setClickable(false);
                            CDSCO.setClickable(false);
                            Drugs.setClickable(false);
                            PSARA.setClickable(false);
                            TRAI.setClickable(false);
                            IRDA.setClickable(false);
                            CEA.setClickable(false);
                            UGC.setClickable(false);
                            DRT.setClickable(false);
                            Food_Safety.setClickable(false);
                            BIS.setClickable(false);
                            ESOP.setClickable(false);
                            SEZ.setClickable(false);
                        }
                    });

                    //----------------------------------------------------BIS------------------------------------------------------------------

                    BIS.setOnClickListener(clicked -> {
                        // Same toggle. Its lists include Bureau and Food_Safety, like every other
                        // Regulatory chip's lists.
                        if (BIS.getTag() != null && BIS.getTag().equals("selected")) {
                            BIS.setTag("unselected");
                            BIS.setBackgroundResource(R.drawable.chip_unselected);
                            BIS.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            FSSAI.setClickable(true);
                            RBI.setClickable(true);
                            NHB.setClickable(true);
                            MEITY.setClickable(true);
                            PESO.setClickable(true);
                            FEMA.setClickable(true);
                            DAE.setClickable(true);
                            Atomic.setClickable(true);
                            SEBI.setClickable(true);
                            CDSCO.setClickable(true);
                            Drugs.setClickable(true);
                            PSARA.setClickable(true);
                            TRAI.setClickable(true);
                            IRDA.setClickable(true);
                            CEA.setClickable(true);
                            UGC.setClickable(true);
                            DRT.setClickable(true);
                            Bureau.setClickable(true);
                            Food_Safety.setClickable(true);
                            ESOP.setClickable(true);
                            SEZ.setClickable(true);


                        } else {
                            BIS.setTag("selected");
                            BIS.setBackgroundResource(R.drawable.chip_selected);
                            BIS.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            // "BIS" is stored as written.
                            getKeyWord = "BIS";
                            FSSAI.setClickable(false);
                            RBI.setClickable(false);
                            NHB.setClickable(false);
                            MEITY.setClickable(false);
                            PESO.setClickable(false);
                            FEMA.setClickable(false);
                            DAE.setClickable(false);
                            Atomic.setClickable(false);
                            SEBI.setClickable(false);
                            CDSCO.setClickable(false);
                            Drugs.setClickable(false);
                            PSARA.setClickable(false);
                            TRAI.setClickable(false);
                            IRDA.setClickable(false);
                            CEA.setClickable(false);
                            UGC.setClickable(false);
                            DRT.setClickable(false);
                            Bureau.setClickable(false);
                            Food_Safety.setClickable(false);
                            ESOP.setClickable(false);
                            SEZ.setClickable(false);
                        }
                    });

                    //----------------------------------------------------ESOP------------------------------------------------------------------

                    ESOP.setOnClickListener(clicked -> {
                        // Same toggle for ESOP.
                        if (ESOP.getTag() != null && ESOP.getTag().equals("selected")) {
                            ESOP.setTag("unselected");
                            ESOP.setBackgroundResource(R.drawable.chip_unselected);
                            ESOP.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            FSSAI.setClickable(true);
                            RBI.setClickable(true);
                            NHB.setClickable(true);
                            MEITY.setClickable(true);
                            PESO.setClickable(true);
                            FEMA.setClickable(true);
                            DAE.setClickable(true);
                            Atomic.setClickable(true);
                            SEBI.setClickable(true);
                            CDSCO.setClickable(true);
                            Drugs.setClickable(true);
                            PSARA.setClickable(true);
                            TRAI.setClickable(true);
                            IRDA.setClickable(true);
                            CEA.setClickable(true);
                            UGC.setClickable(true);
                            DRT.setClickable(true);
                            Bureau.setClickable(true);
                            BIS.setClickable(true);
                            Food_Safety.setClickable(true);
                            SEZ.setClickable(true);


                        } else {
                            ESOP.setTag("selected");
                            ESOP.setBackgroundResource(R.drawable.chip_selected);
                            ESOP.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            // "ESOP" is stored as written.
                            getKeyWord = "ESOP";
                            FSSAI.setClickable(false);
                            RBI.setClickable(false);
                            NHB.setClickable(false);
                            MEITY.setClickable(false);
                            PESO.setClickable(false);
                            FEMA.setClickable(false);
                            DAE.setClickable(false);
                            Atomic.setClickable(false);
                            SEBI.setClickable(false);
                            CDSCO.setClickable(false);
                            Drugs.setClickable(false);
                            PSARA.setClickable(false);
                            TRAI.setClickable(false);
                            IRDA.setClickable(false);
                            CEA.setClickable(false);
                            UGC.setClickable(false);
                            DRT.setClickable(false);
                            Bureau.setClickable(false);
                            BIS.setClickable(false);
                            Food_Safety.setClickable(false);
                            SEZ.setClickable(false);
                        }
                    });

                    //----------------------------------------------------SEZ------------------------------------------------------------------

                    SEZ.setOnClickListener(clicked -> {
                        // The last Regulatory chip. Its lists name the other twenty-one, with
                        // Food_Safety at the end.
                        if (SEZ.getTag() != null && SEZ.getTag().equals("selected")) {
                            SEZ.setTag("unselected");
                            SEZ.setBackgroundResource(R.drawable.chip_unselected);
                            SEZ.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            FSSAI.setClickable(true);
                            RBI.setClickable(true);
                            NHB.setClickable(true);
                            MEITY.setClickable(true);
                            PESO.setClickable(true);
                            FEMA.setClickable(true);
                            DAE.setClickable(true);
                            Atomic.setClickable(true);
                            SEBI.setClickable(true);
                            CDSCO.setClickable(true);
                            Drugs.setClickable(true);
                            PSARA.setClickable(true);
                            TRAI.setClickable(true);
                            IRDA.setClickable(true);
                            CEA.setClickable(true);
                            UGC.setClickable(true);
                            DRT.setClickable(true);
                            Bureau.setClickable(true);
                            BIS.setClickable(true);
                            ESOP.setClickable(true);
                            Food_Safety.setClickable(true);


                        } else {
                            SEZ.setTag("selected");
                            SEZ.setBackgroundResource(R.drawable.chip_selected);
                            SEZ.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            // "SEZ" is stored as written.
                            getKeyWord = "SEZ";
                            FSSAI.setClickable(false);
                            RBI.setClickable(false);
                            NHB.setClickable(false);
                            MEITY.setClickable(false);
                            PESO.setClickable(false);
                            FEMA.setClickable(false);
                            DAE.setClickable(false);
                            Atomic.setClickable(false);
                            SEBI.setClickable(false);
                            CDSCO.setClickable(false);
                            Drugs.setClickable(false);
                            PSARA.setClickable(false);
                            TRAI.setClickable(false);
                            IRDA.setClickable(false);
                            CEA.setClickable(false);
                            UGC.setClickable(false);
                            DRT.setClickable(false);
                            Bureau.setClickable(false);
                            BIS.setClickable(false);
                            ESOP.setClickable(false);
                            Food_Safety.setClickable(false);
                        }
                    });

                    // The view is set before show, so all twenty-two chips appear with their
                    // listeners attached.
                    builder.setView(dialogView);
                    //----------------------------------------------------Alert Dialog Init and Show------------------------------------------------------------------
                    AlertDialog dialog = builder.show();
                    dialog.show();
                    Button btnApply = dialogView.findViewById(R.id.btnApply);
                    btnApply.setOnClickListener(clicked -> {
                        // Clearing first means the Regulatory results replace whatever was shown,
                        // instead of being appended after it.
                        arrayListNewsSection.clear();

                        // The Regulatory dialog applies the same selectedDateTab rules: today for
                        // 2, the previous week for 3, the previous month for 4, and nothing new for
                        // 1.
                        if(selectedDateTab == 2)
                        {
                            Date today = new Date();
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            String todayText = simpleDateFormat.format(today);
                            startDate = todayText;
                            endDate = todayText;
                        }
                        else if (selectedDateTab == 3)
                        {
                            Date today = new Date();

                            Calendar dCal = Calendar.getInstance();
                            dCal.setTime(today);
                            // With Monday first (2) and a Monday today, the offset is -((2 - 2 +
                            // 7) % 7) - 7 = -7. The range starts a week ago today and ends six
                            // days later, yesterday.
                            dCal.add(Calendar.DATE,
                                    -((dCal.get( Calendar.DAY_OF_WEEK) -
                                            dCal.getFirstDayOfWeek() + 7) % 7) - 7);
                            Date dStart = dCal.getTime();
                            dCal.add(Calendar.DATE, 6);
                            Date dEnd = dCal.getTime();

                            startDate = new SimpleDateFormat("yyyy-MM-dd").format(dStart);
                            endDate = new SimpleDateFormat("yyyy-MM-dd").format(dEnd);
                        }
                        else if (selectedDateTab == 4)
                        {
                            Calendar c = Calendar.getInstance();

                            // Same previous-month step as the Last Month tab, giving the first and
                            // last days of the month before the current one.
                            c.set(Calendar.DAY_OF_MONTH, 1);
                            c.add(Calendar.DATE, -1);

                            Date lastMonth = c.getTime();

                            c.set(Calendar.DAY_OF_MONTH, 1);

                            Date firstMonth = c.getTime();

                            startDate = new SimpleDateFormat("yyyy-MM-dd").format(firstMonth);
                            endDate = new SimpleDateFormat("yyyy-MM-dd").format(lastMonth);
                        }

                        // Keyword takes the current getKeyWord, which may be empty.
                        Keyword = getKeyWord;
                        // "Regulatory" has no space and matches the Regulatory tab's value.
                        category = "Regulatory";
                        PageNumber = 1;
                        getallnews();
                        dialog.dismiss();
                    });
                    ImageView imageView = dialogView.findViewById(R.id.btnClose);
                    // The close icon cancels without changing any fetch field.
                    imageView.setOnClickListener(clicked -> dialog.cancel());
                }
                else if (selectedCategoryTab == 5)
                {
                    //---------------------------------------------------------Commercial CLick Event------------------------------------------------------------------
                    //----------------------------------------------------------Alert Dialog Declaration------------------------------------------------------------------
                    //----------------------------------------------------------Alert Dialog Initialization------------------------------------------------------------------
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    //----------------------------------------------------------Layout Inflater Initialization------------------------------------------------------------------
                    View dialogView = getLayoutInflater().inflate(R.layout.lay_news_commercial_filter, null);

                    // The six Commercial chips. Their Clear all view has its own id,
                    // txt_clearAll_Commercial.
                    TextView Essential = dialogView.findViewById(R.id.txt_Essential);
                    TextView Agricultural = dialogView.findViewById(R.id.txt_Agricultural);
                    TextView boilers = dialogView.findViewById(R.id.txt_boilers);
                    TextView Lifts = dialogView.findViewById(R.id.txt_Lifts);
                    TextView Legal_Metrology = dialogView.findViewById(R.id.txt_Legal_Metrology);
                    TextView DVM = dialogView.findViewById(R.id.txt_DVM);
                    TextView txt_clearAll_Commercial = dialogView.findViewById(R.id.txt_clearAll_Commercial);

                    // This returns the six Commercial chips to the unselected look and tag with
                    // clicks enabled, and empties getKeyWord.
                    txt_clearAll_Commercial.setOnClickListener(clicked -> {

                        // Emptying getKeyWord here means Apply will send no keyword unless a chip
                        // is picked again.
                        getKeyWord = "";

                        Essential.setBackgroundResource(R.drawable.chip_unselected);
                        Essential.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        Essential.setClickable(true);
                        Essential.setTag("unselected");

                        Agricultural.setBackgroundResource(R.drawable.chip_unselected);
                        Agricultural.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        Agricultural.setClickable(true);
                        Agricultural.setTag("unselected");

                        boilers.setBackgroundResource(R.drawable.chip_unselected);
                        boilers.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        boilers.setClickable(true);
                        boilers.setTag("unselected");

                        Lifts.setBackgroundResource(R.drawable.chip_unselected);
                        Lifts.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        Lifts.setClickable(true);
                        Lifts.setTag("unselected");

                        Legal_Metrology.setBackgroundResource(R.drawable.chip_unselected);
                        Legal_Metrology.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        Legal_Metrology.setClickable(true);
                        Legal_Metrology.setTag("unselected");

                        DVM.setBackgroundResource(R.drawable.chip_unselected);
                        DVM.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                        DVM.setClickable(true);
                        DVM.setTag("unselected");

                    });

                    //----------------------------------------------------Essential Commodities------------------------------------------------------------------
                    Essential.setOnClickListener(clicked -> {
                        // Same toggle as in the other dialogs. Selecting blocks the other five
                        // Commercial chips.
                        if (Essential.getTag() != null && Essential.getTag().equals("selected")) {
                            Essential.setTag("unselected");
                            Essential.setBackgroundResource(R.drawable.chip_unselected);
                            Essential.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            Agricultural.setClickable(true);
                            boilers.setClickable(true);
                            Lifts.setClickable(true);
                            Legal_Metrology.setClickable(true);
                            DVM.setClickable(true);

                        } else {
                            Essential.setTag("selected");
                            Essential.setBackgroundResource(R.drawable.chip_selected);
                            Essential.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            // "Essential Commodities" becomes "Essential%20Commodities".
                            getKeyWord = "Essential Commodities";
                            getKeyWord = getKeyWord.replace(" ","%20");
                            Agricultural.setClickable(false);
                            boilers.setClickable(false);
                            Lifts.setClickable(false);
                            Legal_Metrology.setClickable(false);
                            DVM.setClickable(false);
                        }
                    });

                    //----------------------------------------------------Agricultural Product------------------------------------------------------------------

                    Agricultural.setOnClickListener(clicked -> {
                        // Deselecting Agricultural reopens the other five chips.
                        if (Agricultural.getTag() != null && Agricultural.getTag().equals("selected")) {
                            Agricultural.setTag("unselected");
                            Agricultural.setBackgroundResource(R.drawable.chip_unselected);
                            Agricultural.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            Essential.setClickable(true);
                            boilers.setClickable(true);
                            Lifts.setClickable(true);
                            Legal_Metrology.setClickable(true);
                            DVM.setClickable(true);

                        } else {
                            Agricultural.setTag("selected");
                            Agricultural.setBackgroundResource(R.drawable.chip_selected);
                            Agricultural.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            // "Agricultural Product" becomes "Agricultural%20Product".
                            getKeyWord = "Agricultural Product";
                            getKeyWord = getKeyWord.replace(" ","%20");
                            Essential.setClickable(false);
                            boilers.setClickable(false);
                            Lifts.setClickable(false);
                            Legal_Metrology.setClickable(false);
                            DVM.setClickable(false);
                        }
                    });

                    //----------------------------------------------------Boilers------------------------------------------------------------------

                    boilers.setOnClickListener(clicked -> {
                        // Same toggle for the boilers chip.
                        if (boilers.getTag() != null && boilers.getTag().equals("selected")) {
                            boilers.setTag("unselected");
                            boilers.setBackgroundResource(R.drawable.chip_unselected);
                            boilers.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            Agricultural.setClickable(true);
                            Essential.setClickable(true);
                            Lifts.setClickable(true);
                            Legal_Metrology.setClickable(true);
                            DVM.setClickable(true);

                        } else {
                            boilers.setTag("selected");
                            boilers.setBackgroundResource(R.drawable.chip_selected);
                            boilers.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            // "boilers" is stored in lower case, exactly as written.
                            getKeyWord = "boilers";
                            Agricultural.setClickable(false);
                            Essential.setClickable(false);
                            Lifts.setClickable(false);
                            Legal_Metrology.setClickable(false);
                            DVM.setClickable(false);
                        }
                    });

                    //----------------------------------------------------Lifts and Escalators------------------------------------------------------------------

                    Lifts.setOnClickListener(clicked -> {
                        // Same toggle for Lifts.
                        if (Lifts.getTag() != null && Lifts.getTag().equals("selected")) {
                            Lifts.setTag("unselected");
                            Lifts.setBackgroundResource(R.drawable.chip_unselected);
                            Lifts.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            Agricultural.setClickable(true);
                            boilers.setClickable(true);
                            Essential.setClickable(true);
                            Legal_Metrology.setClickable(true);
                            DVM.setClickable(true);

                        } else {
                            Lifts.setTag("selected");
                            Lifts.setBackgroundResource(R.drawable.chip_selected);
                            Lifts.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            // "Lifts and Escalators" becomes "Lifts%20and%20Escalators".
                            getKeyWord = "Lifts and Escalators";
                            getKeyWord = getKeyWord.replace(" ","%20");
                            Agricultural.setClickable(false);
                            boilers.setClickable(false);
                            Essential.setClickable(false);
                            Legal_Metrology.setClickable(false);
                            DVM.setClickable(false);
                        }
                    });

                    //----------------------------------------------------Legal Metrology------------------------------------------------------------------
                    Legal_Metrology.setOnClickListener(clicked -> {
                        // Same toggle for Legal_Metrology.
                        if (Legal_Metrology.getTag() != null && Legal_Metrology.getTag().equals("selected")) {
                            Legal_Metrology.setTag("unselected");
                            Legal_Metrology.setBackgroundResource(R.drawable.chip_unselected);
                            Legal_Metrology.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            Agricultural.setClickable(true);
                            boilers.setClickable(true);
                            Lifts.setClickable(true);
                            Essential.setClickable(true);
                            DVM.setClickable(true);

                        } else {
                            Legal_Metrology.setTag("selected");
                            Legal_Metrology.setBackgroundResource(R.drawable.chip_selected);
                            Legal_Metrology.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            // "Legal Metrology" becomes "Legal%20Metrology".
                            getKeyWord = "Legal Metrology";
                            getKeyWord = getKeyWord.replace(" ","%20");
                            Agricultural.setClickable(false);
                            boilers.setClickable(false);
                            Lifts.setClickable(false);
                            Essential.setClickable(false);
                            DVM.setClickable(false);
                        }
                    });

                    //----------------------------------------------------DMV------------------------------------------------------------------

                    DVM.setOnClickListener(clicked -> {
                        // The last Commercial chip. Its lists name the other five, with Essential
                        // at the end.
                        if (DVM.getTag() != null && DVM.getTag().equals("selected")) {
                            DVM.setTag("unselected");
                            DVM.setBackgroundResource(R.drawable.chip_unselected);
                            DVM.setTextColor(ContextCompat.getColor(getContext(),R.color.Black));
                            getKeyWord = "";
                            Agricultural.setClickable(true);
                            boilers.setClickable(true);
                            Lifts.setClickable(true);
                            Legal_Metrology.setClickable(true);
                            Essential.setClickable(true);

                        } else {
                            DVM.setTag("selected");
                            DVM.setBackgroundResource(R.drawable.chip_selected);
                            DVM.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                            // This chip sets getKeyWord to the three letters DMV, with no space
                            // and no replace step.
                            getKeyWord = "DMV";
                            Agricultural.setClickable(false);
                            boilers.setClickable(false);
                            Lifts.setClickable(false);
                            Legal_Metrology.setClickable(false);
                            Essential.setClickable(false);
                        }
                    });

                    // The view is set before show, so the six chips appear with their listeners
                    // attached.
                    builder.setView(dialogView);
                    //----------------------------------------------------Alert Dialog Init and Show------------------------------------------------------------------
                    AlertDialog dialog = builder.show();
                    dialog.show();
                    Button btnApply = dialogView.findViewById(R.id.btnApply);
                    btnApply.setOnClickListener(clicked -> {
                        // Clearing first means the Commercial results replace whatever was shown.
                        arrayListNewsSection.clear();

                        // In the Commercial dialog, Apply also recomputes the range from
                        // selectedDateTab. Tab 1 keeps the current startDate and endDate.
                        if(selectedDateTab == 2)
                        {
                            Date today = new Date();
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            String todayText = simpleDateFormat.format(today);
                            startDate = todayText;
                            endDate = todayText;
                        }
                        else if (selectedDateTab == 3)
                        {
                            Date today = new Date();

                            Calendar dCal = Calendar.getInstance();
                            dCal.setTime(today);
                            // Same previous-week offset as the other dialogs. It depends on
                            // today's weekday and the locale's first day of the week.
                            dCal.add(Calendar.DATE,
                                    -((dCal.get( Calendar.DAY_OF_WEEK) -
                                            dCal.getFirstDayOfWeek() + 7) % 7) - 7);
                            Date dStart = dCal.getTime();
                            dCal.add(Calendar.DATE, 6);
                            Date dEnd = dCal.getTime();

                            startDate = new SimpleDateFormat("yyyy-MM-dd").format(dStart);
                            endDate = new SimpleDateFormat("yyyy-MM-dd").format(dEnd);
                        }
                        else if (selectedDateTab == 4)
                        {
                            Calendar c = Calendar.getInstance();

                            // Same previous-month step as the other dialogs.
                            c.set(Calendar.DAY_OF_MONTH, 1);
                            c.add(Calendar.DATE, -1);

                            Date lastMonth = c.getTime();

                            c.set(Calendar.DAY_OF_MONTH, 1);

                            Date firstMonth = c.getTime();

                            startDate = new SimpleDateFormat("yyyy-MM-dd").format(firstMonth);
                            endDate = new SimpleDateFormat("yyyy-MM-dd").format(lastMonth);
                        }

                        // Keyword takes the current getKeyWord, which may be empty.
                        Keyword = getKeyWord;
                        // "Commercial" has no space and matches the Commercial tab's value.
                        category = "Commercial";
                        PageNumber = 1;
                        getallnews();
                        dialog.dismiss();
                    });
                    ImageView imageView = dialogView.findViewById(R.id.btnClose);
                    // The close icon cancels without changing any fetch field.
                    imageView.setOnClickListener(clicked -> dialog.cancel());
                }
            }
        });

        // This is the first load: page 1, selectedDateTab 1, and Keyword and category still empty.
        getallnews();

        // getallnews has only queued the first request. The list fills when the response arrives,
        // after this method has returned the view.
        return view;
    }

    /**
     * Looks up the category tab views and attaches one handler per tab, plus the paging scroll
     * listener. Each tab handler records selectedCategoryTab, highlights its icon and label, and
     * sets the filter button's visibility. It then clears the filters and the results and fetches
     * page 1 with its category and the range for selectedDateTab.
     */
    private void Initialization(View view) {



        LLCommercial = view.findViewById(R.id.LLCommercial);
        LLCorporate = view.findViewById(R.id.LLCorporate);
        LLEHS = view.findViewById(R.id.LLEHS);
        LLFinance = view.findViewById(R.id.LLFinance);
        LLHR = view.findViewById(R.id.LLHR);
        LLRegulatory = view.findViewById(R.id.LLRegulatory);
        imgViewEHS = view.findViewById(R.id.imgViewEHS);
        imgViewRegulatory = view.findViewById(R.id.imgViewRegulatory);
        imgViewHR = view.findViewById(R.id.imgViewHR);
        imgViewCommercial = view.findViewById(R.id.imgViewCommercial);
        imgViewCorporate = view.findViewById(R.id.imgViewCorporate);
        imgViewFinance = view.findViewById(R.id.imgViewFinance);
        btnHR = view.findViewById(R.id.btnHR);
        btnEHS = view.findViewById(R.id.btnEHS);
        // The field btnFinance is bound to the id btnFinances, one letter longer than the field
        // name.
        btnFinance = view.findViewById(R.id.btnFinances);
        btnRegulatory = view.findViewById(R.id.btnRegulatory);
        btnCorporate = view.findViewById(R.id.btnCorporate);
        btnCommercial = view.findViewById(R.id.btnCommercial);



        // HR tab: sets selectedCategoryTab to 0, so the filter button opens the HR dialog, and
        // then reloads with category Human%20Resource.
        LLHR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedCategoryTab = 0;
                // Each tab handler rewrites all six icons and uses the _sel drawable for its own
                // tab only, so no earlier highlight stays.
                imgViewCommercial.setImageResource(R.drawable.com);
                imgViewEHS.setImageResource(R.drawable.ehs);
                imgViewRegulatory.setImageResource(R.drawable.reg);
                imgViewHR.setImageResource(R.drawable.hr_sel);
                imgViewCorporate.setImageResource(R.drawable.corp);
                imgViewFinance.setImageResource(R.drawable.fin);
                btnHR.setBackground(null);
                btnEHS.setBackground(null);
                btnFinance.setBackground(null);
                btnRegulatory.setBackground(null);
                btnCorporate.setBackground(null);
                btnCommercial.setBackground(null);
                btnHR.setTextColor(getResources().getColor(R.color.orange_pumpkin));
                btnEHS.setTextColor(getResources().getColor(R.color.Black));
                btnFinance.setTextColor(getResources().getColor(R.color.Black));
                btnRegulatory.setTextColor(getResources().getColor(R.color.Black));
                btnCorporate.setTextColor(getResources().getColor(R.color.Black));
                btnCommercial.setTextColor(getResources().getColor(R.color.Black));
                // Shows the filter button again, in case the Corporate tab had hidden it.
                floatingFilterButton.setVisibility(View.VISIBLE);
                // Every branch clears the list and resets PageNumber to 1 before getallnews, so a
                // new category or range starts from the first page instead of adding to the
                // previous results. The selectedDateTab 1 branch leaves startDate and endDate as
                // they were.
                if (selectedDateTab == 1) {

                    // getClearData empties startDate and endDate as well as Keyword, so with tab 1
                    // the request goes out with empty dates. It also drops any keyword chosen in a
                    // dialog: switching category always starts without one.
                    getClearData();

                    arrayListNewsSection.clear();
                    // "Human Resource" becomes "Human%20Resource". It is set after getClearData,
                    // which would otherwise empty it again.
                    category = "Human Resource";
                    category = category.replace(" ", "%20");
                    PageNumber = 1;
                    getallnews();
                } else if (selectedDateTab == 2) {

                    getClearData();

                    // For tab 2 the range is one day, today in the device's time zone, in
                    // yyyy-MM-dd form.
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    Date today = new Date();
                    String dateToStr = df.format(today);

                    arrayListNewsSection.clear();
                    startDate = dateToStr;
                    endDate = dateToStr;

                    category = "Human Resource";
                    category = category.replace(" ", "%20");

                    PageNumber = 1;
                    getallnews();

                } else if (selectedDateTab == 3) {

                    getClearData();

                    Date today = new Date();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(today);
                    // delta is minus the number of days since the first day of the current week: 0
                    // on that first day and -6 on the last. With Monday first, a Monday gives
                    // delta 0, and delta - 7 = -7 is the Monday one week earlier.
                    int delta = -((calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + 7) % 7);
                    // first day of the previous week
                    calendar.add(Calendar.DAY_OF_MONTH, delta - 7);
                    Date firstDayOfLastWeek = calendar.getTime();
                    // Six days on gives the last day of that same week. In a Sunday-first locale
                    // (1) the same Wednesday gives delta -3, so the range runs Sunday to Saturday.
                    calendar.add(Calendar.DAY_OF_MONTH, 6);
                    Date lastDayOfLastWeek = calendar.getTime();

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String dateBeforeString = sdf.format(firstDayOfLastWeek);
                    String dateAfterString = sdf.format(lastDayOfLastWeek);

                    arrayListNewsSection.clear();
                    startDate = dateBeforeString;
                    endDate = dateAfterString;

                    category = "Human Resource";
                    category = category.replace(" ", "%20");

                    PageNumber = 1;
                    getallnews();

                } else if (selectedDateTab == 4) {

                    getClearData();

                    // last day, then first day, of the previous month
                    Calendar calendar = Calendar.getInstance();
                    // Starting from day 1 means the current day number never matters. From day 31
                    // of a month the result is still the previous month.
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                    Date lastDayOfLastMonth = calendar.getTime();

                    // Back to day 1 of that same previous month. firstDayOfLastMonth now holds the
                    // first day and lastDayOfLastMonth the last day, so startDate gets the 1st and
                    // endDate the last day; from any day in March this gives the 1st to the last
                    // day of February.
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    Date firstDayOfLastMonth = calendar.getTime();

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String dateBeforeString = sdf.format(firstDayOfLastMonth);
                    String dateAfterString = sdf.format(lastDayOfLastMonth);

                    arrayListNewsSection.clear();
                    startDate = dateBeforeString;
                    endDate = dateAfterString;

                    category = "Human Resource";
                    category = category.replace(" ", "%20");

                    PageNumber = 1;
                    getallnews();
                }
            }

        });

        // Same steps as the HR handler, with selectedCategoryTab = 1 and category "EHS". That name
        // has no space, so no encoding is applied.
        LLEHS.setOnClickListener(new View.OnClickListener() {
            // EHS tab: sets selectedCategoryTab to 1, so the filter button opens the EHS dialog.
            @Override
            public void onClick(View view) {
                selectedCategoryTab = 1;
                imgViewCommercial.setImageResource(R.drawable.com);
                imgViewEHS.setImageResource(R.drawable.ehs_sel);
                imgViewRegulatory.setImageResource(R.drawable.reg);
                imgViewHR.setImageResource(R.drawable.hr);
                imgViewCorporate.setImageResource(R.drawable.corp);
                imgViewFinance.setImageResource(R.drawable.fin);
                btnHR.setBackground(null);
                btnEHS.setBackground(null);
                btnFinance.setBackground(null);
                btnRegulatory.setBackground(null);
                btnCorporate.setBackground(null);
                btnCommercial.setBackground(null);
                btnHR.setTextColor(getResources().getColor(R.color.Black));
                btnEHS.setTextColor(getResources().getColor(R.color.orange_pumpkin));
                btnFinance.setTextColor(getResources().getColor(R.color.Black));
                btnRegulatory.setTextColor(getResources().getColor(R.color.Black));
                btnCorporate.setTextColor(getResources().getColor(R.color.Black));
                btnCommercial.setTextColor(getResources().getColor(R.color.Black));
                floatingFilterButton.setVisibility(View.VISIBLE);
                // Each date branch calls getClearData, empties the list, writes the range for its
                // tab and sets category to EHS before fetching page 1.
                if (selectedDateTab == 1) {
                    getClearData();

                    arrayListNewsSection.clear();
                    category = "EHS";
                    PageNumber = 1;
                    getallnews();
                } else if (selectedDateTab == 2) {

                    getClearData();

                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    Date today = new Date();
                    String dateToStr = df.format(today);

                    arrayListNewsSection.clear();
                    startDate = dateToStr;
                    endDate = dateToStr;

                    category = "EHS";
                    PageNumber = 1;
                    getallnews();

                } else if (selectedDateTab == 3) {

                    getClearData();

                    Date today = new Date();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(today);
                    int delta = -((calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + 7) % 7);
                    // first day of the previous week
                    calendar.add(Calendar.DAY_OF_MONTH, delta - 7);
                    Date firstDayOfLastWeek = calendar.getTime();
                    calendar.add(Calendar.DAY_OF_MONTH, 6);
                    Date lastDayOfLastWeek = calendar.getTime();

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String dateBeforeString = sdf.format(firstDayOfLastWeek);
                    String dateAfterString = sdf.format(lastDayOfLastWeek);

                    arrayListNewsSection.clear();
                    startDate = dateBeforeString;
                    endDate = dateAfterString;

                    category = "EHS";
                    PageNumber = 1;
                    getallnews();

                } else if (selectedDateTab == 4) {

                    getClearData();

                    // last day, then first day, of the previous month
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                    Date lastDayOfLastMonth = calendar.getTime();

                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    Date firstDayOfLastMonth = calendar.getTime();

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String dateBeforeString = sdf.format(firstDayOfLastMonth);
                    String dateAfterString = sdf.format(lastDayOfLastMonth);

                    arrayListNewsSection.clear();
                    startDate = dateBeforeString;
                    endDate = dateAfterString;

                    category = "EHS";
                    PageNumber = 1;
                    getallnews();
                }
            }
        });

        // Finance tab: sets selectedCategoryTab to 2 and reloads with category Finance and the
        // range for selectedDateTab.
        LLFinance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedCategoryTab = 2;
                imgViewCommercial.setImageResource(R.drawable.com);
                imgViewEHS.setImageResource(R.drawable.ehs);
                imgViewRegulatory.setImageResource(R.drawable.reg);
                imgViewHR.setImageResource(R.drawable.hr);
                imgViewCorporate.setImageResource(R.drawable.corp);
                imgViewFinance.setImageResource(R.drawable.fin_sel);
                btnHR.setBackground(null);
                btnEHS.setBackground(null);
                btnFinance.setBackground(null);
                btnRegulatory.setBackground(null);
                btnCorporate.setBackground(null);
                btnCommercial.setBackground(null);
                btnHR.setTextColor(getResources().getColor(R.color.Black));
                btnEHS.setTextColor(getResources().getColor(R.color.Black));
                btnFinance.setTextColor(getResources().getColor(R.color.orange_pumpkin));
                btnRegulatory.setTextColor(getResources().getColor(R.color.Black));
                btnCorporate.setTextColor(getResources().getColor(R.color.Black));
                btnCommercial.setTextColor(getResources().getColor(R.color.Black));
                floatingFilterButton.setVisibility(View.VISIBLE);
                if (selectedDateTab == 1) {

                    getClearData();

                    arrayListNewsSection.clear();
                    category = "Finance";
                    PageNumber = 1;
                    getallnews();
                } else if (selectedDateTab == 2) {

                    getClearData();

                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    Date today = new Date();
                    String dateToStr = df.format(today);

                    arrayListNewsSection.clear();
                    startDate = dateToStr;
                    endDate = dateToStr;

                    category = "Finance";
                    PageNumber = 1;
                    getallnews();

                } else if (selectedDateTab == 3) {

                    getClearData();

                    Date today = new Date();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(today);
                    // With Sunday first (1) on a Saturday (7), delta = -((7 - 1 + 7) % 7) = -6.
                    // Adding delta - 7 = -13 reaches the Sunday that opened the previous week, and
                    // +6 gives the Saturday one week before today.
                    int delta = -((calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + 7) % 7);
                    // first day of the previous week
                    calendar.add(Calendar.DAY_OF_MONTH, delta - 7);
                    Date firstDayOfLastWeek = calendar.getTime();
                    calendar.add(Calendar.DAY_OF_MONTH, 6);
                    Date lastDayOfLastWeek = calendar.getTime();

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String dateBeforeString = sdf.format(firstDayOfLastWeek);
                    String dateAfterString = sdf.format(lastDayOfLastWeek);

                    arrayListNewsSection.clear();
                    startDate = dateBeforeString;
                    endDate = dateAfterString;

                    category = "Finance";
                    PageNumber = 1;
                    getallnews();

                } else if (selectedDateTab == 4) {

                    getClearData();

                    // last day, then first day, of the previous month
                    Calendar calendar = Calendar.getInstance();
                    // The last day of the previous month is found first, then day 1 of that same
                    // month. Both formatted values fall inside the previous month.
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                    Date lastDayOfLastMonth = calendar.getTime();

                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    Date firstDayOfLastMonth = calendar.getTime();

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String dateBeforeString = sdf.format(firstDayOfLastMonth);
                    String dateAfterString = sdf.format(lastDayOfLastMonth);

                    arrayListNewsSection.clear();
                    startDate = dateBeforeString;
                    endDate = dateAfterString;

                    category = "Finance";
                    PageNumber = 1;
                    getallnews();
                }

            }
        });

        // Regulatory tab: sets selectedCategoryTab to 3 and reloads with category Regulatory.
        LLRegulatory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedCategoryTab = 3;
                imgViewCommercial.setImageResource(R.drawable.com);
                imgViewEHS.setImageResource(R.drawable.ehs);
                imgViewRegulatory.setImageResource(R.drawable.reg_sel);
                imgViewHR.setImageResource(R.drawable.hr);
                imgViewCorporate.setImageResource(R.drawable.corp);
                imgViewFinance.setImageResource(R.drawable.fin);
                btnHR.setBackground(null);
                btnEHS.setBackground(null);
                btnFinance.setBackground(null);
                btnRegulatory.setBackground(null);
                btnCorporate.setBackground(null);
                btnCommercial.setBackground(null);
                btnHR.setTextColor(getResources().getColor(R.color.Black));
                btnEHS.setTextColor(getResources().getColor(R.color.Black));
                btnFinance.setTextColor(getResources().getColor(R.color.Black));
                btnRegulatory.setTextColor(getResources().getColor(R.color.orange_pumpkin));
                btnCorporate.setTextColor(getResources().getColor(R.color.Black));
                btnCommercial.setTextColor(getResources().getColor(R.color.Black));
                floatingFilterButton.setVisibility(View.VISIBLE);
                if (selectedDateTab == 1) {

                    getClearData();

                    arrayListNewsSection.clear();
                    // With tab 1 the request carries category Regulatory and nothing else, because
                    // getClearData has emptied keyword and dates.
                    category = "Regulatory";
                    PageNumber = 1;
                    getallnews();
                } else if (selectedDateTab == 2) {

                    getClearData();

                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    Date today = new Date();
                    String dateToStr = df.format(today);

                    arrayListNewsSection.clear();
                    startDate = dateToStr;
                    endDate = dateToStr;

                    category = "Regulatory";
                    PageNumber = 1;
                    getallnews();

                } else if (selectedDateTab == 3) {

                    getClearData();

                    Date today = new Date();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(today);
                    int delta = -((calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + 7) % 7);
                    // first day of the previous week
                    calendar.add(Calendar.DAY_OF_MONTH, delta - 7);
                    Date firstDayOfLastWeek = calendar.getTime();
                    calendar.add(Calendar.DAY_OF_MONTH, 6);
                    Date lastDayOfLastWeek = calendar.getTime();

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String dateBeforeString = sdf.format(firstDayOfLastWeek);
                    String dateAfterString = sdf.format(lastDayOfLastWeek);

                    arrayListNewsSection.clear();
                    startDate = dateBeforeString;
                    endDate = dateAfterString;

                    category = "Regulatory";
                    PageNumber = 1;
                    getallnews();

                } else if (selectedDateTab == 4) {

                    getClearData();

                    // last day, then first day, of the previous month
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                    Date lastDayOfLastMonth = calendar.getTime();

                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    Date firstDayOfLastMonth = calendar.getTime();

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String dateBeforeString = sdf.format(firstDayOfLastMonth);
                    String dateAfterString = sdf.format(lastDayOfLastMonth);

                    arrayListNewsSection.clear();
                    startDate = dateBeforeString;
                    endDate = dateAfterString;

                    category = "Regulatory";
                    PageNumber = 1;
                    getallnews();
                }

            }
        });

        // Corporate tab: sets selectedCategoryTab to 4. The filter dialog has no branch for that
        // value, and the button is hidden below.
        LLCorporate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedCategoryTab = 4;
                imgViewCommercial.setImageResource(R.drawable.com);
                imgViewEHS.setImageResource(R.drawable.ehs);
                imgViewRegulatory.setImageResource(R.drawable.reg);
                imgViewHR.setImageResource(R.drawable.hr);
                imgViewCorporate.setImageResource(R.drawable.corp_sel);
                imgViewFinance.setImageResource(R.drawable.fin);
                btnHR.setBackground(null);
                btnEHS.setBackground(null);
                btnFinance.setBackground(null);
                btnRegulatory.setBackground(null);
                btnCorporate.setBackground(null);
                btnCommercial.setBackground(null);
                btnHR.setTextColor(getResources().getColor(R.color.Black));
                btnEHS.setTextColor(getResources().getColor(R.color.Black));
                btnFinance.setTextColor(getResources().getColor(R.color.Black));
                btnRegulatory.setTextColor(getResources().getColor(R.color.Black));
                btnCorporate.setTextColor(getResources().getColor(R.color.orange_pumpkin));
                btnCommercial.setTextColor(getResources().getColor(R.color.Black));
                // Corporate is the only tab that hides the filter button, and the other five show
                // it again. selectedDateTab is not reset here, so the last chosen range still
                // applies to Corporate.
                floatingFilterButton.setVisibility(View.GONE);
                if (selectedDateTab == 1) {

                    getClearData();

                    arrayListNewsSection.clear();
                    // With tab 1 the request carries category Corporate only.
                    category = "Corporate";
                    PageNumber = 1;
                    getallnews();
                } else if (selectedDateTab == 2) {

                    getClearData();

                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    Date today = new Date();
                    String dateToStr = df.format(today);

                    arrayListNewsSection.clear();
                    startDate = dateToStr;
                    endDate = dateToStr;

                    category = "Corporate";
                    PageNumber = 1;
                    getallnews();

                } else if (selectedDateTab == 3) {

                    getClearData();

                    Date today = new Date();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(today);
                    int delta = -((calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + 7) % 7);
                    // first day of the previous week
                    calendar.add(Calendar.DAY_OF_MONTH, delta - 7);
                    Date firstDayOfLastWeek = calendar.getTime();
                    calendar.add(Calendar.DAY_OF_MONTH, 6);
                    Date lastDayOfLastWeek = calendar.getTime();

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String dateBeforeString = sdf.format(firstDayOfLastWeek);
                    String dateAfterString = sdf.format(lastDayOfLastWeek);

                    arrayListNewsSection.clear();
                    startDate = dateBeforeString;
                    endDate = dateAfterString;

                    category = "Corporate";
                    PageNumber = 1;
                    getallnews();

                } else if (selectedDateTab == 4) {

                    getClearData();

                    // last day, then first day, of the previous month
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                    Date lastDayOfLastMonth = calendar.getTime();

                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    Date firstDayOfLastMonth = calendar.getTime();

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String dateBeforeString = sdf.format(firstDayOfLastMonth);
                    String dateAfterString = sdf.format(lastDayOfLastMonth);

                    arrayListNewsSection.clear();
                    startDate = dateBeforeString;
                    endDate = dateAfterString;

                    category = "Corporate";
                    PageNumber = 1;
                    getallnews();
                }

            }
        });

        // Commercial tab: sets selectedCategoryTab to 5, so the filter button opens the Commercial
        // dialog.
        LLCommercial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedCategoryTab = 5;
                imgViewCommercial.setImageResource(R.drawable.com_sel);
                imgViewEHS.setImageResource(R.drawable.ehs);
                imgViewRegulatory.setImageResource(R.drawable.reg);
                imgViewHR.setImageResource(R.drawable.hr);
                imgViewCorporate.setImageResource(R.drawable.corp);
                imgViewFinance.setImageResource(R.drawable.fin);
                btnHR.setBackground(null);
                btnEHS.setBackground(null);
                btnFinance.setBackground(null);
                btnRegulatory.setBackground(null);
                btnCorporate.setBackground(null);
                btnCommercial.setBackground(null);
                btnHR.setTextColor(getResources().getColor(R.color.Black));
                btnEHS.setTextColor(getResources().getColor(R.color.Black));
                btnFinance.setTextColor(getResources().getColor(R.color.Black));
                btnRegulatory.setTextColor(getResources().getColor(R.color.Black));
                btnCorporate.setTextColor(getResources().getColor(R.color.Black));
                btnCommercial.setTextColor(getResources().getColor(R.color.orange_pumpkin));
                floatingFilterButton.setVisibility(View.VISIBLE);
                if (selectedDateTab == 1) {
                    getClearData();

                    arrayListNewsSection.clear();
                    // With tab 1 the request carries category Commercial only.
                    category = "Commercial";
                    PageNumber = 1;
                    getallnews();
                } else if (selectedDateTab == 2) {
                    getClearData();

                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    Date today = new Date();
                    String dateToStr = df.format(today);

                    arrayListNewsSection.clear();
                    startDate = dateToStr;
                    endDate = dateToStr;

                    category = "Commercial";
                    PageNumber = 1;
                    getallnews();

                } else if (selectedDateTab == 3) {
                    getClearData();

                    Date today = new Date();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(today);
                    int delta = -((calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + 7) % 7);
                    // first day of the previous week
                    calendar.add(Calendar.DAY_OF_MONTH, delta - 7);
                    Date firstDayOfLastWeek = calendar.getTime();
                    calendar.add(Calendar.DAY_OF_MONTH, 6);
                    Date lastDayOfLastWeek = calendar.getTime();

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String dateBeforeString = sdf.format(firstDayOfLastWeek);
                    String dateAfterString = sdf.format(lastDayOfLastWeek);

                    arrayListNewsSection.clear();
                    startDate = dateBeforeString;
                    endDate = dateAfterString;

                    category = "Commercial";
                    PageNumber = 1;
                    getallnews();

                } else if (selectedDateTab == 4) {
                    getClearData();

                    // last day, then first day, of the previous month
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                    Date lastDayOfLastMonth = calendar.getTime();

                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    Date firstDayOfLastMonth = calendar.getTime();

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String dateBeforeString = sdf.format(firstDayOfLastMonth);
                    String dateAfterString = sdf.format(lastDayOfLastMonth);

                    arrayListNewsSection.clear();
                    startDate = dateBeforeString;
                    endDate = dateAfterString;

                    category = "Commercial";
                    PageNumber = 1;
                    getallnews();
                }

            }
        });

        // Paging is triggered from onScrollStateChanged, which fires when the scroll state changes
        // (a drag starts, the list settles or stops), not for every scrolled pixel.
        recyclerViewNewsSection.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // All three conditions must hold: no request in flight, the last response was not
                // empty, and the last item is fully on screen. PageNumber is raised only then, so
                // no page number is skipped while a request is pending.
                if (!isLoading && !isLastPage && isLastItemDisplaying(recyclerViewNewsSection)) {
                    // Pages are 1-based. A tab tap or Apply resets this to 1, and each trigger
                    // here moves on by one page.
                    PageNumber = PageNumber + 1;
                    getallnews();
                }

            }
        });

    }

    // Resets all search filters
    private void getClearData() {

        // Empties the four fields that getallnews sends as filters. It leaves getKeyWord,
        // selectedCategoryTab, selectedDateTab and PageNumber alone, so callers reset PageNumber
        // and clear the list themselves.
        Keyword = "";
        category = "";
        startDate = "";
        endDate = "";
    }

    /**
     * Sends one GET for page PageNumber with the current Keyword, category and dates, and appends
     * the returned items to arrayListNewsSection without clearing it. Callers that want a fresh
     * list clear it first. Pending requests are not cancelled, so a tab tap during a page load
     * lets both responses append.
     */
    public void getallnews() {
        // The shimmer animation restarts on every call, including page loads while scrolling.
        shimmerFrameLayout.startShimmer();
        isLoading = true;
        // A call for page 1 marks a new filter, so isLastPage is reset and scrolling can page
        // again. Later pages keep its value.
        if (PageNumber == 1) isLastPage = false;

        // For page 2 with Keyword EPF, category Finance and dates set, the query is
        // ?page=2&keyword[0]=EPF&category[0]=Finance&startdate=…&enddate=…. Values are joined
        // without further encoding, so spaces reach the URL only as the %20 already stored in the
        // keywords and category.
        url = DalmeviaConstants.NewsUrl + "/newscms/api/v1/news?page=" + PageNumber +
                "&keyword[0]=" + Keyword + "&category[0]="
                + category + "&startdate=" + startDate +
                "&enddate=" + endDate;

        // With a null body this is a GET. Volley parses the reply as a JSON object before
        // onResponse, and a reply that is not a JSON object goes to onErrorResponse instead.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url,
                null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // The items sit two levels deep: the top object's data member holds an
                            // object whose own data member is the array. If a level is missing, a
                            // JSONException is thrown and nothing is appended.
                            JSONArray newsArray = response.getJSONObject("data").getJSONArray("data");

                            for (int i = 0; i < newsArray.length(); i++) {
                                JSONObject jsonObject = newsArray.getJSONObject(i);

                                // A new NewsSection is made for each item. The field newsSection
                                // serves as the loop variable and ends up pointing at the last
                                // item appended.
                                newsSection = new NewsSection();
                                newsSection.setTitle(jsonObject.getString("title"));
                                newsSection.setContent(jsonObject.getString("content"));
                                newsSection.setPublished_at(jsonObject.getString("published_at"));
                                newsSection.setNews_url(jsonObject.getString("news_url"));
                                newsSection.setImage_url(jsonObject.getString("image_url"));
                                newsSection.setSite_full(jsonObject.getString("site_full"));
                                newsSection.setSite(jsonObject.getString("site"));
                                // Each item's name member is stored with setSlug.
                                newsSection.setSlug(jsonObject.getString("name"));
                                arrayListNewsSection.add(newsSection);
                            }
                            // Only an empty array marks the last page. A short page does not, so
                            // one more request is made before paging stops.
                            if (newsArray.length() == 0) isLastPage = true;


                        } catch (JSONException jsonException) {
                            // A JSONException stops the loop at the first bad item. Items parsed
                            // before it stay in the list, and isLastPage is not set, so the next
                            // scroll trigger asks for the next page.
                            jsonException.printStackTrace();
                        }
                        // isLoading is cleared whether parsing worked or not, so one bad response
                        // does not stop paging for good.
                        isLoading = false;

                        shimmerFrameLayout.stopShimmer();
                        shimmerFrameLayout.setVisibility(View.GONE);
                        // The adapter is notified once, after all items of the page have been
                        // added.
                        adapterNewsSection.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or parse error, isLoading is cleared but PageNumber keeps its
                // raised value and isLastPage is unchanged. The next trigger therefore asks for
                // the page after the one that failed. The adapter is not notified on this path.
                isLoading = false;

                shimmerFrameLayout.stopShimmer();
                shimmerFrameLayout.setVisibility(View.GONE);


            }
        });
        // Timeout of 20000 ms, 0 retries and the default backoff multiplier: a request that times
        // out goes to onErrorResponse once, without being sent again.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The queue is created on first use and then reused. onDestroy stops it and sets it to
        // null, so a later call would build a new one.
        if (mRequestQueue == null) mRequestQueue = Volley.newRequestQueue(getContext());
        // add only queues the request. Volley delivers the callbacks on the main thread later by
        // default, so they run on the same thread as the click listeners.
        mRequestQueue.add(jsonObjectRequest);

    }

    /**
     * Restarts the placeholder animation when the fragment returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        shimmerFrameLayout.startShimmer();
    }


    /**
     * Stops the placeholder animation before the fragment leaves the foreground.
     */
    @Override
    public void onPause() {
        shimmerFrameLayout.stopShimmer();
        super.onPause();
    }

    /**
     * Stops the queue's dispatchers and drops the reference when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if (mRequestQueue != null) {
            mRequestQueue.stop();
            mRequestQueue = null;
        }
        super.onDestroy();
    }

    /**
     * Called through OnNewItemClick with a list position. The position indexes
     * arrayListNewsSection, so it must be below the list's size at the time of the tap.
     */
    @Override
    public void onNewItemClick(int position) {

        // newsSection is overwritten with the tapped item. The extras below read the list again at
        // the same position.
        newsSection = arrayListNewsSection.get(position);

        Intent intent = new Intent(getContext(), FullNewsDetailActivity.class);
        // Four extras go to FullNewsDetailActivity: buttonClick with 1, readFullStory with the
        // item's news_url, Intent with the text News, and domain with the item's site.
        intent.putExtra("buttonClick", 1);
        intent.putExtra("readFullStory", arrayListNewsSection.get(position).getNews_url());
        intent.putExtra("Intent", "News");
        intent.putExtra("domain", arrayListNewsSection.get(position).getSite());

        // startActivity goes through the fragment, which needs the fragment to be attached when
        // the tap arrives.
        startActivity(intent);
    }


    /**
     * Returns true only when the adapter has items and the last completely visible position is the
     * adapter's final index. A last row that is only partly on screen does not count.
     */
    private boolean isLastItemDisplaying(RecyclerView recyclerView) {
        if (recyclerView.getAdapter().getItemCount() != 0) {
            // The cast relies on the LinearLayoutManager set in onCreateView.
            int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
            // findLastCompletelyVisibleItemPosition returns NO_POSITION when no item is fully
            // visible. The check then fails and no page is requested.
            if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1)
                return true;
        }
        // Also reached for an empty adapter, so an empty list never triggers a page load from
        // scrolling.
        return false;
    }
}
