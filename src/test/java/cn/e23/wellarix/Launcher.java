/*
 * Runs the app in Robolectric from a plain main. main hands its arguments over through a system
 * property, runs start under JUnitCore and exits with the result. start launches the local API
 * server, opens either the splash-then-main flow or a SwipeBackCommonActivity built from the
 * arguments, and waits in settle until the screen text stops changing. It then prints the visible
 * texts and any showing dialog, and finally draws both into a PNG, which needs the views already
 * laid out.
 */
package cn.e23.wellarix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cn.e23.wellarix.activity.MainActivity;
import cn.e23.wellarix.activity.SplashActivity;
import cn.e23.wellarix.activity.SwipeBackCommonActivity;
import cn.e23.wellarix.app.App;

/**
 * Starts the app under Robolectric against the API stand-in: SplashActivity, then the main screen it opens, and
 * prints what is on screen and writes target/screenshot.png. Arguments `TAG key=value...` open
 * SwipeBackCommonActivity with that TAG and string extras instead. Not a test: run its main.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

    public static void main(String[] args) {
        // The run happens in Robolectric's own class loader: the arguments go over as a system property.
        System.setProperty("launcher.args", String.join("\n", args));
        // JUnitCore runs the class under its RobolectricTestRunner, so start gets a Robolectric
        // environment; failures are printed as traces rather than thrown.
        Result result = new JUnitCore().run(Launcher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Robolectric leaves a non-daemon thread behind.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        int port = TestApi.start();
        System.out.println("API stand-in on http://127.0.0.1:" + port + "/");
        String argLine = System.getProperty("launcher.args", "");
        Activity shown;
        if (argLine.isEmpty()) {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Robolectric only records the intent the splash screen starts. waitFor runs the
            // looper until one is recorded, and that intent is then replayed into MainActivity by
            // hand.
            TestApi.waitFor(() -> Shadows.shadowOf(splash).peekNextStartedActivity() != null);
            Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
            shown = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            settle(shown);
            System.out.println("== Main screen tabs\n" + TestApi.texts(shown.findViewById(R.id.home_bottom_bar)));
            System.out.println("== Home tab (channels, then rows)\n" + TestApi.texts(shown.findViewById(R.id.home_container)));
        } else {
            // The first argument is the TAG as an integer, and the rest are key=value pairs; e.g.
            // "3" then "id=1001" gives TAG 3 and the string extra id=1001. A pair without '='
            // makes substring throw.
            String[] args = argLine.split("\n");
            Intent intent = new Intent(App.getInstance(), SwipeBackCommonActivity.class)
                    .putExtra("TAG", Integer.parseInt(args[0]));
            for (int i = 1; i < args.length; i++) {
                int eq = args[i].indexOf('=');
                intent.putExtra(args[i].substring(0, eq), args[i].substring(eq + 1));
            }
            shown = Robolectric.buildActivity(SwipeBackCommonActivity.class, intent).setup().get();
            settle(shown);
            System.out.println("== TAG " + args[0] + "\n" + TestApi.texts(shown));
        }
        // Only the most recent dialog is checked; an earlier dialog still showing is ignored.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== Dialog\n" + TestApi.texts(dialog.getWindow().getDecorView()));
        }
        screenshot(shown, dialog != null && dialog.isShowing() ? dialog : null);
    }

    /** Runs the main looper until the texts on screen stop changing (at most 15 s). */
    private static void settle(Activity activity) {
        long end = System.currentTimeMillis() + 15000;
        String last = "";
        int same = 0;
        // Ends after eight unchanged samples 250 ms apart (about 2 s of stable text) or at the 15
        // s wall-clock limit, whichever comes first; an empty first sample already counts as
        // unchanged.
        while (same < 8 && System.currentTimeMillis() < end) {
            TestApi.idle(250);
            String now = TestApi.texts(activity);
            same = now.equals(last) ? same + 1 : 0;
            last = now;
        }
    }

    private static void screenshot(Activity activity, Dialog dialog) {
        try {
            View root = activity.getWindow().getDecorView();
            // The decor view must already have a size, since a zero width or height makes
            // createBitmap throw, and the catch then prints the error instead.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            if (dialog != null) {
                View top = dialog.getWindow().getDecorView();
                // Dims the activity with black at alpha 0x66 and centres the dialog over it; e.g.
                // a 300-pixel-wide dialog on a 720-pixel-wide screen is drawn from x = 210.
                canvas.drawColor(Color.argb(0x66, 0, 0, 0));
                canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
                top.draw(canvas);
            }
            File file = new File("target/screenshot.png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file.getAbsolutePath());
        } catch (Throwable e) {
            System.out.println("No screenshot: " + e);
        }
    }
}
