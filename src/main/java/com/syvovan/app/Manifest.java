/*
 * Holds the app's permission names as string constants, each prefixed with the package name.
 */
package com.syvovan.app;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.syvovan.app.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "com.syvovan.app.permission.MAPS_RECEIVE";
    }
}
