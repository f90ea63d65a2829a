/*
 * Fills the status widget layout from two values in the default preferences: the last connection
 * status and the last stats as JSON. It then pushes the views to the given widget id. Nothing is
 * read from the connection itself, so the widget shows whatever was last written to those keys.
 */
package widgetsupport;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import androidx.preference.PreferenceManager;

import com.dalmeza.R;

import java.util.Locale;

import kotlinx.serialization.json.Json;

import model.ObdStats;

/** Draws the status widget: the stored connection status and the last published stats. */
public final class StatusWidgetCompanion {
    public void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_status);
        // A status that was never stored shows as "DISCONNECTED".
        views.setTextViewText(R.id.status_text, "Status: " + prefs.getString("last_connection_status", "DISCONNECTED"));
        String statsJson = prefs.getString("last_stats_json", null);
        String stats = "";
        if (statsJson != null) {
            try {
                // Json.Default rejects unknown keys, so stored stats with fields ObdStats lacks
                // fail to decode and the stats line stays blank.
                ObdStats s = (ObdStats) Json.Default.decodeFromString(ObdStats.Companion.serializer(), statsJson);
                // %n is the platform line separator, which puts the counters on a second line.
                // %.0f%% prints the ratio with no decimals followed by a literal percent sign.
                stats = String.format(Locale.US, "Adapter: %s  ECU: %s  Engine: %s%nPIDs: %d  OK: %.0f%%  Latency: %d ms  Reconnects: %d",
                        s.isAdapterConnected() ? "on" : "off", s.isEcuResponding() ? "on" : "off", s.isEngineRunning() ? "on" : "off",
                        s.getActivePids(), s.getSuccessRatio(), s.getPollingLatencyMs(), s.getReconnectCounter());
            } catch (Exception e) {
                // Any decode or format failure leaves an empty stats line instead of stopping the
                // update.
                stats = "";
            }
        }
        views.setTextViewText(R.id.stats_text, stats);
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }
}
