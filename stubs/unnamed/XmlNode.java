package unnamed;

import org.redundent.kotlin.xml.Node;
import org.redundent.kotlin.xml.PrintOptions;

/**
 * Stands in for kotlin-xml-builder's Node under the names the kept copies use: addChild, addElement
 * and addChildDefault are its element(name) { ... } (the int is Kotlin's default-argument mask),
 * setText its text(...), addAttribute and setAttribute its set(name, value).
 */
public final class XmlNode extends Node {
    public XmlNode(String name) {
        super(name);
    }

    public static void addChild(XmlNode parent, String name, Callbacks init, int mask) {
        parent.addChild(XmlBuilder.node(name, init));
    }

    public static void addElement(XmlNode parent, String name, Callbacks init, int mask) {
        addChild(parent, name, init, mask);
    }

    public static void addChildDefault(XmlNode parent, String name, Callbacks init, int mask) {
        addChild(parent, name, init, mask);
    }

    public static void addAttribute(XmlNode node, String name, String value) {
        node.set(name, value);
    }

    public static void setAttribute(XmlNode node, String name, Object value) {
        node.set(name, value);
    }

    public void addChild(XmlNode child) {
        addNode(child);
    }

    public void setText(String text) {
        text(text);
    }

    /** The document, printed with a tab indent when pretty. */
    public String toXmlString(XmlIndenter options) {
        return toString(new PrintOptions(options.newline, true, true, false, "\t"));
    }
}
