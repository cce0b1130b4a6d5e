/*
 * One page of list results: the YouSearchListItemBean entries, a YouPageParamsBean with the paging
 * parameters, and is_end.
 */
package com.zq.huolient.beans;

import java.util.List;

public class YouListBean {
    private List<YouSearchListItemBean> video_list;
    private YouPageParamsBean params;
    /**
     * Kept as text, not a boolean, so any check on it compares strings.
     */
    private String is_end;

    public List<YouSearchListItemBean> getVideo_list() {
        return video_list;
    }

    public YouPageParamsBean getParams() {
        return params;
    }

    public String getIs_end() {
        return is_end;
    }
}
