package model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable value object that represents a single sample of one OBD-II
 * parameter (PID). Each reading pairs the decoded numeric value with the
 * parameter definition and the time it was recorded.
 */
public final class ObdReading {

    /**
     * One sample of a parameter; all three fields take part in equals and hashCode.
     */
    private final Pid pid;
    private final float value;
    private final long timestamp;

    public ObdReading(Pid pid, float value, long timestamp) {
        this.pid = pid;
        this.value = value;
        this.timestamp = timestamp;
    }

    /** Uses the current time as timestamp when bit 4 of the mask is set. */
    public ObdReading(Pid pid, float value, long timestamp, int mask, DefaultConstructorMarker marker) {
        // Any mask containing the 4 flag discards the timestamp argument and stamps the reading
        // with System.currentTimeMillis(). Other mask bits are ignored.
        this(pid, value, (mask & 4) != 0 ? System.currentTimeMillis() : timestamp);
    }

    public final float getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ObdReading)) {
            return false;
        }
        ObdReading other = (ObdReading) o;
        if (!Intrinsics.areEqual(this.pid, other.pid)) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, which matches
        // floatToIntBits in hashCode.
        if (Float.compare(this.value, other.value) != 0) {
            return false;
        }
        // The timestamp takes part, so two samples with the same value taken at different times
        // are unequal.
        return this.timestamp == other.timestamp;
    }

    @Override
    public int hashCode() {
        int result = ((this.pid.hashCode() * 31) + Float.floatToIntBits(this.value)) * 31;
        long time = this.timestamp;
        return ((int) (time ^ (time >>> 32))) + result;
    }

    @Override
    public String toString() {
        Pid pid = this.pid;
        float value = this.value;
        long timestamp = this.timestamp;
        return "OBDData(parameter=" + pid + ", value=" + value + ", timestamp=" + timestamp + ")";
    }
}
