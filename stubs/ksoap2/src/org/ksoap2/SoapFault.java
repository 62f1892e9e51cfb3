package org.ksoap2;

import java.io.IOException;

/**
 * Stand-in for ksoap2-android's SoapFault (org.ksoap2), which no registry here serves: the SOAP 1.1
 * Fault a server answered with. The app's SOAP clients tell a fault from a reply by "SoapFault" in
 * the text of SoapSerializationEnvelope.bodyIn, so toString() starts with it.
 */
public class SoapFault extends IOException {

    private final String faultcode;
    private final String faultstring;

    public SoapFault(String faultcode, String faultstring) {
        super(faultstring);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
    }

    @Override
    public String toString() {
        return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring + "'";
    }
}
