/*
 * Robolectric tests that drive seven paged lists (three home tabs, trending texts, a search result
 * and two category screens) through the same script in pagesThrough. Scrolls are faked by calling
 * RecyclerView's private dispatchOnScrolled, and refreshes by calling the listener
 * SwipeRefreshLayout holds; each step then waits for the list's progress view to go away. What is
 * checked is mostly the server's log of query strings: which pages were asked for, in what order
 * and how often. One server is shared by the class, and its log is cleared before each test.
 */
package com.calrolin.statusapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.calrolin.statusapp.Activitys.CategoryDpDetailActivity;
import com.calrolin.statusapp.Activitys.CategoryTextDetailActivity;
import com.calrolin.statusapp.Activitys.CetgoryDetailActivity;
import com.calrolin.statusapp.Activitys.HomeActivity;
import com.calrolin.statusapp.Adapter.DpAdapter;
import com.calrolin.statusapp.Adapter.HomeAdapter;
import com.calrolin.statusapp.Adapter.TextAdapter;
import com.calrolin.statusapp.Util.DataProccessor;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import statusserver.StatusServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Each paged list asks for each page once, starts again on refresh and survives failures. */
@RunWith(RobolectricTestRunner.class)
public class PagingTest {
    /** A base URL on this machine where no server listens. */
    private static final String DEAD_URL = "http://localhost:" + (AppTestSupport.PORT + 1) + "/api.php?";
    static StatusServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppTestSupport.server();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void clearLog() {
        // The server outlives each test, so without this one test's requests would show up in the
        // next test's asked() results.
        server.queries.clear();
    }

    /** Brings the list's last row into view and reports a scroll `times` times, as a fling does. */
    private static void scrollToEnd(RecyclerView list, int times) throws Exception {
        // Jumping to the last row puts the list's end in view for the screen's scroll listener.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppTestSupport.waitFor(() -> true);
        // dispatchOnScrolled is private in RecyclerView, so reflection is used to fire the scroll
        // listeners without a real touch fling.
        Method dispatch = RecyclerView.class.getDeclaredMethod("dispatchOnScrolled", int.class, int.class);
        dispatch.setAccessible(true);
        for (int i = 0; i < times; i++) {
            // Each call reports a 10-pixel downward scroll; several reports in a row let the test
            // see whether one end-of-list position asks for the same page more than once.
            dispatch.invoke(list, 0, 10);
        }
    }

    /** Waits for the list's loader to hide, as every answer and failure does. */
    private static void answered(RecyclerView list) {
        // The list's parent is the SwipeRefreshLayout (pagesThrough casts it so), and pb_loader is
        // looked up under that layout's parent.
        View loader = ((View) list.getParent().getParent()).findViewById(R.id.pb_loader);
        AppTestSupport.waitFor(() -> loader.getVisibility() == View.GONE);
    }

    private static void refresh(SwipeRefreshLayout swipe) throws Exception {
        // mListener is the refresh listener the screen registered; calling it stands in for a pull
        // gesture, and setRefreshing(true) first puts the spinner into the state a real pull
        // leaves it in, so the later isRefreshing checks show that the screen turned it off
        // itself.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** The pages the server was asked for on query since the last clear. */
    private static List<String> asked(String query) {
        List<String> pages = new ArrayList<>();
        // Copying first gives the loop a snapshot while the server's handler thread may still be
        // adding to the synchronized list.
        for (String q : new ArrayList<>(server.queries)) {
            if (q.startsWith(query + "&page=")) {
                // Adding 6 skips the "&page=" that follows the query; for query "req=x" and a
                // logged "req=x&page=2" this keeps "2".
                pages.add(q.substring(query.length() + 6));
            }
        }
        return pages;
    }

    /**
     * Flings at the list's end until past its last page, then refreshes, loses the server for a
     * page and for a refresh, and loses the network for a refresh.
     */
    private static void pagesThrough(RecyclerView list, String query, String... pages) throws Exception {
        // The first page is requested by the screen on its own, so waiting for it here makes it
        // the first entry in the log.
        answered(list);
        for (String page : pages) {
            // For the home videos, page 1 loads on its own, the first two rounds ask for pages 2
            // and 3, and page 3 comes back empty (five rows at three a page), so the third round
            // must ask for nothing more.
            scrollToEnd(list, 3);
            answered(list);
        }
        // Exact equality: a missing, repeated or extra page request fails the test.
        assertEquals(Arrays.asList(pages), asked(query));

        // The log is reset so that the refresh part is checked from its own first request.
        server.queries.clear();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
        refresh(swipe);
        answered(list);
        String baseurl = DataProccessor.getStr("baseurl");
        // Pointing the stored base URL at a port with no server makes the next page request fail
        // at connection time while the shared server keeps running; the test relies on the URL
        // being read when each request is made.
        DataProccessor.setStr("baseurl", DEAD_URL);
        scrollToEnd(list, 1);
        answered(list);
        // After a failed page the list must still be shown.
        assertEquals(View.VISIBLE, list.getVisibility());
        DataProccessor.setStr("baseurl", baseurl);
        // With the real URL back, scrolling must try the failed page again; the failed attempt
        // never reached the server, so the log should start with 1 from the refresh and then 2
        // from the retry.
        scrollToEnd(list, 1);
        answered(list);
        // Rows that all fit on screen may go on to ask for the next page by themselves.
        assertEquals(Arrays.asList("1", "2"), asked(query).subList(0, 2));

        DataProccessor.setStr("baseurl", DEAD_URL);
        refresh(swipe);
        answered(list);
        // A refresh that cannot reach the server must still stop the spinner once its failure is
        // handled.
        assertFalse(swipe.isRefreshing());
        // Robolectric's shadow now reports no active network; no answered() wait follows the next
        // refresh, so the spinner must already be off when refresh returns.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        refresh(swipe);
        assertFalse(swipe.isRefreshing());
    }

    private static RecyclerView shown(HomeActivity home, Class<?> adapterType) {
        // The list is polled until one whose adapter has this type is found.
        AppTestSupport.waitFor(() -> AppTestSupport.list(home, adapterType) != null);
        return AppTestSupport.list(home, adapterType);
    }

    @Test
    public void homeVideos() throws Exception {
        RecyclerView list = shown(AppTestSupport.home(), HomeAdapter.class);
        pagesThrough(list, "req=statuslist&statustype=videostatus", "1", "2", "3");
    }

    @Test
    public void homeDps() throws Exception {
        RecyclerView list = shown(AppTestSupport.home(), DpAdapter.class);
        pagesThrough(list, "req=statuslist&statustype=imagestatus", "1", "2", "3");
    }

    @Test
    public void homeTexts() throws Exception {
        HomeActivity home = AppTestSupport.home();
        ((ViewPager) home.findViewById(R.id.vp_tabs)).setCurrentItem(2);
        pagesThrough(shown(home, TextAdapter.class), "req=statuslist&statustype=textstatus", "1", "2", "3");
    }

    @Test
    public void trendingTexts() throws Exception {
        HomeActivity home = AppTestSupport.home();
        // After the trending tab's icon is clicked, the text list asks for popularstatus instead
        // of statuslist, as the query passed below shows.
        home.findViewById(R.id.tab_icon_standing_ly).performClick();
        AppTestSupport.waitFor(() -> true);
        ((ViewPager) home.findViewById(R.id.vp_tabs)).setCurrentItem(2);
        pagesThrough(shown(home, TextAdapter.class), "req=popularstatus&statustype=textstatus", "1", "2", "3");
    }

    @Test
    public void searchedVideos() throws Exception {
        HomeActivity home = AppTestSupport.home();
        ((SearchView) home.findViewById(R.id.sv_search_video)).setQuery("o", true);
        // Robolectric does not start the next activity by itself, so the Intent HomeActivity
        // started is picked up and started here.
        CetgoryDetailActivity detail = AppTestSupport.start(CetgoryDetailActivity.class, AppTestSupport.nextStarted(home));
        pagesThrough(detail.findViewById(R.id.rv_contain), "req=searchstatus&statustype=videostatus&tag=o", "1", "2", "3");
    }

    /** Launches the app, then opens a category detail screen of type on category 1. */
    private static RecyclerView category(Class<? extends Activity> type) {
        // Launching first stores the settings the detail screen reads; the screen is then started
        // directly with cat_id "1" instead of from a click.
        AppTestSupport.launch();
        return AppTestSupport.start(type, new Intent().putExtra("cat_id", "1")).findViewById(R.id.rv_contain);
    }

    @Test
    public void categoryDps() throws Exception {
        // Category 1 has two image rows (ids 6 and 8, as StatusApiTest checks), so page 1 holds
        // both and page 2 comes back empty.
        pagesThrough(category(CategoryDpDetailActivity.class), "req=statuslist&statustype=imagestatus&category_id=1", "1", "2");
    }

    @Test
    public void categoryTexts() throws Exception {
        pagesThrough(category(CategoryTextDetailActivity.class), "req=statuslist&statustype=textstatus&category_id=1", "1", "2");
    }
}
