package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * Stand-in for the video service's Data API v3 and its video host, which cannot be reached here: a
 * small HTTP server on 127.0.0.1 that answers from catalog.json. It searches by query, type,
 * channel and related video, looks videos, channels and playlists up by ids, pages with
 * pageToken/nextPageToken in the API's JSON shape, and serves thumbnails, stream lists and video
 * bytes. A Data API request without a key gets the API's error answer.
 */
public class DataApiServer {
    private final HttpServer server;
    private final JsonObject catalog;
    private final String base;

    private DataApiServer() throws IOException {
        catalog = JsonParser.parseReader(new InputStreamReader(
                DataApiServer.class.getResourceAsStream("catalog.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on a free port and points the app's settings at it. */
    public static DataApiServer start() throws IOException {
        DataApiServer server = new DataApiServer();
        System.setProperty("videotube.api.root", server.base);
        System.setProperty("youtubeextractor.host", server.base);
        return server;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        try {
            if (path.startsWith("/youtube/v3/")) {
                // Any key value passes, since only the parameter's presence is checked; the Data
                // API rejects a key it does not know and also accepts an OAuth token in place of
                // one.
                if (!query.containsKey("key")) {
                    JsonObject error = new JsonObject();
                    error.addProperty("code", 403);
                    error.addProperty("message", "The request is missing a valid API key.");
                    error.addProperty("status", "PERMISSION_DENIED");
                    JsonObject answer = new JsonObject();
                    answer.add("error", error);
                    send(exchange, 403, "application/json", answer);
                } else {
                    send(exchange, 200, "application/json", api(path.substring("/youtube/v3/".length()), query));
                }
            } else if (path.startsWith("/thumbs/")) {
                send(exchange, 200, "image/png", thumbnail(path));
            } else if (path.equals("/streams") && video(query.get("v")) != null) {
                JsonArray streams = new JsonArray();
                for (int height : new int[]{360, 720, 240}) {
                    JsonObject stream = new JsonObject();
                    stream.addProperty("height", height);
                    stream.addProperty("url", base + "media/" + query.get("v") + "-" + height + ".mp4");
                    streams.add(stream);
                }
                JsonObject answer = new JsonObject();
                answer.add("streams", streams);
                send(exchange, 200, "application/json", answer);
            } else if (path.startsWith("/media/")) {
                // The body is one text line written 2000 times under a video/mp4 type, so a player
                // that decodes it finds no picture, unlike a real stream from the video host.
                byte[] line = ("stand-in video " + path.substring("/media/".length()) + "\n").getBytes(StandardCharsets.UTF_8);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                for (int i = 0; i < 2000; i++) {
                    bytes.write(line);
                }
                send(exchange, 200, "video/mp4", bytes.toByteArray());
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject api(String resource, Map<String, String> query) {
        String part = query.getOrDefault("part", "");
        List<String> ids = Arrays.asList(query.getOrDefault("id", "").split(","));
        List<JsonObject> items = new ArrayList<>();
        switch (resource) {
            case "search":
                return page("youtube#searchListResponse", search(query), query);
            case "videos":
                for (String id : ids) {
                    JsonObject video = find("videos", id);
                    if (video != null) {
                        items.add(videoResource(video, part));
                    }
                }
                return all("youtube#videoListResponse", items);
            case "channels":
                for (String id : ids) {
                    JsonObject channel = find("channels", id);
                    if (channel != null) {
                        items.add(channelResource(channel, part));
                    }
                }
                return all("youtube#channelListResponse", items);
            case "playlists":
                for (String id : ids) {
                    JsonObject playlist = find("playlists", id);
                    if (playlist != null) {
                        items.add(playlistResource(playlist, part));
                    }
                }
                return all("youtube#playlistListResponse", items);
            case "playlistItems":
                JsonObject playlist = find("playlists", query.get("playlistId"));
                if (playlist == null) {
                    // An unknown playlist ends in the catch in handle and answers 400 with the
                    // exception text; the Data API answers 404 with a JSON error naming
                    // playlistNotFound.
                    throw new IllegalArgumentException("playlistNotFound");
                }
                JsonArray videoIds = playlist.getAsJsonArray("videos");
                for (int i = 0; i < videoIds.size(); i++) {
                    JsonObject video = video(videoIds.get(i).getAsString());
                    JsonObject snippet = snippet(video);
                    snippet.addProperty("playlistId", string(playlist, "id"));
                    snippet.addProperty("position", i);
                    JsonObject details = new JsonObject();
                    details.addProperty("videoId", string(video, "id"));
                    JsonObject item = resource("youtube#playlistItem", string(playlist, "id") + "." + i);
                    item.add("snippet", snippet);
                    item.add("contentDetails", details);
                    items.add(item);
                }
                return page("youtube#playlistItemListResponse", items, query);
            default:
                throw new IllegalArgumentException("Unknown resource " + resource);
        }
    }

    private List<JsonObject> search(Map<String, String> query) {
        String type = query.getOrDefault("type", "video,channel,playlist");
        String q = query.getOrDefault("q", "");
        String channelId = query.get("channelId");
        JsonObject related = video(query.get("relatedToVideoId"));
        List<JsonObject> results = new ArrayList<>();
        if (type.contains("video")) {
            List<JsonObject> videos = new ArrayList<>();
            for (JsonObject video : list("videos")) {
                if (matches(video, q) && (channelId == null || channelId.equals(string(video, "channelId")))
                        && (related == null || (video != related && sharesTag(video, related)))) {
                    videos.add(video);
                }
            }
            // Only order=date changes the order; any other value, such as viewCount or rating,
            // leaves catalog order, where the Data API sorts by that value, and by relevance when
            // no order is given.
            if ("date".equals(query.get("order"))) {
                videos.sort(Comparator.comparing((JsonObject video) -> string(video, "publishedAt")).reversed());
            }
            for (JsonObject video : videos) {
                results.add(searchResult("youtube#video", "videoId", video));
            }
        }
        if (type.contains("channel")) {
            for (JsonObject channel : list("channels")) {
                if (matches(channel, q)) {
                    results.add(searchResult("youtube#channel", "channelId", channel));
                }
            }
        }
        if (type.contains("playlist")) {
            for (JsonObject playlist : list("playlists")) {
                if (matches(playlist, q) && (channelId == null || channelId.equals(string(playlist, "channelId")))) {
                    results.add(searchResult("youtube#playlist", "playlistId", playlist));
                }
            }
        }
        return results;
    }

    /** Every word of the query stands in the entry's title, description or tags. */
    private static boolean matches(JsonObject entry, String q) {
        String text = (string(entry, "title") + " " + string(entry, "description") + " "
                + (entry.has("tags") ? entry.get("tags").toString() : "")).toLowerCase();
        for (String word : q.toLowerCase().split("\\W+")) {
            if (!text.contains(word)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Related here means sharing at least one tag; the Data API picks related videos by its own
     * measures.
     */
    private static boolean sharesTag(JsonObject video, JsonObject other) {
        for (JsonElement tag : video.getAsJsonArray("tags")) {
            if (other.getAsJsonArray("tags").contains(tag)) {
                return true;
            }
        }
        return false;
    }

    /** A lookup by ids answers all that it finds, as the API does. */
    private static JsonObject all(String kind, List<JsonObject> items) {
        return page(kind, items, Math.max(1, items.size()), "");
    }

    private static JsonObject page(String kind, List<JsonObject> items, Map<String, String> query) {
        return page(kind, items, Integer.parseInt(query.getOrDefault("maxResults", "5")), query.getOrDefault("pageToken", ""));
    }

    /** One page of the items, from the offset that the token holds, with a token for the next. */
    private static JsonObject page(String kind, List<JsonObject> items, int size, String token) {
        // Tokens here are "P" followed by an item offset, so with 5 per page the page after the
        // first gets "P5". The Data API's tokens are opaque strings, and a token not of this form
        // fails to parse here and answers 400.
        int from = token.isEmpty() ? 0 : Integer.parseInt(token.substring(1));
        int to = Math.min(items.size(), from + size);
        JsonObject answer = new JsonObject();
        answer.addProperty("kind", kind);
        if (to < items.size()) {
            answer.addProperty("nextPageToken", "P" + to);
        }
        if (from > 0) {
            answer.addProperty("prevPageToken", "P" + Math.max(0, from - size));
        }
        JsonObject pageInfo = new JsonObject();
        // totalResults is the exact count of matches here; for searches the Data API reports an
        // estimate that can differ from the items it pages through.
        pageInfo.addProperty("totalResults", items.size());
        pageInfo.addProperty("resultsPerPage", size);
        answer.add("pageInfo", pageInfo);
        JsonArray array = new JsonArray();
        for (JsonObject item : items.subList(Math.min(from, to), to)) {
            array.add(item);
        }
        answer.add("items", array);
        return answer;
    }

    private JsonObject searchResult(String kind, String idField, JsonObject entry) {
        JsonObject id = new JsonObject();
        id.addProperty("kind", kind);
        id.addProperty(idField, string(entry, "id"));
        JsonObject result = new JsonObject();
        result.addProperty("kind", "youtube#searchResult");
        result.add("id", id);
        result.add("snippet", snippet(entry));
        return result;
    }

    private JsonObject videoResource(JsonObject video, String part) {
        JsonObject item = resource("youtube#video", string(video, "id"));
        if (part.contains("snippet")) {
            item.add("snippet", snippet(video));
        }
        if (part.contains("contentDetails")) {
            // Only duration is copied into contentDetails; the Data API's also holds such fields
            // as dimension, definition and caption.
            item.add("contentDetails", copy(video, "duration"));
        }
        if (part.contains("statistics")) {
            item.add("statistics", copy(video, "viewCount", "likeCount", "dislikeCount"));
        }
        return item;
    }

    private JsonObject channelResource(JsonObject channel, String part) {
        JsonObject item = resource("youtube#channel", string(channel, "id"));
        if (part.contains("snippet")) {
            item.add("snippet", snippet(channel));
        }
        if (part.contains("statistics")) {
            item.add("statistics", copy(channel, "viewCount", "subscriberCount", "videoCount"));
        }
        return item;
    }

    private JsonObject playlistResource(JsonObject playlist, String part) {
        JsonObject item = resource("youtube#playlist", string(playlist, "id"));
        if (part.contains("snippet")) {
            item.add("snippet", snippet(playlist));
        }
        if (part.contains("contentDetails")) {
            JsonObject details = new JsonObject();
            details.addProperty("itemCount", playlist.getAsJsonArray("videos").size());
            item.add("contentDetails", details);
        }
        return item;
    }

    private static JsonObject resource(String kind, String id) {
        JsonObject item = new JsonObject();
        item.addProperty("kind", kind);
        item.addProperty("id", id);
        return item;
    }

    /** The snippet of a video, channel or playlist, with its channel's title and thumbnail URLs. */
    private JsonObject snippet(JsonObject entry) {
        JsonObject snippet = copy(entry, "publishedAt", "title", "description");
        JsonObject channel = entry.has("channelId") ? find("channels", string(entry, "channelId")) : null;
        if (channel != null) {
            snippet.addProperty("channelId", string(channel, "id"));
            snippet.addProperty("channelTitle", string(channel, "title"));
        }
        JsonObject thumbnails = new JsonObject();
        String[] sizes = {"default", "medium", "high"};
        int[][] dimensions = {{120, 90}, {320, 180}, {480, 360}};
        for (int i = 0; i < sizes.length; i++) {
            JsonObject thumbnail = new JsonObject();
            thumbnail.addProperty("url", base + "thumbs/" + string(entry, "id") + "/" + sizes[i] + ".png");
            thumbnail.addProperty("width", dimensions[i][0]);
            thumbnail.addProperty("height", dimensions[i][1]);
            thumbnails.add(sizes[i], thumbnail);
        }
        snippet.add("thumbnails", thumbnails);
        return snippet;
    }

    /** A solid picture in a colour of the entry's own. */
    private static byte[] thumbnail(String path) throws IOException {
        // Every size is drawn at 320 by 180, though the snippet lists 120 by 90 and 480 by 360 for
        // default and high; the service's thumbnails have the listed sizes.
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(new Color(Color.HSBtoRGB((path.split("/")[2].hashCode() & 0xff) / 255f, 0.6f, 0.8f)));
        graphics.fillRect(0, 0, 320, 180);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static JsonObject copy(JsonObject entry, String... fields) {
        JsonObject copy = new JsonObject();
        for (String field : fields) {
            copy.add(field, entry.get(field));
        }
        return copy;
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> entries = new ArrayList<>();
        for (JsonElement entry : catalog.getAsJsonArray(name)) {
            entries.add(entry.getAsJsonObject());
        }
        return entries;
    }

    private JsonObject find(String name, String id) {
        for (JsonObject entry : list(name)) {
            if (string(entry, "id").equals(id)) {
                return entry;
            }
        }
        return null;
    }

    private JsonObject video(String id) {
        return find("videos", id);
    }

    private static String string(JsonObject entry, String field) {
        return entry.has(field) ? entry.get(field).getAsString() : "";
    }

    private static Map<String, String> parse(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String type, JsonObject json) throws IOException {
        send(exchange, status, type, new Gson().toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
