package com.df.bssg9s;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
