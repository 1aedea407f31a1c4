/*
 * Hostname verifier that passes every check to HttpsURLConnection's default verifier, which it
 * looks up on each call, so it accepts the same hosts that verifier accepts.
 */
package com.garneno.app.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class SessionHostnameVerifier implements HostnameVerifier {
    private HttpsClient owner;

    SessionHostnameVerifier(HttpsClient owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
