/*
 * Hosts two tabs, a help list and a feedback form, in a ViewPager driven by a
 * FragmentPagerAdapter, and routes image picker results to the feedback form. getFragments fills
 * the parallel fragments and titles lists, with help at index 0 and feedback at index 1. The
 * adapter reads these lists for its pages, and the TabLayout takes its tab labels from them.
 * onActivityResult forwards picked or previewed images to the fragment held in feedbackFragment.
 */
package com.cytarel.pro.activity.moudle.me;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.cytarel.core.app.app.BaseActivity;
import com.cytarel.pro.R;
import com.cytarel.pro.activity.moudle.me.fragment.FeedbackFragment;
import com.cytarel.pro.activity.fragment.friends.MeConversationFragment;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class HelpFeedbackActivity extends BaseActivity {


    /**
     * Parallel to fragments: entry i labels the tab of page i, so both lists must be filled in the
     * same order.
     */
    List<String> titles = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    FeedbackFragment feedbackFragment;
    MeConversationFragment helpFragment;
    ArrayList<ImageItem> images = null;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_help_feedback;
    }

    @Override
    protected void initData() {
        setTitle("帮助反馈");
        mTitletBtn.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        super.initView();
        // Must run before the adapter is set, because getCount and getItem read the fragments
        // list.
        getFragments();
        mViewPager = findViewById(R.id.viewpager);
        mTabLayout = findViewById(R.id.tablayout);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);// 设置tablayout模式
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

        // Builds the tabs from the adapter's getPageTitle, so the tab labels follow titles.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                // Clears any custom view from a tab as it loses selection.
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


    private List<Fragment> getFragments() {
        // Both fragments are created with the argument "1".
        // After the screen is recreated the pager shows the restored page, so results go to it.
        Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":1");
        feedbackFragment = restored != null ? (FeedbackFragment) restored : FeedbackFragment.newInstance(1 + "");
        helpFragment = MeConversationFragment.newInstance(1 + "");

        // The order here fixes the page positions: help is 0 and feedback is 1, matching the tag
        // lookup above.
        fragments.add(helpFragment);
        fragments.add(feedbackFragment);
        titles.add("帮助");
        titles.add("填写反馈");
        return fragments;

    }

    /**
     * Only the result code picks the branch; requestCode is passed through unchanged to the
     * fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picked images arrive under EXTRA_RESULT_ITEMS and are forwarded with code 22; preview
        // returns use EXTRA_IMAGE_ITEMS and code 23, giving the fragment distinct codes for the
        // two cases. A null intent is ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                feedbackFragment.onImagePickerResult(requestCode,22,images);
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                feedbackFragment.onImagePickerResult(requestCode,23,images);
            }
        }

    }
}
