/*
 * Tests the mosquito overlay: showing mosquitoes, tap hit-testing, smacks from the UI, silent
 * smacks with sound off, hide, and a ready call that only puts up the notice. Before each test the
 * app boots with the overlay permission. show checks the show answer and the first count report,
 * then returns the overlay view. place moves a bubble to fixed coordinates, so the hit tests do
 * not depend on where mosquitoes fly. Static counters on the service last beyond a single test, so
 * expected stats are offsets from values read at the start.
 */
package com.obrono.livehelper.mosquito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToneGenerator;

import java.util.List;

import phone.AppRunner;
import unnamed.Bubble;
import unnamed.MosquitoSmackView;

@RunWith(RobolectricTestRunner.class)
public class MosquitoTest {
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

    MosquitoSmackView show(int add) throws Exception {
        // The count goes into the JSON unquoted, and the label is a fixed "x".
        assertEquals(List.of("success null", "mosquito onCount " + add), phone.play("mosquito show {\"add\":" + add + ",\"label\":\"x\"}"));
        return (MosquitoSmackView) phone.windows().get(0);
    }

    Bubble place(MosquitoSmackView view, int index, float x, float y) {
        // The bubble's fields are overwritten directly, so the next tap sees the new position.
        final Bubble bubble = (Bubble) view.bubbles.get(index);
        bubble.x = x;
        bubble.y = y;
        return bubble;
    }

    @Test
    public void showPutsMosquitoesOnTheScreen() throws Exception {
        final MosquitoSmackView view = show(3);
        assertEquals(3, view.bubbles.size());
        assertEquals("屏幕上 3 只蚊子，点它把它拍死", phone.notice());
        assertEquals(List.of("success 3"), phone.play("mosquito count"));
    }

    @Test
    public void aTapWithinTheHitRadiusSmacksTheClosestAndBesideIsAMiss() throws Exception {
        // The static counters are read before show, and the expected stats below add one to these
        // baselines.
        final int smacked = MosquitoOverlayService.sMosquitoTotal, missed = MosquitoOverlayService.sMosquitoSmacked;
        final MosquitoSmackView view = show(3);
        phone.advance(500, false);   // all three have come in (220 ms apart)
        // Reach is 0.62 of the first bubble's radius.
        final float reach = ((Bubble) view.bubbles.get(0)).radius * 0.62f;
        // From the tap at (100, 100) the bubbles sit 0.95, 0.85 and 0.9 reach away, so all three
        // are within reach and bubble 1 is the closest.
        place(view, 0, 100 - reach * 0.95f, 100);
        final Bubble near = place(view, 1, 100 + reach * 0.85f, 100);
        place(view, 2, 100, 100 + reach * 0.9f);
        phone.tap(100, 100);   // within reach of all three: the closest one
        assertEquals(1, near.state);
        // The smack reports the stats line and then the new count as the last two lines.
        assertEquals(List.of("mosquito onStats {\"smacked\":" + (smacked + 1) + "}", "mosquito onCount 2"), phone.out.subList(phone.out.size() - 2, phone.out.size()));
        // A tap 1.95 reach below the point is 1.05 reach from bubble 2 and further from bubble 0,
        // so it misses. The miss counter rises by one.
        assertEquals(List.of("mosquito onMiss {\"missed\":" + (missed + 1) + "}"), phone.play("tap 100 " + (100 + reach * 1.95f)));
        assertEquals(List.of("success {\"smacked\":" + (smacked + 1) + ",\"missed\":" + (missed + 1) + "}"), phone.play("mosquito stats"));
    }

    @Test
    public void smackFromTheUiTakesTheFirstLiveOneAndTheLastClosesTheOverlay() throws Exception {
        final int smacked = MosquitoOverlayService.sMosquitoTotal;
        final MosquitoSmackView view = show(2);
        // A UI smack answers success, then reports the stats and the new count of 1.
        assertEquals(List.of("success null", "mosquito onStats {\"smacked\":" + (smacked + 1) + "}", "mosquito onCount 1"), phone.play("mosquito smack"));
        assertEquals(1, ((Bubble) view.bubbles.get(0)).state);
        phone.play("mosquito smack");
        // After the second smack, 1000 ms lets the empty overlay close.
        phone.advance(1000, false);
        assertTrue(phone.windows().isEmpty());
        // No service entry of any kind remains.
        assertTrue(phone.services.isEmpty());
        assertEquals("mosquito onCount 0", phone.out.get(phone.out.size() - 1));
        assertEquals(List.of("success 0"), phone.play("mosquito count"));
        // not running: smack does nothing and still answers
        assertEquals(List.of("success null"), phone.play("mosquito smack"));
        assertTrue(phone.services.isEmpty());
    }

    @Test
    public void withSoundOffASmackFromTheUiIsSilent() throws Exception {
        phone.play("mosquito show {\"add\":1,\"sound\":false}");
        phone.play("mosquito smack");
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());
    }

    @Test
    public void hideRemovesTheOverlayAndReadyOnlyPutsUpTheNotice() throws Exception {
        show(2);
        // hide reports a count of 0 right after its answer.
        assertEquals(List.of("success null", "mosquito onCount 0"), phone.play("mosquito hide"));
        assertTrue(phone.windows().isEmpty());
        assertTrue(phone.services.isEmpty());
        // ready puts up the running notice without adding a window.
        assertEquals(List.of("success null"), phone.play("mosquito ready"));
        assertTrue(phone.windows().isEmpty());
        assertEquals("正在运行", phone.notice());
    }
}
