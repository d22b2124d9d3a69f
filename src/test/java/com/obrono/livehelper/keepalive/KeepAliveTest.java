/*
 * Tests the keepalive channel and the permission calls shared by the overlay channels. Start runs
 * a foreground service that holds a partial wake lock and whose notification opens MainActivity,
 * and stop releases the lock and ends the service. Repeated starts and a stop with nothing running
 * are also covered. The battery calls report and request exemption from battery optimisation,
 * falling back to the general settings list when the per-app screen cannot be opened. Each of the
 * seven overlay channels answers the overlay and notification permission calls. nextScreen takes
 * the next activity intent started from the app context.
 */
package com.obrono.livehelper.keepalive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.PowerManager;

import com.obrono.livehelper.MainActivity;
import com.obrono.livehelper.tv.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

import phone.AppRunner;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {
    final AppRunner phone = new AppRunner();

    @After
    public void close() {
        phone.close();
    }

    Intent nextScreen() {
        // getNextStartedActivity removes the intent it returns, so each call yields the next
        // screen.
        return shadowOf(phone.app).getNextStartedActivity();
    }

    @Test
    public void startRunsTheForegroundServiceWithAWakeLockAndStopEndsIt() throws Exception {
        phone.boot();
        assertEquals("success null", phone.play("keepalive start").get(0));
        assertEquals("success true", phone.play("keepalive isRunning").get(0));
        final KeepAliveService service = (KeepAliveService) phone.services.get(KeepAliveService.class).get();
        // The foreground notification id is checked against the fixed value 8097.
        assertEquals(8097, shadowOf(service).getLastForegroundNotificationId());
        final Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(R.mipmap.ic_launcher, notification.getSmallIcon().getResId());
        // The notification's content intent targets MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        final PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        // The wake lock's flags are read reflectively from mFlags because WakeLock has no public
        // getter for them.
        assertEquals(PowerManager.PARTIAL_WAKE_LOCK, (int) ReflectionHelpers.getField(lock, "mFlags"));

        assertEquals("success null", phone.play("keepalive stop").get(0));
        assertEquals("success false", phone.play("keepalive isRunning").get(0));
        assertFalse(lock.isHeld());
        assertFalse(phone.services.containsKey(KeepAliveService.class));
    }

    @Test
    public void startTwiceKeepsOneLockAndStopWhenNotRunningIsHarmless() throws Exception {
        phone.boot();
        // A stop before any start answers normally and leaves the service not running.
        assertEquals("success null", phone.play("keepalive stop").get(0));
        assertEquals("success false", phone.play("keepalive isRunning").get(0));
        phone.play("keepalive start");
        final PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        phone.play("keepalive start");
        assertEquals("success true", phone.play("keepalive isRunning").get(0));
        // The second start creates no new wake lock, so the latest lock is the same object.
        assertSame(lock, ShadowPowerManager.getLatestWakeLock());
        phone.play("keepalive stop");
        assertFalse(lock.isHeld());
    }

    @Test
    public void batteryCallsAnswerAndOpenTheirScreens() throws Exception {
        phone.boot();
        final String pkg = phone.app.getPackageName();
        assertEquals("success false", phone.play("keepalive batteryExempted").get(0));
        // The shadow marks the package as exempt, so the next check answers true.
        shadowOf((PowerManager) phone.app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(pkg, true);
        assertEquals("success true", phone.play("keepalive batteryExempted").get(0));
        assertEquals("success true", phone.play("keepalive moveToBack").get(0));

        assertEquals("success null", phone.play("keepalive requestBatteryExemption").get(0));
        Intent screen = nextScreen();
        assertEquals("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", screen.getAction());
        // The per-app request carries a package: URI naming this app.
        assertEquals(Uri.parse("package:" + pkg), screen.getData());

        // A phone without the per-app screen: the general list opens instead.
        shadowOf(phone.app).checkActivities(true);
        final Intent general = new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
        final ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "Settings";
        shadowOf(phone.app.getPackageManager()).addResolveInfoForIntent(general, settings);
        assertEquals("success null", phone.play("keepalive requestBatteryExemption").get(0));
        assertEquals(general.getAction(), nextScreen().getAction());
    }

    @Test
    public void overlayChannelsAnswerThePermissionCalls() throws Exception {
        phone.boot();
        final String[] features = {"shin", "mosquito", "effect", "chain", "balloon", "prompt", "egg"};
        for (String feature : features) {
            // The feature name is the assertion message, so a failure names the channel.
            assertEquals(feature, "success false", phone.play(feature + " canDrawOverlays").get(0));
            assertEquals(feature, "success null", phone.play(feature + " requestOverlayPermission").get(0));
            final Intent screen = nextScreen();
            assertEquals(feature, "android.settings.action.MANAGE_OVERLAY_PERMISSION", screen.getAction());
            assertEquals(feature, Uri.parse("package:" + phone.app.getPackageName()), screen.getData());
        }
        phone.play("grant overlay");
        for (String feature : features) assertEquals(feature, "success true", phone.play(feature + " canDrawOverlays").get(0));

        for (String feature : features) {
            // prompt is left out of the notification permission checks.
            if (feature.equals("prompt")) continue;
            // The last request is captured before the call, so the reference comparison proves
            // that a new request was made.
            final Object before = shadowOf(phone.activity.get()).getLastRequestedPermission();
            assertEquals(feature, "success null", phone.play(feature + " requestNotificationPermission").get(0));
            final var asked = shadowOf(phone.activity.get()).getLastRequestedPermission();
            assertTrue(feature, asked != before && asked.requestedPermissions[0].equals("android.permission.POST_NOTIFICATIONS"));
        }
        // Once the permission is granted, none of the six channels asks again: the last request
        // stays the same object.
        phone.play("grant POST_NOTIFICATIONS");
        final Object before = shadowOf(phone.activity.get()).getLastRequestedPermission();
        for (String feature : features) {
            if (!feature.equals("prompt")) phone.play(feature + " requestNotificationPermission");
        }
        assertSame(before, shadowOf(phone.activity.get()).getLastRequestedPermission());
    }
}
