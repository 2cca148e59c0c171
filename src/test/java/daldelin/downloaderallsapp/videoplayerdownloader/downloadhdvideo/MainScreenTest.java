/*
 * Robolectric tests drive the main activity through its bottom navigation, the how-to dialog, the
 * back button and the tutorial pager, and check what each action shows or starts. Each test gets a
 * fresh main activity from setUp, after the stub server has been started. Host.click, Host.waitFor
 * and Host.follow carry taps into the activity and hand back the activity a tap started. The tests
 * read state only through views, the fragment manager, Robolectric's dialog shadow and
 * isFinishing, so they depend on the layout ids named here.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo;

import android.app.Dialog;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Activities.SettingsActivity;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Activities.TutorialActivity;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Fragments.BrowseFragment;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Fragments.FinishedFragment;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Fragments.ProgressFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.host.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Created in setUp; every test starts from this instance.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The server is started ahead of Host.start, so it is already running while the main
        // activity is created.
        Host.startServer();
        main = Host.start();
    }

    @Test
    public void bottomNavigationShowsEachTabAndOpensSettings() {
        // Looked up once and reused, so the last check reads the selected item after Settings was
        // tapped.
        BottomNavigationView nav = main.findViewById(R.id.bottomNavigationMain);
        assertTab(R.id.action_progress, ProgressFragment.class);
        assertTab(R.id.action_finished, FinishedFragment.class);
        assertTab(R.id.action_browse, BrowseFragment.class);

        // Settings starts another activity, and the check after it expects the selected item to
        // stay on Browse, the last tab tapped, not to move to Settings.
        Host.click(nav.findViewById(R.id.action_settings));
        assertNotNull(Host.follow(main, SettingsActivity.class));
        assertEquals(R.id.action_browse, nav.getSelectedItemId());
    }

    @Test
    public void howToDialogOpensTutorialAndShowsOnlyOnce() {
        // The how-to dialog is expected to be the latest dialog, already showing after the start
        // in setUp with no tap.
        Dialog howTo = ShadowDialog.getLatestDialog();
        assertTrue(howTo.isShowing());
        Host.click(howTo.findViewById(R.id.relativeLayoutHowToButton));
        assertFalse(howTo.isShowing());
        assertNotNull(Host.follow(main, TutorialActivity.class));

        // Counting shown dialogs before and after a second start proves the dialog does not appear
        // again: if the count was 1, it must still be 1.
        int shown = ShadowDialog.getShownDialogs().size();
        Host.start();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void backIsIgnoredWhileAPageShowsUntilATabIsTapped() {
        RecyclerView strip = main.findViewById(R.id.recyclerViewBrowserStaticPages);
        // waitFor hands back the strip's first child once it exists, because the strip fills only
        // after layout; tapping its icon opens a page.
        Host.click(Host.waitFor(() -> strip.getChildAt(0)).findViewById(R.id.relativeLayoutWebBrowserIcon));
        // While that page shows, back must leave the activity running.
        main.onBackPressed();
        assertFalse(main.isFinishing());

        // Tapping a tab ends that state, so the next back is expected to finish the activity.
        Host.click(main.findViewById(R.id.action_progress));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void tutorialNextAndBackWalkFourPagesAndNextOnLastCloses() {
        Host.click(ShadowDialog.getLatestDialog().findViewById(R.id.relativeLayoutHowToButton));
        TutorialActivity tutorial = Host.follow(main, TutorialActivity.class);
        ViewPager pager = tutorial.findViewById(R.id.viewPagerTutorial);
        View next = tutorial.findViewById(R.id.relativeLayoutNextButton);
        View back = tutorial.findViewById(R.id.relativeLayoutBackButton);
        TextView label = tutorial.findViewById(R.id.textViewTutorialNext);
        // Four pages give indices 0 to 3, and back is hidden on page 0.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.GONE, back.getVisibility());

        // Three taps of next move through indices 1, 2 and 3, and back is visible from the first
        // tap on.
        for (int page = 1; page <= 3; page++) {
            Host.click(next);
            assertEquals(page, pager.getCurrentItem());
            assertEquals(View.VISIBLE, back.getVisibility());
        }
        // On the last page, index 3, the next label reads GO_IT instead of NEXT.
        assertEquals(tutorial.getString(R.string.GO_IT), label.getText().toString());

        // One back from index 3 lands on 2 and restores the NEXT label; two more reach 0, where
        // back hides again.
        Host.click(back);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(tutorial.getString(R.string.NEXT), label.getText().toString());
        Host.click(back);
        Host.click(back);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.GONE, back.getVisibility());

        for (int page = 1; page <= 3; page++) {
            Host.click(next);
        }
        // After walking to index 3 again the activity is still open; only the fourth next, tapped
        // on the last page, finishes it.
        assertFalse(tutorial.isFinishing());
        Host.click(next);
        assertTrue(tutorial.isFinishing());
    }

    /**
     * Taps the item, then checks that the fragment in frameLayoutMain is an instance of type and
     * that the navigation reports itemId as selected; the failure message names the fragment
     * actually found.
     */
    private void assertTab(int itemId, Class<? extends Fragment> type) {
        Host.click(main.findViewById(itemId));
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.frameLayoutMain);
        assertTrue(type.getSimpleName() + " expected, was " + shown, type.isInstance(shown));
        assertEquals(itemId, ((BottomNavigationView) main.findViewById(R.id.bottomNavigationMain)).getSelectedItemId());
    }
}
