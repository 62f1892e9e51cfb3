package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the utility's web services under /web/services/ (SysConfig.WEBSERVICE_URL, set on
 * the SetIp screen), on plain http at 127.0.0.1:8180 and on the https server at 127.0.0.1:443:
 * <ul>
 * <li>ComponentProxyService: the SOAP 1.1 operation "invoke" (namespace
 * http://server.webservice.indigo.selmenix.com; packageName, className, methodName, then params:
 * version, interface code, JSON input, each in double quotes). It answers invokeReturn with the
 * JSON text for the interface code getFtpInfo, and a SOAP Fault (HTTP 500) for anything else.</li>
 * <li>getFtpInfo: a POST (FtpInfoWebService) answered with [{RTN_FLAG, RTN_MSG, FTP_IP, FTP_PORT,
 * FTP_USER_NAME, FTP_PASSWORD, FTP_PATH}].</li>
 * </ul>
 * The FTP settings are seed.json's "ftp" entry, where FtpStub serves them.
 */
class WebServiceArea implements HttpHandler {

    static final int HTTP_PORT = 8180;
    static final String SERVICES = "/web/services/";
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String NAMESPACE = "http://server.webservice.indigo.selmenix.com";

    /** Adds the web services to the https server and starts them on plain http. */
    static void start(HttpServer https) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", HTTP_PORT), 0);
        WebServiceArea area = new WebServiceArea();
        https.createContext(SERVICES, area);
        http.createContext(SERVICES, area);
        http.setExecutor(Executors.newSingleThreadExecutor());
        http.start();
        System.out.println("stub server: web services at http://127.0.0.1:" + HTTP_PORT + SERVICES + " and https://127.0.0.1:443" + SERVICES);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(SERVICES.length());
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (path.equals("getFtpInfo")) {
            Api.send(exchange, 200, "application/json;charset=UTF-8", ftpInfo().toString());
        } else if (path.equals("ComponentProxyService")) {
            invoke(exchange, body);
        } else {
            Api.send(exchange, 404, "text/plain", "no such web service: " + path);
        }
    }

    private static JsonArray ftpInfo() {
        JsonObject info = Store.get().ftp.deepCopy();
        info.addProperty("RTN_FLAG", "1");
        info.addProperty("RTN_MSG", "获取成功");
        JsonArray reply = new JsonArray();
        reply.add(info);
        return reply;
    }

    private static void invoke(HttpExchange exchange, byte[] body) throws IOException {
        String code;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element invoke = (Element) factory.newDocumentBuilder().parse(new ByteArrayInputStream(body))
                    .getElementsByTagNameNS(NAMESPACE, "invoke").item(0);
            NodeList params = invoke.getElementsByTagName("params");
            code = params.item(1).getTextContent().replace("\"", "");
        } catch (Exception e) {
            fault(exchange, "soapenv:Client", "不是 invoke 调用（版本、接口编码、入参）：" + e);
            return;
        }
        if (code.equals("getFtpInfo")) {
            envelope(exchange, 200, "<ns1:invokeResponse xmlns:ns1=\"" + NAMESPACE + "\">"
                    + "<invokeReturn xsi:type=\"xsd:string\">" + escape(ftpInfo().toString()) + "</invokeReturn>"
                    + "</ns1:invokeResponse>");
        } else {
            fault(exchange, "soapenv:Server", "没有该接口编码：" + code);
        }
    }

    private static void fault(HttpExchange exchange, String faultCode, String faultString) throws IOException {
        envelope(exchange, 500, "<soapenv:Fault><faultcode>" + faultCode + "</faultcode><faultstring>"
                + escape(faultString) + "</faultstring></soapenv:Fault>");
    }

    private static void envelope(HttpExchange exchange, int status, String content) throws IOException {
        Api.send(exchange, status, "text/xml;charset=utf-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<soapenv:Envelope xmlns:soapenv=\"" + ENV + "\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><soapenv:Body>" + content
                + "</soapenv:Body></soapenv:Envelope>");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
