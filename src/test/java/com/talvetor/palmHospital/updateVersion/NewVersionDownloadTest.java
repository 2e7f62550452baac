/*
 * Robolectric tests of the in-app update. A helper restarts the stub server with a chosen version
 * code and APK. The home screen then checks the version, shows a DownloadProgressFragment tagged
 * "download" and starts NewVersionDownloadService. Each test runs the service's onHandleIntent
 * itself on the test thread, then idles the main looper so the posted updates reach the dialog,
 * the notification and the install Intent. Binding in @Before hands the real service's binder to
 * the app, so the fragment can register its callback before the download runs.
 */
package com.talvetor.palmHospital.updateVersion;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.talvetor.palmHospital.home.HomeActivity;
import com.talvetor.stubserver.HospitalServer;
import com.talvetor.testing.StubServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewVersionDownloadTest {

    @Rule
    public StubServer stub = new StubServer();

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private NewVersionDownloadService service;

    @Before
    public void bindTheService() {
        // the system's part: the service runs, and binding to it gives its binder
        service = Robolectric.buildIntentService(NewVersionDownloadService.class).create().get();
        // Robolectric delivers no binder to bindService on its own. This maps the service's
        // component to the binder it returns.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, NewVersionDownloadService.class), service.onBind(null));
    }

    @Test
    public void newerVersionDownloadsWithProgressThenStartsTheInstall() throws Exception {
        // This is 25 KiB of the byte 7. The dialog counts in KiB, so its max and final progress
        // are both 25.
        byte[] apk = new byte[25 * 1024];
        Arrays.fill(apk, (byte) 7);
        serveVersion(2, "new.apk", apk);
        DownloadProgressFragment fragment = showDownloadDialog();

        // the notification's progress as the service broadcasts each step
        final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        final List<Integer> notified = new ArrayList<>();
        ((DownloadService) service.getBinder(null)).registerListener(new DownloadListener() {
            @Override
            public void onProgress(int percent, long step, long length) {
                // 345738745 is the notification id the service uses for download progress.
                Notification n = shadowOf(nm).getNotification(345738745);
                // Progress is recorded per mille, so a step of 12 out of 25 is recorded as 480.
                notified.add(shadowOf(n).getProgress() * 1000 / shadowOf(n).getMax());
            }

            @Override
            public void onStatusChanged(int status) {
            }
        });
        // This is the Intent the home screen used to start the service. It is run here
        // synchronously.
        Intent started = shadowOf(app).getNextStartedService();
        service.onHandleIntent(started);
        ProgressDialog dialog = (ProgressDialog) fragment.getDialog();
        // Dialog and notification updates are posted to the main looper and take effect only after
        // it idles.
        shadowOf(Looper.getMainLooper()).idle();

        // The last step reaches 1000 and the first is below it, so at least one intermediate step
        // was reported.
        assertEquals(1000, (int) notified.get(notified.size() - 1));
        assertTrue(notified.get(0) < 1000);
        assertEquals(25, dialog.getMax());
        assertEquals(25, dialog.getProgress());
        assertFalse(dialog.isShowing());
        // On success the dialog is dismissed and the progress notification is cancelled.
        assertNull(shadowOf(nm).getNotification(345738745));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install Intent's data is a file Uri to the downloaded APK, which must hold exactly
        // the served bytes.
        File file = new File(Uri.parse(install.getDataString()).getPath());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void brokenLinkReportsTheFailure() throws Exception {
        // No APK bytes are written, so no file exists behind the link the version points to.
        serveVersion(2, "missing.apk", null);
        DownloadProgressFragment fragment = showDownloadDialog();
        ProgressDialog dialog = (ProgressDialog) fragment.getDialog();
        service.onHandleIntent(shadowOf(app).getNextStartedService());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("新版本下载失败", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // On failure the notification stays, carrying the failure text as its ticker.
        assertEquals("新版本下载失败", shadowOf(nm).getNotification(345738745).tickerText.toString());
    }

    @Test
    public void downloadWithoutAContentLengthStillInstalls() throws Exception {
        byte[] apk = new byte[3000];
        Arrays.fill(apk, (byte) 9);
        // a file server that sends the APK chunked, with no Content-Length
        HttpServer chunked = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        chunked.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        chunked.start();
        try {
            // The service is started through its own createIntent with a direct link, so neither
            // the home screen nor the dialog is involved.
            service.onHandleIntent(NewVersionDownloadService.createIntent(
                    Robolectric.buildActivity(Activity.class).get(),
                    "http://127.0.0.1:" + chunked.getAddress().getPort() + "/new.apk"));
        } finally {
            chunked.stop(0);
        }
        Intent install = shadowOf(app).getNextStartedActivity();
        assertArrayEquals(apk, Files.readAllBytes(new File(Uri.parse(install.getDataString()).getPath()).toPath()));
    }

    @Test
    public void noNewerVersionShowsNothing() throws Exception {
        // Version 1 is not newer than the installed app.
        serveVersion(1, "palm-hospital-1.0.apk", null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        long end = System.currentTimeMillis() + 1500;
        // Nothing signals that the check is done, so the test waits a fixed 1.5 seconds before
        // checking that no dialog or service appeared.
        StubServer.waitUntil(() -> System.currentTimeMillis() > end);
        assertNull(home.getSupportFragmentManager().findFragmentByTag("download"));
        assertNull(shadowOf(app).getNextStartedService());
    }

    private DownloadProgressFragment showDownloadDialog() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StubServer.waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("download") != null
                && service.callbacks.getRegisteredCallbackCount() == 1);
        DownloadProgressFragment fragment = (DownloadProgressFragment)
                home.getSupportFragmentManager().findFragmentByTag("download");
        assertTrue(fragment.getDialog().isShowing());
        return fragment;
    }

    /** Restarts the stub server with the data's version set to this one, its APK holding these bytes. */
    private void serveVersion(int versionCode, String apkName, byte[] apk) throws Exception {
        // TemporaryFolder is new for each test, so this helper may run only once per test. A
        // second newFile or newFolder with the same name would throw.
        File data = tmp.newFile("hospital-data.json");
        JSONObject json = new JSONObject(new String(Files.readAllBytes(new File("stubs/hospital-data.json")
                .toPath()), StandardCharsets.UTF_8));
        // Only the version code and the APK name are changed. The rest of the shipped stub data is
        // kept.
        json.getJSONObject("version").put("versionCode", versionCode).put("apk", apkName);
        Files.write(data.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        if (apk != null) {
            // The APK goes into a "files" folder beside the data file.
            Files.write(new File(tmp.newFolder("files"), apkName).toPath(), apk);
        }
        // The server restarts on the old port because server_url points there.
        int port = stub.server.getPort();
        stub.server.stop();
        stub.server = HospitalServer.start(port, data);
    }
}
