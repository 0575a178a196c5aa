package standin.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's AWS backend on this machine (replaces AppSync, API Gateway + Lambda,
 * Cognito and S3), answering on one local HTTP port:
 * POST /graphql (AppSync), POST /&lt;stage&gt;/&lt;path&gt; (the REST APIs), POST /cognito (the user pool),
 * GET/POST /oauth2/authorize (the hosted social sign-in page), PUT/GET /s3/&lt;key&gt; (the bucket);
 * live updates go through {@link Realtime} on wss://127.0.0.1:443.
 * Start it on its own with {@link #main}: the port comes from the app's amplifyconfiguration.json.
 * An empty store is first filled with the reference data in stubs/seed.json (system property
 * standin.seed names another file).
 */
public final class Server {
    public final Store store;
    public final Api api;
    public final Cognito cognito;
    public final Realtime realtime;
    private final HttpServer http;
    private final File files;

    private Server(int port, File data, File files) throws IOException {
        this.files = files;
        store = new Store(data);
        store.seed(seed());
        api = new Api(store);
        cognito = new Cognito(store);
        Resolvers.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 64);
        http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend-standin"); t.setDaemon(true); return t; }));
        http.createContext("/", this::handle);
        http.start();
        realtime = Realtime.start(api);
        System.out.println("[backend stand-in] listening on http://127.0.0.1:" + port + (data == null ? " (data in memory)" : " (data in " + data + ")"));
    }

    private static File seed() {
        return new File(System.getProperty("standin.seed", "stubs/seed.json"));
    }

    /** Back to a new backend: its subscriptions ended, its store emptied and seeded again. */
    public void reset() throws IOException {
        realtime.dropSubscriptions();
        store.clear();
        store.seed(seed());
    }

    /** Starts the stand-in on the port of the GraphQL endpoint in the given amplifyconfiguration.json. */
    public static Server start(File config, File data, File files) throws IOException {
        Map<String, Object> c = Json.map(new String(Files.readAllBytes(config.toPath()), StandardCharsets.UTF_8));
        for (Object api : ((Map<?, ?>) ((Map<?, ?>) ((Map<?, ?>) c.get("api")).get("plugins")).get("awsAPIPlugin")).values()) {
            Map<?, ?> a = (Map<?, ?>) api;
            if ("GraphQL".equals(a.get("endpointType"))) return new Server(URI.create(String.valueOf(a.get("endpoint"))).getPort(), data, files);
        }
        throw new IOException("No GraphQL endpoint in " + config);
    }

    public void stop() {
        http.stop(0);
        if (realtime != null) realtime.stop();
    }

    /** Usage: Server [amplifyconfiguration.json [data.json [files-dir]]]. */
    public static void main(String[] args) throws Exception {
        File config = new File(args.length > 0 ? args[0] : "src/main/res/raw/amplifyconfiguration.json");
        File data = args.length > 1 ? new File(args[1]) : null;
        File files = args.length > 2 ? new File(args[2]) : Files.createTempDirectory("s3-standin").toFile();
        start(config, data, files);
        Thread.currentThread().join();
    }

    private void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath();
            String method = x.getRequestMethod();
            byte[] in = read(x.getRequestBody());
            if (path.equals("/graphql") && method.equals("POST")) {
                String auth = x.getRequestHeaders().getFirst("Authorization");
                Api.Caller caller = cognito.caller(auth);
                if (caller == null) {
                    send(x, 401, "{\"errors\":[{\"errorType\":\"UnauthorizedException\",\"message\":\"Valid authorization header not provided.\"}]}", "application/json");
                    return;
                }
                send(x, 200, Json.write(api.execute(Json.map(new String(in, StandardCharsets.UTF_8)), caller)), "application/json");
            } else if (path.equals("/cognito") && method.equals("POST")) {
                Map<String, Object> req = Json.map(new String(in, StandardCharsets.UTF_8));
                try {
                    send(x, 200, Json.write(cognito.call(String.valueOf(req.remove("action")), req)), "application/json");
                } catch (Cognito.Error e) {
                    send(x, 400, Json.write(Map.of("__type", e.code, "message", e.getMessage())), "application/json");
                }
            } else if (path.equals("/oauth2/authorize")) {
                // No social provider is ever contacted. The posted e-mail and names go straight to
                // cognito.federated, and the code it returns is added to redirect_uri.
                oauth(x, method.equals("POST") ? new String(in, StandardCharsets.UTF_8) : x.getRequestURI().getRawQuery());
            } else if (path.startsWith("/s3/")) {
                File f = new File(files, path.substring(4)).getCanonicalFile();
                if (!f.getPath().startsWith(files.getCanonicalPath())) { send(x, 403, "Forbidden", "text/plain"); return; }
                if (method.equals("PUT")) {
                    f.getParentFile().mkdirs();
                    Files.write(f.toPath(), in);
                    System.out.println("[s3 stand-in] stored " + path.substring(4) + " (" + in.length + " bytes)");
                    send(x, 200, "", "text/plain");
                } else if (f.isFile()) {
                    x.sendResponseHeaders(200, f.length());
                    try (OutputStream o = x.getResponseBody()) { Files.copy(f.toPath(), o); }
                } else send(x, 404, "NoSuchKey", "text/plain");
            } else if (method.equals("POST") && path.indexOf('/', 1) > 0) {
                String route = path.substring(path.indexOf('/', 1));
                send(x, 200, Json.write(Rest.handle(this, route, Json.map(new String(in, StandardCharsets.UTF_8)))), "application/json");
            } else {
                send(x, path.equals("/") ? 200 : 404, path.equals("/") ? "backend stand-in" : "Not found", "text/plain");
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(x, 500, "{\"message\":\"" + e.toString().replace("\"", "'") + "\"}", "application/json");
        }
    }

    /** The hosted sign-in page for a social provider: a form, then a redirect back to the app with a code. */
    private void oauth(HttpExchange x, String query) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        if (query != null) for (String kv : query.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        String provider = q.getOrDefault("identity_provider", "Facebook"), redirect = q.getOrDefault("redirect_uri", "");
        if (q.containsKey("email")) {
            try {
                String code = cognito.federated(provider, q.get("email"), q.get("given_name"), q.get("family_name"));
                x.getResponseHeaders().set("Location", redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code);
                send(x, 302, "", "text/plain");
                return;
            } catch (Cognito.Error e) {
                q.put("error", e.getMessage());
            }
        }
        String page = "<html><body><h3>Sign in with " + esc(provider) + " (local stand-in)</h3>"
                + (q.containsKey("error") ? "<p>" + esc(q.get("error")) + "</p>" : "")
                + "<form method='post' action='/oauth2/authorize'>"
                + "<input type='hidden' name='identity_provider' value='" + esc(provider) + "'>"
                + "<input type='hidden' name='redirect_uri' value='" + esc(redirect) + "'>"
                + "E-mail <input name='email'><br>First name <input name='given_name'><br>Last name <input name='family_name'><br>"
                + "<button>Continue</button></form></body></html>";
        send(x, 200, page, "text/html; charset=utf-8");
    }

    /** Where the storage stand-in keeps an uploaded file. */
    public File file(String key) { return new File(files, key); }

    private static String esc(String s) { return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("'", "&#39;"); }

    private static byte[] read(InputStream in) throws IOException {
        try (InputStream i = in) { return i.readAllBytes(); }
    }

    private static void send(HttpExchange x, int code, String body, String type) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        if (b.length > 0) try (OutputStream o = x.getResponseBody()) { o.write(b); }
        x.close();
    }
}
