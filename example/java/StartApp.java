/*
 * Runs the app as a launcher would and follows it screen by screen, for at most five screens.
 * After Server.startOnce, it resolves this package's launcher activity and builds it through
 * Robolectric's full setup. It then lets the main looper run for about a second and prints the
 * visible text. The loop stops as soon as a screen starts no further activity.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part, here played by Robolectric: starts the backend stand-in, launches the activity
 * the manifest names MAIN/LAUNCHER, and prints what each screen shows and which screen the app
 * opens next by itself.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Server.startOnce();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first matching activity; if the manifest declares none in this package, get(0)
        // throws and the run fails.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        // setClassName changes launch itself into an explicit intent and returns that same object.
        Intent next = launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        // The cap of five keeps the loop finite if screens keep opening one another.
        for (int screens = 0; next != null && screens < 5; screens++) {
            // The started intent only names a class, so it is loaded by name; asSubclass throws
            // ClassCastException if it does not extend Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            // Twenty rounds of idling the main looper with a 50 ms sleep give about one second for
            // work finishing on other threads to post back before the screen is read.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            System.out.println("== " + type.getSimpleName());
            print(activity.getWindow().getDecorView());
            // Robolectric's shadow returns the next intent this activity passed to startActivity
            // and removes it from its queue, or null if it started nothing.
            next = shadowOf(activity).getNextStartedActivity();
            System.out.println(next == null ? "(waits for the user)" : "-> opens " + next.getComponent().getShortClassName());
        }
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped together with its whole subtree; TextViews with
        // empty text print nothing, and children are walked depth first.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
