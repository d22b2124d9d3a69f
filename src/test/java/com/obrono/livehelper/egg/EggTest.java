/*
 * Tests the egg hunt overlay: hens that lay eggs after show, picking eggs by tap or from the UI,
 * silent picks with sound off, and eggs that break when their life ends, after which the empty
 * overlay closes itself. lay boots the app, grants the overlay permission, shows the eggs and
 * advances the clock so laying is done before the checks. told reads UI lines from a mark, running
 * looks up the service entry, and stats turns the stats answer into picked and broken counts. The
 * picked and broken counts are compared as differences from a baseline taken in the same test.
 */
package com.obrono.livehelper.egg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToneGenerator;

import java.util.List;

import phone.AppRunner;
import unnamed.Egg;
import unnamed.EggHuntView;

@RunWith(RobolectricTestRunner.class)
public class EggTest {
    final AppRunner phone = new AppRunner();

    @After
    public void close() {
        phone.close();
    }

    /** Boots the app with the overlay permission, shows eggs and lets the hens lay them. */
    EggHuntView lay(String arguments) throws Exception {
        phone.boot();
        phone.play("grant overlay");
        phone.play("egg show " + arguments);
        // The window is fetched right after show, before the clock is moved.
        final EggHuntView view = (EggHuntView) phone.windows().get(0);
        // 1600 ms is long enough for two eggs to be laid, as the two count lines in the first test
        // show.
        phone.advance(1600, false);
        return view;
    }

    List<String> told(int mark) {
        return phone.out.subList(mark, phone.out.size());
    }

    boolean running() {
        return phone.services.containsKey(EggOverlayService.class);
    }

    /** {picked, broken} as the stats call answers them. */
    int[] stats() throws Exception {
        // Everything except digits and commas is dropped, so an answer holding picked 4 then
        // broken 1 becomes "4,1" and then {4, 1}. This depends on picked coming first in the
        // answer.
        final String[] numbers = phone.play("egg stats").get(0).replaceAll("[^0-9,]", "").split(",");
        return new int[]{Integer.parseInt(numbers[0]), Integer.parseInt(numbers[1])};
    }

    @Test
    public void showBringsHensThatLayTheEggs() throws Exception {
        final EggHuntView view = lay("{\"add\":2}");
        assertEquals(List.of("success null", "egg onCount 1", "egg onCount 2"), told(0));
        assertEquals(2, view.eggs.size());
        assertEquals("地上有 2 颗蛋，点一下捡走", phone.notice());
        assertEquals("success 2", phone.play("egg count").get(0));
    }

    @Test
    public void aTapPicksTheEggWithinReachAndAMissChangesNothing() throws Exception {
        final EggHuntView view = lay("{\"add\":1}");
        final Egg egg = (Egg) view.eggs.get(0);
        final int[] before = stats();
        final int mark = phone.out.size();
        // A tap 1.8 egg sizes to the right of the egg's centre is out of reach: nothing is told
        // and the state stays 0.
        phone.tap(egg.x + egg.size * 1.8f, egg.y);
        phone.pump();
        assertEquals(List.of(), told(mark));
        assertEquals(0, egg.state);

        // At 1.6 sizes the same egg is picked, so reach lies between 1.6 and 1.8 sizes from the
        // centre.
        phone.tap(egg.x + egg.size * 1.6f, egg.y);
        phone.pump();
        assertEquals(List.of("egg onCount 0"), told(mark));
        assertEquals(1, egg.state);
        // The null branch makes a missing floating text fail as an unequal value rather than an
        // exception.
        assertEquals("+1", view.floatTexts.isEmpty() ? null : ((unnamed.FloatText) view.floatTexts.get(0)).text);
        final int[] after = stats();
        assertEquals(before[0] + 1, after[0]);
        assertEquals(before[1], after[1]);
        assertEquals("success 0", phone.play("egg count").get(0));
    }

    @Test
    public void pickFromTheUiTakesTheFirstIntactEggOnlyWhileRunning() throws Exception {
        final EggHuntView view = lay("{\"add\":2}");
        final int[] before = stats();
        // pick takes the first intact egg: index 0 goes to state 1 and index 1 stays at 0.
        phone.play("egg pick");
        assertEquals(1, ((Egg) view.eggs.get(0)).state);
        assertEquals(0, ((Egg) view.eggs.get(1)).state);
        assertEquals("success 1", phone.play("egg count").get(0));
        assertEquals(before[0] + 1, stats()[0]);

        phone.play("egg hide");
        assertFalse(running());
        assertEquals(0, phone.windows().size());
        // After hide, pick neither restarts the service nor raises the picked count.
        phone.play("egg pick");
        assertFalse(running());
        assertEquals(before[0] + 1, stats()[0]);
    }

    @Test
    public void withSoundOffAPickFromTheUiIsSilent() throws Exception {
        lay("{\"add\":1,\"sound\":false}");
        phone.play("egg pick");
        // The shadow tone generator records each tone played, so an empty record means no sound.
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());
    }

    @Test
    public void anEggWhoseLifeEndsBreaksAndTheEmptyOverlayClosesItself() throws Exception {
        // With a 1000 ms life, the egg is still intact after the 1600 ms spent laying.
        final EggHuntView view = lay("{\"add\":1,\"life\":1000}");
        final Egg egg = (Egg) view.eggs.get(0);
        final int[] before = stats();
        assertEquals(0, egg.state);

        // 700 ms more breaks it (state 2). Broken rises by one and the count drops to 0, but the
        // service is still up.
        phone.advance(700, false);
        assertEquals(2, egg.state);
        assertEquals(before[1] + 1, stats()[1]);
        assertEquals("success 0", phone.play("egg count").get(0));
        assertTrue(running());

        // Within 2500 ms the empty overlay closes itself and reports 0, and the picked count is
        // unchanged.
        phone.advance(2500, false);
        assertFalse(running());
        assertEquals(0, phone.windows().size());
        assertEquals("egg onCount 0", phone.out.get(phone.out.size() - 1));
        assertEquals(before[0], stats()[0]);
    }
}
