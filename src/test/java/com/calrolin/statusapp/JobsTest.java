package com.calrolin.statusapp;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calrolin.statusapp.Activitys.CetgoryDetailActivity;
import com.calrolin.statusapp.Activitys.DpImageDetailActivity;
import com.calrolin.statusapp.Activitys.DpTextDetailActivity;
import com.calrolin.statusapp.Activitys.HomeActivity;
import com.calrolin.statusapp.Activitys.VideoPlayerActivity;
import com.calrolin.statusapp.Adapter.CategoryAdapter;
import com.calrolin.statusapp.Adapter.DpAdapter;
import com.calrolin.statusapp.Adapter.HomeAdapter;
import com.calrolin.statusapp.Adapter.TextAdapter;
import com.calrolin.statusapp.Util.CommonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import statusserver.StatusServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's jobs, each followed from the home screen on the stub server's data. */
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

    private static List<String> titles(RecyclerView list) {
        return AppTestSupport.texts(list);
    }

    /** Taps the first home video and starts the player from the intent it hands on. */
    private static VideoPlayerActivity openPlayer(HomeActivity home) {
        AppTestSupport.list(home, HomeAdapter.class).getChildAt(0).findViewById(R.id.cv_main_contain).performClick();
        return AppTestSupport.start(VideoPlayerActivity.class, AppTestSupport.nextStarted(home));
    }

    @Test
    public void trendingTabListsMostViewedFirst() {
        HomeActivity home = AppTestSupport.home();
        home.findViewById(R.id.tab_icon_standing_ly).performClick();
        // The wait ends once the trending list shows, most viewed first.
        AppTestSupport.waitFor(() -> AppTestSupport.list(home, HomeAdapter.class) != null
                && titles(AppTestSupport.list(home, HomeAdapter.class)).indexOf("Never Give Up") == 0);
    }

    @Test
    public void categoryTabOpensTheCategoryVideos() {
        HomeActivity home = AppTestSupport.home();
        home.findViewById(R.id.tab_icon_team_ly).performClick();
        AppTestSupport.waitFor(() -> AppTestSupport.list(home, CategoryAdapter.class) != null
                && AppTestSupport.list(home, CategoryAdapter.class).getChildCount() > 0);
        RecyclerView categories = AppTestSupport.list(home, CategoryAdapter.class);
        assertEquals("Love", titles(categories).get(0));
        categories.getChildAt(0).findViewById(R.id.tv_video_status_title).performClick();
        Intent intent = AppTestSupport.nextStarted(home);
        assertEquals("1", intent.getStringExtra("cat_id"));
        CetgoryDetailActivity detail = AppTestSupport.start(CetgoryDetailActivity.class, intent);
        RecyclerView list = detail.findViewById(R.id.rv_contain);
        AppTestSupport.waitFor(() -> list.getChildCount() > 0);
        assertTrue(titles(list).contains("Sunset Love"));
        assertFalse(titles(list).contains("Best Friends Forever"));
    }

    @Test
    public void searchListsMatchingVideos() {
        HomeActivity home = AppTestSupport.home();
        ((SearchView) home.findViewById(R.id.sv_search_video)).setQuery("friend", true);
        Intent intent = AppTestSupport.nextStarted(home);
        assertTrue(CommonObject.isForSearch);
        CetgoryDetailActivity detail = AppTestSupport.start(CetgoryDetailActivity.class, intent);
        RecyclerView list = detail.findViewById(R.id.rv_contain);
        AppTestSupport.waitFor(() -> list.getChildCount() > 0);
        assertEquals("friend", ((TextView) detail.findViewById(R.id.tv_header_title)).getText().toString());
        assertTrue(titles(list).contains("Best Friends Forever"));
        assertFalse(titles(list).contains("Rain Love Song"));
    }

    @Test
    public void playerPlaysTheVideoAndItsRelatedOnes() {
        VideoPlayerActivity player = openPlayer(AppTestSupport.home());
        assertEquals("Rain Love Song", ((TextView) player.findViewById(R.id.tv_header_title)).getText().toString());
        assertEquals("http://localhost:8765/media/video1.mp4",
                shadowOf((VideoView) player.findViewById(R.id.vv_plyer_detail)).getVideoURIString());
        RecyclerView related = player.findViewById(R.id.rv_player_related);
        AppTestSupport.waitFor(() -> related.getChildCount() > 0);
        assertEquals("Sunset Love", titles(related).get(0));
        assertFalse(titles(related).contains("Rain Love Song"));
        related.getChildAt(0).findViewById(R.id.iv_video_status_image).performClick();
        assertEquals("Sunset Love", ((TextView) player.findViewById(R.id.tv_header_title)).getText().toString());
        assertEquals("http://localhost:8765/media/video1.mp4", VideoPlayerActivity.ResvideoUrl);
    }

    @Test
    public void playerDownloadsThenSharesTheVideo() {
        VideoPlayerActivity player = openPlayer(AppTestSupport.home());
        player.findViewById(R.id.iv_download).performClick();
        File file = new File(CommonObject.appdir, "video1.mp4");
        AppTestSupport.waitFor(() -> file.length() > 0 && CommonObject.downloadPostion == -1
                && player.findViewById(R.id.iv_download).getVisibility() == View.VISIBLE);
        player.findViewById(R.id.iv_share).performClick();
        Intent shared = AppTestSupport.nextStarted(player);
        Intent send = Intent.ACTION_CHOOSER.equals(shared.getAction()) ? shared.getParcelableExtra(Intent.EXTRA_INTENT) : shared;
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse(file.getPath()), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
