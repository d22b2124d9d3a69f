/*
 * Exercises the effect overlay: showing a clip on a non-touchable overlay, hiding it, putting up
 * the notice with ready, importing clips through the picker, ending playback at the clip's end or
 * after a minute, and the failure paths. Before each test the app boots with the overlay
 * permission, and a 2500 ms clip is written to the cache under a name with spaces, CJK characters
 * and parentheses, which the import turns into a safe file name. mp4 builds just enough of an MP4
 * header for a duration to be read without real video data. assertStopped checks the three signs
 * of a stopped effect together: no windows, no service entry and an activeState of 0.
 */
package com.obrono.livehelper.effect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import phone.AppRunner;
import unnamed.EffectVideoView;

@RunWith(RobolectricTestRunner.class)
public class EffectTest {
    final AppRunner phone = new AppRunner();
    File clip;

    @Before
    public void boot() throws Exception {
        phone.boot();
        phone.play("grant overlay");
        clip = new File(phone.app.getCacheDir(), "我的 clip (1).mp4");
        Files.write(clip.toPath(), mp4(2500));
    }

    /** An MP4 of ms milliseconds: just its ftyp box and a moov box holding mvhd (timescale 1000). */
    static byte[] mp4(int ms) {
        // 52 bytes fit the two boxes exactly: a 16-byte ftyp box and a 36-byte moov box.
        final ByteBuffer file = ByteBuffer.allocate(52);
        // ftyp box: size 16, type, major brand isom and a minor version.
        file.putInt(16).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0x200);
        // The moov size of 36 is its own 8-byte header plus the 28-byte mvhd box that follows.
        file.putInt(36).put("moov".getBytes(StandardCharsets.US_ASCII)).putInt(28).put("mvhd".getBytes(StandardCharsets.US_ASCII));
        // mvhd body: version and flags, creation and modification times, then timescale 1000 and
        // the duration. At 1000 units per second the duration is plain milliseconds, so mp4(2500)
        // reads as 2.5 s.
        file.putInt(0).putInt(0).putInt(0).putInt(1000).putInt(ms);
        return file.array();
    }

    @After
    public void close() {
        phone.close();
    }

    String last() {
        return phone.out.get(phone.out.size() - 1);
    }

    boolean told(String text) {
        // Building the expected line with JSONObject makes its quoting and escaping match the line
        // the app prints.
        return phone.out.contains("effect onMessage " + new JSONObject(Collections.singletonMap("text", text)));
    }

    void show(String path) throws Exception {
        // quote escapes the path, so names with spaces or quotes stay valid JSON.
        phone.play("effect show {\"path\":" + JSONObject.quote(path) + "}");
    }

    void assertStopped() {
        assertTrue(phone.windows().isEmpty());
        assertFalse(phone.services.containsKey(EffectOverlayService.class));
        assertEquals(0, EffectOverlayService.activeState);
    }

    @Test
    public void showPutsTheClipOnANonTouchableOverlay() throws Exception {
        assertEquals("success null", phone.play("effect show {\"path\":" + JSONObject.quote(clip.getPath()) + ",\"chroma\":true,\"scale\":2,\"rotation\":-90}").get(0));
        assertTrue(phone.out.contains("effect onCount 1"));
        final List<View> windows = phone.windows();
        assertEquals(1, windows.size());
        final EffectVideoView view = (EffectVideoView) windows.get(0);
        // The window's layout flags must carry FLAG_NOT_TOUCHABLE, so touches pass through the
        // overlay.
        assertTrue((((WindowManager.LayoutParams) view.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
        // The requested rotation of -90 is held as 270, the same turn.
        assertEquals(clip.getPath() + " true 1.0 270", view.config.path + " " + view.config.chroma + " " + view.config.scale + " " + view.config.rotation);
        assertEquals("正在播一段特效，播完自己收起来", phone.notice());
        assertEquals("success 1", phone.play("effect count").get(0));
    }

    @Test
    public void hideTakesTheOverlayDownAndStopsTheService() throws Exception {
        phone.play("effect show {\"path\":" + JSONObject.quote(clip.getPath()) + "}");
        assertEquals("success null", phone.play("effect hide").get(0));
        assertEquals("effect onCount 0", last());
        assertStopped();
        assertEquals("success 0", phone.play("effect count").get(0));
    }

    @Test
    public void readyPutsUpTheForegroundNotification() throws Exception {
        assertEquals("success null", phone.play("effect ready").get(0));
        assertEquals("正在运行", phone.notice());
        assertEquals("success 0", phone.play("effect count").get(0));
    }

    @Test
    public void pickClipCopiesTheChosenVideoIntoEffectClips() throws Exception {
        phone.play("effect pickClip");
        assertTrue(phone.out.isEmpty());   // answered only when the picker answers
        // pick answers the pending picker with that file. The answer is JSON after the "success "
        // prefix.
        final JSONObject answer = new JSONObject(phone.play("pick " + clip.getPath()).get(0).substring("success ".length()));
        assertEquals("我的 clip (1)", answer.getString("name"));
        assertEquals(2500, answer.getInt("durationMs"));
        final File copy = new File(answer.getString("path"));
        assertEquals(new File(phone.app.getFilesDir(), "effect_clips"), copy.getParentFile());
        // Each character of the base name that is not a letter or a digit becomes an underscore:
        // the two CJK characters, the two spaces and both parentheses turn "我的 clip (1)" into
        // "___clip__1_". The name gets a clip- prefix with digits and keeps the .mp4 suffix.
        assertTrue(copy.getName(), copy.getName().matches("clip-\\d+-___clip__1_\\.mp4"));
        assertArrayEquals(Files.readAllBytes(clip.toPath()), Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void pickClipCancelAnswersNullAndLongNamesAreCut() throws Exception {
        phone.play("effect pickClip");
        final Activity activity = phone.activity.get();
        // The picker is cancelled by delivering RESULT_CANCELED with no data for the intent it was
        // started with. The pending call then answers success null.
        Shadows.shadowOf(activity).receiveResult(Shadows.shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("success null", last());
        final File longName = new File(phone.app.getCacheDir(), "a123456789b123456789c123456789d123456789e123456789.mp4");
        Files.write(longName.toPath(), new byte[]{5});
        phone.play("effect pickClip");
        final JSONObject answer = new JSONObject(phone.play("pick " + longName.getPath()).get(0).substring("success ".length()));
        // The reported name keeps all 50 characters of the base.
        assertEquals("a123456789b123456789c123456789d123456789e123456789", answer.getString("name"));
        assertEquals(0, answer.getInt("durationMs"));   // not a video: no duration, still imported
        // The stored file's name keeps only the first 40 characters of the base, through
        // d123456789, and has no .mp4 suffix.
        assertTrue(answer.getString("path"), answer.getString("path").matches(".*/clip-\\d+-a123456789b123456789c123456789d123456789"));
    }

    @Test
    public void playbackStartsWhenPreparedAndItsEndClosesTheOverlay() throws Exception {
        show(clip.getPath());
        // By 500 ms the player has prepared and started.
        phone.advance(500, false);
        assertTrue(((EffectVideoView) phone.windows().get(0)).mediaPlayer.isPlaying());
        assertEquals("success 1", phone.play("effect count").get(0));
        // 2000 ms more reaches 2500 ms, the clip's length, and completion closes the overlay.
        phone.advance(2000, false);
        assertEquals("effect onCount 0", last());
        assertStopped();
        // a clip longer than a minute is ended at 60 s
        Files.write(clip.toPath(), mp4(120000));
        show(clip.getPath());
        // The new clip is timed from its own show: at 59 s it is still on screen.
        phone.advance(59000, false);
        assertEquals(1, phone.windows().size());
        // At 60.5 s it is gone, although the clip would run for 120 s.
        phone.advance(1500, false);
        assertStopped();
        // Neither the natural end nor the one-minute cut is reported to the UI as a message.
        for (String line : phone.out) assertFalse(line, line.contains("onMessage"));
    }

    @Test
    public void aMissingFileAnErrorOrNoPathEndTheEffect() throws Exception {
        // A path to a file that does not exist ends the effect at once, and the message names the
        // file.
        show(new File(phone.app.getCacheDir(), "gone.mp4").getPath());
        assertEquals("effect onCount 0", last());
        assertTrue(told("这段素材的文件不在了（gone.mp4），重新导入一段吧"));
        assertStopped();

        Files.write(clip.toPath(), new byte[]{1, 2, 3, 4});   // no video: the decoder fails
        show(clip.getPath());
        phone.advance(100, false);
        // The message carries the player's error numbers as it reports them.
        assertTrue(told("这段视频放不出来（错误 1/-1010）"));
        assertStopped();

        // A body without a path answers success null and reports 0 without ever reporting a count
        // of 1.
        final List<String> printed = phone.play("effect show {}");
        assertEquals("success null", printed.get(0));
        assertEquals("effect onCount 0", last());
        for (String line : printed) assertFalse(line, line.contains("onCount 1"));
        assertStopped();
    }
}
