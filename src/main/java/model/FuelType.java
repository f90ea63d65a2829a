package model;

import android.content.Context;

import com.dalmeza.R;

public enum FuelType {
    GASOLINE("Benzin"),
    DIESEL("Diesel"),
    ELECTRIC("Elektro"),
    HYBRID("Hybrid"),
    LPG("Flüssiggas"),
    CNG("Erdgas"),
    OTHER("Andere");

    private static final y3.a_2 entries = w2.e_2.d(values());
    public static final FuelTypeCompanion Companion = new FuelTypeCompanion(null);
    private static final s3.b_2 serializerDelegate = m5.l_2.a0(new IndexedSerializerProvider(5));

    public static final class FuelTypeCompanion {
        public FuelTypeCompanion(f4.f_2 defaultConstructorMarker) {
            this();
        }

        public final w4.a_2 serializer() {
            return serializerFromDelegate();
        }

        private final w4.a_2 serializerFromDelegate() {
            return (w4.a_2) FuelType.getSerializerDelegate().getValue();
        }

        private FuelTypeCompanion() {
        }
    }

    private final String label;

    private FuelType(String label) {
        this.label = label;
    }

    public static w4.a_2 serializer6() {
        return createSerializer();
    }

    private static final w4.a_2 createSerializer() {
        FuelType[] constants = values();
        return new a5.j_2("com.dalmeza.model.FuelType", constants);
    }

    public static final s3.b_2 getSerializerDelegate() {
        return serializerDelegate;
    }

    public final String getLabel(Context context) {
        switch (this.ordinal()) {
            case 0:
                String string = context.getString(R.string.fuel_gasoline);
                return string;
            case 1:
                String string2 = context.getString(R.string.fuel_diesel);
                return string2;
            case 2:
                String string3 = context.getString(R.string.fuel_electric);
                return string3;
            case 3:
                String string4 = context.getString(R.string.fuel_hybrid);
                return string4;
            case 4:
                String string5 = context.getString(R.string.fuel_lpg);
                return string5;
            case 5:
                String string6 = context.getString(R.string.fuel_cng);
                return string6;
            case 6:
                String string7 = context.getString(R.string.fuel_other);
                return string7;
            default:
                throw new b3.w_2();
        }
    }
}
