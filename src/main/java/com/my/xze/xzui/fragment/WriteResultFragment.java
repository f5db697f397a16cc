/*
 * Shows one generated essay for the slot given by index. The stored article is loaded from
 * WriteInfoManager. When none is stored, a quota check through Utils.writeRequestHelp comes first,
 * then a server request whose reply goes through handler to build and save a new article. The
 * article is split into paragraphs shown by ArticleAdapter. Tapping a paragraph opens RecordDialog
 * to pick among its recorded versions, which updates that paragraph, the total word count and the
 * saved copy. A refresh event with the same index reloads the content, and the two buttons open
 * the rewrite screen or the share screen.
 */
package com.my.xze.xzui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.my.baseutils.toast.ToastUtil;
import com.my.xze.common.listener.ConfirmListener;
import com.my.xze.common.listener.ItemClickListener;
import com.my.xze.common.listener.RequestCallback;
import com.my.xze.common.listener.WriteRequestListener;
import com.my.xze.common.request.RequestHelper;
import com.my.xze.common.request.UsageRequest;
import com.my.writing.R;
import com.my.xze.manager.bean.ParagraphInfo;
import com.my.xze.manager.bean.WriteInfo;
import com.my.xze.network.requests.bean.ChatInfo;
import com.my.xze.network.requests.bean.ParamsInfos;
import com.my.xze.data.WriteInfoManager;
import com.my.xze.utils.CommonSetting;
import com.my.xze.utils.SPUtils;
import com.my.xze.utils.StringUtil;
import com.my.xze.utils.Utils;
import com.my.xze.utils.rxbus.RefreshEvent;
import com.my.xze.xzui.BaseFragment;
import com.my.xze.xzui.activity.home.ReWriteActivity;
import com.my.xze.xzui.activity.home.ShareWriteActivity;
import com.my.xze.xzui.activity.mine.ChargeActivity;
import com.my.xze.xzui.adapter.ArticleAdapter;
import com.my.xze.xzui.dialog.RecordDialog;

import java.util.ArrayList;

public class WriteResultFragment extends BaseFragment {

    @BindView(R.id.m_topic_tv)
    TextView mTopicTv;
    @BindView(R.id.m_number_tv)
    TextView mNumberTv;
    @BindView(R.id.m_article_lv)
    ListView mArticleLv;

    /**
     * Slot number read from the arguments. It picks the stored article, is passed to the adapter
     * and the share screen, and filters refresh events. It stays 0 when no arguments are set.
     */
    int index;
    ArticleAdapter adapter;
    /**
     * Article currently shown. refreshContent replaces it when a stored copy exists, the handler
     * replaces it after a new result, and the dialog confirm edits it in place.
     */
    WriteInfo writeInfo;
    /**
     * Topic read in requestWriteResult and copied into the article the handler builds, so the
     * request must run before its result is handled.
     */
    String topic;
    String content;

    /**
     * Must run after view binding, because it sets the adapter on mArticleLv and refreshContent
     * writes to the text views.
     */
    private void initViews() {
        if(getArguments()!=null) {
            index = getArguments().getInt("index");
        }
        adapter = new ArticleAdapter(getActivity());
        adapter.setIndex(index);
        // Each row click opens the version picker for that paragraph. Position indexes
        // writeInfo.paragraphs, which is the same list the adapter was given.
        adapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemsClick(int position) {
                RecordDialog dialog = new RecordDialog(getActivity());
                dialog.setChanges(writeInfo.paragraphs.get(position).changes);
                dialog.setConfirmListener(new ConfirmListener() {
                    @Override
                    public void onConfirm(int changePosition,int type) {
                        // The paragraph's old word count is kept before it is overwritten, so the
                        // total can be adjusted by the difference.
                        int oldNumber = Integer.parseInt(writeInfo.paragraphs.get(position).number);
                        writeInfo.paragraphs.get(position).paragraph = writeInfo.paragraphs.get(position).changes.get(changePosition).paragraph;
                        writeInfo.paragraphs.get(position).require = writeInfo.paragraphs.get(position).changes.get(changePosition).require;
                        writeInfo.paragraphs.get(position).number = writeInfo.paragraphs.get(position).changes.get(changePosition).number;
                        // total word count changes by the difference between the old and the chosen paragraph
                        int total_number = Integer.parseInt(writeInfo.numbers);
                        // Example: a total of 700, an old paragraph of 120 and a chosen version of
                        // 150 give 700 - (120 - 150) = 730. Both counts are stored as strings and
                        // parsed here.
                        writeInfo.numbers = total_number-(oldNumber - Integer.parseInt(writeInfo.paragraphs.get(position).number)) + "";
                        mNumberTv.setText(writeInfo.numbers+"字");
                        // The edited article is saved at once, so a later reload or refresh shows
                        // the chosen version.
                        WriteInfoManager.getInstance().saveWriteInfo(index,writeInfo);
                        // Type 1 highlights the edited row; any other type clears the highlight.
                        if(type==1){
                            adapter.setHighlightPosition(position);
                        }else{
                            adapter.setHighlightPosition(-1);
                        }
                        adapter.setParagraphs(writeInfo.paragraphs);
                        adapter.notifyDataSetChanged();
                    }
                });
                dialog.show();
            }
        });
        mArticleLv.setAdapter(adapter);
        refreshContent();
    }

    /**
     * Stores the slot in the arguments bundle, which the framework keeps when it recreates the
     * fragment, so initViews can read it back.
     */
    public static WriteResultFragment newInstance(int index) {
        WriteResultFragment result = new WriteResultFragment();
        Bundle args = new Bundle();
        args.putInt("index",index);
        result.setArguments(args);
        return result;
    }



    private void refreshContent(){
        // Stored articles are looked up by "topic_" plus the slot, e.g. "topic_2" for slot 2.
        writeInfo = WriteInfoManager.getInstance().getWriteInfo("topic_"+index);
        if(writeInfo == null){
            // With no stored copy, the quota check decides whether the request may be sent; only
            // onAllowed leads to requestWriteResult.
            Utils.writeRequestHelp(CommonSetting.instance().getAIWriteLimit(),CommonSetting.instance().getAIWriteNum(), new WriteRequestListener() {
                @Override
                public void onError(int index) {
                    // Code 3 only shows a toast, and code 5 also opens ChargeActivity. Any other
                    // code does nothing, and loading has not been shown yet at this point.
                    switch (index) {
                        case 3:
                            ToastUtil.showToast(getActivity(), R.string.today_trial_procedure);
                            break;
                        case 5:
                            ToastUtil.showToast(getActivity(), R.string.trial_procedure);
                            startActivity(new Intent(getActivity(), ChargeActivity.class));
                            break;
                    }
                }

                @Override
                public void onAllowed(int type) {
                    requestWriteResult();
                }
            });
        }else{
            mTopicTv.setText(writeInfo.topic);
            mNumberTv.setText(writeInfo.numbers+"字");
            adapter.setParagraphs(writeInfo.paragraphs);
            adapter.notifyDataSetChanged();
        }
    }

    private void requestWriteResult() {
        // Loading stays visible until the handler processes a success, or until a failure or a
        // non-success reply hides it.
        showLoadingDialog("创作中...");
        // Topic and word range come from shared preferences, with fixed defaults when nothing was
        // saved.
        topic = (String) SPUtils.get("topic","我的梦想");
        String wordsCount = (String) SPUtils.get("topicNum","600-800");
        mTopicTv.setText(topic);

        final ParamsInfos info = new ParamsInfos();
        info.promptId = "250";
        info.content = "";
        // Conditions are sent in this order: topic, a fixed placeholder, then the word range with
        // the character suffix, e.g. "600-800字".
        info.conditions = new ArrayList<String>();
        info.conditions.add(topic);
        info.conditions.add("暂无");
        info.conditions.add(wordsCount+"字");
        RequestHelper.request(getActivity(), "1009", new Gson().toJson(info), 0, new RequestCallback(){
            @Override
            public void onFailed(String error) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(String json) {
                // Runs in the request callback. View work is handed to handler through messages
                // rather than done here.
                ChatInfo chatInfo = new Gson().fromJson(json,ChatInfo.class);
                if(chatInfo.code==200){
                    new UsageRequest(getActivity()).report(1);
                    Message msg = new Message();
                    msg.what = 1000;
                    StringBuffer text = new StringBuffer();
                    // Result pieces are joined with no separator, so paragraph breaks come only
                    // from newlines already in the text.
                    for(int i=0;i<chatInfo.data.results.size();i++){
                        text.append(chatInfo.data.results.get(i));
                    }
                    msg.obj = text.toString();
                    handler.sendMessage(msg);
                }else if(chatInfo.code==400){
                    // An empty message is replaced with a default, so the comparisons below never
                    // see null.
                    if(StringUtil.isEmpty(chatInfo.message)){
                        chatInfo.message = "服务器错误，请修改后重试!";
                    }
                    if(chatInfo.message.equals("请求内容不合法，请修改后重试!")){
                        Message msg = new Message();
                        msg.what = 3000;
                        msg.obj = topic;
                        handler.sendMessage(msg);
                    }else if(chatInfo.message.contains("timeout")){
                        Message msg = new Message();
                        msg.what = 2500;
                        msg.obj = "服务器连接超时，请重试!";
                        handler.sendMessage(msg);
                    }else{
                        Message msg = new Message();
                        msg.what = 2500;
                        msg.obj = chatInfo.message;
                        handler.sendMessage(msg);
                    }
                    // Loading is hidden here for every 400 reply, including the 3000 path, whose
                    // handler case does not hide it.
                    hideLoadingDialog();
                }else{
                    // Any code other than 200 or 400 shows the server message as a toast.
                    ToastUtil.showToast(getActivity(),chatInfo.message);
                    hideLoadingDialog();
                }
            }
        });
    }
    // 1000: generated text, 2500: error tip, 3000: content rejected as violating
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            // Messages that arrive after the page left its activity, or while the activity is
            // finishing, are dropped without touching the views.
            if(getActivity()==null || getActivity().isFinishing()){
                return false;
            }
            switch (message.what) {
                case 1000:
                    String result = (String) message.obj;
                    hideLoadingDialog();
                    // An empty result shows the violation tip and leaves the current article
                    // untouched.
                    if(StringUtil.isEmpty(result)){
                        Utils.showTip(getActivity(),"创作内容违规，请重试!","取消","知道了",null);
                        return false;
                    }
                    content = result;
                    String[] paragraphs = result.split("\n");
                    WriteInfo writeInfo = new WriteInfo();
                    writeInfo.id = index+"";
                    // The total counts every character of the full text, including the skipped
                    // first line and the newlines. For "T\nab\n\ncd" it is 8, while the paragraphs
                    // add up to 4.
                    writeInfo.numbers = content.length()+"";
                    writeInfo.topic = topic;
                    writeInfo.paragraphs = new ArrayList<>();
                    for(int i=0;i<paragraphs.length;i++){
                        if(i==0){
                            continue;
                        }
                        if(!StringUtil.isEmpty(paragraphs[i])) {
                            ParagraphInfo info = new ParagraphInfo();
                            info.id = i;
                            info.isShowChange = false;
                            info.require = "";
                            // Each paragraph starts with one recorded version equal to itself, so
                            // RecordDialog always has at least one entry to pick.
                            info.changes = new ArrayList<>();
                            ParagraphInfo change = new ParagraphInfo();
                            change.require = "随机生成";
                            change.paragraph = paragraphs[i];
                            change.number = paragraphs[i].length() + "";
                            info.changes.add(change);
                            info.paragraph = paragraphs[i];
                            info.number = paragraphs[i].length() + "";
                            writeInfo.paragraphs.add(info);
                        }
                    }
                    // The new article replaces the field so later dialog edits work on it, and it
                    // is saved under this slot.
                    WriteResultFragment.this.writeInfo = writeInfo;
                    WriteInfoManager.getInstance().saveWriteInfo(index,writeInfo);
                    mNumberTv.setText(writeInfo.numbers+"字");
                    adapter.setParagraphs(writeInfo.paragraphs);
                    adapter.notifyDataSetChanged();
                    break;
                case 2500:
                    String content = (String) message.obj;
                    Utils.showTip(getActivity(),content,"取消","知道了",null);
                    hideLoadingDialog();
                    break;
                case 3000:
                    String err_text = (String) message.obj;
                    String show_text = "";
                    // Texts longer than 15 characters are shortened to their first 6 and last 6
                    // characters around "...". For example, a 20-character text shows characters 0
                    // to 5 and 14 to 19.
                    if(err_text.length()>15){
                        show_text = "'"+err_text.substring(0,6)+"..."+err_text.substring(err_text.length()-6,err_text.length())+"'以上内容含有违规，请修改后重试!";
                    }else{
                        show_text = "'"+err_text+"'以上内容含有违规，请修改后重试!";
                    }
                    Utils.showTip(getActivity(),show_text,"取消","知道了",null);

                    break;
            }
            return false;
        }
    });

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent. Binding must come before initViews, which uses the bound views.
        View view = inflater.inflate(R.layout.fragment_write_result, null);
        ButterKnife.bind(this,view);
        // Registering lets onRefresh receive "refresh" events; onDestroy undoes it.
        RxBus.get().register(this);
        initViews();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        // Clears pending messages so none are handled after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Subscribe(tags = {@Tag("refresh")},thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent event){
        // Only "refresh_paragraph" events for this fragment's slot reload. refreshContent then
        // shows the stored copy or, if there is none, starts a new request.
        if(event.type.equals("refresh_paragraph")){
            if(this.index==event.index){
                refreshContent();
            }
        }
    }

    @OnClick({R.id.m_rewrite_tv, R.id.m_save_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_rewrite_tv:
                // The rewrite screen starts with no extras. The share screen gets the slot so it
                // can find the same article.
                startActivity(new Intent(getActivity(), ReWriteActivity.class));
                break;
            case R.id.m_save_tv:
                Intent shareIntent = new Intent(getActivity(), ShareWriteActivity.class);
                shareIntent.putExtra("index",index);
                startActivity(shareIntent);
                break;
        }
    }


}
