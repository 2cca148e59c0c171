/*
 * Inflates the fourth tutorial page's layout; it has no arguments or state of its own.
 */
package daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.Fragments;

import daldelin.downloaderallsapp.videoplayerdownloader.downloadhdvideo.R;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A simple {@link Fragment} subclass.
 */
public class TutorialForthFragment extends Fragment {


    public TutorialForthFragment() {
        // Required empty public constructor
    }

    /**
     * Sets no argument Bundle, so it is equivalent to the public no-argument constructor that
     * Android calls when restoring the fragment.
     */
    public static TutorialForthFragment newInstance() {
        return new TutorialForthFragment();
    }

    /**
     * The view is returned unattached, because the FragmentManager attaches it to the container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_tutorial_forth, container, false);
    }

}
