package com.garneno.app.util;

/**
 * Owner type of SessionHostnameVerifier; no member of it is used.
 */
final class HttpsClient {
}
