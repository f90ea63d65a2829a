package model;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Diagnostic snapshot of adapter connectivity, ECU responsiveness, polling
 * latency, success ratio, reconnect count and engine state.
 */
public final class ObdStats {

    public static final ObdStatsCompanion Companion = new ObdStatsCompanion(null);
    private final boolean isAdapterConnected;
    private final boolean isEcuResponding;
    private final long lastSuccessfulResponseTimestamp;
    private final long pollingLatencyMs;
    private final float successRatio;
    private final int reconnectCounter;
    private final int activePids;
    private final boolean isEngineRunning;

    /**
     * Each element is written only when it differs from its default, or when the encoder's e()
     * check returns true. The defaults here must match those in the mask constructor. Element
     * indices 0 to 7 must match the descriptor order and the decoder switch.
     */
    public static final void writeSelf(ObdStats self, z4.a_2 serialEncoder, y4.d_2 serialDescriptor) {

        if (serialEncoder.e(serialDescriptor) || self.isAdapterConnected) {
            boolean connected = self.isAdapterConnected;
            ((c5.n_2) serialEncoder).m(serialDescriptor, 0, connected);
        }

        if (serialEncoder.e(serialDescriptor) || self.isEcuResponding) {
            boolean responding = self.isEcuResponding;
            ((c5.n_2) serialEncoder).m(serialDescriptor, 1, responding);
        }

        if (serialEncoder.e(serialDescriptor) || self.lastSuccessfulResponseTimestamp != 0L) {
            long timestamp = self.lastSuccessfulResponseTimestamp;
            ((c5.n_2) serialEncoder).q(serialDescriptor, 2, timestamp);
        }

        if (serialEncoder.e(serialDescriptor) || self.pollingLatencyMs != 0L) {
            long latency = self.pollingLatencyMs;
            ((c5.n_2) serialEncoder).q(serialDescriptor, 3, latency);
        }

        if (serialEncoder.e(serialDescriptor) || Float.compare(self.successRatio, 0.0f) != 0) {
            float ratio = self.successRatio;
            ((c5.n_2) serialEncoder).o(serialDescriptor, 4, ratio);
        }

        if (serialEncoder.e(serialDescriptor) || self.reconnectCounter != 0) {
            int counter = self.reconnectCounter;
            ((c5.n_2) serialEncoder).p(5, counter, serialDescriptor);
        }

        if (serialEncoder.e(serialDescriptor) || self.activePids != 0) {
            int pids = self.activePids;
            ((c5.n_2) serialEncoder).p(6, pids, serialDescriptor);
        }

        if (serialEncoder.e(serialDescriptor) || self.isEngineRunning) {
            boolean running = self.isEngineRunning;
            ((c5.n_2) serialEncoder).m(serialDescriptor, 7, running);
        }
    }

    /**
     * Deserializing constructor: when bit 1 << index is set, the element was read and its argument
     * is used; a clear bit falls back to false or 0. Mask 5 (1 | 4) keeps only adapterConnected
     * and lastSuccessfulResponseTimestamp.
     */
    public ObdStats(int mask, boolean adapterConnected, boolean ecuResponding, long lastSuccessfulResponseTimestamp,
                    long pollingLatencyMs, float successRatio, int reconnectCounter, int activePids,
                    boolean engineRunning, a5.x_2 serializationConstructorMarker) {

        if ((mask & 1) == 0) {
            this.isAdapterConnected = false;
        } else {
            this.isAdapterConnected = adapterConnected;
        }

        if ((mask & 2) == 0) {
            this.isEcuResponding = false;
        } else {
            this.isEcuResponding = ecuResponding;
        }

        if ((mask & 4) == 0) {
            this.lastSuccessfulResponseTimestamp = 0L;
        } else {
            this.lastSuccessfulResponseTimestamp = lastSuccessfulResponseTimestamp;
        }

        if ((mask & 8) == 0) {
            this.pollingLatencyMs = 0L;
        } else {
            this.pollingLatencyMs = pollingLatencyMs;
        }

        if ((mask & 16) == 0) {
            this.successRatio = 0.0f;
        } else {
            this.successRatio = successRatio;
        }

        if ((mask & 32) == 0) {
            this.reconnectCounter = 0;
        } else {
            this.reconnectCounter = reconnectCounter;
        }

        if ((mask & 64) == 0) {
            this.activePids = 0;
        } else {
            this.activePids = activePids;
        }

        if ((mask & 128) == 0) {
            this.isEngineRunning = false;
        } else {
            this.isEngineRunning = engineRunning;
        }
    }

    public ObdStats(boolean adapterConnected, boolean ecuResponding, long lastSuccessfulResponseTimestamp,
                    long pollingLatencyMs, float successRatio, int reconnectCounter, int activePids,
                    boolean engineRunning) {
        this.isAdapterConnected = adapterConnected;
        this.isEcuResponding = ecuResponding;
        this.lastSuccessfulResponseTimestamp = lastSuccessfulResponseTimestamp;
        this.pollingLatencyMs = pollingLatencyMs;
        this.successRatio = successRatio;
        this.reconnectCounter = reconnectCounter;
        this.activePids = activePids;
        this.isEngineRunning = engineRunning;
    }

    /**
     * The polarity is the opposite of the deserializing constructor: here a set bit replaces the
     * argument with its default. Mask 0 keeps every argument, while mask 255 yields all false and
     * zero.
     */
    public ObdStats(boolean adapterConnected, boolean ecuResponding, long lastSuccessfulResponseTimestamp,
                    long pollingLatencyMs, float successRatio, int reconnectCounter, int activePids,
                    boolean engineRunning, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? false : adapterConnected, (mask & 2) != 0 ? false : ecuResponding, (mask & 4) != 0 ? 0L : lastSuccessfulResponseTimestamp, (mask & 8) != 0 ? 0L : pollingLatencyMs, (mask & 16) != 0 ? 0.0f : successRatio, (mask & 32) != 0 ? 0 : reconnectCounter, (mask & 64) == 0 ? activePids : 0, (mask & 128) != 0 ? false : engineRunning);
    }

    public final int getActivePids() {
        return this.activePids;
    }

    public final long getLastSuccessfulResponseTimestamp() {
        return this.lastSuccessfulResponseTimestamp;
    }

    public final long getPollingLatencyMs() {
        return this.pollingLatencyMs;
    }

    public final int getReconnectCounter() {
        return this.reconnectCounter;
    }

    public final float getSuccessRatio() {
        return this.successRatio;
    }

    public final boolean isAdapterConnected() {
        return this.isAdapterConnected;
    }

    public final boolean isEcuResponding() {
        return this.isEcuResponding;
    }

    public final boolean isEngineRunning() {
        return this.isEngineRunning;
    }

    public static final class ObdStatsSerializer implements a5.l_2 {
        public static final ObdStatsSerializer INSTANCE = new ObdStatsSerializer();
        private static final y4.d_2 descriptor;

        private ObdStatsSerializer() {
        }

        static {
            // The 8 is the element count. The serial name and element names appear in the encoded
            // form, so changing them changes what can be read back.
            a5.u_2 generatedClassSerialDescriptor = new a5.u_2("com.dalmeza.model.OBDStats", INSTANCE, 8);
            // true marks each element optional, which is why a missing element decodes to its
            // default.
            generatedClassSerialDescriptor.l("isAdapterConnected", true);
            generatedClassSerialDescriptor.l("isEcuResponding", true);
            generatedClassSerialDescriptor.l("lastSuccessfulResponseTimestamp", true);
            generatedClassSerialDescriptor.l("pollingLatencyMs", true);
            generatedClassSerialDescriptor.l("successRatio", true);
            generatedClassSerialDescriptor.l("reconnectCounter", true);
            generatedClassSerialDescriptor.l("activePids", true);
            generatedClassSerialDescriptor.l("isEngineRunning", true);
            descriptor = generatedClassSerialDescriptor;
        }

        @Override
        public void a(z4.c_2 serialEncoder, Object value) {
            write(serialEncoder, (ObdStats) value);
        }

        @Override
        public final w4.a_2[] b() {
            // Supplies one serializer per element in index order 0 to 7; any reordering must
            // follow the descriptor.
            return new w4.a_2[]{a5.d_2.a, a5.d_2.a, a5.p_2.a, a5.p_2.a, a5.k_2.a, a5.m_2.a, a5.m_2.a, a5.d_2.a};
        }

        @Override
        public final w4.a_2[] d() {
            return a5.r_2.b;
        }

        @Override
        public final y4.d_2 e() {
            return descriptor;
        }

        @Override
        public final ObdStats c(z4.b_2 serialDecoder) {
            serialDecoder.getClass();
            y4.d_2 serialDescriptor = descriptor;
            c5.m_2 compositeDecoder = serialDecoder.a(serialDescriptor);


            boolean adapterConnected = false;
            boolean ecuResponding = false;
            long lastResponse = 0L;
            long latency = 0L;
            float ratio = 0.0f;
            int reconnects = 0;
            int pids = 0;
            boolean engineRunning = false;
            int mask = 0;
            boolean reading = true;
            while (reading) {
                int nextIndex = compositeDecoder.o(serialDescriptor);
                // Elements may arrive in any order or be absent. The mask records which ones were
                // seen.
                switch (nextIndex) {
                    case -1: // DONE
                        reading = false;
                        break;
                    case 0: // isAdapterConnected
                        adapterConnected = compositeDecoder.n(serialDescriptor, 0);
                        mask |= 1;
                        break;
                    case 1: // isEcuResponding
                        ecuResponding = compositeDecoder.n(serialDescriptor, 1);
                        mask |= 2;
                        break;
                    case 2: // lastSuccessfulResponseTimestamp
                        lastResponse = compositeDecoder.r(serialDescriptor, 2);
                        mask |= 4;
                        break;
                    case 3: // pollingLatencyMs
                        latency = compositeDecoder.r(serialDescriptor, 3);
                        mask |= 8;
                        break;
                    case 4: // successRatio
                        ratio = compositeDecoder.p(serialDescriptor, 4);
                        mask |= 16;
                        break;
                    case 5: // reconnectCounter
                        reconnects = compositeDecoder.q(serialDescriptor, 5);
                        mask |= 32;
                        break;
                    case 6: // activePids
                        pids = compositeDecoder.q(serialDescriptor, 6);
                        mask |= 64;
                        break;
                    case 7: // isEngineRunning
                        engineRunning = compositeDecoder.n(serialDescriptor, 7);
                        mask |= 128;
                        break;
                    default:
                        // An index outside -1 to 7 aborts decoding with an exception.
                        throw new c5.h_2(nextIndex);
                }
            }
            // Ends the structure only after the loop has consumed every element.
            compositeDecoder.x(serialDescriptor);
            return new ObdStats(
                    mask,
                    adapterConnected,
                    ecuResponding,
                    lastResponse,
                    latency,
                    ratio,
                    reconnects,
                    pids,
                    engineRunning,
                    null
            );
        }

        public final void write(z4.c_2 serialEncoder, ObdStats value) {

            serialEncoder.getClass();
            value.getClass();
            y4.d_2 serialDescriptor = descriptor;
            // The structure is opened before writeSelf and closed by l() after it; both calls are
            // needed for a complete object.
            z4.a_2 compositeEncoder = serialEncoder.a(serialDescriptor);


            ObdStats.writeSelf(value, compositeEncoder, serialDescriptor);
            compositeEncoder.l(serialDescriptor);
        }
    }

    public static final class ObdStatsCompanion {
        private ObdStatsCompanion() {
        }

        public final w4.a_2 serializer() {
            return ObdStatsSerializer.INSTANCE;
        }

        public ObdStatsCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ObdStats)) {
            return false;
        }
        ObdStats obdStats = (ObdStats) obj;
        if (this.isAdapterConnected != obdStats.isAdapterConnected) {
            return false;
        }
        if (this.isEcuResponding != obdStats.isEcuResponding) {
            return false;
        }
        if (this.lastSuccessfulResponseTimestamp != obdStats.lastSuccessfulResponseTimestamp) {
            return false;
        }
        if (this.pollingLatencyMs != obdStats.pollingLatencyMs) {
            return false;
        }
        // Float.compare keeps equals consistent with floatToIntBits in hashCode, including for
        // NaN.
        if (Float.compare(this.successRatio, obdStats.successRatio) != 0) {
            return false;
        }
        if (this.reconnectCounter != obdStats.reconnectCounter) {
            return false;
        }
        if (this.activePids != obdStats.activePids) {
            return false;
        }
        return this.isEngineRunning == obdStats.isEngineRunning;
    }

    public int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false. The long fields
        // fold their high and low halves the way Long.hashCode does.
        int result = (((this.isAdapterConnected ? 1231 : 1237) * 31) + (this.isEcuResponding ? 1231 : 1237)) * 31;
        long timestamp = this.lastSuccessfulResponseTimestamp;
        int partial = (result + ((int) (timestamp ^ (timestamp >>> 32)))) * 31;
        long latency = this.pollingLatencyMs;
        return ((((partial + ((int) (latency ^ (latency >>> 32)))) * 31 + Float.floatToIntBits(this.successRatio)) * 31
                + this.reconnectCounter) * 31 + this.activePids) * 31 + (this.isEngineRunning ? 1231 : 1237);
    }

    public String toString() {
        return "OBDStats(isAdapterConnected=" + this.isAdapterConnected + ", isEcuResponding=" + this.isEcuResponding + ", lastSuccessfulResponseTimestamp=" + this.lastSuccessfulResponseTimestamp + ", pollingLatencyMs=" + this.pollingLatencyMs + ", successRatio=" + this.successRatio + ", reconnectCounter=" + this.reconnectCounter + ", activePids=" + this.activePids + ", isEngineRunning=" + this.isEngineRunning + ")";
    }
}
