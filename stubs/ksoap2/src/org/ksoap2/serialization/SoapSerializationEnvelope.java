package org.ksoap2.serialization;

import org.ksoap2.SoapFault;
import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

/**
 * Stand-in for ksoap2-android's SoapSerializationEnvelope (org.ksoap2.serialization), which no
 * registry here serves: a SOAP 1.1 envelope. write() puts headerOut and bodyOut (a SoapObject
 * whose properties go out unqualified, typed xsd:string, as with dotNet false) into the XML;
 * parse() reads a reply's Body into bodyIn: a SoapObject, or a SoapFault for a Fault.
 */
public class SoapSerializationEnvelope {

    /** SOAP 1.1, the only version written. */
    public static final int VER11 = 110;

    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    static final String XSD = "http://www.w3.org/2001/XMLSchema";

    public boolean dotNet;
    public Object bodyOut;
    public Object bodyIn;
    public Element[] headerOut;

    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The reply's first value (e.g. invokeReturn's text); a Fault is thrown. */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        SoapObject reply = (SoapObject) bodyIn;
        return reply.values.isEmpty() ? null : reply.values.get(0);
    }

    public void write(XmlSerializer xml) throws IOException {
        xml.setPrefix("i", XSI);
        xml.setPrefix("d", XSD);
        xml.setPrefix("v", ENV);
        xml.startTag(ENV, "Envelope");
        if (headerOut != null) {
            xml.startTag(ENV, "Header");
            for (Element element : headerOut) {
                element.write(xml);
            }
            xml.endTag(ENV, "Header");
        }
        xml.startTag(ENV, "Body");
        SoapObject body = (SoapObject) bodyOut;
        xml.startTag(body.namespace, body.name);
        for (int i = 0; i < body.names.size(); i++) {
            xml.startTag("", body.names.get(i));
            xml.attribute(XSI, "type", "d:string");
            xml.text(String.valueOf(body.values.get(i)));
            xml.endTag("", body.names.get(i));
        }
        xml.endTag(body.namespace, body.name);
        xml.endTag(ENV, "Body");
        xml.endTag(ENV, "Envelope");
    }

    /** Reads a reply envelope from a namespace-aware parser. */
    public void parse(XmlPullParser xml) throws IOException, XmlPullParserException {
        xml.nextTag();
        xml.require(XmlPullParser.START_TAG, ENV, "Envelope");
        xml.nextTag();
        xml.require(XmlPullParser.START_TAG, ENV, "Body");
        xml.nextTag();
        SoapObject reply = new SoapObject(xml.getNamespace(), xml.getName());
        read(xml, reply);
        if (ENV.equals(reply.namespace) && reply.name.equals("Fault")) {
            bodyIn = new SoapFault(String.valueOf(reply.get("faultcode")), String.valueOf(reply.get("faultstring")));
        } else {
            bodyIn = reply;
        }
    }

    /** Reads the current element's children into into, up to its end tag; returns its text. */
    private static String read(XmlPullParser xml, SoapObject into) throws IOException, XmlPullParserException {
        StringBuilder text = new StringBuilder();
        while (xml.next() != XmlPullParser.END_TAG) {
            if (xml.getEventType() == XmlPullParser.START_TAG) {
                SoapObject child = new SoapObject(xml.getNamespace(), xml.getName());
                String childText = read(xml, child);
                into.addProperty(child.name, child.names.isEmpty() ? childText : child);
            } else {
                text.append(xml.getText());
            }
        }
        return text.toString();
    }
}
