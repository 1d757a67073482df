/*
 * Pins down two Utility helpers. The cases show that versionCompare compares dotted parts as
 * numbers, with missing parts counted as zero, and that isTimeExceeded takes a past time in
 * milliseconds and an interval in hours.
 */
package com.rennetra.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UtilityTest {

    @Test
    public void versionCompareGoesPartByPartAsNumbers() {
        assertEquals(-1, Utility.versionCompare("8.0.0", "8.0.1"));
        assertEquals(-1, Utility.versionCompare("8.0.0", "10.0"));
        // 9 against 10: a text compare would put 8.0.9 last, so -1 shows the parts are compared as
        // numbers.
        assertEquals(-1, Utility.versionCompare("8.0.9", "8.0.10"));
        assertEquals(1, Utility.versionCompare("8.1", "8.0.9"));
        assertEquals(0, Utility.versionCompare("8.0.0", "8.0"));
        assertEquals(0, Utility.versionCompare("8.0.0", "8.0.0"));
    }

    @Test
    public void isTimeExceededCountsTheIntervalInHours() {
        long hour = 3600_000L, now = System.currentTimeMillis();
        assertFalse(Utility.isTimeExceeded(now - 23 * hour, 24));
        assertTrue(Utility.isTimeExceeded(now - 25 * hour, 24));
        assertTrue(Utility.isTimeExceeded(now, 0));
    }
}
