/*
 * Shared base for the app's screens. onCreate opens the private preferences file "config" into the
 * static field config. The read_config, write_config and delete_config helpers all go through that
 * one handle, so they work only after some BaseActivity's onCreate has run. It also supplies
 * itemsOnClick, the listener for the popup menu that a subclass shows through the static
 * menuWindow; each menu button either launches another installed app or opens a custom-scheme URI.
 */
package com.norbeno.weishu;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import java.util.List;

public class BaseActivity extends Activity {

    public static String cfg_welbtn = "00000000";
    public static String cfg_donbtn = "00000000";
    public static String cfg_zidbtn = "00000000";
    /**
     * Static, so every subclass and the static write_config share one handle; it stays null until
     * the first onCreate assigns it.
     */
    public static SharedPreferences config;
    /**
     * 菜单窗口
     */
    public static SelectPicPopupWindow menuWindow;
    /**
     * 菜单的单击事件实现
     * 功能按钮监听
     */
    public View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closing the popup first makes it go away whichever button was hit, even one with an
            // unknown id; menuWindow must already be set by the activity that showed it.
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.btnweixin:
                    Intent intent = new Intent();
                    // Targets a fixed launcher activity of another app by explicit package and
                    // class name; NEW_TASK starts it in its own task instead of stacking it on
                    // this one.
                    ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cn);
                    try {
                        // If that app is absent, the catch only logs, so the tap just closes the
                        // menu.
                        startActivityForResult(intent, 0);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.btnzhifubao:
                    System.out.println("支付宝");
                    doStartApplicationWithPackageName("com.eg.android.AlipayGphone"); // 支付宝
                    break;
                case R.id.btnmomo:
                    doStartApplicationWithPackageName("com.immomo.momo"); // 陌陌
                    break;
                case R.id.btnqq:
                    // Handled by whichever installed app registers this URI scheme; if none does,
                    // the catch below leaves the tap with no effect beyond closing the menu.
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=100000&version=1"));
                    try {
                        startActivity(intent1);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Starts an app by package name: it confirms the package is installed, asks the package
     * manager for that package's MAIN/LAUNCHER activities, and launches the first one by explicit
     * component.
     */
    private void doStartApplicationWithPackageName(String packagename) {

        // 通过包名获取此APP详细信息，包括Activities、services、versioncode、name等等
        PackageInfo packageinfo = null;
        try {
            packageinfo = getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A missing package makes getPackageInfo throw; the catch leaves packageinfo null, so this
        // returns without starting anything.
        if (packageinfo == null) {
            return;
        }

        // 创建一个类别为CATEGORY_LAUNCHER的该包名的Intent
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageinfo.packageName);

        // 通过getPackageManager()的queryIntentActivities方法遍历
        List<ResolveInfo> resolveinfoList = getPackageManager()
                .queryIntentActivities(resolveIntent, 0);

        // Only the first launcher activity found is used, so an app with several entry points
        // opens at that one.
        ResolveInfo resolveinfo = resolveinfoList.iterator().next();
        if (resolveinfo != null) {
            // packagename = 参数packname
            String packageName = resolveinfo.activityInfo.packageName;
            // 这个就是我们要找的该APP的LAUNCHER的Activity[组织形式：packagename.mainActivityname]
            String className = resolveinfo.activityInfo.name;
            // LAUNCHER Intent
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            // 设置ComponentName参数1:packagename参数2:MainActivity路径
            ComponentName cn = new ComponentName(packageName, className);

            intent.setComponent(cn);
            startActivity(intent);
        }
    }

    static void write_config(String key, String value) {
        // commit writes synchronously before returning; the method can be static because it only
        // touches the static config, which must already be assigned.
        SharedPreferences.Editor editor = config.edit();
        //存入数据
        editor.putString(key, value);
        //提交数据
        editor.commit();
    }

    void delete_config(String key) {
        SharedPreferences.Editor editor = config.edit();
        //删除数据
        editor.remove(key);
        //提交数据
        editor.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        config = getSharedPreferences(
                "config", MODE_PRIVATE);

    }

    String read_config(String key) {
        // An absent key reads as "", which is why callers test equals("") to mean not set.
        return config.getString(key, "");
    }

}
