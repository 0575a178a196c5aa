/*
 * Answers the app's REST routes from the local store rather than from Lambda functions. Filter
 * chips are rows of UsersFilterSelection, post data is kept as a raw PostIndex record, and link
 * previews are fetched with jsoup. A failed fetch still answers 200, with the preview fields left
 * null.
 */
package standin.backend;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's REST APIs (API Gateway + Lambda): likerslaGetFilter (/getfilter,
 * /insertfilter: the saved feed-category filters, kept as UsersFilterSelection records),
 * likerslamanageMysqlData (/insertpostdata: the post index row the feeds also read) and
 * likerslalinkdata (/getdatafromlink: a link's title, description and image, read from the page).
 * Bodies are {"queryString": {…}}; answers are {"statusCode": …, …}.
 */
final class Rest {
    private Rest() { }

    /** Filter codes the app sends: 1 favourites, 7 a single category, 8 everything except. */
    private static String flag(Object filter) {
        long f = Store.num(filter);
        return f == 7 ? "isSingleCategory" : f == 8 ? "isEverythingExcept" : f == 1 ? "isMyFavorit" : null;
    }

    static Map<String, Object> handle(Server server, String route, Map<String, Object> body) throws Exception {
        Store s = server.store;
        Map<String, Object> q = body.get("queryString") instanceof Map ? Api.cast(body.get("queryString")) : body;
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("statusCode", 200);
        String user = Resolvers.str(q.get("userID"));
        switch (route) {
            case "/getfilter": {
                List<Object> result = new ArrayList<>();
                String flag = flag(q.get("filter_type"));
                for (Map<String, Object> r : s.where("UsersFilterSelection", "userID", user)) {
                    if (flag == null || !Resolvers.truthy(r.get(flag))) continue;
                    Map<String, Object> i = new LinkedHashMap<>();
                    i.put("id", Resolvers.blank(r.get("subCatID")) ? r.get("catID") : r.get("subCatID"));
                    i.put("cat_id", r.get("catID"));
                    // A whole-category chip carries its category id as sub_cat_id too (Home's setUpFilterIds reads it there).
                    i.put("sub_cat_id", Resolvers.blank(r.get("subCatID")) ? r.get("catID") : r.get("subCatID"));
                    i.put("catName", Resolvers.str(r.get("catName")));
                    i.put("subCatName", Resolvers.str(r.get("subCatName")));
                    result.add(i);
                }
                out.put("result", result);
                return out;
            }
            case "/insertfilter": {
                String flag = flag(q.get("filter"));
                if (flag == null) { out.put("statusCode", 400); out.put("body", "Unknown filter " + q.get("filter")); return out; }
                List<Map<String, Object>> mine = new ArrayList<>();
                for (Map<String, Object> r : s.where("UsersFilterSelection", "userID", user)) if (Resolvers.truthy(r.get(flag))) mine.add(r);
                int n = 0;
                if (Resolvers.truthy(q.get("remove"))) {
                    boolean all = Resolvers.truthy(q.get("clearAll"));
                    for (Map<String, Object> r : mine)
                        for (Object id : Store.list(q.get("filter_items")))
                            if (all || id.equals(r.get("id")) || id.equals(r.get("subCatID")) || Resolvers.blank(r.get("subCatID")) && id.equals(r.get("catID"))) {
                                s.delete("UsersFilterSelection", r.get("id"));
                                n++;
                                break;
                            }
                } else {
                    if (flag.equals("isSingleCategory")) for (Map<String, Object> r : mine) s.delete("UsersFilterSelection", r.get("id"));
                    for (Object o : Store.list(q.get("filter_items"))) {
                        if (!(o instanceof Map)) continue;
                        Map<String, Object> item = Api.cast(o);
                        String cat = Resolvers.str(item.get("cat_id")), id = Resolvers.str(item.get("id"));
                        boolean whole = id.equals(cat);
                        Map<String, Object> group = s.get("Group", cat), in = new LinkedHashMap<>();
                        in.put("userID", user);
                        in.put("catID", cat);
                        in.put("catName", group != null ? group.get("groupName") : whole ? item.get("title") : "");
                        in.put("subCatID", whole ? "" : id);
                        in.put("subCatName", whole ? "" : item.get("title"));
                        in.put(flag, true);
                        in.put("isFeed", true);
                        s.create("UsersFilterSelection", in, null);
                        n++;
                    }
                }
                out.put("body", Map.of("changed", n));
                return out;
            }
            case "/insertpostdata": {
                String id = Resolvers.str(q.get("post_id"));
                if (id.isEmpty()) { out.put("statusCode", 400); out.put("body", "post_id is required"); return out; }
                s.raw("PostIndex", id, q);
                out.put("body", Map.of("post_id", id));
                return out;
            }
            case "/getdatafromlink": {
                String link = Resolvers.str(q.get("link"));
                Map<String, Object> b = new LinkedHashMap<>();
                b.put("url", link);
                b.put("title", null);
                b.put("description", null);
                b.put("images", null);
                try {
                    Document d = Jsoup.connect(link).timeout(8000).followRedirects(true).get();
                    b.put("url", d.location());
                    b.put("title", meta(d, "og:title", d.title()));
                    b.put("description", meta(d, "og:description", meta(d, "description", null)));
                    b.put("images", meta(d, "og:image", null));
                } catch (Exception e) {
                    System.out.println("[link stand-in] no preview for " + link + ": " + e.getMessage());
                }
                out.put("body", b);
                return out;
            }
            default:
                out.put("statusCode", 404);
                out.put("body", "No route " + route);
                return out;
        }
    }

    private static String meta(Document d, String name, String fallback) {
        String v = d.select("meta[property=" + name + "], meta[name=" + name + "]").attr("content");
        return v.isEmpty() ? fallback : v;
    }
}
