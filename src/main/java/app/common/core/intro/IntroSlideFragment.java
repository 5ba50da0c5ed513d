/*
 * Builds help slides that each inflate a layout resource chosen at creation; newInstance stores
 * the id in the arguments bundle under "layout", and onCreateView reads it back.
 */
package app.common.core.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * One slide of the first-start help: shows the layout it was created with.
 */
public class IntroSlideFragment extends Fragment {

    public static IntroSlideFragment newInstance(int layout) {
        IntroSlideFragment fragment = new IntroSlideFragment();
        Bundle args = new Bundle();
        args.putInt("layout", layout);
        // Kept in the arguments so the id is still there when the system recreates the fragment.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(getArguments().getInt("layout"), container, false);
    }
}
