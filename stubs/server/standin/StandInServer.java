// Stand-in server (stubs/server): one in-process HTTP server on 127.0.0.1 ports 80, 8080 and 443 that plays every
// outside server the app talks to (the *.example hosts, the weather host, the on-board unit), answering by Host
// header and path from the shared Store and the data files under standin/data/ (no real servers here).
// Areas add routes with route()/prefix()/files(): any class in package standin named *Routes with a
// static install() is installed by start().
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {

    /** 443 answers every host of stubs/hosts over https with the certificate in standin.p12, which stubs/truststore.p12 trusts. */
    public static final int[] PORTS = {80, 8080, 443};

    private static final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private static final Map<String, Handler> prefixes = new ConcurrentHashMap<>();
    private static final Store store = new Store();
    private static boolean installed;

    /**
     * Starts the server once per JVM (daemon threads); safe to call from every test. The sockets are bound once
     * per JVM; each class loader that calls start() (Robolectric gives each sandbox its own copy of this class)
     * installs its routes once and from then on answers with its own routes and Store.
     */
    @SuppressWarnings("unchecked")
    public static synchronized void start() {
        if (!installed) {
            route("service.example", "/ping", request -> Response.json("{\"status\":1}"));
            installAreas();
            installed = true;
        }
        try {
            // the JVM-wide part lives in the platform MBean server, which all class loaders share
            synchronized (ManagementFactory.class) {
                MBeanServer mbeans = ManagementFactory.getPlatformMBeanServer();
                ObjectName name = new ObjectName("standin:type=StandInServer");
                final AtomicReference<HttpHandler> current;
                if (mbeans.isRegistered(name)) {
                    current = (AtomicReference<HttpHandler>) mbeans.invoke(name, "get", null, null);
                } else {
                    current = new AtomicReference<>();
                    listen(current);
                    Supplier<Object> holder = () -> current;
                    mbeans.registerMBean(new StandardMBean(holder, Supplier.class), name);
                }
                current.set(StandInServer::serve);
            }
        } catch (JMException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void listen(final AtomicReference<HttpHandler> current) {
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        for (int port : PORTS) {
            try {
                final HttpServer server = port == 443 ? secure() : HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                server.createContext("/", exchange -> current.get().handle(exchange));
                server.setExecutor(executor);
                // started from a daemon thread so that the server's dispatcher thread is a daemon too
                Thread starter = new Thread(server::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException("stand-in server cannot listen on port " + port, e);
            }
        }
    }

    private static HttpsServer secure() throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream("standin.p12")) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, "standin".toCharArray());
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, "standin".toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(context));
            return server;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public static Store store() {
        return store;
    }

    /** Answers host ("*" for any host) and exact path with the handler. */
    public static void route(String host, String path, Handler handler) {
        routes.put(host.toLowerCase() + path, handler);
    }

    /** Answers every path under pathPrefix on host ("*" for any host) with the handler. */
    public static void prefix(String host, String pathPrefix, Handler handler) {
        prefixes.put(host.toLowerCase() + pathPrefix, handler);
    }

    /** Serves the class path resources under resourceDir (e.g. "standin/files/images/") at host + pathPrefix. */
    public static void files(String host, final String pathPrefix, final String resourceDir) {
        prefix(host, pathPrefix, request -> {
            String name = request.path.substring(pathPrefix.length());
            byte[] bytes = resource(resourceDir + name);
            String type = URLConnection.guessContentTypeFromName(name);
            return bytes == null ? Response.notFound()
                    : Response.bytes(type == null ? "application/octet-stream" : type, bytes);
        });
    }

    /** The text of the data file standin/data/NAME on the class path. */
    public static String data(String name) {
        try {
            byte[] bytes = resource("standin/data/" + name);
            if (bytes == null) {
                throw new IllegalArgumentException("no data file standin/data/" + name);
            }
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The bytes of a class path resource, or null if there is none. */
    public static byte[] resource(String path) throws IOException {
        InputStream in = StandInServer.class.getClassLoader().getResourceAsStream(path);
        if (in == null) {
            return null;
        }
        try {
            return readAll(in);
        } finally {
            in.close();
        }
    }

    /** The exact route for host or "*", else the longest matching prefix route. */
    private static Handler find(String host, String path) {
        Handler handler = routes.containsKey(host + path) ? routes.get(host + path) : routes.get("*" + path);
        if (handler != null) {
            return handler;
        }
        String best = "";
        for (String key : prefixes.keySet()) {
            if (key.length() > best.length() && ((host + path).startsWith(key) || ("*" + path).startsWith(key))) {
                best = key;
            }
        }
        return prefixes.get(best);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        Response response;
        Request request = null;
        try {
            request = read(exchange);
            Handler handler = find(request.host, request.path);
            if (handler == null) {
                System.err.println("standin: no route " + request.method + " " + request.host + request.path);
                response = Response.notFound();
            } else {
                response = handler.handle(request);
            }
        } catch (Exception e) {
            System.err.println("standin: error in " + request);
            e.printStackTrace();
            response = Response.json(500, "{\"status\":0,\"msg\":\"server error\"}");
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(response.status, head ? -1 : response.body.length);
        OutputStream out = exchange.getResponseBody();
        if (!head) {
            out.write(response.body);
        }
        out.close();
    }

    private static Request read(HttpExchange exchange) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : exchange.getRequestHeaders().entrySet()) {
            headers.put(e.getKey().toLowerCase(), e.getValue().isEmpty() ? "" : e.getValue().get(0));
        }
        String host = headers.containsKey("host") ? headers.get("host") : "localhost";
        host = host.replaceFirst(":\\d+$", "").toLowerCase();
        String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        Map<String, String> params = new LinkedHashMap<>();
        addForm(params, exchange.getRequestURI().getRawQuery());
        String type = headers.containsKey("content-type") ? headers.get("content-type").toLowerCase() : "";
        String trimmed = body.trim();
        if (type.contains("json") || trimmed.startsWith("{")) {
            addJson(params, trimmed);
        } else if (type.contains("x-www-form-urlencoded") || (type.isEmpty() && trimmed.contains("="))) {
            addForm(params, trimmed);
        }
        return new Request(exchange.getRequestMethod(), host, path, params, body, headers);
    }

    private static void addForm(Map<String, String> params, String form) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static void addJson(Map<String, String> params, String json) {
        try {
            JsonElement root = JsonParser.parseString(json);
            if (!root.isJsonObject()) {
                return;
            }
            for (Map.Entry<String, JsonElement> e : root.getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                if (v.isJsonPrimitive()) {
                    params.put(e.getKey(), v.getAsString());
                } else if (!v.isJsonNull()) {
                    params.put(e.getKey(), v.toString());
                }
            }
        } catch (RuntimeException e) {
            // not JSON after all: the handler still has the raw body
        }
    }

    private static void installAreas() {
        URL dir = StandInServer.class.getResource("/standin/");
        if (dir == null || !"file".equals(dir.getProtocol())) {
            return;
        }
        String[] names = new File(dir.getPath()).list();
        if (names == null) {
            return;
        }
        Arrays.sort(names);
        for (String name : names) {
            if (name.endsWith("Routes.class")) {
                String cls = "standin." + name.substring(0, name.length() - ".class".length());
                try {
                    Class.forName(cls).getMethod("install").invoke(null);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot install " + cls, e);
                }
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
