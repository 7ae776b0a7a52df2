/*
 * Builds one intent from system properties, then follows a chain of activities under Robolectric:
 * each activity is created, the main looper is settled, and the intent it started becomes the next
 * one to run. The last activity built has its visible texts printed depth-first by printTexts and
 * its window drawn into a PNG. settle is what gives posted and background work time to land before
 * the next step is read.
 */
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test: does the launcher's part, like `am start`. Starts the MAIN/LAUNCHER
 * activity, or -Dactivity=CLASS with -Des=key=value,... and -Dei=key=value,... extras, follows the
 * activities it starts, prints the texts on the screen and saves it as target/SCREEN.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "");
        // With no activity property, the app's own launch intent is used; otherwise the property
        // names an activity class inside this app's package.
        Intent intent = name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        // Each comma-separated piece is split at its first "=" only, so -Des=a=1,b gives the extra
        // a="1", and "k=x=y" gives key k with value "x=y". Pieces without "=" are skipped,
        // including the empty string an unset property splits into.
        for (String pair : System.getProperty("es", "").split(",")) {
            if (pair.contains("=")) intent.putExtra(pair.split("=", 2)[0], pair.split("=", 2)[1]);
        }
        for (String pair : System.getProperty("ei", "").split(",")) {
            // Integer.parseInt throws on a non-integer value, which ends the run.
            if (pair.contains("=")) intent.putExtra(pair.split("=", 2)[0], Integer.parseInt(pair.split("=", 2)[1]));
        }
        Activity shown = null;
        // At most five activities are followed, so a chain that keeps starting activities still
        // ends. The loop also stops early once an activity starts nothing.
        for (int i = 0; intent != null && i < 5; i++) {
            // asSubclass throws ClassCastException when the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            shown = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            intent = shadowOf(shown).getNextStartedActivity();
        }
        System.out.println("== " + shown.getClass().getName());
        View root = shown.getWindow().getDecorView();
        printTexts(root);
        // The bitmap is sized to the decor view as laid out by setup(). NATIVE graphics mode lets
        // draw() put real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file is named after the activity's simple name, and the target directory must
        // already exist.
        File png = new File("target/" + shown.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved " + png.getAbsolutePath());
    }

    /**
     * Twenty rounds of running queued main-looper tasks, each followed by a 50 ms sleep, give
     * about one second for work from other threads to post back. The final idle runs whatever
     * arrived during the last sleep.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    private static void printTexts(View view) {
        // A hidden view is skipped together with its whole subtree. Only TextViews with non-empty
        // text are printed, in child order.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
