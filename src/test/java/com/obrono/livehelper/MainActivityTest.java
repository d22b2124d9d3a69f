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

    String reply(String line) throws Exception {
        phone.play(line);
        return phone.out.get(phone.out.size() - 1);
    }

    @Test
    public void theStartRegistersEveryChannelWithItsHandler() throws Exception {
        phone.boot();
        for (String feature : new String[]{"shin", "mosquito", "effect", "chain", "balloon", "prompt", "egg"}) {
            assertEquals(feature, "success 0", reply(feature + " count"));
            assertEquals(feature, "notImplemented", reply(feature + " nosuch"));
        }
        assertEquals("success false", reply("keepalive isRunning"));
        assertEquals("success false", reply("update canInstall"));
        assertEquals("notImplemented", reply("update nosuch"));
        assertEquals("notImplemented", reply("keepalive nosuch"));
    }
}
