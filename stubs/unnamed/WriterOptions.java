package unnamed;

/** Stands in for kotlin-xml-builder's PrintOptions: a line end and indent after each element, or none. */
public class WriterOptions {
    public final boolean newline;
    public final TextVersion version;

    public WriterOptions(boolean newline, TextVersion version) {
        this.newline = newline;
        this.version = version;
    }
}
