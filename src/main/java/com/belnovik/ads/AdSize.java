/*
 * Enumerates three ad size constants, whose ordinals follow declaration order.
 */
package com.belnovik.ads;

public enum AdSize {

    BANNER,

    LARGE_BANNER,

    MEDIUM_RECTANGLE
}
