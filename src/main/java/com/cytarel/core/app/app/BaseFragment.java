/*
 * Gives each page fragment a fixed start-up order. onCreateView inflates getContentLayoutId
 * without attaching it. onViewCreated then builds an ActResultRequest on the host activity and
 * calls initWidget(view, savedInstanceState), then initData. Subclasses may override either
 * initWidget overload; the two-argument one forwards to the one-argument one by default. The
 * progress and dialog helpers do nothing when there is no host activity.
 */
package com.cytarel.core.app.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lzy.imagepicker.ui.dialog.SelectDialog;
import com.maning.mndialoglibrary.MProgressDialog;

import java.util.List;

/**
 * The base of the tab and page fragments: inflates getContentLayoutId, then calls
 * initWidget(view, savedInstanceState) (which by default calls initWidget(view)) and initData;
 * with the same helpers as BaseActivity.
 */
public abstract class BaseFragment extends Fragment {
    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected Activity mActivity;
    protected ActResultRequest actResultRequest;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getContentLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built again each time the view is created; it finds the activity's one tagged result
        // fragment, so results arrive through the activity's fragment, not this one.
        actResultRequest = new ActResultRequest(getActivity());
        initWidget(view, savedInstanceState);
        initData();
    }

    protected abstract int getContentLayoutId();

    protected void initWidget(View root, Bundle savedInstanceState) {
        initWidget(root);
    }

    protected void initWidget(View root) {
    }

    protected void initData() {
    }

    public void showToastC(String msg) {
        // mContext is set in onAttach and never cleared here, so this guard only covers calls made
        // before the first attach.
        if (mContext != null) {
            // A failed upload may carry no body; like a device, the toast is then empty.
            Toast.makeText(mContext, msg == null ? "" : msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(String msg) {
        if (mContext != null) {
            Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
        }
    }

    public void showProgress() {
        showProgress("加载中...");
    }

    public void showProgress(String msg) {
        // getActivity is null once the fragment is detached, so a late callback shows no dialog
        // rather than using a missing activity.
        if (getActivity() != null) {
            MProgressDialog.showProgress(getActivity(), msg);
        }
    }

    public void dismisProgress() {
        // Not guarded, because dismissing goes through the library's static call and needs no
        // activity.
        MProgressDialog.dismissProgress();
    }

    public void showDialog(SelectDialog.SelectDialogListener listener, List<String> names) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            new SelectDialog(getActivity(), 0, listener, names).show();
        }
    }
}
