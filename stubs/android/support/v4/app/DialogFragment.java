// Stand-in for the Android support library's DialogFragment: shows the fragment's view in a Dialog while it is added.
package android.support.v4.app;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

public class DialogFragment extends Fragment {
    private Dialog dialog;

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity());
    }

    /**
     * Adds the fragment at once, unlike the library, whose show commits a transaction that runs
     * later on the main thread.
     */
    public void show(FragmentManager manager, String tag) {
        manager.add(this, null, tag);
    }

    public void dismiss() {
        if (isAdded()) getFragmentManager().remove(this);
    }

    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog d = onCreateDialog(savedInstanceState);
        View view = getView();
        if (view != null) d.setContentView(view);
        d.setOwnerActivity(getActivity());
        // Closing the dialog (back, outside tap) removes the fragment
        d.setOnDismissListener(di -> {
            if (di == dialog) dismiss();
        });
        dialog = d;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (dialog != null) dialog.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (dialog != null) dialog.hide();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dialog != null) {
            Dialog d = dialog;
            dialog = null;
            d.dismiss();
        }
    }
}
