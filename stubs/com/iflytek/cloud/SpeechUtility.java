/*
 * Stand-in for iFlytek's SpeechUtility (com.iflytek.cloud); not the real library. The speech
 * cloud is not reachable here, so createUtility sets nothing up; speech goes through
 * TTSController and Android's TextToSpeech.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static final SpeechUtility UTILITY = new SpeechUtility();

    public static SpeechUtility createUtility(Context context, String params) {
        return UTILITY;
    }
}
