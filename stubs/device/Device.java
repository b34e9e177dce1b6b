// The phone's stand-in: runs the app's activities under Robolectric as Android would, shows the screen and acts on it as a user does.
package device;

import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.*;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.*;
import android.widget.*;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.locks.LockSupport;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class Device {
    private record Entry(ActivityController<? extends Activity> controller, Intent intent, Activity caller, int requestCode) {}

    private final List<Entry> stack = new ArrayList<>();
    private final List<String> notes = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int toasts = ShadowToast.shownToastCount();
    private final Set<PermissionsRequest> asked = new HashSet<>();

    {   // a user's finger starts and works the app: its windows are in touch mode, as after any touch on a phone
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // and it runs in a new process of its own: FileProvider's paths (a static) are read again from this run's folders
        ReflectionHelpers.<Map<?, ?>>getStaticField(androidx.core.content.FileProvider.class, "sCache").clear();
    }

    public static Device launch(Class<? extends Activity> activity) {
        return new Device().start(activity.getName());
    }

    /** Starts a declared activity by name (a simple name is looked up in the app's activities package). */
    public Device start(String className) {
        return start(new Intent(), className);
    }

    /** Starts an activity as the home screen's launcher does (action MAIN, category LAUNCHER). */
    public Device launcher(String className) {
        return start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), className);
    }

    private Device start(Intent intent, String className) {
        String name = className.contains(".") ? className : getApplication().getPackageName() + ".activities." + className;
        open(intent.setClassName(getApplication(), name), -1);
        return done();
    }

    /** Opens a link as the phone's browser hands it on: ACTION_VIEW to the activity that the manifest says answers it. */
    public Device openLink(String url) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        android.content.pm.ResolveInfo target = getApplication().getPackageManager().resolveActivity(view, 0);
        if (target == null) notes.add("the browser shows " + url);
        else open(view.setClassName(target.activityInfo.packageName, target.activityInfo.name), -1);
        return done();
    }

    /** Taps a posted notification ("notification#2": the second): its content intent starts; one that cancels itself goes. */
    public Device tapNotification(String id) {
        NotificationManager manager = getApplication().getSystemService(NotificationManager.class);
        StatusBarNotification[] all = manager.getActiveNotifications();
        int n = id.contains("#") ? Integer.parseInt(id.substring(id.indexOf('#') + 1)) : 1;
        if (n > all.length) throw new IllegalArgumentException("no " + id);
        StatusBarNotification posted = all[n - 1];
        if ((posted.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) manager.cancel(posted.getTag(), posted.getId());
        open(shadowOf(posted.getNotification().contentIntent).getSavedIntent(), -1);
        return done();
    }

    /** Swipes a pager to its next page ("left") or its previous one ("right"); on a list row, the finger drags the row across. */
    public Device swipe(String id, String direction) {
        View v = find(id);
        int sign = "left".equals(direction) ? -1 : 1;
        if (v instanceof androidx.viewpager.widget.ViewPager) {
            androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) v;
            pager.setCurrentItem(pager.getCurrentItem() - sign, true);
            return done();
        }
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        View list = (View) v.getParent();
        return drag(list, list.getWidth() / 2f, v.getTop() + v.getHeight() / 2f, sign * list.getWidth() * 0.8f, 0);
    }

    /** Scrolls a list or a scroll view (the one named, else the one around it) to its end, as a finger swiping does. */
    public Device scroll(String id) {
        View v = find(id);
        while (!scrolls(v)) {
            if (!(v.getParent() instanceof View)) throw new IllegalArgumentException(id + " is in no list");
            v = (View) v.getParent();
        }
        if (v instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) v;
            list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        } else if (v instanceof AbsListView) ((AbsListView) v).smoothScrollToPosition(((AbsListView) v).getCount() - 1);
        else if (v instanceof ScrollView) ((ScrollView) v).fullScroll(View.FOCUS_DOWN);
        else if (v instanceof HorizontalScrollView) ((HorizontalScrollView) v).fullScroll(View.FOCUS_RIGHT);
        else ((androidx.core.widget.NestedScrollView) v).fullScroll(View.FOCUS_DOWN);
        return pass(1500, 0);
    }

    /** A list or a scroll view, which `scroll` moves. */
    private static boolean scrolls(View v) {
        return v instanceof androidx.recyclerview.widget.RecyclerView || v instanceof AbsListView || v instanceof ScrollView
                || v instanceof HorizontalScrollView || v instanceof androidx.core.widget.NestedScrollView;
    }

    /** Pulls a SwipeRefreshLayout down from its top, as the finger does; its spinner's animation, which ends in the refresh, runs as it is drawn. */
    public Device refresh(String id) {
        View v = find(id);
        org.robolectric.shadows.ShadowView.setUseRealViewAnimations(true);
        try {
            drag(v, v.getWidth() / 2f, 1, 0, v.getHeight() * 0.8f);
            android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
            for (int t = 0; t < 1000; t += 20) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                ReflectionHelpers.setField(ReflectionHelpers.getField(v, "mAttachInfo"), "mDrawingTime", android.os.SystemClock.uptimeMillis());
                v.draw(canvas);
            }
        } finally {
            org.robolectric.shadows.ShadowView.setUseRealViewAnimations(false);
        }
        return done();
    }

    /** A finger on v at (x, y) moves by (dx, dy) in ten steps, 10 ms apart, and lifts. */
    private Device drag(View v, float x, float y, float dx, float dy) {
        long down = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            v.dispatchTouchEvent(MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        return pass(1500, 0);
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    public Device tap(String id) {
        View v = find(id);
        if (!reached(v)) return done();
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.isClickable()) {
                if (!p.isEnabled()) throw new IllegalStateException(id + " is disabled");
                p.performClick();
                return done();
            }
            if (p.getParent() instanceof AdapterView && !(p.getParent() instanceof AbsSpinner)) return clickItem(p);
        }
        throw new IllegalStateException(id + " cannot be tapped");
    }

    /** A touch on a window below others falls outside them: they may close, and one that is modal takes the touch. */
    private boolean reached(View v) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; roots.get(i) != v.getRootView(); i--) {
            int flags = ((WindowManager.LayoutParams) roots.get(i).getLayoutParams()).flags;
            boolean modal = (flags & (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) == 0;
            if (!shown(roots.get(i)) || !modal && (flags & WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH) == 0) continue;
            roots.get(i).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
            if (modal) {
                notes.add("(the touch fell outside a window above, which took it)");
                return false;
            }
        }
        return true;
    }

    public Device type(String id, String text) {
        View v = find(id);
        if (!(v instanceof EditText)) throw new IllegalArgumentException(id + " is no text field");
        if (!reached(v)) return done();
        v.requestFocus();
        ((EditText) v).setText(text);
        return done();
    }

    /** Types into a text field and presses the keyboard's Enter (its action key), which submits it. */
    public Device submit(String id, String text) {
        TextView v = (TextView) type(id, text).find(id);
        v.onEditorAction(v.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
        return done();
    }

    /** Chooses an item (by id, or by its "title") of a toolbar's menu (its overflow too) or of an open popup menu. */
    public Device menu(String id) {
        for (View v : views()) {
            Menu menu = menuOf(v);
            for (int i = 0; menu != null && i < menu.size(); i++) {
                if (named(menu.getItem(i), id)) {
                    menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
                    return done();
                }
            }
            if (itemOf(v) instanceof MenuItem && named((MenuItem) itemOf(v), id)) return clickItem(v);
        }
        throw new IllegalArgumentException("no menu item " + id);
    }

    private static boolean named(MenuItem item, String id) {
        return id.equals(name(item.getItemId())) || id.equals("\"" + item.getTitle() + "\"");
    }

    private Device clickItem(View row) {
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        return done();
    }

    /** The back key: it goes to the topmost window (a dialog or popup, else the activity). */
    public Device back() {
        List<View> roots = roots();
        roots.removeIf(root -> root.getVisibility() != View.VISIBLE);
        if (roots.isEmpty()) throw new IllegalStateException("the app is closed");
        View top = roots.get(roots.size() - 1);
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return done();
    }

    /** Lets time pass: the clock moves on by ms while answers from background threads come in. */
    public Device waitMs(long ms) {
        return pass(ms, 20);
    }

    /** After an action: its animations run out (0.6 s on the clock). */
    private Device done() {
        return pass(600, 0);
    }

    /** Moves the clock on in frames (each drawn: scrolling pagers and drawers move), sleeping between frames. */
    private Device pass(long ms, long sleep) {
        settle();
        for (long t = 0; t < ms; t += 20) {
            LockSupport.parkNanos(sleep * 1_000_000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            views().forEach(View::computeScroll);
            settle();
        }
        return this;
    }

    /** The shown view with this id (name#2: the second one), or with this "text"; the topmost window first. */
    public View find(String id) {
        int hash = id.lastIndexOf('#'), n = 1;
        if (hash > 0 && id.substring(hash + 1).matches("\\d+")) {
            n = Integer.parseInt(id.substring(hash + 1));
            id = id.substring(0, hash);
        }
        boolean quoted = id.length() > 1 && id.startsWith("\"") && id.endsWith("\"");
        String key = quoted ? id.substring(1, id.length() - 1) : id;
        for (View v : views()) {
            if ((quoted ? key.equals(textOf(v)) : key.equals(name(v.getId()))) && --n == 0) return v;
        }
        throw new IllegalArgumentException("no view " + id + " on the screen");
    }

    /** What the user sees: the current activity's windows (dialogs and popups below it), new toasts, intents that left the app. */
    public String screen() {
        StringBuilder out = new StringBuilder(current() == null ? "(the app is closed)\n" : "== " + current().getClass().getSimpleName() + "\n");
        for (View root : roots()) {
            if (shown(root) && root != current().getWindow().getDecorView()) {
                out.append(ShadowDialog.getShownDialogs().stream().filter(d -> d.getWindow().peekDecorView() == root)
                        .map(d -> "-- dialog " + d.getClass().getSimpleName() + "\n").findFirst().orElse("-- popup\n"));
            }
            print(root, "", out);
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            out.append("toast \"").append(ShadowToast.getTextOfLatestToast()).append("\"\n");
        }
        StatusBarNotification[] posted = getApplication().getSystemService(NotificationManager.class).getActiveNotifications();
        for (int i = 0; i < posted.length; i++) {
            Bundle extras = posted[i].getNotification().extras;
            out.append("[notification").append(i > 0 ? "#" + (i + 1) : "").append("] ").append(quote(extras.getCharSequence(Notification.EXTRA_TITLE)))
                    .append(' ').append(quote(extras.getCharSequence(Notification.EXTRA_TEXT))).append('\n');
        }
        notes.forEach(note -> out.append(note).append('\n'));
        notes.clear();
        return out.toString();
    }

    private void print(View v, String indent, StringBuilder out) {
        if (!shown(v)) return;
        Menu menu = menuOf(v);
        Object item = itemOf(v);
        if (menu != null || item instanceof MenuItem) {
            for (int i = 0; i < (menu == null ? 1 : menu.size()); i++) {
                MenuItem m = menu == null ? (MenuItem) item : menu.getItem(i);
                String id = name(m.getItemId());
                if (m.isVisible()) out.append(indent).append("menu ").append(id == null ? "" : "[" + id + "] ").append(quote(m.getTitle())).append('\n');
            }
            return;
        }
        String id = name(v.getId());
        boolean tappable = v.isClickable() || v instanceof EditText || item != null;
        boolean moves = scrolls(v) || v instanceof androidx.viewpager.widget.ViewPager || v instanceof androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
        StringBuilder line = new StringBuilder((tappable || moves) && id != null ? "[" + id + "] " : "");
        line.append(v.getClass().getSimpleName().replaceFirst("^(AppCompat|Material)", ""));
        int bare = line.length();
        if (v instanceof androidx.recyclerview.widget.RecyclerView && ((ViewGroup) v).getChildCount() > 0) {
            androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) v;
            line.append(" rows ").append(list.getChildAdapterPosition(list.getChildAt(0)) + 1).append('-')
                    .append(list.getChildAdapterPosition(list.getChildAt(list.getChildCount() - 1)) + 1).append(" of ").append(list.getAdapter().getItemCount());
        }
        if (v instanceof Checkable) line.append(((Checkable) v).isChecked() ? " [x]" : " [ ]");
        if (v instanceof EditText && ((EditText) v).getHint() != null) line.append(" hint=").append(quote(((EditText) v).getHint()));
        if (v instanceof EditText || textOf(v) != null) line.append(' ').append(quote(textOf(v)));
        if (v instanceof TextView && ((TextView) v).getTypeface() != null && (((TextView) v).getTypeface().getStyle() & android.graphics.Typeface.BOLD) != 0) line.append(" bold");
        if (tappable && !v.isEnabled()) line.append(" disabled");
        if (line.length() > bare || (tappable || moves) && id != null) {
            out.append(indent).append(line).append('\n');
            if (!moves) indent += "  ";
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent, out);
    }

    private static String quote(CharSequence s) {
        String t = s == null ? "" : s.toString().replace("\n", "\\n");
        return "\"" + (t.length() > 120 ? t.substring(0, 120) + "..." : t) + "\"";
    }

    /** The subject and text that an intent carries out of the app (a share's chooser: the share it wraps). */
    private static String carried(Intent intent) {
        StringBuilder out = new StringBuilder();
        for (String key : new String[] {Intent.EXTRA_SUBJECT, Intent.EXTRA_TEXT}) {
            CharSequence s = intent.getCharSequenceExtra(key);
            if (s != null) out.append(' ').append(key.substring(key.lastIndexOf('.') + 1).toLowerCase()).append("=\"").append(s.toString().replace("\n", "\\n")).append('"');
        }
        return out.toString();
    }

    private static String textOf(View v) {
        CharSequence s = v instanceof TextView ? ((TextView) v).getText() : v instanceof ViewGroup ? null : v.getContentDescription();
        return s == null || s.length() == 0 ? null : s.toString();
    }

    private static String name(int id) {
        try {
            return id == View.NO_ID || id >>> 24 == 0 ? null : getApplication().getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Menu menuOf(View v) {
        if (v instanceof androidx.appcompat.widget.ActionMenuView) return ((androidx.appcompat.widget.ActionMenuView) v).peekMenu();
        return v instanceof android.widget.ActionMenuView ? ((android.widget.ActionMenuView) v).peekMenu() : null;
    }

    private static Object itemOf(View v) {
        if (!(v.getParent() instanceof AdapterView) || v.getParent() instanceof AbsSpinner) return null;
        AdapterView<?> list = (AdapterView<?>) v.getParent();
        int position = list.getPositionForView(v);
        return position < 0 ? null : list.getItemAtPosition(position);
    }

    /** Visible and, once laid out, not beside the window (pages of a pager, a closed drawer). */
    private static boolean shown(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        int width = v.getRootView().getWidth();
        return v.getVisibility() == View.VISIBLE && (width == 0 || at[0] < width && at[0] + v.getWidth() > 0);
    }

    private List<View> views() {
        List<View> all = new ArrayList<>(), roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) collect(roots.get(i), all);
        return all;
    }

    private static void collect(View v, List<View> all) {
        if (!shown(v)) return;
        all.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), all);
    }

    /** The current activity's windows, bottom first: its own, then its dialogs and popups. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Activity activity = current();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : activity == null ? new String[0] : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            Context c = root.getContext();
            while (c instanceof ContextWrapper && c != activity) c = ((ContextWrapper) c).getBaseContext();
            if (root == activity.getWindow().getDecorView()) roots.add(0, root);
            else if (c == activity) roots.add(root);
        }
        return roots;
    }

    /** Does what Android does after each step: runs what is due, starts the started services and activities, closes finished ones. */
    private Device settle() {
        for (boolean changed = true; changed; ) {
            changed = false;
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent s; (s = shadowOf(getApplication()).getNextStartedService()) != null; changed = true) {
                Intent service = s;
                services.computeIfAbsent(s.getComponent().getClassName(), n -> Robolectric.buildService(classOf(n).asSubclass(Service.class), service).create()).startCommand(0, 0);
            }
            for (Intent s; (s = shadowOf(getApplication()).getNextStoppedService()) != null; changed = true) {
                ServiceController<? extends Service> service = services.remove(s.getComponent().getClassName());
                if (service != null) service.destroy();
            }
            List<IntentForResult> started = new ArrayList<>();
            for (IntentForResult r; current() != null && (r = shadowOf(current()).getNextStartedActivityForResult()) != null; ) started.add(0, r);
            started.forEach(r -> open(r.intent, r.requestCode));
            changed |= !started.isEmpty();
            changed |= Phone.download();
            PermissionsRequest request = current() == null ? null : shadowOf(current()).getLastRequestedPermission();
            if (request != null && asked.add(request)) {
                allow(request);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).controller.get().isFinishing()) {
                    close(i);
                    changed = true;
                }
            }
        }
        return this;
    }

    /** The user taps Allow on the phone's permission prompt: granted, and the activity is told (PERMISSION_GRANTED is 0). */
    private void allow(PermissionsRequest request) {
        shadowOf(getApplication()).grantPermissions(request.requestedPermissions);
        notes.add("(the phone asked for " + String.join(", ", request.requestedPermissions) + ": Allow)");
        current().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
    }

    private void open(Intent intent, int requestCode) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            if (requestCode >= 0 && getApplication().getPackageManager().resolveActivity(intent, 0) == null) shadowOf(current()).receiveResult(intent, Activity.RESULT_OK, new Intent());
            else notes.add("left the app: " + intent + carried(intent.hasExtra(Intent.EXTRA_INTENT) ? intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class) : intent));
            return;
        }
        int from = stack.size(), clearTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        if ((intent.getFlags() & clearTask) == clearTask) from = 0;
        else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0 && from == stack.size(); i--) {
                if (stack.get(i).controller.get().getClass().getName().equals(component.getClassName())) from = i;
            }
        }
        Entry top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (top != null) top.controller.pause();
        ActivityController<? extends Activity> started = Robolectric.buildActivity(classOf(component.getClassName()).asSubclass(Activity.class), intent).setup();
        if (top != null) top.controller.stop();
        while (stack.size() > from) stack.remove(stack.size() - 1).controller.destroy();
        stack.add(new Entry(started, intent, top == null ? null : top.controller.get(), requestCode));
    }

    /** A finished activity goes; the one below it comes back and gets its result. */
    private void close(int index) {
        Entry entry = stack.remove(index);
        ActivityController<? extends Activity> below = index == stack.size() && index > 0 ? stack.get(index - 1).controller : null;
        if (index == stack.size()) entry.controller.pause();
        if (below != null) below.restart();
        if (entry.requestCode >= 0 && stack.stream().anyMatch(e -> e.controller.get() == entry.caller)) {
            shadowOf(entry.caller).receiveResult(entry.intent, shadowOf(entry.controller.get()).getResultCode(), shadowOf(entry.controller.get()).getResultIntent());
        }
        if (below != null) below.resume();
        if (index == stack.size()) entry.controller.stop();
        entry.controller.destroy();
    }

    private static Class<?> classOf(String name) {
        return ReflectionHelpers.loadClass(Device.class.getClassLoader(), name);
    }
}
