/*
 * Opens the custom-PID editor empty or, when the intent carries a "pid_id" extra, filled from the
 * stored CustomPid with that id. Save and Delete are handled by PidEditorClickListener objects
 * that receive this activity, so the public binding and currentId fields are what they read the
 * inputs and the edited id from.
 */
package com.dalmeza.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dalmeza.R;

import app.settings.PidEditorClickListener;
import databinding.PidEditorBinding;
import model.CustomPid;

/**
 * Custom-PID editor: name, PID, unit, range and formula. Save stores the PID (name and PID are
 * required), Delete removes the one being edited.
 */
public final class PIDEditorActivity extends AppCompatActivity {
    public PidEditorBinding binding;
    public String currentId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PidEditorBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        // A null id means a new PID. It also picks the title, and it leaves Delete hidden at the
        // end of onCreate.
        currentId = getIntent().getStringExtra("pid_id");
        setTitle(currentId != null ? R.string.pid_edit : R.string.pid_new);
        // When currentId is null, equals(null) is false for every stored id, so the inputs stay
        // empty. If several stored PIDs share the id, the last one in the list wins.
        for (CustomPid pid : CustomPid.Companion.load(this)) {
            if (pid.getId().equals(currentId)) {
                binding.nameInput.setText(pid.getName());
                binding.pidInput.setText(pid.getPid());
                binding.unitInput.setText(pid.getUnit());
                binding.minInput.setText(String.valueOf(pid.getMinValue()));
                binding.maxInput.setText(String.valueOf(pid.getMaxValue()));
                binding.formulaInput.setText(pid.getFormula());
            }
        }
        // The same listener class serves both buttons. The second argument is 0 for Save and 1 for
        // Delete.
        binding.saveButton.setOnClickListener(new PidEditorClickListener(this, 0));
        binding.deleteButton.setOnClickListener(new PidEditorClickListener(this, 1));
        binding.deleteButton.setVisibility(currentId != null ? View.VISIBLE : View.GONE);
    }
}
