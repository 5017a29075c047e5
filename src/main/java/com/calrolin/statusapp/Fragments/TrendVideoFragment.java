/*
 * Displays trending video statuses, loaded by page number over HTTP GET with Volley and parsed by
 * Gson. onViewCreated and swipe-to-refresh run getHomeVideoStaus for page 1. The scroll listener
 * calls LoadMore once the last row is fully visible. Every read and write of the listed data goes
 * through getModel and setModel, and every URL comes from getStatusApi, so the paging flow does
 * not change with the source. The two loaders share loadMore and isLoading, and a page-1 response
 * resets both. A top button returns to the first row after a long scroll.
 */
package com.calrolin.statusapp.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.calrolin.statusapp.Adapter.HomeAdapter;
import com.calrolin.statusapp.Models.HomeVideoModel;
import com.calrolin.statusapp.R;
import com.calrolin.statusapp.Util.ApiUtil;
import com.calrolin.statusapp.Util.CommonObject;
import com.google.gson.Gson;

/**
 * Shows trending video statuses from a paged GET endpoint. Page 1 replaces the model that
 * getModel names (CommonObject.TrendVideoModel here), and later pages are appended to its data
 * list, which HomeAdapter displays directly. A subclass lists another endpoint by overriding
 * getStatusApi, getModel and setModel.
 */
public class TrendVideoFragment extends BaseFragment {

    private static final String TAG = "TrandFragment";
    RecyclerView recyclerView;
    RequestQueue requestQueue;
    ProgressBar progressBar;
    HomeAdapter homeAdapter;
    LinearLayoutManager mLayoutManager;
    LinearLayout nointerView;
    SwipeRefreshLayout swipeRefreshLayout;
    ImageView scrollUper;
    /**
     * Holds the last page number loaded. The initial load always asks for page "1", so the first
     * load-more requests page 2.
     */
    int loadMore = 1;
    /**
     * Set while a load-more request is in flight, and left set after an empty page, so scrolling
     * asks for no further page until a page-1 load clears it.
     */
    boolean isLoading = false;
    String page = "1";

    /**
     * Returns a fragment with an empty argument bundle. Nothing in this class reads its arguments.
     */
    public static TrendVideoFragment newInstance() {

        TrendVideoFragment fragment = new TrendVideoFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the request URL from a page number given as a string. The page-1 load and load-more
     * requests both go through here.
     */
    protected String getStatusApi(String page) {
        return ApiUtil.getTrangindVideoStatusApi(page);
    }

    /**
     * Called afresh at every use, so once setModel replaces the model, the scroll listener and
     * LoadMore work on the new one.
     */
    protected HomeVideoModel getModel() {
        return CommonObject.TrendVideoModel;
    }

    /**
     * Only the page-1 response is stored through here. LoadMore appends to the model already held.
     */
    protected void setModel(HomeVideoModel model) {
        CommonObject.TrendVideoModel = model;
    }

    /**
     * Binds the views and creates a new Volley queue for the hosting activity. It must run before
     * setListner, which uses these fields.
     */
    private void InitView(View view) {
        recyclerView = view.findViewById(R.id.rv_contain);
        nointerView = view.findViewById(R.id.ly_nointernet);
        requestQueue = Volley.newRequestQueue(getActivity());
        progressBar = view.findViewById(R.id.pb_loader);
        swipeRefreshLayout = view.findViewById(R.id.swipe);
        scrollUper = view.findViewById(R.id.iv_scrolluper);
    }

    /**
     * The view-building hook overridden from the superclass. It inflates fragment_base, binds
     * views and wires listeners, and the first request waits for onViewCreated.
     */
    @Nullable
    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base, container, false);
        InitView(view);
        setListner();
        return view;
    }

    private void setListner() {
        // Row counts come from getModel(), not from the adapter. Positions come from
        // mLayoutManager, which is assigned only when a page-1 response arrives.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            private int visibleThreshold = 5;
            private int lastVisibleItem, totalItemCount;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        System.out.println("Scrolling now");
                        // Any drag hides the button, and it can only return once the list is idle.
                        scrollUper.setVisibility(View.GONE);
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        System.out.println("Scroll Settling");
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        System.out.println("The RecyclerView is not scrolling");
                        // lastVisibleItem holds the value from the latest onScrolled. The button
                        // appears when scrolling stops with position 15 (the sixteenth row) or
                        // beyond as the last visible row.
                        if (lastVisibleItem >= 15) {
                            scrollUper.setVisibility(View.VISIBLE);
                        } else {
                            scrollUper.setVisibility(View.GONE);
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = getModel().data.size();
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                Log.d("TAG", "totalItemCount" + totalItemCount);
                Log.d("TAG", "lastVisibleItem" + lastVisibleItem);
                Log.d("TAG", "visibleThreshold" + visibleThreshold);
                // Reaching the last item loads the next page
                int e = mLayoutManager.findLastCompletelyVisibleItemPosition();
                // For example, with 20 rows and loadMore at 1, position 19 becoming fully visible
                // asks for page "2". While that request is pending, isLoading blocks repeats.
                if (!isLoading && (e) == totalItemCount - 1) {
                    Log.d("TAG", "LODE MORE" + (loadMore + 1));
                    LoadMore(String.valueOf(loadMore + 1));
                }

            }
        });
        scrollUper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When this animated scroll settles at the top, the idle branch finds a small
                // lastVisibleItem and hides the button.
                recyclerView.smoothScrollToPosition(0);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads page 1, replacing the model and dropping every page appended
                // since.
                getHomeVideoStaus();
            }
        });
    }

    /**
     * Requests one more page and appends its rows. The page number always comes from the scroll
     * listener as loadMore + 1. loadMore grows only on a page with rows, so a failed page keeps
     * its number for the next try.
     */
    private void LoadMore(String pageNumber) {

        if (CommonObject.isNetworkConnected(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            nointerView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            StringRequest request = new StringRequest(Request.Method.GET, getStatusApi(pageNumber), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {

                        progressBar.setVisibility(View.GONE);

                        // Every subclass parses load-more pages into this one shared field, and
                        // only the rows are then copied into getModel().
                        CommonObject.tempTrendVideoModel = new Gson().fromJson(response, HomeVideoModel.class);

                        Log.d("TAG", "---Temp Size:  " + CommonObject.tempTrendVideoModel.data.size());
                        Log.d("TAG", "---real befor Size:  " + getModel().data.size());


                        // An empty page adds no rows and leaves loadMore unchanged.
                        if (CommonObject.tempTrendVideoModel.data.size() > 0) {
                            loadMore++;
                            // Appends to the same list object that the page-1 load handed to
                            // HomeAdapter, so notifying the adapter redraws with the new rows.
                            getModel().data.addAll(CommonObject.tempTrendVideoModel.data);

                            Log.d("TAG", "---Real Size:  " + getModel().data.size());

                            homeAdapter.notifyDataSetChanged();
                            isLoading = false;
                        }

                    } catch (Exception e) {
                        // On a parse failure, for example a body that is not this model's JSON,
                        // the flag is cleared so the next scroll retries the same page number.
                        isLoading = false;
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        progressBar.setVisibility(View.GONE);
                        // The rows already shown stay, and the next scroll asks for this page again.
                        isLoading = false;

                    } catch (Exception e) {

                    }

                }
            });
            // The flag is set before queuing, so scroll events that arrive before the response
            // cannot queue a duplicate request.
            isLoading = true;
            requestQueue.add(request);
        } else {
            // When offline, only the no-internet view appears. The list stays and isLoading stays
            // clear, so the next scroll to the end checks again.
            nointerView.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // Starts the page-1 load once the view exists. Its handlers use the views bound in
        // provideYourFragmentView.
        getHomeVideoStaus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // InitView starts a new queue with the next view.
        requestQueue.stop();
    }

    /**
     * Loads page 1 and rebuilds the list from it. Both the first load and swipe-to-refresh call
     * this.
     */
    private void getHomeVideoStaus() {
        if (CommonObject.isNetworkConnected(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            nointerView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            StringRequest request = new StringRequest(Request.Method.GET, getStatusApi("1"), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {

                        progressBar.setVisibility(View.GONE);
                        // Ends the swipe indicator. The error and offline branches end it as well.
                        swipeRefreshLayout.setRefreshing(false);

                        // Replaces the whole model through the subclass hook, discarding pages
                        // that LoadMore appended.
                        setModel(new Gson().fromJson(response, HomeVideoModel.class));
                        // the list starts again from the first page
                        loadMore = 1;
                        isLoading = false;

                        Log.d("TAG", "***Trend" + getModel().data.size());


                        // A new adapter and layout manager are created on each page-1 load. The
                        // scroll listener reads positions from mLayoutManager, so that field must
                        // be the manager now attached to the list.
                        homeAdapter = new HomeAdapter(getActivity(), getModel().data);
                        mLayoutManager = new LinearLayoutManager(getActivity());
                        recyclerView.setLayoutManager(mLayoutManager);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(homeAdapter);


                    } catch (Exception e) {

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        progressBar.setVisibility(View.GONE);
                        // After a failed page-1 load the list is hidden, while the no-internet
                        // view keeps its previous state.
                        recyclerView.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);

                    } catch (Exception e) {

                    }
                    Log.d(TAG, "error:: " + error.toString());
                }
            });
            requestQueue.add(request);
        } else {
            // When offline, nothing is requested and the model keeps its contents; only the
            // visible views change.
            recyclerView.setVisibility(View.GONE);
            nointerView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);
        }
    }


}
