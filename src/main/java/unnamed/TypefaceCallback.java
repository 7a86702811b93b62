/*
 * Font callback tied to an owner Block whose value is a TypefaceHolder. Unless cancelled, on
 * either failure or retrieval it calls notifyChanged(false) when the holder matches the relevant
 * typeface.
 */
package unnamed;

import android.graphics.Typeface;

public final class TypefaceCallback extends FontCallbackBase {
    public final Typeface typeface;
    /**
     * Once set, later callbacks are ignored.
     */
    public boolean cancelled;
    public final Block owner;

    public TypefaceCallback(Block owner, Typeface typeface) {
        super(0);
        this.owner = owner;
        this.typeface = typeface;
    }

    @Override
    public final void onFailed(int reason) {
        if (!this.cancelled) {
            TypefaceHolder state = (TypefaceHolder) this.owner.value;
            // On failure, the match is against the typeface given at construction, while
            // onRetrieved matches the typeface it receives.
            if (state.matches(this.typeface)) {
                state.notifyChanged(false);
            }
        }
    }

    @Override
    public final void onRetrieved(Typeface typeface, boolean fromHandler) {
        if (!this.cancelled) {
            TypefaceHolder state = (TypefaceHolder) this.owner.value;
            if (state.matches(typeface)) {
                state.notifyChanged(false);
            }
        }
    }
}
