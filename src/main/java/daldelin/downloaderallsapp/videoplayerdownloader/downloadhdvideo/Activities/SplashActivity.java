/*
 * Starts the app by preparing a Retrofit API client, filling in missing default user settings,
 * fetching remote settings from the server and then opening MainActivity. onCreate registers this
 * activity with BaseApplication and builds apiInterface, then calls setUserPrefSettings and then
 * getSettings, which needs apiInterface to be set. When the reply succeeds, the ad settings,
 * bookmarks and blacklisted domains are written to separate SharedPreferences files. A failed,
 * empty or unsuccessful reply skips those writes. Each branch of the callback ends in
 * goToMainActivity, which finishes this activity.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Activities;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Base.BaseApplication;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Helpers.UtilHelpers;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Interfaces.ApiInterface;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.MainActivity;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.RequestModels.SettingsRequestModel;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.ResponseModels.SettingsResponseModel;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.R;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SplashActivity extends AppCompatActivity {

    /**
     * Set in onCreate. getSettings dereferences it, so getSettings must not run before then.
     */
    ApiInterface apiInterface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // GenericInterceptor's X-DEVICE-RESOLUTION header reads the display through this activity.
        BaseApplication.getInstance().setAppCompatActivity(this);
        // Lenient Gson lets the converter accept loosely formed JSON instead of failing the call.
        // The HTTP client comes from UtilHelpers.
        Retrofit retrofit = new Retrofit.Builder()
                .client(UtilHelpers.getInstance().getClient())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .setLenient()
                        .create()))
                .baseUrl(BaseApplication.BASE_URL)
                .build();
        apiInterface = retrofit.create(ApiInterface.class);

        // Defaults are written before the network call, so later screens find values even when the
        // request fails.
        setUserPrefSettings();
        getSettings();
    }

    /**
     * Returns the first app-specific external files directory when external storage is mounted,
     * and otherwise the internal files directory. Both come from the application context.
     */
    public static String getRootDirPath(Context context) {

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File file = ContextCompat.getExternalFilesDirs(context.getApplicationContext(), null)[0];
            return file.getAbsolutePath();
        } else {
            return context.getApplicationContext().getFilesDir().getAbsolutePath();
        }
    }

    public void setUserPrefSettings() {
        // An empty string, the default returned for a missing key, marks a setting as unset.
        SharedPreferences sharedPref = getSharedPreferences("settingsXml", Context.MODE_PRIVATE);

        String savePath = sharedPref.getString("savePath", "");
        String homepage = sharedPref.getString("homePage", "");
        String searchEngine = sharedPref.getString("searchEngine", "");

        // Each key is checked and written on its own, so a value already chosen is kept. For
        // example, a saved search engine stays while an empty homePage gets the DEFAULT string.
        if (savePath.equals("")) {
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("savePath", "/storage/emulated/0/FastVideoDownloader/");
            editor.apply();
        }

        if (homepage.equals("")) {
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("homePage", getString(R.string.DEFAULT));
            editor.apply();
        }

        if (searchEngine.equals("")) {
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString("searchEngine", "Google");
            editor.apply();
        }
    }

    /**
     * enqueue returns at once. The callback runs later on the main thread, where it may start
     * activities.
     */
    public void getSettings() {

        final SettingsRequestModel settingsRequestModel = new SettingsRequestModel();
        settingsRequestModel.setAction("list");

        apiInterface.postSettings(settingsRequestModel)
                .enqueue(new Callback<SettingsResponseModel>() {
                    @Override
                    public void onResponse(Call<SettingsResponseModel> call, Response<SettingsResponseModel> response) {
                        // A null body (for example a non-2xx reply) opens the main screen, as a
                        // failure does.
                        if (response.body() == null) {
                            goToMainActivity();
                            return;
                        }

                        // success is compared as the text "true", so any other value takes the
                        // error branch.
                        if (response.body().getSuccess().equals("true")) {
                            //getting settings
                            Gson gson = new Gson();
                            // The ad values are stored exactly as strings from the reply, with no
                            // parsing here.
                            String adType = response.body().getData().getAds_setting().getAds_type();
                            String isAdActive = response.body().getData().getAds_setting().getAds_is_active();
                            String adTimer = response.body().getData().getAds_setting().getAds_timer_sec();

                            SharedPreferences.Editor editorAdXml = getSharedPreferences("adXml", Context.MODE_PRIVATE).edit();
                            editorAdXml.putString("adType", adType);
                            editorAdXml.putString("isAdActive", isAdActive);
                            editorAdXml.putString("adTimer", adTimer);
                            editorAdXml.apply();

                            SharedPreferences.Editor editorBookmark = getSharedPreferences("bookmarkXml", Context.MODE_PRIVATE).edit();
                            // Bookmarks and the blacklist are stored as JSON text so readers can
                            // rebuild them with Gson.
                            editorBookmark.putString("bookmarks", gson.toJson(response.body().getData().getBookmarks()));
                            editorBookmark.apply();

                            SharedPreferences.Editor editorBlackList = getSharedPreferences("blackListXml", Context.MODE_PRIVATE).edit();
                            editorBlackList.putString("blackList", gson.toJson(response.body().getData().getBlacklist_domains()));
                            editorBlackList.apply();

                            goToMainActivity();

                        } else {
                            // After a general error message, the app still continues to the main
                            // screen.
                            Toast.makeText(SplashActivity.this, R.string.ALERT_GENERAL_ERROR, Toast.LENGTH_LONG).show();
                            finish();
                            goToMainActivity();
                        }
                    }

                    @Override
                    public void onFailure(Call<SettingsResponseModel> call, Throwable t) {
                        Log.i("", "");
                        // A network or conversion failure also goes on to the main screen and
                        // keeps whatever values were stored earlier.
                        goToMainActivity();
                    }
                });

    }

    public void goToMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing removes the splash screen from the back stack, so pressing back in
        // MainActivity does not return here.
        finish();
    }
}
