package com.ralroza.mp3editor.utils;

/**
 * The pro tools. An _OUTLND value names the same tool in the outline style of the paywall lists.
 */
public enum AppTool {
    ID3TAG,
    COMPRESSOR,
    PITCH,
    MIXER,
    REVERSE,
    SPEED,
    BOOSTER,
    SPLITTER,
    REMOVE_SECTION,
    VIDEO2AUDIO,
    MUTE,
    FADE,
    ID3TAG_OUTLND,
    COMPRESSOR_OUTLND,
    PITCH_OUTLND,
    MIXER_OUTLND,
    REVERSE_OUTLND,
    SPEED_OUTLND,
    BOOSTER_OUTLND,
    SPLITTER_OUTLND,
    REMOVE_SECTION_OUTLND,
    VIDEO2AUDIO_OUTLND,
    MUTE_OUTLND,
    FADE_OUTLND,
    REMOVE_ADS_OUTLND,
}
