/*
 * Fetches text status pages with Volley and shows them as a single-column list, one page at a
 * time. Page "1" is requested when the view is created and on each pull-to-refresh, and that
 * response swaps in a new static model, adapter and LinearLayoutManager. Scrolling until the final
 * row is fully visible calls LoadMore, which parses the next page into a temporary static model
 * and appends its rows to the adapter's list. The paging counter and in-flight flag are shared by
 * the scroll listener and both response callbacks.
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

/**
 * Keeps no list of its own: rows live in CommonObject.HomeTextModel, which each first-page load
 * replaces and each later page extends, so the adapter, the scroll check and LoadMore all read
 * that same static list.
 */
public class HomeTextFragment extends Fragment {
    private static final String TAG = "HomeDpFragment";
    RecyclerView recyclerView;
    /**
     * Created in InitView for each new view and stopped in onDestroyView; both page requests are
     * added to it.
     */
    RequestQueue requestQueue;
    /**
     * Rebuilt by every successful first-page load; LoadMore only calls notifyDataSetChanged on it
     * after appending rows.
     */
    TextAdapter textAdapter;
    LinearLayout nointerView;
    /**
     * Assigned only once a first page has arrived; the scroll listener asks it for the last
     * visible positions.
     */
    LinearLayoutManager mLayoutManager;
    ProgressBar progressBar;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Scroll-to-top button, hidden while the user drags and shown when the list comes to rest far
     * enough down.
     */
    ImageView scrollUper;
    /**
     * Holds the last page number loaded. It is reset to 1 after every first-page load, so the
     * next load-more asks for page 2.
     */
    int loadMore =1;
    /**
     * Set while a load-more request is in flight, and left set after an empty page, so scrolling
     * asks for no further page until a page-1 load clears it.
     */
    boolean isLoading = false;
    String page="1";

    /**
     * Attaches an empty argument Bundle; no argument is read back in this class.
     */
    public static HomeTextFragment newInstance() {
        HomeTextFragment fragment = new HomeTextFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views and listeners exist before onViewCreated sends the first request, because every
        // callback writes to them.
        View view = inflater.inflate(R.layout.fragment_base, container, false);
        InitView(view);
        setListner();
        return view;
    }

    private void InitView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_contain);
        nointerView = (LinearLayout) view.findViewById(R.id.ly_nointernet);
        requestQueue = Volley.newRequestQueue(getActivity());
        progressBar = view.findViewById(R.id.pb_loader);
        swipeRefreshLayout = view.findViewById(R.id.swipe);
        scrollUper = view.findViewById(R.id.iv_scrolluper);
    }

    private void setListner() {
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            private int visibleThreshold = 5;
            private int lastVisibleItem, totalItemCount;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        System.out.println("The RecyclerView is not scrolling");
                        // Uses the position saved by the latest onScrolled: a last visible
                        // position of 15 or more shows the button once the list is idle, and a
                        // smaller one hides it.
                        if (lastVisibleItem >= 15) {
                            scrollUper.setVisibility(View.VISIBLE);
                        } else {
                            scrollUper.setVisibility(View.GONE);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        System.out.println("Scrolling now");
                        scrollUper.setVisibility(View.GONE);

                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        System.out.println("Scroll Settling");
                        break;
                    default:
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView mRecyclerView, int dx, int dy) {
                super.onScrolled(mRecyclerView, dx, dy);

                // Reads the row count from the static model, which is the same list the adapter
                // holds, so appended pages count at once.
                totalItemCount = CommonObject.HomeTextModel.data.size();
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                Log.d("TAG", "totalItemCount" + totalItemCount);
                Log.d("TAG", "lastVisibleItem" + lastVisibleItem);
                Log.d("TAG", "visibleThreshold" + visibleThreshold);

                // Fires when the final row is fully on screen and no page is loading. With 20 rows
                // loaded, position 19 fully visible requests page "2", and loadMore moves from 1 to
                // 2 once that page arrives.
                if (!isLoading && mLayoutManager.findLastCompletelyVisibleItemPosition() == totalItemCount - 1) {
                    {
                        Log.d("TAG", "LODE MORE" + (loadMore + 1));
                        LoadMore(String.valueOf(loadMore + 1));
                    }
                }

            }
        });
        scrollUper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.smoothScrollToPosition(0);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down reloads page 1 from scratch; getHomeVideoStaus clears the spinner
                // in every outcome.
                getHomeVideoStaus();
            }
        });
    }

    /**
     * Requests the page after the last one loaded and appends its rows. With only page 1 loaded
     * (loadMore 1) it asks for "2"; 15 new rows raise loadMore to 2 and the list by 15, while an
     * empty page leaves both unchanged. With no network it only shows the no-internet view, and
     * because isLoading stays false the next scroll to the end retries.
     */
    private void LoadMore(String pageNumber) {

        if (CommonObject.isNetworkConnected(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            nointerView.setVisibility(View.GONE);
            // The rows already shown stay on screen while the next page loads.
            recyclerView.setVisibility(View.VISIBLE);

            // prepare the Request
            StringRequest request = new StringRequest(Request.Method.GET, ApiUtil.getHomeTextStatusApi(pageNumber),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                progressBar.setVisibility(View.GONE);
                                // Parsed into a separate static holder first, so the shown list
                                // changes only when the page has rows.
                                CommonObject.tempHomeTextModel = new Gson().fromJson(response, HomeVideoModel.class);
                                Log.d("TAG", "---Temp Size:  "+CommonObject.tempHomeTextModel.data.size());
                                Log.d("TAG", "---real befor Size:  "+CommonObject.HomeTextModel.data.size());

                                // An empty page skips this block, so loadMore keeps the number of
                                // the last page that had rows.
                                if(CommonObject.tempHomeTextModel.data.size()>0)
                                {
                                    loadMore++;
                                    // Appending to the list the adapter already holds means
                                    // notifyDataSetChanged is enough and no new adapter is built.
                                    CommonObject.HomeTextModel.data.addAll(CommonObject.tempHomeTextModel.data);
                                    Log.d("TAG", "---Real Size:  "+CommonObject.HomeTextModel.data.size());
                                    textAdapter.notifyDataSetChanged();
                                    isLoading = false;
                                }
                            } catch (Exception e) {
                                // A malformed response or a missing data list ends here; paging is
                                // turned back on and loadMore is unchanged, so the same page
                                // number is requested on the next scroll.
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
            }

            );
            // Raised before the request is queued; the response is delivered later on the main
            // thread, so no second request for the page can start meanwhile.
            isLoading = true;
            // add it to the RequestQueue
            requestQueue.add(request);

        } else {
            nointerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first request waits until the views built in onCreateView exist, since the callbacks
        // update them.
        getHomeVideoStaus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // InitView starts a new queue with the next view.
        requestQueue.stop();
    }

    /**
     * Requests page 1 and rebuilds the list. Success replaces the static model, adapter and layout
     * manager and restarts paging; a network error hides the list while keeping the old rows in
     * the model; offline, the no-internet view is shown and nothing is sent.
     */
    private void getHomeVideoStaus() {

        if (CommonObject.isNetworkConnected(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            nointerView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

            // prepare the Request
            StringRequest request = new StringRequest(Request.Method.GET, ApiUtil.getHomeTextStatusApi("1"),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                progressBar.setVisibility(View.GONE);
                                swipeRefreshLayout.setRefreshing(false);
                                // Replaces the static model outright, dropping every appended page
                                // and detaching the old adapter from the current list.
                                CommonObject.HomeTextModel = new Gson().fromJson(response, HomeVideoModel.class);
                                // the list starts again from the first page
                                loadMore = 1;
                                isLoading = false;

                                Log.d("TAG", "***Trend" + CommonObject.HomeTextModel.data.size());
                                // A fresh adapter is needed because the model now holds a
                                // different list object.
                                textAdapter = new TextAdapter(getActivity(), CommonObject.HomeTextModel.data);

                                // Replaced along with the adapter, since the scroll listener reads
                                // positions from whichever manager this field holds.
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
                        // A first-page error hides the list, unlike a load-more error, which keeps
                        // the shown rows.
                        recyclerView.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);

                    } catch (Exception e) {

                    }
                    Log.d(TAG, "error:: " + error.toString());
                }
            }

            );
            // add it to the RequestQueue
            requestQueue.add(request);

        } else {

            // Without a connection, the no-internet view takes the list's place until the next
            // refresh or view.
            recyclerView.setVisibility(View.GONE);
            nointerView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

}
