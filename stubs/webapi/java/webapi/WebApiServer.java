/*
 * Stands in for the app's own web API server, which can't be reached from here. It is a small
 * HTTPS and HTTP server on loopback (JDK com.sun.net.httpserver + Gson) that answers the requests
 * of webService/WebRepository and WebHandler, and serves the map and banner images their answers
 * name. Everything is read from its data folder on each request, so a test can copy the folder,
 * edit a file (for example min_client_version in update.json) and start a server on the copy.
 *
 * The app keeps its base URL (https://metroway-api.example/api/); runs and tests set the JVM's
 * proxy properties to <port()> and its trust store to this server's certificate (clientProperties()).
 * On that port the server answers a CONNECT (the client's https requests) with 200 and tunnels it
 * to its own HTTPS server, which presents a self-signed test certificate for metroway-api.example
 * (KEYSTORE, made once with keytool); any other request, such as the plain absolute-URI proxy
 * requests for http images, goes as it is to its own HTTP server. Both read the path and query
 * just as those of a direct request.
 *
 * Data folder:
 *   update.json          last_version, min_client_version, public_base, metro_map, brt_map
 *   metro_lines.json     {"metro_line_list": [...]}     served by GET /api/getMetroLines
 *   brt_lines.json       {"brt_line_list": [...]}       served by GET /api/getBrtLines
 *   metro_stations.json  {"metro_station_list": [...]}  served by GET /api/getMetroStations
 *   brt_stations.json    {"brt_station_list": [...]}    served by GET /api/getBrtStations
 *   ads.json             {"ads_list": [...]}            served by GET /api/getAds
 *   station_ads.json     {"ads_list": [...]}            served by GET /api/getStationAds
 *   maps/, banners/      images, served by GET /maps/NAME and /banners/NAME
 *
 * GET /api/update answers {"last_version": N, "compatibility": B}, where B is true when the
 * client's "version" header (its major version, e.g. "3") is a whole number at least
 * min_client_version. GET /api/update?getMap answers {"metro_map_address", "brt_map_address"},
 * public_base joined with metro_map and brt_map. Every /api/ request must come over HTTPS, or it
 * gets 403, and carry the client's Authorization header (AUTHORIZATION), or it gets 401; images
 * need neither, as the app's image loaders send none.
 */
package webapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class WebApiServer {

    /** The Authorization header value that the app's client sends (WebHandler, WebRepository). */
    public static final String AUTHORIZATION = "AUTHORIZATION_KEY_PLACEHOLDER";

    /** Endpoint name under /api/ to the data file whose JSON it answers with. */
    private static final Map<String, String> LISTS = new TreeMap<>();

    static {
        LISTS.put("getMetroLines", "metro_lines.json");
        LISTS.put("getBrtLines", "brt_lines.json");
        LISTS.put("getMetroStations", "metro_stations.json");
        LISTS.put("getBrtStations", "brt_stations.json");
        LISTS.put("getAds", "ads.json");
        LISTS.put("getStationAds", "station_ads.json");
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** The HTTPS server's key and self-signed certificate (CN and DNS name metroway-api.example). */
    public static final Path KEYSTORE = Paths.get("stubs/webapi/webapi.p12");
    public static final String KEYSTORE_PASSWORD = "webapi-test";

    private final ServerSocket front;
    private final HttpServer http;
    private final HttpsServer https;
    private final ExecutorService executor;
    private final Path dataDir;

    private WebApiServer(ServerSocket front, HttpServer http, HttpsServer https, ExecutorService executor,
            Path dataDir) {
        this.front = front;
        this.http = http;
        this.https = https;
        this.executor = executor;
        this.dataDir = dataDir;
    }

    /** Starts a server on loopback at port (0: any free port) serving from dataDir. */
    public static WebApiServer start(int port, Path dataDir) throws IOException {
        Path dir = dataDir.toAbsolutePath().normalize();
        if (!Files.isDirectory(dir)) {
            throw new IOException("no data folder: " + dir);
        }
        HttpsConfigurator tls = new HttpsConfigurator(tls());
        InetAddress lo = InetAddress.getLoopbackAddress();
        HttpServer http = HttpServer.create(new InetSocketAddress(lo, 0), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(lo, 0), 0);
        https.setHttpsConfigurator(tls);
        ServerSocket front = new ServerSocket(port, 50, lo);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "webapi");
            t.setDaemon(true);
            return t;
        });
        WebApiServer api = new WebApiServer(front, http, https, pool, dir);
        for (HttpServer s : new HttpServer[] {http, https}) {
            s.createContext("/", api::handle);
            s.setExecutor(pool);
            s.start();
        }
        pool.execute(api::accept);
        return api;
    }

    public int port() {
        return front.getLocalPort();
    }

    /** System properties for a client JVM: http and https through this server, which it trusts. */
    public Map<String, String> clientProperties() {
        Map<String, String> p = trustProperties();
        for (String scheme : new String[] {"http", "https"}) {
            p.put(scheme + ".proxyHost", "127.0.0.1");
            p.put(scheme + ".proxyPort", String.valueOf(port()));
        }
        return p;
    }

    /**
     * System properties that make a client JVM trust only the test certificate. A client takes its
     * trust store when it is built (OkHttp: its OkHttpClient), so they must be set before that.
     */
    public static Map<String, String> trustProperties() {
        Map<String, String> p = new TreeMap<>();
        p.put("javax.net.ssl.trustStore", KEYSTORE.toAbsolutePath().toString());
        p.put("javax.net.ssl.trustStorePassword", KEYSTORE_PASSWORD);
        p.put("javax.net.ssl.trustStoreType", "PKCS12");
        return p;
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        http.stop(0);
        https.stop(0);
        executor.shutdownNow();
        try {
            executor.awaitTermination(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Arguments: [port [dataDir]], by default 8080 and stubs/webapi/data. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dir = Paths.get(args.length > 1 ? args[1] : "stubs/webapi/data");
        WebApiServer api = start(port, dir);
        StringBuilder use = new StringBuilder();
        api.clientProperties().forEach((k, v) -> use.append(" -D").append(k).append('=').append(v));
        System.out.println("web API stand-in on 127.0.0.1:" + api.port() + " serving " + api.dataDir
                + " (use" + use + ")");
        Runtime.getRuntime().addShutdownHook(new Thread(api::stop));
    }

    private static SSLContext tls() throws IOException {
        try (InputStream in = Files.newInputStream(KEYSTORE)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, KEYSTORE_PASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, KEYSTORE_PASSWORD.toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            return tls;
        } catch (GeneralSecurityException e) {
            throw new IOException("keystore " + KEYSTORE + ": " + e, e);
        }
    }

    private void accept() {
        while (true) {
            try {
                Socket client = front.accept();
                executor.execute(() -> forward(client));
            } catch (IOException | RuntimeException e) {
                return; // closed by stop()
            }
        }
    }

    /**
     * Relays one client connection: a CONNECT is answered 200 and its tunnel joined to the HTTPS
     * server; anything else is passed whole to the HTTP server.
     */
    private void forward(Socket client) {
        try (Socket c = client) {
            InputStream in = new BufferedInputStream(c.getInputStream());
            in.mark(8192);
            StringBuilder head = new StringBuilder();
            for (int b; head.length() < 8000 && !head.toString().endsWith("\r\n\r\n")
                    && (b = in.read()) != -1; ) {
                head.append((char) b);
            }
            boolean connect = head.toString().toUpperCase(Locale.ROOT).startsWith("CONNECT ");
            if (!connect) in.reset();
            int to = (connect ? https : http).getAddress().getPort();
            try (Socket s = new Socket(InetAddress.getLoopbackAddress(), to)) {
                if (connect) {
                    c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n"
                            .getBytes(StandardCharsets.US_ASCII));
                }
                executor.execute(() -> {
                    try {
                        in.transferTo(s.getOutputStream());
                        s.shutdownOutput();
                    } catch (IOException ignored) {
                        // either side closed
                    }
                });
                s.getInputStream().transferTo(c.getOutputStream());
            }
        } catch (IOException | RuntimeException ignored) {
            // either side closed, or stop()
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            // For a proxy request ("GET http://host/api/update HTTP/1.1") as for a direct one,
            // the URI's path and query are those of the app's URL.
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getRawQuery();
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            if (path == null) path = "/";
            if (!method.equals("GET") && !method.equals("HEAD")) {
                sendText(ex, 405, "method not allowed");
            } else if (path.startsWith("/api/") && !(ex instanceof HttpsExchange)) {
                sendText(ex, 403, "the API is served over HTTPS only");
            } else if (path.startsWith("/api/")) {
                handleApi(ex, path.substring("/api/".length()), query);
            } else if (path.startsWith("/maps/")) {
                sendFile(ex, "maps", path.substring("/maps/".length()));
            } else if (path.startsWith("/banners/")) {
                sendFile(ex, "banners", path.substring("/banners/".length()));
            } else {
                sendText(ex, 404, "not found");
            }
        } catch (NoSuchFileException e) {
            sendQuietly(ex, 404, "not found: " + e.getMessage());
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException
                | NullPointerException | NumberFormatException e) {
            sendQuietly(ex, 500, "bad data file: " + e);
        } catch (IOException | RuntimeException e) {
            sendQuietly(ex, 500, "server error: " + e);
        } finally {
            ex.close();
        }
    }

    private void handleApi(HttpExchange ex, String name, String query) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (!AUTHORIZATION.equals(auth)) {
            ex.getResponseHeaders().set("WWW-Authenticate", "Key");
            sendText(ex, 401, "unauthorized");
            return;
        }
        if (name.equals("update")) {
            JsonObject update = readJson("update.json").getAsJsonObject();
            JsonObject out = new JsonObject();
            if (query != null && query.equals("getMap")) {
                String base = update.get("public_base").getAsString();
                out.addProperty("metro_map_address", join(base, update.get("metro_map").getAsString()));
                out.addProperty("brt_map_address", join(base, update.get("brt_map").getAsString()));
            } else {
                out.addProperty("last_version", update.get("last_version").getAsInt());
                out.addProperty("compatibility",
                        isCompatible(ex.getRequestHeaders().getFirst("version"),
                                update.get("min_client_version").getAsInt()));
            }
            sendJson(ex, out);
        } else if (LISTS.containsKey(name)) {
            sendJson(ex, readJson(LISTS.get(name)));
        } else {
            sendText(ex, 404, "no such endpoint: " + name);
        }
    }

    /** The client sends its major version ("3" of "3.2.1"); a missing or odd one is incompatible. */
    static boolean isCompatible(String version, int minVersion) {
        if (version == null) return false;
        try {
            return Integer.parseInt(version.trim()) >= minVersion;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static String join(String base, String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) return path;
        return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base)
                + "/" + (path.startsWith("/") ? path.substring(1) : path);
    }

    private JsonElement readJson(String file) throws IOException {
        try (Reader r = Files.newBufferedReader(dataDir.resolve(file), StandardCharsets.UTF_8)) {
            JsonElement e = GSON.fromJson(r, JsonElement.class);
            if (e == null) throw new JsonParseException("empty " + file);
            return e;
        }
    }

    /** Serves folder/name from the data folder; nothing outside that folder. */
    private void sendFile(HttpExchange ex, String folder, String name) throws IOException {
        Path root = dataDir.resolve(folder);
        Path file = root.resolve(name).normalize();
        if (name.isEmpty() || !file.startsWith(root) || !Files.isRegularFile(file)) {
            sendText(ex, 404, "not found");
            return;
        }
        String n = file.getFileName().toString().toLowerCase(Locale.ROOT);
        String type = n.endsWith(".png") ? "image/png"
                : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(file));
    }

    /** For errors: sends the status unless a response has already begun. */
    private static void sendQuietly(HttpExchange ex, int code, String text) {
        try {
            if (ex.getResponseCode() == -1) sendText(ex, code, text);
        } catch (IOException | RuntimeException ignored) {
            // the client has gone or the response was under way; the exchange is closed next
        }
    }

    private static void sendJson(HttpExchange ex, JsonElement body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendText(HttpExchange ex, int code, String text) throws IOException {
        send(ex, code, "text/plain; charset=utf-8", (text + "\n").getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
