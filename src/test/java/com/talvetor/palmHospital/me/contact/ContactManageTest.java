package com.talvetor.palmHospital.me.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.testing.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import roboguice.RoboGuice;

@RunWith(RobolectricTestRunner.class)
public class ContactManageTest {

    @Rule
    public StubServer stub = new StubServer();

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static ServerApi api() {
        return RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(ServerApi.class);
    }

    private ContactManageActivity open(int count) throws Exception {
        ContactManageActivity activity = Robolectric.buildActivity(ContactManageActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        StubServer.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count
                && activity.findViewById(R.id.progress_container).getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void listsTheContactsAndOpensTheirScreens() throws Exception {
        StubServer.logIn("s-10001");
        ContactManageActivity activity = open(2);
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("张三", text(first, R.id.contact_item_name));
        assertEquals("138****8000", text(first, R.id.contact_item_phone));
        assertEquals("4401**********1234", text(first, R.id.contact_item_id));
        assertTrue(text(first, R.id.age).endsWith("岁"));
        assertEquals("男", text(first, R.id.sex));
        assertEquals(View.VISIBLE, first.findViewById(R.id.def_contact).getVisibility());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("李四", text(second, R.id.contact_item_name));
        assertEquals(View.GONE, second.findViewById(R.id.def_contact).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list_container).getVisibility());

        list.performItemClick(second, 1, 1);
        Intent perfect = shadowOf(activity).getNextStartedActivity();
        assertEquals(PerfectContactActivity.class.getName(), perfect.getComponent().getClassName());

        list.performItemClick(first, 0, 0);
        Intent update = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpdateContactActivity.class.getName(), update.getComponent().getClassName());
        assertEquals("1", ((ContactEntity) update.getSerializableExtra("PerfectPresonalInfoActivity.extra_contact")).getId());
        assertEquals("2", update.getStringExtra("standby_contact_id"));

        api().deleteContact("2");
        shadowOf(activity).receiveResult(update, Activity.RESULT_OK, null);
        StubServer.waitUntil(() -> list.getAdapter().getCount() == 1);
    }

    @Test
    public void noContactsShowTheNoContactView() throws Exception {
        StubServer.logIn("s-10002");
        ContactManageActivity activity = open(0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noContact).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.empty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.list_container).getVisibility());
    }
}
