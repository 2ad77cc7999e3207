/*
 * Drives SecondActivity and the login, account, serial and password screens under Robolectric.
 * Each test seeds the shared "config" preferences, then reaches a screen the way the app does: it
 * launches Welcome from the manifest's launcher intent, clicks a view, and starts the intent the
 * clicked screen recorded. Results are read back from BaseActivity.config and from view text.
 * Delayed work is run by advancing the paused main looper. Preferences persist within a test, so
 * tests reseed and reopen a screen when they need it to show a changed state.
 */
package com.norbeno.weishu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** SecondActivity (opened from Welcome's user button) and the screens that it and Welcome open: connection, login, account, serial, password. */
public class AccountTest extends AppTest {

    /**
     * The cast means the id must name a TextView or a subclass such as Button or EditText,
     * otherwise a ClassCastException is thrown.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Replaces the text directly with no key events, so a screen only sees it when it reads the
     * field, as its click handlers do.
     */
    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * Moves the main looper's clock forward by 500 ms, which runs every message that is due by
     * then. The connect tests need this because the success text only appears after that delay.
     */
    static void after500ms() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void connectShowsProgressThenConnects() throws Exception {
        // A logged-in user who is not connected is the only state in which the connect button is
        // expected to start loading.
        user(false);
        Activity second = open(R.id.userbtn);
        assertEquals("tester", text(second, R.id.toploginbtn));
        assertEquals("等待连接！", text(second, R.id.jiazaitxt));
        // Right after the click the bar is visible and cfg_connect is still empty. The connection
        // finishes only in the delayed work.
        click(second, R.id.connectmebtn);
        // mProgressBar01 is read as a static field of SecondActivity, not through the activity
        // instance.
        assertEquals(View.VISIBLE, SecondActivity.mProgressBar01.getVisibility());
        assertEquals("正在加载...", text(second, R.id.jiazaitxt));
        assertEquals("", config("cfg_connect"));
        after500ms();
        assertEquals("恭喜 连接成功！", text(second, R.id.jiazaitxt));
        assertEquals(View.GONE, SecondActivity.mProgressBar01.getVisibility());
        assertEquals("connect", config("cfg_connect"));
    }

    @Test
    public void connectRefusesWhenConnectedOrLoggedOut() throws Exception {
        user(true);
        Activity second = open(R.id.userbtn);
        assertEquals("已经连接！", text(second, R.id.jiazaitxt));
        click(second, R.id.connectmebtn);
        assertEquals("已经连接！", ShadowToast.getTextOfLatestToast());

        // Only the username is blanked while cfg_connect stays "connect". The status still asks
        // for login, so the login check is reported first.
        seed("cfg_username", "");
        second = open(R.id.userbtn);
        assertEquals("请登录", text(second, R.id.jiazaitxt));
        click(second, R.id.connectmebtn);
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, SecondActivity.mProgressBar01.getVisibility());
    }

    @Test
    public void secondTopButtonOpensLoginOrAccountAndBackReturnsToWelcome() throws Exception {
        // With nothing seeded, the top button leads to the login screen. After user(false) it
        // leads to the account screen instead.
        Activity second = open(R.id.userbtn);
        click(second, R.id.toploginbtn);
        assertTrue(next(second) instanceof ThreeActivity);
        user(false);
        second = open(R.id.userbtn);
        click(second, R.id.toploginbtn);
        assertTrue(next(second) instanceof ThreeofinfoActivity);

        // The back image finishes SecondActivity and starts Welcome. The back key is only checked
        // for starting Welcome.
        click(second, R.id.secondimgback);
        assertTrue(second.isFinishing());
        assertTrue(next(second) instanceof WelcomeActivity);
        second = open(R.id.userbtn);
        back(second);
        assertTrue(next(second) instanceof WelcomeActivity);
    }

    /**
     * The login screen reports an error by writing it into the name field and clearing the
     * password field, so each retry has to retype the name.
     */
    @Test
    public void loginRefusesWrongPasswordAndUsedName() throws Exception {
        Activity second = open(R.id.userbtn);
        click(second, R.id.toploginbtn);
        Activity login = next(second);
        type(login, R.id.loginname, "tester");
        type(login, R.id.loginmima, "123");
        click(login, R.id.loginok);
        assertEquals("密码错误", text(login, R.id.loginname));
        assertEquals("", text(login, R.id.loginmima));

        // With cfg_lastname equal to the typed name, even a password other than the refused "123"
        // is turned away as already used. Nothing is stored and the screen stays open.
        seed("cfg_lastname", "tester");
        type(login, R.id.loginname, "tester");
        type(login, R.id.loginmima, "12345");
        click(login, R.id.loginok);
        assertEquals("已被使用过", text(login, R.id.loginname));
        assertEquals("", text(login, R.id.loginmima));
        assertEquals("", config("cfg_username"));
        assertFalse(login.isFinishing());
    }

    /**
     * Cancel and the back image each finish the login screen. The back key is expected to start
     * SecondActivity instead.
     */
    @Test
    public void loginCancelAndBackImageCloseAndBackKeyOpensSecond() throws Exception {
        for (int id : new int[] {R.id.toplogincancel, R.id.threeimgback}) {
            Activity second = open(R.id.userbtn);
            click(second, R.id.toploginbtn);
            Activity login = next(second);
            click(login, id);
            assertTrue(login.isFinishing());
        }
        Activity second = open(R.id.userbtn);
        click(second, R.id.toploginbtn);
        Activity login = next(second);
        back(login);
        assertTrue(next(login) instanceof SecondActivity);
    }

    @Test
    public void accountShowsStateAndLogoutClearsEverything() throws Exception {
        user(true);
        // The switch keys from all three screens are set to "1". This lets the logout be checked
        // for resetting each one to "0" rather than to empty.
        seed("cfg_xuliehao", SERIAL, "cfg_welbtn_01", "1", "cfg_donbtn_05", "1", "cfg_zdybtn_07", "1");
        Activity second = open(R.id.userbtn);
        click(second, R.id.toploginbtn);
        Activity account = next(second);
        assertEquals("tester", text(account, R.id.logininfo));
        assertEquals("已连接 ", text(account, R.id.loginconect));
        // On the account screen, the cancel button is the logout. It finishes the screen and
        // clears the user, connection and serial.
        click(account, R.id.toplogincancel);
        assertTrue(account.isFinishing());
        for (String key : new String[] {"cfg_username", "cfg_connect", "cfg_xuliehao"}) {
            assertEquals("", config(key));
        }
        for (String key : new String[] {"cfg_welbtn_01", "cfg_donbtn_05", "cfg_zdybtn_07"}) {
            assertEquals("0", config(key));
        }
        // The SecondActivity opened earlier is expected to show the logged-out labels without
        // being recreated.
        assertEquals("登录", text(second, R.id.toploginbtn));
        assertEquals("请登录", text(second, R.id.jiazaitxt));

        // After user(false), both OK and the back image close the account screen without logging
        // out. Both presses go through the same SecondActivity.
        user(false);
        for (int id : new int[] {R.id.loginok, R.id.threeimgback}) {
            click(second, R.id.toploginbtn);
            account = next(second);
            assertEquals("未连接", text(account, R.id.loginconect));
            click(account, id);
            assertTrue(account.isFinishing());
            assertEquals("tester", config("cfg_username"));
        }
    }

    @Test
    public void serialScreenStoresOnlyTheAcceptedSerial() throws Exception {
        user(true);
        Activity welcome = launch();
        click(welcome, R.id.topqdbtn);
        Activity serial = next(welcome);
        // The valid serial is seeded only after the screen is open. This shows that a wrong entry
        // clears cfg_xuliehao rather than leaving the old value in place.
        seed("cfg_xuliehao", SERIAL);
        // This entry differs from SERIAL only in its last digit. It is refused, and the error text
        // replaces the entry while the screen stays open.
        type(serial, R.id.edtxulh, "F478RKD219");
        click(serial, R.id.btnxulh);
        assertEquals("", config("cfg_xuliehao"));
        assertEquals("序列号错误!", text(serial, R.id.edtxulh));
        assertFalse(serial.isFinishing());
        type(serial, R.id.edtxulh, SERIAL);
        click(serial, R.id.btnxulh);
        assertEquals(SERIAL, config("cfg_xuliehao"));
        assertTrue(serial.isFinishing());

        // cfg_xuliehao is blanked before each open because, with a serial stored, the top button
        // shows the menu instead of the serial screen, as ScreensTest expects.
        for (int id : new int[] {R.id.toplogincancel, R.id.threeimgback}) {
            seed("cfg_xuliehao", "");
            click(welcome, R.id.topqdbtn);
            serial = next(welcome);
            click(serial, id);
            assertTrue(serial.isFinishing());
        }
    }

    @Test
    public void passwordScreenConnectsOnAdmin() throws Exception {
        user(false);
        Activity second = open(R.id.userbtn);
        // No Welcome view leads to the password screen, so it is started from an explicit intent.
        // The test first checks that the intent resolves to a declared activity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InmimaActivity.class);
        assertNotNull(intent.resolveActivityInfo(second.getPackageManager(), 0));
        Activity password = start(intent);
        // The check is case-sensitive: "Admin" is refused, and the error is written into the
        // password field.
        type(password, R.id.loginmima, "Admin");
        click(password, R.id.loginok);
        assertEquals("密码错误", text(password, R.id.loginmima));
        assertFalse(password.isFinishing());

        type(password, R.id.loginmima, "admin");
        click(password, R.id.loginok);
        // Accepting "admin" finishes the screen and starts the connect sequence on the
        // SecondActivity opened earlier. That sequence completes once the looper advances.
        assertTrue(password.isFinishing());
        assertEquals("正在加载...", text(second, R.id.jiazaitxt));
        after500ms();
        assertEquals("恭喜 连接成功！", text(second, R.id.jiazaitxt));
        assertEquals("connect", config("cfg_connect"));
    }
}
