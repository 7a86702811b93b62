package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for kotlin-xml-builder's Node: an element with attributes and children, text being
 * TextNode children. addChild, addElement and addChildDefault are its element(name) { ... } under the
 * names the kept copies use; the int is Kotlin's default-argument mask.
 */
public final class XmlNode implements TextPart {
    public final String name;
    private final Map<String, Object> attributes = new LinkedHashMap<>();
    private final List<TextPart> children = new ArrayList<>();

    public XmlNode(String name) {
        this.name = name;
    }

    public static void addChild(XmlNode parent, String name, Callbacks init, int mask) {
        parent.addChild(AnimProperty.node(name, init));
    }

    public static void addElement(XmlNode parent, String name, Callbacks init, int mask) {
        addChild(parent, name, init, mask);
    }

    public static void addChildDefault(XmlNode parent, String name, Callbacks init, int mask) {
        addChild(parent, name, init, mask);
    }

    public static void addAttribute(XmlNode node, String name, String value) {
        node.attributes.put(name, value);
    }

    public static void setAttribute(XmlNode node, String name, Object value) {
        node.attributes.put(name, value);
    }

    public void addChild(XmlNode child) {
        children.add(child);
    }

    public void setText(String text) {
        children.add(new TextNode(text));
    }

    /** The document: an XML declaration, then this element. */
    public String toXmlString(XmlIndenter options) throws IOException {
        StringBuilder builder = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        builder.append(options.newline ? System.lineSeparator() : "");
        appendTo(builder, "", options);
        return builder.toString();
    }

    @Override
    public void appendTo(StringBuilder builder, String prefix, WriterOptions options) throws IOException {
        String lineEnd = options.newline ? System.lineSeparator() : "";
        builder.append(prefix).append('<').append(name);
        for (Map.Entry<String, Object> attribute : attributes.entrySet()) {
            builder.append(' ').append(attribute.getKey()).append("=\"").append(AttributeFormatter.format(attribute.getValue(), options.version)).append('"');
        }
        if (children.isEmpty()) {
            builder.append("/>").append(lineEnd);
        } else if (children.size() == 1 && children.get(0) instanceof TextNode) {
            builder.append('>').append(((TextNode) children.get(0)).resolve(options)).append("</").append(name).append('>').append(lineEnd);
        } else {
            builder.append('>').append(lineEnd);
            for (TextPart child : children) {
                child.appendTo(builder, options.newline ? prefix + "\t" : prefix, options);
            }
            builder.append(prefix).append("</").append(name).append('>').append(lineEnd);
        }
    }
}
