/*
 * Tests the "shin" overlay. show drops sprites into a SmackView, and a tap near a sprite's target
 * spot or a "shin smack" call smacks one. The app reports back through "shin onStats" and "shin
 * onCount" lines, and the last sprite gone closes the window and stops the service.
 * ShinOverlayService.hitCount is static, so tests read it first and compare against that.
 */
package com.obrono.livehelper.shin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToneGenerator;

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

    /**
     * Asserts that the reply and one onCount line are all that show prints, lets 1000 ms pass for
     * the drop-in, then returns the only overlay window.
     */
    SmackView show(int add) throws Exception {
        assertEquals(List.of("success null", "shin onCount " + add), phone.play("shin show {\"add\":" + add + "}"));
        phone.advance(1000, false);   // dropped in
        return (SmackView) phone.windows().get(0);
    }

    @Test
    public void showDropsInSpritesWithTheirImage() throws Exception {
        final SmackView view = show(3);
        assertEquals(3, view.bubbles.size());
        assertNotNull(view.shinArt.getValue());
        assertEquals("屏幕上 3 个小新，点屁股把他拍走", phone.notice());
        assertEquals(List.of("success 3"), phone.play("shin count"));
    }

    @Test
    public void aTapOnTheTargetSpotSmacksAndBesideItOnlyShakes() throws Exception {
        // Static, so it keeps earlier tests' smacks; expectations are built on this starting
        // value.
        final int smacked = ShinOverlayService.hitCount;
        final SmackView view = show(1);
        final ShinBubble sprite = view.bubbles.get(0);
        // The spot lies 0.16 r below the sprite's centre. With r = 100 the first tap lands at y +
        // 68 and misses, while the second lands at y + 65 and hits, so the hit zone ends between
        // 0.49 r and 0.52 r below the spot.
        final float r = sprite.radius, spot = sprite.y + 0.16f * r;
        // A miss sends nothing to the UI, leaves the sprite's state at 0 and adds a hint popup.
        assertEquals(List.of(), phone.play("tap " + sprite.x + " " + (spot + 0.52f * r)));
        assertEquals(0, sprite.state);
        assertEquals("往屁股拍", view.popups.get(view.popups.size() - 1).text);
        assertEquals(List.of("success {\"smacked\":" + smacked + "}"), phone.play("shin stats"));
        // A hit reports the new total before the count, in that order.
        assertEquals(List.of("shin onStats {\"smacked\":" + (smacked + 1) + "}", "shin onCount 0"),
                phone.play("tap " + sprite.x + " " + (spot + 0.49f * r)));
        assertEquals(List.of("success {\"smacked\":" + (smacked + 1) + "}"), phone.play("shin stats"));
    }

    @Test
    public void smackFromTheUiTakesTheFirstAndTheLastClosesTheOverlay() throws Exception {
        final int smacked = ShinOverlayService.hitCount;
        final SmackView view = show(2);
        // From the UI, the reply comes first, then stats and count; the first sprite's state turns
        // to 1.
        assertEquals(List.of("success null", "shin onStats {\"smacked\":" + (smacked + 1) + "}", "shin onCount 1"), phone.play("shin smack"));
        assertEquals(1, view.bubbles.get(0).state);
        phone.play("shin smack");
        // The second smack removes the last sprite; the 1000 ms let its animation end so the
        // window and service are gone.
        phone.advance(1000, false);
        assertTrue(phone.windows().isEmpty());
        assertTrue(phone.services.isEmpty());
        assertEquals("shin onCount 0", phone.out.get(phone.out.size() - 1));
        assertEquals(List.of("success 0"), phone.play("shin count"));
        // With nothing left, smack still answers success null and starts no service.
        assertEquals(List.of("success null"), phone.play("shin smack"));
        assertTrue(phone.services.isEmpty());
    }

    @Test
    public void withSoundOffASmackFromTheUiIsSilent() throws Exception {
        phone.play("shin show {\"add\":1,\"sound\":false}");
        phone.play("shin smack");
        // Robolectric records every tone played, so an empty list means the smack made no sound.
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());
    }

    @Test
    public void hideRemovesTheOverlay() throws Exception {
        show(2);
        assertEquals(List.of("success null", "shin onCount 0"), phone.play("shin hide"));
        assertTrue(phone.windows().isEmpty());
        assertTrue(phone.services.isEmpty());
    }
}
