/*
 * Nine shared AnimProperty instances, each built with type code 13. They are separate objects, so
 * identity comparisons tell them apart even though they are constructed the same way.
 */
package unnamed;

public final class TransitionAlphaProperty extends AnimProperty {
    public static final TransitionAlphaProperty TRANSITION_ALPHA_A = new TransitionAlphaProperty((byte) 13);
    public static final TransitionAlphaProperty TRANSITION_ALPHA_B = new TransitionAlphaProperty((byte) 13);
    public static final TransitionAlphaProperty TRANSITION_ALPHA_C = new TransitionAlphaProperty((byte) 13);
    public static final TransitionAlphaProperty TRANSITION_ALPHA_D = new TransitionAlphaProperty((byte) 13);
    public static final TransitionAlphaProperty TRANSITION_ALPHA_E = new TransitionAlphaProperty((byte) 13);
    public static final TransitionAlphaProperty TRANSITION_ALPHA_F = new TransitionAlphaProperty((byte) 13);
    public static final TransitionAlphaProperty TRANSITION_ALPHA_G = new TransitionAlphaProperty((byte) 13);
    public static final TransitionAlphaProperty TRANSITION_ALPHA_H = new TransitionAlphaProperty((byte) 13);
    public static final TransitionAlphaProperty TRANSITION_ALPHA_I = new TransitionAlphaProperty((byte) 13);

    /**
     * Adds nothing beyond forwarding the type code to AnimProperty.
     */
    public TransitionAlphaProperty(byte b) {
        super(b);
    }
}
