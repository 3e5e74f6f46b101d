/*
 * Callbacks a TwitterTask uses to deliver tweets, read the last-update time, and pass on a since
 * date, a retry time or an error message.
 */
package com.mivorio.dev1785.app54397;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import twitter4j.Paging;

public interface TwitterTaskListener {
    void onTweetsLoaded(List tweets, HashMap snapshot, boolean append, Paging paging);

    String getLastUpdated();

    void setSinceDate(Date date);

    void setRetryMessage(String string);

    void showError(String msg);
}
