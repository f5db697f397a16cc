/*
 * Robolectric tests that start HomeActivity with "index" and "showView" extras, take its visible
 * fragment and click through the home tab, the work tab, the year-end pages, the CreaterActivity
 * form, aggregate search and the recent-use list. After every click the main looper is idled, so
 * posted work and fragment transactions finish before the checks. Each started screen is checked
 * through its intent and, where needed, built from that intent. The signed-in user in DbSettings
 * and the RxBus registrations outlive a test, so signOut resets both after each one.
 */
package com.my.xze.xzui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.hwangjr.rxbus.RxBus;
import com.my.writing.R;
import com.my.writing.ServerRule;
import com.my.xze.network.db.DbSettings;
import com.my.xze.network.requests.bean.SortInfo;
import com.my.xze.utils.rxbus.RefreshEvent;
import com.my.xze.xzui.activity.AggregateSearchActivity;
import com.my.xze.xzui.activity.HomeActivity;
import com.my.xze.xzui.activity.FlowResultActivity;
import com.my.xze.xzui.activity.creater.CreaterActivity;
import com.my.xze.xzui.activity.home.ImageTextActivity;
import com.my.xze.xzui.activity.home.PhotoWriteActivity;
import com.my.xze.xzui.activity.mine.ChargeActivity;
import com.my.xze.xzui.adapter.rv.ImageTextAdapter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** From HomeActivity: the home and work tabs, the year-end pages, the creation form, search and the recent-use grid. */
@RunWith(RobolectricTestRunner.class)
public class WorkScreensTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Set by home(), which every test calls, so signOut can destroy it.
     */
    private ActivityController<HomeActivity> controller;

    /** The signed-in user and the bus are static state: leave the next test signed out, its screens off the bus. */
    @After
    public void signOut() {
        DbSettings.saveUser("");
        controller.destroy();
    }

    /**
     * Index 0 shows the home tab and index 2 the work tab. A showView of -1 is passed where no
     * work category is asked for. The idle lets posted start-up work finish before any fragment is
     * looked up.
     */
    private HomeActivity home(int index, int showView) {
        Intent intent = new Intent().putExtra("index", index).putExtra("showView", showView);
        controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    /**
     * Unlike a plain type search, this also requires isVisible(), so a tab's fragment that is
     * attached but not showing is skipped.
     */
    private static <T extends Fragment> T shown(HomeActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    private static void idle() {
        // In Robolectric's paused looper mode, posted tasks run only when the main looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static void clickRow(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so only rows
        // near the top can be clicked this way.
        click(rv.findViewHolderForAdapterPosition(position).itemView);
    }

    private static Intent next(Activity activity, Class<?> screen) {
        // Takes the next recorded started intent off the queue, so each call checks one start, in
        // order.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T open(Intent intent, Class<T> screen) {
        // Robolectric only records startActivity, so the screen under test is built from the
        // captured intent.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void homeTabShowsScreensThenToolsAndTheYearEndPager() {
        HomeActivity activity = home(0, -1);
        HomeFragment home = shown(activity, HomeFragment.class);
        // The grid's items are maps, and their "title" entries give each function's name.
        assertEquals(6, home.homeFunctionGv.getAdapter().getCount());
        assertEquals("文章配图", ((Map<?, ?>) home.homeFunctionGv.getAdapter().getItem(0)).get("title"));
        assertEquals("周报助手", ((Map<?, ?>) home.homeFunctionGv.getAdapter().getItem(3)).get("title"));
        assertEquals(3, home.mViewPager.getAdapter().getCount());
        assertEquals("新春祝福", home.mSlideTab.getTitleView(1).getText().toString());
        // Position 0 starts ImageTextActivity. Position 3 starts no activity: it shows
        // ChatFragment inside HomeActivity, with the title as an argument.
        home.homeFunctionGv.performItemClick(null, 0, 0);
        next(activity, ImageTextActivity.class);
        home.homeFunctionGv.performItemClick(null, 3, 3);
        // The fragment transaction runs only once the looper is idled.
        idle();
        assertEquals("周报助手", shown(activity, ChatFragment.class).requireArguments().getString("TITLE"));
        click(activity.findViewById(R.id.m_writing_ll));
        next(activity, PhotoWriteActivity.class);
    }

    @Test
    public void yearEndPagesListTheirTypeOpenCreaterAndMapMoreToAWorkCategory() {
        HomeActivity activity = home(0, -1);
        HomeFragment home = shown(activity, HomeFragment.class);
        String[][] titles = {{"年终总结", "述职报告"}, {"新年祝福", "年会致辞"}, {"期末评语", "寒假计划"}};
        // The showView each page's more link sends. For example, page 0 restarts HomeActivity with
        // index 2 (the work tab) and showView 1.
        int[] showView = {1, 0, 4};
        for (int i = 0; i < 3; i++) {
            home.mViewPager.setCurrentItem(i);
            // The idle lets the pager create the page before it is read.
            idle();
            // Relies on the child FragmentManager listing the pages in page order.
            YearEndSortFragment page = (YearEndSortFragment) home.getChildFragmentManager().getFragments().get(i);
            assertEquals(i, page.index);
            List<String> listed = new ArrayList<>();
            for (int j = 0; j < page.mSortGv.getAdapter().getCount(); j++) {
                listed.add(((SortInfo) page.mSortGv.getAdapter().getItem(j)).title);
            }
            assertEquals(List.of(titles[i]), listed);
            click(page.getView().findViewById(R.id.m_more_tv));
            Intent more = next(activity, HomeActivity.class);
            assertEquals(2, more.getIntExtra("index", -1));
            assertEquals(showView[i], more.getIntExtra("showView", -1));
        }
        // The first item on page 1 opens CreaterActivity with its title, promptId "282" and its
        // list of input labels under "creaters".
        YearEndSortFragment blessings = (YearEndSortFragment) home.getChildFragmentManager().getFragments().get(1);
        blessings.mSortGv.performItemClick(null, 0, 0);
        Intent creater = next(activity, CreaterActivity.class);
        assertEquals("新年祝福", creater.getStringExtra("title"));
        assertEquals("282", creater.getStringExtra("promptId"));
        assertEquals(List.of("祝福对象"), creater.getSerializableExtra("creaters"));
    }

    @Test
    public void homeStartedWithIndexAndShowViewShowsThatWorkCategory() {
        WorkFragment work = shown(home(2, 4), WorkFragment.class);
        assertEquals(4, work.mViewPager.getCurrentItem());
        // A "refresh" event tagged "to_work" moves an open work tab's pager. The idle lets the bus
        // delivery apply.
        RxBus.get().post("refresh", new RefreshEvent("to_work", 1));
        idle();
        assertEquals(1, work.mViewPager.getCurrentItem());
    }

    @Test
    public void workTabShortcutsCategoriesAndSearchOpenTheirScreens() {
        HomeActivity activity = home(2, -1);
        WorkFragment work = shown(activity, WorkFragment.class);
        // Hot row 0 passes a "topExampleTitle" as well as its title.
        clickRow(work.mHotRv, 0);
        Intent shortcut = next(activity, CreaterActivity.class);
        assertEquals("公文助手", shortcut.getStringExtra("title"));
        assertEquals("常用公文", shortcut.getStringExtra("topExampleTitle"));

        // The page fragment's root view is the list itself. The first page lists all seven tools,
        // and page 1 lists two.
        RecyclerView all = (RecyclerView) work.pagerAdapter.getItem(0).getView();
        assertEquals(7, all.getAdapter().getItemCount());
        work.mViewPager.setCurrentItem(1);
        idle();
        RecyclerView office = (RecyclerView) work.pagerAdapter.getItem(1).getView();
        assertEquals(2, office.getAdapter().getItemCount());
        clickRow(office, 1);
        assertEquals("日报", next(activity, CreaterActivity.class).getStringExtra("title"));

        // Clicking the search field opens AggregateSearchActivity instead of taking text in place.
        click(work.getView().findViewById(R.id.search_et));
        AggregateSearchActivity search = open(next(activity, AggregateSearchActivity.class), AggregateSearchActivity.class);
        ((EditText) search.findViewById(R.id.m_search_et)).setText("日");
        idle();
        RecyclerView found = search.findViewById(R.id.m_sort_rv);
        // "日" matches two tools, and the first of them carries promptId "94".
        assertEquals(2, found.getAdapter().getItemCount());
        clickRow(found, 0);
        assertEquals("94", next(search, CreaterActivity.class).getStringExtra("promptId"));
    }

    /** Fills the form's inputs and creates, as the user does. */
    private static void create(Intent intent) {
        CreaterActivity form = open(intent, CreaterActivity.class);
        LinearLayout inputs = form.findViewById(R.id.m_input_ll);
        for (int i = 0; i < inputs.getChildCount(); i++) {
            ((EditText) inputs.getChildAt(i)).setText("今年的工作");
        }
        click(form.findViewById(R.id.m_create_tv));
    }

    @Test
    public void recentUseKeepsNoRepeatsAndTheLatestFourWithYearEndTools() {
        // The saved user has free uses left (3 allowed, 0 used), so each create goes ahead.
        DbSettings.saveUser("{\"userId\":\"u1\",\"aiWriteLimit\":3,\"aiWriteNum\":0}");
        HomeActivity activity = home(0, -1);
        HomeFragment home = shown(activity, HomeFragment.class);
        for (int page = 0; page < 2; page++) { // 280, then 282, before the work tab was ever opened
            ((YearEndSortFragment) home.getChildFragmentManager().getFragments().get(page)).mSortGv.performItemClick(null, 0, 0);
            create(next(activity, CreaterActivity.class));
        }
        click(((LinearLayout) activity.findViewById(R.id.home_tab_ll)).getChildAt(2));
        WorkFragment work = shown(activity, WorkFragment.class);
        for (int row : new int[]{0, 1, 0, 2}) { // 268, 94, 268, 264
            clickRow(work.mHotRv, row);
            create(next(activity, CreaterActivity.class));
        }
        ImageTextAdapter recent = (ImageTextAdapter) work.mHistoryRv.getAdapter();
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < recent.getItemCount(); i++) {
            ids.add(recent.getItem(i).id);
        }
        // The uses were 280, 282, 268, 94, 268, 264. The repeated 268 keeps its first place and is
        // not moved to the end. The fifth distinct tool pushes out the oldest, 280, which leaves
        // 282, 268, 94, 264.
        assertEquals(List.of(282, 268, 94, 264), ids);
        assertEquals(View.VISIBLE, work.mHistoryLl.getVisibility());
        // Row 0 is 282, the blessings tool, so its title is passed again.
        clickRow(work.mHistoryRv, 0);
        assertEquals("新年祝福", next(activity, CreaterActivity.class).getStringExtra("title"));
    }

    @Test
    public void createrChecksInputSignsInAndPostsTheToolToRecentUse() {
        // No user is saved in this test, so the first full create asks the user to sign in.
        DbSettings.load();
        HomeActivity activity = home(2, -1);
        WorkFragment work = shown(activity, WorkFragment.class);
        clickRow(work.mHotRv, 0);
        CreaterActivity form = open(next(activity, CreaterActivity.class), CreaterActivity.class);
        assertEquals("公文助手", ((TextView) form.findViewById(R.id.m_title_tv)).getText().toString());
        assertEquals(View.VISIBLE, form.findViewById(R.id.m_top_example_ll).getVisibility());
        LinearLayout inputs = form.findViewById(R.id.m_input_ll);
        assertEquals(2, inputs.getChildCount());

        click(form.findViewById(R.id.m_create_tv));
        // An empty form is refused, with a toast that names the first input.
        assertEquals("请输入公文类型", ShadowToast.getTextOfLatestToast());

        click(form.findViewById(R.id.m_example_tv));
        ListView examples = ShadowDialog.getLatestDialog().findViewById(R.id.example_lv);
        // Choosing the first example fills the second input (index 1).
        examples.performItemClick(null, 0, 0);
        assertEquals("定于周五下午三点召开季度工作会议", ((EditText) inputs.getChildAt(1)).getText().toString());

        click(form.findViewById(R.id.m_create_tv));
        // The dialog's right button leads to sign-in. The test then waits for DbSettings to report
        // that the user is logged in.
        click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_common_tv_rigth));
        ServerRule.await(() -> DbSettings.getInstance().isLogin(), 10);
        click(form.findViewById(R.id.m_create_tv));
        // Only the create made after signing in records the tool, and 268 is hot row 0's id.
        // FlowResultActivity is started from the form itself.
        assertEquals(1, work.historyList.size());
        assertEquals(268, work.historyList.get(0).id);
        assertEquals("1012", next(form, FlowResultActivity.class).getStringExtra("key"));
    }

    @Test
    public void createrWithNoFreeUsesLeftOpensCharge() {
        // All three free uses are spent, so creating opens ChargeActivity. The tool is left out of
        // recent use because no creation ran.
        DbSettings.saveUser("{\"userId\":\"u1\",\"aiWriteLimit\":3,\"aiWriteNum\":3}");
        HomeActivity activity = home(2, -1);
        WorkFragment work = shown(activity, WorkFragment.class);
        clickRow(work.mHotRv, 3);
        CreaterActivity form = open(next(activity, CreaterActivity.class), CreaterActivity.class);
        ((EditText) ((LinearLayout) form.findViewById(R.id.m_input_ll)).getChildAt(0)).setText("本季度工作");
        click(form.findViewById(R.id.m_create_tv));
        next(form, ChargeActivity.class);
        assertTrue(work.historyList.isEmpty());
    }
}
