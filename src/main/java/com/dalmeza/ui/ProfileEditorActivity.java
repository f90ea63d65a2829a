/*
 * Creates a new vehicle profile or edits a stored one, using a form that onCreate fills from the
 * profile and buildProfile reads back into a fresh profile copy. Dropdowns show enum labels, and
 * buildProfile turns the selected text back into a constant by comparing labels. The per-gear
 * ratio and shift-point fields are added at runtime by rebuildGearFields, with tags such as
 * "gear_3" or "shift_2_sport" that buildProfile later looks up. The gear count comes from the 5/6
 * radio buttons, and both rebuildGearFields and buildProfile read it. updateSendButton enables the
 * send button only when the name is not blank and a network is active.
 */
package com.dalmeza.ui;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.dalmeza.R;

import androidx.appcompat.app.AppCompatActivity;

import app.settings.ColorInputWatcher;
import app.settings.ProfileEditorClickListener;
import app.settings.ProfileEditorRadioListener;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import model.Capabilities;
import model.DetectionSettings;
import model.DrivingMode;
import model.Drivetrain;
import model.EngineInfo;
import model.FuelType;
import model.InductionType;
import model.PerformanceInfo;
import model.ProfileMetadata;
import model.TransmissionInfo;
import model.TransmissionType;
import model.VehicleInfo;
import model.VehicleProfile;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public final class ProfileEditorActivity extends AppCompatActivity {

    /**
     * Profile loaded or created in onCreate. It feeds the initial field values and the rebuilt
     * gear rows, and is the base that buildProfile copies; buildProfile does not update it.
     */
    public VehicleProfile profile;
    /**
     * True only when the launching intent carried no "profile_id" extra. It picks the creation
     * path and the toolbar title.
     */
    public boolean isNew;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_profile_editor);
        String profileId = getIntent().getStringExtra("profile_id");
        // A missing extra means a new profile is made here with a random UUID as its id and an
        // empty name.
        this.isNew = profileId == null;
        if (this.isNew) {
            // Trailing mask and marker select the constructor's default values for the omitted arguments
            this.profile = new VehicleProfile(UUID.randomUUID().toString(), "", 0, null, null, null, null, null, null,
                    new ProfileMetadata(null, null, 0L, null, "1.1.8", "fbea317", false, 15, null),
                    null, null, null, null, null, null, null, null, null, null, null, null, null, null, 16776700, null);
        } else {
            // An existing profile is looked up by the id from the intent and becomes the base for
            // all the field values below.
            this.profile = VehicleProfile.Companion.findProfile(this, profileId);
        }
        // As the action bar, the toolbar shows the title set below.
        setSupportActionBar((MaterialToolbar) findViewById(R.id.toolbar));
        ((MaterialToolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new ProfileEditorClickListener(this, 0));
        // The title follows isNew, so it is set only after the profile has been chosen.
        setTitle(getString(this.isNew ? R.string.profile_new : R.string.profile_edit));
        // Labels are gathered in enum declaration order. buildProfile later maps the chosen text
        // back to a constant by comparing these same labels.
        FuelType[] values = FuelType.values();
        ArrayList arrayList = new ArrayList(values.length);
        for (FuelType label : values) {
            arrayList.add(label.getLabel(this));
        }
        // The same adapter setup is repeated for induction, transmission type and drivetrain, each
        // from its own enum.
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, 17367043, arrayList);
        ((AutoCompleteTextView) findViewById(R.id.dropdown_fuel)).setAdapter(arrayAdapter);
        InductionType[] values2 = InductionType.values();
        ArrayList arrayList2 = new ArrayList(values2.length);
        for (InductionType label2 : values2) {
            arrayList2.add(label2.getLabel(this));
        }
        ArrayAdapter arrayAdapter2 = new ArrayAdapter(this, 17367043, arrayList2);
        ((AutoCompleteTextView) findViewById(R.id.dropdown_induction)).setAdapter(arrayAdapter2);
        TransmissionType[] values3 = TransmissionType.values();
        ArrayList arrayList3 = new ArrayList(values3.length);
        for (TransmissionType label3 : values3) {
            arrayList3.add(label3.getLabel(this));
        }
        ArrayAdapter arrayAdapter3 = new ArrayAdapter(this, 17367043, arrayList3);
        ((AutoCompleteTextView) findViewById(R.id.dropdown_trans_type)).setAdapter(arrayAdapter3);
        Drivetrain[] values4 = Drivetrain.values();
        ArrayList arrayList4 = new ArrayList(values4.length);
        // Drivetrain supplies its text through getLocalizedLabel, not getLabel. buildProfile must
        // compare against the same method or no match would be found.
        for (Drivetrain localizedLabel : values4) {
            arrayList4.add(localizedLabel.getLocalizedLabel(this));
        }
        ArrayAdapter arrayAdapter4 = new ArrayAdapter(this, 17367043, arrayList4);
        ((AutoCompleteTextView) findViewById(R.id.dropdown_drivetrain)).setAdapter(arrayAdapter4);
        ((EditText) findViewById(R.id.edit_name)).setText(this.profile.getName());
        ((EditText) findViewById(R.id.edit_make)).setText(this.profile.getInfo().getMake());
        ((EditText) findViewById(R.id.edit_model)).setText(this.profile.getInfo().getModel());
        // Nullable integers such as year, displacement, horsepower, torque, redline and weight are
        // shown as an empty field when null. buildProfile's toIntOrNull turns an empty field back
        // into null.
        Integer year = this.profile.getInfo().getYear();
        ((EditText) findViewById(R.id.edit_year)).setText(year != null ? String.valueOf(year.intValue()) : "");
        ((EditText) findViewById(R.id.edit_variant)).setText(this.profile.getInfo().getVariant());
        ((EditText) findViewById(R.id.edit_engine_code)).setText(this.profile.getEngine().getEngineCode());
        Integer displacementCc = this.profile.getEngine().getDisplacementCc();
        ((EditText) findViewById(R.id.edit_displacement)).setText(displacementCc != null ? String.valueOf(displacementCc.intValue()) : "");
        Integer horsepower = this.profile.getEngine().getHorsepower();
        ((EditText) findViewById(R.id.edit_horsepower)).setText(horsepower != null ? String.valueOf(horsepower.intValue()) : "");
        Integer torqueNm = this.profile.getEngine().getTorqueNm();
        ((EditText) findViewById(R.id.edit_torque)).setText(torqueNm != null ? String.valueOf(torqueNm.intValue()) : "");
        ((AutoCompleteTextView) findViewById(R.id.dropdown_fuel)).setText(this.profile.getEngine().getFuelType().getLabel(this), false);
        ((AutoCompleteTextView) findViewById(R.id.dropdown_induction)).setText(this.profile.getEngine().getInductionType().getLabel(this), false);
        ((AutoCompleteTextView) findViewById(R.id.dropdown_trans_type)).setText(this.profile.getTransmission().getType().getLabel(this), false);
        ((AutoCompleteTextView) findViewById(R.id.dropdown_drivetrain)).setText(this.profile.getTransmission().getDrivetrain().getLocalizedLabel(this), false);
        ((EditText) findViewById(R.id.edit_final_drive)).setText(String.valueOf(this.profile.getTransmission().getFinalDriveRatio()));
        ((EditText) findViewById(R.id.edit_tire_circum)).setText(String.valueOf(this.profile.getPerformance().getTireCircumference()));
        // Any gear count other than 6 checks the five-gear button. For example, a stored 4-gear
        // profile opens as 5 gears, and saving then writes 5 ratios.
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radio_max_gears);
        radioGroup.check(this.profile.getTransmission().getGearCount() == 6 ? R.id.radio_6_gears : R.id.radio_5_gears);
        // The listener is attached after check() has run, so the initial selection is made before
        // it is registered.
        radioGroup.setOnCheckedChangeListener(new ProfileEditorRadioListener(this));
        ((EditText) findViewById(R.id.edit_max_rpm)).setText(String.valueOf((int) this.profile.getPerformance().getMaxRpm()));
        ((EditText) findViewById(R.id.edit_max_speed)).setText(String.valueOf((int) this.profile.getPerformance().getMaxSpeedKph()));
        Integer redlineRpm = this.profile.getEngine().getRedlineRpm();
        ((EditText) findViewById(R.id.edit_redline)).setText(redlineRpm != null ? String.valueOf(redlineRpm.intValue()) : "");
        Integer weightKg = this.profile.getPerformance().getWeightKg();
        ((EditText) findViewById(R.id.edit_weight)).setText(weightKg != null ? String.valueOf(weightKg.intValue()) : "");
        ((EditText) findViewById(R.id.edit_thr_sport)).setText(String.valueOf((int) this.profile.getDetection().getThrottleSportThreshold()));
        ((EditText) findViewById(R.id.edit_thr_eco)).setText(String.valueOf((int) this.profile.getDetection().getThrottleEconomyThreshold()));
        ((EditText) findViewById(R.id.edit_rpm_ratio)).setText(String.valueOf(this.profile.getDetection().getRpmRatioThreshold()));
        ((CheckBox) findViewById(R.id.check_oil)).setChecked(this.profile.getCapabilities().getHasOilTemp());
        ((CheckBox) findViewById(R.id.check_boost)).setChecked(this.profile.getCapabilities().getHasBoost());
        ((EditText) findViewById(R.id.edit_author)).setText(this.profile.getMetadata().getAuthor());
        ((EditText) findViewById(R.id.edit_notes)).setText(this.profile.getNotes());
        // Must run after the radio group is checked, because it reads the checked button to decide
        // how many gear and shift-point rows to create.
        rebuildGearFields();
        ((Button) findViewById(R.id.btn_save)).setOnClickListener(new ProfileEditorClickListener(this, 2));
        // The send button's handler is attached here. Whether it is enabled is decided separately
        // by updateSendButton.
        Button button = (Button) findViewById(R.id.btn_send);
        ((EditText) findViewById(R.id.edit_name)).addTextChangedListener(new ColorInputWatcher(this, 1));
        button.setOnClickListener(new ProfileEditorClickListener(this, 1));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Rechecking on resume picks up connectivity changes made while the activity was in the
        // background.
        updateSendButton();
    }

    /**
     * Reads every form field and returns a new profile copied from the current one. Unparsable or
     * empty numeric text falls back to fixed defaults, and each numeric default is shown where its
     * field is read.
     */
    public final VehicleProfile buildProfile() {
        String name = ((EditText) findViewById(R.id.edit_name)).getText().toString();
        LinearLayout gearLayout = (LinearLayout) findViewById(R.id.layout_gear_ratios);
        LinearLayout shiftLayout = (LinearLayout) findViewById(R.id.layout_shift_points);
        // Both loops below run from gear 1 up to this count inclusive, so a five-gear choice
        // yields keys 1 to 5.
        int gearCount = ((RadioButton) findViewById(R.id.radio_6_gears)).isChecked() ? 6 : 5;
        // A LinkedHashMap keeps the ratios in gear order. Gears above the current count are not
        // carried over, even if the stored profile had them.
        Map linkedHashMap = new LinkedHashMap();
        int gear = 1;
        while (true) {
            String str = null;
            EditText editText = (EditText) gearLayout.findViewWithTag("gear_" + gear);
            Editable text;
            // A field that cannot be found, for example because the rows were not built, leaves
            // str null.
            if (editText != null && (text = editText.getText()) != null) {
                str = text.toString();
            }
            Float parsedRatio = str != null ? StringsKt.toFloatOrNull(str) : null;
            // A blank or non-numeric ratio, such as "" or "abc", is stored as 1.0.
            linkedHashMap.put(Integer.valueOf(gear), Float.valueOf(parsedRatio != null ? parsedRatio.floatValue() : 1.0f));
            if (gear == gearCount) {
                break;
            }
            gear++;
        }
        Map linkedHashMap2 = new LinkedHashMap();
        int shiftGear = 1;
        while (true) {
            // Missing or unparsable shift points default to 2000 for economy, 3000 for normal and
            // 4000 for sport, for every gear.
            int ecoRpm = readRpm(shiftLayout, "shift_" + shiftGear + "_eco", 2000);
            int normalRpm = readRpm(shiftLayout, "shift_" + shiftGear + "_normal", 3000);
            int sportRpm = readRpm(shiftLayout, "shift_" + shiftGear + "_sport", 4000);
            Map mapOf = MapsKt.mapOf(new Pair<>(DrivingMode.ECONOMY, Integer.valueOf(ecoRpm)), new Pair<>(DrivingMode.NORMAL, Integer.valueOf(normalRpm)), new Pair<>(DrivingMode.SPORT, Integer.valueOf(sportRpm)));
            // Each gear maps to its three per-mode RPMs. This nested map becomes the detection
            // shift points.
            linkedHashMap2.put(Integer.valueOf(shiftGear), mapOf);
            if (shiftGear == gearCount) {
                break;
            }
            shiftGear++;
        }
        String fuelText = ((AutoCompleteTextView) findViewById(R.id.dropdown_fuel)).getText().toString();
        FuelType fuelType = null;
        for (FuelType candidate : FuelType.values()) {
            // The chosen text is matched against each constant's current label. The first constant
            // whose label equals the text wins.
            if (Objects.equals(candidate.getLabel(this), fuelText)) {
                fuelType = candidate;
                break;
            }
        }
        // Text that matches no label, such as an empty dropdown, falls back to GASOLINE.
        // Induction, transmission type and drivetrain fall back to NA, MANUAL and FWD in the same
        // way.
        if (fuelType == null) {
            fuelType = FuelType.GASOLINE;
        }
        String inductionText = ((AutoCompleteTextView) findViewById(R.id.dropdown_induction)).getText().toString();
        InductionType inductionType = null;
        for (InductionType candidate : InductionType.values()) {
            if (Objects.equals(candidate.getLabel(this), inductionText)) {
                inductionType = candidate;
                break;
            }
        }
        if (inductionType == null) {
            inductionType = InductionType.NA;
        }
        String transmissionText = ((AutoCompleteTextView) findViewById(R.id.dropdown_trans_type)).getText().toString();
        TransmissionType transmissionType = null;
        for (TransmissionType candidate : TransmissionType.values()) {
            if (Objects.equals(candidate.getLabel(this), transmissionText)) {
                transmissionType = candidate;
                break;
            }
        }
        if (transmissionType == null) {
            transmissionType = TransmissionType.MANUAL;
        }
        String drivetrainText = ((AutoCompleteTextView) findViewById(R.id.dropdown_drivetrain)).getText().toString();
        Drivetrain drivetrain = null;
        for (Drivetrain candidate : Drivetrain.values()) {
            if (Objects.equals(candidate.getLocalizedLabel(this), drivetrainText)) {
                drivetrain = candidate;
                break;
            }
        }
        if (drivetrain == null) {
            drivetrain = Drivetrain.FWD;
        }
        // Holds the profile whose id and other fields not read from the form are kept in the
        // returned copy.
        VehicleProfile current = this.profile;
        // Each copy$default call keeps the fields selected by its mask from the current profile
        VehicleInfo info = VehicleInfo.copy$default(current.getInfo(), ((EditText) findViewById(R.id.edit_make)).getText().toString(), ((EditText) findViewById(R.id.edit_model)).getText().toString(), StringsKt.toIntOrNull(((EditText) findViewById(R.id.edit_year)).getText().toString()), null, null, ((EditText) findViewById(R.id.edit_variant)).getText().toString(), null, 88, null);
        // Engine numbers use toIntOrNull, so an empty displacement or horsepower field becomes
        // null rather than zero.
        EngineInfo engine = EngineInfo.copy$default(this.profile.getEngine(), ((EditText) findViewById(R.id.edit_engine_code)).getText().toString(), StringsKt.toIntOrNull(((EditText) findViewById(R.id.edit_displacement)).getText().toString()), StringsKt.toIntOrNull(((EditText) findViewById(R.id.edit_horsepower)).getText().toString()), StringsKt.toIntOrNull(((EditText) findViewById(R.id.edit_torque)).getText().toString()), fuelType, inductionType, StringsKt.toIntOrNull(((EditText) findViewById(R.id.edit_redline)).getText().toString()), null, null, 384, null);
        // An empty or unparsable final drive falls back to 3.5.
        Float finalDrive = StringsKt.toFloatOrNull(((EditText) findViewById(R.id.edit_final_drive)).getText().toString());
        // Gear count and the ratio map come from the same radio choice, so the map has exactly
        // gearCount entries.
        TransmissionInfo transmission = TransmissionInfo.copyDefaults(this.profile.getTransmission(), transmissionType, null, gearCount, linkedHashMap, finalDrive != null ? finalDrive.floatValue() : 3.5f, drivetrain, 2, null);
        Float maxRpm = StringsKt.toFloatOrNull(((EditText) findViewById(R.id.edit_max_rpm)).getText().toString());
        Float maxSpeed = StringsKt.toFloatOrNull(((EditText) findViewById(R.id.edit_max_speed)).getText().toString());
        Float tireCircumference = StringsKt.toFloatOrNull(((EditText) findViewById(R.id.edit_tire_circum)).getText().toString());
        // Fallbacks: max RPM 7000, max speed 250 and tire circumference 2.0. Weight stays nullable
        // through toIntOrNull.
        PerformanceInfo performance = PerformanceInfo.copy$default(this.profile.getPerformance(), maxRpm != null ? maxRpm.floatValue() : 7000.0f, maxSpeed != null ? maxSpeed.floatValue() : 250.0f, tireCircumference != null ? tireCircumference.floatValue() : 2.0f, StringsKt.toIntOrNull(((EditText) findViewById(R.id.edit_weight)).getText().toString()), null, 16, null);
        Float sportThreshold = StringsKt.toFloatOrNull(((EditText) findViewById(R.id.edit_thr_sport)).getText().toString());
        Float ecoThreshold = StringsKt.toFloatOrNull(((EditText) findViewById(R.id.edit_thr_eco)).getText().toString());
        Float rpmRatio = StringsKt.toFloatOrNull(((EditText) findViewById(R.id.edit_rpm_ratio)).getText().toString());
        // Fallbacks: 70 for the sport throttle threshold, 30 for economy and 0.7 for the RPM
        // ratio. The shift-point map built above replaces the stored one.
        DetectionSettings detection = this.profile.getDetection().copy(sportThreshold != null ? sportThreshold.floatValue() : 70.0f, ecoThreshold != null ? ecoThreshold.floatValue() : 30.0f, rpmRatio != null ? rpmRatio.floatValue() : 0.7f, linkedHashMap2);
        Capabilities capabilities = Capabilities.copy$default(this.profile.getCapabilities(), ((CheckBox) findViewById(R.id.check_oil)).isChecked(), ((CheckBox) findViewById(R.id.check_boost)).isChecked(), null, 4, null);
        // Combines the edited sub-objects with the name, notes and a metadata copy that takes the
        // author from its field. The result is returned and not stored in profile.
        return VehicleProfile.copy$default(current, null, name, 0, info, engine, transmission, performance, detection, capabilities, ProfileMetadata.copy$default(this.profile.getMetadata(), ((EditText) findViewById(R.id.edit_author)).getText().toString(), null, 0L, null, "1.1.8", "fbea317", false, 14, null), ((EditText) findViewById(R.id.edit_notes)).getText().toString(), null, null, null, null, null, null, null, null, null, null, null, null, null, 16775173, null);
    }

    // Reads the RPM field with the given tag, falling back to the default when missing or not a number
    private int readRpm(LinearLayout shiftLayout, String tag, int defaultRpm) {
        // Shift-point fields are found by the tag that createNumberField set on them in
        // rebuildGearFields.
        EditText editText = (EditText) shiftLayout.findViewWithTag(tag);
        Editable text;
        String str;
        Integer parsed;
        // Each check short-circuits, so a missing field, missing text or non-integer text such as
        // "3.5k" all return defaultRpm.
        if (editText != null && (text = editText.getText()) != null && (str = text.toString()) != null
                && (parsed = StringsKt.toIntOrNull(str)) != null) {
            return parsed.intValue();
        }
        return defaultRpm;
    }

    /**
     * Builds one shift-point input. The tag is what buildProfile's readRpm later looks up, and a
     * null value leaves the field empty so that a default is used on save.
     */
    public final EditText createNumberField(String str, Integer num) {
        EditText editText = new EditText(this);
        // Zero width with a weight of 1 makes the three fields in a row share its width equally.
        editText.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
        editText.setHint("RPM");
        editText.setInputType(2);
        editText.setText(num != null ? String.valueOf(num.intValue()) : "");
        editText.setTag(str);
        return editText;
    }

    /**
     * Enables sending only when the name has non-whitespace text and the device reports a usable
     * network. It returns quietly if the button or name field is missing from the layout.
     */
    public final void updateSendButton() {
        Button button = (Button) findViewById(R.id.btn_send);
        if (button != null) {
            EditText editText = (EditText) findViewById(R.id.edit_name);
            if (editText != null) {
                boolean blank = StringsKt.isBlank(editText.getText());
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService("connectivity");
                boolean connected;
                // Newer platforms check the active network's transports; older ones fall back to
                // NetworkInfo.isConnected.
                if (Build.VERSION.SDK_INT >= 23) {
                    Network activeNetwork = connectivityManager.getActiveNetwork();
                    // With no active network, sending is disabled whatever the name holds.
                    if (activeNetwork != null) {
                        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                        // Wi-Fi, cellular, ethernet or bluetooth transport
                        connected = networkCapabilities != null && (networkCapabilities.hasTransport(1) || networkCapabilities.hasTransport(0) || networkCapabilities.hasTransport(3) || networkCapabilities.hasTransport(2));
                    } else {
                        connected = false;
                    }
                } else {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    connected = activeNetworkInfo != null ? activeNetworkInfo.isConnected() : false;
                }
                // Both conditions are needed. For example, a name of "   " with Wi-Fi up still
                // leaves the button disabled.
                button.setEnabled(!blank && connected);
            }
        }
    }

    /**
     * Recreates the gear-ratio and shift-point rows for the checked gear count. Each gear gets one
     * ratio field tagged "gear_N" and a labelled row of economy, normal and sport fields tagged
     * "shift_N_mode".
     */
    public final void rebuildGearFields() {
        // Must agree with buildProfile's count, since both read the same radio button.
        int gearCount = ((RadioButton) findViewById(R.id.radio_6_gears)).isChecked() ? 6 : 5;
        LinearLayout gearLayout = (LinearLayout) findViewById(R.id.layout_gear_ratios);
        // Clearing first keeps repeated calls from stacking duplicate rows with the same tags,
        // which findViewWithTag would resolve to only one of.
        gearLayout.removeAllViews();
        int gear = 1;
        while (true) {
            EditText editText = new EditText(this);
            editText.setHint(getString(R.string.profile_gear_ratio_hint, new Object[]{Integer.valueOf(gear)}));
            editText.setInputType(8194);
            // Values come from the stored profile, not from what is currently typed. Switching
            // gear count therefore resets edited ratios, and a sixth gear with no stored ratio
            // shows empty.
            Float f = this.profile.getTransmission().getGearRatios().get(Integer.valueOf(gear));
            editText.setText(f != null ? String.valueOf(f.floatValue()) : "");
            editText.setTag("gear_" + gear);
            gearLayout.addView(editText);
            if (gear == gearCount) {
                break;
            }
            gear++;
        }
        // The shift-point area is cleared and rebuilt the same way so that its rows match the gear
        // count.
        LinearLayout shiftLayout = (LinearLayout) findViewById(R.id.layout_shift_points);
        shiftLayout.removeAllViews();
        int shiftGear = 1;
        while (true) {
            TextView textView = new TextView(this);
            textView.setText(getString(R.string.profile_shift_points_label, new Object[]{Integer.valueOf(shiftGear)}));
            textView.setPadding(0, 10, 0, 0);
            shiftLayout.addView(textView);
            LinearLayout rowLayout = new LinearLayout(this);
            rowLayout.setOrientation(0);
            // The same gear's map is fetched once for each mode. A gear with no stored shift
            // points gives null, so its three fields start empty.
            Map<DrivingMode, Integer> map = (Map) this.profile.getDetection().getShiftPoints().get(Integer.valueOf(shiftGear));
            EditText ecoField = createNumberField("shift_" + shiftGear + "_eco", map != null ? map.get(DrivingMode.ECONOMY) : null);
            Map<DrivingMode, Integer> map2 = (Map) this.profile.getDetection().getShiftPoints().get(Integer.valueOf(shiftGear));
            EditText normalField = createNumberField("shift_" + shiftGear + "_normal", map2 != null ? map2.get(DrivingMode.NORMAL) : null);
            Map<DrivingMode, Integer> map3 = (Map) this.profile.getDetection().getShiftPoints().get(Integer.valueOf(shiftGear));
            EditText sportField = createNumberField("shift_" + shiftGear + "_sport", map3 != null ? map3.get(DrivingMode.SPORT) : null);
            rowLayout.addView(ecoField);
            rowLayout.addView(normalField);
            rowLayout.addView(sportField);
            // A caption and a three-field row are added for each gear, so the layout holds two
            // children per gear.
            shiftLayout.addView(rowLayout);
            // The loop ends by returning once the checked gear count is reached.
            if (shiftGear == gearCount) {
                return;
            }
            shiftGear++;
        }
    }
}
