/*
 * Scores a password from the size of the character classes it uses and its capped length, then
 * maps the score to one of five labelled levels. analyze computes both values once. levelOf and
 * labelOf also work on their own.
 */
package unnamed;

/**
 * Rates a password. The score (0 to 100) is its estimated entropy in bits: length times log2 of
 * the size of the character classes it uses, with repeats counted at most twice per distinct
 * character. The level runs from 0 (very weak) to 4 (strong); a score under 45 is weak or worse.
 */
public final class StrengthAnalyzer {
    private static final String[] LABELS = {"Very weak", "Weak", "Fair", "Good", "Strong"};

    public final int score;
    public final int level;

    private StrengthAnalyzer(int score) {
        this.score = score;
        this.level = levelOf(score);
    }

    public static StrengthAnalyzer analyze(String password) {
        int pool = 0;
        if (password.chars().anyMatch(Character::isLowerCase)) pool += 26;
        if (password.chars().anyMatch(Character::isUpperCase)) pool += 26;
        if (password.chars().anyMatch(Character::isDigit)) pool += 10;
        if (password.chars().anyMatch(c -> !Character.isLetterOrDigit(c))) pool += 33;
        // The length is capped at twice the number of distinct characters. For example, "password"
        // has 8 characters and 7 distinct ones, so it keeps all 8 and scores round(8 × log2 26) =
        // 38, which is level 1.
        int length = (int) Math.min(password.length(), 2 * password.chars().distinct().count());
        double bits = pool == 0 ? 0 : length * Math.log(pool) / Math.log(2);
        return new StrengthAnalyzer((int) Math.min(100, Math.round(bits)));
    }

    public static int levelOf(int score) {
        if (score < 25) return 0;
        if (score < 45) return 1;
        if (score < 65) return 2;
        if (score < 85) return 3;
        return 4;
    }

    /**
     * level must be 0 to 4, the range levelOf returns; any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String labelOf(int level) {
        return LABELS[level];
    }
}
