/*
 * Drives the browser fragment's WebView under Robolectric by passing resource URLs straight to its
 * WebViewClient, then checks the download button's drawable and the bottom sheet listing the
 * detected videos. Every test must call open first, because it sets the fields that all helpers
 * read; stop shuts down only the loopback file server. Detection therefore depends only on the
 * URLs passed to resources. Sheet rows are read by binding fresh view holders from the list's
 * adapter.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo;

import android.media.MediaMetadataRetriever;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Fragments.VideoDownloadBottomSheetFragment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import stubs.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Video resources of a page become download candidates shown in the download sheet. */
@RunWith(RobolectricTestRunner.class)
public class VideoSpottingTest {
    private HttpServer files;
    private String base;
    private Fragment browse;
    private WebView web;

    /** Serves the Vimeo player config at .../config and 2048 bytes of "video" at any other path. */
    private void open() throws Exception {
        // Port 0 lets the system pick a free port, and base is built from the port actually bound,
        // so every URL in a test points back at this server.
        files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + files.getAddress().getPort() + "/";
        String config = "{\"request\":{\"files\":{\"progressive\":[{\"url\":\"" + base + "v/vimeo_720.mp4\",\"quality\":\"720p\"},"
                + "{\"url\":\"" + base + "v/vimeo_360.mp4\",\"quality\":\"360p\"}]}}}";
        files.createContext("/", exchange -> {
            // Any path not ending in "config" gets 2048 zero bytes, which the size field later
            // shows as 2048 / 1024 = "2 KB".
            byte[] body = exchange.getRequestURI().getPath().endsWith("config") ? config.getBytes(StandardCharsets.UTF_8) : new byte[2048];
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        files.start();
        // The API server must start before Host.start, since startServer points the app's BASE_URL
        // at it before the app launches.
        Host.startServer();
        MainActivity main = Host.start();
        browse = main.getSupportFragmentManager().findFragmentById(R.id.frameLayoutMain);
        web = browse.getView().findViewById(R.id.webViewBrowser);
        web.loadUrl(base + "page");
        // Called by hand because the shadow WebView does not call its client when loadUrl runs.
        client().onPageStarted(web, base + "page", null);
    }

    @After
    public void stop() {
        files.stop(0);
    }

    private WebViewClient client() {
        return shadowOf(web).getWebViewClient();
    }

    private void resources(String... paths) {
        for (String path : paths) {
            client().onLoadResource(web, base + path);
        }
        // Lets work the client posted to the main looper run before the caller asserts.
        Host.idle();
    }

    private int button() {
        // Tests compare this id with download_icon (a candidate was found) and
        // download_icon_passive (none).
        return shadowOf(browse.getView().findViewById(R.id.buttonBrowser).getBackground()).getCreatedFromResId();
    }

    private VideoDownloadBottomSheetFragment sheet() {
        browse.getView().findViewById(R.id.buttonBrowser).performClick();
        // waitFor keeps idling until the sheet is attached under this tag, and fails after 20
        // seconds.
        return (VideoDownloadBottomSheetFragment) Host.waitFor(() -> browse.getChildFragmentManager().findFragmentByTag("video_bottom_fragment"));
    }

    @SuppressWarnings("unchecked")
    private View row(VideoDownloadBottomSheetFragment sheet, int pos) {
        RecyclerView list = sheet.getView().findViewById(R.id.recyclerViewSelectVideoBottomSheet);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // Each call makes a new holder for view type 0, so a row reflects the adapter's state at
        // the time of the call; a row read before a click does not show its effect.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, pos);
        return holder.itemView;
    }

    /** The row's label, with "*" when it is the checked one. */
    private String candidate(VideoDownloadBottomSheetFragment sheet, int pos) {
        View row = row(sheet, pos);
        ImageView check = row.findViewById(R.id.imageViewBottomSheetListCheck);
        // The checked row is recognised by the resource id its tick drawable came from.
        boolean checked = shadowOf(check.getDrawable()).getCreatedFromResId() == R.drawable.checked_green_tick;
        return ((TextView) row.findViewById(R.id.textViewBottomSheetListType)).getText() + (checked ? "*" : "");
    }

    private int count(VideoDownloadBottomSheetFragment sheet) {
        return ((RecyclerView) sheet.getView().findViewById(R.id.recyclerViewSelectVideoBottomSheet)).getAdapter().getItemCount();
    }

    @Test
    public void mp4LightsButtonAndSheetOpensWithItChecked() throws Exception {
        open();
        assertEquals(R.drawable.download_icon_passive, button());
        // A duration of 65000 ms is 65 s, which the sheet shows as "01:05".
        ShadowMediaMetadataRetriever.addMetadata(base + "v/clip_720.mp4", MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        resources("v/clip_720.mp4");
        assertEquals(R.drawable.download_icon, button());
        VideoDownloadBottomSheetFragment sheet = sheet();
        assertEquals(1, count(sheet));
        // The label is the file name with no path; the only candidate is also the checked one.
        assertEquals("clip_720.mp4*", candidate(sheet, 0));
        assertEquals(base + "v/clip_720.mp4", sheet.videoUrl);
        TextView size = sheet.getView().findViewById(R.id.textViewBottomSheetVideoSize);
        // The size arrives after the sheet opens, so the test waits for the text instead of
        // asserting at once.
        Host.waitFor(() -> size.getText().toString().equals("2 KB"));
        assertEquals("01:05", ((TextView) sheet.getView().findViewById(R.id.textViewBottomSheetVideoLength)).getText().toString());
    }

    @Test
    public void twoQualitiesListedAndPickingOneChecksItAlone() throws Exception {
        open();
        // Two URLs that differ only in the query give one row, so three loads are expected to give
        // 2 rows; the first row starts checked.
        resources("v/clip_720.mp4?t=1", "v/clip_720.mp4?t=2", "v/clip_360.mp4?t=1");
        VideoDownloadBottomSheetFragment sheet = sheet();
        assertEquals(2, count(sheet));
        assertEquals("clip_720.mp4*", candidate(sheet, 0));
        assertEquals("clip_360.mp4", candidate(sheet, 1));
        row(sheet, 1).findViewById(R.id.cardViewDownloadLinkList).performClick();
        assertEquals("clip_720.mp4", candidate(sheet, 0));
        assertEquals("clip_360.mp4*", candidate(sheet, 1));
        // videoUrl keeps the query string of the clicked URL.
        assertEquals(base + "v/clip_360.mp4?t=1", sheet.videoUrl);
    }

    @Test
    public void blacklistedOrPlaylistResourceIsIgnored() throws Exception {
        open();
        // Neither URL should light the button.
        resources("doubleclick.net/ad.mp4", "live.mp4/index.m3u8");
        assertEquals(R.drawable.download_icon_passive, button());
        browse.getView().findViewById(R.id.buttonBrowser).performClick();
        Host.idle();
        // With no candidates, the click adds no sheet fragment.
        assertNull(browse.getChildFragmentManager().findFragmentByTag("video_bottom_fragment"));
    }

    @Test
    public void vimeoPlayerConfigFilesBecomeCandidates() throws Exception {
        open();
        // The second path ends in "config", so the server returns the JSON listing two progressive
        // files, whose qualities become the labels.
        resources("v/clip_720.mp4", "video/config?player=https://player.vimeo.com/video/7/config");
        VideoDownloadBottomSheetFragment early = sheet();
        // The config result arrives later, so the test waits for two rows, then dismisses this
        // sheet and opens a new one to read the rows.
        Host.waitFor(() -> count(early) == 2);
        early.dismiss();
        Host.idle();
        VideoDownloadBottomSheetFragment sheet = sheet();
        assertEquals("720p*", candidate(sheet, 0));
        assertEquals("360p", candidate(sheet, 1));
        assertEquals(base + "v/vimeo_720.mp4", sheet.videoUrl);
    }

    @Test
    public void redditMp4BecomesCandidate() throws Exception {
        open();
        // The playlist is skipped and the mp4 is counted; its label drops the query.
        resources("v.redd.it/abc/HLSPlaylist.m3u8", "v.redd.it/abc/DASH_720.mp4?source=fallback");
        assertEquals(R.drawable.download_icon, button());
        VideoDownloadBottomSheetFragment sheet = sheet();
        assertEquals(1, count(sheet));
        assertEquals("DASH_720.mp4*", candidate(sheet, 0));
        assertEquals(base + "v.redd.it/abc/DASH_720.mp4?source=fallback", sheet.videoUrl);
    }
}
