package com.mobeta.android.dslv;

/**
 * Permission name strings, both scoped under the com.zenrevia.europeair package.
 */
public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="com.zenrevia.europeair.permission.MAPS_RECEIVE";
        public static final String C2D_MESSAGE="com.zenrevia.europeair.permission.C2D_MESSAGE";
    }
}
