/*
 * Enumerates notification actions, each holding a string equal to its constant name.
 */
package com.ralroza.mp3editor.utils;

public enum Notifications$Action {
    OPEN_OFFERING_ON_OPEN("OPEN_OFFERING_ON_OPEN");

    public String value;

    Notifications$Action(String value) {
        this.value = value;
    }
}
