package model;

import android.content.Context;

import com.dalmeza.R;

/**
 * Kind of gear box. getLabel returns its localized name from string resources.
 */
public enum TransmissionType {
    MANUAL("Schalter"),
    AUTOMATIC("Automatik"),
    DSG("DSG / DKG"),
    CVT("CVT");

    private static final y3.a_2 entries = w2.e_2.d(values());

    private final String label;

    public static final Companion Companion = new Companion(null);

    private TransmissionType(String label) {
        this.label = label;
    }

    public static w4.a_2 serializer$cp() {
        return createSerializer();
    }

    public static final s3.b_2 getSerializerDelegate() {
        return serializerDelegate;
    }

    /**
     * Adding a constant needs a matching case here; otherwise the default branch throws b3.w_2.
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
                throw new b3.w_2();
        }
        String string = context.getString(resId);
        string.getClass();
        return string;
    }

    public static final class Companion {

        private Companion() {
        }

        private final w4.a_2 getSerializer() {
            return (w4.a_2) TransmissionType.getSerializerDelegate().getValue();
        }

        public final w4.a_2 serializer() {
            return getSerializer();
        }

        public Companion(f4.f_2 marker) {
            this();
        }
    }

    private static final s3.b_2 serializerDelegate = m5.l_2.a0(new ModelSerializerLambda(11));

    /**
     * Passes every constant in declaration order, so new constants need no change here.
     */
    private static final w4.a_2 createSerializer() {
        TransmissionType[] values = TransmissionType.values();
        values.getClass();
        return new a5.j_2("com.dalmeza.model.TransmissionType", values);
    }
}
