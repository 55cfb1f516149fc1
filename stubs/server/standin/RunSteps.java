// The run command (the host's part, not the app): starts the stand-ins, then runs the app under Robolectric from a
// plain text steps file and prints, after each step, the foreground activity and the texts on screen.
//   mvn -q test -Dtest=RunSteps -Dsteps=FILE -Dsurefire.failIfNoSpecifiedTests=false
package standin;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app's activities under Robolectric as a tester would. run reads the steps file line
 * by line, and step turns each line into a launch, click, typed text, preference, network or unit
 * event. settle then runs the main looper, follows activity starts and finishes, and resumes
 * whatever ends up on top, before printScreen lists what the foreground windows show. The Entry
 * stack is the driver's own record of the activity back stack, shared by open, settle, find and
 * back, and find looks first in the row that the last scroll step kept in scrolled.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunSteps {

    private static final String PACKAGE = "com.torvavan.chezhen";

    /** An activity on the driver's stack, who started it and for which request code (-1: none). */
    private static class Entry {
        ActivityController<? extends Activity> controller;
        Activity activity;
        Activity requester;
        int requestCode;
        boolean resumed;
    }

    private final List<Entry> stack = new ArrayList<>();
    private Application app;
    private int toasts;
    /** The row or child that the last scroll step showed: find looks in it first while it is on screen. */
    private View scrolled;
    /** The picture step's file: the camera, gallery and crop that no declared activity answers answer with it. */
    private File picture;

    @Test
    public void run() throws Exception {
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        bindServices();
        String file = System.getProperty("steps");
        List<String> lines = file == null ? Collections.<String>emptyList()
                : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8);
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i).trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                step(line);
                settle();
            } catch (Exception e) {
                throw new AssertionError("step " + (i + 1) + " failed: " + line, e);
            }
            printScreen();
        }
    }

    /**
     * The host's part of a device: the permissions the app asks for are granted, Robolectric's bindService gets each
     * declared service's binder, players get media info, and the media store scans a file (as Android does for a
     * camera's file output) answering the file's own uri.
     */
    @SuppressWarnings("unchecked")
    private void bindServices() throws Exception {
        String[] permissions = app.getPackageManager().getPackageInfo(PACKAGE, PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (permissions != null) {
            // Every requested permission is granted up front, so the app never sees a denial,
            // whereas Android from API 23 leaves dangerous permissions ungranted until the user
            // allows them at run time.
            shadowOf(app).grantPermissions(permissions);
        }
        // Every media source reports a fixed duration of 60000 ms and no preparation delay,
        // whatever the file holds, whereas a device reads the duration from the media itself.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Robolectric.buildContentProvider(MediaScan.class).create(MediaStore.AUTHORITY);
        ServiceInfo[] services = app.getPackageManager().getPackageInfo(PACKAGE, PackageManager.GET_SERVICES).services;
        for (ServiceInfo info : services == null ? new ServiceInfo[0] : services) {
            ComponentName name = new ComponentName(PACKAGE, info.name);
            Intent intent = new Intent().setComponent(name);
            Service service = Robolectric.buildService((Class<? extends Service>) Class.forName(info.name)).create().get();
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, name, service.onBind(intent));
        }
    }

    private void step(String line) throws Exception {
        String[] w = line.split("\\s+", 2);
        String rest = w.length > 1 ? w[1] : "";
        String[] a = rest.split("\\s+", 2);
        if (stack.isEmpty() && !w[0].equals("start") && !w[0].equals("pref")) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(PACKAGE);
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
            String name = found.isEmpty() ? PACKAGE + ".activity.WelcomeActivity" : found.get(0).activityInfo.name;
            open(main.setComponent(new ComponentName(PACKAGE, name)), -1);
            settle();
        }
        switch (w[0]) {
            case "start":
                start(rest.split("\\s+"));
                break;
            case "click":
                click(find(rest));
                break;
            case "press":
                press(find(rest));
                break;
            case "item":
                item(find(a[0]), Integer.parseInt(a[1]));
                break;
            case "scroll":
                scrolled = scroll(find(a[0]), Integer.parseInt(a[1]));
                break;
            case "type":
                String text = a.length > 1 ? a[1] : "";
                Matcher captcha = Pattern.compile("\\{captcha (\\S+)}").matcher(text);
                if (captcha.find()) {
                    String code = StandInServer.store().lastCode(captcha.group(1));
                    if (code == null) {
                        throw new IllegalArgumentException("no code was sent to " + captcha.group(1));
                    }
                    text = text.replace(captcha.group(), code);
                }
                ((TextView) find(a[0])).setText(text);
                break;
            case "back":
                back();
                break;
            case "wait":
                for (long t = 0, ms = rest.isEmpty() ? 1000 : Long.parseLong(rest); t < ms; t += 50) {
                    TimeUnit.MILLISECONDS.sleep(50);
                    shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
                    settle();
                }
                break;
            case "pref":
                String value = a.length > 1 ? a[1] : "";
                if (value.equals("true") || value.equals("false")) {
                    PreferenceManager.getDefaultSharedPreferences(app).edit()
                            .putBoolean(a[0], Boolean.parseBoolean(value)).commit();
                } else {
                    PreferenceManager.getDefaultSharedPreferences(app).edit().putString(a[0], value).commit();
                }
                break;
            case "wifi":
                ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
                shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
                WifiInfo wifi = ShadowWifiInfo.newInstance();
                shadowOf(wifi).setSSID(rest);
                shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
                break;
            case "unit":
                String[] u = rest.split("\\s+", 4);
                if (u[0].equals("toll")) {
                    EtcRoutes.toll(Integer.parseInt(u[1]));
                } else if (u[0].equals("load")) {
                    EtcRoutes.load(Integer.parseInt(u[1]));
                } else if (u[0].equals("tagLost")) {
                    EtcRoutes.tagLost();
                } else if (u[0].equals("specialVehicle")) {
                    EtcRoutes.specialVehicle(Boolean.parseBoolean(u[1]), Boolean.parseBoolean(u[2]), u[3]);
                } else {
                    throw new IllegalArgumentException("unknown unit event: " + u[0]);
                }
                break;
            case "picture":
                picture = new File(rest).getAbsoluteFile();
                break;
            case "screen":
                break;
            case "shot":
                View decor = top().activity.getWindow().getDecorView();
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                        Bitmap.Config.ARGB_8888);
                decor.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream(rest)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + w[0]);
        }
    }

    /** start CLASS [key=value ...]: an activity the manifest declares (fully qualified or relative to PACKAGE). */
    private void start(String[] args) throws Exception {
        Intent intent = new Intent().setComponent(new ComponentName(PACKAGE, args[0]));
        if (app.getPackageManager().resolveActivity(intent, 0) == null) {
            String name = PACKAGE + (args[0].startsWith(".") ? "" : ".") + args[0];
            intent.setComponent(new ComponentName(PACKAGE, name));
            if (app.getPackageManager().resolveActivity(intent, 0) == null) {
                throw new IllegalArgumentException("the manifest declares no activity " + args[0]);
            }
        }
        for (int i = 1; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            intent.putExtra(args[i].substring(0, eq), args[i].substring(eq + 1));
        }
        open(intent, -1);
    }

    /**
     * Builds and sets up the declared activity the intent names and makes it the foreground one. With CLEAR_TOP and
     * that activity on the stack, the ones above it finish, and it gets the intent in onNewIntent when it is
     * single-top, else it finishes too and is made anew.
     */
    private void open(Intent intent, int requestCode) throws Exception {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            Intent result = picture == null ? null : pictureResult(intent);
            if (result != null && requestCode >= 0) {
                Entry top = top();
                if (top.resumed) {
                    top.controller.pause();
                    top.resumed = false;
                }
                shadowOf(top.activity).callOnActivityResult(requestCode, Activity.RESULT_OK, result);
            } else {
                // Android's startActivity throws ActivityNotFoundException for an intent that
                // resolves to no activity; here the app's call has already returned, and the
                // intent is only logged unless the picture file answers it.
                System.out.println("  (not followed: no declared activity for " + intent + ")");
            }
            return;
        }
        intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Entry entry = new Entry();
        Entry top = top();
        if (top != null && top.resumed) {
            // The covered activity is only paused, never stopped, although Android also stops an
            // activity once another one fully covers it, so settle later resumes it straight from
            // the paused state.
            top.controller.pause();
            top.resumed = false;
        }
        Entry found = null;
        for (Entry e : stack) {
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && e.activity.getClass() == cls
                    && !e.activity.isFinishing()) {
                found = e;
            }
        }
        if (found != null) {
            for (Entry e : stack.subList(stack.indexOf(found) + 1, stack.size())) {
                e.activity.finish();
            }
            if (info.activityInfo.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
                    || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                found.controller.newIntent(intent);
                return;
            }
            found.activity.finish();
        }
        entry.requester = top == null ? null : top.activity;
        entry.requestCode = requestCode;
        entry.controller = Robolectric.buildActivity(cls, intent);
        entry.activity = entry.controller.get();
        stack.add(entry);
        entry.controller.setup();
        entry.resumed = true;
    }

    /**
     * The phone's camera, gallery and crop, answering with the picture step's file: the camera writes it to its
     * EXTRA_OUTPUT (a file uri, as the app's) or returns it as the bitmap extra "data", the gallery returns its uri,
     * and the crop writes the picture at its data uri as a JPEG of outputX by outputY to its EXTRA_OUTPUT. Null for
     * any other request.
     */
    private Intent pictureResult(Intent intent) throws Exception {
        Intent result = new Intent();
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
            if (output == null) {
                // The whole picture goes back as the data bitmap, whereas a device's camera app
                // puts only a small thumbnail in that extra.
                result.putExtra("data", BitmapFactory.decodeFile(picture.getPath()));
            } else {
                Files.copy(picture.toPath(), Paths.get(output.getPath()), StandardCopyOption.REPLACE_EXISTING);
            }
        } else if ((Intent.ACTION_PICK.equals(intent.getAction()) || Intent.ACTION_GET_CONTENT.equals(intent.getAction()))
                && intent.getType() != null && intent.getType().startsWith("image/")) {
            result.setData(Uri.fromFile(picture));
        } else if ("com.android.camera.action.CROP".equals(intent.getAction()) && output != null) {
            Bitmap source = BitmapFactory.decodeFile(intent.getData().getPath());
            Bitmap cropped = Bitmap.createScaledBitmap(source, intent.getIntExtra("outputX", source.getWidth()),
                    intent.getIntExtra("outputY", source.getHeight()), true);
            try (FileOutputStream out = new FileOutputStream(output.getPath())) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } else {
            return null;
        }
        return result;
    }

    /** Runs what is due on the main looper, follows started activities, drops finished ones (delivering results). */
    private void settle() throws Exception {
        boolean changed = true;
        while (changed) {
            shadowOf(Looper.getMainLooper()).idle();
            changed = false;
            ShadowActivity.IntentForResult next = shadowOf(app).getNextStartedActivityForResult();
            if (next != null) {
                open(next.intent, next.requestCode);
                changed = true;
            }
            for (Entry e : new ArrayList<>(stack)) {
                if (e.activity.isFinishing()) {
                    stack.remove(e);
                    if (e.resumed) {
                        e.controller.pause();
                    }
                    e.controller.stop().destroy();
                    for (Entry s : stack) {
                        if (s.activity == e.requester && e.requestCode >= 0) {
                            ShadowActivity finished = shadowOf(e.activity);
                            shadowOf(s.activity).callOnActivityResult(e.requestCode, finished.getResultCode(),
                                    finished.getResultIntent());
                        }
                    }
                    changed = true;
                }
            }
            Entry top = top();
            if (top != null && !top.resumed) {
                top.controller.resume();
                top.resumed = true;
                changed = true;
            }
        }
    }

    private void back() {
        if (popup() != null) {
            popup().dismiss();
        } else if (dialog() != null) {
            dialog().onBackPressed();
        } else {
            top().activity.onBackPressed();
        }
    }

    /**
     * Clicks the view, or its nearest clickable parent, or the list row it belongs to, else its first clickable
     * descendant on screen (a banner's page).
     */
    private void click(View view) {
        for (View v = view; v != null; ) {
            ViewParent parent = v.getParent();
            if (v.isClickable()) {
                v.performClick();
                return;
            } else if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            v = parent instanceof View ? (View) parent : null;
        }
        for (View v : visible(view, new ArrayList<View>())) {
            if (v.isClickable() && v.getGlobalVisibleRect(new Rect())) {
                v.performClick();
                return;
            }
        }
        view.performClick();
    }

    /** Long-clicks the view, or its nearest long-clickable parent, or the list row it belongs to. */
    private void press(View view) {
        for (View v = view; v != null; ) {
            ViewParent parent = v.getParent();
            if (v.isLongClickable()) {
                v.performLongClick();
                return;
            } else if (parent instanceof AdapterView && ((AdapterView<?>) parent).getOnItemLongClickListener() != null) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(v);
                list.getOnItemLongClickListener().onItemLongClick(list, v, position, list.getItemIdAtPosition(position));
                return;
            }
            v = parent instanceof View ? (View) parent : null;
        }
        view.performLongClick();
    }

    /** item @id N: clicks row N of the list (AdapterView or RecyclerView) with that id. */
    private void item(View list, int n) {
        if (list instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) list;
            View row = adapterView.getChildAt(n - adapterView.getFirstVisiblePosition());
            if (row == null) {
                row = adapterView.getAdapter().getView(n, null, adapterView);
            }
            adapterView.performItemClick(row, n, adapterView.getItemIdAtPosition(n));
        } else {
            scroll(list, n).performClick();
        }
    }

    /**
     * scroll @id N: the list (AdapterView or RecyclerView) with that id shows row N, the scroll view its content's
     * child N, any other view its own child N, and the scroll views around it scroll so that all of it is on screen.
     */
    private View scroll(View view, int n) {
        View row;
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            list.setSelection(n);
            shadowOf(Looper.getMainLooper()).idle();
            row = list.getChildAt(n - list.getFirstVisiblePosition());
        } else if (view instanceof RecyclerView) {
            ((RecyclerView) view).scrollToPosition(n);
            shadowOf(Looper.getMainLooper()).idle();
            row = ((RecyclerView) view).findViewHolderForAdapterPosition(n).itemView;
        } else if (view instanceof ScrollView) {
            row = ((ViewGroup) ((ViewGroup) view).getChildAt(0)).getChildAt(n);
        } else {
            row = ((ViewGroup) view).getChildAt(n);
        }
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        return row;
    }

    /** The media store's scan of a file: its answer is the file's own uri. */
    public static class MediaScan extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Queries, inserts, deletes and updates against the media store do nothing here: query
            // and insert give null and delete and update give 0, where Android's media store
            // answers with rows, new uris and counts.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Entry top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private PopupWindow popup() {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    /** The view trees on screen, the one behind first: activity, dialog, popup. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        if (top() != null) {
            roots.add(top().activity.getWindow().getDecorView());
        }
        if (dialog() != null) {
            roots.add(dialog().getWindow().getDecorView());
        }
        if (popup() != null) {
            roots.add(popup().getContentView());
        }
        return roots;
    }

    /**
     * The first visible view, front window first, with that text or (for "@name") that id; in a window, the row that
     * the last scroll step showed is looked in first while it is on screen.
     */
    private View find(String textOrId) {
        String name = textOrId.startsWith("@") ? textOrId.substring(1) : null;
        int id = name == null ? 0 : app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (name != null && id == 0) {
            id = app.getResources().getIdentifier(name, "id", "android");
        }
        List<View> roots = roots();
        Collections.reverse(roots);
        for (View root : roots) {
            List<View> views = visible(root, new ArrayList<View>());
            if (views.contains(scrolled) && scrolled.getGlobalVisibleRect(new Rect())) {
                views.addAll(0, visible(scrolled, new ArrayList<View>()));
            }
            for (View v : views) {
                if (name == null ? v instanceof TextView && ((TextView) v).getText().toString().trim().equals(textOrId)
                        : id != 0 && v.getId() == id) {
                    return v;
                }
            }
        }
        throw new IllegalArgumentException("no visible view " + textOrId);
    }

    /** The view and its descendants that are VISIBLE (a hidden parent hides its children). */
    private List<View> visible(View view, List<View> out) {
        if (view.getVisibility() == View.VISIBLE) {
            out.add(view);
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                visible(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** One line per visible text (hints in parentheses) and per clickable view with an id but no text. */
    private void printScreen() {
        System.out.println("[" + (top() == null ? "no activity" : top().activity.getClass().getName()) + "]");
        for (View root : roots()) {
            if (top() == null || root != top().activity.getWindow().getDecorView()) {
                System.out.println("  -- in front (dialog or popup):");
            }
            for (View v : visible(root, new ArrayList<View>())) {
                String id = null;
                if (v.getId() != View.NO_ID && v.getId() != 0) {
                    try {
                        id = v.getResources().getResourceEntryName(v.getId());
                    } catch (RuntimeException e) {
                        id = null;
                    }
                }
                String text = v instanceof TextView ? ((TextView) v).getText().toString().trim() : "";
                if (text.isEmpty() && v instanceof TextView && ((TextView) v).getHint() != null) {
                    text = "(" + ((TextView) v).getHint() + ")";
                }
                if (!text.isEmpty() && !text.equals("()")) {
                    System.out.println("  " + text.replace('\n', ' ') + (id == null ? "" : "  @" + id));
                } else if (id != null && v.isClickable()) {
                    System.out.println("  [@" + id + "]");
                }
            }
        }
        if (ShadowToast.shownToastCount() != toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
