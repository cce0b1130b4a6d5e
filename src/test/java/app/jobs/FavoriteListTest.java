/*
 * Opens the favourites screen straight after login and checks two members. The first has three
 * collected videos, whose ids are read from the adapter, and its first list request must ask for
 * page 1 with a limit of 30. The second has none and sees the empty tip inside the grid.
 */
package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zq.huolient.R;
import com.zq.huolient.beans.HotVideoListItemBean;
import com.zq.huolient.homeui.MyFavoriteActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.AppRunner;
import backend.Req;

/** D7 my favourites: the grid of the user's collected short videos, or a tip when there are none. */
public class FavoriteListTest extends AppRunner {

    @Test
    public void theGridShowsTheCollectedVideos() throws Exception {
        login("13800000001");
        MyFavoriteActivity favorites = open(MyFavoriteActivity.class, new Intent());
        RecyclerView grid = favorites.findViewById(R.id.hot_grid_view);
        List<String> ids = new ArrayList<>();
        for (HotVideoListItemBean item : MyFavoriteActivity.getFavoriteAdapter(favorites).getData()) {
            ids.add(item.getId());
        }
        // Exactly three favourites exist, so one page of 30 holds them all, and the grid lays out
        // at least those three children.
        assertEquals(3, ids.size());
        assertTrue(ids.containsAll(java.util.Arrays.asList("1", "5", "9")));
        assertTrue(grid.getChildCount() >= 3);
        Req request = server.requests("/fav/getList").get(0);
        assertEquals("1", request.get("page"));
        assertEquals("30", request.get("limit"));
    }

    @Test
    public void noFavouritesShowsATip() throws Exception {
        login("13800000002");
        MyFavoriteActivity favorites = open(MyFavoriteActivity.class, new Intent());
        assertTrue(texts(favorites.findViewById(R.id.hot_grid_view)).contains("您还没有任何收藏哦"));
    }
}
