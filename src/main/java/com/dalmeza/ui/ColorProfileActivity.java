package com.dalmeza.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.dalmeza.R;

import java.util.UUID;

import app.settings.ColorInputWatcher;
import app.settings.ColorProfileClickListener;
import databinding.ColorProfileBinding;
import model.ColorProfile;

/**
 * Colour-profile editor: a name and five colours as hex text with a live preview. Save stores the
 * profile (an edited built-in as a custom copy), Delete removes a stored custom profile; both
 * close the screen.
 */
public final class ColorProfileActivity extends AppCompatActivity {
    public ColorProfileBinding binding;
    public ColorProfile currentProfile;

    /** What Save stores for a colour text that does not parse; the preview shows the same. */
    public static final int FALLBACK_LABEL_COLOR = 0xFFCCCCCC;
    public static final int FALLBACK_VALUE_COLOR = Color.WHITE;
    public static final int FALLBACK_NEEDLE_COLOR = Color.RED;
    public static final int FALLBACK_SCALE_COLOR = Color.WHITE;
    public static final int FALLBACK_PEAK_HOLD_COLOR = Color.YELLOW;

    /** Parses "#RRGGBB", "#AARRGGBB" or the same without "#"; anything else gives fallback. */
    public static int parseColor(String text, int fallback) {
        String value = text.trim();
        try {
            return Color.parseColor(value.startsWith("#") ? value : "#" + value);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ColorProfileBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        String profileId = getIntent().getStringExtra("profile_id");
        if (profileId != null) {
            currentProfile = ColorProfile.Companion.findById(this, profileId);
        } else {
            ColorProfile defaults = ColorProfile.Companion.getDefaultProfile();
            currentProfile = new ColorProfile(UUID.randomUUID().toString(), "", defaults.getLabelColor(), defaults.getValueColor(),
                    defaults.getNeedleColor(), defaults.getScaleColor(), defaults.getPeakHoldColor());
        }
        setTitle(profileId != null ? R.string.color_profile_edit : R.string.color_profile_new);
        binding.nameInput.setText(currentProfile.getName());
        fill(binding.labelColorInput, currentProfile.getLabelColor());
        fill(binding.valueColorInput, currentProfile.getValueColor());
        fill(binding.needleColorInput, currentProfile.getNeedleColor());
        fill(binding.scaleColorInput, currentProfile.getScaleColor());
        fill(binding.peakHoldColorInput, currentProfile.getPeakHoldColor());
        binding.saveButton.setOnClickListener(new ColorProfileClickListener(this, 0));
        binding.deleteButton.setOnClickListener(new ColorProfileClickListener(this, 1));
        binding.deleteButton.setVisibility(profileId != null && !currentProfile.existsIn(this) ? View.VISIBLE : View.GONE);
        updatePreview();
    }

    private void fill(EditText input, int color) {
        input.setText(String.format("#%08X", color));
        input.addTextChangedListener(new ColorInputWatcher(this, 0));
    }

    /** Shows the colours as typed; text that is no colour shows the fallback that Save stores. */
    public void updatePreview() {
        binding.previewLabel.setTextColor(parseColor(binding.labelColorInput.getText().toString(), FALLBACK_LABEL_COLOR));
        binding.previewValue.setTextColor(parseColor(binding.valueColorInput.getText().toString(), FALLBACK_VALUE_COLOR));
        binding.previewNeedle.setBackgroundColor(parseColor(binding.needleColorInput.getText().toString(), FALLBACK_NEEDLE_COLOR));
        binding.previewScale.setBackgroundColor(parseColor(binding.scaleColorInput.getText().toString(), FALLBACK_SCALE_COLOR));
        binding.previewPeakHold.setBackgroundColor(parseColor(binding.peakHoldColorInput.getText().toString(), FALLBACK_PEAK_HOLD_COLOR));
    }
}
