/*
 * Collects one feed item's fields, set one at a time by name through setField, and turns relative
 * links into full ones using a base path built from the feed-level and item-level base values.
 * reset clears the per-item fields but keeps the feed base and channel image, so one object can
 * take item after item. extractThumbnail fills in a thumbnail from the first img tag of an HTML
 * fragment when none was set.
 */
package com.mivorio.dev1785.app54397;

import android.content.ContentResolver;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public final class FeedEntry {
    /**
     * Item-level base path, built from "xmlbase" values and put in front of relative links; reset
     * empties it.
     */
    private String baseUrl;
    ContentResolver resolver;
    long entryId;
    boolean active;
    boolean preserveHtml;
    String defaultDate;
    boolean hasDate;
    String title;
    String link;
    String description;
    String content;
    String pubDate;
    String updatedDate;
    String encoded;
    String mediaLink;
    String thumbnail;
    /**
     * Feed-level base path from "feed_xmlbase"; it survives reset and is used only when the item
     * base is still empty.
     */
    private String feedBaseUrl;
    String channelImage;

    FeedEntry(ContentResolver r, long eid, boolean preserveHtmlTags) {
        preserveHtml = preserveHtmlTags;
        resolver = r;
        entryId = eid;
        // Taken once here, so every item that gets no pubdate receives the time this object was
        // created.
        defaultDate = DateUtil.currentDate();
        reset();
        feedBaseUrl = "";
        channelImage = "";
    }

    public void reset() {
        title = "";
        link = "";
        mediaLink = "";
        thumbnail = "";
        description = "";
        content = "";
        pubDate = defaultDate;
        updatedDate = "";
        encoded = "";
        baseUrl = "";
        active = true;
        // Becomes true only when a pubdate or updated value arrives, which lets callers tell a
        // real date from the default.
        hasDate = false;
    }

    public void setField(String name, String value) {
        if (name == "title") {
            title = value;
        } else if (name == "link") {
            // Drop the leading slash
            if (value.startsWith("/")) {
                value = value.substring(1);
            }
            if (value != null) {
                if (!baseUrl.equals("") && isRelative(value)) {
                    value = baseUrl + "/" + value;
                }
                link = value;
            }
            link = link.replaceAll("\000", ""); // strip NUL characters
            link = link.trim();
        } else if (name == "media_link") {
            // Drop the leading slash
            if (value.startsWith("/")) {
                value = value.substring(1);
            }
            if (value != null) {
                if (!baseUrl.equals("") && isRelative(value)) {
                    value = baseUrl + "/" + value;
                }
                mediaLink = value;
            }
            mediaLink = mediaLink.replaceAll("\000", ""); // strip NUL characters
        } else if (name == "description") {
            // Repeated pieces are joined with one space, e.g. "a" then "b" gives "a b"; other
            // fields are overwritten instead.
            if (!description.equals("")) {
                description += " ";
            }
            description += value;
        } else if (name == "content") {
            if (!content.equals("")) {
                content += " ";
            }
            content += value;
        } else if (name == "pubdate") {
            hasDate = true;
            pubDate = DateUtil.normalizeDate(value);
        } else if (name == "updated") {
            hasDate = true;
            updatedDate = DateUtil.normalizeDate(value);
        } else if (name == "thumb") {
            thumbnail = value;
        } else if (name == "encoded") {
            encoded = value;
        } else if (name == "xmlbase") {
            // Trim off the leading and trailing slashes
            if (value.startsWith("/")) {
                value = value.substring(1);
            }
            if (value.endsWith("/")) {
                value = value.substring(0, value.length() - 1);
            }
            // Include the feedbase when the base is relative
            if (baseUrl.equals("")) {
                if (!feedBaseUrl.equals("") && isRelative(value)) {
                    baseUrl = feedBaseUrl + "/" + value;
                } else {
                    baseUrl = value;
                }
            } else {
                // A later xmlbase nests under the current one, e.g. "a" then "b" gives "a/b"; only
                // the first one can take the feed base.
                baseUrl = baseUrl + "/" + value;
            }
        } else if (name == "feed_xmlbase") {
            // If the part after the last slash holds a dot, it is treated as a file name and cut
            // off, e.g. "host/dir/feed.xml" becomes "host/dir".
            if (value.lastIndexOf("/") != -1 && value.indexOf(".", value.lastIndexOf("/")) != -1) {
                value = value.substring(0, value.lastIndexOf("/"));
            }
            feedBaseUrl = value;
            // A trailing slash is dropped so that each join adds exactly one slash.
            if (feedBaseUrl.endsWith("/")) {
                feedBaseUrl = feedBaseUrl.substring(0, feedBaseUrl.length() - 1);
            }
        } else if (name == "channel_image") {
            channelImage = value;
        }
    }

    /** True unless url holds an http or https address. */
    private static boolean isRelative(String url) {
        return url.indexOf("http://") == -1 && url.indexOf("https://") == -1;
    }

    /**
     * Returns true only when this call sets the thumbnail; an existing thumbnail returns false
     * without parsing.
     */
    boolean extractThumbnail(String docPart) {
        if (thumbnail == null || thumbnail.equals("")) {
            Document parsed = Jsoup.parse(docPart);
            if (parsed == null) {
                parsed = Jsoup.parseBodyFragment(docPart);
            }
            if (parsed != null) {
                // The first img in document order wins, and its src is kept as written, without
                // the base path.
                Element img = parsed.select("img").first();
                if (img != null) {
                    thumbnail = img.attr("src");
                }
            }
            if (thumbnail != null && !thumbnail.equals("")) {
                return true;
            }
        }

        return false;
    }
}
