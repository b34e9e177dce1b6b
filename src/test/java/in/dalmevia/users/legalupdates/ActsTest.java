/*
 * Robolectric tests of the acts tab on R_DashboardHome_Menu_Activity: an act's compliances and
 * related updates, compliance details, and the add-acts watchlist. home() writes a login to
 * SharedPreferences so that each test opens the dashboard directly. search, tick, swipeToEnd and
 * pullToRefresh imitate user gestures on SearchView, RecyclerView and SwipeRefreshLayout and
 * return after a wait. Bookmark changes made through the screens are checked against the backend
 * with post(), which calls its API with the same email.
 */
package in.dalmevia.users.legalupdates;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import device.Device;
import in.dalmevia.users.legalupdates.activities.R_DashboardHome_Menu_Activity;
import in.dalmevia.users.legalupdates.activities.R_Legal_Details_Activity;
import in.dalmevia.users.legalupdates.activities.R_Show_Compliance_Details;
import in.dalmevia.users.legalupdates.activities.R_show_compliance_activity;

/** The acts tab, an act's compliances and updates, a compliance's details, the watchlist. */
@RunWith(RobolectricTestRunner.class)
public class ActsTest {
    /**
     * One backend instance, which ExploreTest also resets through this field.
     */
    static final BackendServer server = BackendServer.shared();
    static final String PRIYA = "priya.sharma@example.com";

    @Before
    public void reset() {
        server.reset();
    }

    /**
     * Stores skipLogin as given, with ExploreTest passing 1 for a guest and 0 otherwise. It also
     * stores REmail, the email encrypted with ConstantValues.encryptT and then trimmed. commit()
     * writes synchronously, so the activity launched next reads both values.
     */
    static Device home(int skipLogin) throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("r_logindetails", Context.MODE_PRIVATE).edit().putInt("skipLogin", skipLogin)
                .putString("REmail", new ConstantValues().encryptT(PRIYA, "ENCRYPTION_KEY").trim()).commit();
        return Device.launch(R_DashboardHome_Menu_Activity.class).waitMs(1500);
    }

    /**
     * setQuery with submit set to true runs the query listener the way a submitted search would.
     * The wait covers the request that follows.
     */
    static Device search(Device d, String id, String query) {
        ((SearchView) d.find(id)).setQuery(query, true);
        return d.waitMs(1500);
    }

    static RecyclerView list(Device d, String id) {
        return (RecyclerView) d.find(id);
    }

    /** Ticks the check box of a list row, as a user does after scrolling to it. */
    static Device tick(Device d, String id, int row) {
        // The row is scrolled into view first because findViewHolderForAdapterPosition returns
        // null for a row with no bound view. The short waits let layout run. The click goes to the
        // first child of the row's view, which is treated as the check box.
        list(d, id).scrollToPosition(row);
        d.waitMs(100);
        ((ViewGroup) list(d, id).findViewHolderForAdapterPosition(row).itemView).getChildAt(0).performClick();
        return d.waitMs(100);
    }

    /** A swipe up to the list's end, which loads the next page. */
    static int swipeToEnd(Device d, String id) {
        // Returns the item count after the wait. A count equal to the one before, as with the 11
        // acts below, means no further page was added.
        list(d, id).smoothScrollToPosition(list(d, id).getAdapter().getItemCount() - 1);
        d.waitMs(3000);
        return list(d, id).getAdapter().getItemCount();
    }

    /** A pull-down ends in the layout's refresh listener (its spinner animation, which calls it, runs only when drawn). */
    static Device pullToRefresh(Device d, String id) throws Exception {
        // The wait covers the reload that the listener starts.
        refresher(d, id).onRefresh();
        return d.waitMs(1500);
    }

    static SwipeRefreshLayout.OnRefreshListener refresher(Device d, String id) throws Exception {
        // SwipeRefreshLayout has no getter for its listener, so the private mListener field is
        // read by reflection. getDeclaredField throws NoSuchFieldException if the field is absent.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        return (SwipeRefreshLayout.OnRefreshListener) listener.get(d.find(id));
    }

    static String post(String path) throws Exception {
        // Posts a JSON body holding the email to the dalmevia.rBaseUrl system property plus path.
        // The try-with-resources block closes the output stream before the response is read. The
        // \A delimiter makes Scanner.next() return the whole body.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("dalmevia.rBaseUrl") + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"Email\":\"" + PRIYA + "\"}").getBytes());
        }
        return new Scanner(c.getInputStream()).useDelimiter("\\A").next();
    }

    /**
     * All 11 acts fit in one page, since the swipe still leaves 11. Ticking one category and
     * applying narrows the list to 3, and onRefresh runs on the listing before Apply. The filtered
     * 3 remain after switching tabs away and back. Search narrows further, an unknown term shows
     * the no-data text, and a pull-to-refresh shows the 3 filtered acts again.
     */
    @Test
    public void actsTabPagesFiltersSearchesAndRefreshes() throws Exception {
        Device d = home(0).tap("r_menu_news").waitMs(1500);
        assertTrue(d.screen().contains("Showing 11 Results"));
        assertEquals(11, swipeToEnd(d, "recyclerViewMyActs"));
        tick(d.tap("r_imgViewFilterActs").tap("txtViewCategories"), "recyclerView_Explore", 1);
        refresher(d, "r_swipeRefreshLayoutLegalListing").onRefresh();
        d.tap("\"Apply\"").waitMs(1500);
        assertEquals(3, list(d, "recyclerViewMyActs").getAdapter().getItemCount());
        String s = d.screen();
        assertTrue(s, s.contains("Showing 3 Results") && s.contains("1. The Water (Prevention and Control of Pollution) Act 1974"));
        assertEquals(3, ((RecyclerView) d.tap("r_menu_exploresearch").waitMs(1500).tap("r_menu_news").waitMs(1500).find("recyclerViewMyActs")).getAdapter().getItemCount());
        s = search(d, "searchViewActs", "Air").screen();
        assertTrue(s, s.contains("Showing 1 Results") && s.contains("1. The Air (Prevention and Control of Pollution) Act 1981"));
        assertTrue(search(d, "searchViewActs", "Banking").screen().contains("Showing 0 Results\"\nTextView \"Data not available"));
        s = pullToRefresh(d, "r_swipeRefreshLayoutLegalListing").screen();
        assertTrue(s, s.contains("Showing 3 Results"));
    }

    /**
     * An act's compliance count opens its 4 compliances. Related Updates swaps the same list to 2
     * updates, a second tap keeps 2, and tapping an update opens its details screen.
     */
    @Test
    public void actShowsItsCompliancesAndRelatedUpdates() throws Exception {
        Device d = search(home(0).tap("r_menu_news").waitMs(1500), "searchViewActs", "Factories").tap("R_txtViewComplianceCount").waitMs(1500);
        String s = d.screen();
        assertTrue(s, d.current() instanceof R_show_compliance_activity && s.contains("Act: The Factories Act 1948") && s.contains("1. Factory licence renewal"));
        assertEquals(4, list(d, "recyclerViewCompliances").getAdapter().getItemCount());
        s = d.tap("r_btnRelatedUpdates").waitMs(1500).screen();
        assertTrue(s, s.contains("Factory licence renewals move online in Tamil Nadu") && s.contains("Uttar Pradesh amends factory rules on working hours"));
        assertEquals(2, list(d, "recyclerViewCompliances").getAdapter().getItemCount());
        assertEquals(2, list(d.tap("r_btnRelatedUpdates").waitMs(1500), "recyclerViewCompliances").getAdapter().getItemCount());
        d.tap("\"1. Factory licence renewals move online in Tamil Nadu\"").waitMs(1500);
        assertTrue(d.current() instanceof R_Legal_Details_Activity);
    }

    /**
     * 12 compliances load across pages. The list goes back to the top so that the icon tapped
     * belongs to the first row. post() shows compliance 1101 added to the backend's bookmarks and
     * then removed.
     */
    @Test
    public void compliancesPageAndBookmarkFromTheList() throws Exception {
        Device d = search(home(0).tap("r_menu_news").waitMs(1500), "searchViewActs", "Companies").tap("R_txtViewComplianceCount").waitMs(1500);
        assertEquals(12, swipeToEnd(d, "recyclerViewCompliances"));
        list(d, "recyclerViewCompliances").scrollToPosition(0);
        assertTrue(d.waitMs(100).tap("r_imgViewBookmark").waitMs(1500).screen().contains("toast \"Bookmark Added Successfully\""));
        assertTrue(post("/api/v2/bookmark/params/").contains("\"complianceid\":\"1101\""));
        assertTrue(d.tap("r_imgViewBookmark").waitMs(1500).screen().contains("toast \"Bookmark Deleted Successfully\""));
        assertFalse(post("/api/v2/bookmark/params/").contains("\"complianceid\":\"1101\""));
    }

    /**
     * Read Compliance opens the details with 3 other compliances listed. The bookmark stores
     * compliance 801, and share opens a chooser. Tapping another compliance shows its description,
     * with the first compliance now among the others.
     */
    @Test
    public void readComplianceBookmarkShareAndMoveToOthers() throws Exception {
        Device d = search(home(0).tap("r_menu_news").waitMs(1500), "searchViewActs", "Factories").tap("R_txtViewComplianceCount").waitMs(1500)
                .tap("r_btnReadCompliance").waitMs(1500);
        String s = d.screen();
        assertTrue(s, d.current() instanceof R_Show_Compliance_Details && s.contains("Factory licence renewal") && s.contains("1. Annual return"));
        assertEquals(3, list(d, "recyclerViewCompliances").getAdapter().getItemCount());
        assertTrue(d.tap("r_bookmark").waitMs(1500).screen().contains("toast \"Bookmark Added Successfully\""));
        assertTrue(post("/api/v2/bookmark/params/").contains("\"complianceid\":\"801\""));
        assertTrue(d.tap("r_imgViewShare").screen().contains("CHOOSER"));
        s = d.tap("\"1. Annual return\"").waitMs(1500).screen();
        assertTrue(s, ((android.widget.TextView) d.find("txtViewUserComplianceShortDescription")).getText().toString().equals("Annual return")
                && s.contains("1. Factory licence renewal"));
    }

    /**
     * The watchlist lists 17 acts with 11 already selected. Adding one act raises the count to 12,
     * removing another lowers it back to 11, and the button label switches between Add Act and
     * Added. Done returns to the acts tab, where a refresh shows 11 acts.
     */
    @Test
    public void addAndRemoveActsOnTheWatchlist() throws Exception {
        Device d = home(0).tap("r_menu_news").waitMs(1500).tap("r_imgViewAddActs").waitMs(1500);
        String s = d.screen();
        assertTrue(s, s.contains("Showing 17 Results") && s.contains("11 Selected") && s.contains("Added"));
        assertEquals(17, swipeToEnd(d, "recyclerViewMyActs"));
        s = search(d, "searchViewAddActs", "Karnataka").tap("\"Add Act\"").waitMs(1500).screen();
        assertTrue(s, s.contains("1. The Karnataka Shops and Commercial Establishments Act 1961") && s.contains("12 Selected") && s.contains("Added"));
        s = search(d, "searchViewAddActs", "Gratuity").tap("\"Added\"").waitMs(1500).screen();
        assertTrue(s, s.contains("11 Selected") && s.contains("Add Act"));
        s = pullToRefresh(d.tap("txtViewAddActsDone"), "r_swipeRefreshLayoutLegalListing").screen();
        assertTrue(s, s.contains("Showing 11 Results"));
    }
}
