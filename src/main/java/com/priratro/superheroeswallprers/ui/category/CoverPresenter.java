/*
 * Reads all covers once from the Firebase path Data/ImagesCover and maps each child to a
 * SuperheroCover. A non-empty result is stored in DataHolder.covers and passed to the view's
 * showCovers. The view is held from construction onward.
 */
package com.priratro.superheroeswallprers.ui.category;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.priratro.superheroeswallprers.a.ActionCallback;
import com.priratro.superheroeswallprers.d.SuperheroCover;
import com.priratro.superheroeswallprers.ui.base.ActivityController;
import com.priratro.superheroeswallprers.utils.DataHolder;

import java.util.ArrayList;
import java.util.List;

public class CoverPresenter extends ActivityController {

    interface CoverView extends ActionCallback {
        void showCovers(List<SuperheroCover> coverList);
    }

    private CoverView view;
    private DatabaseReference dataRef;

    CoverPresenter(CoverView view) {
        this.view = view;
        dataRef = FirebaseDatabase.getInstance().getReference();
    }

    /**
     * A single-value listener fires once with the current data and does not track later changes.
     * Each call starts a new read.
     */
    void loadCovers() {
        dataRef.child("Data").child("ImagesCover").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<SuperheroCover> coverList = new ArrayList<>();

                for (DataSnapshot postSnapshot: dataSnapshot.getChildren()) {
                    SuperheroCover superheroCover = postSnapshot.getValue(SuperheroCover.class);
                    // Children that map to null are skipped, so two valid children out of three
                    // give a list of 2.
                    if (superheroCover != null) {
                        coverList.add(superheroCover);
                    }
                }
                // An empty result leaves DataHolder and the view untouched, so the list keeps
                // whatever it showed before.
                if (coverList.size() > 0) {
                    // Shared static holder, so other code can read the last non-empty cover list
                    // without querying again.
                    DataHolder.covers = coverList;
                    view.showCovers(coverList);
                }
            }

            // A failed or cancelled read produces no callback to the view.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
}
