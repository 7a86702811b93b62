package unnamed;

/** Process-wide state flags. */
public final class BuildFlags {
    /** Set once the user has authenticated on the unlock screen. */
    public static boolean unlocked;
}
