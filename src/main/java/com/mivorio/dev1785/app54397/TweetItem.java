/*
 * Pairs a tweet status with an avatar image URL and exposes the id, user name, screen name and
 * text. Each getter falls back to -1 or an empty string when the status or its user is null, so
 * callers need no null checks on the status.
 */
package com.mivorio.dev1785.app54397;

import twitter4j.Status;
import twitter4j.User;

public final class TweetItem {
	final String imageUrl;
	Status status;

	public TweetItem(Status status, String img) {
		this.status = status;
		imageUrl = img;
	}

	public boolean hasStatus() {
		return status != null;
	}

	public long getStatusId() {
		long res = -1;
		if (status != null) {
			res = status.getId();
		}
		return res;
	}

	public String getUserName() {
		String name = "";
		if (status != null) {
			User user = status.getUser();
			if (user != null) {
				name = user.getName();
			}
		}
		return name;
	}

	public String getScreenName() {
		String name = "";
		if (status != null) {
			User user = status.getUser();
			if (user != null) {
				name = user.getScreenName();
			}
		}
		return name;
	}

	public String getText() {
		String text = "";
		if (status != null) {
			text = status.getText();
		}
		return text;
	}
}
