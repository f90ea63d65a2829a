/*
 * Binds the bar widget layout. `inflate` builds it from its resource, and `bind` resolves five
 * required children (a label, a progress bar, a status line, a unit and a value) before passing
 * them with the root to the private constructor. The root FrameLayout is also exposed as
 * `widgetContainer`, so both fields refer to one view.
 */
package com.dalmeza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalmeza.R;

public final class WidgetBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout widgetContainer;

  @NonNull
  public final TextView widgetLabel;

  @NonNull
  public final ProgressBar widgetProgress;

  @NonNull
  public final TextView widgetStatus;

  @NonNull
  public final TextView widgetUnit;

  @NonNull
  public final TextView widgetValue;

  private WidgetBarBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout widgetContainer,
      @NonNull TextView widgetLabel, @NonNull ProgressBar widgetProgress,
      @NonNull TextView widgetStatus, @NonNull TextView widgetUnit, @NonNull TextView widgetValue) {
    this.rootView = rootView;
    this.widgetContainer = widgetContainer;
    this.widgetLabel = widgetLabel;
    this.widgetProgress = widgetProgress;
    this.widgetStatus = widgetStatus;
    this.widgetUnit = widgetUnit;
    this.widgetValue = widgetValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view afterwards means the layout's own root is returned
    // rather than the parent.
    View root = inflater.inflate(R.layout.widget_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, and a null result breaks out to the error path. For
    // example, if both the label and the status are absent, only `widget_label` is reported
    // because it is searched first.
    missingId: {
      // The root is cast to FrameLayout before any lookup, so a wrong root type raises
      // `ClassCastException` rather than the missing-view error.
      FrameLayout widgetContainer = (FrameLayout) rootView;

      id = R.id.widget_label;
      TextView widgetLabel = ViewBindings.findChildViewById(rootView, id);
      if (widgetLabel == null) {
        break missingId;
      }

      id = R.id.widget_progress;
      ProgressBar widgetProgress = ViewBindings.findChildViewById(rootView, id);
      if (widgetProgress == null) {
        break missingId;
      }

      id = R.id.widget_status;
      TextView widgetStatus = ViewBindings.findChildViewById(rootView, id);
      if (widgetStatus == null) {
        break missingId;
      }

      id = R.id.widget_unit;
      TextView widgetUnit = ViewBindings.findChildViewById(rootView, id);
      if (widgetUnit == null) {
        break missingId;
      }

      id = R.id.widget_value;
      TextView widgetValue = ViewBindings.findChildViewById(rootView, id);
      if (widgetValue == null) {
        break missingId;
      }

      // Reached only when all five children are present.
      return new WidgetBarBinding((FrameLayout) rootView, widgetContainer, widgetLabel,
          widgetProgress, widgetStatus, widgetUnit, widgetValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
