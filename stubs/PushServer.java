/*
 * Stand-in for the push server: takes POST /registerGCM.php, prints each registration (token and
 * app type) and answers 200. Run: java stubs/PushServer.java, on 127.0.0.1:80.
 */
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class PushServer {

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/registerGCM.php", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println("registered: " + URLDecoder.decode(body, StandardCharsets.UTF_8).replace("&", " "));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }
}
