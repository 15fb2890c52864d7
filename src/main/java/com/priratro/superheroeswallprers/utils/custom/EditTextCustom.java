package com.priratro.superheroeswallprers.utils.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

// A plain EditText under the app's own name, usable in layouts.
public class EditTextCustom extends EditText {

    /**
     * The XML-inflation constructor; new EditTextCustom(context) alone does not compile.
     */
    public EditTextCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
