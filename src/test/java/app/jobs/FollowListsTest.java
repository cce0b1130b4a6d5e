/*
 * Opens the member's own personal centre and follows its fans and follows counts to their lists.
 * It checks which server users each list contains and that a row leads to another profile. On
 * another user's profile the same counts must not start a fans list. On the own fans list, a pull
 * must reload tags after the server clears one fan's tags.
 */
package app.jobs;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.zq.huolient.R;
import com.zq.huolient.interact.AttentionListActivity;
import com.zq.huolient.interact.FansListActivity;
import com.zq.huolient.interact.PersonalCenterActivity;

import org.junit.Test;

import app.AppRunner;

/** P4 fans and follow lists, opened from the own profile; a row opens that user's profile. */
public class FollowListsTest extends AppRunner {

    @Test
    public void fansAndFollowsListTheServersUsers() throws Exception {
        login("13800000001");
        startApp();
        PersonalCenterActivity centre = open(PersonalCenterActivity.class, new Intent().putExtra("uid", "10001"));
        click(centre, R.id.fans_layout);
        FansListActivity fans = next(FansListActivity.class);
        String shown = texts(fans.recyclerView);
        assertTrue(shown.contains("普通小红") && shown.contains("舞者阿杰"));
        // One user is followed but is not a fan, which tells the two lists apart.
        assertFalse(shown.contains("旅行者小林"));
        click(centre, R.id.attention_layout);
        AttentionListActivity follows = next(AttentionListActivity.class);
        shown = texts(follows.recyclerView);
        assertTrue(shown.contains("舞者阿杰") && shown.contains("旅行者小林"));

        // The order of the first row is not fixed, so the opened profile may belong to either
        // followed user.
        click(follows.recyclerView.getChildAt(0));
        PersonalCenterActivity other = next(PersonalCenterActivity.class);
        assertTrue(texts(other.getWindow().getDecorView()).contains("旅行者小林") || texts(other.getWindow().getDecorView()).contains("舞者阿杰"));
    }

    @Test
    public void anotherUsersCountsOpenNoList() throws Exception {
        login("13800000001");
        startApp();
        PersonalCenterActivity centre = open(PersonalCenterActivity.class, new Intent().putExtra("uid", "10003"));
        click(centre, R.id.fans_layout);
        Intent intent;
        // Drains every started intent and checks that none targets the fans list, so launch order
        // does not matter and no launch at all also passes.
        while ((intent = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity()) != null) {
            assertFalse(intent.toString().contains("FansListActivity"));
        }
    }

    @Test
    public void aPullShowsNoTagThatAFanHasDropped() throws Exception {
        login("13800000001");
        startApp();
        PersonalCenterActivity centre = open(PersonalCenterActivity.class, new Intent().putExtra("uid", "10001"));
        click(centre, R.id.fans_layout);
        FansListActivity fans = next(FansListActivity.class);
        assertNotNull(find(fans.recyclerView, "街舞"));
        // Clearing the tags of the user behind a fan row makes the tag text disappear only if the
        // pull fetches the list again.
        server.user("13800000003").add("tags", new JsonArray());
        pull(fans.swipeRefreshLayout);
        assertNotNull(find(fans.recyclerView, "舞者阿杰"));
        assertNull(find(fans.recyclerView, "街舞"));
    }
}
