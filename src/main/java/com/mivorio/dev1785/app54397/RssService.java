/*
 * Parses the feed with a pull parser in one pass, filling a single reused FeedEntry and writing it
 * to EntriesProvider at every item or entry end tag. The feed URL arrives as the intent's data.
 * Network and XML errors are reported as a toast posted to the main thread. Tags are recognized
 * for both RSS 2.0 and Atom, so each stored field can come from several source tags.
 */
package com.mivorio.dev1785.app54397;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;

import org.jsoup.Jsoup;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the RSS 2.0 or Atom feed whose URL it is started with, and stores each item in the
 * entries provider, one row per item however often the feed is fetched.
 */
public final class RssService extends IntentService {

    public RssService() {
        // The name of the worker thread on which onHandleIntent runs, one intent at a time.
        super("RssService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Rss1800 sets this data from rss_feed_url.
        String feedUrl = intent.getDataString();
        try {
            InputStream in = new URL(feedUrl).openStream();
            try {
                XmlPullParser parser = Xml.newPullParser();
                // Tags and attributes are matched by their prefixed names, such as media:thumbnail.
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                // A null encoding lets the parser detect it from the XML declaration or the
                // stream.
                parser.setInput(in, null);
                parse(parser, feedUrl);
            } finally {
                // The stream closes whether parsing ends normally or throws.
                in.close();
            }
        } catch (IOException e) {
            // A failure ends the whole fetch, and items stored before the error stay in the
            // provider.
            showError(e);
        } catch (XmlPullParserException e) {
            showError(e);
        }
    }

    private void showError(Exception e) {
        // onHandleIntent runs off the main thread, so the toast is posted to the main looper
        // instead of being shown here.
        new Handler(Looper.getMainLooper()).post(new ToastRunnable(this, getString(R.string.rss_error, e.toString())));
    }

    private void parse(XmlPullParser parser, String feedUrl) throws IOException, XmlPullParserException {
        FeedEntry entry = new FeedEntry(getContentResolver(), -1, getResources().getBoolean(R.bool.rss_preserve_html));
        // The feed URL stays the base until an xml:base attribute outside any item replaces it.
        entry.setField("feed_xmlbase", feedUrl);
        boolean inItem = false;
        boolean inImage = false;
        // getName is read on every event but compared only for start and end tags, the events
        // where it is not null.
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            String tag = parser.getName();
            if (event == XmlPullParser.START_TAG) {
                // With namespaces off, the attribute is found by its literal prefixed name.
                String base = parser.getAttributeValue(null, "xml:base");
                if (tag.equals("item") || tag.equals("entry")) {
                    inItem = true;
                    // One FeedEntry serves every item and is reset when each item starts.
                    entry.reset();
                    if (base != null) {
                        entry.setField("xmlbase", base);
                    }
                } else if (tag.equals("image")) {
                    inImage = true;
                } else if (inImage && tag.equals("url")) {
                    entry.setField("channel_image", parser.nextText());
                } else if (!inItem) {
                    if (base != null) {
                        entry.setField("feed_xmlbase", base);
                    }
                } else if (tag.equals("link")) {
                    String href = parser.getAttributeValue(null, "href");
                    String rel = parser.getAttributeValue(null, "rel");
                    if (href == null) {
                        // nextText reads the text and leaves the parser on the matching end tag,
                        // so that end tag never reaches the END_TAG branch below.
                        entry.setField("link", parser.nextText());
                    } else if (rel == null || rel.equals("alternate")) {
                        entry.setField("link", href);
                    }
                } else if (tag.equals("title")) {
                    entry.setField("title", parser.nextText());
                } else if (tag.equals("description") || tag.equals("summary")) {
                    entry.setField("description", parser.nextText());
                } else if (tag.equals("content")) {
                    entry.setField("content", parser.nextText());
                } else if (tag.equals("content:encoded")) {
                    entry.setField("encoded", parser.nextText());
                } else if (tag.equals("pubDate") || tag.equals("published") || tag.equals("dc:date")) {
                    entry.setField("pubdate", parser.nextText());
                } else if (tag.equals("updated")) {
                    entry.setField("updated", parser.nextText());
                } else if (tag.equals("media:thumbnail")) {
                    // The URL is an attribute, so the element's text is not read.
                    entry.setField("thumb", parser.getAttributeValue(null, "url"));
                } else if (tag.equals("media:content") || tag.equals("enclosure")) {
                    // media:content and enclosure both store their url attribute as the media
                    // link, and the last one in an item wins.
                    entry.setField("media_link", parser.getAttributeValue(null, "url"));
                }
            } else if (event == XmlPullParser.END_TAG) {
                // Leaving the image element stops later url tags from being read as the channel
                // image.
                if (tag.equals("image")) {
                    inImage = false;
                } else if (tag.equals("item") || tag.equals("entry")) {
                    inItem = false;
                    // Each item is stored as its end tag closes, so a feed with no items stores
                    // nothing.
                    store(entry);
                }
            }
        }
    }

    /** Updates the item's row, found by its link and title, or adds one. */
    private void store(FeedEntry entry) {
        // The thumbnail is searched for in all three HTML fields joined together, before they are
        // reduced to text below.
        entry.extractThumbnail(entry.description + entry.content + entry.encoded);
        // An Atom entry may give only its update date.
        if (entry.pubDate.equals(entry.defaultDate) && !entry.updatedDate.equals("")) {
            entry.pubDate = entry.updatedDate;
        }
        ContentValues values = new ContentValues();
        values.put("title", entry.title);
        values.put("link", entry.link);
        values.put("description", text(entry, entry.description));
        values.put("content", text(entry, entry.content));
        values.put("encoded", text(entry, entry.encoded));
        values.put("pubdate", entry.pubDate);
        values.put("updated", entry.updatedDate);
        values.put("media_link", entry.mediaLink);
        values.put("thumb", entry.thumbnail);
        values.put("channel_image", entry.channelImage);
        // A refetched item with the same link and title updates its row instead of adding a second
        // one; a changed title makes a new row.
        String[] identity = { entry.link, entry.title };
        // update returns the number of rows changed, and zero means the item is new.
        if (entry.resolver.update(EntriesProvider.CONTENT_URI, values, "link = ? AND title = ?", identity) == 0) {
            entry.resolver.insert(EntriesProvider.CONTENT_URI, values);
        }
    }

    private static String text(FeedEntry entry, String html) {
        // With rss_preserve_html off, tags are stripped, so "<p>Hi <b>there</b></p>" becomes "Hi
        // there".
        return entry.preserveHtml ? html : Jsoup.parse(html).text();
    }
}
