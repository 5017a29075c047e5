/*
 * Reuses TrendVideoFragment's list behaviour and replaces its three hooks. Each page number is
 * turned into the home video endpoint, and the loaded model is read from and written to the static
 * CommonObject.homeVideoModel, which outlives any one fragment instance.
 */
package com.calrolin.statusapp.Fragments;

import android.os.Bundle;

import com.calrolin.statusapp.Models.HomeVideoModel;
import com.calrolin.statusapp.Util.ApiUtil;
import com.calrolin.statusapp.Util.CommonObject;

/**
 * The newest video statuses, listed as TrendVideoFragment lists the trending ones.
 */
public class HomeVideoFragment extends TrendVideoFragment {

    public static HomeVideoFragment newInstance() {
        HomeVideoFragment fragment = new HomeVideoFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getStatusApi(String page) {
        return ApiUtil.getHomeVideoStatusApi(page);
    }

    @Override
    protected HomeVideoModel getModel() {
        return CommonObject.homeVideoModel;
    }

    @Override
    protected void setModel(HomeVideoModel model) {
        CommonObject.homeVideoModel = model;
    }
}
