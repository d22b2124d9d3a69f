/*
 * Tests the "update" feature: the unknown-sources install permission, enqueuing an APK download,
 * reading its progress, cancelling, and opening the installer on completion. AppRunner plays the
 * download manager: each advance, and so each "wait", first fetches every request still at status
 * 0 over HTTP into its destination. It then broadcasts completion and records failure codes for
 * the progress query. Each test boots on its own, one after starting a loopback HTTP server.
 */
package com.obrono.livehelper.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import phone.AppRunner;
import unnamed.AppUpdateInstaller;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    /**
     * The MIME type expected both on the download request and on the installer intent.
     */
    static final String APK = "application/vnd.android.package-archive";
    final AppRunner phone = new AppRunner();

    @After
    public void close() {
        phone.close();
    }

    /**
     * Returns the number after "success " in the reply: the download id, or -1 when the app
     * refuses the URL.
     */
    long download(String url) throws Exception {
        return Long.parseLong(phone.play("update download {\"url\":\"" + url + "\",\"title\":\"v2\"}").get(0).substring("success ".length()));
    }

    /**
     * Robolectric's view of the system DownloadManager, used to inspect and alter requests
     * directly.
     */
    ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) phone.app.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /**
     * Every download is expected at this one path in the app's external downloads folder, whatever
     * its URL.
     */
    File apk() {
        return new File(phone.app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "acme-update.apk");
    }

    /**
     * The id the activity is waiting on; the tests expect -1 when there is none.
     */
    long pending() {
        return phone.activity.get().pendingRequestId;
    }

    /**
     * Sends the system's completion broadcast for id by hand, then pumps so the app's receiver
     * runs.
     */
    void complete(long id) {
        phone.app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        phone.pump();
    }

    @Test
    public void installPermissionCallsAnswerAndOpenTheScreen() throws Exception {
        phone.boot();
        // false until the PackageManager shadow allows package installs.
        assertEquals("success false", phone.play("update canInstall").get(0));
        shadowOf(phone.app.getPackageManager()).setCanRequestPackageInstalls(true);
        assertEquals("success true", phone.play("update canInstall").get(0));
        assertEquals("success null", phone.play("update requestInstallPermission").get(0));
        final Intent screen = shadowOf(phone.app).getNextStartedActivity();
        // Opens the per-app unknown-sources settings screen for this package.
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", screen.getAction());
        assertEquals(Uri.parse("package:" + phone.app.getPackageName()), screen.getData());
    }

    @Test
    public void downloadEnqueuesTheApkAndProgressReportsIt() throws Exception {
        phone.boot();
        download("http://127.0.0.1/x.apk");
        // A second download replaces the first as the one pending.
        final long id = download("https://example.com/app.apk");
        assertEquals(id, pending());
        final DownloadManager.Request request = downloads().getRequest(id);
        assertEquals(Uri.fromFile(apk()), shadowOf(request).getDestination());
        assertEquals(Uri.parse("https://example.com/app.apk"), shadowOf(request).getUri());
        assertEquals("v2", shadowOf(request).getTitle().toString());
        assertEquals(APK, shadowOf(request).getMimeType().toString());

        shadowOf(request).setStatus(DownloadManager.STATUS_RUNNING);
        shadowOf(request).setTotalSize(400);
        // 100 of 400 bytes gives percent = 100 * 100 / 400 = 25.
        shadowOf(request).setBytesSoFar(100);
        final JSONObject progress = progress(id);
        assertEquals(25, progress.getInt("percent"));
        assertTrue(progress.getBoolean("running") && progress.getBoolean("started") && !progress.getBoolean("finished"));
        assertEquals(100, progress.getLong("done"));
    }

    /**
     * Parses the JSON object that follows "success " in the reply.
     */
    JSONObject progress(long id) throws Exception {
        return new JSONObject(phone.play("update progress {\"id\":" + id + "}").get(0).substring("success ".length()));
    }

    @Test
    public void aFinishedDownloadOpensTheInstallerAndAFailedOneNot() throws Exception {
        final byte[] body = "PK update".getBytes(StandardCharsets.US_ASCII);
        // Answers the body at /app.apk; any other path gets 404.
        final HttpServer server = AppRunner.serve("/app.apk", body);
        try {
            phone.boot();
            final String site = "http://127.0.0.1:" + server.getAddress().getPort();
            final long id = download(site + "/app.apk");
            // boot resets the shadow's queue counter, so the first id is 1.
            assertEquals(1, id);
            // The file is not fetched yet, so there is nothing to install.
            assertEquals("success false", phone.play("update install {\"id\":" + id + "}").get(0));
            // The wait's first step fetches the file and broadcasts completion, which opens the
            // installer for the pending id.
            phone.play("wait 500");
            final JSONObject done = progress(id);
            assertTrue(done.getBoolean("finished"));
            // "PK update" is 9 bytes, so this reads "9 100".
            assertEquals(body.length + " 100", done.getLong("done") + " " + done.getInt("percent"));
            assertArrayEquals(body, Files.readAllBytes(apk().toPath()));
            Intent installer = shadowOf(phone.app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, installer.getAction());
            assertEquals(APK, installer.getType());
            // Once the download has succeeded, install answers true and opens the installer again.
            assertEquals("success true", phone.play("update install {\"id\":" + id + "}").get(0));
            assertEquals(APK, shadowOf(phone.app).getNextStartedActivity().getType());

            // The server serves no /gone.apk, so the fetch gets 404, the status becomes failed and
            // 404 is kept as the reason.
            final long missing = download(site + "/gone.apk");
            phone.play("wait 500");
            assertTrue(progress(missing).getBoolean("failed"));
            assertEquals(404, progress(missing).getInt("reason"));
            // A failed download opens no installer.
            assertNull(shadowOf(phone.app).getNextStartedActivity());
            assertEquals("success false", phone.play("update install {\"id\":" + missing + "}").get(0));
        } finally {
            // In finally, so the port is released even when an assert fails.
            server.stop(0);
        }
    }

    @Test
    public void cancelRemovesTheDownloadAndItsFile() throws Exception {
        phone.boot();
        final long id = download("http://127.0.0.1/x.apk");
        // assertTrue also proves no file was there before, so the check below really tests the
        // deletion.
        assertTrue(apk().createNewFile());
        assertEquals("success null", phone.play("update cancel {\"id\":" + id + "}").get(0));
        assertNull(downloads().getRequest(id));
        assertFalse(apk().exists());
        assertEquals(-1, pending());
    }

    @Test
    public void refusedSchemesUnknownIdsAndOtherDownloadsAreLeftAlone() throws Exception {
        phone.boot();
        final long id = download("http://127.0.0.1/x.apk");
        final int enqueued = downloads().getRequestCount();
        // ftp is refused with -1, nothing new is enqueued, and pending reads -1 afterwards.
        assertEquals(-1, download("ftp://127.0.0.1/x.apk"));
        assertEquals(-1, pending());
        assertEquals(enqueued, downloads().getRequestCount());

        // An unknown id and a missing id both get this same empty progress.
        final String empty = "success " + new JSONObject(AppUpdateInstaller.emptyProgress());
        assertEquals(empty, phone.play("update progress {\"id\":" + (id + 1000) + "}").get(0));
        assertEquals(empty, phone.play("update progress").get(0));

        final long other = download("http://127.0.0.1/y.apk");
        // No advance has run, so the request is marked successful by hand before its completion is
        // broadcast.
        shadowOf(downloads().getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        complete(id);
        // Completing a download other than the pending one opens nothing and leaves "other"
        // pending.
        assertNull(shadowOf(phone.app).getNextStartedActivity());
        assertEquals(other, pending());
    }
}
