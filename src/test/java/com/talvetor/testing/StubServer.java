package com.talvetor.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.server.api.HttpApiClientImpl;
import com.talvetor.stubserver.HospitalServer;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * The stub hospital server, fresh from its shipped data for each test, at the address of the
 * app's server_url setting.
 */
public class StubServer extends ExternalResource {

    public HospitalServer server;

    @Override
    protected void before() throws Throwable {
        Context app = RuntimeEnvironment.getApplication();
        int port = Uri.parse(app.getString(R.string.server_url)).getPort();
        server = HospitalServer.start(port, new File("stubs/hospital-data.json"));
    }

    @Override
    protected void after() {
        server.stop();
    }

    /**
     * Stores the session of a user of the data, as a login would.
     */
    public static void logIn(String session) {
        RuntimeEnvironment.getApplication()
                .getSharedPreferences(HttpApiClientImpl.PREFS, Context.MODE_PRIVATE).edit()
                .putString(HttpApiClientImpl.KEY_SESSION, session).commit();
    }

    /**
     * Runs the main looper until the condition holds: tasks and loaders work on their own threads.
     */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            Thread.sleep(10);
        }
    }
}
