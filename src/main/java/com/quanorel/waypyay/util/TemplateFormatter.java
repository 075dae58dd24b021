package com.quanorel.waypyay.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * class for format from string template
 */
public final class TemplateFormatter {
    private final CharSequence template;
    private final Set<String> keys = new HashSet<String>();
    private final Map<String, CharSequence> values = new HashMap<String, CharSequence>();

    private Node head;

    // Parsing state.
    private int cursor;
    private char current;

    // Last formatting result. Cleared when values change.
    private CharSequence cached;

    /**
     * Creates a TemplateFormatter from a text string.
     *
     * @param text Sequence whose contents will be used as the template.
     * @return a TemplateFormatter parsed from the given text.
     */
    public static TemplateFormatter fromText(CharSequence text) {
        return new TemplateFormatter(text);
    }

    /**
     * Creates a TemplateFormatter from a resource identifier.
     *
     * @param context The Context whose resources will be used to retrieve the
     *                template.
     * @param id      ID of the string resource from which to parse the template.
     * @return a TemplateFormatter parsed from the given resource.
     */
    public static TemplateFormatter fromResource(Context context, int id) {
        return fromResources(context.getResources(), id);
    }

    /**
     * Creates a TemplateFormatter from a resource identifier.
     *
     * @param resources The Resources to use to retrieve the template.
     * @param id        ID of the string resource from which to parse the template.
     * @return a TemplateFormatter parsed from the given resource.
     */
    public static TemplateFormatter fromResources(Resources resources, int id) {
        // getText keeps any styling on the resource, and the SpannableStringBuilder built in
        // format carries those spans over.
        CharSequence seq = resources.getText(id);
        return fromText(seq);
    }

    /**
     * Parses the whole template up front into a linked list of literal, key and {{ nodes,
     * collecting the key names as it goes. Syntax errors throw IllegalArgumentException here. Char
     * 0 marks the end, so a NUL character in the template stops parsing at that point.
     */
    private TemplateFormatter(CharSequence template) {
        char head = template.length() > 0 ? template.charAt(0) : (char) 0;
        this.current = head;
        this.template = template;
        Node prev = null;
        while (true) {
            Node next = parseNext(prev);
            if (next == null) {
                return;
            } else if (this.head == null) {
                this.head = next;
            }
            prev = next;
        }
    }

    /**
     * Adds a key-value pair to the set to be used to substitute in templates.
     *
     * @param key   Key whose value will be substituted in the template; must
     *              be one of the template's keys.
     * @param value CharSequence to insert into the template in place of the specified
     *              key. This will be inserted in-place, so styled text such as SpannableString
     *              may be substituted without loss of formatting.
     * @return the TemplateFormatter being built, as per standard builder pattern.
     */
    public TemplateFormatter put(String key, CharSequence value) {
        if (!keys.contains(key)) {
            throw new IllegalArgumentException("Invalid key: " + key);
        }

        if (value == null) {
            throw new IllegalArgumentException("Null value for '" + key + "'");
        }

        values.put(key, value);
        // Any change invalidates the cached result, and format rebuilds it on the next call.
        cached = null;
        return this;
    }

    /**
     * Adds a key-int pair to the set to be used to substitute in templates.
     *
     * @param key   Key whose value will be substituted in the template; must
     *              be one of the template's keys.
     * @param value Integer value to insert into the template in place of the
     *              specified key. This value will be represented as a string in
     *              the template.
     * @return the TemplateFormatter being built, as per standard builder pattern.
     */
    public TemplateFormatter putInt(String key, int value) {
        if (!keys.contains(key)) {
            throw new IllegalArgumentException("Invalid key: " + key);
        }

        String number = Integer.toString(value);
        values.put(key, number);
        cached = null;
        return this;
    }

    /**
     * Formats a complete template.
     *
     * @return CharSequence with all keys specified in this template replaced
     * with their respective values.
     */
    public CharSequence format() {
        if (cached == null) {
            // Every key in the template needs a value. Unknown keys were already rejected by put.
            if (!values.keySet().containsAll(keys)) {
                Set<String> missing = new HashSet<String>(keys);
                missing.removeAll(values.keySet());
                throw new IllegalArgumentException("Missing keys: " + missing);
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(template);
            Node next = head;
            // Nodes must be applied head to tail. Each offset sums the lengths of the earlier
            // nodes after their replacement, and a KeyNode knows its length only once applied.
            // Example: "Hi {name}!" with name "Al": the literal is 3 chars, the key replaces 3..9
            // with "Al", and "!" then sits at 5.
            while (next != null) {
                next.apply(builder, values);
                next = next.next;
            }
            // The same builder object is returned until a value changes.
            cached = builder;
        }
        return cached;
    }

    @Override
    public String toString() {
        return template.toString();
    }

    private Node parseNext(Node prev) {
        if (current == 0) {
            return null;
        }

        // '{{' is an escaped brace. Otherwise '{' must start a key whose first letter is a to z. A
        // '{' at the very end peeks 0 and throws.
        if (current == '{') {
            char next = peekNext();
            if (next == '{') {
                return parseBrace(prev);
            }
            // Maybe it's a key.
            else if (next >= 'a' && next <= 'z') {
                return parseKey(prev);
            }
            // Error due to unexpected {
            else {
                throw new IllegalArgumentException(
                        "Unexpected character '" + next + "'; expected key.");
            }
        }

        return parseLiteral(prev);
    }

    private KeyNode parseKey(Node prev) {
        StringBuilder key = new StringBuilder();
        advance(); // Skip opening brace.
        // Keys take a to z and _. Any other character before } throws "Missing closing brace".
        while ((current >= 'a' && current <= 'z') || current == '_') {
            key.append(current);
            advance();
        }
        if (current != '}') {
            throw new IllegalArgumentException("Missing closing brace: }");
        }
        advance(); // Skip closing brace.
        if (key.length() == 0) {
            throw new IllegalArgumentException("Empty key: {}");
        }
        String theKey = key.toString();
        keys.add(theKey);
        return new KeyNode(prev, theKey);
    }

    private LiteralNode parseLiteral(Node prev) {
        int anchor = cursor;
        while (true) {
            // A literal runs to the next { or to the end, so a lone } stays literal text.
            if (current == '{' || current == 0) {
                break;
            }
            advance();
        }
        return new LiteralNode(prev, cursor - anchor);
    }

    private BraceNode parseBrace(Node prev) {
        advance(); // Skip first opening brace.
        advance(); // Skip second opening brace.
        return new BraceNode(prev);
    }

    private char peekNext() {
        // Returns 0 past the end, the same end marker that advance uses.
        return cursor < template.length() - 1 ? template.charAt(cursor + 1) : 0;
    }

    private void advance() {
        cursor += 1;
        current = cursor == template.length() ? 0 : template.charAt(cursor);
    }

    // Base class for parsed template components.
    private static abstract class Node {

        private final Node prev;

        private Node next;

        protected Node(Node p) {
            prev = p;
            if (prev != null) {
                prev.next = this;
            }
        }

        abstract int measure();

        abstract void apply(SpannableStringBuilder b, Map<String, CharSequence> v);

        final int offset() {
            // Recurses back to the head, so the cost grows with the node's position in the list.
            return prev == null ? 0 : prev.offset() + prev.measure();
        }
    }

    // Template component for an escaped open brace {{.
    private static class BraceNode extends Node {

        BraceNode(Node prev) {
            super(prev);
        }

        @Override
        int measure() {
            // {{ in the template becomes a single { in the output.
            return 1;
        }

        @Override
        void apply(SpannableStringBuilder sb, Map<String, CharSequence> values) {
            int offset = offset();
            sb.replace(offset, offset + 2, "{");
        }
    }

    // Template component for a key substitution {foo}.
    private static class KeyNode extends Node {

        private final String key;
        private CharSequence value;

        KeyNode(Node prev, String string) {
            super(prev);
            key = string;
        }

        @Override
        int measure() {
            // Valid only after apply has stored the value.
            return value.length();
        }

        @Override
        void apply(SpannableStringBuilder sb, Map<String, CharSequence> values) {
            value = values.get(key);
            int offset = offset();
            // Replaces the key and both braces; for example, {name} spans 4 + 2 = 6 chars.
            int end = offset + key.length() + 2;
            sb.replace(offset, end, value);
        }
    }

    // Template component for a literal substring.
    private static class LiteralNode extends Node {

        private final int length;

        LiteralNode(Node prev, int l) {
            super(prev);
            this.length = l;
        }

        @Override
        int measure() {
            return length;
        }

        @Override
        void apply(SpannableStringBuilder sb, Map<String, CharSequence> values) {
            // We don't actually need to do anything here - the
            // formatted CharSequence contains the template as an
            // initial value, so we can just no-op instead of copying
            // substrings into a new SpannableStringBuilder.
        }
    }
}
