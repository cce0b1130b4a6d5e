/*
 * Displays a fixed, scrollable list of agent help notes. onCreate sets up the toolbar and system
 * bars, builds the note list once with buildNotes, and hands it to AgentNotesAdapter inside a
 * vertical RecyclerView. Each AgentNoteItem is either a header or a body paragraph. The adapter
 * styles a row by that flag alone, so the list's order is exactly the on-screen order. No network
 * call is made; all text is hard-coded.
 */
package com.zq.huolient.agent;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zq.huolient.R;
import com.zq.huolient.globalstatic.BaseActivity;

import app.common.ui.DensityUtil;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class AgentNotesActivity extends BaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_notes_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setToolbarTitle("");
        setBackNavigation();

        ImmersionBar.with(this).statusBarColor(R.color.dividerThin).statusBarDarkFont(true, 0.2f)
                .navigationBarColorInt(Color.WHITE).fitsSystemWindows(true).init();

        // The list is built before the adapter exists and is passed in whole; nothing adds to it
        // afterwards.
        List<AgentNoteItem> datas =  buildNotes();

        AgentNotesAdapter adapter = new AgentNotesAdapter(this
                , datas
                , R.layout.agent_notes_item);

        RecyclerView recyclerView = findViewById(R.id.list);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

    }

    /**
     * Returns header and body items strictly alternating, starting with a header and ending with a
     * body: eleven pairs, twenty-two items. Several headers and two bodies carry empty text. Those
     * rows still occupy a list position with header or body styling. Reusing the local title for
     * the second pair is harmless because each add stores a fresh object.
     */
    private List<AgentNoteItem> buildNotes(){
        List<AgentNoteItem> datas = new ArrayList<>();

        // The header flag, not the text, decides the styling, so an empty header still renders as
        // a bold black row with bottom padding.
        AgentNoteItem title =  new AgentNoteItem();
        title.text = "";
        title.header = true;
        datas.add(title);

        AgentNoteItem content1 = new AgentNoteItem();
        content1.text = "用户注册后，即为一级代理，代理可以添加一级渠道，一级渠道可以添加二级渠道，最多三级，不可往下发展。\n";
        content1.header = false;
        datas.add(content1);

        title =  new AgentNoteItem();
        title.text = "";
        title.header = true;
        datas.add(title);

        AgentNoteItem content2 = new AgentNoteItem();
        content2.text = "一级代理邀请用户付费，一级代理分成40%\n一级渠道邀请用户付费，一级渠道分成40%，一级代理分成5%\n二级渠道邀请用户付费，二级渠道分成40%，一级渠道分成5%，一级代理分成5%\n";
        content2.header = false;
        datas.add(content2);

        AgentNoteItem title2 =  new AgentNoteItem();
        title2.text = "";
        title2.header = true;
        datas.add(title2);

        AgentNoteItem content3 = new AgentNoteItem();
        content3.text = "";
        content3.header = false;
        datas.add(content3);

        AgentNoteItem title4 =  new AgentNoteItem();
        title4.text = "今日总收入：";
        title4.header = true;
        datas.add(title4);

        AgentNoteItem content4 = new AgentNoteItem();
        content4.text = "今日一级代理或一级渠道的邀请用户分成收入 + 今日从下级渠道的分成收入\n";
        content4.header = false;
        datas.add(content4);

        AgentNoteItem title5 =  new AgentNoteItem();
        title5.text = "今日收款笔数：";
        title5.header = true;
        datas.add(title5);

        AgentNoteItem content5 = new AgentNoteItem();
        content5.text = "今日一级代理或一级渠道的邀请用户收款笔数 + 今日下级渠道的分成收款笔数\n";
        content5.header = false;
        datas.add(content5);

        AgentNoteItem title6 =  new AgentNoteItem();
        title6.text = "今日邀请人数：";
        title6.header = true;
        datas.add(title6);

        AgentNoteItem content6 = new AgentNoteItem();
        content6.text = "今日一级代理或一级渠道的邀请用户人数 + 今日下级渠道的邀请用户人数\n";
        content6.header = false;
        datas.add(content6);


        AgentNoteItem title7 =  new AgentNoteItem();
        title7.text = "";
        title7.header = true;
        datas.add(title7);

        AgentNoteItem content7 = new AgentNoteItem();
        content7.text = "一级代理、一级渠道、二级渠道的邀请用户的每笔提成收入都会显示在收款记录。\n";
        content7.header = false;
        datas.add(content7);

        AgentNoteItem title8 =  new AgentNoteItem();
        title8.text = "";
        title8.header = true;
        datas.add(title8);


        AgentNoteItem content8 = new AgentNoteItem();
        content8.text = "一级代理、一级渠道，在渠道管理页面可以添加下级渠道，一级代理只能添加一级渠道，一级渠道只能添加二级渠道，一级代理只能管理一级渠道，一级渠道只能管理二级渠道，不可跨级管理。\n";
        content8.header = false;
        datas.add(content8);


        AgentNoteItem title9 =  new AgentNoteItem();
        title9.text = "";
        title9.header = true;
        datas.add(title9);


        AgentNoteItem content9 = new AgentNoteItem();
        content9.text = "一级代理、一级渠道、二级渠道，邀请的所有注册用户，都会显示在邀请记录页面，只有注册用户才能显示，游客统计不到。\n";
        content9.header = false;
        datas.add(content9);


        AgentNoteItem title11 =  new AgentNoteItem();
        title11.text = "";
        title11.header = true;
        datas.add(title11);

        AgentNoteItem content11 = new AgentNoteItem();
        content11.text = "";
        content11.header = false;
        datas.add(content11);

        return datas;
    }

    /**
     * Plain holder with public fields filled in directly by buildNotes; header selects the
     * adapter's styling branch.
     */
    private static class AgentNoteItem{
        public boolean header;
        public String text;
    }

    /**
     * Binds each AgentNoteItem into the single TextView with id content in the row layout.
     */
    public static class AgentNotesAdapter extends BaseQuickAdapter<AgentNoteItem, BaseViewHolder> {

        public AgentNotesAdapter(Context context, List<AgentNoteItem> data, int layoutResId) {
            // The layout id and data go straight to BaseQuickAdapter; the context argument is not
            // stored here.
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, AgentNoteItem item) {
            TextView tv = (TextView) helper.getView(R.id.content);
            // headers are black and bold, body lines gray on a single line
            if(item.header){
                tv.setTextColor(Color.BLACK);
                // Bold is turned on here and explicitly off in the body branch because row views
                // are recycled. A body row bound into a view that last held a header would
                // otherwise stay bold.
                tv.getPaint().setFakeBoldText(true);
                tv.setText(item.text);
                // Adds 2dp below header text, converted to pixels for the current screen density.
                tv.setPadding(0, 0, 0, DensityUtil.dp2px(mContext, 2));

            }else {
                tv.setTextColor(mContext.getResources().getColor(R.color.mainTextColorGray));
                tv.setText(item.text + "");
                // Strips every newline, so a body such as "a\nb\n" shows as "ab".
                tv.setText(tv.getText().toString().replace("\n", ""));
                tv.getPaint().setFakeBoldText(false);

            }
        }
    }
}
