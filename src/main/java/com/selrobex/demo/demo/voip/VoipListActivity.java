/*
 * Wraps stored target ids in Item objects and shows them through an ArrayAdapter that renders each
 * with toString. The list object is created once and shared by reference with the adapter, so
 * onResume refills it in place rather than replacing it. Click handlers receive the activity and
 * reach its items and targetId through the static accessors.
 */
package com.selrobex.demo.demo.voip;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.selrobex.demo.R;
import com.zq.huolient.globalstatic.BaseActivity;

import voip.VoipUtils;
import voip.handlers.ListCloseListener;
import voip.handlers.ListCreateListener;
import voip.handlers.ListItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The users called recently, last first. Tap one to call again; "新建" opens the create screen.
 */
public class VoipListActivity extends BaseActivity {
    /**
     * Must stay the same instance, because the adapter holds this exact list and would not see a
     * replacement.
     */
    public List<Item> items = new ArrayList<>();
    public ArrayAdapter<Item> adapter;
    public String targetId;

    public static List<Item> getItems(VoipListActivity activity) {
        return activity.items;
    }

    public static String getTargetId(VoipListActivity activity) {
        return activity.targetId;
    }

    public static void setTargetId(VoipListActivity activity, String targetId) {
        activity.targetId = targetId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voip_list);
        findViewById(R.id.close).setOnClickListener(new ListCloseListener(this));
        findViewById(R.id.create_btn).setOnClickListener(new ListCreateListener(this));
        ListView list = findViewById(R.id.list);
        // simple_list_item_1 shows each Item's toString, which is the bare id.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new ListItemClickListener(this));
    }

    /**
     * Reloads on every return, since a call started from here or from the create screen moves its
     * target to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Cleared first so repeated resumes don't stack duplicate rows; the order is whatever
        // loadTargets returns.
        items.clear();
        for (String id : VoipUtils.loadTargets(this)) {
            items.add(new Item(id));
        }
        // Needed because the list was changed directly, without going through the adapter.
        adapter.notifyDataSetChanged();
    }

    public static class Item {
        public final String id;

        public Item(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        @Override
        public String toString() {
            return id;
        }
    }
}
