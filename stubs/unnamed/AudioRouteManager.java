/* Stand-in for the bundled audio plugin's device controller that AudioDeviceChangeListener updates. */
package unnamed;

import android.media.AudioManager;

import java.util.HashSet;

public class AudioRouteManager {
    public HashSet devices;
    public AudioManager audioManager;
}
