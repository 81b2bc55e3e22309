/*
 * Stand-in for an Android phone hosting the app under Robolectric: task stack, screen, fingers,
 * back key, accelerometer, GPS, SMS, contacts, camera app and permission prompts (always allowed).
 * Use it inside a Robolectric sandbox; main runs DeviceMain, which reads commands from stdin.
 */
package stubs.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.database.*;
import android.graphics.*;
import android.hardware.*;
import android.location.*;
import android.net.Uri;
import android.os.*;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;
import com.apps.women.security.Commons.TransparentProgressDialog;
import com.apps.women.security.Constants.ApiConstants;
import java.awt.image.BufferedImage;
import java.io.*;
import java.time.Duration;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;
import stubs.server.RestServer;

public class Device {

    /** Runs DeviceMain and exits (Robolectric leaves non-daemon threads). */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(DeviceMain.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** An activity on the stack; its intent and caller serve to return a result. */
    private static final class Entry {
        ActivityController<? extends Activity> c;
        Intent intent;
        Activity caller;
        boolean resumed = true;
        Object permissions;
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private final List<Entry> stack = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    private final List<String[]> contacts = new ArrayList<>();
    private final List<String> notes = new ArrayList<>();
    private final Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
    private final RestServer server;
    private int printedToasts, startId;
    private long fixTime, lastShake;

    public Device() {
        try {
            server = RestServer.start(Integer.getInteger("server.port", 0));
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the server", e);
        }
        ApiConstants.BaseURL = server.baseUrl();
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowContentResolver.registerProviderInternal("com.android.contacts", new Contacts());
    }

    public RestServer server() { return server; }

    public void close() { server.stop(); }

    public Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) throw new IllegalStateException("the manifest has no MAIN/LAUNCHER activity");
        push(intent, null);
        settle();
        return current();
    }

    public <T extends Activity> T open(Class<T> cls) {
        T activity = cls.cast(push(new Intent(app, cls), null));
        settle();
        return activity;
    }

    // ---- commands

    public void command(String line) {
        String[] w = line.trim().split("\\s+", 2), two = (w.length > 1 ? w[1] : "").split("[\\s,]+", 2);
        String rest = w.length > 1 ? unquote(w[1]) : "";
        Matcher contact = Pattern.compile("(.+?)\\s+\"?([+\\d][-+\\d ()]*)\"?").matcher(rest);
        switch (w[0]) {
            case "tap": tap(rest); break;
            case "type": type(two[0], two.length > 1 ? unquote(w[1].split("\\s+", 2)[1]) : ""); break;
            case "back": back(); break;
            case "shake": shake(); break;
            case "sms": sms(rest); break;
            case "contact":
                if (!contact.matches()) throw new IllegalArgumentException("contact NAME NUMBER");
                contact(unquote(contact.group(1)), contact.group(2));
                break;
            case "place":
                if (two.length != 2) throw new IllegalArgumentException("place LAT LNG");
                place(Double.parseDouble(two[0]), Double.parseDouble(two[1]));
                break;
            case "shot": shot(new File(rest)); break;
            case "": case "quit": break;
            default: throw new IllegalArgumentException("unknown command " + w[0]
                    + " (tap, type, back, shake, sms, contact, place, shot, quit)");
        }
    }

    /** Clicks the view, else its nearest clickable ancestor, its AdapterView item, or its list row's clickable view. */
    public void tap(String target) {
        View v = require(target), x = v;
        while (!x.isClickable() && x.getParent() instanceof View
                && !(x.getParent() instanceof AdapterView || x.getParent() instanceof RecyclerView)) {
            x = (View) x.getParent();
        }
        if (!x.isClickable() && x.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) x.getParent();
            int position = list.getPositionForView(x);
            list.performItemClick(x, position, list.getItemIdAtPosition(position));
        } else if (!x.isClickable() && x.getParent() instanceof RecyclerView) { // a row: its check box, say
            for (View c : views(x, new ArrayList<>())) if (c.isClickable() && !x.isClickable()) x = c;
            x.performClick();
        } else {
            (x.isClickable() ? x : v).performClick();
        }
        settle();
    }

    /** Sets an EditText's text, or selects the Spinner entry with that text. */
    public void type(String target, String text) {
        View v = require(target);
        if (v instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) v).getAdapter();
            List<String> entries = new ArrayList<>();
            for (int i = 0; i < adapter.getCount(); i++) entries.add(String.valueOf(adapter.getItem(i)).trim());
            if (!entries.contains(text)) throw new IllegalArgumentException(target + " has no entry " + text + ": " + entries);
            ((AdapterView<?>) v).setSelection(entries.indexOf(text));
        } else if (v instanceof EditText) {
            v.requestFocus();
            ((EditText) v).setText(text);
        } else {
            throw new IllegalArgumentException(target + " is no text field but " + v.getClass().getSimpleName());
        }
        settle();
    }

    /** The back key: to the dialog on top if one shows, else to the activity. */
    public void back() {
        Dialog d = dialog();
        if (d != null) d.onBackPressed();
        else if (current() != null) current().onBackPressed();
        settle();
    }

    /** Readings that jump by more than 15; 1.1 s at least after the last shake (real time, the app's clock). */
    public void shake() {
        while (System.currentTimeMillis() - lastShake < 1100) sleep();
        lastShake = System.currentTimeMillis();
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        for (float[] r : new float[][]{{0, 0, 9.8f}, {25, 25, 9.8f}, {0, 0, 9.8f}}) {
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(r).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
        }
        settle();
    }

    /** A received SMS: SMS_RECEIVED with GSM SMS-DELIVER pdus (70 UCS-2 characters each), format 3gpp. */
    public void sms(String body) {
        List<byte[]> pdus = new ArrayList<>();
        // Every message comes from the fixed originator 57575 and is split into separate PDUs of
        // 70 characters without concatenation headers, unlike a real network, which delivers the
        // sender's own number and may join long texts.
        for (int i = 0; i == 0 || i < body.length(); i += 70) pdus.add(pdu("57575", body.substring(i, Math.min(body.length(), i + 70))));
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", pdus.toArray(new byte[0][])).putExtra("format", "3gpp");
        app.sendBroadcast(intent); // Robolectric prints the receivers to stderr
        notes.add("sms received: " + body);
        settle();
    }

    public void contact(String name, String number) {
        contacts.add(new String[]{name, number});
        settle();
    }

    /** A GPS fix, timed a minute after the previous one (the app takes fixes 10 s and 10 m apart). */
    public void place(double lat, double lng) {
        fixTime = Math.max(SystemClock.elapsedRealtime(), fixTime + 60000);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(fixTime * 1000000L);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix); // one for all contexts
        settle();
    }

    /** A PNG of the current activity, dimmed under the dialog on top if one shows (needs NATIVE graphics). */
    public void shot(File png) {
        if (current() == null) throw new IllegalStateException("no activity on screen");
        View root = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.jumpDrawablesToCurrentState(); // a tick or switch drawn as it is, not mid-animation
        root.draw(canvas);
        Dialog d = dialog();
        if (d != null) {
            View dv = d.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.translate((root.getWidth() - dv.getWidth()) / 2f, (root.getHeight() - dv.getHeight()) / 2f);
            dv.jumpDrawablesToCurrentState();
            dv.draw(canvas);
        }
        if (png.getAbsoluteFile().getParentFile() != null) png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + png, e);
        }
        notes.add("screenshot " + png);
    }

    // ---- looking at the phone

    public Activity current() { return stack.isEmpty() ? null : top().c.get(); }

    /** The current activity's showing dialog that was shown last, or null. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context c = shown.get(i).getContext();
            while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
            if (shown.get(i).isShowing() && c != null && c == current()) return shown.get(i);
        }
        return null;
    }

    /** The showing view with this id entry name, else with this text (exact, then ignoring case); dialog first. */
    public View find(String target) {
        String t = target.trim();
        for (View root : roots()) {
            List<View> all = views(root, new ArrayList<>());
            for (int pass = 0; pass < 3; pass++) {
                for (View v : all) {
                    if (pass == 0 ? t.equals(idName(v)) : v instanceof TextView
                            && (pass == 1 ? t.equals(text(v)) : t.equalsIgnoreCase(text(v)))) return v;
                }
            }
        }
        return null;
    }

    public List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast t : shadowOf(app).getShownToasts()) texts.add(String.valueOf((Object) ReflectionHelpers.getField(Shadow.extract(t), "text")));
        return texts;
    }

    /** The activity's name and views, the dialog on top, then what happened and the toasts since the last call. */
    public String screen() {
        StringBuilder sb = new StringBuilder(current() == null ? "(home screen: no activity of the app)" : current().getClass().getSimpleName()).append('\n');
        if (current() != null) dump(current().findViewById(android.R.id.content), sb);
        Dialog d = dialog();
        if (d != null) dump(d.findViewById(android.R.id.content), sb.append("dialog ").append(d.getClass().getSimpleName()).append('\n'));
        notes.forEach(n -> sb.append("* ").append(n).append('\n'));
        notes.clear();
        List<String> toasts = toasts();
        toasts.subList(Math.min(printedToasts, toasts.size()), toasts.size()).forEach(t -> sb.append("toast \"").append(t).append("\"\n"));
        printedToasts = toasts.size();
        return sb.toString();
    }

    // ---- the task stack

    private Entry top() { return stack.get(stack.size() - 1); }

    private Entry entry(Activity a) {
        for (Entry e : stack) if (e.c.get() == a) return e;
        return null;
    }

    /** Creates the activity on top; the one below pauses, then stops. */
    private Activity push(Intent intent, Activity caller) {
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity " + intent.getComponent(), e);
        }
        Entry below = stack.isEmpty() || !top().resumed ? null : top(), e = new Entry();
        e.c = Robolectric.buildActivity(cls, intent);
        e.intent = intent;
        e.caller = caller;
        if (below != null) below.c.pause();
        stack.add(e);
        e.c.setup();
        if (below != null) {
            below.c.stop();
            below.resumed = false;
        }
        return e.c.get();
    }

    /** Destroys a finished activity; the one below restarts, gets the result if it asked for one, resumes. */
    private void remove(Entry e) {
        boolean wasTop = e == top();
        stack.remove(e);
        if (e.resumed) e.c.pause();
        Entry below = wasTop && !stack.isEmpty() ? top() : null;
        if (below != null) below.c.restart();
        if (e.caller != null && entry(e.caller) != null) {
            ShadowActivity finished = shadowOf(e.c.get());
            shadowOf(e.caller).receiveResult(e.intent, finished.getResultCode(), finished.getResultIntent());
        }
        if (below != null) {
            below.c.resume().postResume();
            below.resumed = true;
        }
        if (e.resumed) e.c.stop();
        e.c.destroy();
    }

    /** The camera app: a 64x48 JPEG at EXTRA_OUTPUT, then RESULT_OK to the activity that asked. */
    private void camera(Intent intent, Activity caller) {
        Uri out = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (out != null) {
            BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 48; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, 0x3366CC + (x << 2) + (y << 17));
            File f = new File(out.getPath());
            f.getParentFile().mkdirs();
            try {
                // The camera writes a generated 64x48 gradient at once and returns RESULT_OK with
                // an empty intent, with no user taking a picture and no cancel.
                if (!ImageIO.write(img, "jpg", f)) throw new IOException("no JPEG writer");
            } catch (IOException e) {
                throw new IllegalStateException("camera: cannot write " + f, e);
            }
            notes.add("camera: photo " + f);
        }
        Entry e = entry(caller);
        boolean shown = e != null && e.resumed;
        if (shown) e.c.pause().stop().restart();
        if (caller != null) shadowOf(caller).receiveResult(intent, Activity.RESULT_OK, new Intent());
        if (shown) e.c.resume().postResume();
    }

    // ---- settling

    /**
     * Idles the main looper and handles what the app started, finished or asked, in rounds: while a
     * progress dialog shows or a Retrofit call runs it sleeps 20 ms a round (10 s at most); it stops
     * after 3 quiet rounds. Then it draws 16 ms frames while a pager scrolls or a task is due within
     * 100 ms (animations; 60 frames at most), so longer timers (the 1 s recording ticks) wait; if the
     * frames started or finished something, it settles again.
     */
    private void settle() {
        for (boolean again = true; again; ) {
            for (int round = 0, quiet = 0; round < 500 && quiet < 3; round++) {
                looper.idle();
                boolean did = step();
                quiet = did || busy() ? 0 : quiet + 1;
                if (!did) sleep();
            }
            again = false;
            for (int frames = 0; frames < 60; frames++) {
                boolean moving = false;
                for (View root : roots()) root.draw(frame); // drawing runs computeScroll, which moves pagers
                for (View v : showing()) {
                    if (v instanceof ViewPager) moving |= v.getScrollX() != ((ViewPager) v).getCurrentItem() * (v.getWidth() + ((ViewPager) v).getPageMargin());
                }
                Duration next = looper.getNextScheduledTaskTime();
                if (!moving && (next.isZero() || next.toMillis() - SystemClock.uptimeMillis() > 100)) break;
                looper.idleFor(Duration.ofMillis(16));
                again |= step();
            }
        }
    }

    private boolean step() {
        boolean did = false;
        for (Intent si; (si = shadowOf(app).getNextStartedService()) != null; did = true) {
            String name = si.getComponent().getClassName();
            if (!services.containsKey(name)) {
                try {
                    services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), si).create());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException("no service " + name, e);
                }
                notes.add("service started: " + name.replaceAll(".*\\.", ""));
            }
            services.get(name).withIntent(si).startCommand(0, ++startId);
        }
        for (Intent si; (si = shadowOf(app).getNextStoppedService()) != null; ) did |= stopService(si.getComponent().getClassName());
        for (String name : new ArrayList<>(services.keySet())) {
            if (shadowOf(services.get(name).get()).isStoppedBySelf()) did |= stopService(name);
        }
        for (ShadowActivity.IntentForResult s; (s = shadowOf(app).getNextStartedActivityForResult()) != null; did = true) {
            shadowOf(app).getNextStartedActivity(); // the same start, in the other list
            Activity caller = s.requestCode >= 0 ? current() : null;
            ComponentName to = s.intent.getComponent();
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(s.intent.getAction())) {
                camera(s.intent, caller);
            } else if (to != null && to.getPackageName().equals(app.getPackageName())) {
                push(s.intent, caller);
            } else if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(s.intent.getAction())) { // prompts: below
                notes.add("no app on the phone for " + s.intent);
                // Intents for apps outside this package get RESULT_CANCELED, where Android throws
                // ActivityNotFoundException when no activity can handle one.
                if (caller != null) shadowOf(caller).receiveResult(s.intent, Activity.RESULT_CANCELED, null);
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (i < stack.size() && stack.get(i).c.get().isFinishing()) {
                remove(stack.get(i));
                did = true;
            }
        }
        for (Entry e : new ArrayList<>(stack)) {
            ShadowActivity.PermissionsRequest p = shadowOf(e.c.get()).getLastRequestedPermission();
            if (p != null && p != e.permissions) {
                e.permissions = p;
                // Every permission request is granted without a prompt, unlike a real phone, where
                // the user may deny it; the zero-filled grant array reads as PERMISSION_GRANTED
                // for each permission.
                shadowOf(app).grantPermissions(p.requestedPermissions);
                notes.add("allowed " + String.join(", ", p.requestedPermissions));
                e.c.get().onRequestPermissionsResult(p.requestCode, p.requestedPermissions, new int[p.requestedPermissions.length]);
                did = true;
            }
        }
        return did;
    }

    private boolean stopService(String name) {
        ServiceController<? extends Service> s = services.remove(name);
        if (s != null) s.destroy();
        if (s != null) notes.add("service stopped: " + name.replaceAll(".*\\.", ""));
        return s != null;
    }

    /** A progress dialog shows, or a Retrofit call runs (its thread is named Retrofit-URL meanwhile). */
    private boolean busy() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof TransparentProgressDialog && d.isShowing()) return true;
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getName().matches("Retrofit-(?!Idle$).*")) return true;
        return false;
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // ---- views

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        if (dialog() != null) roots.add(dialog().getWindow().getDecorView());
        if (current() != null) roots.add(current().getWindow().getDecorView());
        return roots;
    }

    /** find, scrolling the lists on screen (down, then up) while the target is not in sight. */
    private View require(String target) {
        View v = find(target);
        for (int dir = 1; v == null && dir >= -1; dir -= 2) {
            for (View list : showing()) {
                while (v == null && (list instanceof RecyclerView || list instanceof AbsListView) && list.canScrollVertically(dir)) {
                    if (list instanceof RecyclerView) list.scrollBy(0, dir * list.getHeight() / 2);
                    else ((AbsListView) list).scrollListBy(dir * list.getHeight() / 2);
                    looper.idle();
                    v = find(target);
                }
            }
        }
        if (v == null) throw new IllegalArgumentException("nothing named " + target + " on screen");
        return v;
    }

    /** The showing views under v, depth first (pages of a ViewPager off screen left out). */
    private static List<View> views(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        out.add(v);
        ViewGroup g = v instanceof ViewGroup ? (ViewGroup) v : null;
        for (int i = 0; g != null && i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            if (!(g instanceof ViewPager) || g.getWidth() == 0
                    || c.getRight() > g.getScrollX() && c.getLeft() < g.getScrollX() + g.getWidth()) views(c, out);
        }
        return out;
    }

    private List<View> showing() {
        List<View> all = new ArrayList<>();
        for (View root : roots()) all.addAll(views(root, new ArrayList<>()));
        return all;
    }

    /** A line for each view with an id, a text or an image, indented under the lines of its ancestors. */
    private static void dump(View root, StringBuilder sb) {
        Set<View> printed = new HashSet<>();
        for (View v : views(root, new ArrayList<>())) {
            String id = v == root ? null : idName(v);
            boolean inTabs = false;
            int indent = 1;
            for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
                inTabs |= p instanceof TabLayout;
                indent += printed.contains(p) ? 1 : 0;
            }
            if (inTabs || id == null && !(v instanceof TextView || v instanceof ImageView || v instanceof TabLayout)) continue;
            StringBuilder s = new StringBuilder(v instanceof EditText ? "Edit" : v instanceof CompoundButton ? "Check"
                    : v instanceof Button ? "Button" : v instanceof TextView ? "Text" : v instanceof ImageView ? "Image"
                    : v instanceof TabLayout ? "Tabs" : v.getClass().getSimpleName());
            if (id != null) s.append(" #").append(id);
            if (v instanceof TextView) {
                TextView t = (TextView) v;
                s.append(" \"").append(text(v)).append('"');
                if (t.length() == 0 && t.getHint() != null) s.append(" hint \"").append(t.getHint()).append('"');
                if (v instanceof CompoundButton) s.append(((CompoundButton) v).isChecked() ? " [x]" : " [ ]");
            }
            if (v instanceof ImageView && v.isSelected()) s.append(" selected");
            for (int i = 0; v instanceof TabLayout && i < ((TabLayout) v).getTabCount(); i++) {
                TabLayout.Tab tab = ((TabLayout) v).getTabAt(i);
                String title = String.valueOf(tab.getText()).trim();
                s.append(i == 0 ? ": " : " | ").append(tab.isSelected() ? "[" + title + "]" : title);
            }
            for (int i = 0; i < indent; i++) sb.append("  ");
            sb.append(s).append('\n');
            printed.add(v);
        }
    }

    private static String text(View v) { return String.valueOf(((TextView) v).getText()).trim(); }

    private static String idName(View v) {
        try {
            return v.getId() == View.NO_ID || (v.getId() >>> 24) == 0 ? null : v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String unquote(String s) {
        s = s.trim();
        return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }

    // ---- the SMS and the contacts

    /** A GSM SMS-DELIVER PDU: no SMSC, first octet, originator, PID 0, DCS 0x08 (UCS-2), timestamp, UDL, user data. */
    private static byte[] pdu(String from, String text) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(0x00);
        o.write(0x04);
        o.write(from.length());
        o.write(0x81);
        for (int i = 0; i < from.length(); i += 2) o.write((i + 1 < from.length() ? from.charAt(i + 1) - '0' : 0xF) << 4 | (from.charAt(i) - '0'));
        o.write(0x00);
        o.write(0x08);
        Calendar c = Calendar.getInstance();
        for (int n : new int[]{c.get(Calendar.YEAR) % 100, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND), 0}) {
            o.write((n % 10) << 4 | n / 10);
        }
        byte[] ud = text.getBytes(java.nio.charset.StandardCharsets.UTF_16BE);
        o.write(ud.length);
        o.write(ud, 0, ud.length);
        return o.toByteArray();
    }

    /** The phone's contacts: Phone.CONTENT_URI rows (display_name, data1 = the number) sorted by name. */
    private final class Contacts extends ContentProvider {
        /**
         * Projection, selection and sort order are ignored: every query on Phone.CONTENT_URI
         * returns all contacts sorted by name, and any other URI returns none.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "contact_id", Phone.DISPLAY_NAME, Phone.NUMBER});
            List<String[]> sorted = new ArrayList<>(uri.equals(Phone.CONTENT_URI) ? contacts : Collections.<String[]>emptyList());
            sorted.sort((a, b) -> a[0].compareToIgnoreCase(b[0]));
            // Each row gets the same id as its contact id, so no contact has more than one number
            // here.
            for (String[] c : sorted) cursor.addRow(new Object[]{cursor.getCount() + 1, cursor.getCount() + 1, c[0], c[1]});
            return cursor;
        }

        @Override public String getType(Uri uri) { return Phone.CONTENT_TYPE; }

        @Override public boolean onCreate() { return true; }

        /**
         * Writes are ignored: insert gives null and delete and update change nothing, unlike the
         * real contacts provider.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }

        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
