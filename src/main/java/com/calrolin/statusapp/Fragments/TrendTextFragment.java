/*
 * Lists trending text statuses in a RecyclerView. The pages are fetched over HTTP GET with Volley
 * and parsed by Gson into HomeVideoModel. onViewCreated and swipe-to-refresh both call
 * getHomeVideoStaus, which loads page 1 into the static CommonObject.TrendTextModel and rebuilds
 * the adapter and layout manager. The scroll listener then calls LoadMore whenever the last row is
 * fully visible, and LoadMore appends the next page to that same model's data list. Both loaders
 * share the loadMore counter and the isLoading flag, and a page-1 response resets both. A floating
 * button scrolls back to the top once the list rests far enough down.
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
import com.calrolin.statusapp.Adapter.TextAdapter;
import com.calrolin.statusapp.Models.HomeVideoModel;
import com.calrolin.statusapp.R;
import com.calrolin.statusapp.Util.ApiUtil;
import com.calrolin.statusapp.Util.CommonObject;
import com.google.gson.Gson;

public class TrendTextFragment extends Fragment {

    private static final String TAG = "HomeDpFragment";
    RecyclerView recyclerView;
    TextAdapter textAdapter;
    SwipeRefreshLayout swipeRefreshLayout;
    RequestQueue requestQueue;
    ProgressBar progressBar;
    LinearLayoutManager mLayoutManager;
    LinearLayout nointerView;
    ImageView scrollUper;
    /**
     * Holds the last page number loaded. It starts at 1 because the first load always asks for
     * page "1", so the first load-more requests page 2.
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
    public static TrendTextFragment newInstance() {

        TrendTextFragment fragment = new TrendTextFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates fragment_base, binds its views and attaches listeners. No data is requested here,
     * because the first load waits for onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base, container, false);
        InitView(view);
        setListner();
        return view;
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

    private void setListner() {
        // The listener counts rows in the static CommonObject.TrendTextModel, not in the adapter.
        // It reads positions from mLayoutManager, which is assigned only when a page-1 response
        // arrives.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            private int visibleThreshold = 5;
            private int lastVisibleItem, totalItemCount;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        System.out.println("Scrolling now");
                        // Any drag hides the button, and it can only reappear once the list comes
                        // to rest.
                        scrollUper.setVisibility(View.GONE);
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        System.out.println("Scroll Settling");

                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        System.out.println("The RecyclerView is not scrolling");
                        // lastVisibleItem is the value onScrolled recorded last. The button shows
                        // when scrolling stops with position 15 (the sixteenth row) or later as
                        // the last visible row, and hides otherwise.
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
                totalItemCount = CommonObject.TrendTextModel.data.size();
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();


                Log.d("TAG", "totalItemCount" + totalItemCount);
                Log.d("TAG", "lastVisibleItem" + lastVisibleItem);
                Log.d("TAG", "visibleThreshold" + visibleThreshold);
                // Reaching the last item loads the next page
                int e = mLayoutManager.findLastCompletelyVisibleItemPosition();
                // With 20 rows loaded and loadMore at 1, position 19 becoming fully visible
                // requests page "2". The isLoading check stops further scroll events from sending
                // that page again while it is in flight.
                if (!isLoading && (e) == totalItemCount - 1) {
                    Log.d("TAG", "LODE MORE" + (loadMore + 1));
                    LoadMore(String.valueOf(loadMore + 1));
                }

            }
        });

        scrollUper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When this animated scroll settles at the top, the idle branch sees a small
                // lastVisibleItem and hides the button again.
                recyclerView.smoothScrollToPosition(0);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads page 1 from scratch, which drops every page appended since.
                getHomeVideoStaus();
            }
        });
    }

    /**
     * Fetches one more page and appends it to the rows already listed. pageNumber always comes
     * from the scroll listener as loadMore + 1. loadMore advances only when a page brings rows, so
     * a page that fails is asked for again under the same number.
     */
    private void LoadMore(String pageNumber) {

        if (CommonObject.isNetworkConnected(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            nointerView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            StringRequest request = new StringRequest(Request.Method.GET, ApiUtil.getTrendTextStatusApi(pageNumber), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {

                        progressBar.setVisibility(View.GONE);

                        // The page is parsed into a separate shared model so that TrendTextModel
                        // keeps its rows and only the new ones are added.
                        CommonObject.tempHomeTextModel = new Gson().fromJson(response, HomeVideoModel.class);

                        Log.d("TAG", "---Temp Size:  " + CommonObject.tempHomeTextModel.data.size());
                        Log.d("TAG", "---real befor Size:  " + CommonObject.TrendTextModel.data.size());


                        // An empty page adds nothing, and loadMore keeps its value.
                        if (CommonObject.tempHomeTextModel.data.size() > 0) {
                            loadMore++;
                            // The rows go onto the same list object that the page-1 load passed to
                            // TextAdapter, and then the adapter is told to redraw.
                            CommonObject.TrendTextModel.data.addAll(CommonObject.tempHomeTextModel.data);

                            Log.d("TAG", "---Real Size:  " + CommonObject.TrendTextModel.data.size());

                            textAdapter.notifyDataSetChanged();
                            isLoading = false;
                        }

                    } catch (Exception e) {
                        // If parsing fails, for example on a body that is not this model's JSON,
                        // the flag is cleared so the next scroll tries the same page number.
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
            // cannot queue the same page twice.
            isLoading = true;
            requestQueue.add(request);
        } else {
            // When offline, only the no-internet view is shown. The list stays visible and
            // isLoading stays clear, so the next scroll to the end checks the network again.
            nointerView.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts the page-1 load once the view exists. Its handlers use the views bound in
        // onCreateView.
        getHomeVideoStaus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // InitView starts a new queue with the next view.
        requestQueue.stop();
    }

    /**
     * Loads page 1 and rebuilds the list from it. Both the first load and swipe-to-refresh use
     * this method.
     */
    private void getHomeVideoStaus() {
        if (CommonObject.isNetworkConnected(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            nointerView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            StringRequest request = new StringRequest(Request.Method.GET, ApiUtil.getTrendTextStatusApi("1"), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {

                        progressBar.setVisibility(View.GONE);
                        // Stops the swipe indicator. The error and offline branches stop it too, so
                        // it cannot keep spinning.
                        swipeRefreshLayout.setRefreshing(false);

                        // Replaces the whole static model, discarding any pages LoadMore appended
                        // to the old one.
                        CommonObject.TrendTextModel = new Gson().fromJson(response, HomeVideoModel.class);
                        // the list starts again from the first page
                        loadMore = 1;
                        isLoading = false;

                        Log.d("TAG", "***Trend" + CommonObject.TrendTextModel.data.size());


                        // A new adapter and layout manager are made on every page-1 load. The
                        // scroll listener reads positions from mLayoutManager, so that field has
                        // to hold the manager attached to the list.
                        textAdapter = new TextAdapter(getActivity(), CommonObject.TrendTextModel.data);
                        mLayoutManager = new LinearLayoutManager(getActivity());
                        recyclerView.setLayoutManager(mLayoutManager);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(textAdapter);


                    } catch (Exception e) {

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        progressBar.setVisibility(View.GONE);
                        // On a failed page-1 load the list is hidden, and the no-internet view is
                        // left as it was.
                        recyclerView.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);

                    } catch (Exception e) {

                    }
                    Log.d(TAG, "error:: " + error.toString());
                }
            });
            requestQueue.add(request);
        } else {
            // When offline, no request is made and the model keeps its old contents; only the
            // visible views change.
            recyclerView.setVisibility(View.GONE);
            nointerView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);
        }
    }


}
