/*
 * The host's part: this class stands in for the Android device that runs the app. It starts the
 * replacement server and points the app's server setting at it, launches the manifest's launcher
 * activity, taps the screen as a user would, starts each activity the app asks for as Android
 * would, and saves what the screen shows as PNGs under target/screens/. The app's own classes do
 * the rest. Run it with the start command: mvn -B -Pstart test
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import androidx.viewpager.widget.ViewPager;
import com.zalrivo.signin.AppTest;
import com.zalrivo.signin.R;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppHost {
    private static final File SCREENS = new File("target/screens");

    private ActivityController<? extends Activity> current;
    private int saved;

    @Test
    public void start() throws Exception {
        // The replacement server, as the tests start it; AppTest.server() also sets signin.server.url.
        System.out.println("Replacement server at " + AppTest.server().url());
        SCREENS.mkdirs();
        for (File old : SCREENS.listFiles((dir, name) -> name.endsWith(".png"))) {
            old.delete();
        }

        // The launcher: the activity the app's manifest offers for ACTION_MAIN / CATEGORY_LAUNCHER.
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        System.out.println("Launching " + launcher.activityInfo.name);
        current = Robolectric.buildActivity(activityClass(launcher.activityInfo), launch).setup();
        settle();

        // The user agreement: the user reads it and taps "同意".
        save("splash-consent");
        Button agree = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        if (!"同意".contentEquals(agree.getText())) {
            throw new AssertionError("the consent dialog's button says " + agree.getText());
        }
        tap(agree);

        // The guide on a first start: the user swipes to the last page and taps it.
        ViewPager pages = current.get().findViewById(R.id.guide_viewPager);
        if (pages != null) {
            save("guide-1");
            while (pages.getCurrentItem() < pages.getAdapter().getCount() - 1) {
                int page = pages.getCurrentItem();
                swipeLeft(pages);
                if (pages.getCurrentItem() == page) {
                    throw new AssertionError("the guide stayed on page " + (page + 1) + " after a swipe");
                }
                save("guide-" + (pages.getCurrentItem() + 1));
            }
            tap(pages);
        }

        // Home: the user taps each tab of the bottom bar (the bar's last child, its row of tabs).
        ViewGroup bar = current.get().findViewById(R.id.navigation_bar);
        ViewGroup tabs = (ViewGroup) bar.getChildAt(bar.getChildCount() - 1);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tap(tabs.getChildAt(i));
            save("home-tab" + (i + 1));
            Dialog dialog = topDialog();
            if (dialog != null) {
                // What a user does with a dialog the app puts over a tab: close it with its "X".
                tap(dialog.findViewById(R.id.btn_my_cancel));
                save("home-tab" + (i + 1) + "-closed");
            }
        }
        System.out.println(saved + " screens saved in " + SCREENS.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(ActivityInfo info) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(info.name);
    }

    /** Lets time pass as on a device: queued work, frames and animations run, answers arrive. */
    private static void settle() {
        AppTest.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The last dialog still showing, if any. */
    private static Dialog topDialog() {
        Dialog top = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                top = dialog;
            }
        }
        return top;
    }

    /** A finger down and up on the middle of view, sent to the window that holds it. */
    private void tap(View view) throws Exception {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(view, down, down, MotionEvent.ACTION_DOWN, x, y);
        touch(view, down, down + 60, MotionEvent.ACTION_UP, x, y);
        settle();
        followStartedActivities();
    }

    /** A finger drawn from the right edge to the left edge of view, across its middle. */
    private void swipeLeft(View view) throws Exception {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float y = at[1] + view.getHeight() / 2f;
        float from = at[0] + view.getWidth() * 0.9f;
        float to = at[0] + view.getWidth() * 0.1f;
        long down = SystemClock.uptimeMillis();
        touch(view, down, down, MotionEvent.ACTION_DOWN, from, y);
        for (int step = 1; step <= 10; step++) {
            touch(view, down, down + step * 20, MotionEvent.ACTION_MOVE, from + (to - from) * step / 10, y);
        }
        touch(view, down, down + 220, MotionEvent.ACTION_UP, to, y);
        settle();
        followStartedActivities();
    }

    private static void touch(View view, long down, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        view.getRootView().dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * As Android does when an activity starts another: the new one is created and resumed, the
     * old one stops, and is destroyed if it finished.
     */
    private void followStartedActivities() throws Exception {
        Intent next;
        while ((next = shadowOf(current.get()).getNextStartedActivity()) != null) {
            ResolveInfo target = current.get().getPackageManager().resolveActivity(next, 0);
            if (target == null) {
                System.out.println("The app asked for " + next + "; no activity here handles it");
                continue;
            }
            ActivityController<? extends Activity> from = current;
            from.pause();
            current = Robolectric.buildActivity(activityClass(target.activityInfo), next).setup();
            from.stop();
            if (from.get().isFinishing()) {
                from.destroy();
            }
            System.out.println(from.get().getClass().getSimpleName() + " started "
                    + current.get().getClass().getSimpleName());
            settle();
        }
    }

    /** Draws the activity's window, then each dialog window over it, into the next PNG. */
    private void save(String name) throws Exception {
        View decor = current.get().getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        decor.draw(canvas);
        StringBuilder what = new StringBuilder(current.get().getClass().getSimpleName());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) {
                continue;
            }
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb(Math.round(params.dimAmount * 255), 0, 0, 0));
            }
            // Placed on the screen by its gravity, as the window manager places a floating window.
            View top = window.getDecorView();
            Rect frame = new Rect();
            Gravity.apply(params.gravity, top.getWidth(), top.getHeight(),
                    new Rect(0, 0, screen.getWidth(), screen.getHeight()), params.x, params.y, frame);
            canvas.save();
            canvas.translate(frame.left, frame.top);
            top.draw(canvas);
            canvas.restore();
            what.append(" + dialog ").append(dialog.getClass().getSimpleName());
        }
        File file = new File(SCREENS, String.format("%02d-%s.png", ++saved, name));
        try (OutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  " + file.getPath() + "  " + what);
    }
}
