/*
 * Shows one category's text items in a single-column list and fetches further pages from the
 * server with Volley when the user scrolls to the last row. The category id comes from the
 * "cat_id" intent extra. getHomeVideoStaus fetches page 1, replaces the shared list in
 * CommonObject and sets up a new adapter and layout manager, and pull-to-refresh calls it again.
 * The scroll listener then calls LoadMore for the next page, which appends to that same shared
 * list. loadMore and isLoading carry the paging state between the two loaders, and onScrolled
 * depends on the shared list and on the layout manager created by getHomeVideoStaus.
 */
package com.calrolin.statusapp.Activitys;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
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

public class CategoryTextDetailActivity extends AppCompatActivity {
    private static final String TAG = "HomeDpFragment";
    /**
     * Page number of the most recent page in the list. A page-1 load resets it to 1, and it grows
     * by one for each non-empty page that LoadMore appends.
     */
    int loadMore = 1;
    /**
     * Set while a load-more request is in flight, and left set after an empty page, so scrolling
     * asks for no further page until a page-1 load clears it.
     */
    boolean isLoading = false;
    /**
     * Taken from the intent in onCreate and sent with every request next to the page number; it is
     * null when the extra is missing.
     */
    String catId;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    TextAdapter textAdapter;
    RequestQueue requestQueue;
    LinearLayout nointerView;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Recreated as a vertical LinearLayoutManager on each page-1 load; the scroll listener asks it
     * for visible positions.
     */
    LinearLayoutManager mLayoutManager;
    ImageView scrollUper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_text_detail);
        InitView();
        setListner();
        // Dismisses the progress dialog stored in CommonObject, when one is stored, now that this
        // screen has its own loader.
        if (CommonObject.progressDialog != null) {
            CommonObject.progressDialog.dismiss();
        }
        // Needed before the first call to getHomeVideoStaus, since both request URLs include it.
        catId = getIntent().getStringExtra("cat_id");
        getHomeVideoStaus();


    }

    private void InitView() {
        scrollUper = findViewById(R.id.iv_scrolluper);
        recyclerView = findViewById(R.id.rv_contain);
        nointerView = findViewById(R.id.ly_nointernet);
        // Each instance of this activity creates its own queue, which onDestroy stops.
        requestQueue = Volley.newRequestQueue(CategoryTextDetailActivity.this);
        progressBar = findViewById(R.id.pb_loader);
        swipeRefreshLayout = findViewById(R.id.swipe);

    }

    private void setListner() {

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            private int visibleThreshold = 5;
            int totalItemCount, lastVisibleItem;


            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        System.out.println("The RecyclerView is not scrolling");
                        // Uses the last position recorded by onScrolled. In this one-column list,
                        // position 15 is the sixteenth row, so the button appears when scrolling
                        // stops with that row or a later one visible.
                        if (lastVisibleItem >= 15) {
                            scrollUper.setVisibility(View.VISIBLE);
                        } else {
                            scrollUper.setVisibility(View.GONE);
                        }

                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        System.out.println("Scrolling now");
                        // Kept hidden while the user drags, so the button only shows when the list
                        // is at rest.
                        scrollUper.setVisibility(View.GONE);
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        System.out.println("Scroll Settling");
                        break;

                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Reads the size of the shared model list rather than the adapter's count, so rows
                // added by LoadMore are seen on the next scroll event.
                totalItemCount = CommonObject.CateTextDetailModel.data.size();
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();


                Log.d("TAG", "totalItemCount" + totalItemCount);
                Log.d("TAG", "lastVisibleItem" + lastVisibleItem);
                Log.d("TAG", "visibleThreshold" + visibleThreshold);

                // True only when the final row is completely visible. For example, with 15 rows
                // loaded and loadMore at 1, row 14 coming fully into view calls LoadMore("2").
                // Once page 2 adds 15 more rows, row 29 triggers the request for page 3.
                if (!isLoading && mLayoutManager.findLastCompletelyVisibleItemPosition() == totalItemCount - 1) {
                    // The counter is raised when the page arrives, so the first call asks for page
                    // 2; page 1 always comes from getHomeVideoStaus.
                    Log.d("TAG", "LODE MORE" + (loadMore + 1));
                    LoadMore(String.valueOf(loadMore + 1));
                }
            }
        });

        scrollUper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //scroll to 0 first item
                recyclerView.smoothScrollToPosition(0);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling to refresh fetches page 1 again, which replaces the list and resets both
                // loadMore and isLoading.
                getHomeVideoStaus();
            }
        });

    }


    /**
     * Receives the page number as a string, which ApiUtil.getCatTextStatusApi takes with catId.
     * Only a page that contains items changes the list or the counter.
     */
    private void LoadMore(String catIdPAGE) {
        if (CommonObject.isNetworkConnected(CategoryTextDetailActivity.this)) {
            progressBar.setVisibility(View.VISIBLE);
            nointerView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            StringRequest mStringRequest = new StringRequest(Request.Method.GET, ApiUtil.getCatTextStatusApi(catIdPAGE, catId),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                progressBar.setVisibility(View.GONE);
                                // The temporary model keeps just the page that has arrived,
                                // separate from the list that is on screen.
                                CommonObject.CateTempTextDetailModel = new Gson().fromJson(response, HomeVideoModel.class);
                                Log.d("TAG", "---Temp Size:  " + CommonObject.CateTempTextDetailModel.data.size());
                                Log.d("TAG", "---real befor Size:  " + CommonObject.CateTextDetailModel.data.size());
                                // An empty page adds nothing and leaves loadMore as it was. For
                                // example, with loadMore at 3, an empty page 4 keeps it at 3.
                                if (CommonObject.CateTempTextDetailModel.data.size() > 0) {
                                    loadMore++;
                                    // The new rows go onto the shared list given to the adapter at
                                    // page 1, and the adapter is then told to redraw the whole
                                    // data set.
                                    CommonObject.CateTextDetailModel.data.addAll(CommonObject.CateTempTextDetailModel.data);
                                    Log.d("TAG", "---Real Size:  " + CommonObject.CateTextDetailModel.data.size());
                                    textAdapter.notifyDataSetChanged();
                                    isLoading = false;

                                }
                            } catch (Exception e) {
                                // A response that fails to parse adds no rows, and clearing the
                                // flag allows the same page to be requested on the next scroll.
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
            // Raised before the request is queued, so further scroll events before the reply
            // cannot start a second request for the same page.
            isLoading = true;
            requestQueue.add(mStringRequest);

        } else {
            // Without a connection no request is sent and the flag is untouched, so reaching the
            // end again repeats the network check.
            nointerView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each opening starts its own queue in InitView.
        requestQueue.stop();
    }

    /**
     * Fetches page 1 for catId and rebuilds the list. It runs from onCreate and from each
     * pull-to-refresh.
     */
    private void getHomeVideoStaus() {
        if (CommonObject.isNetworkConnected(CategoryTextDetailActivity.this)) {
            progressBar.setVisibility(View.VISIBLE);
            nointerView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            StringRequest mStringRequest = new StringRequest(Request.Method.GET, ApiUtil.getCatTextStatusApi("1",catId),
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            try {
                                progressBar.setVisibility(View.GONE);
                                // Stops the pull-to-refresh spinner. The error and offline
                                // branches below stop it too.
                                swipeRefreshLayout.setRefreshing(false);
                                // Replaces the shared model outright, discarding every page that
                                // LoadMore appended before.
                                CommonObject.CateTextDetailModel = new Gson().fromJson(response, HomeVideoModel.class);
                                // the list starts again from the first page
                                loadMore = 1;
                                isLoading = false;
                                Log.d("TAG", "***Trend" + CommonObject.CateTextDetailModel.data.size());
                                // Each page-1 load builds a fresh adapter and a fresh vertical
                                // layout manager for the same RecyclerView.
                                textAdapter = new TextAdapter(CategoryTextDetailActivity.this, CommonObject.CateTextDetailModel.data);

                                mLayoutManager = new LinearLayoutManager(CategoryTextDetailActivity.this);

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
                        // On a failed request the list is hidden, while the no-internet view stays
                        // hidden as this method set it at the start.
                        recyclerView.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                    } catch (Exception e) {


                    }
                    Log.d(TAG, "error:: " + error.toString());
                }
            });
            requestQueue.add(mStringRequest);

        } else {
            // With no connection the no-internet view takes the list's place, and the refresh
            // spinner is stopped so that a pull does not leave it spinning.
            recyclerView.setVisibility(View.GONE);
            nointerView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);
        }
    }


}
