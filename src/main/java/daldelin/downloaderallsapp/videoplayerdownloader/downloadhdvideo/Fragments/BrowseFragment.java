/*
 * Runs an in-app web browser screen that opens pages, keeps history and bookmark lists as Gson
 * JSON in SharedPreferences, keeps drawer tabs in a database reached through DatabaseClient, and
 * collects video file URLs from the resources a page loads so they can be offered for download.
 * onCreateView binds the views, reads the stored lists, restores the last page and installs the
 * listeners; from then on MyWebViewClient updates the toolbar, history, current tab and candidate
 * list as each page loads. The download fields are shared by those page callbacks, the back key
 * handler and the download button, which hands them to VideoDownloadBottomSheetFragment. Tab
 * changes run on AsyncTasks that write the database and then call getTabs, which rebuilds the
 * drawer list and replaces addedTabs.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Fragments;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Adapters.DrawerTabsAdapter;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Adapters.HistoryBookmarkAdapter;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Adapters.WebBrowserIconsAdapter;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Databases.DatabaseClient.DatabaseClient;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Interfaces.DrawerTabInterface;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Interfaces.HistoryBookmarkInterface;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Interfaces.WebBrowserIconsClickInterface;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.MainActivity;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.GenericModels.BookmarksModel;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.UserPrefModels.DownloadLinkListModel;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.UserPrefModels.FinishedModel;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.UserPrefModels.HistoryBookmarkModel;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.UserPrefModels.TabModel;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.ViewModels.SharedViewModel;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.R;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrowseFragment extends Fragment implements HistoryBookmarkInterface, DrawerTabInterface, TabLayout.OnTabSelectedListener, View.OnKeyListener, WebBrowserIconsClickInterface  {
    @BindView(R.id.tabsBrowser)
    TabLayout tabLayout;
    @BindView(R.id.webViewBrowser)
    WebView webView;
    @BindView(R.id.editTextSearchBrowser)
    EditText editTextSearch;
    @BindView(R.id.imageViewBrowserReload)
    ImageView imageViewReload;
    /**
     * Holds the binding made in onCreateView; onDestroyView releases it, which sets the bound view
     * fields back to null.
     */
    Unbinder unbinder;
    @BindView(R.id.relativeLayoutBrowserBookmark)
    RelativeLayout relativeLayoutBookmark;
    @BindView(R.id.relativeLayoutBrowserHistory)
    RelativeLayout relativeLayoutHistory;
    @BindView(R.id.relativeLayoutBrowserTabContent)
    RelativeLayout relativeLayoutTabContent;
    @BindView(R.id.relativeLayoutBrowserWebviewContent)
    RelativeLayout relativeLayoutWebviewContent;
    @BindView(R.id.progressBarWebview)
    ProgressBar progressBar;
    @BindView(R.id.recyclerViewBrowserBookmarkItems)
    RecyclerView recyclerViewBookmarkItems;
    @BindView(R.id.recyclerViewBrowserHistoryItems)
    RecyclerView recyclerViewHistoryItems;
    /**
     * Both adapters are replaced, not updated, each time getHistoryList or getBookmarkList reloads
     * its list.
     */
    HistoryBookmarkAdapter historyAdapter;
    HistoryBookmarkAdapter bookmarkAdapter;
    @BindView(R.id.imageViewBrowserToolbarMenu)
    ImageView imageViewToolbarMenu;
    @BindView(R.id.textViewBrowseTabCount)
    TextView textViewTabCount;
    @BindView(R.id.drawerLayoutMain)
    DrawerLayout drawerLayout;
    @BindView(R.id.recyclerViewTabs)
    RecyclerView recyclerViewTabs;
    @BindView(R.id.imageViewDrawerPlusButton)
    ImageView imageViewDrawerPlusButton;
    @BindView(R.id.imageViewDrawerHomeButton)
    ImageView imageViewDrawerHomeButton;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.imageViewDeleteAllBookmark)
    ImageView imageViewDeleteAllBookmark;
    @BindView(R.id.imageViewDeleteAllHistory)
    ImageView imageViewDeleteAllHistory;
    @BindView(R.id.toolbarBrowse)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.recyclerViewBrowserStaticPages)
    RecyclerView recyclerViewStaticPages;
    DrawerTabsAdapter drawerTabsAdapter;
    WebBrowserIconsAdapter webBrowserIconsAdapter;
    private ActionBarDrawerToggle mDrawerToggle;

    @BindView(R.id.buttonBrowser) Button button;

    /**
     * Drawer tabs as last loaded by getTabs, in the order getAllByLastAdded returns them;
     * selectedTab indexes into this list. It starts empty, so a lookup before the first load
     * finishes throws and is caught in onPageStarted.
     */
    List<TabModel> addedTabs = new ArrayList<>();
    /**
     * Most recent video URL matched on the current page, passed to the bottom sheet. Page starts
     * and back navigation clear the candidate list and the flags but leave this value as it was.
     */
    String downloadLink = "";
    /**
     * Candidate files offered in the bottom sheet. An entry added to an empty list is marked
     * checked and later ones are not. The list is cleared on page start, on back navigation and
     * when sendVimeoJsonRequest begins.
     */
    ArrayList<DownloadLinkListModel> downloadLinkListModel = new ArrayList<>();

    String fileSize = "";
    /**
     * Holds "reload" or "stop" and picks what a tap on the reload icon does. Page start sets
     * "stop" and page finish sets "reload", so the icon follows actual loading as well as taps.
     */
    String imageViewState = "reload";

    /**
     * True once the current page has produced a candidate; set back to false when a new page
     * starts or the user goes back.
     */
    boolean isDownloadButtonActive = false;
    /**
     * Keeps a second sheet from opening. It is set when a sheet is shown and cleared by
     * isBottomSheetDismissed, onResume and back navigation.
     */
    boolean isDownloadButtonClicked = false;
    /**
     * Index into addedTabs of the tab the WebView is showing. It becomes 0 after a tab is added,
     * is shifted or set to -1 by deleteTab, and is set to the tapped row by clickTab.
     */
    public int selectedTab = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_browse, container, false);

        // Must come before every use of a @BindView field below, since those fields are null until
        // bound.
        unbinder = ButterKnife.bind(this, rootView);

        // Keeps the soft keyboard closed when the screen opens, even though the search box can
        // take focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // JavaScript and DOM storage are enabled so script-driven pages and players work.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Requiring a user gesture for media stops pages from starting playback on their own.
        webSettings.setMediaPlaybackRequiresUserGesture(true);

        // Tab order is relied on elsewhere: onTabSelected shows history for position 0 and
        // bookmarks for any other position, hideWebView selects index 0, and the bookmarks menu
        // action selects index 1.
        addTab(getString(R.string.WEBSITES));
        addTab(getString(R.string.BOOKMARK));

        // WebChromeClient reports progress from 0 to 100, so the bar's range matches those values
        // directly.
        progressBar.setMax(100);
        progressBar.setProgress(1);

        // Tapping the tab counter opens the tab drawer on the start side, or closes it if it is
        // showing.
        textViewTabCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerVisible(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                } else {
                    drawerLayout.openDrawer(Gravity.START);
                }
            }
        });


        // Installed before any loadUrl below so the first page's start, finish and resource
        // callbacks reach MyWebViewClient.
        webView.setWebViewClient(new MyWebViewClient());

        // History and bookmarks are read on this thread and shown at once. getTabs finishes later
        // on a background task, so addedTabs can still be empty when the restored page starts.
        getHistoryList();
        getBookmarkList();
        getTabs();

        tabLayout.addOnTabSelectedListener(this);
        editTextSearch.clearFocus();

        editTextSearch.setOnKeyListener(this);

        final Gson gson = new Gson();

        SharedPreferences sp = getActivity().getSharedPreferences("settingsXml", Context.MODE_PRIVATE);
        String lastPage = sp.getString("lastPage","");

        String homePage = sp.getString("homePage", "");

        // lastPage takes precedence over homePage. onPageStarted writes each started URL to
        // lastPage, and hideWebView and the bookmarks menu action set it to "", so a non-empty
        // value means the screen was last left showing a page. Example: lastPage "" with homePage
        // equal to the DEFAULT string leaves the WebView unloaded and the lists showing.
        if (!lastPage.equals("")){
            webView.loadUrl(lastPage);
            showWebView();
        } else if (!homePage.equals("") && !homePage.equals(getString(R.string.DEFAULT))) {
            webView.loadUrl(homePage);
            showWebView();
        }

        // The icon strip reads the "bookmarks" key of bookmarkXml, a store separate from the
        // bookmarkListXml store used by the bookmark list. Gson returns null for the empty
        // default, so with nothing stored the strip is hidden rather than shown empty.
        SharedPreferences settings = getActivity().getSharedPreferences("bookmarkXml", Context.MODE_PRIVATE);

        List<BookmarksModel> bookmarksModels = gson.fromJson(settings.getString("bookmarks", ""), new TypeToken<ArrayList<BookmarksModel>>() {
        }.getType());

        recyclerViewStaticPages.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        if (bookmarksModels != null) {
            webBrowserIconsAdapter = new WebBrowserIconsAdapter(bookmarksModels, BrowseFragment.this, getActivity());
            recyclerViewStaticPages.setAdapter(webBrowserIconsAdapter);
        } else {
            recyclerViewStaticPages.setVisibility(View.GONE);
        }


        // Scoped to the activity rather than the fragment, so a selection made in another fragment
        // of the same activity reaches the observer below.
        SharedViewModel model = ViewModelProviders.of(getActivity()).get(SharedViewModel.class);
        // The observer is tied to this fragment's view. Each selection opens the item's
        // website here and switches the activity to navigation item 0.
        model.getSelected().observe(getViewLifecycleOwner(), new Observer<FinishedModel>() {
            @Override
            public void onChanged(@Nullable FinishedModel item) {
                // The selection is cleared once opened, so a later Browse view does not replay it.
                if (item == null) {
                    return;
                }
                showWebView();
                webView.loadUrl(item.getWebsite());
                ((MainActivity) getContext()).setNavigationItem(0);
                model.select(null);
            }
        });

        // Progress events can arrive after onDestroyView has nulled the bound bar, hence the null
        // check.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                }
            }
        });

        // Back key on the WebView. With page history, it resets the download state and goes back.
        // With none, it hides the WebView and returns to the lists, or, when the WebView is not
        // visible, passes true to MainActivity.setCanGoBack. Only the goBack path consumes the
        // key; the others return false so the event continues.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-down half is handled, so one press acts once rather than on both
                // the down and the up event.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    WebView webView = (WebView) v;
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            if (webView.canGoBack()) {
                                ((MainActivity) getContext()).setCanGoBack(false);
                                // The candidates belong to the page being left, so the button is
                                // set passive and the list emptied before going back.
                                button.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.download_icon_passive));
                                isDownloadButtonActive = false;
                                isDownloadButtonClicked = false;
                                downloadLinkListModel.clear();
                                webView.goBack();
                                return true;
                            } else {
                                // Checks the WebView's own visibility, not that of the container
                                // that showWebView and hideWebView toggle.
                                if (webView.getVisibility() == View.VISIBLE){
                                    ((MainActivity) getContext()).setCanGoBack(false);
                                    hideWebView();
                                } else {
                                    ((MainActivity) getContext()).setCanGoBack(true);
                                }
                            }
                    }
                }
                return false;
            }
        });

        // Each quick-site icon opens a fixed address through openPage, which applies the
        // desktop-site setting before loading.
        rootView.findViewById(R.id.br_facebook).setOnClickListener(v -> openPage("https://www.facebook.com/"));
        rootView.findViewById(R.id.br_instagram).setOnClickListener(v -> openPage("https://www.instagram.com/"));
        rootView.findViewById(R.id.br_dailymotion).setOnClickListener(v -> openPage("https://www.instagram.com/"));
        rootView.findViewById(R.id.br_pinterest).setOnClickListener(v -> openPage("http://pinterest.com"));
        rootView.findViewById(R.id.br_tiktok).setOnClickListener(v -> openPage("https://www.tiktok.com/"));
        rootView.findViewById(R.id.br_topbuzz).setOnClickListener(v -> openPage("https://www.topbuzz.com/"));
        rootView.findViewById(R.id.br_twitter).setOnClickListener(v -> openPage("https://twitter.com/"));
        rootView.findViewById(R.id.br_dailymotion).setOnClickListener(v -> openPage("https://dailymotion.com/"));

        return rootView;
    }

    /**
     * Shows the WebView first, then routes the address through handleWebUrl so the stored
     * desktop-site user agent is applied before the load.
     */
    private void openPage(String url) {
        showWebView();
        handleWebUrl(url);
    }

    /**
     * Clears the one-sheet guard so the download button can open a new sheet.
     */
    public void isBottomSheetDismissed(){
        isDownloadButtonClicked = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound fields are null, but the WebView callbacks can still fire; those
        // paths depend on null checks or caught exceptions.
        unbinder.unbind();
    }

    /**
     * Opens the sheet only when the page has a candidate and no sheet is already open.
     * downloadLink is passed as two of the arguments and the page URL as the source, together with
     * the candidate list.
     */
    @OnClick(R.id.buttonBrowser)
    public void onDownloadButtonClicked() {
        if (isDownloadButtonActive && !isDownloadButtonClicked) {
            try {
                VideoDownloadBottomSheetFragment videoDownloadBottomSheetFragment = VideoDownloadBottomSheetFragment.newInstance(webView.getTitle(), fileSize, downloadLink, downloadLink, webView.getUrl(), "", downloadLinkListModel);
                // show can throw IllegalStateException once the fragment's state has been saved.
                // It is caught before the guard is set, so the guard stays false and a later tap
                // can try again.
                videoDownloadBottomSheetFragment.show(getChildFragmentManager(), "video_bottom_fragment");
                isDownloadButtonClicked = true;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * One handler for the toolbar and list icons, dispatching on the id of the tapped view.
     */
    @OnClick({R.id.imageViewBrowserReload, R.id.imageViewBrowserToolbarMenu, R.id.imageViewDeleteAllBookmark, R.id.imageViewDeleteAllHistory, R.id.buttonBrowser})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageViewBrowserReload:
                // In "reload" a tap reloads and shows the stop icon; in "stop" it stops loading
                // and shows the refresh icon.
                if (imageViewState.equals("reload")) {
                    webView.reload();
                    imageViewReload.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.browser_stop));
                    imageViewState = "stop";
                } else {
                    webView.stopLoading();
                    imageViewReload.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.browser_refresh));
                    imageViewState = "reload";
                }
                break;
            case R.id.imageViewBrowserToolbarMenu:
                setPopupMenu();
                break;
            // Nothing happens here for the download button; its work is done in
            // onDownloadButtonClicked.
            case R.id.buttonBrowser:

                break;
            case R.id.imageViewDeleteAllBookmark:
                deleteAllBookmark();
                break;
            case R.id.imageViewDeleteAllHistory:
                deleteAllHistory();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The guard is cleared on each resume so the download button works again after returning,
        // and history is reread from storage.
        isDownloadButtonClicked = false;
        getHistoryList();
    }

    @Override
    public void clickHistoryBookmark(HistoryBookmarkModel data, int pos) {
        showWebView();
        webView.loadUrl(data.getUrl());
    }

    /**
     * menuClickIndex selects the row action: 0 opens in a new tab, 1 deletes from history, 2
     * bookmarks, 3 deletes from bookmarks; other values do nothing. The delete methods match
     * entries by URL, so pos does not decide which rows go.
     */
    @Override
    public void clickHistoryBookmarkMenu(HistoryBookmarkModel data, int pos, int menuClickIndex) {
        switch (menuClickIndex) {
            // The tab insert runs in the background and sets selectedTab to 0 only when it
            // finishes. That can be after this page has started loading, and so after
            // onPageStarted has renamed the previously selected tab.
            case 0:
                TabModel tabModel = new TabModel();
                tabModel.setUrl(data.getUrl());
                tabModel.setTitle(data.getTitle());
                addTabToDrawer(tabModel);
                showWebView();
                webView.loadUrl(data.getUrl());
                break;
            case 1:
                deleteFromHistory(data, pos);
                break;
            case 2:
                addToBookmark(data);
                break;
            case 3:
                deleteFromBookmark(data, pos);
                break;
        }
    }

    /**
     * Position 0 shows the history list and any other position the bookmark list. Both keep the
     * list container and tab strip visible and hide the web content.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getPosition() == 0) {
            relativeLayoutWebviewContent.setVisibility(View.GONE);
            relativeLayoutBookmark.setVisibility(View.GONE);
            relativeLayoutHistory.setVisibility(View.VISIBLE);
            relativeLayoutTabContent.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            relativeLayoutWebviewContent.setVisibility(View.GONE);
            relativeLayoutBookmark.setVisibility(View.VISIBLE);
            relativeLayoutHistory.setVisibility(View.GONE);
            relativeLayoutTabContent.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Enter in the search box opens the typed text and returns true so the key is consumed. Every
     * other key, and the key-up event, returns false and reaches the EditText normally.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                showWebView();
                handleWebUrl(editTextSearch.getText().toString());
                return true;
            }

        }
        return false;
    }

    /**
     * Home closes the drawer and returns to the lists, which also clears lastPage. Plus adds a tab
     * with an empty URL, which clickTab treats as the home screen rather than a page.
     */
    @OnClick({R.id.imageViewDrawerPlusButton, R.id.imageViewDrawerHomeButton})
    public void onViewDrawerClicked(View view) {
        switch (view.getId()) {
            case R.id.imageViewDrawerHomeButton:
                drawerLayout.closeDrawer(Gravity.START);
                hideWebView();
                break;
            case R.id.imageViewDrawerPlusButton:
                TabModel tabModel = new TabModel();
                tabModel.setUrl("");
                tabModel.setTitle(getString(R.string.HOME_SCREEN));
                addTabToDrawer(tabModel);
                break;
        }
    }

    /**
     * An empty URL marks a home-screen tab and shows the lists. Any other URL is loaded into the
     * one WebView, since all tabs share it and differ only in their stored URL.
     */
    @Override
    public void clickTab(TabModel data, int position) {
        selectedTab = position;
        drawerLayout.closeDrawer(Gravity.START);
        if (data.getUrl().equals("")) {
            hideWebView();
        } else {
            showWebView();
            webView.loadUrl(data.getUrl());
        }
    }

    /**
     * Example: with selectedTab 3, deleting position 1 makes it 2, deleting position 5 leaves it
     * 3, and deleting position 3 makes it -1.
     */
    @Override
    public void deleteTab(TabModel data, int position) {
        // Tabs are listed newest first, so the selected one moves up when a tab above it goes.
        if (position < selectedTab) {
            selectedTab--;
        } else if (position == selectedTab) {
            selectedTab = -1;
        }
        deleteTabFromDrawer(data);
    }

    /**
     * Icon strip taps load the bookmark's URL directly, without handleWebUrl's user-agent step.
     */
    @Override
    public void click(BookmarksModel bookmarksModel, int pos) {
        showWebView();
        webView.loadUrl(bookmarksModel.getUrl());
    }

    /**
     * Page callbacks for the browser WebView. They run on the UI thread, the same thread as the
     * click handlers, and update the fragment's shared download and tab state.
     */
    private class MyWebViewClient extends WebViewClient {

        /**
         * The body runs inside a try that catches NullPointerException. When the views are
         * unbound, the remaining steps, including the history write, are skipped for that page.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            try {
                progressBar.setVisibility(View.VISIBLE);
                editTextSearch.setText(url);
                imageViewReload.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.browser_stop));
                imageViewState = "stop";

                // Cleared before super and before the new page's resource callbacks, so the new
                // page starts with no candidates.
                downloadLinkListModel.clear();
                if (button != null) {
                    button.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.download_icon_passive));
                }
                isDownloadButtonActive = false;

                super.onPageStarted(view, url, favicon);

                // Saved so onCreateView can reopen this page; skipped when the fragment is
                // detached.
                if (getActivity() != null){
                    SharedPreferences sp = getActivity().getSharedPreferences("settingsXml", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("lastPage",url);
                    editor.apply();
                }

                try {
                    if (addedTabs != null){
                        // selectedTab is -1 once the selected tab is deleted, and can point past
                        // the end of addedTabs before a reload. The IndexOutOfBoundsException is
                        // caught and the rename skipped.
                        TabModel tabModel = addedTabs.get(selectedTab);
                        // The TabModel inside addedTabs is changed in place and then written back
                        // through renameTabFromDrawer, which reloads the tab list when the update
                        // finishes.
                        tabModel.setTitle(view.getTitle());
                        tabModel.setUrl(url);
                        renameTabFromDrawer(tabModel);
                    }

                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                // Pages whose URL contains the literal checked here are not recorded in history.
                if (!url.contains("google")) {
                    Gson gson = new Gson();
                    if (getActivity() != null) {
                        SharedPreferences settings = getActivity().getSharedPreferences("historyListXml", Context.MODE_PRIVATE);
                        String old = settings.getString("historyList", "");
                        List<HistoryBookmarkModel> historyBookmarkModels = gson.fromJson(old, new TypeToken<ArrayList<HistoryBookmarkModel>>() {
                        }.getType());

                        if (historyBookmarkModels != null) {
                            // An entry is added only when no stored entry has the WebView's
                            // current title, so two different URLs sharing one title keep just the
                            // first.
                            boolean isTitleAvailable = false;
                            for (int i = 0; i < historyBookmarkModels.size(); i++) {
                                if (historyBookmarkModels.get(i).getTitle().equals(webView.getTitle())) {
                                    isTitleAvailable = true;
                                    break;
                                }
                            }
                            if (isTitleAvailable == false) {
                                HistoryBookmarkModel historyBookmarkModel = new HistoryBookmarkModel();
                                historyBookmarkModel.setUrl(url);
                                historyBookmarkModel.setTitle(webView.getTitle());
                                historyBookmarkModels.add(historyBookmarkModel);
                                // The list is stored oldest first and capped at 20. Example: with
                                // 20 stored, the new entry makes 21 and index 0, the oldest, is
                                // removed, leaving 20.
                                if (historyBookmarkModels.size() > 20) {
                                    historyBookmarkModels.remove(0);
                                }
                                String json = gson.toJson(historyBookmarkModels);

                                SharedPreferences.Editor editor = settings.edit();
                                editor.putString("historyList", json);
                                editor.apply();
                            }

                        } else {
                            // No list is stored yet (Gson returned null for the empty default), so
                            // a new one-entry list is written.
                            HistoryBookmarkModel historyBookmarkModel = new HistoryBookmarkModel();
                            historyBookmarkModel.setTitle(webView.getTitle());
                            historyBookmarkModel.setUrl(url);
                            List<HistoryBookmarkModel> historyList = new ArrayList<>();
                            historyList.add(historyBookmarkModel);
                            String json = gson.toJson(historyList);

                            SharedPreferences.Editor editor = settings.edit();
                            editor.putString("historyList", json);
                            editor.apply();
                        }
                        // Refreshes the history view from storage for each recorded page start,
                        // whether or not an entry was added.
                        getHistoryList();
                    }
                }

            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        /**
         * Hides the progress bar and turns the reload icon back to refresh, setting imageViewState
         * to match.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            try {
                progressBar.setVisibility(View.GONE);
                imageViewReload.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.browser_refresh));
                imageViewState = "reload";
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        /**
         * Runs for each resource the page requests and decides whether it is a downloadable video.
         * The host tested first goes to handleRedditUrl, then the embedded player address goes to
         * handleVimeoUrl, and only then are file extensions tested. The extension test matches the
         * substring anywhere in the URL, not only at its end.
         */
        @Override
        public void onLoadResource(WebView view, String url) {

            super.onLoadResource(view, url);
            if (url.contains("v.redd.it")) {
                handleRedditUrl(view, url);
            } else if (url.contains("https://player.vimeo.com/video/")) {
                handleVimeoUrl(view, url);
            } else if (url.contains(".mp4") ||
                    url.contains(".m4v") ||
                    url.contains(".mov") ||
                    url.contains(".avi") ||
                    url.contains(".flv") ||
                    url.contains(".mpg") ||
                    url.contains(".wmv")) {
                // A URL that passed the extension test is still dropped if it contains any of the
                // excluded markers below. Each nested test is one exclusion, applied in order.
                if (!url.contains(".m3u8")) {
                    if (!url.contains("adx.adform.net")) {
                        if (!url.contains(".gif")) {
                            if (!url.contains("adbetnet.com")) {
                                if (!url.contains(".ts")) {
                                    Gson gson = new Gson();
                                    if (getActivity() != null) {
                                        // User blacklist: a JSON array of strings in blackListXml.
                                        // A URL that contains any entry as a substring is skipped.
                                        // With nothing stored, Gson yields null and nothing is
                                        // blacklisted.
                                        SharedPreferences settings = getActivity().getSharedPreferences("blackListXml", Context.MODE_PRIVATE);
                                        String old = settings.getString("blackList", "");
                                        List<String> blackList = gson.fromJson(old, new TypeToken<ArrayList<String>>() {
                                        }.getType());
                                        boolean isBlackListed = false;

                                        if (blackList != null) {
                                            for (int i = 0; i < blackList.size(); i++) {
                                                if (url.contains(blackList.get(i))) {
                                                    isBlackListed = true;
                                                    break;
                                                }
                                            }
                                        }
                                        if (isBlackListed == false) {
                                            // Both branches do the same work: downloadLink becomes
                                            // the URL, the button turns active, and the URL is
                                            // added unless its label duplicates one already
                                            // listed. The branch depends only on whether a link
                                            // had been recorded before.
                                            if (downloadLink.equals("")) {
                                                downloadLink = url;
                                                if (button != null) {
                                                    button.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.download_icon));
                                                }
                                                isDownloadButtonActive = true;
                                                DownloadLinkListModel model = new DownloadLinkListModel();
                                                if (downloadLinkListModel.size() == 0) {
                                                    model.setChecked(true);
                                                } else {
                                                    model.setChecked(false);
                                                }

                                                model.setUrl(downloadLink);
                                                // The label is everything after the last slash,
                                                // query included: a URL ending in /v/clip.mp4?s=9
                                                // gets the label clip.mp4?s=9.
                                                model.setQuality(downloadLink.substring(downloadLink.lastIndexOf('/') + 1));
                                                boolean isUrlAlreadyAvailable = false;
                                                try {
                                                    for (int a = 0; a < downloadLinkListModel.size(); a++) {
                                                        String storedQuality = downloadLinkListModel.get(a).getQuality();
                                                        String newQuality = model.getQuality();
                                                        // When the stored label has a query, both labels are
                                                        // cut at their last "?" before comparing, so
                                                        // clip.mp4?s=9 and clip.mp4?s=7 both become clip.mp4
                                                        // and count as one file. If only the stored label
                                                        // has a "?", cutting the new label at index -1
                                                        // throws StringIndexOutOfBoundsException, a kind of
                                                        // IndexOutOfBoundsException. That ends the loop with
                                                        // the flag still false, and the URL is added.
                                                        if (storedQuality.contains("?")) {
                                                            storedQuality = storedQuality.substring(0, storedQuality.lastIndexOf('?'));
                                                            newQuality = newQuality.substring(0, newQuality.lastIndexOf('?'));
                                                        }
                                                        if (storedQuality.equals(newQuality)) {
                                                            isUrlAlreadyAvailable = true;
                                                            break;
                                                        }
                                                    }
                                                } catch (IndexOutOfBoundsException e) {
                                                    e.printStackTrace();
                                                }

                                                if (isUrlAlreadyAvailable == false) {
                                                    downloadLinkListModel.add(model);
                                                }
                                            } else {

                                                // Same steps as the first branch. downloadLink is
                                                // overwritten, so it holds the latest match on the
                                                // page.
                                                if (button != null) {
                                                    button.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.download_icon));
                                                }
                                                isDownloadButtonActive = true;
                                                downloadLink = url;
                                                DownloadLinkListModel model = new DownloadLinkListModel();
                                                if (downloadLinkListModel.size() == 0) {
                                                    model.setChecked(true);
                                                } else {
                                                    model.setChecked(false);
                                                }
                                                model.setUrl(downloadLink);
                                                model.setQuality(downloadLink.substring(downloadLink.lastIndexOf('/') + 1));
                                                boolean isUrlAlreadyAvailable = false;
                                                try {
                                                    for (int a = 0; a < downloadLinkListModel.size(); a++) {
                                                        String storedQuality = downloadLinkListModel.get(a).getQuality();
                                                        String newQuality = model.getQuality();
                                                        if (storedQuality.contains("?")) {
                                                            storedQuality = storedQuality.substring(0, storedQuality.lastIndexOf('?'));
                                                            newQuality = newQuality.substring(0, newQuality.lastIndexOf('?'));
                                                        }
                                                        if (storedQuality.equals(newQuality)) {
                                                            isUrlAlreadyAvailable = true;
                                                            break;
                                                        }
                                                    }
                                                } catch (IndexOutOfBoundsException e) {
                                                    e.printStackTrace();
                                                }
                                                if (isUrlAlreadyAvailable == false) {
                                                    downloadLinkListModel.add(model);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }

        /**
         * Returning false lets this WebView load each navigation itself instead of handing links
         * to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
    }

    /**
     * Hides the lists and tab strip and shows the web content. It passes false to
     * MainActivity.setCanGoBack, as the back handler does while a page is open; the cast assumes
     * MainActivity hosts the fragment.
     */
    public void showWebView() {
        relativeLayoutHistory.setVisibility(View.GONE);
        relativeLayoutBookmark.setVisibility(View.GONE);
        relativeLayoutTabContent.setVisibility(View.GONE);
        relativeLayoutWebviewContent.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.GONE);
        ((MainActivity) getContext()).setCanGoBack(false);
    }

    /**
     * Returns to the history view. Selecting tab 0 fires onTabSelected when another tab was
     * selected. lastPage is cleared so the next onCreateView starts on the lists instead of
     * reopening the page.
     */
    public void hideWebView() {
        relativeLayoutHistory.setVisibility(View.VISIBLE);
        relativeLayoutBookmark.setVisibility(View.GONE);
        relativeLayoutTabContent.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.getTabAt(0).select();
        relativeLayoutWebviewContent.setVisibility(View.GONE);
        ((MainActivity) getContext()).setCanGoBack(true);

        SharedPreferences sp = getActivity().getSharedPreferences("settingsXml", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("lastPage","");
        editor.apply();

    }

    /**
     * The stored list is oldest first and is reversed for display: stored A, B, C shows as C, B,
     * A. The delete-all icon shows only for a non-empty list, so after delete all the stored "[]"
     * hides it.
     */
    public void getHistoryList() {
        Gson gson = new Gson();
        SharedPreferences settings = getActivity().getSharedPreferences("historyListXml", Context.MODE_PRIVATE);

        String old = settings.getString("historyList", "");
        List<HistoryBookmarkModel> historyBookmarkModels = gson.fromJson(old, new TypeToken<ArrayList<HistoryBookmarkModel>>() {
        }.getType());

        if (historyBookmarkModels != null) {
            Collections.reverse(historyBookmarkModels);

            recyclerViewHistoryItems.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            historyAdapter = new HistoryBookmarkAdapter(historyBookmarkModels, BrowseFragment.this, getActivity(), "history");
            recyclerViewHistoryItems.setAdapter(historyAdapter);

            if (historyBookmarkModels.size() == 0) {
                imageViewDeleteAllHistory.setVisibility(View.GONE);
            } else {
                imageViewDeleteAllHistory.setVisibility(View.VISIBLE);
            }
        } else {
            imageViewDeleteAllHistory.setVisibility(View.GONE);
        }
    }

    /**
     * Works like getHistoryList on the bookmarkListXml store: reversed to newest first, a new
     * adapter, and the delete-all icon only for a non-empty list.
     */
    public void getBookmarkList() {
        Gson gson = new Gson();
        SharedPreferences settings = getActivity().getSharedPreferences("bookmarkListXml", Context.MODE_PRIVATE);

        String old = settings.getString("bookmarkList", "");
        List<HistoryBookmarkModel> historyBookmarkModels = gson.fromJson(old, new TypeToken<ArrayList<HistoryBookmarkModel>>() {
        }.getType());


        if (historyBookmarkModels != null) {
            Collections.reverse(historyBookmarkModels);

            recyclerViewBookmarkItems.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            bookmarkAdapter = new HistoryBookmarkAdapter(historyBookmarkModels, BrowseFragment.this, getActivity(), "bookmark");
            recyclerViewBookmarkItems.setAdapter(bookmarkAdapter);

            if (historyBookmarkModels.size() == 0) {
                imageViewDeleteAllBookmark.setVisibility(View.GONE);
            } else {
                imageViewDeleteAllBookmark.setVisibility(View.VISIBLE);
            }
        } else {
            imageViewDeleteAllBookmark.setVisibility(View.GONE);
        }

    }

    /**
     * Appends to the end of the stored list, which shows first after the reversal, unless a
     * bookmark with the same title exists; a second page with an existing title adds nothing.
     * There is no size limit. The list view is rebuilt in both cases.
     */
    public void addToBookmark(HistoryBookmarkModel data) {
        Gson gson = new Gson();
        SharedPreferences settings = getActivity().getSharedPreferences("bookmarkListXml", Context.MODE_PRIVATE);

        String old = settings.getString("bookmarkList", "");
        List<HistoryBookmarkModel> historyBookmarkModels = gson.fromJson(old, new TypeToken<ArrayList<HistoryBookmarkModel>>() {
        }.getType());
        SharedPreferences.Editor editor = settings.edit();
        if (historyBookmarkModels != null) {
            boolean isTitleAvailable = false;
            for (int i = 0; i < historyBookmarkModels.size(); i++) {
                if (historyBookmarkModels.get(i).getTitle().equals(data.getTitle())) {
                    isTitleAvailable = true;
                    break;
                }
            }
            if (isTitleAvailable == false) {
                HistoryBookmarkModel historyBookmarkModel = new HistoryBookmarkModel();
                historyBookmarkModel.setUrl(data.getUrl());
                historyBookmarkModel.setTitle(data.getTitle());
                historyBookmarkModels.add(historyBookmarkModel);


                String json = gson.toJson(historyBookmarkModels);

                editor.putString("bookmarkList", json);
                editor.apply();
            }

        } else {
            // No list is stored yet, so a new one-entry list is written.
            HistoryBookmarkModel historyBookmarkModel = new HistoryBookmarkModel();
            historyBookmarkModel.setTitle(data.getTitle());
            historyBookmarkModel.setUrl(data.getUrl());
            List<HistoryBookmarkModel> bookmarkList = new ArrayList<>();
            bookmarkList.add(historyBookmarkModel);
            String json = gson.toJson(bookmarkList);

            editor.putString("bookmarkList", json);
            editor.apply();
        }
        getBookmarkList();
    }

    /**
     * Removes every stored entry with the same URL as data; pos is not used. The loop runs
     * backward so a removal does not shift entries not yet visited: with matches at 0 and 2, index
     * 2 goes first, then 0.
     */
    public void deleteFromHistory(HistoryBookmarkModel data, int pos) {
        SharedPreferences settings = getActivity().getSharedPreferences("historyListXml", Context.MODE_PRIVATE);
        String old = settings.getString("historyList", "");
        Gson gson = new Gson();
        ArrayList<HistoryBookmarkModel> historyList = gson.fromJson(old, new TypeToken<ArrayList<HistoryBookmarkModel>>() {
        }.getType());
        for (int i = historyList.size() - 1; i >= 0; i--) {
            if (historyList.get(i).getUrl().equals(data.getUrl())) {
                historyList.remove(i);
            }
        }
        String json = gson.toJson(historyList);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("historyList", json);
        editor.apply();
        getHistoryList();
    }

    /**
     * Removes bookmarks by URL with the same backward loop, then rebuilds the view.
     */
    public void deleteFromBookmark(HistoryBookmarkModel data, int pos) {
        SharedPreferences settings = getActivity().getSharedPreferences("bookmarkListXml", Context.MODE_PRIVATE);
        String old = settings.getString("bookmarkList", "");
        Gson gson = new Gson();
        ArrayList<HistoryBookmarkModel> bookmarkList = gson.fromJson(old, new TypeToken<ArrayList<HistoryBookmarkModel>>() {
        }.getType());
        for (int i = bookmarkList.size() - 1; i >= 0; i--) {
            if (bookmarkList.get(i).getUrl().equals(data.getUrl())) {
                bookmarkList.remove(i);
            }
        }
        String json = gson.toJson(bookmarkList);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("bookmarkList", json);
        editor.apply();

        getBookmarkList();
    }


    /**
     * Asks for confirmation first. OK parses the stored list only to clear it and writes back an
     * empty JSON array, so getHistoryList then finds an empty list and hides the delete-all icon.
     * Cancel only closes the dialog.
     */
    public void deleteAllHistory() {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setMessage(getString(R.string.ALERT_DIALOG_DELETE_ALL_HISTORY));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                SharedPreferences settings = getActivity().getSharedPreferences("historyListXml", Context.MODE_PRIVATE);

                String old = settings.getString("historyList", "");
                Gson gson = new Gson();
                List<HistoryBookmarkModel> historyBookmarkModels = gson.fromJson(old, new TypeToken<ArrayList<HistoryBookmarkModel>>() {
                }.getType());
                historyBookmarkModels.clear();

                SharedPreferences.Editor editor = settings.edit();
                editor.putString("historyList", gson.toJson(historyBookmarkModels));
                editor.apply();
                getHistoryList();
            }
        });

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Same confirmation and clearing as deleteAllHistory, applied to the bookmark store.
     */
    public void deleteAllBookmark() {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setMessage(getString(R.string.ALERT_DIALOG_DELETE_ALL_BOOKMARK));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                SharedPreferences settings = getActivity().getSharedPreferences("bookmarkListXml", Context.MODE_PRIVATE);

                String old = settings.getString("bookmarkList", "");
                Gson gson = new Gson();
                List<HistoryBookmarkModel> historyBookmarkModels = gson.fromJson(old, new TypeToken<ArrayList<HistoryBookmarkModel>>() {
                }.getType());
                historyBookmarkModels.clear();

                SharedPreferences.Editor editor = settings.edit();
                editor.putString("bookmarkList", gson.toJson(historyBookmarkModels));
                editor.apply();
                getBookmarkList();
            }
        });

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds the toolbar menu each time it opens. Item index 6 of menu_main_activity is taken as
     * the desktop-site entry, so reordering that menu changes which item shows the check. The item
     * is checked when the stored "desktopSite" value is non-empty.
     */
    public void setPopupMenu() {
        PopupMenu popup = new PopupMenu(getActivity(), imageViewToolbarMenu);
        popup.getMenuInflater()
                .inflate(R.menu.menu_main_activity, popup.getMenu());

        SharedPreferences sp = getActivity().getSharedPreferences("settingsXml", Context.MODE_PRIVATE);

        String desktopSetting = sp.getString("desktopSite","");
        if (desktopSetting.equals("")){
            popup.getMenu().getItem(6).setChecked(false);
        } else {
            popup.getMenu().getItem(6).setChecked(true);
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Each listed item returns true, marking the click as consumed; unlisted ids do
                // nothing.
                switch (item.getItemId()) {
                    case R.id.action_history:
                        hideWebView();
                        break;
                    // Like hideWebView, but on the bookmarks tab: tab 1 is selected and lastPage
                    // is cleared the same way.
                    case R.id.action_bookmarks:
                        relativeLayoutHistory.setVisibility(View.GONE);
                        relativeLayoutBookmark.setVisibility(View.VISIBLE);
                        relativeLayoutTabContent.setVisibility(View.VISIBLE);
                        tabLayout.setVisibility(View.VISIBLE);
                        tabLayout.getTabAt(1).select();
                        relativeLayoutWebviewContent.setVisibility(View.GONE);
                        ((MainActivity) getContext()).setCanGoBack(true);

                        SharedPreferences settingsPrefs = getActivity().getSharedPreferences("settingsXml", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settingsPrefs.edit();
                        editor.putString("lastPage","");
                        editor.apply();

                        break;
                    // Adds a home-screen tab with an empty URL; the current page stays open.
                    case R.id.action_new_tab:
                        TabModel tabModel = new TabModel();
                        tabModel.setUrl("");
                        tabModel.setTitle(getString(R.string.HOME_SCREEN));
                        addTabToDrawer(tabModel);
                        break;
                    // Copies the URL the WebView reports for the current page as plain text.
                    case R.id.action_copy_url:
                        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("url", webView.getUrl());
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(getActivity(), getString(R.string.COPIED), Toast.LENGTH_SHORT).show();
                        break;
                    // Sends the URL as plain text with ACTION_SEND through startActivity directly,
                    // without a chooser.
                    case R.id.action_share:
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, webView.getUrl());
                        sendIntent.setType("text/plain");
                        startActivity(sendIntent);
                        break;
                    // item.isChecked holds the state set when the menu was built, so a tap flips
                    // it. Unchecked stores "true" and turns desktop mode on; checked stores "" and
                    // turns it off. handleWebUrl reads the stored value before later loads.
                    case R.id.action_desktop_site:

                        SharedPreferences.Editor desktopSiteEditor = sp.edit();
                        if (!item.isChecked()) {
                            desktopSiteEditor.putString("desktopSite", "true");
                            desktopSiteEditor.apply();

                            //Desktop Mode On

                            setDesktopMode(webView, true);
                        } else {
                            desktopSiteEditor.putString("desktopSite", "");
                            desktopSiteEditor.apply();

                            //Desktop Mode Off

                            setDesktopMode(webView, false);
                        }

                        break;
                    // Runs only when a page is loaded. addToBookmark can still skip it over a
                    // title match, but the toast shows either way.
                    case R.id.action_add_bookmark:
                        if (webView.getUrl() != null) {
                            HistoryBookmarkModel model = new HistoryBookmarkModel();
                            model.setTitle(webView.getTitle());
                            model.setUrl(webView.getUrl());
                            addToBookmark(model);
                            Toast.makeText(getActivity(), R.string.ADDED, Toast.LENGTH_LONG).show();
                        }
                        break;


                }
                return true;
            }
        });
        popup.show();
    }

    /**
     * Switches the WebView between desktop and default presentation and reloads so the change
     * shows at once. Desktop mode swaps the first parenthesized part of the user agent for a Linux
     * desktop token: "A/5 (P; Q) B" becomes "A/5 (X11; Linux x86_64) B". If the string has no "(",
     * the substring call throws, the exception is caught, and the agent is left unchanged.
     */
    public void setDesktopMode(WebView webView, boolean enabled) {
        String newUserAgent = webView.getSettings().getUserAgentString();
        if (enabled) {
            try {
                String ua = webView.getSettings().getUserAgentString();
                newUserAgent = ua.replace(ua.substring(ua.indexOf("("), ua.indexOf(")") + 1), "(X11; Linux x86_64)");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Passing null to setUserAgentString restores the WebView's default agent.
            newUserAgent = null;
        }

        // Wide viewport and overview mode follow the flag, so desktop pages are laid out wide and
        // zoomed out to fit.
        webView.getSettings().setUserAgentString(newUserAgent);
        webView.getSettings().setUseWideViewPort(enabled);
        webView.getSettings().setLoadWithOverviewMode(enabled);
        webView.reload();
    }

    private void addTab(String title) {
        tabLayout.addTab(tabLayout.newTab().setText(title));
    }

    // Loads the input directly if it looks like a URL, otherwise searches it with the chosen engine.
    private void handleWebUrl(String url) {
        // Reapplies the stored desktop-site choice before each load through this method, so the
        // setting carries over to new screens and restarts.
        SharedPreferences sp = getActivity().getSharedPreferences("settingsXml", Context.MODE_PRIVATE);

        if (sp.getString("desktopSite", "").equals("true")) {
            String ua = webView.getSettings().getUserAgentString();
            webView.getSettings().setUserAgentString(ua.replace(ua.substring(ua.indexOf("("), ua.indexOf(")") + 1), "(X11; Linux x86_64)"));
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
        } else {
            webView.getSettings().setUserAgentString(null);
            webView.getSettings().setUseWideViewPort(false);
            webView.getSettings().setLoadWithOverviewMode(false);
        }

        // Text starting with "http" is loaded as typed, and other text that URLUtil accepts as a
        // URL is loaded too; anything else becomes a search. Example: "cat videos" fails both
        // tests and becomes the engine prefix plus "cat%20videos" from Uri.encode.
        if (url.startsWith("http")) {
            webView.loadUrl(url);
        } else if (URLUtil.isValidUrl(url)) {
            webView.loadUrl(url);
        } else {
            // The searchEngine preference picks the prefix; an empty or unmatched value falls to
            // the last branch.
            String searchEngine = sp.getString("searchEngine", "");
            String searchUrl;
            if (searchEngine.equals("Google")) {
                searchUrl = "https://www.google.com/search?q=";
            } else if (searchEngine.equals("Ask")) {
                searchUrl = "https://www.ask.com/web?q=";
            } else if (searchEngine.equals("Bing")) {
                searchUrl = "https://www.bing.com/search?q=";
            } else if (searchEngine.equals("Yahoo")) {
                searchUrl = "https://www.yahoo.com/search?p=";
            } else if (searchEngine.equals("StartPage")) {
                searchUrl = "https://www.startpage.com/do/search?query=";
            } else if (searchEngine.equals(getString(R.string.STARTPAGE_MOBILE))) {
                searchUrl = "https://www.startpage.com/do/m/mobilesearch?query=";
            } else if (searchEngine.equals(getString(R.string.DUCKDUCKGO_PRIVACY))) {
                searchUrl = "https://duckduckgo.com/?q=";
            } else if (searchEngine.equals(getString(R.string.DUCKDUCKGO_PRIVACY_LITE))) {
                searchUrl = "https://duckduckgo.com/lite/?q=";
            } else if (searchEngine.equals(getString(R.string.BAIDU_CHINESE))) {
                searchUrl = "https://www.baidu.com/s?wd=";
            } else {
                searchUrl = "https://yandex.ru/touchsearch?text=";
            }
            // The encoded query goes at the end of the prefix, and each prefix already ends with
            // its query parameter and "=".
            webView.loadUrl(searchUrl + Uri.encode(url));
        }
    }

    /**
     * Loads the stored tabs on a background thread and shows them in the drawer on the UI thread.
     * An empty table creates a home tab through addTabToDrawer, which calls getTabs again after
     * the insert, so the drawer ends up with that one tab.
     */
    public void getTabs() {
        @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, List<TabModel>> getTabsTask = new AsyncTask<Void, Void, List<TabModel>>() {
            @Override
            protected List<TabModel> doInBackground(Void... voids) {
                // Returns null when the fragment is detached, and onPostExecute then does nothing.
                if (getActivity() == null) {
                    return null;
                }
                return DatabaseClient
                        .getInstance(getActivity().getApplicationContext())
                        .getAppDatabase()
                        .tabDao()
                        .getAllByLastAdded();
            }

            @Override
            protected void onPostExecute(List<TabModel> tabs) {
                super.onPostExecute(tabs);
                if (tabs == null) {
                    return;
                }

                if (tabs.size() <= 0) {
                    TabModel tabModel = new TabModel();
                    tabModel.setTitle(getString(R.string.HOME_SCREEN));
                    tabModel.setUrl("");
                    addTabToDrawer(tabModel);
                } else {
                    // The adapter, count and addedTabs are replaced only while the fragment is
                    // attached and the drawer list is still bound; otherwise the loaded tabs are
                    // dropped.
                    if (getActivity() != null) {
                        DrawerTabsAdapter drawerTabsAdapter = new DrawerTabsAdapter(tabs, BrowseFragment.this, getActivity());
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                        if (recyclerViewTabs != null) {
                            recyclerViewTabs.setLayoutManager(linearLayoutManager);
                            recyclerViewTabs.setAdapter(drawerTabsAdapter);
                            textViewTabCount.setText(String.valueOf(tabs.size()));
                            addedTabs = tabs;
                        }
                    }
                }
            }
        };
        getTabsTask.execute();
    }

    /**
     * Inserts the tab on a background thread, then on the UI thread updates selectedTab and
     * reloads the drawer through getTabs.
     */
    public void addTabToDrawer(TabModel tabModel) {
        @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, Void> addTabTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                if (getActivity() == null) {
                    return null;
                }
                DatabaseClient
                        .getInstance(getActivity().getApplicationContext())
                        .getAppDatabase()
                        .tabDao()
                        .insert(tabModel);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // The new tab is listed first and becomes the selected one.
                selectedTab = 0;
                getTabs();
            }
        };
        addTabTask.execute();
    }

    /**
     * Deletes the tab on a background thread and starts getTabs from within doInBackground, after
     * the delete, so the reload sees the row removed.
     */
    public void deleteTabFromDrawer(TabModel tabModel) {
        @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, Void> deleteTabTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                if (getActivity() == null) {
                    return null;
                }
                DatabaseClient
                        .getInstance(getActivity().getApplicationContext())
                        .getAppDatabase()
                        .tabDao()
                        .delete(tabModel);
                getTabs();
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
            }
        };
        deleteTabTask.execute();
    }

    /**
     * Writes the tab object's changed title and URL back to the database, then reloads the drawer
     * so the new title shows.
     */
    public void renameTabFromDrawer(TabModel tabModel) {
        @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, Void> renameTabTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                if (getActivity() == null) {
                    return null;
                }
                DatabaseClient
                        .getInstance(getActivity().getApplicationContext())
                        .getAppDatabase()
                        .tabDao()
                        .update(tabModel);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                getTabs();
            }
        };
        renameTabTask.execute();
    }

    /**
     * The player page URL is not itself a file. The button is set passive, then
     * sendVimeoJsonRequest turns it active again and fills the list from the response. A
     * NullPointerException from setting up the request is caught so the page keeps loading.
     */
    public void handleVimeoUrl(WebView view, String url) {
        downloadLink = url;

        if (button != null){
            button.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.download_icon_passive));
        }
        isDownloadButtonActive = false;
        try {
            sendVimeoJsonRequest(downloadLink);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * A v.redd.it video file becomes a candidate like the page's other video resources; labels
     * are compared without their query.
     */
    public void handleRedditUrl(WebView view, String url) {
        // Only .mp4 requests from this host become candidates. They skip the extension,
        // excluded-marker and blacklist tests that onLoadResource applies to other URLs.
        if (!url.contains(".mp4")) {
            return;
        }
        downloadLink = url;
        if (button != null) {
            button.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.download_icon));
        }
        isDownloadButtonActive = true;
        DownloadLinkListModel model = new DownloadLinkListModel();
        // Checked only when it is the first candidate in the list.
        model.setChecked(downloadLinkListModel.size() == 0);
        model.setUrl(url);
        model.setQuality(url.substring(url.lastIndexOf('/') + 1));
        // split keeps the whole label when it has no "?", so clip.mp4?a=1 and clip.mp4 both
        // compare as clip.mp4, and the second is not added.
        for (int i = 0; i < downloadLinkListModel.size(); i++) {
            if (downloadLinkListModel.get(i).getQuality().split("\\?")[0].equals(model.getQuality().split("\\?")[0])) {
                return;
            }
        }
        downloadLinkListModel.add(model);
    }

    /**
     * Clears the candidates and marks the button active before the request, then fills the list
     * when the JSON arrives. A new Volley queue is created on each call. Volley delivers the
     * response on the main thread, so the list and button are updated there.
     */
    public void sendVimeoJsonRequest(String url) {
        RequestQueue queue = Volley.newRequestQueue(getActivity());

        downloadLinkListModel.clear();
        if (button != null) {
            button.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.download_icon));
        }
        isDownloadButtonActive = true;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The expected shape is request.files.progressive, an array of objects
                            // that each have url and quality. A missing key throws JSONException,
                            // which is caught below, and entries added before it stay in the list.
                            JSONObject json = jsonObject.getJSONObject("request").getJSONObject("files");
                            JSONArray jsonArray = json.getJSONArray("progressive");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject objectInArray = jsonArray.getJSONObject(i);
                                String elementUrl = objectInArray.getString("url");
                                String quality = objectInArray.getString("quality");
                                DownloadLinkListModel model = new DownloadLinkListModel();
                                // The first entry added to the emptied list is checked and the
                                // rest are not, matching how onLoadResource marks candidates.
                                if (downloadLinkListModel.size() == 0) {
                                    model.setChecked(true);
                                } else {
                                    model.setChecked(false);
                                }
                                model.setUrl(elementUrl);
                                model.setQuality(quality);
                                downloadLinkListModel.add(model);
                            }

                            if (button != null) {
                                button.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.download_icon));
                            }
                            isDownloadButtonActive = true;

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("", "");

            }
        });
        queue.add(stringRequest);
    }

}
