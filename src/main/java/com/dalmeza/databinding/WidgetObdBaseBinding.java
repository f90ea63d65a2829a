/*
 * Binds the base widget layout, which has no required children. The FrameLayout root is stored
 * both as the root and as `widgetContainer`, so `bind` needs no id lookups and cannot fail on a
 * missing view.
 */
package com.dalmeza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalmeza.R;

public final class WidgetObdBaseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout widgetContainer;

  private WidgetObdBaseBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout widgetContainer) {
    this.rootView = rootView;
    this.widgetContainer = widgetContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetObdBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetObdBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching happens below when requested.
    View root = inflater.inflate(R.layout.widget_obd_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetObdBaseBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this check and the cast below are the only ways `bind`
    // rejects its input. A null root yields a `NullPointerException` with the message `rootView`.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout widgetContainer = (FrameLayout) rootView;

    return new WidgetObdBaseBinding((FrameLayout) rootView, widgetContainer);
  }
}
