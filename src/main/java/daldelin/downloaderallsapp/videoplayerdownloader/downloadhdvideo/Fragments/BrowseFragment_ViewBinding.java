/*
 * Wires the browser fragment to its layout. The constructor looks up each view by id in the given
 * root view, stores it in the matching field of the fragment, and attaches debounced click
 * listeners that forward to the fragment's handlers. Every clickable view is also kept in a
 * private field so that unbind can detach its listener later. unbind may run only once; it clears
 * every field the constructor set and drops the fragment reference.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Fragments;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * One instance serves one fragment and one inflated layout; after unbind it cannot be reused,
 * because target stays null and a second unbind throws.
 */
public class BrowseFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets this to null, and that null is how it marks
   * the bindings as cleared.
   */
  private BrowseFragment target;

  /**
   * These eight clickable views are kept only so unbind can remove their listeners; the fragment's
   * own fields are cleared separately.
   */
  private View buttonView;

  private View deleteAllBookmarkView;

  private View deleteAllHistoryView;

  private View drawerHomeButtonView;

  private View drawerPlusButtonView;

  private View reloadView;

  private View toolbarMenuView;

  private View tabCountView;

  /**
   * Must run on the main thread. An id missing from source, or a view of the wrong class, makes
   * the Utils lookup throw an exception whose message includes the quoted field description, so
   * the layout and these ids must stay in step.
   */
  @UiThread
  public BrowseFragment_ViewBinding(final BrowseFragment target, View source) {
    this.target = target;

    View view;
    // Views with no click handler only need their field set, so they are found and cast in one
    // call.
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    // Fetched as a plain View first, because the same object is both cast into the fragment field
    // and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.buttonBrowser, "field 'button' and method 'onDownloadButtonClicked'");
    target.button = Utils.castView(view, R.id.buttonBrowser, "field 'button'", Button.class);
    buttonView = view;
    // The listener drops its view argument here, because onDownloadButtonClicked takes none; rapid
    // repeat clicks are filtered out by the debouncing base class.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadButtonClicked();
      }
    });
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.toolbarBrowse, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayoutMain, "field 'drawerLayout'", DrawerLayout.class);
    target.editTextSearch = Utils.findRequiredViewAsType(source, R.id.editTextSearchBrowser, "field 'editTextSearch'", EditText.class);
    // Delete all bookmarks, delete all history, reload, toolbar menu and tab count all forward to
    // the one onViewClicked, passing the clicked view so the fragment can tell them apart by id.
    view = Utils.findRequiredView(source, R.id.imageViewDeleteAllBookmark, "field 'imageViewDeleteAllBookmark' and method 'onViewClicked'");
    target.imageViewDeleteAllBookmark = Utils.castView(view, R.id.imageViewDeleteAllBookmark, "field 'imageViewDeleteAllBookmark'", ImageView.class);
    deleteAllBookmarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageViewDeleteAllHistory, "field 'imageViewDeleteAllHistory' and method 'onViewClicked'");
    target.imageViewDeleteAllHistory = Utils.castView(view, R.id.imageViewDeleteAllHistory, "field 'imageViewDeleteAllHistory'", ImageView.class);
    deleteAllHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The home and plus drawer buttons share onViewDrawerClicked, which likewise receives the
    // clicked view to tell them apart.
    view = Utils.findRequiredView(source, R.id.imageViewDrawerHomeButton, "field 'imageViewDrawerHomeButton' and method 'onViewDrawerClicked'");
    target.imageViewDrawerHomeButton = Utils.castView(view, R.id.imageViewDrawerHomeButton, "field 'imageViewDrawerHomeButton'", ImageView.class);
    drawerHomeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewDrawerClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageViewDrawerPlusButton, "field 'imageViewDrawerPlusButton' and method 'onViewDrawerClicked'");
    target.imageViewDrawerPlusButton = Utils.castView(view, R.id.imageViewDrawerPlusButton, "field 'imageViewDrawerPlusButton'", ImageView.class);
    drawerPlusButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewDrawerClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageViewBrowserReload, "field 'imageViewReload' and method 'onViewClicked'");
    target.imageViewReload = Utils.castView(view, R.id.imageViewBrowserReload, "field 'imageViewReload'", ImageView.class);
    reloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageViewBrowserToolbarMenu, "field 'imageViewToolbarMenu' and method 'onViewClicked'");
    target.imageViewToolbarMenu = Utils.castView(view, R.id.imageViewBrowserToolbarMenu, "field 'imageViewToolbarMenu'", ImageView.class);
    toolbarMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarWebview, "field 'progressBar'", ProgressBar.class);
    target.recyclerViewBookmarkItems = Utils.findRequiredViewAsType(source, R.id.recyclerViewBrowserBookmarkItems, "field 'recyclerViewBookmarkItems'", RecyclerView.class);
    target.recyclerViewHistoryItems = Utils.findRequiredViewAsType(source, R.id.recyclerViewBrowserHistoryItems, "field 'recyclerViewHistoryItems'", RecyclerView.class);
    target.recyclerViewStaticPages = Utils.findRequiredViewAsType(source, R.id.recyclerViewBrowserStaticPages, "field 'recyclerViewStaticPages'", RecyclerView.class);
    target.recyclerViewTabs = Utils.findRequiredViewAsType(source, R.id.recyclerViewTabs, "field 'recyclerViewTabs'", RecyclerView.class);
    target.relativeLayoutBookmark = Utils.findRequiredViewAsType(source, R.id.relativeLayoutBrowserBookmark, "field 'relativeLayoutBookmark'", RelativeLayout.class);
    target.relativeLayoutHistory = Utils.findRequiredViewAsType(source, R.id.relativeLayoutBrowserHistory, "field 'relativeLayoutHistory'", RelativeLayout.class);
    target.relativeLayoutTabContent = Utils.findRequiredViewAsType(source, R.id.relativeLayoutBrowserTabContent, "field 'relativeLayoutTabContent'", RelativeLayout.class);
    target.relativeLayoutWebviewContent = Utils.findRequiredViewAsType(source, R.id.relativeLayoutBrowserWebviewContent, "field 'relativeLayoutWebviewContent'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabsBrowser, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.textViewBrowseTabCount, "field 'textViewTabCount' and method 'onViewClicked'");
    target.textViewTabCount = Utils.castView(view, R.id.textViewBrowseTabCount, "field 'textViewTabCount'", TextView.class);
    tabCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // If any earlier lookup throws, the fields bound before it stay set and this one and any
    // others after it stay unassigned.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webViewBrowser, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before clearing the field, so a second call hits the null check and
    // throws instead of running the clearing again.
    BrowseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, which lets its own code detect a torn-down
    // layout with a null check.
    target.appBarLayout = null;
    target.button = null;
    target.collapsingToolbar = null;
    target.drawerLayout = null;
    target.editTextSearch = null;
    target.imageViewDeleteAllBookmark = null;
    target.imageViewDeleteAllHistory = null;
    target.imageViewDrawerHomeButton = null;
    target.imageViewDrawerPlusButton = null;
    target.imageViewReload = null;
    target.imageViewToolbarMenu = null;
    target.progressBar = null;
    target.recyclerViewBookmarkItems = null;
    target.recyclerViewHistoryItems = null;
    target.recyclerViewStaticPages = null;
    target.recyclerViewTabs = null;
    target.relativeLayoutBookmark = null;
    target.relativeLayoutHistory = null;
    target.relativeLayoutTabContent = null;
    target.relativeLayoutWebviewContent = null;
    target.tabLayout = null;
    target.textViewTabCount = null;
    target.webView = null;

    // Listener removal matters because each anonymous listener captures the fragment; without it
    // the views would keep the fragment reachable.
    buttonView.setOnClickListener(null);
    buttonView = null;
    deleteAllBookmarkView.setOnClickListener(null);
    deleteAllBookmarkView = null;
    deleteAllHistoryView.setOnClickListener(null);
    deleteAllHistoryView = null;
    drawerHomeButtonView.setOnClickListener(null);
    drawerHomeButtonView = null;
    drawerPlusButtonView.setOnClickListener(null);
    drawerPlusButtonView = null;
    reloadView.setOnClickListener(null);
    reloadView = null;
    toolbarMenuView.setOnClickListener(null);
    toolbarMenuView = null;
    tabCountView.setOnClickListener(null);
    tabCountView = null;
  }
}
