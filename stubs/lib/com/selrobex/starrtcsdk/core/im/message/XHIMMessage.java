// Stand-in for the StarRTC SDK's (package-renamed) XHIMMessage: an IM message.
package com.selrobex.starrtcsdk.core.im.message;

public class XHIMMessage {
    public String fromId;
    public String targetId;
    public String contentData;
}
