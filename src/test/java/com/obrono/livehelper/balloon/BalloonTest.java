/*
 * Drives the balloon channel through AppRunner. Commands go in as text lines, and the checks read
 * the phone's output lines, its overlay windows, its current notification and its map of running
 * services. The tests cover adding and popping balloons, ending the service when none are left,
 * shout and word detection and how sensitivity is clamped. They also cover the smaller calls
 * (permission, volume, audition, ready, hide) and the download of an avatar image.
 */
package com.obrono.livehelper.balloon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.SystemClock;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import phone.AppRunner;
import unnamed.Balloon;
import unnamed.BalloonView;

@RunWith(RobolectricTestRunner.class)
public class BalloonTest {
    final AppRunner phone = new AppRunner();

    @After
    public void close() {
        phone.close();
    }

    /**
     * Scans the output from the end, so it returns the most recent line with the prefix, or null
     * when there is none; the onCount checks therefore see the latest count.
     */
    String last(String prefix) {
        for (int i = phone.out.size() - 1; i >= 0; i--) if (phone.out.get(i).startsWith(prefix)) return phone.out.get(i);
        return null;
    }

    /**
     * Returns null when no BalloonOverlayService is registered; otherwise it returns what the map
     * entry's get() yields.
     */
    BalloonOverlayService service() {
        return phone.services.containsKey(BalloonOverlayService.class)
                ? (BalloonOverlayService) phone.services.get(BalloonOverlayService.class).get() : null;
    }

    /**
     * Assumes the balloon view is the first overlay window.
     */
    BalloonView view() {
        return (BalloonView) phone.windows().get(0);
    }

    /**
     * Takes a snapshot of every balloon's x position, so two frames can be compared.
     */
    float[] xs() {
        final float[] xs = new float[view().balloons.size()];
        for (int i = 0; i < xs.length; i++) xs[i] = ((Balloon) view().balloons.get(i)).x;
        return xs;
    }

    @Test
    public void showPutsUpBalloonsNotificationAndCount() throws Exception {
        phone.boot();
        // The first show creates the overlay with 3 balloons, reports the count, posts the
        // notification and requests audio focus.
        assertEquals("success null", phone.play("balloon show {\"add\":3,\"label\":\"hi\"}").get(0));
        assertEquals("balloon onCount 3", last("balloon onCount"));
        assertEquals(1, phone.windows().size());
        assertEquals(3, view().balloons.size());
        assertEquals("还剩 3 个，喊「炸」灭一个", phone.notice());
        assertEquals("success 3", phone.play("balloon count").get(0));
        assertNotNull(shadowOf((AudioManager) service().getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest());
        // A second show adds to the existing balloons (3 + 2 = 5) and shows the added count, +2,
        // followed by the label as floating texts.
        phone.play("balloon show {\"add\":2,\"label\":\"hi\"}");
        assertEquals("balloon onCount 5", last("balloon onCount"));
        assertEquals(5, view().balloons.size());
        assertEquals(Arrays.asList("+2", "hi"), Arrays.asList(
                ((unnamed.FloatingText) view().floatingTexts.get(0)).text, ((unnamed.FloatingText) view().floatingTexts.get(1)).text));
    }

    @Test
    public void balloonsSwayOnAPresentDayClock() throws Exception {
        phone.boot();
        // Sets the wall clock to a present-day millisecond value; the balloons must still move
        // between two frames one second apart.
        SystemClock.setCurrentTimeMillis(1_765_000_030_000L);
        phone.play("balloon show {\"add\":3}");
        // The first advance lets a frame run before the baseline positions are taken.
        phone.advance(100, false);
        final float[] before = xs();
        phone.advance(1000, false);
        assertFalse(Arrays.equals(before, xs()));
    }

    @Test
    public void popTakesOneBalloonAndTheLastEndsTheService() throws Exception {
        phone.boot();
        // A pop with no balloons still answers success and leaves no service running.
        assertEquals("success null", phone.play("balloon pop").get(0));
        assertTrue(phone.services.isEmpty());
        assertEquals("success 0", phone.play("balloon count").get(0));
        phone.play("balloon show {\"add\":2}");
        assertEquals("success null", phone.play("balloon pop").get(0));
        assertEquals("balloon onCount 1", last("balloon onCount"));
        assertEquals(1, view().balloons.size());
        // The popped balloon leaves one burst in the view's pops list.
        assertEquals(1, view().pops.size());
        assertEquals("还剩 1 个，喊「炸」灭一个", phone.notice());
        // The most recent Obrono log line reports the remaining count.
        assertTrue(ShadowLog.getLogsForTag("Obrono").get(ShadowLog.getLogsForTag("Obrono").size() - 1).msg.contains("还剩 1"));
        phone.play("balloon pop");
        assertEquals("balloon onCount 0", last("balloon onCount"));
        assertTrue(phone.windows().isEmpty());
        assertTrue(phone.services.isEmpty());
        // Popping the last balloon removes the window, stops the service and clears the foreground
        // flag.
        assertFalse(BalloonOverlayService.foregroundRunning);
        assertEquals("success 0", phone.play("balloon count").get(0));
    }

    @Test
    public void negativeAddPopsBalloonsAndPastZeroEndsTheService() throws Exception {
        phone.boot();
        phone.play("balloon show {\"add\":4}");
        // A negative add pops balloons: 4 - 1 = 3, with one burst shown.
        phone.play("balloon show {\"add\":-1}");
        assertEquals("balloon onCount 3", last("balloon onCount"));
        assertEquals(3, view().balloons.size());
        assertEquals(1, view().pops.size());
        assertEquals("还剩 3 个，喊「炸」灭一个", phone.notice());
        // An add of -5 with 3 left goes past zero, so the count is reported as 0 and the service
        // ends.
        phone.play("balloon show {\"add\":-5}");
        assertEquals("balloon onCount 0", last("balloon onCount"));
        assertTrue(phone.windows().isEmpty());
        assertTrue(phone.services.isEmpty());
        assertEquals("success 0", phone.play("balloon count").get(0));
    }

    @Test
    public void aLoudShoutPopsOneBalloonAndQuietOrWordModeNone() throws Exception {
        phone.boot();
        // RECORD_AUDIO is granted before show, so the service starts the shout detector and
        // reports onListening true.
        phone.play("grant RECORD_AUDIO");
        phone.play("balloon show {\"add\":3}");
        assertEquals("balloon onListening true", last("balloon onListening"));
        // At the default sensitivity of 0.55, ShoutCaptureTask.threshold gives about 0.077 in a
        // quiet room, so a 0.9 input pops exactly one balloon (3 to 2).
        phone.play("mic 0.9 400");
        assertEquals("balloon onCount 2", last("balloon onCount"));
        assertEquals(2, view().balloons.size());
        phone.play("mic 0.05 400");
        // In word mode, ShoutCallback kind 0 ignores shouts, so the next loud input leaves the
        // count at 2.
        phone.play("balloon config {\"needWord\":true}");
        phone.play("mic 0.9 400");
        assertEquals("success 2", phone.play("balloon count").get(0));
        // hide stops listening and ends the service.
        phone.play("balloon hide");
        assertEquals("balloon onListening false", last("balloon onListening"));
        assertTrue(phone.services.isEmpty());
    }

    @Test
    public void withoutRecordAudioNoDetectorAndNoMicrophoneForegroundType() throws Exception {
        phone.boot();
        phone.play("balloon show {\"add\":2}");
        assertEquals("balloon onListening false", last("balloon onListening"));
        // Without the permission, no detector is created and the foreground type is special use
        // alone; after the grant, the next show starts the detector and adds the microphone type.
        assertNull(service().shoutDetector);
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE, service().getForegroundServiceType());
        assertEquals("success false", phone.play("balloon canRecordAudio").get(0));
        phone.play("grant RECORD_AUDIO");
        assertEquals("success true", phone.play("balloon canRecordAudio").get(0));
        phone.play("balloon show {\"add\":1}");
        assertEquals("balloon onListening true", last("balloon onListening"));
        assertTrue(service().shoutDetector.running);
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE | ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE,
                service().getForegroundServiceType());
    }

    @Test
    public void sensitivityIsClampedAndSetsHowLoudAShoutMustBe() throws Exception {
        phone.boot();
        phone.play("grant RECORD_AUDIO");
        // At sensitivity 0 the threshold is at least 0.30, above the 0.15 input, so no balloon
        // pops.
        phone.play("balloon show {\"add\":3,\"sensitivity\":0.0}");
        phone.play("mic 0.15 400");
        assertEquals("success 3", phone.play("balloon count").get(0));
        // 1.4 is clamped to 1 in both the service and the detector; at 1 the threshold is max(2 ×
        // floor, 0.02), so the same 0.15 input now pops one balloon.
        phone.play("balloon config {\"sensitivity\":1.4}");
        assertEquals(1f, service().sensitivity, 0f);
        assertEquals(1f, service().shoutDetector.sensitivity, 0f);
        phone.play("mic 0.15 400");
        assertEquals("success 2", phone.play("balloon count").get(0));
        // A negative sensitivity is clamped to 0.
        phone.play("balloon config {\"sensitivity\":-0.5}");
        assertEquals(0f, service().shoutDetector.sensitivity, 0f);
    }

    @Test
    public void wordModePopsOneBalloonPerRecognitionOfTheWord() throws Exception {
        phone.boot();
        phone.play("grant RECORD_AUDIO");
        phone.play("balloon show {\"add\":3,\"needWord\":true}");
        assertEquals("balloon onListening true", last("balloon onListening"));
        // A phrase without 炸 pops nothing; 炸一个 contains the word and pops one balloon.
        phone.play("say 今天天气不错");
        assertEquals("success 3", phone.play("balloon count").get(0));
        phone.play("say 炸一个");
        assertEquals("balloon onCount 2", last("balloon onCount"));
        // The 400 ms wait is longer than WordBubbleHost's 300 ms relisten delay, so a new turn is
        // already listening before the next phrase.
        phone.play("wait 400");
        phone.play("say 炸");
        assertEquals("success 1", phone.play("balloon count").get(0));
    }

    @Test
    public void theSmallCallsAnswer() throws Exception {
        phone.boot();
        phone.play("balloon requestMicPermission");
        // requestMicPermission makes the activity request RECORD_AUDIO.
        assertEquals("android.permission.RECORD_AUDIO", shadowOf(phone.activity.get()).getLastRequestedPermission().requestedPermissions[0]);
        final AudioManager audio = (AudioManager) phone.activity.get().getSystemService(Context.AUDIO_SERVICE);
        // Music volume is set to half of its maximum; systemVolume must answer volume divided by
        // maximum, read after the 8-character "success " prefix.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, 0);
        assertEquals((double) (audio.getStreamMaxVolume(3) / 2) / audio.getStreamMaxVolume(3),
                Double.parseDouble(phone.play("balloon systemVolume").get(0).substring(8)), 1e-9);
        // An audition takes audio focus, and within the 900 ms advance it gives the focus back.
        assertEquals("success null", phone.play("balloon audition {\"volume\":0.5}").get(0));
        assertNotNull(shadowOf(audio).getLastAudioFocusRequest());
        phone.advance(900, false);
        assertNotNull(shadowOf(audio).getLastAbandonedAudioFocusRequest());
        // Turning shouting off while no service runs answers success and starts nothing.
        assertEquals("success null", phone.play("balloon config {\"shout\":false}").get(0));
        assertTrue(phone.services.isEmpty());
        phone.play("balloon show {\"add\":1}");
        // All notifications are cancelled first, so the notice read afterwards must have been
        // posted again by ready.
        phone.app.getSystemService(android.app.NotificationManager.class).cancelAll();
        assertEquals("success null", phone.play("balloon ready").get(0));
        assertEquals("还剩 1 个，喊「炸」灭一个", phone.notice());
        assertEquals("success null", phone.play("balloon hide").get(0));
        assertTrue(phone.windows().isEmpty());
        assertTrue(phone.services.isEmpty());
    }

    @Test
    public void anAvatarUrlIsDownloadedAndDrawnInTheBalloons() throws Exception {
        // A 4×4 PNG is served on a local HTTP server and passed as the avatar URL; after the 2000
        // ms wait, the view's bitmap cache must hold an image under that URL.
        final Bitmap image = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        final ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        final HttpServer server = AppRunner.serve("/a.png", png.toByteArray());
        try {
            phone.boot();
            final String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.png";
            phone.play("balloon show {\"add\":2,\"avatar\":\"" + url + "\"}");
            phone.play("wait 2000");   // drawn, downloaded meanwhile
            assertNotNull(view().bitmapCache.bitmaps.get(url));
        } finally {
            // Stops the server even when an assertion fails.
            server.stop(0);
        }
    }
}
