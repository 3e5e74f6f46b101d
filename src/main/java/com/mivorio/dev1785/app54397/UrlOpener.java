/*
 * Opens a web address by giving the system a view intent for the parsed URI and letting it pick
 * the app.
 */
package com.mivorio.dev1785.app54397;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

final class UrlOpener {
	/**
	 * Opens the URL in a browser; throws ActivityNotFoundException when no app can.
	 */
	static void open(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
