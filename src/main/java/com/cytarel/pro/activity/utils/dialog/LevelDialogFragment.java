/*
 * Shows a dialog with one large level picture and a vertical list of ten level slots, where slots
 * up to the current level show their own background and later slots show a shared blank image. The
 * level index and button text come from the two-argument constructor and must be set before the
 * view is built, because initView reads them at once. Each confirm click with a listener set
 * advances the index, rebuilds the list through refreshLevelList and setAdapter, swaps the large
 * picture and reports the button text to the listener. Only the dismiss button closes the dialog
 * from inside the layout.
 */
package com.cytarel.pro.activity.utils.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cytarel.core.app.utils.GlideRoundTransform;
import com.cytarel.pro.R;
import com.cytarel.pro.activity.bean.ImgBean;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 等级
 */
@SuppressLint("ValidFragment")
public class LevelDialogFragment extends DialogFragment implements View.OnClickListener {
    private ImageView   mConmonDialogFragmentDismis,mConmonDialogFragmentBga;
    private   TextView mConmonDialogFragmentConfirm ;
    private OnDialogListener mlistener ;
    private RecyclerView mTestRecyclerview ;
    private HomeAdapter homeAdapter ;
    /**
     * One list is kept for the fragment's life: refreshLevelList clears and refills it, and each
     * new adapter receives this same list.
     */
    private List<ImgBean> mImgBeanList = new ArrayList<>() ;
    /**
     * List-slot backgrounds for levels 0 to 9, read by refreshLevelList for each slot at or below
     * the current level.
     */
    int [] mResArr={
             R.mipmap.ic_level_v1_bga,
             R.mipmap.ic_level_v2_bga,
             R.mipmap.ic_level_v3_bga,
             R.mipmap.ic_level_v4_bga,
             R.mipmap.ic_level_v5_bga,
             R.mipmap.ic_level_v6_bga,
             R.mipmap.ic_level_v7_bga,
             R.mipmap.ic_level_v8_bga,
             R.mipmap.ic_level_v9_bga,
             R.mipmap.ic_level_v10_bga
    } ;
    /**
     * Large pictures for levels 0 to 9, indexed directly by mStartIndex in initView and onClick.
     */
    int [] mResArrConten={
            R.mipmap.ic_level_v1,
            R.mipmap.ic_level_v2,
            R.mipmap.ic_level_v3,
            R.mipmap.ic_level_v4,
            R.mipmap.ic_level_v5,
            R.mipmap.ic_level_v6,
            R.mipmap.ic_level_v7,
            R.mipmap.ic_level_v8,
            R.mipmap.ic_level_v9,
            R.mipmap.ic_level_v10
    } ;
    private   String  mConfirmMsg ;//按钮显示内容
    /**
     * Current level index; it must lie in 0..9 when the view is created, or the array read in
     * initView throws ArrayIndexOutOfBoundsException.
     */
    private int mStartIndex ;

    /**
     * With this constructor mStartIndex stays 0 and mConfirmMsg stays null, so the dialog opens at
     * the first level with an empty button label.
     */
    public LevelDialogFragment() {
    }

    @SuppressLint("ValidFragment")
    public LevelDialogFragment(String confirmMsg,int startIndex) {
        this.mConfirmMsg = confirmMsg;
        this.mStartIndex = startIndex;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // The inflated view is passed with a null root, so its own layout params are dropped; the
        // window size is set in onStart instead.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.level_dialog_fragment,null);
        initView(view) ;
        return view ;
    }
    @Override
    public void onStart(){
        super.onStart();
        // onStart runs once the dialog window exists, so these settings apply to it: transparent
        // background, no decor padding, full screen width, height of the content, centred
        // horizontally.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
    /**
     * Binds both click handlers before setting the label and picture, then builds the list for the
     * starting level.
     */
    private void initView(View view){
        mConmonDialogFragmentDismis= view.findViewById(R.id.level_dialog_fragment_dismis);
        mConmonDialogFragmentDismis.setOnClickListener(this);
        mConmonDialogFragmentBga= view.findViewById(R.id.level_dialog_fragment_bga);
        mConmonDialogFragmentConfirm= view.findViewById(R.id.level_dialog_fragment_confirm);
        mConmonDialogFragmentConfirm.setOnClickListener(this);

        mTestRecyclerview= view.findViewById(R.id.include_recyclerview);
        GridLayoutManager manager0 = new GridLayoutManager(getActivity(), 1);
        mTestRecyclerview.setLayoutManager(manager0);
        mTestRecyclerview.setItemAnimator(new DefaultItemAnimator());
        mConmonDialogFragmentConfirm.setText(mConfirmMsg);

        mConmonDialogFragmentBga.setImageResource(mResArrConten[mStartIndex]);

        refreshLevelList(mStartIndex);
    }
    /**
     * 刷新数据
     * @param vip
     */
    private void refreshLevelList(int vip) {
        // Builds ten slot entries for level vip: slot i gets mResArr[i] when i <= vip, otherwise
        // the blank image.
        if (mImgBeanList != null) {
            mImgBeanList.clear();
        }
        //vip特判
        if (vip > 9) {
            // A level above 9 leaves the list empty and returns before a new adapter is created.
            return;
        }

        // Example: vip = 3 gives slots 0..3 their backgrounds from mResArr[0..3] and slots 4..9
        // the blank image.
        for (int i = 0; i < 10; i++) {
            ImgBean imgBean = new ImgBean();
            // For vip = 0 this branch gives the same result as the general rule, since only i = 0
            // satisfies i <= 0.
            if (vip == 0) {//特判
                if (i==0) {
                    imgBean.setResId(mResArr[i]);
                } else {
                    imgBean.setResId(R.mipmap.ic_level_nobga);
                }
            }else{//一般情况
                if (i<=vip) {
                    imgBean.setResId(mResArr[i]);
                } else {
                    imgBean.setResId(R.mipmap.ic_level_nobga);
                }
            }
            mImgBeanList.add(imgBean);
        }
        // A fresh adapter is attached on each refresh instead of notifying the old one.
        setAdapter(mImgBeanList);
    }

    /**
     * @param resId
     */
    public void refreshImg(int resId){
        // Needs the view to have been built by onCreateView, since the image field is only
        // assigned in initView.
        mConmonDialogFragmentBga.setImageResource(resId);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.level_dialog_fragment_dismis:
                dismiss();
                break;
            case R.id.level_dialog_fragment_confirm:
                // The whole advance happens only when a listener is registered; without one the
                // confirm button does nothing.
                if (mlistener != null) {
                    // The index is increased before the bound check, so after level 9 each further
                    // click raises it again and returns with no change on screen.
                    mStartIndex+=1;
                    if(mStartIndex>9){
                        return;
                    }
                    refreshLevelList(mStartIndex);
                    refreshImg(mResArrConten[mStartIndex]);
                    // Passes the label text, which this click does not change, so the listener
                    // receives the constructor's message each time.
                    mlistener.onDialogClick(mConmonDialogFragmentConfirm.getText().toString());
                }
                break;
            default:
                break;
        }
    }
    public void setOnDialogListener(OnDialogListener listener){
        this.mlistener =listener ;
    }

    /**
     * Dialog监听接口
     */
    public interface   OnDialogListener{
        void onDialogClick(String msg);
    }





    /**
     * 示例adapter
     *
     * @param ipflist
     */
    private void setAdapter(List<ImgBean> ipflist) {
        homeAdapter = new HomeAdapter(R.layout.di_level_layout_2,ipflist);
        homeAdapter.openLoadAnimation();
        mTestRecyclerview.setAdapter(homeAdapter);
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.di_level_layout_img://背景图点击监听

                        break;
                }
            }
        });
    }
    /**
     * Renders each ImgBean into one row of the level list using its resource id.
     */
    private class HomeAdapter extends BaseItemDraggableAdapter<ImgBean, HomeAdapter.MyHoudle> {
        public HomeAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }
        @Override
        protected void convert(MyHoudle houdle,ImgBean bean) {
            // Glide scales the resource to fill the view with centre cropping, then rounds the
            // corners with radius 5.
            Glide.with(mContext).load(bean.getResId()).transform(new CenterCrop(mContext), // 适应 ImageView 大小剧中
                    new GlideRoundTransform(mContext, 5)). // 设置圆角
                    placeholder(R.drawable.ic_glide_placeholder).
                    error(R.drawable.ic_glide_error).dontAnimate().
                    into(houdle.imageView);
            //设置子View的监听
            houdle.addOnClickListener(R.id.di_level_layout_img);
            // Only the row in the last position hides its divider line; setGone with false sets
            // that view to GONE.
            if (houdle.getAdapterPosition() == (homeAdapter.getData().size() - 1)) {//最后一个时候，要处理隐藏线
                houdle.setGone(R.id.di_level_layout_line,false);
                Log.i("testre", "di_level_layout_line" + houdle.getAdapterPosition() + homeAdapter.getData().size());
            }
        }
        class MyHoudle extends BaseViewHolder {
            ImageView imageView ;
            public MyHoudle(View view) {
                super(view);
                imageView= view.findViewById(R.id.di_level_layout_img);
            }

        }

    }






}
