/*
 * The launcher: a bottom bar of five tabs, each showing its fragment in the container above it.
 * The tabs' fragments are made when it starts, each hidden until its tab is chosen, so each hears
 * its events from the start.
 * The chat tabs open the image picker on this activity; its result goes on to CropActivity.
 */
package com.my.xze.xzui.activity;

import android.content.Intent;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.hwangjr.rxbus.RxBus;
import com.my.writing.R;
import com.my.xze.utils.rxbus.RefreshEvent;
import com.my.xze.xzui.BaseActivity;
import com.my.xze.xzui.fragment.ChatFragment;
import com.my.xze.xzui.fragment.HomeFragment;
import com.my.xze.xzui.fragment.MaterialFragment;
import com.my.xze.xzui.fragment.PrivateAssistantConversationFragment;
import com.my.xze.xzui.fragment.WorkFragment;


public class HomeActivity extends BaseActivity {
    private final Fragment[] tabs = new Fragment[5];
    private LinearLayout tabBar;
    private int current = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {
        tabBar = findViewById(R.id.home_tab_ll);
        String[] titles = getResources().getStringArray(R.array.home_tabs);
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(this);
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(getResources().getColorStateList(R.color.tab_text));
            tab.setOnClickListener(v -> selectTab(index));
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i] = createTab(i);
            transaction.add(R.id.home_container, tabs[i]).hide(tabs[i]);
        }
        transaction.commitNow();
        // Extra index picks the tab; extra showView then switches the work tab to that category.
        selectTab(getIntent().getIntExtra("index", 0));
        int showView = getIntent().getIntExtra("showView", -1);
        if (showView >= 0) {
            postOnMainThread(() -> RxBus.get().post("refresh", new RefreshEvent("to_work", showView)));
        }
    }

    public void selectTab(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(tabs[current]);
        }
        transaction.show(tabs[index]).commitNow();
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setSelected(i == index);
        }
        current = index;
    }

    /**
     * Makes the fragment of the tab at index.
     */
    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new ChatFragment();
            case 2:
                return new WorkFragment();
            case 3:
                return new MaterialFragment();
            case 4:
                return new PrivateAssistantConversationFragment();
            default:
                return new Fragment();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 66 && intent != null) {
            CropActivity.startWithPicked(this, intent, "chat");
        }
    }
}
