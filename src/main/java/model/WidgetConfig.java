/*
 * Holds the settings of one widget and moves them between three forms: kotlinx-serialization data
 * through the nested Serializer, an Android Parcel through writeToParcel and Creator, and typed
 * arguments through Companion.create. Widget type, shift effect and the parameter are kept as
 * strings and turned back into WidgetType, ShiftIndicatorMode and Pid only when read, with
 * fallbacks for unknown names. All eighteen properties share one index order, 0 to 17, used by the
 * descriptor, the seen and mask bits, write and the decode switch, so a property must be added or
 * moved in all of them together.
 */
package model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

public final class WidgetConfig implements Parcelable {
    public static final Companion Companion = new Companion(null);
    public static final Parcelable.Creator<WidgetConfig> CREATOR = new Creator();
    private final int widgetId;
    /**
     * Stored as a WidgetType name rather than the enum, so any string survives a round trip;
     * getWidgetType converts it back.
     */
    private final String widgetType;
    /**
     * Checked by resolveWidget against Pid codes and names and against session codes, names and
     * ids; create fills it with a Pid code.
     */
    private final String parameter;
    /**
     * minValue and maxValue are stored as given; nothing in this class orders or clamps them.
     */
    private final float minValue;
    private final float maxValue;
    /**
     * The only property that may be null; null is also its default when deserializing or when
     * create$default is given bit 0x20.
     */
    private final String customLabel;
    /**
     * Colors and font size are plain ints whose defaults are repeated in three places: the
     * deserializing constructor, write and create$default, which must agree.
     */
    private final int labelColor;
    private final int valueColor;
    private final int needleColor;
    private final int scaleColor;
    private final int valueFontSize;
    private final boolean showDecimal;
    /**
     * Stored as a ShiftIndicatorMode name with default "NONE"; read through getShiftEffect.
     */
    private final String shiftEffect;
    private final int shiftColor;
    private final String colorProfileId;
    private final boolean peakHoldEnabled;
    private final boolean showDrivingMode;
    private final boolean showLabel;

    // Each bit of seen marks a property that was present in the serialized input; missing optional ones take their defaults.
    public WidgetConfig(int seen, int widgetId, String widgetType, String parameter, float minValue, float maxValue, String customLabel, int labelColor, int valueColor, int needleColor, int scaleColor, int valueFontSize,
                        boolean showDecimal, String shiftEffect, int shiftColor, String colorProfileId, boolean peakHoldEnabled, boolean showDrivingMode, boolean showLabel, a5.x_2 serialConstructorMarker) {
        super();
        // Bit i of seen stands for property index i, so 0x1F covers the required widgetId,
        // widgetType, parameter, minValue and maxValue; if any of them is missing, the call below
        // receives seen, the required mask and the descriptor, no field is assigned and the
        // constructor ends by throwing.
        if (0x1F != (seen & 0x1F)) {
            a5.r_2.d(seen, 0x1F, WidgetConfig.Serializer.INSTANCE.e());
            throw null;
        } else {
            this.widgetId = widgetId;
            this.widgetType = widgetType;
            this.parameter = parameter;
            this.minValue = minValue;
            this.maxValue = maxValue;
            // From bit 0x20, index 5, on, each clear bit replaces the placeholder the decoder left
            // at 0, false or null with the default; for example seen 0x2001F keeps showLabel as
            // decoded but sets labelColor -3355444, valueFontSize 48 and colorProfileId "default".
            if ((seen & 0x20) == 0) {
                this.customLabel = null;
            } else {
                this.customLabel = customLabel;
            }
            if ((seen & 0x40) == 0) {
                this.labelColor = -3355444;
            } else {
                this.labelColor = labelColor;
            }
            if ((seen & 0x80) == 0) {
                this.valueColor = -1;
            } else {
                this.valueColor = valueColor;
            }
            if ((seen & 0x100) == 0) {
                this.needleColor = -65536;
            } else {
                this.needleColor = needleColor;
            }
            if ((seen & 0x200) == 0) {
                this.scaleColor = -1;
            } else {
                this.scaleColor = scaleColor;
            }
            if ((seen & 0x400) == 0) {
                this.valueFontSize = 48;
            } else {
                this.valueFontSize = valueFontSize;
            }
            if ((seen & 0x800) == 0) {
                this.showDecimal = true;
            } else {
                this.showDecimal = showDecimal;
            }
            if ((seen & 0x1000) == 0) {
                this.shiftEffect = "NONE";
            } else {
                this.shiftEffect = shiftEffect;
            }
            if ((seen & 0x2000) == 0) {
                this.shiftColor = -65536;
            } else {
                this.shiftColor = shiftColor;
            }
            if ((seen & 0x4000) == 0) {
                this.colorProfileId = "default";
            } else {
                this.colorProfileId = colorProfileId;
            }
            if ((seen & 0x8000) == 0) {
                this.peakHoldEnabled = false;
            } else {
                this.peakHoldEnabled = peakHoldEnabled;
            }
            if ((seen & 0x10000) == 0) {
                this.showDrivingMode = false;
            } else {
                this.showDrivingMode = showDrivingMode;
            }
            if ((seen & 0x20000) == 0) {
                this.showLabel = true;
            } else {
                this.showLabel = showLabel;
            }
        }
    }

    /**
     * Writes indices 0 to 4 unconditionally, then each optional property only when it differs from
     * the default the deserializing constructor restores, or when encoder.e returns true for the
     * descriptor. If a default here drifted from the constructor's, a value equal to it would be
     * skipped and read back as the other default. The output must be a c5.n_2, since it is cast.
     */
    public static final void write(WidgetConfig self, z4.a_2 output, y4.d_2 serialDesc) {
        c5.n_2 encoder = (c5.n_2) output;
        encoder.p(0, self.widgetId, serialDesc);
        encoder.s(serialDesc, 1, self.widgetType);
        encoder.s(serialDesc, 2, self.parameter);
        encoder.o(serialDesc, 3, self.minValue);
        encoder.o(serialDesc, 4, self.maxValue);
        // customLabel is written through the same string serializer a5.y_2.a that the decoder
        // passes back when reading index 5.
        if (encoder.e(serialDesc) || self.customLabel != null) {
            encoder.c(serialDesc, 5, a5.y_2.a, self.customLabel);
        }

        if (encoder.e(serialDesc) || self.labelColor != -3355444) {
            encoder.p(6, self.labelColor, serialDesc);
        }

        if (encoder.e(serialDesc) || self.valueColor != -1) {
            encoder.p(7, self.valueColor, serialDesc);
        }

        if (encoder.e(serialDesc) || self.needleColor != -65536) {
            encoder.p(8, self.needleColor, serialDesc);
        }

        if (encoder.e(serialDesc) || self.scaleColor != -1) {
            encoder.p(9, self.scaleColor, serialDesc);
        }

        if (encoder.e(serialDesc) || self.valueFontSize != 48) {
            encoder.p(10, self.valueFontSize, serialDesc);
        }

        // showDecimal and showLabel default to true, so they are written only when false;
        // peakHoldEnabled and showDrivingMode default to false and are written only when true.
        if (encoder.e(serialDesc) || !self.showDecimal) {
            encoder.m(serialDesc, 11, self.showDecimal);
        }

        if (encoder.e(serialDesc) || !f4.i.a(self.shiftEffect, "NONE")) {
            encoder.s(serialDesc, 12, self.shiftEffect);
        }

        if (encoder.e(serialDesc) || self.shiftColor != -65536) {
            encoder.p(13, self.shiftColor, serialDesc);
        }

        if (encoder.e(serialDesc) || !f4.i.a(self.colorProfileId, "default")) {
            encoder.s(serialDesc, 14, self.colorProfileId);
        }

        if (encoder.e(serialDesc) || self.peakHoldEnabled) {
            encoder.m(serialDesc, 15, self.peakHoldEnabled);
        }

        if (encoder.e(serialDesc) || self.showDrivingMode) {
            encoder.m(serialDesc, 16, self.showDrivingMode);
        }

        if (encoder.e(serialDesc) || !self.showLabel) {
            encoder.m(serialDesc, 17, self.showLabel);
        }

    }

    public final String getColorProfileId() {
        return this.colorProfileId;
    }

    public final String getCustomLabel() {
        return this.customLabel;
    }

    public final float getMaxValue() {
        return this.maxValue;
    }

    public final float getMinValue() {
        return this.minValue;
    }

    @Override
    public final int describeContents() {
        // No special objects such as file descriptors are written to the Parcel, so the contents
        // mask is 0.
        return 0;
    }

    /**
     * Looks up parameter in two places, in order: every built-in Pid from Pid.Companion.getAll,
     * checked by code and then name, and then the sessions loaded for the context, checked by
     * code, name and id and converted with toPid. A built-in Pid therefore wins over a session
     * sharing its code, and with no hit the result is Pid.Companion.getUnknown().
     */
    public final Pid resolveWidget(Context context) {
        for (Pid find : Pid.Companion.getAll()) {
            if (f4.i.a(((Pid) find).getCode(), this.parameter) || f4.i.a(((Pid) find).getName(), this.parameter)) {
                return (Pid) find;
            }
        }
        // A null context skips the saved sessions entirely, so only built-in Pids can match.
        if (context != null) {
            for (Session session : Session.Companion.load(context)) {
                if (f4.i.a(((Session) session).getCode(), this.parameter) || f4.i.a(((Session) session).getName(), this.parameter) || f4.i.a(((Session) session).getId(), this.parameter)) {
                    return ((Session) session).toPid();
                }
            }
            return Pid.Companion.getUnknown();
        } else {
            return Pid.Companion.getUnknown();
        }
    }

    /**
     * Compares all eighteen properties in declaration order and returns false at the first
     * difference; the floats use Float.compare, so two NaN values count as equal while 0.0f and
     * -0.0f differ.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (!(other instanceof WidgetConfig)) {
                return false;
            } else {
                if (this.widgetId != ((WidgetConfig) other).widgetId) {
                    return false;
                } else if (!f4.i.a(this.widgetType, ((WidgetConfig) other).widgetType)) {
                    return false;
                } else if (!f4.i.a(this.parameter, ((WidgetConfig) other).parameter)) {
                    return false;
                } else if (Float.compare(this.minValue, ((WidgetConfig) other).minValue) != 0) {
                    return false;
                } else if (Float.compare(this.maxValue, ((WidgetConfig) other).maxValue) != 0) {
                    return false;
                } else if (!f4.i.a(this.customLabel, ((WidgetConfig) other).customLabel)) {
                    return false;
                } else if (this.labelColor != ((WidgetConfig) other).labelColor) {
                    return false;
                } else if (this.valueColor != ((WidgetConfig) other).valueColor) {
                    return false;
                } else if (this.needleColor != ((WidgetConfig) other).needleColor) {
                    return false;
                } else if (this.scaleColor != ((WidgetConfig) other).scaleColor) {
                    return false;
                } else if (this.valueFontSize != ((WidgetConfig) other).valueFontSize) {
                    return false;
                } else {
                    if (this.showDecimal != ((WidgetConfig) other).showDecimal) {
                        return false;
                    } else if (!f4.i.a(this.shiftEffect, ((WidgetConfig) other).shiftEffect)) {
                        return false;
                    } else if (this.shiftColor != ((WidgetConfig) other).shiftColor) {
                        return false;
                    } else if (!f4.i.a(this.colorProfileId, ((WidgetConfig) other).colorProfileId)) {
                        return false;
                    } else if (this.peakHoldEnabled != ((WidgetConfig) other).peakHoldEnabled) {
                        return false;
                    } else if (this.showDrivingMode != ((WidgetConfig) other).showDrivingMode) {
                        return false;
                    } else {
                        return this.showLabel == ((WidgetConfig) other).showLabel;
                    }
                }
            }
        }
    }

    public final boolean isPeakHoldEnabled() {
        return this.peakHoldEnabled;
    }

    public final int getShiftColor() {
        return this.shiftColor;
    }

    /**
     * valueOf throws for a null or unknown name, and the catch turns that into NONE; for example a
     * stored "FLASHY" reads as NONE here, yet the field keeps "FLASHY" and write still emits it.
     */
    public final ShiftIndicatorMode getShiftEffect() {
        try {
            return (ShiftIndicatorMode) ShiftIndicatorMode.valueOf(this.shiftEffect);
        } catch (Exception e) {
            return ShiftIndicatorMode.NONE;
        }
    }

    /**
     * Folds the properties in the same order as equals, multiplying by 31 between terms. Floats go
     * through floatToIntBits, which agrees with Float.compare in equals, a null customLabel adds
     * 0, and each boolean adds 1231 or 1237, the values Boolean.hashCode uses. A property added to
     * equals must be added here as well.
     */
    @Override
    public int hashCode() {
        int result = this.widgetId * 31;
        result = a0.d_2.h(this.widgetType, result, 31);
        result = a0.d_2.h(this.parameter, result, 31);
        result = (Float.floatToIntBits(this.minValue) + result) * 31;
        result = (Float.floatToIntBits(this.maxValue) + result) * 31;
        result = (((((((result + (this.customLabel == null ? 0 : this.customLabel.hashCode())) * 31 + this.labelColor) * 31 + this.valueColor) * 31 + this.needleColor) * 31 + this.scaleColor) * 31 + this.valueFontSize) * 31 + (this.showDecimal ? 1231 : 1237)) * 31;
        result = (a0.d_2.h(this.shiftEffect, result, 31) + this.shiftColor) * 31;
        return ((a0.d_2.h(this.colorProfileId, result, 31) + (this.peakHoldEnabled ? 1231 : 1237)) * 31 + (this.showDrivingMode ? 1231 : 1237)) * 31 + (this.showLabel ? 1231 : 1237);
    }

    public final boolean isShowDecimal() {
        return this.showDecimal;
    }

    public final boolean isShowDrivingMode() {
        return this.showDrivingMode;
    }

    public final boolean isShowLabel() {
        return this.showLabel;
    }

    public final int getValueFontSize() {
        return this.valueFontSize;
    }

    /**
     * Same fallback as getShiftEffect: a null name or one that is not a WidgetType constant yields
     * ANALOG.
     */
    public final WidgetType getWidgetType() {
        try {
            return (WidgetType) WidgetType.valueOf(this.widgetType);
        } catch (Exception e) {
            return WidgetType.ANALOG;
        }
    }

    @Override
    public String toString() {
        return "WidgetConfig(widgetId=" + this.widgetId + ", widgetType=" + this.widgetType + ", parameter=" + this.parameter + ", minValue=" + this.minValue + ", maxValue=" + this.maxValue + ", customLabel=" + this.customLabel + ", labelColor=" + this.labelColor + ", valueColor=" + this.valueColor + ", needleColor=" + this.needleColor + ", scaleColor=" + this.scaleColor + ", valueFontSize=" + this.valueFontSize + ", showDecimal=" + this.showDecimal + ", shiftEffect=" + this.shiftEffect + ", shiftColor=" + this.shiftColor + ", colorProfileId=" + this.colorProfileId + ", peakHoldEnabled=" + this.peakHoldEnabled + ", showDrivingMode=" + this.showDrivingMode + ", showLabel=" + this.showLabel + ")";
    }

    /**
     * Writes the eighteen properties in declaration order, booleans as int 1 or 0, and ignores
     * flags; Creator.createFromParcel reads them back in exactly this order, so both lists must
     * change together.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.widgetId);
        dest.writeString(this.widgetType);
        dest.writeString(this.parameter);
        dest.writeFloat(this.minValue);
        dest.writeFloat(this.maxValue);
        dest.writeString(this.customLabel);
        dest.writeInt(this.labelColor);
        dest.writeInt(this.valueColor);
        dest.writeInt(this.needleColor);
        dest.writeInt(this.scaleColor);
        dest.writeInt(this.valueFontSize);
        dest.writeInt(this.showDecimal ? 1 : 0);
        dest.writeString(this.shiftEffect);
        dest.writeInt(this.shiftColor);
        dest.writeString(this.colorProfileId);
        dest.writeInt(this.peakHoldEnabled ? 1 : 0);
        dest.writeInt(this.showDrivingMode ? 1 : 0);
        dest.writeInt(this.showLabel ? 1 : 0);
    }

    /**
     * Assigns every property as given, with no checks and no defaults; widgetType and shiftEffect
     * may hold any string, and minValue need not be below maxValue.
     */
    public WidgetConfig(int widgetId, String widgetType, String parameter, float minValue, float maxValue, String customLabel, int labelColor, int valueColor, int needleColor, int scaleColor, int valueFontSize, boolean showDecimal,
                        String shiftEffect, int shiftColor, String colorProfileId, boolean peakHoldEnabled, boolean showDrivingMode, boolean showLabel) {
        super();
        this.widgetId = widgetId;
        this.widgetType = widgetType;
        this.parameter = parameter;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.customLabel = customLabel;
        this.labelColor = labelColor;
        this.valueColor = valueColor;
        this.needleColor = needleColor;
        this.scaleColor = scaleColor;
        this.valueFontSize = valueFontSize;
        this.showDecimal = showDecimal;
        this.shiftEffect = shiftEffect;
        this.shiftColor = shiftColor;
        this.colorProfileId = colorProfileId;
        this.peakHoldEnabled = peakHoldEnabled;
        this.showDrivingMode = showDrivingMode;
        this.showLabel = showLabel;
    }

    public final static class Companion {
        private Companion() {
        }

        public Companion(f4.f_2 defaultConstructorMarker) {
            this();
        }

        // Each set bit of mask replaces the matching argument with its default value.
        public static WidgetConfig create$default(Companion companion, int widgetId, WidgetType widgetType, Pid pid, float minValue, float maxValue, String customLabel, int labelColor, int valueColor, int needleColor, int scaleColor,
                                                  int valueFontSize, boolean showDecimal, ShiftIndicatorMode shiftEffect, int shiftColor, String colorProfileId, boolean peakHoldEnabled, boolean showDrivingMode, boolean showLabel, int mask, Object unused) {
            // Bits 0x20 through 0x20000 follow the same indexes as the deserializer's seen bits,
            // so these defaults mirror the deserializing constructor, with shiftEffect given as
            // ShiftIndicatorMode.NONE whose name create stores. The five required arguments pass
            // through whatever the mask holds. Example: mask 0x440 gives labelColor -3355444 and
            // valueFontSize 48. The last argument is never read.
            return companion.create(widgetId, widgetType, pid, minValue, maxValue,
                    (mask & 0x20) != 0 ? null : customLabel,
                    (mask & 0x40) != 0 ? -3355444 : labelColor,
                    (mask & 0x80) != 0 ? -1 : valueColor,
                    (mask & 0x100) != 0 ? -65536 : needleColor,
                    (mask & 0x200) != 0 ? -1 : scaleColor,
                    (mask & 0x400) != 0 ? 48 : valueFontSize,
                    (mask & 0x800) != 0 ? true : showDecimal,
                    (mask & 0x1000) != 0 ? ShiftIndicatorMode.NONE : shiftEffect,
                    (mask & 0x2000) != 0 ? -65536 : shiftColor,
                    (mask & 0x4000) != 0 ? "default" : colorProfileId,
                    (mask & 0x8000) != 0 ? false : peakHoldEnabled,
                    (mask & 0x10000) != 0 ? false : showDrivingMode,
                    (mask & 0x20000) != 0 ? true : showLabel);
        }

        /**
         * Turns typed arguments into the stored form: widgetType and shiftEffect become their enum
         * names and pid becomes its code, which resolveWidget checks first. widgetType, pid and
         * shiftEffect are each dereferenced, so none of them may be null.
         */
        public final WidgetConfig create(int widgetId, WidgetType widgetType, Pid pid, float minValue, float maxValue, String customLabel, int labelColor, int valueColor, int needleColor, int scaleColor, int valueFontSize, boolean showDecimal,
                                         ShiftIndicatorMode shiftEffect, int shiftColor, String colorProfileId, boolean peakHoldEnabled, boolean showDrivingMode, boolean showLabel) {
            return new WidgetConfig(widgetId, widgetType.name(), pid.getCode(), minValue, maxValue, customLabel, labelColor, valueColor, needleColor, scaleColor, valueFontSize, showDecimal, shiftEffect.name(), shiftColor, colorProfileId, peakHoldEnabled, showDrivingMode, showLabel);
        }

        public final w4.a_2 serializer() {
            return Serializer.INSTANCE;
        }
    }

    public final static class Creator implements Parcelable.Creator<WidgetConfig> {
        @Override
        public final WidgetConfig createFromParcel(Parcel parcel) {
            // Java evaluates constructor arguments left to right, so the reads happen in the order
            // writeToParcel wrote them; each boolean is read as an int and is true for any nonzero
            // value.
            return new WidgetConfig(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readFloat(), parcel.readFloat(), parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), (parcel.readInt() != 0), parcel.readString(), parcel.readInt(), parcel.readString(), (parcel.readInt() != 0), (parcel.readInt() != 0), (parcel.readInt() != 0));
        }

        @Override
        public final WidgetConfig[] newArray(int size) {
            return new WidgetConfig[size];
        }
    }

    /**
     * Links WidgetConfig to its descriptor: c reads indexed properties into locals and passes them
     * with a seen mask to the bit-checking constructor, and encode delegates to
     * WidgetConfig.write.
     */
    public final static class Serializer implements a5.l_2 {
        public static final Serializer INSTANCE = new Serializer();
        private static final y4.d_2 descriptor;

        static {
            // The 18 names are registered in property index order, 0 to 17; the boolean is false
            // for the five the constructor requires and true for the rest, matching its 0x1F
            // check.
            a5.u_2 serialDescriptor = new a5.u_2("com.dalmeza.model.WidgetConfig", INSTANCE, 18);
            serialDescriptor.l("widgetId", false);
            serialDescriptor.l("widgetType", false);
            serialDescriptor.l("parameter", false);
            serialDescriptor.l("minValue", false);
            serialDescriptor.l("maxValue", false);
            serialDescriptor.l("customLabel", true);
            serialDescriptor.l("labelColor", true);
            serialDescriptor.l("valueColor", true);
            serialDescriptor.l("needleColor", true);
            serialDescriptor.l("scaleColor", true);
            serialDescriptor.l("valueFontSize", true);
            serialDescriptor.l("showDecimal", true);
            serialDescriptor.l("shiftEffect", true);
            serialDescriptor.l("shiftColor", true);
            serialDescriptor.l("colorProfileId", true);
            serialDescriptor.l("peakHoldEnabled", true);
            serialDescriptor.l("showDrivingMode", true);
            serialDescriptor.l("showLabel", true);
            descriptor = serialDescriptor;
        }

        private Serializer() {
        }

        @Override
        public void a(z4.c_2 encoder, Object value) {
            encode(encoder, (WidgetConfig) value);
        }

        /**
         * One entry per property index, in the same order as the descriptor; index 5, customLabel,
         * is the only entry wrapped by v0.q_2.c. The array must stay in descriptor order.
         */
        @Override
        public final w4.a_2[] b() {
            a5.y_2 stringSerializer = a5.y_2.a;
            return new w4.a_2[] {a5.m_2.a,
                    stringSerializer,
                    stringSerializer,
                    a5.k_2.a,
                    a5.k_2.a,
                    v0.q_2.c(stringSerializer),
                    a5.m_2.a,
                    a5.m_2.a,
                    a5.m_2.a,
                    a5.m_2.a,
                    a5.m_2.a,
                    a5.d_2.a,
                    stringSerializer,
                    a5.m_2.a,
                    stringSerializer,
                    a5.d_2.a,
                    a5.d_2.a,
                    a5.d_2.a};
        }

        @Override
        public w4.a_2[] d() {
            return a5.r_2.b;
        }

        @Override
        public final y4.d_2 e() {
            return descriptor;
        }

        /**
         * Reads properties in whatever order input.o returns indices until it returns -1, storing
         * each into a local and setting bit 1 << index in seen; any other index throws c5.h_2.
         * Locals start at 0, false or null as placeholders that the constructor replaces when
         * their bit is clear, and a repeated index overwrites the earlier value. Example: input
         * with only indices 0 to 4 ends with seen 0x1F, so every optional property takes its
         * default.
         */
        @Override
        public final WidgetConfig c(z4.b_2 decoder) {
            y4.d_2 serialDescriptor = descriptor;
            c5.m_2 input = decoder.a(serialDescriptor);
            String widgetType = null;
            String parameter = null;
            String customLabel = null;
            String shiftEffect = null;
            String colorProfileId = null;
            boolean readNext = true;
            int seen = 0;
            int widgetId = 0;
            float minValue = 0.0F;
            float maxValue = 0.0F;
            int labelColor = 0;
            int valueColor = 0;
            int needleColor = 0;
            int scaleColor = 0;
            int valueFontSize = 0;
            boolean showDecimal = false;
            int shiftColor = 0;
            boolean peakHoldEnabled = false;
            boolean showDrivingMode = false;
            boolean showLabel = false;
            while (readNext) {
                int index = input.o(serialDescriptor);
                switch (index) {
                    case -1:
                        readNext = false;
                        continue;
                    case 0:
                        widgetId = input.q(serialDescriptor, 0);
                        seen |= 1;
                        continue;
                    case 1:
                        widgetType = input.u(serialDescriptor, 1);
                        seen |= 2;
                        continue;
                    case 2:
                        parameter = input.u(serialDescriptor, 2);
                        seen |= 4;
                        continue;
                    case 3:
                        minValue = input.p(serialDescriptor, 3);
                        seen |= 8;
                        continue;
                    case 4:
                        maxValue = input.p(serialDescriptor, 4);
                        seen |= 0x10;
                        continue;
                    case 5:
                        customLabel = (String) input.s(serialDescriptor, 5, a5.y_2.a, customLabel);
                        seen |= 0x20;
                        continue;
                    case 6:
                        labelColor = input.q(serialDescriptor, 6);
                        seen |= 0x40;
                        continue;
                    case 7:
                        valueColor = input.q(serialDescriptor, 7);
                        seen |= 0x80;
                        continue;
                    case 8:
                        needleColor = input.q(serialDescriptor, 8);
                        seen |= 0x100;
                        continue;
                    case 9:
                        scaleColor = input.q(serialDescriptor, 9);
                        seen |= 0x200;
                        continue;
                    case 10:
                        valueFontSize = input.q(serialDescriptor, 10);
                        seen |= 0x400;
                        continue;
                    case 11:
                        showDecimal = input.n(serialDescriptor, 11);
                        seen |= 0x800;
                        continue;
                    case 12:
                        shiftEffect = input.u(serialDescriptor, 12);
                        seen |= 0x1000;
                        continue;
                    case 13:
                        shiftColor = input.q(serialDescriptor, 13);
                        seen |= 0x2000;
                        continue;
                    case 14:
                        colorProfileId = input.u(serialDescriptor, 14);
                        seen |= 0x4000;
                        continue;
                    case 15:
                        peakHoldEnabled = input.n(serialDescriptor, 15);
                        seen |= 0x8000;
                        continue;
                    case 16:
                        showDrivingMode = input.n(serialDescriptor, 16);
                        seen |= 0x10000;
                        continue;
                    case 17:
                        showLabel = input.n(serialDescriptor, 17);
                        seen |= 0x20000;
                        continue;
                    default:
                        throw new c5.h_2(index);
                }
            }
            input.x(serialDescriptor);
            // The final null fills the marker parameter, which the constructor never reads.
            return new WidgetConfig(seen, widgetId, widgetType, parameter, minValue, maxValue, customLabel, labelColor, valueColor, needleColor, scaleColor, valueFontSize, showDecimal, shiftEffect, shiftColor, colorProfileId, peakHoldEnabled, showDrivingMode, showLabel, null);
        }

        /**
         * write runs between encoder.a and output.l on the same descriptor, so all properties it
         * emits fall between those two calls.
         */
        public final void encode(z4.c_2 encoder, WidgetConfig value) {
            y4.d_2 serialDescriptor = descriptor;
            z4.a_2 output = encoder.a(serialDescriptor);
            WidgetConfig.write(value, output, serialDescriptor);
            output.l(serialDescriptor);
        }
    }
}
