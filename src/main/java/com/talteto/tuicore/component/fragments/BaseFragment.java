package com.talteto.tuicore.component.fragments;

import androidx.fragment.app.Fragment;

/**
 * The chat kit's pages.
 */
public class BaseFragment extends Fragment {
}
