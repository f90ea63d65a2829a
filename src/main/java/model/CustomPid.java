/*
 * Describes one user-defined PID: its identifying strings, value range, formula and a priority
 * flag. The whole list of them is stored as JSON in the app's shared preferences under the key
 * "custom_pids". Companion.save encodes the list through a shared Json instance, and
 * Companion.load decodes it back, returning an empty list when nothing is stored or decoding
 * fails. Encoding runs from CustomPidSerializer.write into writeSelf. Decoding collects a presence
 * mask and hands it to the mask-taking constructor, which enforces the required fields and fills
 * in the id and priority defaults. toPidDefinition turns an entry into a Pid through
 * Pid.Companion.createPid.
 */
package model;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonBuilder;
import kotlinx.serialization.json.JsonKt;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import java.util.UUID;
import prefs.PrefsKt;

public final class CustomPid {

    public static final Companion Companion = new Companion(null);

    // Kotlin callers reach the companion's load through this static form.
    public static List<CustomPid> load(Context context) {
        return Companion.load(context);
    }

    /**
     * Identifier of the entry; when it is absent it becomes a random UUID string, so two entries
     * with identical PID fields still differ in equals and hashCode.
     */
    private final String id;
    private final String pid;
    private final String name;
    private final String unit;
    private final float minValue;
    private final float maxValue;
    private final String formula;
    /**
     * Defaults to true, both in the default-argument constructor and when decoded data lacks the
     * key.
     */
    private final boolean isHighPriority;

    /**
     * Primary constructor; the getClass calls throw NullPointerException for a null in any of the
     * five reference fields before anything is assigned, while the floats and the flag are taken
     * as given.
     */
    public CustomPid(String id, String pid, String name, String unit, float minValue, float maxValue, String formula, boolean isHighPriority) {
        id.getClass();
        pid.getClass();
        name.getClass();
        unit.getClass();
        formula.getClass();
        this.id = id;
        this.pid = pid;
        this.name = name;
        this.unit = unit;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.formula = formula;
        this.isHighPriority = isHighPriority;
    }

    /**
     * Default-argument bridge: mask bit 1 replaces id with a fresh random UUID and bit 128 forces
     * isHighPriority to true; other bits leave their arguments alone. For example, mask 129 with
     * isHighPriority false yields a new UUID and true.
     */
    public CustomPid(String id, String pid, String name, String unit, float minValue, float maxValue, String formula, boolean isHighPriority, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? UUID.randomUUID().toString() : id, pid, name, unit, minValue, maxValue, formula, (mask & 128) != 0 ? true : isHighPriority);
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Reads the stored JSON string and decodes it as a list; a missing key and any exception
         * during decoding both return the same empty list, so one malformed or incomplete entry
         * discards the whole stored list, not only that entry.
         */
        public final List<CustomPid> load(Context context) {
            context.getClass();
            // Mode 0 is Context.MODE_PRIVATE; the file name comes from
            // PrefsKt.getSharedPreferencesName, which save also uses, so both read and write the
            // same file.
            String string = context.getSharedPreferences(PrefsKt.getSharedPreferencesName(context), 0).getString("custom_pids", null);
            List empty = CollectionsKt.emptyList();
            // When nothing has been stored yet, returns the shared fallback CollectionsKt.emptyList() rather than
            // null.
            if (string == null) {
                return empty;
            }
            try {
                Json json = CustomPid.getJson();
                json.getClass();
                // An element lacking any of pid, name, unit, minValue, maxValue or formula makes
                // the serialization constructor throw, which lands in the catch below.
                return (List) json.decodeFromString(new ArrayListSerializer(CustomPid.Companion.serializer()), string);
            } catch (Exception e) {
                return empty;
            }
        }

        /**
         * Replaces the whole stored list with the JSON encoding of list; apply() updates the
         * in-memory preferences at once and writes to disk in the background, so a load right
         * afterwards already sees the new value.
         */
        public final void save(Context context, List<CustomPid> list) {
            context.getClass();
            list.getClass();
            SharedPreferences sharedPreferences = context.getSharedPreferences(PrefsKt.getSharedPreferencesName(context), 0);
            sharedPreferences.getClass();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            Json json = CustomPid.getJson();
            json.getClass();
            editor.putString("custom_pids", json.encodeToString(new ArrayListSerializer(CustomPid.Companion.serializer()), list));
            editor.apply();
        }

        public final KSerializer serializer() {
            return CustomPidSerializer.INSTANCE;
        }

        private Companion() {
        }
    }

    public final String getId() {
        return this.id;
    }

    public final String getPid() {
        return this.pid;
    }

    public final String getName() {
        return this.name;
    }

    public final String getUnit() {
        return this.unit;
    }

    public final float getMinValue() {
        return this.minValue;
    }

    public final float getMaxValue() {
        return this.maxValue;
    }

    public final String getFormula() {
        return this.formula;
    }

    /**
     * Compares all eight fields; the floats go through Float.compare, so NaN equals NaN while 0.0f
     * and -0.0f differ.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CustomPid)) {
            return false;
        }
        CustomPid that = (CustomPid) other;
        if (!Intrinsics.areEqual(this.id, that.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pid, that.pid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, that.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.unit, that.unit)) {
            return false;
        }
        if (Float.compare(this.minValue, that.minValue) != 0) {
            return false;
        }
        if (Float.compare(this.maxValue, that.maxValue) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(this.formula, that.formula)) {
            return false;
        }
        return this.isHighPriority == that.isHighPriority;
    }

    @Override
    public int hashCode() {
        // Combines the fields with the usual multiplier 31 in declaration order, covering the same
        // fields as equals; floats contribute their raw bits, consistent with Float.compare, and
        // the flag contributes 1231 or 1237 as Boolean.hashCode does.
        int hw = (((this.id.hashCode() * 31 + this.pid.hashCode()) * 31 + this.name.hashCode()) * 31 + this.unit.hashCode()) * 31;
        return ((Float.floatToIntBits(this.maxValue) + ((Float.floatToIntBits(this.minValue) + hw) * 31)) * 31 + this.formula.hashCode()) * 31 + (this.isHighPriority ? 1231 : 1237);
    }

    /**
     * Passes the fields in the argument order createPid expects, which puts isHighPriority before
     * formula; id is not passed on.
     */
    public final Pid toPidDefinition() {
        String pid = this.pid;
        String name = this.name;
        String unit = this.unit;
        float min = this.minValue;
        float max = this.maxValue;
        boolean isHighPriority = this.isHighPriority;
        String formula = this.formula;
        return Pid.Companion.createPid(pid, name, unit, min, max, isHighPriority, formula);
    }

    @Override
    public String toString() {
        return "CustomPID(id=" + this.id + ", pid=" + this.pid + ", name=" + this.name + ", unit=" + this.unit + ", minValue=" + this.minValue + ", maxValue=" + this.maxValue + ", formula=" + this.formula + ", isHighPriority=" + this.isHighPriority + ")";
    }

    /**
     * Serializer for one entry, whose descriptor has eight elements of which only id and
     * isHighPriority are marked optional.
     */
    public static final class CustomPidSerializer implements GeneratedSerializer {

        public static final CustomPidSerializer INSTANCE;

        private static final SerialDescriptor descriptor;

        static {
            CustomPidSerializer customPidSerializer = new CustomPidSerializer();
            INSTANCE = customPidSerializer;
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.dalmeza.model.CustomPID", customPidSerializer, 8);
            // These element names are the JSON keys of stored data. Unknown keys are ignored, so
            // renaming a required element makes older stored entries miss that field and the whole
            // load then returns the empty list.
            pluginGeneratedSerialDescriptor.addElement("id", true);
            pluginGeneratedSerialDescriptor.addElement("pid", false);
            pluginGeneratedSerialDescriptor.addElement("name", false);
            pluginGeneratedSerialDescriptor.addElement("unit", false);
            pluginGeneratedSerialDescriptor.addElement("minValue", false);
            pluginGeneratedSerialDescriptor.addElement("maxValue", false);
            pluginGeneratedSerialDescriptor.addElement("formula", false);
            pluginGeneratedSerialDescriptor.addElement("isHighPriority", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private CustomPidSerializer() {
        }

        @Override
        public void serialize(Encoder output, Object value) {
            write(output, (CustomPid) value);
        }

        public final void write(Encoder output, CustomPid value) {
            output.getClass();
            value.getClass();
            SerialDescriptor serialDesc = descriptor;
            CompositeEncoder compositeEncoder = output.beginStructure(serialDesc);
            CustomPid.writeSelf(value, compositeEncoder, serialDesc);
            compositeEncoder.endStructure(serialDesc);
        }

        @Override
        public final KSerializer[] childSerializers() {
            // Order matches element indices 0 to 7: four strings, two floats, the formula string,
            // then the boolean.
            return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, FloatSerializer.INSTANCE, FloatSerializer.INSTANCE, StringSerializer.INSTANCE, BooleanSerializer.INSTANCE};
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
        public final CustomPid deserialize(Decoder decoder) {
            int flags;
            int previousIndex = 1;
            decoder.getClass();
            SerialDescriptor serialDesc = descriptor;
            CompositeDecoder compositeDecoder = decoder.beginStructure(serialDesc);
            int flags2 = 0;
            float maxValue = 0.0f;
            String formula = null;
            String unit = null;
            String name = null;
            String pid = null;
            String id = null;
            float minValue = 0.0f;
            boolean isHighPriority = false;
            // previousIndex is set back to 1 after every element because the loop stops at 0,
            // which is also the index of id; only the -1 end marker sets it to 0.
            while (previousIndex != 0) {
                previousIndex = compositeDecoder.decodeElementIndex(serialDesc);
                switch (previousIndex) {
                    case -1:
                        flags = flags2;
                        previousIndex = 0;
                        flags2 = flags;
                        break;
                    case 0:
                        flags = flags2 | 1;
                        id = compositeDecoder.decodeStringElement(serialDesc, 0);
                        flags2 = flags;
                        previousIndex = 1;
                        break;
                    case 1:
                        flags = flags2 | 2;
                        pid = compositeDecoder.decodeStringElement(serialDesc, 1);
                        flags2 = flags;
                        previousIndex = 1;
                        break;
                    case 2:
                        flags = flags2 | 4;
                        name = compositeDecoder.decodeStringElement(serialDesc, 2);
                        flags2 = flags;
                        previousIndex = 1;
                        break;
                    case 3:
                        flags = flags2 | 8;
                        unit = compositeDecoder.decodeStringElement(serialDesc, 3);
                        flags2 = flags;
                        previousIndex = 1;
                        break;
                    case 4:
                        flags = flags2 | 16;
                        minValue = compositeDecoder.decodeFloatElement(serialDesc, 4);
                        flags2 = flags;
                        previousIndex = 1;
                        break;
                    case 5:
                        flags = flags2 | 32;
                        maxValue = compositeDecoder.decodeFloatElement(serialDesc, 5);
                        flags2 = flags;
                        previousIndex = 1;
                        break;
                    case 6:
                        flags = flags2 | 64;
                        formula = compositeDecoder.decodeStringElement(serialDesc, 6);
                        flags2 = flags;
                        previousIndex = 1;
                        break;
                    case 7:
                        flags = flags2 | 128;
                        isHighPriority = compositeDecoder.decodeBooleanElement(serialDesc, 7);
                        flags2 = flags;
                        previousIndex = 1;
                        break;
                    default:
                        throw new UnknownFieldException(previousIndex);
                }
            }
            compositeDecoder.endStructure(serialDesc);
            return new CustomPid(flags2, id, pid, name, unit, minValue, maxValue, formula, isHighPriority, null);
        }
    }

    /**
     * Built once from Json.Default with configureJson applied to the builder; load and save both
     * use this same instance.
     */
    private static final Json json = JsonKt.Json(Json.Default, CustomPid::configureJson);

    public static Unit configureJson(JsonBuilder jsonBuilder) {
        return ignoreUnknownKeys(jsonBuilder);
    }

    public static final Json getJson() {
        return json;
    }

    // Lenient JSON: unknown keys in stored data are ignored.
    private static final Unit ignoreUnknownKeys(JsonBuilder jsonBuilder) {
        jsonBuilder.getClass();
        jsonBuilder.setIgnoreUnknownKeys(true);
        return Unit.INSTANCE;
    }

    /**
     * Writes the eight fields at their descriptor indices; id and isHighPriority may be skipped
     * when they match their defaults and the encoder does not ask for defaults.
     */
    public static final void writeSelf(CustomPid self, CompositeEncoder output, SerialDescriptor serialDesc) {
        // The id is compared with a newly generated UUID string, which practically never matches,
        // so in effect the id is written every time.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || !Intrinsics.areEqual(self.id, UUID.randomUUID().toString())) {
            output.encodeStringElement(serialDesc, 0, self.id);
        }
        output.encodeStringElement(serialDesc, 1, self.pid);
        output.encodeStringElement(serialDesc, 2, self.name);
        output.encodeStringElement(serialDesc, 3, self.unit);
        output.encodeFloatElement(serialDesc, 4, self.minValue);
        output.encodeFloatElement(serialDesc, 5, self.maxValue);
        output.encodeStringElement(serialDesc, 6, self.formula);
        // A true flag equals the default and is left out unless the encoder encodes defaults;
        // decoding then sees bit 128 cleared and restores true, so the round trip keeps the value.
        if (output.shouldEncodeElementDefault(serialDesc, 7) || !self.isHighPriority) {
            output.encodeBooleanElement(serialDesc, 7, self.isHighPriority);
        }
    }

    /**
     * Serialization constructor: 126 is bits 2 through 64, the six required elements pid to
     * formula. For example, data missing unit gives seen & 126 = 118, so
     * throwMissingFieldException reports it, and the throw null after it is not reached because
     * that call throws.
     */
    public CustomPid(int seen, String id, String pid, String name, String unit, float minValue, float maxValue, String formula, boolean isHighPriority, SerializationConstructorMarker serializationConstructorMarker) {
        if (126 != (seen & 126)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 126, CustomPidSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        // An absent id gets a fresh random UUID, so decoding the same id-less JSON twice gives two
        // different ids.
        if ((seen & 1) == 0) {
            id = UUID.randomUUID().toString();
            id.getClass();
        }
        this.id = id;
        this.pid = pid;
        this.name = name;
        this.unit = unit;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.formula = formula;
        if ((seen & 128) == 0) {
            this.isHighPriority = true;
        } else {
            this.isHighPriority = isHighPriority;
        }
    }
}
