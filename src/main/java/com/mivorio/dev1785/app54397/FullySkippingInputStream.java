package com.mivorio.dev1785.app54397;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps a stream so skip(n) keeps going until n bytes are skipped or the stream ends.
 */
final class FullySkippingInputStream extends FilterInputStream {
  
    public FullySkippingInputStream(InputStream inputStream) {
        super(inputStream);
    }

    /**
     * Resolves the skip in parts (better than the default implementation)
     */
    @Override
    public final long skip(long n) throws IOException {
    	// For n of zero or less, the loop never runs and 0 is returned.
    	long total = 0;
    	
    	while (total < n) {
    		long skipped = in.skip(n - total); // try to skip bytes from the input stream
        	// A zero skip need not mean end of stream. Reading one byte tells the two apart.
        	// Example: n=10, skips of 4 then 0, then read() gives -1, so 4 is returned.
        	if (skipped == 0) { // unsuccessful attempt, fallback 
	            final int singleByte = read(); // try to read one byte instead
	            if (singleByte < 0) {
	                break;  // we reached EOF
	            }
	            skipped = 1; // we read one byte successfully
        	}
        	total += skipped;
    	}
        return total;
    }


}
