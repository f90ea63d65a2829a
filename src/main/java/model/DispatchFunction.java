/*
 * Acts as one Function1 whose behavior depends on the kind chosen at construction. Some kinds pass
 * a byte array to a Pid decoder and return its result, one turns a name into a lowercase
 * underscore identifier, one adds status extras to an Intent, and two configure a kotlinx
 * JsonBuilder. The argument is cast to the type each kind expects, so a mismatched argument throws
 * ClassCastException. Kinds with no branch do nothing and return Unit.
 */
package model;

import android.content.Intent;

import com.dalmeza.widget.OBDWidgetProvider;

import java.util.Locale;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.serialization.json.JsonBuilder;

public final class DispatchFunction implements Function1 {
    /**
     * Read on every invoke call, and fixed for the object's life because it is final.
     */
    public final int kind;

    public DispatchFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 2:
                // Kinds 2 to 13 each pass the raw bytes unchanged to a Pid method and return
                // whatever it produces.
                return Pid.decodeSpeed((byte[]) arg);
            case 3:
                return Pid.decodeBoostStub((byte[]) arg);
            case 4:
                return Pid.decodeThrottle((byte[]) arg);
            case 5:
                return Pid.decodeFuelLevel((byte[]) arg);
            case 6:
                return Pid.decodeNoValue((byte[]) arg);
            case 7:
                return Pid.decodeRpm((byte[]) arg);
            case 8:
                return Pid.decodeEngineLoad((byte[]) arg);
            case 9:
                return Pid.decodeGear((byte[]) arg);
            case 10:
                return Pid.decodeVoltage((byte[]) arg);
            case 11:
                return Pid.decodeCoolantTemp((byte[]) arg);
            case 12:
                return Pid.decodeOilTemp((byte[]) arg);
            case 13:
                return Pid.decodeGear((byte[]) arg);
            case 15: {
                // Turns a name into a lowercase identifier made of [a-z0-9_] without leading or trailing underscores.
                String name = (String) arg;
                String lower = name.toLowerCase(Locale.US);
                // Example: "Oil Temp (°C)" becomes "oil temp (°c)", then "oil_temp___c_",
                // collapses to "oil_temp_c_" and is trimmed to "oil_temp_c".
                Pattern nonAlphanumeric = Pattern.compile("[^a-z0-9]");
                String replaced = nonAlphanumeric.matcher(lower).replaceAll("_");
                Pattern underscores = Pattern.compile("_+");
                String collapsed = underscores.matcher(replaced).replaceAll("_");

                char[] trimChars = new char[]{'_'};
                // The loop moves start forward past leading underscores, then moves end back past
                // trailing ones. An input that is empty or only underscores leaves start past end
                // and yields the empty string.
                int end = collapsed.length() - 1;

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
                // Mutates the given Intent in place, so the caller keeps using the same object.
                intent.putExtra("status", "RUNNING");
                intent.putExtra("is_test", true);
                return unit;
            }
            case 17: {
                JsonBuilder json = (JsonBuilder) arg;
                // With these flags, decoding tolerates extra keys and encoding writes properties
                // equal to their defaults, so default-valued fields such as those in Capabilities
                // are written too.
                json.setIgnoreUnknownKeys(true);
                json.setEncodeDefaults(true);
                return unit;
            }
            case 18:
                // Delegates to OBDWidgetProvider.configureJson and returns its result instead of
                // Unit.
                return OBDWidgetProvider.configureJson((JsonBuilder) arg);
            default:
                return unit;
        }
    }

}
