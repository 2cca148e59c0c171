/*
 * Application subclass that sets up the download libraries, ads and the default font once per
 * process in onCreate, and keeps itself in a static field for getInstance. It also holds one
 * activity reference, set by callers, which getDeviceResolution needs. It offers a network check
 * and a read of a stored preference as well.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Base;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.R;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.support.multidex.MultiDexApplication;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;

import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.google.android.gms.ads.MobileAds;
import com.liulishuo.filedownloader.FileDownloader;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class BaseApplication extends MultiDexApplication {
    /**
     * Assigned in onCreate, so getInstance returns null if called before the application has been
     * created.
     */
    private static BaseApplication mInstance;
    public static String BASE_URL = "http://api.example/";
    public static String GOOGLE_AD_ID = "YOUR_GOOGLE_AD_UNIT_ID";
    public static String GOOGLE_REWARDED_AD_ID = "YOUR_GOOGLE_REWARDED_AD_UNIT_ID";
    public static String FACEBOOK_AD_ID = "YOUR_FACEBOOK_PLACEMENT_ID";
    /**
     * Set through setAppCompatActivity; until then getDeviceResolution returns an empty string.
     */
    private AppCompatActivity appCompatActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        FileDownloader.setup(this);
         mInstance = this;
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        // Both timeouts are 50000 milliseconds, that is 50 seconds.
        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                .setReadTimeout(50_000)
                .setConnectTimeout(50_000)
                .setDatabaseEnabled(true)
                .build();
        PRDownloader.initialize(getApplicationContext(), config);
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/HelveticaNeue.ttc")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );
    }

    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any non-null active network info counts as connected; its connection state is not
        // checked.
        if (cm.getActiveNetworkInfo() != null) {
            return true;
        }
        return false;
    }

    public static synchronized BaseApplication getInstance() {
        return mInstance;
    }

    public String getDeviceResolution(){
        if (appCompatActivity == null){
            return "";
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        appCompatActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        // Width comes first, so a 1080 by 1920 pixel display gives "1080x1920".
        return width + "x" + height;
    }

    public void setAppCompatActivity(AppCompatActivity appCompatActivity) {
        this.appCompatActivity = appCompatActivity;
    }

    public String getIdfaPref() {
        // The result is an empty string when "googleId" was never stored.
        SharedPreferences pref = getSharedPreferences("adjustXml", Context.MODE_PRIVATE);
        return pref.getString("googleId", "");
    }
}
