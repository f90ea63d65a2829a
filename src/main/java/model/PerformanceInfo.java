package model;

/**
 * Engine and vehicle figures with defaults of 7000 for maxRpm, 250 for maxSpeedKph, 2.033 for
 * tireCircumference and null for the two Integer fields. Each default is repeated in writeSelf,
 * the seen constructor and the mask constructor. If only one place is changed, a value skipped on
 * write comes back as a different value on read.
 */
public final class PerformanceInfo {
    public static final PerformanceInfoCompanion Companion = new PerformanceInfoCompanion(null);
    private final float maxRpm;
    private final float maxSpeedKph;
    private final float tireCircumference;
    private final Integer weightKg;
    private final Integer speedLimiterKph;

    public final PerformanceInfo copy(float maxRpm, float maxSpeedKph, float tireCircumference, Integer weightKg, Integer speedLimiterKph) {
        return new PerformanceInfo(maxRpm, maxSpeedKph, tireCircumference, weightKg, speedLimiterKph);
    }

    // Each bit set in mask keeps the original's value for that field.
    public static PerformanceInfo copy$default(PerformanceInfo original, float maxRpm, float maxSpeedKph, float tireCircumference, Integer weightKg, Integer speedLimiterKph, int mask, Object unused) {
        // Bits follow field order: 1 maxRpm, 2 maxSpeedKph, 4 tireCircumference, 8 weightKg and 16
        // speedLimiterKph. For example, mask 9 keeps maxRpm and weightKg from the original and
        // takes the other three from the arguments.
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
    public static final void writeSelf(PerformanceInfo self, z4.a_2 output, y4.d_2 serialDesc) {
        if (output.e(serialDesc) || Float.compare(self.maxRpm, 7000.0F) != 0) {
            ((c5.n_2) output).o(serialDesc, 0, self.maxRpm);
        }
        if (output.e(serialDesc) || Float.compare(self.maxSpeedKph, 250.0F) != 0) {
            ((c5.n_2) output).o(serialDesc, 1, self.maxSpeedKph);
        }
        if (output.e(serialDesc) || Float.compare(self.tireCircumference, 2.033F) != 0) {
            ((c5.n_2) output).o(serialDesc, 2, self.tireCircumference);
        }
        // The Integer fields default to null, so a null is left out unless defaults are requested.
        if (output.e(serialDesc) || self.weightKg != null) {
            output.c(serialDesc, 3, a5.m_2.a, self.weightKg);
        }
        if (output.e(serialDesc) || self.speedLimiterKph != null) {
            output.c(serialDesc, 4, a5.m_2.a, self.speedLimiterKph);
        }
    }

    // Used by the deserializer: a field whose bit is missing in seen gets its default value.
    public PerformanceInfo(int seen, float maxRpm, float maxSpeedKph, float tireCircumference, Integer weightKg, Integer speedLimiterKph, a5.x_2 serializationConstructorMarker) {
        // Field index i sets bit 1 << i in the read loop. A stream holding only maxSpeedKph gives
        // seen 2, so maxRpm becomes 7000 and tireCircumference 2.033, not the loop's 0.0
        // placeholders.
        this.maxRpm = (seen & 1) == 0 ? 7000.0F : maxRpm;
        this.maxSpeedKph = (seen & 2) == 0 ? 250.0F : maxSpeedKph;
        this.tireCircumference = (seen & 4) == 0 ? 2.033F : tireCircumference;
        this.weightKg = (seen & 8) == 0 ? null : weightKg;
        this.speedLimiterKph = (seen & 16) == 0 ? null : speedLimiterKph;
    }

    // Each bit set in mask replaces that argument with its default value.
    public PerformanceInfo(float maxRpm, float maxSpeedKph, float tireCircumference, Integer weightKg, Integer speedLimiterKph, int mask, f4.f_2 marker) {
        // This uses the same bit layout as copy$default, but here a set bit picks the default
        // rather than an existing value.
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

    @Override
    public int hashCode() {
        // floatToIntBits pairs with Float.compare in equals. Both treat every NaN as equal and 0.0
        // and -0.0 as different, so equal objects always hash alike.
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
            if (Float.compare(this.maxRpm, that.maxRpm) != 0) {
                return false;
            } else if (Float.compare(this.maxSpeedKph, that.maxSpeedKph) != 0) {
                return false;
            } else if (Float.compare(this.tireCircumference, that.tireCircumference) != 0) {
                return false;
            } else if (!f4.i.a(this.weightKg, that.weightKg)) {
                return false;
            } else {
                return f4.i.a(this.speedLimiterKph, that.speedLimiterKph);
            }
        }
    }

    @Override
    public String toString() {
        return "PerformanceInfo(maxRpm=" + this.maxRpm + ", maxSpeedKph=" + this.maxSpeedKph + ", tireCircumference=" + this.tireCircumference + ", weightKg=" + this.weightKg + ", speedLimiterKph=" + this.speedLimiterKph + ")";
    }

    public PerformanceInfo(float maxRpm, float maxSpeedKph, float tireCircumference, Integer weightKg, Integer speedLimiterKph) {
        this.maxRpm = maxRpm;
        this.maxSpeedKph = maxSpeedKph;
        this.tireCircumference = tireCircumference;
        this.weightKg = weightKg;
        this.speedLimiterKph = speedLimiterKph;
    }

    public static final class PerformanceInfoSerializer implements a5.l_2 {
        public static final PerformanceInfoSerializer INSTANCE;
        private static final y4.d_2 descriptor;

        private PerformanceInfoSerializer() {
        }

        @Override
        public void a(z4.c_2 encoder, Object value) {
            serialize(encoder, (PerformanceInfo) value);
        }

        @Override
        public final w4.a_2[] b() {
            a5.m_2 intSerializer = a5.m_2.a;
            // The order follows element indices 0..4: three float serializers, then the int
            // serializer wrapped once for each Integer field.
            return new w4.a_2[]{a5.k_2.a, a5.k_2.a, a5.k_2.a, v0.q_2.c(intSerializer), v0.q_2.c(intSerializer)};
        }

        @Override
        public w4.a_2[] d() {
            return a5.r_2.b;
        }

        @Override
        public final y4.d_2 e() {
            return descriptor;
        }

        @Override
        public final PerformanceInfo c(z4.b_2 decoder) {
            y4.d_2 desc = descriptor;
            c5.m_2 composite = decoder.a(desc);
            Integer weightKg = null;
            Integer speedLimiterKph = null;
            boolean reading = true;
            // seen collects one bit per element read. The constructor uses it to choose defaults
            // for the rest.
            int seen = 0;
            float maxRpm = 0.0F;
            float maxSpeedKph = 0.0F;
            float tireCircumference = 0.0F;

            while (reading) {
                int index = composite.o(desc);
                switch (index) {
                    // -1 ends the object, and any index outside 0..4 throws below. A repeated
                    // float index keeps the last value read.
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        maxRpm = composite.p(desc, 0);
                        seen |= 1;
                        break;
                    case 1:
                        maxSpeedKph = composite.p(desc, 1);
                        seen |= 2;
                        break;
                    case 2:
                        tireCircumference = composite.p(desc, 2);
                        seen |= 4;
                        break;
                    case 3:
                        weightKg = (Integer) composite.s(desc, 3, a5.m_2.a, weightKg);
                        seen |= 8;
                        break;
                    case 4:
                        speedLimiterKph = (Integer) composite.s(desc, 4, a5.m_2.a, speedLimiterKph);
                        seen |= 16;
                        break;
                    default:
                        throw new c5.h_2(index);
                }
            }

            composite.x(desc);
            return new PerformanceInfo(seen, maxRpm, maxSpeedKph, tireCircumference, weightKg, speedLimiterKph, (a5.x_2) null);
        }

        public final void serialize(z4.c_2 encoder, PerformanceInfo value) {
            y4.d_2 desc = descriptor;
            z4.a_2 composite = encoder.a(desc);
            PerformanceInfo.writeSelf(value, composite, desc);
            composite.l(desc);
        }

        static {
            // INSTANCE is created first because the descriptor is built with it. Names are
            // registered in index order 0..4, and all five are flagged true, each field having a
            // default.
            INSTANCE = new PerformanceInfoSerializer();
            a5.u_2 generated = new a5.u_2("com.dalmeza.model.PerformanceInfo", INSTANCE, 5);
            generated.l("maxRpm", true);
            generated.l("maxSpeedKph", true);
            generated.l("tireCircumference", true);
            generated.l("weightKg", true);
            generated.l("speedLimiterKph", true);
            descriptor = generated;
        }
    }

    public static final class PerformanceInfoCompanion {
        private PerformanceInfoCompanion() {
        }

        public final w4.a_2 serializer() {
            return PerformanceInfoSerializer.INSTANCE;
        }

        public PerformanceInfoCompanion(f4.f_2 marker) {
            this();
        }
    }
}
