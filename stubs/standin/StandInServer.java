// Stand-in for the app-list service and the store's app pages, neither of which can be reached
// here: an HTTP server on 127.0.0.1 that serves the files of a folder. "/splash.json" and
// "/exit.json" answer with those files; "/details?id=PKG" answers with a page whose "Current
// Version" label has the version that versions.properties lists for PKG as its sibling, or 404.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

public class StandInServer {

    public static HttpServer start(final File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                byte[] body = null;
                if (path.equals("/details")) {
                    String version = versions(folder).getProperty(packageOf(exchange.getRequestURI().getQuery()));
                    if (version != null) {
                        body = ("<html><body><div><span>Current Version</span><span>" + version
                                + "</span></div></body></html>").getBytes(StandardCharsets.UTF_8);
                    }
                } else {
                    File file = new File(folder, new File(path).getName());
                    if (file.isFile()) {
                        body = Files.readAllBytes(file.toPath());
                    }
                }
                exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    if (body != null) {
                        out.write(body);
                    }
                }
            }
        });
        server.start();
        return server;
    }

    private static Properties versions(File folder) throws IOException {
        Properties versions = new Properties();
        File file = new File(folder, "versions.properties");
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                versions.load(in);
            }
        }
        return versions;
    }

    private static String packageOf(String query) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("id=")) {
                return pair.substring(3);
            }
        }
        return "";
    }
}
