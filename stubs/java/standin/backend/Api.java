/*
 * Answers GraphQL request bodies against the Store: execute parses the document, merges the
 * operation's variable defaults with the given variables and resolves each top-level field, first
 * through resolvers added with register, then as model mutations, get, list and search queries and
 * index queries chosen by name, keeping per-field errors beside the data. subscribe turns a
 * subscription document into a Subscription, whose payload is asked for each write and gives null
 * for writes it does not match.
 */
package standin.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the AWS AppSync GraphQL API: runs the documents the app sends against the
 * {@link Store}. Model mutations (create/update/delete), get, list and search queries and the
 * index queries (postsByGroupId, messageByRoom, pictureByTime, …) are worked out from the
 * operation, type and argument names; the app's custom resolvers are registered by name.
 */
public final class Api {
    /** Who sent a request: the signed-in user of the user-pool token, or a guest (nulls). */
    public static final class Caller {
        public final String sub, username;
        public Caller(String sub, String username) { this.sub = sub; this.username = username; }
        public static final Caller GUEST = new Caller(null, null);
    }

    public interface Resolver { Object resolve(Map<String, Object> args, Caller caller) throws Exception; }

    /** A live subscription: which writes it wants and how to shape their events. */
    public final class Subscription {
        final String op;
        final Store.Type type;
        final Gql.Field field;
        final Map<String, Object> vars, filter = new LinkedHashMap<>();

        Subscription(String op, Store.Type type, Gql.Field field, Map<String, Object> vars) {
            this.op = op; this.type = type; this.field = field; this.vars = vars;
            field.args(vars).forEach((k, v) -> { if (v != null) filter.put(k, v); });
        }

        /** The event's "data" object, or null when this write is not for this subscription. */
        public Map<String, Object> payload(String writeOp, Store.Type t, Map<String, Object> record) {
            if (!op.equals(writeOp) || t != type) return null;
            Map<String, Object> f = new LinkedHashMap<>(filter);
            Object cond = f.remove("filter");
            if (!Store.matches(record, f) || (cond instanceof Map && !Store.matches(record, cast(cond)))) return null;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put(field.key(), store.project(type, record, field.sel, vars));
            return data;
        }
    }

    private static final Pattern MUTATION = Pattern.compile("(create|update|delete)(\\w+)");
    private static final Pattern SUBSCRIPTION = Pattern.compile("on(Create|Update|Delete)(\\w+)");

    public final Store store;
    private final Map<String, Resolver> custom = new HashMap<>();

    public Api(Store store) { this.store = store; }

    public void register(String field, Resolver r) { custom.put(field, r); }

    /** Runs one request body {"query", "variables", "operationName"}; returns the response object. */
    public Map<String, Object> execute(Map<String, Object> body, Caller caller) {
        Map<String, Object> out = new LinkedHashMap<>();
        List<Object> errors = new ArrayList<>();
        Gql.Op op;
        try {
            op = Gql.parse(String.valueOf(body.get("query")), (String) body.get("operationName"));
        } catch (RuntimeException e) {
            out.put("data", null);
            errors.add(error(e.getMessage(), "MalformedHttpRequestException", null));
            out.put("errors", errors);
            return out;
        }
        Map<String, Object> vars = new LinkedHashMap<>(op.defaults);
        if (body.get("variables") instanceof Map) vars.putAll(cast(body.get("variables")));
        Map<String, Object> data = new LinkedHashMap<>();
        for (Gql.Field f : op.sel) {
            try {
                data.put(f.key(), field(op.type, f, vars, caller));
            } catch (Exception e) {
                data.put(f.key(), null);
                errors.add(error(e.getMessage() == null ? e.toString() : e.getMessage(), e instanceof IllegalStateException ? "DynamoDB:ConditionalCheckFailedException" : "FieldUndefined", f.key()));
                if (!(e instanceof IllegalArgumentException || e instanceof IllegalStateException)) e.printStackTrace();
            }
        }
        out.put("data", data);
        if (!errors.isEmpty()) out.put("errors", errors);
        return out;
    }

    private Object field(String opType, Gql.Field f, Map<String, Object> vars, Caller caller) throws Exception {
        Map<String, Object> a = f.args(vars);
        Resolver r = custom.get(f.name);
        // The caller reaches only custom resolvers and the owner of created records; model reads,
        // updates and deletes check no authorization here, unlike AppSync, which applies the API's
        // authorization modes to every request.
        if (r != null) return r.resolve(a, caller);
        Store.Type t;
        Matcher m = MUTATION.matcher(f.name);
        if ("mutation".equals(opType) && m.matches() && (t = store.type(m.group(2))) != null) {
            Map<String, Object> in = cast(a.get("input"));
            if (in == null) throw new IllegalArgumentException("Variable 'input' has an invalid value: null");
            if (!"create".equals(m.group(1))) {
                Map<String, Object> old = store.get(t.name, in.get("id"));
                if (old == null || !Store.matches(old, cast(a.get("condition"))))
                    throw new IllegalStateException("The conditional request failed");
            }
            Map<String, Object> rec = "create".equals(m.group(1)) ? store.create(t.name, in, caller.username)
                    : "update".equals(m.group(1)) ? store.update(t.name, in) : store.delete(t.name, in.get("id"));
            return store.project(t, rec, f.sel, vars);
        }
        // Fields are matched only by their names against Store types, with no schema, unlike
        // AppSync, which validates each document against the deployed schema before any resolver
        // runs.
        if (!"query".equals(opType)) throw new IllegalArgumentException("Validation error: field '" + f.name + "' is undefined");
        if (f.name.startsWith("get") && (t = store.type(f.name.substring(3))) != null)
            return store.project(t, store.get(t.name, a.get("id")), f.sel, vars);
        for (String verb : new String[]{"list", "search"}) {
            if (!f.name.startsWith(verb)) continue;
            String rest = f.name.substring(verb.length());
            for (Store.Type x : store.types.values())
                if (rest.equalsIgnoreCase(x.name + "s") || rest.equalsIgnoreCase(x.plural))
                    return searchToken(verb, store.connection(x, store.all(x.name), a, null, f.sel, vars), a);
        }
        Object[] idx = index(f, a.keySet());
        if (idx == null) throw new IllegalArgumentException("Validation error: field '" + f.name + "' is undefined");
        t = (Store.Type) idx[0];
        if (Boolean.getBoolean("standin.debug")) System.out.println("[backend] " + f.name + " -> " + t.name + "." + idx[1]);
        List<String> keys = t.indexes.get((String) idx[1]);
        return store.connection(t, store.all(t.name), a, keys.size() > 1 ? keys.get(1) : null, f.sel, vars);
    }

    /**
     * A search (@searchable) page gives the last hit's place as nextToken whenever it has hits, the
     * last page too (the app's search screens show a page only when it has one); no hits, no token.
     */
    private static Map<String, Object> searchToken(String verb, Map<String, Object> page, Map<String, Object> a) {
        Object items = page.get("items");
        if ("search".equals(verb) && page.containsKey("nextToken") && page.get("nextToken") == null && items instanceof List && !((List<?>) items).isEmpty())
            page.put("nextToken", String.valueOf(Store.num(a.get("nextToken")) + ((List<?>) items).size()));
        return page;
    }

    /**
     * The type and index an index query reads: an index named like the query ("pictureByTime" →
     * pictureByTimeIndex) or, failing that, one whose key fields are the query's key arguments,
     * picking the type the query name and selected fields point to.
     */
    private Object[] index(Gql.Field f, java.util.Set<String> argNames) {
        List<String> keys = new ArrayList<>(argNames);
        keys.removeAll(List.of("filter", "limit", "nextToken", "sortDirection"));
        Object[] best = null;
        int bestScore = -1;
        for (Store.Type t : store.types.values()) {
            for (Map.Entry<String, List<String>> i : t.indexes.entrySet()) {
                List<String> fields = i.getValue();
                int score;
                if (i.getKey().equalsIgnoreCase(f.name) || i.getKey().equalsIgnoreCase(f.name + "Index")) score = 100000;
                else if (!keys.isEmpty() && keys.contains(fields.get(0)) && fields.containsAll(keys))
                    score = 100 * Math.max(Store.common(f.name, t.name), Store.common(f.name, t.plural)) + coverage(t, f.sel) + fields.size();
                else continue;
                if (score > bestScore) { bestScore = score; best = new Object[]{t, i.getKey()}; }
            }
        }
        return best;
    }

    private static int coverage(Store.Type t, List<Gql.Field> sel) {
        int n = 0;
        if (sel != null) for (Gql.Field f : sel)
            if ("items".equals(f.name) && f.sel != null) for (Gql.Field x : f.sel) if (t.fields.containsKey(x.name)) n++;
        return n;
    }

    /** Reads a subscription document: onCreate/onUpdate/onDelete + type name (+ "By…"), its arguments filtering. */
    public Subscription subscribe(String doc, Map<String, Object> vars) {
        Gql.Op op = Gql.parse(doc, null);
        Gql.Field f = op.sel.get(0);
        Matcher m = SUBSCRIPTION.matcher(f.name);
        if (!"subscription".equals(op.type) || !m.matches()) throw new IllegalArgumentException("Not a subscription: " + f.name);
        Store.Type type = null;
        String rest = m.group(2).toLowerCase(Locale.ROOT);
        int len = 0;
        for (Store.Type t : store.types.values())
            for (String n : new String[]{t.name, t.name.replaceAll("s$", "")}) {
                n = n.toLowerCase(Locale.ROOT);
                if (n.length() > len && rest.startsWith(n) && (rest.length() == n.length() || rest.startsWith("by", n.length()))) { type = t; len = n.length(); }
            }
        if (type == null) throw new IllegalArgumentException("No type for " + f.name);
        Map<String, Object> v = new LinkedHashMap<>(op.defaults);
        if (vars != null) v.putAll(vars);
        return new Subscription(m.group(1).toLowerCase(Locale.ROOT), type, f, v);
    }

    private static Map<String, Object> error(String message, String type, String path) {
        Map<String, Object> e = new LinkedHashMap<>();
        if (path != null) e.put("path", List.of(path));
        e.put("errorType", type);
        e.put("message", message);
        return e;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> cast(Object o) { return (Map<String, Object>) o; }
}
