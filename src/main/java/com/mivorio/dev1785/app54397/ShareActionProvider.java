/*
 * Builds the share sub-menu from ShareTargetModel, the model shared by every provider with the
 * same historyFileName. setShareIntent hands the model an intent, and the model resolves the apps
 * that take it. onPrepareSubMenu lists those apps with their label and icon, and isVisible defers
 * to the ShareVisibilityListener built with this provider.
 */
package com.mivorio.dev1785.app54397;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.actionbarsherlock.view.ActionProvider;
import com.actionbarsherlock.view.SubMenu;

/**
 * An action bar item whose sub-menu lists the apps that take the share intent. It is to be shown
 * only while its availability check says available.
 */
public final class ShareActionProvider extends ActionProvider {
    final Context context;
    /**
     * The key of the ShareTargetModel; providers with equal names share one intent and one target
     * list.
     */
    String historyFileName = "share_history.xml";
    /**
     * Set by the owning activity after construction; Rss1800 sets itself here.
     */
    AvailabilityCheck availabilityCheck;
    private final VisibilityCallback visibility = new ShareVisibilityListener(this);

    public ShareActionProvider(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View onCreateActionView() {
        // There is no custom view, so the item shows as a plain action that opens the sub-menu.
        return null;
    }

    @Override
    public boolean hasSubMenu() {
        return true;
    }

    @Override
    public void onPrepareSubMenu(SubMenu subMenu) {
        // Cleared first, because the sub-menu is prepared again each time it opens.
        subMenu.clear();
        ShareTargetModel model = ShareTargetModel.get(context, historyFileName);
        PackageManager packageManager = context.getPackageManager();
        for (int i = 0; i < model.getActivityCount(); i++) {
            ResolveInfo activity = model.getActivity(i);
            // Each item's id and order are its index in the model, and every item gets its own
            // ShareItemClickListener for this provider.
            subMenu.add(0, i, i, activity.loadLabel(packageManager))
                    .setIcon(activity.loadIcon(packageManager))
                    .setOnMenuItemClickListener(new ShareItemClickListener(this));
        }
    }

    public void setShareIntent(Intent intent) {
        // The model is looked up by name on each call, so this method and onPrepareSubMenu see the
        // same intent.
        ShareTargetModel.get(context, historyFileName).setIntent(intent);
    }

    public boolean isVisible() {
        return visibility.isEnabled();
    }
}
