/*
 * Drives the prompt feature through AppRunner as the UI would, with "prompt show", "hide", "ready"
 * and "count" calls. Each test checks the reply, the "prompt onCount n" lines the app sends back,
 * the single overlay window and its cards, the notification text, and whether PromptOverlayService
 * is still in the runner's services map. Every test boots with overlay drawing granted. It closes
 * all services and the activity afterwards, so no window or service carries into the next test.
 */
package com.obrono.livehelper.prompt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.WindowManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import phone.AppRunner;
import unnamed.PromptItem;
import unnamed.PromptOverlayView;

@RunWith(RobolectricTestRunner.class)
public class PromptTest {
    /**
     * A fresh runner for each test, since JUnit builds a new PromptTest instance for every test
     * method.
     */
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
     * Fails unless exactly one overlay window is attached; windows() already leaves out the
     * activity's own decor view, so this is the prompt overlay itself.
     */
    PromptOverlayView view() {
        final List<View> windows = phone.windows();
        assertEquals(1, windows.size());
        return (PromptOverlayView) windows.get(0);
    }

    @Test
    public void showPutsACardOnANonTouchableOverlay() throws Exception {
        // play returns only the lines printed during this call, the reply first; "success null" is
        // the answer of a call that returns nothing, and the JSON argument reaches the app as a
        // Map.
        assertEquals("success null", phone.play("prompt show {\"title\":\"弹幕\",\"source\":\"小明\",\"text\":\"主播好\",\"duration\":3000}").get(0));
        // The app's call to the UI is printed with the channel prefix stripped, so the count
        // arrives as the line "prompt onCount 1".
        assertTrue(phone.out.contains("prompt onCount 1"));
        final PromptOverlayView view = view();
        // The bit must be set so that touches fall through the card to whatever lies beneath it.
        assertTrue((((WindowManager.LayoutParams) view.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
        final PromptItem item = view.items.get(0);
        // Joining the four fields lets one assert check them all; the "source" argument lands in
        // subtitle.
        assertEquals("弹幕|小明|主播好|3000", item.title + "|" + item.subtitle + "|" + item.text + "|" + item.duration);
        // notice() joins the texts of every shown notification, so this equality also proves it is
        // the only notification.
        assertEquals("屏幕上挂着 1 条提示", phone.notice());
        assertEquals("success 1", phone.play("prompt count").get(0));
    }

    @Test
    public void hideTakesTheOverlayDownAndStopsTheService() throws Exception {
        // Duration 0 keeps the card from expiring on its own, so only hide can take it down.
        phone.play("prompt show {\"text\":\"a\",\"duration\":0}");
        assertEquals("success null", phone.play("prompt hide").get(0));
        assertEquals("prompt onCount 0", phone.out.get(phone.out.size() - 1));
        assertTrue(phone.windows().isEmpty());
        // pump() removes a service from the map once it is stopped or stops itself.
        assertFalse(phone.services.containsKey(PromptOverlayService.class));
        assertEquals("success 0", phone.play("prompt count").get(0));
    }

    @Test
    public void readyPutsUpTheForegroundNotification() throws Exception {
        // ready starts the service with its notification but attaches no window.
        assertEquals("success null", phone.play("prompt ready").get(0));
        assertTrue(phone.services.containsKey(PromptOverlayService.class));
        assertEquals("正在运行", phone.notice());
        assertTrue(phone.windows().isEmpty());
    }

    @Test
    public void cardsExpireAndTheLastOneClosesTheOverlay() throws Exception {
        // Timeline: the short card lives 1000 ms and the long one 2000 ms. At 1200 ms both remain
        // while the short one fades. By 1400 ms only "long" is left. By 2600 ms it too has gone,
        // and the overlay closes.
        phone.play("prompt show {\"text\":\"short\",\"duration\":1000}");
        phone.play("prompt show {\"text\":\"long\",\"duration\":2000,\"atBottom\":true}");
        phone.advance(1200, false);   // the short one is fading out
        assertEquals(2, view().items.size());
        phone.advance(200, false);
        assertEquals("long", view().items.get(0).text);
        assertEquals(1, view().items.size());
        phone.advance(1200, false);
        assertTrue(phone.windows().isEmpty());
        assertEquals("prompt onCount 0", phone.out.get(phone.out.size() - 1));
        assertFalse(phone.services.containsKey(PromptOverlayService.class));
        assertEquals("success 0", phone.play("prompt count").get(0));
    }

    @Test
    public void durationZeroNeverExpires() throws Exception {
        phone.play("prompt show {\"text\":\"stays\",\"duration\":0}");
        // Twenty seconds pass in 20 ms steps of the main looper.
        phone.advance(20000, false);
        assertEquals("stays", view().items.get(0).text);
        assertTrue(phone.services.containsKey(PromptOverlayService.class));
    }

    @Test
    public void atMostThreeCardsNewestFirstAndBlankTextShowsNothing() throws Exception {
        // Four cards that never expire; with a cap of three, card "1" is pushed out.
        for (int i = 1; i <= 4; i++) phone.play("prompt show {\"text\":\"" + i + "\",\"duration\":0}");
        final int before = phone.out.size();
        assertEquals("success null", phone.play("prompt show {\"text\":\"  \"}").get(0));
        // The blank show adds exactly one line, its reply, and no onCount call.
        assertEquals(before + 1, phone.out.size());
        final List<PromptItem> items = view().items;
        assertEquals("4 3 2", items.get(0).text + " " + items.get(1).text + " " + items.get(2).text);
        assertEquals(3, items.size());
        // before - 1 is the last line printed by the fourth show: the count stays 3, not 4.
        assertEquals("prompt onCount 3", phone.out.get(before - 1));
        assertEquals("屏幕上挂着 3 条提示", phone.notice());
    }
}
