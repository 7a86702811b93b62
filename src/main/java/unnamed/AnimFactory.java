/*
 * A Function0 that loads one animation for the view screen each time it is invoked, chosen by the
 * kind byte given at construction.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.welvino.passvault.R;
import com.welvino.passvault.presentation.view.ViewEntryActivity;

import kotlin.jvm.functions.Function0;

/**
 * Loads one of the view screen's six animations: 0/1 show/hide the actions, 2/3 turn the actions
 * button open/closed, 4/5 show/hide the dim layer.
 */
public final class AnimFactory implements Function0<Animation> {
    /**
     * The array is indexed by kind, so its order must match the kind numbers given in the class
     * comment.
     */
    private static final int[] ANIMS = {R.anim.actions_show, R.anim.actions_hide, R.anim.fab_open,
            R.anim.fab_close, R.anim.dim_show, R.anim.dim_hide};

    public final ViewEntryActivity activity;
    public final byte kind;

    public AnimFactory(ViewEntryActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Animation invoke() {
        // A kind outside 0..5 throws ArrayIndexOutOfBoundsException, and each call loads a new
        // Animation instead of reusing an earlier one.
        return AnimationUtils.loadAnimation(activity, ANIMS[kind]);
    }
}
