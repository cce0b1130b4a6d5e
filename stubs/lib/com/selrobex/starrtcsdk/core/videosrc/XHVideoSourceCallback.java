// Stand-in for the StarRTC SDK's (package-renamed) XHVideoSourceCallback: a hook on captured video and
// audio frames. This stand-in captures no frames, so it has nothing to override.
package com.selrobex.starrtcsdk.core.videosrc;

public class XHVideoSourceCallback {
}
