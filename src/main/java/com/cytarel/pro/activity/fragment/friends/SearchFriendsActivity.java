/*
 * Lets the user search for other users by a numeric keyword and open a found user's profile. A
 * search starts from the keyboard's search action or from the retry page. requestDate signs the
 * keyword together with the stored token and userId, posts it, and then shows either the result
 * list through setAdapter or a custom empty layout, and clears the input. The confirm button
 * clears any text in the field, or closes the screen when the field is already empty. init
 * switches pull-refresh and load-more off, so the list changes only through a search.
 */
package com.cytarel.pro.activity.fragment.friends;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cytarel.core.app.app.BaseActivity;
import com.cytarel.core.app.net.GenericsCallback;
import com.cytarel.core.app.net.JsonGenericsSerializator;
import com.cytarel.core.app.utils.BarUtils;
import com.cytarel.core.app.utils.ConmonUtil;
import com.cytarel.core.app.utils.EncryptUtils;
import com.cytarel.core.app.utils.GlideRoundTransform;
import com.cytarel.pro.R;
import com.cytarel.pro.activity.bean.LoginBean;
import com.cytarel.pro.activity.bean.SearchFriendsActivityBean;
import com.cytarel.pro.activity.moudle.me.ViewPersonalInformationActivity;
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

import java.util.List;

import okhttp3.Call;

/**
 * The click listener handles only the confirm button.
 */
public class SearchFriendsActivity extends BaseActivity implements View.OnClickListener {

    private SearchFriendsActivity.HomeAdapter homeAdapter;
    private MultipleStatusView mTestMultipleStatusView;
    private RecyclerView mTestRecyclerview;
    private TwinklingRefreshLayout mTestRefreshLayout;
    private EditText mIncludeSearchLayoutEdit;
    private TextView mIncludeSearchLayoutConfirm;
    /**
     * Set to the userId of the last tapped result, as a string.
     */
    private String msg_Str = "";//点击的朋友的userId

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_search_friends;
    }

    @Override
    protected void initData() {
        mTitletBtn.setVisibility(View.GONE);
        setTitle("查找朋友");
    }

    @Override
    protected void initView() {
        super.initView();

        BarUtils.setStatusBarColor(this, Color.parseColor("#fafafa"));

        mIncludeSearchLayoutConfirm = findViewById(R.id.include_search_layout_confirm);
        mIncludeSearchLayoutEdit = findViewById(R.id.include_search_layout_edit);
        // The number input type limits typing to digits, so keywords entered here are numeric.
        mIncludeSearchLayoutEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        mIncludeSearchLayoutEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Only the IME search action is handled. Empty input shows a toast and returns false
            // so the event is not consumed; non-empty input starts a type 1 search and returns
            // true.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //判断是否是搜索键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String msgStr = mIncludeSearchLayoutEdit.getText().toString();
                    if (TextUtils.isEmpty(msgStr)) {
                        showToastC("请输入搜索内容");
                        return false;
                    }
                    requestDate(1, msgStr);
                    return true;
                }
                return false;
            }
        });
        init();

        mIncludeSearchLayoutConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.include_search_layout_confirm) {
            String msgStr = mIncludeSearchLayoutEdit.getText().toString();
            if(!TextUtils.isEmpty(msgStr) && msgStr.length() > 0){
                mIncludeSearchLayoutEdit.setText("");
            } else {
                finish();
            }
        }
    }

    /**
     * muiltStr is the keyword. Both callers in this class pass type 1, so the progress dialog and
     * error page are always used.
     */
    private void requestDate(final int type, String muiltStr) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        //user
        LoginBean.ResultBean mLoginBean = null;
        mLoginBean = Hawk.get("BASE_USER_BEAN");
        if (mLoginBean != null) {
            Log.i("testr", "实体：" + mLoginBean.getUserId());
        }
        //md5加密
        String preMD5 = "keywords" + muiltStr + "token" + mLoginBean.getToken() + "userId" + mLoginBean.getUserId() + "SIGN_SALT_PLACEHOLDER";
        preMD5 = preMD5.trim();
        String afterMD5 = EncryptUtils.encryptMD5ToString(preMD5);
        // The lower-case hex digest is the value sent as sign.
        String md5encrypt = afterMD5.toLowerCase();
        Log.i("testd", "md5encrypt: " + md5encrypt);

        if (type == 1) {
            showProgress("查询中...");
        }
        OkHttpUtils.post()
                .addParams("keywords", muiltStr)
                .addParams("token", mLoginBean.getToken())
                .addParams("userId", mLoginBean.getUserId())
                .addParams("sign", md5encrypt)
                .url("https://api.app.example/app/public/home/Public/searchUsers")
                .build()
                .execute(new GenericsCallback<SearchFriendsActivityBean>(new JsonGenericsSerializator()) {
                    // This path neither finishes the refresh nor clears the input, so a retry from
                    // the error page resends the same keyword.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        if (type == 1) {
                            dismisProgress();
                            mTestMultipleStatusView.showError();
                        }
                    }

                    @Override
                    public void onResponse(SearchFriendsActivityBean response, int id) {
                        if (type == 1) {
                            dismisProgress();
                        }
                        // The adapter is set before the content page is shown. A failed or empty
                        // result gets the search-specific empty layout instead of the default one.
                        if (response != null && response.isSuccess() && response.getResult().size() > 0) {
                            Log.i("testr", "网络结果：" + new Gson().toJson(response));
                            setAdapter(response);
                            mTestMultipleStatusView.showContent();
                        } else {
                            mTestMultipleStatusView.showEmpty(R.layout.ai_search__empty_layout,
                                    mLayoutParams);
                        }
                        if (mTestRefreshLayout != null) {
                            mTestRefreshLayout.finishRefreshing();
                        }
                        // The field is cleared after every response, whether results came back or
                        // not.
                        mIncludeSearchLayoutEdit.setText("");
                        dismisProgress();
                    }
                });
    }

    /**
     * Same setup as the friend-request screen, except that refresh and load-more are turned off at
     * the end.
     */
    private void init() {
        mTestRecyclerview = findViewById(R.id.include_recyclerview);
        mTestMultipleStatusView = findViewById(R.id.include_multiple_status_view);
        mTestRefreshLayout = findViewById(R.id.include_refreshLayout);
        //下拉刷新的样式
        GoogleDotView googleDotView = new GoogleDotView(mContext);
        mTestRefreshLayout.setHeaderView(googleDotView);
        LoadingView loadingView = new LoadingView(mContext);
        mTestRefreshLayout.setBottomView(loadingView);
        mTestMultipleStatusView.setOnRetryClickListener(mRetryClickListener);
        if (!ConmonUtil.isConnected(mContext)) {
            mTestMultipleStatusView.showNoNetwork();
        }
        //下拉刷新
        mTestRefreshLayout.setOnRefreshListener(refreshListenerAdapter);
        //布局管理器，这里用的是纵向布局，也可以横向
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 1);
        mTestRecyclerview.setLayoutManager(layoutManager);
        mTestRecyclerview.setItemAnimator(new DefaultItemAnimator());
        // With both gestures disabled, the refresh listener set above is not triggered by pulling
        // the list.
        mTestRefreshLayout.setEnableRefresh(false);
        mTestRefreshLayout.setEnableLoadmore(false);
    }

    /*load page retry*/
    final View.OnClickListener mRetryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 重试点击事件
            loading();
        }
    };

    /* pull refresh */
    RefreshListenerAdapter refreshListenerAdapter = new RefreshListenerAdapter() {

        @Override
        public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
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

    /* refresh page data */
    private void setAdapter(SearchFriendsActivityBean response) {
        // Each search builds a fresh adapter, so earlier results are replaced.
        homeAdapter = new SearchFriendsActivity.HomeAdapter(R.layout.ai_search_friends_item, response.getResult());
        homeAdapter.openLoadAnimation();
        mTestRecyclerview.setAdapter(homeAdapter);

        //item的长按事件
        homeAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                return false;
            }
        });
        //item的点击事件，和listView的类似
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Fires for the name text view registered in convert. The userId goes under
                // JUMP_INTENT_KEY_TWO and the customId under JUMP_INTENT_KEY, the reverse of the
                // keys used on the friend-request screen.
                msg_Str = "" + homeAdapter.getData().get(position).getUserId();
                startActivity(new Intent(SearchFriendsActivity.this, ViewPersonalInformationActivity.class)
                        .putExtra("JUMP_INTENT_KEY_TWO", "" + homeAdapter.getData().get(position).getUserId())
                        .putExtra("JUMP_INTENT_KEY", "" + homeAdapter.getData().get(position).getCustomId())
                );
            }
        });
    }

    /* load page */
    void loading() {
        mTestMultipleStatusView.showLoading();
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后重试");
            mTestMultipleStatusView.showNoNetwork();
        } else {
            requestDate(1, mIncludeSearchLayoutEdit.getText().toString());
        }
    }

    /* 列表适配器 */
    private class HomeAdapter extends BaseItemDraggableAdapter<SearchFriendsActivityBean.ResultBean, SearchFriendsActivity.HomeAdapter.MyHoudle> {

        public HomeAdapter(int layoutResId, List<SearchFriendsActivityBean.ResultBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(SearchFriendsActivity.HomeAdapter.MyHoudle holder, SearchFriendsActivityBean.ResultBean item) {
            // Only the name text is registered as a clickable child, so taps on the avatar do not
            // open the profile.
            holder.addOnClickListener(R.id.ai_search_friends_item_txt);
            holder.setText(R.id.ai_search_friends_item_txt, "".equals(item.getUsername()) ?
                    "暂无数据" : item.getUsername());

            // The avatar URL is the media host plus the relative path, center-cropped and then
            // given corners of radius 5, with placeholder and error drawables.
            Glide.with(mContext)
                    .load("https://media.app.example/" + item.getHeadimgUrl())
                    .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 5))
                    .placeholder(R.drawable.ic_glide_placeholder)
                    .error(R.drawable.ic_glide_error)
                    .dontAnimate()
                    .into((ImageView) holder.convertView.findViewById(R.id.ai_search_friends_item_img));
        }

        /**
         * Adds nothing to BaseViewHolder and only serves as the adapter's holder type.
         */
        class MyHoudle extends BaseViewHolder {

            public MyHoudle(View view) {
                super(view);
            }
        }
    }
}
