/*
 * Converts feed dates into the one stored text form and supplies the current date in that form.
 * normalizeDate tries each feed form in turn through DateFormatCache, and a value that none of
 * them parses falls back to currentDate, so a row always gets a date.
 */
package com.mivorio.dev1785.app54397;

import java.text.ParseException;
import java.util.Date;

/**
 * Dates are stored in one form, in UTC, that sorts as text.
 */
final class DateUtil {
    /**
     * Fixed-width fields run from the year down to the second.
     */
    static final String STORED_FORM = "yyyy-MM-dd HH:mm:ss";

    /** RFC 822 forms first, then ISO 8601 ones from the longest to the plain date. */
    private static final String[] FEED_FORMS = {
        "EEE, dd MMM yyyy HH:mm:ss Z", "dd MMM yyyy HH:mm:ss Z", "EEE, dd MMM yyyy HH:mm Z",
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd"
    };

    static String currentDate() {
        // It uses the same cached format as normalizeDate's output, so fresh and parsed dates
        // compare alike.
        return DateFormatCache.getFormat(STORED_FORM, false).format(new Date());
    }

    /**
     * Returns the stored form of a feed's date, or the current date when the value has none of
     * the feeds' forms.
     */
    static String normalizeDate(String value) {
        String trimmed = value.trim();
        // The first form that parses wins, so the order matters: an ISO timestamp with seconds but
        // no fraction fails the .SSS form and is taken by the next one, and a bare date reaches
        // the last form.
        for (String form : FEED_FORMS) {
            try {
                Date date = DateFormatCache.getFormat(form, false).parse(trimmed);
                // Every parsed date is rewritten in STORED_FORM, whichever feed form it came in.
                return DateFormatCache.getFormat(STORED_FORM, false).format(date);
            } catch (ParseException e) {
                // try the next form
            }
        }
        return currentDate();
    }
}
