/*
 * Word mode runs in turns. start creates one recognizer and calls listen, which begins a single
 * recognition turn. Each result or error calls listenLater, which posts a WordPopperTask of kind 1
 * to call listen again. That post uses this object as its token, so stop can remove a pending
 * relisten before it cancels and destroys the recognizer. The active flag gates every step, so
 * once stop has run, no further turn begins.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;

import java.util.ArrayList;

/**
 * The balloon's word mode: listens with the platform speech recognizer, over and over, and calls
 * the callback once for every recognition whose text holds the word 「炸」. Runs on the main thread
 * (handler); WordPopperTask 2 starts it, 0 stops it.
 */
public final class WordBubbleHost implements RecognitionListener {
    /**
     * Matched with String.contains, so a longer phrase such as 炸一个 also counts.
     */
    public static final String WORD = "炸";
    /** Pause before listening again after a result or an error. */
    private static final long RELISTEN_DELAY_MS = 300L;

    public final Context context;
    public final OnEmptyCallback callback;
    public final Handler handler;
    public SpeechRecognizer recognizer;
    public boolean active;

    public WordBubbleHost(Context context, OnEmptyCallback callback) {
        this.context = context;
        this.callback = callback;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public final void start() {
        // A second start while active returns here, so only one recognizer exists at a time.
        if (active) return;
        if (!SpeechRecognizer.isRecognitionAvailable(context)) {
            Log.w("BalloonWord", "这台机器没有语音识别");
            return;
        }
        try {
            SpeechRecognizer created = SpeechRecognizer.createSpeechRecognizer(context);
            created.setRecognitionListener(this);
            recognizer = created;
        } catch (Exception e) {
            Log.w("BalloonWord", "语音识别起不来：" + e);
            return;
        }
        // Set only after the recognizer exists, because listen returns at once unless active is
        // true and recognizer is non-null.
        active = true;
        listen();
    }

    public final void listen() {
        SpeechRecognizer current = recognizer;
        // After stop, both checks fail, so a relisten that was already running does nothing.
        if (!active || current == null) return;
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN")
            .putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, context.getPackageName())
            .putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);
        try {
            current.startListening(intent);
        } catch (Exception e) {
            Log.w("BalloonWord", "开始听写失败：" + e);
        }
    }

    public final void stop() {
        active = false;
        // Removes only the messages posted with this object as token, which is the pending
        // relisten from listenLater.
        handler.removeCallbacksAndMessages(this);
        SpeechRecognizer current = recognizer;
        // Cleared before cancel and destroy, so a listen call that comes later finds no recognizer
        // to reuse.
        recognizer = null;
        if (current != null) {
            try {
                current.cancel();
                current.destroy();
            } catch (Exception e) {
                Log.w("BalloonWord", "关语音识别失败：" + e);
            }
        }
    }

    private void listenLater() {
        if (!active) return;
        // The uptime clock plus 300 ms sets when the next turn begins.
        handler.postAtTime(new WordPopperTask(this, 1), this,
            SystemClock.uptimeMillis() + RELISTEN_DELAY_MS);
    }

    @Override
    public final void onResults(Bundle results) {
        ArrayList<String> texts = (results != null)
            ? results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION) : null;
        if (active && texts != null) {
            for (String text : texts) {
                // The recognizer may return up to 5 alternatives; the break means a turn fires the
                // callback at most once, even when several alternatives contain the word.
                if (text != null && text.contains(WORD)) {
                    callback.invoke();
                    break;
                }
            }
        }
        // Runs whether or not the word was found, so listening goes on after every turn.
        listenLater();
    }

    @Override
    public final void onError(int error) {
        // No match and silence are the usual end of a turn; a missing permission ends word mode.
        if (error == SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS) {
            Log.w("BalloonWord", "没有录音权限，指定字检测停了");
            // stop clears active, so the turn does not continue; without a permission there is
            // nothing to listen with.
            stop();
            return;
        }
        listenLater();
    }

    @Override
    public final void onReadyForSpeech(Bundle params) { }

    @Override
    public final void onBeginningOfSpeech() { }

    @Override
    public final void onRmsChanged(float rmsdB) { }

    @Override
    public final void onBufferReceived(byte[] buffer) { }

    @Override
    public final void onEndOfSpeech() { }

    @Override
    public final void onPartialResults(Bundle partialResults) { }

    @Override
    public final void onEvent(int eventType, Bundle params) { }
}
