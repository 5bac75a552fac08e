// Stand-in for the app's wallpaper server, which can't be had here. A GET of BuildConfig.baseUrl
// with fname=<category> lists the image files of folder <root>/<category>/ as
// {"images":[{"name":..,"path":..}]}, where each path is the url at which this server serves that
// file's bytes. It listens on 127.0.0.1 at the port of baseUrl.
// From a command: java -cp target/classes wallpaperserver.WallpaperServer [root folder]
package wallpaperserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import talredex.com.donttouchmyphonewallpapers.BuildConfig;

public class WallpaperServer {
    static final String FILES = "/files/";

    public static HttpServer start(final File root) throws IOException {
        final URI base = URI.create(BuildConfig.baseUrl);
        HttpServer server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        server.createContext(base.getPath(), exchange -> {
            String category = "";
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("fname=")) {
                    category = URLDecoder.decode(pair.substring(6), StandardCharsets.UTF_8);
                }
            }
            String[] names = new File(root, category).list();
            names = names == null ? new String[0] : names;
            Arrays.sort(names);
            StringBuilder json = new StringBuilder("{\"images\":[");
            for (int i = 0; i < names.length; i++) {
                String path = "http://" + base.getHost() + ":" + base.getPort() + FILES + category + "/" + names[i];
                json.append(i == 0 ? "" : ",").append("{\"name\":").append(quote(names[i]))
                        .append(",\"path\":").append(quote(path)).append("}");
            }
            send(exchange, 200, json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
        });
        server.createContext(FILES, exchange -> {
            File file = new File(root, exchange.getRequestURI().getPath().substring(FILES.length()));
            if (file.isFile()) {
                send(exchange, 200, Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, new byte[0]);
            }
        });
        server.start();
        return server;
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        start(new File(args.length > 0 ? args[0] : "stubs/wallpapers"));
        System.out.println("Serving " + BuildConfig.baseUrl);
    }
}
