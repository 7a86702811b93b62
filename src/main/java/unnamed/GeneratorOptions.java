package unnamed;

/**
 * The generator's settings: the password length and which character classes it draws from.
 */
public final class GeneratorOptions {
    public final int length;
    public final boolean uppercase;
    public final boolean lowercase;
    public final boolean numbers;
    public final boolean symbols;

    public GeneratorOptions(int length, boolean uppercase, boolean lowercase, boolean numbers, boolean symbols) {
        this.length = length;
        this.uppercase = uppercase;
        this.lowercase = lowercase;
        this.numbers = numbers;
        this.symbols = symbols;
    }
}
