/*
 * Lists the user's tags as coloured chips and returns the tapped tag to the caller. initView sets
 * up the list views, and initData asks the server for the tag list. Each successful reply gets an
 * extra white 自定义标签 entry appended at its end before the adapter is rebuilt. Tapping a normal tag
 * finishes with its id and text under code 26. Tapping the last entry opens CostomTagActivity, and
 * when that screen returns code 26 with data, a refresh reloads the list.
 */
package com.cytarel.pro.activity.moudle.fabu.zhitiao;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytarel.core.app.app.ActResultRequest;
import com.cytarel.core.app.app.BaseActivity;
import com.cytarel.core.app.net.GenericsCallback;
import com.cytarel.core.app.net.JsonGenericsSerializator;
import com.cytarel.core.app.tools.recyclerview.FlowLayoutManager;
import com.cytarel.core.app.utils.ConmonUtil;
import com.cytarel.core.app.utils.EncryptUtils;
import com.cytarel.pro.R;
import com.cytarel.pro.activity.bean.GetTagActivityBean;
import com.cytarel.pro.activity.bean.LoginBean;
import com.cytarel.pro.activity.utils.CircleRelativeLayout;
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
 * @description 获取标签界面
 */
public class GetTagActivity extends BaseActivity {

    /**
     * Pull-to-refresh stays enabled on this screen and reloads the list through
     * refreshListenerAdapter.
     */
    private TwinklingRefreshLayout mTestRefreshLayout;
    private RecyclerView mTestRecyclerview;
    private MultipleStatusView mTestMultipleStatusView;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_get_tag;
    }


    /**
     * The title button is hidden, because choosing a tag is done by tapping it.
     */
    @Override
    protected void initData() {
        setTitle("标签选择");
        requestDate(1);
        mTitletBtn.setVisibility(View.GONE);

    }

    @Override
    protected void initView() {
        super.initView();
        init();
    }

    //请求标签集合
    private void requestDate(final int type) {
        // When offline, no request is made, and the status view keeps the no-network state that
        // init set.
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        //获取缓存中的用户信息
        LoginBean.ResultBean CatheLogBean = Hawk.get("BASE_USER_BEAN");
        if (CatheLogBean != null) {
            Log.i("testr", "实体：" + CatheLogBean.getUserId());
        }
        //生成sign的值
        String beforsign = "token" + CatheLogBean.getToken() + "userId" + CatheLogBean.getUserId() + "YOUR_SIGN_KEY";
        // Uses the same sign rule as the colour list: the token and userId pairs plus the key,
        // hashed with MD5 and lowercased.
        beforsign = beforsign.trim();
        String encryptsign = EncryptUtils.encryptMD5ToString(beforsign).toLowerCase();
        Log.i("testd", "md5encrypt: " + encryptsign);
        // Type 1 (the first load or a retry) shows a progress dialog. Type 0 (a refresh) does not.
        if (type == 1) {
            showProgress("查询中...");
        }
        OkHttpUtils
                .post()
                .addParams("token", CatheLogBean.getToken())
                .addParams("userId", CatheLogBean.getUserId())
                .addParams("sign", encryptsign)
                .url("https://app-host.example/app/public/home/Tag/getTagList")
                .build()
                .execute(new GenericsCallback<GetTagActivityBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        // Only a type 1 load switches to the error view. A failed refresh keeps
                        // the current list and just ends the animation.
                        if (type == 1) {
                            dismisProgress();
                            mTestMultipleStatusView.showError();
                        }
                        if (mTestRefreshLayout != null) {
                            mTestRefreshLayout.finishRefreshing();
                        }
                    }

                    @Override
                    public void onResponse(GetTagActivityBean response, int id) {
                        if (type == 1) {
                            dismisProgress();
                        }
                        if (response != null && response.isSuccess()) {
                            Log.i("testr", "网络结果：" + new Gson().toJson(response));
                            List<GetTagActivityBean.ResultBean> list = response.getResult();
                            // The appended entry has white colour FFFFFF and no tag id set. The
                            // click handler recognises it by its last position, and convert by its
                            // text. For example, three server tags give four items, and position 3
                            // opens the custom screen.
                            GetTagActivityBean.ResultBean bean = new GetTagActivityBean.ResultBean();
                            bean.setContent("自定义标签");
                            bean.setColor("FFFFFF");
                            list.add(bean);
                            response.setResult(list);
                            setAdapter(response);
                            // showContent replaces the loading, error or no-network state with the
                            // list.
                            mTestMultipleStatusView.showContent();
                        } else {
                            showToastC(response.getMessage());
                        }
                        // The refresh animation is ended whether or not the reply succeeded.
                        if (mTestRefreshLayout != null) {
                            mTestRefreshLayout.finishRefreshing();
                        }
                        dismisProgress();
                    }
                });
    }

    //设置recycelrview占位
    private void init() {
        // Finds the recyclerview, status view and refresh layout from the included layout, then
        // attaches the header, footer, retry and refresh listeners.
        mTestRecyclerview = findViewById(R.id.include_recyclerview);
        mTestMultipleStatusView = findViewById(R.id.include_multiple_status_view);
        mTestRefreshLayout = findViewById(R.id.include_refreshLayout);


        GoogleDotView headerView = new GoogleDotView(mContext);
        mTestRefreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(mContext);
        mTestRefreshLayout.setBottomView(loadingView);
        //多状态布局点击重试
        mTestMultipleStatusView.setOnRetryClickListener(mRetryClickListener);
        //没网络默认显示
        if (!ConmonUtil.isConnected(mContext)) {
            // When offline at start, the no-network view is shown here, because requestDate then
            // returns without changing the status view.
            mTestMultipleStatusView.showNoNetwork();
        }
        mTestRefreshLayout.setOnRefreshListener(refreshListenerAdapter);
        // Tags are laid out by FlowLayoutManager rather than a fixed-column grid.
        FlowLayoutManager linearLayoutManager = new FlowLayoutManager();
        mTestRecyclerview.setLayoutManager(linearLayoutManager);
        mTestRecyclerview.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Retry on the status view goes through loading(), which rechecks the network before
     * requesting.
     */
    final View.OnClickListener mRetryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loading();
        }
    };

    /**
     * onRefresh reloads with type 0, so no progress dialog appears. onLoadMore ends the load-more
     * animation without a request.
     */
    RefreshListenerAdapter refreshListenerAdapter = new RefreshListenerAdapter() {

        @Override
        public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
            if (!ConmonUtil.isConnected(mContext)) {
                showToastC("网络无链接,请稍后在试");
                refreshLayout.finishRefreshing();
                return;
            }
            //设置最后添加自定义标签
            requestDate(0);
        }

        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            refreshLayout.finishLoadmore();
        }
    };

    /**
     * Replaced on every successful load, so the click handler's size check always refers to the
     * newest list.
     */
    private HomeAdapter homeAdapter;

    /**
     * The list, with the custom entry already appended, becomes the adapter data directly.
     */
    private void setAdapter(final GetTagActivityBean response) {
        homeAdapter = new HomeAdapter(R.layout.ai_get_tag_activity_item, response.getResult());
        homeAdapter.openLoadAnimation();
        //绑定设配器
        mTestRecyclerview.setAdapter(homeAdapter);

        //长按标签
        GetTagActivity.this.homeAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            // Returning false leaves long presses unconsumed.
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                return false;
            }
        });
        //标签点击事件
        GetTagActivity.this.homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //自定义
                if (GetTagActivity.this.homeAdapter.getData().size() - 1 == position) {
                    // The last position is always the appended custom entry. actResultRequest
                    // delivers the child screen's result to the callback below.
                    actResultRequest.startForResult(new Intent(GetTagActivity.this, CostomTagActivity.class), new ActResultRequest.Callback() {
                        @Override
                        public void onActivityResult(int requestCode, Intent data) {
                            // Only code 26 with non-null data starts the refresh. Any other result
                            // leaves the list as it is.
                            if (requestCode == 26 && data != null) {
                                //自定义刷新下
                                mTestRefreshLayout.startRefresh();
                            }
                        }
                    });
                } else {
                    // The tag id is turned into a string by concatenation (id 12 becomes "12") and
                    // returned with the tag text under code 26.
                    setIntentFinsh(GetTagActivity.this.homeAdapter.getData().get(position).getTagId() + "", GetTagActivity.this.homeAdapter.getData().get(position).getContent(), 26);

                }

            }
        });
    }

    /**
     * Binds each tag to a text label, a coloured background and an icon.
     */
    private class HomeAdapter extends BaseItemDraggableAdapter<GetTagActivityBean.ResultBean, HomeAdapter.MyHoudle> {

        public HomeAdapter(int layoutResId, List<GetTagActivityBean.ResultBean> data) {
            super(layoutResId, data);
        }

        /**
         * The colour is read as hex without the #, so the custom entry's FFFFFF becomes #FFFFFF.
         * Color.parseColor throws on text it cannot parse.
         */
        @Override
        protected void convert(MyHoudle homeAdapter1, GetTagActivityBean.ResultBean item) {
            homeAdapter1.textView.setText(item.getContent());
            //设置颜色
            int colorI = Color.parseColor("#" + item.getColor());
            homeAdapter1.frameLayout.setColor(colorI);
            homeAdapter1.frameLayout.setAlhpa(255);
            // Here the custom entry is found by its exact text, while the click handler finds it
            // by its position.
            if (item.getContent().equals("自定义标签")) {
                //显示icon
                homeAdapter1.imageView.setImageResource(R.mipmap.ic_get_tag_deauflt_add_icon);
            } else {
                //显示icon
                homeAdapter1.imageView.setImageResource(R.mipmap.ic_get_tag_deauflt_icon);
            }
            // Registers the text view as the child whose taps reach onItemChildClick.
            homeAdapter1.addOnClickListener(R.id.ai_get_tag_activity_item_txt);
        }


        //自定义holder
        class MyHoudle extends BaseViewHolder {

            TextView textView;
            CircleRelativeLayout frameLayout;
            ImageView imageView;

            /**
             * Caches the label, background and icon views once per holder.
             */
            public MyHoudle(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.ai_get_tag_activity_item_txt);
                frameLayout = itemView.findViewById(R.id.ai_get_tag_activity_item_bga);
                imageView = itemView.findViewById(R.id.ai_get_tag_activity_item_icon);
            }
        }
    }

    /**
     * Shows loading first and switches to no-network when offline. Otherwise it requests with type
     * 1, so a failure ends in the error view.
     */
    void loading() {
        mTestMultipleStatusView.showLoading();
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后重试");
            mTestMultipleStatusView.showNoNetwork();
            return;
        }
        requestDate(1);
    }
}
