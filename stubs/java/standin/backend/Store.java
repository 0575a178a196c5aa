/*
 * Keeps each table in memory as a map from id to record, and rewrites the whole JSON file after
 * each write when a file is given. Types, fields, connections and index keys come from the
 * generated model classes.
 */
package standin.backend;

import com.amplifyframework.core.model.Model;
import com.amplifyframework.core.model.ModelAssociation;
import com.amplifyframework.core.model.ModelField;
import com.amplifyframework.core.model.ModelIndex;
import com.amplifyframework.core.model.ModelSchema;
import com.amplifyframework.datastore.generated.model.AmplifyModelProvider;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

/**
 * Stand-in for the DynamoDB tables and OpenSearch indexes behind AWS AppSync. The schema (types,
 * fields, @BelongsTo/@HasMany/@HasOne connections, @Index keys) is read from the generated models
 * listed by AmplifyModelProvider. Records are plain maps; the store filters, sorts, pages and
 * projects them onto GraphQL selection sets, keeps them in a JSON file when given one, and tells
 * listeners (the live-update stand-in) about every write.
 */
public final class Store {
    /** One model type of the schema. */
    public static final class Type {
        public final String name, plural;
        public final Map<String, ModelField> fields;
        public final Map<String, ModelAssociation> assoc;
        public final Map<String, List<String>> indexes = new LinkedHashMap<>();

        Type(ModelSchema s) {
            name = s.getName();
            plural = s.getPluralName() == null ? name + "s" : s.getPluralName();
            fields = s.getFields();
            assoc = s.getAssociations();
            for (ModelIndex i : s.getIndexes().values()) indexes.put(i.getIndexName(), i.getIndexFieldNames());
        }
    }

    public interface Listener { void changed(String op, Type type, Map<String, Object> record); }

    public static final int DEFAULT_LIMIT = 100;
    private static final List<String> PAGING = List.of("filter", "limit", "nextToken", "sortDirection", "sort", "from");

    public final Map<String, Type> types = new LinkedHashMap<>();
    private final Map<String, Map<String, Map<String, Object>>> tables = new LinkedHashMap<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final File file;

    @SuppressWarnings("unchecked")
    public Store(File file) {
        this.file = file;
        try {
            for (Class<? extends Model> c : AmplifyModelProvider.getInstance().models()) {
                Type t = new Type(ModelSchema.fromModelClass(c));
                types.put(t.name, t);
            }
            if (file != null && file.exists()) {
                Map<String, Object> saved = Json.map(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                saved.forEach((k, v) -> tables.put(k, new LinkedHashMap<>((Map<String, Map<String, Object>>) v)));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Backend stand-in cannot start: " + e, e);
        }
    }

    /**
     * Fills an empty store from a seed file in the store's own JSON form: the reference data a real
     * backend keeps in its database (countries and states, post category groups and categories).
     */
    @SuppressWarnings("unchecked")
    public synchronized void seed(File seed) throws java.io.IOException {
        if (!seed.isFile() || !tables.values().stream().allMatch(Map::isEmpty)) return;
        String now = now();
        Json.map(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)).forEach((type, records) -> {
            Map<String, Map<String, Object>> t = new LinkedHashMap<>();
            ((Map<String, Map<String, Object>>) records).forEach((id, r) -> {
                t.put(id, new LinkedHashMap<>(r));
                t.get(id).putIfAbsent("createdAt", now);
                t.get(id).putIfAbsent("updatedAt", now);
            });
            tables.put(type, t);
        });
        save();
    }

    /** Empties every table (a test starts from a new backend, then seeds it). */
    public synchronized void clear() {
        tables.clear();
        save();
    }

    public void listen(Listener l) { listeners.add(l); }

    public void unlisten(Listener l) { listeners.remove(l); }

    /** The type with this name, first letter in either case (createContributoSetting → contributoSetting). */
    public Type type(String name) {
        if (name == null) return null;
        for (Type t : types.values()) if (t.name.equalsIgnoreCase(name)) return t;
        return null;
    }

    // ---- records ----

    public static String now() { return Instant.now().toString(); }

    public synchronized Map<String, Object> get(String type, Object id) {
        Map<String, Object> r = id == null ? null : table(type).get(String.valueOf(id));
        return r == null ? null : new LinkedHashMap<>(r);
    }

    public synchronized List<Map<String, Object>> all(String type) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> r : table(type).values()) l.add(new LinkedHashMap<>(r));
        return l;
    }

    /** A record of a table outside the schema (the sign-in stand-in's users and sessions). */
    public synchronized Map<String, Object> raw(String table, String key) {
        Map<String, Object> r = table(table).get(key);
        return r == null ? null : new LinkedHashMap<>(r);
    }

    /** Stores (or, with null, removes) a record of a table outside the schema. */
    public synchronized void raw(String table, String key, Map<String, Object> r) {
        if (r == null) table(table).remove(key); else table(table).put(key, new LinkedHashMap<>(r));
        save();
    }

    public synchronized List<Map<String, Object>> rawAll(String table) { return new ArrayList<>(table(table).values()); }

    /** Records whose field equals the value (compared as text). */
    public List<Map<String, Object>> where(String type, String field, Object value) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> r : all(type)) if (value != null && eq(r.get(field), value)) l.add(r);
        return l;
    }

    public Map<String, Object> first(String type, Map<String, Object> filter) {
        for (Map<String, Object> r : all(type)) if (matches(r, filter)) return r;
        return null;
    }

    public List<Map<String, Object>> find(String type, Map<String, Object> filter) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> r : all(type)) if (matches(r, filter)) l.add(r);
        return l;
    }

    public Map<String, Object> create(String type, Map<String, Object> input, String owner) {
        Type t = type(type);
        Map<String, Object> r = new LinkedHashMap<>();
        input.forEach((k, v) -> r.put(k, coerce(t, k, v)));
        if (r.get("id") == null || "".equals(r.get("id"))) r.put("id", UUID.randomUUID().toString());
        String now = now();
        r.putIfAbsent("createdAt", now);
        if (r.get("createdAt") == null) r.put("createdAt", now);
        r.put("updatedAt", now);
        if (owner != null && t != null && t.fields.containsKey("owner") && r.get("owner") == null) r.put("owner", owner);
        synchronized (this) {
            if (table(t.name).containsKey(String.valueOf(r.get("id"))))
                throw new IllegalStateException("The conditional request failed (an item with id " + r.get("id") + " exists)");
            table(t.name).put(String.valueOf(r.get("id")), r);
            save();
        }
        fire("create", t, r);
        return new LinkedHashMap<>(r);
    }

    /** Merges the input into the record with its id; null when there is none. */
    public Map<String, Object> update(String type, Map<String, Object> input) {
        Type t = type(type);
        Map<String, Object> r;
        synchronized (this) {
            r = table(t.name).get(String.valueOf(input.get("id")));
            if (r == null) return null;
            input.forEach((k, v) -> r.put(k, coerce(t, k, v)));
            r.put("updatedAt", now());
            save();
        }
        fire("update", t, r);
        return new LinkedHashMap<>(r);
    }

    public Map<String, Object> delete(String type, Object id) {
        Type t = type(type);
        Map<String, Object> r;
        synchronized (this) {
            r = table(t.name).remove(String.valueOf(id));
            if (r == null) return null;
            save();
        }
        fire("delete", t, r);
        return r;
    }

    /** Adds to an Int field (never below zero) and stores the record. */
    public Map<String, Object> add(String type, Object id, String field, long delta) {
        Map<String, Object> r = get(type, id);
        if (r == null) return null;
        long v = Math.max(0, num(r.get(field)) + delta);
        Map<String, Object> in = new LinkedHashMap<>();
        in.put("id", r.get("id"));
        in.put(field, v);
        return update(type, in);
    }

    private void fire(String op, Type t, Map<String, Object> r) {
        for (Listener l : listeners) {
            try { l.changed(op, t, new LinkedHashMap<>(r)); } catch (RuntimeException e) { System.err.println("[backend] listener: " + e); }
        }
    }

    private Map<String, Map<String, Object>> table(String type) {
        Type t = type(type);
        return tables.computeIfAbsent(t == null ? type : t.name, k -> new LinkedHashMap<>());
    }

    private void save() {
        if (file == null) return;
        try {
            File tmp = new File(file.getPath() + ".tmp");
            Files.write(tmp.toPath(), Json.write(tables).getBytes(StandardCharsets.UTF_8));
            Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            System.err.println("[backend] cannot save " + file + ": " + e);
        }
    }

    private static Object coerce(Type t, String field, Object v) {
        ModelField f = t == null ? null : t.fields.get(field);
        if (f == null || v == null) return v;
        switch (f.getTargetType()) {
            case "Int":
            case "AWSTimestamp":
                if (v instanceof Number) return ((Number) v).longValue();
                if (v instanceof String && ((String) v).trim().matches("-?\\d+")) return Long.parseLong(((String) v).trim());
                return v;
            case "Float":
                if (v instanceof Number) return ((Number) v).doubleValue();
                return v instanceof String && ((String) v).trim().matches("-?\\d+(\\.\\d+)?") ? Double.parseDouble((String) v) : v;
            case "Boolean":
                return v instanceof String && ((String) v).matches("true|false") ? Boolean.valueOf((String) v) : v;
            case "AWSJSON":
                return v instanceof String ? v : Json.write(v);
            default:
                return v;
        }
    }

    // ---- filters (list filters and search filters) ----

    @SuppressWarnings("unchecked")
    public static boolean matches(Map<String, Object> r, Map<String, Object> filter) {
        if (filter == null) return true;
        for (Map.Entry<String, Object> e : filter.entrySet()) {
            Object c = e.getValue();
            switch (e.getKey()) {
                case "and":
                    for (Object o : list(c)) if (!matches(r, (Map<String, Object>) o)) return false;
                    break;
                case "or":
                    boolean any = false;
                    for (Object o : list(c)) any |= matches(r, (Map<String, Object>) o);
                    if (!any && !list(c).isEmpty()) return false;
                    break;
                case "not":
                    if (matches(r, (Map<String, Object>) c)) return false;
                    break;
                default:
                    if (c instanceof Map) {
                        for (Map.Entry<String, Object> x : ((Map<String, Object>) c).entrySet())
                            if (!test(r.get(e.getKey()), x.getKey(), x.getValue())) return false;
                    } else if (!eq(r.get(e.getKey()), c)) return false;
            }
        }
        return true;
    }

    static boolean test(Object v, String op, Object a) {
        switch (op) {
            case "eq": return eq(v, a);
            case "ne": return !eq(v, a);
            case "gt": return v != null && cmp(v, a) > 0;
            case "gte": case "ge": return v != null && cmp(v, a) >= 0;
            case "lt": return v != null && cmp(v, a) < 0;
            case "lte": case "le": return v != null && cmp(v, a) <= 0;
            case "between": case "range": {
                List<Object> l = list(a);
                return v != null && l.size() == 2 && cmp(v, l.get(0)) >= 0 && cmp(v, l.get(1)) <= 0;
            }
            case "beginsWith": return v != null && String.valueOf(v).startsWith(String.valueOf(a));
            case "contains": return v instanceof List ? ((List<?>) v).stream().anyMatch(x -> eq(x, a)) : v != null && String.valueOf(v).contains(String.valueOf(a));
            case "notContains": return !test(v, "contains", a);
            case "exists": case "attributeExists": return (v != null) == Boolean.parseBoolean(String.valueOf(a));
            case "in": return list(a).stream().anyMatch(x -> eq(v, x));
            case "match": {
                List<String> w = words(v);
                for (String x : words(a)) if (w.contains(x)) return true;
                return false;
            }
            case "matchPhrase": return phrase(words(v), words(a), false);
            case "matchPhrasePrefix": return phrase(words(v), words(a), true);
            case "wildcard": return v != null && String.valueOf(v).toLowerCase(Locale.ROOT).matches(String.valueOf(a).toLowerCase(Locale.ROOT).replace(".", "\\.").replace("?", ".").replace("*", ".*"));
            case "regexp": return v != null && Pattern.compile(String.valueOf(a)).matcher(String.valueOf(v)).matches();
            default: return false;
        }
    }

    /** The text's words in lower case, as a search index splits them. */
    static List<String> words(Object v) {
        List<String> l = new ArrayList<>();
        if (v == null) return l;
        for (String w : String.valueOf(v).toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) if (!w.isEmpty()) l.add(w);
        return l;
    }

    private static boolean phrase(List<String> text, List<String> p, boolean prefix) {
        if (p.isEmpty()) return true;
        for (int i = 0; i + p.size() <= text.size(); i++) {
            boolean ok = true;
            for (int j = 0; j < p.size() && ok; j++) {
                String w = text.get(i + j), q = p.get(j);
                ok = prefix && j == p.size() - 1 ? w.startsWith(q) : w.equals(q);
            }
            if (ok) return true;
        }
        return false;
    }

    public static boolean eq(Object a, Object b) {
        if (a == null || b == null) return a == b;
        if (a instanceof Number && b instanceof Number) return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        return String.valueOf(a).equals(String.valueOf(b));
    }

    public static int cmp(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        Double x = dbl(a), y = dbl(b);
        if (x != null && y != null) return Double.compare(x, y);
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    private static Double dbl(Object o) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        try { return o instanceof String && !((String) o).isEmpty() && ((String) o).length() < 20 ? Double.valueOf((String) o) : null; } catch (NumberFormatException e) { return null; }
    }

    public static long num(Object o) {
        Double d = dbl(o);
        return d == null ? 0 : d.longValue();
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : o == null ? new ArrayList<>() : new ArrayList<>(List.of(o));
    }

    // ---- connections: key conditions, filter, sort, pages ----

    /**
     * The page of records that a list, search, index query or nested connection returns, shaped
     * by the selection (items, nextToken, total).
     */
    @SuppressWarnings("unchecked")
    public Map<String, Object> connection(Type t, List<Map<String, Object>> recs, Map<String, Object> args, String sortKey, List<Gql.Field> sel, Map<String, Object> vars) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> r : recs) {
            boolean ok = matches(r, (Map<String, Object>) args.get("filter"));
            for (Map.Entry<String, Object> e : args.entrySet()) {
                if (!ok || PAGING.contains(e.getKey())) continue;
                Object c = e.getValue();
                if (c instanceof Map) {
                    for (Map.Entry<String, Object> x : ((Map<String, Object>) c).entrySet()) ok &= test(r.get(e.getKey()), x.getKey(), x.getValue());
                } else ok = eq(r.get(e.getKey()), c);
            }
            if (ok) l.add(r);
        }
        // With no sort argument and no sort key, records keep the order they were inserted in. A
        // DynamoDB scan gives them in its own key order instead.
        Comparator<Map<String, Object>> order = null;
        for (Object s : list(args.get("sort"))) {
            Map<String, Object> m = (Map<String, Object>) s;
            String f = m.get("field") == null ? "createdAt" : String.valueOf(m.get("field"));
            Comparator<Map<String, Object>> c = (x, y) -> cmp(x.get(f), y.get(f));
            if ("desc".equalsIgnoreCase(String.valueOf(m.get("direction")))) c = c.reversed();
            order = order == null ? c : order.thenComparing(c);
        }
        if (order == null && sortKey != null) {
            order = (x, y) -> cmp(x.get(sortKey), y.get(sortKey));
            if ("DESC".equalsIgnoreCase(String.valueOf(args.get("sortDirection")))) order = order.reversed();
        }
        if (order != null) l.sort(order);
        // The filter runs over every record before the page is cut. DynamoDB applies the limit
        // before its filter, so a real page can come back short. Example: limit 10 with 3 matches
        // among the first 10 records gives at most 3 items and a token on DynamoDB, but the first
        // 10 matches here. The nextToken is the next offset as plain text, such as "10", rather
        // than an opaque token.
        int from = (int) num(args.get("nextToken") != null ? args.get("nextToken") : args.get("from"));
        int limit = args.get("limit") == null ? DEFAULT_LIMIT : (int) Math.max(1, num(args.get("limit")));
        List<Map<String, Object>> page = l.subList(Math.min(from, l.size()), Math.min(l.size(), from + limit));
        String next = from + limit < l.size() ? String.valueOf(from + limit) : null;
        Map<String, Object> out = new LinkedHashMap<>();
        for (Gql.Field f : sel == null ? Gql.selection("{ items { * } nextToken }") : sel) {
            switch (f.name) {
                case "items":
                    List<Object> items = new ArrayList<>();
                    for (Map<String, Object> r : page) items.add(project(t, r, f.sel, vars));
                    out.put(f.key(), items);
                    break;
                case "nextToken": out.put(f.key(), next); break;
                case "total": out.put(f.key(), (long) l.size()); break;
                case "__typename": out.put(f.key(), "Model" + t.name + "Connection"); break;
                default: out.put(f.key(), null);
            }
        }
        return out;
    }

    /** The sort field of the index whose partition key is {@code key} (for keyed connections). */
    public static String sortKey(Type t, String key) {
        for (List<String> i : t.indexes.values()) if (i.size() > 1 && i.get(0).equals(key)) return i.get(1);
        return t.fields.containsKey("createdAt") ? "createdAt" : null;
    }

    // ---- projection onto selection sets ----

    @SuppressWarnings("unchecked")
    public Object project(Type t, Map<String, Object> r, List<Gql.Field> sel, Map<String, Object> vars) {
        if (r == null || sel == null) return r;
        Map<String, Object> out = new LinkedHashMap<>();
        for (Gql.Field f : sel) {
            if ("*".equals(f.name)) {
                r.forEach(out::putIfAbsent);
                if (t != null) for (ModelField mf : t.fields.values())
                    if (!mf.isModel() && !t.assoc.containsKey(mf.getName())) out.putIfAbsent(mf.getName(), null);
                continue;
            }
            if ("__typename".equals(f.name)) { out.put(f.key(), t == null ? null : t.name); continue; }
            ModelAssociation a = t == null ? null : t.assoc.get(f.name);
            if (a != null && f.sel != null) { out.put(f.key(), related(t, r, f, a, vars)); continue; }
            Object v = r.get(f.name);
            if (v == null && f.sel != null && t != null && !t.fields.containsKey(f.name)) { out.put(f.key(), inferred(t, r, f, vars)); continue; }
            if (f.sel != null && v instanceof Map) v = project(null, (Map<String, Object>) v, f.sel, vars);
            else if (f.sel != null && v instanceof List) {
                List<Object> l = new ArrayList<>();
                for (Object o : (List<Object>) v) l.add(o instanceof Map ? project(null, (Map<String, Object>) o, f.sel, vars) : o);
                v = l;
            }
            out.put(f.key(), v);
        }
        return out;
    }

    private Object related(Type t, Map<String, Object> r, Gql.Field f, ModelAssociation a, Map<String, Object> vars) {
        Type ct = type(a.getAssociatedType());
        if (ct == null) return null;
        String assoc = a.getAssociatedName();
        switch (a.getName()) {
            case "BelongsTo":
                return project(ct, get(ct.name, r.get(a.getTargetName())), f.sel, vars);
            case "HasOne":
                if ("id".equals(assoc)) return project(ct, get(ct.name, r.get(foreignKey(t, f.name))), f.sel, vars);
                List<Map<String, Object>> one = where(ct.name, key(ct, assoc), r.get("id"));
                return one.isEmpty() ? null : project(ct, one.get(0), f.sel, vars);
            default: {
                List<Map<String, Object>> children;
                String key = key(ct, assoc);
                if ("id".equals(assoc)) {
                    Map<String, Object> c = get(ct.name, r.get(foreignKey(t, f.name)));
                    children = c == null ? new ArrayList<>() : new ArrayList<>(List.of(c));
                } else children = where(ct.name, key, r.get("id"));
                return connection(ct, children, f.args(vars), sortKey(ct, key), f.sel, vars);
            }
        }
    }

    /**
     * A connection the documents select but the generated models lack (UserGroup.groupMembers,
     * UserGroupMember.groupInfo, BlockedUser.user { items }): the records of the type named most
     * like the field that point at this record, or else the record this one points at through its
     * id field named most like the field (userGroupID → UserGroup).
     */
    private Object inferred(Type t, Map<String, Object> r, Gql.Field f, Map<String, Object> vars) {
        boolean conn = false;
        for (Gql.Field x : f.sel) conn |= "items".equals(x.name);
        if (conn) {
            Type best = null;
            String bestKey = null;
            int score = 0;
            for (Type c : types.values()) {
                String k = null;
                for (ModelAssociation a : c.assoc.values())
                    if ("BelongsTo".equals(a.getName()) && t.name.equals(a.getAssociatedType())) k = a.getTargetName();
                for (String fn : c.fields.keySet()) if (k == null && fn.equalsIgnoreCase(t.name + "ID")) k = fn;
                int s = k == null ? 0 : common(f.name, c.name);
                if (s > score) { score = s; best = c; bestKey = k; }
            }
            if (best != null) return connection(best, where(best.name, bestKey, r.get("id")), f.args(vars), sortKey(best, bestKey), f.sel, vars);
        }
        String key = foreignKey(t, f.name);
        Object fk = r.get(key);
        Type c = type(key.replaceAll("(?i)_?id$", ""));
        if (c == null) for (Type x : types.values())
            if (f.name.toLowerCase(Locale.ROOT).contains(x.name.toLowerCase(Locale.ROOT)) && (c == null || x.name.length() > c.name.length())) c = x;
        if (fk == null || c == null) return null;
        Map<String, Object> one = get(c.name, fk);
        if (!conn) return project(c, one, f.sel, vars);
        List<Map<String, Object>> l = new ArrayList<>();
        if (one != null) l.add(one);
        return connection(c, l, f.args(vars), null, f.sel, vars);
    }

    /** Length of the longest common run of letters of two names (ignoring case), counted from four up. */
    public static int common(String a, String b) {
        a = a.toLowerCase(Locale.ROOT);
        b = b.toLowerCase(Locale.ROOT);
        int best = 0;
        for (int i = 0; i < a.length(); i++)
            for (int j = i + best + 1; j <= a.length(); j++) {
                if (!b.contains(a.substring(i, j))) break;
                best = j - i;
            }
        return best >= 4 ? best : 0;
    }

    /** The child's field that holds the parent id: the target of a @BelongsTo of that name, or the name itself. */
    static String key(Type ct, String assoc) {
        ModelAssociation b = ct.assoc.get(assoc);
        return b != null && b.getTargetName() != null ? b.getTargetName() : assoc;
    }

    /**
     * For a connection keyed on the related record's id, the field of this record that holds that
     * id: "&lt;name&gt;ID" when present, else the id field whose stem shares most with the name
     * (instituteHelper → instID, SubCategoryInfo → postSubCategory).
     */
    static String foreignKey(Type t, String name) {
        List<String> ids = new ArrayList<>();
        for (ModelField mf : t.fields.values()) if ("ID".equals(mf.getTargetType()) && !"id".equals(mf.getName())) ids.add(mf.getName());
        for (ModelAssociation a : t.assoc.values()) if (a.getTargetName() != null) ids.add(a.getTargetName());
        String best = name + "ID";
        int len = 0;
        for (String k : ids) {
            String stem = k.replaceAll("(?i)_?id$", "");
            if (stem.equalsIgnoreCase(name)) return k;
            int c = common(stem, name);
            if (c > len) { best = k; len = c; }
        }
        return best;
    }
}
