/*
 * Robolectric tests that build request URLs with ApiUtil, fetch them over plain HTTP from the
 * shared StatusServer, parse the JSON into the app's HomeVideoModel with Gson and compare the row
 * ids in order. The expected ids follow from the server's data and its page size of three. The
 * last test runs CommonObject's downloader on a media URL taken from the first page and compares
 * the written file with the bytes the server sends for that URL.
 */
package com.calrolin.statusapp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrolin.statusapp.Models.HomeVideoModel;
import com.calrolin.statusapp.Models.Video_data;
import com.calrolin.statusapp.Util.ApiUtil;
import com.calrolin.statusapp.Util.CommonObject;
import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import statusserver.StatusServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** ApiUtil's queries against the stub server, and the downloader on a served file. */
@RunWith(RobolectricTestRunner.class)
public class StatusApiTest {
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
    public void settings() {
        // Each test launches first, so the settings the launcher stores, such as the base URL, are
        // in place before ApiUtil builds a URL.
        AppTestSupport.launch();
    }

    private static HomeVideoModel get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The body is decoded as UTF-8 and mapped onto HomeVideoModel, the same model the app
            // parses answers into.
            return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), HomeVideoModel.class);
        }
    }

    private static List<String> ids(HomeVideoModel model) {
        List<String> ids = new ArrayList<>();
        for (Video_data row : model.data) {
            ids.add(row.id);
        }
        return ids;
    }

    @Test
    public void pagesHoldLimitRowsAndEndEmpty() throws Exception {
        // Five video rows at three a page: page 1 holds ids 1 to 3 with total_rec 5, page 2 holds
        // the other two, and page 3 starts past the end and comes back with empty data instead of
        // an error.
        HomeVideoModel first = get(ApiUtil.getHomeVideoStatusApi("1"));
        assertEquals(Arrays.asList("1", "2", "3"), ids(first));
        assertEquals("5", first.total_rec);
        assertEquals(Arrays.asList("4", "5"), ids(get(ApiUtil.getHomeVideoStatusApi("2"))));
        assertTrue(get(ApiUtil.getHomeVideoStatusApi("3")).data.isEmpty());
    }

    @Test
    public void categoryFilterKeepsThatCategory() throws Exception {
        assertEquals(Arrays.asList("6", "8"), ids(get(ApiUtil.getCatDpStatusApi("1", "1"))));
    }

    @Test
    public void popularIsOrderedByViews() throws Exception {
        // Popular rows come back by view count, highest first, not in id order.
        assertEquals(Arrays.asList("12", "11", "13"), ids(get(ApiUtil.getTrendTextStatusApi("1"))));
    }

    @Test
    public void searchMatchesTagOrName() throws Exception {
        assertEquals(Arrays.asList("2"), ids(get(ApiUtil.getSeatchVideoStatusApi("Friends", "1"))));
        // "motiv" is only part of a word, so this shows that the search matches substrings, not
        // whole words.
        assertEquals(Arrays.asList("4"), ids(get(ApiUtil.getSeatchVideoStatusApi("motiv", "1"))));
    }

    @Test
    public void relatedShareTheTagWithoutTheVideoItself() throws Exception {
        // Video 3 has the tag but is left out, which leaves 1 and 5.
        assertEquals(Arrays.asList("1", "5"), ids(get(ApiUtil.getRelatedVideoStatusApi("love", "3"))));
    }

    @Test
    public void downloaderWritesServedFile() throws Exception {
        // data.get(1) is the second row of page 1, video 2, whose file the test expects as
        // video2.mp4 in appdir.
        String url = get(ApiUtil.getHomeVideoStatusApi("1")).data.get(1).videourl;
        TextView process = new TextView(RuntimeEnvironment.getApplication());
        ImageView button = new ImageView(RuntimeEnvironment.getApplication());
        CommonObject.DownLoadVideo(2, url, CommonObject.getFilnameFromUrl(url), process, button, null, false);
        // The test takes process turning GONE as the sign that the download has ended.
        AppTestSupport.waitFor(() -> process.getVisibility() == View.GONE);
        byte[] served;
        try (InputStream in = new URL(url).openStream()) {
            served = in.readAllBytes();
        }
        // The saved file must match a second fetch of the same URL byte for byte, and the progress
        // text must end at "%100".
        assertArrayEquals(served, Files.readAllBytes(new File(CommonObject.appdir, "video2.mp4").toPath()));
        assertEquals("%100", process.getText().toString());
    }
}
