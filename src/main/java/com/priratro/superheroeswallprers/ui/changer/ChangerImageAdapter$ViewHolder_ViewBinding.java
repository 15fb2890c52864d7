/*
 * Binds a ChangerImageAdapter.ViewHolder to its item layout. The constructor finds the image and
 * parent views in source and stores them on the holder, and unbind clears them.
 */
package com.priratro.superheroeswallprers.ui.changer;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratro.superheroeswallprers.R;

public class ChangerImageAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ChangerImageAdapter.ViewHolder target;

    public ChangerImageAdapter$ViewHolder_ViewBinding(ChangerImageAdapter.ViewHolder target, View source) {
        this.target = target;

        target.imgCover = Utils.findRequiredViewAsType(source, R.id.imgImage, "field 'imgCover'", AppCompatImageView.class);
        target.parent = Utils.findRequiredView(source, R.id.parent, "field 'parent'");
    }

    @Override
    public void unbind() {
        ChangerImageAdapter.ViewHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a second unbind throws above instead of running again.
        this.target = null;

        target.imgCover = null;
        target.parent = null;
    }
}
