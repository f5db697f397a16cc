/*
 * Gives fragments one loading dialog at a time, toasts and posting to the UI thread, all through
 * the host activity. The dialog is closed when the fragment's view goes away.
 */
package com.my.xze.xzui;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.my.baseutils.toast.ToastUtil;
import com.my.xze.contract.LoadingView;
import com.my.xze.manager.ProgressDialogHelper;

/**
 * A fragment with a loading dialog, toasts and a way back to the main thread.
 */
public class BaseFragment extends Fragment implements LoadingView {
    private ProgressDialogHelper loadingDialog;

    @Override
    public void showLoadingDialog(String msg) {
        if (getActivity() == null) {
            return;
        }
        // Closing any earlier dialog first keeps at most one open, so a second show replaces the
        // first rather than stacking on it.
        hideLoadingDialog();
        loadingDialog = ProgressDialogHelper.create(getActivity()).show(msg, null);
    }

    @Override
    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Clearing the field makes a later hide a no-op.
            loadingDialog = null;
        }
    }

    public void showToast(String msg) {
        ToastUtil.showToast(getActivity(), msg);
    }

    public void showToast(int resId) {
        ToastUtil.showToast(getActivity(), resId);
    }

    public void runOnUiThread(Runnable runnable) {
        Activity activity = getActivity();
        // Before attach or after detach there is no activity, and the runnable is dropped without
        // running.
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissed before super so the dialog does not outlive the view it belongs to.
        hideLoadingDialog();
        super.onDestroyView();
    }
}
