package com.talvetor.palmHospital.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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

    private final PalmHospitalApplication app =
            (PalmHospitalApplication) RuntimeEnvironment.getApplication();

    @Test
    public void startLoadsTheHospitalAndTheLoggedInUsersInfo() throws Exception {
        StubServer.logIn("s-10001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StubServer.waitUntil(() -> app.getHospitalDetail() != null && app.getPersonalInfo() != null);
        assertTrue(((TextView) home.findViewById(R.id.home_hospital_name)).getText().toString()
                .contains("总院"));
        assertEquals("张三", app.getPersonalInfo().getName());
        assertEquals("张三", ((TextView) home.findViewById(R.id.home_user_name)).getText().toString());
    }

    @Test
    public void loggedOutStartLoadsNoPersonalInfo() throws Exception {
        Robolectric.buildActivity(HomeActivity.class).setup();
        StubServer.waitUntil(() -> app.getHospitalDetail() != null);
        assertNull(app.getPersonalInfo());
    }
}
