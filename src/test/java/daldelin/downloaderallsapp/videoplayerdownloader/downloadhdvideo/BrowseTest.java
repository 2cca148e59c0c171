/*
 * Drives MainActivity's browser screen under Robolectric, with the test standing in for the page
 * engine by calling the WebViewClient's page callbacks by hand. open starts the stub host server
 * and the activity, then waits until the tab list has rows. The helpers below press views, pick
 * popup-menu items, bind RecyclerView rows straight from their adapters and confirm dialogs, each
 * followed by Host.idle. The tests cover URL loading and search engines, history limits and order,
 * bookmarks, drawer tabs backed by the Room TabDao, and the toolbar's copy, share and reload.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Databases.DatabaseClient.DatabaseClient;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Daos.TabDao;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.UserPrefModels.TabModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stubs.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Browser jobs of BrowseFragment, with the test playing the page engine. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BrowseTest.TitledWebView.class)
public class BrowseTest {
    /**
     * RecyclerView ids passed to row, count and title to pick the history, bookmark or drawer-tab
     * list.
     */
    private static final int HISTORY = R.id.recyclerViewBrowserHistoryItems;
    private static final int BOOKMARKS = R.id.recyclerViewBrowserBookmarkItems;
    private static final int TABS = R.id.recyclerViewTabs;
    private MainActivity main;
    private WebView web;

    /** ShadowWebView gives the loaded URL as the title; this one gives the title the page sets. */
    @Implements(WebView.class)
    public static class TitledWebView extends ShadowWebView {
        /**
         * Static, so one value serves every shadow instance; visit sets it for each page before
         * loading.
         */
        static String title;

        @Implementation
        protected String getTitle() {
            return title;
        }
    }

    /**
     * The drawer tab list fills asynchronously, so open waits for its first row before any test
     * reads tabs.
     */
    private void open() throws Exception {
        Host.startServer();
        main = Host.start();
        Fragment browse = main.getSupportFragmentManager().findFragmentById(R.id.frameLayoutMain);
        web = browse.getView().findViewById(R.id.webViewBrowser);
        Host.waitFor(() -> count(TABS) > 0);
    }

    /** The page engine loads url: it starts, takes its title and finishes. */
    private void visit(String url, String title) {
        // Set first, so any getTitle call made during the callbacks below returns this page's
        // title.
        TitledWebView.title = title;
        web.loadUrl(url);
        // loadUrl on the shadow only records the URL, so the test calls onPageStarted and
        // onPageFinished itself to make the fragment react as it would to a real load.
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, url, null);
        client.onPageFinished(web, url);
        Host.idle();
    }

    private void click(View view) {
        view.performClick();
        Host.idle();
    }

    private void enter(String text) {
        EditText box = main.findViewById(R.id.editTextSearchBrowser);
        box.setText(text);
        // A key-down Enter is dispatched straight to the box; no Host.idle follows, and callers
        // read loaded() at once.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private String loaded() {
        return shadowOf(web).getLastLoadedUrl();
    }

    private void menuItem(int id) {
        // Uses the most recently shown popup, so the click that opens it must come just before;
        // the listener is called directly with the item found by id.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id));
        Host.idle();
    }

    private void toolbar(int id) {
        click(main.findViewById(R.id.imageViewBrowserToolbarMenu));
        menuItem(id);
    }

    @SuppressWarnings("unchecked")
    private View row(int list, int pos) {
        RecyclerView view = main.findViewById(list);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = view.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(view, adapter.getItemViewType(pos));
        adapter.bindViewHolder(holder, pos);
        return holder.itemView;
    }

    private int count(int list) {
        RecyclerView view = main.findViewById(list);
        // Zero while the list has no adapter yet, so waitFor conditions can poll before the
        // fragment sets one.
        return view.getAdapter() == null ? 0 : view.getAdapter().getItemCount();
    }

    private String title(int list, int pos) {
        // Tab rows use their own title view; history and bookmark rows share one row layout.
        int id = list == TABS ? R.id.textViewTabFromDrawerName : R.id.textViewHistoryBookmarkTitle;
        return ((TextView) row(list, pos).findViewById(id)).getText().toString();
    }

    private void rowMenu(int list, int pos, int id) {
        click(row(list, pos).findViewById(R.id.imageViewHistoryBookmarkMenuIcon));
        menuItem(id);
    }

    private void confirm(int deleteAll) {
        // Presses the delete-all icon, then the positive button of the newest dialog, so the list
        // is emptied only after confirming.
        click(main.findViewById(deleteAll));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private void setEngine(String engine) {
        // Writes the preference the fragment reads for its engine; apply updates the in-memory
        // preferences at once, so the next enter already sees it.
        main.getSharedPreferences("settingsXml", Context.MODE_PRIVATE).edit().putString("searchEngine", engine).apply();
    }

    @Test
    public void enterLoadsUrlOrSearchesWithChosenEngineKeepingDesktopSite() throws Exception {
        open();
        enter("https://example.org/a");
        assertEquals("https://example.org/a", loaded());
        enter("cats");
        // With no engine saved, plain words are searched on Google.
        assertEquals("https://www.google.com/search?q=cats", loaded());
        setEngine(main.getString(R.string.DUCKDUCKGO_PRIVACY));
        enter("cats");
        assertEquals("https://duckduckgo.com/?q=cats", loaded());
        setEngine("Yandex");
        enter("cats");
        assertEquals("https://yandex.ru/touchsearch?text=cats", loaded());

        // Desktop mode puts an X11 Linux desktop string in the user agent and keeps it for later
        // loads.
        toolbar(R.id.action_desktop_site);
        assertTrue(web.getSettings().getUserAgentString().contains("(X11; Linux x86_64)"));
        enter("https://example.org/b");
        assertEquals("https://example.org/b", loaded());
        assertTrue(web.getSettings().getUserAgentString().contains("(X11; Linux x86_64)"));
    }

    @Test
    public void shortcutAndHistoryRowLoadTheirPages() throws Exception {
        open();
        click(main.findViewById(R.id.br_dailymotion));
        assertEquals("https://dailymotion.com/", loaded());
        visit("https://example.org/alpha", "Alpha");
        visit("https://example.org/beta", "Beta");
        toolbar(R.id.action_history);
        assertEquals(View.GONE, main.findViewById(R.id.relativeLayoutBrowserWebviewContent).getVisibility());
        // Row 1 is Alpha, the older visit, since history lists the newest page first.
        click(row(HISTORY, 1).findViewById(R.id.relativeLayoutAdapterHistoryBookmark));
        assertEquals("https://example.org/alpha", loaded());
        assertEquals(View.VISIBLE, main.findViewById(R.id.relativeLayoutBrowserWebviewContent).getVisibility());

        // A link on the page: the engine starts the next page with no loadUrl.
        TitledWebView.title = "Gamma";
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://example.org/gamma", null);
        Host.idle();
        // Gamma is now at row 0, so a page the engine starts without loadUrl is still recorded.
        assertEquals("https://example.org/gamma", ((TextView) row(HISTORY, 0).findViewById(R.id.textViewHistoryBookmarkUrl)).getText().toString());
    }

    @Test
    public void historyKeepsTwentyNewestFirstWithoutGoogleOnePerTitle() throws Exception {
        open();
        // Visits 22 distinct pages, p0 to p21, more than the 20-entry history holds.
        for (int i = 0; i < 22; i++) {
            visit("https://example.org/p" + i, "Page " + i);
        }
        // The Google results page is not kept in history.
        visit("https://www.google.com/search?q=x", "x - Google Search");
        // Same title as p21: no row is added and the existing row keeps its earlier URL without
        // the query.
        visit("https://example.org/p21?again", "Page 21");
        // Trace: Page 21 down to Page 2 makes 20 rows; Page 0 and Page 1 were dropped as the
        // oldest.
        assertEquals(20, count(HISTORY));
        assertEquals("Page 21", title(HISTORY, 0));
        assertEquals("https://example.org/p21", ((TextView) row(HISTORY, 0).findViewById(R.id.textViewHistoryBookmarkUrl)).getText().toString());
        assertEquals("Page 2", title(HISTORY, 19));
    }

    @Test
    public void historyRowMenuBookmarksOpensInNewTabDeletesAndDeleteAllAsksFirst() throws Exception {
        open();
        visit("https://example.org/alpha", "Alpha");
        visit("https://example.org/beta", "Beta");
        // Row 1 is Alpha, so Alpha becomes the only bookmark.
        rowMenu(HISTORY, 1, R.id.action_add_bookmark);
        assertEquals(1, count(BOOKMARKS));
        assertEquals("Alpha", title(BOOKMARKS, 0));

        // Opening in a new tab loads the page, and the drawer then lists the new Alpha tab above
        // the earlier Beta tab.
        rowMenu(HISTORY, 1, R.id.action_open_in_new_tab);
        assertEquals("https://example.org/alpha", loaded());
        Host.waitFor(() -> count(TABS) > 0 && title(TABS, 0).equals("Alpha") && title(TABS, 1).equals("Beta"));

        // Row 0 is Beta; deleting it leaves Alpha alone.
        rowMenu(HISTORY, 0, R.id.action_delete);
        assertEquals(1, count(HISTORY));
        assertEquals("Alpha", title(HISTORY, 0));
        confirm(R.id.imageViewDeleteAllHistory);
        assertEquals(0, count(HISTORY));
        // Once the list is empty the delete-all icon is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.imageViewDeleteAllHistory).getVisibility());
    }

    @Test
    public void bookmarksAddFromToolbarListDeleteOneAndAll() throws Exception {
        open();
        visit("https://example.org/alpha", "Alpha");
        toolbar(R.id.action_add_bookmark);
        assertEquals(main.getString(R.string.ADDED), ShadowToast.getTextOfLatestToast());
        visit("https://example.org/beta", "Beta");
        // Beta is added twice yet the list holds two bookmarks, so a page already bookmarked is
        // not added again; the newest is listed first.
        toolbar(R.id.action_add_bookmark);
        toolbar(R.id.action_add_bookmark);
        toolbar(R.id.action_bookmarks);
        assertEquals(View.VISIBLE, main.findViewById(R.id.relativeLayoutBrowserBookmark).getVisibility());
        assertEquals(2, count(BOOKMARKS));
        assertEquals("Beta", title(BOOKMARKS, 0));
        assertEquals("Alpha", title(BOOKMARKS, 1));

        rowMenu(BOOKMARKS, 0, R.id.action_delete_bookmark);
        assertEquals(1, count(BOOKMARKS));
        assertEquals("Alpha", title(BOOKMARKS, 0));
        confirm(R.id.imageViewDeleteAllBookmark);
        assertEquals(0, count(BOOKMARKS));
        assertEquals(View.GONE, main.findViewById(R.id.imageViewDeleteAllBookmark).getVisibility());
    }

    @Test
    public void drawerTabsAddRenameOpenAndDelete() throws Exception {
        // The DAO is used from a separate thread that is joined, so the tab table is empty before
        // the activity starts and the drawer shows one home tab.
        Thread clear = new Thread(() -> {
            TabDao tabs = DatabaseClient.getInstance(RuntimeEnvironment.getApplication()).getAppDatabase().tabDao();
            for (TabModel tab : tabs.getAll()) {
                tabs.delete(tab);
            }
        });
        clear.start();
        clear.join();
        open();
        TextView tabCount = main.findViewById(R.id.textViewBrowseTabCount);
        assertEquals(1, count(TABS));
        assertEquals(main.getString(R.string.HOME_SCREEN), title(TABS, 0));

        // The plus button adds a second tab, and the counter text follows.
        click(main.findViewById(R.id.imageViewDrawerPlusButton));
        Host.waitFor(() -> count(TABS) == 2);
        assertEquals("2", tabCount.getText().toString());
        visit("https://example.org/alpha", "Alpha");
        // The new tab is listed first and takes the visited page's title.
        Host.waitFor(() -> title(TABS, 0).equals("Alpha"));

        // Switches to the older home tab at row 1; visiting Beta renames it while Alpha stays at
        // row 0.
        click(row(TABS, 1).findViewById(R.id.relativeLayoutTabsInDrawer));
        visit("https://example.org/beta", "Beta");
        Host.waitFor(() -> title(TABS, 1).equals("Beta") && title(TABS, 0).equals("Alpha"));
        click(main.findViewById(R.id.imageViewDrawerPlusButton));
        Host.waitFor(() -> count(TABS) == 3);
        visit("https://example.org/gamma", "Gamma");
        // A third tab goes to the top and the other two keep their order.
        Host.waitFor(() -> title(TABS, 0).equals("Gamma") && title(TABS, 1).equals("Alpha") && title(TABS, 2).equals("Beta"));
        click(row(TABS, 1).findViewById(R.id.relativeLayoutTabsInDrawer));
        // Opening the Alpha tab loads its stored URL.
        assertEquals("https://example.org/alpha", loaded());

        // Deleting Gamma at row 0 leaves Alpha, the open tab, on top, and the next visit renames
        // it Delta.
        click(row(TABS, 0).findViewById(R.id.imageViewDeleteTabFromDrawer));
        Host.waitFor(() -> count(TABS) == 2);
        visit("https://example.org/delta", "Delta");
        Host.waitFor(() -> title(TABS, 0).equals("Delta") && title(TABS, 1).equals("Beta"));
        // Deleting Beta leaves one tab and the counter reads 1.
        click(row(TABS, 1).findViewById(R.id.imageViewDeleteTabFromDrawer));
        Host.waitFor(() -> count(TABS) == 1);
        assertEquals("Delta", title(TABS, 0));
        assertEquals("1", tabCount.getText().toString());
    }

    @Test
    public void toolbarCopiesAndSharesUrlAndReloadStopFlips() throws Exception {
        open();
        visit("https://example.org/alpha", "Alpha");
        toolbar(R.id.action_copy_url);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://example.org/alpha", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(main.getString(R.string.COPIED), ShadowToast.getTextOfLatestToast());
        toolbar(R.id.action_share);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://example.org/alpha", share.getStringExtra(Intent.EXTRA_TEXT));

        ImageView reload = main.findViewById(R.id.imageViewBrowserReload);
        // The icon shows refresh when idle; one click reloads once and flips it to stop, and a
        // second click stops loading instead, so the reload count stays at 1 and the icon goes
        // back.
        assertEquals(R.drawable.browser_refresh, shadowOf(reload.getDrawable()).getCreatedFromResId());
        click(reload);
        assertEquals(1, shadowOf(web).getReloadInvocations());
        assertEquals(R.drawable.browser_stop, shadowOf(reload.getDrawable()).getCreatedFromResId());
        click(reload);
        assertEquals(1, shadowOf(web).getReloadInvocations());
        assertEquals(R.drawable.browser_refresh, shadowOf(reload.getDrawable()).getCreatedFromResId());
    }
}
