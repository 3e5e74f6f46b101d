/*
 * Fetches an image over a URL connection and decodes it into a Bitmap. It returns null when the
 * URL is malformed, the connection fails or decoding yields nothing.
 */
package com.mivorio.dev1785.app54397;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * This class downloads bitmaps from a URL
 */
public class BitmapDownloader {
	private static final String TAG = BitmapDownloader.class.getName();

	/**
	 * Download an image and return the Bitmap, or null on failure
	 */
	public static Bitmap download(String bitmapUrl) {
		//Download the image itself
		return fetchBitmap(bitmapUrl);
	}

	private static Bitmap fetchBitmap(String bitmapUrl) {
		
        Bitmap bitmap = null;
        InputStream inputStream = null;
        FullySkippingInputStream skipIs = null;
        try {
            URL url = new URL(bitmapUrl);
            URLConnection connection = url.openConnection();
            connection.connect();
            inputStream = connection.getInputStream();
            // Wrapped so that skips made while decoding advance by the full count, falling back to
            // single-byte reads when the network stream skips nothing.
            skipIs = new FullySkippingInputStream(inputStream);
            
            bitmap = BitmapFactory.decodeStream(skipIs);
        } catch (MalformedURLException exception) {
        } catch (IOException exception) {
        } finally {
        	// Close failures are ignored, so a decoded bitmap is still returned.
        	try {
	        	if (inputStream != null) {
	        		inputStream.close();
	        	}
            	if (skipIs != null) {
            		skipIs.close();
            	}
        	} catch (IOException io) {
        	}
        }
        return bitmap;
	}
}
