/*
 * Test button handler: each tap asks the telemetry repository to autoplay music, then shows a
 * short toast confirming the trigger, so autoplay can be exercised on demand from settings.
 */
package app.settings;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import model.TelemetryRepository;

public final class AutoplayTestClickListener implements View.OnClickListener {
    public final TelemetryRepository controller;
    public final Context context;

    public AutoplayTestClickListener(Context context, TelemetryRepository telemetryRepository) {
        this.controller = telemetryRepository;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        this.controller.autoplayMusic();
        Toast.makeText(this.context, "Test: AUTOPLAY triggered", 0).show();
    }
}
