/*
 * Covers the older home's acts, compliances, watchlist and downloads screens, reached through
 * OldHomeTest.home for the test user. It checks the UI against server state over HTTP. post sends
 * a form with the user's email to a LegalUpdate endpoint. favourite uses post to set up watchlist
 * entries, and watchlist reads them back as CType:ItemID strings. shows checks that each given
 * text is in the screen dump.
 */
package in.dalmevia.users.legalupdates;

import static in.dalmevia.users.legalupdates.OldHomeTest.app;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import backend.BackendServer;
import device.Device;

/** The older screens of my acts, their compliances, the watchlist and downloads. */
@RunWith(RobolectricTestRunner.class)
public class MyActsTest {
    static final BackendServer server = BackendServer.shared();
    static final String PRIYA = "priya.sharma@example.com", EPF = "The Employees' Provident Funds and Miscellaneous Provisions Act 1952";

    @Before
    public void reset() {
        server.reset();
    }

    static Device myActs() throws Exception {
        return OldHomeTest.home(PRIYA, "Priya Sharma").tap("navigation_myact").waitMs(1500);
    }

    static String post(String path, String form) throws Exception {
        // The base URL comes from the dalmevia.baseUrl system property, and each endpoint sits
        // under the LegalUpdate path.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("dalmevia.baseUrl") + "/LegalUpdate/" + path).openConnection();
        c.setDoOutput(true);
        // Email always comes first and form follows an ampersand, so an empty form leaves a
        // trailing "&". Values are written as given, without URL encoding.
        c.getOutputStream().write(("Email=" + PRIYA + "&" + form).getBytes());
        return new String(c.getInputStream().readAllBytes());
    }

    static void favourite(String type, int id) throws Exception {
        // IsMyFavourite=false adds the item: after three such calls the watchlist counts one act
        // and two compliances. Sending true removes it.
        post("GetLegalUpdateMyFavouriteAddOrRemove", "CType=" + type + "&ItemID=" + id + "&IsMyFavourite=false");
    }

    static List<String> watchlist() throws Exception {
        JSONArray a = new JSONArray(post("GetLegalUpdateMyFavouriteDetails", ""));
        List<String> items = new ArrayList<>();
        // Entries look like "Act:1" or "Compliance:103" and keep the server's order.
        for (int i = 0; i < a.length(); i++) items.add(a.getJSONObject(i).getString("CType") + ":" + a.getJSONObject(i).getString("ItemID"));
        return items;
    }

    static String text(Device d, String id) {
        return ((TextView) d.find(id)).getText().toString();
    }

    static void shows(Device d, String... texts) {
        String s = d.screen();
        // The whole dump is the failure message, so a failed check shows what was on screen.
        for (String text : texts) assertTrue(text + " in\n" + s, s.contains(text));
    }

    @Test
    public void myActsByCategoryAndPage() throws Exception {
        Device d = myActs();
        // All(11) counts every act and each category chip counts its own.
        shows(d, "\"All(11)\"", "\"Human Resource (4)\"", "\"Finance (3)\"", "\"Corporate (1)\"", "\"1. " + EPF + "\"");
        RecyclerView list = (RecyclerView) d.find("recyclerViewMyActs");
        assertEquals(10, list.getAdapter().getItemCount());
        // The list starts with 10 acts, and scrolling to index 9 loads the eleventh.
        list.smoothScrollToPosition(9);
        d.waitMs(1500);
        assertEquals(11, list.getAdapter().getItemCount());
        d.tap("btnFinancesActs").waitMs(1500);
        shows(d, "\"1. The Central Goods and Services Tax Act 2017\"", "\"3. The Maharashtra State Tax on Professions Act 1975\"");
        // The finance filter must hide the HR act held in EPF.
        assertFalse(d.screen().contains(EPF));
        // A category with no acts shows the empty message.
        shows(d.tap("btnCommercialActs").waitMs(1500), "\"No Records Found...\"");
    }

    @Test
    public void starAddsAndRemovesAnAct() throws Exception {
        Device d = myActs().tap("imgViewAddToFavorite").waitMs(1500);
        shows(d, "toast \"Item added to watchlist\"");
        // The first star tap adds act 1 to the server-side watchlist and the second removes it,
        // both checked through HTTP.
        assertEquals(List.of("Act:1"), watchlist());
        d.tap("imgViewAddToFavorite").waitMs(1500);
        assertEquals(List.of(), watchlist());
    }

    @Test
    public void actCompliancesSearchAndStar() throws Exception {
        Device d = myActs().tap("txtViewMyActs").waitMs(1500);
        shows(d, "\"" + EPF + "\"", "\"Human Resource\"", "\"Assigned Compliances (3)\"", "\"1. Monthly PF contribution\"", "\"3. Annual return of contributions\"");
        d.tap("search_button").tap("search_close_btn").waitMs(1500);
        // Opening and closing search must leave the full count of 3.
        shows(d, "\"Assigned Compliances (3)\"");
        d.type("search_src_text", "return");
        assertFalse(d.screen().contains("Monthly PF contribution"));
        d.tap("ic_star").waitMs(1500);
        shows(d, "toast \"Item add to watchlist\"");
        // Filtering by "return" leaves only the third compliance, so the star tapped belongs to
        // compliance 103, not 101.
        assertEquals(List.of("Compliance:103"), watchlist());
        d.type("search_src_text", "").tap("search_close_btn").waitMs(1500);
        // Clearing the query brings back all three, and ic_star#3 then unstars compliance 103 in
        // the full list.
        shows(d, "\"Assigned Compliances (3)\"", "\"1. Monthly PF contribution\"");
        d.tap("ic_star#3").waitMs(1500);
        assertEquals(List.of(), watchlist());
        shows(d.back().waitMs(1500), "== HorizontalNtbActivity", "\"All(11)\"");
    }

    @Test
    public void complianceDetailsShareDownloadAndMyDownloads() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers a launcher resolve entry for the system downloads UI so an intent naming that
        // component can resolve in the test.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.android.providers.downloads.ui", "com.android.providers.downloads.ui.DownloadList"), new ResolveInfo());
        Device d = myActs().tap("txtViewMyActs").waitMs(1500).tap("txtViewUserComplianceTitle").waitMs(1500);
        shows(d, "\"1/3\"", "\"Monthly PF contribution\"", "\"ECR\"");
        shows(d.tap("action_share"), "left the app: Intent { act=android.intent.action.CHOOSER");
        d.tap("action_download");
        DownloadManager.Request request = shadowOf((DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(0);
        // The destination path of the first queued request is kept so the test can check later
        // that deleting in My Downloads removes the file.
        File form = new File(shadowOf(request).getDestination().getPath());
        ((ViewPager) d.find("view_pager")).setCurrentItem(2);
        // Paging to index 2 shows 3/3. That compliance has no sample form, so its download button
        // only shows a toast.
        shows(d.waitMs(600), "\"3/3\"", "\"Annual return of contributions\"");
        shows(d.tap("action_download#2"), "toast \"No Sample form available\"");

        shows(d.start("MyDownloadsActivity"), "\"My Downloads\"", "\"ECR.pdf\"");
        // The saved ECR.pdf is opened through a VIEW intent with a content URI.
        shows(d.tap("mainText"), "left the app: Intent { act=android.intent.action.VIEW", "ECR.pdf", "dat=content://");
        shows(d.tap("deleteImage"), "toast \"Empty Folder / No Downloads\"");
        // Deleting must both empty the list and remove the downloaded file from disk.
        assertFalse(form.exists() || d.screen().contains("ECR.pdf"));
    }

    @Test
    public void watchlistOpensItsItems() throws Exception {
        favourite("Act", 1);
        favourite("Compliance", 101);
        favourite("Compliance", 102);
        Device d = OldHomeTest.home(PRIYA, "Priya Sharma").tap("cardViewMyWatchlist").waitMs(1500);
        shows(d, "\"My Watchlist\"", "\"" + EPF + "\"");
        // These counts come from the three favourite calls: one act, two compliances and no daily
        // updates.
        assertEquals("1 2 0", text(d, "ActWatchlistCount") + " " + text(d, "ComplianceWatchlistCount") + " " + text(d, "DailyUpdatesWatchlistCount"));
        shows(d.tap("mainText").waitMs(1500), "== AllCompliancesActivity", "\"Assigned Compliances (3)\"");
        d.back().waitMs(1500).tap("layoutFavCompliancesCount").waitMs(1500);
        shows(d, "\"Monthly PF contribution\"", "\"Registration of new joiners\"");
        shows(d.tap("mainText").waitMs(1500), "== AllCompliancesDetailsActivity", "\"Monthly PF contribution\"", "\"Section 6; Paragraph 38 of the EPF Scheme\"");
        ((Toolbar) d.find("toolbar")).getMenu().performIdentifierAction(R.id.action_share, 0);
        // The chooser's wrapped intent carries the compliance title as subject and its description
        // as text.
        Intent share = shadowOf(d.current()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Monthly PF contribution", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Deposit employer"));
        shows(d.back().tap("layoutFavDailyUpdatesCount").waitMs(1500), "\"No Records Found...\"");
    }

    @Test
    public void watchlistRemovesItems() throws Exception {
        favourite("Act", 1);
        favourite("Compliance", 101);
        Device d = OldHomeTest.home(PRIYA, "Priya Sharma").tap("cardViewMyWatchlist").waitMs(1500);
        shows(d.tap("deleteImage").waitMs(1500), "toast \"Item remove from watchlist\"", "\"No Records Found...\"");
        assertEquals("0", text(d, "ActWatchlistCount"));
        // Deleting the act removes only it from the server watchlist, and the compliance stays.
        assertEquals(List.of("Compliance:101"), watchlist());
        d.tap("layoutFavCompliancesCount").waitMs(1500);
        // The compliance is removed on the server while its row is still listed, so deleting it
        // from the screen then gets the server-error toast.
        post("GetLegalUpdateMyFavouriteAddOrRemove", "CType=Compliance&ItemID=101&IsMyFavourite=true");
        shows(d.tap("deleteImage").waitMs(1500), "toast \"Server Error\"");
    }
}
