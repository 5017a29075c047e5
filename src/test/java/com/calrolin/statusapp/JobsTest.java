package com.calrolin.statusapp;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.calrolin.statusapp.Activitys.HomeActivity;
import com.calrolin.statusapp.Activitys.VideoPlayerActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import statusserver.StatusServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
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
    public void tappingVideoOpensPlayer() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        HomeActivity home = AppTestSupport.start(HomeActivity.class, AppTestSupport.launch());
        RecyclerView list = home.findViewById(R.id.rv_contain);
        AppTestSupport.waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.cv_main_contain).performClick();
        AppTestSupport.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
    }
}
