package model;

public final class EngineInfo {
    private final Integer displacementCc;
    private final String engineCode;
    private final FuelType fuelType;
    private final Integer horsepower;
    private final Integer idleRpm;
    private final InductionType inductionType;
    private final Float maxBoostBar;
    private final Integer redlineRpm;
    private final Integer torqueNm;
    public static final ___EngineInfoCompanion Companion = new ___EngineInfoCompanion(null);
    // Only the enum-typed properties (fuelType, inductionType) need lazily created serializers
    private static final s3.b_2[] lazySerializers = {null, null, null, null, m5.l_2.a0(new IndexedSerializerProvider(3)), m5.l_2.a0(new IndexedSerializerProvider(4)), null, null, null};

    public static final class ___EngineInfoCompanion {
        public ___EngineInfoCompanion(f4.f_2 marker) {
            this();
        }

        public final w4.a_2 serializer() {
            return ___EngineInfoSerializer.INSTANCE;
        }

        private ___EngineInfoCompanion() {
        }
    }

    public static w4.a_2 provideInductionTypeSerializer() {
        return inductionTypeSerializer();
    }

    public static w4.a_2 provideFuelTypeSerializer() {
        return fuelTypeSerializer();
    }

    private static final w4.a_2 fuelTypeSerializer() {
        return FuelType.Companion.serializer();
    }

    private static final w4.a_2 inductionTypeSerializer() {
        return InductionType.Companion.serializer();
    }

    public static EngineInfo copy$default(EngineInfo engineInfo, String engineCode, Integer displacementCc, Integer horsepower, Integer torqueNm, FuelType fuelType, InductionType inductionType, Integer redlineRpm, Integer idleRpm, Float maxBoostBar, int mask, Object unused) {
        if ((mask & 1) != 0) {
            engineCode = engineInfo.engineCode;
        }
        if ((mask & 2) != 0) {
            displacementCc = engineInfo.displacementCc;
        }
        if ((mask & 4) != 0) {
            horsepower = engineInfo.horsepower;
        }
        if ((mask & 8) != 0) {
            torqueNm = engineInfo.torqueNm;
        }
        if ((mask & 16) != 0) {
            fuelType = engineInfo.fuelType;
        }
        if ((mask & 32) != 0) {
            inductionType = engineInfo.inductionType;
        }
        if ((mask & 64) != 0) {
            redlineRpm = engineInfo.redlineRpm;
        }
        if ((mask & 128) != 0) {
            idleRpm = engineInfo.idleRpm;
        }
        if ((mask & 256) != 0) {
            maxBoostBar = engineInfo.maxBoostBar;
        }
        return engineInfo.copy(engineCode, displacementCc, horsepower, torqueNm, fuelType, inductionType, redlineRpm, idleRpm, maxBoostBar);
    }

    public static final s3.b_2[] getChildSerializers() {
        return lazySerializers;
    }

    public static final void write$Self$app_debug(EngineInfo self, z4.a_2 output, y4.d_2 serialDesc) {
        s3.b_2[] serializers = lazySerializers;
        if (output.e(serialDesc) || !f4.i.a(self.engineCode, "")) {
            String engineCode = self.engineCode;
            c5.n_2 structureEncoder = (c5.n_2) output;
            structureEncoder.s(serialDesc, 0, engineCode);
        }
        if (output.e(serialDesc) || self.displacementCc != null) {
            output.c(serialDesc, 1, a5.m_2.a, self.displacementCc);
        }
        if (output.e(serialDesc) || self.horsepower != null) {
            output.c(serialDesc, 2, a5.m_2.a, self.horsepower);
        }
        if (output.e(serialDesc) || self.torqueNm != null) {
            output.c(serialDesc, 3, a5.m_2.a, self.torqueNm);
        }
        if (output.e(serialDesc) || self.fuelType != FuelType.GASOLINE) {
            w4.a_2 serializer = (w4.a_2) serializers[4].getValue();
            FuelType fuelType = self.fuelType;
            c5.n_2 structureEncoder = (c5.n_2) output;
            structureEncoder.r(serialDesc, 4, serializer, fuelType);
        }
        if (output.e(serialDesc) || self.inductionType != InductionType.NA) {
            w4.a_2 serializer = (w4.a_2) serializers[5].getValue();
            InductionType inductionType = self.inductionType;
            c5.n_2 structureEncoder = (c5.n_2) output;
            structureEncoder.r(serialDesc, 5, serializer, inductionType);
        }
        if (output.e(serialDesc) || self.redlineRpm != null) {
            output.c(serialDesc, 6, a5.m_2.a, self.redlineRpm);
        }
        if (output.e(serialDesc) || self.idleRpm != null) {
            output.c(serialDesc, 7, a5.m_2.a, self.idleRpm);
        }
        if (output.e(serialDesc) || self.maxBoostBar != null) {
            output.c(serialDesc, 8, a5.k_2.a, self.maxBoostBar);
        }
    }

    public final EngineInfo copy(String engineCode, Integer displacementCc, Integer horsepower, Integer torqueNm, FuelType fuelType, InductionType inductionType, Integer redlineRpm, Integer idleRpm, Float maxBoostBar) {
        return new EngineInfo(engineCode, displacementCc, horsepower, torqueNm, fuelType, inductionType, redlineRpm, idleRpm, maxBoostBar);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EngineInfo)) {
            return false;
        }
        EngineInfo engineInfo = (EngineInfo) other;
        if (!f4.i.a(this.engineCode, engineInfo.engineCode) || !f4.i.a(this.displacementCc, engineInfo.displacementCc) || !f4.i.a(this.horsepower, engineInfo.horsepower) || !f4.i.a(this.torqueNm, engineInfo.torqueNm) || this.fuelType != engineInfo.fuelType || this.inductionType != engineInfo.inductionType || !f4.i.a(this.redlineRpm, engineInfo.redlineRpm) || !f4.i.a(this.idleRpm, engineInfo.idleRpm) || !f4.i.a(this.maxBoostBar, engineInfo.maxBoostBar)) {
            return false;
        }
        return true;
    }

    public final Integer getDisplacementCc() {
        return this.displacementCc;
    }

    @Override
    public int hashCode() {
        int result = this.engineCode.hashCode() * 31;
        result = (result + (this.displacementCc == null ? 0 : this.displacementCc.hashCode())) * 31;
        result = (result + (this.horsepower == null ? 0 : this.horsepower.hashCode())) * 31;
        result = (((((result + (this.torqueNm == null ? 0 : this.torqueNm.hashCode())) * 31) + this.fuelType.hashCode()) * 31) + this.inductionType.hashCode()) * 31;
        result = (result + (this.redlineRpm == null ? 0 : this.redlineRpm.hashCode())) * 31;
        result = (result + (this.idleRpm == null ? 0 : this.idleRpm.hashCode())) * 31;
        return result + (this.maxBoostBar != null ? this.maxBoostBar.hashCode() : 0);
    }

    public final String getEngineCode() {
        return this.engineCode;
    }

    public final FuelType getFuelType() {
        return this.fuelType;
    }

    public final Integer getHorsepower() {
        return this.horsepower;
    }

    public final InductionType getInductionType() {
        return this.inductionType;
    }

    public final Integer getRedlineRpm() {
        return this.redlineRpm;
    }

    public final Integer getTorqueNm() {
        return this.torqueNm;
    }

    @Override
    public String toString() {
        return "EngineInfo(engineCode=" + this.engineCode + ", displacementCc=" + this.displacementCc + ", horsepower=" + this.horsepower + ", torqueNm=" + this.torqueNm + ", fuelType=" + this.fuelType + ", inductionType=" + this.inductionType + ", redlineRpm=" + this.redlineRpm + ", idleRpm=" + this.idleRpm + ", maxBoostBar=" + this.maxBoostBar + ")";
    }

    // Deserialization constructor: each bit of mask marks a property present in the input
    public EngineInfo(int mask, String engineCode, Integer displacementCc, Integer horsepower, Integer torqueNm, FuelType fuelType, InductionType inductionType, Integer redlineRpm, Integer idleRpm, Float maxBoostBar, a5.x_2 serializationConstructorMarker) {
        if ((mask & 1) == 0) {
            this.engineCode = "";
        } else {
            this.engineCode = engineCode;
        }
        if ((mask & 2) == 0) {
            this.displacementCc = null;
        } else {
            this.displacementCc = displacementCc;
        }
        if ((mask & 4) == 0) {
            this.horsepower = null;
        } else {
            this.horsepower = horsepower;
        }
        if ((mask & 8) == 0) {
            this.torqueNm = null;
        } else {
            this.torqueNm = torqueNm;
        }
        if ((mask & 16) == 0) {
            this.fuelType = FuelType.GASOLINE;
        } else {
            this.fuelType = fuelType;
        }
        if ((mask & 32) == 0) {
            this.inductionType = InductionType.NA;
        } else {
            this.inductionType = inductionType;
        }
        if ((mask & 64) == 0) {
            this.redlineRpm = null;
        } else {
            this.redlineRpm = redlineRpm;
        }
        if ((mask & 128) == 0) {
            this.idleRpm = null;
        } else {
            this.idleRpm = idleRpm;
        }
        if ((mask & 256) == 0) {
            this.maxBoostBar = null;
        } else {
            this.maxBoostBar = maxBoostBar;
        }
    }

    public EngineInfo(String engineCode, Integer displacementCc, Integer horsepower, Integer torqueNm, FuelType fuelType, InductionType inductionType, Integer redlineRpm, Integer idleRpm, Float maxBoostBar) {
        this.engineCode = engineCode;
        this.displacementCc = displacementCc;
        this.horsepower = horsepower;
        this.torqueNm = torqueNm;
        this.fuelType = fuelType;
        this.inductionType = inductionType;
        this.redlineRpm = redlineRpm;
        this.idleRpm = idleRpm;
        this.maxBoostBar = maxBoostBar;
    }

    public EngineInfo(String engineCode, Integer displacementCc, Integer horsepower, Integer torqueNm, FuelType fuelType, InductionType inductionType, Integer redlineRpm, Integer idleRpm, Float maxBoostBar, int mask, f4.f_2 defaultConstructorMarker) {
        this((mask & 1) != 0 ? "" : engineCode, (mask & 2) != 0 ? null : displacementCc, (mask & 4) != 0 ? null : horsepower, (mask & 8) != 0 ? null : torqueNm, (mask & 16) != 0 ? FuelType.GASOLINE : fuelType, (mask & 32) != 0 ? InductionType.NA : inductionType, (mask & 64) != 0 ? null : redlineRpm, (mask & 128) != 0 ? null : idleRpm, (mask & 256) != 0 ? null : maxBoostBar);
    }

    public static final class ___EngineInfoSerializer implements a5.l_2 {
        public static final ___EngineInfoSerializer INSTANCE = new ___EngineInfoSerializer();
        private static final y4.d_2 descriptor;

        static {
            a5.u_2 generatedDescriptor = new a5.u_2("com.dalmeza.model.EngineInfo", INSTANCE, 9);
            generatedDescriptor.l("engineCode", true);
            generatedDescriptor.l("displacementCc", true);
            generatedDescriptor.l("horsepower", true);
            generatedDescriptor.l("torqueNm", true);
            generatedDescriptor.l("fuelType", true);
            generatedDescriptor.l("inductionType", true);
            generatedDescriptor.l("redlineRpm", true);
            generatedDescriptor.l("idleRpm", true);
            generatedDescriptor.l("maxBoostBar", true);
            descriptor = generatedDescriptor;
        }

        @Override
        public void a(z4.c_2 encoder, Object value) {
            serialize(encoder, (EngineInfo) value);
        }

        @Override
        public final EngineInfo c(z4.b_2 decoder) {
            decoder.getClass();
            y4.d_2 serialDescriptor = descriptor;
            c5.m_2 structureDecoder = decoder.a(serialDescriptor);
            s3.b_2[] childSerializers = EngineInfo.getChildSerializers();
            String engineCode = null;
            Integer displacementCc = null;
            Integer horsepower = null;
            Integer torqueNm = null;
            FuelType fuelType = null;
            InductionType inductionType = null;
            Integer redlineRpm = null;
            Integer idleRpm = null;
            Float maxBoostBar = null;
            boolean reading = true;
            int mask = 0;
            while (reading) {
                int index = structureDecoder.o(serialDescriptor);
                switch (index) {
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        engineCode = structureDecoder.u(serialDescriptor, 0);
                        mask |= 1;
                        break;
                    case 1:
                        displacementCc = (Integer) structureDecoder.s(serialDescriptor, 1, a5.m_2.a, displacementCc);
                        mask |= 2;
                        break;
                    case 2:
                        horsepower = (Integer) structureDecoder.s(serialDescriptor, 2, a5.m_2.a, horsepower);
                        mask |= 4;
                        break;
                    case 3:
                        torqueNm = (Integer) structureDecoder.s(serialDescriptor, 3, a5.m_2.a, torqueNm);
                        mask |= 8;
                        break;
                    case 4:
                        w4.a_2 fuelTypeSerializer = (w4.a_2) childSerializers[4].getValue();
                        fuelType = (FuelType) structureDecoder.t(serialDescriptor, 4, fuelTypeSerializer, fuelType);
                        mask |= 16;
                        break;
                    case 5:
                        w4.a_2 inductionTypeSerializer = (w4.a_2) childSerializers[5].getValue();
                        inductionType = (InductionType) structureDecoder.t(serialDescriptor, 5, inductionTypeSerializer, inductionType);
                        mask |= 32;
                        break;
                    case 6:
                        redlineRpm = (Integer) structureDecoder.s(serialDescriptor, 6, a5.m_2.a, redlineRpm);
                        mask |= 64;
                        break;
                    case 7:
                        idleRpm = (Integer) structureDecoder.s(serialDescriptor, 7, a5.m_2.a, idleRpm);
                        mask |= 128;
                        break;
                    case 8:
                        maxBoostBar = (Float) structureDecoder.s(serialDescriptor, 8, a5.k_2.a, maxBoostBar);
                        mask |= 256;
                        break;
                    default:
                        throw new c5.h_2(index);
                }
            }
            structureDecoder.x(serialDescriptor);
            return new EngineInfo(mask, engineCode, displacementCc, horsepower, torqueNm, fuelType, inductionType, redlineRpm, idleRpm, maxBoostBar, null);
        }

        @Override
        public final w4.a_2[] b() {
            s3.b_2[] lazyChildSerializers = EngineInfo.getChildSerializers();
            Object[] serializers = new w4.a_2[9];
            serializers[0] = a5.y_2.a;
            a5.m_2 intSerializer = a5.m_2.a;
            serializers[1] = v0.q_2.c(intSerializer);
            serializers[2] = v0.q_2.c(intSerializer);
            serializers[3] = v0.q_2.c(intSerializer);
            serializers[4] = (w4.a_2) lazyChildSerializers[4].getValue();
            serializers[5] = (w4.a_2) lazyChildSerializers[5].getValue();
            serializers[6] = v0.q_2.c(intSerializer);
            serializers[7] = v0.q_2.c(intSerializer);
            serializers[8] = v0.q_2.c(a5.k_2.a);
            return (w4.a_2[]) serializers;
        }

        @Override
        public w4.a_2[] d() {
            return a5.r_2.b;
        }

        @Override
        public final y4.d_2 e() {
            return descriptor;
        }

        private ___EngineInfoSerializer() {
        }

        public final void serialize(z4.c_2 encoder, EngineInfo value) {
            encoder.getClass();
            value.getClass();
            y4.d_2 serialDescriptor = descriptor;
            z4.a_2 structureEncoder = encoder.a(serialDescriptor);
            EngineInfo.write$Self$app_debug(value, structureEncoder, serialDescriptor);
            structureEncoder.l(serialDescriptor);
        }
    }
}
