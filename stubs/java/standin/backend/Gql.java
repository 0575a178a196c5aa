/*
 * Parses GraphQL syntax only: nothing is checked against a schema, so unknown fields, unknown
 * arguments and wrongly typed values pass here, where AppSync rejects the request.
 */
package standin.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the request parsing of AWS AppSync: reads the GraphQL documents the app sends
 * (operations, variable defaults, aliases, arguments with literal, variable, list and object
 * values, nested selection sets). Syntax errors throw, as AppSync answers them with an error.
 * Inside the stand-in a selection may also hold "*" (every stored field of a record).
 */
public final class Gql {
    /** One selected field: alias, name, raw arguments (values may hold {@link Var}) and sub-selection. */
    public static final class Field {
        public String alias, name;
        public final Map<String, Object> args = new LinkedHashMap<>();
        public List<Field> sel;
        public String key() { return alias != null ? alias : name; }
        /** Arguments with the variables put in. */
        public Map<String, Object> args(Map<String, Object> vars) {
            Map<String, Object> m = new LinkedHashMap<>();
            args.forEach((k, v) -> m.put(k, value(v, vars)));
            return m;
        }
    }

    public static final class Var {
        final String name;
        Var(String name) { this.name = name; }
    }

    /** An operation: "query", "mutation" or "subscription", its name, its selection and variable defaults. */
    public static final class Op {
        public String type = "query", name;
        public List<Field> sel;
        public final Map<String, Object> defaults = new LinkedHashMap<>();
    }

    private final String s;
    private int p;

    private Gql(String s) { this.s = s; }

    /** The operation named {@code opName}, or the only/first one when the name is null. */
    public static Op parse(String doc, String opName) {
        Gql g = new Gql(doc);
        List<Op> ops = new ArrayList<>();
        while (g.more()) ops.add(g.operation());
        if (ops.isEmpty()) throw new IllegalArgumentException("Empty document");
        // The first operation is used when opName names none of them, or is null while the
        // document holds several. Standard GraphQL fails with an error in both cases.
        for (Op o : ops) if (opName != null && opName.equals(o.name)) return o;
        return ops.get(0);
    }

    /** A selection set written in GraphQL syntax, e.g. "{ * user { * } }". */
    public static List<Field> selection(String text) { return new Gql(text).selectionSet(); }

    /** Puts variable values into an argument value. */
    @SuppressWarnings("unchecked")
    public static Object value(Object v, Map<String, Object> vars) {
        if (v instanceof Var) return vars == null ? null : vars.get(((Var) v).name);
        if (v instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object o : (List<Object>) v) l.add(value(o, vars));
            return l;
        }
        if (v instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            // An input field whose variable the request leaves out stays unset, as in AppSync (not null).
            ((Map<String, Object>) v).forEach((k, o) -> {
                if (!(o instanceof Var) || vars != null && vars.containsKey(((Var) o).name)) m.put(k, value(o, vars));
            });
            return m;
        }
        return v;
    }

    private Op operation() {
        Op op = new Op();
        if (peek() != '{') {
            op.type = name();
            if (!op.type.matches("query|mutation|subscription")) throw error("Unknown operation type " + op.type);
            if (Character.isLetter(peek()) || peek() == '_') op.name = name();
            if (peek() == '(') {
                p++;
                while (peek() != ')') {
                    expect('$');
                    String var = name();
                    expect(':');
                    // Variable types are read and discarded, so a missing non-null variable or a
                    // value of the wrong type is not rejected as AppSync would.
                    type();
                    if (peek() == '=') { p++; op.defaults.put(var, value()); }
                }
                p++;
            }
        }
        op.sel = selectionSet();
        return op;
    }

    private void type() {
        if (peek() == '[') { p++; type(); expect(']'); } else name();
        if (peek() == '!') p++;
    }

    private List<Field> selectionSet() {
        expect('{');
        List<Field> list = new ArrayList<>();
        while (peek() != '}') {
            if (peek() == 0) throw error("Unclosed selection set");
            Field f = new Field();
            // Fragment spreads and inline fragments ("...") end in "Expected a name", and a
            // fragment definition ends in "Unknown operation type". GraphQL and AppSync accept
            // both.
            if (peek() == '*') { p++; f.name = "*"; list.add(f); continue; }
            f.name = name();
            if (peek() == ':') { p++; f.alias = f.name; f.name = name(); }
            if (peek() == '(') {
                p++;
                while (peek() != ')') {
                    String k = name();
                    expect(':');
                    f.args.put(k, value());
                }
                p++;
            }
            // Directives are skipped, so @skip and @include have no effect here, unlike standard
            // GraphQL.
            while (peek() == '@') { p++; name(); if (peek() == '(') skipArgs(); }
            if (peek() == '{') f.sel = selectionSet();
            list.add(f);
        }
        p++;
        return list;
    }

    private void skipArgs() {
        p++;
        while (peek() != ')') { name(); expect(':'); value(); }
        p++;
    }

    private Object value() {
        char c = peek();
        if (c == '$') { p++; return new Var(name()); }
        if (c == '"') return string();
        if (c == '[') {
            p++;
            List<Object> l = new ArrayList<>();
            while (peek() != ']') { if (peek() == 0) throw error("Unclosed list"); l.add(value()); }
            p++;
            return l;
        }
        if (c == '{') {
            p++;
            Map<String, Object> m = new LinkedHashMap<>();
            while (peek() != '}') { String k = name(); expect(':'); m.put(k, value()); }
            p++;
            return m;
        }
        if (c == '-' || Character.isDigit(c)) {
            int b = p;
            p++;
            while (p < s.length() && (Character.isDigit(s.charAt(p)) || ".eE+-".indexOf(s.charAt(p)) >= 0)) p++;
            String n = s.substring(b, p);
            return n.matches("-?\\d+") ? (Object) Long.parseLong(n) : (Object) Double.parseDouble(n);
        }
        String n = name();
        switch (n) {
            case "true": return Boolean.TRUE;
            case "false": return Boolean.FALSE;
            case "null": return null;
            default: return n; // enum value
        }
    }

    private String string() {
        StringBuilder b = new StringBuilder();
        if (s.startsWith("\"\"\"", p)) {
            int e = s.indexOf("\"\"\"", p + 3);
            if (e < 0) throw error("Unclosed block string");
            String r = s.substring(p + 3, e);
            p = e + 3;
            return r.trim();
        }
        p++;
        while (true) {
            if (p >= s.length()) throw error("Unclosed string");
            char c = s.charAt(p++);
            if (c == '"') return b.toString();
            if (c != '\\') { b.append(c); continue; }
            char e = s.charAt(p++);
            switch (e) {
                case 'n': b.append('\n'); break;
                case 't': b.append('\t'); break;
                case 'r': b.append('\r'); break;
                case 'b': b.append('\b'); break;
                case 'f': b.append('\f'); break;
                case 'u': b.append((char) Integer.parseInt(s.substring(p, p + 4), 16)); p += 4; break;
                default: b.append(e);
            }
        }
    }

    private String name() {
        peek();
        int b = p;
        while (p < s.length() && (Character.isLetterOrDigit(s.charAt(p)) || s.charAt(p) == '_')) p++;
        if (b == p) throw error("Expected a name");
        return s.substring(b, p);
    }

    private void expect(char c) {
        if (peek() != c) throw error("Expected '" + c + "'");
        p++;
    }

    /** Skips white space, commas and comments; returns the next character or 0 at the end. */
    private char peek() {
        while (p < s.length()) {
            char c = s.charAt(p);
            if (c == '#') { while (p < s.length() && s.charAt(p) != '\n') p++; }
            else if (Character.isWhitespace(c) || c == ',' || c == '\uFEFF') p++;
            else return c;
        }
        return 0;
    }

    private boolean more() { return peek() != 0; }

    private IllegalArgumentException error(String m) {
        int b = Math.max(0, p - 30);
        return new IllegalArgumentException("Syntax error: " + m + " at " + p + " near '" + s.substring(b, Math.min(s.length(), p + 10)) + "'");
    }
}
