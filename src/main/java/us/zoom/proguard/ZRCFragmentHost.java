package us.zoom.proguard;

/**
 * An activity that hosts the room-controller pages (ZRCFragment, PairByQRFragment); told when
 * such a page has finished so it can close itself.
 */
public interface ZRCFragmentHost {
    void onZRCFragmentFinished();
}
