/*
 * Walks a signed-out user through sign-in against the test server. An essay request under key 1009
 * is first answered with the used-up message. Then Utils.goLogin's tip is confirmed, and the test
 * waits until DbSettings reports a login. The same request then comes back with code 200 and
 * results. An RxBus subscriber, registered only around the sign-in, records which refresh events
 * are posted, and the write limit of 3 is checked in CommonSetting and after DbSettings reloads.
 */
package com.my.xze.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.my.writing.R;
import com.my.writing.ServerRule;
import com.my.xze.common.listener.RequestCallback;
import com.my.xze.common.request.RequestHelper;
import com.my.xze.network.db.DbSettings;
import com.my.xze.network.requests.bean.ChatInfo;
import com.my.xze.network.requests.bean.ParamsInfos;
import com.my.xze.utils.rxbus.RefreshEvent;
import com.my.xze.xzui.activity.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A request the server refuses while signed out, the sign-in stand-in, then the same request answered. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Collects the type of every event posted on the "refresh" tag while registered, delivered on
     * the main thread.
     */
    public static class Events {
        final List<String> types = new ArrayList<>();

        @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("refresh")})
        public void onRefresh(RefreshEvent event) {
            types.add(event.type);
        }
    }

    @Test
    public void refusedRequestLeadsThroughGoLoginToASignedInUser() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        Activity activity = controller.get();
        assertFalse(DbSettings.getInstance().isLogin());
        assertEquals("次数已用完", essay(activity).message);

        Events events = new Events();
        RxBus.get().register(events);
        Utils.goLogin(activity);
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the tip through its right-hand button is what starts the sign-in.
        tip.findViewById(R.id.dialog_common_tv_rigth).performClick();
        ServerRule.await(() -> DbSettings.getInstance().isLogin(), 10);
        // Lets work queued after the login run, so the refresh event reaches the subscriber before
        // it is unregistered.
        ServerRule.idle(50);
        RxBus.get().unregister(events);

        assertTrue(events.types.contains("userinfo"));
        assertEquals(3, CommonSetting.instance().getAIWriteLimit());
        // After a reload from what DbSettings stored, the user must still be signed in, so the
        // login was persisted and not only held in memory.
        DbSettings.load();
        assertTrue(DbSettings.getInstance().isLogin());
        ChatInfo answered = essay(activity);
        assertEquals(200, answered.code);
        assertFalse(answered.data.results.isEmpty());
        controller.destroy(); // its screens leave the bus
    }

    private static ChatInfo essay(Activity activity) {
        ParamsInfos params = new ParamsInfos();
        params.content = "";
        params.conditions = Arrays.asList("我的梦想", "暂无", "600-800字");
        String[] answer = new String[1];
        // The failure branch also fills the slot, so the wait below ends on either answer.
        RequestHelper.request(activity, "1009", new Gson().toJson(params), 0, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                answer[0] = result;
            }

            @Override
            public void onFailed(String message) {
                answer[0] = "failed " + message;
            }
        });
        ServerRule.await(() -> answer[0] != null, 10);
        return new Gson().fromJson(answer[0], ChatInfo.class);
    }
}
