package com.example.doctorenglish;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
