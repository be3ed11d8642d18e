// Stand-in for the YouTube Data API v3 server (and the thumbnail host), which can't be reached here.
package youtubedataapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * An HTTP server on 127.0.0.1 that answers playlists, playlistItems and videos look-ups from its
 * JSON data file in the API's JSON shape, with real paging, and serves one placeholder image for
 * every thumbnail url it gives out.
 */
public class YoutubeDataApiServer {
    private final HttpServer server;
    private final JsonObject playlists;
    private final JsonObject videos;
    private final byte[] thumbnail;

    public YoutubeDataApiServer(String dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile))) {
            JsonObject data = JsonParser.parseReader(reader).getAsJsonObject();
            playlists = data.getAsJsonObject("playlists");
            videos = data.getAsJsonObject("videos");
        }
        thumbnail = Files.readAllBytes(Paths.get(dataFile).resolveSibling("thumbnail.png"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The root url for the client, ending in "/". */
    public String rootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        JsonObject answer = new JsonObject();
        JsonArray items = new JsonArray();
        int status = 200;
        // Any path under /vi/ gets the same placeholder image, whatever video id or size name
        // follows.
        if (path.startsWith("/vi/")) {
            send(exchange, 200, "image/png", thumbnail);
            return;
        } else if (path.equals("/youtube/v3/playlists")) {
            // The part and key parameters are ignored here, so every answer carries fixed parts,
            // unlike the real API, which requires part.
            for (String id : query.getOrDefault("id", "").split(",")) {
                if (playlists.has(id)) {
                    JsonObject snippet = new JsonObject();
                    snippet.add("title", playlists.getAsJsonObject(id).get("title"));
                    items.add(resource("youtube#playlist", id, "snippet", snippet));
                }
            }
        } else if (path.equals("/youtube/v3/videos")) {
            for (String id : query.getOrDefault("id", "").split(",")) {
                if (videos.has(id)) {
                    items.add(video(id, videos.getAsJsonObject(id)));
                }
            }
        } else if (path.equals("/youtube/v3/playlistItems") && playlists.has(query.get("playlistId"))) {
            JsonArray videoIds = playlists.getAsJsonObject(query.get("playlistId")).getAsJsonArray("videos");
            // A page token here is the decimal index of the first item on the page, not an opaque
            // string as the real API gives.
            int start = query.containsKey("pageToken") ? Integer.parseInt(query.get("pageToken")) : 0;
            // Unlike the real API, which rejects a maxResults above 50, there is no upper limit;
            // with 12 videos, pageToken 5 and the default 5, end is 10 and nextPageToken becomes
            // "10".
            int end = Math.min(videoIds.size(), start + Integer.parseInt(query.getOrDefault("maxResults", "5")));
            for (int i = start; i < end; i++) {
                JsonObject contentDetails = new JsonObject();
                contentDetails.add("videoId", videoIds.get(i));
                // The item id is the playlist id followed by the index, e.g. "PL1" plus 3 gives
                // "PL13", not an id of the real API's form.
                items.add(resource("youtube#playlistItem", query.get("playlistId") + i, "contentDetails", contentDetails));
            }
            if (end < videoIds.size()) {
                answer.addProperty("nextPageToken", String.valueOf(end));
            }
        } else {
            status = 404;
            JsonObject error = new JsonObject();
            error.addProperty("code", 404);
            error.addProperty("message", "Not found: " + path);
            answer.add("error", error);
        }
        if (status == 200) {
            // Real answers also carry kind, etag and pageInfo; here only items and, when paging,
            // nextPageToken are sent.
            answer.add("items", items);
        }
        send(exchange, status, "application/json; charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject video(String id, JsonObject data) {
        JsonObject medium = new JsonObject();
        medium.addProperty("url", rootUrl() + data.get("thumbnail").getAsString().substring(1));
        JsonObject thumbnails = new JsonObject();
        thumbnails.add("medium", medium);
        JsonObject snippet = new JsonObject();
        snippet.add("title", data.get("title"));
        snippet.add("description", data.get("description"));
        snippet.add("thumbnails", thumbnails);
        JsonObject contentDetails = new JsonObject();
        contentDetails.add("duration", data.get("duration"));
        JsonObject statistics = new JsonObject();
        statistics.addProperty("viewCount", data.get("viewCount").getAsString());
        JsonObject video = resource("youtube#video", id, "snippet", snippet);
        video.add("contentDetails", contentDetails);
        video.add("statistics", statistics);
        return video;
    }

    private static JsonObject resource(String kind, String id, String part, JsonElement value) {
        JsonObject resource = new JsonObject();
        resource.addProperty("kind", kind);
        resource.addProperty("id", id);
        resource.add(part, value);
        return resource;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] nameAndValue = pair.split("=", 2);
                // The client repeats a name for each value of a list: id=a&id=b reads as "a,b".
                query.merge(nameAndValue[0], nameAndValue.length > 1 ? URLDecoder.decode(nameAndValue[1], StandardCharsets.UTF_8) : "",
                        (first, next) -> first + "," + next);
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }
}
