/*
 * Robolectric tests cover the older self-configuration flow and the daily-updates tab against the
 * shared backend, which is reset before each test. Sessions come from OldHomeTest.signIn and
 * OldHomeTest.home, and the server's watchlist is read back with OldHomeTest.call. configure picks
 * a state, an industry and categories through three multi-select spinner dialogs with pick, then
 * applies them. The daily-updates tests reach the tab from the older home screen and check the
 * period and category buttons, paging, sharing and the watchlist star.
 */
package in.dalmevia.users.legalupdates;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import device.Device;
import in.dalmevia.users.legalupdates.activities.SelfConfigurationActivity;

/** The older set-up after sign-up, and the daily updates. */
@RunWith(RobolectricTestRunner.class)
public class OldSetUpAndUpdatesTest {
    /**
     * Obtained when the class loads, so reset always has the backend to act on.
     */
    static final BackendServer server = BackendServer.shared();
    static final String RAHUL = "rahul.verma@example.com";

    @Before
    public void reset() {
        // Resetting keeps watchlist entries added in one test from showing up in another.
        server.reset();
    }

    /** Ticks these names in a spinner's dialog. */
    static Device pick(Device d, String spinner, String... names) {
        // Opens the spinner's dialog, taps each name as a quoted label, then confirms with OK.
        // With no names it opens and confirms without ticking anything.
        d.tap(spinner);
        for (String name : names) d.tap("\"" + name + "\"");
        // Returning the same device lets calls be nested or chained, as configure does.
        return d.tap("\"OK\"");
    }

    /** Rahul, just signed up, picks Maharashtra, Manufacturing and the given categories on the set-up screen. */
    static Device configure(String... categories) throws Exception {
        // Signs in the RAHUL account before the set-up screen launches, because the screen needs a
        // session.
        OldHomeTest.signIn(RAHUL, "Rahul Verma");
        Device d = Device.launch(SelfConfigurationActivity.class).waitMs(1500);
        // Works from the inside out: the state is picked first, then the industry, since pick
        // returns the device it was given.
        pick(pick(d, "searchMultiSpinnerState", "Maharashtra"), "searchMultiSpinnerIndustries", "Manufacturing");
        // Categories come last and the apply button is tapped after them, so callers receive the
        // screen that applying produces.
        return pick(d, "searchMultiSpinnerRole", categories).tap("btnApplySelfConfig").waitMs(1500);
    }

    @Test
    public void setUpOffersTheActsThatFit() throws Exception {
        Device d = configure("Commercial");
        // With only Commercial there is no matching act for this state and industry, and a toast
        // says so.
        assertTrue(d.screen().contains("toast \"No Act Found.\""));
        // Widening the categories leads to the act selection screen, which lists Maharashtra acts
        // and central acts but nothing for Karnataka, so the chosen state filters the list.
        pick(d, "searchMultiSpinnerRole", "Commercial", "Human Resource", "EHS").tap("btnApplySelfConfig").waitMs(1500);
        String s = d.screen();
        assertEquals("ActSelectionActivity", d.current().getClass().getSimpleName());
        assertTrue(s.contains("\"The Maharashtra Shops and Establishments (Regulation of Employment and Conditions of Service) Act 2017\""));
        assertTrue(s.contains("\"The Factories Act 1948\""));
        assertFalse(s.contains("Karnataka"));
    }

    @Test
    public void setUpNeedsAllThreePreferences() throws Exception {
        OldHomeTest.signIn(RAHUL, "Rahul Verma");
        Device d = pick(Device.launch(SelfConfigurationActivity.class).waitMs(1500), "searchMultiSpinnerState", "Maharashtra");
        // Only the state is picked. Applying without an industry and a category is refused with a
        // toast.
        assertTrue(d.tap("btnApplySelfConfig").screen().contains("toast \"Please select your preferences\""));
    }

    @Test
    public void selectedActsBecomeTheAssignedActs() throws Exception {
        Device d = configure("Human Resource");
        d.menu("action_add_user");
        // Continuing before any act is ticked is refused.
        assertTrue(d.screen().contains("toast \"Please select min. one Act to move forward\""));
        // The counter shows ticked acts over the 40 offered. Ticking two gives 2/40, and unticking
        // the second gives 1/40.
        assertTrue(d.tap("checkbox").tap("checkbox#2").screen().contains("\"(2/40)\""));
        assertTrue(d.tap("checkbox#2").screen().contains("\"(1/40)\""));
        d.menu("action_add_user").waitMs(1500);
        assertTrue(d.screen().contains("\"You have been successfully registered, click OK to proceed\""));
        // Registering with the one ticked act shows a confirmation, and OK leads home, where that
        // act counts as 1 Assigned Acts.
        assertTrue(d.tap("\"OK\"").waitMs(1500).screen().contains("\"1 Assigned Acts\""));
    }

    static Device updates() throws Exception {
        // Goes through the older home screen as PRIYA and switches to the daily-updates tab.
        return OldHomeTest.home(OldHomeTest.PRIYA, "Priya Sharma").tap("navigation_dailyUpdates").waitMs(1500);
    }

    @Test
    public void dailyUpdatesByPeriodAndCategory() throws Exception {
        Device d = updates();
        // The opening period includes an older update, which Today hides. Last week combined with
        // Finance shows 2 on the button, and Today combined with Regulatory is empty, so the
        // period and category filters combine.
        assertTrue(d.screen().contains("\"Maharashtra revises minimum wages for scheduled employments\""));
        String s = d.tap("btnToday").waitMs(1500).screen();
        assertTrue(s.contains("\"GST council notifies revised return filing dates for the quarter\""));
        assertFalse(s.contains("Maharashtra revises"));
        s = d.tap("btnLastWeek").waitMs(1500).tap("btnFinances").waitMs(1500).screen();
        assertTrue(s.contains("[btnFinances] Button \"Finance (2)\"") && s.contains("\"CBDT notifies new form for tax audit reports\""));
        assertTrue(d.tap("btnToday").waitMs(1500).tap("btnRegulatory").waitMs(1500).screen().contains("\"No Records Found...\""));
    }

    /** Scrolls the list to its end, as a user does. */
    static int scrollToEnd(Device d) {
        // The list reference is taken once and its adapter count is read after the wait, so a page
        // added by the scroll shows up in the returned total.
        RecyclerView list = (RecyclerView) d.find("recyclerViewDailyUpdates");
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        d.waitMs(1500);
        return list.getAdapter().getItemCount();
    }

    @Test
    public void onlyAllUpdatesPage() throws Exception {
        Device d = updates();
        // With All, scrolling loads further pages up to 20 updates. Last week stops at 8, so
        // paging continues only under the All period.
        assertEquals(20, scrollToEnd(d));
        d.tap("btnLastWeek").waitMs(1500);
        assertEquals(8, scrollToEnd(d));
    }

    @Test
    public void dailyUpdateDetailsAndShare() throws Exception {
        Device d = updates().tap("\"GST council notifies revised return filing dates for the quarter\"");
        String s = d.screen();
        assertTrue(s.contains("TextView \"GST council notifies revised return filing dates for the quarter\""));
        // The detail screen shows the title, the related act and its category.
        assertTrue(s.contains("TextView \"The Central Goods and Services Tax Act 2017\"") && s.contains("TextView \"Finance\""));
        // Sharing leaves the app through a chooser intent, which the screen dump reports.
        assertTrue(d.menu("action_share").screen().contains("left the app: Intent { act=android.intent.action.CHOOSER"));
        Intent chooser = null;
        // Drains every activity start that Robolectric recorded, in order, and keeps the last
        // chooser among them.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            if (Intent.ACTION_CHOOSER.equals(i.getAction())) chooser = i;
        // The chooser wraps the actual share intent in EXTRA_INTENT. The subject carries the
        // update's title and the text carries the act. If no chooser was recorded, chooser is null
        // and this line throws.
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("GST council notifies revised return filing dates for the quarter", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("The Central Goods and Services Tax Act 2017", sent.getStringExtra(Intent.EXTRA_TEXT));
        s = d.back().waitMs(1500).screen();
        // Back returns to the updates list, shown by the Today button, rather than to the
        // watchlist.
        assertTrue(s.contains("[btnToday]") && !s.contains("My Watchlist"));
    }

    static boolean starred(Device d) {
        // Tells the star's state from the resource its drawable was created from, through
        // Robolectric's shadow; the filled star means the update is on the watchlist.
        return shadowOf(((ImageView) d.find("imgViewAddToFavorite")).getDrawable()).getCreatedFromResId() == R.drawable.ic_star_filled;
    }

    static String watchlist() throws Exception {
        // Reads the watchlist straight from the backend, so the tests check the server and not
        // only the icon.
        return OldHomeTest.call("/apadr/LegalUpdate/GetLegalUpdateMyFavouriteDetails", "{\"Email\":\"" + OldHomeTest.PRIYA + "\"}");
    }

    @Test
    public void dailyUpdateOnAndOffTheWatchlist() throws Exception {
        Device d = updates();
        assertFalse(starred(d));
        // Adding the update shows a toast, fills the star, and stores item 1 as a DailyUpdate on
        // the server.
        assertTrue(d.tap("imgViewAddToFavorite").waitMs(1500).screen().contains("toast \"Item added to watchlist\""));
        assertTrue(starred(d));
        assertTrue(watchlist().contains("\"ItemID\":\"1\",\"CType\":\"DailyUpdate\""));
        // Switching to All keeps the star filled. Removing the update shows no toast, empties the
        // star and leaves an empty array on the server.
        assertTrue(d.tap("btnAll").waitMs(1500).screen().contains("[imgViewAddToFavorite]") && starred(d));
        assertFalse(d.tap("imgViewAddToFavorite").waitMs(1500).screen().contains("toast"));
        assertFalse(starred(d));
        assertEquals("[]", watchlist());
    }
}
