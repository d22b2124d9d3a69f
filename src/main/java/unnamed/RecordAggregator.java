/*
 * Collects a recording's events into accumulators: one overall gauge, plus one per channel of
 * every track in the schema's trackMap, all built once in the constructor. Record and signal
 * events go to the gauge, while ending channels and non-final signals flush channel accumulators.
 * When a range ends, its snapshot summary goes to the gauge and each track entry goes to its
 * channel's accumulator; the session is then written unless the recording is discarded, and the
 * range is committed. Many callbacks do nothing. close closes the writer and then every
 * accumulator.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class RecordAggregator implements AutoCloseable, RecordingListener {
    /**
     * Maps each track id to a map of channel id to Accumulator; filled only in the constructor and
     * fixed afterwards.
     */
    public final LinkedHashMap buckets;
    public final Accumulator gauge;
    /**
     * Descriptors of every track in buckets, handed to each RangeSnapshot.
     */
    public final Set keys;
    public final Guard lock;
    public final RecordingSchema schema;
    public final RecordWriter writer;

    public RecordAggregator(RecordingSchema schema, RecordWriter recordWriter) {
        this.schema = schema;
        this.writer = recordWriter;
        Accumulator accumulator = new Accumulator(AccumulatorConfig.DEFAULT);
        this.gauge = accumulator;
        IndexedMap trackMap = schema.trackMap;
        LinkedHashMap linkedHashMap = new LinkedHashMap(MapBuilder.capacityFor(trackMap.count));
        Iterator it = ((IndexedEntrySet) trackMap.entrySet()).iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            int track = ((TrackId) entry.getKey()).value;
            TrackInfo trackInfo = (TrackInfo) entry.getValue();
            // A track without a descriptor ends construction with an exception, either from
            // Guard.fail or, if that returns, from throw null.
            if (schema.descriptor(track) == null) {
                Guard.fail("Required value was null.");
                throw null;
            }
            // Calling getClass on the result throws NullPointerException when the track has no
            // channel, so this line works as a null check.
            schema.channel(track).getClass();
            // One accumulator per channel of the track.
            LinkedHashMap channels = new LinkedHashMap(MapBuilder.capacityFor(trackInfo.channelCount));
            // Example: channelCount 2 gives ChannelId(0) and ChannelId(1); channelCount 0 leaves
            // the track with an empty channel map.
            for (int channel = 0; channel < trackInfo.channelCount; channel++) {
                channels.put(new ChannelId(channel), new Accumulator(AccumulatorConfig.DEFAULT));
            }
            linkedHashMap.put(new TrackId(track), channels);
        }
        this.buckets = linkedHashMap;
        Iterable keySet = linkedHashMap.keySet();
        ArrayList arrayList = new ArrayList(Iterables.sizeOf(keySet));
        Iterator it2 = keySet.iterator();
        while (it2.hasNext()) {
            TrackDescriptor descriptor = schema.descriptor(((TrackId) it2.next()).value);
            if (descriptor != null) {
                arrayList.add(descriptor);
            } else {
                Guard.fail("Required value was null.");
                throw null;
            }
        }
        this.keys = CollectionUtils.toSet(arrayList);
        this.lock = new Guard(20);
    }

    @Override
    public final void onStarted(Recording recording) {
    }

    @Override
    public final void onTrackSelected(Recording recording, int track) {
    }

    @Override
    public final void close() {
        // Closes in order: writer, gauge, then the channel accumulators. An exception from any one
        // skips all that follow.
        this.writer.close();
        this.gauge.close();
        Iterator it = this.buckets.values().iterator();
        while (it.hasNext()) {
            for (Accumulator close : (Collection<Accumulator>) ((Map) it.next()).values()) {
                close.close();
            }
        }
    }

    @Override
    public final void onRecordStarted(Recording recording, long time, Record record) {
    }

    @Override
    public final void onChannelEnded(Recording recording, long time, int track, int channel) {
        // Tracks not in buckets are ignored without any check.
        Map map = (Map) this.buckets.get(new TrackId(track));
        if (map != null) {
            if (this.schema.channel(track) == null) {
                Guard.fail("Required value was null.");
                return;
            }
            // A channel outside the track's count, such as channel 2 of a two-channel track, fails
            // the check and nothing is flushed.
            if (!map.containsKey(new ChannelId(channel))) {
                Guard.fail("Check failed.");
                return;
            }
            ((Accumulator) map.get(new ChannelId(channel))).flush(time);
        }
    }

    @Override
    public final void onRangeStarted(Recording recording, long start, long end) {
    }

    @Override
    public final void onPaused(Recording recording) {
    }

    @Override
    public final void onSeek(Recording recording, long time) {
    }

    @Override
    public final void onResumed(Recording recording) {
    }

    @Override
    public final void onStopped(Recording recording) {
    }

    @Override
    public final void onRangeEnded(Recording recording, long start, long end) {
        RangeSnapshot snapshot = new RangeSnapshot(recording, start, end, this.keys);
        // The gauge gets start as the third argument, while the channel accumulators below get
        // end.
        this.gauge.update(start, end, start, snapshot.summary);
        EntryList entries = snapshot.entries;
        int count = entries.count();
        for (int index = 0; index < count; index++) {
            TrackEntry trackEntry = (TrackEntry) entries.get(index);
            Map map = (Map) this.buckets.get(new TrackId(trackEntry.trackId));
            if (map != null) {
                Accumulator accumulator = (Accumulator) map.get(new ChannelId(trackEntry.channel));
                if (accumulator != null) {
                    accumulator.update(start, end, end, trackEntry);
                    // Once a track has left the recording, its channel accumulator is flushed at
                    // the snapshot's end right after its last update.
                    if (!recording.tracks().containsKey(new TrackId(trackEntry.trackId))) {
                        accumulator.flush(snapshot.end);
                    }
                } else {
                    // A missing track or channel stops processing here: later entries are skipped
                    // and nothing is written or committed.
                    Guard.fail("Required value was null.");
                    return;
                }
            } else {
                Guard.fail("Required value was null.");
                return;
            }
        }
        RangeCommit commit = new RangeCommit(snapshot);
        // A discarded recording skips only the write; the range is still committed.
        if (!recording.isDiscarded()) {
            this.writer.write(recording.session());
        }
        commit.commit();
    }

    @Override
    public final void onMessage(Recording recording, long time, Message message) {
    }

    @Override
    public final void onSignal(Recording recording, long time, Signal signal) {
        // Every signal is recorded on the gauge as EventCode(10), whether final or not.
        this.gauge.record(time, new EventCode(10));
        if (!signal.isFinal()) {
            // Only tracks still in the recording are flushed; any of them missing from buckets are
            // skipped.
            for (TrackId trackId : (Set<TrackId>) recording.tracks().keySet()) {
                Map map = (Map) this.buckets.get(new TrackId(trackId.value));
                if (map != null) {
                    for (Accumulator a : (Collection<Accumulator>) map.values()) {
                        a.flush(time);
                    }
                }
            }
        }
    }

    @Override
    public final void onRecord(Recording recording, long time, Record record) {
        this.gauge.record(time, record);
    }

    @Override
    public final void onSession(Session session) {
        // Sessions arriving here go straight to the writer, separately from the per-range write in
        // onRangeEnded.
        this.writer.write(session);
    }
}
