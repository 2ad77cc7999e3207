/*
 * Screen with five on/off image switches, a top button and back navigation, all gated by shared
 * preferences. A switch click toggles only while cfg_connect is "connect": it flips the matching g
 * field and image, then saves "0" or "1" under cfg_donbtn_01 to 05, which onCreate reads back.
 * When not connected, the switches, the top button and background touches show a login prompt if
 * cfg_username is empty and a connect prompt if not. The top button, once logged in and connected,
 * either shows the popup menu from BaseActivity or sends the user to InxuliehaoActivity to enter a
 * serial. The back key and the back image both return to WelcomeActivity.
 */
package com.norbeno.weishu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

public class DounActivity extends BaseActivity {

    public static Button dntoploginbtn;
    public static String logininfo_name = "";
    public static String logininfo_mima = "";
    //0表示关、1表示开
    public static int g1 = 0;
    /**
     * g1 to g5 are static, so they outlive this activity within the process, but onCreate resets
     * each from its stored key, keeping the preferences as the source of truth.
     */
    public static int g2 = 0;
    public static int g3 = 0;
    public static int g4 = 0;
    public static int g5 = 0;
    /**
     * Static flag for exit(): true during the two-second window after the first call.
     */
    private static Boolean isExit = false;
    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private ImageView img4;
    private ImageView img5;
    private ImageView secondimgback;
    /**
     * Toggles switch 1 on each tap while connected: with g1 at 0, a tap shows the open image and
     * sets g1 to 1; the next tap reverts to item2 and 0.
     */
    private View.OnClickListener img1_click = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            //已连接时进行操作
            if (read_config("cfg_connect").equals("connect")) {
                if (g1 == 0) {
                    img1.setImageResource(R.drawable.open);
                    g1 = 1;
                } else {
                    img1.setImageResource(R.drawable.item2);
                    g1 = 0;
                }
                // Stores "1" or "0". onCreate compares this value with "1" to restore the switch.
                write_config("cfg_donbtn_01", Integer.toString(g1));
            } else {
                // Not connected: an empty stored username means not logged in, so the login prompt
                // takes precedence over the connect prompt.
                if (read_config("cfg_username").equals("")) {
                    Toast.makeText(getApplicationContext(), "请登录", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "请连接", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
    /**
     * Same toggle as switch 1, for g2, img2 and key cfg_donbtn_02; the other three follow the same
     * pattern with their own numbers.
     */
    private View.OnClickListener img2_click = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            //已连接时进行操作
            if (read_config("cfg_connect").equals("connect")) {
                if (g2 == 0) {
                    img2.setImageResource(R.drawable.open);
                    g2 = 1;
                } else {
                    img2.setImageResource(R.drawable.item2);
                    g2 = 0;
                }
                write_config("cfg_donbtn_02", Integer.toString(g2));
            } else {
                if (read_config("cfg_username").equals("")) {
                    Toast.makeText(getApplicationContext(), "请登录", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "请连接", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
    private View.OnClickListener img3_click = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            //已连接时进行操作
            if (read_config("cfg_connect").equals("connect")) {
                if (g3 == 0) {
                    img3.setImageResource(R.drawable.open);
                    g3 = 1;
                } else {
                    img3.setImageResource(R.drawable.item2);
                    g3 = 0;
                }
                write_config("cfg_donbtn_03", Integer.toString(g3));
            } else {
                if (read_config("cfg_username").equals("")) {
                    Toast.makeText(getApplicationContext(), "请登录", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "请连接", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
    private View.OnClickListener img4_click = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            //已连接时进行操作
            if (read_config("cfg_connect").equals("connect")) {
                if (g4 == 0) {
                    img4.setImageResource(R.drawable.open);
                    g4 = 1;
                } else {
                    img4.setImageResource(R.drawable.item2);
                    g4 = 0;
                }
                write_config("cfg_donbtn_04", Integer.toString(g4));
            } else {
                if (read_config("cfg_username").equals("")) {
                    Toast.makeText(getApplicationContext(), "请登录", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "请连接", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
    private View.OnClickListener img5_click = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            //已连接时进行操作
            if (read_config("cfg_connect").equals("connect")) {
                if (g5 == 0) {
                    img5.setImageResource(R.drawable.open);
                    g5 = 1;
                } else {
                    img5.setImageResource(R.drawable.item2);
                    g5 = 0;
                }
                write_config("cfg_donbtn_05", Integer.toString(g5));
            } else {
                if (read_config("cfg_username").equals("")) {
                    Toast.makeText(getApplicationContext(), "请登录", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "请连接", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
    /**
     * Starts WelcomeActivity and finishes this one, so this screen is not left beneath it on the
     * stack.
     */
    private View.OnClickListener secondimgback_click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent sb = new Intent();
            sb.setClass(DounActivity.this, WelcomeActivity.class);
            startActivity(sb);
            DounActivity.this.finish();
        }
    };

    /**
     * Checks run in the order login, connection, serial; only when all three pass does the popup
     * menu appear.
     */
    private View.OnClickListener toploginbtn_click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (read_config("cfg_username").equals("")) {
                Toast.makeText(getApplicationContext(), "请登录", Toast.LENGTH_SHORT).show();
            } else if (read_config("cfg_connect").equals("connect")) {
                // This is the same fixed serial that InxuliehaoActivity stores on a correct entry,
                // so a stored mismatch or an empty value routes to that screen.
                if (read_config("cfg_xuliehao").equals("F478RKD218")) {
                    // Assigned to the static menuWindow so that BaseActivity.itemsOnClick can
                    // dismiss it when a menu button is tapped; it is shown at the bottom centre of
                    // the root view R.id.main.
                    menuWindow = new SelectPicPopupWindow(DounActivity.this, itemsOnClick);
                    //显示窗口
                    menuWindow.showAtLocation((View) DounActivity.this.findViewById(R.id.main),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
                } else {
                    Intent sb = new Intent();
                    // This screen is not finished, so after a correct entry the serial screen
                    // closes back to here, and the user taps again to get the menu.
                    sb.setClass(DounActivity.this, InxuliehaoActivity.class);
                    startActivity(sb);
                }
            } else {
                Toast.makeText(getApplicationContext(), "请连接", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Double-press exit: the first call sets isExit, shows a press-again toast and schedules a
     * Timer to clear the flag after 2000 ms; a second call inside that window finishes the
     * activity and ends the process.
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
        // Must come before setContentView, since window features can't be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.doun);

        dntoploginbtn = findViewById(R.id.dntoploginbtn);
        dntoploginbtn.setOnClickListener(toploginbtn_click);

        secondimgback = findViewById(R.id.secondimgback);
        secondimgback.setOnClickListener(secondimgback_click);

        img1 = findViewById(R.id.img1);
        img1.setOnClickListener(img1_click);
        img2 = findViewById(R.id.img2);
        img2.setOnClickListener(img2_click);
        img3 = findViewById(R.id.img3);
        img3.setOnClickListener(img3_click);
        img4 = findViewById(R.id.img4);
        img4.setOnClickListener(img4_click);
        img5 = findViewById(R.id.img5);
        img5.setOnClickListener(img5_click);


        //设置按钮开关
        if (read_config("cfg_donbtn_01").equals("1")) {
            g1 = 1;
            img1.setImageResource(R.drawable.open);
        } else {
            g1 = 0;
            img1.setImageResource(R.drawable.item2);
        }
        if (read_config("cfg_donbtn_02").equals("1")) {
            g2 = 1;
            img2.setImageResource(R.drawable.open);
        } else {
            g2 = 0;
            img2.setImageResource(R.drawable.item2);
        }
        if (read_config("cfg_donbtn_03").equals("1")) {
            g3 = 1;
            img3.setImageResource(R.drawable.open);
        } else {
            g3 = 0;
            img3.setImageResource(R.drawable.item2);
        }
        if (read_config("cfg_donbtn_04").equals("1")) {
            g4 = 1;
            img4.setImageResource(R.drawable.open);
        } else {
            g4 = 0;
            img4.setImageResource(R.drawable.item2);
        }
        if (read_config("cfg_donbtn_05").equals("1")) {
            g5 = 1;
            img5.setImageResource(R.drawable.open);
        } else {
            g5 = 0;
            img5.setImageResource(R.drawable.item2);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key leaves for WelcomeActivity and finishes this screen, the same as the
            // back image does.
            Intent sb = new Intent();
            sb.setClass(DounActivity.this, WelcomeActivity.class);
            startActivity(sb);
            DounActivity.this.finish();

        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        WindowManager windowManager = (WindowManager) getBaseContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // Full display height in pixels; with a 1920-pixel display, a release above y 1800
        // qualifies for the prompt, while the bottom 120 pixels stay silent.
        float eh = windowManager.getDefaultDisplay().getHeight();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                // 底部120像素以上的区域在未连接时给出提示
                if (y < eh - 120 && !read_config("cfg_connect").equals("connect")) {
                    if (read_config("cfg_username").equals("")) {
                        Toast.makeText(getApplicationContext(), "请登录", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "请连接", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }

        // Returns true for every action, marking each touch that reaches the activity as handled.
        return true;
    }
}
