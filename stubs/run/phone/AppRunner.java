/*
 * Stand-in for the absent Dart UI and for the phone: boots the app under Robolectric through its
 * real lifecycle, then plays a calls file (README "Running the app"). It sends each call on its
 * channel and prints the reply, prints what the app sends to the UI, runs the services the app
 * starts, and lists the overlay windows and notifications after each line.
 */
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.obrono.livehelper.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import unnamed.MethodResult;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {
    static final String PREFIX = "com.obrono.livehelper/";

    public final Map<Class<?>, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    /** Every line printed, so that tests can read what the UI was told. */
    public final List<String> out = new ArrayList<>();
    /** Set for a calls file: everything is printed as it happens. */
    boolean echo;
    public Application app;
    public ActivityController<MainActivity> activity;
    volatile float micLevel;
    volatile long micUntil;

    @Test
    public void run() throws Exception {
        final String calls = System.getProperty("calls");
        if (calls == null) throw new IllegalArgumentException("give the calls file: -Dcalls=<file>");
        echo = true;
        boot();
        for (String line : Files.readAllLines(Paths.get(calls))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            print("> " + line);
            play(line);
            report();
        }
    }

    void print(String line) {
        if (echo) System.out.println(line);
        out.add(line);
    }

    /** Starts the application and MainActivity; from then on the app's UI-bound calls are printed. */
    public void boot() {
        app = RuntimeEnvironment.getApplication();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            final Random random = new Random(7);

            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                final boolean loud = SystemClock.uptimeMillis() < micUntil;
                for (int i = 0; i < size; i++) data[offset + i] = loud ? (short) ((random.nextFloat() * 2 - 1) * micLevel * 32767) : 0;
                try {
                    Thread.sleep(Math.max(1, size / 16));   // real time at 16 kHz
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        activity.get().engine.ui = (channel, method, arguments, callback) ->
                print(feature(channel) + " " + method + (arguments == null ? "" : " " + json(arguments)));
        pump();
    }

    /**
     * Plays one line of a calls file; the services the app starts or stops meanwhile are run. Returns the
     * lines printed meanwhile (a call's reply first, when it answers at once).
     */
    public List<String> play(String line) throws Exception {
        final int from = out.size();
        playLine(line);
        pump();
        return List.copyOf(out.subList(from, out.size()));
    }

    void playLine(String line) throws Exception {
        final String[] words = line.split("\\s+", 3);
        switch (words[0]) {
            case "wait":
                advance(Long.parseLong(words[1]), false);
                return;
            case "grant":
                if (words[1].equals("overlay")) ShadowSettings.setCanDrawOverlays(true);
                else shadowOf(app).grantPermissions(words[1].contains(".") ? words[1] : "android.permission." + words[1]);
                return;
            case "tap":
                tap(Float.parseFloat(words[1]), Float.parseFloat(words[2]));
                return;
            case "mic":
                micLevel = Float.parseFloat(words[1]);
                micUntil = SystemClock.uptimeMillis() + Long.parseLong(words[2]);
                advance(Long.parseLong(words[2]) + 300, true);
                return;
            case "pick":
                pick(new File(line.substring(words[0].length()).trim()));   // the name may hold spaces
                return;
            case "finish":
                activity.pause().stop().destroy();
                return;
            case "shot":
                shot(new File(words[1]));
                return;
            default:
                if (words.length < 2) throw new IllegalArgumentException("not a call: " + line);
                final Object arguments = words.length > 2 ? plain(new JSONObject(words[2])) : null;
                activity.get().engine.invoke(PREFIX + words[0], words[1], arguments, new MethodResult() {
                    @Override
                    public void success(Object result) {
                        print("success " + json(result));
                    }

                    @Override
                    public void error(String code, String message, Object details) {
                        print("error " + code + " " + message + (details == null ? "" : " " + json(details)));
                    }

                    @Override
                    public void notImplemented() {
                        print("notImplemented");
                    }
                });
        }
    }

    /**
     * Lets ms pass on the main looper; with realTime the background threads get that time too. The
     * clock bounds the loop: each frame an animated view asks for moves it on by Robolectric's frame delay.
     */
    public void advance(long ms, boolean realTime) throws InterruptedException {
        final long end = SystemClock.uptimeMillis() + ms;
        for (long left = ms; left > 0; left = end - SystemClock.uptimeMillis()) {
            if (realTime) Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(20, left)));
            pump();
            frame();
        }
    }

    /** The display's part, which Robolectric leaves out: draws each overlay window that asked to be redrawn. */
    void frame() {
        for (View view : windows()) {
            if (view.isDirty() && view.getWidth() > 0 && view.getHeight() > 0) {
                view.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
            }
        }
        pump();
    }

    /** Plays the system's part for services: starts, stops and destroys them as the app asks. */
    public void pump() {
        for (int round = 0; round < 100; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            final Intent start = shadowOf(app).getNextStartedService();
            if (start != null) {
                startService(start);
                continue;
            }
            final Intent stop = shadowOf(app).getNextStoppedService();
            if (stop != null) {
                destroy(serviceClass(stop));
                continue;
            }
            Class<?> stopped = null;
            for (Map.Entry<Class<?>, ServiceController<? extends Service>> entry : services.entrySet()) {
                if (shadowOf(entry.getValue().get()).isStoppedBySelf()) stopped = entry.getKey();
            }
            if (stopped == null) return;
            destroy(stopped);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void startService(Intent intent) {
        final Class<? extends Service> type = (Class) serviceClass(intent);
        ServiceController<? extends Service> controller = services.get(type);
        if (controller == null) {
            controller = Robolectric.buildService(type, intent).create();
            services.put(type, controller);
        }
        controller.withIntent(intent).startCommand(0, 1);
    }

    /** Ends every running service and the activity, as when the app's process ends. */
    public void close() {
        for (Class<?> type : new ArrayList<>(services.keySet())) destroy(type);
        if (!activity.get().isDestroyed()) activity.pause().stop().destroy();
    }

    void destroy(Class<?> type) {
        final ServiceController<? extends Service> controller = services.remove(type);
        if (controller != null) controller.destroy();
    }

    static Class<?> serviceClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The overlay windows, bottom first (the activity's own window left out). */
    public List<View> windows() {
        final WindowManager manager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        final List<View> views = new ArrayList<>(((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews());
        views.remove(activity.get().getWindow().getDecorView());
        return views;
    }

    /** Touches the topmost overlay window at x, y (in that window's coordinates). */
    public void tap(float x, float y) {
        final List<View> views = windows();
        if (views.isEmpty()) throw new IllegalStateException("no overlay window to tap");
        final View top = views.get(views.size() - 1);
        final long now = SystemClock.uptimeMillis();
        final MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        final MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        top.dispatchTouchEvent(down);
        top.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    /** Answers the document picker the app opened with the given file. */
    void pick(File file) {
        final Intent request = shadowOf(activity.get()).getNextStartedActivityForResult().intent;
        final Uri uri = Uri.parse("content://picker/" + Uri.encode(file.getName()));
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        shadowOf(app.getContentResolver()).setCursor(uri, new NameCursor(file.getName()));
        shadowOf(activity.get()).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Saves what the overlay windows show, drawn where their layout params place them. */
    void shot(File file) throws Exception {
        final DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        final Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        for (View view : windows()) {
            final WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                view.measure(spec(params.width, metrics.widthPixels), spec(params.height, metrics.heightPixels));
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            }
            final int gravity = Gravity.getAbsoluteGravity(params.gravity, 0);
            final int x = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT ? metrics.widthPixels - view.getWidth() - params.x
                    : (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL ? (metrics.widthPixels - view.getWidth()) / 2 + params.x : params.x;
            final int y = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? metrics.heightPixels - view.getHeight() - params.y
                    : (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL ? (metrics.heightPixels - view.getHeight()) / 2 + params.y : params.y;
            canvas.save();
            canvas.translate(x, y);
            view.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        print("saved " + file);
    }

    static int spec(int size, int screen) {
        return size >= 0 ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(screen, size == -1 ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST);
    }

    /** Lists the attached overlay windows and the text of each shown notification. */
    void report() {
        for (View view : windows()) {
            print("  window " + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight());
        }
        for (Notification notification : notifications()) {
            print("  notification " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " | " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
    }

    /**
     * The text (EXTRA_TEXT) of each shown notification, one a line; "" when none is shown; so comparing
     * it with one text also checks that this notification is the only one shown.
     */
    public String notice() {
        final List<String> texts = new ArrayList<>();
        for (Notification notification : notifications()) {
            texts.add(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        }
        return String.join("\n", texts);
    }

    List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    static String feature(String channel) {
        return channel.startsWith(PREFIX) ? channel.substring(PREFIX.length()) : channel;
    }

    static String json(Object value) {
        return value instanceof String ? JSONObject.quote((String) value) : String.valueOf(JSONObject.wrap(value));
    }

    /** JSON to the values Flutter's codec delivers: Map, List, String, Boolean, Integer, Long, Double. */
    static Object plain(Object value) throws Exception {
        if (value instanceof JSONObject) {
            final Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                final String key = keys.next();
                map.put(key, plain(((JSONObject) value).get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            final List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) list.add(plain(((JSONArray) value).get(i)));
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }

    /** The picker's answer to the display-name query. */
    static final class NameCursor extends BaseCursor {
        final String name;
        int position = -1;

        NameCursor(String name) {
            this.name = name;
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public boolean moveToFirst() {
            position = 0;
            return true;
        }

        @Override
        public int getColumnIndex(String column) {
            return OpenableColumns.DISPLAY_NAME.equals(column) ? 0 : -1;
        }

        @Override
        public String getString(int column) {
            return name;
        }

        @Override
        public void close() {
        }
    }
}
