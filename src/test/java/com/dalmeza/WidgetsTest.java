/*
 * Exercises the four home-screen widget providers under Robolectric. Widgets are placed through
 * the shadow AppWidgetManager and configured through WidgetConfigurationActivity or a saved
 * WidgetConfig. They are fed either by OBDService running the "test" data source or by direct
 * writes to ReadingCache, and the views they render are read back. setUp gives each test a fresh
 * TelemetryRepository and clears the MqttManager singleton. tearDown destroys any service a test
 * started, so its updates stop with that test.
 */
package com.dalmeza;

import static com.dalmeza.ServiceTelemetryTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.dalmeza.model.WidgetConfig;
import com.dalmeza.service.OBDService;
import com.dalmeza.ui.WidgetConfigurationActivity;
import com.dalmeza.widget.DrivingModeWidgetProvider;
import com.dalmeza.widget.OBDResetWidgetProvider;
import com.dalmeza.widget.OBDStatusWidgetProvider;
import com.dalmeza.widget.OBDWidgetProvider;

import app.connectivity.MqttManager;
import model.DrivingMode;
import model.Pid;
import model.ReadingCache;
import model.TelemetryRulesTest;
import model.VehicleProfile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The home-screen widgets, placed by Robolectric's AppWidgetManager. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * Places widgets, hands out their ids and returns the view each widget currently shows.
     */
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
    /**
     * Set only by runTestSource; stays null in tests that feed ReadingCache directly, which
     * tearDown relies on.
     */
    private ServiceController<OBDService> service;

    @Before
    public void setUp() throws Exception {
        // The repository is a process-wide singleton, so it is rebuilt against this test's
        // Application before anything reads telemetry.
        TelemetryRulesTest.freshRepository(app);
        MqttManager.instance = null;
        // Rebuilds a widget's view on every update, so getViewFor returns what the latest update
        // drew rather than a view patched in place.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
    }

    @After
    public void tearDown() {
        // Only tests that ran runTestSource have a service to stop.
        if (service != null) {
            service.destroy();
        }
    }

    /**
     * Starts OBDService on the "test" data source and blocks until a positive rpm reaches
     * ReadingCache, failing after 10 s.
     */
    private void runTestSource() throws InterruptedException {
        // commit, not apply, so the preference is on disk before the service reads it in create.
        prefs.edit().putString("data_source", "test").commit();
        service = Robolectric.buildService(OBDService.class, new Intent(app, OBDService.class)).create().startCommand(0, 1);
        // The null check comes first because no rpm reading exists until the source has sent one.
        assertTrue(waitFor(10_000, () -> ReadingCache.INSTANCE.getReading(Pid.getRpm()) != null && ReadingCache.INSTANCE.getReading(Pid.getRpm()).getValue() > 0f));
    }

    /**
     * Drives the configuration screen for one widget id: it picks a widget type by spinner
     * position and RPM as the parameter, sets a green value colour, saves, and checks that the
     * result hands the id back.
     */
    private void configure(int widgetId, int typePosition) {
        ActivityController<WidgetConfigurationActivity> controller = Robolectric.buildActivity(WidgetConfigurationActivity.class,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup();
        WidgetConfigurationActivity screen = controller.get();
        // Position 1 gives the digital view and position 2 the bar view that the first test reads.
        screen.binding.spinnerWidgetType.setSelection(typePosition);
        screen.binding.spinnerParameter.setSelection(Pid.getAll().indexOf(Pid.getRpm()));
        // Lets the spinner callbacks run so the unit label follows the chosen parameter before it
        // is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("RPM", screen.binding.textUnit.getText().toString());
        screen.binding.editValueColor.setText("#00FF00");
        // Typing a colour updates the preview background at once, with no looper idle needed.
        assertEquals(Color.GREEN, ((android.graphics.drawable.ColorDrawable) screen.binding.previewView.getBackground()).getColor());
        screen.binding.buttonSave.performClick();
        // A RESULT_OK result that carries the same id is what the host needs to keep the placed
        // widget.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(widgetId, shadowOf(screen).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
    }

    /**
     * Assumes the view with that id is a TextView; any other view type throws ClassCastException.
     */
    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    @Test
    public void theDataWidgetShowsTheConfiguredValueAsDigitsBarAndGaugeWithItsPeak() throws Exception {
        int widgetId = widgets.createWidget(OBDWidgetProvider.class, R.layout.widget_obd_base);
        configure(widgetId, 1);
        // Reads back what the save button stored; the third component is the PID code, 010C for
        // rpm.
        WidgetConfig stored = OBDWidgetProvider.loadConfig(app, widgetId);
        assertEquals("010C", stored.component3());
        assertEquals(Color.GREEN, stored.getValueColor());
        runTestSource();
        // The widget lags the cache, so this polls until the shown digits match the rounded cached
        // rpm, for example 1726.4 showing as "1726".
        assertTrue(waitFor(5_000, () -> {
            View digital = widgets.getViewFor(widgetId);
            float rpm = ReadingCache.INSTANCE.getReading(Pid.getRpm()).getValue();
            return digital.findViewById(R.id.widget_value) != null && text(digital, R.id.widget_value).equals(String.valueOf(Math.round(rpm)));
        }));
        View digital = widgets.getViewFor(widgetId);
        assertEquals("RPM", text(digital, R.id.widget_label));
        assertEquals(Color.GREEN, ((TextView) digital.findViewById(R.id.widget_value)).getCurrentTextColor());
        // The unit text carries the peak after the unit, separated by two spaces.
        assertTrue(text(digital, R.id.widget_unit).startsWith("RPM  Peak "));

        // Stopping the source freezes the cached rpm, so the bar can be compared with one fixed
        // value.
        service.destroy();
        service = null;
        configure(widgetId, 2);
        View bar = widgets.getViewFor(widgetId);
        ProgressBar progress = bar.findViewById(R.id.widget_progress);
        float rpm = ReadingCache.INSTANCE.getReading(Pid.getRpm()).getValue();
        // Progress is the percent of an 8000 rpm range, rounded: at 2000 rpm the bar shows 25.
        assertEquals(Math.round(100f * rpm / 8000f), progress.getProgress());
        assertTrue(text(bar, R.id.widget_status).startsWith("Peak "));

        // Writes an analog config directly, without the screen: range 0 to 8000, with red as the
        // fourth colour the gauge is expected to draw its needle in.
        WidgetConfig analog = new WidgetConfig(widgetId, "ANALOG", "010C", 0f, 8000f, null, Color.GRAY, Color.WHITE, Color.RED, Color.BLUE, 40);
        OBDWidgetProvider.saveConfig(app, analog);
        // Leaves a peak of 6000 while the current reading is 0, so the needle and the peak mark
        // land in different places on the gauge.
        ReadingCache.INSTANCE.record(Pid.getRpm(), 6000f);
        ReadingCache.INSTANCE.refreshMaxValues();
        ReadingCache.INSTANCE.record(Pid.getRpm(), 0f);
        OBDWidgetProvider.updateAll(app);
        // The gauge is a bitmap, so the needle and the mark are checked by sampling pixels at
        // offsets from (150, 150).
        Bitmap gauge = ((BitmapDrawable) ((ImageView) widgets.getViewFor(widgetId).findViewById(R.id.widget_gauge_image)).getDrawable()).getBitmap();
        assertEquals("the needle at 0 rpm points down-left", Color.RED, gauge.getPixel(150 - 50, 150 + 50));
        assertTrue("the peak mark at 6000 rpm is drawn", Color.red(gauge.getPixel(150 + 92, 150 - 39)) > 0);
        assertTrue("no needle at 6000 rpm", gauge.getPixel(150 + 50, 150 - 21) != Color.RED);
    }

    @Test
    public void theResetButtonClearsThePeaksToTheCurrentValues() {
        // The reset widget needs no configuration; placing it is enough.
        int resetId = widgets.createWidget(OBDResetWidgetProvider.class, R.layout.widget_reset_button);
        ReadingCache.INSTANCE.record(Pid.getSpeed(), 150f);
        ReadingCache.INSTANCE.record(Pid.getSpeed(), 40f);
        // Recording 150 and then 40 leaves the peak at 150 and the current value at 40.
        assertEquals(150f, ReadingCache.INSTANCE.getMax(Pid.getSpeed()), 0f);
        shadowOf(app).clearBroadcastIntents();
        widgets.getViewFor(resetId).findViewById(R.id.button_reset).performClick();
        // The click sends a broadcast, and the reset only takes effect once the main looper
        // delivers it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40f, ReadingCache.INSTANCE.getMax(Pid.getSpeed()), 0f);
    }

    @Test
    public void aTapOnSportStoresTheModeAndAutoColoursTheDetectedMode() {
        // Clicking a view taken from getViewFor fires the pending intent the provider set on that
        // button.
        int modeId = widgets.createWidget(DrivingModeWidgetProvider.class, R.layout.widget_driving_mode);
        Button sport = widgets.getViewFor(modeId).findViewById(R.id.btn_sport);
        sport.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("SPORT", prefs.getString("active_driving_mode", null));
        // The chosen mode is also written into the generic profile that findProfile returns.
        assertEquals(DrivingMode.SPORT, VehicleProfile.Companion.findProfile(app, "generic").getDrivingMode());
        View view = widgets.getViewFor(modeId);
        // Only the active mode's button takes its LED colour; the other buttons are drawn in the
        // inactive colour.
        assertEquals(ContextCompat.getColor(app, R.color.led_sport), ((Button) view.findViewById(R.id.btn_sport)).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(app, R.color.led_inactive), ((Button) view.findViewById(R.id.btn_eco)).getCurrentTextColor());

        view.findViewById(R.id.btn_auto).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The detected mode is stored and also sent in the broadcast, so the provider finds
        // ECONOMY whichever of the two it reads.
        prefs.edit().putString("last_detected_mode", "ECONOMY").commit();
        app.sendBroadcast(new Intent("com.dalmeza.DRIVING_MODE_DETECTED").putExtra("mode", "ECONOMY"));
        shadowOf(Looper.getMainLooper()).idle();
        view = widgets.getViewFor(modeId);
        // In AUTO, both the auto button and the detected mode's button are lit.
        assertEquals(ContextCompat.getColor(app, R.color.led_auto), ((Button) view.findViewById(R.id.btn_auto)).getCurrentTextColor());
        assertEquals("the detected mode is coloured", ContextCompat.getColor(app, R.color.led_eco), ((Button) view.findViewById(R.id.btn_eco)).getCurrentTextColor());

        // Switching profiles alone does not redraw the widget; the DATA_UPDATE broadcast triggers
        // the redraw that reads the new profile.
        prefs.edit().putString("vehicle_profile", "opel_zafira_b_opc").commit();
        app.sendBroadcast(new Intent("com.dalmeza.DATA_UPDATE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("after a profile switch the new profile's mode is lit", ContextCompat.getColor(app, R.color.led_auto),
                ((Button) widgets.getViewFor(modeId).findViewById(R.id.btn_auto)).getCurrentTextColor());
    }

    @Test
    public void theStatusWidgetShowsTheStatusAndStatsAndRedrawsOnDataUpdate() throws Exception {
        int statusId = widgets.createWidget(OBDStatusWidgetProvider.class, R.layout.widget_status);
        // Before any source has started, the status widget shows the disconnected state.
        assertEquals("Status: DISCONNECTED", text(widgets.getViewFor(statusId), R.id.status_text));
        runTestSource();
        assertTrue(waitFor(5_000, () -> text(widgets.getViewFor(statusId), R.id.status_text).equals("Status: RUNNING")));
        String stats = text(widgets.getViewFor(statusId), R.id.stats_text);
        // The stats text is passed as the failure message, so a mismatch shows what the widget
        // actually rendered.
        assertTrue(stats, stats.contains("Engine: on") && stats.contains("PIDs: 12"));
        // Showing stats also persists them as JSON in the preferences.
        assertNotNull(prefs.getString("last_stats_json", null));
    }
}
