/*
 * Shows a paged list of video statuses, either for one category or for a search term, both taken
 * from the launching intent, and loads more pages as the user scrolls to the bottom. onCreate
 * binds the views, attaches listeners, builds the page-1 URL from the intent and then fetches it.
 * getHomeVideoStaus replaces the shared CommonObject.CategoryVideoModel and rebuilds the adapter,
 * while LoadMore appends later pages to that same list. The scroll listener drives LoadMore
 * through the loadMore page counter and the isLoading flag, which every successful page-1 load
 * resets, and a swipe refresh reruns the page-1 load. Requests go through a Volley queue owned by
 * this activity.
 */
package com.calrolin.statusapp.Activitys;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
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

public class CetgoryDetailActivity extends AppCompatActivity {
    SearchView searchView;
    RecyclerView recyclerView;
    TextView tvHeaderTitle;
    LinearLayout nointerView;
    RequestQueue requestQueue;
    ProgressBar progressBar;
    ImageView scrollUper;
    HomeAdapter homeAdapter;
    SwipeRefreshLayout swipeRefreshLayout;
    LinearLayoutManager mLayoutManager;
    /**
     * Category id, or in search mode the search text, read from the "cat_id" intent extra.
     */
    String cat_id;
    /**
     * Number of the last page loaded. Page 1 is the first load, so the first scroll to the
     * bottom asks for page 2.
     */
    int loadMore = 1;
    /**
     * Set while a load-more request is in flight, and left set after an empty page, so scrolling
     * asks for no further page until a page-1 load clears it.
     */
    boolean isLoading = false;
    /**
     * Full page-1 URL built once in getIntentData and reused unchanged by every swipe refresh.
     */
    String searchQuery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cetgory_detail);
        getSupportActionBar().hide();
        // InitView must run first because the listeners and getIntentData touch its views, and
        // getIntentData must set searchQuery before getHomeVideoStaus requests it.
        InitView();
        setListner();
        getIntentData();
        getHomeVideoStaus();

        // Dismisses the progress dialog shared through CommonObject, if one is set.
        if (CommonObject.progressDialog != null)
            CommonObject.progressDialog.dismiss();
    }

    /**
     * Both modes read the same "cat_id" extra: in search mode it is the search text and also the
     * header title, otherwise the header is fixed text. Either way the URL asks for page "1",
     * which matches the starting value of loadMore, and the search box is hidden in both cases.
     */
    private void getIntentData() {

        if (CommonObject.isForSearch) {
            cat_id = getIntent().getStringExtra("cat_id");
            tvHeaderTitle.setText(cat_id);
            searchQuery = ApiUtil.getSeatchVideoStatusApi(cat_id,"1");
            Log.d("TAG", "Cat_id:: " + cat_id + "  "+ searchQuery);

        } else {
            cat_id = getIntent().getStringExtra("cat_id");
            searchQuery=ApiUtil.getCategoryDetailVideoStatusApi(cat_id,"1");
            Log.d("TAG", "Cat_id:: " + cat_id+"  "+ searchQuery);
            tvHeaderTitle.setText("Video Status");
        }
        searchView.setVisibility(View.GONE);
    }

    private void setListner() {
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Only logged; the load trigger below waits for the last row to be fully visible
            // rather than using this threshold.
            private int visibleThreshold = 5;
            private int totalItemCount;
            private int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        System.out.println("The RecyclerView is not scrolling");
                        // lastVisibleItem holds the value from the latest onScrolled, so the
                        // back-to-top button appears when the list comes to rest with row index 15
                        // or later visible, that is at least sixteen rows down, and hides again on
                        // the next rest near the top.
                        if (lastVisibleItem >= 15) {
                            scrollUper.setVisibility(View.VISIBLE);
                        } else {
                            scrollUper.setVisibility(View.GONE);
                        }
                        break;
                    }
                    case RecyclerView.SCROLL_STATE_DRAGGING: {
                        System.out.println("Scrolling now");
                        // Any drag hides the button until the list settles again.
                        scrollUper.setVisibility(View.GONE);
                        break;
                    }
                    case RecyclerView.SCROLL_STATE_SETTLING: {
                        System.out.println("Scroll Settling");
                        break;
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


                // Counted from the shared model list that the adapter was built from, not from the
                // layout manager.
                totalItemCount = CommonObject.CategoryVideoModel.data.size();
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                Log.d("TAG", "totalItemCount" + totalItemCount);
                Log.d("TAG", "lastVisibleItem" + lastVisibleItem);
                Log.d("TAG", "visibleThreshold" + visibleThreshold);
                // Fetch the next page once the last item is fully visible
                if (!isLoading && mLayoutManager.findLastCompletelyVisibleItemPosition() == totalItemCount - 1) {
                    // The counter advances only when a page with rows arrives, so a failed
                    // request or no network asks for the same page on the next trigger.
                    Log.d("TAG", "LODE MORE" + (loadMore + 1));
                    // Worked case: with 20 rows loaded and loadMore at 1, row index 19 becoming
                    // fully visible requests page "2".
                    LoadMore(String.valueOf(loadMore + 1));
                }


            }
        });

        scrollUper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.smoothScrollToPosition(0);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull to refresh reruns the page-1 request, which replaces the list and resets
                // the paging state.
                getHomeVideoStaus();


            }
        });
    }

    /**
     * Requests one later page in the same mode as the first load and, if it has rows, appends them
     * to CommonObject.CategoryVideoModel.data, the list the current adapter was created with, then
     * tells the adapter to rebind. Without a network it only shows the no-internet view and leaves
     * isLoading unchanged, so the next scroll to the bottom tries again.
     */
    private void LoadMore(String pageNo) {
        if (CommonObject.isNetworkConnected(this)) {
            progressBar.setVisibility(View.VISIBLE);
            nointerView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (CommonObject.isForSearch) {
                StringRequest strRequest = new StringRequest(Request.Method.GET,
                        ApiUtil.getSeatchVideoStatusApi(cat_id, pageNo),
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    progressBar.setVisibility(View.GONE);
                                    // The page is parsed into the shared temp model first, so an
                                    // empty page can be recognised without touching the list on
                                    // screen.
                                    CommonObject.tempCategoryVideoModel = new Gson().fromJson(response, HomeVideoModel.class);
                                    Log.d("TAG", "---Temp Size:  " + CommonObject.tempCategoryVideoModel.data.size());
                                    Log.d("TAG", "---real befor Size:  " + CommonObject.CategoryVideoModel.data.size());
                                    if (CommonObject.tempCategoryVideoModel.data.size() > 0) {
                                        loadMore++;

                                        CommonObject.CategoryVideoModel.data.addAll(CommonObject.tempCategoryVideoModel.data);
                                        Log.d("TAG", "---Real Size:  " + CommonObject.CategoryVideoModel.data.size());
                                        homeAdapter.notifyDataSetChanged();
                                        isLoading = false;
                                    }
                                } catch (Exception e) {
                                    // A parse failure also clears isLoading, so the same page
                                    // number is requested again on the next trigger.
                                    isLoading = false;
                                }

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            progressBar.setVisibility(View.GONE);
                            // The rows already shown stay, and the next scroll asks for this page
                            // again.
                            isLoading = false;
                        } catch (Exception e) {

                        }

                    }
                });
                // Set before queuing; Volley delivers the response on the main thread after this
                // method returns, so onScrolled cannot start a second request while this one is
                // pending.
                isLoading = true;
                requestQueue.add(strRequest);
            } else {
                // Same flow as the search branch, differing only in the URL builder used.
                StringRequest strRequest = new StringRequest(Request.Method.GET,
                        ApiUtil.getCategoryDetailVideoStatusApi(cat_id, pageNo),
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    progressBar.setVisibility(View.GONE);
                                    CommonObject.tempCategoryVideoModel = new Gson().fromJson(response, HomeVideoModel.class);
                                    Log.d("TAG", "---Temp Size:  " + CommonObject.tempCategoryVideoModel.data.size());
                                    Log.d("TAG", "---real befor Size:  " + CommonObject.CategoryVideoModel.data.size());
                                    if (CommonObject.tempCategoryVideoModel.data.size() > 0) {
                                        loadMore++;

                                        CommonObject.CategoryVideoModel.data.addAll(CommonObject.tempCategoryVideoModel.data);
                                        Log.d("TAG", "---Real Size:  " + CommonObject.CategoryVideoModel.data.size());
                                        homeAdapter.notifyDataSetChanged();
                                        isLoading = false;
                                    }
                                } catch (Exception e) {
                                    isLoading = false;
                                }

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            progressBar.setVisibility(View.GONE);
                            isLoading = false;
                        } catch (Exception e) {

                        }

                    }
                });
                isLoading = true;
                requestQueue.add(strRequest);
            }
        } else {
            nointerView.setVisibility(View.VISIBLE);
        }
    }

    private void InitView() {
        tvHeaderTitle = (TextView) findViewById(R.id.tv_header_title);
        searchView = (SearchView) findViewById(R.id.sv_search_video);
        recyclerView = (RecyclerView) findViewById(R.id.rv_contain);
        nointerView = (LinearLayout) findViewById(R.id.ly_nointernet);
        // Each activity instance gets its own Volley queue, and onDestroy stops it.
        requestQueue = Volley.newRequestQueue(this);
        progressBar = (ProgressBar) findViewById(R.id.pb_loader);
        scrollUper = (ImageView) findViewById(R.id.iv_scrolluper);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
    }

    /**
     * Loads page 1 from searchQuery and replaces the shared model rather than appending to it, so
     * the same method serves both the first load and swipe refresh.
     */
    private void getHomeVideoStaus() {
        if (CommonObject.isNetworkConnected(this)) {
            progressBar.setVisibility(View.VISIBLE);
            nointerView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            StringRequest strRequest = new StringRequest(Request.Method.GET,
                    searchQuery,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                progressBar.setVisibility(View.GONE);
                                swipeRefreshLayout.setRefreshing(false);
                                // If parsing throws, the empty catch leaves the previous model and
                                // adapter in place, with both spinners already hidden by the lines
                                // above.
                                CommonObject.CategoryVideoModel = new Gson().fromJson(response, HomeVideoModel.class);
                                // the list starts again from the first page
                                loadMore = 1;
                                isLoading = false;
                                Log.d("TAG", "***" + CommonObject.CategoryVideoModel.data.size());
                                // A new adapter and layout manager are created on every page-1
                                // load, and onScrolled reads mLayoutManager, so it always refers
                                // to the manager attached here.
                                homeAdapter = new HomeAdapter(CetgoryDetailActivity.this, CommonObject.CategoryVideoModel.data);
                                mLayoutManager = new LinearLayoutManager(CetgoryDetailActivity.this);
                                recyclerView.setLayoutManager(mLayoutManager);
                                recyclerView.setAdapter(homeAdapter);
                            } catch (Exception e) {

                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        progressBar.setVisibility(View.GONE);
                        // On failure the list is hidden instead of being left showing old rows,
                        // and the refresh spinner is stopped.
                        recyclerView.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                    } catch (Exception e) {

                    }

                }
            });
            requestQueue.add(strRequest);
        } else {
            // The refresh spinner is stopped here too, so a pull to refresh without a network does
            // not keep spinning.
            nointerView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each opening starts its own queue in InitView.
        requestQueue.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also dismissed here, so the shared dialog closes when the user returns to this screen
        // and not only when it is created.
        if (CommonObject.progressDialog != null)
            CommonObject.progressDialog.dismiss();
    }
}
