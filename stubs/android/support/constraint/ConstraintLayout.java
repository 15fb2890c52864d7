// Stand-in for the Android support library's ConstraintLayout: a RelativeLayout; its children are placed with RelativeLayout's rules.
package android.support.constraint;

import android.content.Context;
import android.util.AttributeSet;

/**
 * layout_constraint attributes have no effect here, unlike the real ConstraintLayout.
 */
public class ConstraintLayout extends android.widget.RelativeLayout {
    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
