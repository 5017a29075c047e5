/*
 * Robolectric check of the app's first step: it runs the launch, checks that the next Intent names
 * HomeActivity and that the launcher stored the base URL and ad frequency, then starts
 * HomeActivity and waits for its list to show a row fetched from the shared StatusServer.
 */
package com.calrolin.statusapp;

import android.content.Intent;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolin.statusapp.Activitys.HomeActivity;
import com.calrolin.statusapp.Util.DataProccessor;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import statusserver.StatusServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The start: the launcher stores the settings and opens HomeActivity on the Home tab. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * One server serves the whole class; it is created before the first test and stopped after the
     * last.
     */
    static StatusServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppTestSupport.server();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void launcherStoresSettingsAndOpensHome() {
        Intent next = AppTestSupport.launch();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // DataProccessor hands the stored settings back as strings, so the frequency is compared
        // with "3", not the number 3.
        assertEquals("http://localhost:8765/api.php?", DataProccessor.getStr("baseurl"));
        assertEquals("3", DataProccessor.getStr("adMobFrequency"));

        HomeActivity home = AppTestSupport.start(HomeActivity.class, next);
        TextView header = home.findViewById(R.id.tv_header_title);
        assertEquals("Home", header.getText().toString());
        // This only checks that the header got some typeface other than the platform default;
        // which font it is is not pinned.
        assertNotEquals(Typeface.DEFAULT, header.getTypeface());
        RecyclerView list = home.findViewById(R.id.rv_contain);
        // The list fills from the server after the screen starts, so the test waits for both an
        // adapter and at least one laid-out row before reading texts.
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        assertTrue(AppTestSupport.texts(list).contains("Rain Love Song"));

        // The printed texts are only for reading the run's output; nothing is asserted on them.
        System.out.println("First screen: " + home.getClass().getSimpleName());
        for (String text : AppTestSupport.texts(home.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
