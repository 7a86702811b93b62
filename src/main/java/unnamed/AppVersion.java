package unnamed;

/**
 * Each constant carries its display label. ordinal() follows declaration order.
 */
public enum AppVersion {
    V10("1.0"),
    V11("1.1");

    public final String label;

    AppVersion(String label) {
        this.label = label;
    }

}
