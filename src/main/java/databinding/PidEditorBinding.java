/*
 * Hand-written view binding for the PID editor. inflate() builds activity_pid_editor, and the
 * private constructor looks up each input and button once, exposing them as final public fields
 * that PIDEditorActivity and its click listeners read. A field is null if the layout has no view
 * with that id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dalmeza.R;

/** View binding for layout/activity_pid_editor. */
public final class PidEditorBinding {
    /**
     * The inflated top view; PIDEditorActivity passes it to setContentView.
     */
    public final View root;
    public final EditText nameInput;
    public final EditText pidInput;
    public final EditText unitInput;
    public final EditText minInput;
    public final EditText maxInput;
    public final EditText formulaInput;
    public final Button saveButton;
    public final Button deleteButton;

    private PidEditorBinding(View root) {
        this.root = root;
        nameInput = root.findViewById(R.id.nameInput);
        pidInput = root.findViewById(R.id.pidInput);
        unitInput = root.findViewById(R.id.unitInput);
        minInput = root.findViewById(R.id.minInput);
        maxInput = root.findViewById(R.id.maxInput);
        formulaInput = root.findViewById(R.id.formulaInput);
        saveButton = root.findViewById(R.id.saveButton);
        deleteButton = root.findViewById(R.id.deleteButton);
    }

    public static PidEditorBinding inflate(LayoutInflater inflater) {
        // With a null parent the root is not attached here, and its layout_ attributes are not
        // applied until setContentView adds it to the window.
        return new PidEditorBinding(inflater.inflate(R.layout.activity_pid_editor, null, false));
    }
}
