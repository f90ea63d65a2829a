package model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import java.util.UUID;

/**
 * User-defined PID with a display range, a formula and a priority, stored as JSON in shared
 * preferences. Only id and isHighPriority have defaults: a fresh random UUID and true.
 */
public final class CustomPid {

    public static final Companion Companion = new Companion(null);

    private final String id;
    private final String pid;
    private final String name;
    private final String unit;
    private final float minValue;
    private final float maxValue;
    private final String formula;
    private final boolean isHighPriority;

    /**
     * All string fields are null-checked. minValue is not checked against maxValue.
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
     * Mask bit 1 replaces id with a new random UUID, and bit 128 forces isHighPriority to true.
     * Other bits have no effect, so pid, name, unit, range and formula are always taken as given.
     * Two calls with bit 1 get different ids.
     */
    public CustomPid(String id, String pid, String name, String unit, float minValue, float maxValue, String formula, boolean isHighPriority, int mask, f4.f_2 marker) {
        this((mask & 1) != 0 ? UUID.randomUUID().toString() : id, pid, name, unit, minValue, maxValue, formula, (mask & 128) != 0 ? true : isHighPriority);
    }

    public static final class Companion {

        public Companion(f4.f_2 marker) {
            this();
        }

        public final List<CustomPid> load(Context context) {
            context.getClass();
            // Reads the same preferences file and "custom_pids" key that save writes, so both must
            // change together.
            String string = context.getSharedPreferences(i1.y_2.b(context), 0).getString("custom_pids", null);
            t3.o_2 empty = t3.o_2.f;
            // When nothing has been stored yet, returns the shared fallback t3.o_2.f rather than
            // null.
            if (string == null) {
                return empty;
            }
            try {
                b5.c_2 json = CustomPid.getSerializerDelegate();
                json.getClass();
                return (List) json.a(new a5.c_2(CustomPid.Companion.serializer()), string);
            } catch (Exception e) {
                return empty;
            }
        }

        /**
         * Replaces the whole stored list. apply() updates memory at once and writes to disk
         * asynchronously, so a later load in this process sees the new value.
         */
        public final void save(Context context, List<CustomPid> list) {
            context.getClass();
            list.getClass();
            SharedPreferences sharedPreferences = context.getSharedPreferences(i1.y_2.b(context), 0);
            sharedPreferences.getClass();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            b5.c_2 json = CustomPid.getSerializerDelegate();
            json.getClass();
            editor.putString("custom_pids", json.b(new a5.c_2(CustomPid.Companion.serializer()), list));
            editor.apply();
        }

        public final w4.a_2 serializer() {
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

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CustomPid)) {
            return false;
        }
        CustomPid that = (CustomPid) other;
        if (!f4.i.a(this.id, that.id)) {
            return false;
        }
        if (!f4.i.a(this.pid, that.pid)) {
            return false;
        }
        if (!f4.i.a(this.name, that.name)) {
            return false;
        }
        if (!f4.i.a(this.unit, that.unit)) {
            return false;
        }
        if (Float.compare(this.minValue, that.minValue) != 0) {
            return false;
        }
        if (Float.compare(this.maxValue, that.maxValue) != 0) {
            return false;
        }
        if (!f4.i.a(this.formula, that.formula)) {
            return false;
        }
        return this.isHighPriority == that.isHighPriority;
    }

    @Override
    public int hashCode() {
        int hw = a0.d_2.h(this.unit, a0.d_2.h(this.name, a0.d_2.h(this.pid, this.id.hashCode() * 31, 31), 31), 31);
        // Combines the fields in declaration order with multiplier 31. 1231 and 1237 are the
        // values Boolean.hashCode gives for true and false.
        return a0.d_2.h(this.formula, (Float.floatToIntBits(this.maxValue) + ((Float.floatToIntBits(this.minValue) + hw) * 31)) * 31, 31) + (this.isHighPriority ? 1231 : 1237);
    }

    /**
     * Pid.Companion.createPid takes isHighPriority before formula, unlike this class's field
     * order.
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

    public static final class CustomPidSerializer implements a5.l_2 {

        public static final CustomPidSerializer INSTANCE;

        private static final y4.d_2 descriptor;

        static {
            CustomPidSerializer customPidSerializer = new CustomPidSerializer();
            INSTANCE = customPidSerializer;
            // id (index 0) and isHighPriority (index 7) are optional. Indices 1–6 are required,
            // which is the 126 mask checked in the seen constructor.
            a5.u_2 pluginGeneratedSerialDescriptor = new a5.u_2("com.dalmeza.model.CustomPID", customPidSerializer, 8);
            pluginGeneratedSerialDescriptor.l("id", true);
            pluginGeneratedSerialDescriptor.l("pid", false);
            pluginGeneratedSerialDescriptor.l("name", false);
            pluginGeneratedSerialDescriptor.l("unit", false);
            pluginGeneratedSerialDescriptor.l("minValue", false);
            pluginGeneratedSerialDescriptor.l("maxValue", false);
            pluginGeneratedSerialDescriptor.l("formula", false);
            pluginGeneratedSerialDescriptor.l("isHighPriority", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private CustomPidSerializer() {
        }

        @Override
        public void a(z4.c_2 output, Object value) {
            write(output, (CustomPid) value);
        }

        public final void write(z4.c_2 output, CustomPid value) {
            output.getClass();
            value.getClass();
            y4.d_2 serialDesc = descriptor;
            z4.a_2 compositeEncoder = output.a(serialDesc);
            CustomPid.writeSelf(value, compositeEncoder, serialDesc);
            compositeEncoder.l(serialDesc);
        }

        @Override
        public final w4.a_2[] b() {
            return new w4.a_2[]{a5.y_2.a, a5.y_2.a, a5.y_2.a, a5.y_2.a, a5.k_2.a, a5.k_2.a, a5.y_2.a, a5.d_2.a};
        }

        @Override
        public w4.a_2[] d() {
            return a5.r_2.b;
        }

        @Override
        public final y4.d_2 e() {
            return descriptor;
        }

        @Override
        public final CustomPid c(z4.b_2 decoder) {
            int flags;
            int previousIndex = 1;
            decoder.getClass();
            y4.d_2 serialDesc = descriptor;
            c5.m_2 compositeDecoder = decoder.a(serialDesc);
            int flags2 = 0;
            float maxValue = 0.0f;
            String formula = null;
            String unit = null;
            String name = null;
            String pid = null;
            String id = null;
            float minValue = 0.0f;
            boolean isHighPriority = false;
            while (previousIndex != 0) {
                // Same loop shape as the TransmissionInfo decoder: -1 ends it, and previousIndex
                // is reset to 1 after each element so that decoding index 0 does not stop the
                // loop.
                previousIndex = compositeDecoder.o(serialDesc);
                switch (previousIndex) {
                    case -1:
                        flags = flags2;
                        previousIndex = 0;
                        flags2 = flags;
                        break;
                    case 0:
                        flags = flags2 | 1;
                        id = compositeDecoder.u(serialDesc, 0);
                        flags2 = flags;
                        previousIndex = 1;
                        break;
                    case 1:
                        flags = flags2 | 2;
                        pid = compositeDecoder.u(serialDesc, 1);
                        flags2 = flags;
                        previousIndex = 1;
                        break;
                    case 2:
                        flags = flags2 | 4;
                        name = compositeDecoder.u(serialDesc, 2);
                        flags2 = flags;
                        previousIndex = 1;
                        break;
                    case 3:
                        flags = flags2 | 8;
                        unit = compositeDecoder.u(serialDesc, 3);
                        flags2 = flags;
                        previousIndex = 1;
                        break;
                    case 4:
                        flags = flags2 | 16;
                        minValue = compositeDecoder.p(serialDesc, 4);
                        flags2 = flags;
                        previousIndex = 1;
                        break;
                    case 5:
                        flags = flags2 | 32;
                        maxValue = compositeDecoder.p(serialDesc, 5);
                        flags2 = flags;
                        previousIndex = 1;
                        break;
                    case 6:
                        flags = flags2 | 64;
                        formula = compositeDecoder.u(serialDesc, 6);
                        flags2 = flags;
                        previousIndex = 1;
                        break;
                    case 7:
                        flags = flags2 | 128;
                        isHighPriority = compositeDecoder.n(serialDesc, 7);
                        flags2 = flags;
                        previousIndex = 1;
                        break;
                    default:
                        throw new c5.h_2(previousIndex);
                }
            }
            compositeDecoder.x(serialDesc);
            // flags2 holds bit 1<<i for each element read. A record with all fields gives 255, and
            // one without id gives 254.
            return new CustomPid(flags2, id, pid, name, unit, minValue, maxValue, formula, isHighPriority, null);
        }
    }

    private static final b5.c_2 serializerDelegate = m5.d_2.d(new ModelJsonLambda(1));

    public static s3.j_2 serializerDelegate$lambda$2$cp(b5.d_2 jsonBuilder) {
        return serializerDelegate$lambda$2(jsonBuilder);
    }

    public static final b5.c_2 getSerializerDelegate() {
        return serializerDelegate;
    }

    // Lenient JSON: unknown keys in stored data are ignored.
    private static final s3.j_2 serializerDelegate$lambda$2(b5.d_2 jsonBuilder) {
        jsonBuilder.getClass();
        jsonBuilder.b = true;
        return s3.j_2.a;
    }

    public static final void writeSelf(CustomPid self, z4.a_2 output, y4.d_2 serialDesc) {
        if (output.e(serialDesc) || !f4.i.a(self.id, UUID.randomUUID().toString())) {
            ((c5.n_2) output).s(serialDesc, 0, self.id);
        }
        ((c5.n_2) output).s(serialDesc, 1, self.pid);
        ((c5.n_2) output).s(serialDesc, 2, self.name);
        ((c5.n_2) output).s(serialDesc, 3, self.unit);
        ((c5.n_2) output).o(serialDesc, 4, self.minValue);
        ((c5.n_2) output).o(serialDesc, 5, self.maxValue);
        ((c5.n_2) output).s(serialDesc, 6, self.formula);
        // Written only when false, since true is what the seen constructor fills in when the
        // element is absent.
        if (output.e(serialDesc) || !self.isHighPriority) {
            ((c5.n_2) output).m(serialDesc, 7, self.isHighPriority);
        }
    }

    public CustomPid(int seen, String id, String pid, String name, String unit, float minValue, float maxValue, String formula, boolean isHighPriority, a5.x_2 serializationConstructorMarker) {
        // 126 covers bits 2 through 64, the required fields pid to formula, and construction does
        // not complete if any of them is missing. For example, seen 254 passes, while seen 253 (no
        // pid) does not.
        if (126 != (seen & 126)) {
            a5.r_2.d(seen, 126, CustomPidSerializer.INSTANCE.e());
            throw null;
        }
        // An absent id gets a new random UUID, so the same stored record without an id decodes to
        // a different id on each load.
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
