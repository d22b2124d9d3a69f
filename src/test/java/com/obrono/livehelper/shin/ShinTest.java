package com.obrono.livehelper.shin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import phone.AppRunner;
import unnamed.ShinBubble;
import unnamed.SmackView;

@RunWith(RobolectricTestRunner.class)
public class ShinTest {
    final AppRunner phone = new AppRunner();

    @Before
    public void boot() throws Exception {
        phone.boot();
        phone.play("grant overlay");
    }

    @After
    public void close() {
        phone.close();
    }

    /** What the app told the UI and answered while playing the line. */
    List<String> play(String line) throws Exception {
        final int from = phone.out.size();
        phone.play(line);
        return phone.out.subList(from, phone.out.size());
    }

    SmackView show(int add) throws Exception {
        assertEquals(List.of("success null", "shin onCount " + add), play("shin show {\"add\":" + add + "}"));
        phone.advance(1000, false);   // dropped in
        return (SmackView) phone.windows().get(0);
    }

    @Test
    public void showDropsInSpritesWithTheirImage() throws Exception {
        final SmackView view = show(3);
        assertEquals(3, view.bubbles.size());
        assertNotNull(view.shinArt.getValue());
        assertEquals("屏幕上 3 个小新，点屁股把他拍走", String.valueOf(phone.app.getSystemService(NotificationManager.class)
                .getActiveNotifications()[0].getNotification().extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertEquals(List.of("success 3"), play("shin count"));
    }

    @Test
    public void aTapOnTheTargetSpotSmacksAndBesideItOnlyShakes() throws Exception {
        final int smacked = ShinOverlayService.hitCount;
        final SmackView view = show(1);
        final ShinBubble sprite = view.bubbles.get(0);
        final float r = sprite.radius, spot = sprite.y + 0.16f * r;
        assertEquals(List.of(), play("tap " + sprite.x + " " + (spot + 0.52f * r)));
        assertEquals(0, sprite.state);
        assertEquals("往屁股拍", view.popups.get(view.popups.size() - 1).text);
        assertEquals(List.of("success {\"smacked\":" + smacked + "}"), play("shin stats"));
        assertEquals(List.of("shin onStats {\"smacked\":" + (smacked + 1) + "}", "shin onCount 0"),
                play("tap " + sprite.x + " " + (spot + 0.49f * r)));
        assertEquals(List.of("success {\"smacked\":" + (smacked + 1) + "}"), play("shin stats"));
    }

    @Test
    public void smackFromTheUiTakesTheFirstAndTheLastClosesTheOverlay() throws Exception {
        final int smacked = ShinOverlayService.hitCount;
        final SmackView view = show(2);
        assertEquals(List.of("success null", "shin onStats {\"smacked\":" + (smacked + 1) + "}", "shin onCount 1"), play("shin smack"));
        assertEquals(1, view.bubbles.get(0).state);
        play("shin smack");
        phone.advance(1000, false);
        assertTrue(phone.windows().isEmpty());
        assertTrue(phone.services.isEmpty());
        assertEquals("shin onCount 0", phone.out.get(phone.out.size() - 1));
        assertEquals(List.of("success 0"), play("shin count"));
        assertEquals(List.of("success null"), play("shin smack"));
        assertTrue(phone.services.isEmpty());
    }

    @Test
    public void hideRemovesTheOverlay() throws Exception {
        show(2);
        assertEquals(List.of("success null", "shin onCount 0"), play("shin hide"));
        assertTrue(phone.windows().isEmpty());
        assertTrue(phone.services.isEmpty());
    }
}
