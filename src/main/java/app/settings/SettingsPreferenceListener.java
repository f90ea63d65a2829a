/*
 * Acts as the click, change and activity-result callback for several entries of the settings
 * screen, with action choosing what each instance does. Value changes are always accepted; most
 * call the fragment's startService, and one switch starts or stops OBDService. Clicks clear or
 * share the log files, open the Bluetooth device picker, or show a dialog of broadcast switches.
 * They can also list colour profiles or custom PIDs under a leading "new" entry and hand the
 * choice to EditorLaunchListener. A positive activity result also opens the device picker.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.FileProvider;
import androidx.preference.Preference;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.dalmeza.R;
import com.dalmeza.service.OBDService;
import com.dalmeza.ui.SettingsActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import model.ColorProfile;
import model.CustomPid;
import model.TelemetryRepository;

public final class SettingsPreferenceListener implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener, ActivityResultCallback {
    /**
     * Selects the branch in both handleChange and onPreferenceClick; the same number means
     * different things in each, for example 0 starts the service on change but falls to the custom
     * PID list on click.
     */
    public final int action;
    public final SettingsActivity.SettingsFragment fragment;

    public SettingsPreferenceListener(SettingsActivity.SettingsFragment settingsFragment, int action) {
        this.action = action;
        this.fragment = settingsFragment;
    }

    // Every change is saved; handleChange(...) reacts to it.
    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        handleChange(preference, obj);
        return true;
    }

    /**
     * Actions 0, 8 and every value without its own case all call startService; only 5 differs.
     */
    public final void handleChange(Preference preference, Object obj) {
        switch (this.action) {
            case 0:
                SettingsActivity.SettingsFragment settingsFragment = this.fragment;
                settingsFragment.startService();
                return;
            case 5:
                SettingsActivity.SettingsFragment settingsFragment2 = this.fragment;
                // Action 5 expects a Boolean new value: true calls startService, false stops
                // OBDService, and nothing happens when the fragment has no context.
                if (((Boolean) obj).booleanValue()) {
                    settingsFragment2.startService();
                    return;
                }
                Context context = settingsFragment2.getContext();
                if (context != null) {
                    context.stopService(new Intent(settingsFragment2.getContext(), OBDService.class));
                    return;
                }
                return;
            case 8:
                SettingsActivity.SettingsFragment settingsFragment3 = this.fragment;
                settingsFragment3.startService();
                return;
            default:
                SettingsActivity.SettingsFragment settingsFragment4 = this.fragment;
                settingsFragment4.startService();
                return;
        }
    }

    @Override
    public final void onActivityResult(Object obj) {
        // -1 is Activity.RESULT_OK; any other result, such as a cancel, leaves the picker closed.
        if (((ActivityResult) obj).getResultCode() == -1) {
            this.fragment.showBluetoothDevicePicker();
        }
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        int action = this.action;
        SettingsActivity.SettingsFragment settingsFragment = this.fragment;
        // Returning true marks the click as handled; only action 4 and the default return false,
        // and only when the fragment has no context.
        switch (action) {
            case 1:
                Context context = settingsFragment.getContext();
                if (context != null) {
                    try {
                        // Deletes every entry in files/logs. A missing directory makes listFiles
                        // return null, and delete results and exceptions are ignored, so the
                        // deleted toast shows either way.
                        File[] logFiles = new File(context.getFilesDir(), "logs").listFiles();
                        if (logFiles != null) {
                            for (File logFile : logFiles) {
                                logFile.delete();
                            }
                        }
                    } catch (Exception unused) {
                    }
                    Toast.makeText(context, settingsFragment.getString(R.string.msg_deleted), 0).show();
                }
                return true;
            case 2:
                settingsFragment.showBluetoothDevicePicker();
                return true;
            case 3:
                Context context2 = settingsFragment.getContext();
                if (context2 == null) {
                    return true;
                }
                // The dialog's four switches mirror stored flags; when a flag was never set, the
                // three broadcast flags start on and autoplay starts off.
                View dialogView = LayoutInflater.from(context2).inflate(R.layout.dialog_intents, null);
                SharedPreferences sharedPreferences = context2.getSharedPreferences(prefs.PrefsKt.getSharedPreferencesName(context2), 0);
                TelemetryRepository forContext = TelemetryRepository.Companion.getInstance(context2);
                SwitchCompat switchCompat = (SwitchCompat) dialogView.findViewById(R.id.switch_connected);
                SwitchCompat switchCompat2 = (SwitchCompat) dialogView.findViewById(R.id.switch_ready);
                SwitchCompat switchCompat3 = (SwitchCompat) dialogView.findViewById(R.id.switch_status_change);
                SwitchCompat switchCompat4 = (SwitchCompat) dialogView.findViewById(R.id.switch_autoplay);
                switchCompat.setChecked(sharedPreferences.getBoolean("intent_connected_enabled", true));
                switchCompat2.setChecked(sharedPreferences.getBoolean("intent_ready_enabled", true));
                switchCompat3.setChecked(sharedPreferences.getBoolean("intent_status_change_enabled", true));
                switchCompat4.setChecked(sharedPreferences.getBoolean("autoplay_music", false));
                // Each switch gets a ToggleCheckedListener built from its index and the same
                // preferences, and each test button gets a listener built from the context.
                switchCompat.setOnCheckedChangeListener(new ToggleCheckedListener(0, sharedPreferences));
                switchCompat2.setOnCheckedChangeListener(new ToggleCheckedListener(1, sharedPreferences));
                switchCompat3.setOnCheckedChangeListener(new ToggleCheckedListener(2, sharedPreferences));
                switchCompat4.setOnCheckedChangeListener(new ToggleCheckedListener(3, sharedPreferences));
                ((Button) dialogView.findViewById(R.id.btn_test_connected)).setOnClickListener(new TestBroadcastClickListener(context2, 0));
                ((Button) dialogView.findViewById(R.id.btn_test_ready)).setOnClickListener(new TestBroadcastClickListener(context2, 1));
                ((Button) dialogView.findViewById(R.id.btn_test_status_change)).setOnClickListener(new TestBroadcastClickListener(context2, 2));
                ((Button) dialogView.findViewById(R.id.btn_test_autoplay)).setOnClickListener(new AutoplayTestClickListener(context2, forContext));
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context2);
                builder.setTitle(R.string.intent_dialog_title);
                builder.setView(dialogView);
                // OK has no listener, so it only dismisses the dialog.
                builder.setPositiveButton(android.R.string.ok, null);
                builder.show();
                return true;
            case 4:
                Context context3 = settingsFragment.getContext();
                if (context3 == null) {
                    return false;
                }
                List<ColorProfile> profiles = ColorProfile.Companion.getProfiles(context3);
                // Names are collected in profile order; collectionSizeOrDefault only sets the
                // starting capacity.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(profiles, 10));
                for (ColorProfile profile : profiles) {
                    arrayList.add(profile.getName());
                }
                List<String> profileNames = new ArrayList<>(arrayList);
                // The new-profile entry is inserted at position 0, so profile i appears at
                // position i + 1; EditorLaunchListener receives the same profiles list along with
                // the context.
                profileNames.add(0, "+ " + settingsFragment.getString(R.string.color_profile_new));
                MaterialAlertDialogBuilder builder2 = new MaterialAlertDialogBuilder(context3);
                builder2.setTitle(R.string.color_profile_title);
                Object[] array = profileNames.toArray(new String[0]);
                EditorLaunchListener editorLaunchListener = new EditorLaunchListener(settingsFragment, context3, profiles, 0);
                builder2.setItems((CharSequence[]) array, editorLaunchListener);
                builder2.setNegativeButton(android.R.string.cancel, null);
                builder2.show();
                return true;
            case 6:
                Context context4 = settingsFragment.getContext();
                if (context4 != null) {
                    // Only regular, non-empty files are shared. With a.log at 120 bytes and b.log
                    // at 0 bytes, only a.log is sent, through a single SEND intent.
                    File[] listFiles = new File(context4.getFilesDir(), "logs").listFiles();
                    List sharedFiles;
                    if (listFiles != null) {
                        ArrayList nonEmptyFiles = new ArrayList();
                        sharedFiles = nonEmptyFiles;
                        for (File file : listFiles) {
                            if (file.isFile() && file.length() > 0) {
                                nonEmptyFiles.add(file);
                            }
                        }
                    } else {
                        sharedFiles = EmptyList.INSTANCE;
                    }
                    // Having no file to share, including when the logs directory is missing, shows
                    // the unknown-error toast.
                    if (sharedFiles.isEmpty()) {
                        Toast.makeText(context4, settingsFragment.getString(R.string.msg_unknown_error), 0).show();
                    } else {
                        try {
                            ArrayList uris = new ArrayList();
                            // FileProvider.getUriForFile throws if this authority or the file
                            // location does not match the app's provider configuration; the catch
                            // below reports the message in a long toast.
                            String authority = context4.getPackageName() + ".fileprovider";
                            Iterator iterator = sharedFiles.iterator();
                            while (iterator.hasNext()) {
                                uris.add(FileProvider.getUriForFile(context4, authority, (File) iterator.next()));
                            }
                            Intent intent;
                            // One file uses ACTION_SEND with a single stream; several files use
                            // ACTION_SEND_MULTIPLE with a list of streams.
                            if (uris.size() == 1) {
                                intent = new Intent("android.intent.action.SEND");
                                intent.setType("text/plain");
                                intent.putExtra("android.intent.extra.STREAM", (Parcelable) uris.get(0));
                            } else {
                                intent = new Intent("android.intent.action.SEND_MULTIPLE");
                                intent.setType("text/plain");
                                intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
                            }
                            // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the chosen app
                            // read the content URIs.
                            intent.addFlags(1);
                            settingsFragment.startActivity(Intent.createChooser(intent, settingsFragment.getString(R.string.settings_share_logs)));
                        } catch (Exception e) {
                            Toast.makeText(context4, settingsFragment.getString(R.string.msg_unknown_error) + ": " + e.getMessage(), 1).show();
                        }
                    }
                }
                return true;
            default:
                Context context5 = settingsFragment.getContext();
                if (context5 == null) {
                    return false;
                }
                // The default action lists custom PIDs the same way as colour profiles, with the
                // save label as the leading entry and 1 as the last argument to
                // EditorLaunchListener.
                List<CustomPid> loadCustomPids = CustomPid.Companion.load(context5);
                ArrayList arrayList4 = new ArrayList(CollectionsKt.collectionSizeOrDefault(loadCustomPids, 10));
                for (CustomPid pid : loadCustomPids) {
                    arrayList4.add(pid.getName());
                }
                List<String> pidNames = new ArrayList<>(arrayList4);
                pidNames.add(0, "+ " + settingsFragment.getString(R.string.pid_save));
                MaterialAlertDialogBuilder builder3 = new MaterialAlertDialogBuilder(context5);
                builder3.setTitle(R.string.settings_manage_custom_pids);
                Object[] array2 = pidNames.toArray(new String[0]);
                EditorLaunchListener editorLaunchListener2 = new EditorLaunchListener(settingsFragment, context5, loadCustomPids, 1);
                builder3.setItems((CharSequence[]) array2, editorLaunchListener2);
                builder3.setNegativeButton(android.R.string.cancel, null);
                builder3.show();
                return true;
        }
    }
}
