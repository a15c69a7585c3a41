/*
 * Stand-in for the app's update service (the SOAP call omni.updateService / getRecentUpdate that
 * Func.updateApp makes), which can't be had here. For the mainVersionName that it is sent it
 * answers with the newest version among the APK files in DIR named <mainVersionName>-<version>.apk,
 * and it serves those files under /res/, where DownloadManager fetches them.
 *
 * Run: java stubs/update-server/updateserver/UpdateServer.java DIR PORT
 * Then point Constant.UPDATE_SERVICE_URL at http://127.0.0.1:PORT/omni/services/CoreService?wsdl
 * and Constant.REQUEST_APK_URL at http://127.0.0.1:PORT/res.
 */
package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class UpdateServer implements HttpHandler {
    private final File dir;

    public UpdateServer(File dir) {
        this.dir = dir;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[1])), 0);
        server.createContext("/", new UpdateServer(new File(args[0])));
        server.start();
        System.out.println("update server on http://127.0.0.1:" + server.getAddress().getPort() + "/ serving " + args[0]);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] request = exchange.getRequestBody().readAllBytes();
        if (path.startsWith("/res/")) {
            File file = new File(dir, new File(path.substring(5)).getName());
            if (file.isFile()) {
                send(exchange, 200, Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        try {
            String name = mainVersionName(request);
            String version = newestVersion(name);
            System.out.println("getRecentUpdate " + name + ": " + version);
            String reply = version == null
                    ? "<replyCode>1</replyCode><replyMsg>no version of " + name + "</replyMsg></service></head><body/>"
                    : "<replyCode>0</replyCode><replyMsg/></service></head><body><response><items><item name=\"result\">"
                        + "<prop name=\"versionNo\">" + version + "</prop>"
                        + "<prop name=\"fileUrl\">/" + name + "-" + version + ".apk</prop></item></items></response></body>";
            String root = "<?xml version=\"1.0\"?><root><head><service><handler>omni.updateService</handler>"
                    + "<action>getRecentUpdate</action>" + reply + "</root>";
            String envelope = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
                    + "<invokeResponse><invokeReturn>" + root.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                    + "</invokeReturn></invokeResponse></soapenv:Body></soapenv:Envelope>";
            send(exchange, 200, envelope.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The mainVersionName prop of the request XML that the envelope's xml element carries. */
    private static String mainVersionName(byte[] request) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        Document envelope = factory.newDocumentBuilder().parse(new ByteArrayInputStream(request));
        String inner = envelope.getElementsByTagName("xml").item(0).getTextContent();
        Document root = factory.newDocumentBuilder().parse(new ByteArrayInputStream(inner.getBytes(StandardCharsets.UTF_8)));
        NodeList props = root.getElementsByTagName("prop");
        for (int i = 0; i < props.getLength(); i++) {
            Element prop = (Element) props.item(i);
            if ("mainVersionName".equals(prop.getAttribute("name"))) {
                return prop.getTextContent();
            }
        }
        throw new IllegalArgumentException("no mainVersionName");
    }

    /** The highest version, compared number by number, of the files <name>-<version>.apk in dir. */
    private String newestVersion(String name) {
        String newest = null;
        String[] files = dir.list();
        for (String file : files == null ? new String[0] : files) {
            if (file.startsWith(name + "-") && file.endsWith(".apk")) {
                String version = file.substring(name.length() + 1, file.length() - 4);
                if (version.matches("\\d+(\\.\\d+)*") && (newest == null || compare(version, newest) > 0)) {
                    newest = version;
                }
            }
        }
        return newest;
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long m = i < x.length ? Long.parseLong(x[i]) : 0;
            long n = i < y.length ? Long.parseLong(y[i]) : 0;
            if (m != n) {
                return Long.compare(m, n);
            }
        }
        return 0;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
