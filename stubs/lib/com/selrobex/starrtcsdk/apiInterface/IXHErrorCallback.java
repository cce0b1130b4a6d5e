// Stand-in for the StarRTC SDK's (package-renamed) IXHErrorCallback: told when SDK initialisation fails.
package com.selrobex.starrtcsdk.apiInterface;

public interface IXHErrorCallback {
    void error(String errMsg, Object data);
}
