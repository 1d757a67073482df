package com.rennetra.util;

/**
 * Values shared between screens for the life of the process.
 */
public class AppConstant {
    /**
     * Plan type last opened in the plan summary.
     */
    public static String PREVIOUS_PLANTYPE;
}
