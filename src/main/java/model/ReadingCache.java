/*
 * Keeps the latest reading and the highest value seen for each parameter in two concurrent maps
 * shared through the singleton. record updates both maps, snapshot and the getters read them, and
 * refreshMaxValues resets each maximum to the latest value. Keys are Pid descriptors, so entries
 * are merged by PID code.
 */
package model;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;

/**
 * Singleton cache that holds the latest OBD-II reading for each parameter and
 * tracks running maximum values per parameter.
 */
public final class ReadingCache {

    public static final ReadingCache INSTANCE = new ReadingCache();
    private static final ConcurrentHashMap<Pid, ObdReading> readings = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<Pid, Float> maxValues = new ConcurrentHashMap<>();

    private ReadingCache() {
    }

    /**
     * Returns a copy that later records do not change: an empty map, an immutable singleton map
     * for one entry, or a LinkedHashMap copy otherwise.
     */
    public final Map<Pid, ObdReading> snapshot() {
        Map<Pid, ObdReading> copy = readings;
        Intrinsics.checkNotNullParameter(copy, "<this>");
        int size = copy.size();
        if (size != 0) {
            if (size != 1) {
                return new LinkedHashMap<>(copy);
            }
            Iterator it = copy.entrySet().iterator();
            Map.Entry entry = (Map.Entry) it.next();
            Map map = Collections.singletonMap(entry.getKey(), entry.getValue());
            Intrinsics.checkNotNullExpressionValue(map, "singletonMap(...)");
            return map;
        }
        return MapsKt.emptyMap();
    }

    public final ObdReading getReading(Pid pid) {
        Intrinsics.checkNotNullParameter(pid, "pid");
        return readings.get(pid);
    }

    public final Float getMax(Pid pid) {
        Intrinsics.checkNotNullParameter(pid, "pid");
        return maxValues.get(pid);
    }

    /**
     * Clears every maximum and reseeds it from the current reading, so a parameter without a
     * reading loses its maximum.
     */
    public final void refreshMaxValues() {
        maxValues.clear();
        for (Map.Entry<Pid, ObdReading> entry : readings.entrySet()) {
            Pid pid = entry.getKey();
            ObdReading obdData = entry.getValue();
            ConcurrentHashMap<Pid, Float> concurrentHashMap = maxValues;
            float floatValue = obdData.getValue();
            concurrentHashMap.put(pid, Float.valueOf(floatValue));
        }
    }

    public final void record(Pid pid, float value) {
        Intrinsics.checkNotNullParameter(pid, "pid");
        // Mask 4 makes ObdReading stamp the current time instead of the 0L argument.
        readings.put(pid, new ObdReading(pid, value, 0L, 4, null));
        Float maxFormat = maxValues.get(pid);
        // A missing maximum counts as negative infinity, so the first value is always stored. A
        // NaN value never replaces the maximum because the comparison is false.
        float nativeValue = maxFormat == null ? Float.NEGATIVE_INFINITY : maxFormat.floatValue();
        if (value > nativeValue) {
            maxValues.put(pid, Float.valueOf(value));
        }
    }
}
