/*
 * Lets the user view and change the browser settings and opens the tutorial and ticket screens.
 * onCreate binds the views, opens the "settingsXml" preferences into sharedPref and copies the
 * three stored strings into their labels. A single click handler then sends each tapped row to its
 * action. Both edit dialogs write through sharedPref and set the matching label themselves, so the
 * screen and the stored value stay in step without a reload. Clearing history writes to a separate
 * "historyListXml" file, and clearing the cache goes through a throwaway WebView.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Activities;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.R;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Settings screen. Download location, homepage and search engine are kept in the "settingsXml"
 * preferences under savePath, homePage and searchEngine, the keys SplashActivity fills with
 * defaults and MainActivity and BrowseFragment read.
 */
public class SettingsActivity extends AppCompatActivity {

    @BindView(R.id.imageViewSettingsBack)
    ImageView imageViewBack;
    @BindView(R.id.relativeLayoutSettingsClearBrowserHistory)
    RelativeLayout relativeLayoutClearBrowserHistory;
    @BindView(R.id.relativeLayoutSettingsClearCache)
    RelativeLayout relativeLayoutClearCache;
    @BindView(R.id.relativeLayoutDownloadLocation)
    RelativeLayout relativeLayoutDownloadLocation;
    @BindView(R.id.relativeLayoutSettingsFeedback)
    RelativeLayout relativeLayoutFeedback;
    @BindView(R.id.relativeLayoutSettingsHomepage)
    RelativeLayout relativeLayoutHomepage;
    @BindView(R.id.relativeLayoutSettingsHowToDownload)
    RelativeLayout relativeLayoutHowToDownload;
    @BindView(R.id.relativeLayoutSettingsSearchEngine)
    RelativeLayout relativeLayoutSearchEngine;
    @BindView(R.id.textViewDownloadLocationPath)
    TextView textViewDownloadPath;
    @BindView(R.id.textViewSettingsHomepage)
    TextView textViewHomepage;
    @BindView(R.id.textViewSettingsSearchEngine)
    TextView textViewSearchEngine;
    @BindView(R.id.toolbarSettings)
    Toolbar toolbar;

    /**
     * Set in onCreate and read by both dialogs, so they work only after onCreate has run. Each
     * write uses apply(), which updates the in-memory values at once and writes to disk in the
     * background.
     */
    SharedPreferences sharedPref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Must follow setContentView, since ButterKnife looks up the @BindView ids in the inflated
        // layout. Before this call every bound field is null.
        ButterKnife.bind(this);

        sharedPref = getSharedPreferences("settingsXml", Context.MODE_PRIVATE);
        // A key that was never written shows as an empty label rather than failing.
        textViewDownloadPath.setText(sharedPref.getString("savePath", ""));
        textViewHomepage.setText(sharedPref.getString("homePage", ""));
        textViewSearchEngine.setText(sharedPref.getString("searchEngine", ""));
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapped so Calligraphy's font settings apply to views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Each of the eight ids listed here has its own case in the switch below. An id added here
     * without a case would be ignored.
     */
    @OnClick({R.id.imageViewSettingsBack, R.id.relativeLayoutSettingsClearBrowserHistory, R.id.relativeLayoutSettingsClearCache, R.id.relativeLayoutDownloadLocation, R.id.relativeLayoutSettingsFeedback, R.id.relativeLayoutSettingsHomepage, R.id.relativeLayoutSettingsHowToDownload, R.id.relativeLayoutSettingsSearchEngine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageViewSettingsBack:
                finish();
                break;
            case R.id.relativeLayoutSettingsClearBrowserHistory:
                clearBrowserHistory();
                break;
            case R.id.relativeLayoutSettingsClearCache:
                // The cache is shared by every WebView of the app, so any instance can clear it.
                new WebView(this).clearCache(true);
                Toast.makeText(this, R.string.SETTINGS_CACHE_CLEARED, Toast.LENGTH_SHORT).show();
                break;
            case R.id.relativeLayoutDownloadLocation:
                // Download location and homepage share the free-text dialog. The key passed
                // decides which preference is written, and the TextView passed decides which label
                // shows the new value.
                showEditDialog(getString(R.string.DOWNLOAD_LOCATION), "savePath", textViewDownloadPath);
                break;
            case R.id.relativeLayoutSettingsHomepage:
                showEditDialog(getString(R.string.SETTINGS_HOMEPAGE), "homePage", textViewHomepage);
                break;
            case R.id.relativeLayoutSettingsSearchEngine:
                showSearchEngineDialog();
                break;
            case R.id.relativeLayoutSettingsHowToDownload:
                startActivity(new Intent(this, TutorialActivity.class));
                break;
            case R.id.relativeLayoutSettingsFeedback:
                startActivity(new Intent(this, TicketListActivity.class));
                break;
        }
    }

    /**
     * Stores an empty JSON array, as BrowseFragment's delete-all does, so the browser's history
     * list shows empty when it reloads on resume.
     */
    public void clearBrowserHistory() {
        // This is a different preferences file from settingsXml, so sharedPref cannot be used
        // here.
        SharedPreferences.Editor editor = getSharedPreferences("historyListXml", Context.MODE_PRIVATE).edit();
        // Gson turns the empty list into the JSON text "[]".
        editor.putString("historyList", new Gson().toJson(new ArrayList<>()));
        editor.apply();
        Toast.makeText(this, R.string.SETTINGS_HISTORY_CLEARED, Toast.LENGTH_SHORT).show();
    }

    /**
     * Edits one "settingsXml" string in a one-line EditText. OK stores the text as typed and shows
     * it in textView; Cancel keeps the old value.
     */
    public void showEditDialog(String title, final String key, final TextView textView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        final EditText editText = new EditText(this);
        editText.setSingleLine(true);
        // Pre-filled with the stored value and selected when focused, so typing replaces the old
        // value whole.
        editText.setText(sharedPref.getString(key, ""));
        editText.setSelectAllOnFocus(true);
        builder.setView(editText);
        builder.setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Nothing is trimmed or checked, so an empty or space-padded string is stored
                // exactly as typed.
                String value = editText.getText().toString();
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putString(key, value);
                editor.apply();
                textView.setText(value);
            }
        });
        builder.setNegativeButton(getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Offers the engines BrowseFragment.handleWebUrl knows, by the exact names it compares. The
     * current one is checked, and a tap stores the choice and closes the dialog.
     */
    public void showSearchEngineDialog() {
        // The order here sets the indexes that checked and which refer to. Five names are fixed
        // text. The other four come from string resources, so for those the stored text is
        // whatever the resource holds when the user taps.
        final String[] engines = new String[]{"Google", "Ask", "Bing", "Yahoo", "StartPage",
                getString(R.string.STARTPAGE_MOBILE), getString(R.string.DUCKDUCKGO_PRIVACY),
                getString(R.string.DUCKDUCKGO_PRIVACY_LITE), getString(R.string.BAIDU_CHINESE), "Yandex"};
        String current = sharedPref.getString("searchEngine", "");
        // -1 tells setSingleChoiceItems to check no row. This happens when the stored name matches
        // none of the ten, for example an empty value.
        int checked = -1;
        for (int i = 0; i < engines.length; i++) {
            // The match is exact and case-sensitive, so a stored "google" would leave every row
            // unchecked.
            if (engines[i].equals(current)) {
                checked = i;
                break;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.SETTINGS_SEARCH_ENGINE));
        builder.setSingleChoiceItems(engines, checked, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences.Editor editor = sharedPref.edit();
                // which is the tapped row's index into engines, so the stored string is always one
                // of the ten names.
                editor.putString("searchEngine", engines[which]);
                editor.apply();
                textViewSearchEngine.setText(engines[which]);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getString(R.string.CANCEL), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
