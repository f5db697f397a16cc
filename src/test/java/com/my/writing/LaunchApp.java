/*
 * Runs Launch through JUnitCore so Robolectric's runner builds the sandbox; ServerRule starts the
 * server before run and restores the base URL after it. run starts HomeActivity, lets the main
 * looper work for two seconds so posted work and responses land, then prints the visible view tree
 * and draws the decor view into a PNG.
 */
package com.my.writing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.my.xze.xzui.activity.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app outside "mvn test": the stand-in server, then HomeActivity (the launcher) under
 * Robolectric, whose sandbox is entered through its JUnit runner, so main() hands one runner class to
 * JUnitCore. Prints the view tree and writes target/screenshots/home.png.
 * Run: mvn -q test-compile exec:exec
 */
public class LaunchApp {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launch.class);
        // JUnit reports failures as results rather than throwing them, so their traces are printed
        // here.
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        // The exit status is 0 only when the run succeeded, so a script can check it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Launch {
        @Rule
        public ServerRule server = new ServerRule();

        @Test
        public void run() throws Exception {
            System.out.println("Stand-in server: " + AppConfig.baseUrl);
            // setup() drives the activity through create, start, resume and visible, so the layout
            // exists.
            HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // Idling lets queued posts and network callbacks run before the view tree is read.
            ServerRule.idle(2000);
            View root = activity.getWindow().getDecorView();
            dump(root, "");
            // Needs a laid-out decor view, because Bitmap.createBitmap rejects a width or height
            // of zero.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/screenshots/home.png");
            // Creates target/screenshots when it does not exist yet.
            png.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        }

        private static void dump(View v, String indent) {
            // Skipping a non-visible view also skips its whole subtree.
            if (v.getVisibility() != View.VISIBLE) return;
            String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
            System.out.println(indent + v.getClass().getSimpleName() + text + " " + v.getWidth() + "x" + v.getHeight());
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
