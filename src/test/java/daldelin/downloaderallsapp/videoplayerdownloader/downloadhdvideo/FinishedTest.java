/*
 * Robolectric tests for the Finished tab, run against two rows written straight into storage
 * rather than produced by a download. Only "newer" has a file on disk, a 1024-byte file, and the
 * tab must list it first. One test exercises the row menu: rename, share, showing and copying the
 * save location, and jumping to the source website in the browser. The other deletes one row with
 * its file, then clears the whole list. menu() opens a row's popup and invokes its listener
 * directly with the chosen item.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Fragments.BrowseFragment;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.UserPrefModels.FinishedModel;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import stubs.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FinishedTest {
    /**
     * Used only to build the stored url, thumbnail and website strings that the assertions compare
     * against.
     */
    private static final String SITE = "http://127.0.0.1:9/";
    /**
     * A unique folder per test instance, so deletion checks see only this test's files.
     */
    private final File dir = new File("target/finished-" + System.nanoTime()).getAbsoluteFile();
    private MainActivity main;
    private RecyclerView list;

    /** Two finished downloads, stored as MainActivity.SaveFile stores them; the Finished tab open. */
    @Before
    public void setUp() throws Exception {
        Host.startServer();
        main = Host.start();
        dir.mkdirs();
        // Rows are inserted oldest first after clearing, so "newer" gets inserted last.
        Host.finishedRows(dao -> {
            dao.deleteAll();
            for (String name : new String[] {"older", "newer"}) {
                FinishedModel model = new FinishedModel();
                model.setSavepath(new File(dir, name + ".mp4").getPath());
                model.setSize("1 KB");
                model.setTitle(name);
                model.setThumbnail(SITE + name + ".mp4");
                model.setUrl(SITE + name + ".mp4");
                model.setWebsite(SITE + name + ".html");
                dao.insert(model);
            }
        });
        // Only newer.mp4 exists on disk. The delete test checks that this file is removed.
        Files.write(new File(dir, "newer.mp4").toPath(), new byte[1024]);
        Host.click(main.findViewById(R.id.action_finished));
        list = main.findViewById(R.id.recyclerViewFinished);
        Host.waitFor(() -> list.getChildCount() == 2);
        // The row inserted last appears at index 0, so the list shows newest first.
        assertEquals("newer", title(0));
    }

    @Test
    public void rowMenuRenamesSharesShowsLocationAndOpensWebsite() {
        menu(0, R.id.action_rename);
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        Host.find(rename.getWindow().getDecorView(), EditText.class, "").setText("renamed");
        Host.click(rename.getButton(DialogInterface.BUTTON_POSITIVE));
        // The wait also requires two rows, so a rename that dropped or duplicated a row fails.
        Host.waitFor(() -> list.getChildCount() == 2 && "renamed".equals(title(0)));

        menu(0, R.id.action_share);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Sharing sends the stored url as plain text. The rename changed only the title, so the
        // url still ends in "newer.mp4".
        assertEquals(SITE + "newer.mp4", share.getStringExtra(Intent.EXTRA_TEXT));

        menu(1, R.id.action_download_location);
        AlertDialog location = (AlertDialog) ShadowDialog.getLatestDialog();
        // Row 1 is "older". Its location dialog shows the save path, found as the TextView
        // containing "/".
        assertEquals(new File(dir, "older.mp4").getPath(), Host.find(location.getWindow().getDecorView(), TextView.class, "/").getText().toString());
        // The negative button copies the path to the clipboard and confirms with the COPIED toast.
        Host.click(location.getButton(DialogInterface.BUTTON_NEGATIVE));
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(new File(dir, "older.mp4").getPath(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(main.getString(R.string.COPIED), ShadowToast.getTextOfLatestToast());

        menu(1, R.id.action_go_to_website);
        // Going to the website swaps in BrowseFragment, loads the stored website, makes the
        // WebView visible and checks the Browse tab.
        Host.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frameLayoutMain) instanceof BrowseFragment);
        WebView web = main.findViewById(R.id.webViewBrowser);
        assertEquals(SITE + "older.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertTrue(((BottomNavigationView) main.findViewById(R.id.bottomNavigationMain)).getMenu().findItem(R.id.action_browse).isChecked());

        Host.click(main.findViewById(R.id.action_progress));
        Host.click(main.findViewById(R.id.action_browse));
        // After leaving and returning to Browse, the new WebView has loaded nothing, so the
        // website is not reloaded.
        assertNull(shadowOf((WebView) main.findViewById(R.id.webViewBrowser)).getLastLoadedUrl());
    }

    @Test
    public void deleteRemovesRowAndFileAndDeleteAllEmptiesTheList() {
        menu(0, R.id.action_delete);
        Host.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Host.waitFor(() -> list.getChildCount() == 1);
        assertEquals("older", title(0));
        // Deleting a row also deletes its file from disk.
        assertFalse(new File(dir, "newer.mp4").exists());

        Host.click(main.findViewById(R.id.imageViewFinishedSelectAll));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup listener is called directly with the Delete All item instead of tapping the
        // menu.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.action_delete_all));
        Host.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Host.waitFor(() -> list.getChildCount() == 0);
        // With no rows left, the select-all button is hidden and storage is empty.
        assertEquals(View.GONE, main.findViewById(R.id.imageViewFinishedSelectAll).getVisibility());
        assertTrue(Host.finishedRows(null).isEmpty());
    }

    private String title(int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.textViewFinishedTitle)).getText().toString();
    }

    /** Opens a row's menu and picks one of its items. */
    private void menu(int row, int item) {
        Host.click(list.getChildAt(row).findViewById(R.id.imageViewFinishedMenu));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The item is passed straight to the popup's listener, and Host.idle() then lets the
        // resulting work run before the caller inspects dialogs or lists.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        Host.idle();
    }
}
