/*
 * Downloads a new APK in the background and then opens it with the package installer.
 * onHandleIntent reads the link, sets up the notification builder and target file, and streams the
 * HTTP body to the file in 10 KB chunks. After each chunk it updates an ongoing notification and
 * sends progress to the listeners in callbacks. On completion it sends status 0 and cancels the
 * notification; any exception sends status -1 and posts an error notification. Every bind returns
 * the same binder stub, which holds this service.
 */
package com.talvetor.palmHospital.updateVersion;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.talvetor.common.util.IntentBuilder;
import com.talvetor.palm.guangdongzhongyiyuan.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import roboguice.service.RoboIntentService;

public class NewVersionDownloadService extends RoboIntentService {

    private static final String NOTIFICATION_CHANNEL = "download";

/**
 * Listeners notified by notifyProgress and notifyStatus; package-visible, and killed in onDestroy
 * so no further broadcasts reach them.
 */
final RemoteCallbackList<DownloadCallback> callbacks
            = new RemoteCallbackList<DownloadCallback>();

    /**
     * The same binder instance is returned for every bind, whatever the intent.
     */
    private final DownloadService binder = new DownloadServiceStub(this);
    NotificationManager notificationManager;

    private String downloadLink;
    private File apkFile;

    Notification.Builder notificationBuilder;

    @Override
    public IBinder onBind(Intent intent) {
        return getBinder(intent);
    }

    public NewVersionDownloadService()
    {
        // The name is given to the IntentService worker thread.
        super("Download");
    }

    public static Intent createIntent(Activity activity, String link) {
        // onHandleIntent reads the link from its DOWNLOAD_LINK extra, so the builder must store it
        // under that key.
        return new IntentBuilder(activity, NewVersionDownloadService.class).downloadLink(link).build();
    }

    private void initDownload() {

        // Must be set before newNotificationBuilder, which uses it on Android 8 and later to
        // create the channel.
        notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);

        String title = getString(R.string.updateversion_notification_title);
        String ticker = getString(R.string.updateversion_notification_ticker);

        notificationBuilder = newNotificationBuilder()
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setTicker(ticker);


        // The folder is created if missing; the APK is written as the app name plus ".apk" inside
        // it, and FileOutputStream overwrites an earlier file of that name.
        File root = new File(Environment.getExternalStorageDirectory(), "Guahao");
        if (!root.exists()) {
            root.mkdir();
        }

        String appName = getString(R.string.updateversion_download_appname);
        apkFile = new File(root, appName + ".apk");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        downloadLink = intent.getStringExtra("com.talvetor.palm.generalhospital.extra.DOWNLOAD_LINK");

        // Runs for each intent, so every download rebuilds the notification builder and file path.
        initDownload();

        InputStream is = null;
        FileOutputStream fos = null;
        HttpURLConnection conn = null;

        try {
            conn = (HttpURLConnection) new URL(downloadLink)
                    .openConnection();

            fos = new FileOutputStream(apkFile);

            String headerValue = conn.getHeaderField("Content-Length");
            // A missing Content-Length header gives -1 as the total.
            int length = headerValue == null ? -1 : Integer.parseInt(headerValue);

            // Sizes are shown in KB by integer division; for example, 5,242,880 bytes shows as
            // 5120.
            String sizeText = getString(R.string.updateversion_download_appsize, length/1024);
            notificationBuilder.setContentText(sizeText);
            notificationBuilder.setProgress(length, 0, false);

            is = conn.getInputStream();

            // Each read may return fewer than 10 KB, so only readLength bytes are written.
            byte[] buffer = new byte[10 * 1024];
            int readLength = 0;
            int downloadLength = 0;

            while ((readLength = is.read(buffer)) != -1) {
                fos.write(buffer, 0, readLength);

                downloadLength += readLength;
                // The bar's maximum is the byte total, so it fills as downloadLength approaches
                // length.
                notificationBuilder.setProgress(length, downloadLength, false);

                // FLAG_UPDATE_CURRENT reuses the matching PendingIntent on each pass instead of
                // creating a new one.
                PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                        new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
                notificationBuilder.setContentIntent(contentIntent);
                String lengthFormat = getString(R.string.updateversion_download_length, downloadLength/1024, length/1024);
                notificationBuilder.setContentText(lengthFormat);
                Notification notification = notificationBuilder.build();
                // FLAG_NO_CLEAR keeps the progress notification from being removed by a clear-all.
                notification.flags = Notification.FLAG_NO_CLEAR;
                // notify, cancel and the error notification all use this id, so each one replaces
                // the one before.
                notificationManager.notify(345738745, notification);
                notifyProgress(downloadLength, length);
            }
            // Listeners get status 0 before the installer opens; the catch block sends -1.
            notifyStatus(0);
            notificationManager.cancel(345738745);

            // Hand the downloaded APK to the package installer
            Uri path = Uri.fromFile(apkFile);
            Intent intentInstall = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is needed because startActivity is called from a service, not an activity.
            intentInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The package-archive MIME type routes the file URI to the package installer.
            intentInstall.setDataAndType(path, "application/vnd.android.package-archive");
            startActivity(intentInstall);

        } catch (Exception e) {
            e.printStackTrace();
            notifyStatus(-1);
            String downloadError = getString(R.string.updateversion_download_error);
            notificationManager.notify(345738745, newNotificationBuilder()
                    .setSmallIcon(R.drawable.ic_launcher).setTicker(downloadError).build());
        } finally {
            try {
                // Errors while closing are only printed, so the disconnect below still runs after
                // either success or failure.
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }


    /**
     * From Android 8 a notification shows only in a channel.
     */
    @SuppressWarnings("deprecation")
    private Notification.Builder newNotificationBuilder() {
        // Before Android 8 the builder is created without a channel.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return new Notification.Builder(this);
        }
        // Re-creating an existing channel id does not add a second channel, so calling this for
        // each builder leaves one channel.
        notificationManager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL,
                "Downloads", NotificationManager.IMPORTANCE_LOW));
        return new Notification.Builder(this, NOTIFICATION_CHANNEL);
    }

    public Binder getBinder(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // kill unregisters every callback and stops later broadcasts.
        callbacks.kill();
        super.onDestroy();
    }

    private void notifyProgress(long step, long length) {
        // beginBroadcast must be paired with finishBroadcast, so each callback's RemoteException
        // is caught inside the loop.
        int count = callbacks.beginBroadcast();
        // Adds 0.5 before dividing; for example, step 512 and length 1024 give 512.5/1024*100 =
        // 50.05, cast to 50.
        int percent = (int)((step + 0.5) / length * 100);

        for (int i = 0; i < count; i++) {
            try {
                callbacks.getBroadcastItem(i).onProgress(percent,
                        step, length);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        callbacks.finishBroadcast();
    }

    private void notifyStatus(int status) {
        int count = callbacks.beginBroadcast();

        for (int i = 0; i < count; i++) {
            try {
                callbacks.getBroadcastItem(i).onStatusChanged(status);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        callbacks.finishBroadcast();
    }
}
