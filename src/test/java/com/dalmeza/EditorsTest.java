/*
 * Drives the colour-profile and custom-PID editor activities under Robolectric by typing into
 * their bound input views and clicking Save or Delete, then reads back what the model companions
 * store. Each test opens an editor through a helper that builds the launch intent, with or without
 * the id of the item to edit, and runs the activity through setup so its binding exists. The toast
 * text and isFinishing show what the user would see. The companion loaders show what was
 * persisted, and a later editor in the same test reads what an earlier one wrote.
 */
package com.dalmeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import com.dalmeza.ui.ColorProfileActivity;
import com.dalmeza.ui.PIDEditorActivity;

import java.util.List;

import model.ColorProfile;
import model.CustomPid;
import model.Pid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The colour-profile editor and the custom-PID editor. */
@RunWith(RobolectricTestRunner.class)
public class EditorsTest {
    /**
     * Robolectric's application, used both to build the intents and for every model lookup, so the
     * editors and the checks work on the same context.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Without an id the editor starts on a new profile; with one it loads that profile, as
     * "blueshift" loading the name "BlueShift" shows.
     */
    private ColorProfileActivity colours(String profileId) {
        Intent intent = new Intent(app, ColorProfileActivity.class);
        if (profileId != null) {
            intent.putExtra("profile_id", profileId);
        }
        // setup() takes the activity through create, start and resume, so the binding and its
        // views exist before the test types into them.
        return Robolectric.buildActivity(ColorProfileActivity.class, intent).setup().get();
    }

    /**
     * Same pattern as the colour editor, but the id travels under "pid_id".
     */
    private PIDEditorActivity pids(String pidId) {
        Intent intent = new Intent(app, PIDEditorActivity.class);
        if (pidId != null) {
            intent.putExtra("pid_id", pidId);
        }
        return Robolectric.buildActivity(PIDEditorActivity.class, intent).setup().get();
    }

    /**
     * Assumes the preview view's background is a ColorDrawable; any other drawable makes the cast
     * throw and fails the test.
     */
    private static int background(android.view.View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /**
     * Linear search by display name; the first match wins and null means none, which the delete
     * check relies on.
     */
    private ColorProfile byName(String name) {
        for (ColorProfile profile : ColorProfile.Companion.getProfiles(app)) {
            if (profile.getName().equals(name)) {
                return profile;
            }
        }
        return null;
    }

    @Test
    public void aNewColourProfileIsSavedWithItsColoursAndThePreviewFollows() {
        ColorProfileActivity editor = colours(null);
        editor.binding.nameInput.setText("Night");
        editor.binding.labelColorInput.setText("#112233");
        // Written without a leading hash, yet the preview must still show #FFEEDD, so bare hex
        // digits are accepted.
        editor.binding.valueColorInput.setText("FFEEDD");
        editor.binding.needleColorInput.setText("#ff00ff");
        // Text that is no colour at all, to exercise the fallback in both the preview and Save.
        editor.binding.scaleColorInput.setText("not a colour");
        assertEquals(Color.parseColor("#112233"), editor.binding.previewLabel.getCurrentTextColor());
        assertEquals(Color.parseColor("#FFEEDD"), editor.binding.previewValue.getCurrentTextColor());
        assertEquals(Color.MAGENTA, background(editor.binding.previewNeedle));
        // The fallback is read from the editor's current profile, not from a constant, so the
        // check holds whatever default that profile carries.
        int fallback = editor.currentProfile.getScaleColor();
        assertEquals("a bad colour falls back", fallback, background(editor.binding.previewScale));
        editor.binding.saveButton.performClick();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        ColorProfile saved = byName("Night");
        assertNotNull(saved);
        assertEquals(Color.parseColor("#112233"), saved.getLabelColor());
        assertEquals(Color.MAGENTA, saved.getNeedleColor());
        assertEquals(fallback, saved.getScaleColor());
        // A successful save closes the editor.
        assertTrue(editor.isFinishing());
    }

    @Test
    public void editingABuiltInSavesACustomCopyAndDeleteRemovesIt() {
        ColorProfileActivity editor = colours("blueshift");
        assertEquals("BlueShift", editor.binding.nameInput.getText().toString());
        // Built-in profiles open without a Delete button.
        assertEquals("a built-in has no Delete", View.GONE, editor.binding.deleteButton.getVisibility());
        editor.binding.valueColorInput.setText("#00FF00");
        editor.binding.scaleColorInput.setText("slate");
        // For this built-in the preview falls back to white, the same value Save then stores for
        // the copy.
        assertEquals("a bad colour previews Save's fallback", Color.WHITE, background(editor.binding.previewScale));
        editor.binding.saveButton.performClick();
        // Saving a built-in does not overwrite it: a new profile named with a " (Custom)" suffix
        // is stored under a different id, and findById still returns the built-in's yellow value
        // colour.
        ColorProfile copy = byName("BlueShift (Custom)");
        assertNotNull(copy);
        assertFalse(copy.getId().equals("blueshift"));
        assertEquals(Color.GREEN, copy.getValueColor());
        assertEquals(Color.WHITE, copy.getScaleColor());
        assertEquals("the built-in stays", Color.YELLOW, ColorProfile.Companion.findById(app, "blueshift").getValueColor());

        // Reopening by the copy's id gives a deletable profile; Delete removes only the copy, and
        // the built-in stays listed.
        ColorProfileActivity again = colours(copy.getId());
        again.binding.deleteButton.performClick();
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertNull(byName("BlueShift (Custom)"));
        assertNotNull(byName("BlueShift"));
    }

    @Test
    public void aCustomPidIsSavedRequiresNameAndPidAndIsDeleted() {
        // Save with a PID but no name is rejected with a toast and stores nothing. The second try
        // has a name but a PID of one space, and it is rejected too, so whitespace counts as
        // missing.
        PIDEditorActivity empty = pids(null);
        empty.binding.pidInput.setText("010B");
        empty.binding.saveButton.performClick();
        assertEquals("Enter a name and a PID", ShadowToast.getTextOfLatestToast());
        assertTrue(CustomPid.Companion.load(app).isEmpty());
        empty.binding.nameInput.setText("Boost %");
        empty.binding.pidInput.setText(" ");
        empty.binding.saveButton.performClick();
        assertTrue(CustomPid.Companion.load(app).isEmpty());

        PIDEditorActivity editor = pids(null);
        editor.binding.nameInput.setText("MAP %");
        // Entered in lower case but read back as "010B", so Save upper-cases the PID.
        editor.binding.pidInput.setText("010b");
        editor.binding.unitInput.setText("%");
        editor.binding.minInput.setText("0");
        editor.binding.maxInput.setText("100");
        editor.binding.formulaInput.setText("A*100/255");
        editor.binding.saveButton.performClick();
        assertEquals("PID saved", ShadowToast.getTextOfLatestToast());
        List<CustomPid> saved = CustomPid.Companion.load(app);
        assertEquals(1, saved.size());
        CustomPid map = saved.get(0);
        assertEquals("010B", map.getPid());
        Pid definition = map.toPidDefinition();
        // A stands for the first response byte: 0xFF is 255, and 255*100/255 = 100.
        assertEquals(100f, ((Number) definition.getDecoder().invoke(new byte[]{(byte) 0xFF})).floatValue(), 0.001f);
        assertTrue("polled every cycle", definition.isPolled());

        // Reopening by id fills the form from the stored PID, which the name check confirms, and
        // Delete then leaves the list empty.
        PIDEditorActivity edit = pids(map.getId());
        assertEquals("MAP %", edit.binding.nameInput.getText().toString());
        edit.binding.deleteButton.performClick();
        assertEquals("PID deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(CustomPid.Companion.load(app).isEmpty());
    }
}
