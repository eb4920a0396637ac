/*
 * Stand-in for the game's and the SDK's servers (the gateways the app's config points at), for the
 * program's runs under test, on loopback. It speaks what the client speaks:
 * - HTTPS and DCDN: POST https://127.0.0.1:port/<servicePath>/<httpPath> (or the Api-Gateway-Path
 *   header naming the service), replies with Gw-Code / Gw-Info / Trace-Id headers; HEAD /healthcheck;
 * - DCRPC: TCP frames 0xD2 | u32 length | GatewayMessage, with the key-exchange handshake;
 * - WEBSOCKET: wss://127.0.0.1:port/websocket with the same frames in binary messages.
 * Every channel ends in one small router: register(servicePath, httpPath, handler). The built-in
 * routes are the gateways' own: healthcheck, region_router (the game's route data, pointing at this
 * server) and remote-config, and the services': the documents (dc-update, each a page this server
 * serves), the log upload (adtrace.v2), the pay centre (PayCenter), the IP search and the EEA check
 * (GET /getconfig/pubvendors; the country is the setting standin.server.country, the province
 * standin.server.province), translation, customer service, device push, the self-run ads' videos and the
 * push line's connect confirmation; the user centre and anti-addiction are UserCentre's. Start:
 * new StandinServer().start(), or main() (prints the ports); it
 * binds free ports on 127.0.0.1 and trusts its own certificate (a generated one) JVM-wide.
 */
package com.dc.standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import okhttp3.Headers;
import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

public class StandinServer implements AutoCloseable {

    public static final String HOST = "127.0.0.1";

    /**
     * Once started, the ports are also the system properties standin.server.port.https, .dcdn and
     * .tcp, which the app's config names as ${standin.server.port.https} and so on.
     */
    public static final String PORT_PROPERTY = "standin.server.port.";

    /** The channels, named as the route data names them. */
    public static final String HTTPS = "HTTPS";
    public static final String DCDN = "DCDN";
    public static final String DCRPC = "DCRPC";
    public static final String WEBSOCKET = "WEBSOCKET";

    /** One request as the router sees it, whatever channel it came by. */
    public static class Request {
        public final String protocol;
        public final String servicePath;
        public final String httpPath;
        /** HTTP headers, or the GatewayMessage's metadata. */
        public final Map<String, String> headers;
        /** The body after decryption and decompression. */
        public final byte[] body;
        /** The URL's query parameters (HTTP). */
        public final Map<String, String> query = new LinkedHashMap<>();

        public Request(String protocol, String servicePath, String httpPath, Map<String, String> headers, byte[] body) {
            this.protocol = protocol;
            this.servicePath = servicePath;
            this.httpPath = httpPath;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
            }
            return null;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public JSONObject json() {
            JSONObject o = body.length == 0 ? null : JSON.parseObject(bodyText());
            return o == null ? new JSONObject() : o;
        }
    }

    /** A reply: the gateway's code and info, extra headers and the body. */
    public static class Reply {
        public String gwCode = "1";
        public String gwInfo = "ok";
        public final Map<String, String> headers = new LinkedHashMap<>();
        public byte[] body = new byte[0];

        public static Reply body(String text) {
            Reply r = new Reply();
            r.body = text.getBytes(StandardCharsets.UTF_8);
            return r;
        }

        /** The services' usual body: {code, info, data}; code 0 is success. */
        public static Reply data(int code, String info, Object data) {
            JSONObject o = new JSONObject(true);
            o.put("code", code);
            o.put("info", info);
            o.put("data", data);
            return body(o.toJSONString());
        }

        /** The gateway refuses the request: Gw-Code other than 1. */
        public static Reply gatewayError(String code, String info) {
            Reply r = new Reply();
            r.gwCode = code;
            r.gwInfo = info;
            return r;
        }
    }

    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    /** A logical region of the game's route data. */
    public static class Region {
        public final String name;
        public final int id;

        public Region(String name, int id) {
            this.name = name;
            this.id = id;
        }
    }

    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final List<Request> received = new CopyOnWriteArrayList<>();
    private final Set<String> down = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private final List<Region> regions = new CopyOnWriteArrayList<>();
    private volatile String recommendedRegion;
    private volatile boolean protectNetwork = false;
    private final java.util.concurrent.atomic.AtomicInteger healthChecks = new java.util.concurrent.atomic.AtomicInteger();

    /** The IP search's country and province (ISO codes), by default outside the EEA. */
    public static final String COUNTRY_PROPERTY = "standin.server.country";
    public static final String PROVINCE_PROPERTY = "standin.server.province";
    private static final Set<String> EEA = Set.of("AT", "BE", "BG", "CY", "CZ", "DE", "DK", "EE", "ES", "FI", "FR", "GR",
            "HR", "HU", "IE", "IS", "IT", "LI", "LT", "LU", "LV", "MT", "NL", "NO", "PL", "PT", "RO", "SE", "SI", "SK");

    /** The pay centre of this server. */
    public final PayCenter payCenter;
    /** The log batches taken (adtrace.v2), as sent. */
    public final List<String> logBatches = new CopyOnWriteArrayList<>();
    /** The devices' push registrations by token: token/SaveToken's labels, device_push's role. */
    public final Map<String, JSONObject> pushDevices = new ConcurrentHashMap<>();
    private final Map<String, Integer> documentVersions = new ConcurrentHashMap<>();
    private final Map<String, List<String>> unreadMessages = new ConcurrentHashMap<>();
    /** The user centre's accounts, which a test may set up. */
    public final UserCentre userCentre;

    private MockWebServer https;
    private MockWebServer dcdn;
    private LongLinkGateway longLinks;

    public StandinServer() {
        regions.add(new Region("east", 1));
        regions.add(new Region("west", 2));
        recommendedRegion = "east";
        register("healthcheck", "*", request -> new Reply());
        register("region_router", "approuter/GetRegionRouterByAppKey", request -> routeReply(request, false));
        register("region_router", "guide/GetGuideAndRegion", request -> routeReply(request, true));
        register("remote-config", "sdk/remote/getConfig", this::remoteConfigReply);
        payCenter = new PayCenter(this);
        register("dc-update", "sdk/document/query", request -> documentReply(request, "version_number"));
        register("dc-update", "sdk/GetDocumentUrl", request -> documentReply(request, "version"));
        register("dc-update", "*", request -> {
            String[] document = request.httpPath.split("/");
            return page(document[0] + " (" + document[1] + ")", "Version " + document[2]);
        });
        register("adtrace.v2", "client_event_multiple", request -> {
            logBatches.add(request.bodyText());
            return Reply.body("{\"status\":1,\"info\":\"ok\"}");
        });
        register("ip-search", "ipSearch/FindProvince", this::ipReply);
        register("ip_search", "ipSearch/FindProvince", this::ipReply);
        register("getconfig", "pubvendors", request -> Reply.body(new JSONObject()
                .fluentPut("is_request_in_eea_or_unknown", EEA.contains(System.getProperty(COUNTRY_PROPERTY, "JP"))).toJSONString()));
        register("translate", "translate/Translate", request -> Reply.data(0, "ok", new JSONObject()
                .fluentPut("aim_content", translated(request.json().getString("content"), request.json().getString("aim_lang")))));
        register("translate_a", "single", request -> {
            String text = okhttp3.HttpUrl.get("http://" + HOST + "/?" + request.bodyText()).queryParameter("q");
            return Reply.body(JSON.toJSONString(List.of(List.of(List.of(translated(text, request.query.get("tl")), text)))));
        });
        register("servant", "index.html", request -> {
            List<String> read = unreadMessages.remove(String.valueOf(request.query.get("role_id")));
            return page("Customer service", read == null ? "No new messages." : String.join("<br>", read));
        });
        register("servant", "message/UnreadCount", request -> Reply.data(0, "ok", new JSONObject().fluentPut("count",
                unreadMessages.getOrDefault(String.valueOf(request.json().getString("role_id")), List.of()).size())));
        register("devicepush", "token/SaveToken", this::devicePushReply);
        register("devicepush", "device_push", this::devicePushReply);
        register("ad_video", "*", request -> {
            Reply reply = Reply.body("stand-in video of " + request.httpPath);
            reply.headers.put("Content-Type", "video/mp4");
            return reply;
        });
        register("", "", this::pushLineReply);
        userCentre = new UserCentre(this);
    }

    /** Adds (or replaces) the handler of servicePath + httpPath; httpPath "*" takes any path. */
    public StandinServer register(String servicePath, String httpPath, Handler handler) {
        routes.put(key(servicePath, httpPath), handler);
        return this;
    }

    /** The handler of servicePath + httpPath, for a test that answers some requests itself and hands on the rest. */
    public Handler handler(String servicePath, String httpPath) {
        return routes.get(key(servicePath, httpPath));
    }

    /** A new version of the document (doc_type) is out; answers its number. */
    public int publishDocument(String docType) {
        return documentVersions.merge(docType, 1, Integer::sum);
    }

    /** A customer-service message for the role, unread until the role opens the page. */
    public void addServantMessage(String roleId, String text) {
        unreadMessages.computeIfAbsent(roleId, r -> new CopyOnWriteArrayList<>()).add(text);
    }

    /** Replaces the game's regions; the first is the one the route data names unless set. */
    public void setRegions(Region... list) {
        regions.clear();
        Collections.addAll(regions, list);
        recommendedRegion = list.length > 0 ? list[0].name : null;
    }

    /** The region that region_router recommends (the "IP" region of guide/GetGuideAndRegion). */
    public void setRecommendedRegion(String name) {
        recommendedRegion = name;
    }

    /** What remote-config answers for configs.enbenc (must the long link be protected). */
    public void setProtectNetwork(boolean protect) {
        protectNetwork = protect;
    }

    /** A channel that is down refuses everything (HTTP 503; TCP and websocket links are closed). */
    public void setDown(String protocol, boolean isDown) {
        if (isDown) {
            down.add(protocol);
            if (longLinks != null) longLinks.drop(protocol);
        } else {
            down.remove(protocol);
        }
    }

    boolean isDown(String protocol) {
        return down.contains(protocol);
    }

    private static StandinServer shared;

    /**
     * The one server of this JVM, started on first use: the program's start and the tests share it,
     * as the app's config (read once, when the SDK starts) names its ports.
     */
    public static synchronized StandinServer shared() throws IOException {
        if (shared == null) {
            shared = new StandinServer().start();
        }
        return shared;
    }

    public synchronized StandinServer start() throws IOException {
        if (https != null) return this;
        HeldCertificate certificate = certificate();
        HandshakeCertificates serverCertificates = new HandshakeCertificates.Builder()
                .heldCertificate(certificate)
                .build();
        longLinks = new LongLinkGateway(this);
        https = httpServer(HTTPS, serverCertificates);
        dcdn = httpServer(DCDN, serverCertificates);
        longLinks.start(InetAddress.getByName(HOST));
        System.setProperty(PORT_PROPERTY + "https", String.valueOf(httpsPort()));
        System.setProperty(PORT_PROPERTY + "dcdn", String.valueOf(dcdnPort()));
        System.setProperty(PORT_PROPERTY + "tcp", String.valueOf(tcpPort()));
        return this;
    }

    private MockWebServer httpServer(String protocol, HandshakeCertificates certificates) throws IOException {
        MockWebServer server = new MockWebServer();
        server.useHttps(certificates.sslSocketFactory(), false);
        server.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return dispatchHttp(protocol, request);
            }
        });
        server.start(InetAddress.getByName(HOST), 0);
        return server;
    }

    private static HeldCertificate certificate;

    /** One certificate for every server of this JVM, so that the trust store stays right for all. */
    private static synchronized HeldCertificate certificate() throws IOException {
        if (certificate == null) {
            certificate = new HeldCertificate.Builder()
                    .commonName(HOST)
                    .addSubjectAlternativeName(HOST)
                    .addSubjectAlternativeName("localhost")
                    .build();
            trust(certificate);
        }
        return certificate;
    }

    /**
     * The app's OkHttp clients trust the JVM's default trust store only, so the generated
     * certificate goes into a trust store that the JVM is pointed at.
     */
    private static void trust(HeldCertificate certificate) throws IOException {
        try {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(null, null);
            store.setCertificateEntry("standin-server", certificate.certificate());
            File file = File.createTempFile("standin-trust", ".p12");
            file.deleteOnExit();
            try (OutputStream out = new FileOutputStream(file)) {
                store.store(out, "standin".toCharArray());
            }
            System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", "standin");
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        } catch (Exception e) {
            throw new IOException("cannot write the trust store", e);
        }
    }

    public int httpsPort() {
        return https.getPort();
    }

    public int dcdnPort() {
        return dcdn.getPort();
    }

    public int tcpPort() {
        return longLinks.port();
    }

    /** The websocket is served by the HTTPS port at /websocket. */
    public int websocketPort() {
        return https.getPort();
    }

    /** Every request routed so far, oldest first. */
    public List<Request> received() {
        return new ArrayList<>(received);
    }

    /** How many HEAD /healthcheck probes were answered. */
    public int healthChecks() {
        return healthChecks.get();
    }

    /** Sends a one-way (push) message down every open long link; answers how many got it. */
    public int push(String servicePath, String httpPath, String body) {
        return longLinks.push(servicePath, httpPath, body.getBytes(StandardCharsets.UTF_8));
    }

    /** How many long links (TCP and websocket) are open and past their handshake. */
    public int openLongLinks() {
        return longLinks.openCount();
    }

    /** How many TCP key exchanges the server has answered. */
    public int handshakes() {
        return longLinks.handshakes.get();
    }

    /** Closes every open long link, as a server that goes away would. */
    public void dropLongLinks() {
        longLinks.drop(null);
    }

    @Override
    public synchronized void close() throws IOException {
        if (https == null) return;
        longLinks.close();
        https.shutdown();
        dcdn.shutdown();
        https = null;
    }

    // ---- routing ----

    private static String key(String servicePath, String httpPath) {
        return trimSlashes(servicePath) + " " + trimSlashes(httpPath);
    }

    private static String trimSlashes(String s) {
        if (s == null) return "";
        int b = 0, e = s.length();
        while (b < e && s.charAt(b) == '/') b++;
        while (e > b && s.charAt(e - 1) == '/') e--;
        return s.substring(b, e);
    }

    Reply route(Request request) {
        received.add(request);
        Handler handler = routes.get(key(request.servicePath, request.httpPath));
        if (handler == null) handler = routes.get(key(request.servicePath, "*"));
        if (handler == null) {
            return Reply.gatewayError("404", "no route for " + request.servicePath + "/" + request.httpPath);
        }
        try {
            Reply reply = handler.handle(request);
            return reply != null ? reply : new Reply();
        } catch (Exception e) {
            return Reply.gatewayError("500", String.valueOf(e));
        }
    }

    static String traceId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private MockResponse dispatchHttp(String protocol, RecordedRequest http) {
        String path = http.getRequestUrl() == null ? "" : trimSlashes(http.getRequestUrl().encodedPath());
        boolean websocket = "websocket".equals(path) && "websocket".equalsIgnoreCase(http.getHeader("Upgrade"));
        if (isDown(websocket ? WEBSOCKET : protocol)) {
            return new MockResponse().setResponseCode(503).setBody(protocol + " is down");
        }
        if (websocket) {
            return new MockResponse().withWebSocketUpgrade(longLinks.websocketListener());
        }
        if ("HEAD".equals(http.getMethod())) {
            if ("healthcheck".equals(path)) healthChecks.incrementAndGet();
            return "healthcheck".equals(path)
                    ? new MockResponse().setHeader("Gw-Code", "1").setHeader("Trace-Id", traceId())
                    : new MockResponse().setResponseCode(404);
        }
        // GET fetches a file or page a route serves (an ad's video, a document, the customer-service page, the EEA check)
        if (!"POST".equals(http.getMethod()) && !"GET".equals(http.getMethod())) {
            return new MockResponse().setResponseCode(405);
        }
        Map<String, String> headers = new LinkedHashMap<>();
        Headers h = http.getHeaders();
        for (String name : h.names()) headers.put(name, h.get(name));
        String servicePath;
        String httpPath;
        String gatewayPath = http.getHeader("Api-Gateway-Path");
        if (gatewayPath != null && !gatewayPath.isEmpty() && !path.startsWith(gatewayPath + "/")) {
            servicePath = gatewayPath;
            httpPath = path;
        } else {
            int slash = path.indexOf('/');
            servicePath = slash < 0 ? path : path.substring(0, slash);
            httpPath = slash < 0 ? "" : path.substring(slash + 1);
        }
        byte[] body = http.getBody().readByteArray();
        try {
            body = decompress(http.getHeader("Gw-Compress-Type"), body);
        } catch (IOException e) {
            return new MockResponse().setResponseCode(400).setBody("cannot decompress: " + e.getMessage());
        }
        Request request = new Request(protocol, servicePath, httpPath, headers, body);
        for (String name : http.getRequestUrl().queryParameterNames()) request.query.put(name, http.getRequestUrl().queryParameter(name));
        Reply reply = route(request);
        MockResponse response = new MockResponse()
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setHeader("Gw-Code", reply.gwCode)
                .setHeader("Gw-Info", reply.gwInfo)
                .setHeader("Trace-Id", traceId());
        for (Map.Entry<String, String> e : reply.headers.entrySet()) response.setHeader(e.getKey(), e.getValue());
        // The client says which compressions it takes; gzip is answered gzipped
        String accept = http.getHeader("Gw-Accept-Compress-Type");
        byte[] out = reply.body;
        if (accept != null && accept.toLowerCase(Locale.ROOT).contains("gzip") && out.length > 0) {
            out = gzip(out);
            response.setHeader("Gw-Compress-Type", "gzip");
        }
        // The client's chacha20 stand-in (KSecureValidation) passes bytes through unchanged, so a
        // protected request is answered flagged the same way, with its timestamp
        if ("chacha20".equalsIgnoreCase(http.getHeader("Gw-Encrypt-Type"))) {
            response.setHeader("Gw-Encrypt-Type", "chacha20");
            response.setHeader("Gw-Encrypt-Timestamp", String.valueOf(System.currentTimeMillis()));
        }
        return response.setBody(new Buffer().write(out));
    }

    static byte[] decompress(String type, byte[] body) throws IOException {
        if (type == null || type.isEmpty() || "none".equalsIgnoreCase(type) || body.length == 0) return body;
        if (!"gzip".equalsIgnoreCase(type)) throw new IOException("unsupported compression " + type);
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(body))) {
            return in.readAllBytes();
        }
    }

    /** MD5 as upper-case hex, as the client writes it (passwords, identity hashes, order ids). */
    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] gzip(byte[] data) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
                gz.write(data);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- built-in routes ----

    /**
     * The game's route data for the app key asked about: every region reaches this server by each
     * channel. guide/GetGuideAndRegion also names the recommended region's id as the guide.
     */
    private Reply routeReply(Request request, boolean byIp) {
        String appKey = request.json().getString("app_key");
        if (appKey == null || appKey.isEmpty()) {
            return Reply.data(1, "app_key is missing", null);
        }
        JSONArray list = new JSONArray();
        Region recommended = null;
        for (Region region : regions) {
            if (region.name.equals(recommendedRegion)) recommended = region;
            JSONArray sources = new JSONArray();
            sources.add(source(HTTPS, httpsPort()));
            sources.add(source(DCRPC, tcpPort()));
            sources.add(source(WEBSOCKET, websocketPort()));
            sources.add(source(DCDN, dcdnPort()));
            JSONObject item = new JSONObject(true);
            item.put("logical_region_id", region.id);
            item.put("region", region.name);
            item.put("sources", sources);
            list.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("gw_key", "game-" + appKey);
        data.put("guide", byIp && recommended != null ? String.valueOf(recommended.id) : "");
        data.put("region", recommended != null ? recommended.name : "");
        data.put("region_route_data", list);
        return Reply.data(0, "ok", data);
    }

    private static JSONObject source(String protocol, int port) {
        JSONObject s = new JSONObject(true);
        s.put("protocol", protocol);
        s.put("host", Collections.singletonList(HOST));
        s.put("port", String.valueOf(port));
        return s;
    }

    private Reply remoteConfigReply(Request request) {
        if (request.json().getString("app_key") == null) {
            return Reply.data(1, "app_key is missing", null);
        }
        JSONObject configs = new JSONObject();
        configs.put("enbenc", protectNetwork);
        JSONObject data = new JSONObject();
        data.put("configs", configs.toJSONString());
        return Reply.data(0, "ok", data);
    }

    /** The document of the language, as a page of this server (dc-update/<doc_type>/<language>/<version>). */
    private Reply documentReply(Request request, String versionField) {
        JSONObject body = request.json();
        String type = body.getString("doc_type");
        String version = String.valueOf(documentVersions.computeIfAbsent(type, t -> 1));
        if (version.equals(body.getString(versionField))) {
            return Reply.data(207, "no update", null);
        }
        JSONObject data = new JSONObject(true);
        data.put("version_number", version);
        data.put("new_version", version);
        data.put("new_language_code", body.getString("language_code"));
        data.put("new_doc_type", type);
        data.put("content", "https://" + HOST + ":" + httpsPort() + "/dc-update/" + type + "/" + body.getString("language_code") + "/" + version);
        return Reply.data(0, "ok", data);
    }

    private static Reply page(String title, String text) {
        Reply reply = Reply.body("<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>");
        reply.headers.put("Content-Type", "text/html; charset=utf-8");
        return reply;
    }

    private Reply ipReply(Request request) {
        JSONObject ip = new JSONObject(true);
        ip.put("ip", HOST);
        ip.put("country_code", System.getProperty(COUNTRY_PROPERTY, "JP"));
        ip.put("province_code", System.getProperty(PROVINCE_PROPERTY, "JP-13"));
        return Reply.data(0, "ok", new JSONObject().fluentPut("ip_info", ip));
    }

    /** The stand-in translator: the text marked with the target language. */
    private static String translated(String text, String language) {
        return "[" + language + "] " + text;
    }

    private Reply devicePushReply(Request request) {
        JSONObject body = request.json();
        pushDevices.computeIfAbsent(String.valueOf(body.getString("token")), t -> new JSONObject()).putAll(body);
        return Reply.body("{\"Stat\":0,\"Info\":\"ok\"}");
    }

    /**
     * The push line's connect (one-way, Gw-Plugin push, ActId 30000) is confirmed down the long links a
     * moment later, as by a server across the network: after the client has finished sending it.
     */
    private Reply pushLineReply(Request request) {
        if ("push".equals(request.header("Gw-Plugin")) && request.json().getIntValue("ActId") == 30000) {
            CompletableFuture.delayedExecutor(200, TimeUnit.MILLISECONDS)
                    .execute(() -> push("push", "", "{\"code\":0,\"info\":{\"ActId\":30000}}"));
        }
        return new Reply();
    }

    /** Starts the server and prints its ports; runs until stopped. */
    public static void main(String[] args) throws Exception {
        StandinServer server = new StandinServer().start();
        System.out.println("stand-in server on " + HOST
                + ": https " + server.httpsPort()
                + ", dcdn " + server.dcdnPort()
                + ", tcp " + server.tcpPort()
                + ", websocket " + server.websocketPort() + " (/websocket)"
                + "; trust store " + System.getProperty("javax.net.ssl.trustStore"));
        Thread.currentThread().join();
    }
}
