/*
 * Turns a value into a call on a Flutter MethodChannel and always returns UnitValue.INSTANCE;
 * eventType chooses the method name and how the value is wrapped. Count events send the Integer
 * directly or inside a one-entry map keyed "smacked" or "missed". Text goes in a map keyed "text",
 * and speaking or listening flags are sent as a bare Boolean.
 */
package unnamed;

import io.flutter.plugin.common.MethodChannel;

import java.util.Collections;

public final class EventSender implements CountListener {
    /**
     * Types 0, 2, 5, 8, 9, 11 and any unlisted value send onCount; 1 and 3 send onStats; 4 sends
     * onMiss; 6 sends onMessage; 7 sends onSpeaking; 10 sends onListening.
     */
    public final int eventType;
    public final MethodChannel channel;

    public EventSender(MethodChannel chatChannel, int i) {
        this.eventType = i;
        this.channel = chatChannel;
    }

    @Override
    public final Object invoke(Object value) {
        UnitValue unitValue = UnitValue.INSTANCE;
        MethodChannel channel = this.channel;
        // Each cast expects the type the event carries, so a mismatched value, such as a String
        // for type 0, throws ClassCastException before anything is sent; a null casts fine and is
        // sent as null.
        switch (this.eventType) {
            case 0: {
                Integer count = (Integer) value;
                channel.send("onCount", count, null);
                return unitValue;
            }
            case 1: {
                Integer count = (Integer) value;
                // Example: a count of 3 goes out as the map {smacked=3} instead of the bare
                // number.
                channel.send("onStats", Collections.singletonMap("smacked", count), null);
                return unitValue;
            }
            case 2: {
                Integer count = (Integer) value;
                channel.send("onCount", count, null);
                return unitValue;
            }
            case 3: {
                Integer count = (Integer) value;
                channel.send("onStats", Collections.singletonMap("smacked", count), null);
                return unitValue;
            }
            case 4: {
                Integer count = (Integer) value;
                channel.send("onMiss", Collections.singletonMap("missed", count), null);
                return unitValue;
            }
            case 5: {
                Integer count = (Integer) value;
                channel.send("onCount", count, null);
                return unitValue;
            }
            case 6: {
                String text = (String) value;
                channel.send("onMessage", Collections.singletonMap("text", text), null);
                return unitValue;
            }
            case 7: {
                Boolean speaking = (Boolean) value;
                channel.send("onSpeaking", speaking, null);
                return unitValue;
            }
            case 8: {
                Integer count = (Integer) value;
                channel.send("onCount", count, null);
                return unitValue;
            }
            case 9: {
                Integer count = (Integer) value;
                channel.send("onCount", count, null);
                return unitValue;
            }
            case 10: {
                Boolean listening = (Boolean) value;
                channel.send("onListening", listening, null);
                return unitValue;
            }
            case 11: {
                Integer count = (Integer) value;
                channel.send("onCount", count, null);
                return unitValue;
            }
            default: {
                Integer count = (Integer) value;
                channel.send("onCount", count, null);
                return unitValue;
            }
        }
    }
}
