/* Stand-in for CameraX's capture-callback holder: the wrapped CameraCaptureSession.CaptureCallback. */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;

public class CaptureCallbackHolder {
    public CameraCaptureSession.CaptureCallback callback;
}
