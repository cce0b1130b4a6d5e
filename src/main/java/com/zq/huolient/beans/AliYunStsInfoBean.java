/*
 * Groups five strings, ak, sk, token, bucket and endpoint, behind getters; nothing here sets,
 * checks or refreshes them.
 */
package com.zq.huolient.beans;

public class AliYunStsInfoBean {
    private String ak;
    private String sk;
    private String token;
    private String bucket;
    private String endpoint;

    public String getAk() {
        return ak;
    }

    public String getSk() {
        return sk;
    }

    public String getToken() {
        return token;
    }

    public String getBucket() {
        return bucket;
    }

    public String getEndpoint() {
        return endpoint;
    }
}
