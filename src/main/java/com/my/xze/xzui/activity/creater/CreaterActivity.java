/*
 * The form of one creation tool: its title, one input a creater (the creaters are the inputs' names),
 * the examples (ExampleDialog fills the inputs) and the top examples when given. Create checks the
 * inputs, the sign-in and the free-use rule, opens the generation (1012, promptId, the inputs as
 * conditions) and posts "save_history" with the tool for WorkFragment's recent-use grid.
 * An example's content holds one line per input, in the creaters' order.
 */
package com.my.xze.xzui.activity.creater;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.my.writing.R;
import com.my.xze.common.listener.WriteRequestListener;
import com.my.xze.network.db.DbSettings;
import com.my.xze.network.requests.bean.ExampleBean;
import com.my.xze.network.requests.bean.ParamsInfos;
import com.my.xze.network.requests.bean.SortInfo;
import com.my.xze.network.requests.bean.TextBean;
import com.my.xze.utils.CommonSetting;
import com.my.xze.utils.StringUtil;
import com.my.xze.utils.Utils;
import com.my.xze.utils.rxbus.RefreshEvent;
import com.my.xze.xzui.BaseActivity;
import com.my.xze.xzui.activity.FlowResultActivity;
import com.my.xze.xzui.activity.mine.ChargeActivity;
import com.my.xze.xzui.dialog.ExampleDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CreaterActivity extends BaseActivity {
    /**
     * Holds one EditText per creater, in the same order. Index i of inputs matches index i of
     * creaters, and both fill and create rely on that.
     */
    private final List<EditText> inputs = new ArrayList<>();
    private List<String> creaters;
    private String title;
    private String promptId;

    /** Opens the form of a tool with the extras that WorkFragment and YearEndSortFragment put. */
    public static void start(Context context, SortInfo info) {
        Intent intent = new Intent(context, CreaterActivity.class);
        intent.putExtra("title", info.title);
        intent.putExtra("promptId", info.promptId);
        intent.putExtra("creaters", (Serializable) info.creaters);
        // Extras are put only when present, so the null checks in initView decide whether the
        // example link and the top-example block appear.
        if (info.example != null) {
            intent.putExtra("examples", (Serializable) info.example);
        }
        // The top-example title is sent only together with topExample. A title with no list is
        // dropped.
        if (info.topExample != null) {
            intent.putExtra("topExampleTitle", info.topExampleTitle);
            intent.putExtra("topExamples", (Serializable) info.topExample);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_creater;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initView() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        promptId = intent.getStringExtra("promptId");
        // The "creaters" extra must be present, because the loop below iterates it directly.
        creaters = (List<String>) intent.getSerializableExtra("creaters");
        ((TextView) findViewById(R.id.m_title_tv)).setText(title);
        LinearLayout inputLl = findViewById(R.id.m_input_ll);
        for (String creater : creaters) {
            EditText input = new EditText(this);
            // The hint uses the same input_empty text, with the creater's name, as the toast that
            // create shows for an empty field.
            input.setHint(getString(R.string.input_empty, creater));
            input.setBackgroundResource(R.drawable.creater_input_bg);
            // The minimum height is a dimension resource converted to pixels for this screen.
            input.setMinHeight(getResources().getDimensionPixelSize(R.dimen.input_height));
            inputLl.addView(input);
            inputs.add(input);
        }
        List<ExampleBean> examples = (List<ExampleBean>) intent.getSerializableExtra("examples");
        if (examples != null) {
            TextView exampleTv = findViewById(R.id.m_example_tv);
            exampleTv.setVisibility(TextView.VISIBLE);
            exampleTv.setOnClickListener(v -> {
                ExampleDialog dialog = new ExampleDialog(this);
                dialog.setData(examples);
                // The dialog reports an index into the same examples list that was passed to
                // setData.
                dialog.setOnItemClickListener(item -> fill(examples.get(item)));
                dialog.show();
            });
        }
        List<ExampleBean> topExamples = (List<ExampleBean>) intent.getSerializableExtra("topExamples");
        if (topExamples != null) {
            LinearLayout topLl = findViewById(R.id.m_top_example_ll);
            topLl.setVisibility(LinearLayout.VISIBLE);
            ((TextView) findViewById(R.id.m_top_example_title_tv)).setText(intent.getStringExtra("topExampleTitle"));
            for (ExampleBean example : topExamples) {
                TextView tv = new TextView(this);
                tv.setText(example.title);
                tv.setTextColor(getResources().getColor(R.color.colorPrimary));
                // Each row captures its own example, so a tap fills the inputs from that example.
                tv.setOnClickListener(v -> fill(example));
                topLl.addView(tv);
            }
        }
        findViewById(R.id.m_back_tv).setOnClickListener(v -> finish());
        findViewById(R.id.m_create_tv).setOnClickListener(v -> create());
    }

    private void fill(ExampleBean example) {
        // Lines are matched to inputs by position. With three inputs and content "A\nB", the first
        // two inputs get A and B and the third keeps its text, while any extra lines are ignored.
        String[] lines = example.content.split("\n");
        for (int i = 0; i < inputs.size() && i < lines.length; i++) {
            inputs.get(i).setText(lines[i]);
        }
    }

    private void create() {
        ArrayList<String> conditions = new ArrayList<>();
        for (int i = 0; i < inputs.size(); i++) {
            // Each input is trimmed. The first empty one stops create with a toast naming its
            // creater, and the inputs after it are not checked.
            String text = inputs.get(i).getText().toString().trim();
            if (StringUtil.isEmpty(text)) {
                showToast(getString(R.string.input_empty, creaters.get(i)));
                return;
            }
            conditions.add(text);
        }
        // Sign-in is checked only after every input is filled. Without it the user is sent to
        // login and the typed text stays in the form.
        if (!DbSettings.getInstance().isLogin()) {
            Utils.goLogin(this);
            return;
        }
        // The free-use limit and count are passed to writeRequestHelp, whose listener decides.
        // Error type 5 opens the charge page; any other type only shows a toast.
        Utils.writeRequestHelp(CommonSetting.instance().getAIWriteLimit(), CommonSetting.instance().getAIWriteNum(), new WriteRequestListener() {
            @Override
            public void onError(int type) {
                if (type == 5) {
                    showToast(R.string.trial_procedure);
                    startActivity(new Intent(CreaterActivity.this, ChargeActivity.class));
                } else {
                    showToast(R.string.today_trial_procedure);
                }
            }

            @Override
            public void onAllowed(int type) {
                ParamsInfos info = new ParamsInfos();
                info.promptId = promptId;
                // The content is empty, so the generation is driven by promptId and the conditions
                // alone.
                info.content = "";
                info.conditions = conditions;
                // "1012", the empty string and true are passed to FlowResultActivity.launch as
                // given.
                FlowResultActivity.launch(CreaterActivity.this, "1012", info, "", true);
                // promptId must be a decimal integer here, or parseInt throws
                // NumberFormatException after the result screen has already been launched.
                TextBean tool = new TextBean(Integer.parseInt(promptId), title, R.mipmap.icon_tool);
                // Posted after the launch so that WorkFragment's recent-use grid records the tool
                // that was just used.
                RxBus.get().post("refresh", new RefreshEvent("save_history", tool));
            }
        });
    }
}
