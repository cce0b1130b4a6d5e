/*
 * Bundles configuration values as strings: hosts, update fields, links and notes, plus a nested
 * YouHostBean and a ConfigMemberInfoBean price block. The version and the force_update flag are
 * strings, so any comparison or true/false test happens in the caller. Getters return the fields
 * as stored, and nested beans come back by reference. Any unset field reads as null, so a caller
 * reaching into getYou_host().getPlay_host() or getPrice() must check for null first.
 */
package com.zq.huolient.beans;

public class ConfigBean {
    private String api_host;
    private String ws_host;
    private String new_version;
    private String new_apk_url;
    private String force_update;
    private String update_log;
    private String ks_app_url;
    private String app_down_url;
    private String invite_money;
    private String kan_note;
    private String share_note;
    private YouHostBean you_host;
    private ConfigMemberInfoBean price;

    public String getApi_host() {
        return api_host;
    }

    public String getWs_host() {
        return ws_host;
    }

    public String getNew_version() {
        return new_version;
    }

    public String getNew_apk_url() {
        return new_apk_url;
    }

    public String getForce_update() {
        return force_update;
    }

    public String getUpdate_log() {
        return update_log;
    }

    public String getKs_app_url() {
        return ks_app_url;
    }

    public String getApp_down_url() {
        return app_down_url;
    }

    public String getInvite_money() {
        return invite_money;
    }

    public String getKan_note() {
        return kan_note;
    }

    public String getShare_note() {
        return share_note;
    }

    public YouHostBean getYou_host() {
        return you_host;
    }

    public ConfigMemberInfoBean getPrice() {
        return price;
    }

    /**
     * Nested holder for a single play_host string.
     */
    public static class YouHostBean {
        private String play_host;

        public String getPlay_host() {
            return play_host;
        }
    }
}
