/*
 * Stand-in for the absent Dart UI and for the phone: boots the app under Robolectric through its
 * real lifecycle, then plays a calls file (README "Running the app"). It sends each call on its
 * channel and prints the reply, prints what the app sends to the UI, runs the services the app
 * starts, and lists the overlay windows, notifications, opened screens and asked permissions after
 * each line. It plays the phone's speech recognizer, video decoder, GL thread and download manager.
 */
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.obrono.livehelper.MainActivity;
import com.sun.net.httpserver.HttpServer;

import io.flutter.plugin.common.MethodChannel;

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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import unnamed.EffectVideoView;
import unnamed.MultiTaskRunnable;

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
    /** The effect views that got their SurfaceTexture. */
    final Set<View> surfaces = Collections.newSetFromMap(new IdentityHashMap<>());
    ShadowActivity.PermissionsRequest asked;
    /** The failure reason of each failed download, by id (Robolectric's download cursor has none). */
    static final Map<Long, Integer> reasons = new HashMap<>();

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
        // The phone has a speech recognition service, a video decoder, and download ids from 1.
        final ResolveInfo recognizer = new ResolveInfo();
        recognizer.serviceInfo = new ServiceInfo();
        recognizer.serviceInfo.packageName = "speech";
        recognizer.serviceInfo.name = "speech.Recognizer";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(RecognitionService.SERVICE_INTERFACE), recognizer);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            final long ms = durationMs(new File((String) ReflectionHelpers.getField(source, "dataSource")));
            final ShadowMediaPlayer.MediaInfo info = ms < 0 ? new ShadowMediaPlayer.MediaInfo() : new ShadowMediaPlayer.MediaInfo((int) ms, 0);
            if (ms < 0) info.scheduleErrorAtOffset(1, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_UNSUPPORTED);
            return info;
        });
        ReflectionHelpers.setStaticField(ShadowDownloadManager.class, "queueCounter", 0L);
        reasons.clear();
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
            case "say":
                say(line.substring(words[0].length()).trim());   // the text may hold spaces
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
                activity.get().engine.invoke(PREFIX + words[0], words[1], arguments, new MethodChannel.Result() {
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
     * Lets ms pass on the main looper, carrying out the pending downloads first. Each step the app's
     * background threads get real time until none is running (at most ms in all); with realTime they
     * get that time anyway. The clock bounds the loop: each frame an animated view asks for moves it
     * on by Robolectric's frame delay.
     */
    public void advance(long ms, boolean realTime) throws InterruptedException {
        final long end = SystemClock.uptimeMillis() + ms;
        final long deadline = System.currentTimeMillis() + ms;
        download();
        for (long left = ms; left > 0; left = end - SystemClock.uptimeMillis()) {
            if (realTime) Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(20, left)));
            pump();
            frame();
            while (System.currentTimeMillis() < deadline && busy()) Thread.sleep(5);
            pump();
        }
    }

    /** Whether one of the app's own background threads is running its code (not waiting or sleeping). */
    static boolean busy() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() == Thread.currentThread() || thread.getKey().getState() != Thread.State.RUNNABLE) continue;
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().startsWith("unnamed.") || frame.getClassName().startsWith("com.obrono.")) return true;
            }
        }
        return false;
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

    /**
     * Plays the system's part for services: starts, stops and destroys them as the app asks; and the
     * GL thread's: a new effect window gets its SurfaceTexture on the main thread.
     */
    public void pump() {
        for (int round = 0; round < 100; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            final View effect = windows().stream()
                    .filter(view -> view instanceof EffectVideoView && surfaces.add(view)).findFirst().orElse(null);
            if (effect != null) {
                ((EffectVideoView) effect).handler.post(new MultiTaskRunnable(effect, 20, new SurfaceTexture(0)));
                continue;
            }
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

    /** Serves body at path (and the paths below it; others answer 404) on a loopback port, as a web server here would. */
    public static HttpServer serve(String path, byte[] body) throws IOException {
        final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /** The speech recognizer the app listens with hears text. */
    void say(String text) {
        final SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        if (recognizer == null || shadowOf(recognizer).isDestroyed()) return;
        final Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(text)));
        shadowOf(recognizer).triggerOnResults(results);
    }

    /**
     * The download manager's part: fetches each download not yet carried out into its destination,
     * sets its sizes and status, and broadcasts that it is complete.
     */
    void download() {
        final DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        final List<Long> ids = new ArrayList<>();
        try (Cursor cursor = manager.query(new DownloadManager.Query())) {
            while (cursor.moveToNext()) ids.add(cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID)));
        }
        for (long id : ids) {
            final ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(id));
            if (request.getStatus() != 0) continue;
            int code = 0;
            try {
                final HttpURLConnection connection = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
                code = connection.getResponseCode();
                try (InputStream in = connection.getInputStream()) {
                    final long size = Files.copy(in, Paths.get(request.getDestination().getPath()), StandardCopyOption.REPLACE_EXISTING);
                    request.setTotalSize(size);
                    request.setBytesSoFar(size);
                }
                request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            } catch (IOException | RuntimeException e) {
                request.setStatus(DownloadManager.STATUS_FAILED);
                reasons.put(id, code >= 400 ? code : DownloadManager.ERROR_HTTP_DATA_ERROR);
            }
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        }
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
        for (Intent screen; (screen = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(screen.getAction())) continue;   // listed as asked
            print("  screen " + screen.getAction() + (screen.getData() == null ? "" : " " + screen.getData())
                    + (screen.getType() == null ? "" : " " + screen.getType()));
        }
        final ShadowActivity.PermissionsRequest request = shadowOf(activity.get()).getLastRequestedPermission();
        if (request != null && request != asked) {
            for (String permission : request.requestedPermissions) print("  asked " + permission);
        }
        asked = request;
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

    /**
     * The phone's video decoder: an MP4's duration in ms, from its moov/mvhd box (duration over
     * timescale); -1 when the file is no MP4.
     */
    static long durationMs(File file) {
        try {
            final ByteBuffer box = ByteBuffer.wrap(Files.readAllBytes(file.toPath()));
            while (box.remaining() >= 8) {
                final int start = box.position();
                final int size = box.getInt();
                final byte[] name = new byte[4];
                box.get(name);
                final String type = new String(name, StandardCharsets.US_ASCII);
                if (type.equals("moov")) continue;   // its boxes follow
                if (type.equals("mvhd")) {
                    final boolean wide = box.get(box.position()) == 1;   // version 1: 64-bit times
                    box.position(box.position() + (wide ? 20 : 12));
                    final long timescale = box.getInt() & 0xffffffffL;
                    final long duration = wide ? box.getLong() : box.getInt() & 0xffffffffL;
                    return timescale > 0 ? duration * 1000 / timescale : -1;
                }
                if (size < 8) return -1;
                box.position(start + size);
            }
        } catch (IOException | RuntimeException e) {
            // unreadable or cut short: no MP4
        }
        return -1;
    }

    /** The phone's video decoder for MediaMetadataRetriever: the duration is read from the file. */
    @Implements(MediaMetadataRetriever.class)
    public static class Retriever extends ShadowMediaMetadataRetriever {
        String path;

        @Implementation
        @Override
        protected void setDataSource(String path) {
            this.path = path;
            super.setDataSource(path);
        }

        @Implementation
        @Override
        protected String extractMetadata(int key) {
            final long ms = key == MediaMetadataRetriever.METADATA_KEY_DURATION && path != null ? durationMs(new File(path)) : -1;
            return ms >= 0 ? String.valueOf(ms) : super.extractMetadata(key);
        }
    }

    /** The download manager's query answers the failure reason of a failed download too. */
    @Implements(DownloadManager.class)
    public static class Downloads extends ShadowDownloadManager {
        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            return new CursorWrapper(super.query(query)) {
                @Override
                public int getInt(int column) {
                    return column == getColumnIndex(DownloadManager.COLUMN_REASON)
                            ? reasons.getOrDefault(getLong(getColumnIndex(DownloadManager.COLUMN_ID)), 0) : super.getInt(column);
                }
            };
        }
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
