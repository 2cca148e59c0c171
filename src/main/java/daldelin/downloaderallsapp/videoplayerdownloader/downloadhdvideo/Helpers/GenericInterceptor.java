/*
 * Adds a fixed set of app and device headers to every request that passes through this OkHttp
 * interceptor, then sends the request on down the chain. Values come from BaseApplication, Build,
 * the default locale and the secure ANDROID_ID setting. They are read fresh on each call rather
 * than cached.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Helpers;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Base.BaseApplication;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class GenericInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {

        // Stays empty when the package lookup fails, so X-APP-VERSION is then sent with an empty
        // value.
        String version = "";

        // getting App version to show in header of API call
        try {

            // Flag 0 asks for the basic PackageInfo only, which already carries versionName.
            PackageInfo pInfo = BaseApplication.getInstance().getPackageManager().getPackageInfo(BaseApplication.getInstance().getPackageName(), 0);
            version = pInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Request customization: add request headers
        Request.Builder requestBuilder = chain.request()
                .newBuilder()
                .header("User-Agent", "video_android")
                .header("X-DEVICE-NAME", android.os.Build.MODEL)
                .header("X-DEVICE-IDFA-ID", BaseApplication.getInstance().getIdfaPref())
                .header("X-DEVICE-COUNTRY", BaseApplication.getInstance().getResources().getConfiguration().locale.getCountry())
                .header("X-APP-VERSION", version)
                .header("X-DEVICE-RESOLUTION", BaseApplication.getInstance().getDeviceResolution())
                .header("X-DEVICE-MODEL", android.os.Build.MODEL)
                .header("X-DEVICE-GROUP", Build.DEVICE)
                .header("X-DEVICE-VERSION", android.os.Build.VERSION.RELEASE)
                .header("X-PLATFORM", "Android")
                .header("X-DEVICE-LANGUAGE", Locale.getDefault().getLanguage())
                .header("X-DEVICE-UDID", Settings.Secure.getString(BaseApplication.getInstance().getContentResolver(),
                        Settings.Secure.ANDROID_ID));

        // header() replaces any value already set under the same name, so these values override
        // headers the caller put on the request.
        Request request = requestBuilder.build();

        // Send request, retrying once on timeout
        try
        {
            // Any IOException other than a socket timeout propagates at once, with no second
            // attempt.
            return chain.proceed(request);
        }
        catch (SocketTimeoutException exception)
        {
            // Sends the same built request again. A timeout here is not caught and reaches the
            // caller as the exception.
            return chain.proceed(request);
        }
    }
}
