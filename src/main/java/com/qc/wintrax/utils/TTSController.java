package com.qc.wintrax.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Reads texts aloud (in Chinese) through Android's TextToSpeech. One shared instance.
 */
public class TTSController implements TextToSpeech.OnInitListener {
    private static TTSController instance;

    private final Context context;
    private TextToSpeech tts;
    private boolean ready;

    private TTSController(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TTSController getInstance(Context context) {
        if (instance == null) {
            instance = new TTSController(context);
        }
        return instance;
    }

    /**
     * Starts the speech engine once; texts are spoken as soon as it reports ready.
     */
    public void init() {
        if (tts == null) {
            tts = new TextToSpeech(context, this);
        }
    }

    @Override
    public void onInit(int status) {
        ready = status == TextToSpeech.SUCCESS;
        if (ready) {
            tts.setLanguage(Locale.CHINESE);
        }
    }

    /**
     * Speaks text, cutting off what is being said. Ignored until the engine is ready.
     */
    public void playText(String text) {
        if (ready && text != null) {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }
}
