package com.priratro.superheroeswallprers.utils.materialImage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

// An image slot of the mixing frame; moved by ImageDragListener.
public class MaterialImageView extends ImageView {

    /**
     * The XML constructor alone, so slots come from the layout file.
     */
    public MaterialImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
