// The phone's stand-in, its own services: SIM, storage and Downloads screen at the start, FCM's token and messages, DownloadManager's fetching, the network.
package device;

import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.*;
import android.net.*;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import com.google.firebase.messaging.*;
import java.io.*;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

class Phone {
    /** What the phone holds when the app starts: its ids (system properties device.id, device.line1), mounted storage, its Downloads screen, and FCM's first token. */
    static void boot() throws Exception {
        Settings.Secure.putString(getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, System.getProperty("device.id", "3f2a9c41d7b05e68"));
        shadowOf(getApplication().getSystemService(TelephonyManager.class)).setLine1Number(System.getProperty("device.line1", "9876543210"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ComponentName list = new ComponentName("com.android.providers.downloads.ui", "com.android.providers.downloads.ui.DownloadList");
        ShadowPackageManager packages = shadowOf(getApplication().getPackageManager());
        packages.addActivityIfNotPresent(list);
        for (String action : new String[]{Intent.ACTION_MAIN, DownloadManager.ACTION_VIEW_DOWNLOADS}) {
            IntentFilter filter = new IntentFilter(action);
            filter.addCategory(action.equals(Intent.ACTION_MAIN) ? Intent.CATEGORY_LAUNCHER : Intent.CATEGORY_DEFAULT);
            packages.addIntentFilterForActivity(list, filter);
        }
        messaging(service -> service.onNewToken("fcm-" + UUID.randomUUID()));
    }

    /** FCM delivers a data message of the pairs key=value key="a value" ... to the app's messaging service. */
    static void push(String pairs) {
        Map<String, String> data = new HashMap<>();
        for (Matcher m = Pattern.compile("([^\\s=]+)=(?:\"([^\"]*)\"|(\\S*))").matcher(pairs); m.find(); ) data.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
        messaging(service -> service.onMessageReceived(new RemoteMessage(data)));
    }

    /** Starts the service the manifest declares for FCM's events, hands it something, and lets it stop. */
    private static void messaging(java.util.function.Consumer<FirebaseMessagingService> call) {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(getApplication().getPackageName());
        String name = getApplication().getPackageManager().resolveService(event, 0).serviceInfo.name;
        ServiceController<? extends FirebaseMessagingService> service = Robolectric.buildService(ReflectionHelpers.loadClass(Phone.class.getClassLoader(), name).asSubclass(FirebaseMessagingService.class), event).create();
        call.accept(service.get());
        service.destroy();
    }

    /** DownloadManager's work: fetches each queued request into its destination, marks it done and broadcasts that; true when it did any. */
    static boolean download() {
        ShadowDownloadManager manager = shadowOf(getApplication().getSystemService(DownloadManager.class));
        boolean any = false;
        for (long id = 0; id < manager.getRequestCount(); id++) {
            ShadowDownloadManager.ShadowRequest request = shadowOf(manager.getRequest(id));
            if (request.getStatus() != 0) continue;
            File to = new File(request.getDestination().getPath());
            to.getParentFile().mkdirs();
            try (InputStream in = new URL(request.getUri().toString()).openStream()) {
                request.setTotalSize(Files.copy(in, to.toPath(), StandardCopyOption.REPLACE_EXISTING));
                request.setBytesSoFar(request.getTotalSize());
                request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            } catch (IOException e) {
                request.setStatus(DownloadManager.STATUS_FAILED);
            }
            getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            any = true;
        }
        return any;
    }

    /** Turns the network off or on: what ConnectivityManager reports, and its broadcast. */
    static void network(boolean on) {
        shadowOf(getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(on
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, !on));
    }
}
