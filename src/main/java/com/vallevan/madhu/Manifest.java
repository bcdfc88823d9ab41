/*
 * Holds the package's C2D_MESSAGE permission name as a string constant.
 */
package com.vallevan.madhu;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.vallevan.madhu.permission.C2D_MESSAGE";
    }
}
