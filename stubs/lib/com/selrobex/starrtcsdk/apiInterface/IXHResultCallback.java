// Stand-in for the StarRTC SDK's (package-renamed) IXHResultCallback: the result of an SDK request.
package com.selrobex.starrtcsdk.apiInterface;

public interface IXHResultCallback {
    void success(Object data);

    void failed(String errMsg);
}
