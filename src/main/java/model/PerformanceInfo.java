/*
 * Holds immutable vehicle performance figures (three floats that default to 7000, 250 and 2.033,
 * and two nullable Integer fields that default to null) and converts them to and from any
 * kotlinx.serialization format. Companion.serializer() hands out the single
 * PerformanceInfoSerializer. Its serialize opens a structure, lets writeSelf emit the fields and
 * closes it. Its deserialize reads element indices into locals, records each one in a seen bitmask
 * and passes both to the seen constructor, which fills in defaults. The default values are
 * repeated in writeSelf and in both bitmask constructors, so changing one means changing all
 * three.
 */
package model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.SerializationConstructorMarker;

public final class PerformanceInfo {
    /**
     * Single companion instance; its serializer() is the entry point formats use to reach the
     * shared serializer.
     */
    public static final PerformanceInfoCompanion Companion = new PerformanceInfoCompanion(null);
    private final float maxRpm;
    private final float maxSpeedKph;
    private final float tireCircumference;
    private final Integer weightKg;
    private final Integer speedLimiterKph;

    /**
     * Builds a new instance from the given values; copy$default is the route that leaves some of
     * them unchanged.
     */
    public final PerformanceInfo copy(float maxRpm, float maxSpeedKph, float tireCircumference, Integer weightKg, Integer speedLimiterKph) {
        return new PerformanceInfo(maxRpm, maxSpeedKph, tireCircumference, weightKg, speedLimiterKph);
    }

    // Each bit set in mask keeps the original's value for that field.
    public static PerformanceInfo copy$default(PerformanceInfo original, float maxRpm, float maxSpeedKph, float tireCircumference, Integer weightKg, Integer speedLimiterKph, int mask, Object unused) {
        // Example: mask 6 sets bits 2 and 4, so maxSpeedKph and tireCircumference come from the
        // original while the other three arguments are used as passed.
        if ((mask & 1) != 0) {
            maxRpm = original.maxRpm;
        }

        if ((mask & 2) != 0) {
            maxSpeedKph = original.maxSpeedKph;
        }

        if ((mask & 4) != 0) {
            tireCircumference = original.tireCircumference;
        }

        if ((mask & 8) != 0) {
            weightKg = original.weightKg;
        }

        if ((mask & 16) != 0) {
            speedLimiterKph = original.speedLimiterKph;
        }

        return original.copy(maxRpm, maxSpeedKph, tireCircumference, weightKg, speedLimiterKph);
    }

    // Fields are written only when the format asks for defaults or the value differs from its default.
    public static final void writeSelf(PerformanceInfo self, CompositeEncoder output, SerialDescriptor serialDesc) {
        // Element indices are 0 maxRpm, 1 maxSpeedKph, 2 tireCircumference, 3 weightKg and 4
        // speedLimiterKph, matching the descriptor, the deserialize switch and the seen and mask
        // bits. Float.compare makes a stored NaN count as differing from 7000, so it is written.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || Float.compare(self.maxRpm, 7000.0F) != 0) {
            output.encodeFloatElement(serialDesc, 0, self.maxRpm);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 1) || Float.compare(self.maxSpeedKph, 250.0F) != 0) {
            output.encodeFloatElement(serialDesc, 1, self.maxSpeedKph);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 2) || Float.compare(self.tireCircumference, 2.033F) != 0) {
            output.encodeFloatElement(serialDesc, 2, self.tireCircumference);
        }
        // The two Integer fields default to null, so a null value is skipped unless defaults are
        // requested; when written, it goes out through the nullable element call.
        if (output.shouldEncodeElementDefault(serialDesc, 3) || self.weightKg != null) {
            output.encodeNullableSerializableElement(serialDesc, 3, IntSerializer.INSTANCE, self.weightKg);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 4) || self.speedLimiterKph != null) {
            output.encodeNullableSerializableElement(serialDesc, 4, IntSerializer.INSTANCE, self.speedLimiterKph);
        }
    }

    // Used by the deserializer: a field whose bit is missing in seen gets its default value.
    public PerformanceInfo(int seen, float maxRpm, float maxSpeedKph, float tireCircumference, Integer weightKg, Integer speedLimiterKph, SerializationConstructorMarker serializationConstructorMarker) {
        // Example: input holding only maxRpm and weightKg leaves seen at 1 | 8 = 9, so maxSpeedKph
        // becomes 250, tireCircumference 2.033 and speedLimiterKph null, and the zero placeholders
        // from deserialize are discarded.
        this.maxRpm = (seen & 1) == 0 ? 7000.0F : maxRpm;
        this.maxSpeedKph = (seen & 2) == 0 ? 250.0F : maxSpeedKph;
        this.tireCircumference = (seen & 4) == 0 ? 2.033F : tireCircumference;
        this.weightKg = (seen & 8) == 0 ? null : weightKg;
        this.speedLimiterKph = (seen & 16) == 0 ? null : speedLimiterKph;
    }

    // Each bit set in mask replaces that argument with its default value.
    public PerformanceInfo(float maxRpm, float maxSpeedKph, float tireCircumference, Integer weightKg, Integer speedLimiterKph, int mask, DefaultConstructorMarker marker) {
        // Example: mask 24 (bits 8 and 16) nulls weightKg and speedLimiterKph and keeps the three
        // floats as passed; the result goes through the plain constructor.
        this((mask & 1) != 0 ? 7000.0F : maxRpm,
                (mask & 2) != 0 ? 250.0F : maxSpeedKph,
                (mask & 4) != 0 ? 2.033F : tireCircumference,
                (mask & 8) != 0 ? null : weightKg,
                (mask & 16) != 0 ? null : speedLimiterKph);
    }

    public final float getMaxRpm() {
        return this.maxRpm;
    }

    public final float getMaxSpeedKph() {
        return this.maxSpeedKph;
    }

    public final float getTireCircumference() {
        return this.tireCircumference;
    }

    public final Integer getWeightKg() {
        return this.weightKg;
    }

    /**
     * Combines fields with the multiply-by-31 scheme; floatToIntBits agrees with the bitwise view
     * of Float.compare in equals, so equal objects hash equally, and a null Integer contributes 0.
     */
    @Override
    public int hashCode() {
        int result = Float.floatToIntBits(this.maxRpm);
        result = result * 31 + Float.floatToIntBits(this.maxSpeedKph);
        result = result * 31 + Float.floatToIntBits(this.tireCircumference);
        result = result * 31 + (this.weightKg == null ? 0 : this.weightKg.hashCode());
        result = result * 31 + (this.speedLimiterKph == null ? 0 : this.speedLimiterKph.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PerformanceInfo)) {
            return false;
        } else {
            PerformanceInfo that = (PerformanceInfo)other;
            // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==,
            // which keeps equals consistent with hashCode.
            if (Float.compare(this.maxRpm, that.maxRpm) != 0) {
                return false;
            } else if (Float.compare(this.maxSpeedKph, that.maxSpeedKph) != 0) {
                return false;
            } else if (Float.compare(this.tireCircumference, that.tireCircumference) != 0) {
                return false;
            } else if (!Intrinsics.areEqual(this.weightKg, that.weightKg)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.speedLimiterKph, that.speedLimiterKph);
            }
        }
    }

    @Override
    public String toString() {
        // A null Integer field appears as the text null.
        return "PerformanceInfo(maxRpm=" + this.maxRpm + ", maxSpeedKph=" + this.maxSpeedKph + ", tireCircumference=" + this.tireCircumference + ", weightKg=" + this.weightKg + ", speedLimiterKph=" + this.speedLimiterKph + ")";
    }

    /**
     * Takes values as given with no checks; null is accepted for both Integer fields.
     */
    public PerformanceInfo(float maxRpm, float maxSpeedKph, float tireCircumference, Integer weightKg, Integer speedLimiterKph) {
        this.maxRpm = maxRpm;
        this.maxSpeedKph = maxSpeedKph;
        this.tireCircumference = tireCircumference;
        this.weightKg = weightKg;
        this.speedLimiterKph = speedLimiterKph;
    }

    /**
     * Stateless singleton; the descriptor built in the static block is shared by every call.
     */
    public static final class PerformanceInfoSerializer implements GeneratedSerializer {
        public static final PerformanceInfoSerializer INSTANCE;
        private static final SerialDescriptor descriptor;

        private PerformanceInfoSerializer() {
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Untyped entry point from the KSerializer interface; a value of another type fails
            // the cast with ClassCastException.
            serialize(encoder, (PerformanceInfo) value);
        }

        @Override
        public final KSerializer[] childSerializers() {
            IntSerializer intSerializer = IntSerializer.INSTANCE;
            // Order matches the element indices; getNullable lets the two Integer slots carry
            // null.
            return new KSerializer[]{FloatSerializer.INSTANCE, FloatSerializer.INSTANCE, FloatSerializer.INSTANCE, BuiltinSerializersKt.getNullable(intSerializer), BuiltinSerializersKt.getNullable(intSerializer)};
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final PerformanceInfo deserialize(Decoder decoder) {
            // Locals start at zero or null; for elements never read, the seen constructor replaces
            // them with defaults, so these placeholders never reach the object.
            SerialDescriptor desc = descriptor;
            CompositeDecoder composite = decoder.beginStructure(desc);
            Integer weightKg = null;
            Integer speedLimiterKph = null;
            boolean reading = true;
            int seen = 0;
            float maxRpm = 0.0F;
            float maxSpeedKph = 0.0F;
            float tireCircumference = 0.0F;

            while (reading) {
                // -1 signals the end of the structure, and any index outside 0 to 4 raises
                // UnknownFieldException. A repeated element replaces the earlier value.
                int index = composite.decodeElementIndex(desc);
                switch (index) {
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        maxRpm = composite.decodeFloatElement(desc, 0);
                        seen |= 1;
                        break;
                    case 1:
                        maxSpeedKph = composite.decodeFloatElement(desc, 1);
                        seen |= 2;
                        break;
                    case 2:
                        tireCircumference = composite.decodeFloatElement(desc, 2);
                        seen |= 4;
                        break;
                    case 3:
                        weightKg = composite.decodeNullableSerializableElement(desc, 3, IntSerializer.INSTANCE, weightKg);
                        seen |= 8;
                        break;
                    case 4:
                        speedLimiterKph = composite.decodeNullableSerializableElement(desc, 4, IntSerializer.INSTANCE, speedLimiterKph);
                        seen |= 16;
                        break;
                    default:
                        throw new UnknownFieldException(index);
                }
            }

            // endStructure follows the read loop and comes before the object is built, letting the
            // format finish consuming the structure.
            composite.endStructure(desc);
            return new PerformanceInfo(seen, maxRpm, maxSpeedKph, tireCircumference, weightKg, speedLimiterKph, (SerializationConstructorMarker) null);
        }

        public final void serialize(Encoder encoder, PerformanceInfo value) {
            SerialDescriptor desc = descriptor;
            // beginStructure and endStructure bracket writeSelf so the format sees one composite
            // value.
            CompositeEncoder composite = encoder.beginStructure(desc);
            PerformanceInfo.writeSelf(value, composite, desc);
            composite.endStructure(desc);
        }

        static {
            INSTANCE = new PerformanceInfoSerializer();
            // The element count 5 and the order of addElement calls fix the indices. The true flag
            // marks each element optional, which is why missing fields decode to defaults instead
            // of failing.
            PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("com.dalmeza.model.PerformanceInfo", INSTANCE, 5);
            generated.addElement("maxRpm", true);
            generated.addElement("maxSpeedKph", true);
            generated.addElement("tireCircumference", true);
            generated.addElement("weightKg", true);
            generated.addElement("speedLimiterKph", true);
            descriptor = generated;
        }
    }

    public static final class PerformanceInfoCompanion {
        private PerformanceInfoCompanion() {
        }

        /**
         * Returns the same singleton every time.
         */
        public final KSerializer serializer() {
            return PerformanceInfoSerializer.INSTANCE;
        }

        public PerformanceInfoCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
