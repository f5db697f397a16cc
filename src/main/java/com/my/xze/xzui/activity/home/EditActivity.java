package com.my.xze.xzui.activity.home;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.hwangjr.rxbus.RxBus;
import com.my.writing.R;
import com.my.xze.data.WriteInfoManager;
import com.my.xze.utils.SPUtils;
import com.my.xze.utils.StringUtil;
import com.my.xze.utils.rxbus.RefreshEvent;
import com.my.xze.xzui.BaseActivity;

/**
 * Edits the essay topic and word range (SP "topic", "topicNum"). Saving clears the stored essays
 * when either changed and posts "refresh_paragraph" for each slot, so the open essay pages ask for
 * new ones.
 */
public class EditActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit;
    }

    @Override
    protected void initView() {
        applyStatusBarPadding(findViewById(R.id.m_root_ll));
        showTopic(this);
        findViewById(R.id.m_save_tv).setOnClickListener(v -> {
            if (saveTopic(this)) {
                for (int i = 0; i < WriteInfoManager.SLOTS; i++) {
                    RxBus.get().post("refresh", new RefreshEvent("refresh_paragraph", i));
                }
                finish();
            }
        });
    }

    /** Fills the topic form (include_topic_form) from the stored topic and word range. */
    static void showTopic(Activity activity) {
        ((EditText) activity.findViewById(R.id.m_topic_et)).setText((String) SPUtils.get("topic", "我的梦想"));
        String range = (String) SPUtils.get("topicNum", "600-800");
        RadioGroup rangeRg = activity.findViewById(R.id.m_range_rg);
        for (int i = 0; i < rangeRg.getChildCount(); i++) {
            RadioButton button = (RadioButton) rangeRg.getChildAt(i);
            button.setChecked(range.equals(button.getText().toString()));
        }
    }

    /**
     * Stores the form's topic and range and, when either changed, forgets the essays of the old
     * topic; false, with a toast, when the topic is empty.
     */
    static boolean saveTopic(BaseActivity activity) {
        String topic = ((EditText) activity.findViewById(R.id.m_topic_et)).getText().toString().trim();
        if (StringUtil.isEmpty(topic)) {
            activity.showToast("请输入作文题目");
            return false;
        }
        RadioGroup rangeRg = activity.findViewById(R.id.m_range_rg);
        RadioButton checked = activity.findViewById(rangeRg.getCheckedRadioButtonId());
        String range = checked == null ? "600-800" : checked.getText().toString();
        if (!topic.equals(SPUtils.get("topic", "我的梦想")) || !range.equals(SPUtils.get("topicNum", "600-800"))) {
            WriteInfoManager.getInstance().clear();
        }
        SPUtils.put("topic", topic);
        SPUtils.put("topicNum", range);
        return true;
    }
}
