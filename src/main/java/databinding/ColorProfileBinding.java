/*
 * Hand-written view binding for the colour-profile screen. inflate() builds the layout once, and
 * the private constructor looks up every child by id a single time, exposing each as a final
 * public field. A field is null when the layout has no view with that id, because findViewById
 * returns null in that case.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmeza.R;

/** View binding for layout/activity_color_profile. */
public final class ColorProfileBinding {
    /**
     * The inflated layout's top view, which a screen passes to setContentView.
     */
    public final View root;
    public final EditText nameInput;
    public final EditText labelColorInput;
    public final EditText valueColorInput;
    public final EditText needleColorInput;
    public final EditText scaleColorInput;
    public final EditText peakHoldColorInput;
    public final View previewContainer;
    public final TextView previewLabel;
    public final TextView previewValue;
    /**
     * The needle, scale and peak-hold previews are typed as plain View, so without a cast only
     * View methods, such as setting a background colour, apply to them.
     */
    public final View previewNeedle;
    public final View previewScale;
    public final View previewPeakHold;
    public final Button saveButton;
    public final Button deleteButton;

    private ColorProfileBinding(View root) {
        this.root = root;
        nameInput = root.findViewById(R.id.nameInput);
        labelColorInput = root.findViewById(R.id.labelColorInput);
        valueColorInput = root.findViewById(R.id.valueColorInput);
        needleColorInput = root.findViewById(R.id.needleColorInput);
        scaleColorInput = root.findViewById(R.id.scaleColorInput);
        peakHoldColorInput = root.findViewById(R.id.peakHoldColorInput);
        previewContainer = root.findViewById(R.id.previewContainer);
        previewLabel = root.findViewById(R.id.previewLabel);
        previewValue = root.findViewById(R.id.previewValue);
        previewNeedle = root.findViewById(R.id.previewNeedle);
        previewScale = root.findViewById(R.id.previewScale);
        previewPeakHold = root.findViewById(R.id.previewPeakHold);
        saveButton = root.findViewById(R.id.saveButton);
        deleteButton = root.findViewById(R.id.deleteButton);
    }

    public static ColorProfileBinding inflate(LayoutInflater inflater) {
        // With no parent and attachToRoot false, the root's layout_ attributes are not turned into
        // layout params until setContentView attaches the view to the window.
        return new ColorProfileBinding(inflater.inflate(R.layout.activity_color_profile, null, false));
    }
}
