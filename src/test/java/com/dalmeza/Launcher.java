/*
 * Runs the single Start test through JUnit from a plain main method, prints every failure trace
 * and a pass/fail count, and exits with 0 only when the run succeeded. Start sets up the launcher
 * activity and starts the service it requested, if there was one. It then lets the main looper run
 * for a second and prints the version text and the settings fragment's preference tree. Finally it
 * draws the window into a PNG file.
 */
package com.dalmeza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.dalmeza.service.OBDService;
import com.dalmeza.ui.SettingsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric, its host here: Robolectric creates DalmeZaApplication from
 * the manifest, the launcher activity (SettingsActivity) is set up, and the service it asked for
 * is started as the system would. Prints the settings screen and writes target/settings.png.
 * Run with: mvn -B -q test-compile exec:exec@start
 */
public final class Launcher {
    public static void main(String[] args) {
        // runClasses collects failures instead of throwing, so they are reported here by hand.
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // For example, one run with no failure prints "1 passed, 0 failed".
        System.out.println((result.getRunCount() - result.getFailureCount()) + " passed, " + result.getFailureCount() + " failed");
        // The exit code lets the calling build step see a failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Native graphics mode makes draw produce real pixels, and the qualifiers fix the screen at
     * 360 by 800 dp at xhdpi, so the screenshot size follows that window.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h800dp-xhdpi")
    public static class Start {
        @Test
        public void start() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            // Robolectric records a started service instead of running it; this reads that intent,
            // or null when the activity started none.
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                // create() followed by startCommand with flags 0 and start id 1 mirrors what the
                // system would do with the recorded intent.
                Robolectric.buildService(OBDService.class, service).create().startCommand(0, 1);
            }
            // Advances the paused main looper by one second, so posted and delayed work up to then
            // runs before the screen is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            System.out.println(app.getClass().getSimpleName() + " / " + activity.getClass().getSimpleName() + " "
                    + ((android.widget.TextView) activity.findViewById(R.id.txtVersion)).getText());
            // The fragment is found by its tag; a different fragment type under that tag would
            // make the cast throw.
            SettingsActivity.SettingsFragment fragment = (SettingsActivity.SettingsFragment) activity.getSupportFragmentManager().findFragmentByTag("settings_fragment");
            print(fragment.getPreferenceScreen(), "");
            View screen = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size; a zero width or height would make
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The relative "target" folder resolves against the working directory and must already
            // exist for the stream to open.
            File png = new File("target", "settings.png");
            try (OutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        }

        /**
         * Depth-first walk that prints each preference's title, adding two spaces of indent per
         * nesting level. A summary follows after a bar, with newlines shown as " / ", so "A\nB"
         * prints as "A / B".
         */
        private static void print(PreferenceGroup group, String indent) {
            for (int i = 0; i < group.getPreferenceCount(); i++) {
                Preference preference = group.getPreference(i);
                CharSequence summary = preference.getSummary();
                System.out.println(indent + preference.getTitle() + (summary != null ? "  |  " + summary.toString().replace("\n", " / ") : ""));
                if (preference instanceof PreferenceGroup) {
                    print((PreferenceGroup) preference, indent + "  ");
                }
            }
        }
    }
}
