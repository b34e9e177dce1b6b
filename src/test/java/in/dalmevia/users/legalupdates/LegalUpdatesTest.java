/*
 * Exercises the update listing, details, sharing, deep links, push notifications and document
 * screens. Instead of signing in, each test starts from a session written straight into shared
 * preferences. home stores the encrypted email and launches the dashboard. The listing helpers
 * read the recycler's adapter count and the first title's text and typeface, which is bold while
 * the update is unread. push runs the messaging service's onMessageReceived and returns the
 * notifications the notification manager then holds.
 */
package in.dalmevia.users.legalupdates;

import static org.junit.Assert.*;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;
import com.google.firebase.messaging.RemoteMessage;
import device.Device;
import in.dalmevia.users.legalupdates.activities.DocumentsActivity;
import in.dalmevia.users.legalupdates.activities.R_DashboardHome_Menu_Activity;
import in.dalmevia.users.legalupdates.activities.R_Legal_Details_Activity;
import in.dalmevia.users.legalupdates.activities.R_Legal_Details_Notification_Activity;
import in.dalmevia.users.legalupdates.activities.R_Show_Documents;
import in.dalmevia.users.legalupdates.activities.R_show_compliance_activity;
import in.dalmevia.users.legalupdates.services.MyFirebaseMessagingService;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Browsing and reading legal updates, push messages, share links and documents. */
@RunWith(RobolectricTestRunner.class)
public class LegalUpdatesTest {
    static final BackendServer server = BackendServer.shared();

    @Before
    public void reset() { server.reset(); }

    static Device home() throws Exception {
        // Storing REmail directly is enough for the dashboard to treat the app as signed in. The
        // value is encrypted with ConstantValues.encryptT and trimmed of surrounding whitespace.
        RuntimeEnvironment.getApplication().getSharedPreferences("r_logindetails", Context.MODE_PRIVATE).edit()
                .putString("REmail", new ConstantValues().encryptT("priya.sharma@example.com", "ENCRYPTION_KEY").trim()).commit();
        return Device.launch(R_DashboardHome_Menu_Activity.class).waitMs(1500);
    }

    static String text(Device d, String id) { return ((TextView) d.find(id)).getText().toString(); }

    /**
     * The first title's typeface style is BOLD while the update is unread and NORMAL once it has
     * been opened.
     */
    static int style(Device d) { return ((TextView) d.find("txtViewUpdateName")).getTypeface().getStyle(); }

    static int rows(Device d) { return ((RecyclerView) d.find("r_recyclerViewLegalListing")).getAdapter().getItemCount(); }

    static int scrollToEnd(Device d) {
        ((RecyclerView) d.find("r_recyclerViewLegalListing")).smoothScrollToPosition(rows(d) - 1);
        // Scrolling to the last loaded row makes the listing load its next page, and the count
        // after the wait shows whether more rows arrived.
        return rows(d.waitMs(1500));
    }

    @Test
    public void browseFilterSearchAndPage() throws Exception {
        Device d = home();
        assertEquals("Showing 25 Results", text(d, "r_txtViewShowingLegalResult"));
        assertEquals("1. GST council notifies revised return filing dates for the quarter", text(d, "txtViewUpdateName"));
        // With 25 results, the first scroll reaches 20 rows and the second 25. A third stays at 25
        // because nothing is left to load.
        assertEquals(20, scrollToEnd(d));
        assertEquals(25, scrollToEnd(d));
        assertEquals(25, scrollToEnd(d));
        d.tap("btnFloatingfilter").tap("txtViewCategories").tap("r_checkBoxPreferences#1").tap("txtViewCentralStates").tap("r_checkBoxPreferences#2")
                .tap("txtViewDateRanges").tap("\"30 Days\"");
        // The swipe-refresh listener is taken by reflection and called directly, between picking
        // filters and applying them. After Apply the list is still filtered to one row.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(d.find("r_swipeRefreshLayoutLegalListing"), "mListener").onRefresh();
        d.tap("r_btnApply").waitMs(1500);
        assertEquals(1, rows(d));
        assertEquals("Showing 1 Results", text(d, "r_txtViewShowingLegalResult"));
        assertEquals("1. Maharashtra revises minimum wages for scheduled employments", text(d, "txtViewUpdateName"));
        // Going to the bookmarks tab and back keeps the filtered listing at one row.
        assertEquals(1, rows(d.tap("r_menu_bookmark").waitMs(1500).tap("r_menu_legallisting").waitMs(1500)));
        d.tap("btnFloatingfilter").tap("r_btnClear").waitMs(1500);
        assertEquals("Showing 25 Results", text(d, "r_txtViewShowingLegalResult"));
        ((SearchView) d.find("searchViewLegal")).setQuery("EPFO", true);
        // setQuery with submit true runs the search as if the user had entered it, so the count
        // reflects the "EPFO" hits.
        d.waitMs(1500);
        assertEquals("Showing 2 Results", text(d, "r_txtViewShowingLegalResult"));
        ((SearchView) d.find("searchViewLegal")).setQuery("no such words", true);
        d.waitMs(1500);
        assertEquals("No Data Available", text(d, "r_txtDataNotAvailable"));
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(d.find("r_swipeRefreshLayoutLegalListing"), "mListener").onRefresh();
        d.waitMs(1500);
        // A refresh after a search with no hits reloads a first page of 10 rows and hides the
        // no-data text.
        assertEquals(10, rows(d));
        assertFalse(d.current().findViewById(R.id.r_txtDataNotAvailable).isShown());
    }

    @Test
    public void readAnUpdate() throws Exception {
        Device d = home();
        assertEquals(Typeface.BOLD, style(d));
        d.tap("txtViewUpdateName").waitMs(1500);
        assertEquals(R_Legal_Details_Activity.class, d.current().getClass());
        assertEquals("GST council notifies revised return filing dates for the quarter", text(d, "l_l_title"));
        assertEquals("Finance & Taxation", text(d, "l_l_txtViewCategory"));
        assertEquals("Central", text(d, "l_l_txtStates"));
        assertEquals(4, ((RecyclerView) d.find("r_recyclerViewLegalDetails")).getAdapter().getItemCount());
        // The details screen lists related updates under the same title id, and tapping the first
        // shows the details of another update.
        d.tap("txtViewUpdateName").waitMs(1500);
        assertEquals("CBDT notifies new form for tax audit reports", text(d, "l_l_title"));
        d.tap("l_l_act_name").waitMs(1500);
        assertEquals(R_show_compliance_activity.class, d.current().getClass());
        d.back().back().waitMs(500);
        // Read state outlasts the screen: the opened update is NORMAL in the current listing and
        // in a freshly launched home.
        assertEquals(Typeface.NORMAL, style(d));
        assertEquals(Typeface.NORMAL, style(home()));
    }

    /** Taps a share icon and returns the text handed to the share chooser. */
    static String share(Device d, String id) {
        d.find(id).performClick();
        // The view is clicked directly and the main looper idled so the share handler runs to
        // completion. The next started activity is then the chooser, whose wrapped EXTRA_INTENT
        // carries the text.
        shadowOf(getMainLooper()).idle();
        Intent chooser = shadowOf(d.current()).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void shareAnUpdateAndOpenTheLink() throws Exception {
        Device d = home();
        String text = share(d, "r_imgViewShare");
        // The expected text is pinned exactly, including the double space before the link.
        assertEquals("Check out this update for GST council notifies revised return filing dates for the quarter I found on RegUpdate  https://www.updates.example/data?id=1", text);
        d.tap("txtViewUpdateName#2").waitMs(1500);
        assertTrue(share(d, "r_imgViewShare").endsWith("RegUpdate  https://www.legalnews.example/data?id=3"));
        d.back();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.samplesite.example/data?id=3"));
        // The deep link is resolved through the package manager and started with the resolved
        // component, so the app's own intent filter for that link is what gets exercised.
        ResolveInfo target = d.current().getPackageManager().resolveActivity(link, 0);
        d.current().startActivity(link.setClassName(target.activityInfo.packageName, target.activityInfo.name));
        d.waitMs(1500);
        assertEquals("Maharashtra revises minimum wages for scheduled employments", text(d, "l_l_title"));
        assertEquals("Maharashtra", text(d, "l_l_txtStates"));
        // Back from a deep-linked details screen lands on the dashboard.
        assertEquals(R_DashboardHome_Menu_Activity.class, d.back().current().getClass());
    }

    /**
     * NotificationID selects the update to open. click_action must name the notification details
     * activity, or no notification is posted.
     */
    static final Map<String, String> PUSH = Map.of("NotificationID", "3", "title", "Minimum wages revised", "body", "<p>Maharashtra</p>",
            "click_action", "R_Legal_Details_Notification_Activity");

    static List<Notification> push(Map<String, String> data) {
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void pushNotificationOpensTheUpdate() throws Exception {
        Device d = home();
        Notification n = push(PUSH).get(0);
        assertEquals("Minimum wages revised", n.extras.getString(Notification.EXTRA_TITLE));
        // The notification's PendingIntent is unwrapped through its shadow to its saved Intent,
        // which is started to open what a tap on the notification opens.
        d.current().startActivity(shadowOf(n.contentIntent).getSavedIntent());
        d.waitMs(2000);
        assertEquals(R_Legal_Details_Notification_Activity.class, d.current().getClass());
        assertEquals("Maharashtra revises minimum wages for scheduled employments", text(d, "l_l_title"));
        assertEquals(4, ((RecyclerView) d.find("r_recyclerViewLegalDetails")).getAdapter().getItemCount());
        d.tap("txtViewUpdateName").waitMs(2000);
        assertEquals("EPFO extends deadline for linking Aadhaar with UAN", text(d, "l_l_title"));
        assertEquals(R_DashboardHome_Menu_Activity.class, d.back().current().getClass());
        // The pushed update has id 3, the second listing row (its share link ends id=3), so
        // opening it makes that row NORMAL in a fresh home.
        assertEquals(Typeface.NORMAL, ((TextView) home().find("txtViewUpdateName#2")).getTypeface().getStyle());
        Map<String, String> next = new HashMap<>(PUSH);
        next.put("NotificationID", "6");
        push(next);
        // A copy of the payload with NotificationID 6 opens a different update, so the ID, not the
        // title or body, decides what is shown.
        assertEquals("ESIC revises contribution rates for employers and employees", text(d.tapNotification("notification").waitMs(2000), "l_l_title"));
    }

    @Test
    public void otherPushMessagesShowNoNotification() {
        // An empty payload and a payload with any other click_action both leave the notification
        // list empty.
        assertTrue(push(Map.of()).isEmpty());
        Map<String, String> other = new HashMap<>(PUSH);
        other.put("click_action", "OTHER");
        assertTrue(push(other).isEmpty());
    }

    @Test
    public void viewAndDownloadDocuments() throws Exception {
        // Storage is reported as mounted first, because the download and the copy saved for
        // sharing both go to external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Device d = home().tap("txtViewUpdateName").waitMs(1500).tap("btnViewDoc");
        assertEquals(DocumentsActivity.class, d.current().getClass());
        assertEquals("document.pdf", text(d, "pdf_txt"));
        d.tap("pdf_txt");
        assertEquals(R_Show_Documents.class, d.current().getClass());
        String url = System.getProperty("dalmevia.rBaseUrl") + "/files/document.pdf";
        // The document loads through an embedded viewer URL. Its url parameter is the file's
        // address under the base URL from the dalmevia.rBaseUrl property, percent-encoded with
        // Uri.encode.
        assertEquals("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(url), shadowOf((WebView) d.current().findViewById(R.id.webViewShowDocuments)).getLastLoadedUrl());
        // Menu item index 1 is the download action. Its request, queued on DownloadManager, must
        // point at the same file URL.
        shadowOf(d.current()).clickMenuItem(1);
        assertEquals("File is downloaded successfully and saved in downloads", ShadowToast.getTextOfLatestToast());
        DownloadManager downloads = (DownloadManager) d.current().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(Uri.parse(url), shadowOf(shadowOf(downloads).getRequest(0)).getUri());
        d.back().tap("r_imgViewShare").waitMs(2000);
        // Sharing from the documents screen first saves document.pdf, non-empty, in the app's
        // external files dir.
        assertTrue(new File(d.current().getExternalFilesDir(null), "document.pdf").length() > 0);
        Intent shared = shadowOf(d.current()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The file is shared as a content URI, not a file URI.
        assertEquals("content", ((Uri) shared.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }
}
