/*
 * Robolectric tests that launch the app through SplashActivity against a local StatusServer and
 * follow its jobs end to end. They cover the tab lists, category and search details, the player
 * with its related list, download and share, the floating mini player, DP and text details, and ad
 * fallbacks. One server is started for the whole class and stopped after it, and every test begins
 * at AppTestSupport.home, which waits for home video rows. The assertions depend on the server's
 * fixed data, such as the titles "Rain Love Song" and "Sunset Love" and the files video1.mp4,
 * dp1.png and dp2.png.
 */
package com.calrolin.statusapp;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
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
import com.calrolin.statusapp.Util.DataProccessor;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import statusserver.StatusServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's jobs, each followed from the home screen on the stub server's data. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * Static so the class-level setup and teardown can reach it; one server answers every test in
     * the class.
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

    /**
     * Titles are every visible, non-empty TextView text under the list in layout order, so index 0
     * is the first row's first text.
     */
    private static List<String> titles(RecyclerView list) {
        return AppTestSupport.texts(list);
    }

    /** The ACTION_SEND intent the activity started, directly or inside a chooser. */
    private static Intent sent(android.app.Activity activity) {
        Intent shared = AppTestSupport.nextStarted(activity);
        // Unwrapping EXTRA_INTENT lets the assertions see the inner ACTION_SEND intent whether or
        // not a chooser was used.
        return Intent.ACTION_CHOOSER.equals(shared.getAction()) ? shared.getParcelableExtra(Intent.EXTRA_INTENT) : shared;
    }

    /** FileProvider keeps the storage root of the first test that shared; each test has its own. */
    @Before
    public void forgetFileRoots() throws Exception {
        // The cache is a private static map reached by reflection. get(null) reads the static
        // field, and clear() empties it before each test.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The shared stream is a content URI that the receiving app may read and resolves to file. */
    private static void assertStreams(Intent send, File file) {
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // Without this flag the receiving app could not open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The query goes through the app's content resolver to FileProvider. Matching both the
        // display name and the byte size against the file shows that the URI maps to that exact
        // file.
        try (Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(file.getName(), row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(file.length(), row.getLong(row.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    /** Taps the first home video and starts the player from the intent it hands on. */
    private static VideoPlayerActivity openPlayer(HomeActivity home) {
        // Row 0 is the first home video from the server, which the player test expects to be "Rain
        // Love Song".
        AppTestSupport.list(home, HomeAdapter.class).getChildAt(0).findViewById(R.id.cv_main_contain).performClick();
        // Under Robolectric a tap only records the started intent, so the player is built by hand
        // from that intent.
        return AppTestSupport.start(VideoPlayerActivity.class, AppTestSupport.nextStarted(home));
    }

    @Test
    public void trendingTabListsMostViewedFirst() {
        HomeActivity home = AppTestSupport.home();
        // The trending video page also uses HomeAdapter, so the wait checks the first title, not
        // just that a list exists, to tell it from the home list.
        home.findViewById(R.id.tab_icon_standing_ly).performClick();
        // The wait ends once the trending list shows, most viewed first.
        AppTestSupport.waitFor(() -> AppTestSupport.list(home, HomeAdapter.class) != null
                && titles(AppTestSupport.list(home, HomeAdapter.class)).indexOf("Never Give Up") == 0);
    }

    @Test
    public void categoryTabOpensTheCategoryVideos() {
        HomeActivity home = AppTestSupport.home();
        // Opens the Category tab, whose first page lists the video categories.
        home.findViewById(R.id.tab_icon_team_ly).performClick();
        AppTestSupport.waitFor(() -> AppTestSupport.list(home, CategoryAdapter.class) != null
                && AppTestSupport.list(home, CategoryAdapter.class).getChildCount() > 0);
        RecyclerView categories = AppTestSupport.list(home, CategoryAdapter.class);
        assertEquals("Love", titles(categories).get(0));
        // The first category, "Love", must send cat_id "1". Its list must then include Sunset Love
        // and leave out a title that belongs elsewhere.
        categories.getChildAt(0).findViewById(R.id.tv_video_status_title).performClick();
        Intent intent = AppTestSupport.nextStarted(home);
        assertEquals("1", intent.getStringExtra("cat_id"));
        CetgoryDetailActivity detail = AppTestSupport.start(CetgoryDetailActivity.class, intent);
        RecyclerView list = detail.findViewById(R.id.rv_contain);
        // The detail screen fetches its videos asynchronously, so the list is awaited before its
        // titles are read.
        AppTestSupport.waitFor(() -> list.getChildCount() > 0);
        assertTrue(titles(list).contains("Sunset Love"));
        assertFalse(titles(list).contains("Best Friends Forever"));
    }

    @Test
    public void searchListsMatchingVideos() {
        HomeActivity home = AppTestSupport.home();
        ((SearchView) home.findViewById(R.id.sv_search_video)).setQuery("friend", true);
        // Submitting the query opens the same detail screen as a category does, and the static
        // CommonObject.isForSearch flag marks it as a search.
        Intent intent = AppTestSupport.nextStarted(home);
        assertTrue(CommonObject.isForSearch);
        CetgoryDetailActivity detail = AppTestSupport.start(CetgoryDetailActivity.class, intent);
        RecyclerView list = detail.findViewById(R.id.rv_contain);
        AppTestSupport.waitFor(() -> list.getChildCount() > 0);
        // The header shows the query as typed. Lowercase "friend" must find "Best Friends Forever"
        // and leave out an unrelated title.
        assertEquals("friend", ((TextView) detail.findViewById(R.id.tv_header_title)).getText().toString());
        assertTrue(titles(list).contains("Best Friends Forever"));
        assertFalse(titles(list).contains("Rain Love Song"));
    }

    @Test
    public void playerPlaysTheVideoAndItsRelatedOnes() {
        VideoPlayerActivity player = openPlayer(AppTestSupport.home());
        assertEquals("Rain Love Song", ((TextView) player.findViewById(R.id.tv_header_title)).getText().toString());
        // Robolectric's shadow reports the URI set on the VideoView, which must be the tapped
        // video's media URL on the stub server.
        assertEquals("http://localhost:8765/media/video1.mp4",
                shadowOf((VideoView) player.findViewById(R.id.vv_plyer_detail)).getVideoURIString());
        RecyclerView related = player.findViewById(R.id.rv_player_related);
        AppTestSupport.waitFor(() -> related.getChildCount() > 0);
        // The related list leaves out the playing video and puts "Sunset Love" first.
        assertEquals("Sunset Love", titles(related).get(0));
        assertFalse(titles(related).contains("Rain Love Song"));
        // A tap on a related item switches the header in the same activity. The static ResvideoUrl
        // must then still equal the video1.mp4 URL.
        related.getChildAt(0).findViewById(R.id.iv_video_status_image).performClick();
        assertEquals("Sunset Love", ((TextView) player.findViewById(R.id.tv_header_title)).getText().toString());
        assertEquals("http://localhost:8765/media/video1.mp4", VideoPlayerActivity.ResvideoUrl);
    }

    @Test
    public void playerDownloadsThenSharesTheVideo() {
        VideoPlayerActivity player = openPlayer(AppTestSupport.home());
        // The download finishes asynchronously. The wait needs the file to have bytes,
        // CommonObject.downloadPostion back at -1 and the download icon visible again.
        player.findViewById(R.id.iv_download).performClick();
        // CommonObject.appdir is the folder that openHome created at launch, and the saved name
        // matches the media URL's last segment.
        File file = new File(CommonObject.appdir, "video1.mp4");
        AppTestSupport.waitFor(() -> file.length() > 0 && CommonObject.downloadPostion == -1
                && player.findViewById(R.id.iv_download).getVisibility() == View.VISIBLE);
        // A share before the ad frequency setting is stored still goes out.
        player.getSharedPreferences(DataProccessor.PREFS_NAME, 0).edit().remove("adMobFrequency").commit();
        player.findViewById(R.id.iv_share).performClick();
        Intent send = sent(player);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertStreams(send, file);
    }

    @Test
    public void backFromPlayingLeavesMiniPlayerThatResumesAndCloses() {
        HomeActivity home = AppTestSupport.home();
        VideoPlayerActivity player = openPlayer(home);
        VideoView video = player.findViewById(R.id.vv_plyer_detail);
        // Robolectric never prepares a VideoView, so the prepared callback is fired by hand before
        // seeking, giving a position to carry over.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        video.seekTo(1500);
        // Back hands the video to HomeActivity's static mini-player card, setting its title and
        // CommonObject.isForFloatingPlay.
        player.onBackPressed();
        assertEquals(View.VISIBLE, HomeActivity.cardView.getVisibility());
        assertTrue(CommonObject.isForFloatingPlay);
        assertEquals("Rain Love Song", HomeActivity.title.getText().toString());

        // The mini player carries on from the same position; a tap hands it back to the player.
        shadowOf(HomeActivity.videoplayer).getOnPreparedListener().onPrepared(null);
        // The 1500 ms set earlier with seekTo must be restored once the mini player is prepared.
        assertEquals(1500, HomeActivity.videoplayer.getCurrentPosition());
        HomeActivity.cardView.performClick();
        assertEquals(View.GONE, HomeActivity.cardView.getVisibility());
        Intent back = AppTestSupport.nextStarted(home);
        // The position travels back as a string extra named duration, "1500", and the new player
        // seeks to it after its prepared callback.
        assertEquals("1500", back.getStringExtra("duration"));
        VideoPlayerActivity again = AppTestSupport.start(VideoPlayerActivity.class, back);
        VideoView resumed = again.findViewById(R.id.vv_plyer_detail);
        shadowOf(resumed).getOnPreparedListener().onPrepared(null);
        assertEquals(1500, resumed.getCurrentPosition());

        // Leaving the second player brings the mini player back, so the close button has a visible
        // card to close.
        again.onBackPressed();
        home.findViewById(R.id.close_footer_floatview).performClick();
        assertEquals(View.GONE, HomeActivity.cardView.getVisibility());
        assertFalse(CommonObject.isForFloatingPlay);
    }

    @Test
    public void draggingTheMiniPlayerOntoTheTrashRemovesIt() {
        HomeActivity home = AppTestSupport.home();
        // The draggable mini-player view is held in a static HomeActivity field.
        View bubble = HomeActivity.rl_chatBot;
        int[] at = new int[2];
        bubble.getLocationOnScreen(at);
        // Touches aim at the view's centre in screen coordinates; for example, a 100×100 view at
        // (20, 40) is hit at (70, 90).
        float x = at[0] + bubble.getWidth() / 2f, y = at[1] + bubble.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        bubble.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A move of 60 pixels up and to the left counts as a drag, which must make the trash
        // target visible.
        bubble.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - 60, y - 60, 0));
        View trash = home.findViewById(R.id.trash);
        assertEquals(View.VISIBLE, trash.getVisibility());
        // The trash gets a size only after a layout pass, so the looper runs until it has a width
        // before its centre is measured.
        AppTestSupport.waitFor(() -> trash.getWidth() > 0);
        trash.getLocationOnScreen(at);
        float tx = at[0] + trash.getWidth() / 2f, ty = at[1] + trash.getHeight() / 2f;
        bubble.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, tx, ty, 0));
        // Releasing over the trash centre must hide both the dragged view and the trash.
        bubble.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, tx, ty, 0));
        assertEquals(View.GONE, bubble.getVisibility());
        assertEquals(View.GONE, trash.getVisibility());
    }

    @Test
    public void dpDetailShowsTheTappedImageAndDownloadsAndSharesIt() {
        HomeActivity home = AppTestSupport.home();
        // At least two DP rows are awaited because row 1 is the one tapped.
        AppTestSupport.waitFor(() -> AppTestSupport.list(home, DpAdapter.class) != null
                && AppTestSupport.list(home, DpAdapter.class).getChildCount() > 1);
        AppTestSupport.list(home, DpAdapter.class).getChildAt(1).findViewById(R.id.cv_main_contain).performClick();
        DpImageDetailActivity detail = AppTestSupport.start(DpImageDetailActivity.class, AppTestSupport.nextStarted(home));
        ViewPager pager = detail.findViewById(R.id.vp_dpImage_viewpager);
        // The detail pager opens at the tapped index, 1.
        assertEquals(1, pager.getCurrentItem());
        detail.findViewById(R.id.iv_download).performClick();
        // tv_processer is hidden once the download ends, and the second image is saved as dp2.png.
        AppTestSupport.waitFor(() -> detail.findViewById(R.id.tv_processer).getVisibility() == View.GONE
                && new File(CommonObject.appdir, "dp2.png").length() > 0);

        // After paging back to item 0, sharing must send dp1.png, so the shared file follows the
        // current page and not the tapped one.
        pager.setCurrentItem(0);
        detail.findViewById(R.id.iv_share).performClick();
        Intent send = sent(detail);
        assertStreams(send, new File(CommonObject.appdir, "dp1.png"));
    }

    @Test
    public void textDetailCopiesAndSharesTheTappedText() {
        HomeActivity home = AppTestSupport.home();
        ((ViewPager) home.findViewById(R.id.vp_tabs)).setCurrentItem(2);
        // Page 2 of the home pager is the text list, and its rows appear only after that page has
        // fetched them.
        AppTestSupport.waitFor(() -> AppTestSupport.list(home, TextAdapter.class) != null
                && AppTestSupport.list(home, TextAdapter.class).getChildCount() > 0);
        AppTestSupport.list(home, TextAdapter.class).getChildAt(0).findViewById(R.id.cv_main_contain).performClick();
        DpTextDetailActivity detail = AppTestSupport.start(DpTextDetailActivity.class, AppTestSupport.nextStarted(home));
        detail.findViewById(R.id.iv_clipboard).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard receives the status text itself, and sharing sends the same string as
        // EXTRA_TEXT instead of a file.
        assertEquals("Love is the answer.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        detail.findViewById(R.id.iv_share).performClick();
        Intent send = sent(detail);
        assertEquals("Love is the answer.", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void adsFailQuietlyAndEveryThirdTapTriesOne() {
        HomeActivity home = AppTestSupport.home();
        CardView banner = new CardView(home);
        // Each AdType value is tried in turn, "fa" twice. With no ad loading under the test
        // runner, each must still start the target activity and leave the banner empty.
        for (String type : new String[]{"fb", "ad", "fa", "fa"}) {
            DataProccessor.setStr("AdType", type);
            CommonObject.showBannerAds(home, banner);
            CommonObject.showInterAds(home, new Intent(home, VideoPlayerActivity.class));
            assertEquals(VideoPlayerActivity.class.getName(), AppTestSupport.nextStarted(home).getComponent().getClassName());
            assertEquals(0, banner.getChildCount());
        }
        // adMobFrequency is 3: taps 1 and 4 go through an interstitial, 2 and 3 open at once.
        RecyclerView list = AppTestSupport.list(home, HomeAdapter.class);
        for (int tap = 1; tap <= 4; tap++) {
            // Clearing progressDialog before each tap means a non-null value afterwards shows that
            // this tap took the interstitial path.
            CommonObject.progressDialog = null;
            list.getChildAt(0).findViewById(R.id.cv_main_contain).performClick();
            assertEquals(VideoPlayerActivity.class.getName(), AppTestSupport.nextStarted(home).getComponent().getClassName());
            assertEquals(tap == 1 || tap == 4, CommonObject.progressDialog != null);
        }
        // A tap before the frequency setting is stored still opens the player.
        home.getSharedPreferences(DataProccessor.PREFS_NAME, 0).edit().remove("adMobFrequency").commit();
        list.getChildAt(0).findViewById(R.id.cv_main_contain).performClick();
        assertEquals(VideoPlayerActivity.class.getName(), AppTestSupport.nextStarted(home).getComponent().getClassName());
    }
}
