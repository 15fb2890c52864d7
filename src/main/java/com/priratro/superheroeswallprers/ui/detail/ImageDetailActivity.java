/*
 * Runs a full-screen pager over the cached image list, with a top bar and bottom actions to love,
 * report, share, save, set as wallpaper and switch preview quality. A tap on a page reaches this
 * activity through ViewPagerListener and toggles the controls. Download and wallpaper work goes
 * through the ImageDownloader presenter, which reports loading, errors and results back through
 * the DownloadView callbacks. Save, set and share each ask for storage permission first, then open
 * a bottom sheet or fetch a file. When the presenter hands back an image Uri, it is broadcast
 * under an action keyed by page index, so the matching page fragment reloads its picture.
 */
package com.priratro.superheroeswallprers.ui.detail;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdView;
import com.priratro.superheroeswallprers.R;
import com.priratro.superheroeswallprers.d.ImageItem;
import com.priratro.superheroeswallprers.ui.base.BaseActivity;
import com.priratro.superheroeswallprers.ui.detail.detailBottomSheet.MenuBottomSheetDownloadFragment;
import com.priratro.superheroeswallprers.ui.detail.detailBottomSheet.MenuBottomSheetOptionFragment;
import com.priratro.superheroeswallprers.ui.detail.detailBottomSheet.MenuBottomSheetSetWallpaperFragment;
import com.priratro.superheroeswallprers.utils.AppCache;
import com.priratro.superheroeswallprers.utils.control.DisplayUtils;
import com.priratro.superheroeswallprers.utils.control.ViewAnimator;
import com.priratro.superheroeswallprers.utils.custom.WhorlView;
import com.priratro.superheroeswallprers.utils.dialog.CustomDialogHelper;

import java.io.File;
import java.util.List;

/**
 * Takes page taps and pager reloads from the fragments, the presenter's view callbacks, and the
 * results from the download and wallpaper sheets.
 */
public class ImageDetailActivity extends BaseActivity implements
        ViewPagerFragment.ViewPagerListener, ImageDownloader.DownloadView,
        MenuBottomSheetDownloadFragment.DownloadListener,
MenuBottomSheetSetWallpaperFragment.SetWallpaperListener{
    @BindView(R.id.bgToolBar)
    View bgToolBar;
    @BindView(R.id.imgBack)
    AppCompatImageView imgBack;
    @BindView(R.id.imgLove)
    AppCompatImageView imgLove;
    @BindView(R.id.imgReport)
    AppCompatImageView imgReport;
    @BindView(R.id.clControlTop)
    ConstraintLayout clControlTop;
    @BindView(R.id.imgSetImage)
    AppCompatImageView imgSetImage;
    @BindView(R.id.clControlBottom)
    ConstraintLayout clControlBottom;
    @BindView(R.id.btn4k)
    FloatingActionButton btn4k;
    @BindView(R.id.btnFullHD)
    FloatingActionButton btnFullHD;
    @BindView(R.id.imgShare)
    AppCompatImageView imgShare;
    @BindView(R.id.progressBar)
    WhorlView progressBar;
    @BindView(R.id.menuFab)
    FloatingActionMenu menuFab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.adView)
    AdView adView;
    /**
     * position indexes getImages() for the page on screen; actionCount counts ad-eligible actions
     * and cycles from 0 to 4.
     */
    private int position, actionCount;
    /**
     * isControlsAnimating stays true for 500 ms after a show or hide starts, and toggles are
     * ignored while it is set.
     */
    private boolean isRotated, isControlsAnimating;
    private ImagePagerAdapter pagerAdapter;
    private ImageDownloader presenter;
    /**
     * The item at position, kept in step by setCurrentPosition; every action works on it.
     */
    private ImageItem currentItem;
    private MenuBottomSheetOptionFragment optionSheet;
    private MenuBottomSheetDownloadFragment downloadSheet;
    private MenuBottomSheetSetWallpaperFragment setWallpaperSheet;
    /**
     * Replaced on each permission request, so it holds only the latest request's handler.
     */
    private StoragePermissionHandler permissionHelper;

    /**
     * An open FAB menu is closed first, so any choice leaves it collapsed. Only set-wallpaper, the
     * two quality buttons and save count toward the interstitial; back, love, report and share do
     * not.
     */
    @OnClick({R.id.imgBack, R.id.imgLove, R.id.imgReport, R.id.imgSetImage, R.id.btn4k, R.id.btnFullHD, R.id.imgShare, R.id.btnSaveImage})
    public void onViewClicked(View view) {
        if (menuFab.isOpened()) {
            menuFab.close(true);
        }
        switch (view.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.imgLove:
                toggleLove();
                break;
            case R.id.imgReport:
                showQualityHint();
                break;
            case R.id.imgSetImage:
                requestSetImage();
                countActionAndShowAd();
                break;
            case R.id.btn4k:
                presenter.loadUhd(currentItem.getImage());
                countActionAndShowAd();
                break;
            case R.id.btnFullHD:
                presenter.loadFullHd(currentItem.getImage());
                countActionAndShowAd();
                break;
            case R.id.btnSaveImage:
                requestSaveImage();
                countActionAndShowAd();
                break;
            case R.id.imgShare:
                requestShareImage();
                break;
        }
    }

    /**
     * Stops the spinner before the message so a failed load doesn't leave it running.
     */
    @Override
    public void showError() {
        hideProgress();
        showSnackbar(clControlBottom, "Failed! Please try again later.");
    }

    @Override
    public void onDownloadFailed() {
        showError();
    }

    /**
     * The report button only opens this dialog; nothing else happens on that click.
     */
    private void showQualityHint() {
        CustomDialogHelper.instance.showDialog(this,
                "If you are seeing low quality image then you can change quality of preview image: " +
                        "Click plus button in bottom right, and select the quality you want to see." +
                        "\nThank you !")
                .show();
    }

    private void toggleLove() {
        // Branches on the state before the toggle: a selected heart is unloved, an unselected one
        // loved, then the selection flips.
        if (imgLove.isSelected()) {
            presenter.unloveImage(currentItem);
        } else {
            presenter.loveImage(currentItem);
        }
        imgLove.setSelected(!imgLove.isSelected());
    }

    /**
     * The top bar's visibility decides the direction. The lock set here is cleared by the unlock
     * that showControls or hideControls posts 500 ms later, so taps within that window are
     * dropped.
     */
    private void toggleControls() {
        if (isControlsAnimating) {
            return;
        }
        isControlsAnimating = true;
        if (clControlTop.getVisibility() == View.VISIBLE) {
            hideControls();
        } else {
            showControls();
        }
    }

    /**
     * The toggle lock is released by the posted unlock after 500 ms, whatever the animations' own
     * timing.
     */
    private void showControls() {
        ViewAnimator.instance.slideDown(clControlTop);
        // Each bottom button is animated in the frame that holds it and its word.
        ViewAnimator.instance.scaleIn((View) imgShare.getParent(), 200);
        ViewAnimator.instance.scaleIn((View) imgSetImage.getParent(), 300);
        menuFab.showMenuButton(true);
        new Handler().postDelayed(this::unlockControlsAfterShow, 500);
    }

    private void hideControls() {
        ViewAnimator.instance.slideUp(clControlTop);
        ViewAnimator.instance.scaleOutDelayed((View) imgShare.getParent(), 200);
        ViewAnimator.instance.scaleOutDelayed((View) imgSetImage.getParent(), 300);
        menuFab.hideMenuButton(true);
        new Handler().postDelayed(this::unlockControlsAfterHide, 500);
    }

    /**
     * Asks for write storage before opening the download sheet. A cancelled prompt calls this
     * method again, so the request repeats until it is accepted.
     */
    private void requestSaveImage() {
        permissionHelper = new StoragePermissionHandler(this, new StoragePermissionHandler.PermissionCallback() {
            @Override
            public void onAccepted() {
                showDownloadSheet();
            }

            @Override
            public void onCancelled() {
                requestSaveImage();
            }
        });
        requestPermissionsWithCallback(permissionHelper,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    /**
     * Same permission loop as requestSaveImage, leading to the wallpaper sheet instead.
     */
    private void requestSetImage() {
        permissionHelper = new StoragePermissionHandler(this, new StoragePermissionHandler.PermissionCallback() {
            @Override
            public void onAccepted() {
                showSetWallpaperSheet();
            }

            @Override
            public void onCancelled() {
                requestSetImage();
            }
        });
        requestPermissionsWithCallback(permissionHelper,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    private void requestShareImage() {
        // The spinner starts once the permission is accepted, and every path after that calls
        // hideProgress; a refused prompt leaves no spinner behind.
        permissionHelper = new StoragePermissionHandler(this, new StoragePermissionHandler.PermissionCallback() {
            @Override
            public void onAccepted() {
                showProgress();
                presenter.getFileToShare(currentItem.getImage(), new ImageDownloader.DownloadCallback() {
                    @Override
                    public void onFailed() {
                        hideProgress();
                    }

                    @Override
                    public void onSuccess(File file) {
                        hideProgress();
                        DisplayUtils.shareImage(ImageDetailActivity.this, file);
                    }
                });
            }

            @Override
            public void onCancelled() {
                requestShareImage();
            }
        });
        requestPermissionsWithCallback(permissionHelper,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    /**
     * A presenter callback whose only effect is clearing the spinner.
     */
    @Override
    public void execute() {
        hideProgress();
    }

    /**
     * One sheet instance is reused. It gets the current item and listener on every call, but show
     * runs only when it isn't already added, so a repeated request doesn't add it twice.
     */
    private void showSetWallpaperSheet() {
        hideProgress();
        if (setWallpaperSheet == null) {
            setWallpaperSheet = new MenuBottomSheetSetWallpaperFragment();
        }
        setWallpaperSheet.setWallpaper(currentItem);
        setWallpaperSheet.setListener(this);
        if (!setWallpaperSheet.isAdded()) {
            setWallpaperSheet.show(getSupportFragmentManager(), setWallpaperSheet.getTag());
        }
    }

    /**
     * Same reuse pattern as showSetWallpaperSheet, for the download sheet.
     */
    private void showDownloadSheet() {
        hideProgress();
        if (downloadSheet == null) {
            downloadSheet = new MenuBottomSheetDownloadFragment();
        }
        downloadSheet.setWallpaper(currentItem);
        downloadSheet.setListener(this);
        if (!downloadSheet.isAdded()) {
            downloadSheet.show(getSupportFragmentManager(), downloadSheet.getTag());
        }
    }

    /**
     * Returns quietly once the views have been unbound and progressBar is null.
     */
    private void showProgress() {
        if (progressBar == null) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        progressBar.start();
    }

    /**
     * Stop and hide run only while the spinner is visible, so repeated calls from several
     * callbacks do nothing after the first.
     */
    private void hideProgress() {
        if (progressBar == null) {
            return;
        }
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.stop();
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onImageTapped() {
        toggleControls();
    }

    /**
     * Called by a page fragment after more images were appended, so the adapter picks up the
     * longer list.
     */
    @Override
    public void onPagerUpdated() {
        pagerAdapter.reloadItems();
    }

    private void unlockControlsAfterHide() {
        isControlsAnimating = false;
    }

    private void unlockControlsAfterShow() {
        isControlsAnimating = false;
    }

    /**
     * From Lollipop on, the activity finishes with the return transition; older versions use the
     * plain back behaviour.
     */
    @Override
    public void onBackPressed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        isRotated = !isRotated;
    }

    /**
     * Order matters: the presenter must exist and ButterKnife must have bound the views before
     * readIntent, because setCurrentPosition sets imgLove from presenter.isLoved. setContentView
     * must precede bind so the views exist, and setupViewPager then opens at the position read
     * from the intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupImmersiveMode();
        initPresenter();
        setContentView(R.layout.activity_image_detail);
        ButterKnife.bind(this);
        loadInterstitialAd();
        readIntent();
        setupViewPager();
        bindBannerAd(adView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    /**
     * Attaches the view again on every resume; onCreate already attached it once, and onDestroy
     * detaches it.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.attach(this);
    }

    /**
     * A sheet callback that shows the spinner; it stays until a hide path such as showError,
     * onWallpaperSet or showSavedDialog runs.
     */
    @Override
    public void onActionComplete() {
        showProgress();
    }

    @Override
    public void showUri(Uri file) {
        hideProgress();
        broadcastImageUpdate(file.toString());
    }

    @Override
    public void onWallpaperSet(File file) {
        hideProgress();
        showOptionSheet(file);
    }

    private void openSavedFolder(File file, Dialog dialog) {
        DisplayUtils.openGallery(ImageDetailActivity.this, file);
        dialog.dismiss();
    }

    /**
     * The action name ends with the position. Index 3, for example, gives an action that only the
     * receiver registered by the fragment at index 3 matches, and that receiver checks the
     * PUT_NUMBER extra again.
     */
    private void broadcastImageUpdate(String imagePath) {
        Intent intent = new Intent();
        intent.setAction("com.example.marvelheroeswallprers.action._UPDATE_IMAGE" + position);
        intent.putExtra("PUT_NUMBER", position);
        intent.putExtra("PUT_STRING", imagePath);
        sendBroadcast(intent);
    }

    /**
     * Destruction is checked here and again inside showSavedDialog, because the activity may be
     * destroyed during the 500 ms delay.
     */
    @Override
    public void onDownloaded(File path) {
        if (isDestroyed()) {
            return;
        }
        new Handler().postDelayed(() -> showSavedDialog(path), 500);
    }

    /**
     * Reads from the same list the pager adapter was built from, and sets the heart from the
     * presenter's loved state, so it follows each swipe.
     */
    private void setCurrentPosition(int position) {
        this.position = position;
        currentItem = getImages().get(position);
        imgLove.setSelected(presenter.isLoved(currentItem.getImage()));
    }

    private void showOptionSheet(File file) {
        hideProgress();
        if (optionSheet == null) {
            optionSheet = new MenuBottomSheetOptionFragment();
        }
        optionSheet.setFile(file);
        if (!optionSheet.isAdded()) { // Kiểm tra chưa add mới add vào
            optionSheet.show(getSupportFragmentManager(), optionSheet.getTag());
        }
    }

    /**
     * The spinner is hidden 300 ms after the dialog opens.
     */
    private void showSavedDialog(File file) {
        if (isDestroyed()) {
            return;
        }
        CustomDialogHelper.instance.showDialogWithListener(ImageDetailActivity.this,
                "Saved !\nImage's foler:\n" + file.getAbsolutePath() + "\nOpen gallery ?",
                dialog -> openSavedFolder(file, dialog))
                .show();
        new Handler().postDelayed(this::hideProgress, 300);
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    private void initPresenter() {
        presenter = new ImageDownloader(this);
        presenter.attach(this);
    }

    /**
     * setCurrentItem runs before the listener is added, so the first page fires no callback;
     * readIntent has already set its state. Later swipes keep position, currentItem and the heart
     * in step.
     */
    private void setupViewPager() {
        pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), getImages(), this);
        viewpager.setAdapter(pagerAdapter);
        viewpager.setCurrentItem(position);
        viewpager.addOnPageChangeListener(new EmptyPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                setCurrentPosition(position);
            }
        });
    }

    /**
     * Picks the hot list or the full list by AppCache.useHotList. The page fragments make the same
     * choice, so an index means the same item on both sides.
     */
    private List<ImageItem> getImages() {
        return AppCache.useHotList ? AppCache.getHotList() : AppCache.imageList;
    }

    /**
     * PUT_NUMBER defaults to -1 when absent and is passed straight to setCurrentPosition.
     */
    private void readIntent() {
        position = getIntent().getIntExtra("PUT_NUMBER", -1);
        setCurrentPosition(position);
    }

    /**
     * The check runs before the increment, and the count wraps at 5, so the ad is tried on the
     * 3rd, 8th, 13th counted action and so on. An ad that isn't loaded yet is skipped for that
     * cycle.
     */
    private void countActionAndShowAd() {
        if (actionCount == 2 && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        actionCount++;
        if (actionCount == 5) {
            actionCount = 0;
        }
    }
}
