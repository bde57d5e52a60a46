/*
 * Stand-in for the HTTP platform that licences the SDK, bills calls and grants quota (see
 * shared/STANDINS.md, "Platform server"). It serves on 127.0.0.1 at a free port and answers by
 * path, whatever the host; point the JVM's HTTP proxy (http.proxyHost, http.proxyPort) at it.
 * HTTPS goes through a second port that tunnels CONNECT requests to the same answers, served with
 * the certificate for platform.example in stubs/platform.p12; point https.proxyHost and
 * https.proxyPort at that port and trust that store.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PlatformServer {

    public static final int VOICE = 0;
    public static final int VIDEO = 1;
    public static final int MULTI = 2;
    public static final String KEY_STORE = "stubs/platform.p12";
    public static final String KEY_STORE_PASSWORD = "standin";

    /** One request as received: its path, its query and form fields, and whether it came over TLS. */
    public static class Request {
        public final String path;
        public final Map<String, String> fields;
        public final boolean secure;

        Request(String path, Map<String, String> fields, boolean secure) {
            this.path = path;
            this.fields = fields;
            this.secure = secure;
        }
    }

    private final HttpServer mServer;
    private final HttpsServer mSecure;
    private final ServerSocket mTunnel;
    private final List<Request> mRequests = new ArrayList<>();
    /** Per phone number and kind: quota granted, quota used. */
    private final Map<String, int[][]> mQuota = new HashMap<>();
    private final Map<String, List<String>> mDurations = new HashMap<>();
    /** Phones that watched an ad not yet turned into quota. */
    private final Set<String> mAds = new HashSet<>();
    private int mCids;

    public PlatformServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
        mSecure = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mSecure.setHttpsConfigurator(new HttpsConfigurator(tls()));
        mSecure.createContext("/", this::handle);
        mSecure.start();
        mTunnel = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        Thread tunnel = new Thread(this::tunnel, "platform-tunnel");
        tunnel.setDaemon(true);
        tunnel.start();
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    /** The port that takes HTTPS proxy CONNECT requests. */
    public int getTunnelPort() {
        return mTunnel.getLocalPort();
    }

    public void stop() {
        mServer.stop(0);
        mSecure.stop(0);
        try {
            mTunnel.close();
        } catch (IOException ignored) {
        }
    }

    private static SSLContext tls() throws IOException {
        try (InputStream in = new FileInputStream(KEY_STORE)) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, KEY_STORE_PASSWORD.toCharArray());
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, KEY_STORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Answers each CONNECT and then relays its bytes to the HTTPS listener, both ways. */
    private void tunnel() {
        while (!mTunnel.isClosed()) {
            Socket client = null;
            try {
                client = mTunnel.accept();
                InputStream in = client.getInputStream();
                int ends = 0;
                while (ends < 4) {
                    int c = in.read();
                    if (c < 0) {
                        throw new IOException("no CONNECT request");
                    }
                    ends = (c == '\r' || c == '\n') ? ends + 1 : 0;
                }
                Socket server = new Socket(InetAddress.getLoopbackAddress(), mSecure.getAddress().getPort());
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n"
                        .getBytes(StandardCharsets.US_ASCII));
                relay(client, server);
                relay(server, client);
            } catch (IOException e) {
                // A closed tunnel ends the loop; a broken request drops only that connection.
                try {
                    if (client != null) {
                        client.close();
                    }
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static void relay(Socket from, Socket to) {
        Thread thread = new Thread(() -> {
            try {
                from.getInputStream().transferTo(to.getOutputStream());
            } catch (IOException ignored) {
            } finally {
                try {
                    from.close();
                    to.close();
                } catch (IOException ignored) {
                }
            }
        }, "platform-relay");
        thread.setDaemon(true);
        thread.start();
    }

    /** Grants the number this much quota of a kind (VOICE, VIDEO or MULTI). */
    public synchronized void setQuota(String phone, int kind, int count) {
        quota(phone)[kind][0] = count;
    }

    /** Records that the phone watched an ad: its next watchAd request is granted. */
    public synchronized void watchedAd(String phone) {
        mAds.add(phone);
    }

    /** Every request received so far on that path. */
    public synchronized List<Request> requests(String path) {
        List<Request> found = new ArrayList<>();
        for (Request request : mRequests) {
            if (request.path.equals(path)) {
                found.add(request);
            }
        }
        return found;
    }

    /** The durations reported for a call, by its cid. */
    public synchronized List<String> durations(String cid) {
        List<String> durations = mDurations.get(cid);
        return durations == null ? new ArrayList<>() : new ArrayList<>(durations);
    }

    private int[][] quota(String phone) {
        int[][] quota = mQuota.get(phone);
        if (quota == null) {
            quota = new int[3][2];
            mQuota.put(phone, quota);
        }
        return quota;
    }

    private static int kind(String callType) {
        if ("videoCall".equals(callType)) {
            return VIDEO;
        }
        return "voiceCall".equals(callType) ? VOICE : MULTI;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> fields = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), fields);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), fields);
        int status = 200;
        String body;
        synchronized (this) {
            mRequests.add(new Request(path, fields, exchange instanceof HttpsExchange));
            if (path.equals("/rest2/client/license/download")) {
                status = 403;
                body = "no licence";
            } else if (path.equals("/rest/client/getControlQuota")) {
                StringBuilder props = new StringBuilder();
                for (int[] kind : quota(fields.get("phone"))) {
                    props.append(props.length() == 0 ? "" : ",").append("{\"quotaNum\":").append(kind[0])
                            .append(",\"quotaUsedNum\":").append(kind[1]).append('}');
                }
                body = answer(true, "{\"quotaProps\":[" + props + "]}");
            } else if (path.equals("/rest2/client/checkCapability")) {
                int[] kind = quota(fields.get("callPhone"))[kind(fields.get("callType"))];
                body = answer(kind[0] > kind[1], "null");
            } else if (path.startsWith("/rest2/client/JusCallDelegate/")) {
                body = startCall(fields.get("callPhone"), kind(path.substring(path.lastIndexOf('/') + 1)));
            } else if (path.equals("/rest2/client/changeCapability")) {
                body = startCall(fields.get("callPhone"), kind(fields.get("callType")));
            } else if (path.equals("/rest2/client/updateCallTime") || path.equals("/rest2/client/callEnd")) {
                String cid = fields.get("cId");
                if (!mDurations.containsKey(cid)) {
                    mDurations.put(cid, new ArrayList<>());
                }
                mDurations.get(cid).add(fields.get("callDuration"));
                body = answer(true, "null");
            } else if (path.equals("/rest2/client/watchAd")) {
                boolean watched = mAds.remove(fields.get("phone"));
                if (watched) {
                    quota(fields.get("phone"))[kind(fields.get("controlName"))][0] += Integer.parseInt(fields.get("num"));
                }
                body = answer(watched, watched ? "null" : "no ad was watched");
            } else {
                status = 404;
                body = "not found";
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Uses one of the number's quota of that kind for a new call: a fresh uuid and cid. */
    private String startCall(String phone, int kind) {
        int[] quota = quota(phone)[kind];
        if (quota[0] <= quota[1]) {
            return answer(false, "no quota");
        }
        quota[1]++;
        String cid = String.valueOf(++mCids);
        return answer(true, "{\"uuid\":\"" + UUID.randomUUID() + "\",\"cid\":\"" + cid + "\"}");
    }

    private static String answer(boolean ok, String value) {
        return "{\"id\":\"OK\",\"result\":\"" + (ok ? "OK" : "ERROR") + "\",\"value\":"
                + JSONObject.quote(value) + "}";
    }

    private static void parse(String encoded, Map<String, String> fields) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
