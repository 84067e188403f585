// Stand-in for iFlytek speech (com.iflytek.cloud): no speech service is reached and no sound is
// made. A reading walks through the text on the main thread at a steady pace, reporting its
// begin, progress, pause, resume and completion to the listener.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {

    private static final int CHARS_PER_STEP = 5;
    private static final long STEP_MILLIS = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    private String text;
    private SynthesizerListener listener;
    private int position;
    private boolean speaking;
    private boolean paused;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            position = Math.min(text.length(), position + CHARS_PER_STEP);
            int percent = text.isEmpty() ? 100 : position * 100 / text.length();
            int begin = Math.max(0, position - CHARS_PER_STEP);
            listener.onBufferProgress(percent, begin, position, null);
            listener.onSpeakProgress(percent, begin, position);
            if (position >= text.length()) {
                speaking = false;
                listener.onCompleted(null);
            } else {
                handler.postDelayed(this, STEP_MILLIS);
            }
        }
    };

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            synthesizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return synthesizer;
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    /** Starts reading text, ending any reading in progress. */
    public int startSpeaking(String text, SynthesizerListener listener) {
        handler.removeCallbacks(step);
        this.text = text == null ? "" : text;
        this.listener = listener;
        position = 0;
        speaking = true;
        paused = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (speaking && SpeechSynthesizer.this.listener != null) {
                    SpeechSynthesizer.this.listener.onSpeakBegin();
                    handler.postDelayed(step, STEP_MILLIS);
                }
            }
        });
        return 0;
    }

    public void pauseSpeaking() {
        if (speaking && !paused) {
            paused = true;
            handler.removeCallbacks(step);
            listener.onSpeakPaused();
        }
    }

    public void resumeSpeaking() {
        if (speaking && paused) {
            paused = false;
            listener.onSpeakResumed();
            handler.postDelayed(step, STEP_MILLIS);
        }
    }

    /** Ends the reading without telling the listener. */
    public void stopSpeaking() {
        speaking = false;
        paused = false;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean destroy() {
        stopSpeaking();
        listener = null;
        return true;
    }
}
