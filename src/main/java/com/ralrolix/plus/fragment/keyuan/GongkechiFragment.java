package com.ralrolix.plus.fragment.keyuan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ralrolix.plus.R;

/**
 * Only inflates the layout; attachToRoot is false because the fragment framework attaches the
 * returned view.
 */
public class GongkechiFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gongkechi, container, false);

        return view;
    }
}
