package com.priratro.superheroeswallprers.utils.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

// A plain Button under the app's own name, usable in layouts.
public class ButtonCustom extends Button {

    /**
     * The XML-inflation constructor; new ButtonCustom(context) alone does not compile.
     */
    public ButtonCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
