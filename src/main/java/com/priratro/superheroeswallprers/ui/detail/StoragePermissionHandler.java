/*
 * Turns the storage-permission outcome reported by BaseActivity into calls on a
 * PermissionCallback. A grant calls onAccepted at once. A plain denial shows a dialog explaining
 * the write-storage permission, and its button dismisses the dialog and then calls onCancelled. A
 * permanent denial shows a dialog whose button opens the app settings page; on that path the
 * listener is not called at all.
 */
package com.priratro.superheroeswallprers.ui.detail;

import android.app.Dialog;
import android.content.Context;

import com.priratro.superheroeswallprers.R;
import com.priratro.superheroeswallprers.ui.base.BaseActivity;
import com.priratro.superheroeswallprers.utils.control.DisplayUtils;
import com.priratro.superheroeswallprers.utils.dialog.CustomDialogHelper;

public class StoragePermissionHandler implements BaseActivity.PermissionCallback {
    private Context context;
    private PermissionCallback listener;

    public StoragePermissionHandler(Context context, PermissionCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onGranted() {
        listener.onAccepted();
    }

    @Override
    public void onDenied() {
        CustomDialogHelper.instance.showDialogWithListener(context,
                context.getResources().getString(R.string.u_have_to_accept_permission_write_storage),
                this::onDialogCancelled).show();
    }

    @Override
    public void onNeverAskAgain() {
        CustomDialogHelper.instance.showDialogWithListener(context,
                context.getResources().getString(R.string.u_have_to_accept_permission_write_storage_setting),
                this::openSettings).show();
    }

    /**
     * Settings opens first, then the dialog closes; neither onAccepted nor onCancelled runs here.
     */
    private void openSettings(Dialog dialog) {
        DisplayUtils.openAppSettings(context);
        dialog.dismiss();
    }

    /**
     * Dismisses first, then tells the listener the request ended without a grant.
     */
    private void onDialogCancelled(Dialog dialog) {
        dialog.dismiss();
        listener.onCancelled();
    }

    public interface PermissionCallback {
        void onAccepted();

        void onCancelled();
    }
}
