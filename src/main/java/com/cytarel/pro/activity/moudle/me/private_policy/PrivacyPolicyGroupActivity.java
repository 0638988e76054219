/*
 * Hosts the user agreement and privacy policy fragments as two tabs over a ViewPager. initView
 * first fills the parallel fragment and title lists, then attaches an adapter that reads them by
 * position. It registers a listener that puts a custom text view on whichever tab is selected, and
 * links the tabs to the pager. A delayed task re-selects the first tab so that its custom view is
 * applied on startup.
 */
package com.cytarel.pro.activity.moudle.me.private_policy;

import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytarel.core.app.app.BaseActivity;
import com.cytarel.pro.R;

import java.util.ArrayList;
import java.util.List;

public class PrivacyPolicyGroupActivity extends BaseActivity {


    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    /**
     * Tab titles, index-aligned with fragments: position 0 is the agreement and position 1 the
     * policy.
     */
    List<String> titles = new ArrayList<>();

    List<Fragment> fragments = new ArrayList<>();
    UserAgreementFragment helpFragment;
    PrivacyPolicyFragment feedbackFragment;

    @Override
    protected void initData() {
        setTitle("用户协议与隐私政策");
        mTitletBtn.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        super.initView();

        // Must run before the adapter is set, because getCount and getItem read the lists it
        // fills.
        getFragments();

        mViewPager = findViewById(R.id.viewpager);
        mTabLayout = findViewById(R.id.tablayout);

        mTabLayout.setTabMode(TabLayout.MODE_FIXED);//tab不可滚动


        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();

            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });


        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                // A new label is inflated on each selection, so the selected tab shows this
                // 16-size, c_333-colored text. onTabUnselected removes it, and the tab falls back
                // to its default title view.
                TextView textView = (TextView) LayoutInflater.from(PrivacyPolicyGroupActivity.this).inflate(R.layout.tab_layout_child_layout, null);
                textView.setText(titles.get(tab.getPosition()));
                textView.setTextSize(16);
                textView.setTextColor(getResources().getColor(R.color.c_333));
                tab.setCustomView(textView);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(null);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {


            }
        });


        mTabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Once the pager is linked, the first tab is already selected, so selecting it
                // directly would only fire onTabReselected. Going to tab 1 and back forces
                // onTabSelected for position 0. setupWithViewPager has created both tabs before
                // this runs 100 ms later.
                TabLayout.Tab secondTab = mTabLayout.getTabAt(1);
                secondTab.select();
                mTabLayout.getTabAt(0).select();//默认选择第一个位置
            }
        }, 100);


        mTabLayout.setupWithViewPager(mViewPager);
    }


    private List<Fragment> getFragments() {

        helpFragment = UserAgreementFragment.newInstance();
        feedbackFragment = PrivacyPolicyFragment.newInstance();

        fragments.add(helpFragment);
        fragments.add(feedbackFragment);

        titles.add("用户协议");
        titles.add("隐私政策");

        return fragments;


    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_privacy_policy;
    }
}
