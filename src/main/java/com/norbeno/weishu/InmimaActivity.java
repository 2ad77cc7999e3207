/*
 * Password screen, built on plain Activity rather than BaseActivity, that hands control back to
 * SecondActivity. A tap on OK compares the password field with a fixed literal. On a match it
 * shows SecondActivity's static progress bar, sets its loading text, calls
 * SecondActivity.loading() and finishes; otherwise it writes an error message into the field.
 * Cancel and the back image just finish, while the back key starts SecondActivity and then
 * finishes.
 */
package com.norbeno.weishu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

public class InmimaActivity extends Activity {

    public static char ifyes = '0';
    public static String inyesmima;
    public static String inyesname;
    public static char ifhave = '0';
    private static EditText loginname;
    private static EditText loginmima;
    private static Boolean isExit = false;
    private ImageView threeimgback;
    private View.OnClickListener loginok_click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (loginmima.getText().toString().equals("admin")) {

                // SecondActivity's static fields are dereferenced directly, so they must be
                // non-null when this button is tapped.
                SecondActivity.mProgressBar01.setVisibility(View.VISIBLE);
                SecondActivity.jiazaiText.setText("正在加载...");

                SecondActivity.loading();
                InmimaActivity.this.finish();
            } else {
                // The message replaces the typed text in the password field itself, so it has to
                // be cleared before another try.
                loginmima.setText("密码错误");
            }
        }
    };
    private View.OnClickListener toplogincancel_click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            InmimaActivity.this.finish();
        }
    };

    /**
     * Same double-press exit as in DounActivity, with its own static isExit flag.
     */
    void exit() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            Timer t = new Timer();
            t.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            finish();
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.inmima);

        // 初始化界面与获取相应控件
        Button loginok = findViewById(R.id.loginok);
        loginok.setOnClickListener(loginok_click);

        loginmima = findViewById(R.id.loginmima);

        Button toplogincancel = findViewById(R.id.toplogincancel);
        toplogincancel.setOnClickListener(toplogincancel_click);

        threeimgback = findViewById(R.id.threeimgback);
        // The back image shares the cancel listener, so both simply finish.
        threeimgback.setOnClickListener(toplogincancel_click);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike cancel, the back key starts a new SecondActivity before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent sb = new Intent();
            sb.setClass(InmimaActivity.this, SecondActivity.class);
            startActivity(sb);
            InmimaActivity.this.finish();
        }
        return false;
    }
}
