/*
 * Template fragment: onCreateView hands its arguments unchanged to the abstract
 * provideYourFragmentView, so a subclass supplies its view by implementing that one method.
 */
package com.calrolin.statusapp.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * A fragment whose view comes from provideYourFragmentView.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return provideYourFragmentView(inflater, container, savedInstanceState);
    }

    public abstract View provideYourFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
}
