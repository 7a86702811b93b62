/*
 * Builds compat insets on top of a platform WindowInsets.Builder. The constructor seeds the
 * builder from the given insets when they have a platform form, and each setter converts a compat
 * value and forwards it. build turns the result back into compat insets.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsBuilderImpl extends InsetsBuilderBase {
    public final WindowInsets.Builder builder;

    public WindowInsetsBuilderImpl(InsetsCompat insetsCompat) {
        super(insetsCompat);
        WindowInsets insets = insetsCompat.toPlatform();
        this.builder = insets != null ? InsetsBuilderApi.createBuilderFrom(insets) : InsetsBuilderApi.createBuilder();
    }

    @Override
    public InsetsCompat build() {
        // applyInsetTypes runs before build, so whatever it writes to the builder is part of the
        // result.
        applyInsetTypes();
        InsetsCompat result = InsetsCompat.fromPlatform(null, this.builder.build());
        // Records which inset types were overridden on the new result.
        result.impl.setOverriddenInsets(this.insetTypes);
        return result;
    }

    @Override
    public void setSystemWindowInsets(InsetsValue insets) {
        InsetsBuilderApi.setSystemWindowInsets(this.builder, insets.toPlatformInsets());
    }

    @Override
    public void setSystemGestureInsets(InsetsValue insets) {
        InsetsBuilderApi.setSystemGestureInsets(this.builder, insets.toPlatformInsets());
    }

    @Override
    public void setMandatorySystemGestureInsets(InsetsValue insets) {
        InsetsBuilderApi.setMandatorySystemGestureInsets(this.builder, insets.toPlatformInsets());
    }

    @Override
    public void setTappableElementInsets(InsetsValue insets) {
        InsetsBuilderApi.setTappableElementInsets(this.builder, insets.toPlatformInsets());
    }

    @Override
    public void setStableInsets(InsetsValue insets) {
        InsetsBuilderApi.setStableInsets(this.builder, insets.toPlatformInsets());
    }

    /**
     * Starts from an empty builder with no source insets.
     */
    public WindowInsetsBuilderImpl() {
        this.builder = InsetsBuilderApi.createBuilder();
    }
}
