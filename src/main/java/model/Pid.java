/*
 * Defines OBD-II parameter descriptors, each pairing a request code, label, unit, value range and
 * polled flag with a Function1 that turns response bytes into a float. Twelve predefined
 * descriptors are built once in the static initializer, collected in a fixed-order list and
 * exposed through static getters and through the PidFactory companion. Custom descriptors come
 * from PidFactory.createPid, whose decoder is a PidCallback that calls back into
 * decodeWithFormula. That path substitutes the bytes for A to D and evaluates the text with a
 * small recursive-descent parser, yielding 0.0 when evaluation fails. Equality and hashing use
 * only the code, so descriptors behave as map keys by code.
 */
package model;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Describes an OBD-II parameter: its PID code, display name, unit, min/max
 * range, whether it is polled, and the decoder for the raw response bytes.
 */
public final class Pid {

    /**
     * Singleton companion reached as Pid.Companion; decodeSafely calls evaluateFormula through it.
     */
    public static final PidFactory Companion = new PidFactory(null);

    /**
     * All twelve predefined descriptors, held in the fixed order built in the static block.
     */
    private static final List<Pid> all;
    private static final Pid boost;
    private static final Pid coolantTemp;
    private static final Pid engineLoad;
    private static final Pid fuelLevel;
    private static final Pid gear;
    private static final Pid manifoldPressure;
    private static final Pid oilTemp;
    private static final Pid rpm;
    private static final Pid speed;
    private static final Pid throttle;
    private static final Pid vehicleState;
    private static final Pid voltage;

    private final String code;
    /**
     * Called with the response bytes and returns a Float. Predefined descriptors hold a
     * DispatchFunction, and descriptors from createPid hold a PidCallback of kind 0.
     */
    private final Function1 decoder;
    private final float max;
    private final float min;
    private final String name;
    private final boolean polled;
    private final String unit;

    static {
        // Static initializers run in textual order, so this block fills the descriptor fields
        // before the RPM, SPEED and other aliases below copy them; moving those aliases above the
        // block would leave them null. Each predefined decoder is a DispatchFunction built with
        // its own distinct number.
        Function1 speedDecoder = new DispatchFunction(2);
        speed = new Pid("010D", "Speed", "km/h", 0.0F, 260.0F, true, speedDecoder);

        Function1 rpmDecoder = new DispatchFunction(7);
        rpm = new Pid("010C", "RPM", "RPM", 0.0F, 8000.0F, true, rpmDecoder);

        Function1 engineLoadDecoder = new DispatchFunction(8);
        engineLoad = new Pid("0104", "Engine Load", "%", 0.0F, 100.0F, true, engineLoadDecoder);

        Function1 gearDecoder = new DispatchFunction(9);
        gear = new Pid("VIRTUAL_GEAR", "Gear", "", 0.0F, 6.0F, true, gearDecoder);

        Function1 voltageDecoder = new DispatchFunction(10);
        voltage = new Pid("ATRV", "Voltage", "V", 10.0F, 16.0F, false, voltageDecoder);

        Function1 coolantTempDecoder = new DispatchFunction(11);
        coolantTemp = new Pid("0105", "Coolant Temp", "\u00b0C", -40.0F, 215.0F, false, coolantTempDecoder);

        Function1 oilTempDecoder = new DispatchFunction(12);
        oilTemp = new Pid("015C", "Oil Temp", "\u00b0C", -40.0F, 215.0F, false, oilTempDecoder);

        Function1 manifoldPressureDecoder = new DispatchFunction(13);
        manifoldPressure = new Pid("010B", "Manifold Pressure", "kPa", 0.0F, 255.0F, true, manifoldPressureDecoder);

        Function1 boostDecoder = new DispatchFunction(3);
        boost = new Pid("CALC_BOOST", "Boost", "bar", -1.0F, 2.0F, true, boostDecoder);

        Function1 throttleDecoder = new DispatchFunction(4);
        throttle = new Pid("0111", "Throttle", "%", 0.0F, 100.0F, true, throttleDecoder);

        Function1 fuelLevelDecoder = new DispatchFunction(5);
        fuelLevel = new Pid("012F", "Fuel Level", "%", 0.0F, 100.0F, false, fuelLevelDecoder);

        Function1 vehicleStateDecoder = new DispatchFunction(6);
        vehicleState = new Pid("VIRTUAL_STATE", "Vehicle State", "", 0.0F, 4.0F, false, vehicleStateDecoder);

        Pid[] predefined = new Pid[]{
                speed, rpm, engineLoad, gear, voltage, coolantTemp, oilTemp,
                manifoldPressure, boost, throttle, fuelLevel, vehicleState
        };
        // listOf keeps the array order, which is the order getAll callers see.
        all = CollectionsKt.listOf(predefined);
    }

    // The names the Kotlin callers use for the predefined parameters.
    public static final Pid RPM = rpm, SPEED = speed, THROTTLE = throttle, GEAR = gear, VEHICLE_STATE = vehicleState;

    /**
     * Stores the arguments as given, without validation: min is not checked against max, and a
     * null decoder is accepted. All fields are final, so a descriptor never changes after
     * construction.
     */
    public Pid(String code, String name, String unit, float min, float max, boolean polled, Function1 decoder) {
        this.code = code;
        this.name = name;
        this.unit = unit;
        this.min = min;
        this.max = max;
        this.polled = polled;
        this.decoder = decoder;
    }

    public static final Pid getBoost() {
        return boost;
    }

    public static final Pid getCoolantTemp() {
        return coolantTemp;
    }

    public static final Pid getEngineLoad() {
        return engineLoad;
    }

    public static final Pid getRpm() {
        return rpm;
    }

    /**
     * Returns the shared list itself rather than a copy.
     */
    public static final List getAll() {
        return all;
    }

    public static final Pid getFuelLevel() {
        return fuelLevel;
    }

    public static final Pid getGear() {
        return gear;
    }

    public static final Pid getManifoldPressure() {
        return manifoldPressure;
    }

    public static final Pid getOilTemp() {
        return oilTemp;
    }

    public static final Pid getSpeed() {
        return speed;
    }

    public static final Pid getThrottle() {
        return throttle;
    }

    public static final Pid getVehicleState() {
        return vehicleState;
    }

    public static final Pid getVoltage() {
        return voltage;
    }

    public static float decodeEngineLoad(byte[] bytes) {
        return decodePercent(bytes);
    }

    public static float decodeFuelLevel(byte[] bytes) {
        return decodeFuelPercent(bytes);
    }

    public static float decodeNoValue(byte[] bytes) {
        return decodeZeroLegacy(bytes);
    }

    public static float decodeSpeed(byte[] bytes) {
        return decodeRawByte(bytes);
    }

    public static float decodeCoolantTemp(byte[] bytes) {
        return decodeTempByte(bytes);
    }

    public static float decodeRpm(byte[] bytes) {
        return decodeRpmWord(bytes);
    }

    public static float decodeThrottle(byte[] bytes) {
        return decodePercentAlt(bytes);
    }

    public static float decodeBoostStub(byte[] bytes) {
        return decodeZeroReserve(bytes);
    }

    public static float decodeZeroStub(byte[] bytes) {
        return decodeZeroPlaceholder(bytes);
    }

    public static float decodeZeroStubTwo(byte[] bytes) {
        return decodeZeroFiller(bytes);
    }

    public static float decodeGear(byte[] bytes) {
        return decodeUnsignedByte(bytes);
    }

    // ATRV answers with text such as "12.6", which queryPid hands on as its ASCII bytes.
    public static float decodeVoltage(byte[] bytes) {
        // Surrounding whitespace is trimmed before parsing. Text that is not a number throws
        // NumberFormatException, which this method does not catch.
        return Float.parseFloat(new String(bytes, java.nio.charset.StandardCharsets.US_ASCII).trim());
    }

    public static float decodeOilTemp(byte[] bytes) {
        return decodeTempOffset(bytes);
    }

    private static final float decodeZeroPlaceholder(byte[] data) {
        data.getClass();
        return 0.0F;
    }

    private static final float decodeTempOffset(byte[] data) {
        // getClass() only forces a NullPointerException on null input. An empty array then fails
        // at data[0] with ArrayIndexOutOfBoundsException, and the same holds for each decoder here
        // that reads data[0].
        data.getClass();
        // Masking with 255 reads the byte as unsigned before the -40 offset, so A = 130 gives 90.0
        // and the results span -40 to 215, matching the coolant and oil limits.
        return (float) (data[0] & 255) - 40.0F;
    }

    private static final float decodePercent(byte[] data) {
        data.getClass();
        // Scales the unsigned byte to a percentage: A = 255 gives 100.0, and A = 128 gives about
        // 50.2.
        return (((int) data[0]) & 255) * 100.0F / 255.0F;
    }

    private static final float decodeRpmWord(byte[] data) {
        data.getClass();
        // Combines two bytes big-endian and divides by 4. For example, A = 26 and B = 248 give 26
        // * 256 + 248 = 6904, which is 1726.0. At least two bytes are needed, or data[1] throws.
        int high = (data[0] & 255) << 8;
        int raw = high | (data[1] & 255);
        return (float) raw / 4.0F;
    }

    private static final float decodePercentAlt(byte[] data) {
        data.getClass();
        return (((int) data[0]) & 255) * 100.0F / 255.0F;
    }

    private static final float decodeZeroFiller(byte[] data) {
        data.getClass();
        return 0.0F;
    }

    private static final float decodeRawByte(byte[] data) {
        data.getClass();
        // The & 255 turns a signed byte such as -1 into 255.0 instead of -1.0.
        return (float) (data[0] & 255);
    }

    private static final float decodeTempByte(byte[] data) {
        data.getClass();
        return (float) (data[0] & 255) - 40.0F;
    }

    private static final float decodeUnsignedByte(byte[] data) {
        data.getClass();
        return (float) (data[0] & 255);
    }

    private static final float decodeFuelPercent(byte[] data) {
        data.getClass();
        return (((int) data[0]) & 255) * 100.0F / 255.0F;
    }

    private static final float decodeZeroReserve(byte[] data) {
        data.getClass();
        return 0.0F;
    }

    private static final float decodeZeroLegacy(byte[] data) {
        data.getClass();
        return 0.0F;
    }

    public final String getName() {
        return this.name;
    }

    public final Function1 getDecoder() {
        return this.decoder;
    }

    public final float getMax() {
        return this.max;
    }

    public final float getMin() {
        return this.min;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getUnit() {
        return this.unit;
    }

    public final boolean isPolled() {
        return this.polled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Pid)) {
            return false;
        }
        // Only code decides equality, so two descriptors with the same code but a different name,
        // range or decoder are equal. They therefore share one entry when used as map keys, as in
        // ReadingCache.
        return Intrinsics.areEqual(this.code, ((Pid) o).code);
    }

    @Override
    public int hashCode() {
        // Hashes the code alone, which keeps it consistent with equals; a null code would throw
        // here.
        return this.code.hashCode();
    }

    /**
     * Companion-style factory that exposes reusable {@link Pid} instances and
     * helpers for decoding custom formulas.
     */
    public static final class PidFactory {

        public PidFactory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Entry point used by PidCallback kind 0; returns 0.0 when evaluation raises an exception.
         */
        public static float decodeWithFormula(String formula, byte[] data) {
            return decodeSafely(formula, data);
        }

        private static final float decodeSafely(String formula, byte[] data) {
            // The null check sits outside the try, so a null data array throws
            // NullPointerException to the caller instead of returning 0.0.
            data.getClass();
            try {
                return Pid.Companion.evaluateFormula(formula, data);
            } catch (Exception e) {
                return 0.0F;
            }
        }

        /**
         * Substitutes the response bytes for the variables A to D in the
         * formula and evaluates the resulting arithmetic.
         */
        private final float evaluateFormula(String formula, byte[] data) {
            // LinkedHashMap keeps A, B, C, D in insertion order, so substitution runs A first.
            // Only as many letters as there are bytes get a value, and each value is an unsigned
            // byte from 0 to 255.
            LinkedHashMap<Character, Float> variables = new LinkedHashMap<>();
            if (data.length != 0) {
                variables.put('A', (float) (data[0] & 255));
            }
            if (data.length > 1) {
                variables.put('B', (float) (data[1] & 255));
            }
            if (data.length > 2) {
                variables.put('C', (float) (data[2] & 255));
            }
            if (data.length > 3) {
                variables.put('D', (float) (data[3] & 255));
            }
            for (Map.Entry<Character, Float> entry : variables.entrySet()) {
                char variable = entry.getKey();
                float value = entry.getValue().floatValue();
                // Plain, case-sensitive replacement of every occurrence. With bytes {26, 248},
                // "(A*256+B)/4" becomes "(26.0*256+248.0)/4". A letter left unreplaced because the
                // data is shorter makes the parse fail, which yields 0.0.
                formula = StringsKt.replace(formula, String.valueOf(variable), String.valueOf(value), false);
            }
            try {
                // The rewritten text is evaluated with + - * / and parentheses; anything else
                // returns 0.0 here.
                int[] pos = {0};
                // Spaces are removed so the parser never has to skip them. Other whitespace, such
                // as a tab, is left in place and makes the result 0.0.
                String expression = formula.replace(" ", "");
                double value = parseSum(expression, pos);
                // A result counts only if the parser consumed the whole text; trailing input such
                // as "2)" leaves pos short of the end and gives 0.0. Division by zero does not
                // throw for doubles, so "1/0" returns Infinity.
                return pos[0] == expression.length() ? (float) value : 0.0F;
            } catch (Exception e) {
                return 0.0F;
            }
        }

        /**
         * Lowest precedence level: parses products joined by + or - and folds them left to right,
         * so "10-2-3" gives 5. pos is a one-element array so that the three parse methods share
         * and advance a single cursor.
         */
        private static double parseSum(String text, int[] pos) {
            double value = parseProduct(text, pos);
            while (pos[0] < text.length() && (text.charAt(pos[0]) == '+' || text.charAt(pos[0]) == '-')) {
                char operator = text.charAt(pos[0]++);
                double operand = parseProduct(text, pos);
                value = operator == '+' ? value + operand : value - operand;
            }
            return value;
        }

        /**
         * Middle level: binds * and / tighter than + and -, so "2+3*4" gives 14, and folds left to
         * right, so "8/4/2" gives 1.
         */
        private static double parseProduct(String text, int[] pos) {
            double value = parseFactor(text, pos);
            while (pos[0] < text.length() && (text.charAt(pos[0]) == '*' || text.charAt(pos[0]) == '/')) {
                char operator = text.charAt(pos[0]++);
                double operand = parseFactor(text, pos);
                value = operator == '*' ? value * operand : value / operand;
            }
            return value;
        }

        /**
         * Highest level: a unary minus, a parenthesised sum, or a run of digits and dots. Reading
         * past the end throws StringIndexOutOfBoundsException, and an empty or malformed number
         * such as "1.2.3" throws NumberFormatException; evaluateFormula turns both into 0.0.
         */
        private static double parseFactor(String text, int[] pos) {
            if (text.charAt(pos[0]) == '-') {
                pos[0]++;
                // Recursing lets minus signs stack, so "--2" gives 2 and "-(1+2)" gives -3.
                return -parseFactor(text, pos);
            }
            if (text.charAt(pos[0]) == '(') {
                pos[0]++;
                double value = parseSum(text, pos);
                // A missing ')' throws, which evaluateFormula turns into 0.0; if the text ends
                // first, charAt throws before the check.
                if (text.charAt(pos[0]++) != ')') {
                    throw new IllegalArgumentException("Missing ) in " + text);
                }
                return value;
            }
            int start = pos[0];
            while (pos[0] < text.length() && (Character.isDigit(text.charAt(pos[0])) || text.charAt(pos[0]) == '.')) {
                pos[0]++;
            }
            return Double.parseDouble(text.substring(start, pos[0]));
        }

        /**
         * Builds a custom descriptor whose decoder evaluates formula on each response through
         * PidCallback kind 0; the four string arguments are checked for null before construction.
         */
        public final Pid createPid(String code, String name, String unit, float min, float max, boolean polled,
                                   String formula) {
            Intrinsics.checkNotNullParameter(code, "code");
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(unit, "unit");
            Intrinsics.checkNotNullParameter(formula, "formula");
            return new Pid(code, name, unit, min, max, polled, new PidCallback(formula, 0));
        }

        /**
         * These getters only forward to the static accessors and return the same shared instances.
         */
        public final Pid getBoost() {
            return Pid.getBoost();
        }

        public final Pid getCoolantTemp() {
            return Pid.getCoolantTemp();
        }

        public final Pid getEngineLoad() {
            return Pid.getEngineLoad();
        }

        public final Pid getRpm() {
            return Pid.getRpm();
        }

        public final List<Pid> getAll() {
            return Pid.getAll();
        }

        public final Pid getFuelLevel() {
            return Pid.getFuelLevel();
        }

        public final Pid getGear() {
            return Pid.getGear();
        }

        public final Pid getManifoldPressure() {
            return Pid.getManifoldPressure();
        }

        public final Pid getOilTemp() {
            return Pid.getOilTemp();
        }

        public final Pid getSpeed() {
            return Pid.getSpeed();
        }

        public final Pid getThrottle() {
            return Pid.getThrottle();
        }

        public final Pid getVehicleState() {
            return Pid.getVehicleState();
        }

        public final Pid getVoltage() {
            return Pid.getVoltage();
        }

        private PidFactory() {
        }
    }
}
