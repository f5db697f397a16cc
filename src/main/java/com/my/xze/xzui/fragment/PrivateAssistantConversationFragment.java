/*
 * Drives a streaming assistant chat screen. A question comes from the input or from one of three
 * example texts and goes to sendMessage. sendMessage checks login and VIP status or wallet
 * balance, appends the user entry plus a shared loading placeholder, and hands off to
 * requestAnswer. requestAnswer builds a trimmed history in requestItems, serializes it with
 * buildRequestJson and starts a StreamRequest; its StreamCallback posts each chunk back as a
 * StreamReplyTask that fills the last adapter row. The fields requesting, stopped, loadingInfo,
 * requestItems and chatAdapter are shared with those package classes. Deletions, clears and
 * adapter closes save the adapter list as JSON under "chat_data" with chatKey.
 */
package com.my.xze.xzui.fragment;

import logging.core.util.Logger;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.my.xze.base.KeyboardHandler;
import com.my.xze.common.listener.ItemClickListener;
import com.my.xze.common.listener.RequestCallback2;
import com.my.xze.common.request.StreamRequest;
import com.my.xze.contract.LoadingView;
import com.my.xze.contract.MainThreadPoster;
import com.my.writing.R;
import com.my.xze.network.db.AppDatabase;
import com.my.xze.network.db.DbSettings;
import com.my.xze.network.requests.bean.FavoriteRecords;
import com.my.xze.network.requests.bean.SendBottomBean;
import com.my.xze.network.requests.bean.StreamInfo;
import com.my.xze.manager.ClipboardHelper;
import com.my.xze.manager.UserSession;
import com.my.xze.manager.TrialManager;
import com.my.xze.utils.GsonUtils;
import com.my.xze.utils.SPUtils;
import com.my.xze.utils.StringUtil;
import com.my.xze.utils.Utils;
import com.my.xze.utils.rxbus.RefreshEvent;
import com.my.xze.xzui.BaseFragment;
import com.my.xze.xzui.activity.FavoriteRecordsActivity;
import com.my.xze.xzui.activity.mine.ChargeActivity;
import com.my.xze.xzui.adapter.rv.BaseRvAdapter;
import com.my.xze.xzui.adapter.rv.ChatAdapter;
import com.my.xze.xzui.adapter.rv.SendBottomAdapter;
import com.my.xze.xzui.dialog.CommonTipsDialog;
import com.my.xze.xzui.dialog.TipDialog;
import com.my.xze.xzui.popup.BasePopup;
import com.my.xze.xzui.popup.MenuPopup;

import java.util.ArrayList;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 私人助理 - 对话列表页
 */
public class PrivateAssistantConversationFragment extends BaseFragment implements LoadingView, MainThreadPoster, KeyboardHandler {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.example_one_tv)
    TextView exampleOneTv;
    @BindView(R.id.example_two_tv)
    TextView exampleTwoTv;
    @BindView(R.id.example_three_tv)
    TextView exampleThreeTv;
    @BindView(R.id.m_input_et)
    EditText mInputEt;
    /**
     * onViewClicked reads this view's integer tag to choose between opening and closing the bottom
     * panel, so every switch to the add or cancel icon also sets the tag. The tag must be set
     * before the first tap, or the int cast fails.
     */
    @BindView(R.id.m_send_iv)
    ImageView mSendIv;


    /**
     * Backing list handed to chatAdapter through setData; it holds the visible conversation,
     * including loadingInfo while an answer is pending.
     */
    List<StreamInfo> chatItems = new ArrayList<>();
    /**
     * Context sent with each request. It is seeded from the last pageSize adapter items only when
     * empty, then gains one user and one assistant entry per exchange. buildRequestJson prunes it
     * in place, so entries dropped there stay out of later requests.
     */
    List<StreamInfo> requestItems = new ArrayList<>();

    /**
     * Set true just before a stream starts and false by StreamCallback on a chunk, on close and on
     * failure. It is volatile so those writes are seen by the click guards in sendMessage and
     * onViewClicked.
     */
    volatile boolean requesting = false;

    private StreamRequest chatRequest;
    /**
     * True when the scroll view is within 100 px of its bottom; onScrollBottom auto-scrolls only
     * in that state, so reading older messages is not interrupted.
     */
    private boolean atBottom = true;
    /**
     * Upper bound on how many recent adapter items seed requestItems.
     */
    private final int pageSize = 20;
    /**
     * When the adapter holds more than this many items, requestAnswer offers a reset instead of
     * sending.
     */
    private final int maxRecords = 500;
    /**
     * Second key for the "chat_data" preference entry; initChatKey falls back to "chat" when it is
     * empty.
     */
    private String chatKey;


    /**
     * Shared with StreamCallback and StreamReplyTask, which update its last row while a reply
     * streams in.
     */
    ChatAdapter chatAdapter;

    @BindView(R.id.nested_scrollview)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.send_bottom_recycler)
    RecyclerView sendBottomRecycler;
    /**
     * Adapter for the two-entry grid under the input; its positions match the ones
     * bottomItemListener checks.
     */
    private SendBottomAdapter bottomAdapter;

    @BindView(R.id.tv_stop_answer)
    TextView tvStopAnswer;
    /**
     * One placeholder instance reused for every request, so removal by equality from the adapter
     * list or from requestItems targets the same object each time. It is created lazily on the
     * first send.
     */
    StreamInfo loadingInfo;
    /**
     * Set by the stop button and by resetChat, cleared by showStopButton; StreamCallback.onClose
     * reads it to decide whether to refresh the loading state.
     */
    boolean stopped = false;



    /**
     * Posts the scroll so it runs after the RecyclerView has laid out newly inserted rows; returns
     * early while the view is not yet bound.
     */
    private void scrollToBottomDelayed() {
        if (mRecyclerView == null) return;
        mRecyclerView.post(() -> scrollToLastItem());
    }

    /**
     * Collapses each run of consecutive same-role entries to the run's last entry, then drops the
     * oldest entries until the JSON is under 2000 characters and the count is odd. Example with
     * roles [user, user, assistant]: at i = 1 the roles match, same stays 1 because index 2
     * differs, subList(0, 1) is cleared, and the list becomes [user, assistant]. The method
     * changes requestItems itself.
     */
    private String buildRequestJson() {
        for (int i = 0; i < requestItems.size(); i++) {
            if (i > 0) {
                if (requestItems.get(i).getRole().equals(requestItems.get(i - 1).getRole())) {
                    int same = 1;
                    while (i + same < requestItems.size() && requestItems.get(i + same).getRole().equals(requestItems.get(i).getRole())) {
                        same++;
                    }
                    // Clears `same` entries starting at i - 1, which keeps only the final entry of
                    // the run. For [user, user, user, assistant] at i = 1, same becomes 2, indices
                    // 0 and 1 are removed, and [user, assistant] remains.
                    requestItems.subList(i - 1, i + same - 1).clear();
                }
            }
        }
        String reqJson = GsonUtils.beanToJson(requestItems);
        // While the serialized history reaches 2000 characters, the oldest entry is removed and
        // the whole pass repeats, so the newest entries survive.
        if (requestItems.size() > 0 && reqJson.length() >= 2000) {
            requestItems.remove(0);
            reqJson = buildRequestJson();
        }
        // An even count is trimmed from the front until it is odd. When roles alternate and the
        // newest entry is the user's question, an odd count means the history also starts with a
        // user entry.
        if (requestItems.size() > 0 && requestItems.size() % 2 == 0) {
            requestItems.remove(0);
            reqJson = buildRequestJson();
        }
        Logger.log("mChatInfosRequest.size() = " + requestItems.size());

        return reqJson;
    }

    /**
     * Also clears stopped, so a new answer is not treated as cancelled when StreamCallback.onClose
     * runs.
     */
    private void showStopButton() {
        tvStopAnswer.setVisibility(View.VISIBLE);
        stopped = false;
    }

    /**
     * Checks run in this order: taps repeated within 2000 ms, an open request or an adapter still
     * loading are rejected; then login; then VIP status or a positive wallet balance. Failing the
     * last check sends the user to ChargeActivity.
     */
    private void sendMessage(String sendMsg) {
        if (Utils.isFastDoubleClick(2000) || requesting || chatAdapter.isTyping()) {
            showToast("思考中，请稍后尝试");
            return;
        }
        if (!DbSettings.getInstance().isLogin()) {
            showToast("请登录后再使用");
            Utils.goLogin(requireActivity());
            return;
        }
        if (UserSession.getInstance().isVip() || TrialManager.getInstance().getTrialCount() > 0) {
            StreamInfo request = new StreamInfo("user");
            request.setContent(sendMsg);
            // Only the single question is measured here against 2000 characters; buildRequestJson
            // applies the same limit to the whole history.
            String reqJson = GsonUtils.beanToJson(request);
            if (reqJson.length() > 2000) {
                showToast("请精简提问内容后重试");
                return;
            }
            // The user entry and the shared placeholder are shown before any network work, so the
            // placeholder is the last adapter row that the reply later replaces.
            chatItems.add(request);
            chatAdapter.notifyItemInserted(chatItems.size() - 1);
            if (loadingInfo == null)
                loadingInfo = new StreamInfo("load");
            chatItems.add(loadingInfo);
            chatAdapter.notifyItemInserted(chatItems.size() - 1);
            scrollToBottomDelayed();
            requestAnswer(request);
        } else {
            showToast(R.string.trial_procedure);
            startActivity(new Intent(requireActivity(), ChargeActivity.class));
        }
    }

    /**
     * 从sp中恢复剪切数据
     */
    private void restoreCropText() {
        // Text saved under "crop_txt" is restored only when non-empty; the cursor then moves to
        // the end of whatever the input holds.
        String crop_txt = (String) SPUtils.get("crop_txt", "");
        if (StringUtil.isNotEmpty(crop_txt)) {
            mInputEt.setText(crop_txt);
        }
        int selection = mInputEt.getText().toString().length();
        if (selection < 0) {
            selection = 0;
        }
        mInputEt.setSelection(selection);

    }

    /**
     * Sends the question with a trimmed history, or stops early when the conversation holds more
     * than maxRecords items. In that case the dialog's button index 1 resets the chat, and either
     * choice removes the placeholder that sendMessage added.
     */
    private void requestAnswer(StreamInfo chatInfo) {
        if (chatAdapter.getData() != null && chatAdapter.getData().size() > maxRecords) {
            Utils.showTip(requireActivity(), "聊天记录过多，建议清空重置？", "取消", "确定", new ItemClickListener() {
                @Override
                public void onItemsClick(int which) {
                    if (which == 1) {
                        resetChat();
                    }
                    chatAdapter.getData().remove(loadingInfo);
                    chatAdapter.notifyDataSetChanged();
                }
            });
            return;
        }
        // 开始生成内容时显示按钮
        showStopButton();
        // Seeding happens only when requestItems is empty and reads oldest first. With 30 adapter
        // items, size is 20 and i runs from 20 down to 1, reading positions 10 through 29; entries
        // flagged for sensitive words are skipped.
        if (chatAdapter.getData() != null && requestItems.isEmpty()) {
            int total = chatAdapter.getData().size();
            int size = Math.min(pageSize, total);
            for (int i = size; i > 0; i--) {
                StreamInfo chat = chatAdapter.getItem(total - i);
                if (!chat.isSensitiveWords()) {
                    requestItems.add(chat);
                }
            }
        }
        // The adapter list already holds the new question and the placeholder, so the seed can
        // contain both. The placeholder is removed here, and the question is appended only if it
        // is not already last.
        requestItems.remove(loadingInfo);
        if (!chatInfo.equals(requestItems.get(requestItems.size() - 1))) {
            requestItems.add(chatInfo);
        }
        String reqJson = buildRequestJson();
        chatAdapter.resetTyping();
        mInputEt.setText("");
        hideKeyboard(mInputEt);
        requesting = true;
        // Fresh assistant entry for this reply; StreamReplyTask treats a chunk as the first one
        // while this entry's getContent() returns null.
        StreamInfo answer = new StreamInfo("assistant");
        // Kept so onDestroy can cancel the request.
        chatRequest = StreamRequest.getInstance();
        chatRequest.send(reqJson, new StreamCallback(this, answer, chatInfo));
    }

    /**
     * Second step of a two-step reveal. applyReplyContent already set the first character as the
     * row's content, so only the text from index 1 is passed to appendText for the last row.
     */
    private void appendReplyText(String chatInfoText) {
        chatAdapter.notifyItemChanged(chatAdapter.getItemCount() - 1);
        chatAdapter.appendText(chatInfoText.substring(1), chatAdapter.getItemCount() - 1);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        com.gyf.immersionbar.ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).keyboardEnable(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();

        // Item clicks in this grid go to bottomItemListener.
        bottomAdapter = new SendBottomAdapter();
        bottomAdapter.setOnItemClickListener(bottomItemListener );
        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(),2); // 每行 2 个项
        sendBottomRecycler.setLayoutManager(layoutManager);
        sendBottomRecycler.setAdapter(bottomAdapter);

        chatAdapter = new ChatAdapter(requireContext());
        // When the adapter reports close and no request is pending, the whole list is saved as
        // JSON under "chat_data" with chatKey, and the last row is refreshed.
        chatAdapter.setRequestCallback(new RequestCallback2() {
            @Override
            public void onClose() {
                if (!requesting) {
                    SPUtils.put("chat_data", chatKey, GsonUtils.beanToJson(chatAdapter.getData()));
                    chatAdapter.notifyItemChanged(chatAdapter.getItemCount() - 1);
                }
            }
        });
        chatAdapter.setData(chatItems);
        // Deleting a row removes the same entry from requestItems, so it no longer reaches the
        // server, then saves the shortened list.
        chatAdapter.addOnChildClickListener(R.id.del_tv, new BaseRvAdapter.OnChildClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onChildClick(RecyclerView parent, View view, int position) {
                requestItems.remove(chatItems.get(position));
                chatAdapter.getData().remove(position);
                chatAdapter.notifyItemRemoved(position);
                SPUtils.put("chat_data", chatKey, GsonUtils.beanToJson(chatAdapter.getData()));
            }
        });
        chatAdapter.setOnItemLongClickListener(new BaseRvAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(RecyclerView parent, View view, int position) {
                // Opens the per-row menu, anchored on the long-pressed row.
                showItemMenu(view, position);
                return false;
            }
        });
        chatAdapter.setOnTypingListener(new ChatAdapter.OnTypingListener() {
            @Override
            public void onStart() {
                // 开始生成内容时显示按钮
                showStopButton();
            }

            @Override
            public void onStop() {
                // 生成内容结束时隐藏按钮
                if (!chatAdapter.isTyping()) {
                    tvStopAnswer.setVisibility(View.GONE);
                }
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        // Stacks rows from the bottom so a short conversation sits next to the input.
        linearLayoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(chatAdapter);
        mNestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollChanged(
                v, scrollX, scrollY, oldScrollX, oldScrollY));

        // This initial tag is required because onViewClicked casts the tag to int before any text
        // has been typed.
        mSendIv.setImageResource(R.mipmap.icon_private_talk_pic_add);
        mSendIv.setTag(R.mipmap.icon_private_talk_pic_add);
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A non-empty input shows the send icon but leaves the tag unchanged;
                // onViewClicked reads the tag only when the trimmed input is empty.
                if (editable.length() > 0) {
                    mSendIv.setImageResource(R.mipmap.icon_private_talk_pic_send);
                } else {
                    mSendIv.setImageResource(R.mipmap.icon_private_talk_pic_add);
                    mSendIv.setTag(R.mipmap.icon_private_talk_pic_add);
                }
            }
        });
        // 监听软键盘显示/隐藏
        KeyboardVisibilityEvent.setEventListener(requireActivity(), isOpen -> onKeyboardVisibilityChanged(isOpen));

        initChatKey();

    }

    /**
     * Counts the view as at the bottom when the hidden remainder is at most 100 px. For example,
     * child height 2000, view height 800 and scrollY 1150 leave 50, so atBottom becomes true.
     */
    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        atBottom = v.getChildAt(0).getHeight() - v.getHeight() - scrollY <= 100;
    }


    public static PrivateAssistantConversationFragment newInstance(int index) {
        PrivateAssistantConversationFragment fragment = new PrivateAssistantConversationFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("NotifyDataSetChanged")
    private void initChatKey() {
        if (StringUtil.isEmpty(chatKey)) {
            chatKey = "chat";
        }
        bottomAdapter.setData(buildBottomItems());
    }

    private void scrollNestedToBottom() {
        mNestedScrollView.fullScroll(View.FOCUS_DOWN);
    }


    @SuppressLint("NotifyDataSetChanged")
    private void updateLoadingItem(StreamInfo assistantInfo) {
        if (chatAdapter != null) {
            // 从适配器中删除包含正在加载信息的项
            if (loadingInfo != null) {
                chatAdapter.removeItem(loadingInfo);
            }
            chatAdapter.addItem(assistantInfo);
            chatAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Opening the keyboard hides the bottom panel and scrolls to the newest row. Closing it
     * restores the add icon and tag only when nothing has been typed.
     */
    private void onKeyboardVisibilityChanged(boolean isOpen) {
        if (isOpen) {
            mSendIv.setImageResource(R.mipmap.icon_private_talk_pic_send);
            sendBottomRecycler.setVisibility(View.GONE);
            scrollToBottomDelayed();
            // 延迟请求焦点
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    mInputEt.requestFocus();
                }
            }, 200);

        } else {
            // 如果 EditText 文本为空，恢复按钮状态
            if (mInputEt.getText().length() == 0) {
                mSendIv.setImageResource(R.mipmap.icon_private_talk_pic_add);
                mSendIv.setTag(R.mipmap.icon_private_talk_pic_add);
            }
        }
    }

    /**
     * Fills the pending reply from a JSON object's "message" field. The first character becomes
     * the content of the last row, replacing the placeholder, and the rest follows 50 ms later
     * through appendReplyText. This assumes the last adapter row is the one waiting for this
     * reply.
     */
    final void applyReplyContent(JSONObject json, StreamInfo assistantInfo) throws JSONException {
        // 停止加载状态
        chatAdapter.stopTyping();
        String message = json.getString("message");
        assistantInfo.setContent(message.substring(0, 1));
        chatAdapter.getData().set(chatAdapter.getItemCount() - 1, assistantInfo);
        postDelayed(() -> appendReplyText(message), 50);
    }

    /**
     * Each menu action receives the position captured at long-press time; the menu is anchored to
     * the row's head_iv view with an offset of 80.
     */
    private void showItemMenu(final View target, final int position) {
        new MenuPopup.Builder(requireContext())
                .setAnimStyle(R.style.IOSAnimStyle)
                .setOnViewClick(R.id.del_tv, (dialog, view) -> {
                    deleteItem(position, dialog, view);
                })
                .setOnViewClick(R.id.copy_tv, (dialog, view) -> {
                    copyItem(position, dialog, view);
                })
                .setOnViewClick(R.id.del_all_tv, (dialog, view) -> {
                    clearAllChat(dialog, view);
                })
                .setOnViewClick(R.id.collect_tv, (dialog, view) -> {
                    collectItem(target, dialog, view);
                })
                .setOffset(80)
                .showAt(target.findViewById(R.id.head_iv));

    }

    private void clearAllChat(BasePopup dialog, View view) {
        clearChatData();
        dialog.dismiss();
        showToast("清空成功");
    }

    /**
     * Empties both the displayed list and the request history, so the next request is seeded
     * afresh, then saves the empty list under the same key.
     */
    private void clearChatData() {
        chatAdapter.getData().clear();
        requestItems.clear();
        chatAdapter.notifyDataSetChanged();
        SPUtils.put("chat_data", chatKey, GsonUtils.beanToJson(chatAdapter.getData()));
    }

    /**
     * The RecyclerView sits inside a NestedScrollView, so both must move. The list jumps to its
     * last row if that row is not already visible, then the outer view scrolls in a later post.
     * With an empty list both positions are -1, so only the outer scroll runs.
     */
    private void scrollToLastItem() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        int lastItemPosition = chatAdapter.getItemCount() - 1;

        // 如果最后可见的不是最后一项
        if (lastVisiblePosition != lastItemPosition) {
            mRecyclerView.scrollToPosition(lastItemPosition);
        }
        mNestedScrollView.post(() -> scrollNestedToBottom());
    }

    /**
     * Same removal as the row's delete button, but it redraws the whole list and confirms with a
     * toast.
     */
    private void deleteItem(int position, BasePopup dialog, View view) {
        requestItems.remove(chatItems.get(position));
        chatAdapter.getData().remove(position);
        chatAdapter.notifyDataSetChanged();
        SPUtils.put("chat_data", chatKey, GsonUtils.beanToJson(chatAdapter.getData()));
        dialog.dismiss();
        showToast("删除成功");
    }

    /**
     * Saves the text currently shown in the row's content_tv, not the model entry, as a
     * FavoriteRecords row in AppDatabase.
     */
    private void collectItem(View target, BasePopup dialog, View view) {
        TextView contentTv = target.findViewById(R.id.content_tv);
        String content = contentTv.getText().toString();
        FavoriteRecords favoriteRecords = new FavoriteRecords();
        favoriteRecords.record = content;
        AppDatabase.getInstance().insertFavorite(favoriteRecords);
        dialog.dismiss();
        showToast("收藏成功");
    }

    /**
     * Copies the model content of the entry at position, unlike collectItem, which reads the
     * on-screen text.
     */
    private void copyItem(int position, BasePopup dialog, View view) {
        StreamInfo chat = chatAdapter.getItem(position);
        ClipboardHelper.getInstance(getActivity()).copy(getActivity(), chat.getContent());
        dialog.dismiss();
    }


    /**
     * Builds the bottom panel from parallel arrays: index 0 is the favorites entry and index 1 the
     * image-recognition entry, matching the positions bottomItemListener checks. Both arrays must
     * keep the same length and order.
     */
    public List<SendBottomBean> buildBottomItems() {
        List items = new ArrayList<SendBottomBean>();
        int[] pics = new int[]{
                R.mipmap.icon_private_talk_collect, R.mipmap.icon_private_talk_camera
        };
        String[] titles = new String[]{
                "我的收藏", "图片识别"
        };
        for (int i = 0; i < pics.length; i++) {
            SendBottomBean item = new SendBottomBean();
            item.setSendBottomPic(pics[i]);
            item.setSendBottomTitle(titles[i]);
            items.add(item);
        }
        return items;
    }

    /**
     * Driven by the "SCROLL_BOTTOM" bus event; does nothing once the user has scrolled more than
     * 100 px away from the bottom.
     */
    public void onScrollBottom() {
        if (!atBottom) {
            return;
        }
        scrollToBottomDelayed();
    }

    /**
     * A visible stop button means an answer is streaming, so it is cancelled the same way as a
     * stop tap. The lists are then cleared, and the key and bottom panel are rebuilt.
     */
    public void resetChat() {
        if (tvStopAnswer.getVisibility()==View.VISIBLE){
            stopped = true;
            tvStopAnswer.setVisibility(View.GONE);
            hideLoadingDialog();
            chatAdapter.stopTyping();
            StreamRequest.getInstance().cancel();
            chatAdapter.resetTyping();
        }
        clearChatData();
        initChatKey();
    }


    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound before initViews runs, since every setup step there uses the bound
        // fields.
        View v = inflater.inflate(R.layout.fragment_private_assistant_conversation, null);
        ButterKnife.bind(this, v);
        com.hwangjr.rxbus.RxBus.get().register(this);
        initViews();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        chatAdapter.stopTyping();
        com.hwangjr.rxbus.RxBus.get().unregister(this);
        // chatRequest is set only once requestAnswer has sent something, so the cancel is skipped
        // when nothing was ever sent.
        if (chatRequest != null) {
            chatRequest.cancel();
        }

    }

    /**
     * Handles "refresh" bus events on the main thread.
     */
    @com.hwangjr.rxbus.annotation.Subscribe(tags = {@com.hwangjr.rxbus.annotation.Tag("refresh")}, thread = com.hwangjr.rxbus.thread.EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent event) {
        if ("SCROLL_BOTTOM".equals(event.type)) {
            onScrollBottom();
        } else if ("camera_sysc".equals(event.type)) {
            // For "camera_sysc", cropped text is restored only when isShowInput was set by the
            // image-recognition entry. The flag is cleared first, so a later event does not
            // restore the text again.
            boolean isShowInput = (boolean) SPUtils.get("isShowInput", false);
            if (isShowInput) {
                SPUtils.put("isShowInput", false);
                restoreCropText();
            }
        }
    }

    @OnClick({R.id.example_one_tv, R.id.example_two_tv, R.id.example_three_tv,
            R.id.m_refresh_iv, R.id.m_send_iv, R.id.tv_stop_answer})
    public void onViewClicked(View view) {
        String sendMsg;
        switch (view.getId()) {
            case R.id.example_one_tv:
                sendMsg = exampleOneTv.getText().toString();
                sendMessage(sendMsg);
                break;
            case R.id.example_two_tv:
                sendMsg = exampleTwoTv.getText().toString();
                sendMessage(sendMsg);
                break;
            case R.id.example_three_tv:
                sendMsg = exampleThreeTv.getText().toString();
                sendMessage(sendMsg);
                break;
            case R.id.m_refresh_iv:
                // Reset is refused while an answer is still loading; otherwise the right-hand
                // reset button of the confirm dialog calls resetChat.
                if (requesting || chatAdapter.isTyping()) {
                    showToast("思考中，请稍后尝试");
                } else {
                    TipDialog.showConfirm(getActivity(), "温馨提示", "是否要进行重置？", "重置", "取消", new CommonTipsDialog.ButtonListener() {
                        @Override
                        public void onLeftClick() {

                        }

                        @Override
                        public void onRightClick() {
                            resetChat();
                        }
                    });
                }
                break;
            case R.id.m_send_iv:
                // Network is checked before anything else, even before toggling the panel.
                if (!Utils.isHasNet(getActivity())) {
                    showToast("没有网络哦，请先联网~");
                    return;
                }
                sendMsg = mInputEt.getText().toString().trim();
                // With empty input the button toggles the bottom panel by tag. From cancel, it
                // closes the panel and returns to add. Otherwise it opens the panel and switches
                // to cancel, hiding the keyboard first when the tag was add.
                if (StringUtil.isEmpty(sendMsg)) {
                    if ((int) mSendIv.getTag() == R.mipmap.icon_cancel) {
                        sendBottomRecycler.setVisibility(View.GONE);
                        mSendIv.setImageResource(R.mipmap.icon_private_talk_pic_add);
                        mSendIv.setTag(R.mipmap.icon_private_talk_pic_add);
                    } else {
                        if ((int) mSendIv.getTag() == R.mipmap.icon_private_talk_pic_add) {
                            hideKeyboard(mInputEt);
                        }
                        sendBottomRecycler.setVisibility(View.VISIBLE);
                        mSendIv.setImageResource(R.mipmap.icon_cancel);//把图标换成取消图标
                        mSendIv.setTag(R.mipmap.icon_cancel);

                    }
                    return;
                }

                // With text present, the panel is closed and the trimmed text is sent.
                sendBottomRecycler.setVisibility(View.GONE);
                sendMessage(sendMsg);
                break;
            case R.id.tv_stop_answer: {
                // 外部按钮的点击事件，清除正在加载状态
                stopped = true;
                tvStopAnswer.setVisibility(View.GONE);
                hideLoadingDialog();
                chatAdapter.stopTyping();
                StreamRequest.getInstance().cancel();
                chatAdapter.resetTyping();
            }
            break;
        }
    }

    /**
     * Position 0 opens the favorites list. Position 1 sets the isShowInput flag that a later
     * "camera_sysc" event consumes, then shows TipDialog.
     */
    OnItemClickListener bottomItemListener = new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            if (position == 0) {
                startActivity(new Intent(requireContext(), FavoriteRecordsActivity.class));
            } else if (position == 1) {
                SPUtils.put("isShowInput",true);
                TipDialog.show(requireActivity());
            }
        }
    };


}
