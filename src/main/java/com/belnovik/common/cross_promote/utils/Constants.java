/*
 * Shared static defaults for popups: a prompt-to-rate id and a list holding one popup built from
 * that id and string resources.
 */
package com.belnovik.common.cross_promote.utils;

import com.belnovik.common.cross_promote.model.Popup;

import resources.Strings;

import java.util.ArrayList;
import java.util.List;

public class Constants {

    public static String promptToRateId = "Prompt.To.Rate";

    /**
     * Filled once when the class loads; promptToRateId is already set because static fields
     * initialize in declaration order.
     */
    public static List<Popup> defaultPopups = new ArrayList<Popup>() {{
        add(new Popup("Prompt To Rate", promptToRateId,
                Strings.pi_common_pic_prompt_to_rate_title,
                Strings.pi_common_pic_prompt_to_rate_message,
                Strings.pi_common_pic_prompt_to_rate_yes_button,
                Strings.pi_common_pic_prompt_to_rate_no_button));
    }};

}
