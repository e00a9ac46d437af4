/*
 * Maps each AppTool to the display name of its tool, read from the string resources of the given
 * context. A plain value and its _OUTLND value share one name. Any value without a case of its own
 * gets the remove-ads name, and among the listed values that is only REMOVE_ADS_OUTLND.
 */
package com.ralroza.mp3editor.utils;

import android.content.Context;

import com.ralroza.mp3editor.R;

/**
 * The names that the app shows for its tools.
 */
public class ToolNames {
    public static String getName(Context context, AppTool tool) {
        // A null tool throws NullPointerException at this switch. Each pair of cases falls through
        // to a single return. An enum value added without a case gets the remove-ads name instead
        // of failing.
        switch (tool) {
            case ID3TAG:
            case ID3TAG_OUTLND:
                return context.getString(R.string.tool_name_id3tag);
            case COMPRESSOR:
            case COMPRESSOR_OUTLND:
                return context.getString(R.string.tool_name_compressor);
            case PITCH:
            case PITCH_OUTLND:
                return context.getString(R.string.tool_name_pitch);
            case MIXER:
            case MIXER_OUTLND:
                return context.getString(R.string.tool_name_mixer);
            case REVERSE:
            case REVERSE_OUTLND:
                return context.getString(R.string.tool_name_reverse);
            case SPEED:
            case SPEED_OUTLND:
                return context.getString(R.string.tool_name_speed);
            case BOOSTER:
            case BOOSTER_OUTLND:
                return context.getString(R.string.tool_name_booster);
            case SPLITTER:
            case SPLITTER_OUTLND:
                return context.getString(R.string.tool_name_splitter);
            case REMOVE_SECTION:
            case REMOVE_SECTION_OUTLND:
                return context.getString(R.string.tool_name_remove_section);
            case VIDEO2AUDIO:
            case VIDEO2AUDIO_OUTLND:
                return context.getString(R.string.tool_name_video2audio);
            case MUTE:
            case MUTE_OUTLND:
                return context.getString(R.string.tool_name_mute);
            case FADE:
            case FADE_OUTLND:
                return context.getString(R.string.tool_name_fade);
            // Reached by REMOVE_ADS_OUTLND and by any value that has no case above.
            default:
                return context.getString(R.string.tool_name_remove_ads);
        }
    }
}
