/*
 * Wraps one string and a kind selector as a Function1. Kind 0 decodes a byte array with the string
 * as a formula, kind 1 writes the string into an Intent's "status" extra, and any other kind tests
 * whether a CustomPid's id equals the string.
 */
package model;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PidCallback implements Function1 {
    public final int kind;
    public final String formula;

    public PidCallback(String formula, int kind) {
        this.kind = kind;
        this.formula = formula;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        String formula = this.formula;
        // The argument's type must match kind, or the cast throws ClassCastException.
        switch (kind) {
            case 0:
                byte[] bytes = (byte[]) obj;
                return Pid.PidFactory.decodeWithFormula(formula, bytes);
            case 1:
                Intent intent = (Intent) obj;
                intent.getClass();
                intent.putExtra("status", formula);
                return Unit.INSTANCE;
            default:
                CustomPid customPid = (CustomPid) obj;
                customPid.getClass();
                return Intrinsics.areEqual(customPid.getId(), formula);
        }
    }
}
