/*
 * Fetches the image URLs stored under Data/AllImages/<key> in Firebase Realtime Database and
 * passes them to the view in shuffled order. Each loadImages call makes one single-value read. Its
 * callback builds ImageItem objects from the children and calls showImages only when at least one
 * URL was found.
 */
package com.priratro.superheroeswallprers.ui.detailCover;

import android.support.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.priratro.superheroeswallprers.a.ActionCallback;
import com.priratro.superheroeswallprers.d.ImageItem;
import com.priratro.superheroeswallprers.ui.base.ActivityController;
import com.priratro.superheroeswallprers.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DetailCoverPresenter<B extends BaseActivity> extends ActivityController<B> {
    private DetailCoverView view;
    private DatabaseReference database;

    DetailCoverPresenter(DetailCoverView view) {
        this.view = view;
        database = FirebaseDatabase.getInstance().getReference();
    }

    void loadImages(String key) {
        // Reads the branch once; later changes in the database are not pushed to the view.
        database.child("Data").child("AllImages").child(key)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        List<ImageItem> imageItems = new ArrayList<>();
                        for (DataSnapshot child : dataSnapshot.getChildren()) {
                            String imageUrl = child.getValue(String.class);
                            ImageItem item = new ImageItem();
                            item.setImage(imageUrl);
                            // Children with no value give a null URL and are dropped. For example,
                            // children "u1", null and "u2" yield two items.
                            if (imageUrl != null)
                                imageItems.add(item);
                        }

                        if (imageItems.size() > 0) {
                            // Shuffled so each load, including a refresh, shows the images in a
                            // new order; with an empty result the view is never called.
                            Collections.shuffle(imageItems);
                            view.showImages(imageItems);
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) { }
                });
    }

    interface DetailCoverView extends ActionCallback {
        void showImages(List<ImageItem> items);
    }
}
