/*
 * Reacts to edits in a text field on one of three editor screens, chosen by action: 0 refreshes
 * the colour profile preview, 1 refreshes the profile editor's send button, and any other value
 * paints the widget configuration preview with the typed colour. Only afterTextChanged does any
 * work; the other two callbacks return at once in every case. The target must be the activity type
 * that matches action, or the cast fails.
 */
package app.settings;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.app.AppCompatActivity;

import com.dalmeza.ui.ColorProfileActivity;
import com.dalmeza.ui.ProfileEditorActivity;
import com.dalmeza.ui.WidgetConfigurationActivity;

import com.dalmeza.databinding.ActivityWidgetConfigBinding;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ColorInputWatcher implements TextWatcher {
    /**
     * Selects the branch in afterTextChanged; every value other than 0 and 1 takes the colour
     * branch.
     */
    public final int action;
    public final AppCompatActivity target;

    public ColorInputWatcher(AppCompatActivity activity, int action) {
        this.action = action;
        this.target = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int action = this.action;
        AppCompatActivity activity = this.target;
        switch (action) {
            case 0:
                ColorProfileActivity colorProfileActivity = (ColorProfileActivity) activity;
                colorProfileActivity.updatePreview();
                return;
            case 1:
                ProfileEditorActivity profileEditorActivity = (ProfileEditorActivity) activity;
                profileEditorActivity.updateSendButton();
                return;
            default:
                try {
                    // A missing leading # is added, so "FF0000" becomes "#FF0000" and parses to
                    // opaque red.
                    String valueOf = String.valueOf(editable);
                    if (!StringsKt.startsWith(valueOf, "#", false)) {
                        valueOf = "#".concat(valueOf);
                    }
                    // Color.parseColor throws on incomplete text such as "#12", so the preview
                    // keeps its old colour while the user is still typing.
                    int parseColor = Color.parseColor(valueOf);
                    ActivityWidgetConfigBinding widgetConfigurationBinding = ((WidgetConfigurationActivity) activity).binding;
                    if (widgetConfigurationBinding != null) {
                        widgetConfigurationBinding.previewView.setBackgroundColor(parseColor);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } catch (Exception unused) {
                    return;
                }
        }
    }

    /**
     * Nothing is needed before or during a change; only the final text matters.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        switch (this.action) {
            case 0:
                return;
            case 1:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (this.action) {
            case 0:
                return;
            case 1:
                return;
            default:
                return;
        }
    }
}
