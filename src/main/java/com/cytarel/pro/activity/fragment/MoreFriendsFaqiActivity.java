/*
 * Shows who has signed up for one activity and lets the viewer approve or reject each sign-up, or
 * approve them all at once. The activity id arrives as an Intent extra. requestDate posts that id
 * with the stored login token and an MD5 sign to fetch the list, and each successful result
 * rebuilds the RecyclerView adapter. The row buttons and the title button call
 * requestActiveDisposeJoinedUsers, which on success quietly reloads the list so the row states
 * update. Pull-to-refresh and the status view's retry both lead back into requestDate, while
 * load-more only closes the footer.
 */
package com.cytarel.pro.activity.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cytarel.core.app.app.BaseActivity;
import com.cytarel.core.app.net.GenericsCallback;
import com.cytarel.core.app.net.JsonGenericsSerializator;
import com.cytarel.core.app.utils.ConmonUtil;
import com.cytarel.core.app.utils.EncryptUtils;
import com.cytarel.core.app.utils.GlideRoundTransform;
import com.cytarel.pro.R;
import com.cytarel.pro.activity.bean.ConmonBean_two;
import com.cytarel.pro.activity.bean.HuoDongFriendsMoreBean;
import com.cytarel.pro.activity.bean.LoginBean;
import com.cytarel.pro.activity.moudle.me.ViewPersonalInformationActivity;
import com.cytarel.pro.activity.utils.dialog.ConmonDialogResonSelectedFragment;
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

public class MoreFriendsFaqiActivity extends BaseActivity
{
    private RecyclerView mTestRecyclerview;
    private MultipleStatusView mTestMultipleStatusView;
    private TwinklingRefreshLayout mTestRefreshLayout;
    private HomeAdapter homeAdapter;
    /**
     * User id of the row last tapped. It is set on every child click so that the reject dialog,
     * which answers later, still knows whose sign-up to change.
     */
    private String mActivityUserId = "";
    /**
     * Set from the Intent in initData and read by every list request, refresh and state change.
     */
    private String activeId;
    /**
     * Reason from the last reject dialog. It is signed and posted with every state change,
     * including approvals, so it keeps its value after the dialog closes.
     */
    String resonMsg = "";
    @Override
    protected void initData()
    {
        setTitle("已报名");
        mTitletBtn.setVisibility(View.VISIBLE);
        mTitletBtn.setText("全部同意");
        mTitletBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // State "2" is the approved state in the adapter's legend, and joinedUserId "0" is
                // sent in place of a single user for this approve-all button. The listener reads
                // the activeId field at click time, so assigning it below is in time.
                requestActiveDisposeJoinedUsers(1,activeId,"0", "2");
            }
        });
        activeId = getIntent().getStringExtra("JUMP_INTENT_KEY");
        // Without an id no list request is sent and only a toast appears.
        if (TextUtils.isEmpty(activeId)){
            showToastC("查询失败");
        }else{
            requestDate(1,activeId);
        }
    }
    @Override
    protected void initView() {
        super.initView();
        init();
    }
    /**
     * type 1 is a foreground load that shows a progress dialog and, on failure, the error view.
     * type 0 is silent and is used by pull-to-refresh and after a state change. When offline it
     * returns after only a toast.
     */
    private void requestDate(final int type, String activeId) {
        if (!ConmonUtil.isConnected(mContext)){
            showToastC("网络无链接,请稍后在试");
            return ;
        }
        // The logged-in user saved in Hawk supplies the token and userId for both the sign and the
        // form.
        LoginBean.ResultBean bean = Hawk.get("BASE_USER_BEAN");
        // The sign source lists each parameter name followed by its value, in ascending name
        // order, then a fixed suffix. For activeId 7, token t and userId u it reads
        // activeId7joinedUserId0refreshType1tokentuserIdu followed by the suffix. Its MD5 hex,
        // lower-cased, is posted as sign, so any change to the form fields must be mirrored here.
        String s = "activeId"+activeId+"joinedUserId"+"0"+"refreshType"+"1"+"token"+bean.getToken()+"userId"+bean.getUserId()+"YOUR_SIGN_SALT";
        String signSource = s.trim();
        String sign = EncryptUtils.encryptMD5ToString(signSource).toLowerCase();
        Log.i("testd", "md5encrypt: " + sign);
        if (type == 1) {
            showProgress("查询中...");
        }
        OkHttpUtils
                .post()
                .addParams("activeId",activeId)
                .addParams("joinedUserId","0")
                .addParams("refreshType","1")
                .addParams("token",bean.getToken())
                .addParams("userId",bean.getUserId())
                .addParams("sign",sign)
                .url("https://api.server.example/app/public/home/Active/getJoinedUserList")
                .build()
                .execute(new GenericsCallback<HuoDongFriendsMoreBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        if (type == 1) {
                            dismisProgress();
                            // Only a foreground load swaps in the error view, so a failed silent
                            // refresh keeps the list already shown.
                            mTestMultipleStatusView.showError();
                        }
                        if (mTestRefreshLayout != null)
                            mTestRefreshLayout.finishRefreshing();
                    }

                    @Override
                    public void onResponse(HuoDongFriendsMoreBean bean, int id) {
                        if (type == 1)
                            dismisProgress();

                        // An empty result is handled like a failure: the empty state replaces the
                        // list and the approve-all button is hidden.
                        if (bean != null && bean.isSuccess() &&  bean.getResult().size()>0) {
                            Log.i("testr", "网络结果：" + new Gson().toJson(bean));
                            mTestMultipleStatusView.showContent();
                            // A new adapter is built on every successful load rather than updating
                            // the old one.
                            setAdapter(bean);
                        mTitletBtn.setVisibility(View.VISIBLE);

                        } else {
                            mTitletBtn.setVisibility(View.GONE);
                            mTestMultipleStatusView.showEmpty();
                        }

                        if (mTestRefreshLayout != null)
                            mTestRefreshLayout.finishRefreshing();
                        // Called again whatever the type, so a dialog left open by an earlier
                        // foreground call also closes here.
                        dismisProgress();
                    }
                });
    }
    @Override
    protected int getContentLayoutId()
    {
        return R.layout.activity_more_faqi_friends;
    }
    private void init() {
        mTestRecyclerview= findViewById(R.id.include_recyclerview);
        mTestMultipleStatusView= findViewById(R.id.include_multiple_status_view);
        mTestRefreshLayout= findViewById(R.id.include_refreshLayout);

        //刷新head
        GoogleDotView headerView = new GoogleDotView(mContext);
        mTestRefreshLayout.setHeaderView(headerView);

        LoadingView loadingView = new LoadingView(mContext);
        mTestRefreshLayout.setBottomView(loadingView);
        mTestMultipleStatusView.setOnRetryClickListener(mRetryClickListener);
        // This only marks the no-network state; the first request itself is started from initData.
        if (!ConmonUtil.isConnected(mContext)){
            mTestMultipleStatusView.showNoNetwork();
        }
        //设置刷新监听
        mTestRefreshLayout.setOnRefreshListener(refreshListenerAdapter);
        // A span count of 1 makes the grid lay out as a single-column list.
        GridLayoutManager manager = new GridLayoutManager(mContext, 1);
        mTestRecyclerview.setLayoutManager(manager);
        mTestRecyclerview.setItemAnimator(new DefaultItemAnimator());
    }
    private void setAdapter(final HuoDongFriendsMoreBean beanList) {
        homeAdapter = new HomeAdapter(R.layout.ai_huodong_more_faqi_friends_item, beanList.getResult());
        //设置动画
        homeAdapter.openLoadAnimation();

        mTestRecyclerview.setAdapter(homeAdapter);

        //子控件的长按监听
        homeAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //子控件的点击事件
                mActivityUserId = homeAdapter.getData().get(position).getUserId();
                switch (view.getId()) {
                    case R.id.ai_huodong_more_faqi_friends_item_daichuli_oc_tongyi:
                        // Approves one sign-up at once, while rejecting first asks for a reason.
                        requestActiveDisposeJoinedUsers(1, activeId, mActivityUserId, "2");
                        break;
                    case R.id.ai_huodong_more_faqi_friends_item_daichuli_oc_jujue:
                        showDialogActiveDisposeJoinedUsers();

                        break;
                    case R.id.ai_huodong_more_faqi_friends_item_name:
                        // Both the name and the avatar open the profile, passing the user id under
                        // the _TWO key and the custom id under the plain key, each turned into a
                        // string.
                        startActivity(new Intent(MoreFriendsFaqiActivity.this, ViewPersonalInformationActivity.class)
                                .putExtra("JUMP_INTENT_KEY_TWO", ""+homeAdapter.getData().get(position).getUserId())
                                .putExtra("JUMP_INTENT_KEY", ""+homeAdapter.getData().get(position).getCustomId()));
                        break;
                    case R.id.ai_huodong_more_faqi_friends_item_img:
                        startActivity(new Intent(MoreFriendsFaqiActivity.this, ViewPersonalInformationActivity.class)
                                .putExtra("JUMP_INTENT_KEY_TWO", ""+homeAdapter.getData().get(position).getUserId())
                                .putExtra("JUMP_INTENT_KEY", ""+homeAdapter.getData().get(position).getCustomId()));

                        break;
                }
            }
        });
    }

    /**
     * The chosen reason is stored in resonMsg before the request so it goes into both the sign and
     * the form. The request is then sent with state "-1", the rejected state.
     */
    private void showDialogActiveDisposeJoinedUsers() {
        final ConmonDialogResonSelectedFragment conmonDialogFragmentLandowner = new ConmonDialogResonSelectedFragment("确定",R.mipmap.ic_baomingjujue_icon);
        conmonDialogFragmentLandowner.show(getSupportFragmentManager(), "android");

        conmonDialogFragmentLandowner.setOnDialogListener(new ConmonDialogResonSelectedFragment.OnDialogListener()

        {
            @Override
            public void onDialogClick(String str) {
                conmonDialogFragmentLandowner.dismiss();
                resonMsg = str;
                requestActiveDisposeJoinedUsers(1, activeId, mActivityUserId, "-1");
            }
        });
    }


    /**
     * Binds each sign-up to a row: name, rounded avatar, and either the approve/reject buttons or
     * a result label, depending on joinState.
     */
    private class HomeAdapter extends BaseQuickAdapter<HuoDongFriendsMoreBean.ResultBean, HomeAdapter.MyHoudle> {

        public HomeAdapter(int layoutResId, List<HuoDongFriendsMoreBean.ResultBean> data) {
            super(layoutResId, data);

        }

        @Override
        protected void convert(final MyHoudle helper, final HuoDongFriendsMoreBean.ResultBean item) {

            // An empty username shows placeholder text instead of a blank.
            helper.setText(R.id.ai_huodong_more_faqi_friends_item_name, "".equals(item.getUsername()) ?"暂无数据" :item.getUsername());
            // The avatar path is appended to the image host, centre-cropped, then given rounded
            // corners, with placeholder and error drawables.
            Glide.with(mContext).load("https://images.example/"+item.getHeadimgUrl())
                    .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext,5))
                    .placeholder(R.drawable.ic_glide_placeholder)
                    .error(R.drawable.ic_glide_error)
                    .dontAnimate()
                    .into((ImageView) helper.convertView.findViewById(R.id.ai_huodong_more_faqi_friends_item_img));

            // Registering these ids sends their clicks to the child-click listener set in
            // setAdapter.
            helper.addOnClickListener(R.id.ai_huodong_more_faqi_friends_item_daichuli_oc_tongyi);
            helper.addOnClickListener(R.id.ai_huodong_more_faqi_friends_item_daichuli_oc_jujue);
            helper.addOnClickListener(R.id.ai_huodong_more_faqi_friends_item_name);
            helper.addOnClickListener(R.id.ai_huodong_more_faqi_friends_item_img);
            /**
             *-1 不同意
             * 1去审批
             * 2同意
             */
            if (!TextUtils.isEmpty(item.getJoinState())) {
                // setGone(id, true) shows a view and false hides it. Decided rows (-1 rejected, 2
                // approved) hide the action buttons, show the result label and grey the row, while
                // pending rows (1) show the buttons on white.
                if (item.getJoinState().equals("-1")) {
                    helper.setGone(R.id.ai_huodong_more_faqi_friends_item_daichuli_oc, false);
                    helper.setGone(R.id.ai_huodong_more_faqi_friends_item_yitongyi_oc, true);
                    helper.setText(R.id.ai_huodong_more_faqi_friends_item_yitongyi_oc_txt, "已拒绝");
                    helper.setBackgroundColor(R.id.fi_friends_faqi_item_group, Color.parseColor("#f1f1f1"));
                } else if (item.getJoinState().equals("2")) {
                    helper.setGone(R.id.ai_huodong_more_faqi_friends_item_daichuli_oc, false);
                    helper.setGone(R.id.ai_huodong_more_faqi_friends_item_yitongyi_oc, true);
                    helper.setText(R.id.ai_huodong_more_faqi_friends_item_yitongyi_oc_txt, "已同意");
                    helper.setBackgroundColor(R.id.fi_friends_faqi_item_group, Color.parseColor("#f1f1f1"));
                } else if (item.getJoinState().equals("1")) {
                    helper.setGone(R.id.ai_huodong_more_faqi_friends_item_daichuli_oc, true);
                    helper.setGone(R.id.ai_huodong_more_faqi_friends_item_yitongyi_oc, false);
                    helper.setBackgroundColor(R.id.fi_friends_faqi_item_group, Color.parseColor("#ffffff"));
                }
            }
        }

        class MyHoudle extends BaseViewHolder {

            public MyHoudle(View view) {
                super(view);

            }
        }

    }


    //事件监听
    final View.OnClickListener mRetryClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loading();
        }
    };
    void loading(){
        // Shows the loading state first, then switches to the no-network state if offline;
        // otherwise it starts a foreground reload.
        mTestMultipleStatusView.showLoading();
        if (!ConmonUtil.isConnected(mContext)){
            showToastC("网络无链接,请稍后重试");
            mTestMultipleStatusView.showNoNetwork();
            return;
        }

        requestDate(1,activeId);
    }

     RefreshListenerAdapter refreshListenerAdapter=new RefreshListenerAdapter() {

        @Override
        public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            //下拉刷新
            if (!ConmonUtil.isConnected(mContext)){
                showToastC("网络无链接,请稍后在试");
                refreshLayout.finishRefreshing();
                return;
            }
            // A silent reload keeps the list visible while refreshing, and both callbacks finish
            // the refresh animation.
            requestDate(0,activeId);
        }

        @Override
        public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            //上拉加载

            refreshLayout.finishLoadmore();
        }
    };

    /**
     * 报名状态变更
     * @param type
     */
    private void requestActiveDisposeJoinedUsers(final int type, String activeId, String joinedUserId, String state) {
        // type 1 shows a processing dialog. On success the list is silently reloaded with
        // requestDate(0, …) so each row shows its new state. On failure the server message is
        // toasted and the list is left as it is.
        if (!ConmonUtil.isConnected(mContext)){
            showToastC("网络无链接,请稍后在试");
            return ;
        }
        LoginBean.ResultBean bean = Hawk.get("BASE_USER_BEAN");
        // Uses the same signing scheme as requestDate, with keys activeId, joinedUserId,
        // refuseReason, state, token and userId in that order. An empty reason still contributes
        // its key name to the source.
        String s = "activeId"+activeId+"joinedUserId"+joinedUserId+"refuseReason"+resonMsg+"state"+state+"token"+bean.getToken()+"userId"+bean.getUserId()+"YOUR_SIGN_SALT";
        String signSource = s.trim();
        String sign = EncryptUtils.encryptMD5ToString(signSource).toLowerCase();
        Log.i("testd", "md5encrypt: " + sign);
        if (type == 1) {
            showProgress("处理中...");
        }
        OkHttpUtils
                .post()
                .addParams("activeId",activeId)
                .addParams("joinedUserId",joinedUserId)
                .addParams("refuseReason",resonMsg)
                .addParams("state",state)
                .addParams("token",bean.getToken())
                .addParams("userId",bean.getUserId())
                .addParams("sign",sign)
                .url("https://api.server.example/app/public/home/Active/disposeJoinedUsers")
                .build()
                .execute(new GenericsCallback<ConmonBean_two>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                        if (type == 1)
                            dismisProgress();
                    }

                    @Override
                    public void onResponse(final ConmonBean_two bean, int id) {
                        if (type == 1)
                            dismisProgress();

                        if (bean != null && bean.isSuccess()) {
                            Log.i("testr", "网络结果：" + new Gson().toJson(bean));
                            // The reload is silent, so the rows update in place without the
                            // progress dialog or the loading state.
                            requestDate(0,activeId);
                        } else {
                            showToastC(bean.getMessage());
                        }
                        dismisProgress();
                    }
                });
    }

}
