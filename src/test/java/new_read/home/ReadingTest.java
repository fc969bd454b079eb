package new_read.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;
import com.zalrevan.yourworld.Start;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import activity_main.Main_InterFace;
import new_read.home.news_detail.NewsDetailActivity;
import standin.StandInServer;
import tool.ShardPreferencesTool;

/**
 * Base of the reading screens' tests: the stand-in server with its user signed in, and the ways the
 * app reaches the screens (the main screen's reading and Mine tabs, an article).
 */
public abstract class ReadingTest {

    @Before
    public void startServer() throws Exception {
        StandInServer.start();
        // Signed in before any screen is built, so each screen starts with this user.
        signIn("1013800000001");
    }

    /** Also what the main screen and the Mine tab set in the app's statics. */
    @After
    public void stopServer() {
        StandInServer.stop();
        signIn("");
        // Cleared so one test's main screen does not leak into the next.
        AppWord.MainActivity = null;
        AppWord.consumer_id = "";
        AppWord.MANBARDOWN = 0;
    }

    /** As a login leaves it; "" signs out. */
    protected static void signIn(String openId) {
        // Sets both places where a signed-in user is kept.
        ShardPreferencesTool.saveshare(RuntimeEnvironment.getApplication(), "openId", openId);
        AppWord.myopenid = openId;
    }

    /** Runs the main looper (its clock with real time) until the condition holds, at most 5 s. */
    protected static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // Fails the test with the given message if 5000 ms pass first.
        assertTrue(what, Start.waitFor(condition::getAsBoolean, 5000));
    }

    /** The first shown view under root whose text contains this text, or null. */
    protected static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    protected static View withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    protected static View row(RecyclerView list, String text) {
        // Only rows now attached are searched, so a row scrolled out of view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The title of a new row of the list bound to this article, tapped (it opens and greys), then
     * bound to the next article of its kind, as a scrolled row is recycled.
     */
    @SuppressWarnings("unchecked")
    protected static TextView recycledTitle(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        int type = adapter.getItemViewType(position);
        // Searches forward for the next position with the same view type, the row a recycled
        // holder of this type would be rebound to.
        int other = position + 1;
        while (adapter.getItemViewType(other) != type) {
            other++;
        }
        // A new holder, not one from the list, so its state comes only from these binds.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, type);
        adapter.bindViewHolder(row, position);
        row.itemView.findViewById(R.id.item_ripple).performClick();
        // Takes the detail intent the tap started, so a later started() sees only later
        // activities.
        started(NewsDetailActivity.class);
        adapter.bindViewHolder(row, other);
        return row.itemView.findViewById(R.id.tv_title);
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The intent of the activity the app started next, checked to be of this class. */
    protected static Intent started(Class<? extends Activity> type) {
        // getNextStartedActivity removes the intent it returns, so successive calls walk the
        // started activities in order.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected static <T extends Activity> T next(Class<T> type) {
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    /** The main screen on its reading tab, once the first channel shows its articles. */
    protected static Main_InterFace home() throws InterruptedException {
        final Main_InterFace home = Robolectric.buildActivity(Main_InterFace.class).setup().get();
        // Waits for more than one child, so rows are laid out beyond a single item.
        await("the news list shows", () -> list(home) != null && list(home).getChildCount() > 1);
        return home;
    }

    /** The article list of the channel shown in the reading tab. */
    protected static RecyclerView list(Main_InterFace home) {
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            // Several channel pages may be alive in the manager; the one shown is the visible one
            // that has a view.
            if (page instanceof NewsFragment && page.getUserVisibleHint() && page.getView() != null) {
                return page.getView().findViewById(R.id.rv_news_list);
            }
        }
        return null;
    }

    /** The article of the reading tab's first row (海边露营笔记), opened by a tap on it. */
    protected static NewsDetailActivity article() throws InterruptedException {
        // Tapping the row's ripple view opens the article; next() builds the detail activity from
        // that intent.
        list(home()).getChildAt(0).findViewById(R.id.item_ripple).performClick();
        final NewsDetailActivity article = next(NewsDetailActivity.class);
        await("the article shows", () -> withText(article, "海边露营笔记") != null);
        return article;
    }

    /** The main screen with its Mine tab, tapped on the bottom bar. */
    protected static Main_InterFace mine() throws InterruptedException {
        final Main_InterFace home = Robolectric.buildActivity(Main_InterFace.class).setup().get();
        home.findViewById(R.id.main_down_mine).performClick();
        // The Mine tab's subscription row appears once that page is shown.
        await("the Mine tab shows", () -> home.findViewById(R.id.mine_dingyue_ll) != null);
        return home;
    }
}
