/*
 * Gives each placed instance a single reset button whose tap broadcasts RESET_PEAKS to
 * OBDWidgetProvider; the widget draws nothing else.
 */
package com.dalmeza.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.dalmeza.R;

public final class OBDResetWidgetProvider extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_reset_button);

            Intent resetIntent = new Intent(context, OBDWidgetProvider.class);
            resetIntent.setAction("com.dalmeza.action.RESET_PEAKS");
            // Each instance's widget id serves as its request code, so every instance keeps its
            // own PendingIntent.
            PendingIntent resetPendingIntent = PendingIntent.getBroadcast(context, appWidgetId, 
                    resetIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            views.setOnClickPendingIntent(R.id.button_reset, resetPendingIntent);

            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
