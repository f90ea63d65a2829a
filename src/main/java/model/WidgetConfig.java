package model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Immutable settings for one widget, held in three forms: a serialized structure (Serializer), a
 * Parcel (Creator), and typed accessors that map stored strings to enums and Pids. Adding a
 * property means changing all three at matching positions.
 */
public final class WidgetConfig implements Parcelable {
    public static final Companion Companion = new Companion(null);
    public static final Parcelable.Creator<WidgetConfig> CREATOR = new Creator();
    private final int widgetId;
    private final String widgetType;
    private final String parameter;
    private final float minValue;
    private final float maxValue;
    private final String customLabel;
    private final int labelColor;
    private final int valueColor;
    private final int needleColor;
    private final int scaleColor;
    private final int valueFontSize;
    private final boolean showDecimal;
    private final String shiftEffect;
    private final int shiftColor;
    private final String colorProfileId;
    private final boolean peakHoldEnabled;
    private final boolean showDrivingMode;
    private final boolean showLabel;

    // Each bit of seen marks a property that was present in the serialized input; missing optional ones take their defaults.
    public WidgetConfig(int seen, int widgetId, String widgetType, String parameter, float minValue, float maxValue, String customLabel, int labelColor, int valueColor, int needleColor, int scaleColor, int valueFontSize,
                        boolean showDecimal, String shiftEffect, int shiftColor, String colorProfileId, boolean peakHoldEnabled, boolean showDrivingMode, boolean showLabel, SerializationConstructorMarker serialConstructorMarker) {
        super();
        // Bits 0x1F are indices 0 to 4, the properties the descriptor marks as required, and all
        // five must be present. a5.r_2.d reports which are missing. If it returns, throw null
        // still stops construction with a NullPointerException.
        if (0x1F != (seen & 0x1F)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 0x1F, WidgetConfig.Serializer.INSTANCE.getDescriptor());
            throw null;
        } else {
            this.widgetId = widgetId;
            this.widgetType = widgetType;
            this.parameter = parameter;
            this.minValue = minValue;
            this.maxValue = maxValue;
            // Bit n matches descriptor index n; for example, 0x20 is index 5 (customLabel) and
            // 0x20000 is index 17 (showLabel). These defaults must equal the ones tested in write
            // and applied in create$default. Otherwise a value left out on encode because it was
            // the default decodes as something else.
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

    public static final void write(WidgetConfig self, CompositeEncoder output, SerialDescriptor serialDesc) {
        CompositeEncoder encoder = output;
        // Element indices here must follow the order declared in the Serializer descriptor and in
        // the child list returned by b().
        encoder.encodeIntElement(serialDesc, 0, self.widgetId);
        encoder.encodeStringElement(serialDesc, 1, self.widgetType);
        encoder.encodeStringElement(serialDesc, 2, self.parameter);
        encoder.encodeFloatElement(serialDesc, 3, self.minValue);
        encoder.encodeFloatElement(serialDesc, 4, self.maxValue);
        // encoder.e decides whether defaults are written as well. When it returns false, an
        // optional property is written only if it differs from the default this class's
        // constructor restores. A default value therefore round-trips without being stored.
        if (encoder.shouldEncodeElementDefault(serialDesc, 5) || self.customLabel != null) {
            encoder.encodeNullableSerializableElement(serialDesc, 5, StringSerializer.INSTANCE, self.customLabel);
        }

        if (encoder.shouldEncodeElementDefault(serialDesc, 6) || self.labelColor != -3355444) {
            encoder.encodeIntElement(serialDesc, 6, self.labelColor);
        }

        if (encoder.shouldEncodeElementDefault(serialDesc, 7) || self.valueColor != -1) {
            encoder.encodeIntElement(serialDesc, 7, self.valueColor);
        }

        if (encoder.shouldEncodeElementDefault(serialDesc, 8) || self.needleColor != -65536) {
            encoder.encodeIntElement(serialDesc, 8, self.needleColor);
        }

        if (encoder.shouldEncodeElementDefault(serialDesc, 9) || self.scaleColor != -1) {
            encoder.encodeIntElement(serialDesc, 9, self.scaleColor);
        }

        if (encoder.shouldEncodeElementDefault(serialDesc, 10) || self.valueFontSize != 48) {
            encoder.encodeIntElement(serialDesc, 10, self.valueFontSize);
        }

        if (encoder.shouldEncodeElementDefault(serialDesc, 11) || !self.showDecimal) {
            encoder.encodeBooleanElement(serialDesc, 11, self.showDecimal);
        }

        if (encoder.shouldEncodeElementDefault(serialDesc, 12) || !Intrinsics.areEqual(self.shiftEffect, "NONE")) {
            encoder.encodeStringElement(serialDesc, 12, self.shiftEffect);
        }

        if (encoder.shouldEncodeElementDefault(serialDesc, 13) || self.shiftColor != -65536) {
            encoder.encodeIntElement(serialDesc, 13, self.shiftColor);
        }

        if (encoder.shouldEncodeElementDefault(serialDesc, 14) || !Intrinsics.areEqual(self.colorProfileId, "default")) {
            encoder.encodeStringElement(serialDesc, 14, self.colorProfileId);
        }

        if (encoder.shouldEncodeElementDefault(serialDesc, 15) || self.peakHoldEnabled) {
            encoder.encodeBooleanElement(serialDesc, 15, self.peakHoldEnabled);
        }

        if (encoder.shouldEncodeElementDefault(serialDesc, 16) || self.showDrivingMode) {
            encoder.encodeBooleanElement(serialDesc, 16, self.showDrivingMode);
        }

        if (encoder.shouldEncodeElementDefault(serialDesc, 17) || !self.showLabel) {
            encoder.encodeBooleanElement(serialDesc, 17, self.showLabel);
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
        return 0;
    }

    public final Pid resolveWidget(Context context) {
        for (Pid find : Pid.Companion.getAll()) {
            // Built-in Pid entries are checked first, so a session entry with the same code or
            // name is never reached.
            if (Intrinsics.areEqual(((Pid) find).getCode(), this.parameter) || Intrinsics.areEqual(((Pid) find).getName(), this.parameter)) {
                return (Pid) find;
            }
        }
        // Without a context, no session entries are loaded and only built-in matches are possible.
        // When a context is given, Session.Companion.load runs on every call.
        if (context != null) {
            for (Session session : Session.Companion.load(context)) {
                if (Intrinsics.areEqual(((Session) session).getCode(), this.parameter) || Intrinsics.areEqual(((Session) session).getName(), this.parameter) || Intrinsics.areEqual(((Session) session).getId(), this.parameter)) {
                    return ((Session) session).toPid();
                }
            }
            // A parameter that matches nothing resolves to the unknown Pid, never to null.
            return Pid.Companion.getUnknown();
        } else {
            return Pid.Companion.getUnknown();
        }
    }

    @Override
    public boolean equals(Object other) {
        // Floats are compared with Float.compare, so NaN equals NaN and 0.0 differs from -0.0,
        // unlike ==.
        if (this == other) {
            return true;
        } else {
            if (!(other instanceof WidgetConfig)) {
                return false;
            } else {
                if (this.widgetId != ((WidgetConfig) other).widgetId) {
                    return false;
                } else if (!Intrinsics.areEqual(this.widgetType, ((WidgetConfig) other).widgetType)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.parameter, ((WidgetConfig) other).parameter)) {
                    return false;
                } else if (Float.compare(this.minValue, ((WidgetConfig) other).minValue) != 0) {
                    return false;
                } else if (Float.compare(this.maxValue, ((WidgetConfig) other).maxValue) != 0) {
                    return false;
                } else if (!Intrinsics.areEqual(this.customLabel, ((WidgetConfig) other).customLabel)) {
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
                    } else if (!Intrinsics.areEqual(this.shiftEffect, ((WidgetConfig) other).shiftEffect)) {
                        return false;
                    } else if (this.shiftColor != ((WidgetConfig) other).shiftColor) {
                        return false;
                    } else if (!Intrinsics.areEqual(this.colorProfileId, ((WidgetConfig) other).colorProfileId)) {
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

    public final ShiftIndicatorMode getShiftEffect() {
        try {
            // valueOf throws on a null or unrecognized name, and either case falls back to NONE.
            // The raw string is kept and serialized again unchanged.
            return (ShiftIndicatorMode) ShiftIndicatorMode.valueOf(this.shiftEffect);
        } catch (Exception e) {
            return ShiftIndicatorMode.NONE;
        }
    }

    @Override
    public int hashCode() {
        int result = this.widgetId * 31;
        result = (result + this.widgetType.hashCode()) * 31;
        result = (result + this.parameter.hashCode()) * 31;
        // floatToIntBits agrees with Float.compare in equals: NaN values hash alike, and 0.0 and
        // -0.0 hash apart.
        result = (Float.floatToIntBits(this.minValue) + result) * 31;
        result = (Float.floatToIntBits(this.maxValue) + result) * 31;
        // 1231 and 1237 are the values Boolean.hashCode returns. Every field compared in equals
        // must appear somewhere in this chain.
        result = (((((((result + (this.customLabel == null ? 0 : this.customLabel.hashCode())) * 31 + this.labelColor) * 31 + this.valueColor) * 31 + this.needleColor) * 31 + this.scaleColor) * 31 + this.valueFontSize) * 31 + (this.showDecimal ? 1231 : 1237)) * 31;
        result = ((result + this.shiftEffect.hashCode()) * 31 + this.shiftColor) * 31;
        return (((result + this.colorProfileId.hashCode()) * 31 + (this.peakHoldEnabled ? 1231 : 1237)) * 31 + (this.showDrivingMode ? 1231 : 1237)) * 31 + (this.showLabel ? 1231 : 1237);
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

    public final WidgetType getWidgetType() {
        try {
            // As in getShiftEffect, a null or unknown stored name reads as ANALOG while the raw
            // string stays as it is.
            return (WidgetType) WidgetType.valueOf(this.widgetType);
        } catch (Exception e) {
            return WidgetType.ANALOG;
        }
    }

    @Override
    public String toString() {
        return "WidgetConfig(widgetId=" + this.widgetId + ", widgetType=" + this.widgetType + ", parameter=" + this.parameter + ", minValue=" + this.minValue + ", maxValue=" + this.maxValue + ", customLabel=" + this.customLabel + ", labelColor=" + this.labelColor + ", valueColor=" + this.valueColor + ", needleColor=" + this.needleColor + ", scaleColor=" + this.scaleColor + ", valueFontSize=" + this.valueFontSize + ", showDecimal=" + this.showDecimal + ", shiftEffect=" + this.shiftEffect + ", shiftColor=" + this.shiftColor + ", colorProfileId=" + this.colorProfileId + ", peakHoldEnabled=" + this.peakHoldEnabled + ", showDrivingMode=" + this.showDrivingMode + ", showLabel=" + this.showLabel + ")";
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in Creator.createFromParcel exactly. Booleans
        // are written as 1 or 0 and read back as nonzero.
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
     * Arguments are stored as given, with no range or null checks. minValue is not required to be
     * below maxValue.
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

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        // Each set bit of mask replaces the matching argument with its default value.
        public static WidgetConfig create$default(Companion companion, int widgetId, WidgetType widgetType, Pid pid, float minValue, float maxValue, String customLabel, int labelColor, int valueColor, int needleColor, int scaleColor,
                                                  int valueFontSize, boolean showDecimal, ShiftIndicatorMode shiftEffect, int shiftColor, String colorProfileId, boolean peakHoldEnabled, boolean showDrivingMode, boolean showLabel, int mask, Object unused) {
            // Bits 0 to 4 are never tested, so the required arguments always pass through. The
            // substituted defaults match those in the decoding constructor.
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

        public final WidgetConfig create(int widgetId, WidgetType widgetType, Pid pid, float minValue, float maxValue, String customLabel, int labelColor, int valueColor, int needleColor, int scaleColor, int valueFontSize, boolean showDecimal,
                                         ShiftIndicatorMode shiftEffect, int shiftColor, String colorProfileId, boolean peakHoldEnabled, boolean showDrivingMode, boolean showLabel) {
            // Enums are stored by name() and the Pid by its code. Renaming a constant or changing
            // a code alters how existing configs resolve.
            return new WidgetConfig(widgetId, widgetType.name(), pid.getCode(), minValue, maxValue, customLabel, labelColor, valueColor, needleColor, scaleColor, valueFontSize, showDecimal, shiftEffect.name(), shiftColor, colorProfileId, peakHoldEnabled, showDrivingMode, showLabel);
        }

        public final KSerializer serializer() {
            return Serializer.INSTANCE;
        }
    }

    public final static class Creator implements Parcelable.Creator<WidgetConfig> {
        @Override
        public final WidgetConfig createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so these reads run in writeToParcel order. A
            // new field must be inserted at the same position in both.
            return new WidgetConfig(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readFloat(), parcel.readFloat(), parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), (parcel.readInt() != 0), parcel.readString(), parcel.readInt(), parcel.readString(), (parcel.readInt() != 0), (parcel.readInt() != 0), (parcel.readInt() != 0));
        }

        @Override
        public final WidgetConfig[] newArray(int size) {
            return new WidgetConfig[size];
        }
    }

    public final static class Serializer implements GeneratedSerializer {
        public static final Serializer INSTANCE = new Serializer();
        private static final SerialDescriptor descriptor;

        static {
            // Declares 18 elements in index order. The boolean marks an element optional, and only
            // the first five are required, matching the 0x1F check in the constructor.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.dalmeza.model.WidgetConfig", INSTANCE, 18);
            serialDescriptor.addElement("widgetId", false);
            serialDescriptor.addElement("widgetType", false);
            serialDescriptor.addElement("parameter", false);
            serialDescriptor.addElement("minValue", false);
            serialDescriptor.addElement("maxValue", false);
            serialDescriptor.addElement("customLabel", true);
            serialDescriptor.addElement("labelColor", true);
            serialDescriptor.addElement("valueColor", true);
            serialDescriptor.addElement("needleColor", true);
            serialDescriptor.addElement("scaleColor", true);
            serialDescriptor.addElement("valueFontSize", true);
            serialDescriptor.addElement("showDecimal", true);
            serialDescriptor.addElement("shiftEffect", true);
            serialDescriptor.addElement("shiftColor", true);
            serialDescriptor.addElement("colorProfileId", true);
            serialDescriptor.addElement("peakHoldEnabled", true);
            serialDescriptor.addElement("showDrivingMode", true);
            serialDescriptor.addElement("showLabel", true);
            descriptor = serialDescriptor;
        }

        private Serializer() {
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            encode(encoder, (WidgetConfig) value);
        }

        @Override
        public final KSerializer[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Returns one child serializer per index, in descriptor order. Only customLabel, which
            // may be null, is wrapped by v0.q_2.c.
            return new KSerializer[] {IntSerializer.INSTANCE,
                    stringSerializer,
                    stringSerializer,
                    FloatSerializer.INSTANCE,
                    FloatSerializer.INSTANCE,
                    BuiltinSerializersKt.getNullable(stringSerializer),
                    IntSerializer.INSTANCE,
                    IntSerializer.INSTANCE,
                    IntSerializer.INSTANCE,
                    IntSerializer.INSTANCE,
                    IntSerializer.INSTANCE,
                    BooleanSerializer.INSTANCE,
                    stringSerializer,
                    IntSerializer.INSTANCE,
                    stringSerializer,
                    BooleanSerializer.INSTANCE,
                    BooleanSerializer.INSTANCE,
                    BooleanSerializer.INSTANCE};
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final WidgetConfig deserialize(Decoder decoder) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder input = decoder.beginStructure(serialDescriptor);
            String widgetType = null;
            String parameter = null;
            String customLabel = null;
            String shiftEffect = null;
            String colorProfileId = null;
            boolean readNext = true;
            int seen = 0;
            // These zeros are placeholders. The constructor replaces every optional property whose
            // bit is unset and rejects input that lacks a required one.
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
            // Index -1 ends the structure, and any index outside 0 to 17 throws UnknownFieldException. Properties
            // may arrive in any order, and a repeated one overwrites the earlier value.
            while (readNext) {
                int index = input.decodeElementIndex(serialDescriptor);
                switch (index) {
                    case -1:
                        readNext = false;
                        continue;
                    case 0:
                        widgetId = input.decodeIntElement(serialDescriptor, 0);
                        seen |= 1;
                        continue;
                    case 1:
                        widgetType = input.decodeStringElement(serialDescriptor, 1);
                        seen |= 2;
                        continue;
                    case 2:
                        parameter = input.decodeStringElement(serialDescriptor, 2);
                        seen |= 4;
                        continue;
                    case 3:
                        minValue = input.decodeFloatElement(serialDescriptor, 3);
                        seen |= 8;
                        continue;
                    case 4:
                        maxValue = input.decodeFloatElement(serialDescriptor, 4);
                        seen |= 0x10;
                        continue;
                    case 5:
                        customLabel = (String) input.decodeNullableSerializableElement(serialDescriptor, 5, StringSerializer.INSTANCE, customLabel);
                        seen |= 0x20;
                        continue;
                    case 6:
                        labelColor = input.decodeIntElement(serialDescriptor, 6);
                        seen |= 0x40;
                        continue;
                    case 7:
                        valueColor = input.decodeIntElement(serialDescriptor, 7);
                        seen |= 0x80;
                        continue;
                    case 8:
                        needleColor = input.decodeIntElement(serialDescriptor, 8);
                        seen |= 0x100;
                        continue;
                    case 9:
                        scaleColor = input.decodeIntElement(serialDescriptor, 9);
                        seen |= 0x200;
                        continue;
                    case 10:
                        valueFontSize = input.decodeIntElement(serialDescriptor, 10);
                        seen |= 0x400;
                        continue;
                    case 11:
                        showDecimal = input.decodeBooleanElement(serialDescriptor, 11);
                        seen |= 0x800;
                        continue;
                    case 12:
                        shiftEffect = input.decodeStringElement(serialDescriptor, 12);
                        seen |= 0x1000;
                        continue;
                    case 13:
                        shiftColor = input.decodeIntElement(serialDescriptor, 13);
                        seen |= 0x2000;
                        continue;
                    case 14:
                        colorProfileId = input.decodeStringElement(serialDescriptor, 14);
                        seen |= 0x4000;
                        continue;
                    case 15:
                        peakHoldEnabled = input.decodeBooleanElement(serialDescriptor, 15);
                        seen |= 0x8000;
                        continue;
                    case 16:
                        showDrivingMode = input.decodeBooleanElement(serialDescriptor, 16);
                        seen |= 0x10000;
                        continue;
                    case 17:
                        showLabel = input.decodeBooleanElement(serialDescriptor, 17);
                        seen |= 0x20000;
                        continue;
                    default:
                        throw new UnknownFieldException(index);
                }
            }
            // The structure is closed before validation, so a missing required property is
            // reported by the constructor only after all input has been consumed.
            input.endStructure(serialDescriptor);
            return new WidgetConfig(seen, widgetId, widgetType, parameter, minValue, maxValue, customLabel, labelColor, valueColor, needleColor, scaleColor, valueFontSize, showDecimal, shiftEffect, shiftColor, colorProfileId, peakHoldEnabled, showDrivingMode, showLabel, null);
        }

        public final void encode(Encoder encoder, WidgetConfig value) {
            SerialDescriptor serialDescriptor = descriptor;
            // write emits every element between beginning and ending the structure, so l must run
            // after it.
            CompositeEncoder output = encoder.beginStructure(serialDescriptor);
            WidgetConfig.write(value, output, serialDescriptor);
            output.endStructure(serialDescriptor);
        }
    }
}
