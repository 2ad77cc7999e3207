package com.norbeno.weishu;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SplashActivity extends BaseActivity {

    /**
     * The current local time as 12 digits, yyyyMMddHHmm, the form cfg_usetime is stored in.
     */
    public static String get_systime() {
        return new SimpleDateFormat("yyyyMMddHHmm", Locale.US).format(new Date());
    }
}
