/*
 * Shows one pager page: the thumbnail of the image at the index passed in its arguments, with taps
 * forwarded to its listener. Once the activity is created, it looks the item up in the hot list or
 * the full list. It requests the next batch when it holds the last item of the full list, loads
 * the thumbnail and registers a receiver for update broadcasts aimed at its index, which swap the
 * picture for the broadcast path. The receiver is added by loadCurrentItem or onResume when absent
 * and dropped in onPause and onDestroyView, so a paused page gets no updates.
 */
package com.priratro.superheroeswallprers.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.priratro.superheroeswallprers.R;
import com.priratro.superheroeswallprers.d.ImageItem;
import com.priratro.superheroeswallprers.a.ActionReceiver;
import com.priratro.superheroeswallprers.ui.base.BaseFragment;
import com.priratro.superheroeswallprers.ui.image.ImagePresenter;
import com.priratro.superheroeswallprers.utils.AppCache;
import com.priratro.superheroeswallprers.utils.control.ImageController;

public class ViewPagerFragment extends BaseFragment {
    @BindView(R.id.imgImage)
    ImageView imgImage;
    /**
     * The page's index into whichever list AppCache selects, read from the PUT_NUMBER argument.
     */
    private int position;
    private ImageItem currentItem;
    private ViewPagerListener listener;
    /**
     * Non-null exactly while a receiver is registered; both registering and unregistering check
     * it.
     */
    private ActionReceiver updateReceiver;
    Unbinder unbinder;

    /**
     * setListener must have run before the first tap reaches this handler.
     */
    @OnClick(R.id.imgImage)
    public void onViewClicked() {
        listener.onImageTapped();
    }

    /**
     * The Integer is unboxed for putInt, so a null position throws here.
     */
    public static ViewPagerFragment newInstance(Integer position) {
        ViewPagerFragment fragment = new ViewPagerFragment();
        Bundle args = new Bundle();
        args.putInt("PUT_NUMBER", position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Any exception thrown here, such as an index beyond the list, schedules another attempt 500
     * ms later, with no limit on retries.
     */
    private void loadCurrentItem() {
        try {
            if (getArguments() != null) {
                position = getArguments().getInt("PUT_NUMBER");
                if (AppCache.useHotList) {
                    currentItem = AppCache.getHotList().get(position);
                } else {
                    currentItem = AppCache.imageList.get(position);
                    loadMoreIfLastItem();
                }
                // The thumbnail is loaded once currentItem is known. A retry finds the receiver
                // already registered if onResume came first.
                loadThumbnail();
                if (updateReceiver == null) {
                    registerUpdateReceiver();
                }
            } else {
                // Arguments not available yet, try again shortly
                new Handler().postDelayed(this::loadCurrentItem, 500);
            }
        } catch (Exception e) {
            Log.e("========", "checkData: Error : " + e.toString());
            new Handler().postDelayed(() -> loadCurrentItem(), 500);
        }
    }

    private void loadThumbnail() {
        loadImage(currentItem.getThumbUrl());
    }

    /**
     * With 20 images, for example, the page at index 19 asks ImagePresenter for more. When they
     * are appended, notifyPagerUpdated lets the activity reload the adapter. Only the full list
     * grows this way.
     */
    private void loadMoreIfLastItem() {
        if (position == AppCache.imageList.size() - 1) {
            ImagePresenter.appendNextImages(this::notifyPagerUpdated);
        }
    }

    private void registerUpdateReceiver() {
        String action = "com.example.marvelheroeswallprers.action._UPDATE_IMAGE" + position;
        updateReceiver = new ActionReceiver(action) {
            @Override
            public void onActionReceived(Context context, Intent intent) {
                int actionPosition = intent.getIntExtra("PUT_NUMBER", -1);
                // The position extra is compared as well, although the action name already carries
                // the index.
                if (actionPosition == position) {
                    String imagePath = intent.getStringExtra("PUT_STRING");
                    loadImage(imagePath);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        activity.registerReceiver(updateReceiver, filter);
    }

    private void notifyPagerUpdated() {
        if (listener != null) {
            listener.onPagerUpdated();
        }
    }

    private void loadImage(String url) {
        ImageController.getInstance().loadPreview(activity, url, imgImage);
    }

    /**
     * Pairs with the registration in onResume, so a paused page receives no updates.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.e("========", "onPause: ==============" + position);
        if (activity == null || updateReceiver == null)
            return;
        activity.unregisterReceiver(updateReceiver);
        updateReceiver = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("========", "onDestroy: ==============" + position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_pager, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public void setListener(ViewPagerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadCurrentItem();

    }

    /**
     * The views are unbound first; the receiver is then dropped if onPause hasn't already done so.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        Log.e("========", "onDestroyView: ==============" + position);
        if (activity == null || updateReceiver == null)
            return;
        activity.unregisterReceiver(updateReceiver);
        updateReceiver = null;
    }

    /**
     * Registers only when no receiver exists, so returning after onPause restores it without a
     * second registration.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e("========", "onResume: ==============" + position);
        if (activity == null || updateReceiver != null)
            return;
        registerUpdateReceiver();
    }

    public interface ViewPagerListener {
        void onImageTapped();

        void onPagerUpdated();
    }
}
