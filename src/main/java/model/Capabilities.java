package model;

/**
 * Serializable vehicle capabilities: oil temperature support, boost support and an OBD protocol hint.
 */
public final class Capabilities {
    public static final Companion Companion = new Companion(null);
    private final boolean hasOilTemp;
    private final boolean hasBoost;
    private final String obdProtocolHint;


    public Capabilities(boolean hasOilTemp, boolean hasBoost, String obdProtocolHint) {
        this.hasOilTemp = hasOilTemp;
        this.hasBoost = hasBoost;
        this.obdProtocolHint = obdProtocolHint;
    }

    // Falls back to the default value for every parameter whose bit is set in mask.
    public Capabilities(boolean hasOilTemp, boolean hasBoost, String obdProtocolHint, int mask, f4.f_2 marker) {
        // Example: mask 5 with (false, false, "x") gives (true, false, ""), since bits 1 and 4 are
        // set.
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

    public final Capabilities copy(boolean hasOilTemp, boolean hasBoost, String obdProtocolHint) {
        return new Capabilities(hasOilTemp, hasBoost, obdProtocolHint);
    }

    // Takes the current value for every parameter whose bit is set in mask.
    public static Capabilities copy$default(Capabilities self, boolean hasOilTemp, boolean hasBoost, String obdProtocolHint, int mask, Object marker) {
        // Example: mask 2 keeps this object's hasBoost and takes hasOilTemp and obdProtocolHint
        // from the arguments.
        return self.copy((mask & 1) != 0 ? self.hasOilTemp : hasOilTemp,
                (mask & 2) != 0 ? self.hasBoost : hasBoost,
                (mask & 4) != 0 ? self.obdProtocolHint : obdProtocolHint);
    }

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
                return f4.i.a(this.obdProtocolHint, that.obdProtocolHint);
            }
        }
    }

    @Override
    public int hashCode() {
        // 1231 and 1237 match Boolean.hashCode for true and false, so equal objects hash alike.
        // Example: (true, false, "") gives (1231*31 + 1237)*31 + 0 = 1221338.
        return ((this.hasOilTemp ? 1231 : 1237) * 31 + (this.hasBoost ? 1231 : 1237)) * 31 + this.obdProtocolHint.hashCode();
    }

    @Override
    public String toString() {
        return "Capabilities(hasOilTemp=" + this.hasOilTemp + ", hasBoost=" + this.hasBoost + ", obdProtocolHint=" + this.obdProtocolHint + ")";
    }

    // Writes only the fields that differ from their defaults, unless the format asks for defaults too.
    public static final void writeSelf(Capabilities self, z4.a_2 output, y4.d_2 serialDesc) {
        // The defaults tested here (true, true, "") must stay equal to those in the seen
        // constructor and the mask constructor, or an omitted field would read back with a
        // different value.
        if (output.e(serialDesc) || !self.hasOilTemp) {
            boolean hasOilTemp = self.hasOilTemp;
            c5.n_2 encoder = (c5.n_2) output;
            encoder.m(serialDesc, 0, hasOilTemp);
        }

        if (output.e(serialDesc) || !self.hasBoost) {
            boolean hasBoost = self.hasBoost;
            c5.n_2 encoder = (c5.n_2) output;
            encoder.m(serialDesc, 1, hasBoost);
        }

        if (output.e(serialDesc) || !f4.i.a(self.obdProtocolHint, "")) {
            String obdProtocolHint = self.obdProtocolHint;
            c5.n_2 encoder = (c5.n_2) output;
            encoder.s(serialDesc, 2, obdProtocolHint);
        }

    }

    // Used by deserialization; fields whose bit is missing in seen get their defaults.
    public Capabilities(int seen, boolean hasOilTemp, boolean hasBoost, String obdProtocolHint, a5.x_2 marker) {
        // Bits 1, 2 and 4 stand for element indexes 0, 1 and 2, the same bits the decoder sets in
        // seen. For example, seen = 2 with hasBoost false yields (true, false, "").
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

        public final w4.a_2 serializer() {
            return Capabilities.CapabilitiesSerializer.INSTANCE;
        }

        public Companion(f4.f_2 marker) {
            this();
        }
    }

    public static final class CapabilitiesSerializer implements a5.l_2 {
        public static final Capabilities.CapabilitiesSerializer INSTANCE;
        private static final y4.d_2 descriptor;

        private CapabilitiesSerializer() {
        }

        @Override
        public void a(z4.c_2 encoder, Object value) {
            this.encode(encoder, (Capabilities) value);
        }

        @Override
        public final w4.a_2[] b() {
            // The entries line up with element indexes 0, 1 and 2.
            return new w4.a_2[]{(w4.a_2) a5.d_2.a, (w4.a_2) a5.d_2.a, (w4.a_2) a5.y_2.a};
        }

        @Override
        public w4.a_2[] d() {
            return (w4.a_2[]) a5.r_2.b;
        }

        @Override
        public final y4.d_2 e() {
            return descriptor;
        }

        @Override
        public final Capabilities c(z4.b_2 decoder) {
            y4.d_2 desc = descriptor;
            c5.m_2 input = decoder.a(desc);
            // These starting values are placeholders; the constructor replaces any field not
            // marked in seen with its default.
            boolean hasOilTemp = false;
            boolean hasBoost = false;
            String obdProtocolHint = null;
            int seen = 0;
            boolean reading = true;

            while (reading) {
                // Index -1 ends the loop. Any index other than 0, 1 or 2 throws, so the three
                // cases must cover every element of the descriptor.
                int index = input.o(desc);
                switch (index) {
                    case 0:
                        hasOilTemp = input.n(desc, 0);
                        seen |= 1;
                        break;
                    case 1:
                        hasBoost = input.n(desc, 1);
                        seen |= 2;
                        break;
                    case 2:
                        obdProtocolHint = input.u(desc, 2);
                        seen |= 4;
                        break;
                    case -1:
                        reading = false;
                        break;
                    default:
                        throw new c5.h_2(index);
                }
            }

            input.x(desc);
            return new Capabilities(seen, hasOilTemp, hasBoost, obdProtocolHint, null);
        }

        public final void encode(z4.c_2 encoder, Capabilities value) {
            y4.d_2 desc = descriptor;
            z4.a_2 output = encoder.a(desc);
            Capabilities.writeSelf(value, output, desc);
            output.l(desc);
        }

        static {
            Capabilities.CapabilitiesSerializer serializer = new Capabilities.CapabilitiesSerializer();
            INSTANCE = serializer;
            // The order of these calls fixes the indexes 0, 1 and 2 used in writeSelf and the
            // decoder, and the count 3 must match the number of calls.
            a5.u_2 generated = new a5.u_2("com.dalmeza.model.Capabilities", serializer, 3);
            generated.l("hasOilTemp", true);
            generated.l("hasBoost", true);
            generated.l("obdProtocolHint", true);
            descriptor = generated;
        }
    }
}
