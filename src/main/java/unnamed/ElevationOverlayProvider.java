package unnamed;

import android.content.Context;
import android.graphics.Color;

import com.welvino.passvault.R;

/**
 * A centralized utility class for considering elevation overlays. Uses values obtained from Android
 * attributes like `elevationOverlayEnabled` in combination with colorSurface to determine the
 * appropriate overlay color for elevated surfaces.
 */
public final class ElevationOverlayProvider {

    // Alpha applied to the accent color before it is composited over the overlay.
    public static final int ACCENT_ALPHA = (int) Math.round(5.1000000000000005);

    public final int overlayColor;

    public final int surfaceColor;

    public final int colorAccent;

    public final float displayDensity;

    public final boolean elevationOverlayEnabled;

    public ElevationOverlayProvider(Context context) {
        this.elevationOverlayEnabled =
                ThemeAttrs.resolveBoolean(
                        context,
                        R.attr.elevationOverlayEnabled,
                        false);
        this.overlayColor =
                Dates.resolveColor(
                        context,
                        R.attr.elevationOverlayColor,
                        0);
        this.colorAccent =
                Dates.resolveColor(
                        context,
                        R.attr.elevationOverlayAccentColor,
                        0);
        this.surfaceColor = Dates.resolveColor(context, R.attr.colorSurface, 0);
        this.displayDensity = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Composites the given overlay color and the given background color using the given elevation
     * value to know how intense the overlay color must be.
     */
    public final int compositeOverlay(int backgroundColor, float elevation) {
        // The background is made opaque before the comparison, so a translucent surface colour
        // still matches. Any other colour is returned untouched.
        boolean shouldApplyOverlay = (elevationOverlayEnabled && ColorMath.withAlpha(backgroundColor, 255) == surfaceColor);
        if (!shouldApplyOverlay) {
            return backgroundColor;
        }

        float elevationOverlayAlphaValue = 0;
        // A density or elevation of zero or below leaves the alpha at 0, and blending then returns
        // the background itself.
        if (!(displayDensity <= 0) && !(elevation <= 0)) {
            // Elevation arrives in pixels and is converted to dp.
            float dp = elevation / displayDensity;
            // Example: 8 px at density 2 gives 4 dp. log1p(4) is about 1.609, times 4.5 is 7.24,
            // plus 2 is 9.24, so the alpha is about 0.092.
            elevationOverlayAlphaValue =
                    ((float) Math.log1p(dp) * 4.5f + 2.0f) / 100.0f;
            elevationOverlayAlphaValue = Math.min(elevationOverlayAlphaValue, 1.0f);
        }

        int backgroundAlpha = Color.alpha(backgroundColor);
        int compositeOverlayColor =
                Dates.blendColors(
                        ColorMath.withAlpha(backgroundColor, 255),
                        overlayColor,
                        elevationOverlayAlphaValue);

        // The accent is added only when an overlay is actually applied. An accent of 0, the
        // unresolved default, is skipped.
        if (elevationOverlayAlphaValue > 0 && colorAccent != 0) {
            // Apply a lighter accent to the overlay color.
            compositeOverlayColor =
                    ColorMath.composite(ColorMath.withAlpha(colorAccent, ACCENT_ALPHA), compositeOverlayColor);
        }
        // Restores the caller's alpha, so translucent backgrounds stay translucent.
        return ColorMath.withAlpha(compositeOverlayColor, backgroundAlpha);
    }

}
