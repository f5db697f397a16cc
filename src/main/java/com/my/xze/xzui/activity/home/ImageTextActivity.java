/*
 * Drives a screen where the user types text (with a live count against 1000 characters), picks a
 * platform and launches an image-text generation flow. initView joins RxBus, fires the
 * asynchronous platform request and wires the input box. The request callback fills platformList,
 * preselects its first entry and writes that entry's code to AppConfig.channelName; the bottom
 * dialog later lets the user change it. The create button runs three gates in order: non-empty
 * text, then login, then the free-quota check. Only an accepted quota check reaches
 * startImageTextFlow, and onDestroy leaves the bus that initView joined.
 */
package com.my.xze.xzui.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.my.baseutils.toast.ToastUtil;
import com.my.baseutils.image.ImageLoader;
import com.my.writing.AppConfig;
import com.my.xze.common.listener.ItemClickListener;
import com.my.xze.common.listener.RequestCallback;
import com.my.xze.request.callback.RequestErrors;
import com.my.xze.common.listener.WriteRequestListener;
import com.my.xze.common.request.RequestHelper;
import com.my.writing.R;
import com.my.xze.network.db.DbSettings;
import com.my.xze.network.requests.bean.AiPlatformBean;
import com.my.xze.network.requests.bean.ExampleBean;
import com.my.xze.network.requests.bean.ParamsInfos;
import com.my.xze.manager.UserSession;
import com.my.xze.utils.CommonSetting;
import com.my.xze.utils.GsonUtils;
import com.my.xze.utils.SPUtils;
import com.my.xze.utils.StringUtil;
import com.my.xze.utils.Utils;
import com.my.xze.utils.rxbus.RefreshEvent;
import com.my.xze.utils.widget.ChineseNumberEditText;
import com.my.xze.xzui.BaseActivity;
import com.my.xze.xzui.activity.CropActivity;
import com.my.xze.xzui.activity.FlowResultActivity;
import com.my.xze.xzui.activity.mine.ChargeActivity;
import com.my.xze.xzui.adapter.rv.PlatformAdapter;
import com.my.xze.xzui.dialog.BottomDialog;
import com.my.xze.xzui.dialog.ExampleDialog;
import com.my.xze.xzui.dialog.TipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import logging.core.util.Logger;

/**
 * 文章配图
 */
public class ImageTextActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.ll_platform)
    LinearLayout llPlatform;
    @BindView(R.id.m_input_et)
    ChineseNumberEditText mInputEt;
    @BindView(R.id.m_size_tv)
    TextView mSizeTv;
    @BindView(R.id.m_create_tv)
    TextView mCreateTv;
    @BindView(R.id.iv_plat)
    ImageView ivPlat;
    @BindView(R.id.tv_plat)
    TextView tvPlat;
    @BindView(R.id.rl_vip_card)
    RelativeLayout rlVipCard;
    @BindView(R.id.tv_rest_num)
    TextView tvRestNum;
    /**
     * Captured when the create button is clicked and read later by startImageTextFlow, so the flow
     * uses the text as it was at that click.
     */
    String contentText;
    /**
     * Path of the first picked media item, forwarded to CropActivity.
     */
    String imagePath;
    /**
     * Shared by the platform request callback, the dialog adapter and the ll_platform click check;
     * it is empty until the request succeeds.
     */
    List<AiPlatformBean> platformList = new ArrayList<>();
    /**
     * Filled once by initExamples; ExampleDialog positions index straight into this list.
     */
    List<ExampleBean> exampleList = new ArrayList<>();
    /**
     * Built lazily on the first showPlatformDialog call and reused afterwards.
     */
    private BottomDialog.Builder<BottomDialog.Builder<?>> platformDialog;
    ArrayList<Media> selectedMedia;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_text;
    }

    /**
     * 请求数据
     */

    private List<AiPlatformBean> loadPlatforms() {
        // Sends request "1018" with the JSON body {"content":"modelPlate"} and returns
        // platformList at once. The list is filled later in onSuccess, so callers must read it
        // after the callback has run, as the ll_platform click does by checking isEmpty.
        HashMap<String, String> params = new HashMap<>();
        params.put("content", "modelPlate");
        RequestHelper.request(this, "1018", GsonUtils.beanToJson(params), 0, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.log(result);
                if (!StringUtil.isEmpty(result)) {
                    List<AiPlatformBean> newList = GsonUtils.jsonToList(result, AiPlatformBean.class);
                    // An empty or unreadable list leaves platformList empty, which the click checks.
                    if (newList.isEmpty()) return;
                    // The first platform is preselected and shown in the header, so channelName
                    // already holds a value before the user ever opens the dialog.
                    newList.get(0).setSelected(true);
                    ImageLoader.with(ImageTextActivity.this)
                            .placeholder(R.mipmap.icon_platform_wx)
                            .load(newList.get(0).getIconUrl())
                            .into(ivPlat);
                    tvPlat.setText(newList.get(0).getPlateName());
                    AppConfig.channelName = newList.get(0).getPlateCode();
                    // Clearing and refilling, rather than reassigning, keeps the same list object
                    // that a dialog adapter built earlier was given.
                    platformList.clear();
                    platformList.addAll(newList);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                RequestErrors.showError(this, errorCode, errorMessage);
            }

            @Override
            public void onFailed(String message) {
                RequestErrors.showFailed(this, message);
            }
        });
        return platformList;
    }

    @Override
    protected void initView() {
        RxBus.get().register(this);

        loadPlatforms();
        llPlatform.setVisibility(View.VISIBLE);
        applyStatusBarPadding(mRootLl);
        mTitleTv.setText("文章配图");

        mInputEt.setOnEditListener(new ChineseNumberEditText.OnEditListener() {
            @Override
            public void onLength(int size) {
                // For example, 250 typed characters show "250/1000".
                mSizeTv.setText(size + "/1000");
            }
        });
        mInputEt.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the box can scroll, the parent is kept from stealing the gesture so drags
                // scroll the text; ACTION_UP hands control back. Returning false lets the EditText
                // still handle the touch for cursor and focus.
                if (v.getId() == R.id.m_input_et) {
                    if (Utils.canVerticalScroll(mInputEt)) {
                        //阻止父布局拦截触摸事件，让输入框自身滚动
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });


        // Examples are only read when the example button is clicked.
        initExamples();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 66 is handled. The first entry of the "select_result" list is sent to
        // CropActivity with type "ai", and any further picks are ignored.
        if (66 == requestCode) {
            if (null != intent) {
                selectedMedia = intent.getParcelableArrayListExtra("select_result");
                if (selectedMedia.size() > 0) {
                    imagePath = selectedMedia.get(0).path;
                    Intent cropIntent = new Intent();
                    cropIntent.setClass(this, CropActivity.class);
                    cropIntent.putExtra("imagePath", imagePath);
                    cropIntent.putExtra("type", "ai");
                    startActivity(cropIntent);
                }
            } else {
                // A null intent, as when the picker returns nothing, only shows a toast.
                showToast("视频文件出错，请重新选择文件！");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * Runs on the main thread for events posted with the "refresh" tag. Types other than
     * "userinfo" and "camera_sysc" are ignored.
     */
    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {
                    @Tag("refresh")
            }
    )
    public void onRefresh(RefreshEvent refreshEvent) {
        String type = refreshEvent.type;
        if (type.equals("userinfo")) {
            refreshRestCount();
        } else if (type.equals("camera_sysc")) {
            restoreCachedText();
        }
    }


    /**
     * 加载缓存信息
     */
    private void restoreCachedText() {
        // Returns early once the binding has cleared the field.
        if (mInputEt == null)
            return;
        // Text saved under "crop_txt" replaces the box content only when non-empty. The cursor
        // then goes to the end, so 12 characters give selection 12.
        String input = (String) SPUtils.get("crop_txt", "");
        if (StringUtil.isNotEmpty(input)) {
            mInputEt.setText(input);
        }
        int index = mInputEt.getText().toString().length();
        if (index < 0)
            index = 0;
        mInputEt.setSelection(index);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every return to the screen, so the counter reflects uses made in the flow
        // or charge screens.
        refreshRestCount();
    }

    @OnClick({R.id.m_back_iv, R.id.m_create_tv, R.id.m_delete_ll, R.id.ll_platform, R.id.photo_fetch_ll, R.id.m_example_tv, R.id.rl_vip_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.ll_platform:
                if (!platformList.isEmpty()) {
                    showPlatformDialog();
                } else {
                    showToast("数据加载中，请稍后点击");
                }
                break;
            case R.id.photo_fetch_ll:
                // The "isShowInput" preference is stored as false before the photo tip dialog is
                // shown.
                SPUtils.put("isShowInput", false);
                TipDialog.show(this);
                break;
            case R.id.m_create_tv:
            case R.id.m_hign_original_tv: // OriginalActivity 的创作按钮
                // The text is captured before the checks, so the later flow uses exactly this
                // value.
                contentText = mInputEt.getText().toString();
                if (StringUtil.isEmpty(contentText)) {
                    ToastUtil.showToast(this, "请输入您的文本内容");
                    return;
                }
                if (!DbSettings.getInstance().isLogin()) {
                    Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                        @Override
                        public void onItemsClick(int item) {
                            if (item == 1) {
                                Utils.goLogin(ImageTextActivity.this);
                            }
                        }
                    });
                    return;
                }
                // 免费配额检查（弹窗/提示）
                Utils.writeRequestHelp(CommonSetting.instance().getAIWriteLimit(), CommonSetting.instance().getAIWriteNum(), new WriteRequestListener() {
                    @Override
                    public void onError(int type) {
                        switch (type) {
                            case 5:
                                showToast(R.string.trial_procedure);
                                rlVipCard.setVisibility(View.VISIBLE);
                                // The posted runnable hides the card 5000 ms later.
                                postDelayed(() -> {
                                    hideVipCard();
                                }, 5000L);
                                break;
                            case 3:
                                showToast(R.string.today_trial_procedure);
                                break;
                        }
                    }

                    @Override
                    public void onAllowed(int type) {
                        startImageTextFlow();
                    }

                    private void hideVipCard() {
                        // The null check covers the binding having been unbound before the delay
                        // ends.
                        if (rlVipCard != null) {
                            rlVipCard.setVisibility(View.GONE);
                        }
                    }
                });
                break;
            case R.id.m_example_tv:
                // A new dialog is made on every click; choosing an item replaces the whole input
                // with that example's content.
                ExampleDialog dialog = new ExampleDialog(this);
                dialog.setData(exampleList);
                dialog.setOnItemClickListener(new ItemClickListener() {
                    @Override
                    public void onItemsClick(int item) {
                        mInputEt.setText(exampleList.get(item).content);
                    }
                });
                dialog.show();
                break;
            case R.id.m_delete_ll:
                // The text is cleared only when the second button (index 1) is chosen.
                Utils.showTip(this, "是否要清空文本？", "取消", "清空", new ItemClickListener() {
                    @Override
                    public void onItemsClick(int item) {
                        if (item == 1) {
                            mInputEt.setText("");
                        }
                    }
                });

                break;
            case R.id.rl_vip_card:
                startActivity(new Intent(this, ChargeActivity.class));
                break;
        }
    }


    void startImageTextFlow() {
        // Sends request "1079" with the captured text and an empty conditions list. The text is
        // also passed separately to FlowResultActivity.start.
        ParamsInfos params = new ParamsInfos();
        params.content = contentText;
        params.conditions = new ArrayList<>();
        FlowResultActivity.start(this, "1079", params, contentText);
    }

    /**
     * 在 ExampleDialog 里列出几个选项，选中的显示在 target 上
     */
    void pickOption(TextView target, String... options) {
        List<ExampleBean> list = new ArrayList<>();
        for (String option : options) {
            ExampleBean bean = new ExampleBean();
            bean.title = option;
            list.add(bean);
        }
        ExampleDialog dialog = new ExampleDialog(this);
        dialog.setData(list);
        dialog.setOnItemClickListener(item -> target.setText(options[item]));
        dialog.show();
    }

    private void initExamples() {
        // Each example's title and content are the same string, so picking one fills the box with
        // its title text.
        ExampleBean e1 = new ExampleBean();
        e1.title = "秋日城市漫步指南";
        e1.content = "秋日城市漫步指南";
        ExampleBean e2 = new ExampleBean();
        e2.title = "一场完美的户外野餐";
        e2.content = "一场完美的户外野餐";
        ExampleBean e3 = new ExampleBean();
        e3.title = "给家增添春节气氛";
        e3.content = "给家增添春节气氛";
        exampleList.add(e1);
        exampleList.add(e2);
        exampleList.add(e3);
    }

    public void showPlatformDialog() {
        // The dialog, adapter and grid are set up only on the first call. Later calls just show
        // the same dialog, whose adapter was given platformList.
        if (platformDialog == null) {
            platformDialog = new BottomDialog.Builder<>(this);
            platformDialog.setContentView(R.layout.dialog_platform)
                    .setGravity(Gravity.BOTTOM)
                    .setAnimStyle(R.style.BottomAnimStyle)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true);

            RecyclerView platformRecyclerView = (RecyclerView) platformDialog.findViewById(R.id.recycler_view);
            final PlatformAdapter adapter = new PlatformAdapter(this);
            adapter.setData(platformList);
            adapter.setOnItemClickListener((recyclerView, itemView, position) -> {
                onPlatformSelected(adapter, recyclerView, itemView, position);
            });
            // Platforms are laid out in two columns.
            platformRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            platformRecyclerView.setAdapter(adapter);

            // Close and confirm both only dismiss. The selection was already applied on item
            // click, so confirm commits nothing extra.
            platformDialog.setOnClickListener(R.id.iv_close, (dlg, view) -> {
                if (dlg != null)
                    dlg.dismiss();
            });
            platformDialog.setOnClickListener(R.id.tv_confirm, (dlg, view) -> {
                if (dlg != null)
                    dlg.dismiss();
            });
        }
        platformDialog.show();
    }

    private void onPlatformSelected(PlatformAdapter adapter, RecyclerView recyclerView, View itemView, int position) {
        // Tapping the already-selected platform changes nothing.
        if (adapter.getItem(position).isSelected())
            return;
        adapter.getItem(position).setSelected(true);
        tvPlat.setText(adapter.getItem(position).getPlateName());
        ImageLoader.with(ImageTextActivity.this)
                .placeholder(R.mipmap.icon_platform_wx)
                .load(adapter.getItem(position).getIconUrl())
                .into(ivPlat);
        // The global channel code changes immediately, before the dialog is closed.
        AppConfig.channelName =adapter.getItem(position).getPlateCode();
        Logger.log(AppConfig.channelName);
        // Every other item is deselected, keeping exactly one selected. With 4 items and position
        // 2, items 0, 1 and 3 are cleared.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (i != position)
                adapter.getItem(i).setSelected(false);
        }
        adapter.notifyDataSetChanged();
    }

    private void refreshRestCount() {
        // For logged-out users the counter is left as it was.
        if (DbSettings.getInstance().isLogin()) {
            if (!UserSession.getInstance().isVip()) {
                // The denominator is fixed at 3, so a used count of 1 shows "免费使用1/3".
                tvRestNum.setText("免费使用" + CommonSetting.instance().getAIWriteNum() + "/3");
                tvRestNum.setVisibility(View.VISIBLE);
            } else {
                tvRestNum.setVisibility(View.GONE);
            }
        }
    }
}
