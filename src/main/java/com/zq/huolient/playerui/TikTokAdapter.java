/*
 * Feeds a swipeable video list built on BaseQuickAdapter, where each row uses the item_tik_tok
 * layout and only shows a thumbnail loaded with Glide. Items may be HotVideoListItemBean or
 * PersonalVideoListItemBean. Every position-based accessor fetches the item with getItem and
 * branches on its runtime type, so callers can read ids, pictures, sources and owner ids without
 * knowing which bean backs a row. The setters change beans in place, and the favourite and
 * fire-value methods act only on hot-video beans.
 */
package com.zq.huolient.playerui;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zq.huolient.R;
import com.zq.huolient.beans.HotVideoListItemBean;
import com.zq.huolient.beans.PersonalVideoListItemBean;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * T is not constrained, so a row of any other type gets no thumbnail and reads back as null from
 * every getter.
 */
public class TikTokAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public TikTokAdapter(Context context, List<T> data) {
        super(R.layout.item_tik_tok, data);
        // Turns on the library's load-more callback and fires it while two items still remain, so
        // the next page is requested before the user reaches the last video.
        setEnableLoadMore(true);
        setPreLoadNumber(2);
    }

    @Override
    public void convert(BaseViewHolder helper, T item) {

        // Both branches load getPic into the thumb view through the adapter's context, and no
        // other view of the row is bound here.
        if (item instanceof HotVideoListItemBean){
            HotVideoListItemBean arr = (HotVideoListItemBean) item;
            ImageView imageView = helper.getView(R.id.thumb);
            Glide.with(this.mContext)
                    .load(arr.getPic())
                    .into(imageView);
        }

        else if (item instanceof PersonalVideoListItemBean){

            PersonalVideoListItemBean arr = (PersonalVideoListItemBean) item;

            ImageView imageView = helper.getView(R.id.thumb);
            Glide.with(this.mContext)
                    .load(arr.getPic())
                    .into(imageView);
        }


    }

    /**
     * Only hot-video beans carry a favourite flag here, so for a personal item or any other type
     * the call does nothing.
     */
    public void setItemIsFav(int position,String isFav){
        T data = getItem(position);
        if (data instanceof HotVideoListItemBean){
            HotVideoListItemBean arr = (HotVideoListItemBean) data;
            arr.setIs_fav(isFav);
        }
    }

    /**
     * The source is stored on the bean itself, so setItemSrc(3, s) followed by getItemSrc(3)
     * returns s.
     */
    public void setItemSrc(int position,String src){
        T data = getItem(position);
        if (data instanceof HotVideoListItemBean){
            HotVideoListItemBean arr = (HotVideoListItemBean) data;
            arr.setSrc(src);
        } else if (data instanceof PersonalVideoListItemBean){
            PersonalVideoListItemBean arr = (PersonalVideoListItemBean) data;
            arr.setSrc(src);
        }
    }

    /**
     * Returns null when the item is neither bean type, so callers must check the result before
     * using it as an id.
     */
    public String getVideoId(int position){
            T data = getItem(position);
            if (data instanceof HotVideoListItemBean){
                HotVideoListItemBean arr = (HotVideoListItemBean) data;
                return arr.getId();
            } else if (data instanceof  PersonalVideoListItemBean){
                PersonalVideoListItemBean arr = (PersonalVideoListItemBean) data;
                return arr.getId();
            }
        return null;
    }

    /**
     * A personal item always reads back null here, the same as an item of any other type.
     */
    public String getItemIsFav(int position){
        T data = getItem(position);
        if (data instanceof HotVideoListItemBean){
            HotVideoListItemBean arr = (HotVideoListItemBean) data;
            return arr.getIs_fav();
        }
        return null;
    }

    public String getItemPic(int position){
        T data = getItem(position);
        if (data instanceof HotVideoListItemBean){
            HotVideoListItemBean arr = (HotVideoListItemBean) data;
            return arr.getPic();
        } else if (data instanceof  PersonalVideoListItemBean){
            PersonalVideoListItemBean arr = (PersonalVideoListItemBean) data;
            return arr.getPic();
        }
        return null;
    }

    public String getItemSrc(int position){
        T data = getItem(position);
        if (data instanceof HotVideoListItemBean){
            HotVideoListItemBean arr = (HotVideoListItemBean) data;
            return arr.getSrc();
        } else if (data instanceof  PersonalVideoListItemBean){
            PersonalVideoListItemBean arr = (PersonalVideoListItemBean) data;
            return arr.getSrc();
        }
        return null;
    }

    public String getItemUid(int position){
        T data = getItem(position);
        if (data instanceof HotVideoListItemBean){
            HotVideoListItemBean arr = (HotVideoListItemBean) data;
            return arr.getUid();
        } else if (data instanceof  PersonalVideoListItemBean){
            PersonalVideoListItemBean arr = (PersonalVideoListItemBean) data;
            return arr.getUid();
        }
        return null;
    }

    /**
     * As with setItemIsFav, only hot-video beans are updated, and the value is kept as a string.
     */
    public void setItemFireValue(int position,String value ){
        T data = getItem(position);
        if (data instanceof HotVideoListItemBean){
            HotVideoListItemBean arr = (HotVideoListItemBean) data;
            arr.setFire_value(value);
        }
    }

}
