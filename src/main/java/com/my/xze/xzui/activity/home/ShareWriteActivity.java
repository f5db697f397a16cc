/*
 * Looks up a stored essay by slot and shows its topic, word count and body. The share button sends
 * the topic and the body as plain text through a chooser. When no essay is stored, the screen
 * closes with a toast.
 */
package com.my.xze.xzui.activity.home;

import android.content.Intent;
import android.widget.TextView;

import com.my.writing.R;
import com.my.xze.data.WriteInfoManager;
import com.my.xze.manager.bean.ParagraphInfo;
import com.my.xze.manager.bean.WriteInfo;
import com.my.xze.xzui.BaseActivity;

/**
 * Shows the essay stored for the slot given by the extra "index" and shares its text through the
 * system share sheet.
 */
public class ShareWriteActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_write;
    }

    @Override
    protected void initView() {
        applyStatusBarPadding(findViewById(R.id.m_root_ll));
        // A missing index extra defaults to 0, which reads the key topic_0.
        WriteInfo writeInfo = WriteInfoManager.getInstance().getWriteInfo("topic_" + getIntent().getIntExtra("index", 0));
        if (writeInfo == null) {
            showToast("范文还未生成");
            finish();
            return;
        }
        StringBuilder essay = new StringBuilder();
        // Each paragraph is followed by a newline, and the trailing newline is trimmed. For
        // example, paragraphs A and B give "A\nB", and the shared text is the topic, a newline,
        // then "A\nB".
        for (ParagraphInfo info : writeInfo.paragraphs) {
            essay.append(info.paragraph).append('\n');
        }
        final String text = writeInfo.topic + "\n" + essay.toString().trim();
        ((TextView) findViewById(R.id.m_topic_tv)).setText(writeInfo.topic);
        ((TextView) findViewById(R.id.m_number_tv)).setText(writeInfo.numbers + "字");
        ((TextView) findViewById(R.id.m_content_tv)).setText(essay.toString().trim());
        findViewById(R.id.m_share_tv).setOnClickListener(v -> {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            // The topic also goes in as the subject for apps that use one.
            send.putExtra(Intent.EXTRA_SUBJECT, writeInfo.topic);
            send.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(Intent.createChooser(send, "分享范文"));
        });
    }
}
