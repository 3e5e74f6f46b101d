/*
 * Base for background tweet queries. It snapshots the shared tweet cache, gets an application-only
 * OAuth2 token from the consumer key and secret, and runs the subclass's queryTweets. It then
 * hands the result, snapshot, append flag and paging to a weakly held listener. Errors travel as
 * progress updates: rate-limit errors become a retry time, and other errors become a message.
 * onPreExecute first cancels the task when the listener's last-update time lies in the future.
 */
package com.mivorio.dev1785.app54397;

import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import twitter4j.Paging;
import twitter4j.RateLimitStatus;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.conf.ConfigurationBuilder;

abstract class TwitterTask extends AsyncTask {
    private ConcurrentHashMap cacheSource;
    /**
     * Copied at construction, so the listener receives the cache as it stood when the task was
     * created.
     */
    private HashMap snapshot;
    private boolean append;
    protected Paging paging;
    /**
     * Held weakly, so the task does not keep the listener reachable; it is set to null on cancel.
     */
    private WeakReference listenerRef;
    private String consumerKey = "";
    private String consumerSecret = "";
    private String accessToken = "";
    private String accessSecret = "";

    public TwitterTask(ConcurrentHashMap cache, TwitterTaskListener listener, String consumerKeyIn, String consumerSecretIn,
            String accessTokenIn, String accessSecretIn, Paging page, boolean appendIn) {
        snapshot = new HashMap<Long, TweetItem>(cache);
        paging = page;
        append = appendIn;
        cacheSource = cache;
        listenerRef = new WeakReference(listener);
        consumerKey = consumerKeyIn;
        consumerSecret = consumerSecretIn;
        accessToken = accessTokenIn;
        accessSecret = accessSecretIn;
    }

    /**
     * Current time plus secsToWait seconds, in the createDateFormat pattern; 0 gives "now", which
     * onPreExecute uses.
     */
    private static String formatRetryTime(int secsToWait) {
        String formatTime = null;
        Calendar cal = Calendar.getInstance();
        if (cal != null) {
            cal.setTime(new Date());
            cal.add(Calendar.SECOND, secsToWait);
            Date time = cal.getTime();
            if (time != null) {
                SimpleDateFormat dateFormat = createDateFormat();
                if (dateFormat != null) {
                    formatTime = dateFormat.format(time);
                }
            }
        }
        return formatTime;
    }

    private static SimpleDateFormat createDateFormat() {
        // Format and parse share one pattern, so a formatted time parses back. A new instance per
        // call avoids sharing a SimpleDateFormat, which is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.getDefault());
    }

    /**
     * Returns null for null, empty or unparseable input.
     */
    private static Date parseDate(String formattedDate) {

        Date parsed = null;
        if (formattedDate != null && !formattedDate.equals("")) {
            SimpleDateFormat dateFormat = createDateFormat();
            if (dateFormat != null) {
                try {
                    parsed = dateFormat.parse(formattedDate);
                } catch (ParseException ex) {

                }
            }
        }
        return parsed;
    }

    /**
     * Subclasses run their query with the authorized client on the background thread; an
     * IllegalStateException from here is reported as an error.
     */
    public abstract List queryTweets(Twitter twitter, String... args);

    private List fetchTweets(String... args) {

        List result = null;

        ConfigurationBuilder builder = new ConfigurationBuilder();
        // With application-only auth, only the consumer key and secret are used to obtain the
        // token.
        builder.setIncludeEntitiesEnabled(true)
                .setUseSSL(true)
                .setApplicationOnlyAuthEnabled(true)
                .setOAuthConsumerKey(consumerKey)
                .setOAuthConsumerSecret(consumerSecret);

        TwitterFactory factory = new TwitterFactory(builder.build());

        Twitter twitter = factory.getInstance();

        try {
            // The token is fetched before any query; if that fails, the task ends with a null
            // result.
            twitter.getOAuth2Token();
        } catch (TwitterException twEx) {
            // Status code 1024 marks missing or invalid credentials. Network and rate limit
            // errors keep their own.
            if (!twEx.isCausedByNetworkIssue() && !twEx.exceededRateLimitation()) {
                twEx = new TwitterException(twEx.getMessage(), twEx, 1024);
            }
            publishError(twEx);
            return result;
        }

        try {

            result = queryTweets(twitter, args);

        } catch (IllegalStateException ex2) {
            TwitterException twItEx = new TwitterException(ex2);
            publishError(twItEx);
        }

        return result;

    }

    /**
     * Sends a one-element exception array as progress; as with publishProgress, it must be called
     * from the background thread.
     */
    protected final void publishError(TwitterException ex) {
        if (ex != null) {
            publishProgress(new TwitterException[]{ex});
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The execute arguments are cast to String[] and passed to queryTweets through
        // fetchTweets.
        return fetchTweets((String[]) params);
    }

    /**
     * AsyncTask calls this instead of onPostExecute when cancelled, so the listener gets no
     * onTweetsLoaded call.
     */
    protected void onCancelled(Object result) {
        listenerRef = null;
    }

    protected void onPostExecute(Object result) {
        // tweets is null when the token fetch or the query failed, and the listener is still
        // called.
        List tweets = (List) result;
        TwitterTaskListener listener;
        if (listenerRef != null) {
            listener = (TwitterTaskListener) listenerRef.get();
            if (listener != null) {
                listener.onTweetsLoaded(tweets, snapshot, append, paging);
            }
        }
    }

    protected void onPreExecute() {
        TwitterTaskListener listener;
        // Check the status
        String lastUpdateTime = "";
        if (listenerRef != null) {
            listener = (TwitterTaskListener) listenerRef.get();
            if (listener != null) {
                lastUpdateTime = listener.getLastUpdated();
            }
        } else {
            lastUpdateTime = "";
        }

        Date sinceDate = null;
        // An empty last-update time skips every check.
        if (!lastUpdateTime.equals("")) {
            sinceDate = parseDate(lastUpdateTime);
            // "Now" is formatted and parsed back, so it drops milliseconds just as the stored time
            // did.
            Date now = parseDate(formatRetryTime(0));
            if (now != null && sinceDate != null) {
                // Example: a stored time five minutes ahead passes that date to the listener and
                // cancels the task; a past time clears the retry message instead.
                if (now.compareTo(sinceDate) < 0) {
                    if (listenerRef != null) {
                        listener = (TwitterTaskListener) listenerRef.get();
                        if (listener != null) {
                            listener.setSinceDate(sinceDate);
                        }
                    }
                    cancel(true);
                } else {
                    if (listenerRef != null) {
                        listener = (TwitterTaskListener) listenerRef.get();
                        if (listener != null) {
                            listener.setRetryMessage("");
                        }
                    }
                }
            }
        }
    }

    protected void onProgressUpdate(Object[] values) {
        TwitterException[] exArray = (TwitterException[]) values;
        if (exArray != null) {
            TwitterException ex = exArray[0];
            if (ex != null) {
                if (ex != null) {
                    // Errors other than rate limits show the API message, else the exception
                    // message.
                    if (!ex.exceededRateLimitation()) {
                        TwitterTaskListener listener = (TwitterTaskListener) listenerRef.get();
                        if (listener != null) {
                            String msg = ex.getErrorMessage();
                            if (msg == null) {
                                msg = ex.getMessage();
                            }
                            // 1024 is the code fetchTweets gives to credential failures.
                            if (ex.getStatusCode() == 1024) {
                                msg = "Missing or invalid Twitter OAuth credentials. Check your values in your Twitter Activity settings of your Mivorio Project.";
                            }
                            listener.showError(msg);
                        }
                    } else {
                        // A 420 uses Retry-After, and a 400 or 429 uses the seconds until the
                        // limit resets. A wait of zero or any other code leaves the retry message
                        // as it was. Example: 120 seconds until reset gives a time two minutes ahead.
                        int secsToWait = 0;
                        if (ex.getStatusCode() == 420) {
                            secsToWait = ex.getRetryAfter();
                        } else if (ex.getStatusCode() == 400 || ex.getStatusCode() == 429) {
                            RateLimitStatus rateInfo = ex.getRateLimitStatus();
                            if (rateInfo != null) {
                                secsToWait = rateInfo.getSecondsUntilReset();
                            }
                        }
                        if (secsToWait != 0) {
                            String formatTime = formatRetryTime(secsToWait);
                            if (formatTime != null && listenerRef != null) {
                                TwitterTaskListener listener = (TwitterTaskListener) listenerRef.get();
                                if (listener != null) {
                                    listener.setRetryMessage(formatTime);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
