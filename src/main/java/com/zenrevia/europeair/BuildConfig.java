package com.zenrevia.europeair;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
