/*
 * Four stream stages, declared from STARTED through COMPLETE.
 */
package unnamed;

public enum StreamStage {
  STARTED,
  FRAME_INFO_COMPLETE,
  STREAM_RESULTS_COMPLETE,
  COMPLETE
}
