/*
 * Shows one stored feed entry. newInstance copies six columns of the cursor's current row into the
 * fragment arguments. onCreateView fills the title, the date, the body text and an optional
 * thumbnail from those arguments, then attaches a scale tracker so that a pinch resizes the body
 * text.
 */
package com.mivorio.dev1785.app54397;

import android.database.Cursor;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public final class FeedFragment extends BaseFragment implements ScaleListener, View.OnTouchListener {
    /**
     * Each name must be a column of the cursor, or getColumnIndexOrThrow throws in newInstance.
     */
    private static final String[] FIELDS = { "title", "pubdate", "description", "content", "encoded", "thumb" };

    private TextView textView;
    private ScaleGestureTracker scaleTracker;

    public FeedFragment() {
        super();
    }

    /** The fragment of the cursor's current entry row. */
    static FeedFragment newInstance(Cursor cursor) {
        Bundle args = new Bundle();
        for (String field : FIELDS) {
            // The strings are copied into the bundle, so the fragment keeps no reference to the
            // cursor.
            args.putString(field, cursor.getString(cursor.getColumnIndexOrThrow(field)));
        }
        FeedFragment fragment = new FeedFragment();
        // Arguments are kept by the framework, so they are there again when the fragment is
        // recreated.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.feed_fragment, container, false);
        ((TextView) view.findViewById(R.id.feed_title)).setText(args.getString("title"));
        ((TextView) view.findViewById(R.id.feed_date)).setText(args.getString("pubdate"));
        textView = (TextView) view.findViewById(R.id.feed_text);
        // The summary, else the full text
        for (String field : new String[] { "description", "content", "encoded" }) {
            String text = args.getString(field);
            // The first non-empty field wins; if all three are empty, the text view keeps its
            // layout default.
            if (text != null && !text.equals("")) {
                textView.setText(text);
                break;
            }
        }
        String thumb = args.getString("thumb");
        if (thumb != null && !thumb.equals("")) {
            ImageView thumbnailView = (ImageView) view.findViewById(R.id.feed_thumbnail);
            thumbnailView.setVisibility(View.VISIBLE);
            // The view is tagged with the same URL that is handed to the callback.
            thumbnailView.setTag(thumb);
            AsyncImageLoader.createDefault().loadDrawable(thumb, new ImageViewCallback(thumbnailView, thumb));
        }
        scaleTracker = new ScaleGestureTracker(getActivity(), this);
        view.setOnTouchListener(this);
        return view;
    }

    /** Two fingers scale the text; one finger scrolls as before. */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return scaleTracker.onTouchEvent(event);
    }

    @Override
    public boolean onScale(ScaleGestureTracker detector) {
        // New size = old size × current span ÷ previous span, e.g. 30px with spans of 220 and 200
        // gives 33px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                textView.getTextSize() * detector.getCurrSpan() / detector.getPrevSpan());
        return true;
    }
}
