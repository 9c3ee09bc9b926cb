package us.zoom.uicommon.fragment;

import androidx.fragment.app.Fragment;

/** The base class of the app's fragments. */
public class ZMFragment extends Fragment {
}
