package unnamed;

/** Process-wide state of the session. */
public final class SessionState {
    /** Set once the user has authenticated on the unlock screen. */
    public static boolean unlocked;
}
