/*
 * Keeps HomeDpFragment's DP list and replaces its hooks. Each page number becomes a trending DP
 * endpoint URL, and the loaded model lives in the static CommonObject.TrendDpModel, so it outlives
 * any one instance of this fragment.
 */
package com.calrolin.statusapp.Fragments;

import android.os.Bundle;

import com.calrolin.statusapp.Models.HomeVideoModel;
import com.calrolin.statusapp.Util.ApiUtil;
import com.calrolin.statusapp.Util.CommonObject;

/**
 * The most viewed DP statuses, listed as HomeDpFragment lists the newest ones.
 */
public class TrendDpFragment extends HomeDpFragment {

    public static TrendDpFragment newInstance() {
        TrendDpFragment fragment = new TrendDpFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getStatusApi(String page) {
        return ApiUtil.getTrendDpStatusApi(page);
    }

    @Override
    protected HomeVideoModel getModel() {
        return CommonObject.TrendDpModel;
    }

    @Override
    protected void setModel(HomeVideoModel model) {
        CommonObject.TrendDpModel = model;
    }
}
