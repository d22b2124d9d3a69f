/*
 * Stores one capture-progress event (session, request and partial result) at construction, so that
 * running it later replays onCaptureProgressed on holder.callback with exactly those three values.
 * The stored type code does not change which call is made.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;

public final class CaptureProgressRunnable implements Runnable {
    public final int type;
    public final CaptureCallbackHolder holder;
    public final CameraCaptureSession session;
    public final CaptureRequest request;
    public final CaptureResult result;

    public CaptureProgressRunnable(CaptureCallbackHolder holder,
                                   CameraCaptureSession cameraCaptureSession,
                                   CaptureRequest captureRequest,
                                   CaptureResult captureResult,
                                   int i) {
        this.type = i;
        this.holder = holder;
        this.session = cameraCaptureSession;
        this.request = captureRequest;
        this.result = captureResult;
    }

    @Override
    public final void run() {
        // Type 0 and every other value run the same call, so the event is forwarded whatever the
        // type.
        switch (this.type) {
            case 0:
                this.holder.callback.onCaptureProgressed(this.session, this.request, this.result);
                break;
            default:
                this.holder.callback.onCaptureProgressed(this.session, this.request, this.result);
                break;
        }
    }
}
