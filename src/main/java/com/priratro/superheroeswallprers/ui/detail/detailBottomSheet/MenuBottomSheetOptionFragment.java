/*
 * Bottom sheet that applies an already downloaded image file as the home-screen or lock-screen
 * wallpaper through DisplayUtils. The home button applies the file at once, while the lock button
 * first asks for confirmation in a CustomDialogHelper dialog and applies the file only from that
 * dialog's listener. setFile must be called before a click, because the file is passed on without
 * a check.
 */
package com.priratro.superheroeswallprers.ui.detail.detailBottomSheet;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.priratro.superheroeswallprers.R;
import com.priratro.superheroeswallprers.utils.control.DisplayUtils;
import com.priratro.superheroeswallprers.utils.dialog.CustomDialogHelper;

import java.io.File;

public class MenuBottomSheetOptionFragment extends BottomSheetDialogFragment {
    @BindView(R.id.btnHomeScreen)
    LinearLayout btnHomeScreen;
    @BindView(R.id.btnLockScreen)
    LinearLayout btnLockScreen;
    Unbinder unbinder;
    /**
     * Read only at click time, so setFile may come at any point before the user taps.
     */
    private File file;

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public MenuBottomSheetOptionFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =
                inflater.inflate(R.layout.fragment_bottom_sheet_option, container, false);
        // onDestroyView unbinds exactly what this binds.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public void setFile(File file) {
        this.file = file;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Passes the field on, so the home path uses the same file as the lock path.
     */
    private void onHomeScreenClicked() {
        applyHomeScreen(file);
    }

    /**
     * Returns when getContext() gives null, since it supplies both the dialog's context and its text.
     */
    private void onLockScreenClicked() {
        if (getContext() == null) return;

        CustomDialogHelper.instance.showDialogWithListener(getContext(),
                getContext().getResources().getString(R.string.we_can_not_do_this_action),
                this::onLockScreenConfirmed).show();
    }

    /**
     * The wallpaper is applied before the dialog is cancelled. The sheet is gone by then, so the
     * dialog's context is used.
     */
    private void onLockScreenConfirmed(Dialog dialog) {
        DisplayUtils.setLockScreenWallpaper(dialog.getContext(), file);
        dialog.cancel();
    }

    /**
     * The fragment is still attached here, because onViewClicked calls dismiss() only after this
     * returns.
     */
    private void applyHomeScreen(File file) {
        DisplayUtils.setHomeScreenWallpaper(getContext(), file);
    }

    @OnClick({R.id.btnLockScreen, R.id.btnHomeScreen})
    public void onViewClicked(View view) {
        // Buttons are told apart by view id; an id matching neither case falls through to
        // dismiss() alone.
        switch (view.getId()) {
            case R.id.btnLockScreen:
                onLockScreenClicked();
                break;
            case R.id.btnHomeScreen:
                onHomeScreenClicked();
                break;
        }
        // dismiss() runs after either branch, even while the lock-screen confirm dialog is still
        // showing.
        dismiss();
    }
}
