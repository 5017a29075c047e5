/*
 * Builds the Home tab as a three-page pager in the shared tab layout, holding the newest video, DP
 * and text fragments through HomeActivity's adapter on the child fragment manager. The order of
 * addFragment fixes the page indices: 0 is video, 1 is DP and 2 is text.
 */
package com.calrolin.statusapp.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calrolin.statusapp.Activitys.HomeActivity;
import com.calrolin.statusapp.R;

/**
 * The Home tab: the newest video, DP and text statuses, one page each.
 */
public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tabs, container, false);
        ViewPager viewPager = view.findViewById(R.id.vp_tabs);
        HomeActivity.ViewPagerAdapter adapter = new HomeActivity.ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(HomeVideoFragment.newInstance(), "Video");
        adapter.addFragment(HomeDpFragment.newInstance(), "DP");
        adapter.addFragment(HomeTextFragment.newInstance(), "Text");
        viewPager.setAdapter(adapter);
        return view;
    }
}
