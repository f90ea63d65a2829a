/*
 * Binds the digital widget layout: a FrameLayout root that also serves as `widgetContainer`, plus
 * three required text views for label, unit and value. `inflate` builds the view tree, and `bind`
 * looks up the three children in order, throwing on the first one absent, before the private
 * constructor stores them.
 */
package com.dalmeza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalmeza.R;

public final class WidgetDigitalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout widgetContainer;

  @NonNull
  public final TextView widgetLabel;

  @NonNull
  public final TextView widgetUnit;

  @NonNull
  public final TextView widgetValue;

  private WidgetDigitalBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout widgetContainer,
      @NonNull TextView widgetLabel, @NonNull TextView widgetUnit, @NonNull TextView widgetValue) {
    this.rootView = rootView;
    this.widgetContainer = widgetContainer;
    this.widgetLabel = widgetLabel;
    this.widgetUnit = widgetUnit;
    this.widgetValue = widgetValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDigitalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDigitalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only. The root is attached below when requested,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_digital, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDigitalBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error path below knows which id failed.
    int id;
    missingId: {
      // Casting first means a root of another type fails with `ClassCastException` before any
      // child lookup.
      FrameLayout widgetContainer = (FrameLayout) rootView;

      id = R.id.widget_label;
      TextView widgetLabel = ViewBindings.findChildViewById(rootView, id);
      if (widgetLabel == null) {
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

      // Reached only when label, unit and value were all found.
      return new WidgetDigitalBinding((FrameLayout) rootView, widgetContainer, widgetLabel,
          widgetUnit, widgetValue);
    }
    // Reports only the first missing view. For example, a layout without the unit view gives a
    // message ending in "com.dalmeza:id/widget_unit".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
