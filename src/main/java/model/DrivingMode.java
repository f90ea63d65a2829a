package model;

/**
 * Each mode carries a short display label. Serialization goes through a lazily built enum
 * serializer returned by Companion.serializer().
 */
public enum DrivingMode {
    AUTO("Auto"),
    ECONOMY("Eco"),
    NORMAL("Normal"),
    SPORT("Sport");
    private static final y3.a_2 entries = w2.e_2.d(values());
    public final static DrivingMode.Companion Companion = new Companion(null);
    // Lazily created serializer for this enum.
    private static final s3.b_2 serializerLazy = m5.l_2.a0(new SerializerInitializer(2));
    private final String label;

    private DrivingMode(String label) {
        this.label = label;
    }

    public static w4.a_2 _init_$_anonymous_() {
        return serializer$lambda$0$0();
    }

    private static final w4.a_2 serializer$lambda$0$0() {
        DrivingMode[] modes = values();
        // The serial name is fixed and does not depend on the Java package. Values are passed in
        // declaration order.
        return new a5.j_2("com.dalmeza.model.DrivingMode", modes);
    }

    public static final s3.b_2 getSerializerLazy() {
        return serializerLazy;
    }

    public final static class Companion {
        private Companion() {
        }

        private final w4.a_2 resolveSerializer() {
            return (w4.a_2) DrivingMode.getSerializerLazy().getValue();
        }

        public final w4.a_2 serializer() {
            return this.resolveSerializer();
        }

        public Companion(f4.f_2 defaultConstructorMarker) {
            this();
        }
    }

}
