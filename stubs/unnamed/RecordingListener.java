/* Stand-in for the bundled media library type that RecordAggregator names RecordingListener (a renamed fragment; its library name is not known). */
package unnamed;

public interface RecordingListener {
    void onStarted(Recording recording);

    void onTrackSelected(Recording recording, int track);

    void onRecordStarted(Recording recording, long time, Record record);

    void onChannelEnded(Recording recording, long time, int track, int channel);

    void onRangeStarted(Recording recording, long start, long end);

    void onPaused(Recording recording);

    void onSeek(Recording recording, long time);

    void onResumed(Recording recording);

    void onStopped(Recording recording);

    void onRangeEnded(Recording recording, long start, long end);

    void onMessage(Recording recording, long time, Message message);

    void onSignal(Recording recording, long time, Signal signal);

    void onRecord(Recording recording, long time, Record record);

    void onSession(Session session);
}
