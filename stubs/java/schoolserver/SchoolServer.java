// Stand-in for the school's SOAP web services (the .asmx hosts the app calls can't be had): SOAP 1.1 over HTTP and HTTPS on loopback,
// with the school's files and the app store's page that the dashboards' update check reads.
package schoolserver;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Base64;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class SchoolServer {
    private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final char[] PASSWORD = "changeit".toCharArray();
    private static boolean started;
    /** Operations answered with a raw body (an error page) instead of their reply, as a failing server would. */
    static final Map<String, String> ERROR_PAGES = new ConcurrentHashMap<>();

    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }

    /**
     * Serves port 80 and 443 on the loopback address the hosts file gives the app's hosts (127.0.0.1);
     * a port already bound (by another instance) is left to it.
     */
    public static synchronized void start() {
        if (started) return;
        try {
            SSLContext ssl = sslContext();
            InetAddress address = InetAddress.getByName("app.school-portal.example");
            try {
                serve(HttpServer.create(new InetSocketAddress(address, 80), 0));
            } catch (BindException e) {
                // already running
            }
            try {
                HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                serve(https);
            } catch (BindException e) {
                // already running
            }
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        started = true;
    }

    private static SSLContext sslContext() throws IOException, GeneralSecurityException {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Store.seed().resolveSibling("school-server.p12"))) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    private static void serve(HttpServer server) {
        server.createContext("/", SchoolServer::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (exchange.getRequestMethod().equals("POST") && path.toLowerCase(Locale.ROOT).endsWith(".asmx")) {
                soap(exchange);
            } else if (exchange.getRequestMethod().equals("GET") && path.startsWith("/files/")) {
                String name = path.substring("/files/".length());
                String text = Store.file(name);
                if (text == null) {
                    send(exchange, 404, "text/plain", "Not found");
                } else {
                    String type = URLConnection.guessContentTypeFromName(name);
                    // the seed holds its pictures (.png) in base64
                    send(exchange, 200, type == null ? "application/octet-stream" : type,
                            name.endsWith(".png") ? Base64.getDecoder().decode(text) : text.getBytes(StandardCharsets.UTF_8));
                }
            } else if (exchange.getRequestMethod().equals("GET") && path.equals("/store/apps/details")) {
                storePage(exchange);
            } else {
                send(exchange, 404, "text/plain", "Not found");
            }
        } finally {
            exchange.close();
        }
    }

    /** The app store's page of a package (?id=): only what the dashboards' update check reads, the fourth row's version. */
    private static void storePage(HttpExchange exchange) throws IOException {
        String id = null;
        for (String pair : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
            if (pair.startsWith("id=")) id = pair.substring(3);
        }
        JsonElement version;
        synchronized (Store.class) {
            version = id == null ? null : Store.data().getAsJsonObject("storeVersions").get(id);
        }
        if (version == null) {
            send(exchange, 404, "text/plain", "Not found");
            return;
        }
        String row = "<div class=\"hAyfc\"></div>";
        send(exchange, 200, "text/html; charset=utf-8", "<html><body><div class=\"IxB2fe\">" + row + row + row
                + "<div class=\"hAyfc\"><div>Current Version</div><div><div><span>" + escape(version.getAsString())
                + "</span></div></div></div></div></body></html>");
    }

    private static void soap(HttpExchange exchange) throws IOException {
        Element operation;
        try {
            operation = operation(exchange.getRequestBody());
        } catch (SAXException | ParserConfigurationException e) {
            fault(exchange, "soap:Client", e.toString());
            return;
        }
        String name = operation.getLocalName();
        if (ERROR_PAGES.containsKey(name)) {
            send(exchange, 500, "text/html", ERROR_PAGES.get(name));
            return;
        }
        Function<Element, String> handler = Operations.ALL.get(name);
        if (handler == null) {
            fault(exchange, "soap:Client", "Unknown operation: " + name);
            return;
        }
        String json;
        try {
            synchronized (Store.class) {
                json = handler.apply(operation);
            }
        } catch (RuntimeException e) {
            fault(exchange, "soap:Server", e.toString());
            return;
        }
        send(exchange, 200, "text/xml; charset=utf-8", envelope("<" + name + "Response xmlns=\"http://tempuri.org/\"><"
                + name + "Result>" + escape(json) + "</" + name + "Result></" + name + "Response>"));
    }

    private static Element operation(InputStream in) throws IOException, SAXException, ParserConfigurationException {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Document doc = dbf.newDocumentBuilder().parse(in);
        Node body = doc.getElementsByTagNameNS(SOAP_NS, "Body").item(0);
        for (Node n = body == null ? null : body.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) return (Element) n;
        }
        throw new SAXException("No operation in soap:Body");
    }

    private static void fault(HttpExchange exchange, String code, String message) throws IOException {
        send(exchange, 500, "text/xml; charset=utf-8", envelope("<soap:Fault><faultcode>" + code + "</faultcode><faultstring>"
                + escape(message) + "</faultstring></soap:Fault>"));
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP_NS + "\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
                + "<soap:Body>" + body + "</soap:Body></soap:Envelope>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        send(exchange, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
