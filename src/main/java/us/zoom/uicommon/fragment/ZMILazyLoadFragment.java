package us.zoom.uicommon.fragment;

/** A fragment that loads its data once, when it is first resumed. */
public abstract class ZMILazyLoadFragment extends ZMFragment {
    private boolean loaded;

    /** Loads the fragment's data; runs once, on the first onResume. */
    public abstract void lazyLoadData();

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            loaded = true;
            lazyLoadData();
        }
        onPageResume();
    }

    @Override
    public void onPause() {
        onPagePause();
        super.onPause();
    }

    /** The page comes to the front (after its data is loaded the first time). */
    public void onPageResume() {
    }

    /** The page leaves the front. */
    public void onPagePause() {
    }
}
