/*
 * Constant naming the app's C2D_MESSAGE permission for code to reference.
 */
package com.quarolio.eprocmobapp.auctiontiger;

public final class Manifest {
    public final static class permission {
        public final static String C2D_MESSAGE = "com.quarolio.eprocmobapp.auctiontiger.permission.C2D_MESSAGE";
    }
}
