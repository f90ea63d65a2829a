/*
 * Enumerates five induction types, supplies a kotlinx.serialization enum serializer for them, and
 * resolves a localized display name from Android string resources. The companion hands out the
 * serializer held by a lazy delegate. EngineInfo uses that serializer for its inductionType
 * element, where NA is the default.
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

public enum InductionType {
    NA("Saugmotor"),
    TURBO("Turbo"),
    SUPERCHARGED("Kompressor"),
    TWIN_CHARGED("Turbo + Kompressor"),
    ELECTRIC("Elektro");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    public static final InductionTypeCompanion Companion = new InductionTypeCompanion(null);
    /**
     * Read through getSerializerDelegate by the companion; the Lazy computes its value on first
     * access only.
     */
    private static final Lazy serializerDelegate = LazyKt.lazy(new IndexedSerializerProvider(6));

    public static final class InductionTypeCompanion {
        public InductionTypeCompanion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final KSerializer serializer() {
            return serializerFromDelegate();
        }

        private final KSerializer serializerFromDelegate() {
            return (KSerializer) InductionType.getSerializerDelegate().getValue();
        }

        private InductionTypeCompanion() {
        }
    }

    private final String label;

    private InductionType(String label) {
        this.label = label;
    }

    /**
     * Builds a new EnumSerializer on every call, covering the constants in declaration order.
     */
    public static KSerializer serializerInitializer() {
        return createSerializer();
    }

    private static final KSerializer createSerializer() {
        InductionType[] constants = values();
        return new EnumSerializer("com.dalmeza.model.InductionType", constants);
    }

    public static final Lazy getSerializerDelegate() {
        return serializerDelegate;
    }

    /**
     * Chooses the string resource by ordinal; the five cases match the five constants, so no
     * constant reaches the default branch. A new or reordered constant needs a matching change
     * here, and context must be non-null because getString is called on it.
     */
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
                throw new NoWhenBranchMatchedException();
        }
    }
}
