/*
 * Holds one piece of text in an XML document and writes it into a builder after the given prefix,
 * adding the system line separator when options.newline is set. resolve formats the text for the
 * configured XML version, and subclasses can override it. Equality and hashCode depend only on the
 * text.
 */
package unnamed;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;
import org.redundent.kotlin.xml.XmlVersion;

public class TextNode implements TextPart {
   public final String text;

   public TextNode(String text) {
      this.text = text;
   }

   public final void appendTo(StringBuilder builder, String prefix, WriterOptions options) throws IOException {
      // Empty text writes nothing at all, not even the prefix or the newline.
      if (this.text.length() != 0) {
         String lineEnd = "";
         if (options.newline) {
            lineEnd = System.lineSeparator();
         }

         String resolved = this.resolve(options);
         ((Appendable)builder).append(new StringBuilder(prefix).append(resolved).append(lineEnd).toString());
      }

   }

   public String resolve(WriterOptions options) {
      XmlVersion version = options.version;
      return XmlBuilder.format(this.text, version);
   }

   public boolean equals(Object other) {
      boolean result;
      // Accepts subclasses too, as long as they hold equal text.
      if (other instanceof TextNode && Intrinsics.areEqual(((TextNode)other).text, this.text)) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public int hashCode() {
      return this.text.hashCode();
   }
}
