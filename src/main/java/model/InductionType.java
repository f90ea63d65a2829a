package model;

import android.content.Context;

import com.dalmeza.R;

public enum InductionType {
    NA("Saugmotor"),
    TURBO("Turbo"),
    SUPERCHARGED("Kompressor"),
    TWIN_CHARGED("Turbo + Kompressor"),
    ELECTRIC("Elektro");

    private static final y3.a_2 entries = w2.e_2.d(values());
    public static final InductionTypeCompanion Companion = new InductionTypeCompanion(null);
    private static final s3.b_2 serializerDelegate = m5.l_2.a0(new IndexedSerializerProvider(6));

    public static final class InductionTypeCompanion {
        public InductionTypeCompanion(f4.f_2 defaultConstructorMarker) {
            this();
        }

        public final w4.a_2 serializer() {
            return serializerFromDelegate();
        }

        private final w4.a_2 serializerFromDelegate() {
            return (w4.a_2) InductionType.getSerializerDelegate().getValue();
        }

        private InductionTypeCompanion() {
        }
    }

    private final String label;

    private InductionType(String label) {
        this.label = label;
    }

    public static w4.a_2 serializer7() {
        return createSerializer();
    }

    private static final w4.a_2 createSerializer() {
        InductionType[] constants = values();
        return new a5.j_2("com.dalmeza.model.InductionType", constants);
    }

    public static final s3.b_2 getSerializerDelegate() {
        return serializerDelegate;
    }

    public final String getLabel(Context context) {
        switch (this.ordinal()) {
            case 0:
                String string = context.getString(R.string.induction_na);
                return string;
            case 1:
                String string2 = context.getString(R.string.induction_turbo);
                return string2;
            case 2:
                String string3 = context.getString(R.string.induction_supercharged);
                return string3;
            case 3:
                String string4 = context.getString(R.string.induction_twincharged);
                return string4;
            case 4:
                String string5 = context.getString(R.string.induction_electric);
                return string5;
            default:
                throw new b3.w_2();
        }
    }
}
