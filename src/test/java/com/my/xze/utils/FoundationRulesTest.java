/*
 * Checks two rules through the app's own helpers. GsonUtils.jsonToBean yields null for plain text
 * and for a JSON array, but reads a matching object. Utils.writeRequestHelp answers each stored
 * user with exactly one callback, chosen by VIP status and by the uses spent against the limit.
 */
package com.my.xze.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.my.xze.common.listener.WriteRequestListener;
import com.my.xze.network.db.DbSettings;
import com.my.xze.network.requests.bean.MessageResultBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The rules the screens rest on: GsonUtils on text that is not the JSON, the free-use rule. */
@RunWith(RobolectricTestRunner.class)
public class FoundationRulesTest {

    @Test
    public void jsonToBeanGivesNullForTextThatIsNotThatJson() {
        assertNull(GsonUtils.jsonToBean("服务器错误，请修改后重试!", MessageResultBean.class));
        assertNull(GsonUtils.jsonToBean("[\"a\"]", MessageResultBean.class));
        assertEquals("ok", GsonUtils.jsonToBean("{\"result\":\"ok\"}", MessageResultBean.class).getResult());
    }

    @Test
    public void writeRequestHelpRefusesSpentUsesByMembership() {
        // With a limit of 3: a non-VIP who spent 3 gets error type 5, a VIP who spent 3 gets type
        // 3, and 2 of 3 spent is still allowed.
        assertEquals("error 5", outcome(false, 3));
        assertEquals("error 3", outcome(true, 3));
        assertEquals("allowed", outcome(false, 2));
    }

    private static String outcome(boolean vip, int spent) {
        // The stored user is the only input; the limit and count handed to the helper are read
        // from CommonSetting after this save.
        DbSettings.saveUser("{\"userId\":\"u1\",\"vip\":" + vip + ",\"aiWriteLimit\":3,\"aiWriteNum\":" + spent + "}");
        List<String> outcomes = new ArrayList<>();
        Utils.writeRequestHelp(CommonSetting.instance().getAIWriteLimit(), CommonSetting.instance().getAIWriteNum(),
                new WriteRequestListener() {
                    @Override
                    public void onError(int type) {
                        outcomes.add("error " + type);
                    }

                    @Override
                    public void onAllowed(int type) {
                        outcomes.add("allowed");
                    }
                });
        // Exactly one callback must fire; none or both fail here before the result is read.
        assertEquals(1, outcomes.size());
        return outcomes.get(0);
    }
}
