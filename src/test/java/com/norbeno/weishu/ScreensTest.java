/*
 * Exercises the Welcome, Doun and Zidingyi screens under Robolectric, starting each one from
 * recorded intents through the AppTest helpers. Switch images are checked by the resource id their
 * drawable came from, and stored state by the "config" keys. The top button is expected to step
 * through four outcomes as the seeded state grows: ask to log in, ask to connect, open the serial
 * screen, then show the shared static BaseActivity.menuWindow. The menu tests register or withhold
 * launchable activities in Robolectric's package manager to see which intents the buttons fire,
 * and they touch the popup content to check when it closes.
 */
package com.norbeno.weishu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** Welcome, Doun and Zidingyi: switches, navigation, the top-button gate and the popup menu. */
public class ScreensTest extends AppTest {

    /**
     * Robolectric's shadow records which resource id the drawable was created from, so a switch
     * state can be compared with R.drawable.open or R.drawable.item2.
     */
    static int image(Activity screen, int id) {
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** A finger lifted at the right edge, height y. */
    static MotionEvent up(float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and x is fixed at 310. Only y varies between
        // calls, so the tests probe vertical position alone.
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 310, y, 0);
    }

    @Test
    public void welcomeSwitchTogglesStoresAndComesBack() throws Exception {
        // One click turns a switch on (drawable open, value "1"). A second click turns it back off
        // (item2, value "0"), so an off switch stores "0" rather than the empty never-set value. A
        // fresh launch then shows both stored states.
        user(true);
        Activity welcome = launch();
        click(welcome, R.id.zuijiaimg);
        assertEquals(R.drawable.open, image(welcome, R.id.zuijiaimg));
        assertEquals("1", config("cfg_welbtn_01"));
        click(welcome, R.id.img6);
        click(welcome, R.id.img6);
        assertEquals(R.drawable.item2, image(welcome, R.id.img6));
        assertEquals("0", config("cfg_welbtn_06"));

        Activity again = launch();
        assertEquals(R.drawable.open, image(again, R.id.zuijiaimg));
        assertEquals(R.drawable.item2, image(again, R.id.img6));
    }

    @Test
    public void switchesWithoutConnectionAskAndStoreNothing() throws Exception {
        // With nothing seeded the switch asks for login. With a user but no connection it asks to
        // connect, and neither the image nor cfg_welbtn_03 changes.
        click(launch(), R.id.img3);
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        user(false);
        Activity welcome = launch();
        click(welcome, R.id.img3);
        assertEquals("请连接", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.item2, image(welcome, R.id.img3));
        assertEquals("", config("cfg_welbtn_03"));
    }

    @Test
    public void dounAndZidingyiSwitchesUseTheirOwnKeys() throws Exception {
        user(true);
        // Each screen's switch writes a key with its own prefix and number, for example Doun's
        // img5 writes cfg_donbtn_05.
        click(open(R.id.douniubtn), R.id.img5);
        assertEquals("1", config("cfg_donbtn_05"));
        assertEquals(R.drawable.open, image(open(R.id.douniubtn), R.id.img5));

        // Welcome's img7 opens Zidingyi, whose own view with the same id is then the switch behind
        // cfg_zdybtn_07.
        click(open(R.id.img7), R.id.img7);
        assertEquals("1", config("cfg_zdybtn_07"));
        assertEquals(R.drawable.open, image(open(R.id.img7), R.id.img7));
    }

    @Test
    public void welcomeViewsOpenTheirScreens() throws Exception {
        // Each row holds a Welcome view id, the expected target class, and whether Welcome should
        // be finishing. Views that lead to Zidingyi leave Welcome alive, while the others finish
        // it.
        Object[][] routes = {
            {R.id.douniubtn, DounActivity.class, true}, {R.id.douniuimg, DounActivity.class, true},
            {R.id.douniubtnno, DounActivity.class, true}, {R.id.userbtn, SecondActivity.class, true},
            {R.id.nousebtn, SecondActivity.class, true}, {R.id.userimagone, SecondActivity.class, true},
            {R.id.userimagtwo, SecondActivity.class, true}, {R.id.img7, ZidignyiActivity.class, false},
            {R.id.zidongfabaotxt, ZidignyiActivity.class, false}};
        for (Object[] route : routes) {
            Activity welcome = launch();
            click(welcome, (Integer) route[0]);
            // The class name is read from the recorded intent without starting it.
            assertEquals(((Class<?>) route[1]).getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
            assertEquals(route[2], welcome.isFinishing());
        }
    }

    @Test
    public void backImageAndKeyReturnToWelcome() throws Exception {
        for (int id : new int[] {R.id.douniubtn, R.id.img7}) {
            Activity screen = open(id);
            click(screen, R.id.secondimgback);
            assertTrue(screen.isFinishing());
            assertEquals(WelcomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

            // The back key finishes the screen, and the recorded intent is started to confirm that
            // it builds a WelcomeActivity.
            screen = open(id);
            back(screen);
            assertTrue(screen.isFinishing());
            assertTrue(next(screen) instanceof WelcomeActivity);
        }
    }

    @Test
    public void releaseAboveTheBottomStripAsksWhenNotConnected() throws Exception {
        for (int id : new int[] {R.id.douniubtn, R.id.img7}) {
            // Toasts are cleared at the start of each pass so that assertNull sees only this
            // pass's toasts. Otherwise the previous pass's prompt would still be the latest.
            ShadowToast.reset();
            // With nothing seeded, a release at y = 460 is expected to stay silent, while one at y
            // = 300 asks for login.
            open(id).dispatchTouchEvent(up(460));
            assertNull(ShadowToast.getLatestToast());
            open(id).dispatchTouchEvent(up(300));
            assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        }
        user(false);
        // On Welcome, a release at y = 300 asks a logged-in but unconnected user to connect, and
        // stays silent once they are connected.
        launch().dispatchTouchEvent(up(300));
        assertEquals("请连接", ShadowToast.getTextOfLatestToast());
        user(true);
        ShadowToast.reset();
        launch().dispatchTouchEvent(up(300));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void firstBackOnWelcomeAsksForASecond() throws Exception {
        Activity welcome = launch();
        back(welcome);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(welcome.isFinishing());
    }

    @Test
    public void topButtonsGateOnLoginConnectionAndSerial() throws Exception {
        // Each row is the Welcome view that opens a screen (0 for Welcome itself) paired with that
        // screen's top button. Doun's top button has its own id.
        int[][] screens = {{0, R.id.topqdbtn}, {R.id.douniubtn, R.id.dntoploginbtn}, {R.id.img7, R.id.topqdbtn}};
        for (int[] screen : screens) {
            // All three keys are blanked at the start of each row because the previous row left a
            // user, a connection and a serial seeded.
            seed("cfg_username", "", "cfg_connect", "", "cfg_xuliehao", "");
            top(screen);
            assertEquals("请登录", ShadowToast.getTextOfLatestToast());
            user(false);
            top(screen);
            assertEquals("请连接", ShadowToast.getTextOfLatestToast());
            user(true);
            // Logged in and connected but with no serial, the top button starts the serial screen.
            assertEquals(InxuliehaoActivity.class.getName(), shadowOf(top(screen)).getNextStartedActivity().getComponent().getClassName());
            seed("cfg_xuliehao", SERIAL);
            // With the serial stored, the shared menu shows and nothing is started. It is
            // dismissed so the next row begins with no popup showing.
            Activity shown = top(screen);
            assertTrue(BaseActivity.menuWindow.isShowing());
            assertNull(shadowOf(shown).getNextStartedActivity());
            BaseActivity.menuWindow.dismiss();
        }
    }

    /** Opens the screen (0: Welcome itself) and presses its top button. */
    static Activity top(int[] screen) throws Exception {
        Activity activity = screen[0] == 0 ? launch() : open(screen[0]);
        click(activity, screen[1]);
        return activity;
    }

    @Test
    public void menuStartsTheAppsAndCloses() throws Exception {
        user(true);
        seed("cfg_xuliehao", SERIAL);
        // One chat app's activity is registered with a MAIN and LAUNCHER filter so a launch intent
        // can be found for it. The other button is expected to name its component directly.
        ShadowPackageManager apps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName momo = new ComponentName("com.immomo.momo", "com.immomo.momo.Start");
        apps.addActivityIfNotPresent(momo);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        apps.addIntentFilterForActivity(momo, launcher);

        assertEquals(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"), menu(R.id.btnweixin).getComponent());
        assertEquals(momo, menu(R.id.btnmomo).getComponent());
        assertEquals("mqqwpa", menu(R.id.btnqq).getData().getScheme());
        // btnzhifubao is expected to close the menu and start nothing.
        assertNull(menu(R.id.btnzhifubao));

        top(new int[] {0, R.id.topqdbtn});
        // Runs the pending main-thread tasks so the popup has settled before touch events reach
        // its content.
        shadowOf(Looper.getMainLooper()).idle();
        // A release at y = 300 keeps the menu open, and one at y = 10 closes it. The closing
        // threshold therefore lies between those two heights.
        BaseActivity.menuWindow.getContentView().dispatchTouchEvent(up(300));
        assertTrue(BaseActivity.menuWindow.isShowing());
        BaseActivity.menuWindow.getContentView().dispatchTouchEvent(up(10));
        assertFalse(BaseActivity.menuWindow.isShowing());
    }

    @Test
    public void menuWithoutTheChatAppsStartsNothing() throws Exception {
        user(true);
        seed("cfg_xuliehao", SERIAL);
        // With activity checks on, Robolectric refuses a start whose intent resolves to no
        // installed activity. With neither app registered, both buttons are expected to start
        // nothing instead of failing the test.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(menu(R.id.btnweixin));
        assertNull(menu(R.id.btnqq));
    }

    /** Clicks a menu button on Welcome; returns what it started after checking the menu closed. */
    static Intent menu(int button) throws Exception {
        // Each call launches a fresh Welcome, so every button is pressed on a newly shown menu.
        Activity welcome = top(new int[] {0, R.id.topqdbtn});
        BaseActivity.menuWindow.getContentView().findViewById(button).performClick();
        assertFalse(BaseActivity.menuWindow.isShowing());
        return shadowOf(welcome).getNextStartedActivity();
    }
}
