/*
 * Covers the app's start. The test checks the label on Welcome's user button with and without a
 * seeded user. It also checks that a stored use time already in the past makes start-up clear the
 * username and the connection.
 */
package com.norbeno.weishu;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void launcherOpensWelcomeWithTheUserOrTheLoginLabel() throws Exception {
        WelcomeActivity welcome = (WelcomeActivity) launch();
        Button user = welcome.findViewById(R.id.userbtn);
        assertEquals("用户登录(未登录)", user.getText().toString());

        // user(true) seeds a use time far ahead, so only the label changes.
        user(true);
        user = launch().findViewById(R.id.userbtn);
        assertEquals("欢迎您！(tester)", user.getText().toString());
    }

    @Test
    public void expiredTimeClearsUserAndConnection() throws Exception {
        // This is the user(true) state except that cfg_usetime lies in the past. It uses the
        // 12-digit form that get_systime produces.
        seed("cfg_username", "tester", "cfg_usetime", "202001010000", "cfg_connect", "connect");
        launch();
        assertEquals("", config("cfg_username"));
        assertEquals("", config("cfg_connect"));
    }
}
