package com.talvetor.palmHospital.navigation.entry;

/**
 * Told by {@link TabManager} after it has switched to another tab.
 */
public interface TabChangedListener {

	void onTabChanged(String tabId);
}
