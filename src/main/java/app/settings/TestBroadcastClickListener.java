/*
 * Test buttons for the app's outgoing broadcasts: mode 0 sends the CONNECTED action, mode 1 READY
 * and any other mode STATUS_CHANGE, each followed by a short toast naming what was sent.
 */
package app.settings;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import util.IntentBroadcaster;

import model.DispatchFunction;

public final class TestBroadcastClickListener implements View.OnClickListener {
    public final int mode;
    public final Context context;

    public TestBroadcastClickListener(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                Context context = this.context;
                // The first two test actions go out without extras.
                IntentBroadcaster.send(context, "com.dalmeza.CONNECTED", null);
                Toast.makeText(context, "Test: CONNECTED sent", 0).show();
                return;
            case 1:
                Context context2 = this.context;
                IntentBroadcaster.send(context2, "com.dalmeza.READY", null);
                Toast.makeText(context2, "Test: READY sent", 0).show();
                return;
            default:
                // Only the status test carries extras, built by DispatchFunction from the value 16
                // and handed to the broadcaster along with the action.
                DispatchFunction extras = new DispatchFunction(16);
                Context context3 = this.context;
                IntentBroadcaster.send(context3, "com.dalmeza.STATUS_CHANGE", extras);
                Toast.makeText(context3, "Test: STATUS_CHANGE (RUNNING) sent", 0).show();
                return;
        }
    }
}
