/*
 * Binds the widget configuration screen's layout to typed fields. `inflate` builds the view tree
 * from the layout resource and hands it to `bind`, which looks up each required child by id and
 * passes them to the private constructor. The root must be a ScrollView because `bind` casts it.
 * Every field is set once at construction and points into the same tree that `getRoot` returns, so
 * callers reach the controls through the binding instead of searching the tree themselves.
 */
package com.dalmeza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalmeza.R;

/**
 * Instances come only from `bind`, since the constructor is private; both `inflate` overloads also
 * end in `bind`.
 */
public final class ActivityWidgetConfigBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final EditText editCustomLabel;

  @NonNull
  public final EditText editFontSize;

  @NonNull
  public final EditText editLabelColor;

  @NonNull
  public final EditText editMaxValue;

  @NonNull
  public final EditText editMinValue;

  @NonNull
  public final EditText editNeedleColor;

  @NonNull
  public final EditText editScaleColor;

  @NonNull
  public final EditText editValueColor;

  @NonNull
  public final Spinner spinnerParameter;

  @NonNull
  public final Spinner spinnerWidgetType;

  @NonNull
  public final TextView textUnit;

  /** The colour preview that ColorInputWatcher paints. */
  @NonNull
  public final View previewView;

  private ActivityWidgetConfigBinding(@NonNull ScrollView rootView, @NonNull Button buttonSave,
      @NonNull EditText editCustomLabel, @NonNull EditText editFontSize,
      @NonNull EditText editLabelColor, @NonNull EditText editMaxValue,
      @NonNull EditText editMinValue, @NonNull EditText editNeedleColor,
      @NonNull EditText editScaleColor, @NonNull EditText editValueColor,
      @NonNull Spinner spinnerParameter, @NonNull Spinner spinnerWidgetType,
      @NonNull TextView textUnit) {
    this.rootView = rootView;
    this.buttonSave = buttonSave;
    this.editCustomLabel = editCustomLabel;
    this.editFontSize = editFontSize;
    this.editLabelColor = editLabelColor;
    this.editMaxValue = editMaxValue;
    this.editMinValue = editMinValue;
    this.editNeedleColor = editNeedleColor;
    this.editScaleColor = editScaleColor;
    this.editValueColor = editValueColor;
    this.spinnerParameter = spinnerParameter;
    this.spinnerWidgetType = spinnerWidgetType;
    this.textUnit = textUnit;
    // Unlike the other fields, this view is not passed in by `bind`; it is resolved here with
    // `findViewById` on the root, so `bind`'s missing-view check does not cover it.
    this.previewView = rootView.findViewById(R.id.previewView);
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWidgetConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWidgetConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root, so the layout's own top view is
    // returned; a given parent only supplies layout parameters, and attaching is done below.
    View root = inflater.inflate(R.layout.activity_widget_config, parent, false);
    if (attachToParent) {
      // When `attachToParent` is true, the parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWidgetConfigBinding bind(@NonNull View rootView) {
    // Set before each search so that, when a lookup fails and breaks out of the block, it names
    // the view that was missing.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below. The lookups
    // run in a fixed order, so only the first absent view is reported.
    missingId: {
      id = R.id.buttonSave;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.editCustomLabel;
      EditText editCustomLabel = ViewBindings.findChildViewById(rootView, id);
      if (editCustomLabel == null) {
        break missingId;
      }

      id = R.id.editFontSize;
      EditText editFontSize = ViewBindings.findChildViewById(rootView, id);
      if (editFontSize == null) {
        break missingId;
      }

      id = R.id.editLabelColor;
      EditText editLabelColor = ViewBindings.findChildViewById(rootView, id);
      if (editLabelColor == null) {
        break missingId;
      }

      id = R.id.editMaxValue;
      EditText editMaxValue = ViewBindings.findChildViewById(rootView, id);
      if (editMaxValue == null) {
        break missingId;
      }

      id = R.id.editMinValue;
      EditText editMinValue = ViewBindings.findChildViewById(rootView, id);
      if (editMinValue == null) {
        break missingId;
      }

      id = R.id.editNeedleColor;
      EditText editNeedleColor = ViewBindings.findChildViewById(rootView, id);
      if (editNeedleColor == null) {
        break missingId;
      }

      id = R.id.editScaleColor;
      EditText editScaleColor = ViewBindings.findChildViewById(rootView, id);
      if (editScaleColor == null) {
        break missingId;
      }

      id = R.id.editValueColor;
      EditText editValueColor = ViewBindings.findChildViewById(rootView, id);
      if (editValueColor == null) {
        break missingId;
      }

      id = R.id.spinnerParameter;
      Spinner spinnerParameter = ViewBindings.findChildViewById(rootView, id);
      if (spinnerParameter == null) {
        break missingId;
      }

      id = R.id.spinnerWidgetType;
      Spinner spinnerWidgetType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerWidgetType == null) {
        break missingId;
      }

      id = R.id.textUnit;
      TextView textUnit = ViewBindings.findChildViewById(rootView, id);
      if (textUnit == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The cast throws `ClassCastException` if the
      // bound layout's root is not a ScrollView.
      return new ActivityWidgetConfigBinding((ScrollView) rootView, buttonSave, editCustomLabel,
          editFontSize, editLabelColor, editMaxValue, editMinValue, editNeedleColor, editScaleColor,
          editValueColor, spinnerParameter, spinnerWidgetType, textUnit);
    }
    // `getResourceName` turns the numeric id into its package:type/entry form; for example, the
    // name ends in `id/editFontSize` when that field is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
