/*
 * Handles three buttons of the vehicle profile editor, chosen by action: 0 closes it, 1 uploads
 * the profile built from the form, and any other value saves that profile locally. Upload first
 * checks for a live network. It then wraps the profile with upload metadata, disables the send
 * button and starts ProfileUploadTask in the activity's lifecycle scope. Local save upserts the
 * profile by id into VehicleProfile.Companion's list and closes the editor.
 */
package app.settings;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;

import com.dalmeza.R;
import com.dalmeza.ui.ProfileEditorActivity;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.text.StringsKt;

import model.DispatchFunction;
import model.ProfileUploadRequest;
import model.UploadMeta;
import model.VehicleProfile;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public final class ProfileEditorClickListener implements View.OnClickListener {
    /**
     * 0 closes, 1 uploads, and any other value saves locally.
     */
    public final int action;
    public final ProfileEditorActivity activity;

    public ProfileEditorClickListener(ProfileEditorActivity profileEditorActivity, int action) {
        this.action = action;
        this.activity = profileEditorActivity;
    }

    @Override
    public final void onClick(View view) {
        boolean isOnline;
        Network activeNetwork;
        int action = this.action;
        ProfileEditorActivity profileEditorActivity = this.activity;
        switch (action) {
            case 0:
                profileEditorActivity.finish();
                return;
            case 1:
                VehicleProfile buildProfileFromForm = profileEditorActivity.buildProfile();
                Object systemService = profileEditorActivity.getSystemService("connectivity");
                ConnectivityManager connectivityManager = (ConnectivityManager) systemService;
                int sdkInt = Build.VERSION.SDK_INT;
                boolean hasTransport = true;
                // From API 23 onward, the active network counts as online only if it reports a
                // Wi-Fi, cellular, Ethernet or Bluetooth transport; no network or no capabilities
                // means offline.
                if (sdkInt >= 23) {
                    activeNetwork = connectivityManager.getActiveNetwork();
                    if (activeNetwork != null) {
                        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                        if (networkCapabilities == null || (!networkCapabilities.hasTransport(1) && !networkCapabilities.hasTransport(0) && !networkCapabilities.hasTransport(3) && !networkCapabilities.hasTransport(2))) {
                            hasTransport = false;
                        }
                        isOnline = hasTransport;
                    } else {
                        isOnline = false;
                    }
                } else {
                    // Older releases fall back to NetworkInfo.isConnected on the active network.
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null) {
                        isOnline = activeNetworkInfo.isConnected();
                    } else {
                        isOnline = false;
                    }
                }
                // Being offline stops here with a toast, before the send button is disabled, so
                // the user can simply tap again later.
                if (!isOnline) {
                    Toast.makeText(profileEditorActivity, profileEditorActivity.getString(R.string.msg_no_internet), 0).show();
                    return;
                }
                // Builds an ISO-8601 timestamp in UTC; Locale.US keeps the digits ASCII whatever
                // the device language.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                String format = simpleDateFormat.format(new Date());
                DispatchFunction dispatchFunction = new DispatchFunction(15);
                ArrayList arrayList = new ArrayList();
                // Builds slug parts from make, model and year, each passed through
                // dispatchFunction; a blank make or model and a null year are skipped.
                if (!StringsKt.isBlank(buildProfileFromForm.getInfo().getMake())) {
                    arrayList.add(dispatchFunction.invoke(buildProfileFromForm.getInfo().getMake()));
                }
                if (!StringsKt.isBlank(buildProfileFromForm.getInfo().getModel())) {
                    arrayList.add(dispatchFunction.invoke(buildProfileFromForm.getInfo().getModel()));
                }
                if (buildProfileFromForm.getInfo().getYear() != null) {
                    arrayList.add(dispatchFunction.invoke(String.valueOf(buildProfileFromForm.getInfo().getYear())));
                }
                // Parts are joined with "_" and no length limit, and with no parts the slug is
                // "profile". For example, make and year set with a blank model gives two parts
                // joined as first_second.
                String profileSlug = arrayList.isEmpty() ? "profile" : CollectionsKt.joinToString(arrayList, "_", "", "", -1, "...", null);
                ProfileUploadRequest profileUploadRequest = new ProfileUploadRequest(new UploadMeta(Objects.requireNonNull(format), "1.1.8", buildProfileFromForm.getSchemaVersion(), profileSlug), buildProfileFromForm);
                ((Button) profileEditorActivity.findViewById(R.id.btn_send)).setEnabled(false);
                // The send button is disabled just above, so repeated taps cannot start a second
                // upload while this one runs. The coroutine belongs to the activity's lifecycle
                // scope and is cancelled if the activity is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(profileEditorActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ProfileUploadTask(profileEditorActivity, profileUploadRequest, null, 1));
                return;
            default:
                VehicleProfile buildProfileFromForm2 = profileEditorActivity.buildProfile();
                // A blank name stops the local save with a name-required toast.
                if (!StringsKt.isBlank(buildProfileFromForm2.getName())) {
                    VehicleProfile.VehicleProfileCompanion companion = VehicleProfile.Companion;
                    ArrayList arrayList2 = (ArrayList) CollectionsKt.toMutableList(companion.loadProfiles(profileEditorActivity));
                    // Same id search as the other editors: a match is replaced in place, otherwise
                    // the profile is appended to the loaded list.
                    Iterator it = arrayList2.iterator();
                    int index = 0;
                    while (true) {
                        if (!it.hasNext()) {
                            index = -1;
                            break;
                        } else if (Intrinsics.areEqual(((VehicleProfile) it.next()).getId(), buildProfileFromForm2.getId())) {
                            break;
                        } else {
                            index++;
                        }
                    }
                    if (index != -1) {
                        arrayList2.set(index, buildProfileFromForm2);
                    } else {
                        arrayList2.add(buildProfileFromForm2);
                    }
                    companion.saveCustomProfiles(profileEditorActivity, arrayList2);
                    Toast.makeText(profileEditorActivity, profileEditorActivity.getString(R.string.msg_saved), 0).show();
                    profileEditorActivity.finish();
                    return;
                }
                Toast.makeText(profileEditorActivity, profileEditorActivity.getString(R.string.msg_name_required), 0).show();
                return;
        }
    }
}
