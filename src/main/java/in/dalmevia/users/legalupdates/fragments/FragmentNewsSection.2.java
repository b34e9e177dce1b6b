package in.dalmevia.users.legalupdates.fragments;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.interfaces.OnNewItemClick;
import in.dalmevia.users.legalupdates.modelsclasses.NewsSection;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Shows news for one category tab at a time, optionally limited to a date range chosen by flag.
 * More pages load as the list is scrolled to its end.
 */
public class FragmentNewsSection extends Fragment implements OnNewItemClick {

    TextView btnHR, btnEHS, btnFinance, btnRegulatory, btnCorporate, btnCommercial;
    FloatingActionButton floatingFilterButton;



    /**
     * Index of the selected tab, as set by the handlers below: 0 HR, 1 EHS, 2 Finance, 3
     * Regulatory, 4 Corporate, 5 Commercial. The default 0 matches HR.
     */
    int Click = 0;
    /**
     * Both hold yyyy-MM-dd strings once a dated filter has run; until then they stay empty.
     */
    String startDate = "", endDate = "";
    /**
     * Date filter used by every tab handler: 1 sets no range here, 2 is today only, 3 is the
     * previous week and 4 is the previous month. Any other value makes a tab tap update only the
     * highlighting, with no fetch.
     */
    int flag = 1;

    /**
     * Binds the tab views and installs the tab and paging listeners. recyclerViewNewsSection must
     * already be set when this runs, since the scroll listener is added to it at the end.
     * floatingFilterButton and arrayListNewsSection must be set before the first tab tap, since
     * every handler uses both.
     */
    private void Initialization(View view) {



        LLCommercial = (LinearLayout) view.findViewById(R.id.LLCommercial);
        LLCorporate = (LinearLayout) view.findViewById(R.id.LLCorporate);
        LLEHS = (LinearLayout) view.findViewById(R.id.LLEHS);
        LLFinance = (LinearLayout) view.findViewById(R.id.LLFinance);
        LLHR = (LinearLayout) view.findViewById(R.id.LLHR);
        LLRegulatory = (LinearLayout) view.findViewById(R.id.LLRegulatory);
        imgViewEHS = (ImageView) view.findViewById(R.id.imgViewEHS);
        imgViewRegulatory = (ImageView) view.findViewById(R.id.imgViewRegulatory);
        imgViewHR = (ImageView) view.findViewById(R.id.imgViewHR);
        imgViewCommercial = (ImageView) view.findViewById(R.id.imgViewCommercial);
        imgViewCorporate = (ImageView) view.findViewById(R.id.imgViewCorporate);
        imgViewFinance = (ImageView) view.findViewById(R.id.imgViewFinance);
        btnHR = (TextView) view.findViewById(R.id.btnHR);
        btnEHS = (TextView) view.findViewById(R.id.btnEHS);
        btnFinance = (TextView) view.findViewById(R.id.btnFinances);
        btnRegulatory = (TextView) view.findViewById(R.id.btnRegulatory);
        btnCorporate = (TextView) view.findViewById(R.id.btnCorporate);
        btnCommercial = (TextView) view.findViewById(R.id.btnCommercial);



        // Each tab handler resets all six icons, backgrounds and text colors before marking its
        // own. Exactly one tab then shows as selected, whatever was selected before.
        LLHR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Click = 0;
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
                floatingFilterButton.setVisibility(View.VISIBLE);
                // Every branch clears the list and resets PageNumber to 1 before getallnews, so a
                // new category or range starts from the first page instead of adding to the
                // previous results. The flag 1 branch leaves startDate and endDate as they were.
                if (flag == 1) {

                    getClearData();

                    arrayListNewsSection.clear();
                    category = "Human Resource";
                    // Only this category contains a space. It is percent-encoded by hand, so
                    // category holds the already encoded form, and any new multi-word category
                    // needs the same replacement.
                    category = category.replace(" ", "%20");
                    PageNumber = 1;
                    getallnews();
                } else if (flag == 2) {

                    getClearData();

                    // Formatted in the device's default time zone, so "today" is the local
                    // calendar day; start and end are the same day.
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

                } else if (flag == 3) {

                    getClearData();

                    Date today = new Date();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(today);
                    // Days back to the start of the current week, using the locale's first day of
                    // week. With Monday first (2) and today a Wednesday (4), delta is -2, and
                    // adding delta - 7 = -9 days lands on last week's Monday. If today is the
                    // first day of the week, delta is 0 and the range is still the whole week
                    // before.
                    int delta = -calendar.get(Calendar.DAY_OF_WEEK) + calendar.getFirstDayOfWeek();
                    // first day of the previous week
                    calendar.add(Calendar.DAY_OF_MONTH, delta - 7);
                    Date monday = calendar.getTime();
                    // Six days on gives the last day of that same week. In a Sunday-first locale
                    // (1) the same Wednesday gives delta -3, so the range runs Sunday to Saturday
                    // and the names monday and sunday do not match the days they hold.
                    calendar.add(Calendar.DAY_OF_MONTH, 6);
                    Date sunday = calendar.getTime();

                    // Only the calendar day is formatted, so the time of day carried by the
                    // Calendar does not affect the range.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String dateBeforeString = sdf.format(monday);
                    String dateAfterString = sdf.format(sunday);

                    arrayListNewsSection.clear();
                    startDate = dateBeforeString;
                    endDate = dateAfterString;

                    category = "Human Resource";
                    category = category.replace(" ", "%20");

                    PageNumber = 1;
                    getallnews();

                } else if (flag == 4) {

                    getClearData();

                    // last day, then first day, of the previous month
                    Calendar calendar = Calendar.getInstance();
                    // Going to day 1 of this month and then one day back lands on the last day of
                    // the previous month, whatever its length; from any day in March this is the
                    // 28th or 29th of February.
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                    Date today = calendar.getTime();

                    // Back to day 1 of that same previous month. lastDayOfLastMonth now holds the
                    // first day and today holds the last day, so startDate gets the 1st and
                    // endDate the last day; from any day in March this gives the 1st to the last
                    // day of February.
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    Date lastDayOfLastMonth = calendar.getTime();

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String dateBeforeString = sdf.format(lastDayOfLastMonth);
                    String dateAfterString = sdf.format(today);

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

        // Same steps as the HR handler, with Click = 1 and category "EHS". That name has no space,
        // so no encoding is applied.
        LLEHS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Click = 1;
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
                if (flag == 1) {
                    getClearData();

                    arrayListNewsSection.clear();
                    category = "EHS";
                    PageNumber = 1;
                    getallnews();
                } else if (flag == 2) {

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

                } else if (flag == 3) {

                    getClearData();

                    Date today = new Date();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(today);
                    int delta = -calendar.get(Calendar.DAY_OF_WEEK) + calendar.getFirstDayOfWeek();
                    // first day of the previous week
                    calendar.add(Calendar.DAY_OF_MONTH, delta - 7);
                    Date monday = calendar.getTime();
                    calendar.add(Calendar.DAY_OF_MONTH, 6);
                    Date sunday = calendar.getTime();

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String dateBeforeString = sdf.format(monday);
                    String dateAfterString = sdf.format(sunday);

                    arrayListNewsSection.clear();
                    startDate = dateBeforeString;
                    endDate = dateAfterString;

                    category = "EHS";
                    PageNumber = 1;
                    getallnews();

                } else if (flag == 4) {

                    getClearData();

                    // last day, then first day, of the previous month
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                    Date today = calendar.getTime();

                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    Date lastDayOfLastMonth = calendar.getTime();

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String dateBeforeString = sdf.format(lastDayOfLastMonth);
                    String dateAfterString = sdf.format(today);

                    arrayListNewsSection.clear();
                    startDate = dateBeforeString;
                    endDate = dateAfterString;

                    category = "EHS";
                    PageNumber = 1;
                    getallnews();
                }
            }
        });

        LLFinance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Click = 2;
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
                if (flag == 1) {

                    getClearData();

                    arrayListNewsSection.clear();
                    category = "Finance";
                    PageNumber = 1;
                    getallnews();
                } else if (flag == 2) {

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

                } else if (flag == 3) {

                    getClearData();

                    Date today = new Date();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(today);
                    int delta = -calendar.get(Calendar.DAY_OF_WEEK) + calendar.getFirstDayOfWeek();
                    // first day of the previous week
                    calendar.add(Calendar.DAY_OF_MONTH, delta - 7);
                    Date monday = calendar.getTime();
                    calendar.add(Calendar.DAY_OF_MONTH, 6);
                    Date sunday = calendar.getTime();

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String dateBeforeString = sdf.format(monday);
                    String dateAfterString = sdf.format(sunday);

                    arrayListNewsSection.clear();
                    startDate = dateBeforeString;
                    endDate = dateAfterString;

                    category = "Finance";
                    PageNumber = 1;
                    getallnews();

                } else if (flag == 4) {

                    getClearData();

                    // last day, then first day, of the previous month
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                    Date today = calendar.getTime();

                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    Date lastDayOfLastMonth = calendar.getTime();

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String dateBeforeString = sdf.format(lastDayOfLastMonth);
                    String dateAfterString = sdf.format(today);

                    arrayListNewsSection.clear();
                    startDate = dateBeforeString;
                    endDate = dateAfterString;

                    category = "Finance";
                    PageNumber = 1;
                    getallnews();
                }

            }
        });

        LLRegulatory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Click = 3;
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
                if (flag == 1) {

                    getClearData();

                    arrayListNewsSection.clear();
                    category = "Regulatory";
                    PageNumber = 1;
                    getallnews();
                } else if (flag == 2) {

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

                } else if (flag == 3) {

                    getClearData();

                    Date today = new Date();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(today);
                    int delta = -calendar.get(Calendar.DAY_OF_WEEK) + calendar.getFirstDayOfWeek();
                    // first day of the previous week
                    calendar.add(Calendar.DAY_OF_MONTH, delta - 7);
                    Date monday = calendar.getTime();
                    calendar.add(Calendar.DAY_OF_MONTH, 6);
                    Date sunday = calendar.getTime();

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String dateBeforeString = sdf.format(monday);
                    String dateAfterString = sdf.format(sunday);

                    arrayListNewsSection.clear();
                    startDate = dateBeforeString;
                    endDate = dateAfterString;

                    category = "Regulatory";
                    PageNumber = 1;
                    getallnews();

                } else if (flag == 4) {

                    getClearData();

                    // last day, then first day, of the previous month
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                    Date today = calendar.getTime();

                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    Date lastDayOfLastMonth = calendar.getTime();

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String dateBeforeString = sdf.format(lastDayOfLastMonth);
                    String dateAfterString = sdf.format(today);

                    arrayListNewsSection.clear();
                    startDate = dateBeforeString;
                    endDate = dateAfterString;

                    category = "Regulatory";
                    PageNumber = 1;
                    getallnews();
                }

            }
        });

        LLCorporate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Click = 4;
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
                // it again. flag is not reset here, so the last chosen range still applies to
                // Corporate.
                floatingFilterButton.setVisibility(View.GONE);
                if (flag == 1) {

                    getClearData();

                    arrayListNewsSection.clear();
                    category = "Corporate";
                    PageNumber = 1;
                    getallnews();
                } else if (flag == 2) {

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

                } else if (flag == 3) {

                    getClearData();

                    Date today = new Date();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(today);
                    int delta = -calendar.get(Calendar.DAY_OF_WEEK) + calendar.getFirstDayOfWeek();
                    // first day of the previous week
                    calendar.add(Calendar.DAY_OF_MONTH, delta - 7);
                    Date monday = calendar.getTime();
                    calendar.add(Calendar.DAY_OF_MONTH, 6);
                    Date sunday = calendar.getTime();

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String dateBeforeString = sdf.format(monday);
                    String dateAfterString = sdf.format(sunday);

                    arrayListNewsSection.clear();
                    startDate = dateBeforeString;
                    endDate = dateAfterString;

                    category = "Corporate";
                    PageNumber = 1;
                    getallnews();

                } else if (flag == 4) {

                    getClearData();

                    // last day, then first day, of the previous month
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                    Date today = calendar.getTime();

                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    Date lastDayOfLastMonth = calendar.getTime();

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String dateBeforeString = sdf.format(lastDayOfLastMonth);
                    String dateAfterString = sdf.format(today);

                    arrayListNewsSection.clear();
                    startDate = dateBeforeString;
                    endDate = dateAfterString;

                    category = "Corporate";
                    PageNumber = 1;
                    getallnews();
                }

            }
        });

        LLCommercial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Click = 5;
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
                if (flag == 1) {
                    getClearData();

                    arrayListNewsSection.clear();
                    category = "Commercial";
                    PageNumber = 1;
                    getallnews();
                } else if (flag == 2) {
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

                } else if (flag == 3) {
                    getClearData();

                    Date today = new Date();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(today);
                    int delta = -calendar.get(Calendar.DAY_OF_WEEK) + calendar.getFirstDayOfWeek();
                    // first day of the previous week
                    calendar.add(Calendar.DAY_OF_MONTH, delta - 7);
                    Date monday = calendar.getTime();
                    calendar.add(Calendar.DAY_OF_MONTH, 6);
                    Date sunday = calendar.getTime();

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String dateBeforeString = sdf.format(monday);
                    String dateAfterString = sdf.format(sunday);

                    arrayListNewsSection.clear();
                    startDate = dateBeforeString;
                    endDate = dateAfterString;

                    category = "Commercial";
                    PageNumber = 1;
                    getallnews();

                } else if (flag == 4) {
                    getClearData();

                    // last day, then first day, of the previous month
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                    Date today = calendar.getTime();

                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    Date lastDayOfLastMonth = calendar.getTime();

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String dateBeforeString = sdf.format(lastDayOfLastMonth);
                    String dateAfterString = sdf.format(today);

                    arrayListNewsSection.clear();
                    startDate = dateBeforeString;
                    endDate = dateAfterString;

                    category = "Commercial";
                    PageNumber = 1;
                    getallnews();
                }

            }
        });

        // Paging: after any scroll-state change with the last item visible, the next page is
        // requested for the current category and range.
        recyclerViewNewsSection.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (isLastItemDisplaying(recyclerViewNewsSection)) {
                    // Pages are 1-based. A tab tap resets this to 1, and each trigger here moves
                    // on by one page.
                    PageNumber = PageNumber + 1;
                    getallnews();
                }

            }
        });

    }



    LinearLayout LLCommercial,LLCorporate,LLEHS,LLFinance,LLHR,LLRegulatory;
    ImageView imgViewEHS,imgViewRegulatory,imgViewHR,imgViewCommercial,imgViewCorporate,imgViewFinance;
    RecyclerView recyclerViewNewsSection;

    /**
     * 1-based page to fetch next. It goes back to 1 on every tab tap.
     */
    int PageNumber = 1;
    /**
     * Category filter passed on by getallnews. "Human Resource" is stored with its space already
     * encoded as %20.
     */
    String category = "";

    /**
     * Items shown in the list. It is cleared on every tab tap, so it only holds pages of one
     * category and range.
     */
    ArrayList<NewsSection> arrayListNewsSection;

}
