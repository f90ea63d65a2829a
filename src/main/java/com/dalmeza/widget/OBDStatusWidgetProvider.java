/*
 * Redraws status widgets one instance at a time through Companion.updateWidget. This happens on a
 * regular update and when an instance's options, such as its size, change. The app's DATA_UPDATE
 * broadcast redraws every placed instance.
 */
package com.dalmeza.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import widgetsupport.StatusWidgetCompanion;

public final class OBDStatusWidgetProvider extends AppWidgetProvider {
    
    public static final StatusWidgetCompanion Companion = new StatusWidgetCompanion();

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            Companion.updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        // newOptions is not passed on; only the widget id reaches updateWidget.
        Companion.updateWidget(context, appWidgetManager, appWidgetId);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super runs first, so standard widget broadcasts are handled before the DATA_UPDATE
        // check.
        super.onReceive(context, intent);
        // areEqual tolerates a null action, which simply matches nothing.
        if (Intrinsics.areEqual(intent.getAction(), "com.dalmeza.DATA_UPDATE")) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName cn = new ComponentName(context, OBDStatusWidgetProvider.class);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(cn);
            
            onUpdate(context, appWidgetManager, appWidgetIds);
        }
    }
}
