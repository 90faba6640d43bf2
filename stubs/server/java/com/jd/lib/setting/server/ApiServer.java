/*
 * Stand-in for the app's API server, which can't be had: a small HTTP server on 127.0.0.1 (JDK
 * com.sun.net.httpserver) for the tests and the start. Its data is the one JSON file
 * api-server.json (stubs/server/resources); every reply is computed from the request and that
 * store, which the requests change (praise counts, uploaded images, feedback submissions).
 *
 * POST /client.action?functionId=<id> with the JSON parameters as the body answers a JSON object;
 * an unknown function id is 404, a request it cannot serve 400. GET /files/<name> downloads a file
 * the data lists (bytes computed from the name), /images/<name> an uploaded image, and
 * /pictures/<name>.png a placeholder picture (one solid colour computed from the name). The text
 * "{host}" in the data becomes this server's host:port.
 */
package com.jd.lib.setting.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public final class ApiServer {
    public static final String DATA_FILE = "api-server.json";

    private final JSONObject store;
    private final List<JSONObject> feedbacks = new ArrayList<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private HttpServer server;
    private ExecutorService executor;

    /** A server with the data of api-server.json. */
    public ApiServer() throws IOException {
        try (InputStream in = ApiServer.class.getClassLoader().getResourceAsStream(DATA_FILE)) {
            if (in == null) throw new IOException(DATA_FILE + " not on the class path");
            store = JSON.parseObject(readAll(in), JSONObject.class, Feature.OrderedField);
        }
    }

    /** Starts on 127.0.0.1 at the port, 0 for a free one. */
    public ApiServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "ApiServer");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
    }

    /** host:port, for the SDK's host settings. */
    public String getHost() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /** The live store (the data file's content as the requests changed it). */
    public synchronized JSONObject getStore() {
        return store;
    }

    /** The feedback submissions accepted so far, oldest first. */
    public synchronized List<JSONObject> getFeedbacks() {
        return new ArrayList<>(feedbacks);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("/client.action".equals(path)) {
                api(exchange);
            } else if (path.startsWith("/files/")) {
                download(exchange, path.substring("/files/".length()));
            } else if (path.startsWith("/images/")) {
                byte[] bytes;
                synchronized (this) {
                    bytes = images.get(path.substring("/images/".length()));
                }
                if (bytes == null) fail(exchange, HttpURLConnection.HTTP_NOT_FOUND, "no such image");
                else send(exchange, HttpURLConnection.HTTP_OK, "image/" + imageFormat(bytes), bytes);
            } else if (path.startsWith("/pictures/") && path.endsWith(".png")) {
                send(exchange, HttpURLConnection.HTTP_OK, "image/png", picture(path));
            } else {
                fail(exchange, HttpURLConnection.HTTP_NOT_FOUND, "not found: " + path);
            }
        } catch (IOException e) {
            // the client went away (a stopped download); nothing more to say
        } catch (RuntimeException e) {
            fail(exchange, HttpURLConnection.HTTP_INTERNAL_ERROR, String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    private void api(HttpExchange exchange) throws IOException {
        String functionId = query(exchange, "functionId");
        String body = readAll(exchange.getRequestBody());
        JSONObject params = body.trim().isEmpty() ? new JSONObject() : JSON.parseObject(body);
        JSONObject reply;
        try {
            reply = answer(String.valueOf(functionId), params);
        } catch (IllegalArgumentException e) {
            fail(exchange, HttpURLConnection.HTTP_BAD_REQUEST, e.getMessage());
            return;
        }
        if (reply == null) {
            fail(exchange, HttpURLConnection.HTTP_NOT_FOUND, "unknown functionId " + functionId);
            return;
        }
        String text = reply.toJSONString().replace("{host}", getHost());
        send(exchange, HttpURLConnection.HTTP_OK, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** The reply to one API call, null for an unknown function id. */
    private synchronized JSONObject answer(String functionId, JSONObject params) {
        JSONObject reply = new JSONObject(true);
        reply.put("code", "0");
        switch (functionId) {
            case "myJdHome": {
                String flag = params.getString("flag");
                if ("more".equals(flag)) reply.put("jdHomeMore", store.getJSONArray("menu"));
                else if ("feedback".equals(flag)) reply.put("jdHomeMore", store.getJSONArray("feedbackConfig"));
                else throw new IllegalArgumentException("unknown flag " + flag);
                reply.put("clientQueryTime", store.getLongValue("clientQueryTime"));
                return reply;
            }
            case "checkChange":
                reply.put("home", store.getLongValue("homeChangeTime"));
                return reply;
            case "getCallerDisplayStatus":
                reply.put("result", new JSONObject().fluentPut("status", store.getIntValue("callerDisplayStatus")));
                return reply;
            case "about":
                reply.put("iphoneVersion", store.getString("copyright"));
                return reply;
            case "aboutPlatform":
                reply.put("floors", store.getJSONArray("aboutFloors"));
                return reply;
            case "countryList":
                reply.put("countryList", store.getJSONArray("countries"));
                return reply;
            case "highQualityFeedbackList":
                reply.putAll(store.getJSONObject("hotFeedback"));
                return reply;
            case "highQualityFeedbackPraise":
                return praise(reply, params.getString("contentId"), params.getBooleanValue("isPraise"));
            case "imgUpload":
                return upload(reply, params.getString("imgData"));
            case "feedBack":
                return feedback(reply, params);
            case "checkVersion":
                reply.putAll(store.getJSONObject("newestVersion"));
                return reply;
            default:
                return null;
        }
    }

    /** Counts the praise up or down (not below 0); an unknown entry fails. */
    private JSONObject praise(JSONObject reply, String contentId, boolean isPraise) {
        JSONObject texts = store.getJSONObject("texts");
        for (Object item : store.getJSONObject("hotFeedback").getJSONArray("feedbackList")) {
            JSONObject entry = (JSONObject) item;
            if (entry.getString("contentId").equals(contentId)) {
                int count = Math.max(0, entry.getIntValue("praiseCount") + (isPraise ? 1 : -1));
                entry.put("praiseCount", count);
                reply.put("success", true);
                reply.put("message", texts.getString(isPraise ? "praised" : "praiseWithdrawn"));
                reply.put("praiseCount", count);
                return reply;
            }
        }
        reply.put("success", false);
        reply.put("message", texts.getString("noSuchFeedback"));
        return reply;
    }

    /** Keeps a picture that decodes as an image and answers the URL that serves it. */
    private JSONObject upload(JSONObject reply, String imgData) {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(imgData == null ? "" : imgData);
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        String format = imageFormat(bytes);
        if (format == null) {
            reply.put("code", "1");
            reply.put("message", store.getJSONObject("texts").getString("notAnImage"));
            return reply;
        }
        String name = (images.size() + 1) + "." + format;
        images.put(name, bytes);
        reply.put("url", "http://{host}/images/" + name);
        return reply;
    }

    /** Keeps a submission that has a type and content; refuses others with code "2". */
    private JSONObject feedback(JSONObject reply, JSONObject params) {
        JSONObject texts = store.getJSONObject("texts");
        if (isBlank(params.getString("type")) || isBlank(params.getString("content"))) {
            reply.put("code", "2");
            reply.put("message", texts.getString("feedbackIncomplete"));
            return reply;
        }
        feedbacks.add(params);
        reply.put("message", String.format(texts.getString("feedbackThanks"), feedbacks.size()));
        return reply;
    }

    /** A file of the data's list: its bytes computed from the name, written in chunks with pauses. */
    private void download(HttpExchange exchange, String name) throws IOException {
        JSONObject file = null;
        for (Object item : store.getJSONArray("files")) {
            if (name.equals(((JSONObject) item).getString("name"))) file = (JSONObject) item;
        }
        if (file == null) {
            fail(exchange, HttpURLConnection.HTTP_NOT_FOUND, "no such file " + name);
            return;
        }
        int size = file.getIntValue("size");
        int chunk = file.containsKey("chunk") ? file.getIntValue("chunk") : size;
        long pause = file.getLongValue("pauseMillis");
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, size);
        int seed = name.hashCode();
        try (OutputStream out = exchange.getResponseBody()) {
            for (int done = 0; done < size; ) {
                byte[] bytes = new byte[Math.min(chunk, size - done)];
                for (int i = 0; i < bytes.length; i++) bytes[i] = fileByte(seed, done + i);
                out.write(bytes);
                out.flush();
                done += bytes.length;
                if (pause > 0 && done < size) sleep(pause);
            }
        }
    }

    /** Byte i of the file whose name has the hash seed. */
    public static byte fileByte(int seed, int i) {
        return (byte) (seed * 31 + i * 131 + (i >>> 8));
    }

    private static byte[] picture(String path) throws IOException {
        float hue = (path.hashCode() & 0xff) / 255f;
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(hue, 0.55f, 0.85f);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The format name ("jpeg", "png", ...) of image bytes that decode, else null. */
    private static String imageFormat(byte[] bytes) {
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(bytes))) {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            if (!readers.hasNext()) return null;
            ImageReader reader = readers.next();
            try {
                reader.setInput(in);
                reader.read(0);
                return reader.getFormatName().toLowerCase();
            } finally {
                reader.dispose();
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static String query(HttpExchange exchange, String key) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null) return null;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(key)) return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void fail(HttpExchange exchange, int status, String message) {
        try {
            send(exchange, status, "text/plain; charset=utf-8", message.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // the client went away
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    private static void sleep(long millis) throws IOException {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("interrupted");
        }
    }
}
