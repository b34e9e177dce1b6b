/*
 * Robolectric tests cover the newer onboarding flow and the preference summary, using
 * HomeProfileTest's signIn, text and server. A new user works through location, industry and
 * category pages in a ViewPager, each ending with Continue, then reviews the choices on the
 * summary. The summary can reopen a page to edit it before the choices are confirmed. The backend
 * is reset before each test, so saved preferences do not carry from one test to the next.
 */
package in.dalmevia.users.legalupdates;

import static in.dalmevia.users.legalupdates.HomeProfileTest.signIn;
import static in.dalmevia.users.legalupdates.HomeProfileTest.text;
import static org.junit.Assert.*;

import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import device.Device;

/** First-time onboarding and editing preferences from their summary. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @Before
    public void reset() {
        // Resetting matters for the summary tests, which save preferences to the server and read
        // them back.
        HomeProfileTest.server.reset();
    }

    @Test
    public void onboardingSavesChoicesAndStartsTour() {
        // This number has no saved preferences, so it lands on onboarding. Central and the states
        // list are ticked first, and the waits let the states appear.
        Device d = signIn("9123456780").tap("r_checkBoxCentralUpdate").tap("r_checkboxStatesUpdate").waitMs(500);
        d.tap("r_checkBoxPreferences#2").tap("r_checkBoxPreferences#3").tap("btnContinue").waitMs(500);
        // Industry #1 is ticked, #2 is ticked, then #1 is tapped again to untick it, leaving a
        // single industry.
        d.tap("r_checkBoxIndustryPreferences#1").tap("r_checkBoxIndustryPreferences#2").tap("r_checkBoxIndustryPreferences#1").tap("btnContinue");
        d.tap("r_checkBoxCategoryPreferences#1").tap("r_checkBoxCategoryPreferences#2").tap("btnContinue");
        // States #2 and #3 come out as Gujarat and Karnataka, listed after Central.
        assertEquals("Central, Gujarat, Karnataka", text(d, "r_txtViewStatesOrLocation"));
        assertEquals("Information Technology", text(d, "r_txtViewIndustries"));
        // Edits made from the summary replace its category line once btnBack returns there.
        d.tap("rLayoutCatgorySummary").waitMs(1000).tap("r_checkBoxPreferences#1").tap("r_checkBoxPreferences#3").tap("btnBack");
        assertEquals("EHS, Finance & Taxation", text(d, "r_txtViewCategories"));
        // Confirming starts the tour. After a visit to the more menu, the counts read 3 locations
        // (Central and two states), 1 industry and 2 categories.
        d.tap("btnContinueThatsRight").waitMs(2500);
        assertTrue(d.screen().contains("Get All bookmark in one place"));
        d.tap("r_menu_more").waitMs(1500).back();
        assertEquals("3 1 2", text(d, "txtViewLocationCount") + " " + text(d, "txtViewIndustryCount") + " " + text(d, "txtViewCategoryCount"));
    }

    @Test
    public void swipedPagesKeepTheirTicksAndContinueFromThePageShown() {
        Device d = signIn("9123456780").tap("r_checkBoxCentralUpdate");
        ViewPager pager = (ViewPager) d.find("selfOnBoard_viewpager");
        // The test swipes straight to the category page and back. The tick survives, and Continue
        // goes to the summary, so Continue follows the page currently shown.
        pager.setCurrentItem(2);
        d.waitMs(1000).tap("r_checkBoxCategoryPreferences#1");
        pager.setCurrentItem(0);
        d.waitMs(500);
        pager.setCurrentItem(2);
        assertTrue(((CheckBox) d.waitMs(1000).find("r_checkBoxCategoryPreferences#1")).isChecked());
        assertEquals("R_Preference_Summary_activity", d.tap("btnContinue").current().getClass().getSimpleName());
    }

    @Test
    public void onboardingNeedsAnIndustry() {
        // Continuing through every page with no industry still reaches the summary, but confirming
        // there is refused with a toast and the user stays on it.
        Device d = signIn("9123456780").tap("r_checkBoxCentralUpdate").tap("btnContinue").tap("btnContinue").tap("btnContinue");
        d.tap("btnContinueThatsRight");
        assertEquals("Please choose atleast one Industry", ShadowToast.getTextOfLatestToast());
        assertEquals("R_Preference_Summary_activity", d.current().getClass().getSimpleName());
    }

    @Test
    public void selectAllTicksStatesAndUntickingListsThemOnce() {
        // Select all ticks every state, and unticking it clears them. The list still has 12 rows
        // afterwards, so toggling adds no duplicates.
        Device d = signIn("9123456780").tap("r_checkboxStatesUpdate").waitMs(500).tap("r_checkboxSelectAllStates");
        assertTrue(((CheckBox) d.find("r_checkBoxPreferences#1")).isChecked() && ((CheckBox) d.find("r_checkBoxPreferences#2")).isChecked());
        d.tap("r_checkboxSelectAllStates").waitMs(1500);
        assertFalse(((CheckBox) d.find("r_checkBoxPreferences#1")).isChecked());
        assertEquals(12, ((RecyclerView) d.find("r_recyclerViewStatesUpdateList")).getAdapter().getItemCount());
        // Ticking Central and then toggling select all on and off leaves Central as the only
        // location.
        d.tap("r_checkBoxCentralUpdate").tap("r_checkboxSelectAllStates").tap("r_checkboxSelectAllStates").waitMs(1500);
        d.tap("btnContinue").tap("btnContinue").tap("btnContinue");
        assertEquals("Central", text(d, "r_txtViewStatesOrLocation"));
    }

    static Device summary() {
        // This account already has preferences, so the summary is opened from the more menu
        // instead of from onboarding.
        return signIn("9876543210").tap("r_menu_more").waitMs(1500).menu("r_menu_more_preference").waitMs(1500);
    }

    @Test
    public void summaryEditsAndSavesPreferences() {
        Device d = summary();
        assertEquals("Central, Maharashtra", text(d, "r_txtViewStatesOrLocation"));
        // Unticking Central and ticking #2 turns "Central, Maharashtra" into "Maharashtra,
        // Gujarat".
        d.tap("rLayoutLocationSummary").waitMs(1000).tap("r_checkBoxCentral").tap("r_checkBoxPreferences#2").tap("btnBack");
        assertEquals("Maharashtra, Gujarat", text(d, "r_txtViewStatesOrLocation"));
        d.tap("btnContinueThatsRight").waitMs(1500);
        // The numbers of acts and compliances vary, so they are matched by pattern; (?s) lets .*
        // run across line breaks.
        assertTrue(d.screen().matches("(?s).*\"\\d+ Acts & \\d+ compliances added to your watchlist.\".*"));
        // Reopening the summary shows the saved locations, so the change reached the server.
        d.tap("\"Close\"").waitMs(1500).tap("r_menu_more").waitMs(1500).menu("r_menu_more_preference").waitMs(1500);
        assertEquals("Maharashtra, Gujarat", text(d, "r_txtViewStatesOrLocation"));
    }

    @Test
    public void summaryNeedsALocation() {
        // Unticking Central and the only state leaves no location at all. Confirming is then
        // refused with a toast and the success message never appears.
        Device d = summary().tap("rLayoutLocationSummary").waitMs(1000).tap("r_checkBoxCentral").tap("r_checkBoxPreferences#1").tap("btnBack");
        d.tap("btnContinueThatsRight").waitMs(500);
        assertEquals("Please choose Central or atleast one State", ShadowToast.getTextOfLatestToast());
        assertFalse(d.screen().contains("Great !"));
    }
}
