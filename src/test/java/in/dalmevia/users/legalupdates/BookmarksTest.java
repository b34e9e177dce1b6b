/*
 * Robolectric tests of bookmarking legal updates and compliances and of the bookmarks tab, reusing
 * home, share and text from LegalUpdatesTest. View IDs with a suffix, such as txtViewUpdateName#2,
 * address rows after the first. A swipe is simulated by calling the list's ItemTouchHelper
 * callback directly, and the shared backend is reset before each test.
 */
package in.dalmevia.users.legalupdates;

import static in.dalmevia.users.legalupdates.LegalUpdatesTest.home;
import static in.dalmevia.users.legalupdates.LegalUpdatesTest.share;
import static in.dalmevia.users.legalupdates.LegalUpdatesTest.text;
import static org.junit.Assert.*;

import android.content.Context;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;
import device.Device;
import in.dalmevia.users.legalupdates.activities.R_Legal_Details_Activity;
import in.dalmevia.users.legalupdates.activities.R_Login_Activity;
import in.dalmevia.users.legalupdates.activities.R_Show_Compliance_Details;

/** Bookmarking updates and compliances, and the bookmarks tab of the newer home screen. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {
    static final BackendServer server = BackendServer.shared();

    @Before
    public void reset() { server.reset(); }

    static void toast(String text) { assertEquals(text, ShadowToast.getTextOfLatestToast()); }

    /**
     * The h800dp qualifier gives this test alone a screen height of 800dp. Tapping the first
     * update's icon twice adds a bookmark and then deletes it. After bookmarking from the second
     * update's details, tapping the list icon on row 3 reports that the bookmark already exists.
     */
    @Test
    @Config(qualifiers = "h800dp")
    public void bookmarkAndUnbookmark() throws Exception {
        Device d = home().tap("r_imgViewBookmark").waitMs(1500);
        toast("Bookmark Added Successfully");
        d.tap("r_imgViewBookmark").waitMs(1500);
        toast("Bookmark Deleted Successfully");
        d.tap("txtViewUpdateName#2").waitMs(1500).tap("r_imgViewBookmark").waitMs(1500);
        toast("Bookmark Added Successfully");
        assertEquals("3. EPFO extends deadline for linking Aadhaar with UAN", text(d.back(), "txtViewUpdateName#3"));
        d.tap("r_imgViewBookmark#3").waitMs(1500);
        toast("BookMark already exists");
    }

    /**
     * With skipLogin 1, the bookmark tap opens a sign-up dialog instead of bookmarking, and its
     * Register Now button leads to R_Login_Activity.
     */
    @Test
    public void guestGetsTheSignUpDialog() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("r_logindetails", Context.MODE_PRIVATE).edit().putInt("skipLogin", 1).commit();
        Device d = home().tap("r_imgViewBookmark");
        assertEquals(R_Login_Activity.class, d.tap("r_btnRegisterNow").current().getClass());
    }

    /**
     * ItemTouchHelper adds itself as an item decoration of the list it is attached to, so
     * decoration 0 is taken to be it. Its private mCallback is read, and onSwiped is called with
     * LEFT on the first row, as a finished swipe would.
     */
    static void swipeLeft(Device d) {
        RecyclerView list = (RecyclerView) d.find("r_recyclerViewBookmarks");
        ItemTouchHelper helper = (ItemTouchHelper) list.getItemDecorationAt(0);
        ReflectionHelpers.<ItemTouchHelper.Callback>getField(helper, "mCallback").onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        d.waitMs(1500);
    }

    static int rows(Device d) { return ((RecyclerView) d.find("r_recyclerViewBookmarks")).getAdapter().getItemCount(); }

    /**
     * Bookmarks two updates from the list and one compliance from an update's act page, then opens
     * the bookmarks tab. Swiping left deletes the first of the two updates. The compliances
     * section shows one entry even after two taps. The remaining update's share text ends with id
     * 1, and deleting it shows the no-data view.
     */
    @Test
    public void bookmarksTab() throws Exception {
        Device d = home().tap("r_imgViewBookmark").tap("r_imgViewBookmark#2").tap("txtViewUpdateName").waitMs(1500).tap("l_l_act_name").waitMs(1500)
                .tap("r_imgViewBookmark").waitMs(1500).back().back().tap("r_menu_bookmark").waitMs(1500).tap("r_btnLegalUpdates").waitMs(1500);
        assertEquals(2, rows(d));
        assertEquals("1. Maharashtra revises minimum wages for scheduled employments", text(d, "txtViewUpdateName"));
        assertEquals("2. GST council notifies revised return filing dates for the quarter", text(d, "txtViewUpdateName#2"));
        assertEquals(R_Legal_Details_Activity.class, d.tap("txtViewUpdateName").current().getClass());
        assertEquals("Maharashtra revises minimum wages for scheduled employments", text(d.waitMs(1500), "l_l_title"));
        assertTrue(share(d.back(), "r_imgViewShare").endsWith("RegUpdate  https://www.samplesite.example/data?id=3"));
        swipeLeft(d);
        toast("Bookmark Deleted Successfully");
        assertEquals(1, rows(d));
        assertEquals(1, rows(d.tap("r_btnCompliances").waitMs(1500).tap("r_btnCompliances").waitMs(1500)));
        assertEquals(R_Show_Compliance_Details.class, d.tap("txtViewUpdateName").current().getClass());
        d.back().tap("r_btnLegalUpdates").waitMs(1500);
        assertTrue(share(d, "r_imgViewShare").endsWith("RegUpdate  https://www.samplesite.example/data?id=1"));
        swipeLeft(d);
        assertTrue(d.find("txtViewDataNotAvailable").isShown());
    }
}
