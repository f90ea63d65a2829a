/*
 * Enumerates seven fuel types, supplies a kotlinx.serialization enum serializer for them, and
 * resolves a localized display name from Android string resources. Companion.serializer reads the
 * serializer from a lazy delegate, so it is computed once and then shared. EngineInfo asks this
 * companion for the serializer when it handles its fuelType element.
 */
package model;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.EnumSerializer;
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

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    public static final FuelTypeCompanion Companion = new FuelTypeCompanion(null);
    /**
     * Read through getSerializerDelegate by the companion; the Lazy computes its value on first
     * access only.
     */
    private static final Lazy serializerDelegate = LazyKt.lazy(new IndexedSerializerProvider(5));

    public static final class FuelTypeCompanion {
        public FuelTypeCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final KSerializer serializer() {
            return serializerFromDelegate();
        }

        private final KSerializer serializerFromDelegate() {
            return (KSerializer) FuelType.getSerializerDelegate().getValue();
        }

        private FuelTypeCompanion() {
        }
    }

    private final String label;

    private FuelType(String label) {
        this.label = label;
    }

    /**
     * Builds a new EnumSerializer on every call, covering the constants in declaration order.
     */
    public static KSerializer serializerInitializer() {
        return createSerializer();
    }

    private static final KSerializer createSerializer() {
        FuelType[] constants = values();
        return new EnumSerializer("com.dalmeza.model.FuelType", constants);
    }

    public static final Lazy getSerializerDelegate() {
        return serializerDelegate;
    }

    /**
     * Chooses the string resource by ordinal, so adding or reordering constants must be mirrored
     * here. The seven cases cover all seven constants, so no constant reaches the default branch.
     * context must be non-null, because getString is called on it.
     */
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
                throw new NoWhenBranchMatchedException();
        }
    }
}
