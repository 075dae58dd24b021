/*
 * Stand-in for the app's server, which cannot be had: the HTTP API that the interfaces in
 * com.quanorel.waypyay.api call (base URL: string resource base_url) and the S3 store that
 * SuggestFragment's TransferUtility uploads to (string resource s3_endpoint). Written from those
 * callers; it serves everything from one JSON data file (sample: stubs/server/sample-data.json)
 * and computes each answer from it.
 *
 *   java server.StandInServer [port [data-file [bind-address]]]      (8080, the sample, 127.0.0.1)
 *   StandInServer s = StandInServer.start(0, json);  s.getBaseUrl();  ...;  s.stop();   (tests)
 *
 * Data file: one object with the arrays "locations", "services", "cities", "agents", "banner_ads",
 * "car_rentals" and "travels", each element in the JSON shape of the app's Model class for it
 * (Location, ServiceModel, City, Agent, BannerAd, Rental, Holiday), and "images", an object from
 * image path to colour ("#RRGGBB" or "#RRGGBB WIDTHxHEIGHT"). A string value in an answer that
 * names one of these paths is sent as an absolute URL on this server, which serves the image as a
 * solid-colour PNG.
 *
 * Routes ({v} is v1):
 *   GET  /api/{v}/version_codes    a code per section, a hash of its data ("NA" when it is empty):
 *                                  city_code (cities), car_rental_code (car_rentals), agent_code
 *                                  (agents), service_code (locations + services), travel_code
 *                                  (travels + banner_ads, since the app refreshes its banners on it)
 *   GET  /api/{v}/services         {"locations", "services"}
 *   GET  /api/{v}/cities | agents | banner_ads      {"cities"} | {"agents"} | {"banner_ads"}
 *   GET  /api/{v}/car_rentals?page&limit[&top]      {"rentals"}, header Total = number of rentals;
 *                                  page counts from 1, no limit means all; top=1 orders by rank,
 *                                  highest first
 *   GET  /api/{v}/travels?page&limit                {"holidays"}, header Total
 *   GET  /api/{v}/search?data&type  case-insensitive substring match; type car {"rentals"},
 *                                  tra {"holidays"}, all {"locations","services","travels","car_rentals"}
 *   GET  /api/{v}/wp               new upload credentials {"waypyay_id": key, "waypyay_app": secret}
 *   POST /api/v1/wp_save_enquiry   form ph, name, date, seats, id, enquiry_type (ENQ_RENTAL: a
 *                                  car_rentals id, ENQ_TRAVEL: a travels id), remark; stores it and
 *                                  answers {"message"} naming it; a missing field or unknown item
 *                                  gets 400 {"message"}
 *   PUT  /{bucket}/{key}           S3 upload (path style, signature version 2 with credentials from
 *                                  wp, Content-MD5 checked); stores the body; ETag = MD5 of it.
 *                                  Multipart uploads (?uploads, ?partNumber&uploadId, ?uploadId) too.
 *   GET  /{image path}             the images of the data
 */
package server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class StandInServer {

    private static final String JSON_TYPE = "application/json; charset=utf-8";
    private static final String VERSION = "v1";
    private static final List<String> ENQUIRY_FIELDS =
            Arrays.asList("ph", "name", "date", "seats", "id", "enquiry_type", "remark");
    /** Query parameters that S3's signature version 2 signs as sub-resources. */
    private static final List<String> SIGNED_PARAMETERS = Arrays.asList("acl", "cors", "delete",
            "lifecycle", "location", "logging", "notification", "partNumber", "policy",
            "requestPayment", "response-cache-control", "response-content-disposition",
            "response-content-encoding", "response-content-language", "response-content-type",
            "response-expires", "restore", "tagging", "torrent", "uploadId", "uploads", "versionId",
            "versioning", "versions", "website");

    private final ServerSocket socket;
    private final ExecutorService executor;
    private final SecureRandom random = new SecureRandom();
    private volatile JsonObject data;
    private volatile boolean log;
    private final Map<String, String> credentials = new ConcurrentHashMap<>();
    private final List<Map<String, String>> enquiries = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Map<String, String> multipartTargets = new ConcurrentHashMap<>();
    private final Map<String, Map<Integer, byte[]>> multipartParts = new ConcurrentHashMap<>();

    private StandInServer(String bindAddress, int port, String json) throws IOException {
        setData(json);
        socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(bindAddress, port), 50);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        executor.execute(this::acceptLoop);
    }

    /** Starts a server on 127.0.0.1 with the given data (JSON text); port 0 picks a free port. */
    public static StandInServer start(int port, String json) throws IOException {
        return new StandInServer("127.0.0.1", port, json);
    }

    /** Starts a server on 127.0.0.1 with the data of a file; port 0 picks a free port. */
    public static StandInServer start(int port, File dataFile) throws IOException {
        return start(port, new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File file = new File(args.length > 1 ? args[1] : "stubs/server/sample-data.json");
        String bind = args.length > 2 ? args[2] : "127.0.0.1";
        StandInServer server = new StandInServer(bind, port,
                new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        server.log = true;
        System.out.println("Serving " + file + " on http://" + bind + ":" + server.getPort() + "/");
        while (!server.socket.isClosed()) {
            try {
                Thread.sleep(60000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    /** http://127.0.0.1:PORT/ (for a server started in-process). */
    public String getBaseUrl() {
        return "http://" + socket.getInetAddress().getHostAddress() + ":" + getPort() + "/";
    }

    /** Replaces the data; later answers (and version codes) come from the new data. */
    public void setData(String json) {
        JsonElement parsed = new JsonParser().parse(json);
        if (!parsed.isJsonObject()) {
            throw new IllegalArgumentException("The data must be a JSON object");
        }
        data = parsed.getAsJsonObject();
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        executor.shutdownNow();
        try { // the port is let go once the accepting thread has ended
            executor.awaitTermination(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The enquiries received, in order, each with its number ("no") and the posted fields. */
    public List<Map<String, String>> getEnquiries() {
        synchronized (enquiries) {
            return new ArrayList<>(enquiries);
        }
    }

    /** The stored uploads by "bucket/key". */
    public Map<String, byte[]> getUploads() {
        return new TreeMap<>(uploads);
    }

    /** The body stored under a bucket and key, or null. */
    public byte[] getUpload(String bucket, String key) {
        return uploads.get(bucket + "/" + key);
    }

    // ---- dispatch ----

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                final Socket connection = socket.accept();
                executor.execute(() -> serve(connection));
            } catch (IOException | RejectedExecutionException e) {
                if (socket.isClosed()) {
                    return;
                }
            }
        }
    }

    /** One request per connection: the answer closes it. */
    private void serve(Socket connection) {
        try (Socket c = connection) {
            c.setSoTimeout(30000);
            Exchange ex = Exchange.read(c);
            if (ex != null) {
                handle(ex);
            }
        } catch (IOException | RuntimeException e) {
            if (log) {
                System.out.println("Connection dropped: " + e);
            }
        }
    }

    private void handle(Exchange ex) throws IOException {
        int status;
        try {
            String image = ex.path.length() > 1 ? ex.path.substring(1) : "";
            if (ex.path.startsWith("/api/")) {
                status = api(ex, ex.method, ex.path, ex.query);
            } else if ((ex.method.equals("GET") || ex.method.equals("HEAD")) && images().has(image)) {
                status = sendImage(ex, images().get(image).getAsString());
            } else if (ex.path.indexOf('/', 1) > 1 && !ex.method.equals("GET") && !ex.method.equals("HEAD")) {
                status = s3(ex, ex.method, ex.path, ex.query);
            } else {
                status = sendError(ex, 404, "No such path: " + ex.path);
            }
        } catch (BadRequest e) {
            status = sendError(ex, e.status, e.getMessage());
        } catch (S3Error e) {
            status = sendS3Error(ex, e.status, e.code, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = sendError(ex, 500, String.valueOf(e));
        }
        if (log) {
            System.out.println(ex.method + " " + ex.target + " -> " + status);
        }
    }

    private int api(Exchange ex, String method, String path, Map<String, String> query) throws IOException {
        String[] parts = path.split("/");
        if (parts.length != 4 || !parts[2].equals(VERSION)) {
            throw new BadRequest(404, "No such path: " + path);
        }
        String name = parts[3];
        if (name.equals("wp_save_enquiry")) {
            requireMethod(method, "POST");
            return sendJson(ex, 200, saveEnquiry(parseForm(new String(ex.body, StandardCharsets.UTF_8))));
        }
        requireMethod(method, "GET");
        JsonObject answer = new JsonObject();
        switch (name) {
            case "version_codes":
                answer.addProperty("city_code", code("cities"));
                answer.addProperty("car_rental_code", code("car_rentals"));
                answer.addProperty("agent_code", code("agents"));
                answer.addProperty("travel_code", code("travels", "banner_ads"));
                answer.addProperty("service_code", code("locations", "services"));
                break;
            case "services":
                answer.add("locations", section("locations"));
                answer.add("services", section("services"));
                break;
            case "cities":
            case "agents":
            case "banner_ads":
                answer.add(name, section(name));
                break;
            case "car_rentals": {
                JsonArray rentals = section("car_rentals");
                if (intParam(query, "top", 0) != 0) {
                    rentals = byRankHighestFirst(rentals);
                }
                answer.add("rentals", page(ex, rentals, query));
                break;
            }
            case "travels":
                answer.add("holidays", page(ex, section("travels"), query));
                break;
            case "search":
                answer = search(required(query, "data"), required(query, "type"));
                break;
            case "wp": {
                String[] keyAndSecret = issueCredentials();
                answer.addProperty("waypyay_id", keyAndSecret[0]);
                answer.addProperty("waypyay_app", keyAndSecret[1]);
                break;
            }
            default:
                throw new BadRequest(404, "No such path: " + path);
        }
        return sendJson(ex, 200, withImageUrls(answer, baseUrl(ex)));
    }

    // ---- API answers ----

    private JsonArray section(String name) {
        JsonElement e = data.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private JsonObject images() {
        JsonElement e = data.get("images");
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** A hash of the sections' data, so that any change of them changes it; "NA" when they are empty. */
    private String code(String... sections) {
        StringBuilder all = new StringBuilder();
        boolean empty = true;
        for (String s : sections) {
            JsonArray a = section(s);
            empty &= a.size() == 0;
            all.append(s).append('=').append(a).append('\n');
        }
        return empty ? "NA" : hex(digest("SHA-1", all.toString().getBytes(StandardCharsets.UTF_8))).substring(0, 12);
    }

    private JsonArray page(Exchange ex, JsonArray all, Map<String, String> query) {
        int page = intParam(query, "page", 1);
        int limit = intParam(query, "limit", all.size());
        if (page < 1 || limit < 0) {
            throw new BadRequest(400, "page must be 1 or more and limit 0 or more");
        }
        ex.responseHeaders.put("Total", String.valueOf(all.size()));
        JsonArray out = new JsonArray();
        long from = (long) (page - 1) * limit;
        for (long i = from; i < from + limit && i < all.size(); i++) {
            out.add(all.get((int) i));
        }
        return out;
    }

    private static JsonArray byRankHighestFirst(JsonArray items) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : items) {
            list.add(e);
        }
        list.sort((a, b) -> Integer.compare(rank(b), rank(a)));
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            out.add(e);
        }
        return out;
    }

    private static int rank(JsonElement item) {
        JsonElement r = item.isJsonObject() ? item.getAsJsonObject().get("rank") : null;
        return r != null && r.isJsonPrimitive() && r.getAsJsonPrimitive().isNumber() ? r.getAsInt() : Integer.MIN_VALUE;
    }

    /** The fields searched in each section: the ones the app itself searches in its tables. */
    private JsonObject search(String text, String type) {
        JsonObject answer = new JsonObject();
        switch (type) {
            case "car":
                answer.add("rentals", matching("car_rentals", text, RENTAL_FIELDS));
                break;
            case "tra":
                answer.add("holidays", matching("travels", text, TRAVEL_FIELDS));
                break;
            case "all":
                answer.add("locations", matching("locations", text, "name"));
                answer.add("services", matching("services", text, "name", "routes", "extra"));
                answer.add("travels", matching("travels", text, TRAVEL_FIELDS));
                answer.add("car_rentals", matching("car_rentals", text, RENTAL_FIELDS));
                break;
            default:
                throw new BadRequest(400, "type must be car, tra or all");
        }
        return answer;
    }

    private static final String[] RENTAL_FIELDS = {"name", "description", "contacts", "region", "tag",
            "car_status", "start_date", "end_date", "package_price"};
    private static final String[] TRAVEL_FIELDS = {"name", "description", "contacts", "from_place",
            "to_place", "tag"};

    private JsonArray matching(String section, String text, String... fields) {
        String needle = text.toLowerCase(Locale.ROOT);
        JsonArray out = new JsonArray();
        for (JsonElement item : section(section)) {
            for (String f : fields) {
                JsonElement v = item.isJsonObject() ? item.getAsJsonObject().get(f) : null;
                if (v != null && v.isJsonPrimitive() && v.getAsString().toLowerCase(Locale.ROOT).contains(needle)) {
                    out.add(item);
                    break;
                }
            }
        }
        return out;
    }

    /** A new access key and secret, which the S3 routes accept from then on. */
    private String[] issueCredentials() {
        byte[] key = new byte[10];
        byte[] secret = new byte[30];
        random.nextBytes(key);
        random.nextBytes(secret);
        String[] keyAndSecret = {"WP" + hex(key).toUpperCase(Locale.ROOT), Base64.getEncoder().encodeToString(secret)};
        credentials.put(keyAndSecret[0], keyAndSecret[1]);
        return keyAndSecret;
    }

    private JsonObject saveEnquiry(Map<String, String> form) {
        for (String f : ENQUIRY_FIELDS) {
            if (form.get(f) == null || form.get(f).trim().isEmpty()) {
                throw new BadRequest(400, "Missing field: " + f);
            }
        }
        String section;
        switch (form.get("enquiry_type")) {
            case "ENQ_RENTAL":
                section = "car_rentals";
                break;
            case "ENQ_TRAVEL":
                section = "travels";
                break;
            default:
                throw new BadRequest(400, "Unknown enquiry_type: " + form.get("enquiry_type"));
        }
        String itemName = null;
        for (JsonElement item : section(section)) {
            JsonElement id = item.isJsonObject() ? item.getAsJsonObject().get("id") : null;
            if (id != null && id.isJsonPrimitive() && id.getAsString().equals(form.get("id").trim())) {
                JsonElement n = item.getAsJsonObject().get("name");
                itemName = n != null && n.isJsonPrimitive() ? n.getAsString() : section + " " + form.get("id");
            }
        }
        if (itemName == null) {
            throw new BadRequest(400, "No " + section + " item with id " + form.get("id"));
        }
        Map<String, String> enquiry = new LinkedHashMap<>();
        synchronized (enquiries) {
            enquiry.put("no", String.valueOf(enquiries.size() + 1));
            for (String f : ENQUIRY_FIELDS) {
                enquiry.put(f, form.get(f));
            }
            enquiries.add(Collections.unmodifiableMap(enquiry));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("message", "Enquiry " + enquiry.get("no") + " received: " + form.get("name") + ", "
                + form.get("seats") + " seat(s) on " + form.get("date") + " for " + itemName + ".");
        return answer;
    }

    /** A copy of the answer in which each string naming an image of the data is an absolute URL. */
    private JsonElement withImageUrls(JsonElement e, String base) {
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                out.add(m.getKey(), withImageUrls(m.getValue(), base));
            }
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) {
                out.add(withImageUrls(item, base));
            }
            return out;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && images().has(e.getAsString())) {
            return new JsonPrimitive(base + e.getAsString());
        }
        return e;
    }

    /** This server as the client reached it (its Host header), so the URLs work from an emulator too. */
    private String baseUrl(Exchange ex) {
        String host = ex.headers.get("Host");
        if (host == null || host.isEmpty()) {
            host = ex.localHost;
        }
        return "http://" + host + "/";
    }

    // ---- images ----

    private static final Pattern IMAGE_SPEC = Pattern.compile("#([0-9a-fA-F]{6})(?:\\s+(\\d{1,4})x(\\d{1,4}))?");

    private int sendImage(Exchange ex, String spec) throws IOException {
        Matcher m = IMAGE_SPEC.matcher(spec.trim());
        if (!m.matches()) {
            throw new BadRequest(500, "Bad image colour in the data: " + spec);
        }
        int rgb = Integer.parseInt(m.group(1), 16);
        int width = m.group(2) != null ? Math.max(1, Integer.parseInt(m.group(2))) : 64;
        int height = m.group(3) != null ? Math.max(1, Integer.parseInt(m.group(3))) : 64;
        return send(ex, 200, "image/png", solidPng(width, height, rgb));
    }

    /** An 8-bit RGB PNG of one colour. */
    static byte[] solidPng(int width, int height, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        byte[] row = new byte[1 + width * 3];
        for (int x = 0; x < width; x++) {
            row[1 + x * 3] = (byte) (rgb >> 16);
            row[2 + x * 3] = (byte) (rgb >> 8);
            row[3 + x * 3] = (byte) rgb;
        }
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw, new Deflater(Deflater.BEST_COMPRESSION))) {
            for (int y = 0; y < height; y++) {
                z.write(row);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(ihdr);
        h.writeInt(width);
        h.writeInt(height);
        h.write(new byte[]{8, 2, 0, 0, 0});
        chunk(png, "IHDR", ihdr.toByteArray());
        chunk(png, "IDAT", raw.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] body) throws IOException {
        DataOutputStream out = new DataOutputStream(png);
        out.writeInt(body.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        out.writeInt((int) crc.getValue());
    }

    // ---- S3 ----

    private int s3(Exchange ex, String method, String path, Map<String, String> query) throws IOException {
        checkSignature(ex, method, query);
        int slash = path.indexOf('/', 1);
        // Any bucket name is treated as existing, where S3 answers NoSuchBucket for a bucket that
        // does not exist.
        String bucket = path.substring(1, slash);
        String key = path.substring(slash + 1);
        String uploadId = query.get("uploadId");
        if (uploadId != null && !multipartTargets.containsKey(uploadId)) {
            return sendS3Error(ex, 404, "NoSuchUpload", "No upload " + uploadId);
        }
        if (method.equals("PUT") && uploadId == null) {
            byte[] body = ex.body;
            checkContentMd5(ex, body);
            // Uploads live only in this process's memory and are gone once it ends, unlike objects
            // stored in S3.
            uploads.put(bucket + "/" + key, body);
            if (log) {
                System.out.println("Stored " + bucket + "/" + key + " (" + body.length + " bytes)");
            }
            return sendEtag(ex, hex(digest("MD5", body)));
        }
        if (method.equals("PUT")) {
            byte[] body = ex.body;
            checkContentMd5(ex, body);
            // A missing partNumber is stored as part 0, and any number is accepted. S3 requires a
            // part number from 1 to 10000 and rejects others with InvalidArgument.
            multipartParts.get(uploadId).put(intParam(query, "partNumber", 0), body);
            return sendEtag(ex, hex(digest("MD5", body)));
        }
        if (method.equals("POST") && query.containsKey("uploads")) {
            byte[] id = new byte[16];
            random.nextBytes(id);
            String newId = hex(id);
            multipartTargets.put(newId, bucket + "/" + key);
            multipartParts.put(newId, new ConcurrentHashMap<Integer, byte[]>());
            return sendXml(ex, 200, "<InitiateMultipartUploadResult><Bucket>" + xml(bucket) + "</Bucket><Key>"
                    + xml(key) + "</Key><UploadId>" + newId + "</UploadId></InitiateMultipartUploadResult>");
        }
        if (method.equals("POST")) {
            String request = new String(ex.body, StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("<PartNumber>\\s*(\\d+)\\s*</PartNumber>\\s*<ETag>\\s*(?:\"|&quot;)?([0-9a-fA-F]{32})")
                    .matcher(request);
            ByteArrayOutputStream whole = new ByteArrayOutputStream();
            ByteArrayOutputStream md5s = new ByteArrayOutputStream();
            int count = 0;
            Map<Integer, byte[]> parts = multipartParts.get(uploadId);
            // Parts are joined in the order the XML lists them. There is no check that the numbers
            // ascend, or that each part but the last is at least 5 MiB, whereas S3 rejects these
            // cases with InvalidPartOrder and EntityTooSmall.
            while (m.find()) {
                byte[] part = parts.get(Integer.parseInt(m.group(1)));
                if (part == null || !hex(digest("MD5", part)).equalsIgnoreCase(m.group(2))) {
                    return sendS3Error(ex, 400, "InvalidPart", "Part " + m.group(1) + " was not uploaded as listed");
                }
                whole.write(part);
                md5s.write(digest("MD5", part));
                count++;
            }
            if (count == 0) {
                return sendS3Error(ex, 400, "MalformedXML", "No parts listed");
            }
            uploads.put(multipartTargets.remove(uploadId), whole.toByteArray());
            multipartParts.remove(uploadId);
            if (log) {
                System.out.println("Stored " + bucket + "/" + key + " (" + whole.size() + " bytes, " + count + " parts)");
            }
            String etag = hex(digest("MD5", md5s.toByteArray())) + "-" + count;
            return sendXml(ex, 200, "<CompleteMultipartUploadResult><Location>" + xml(baseUrl(ex) + bucket + "/" + key)
                    + "</Location><Bucket>" + xml(bucket) + "</Bucket><Key>" + xml(key) + "</Key><ETag>&quot;" + etag
                    + "&quot;</ETag></CompleteMultipartUploadResult>");
        }
        if (method.equals("DELETE") && uploadId != null) {
            multipartTargets.remove(uploadId);
            multipartParts.remove(uploadId);
            return send(ex, 204, null, new byte[0]);
        }
        // A DELETE of a stored object ends here with 405, where S3 deletes the object and answers
        // 204.
        return sendS3Error(ex, 405, "MethodNotAllowed", method + " is not supported here");
    }

    /** S3 signature version 2: "Authorization: AWS key:base64(HMAC-SHA1(secret, string to sign))". */
    private void checkSignature(Exchange ex, String method, Map<String, String> query) {
        // Only the signature version 2 Authorization header is accepted. S3 also takes signature
        // version 4 and presigned query-string requests, which get AccessDenied here. No check is
        // made that Date or x-amz-date is close to the current time, which S3 enforces with
        // RequestTimeTooSkewed.
        String auth = ex.headers.get("Authorization");
        if (auth == null || !auth.startsWith("AWS ") || auth.indexOf(':') < 0) {
            throw new S3Error(403, "AccessDenied", "A signed request (signature version 2) is needed");
        }
        String accessKey = auth.substring(4, auth.lastIndexOf(':')).trim();
        String secret = credentials.get(accessKey);
        if (secret == null) {
            throw new S3Error(403, "InvalidAccessKeyId", "This access key was not issued: " + accessKey);
        }
        TreeMap<String, String> signed = new TreeMap<>();
        for (Map.Entry<String, String> h : ex.headers.entrySet()) {
            String name = h.getKey().toLowerCase(Locale.ROOT);
            if (name.equals("content-type") || name.equals("content-md5") || name.equals("date") || name.startsWith("x-amz-")) {
                signed.put(name, h.getValue().trim());
            }
        }
        if (signed.containsKey("x-amz-date")) {
            signed.put("date", "");
        }
        signed.putIfAbsent("date", "");
        signed.putIfAbsent("content-type", "");
        signed.putIfAbsent("content-md5", "");
        StringBuilder toSign = new StringBuilder(method).append('\n');
        for (Map.Entry<String, String> h : signed.entrySet()) {
            toSign.append(h.getKey().startsWith("x-amz-") ? h.getKey() + ":" : "").append(h.getValue()).append('\n');
        }
        toSign.append(ex.rawPath);
        char sep = '?';
        for (String p : new TreeMap<>(query).keySet()) {
            if (SIGNED_PARAMETERS.contains(p)) {
                String value = query.get(p);
                toSign.append(sep).append(p).append(value != null && !value.isEmpty() ? "=" + value : "");
                sep = '&';
            }
        }
        String expected;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            expected = Base64.getEncoder().encodeToString(mac.doFinal(toSign.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        if (!expected.equals(auth.substring(auth.lastIndexOf(':') + 1).trim())) {
            throw new S3Error(403, "SignatureDoesNotMatch", "The signature does not match");
        }
    }

    private static void checkContentMd5(Exchange ex, byte[] body) {
        String md5 = ex.headers.get("Content-MD5");
        // A Content-MD5 that is not the base64 of a 16-byte digest also gets BadDigest here, where
        // S3 answers such a header with InvalidDigest.
        if (md5 != null && !md5.trim().equals(Base64.getEncoder().encodeToString(digest("MD5", body)))) {
            throw new S3Error(400, "BadDigest", "The Content-MD5 does not match the body");
        }
    }

    private static int sendEtag(Exchange ex, String md5Hex) throws IOException {
        ex.responseHeaders.put("ETag", "\"" + md5Hex + "\"");
        return send(ex, 200, null, new byte[0]);
    }

    private static int sendS3Error(Exchange ex, int status, String code, String message) throws IOException {
        return sendXml(ex, status, "<Error><Code>" + code + "</Code><Message>" + xml(message) + "</Message></Error>");
    }

    private static int sendXml(Exchange ex, int status, String body) throws IOException {
        return send(ex, status, "application/xml",
                ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + body).getBytes(StandardCharsets.UTF_8));
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * One HTTP/1.1 request, read whole (a body of Content-Length or chunked, after a "100 Continue"
     * when the client expects one), and its answer, sent with the header names as written here
     * (the S3 client looks for "ETag" exactly) and "Connection: close".
     */
    private static final class Exchange {
        String method;
        String target;
        String rawPath;
        String path;
        Map<String, String> query;
        String localHost;
        final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final Map<String, String> responseHeaders = new LinkedHashMap<>();
        byte[] body = new byte[0];
        private OutputStream out;

        /** The request on this connection, or null when the client sent none. */
        static Exchange read(Socket connection) throws IOException {
            InputStream in = new BufferedInputStream(connection.getInputStream());
            String requestLine = line(in);
            if (requestLine == null || requestLine.isEmpty()) {
                return null;
            }
            Exchange ex = new Exchange();
            ex.out = connection.getOutputStream();
            ex.localHost = connection.getLocalAddress().getHostAddress() + ":" + connection.getLocalPort();
            String[] parts = requestLine.split(" ");
            for (String h; (h = line(in)) != null && !h.isEmpty(); ) {
                int colon = h.indexOf(':');
                if (colon > 0) {
                    String name = h.substring(0, colon).trim();
                    String value = h.substring(colon + 1).trim();
                    ex.headers.merge(name, value, (a, b) -> a + "," + b);
                }
            }
            if (parts.length != 3) {
                ex.method = "";
                ex.target = requestLine;
                ex.respond(400, new byte[0]);
                return null;
            }
            ex.method = parts[0];
            ex.target = parts[1];
            try {
                URI uri = new URI(ex.target);
                ex.rawPath = uri.getRawPath() == null ? "/" : uri.getRawPath();
                ex.path = uri.getPath() == null ? "/" : uri.getPath();
                ex.query = parseForm(uri.getRawQuery());
            } catch (URISyntaxException | BadRequest e) {
                ex.respond(400, new byte[0]);
                return null;
            }
            if ("100-continue".equalsIgnoreCase(ex.headers.get("Expect"))) {
                ex.out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                ex.out.flush();
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if ("chunked".equalsIgnoreCase(ex.headers.get("Transfer-Encoding"))) {
                for (int size; (size = Integer.parseInt(line(in).split(";")[0].trim(), 16)) > 0; ) {
                    copy(in, body, size);
                    line(in);
                }
                while (!line(in).isEmpty()) {
                    // trailers
                }
            } else if (ex.headers.containsKey("Content-Length")) {
                copy(in, body, Long.parseLong(ex.headers.get("Content-Length").trim()));
            }
            ex.body = body.toByteArray();
            return ex;
        }

        void respond(int status, byte[] content) throws IOException {
            SimpleDateFormat date = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            date.setTimeZone(TimeZone.getTimeZone("GMT"));
            StringBuilder head = new StringBuilder("HTTP/1.1 ").append(status).append(' ').append(reason(status)).append("\r\n");
            head.append("Date: ").append(date.format(new Date())).append("\r\n");
            for (Map.Entry<String, String> h : responseHeaders.entrySet()) {
                head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
            }
            if (status != 204) {
                head.append("Content-Length: ").append(content.length).append("\r\n");
            }
            head.append("Connection: close\r\n\r\n");
            out.write(head.toString().getBytes(StandardCharsets.UTF_8));
            if (!method.equals("HEAD")) {
                out.write(content);
            }
            out.flush();
        }

        private static String reason(int status) {
            switch (status) {
                case 200: return "OK";
                case 204: return "No Content";
                case 400: return "Bad Request";
                case 403: return "Forbidden";
                case 404: return "Not Found";
                case 405: return "Method Not Allowed";
                default: return "Error";
            }
        }

        /** A line without its CRLF, or null at the end of the stream. */
        private static String line(InputStream in) throws IOException {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1 && b != '\n') {
                if (b != '\r') {
                    buf.write(b);
                }
            }
            return b == -1 && buf.size() == 0 ? null : new String(buf.toByteArray(), StandardCharsets.ISO_8859_1);
        }

        private static void copy(InputStream in, ByteArrayOutputStream to, long length) throws IOException {
            byte[] buf = new byte[8192];
            while (length > 0) {
                int n = in.read(buf, 0, (int) Math.min(buf.length, length));
                if (n < 0) {
                    throw new EOFException("The body ended early");
                }
                to.write(buf, 0, n);
                length -= n;
            }
        }
    }

    // ---- helpers ----

    private static final class BadRequest extends RuntimeException {
        final int status;

        BadRequest(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static final class S3Error extends RuntimeException {
        final int status;
        final String code;

        S3Error(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private static int sendError(Exchange ex, int status, String message) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("message", message);
        return sendJson(ex, status, answer);
    }

    private static int sendJson(Exchange ex, int status, JsonElement answer) throws IOException {
        byte[] body = new GsonBuilder().disableHtmlEscaping().create().toJson(answer).getBytes(StandardCharsets.UTF_8);
        return send(ex, status, JSON_TYPE, body);
    }

    private static int send(Exchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.responseHeaders.put("Content-Type", type);
        }
        ex.respond(status, body);
        return status;
    }

    private static void requireMethod(String method, String wanted) {
        if (!method.equals(wanted)) {
            throw new BadRequest(405, method + " is not allowed here, only " + wanted);
        }
    }

    private static String required(Map<String, String> params, String name) {
        String v = params.get(name);
        if (v == null) {
            throw new BadRequest(400, "Missing parameter: " + name);
        }
        return v;
    }

    private static int intParam(Map<String, String> params, String name, int fallback) {
        String v = params.get(name);
        if (v == null || v.isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new BadRequest(400, name + " must be a number: " + v);
        }
    }

    /** Parses "a=1&b=x%20y&c" (a query or a form body); a name without "=" gets null. */
    private static Map<String, String> parseForm(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null) {
            return out;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            try {
                out.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? null : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                throw new BadRequest(400, "Bad encoding: " + pair);
            }
        }
        return out;
    }

    private static byte[] digest(String algorithm, byte[] bytes) {
        try {
            return MessageDigest.getInstance(algorithm).digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) {
            s.append(String.format("%02x", b & 0xff));
        }
        return s.toString();
    }
}
