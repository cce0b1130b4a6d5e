/*
 * Supplies the title, the request path /fans/getList and showOnlineStatus false for the shared
 * user list screen.
 */
package com.zq.huolient.interact;

public class FansListActivity extends BaseUserListActivity {

	@Override public String getListTitle() {
		return "粉丝";
	}

	@Override public String getListPath() {
		return "/fans/getList";
	}

	@Override public boolean showOnlineStatus() {
		return false;
	}
}
