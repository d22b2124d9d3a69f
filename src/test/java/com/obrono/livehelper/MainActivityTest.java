/*
 * Boots the app and checks that each of the seven feature channels answers its count call with
 * success 0 and an unknown call with notImplemented. It also checks that the keepalive and update
 * channels answer their queries with false and reject unknown calls the same way.
 */
package com.obrono.livehelper;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.AppRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    final AppRunner phone = new AppRunner();

    @After
    public void close() {
        phone.close();
    }

    @Test
    public void theStartRegistersEveryChannelWithItsHandler() throws Exception {
        phone.boot();
        for (String feature : new String[]{"shin", "mosquito", "effect", "chain", "balloon", "prompt", "egg"}) {
            assertEquals(feature, "success 0", phone.play(feature + " count").get(0));
            assertEquals(feature, "notImplemented", phone.play(feature + " nosuch").get(0));
        }
        assertEquals("success false", phone.play("keepalive isRunning").get(0));
        assertEquals("success false", phone.play("update canInstall").get(0));
        assertEquals("notImplemented", phone.play("update nosuch").get(0));
        assertEquals("notImplemented", phone.play("keepalive nosuch").get(0));
    }
}
