/*
 * Applies the saved theme, bumps a persisted boot counter and, when auto-connect is on and a
 * Bluetooth device address is stored, asks the telemetry service to start as soon as the process
 * is created. The boot counter is written to preferences and also passed to the service in the
 * start intent, so log lines from both sides of one process launch carry the same id.
 */
package com.dalmeza;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.dalmeza.service.OBDService;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import util.DebugLog;
import prefs.PrefsKt;

public final class DalmeZaApplication extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        // Set before the first DebugLog call below, so logging already has a context to work with.
        DebugLog.appContext = getApplicationContext();
        // Any value other than "light" or "dark", including a missing key, makes the app follow
        // the system night mode (-1); 1 forces day and 2 forces night.
        String string = getSharedPreferences(PrefsKt.getSharedPreferencesName(this), 0).getString("theme_preference", "follow_system");
        if (Intrinsics.areEqual(string, "light")) {
            AppCompatDelegate.setDefaultNightMode(1);
        } else if (Intrinsics.areEqual(string, "dark")) {
            AppCompatDelegate.setDefaultNightMode(2);
        } else {
            AppCompatDelegate.setDefaultNightMode(-1);
        }
        SharedPreferences prefs = getSharedPreferences(PrefsKt.getSharedPreferencesName(this), 0);
        // The counter starts at 1 on first launch, because a missing key reads as 0; a stored 4
        // becomes 5. apply() writes asynchronously, so the new value is used from the local
        // variable below and not read back.
        int value = prefs.getInt("app_boot_id", 0) + 1;
        SharedPreferences.Editor edit = prefs.edit();
        SharedPreferences.Editor putInt = edit.putInt("app_boot_id", value);
        putInt.apply();
        int pid = android.os.Process.myPid();
        String timestamp = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date());
        // Debuggable builds turn logging on by default
        if ((2 & getApplicationInfo().flags) != 0) {
            // Only ever writes true here; it does not clear the flag for builds that are not
            // debuggable.
            if (!prefs.getBoolean("logging_enabled", false)) {
                SharedPreferences.Editor loggingEditor = prefs.edit();
                loggingEditor.putBoolean("logging_enabled", true);
                loggingEditor.apply();
            }
        }
        DebugLog.info(null, "Application onCreate - bootId=" + value + ", pid=" + pid + ", wall=" + timestamp);
        SharedPreferences preferences = getSharedPreferences(PrefsKt.getSharedPreferencesName(this), 0);
        // auto_connect defaults to true, so a fresh install that already has a stored device
        // address auto-starts the service.
        if (!preferences.getBoolean("auto_connect", true)) {
            DebugLog.debug(null, "AppOnCreate: auto_connect=false -> skipping auto-start");
            return;
        }
        String string2 = preferences.getString("bt_device_address", null);
        // A null, empty or whitespace-only address skips the auto-start.
        if (string2 == null || StringsKt.isBlank(string2)) {
            DebugLog.info(null, "AppOnCreate: No Bluetooth device configured, cannot auto-start.");
            return;
        }
        DebugLog.info(null, "AppOnCreate: Attempting service auto-start (bootId=" + value + ")");
        Intent intent = new Intent(this, OBDService.class)
                .setAction("com.dalmeza.action.FORCE_START")
                .putExtra("source", "AppOnCreate")
                .putExtra("app_boot_id", value);
        // Any Throwable from the start call is caught and only logged, so process startup
        // continues without the service.
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                ContextCompat.startForegroundService(this, intent);
            } else {
                startService(intent);
            }
        } catch (Throwable th) {
            DebugLog.info(null, "AppOnCreate: Failed to start service: " + th.getMessage());
        }
    }
}
