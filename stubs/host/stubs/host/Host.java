/*
 * Stands in for the device that hosts the app under Robolectric: it starts the API server stand-in
 * and points the app at it, opens the activities the app starts, runs the services it asks for
 * and turns the main looper while background work finishes.
 */
package stubs.host;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.view.ViewGroup;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Activities.SplashActivity;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Models.UserPrefModels.FinishedModel;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Databases.DatabaseClient.DatabaseClient;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Daos.FinishedDao;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Base.BaseApplication;
import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.Consumer;
import java.util.List;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.ApiServer;

import static org.robolectric.Shadows.shadowOf;

public final class Host {
    public static ApiServer server;
    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    private Host() {
    }

    /**
     * A fresh API server on a free local port, which the app's BASE_URL then points at. The device
     * gets an ANDROID_ID, and Retrofit is told it runs on Android, so it calls back on the main
     * thread.
     */
    public static ApiServer startServer() throws IOException {
        if (server != null) {
            server.stop();
        }
        server = ApiServer.start(0);
        controllers.clear();
        BaseApplication.BASE_URL = server.baseUrl();
        System.setProperty("java.vm.name", "Dalvik");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        return server;
    }

    /** Launches SplashActivity as the launcher does and follows it to MainActivity. */
    public static MainActivity start() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        controllers.put(splash.get(), splash);
        return (MainActivity) follow(splash.get());
    }

    /** Opens the activity that {@code from} started last. */
    public static Activity follow(Activity from) {
        Intent intent = waitFor(() -> shadowOf(from).getNextStartedActivity());
        return launch(intent);
    }

    /**
     * Opens the activity of {@code type} that {@code from} started, skipping activities it started
     * before (such as the permission screen).
     */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = waitFor(() -> {
            Intent next = shadowOf(from).getNextStartedActivity();
            return next == null || next.getComponent().getClassName().equals(type.getName()) ? next : null;
        });
        return type.cast(launch(intent));
    }

    public static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.put(controller.get(), controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Pauses and stops an activity, as the system does when another activity covers it. */
    public static void cover(Activity activity) {
        controllers.get(activity).pause().stop();
    }

    /** Restarts and resumes a covered activity, as the system does when the one on top finishes. */
    public static void uncover(Activity activity) {
        controllers.get(activity).restart().resume();
        idle();
    }

    /** Taps a view and lets the main looper run, so click debouncing (ButterKnife) is released. */
    public static void click(View view) {
        if (!view.performClick()) {
            throw new AssertionError("view has no click listener");
        }
        idle();
    }

    /** Turns the main looper and runs started services until {@code value} gives a result. */
    public static <T> T waitFor(Supplier<T> value) {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            T result = value.get();
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            idle();
        }
        throw new AssertionError("timed out waiting");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        runServices();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Robolectric only records startService: run each recorded service as the system would. */
    public static void runServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs work on the finished rows off the main thread, as Room requires; returns the rows newest first. */
    public static List<FinishedModel> finishedRows(Consumer<FinishedDao> work) {
        List<List<FinishedModel>> out = new ArrayList<>();
        Thread thread = new Thread(() -> {
            FinishedDao dao = DatabaseClient.getInstance(RuntimeEnvironment.getApplication()).getAppDatabase().finishedDao();
            if (work != null) {
                work.accept(dao);
            }
            out.add(dao.getAllByLastAdded());
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return out.get(0);
    }

    /** The first view of a type under root; for a TextView, the first whose text starts with prefix. */
    public static <T extends View> T find(View root, Class<T> type, String prefix) {
        if (type.isInstance(root) && (!(root instanceof TextView) || ((TextView) root).getText().toString().startsWith(prefix))) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, prefix);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    public static File screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
