/*
 * Keeps a tweet row's sub-views so a reused row needs no lookups; a field stays null when the
 * layout lacks that id.
 */
package com.mivorio.dev1785.app54397;

import android.widget.ImageView;
import android.widget.TextView;

final class TweetViewHolder {
	TextView nameView;
	TextView screenNameView;
	TextView textView;
	TextView dateView;
	ImageView thumbnailView;
	int rowFlags;

	public TweetViewHolder() {
		nameView = null;
		screenNameView = null;
		textView = null;
		dateView = null;
		thumbnailView = null;
		rowFlags = 0;
	}
}
