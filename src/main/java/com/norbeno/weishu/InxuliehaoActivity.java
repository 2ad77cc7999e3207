/*
 * Serial entry screen, built on BaseActivity so that it shares the config preferences. OK compares
 * the typed text with a fixed serial. A match stores that serial under cfg_xuliehao, the key
 * DounActivity checks before showing its menu, and then finishes; a mismatch stores "" and writes
 * an error into the field. Cancel and the back image finish, and the back key opens SecondActivity
 * first.
 */
package com.norbeno.weishu;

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

public class InxuliehaoActivity extends BaseActivity {

    public static char ifyes = '0';
    public static char ifhave = '0';
    private static EditText inxulh;
    private static Boolean isExit = false;
    private ImageView threeimgback;
    private View.OnClickListener loginok_click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (inxulh.getText().toString().equals("F478RKD218")) {
                write_config("cfg_xuliehao", "F478RKD218");
                InxuliehaoActivity.this.finish();
            } else {
                // Storing "" on a wrong entry also erases a serial accepted earlier, so one bad
                // try sends DounActivity's top button back here.
                write_config("cfg_xuliehao", "");
                inxulh.setText("序列号错误!");
            }
        }
    };
    private View.OnClickListener toplogincancel_click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            InxuliehaoActivity.this.finish();
        }
    };

    /**
     * Same double-press exit as in DounActivity, with the same 2000 ms window but its own flag.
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
        // Requested before setContentView, as window features must be.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.inxuliehao);

        // 初始化界面与获取相应控件
        Button loginok = findViewById(R.id.btnxulh);
        loginok.setOnClickListener(loginok_click);

        inxulh = findViewById(R.id.edtxulh);

        Button toplogincancel = findViewById(R.id.toplogincancel);
        toplogincancel.setOnClickListener(toplogincancel_click);

        threeimgback = findViewById(R.id.threeimgback);
        threeimgback.setOnClickListener(toplogincancel_click);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to SecondActivity rather than back to the screen that opened this one.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent sb = new Intent();
            sb.setClass(InxuliehaoActivity.this, SecondActivity.class);
            startActivity(sb);
            InxuliehaoActivity.this.finish();
        }
        return false;
    }
}
