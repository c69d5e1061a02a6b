/*
 * Stand-in for the ad networks' creative CDN: GET /creative/<network>/<name>.png answers with a PNG image (the main
 * image of a stand-in native ad), drawn in a colour taken from the name. The ad SDK stand-ins build these URLs on the
 * base URL in the system property "host.creative" (set it to OrderServer.start()). Any other creative (an API ad's video)
 * is the file an operator put at its path.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public final class CreativeRoutes {
    private static final int WIDTH = 320;
    private static final int HEIGHT = 100;

    private static final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private CreativeRoutes() {
    }

    /** Operator method: the file answered at that path, e.g. /creative/api/video-1.mp4. */
    public static void put(String path, byte[] data) {
        files.put(path, data);
    }

    public static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (files.containsKey(path)) {
            exchange.sendResponseHeaders(200, files.get(path).length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(files.get(path));
            }
            return;
        }
        if (!"GET".equals(exchange.getRequestMethod()) || !path.endsWith(".png")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(path.hashCode() & 0xFFFFFF).getRGB();
        for (int x = 0; x < WIDTH; x++) {
            for (int y = 0; y < HEIGHT; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        byte[] bytes = out.toByteArray();
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(bytes);
        }
    }
}
