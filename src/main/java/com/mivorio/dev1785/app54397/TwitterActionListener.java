/*
 * On an action, calls the Twitter screen's active or inactive handler, depending on what its state
 * reports at that moment.
 */
package com.mivorio.dev1785.app54397;

final class TwitterActionListener implements ActionCallback {
    final Twitter1799 twitter;

    TwitterActionListener(Twitter1799 activity) {
        super();

        twitter = activity;
    }

    public void onAction() {
        if (twitter.state.isActive()) {
            twitter.onActiveState();
        } else {
            twitter.onInactiveState();
        }
    }
}
