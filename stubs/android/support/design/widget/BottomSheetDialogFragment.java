// Stand-in for the design library's BottomSheetDialogFragment: a DialogFragment whose dialog sits at the bottom of the screen.
package android.support.design.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.Window;

public class BottomSheetDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A dialog placed at the bottom, not draggable like the library's.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return dialog;
    }
}
