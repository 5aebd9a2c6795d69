package com.quarolio.eprocmobapp.auctiontiger;

public final class BuildConfig {

    public static final boolean DEBUG = true;
}
