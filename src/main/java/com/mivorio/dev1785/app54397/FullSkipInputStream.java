/*
 * Makes skip keep going until n bytes are passed or the stream ends; when the inner skip makes no
 * progress, reading one byte tells a stall apart from the end.
 */
package com.mivorio.dev1785.app54397;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

final class FullSkipInputStream extends FilterInputStream {
    public FullSkipInputStream(InputStream in) {
        super(in);

    }

    @Override
    public long skip(long n) throws IOException {
        long total = 0;
        long cur = 0;

        while (total < n) {
            cur = in.skip(n - total);
            if (cur == 0) {
                // -1 here means the end of the stream, so the shorter total is returned.
                if (read() < 0) {
                    break;
                }
                cur = 1;
            }

            total += cur;
        }

        return total;
    }

}
