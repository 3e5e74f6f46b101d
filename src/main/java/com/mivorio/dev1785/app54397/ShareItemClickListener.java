/*
 * Handles a tap on a share-target menu item. It asks the share model for the provider's history
 * file for an intent matching the item id, and starts that intent when there is one.
 */
package com.mivorio.dev1785.app54397;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;

final class ShareItemClickListener implements MenuItem.OnMenuItemClickListener {
    final ShareActionProvider provider;

    ShareItemClickListener(ShareActionProvider p) {
        provider = p;
    }

    public boolean onMenuItemClick(MenuItem item) {
        ShareTargetModel dataModel = ShareTargetModel.get(provider.context, provider.historyFileName);
        Intent shareIntent = dataModel.chooseActivity(item.getItemId());
        if (shareIntent != null) {
            provider.context.startActivity(shareIntent);
        }
        // Returns true even when no intent was started, so the click counts as handled.
        return true;
    }
}
