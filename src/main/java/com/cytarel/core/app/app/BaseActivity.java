package com.cytarel.core.app.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytarel.pro.R;
import com.lzy.imagepicker.ui.dialog.SelectDialog;
import com.maning.mndialoglibrary.MProgressDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

/**
 * The base of every screen: a title bar with back, title, a text button and a "more" entry above
 * the screen's own layout; then initView, then initData. It also gives the toast, progress,
 * choice-dialog and result helpers the screens share.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    protected TextView mTitletText;
    protected TextView mTitletBtn;
    protected View mTitletMore;
    protected View mTitletMoreG;
    protected RxPermissions mRxPermissions;
    protected ActResultRequest actResultRequest;
    /** How a status view (empty, error) fills the screen's list area. */
    protected ViewGroup.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AppManager.getInstance().addActivity(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(this);
        inflater.inflate(R.layout.base_title_bar, root, true);
        View content = inflater.inflate(getContentLayoutId(), root, false);
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        actResultRequest = new ActResultRequest(this);
        initView();
        initData();
    }

    protected abstract int getContentLayoutId();

    protected void initView() {
        mTitletText = (TextView) findViewById(R.id.base_title_text);
        mTitletBtn = (TextView) findViewById(R.id.base_title_btn);
        mTitletMore = findViewById(R.id.base_title_more);
        mTitletMoreG = findViewById(R.id.base_title_more_g);
        findViewById(R.id.base_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    protected void initData() {
    }

    public void setTitle(String title) {
        mTitletText.setText(title);
    }

    public void showToastC(String msg) {
        // A failed upload may carry no body; like a device, the toast is then empty.
        Toast.makeText(this, msg == null ? "" : msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    public void showProgress() {
        showProgress("加载中...");
    }

    public void showProgress(String msg) {
        MProgressDialog.showProgress(this, msg);
    }

    public void dismisProgress() {
        MProgressDialog.dismissProgress();
    }

    public SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        SelectDialog dialog = new SelectDialog(this, 0, listener, names);
        if (!isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /** Finishes with resultCode, the value under JUMP_INTENT_KEY. */
    public void setIntentFinsh(int value, int resultCode) {
        setResult(resultCode, new Intent().putExtra("JUMP_INTENT_KEY", value));
        finish();
    }

    /** Finishes with resultCode, the values under JUMP_INTENT_KEY and JUMP_INTENT_KEY_TWO. */
    public void setIntentFinsh(String value, String valueTwo, int resultCode) {
        setResult(resultCode, new Intent().putExtra("JUMP_INTENT_KEY", value).putExtra("JUMP_INTENT_KEY_TWO", valueTwo));
        finish();
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
