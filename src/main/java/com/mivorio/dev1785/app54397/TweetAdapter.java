/*
 * Binds TweetItem rows into a list. getView inflates a row or reuses one, keeps its sub-views in a
 * TweetViewHolder tag, and then fills in the avatar, the names, the tweet text with colored
 * entities, and a relative or absolute date. Mentions, hashtags and URLs are colored with
 * secondary_color, or with a fixed fallback color. Item ids are status ids, and the adapter
 * reports them as stable.
 */
package com.mivorio.dev1785.app54397;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import twitter4j.HashtagEntity;
import twitter4j.URLEntity;
import twitter4j.UserMentionEntity;

public final class TweetAdapter extends ArrayAdapter {

	private final LayoutInflater inflater;
	private int rowLayout;
	private int descriptionId;
	private int dateId;
	private int thumbnailId;
	private int nameId;
	private int screenNameId;
	private Context context;
	private ListView listView;
	private Bitmap placeholderBitmap = null;
	private boolean loading = false;
	private AsyncImageLoader imageLoader = AsyncImageLoader.createDefault();
	/**
	 * Resolved once in the constructor and shared by every span this adapter applies.
	 */
	private int linkColor;

	public TweetAdapter(Context context, ArrayList data, ListView lv) {
		// The description id is ArrayAdapter's default text view, but getView below does all the
		// binding itself.
		super(context, R.layout.twitter_list_row, R.id.twitter_description, data);
		this.context = context;
		inflater = LayoutInflater.from(context);
		rowLayout = R.layout.twitter_list_row;
		descriptionId = R.id.twitter_description;
		dateId = R.id.twitter_date;
		thumbnailId = R.id.thumbnail;
		nameId = R.id.twitter_name;
		screenNameId = R.id.twitter_screenname;
		listView = lv;
		Resources r = context.getResources();
		// The literal color is used when resources are missing or the color id cannot be found.
		if (r != null) {
			try {
				linkColor = r.getColor(R.color.secondary_color);
			} catch (Resources.NotFoundException nfEx) {
				linkColor = 0xff0084c1;
			}
		} else {
			linkColor = 0xff0084c1;
		}
	}

	@Override
	public long getItemId(int position) {
		TweetItem item = (TweetItem) getItem(position);
		// Items that are missing or have no status report -1.
		long id = -1;
		if (item != null && item.hasStatus()) {
			id = item.getStatusId();
		}
		return id;
	}

	/**
	 * Colors the range from start to end of the text. If end runs past the text length, both ends
	 * are shifted back by the overflow, e.g. start 10 and end 25 on 20 characters gives 5 to 20.
	 * Other bounds errors are swallowed, and the entity stays uncolored.
	 */
	private void applyLinkSpans(Spannable text, int start, int end, int textLength) {
		if (text != null && start >= 0 && end >= 0) {
			int offset = 0;
			if (end > textLength) {
				offset = end - textLength;
			}

			try {
				text.setSpan(new ForegroundColorSpan(linkColor), start - offset, end - offset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} catch (IndexOutOfBoundsException ex) {

			}
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Here view may be passed in for re-use, or we make a new one.
		if (convertView == null) {
			convertView = inflater.inflate(rowLayout, parent, false);
			if (convertView != null) {
				// A holder is made only for a freshly inflated row; reused rows carry theirs in
				// the tag.
				TweetViewHolder holder = new TweetViewHolder();
				holder.nameView = (TextView) convertView.findViewById(nameId);
				holder.screenNameView = (TextView) convertView.findViewById(screenNameId);
				holder.textView = (TextView) convertView.findViewById(descriptionId);
				holder.dateView = (TextView) convertView.findViewById(dateId);
				holder.thumbnailView = (ImageView) convertView.findViewById(thumbnailId);
				convertView.setTag(holder);
			}
		}
		if (convertView != null) {
			TweetViewHolder holder = (TweetViewHolder) convertView.getTag();

			TweetItem item = (TweetItem) getItem(position);

			if (holder != null && item != null && item.hasStatus()) {

				if (holder.thumbnailView != null) {
					String thumb;
					if (item.imageUrl != null) {
						thumb = item.imageUrl;
					} else {
						thumb = "";
					}
					// An item without an image URL loads the empty string.
					ImageViewCallback task = new ImageViewCallback(holder.thumbnailView, thumb);
					holder.thumbnailView.setTag(thumb);
					Drawable dr = imageLoader.loadDrawable(thumb, task);
					// A drawable returned at once is shown directly, and the URL tag is cleared.
					if (dr != null) {
						holder.thumbnailView.setImageDrawable(dr);
						holder.thumbnailView.setTag(null);
					}
				}

				String displayName = "";

				String userName = item.getUserName();
				String userScreenName = item.getScreenName();

				// Example: name "Ann" and screen name "ann" show "Ann" and "@ann". An empty name
				// with screen name "bob" shows "@bob" on the name line and leaves the screen-name
				// line blank.
				if (!userScreenName.equals("")) {
					userScreenName = "@" + userScreenName;
				}

				if (!userName.equals("")) {
					displayName = userName;
				} else {
					displayName = userScreenName;
					userScreenName = "";
				}

				if (holder.nameView != null) {
					holder.nameView.setText(displayName);
				}

				if (holder.screenNameView != null) {
					holder.screenNameView.setText(userScreenName);
				}

				if (holder.textView != null) {
					String itemText = item.getText();
					int textLength = itemText.length();
					// The SPANNABLE buffer type lets getText be cast to Spannable below.
					holder.textView.setText(itemText, TextView.BufferType.SPANNABLE);
					// Highlight the entities in the text
					UserMentionEntity[] mentions = null;
					if (item.status != null) {
						mentions = item.status.getUserMentionEntities();
					}
					if (mentions != null) {
						// Color the user mentions.
						Spannable spannable = (Spannable) holder.textView.getText();
						for (UserMentionEntity match : mentions) {
							// textLength is passed so that entity ends past the text are moved
							// back inside it.
							applyLinkSpans(spannable, match.getStart(), match.getEnd(), textLength);
						}
					}

					HashtagEntity[] hashtags = null;
					if (item.status != null) {
						hashtags = item.status.getHashtagEntities();
					}
					if (hashtags != null) {
						// Color the hashtags.
						Spannable spannable = (Spannable) holder.textView.getText();
						for (HashtagEntity match : hashtags) {
							applyLinkSpans(spannable, match.getStart(), match.getEnd(), textLength);
						}
					}

					URLEntity[] urls = null;
					if (item.status != null) {
						urls = item.status.getURLEntities();
					}
					if (urls != null) {
						// Color the URLs.
						Spannable spannable = (Spannable) holder.textView.getText();
						for (URLEntity match : urls) {
							applyLinkSpans(spannable, match.getStart(), match.getEnd(), textLength);
						}
					}
				}

				if (holder.dateView != null) {
					Date pubDate = null;
					if (item.status != null) {
						pubDate = item.status.getCreatedAt();
					}
					Date now = new Date();
					// Time buckets run on elapsed milliseconds: under a minute shows seconds,
					// under an hour minutes, under a day hours, and under three days days plus a
					// short time. Example: 90 seconds gives 1 minute; 30 hours gives 1 day plus
					// the time.
					if (pubDate != null) {
						// Relative time for the last three days, absolute date otherwise
						String dateText = null;
						if (context != null) {
							long elapsed = now.getTime() - pubDate.getTime();
							if (elapsed >= 0L) {
								if (elapsed < 60000L) {
									long seconds = elapsed / 1000L;
									// The count, cast to int, picks the plural form, and the long
									// is the number that is formatted.
									dateText = context.getResources()
											.getQuantityString(R.plurals.seconds_ago, (int) seconds, seconds);
								} else if (elapsed < 3600000L) {
									long minutes = elapsed / 60000L;
									dateText = context.getResources()
											.getQuantityString(R.plurals.minutes_ago, (int) minutes, minutes);
								} else if (elapsed < 86400000L) {
									long hours = elapsed / 3600000L;
									dateText = context.getResources()
											.getQuantityString(R.plurals.hours_ago, (int) hours, hours);
								} else if (elapsed < 259200000L) {
									long days = elapsed / 86400000L;
									dateText = context.getResources()
											.getQuantityString(R.plurals.days_ago, (int) days, days)
											+ " - " + DateFormat.getTimeInstance(DateFormat.SHORT).format(pubDate);
								}
							}
						}
						// Reached for a future date, an age of three days or more, or a null
						// context; it shows the medium date and the short time.
						if (dateText == null) {
							dateText = DateFormat.getDateInstance(DateFormat.MEDIUM).format(pubDate) + " - "
									+ DateFormat.getTimeInstance(DateFormat.SHORT).format(pubDate);
						}
						holder.dateView.setText(dateText);
					} else {
						holder.dateView.setText("");
					}
				}

			}

		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// The ids come from status ids in getItemId.
		return true;
	}

}
