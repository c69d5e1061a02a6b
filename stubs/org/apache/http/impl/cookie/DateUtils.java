/*
 * Stand-in for Apache HttpClient's org.apache.http.impl.cookie.DateUtils (Android's removed Apache HTTP legacy
 * library), of which stock Volley's HttpHeaderParser calls parseDate for the Date, Expires and Last-Modified headers
 * of every answer: parses the three HTTP date formats (RFC 1123, RFC 1036, asctime), in GMT.
 */
package org.apache.http.impl.cookie;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateUtils {
    private static final String[] PATTERNS = {"EEE, dd MMM yyyy HH:mm:ss zzz", "EEEE, dd-MMM-yy HH:mm:ss zzz", "EEE MMM d HH:mm:ss yyyy"};

    private DateUtils() {
    }

    public static Date parseDate(String value) throws DateParseException {
        if (value == null) {
            throw new IllegalArgumentException("dateValue is null");
        }
        String text = value.length() > 1 && value.startsWith("'") && value.endsWith("'") ? value.substring(1, value.length() - 1) : value;
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(text, position);
            if (date != null && position.getIndex() == text.length()) {
                return date;
            }
        }
        throw new DateParseException("Unable to parse the date " + value);
    }
}
