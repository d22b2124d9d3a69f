/*
 * Drives the chain lock feature end to end through the scripted phone runner on Robolectric. Each
 * test boots the app, grants the overlay permission and shows the lock with a given number of
 * chains, then plays taps, clock advances or further chain commands. It checks what the UI was
 * told, the chain count on the overlay view, the foreground notice and the answer to the count
 * call. The after hook closes the runner, and the helpers read the UI lines from a mark so that
 * only output since that point is compared.
 */
package com.obrono.livehelper.chain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.obrono.livehelper.tv.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import phone.AppRunner;
import unnamed.ChainView;

@RunWith(RobolectricTestRunner.class)
public class ChainTest {
    /**
     * JUnit 4 builds a new test instance for each test method, so each test gets its own runner.
     */
    final AppRunner phone = new AppRunner();

    @After
    public void close() {
        phone.close();
    }

    /** Boots the app with the overlay permission and shows the lock with that many chains. */
    void show(int add) throws Exception {
        phone.boot();
        phone.play("grant overlay");
        // The count is spliced into the JSON unquoted, so a negative value gives a body such as
        // {"add":-1}.
        phone.play("chain show {\"add\":" + add + "}");
    }

    /** What the UI was told since the line at mark. */
    List<String> told(int mark) {
        // subList is a view backed by phone.out, so compare it before anything more is printed.
        return phone.out.subList(mark, phone.out.size());
    }

    String count() throws Exception {
        // play returns the lines printed for the command, and the first one is the call's answer,
        // such as "success 3".
        return phone.play("chain count").get(0);
    }

    boolean running() {
        // The service counts as running while the runner holds an entry keyed by its class.
        return phone.services.containsKey(ChainOverlayService.class);
    }

    @Test
    public void showPutsTheLockWithItsChainsOnScreen() throws Exception {
        show(3);
        // The show call answers "success null" before the new count of 3 is reported.
        assertEquals(List.of("success null", "chain onCount 3"), told(0));
        assertEquals(1, phone.windows().size());
        assertEquals(3, ((ChainView) phone.windows().get(0)).chains);
        assertEquals("还剩 3 条，点屏幕破链", phone.notice());
        assertEquals("success 3", count());
    }

    @Test
    public void aTapBreaksOneChainWithTheClangOnceTheSoundIsLoaded() throws Exception {
        show(3);
        final ChainOverlayService service = (ChainOverlayService) phone.services.get(ChainOverlayService.class).get();
        // Reporting the clang as loaded lets the tap play it; the test name ties the sound to the
        // sound being loaded.
        shadowOf(service.soundPool).notifyResourceLoaded(R.raw.chain_clang, true);
        // The mark is taken after setup, so only the tap's output is compared.
        final int mark = phone.out.size();
        phone.tap(100, 100);
        // pump runs the queued main-thread work, so the tap's effects are delivered before the
        // checks.
        phone.pump();
        assertEquals(List.of("chain onCount 2"), told(mark));
        assertEquals("还剩 2 条，点屏幕破链", phone.notice());
        assertEquals("success 2", count());
        assertTrue(shadowOf(service.soundPool).wasResourcePlayed(R.raw.chain_clang));
    }

    @Test
    public void theLastChainEndsTheServiceAfterTheShakeAndTapsOnNoChainsDoNothing() throws Exception {
        show(1);
        final int mark = phone.out.size();
        phone.tap(100, 100);
        phone.tap(200, 300);
        // The chain count drops to 0 at once, but at 380 ms nothing has been reported yet and the
        // service is still up. The second tap, at (200, 300) with no chains left, adds nothing.
        phone.advance(380, false);
        assertEquals(List.of(), told(mark));
        assertEquals(0, ((ChainView) phone.windows().get(0)).chains);
        assertTrue(running());

        // At 440 ms in total the shake is over: the 0 count is reported, the service ends and its
        // window goes.
        phone.advance(60, false);
        assertEquals("chain onCount 0", told(mark).get(0));
        assertFalse(running());
        assertEquals(0, phone.windows().size());
        assertEquals("success 0", count());
    }

    @Test
    public void aNegativeAddLowersTheCountAndZeroOrLessEndsTheService() throws Exception {
        show(3);
        // A negative add is applied to the current count: 3 + (-1) = 2, and the notice and view
        // follow.
        phone.play("chain show {\"add\":-1}");
        assertEquals("success 2", count());
        assertEquals("还剩 2 条，点屏幕破链", phone.notice());
        assertEquals(2, ((ChainView) phone.windows().get(0)).chains);

        // 2 + (-5) = -3, which is at or below zero, so the service ends and the UI is told 0
        // rather than a negative count.
        phone.play("chain show {\"add\":-5}");
        assertFalse(running());
        assertEquals(0, phone.windows().size());
        assertEquals("chain onCount 0", phone.out.get(phone.out.size() - 1));

        // A further negative add while stopped keeps the service down and the count at 0.
        phone.play("chain show {\"add\":-1}");
        assertFalse(running());
        assertEquals("success 0", count());
    }

    @Test
    public void readyKeepsTheChainsAndHideTakesTheOverlayDown() throws Exception {
        show(2);
        // ready leaves the two chains as they were.
        phone.play("chain ready");
        assertEquals("success 2", count());
        assertEquals("还剩 2 条，点屏幕破链", phone.notice());

        phone.play("chain hide");
        assertFalse(running());
        assertEquals(0, phone.windows().size());
        assertEquals("success 0", count());
    }
}
