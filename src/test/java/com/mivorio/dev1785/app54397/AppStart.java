/*
 * Runs the app by hand under Robolectric as a JUnit test, with system properties choosing the
 * device and an optional tap. start launches whichever activity the package manager reports as the
 * launcher, performs the tap, and then shows the activity that tap requested, if any. show builds
 * each activity and gives its background work time through RobolectricHost. It then prints the
 * visible views as an indented tree and saves a PNG numbered by screen.
 */
package com.mivorio.dev1785.app54397;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start in Robolectric, not a test: starts the manifest's launcher activity, lets its
 * loads finish, prints the texts on screen and writes target/screen-0.png. -Dtap=N taps the
 * dashboard item at position N, -Dtap=settings the Settings menu item, and the screen that opens
 * is shown the same way. -Dqualifiers sets the device (default: a phone).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        // Qualifiers are set before the application's resources are used. The default describes a
        // 360 by 640 dp portrait phone at xhdpi.
        RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers", "w360dp-h640dp-port-xhdpi"));
        Application app = RuntimeEnvironment.getApplication();
        // Resolved from the manifest's launcher entry, so the run follows whatever activity the
        // manifest declares.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = show(launch, 0);
        String tap = System.getProperty("tap", "");
        if (tap.equals("settings")) {
            // The dashboard answers this menu id by starting the settings activity, which is
            // picked up below.
            shadowOf(activity).clickMenuItem(MivorioDashboardActivity.MENU_SETTINGS);
        } else if (!tap.equals("")) {
            AdapterView<?> grid = (AdapterView<?>) activity.findViewById(R.id.gridview);
            // Any value other than settings or an integer throws NumberFormatException and ends
            // the run.
            int position = Integer.parseInt(tap);
            // The position is passed as both position and row id, as DashboardTest also does.
            grid.performItemClick(grid.getChildAt(position), position, position);
        }
        // Null when nothing was started, for example with no tap, so only screen 0 is written.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            show(next, 1);
        }
    }

    private static Activity show(Intent intent, int index) throws Exception {
        // The class comes from the intent's component. asSubclass throws ClassCastException at
        // once if it is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        // The condition never holds, so this always runs the full 4 seconds of services and
        // main-thread messages, which lets loads finish before the capture.
        RobolectricHost.runUntil(() -> false, 4000);
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + type.getSimpleName() + " (" + RuntimeEnvironment.getQualifiers() + ")");
        print(root, "");
        // Sized from the decor view after layout. A zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a target directory must exist there.
        try (OutputStream out = new FileOutputStream("target/screen-" + index + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return activity;
    }

    private static void print(View view, String indent) {
        // An invisible or gone view is skipped together with its whole subtree, so only what is on
        // screen gets printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // At most one line per view: non-empty text wins, then an image that has a drawable, then
        // an adapter view's item count. Other views print nothing but are still descended into.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            System.out.println(indent + "[image]");
        } else if (view instanceof AdapterView) {
            System.out.println(indent + "[" + ((AdapterView<?>) view).getCount() + " items]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level adds two spaces, so the indentation mirrors the view hierarchy.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
