/*
 * Screen for the automatic wallpaper changer. It offers a switch that starts or cancels a
 * WallpaperAlarm, a three-column grid of images from a folder under the public Pictures directory,
 * and buttons to set the change time or add images. onCreate binds views, then initSettings reads
 * the saved switch state, wires the switch and creates the adapter. Only after that does
 * loadImages start an ImageScanTask, which is given that adapter. The switch state is persisted in
 * PreferenceStore, and turning the switch on requires a wallpaper path the adapter has already
 * saved there.
 */
package com.priratro.superheroeswallprers.ui.changer;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.priratro.superheroeswallprers.R;
import com.priratro.superheroeswallprers.sever.alarm.WallpaperAlarm;
import com.priratro.superheroeswallprers.ui.base.BaseActivity;
import com.priratro.superheroeswallprers.ui.base.WrapContentGridLayoutManager;
import com.priratro.superheroeswallprers.utils.control.PreferenceStore;
import com.priratro.superheroeswallprers.utils.custom.TextViewCustom;
import com.priratro.superheroeswallprers.utils.dialog.AlertDialogSetTime;
import com.priratro.superheroeswallprers.utils.dialog.CustomDialogHelper;
import com.priratro.superheroeswallprers.wallpapers.WallpaperCatalog;

import java.io.File;

public class ChangerWallpaperActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.switchView)
    SwitchCompat switchView;
    @BindView(R.id.tv)
    TextViewCustom tv;
    @BindView(R.id.rvItem)
    RecyclerView rvItem;
    @BindView(R.id.btnAddMore)
    FloatingActionButton btnAddMore;
    @BindView(R.id.fab)
    FloatingActionMenu fab;
    @BindView(R.id.rlOnOff)
    RelativeLayout rlOnOff;
    @BindView(R.id.btnSetTime)
    FloatingActionButton btnSetTime;
    @BindView(R.id.viewNoThing)
    TextViewCustom viewNoThing;

    private ChangerImageAdapter adapter;
    private ImageScanTask scanTask;
    /**
     * Saved switch state, read once in initSettings to set the switch's initial checked state.
     */
    private boolean switchOn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changer_wallpaper);
        ButterKnife.bind(this);
        setupToolbar();
        initSettings();
        loadImages();
    }

    private void loadImages() {
        // The folder path is the Pictures directory string with the catalog folder name appended
        // directly; no separator is added here.
        File folder = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES)
                + WallpaperCatalog.getFolderName());
        File[] files = folder.listFiles();
        // Fewer than two files counts as empty, so the placeholder is shown and the switch is
        // forced off and disabled. The listener is already attached at this point, so unchecking a
        // switch that was on also stores false and cancels the alarm through onSwitchChanged.
        if (!folder.exists() || files == null || files.length < 2) {
            viewNoThing.setVisibility(View.VISIBLE);
            switchView.setChecked(false);
            switchView.setEnabled(false);
        } else {
            scanTask = new ImageScanTask(adapter);
            scanTask.execute();
        }
    }

    /**
     * Confirm listener for the add-image dialog: it closes the dialog and leaves this screen.
     */
    private void dismissAndFinish(Dialog dialog) {
        dialog.dismiss();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // scanTask stays null when the folder had too few files, hence the check. cancel(true)
        // makes the scan loop stop at its next isCancelled check.
        if (scanTask != null) {
            scanTask.cancel(true);
        }
    }

    private void initSettings() {
        switchOn = PreferenceStore.getInstance(this).getBoolean("kswwwsap");
        setupSwitch();
        setupRecycler();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    private void setupRecycler() {
        WrapContentGridLayoutManager manager = new WrapContentGridLayoutManager(this, 3);
        adapter = new ChangerImageAdapter(this);
        rvItem.setLayoutManager(manager);
        rvItem.setAdapter(adapter);
        applyBackground();
    }

    private void applyBackground() {
        PreferenceStore preferenceStore = PreferenceStore.getInstance(this);
        // The grid background follows a stored boolean: primary color when it is set, white
        // otherwise.
        if (preferenceStore.getBoolean("ksiswni")) {
            rvItem.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } else {
            rvItem.setBackgroundColor(Color.WHITE);
        }
    }

    private void setupSwitch() {
        switchView.setChecked(switchOn);
        // The listener is attached after setChecked, so restoring the saved state does not fire it
        // and start or cancel the alarm.
        switchView.setOnCheckedChangeListener(this::onSwitchChanged);
    }

    private void onSwitchChanged(CompoundButton compoundButton, boolean isOn) {
        // The new state is saved before acting on it; startAlarm may overwrite it with false.
        PreferenceStore.getInstance(this).putBoolean("kswwwsap", isOn);
        if (isOn) {
            startAlarm();
        } else {
            stopAlarm();
        }
    }

    private void stopAlarm() {
        WallpaperAlarm.getInstance(this).cancelChangingWallpaper();
        showSnackbar(rlOnOff, "Stopped !");
    }

    private void startAlarm() {
        // Turning the changer on needs a saved wallpaper path; without one the switch is reverted
        // and false is stored. setChecked(false) here re-enters onSwitchChanged, which also stores
        // false and calls stopAlarm.
        if (TextUtils.isEmpty(PreferenceStore.getInstance(this).getString("kpwwpas"))) {
            switchView.setChecked(false);
            PreferenceStore.getInstance(this).putBoolean("kswwwsap", false);
            showSnackbar(rlOnOff, "Please select one first !");
        } else {
            WallpaperAlarm.getInstance(this).startChangingWallpaper();
            showSnackbar(rlOnOff, "Running !");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is handled as back, and the call still falls through to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.btnSetTime, R.id.btnAddMore})
    public void onViewClicked(View v) {
        // One handler serves both floating buttons, dispatching on the clicked view's id.
        switch (v.getId()) {
            case R.id.btnAddMore:
                showAddDialog();
                break;
            case R.id.btnSetTime:
                AlertDialogSetTime dialog = new AlertDialogSetTime(this);
                dialog.show();
                break;
        }
    }

    private void showAddDialog() {
        CustomDialogHelper.instance.showDialogWithListener(this, getString(R.string.download_the_image_you_want_to_add_into_list_changing),
                this::dismissAndFinish)
                .show();
    }
}
