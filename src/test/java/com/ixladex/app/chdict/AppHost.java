package com.ixladex.app.chdict;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixladex.app.chdict.db.DbOpenHelper;
import com.ixladex.app.chdict.preference.UserPreferences;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the tests under Robolectric, the app's host, and starts the app the way the system does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {

    /** The app's singletons outlive a test's application, so each test starts without them. */
    @After
    public void forgetSingletons() throws Exception {
        // Depends on the exact field names "instance" and "mInstance"; renaming either breaks
        // every test's teardown.
        Field helper = DbOpenHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        // Closed before it is dropped, so the database is not left open into the next test.
        if (helper.get(null) != null) {
            ((DbOpenHelper) helper.get(null)).close();
        }
        for (Field field : new Field[] {helper, UserPreferences.class.getDeclaredField("mInstance")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
        // Lets MainActivity set up ImageLoader again for the next test, since it only does so when
        // not yet set up.
        ImageLoader.getInstance().destroy();
        // Cleared so the property does not carry over into the next test.
        System.clearProperty("bmob.dir");
    }

    /** Runs the main looper until done holds, failing after 15 seconds. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs posted main-thread work, such as AsyncTask results, before checking.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Background threads run in real time, so the loop sleeps to let them move on.
            Thread.sleep(10);
        }
    }

    /** Runs the main looper for the time given, so that work under way can arrive. */
    static void idleFor(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Launches the app and taps the tab. */
    static MainActivity startOnTab(int tab) {
        // setup drives create, start, resume and visible, as a real launch does.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapTab(main, tab);
        return main;
    }

    static void tapTab(MainActivity main, int tab) {
        ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(tab).performClick();
        // Advances the looper clock by a second so the page switch and the tab marking settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The view of the tab's page. */
    static View page(MainActivity main, int tab) {
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>". A page
        // not yet created has no fragment, and this call throws.
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab).getView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** True when some of the view is inside the window, so not on a page scrolled away. */
    static boolean onScreen(View view) {
        // isShown is also true for pager pages lying outside the window; the visible rect rules
        // those out.
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    /** Opens the screen that the activity asked to start last. */
    static <T extends Activity> T openStarted(Activity from, Class<T> screen) {
        // Takes the intent off Robolectric's record of started activities. Something must have
        // been started, or intent is null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue(intent.getComponent().getClassName().equals(screen.getName()));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
