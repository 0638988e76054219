/*
 * Lists the notes of one channel and opens a note's details when its text is tapped. initView sets
 * the title from JUMP_INTENT_KEY_TWO and builds an empty adapter. initData then posts a signed
 * request with the channel id from JUMP_INTENT_KEY and the stored user's token and id, and fills
 * the adapter from the reply. The adapter's data is the only state, and the click handler reads it
 * to build the details intent.
 */
package com.cytarel.pro.activity.moudle.channel;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cytarel.core.app.app.BaseActivity;
import com.cytarel.core.app.net.GenericsCallback;
import com.cytarel.core.app.net.JsonGenericsSerializator;
import com.cytarel.core.app.utils.ConmonUtil;
import com.cytarel.core.app.utils.EncryptUtils;
import com.cytarel.pro.Api;
import com.cytarel.pro.HawkKey;
import com.cytarel.pro.R;
import com.cytarel.pro.activity.bean.LoginBean;
import com.cytarel.pro.activity.bean.ZhiTiaoFragmentBean;
import com.cytarel.pro.activity.fragment.ZhiTiaoFragmentDetails;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;

import okhttp3.Call;

/** 频道详情: the notes of one channel (Channel/getScripList); a note opens its details. */
public class ChannelActivityDetailsItem extends BaseActivity {
    private RecyclerView mActivityChannelDetailsList;
    /**
     * Starts with an empty list, so nothing shows until the reply replaces the data.
     */
    private BaseQuickAdapter<ZhiTiaoFragmentBean.ResultBean, BaseViewHolder> homeAdapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_channel_details_item;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getIntent().getStringExtra("JUMP_INTENT_KEY_TWO"));
        mActivityChannelDetailsList = findViewById(R.id.activity_channel_details_list);
        mActivityChannelDetailsList.setLayoutManager(new LinearLayoutManager(this));
        homeAdapter = new BaseQuickAdapter<ZhiTiaoFragmentBean.ResultBean, BaseViewHolder>(R.layout.ai_channel_details_item, new ArrayList<ZhiTiaoFragmentBean.ResultBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, ZhiTiaoFragmentBean.ResultBean item) {
                helper.setText(R.id.ai_channel_details_item_name, item.getUsername());
                helper.setText(R.id.ai_channel_details_item_content, item.getMessage());
                // Only the content text is clickable; no item click listener is set, so a tap
                // elsewhere on the row does nothing.
                helper.addOnClickListener(R.id.ai_channel_details_item_content);
            }
        };
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The note at the tapped position supplies scripId, customId and userId for the
                // details screen, and the position itself is passed along too.
                ZhiTiaoFragmentBean.ResultBean bean = homeAdapter.getData().get(position);
                startActivity(new Intent(ChannelActivityDetailsItem.this, ZhiTiaoFragmentDetails.class)
                        .putExtra("JUMP_INTENT_KEY", bean.getScripId()).putExtra("JUMP_INTENT_KEY_TWO", bean.getCustomId())
                        .putExtra("JUMP_INTENT_KEY_THREE", bean.getUserId()).putExtra("JUMP_INTENT_KEY_POSITION", position));
            }
        });
        mActivityChannelDetailsList.setAdapter(homeAdapter);
    }

    @Override
    protected void initData() {
        // The stored user bean must exist: its token and id both sign the request and travel with
        // it.
        LoginBean.ResultBean user = Hawk.get(HawkKey.BASE_USER_BEAN);
        String channelId = getIntent().getStringExtra("JUMP_INTENT_KEY");
        // When offline, a toast shows and the method stops before any progress dialog opens, so
        // there is nothing to dismiss.
        if (!ConmonUtil.isConnected(mContext)) {
            showToastC("网络无链接,请稍后在试");
            return;
        }
        // The signature is the lowercase MD5 hex of each parameter name followed by its value, in
        // alphabetical name order, then the salt. For example, channelId 7, token ab and userId 5
        // hash "channelId7tokenabuserId5" plus the salt.
        String sign = EncryptUtils.encryptMD5ToString(("channelId" + channelId + "token" + user.getToken() + "userId" + user.getUserId() + "YOUR_SIGN_SALT").trim()).toLowerCase();
        showProgress("查询中...");
        OkHttpUtils.post()
                .addParams("channelId", channelId)
                .addParams("token", user.getToken())
                .addParams("userId", user.getUserId())
                .addParams("sign", sign)
                .url(Api.ChannelGetScripList)
                .build()
                .execute(new GenericsCallback<ZhiTiaoFragmentBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both callbacks dismiss the dialog first, so it does not outlive the
                        // request.
                        dismisProgress();
                        showToastC("网络异常，请稍后重试" + e.getMessage());
                    }

                    @Override
                    public void onResponse(ZhiTiaoFragmentBean response, int id) {
                        dismisProgress();
                        // A null result counts as failure; on failure the current list stays as it
                        // is and the server's message is shown.
                        if (response.isSuccess() && response.getResult() != null) {
                            homeAdapter.setNewData(response.getResult());
                        } else {
                            showToastC(response.getMessage());
                        }
                    }
                });
    }
}
