package unnamed;

import java.io.IOException;

/** Stands in for kotlin-xml-builder's Element: a piece of an XML document that writes itself. */
public interface TextPart {
    void appendTo(StringBuilder builder, String prefix, WriterOptions options) throws IOException;
}
