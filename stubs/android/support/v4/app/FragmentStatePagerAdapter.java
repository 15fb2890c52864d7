// Stand-in for the Android support library's FragmentStatePagerAdapter: each page is a fragment added to the pager while it is kept.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentStatePagerAdapter extends PagerAdapter {
    private final FragmentManager manager;

    public FragmentStatePagerAdapter(FragmentManager manager) {
        this.manager = manager;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment f = getItem(position);
        manager.add(f, container, null);
        return f;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page's state is dropped here, while the library saves it.
        manager.remove((Fragment) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
