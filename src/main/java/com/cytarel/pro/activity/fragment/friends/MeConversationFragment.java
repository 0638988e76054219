/*
 * Shows a server-fetched list of help entries in a pull-to-refresh RecyclerView, with a status
 * view that switches between loading, content, empty, error and no-network pages. initWidget binds
 * the views through init, and initData then runs the first request as type 1. Pull-to-refresh
 * requests again as type 0, and the retry button goes through loading back to type 1. Each request
 * reads the logged-in user stored in Hawk under "BASE_USER_BEAN" and signs its token and userId. A
 * successful response rebuilds the adapter, and tapping an entry's text opens HelpDetailsActivity.
 */
package com.cytarel.pro.activity.fragment.friends;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.cytarel.core.app.app.BaseFragment;
import com.cytarel.core.app.net.GenericsCallback;
import com.cytarel.core.app.net.JsonGenericsSerializator;
import com.cytarel.core.app.utils.ActivityUtils;
import com.cytarel.core.app.utils.ConmonUtil;
import com.cytarel.core.app.utils.EncryptUtils;
import com.cytarel.pro.R;
import com.cytarel.pro.activity.bean.HelpFragmentBEAN;
import com.cytarel.pro.activity.bean.LoginBean;
import com.cytarel.pro.activity.moudle.me.HelpDetailsActivity;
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

public class MeConversationFragment extends BaseFragment {
	private RecyclerView mTestRecyclerview;
	private MultipleStatusView mTestMultipleStatusView;
	private TwinklingRefreshLayout mTestRefreshLayout;
	/**
	 * Replaced on every successful response; the click listener reads the tapped entry from its
	 * current data.
	 */
	private	HomeAdapter homeAdapter;

	/**
	 * Attached to the status view's retry control, so retrying shows the loading page and
	 * re-requests with the progress dialog.
	 */
	final View.OnClickListener mRetryClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			loading();
		}
	};

	@Override
	protected void initWidget(View view) {
		super.initWidget(view);
		init(view);

	}


	@Override
	protected void initData() {
		super.initData();
		//初始化完成 请求

		requestDate(1);
	}



	public static MeConversationFragment newInstance(String mSecondString) {
		Bundle args = new Bundle();
		MeConversationFragment fragment = new MeConversationFragment();
		fragment.setArguments(args);
		return fragment;
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {

				}
			}, 100);
		}
	}

	RefreshListenerAdapter refreshListenerAdapter = new RefreshListenerAdapter() {
		@Override
		public void onRefresh(TwinklingRefreshLayout refreshLayout) {

			// Checked here as well because requestDate returns early when offline without
			// finishing the refresh, which would leave the header spinning.
			if (!ConmonUtil.isConnected(mContext)) {
				showToastC("网络无链接,请稍后在试");
				refreshLayout.finishRefreshing();
				return;
			}
			// Type 0 skips the progress dialog, and on error the current status page stays as it
			// is.
			requestDate(0);

		}

		@Override
		public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
			// Ended at once, since the whole list arrives in one request and nothing is paged.
			refreshLayout.finishLoadmore();
		}
	};
	/**
	 * 请求网络
	 */
	private void requestDate(final int type) {

		if (!ConmonUtil.isConnected(mContext)) {
			showToastC("网络无链接,请稍后在试");
			return;
		}

		// The token and userId dereferenced below come from this stored user bean.
		LoginBean.ResultBean baseUserBean = Hawk.get("BASE_USER_BEAN");
		if (baseUserBean != null) {
			Log.i("testr", "实体：" + baseUserBean.getUserId());
		}
		// The sign is the lowercase hex MD5 of the token and userId joined with their key names
		// plus a fixed suffix. For example, token "abc" and userId "7" hash "tokenabcuserId7"
		// followed by that suffix.
		String signSource = "token" + baseUserBean.getToken() + "userId" + baseUserBean.getUserId() + "YOUR_SIGN_SALT";
		String trimmed = signSource.trim();
		String md5 = EncryptUtils.encryptMD5ToString(trimmed).toLowerCase();
		Log.i("testd", "md5 sign computed");
		if (type == 1) {
			showProgress("查询中...");
		}

		OkHttpUtils.post()
				.addParams("token", baseUserBean.getToken())
				.addParams("userId", baseUserBean.getUserId())
				.addParams("sign", md5)
				.url("https://api.backend.example/app/public/home/Help/getList")
				.build()
				.execute(new GenericsCallback<HelpFragmentBEAN>(new JsonGenericsSerializator()) {
					@Override
					public void onError(Call call, Exception e, int id) {
						showToastC("网络异常，请稍后重试" + e.getMessage());
						if (type == 1) {
							dismisProgress();
							mTestMultipleStatusView.showError();
						}
						if (mTestRefreshLayout != null) {
							mTestRefreshLayout.finishRefreshing();
						}
					}

					@Override
					public void onResponse(HelpFragmentBEAN response, int id) {
						//响应后执行
						if (type == 1)
							dismisProgress();

						// Content is shown only for a successful response with at least one entry.
						// A successful but empty result falls to the empty page, the same as a
						// failure.
						if (response != null && response.isSuccess() && response.getTotalCount() > 0) {
							//成功
							Log.i("testr", "网络结果：" + new Gson().toJson(response));
							setAdapter(response);//设置列表
							mTestMultipleStatusView.showContent();
						} else {
							//失败或无数据
							mTestMultipleStatusView.showEmpty();
						}
						//结束刷新
						if (mTestRefreshLayout != null) {
							mTestRefreshLayout.finishRefreshing();
						}
						dismisProgress();
					}

				});
	}

	/**
	 * 初始化
	 */

	private void init(View view) {
		mTestRecyclerview = view.findViewById(R.id.include_recyclerview);
		mTestMultipleStatusView = view.findViewById(R.id.include_multiple_status_view);
		mTestRefreshLayout = view.findViewById(R.id.include_refreshLayout);
		GoogleDotView headerView = new GoogleDotView(mContext);
		mTestRefreshLayout.setHeaderView(headerView);
		LoadingView bottomView = new LoadingView(mContext);
		mTestRefreshLayout.setBottomView(bottomView);

		mTestMultipleStatusView.setOnRetryClickListener(mRetryClickListener);


		// When offline at start the no-network page is shown, and initData's request also returns
		// early, so the page stays until retry.
		if (!ConmonUtil.isConnected(mContext)) {
			mTestMultipleStatusView.showNoNetwork();
		}
		mTestRefreshLayout.setOnRefreshListener(refreshListenerAdapter);
		// A span count of 1 makes the grid a single-column list.
		GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 1);
		mTestRecyclerview.setLayoutManager(mLayoutManager);
		mTestRecyclerview.setItemAnimator(new DefaultItemAnimator());

	}
	/**
	 * 设置 列表的适配器
	 */
	private void setAdapter(HelpFragmentBEAN response) {

		// Built anew from each response, so a refresh replaces the old list and replays the load
		// animation.
		homeAdapter = new HomeAdapter(R.layout.fi_help_item, response.getResult());
		homeAdapter.openLoadAnimation();
		mTestRecyclerview.setAdapter(homeAdapter);
		homeAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
			@Override
			public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
				return false;

			}
		});

		// Only the title view reports child clicks, because convert registers only
		// fi_help_item_txt with addOnClickListener.
		homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

				// The help id is handed to the details screen through Hawk under "temp_key" as a
				// string, not as an Intent extra.
				Hawk.put("temp_key",""+(homeAdapter.getData().get(position).getHelpId()));
				ActivityUtils.startActivity(HelpDetailsActivity.class);
			}

		});

	}

	/**
	 * 适配器风格
	 */

	private class HomeAdapter extends BaseItemDraggableAdapter<HelpFragmentBEAN.ResultBean, HomeAdapter.MyHoudle> {

		class MyHoudle extends BaseViewHolder{

			public MyHoudle(View view) {

				super(view);
			}
		}
		public HomeAdapter(int layoutResId, List<HelpFragmentBEAN.ResultBean> data) {
			super(layoutResId, data);
		}

		@Override
		protected void convert(MyHoudle helper, HelpFragmentBEAN.ResultBean item) {
			helper.addOnClickListener(R.id.fi_help_item_txt);
			// An empty title is replaced by a placeholder text so the row is never blank.
			helper.setText(R.id.fi_help_item_txt,"".equals(item.getTitle())?"暂无数据":item.getTitle());


		}

	}

	/**
	 * The loading page is shown first, so when offline it is immediately swapped for the
	 * no-network page and no request is made.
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
	@Override
	protected int getContentLayoutId() {
		return R.layout.fragment_conversation;
	}

}
