/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.evdalin.topazdc;

public final class Manifest {
    public final static class permission {
        public static final String C2D_MESSAGE = "com.evdalin.topazdc.permission.C2D_MESSAGE" ;
    }
}
