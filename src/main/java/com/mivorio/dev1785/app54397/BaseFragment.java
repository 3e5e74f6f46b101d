package com.mivorio.dev1785.app54397;

import com.actionbarsherlock.app.SherlockFragment;

/**
 * The app's fragments are Sherlock support fragments.
 */
public class BaseFragment extends SherlockFragment {
}
