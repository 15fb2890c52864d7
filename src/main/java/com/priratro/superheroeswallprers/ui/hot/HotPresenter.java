/*
 * Loads the hot wallpaper list from Firebase Realtime Database with a single read of
 * Data/ImagesHot. Each child's string value becomes an ImageItem, and children with null values
 * are skipped. The items are shuffled and given to the view. If the read finds nothing or is
 * cancelled, the view is not called and the grid stays empty.
 */
package com.priratro.superheroeswallprers.ui.hot;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.priratro.superheroeswallprers.a.ActionCallback;
import com.priratro.superheroeswallprers.d.ImageItem;
import com.priratro.superheroeswallprers.ui.base.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class HotPresenter extends ActivityController {

    private HotListView view;
    private DatabaseReference database;

    HotPresenter(HotListView view) {
        this.view = view;
        // Root reference; loadImages walks down from here on each call.
        database = FirebaseDatabase.getInstance().getReference();
    }

    void loadImages() {
        database.child("Data")
                .child("ImagesHot")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        List<ImageItem> list = new ArrayList<>();
                        for (DataSnapshot data :
                                dataSnapshot.getChildren()) {
                            String url = data.getValue(String.class);
                            ImageItem imageItem = new ImageItem();
                            imageItem.setImage(url);
                            // The item is built before the null check, but only non-null URLs
                            // reach the list.
                            if (url != null) list.add(imageItem);
                        }
                        if (list.size() > 0) {
                            // Shuffles on every load, so the order differs each time the fragment
                            // loads.
                            Collections.shuffle(list);
                            view.showImages(list);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }

    interface HotListView extends ActionCallback {
        /**
         * Receives the shuffled, non-empty list on the main thread from the Firebase callback.
         */
        void showImages(List<ImageItem> items);
    }
}
