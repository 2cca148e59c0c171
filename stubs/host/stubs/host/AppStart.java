/*
 * The app's start under its host (Robolectric): `mvn test -Dtest=AppStart` starts the API server
 * stand-in, launches SplashActivity, follows it to MainActivity and writes the screen to
 * target/screens/start.png.
 */
package stubs.host;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        System.out.println("API server stand-in at " + Host.startServer().baseUrl());
        Activity main = Host.start();
        for (int i = 0; i < 20; i++) {
            Host.idle();
        }
        File png = Host.screenshot(main, "start");
        System.out.println("Screen written to " + png.getAbsolutePath());
    }
}
