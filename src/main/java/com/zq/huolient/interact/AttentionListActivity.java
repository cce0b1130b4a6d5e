/*
 * Supplies the title, the request path /follow/getList and showOnlineStatus false for the shared
 * user list screen.
 */
package com.zq.huolient.interact;

public class AttentionListActivity extends BaseUserListActivity {

	@Override public String getListTitle() {
		return "关注";
	}

	@Override public String getListPath() {
		return "/follow/getList";
	}

	@Override public boolean showOnlineStatus() {
		return false;
	}
}
