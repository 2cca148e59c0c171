/*
 * Robolectric tests of the settings screen reached from the main activity cover its rows, the edit
 * dialogs for download location and homepage, the search-engine chooser and history clearing, and
 * check how each choice reaches the main activity. openSettings taps the Settings item, covers
 * main and follows to SettingsActivity. closeSettings taps back, checks that settings is finishing
 * and uncovers main, so a test opens before it closes and can then check main again. Stored values
 * are read from the settingsXml preferences, and dialogs are reached through Robolectric's
 * latest-dialog shadow.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Activities.SettingsActivity;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Activities.TicketListActivity;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Activities.TutorialActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Created fresh in setUp after the server starts.
     */
    private MainActivity main;
    /**
     * Set by openSettings and null until a test calls it.
     */
    private SettingsActivity settings;

    @Before
    public void setUp() throws Exception {
        Host.startServer();
        main = Host.start();
    }

    @Test
    public void rowsOpenTutorialAndFeedbackClearCacheAndBackCloses() {
        openSettings();
        click(R.id.relativeLayoutSettingsHowToDownload);
        assertNotNull(Host.follow(settings, TutorialActivity.class));
        click(R.id.relativeLayoutSettingsFeedback);
        // Feedback is checked by the class name in the next started intent, without following it.
        assertEquals(TicketListActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        click(R.id.relativeLayoutSettingsClearCache);
        // Clearing the cache is confirmed only by the toast text.
        assertEquals(settings.getString(R.string.SETTINGS_CACHE_CLEARED), ShadowToast.getTextOfLatestToast());
        click(R.id.imageViewSettingsBack);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void downloadLocationOkStoresAndHomepageCancelKeeps() {
        openSettings();
        TextView path = settings.findViewById(R.id.textViewDownloadLocationPath);
        TextView home = settings.findViewById(R.id.textViewSettingsHomepage);
        // On opening, both labels must show the stored savePath and homePage.
        assertEquals(prefs().getString("savePath", null), path.getText().toString());
        String homePage = prefs().getString("homePage", null);
        assertEquals(homePage, home.getText().toString());

        click(R.id.relativeLayoutDownloadLocation);
        // OK stores the typed path and updates the label at once.
        editDialog("/sdcard/Videos/", DialogInterface.BUTTON_POSITIVE);
        assertEquals("/sdcard/Videos/", prefs().getString("savePath", null));
        assertEquals("/sdcard/Videos/", path.getText().toString());

        click(R.id.relativeLayoutSettingsHomepage);
        // Cancel leaves both the stored homepage and its label unchanged.
        editDialog("https://example.org/", DialogInterface.BUTTON_NEGATIVE);
        assertEquals(homePage, prefs().getString("homePage", null));
        assertEquals(homePage, home.getText().toString());
    }

    @Test
    public void homepageOpensOnTheNextStartUnlessDefault() {
        // Before a homepage is set, main shows the history panel.
        assertEquals(View.VISIBLE, main.findViewById(R.id.relativeLayoutBrowserHistory).getVisibility());
        openSettings();
        click(R.id.relativeLayoutSettingsHomepage);
        editDialog("http://127.0.0.1:1/home.html", DialogInterface.BUTTON_POSITIVE);
        closeSettings();
        Host.click(main.findViewById(R.id.imageViewDrawerHomeButton));

        // The homepage is checked on a second main activity, the next start, not on the one
        // already open.
        MainActivity again = Host.start();
        WebView webView = again.findViewById(R.id.webViewBrowser);
        // That start loads the stored homepage, shows the web content and hides the history panel.
        assertEquals("http://127.0.0.1:1/home.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, again.findViewById(R.id.relativeLayoutBrowserWebviewContent).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.relativeLayoutBrowserHistory).getVisibility());
    }

    @Test
    public void chosenSearchEngineIsUsedByBrowseSearch() {
        openSettings();
        click(R.id.relativeLayoutSettingsSearchEngine);
        // The chooser is a single-choice list in an AlertDialog, with Google checked at first.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        assertEquals("Google", list.getItemAtPosition(list.getCheckedItemPosition()));
        // Bing's position is found by scanning the items, not fixed; the loop relies on Bing being
        // listed.
        int bing = 0;
        while (!"Bing".equals(list.getItemAtPosition(bing))) {
            bing++;
        }
        // The position doubles as the item id; Host.idle lets the dialog's close and the save run
        // before the checks.
        list.performItemClick(list.getChildAt(bing), bing, bing);
        Host.idle();
        assertFalse(dialog.isShowing());
        assertEquals("Bing", prefs().getString("searchEngine", null));
        assertEquals("Bing", ((TextView) settings.findViewById(R.id.textViewSettingsSearchEngine)).getText().toString());
        closeSettings();

        EditText search = main.findViewById(R.id.editTextSearchBrowser);
        search.setText("cats");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        WebView webView = main.findViewById(R.id.webViewBrowser);
        assertEquals("https://www.bing.com/search?q=cats", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void clearBrowserHistoryEmptiesBrowseHistoryList() {
        RecyclerView tabs = main.findViewById(R.id.recyclerViewTabs);
        // Waits until the tabs list has an adapter before driving the web view.
        Host.waitFor(() -> tabs.getAdapter());
        WebView webView = main.findViewById(R.id.webViewBrowser);
        webView.loadUrl("http://127.0.0.1:1/page.html");
        // Calling the app's WebViewClient with the same URL is what adds the history entry; the
        // check expects exactly one.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "http://127.0.0.1:1/page.html", null);
        RecyclerView history = main.findViewById(R.id.recyclerViewBrowserHistoryItems);
        assertEquals(1, history.getAdapter().getItemCount());

        openSettings();
        click(R.id.relativeLayoutSettingsClearBrowserHistory);
        assertEquals(settings.getString(R.string.SETTINGS_HISTORY_CLEARED), ShadowToast.getTextOfLatestToast());
        closeSettings();
        // The list is looked up again after returning, and the delete-all icon hides once the list
        // is empty.
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.recyclerViewBrowserHistoryItems)).getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(R.id.imageViewDeleteAllHistory).getVisibility());
    }

    private void openSettings() {
        Host.click(main.findViewById(R.id.action_settings));
        // main is covered while settings is in front and uncovered in closeSettings, so the two
        // calls must come in that order.
        Host.cover(main);
        settings = Host.follow(main, SettingsActivity.class);
    }

    private void closeSettings() {
        click(R.id.imageViewSettingsBack);
        assertTrue(settings.isFinishing());
        Host.uncover(main);
    }

    private void click(int id) {
        Host.click(settings.findViewById(id));
    }

    /**
     * Types into the latest AlertDialog's EditText and presses the given button, for example
     * BUTTON_POSITIVE for OK; the dialog must have closed afterwards.
     */
    private static void editDialog(String text, int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText edit = findEditText((ViewGroup) dialog.getWindow().getDecorView());
        edit.setText(text);
        Host.click(dialog.getButton(button));
        assertFalse(dialog.isShowing());
    }

    /**
     * Searches the view tree depth first and returns the first EditText, or null when there is
     * none.
     */
    private static EditText findEditText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            EditText found = child instanceof EditText ? (EditText) child
                    : child instanceof ViewGroup ? findEditText((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * settingsXml holds savePath, homePage and searchEngine, the keys these tests read.
     */
    private SharedPreferences prefs() {
        return main.getSharedPreferences("settingsXml", Context.MODE_PRIVATE);
    }
}
