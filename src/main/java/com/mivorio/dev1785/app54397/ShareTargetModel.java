/*
 * Keeps one model per history file name in a static map, each holding the current share intent and
 * the activities resolved for it. setIntent replaces both; getActivityCount and getActivity let
 * the sub-menu list the activities by index, and chooseActivity turns an index back into an
 * explicit intent.
 */
package com.mivorio.dev1785.app54397;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The share intent and the activities that take it; one model for each history file name.
 */
final class ShareTargetModel {
    /**
     * The map is static, so models outlive activities, and get is synchronized around it.
     */
    private static final HashMap<String, ShareTargetModel> models = new HashMap<String, ShareTargetModel>();

    private final Context context;
    private Intent intent;
    private final List<ResolveInfo> activities = new ArrayList<ResolveInfo>();

    private ShareTargetModel(Context context) {
        this.context = context;
    }

    static synchronized ShareTargetModel get(Context context, String historyFileName) {
        ShareTargetModel model = models.get(historyFileName);
        if (model == null) {
            // The application context is stored, so a model kept in the static map does not hold
            // on to the activity that first asked for it; later callers' contexts are ignored.
            model = new ShareTargetModel(context.getApplicationContext());
            models.put(historyFileName, model);
        }
        return model;
    }

    void setIntent(Intent shareIntent) {
        intent = shareIntent;
        // Cleared before the query, so the list reflects only the latest intent, and an intent
        // that no app takes leaves it empty.
        activities.clear();
        activities.addAll(context.getPackageManager().queryIntentActivities(shareIntent, 0));
    }

    int getActivityCount() {
        return activities.size();
    }

    ResolveInfo getActivity(int index) {
        return activities.get(index);
    }

    /** The share intent aimed at the activity at index, or null when there is none. */
    Intent chooseActivity(int index) {
        // A missing intent, or an index outside 0 to count minus 1, gives null; with three
        // targets, index 3 returns null.
        if (intent == null || index < 0 || index >= activities.size()) {
            return null;
        }
        ActivityInfo activity = activities.get(index).activityInfo;
        // The intent is copied and made explicit, so the stored intent never gains a component.
        return new Intent(intent).setComponent(new ComponentName(activity.packageName, activity.name));
    }
}
