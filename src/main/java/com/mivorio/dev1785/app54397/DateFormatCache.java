package com.mivorio.dev1785.app54397;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * For better performance we don't want to call too many SimpleDateFormat constructors.
 */
final class DateFormatCache {

  /**
   * One map per thread, so no SimpleDateFormat instance is shared between threads. The map is held
   * softly and may be cleared under memory pressure.
   */
  private static final ThreadLocal formatCache = new SoftMapThreadLocal();

  /**
   * Tries really hard to return the desired format, creating a new one when
   * necessary. Once created, instances are cached.
   * 
   * @param formatString The format string
   * @param withLocale whether to use the default locale instead of Locale.US
   * @return the format instance
   */

  public static SimpleDateFormat getFormat(String formatString, boolean withLocale) {
      @SuppressWarnings("unchecked")
      SoftReference<Map<String, SimpleDateFormat>> ref =
          (SoftReference<Map<String, SimpleDateFormat>>) formatCache.get();
      // The soft map may have been cleared. A new one is then created and stored for this thread.
      Map<String, SimpleDateFormat> cache = ref.get();
      if (cache == null) {
          cache = new HashMap<String, SimpleDateFormat>();
          formatCache.set(new SoftReference<Map<String, SimpleDateFormat>>(cache));
      }
      // Only the format string is the key. The first call for a pattern fixes its locale, and
      // later calls get that instance whatever withLocale says.
      SimpleDateFormat format = cache.get(formatString);
      if (format == null) {
        if (withLocale) {
          format = new SimpleDateFormat(formatString, Locale.getDefault());
        } else {
          format = new SimpleDateFormat(formatString, Locale.US);
        }
        // Every cached format uses UTC.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        cache.put(formatString, format);
      }
      return format;
  }
}
