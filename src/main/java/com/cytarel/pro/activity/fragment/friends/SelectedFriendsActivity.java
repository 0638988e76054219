/*
 * Lists the user's friends from a signed POST request, lets one be picked, and sends an activity
 * share to that friend as a rich-content private message through RongIMClient. initData copies the
 * share fields from the intent bundle, wires the send button and fires the first silent request.
 * initView hooks the search field so each edit repeats the request with the typed keyword, then
 * init binds the refresh layout, status view and recycler that the response handlers write to.
 * Each response flattens all friend groups into one unselected list and builds a new adapter. A
 * row click keeps exactly one friend selected and stores its custom id, which the send button
 * requires before sending.
 */
package com.cytarel.pro.activity.fragment.friends;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cytarel.core.app.app.BaseActivity;
import com.cytarel.core.app.net.GenericsCallback;
import com.cytarel.core.app.net.JsonGenericsSerializator;
import com.cytarel.core.app.tools.checkbox.SmoothCheckBox;
import com.cytarel.core.app.utils.BarUtils;
import com.cytarel.core.app.utils.ConmonUtil;
import com.cytarel.core.app.utils.EncryptUtils;
import com.cytarel.core.app.utils.GlideRoundTransform;
import com.cytarel.pro.R;
import com.cytarel.pro.activity.bean.LoginBean;
import com.cytarel.pro.activity.bean.SelectedActivityFragmentBean;
import com.cytarel.pro.activity.fragment.HuodongActivityDetails;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.classic.common.MultipleStatusView;
import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.GoogleDotView;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;

import es.dmoral.toasty.Toasty;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:分享的选择好友界面
 *     展示好友的图片
 */
public class SelectedFriendsActivity extends BaseActivity {


    /**
     * Search box; after every edit its full text is sent as the keywords parameter, and retry also
     * reads it.
     */
    private EditText mActivitySelectedFriendsEt;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_selected_friends;
    }

    @Override
    protected void initData() {


        // With no bundle the share fields stay null and are still used to build the message.
        Bundle bundleExtra = getIntent().getBundleExtra(HuodongActivityDetails.share_bundle);
        if (bundleExtra != null){
            mShareTitle = bundleExtra.getString(HuodongActivityDetails.share_title);
            mShareMessage = bundleExtra.getString(HuodongActivityDetails.share_message);
            mShareImg = bundleExtra.getString(HuodongActivityDetails.share_img);
            mActivie_id = bundleExtra.getString(HuodongActivityDetails.share_active_id);
            mActivie_user_id = bundleExtra.getString(HuodongActivityDetails.share_active_user_id);
            mActivie_costom_id = bundleExtra.getString(HuodongActivityDetails.share_active_costom_id);
        }


        setTitle("选择好友");
        mTitletBtn.setText("发送 ");
        // selected_id starts empty and is set only by a row click, so sending is blocked until a
        // friend is chosen.
        mTitletBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(selected_id)) {
                    showToast("请选择要发送的好友");
                } else {
                    // selected_id holds the chosen friend's custom id, which becomes the private
                    // conversation target.
                    sendImgMsg("111", selected_id);
                }
            }
        });


        // Type 0 shows no progress dialog, and on error only a toast appears.
        requestDate(0, "");
    }
    /**
     * Filled in initData and read only by sendImgMsg to build the title, text and image of the
     * message.
     */
    String mShareTitle;
    String mShareMessage;
    String mShareImg;

    String mActivie_id;
    String mActivie_user_id;
    String mActivie_costom_id;


    /**
     * 以图文消息的形式把活动分享给选中的好友，活动信息放在消息的扩展属性中
     */
    private void sendImgMsg(String tag, String targetId) {
        // 图文消息,通过扩展的属性 来操作
        RichContentMessage richContentMessage = RichContentMessage.obtain(mShareTitle, mShareMessage, mShareImg);
        // The extra is a one-element JSON array, e.g.
        // [{"ac_id":"5","ac_user_id":"9","ac_costom_id":"12"}]; the object is added even if a put
        // fails part way.
        JSONObject jSONobject =  new JSONObject();
        try {
            jSONobject.put("ac_id", mActivie_id);
            jSONobject.put("ac_user_id", mActivie_user_id);
            jSONobject.put("ac_costom_id", mActivie_costom_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONArray jsArray =  new JSONArray();
        jsArray.put(jSONobject);
        richContentMessage.setExtra(jsArray.toString());
        // 定义好数据内容
        Message myMessage = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, richContentMessage);
        Log.i("TESTREEE","mShareTitle: " + mShareTitle + " mShareMessage:"+ mShareMessage +" mShareImg" + mShareImg);
        // Empty push content and push data strings are passed; the callbacks below report the
        // outcome.
        RongIMClient.getInstance().sendMessage(myMessage, "", "", new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                showToastC("发送成功");
                // Finishes the screen 3000 ms after success, which matches the "return in 3
                // seconds" toast shown next.
                new Handler(getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 3000);
                Toasty.success(SelectedFriendsActivity.this, "发送成功"+ "\n" + "3秒后返回到上级页面", Toast.LENGTH_SHORT, true).show();

            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                // Shows the error text followed by its numeric code, and the screen stays open so
                // the user can retry.
                showToastC(errorCode.getMessage() + errorCode.getValue());
            }
        });
    }

    /**
     * Sends the tag string as a plain text message to targetId in a private conversation, toasting
     * when it is stored locally, sent or fails.
     */
    private void sendMsg(String tag, String targetId) {
        //构建文本消息实体
        TextMessage textMessage = TextMessage.obtain(tag);
        //调用异步发送消息给 targetId，其中 sentMessageCallback 是发送消息过程的回调。
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId, textMessage, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                showToastC("消息成功存到本地数据库的回调");
            }

            @Override
            public void onSuccess(Message message) {
                showToastC("发送成功");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                showToastC(errorCode.getMessage() + errorCode.getValue());
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        // The status bar is given the same light grey as the screen background.
        BarUtils.setStatusBarColor(this, Color.parseColor("#fafafa"));
        mActivitySelectedFriendsEt = findViewById(R.id.activity_selected_friends_et);
        mActivitySelectedFriendsEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 前置动作捕捉监听-在文本输入发生之前触发、
                // s为输入之前的文本、
                // start是起始位置，
                // count是文本修改有效文字的数量、
                // after为将要新增的数量
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
                // 输入过程中监听
                // 一般在过程中不用，用下面的监听
            }

            // Fires on every edit, including deletions, so clearing the box reloads the full list
            // with an empty keyword.
            @Override
            public void afterTextChanged(Editable s) {
                // 输入以后，使用这个监听
                Log.e("testre", "输入之后，一般就用这个！！！" + s.toString());
                requestDate(0, s.toString());
            }
        });
        // init must run before any response arrives, because the callbacks use the views it
        // assigns.
        init();
    }

    /**
     * type 1 (retry) shows a progress dialog and the error view on failure; type 0 (initial load
     * or search) does not. keyward goes both into the request and into the signature.
     */
    private void requestDate(int type, String keyward) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        // Logged-in user stored in Hawk; its token and userId are sent and signed.
        LoginBean.ResultBean resultBean = Hawk.get("BASE_USER_BEAN");
        if (resultBean != null) {
            Log.i("testr", "实体：" + resultBean.getUserId());
        }
        String md5 = "";
        // Signature input joins each parameter name with its value in the order keywords, token,
        // userId, plus a fixed suffix; e.g. keyword "ab", token "t1", user "7" gives
        // "keywordsabtokent1userId7" followed by the suffix.
        md5 = "keywords" + keyward + "token" + resultBean.getToken() + "userId" + resultBean.getUserId() + "YOUR_SIGN_SALT";
        md5 = md5.trim();
        // The lowercase MD5 hex of that string is sent as the sign parameter.
        String md5encrypt = EncryptUtils.encryptMD5ToString(md5).toLowerCase();
        Log.i("testd", "md5encrypt: " + md5encrypt);
        // Copied to a final local so the anonymous callback can test it.
        final int finalInterner_code = type;
        if (type == 1){
            showProgress("查询中...");
        }
        OkHttpUtils
                .post()
                .addParams("keywords", keyward)
                .addParams("token", resultBean.getToken())
                .addParams("userId", resultBean.getUserId())
                .addParams("sign", md5encrypt)
                .url("https://api.example/app/public/home/Friend/getFriendList")
                .build()
                .execute(new GenericsCallback<SelectedActivityFragmentBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        // Only a type 1 request has a progress dialog to close and switches to the
                        // error view.
                        if (finalInterner_code == 1) {
                            dismisProgress();
                            mTestMultipleStatusView.showError();
                        }
                    }

                    @Override
                    public void onResponse(SelectedActivityFragmentBean response, int id) {
                        if (finalInterner_code == 1){
                            dismisProgress();
                        }
                        // A null response or a failed flag shows the same empty layout as an empty
                        // result.
                        if (response != null && response.isSuccess()) {
                            // Groups are merged into one flat list; if every group has no friends,
                            // an empty adapter is set and the content view is still shown.
                            if (response.getResult().size() > 0) {
                                Log.i("testr", "网络结果：" + new Gson().toJson(response));
                                List<SelectedActivityFragmentBean.ResultBean.FriendsBean> mList = new ArrayList<>();

                                for (int i = 0; i < response.getResult().size(); i++) {
                                    for (int j = 0; j < response.getResult().get(i).getFriends().size(); j++) {
                                        SelectedActivityFragmentBean.ResultBean.FriendsBean friendsBean = response.getResult().get(i).getFriends().get(j);
                                        // Each load starts with every row unchecked.
                                        friendsBean.setSelected(false);
                                        mList.add(friendsBean);
                                    }
                                }

                                setAdapter(mList);
                                mTestMultipleStatusView.showContent();
                            } else {
                                mTestMultipleStatusView.showEmpty(R.layout.ai_search__empty_layout, mLayoutParams);
                            }
                        } else {
                            mTestMultipleStatusView.showEmpty(R.layout.ai_search__empty_layout, mLayoutParams);
                        }
                        // The refresh layout is stopped after any response, whether it had results
                        // or not.
                        if (mTestRefreshLayout != null) {
                            mTestRefreshLayout.finishRefreshing();
                        }
                            // Runs on every response, so it is also called for type 0 requests
                            // that never showed a dialog.
                            dismisProgress();
                    }
                });
    }

    /**
     * These three views are assigned in init and used by the request callbacks, retry and adapter
     * setup.
     */
    private RecyclerView mTestRecyclerview;
    private MultipleStatusView mTestMultipleStatusView;
    private TwinklingRefreshLayout mTestRefreshLayout;

    private void init() {
        mTestRecyclerview = findViewById(R.id.include_recyclerview);
        mTestMultipleStatusView = findViewById(R.id.include_multiple_status_view);
        mTestRefreshLayout = findViewById(R.id.include_refreshLayout);
        GoogleDotView headerView = new GoogleDotView(mContext);
        mTestRefreshLayout.setHeaderView(headerView);
        LoadingView bottomView = new LoadingView(mContext);
        mTestRefreshLayout.setBottomView(bottomView);
        mTestMultipleStatusView.setOnRetryClickListener(mRetryClickListener);
        if (!ConmonUtil.isConnected(mContext)) {
            mTestMultipleStatusView.showNoNetwork();
        }
        mTestRefreshLayout.setOnRefreshListener(refreshListenerAdapter);
        // A grid with a span of 1 lays the friends out as a single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1);
        mTestRecyclerview.setLayoutManager(gridLayoutManager);
        mTestRecyclerview.setItemAnimator(new DefaultItemAnimator());
        // Pull-to-refresh and load-more are both turned off, so the list reloads only from the
        // search box or the retry button.
        mTestRefreshLayout.setEnableRefresh(false);
        mTestRefreshLayout.setEnableLoadmore(false);
    }



    /**
     * A new adapter is built for each response; the click listener captures mList, the same list
     * the adapter shows.
     */
    private void setAdapter(List<SelectedActivityFragmentBean.ResultBean.FriendsBean> mList) {
        homeAdapter = new HomeAdapter(R.layout.ai_selecetd_friends_item, mList);
        homeAdapter.openLoadAnimation();
        mTestRecyclerview.setAdapter(homeAdapter);
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on the row group and on the checkbox, both registered in convert, arrive
                // here.
                SelectedActivityFragmentBean.ResultBean.FriendsBean friendsBean = homeAdapter.getData().get(position);// 获取点击对象
                // Clearing every flag before setting one keeps at most one friend selected.
                for (SelectedActivityFragmentBean.ResultBean.FriendsBean bwlistBean : mList) {
                    bwlistBean.setSelected(false);
                }
                friendsBean.setSelected(true);
                // 获取customiId
                selected_id = homeAdapter.getData().get(position).getCustomId();
                // A full rebind redraws every checkbox from the flags just changed.
                homeAdapter.notifyDataSetChanged();
            }
        });
    }

    private HomeAdapter homeAdapter;


    private String msg_Str = "";
    private String selected_id = "";

    /**
     * The holder type is MyHoudle, so convert can reach the checkbox field directly.
     */
    private class HomeAdapter extends BaseItemDraggableAdapter<SelectedActivityFragmentBean.ResultBean.FriendsBean, HomeAdapter.MyHoudle> {


        public HomeAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(MyHoudle helper, SelectedActivityFragmentBean.ResultBean.FriendsBean item) {
            // Registering these ids sends taps on the row and on its checkbox to onItemChildClick.
            helper.addOnClickListener(R.id.ai_selecetd_friends_item_group);
            helper.addOnClickListener(R.id.ai_selecetd_friends_item_cb);
            // The checkbox is set from the model on each bind, so a reused holder never keeps an
            // older row's state.
            helper.checkBox.setChecked(item.isSelected());
            // An empty username shows the "no data" placeholder text.
            helper.setText(R.id.ai_selected_friends_item_txt, TextUtils.isEmpty(item.getUsername()) ? "暂无数据" : item.getUsername());
            // The avatar URL is a fixed base plus headimgUrl; the image is center-cropped, then
            // given corners of radius 5, with placeholder and error drawables and no fade.
            Glide
                    .with(mContext)
                    .load("https://images.example/" + item.getHeadimgUrl())
                    .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 5))
                    .placeholder(R.drawable.ic_glide_placeholder)
                    .error(R.drawable.ic_glide_error)
                    .dontAnimate()
                    .into((ImageView) helper.itemView.findViewById(R.id.ai_selected_friends_item_img));
        }


        class MyHoudle extends BaseViewHolder {

            /**
             * Looked up once per holder, not on every bind.
             */
            SmoothCheckBox checkBox;

            public MyHoudle(View itemView) {
                super(itemView);
                checkBox = itemView.findViewById(R.id.ai_selecetd_friends_item_cb);
            }
        }
    }


    /**
     * Retry on the status view goes through loading, which shows the progress dialog and the error
     * view.
     */
    final View.OnClickListener mRetryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loading();
        }
    };

    /**
     * Shows the loading view, then either the no-network view or a type 1 request with the current
     * search text.
     */
    void loading() {
        mTestMultipleStatusView.showLoading();
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后重试");
            mTestMultipleStatusView.showNoNetwork();
        } else {
            requestDate(1, mActivitySelectedFriendsEt.getText().toString());
        }
    }

    /**
     * Offline, onRefresh stops the refresh at once; load-more always stops at once because the
     * list is not paged.
     */
    RefreshListenerAdapter refreshListenerAdapter = new RefreshListenerAdapter() {
        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            if (!ConmonUtil.isConnected(mContext)) {
                showToastC("网络无链接,请稍后在试");
                refreshLayout.finishRefreshing();
            }
        }

        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            refreshLayout.finishLoadmore();
        }
    };
}
