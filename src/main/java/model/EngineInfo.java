/*
 * Holds an engine's specification as an immutable value with nine optional properties, and
 * converts it to and from kotlinx.serialization formats. ___EngineInfoSerializer.serialize opens a
 * structure and hands the value to writeSelf, which skips any property still at its default unless
 * the encoder asks for defaults. deserialize reads elements in whatever order the input gives them
 * and records each one seen as a bit in an int mask. It passes that mask to the deserialization
 * constructor, which fills every unseen property with the same defaults that writeSelf leaves out.
 * Element indices 0 to 8 follow one property order in the descriptor, writeSelf, deserialize,
 * childSerializers and the lazy serializer array, so all five must change together.
 */
package model;

import kotlin.Lazy;
import kotlin.LazyKt;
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
import kotlinx.serialization.internal.StringSerializer;

public final class EngineInfo {
    /**
     * Every property may be absent: engineCode defaults to an empty string, fuelType to GASOLINE,
     * inductionType to NA, and the six numeric properties to null. Both mask constructors and
     * writeSelf rely on these same defaults.
     */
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
    private static final Lazy[] lazySerializers = {null, null, null, null, LazyKt.lazy(new IndexedSerializerProvider(3)), LazyKt.lazy(new IndexedSerializerProvider(4)), null, null, null};

    public static final class ___EngineInfoCompanion {
        public ___EngineInfoCompanion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Always returns the one ___EngineInfoSerializer instance, so every caller shares its
         * descriptor.
         */
        public final KSerializer serializer() {
            return ___EngineInfoSerializer.INSTANCE;
        }

        private ___EngineInfoCompanion() {
        }
    }

    /**
     * Static hooks that hand out the enum serializers; each goes through its enum's companion,
     * which reads the serializer from that enum's lazy delegate.
     */
    public static KSerializer provideInductionTypeSerializer() {
        return inductionTypeSerializer();
    }

    public static KSerializer provideFuelTypeSerializer() {
        return fuelTypeSerializer();
    }

    private static final KSerializer fuelTypeSerializer() {
        return FuelType.Companion.serializer();
    }

    private static final KSerializer inductionTypeSerializer() {
        return InductionType.Companion.serializer();
    }

    /**
     * Fills in the copy arguments a caller left out: each set bit in mask replaces the matching
     * argument with engineInfo's current value, from bit 1 for engineCode through bit 256 for
     * maxBoostBar, in constructor order. For example, mask 257 (1 + 256) keeps engineCode and
     * maxBoostBar from engineInfo and takes the other seven from the arguments, nulls included.
     * The last parameter is never read.
     */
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

    /**
     * Returns the shared static array itself rather than a copy, so callers must only read it;
     * deserialize and childSerializers take slots 4 and 5 from it.
     */
    public static final Lazy[] getChildSerializers() {
        return lazySerializers;
    }

    /**
     * Emits the nine elements in index order, each under the same test: write the element when the
     * encoder asks for defaults at that index, or when the value differs from its default. With an
     * encoder that skips defaults, a value holding "", all-null numbers, GASOLINE and NA therefore
     * yields an empty structure. Nullable numbers go through encodeNullableSerializableElement, so
     * when defaults are requested a null is passed to the encoder as is.
     */
    public static final void writeSelf(EngineInfo self, CompositeEncoder output, SerialDescriptor serialDesc) {
        Lazy[] serializers = lazySerializers;
        if (output.shouldEncodeElementDefault(serialDesc, 0) || !Intrinsics.areEqual(self.engineCode, "")) {
            String engineCode = self.engineCode;
            CompositeEncoder structureEncoder = output;
            structureEncoder.encodeStringElement(serialDesc, 0, engineCode);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 1) || self.displacementCc != null) {
            output.encodeNullableSerializableElement(serialDesc, 1, IntSerializer.INSTANCE, self.displacementCc);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 2) || self.horsepower != null) {
            output.encodeNullableSerializableElement(serialDesc, 2, IntSerializer.INSTANCE, self.horsepower);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 3) || self.torqueNm != null) {
            output.encodeNullableSerializableElement(serialDesc, 3, IntSerializer.INSTANCE, self.torqueNm);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 4) || self.fuelType != FuelType.GASOLINE) {
            // The enum serializers come from the Lazy slots, so each is built on first use and
            // then reused by later writes and by deserialize.
            KSerializer serializer = (KSerializer) serializers[4].getValue();
            FuelType fuelType = self.fuelType;
            CompositeEncoder structureEncoder = output;
            structureEncoder.encodeSerializableElement(serialDesc, 4, serializer, fuelType);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 5) || self.inductionType != InductionType.NA) {
            KSerializer serializer = (KSerializer) serializers[5].getValue();
            InductionType inductionType = self.inductionType;
            CompositeEncoder structureEncoder = output;
            structureEncoder.encodeSerializableElement(serialDesc, 5, serializer, inductionType);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 6) || self.redlineRpm != null) {
            output.encodeNullableSerializableElement(serialDesc, 6, IntSerializer.INSTANCE, self.redlineRpm);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 7) || self.idleRpm != null) {
            output.encodeNullableSerializableElement(serialDesc, 7, IntSerializer.INSTANCE, self.idleRpm);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 8) || self.maxBoostBar != null) {
            output.encodeNullableSerializableElement(serialDesc, 8, FloatSerializer.INSTANCE, self.maxBoostBar);
        }
    }

    /**
     * Takes all nine values explicitly and stores them unchanged; copy$default is the path that
     * fills in omitted ones.
     */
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
        // Compares all nine properties: the enums by reference, which is enough for enum
        // constants, and the rest through Intrinsics.areEqual, which treats two nulls as equal and
        // otherwise uses equals.
        if (!Intrinsics.areEqual(this.engineCode, engineInfo.engineCode) || !Intrinsics.areEqual(this.displacementCc, engineInfo.displacementCc) || !Intrinsics.areEqual(this.horsepower, engineInfo.horsepower) || !Intrinsics.areEqual(this.torqueNm, engineInfo.torqueNm) || this.fuelType != engineInfo.fuelType || this.inductionType != engineInfo.inductionType || !Intrinsics.areEqual(this.redlineRpm, engineInfo.redlineRpm) || !Intrinsics.areEqual(this.idleRpm, engineInfo.idleRpm) || !Intrinsics.areEqual(this.maxBoostBar, engineInfo.maxBoostBar)) {
            return false;
        }
        return true;
    }

    public final Integer getDisplacementCc() {
        return this.displacementCc;
    }

    @Override
    public int hashCode() {
        // Folds the nine properties in constructor order as result * 31 + next, counting a null
        // nullable property as 0, so equal objects get equal hashes. engineCode, fuelType and
        // inductionType are hashed without a null check, so they must be non-null when hashCode is
        // called.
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
        // Prints all nine properties in constructor order; null values appear as the text null.
        return "EngineInfo(engineCode=" + this.engineCode + ", displacementCc=" + this.displacementCc + ", horsepower=" + this.horsepower + ", torqueNm=" + this.torqueNm + ", fuelType=" + this.fuelType + ", inductionType=" + this.inductionType + ", redlineRpm=" + this.redlineRpm + ", idleRpm=" + this.idleRpm + ", maxBoostBar=" + this.maxBoostBar + ")";
    }

    // Deserialization constructor: each bit of mask marks a property present in the input
    public EngineInfo(int mask, String engineCode, Integer displacementCc, Integer horsepower, Integer torqueNm, FuelType fuelType, InductionType inductionType, Integer redlineRpm, Integer idleRpm, Float maxBoostBar, SerializationConstructorMarker serializationConstructorMarker) {
        // A clear bit means the element was absent from the input, so the default is used whatever
        // the argument holds. For example, mask 20 (4 + 16) keeps horsepower and fuelType from the
        // decoded arguments, and sets engineCode to "", inductionType to NA and the other five
        // numbers to null. The marker parameter is never read.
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
        // A missing fuelType falls back to GASOLINE, the same value writeSelf treats as its
        // default and leaves out, so a round trip through a default-skipping encoder restores it.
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

    /**
     * Stores the arguments as given, without null checks or range validation.
     */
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

    /**
     * Here a set bit means the argument was omitted and its default applies. This is the reverse
     * of the deserialization constructor, where a set bit means the value is present. For example,
     * mask 16 yields GASOLINE whatever fuelType is passed, while mask 0 uses all nine arguments.
     * The marker parameter is never read.
     */
    public EngineInfo(String engineCode, Integer displacementCc, Integer horsepower, Integer torqueNm, FuelType fuelType, InductionType inductionType, Integer redlineRpm, Integer idleRpm, Float maxBoostBar, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? "" : engineCode, (mask & 2) != 0 ? null : displacementCc, (mask & 4) != 0 ? null : horsepower, (mask & 8) != 0 ? null : torqueNm, (mask & 16) != 0 ? FuelType.GASOLINE : fuelType, (mask & 32) != 0 ? InductionType.NA : inductionType, (mask & 64) != 0 ? null : redlineRpm, (mask & 128) != 0 ? null : idleRpm, (mask & 256) != 0 ? null : maxBoostBar);
    }

    /**
     * Stateless singleton; its descriptor is built once in the static block and shared by every
     * serialize and deserialize call.
     */
    public static final class ___EngineInfoSerializer implements GeneratedSerializer {
        public static final ___EngineInfoSerializer INSTANCE = new ___EngineInfoSerializer();
        private static final SerialDescriptor descriptor;

        static {
            // Nine elements are registered in index order, each with the optional flag set to
            // true. This matches deserialize accepting any subset of them and writeSelf leaving
            // defaults out.
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.dalmeza.model.EngineInfo", INSTANCE, 9);
            generatedDescriptor.addElement("engineCode", true);
            generatedDescriptor.addElement("displacementCc", true);
            generatedDescriptor.addElement("horsepower", true);
            generatedDescriptor.addElement("torqueNm", true);
            generatedDescriptor.addElement("fuelType", true);
            generatedDescriptor.addElement("inductionType", true);
            generatedDescriptor.addElement("redlineRpm", true);
            generatedDescriptor.addElement("idleRpm", true);
            generatedDescriptor.addElement("maxBoostBar", true);
            descriptor = generatedDescriptor;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // Bridge for the untyped interface method; a value that is not an EngineInfo fails
            // with ClassCastException before anything is written.
            serialize(encoder, (EngineInfo) value);
        }

        @Override
        public final EngineInfo deserialize(Decoder decoder) {
            // Calling getClass only forces a NullPointerException for a null decoder before the
            // structure is opened.
            decoder.getClass();
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder structureDecoder = decoder.beginStructure(serialDescriptor);
            Lazy[] childSerializers = EngineInfo.getChildSerializers();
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
                // decodeElementIndex returns -1 once the structure has no more elements, which
                // ends the loop. A repeated index sets its bit again, which changes nothing, and
                // its decode call receives the earlier value as the previous-value argument.
                int index = structureDecoder.decodeElementIndex(serialDescriptor);
                switch (index) {
                    case -1:
                        reading = false;
                        break;
                    case 0:
                        engineCode = structureDecoder.decodeStringElement(serialDescriptor, 0);
                        mask |= 1;
                        break;
                    case 1:
                        displacementCc = structureDecoder.decodeNullableSerializableElement(serialDescriptor, 1, IntSerializer.INSTANCE, displacementCc);
                        mask |= 2;
                        break;
                    case 2:
                        horsepower = structureDecoder.decodeNullableSerializableElement(serialDescriptor, 2, IntSerializer.INSTANCE, horsepower);
                        mask |= 4;
                        break;
                    case 3:
                        torqueNm = structureDecoder.decodeNullableSerializableElement(serialDescriptor, 3, IntSerializer.INSTANCE, torqueNm);
                        mask |= 8;
                        break;
                    case 4:
                        // This read forces the fuelType lazy on the first decoded fuelType
                        // element, unless something else has forced it already.
                        KSerializer fuelTypeSerializer = (KSerializer) childSerializers[4].getValue();
                        fuelType = structureDecoder.decodeSerializableElement(serialDescriptor, 4, fuelTypeSerializer, fuelType);
                        mask |= 16;
                        break;
                    case 5:
                        KSerializer inductionTypeSerializer = (KSerializer) childSerializers[5].getValue();
                        inductionType = structureDecoder.decodeSerializableElement(serialDescriptor, 5, inductionTypeSerializer, inductionType);
                        mask |= 32;
                        break;
                    case 6:
                        redlineRpm = structureDecoder.decodeNullableSerializableElement(serialDescriptor, 6, IntSerializer.INSTANCE, redlineRpm);
                        mask |= 64;
                        break;
                    case 7:
                        idleRpm = structureDecoder.decodeNullableSerializableElement(serialDescriptor, 7, IntSerializer.INSTANCE, idleRpm);
                        mask |= 128;
                        break;
                    case 8:
                        maxBoostBar = structureDecoder.decodeNullableSerializableElement(serialDescriptor, 8, FloatSerializer.INSTANCE, maxBoostBar);
                        mask |= 256;
                        break;
                    default:
                        // Any index other than -1 through 8 aborts decoding with an
                        // UnknownFieldException carrying that index.
                        throw new UnknownFieldException(index);
                }
            }
            // Reached only when the loop ends on -1; an exception thrown inside the loop
            // propagates without reaching it.
            structureDecoder.endStructure(serialDescriptor);
            // The collected mask, not the null-initialized locals, decides which values survive;
            // the marker argument is passed as null.
            return new EngineInfo(mask, engineCode, displacementCc, horsepower, torqueNm, fuelType, inductionType, redlineRpm, idleRpm, maxBoostBar, null);
        }

        @Override
        public final KSerializer[] childSerializers() {
            // Builds a fresh array of the nine element serializers in index order. It uses
            // nullable wrappers for the Int and Float elements and the plain string serializer for
            // engineCode. For indices 4 and 5 it takes the values of the lazy slots, which forces
            // both lazies.
            Lazy[] lazyChildSerializers = EngineInfo.getChildSerializers();
            Object[] serializers = new KSerializer[9];
            serializers[0] = StringSerializer.INSTANCE;
            IntSerializer intSerializer = IntSerializer.INSTANCE;
            serializers[1] = BuiltinSerializersKt.getNullable(intSerializer);
            serializers[2] = BuiltinSerializersKt.getNullable(intSerializer);
            serializers[3] = BuiltinSerializersKt.getNullable(intSerializer);
            serializers[4] = (KSerializer) lazyChildSerializers[4].getValue();
            serializers[5] = (KSerializer) lazyChildSerializers[5].getValue();
            serializers[6] = BuiltinSerializersKt.getNullable(intSerializer);
            serializers[7] = BuiltinSerializersKt.getNullable(intSerializer);
            serializers[8] = BuiltinSerializersKt.getNullable(FloatSerializer.INSTANCE);
            return (KSerializer[]) serializers;
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // EngineInfo has no type parameters, so the shared empty array is returned.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        private ___EngineInfoSerializer() {
        }

        /**
         * Opens the structure, lets writeSelf emit the elements, then closes it; the two getClass
         * calls first throw NullPointerException for a null encoder or value.
         */
        public final void serialize(Encoder encoder, EngineInfo value) {
            encoder.getClass();
            value.getClass();
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder structureEncoder = encoder.beginStructure(serialDescriptor);
            EngineInfo.writeSelf(value, structureEncoder, serialDescriptor);
            structureEncoder.endStructure(serialDescriptor);
        }
    }
}
