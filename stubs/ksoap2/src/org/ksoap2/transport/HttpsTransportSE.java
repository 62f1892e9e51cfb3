package org.ksoap2.transport;

/**
 * Stand-in for ksoap2-android's HttpsTransportSE (org.ksoap2.transport), which no registry here
 * serves: HttpTransportSE to https://host:port/file, trusting what the platform trusts.
 */
public class HttpsTransportSE extends HttpTransportSE {

    public HttpsTransportSE(String host, int port, String file, int timeout) {
        super("https://" + host + ":" + port + file, timeout);
    }
}
