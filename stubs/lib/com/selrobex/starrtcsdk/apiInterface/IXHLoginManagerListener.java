// Stand-in for the StarRTC SDK's (package-renamed) IXHLoginManagerListener: told when the session ends.
package com.selrobex.starrtcsdk.apiInterface;

public interface IXHLoginManagerListener {
    void onLogout();
}
