package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class RecordAggregator implements AutoCloseable, RecordingListener {
    public final LinkedHashMap buckets;
    public final Accumulator gauge;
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
            int i = ((TrackId) entry.getKey()).value;
            TrackInfo trackInfo = (TrackInfo) entry.getValue();
            if (schema.descriptor(i) == null) {
                Guard.fail("Required value was null.");
                throw null;
            }
            schema.channel(i).getClass();
            // One accumulator per channel of the track.
            LinkedHashMap channels = new LinkedHashMap(MapBuilder.capacityFor(trackInfo.channelCount));
            for (int channel = 0; channel < trackInfo.channelCount; channel++) {
                channels.put(new ChannelId(channel), new Accumulator(AccumulatorConfig.DEFAULT));
            }
            linkedHashMap.put(new TrackId(i), channels);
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
    public final void onTrackSelected(Recording recording, int i) {
    }

    @Override
    public final void close() {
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
    public final void onRecordStarted(Recording recording, long j, Record record) {
    }

    @Override
    public final void onChannelEnded(Recording recording, long j, int i, int i2) {
        Map map = (Map) this.buckets.get(new TrackId(i));
        if (map != null) {
            if (this.schema.channel(i) == null) {
                Guard.fail("Required value was null.");
                return;
            }
            if (!map.containsKey(new ChannelId(i2))) {
                Guard.fail("Check failed.");
                return;
            }
            ((Accumulator) map.get(new ChannelId(i2))).flush(j);
        }
    }

    @Override
    public final void onRangeStarted(Recording recording, long j, long j2) {
    }

    @Override
    public final void onPaused(Recording recording) {
    }

    @Override
    public final void onSeek(Recording recording, long j) {
    }

    @Override
    public final void onResumed(Recording recording) {
    }

    @Override
    public final void onStopped(Recording recording) {
    }

    @Override
    public final void onRangeEnded(Recording recording, long j, long j2) {
        RangeSnapshot audioRecordingResult = new RangeSnapshot(recording, j, j2, this.keys);
        this.gauge.update(j, j2, j, audioRecordingResult.summary);
        EntryList entries = audioRecordingResult.entries;
        int count = entries.count();
        for (int index = 0; index < count; index++) {
            TrackEntry trackEntry = (TrackEntry) entries.get(index);
            Map map = (Map) this.buckets.get(new TrackId(trackEntry.trackId));
            if (map != null) {
                Accumulator accumulator = (Accumulator) map.get(new ChannelId(trackEntry.channel));
                if (accumulator != null) {
                    accumulator.update(j, j2, j2, trackEntry);
                    if (!recording.tracks().containsKey(new TrackId(trackEntry.trackId))) {
                        accumulator.flush(audioRecordingResult.end);
                    }
                } else {
                    Guard.fail("Required value was null.");
                    return;
                }
            } else {
                Guard.fail("Required value was null.");
                return;
            }
        }
        RangeCommit commit = new RangeCommit(audioRecordingResult);
        this.lock.getClass();
        if (!recording.isDiscarded()) {
            this.writer.write(recording.session());
        }
        commit.commit();
    }

    @Override
    public final void onMessage(Recording recording, long j, Message message) {
    }

    @Override
    public final void onSignal(Recording recording, long j, Signal signal) {
        EventCode eventCode = new EventCode(10);
        this.gauge.record(j, eventCode);
        if (!signal.isFinal()) {
            for (TrackId trackId : (Set<TrackId>) recording.tracks().keySet()) {
                Map map = (Map) this.buckets.get(new TrackId(trackId.value));
                if (map != null) {
                    for (Accumulator a : (Collection<Accumulator>) map.values()) {
                        a.flush(j);
                    }
                }
            }
        }
    }

    @Override
    public final void onRecord(Recording recording, long j, Record record) {
        this.gauge.record(j, record);
    }

    @Override
    public final void onSession(Session session) {
        this.writer.write(session);
    }
}
