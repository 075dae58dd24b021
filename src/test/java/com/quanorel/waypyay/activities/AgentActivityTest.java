/*
 * Checks AgentActivity for a saved agent: its title, its image loaded from the server, one row per
 * address, and dialling from a row's number list, from the floating button or straight away when
 * opened for a call. A second test checks that AboutActivity shows its text and that
 * TestingActivity's layout holds the home screen's banner and find button. dialled reads the dial
 * intent each action starts and returns its number.
 */
package com.quanorel.waypyay.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quanorel.waypyay.R;
import com.quanorel.waypyay.TestHost;
import com.quanorel.waypyay.data.Agent2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/** AgentActivity for an agent id, and the about and testing screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class AgentActivityTest {

    /**
     * Takes the next started activity, checks that it is a dial, and returns the data URI's
     * scheme-specific part untrimmed, so leading spaces stay in the result.
     */
    private static String dialled(AgentActivity a) {
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        return dial.getData().getSchemeSpecificPart();
    }

    @Test
    public void agentShowsItsAddressesAndDials() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server's images map tells it what to serve for images/ag.png.
        StandInServer server = TestHost.startServer("{\"images\":{\"images/ag.png\":\"#FF0000\"}}");
        try {
            // Agent id 3: the phone field holds two comma-separated numbers, and the address field
            // holds two addresses split by '|', which gives the two rows checked below.
            new Agent2(3, "Shwe Agent", "09 111 222,09 333 444", "No. 5, Main St Ph: 09-123456, 09 7654321|Second office", "Yangon",
                    server.getBaseUrl() + "images/ag.png", "", 1).save();
            ActivityController<AgentActivity> controller = Robolectric.buildActivity(AgentActivity.class,
                    new Intent(app, AgentActivity.class).putExtra("agent_id", 3)).setup();
            AgentActivity a = controller.get();
            assertEquals("Shwe Agent", ((CollapsingToolbarLayout) a.findViewById(R.id.agent_collapse)).getTitle().toString());
            ImageView image = a.findViewById(R.id.agent_pager);
            // the server's image replaces the placeholder (a BitmapDrawable)
            TestHost.waitFor(() -> image.getDrawable() != null && !(image.getDrawable() instanceof BitmapDrawable));
            ViewGroup rows = a.findViewById(R.id.agent_des);
            assertEquals(2, rows.getChildCount());
            // Each address row ends in a newline. The second address holds no number, so its call
            // button is INVISIBLE.
            assertEquals("No. 5, Main St Ph: 09-123456, 09 7654321\n", ((TextView) rows.getChildAt(0).findViewById(R.id.address_field)).getText().toString());
            assertEquals("Second office\n", ((TextView) rows.getChildAt(1).findViewById(R.id.address_field)).getText().toString());
            assertEquals(View.INVISIBLE, rows.getChildAt(1).findViewById(R.id.address_call).getVisibility());

            // The first row's numbers list has two entries taken from its address. Item 1 dials "
            // 09 7654321", keeping the space that followed the comma.
            rows.getChildAt(0).findViewById(R.id.address_call).performClick();
            ListView numbers = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            assertEquals(2, numbers.getAdapter().getCount());
            shadowOf(numbers).performItemClick(1);
            assertEquals(" 09 7654321", dialled(a));
            // The floating button dials the first number of the agent's own phone field.
            a.findViewById(R.id.agent_fab).performClick();
            assertEquals("09 111 222", dialled(a));
            // The first screen is torn down before the same agent is opened again.
            controller.pause().stop().destroy();

            // With is_called and agent_number, the activity dials that number during setup, with
            // no tap needed.
            ActivityController<AgentActivity> called = Robolectric.buildActivity(AgentActivity.class, new Intent(app, AgentActivity.class)
                    .putExtra("agent_id", 3).putExtra("is_called", true).putExtra("agent_number", "09 555")).setup();
            assertEquals("09 555", dialled(called.get()));
            called.pause().stop().destroy();
        } finally {
            server.stop();
        }
    }

    /**
     * The testing screen only has to inflate the home layout, so the test checks that two of its
     * views exist.
     */
    @Test
    public void aboutShowsItsTextAndTestingTheHomeLayout() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals(about.getString(R.string.about_text), ((TextView) about.findViewById(R.id.about_text)).getText().toString());
        TestingActivity testing = Robolectric.buildActivity(TestingActivity.class).setup().get();
        assertNotNull(testing.findViewById(R.id.ad_banner));
        assertNotNull(testing.findViewById(R.id.floating_find));
    }
}
