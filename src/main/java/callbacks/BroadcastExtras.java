package callbacks;

import com.dalmeza.ui.ColorProfileActivity;

import kotlin.jvm.functions.Function1;

import model.ColorProfile;

/** Kind 4: whether a colour profile is the one the colour-profile editor has open (same id). */
public final class BroadcastExtras implements Function1<Object, Boolean> {
    private final int kind;
    private final ColorProfileActivity activity;

    public BroadcastExtras(int kind, ColorProfileActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Boolean invoke(Object profile) {
        return ((ColorProfile) profile).getId().equals(activity.currentProfile.getId());
    }
}
