/*
 * Robolectric tests of the survey screens against the stub server. The home screen's survey tile
 * opens the list, which loads asynchronously. A tap opens a detail page that loads the survey's
 * HTML in a WebView, and the back key steps back in that page before it closes the screen. The
 * second test restarts the stub with its surveys emptied, then stops it, to check that both cases
 * end on the empty view, and that only the unreachable server adds a failure toast.
 */
package com.talvetor.palmHospital.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.palmHospital.home.HomeActivity;
import com.talvetor.stubserver.HospitalServer;
import com.talvetor.testing.StubServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class SurveyActivityTest {

    @Rule
    public StubServer stub = new StubServer();

    /**
     * Holds a rewritten copy of the stub data, deleted after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void homeOpensTheSurveysAndATapOpensTheSurveyPage() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_survey).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SurveyActivity.class.getName(), next.getComponent().getClassName());

        SurveyActivity activity = Robolectric.buildActivity(SurveyActivity.class, next).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.surveyListMenu);
        // Surveys arrive asynchronously, so the adapter count is 0 until the reply is handled.
        StubServer.waitUntil(() -> list.getAdapter().getCount() == 2);
        // Once loaded, suLayout3 is visible and suLayout1 is gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.suLayout3).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.suLayout1).getVisibility());
        // Robolectric performs no layout pass, so list rows exist only after populateItems, and
        // getChildAt would return null without it.
        shadowOf(list).populateItems();
        assertEquals("住院服务问卷", ((TextView) list.getChildAt(1).findViewById(R.id.surveytext)).getText());

        // Position 0 is the outpatient survey that the detail page names in its title.
        shadowOf(list).performItemClick(0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsSurveryActivity.class.getName(), details.getComponent().getClassName());

        DetailsSurveryActivity page = Robolectric.buildActivity(DetailsSurveryActivity.class, details)
                .setup().get();
        assertEquals("门诊满意度调查", ((TextView) page.findViewById(R.id.diyiText)).getText());
        LinearLayout layout = (LinearLayout) page.findViewById(R.id.textLayout);
        // The survey's WebView is the last child of textLayout.
        ShadowWebView web = shadowOf((WebView) layout.getChildAt(layout.getChildCount() - 1));
        // The page URL is server_url followed by "files/survey1.html".
        assertEquals(home.getString(R.string.server_url) + "files/survey1.html", web.getLastLoadedUrl());

        // back goes back in the page first, then closes the screen
        web.setCanGoBack(true);
        pressBack(page);
        // With history available, back calls goBack once and the page stays open. Once canGoBack
        // is false, back finishes the activity.
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(page.isFinishing());
        web.setCanGoBack(false);
        pressBack(page);
        assertTrue(page.isFinishing());
    }

    @Test
    public void noSurveysOrNoServerShowTheEmptyView() throws Exception {
        File data = tmp.newFile("hospital-data.json");
        // The shipped stub data is copied with "surveys" replaced by an empty array.
        JSONObject json = new JSONObject(new String(Files.readAllBytes(new File("stubs/hospital-data.json")
                .toPath()), StandardCharsets.UTF_8)).put("surveys", new JSONArray());
        Files.write(data.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        // The server restarts on the old port because server_url points there.
        int port = stub.server.getPort();
        stub.server.stop();
        stub.server = HospitalServer.start(port, data);

        SurveyActivity activity = Robolectric.buildActivity(SurveyActivity.class).setup().get();
        View empty = activity.findViewById(R.id.surveyImg);
        StubServer.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.suLayout3).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.paged_loading).getVisibility());
        // An empty list is not treated as an error, so no toast is shown and the loading view is
        // hidden.
        assertNull(ShadowToast.getTextOfLatestToast());

        stub.server.stop();
        activity = Robolectric.buildActivity(SurveyActivity.class).setup().get();
        View emptyToo = activity.findViewById(R.id.surveyImg);
        StubServer.waitUntil(() -> emptyToo.getVisibility() == View.VISIBLE);
        // Without a server, the same empty view appears, along with the failure toast.
        assertEquals("获取问卷调查失败", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.suLayout3).getVisibility());
    }

    private static void pressBack(DetailsSurveryActivity page) {
        // Both halves of a key press are dispatched, so the handling runs whether the page acts on
        // key down or on key up.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
