/*
 * Holds one immutable status snapshot of the adapter link and polling, and carries its own
 * kotlinx.serialization support. Values enter through the plain eight-argument constructor,
 * through the default-filling constructor, or from a decoder through
 * ObdStatsSerializer.deserialize, which records in a bit mask which of the eight elements appeared
 * and hands that mask to the masked constructor. Encoding runs the other way:
 * ObdStatsSerializer.write opens a structure and ObdStats.writeSelf emits the elements in
 * descriptor order 0 to 7. Element indices, mask bits (1 << index) and the descriptor's element
 * order must stay aligned across the descriptor, writeSelf, deserialize and both masked
 * constructors.
 */
package model;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Diagnostic snapshot of adapter connectivity, ECU responsiveness, polling
 * latency, success ratio, reconnect count and engine state.
 */
public final class ObdStats {

    /**
     * Shared entry point for getting the serializer, created once when the class loads.
     */
    public static final ObdStatsCompanion Companion = new ObdStatsCompanion(null);
    /**
     * Element indices 0 to 7 in the descriptor follow the order of these eight fields, and each
     * field has a default of false or zero that writeSelf may omit and deserialize restores.
     */
    private final boolean isAdapterConnected;
    private final boolean isEcuResponding;
    private final long lastSuccessfulResponseTimestamp;
    private final long pollingLatencyMs;
    private final float successRatio;
    private final int reconnectCounter;
    private final int activePids;
    private final boolean isEngineRunning;

    /**
     * Writes the eight elements into a structure that is already open, in descriptor order. An
     * element is written when the format asks for defaults to be encoded or when its value differs
     * from its default (false or 0), so a snapshot holding only defaults can produce an empty
     * structure. The caller must call beginStructure before and endStructure after, as
     * ObdStatsSerializer.write does.
     */
    public static final void writeSelf(ObdStats self, CompositeEncoder serialEncoder, SerialDescriptor serialDescriptor) {

        if (serialEncoder.shouldEncodeElementDefault(serialDescriptor, 0) || self.isAdapterConnected) {
            boolean connected = self.isAdapterConnected;
            serialEncoder.encodeBooleanElement(serialDescriptor, 0, connected);
        }

        if (serialEncoder.shouldEncodeElementDefault(serialDescriptor, 1) || self.isEcuResponding) {
            boolean responding = self.isEcuResponding;
            serialEncoder.encodeBooleanElement(serialDescriptor, 1, responding);
        }

        if (serialEncoder.shouldEncodeElementDefault(serialDescriptor, 2) || self.lastSuccessfulResponseTimestamp != 0L) {
            long timestamp = self.lastSuccessfulResponseTimestamp;
            serialEncoder.encodeLongElement(serialDescriptor, 2, timestamp);
        }

        if (serialEncoder.shouldEncodeElementDefault(serialDescriptor, 3) || self.pollingLatencyMs != 0L) {
            long latency = self.pollingLatencyMs;
            serialEncoder.encodeLongElement(serialDescriptor, 3, latency);
        }

        // Float.compare treats -0.0 as different from 0.0, so a negative zero ratio is still
        // written; a plain != would treat the two as equal and skip it.
        if (serialEncoder.shouldEncodeElementDefault(serialDescriptor, 4) || Float.compare(self.successRatio, 0.0f) != 0) {
            float ratio = self.successRatio;
            serialEncoder.encodeFloatElement(serialDescriptor, 4, ratio);
        }

        if (serialEncoder.shouldEncodeElementDefault(serialDescriptor, 5) || self.reconnectCounter != 0) {
            int counter = self.reconnectCounter;
            serialEncoder.encodeIntElement(serialDescriptor, 5, counter);
        }

        if (serialEncoder.shouldEncodeElementDefault(serialDescriptor, 6) || self.activePids != 0) {
            int pids = self.activePids;
            serialEncoder.encodeIntElement(serialDescriptor, 6, pids);
        }

        if (serialEncoder.shouldEncodeElementDefault(serialDescriptor, 7) || self.isEngineRunning) {
            boolean running = self.isEngineRunning;
            serialEncoder.encodeBooleanElement(serialDescriptor, 7, running);
        }
    }

    /**
     * Used by deserialize: bit (1 << i) of mask is set when element i was read. A clear bit means
     * the element was absent, and the field gets its default instead of the argument. Example:
     * mask 5 (binary 101) keeps adapterConnected and lastSuccessfulResponseTimestamp and defaults
     * the other six fields.
     */
    public ObdStats(int mask, boolean adapterConnected, boolean ecuResponding, long lastSuccessfulResponseTimestamp,
                    long pollingLatencyMs, float successRatio, int reconnectCounter, int activePids,
                    boolean engineRunning, SerializationConstructorMarker serializationConstructorMarker) {

        // Bit 1 stands for element 0, isAdapterConnected, and each later bit doubles as the
        // element index rises, up to bit 128 for isEngineRunning.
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

    /**
     * Assigns all eight values exactly as given, without any range or consistency checks.
     */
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
     * Fills in defaults for the arguments a caller left out. Here a set bit means the argument was
     * left out, which is the opposite of the deserialization constructor's mask. Example: mask 3
     * replaces adapterConnected and ecuResponding with false and keeps the other six arguments.
     */
    public ObdStats(boolean adapterConnected, boolean ecuResponding, long lastSuccessfulResponseTimestamp,
                    long pollingLatencyMs, float successRatio, int reconnectCounter, int activePids,
                    boolean engineRunning, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // The activePids test is written with == 0 but has the same effect as the other seven
        // tests: a set bit 64 yields 0.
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

    /**
     * Serializer for ObdStats. A single stateless instance serves every call, and serialize and
     * deserialize share its descriptor.
     */
    public static final class ObdStatsSerializer implements GeneratedSerializer {
        public static final ObdStatsSerializer INSTANCE = new ObdStatsSerializer();
        private static final SerialDescriptor descriptor;

        private ObdStatsSerializer() {
        }

        static {
            // Eight elements are declared, matching the eight fields and the indices used in
            // writeSelf and deserialize.
            PluginGeneratedSerialDescriptor generatedClassSerialDescriptor = new PluginGeneratedSerialDescriptor("com.dalmeza.model.OBDStats", INSTANCE, 8);
            // The true flag marks each element as optional, which lets the input leave out any of
            // them and lets writeSelf skip default values.
            generatedClassSerialDescriptor.addElement("isAdapterConnected", true);
            generatedClassSerialDescriptor.addElement("isEcuResponding", true);
            generatedClassSerialDescriptor.addElement("lastSuccessfulResponseTimestamp", true);
            generatedClassSerialDescriptor.addElement("pollingLatencyMs", true);
            generatedClassSerialDescriptor.addElement("successRatio", true);
            generatedClassSerialDescriptor.addElement("reconnectCounter", true);
            generatedClassSerialDescriptor.addElement("activePids", true);
            generatedClassSerialDescriptor.addElement("isEngineRunning", true);
            descriptor = generatedClassSerialDescriptor;
        }

        @Override
        public void serialize(Encoder serialEncoder, Object value) {
            write(serialEncoder, (ObdStats) value);
        }

        @Override
        public final KSerializer[] childSerializers() {
            // Per-element serializers in descriptor order; changing a field's type means changing
            // its entry here at the same position.
            return new KSerializer[]{BooleanSerializer.INSTANCE, BooleanSerializer.INSTANCE, LongSerializer.INSTANCE, LongSerializer.INSTANCE, FloatSerializer.INSTANCE, IntSerializer.INSTANCE, IntSerializer.INSTANCE, BooleanSerializer.INSTANCE};
        }

        @Override
        public final KSerializer[] typeParametersSerializers() {
            // ObdStats has no type parameters, so the shared empty array is returned.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final ObdStats deserialize(Decoder serialDecoder) {
            // getClass() here only forces a NullPointerException when the decoder is null.
            serialDecoder.getClass();
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder compositeDecoder = serialDecoder.beginStructure(serialDescriptor);


            boolean adapterConnected = false;
            boolean ecuResponding = false;
            long lastResponse = 0L;
            long latency = 0L;
            float ratio = 0.0f;
            int reconnects = 0;
            int pids = 0;
            boolean engineRunning = false;
            // Bit i is set once element i has been read from the input.
            int mask = 0;
            boolean reading = true;
            while (reading) {
                // The decoder returns -1 (DECODE_DONE) once the structure has no more elements.
                int nextIndex = compositeDecoder.decodeElementIndex(serialDescriptor);
                switch (nextIndex) {
                    case -1: // DONE
                        reading = false;
                        break;
                    case 0: // isAdapterConnected
                        adapterConnected = compositeDecoder.decodeBooleanElement(serialDescriptor, 0);
                        mask |= 1;
                        break;
                    case 1: // isEcuResponding
                        ecuResponding = compositeDecoder.decodeBooleanElement(serialDescriptor, 1);
                        mask |= 2;
                        break;
                    case 2: // lastSuccessfulResponseTimestamp
                        lastResponse = compositeDecoder.decodeLongElement(serialDescriptor, 2);
                        mask |= 4;
                        break;
                    case 3: // pollingLatencyMs
                        latency = compositeDecoder.decodeLongElement(serialDescriptor, 3);
                        mask |= 8;
                        break;
                    case 4: // successRatio
                        ratio = compositeDecoder.decodeFloatElement(serialDescriptor, 4);
                        mask |= 16;
                        break;
                    case 5: // reconnectCounter
                        reconnects = compositeDecoder.decodeIntElement(serialDescriptor, 5);
                        mask |= 32;
                        break;
                    case 6: // activePids
                        pids = compositeDecoder.decodeIntElement(serialDescriptor, 6);
                        mask |= 64;
                        break;
                    case 7: // isEngineRunning
                        engineRunning = compositeDecoder.decodeBooleanElement(serialDescriptor, 7);
                        mask |= 128;
                        break;
                    // An index outside 0 to 7 stops decoding with UnknownFieldException instead of
                    // being skipped.
                    default:
                        throw new UnknownFieldException(nextIndex);
                }
            }
            // The structure is closed after the loop and before the result is built, so the
            // decoder can finish consuming it.
            compositeDecoder.endStructure(serialDescriptor);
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

        /**
         * Opens a structure, lets writeSelf emit the elements and then closes it; the two
         * getClass() calls first reject a null encoder or value with NullPointerException.
         */
        public final void write(Encoder serialEncoder, ObdStats value) {

            serialEncoder.getClass();
            value.getClass();
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder compositeEncoder = serialEncoder.beginStructure(serialDescriptor);


            // writeSelf receives the composite encoder rather than the outer one, because elements
            // can only be written inside an open structure.
            ObdStats.writeSelf(value, compositeEncoder, serialDescriptor);
            compositeEncoder.endStructure(serialDescriptor);
        }
    }

    /**
     * Holds the serializer() accessor that callers reach through ObdStats.Companion.
     */
    public static final class ObdStatsCompanion {
        private ObdStatsCompanion() {
        }

        public final KSerializer serializer() {
            return ObdStatsSerializer.INSTANCE;
        }

        /**
         * Takes a marker argument that it ignores, and is used to create Companion with null.
         */
        public ObdStatsCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Two snapshots are equal only when all eight fields match. successRatio is compared with
     * Float.compare, so NaN equals NaN and 0.0 differs from -0.0.
     */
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

    /**
     * Combines the fields in declaration order with multiplier 31. The values 1231 and 1237 are
     * what Boolean.hashCode gives for true and false, and each long is folded to an int by XOR of
     * its high and low halves, as Long.hashCode does. Objects equal under equals get equal hashes,
     * since both methods use the same fields and floatToIntBits agrees with Float.compare.
     */
    public int hashCode() {
        int result = (((this.isAdapterConnected ? 1231 : 1237) * 31) + (this.isEcuResponding ? 1231 : 1237)) * 31;
        long timestamp = this.lastSuccessfulResponseTimestamp;
        int partial = (result + ((int) (timestamp ^ (timestamp >>> 32)))) * 31;
        long latency = this.pollingLatencyMs;
        return ((((partial + ((int) (latency ^ (latency >>> 32)))) * 31 + Float.floatToIntBits(this.successRatio)) * 31
                + this.reconnectCounter) * 31 + this.activePids) * 31 + (this.isEngineRunning ? 1231 : 1237);
    }

    public String toString() {
        // The text is labelled OBDStats rather than with the class name.
        return "OBDStats(isAdapterConnected=" + this.isAdapterConnected + ", isEcuResponding=" + this.isEcuResponding + ", lastSuccessfulResponseTimestamp=" + this.lastSuccessfulResponseTimestamp + ", pollingLatencyMs=" + this.pollingLatencyMs + ", successRatio=" + this.successRatio + ", reconnectCounter=" + this.reconnectCounter + ", activePids=" + this.activePids + ", isEngineRunning=" + this.isEngineRunning + ")";
    }
}
