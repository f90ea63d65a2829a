/*
 * Collects connection and response metrics in static atomic values and bounded queues, and turns
 * them into an ObdStats snapshot on demand. setAdapterConnected, recordResponse and onReconnect
 * feed this state. buildStats computes the success percentage over up to the last 50 responses and
 * the average latency over up to 50 successful ones, and checks whether a success arrived within
 * the last 5000 ms. consecutiveFailures reads the same response history.
 */
package model;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.collections.CollectionsKt;

/**
 * Singleton that tracks adapter and ECU status metrics. Keeps rolling
 * histories of the last 50 response latencies and success/failure outcomes.
 */
public final class StatsTracker {

    public static final StatsTracker INSTANCE = new StatsTracker();
    private static final AtomicLong adapterConnectedFlag = new AtomicLong(0L);
    private static final AtomicLong lastResponseTime = new AtomicLong(0L);
    private static final AtomicInteger reconnectCount = new AtomicInteger(0);
    private static final ConcurrentLinkedQueue<Long> latencyHistory = new ConcurrentLinkedQueue<>();
    private static final ConcurrentLinkedQueue<Boolean> responseHistory = new ConcurrentLinkedQueue<>();

    private StatsTracker() {
    }

    public final void setAdapterConnected(boolean connected) {
        // The flag is stored as 1 or 0. Disconnecting also clears the last response time, so the
        // ECU then reads as not responding.
        adapterConnectedFlag.set(connected ? 1L : 0L);
        if (!connected) {
            lastResponseTime.set(0L);
        }
    }

    public final void recordResponse(boolean success, long latencyMs) {
        if (success) {
            lastResponseTime.set(System.currentTimeMillis());
            // Latency is kept only for successes, and each queue drops its oldest entry once an
            // add pushes it past 50.
            latencyHistory.add(latencyMs);
            if (latencyHistory.size() > 50) {
                latencyHistory.poll();
            }
        }
        responseHistory.add(success);
        if (responseHistory.size() > 50) {
            responseHistory.poll();
        }
    }

    public final void onReconnect() {
        reconnectCount.incrementAndGet();
    }

    public final ObdStats buildStats(int activePids, boolean engineRunning) {
        int hits;
        // Works on a list copy, so entries added in the meantime do not change the counts.
        List<Boolean> responses = CollectionsKt.toList(responseHistory);
        if (responses.isEmpty()) {
            hits = 0;
        } else {
            int count = 0;
            Iterator<Boolean> iterator = responses.iterator();
            while (iterator.hasNext()) {
                if (iterator.next()) {
                    count++;
                    if (count < 0) {
                        throw new ArithmeticException("Count overflow has happened.");
                    }
                }
            }
            hits = count;
        }
        float hitRate = hits;
        float total = responses.size();
        // Example: 40 successes in 50 responses give 0.8, which is passed below as 80.0; an empty
        // history gives 0.
        float successRate = total > 0.0f ? hitRate / total : 0.0f;

        long latencyAverage = 0L;
        List<Long> latencies = CollectionsKt.toList(latencyHistory);
        if (!latencies.isEmpty()) {
            double sum = 0.0d;
            int idx = 0;
            Iterator<Long> it = latencies.iterator();
            while (it.hasNext()) {
                long value = ((Number) it.next()).longValue();
                sum += value;
                idx++;
                if (idx < 0) {
                    throw new ArithmeticException("Count overflow has happened.");
                }
            }
            // The mean is truncated toward zero: latencies of 120, 130 and 135 give 128.
            latencyAverage = (long) (idx == 0 ? Double.NaN : sum / idx);
        }

        long lastResponse = lastResponseTime.get();
        // A value of zero means there has been no success since start or since the last
        // disconnect.
        boolean ecuResponding = (lastResponse != 0L)
                && ((System.currentTimeMillis() - lastResponse) < 5000L);

        return new ObdStats(
                adapterConnectedFlag.get() == 1L,
                ecuResponding,
                lastResponse,
                latencyAverage,
                successRate * 100f,
                reconnectCount.get(),
                activePids,
                engineRunning
        );
    }

    /**
     * Counts false entries from the newest backwards until the first success: [true, false, false]
     * gives 2, and an empty history gives 0.
     */
    public final int consecutiveFailures() {
        int failures = 0;
        List<Boolean> responses = CollectionsKt.toList(responseHistory);
        int i = responses.size() - 1;
        if (i >= 0) {
            while (true) {
                int index = i - 1;
                if (responses.get(i)) {
                    break;
                }
                failures++;
                if (index < 0) {
                    break;
                }
                i = index;
            }
        }
        return failures;
    }
}
