package com.obrono.livehelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentCallbacks2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

import unnamed.AppLog;
import unnamed.CrashHandler;

@RunWith(RobolectricTestRunner.class)
public class ObronoApplicationTest {
    @Test
    public void startInstallsTheCrashGuardOnceWhichLeavesACrashFileAndChains() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        final Throwable[] reached = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> reached[0] = error);
        try {
            // Resetting the flag lets onCreate install the guard again, as it would in a fresh
            // process.
            AppLog.installed = false;   // as in a new process
            app.onCreate();
            final Thread.UncaughtExceptionHandler guard = Thread.getDefaultUncaughtExceptionHandler();
            assertTrue(guard instanceof CrashHandler);
            // A second onCreate must keep the same handler instead of wrapping the guard again.
            app.onCreate();
            assertSame(guard, Thread.getDefaultUncaughtExceptionHandler());

            final RuntimeException crash = new IllegalStateException("boom");
            // Calling the guard directly must write exactly one crash file that contains the
            // message and must also pass the same throwable to the earlier handler.
            guard.uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, reached[0]);
            final File[] files = new File(app.getFilesDir(), "crash").listFiles();
            assertEquals(1, files.length);
            assertTrue(new String(Files.readAllBytes(files[0].toPath()), "UTF-8").contains("boom"));

            // TRIM_MEMORY_COMPLETE is 80, and the application is expected to log that level under
            // the Obrono tag.
            app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
            assertTrue(ShadowLog.getLogsForTag("Obrono").stream().anyMatch(log -> log.msg.contains("level=80")));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
