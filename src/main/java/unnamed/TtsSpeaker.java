/*
 * Holds a text-to-speech engine, a ready flag, an insertion-ordered string map and an
 * insertion-ordered key set; the class has no methods of its own.
 */
package unnamed;

import android.speech.tts.TextToSpeech;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

/** Text-to-speech state that MainActivity.onDestroy shuts down and clears. */
public final class TtsSpeaker {
    public TextToSpeech textToSpeech;
    public boolean ready;
    public final LinkedHashMap<String, String> cacheMap = new LinkedHashMap<>();
    public final LinkedHashSet<String> cacheKeys = new LinkedHashSet<>();
}
