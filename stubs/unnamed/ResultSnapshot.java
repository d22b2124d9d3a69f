/* Stand-in for androidx.camera.camera2.pipe's frame metadata snapshot of a CaptureResult. */
package unnamed;

import android.hardware.camera2.CaptureResult;

public final class ResultSnapshot {
    public CaptureResult metadata;
}
