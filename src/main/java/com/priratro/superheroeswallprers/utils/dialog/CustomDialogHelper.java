/*
 * Builds CustomAlertDialog instances in common shapes: a message alone, a message with a title,
 * and OK plus Cancel. Every variant funnels into showDialogFull, which sets the title, the
 * message, title hiding and cancel hiding, and fills in a cancel-the-dialog listener for any
 * button left without one. The dialog is returned without being shown, so callers must call show()
 * themselves.
 */
package com.priratro.superheroeswallprers.utils.dialog;

import android.app.Dialog;
import android.content.Context;

import com.priratro.superheroeswallprers.utils.custom.CustomAlertDialog;

public class CustomDialogHelper {
    /**
     * The single shared instance; the private constructor stops other code from creating more.
     */
    public static CustomDialogHelper instance = new CustomDialogHelper();

    private CustomDialogHelper() {
    }

    /**
     * Both defaults ignore the Dialog argument and cancel the captured dialog, which is the same
     * object because CustomAlertDialog passes itself to its listeners.
     */
    private static void cancelOnClick(CustomAlertDialog dialog, Dialog dialog1) {
        dialog.cancel();
    }

    private static void cancelOnDismiss(CustomAlertDialog dialog, Dialog dialog1) {
        dialog.cancel();
    }

    public CustomAlertDialog showDialog(Context context, CharSequence message) {
        // For example, showDialog(ctx, "Hi") passes a null title, so the title and the cancel
        // button are hidden and OK just cancels the dialog.
        return showDialogWithTitle(context, null, message, null);
    }

    public CustomAlertDialog showDialogWithListener(Context context, CharSequence message, CustomAlertDialog.ButtonClickListener okListener) {
        // Unlike showDialog, this path keeps the cancel button visible, wired to the default
        // cancel.
        return showCustomDialog(context, null, message, okListener);
    }

    //dialog with title and ok button only
    public CustomAlertDialog showDialogWithTitle(Context context,
                                                 CharSequence title,
                                                 CharSequence message,
                                                 CustomAlertDialog.ButtonClickListener listener) {
        return showDialogFull(context, true, title, message, listener, null);
    }

    //dialog with ok and cancel buttons
    public CustomAlertDialog showDialogWithTwoButtons(Context context,
                                                      CharSequence title,
                                                      CharSequence message,
                                                      CustomAlertDialog.ButtonClickListener okListener,
                                                      CustomAlertDialog.ButtonClickListener cancelListener) {
        return showDialogFull(context, false, title, message, okListener, cancelListener);
    }


    //dialog with all button listeners
    public CustomAlertDialog showDialogFull(Context context,
                                            boolean hideCancel,
                                            CharSequence title,
                                            CharSequence message,
                                            CustomAlertDialog.ButtonClickListener okListener,
                                            CustomAlertDialog.ButtonClickListener cancelListener) {
        CustomAlertDialog dialog = new CustomAlertDialog(context);
        dialog.setTitleText(title)
                .setMessage(message)
                .setHideTitle(title == null)
                .setHideCancel(hideCancel);
        if (cancelListener != null) {
            dialog.setCancelListener(cancelListener);
        } else {
            // Dialog.cancel both dismisses the dialog and reports a cancel to any
            // OnCancelListener.
            dialog.setCancelListener(dialog1 -> cancelOnDismiss(dialog, dialog1));
        }
        if (okListener != null) {
            dialog.setOkListener(okListener);
        } else {
            dialog.setOkListener(dialog1 -> cancelOnClick(dialog, dialog1));
        }
        return dialog;
    }

    public CustomAlertDialog showCustomDialog(Context context,
                                              CharSequence title,
                                              CharSequence message,
                                              CustomAlertDialog.ButtonClickListener listener) {
        return showDialogFull(context, false, title, message, listener, null);
    }
}
