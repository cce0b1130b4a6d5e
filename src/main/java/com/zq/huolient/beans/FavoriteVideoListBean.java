/*
 * Declares no members, so an instance holds no data at all.
 */
package com.zq.huolient.beans;

public class FavoriteVideoListBean {
}
