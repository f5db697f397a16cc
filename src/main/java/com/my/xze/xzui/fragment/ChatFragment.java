/*
 * Runs a chat screen. A question, typed or picked from an example list, is added to the adapter's
 * rows along with a shared loading placeholder. A trimmed slice of recent turns is then serialized
 * to JSON and sent through StreamRequest, and the streamed reply comes back through ChatStreamCallback
 * and ResponseTask, which replace the placeholder and grow the last row. Two lists are kept apart:
 * the rows chatAdapter shows, and requestList, the turns sent as context, which leaves out rows
 * flagged for sensitive words. Shown rows are saved as JSON in the "chat_data" preferences under
 * chatKey and restored during setup.
 */
package com.my.xze.xzui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.my.writing.R;
import com.my.xze.base.KeyboardHandler;
import com.my.xze.contract.LoadingView;
import com.my.xze.contract.MainThreadPoster;
import com.my.xze.common.listener.ItemClickListener;
import com.my.xze.common.listener.RequestCallback2;
import com.my.xze.common.request.StreamRequest;
import com.my.xze.manager.ClipboardHelper;
import com.my.xze.manager.TrialManager;
import com.my.xze.manager.UserSession;
import com.my.xze.network.db.AppDatabase;
import com.my.xze.network.db.DbSettings;
import com.my.xze.network.requests.bean.FavoriteRecords;
import com.my.xze.network.requests.bean.SendBottomBean;
import com.my.xze.network.requests.bean.StreamInfo;
import com.my.xze.network.requests.bean.TextBean;
import com.my.xze.network.requests.bean.ToolsBean;
import com.my.xze.utils.GsonUtils;
import com.my.xze.utils.SPUtils;
import com.my.xze.utils.StringUtil;
import com.my.xze.utils.Utils;
import com.my.xze.utils.rxbus.RefreshEvent;
import com.my.xze.utils.widget.SlideRecyclerView;
import com.my.xze.xzui.BaseFragment;
import com.my.xze.xzui.activity.FavoriteRecordsActivity;
import com.my.xze.xzui.activity.mine.ChargeActivity;
import com.my.xze.xzui.adapter.rv.BaseRvAdapter;
import com.my.xze.xzui.adapter.rv.ChatAdapter;
import com.my.xze.xzui.adapter.rv.QuestionAdapter;
import com.my.xze.xzui.adapter.rv.SendBottomAdapter;
import com.my.xze.xzui.dialog.TipDialog;
import com.my.xze.xzui.popup.BasePopup;
import com.my.xze.xzui.popup.MenuPopup;

import java.util.ArrayList;
import java.util.List;

import logging.core.util.Logger;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.sse.EventSource;

public class ChatFragment extends BaseFragment implements MainThreadPoster, KeyboardHandler, LoadingView {
    @BindView(R.id.nested_scrollview)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.recycler_view)
    SlideRecyclerView mRecyclerView;
    @BindView(R.id.m_send_iv)
    ImageView mSendIv;
    @BindView(R.id.m_input_et)
    EditText mInputEt;
    @BindView(R.id.send_bottom_recycler)
    RecyclerView sendBottomRecycler;
    @BindView(R.id.tv_stop_answer)
    TextView tvStopAnswer;
    @BindView(R.id.exp_title_tv)
    TextView mExpTitleTv;
    @BindView(R.id.chat_exp_rv)
    RecyclerView mChatExpRv;
    @BindView(R.id.exp_subName_tv)
    TextView mExpSubNameTv;
    @BindView(R.id.chat_exp_ll)
    LinearLayout mChatExpLl;

    /**
     * Renders displayList. Its last row is where every streamed reply lands, since the callbacks
     * always write to getItemCount() - 1.
     */
    ChatAdapter chatAdapter;
    /**
     * One placeholder row reused for every request, so it can be removed by identity from both the
     * shown rows and requestList once a reply, error or cancel arrives.
     */
    StreamInfo loadingInfo;
    List<StreamInfo> displayList = new ArrayList<>();
    /**
     * Turns sent as context. When empty it is seeded from the latest shown rows. It is then kept
     * in step by sends, replies, deletes and sensitive-word removals, and trimHistory trims it
     * before each request.
     */
    List<StreamInfo> requestList = new ArrayList<>();
    /**
     * Set true in requestReply and cleared by ChatStreamCallback on each event, a close or a
     * failure; volatile so those writes are seen by the checks in sendMessage and onViewClicked.
     */
    volatile boolean answering = false;
    private StreamRequest streamRequest;
    /**
     * Maintained by onNestedScroll, so SCROLL_BOTTOM events only follow new text while the user is
     * near the end.
     */
    private boolean atBottom = true;
    /**
     * Upper bound on how many of the latest shown rows seed requestList.
     */
    private final int historyBatchSize = 20;
    private SendBottomAdapter sendBottomAdapter;
    /**
     * Above this many shown rows, requestReply offers to clear the chat instead of sending.
     */
    private final int maxRecordCount = 500;
    /**
     * Key under "chat_data" for this chat's saved rows: the TITLE argument, or "chat" when that is
     * empty.
     */
    private String chatKey;
    /**
     * Saved rows read in setupFromArguments; "[]" means nothing is stored.
     */
    String savedChatJson = null;

    /**
     * The checks run in order. A repeat tap within 2000 ms, or an answer still streaming or
     * typing, is refused. Next, a logged-out user is sent to login, and a non-VIP user with no
     * trial uses left is sent to ChargeActivity. Only after all of these are the rows inserted and
     * the request started.
     */
    private void sendMessage(String question) {
        if (Utils.isFastDoubleClick(2000) || answering || chatAdapter.isTyping()) {
            showToast("思考中，请稍后尝试");
            return;
        }

        //如果未登录才跳登录界面
        if (!DbSettings.getInstance().isLogin()) {
            Utils.goLogin(requireActivity());
            return;
        }

        //未购买会员则提示
        if (!UserSession.getInstance().isVip()
                && TrialManager.getInstance().getTrialCount() <= 0) {
            showToast(R.string.trial_procedure);
            startActivity(new Intent(requireActivity(), ChargeActivity.class));
            return;
        }
        StreamInfo userInfo = new StreamInfo("user");
        userInfo.setContent(question);
        // The limit applies to the serialized user row, so the JSON field names count toward the
        // 2000 characters as well as the question text.
        String json = GsonUtils.beanToJson(userInfo);
        if (json.length() > 2000) {
            showToast("请精简提问内容后重试");
            return;
        }
        // The user row goes in before the placeholder, so the placeholder is last and the reply
        // can take over index getItemCount() - 1.
        displayList.add(userInfo);
        chatAdapter.notifyItemInserted(displayList.size() - 1);

        if (loadingInfo == null) {
            loadingInfo = new StreamInfo("load");
        }
        displayList.add(loadingInfo);
        chatAdapter.notifyItemInserted(displayList.size() - 1);
        scrollToBottom();
        requestReply(userInfo);
    }

    /**
     * Wires up the adapters and listeners, and must run after ButterKnife binding. It ends with
     * setupFromArguments, which needs chatAdapter and sendBottomAdapter to exist already.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        sendBottomAdapter = new SendBottomAdapter();
        sendBottomAdapter.setOnItemClickListener(sheetClickListener);
        // Two columns, one for each entry made by buildSendItems.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 2);
        sendBottomRecycler.setLayoutManager(gridLayoutManager);
        sendBottomRecycler.setAdapter(sendBottomAdapter);

        chatAdapter = new ChatAdapter(requireContext());
        // Only onClose does any work here: once no answer is in flight it saves all shown rows
        // under chatKey and redraws the last row. The other methods fall back to the interface
        // defaults.
        chatAdapter.setRequestCallback(new RequestCallback2() {
            @Override
            public void onEvent(EventSource call, String id, String type, String data) {
                RequestCallback2.super.onEvent(call, id, type, data);
            }

            @Override
            public void onMessage(String chatInfo, String type, String data) {
                RequestCallback2.super.onMessage(chatInfo, type, data);
            }

            @Override
            public void onListMessage(String str, List<String> files, String prompt) {
                RequestCallback2.super.onListMessage(str, files, prompt);
            }

            @Override
            public void onClose() {
                if (!answering) {
                    SPUtils.put("chat_data", chatKey, GsonUtils.beanToJson(chatAdapter.getData()));
                    chatAdapter.notifyItemChanged(chatAdapter.getItemCount() - 1);
                }
            }

            @Override
            public void onFailed() {
                RequestCallback2.super.onFailed();
            }
        });
        chatAdapter.setData(displayList);
        // Deleting a row also drops the same object from requestList, so it is no longer sent as
        // context, and the shortened list is saved at once.
        chatAdapter.addOnChildClickListener(R.id.del_tv, new BaseRvAdapter.OnChildClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onChildClick(RecyclerView parent, View view, int position) {
                requestList.remove(displayList.get(position));
                chatAdapter.getData().remove(position);
                chatAdapter.notifyDataSetChanged();
                SPUtils.put("chat_data", chatKey, GsonUtils.beanToJson(chatAdapter.getData()));
            }
        });
        // Returns false, so the long press is not reported as consumed.
        chatAdapter.setOnItemLongClickListener(new BaseRvAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(RecyclerView recyclerView, View view, int position) {
                showItemMenu(view, position);
                return false;
            }
        });
        // The stop button tracks the adapter's typing animation. onStart also clears
        // answerStopped, so an earlier stop does not carry over to the new reply.
        chatAdapter.setOnTypingListener(new ChatAdapter.OnTypingListener() {
            @Override
            public void onStart() {
                tvStopAnswer.setVisibility(View.VISIBLE);
                answerStopped = false;
            }

            @Override
            public void onStop() {
                if (!chatAdapter.isTyping()) {
                    tvStopAnswer.setVisibility(View.GONE);
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        // Stacks rows from the bottom, so a short chat sits next to the input.
        linearLayoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(chatAdapter);

        // The list lives inside a NestedScrollView, so bottom detection uses the outer view's
        // scroll offset.
        mNestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            onNestedScroll(v, scrollX, scrollY, oldScrollX, oldScrollY);
        });
        // The tag records which action the button stands for; onViewClicked reads it when the
        // input is empty to decide whether to open or close the bottom sheet.
        mSendIv.setImageResource(R.mipmap.icon_add);
        mSendIv.setTag(R.mipmap.icon_add);

        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing swaps only the image to send and leaves the tag alone. The tag returns to
                // icon_add when the input empties.
                if (s.length() > 0) {
                    mSendIv.setImageResource(R.mipmap.icon_send);
                } else {
                    mSendIv.setImageResource(R.mipmap.icon_add);
                    mSendIv.setTag(R.mipmap.icon_add);
                }
            }
        });

        // Keyboard show and hide drive the send icon and the bottom sheet through
        // onKeyboardVisibilityChanged.
        KeyboardVisibilityEvent.setEventListener(requireActivity(), isOpen -> onKeyboardVisibilityChanged(isOpen));

        setupFromArguments();
    }

    /**
     * Jumps the RecyclerView to its last row when that row is not already visible. It then posts
     * the outer fullScroll, so the outer scroll runs after the jump has been laid out.
     */
    private void scrollToBottomNow() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        int adapterLastPosition = chatAdapter.getItemCount() - 1;

        if (lastVisiblePosition != adapterLastPosition) {
            mRecyclerView.scrollToPosition(adapterLastPosition);
        }
        mNestedScrollView.post(() -> scrollNestedToBottom());
    }

    /**
     * Returns early while views are unbound. Posting puts the scroll after the current layout
     * pass, so rows just inserted are counted.
     */
    private void scrollToBottom() {
        if (mRecyclerView == null) {
            return;
        }
        mRecyclerView.post(() -> scrollToBottomNow());
    }

    private void scrollNestedToBottom() {
        mNestedScrollView.fullScroll(View.FOCUS_DOWN);
    }

    /**
     * Stores the title under TITLE, which becomes chatKey, and the item under TEXT, which
     * setupFromArguments reads back.
     */
    public static ChatFragment newInstance(String title, ToolsBean item) {
        final Bundle args = new Bundle();
        final ChatFragment fragment = new ChatFragment();
        args.putString("TITLE", title);
        args.putParcelable("TEXT", item);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies the row's stored content, not its on-screen text, then closes the menu.
     */
    private void copyItem(int position, BasePopup dialog, View view) {
        StreamInfo item = chatAdapter.getItem(position);
        ClipboardHelper.getInstance(getActivity()).copy(getActivity(), item.getContent());
        dialog.dismiss();
    }

    /**
     * Reads the stored rows afresh under chatKey, so setupFromArguments must have run first. If
     * nothing is stored it returns. Saved data with no user-role entry counts as empty, and the stored value is reset
     * to "[]". Otherwise the saved rows replace the rows of displayList.
     */
    private void loadHistory() {
        savedChatJson = (String) SPUtils.get("chat_data", chatKey, "[]");
        if ("[]".equals(savedChatJson)) {
            return;
        }

        if (!savedChatJson.contains("\"role\":\"user\"")) {
            SPUtils.put("chat_data", chatKey, "[]");
            return;
        }

        // 加载所有历史记录
        List<StreamInfo> historyList = GsonUtils.jsonToList(savedChatJson, StreamInfo.class);
        displayList.clear();
        displayList.addAll(historyList);
        chatAdapter.notifyDataSetChanged();

        // 滚动到底部
        postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollToBottom();
            }
        }, 200);
    }

    /**
     * When the keyboard opens, the bottom sheet closes, the list scrolls down and focus returns to
     * the input after 200 ms. When it closes with an empty input, the button goes back to the add
     * state, tag included.
     */
    private void onKeyboardVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            mSendIv.setImageResource(R.mipmap.icon_send);
            sendBottomRecycler.setVisibility(View.GONE);
            scrollToBottom();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mInputEt.requestFocus();
                }
            }, 200);
        } else if (mInputEt.getText().length() <= 0) {
            mSendIv.setImageResource(R.mipmap.icon_add);
            mSendIv.setTag(R.mipmap.icon_add);
        }
    }

    /**
     * Saves the text as rendered in the pressed row's content_tv, not the row's data, to the
     * favorites table.
     */
    private void collectRecord(View view, BasePopup dialog, View clickedView) {
        TextView contentTv = view.findViewById(R.id.content_tv);
        String content = contentTv.getText().toString();
        FavoriteRecords favoriteRecords = new FavoriteRecords();
        favoriteRecords.record = content;
        AppDatabase.getInstance().insertFavorite(favoriteRecords);
        dialog.dismiss();
        showToast("收藏成功");
    }

    /**
     * Reads TITLE and TEXT, loads the saved rows for that title, then picks one of two modes. With
     * a question list, the example panel is shown and history loads only when the title is tapped.
     * Without one, history is restored at once. A tool with firstContent and no saved rows opens
     * with a canned exchange. restartChat runs this again after clearChat.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void setupFromArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            chatKey = arguments.getString("TITLE");
            // Default key when no title was passed; the saved rows are read and saved under it.
            if (StringUtil.isEmpty(chatKey)) {
                chatKey = "chat";
            }
            ToolsBean toolsBean = arguments.getParcelable("TEXT");
            savedChatJson = (String) SPUtils.get("chat_data", chatKey, "[]");

            if (toolsBean.getQuestionList() != null && !toolsBean.getQuestionList().isEmpty()) {
                mChatExpLl.setVisibility(View.VISIBLE);
                QuestionAdapter questionAdapter = new QuestionAdapter();
                questionAdapter.setOnItemClickListener(
                        (adapter, view, position) -> onQuestionClick(questionAdapter, adapter, view, position));
                questionAdapter.setData(toolsBean.getQuestionList());
                mChatExpRv.setAdapter(questionAdapter);
                mChatExpRv.setLayoutManager(new LinearLayoutManager(requireContext()));
                mInputEt.setHint("向AI提问");
                mExpSubNameTv.setText(toolsBean.getDesc());
                mExpTitleTv.getPaint().setUnderlineText(true);
            } else {
                mChatExpLl.setVisibility(View.GONE);
                mInputEt.setHint("想和我聊点什么？");

                loadHistory();
            }

            // Only for a fresh chat: the placeholder shows for 650 ms, then addAssistantMessage
            // swaps in secondContent as the reply.
            if (!StringUtil.isEmpty(toolsBean.firstContent) && "[]".equals(savedChatJson)) {
                if (!StringUtil.isEmpty(toolsBean.firstContent)) {
                    StreamInfo userInfo = new StreamInfo("user");
                    userInfo.setContent(toolsBean.firstContent);
                    displayList.add(userInfo);
                }

                if (loadingInfo == null) {
                    loadingInfo = new StreamInfo("load");
                }
                displayList.add(loadingInfo);
                chatAdapter.notifyDataSetChanged();
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        StreamInfo assistantInfo = new StreamInfo("assistant");
                        assistantInfo.setContent(toolsBean.secondContent);
                        addAssistantMessage(assistantInfo);
                    }
                }, 650);
            }
        } else {
            // The chat tab has no arguments: its rows are under "chat" and restored at once.
            chatKey = "chat";
            savedChatJson = (String) SPUtils.get("chat_data", chatKey, "[]");
            loadHistory();
        }

        // Fills the bottom sheet with its two fixed entries.
        sendBottomAdapter.setData(buildSendItems());
    }

    /**
     * Replaces the placeholder with the reply row. Does nothing until chatAdapter exists.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void addAssistantMessage(StreamInfo assistantInfo) {
        if (chatAdapter != null) {
            if (loadingInfo != null) {
                chatAdapter.removeItem(loadingInfo);
            }
            chatAdapter.addItem(assistantInfo);
            chatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The position is captured at long-press time, so delete and copy act on that index. The popup
     * is anchored to the row's head_iv.
     */
    private void showItemMenu(View view, int position) {
        new MenuPopup
                .Builder(requireContext())
                .setAnimStyle(R.style.IOSAnimStyle)
                .setOnViewClick(R.id.del_tv, (dialog, v) -> deleteItem(position, dialog, v))
                .setOnViewClick(R.id.copy_tv, (dialog, v) -> copyItem(position, dialog, v))
                .setOnViewClick(R.id.del_all_tv, (dialog, v) -> clearAllConfirm(dialog, v))
                .setOnViewClick(R.id.collect_tv, (dialog, v) -> collectRecord(view, dialog, v))
                .setGravity(Gravity.BOTTOM)
                .showAt(view.findViewById(R.id.head_iv));
    }

    /**
     * Rewrites requestList in place and returns its JSON. First, each run of same-role entries is
     * cut down to its last entry. For example, roles user, assistant, user, user, user give start
     * 2 and end 5; clearing subList(2, 4) leaves user, assistant, user. Next, if the JSON is 2000
     * characters or more, the oldest entry is dropped and the whole pass repeats. Finally, an even
     * count loses its oldest entry and the pass repeats.
     */
    private String trimHistory() {
        int i = 0;

        while (i < requestList.size()) {
            if (i > 0 && requestList.get(i).getRole().equals(requestList.get(i - 1).getRole())) {
                int start = i - 1;
                int end = i + 1;

                while (end < requestList.size()
                        && requestList.get(end).getRole().equals(requestList.get(i).getRole())) {
                    end++;
                }

                requestList.subList(start, end - 1).clear();
                if (end < requestList.size()) {
                    i = start + 1;
                    continue;
                }
            }
            i++;
        }

        String chatJson = GsonUtils.beanToJson(requestList);
        // Each recursive call repeats the collapsing pass and both checks on the shortened list.
        if (requestList.size() > 0 && chatJson.length() >= 2000) {
            requestList.remove(0);
            chatJson = trimHistory();
        }

        if (requestList.size() > 0 && requestList.size() % 2 == 0) {
            requestList.remove(0);
            chatJson = trimHistory();
        }

        Logger.log("mChatInfosRequest.size() = " + requestList.size());
        return chatJson;
    }

    /**
     * Sets atBottom when the view is within 100 px of the end. Content 2000, visible 800 and
     * scrollY 1150 give 50, so true; scrollY 1000 gives 200, so false.
     */
    private void onNestedScroll(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        View child = v.getChildAt(0);
        int contentHeight = child.getHeight();
        int visibleHeight = v.getHeight();

        // 目标条件：是否滑动到底部
        int distanceToBottom = contentHeight - visibleHeight - scrollY;

        if (distanceToBottom <= 100) {
            // 滑动到底部
            atBottom = true;
        } else {
            atBottom = false;
        }
    }

    /**
     * Fills the input with any text saved under "crop_txt" and puts the cursor after the last
     * character. Triggered by the camera_sysc RxBus event.
     */
    private void restoreCropText() {
        String cropText = (String) SPUtils.get("crop_txt", "");
        if (StringUtil.isNotEmpty(cropText)) {
            mInputEt.setText(cropText);
        }
        int selection = mInputEt.getText().toString().length();
        if (selection < 0) {
            selection = 0;
        }
        // 将光标设置到最后
        mInputEt.setSelection(selection);
    }

    /**
     * Shows a whole message in the last row, replacing the placeholder. Any running typing is
     * stopped first, then the first character is set. After 50 ms the row is redrawn and the rest
     * goes through appendText. Expects a non-empty "message". ResponseTask calls it for a 406
     * code.
     */
    final void handleJsonResponse(JSONObject jsonObject, StreamInfo assistantInfo) throws JSONException {
        chatAdapter.stopTyping();
        String info = jsonObject.getString("message");
        assistantInfo.setContent(info.substring(0, 1));
        chatAdapter.getData().set(chatAdapter.getItemCount() - 1, assistantInfo);

        postDelayed(() -> appendReply(info), 50);
    }

    /**
     * Runs from the delayed post, so it targets whichever row is last when it runs.
     */
    private void appendReply(String info) {
        chatAdapter.notifyItemChanged(chatAdapter.getItemCount() - 1);
        chatAdapter.appendText(info.substring(1), chatAdapter.getItemCount() - 1);
    }

    /**
     * Sends the tapped example's content through the same checks as typed text.
     */
    private void onQuestionClick(QuestionAdapter questionAdapter, BaseQuickAdapter adapter, View view, int position) {
        TextBean question = questionAdapter.getItem(position);
        sendMessage(question.content);
    }

    /**
     * Builds the context and starts the stream. With more than maxRecordCount shown rows it asks
     * whether to clear instead: tag 1 restarts the chat, and either answer removes the placeholder
     * without sending.
     */
    private void requestReply(StreamInfo userInfo) {
        if (chatAdapter.getData() != null
                && chatAdapter.getData().size() > maxRecordCount) {
            Utils.showTip(requireActivity(), "聊天记录过多，建议清空重置？", "取消", "确定", new ItemClickListener() {
                @Override
                public void onItemsClick(int tag) {
                    if (tag == 1) {
                        restartChat();
                    }
                    chatAdapter.getData().remove(loadingInfo);
                    chatAdapter.notifyDataSetChanged();
                }
            });
            return;
        }
        showStopButton();

        // Seeding only happens when requestList is empty, for example after history is loaded.
        // With 25 rows the batch is 20, so indices 5 to 24 are read oldest first and flagged rows
        // are skipped.
        if (chatAdapter.getData() != null
                && requestList.isEmpty()) {
            int dataSize = chatAdapter.getData().size();
            int batchSize = Math.min(historyBatchSize, dataSize);

            for (int i = batchSize; i > 0; i--) {
                int startIndex = dataSize - i;
                StreamInfo info = chatAdapter.getItem(startIndex);
                if (!info.isSensitiveWords()) {
                    requestList.add(info);
                }
            }
        }

        // The placeholder may have been copied in during seeding. The user row is added unless it
        // is already the last entry.
        requestList.remove(loadingInfo);
        if (!userInfo.equals(requestList.get(requestList.size() - 1))) {
            requestList.add(userInfo);
        }
        String chatJson = trimHistory();

        // Typing state and the input are reset before sending. answering stays true until
        // ChatStreamCallback reports back.
        chatAdapter.resetTyping();
        mInputEt.setText("");
        hideKeyboard(mInputEt);
        answering = true;
        // A fresh assistant row. ResponseTask puts it in the last row on the first chunk, in place
        // of the placeholder.
        StreamInfo assistantInfo = new StreamInfo("assistant");
        streamRequest = StreamRequest.getInstance();
        streamRequest.send(chatJson, new ChatStreamCallback(this, assistantInfo, userInfo));
    }

    /**
     * Set when the user stops a reply; ChatStreamCallback.onClose then resets the adapter's typing
     * state.
     */
    boolean answerStopped = false;

    private void showStopButton() {
        tvStopAnswer.setVisibility(View.VISIBLE);
        answerStopped = false;
    }

    /**
     * Menu version of the del_tv child click: removes the row from the context and the shown rows,
     * then saves.
     */
    private void deleteItem(int position, BasePopup dialog, View view) {
        requestList.remove(displayList.get(position));
        chatAdapter.getData().remove(position);
        chatAdapter.notifyDataSetChanged();
        SPUtils.put("chat_data", chatKey, GsonUtils.beanToJson(chatAdapter.getData()));
        dialog.dismiss();
        showToast("删除成功");
    }

    private void clearAllConfirm(BasePopup dialog, View view) {
        clearChat();
        dialog.dismiss();
        showToast("清空成功");
    }

    /**
     * Empties both the shown rows and the context, then saves an empty list under chatKey.
     */
    private void clearChat() {
        chatAdapter.getData().clear();
        requestList.clear();
        chatAdapter.notifyDataSetChanged();
        SPUtils.put("chat_data", chatKey, GsonUtils.beanToJson(chatAdapter.getData()));
    }

    /**
     * Positions follow the order in buildSendItems. 0 clears isShowInput and opens the image tip
     * dialog; 1 opens favorites.
     */
    OnItemClickListener sheetClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            switch (position) {
                case 0:
                    SPUtils.put("isShowInput", false);
                    TipDialog.show(requireActivity());
                    break;
                case 1:
                    Intent intent = new Intent(requireContext(), FavoriteRecordsActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * The icon and title arrays are parallel and must stay in the order sheetClickListener
     * expects.
     */
    public List<SendBottomBean> buildSendItems() {
        List<SendBottomBean> beans = new ArrayList<>();
        int[] resIds = new int[]{R.mipmap.icon_identify,
                R.mipmap.icon_collect};
        String[] titles = new String[]{"图片识别", "收藏记录"};
        for (int index = 0; index < resIds.length; index++) {
            SendBottomBean sendBottomBean = new SendBottomBean();
            sendBottomBean.setSendBottomPic(resIds[index]);
            sendBottomBean.setSendBottomTitle(titles[index]);
            beans.add(sendBottomBean);
        }
        return beans;
    }

    /**
     * A visible stop button means a reply is running, so it is stopped the same way as a tap on
     * tv_stop_answer. The chat is then cleared and setupFromArguments rebuilds the opening state,
     * including any canned first exchange.
     */
    public void restartChat() {
        if (tvStopAnswer.getVisibility() == View.VISIBLE) {
            answerStopped = true;
            tvStopAnswer.setVisibility(View.GONE);
            hideLoadingDialog();
            chatAdapter.stopTyping();
            StreamRequest.getInstance().cancel();
            chatAdapter.resetTyping();
        }
        clearChat();
        setupFromArguments();
    }

    /**
     * When the input is empty, the send button toggles the bottom sheet by tag. From cancel, the
     * sheet closes and the button returns to add. From add or send, the sheet opens, and the
     * keyboard is hidden only when the tag was add. With text, the sheet closes and the message is
     * sent. Without a network connection, the send button does nothing but show a toast.
     */
    @OnClick({R.id.m_send_iv, R.id.exp_title_tv, R.id.tv_stop_answer, R.id.photo_fetch_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.exp_title_tv:
                if (answering || chatAdapter.isTyping()) {
                    showToast("正在回答，请稍后查看历史");
                    break;
                }
                // Refused while a reply is in progress.
                loadHistory();
                if (displayList == null || displayList.isEmpty()) {
                    showToast("暂无历史");
                }
                break;
            case R.id.m_send_iv:
                if (!Utils.isHasNet(getActivity())) {
                    showToast("没有网络哦，请先联网~");
                    return;
                }
                String msg = mInputEt.getText().toString().trim();
                if (StringUtil.isEmpty(msg)) {
                    if ((int) mSendIv.getTag() == R.mipmap.icon_cancel) {
                        sendBottomRecycler.setVisibility(View.GONE);
                        mSendIv.setImageResource(R.mipmap.icon_add);
                        mSendIv.setTag(R.mipmap.icon_add);
                    } else {
                        if ((int) mSendIv.getTag() == R.mipmap.icon_add) {
                            hideKeyboard(mInputEt);
                        }
                        sendBottomRecycler.setVisibility(View.VISIBLE);
                        mSendIv.setImageResource(R.mipmap.icon_cancel);
                        mSendIv.setTag(R.mipmap.icon_cancel);
                    }
                    return;
                }
                sendBottomRecycler.setVisibility(View.GONE);
                sendMessage(msg);
                break;
            case R.id.photo_fetch_iv:
                SPUtils.put("isShowInput", false);
                TipDialog.show(requireActivity());
                break;
            // answerStopped is set before cancelling, so the close callback also resets typing.
            case R.id.tv_stop_answer:
                answerStopped = true;
                tvStopAnswer.setVisibility(View.GONE);
                hideLoadingDialog();
                chatAdapter.stopTyping();
                StreamRequest.getInstance().cancel();
                chatAdapter.resetTyping();
                break;
        }
    }

    /**
     * Binding must come before initViews, which uses the bound views. Registering with RxBus here
     * is undone in onDestroy.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, null);
        ButterKnife.bind(this, view);
        RxBus.get().register(this);
        initViews();
        return view;
    }

    /**
     * Stops typing, leaves the bus and cancels the stream from the last request.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        chatAdapter.stopTyping();
        RxBus.get().unregister(this);

        if (streamRequest != null) {
            streamRequest.cancel();
        }
    }

    /**
     * Main-thread RxBus handler for the refresh tag. SCROLL_BOTTOM follows new output only while
     * atBottom holds; camera_sysc restores the cropped text.
     */
    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {
                    @Tag("refresh")
            }
    )
    public void onRefresh(RefreshEvent message) {
        String type = message.type;
        if ("SCROLL_BOTTOM".equals(type)) {
            scrollIfAtBottom();
        } else if ("camera_sysc".equals(type)) {
            restoreCropText();
        }
    }

    public void scrollIfAtBottom() {
        if (atBottom) {
            scrollToBottom();
        }
    }
}
