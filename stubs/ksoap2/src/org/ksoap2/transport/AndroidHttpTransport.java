package org.ksoap2.transport;

/**
 * Stand-in for ksoap2-android's AndroidHttpTransport (org.ksoap2.transport, up to 2.5.8), which no
 * registry here serves: HttpTransportSE under its older name.
 */
public class AndroidHttpTransport extends HttpTransportSE {

    public AndroidHttpTransport(String url, int timeout) {
        super(url, timeout);
    }
}
