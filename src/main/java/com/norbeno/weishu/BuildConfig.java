package com.norbeno.weishu;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
