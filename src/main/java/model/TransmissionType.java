/*
 * Lists the four transmission kinds, each with a fixed label string, and maps them to localized
 * resource strings through getLabel. The serializer is an EnumSerializer over values(), created on
 * first use through serializerDelegate and handed out by Companion.serializer, which
 * TransmissionInfo uses for its type field.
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

public enum TransmissionType {
    MANUAL("Schalter"),
    AUTOMATIC("Automatik"),
    DSG("DSG / DKG"),
    CVT("CVT");

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    private final String label;

    public static final Companion Companion = new Companion(null);

    private TransmissionType(String label) {
        this.label = label;
    }

    public static KSerializer serializerInitializer() {
        return createSerializer();
    }

    public static final Lazy getSerializerDelegate() {
        return serializerDelegate;
    }

    /**
     * Adding a constant needs a matching case here; otherwise the default branch throws NoWhenBranchMatchedException.
     */
    public final String getLabel(Context context) {
        context.getClass();
        int resId;
        switch (this) {
            case MANUAL: {
                resId = R.string.trans_manual;
                break;
            }
            case AUTOMATIC: {
                resId = R.string.trans_automatic;
                break;
            }
            case DSG: {
                resId = R.string.trans_dsg;
                break;
            }
            case CVT: {
                resId = R.string.trans_cvt;
                break;
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Resolved against the context's current configuration, so the text follows the device
        // language rather than the label passed to the constructor.
        String string = context.getString(resId);
        string.getClass();
        return string;
    }

    public static final class Companion {

        private Companion() {
        }

        private final KSerializer getSerializer() {
            return (KSerializer) TransmissionType.getSerializerDelegate().getValue();
        }

        public final KSerializer serializer() {
            return getSerializer();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Lazy, so the EnumSerializer is built once on the first serializer() call and reused
     * afterwards.
     */
    private static final Lazy serializerDelegate = LazyKt.lazy(new IndexedSerializerProvider(11));

    private static final KSerializer createSerializer() {
        TransmissionType[] values = TransmissionType.values();
        values.getClass();
        // The serial name and the values() array define how constants are encoded; JSON stores a
        // constant by its name, so renaming a constant stops previously stored values from
        // decoding.
        return new EnumSerializer("com.dalmeza.model.TransmissionType", values);
    }
}
