/*
 * Robolectric tests check what the main activity does with the stub server's settings response at
 * start: the values copied into preferences, the bookmark icon strip, default settings, the
 * request headers, error handling and the token endpoint. setUp starts the server and parses
 * ApiServer.DEFAULT_SETTINGS into data, so expectations come from that settings file rather than
 * from literals. Preferences are read through BaseApplication's instance by file name, such as
 * adXml or settingsXml.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Base.BaseApplication;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Fragments.BrowseFragment;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Helpers.UtilHelpers;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Interfaces.ApiInterface;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.RequestModels.SaveTokenRequestModel;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.ResponseModels.SaveTokenResponseModel;

import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import stubs.host.Host;
import stubs.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Kept to read the headers and tokens it recorded and to make it fail or stop it.
     */
    private ApiServer server;
    /**
     * The parsed settings JSON, read fresh for each test.
     */
    private JsonObject data;

    @Before
    public void setUp() throws IOException {
        server = Host.startServer();
        try (FileReader reader = new FileReader(ApiServer.DEFAULT_SETTINGS)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    @Test
    public void startStoresServerSettingsAndShowsBrowse() {
        MainActivity main = Host.start();

        JsonObject ads = data.getAsJsonObject("ads_setting");
        SharedPreferences adXml = prefs("adXml");
        // Ad values are stored as strings, so each is compared with getAsString of its JSON field.
        assertEquals(ads.get("ads_type").getAsString(), adXml.getString("adType", null));
        assertEquals(ads.get("ads_is_active").getAsString(), adXml.getString("isAdActive", null));
        assertEquals(ads.get("ads_timer_sec").getAsString(), adXml.getString("adTimer", null));
        // Bookmarks and blacklist are stored as JSON text; parsing it again compares structure,
        // not formatting.
        assertEquals(data.get("bookmarks"), JsonParser.parseString(prefs("bookmarkXml").getString("bookmarks", "")));
        assertEquals(data.get("blacklist_domains"), JsonParser.parseString(prefs("blackListXml").getString("blackList", "")));
        assertDefaults(main);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frameLayoutMain) instanceof BrowseFragment);

        Map<String, String> headers = server.lastHeaders();
        // The resolution header must be WIDTHxHEIGHT with no leading zero, such as 1080x1920; its
        // value serves as the failure message.
        assertTrue(headers.get("X-DEVICE-RESOLUTION"), headers.get("X-DEVICE-RESOLUTION").matches("[1-9][0-9]*x[1-9][0-9]*"));
        assertEquals("Android", headers.get("X-PLATFORM"));
        assertEquals("robolectric-device", headers.get("X-DEVICE-UDID"));
    }

    @Test
    public void iconStripShowsServerBookmarksAndTapOpensOne() {
        MainActivity main = Host.start();
        RecyclerView strip = main.findViewById(R.id.recyclerViewBrowserStaticPages);
        JsonArray bookmarks = data.getAsJsonArray("bookmarks");
        assertEquals(View.VISIBLE, strip.getVisibility());
        // One adapter item per bookmark.
        assertEquals(bookmarks.size(), strip.getAdapter().getItemCount());
        // Waits for more than one laid-out child because the tap below uses index 1; titles are
        // compared in order for the children present.
        Host.waitFor(() -> strip.getChildCount() > 1);
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView title = strip.getChildAt(i).findViewById(R.id.textViewWebBrowserIconTitle);
            assertEquals(bookmarks.get(i).getAsJsonObject().get("title").getAsString(), title.getText().toString());
        }

        // Tapping the second icon loads that bookmark's url and shows the web content.
        Host.click(strip.getChildAt(1).findViewById(R.id.relativeLayoutWebBrowserIcon));
        WebView webView = main.findViewById(R.id.webViewBrowser);
        assertEquals(bookmarks.get(1).getAsJsonObject().get("url").getAsString(), shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, main.findViewById(R.id.relativeLayoutBrowserWebviewContent).getVisibility());
    }

    @Test
    public void failingOrUnreachableServerStillOpensMain() throws IOException {
        // With settings failing, start shows the general error toast and writes no ad preference,
        // yet still stores the defaults.
        server.setSettingsFailing(true);
        MainActivity main = Host.start();
        assertEquals(main.getString(R.string.ALERT_GENERAL_ERROR), ShadowToast.getTextOfLatestToast());
        assertNull(prefs("adXml").getString("adType", null));
        assertDefaults(main);

        // With the server stopped, start must still give back an activity.
        server.stop();
        assertNotNull(Host.start());

        // A server on a free loopback port answers every path with status 500 and no body, where
        // -1 means no response length, and BASE_URL is pointed at it.
        HttpServer broken = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        broken.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        broken.start();
        BaseApplication.BASE_URL = "http://127.0.0.1:" + broken.getAddress().getPort() + "/";
        assertNotNull(Host.start());
        broken.stop(0);
    }

    @Test
    public void postTokenStoresTokenForDevice() throws IOException {
        Host.start();
        // The API is built from the app's client, a lenient Gson converter and the current
        // BASE_URL.
        ApiInterface api = new Retrofit.Builder()
                .client(UtilHelpers.getInstance().getClient())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                .baseUrl(BaseApplication.BASE_URL)
                .build()
                .create(ApiInterface.class);
        SaveTokenRequestModel request = new SaveTokenRequestModel();
        request.setToken("push-token-1");

        // execute runs synchronously, so the body is there straight away.
        Response<SaveTokenResponseModel> response = api.postToken(request).execute();

        // success is the string "true", and the token is filed under robolectric-device, the UDID
        // checked in the first test.
        assertEquals("true", response.body().getSuccess());
        assertEquals("push-token-1", server.tokenFor("robolectric-device"));
    }

    /**
     * The defaults are expected whether or not the server's settings loaded.
     */
    private void assertDefaults(Context context) {
        SharedPreferences settings = prefs("settingsXml");
        assertEquals("/storage/emulated/0/FastVideoDownloader/", settings.getString("savePath", null));
        assertEquals(context.getString(R.string.DEFAULT), settings.getString("homePage", null));
        assertEquals("Google", settings.getString("searchEngine", null));
    }

    /**
     * Static, reading through the application instance, so it needs no activity.
     */
    private static SharedPreferences prefs(String name) {
        return BaseApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
