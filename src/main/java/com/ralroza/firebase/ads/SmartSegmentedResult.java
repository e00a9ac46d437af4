/*
 * Enumerates four outcomes: no data, determining, unlikely to buy, likely to buy.
 */
package com.ralroza.firebase.ads;

public enum SmartSegmentedResult {
    NO_DATA,

    DETERMINING,

    UNLIKELY_TO_BUY,

    LIKELY_TO_BUY
}
