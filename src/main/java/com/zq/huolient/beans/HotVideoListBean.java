/*
 * Declares no members, so an instance carries no data.
 */
package com.zq.huolient.beans;

public class HotVideoListBean {
}
