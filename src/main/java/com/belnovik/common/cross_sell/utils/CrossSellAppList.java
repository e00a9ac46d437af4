/*
 * Fixed catalog of cross-sell apps: building the list fills it with six entries, each made from
 * two strings and a drawable resource.
 */
package com.belnovik.common.cross_sell.utils;

import resources.Drawables;

import model.CrossSellApp;

import java.util.ArrayList;

class CrossSellAppList extends ArrayList<CrossSellApp> {
    /**
     * Each new instance adds the same entries again in this order, so the order written here is
     * the order the list returns them.
     */
    public CrossSellAppList() {
        add(new CrossSellApp("com.bork.dsp.datuna", "DaTuner", Drawables.pi_common_ic_datuner));
        add(new CrossSellApp("com.ralroza.mp3editor", "Music Editor", Drawables.pi_common_ic_music_editor));
        add(new CrossSellApp("com.rec.screen", "Screen Recorder", Drawables.pi_common_ic_screen_recorder));
        add(new CrossSellApp("com.appshare.shrethis.appshare", "Share Apps", Drawables.pi_common_ic_share_apps));
        add(new CrossSellApp("mobi.omegacentauri.SpeakerBoost", "Speaker Boost", Drawables.pi_common_ic_speaker_boost));
        add(new CrossSellApp("com.belnovik.voice_launcher", "Voice Search", Drawables.pi_common_ic_voice_search));
    }
}
