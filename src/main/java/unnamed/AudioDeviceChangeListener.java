/*
 * Keeps the controller's shared devices set in step with the system's input-device list and, once
 * no allowed input is left, releases the Bluetooth SCO or communication-device route. The system
 * calls onAudioDevicesAdded and onAudioDevicesRemoved with arrays of devices. Both apply the same
 * source filter before changing the set, so a removal matches what an addition stored.
 */
package unnamed;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;

public final class AudioDeviceChangeListener extends AudioDeviceCallback {
  public final AudioRouteManager controller;

  public AudioDeviceChangeListener(AudioRouteManager controller) {
    this.controller = controller;
  }

  @Override
  public final void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
    // Throws NullPointerException on a null array before any work is done.
    addedDevices.getClass();
    // Input devices only; telephony (18), remote submix (25) and echo reference (28) are left out
    ArrayList inputDevices = new ArrayList<>();
    for (AudioDeviceInfo device : Arrays.asList(addedDevices)) {
      if (device.isSource() && device.getType() != 18 && device.getType() != 25 && device.getType() != 28) {
        inputDevices.add(device);
      }
    }
    // devices is a HashSet, so a device reported twice is held only once.
    this.controller.devices.addAll(inputDevices);
  }

  @Override
  public final void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
    removedDevices.getClass();
    // Input devices only; telephony (18), remote submix (25) and echo reference (28) are left out
    ArrayList inputDevices = new ArrayList<>();
    for (AudioDeviceInfo device : Arrays.asList(removedDevices)) {
      if (device.isSource() && device.getType() != 18 && device.getType() != 25 && device.getType() != 28) {
        inputDevices.add(device);
      }
    }
    this.controller.devices.removeAll(CollectionUtils.copyOf(inputDevices));
    final HashSet hashDevices = this.controller.devices;
    boolean hasAudioDevices = false;
    // Looks for any remaining device whose type DeviceTypeFilter.isAllowed accepts; an empty set
    // leaves hasAudioDevices false.
    if (!hashDevices.isEmpty()) {
      final Iterator iterator = hashDevices.iterator();
      while (iterator.hasNext()) {
        if (DeviceTypeFilter.isAllowed(((AudioDeviceInfo) iterator.next()).getType())) {
          hasAudioDevices = true;
          break;
        }
      }
    }
    // Acts only when no allowed input remains and the audio manager reports Bluetooth SCO usable
    // off call.
    if (!hasAudioDevices && this.controller.audioManager.isBluetoothScoAvailableOffCall()) {
      AudioRouteManager audioRouteManager = this.controller;
      int version = Build.VERSION.SDK_INT;
      AudioManager audioManager = audioRouteManager.audioManager;
      // API 31 and above route through a communication device, so clearing it is enough; older
      // versions stop SCO only if it is on.
      if (version >= 31) {
        audioManager.clearCommunicationDevice();
        return;
      } else if (audioManager.isBluetoothScoOn()) {
        audioManager.stopBluetoothSco();
      }
    }
  }
}
