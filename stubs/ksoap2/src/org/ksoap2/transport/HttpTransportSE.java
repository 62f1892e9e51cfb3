package org.ksoap2.transport;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Stand-in for ksoap2-android's HttpTransportSE (org.ksoap2.transport), which no registry here
 * serves: posts a SOAP 1.1 envelope to a URL (http or https) with kxml2 and reads the reply into
 * the envelope. A Fault arrives with HTTP status 500; timeouts and refused connections reach the
 * caller as SocketTimeoutException and SocketException.
 */
public class HttpTransportSE {

    /** Kept for the callers, which set it false; nothing is dumped. */
    public boolean debug;

    private final String url;
    private final int timeout;

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    /** headers: extra request headers; the callers pass none. */
    public void call(String soapAction, SoapSerializationEnvelope envelope, List headers)
            throws IOException, XmlPullParserException {
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        XmlSerializer xml = new KXmlSerializer();
        xml.setOutput(request, "UTF-8");
        xml.startDocument("UTF-8", null);
        envelope.write(xml);
        xml.endDocument();

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
        try {
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.toByteArray());
            }
            try (InputStream in = connection.getResponseCode() == 500
                    ? connection.getErrorStream() : connection.getInputStream()) {
                XmlPullParser parser = new KXmlParser();
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
                parser.setInput(in, null);
                envelope.parse(parser);
            }
        } finally {
            connection.disconnect();
        }
    }
}
