/*
 * Robolectric tests that drive the app's browser through a full download, with a local HTTP server
 * supplying the video bytes. Before each test, setUp starts the server, clears the stored finished
 * rows, points the download location at a fresh folder through the Settings dialog, and loads a
 * page URL in the browser. Each test then uses sheet() to fake video resources on that page and
 * tap a bottom-sheet button. It checks the saved file against BODY, the finished rows, the tab
 * badges and the progress list. The server records every request and counts responses still being
 * written, so tests can assert which byte ranges were asked for and wait until streaming has
 * stopped.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo;

import android.content.DialogInterface;
import android.media.MediaMetadataRetriever;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.willy.ratingbar.ScaleRatingBar;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Activities.SettingsActivity;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.UserPrefModels.FinishedModel;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import stubs.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * 256 * 1024 = 262144 bytes, shown by the app as "256 KB". The array is static, but each setUp
     * refills it from the same seed, so every test compares against identical content.
     */
    private static final byte[] BODY = new byte[256 * 1024];
    /**
     * Handler threads from the cached pool append here concurrently, hence the synchronized list.
     * Each entry is "path range", for example "/v/first.mp4 null" when no Range header was sent.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /**
     * Number of response bodies currently being written. It is raised after the headers go out and
     * lowered in serve's finally block.
     */
    private final AtomicInteger sending = new AtomicInteger();
    private HttpServer files;
    private String base;
    private String page;
    private String dir;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // A fixed seed gives reproducible content, so a file saved in one run matches BODY byte
        // for byte.
        new Random(6).nextBytes(BODY);
        files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        files.createContext("/", this::serve);
        files.setExecutor(Executors.newCachedThreadPool());
        files.start();
        base = "http://127.0.0.1:" + files.getAddress().getPort() + "/";
        page = base + "page.html";
        // nanoTime keeps each test's download folder distinct, so files from earlier runs cannot
        // satisfy the existence checks.
        dir = new File("target/downloads-" + System.nanoTime()).getAbsolutePath();
        ShadowStatFs.registerStats(dir, 1000, 1000, 1000);
        Host.startServer();
        main = Host.start();
        // Row counts asserted later start from zero only because stored finished rows are cleared
        // here.
        Host.finishedRows(dao -> dao.deleteAll());
        Host.click(main.findViewById(R.id.action_settings));
        Host.cover(main);
        SettingsActivity settings = Host.follow(main, SettingsActivity.class);
        Host.click(settings.findViewById(R.id.relativeLayoutDownloadLocation));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's EditText receives the per-test folder, so every download in these tests
        // lands in dir.
        Host.find(dialog.getWindow().getDecorView(), EditText.class, "").setText(dir);
        Host.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Host.click(settings.findViewById(R.id.imageViewSettingsBack));
        Host.uncover(main);
        EditText search = main.findViewById(R.id.editTextSearchBrowser);
        search.setText(page);
        // Pressing Enter in the search box navigates the browser to page, which later becomes the
        // recorded website of each download.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @After
    public void tearDown() {
        // Delay 0 stops the server at once, cutting off any slow response still streaming.
        files.stop(0);
    }

    /** Serves BODY (slowly under /slow/) honouring Range; /missing.mp4 answers 404. */
    private void serve(HttpExchange ex) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        requests.add(ex.getRequestURI().getPath() + " " + range);
        // Paths containing "missing" get 404. Length -1 tells HttpServer there is no body, so the
        // app sees a failed download.
        if (ex.getRequestURI().getPath().contains("missing")) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        int from = 0;
        int to = BODY.length - 1;
        if (range != null) {
            // substring(6) drops "bytes=". Splitting with limit -1 keeps an empty end part. For
            // example, "bytes=1024-" gives ["1024", ""], so to stays 262143 and the reply is 206
            // with 261120 bytes.
            String[] r = range.substring(6).split("-", -1);
            from = Integer.parseInt(r[0]);
            to = r[1].isEmpty() ? to : Integer.parseInt(r[1]);
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + BODY.length);
        }
        // 200 without Range, 206 with it. The length is inclusive, so to - from + 1.
        ex.sendResponseHeaders(range == null ? 200 : 206, to - from + 1);
        sending.incrementAndGet();
        try (OutputStream out = ex.getResponseBody()) {
            // Chunks of 2048 bytes make 128 writes for a full body. Under /slow/, the 40 ms sleep
            // per chunk stretches a full download to about 5 seconds, long enough to pause or
            // cancel mid-way.
            for (int i = from; i <= to; i += 2048) {
                out.write(BODY, i, Math.min(2048, to + 1 - i));
                out.flush();
                if (ex.getRequestURI().getPath().startsWith("/slow/")) {
                    Thread.sleep(40);
                }
            }
        } catch (IOException | InterruptedException e) {
            ex.close();
        } finally {
            // Runs however the write ends, so sending returning to 0 means no body is still in
            // flight.
            sending.decrementAndGet();
        }
    }

    @Test
    public void downloadSavesTheFileAndListsItNewestFirst() throws Exception {
        sheet("v/first.mp4?x=1", R.id.buttonBottomSheetDownload);
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        ((ScaleRatingBar) rate.findViewById(R.id.simpleRatingBar)).setRating(2);
        assertEquals(View.VISIBLE, rate.findViewById(R.id.imageViewEmojiSecond).getVisibility());
        assertEquals(View.INVISIBLE, rate.findViewById(R.id.imageViewEmojiFifth).getVisibility());
        Host.click(rate.getButton(DialogInterface.BUTTON_POSITIVE));
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.RATE_ON_GOOGLE_PLAY), second.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The badge on the Finished tab is what signals completion here.
        Host.waitFor(() -> badge(R.id.action_finished) != null);
        assertTrue(Arrays.equals(BODY, Files.readAllBytes(new File(dir, "first.mp4").toPath())));
        // Once nothing is downloading, the activity's handler must have no pending message 0.
        assertFalse("progress broadcasts go on with no download left", main.handler.hasMessages(0));

        sheet("v/second.mp4", R.id.buttonBottomSheetDownload);
        Host.waitFor(() -> Host.finishedRows(null).size() == 2);
        // Index 0 of the stored rows is the newest download.
        FinishedModel newest = Host.finishedRows(null).get(0);
        assertEquals(new File(dir, "second.mp4").getPath(), newest.getSavepath());
        assertEquals(page, newest.getWebsite());
        Host.click(main.findViewById(R.id.action_finished));
        RecyclerView list = main.findViewById(R.id.recyclerViewFinished);
        Host.waitFor(() -> list.getChildCount() == 2);
        // The first list row shows the page URL as its title and the size formatted from 262144
        // bytes.
        assertEquals(Arrays.asList(page, "256 KB"), texts(list, 0, R.id.textViewFinishedTitle, R.id.textViewFinishedSize));

        Host.click(main.findViewById(R.id.action_browse));
        // Downloading first.mp4 again and requesting missing.mp4 must add no row. Only the 404
        // ends in the general-error toast.
        sheet("v/first.mp4", R.id.buttonBottomSheetDownload);
        sheet("missing.mp4", R.id.buttonBottomSheetDownload);
        Host.waitFor(() -> main.getString(R.string.ALERT_GENERAL_ERROR).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, Host.finishedRows(null).size());
        // getPath drops the query string, so "v/first.mp4?x=1" and the later "v/first.mp4" both
        // log as "/v/first.mp4". Exactly these two downloads sent a Range header.
        assertEquals(2, requests.stream().filter(r -> r.startsWith("/v/first.mp4 bytes")).count());
    }

    @Test
    public void fastDownloadStartsWithTheSheetsValuesWhenTheAdFails() throws Exception {
        sheet("v/fast.mp4", R.id.buttonBottomSheetFastDownload);
        Host.waitFor(() -> Host.finishedRows(null).size() == 1);
        FinishedModel row = Host.finishedRows(null).get(0);
        assertEquals(Arrays.asList(page, "256 KB", page), Arrays.asList(row.getTitle(), row.getSize(), row.getWebsite()));
        assertTrue(Arrays.equals(BODY, Files.readAllBytes(new File(row.getSavepath()).toPath())));
    }

    @Test
    public void downloadSavesTheRowTheSheetShowsChecked() throws Exception {
        // Two resources are loaded. The download must take holiday.mp4, and holiday_small.mp4 must
        // never be requested.
        sheet("v/holiday.mp4 v/holiday_small.mp4", R.id.buttonBottomSheetDownload);
        Host.waitFor(() -> Host.finishedRows(null).size() == 1);
        assertEquals(new File(dir, "holiday.mp4").getPath(), Host.finishedRows(null).get(0).getSavepath());
        assertTrue(Arrays.equals(BODY, Files.readAllBytes(new File(dir, "holiday.mp4").toPath())));
        assertFalse(requests.toString(), requests.stream().anyMatch(r -> r.startsWith("/v/holiday_small.mp4")));
    }

    @Test
    public void eachFinishedRowKeepsTheWebsiteItsDownloadStartedFrom() throws Exception {
        String first = page;
        sheet("slow/long.mp4", R.id.buttonBottomSheetDownload);
        // Waiting until the slow download is actually in progress guarantees the page changes only
        // after it started.
        Host.waitFor(() -> FileDownloader.getImpl().getStatus(base + "slow/long.mp4", new File(dir, "long.mp4").getPath()) == FileDownloadStatus.progress);
        page = base + "other.html";
        ((WebView) main.findViewById(R.id.webViewBrowser)).loadUrl(page);
        sheet("v/short.mp4", R.id.buttonBottomSheetDownload);
        Host.waitFor(() -> Host.finishedRows(null).size() == 2);
        FinishedModel newest = Host.finishedRows(null).get(0);
        // long.mp4 is slow, so it finishes after short.mp4 and becomes the newest row. It must
        // still carry the page it started from, not the page current when it finished.
        assertEquals(new File(dir, "long.mp4").getPath(), newest.getSavepath());
        assertEquals(first, newest.getWebsite());
        assertEquals(page, Host.finishedRows(null).get(1).getWebsite());
    }

    @Test
    public void progressTabShowsPausesResumesAndCancels() throws Exception {
        String url = base + "slow/clip.mp4";
        String path = new File(dir, "clip.mp4").getPath();
        sheet("slow/clip.mp4", R.id.buttonBottomSheetDownload);
        Host.waitFor(() -> badge(R.id.action_progress) != null && badge(R.id.action_progress).getVisibility() == View.VISIBLE);
        Host.click(main.findViewById(R.id.action_progress));
        RecyclerView list = main.findViewById(R.id.recyclerViewProgress);
        // The row must show a non-zero size and the downloader must report progress before the
        // percentage is read, so the bar lies strictly between 0 and 100.
        Host.waitFor(() -> list.getChildCount() == 1 && !texts(list, 0, R.id.textViewProgressSize).get(0).startsWith("0 ")
                && FileDownloader.getImpl().getStatus(url, path) == FileDownloadStatus.progress);
        assertEquals(page, texts(list, 0, R.id.textViewProgressTitle).get(0));
        assertTrue(texts(list, 0, R.id.textViewProgressSize).get(0).endsWith(" KB / 256 KB"));
        float percent = ((RoundCornerProgressBar) list.getChildAt(0).findViewById(R.id.progressBarMainProgress)).getProgress();
        assertTrue(percent > 0 && percent < 100);

        ImageView pause = list.getChildAt(0).findViewById(R.id.imageViewPauseDownload);
        Host.click(pause);
        // Waiting for sending to reach 0 ensures the server stopped streaming before the file
        // state is checked.
        Host.waitFor(() -> FileDownloader.getImpl().getStatus(url, path) == FileDownloadStatus.paused && sending.get() == 0);
        assertEquals(R.drawable.play_download, shadowOf(pause.getDrawable()).getCreatedFromResId());
        // A paused download has not produced its final file yet.
        assertFalse(new File(path).exists());
        // The same button, now showing play_download, resumes the download.
        Host.click(list.getChildAt(0).findViewById(R.id.imageViewPauseDownload));
        Host.waitFor(() -> new File(path).exists());
        assertTrue(Arrays.equals(BODY, Files.readAllBytes(new File(path).toPath())));
        // The resume must send an open-ended range starting past byte 0, such as "bytes=2048-".
        assertTrue(requests.toString(), requests.stream().anyMatch(r -> r.matches("/slow/clip.mp4 bytes=[1-9][0-9]*-")));
        // On completion a finished row is stored and the progress list empties.
        Host.waitFor(() -> Host.finishedRows(null).size() == 1 && list.getChildCount() == 0);

        Host.click(main.findViewById(R.id.action_browse));
        sheet("slow/other.mp4", R.id.buttonBottomSheetDownload);
        Host.click(main.findViewById(R.id.action_progress));
        RecyclerView again = main.findViewById(R.id.recyclerViewProgress);
        Host.waitFor(() -> again.getChildCount() == 1);
        Host.click(again.getChildAt(0).findViewById(R.id.imageViewCancelDownload));
        Host.waitFor(() -> again.getChildCount() == 0);
        // Cancelling must leave no ".temp" file for the cancelled download.
        assertFalse(new File(dir, "other.mp4.temp").exists());
    }

    /** Plays the page loading the videos (space-separated), opens the download sheet and taps one of its buttons. */
    private void sheet(String videos, int button) {
        // The page start is replayed first, then each resource load, so the videos are attributed
        // to page.
        WebView web = main.findViewById(R.id.webViewBrowser);
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, page, null);
        for (String video : videos.split(" ")) {
            // A duration is registered for each URL before its load is reported. split(" ") turns
            // "a b" into two videos.
            ShadowMediaMetadataRetriever.addMetadata(base + video, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
            client.onLoadResource(web, base + video);
        }
        Host.click(main.findViewById(R.id.buttonBrowser));
        // The sheet is the "video_bottom_fragment" child of whatever fragment fills
        // frameLayoutMain.
        View sheet = Host.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frameLayoutMain)
                .getChildFragmentManager().findFragmentByTag("video_bottom_fragment").getView());
        // Waiting for a non-empty size text keeps the tap from landing before the sheet has filled
        // in its values.
        Host.waitFor(() -> ((TextView) sheet.findViewById(R.id.textViewBottomSheetVideoSize)).getText().length() > 0);
        Host.click(sheet.findViewById(button));
    }

    /** The badge on a tab of the bottom navigation, or null. */
    private View badge(int tab) {
        ViewGroup item = main.findViewById(tab);
        // A badge is taken to be the tab's last child when that child is a FrameLayout. Any other
        // last child means no badge.
        View last = item.getChildAt(item.getChildCount() - 1);
        return last instanceof FrameLayout ? last : null;
    }

    /**
     * Returns the TextView texts of one visible row, in the order of ids. For example, (list, 0,
     * title, size) gives [title, size].
     */
    private static List<String> texts(RecyclerView list, int row, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(((TextView) list.getChildAt(row).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
