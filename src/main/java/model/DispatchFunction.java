package model;

import android.content.Intent;

import com.dalmeza.widget.OBDWidgetProvider;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Each kind selects one function, and arg must have the type that kind casts to or the cast throws
 * ClassCastException. A kind with no case returns unit.
 */
public final class DispatchFunction implements e4.l_2 {
    public final int kind;

    public DispatchFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object g(Object arg) {
        s3.j_2 unit = s3.j_2.a;
        switch (kind) {
            case 0:
                return ProfileJson.configureJson((b5.d_2) arg);
            case 1:
                return SettingsJson.configureJson((b5.d_2) arg);
            case 2:
                return PidDecoders.decodeRpm((byte[]) arg);
            case 3:
                return PidDecoders.decodeSpeed((byte[]) arg);
            case 4:
                return PidDecoders.decodeCoolantTemp((byte[]) arg);
            case 5:
                return PidDecoders.decodeIntakeTemp((byte[]) arg);
            case 6:
                return PidDecoders.decodeOilTemp((byte[]) arg);
            case 7:
                return PidDecoders.decodeBoost((byte[]) arg);
            case 8:
                return PidDecoders.decodeEngineLoad((byte[]) arg);
            case 9:
                return PidDecoders.decodeThrottle((byte[]) arg);
            case 10:
                return PidDecoders.decodeFuelLevel((byte[]) arg);
            case 11:
                return PidDecoders.decodeVoltage((byte[]) arg);
            case 12:
                return PidDecoders.decodeMaf((byte[]) arg);
            case 13:
                return PidDecoders.decodeTimingAdvance((byte[]) arg);
            case 14:
                return WidgetStateJson.configureJson((b5.d_2) arg);
            case 15: {
                // Turns a name into a lowercase identifier made of [a-z0-9_] without leading or trailing underscores.
                String name = (String) arg;
                // Locale.US keeps lowercasing independent of the device locale. Example: "Coolant
                // Temp (°C)" becomes "coolant temp (°c)", then "coolant_temp___c_", then
                // "coolant_temp_c_", and finally "coolant_temp_c".
                String lower = name.toLowerCase(Locale.US);
                Pattern nonAlphanumeric = Pattern.compile("[^a-z0-9]");
                String replaced = nonAlphanumeric.matcher(lower).replaceAll("_");
                Pattern underscores = Pattern.compile("_+");
                String collapsed = underscores.matcher(replaced).replaceAll("_");

                char[] trimChars = new char[]{'_'};
                int end = collapsed.length() - 1;

                // The loop first moves start past leading underscores, then moves end back past
                // trailing ones, and end is inclusive. An empty or all-underscore input yields an
                // empty string.
                int start = 0;
                boolean startFound = false;
                while (start <= end) {
                    char current = collapsed.charAt(!startFound ? start : end);
                    boolean isTrimChar = false;
                    for (char trimChar : trimChars) {
                        if (current == trimChar) {
                            isTrimChar = true;
                            break;
                        }
                    }

                    if (!startFound) {
                        if (!isTrimChar) {
                            startFound = true;
                        } else {
                            ++start;
                        }
                    } else {
                        if (!isTrimChar) {
                            break;
                        }

                        --end;
                    }
                }

                return collapsed.subSequence(start, end + 1).toString();
            }
            case 16: {
                Intent intent = (Intent) arg;
                // Returns unit, so the only effect is the two extras added to the caller's intent.
                intent.putExtra("status", "RUNNING");
                intent.putExtra("is_test", true);
                return unit;
            }
            case 17: {
                b5.d_2 json = (b5.d_2) arg;
                // Only sets two flags on the given object and returns unit.
                json.b = true;
                json.a = true;
                return unit;
            }
            case 18:
                return OBDWidgetProvider.configureJson((b5.d_2) arg);
            default:
                return unit;
        }
    }

}
