/*
 * Holds the C2D_MESSAGE permission name, written as a relative name starting with a dot.
 */
package com.GALMETEC.gcmapi;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE=".permission.C2D_MESSAGE";
    }
}
