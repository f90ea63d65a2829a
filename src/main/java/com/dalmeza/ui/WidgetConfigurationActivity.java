/*
 * Configures one placed data widget. onCreate reads the widget id and finishes at once if there is
 * none. Otherwise it fills the type spinner from TYPES and the parameter spinner from the
 * predefined Pids followed by the stored custom PIDs, recording each entry in parallel lists at
 * the same position as its spinner name. Picking a parameter prefills its unit and range. save()
 * turns the inputs into a WidgetConfig, stores it through OBDWidgetProvider, draws that widget and
 * returns RESULT_OK with the id.
 */
package com.dalmeza.ui;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.dalmeza.databinding.ActivityWidgetConfigBinding;
import com.dalmeza.model.WidgetConfig;
import com.dalmeza.widget.OBDWidgetProvider;

import java.util.ArrayList;
import java.util.List;

import app.settings.ColorInputWatcher;
import model.ColorProfile;
import model.CustomPid;
import model.Pid;
import model.WidgetType;

/**
 * The data widget's configure screen: widget type, parameter (predefined or custom PID), range,
 * label, colours and font size. Save stores the config, draws the widget and returns RESULT_OK.
 */
public final class WidgetConfigurationActivity extends AppCompatActivity {
    /**
     * Spinner positions index this array, so its order is both the order shown and the order
     * save() reads back.
     */
    private static final WidgetType[] TYPES = {WidgetType.ANALOG, WidgetType.DIGITAL, WidgetType.GRAPH_BAR};

    public ActivityWidgetConfigBinding binding;
    private int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    /**
     * parameters, parameterKeys and the spinner names are appended in the same loops, so index i
     * means the same parameter in all three. Keys are Pid codes for predefined entries and ids for
     * custom ones, the two forms OBDWidgetProvider.resolvePid matches.
     */
    private final List<Pid> parameters = new ArrayList<>();
    private final List<String> parameterKeys = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cancel result is set first, so leaving the screen or the early finish below reports
        // a cancel to the host; only save() replaces it.
        setResult(RESULT_CANCELED);
        binding = ActivityWidgetConfigBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        appWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            // Without a widget id there is nothing to configure or return, so the screen closes
            // with RESULT_CANCELED.
            finish();
            return;
        }
        List<String> typeNames = new ArrayList<>();
        for (WidgetType type : TYPES) {
            typeNames.add(type.name());
        }
        binding.spinnerWidgetType.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, typeNames));
        List<String> names = new ArrayList<>();
        // Pid.getAll() yields untyped elements here, hence the casts on each use.
        for (Object pid : Pid.getAll()) {
            parameters.add((Pid) pid);
            parameterKeys.add(((Pid) pid).getCode());
            names.add(((Pid) pid).getName());
        }
        for (CustomPid custom : CustomPid.load(this)) {
            parameters.add(custom.toPidDefinition());
            parameterKeys.add(custom.getId());
            names.add(custom.getName());
        }
        binding.spinnerParameter.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names));
        // Selecting a parameter overwrites min and max with that parameter's own range, discarding
        // earlier edits to them.
        binding.spinnerParameter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Pid pid = parameters.get(position);
                binding.textUnit.setText(pid.getUnit());
                binding.editMinValue.setText(String.valueOf(pid.getMin()));
                binding.editMaxValue.setText(String.valueOf(pid.getMax()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        ColorProfile colors = ColorProfile.Companion.getDefaultProfile();
        fill(binding.editLabelColor, colors.getLabelColor());
        fill(binding.editValueColor, colors.getValueColor());
        fill(binding.editNeedleColor, colors.getNeedleColor());
        fill(binding.editScaleColor, colors.getScaleColor());
        binding.editFontSize.setText("48");
        binding.buttonSave.setOnClickListener(v -> save());
    }

    /**
     * The watcher is attached before setText, so it also sees the initial colour text.
     */
    private void fill(EditText input, int color) {
        input.addTextChangedListener(new ColorInputWatcher(this, 2));
        // %08X prints the full ARGB int, alpha included; a negative int such as 0xFFCCCCCC prints
        // as "#FFCCCCCC".
        input.setText(String.format("#%08X", color));
    }

    /**
     * Returns the fallback for empty or non-numeric text: "" or "abc" give the fallback, while "
     * 12.5 " gives 12.5 because of the trim.
     */
    private float number(EditText input, float fallback) {
        try {
            return Float.parseFloat(input.getText().toString().trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private void save() {
        // getSelectedItemPosition returns -1 when nothing is selected; Math.max turns that into 0,
        // the first parameter. The type spinner below is handled the same way.
        int position = Math.max(0, binding.spinnerParameter.getSelectedItemPosition());
        Pid pid = parameters.get(position);
        String label = binding.editCustomLabel.getText().toString().trim();
        // Unparsable min or max falls back to the parameter's own range. A blank label is stored
        // as null so the widget shows the PID name. Each colour falls back to its constant. The
        // font size is cut to an int, so "40.7" becomes 40 and junk becomes 48.
        WidgetConfig config = new WidgetConfig(appWidgetId, TYPES[Math.max(0, binding.spinnerWidgetType.getSelectedItemPosition())].name(),
                parameterKeys.get(position), number(binding.editMinValue, pid.getMin()), number(binding.editMaxValue, pid.getMax()),
                label.isEmpty() ? null : label,
                ColorProfileActivity.parseColor(binding.editLabelColor.getText().toString(), 0xFFCCCCCC),
                ColorProfileActivity.parseColor(binding.editValueColor.getText().toString(), 0xFFFFFFFF),
                ColorProfileActivity.parseColor(binding.editNeedleColor.getText().toString(), 0xFFFF0000),
                ColorProfileActivity.parseColor(binding.editScaleColor.getText().toString(), 0xFFFFFFFF),
                (int) number(binding.editFontSize, 48f));
        // The config must be saved first, because updateWidget reloads it by id and draws nothing
        // when none is stored.
        OBDWidgetProvider.saveConfig(this, config);
        OBDWidgetProvider.updateWidget(this, AppWidgetManager.getInstance(this), appWidgetId);
        // The host expects the widget id back in the result intent.
        setResult(RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));
        finish();
    }
}
