package model;

import java.util.Map;

/**
 * Immutable transmission description with serialization support. Every field has a default that
 * decoding fills in and encoding may leave out: MANUAL, empty name, 5 gears, t3.p_2.f ratios,
 * final drive 3.5 and FWD.
 */
public final class TransmissionInfo {

    public static final Companion Companion = new Companion(null);

    private final TransmissionType type;
    private final String name;
    private final int gearCount;
    private final Map<Integer, Float> gearRatios;
    private final float finalDriveRatio;
    private final Drivetrain drivetrain;

    /**
     * Rejects null for every reference argument, since getClass() on null throws
     * NullPointerException. gearCount and finalDriveRatio are stored as given, with no range
     * check.
     */
    public TransmissionInfo(TransmissionType type, String name, int gearCount, Map<Integer, Float> gearRatios, float finalDriveRatio, Drivetrain drivetrain) {
        type.getClass();
        name.getClass();
        gearRatios.getClass();
        drivetrain.getClass();
        this.type = type;
        this.name = name;
        this.gearCount = gearCount;
        this.gearRatios = gearRatios;
        this.finalDriveRatio = finalDriveRatio;
        this.drivetrain = drivetrain;
    }

    /**
     * Each mask bit replaces one argument with its default, in parameter order: 1 type, 2 name, 4
     * gearCount, 8 gearRatios, 16 finalDriveRatio, 32 drivetrain. For example, mask 20 keeps the
     * given type, name, ratios and drivetrain but uses 5 gears and 3.5.
     */
    public TransmissionInfo(TransmissionType type, String name, int gearCount, Map gearRatios, float finalDriveRatio, Drivetrain drivetrain, int mask, f4.f_2 marker) {
        this((mask & 1) != 0 ? TransmissionType.MANUAL : type, (mask & 2) != 0 ? "" : name, (mask & 4) != 0 ? 5 : gearCount, (mask & 8) != 0 ? t3.p_2.f : gearRatios, (mask & 16) != 0 ? 3.5f : finalDriveRatio, (mask & 32) != 0 ? Drivetrain.FWD : drivetrain);
    }

    public static w4.a_2 typeSerializer$cp() {
        return createTypeSerializer();
    }

    public static w4.a_2 drivetrainSerializer$cp() {
        return createDrivetrainSerializer();
    }

    public static w4.a_2 gearRatiosSerializer$cp() {
        return createGearRatiosSerializer();
    }

    public static final s3.b_2[] getChildSerializers() {
        return childSerializers$delegate;
    }

    public static final class Companion {

        private Companion() {
        }

        public final w4.a_2 serializer() {
            return TransmissionInfoSerializer.INSTANCE;
        }

        public Companion(f4.f_2 marker) {
            this();
        }
    }

    /**
     * Builds a new instance. The reference arguments are null-checked here and again by the
     * constructor.
     */
    public final TransmissionInfo copy(TransmissionType type, String name, int gearCount, Map<Integer, Float> gearRatios, float finalDriveRatio, Drivetrain drivetrain) {
        type.getClass();
        name.getClass();
        gearRatios.getClass();
        drivetrain.getClass();
        return new TransmissionInfo(type, name, gearCount, gearRatios, finalDriveRatio, drivetrain);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TransmissionInfo)) {
            return false;
        }
        TransmissionInfo that = (TransmissionInfo) other;
        if (this.type != that.type) {
            return false;
        }
        if (!f4.i.a(this.name, that.name)) {
            return false;
        }
        if (this.gearCount != that.gearCount) {
            return false;
        }
        if (!f4.i.a(this.gearRatios, that.gearRatios)) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, which matches
        // the floatToIntBits term in hashCode.
        if (Float.compare(this.finalDriveRatio, that.finalDriveRatio) != 0) {
            return false;
        }
        return this.drivetrain == that.drivetrain;
    }

    public final Drivetrain getDrivetrain() {
        return this.drivetrain;
    }

    public final float getFinalDriveRatio() {
        return this.finalDriveRatio;
    }

    public final int getGearCount() {
        return this.gearCount;
    }

    public final Map<Integer, Float> getGearRatios() {
        return this.gearRatios;
    }

    public final TransmissionType getType() {
        return this.type;
    }

    @Override
    public int hashCode() {
        // Combines the fields in declaration order with multiplier 31. Any field added to equals
        // must be folded in here too.
        int hw = a0.d_2.h(this.name, this.type.hashCode() * 31, 31) + this.gearCount;
        return this.drivetrain.hashCode() + ((Float.floatToIntBits(this.finalDriveRatio) + ((this.gearRatios.hashCode() + (hw * 31)) * 31)) * 31);
    }

    @Override
    public String toString() {
        return "TransmissionInfo(type=" + this.type + ", name=" + this.name + ", gearCount=" + this.gearCount + ", gearRatios=" + this.gearRatios + ", finalDriveRatio=" + this.finalDriveRatio + ", drivetrain=" + this.drivetrain + ")";
    }

    /**
     * Slots follow descriptor indices 0–5, and only type, gearRatios and drivetrain have entries.
     * name, gearCount and finalDriveRatio use primitive serializers directly, so their null slots
     * must never be read.
     */
    private static final s3.b_2[] childSerializers$delegate = new s3.b_2[]{m5.l_2.a0(new ModelSerializerLambda(8)), null, null, m5.l_2.a0(new ModelSerializerLambda(9)), null, m5.l_2.a0(new ModelSerializerLambda(10))};

    private static final w4.a_2 createTypeSerializer() {
        return TransmissionType.Companion.serializer();
    }

    private static final w4.a_2 createGearRatiosSerializer() {
        return new a5.o_2(a5.m_2.a, a5.k_2.a);
    }

    private static final w4.a_2 createDrivetrainSerializer() {
        return Drivetrain.Companion.serializer();
    }

    public static final class TransmissionInfoSerializer implements a5.l_2 {

        public static final TransmissionInfoSerializer INSTANCE;

        private static final y4.d_2 descriptor;

        static {
            TransmissionInfoSerializer transmissionInfoSerializer = new TransmissionInfoSerializer();
            INSTANCE = transmissionInfoSerializer;
            // Element names and order fix the indices 0–5 that writeSelf, the decode switch and
            // the seen bits all rely on, so reordering them changes all three. All six elements
            // are optional because each has a default.
            a5.u_2 pluginGeneratedSerialDescriptor = new a5.u_2("com.dalmeza.model.TransmissionInfo", transmissionInfoSerializer, 6);
            pluginGeneratedSerialDescriptor.l("type", true);
            pluginGeneratedSerialDescriptor.l("name", true);
            pluginGeneratedSerialDescriptor.l("gearCount", true);
            pluginGeneratedSerialDescriptor.l("gearRatios", true);
            pluginGeneratedSerialDescriptor.l("finalDriveRatio", true);
            pluginGeneratedSerialDescriptor.l("drivetrain", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private TransmissionInfoSerializer() {
        }

        @Override
        public void a(z4.c_2 output, Object value) {
            write(output, (TransmissionInfo) value);
        }

        public final void write(z4.c_2 output, TransmissionInfo value) {
            output.getClass();
            value.getClass();
            y4.d_2 serialDesc = descriptor;
            z4.a_2 compositeEncoder = output.a(serialDesc);
            TransmissionInfo.writeSelf(value, compositeEncoder, serialDesc);
            compositeEncoder.l(serialDesc);
        }

        @Override
        public final w4.a_2[] b() {
            s3.b_2[] childSerializers = TransmissionInfo.getChildSerializers();
            // Element serializers are listed in index order. Positions 0, 3 and 5 come from the
            // shared slots, so encoding and decoding use the same instances.
            return new w4.a_2[]{(w4.a_2) childSerializers[0].getValue(), a5.y_2.a, a5.m_2.a, (w4.a_2) childSerializers[3].getValue(), a5.k_2.a, (w4.a_2) childSerializers[5].getValue()};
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
        public final TransmissionInfo c(z4.b_2 decoder) {
            int flags;
            int previousIndex = 1;
            decoder.getClass();
            y4.d_2 serialDesc = descriptor;
            c5.m_2 compositeDecoder = decoder.a(serialDesc);
            s3.b_2[] childSerializers = TransmissionInfo.getChildSerializers();
            int flags2 = 0;
            float finalDriveRatio = 0.0f;
            Drivetrain drivetrain = null;
            Map gearRatios = null;
            String name = null;
            TransmissionType type = null;
            int gearCount = 0;
            // The loop ends when the decoder returns -1. Each case resets previousIndex to 1,
            // because index 0 is a real element and would otherwise stop the loop right after
            // decoding type.
            while (previousIndex != 0) {
                previousIndex = compositeDecoder.o(serialDesc);
                switch (previousIndex) {
                    case -1:
                        flags = flags2;
                        previousIndex = 0;
                        flags2 = flags;
                        break;
                    case 0:
                        flags = flags2 | 1;
                        type = (TransmissionType) compositeDecoder.t(serialDesc, 0, (w4.a_2) childSerializers[0].getValue(), type);
                        flags2 = flags;
                        previousIndex = 1;
                        break;
                    case 1:
                        flags = flags2 | 2;
                        name = compositeDecoder.u(serialDesc, 1);
                        flags2 = flags;
                        previousIndex = 1;
                        break;
                    case 2:
                        flags = flags2 | 4;
                        gearCount = compositeDecoder.q(serialDesc, 2);
                        flags2 = flags;
                        previousIndex = 1;
                        break;
                    case 3:
                        flags = flags2 | 8;
                        gearRatios = (Map) compositeDecoder.t(serialDesc, 3, (w4.a_2) childSerializers[3].getValue(), gearRatios);
                        flags2 = flags;
                        previousIndex = 1;
                        break;
                    case 4:
                        flags = flags2 | 16;
                        finalDriveRatio = compositeDecoder.p(serialDesc, 4);
                        flags2 = flags;
                        previousIndex = 1;
                        break;
                    case 5:
                        flags = flags2 | 32;
                        drivetrain = (Drivetrain) compositeDecoder.t(serialDesc, 5, (w4.a_2) childSerializers[5].getValue(), drivetrain);
                        flags2 = flags;
                        previousIndex = 1;
                        break;
                    // Any index outside 0–5 throws c5.h_2 instead of being skipped.
                    default:
                        throw new c5.h_2(previousIndex);
                }
            }
            compositeDecoder.x(serialDesc);
            // flags2 holds bit 1<<i for each element read, and absent elements get their defaults
            // in the seen constructor. For example, input with only name and drivetrain gives
            // flags 34.
            return new TransmissionInfo(flags2, type, name, gearCount, gearRatios, finalDriveRatio, drivetrain, null);
        }
    }

    /**
     * A field is written when output.e(serialDesc) is true or its value differs from the default
     * the seen constructor supplies. This means an omitted field decodes back to the same value.
     */
    public static final void writeSelf(TransmissionInfo self, z4.a_2 output, y4.d_2 serialDesc) {
        s3.b_2[] childSerializers = childSerializers$delegate;
        if (output.e(serialDesc) || self.type != TransmissionType.MANUAL) {
            ((c5.n_2) output).r(serialDesc, 0, (w4.a_2) childSerializers[0].getValue(), self.type);
        }
        if (output.e(serialDesc) || !f4.i.a(self.name, "")) {
            ((c5.n_2) output).s(serialDesc, 1, self.name);
        }
        if (output.e(serialDesc) || self.gearCount != 5) {
            ((c5.n_2) output).p(2, self.gearCount, serialDesc);
        }
        if (output.e(serialDesc) || !f4.i.a(self.gearRatios, t3.p_2.f)) {
            ((c5.n_2) output).r(serialDesc, 3, (w4.a_2) childSerializers[3].getValue(), self.gearRatios);
        }
        if (output.e(serialDesc) || Float.compare(self.finalDriveRatio, 3.5f) != 0) {
            ((c5.n_2) output).o(serialDesc, 4, self.finalDriveRatio);
        }
        if (output.e(serialDesc) || self.drivetrain != Drivetrain.FWD) {
            ((c5.n_2) output).r(serialDesc, 5, (w4.a_2) childSerializers[5].getValue(), self.drivetrain);
        }
    }

    /**
     * Used by the decoder. A clear bit in seen means the element was absent and gets its default.
     * A set bit takes the decoded argument, which is not null-checked here.
     */
    public TransmissionInfo(int seen, TransmissionType type, String name, int gearCount, Map gearRatios, float finalDriveRatio, Drivetrain drivetrain, a5.x_2 serializationConstructorMarker) {
        TransmissionType resolvedType;
        if ((seen & 1) == 0) {
            resolvedType = TransmissionType.MANUAL;
        } else {
            resolvedType = type;
        }
        this.type = resolvedType;
        if ((seen & 2) == 0) {
            this.name = "";
        } else {
            this.name = name;
        }
        if ((seen & 4) == 0) {
            this.gearCount = 5;
        } else {
            this.gearCount = gearCount;
        }
        if ((seen & 8) == 0) {
            this.gearRatios = t3.p_2.f;
        } else {
            this.gearRatios = gearRatios;
        }
        if ((seen & 16) == 0) {
            this.finalDriveRatio = 3.5f;
        } else {
            this.finalDriveRatio = finalDriveRatio;
        }
        if ((seen & 32) == 0) {
            this.drivetrain = Drivetrain.FWD;
        } else {
            this.drivetrain = drivetrain;
        }
    }

    /**
     * Each mask bit, in the same order as the constructor mask, takes that field from by instead
     * of the argument. Mask 63 yields a copy equal to by. unused is ignored.
     */
    public static TransmissionInfo copyDefaults(TransmissionInfo by, TransmissionType type, String nameArg, int gearCountArg, Map map, float ratio, Drivetrain drivetrain, int mask, Object unused) {
        if ((mask & 1) != 0) {
            type = by.type;
        }
        if ((mask & 2) != 0) {
            nameArg = by.name;
        }
        String name = nameArg;
        if ((mask & 4) != 0) {
            gearCountArg = by.gearCount;
        }
        int gearCount = gearCountArg;
        if ((mask & 8) != 0) {
            map = by.gearRatios;
        }
        Map gearRatios = map;
        if ((mask & 16) != 0) {
            ratio = by.finalDriveRatio;
        }
        float finalDriveRatio = ratio;
        if ((mask & 32) != 0) {
            drivetrain = by.drivetrain;
        }
        return by.copy(type, name, gearCount, gearRatios, finalDriveRatio, drivetrain);
    }
}
