/*
 * Stand-in for Apache HttpClient's org.apache.http.impl.cookie.DateParseException (Android's removed Apache HTTP
 * legacy library): thrown by DateUtils.parseDate for a date in none of the HTTP formats. Stock Volley's
 * HttpHeaderParser catches it.
 */
package org.apache.http.impl.cookie;

public class DateParseException extends Exception {

    public DateParseException(String message) {
        super(message);
    }
}
