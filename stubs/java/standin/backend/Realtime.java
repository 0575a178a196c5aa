/*
 * Accepts any client without checking authorization, whereas AppSync's real-time endpoint requires
 * authorization data on the connection and on each subscription start.
 */
package standin.backend;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for AppSync's real-time endpoint: a WebSocket server speaking the graphql-ws protocol
 * (connection_init/ack, start/start_ack, data, ka, stop/complete) on wss://127.0.0.1:443/graphql/realtime,
 * where AWSApiPlugin's subscriptions connect (it always uses port 443). Each subscription gets
 * the writes of the backend stand-in's store that match it. TLS uses a self-signed certificate for
 * 127.0.0.1 made with the JDK's keytool; the app's JVM must trust it: its trust store is written next
 * to it (path printed), and this JVM uses it when javax.net.ssl.trustStore is not set.
 */
public final class Realtime {
    public static final int PORT = 443;
    private static final String PASS = "changeit";
    private final ServerSocket socket;
    private final Api api;
    private final ScheduledExecutorService ka = Executors.newSingleThreadScheduledExecutor(r -> daemon(r, "realtime-ka"));

    private Realtime(ServerSocket socket, Api api) {
        this.socket = socket;
        this.api = api;
        daemon(this::accept, "realtime-accept").start();
    }

    /** Starts the endpoint, or returns null (and says why) when port 443 or TLS is not available. */
    static Realtime start(Api api) {
        try {
            File dir = new File(System.getProperty("standin.tls.dir", new File(System.getProperty("java.io.tmpdir"), "sydalio-standin-tls").getPath()));
            File keys = new File(dir, "server.p12"), trust = new File(dir, "truststore.p12");
            if (!keys.exists() || !trust.exists()) makeCertificate(dir, keys, trust);
            if (System.getProperty("javax.net.ssl.trustStore") == null) {
                System.setProperty("javax.net.ssl.trustStore", trust.getPath());
                System.setProperty("javax.net.ssl.trustStorePassword", PASS);
            }
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keys)) { ks.load(in, PASS.toCharArray()); }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(ks, PASS.toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
            tls.init(kmf.getKeyManagers(), null, null);
            ServerSocket s = tls.getServerSocketFactory().createServerSocket(PORT, 50, InetAddress.getByName("127.0.0.1"));
            System.out.println("[realtime stand-in] wss://127.0.0.1:" + PORT + "/graphql/realtime (trust store " + trust + ", password " + PASS + ")");
            return new Realtime(s, api);
        } catch (Exception e) {
            System.out.println("[realtime stand-in] not started, live updates are off: " + e);
            return null;
        }
    }

    void stop() {
        try { socket.close(); } catch (IOException ignored) { }
        ka.shutdownNow();
    }

    private static void makeCertificate(File dir, File keys, File trust) throws Exception {
        dir.mkdirs();
        File cert = new File(dir, "server.cer");
        String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        run(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1,dns:localhost", "-keystore", keys.getPath(),
                "-storetype", "PKCS12", "-storepass", PASS, "-keypass", PASS);
        run(keytool, "-exportcert", "-alias", "standin", "-keystore", keys.getPath(), "-storepass", PASS, "-file", cert.getPath());
        run(keytool, "-importcert", "-noprompt", "-alias", "standin", "-file", cert.getPath(), "-keystore", trust.getPath(),
                "-storetype", "PKCS12", "-storepass", PASS);
    }

    private static void run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
    }

    private final java.util.Set<Connection> connections = ConcurrentHashMap.newKeySet();

    /** Ends every subscription (a test starts from a new backend); the clients stay connected. */
    public void dropSubscriptions() {
        for (Connection c : connections) c.unsubscribeAll();
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket c = socket.accept();
                daemon(() -> new Connection(c).run(), "realtime-conn").start();
            } catch (IOException e) {
                if (!socket.isClosed()) System.err.println("[realtime stand-in] " + e);
            }
        }
    }

    /** One WebSocket client and its subscriptions. */
    private final class Connection {
        private final Socket c;
        private OutputStream out;
        private final Map<String, Store.Listener> subs = new ConcurrentHashMap<>();
        private java.util.concurrent.ScheduledFuture<?> keepAlive;

        Connection(Socket c) { this.c = c; }

        void run() {
            connections.add(this);
            try (Socket s = c) {
                DataInputStream in = new DataInputStream(s.getInputStream());
                out = s.getOutputStream();
                String key = null, line;
                // Only Sec-WebSocket-Key is read from the handshake. The request path, the header
                // and payload query parameters AppSync expects, and the subprotocols the client
                // offers are all ignored, and graphql-ws is always answered.
                while (!(line = readLine(in)).isEmpty())
                    if (line.toLowerCase().startsWith("sec-websocket-key:")) key = line.substring(18).trim();
                if (key == null) { out.write("HTTP/1.1 400 Bad Request\r\n\r\n".getBytes(StandardCharsets.UTF_8)); return; }
                String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                        .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.UTF_8)));
                out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                        + accept + "\r\nSec-WebSocket-Protocol: graphql-ws\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
                StringBuilder text = new StringBuilder();
                while (true) {
                    int b0 = in.readUnsignedByte(), b1 = in.readUnsignedByte(), op = b0 & 15;
                    long len = b1 & 127;
                    if (len == 126) len = in.readUnsignedShort(); else if (len == 127) len = in.readLong();
                    byte[] mask = new byte[4], data = new byte[(int) len];
                    // An unmasked client frame keeps the all-zero mask and is accepted, although
                    // RFC 6455 requires a server to fail the connection on it.
                    if ((b1 & 128) != 0) in.readFully(mask);
                    in.readFully(data);
                    for (int i = 0; i < data.length; i++) data[i] ^= mask[i % 4];
                    if (op == 8) { frame(8, new byte[0]); break; }
                    if (op == 9) { frame(10, data); continue; }
                    if (op == 1 || op == 0) text.append(new String(data, StandardCharsets.UTF_8));
                    if ((b0 & 128) != 0 && text.length() > 0) { message(text.toString()); text.setLength(0); }
                }
            } catch (Exception e) {
                // the client went away
            } finally {
                connections.remove(this);
                if (keepAlive != null) keepAlive.cancel(false);
                unsubscribeAll();
            }
        }

        void unsubscribeAll() {
            for (Store.Listener l : subs.values()) api.store.unlisten(l);
            subs.clear();
        }

        private void message(String text) throws IOException {
            Map<String, Object> m = Json.map(text);
            String type = String.valueOf(m.get("type")), id = m.get("id") == null ? null : String.valueOf(m.get("id"));
            switch (type) {
                case "connection_init":
                    send(msg("connection_ack", null, Map.of("connectionTimeoutMs", 300000)));
                    if (keepAlive == null) keepAlive = ka.scheduleAtFixedRate(() -> { try { send(msg("ka", null, null)); } catch (IOException e) { throw new RuntimeException(e); } }, 60, 60, TimeUnit.SECONDS);
                    break;
                case "start":
                    try {
                        Map<String, Object> req = Json.map(String.valueOf(Api.cast(m.get("payload")).get("data")));
                        Api.Subscription sub = api.subscribe(String.valueOf(req.get("query")), req.get("variables") instanceof Map ? Api.cast(req.get("variables")) : null);
                        Store.Listener l = (op, t, record) -> {
                            Map<String, Object> data = sub.payload(op, t, record);
                            if (data == null) return;
                            try { send(msg("data", id, Map.of("data", data))); } catch (IOException e) { System.err.println("[realtime stand-in] " + e); }
                        };
                        subs.put(id, l);
                        api.store.listen(l);
                        send(msg("start_ack", id, null));
                    } catch (RuntimeException e) {
                        Map<String, Object> err = new LinkedHashMap<>();
                        err.put("errorType", "BadRequestException");
                        err.put("message", String.valueOf(e.getMessage()));
                        send(msg("error", id, Map.of("errors", java.util.List.of(err))));
                    }
                    break;
                case "stop":
                    Store.Listener l = subs.remove(id);
                    if (l != null) api.store.unlisten(l);
                    send(msg("complete", id, null));
                    break;
                default: // connection_terminate and anything else
            }
        }

        private String msg(String type, String id, Object payload) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("type", type);
            if (id != null) m.put("id", id);
            if (payload != null) m.put("payload", payload);
            return Json.write(m);
        }

        private void send(String text) throws IOException { frame(1, text.getBytes(StandardCharsets.UTF_8)); }

        private synchronized void frame(int op, byte[] data) throws IOException {
            out.write(128 | op);
            if (data.length < 126) out.write(data.length);
            else if (data.length < 65536) { out.write(126); out.write(data.length >> 8); out.write(data.length & 255); }
            else { out.write(127); for (int i = 7; i >= 0; i--) out.write(i >= 4 ? 0 : (data.length >>> (8 * i)) & 255); }
            out.write(data);
            out.flush();
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder b = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n') if (c != '\r') b.append((char) c);
        if (c == -1 && b.length() == 0) throw new IOException("closed");
        return b.toString();
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }
}
