/*
 * Stand-in for the two servers that the app names, data.example (content) and api.helpdesk.example
 * (updates): an HTTPS server on 127.0.0.1:443 that serves the files under stubs/ by path, answers
 * the update check and serves the build's own target/app.ap_ as the new APK. Not the real servers.
 * Its key store is the one named by javax.net.ssl.trustStore, which the build makes.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    /** The newest version code that the stand-in serves; the update check answers 1 below it. */
    public static final String NEWEST_VERSION = "stubs.newestVersion";
    /** The folder whose files are served by path; stubs/ unless set. */
    public static final String ROOT = "stubs.root";

    private static HttpsServer server;

    private StandInServer() {
    }

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", StandInServer::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        if (path.equals("/gameboxhelp/apk/check_evohelp_update.php")) {
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            int newest = Integer.getInteger(NEWEST_VERSION, 3);
            body = query.matches("ver=\\d+") && Integer.parseInt(query.substring(4)) < newest
                    ? "1".getBytes() : "0".getBytes();
        } else if (path.equals("/gameboxhelp/apk/EvoHelp.apk")) {
            body = Files.readAllBytes(Paths.get("target", "app.ap_"));
        } else {
            Path file = Paths.get(System.getProperty(ROOT, "stubs"), path.substring(1));
            if (Files.isRegularFile(file)) {
                body = Files.readAllBytes(file);
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
