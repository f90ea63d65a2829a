/*
 * Holds a transmission setup (type, name, gear count, per-gear ratios, final drive ratio and
 * drivetrain) as an immutable value with field-wise equals and hashCode. Encoding runs from
 * TransmissionInfoSerializer.write into writeSelf, which leaves out each field still at its
 * default unless the encoder asks for defaults. Decoding gathers a presence mask in deserialize
 * and hands it to the mask-taking constructor, which substitutes the default for each absent
 * field, so no field is required. The enum and map fields use serializers created lazily and
 * shared through lazyChildSerializers, while copy and copyDefaults build modified instances.
 */
package model;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;
import java.util.Map;

/**
 * Immutable transmission description with serialization support. Every field has a default that
 * decoding fills in and encoding may leave out: MANUAL, empty name, 5 gears, MapsKt.emptyMap() ratios,
 * final drive 3.5 and FWD.
 */
public final class TransmissionInfo {

    public static final Companion Companion = new Companion(null);

    private final TransmissionType type;
    private final String name;
    private final int gearCount;
    /**
     * Keyed by gear number; no constructor compares its size with gearCount.
     */
    private final Map<Integer, Float> gearRatios;
    private final float finalDriveRatio;
    private final Drivetrain drivetrain;

    /**
     * Primary constructor; getClass rejects null for the four reference fields, while gearCount
     * and finalDriveRatio are accepted with any value, including zero or negative ones.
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
     * Default-argument bridge: mask bits 1, 2, 4, 8, 16 and 32 each swap the matching argument, in
     * declaration order, for its default. For example, mask 36 keeps type, name, ratios and final
     * drive as passed but sets gearCount to 5 and drivetrain to FWD.
     */
    public TransmissionInfo(TransmissionType type, String name, int gearCount, Map gearRatios, float finalDriveRatio, Drivetrain drivetrain, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? TransmissionType.MANUAL : type, (mask & 2) != 0 ? "" : name, (mask & 4) != 0 ? 5 : gearCount, (mask & 8) != 0 ? MapsKt.emptyMap() : gearRatios, (mask & 16) != 0 ? 3.5f : finalDriveRatio, (mask & 32) != 0 ? Drivetrain.FWD : drivetrain);
    }

    /**
     * Public static wrappers around the private factories further down, one each for the type,
     * drivetrain and gear-ratio serializers.
     */
    public static KSerializer typeSerializer() {
        return createTypeSerializer();
    }

    public static KSerializer drivetrainSerializer() {
        return createDrivetrainSerializer();
    }

    public static KSerializer gearRatiosSerializer() {
        return createGearRatiosSerializer();
    }

    /**
     * Exposes the shared lazy array, so the nested serializer and writeSelf resolve the same
     * serializer instances.
     */
    public static final Lazy[] getChildSerializers() {
        return lazyChildSerializers;
    }

    public static final class Companion {

        private Companion() {
        }

        public final KSerializer serializer() {
            return TransmissionInfoSerializer.INSTANCE;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Builds a new instance from all six arguments, with the same null checks as the primary
     * constructor; copyDefaults fills the unchanged arguments from an existing instance first.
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
        // Enums compare by identity and the ratio maps by content through Map.equals, so two maps
        // with the same entries are equal whatever their implementation class.
        if (this.type != that.type) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, that.name)) {
            return false;
        }
        if (this.gearCount != that.gearCount) {
            return false;
        }
        if (!Intrinsics.areEqual(this.gearRatios, that.gearRatios)) {
            return false;
        }
        // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, unlike ==.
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
        // Mixes type, name and gearCount first, then gearRatios, the bits of finalDriveRatio and
        // drivetrain, multiplying by 31 at each step and covering the same fields as equals.
        int hw = (this.type.hashCode() * 31 + this.name.hashCode()) * 31 + this.gearCount;
        return this.drivetrain.hashCode() + ((Float.floatToIntBits(this.finalDriveRatio) + ((this.gearRatios.hashCode() + (hw * 31)) * 31)) * 31);
    }

    @Override
    public String toString() {
        return "TransmissionInfo(type=" + this.type + ", name=" + this.name + ", gearCount=" + this.gearCount + ", gearRatios=" + this.gearRatios + ", finalDriveRatio=" + this.finalDriveRatio + ", drivetrain=" + this.drivetrain + ")";
    }

    /**
     * One slot per element index: slots 0, 3 and 5 (type, gearRatios, drivetrain) hold lazy
     * serializers, while slots 1, 2 and 4 are null because name, gearCount and finalDriveRatio use
     * primitive serializers directly; only the three filled slots are ever dereferenced.
     */
    private static final Lazy[] lazyChildSerializers = new Lazy[]{LazyKt.lazy(new IndexedSerializerProvider(8)), null, null, LazyKt.lazy(new IndexedSerializerProvider(9)), null, LazyKt.lazy(new IndexedSerializerProvider(10))};

    private static final KSerializer createTypeSerializer() {
        return TransmissionType.Companion.serializer();
    }

    private static final KSerializer createGearRatiosSerializer() {
        // Gear ratios encode as a map from int keys to float values and decode into a
        // LinkedHashMap, which keeps the key order of the input.
        return new LinkedHashMapSerializer(IntSerializer.INSTANCE, FloatSerializer.INSTANCE);
    }

    private static final KSerializer createDrivetrainSerializer() {
        return Drivetrain.Companion.serializer();
    }

    /**
     * All six descriptor elements are marked optional, matching the serialization constructor,
     * which never reports a missing field.
     */
    public static final class TransmissionInfoSerializer implements GeneratedSerializer {

        public static final TransmissionInfoSerializer INSTANCE;

        private static final SerialDescriptor descriptor;

        static {
            TransmissionInfoSerializer transmissionInfoSerializer = new TransmissionInfoSerializer();
            INSTANCE = transmissionInfoSerializer;
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.dalmeza.model.TransmissionInfo", transmissionInfoSerializer, 6);
            pluginGeneratedSerialDescriptor.addElement("type", true);
            pluginGeneratedSerialDescriptor.addElement("name", true);
            pluginGeneratedSerialDescriptor.addElement("gearCount", true);
            pluginGeneratedSerialDescriptor.addElement("gearRatios", true);
            pluginGeneratedSerialDescriptor.addElement("finalDriveRatio", true);
            pluginGeneratedSerialDescriptor.addElement("drivetrain", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private TransmissionInfoSerializer() {
        }

        @Override
        public void serialize(Encoder output, Object value) {
            write(output, (TransmissionInfo) value);
        }

        public final void write(Encoder output, TransmissionInfo value) {
            output.getClass();
            value.getClass();
            SerialDescriptor serialDesc = descriptor;
            CompositeEncoder compositeEncoder = output.beginStructure(serialDesc);
            TransmissionInfo.writeSelf(value, compositeEncoder, serialDesc);
            compositeEncoder.endStructure(serialDesc);
        }

        @Override
        public final KSerializer[] childSerializers() {
            Lazy[] childSerializers = TransmissionInfo.getChildSerializers();
            // Order matches the element indices; reading the lazy slots here creates their
            // serializers on first use.
            return new KSerializer[]{(KSerializer) childSerializers[0].getValue(), StringSerializer.INSTANCE, IntSerializer.INSTANCE, (KSerializer) childSerializers[3].getValue(), FloatSerializer.INSTANCE, (KSerializer) childSerializers[5].getValue()};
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
        public final TransmissionInfo deserialize(Decoder decoder) {
            int flags;
            int previousIndex = 1;
            decoder.getClass();
            SerialDescriptor serialDesc = descriptor;
            CompositeDecoder compositeDecoder = decoder.beginStructure(serialDesc);
            Lazy[] childSerializers = TransmissionInfo.getChildSerializers();
            int flags2 = 0;
            float finalDriveRatio = 0.0f;
            Drivetrain drivetrain = null;
            Map gearRatios = null;
            String name = null;
            TransmissionType type = null;
            int gearCount = 0;
            while (previousIndex != 0) {
                previousIndex = compositeDecoder.decodeElementIndex(serialDesc);
                switch (previousIndex) {
                    case -1:
                        flags = flags2;
                        previousIndex = 0;
                        flags2 = flags;
                        break;
                    case 0:
                        flags = flags2 | 1;
                        type = compositeDecoder.decodeSerializableElement(serialDesc, 0, (KSerializer) childSerializers[0].getValue(), type);
                        flags2 = flags;
                        previousIndex = 1;
                        break;
                    case 1:
                        flags = flags2 | 2;
                        name = compositeDecoder.decodeStringElement(serialDesc, 1);
                        flags2 = flags;
                        previousIndex = 1;
                        break;
                    case 2:
                        flags = flags2 | 4;
                        gearCount = compositeDecoder.decodeIntElement(serialDesc, 2);
                        flags2 = flags;
                        previousIndex = 1;
                        break;
                    case 3:
                        flags = flags2 | 8;
                        gearRatios = compositeDecoder.decodeSerializableElement(serialDesc, 3, (KSerializer) childSerializers[3].getValue(), gearRatios);
                        flags2 = flags;
                        previousIndex = 1;
                        break;
                    case 4:
                        flags = flags2 | 16;
                        finalDriveRatio = compositeDecoder.decodeFloatElement(serialDesc, 4);
                        flags2 = flags;
                        previousIndex = 1;
                        break;
                    case 5:
                        flags = flags2 | 32;
                        drivetrain = compositeDecoder.decodeSerializableElement(serialDesc, 5, (KSerializer) childSerializers[5].getValue(), drivetrain);
                        flags2 = flags;
                        previousIndex = 1;
                        break;
                    // Any index outside 0–5 throws UnknownFieldException instead of being skipped.
                    default:
                        throw new UnknownFieldException(previousIndex);
                }
            }
            compositeDecoder.endStructure(serialDesc);
            // Fields absent from the mask are defaulted by the constructor; for example, input
            // {"gearCount":6} yields seen 4 and thus MANUAL, an empty name, 6 gears, an empty
            // ratio map, 3.5 and FWD.
            return new TransmissionInfo(flags2, type, name, gearCount, gearRatios, finalDriveRatio, drivetrain, null);
        }
    }

    /**
     * Each field is written only when the encoder requests defaults or when it differs from the
     * default the constructor would restore, so decoding the output yields an equal object. For
     * example, AUTOMATIC with every other field at its default writes only the type element.
     */
    public static final void writeSelf(TransmissionInfo self, CompositeEncoder output, SerialDescriptor serialDesc) {
        Lazy[] childSerializers = lazyChildSerializers;
        if (output.shouldEncodeElementDefault(serialDesc, 0) || self.type != TransmissionType.MANUAL) {
            output.encodeSerializableElement(serialDesc, 0, (KSerializer) childSerializers[0].getValue(), self.type);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 1) || !Intrinsics.areEqual(self.name, "")) {
            output.encodeStringElement(serialDesc, 1, self.name);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 2) || self.gearCount != 5) {
            output.encodeIntElement(serialDesc, 2, self.gearCount);
        }
        // Any empty map equals MapsKt.emptyMap() by content, so an empty LinkedHashMap is also
        // left out and comes back as emptyMap.
        if (output.shouldEncodeElementDefault(serialDesc, 3) || !Intrinsics.areEqual(self.gearRatios, MapsKt.emptyMap())) {
            output.encodeSerializableElement(serialDesc, 3, (KSerializer) childSerializers[3].getValue(), self.gearRatios);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 4) || Float.compare(self.finalDriveRatio, 3.5f) != 0) {
            output.encodeFloatElement(serialDesc, 4, self.finalDriveRatio);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 5) || self.drivetrain != Drivetrain.FWD) {
            output.encodeSerializableElement(serialDesc, 5, (KSerializer) childSerializers[5].getValue(), self.drivetrain);
        }
    }

    /**
     * Serialization constructor: every field is optional, so there is no missing-field check, and
     * each cleared bit selects that field's default. Values for set bits are assigned without the
     * getClass checks of the primary constructor.
     */
    public TransmissionInfo(int seen, TransmissionType type, String name, int gearCount, Map gearRatios, float finalDriveRatio, Drivetrain drivetrain, SerializationConstructorMarker serializationConstructorMarker) {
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
            this.gearRatios = MapsKt.emptyMap();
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
     * Backs copy with default arguments: each set mask bit takes that field from by instead of the
     * argument. For example, mask 62 with type AUTOMATIC copies every other field from by and
     * changes only the type; the last parameter is not read.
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
