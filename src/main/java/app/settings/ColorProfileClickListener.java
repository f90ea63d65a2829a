/*
 * Handles the two buttons of the colour profile editor: action 0 saves the form as a colour
 * profile and any other value deletes one. Both paths read the full profile list through
 * ColorProfile.Companion, change it in memory, write it back with saveCustomProfiles, show a short
 * toast and close the activity. Saving reads the activity's binding and currentProfile, so both
 * must be set before a click arrives. If either is null, the click throws an
 * uninitialized-property exception naming it.
 */
package app.settings;

import android.view.View;
import android.widget.Toast;

import callbacks.BroadcastExtras;

import com.dalmeza.R;
import com.dalmeza.ui.ColorProfileActivity;

import databinding.ColorProfileBinding;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import model.ColorProfile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

public final class ColorProfileClickListener implements View.OnClickListener {
    /**
     * 0 selects save; any other value selects delete.
     */
    public final int action;
    public final ColorProfileActivity activity;

    public ColorProfileClickListener(ColorProfileActivity colorProfileActivity, int action) {
        this.action = action;
        this.activity = colorProfileActivity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        ColorProfileActivity colorProfileActivity = this.activity;
        switch (action) {
            case 0:
                // Binding is checked again before every field read, and a null at any of those
                // points throws with the name "binding" rather than a plain null pointer.
                ColorProfileBinding colorProfileBinding = colorProfileActivity.binding;
                if (colorProfileBinding != null) {
                    String name = String.valueOf(colorProfileBinding.nameInput.getText());
                    // A blank name such as "" or "   " stops the save with a name-required toast;
                    // a non-blank name is stored exactly as typed, without trimming.
                    if (!StringsKt.isBlank(name)) {
                        ColorProfile colorProfile = colorProfileActivity.currentProfile;
                        if (colorProfile != null) {
                            ColorProfileBinding colorProfileBinding2 = colorProfileActivity.binding;
                            if (colorProfileBinding2 != null) {
                                // A colour text that does not parse is saved as the editor's fallback.
                                int labelColor = ColorProfileActivity.parseColor(colorProfileBinding2.labelColorInput.getText().toString(), ColorProfileActivity.FALLBACK_LABEL_COLOR);
                                ColorProfileBinding colorProfileBinding3 = colorProfileActivity.binding;
                                if (colorProfileBinding3 != null) {
                                    int valueColor = ColorProfileActivity.parseColor(colorProfileBinding3.valueColorInput.getText().toString(), ColorProfileActivity.FALLBACK_VALUE_COLOR);
                                    ColorProfileBinding colorProfileBinding4 = colorProfileActivity.binding;
                                    if (colorProfileBinding4 != null) {
                                        int needleColor = ColorProfileActivity.parseColor(colorProfileBinding4.needleColorInput.getText().toString(), ColorProfileActivity.FALLBACK_NEEDLE_COLOR);
                                        ColorProfileBinding colorProfileBinding5 = colorProfileActivity.binding;
                                        if (colorProfileBinding5 != null) {
                                            int scaleColor = ColorProfileActivity.parseColor(colorProfileBinding5.scaleColorInput.getText().toString(), ColorProfileActivity.FALLBACK_SCALE_COLOR);
                                            ColorProfileBinding colorProfileBinding6 = colorProfileActivity.binding;
                                            if (colorProfileBinding6 != null) {
                                                // Copies currentProfile with the form's name and the
                                                // five parsed colours; the peak-hold colour is
                                                // parsed inline with its own fallback.
                                                ColorProfile updatedProfile = ColorProfile.copy$default(colorProfile, null, name, labelColor, valueColor, needleColor, scaleColor, ColorProfileActivity.parseColor(colorProfileBinding6.peakHoldColorInput.getText().toString(), ColorProfileActivity.FALLBACK_PEAK_HOLD_COLOR), 1, null);
                                                // When existsIn reports a match, the copy gets a
                                                // fresh random id and a name formatted from the
                                                // custom-suffix string, so the id search below finds
                                                // nothing and the copy is added as a new entry
                                                // instead of overwriting the matched one.
                                                if (updatedProfile.existsIn(colorProfileActivity)) {
                                                    String uuid = UUID.randomUUID().toString();
                                                    String string = colorProfileActivity.getString(R.string.color_profile_custom_suffix, new Object[]{updatedProfile.getName()});
                                                    updatedProfile = ColorProfile.copy$default(updatedProfile, uuid, string, 0, 0, 0, 0, 0, 124, null);
                                                }
                                                ColorProfile.Companion companion = ColorProfile.Companion;
                                                // Works on a mutable copy of getProfiles so the list
                                                // can be edited before it is written back.
                                                ArrayList arrayList = (ArrayList) CollectionsKt.toMutableList(companion.getProfiles(colorProfileActivity));
                                                // Finds the first profile with the same id. With ids
                                                // [a, b, c] and updated id b, the index is 1 and
                                                // that slot is replaced; with id d the loop ends at
                                                // -1 and the profile is appended. If ids repeat,
                                                // only the first match is replaced.
                                                Iterator it = arrayList.iterator();
                                                int index = 0;
                                                while (true) {
                                                    if (!it.hasNext()) {
                                                        index = -1;
                                                        break;
                                                    } else if (Intrinsics.areEqual(((ColorProfile) it.next()).getId(), updatedProfile.getId())) {
                                                        break;
                                                    } else {
                                                        index++;
                                                    }
                                                }
                                                if (index != -1) {
                                                    arrayList.set(index, updatedProfile);
                                                } else {
                                                    arrayList.add(updatedProfile);
                                                }
                                                // The whole list is passed back, including entries
                                                // this click did not touch.
                                                companion.saveCustomProfiles(colorProfileActivity, arrayList);
                                                Toast.makeText(colorProfileActivity, colorProfileActivity.getString(R.string.msg_saved), 0).show();
                                                // The editor closes only after the list has been
                                                // written; an exception earlier leaves it open.
                                                colorProfileActivity.finish();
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
                        Intrinsics.throwUninitializedPropertyAccessException("currentProfile");
                        throw null;
                    }
                    Toast.makeText(colorProfileActivity, colorProfileActivity.getString(R.string.msg_name_required), 0).show();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            default:
                // Deletion reloads the list, drops every entry that the BroadcastExtras predicate
                // built with this activity matches, and saves the rest. It reads neither binding
                // nor currentProfile.
                ColorProfile.Companion companion2 = ColorProfile.Companion;
                ArrayList arrayList2 = (ArrayList) CollectionsKt.toMutableList(companion2.getProfiles(colorProfileActivity));
                CollectionsKt.removeAll(arrayList2, new BroadcastExtras(4, colorProfileActivity));
                companion2.saveCustomProfiles(colorProfileActivity, arrayList2);
                Toast.makeText(colorProfileActivity, colorProfileActivity.getString(R.string.msg_deleted), 0).show();
                // The editor closes and the deleted toast shows even when nothing was removed.
                colorProfileActivity.finish();
                return;
        }
    }
}
