/*
 * Resolves the manifest's launcher activity through the package manager and then follows the app
 * from screen to screen. Each screen is built from the intent that started it. The main looper
 * then runs in 100 ms steps until that screen starts another activity. After that, its visible
 * texts and the latest toast are printed, and the loop goes on with the new intent.
 */
package com.app.hope;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Starts the app the way its host does: the manifest's launcher activity first, then each
 * activity the app asks for, and prints what every screen it reaches shows. The backend
 * stand-in must be running (README). Not part of the test run: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // The app expects mounted external storage, as AppTestBase also sets up.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first launcher match and throws if the manifest declares none.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0).get(0);
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        // Stops after 10 screens, or as soon as a screen starts nothing in its wait.
        for (int screen = 0; intent != null && screen < 10; screen++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            intent = null;
            for (int wait = 0; intent == null && wait < 50; wait++) {
                // Sleeping lets background threads such as network calls advance in real time.
                // idleFor then moves the looper clock on. 50 rounds give each screen about 5
                // seconds of each.
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // Takes the intent from the queue, so it is not found again on the next round.
                intent = shadowOf(activity).getNextStartedActivity();
            }
            System.out.println("== " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView());
            // This is the latest toast of the whole run, so it may come from an earlier screen.
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
    }

    private static void print(View view) {
        // A hidden view's subtree is skipped, whether the view is invisible or gone.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Texts that are empty are not printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
