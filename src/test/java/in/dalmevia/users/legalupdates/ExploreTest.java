/*
 * Robolectric tests of the explore screen's industry, category and date-range filters, its keyword
 * search and the guest prompt, reusing home, search and tick from ActsTest. counts() joins the
 * acts, compliances and updates totals as a/b/c, so one assertion checks all three, e.g.
 * "10/34/7".
 */
package in.dalmevia.users.legalupdates;

import static in.dalmevia.users.legalupdates.ActsTest.home;
import static in.dalmevia.users.legalupdates.ActsTest.search;
import static in.dalmevia.users.legalupdates.ActsTest.tick;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Device;
import in.dalmevia.users.legalupdates.activities.R_Legal_Details_Activity;
import in.dalmevia.users.legalupdates.activities.R_Search_in_Rulezbook_Activity;
import in.dalmevia.users.legalupdates.activities.R_Show_Compliance_Details;
import in.dalmevia.users.legalupdates.activities.R_show_compliance_activity;

/** Explore the rule book with its filters and search it. */
@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    /**
     * Resets the same backend instance that ActsTest holds.
     */
    @Before
    public void reset() {
        ActsTest.server.reset();
    }

    static String counts(Device d) {
        return text(d, "actsearchCount") + "/" + text(d, "complianceSearchCount") + "/" + text(d, "dailyUpdateSearchCount");
    }

    static String text(Device d, String id) {
        return ((TextView) d.find(id)).getText().toString();
    }

    /**
     * One industry and the 7-day range show 1 and 7 on the filter screen. Apply opens results with
     * 10 acts, 34 compliances and 7 updates, and each kind opens its own details screen.
     */
    @Test
    public void filtersFindActsCompliancesAndUpdatesThatOpen() throws Exception {
        Device d = home(0).tap("r_menu_exploresearch").waitMs(1500);
        tick(d.tap("txtViewIndustries"), "recyclerView_Explore", 3).tap("txtViewDateRanges").tap("\"7 Days\"");
        assertEquals("1/7", text(d, "txtViewIndustryCount") + "/" + text(d, "txtViewDateRangeCount"));
        d.tap("\"Apply\"").waitMs(1500);
        assertTrue(d.current() instanceof R_Search_in_Rulezbook_Activity);
        assertEquals("10/34/7", counts(d));
        String s = d.tap("\"1. The Employees' Provident Funds and Miscellaneous Provisions Act 1952\"").waitMs(1500).screen();
        assertTrue(s, d.current() instanceof R_show_compliance_activity && s.contains("1. Monthly PF contribution"));
        s = d.back().tap("layoutSearchCompliancesCount").tap("\"1. Monthly PF contribution\"").waitMs(1500).screen();
        assertTrue(s, d.current() instanceof R_Show_Compliance_Details && s.contains("Deposit employer and employee provident fund") && s.contains("1. Registration of new joiners"));
        d.back().tap("layoutSearchDailyUpdatesCount").tap("\"1. GST council notifies revised return filing dates for the quarter\"").waitMs(1500);
        assertTrue(d.current() instanceof R_Legal_Details_Activity);
    }

    /**
     * Ticking row 5 of the list shown first and row 6 of the industries gives 1/2/1. Clear All
     * hides the category count, and Apply with no filters shows the full 17/51/25.
     */
    @Test
    public void industryAndCategoryNarrowTheSearchAndClearAllDropsThem() throws Exception {
        Device d = home(0).tap("r_menu_exploresearch").waitMs(1500);
        tick(tick(d, "recyclerView_Explore", 5).tap("txtViewIndustries"), "recyclerView_Explore", 6).tap("\"Apply\"").waitMs(1500);
        assertEquals("1/2/1", counts(d));
        d.back().tap("\"Clear All\"").waitMs(1500);
        assertEquals(View.GONE, d.current().findViewById(R.id.txtViewCategoryCount).getVisibility());
        assertEquals("17/51/25", counts(d.tap("\"Apply\"").waitMs(1500)));
    }

    /**
     * The keyword screen shows 0/0/0 before any search. "gratuity" matches one of each, and the
     * matching act is listed under its count.
     */
    @Test
    public void searchBoxSearchesByKeyword() throws Exception {
        Device d = home(0).tap("r_menu_exploresearch").waitMs(1500).tap("edtTextsRulezbook");
        assertEquals("0/0/0", counts(d));
        assertEquals("1/1/1", counts(search(d, "search_view", "gratuity")));
        assertTrue(d.tap("layoutSearchActsCount").screen().contains("1. The Payment of Gratuity Act 1972"));
    }

    /**
     * With skipLogin 1, Apply shows the sign-up prompt. After Register Later, tapping the search
     * box shows the prompt again.
     */
    @Test
    public void guestGetsTheSignUpPromptInsteadOfASearch() throws Exception {
        Device d = home(1).tap("r_menu_exploresearch").waitMs(1500).tap("\"Apply\"");
        assertTrue(d.find("r_btnRegisterLater").isShown());
        d.tap("r_btnRegisterLater").tap("edtTextsRulezbook");
        assertTrue(d.find("r_btnRegisterNow").isShown());
    }
}
