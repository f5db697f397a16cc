/*
 * Robolectric tests that open HomeActivity's material tab and drive it against the local test
 * server that ServerRule provides. They check the tab's two grids, the screens that taps open, the
 * template screen's category tabs and search, and the info screen. Each screen a tap starts is
 * rebuilt from its captured intent, because Robolectric only records started activities. openTab
 * sets the shared controller and home fields, and end() destroys the controller after each test,
 * so every test has to open the tab first.
 */
package com.my.xze.xzui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.my.writing.R;
import com.my.writing.ServerRule;
import com.my.xze.network.requests.bean.OfficeDTO;
import com.my.xze.xzui.activity.HomeActivity;
import com.my.xze.xzui.activity.home.MaterialTemplateActivity;
import com.my.xze.xzui.activity.home.MaterialTemplateInfoActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MaterialFragmentTest {
    /**
     * A fresh ServerRule is made for each test, so answers set with answer() or a stopped server
     * do not carry into the next test.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Set by openTab and destroyed in end(); end() needs it to be non-null.
     */
    private ActivityController<HomeActivity> controller;
    /**
     * The activity whose started intents opened() reads.
     */
    private HomeActivity home;

    @After
    public void end() {
        controller.destroy(); // its screens leave the bus
    }

    /** HomeActivity's tab 3, as the user opens it. */
    private MaterialFragment openTab() {
        // setup() runs create, start, resume and visible, so the tab bar exists before it is
        // clicked.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        ((ViewGroup) home.findViewById(R.id.home_tab_ll)).getChildAt(3).performClick();
        // The tab bar's child at index 3 was just clicked, so the material fragment should now be
        // among the activity's fragments.
        return find(home, MaterialFragment.class);
    }

    /**
     * Searches only the fragments of the activity's support FragmentManager and returns the first
     * one of the type, so nested child fragments are never found. The AssertionError fails the
     * test with the type's name.
     */
    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type + " not shown");
    }

    /**
     * performItemClick is given no view and an id equal to the position, which fires the grid's
     * item listener. The item is then read from the same adapter position, so the test can compare
     * it with what the started screen received.
     */
    private static OfficeDTO tap(GridView grid, int position) {
        grid.performItemClick(null, position, position);
        return (OfficeDTO) grid.getAdapter().getItem(position);
    }

    /**
     * Each call takes one intent off the shadow's queue of started activities. The intent is null
     * when nothing was started, and the test then fails on the next line.
     */
    private static Intent opened(FragmentActivity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void tabFillsBothGridsUpToTheirCapsAndOpensItemsAndMore() {
        MaterialFragment fragment = openTab();
        // Treats the word grid getting an adapter as the sign that the response was handled. The
        // ppt grid is read right after with no wait of its own.
        ServerRule.await(() -> fragment.mTxtGv.getAdapter() != null, 10);
        // the server has 15 of each: eight ppt entries and twelve word entries are kept
        assertEquals(8, fragment.mToolsGv.getAdapter().getCount());
        assertEquals(12, fragment.mTxtGv.getAdapter().getCount());
        // The first titles show that each grid keeps the server's order from its first item.
        assertEquals("工作总结模板1", fragment.toolsAdapter.getData().get(0).getTitle());
        assertEquals("个人简历模板1", fragment.txtAdapter.getData().get(0).getTitle());

        // Position 4 is inside the eight-item cap. Position 11, used below, is the last of the
        // twelve.
        OfficeDTO item = tap(fragment.mToolsGv, 4);
        // The "TITLE" extra carries the whole OfficeDTO as a Parcelable, so its title can be
        // compared with the tapped item.
        assertEquals(item.getTitle(), ((OfficeDTO) opened(home, MaterialTemplateInfoActivity.class).getParcelableExtra("TITLE")).getTitle());
        item = tap(fragment.mTxtGv, 11);
        assertEquals(item.getTitle(), ((OfficeDTO) opened(home, MaterialTemplateInfoActivity.class).getParcelableExtra("TITLE")).getTitle());

        fragment.requireView().findViewById(R.id.m_more_tv).performClick();
        // The first more link opens the template list. The second link, tapped below, opens the
        // same screen.
        opened(home, MaterialTemplateActivity.class);
        ServerRule.idle(10); // ButterKnife's debounce lets the next tap through after a main-loop turn
        fragment.requireView().findViewById(R.id.m_more_tv2).performClick();
        opened(home, MaterialTemplateActivity.class);
    }

    @Test
    public void failedRequestLeavesTheGridsEmpty() {
        // Stopped before the tab opens, so the tab's first request fails.
        server.server().stop();
        MaterialFragment fragment = openTab();
        ServerRule.idle(1500);
        // When the request fails, neither grid gets an adapter, and the error shows only as a
        // toast.
        assertNull(fragment.mToolsGv.getAdapter());
        assertNull(fragment.mTxtGv.getAdapter());
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reaches the template screen the way a user does, through the first more link. It then
     * rebuilds that activity from the captured intent and waits until all ten category tabs exist.
     */
    private MaterialFragment2 openTemplates() {
        MaterialFragment fragment = openTab();
        fragment.requireView().findViewById(R.id.m_more_tv).performClick();
        Intent intent = opened(home, MaterialTemplateActivity.class);
        FragmentActivity templates = Robolectric.buildActivity(MaterialTemplateActivity.class, intent).setup().get();
        MaterialFragment2 fragment2 = find(templates, MaterialFragment2.class);
        ServerRule.await(() -> fragment2.mSlideTab.getTabCount() == 10, 10);
        return fragment2;
    }

    @Test
    public void templatesShowSwappedCategoryTabsWithTheirItems() {
        MaterialFragment2 fragment2 = openTemplates();
        // second and sixth, fourth and eighth of the ten categories change places
        String[] names = {"工作总结", "个人简历", "商业计划", "会议纪要", "年终汇报", "述职报告", "合同协议", "教学课件", "通知公告", "申请书"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], fragment2.mSlideTab.getTitleView(i).getText().toString());
        }
        ((ViewGroup) fragment2.mSlideTab.getChildAt(0)).getChildAt(1).performClick(); // the tab, not its title
        // Clicking the second tab (index 1) is followed by an idle, so the pager can switch before
        // its current item is checked.
        ServerRule.idle(100);
        assertEquals(1, fragment2.mViewPager.getCurrentItem());
        // Relies on the pager adapter's getItem(1) returning the page that is already attached; a
        // new fragment would have no view.
        Fragment page = ((androidx.fragment.app.FragmentPagerAdapter) fragment2.mViewPager.getAdapter()).getItem(1);
        GridView grid = page.getView().findViewById(R.id.m_template_gv);
        // Waits for the page to load its three items, then checks that their titles number 1 to 3
        // in order.
        ServerRule.await(() -> grid.getAdapter().getCount() == 3, 10);
        for (int i = 0; i < 3; i++) {
            assertEquals("个人简历模板" + (i + 1), ((OfficeDTO) grid.getAdapter().getItem(i)).getTitle());
        }
        OfficeDTO item = tap(grid, 2);
        assertEquals(item.getTitle(), ((OfficeDTO) opened(fragment2.requireActivity(), MaterialTemplateInfoActivity.class).getParcelableExtra("TITLE")).getTitle());
    }

    @Test
    public void fewCategoriesKeepTheirOrderAndASearchAnswerWithoutListsFindsNothing() throws Exception {
        // The more link is clicked before the answers are set. The template activity is built only
        // afterwards, so its requests get these bodies.
        openTab().requireView().findViewById(R.id.m_more_tv).performClick();
        server.answer("officeType", "{\"ppts\":[{\"cateid\":\"1\",\"catename\":\"工作总结\"},{\"cateid\":\"2\",\"catename\":\"述职报告\"}]}");
        // An answer with no list fields still creates a search adapter, but with zero items.
        server.answer("office", "{}");
        FragmentActivity templates = Robolectric.buildActivity(MaterialTemplateActivity.class, opened(home, MaterialTemplateActivity.class)).setup().get();
        MaterialFragment2 fragment2 = find(templates, MaterialFragment2.class);
        ServerRule.await(() -> fragment2.mSlideTab.getTabCount() == 2, 10);
        // With only two categories, no second-and-sixth or fourth-and-eighth swap can apply, so
        // "述职报告" stays at index 1.
        assertEquals("述职报告", fragment2.mSlideTab.getTitleView(1).getText().toString());
        fragment2.mSearchEt.setText("简历");
        ServerRule.await(() -> fragment2.searchAdapter != null, 10);
        assertEquals(0, fragment2.searchAdapter.getCount());
    }

    @Test
    public void searchTakesOnlyAllowedCharsFetchesOnceThenFiltersTheCache() {
        MaterialFragment2 fragment2 = openTemplates();
        // A space makes the whole text that was set be refused, not just the space, so the field
        // stays empty.
        fragment2.mSearchEt.setText("a b");
        assertEquals("", fragment2.mSearchEt.getText().toString());
        // Letters, digits, the underscore and the hyphen all pass the filter. Chinese text passes
        // too, as the next query shows.
        fragment2.mSearchEt.setText("x_-9");
        assertEquals("x_-9", fragment2.mSearchEt.getText().toString());
        // the first query fetches everything once; a second keystroke in flight would fetch again
        ServerRule.await(() -> fragment2.searchAdapter != null, 10);
        // "x_-9" matches no title, yet an adapter exists once the fetch has returned.
        assertEquals(0, fragment2.searchAdapter.getCount());

        fragment2.mSearchEt.setText("简历");
        // These visibility changes happen at once on setText, before any result arrives.
        assertEquals(View.GONE, fragment2.mContentLl.getVisibility());
        assertEquals(View.VISIBLE, fragment2.mSearchSortGv.getVisibility());
        ServerRule.await(() -> fragment2.searchAdapter != null && fragment2.searchAdapter.getCount() == 3, 10);
        // The cache holds 30 entries, and three of them match "简历".
        assertEquals(30, fragment2.searchResults.size());

        // The adapter is kept so the test can show that the next query filters the cache in place
        // instead of building a new adapter.
        Object cached = fragment2.searchAdapter;
        fragment2.mSearchEt.setText("简历模板2");
        ServerRule.idle(500);
        assertSame(cached, fragment2.searchAdapter);
        // Of "个人简历模板1" to "个人简历模板3", only the second contains "简历模板2", which leaves one item.
        assertEquals(1, fragment2.searchAdapter.getCount());
        OfficeDTO item = tap(fragment2.mSearchSortGv, 0);
        assertEquals("个人简历模板2", item.getTitle());
        assertEquals(item.getTitle(), ((OfficeDTO) opened(fragment2.requireActivity(), MaterialTemplateInfoActivity.class).getParcelableExtra("TITLE")).getTitle());

        fragment2.mSearchEt.setText("");
        // Clearing the query brings back the category view and hides the search grid.
        assertEquals(View.VISIBLE, fragment2.mContentLl.getVisibility());
        assertEquals(View.GONE, fragment2.mSearchSortGv.getVisibility());
    }

    @Test
    public void infoShowsTheGivenItemsTitleAndImage() {
        MaterialFragment fragment = openTab();
        ServerRule.await(() -> fragment.mToolsGv.getAdapter() != null, 10);
        // Position 0 of the ppt grid is the item titled "工作总结模板1".
        tap(fragment.mToolsGv, 0);
        FragmentActivity info = Robolectric.buildActivity(MaterialTemplateInfoActivity.class,
                opened(home, MaterialTemplateInfoActivity.class)).setup().get();
        assertEquals("工作总结模板1", ((TextView) info.findViewById(R.id.m_title_tv)).getText().toString());
        ImageView image = info.findViewById(R.id.m_image_iv);
        // Passes only once the image view holds a bitmap 160 pixels wide, that is, once the item's
        // picture has loaded.
        ServerRule.await(() -> ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 160, 10);
    }
}
