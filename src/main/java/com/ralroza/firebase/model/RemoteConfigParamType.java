package com.ralroza.firebase.model;

/**
 * Type of a Remote Config parameter.
 */
public enum RemoteConfigParamType {
    /**
     * Reordering these constants changes their ordinal() and compareTo() results.
     */
    DEFAULT,
    COLOR
}
