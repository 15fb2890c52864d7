// Stand-in for the Android support library's FragmentManager: keeps the added fragments at the host activity's state.
package android.support.v4.app;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    private final FragmentActivity host;
    private final List<Fragment> fragments = new ArrayList<>();
    private int state = Fragment.INITIALIZING;

    FragmentManager(FragmentActivity host) {
        this.host = host;
    }

    // Adds at once (like commitNow); the view goes into container when one is given
    void add(Fragment f, ViewGroup container, String tag) {
        // A second add is ignored here, while the library throws IllegalStateException.
        if (f.added) return;
        f.added = true;
        f.host = host;
        f.manager = this;
        f.container = container;
        f.tag = tag;
        fragments.add(f);
        f.moveTo(state);
    }

    void remove(Fragment f) {
        if (!fragments.remove(f)) return;
        f.added = false;
        f.moveTo(Fragment.INITIALIZING);
        f.container = null;
    }

    // Called by the host activity on each lifecycle step
    void dispatch(int newState) {
        state = newState;
        for (Fragment f : new ArrayList<>(fragments)) {
            f.moveTo(newState);
        }
        if (newState == Fragment.INITIALIZING) {
            for (Fragment f : fragments) f.added = false;
            fragments.clear();
        }
    }
}
