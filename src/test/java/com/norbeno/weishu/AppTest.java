package com.norbeno.weishu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Seeds the "config" file and starts screens the way the app does: from intents. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static final String SERIAL = "F478RKD218";

    /** Stores key, value pairs in config. */
    static void seed(String... pairs) {
        SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
                .getSharedPreferences("config", Context.MODE_PRIVATE).edit();
        for (int i = 0; i < pairs.length; i += 2) {
            editor.putString(pairs[i], pairs[i + 1]);
        }
        editor.commit();
    }

    /** A logged-in user whose time runs until 2099; connected when asked. */
    static void user(boolean connected) {
        seed("cfg_username", "tester", "cfg_usetime", "209912312359", "cfg_connect", connected ? "connect" : "");
    }

    static String config(String key) {
        return BaseActivity.config.getString(key, "");
    }

    /** The app's start: the launcher activity that the manifest names. */
    static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the screen that a Welcome view leads to. */
    static <T extends Activity> T open(int id) throws Exception {
        Activity welcome = launch();
        click(welcome, id);
        return next(welcome);
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    static void back(Activity screen) {
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** Starts the screen that the given one asked for last. */
    static <T extends Activity> T next(Activity from) throws Exception {
        return start(shadowOf(from).getNextStartedActivity());
    }
}
