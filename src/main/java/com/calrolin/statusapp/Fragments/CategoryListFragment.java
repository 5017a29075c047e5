/*
 * Fetches one type's category list with Volley and shows it in a RecyclerView, with a loading
 * spinner, a no-internet panel and pull-to-refresh. newInstance puts the type in the arguments,
 * and onCreateView reads it and wires the views. onViewCreated and each swipe then call
 * getCategoryStaus, which picks the endpoint through getCategoryApi and parses the reply with Gson
 * into a HomeVideoModel. For "Dp" and "Text" it also stores the parsed model in a static
 * CommonObject field. Each view gets its own request queue, which onDestroyView stops.
 */
package com.calrolin.statusapp.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.calrolin.statusapp.Adapter.CategoryAdapter;
import com.calrolin.statusapp.Models.HomeVideoModel;
import com.calrolin.statusapp.R;
import com.calrolin.statusapp.Util.ApiUtil;
import com.calrolin.statusapp.Util.CommonObject;
import com.google.gson.Gson;

/**
 * Shows the categories of one status type ("Video", "Dp" or "Text"). CategoryAdapter opens the
 * matching detail screen for a tapped category.
 */
public class CategoryListFragment extends Fragment {
    private static final String TAG = "CategoryListFragment";
    RecyclerView recyclerView;
    RequestQueue requestQueue;
    LinearLayout nointerView;
    ProgressBar progressBar;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set from the arguments in onCreateView; any value other than "Dp" or "Text" is handled as
     * video by getCategoryApi.
     */
    String type;

    /**
     * The type travels in the arguments bundle, so it is restored when the system recreates the
     * fragment.
     */
    public static CategoryListFragment newInstance(String type) {
        CategoryListFragment fragment = new CategoryListFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base, container, false);
        // Requires the fragment to have been made by newInstance, since otherwise there are no
        // arguments to read.
        type = getArguments().getString("type");
        recyclerView = view.findViewById(R.id.rv_contain);
        nointerView = view.findViewById(R.id.ly_nointernet);
        // A new queue is made for each view; onDestroyView stops it once that view is gone.
        requestQueue = Volley.newRequestQueue(getActivity());
        progressBar = view.findViewById(R.id.pb_loader);
        swipeRefreshLayout = view.findViewById(R.id.swipe);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCategoryStaus();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first fetch runs here, after onCreateView has assigned every view that the callbacks
        // touch.
        getCategoryStaus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView starts a new queue with the next view.
        requestQueue.stop();
    }

    /**
     * The match is exact and case-sensitive: "Dp" selects the DP categories and "Text" the text
     * ones. Any other value, e.g. "Video" or "dp", falls through to the video categories.
     */
    private String getCategoryApi() {
        if (type.equals("Dp")) {
            return ApiUtil.getCategoryDpStatusApi();
        }
        if (type.equals("Text")) {
            return ApiUtil.getCategoryTextStatusApi();
        }
        return ApiUtil.getCategoryVideoStatusApi();
    }

    private void getCategoryStaus() {
        // A request is sent only when a connection is present; otherwise the else branch swaps the
        // list for the no-internet panel.
        if (CommonObject.isNetworkConnected(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            nointerView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Volley delivers both listeners on the main thread, so they can change views
            // directly.
            StringRequest request = new StringRequest(Request.Method.GET, getCategoryApi(), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // Both spinners are turned off before parsing, so a reply that fails to
                        // parse still ends the loading state and leaves the list as it was.
                        progressBar.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        HomeVideoModel model = new Gson().fromJson(response, HomeVideoModel.class);
                        // The video category model is not kept; only the DP and text models are
                        // copied to CommonObject's static fields.
                        if (type.equals("Dp")) {
                            CommonObject.CategoryDpModel = model;
                        } else if (type.equals("Text")) {
                            CommonObject.CategoryTextModel = model;
                        }
                        // A fresh layout manager and adapter are set on every answer, so a refresh
                        // replaces the whole list instead of appending to it.
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(new CategoryAdapter(getActivity(), model.data, type));
                    } catch (Exception e) {

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed request hides the list but does not show the no-internet panel; the
                    // error goes only to the log.
                    progressBar.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                    Log.d(TAG, "error:: " + error.toString());
                }
            });
            requestQueue.add(request);
        } else {
            recyclerView.setVisibility(View.GONE);
            nointerView.setVisibility(View.VISIBLE);
            // Stopping the refresh indicator here also ends a swipe made while offline.
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
