/*
 * Holds an integer result code with an optional Intent and carries them through a Parcel.
 * writeToParcel writes the code, then a 0/1 presence flag, then the intent itself. The Parcel
 * constructor reads them back in exactly that order, so the two must change together.
 */
package app.activityresult;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import result.ParcelCreator;

public final class ActivityResult implements Parcelable {
    public static final Parcelable.Creator<ActivityResult> CREATOR = new ParcelCreator(8);
    public final Intent data;
    public final int resultCode;

    public ActivityResult(Intent intent, int i) {
        this.resultCode = i;
        this.data = intent;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        int i = this.resultCode;
        // Codes -1 and 0 print as RESULT_OK and RESULT_CANCELED, and any other code prints as its
        // number, so 5 gives "resultCode=5".
        String str = i != -1 ? i != 0 ? String.valueOf(i) : "RESULT_CANCELED" : "RESULT_OK";
        StringBuilder sb = new StringBuilder("ActivityResult{resultCode=");
        sb.append(str);
        sb.append(", data=");
        sb.append(this.data);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.resultCode);
        Intent intent = this.data;
        // A leading flag tells whether an intent follows
        parcel.writeInt(intent == null ? 0 : 1);
        if (intent != null) {
            intent.writeToParcel(parcel, i);
        }
    }

    public ActivityResult(Parcel parcel) {
        this.resultCode = parcel.readInt();
        // A zero flag yields null, and nothing more is read.
        this.data = parcel.readInt() == 0 ? null : (Intent) Intent.CREATOR.createFromParcel(parcel);
    }
}
