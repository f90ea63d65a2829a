/*
 * Builds a ripple drawable in the theme's colorControlHighlight, clipped to an inset oval mask,
 * and falls back to a transparent ripple when the attribute resolves to nothing.
 */
package app.ui.drawable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.TypedValue;

import com.dalmeza.R;

import compat.ColorResources;

import resources.LaunchOptions;

public abstract class RippleDrawableFactory {

    public static Drawable create(Context context, int radiusDp) {
        return buildRipple(context, radiusDp);
    }

    private static Drawable buildRipple(Context context, int radiusDp) {
        GradientDrawable oval = new GradientDrawable();
        oval.setColor(Color.WHITE);
        oval.setShape(GradientDrawable.OVAL);

        // Insets use radiusDp as given, as pixels on all four sides; the white oval serves only as
        // the mask, so its shape bounds the ripple and its color is never shown.
        InsetDrawable maskedRipple = new InsetDrawable(
                oval, radiusDp, radiusDp, radiusDp, radiusDp);

        ColorStateList transparent = ColorStateList.valueOf(Color.TRANSPARENT);
        TypedValue value = LaunchOptions.resolveAttribute(
                context, R.attr.colorControlHighlight);

        // The theme attribute may point to a color resource or hold a raw color value.
        ColorStateList themeColor;
        if (value != null) {
            int resourceId = value.resourceId;
            // A nonzero resourceId points to a color resource, possibly a state list; otherwise
            // data holds the color value itself.
            if (resourceId != 0) {
                themeColor = ColorResources.getColorStateList(context, resourceId);
            } else {
                themeColor = ColorStateList.valueOf(value.data);
            }
        } else {
            themeColor = null;
        }

        ColorStateList rippleColor;
        if (themeColor != null) {
            rippleColor = themeColor;
        } else {
            // Transparent leaves the ripple invisible.
            rippleColor = transparent;
        }

        // With null content, the drawable shows only the ripple, within the mask.
        return new RippleDrawable(rippleColor, null, maskedRipple);
    }
}
