/*
 * Reads and updates bit masks kept in a mixed stored form; bits decodes either form into plain
 * bits before any test or change.
 */
package com.cylatra.util;

/**
 * Masks are stored as 100 + bits, so 107 has bits 0, 1 and 2 set. A stored value below 100 is a
 * plain index i and stands for the mask with only bit i set.
 */
public class BitMaskUtils {

    private static int bits(int value) {
        // Example: 107 gives bits 7, and a plain index 3 gives 1 << 3, which is 8.
        return value >= 100 ? value - 100 : 1 << value;
    }

    public static boolean isBitSet(int mask, int bit) {
        return (bits(mask) & (1 << bit)) != 0;
    }

    public static boolean isSet(int mask, int bit) {
        return isBitSet(mask, bit);
    }

    /**
     * Returns the stored form (100 + bits) of mask with bit switched on or off.
     */
    public static int set(int mask, int bit, boolean on) {
        int bits = bits(mask);
        // Example: set(3, 1, true) turns bits 8 into 10 and returns 110. The result is always in
        // the 100 + bits form.
        return 100 + (on ? bits | (1 << bit) : bits & ~(1 << bit));
    }

    /**
     * A saved mask (100 or more) replaces the current one; an index below 100 toggles that bit
     * of the current mask.
     */
    public static int combine(int value, int current) {
        if (value >= 100) return value;
        // Example: combine(2, 107) finds bit 2 set in 7, clears it to get 3 and returns 103.
        return set(current, value, !isBitSet(current, value));
    }
}
