package com.ralroza.mp3editor.utils;

/**
 * What an AudioLoadTask lists: the whole studio (every folder) or the single folder of its mode.
 */
public enum AudioLoadType {
    ALL,
    SINGLE
}
