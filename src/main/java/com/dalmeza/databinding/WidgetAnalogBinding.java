/*
 * Binds the analog gauge widget layout. Its FrameLayout root doubles as the container field, and
 * its single required child is the gauge image. `inflate` builds the layout, and `bind` checks for
 * that child before constructing the binding.
 */
package com.dalmeza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalmeza.R;

public final class WidgetAnalogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout widgetContainer;

  @NonNull
  public final ImageView widgetGaugeImage;

  private WidgetAnalogBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout widgetContainer, @NonNull ImageView widgetGaugeImage) {
    this.rootView = rootView;
    this.widgetContainer = widgetContainer;
    this.widgetGaugeImage = widgetGaugeImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAnalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAnalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters here; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.widget_analog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAnalogBinding bind(@NonNull View rootView) {
    // The container is the root itself, cast before any lookup. A root that is not a FrameLayout
    // therefore fails with `ClassCastException` before the image is searched for.
    FrameLayout widgetContainer = (FrameLayout) rootView;

    int id;
    missingId: {
      id = R.id.widget_gauge_image;
      ImageView widgetGaugeImage = ViewBindings.findChildViewById(rootView, id);
      if (widgetGaugeImage == null) {
        break missingId;
      }

      return new WidgetAnalogBinding((FrameLayout) rootView, widgetContainer, widgetGaugeImage);
    }
    // Only the gauge image can be missing at this point, so the message always names the resource
    // of `widget_gauge_image`.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
