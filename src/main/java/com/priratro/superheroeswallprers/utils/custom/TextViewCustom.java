package com.priratro.superheroeswallprers.utils.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

// A plain TextView under the app's own name, usable in layouts.
public class TextViewCustom extends TextView {

    /**
     * The XML-inflation constructor; new TextViewCustom(context) alone does not compile.
     */
    public TextViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
