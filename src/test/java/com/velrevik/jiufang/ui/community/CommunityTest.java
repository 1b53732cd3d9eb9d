/*
 * Robolectric tests of the community feed inside MainActivity and of the post detail and
 * write-post screens it opens. Before each test, openFeed builds MainActivity, switches the bottom
 * navigation to the community tab and waits until the feed adapter holds its first ten posts, so
 * every test starts from that feed. Rows are reached through row, which scrolls before it fetches
 * a holder. Screens opened by a click are built by next from the intent the clicking activity
 * started, so extras such as the post travel with them.
 */
package com.velrevik.jiufang.ui.community;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.velrevik.jiufang.AppTest;
import com.velrevik.jiufang.R;
import com.velrevik.jiufang.pojo.CommunityPost;
import com.velrevik.jiufang.ui.MainActivity;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class CommunityTest extends AppTest {

    /**
     * Kept beside the activity so a test can drive its lifecycle, as the likes test does with
     * pause and resume.
     */
    private ActivityController<MainActivity> mainCtl;
    private MainActivity main;
    private XRecyclerView feed;

    @Before
    public void openFeed() {
        // setup runs create, start and resume, so the activity is showing before the tab is
        // switched.
        mainCtl = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainCtl.get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_view)).setSelectedItemId(R.id.item_tab1);
        // Idling the main looper runs the work posted by the tab switch before the feed view is
        // looked up.
        shadowOf(getMainLooper()).idle();
        feed = main.findViewById(R.id.recyclerView);
        // Ten is one page of posts; later counts grow in steps of that page size.
        waitFor(() -> count() == 10);
    }

    /**
     * Counts the items of the app's own adapter, since the images test casts this same adapter to
     * CommunityAdapter.
     */
    private int count() {
        return feed.getAdapter().getItemCount();
    }

    /**
     * A RecyclerView only has holders for laid-out positions, so the scroll and the idle that lets
     * layout run must come before the lookup; otherwise it returns null and itemView throws.
     * Scrolling to the last loaded row is also what makes the feed ask for its next page.
     */
    private View row(int position) {
        feed.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        return feed.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * getNextStartedActivity takes the intent that the from activity last started, and building
     * the target with that intent hands it the same extras.
     */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /**
     * All three events share one down time and go from y 10 to y 300 at x 50, a 290 pixel downward
     * drag within 100 ms; done while the list is at its top, the feed takes it as pull to refresh.
     */
    private void pull() {
        long t = SystemClock.uptimeMillis();
        feed.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        feed.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 300, 0));
        feed.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 300, 0));
    }

    @Test
    public void feedPagesRefreshesAndLoadsMoreUntilTheEnd() {
        assertEquals("小林", text(row(0).findViewById(R.id.tvName)));
        assertEquals("5月28日 08:00", text(row(0).findViewById(R.id.tvTime)));
        // Bringing the tenth row into view loads the second page, so 10 grows to 20.
        row(9);
        waitFor(() -> count() == 20);
        row(19);
        // The third page holds only three posts, so the feed stops at 23.
        waitFor(() -> count() == 23);
        row(22);
        // Two seconds of looper time lets any delayed load run; the count staying at 23 shows that
        // no fourth page is asked for.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(23, count());

        // Back to the first row so that the pull starts at the top of the list.
        row(0);
        pull();
        // Refresh replaces the list with the first page instead of adding to it, and loading more
        // works again afterwards, so the end reached before does not block it.
        waitFor(() -> count() == 10);
        row(9);
        waitFor(() -> count() == 20);
    }

    @Test
    public void likesAreSharedBetweenFeedAndDetail() {
        View row = row(0);
        // parseInt throws if the row's counter is not plain digits.
        int likes = Integer.parseInt(text(row.findViewById(R.id.tvThumbUp)));
        row.performClick();
        CommunityPostActivity detail = next(main, CommunityPostActivity.class);
        // The detail opens with the same count that the row showed.
        assertEquals("" + likes, text(detail.findViewById(R.id.tvThumbUp)));
        detail.findViewById(R.id.thumbUp).performClick();
        assertEquals("" + (likes + 1), text(detail.findViewById(R.id.tvThumbUp)));
        assertTrue(detail.findViewById(R.id.ivThumbUp).isSelected());

        // A pause and resume of MainActivity is what lets the feed show the like given in the
        // detail; the row then reads the raised count and a selected icon.
        mainCtl.pause().resume();
        assertEquals("" + (likes + 1), text(row(0).findViewById(R.id.tvThumbUp)));
        assertTrue(row(0).findViewById(R.id.ivThumbUp).isSelected());
        // Liking again from the feed takes the like back: the count returns to its start and the
        // icon is cleared.
        row(0).findViewById(R.id.thumbUp).performClick();
        assertEquals("" + likes, text(row(0).findViewById(R.id.tvThumbUp)));
        assertFalse(row(0).findViewById(R.id.ivThumbUp).isSelected());
    }

    @Test
    public void detailShowsThePostAndRemembersBlackPerPost() {
        row(1).performClick();
        CommunityPostActivity detail = next(main, CommunityPostActivity.class);
        assertEquals("阿杰", text(detail.findViewById(R.id.tvName)));
        assertEquals("发于2024年5月27日 09:07", text(detail.findViewById(R.id.tvTime)));
        assertEquals("坚持记账一个月，存下了三百块。", text(detail.findViewById(R.id.tvContent)));
        assertEquals("拉黑", text(detail.findViewById(R.id.tvBlack)));
        // The black label is a toggle on the detail screen.
        detail.findViewById(R.id.tvBlack).performClick();
        assertEquals("已拉黑", text(detail.findViewById(R.id.tvBlack)));
        // The back icon only finishes the detail; the feed stays underneath.
        detail.findViewById(R.id.ivBack).performClick();
        assertTrue(detail.isFinishing());

        // Reopening the same post shows the kept black state, and clicking again clears it.
        row(1).performClick();
        detail = next(main, CommunityPostActivity.class);
        assertEquals("已拉黑", text(detail.findViewById(R.id.tvBlack)));
        detail.findViewById(R.id.tvBlack).performClick();
        assertEquals("拉黑", text(detail.findViewById(R.id.tvBlack)));
        // A different post still reads 拉黑, so the state is kept per post, not once for all posts.
        row(2).performClick();
        detail = next(main, CommunityPostActivity.class);
        assertEquals("拉黑", text(detail.findViewById(R.id.tvBlack)));

        // The post extra is written to a Parcel and read back through CREATOR; setDataPosition(0)
        // rewinds first, since a read would otherwise start where the write ended, and the rebuilt
        // detail field must equal the shown content.
        Parcel parcel = Parcel.obtain();
        detail.getIntent().getParcelableExtra("extra_post").writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(text(detail.findViewById(R.id.tvContent)), CommunityPost.CREATOR.createFromParcel(parcel).detail);
    }

    @Test
    public void aPostWithItsOwnImagesShowsThemInTheFeedAndDetail() {
        // Only the avatar, author, time and images fields are given, and the images array holds
        // two entries.
        CommunityPost post = new Gson().fromJson("{\"img\":\"file:///android_asset/avatar1.png\",\"author\":\"用户：小林\",\"update_time\":\"发于2024年5月28日 08:00\","
                + "\"images\":[\"file:///android_asset/avatar2.png\",\"file:///android_asset/avatar3.png\"]}", CommunityPost.class);
        ((CommunityAdapter) feed.getAdapter()).setData(Collections.singletonList(post));
        // The row's own nested list, searched for inside the row view only, gets one item per
        // image.
        RecyclerView images = row(0).findViewById(R.id.recyclerView);
        assertEquals(2, images.getAdapter().getItemCount());
        row(0).performClick();
        // The detail screen uses the recyclerView id for its image list too and shows the same two
        // images.
        images = next(main, CommunityPostActivity.class).findViewById(R.id.recyclerView);
        assertEquals(2, images.getAdapter().getItemCount());
    }

    @Test
    public void writePostTagsAreSingleChoiceCommitAndCancelClose() {
        main.findViewById(R.id.ivSend).performClick();
        WritePostActivity write = next(main, WritePostActivity.class);
        android.view.ViewGroup tags = write.findViewById(R.id.tagLayout);
        // Clicking a second tag clears the first, so only one tag stays selected.
        tags.getChildAt(0).performClick();
        tags.getChildAt(1).performClick();
        assertFalse(tags.getChildAt(0).isSelected());
        assertTrue(tags.getChildAt(1).isSelected());
        EditText input = write.findViewById(R.id.etInput);
        input.setText("今天省了二十块");
        // Commit empties the input, shows a success toast and closes the screen.
        write.findViewById(R.id.tvCommit).performClick();
        assertEquals("", input.getText().toString());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(write.isFinishing());

        main.findViewById(R.id.ivSend).performClick();
        write = next(main, WritePostActivity.class);
        // Cancel also closes the screen.
        write.findViewById(R.id.tvCancel).performClick();
        assertTrue(write.isFinishing());
    }
}
