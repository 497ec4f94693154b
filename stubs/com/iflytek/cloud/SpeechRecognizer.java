// Stand-in for iFlytek MSC SpeechRecognizer: there is no speech engine here. It keeps its parameters and the
// listener of the running session; a test drives that listener (see getRecognizer / getListener).
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private static SpeechRecognizer recognizer;

    private final Map<String, String> parameters = new HashMap<>();
    private RecognizerListener listener;

    private SpeechRecognizer() {
    }

    public static synchronized SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        if (recognizer == null) {
            recognizer = new SpeechRecognizer();
        }
        if (initListener != null) {
            initListener.onInit(0);
        }
        return recognizer;
    }

    public static synchronized SpeechRecognizer getRecognizer() {
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    /** For a test that checks what the app set. */
    public String getParameter(String key) {
        return parameters.get(key);
    }

    public int startListening(RecognizerListener listener) {
        this.listener = listener;
        return 0;
    }

    /** Ends recording; the engine may still send the last results to the listener. */
    public void stopListening() {
    }

    /** Ends the session; the engine sends the listener nothing more. */
    public void cancel() {
        listener = null;
    }

    /** The listener of the running session, for a test that plays the engine's part. */
    public RecognizerListener getListener() {
        return listener;
    }
}
