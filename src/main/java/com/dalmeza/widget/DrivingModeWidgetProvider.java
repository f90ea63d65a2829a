/*
 * Drives a home screen widget with four driving mode buttons. updateAppWidget reads the selected
 * vehicle profile from shared preferences and treats the profile's mode as active and the stored
 * last_detected_mode as detected. It then styles each button through setupButton. A tap broadcasts
 * ACTION_SET_DRIVING_MODE back here, and onReceive saves the mode to active_driving_mode and into
 * the matching stored profile. It then redraws these widgets and the OBDWidgetProvider ones, while
 * detection and data broadcasts only redraw these.
 */
package com.dalmeza.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import kotlin.collections.CollectionsKt;

import com.dalmeza.R;

import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import model.DrivingMode;
import model.VehicleProfile;

import prefs.PrefsKt;

import widgetsupport.DrivingModeCompanion;

public final class DrivingModeWidgetProvider extends AppWidgetProvider {

    public static final String ACTION_SET_DRIVING_MODE = "com.dalmeza.action.SET_DRIVING_MODE";
    public static final String EXTRA_MODE = "extra_driving_mode";

    public static final DrivingModeCompanion Companion = new DrivingModeCompanion();

    /**
     * Wires one button to a broadcast carrying its mode name. An active button gets the mode's own
     * background and colour. An inactive one gets the inactive background, with either the
     * detected mode's colour or the inactive colour.
     */
    private void setupButton(Context context, RemoteViews views, int buttonId, DrivingMode mode, boolean isActive, boolean isDetectedHighlight) {
        Intent intent = new Intent(context, DrivingModeWidgetProvider.class);
        intent.setAction(ACTION_SET_DRIVING_MODE);
        intent.putExtra(EXTRA_MODE, mode.name());
        // The ordinal is the request code because the four intents differ only in their extra,
        // which PendingIntent does not compare. With one shared code, FLAG_UPDATE_CURRENT would
        // overwrite the extra and every button would send the last mode set.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, mode.ordinal(), 
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(buttonId, pendingIntent);

        if (isActive) {
            int bgRes;
            int textColor;
            switch (mode) {
                case ECONOMY:
                    bgRes = R.drawable.btn_mode_active_eco;
                    textColor = R.color.led_eco;
                    break;
                case NORMAL:
                    bgRes = R.drawable.btn_mode_active_normal;
                    textColor = R.color.led_norm;
                    break;
                case SPORT:
                    bgRes = R.drawable.btn_mode_active_sport;
                    textColor = R.color.led_sport;
                    break;
                case AUTO:
                    bgRes = R.drawable.btn_mode_active_auto;
                    textColor = R.color.led_auto;
                    break;
                default:
                    // A DrivingMode value other than these four reaches this throw only when it is
                    // the active one.
                    throw new NoWhenBranchMatchedException();
            }
            views.setInt(buttonId, "setBackgroundResource", bgRes);
            views.setTextColor(buttonId, ContextCompat.getColor(context, textColor));
        } else {
            views.setInt(buttonId, "setBackgroundResource", R.drawable.btn_mode_inactive);
            
            // In auto mode the detected mode is shown by its text colour only
            if (isDetectedHighlight) {
                int detectedColor;
                switch (mode) {
                    case ECONOMY:
                        detectedColor = R.color.led_eco;
                        break;
                    case NORMAL:
                        detectedColor = R.color.led_norm;
                        break;
                    case SPORT:
                        detectedColor = R.color.led_sport;
                        break;
                    // AUTO would land here, but the auto button is always set up with
                    // isDetectedHighlight false.
                    default:
                        detectedColor = R.color.led_inactive;
                        break;
                }
                views.setTextColor(buttonId, ContextCompat.getColor(context, detectedColor));
            } else {
                views.setTextColor(buttonId, ContextCompat.getColor(context, R.color.led_inactive));
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    /**
     * Redraws every placed instance of this provider, looking their ids up because the custom
     * broadcasts carry none.
     */
    private void triggerUpdate(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thisWidget = new ComponentName(context, DrivingModeWidgetProvider.class);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);

        onUpdate(context, appWidgetManager, appWidgetIds);
    }

    /**
     * This provider's widgets are redrawn directly. OBDWidgetProvider widgets instead get the
     * standard APPWIDGET_UPDATE broadcast with their ids, so that provider draws them through its
     * own update handling.
     */
    private void triggerGlobalUpdate(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] modeIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, DrivingModeWidgetProvider.class));
        onUpdate(context, appWidgetManager, modeIds);
        int[] dataIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, OBDWidgetProvider.class));
        Intent dataIntent = new Intent(context, OBDWidgetProvider.class);
        dataIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        dataIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, dataIds);
        context.sendBroadcast(dataIntent);
    }

    private void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        DrivingMode activeState;
        String detectedStr;
        
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_driving_mode);
        String prefs = PrefsKt.prefsName(context);
        SharedPreferences sharedPref = context.getSharedPreferences(prefs, Context.MODE_PRIVATE);
        // "generic" is used when no profile has been chosen.
        String profileId = sharedPref.getString("vehicle_profile", "generic");
        VehicleProfile currentProfile = VehicleProfile.Companion.findProfile(context, profileId);
        DrivingMode defaultMode = currentProfile.getDrivingMode();
        // The active profile's mode is the one detection uses; a tap stores it there as well as in
        // active_driving_mode, which would still hold the old profile's mode after a switch.
        String activeModeStr = defaultMode.name();
        
        try {
            activeState = DrivingMode.valueOf(activeModeStr);
        } catch (Exception e) {
            activeState = defaultMode;
        }
        
        // A missing key or a name that is not a DrivingMode leaves detectedState null, so no
        // button gets a detected highlight.
        detectedStr = sharedPref.getString("last_detected_mode", null);
        DrivingMode detectedState = null;
        if (detectedStr != null) {
            try {
                detectedState = DrivingMode.valueOf(detectedStr);
            } catch (Exception e) {
            }
        }
        
        // Detected highlighting applies only in auto mode. For example, with AUTO active and SPORT
        // detected, the auto button takes its active style. The sport button keeps the inactive
        // background but takes the sport text colour, and the eco and normal buttons stay in the
        // inactive colour.
        boolean isAuto = (activeState == DrivingMode.AUTO);
        
        setupButton(context, views, R.id.btn_eco, DrivingMode.ECONOMY, activeState == DrivingMode.ECONOMY, isAuto && detectedState == DrivingMode.ECONOMY);
        setupButton(context, views, R.id.btn_normal, DrivingMode.NORMAL, activeState == DrivingMode.NORMAL, isAuto && detectedState == DrivingMode.NORMAL);
        setupButton(context, views, R.id.btn_sport, DrivingMode.SPORT, activeState == DrivingMode.SPORT, isAuto && detectedState == DrivingMode.SPORT);
        setupButton(context, views, R.id.btn_auto, DrivingMode.AUTO, isAuto, false);

        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action != null) {
            switch (action) {
                case ACTION_SET_DRIVING_MODE:
                    String modeName = intent.getStringExtra(EXTRA_MODE);
                    // A missing extra or an unknown mode name returns early, changing no
                    // preference, redrawing nothing and skipping the super call.
                    if (modeName == null) {
                        return;
                    }
                    DrivingMode mode;
                    try {
                        mode = DrivingMode.valueOf(modeName);
                    } catch (Exception e) {
                        return;
                    }
                    
                    String prefs = PrefsKt.prefsName(context);
                    SharedPreferences sharedPref = context.getSharedPreferences(prefs, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putString("active_driving_mode", mode.name());
                    // apply writes in the background, but later reads through sharedPref in this
                    // process already see the new value.
                    editor.apply();

                    String profileId = sharedPref.getString("vehicle_profile", "generic");
                    
                    ArrayList<VehicleProfile> profiles = (ArrayList<VehicleProfile>) CollectionsKt.toMutableList(VehicleProfile.Companion.loadProfiles(context));
                    
                    // Store the chosen mode in the currently selected vehicle profile as well
                    int index = -1;
                    int i = 0;
                    while (i < profiles.size()) {
                        if (Intrinsics.areEqual(profiles.get(i).getId(), profileId)) {
                            index = i;
                            break;
                        }
                        i++;
                    }
                    // If no stored profile has the selected id, only active_driving_mode changes
                    // and no profile list is saved.
                    if (index != -1) {
                        VehicleProfile current = profiles.get(index);
                        // The found profile is replaced by a copy carrying the new mode, and the
                        // whole list is saved back.
                        VehicleProfile updated = VehicleProfile.copy$default(current, null, null, 0, null, null, null, null, null, null, null, null, mode, null, null, null, null, null, null, null, null, null, null, null, null, 16775167, null);
                        profiles.set(index, updated);
                        VehicleProfile.Companion.saveCustomProfiles(context, profiles);
                    }
                    // A global refresh, so the data widgets redraw alongside these buttons.
                    triggerGlobalUpdate(context);
                    break;
                case "com.dalmeza.DRIVING_MODE_DETECTED":
                case "com.dalmeza.DATA_UPDATE":
                    triggerUpdate(context);
                    break;
            }
        }
        // Handing every intent that gets this far to super lets standard widget broadcasts, such
        // as APPWIDGET_UPDATE, reach onUpdate and the other lifecycle callbacks.
        super.onReceive(context, intent);
    }
}
