/*
 * Covers the long-video search screen. Typed words ask the server for hints, and a search shows
 * results and records the words in the server's you_search table. A sort choice sends an sp
 * parameter, and scrolling to the end fetches the next page with a token. The search history can
 * also start a search. Tests read the last recorded request per path, the hint and result
 * fragments' texts and the result adapter's data. Sorting with no words does nothing, and after
 * the screen is recreated a new word shows only the hint view.
 */
package app.jobs;

import app.AppRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.inputmethod.EditorInfo;

import com.zq.huolient.R;
import com.zq.huolient.homeui.MainActivity;
import com.zq.huolient.longvideo.YouMoreSearchActivity;
import com.zq.huolient.longvideo.YouSearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.Req;

/** L3: long-video search, its hints, sort orders, next pages and the search history. */
public class SearchTest extends AppRunner {

    /**
     * Returns the last element of the list and throws when the list is empty.
     */
    private static Req last(List<Req> requests) {
        return requests.get(requests.size() - 1);
    }

    @Test
    public void typedWordsShowHintsAndASearchShowsSortedResultsAndIsRecorded() throws Exception {
        login("13800000001");
        MainActivity main = startApp();
        shadowOf(main).clickMenuItem(R.id.toolbar_search);
        YouSearchActivity search = next(YouSearchActivity.class);
        search.searchEdit.setText("钢琴");
        // Typing alone must start a hint request; run(1500) leaves time for it and for the hints
        // to show.
        run(1500);
        assertEquals("钢琴", last(server.requests("/you_search/getSuggestList")).get("words"));
        assertTrue(texts(search.hintFragment.getView()).contains("钢琴 肖邦夜曲"));

        // The IME search action on the edit field starts the search for the typed words.
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        run(1500);
        frames(search, 100);
        assertTrue(texts(search.resultFragment.getView()).contains("钢琴 名曲《梦中的婚礼》"));
        // The search is recorded as the newest row of the server's you_search table.
        assertEquals("钢琴", server.rows("you_search").get(server.rows("you_search").size() - 1).get("words").getAsString());

        click(search, R.id.right);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        run(1500);
        // The chosen order reaches the server as the sp parameter of the new getList request.
        assertEquals("CAISAhAB", last(server.requests("/you_search/getList")).get("sp"));
        // newest first
        assertEquals("钢琴 零基础入门第1课", search.resultFragment.adapter.getData().get(0).getTitle());
    }

    @Test
    public void aHintStartsTheSearchAndScrollingLoadsTheNextPagesToTheLast() throws Exception {
        YouSearchActivity search = open(YouSearchActivity.class, new android.content.Intent());
        search.searchEdit.setText("纪录片");
        run(1500);
        // Tapping a hint copies it into the edit field and searches it at once.
        tap(search.hintFragment.getView(), "纪录片 航拍中国 第1集");
        assertEquals("纪录片 航拍中国 第1集", search.searchEdit.getText().toString());
        assertEquals("纪录片 航拍中国 第1集", search.resultFragment.adapter.getData().get(0).getTitle());

        search.searchEdit.setText("舞");
        run(1000);
        search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        run(1500);
        assertEquals(10, search.resultFragment.adapter.getData().size());
        // Index 9 is the last of ten results, so it triggers the next page. That page must carry
        // token "10" and the same words, and adds three rows for 13 in all.
        search.resultFragment.recyclerView.scrollToPosition(9);
        frames(search, 500);
        run(1500);
        frames(search, 500);
        assertEquals("10", last(server.requests("/you_search/getNextList")).get("token"));
        assertEquals("舞", last(server.requests("/you_search/getNextList")).get("words"));
        assertEquals(13,
                search.resultFragment.adapter.getData().size());
    }

    @Test
    public void aSearchFromTheHistoryShowsItsResults() throws Exception {
        MainActivity main = startApp();
        main.viewPager.setCurrentItem(2);
        run(500);
        // Tab 2 of the main pager holds the list whose item text is split over two lines.
        tap(main.youMoreFragment.recyclerView, "最新\n搜索");
        tap(next(YouMoreSearchActivity.class).getWindow().getDecorView(), "街舞");
        YouSearchActivity search = next(YouSearchActivity.class);
        assertEquals("街舞", server.requests("/you_search/getList").get(0).get("words"));
        assertTrue(texts(search.resultFragment.getView()).contains("街舞大赛决赛全程"));
    }

    @Test
    public void sortWithNoWordsDoesNothing() throws Exception {
        YouSearchActivity search = open(YouSearchActivity.class, new android.content.Intent());
        click(search, R.id.right);
        // With no words entered, the sort button shows no dialog and sends no request.
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertTrue(server.requests("/you_search/getList").isEmpty());
    }

    @Test
    public void afterTheScreenTurnsANewWordShowsOnlyItsHints() throws Exception {
        org.robolectric.android.controller.ActivityController<YouSearchActivity> screen = org.robolectric.Robolectric
                .buildActivity(YouSearchActivity.class, new android.content.Intent(app, YouSearchActivity.class)).setup();
        screen.get().searchEdit.setText("钢琴");
        run(1000);
        screen.get().searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        run(1500);
        // recreate replaces the activity instance, so the screen is read again through
        // screen.get().
        screen.recreate();
        run(1500);
        YouSearchActivity search = screen.get();
        search.searchEdit.setText("纪录片");
        run(1500);
        android.view.ViewGroup container = search.findViewById(R.id.container);
        List<android.view.View> shown = new java.util.ArrayList<>();
        // Collects the container's visible children. Only the hint view may be among them, so the
        // results from before recreate are hidden.
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i).getVisibility() == android.view.View.VISIBLE) {
                shown.add(container.getChildAt(i));
            }
        }
        assertEquals(java.util.Collections.singletonList(search.hintFragment.getView()), shown);
        assertTrue(texts(container).contains("纪录片 航拍中国 第1集"));
    }
}
