/* Stand-in for the frame data SuspendWorker.run takes. */
package unnamed;

public class FrameData {
}
