/*
 * Keeps one JSON WidgetConfig per placed widget in the "widget_configs" preferences, under
 * "widget_" plus the widget id, and removes it in onDeleted. updateWidget is the single drawing
 * path: it loads the config, resolves the parameter to a Pid, takes the current reading and peak
 * from ReadingCache, and builds either a text layout (digital or bar) or an analog gauge bitmap.
 * onUpdate, updateAll (run on DATA_UPDATE and RESET_PEAKS broadcasts) and the configuration screen
 * all draw through it.
 */
package com.dalmeza.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.widget.RemoteViews;

import com.dalmeza.R;
import com.dalmeza.model.WidgetConfig;

import java.util.Locale;

import kotlin.Unit;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonBuilder;
import kotlinx.serialization.json.JsonKt;

import model.CustomPid;
import model.DispatchFunction;
import model.ObdReading;
import model.Pid;
import model.ReadingCache;
import model.WidgetType;

/**
 * The data widget: each placed instance shows the parameter of its stored WidgetConfig (a Pid
 * code or a custom PID id) as an analog gauge, digits or a bar, with the peak since the last
 * RESET_PEAKS. It redraws on DATA_UPDATE.
 */
public final class OBDWidgetProvider extends AppWidgetProvider {
    private static final String PREFS = "widget_configs";
    /**
     * saveConfig and loadConfig share this one instance, so configs are written and read with the
     * same settings.
     */
    private static final Json json = JsonKt.Json(Json.Default, new DispatchFunction(18));

    /** Stored configs are read leniently, so a config written by another version still loads. */
    public static Unit configureJson(JsonBuilder builder) {
        builder.setIgnoreUnknownKeys(true);
        return Unit.INSTANCE;
    }

    public static void saveConfig(Context context, WidgetConfig config) {
        // Saving again for the same id overwrites the entry. apply() updates the in-memory
        // preferences at once, so an updateWidget call right after this in the same process
        // already sees the config.
        prefs(context).edit().putString("widget_" + config.getWidgetId(), json.encodeToString(WidgetConfig.Companion.serializer(), config)).apply();
    }

    public static WidgetConfig loadConfig(Context context, int appWidgetId) {
        String stored = prefs(context).getString("widget_" + appWidgetId, null);
        // No entry means the widget was never configured or has been deleted.
        if (stored == null) {
            return null;
        }
        try {
            return json.decodeFromString(WidgetConfig.Companion.serializer(), stored);
        } catch (Exception e) {
            // Text that fails to decode counts as a missing config, so updateWidget leaves that
            // widget as it is.
            return null;
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The parameter a config names: a predefined Pid by code, else a stored custom PID by id. */
    public static Pid resolvePid(Context context, String parameter) {
        // Predefined codes are searched first, so a custom PID whose id equals a predefined code
        // is never returned. Null means neither list matches, for example a custom PID deleted
        // after the widget was set up.
        for (Object pid : Pid.getAll()) {
            if (((Pid) pid).getCode().equals(parameter)) {
                return (Pid) pid;
            }
        }
        for (CustomPid custom : CustomPid.load(context)) {
            if (custom.getId().equals(parameter)) {
                return custom.toPidDefinition();
            }
        }
        return null;
    }

    public static void updateAll(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // Only this provider's instances are redrawn; ids without a stored config are skipped
        // inside updateWidget.
        for (int appWidgetId : manager.getAppWidgetIds(new ComponentName(context, OBDWidgetProvider.class))) {
            updateWidget(context, manager, appWidgetId);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // One editor collects every removal and writes them with a single apply.
        SharedPreferences.Editor editor = prefs(context).edit();
        for (int appWidgetId : appWidgetIds) {
            editor.remove("widget_" + appWidgetId);
        }
        editor.apply();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The super call dispatches the standard widget actions to onUpdate and onDeleted; the
        // app's own actions are handled below.
        super.onReceive(context, intent);
        if ("com.dalmeza.action.RESET_PEAKS".equals(intent.getAction())) {
            // The peaks are reset before the redraw, so the redrawn widgets show the peak values
            // ReadingCache holds after the reset.
            ReadingCache.INSTANCE.refreshMaxValues();
            updateAll(context);
        } else if ("com.dalmeza.DATA_UPDATE".equals(intent.getAction())) {
            updateAll(context);
        }
    }

    public static void updateWidget(Context context, AppWidgetManager manager, int appWidgetId) {
        WidgetConfig config = loadConfig(context, appWidgetId);
        if (config == null) {
            return;
        }
        // component2/3 are the stored type and parameter names (getWidgetType/getParameter also
        // exist as enum lookups of another version, which makes those names ambiguous from Java).
        String parameter = config.component3();
        Pid pid = resolvePid(context, parameter);
        // An unresolvable parameter yields no reading and no peak. The widget then shows "--",
        // labels itself with the raw parameter string and shows an empty unit.
        ObdReading reading = pid != null ? ReadingCache.INSTANCE.getReading(pid) : null;
        Float peak = pid != null ? ReadingCache.INSTANCE.getMax(pid) : null;
        // Without a reading the value is the configured minimum, which fraction() maps to 0, so
        // the needle and the bar rest at the start.
        float value = reading != null ? reading.getValue() : config.getMinValue();
        // The label is chosen in this order: a non-empty custom label, then the PID name, then the
        // stored parameter key.
        String label = config.getCustomLabel() != null && !config.getCustomLabel().isEmpty() ? config.getCustomLabel() : pid != null ? pid.getName() : parameter;
        String unit = pid != null ? pid.getUnit() : "";
        String valueText = reading != null ? format(value) : "--";
        String peakText = peak != null ? "Peak " + format(peak) : "";
        // A stored type name that is not a current WidgetType constant is drawn as ANALOG.
        WidgetType type;
        try {
            type = WidgetType.valueOf(config.component2());
        } catch (IllegalArgumentException e) {
            type = WidgetType.ANALOG;
        }
        RemoteViews views;
        if (type == WidgetType.DIGITAL || type == WidgetType.GRAPH_BAR) {
            views = new RemoteViews(context.getPackageName(), type == WidgetType.DIGITAL ? R.layout.widget_digital : R.layout.widget_bar);
            views.setTextViewText(R.id.widget_label, label);
            views.setTextColor(R.id.widget_label, config.getLabelColor());
            views.setTextViewText(R.id.widget_value, valueText);
            views.setTextColor(R.id.widget_value, config.getValueColor());
            views.setTextViewTextSize(R.id.widget_value, TypedValue.COMPLEX_UNIT_SP, config.getValueFontSize());
            // Only the digital layout adds the peak after the unit, separated by two spaces (for
            // example "rpm  Peak 3200"). The bar layout shows the peak on its status line instead.
            views.setTextViewText(R.id.widget_unit, type == WidgetType.DIGITAL && peak != null ? unit + "  " + peakText : unit);
            views.setTextColor(R.id.widget_unit, config.getLabelColor());
            if (type == WidgetType.GRAPH_BAR) {
                // With a maximum of 100 the fraction becomes a percentage: range 0 to 8000 and
                // value 2000 give 0.25, which is 25.
                views.setProgressBar(R.id.widget_progress, 100, Math.round(100f * fraction(config, value)), false);
                views.setTextViewText(R.id.widget_status, peakText);
                views.setTextColor(R.id.widget_status, config.getNeedleColor());
            }
        } else {
            views = new RemoteViews(context.getPackageName(), R.layout.widget_analog);
            // A null peak fraction tells drawGauge to skip the peak mark. Without a unit the value
            // text ends in a space, as in "-- ".
            views.setImageViewBitmap(R.id.widget_gauge_image, drawGauge(config, label, valueText + " " + unit, fraction(config, value), peak != null ? fraction(config, peak) : null));
        }
        manager.updateAppWidget(appWidgetId, views);
    }

    /**
     * Magnitudes of 100 or more are rounded to whole numbers, and smaller ones get one decimal
     * with a dot separator: 1726.4 gives "1726" and 12.63 gives "12.6".
     */
    private static String format(float value) {
        return Math.abs(value) >= 100f ? String.valueOf(Math.round(value)) : String.format(Locale.US, "%.1f", value);
    }

    /**
     * Maps the value into 0..1 across the configured range and clamps it. With range 0 to 200, 50
     * gives 0.25 and 250 gives 1. A zero or inverted range always gives 0.
     */
    private static float fraction(WidgetConfig config, float value) {
        float range = config.getMaxValue() - config.getMinValue();
        return range <= 0f ? 0f : Math.max(0f, Math.min(1f, (value - config.getMinValue()) / range));
    }

    /** A 270-degree gauge: scale arc, a peak mark, the needle at the value, label and value text. */
    public static Bitmap drawGauge(WidgetConfig config, String label, String valueText, float fraction, Float peakFraction) {
        // The bitmap is a fixed 300 by 300 pixels whatever the widget's size; the launcher scales
        // it into the image view.
        int size = 300;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(14f);
        paint.setColor(config.getScaleColor());
        // Canvas angles run clockwise from three o'clock, so the arc starts at 135° (lower left)
        // and sweeps 270° to 45° (lower right), leaving the gap at the bottom for the value text.
        // With the 30-pixel inset the arc radius is 120.
        RectF arc = new RectF(30, 30, size - 30, size - 30);
        canvas.drawArc(arc, 135f, 270f, false, paint);
        float center = size / 2f;
        // The needle reaches 110, inside the stroked arc. The peak mark runs from 88 to 120,
        // ending on the arc itself.
        float radius = center - 40f;
        if (peakFraction != null) {
            paint.setColor(config.getNeedleColor());
            // The alpha is set after setColor because setColor replaces it, so the peak mark is
            // drawn half transparent.
            paint.setAlpha(128);
            drawRay(canvas, paint, center, radius * 0.8f, radius + 10f, peakFraction);
            paint.setAlpha(255);
        }
        paint.setColor(config.getNeedleColor());
        paint.setStrokeWidth(8f);
        drawRay(canvas, paint, center, 0f, radius, fraction);
        // The value text sits at y 250, inside the gap at the bottom of the arc; the label sits 60
        // pixels below the centre.
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(config.getValueColor());
        paint.setTextSize(config.getValueFontSize());
        canvas.drawText(valueText, center, size - 50f, paint);
        paint.setColor(config.getLabelColor());
        paint.setTextSize(28f);
        canvas.drawText(label, center, center + 60f, paint);
        return bitmap;
    }

    private static void drawRay(Canvas canvas, Paint paint, float center, float from, float to, float fraction) {
        // Uses the same angles as the arc. Fraction 0 gives 135°, 0.5 gives 270° (straight up,
        // because y grows downward) and 1 gives 405°, the same as 45°. The line runs along that
        // ray from radius `from` to radius `to`, so `from` 0 starts at the centre.
        double angle = Math.toRadians(135f + 270f * fraction);
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        canvas.drawLine(center + cos * from, center + sin * from, center + cos * to, center + sin * to, paint);
    }
}
