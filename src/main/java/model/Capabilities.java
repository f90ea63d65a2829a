/*
 * Holds three immutable vehicle capability values and converts them to and from
 * kotlinx.serialization formats. Encoding goes through CapabilitiesSerializer.encode, which opens
 * a structure and lets writeSelf write elements 0 to 2. Decoding reads elements in any order,
 * records each one in a bit set, and hands that set to the marker constructor so that absent
 * elements get the defaults true, true and the empty string. The same defaults appear in the mask
 * constructor, writeSelf and the deserialization constructor, so changing one means changing all
 * three. Companion.serializer returns the single shared serializer instance.
 */
package model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Serializable vehicle capabilities: oil temperature support, boost support and an OBD protocol hint.
 */
public final class Capabilities {
    public static final Companion Companion = new Companion(null);
    private final boolean hasOilTemp;
    private final boolean hasBoost;
    /**
     * On the decoding path this is never null, because an absent element is replaced by the empty
     * string.
     */
    private final String obdProtocolHint;


    public Capabilities(boolean hasOilTemp, boolean hasBoost, String obdProtocolHint) {
        this.hasOilTemp = hasOilTemp;
        this.hasBoost = hasBoost;
        this.obdProtocolHint = obdProtocolHint;
    }

    // Falls back to the default value for every parameter whose bit is set in mask.
    public Capabilities(boolean hasOilTemp, boolean hasBoost, String obdProtocolHint, int mask, DefaultConstructorMarker marker) {
        // Bits 1, 2 and 4 select the three parameters in order. For example, mask 5 gives
        // hasOilTemp true and obdProtocolHint empty, while hasBoost keeps the passed value.
        this((mask & 1) != 0 ? true : hasOilTemp,
                (mask & 2) != 0 ? true : hasBoost,
                (mask & 4) != 0 ? "" : obdProtocolHint);
    }

    public final boolean getHasOilTemp() {
        return this.hasOilTemp;
    }


    public final boolean getHasBoost() {
        return this.hasBoost;
    }

    /**
     * Builds a new instance and leaves this one unchanged, since all fields are final.
     */
    public final Capabilities copy(boolean hasOilTemp, boolean hasBoost, String obdProtocolHint) {
        return new Capabilities(hasOilTemp, hasBoost, obdProtocolHint);
    }

    // Takes the current value for every parameter whose bit is set in mask.
    public static Capabilities copy$default(Capabilities self, boolean hasOilTemp, boolean hasBoost, String obdProtocolHint, int mask, Object marker) {
        // Example: mask 2 keeps self.hasBoost and uses the passed hasOilTemp and obdProtocolHint.
        // The marker argument is not read.
        return self.copy((mask & 1) != 0 ? self.hasOilTemp : hasOilTemp,
                (mask & 2) != 0 ? self.hasBoost : hasBoost,
                (mask & 4) != 0 ? self.obdProtocolHint : obdProtocolHint);
    }

    /**
     * Two instances are equal when both flags match and the hints are equal. Intrinsics.areEqual
     * compares the hints null-safely.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Capabilities)) {
            return false;
        } else {
            Capabilities that = (Capabilities) other;
            if (this.hasOilTemp != that.hasOilTemp) {
                return false;
            } else if (this.hasBoost != that.hasBoost) {
                return false;
            } else {
                return Intrinsics.areEqual(this.obdProtocolHint, that.obdProtocolHint);
            }
        }
    }

    @Override
    public int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false. They are
        // combined with the multiply-by-31 scheme, so equal instances hash alike.
        return ((this.hasOilTemp ? 1231 : 1237) * 31 + (this.hasBoost ? 1231 : 1237)) * 31 + this.obdProtocolHint.hashCode();
    }

    @Override
    public String toString() {
        return "Capabilities(hasOilTemp=" + this.hasOilTemp + ", hasBoost=" + this.hasBoost + ", obdProtocolHint=" + this.obdProtocolHint + ")";
    }

    // Writes only the fields that differ from their defaults, unless the format asks for defaults too.
    public static final void writeSelf(Capabilities self, CompositeEncoder output, SerialDescriptor serialDesc) {
        // Each element is skipped when it holds its default and the format does not ask for
        // defaults. For Capabilities(true, false, "") only element 1 (hasBoost=false) is written.
        // Element indices must match the descriptor order and deserialize.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || !self.hasOilTemp) {
            boolean hasOilTemp = self.hasOilTemp;
            CompositeEncoder encoder = output;
            encoder.encodeBooleanElement(serialDesc, 0, hasOilTemp);
        }

        if (output.shouldEncodeElementDefault(serialDesc, 1) || !self.hasBoost) {
            boolean hasBoost = self.hasBoost;
            CompositeEncoder encoder = output;
            encoder.encodeBooleanElement(serialDesc, 1, hasBoost);
        }

        if (output.shouldEncodeElementDefault(serialDesc, 2) || !Intrinsics.areEqual(self.obdProtocolHint, "")) {
            String obdProtocolHint = self.obdProtocolHint;
            CompositeEncoder encoder = output;
            encoder.encodeStringElement(serialDesc, 2, obdProtocolHint);
        }

    }

    // Used by deserialization; fields whose bit is missing in seen get their defaults.
    public Capabilities(int seen, boolean hasOilTemp, boolean hasBoost, String obdProtocolHint, SerializationConstructorMarker marker) {
        // Bit values follow deserialize: 1 for hasOilTemp, 2 for hasBoost and 4 for
        // obdProtocolHint. With seen equal to 3, the two flags come from the input and the hint
        // becomes empty.
        if ((seen & 1) == 0) {
            this.hasOilTemp = true;
        } else {
            this.hasOilTemp = hasOilTemp;
        }

        if ((seen & 2) == 0) {
            this.hasBoost = true;
        } else {
            this.hasBoost = hasBoost;
        }

        if ((seen & 4) == 0) {
            this.obdProtocolHint = "";
        } else {
            this.obdProtocolHint = obdProtocolHint;
        }

    }

    public static final class Companion {
        private Companion() {
        }

        public final KSerializer serializer() {
            return Capabilities.CapabilitiesSerializer.INSTANCE;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Stateless singleton that ties the descriptor, the element serializers and the read/write
     * logic together. serialize casts its argument to Capabilities, so any other type throws
     * ClassCastException.
     */
    public static final class CapabilitiesSerializer implements GeneratedSerializer {
        public static final Capabilities.CapabilitiesSerializer INSTANCE;
        private static final SerialDescriptor descriptor;

        private CapabilitiesSerializer() {
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            this.encode(encoder, (Capabilities) value);
        }

        @Override
        public final KSerializer[] childSerializers() {
            // The order matches element indices 0 to 2: two Boolean serializers, then a String
            // serializer.
            return new KSerializer[]{(KSerializer) BooleanSerializer.INSTANCE, (KSerializer) BooleanSerializer.INSTANCE, (KSerializer) StringSerializer.INSTANCE};
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return (KSerializer[]) PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final Capabilities deserialize(Decoder decoder) {
            SerialDescriptor desc = descriptor;
            CompositeDecoder input = decoder.beginStructure(desc);
            // These starting values are placeholders. When an element never arrives, its seen bit
            // stays clear and the constructor substitutes the default.
            boolean hasOilTemp = false;
            boolean hasBoost = false;
            String obdProtocolHint = null;
            int seen = 0;
            boolean reading = true;

            while (reading) {
                // -1 signals that no elements remain, and any other index outside 0 to 2 is
                // rejected with UnknownFieldException. Elements may arrive in any order, and a
                // repeated element overwrites the earlier value.
                int index = input.decodeElementIndex(desc);
                switch (index) {
                    case 0:
                        hasOilTemp = input.decodeBooleanElement(desc, 0);
                        seen |= 1;
                        break;
                    case 1:
                        hasBoost = input.decodeBooleanElement(desc, 1);
                        seen |= 2;
                        break;
                    case 2:
                        obdProtocolHint = input.decodeStringElement(desc, 2);
                        seen |= 4;
                        break;
                    case -1:
                        reading = false;
                        break;
                    default:
                        throw new UnknownFieldException(index);
                }
            }

            // Closes the structure opened by beginStructure before the result is built.
            input.endStructure(desc);
            return new Capabilities(seen, hasOilTemp, hasBoost, obdProtocolHint, null);
        }

        public final void encode(Encoder encoder, Capabilities value) {
            SerialDescriptor desc = descriptor;
            CompositeEncoder output = encoder.beginStructure(desc);
            Capabilities.writeSelf(value, output, desc);
            output.endStructure(desc);
        }

        static {
            Capabilities.CapabilitiesSerializer serializer = new Capabilities.CapabilitiesSerializer();
            INSTANCE = serializer;
            // Registers the serial name and three elements in index order. The true flag marks
            // each element optional, which is why missing elements decode to defaults instead of
            // failing.
            PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("com.dalmeza.model.Capabilities", serializer, 3);
            generated.addElement("hasOilTemp", true);
            generated.addElement("hasBoost", true);
            generated.addElement("obdProtocolHint", true);
            descriptor = generated;
        }
    }
}
