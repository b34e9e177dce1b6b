/*
 * Robolectric tests cover the older news, newsletter and plan screens against a backend that is
 * reset before every test. home writes a session into loginNotification with an empty token and
 * launches HorizontalNtbActivity, swiped to the chosen page. The tests read list sizes from
 * RecyclerView adapters, text from views, and the URL last loaded into the current activity's
 * WebView. Several filters are exercised in order within one test, so each assertion depends on
 * the filter state left by the taps before it.
 */
package in.dalmevia.users.legalupdates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import device.Device;
import in.dalmevia.users.legalupdates.activities.FullNewsDetailActivity;
import in.dalmevia.users.legalupdates.activities.HorizontalNtbActivity;
import in.dalmevia.users.legalupdates.activities.NewsActivity;
import in.dalmevia.users.legalupdates.activities.SelectPlanActivity;

/** News with date, category and keyword filters, the full story, newsletters and the plans (older screens). */
@RunWith(RobolectricTestRunner.class)
public class OldNewsTest {
    static final String PRIYA = "priya.sharma@example.com";

    static { BackendServer.shared(); }

    @Before
    public void reset() { BackendServer.shared().reset(); }

    /** Priya's session as the older OTP sign-in stores it, then the home screen swiped to this page. */
    static Device home(int page) throws Exception {
        // Unlike OldHomeTest.signIn, there is no SetPinToken call here: the token is stored empty
        // and no name is written.
        RuntimeEnvironment.getApplication().getSharedPreferences("loginNotification", Context.MODE_PRIVATE).edit().putString("role", "[13]").putString("token", "")
                .putString("email", new ConstantValues().encryptT(PRIYA, "ENCRYPTION_KEY_PLACEHOLDER").replace("\n", "")).putString("lemail", PRIYA).commit();
        Device d = Device.launch(HorizontalNtbActivity.class).waitMs(1500);
        ((ViewPager) d.find("viewpager")).setCurrentItem(page);
        return d.waitMs(1500);
    }

    static String text(Device d, String id) { return ((TextView) d.find(id)).getText().toString(); }

    /**
     * getItemCount is the adapter's total, including rows not yet laid out, so it measures what
     * has been loaded rather than what is visible.
     */
    static int rows(Device d, String id) { return ((RecyclerView) d.find(id)).getAdapter().getItemCount(); }

    static int scrollToEnd(Device d, String id) {
        ((RecyclerView) d.find(id)).smoothScrollToPosition(rows(d, id) - 1);
        return rows(d.waitMs(1500), id);
    }

    /**
     * Reads, through Robolectric's shadow, the last URL handed to the webView of whichever
     * activity is current.
     */
    static String opened(Device d) { return shadowOf((WebView) d.current().findViewById(R.id.webView)).getLastLoadedUrl(); }

    /**
     * Casts the current activity, so it must be an AppCompatActivity that has a support action
     * bar, or this throws.
     */
    static String title(Device d) { return ((AppCompatActivity) d.current()).getSupportActionBar().getTitle().toString(); }

    /**
     * Uses the English locale, so month abbreviations match the list whatever the default locale
     * is.
     */
    static String today(String pattern) { return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date()); }

    @Test
    public void browseNewsByCategoryAndKeywordAndOpenOne() throws Exception {
        Device d = home(5);
        // The first page holds 10 stories, with the top one dated today; scrolling brings the
        // total to 12.
        assertEquals(10, rows(d, "recycler_viewNewsSection"));
        assertEquals("High Court upholds levy of interest on delayed GST payments", text(d, "txtTitle"));
        assertEquals("Finance", text(d, "txtCategory"));
        assertEquals(today("dd MMM yyyy"), text(d, "txtDate"));
        assertEquals(12, scrollToEnd(d, "recycler_viewNewsSection"));
        // The EHS category narrows the list to 2 stories and a keyword narrows it to 1. Clearing
        // all keywords brings back the category's 2, so the category outlives the keyword filter.
        d.tap("\"EHS\"").waitMs(1500);
        assertEquals(2, rows(d, "recycler_viewNewsSection"));
        d.tap("btnFloatingfilter").tap("\"Hazardous waste\"").tap("btnApply").waitMs(1500);
        assertEquals(1, rows(d, "recycler_viewNewsSection"));
        d.tap("btnFloatingfilter").tap("txt_clearAll_Category").tap("btnApply").waitMs(1500);
        assertEquals(2, rows(d, "recycler_viewNewsSection"));
        // Opening a story starts FullNewsDetailActivity, titled with the source's host and loading
        // that story's own link.
        d.tap("\"New hazardous waste rules notified\"");
        assertTrue(d.current() instanceof FullNewsDetailActivity);
        assertEquals("greenbench.example", title(d));
        assertEquals("https://greenbench.example/news/new-hazardous-waste-rules-notified", opened(d));
    }

    @Test
    public void datesApplyAndPagingKeepTheirFilters() throws Exception {
        // Today leaves a single story; All followed by scrolling gets back to 12.
        Device d = home(5).tap("btnToday").waitMs(1500);
        assertEquals(1, rows(d, "recycler_viewNewsSection"));
        d.tap("btnAll").waitMs(1500);
        assertEquals(12, scrollToEnd(d, "recycler_viewNewsSection"));
        // Applying the filter sheet without choosing anything is expected to give 2 stories,
        // headed by the labour-codes story.
        d.tap("btnFloatingfilter").tap("btnApply").waitMs(1500);
        assertEquals(2, rows(d, "recycler_viewNewsSection"));
        assertEquals("Labour codes: states finalise rules on working hours", text(d, "txtTitle"));
        // Under Corporate the list stays at 2 and the filter button is GONE, so this category
        // offers no keyword sheet.
        d.tap("\"Corporate\"").waitMs(1500);
        assertEquals(2, rows(d, "recycler_viewNewsSection"));
        assertEquals(View.GONE, d.current().findViewById(R.id.btnFloatingfilter).getVisibility());
        // Under Finance, GST is ticked but the sheet is closed with btnClose instead of Apply, and
        // the list stays at 2.
        d.tap("\"Finance\"").waitMs(1500).tap("btnFloatingfilter").tap("\"GST\"").tap("btnClose").waitMs(1500);
        assertEquals(2, rows(d, "recycler_viewNewsSection"));
    }

    @Test
    public void pagerShowsStoriesAndOpensStoryOrSource() {
        // Started by class name with no session written. The pager opens on story 1 of 10.
        Device d = new Device().start("NewsSectionPagerActivity").waitMs(1500);
        assertTrue(d.screen().contains("[btnFloatingCounter] Button \"1/10\""));
        assertEquals("High Court upholds levy of interest on delayed GST payments", text(d, "newsTitle"));
        // Read Full Story loads the story's link. After a back press, the source link loads the
        // source's home page, and two more back presses leave no activity.
        d.tap("txtViewNewsReadFullStory");
        assertEquals("https://taxwire.example/news/high-court-upholds-levy-of-interest-on-delayed-gst-payments", opened(d));
        d.back().tap("txtViewNewsSource");
        assertEquals("https://www.taxwire.example", opened(d));
        assertNull(d.back().back().current());
    }

    @Test
    public void browseNewslettersAndOpenOne() throws Exception {
        // The newsletter list is read after going to the watch-list tab and back.
        Device d = home(0).tap("navigation_watchList").back().waitMs(1500);
        assertEquals(10, rows(d, "showNewsRec"));
        assertEquals("Weekly Compliance Digest - Week 52", text(d, "name"));
        assertEquals(today("dd-MM-yyyy"), text(d, "date"));
        assertEquals(12, scrollToEnd(d, "showNewsRec"));
        // A second scroll to the end still gives 12, so once the last page is reached nothing more
        // is added and no rows are duplicated.
        assertEquals(12, scrollToEnd(d, "showNewsRec"));
        d.tap("\"Weekly Compliance Digest - Week 41\"");
        assertTrue(d.current() instanceof NewsActivity);
        assertEquals("Weekly Compliance Digest - Week 41.pdf", title(d));
        // The PDF is shown through the Google Docs viewer with its address URL-encoded. The
        // expected address is built from the same base URL property that the backend calls use.
        assertEquals("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(System.getProperty("dalmevia.rBaseUrl") + "/files/document.pdf"), opened(d));
    }

    @Test
    public void plansShowTheSummaryAndCards() {
        // The plan screen opens on a summary; going back closes it and leaves the same activity
        // showing 4 individual and 4 corporate plan cards. Tapping Plan keeps the user on
        // SelectPlanActivity.
        Device d = new Device().start("SelectPlanActivity");
        assertEquals("Select Plan", title(d));
        assertTrue(d.screen().contains("\"Plan Summary\""));
        d.back();
        assertEquals(4, rows(d, "recyclerViewSelectIndividualPlanCard"));
        assertEquals(4, rows(d, "recyclerViewSelectCorporatePlanCard"));
        assertTrue(d.tap("\"Plan\"").current() instanceof SelectPlanActivity);
    }
}
