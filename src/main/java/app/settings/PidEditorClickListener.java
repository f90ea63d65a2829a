/*
 * Handles the save and delete buttons of the custom PID editor, chosen by action: 0 saves and any
 * other value deletes. Saving reads six form fields from the activity's binding and normalises
 * them. It then upserts a CustomPid by id into the list from CustomPid.Companion.load and writes
 * the list back with save. Deleting removes the entry for the activity's currentId. Both paths
 * finish the activity after a write, and a null binding during save throws an
 * uninitialized-property exception naming it.
 */
package app.settings;

import android.view.View;
import android.widget.Toast;

import com.dalmeza.R;
import com.dalmeza.ui.PIDEditorActivity;

import databinding.PidEditorBinding;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import model.CustomPid;
import model.PidCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.UUID;

public final class PidEditorClickListener implements View.OnClickListener {
    /**
     * 0 selects save; any other value selects delete.
     */
    public final int action;
    public final PIDEditorActivity activity;

    public PidEditorClickListener(PIDEditorActivity pIDEditorActivity, int action) {
        this.action = action;
        this.activity = pIDEditorActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                PIDEditorActivity pIDEditorActivity = this.activity;
                PidEditorBinding pidEditorBinding = pIDEditorActivity.binding;
                if (pidEditorBinding != null) {
                    // Name, PID code, unit and formula are trimmed, so "  Boost " is stored as
                    // "Boost".
                    String name = StringsKt.trim(String.valueOf(pidEditorBinding.nameInput.getText())).toString();
                    PidEditorBinding pidEditorBinding2 = pIDEditorActivity.binding;
                    if (pidEditorBinding2 != null) {
                        // The PID code is also upper-cased with Locale.ROOT, so the result does
                        // not depend on the device language; " 01 0c " becomes "01 0C", and the
                        // inner space is kept.
                        String upperCase = StringsKt.trim(String.valueOf(pidEditorBinding2.pidInput.getText())).toString().toUpperCase(Locale.ROOT);
                        PidEditorBinding pidEditorBinding3 = pIDEditorActivity.binding;
                        if (pidEditorBinding3 != null) {
                            String unit = StringsKt.trim(String.valueOf(pidEditorBinding3.unitInput.getText())).toString();
                            PidEditorBinding pidEditorBinding4 = pIDEditorActivity.binding;
                            if (pidEditorBinding4 != null) {
                                // Min and max fall back to 0 and 100 when their text is not a
                                // number: an empty min gives 0.0, and "abc" in max gives 100.0.
                                Float parseFloatOrNull = StringsKt.toFloatOrNull(String.valueOf(pidEditorBinding4.minInput.getText()));
                                float floatValue = parseFloatOrNull != null ? parseFloatOrNull.floatValue() : 0.0f;
                                PidEditorBinding pidEditorBinding5 = pIDEditorActivity.binding;
                                if (pidEditorBinding5 != null) {
                                    Float parseFloatOrNull2 = StringsKt.toFloatOrNull(String.valueOf(pidEditorBinding5.maxInput.getText()));
                                    float floatValue2 = parseFloatOrNull2 != null ? parseFloatOrNull2.floatValue() : 100.0f;
                                    PidEditorBinding pidEditorBinding6 = pIDEditorActivity.binding;
                                    if (pidEditorBinding6 != null) {
                                        String formula = StringsKt.trim(String.valueOf(pidEditorBinding6.formulaInput.getText())).toString();
                                        // An empty formula becomes "A", so a blank field still
                                        // stores a usable formula.
                                        if (formula.length() == 0) {
                                            formula = "A";
                                        }
                                        // Name and PID code are both required after trimming; if
                                        // either is empty, a toast asks for them and nothing is
                                        // saved, even though the other fields were already read.
                                        if (name.length() != 0 && upperCase.length() != 0) {
                                            CustomPid.Companion companion = CustomPid.Companion;
                                            ArrayList arrayList = (ArrayList) CollectionsKt.toMutableList(companion.load(pIDEditorActivity));
                                            // Editing an existing PID reuses currentId, so the
                                            // search below replaces it; a new PID gets a random
                                            // UUID and is appended.
                                            String id = pIDEditorActivity.currentId;
                                            if (id == null) {
                                                id = UUID.randomUUID().toString();
                                            }
                                            CustomPid customPid = new CustomPid(id, upperCase, name, unit, floatValue, floatValue2, formula, false, 128, null);
                                            // Linear search for the first entry with the same id:
                                            // index ends at the position of the match, or becomes
                                            // -1 when the list runs out.
                                            Iterator it = arrayList.iterator();
                                            int index = 0;
                                            while (true) {
                                                if (!it.hasNext()) {
                                                    index = -1;
                                                    break;
                                                } else if (Intrinsics.areEqual(((CustomPid) it.next()).getId(), customPid.getId())) {
                                                    break;
                                                } else {
                                                    index++;
                                                }
                                            }
                                            if (index != -1) {
                                                arrayList.set(index, customPid);
                                            } else {
                                                arrayList.add(customPid);
                                            }
                                            // The whole list, with the new or replaced entry, is
                                            // written back in one call before the toast and
                                            // finish.
                                            companion.save(pIDEditorActivity, arrayList);
                                            Toast.makeText(pIDEditorActivity, pIDEditorActivity.getString(R.string.msg_pid_saved), 0).show();
                                            pIDEditorActivity.finish();
                                            return;
                                        }
                                        Toast.makeText(pIDEditorActivity, pIDEditorActivity.getString(R.string.msg_enter_name_pid), 0).show();
                                        return;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            default:
                PIDEditorActivity pIDEditorActivity2 = this.activity;
                // With no currentId the PID was never stored, so delete does nothing and the
                // editor stays open.
                String currentId = pIDEditorActivity2.currentId;
                if (currentId != null) {
                    CustomPid.Companion companion2 = CustomPid.Companion;
                    ArrayList arrayList2 = (ArrayList) CollectionsKt.toMutableList(companion2.load(pIDEditorActivity2));
                    // Removes every loaded entry that the predicate built from currentId matches,
                    // then saves the rest.
                    CollectionsKt.removeAll(arrayList2, new PidCallback(currentId, 2));
                    companion2.save(pIDEditorActivity2, arrayList2);
                    Toast.makeText(pIDEditorActivity2, pIDEditorActivity2.getString(R.string.msg_pid_deleted), 0).show();
                    pIDEditorActivity2.finish();
                    return;
                }
                return;
        }
    }
}
