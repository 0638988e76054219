/*
 * Builds the home screen once a stored user exists, and drives it from two sides: clicks on the
 * tab labels move the pager, and page changes recolour the labels through selectTab. The user
 * stored in Hawk under HawkKey.BASE_USER_BEAN is shared state: initData and requestDateDetails
 * read it, and requestDateDetails overwrites it with fresh details. Without that user the activity
 * hands over to login and starts none of its requests. The fragment back stack holds the
 * collection page, which onBackPressed unwinds before leaving.
 */
package com.cytarel.pro;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cytarel.core.app.app.BaseActivity;
import com.cytarel.core.app.net.GenericsCallback;
import com.cytarel.core.app.net.JsonGenericsSerializator;
import com.cytarel.core.app.utils.ConmonUtil;
import com.cytarel.core.app.utils.EncryptUtils;
import com.cytarel.pro.activity.bean.ConmonBean;
import com.cytarel.pro.activity.bean.LoginBean;
import com.cytarel.pro.activity.fragment.HuodongFragment;
import com.cytarel.pro.activity.fragment.ZhiLiFragment;
import com.cytarel.pro.activity.fragment.ZhiTiaoFragment;
import com.cytarel.pro.activity.fragment.friends.MeFriendsGroupActivity;
import com.cytarel.pro.activity.moudle.login.LoginActivity;
import com.cytarel.pro.activity.moudle.me.AccountSettingsActivity;
import com.cytarel.pro.activity.moudle.me.HelpFeedbackActivity;
import com.cytarel.pro.activity.moudle.me.PersonalCenterChangeActivity;
import com.cytarel.pro.activity.moudle.me.fragment.MeShouCangFragment;
import com.cytarel.pro.activity.moudle.me.private_policy.PrivacyPolicyGroupActivity;
import com.cytarel.pro.activity.moudle.message.SystemInformationActivity;
import com.cytarel.pro.activity.moudle.update.DownloadFramment;
import com.cytarel.pro.activity.utils.RongYunUtils;
import com.lzy.imagepicker.ui.dialog.SelectDialog;
import com.orhanobut.hawk.Hawk;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.rong.imkit.RongIM;
import okhttp3.Call;

/**
 * 主页: the map (知里), notes (纸条) and events (轰趴) tabs, and the "我的" menu with the screens of
 * the me area. It keeps the stored user up to date, connects the IM, counts new friend requests
 * and offers an app update when the server has a newer version.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Item order matters because openMe maps each picked position to a screen by index, so
     * position 0 opens PersonalCenterChangeActivity and 6 opens PrivacyPolicyGroupActivity; moving
     * an item here needs the matching case moved too.
     */
    private static final List<String> ME_MENU = Arrays.asList("个人资料", "我的收藏", "好友与会话", "系统消息", "账号设置", "帮助与反馈", "隐私政策");
    private ViewPager mActivityMainViewpager;
    private TextView mIncludeMainTabZhili;
    private TextView mIncludeMainTabZhitiao;
    public TextView mIncludeMainTabHuodong;
    private TextView mIncludeMainTabMe;
    /**
     * Filled once in initData before the adapter is set; its order gives the page indices 0 to 2
     * that onClick and selectTab rely on.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.app_name));
        findViewById(R.id.base_title_back).setVisibility(View.GONE);
        mActivityMainViewpager = findViewById(R.id.activity_main_viewpager);
        mIncludeMainTabZhili = findViewById(R.id.include_main_tab_zhili);
        mIncludeMainTabZhitiao = findViewById(R.id.include_main_tab_zhitiao);
        mIncludeMainTabHuodong = findViewById(R.id.include_main_tab_huodong);
        mIncludeMainTabMe = findViewById(R.id.include_main_tab_me);
        mIncludeMainTabZhili.setOnClickListener(this);
        mIncludeMainTabZhitiao.setOnClickListener(this);
        mIncludeMainTabHuodong.setOnClickListener(this);
        mIncludeMainTabMe.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        LoginBean.ResultBean user = Hawk.get(HawkKey.BASE_USER_BEAN);
        // With no stored user the login screen is started and this one finished; the early return
        // leaves the pager without an adapter and sends no requests.
        if (user == null) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        fragments.add(ZhiLiFragment.newInstance("0"));
        fragments.add(ZhiTiaoFragment.newInstance("1"));
        fragments.add(HuodongFragment.newInstance("2"));
        // A limit of 2 keeps both neighbours of the current page alive, so with three pages none
        // is destroyed while swiping.
        mActivityMainViewpager.setOffscreenPageLimit(2);
        mActivityMainViewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Hands back the instances from the list instead of creating a new fragment on
                // each call.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        mActivityMainViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // onPageSelected does not fire for the page shown at start, so the first tab is marked by
        // hand.
        selectTab(0);
        connectIm(user);
        // requestUnreadCount and requestNewVersion are asynchronous OkHttp calls, so their answers
        // arrive in any order after initData returns.
        requestUnreadCount(user);
        requestNewVersion();
    }

    private void selectTab(int position) {
        // The me tab is left out and never takes the selected state, since it opens a menu instead
        // of a page. Example: position 1 marks the zhitiao tab selected in p_color_blue and greys
        // the other two with c_666.
        TextView[] tabs = {mIncludeMainTabZhili, mIncludeMainTabZhitiao, mIncludeMainTabHuodong};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
            tabs[i].setTextColor(getResources().getColor(i == position ? R.color.p_color_blue : R.color.c_666));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_main_tab_zhili:
                // setCurrentItem fires onPageSelected when the page changes, which calls
                // selectTab, so the labels are not recoloured here.
                mActivityMainViewpager.setCurrentItem(0);
                break;
            case R.id.include_main_tab_zhitiao:
                mActivityMainViewpager.setCurrentItem(1);
                break;
            case R.id.include_main_tab_huodong:
                mActivityMainViewpager.setCurrentItem(2);
                break;
            case R.id.include_main_tab_me:
                // The me tab offers ME_MENU through showDialog, and the picked position goes
                // straight to openMe.
                showDialog(new SelectDialog.SelectDialogListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        openMe(position);
                    }
                }, ME_MENU);
                break;
            default:
                break;
        }
    }

    private void openMe(int position) {
        switch (position) {
            case 0:
                startActivity(new Intent(this, PersonalCenterChangeActivity.class));
                break;
            case 1:
                // The collection fragment is laid over activity_main_container instead of starting
                // an activity, and goes on the back stack under "collection" so Back removes it.
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.activity_main_container, MeShouCangFragment.newInstance("1"))
                        .addToBackStack("collection").commit();
                break;
            case 2:
                startActivity(new Intent(this, MeFriendsGroupActivity.class));
                break;
            case 3:
                startActivity(new Intent(this, SystemInformationActivity.class));
                break;
            case 4:
                startActivity(new Intent(this, AccountSettingsActivity.class));
                break;
            case 5:
                startActivity(new Intent(this, HelpFeedbackActivity.class));
                break;
            case 6:
                startActivity(new Intent(this, PrivacyPolicyGroupActivity.class));
                break;
            default:
                break;
        }
    }

    /** Reloads the user's details, as after becoming or leaving a citizen. */
    public void refresh() {
        requestDateDetails(0);
    }

    /** Loads the user's details and keeps them as the stored user; type 1 shows a progress. */
    public void requestDateDetails(final int type) {
        LoginBean.ResultBean user = Hawk.get(HawkKey.BASE_USER_BEAN);
        // Without a stored user or a network connection the call returns quietly; no progress is
        // shown and the stored user stays as it was.
        if (user == null || !ConmonUtil.isConnected(mContext)) {
            return;
        }
        // The sign is the MD5 of "token", the token, "userId", the user id and a fixed suffix,
        // joined in that order, trimmed and lowercased; requestUnreadCount builds it the same way,
        // so both must change together.
        String sign = EncryptUtils.encryptMD5ToString(("token" + user.getToken() + "userId" + user.getUserId() + "YOUR_SIGN_SALT").trim()).toLowerCase();
        // Only type 1 shows a progress, and both callbacks dismiss it only for that same type, so
        // a type 0 call never touches a dialog.
        if (type == 1) {
            showProgress("查询中...");
        }
        OkHttpUtils.post()
                .addParams("token", user.getToken())
                .addParams("userId", user.getUserId())
                .addParams("sign", sign)
                .url(Api.UserGetInfo)
                .build()
                .execute(new GenericsCallback<LoginBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Errors are swallowed and the stored user simply stays as before.
                        if (type == 1) {
                            dismisProgress();
                        }
                    }

                    @Override
                    public void onResponse(LoginBean response, int id) {
                        if (type == 1) {
                            dismisProgress();
                        }
                        // Only a successful reply with a result replaces the stored user, so a
                        // failed or empty reply never clears it.
                        if (response.isSuccess() && response.getResult() != null) {
                            Hawk.put(HawkKey.BASE_USER_BEAN, response.getResult());
                        }
                    }
                });
    }

    private void connectIm(LoginBean.ResultBean user) {
        RongYunUtils rongYunUtils = new RongYunUtils();
        // The listener is registered before the token request, so the token handed back reaches
        // RongIM.connect.
        rongYunUtils.setOnDialogListener(new RongYunUtils.OnDialogListener() {
            @Override
            public void onDialogClick(String mRyToken) {
                // An empty or null token skips the connect; RongIM.connect gets no callback, so
                // its outcome is not observed here.
                if (!TextUtils.isEmpty(mRyToken)) {
                    RongIM.connect(mRyToken, null);
                }
            }
        });
        rongYunUtils.requestRYtoken(user.getCustomId(), user.getUsername(), user.getHeadimgUrl());
    }

    /** Keeps the count of new friend requests (unFriendsCount) for the friends screen's badge. */
    private void requestUnreadCount(LoginBean.ResultBean user) {
        String sign = EncryptUtils.encryptMD5ToString(("token" + user.getToken() + "userId" + user.getUserId() + "YOUR_SIGN_SALT").trim()).toLowerCase();
        OkHttpUtils.post()
                .addParams("token", user.getToken())
                .addParams("userId", user.getUserId())
                .addParams("sign", sign)
                .url(Api.UnreadAllCount)
                .build()
                .execute(new GenericsCallback<ConmonBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(ConmonBean response, int id) {
                        if (response.isSuccess()) {
                            // Stored as the result string exactly as sent, under the plain key
                            // "unFriendsCount", which readers must use verbatim.
                            Hawk.put("unFriendsCount", response.getResult());
                        }
                    }
                });
    }

    /** Offers the update dialog when the server's version number is above this app's. */
    private void requestNewVersion() {
        OkHttpUtils.post()
                .addParams("type", "1")
                .url(Api.PublicGetNewVersionInfo)
                .build()
                .execute(new GenericsCallback<String>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // Any failure here, from bad JSON or a missing key to a non-numeric
                            // version, lands in the catch below and only logs, so no dialog
                            // appears.
                            JSONObject result = new JSONObject(response).getJSONObject("result");
                            String version = result.getString("version");
                            // Both versions are compared as integers after the dots are dropped
                            // from the local name: versionName "1.2.3" gives 123, so a server
                            // version of "124" shows the dialog and "123" does not.
                            String mine = getPackageManager().getPackageInfo(getPackageName(), 0).versionName.replace(".", "");
                            if (Integer.parseInt(version) > Integer.parseInt(mine)) {
                                // The download URL is saved under "Install_url_personage" before
                                // the dialog is shown.
                                Hawk.put("Install_url_personage", result.getString("url"));
                                DownloadFramment downloadFramment = new DownloadFramment(version, result.getString("message"));
                                downloadFramment.setDialogdiamislistion(new DownloadFramment.Dialogdiamislistion() {
                                    @Override
                                    public void event(String s) {
                                        Log.i("testr", "开始下载更新");
                                    }
                                });
                                downloadFramment.show(getSupportFragmentManager(), "update");
                            }
                        } catch (Exception e) {
                            Log.i("testr", "版本信息：" + e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back first pops the fragment back stack, which openMe's collection page fills, and
        // leaves the activity only when that stack is empty.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }
}
