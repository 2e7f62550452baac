/*
 * Robolectric tests of the launcher on the StubServer. With a session it caches both the hospital
 * details and the user's info in the application; without one it caches only the hospital details.
 * With the server stopped, a tap on navigation starts no screen.
 */
package com.talvetor.palmHospital.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.palm.guangdongzyy.application.PalmHospitalApplication;
import com.talvetor.testing.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule
    public StubServer stub = new StubServer();

    /**
     * The tests read loaded data from the application object, where the launcher caches it.
     */
    private final PalmHospitalApplication app =
            (PalmHospitalApplication) RuntimeEnvironment.getApplication();

    @Test
    public void startLoadsTheHospitalAndTheLoggedInUsersInfo() throws Exception {
        StubServer.logIn("s-10001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Both loads must finish before the labels are read, or the labels could still be empty.
        StubServer.waitUntil(() -> app.getHospitalDetail() != null && app.getPersonalInfo() != null);
        assertTrue(((TextView) home.findViewById(R.id.home_hospital_name)).getText().toString()
                .contains("总院"));
        assertEquals("张三", app.getPersonalInfo().getName());
        assertEquals("张三", ((TextView) home.findViewById(R.id.home_user_name)).getText().toString());
        assertTrue(home.findViewById(R.id.home_navigation).isEnabled());
    }

    @Test
    public void navigationWithTheServerDownStartsNoScreen() throws Exception {
        // Stops the stub's server before the launcher starts, so its loads run with no server
        // behind them.
        stub.server.stop();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView name = (TextView) home.findViewById(R.id.home_hospital_name);
        // Waits until the hospital name label shows some text even with the server down; this is
        // the only sign the test uses that the launcher has settled.
        StubServer.waitUntil(() -> name.length() > 0);
        View navigation = home.findViewById(R.id.home_navigation);
        // Sends a touch down and, ten milliseconds later, an up at the same point, so the view's
        // own touch handling decides whether this is a tap.
        navigation.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        navigation.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        // Idles the main looper so any work posted by the touch runs before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void loggedOutStartLoadsNoPersonalInfo() throws Exception {
        Robolectric.buildActivity(HomeActivity.class).setup();
        StubServer.waitUntil(() -> app.getHospitalDetail() != null);
        // Checked only after the hospital load has finished, so a user fetch would have had time
        // to land.
        assertNull(app.getPersonalInfo());
    }
}
