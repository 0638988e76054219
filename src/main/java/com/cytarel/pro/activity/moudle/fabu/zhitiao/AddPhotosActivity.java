/*
 * Builds a selection of either pictures or one video and returns their file paths to the caller.
 * onItemClick offers three sources (the recorder, a Matisse picture picker and a Matisse video
 * picker) or opens a preview. onActivityResult turns each answer into the shared images list, sets
 * mResultCode (95 after a video, 96 after pictures) and switches which area is visible, the
 * picture grid or the video thumbnail. The title-bar confirm button then sends the paths in images
 * with mResultCode. selImageList feeds the grid adapter and is kept apart from images, so removing
 * the video can fall back to the pictures still shown.
 */
package com.cytarel.pro.activity.moudle.fabu.zhitiao;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytarel.core.app.app.BaseActivity;
import com.cytarel.pro.GifSizeFilter;
import com.cytarel.pro.R;
import com.cytarel.pro.activity.fragment.VideoActivity;
import com.cytarel.pro.activity.moudle.adapter.GlideImageLoader;
import com.cytarel.pro.activity.moudle.adapter.ImagePickerAdapter;
import com.cytarel.pro.activity.utils.GetBitmapFirstOnImage;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.lzy.imagepicker.ui.dialog.SelectDialog;
import com.lzy.imagepicker.view.CropImageView;
import com.zhaoss.weixinrecorded.activity.RecordedActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.filter.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid adapter calls onItemClick and onItemDelClick here, and the video thumbnail and its
 * remove button call onClick.
 */
public class AddPhotosActivity extends BaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener, View.OnClickListener {

    private ImagePickerAdapter adapter;
    private ArrayList<ImageItem> selImageList; //当前选择的所有图片
    private int maxImgCount = 8;               //允许选择图片最大数
    /**
     * A grid position equal to this value stands for the add cell rather than an image;
     * onItemClick branches on it.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * 图片选择器的选图片
     */
    public static final int REQUEST_CODE_SELECT = 100;
    /**
     * 图片选择器的预览
     */
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * The selection that confirm returns. It holds picture items, or exactly one item after a
     * video result, and it is replaced or refilled by each result branch.
     */
    ArrayList<ImageItem> images= new ArrayList<>();

    /**
     * Result code for confirm: set to 95 when a video becomes the selection and to 96 when
     * pictures do. Until one of those branches runs, it keeps the int default 0.
     */
    int mResultCode;
    private LinearLayout mActivityAddPhotosVideoImgGroup;
    private FrameLayout mActivityAddPhotosGroup;
    private ImageView mActivityAddPhotosVideoImg;

    List<String> mSelectedMatissePath;
    private ArrayList<String> mStringList;
    private ImageView mActivityAddPhotosVideoImgDismis;
    private MediaPlayer mMediaPlayer;
    /**
     * Path of the chosen video, or empty when there is none; the thumbnail tap checks it before
     * starting playback, and the remove button resets it.
     */
    private String mVideoPath = "";

    @Override
    protected void initData() {
        setTitle("添加图片");
        mTitletBtn.setText("确定");
        mTitletBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An ImagePicker result without its extra leaves images null, so the null test is
                // needed before size() is read.
                if (images == null || images.size() == 0) {
                    showToastC("请选择图片");
                    return;
                }

                // Paths are copied in the order of images; only the path strings are sent, not the
                // ImageItem objects.
                mStringList = new ArrayList<>();


                for(int i=0;i<images.size();i++){
                    mStringList.add(images.get(i).path);
                    Log.i("TESTRE","images.get(i).path"+images.get(i).path);
                }


                Intent intent = new Intent();
                intent.putStringArrayListExtra("JUMP_INTENT_KEY",mStringList);
                // mResultCode lets the caller tell a video (95) from pictures (96) while reading
                // the same "JUMP_INTENT_KEY" list.
                setResult(mResultCode,intent);
                finish();
            }
        });

    }


    @Override
    public void initView() {
        super.initView();
        // ImagePicker is configured before initWidget builds the adapter. Both use maxImgCount, so
        // the picker and the grid share the limit of 8.
        initImagePicker();
        initWidget();

        mActivityAddPhotosVideoImg = findViewById(R.id.activity_add_photos_video_img);
        mActivityAddPhotosVideoImg.setOnClickListener(this);


        mActivityAddPhotosGroup = findViewById(R.id.activity_add_photos_group);
        mActivityAddPhotosVideoImgDismis = findViewById(R.id.activity_add_photos_video_img_dismis);
        mActivityAddPhotosVideoImgDismis.setOnClickListener(this);
        mActivityAddPhotosVideoImgGroup = findViewById(R.id.activity_add_photos_video_img_group);
    }


    /**
     * These settings go on the instance returned by ImagePicker.getInstance(), not on an object
     * owned by this screen.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(false);                      //不显示拍照按钮
        imagePicker.setCrop(false);                           //不允许裁剪
        imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
        imagePicker.setSelectLimit(maxImgCount);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    private void initWidget() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        selImageList = new ArrayList<>();
        // The adapter gets the selImageList object itself. Later branches clear and refill that
        // list and then call setImages, so the grid shows its current contents.
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onItemClick(View view, int position) {
        // The add cell opens a chooser of three sources. There, the chooser's pos, not the grid
        // position, picks the branch: 0 is the recorder (403), 1 is Matisse pictures (301) and 2
        // is Matisse video (302).
        switch (position) {
            case IMAGE_ITEM_ADD:

                List<String> names = new ArrayList<>();

                names.add("自拍");
                names.add("图片");
                names.add("视频");
                showDialog(new SelectDialog.SelectDialogListener() {
                    @Override
                    public void onItemClick(AdapterView<?> view, View v, int pos, long id) {
                        switch (pos) {
                            case 0:
                                //自拍
                                Intent intent = new Intent(AddPhotosActivity.this, RecordedActivity.class);
                                // Request code 403. onActivityResult compares against the same
                                // value, so the two must change together.
                                startActivityForResult(intent, 403);
                                if (mMediaPlayer != null) {
                                    mMediaPlayer.stop();
                                    mMediaPlayer.release();
                                    mMediaPlayer = null;
                                }
                                break;
                            case 1:
                                // Allows up to 3 pictures. GifSizeFilter receives 320, 320 and 5 *
                                // Filter.K * Filter.K, which with Matisse's Filter.K of 1024 is
                                // 5,242,880. onActivityResult matches code 301.
                                Matisse.from(AddPhotosActivity.this)
                                        .choose(MimeType.ofImage())
                                        .countable(true)
                                        .maxSelectable(3)
                                        .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                                        .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                        .thumbnailScale(0.85f)
                                        .imageEngine(new GlideEngine())
                                        .forResult(301);
                                break;
                            case 2:
                                // Same settings as the picture picker but limited to one MP4 file,
                                // so the 302 branch reads only the first path.
                                Matisse.from(AddPhotosActivity.this)
                                        .choose(MimeType.of(MimeType.MP4))
                                        .countable(true)
                                        .maxSelectable(1)
                                        .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                                        .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                        .thumbnailScale(0.85f)
                                        .imageEngine(new GlideEngine())
                                        .forResult(302);
                                break;
                            default:
                                break;
                        }
                    }
                }, names);

                break;

            default:
                //打开预览
                Intent intentPreview = new Intent(getApplicationContext(), ImagePreviewDelActivity.class);
                // The preview gets the adapter's current list and the tapped index. The
                // RESULT_CODE_BACK branch for REQUEST_CODE_PREVIEW takes the list it sends back.
                intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
                intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
                startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
                break;
        }
    }

    @Override
    public void onItemDelClick(View view, int position) {

    }

    @Override
    public void  onActivityResult(int requestCode, int resultCode, Intent data) {

        // Branches are tested in order, and only the first match runs. The recorder and Matisse
        // branches require RESULT_OK, and the ImagePicker branches also require request codes 100
        // or 101, so a cancelled recorder or Matisse result matches no branch.
        super.onActivityResult(requestCode, resultCode, data);
        if( RESULT_OK == resultCode && data != null && requestCode == 403) {
            // A missing "result_data_type" defaults to 1, so such a result is handled as a video.
            int type = data.getIntExtra("result_data_type", 1);
            if (type == 1) {
                String videoPath = data.getStringExtra("intent_path");

                // The thumbnail is taken 100 ms later through a Handler made on this thread, while
                // the area switch and the state changes below run at once. videoPath is captured
                // for that delayed run.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = GetBitmapFirstOnImage.getVideoThumb(videoPath);
                        mActivityAddPhotosVideoImg.setImageBitmap(bitmap);
                    }
                },100);



                Log.i("ASDASD","videoPath : "+videoPath);
                mActivityAddPhotosGroup.setVisibility(View.GONE);
                mActivityAddPhotosVideoImgGroup.setVisibility(View.VISIBLE);


                //TYPE   1  表示视频
                mVideoPath = videoPath;
                // For a video, images holds one item with the video path. selImageList and the
                // grid stay as they were, so removing the video can restore them.
                images.clear();

                ImageItem imageItem = new ImageItem();
                imageItem.path = videoPath;
                images.add(imageItem);
                mResultCode = 95;



            } else if (type == 2) {
                // Type 2 puts the single returned path into both images and the grid, replacing
                // any earlier pictures.
                String audioPath = data.getStringExtra("intent_path");
                mResultCode = 96;

                //TYPE   2  表示图片
                mActivityAddPhotosGroup.setVisibility(View.VISIBLE);
                mActivityAddPhotosVideoImgGroup.setVisibility(View.GONE);
                images.clear();

                ImageItem imageItem = new ImageItem();
                imageItem.path = audioPath;
                images.add(imageItem);

                selImageList.clear();
                selImageList.addAll(images);
                adapter.setImages(selImageList);
            }

        }else if (requestCode == 302 && resultCode == RESULT_OK){
            // Matisse returns paths as strings. With maxSelectable(1) only index 0 is read, and
            // here the thumbnail is made at once rather than after a delay.
            mSelectedMatissePath = Matisse.obtainPathResult(data);
            Log.i("mSelectedMatissePath",""+mSelectedMatissePath.get(0));

            Bitmap videoThumb = GetBitmapFirstOnImage.getVideoThumb(mSelectedMatissePath.get(0));
            mActivityAddPhotosVideoImg.setImageBitmap(videoThumb);
            mVideoPath = mSelectedMatissePath.get(0);

            mActivityAddPhotosGroup.setVisibility(View.GONE);
            mActivityAddPhotosVideoImgGroup.setVisibility(View.VISIBLE);


            images.clear();

            ImageItem imageItem = new ImageItem();
            imageItem.path = mVideoPath;
            images.add(imageItem);
            mResultCode = 95;



        }else if(requestCode == 301 && resultCode == RESULT_OK){

            // Pictures from Matisse replace both images and the grid, in the order Matisse lists
            // them; for example, picking 3 gives three ImageItems and three grid entries.
            mResultCode = 96;
            mActivityAddPhotosGroup.setVisibility(View.VISIBLE);
            mActivityAddPhotosVideoImgGroup.setVisibility(View.GONE);

            mSelectedMatissePath = Matisse.obtainPathResult(data);

            images.clear();

            for(int i=0;i<mSelectedMatissePath.size();i++) {
                ImageItem imageItem = new ImageItem();
                imageItem.path = mSelectedMatissePath.get(i);
                images.add(imageItem);
            }

            selImageList.clear();
            selImageList.addAll(images);
            adapter.setImages(selImageList);

            Log.d("Matisse", "mSelected: " + mSelectedMatissePath);
        }else if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // This branch replaces images with the returned list object itself. If the extra is
            // absent, images becomes null and the grid keeps its old contents.
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            // After the preview, the returned list becomes the selection, and mResultCode is left
            // unchanged.
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    selImageList.clear();
                    selImageList.addAll(images);
                    adapter.setImages(selImageList);
                }
            }
        }
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_add_photos;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_add_photos_video_img:
                // Playback needs a chosen video. Its local path is passed to VideoActivity as it is.
                if(!TextUtils.isEmpty(mVideoPath)){
                    startActivity(
                            new Intent(this, VideoActivity.class)
                                    .putExtra("JUMP_INTENT_KEY",mVideoPath));
                }else{
                    showToastC("请选择视频");
                }

                break;
            // 移除 播放的视频
            case R.id.activity_add_photos_video_img_dismis:
                // Shows the image area again and hides the video thumbnail; the pictures in the
                // grid become the selection again.
                mActivityAddPhotosGroup.setVisibility(View.VISIBLE);
                mActivityAddPhotosVideoImgGroup.setVisibility(View.GONE);
                // With mVideoPath cleared, a later thumbnail tap shows the prompt instead of
                // playing.
                mVideoPath = "";
                images.clear();
                // images is refilled from selImageList, so confirm sends the grid pictures. If the
                // grid is empty, confirm shows its prompt instead.
                images.addAll(selImageList);
                mResultCode = 96;
                break;

            default:
                break;

        }
    }
}
