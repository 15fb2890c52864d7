// Stand-in for the Android support library's Fragment: callbacks in the framework's order, driven by its FragmentManager.
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    static final int INITIALIZING = 0, CREATED = 1, ACTIVITY_CREATED = 2, STARTED = 3, RESUMED = 4;

    int state = INITIALIZING;
    FragmentActivity host;
    FragmentManager manager;
    ViewGroup container;
    boolean added;
    String tag;
    private Bundle arguments;
    private View view;

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    // Walks this fragment up or down to the target state, one step at a time
    void moveTo(int target) {
        while (state < target) {
            if (state == INITIALIZING) {
                // Every callback gets null as its saved state, and no onAttach, onViewCreated or
                // onDetach step is made, unlike the library, which passes restored state and calls
                // those too.
                onCreate(null);
            } else if (state == CREATED) {
                view = onCreateView(LayoutInflater.from(host), container, null);
                if (view != null && container != null) container.addView(view);
                onActivityCreated(null);
            } else if (state == ACTIVITY_CREATED) {
                onStart();
            } else {
                onResume();
            }
            state++;
        }
        while (state > target) {
            if (state == RESUMED) {
                onPause();
            } else if (state == STARTED) {
                onStop();
            } else if (state == ACTIVITY_CREATED) {
                onDestroyView();
                if (view != null && view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                view = null;
            } else {
                onDestroy();
                host = null;
                manager = null;
            }
            state--;
        }
    }

    public final FragmentActivity getActivity() {
        return host;
    }

    public Context getContext() {
        return host;
    }

    /**
     * Without a host this throws NullPointerException, where the library throws
     * IllegalStateException.
     */
    public final Resources getResources() {
        return host.getResources();
    }

    public final FragmentManager getFragmentManager() {
        return manager;
    }

    public final boolean isAdded() {
        return added && host != null;
    }

    public final String getTag() {
        return tag;
    }

    public View getView() {
        return view;
    }

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public void startActivity(Intent intent) {
        host.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        host.startActivityFromFragment(this, intent, requestCode);
    }
}
