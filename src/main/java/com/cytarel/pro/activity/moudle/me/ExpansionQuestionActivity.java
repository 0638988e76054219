/*
 * Shows a single-column list of questions fetched from the server and returns the chosen or typed
 * question to the caller. A signed POST request fills the list through setAdapter. Tapping a row
 * highlights only that row and copies its message into the edit box, where the user may also type
 * freely. The title button returns the edit box text under the extra "expansion_q" with result
 * code 421 and finishes. Pull-to-refresh and the retry button of the status view rerun the same
 * request; they differ only in whether a progress dialog and the error view are shown.
 */
package com.cytarel.pro.activity.moudle.me;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.cytarel.core.app.app.BaseActivity;
import com.cytarel.core.app.net.GenericsCallback;
import com.cytarel.core.app.net.JsonGenericsSerializator;
import com.cytarel.core.app.utils.ConmonUtil;
import com.cytarel.core.app.utils.EncryptUtils;
import com.cytarel.pro.R;
import com.cytarel.pro.activity.bean.ExpansionQuestionActivityBean;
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

public class ExpansionQuestionActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mTestRecyclerview;
    private MultipleStatusView mTestMultipleStatusView;
    private TwinklingRefreshLayout mTestRefreshLayout;
    private HomeAdapter homeAdapter;
    /**
     * Holds the message of the last tapped row; it is set on each row tap and then copied into the
     * edit box.
     */
    private String msg_Str = "";
    private EditText mActivityExpansionQuestionEdit;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_expansion_question;
    }

    @Override
    protected void initData() {
        setTitle("问题设置");
        mTitletBtn.setText("确认");
        requestDate(1);
        // Only the edit box text is returned, so a tapped row counts only through the text it
        // copied there; editing after a tap returns the edited text.
        mTitletBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String string = mActivityExpansionQuestionEdit.getText().toString();
                // Empty text keeps the screen open with a toast and sets no result.
                if (TextUtils.isEmpty(string)){
                    showToast("请输入自定义问题或选择");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("expansion_q",string);
                setResult(421,intent);
                finish();
            }
        });
    }


    @Override
    protected void initView() {
        super.initView();
        init();
        mActivityExpansionQuestionEdit = findViewById(R.id.activity_expansion_question_edit);
    }

    /**
     * Type 1 is the initial load and the retry path: it shows a progress dialog and, on failure,
     * the error view. Type 0 is pull-to-refresh, which relies on the refresh header instead and
     * only ends the refresh on failure.
     */
    private void requestDate(final int type) {
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        // The signed-in user is read from Hawk storage under "BASE_USER_BEAN"; its token and id go
        // both into the request parameters and into the signature.
        LoginBean.ResultBean user = Hawk.get("BASE_USER_BEAN");
        if (user != null) {
            Gson gson = new Gson();
            String userList = user.getUserId();
            Log.i("testr", "实体：" + userList);
        }
        // The signature input joins each parameter name with its value in the order token, then
        // userId, and appends the sign key constant. For example, token "abc" and user id "7" give
        // "tokenabcuserId7" followed by the key, whose MD5 is sent as lower-case hex in "sign".
        String md5 = "token" + user.getToken() + "userId" + user.getUserId() + "YOUR_SIGN_KEY";
        md5 = md5.trim();
        String md5encrypt = EncryptUtils.encryptMD5ToString(md5).toLowerCase();
        Log.i("testd", "md5encrypt: " + md5encrypt);

        if (type == 1)
            showProgress("查询中...");
        OkHttpUtils
                .post()
                .addParams("token", user.getToken())
                .addParams("userId", user.getUserId())
                .addParams("sign", md5encrypt)
                .url("https://api.example/app/public/home/addQuestion/addQuestionList")
                .build()
                .execute(new GenericsCallback<ExpansionQuestionActivityBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        if (type == 1) {
                            dismisProgress();
                            mTestMultipleStatusView.showError();
                        }
                        // Null-checked so the refresh header is released whether the call came
                        // from a refresh or from the first load.
                        if (mTestRefreshLayout != null) {
                            mTestRefreshLayout.finishRefreshing();
                        }
                    }

                    @Override
                    public void onResponse(ExpansionQuestionActivityBean response, int id) {
                        if (type == 1)
                            dismisProgress();
                        // Content is shown only for a successful response with at least one item;
                        // a failed flag and an empty list both fall to the empty view.
                        if (response != null && response.isSuccess() && response.getResult().size() > 0) {

                            Log.i("testr", "网络结果：" + new Gson().toJson(response));
                            // Each successful response builds a new adapter, replacing the old
                            // list rather than appending to it.
                            setAdapter(response);
                            mTestMultipleStatusView.showContent();
                        } else {
                            mTestMultipleStatusView.showEmpty();
                        }
                        if (mTestRefreshLayout != null)
                            mTestRefreshLayout.finishRefreshing();
                        dismisProgress();
                    }

                });

    }

    /**
     * Finds the shared list, status and refresh views. The request callbacks touch
     * mTestMultipleStatusView and the recycler, so this must run before any request can complete.
     */
    private void init() {
        //替换recyclerview
        mTestRecyclerview = findViewById(R.id.include_recyclerview);
        //多种状态view
        mTestMultipleStatusView = findViewById(R.id.include_multiple_status_view);
        mTestRefreshLayout = findViewById(R.id.include_refreshLayout);
        //设置头尾
        GoogleDotView headerView = new GoogleDotView(mContext);
        mTestRefreshLayout.setHeaderView(headerView);
        LoadingView bottomView = new LoadingView(mContext);
        mTestRefreshLayout.setBottomView(bottomView);
        //设置点击重试图片监听
        mTestMultipleStatusView.setOnRetryClickListener(mRetryClickListener);
        // Without a network the no-network view shows at once; the request from initData then only
        // shows a toast and returns.
        if (!ConmonUtil.isConnected(mContext))
            mTestMultipleStatusView.showNoNetwork();
        mTestRefreshLayout.setOnRefreshListener(refreshListenerAdapter);//listener

        // One span makes the grid a plain single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1);
        mTestRecyclerview.setLayoutManager(gridLayoutManager);
        mTestRecyclerview.setItemAnimator(new DefaultItemAnimator());

    }

    private void setAdapter(ExpansionQuestionActivityBean activityBean) {
        // Clears the selection flags on the fresh data so no row starts highlighted after a load
        // or refresh.
        for (int i = 0; i < activityBean.getResult().size(); i++) {

            activityBean.getResult().get(i).setSelected(false);

        }
        //设置适配器
        homeAdapter = new HomeAdapter(R.layout.ai_expansion_question_item, activityBean.getResult());
        homeAdapter.openLoadAnimation();//动画
        mTestRecyclerview.setAdapter(homeAdapter);

        // Returning false leaves long presses on the item child unconsumed.
        homeAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                return false;
            }
        });

        // Fires for the text view registered in convert through addOnClickListener, not for the
        // whole row.
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
                msg_Str = homeAdapter.getData().get(position).getMessage() + "";
                final List<ExpansionQuestionActivityBean.ResultBean> data = adapter.getData();
                final ExpansionQuestionActivityBean.ResultBean resultBean = (ExpansionQuestionActivityBean.ResultBean) adapter.getData().get(position);

                // Clears every flag before setting the tapped one, so at most one row is selected;
                // notifyDataSetChanged then redraws all rows so the previous highlight turns off.
                for (ExpansionQuestionActivityBean.ResultBean resultBean1 : data) {
                    resultBean1.setSelected(false);
                }

                resultBean.setSelected(true);
                homeAdapter.notifyDataSetChanged();
                mActivityExpansionQuestionEdit.setText("" + msg_Str);
            }


        });

    }

    /**
     * Created as a field initializer, so it already exists when init() attaches it to the status
     * view.
     */
    final View.OnClickListener mRetryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loading();
        }
    };

    /**
     * Shows the loading view first, then switches to the no-network view if there is no
     * connection; otherwise it reloads through the progress dialog path.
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

    /**
     * Pull-to-refresh reloads with type 0, so no progress dialog is shown; without a network it
     * ends the refresh at once so the header does not keep spinning.
     */
    RefreshListenerAdapter refreshListenerAdapter = new RefreshListenerAdapter() {

        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            if (!ConmonUtil.isConnected(mContext)) {
                showToastC("网络无链接,请稍后在试");
                refreshLayout.finishRefreshing();
            } else {
                requestDate(0);
            }

        }

        // There is no paging: load-more ends immediately and nothing is fetched.
        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            refreshLayout.finishLoadmore();
        }

    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * Binds each question to the text view of ai_expansion_question_item. The selection state
     * lives on the item beans, so each redraw follows the flags set in the click listener.
     */
    private class HomeAdapter extends BaseItemDraggableAdapter<ExpansionQuestionActivityBean.ResultBean, HomeAdapter.MyHoudle> {

        public HomeAdapter(int layoutResId, List<ExpansionQuestionActivityBean.ResultBean> data) {
            super(layoutResId, data);
        }

        class MyHoudle extends BaseViewHolder {
            public MyHoudle(View view) {
                super(view);
            }
        }

        @Override
        protected void convert(MyHoudle helper, final ExpansionQuestionActivityBean.ResultBean item) {
            // Registering the child click here is what routes taps on the text to
            // onItemChildClick.
            helper.addOnClickListener(R.id.ai_expansion_question_item_txt);
            // An empty message shows a placeholder text instead of a blank row.
            helper.setText(R.id.ai_expansion_question_item_txt, "".equals(item.getMessage()) ? "暂无数据" : item.getMessage());

            // Selected rows get pink text on a light grey background, and the others get black on
            // white. Both branches set both colours because recycled views keep the colours of the
            // row they showed before.
            if (item.isSelected()) {
                helper.setTextColor(R.id.ai_expansion_question_item_txt, Color.parseColor("#ec2587"));
                helper.setBackgroundColor(R.id.ai_expansion_question_item_txt, Color.parseColor("#fafafa"));
            } else {

                helper.setBackgroundColor(R.id.ai_expansion_question_item_txt, Color.parseColor("#ffffff"));
                helper.setTextColor(R.id.ai_expansion_question_item_txt, Color.parseColor("#000000"));
            }
        }
    }

}
