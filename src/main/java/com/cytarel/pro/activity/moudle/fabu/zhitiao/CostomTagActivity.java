/*
 * Lets the user type a tag text, pick one colour from a palette the server returns, and post the
 * new tag. initView finds the input box and sets up an 8-column grid inside a refresh layout whose
 * pull and load-more gestures are switched off, and initData asks for the palette. Each successful
 * palette reply makes setAdapter build a new grid adapter. Tapping a swatch stores its colour
 * string in mSelectedColorValue. The publish button checks that value and the text before
 * requestDateAddTag signs and posts them, and a successful add closes the screen with code 26.
 */
package com.cytarel.pro.activity.moudle.fabu.zhitiao;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytarel.core.app.app.BaseActivity;
import com.cytarel.core.app.net.GenericsCallback;
import com.cytarel.core.app.net.JsonGenericsSerializator;
import com.cytarel.core.app.tools.recyclerview.FullyGridLayoutManager;
import com.cytarel.core.app.utils.ConmonUtil;
import com.cytarel.core.app.utils.EncryptUtils;
import com.cytarel.pro.R;
import com.cytarel.pro.activity.bean.AddTagBean;
import com.cytarel.pro.activity.bean.GetColorBean;
import com.cytarel.pro.activity.bean.LoginBean;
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
 * @description 自定义标签
 */
public class CostomTagActivity extends BaseActivity {

    /**
     * Pull-to-refresh and load-more are both turned off for this layout in initReclerview.
     */
    private TwinklingRefreshLayout mTestRefreshLayout;
    private RecyclerView mTestRecyclerview;
    private MultipleStatusView mTestMultipleStatusView;
    /**
     * Holds the tag text. The publish button reads it and trims it.
     */
    private EditText mActivityCostomTagInputContent;
    //选择颜色的值
    private String mSelectedColorValue;

    /**
     * Supplies this screen's layout, which must contain the input box and the
     * include_recyclerview, include_multiple_status_view and include_refreshLayout ids looked up
     * below.
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_costom_tag;
    }


    /**
     * The publish button checks the trimmed text first and the colour second. With both missing,
     * only the text prompt appears, and no request is made until both are present.
     */
    @Override
    protected void initData() {
        setTitle("自定义标签");
        //发布按钮点击事件
        mTitletBtn.setText("发布");
        mTitletBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of the trim, input made only of spaces counts as empty.
                String tagContent = mActivityCostomTagInputContent.getText().toString().trim();
                if (TextUtils.isEmpty(tagContent)) {
                    showToastC("请输入标签内容");
                    return;
                } else if (TextUtils.isEmpty(mSelectedColorValue)) {
                    showToastC("请选择标签颜色");
                    return;
                }
                // Type 1 makes requestDateAddTag show the "添加中" progress dialog and close it when
                // the reply arrives.
                requestDateAddTag(1, tagContent);
            }
        });
        //获取颜色列表
        requestDateColorList(1);
    }

    /**
     * Finds the input box and prepares the colour grid that setAdapter fills later.
     */
    @Override
    public void initView() {
        super.initView();
        mActivityCostomTagInputContent = findViewById(R.id.activity_costom_tag_input_Content);
        initReclerview();

    }

    //获取颜色列表
    private void requestDateColorList(final int type) {
        // When offline, the method shows a toast and returns before any progress dialog is opened,
        // so nothing is left to dismiss.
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
        // The sign input is each parameter name followed by its value, in the order they are
        // posted, with the fixed key appended. For example, token abc and userId 7 give
        // tokenabcuserId7 followed by the key. The whole string is trimmed before hashing.
        beforsign = beforsign.trim();
        // The MD5 hex digest is lowercased before it is sent as the sign parameter.
        String encryptsign = EncryptUtils.encryptMD5ToString(beforsign).toLowerCase();
        Log.i("testd", "md5encrypt: " + encryptsign);
        // Type 1 is a visible load with a progress dialog, used by initData and the retry button.
        // Type 0 comes from the refresh listener and shows no dialog.
        if (type == 1) {
            showProgress("查询中...");
        }
        // Posts token, userId and sign, and the generic JSON callback parses the reply into
        // GetColorBean.
        OkHttpUtils
                .post()
                .addParams("token", CatheLogBean.getToken())
                .addParams("userId", CatheLogBean.getUserId())
                .addParams("sign", encryptsign)
                .url("https://app-host.example/app/public/home/Tag/getColorList")
                .build()
                .execute(new GenericsCallback<GetColorBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The exception's message is appended to the toast text.
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        if (type == 1) {
                            dismisProgress();
                        }
                    }

                    @Override
                    public void onResponse(GetColorBean response, int id) {
                        if (type == 1) {
                            dismisProgress();
                        }
                        // On success the grid is rebuilt from the new palette. Otherwise the
                        // server's message is shown, and any grid already showing stays as it was.
                        if (response != null && response.isSuccess()) {
                            Log.i("testr", "网络结果：" + new Gson().toJson(response));
                            setAdapter(response);
                        } else {
                            showToastC(response.getMessage());
                        }
                        dismisProgress();
                    }
                });
    }

    //设置recycelrview占位
    private void initReclerview() {
        mTestRecyclerview = findViewById(R.id.include_recyclerview);
        mTestMultipleStatusView = findViewById(R.id.include_multiple_status_view);
        mTestRefreshLayout = findViewById(R.id.include_refreshLayout);


        // The header and footer views are attached even though both gestures are disabled a few
        // lines below.
        GoogleDotView headerView = new GoogleDotView(mContext);
        mTestRefreshLayout.setHeaderView(headerView);
        LoadingView loadingView = new LoadingView(mContext);
        mTestRefreshLayout.setBottomView(loadingView);
        //多状态布局点击重试
        mTestMultipleStatusView.setOnRetryClickListener(mRetryClickListener);
        mTestRefreshLayout.setOnRefreshListener(refreshListenerAdapter);
        //一行有8个
        FullyGridLayoutManager linearLayoutManager = new FullyGridLayoutManager(mContext, 8);
        // Eight swatches per row. For example, a 20-colour palette fills three rows of 8, 8 and 4.
        mTestRecyclerview.setLayoutManager(linearLayoutManager);
        mTestRecyclerview.setItemAnimator(new DefaultItemAnimator());
        // With both gestures off, the palette is loaded only by initData or the retry button.
        mTestRefreshLayout.setEnableRefresh(false);
        mTestRefreshLayout.setEnableLoadmore(false);
    }

    /**
     * Retry on the status view reruns the visible palette load through loading().
     */
    final View.OnClickListener mRetryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loading();
        }
    };

    /**
     * onRefresh reloads with type 0 after its own connectivity check. onLoadMore just ends the
     * load-more animation without making a request.
     */
    RefreshListenerAdapter refreshListenerAdapter = new RefreshListenerAdapter() {

        @Override
        public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
            if (!ConmonUtil.isConnected(mContext)) {
                showToastC("网络无链接,请稍后在试");
                refreshLayout.finishRefreshing();
                return;
            }
            requestDateColorList(0);

        }

        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            refreshLayout.finishLoadmore();
        }
    };

    /**
     * A new instance replaces this one on every successful palette load.
     */
    private HomeAdapter homeAdapter;

    /**
     * The response's own list becomes the adapter data. Clearing the selected flags after the
     * adapter is built still takes effect, because the recyclerview is attached only afterwards.
     * The click listener captures this same response, so taps read the list the grid shows.
     */
    private void setAdapter(GetColorBean response) {
        homeAdapter = new HomeAdapter(R.layout.ai_get_costom_color_item, response.getResult());
        homeAdapter.openLoadAnimation();
        //默认不选中
        for (int i = 0; i < response.getResult().size(); i++) {
            // Every swatch starts unselected, including when a refreshed palette arrives.
            response.getResult().get(i).setSelected(false);
        }
        mTestRecyclerview.setAdapter(homeAdapter);
        //长按标签
        CostomTagActivity.this.homeAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            // Returning false leaves long presses unconsumed.
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                return false;
            }
        });
        //标签点击事件
        CostomTagActivity.this.homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Selection is single-choice. Tapping the selected swatch clears it and empties
                // mSelectedColorValue. Tapping any other swatch clears every flag, marks that one
                // and stores its colour. For example, with swatch 2 selected, tapping 5 leaves
                // only 5 marked; tapping 5 again leaves none, and publishing then asks for a
                // colour.
                GetColorBean.ResultBean bean = CostomTagActivity.this.homeAdapter.getData().get(position);
                List<GetColorBean.ResultBean> list = response.getResult();
                if (bean.isSelected()) {
                    bean.setSelected(false);
                    mSelectedColorValue = "";
                } else {
                    for (GetColorBean.ResultBean resultBean : list) {
                        resultBean.setSelected(false);
                    }
                    bean.setSelected(true);
                    //选择是标签颜色值
                    mSelectedColorValue = "" + list.get(position).getColor();

                }
                // A full redraw is needed because the border moves between two items and the old
                // one must lose it.
                CostomTagActivity.this.homeAdapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * Draws each palette entry as a rounded rectangle filled with its colour, and only the
     * selected entry gets a black border.
     */
    private class HomeAdapter extends BaseItemDraggableAdapter<GetColorBean.ResultBean, HomeAdapter.MyHoudle> {

        public HomeAdapter(int layoutResId, List<GetColorBean.ResultBean> data) {
            super(layoutResId, data);
        }

        /**
         * item.getColor() is used as hex digits without the leading #; for example, FF8800 becomes
         * #FF8800. Color.parseColor throws IllegalArgumentException on text it cannot parse.
         */
        @Override
        protected void convert(MyHoudle homeAdapter1, GetColorBean.ResultBean item) {
            //生成背景
            GradientDrawable mGroupDrawable2 = new GradientDrawable();
            mGroupDrawable2.setShape(GradientDrawable.RECTANGLE); // 矩形

            mGroupDrawable2.setGradientType(GradientDrawable.RECTANGLE);
            // GradientDrawable takes the corner radius in pixels, and the stroke width of 5 below
            // is also in pixels.
            mGroupDrawable2.setCornerRadius(13);

            if (item.isSelected()) {
                //选择后的样式1
                mGroupDrawable2.setStroke(5, getResources().getColor(R.color.black));
                mGroupDrawable2.setColor(Color.parseColor("#" + item.getColor()));
                homeAdapter1.textView.setBackground(mGroupDrawable2);
                // Both branches register the text view as the clickable child, so taps on any
                // swatch reach onItemChildClick.
                homeAdapter1.addOnClickListener(R.id.ai_get_costom_color_item_txt);
            } else {
                //默认颜色
                mGroupDrawable2.setColor(Color.parseColor("#" + item.getColor()));
                homeAdapter1.textView.setBackground(mGroupDrawable2);
                homeAdapter1.addOnClickListener(R.id.ai_get_costom_color_item_txt);
            }
        }


        //自定义holder
        class MyHoudle extends BaseViewHolder {

            TextView textView;

            /**
             * Caches the swatch text view once, so convert does not look it up on every bind.
             */
            public MyHoudle(View itemView) {
                super(itemView);
                this.textView = itemView.findViewById(R.id.ai_get_costom_color_item_txt);
            }
        }
    }

    /**
     * Shows the loading state first. When offline it switches straight to the no-network view;
     * otherwise it fetches the palette with a progress dialog.
     */
    void loading() {
        mTestMultipleStatusView.showLoading();
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后重试");
            mTestMultipleStatusView.showNoNetwork();
            return;
        }
        requestDateColorList(1);
    }

    //添加标签
    private void requestDateAddTag(final int type, final String tagName) {
        // When offline, the method returns after a toast, so nothing is posted and the screen
        // stays open.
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
        String beforsign = "color" + mSelectedColorValue + "content" + tagName + "token" + CatheLogBean.getToken() + "userId" + CatheLogBean.getUserId() + "YOUR_SIGN_KEY";
        // The sign input puts color and content in front of the token and userId pairs. For
        // example, colour FF8800 and text hi give colorFF8800contenthitoken, then the token, then
        // userId and its value, then the key.
        beforsign = beforsign.trim();
        String encryptsign = EncryptUtils.encryptMD5ToString(beforsign).toLowerCase();
        Log.i("testd", "md5encrypt: " + encryptsign);
        if (type == 1) {
            showProgress("添加中...");
        }
        // The posted names and values match, in order, the pairs hashed into the sign.
        OkHttpUtils
                .post()
                .addParams("color", mSelectedColorValue)
                .addParams("content", tagName)
                .addParams("token", CatheLogBean.getToken())
                .addParams("userId", CatheLogBean.getUserId())
                .addParams("sign", encryptsign)
                .url("https://app-host.example/app/public/home/Tag/add")
                .build()
                .execute(new GenericsCallback<AddTagBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        if (type == 1) {
                            dismisProgress();
                        }
                    }

                    @Override
                    public void onResponse(AddTagBean response, int id) {
                        if (type == 1) {
                            dismisProgress();
                        }
                        // Success ends the screen through setIntentFinsh(26, 26). GetTagActivity's
                        // result callback checks for code 26 with non-null data before it
                        // refreshes its list.
                        if (response != null && response.isSuccess()) {
                            Log.i("testr", "网络结果：" + new Gson().toJson(response));
                            //关闭界面
                            setIntentFinsh(26, 26);
                        } else {
                            showToastC(response.getMessage());
                        }
                        dismisProgress();
                    }
                });
    }
}
