/*
 * Runs the main screen: three bottom tabs swap Home, Trending and Category fragments into
 * fragment_container, and the search box opens CetgoryDetailActivity with the typed query. A
 * floating mini player (cardView holding videoplayer, thumImage, pbbuffer and title) is reached
 * through public static fields and driven through CommonObject flags and VideoPlayerActivity's
 * static Res* fields. A draggable bubble, rl_chatBot, is moved by MoveViewTouchListener within its
 * parent; dropping it over the trash area hides it and pauses the video. onCreate must call
 * initView before setListner, because the listeners are attached to the views initView finds. The
 * static OnDragTouchListener is a separate drag helper that keeps a view clamped inside its
 * parent.
 */
package com.calrolin.statusapp.Activitys;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.calrolin.statusapp.Fragments.CategoryFragment;
import com.calrolin.statusapp.Fragments.HomeFragment;
import com.calrolin.statusapp.Fragments.TrandFragment;
import com.calrolin.statusapp.R;
import com.calrolin.statusapp.Util.CommonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One onClick implementation serves every tab icon and tab layout; it tells them apart by view id.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener{
    TextView tabTxtHome, tabTxtStanding, tabTxtTeam, tvHeaderTitle;
    ImageView tabIconHome, tabIconStanding, tabIconTeam;
    ViewPager homeViewpager;
    SearchView searchView;
    Button btnFloating;
    //playerview...........
    public static ImageView thumImage;
    public static VideoView videoplayer;
    public static ProgressBar pbbuffer;
    public static CardView cardView;
    public static TextView title;
    static ImageView close_float_view;
    private ImageView mAvatarIcon, trash_image;
    /**
     * Set on every scroll step of the bubble and cleared on ACTION_UP, so the up handler can tell
     * whether a drag just ended.
     */
    private boolean mIsScrolling = false;
    /**
     * Last translation applied while the bubble was fully inside mainly. The out-of-bounds branch
     * of onScroll uses lasty to push the bubble back.
     */
    float lastx = 0;
    float lasty = 0;
    public static RelativeLayout rl_chatBot;
    static RelativeLayout relativeLayout;
    /**
     * Reused buffers for isViewInBounds, so no objects are allocated on each touch event.
     */
    private Rect outRect = new Rect();
    private int[] location = new int[2];
    FrameLayout contain;
    static PopupWindow popupWindow;
    static LayoutInflater layoutInflater;
    static FrameLayout popupView;
    static HomeActivity activity;
    static int mCurrentX;
    static int mCurrentY;
    private RelativeLayout trash,mainly;
    LinearLayout homly,trenly,catly;
    public static FrameLayout baseLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before setListner, since setListner calls methods on the fields
        // initView assigns. The Home fragment is committed here so the container has content
        // before any tab is tapped.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        getSupportActionBar().hide();
        initView();
        setListner();
        HomeFragment fragment = new HomeFragment();
        FragmentTransaction fragmentTransaction_center = getSupportFragmentManager().beginTransaction();
        fragmentTransaction_center.replace(R.id.fragment_container, fragment);
        fragmentTransaction_center.commit();
        tvHeaderTitle.setText("Home");
        tvHeaderTitle.setTypeface(CommonObject.getFont(this));
        tabTxtHome.setTypeface(CommonObject.getFont(this));
        tabTxtStanding.setTypeface(CommonObject.getFont(this));
        tabTxtTeam.setTypeface(CommonObject.getFont(this));
    }


    /**
     * Converts the view's bounds to screen space: getDrawingRect gives local coordinates, and
     * offsetting by getLocationOnScreen shifts them. The result can then be compared with raw
     * touch coordinates. For example, a 200x100 trash view at screen (440,1700) contains raw point
     * (500,1750) but not (500,1650).
     */
    private boolean isViewInBounds(View view, int x, int y) {
        view.getDrawingRect(outRect);
        view.getLocationOnScreen(location);
        outRect.offset(location[0], location[1]);
        return outRect.contains(x, y);
    }

    private void setListner() {
        tabIconHome.setOnClickListener(this);
        tabIconStanding.setOnClickListener(this);
        tabIconTeam.setOnClickListener(this);
        homly.setOnClickListener(this);
        trenly.setOnClickListener(this);
        catly.setOnClickListener(this);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                CommonObject.isForSearch=true;
                Intent intent = new Intent(HomeActivity.this, CetgoryDetailActivity.class);
                intent.putExtra("cat_id", s);
                startActivity(intent);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
        close_float_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the floating-play flag and pauses playback. setBackData then receives
                // empty strings and zero for the player state, and the card is hidden.
                CommonObject.isForFloatingPlay = false;
                videoplayer.pause();
                Log.d("TAG", "-+-+ in Home Close Clear");
                CommonObject.setBackData("","",pbbuffer,thumImage,videoplayer,HomeActivity.this,0,"",title);
                cardView.setVisibility(View.GONE);
            }
        });

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full player only opens once the mini player is actually playing; until then
                // a toast is shown. The current position, in milliseconds, is passed as a string
                // under "duration". The floating flags are updated and playback paused before the
                // new activity starts.
                if (videoplayer.isPlaying()) {
                    Intent intent = new Intent(HomeActivity.this, VideoPlayerActivity.class);
                    intent.putExtra("videurl", VideoPlayerActivity.ResvideoUrl);
                    intent.putExtra("thumimg", VideoPlayerActivity.ResthumUrl);
                    intent.putExtra("tag", VideoPlayerActivity.Restag);
                    intent.putExtra("id", VideoPlayerActivity.Resid);
                    intent.putExtra("name", VideoPlayerActivity.Restitle);
                    intent.putExtra("duration", String.valueOf(videoplayer.getCurrentPosition()));
                    CommonObject.isForResumeActivty = true;
                    CommonObject.isForFloatingPlay = false;
                    videoplayer.pause();
                    cardView.setVisibility(View.GONE);
                    startActivity(intent);
                } else {
                    Toast.makeText(HomeActivity.this, "Preparing Video", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void initView() {
        // The bubble's direct parent is cast to RelativeLayout and kept as mainly, the area whose
        // bounds onScroll tests. A parent of any other type throws ClassCastException here.
        rl_chatBot = findViewById(R.id.rl_chatBot);
        mainly = (RelativeLayout) rl_chatBot.getParent();
        rl_chatBot.setOnTouchListener(new MoveViewTouchListener(rl_chatBot));
        //chatbot
        mAvatarIcon = (ImageView) findViewById(R.id.bn_avatar);
        trash_image = (ImageView) findViewById(R.id.iv_tras_image);
        trash = (RelativeLayout) findViewById(R.id.trash);
        close_float_view = (ImageView) findViewById(R.id.close_footer_floatview);
        contain = findViewById(R.id.fragment_container);
        tvHeaderTitle = findViewById(R.id.tv_header_title);
        homeViewpager = findViewById(R.id.home_viewpager);
        tabIconHome = findViewById(R.id.tab_icon_home);
        tabTxtHome = findViewById(R.id.tab_txt_home);
        tabIconStanding = findViewById(R.id.tab_icon_standing);
        tabTxtStanding = findViewById(R.id.tab_txt_standing);
        tabIconTeam = findViewById(R.id.tab_icon_team);
        tabTxtTeam = findViewById(R.id.tab_txt_team);
        searchView = findViewById(R.id.sv_search_video);
        videoplayer = findViewById(R.id.vv_plyer_detail);
        thumImage = findViewById(R.id.iv_player_thum_image);
        pbbuffer = findViewById(R.id.pb_player_loader);
        cardView = findViewById(R.id.float_card);
        title = findViewById(R.id.float_title);
        homly = findViewById(R.id.tab_icon_home_ly);
        trenly = findViewById(R.id.tab_icon_standing_ly);
        catly = findViewById(R.id.tab_icon_team_ly);
    }

    /**
     * Page order sets the positions setBottomIcon expects: 0 Home, 1 Trending, 2 Category.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new HomeFragment(), "Home");
        adapter.addFragment(new TrandFragment(), "Trending");
        adapter.addFragment(new CategoryFragment(), "Category");
        tvHeaderTitle.setText("Home");
        viewPager.setAdapter(adapter);
    }


    /**
     * Keeps fragments and titles in two parallel lists. addFragment appends to both together, so
     * getPageTitle(position) always matches getItem(position). The page count is simply the
     * fragment list size.
     */
    public static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Only page selection is handled; selecting a page updates the header and bottom-tab styling
     * through setBottomIcon.
     */
    private void setPagerChange() {
        homeViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setBottomIcon(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Each case sets the header, gives one tab its active drawable and colour, and dims the other
     * two. The search box is visible only on position 0. Any position outside 0–2 leaves the UI
     * unchanged.
     */
    private void setBottomIcon(int position) {
        switch (position) {
            case 0:
                tvHeaderTitle.setText("Home");
                tabIconHome.setImageDrawable(getResources().getDrawable(R.drawable.ic_home));
                tabTxtHome.setTextColor(getResources().getColor(R.color.share_bg_color));
                tabIconStanding.setImageDrawable(getResources().getDrawable(R.drawable.ns_deactive));
                tabTxtStanding.setTextColor(getResources().getColor(R.color.deactive));
                tabIconTeam.setImageDrawable(getResources().getDrawable(R.drawable.scoreboard_deactive));
                tabTxtTeam.setTextColor(getResources().getColor(R.color.deactive));
                searchView.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvHeaderTitle.setText("Trending");
                searchView.setVisibility(View.GONE);
                tabIconStanding.setImageDrawable(getResources().getDrawable(R.drawable.ns_active));
                tabTxtStanding.setTextColor(getResources().getColor(R.color.colorPrimary));
                tabIconHome.setImageDrawable(getResources().getDrawable(R.drawable.event_deactive));
                tabTxtHome.setTextColor(getResources().getColor(R.color.deactive));
                tabIconTeam.setImageDrawable(getResources().getDrawable(R.drawable.scoreboard_deactive));
                tabTxtTeam.setTextColor(getResources().getColor(R.color.deactive));

                break;
            case 2:
                tvHeaderTitle.setText("Category");
                searchView.setVisibility(View.GONE);
                tabIconTeam.setImageDrawable(getResources().getDrawable(R.drawable.scoreboard_active));
                tabTxtTeam.setTextColor(getResources().getColor(R.color.colorPrimary));
                tabIconHome.setImageDrawable(getResources().getDrawable(R.drawable.event_deactive));
                tabTxtHome.setTextColor(getResources().getColor(R.color.deactive));
                tabIconStanding.setImageDrawable(getResources().getDrawable(R.drawable.ns_deactive));
                tabTxtStanding.setTextColor(getResources().getColor(R.color.deactive));
                break;
        }
    }

    /**
     * Builds a screen-space rectangle for each view from its screen location plus its width and
     * height. It returns true only when view2 lies entirely inside view1. For example, A
     * (0,0,1080,1920) and B (1000,100,1200,300) give false, because B's right edge 1200 exceeds
     * 1080.
     */
    public boolean containsView(View view1,View view2) {
        int[] rightHeadLocations = new int[2];
        view1.getLocationOnScreen(rightHeadLocations);
        Rect rectA = new Rect(rightHeadLocations[0], rightHeadLocations[1], rightHeadLocations[0] + view1.getWidth(),
                rightHeadLocations[1] + view1.getHeight());

        int[] rightcont = new int[2];
        view2.getLocationOnScreen(rightcont);
        Rect rectB = new Rect(rightcont[0], rightcont[1], rightcont[0] + view2.getWidth(),
                rightcont[1] + view2.getHeight());
        Log.d("TAG", "Containt A:: "+rectA.toString());
        Log.d("TAG", "Containt B:: "+rectB.toString());
        Log.d("TAG", "Containt AB:: "+rectA.contains(rectB));
        return rectA.contains(rectB);

    }

    /**
     * An inner, non-static class, because it reads and writes the activity's mainly, trash, lastx,
     * lasty and mIsScrolling and calls containsView and isViewInBounds.
     */
    public class MoveViewTouchListener implements View.OnTouchListener {
        private GestureDetector mGestureDetector;
        private View mView;
        private GestureDetector.OnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
            private float mMotionDownX, mMotionDownY;

            @Override
            public boolean onDown(MotionEvent e) {
                // Stores the touch point minus the current translation, so onScroll can set
                // translation = raw - mMotionDown and keep the finger's offset on the bubble. For
                // example, translation 100 and a touch at raw x 400 store 300; moving to 450 gives
                // translation 150. Returning true is needed for the detector to go on reporting
                // scrolls.
                mMotionDownX = e.getRawX() - mView.getTranslationX();
                mMotionDownY = e.getRawY() - mView.getTranslationY();
                return true;
            }


            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

                // The trash target becomes visible as soon as dragging starts and stays visible
                // until an ACTION_UP hides it.
                mIsScrolling = true;
                trash.setVisibility(View.VISIBLE);

                // Containment is measured before this step's translation is applied, so one step
                // can carry the bubble past an edge; the next step then takes the else branch.
                if (containsView(mainly,mView)) {
                    mView.setTranslationX(e2.getRawX() - mMotionDownX);
                    mView.setTranslationY(e2.getRawY() - mMotionDownY);
                    lastx = e2.getRawX() - mMotionDownX;
                    lasty = e2.getRawY() - mMotionDownY;
                    Log.d("TAG", "LAst X:: "+(e2.getRawX() - mMotionDownX));
                    Log.d("TAG", "LAst Y:: "+(e2.getRawY() - mMotionDownY));
                    return true;
                } else {
                    Log.d("TAG", "rectATop"+lasty);
                    int x = (int) ((int) e2.getRawX() - mMotionDownX);
                    int y = (int) ((int) e2.getRawY() - mMotionDownY);
                    Log.d("TAG", "LAst  c X:: "+x+"---"+(e2.getRawX() - mMotionDownX));
                    Log.d("TAG", "LAst  c Y:: "+y+"---"+(e2.getRawY() - mMotionDownY));
                    int[] rightHeadLocations = new int[2];
                    mainly.getLocationOnScreen(rightHeadLocations);
                    Rect rectA = new Rect(rightHeadLocations[0], rightHeadLocations[1], rightHeadLocations[0] + mainly.getWidth(),
                            rightHeadLocations[1] + mainly.getHeight());
                    Log.d("TAG", "INSIDE AFTER TOUCH:: Left:: "+rectA.left + "Right:: "+rectA.right +"Top:: "+rectA.top+"Bottom:: "+rectA.bottom);
                    int[] rightcont = new int[2];
                    mView.getLocationOnScreen(rightcont);
                    Rect rectB = new Rect(rightcont[0], rightcont[1], rightcont[0] + mView.getWidth(),
                            rightcont[1] + mView.getHeight());
                    Log.d("TAG", "OUTSIDE AFTER TOUCH::Left:: "+rectB.left + "Right:: "+rectB.right +"Top:: "+rectB.top+"Bottom:: "+rectB.bottom);
                    // Of the four edge checks, only the top one moves the view: translationY
                    // becomes lasty+50, for example lasty -40 gives 10. The other checks only
                    // change the local rectA and log.
                    if (rectA.top > rectB.top){
                        rectA.top = rectB.top+5;
                        mView.setTranslationY(lasty+50);
                        Log.d("TAG", "rectATop"+(lasty+50));
                    }
                    if (rectA.left > rectB.left){
                        rectA.left = rectB.left+5;
                        Log.d("TAG", "rectALeft");
                    }
                    if (rectA.bottom < rectB.bottom){
                        rectA.bottom = rectB.bottom-5;
                        Log.d("TAG", "rectABottom");
                    }
                    if (rectA.right < rectB.right){
                        rectA.right = rectB.right-5;
                        Log.d("TAG", "rectARight");
                    }
                    return true;

                }
            }


            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        };

        /**
         * The detector is built with the bubble's own context and the gesture listener above;
         * mView is assigned right after, before any touch can reach the listener.
         */
        public MoveViewTouchListener(View view) {
            mGestureDetector = new GestureDetector(view.getContext(), mGestureListener);
            mView = view;
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public boolean onTouch(View view, MotionEvent event) {
            // Two trash hit tests run on release: one at the raw point shifted by 140 px right and
            // down, and one at the raw point itself. Either hit hides the bubble and the trash,
            // clears the floating flag and pauses the video; when both hit, the same steps simply
            // run twice.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (isViewInBounds(trash, (int) (event.getRawX()+140), (int) (event.getRawY()+140))) {
                    rl_chatBot.setVisibility(View.GONE);
                    trash.setVisibility(View.GONE);
                    CommonObject.isForFloatingPlay = false;
                    videoplayer.pause();
                    mIsScrolling = false;
                }
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (isViewInBounds(trash, (int) event.getRawX(), (int) event.getRawY())) {
                    rl_chatBot.setVisibility(View.GONE);
                    trash.setVisibility(View.GONE);
                    CommonObject.isForFloatingPlay = false;
                    videoplayer.pause();
                    mIsScrolling = false;
                }
            }

            // On an up that ends a drag, the detector calls neither onSingleTapUp nor an
            // overridden onFling, so it reports the event unhandled and control reaches the
            // cleanup below.
            if (mGestureDetector.onTouchEvent(event)) {
                return true;
            }

            // Hides the trash after a drag that was not dropped on it. Returning false leaves
            // unhandled events unconsumed.
            if (event.getAction() == MotionEvent.ACTION_UP && mIsScrolling) {
                mIsScrolling = false;
                trash.setVisibility(View.GONE);
            }

            return false;
        }
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onClick(View v) {
        // Each icon and its surrounding layout share a case, so tapping either acts the same.
        // Every case moves the pager and also replaces fragment_container with a new fragment
        // instance. Tabs are tinted with setBackgroundTintList, which needs API 21, hence the
        // RequiresApi annotation.
        switch (v.getId()) {
            case R.id.tab_icon_home:
            case R.id.tab_icon_home_ly:
                searchView.setVisibility(View.VISIBLE);
                tvHeaderTitle.setText("Home");
                homeViewpager.setCurrentItem(0);
                tabIconHome.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.share_bg_color)));
                tabTxtHome.setTextColor(getResources().getColor(R.color.share_bg_color));
                tabIconStanding.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.deactive)));
                tabTxtStanding.setTextColor(getResources().getColor(R.color.deactive));
                tabIconTeam.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.deactive)));
                tabTxtTeam.setTextColor(getResources().getColor(R.color.deactive));
                HomeFragment fragment = new HomeFragment();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, fragment);
                fragmentTransaction.commit();
                break;
            case R.id.tab_icon_standing:
            case R.id.tab_icon_standing_ly:
                searchView.setVisibility(View.GONE);
                tvHeaderTitle.setText("Trending");
                homeViewpager.setCurrentItem(1);
                tabIconStanding.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.more_bg_color)));
                tabTxtStanding.setTextColor(getResources().getColor(R.color.more_bg_color));
                tabIconHome.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.deactive)));
                tabTxtHome.setTextColor(getResources().getColor(R.color.deactive));
                tabIconTeam.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.deactive)));
                tabTxtTeam.setTextColor(getResources().getColor(R.color.deactive));
                TrandFragment fragments = new TrandFragment();
                FragmentTransaction fragmentTransactions = getSupportFragmentManager().beginTransaction();
                fragmentTransactions.replace(R.id.fragment_container, fragments);
                fragmentTransactions.commit();

                break;
            case R.id.tab_icon_team:
            case R.id.tab_icon_team_ly:
                searchView.setVisibility(View.GONE);
                tvHeaderTitle.setText("Category");
                homeViewpager.setCurrentItem(2);
                tabIconTeam.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.rate_bg_color)));
                tabTxtTeam.setTextColor(getResources().getColor(R.color.rate_bg_color));
                tabIconHome.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.deactive)));
                tabTxtHome.setTextColor(getResources().getColor(R.color.deactive));
                tabIconStanding.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.deactive)));
                tabTxtStanding.setTextColor(getResources().getColor(R.color.deactive));
                CategoryFragment fragment2 = new CategoryFragment();
                FragmentTransaction fragmentTransaction2 = getSupportFragmentManager().beginTransaction();
                fragmentTransaction2.replace(R.id.fragment_container, fragment2);
                fragmentTransaction2.commit();
                break;


        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dismisses the shared progress dialog held in CommonObject when the screen returns; the
        // null check covers the case where none was ever created.
        if (CommonObject.progressDialog != null) {
            CommonObject.progressDialog.dismiss();
        }
    }

    /**
     * Clamps a dragged view inside its parent's coordinate space, from 0 to the parent's width and
     * height. Sizes are read lazily on the first ACTION_DOWN, after layout has given the views
     * real dimensions. The shorter constructors use view.getParent(), cast to View, as the
     * bounding parent.
     */
    public static class OnDragTouchListener implements View.OnTouchListener {

        private float xWhenAttached;
        private float yWhenAttached;

        private float dX;
        private float dY;

        private View mView, mParent;
        private OnDragActionListener mOnDragActionListener;
        private boolean isDragging;
        private boolean isInitialized = false;

        private int width;
        private float maxRight;
        private float maxLeft;

        private int height;
        private float maxBottom;
        private float maxTop;

        public OnDragTouchListener(View view, View parent, OnDragActionListener onDragActionListener) {
            initListener(view, parent);
            setOnDragActionListener(onDragActionListener);
        }

        public OnDragTouchListener(View view, View parent) {
            this(view, parent, null);
        }

        public OnDragTouchListener(View view, OnDragActionListener onDragActionListener) {
            this(view, (View) view.getParent(), onDragActionListener);
        }

        public OnDragTouchListener(View view) {
            this(view, (View) view.getParent(), null);
        }

        public void setOnDragActionListener(OnDragActionListener onDragActionListener) {
            mOnDragActionListener = onDragActionListener;
        }

        /**
         * Resetting isInitialized forces bounds to be measured again on the next ACTION_DOWN;
         * isDragging is cleared so the next touch starts a fresh drag.
         */
        public void initListener(View view, View parent) {
            mView = view;
            mParent = parent;
            isDragging = false;
            isInitialized = false;

            Log.d("CODE", "initListener");
        }

        public void updateBounds() {

            Log.d("CODE", "updateBounds");
            updateViewBounds();

            updateParentBounds();

            isInitialized = true;
        }

        /**
         * Captures the view's size and current position. The drag offsets are zeroed until
         * ACTION_DOWN computes them.
         */
        public void updateViewBounds() {

            width = mView.getWidth();
            xWhenAttached = mView.getX();
            dX = 0;

            height = mView.getHeight();
            yWhenAttached = mView.getY();
            dY = 0;

            Log.d("CODE", "updateViewBounds");

        }

        /**
         * Bounds are in the parent's own coordinates, matching the getX/getY values of its child,
         * so the left and top limits are 0 and the right limit equals the parent's width. For
         * example, a 1080 px wide parent gives maxRight 1080.
         */
        public void updateParentBounds() {
            maxLeft = 0;
            maxRight = maxLeft + mParent.getWidth();
            maxTop = 0;
            maxBottom = maxTop + mParent.getHeight();

            Log.d("CODE", "updateParentBounds");
        }


        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // While idle, only ACTION_DOWN starts a drag; every other action returns false and is
            // left for other handlers.
            if (!isDragging) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        isDragging = true;

                        //initialize if not-initialized
                        if (!isInitialized) {
                            updateBounds();
                        }

                        // dX is the offset from the finger to the view's left edge in parent
                        // coordinates, so later rawX + dX gives the new x. For example, view x 50
                        // and raw x 300 give dX -250; when the finger reaches 360, x becomes 110.
                        dX = view.getX() - event.getRawX();
                        dY = view.getY() - event.getRawY();


                        if (null != mOnDragActionListener) {
                            mOnDragActionListener.onDragStart(mView);
                        }

                        return true;
                    default:

                        return false;
                }

            } else {

                // Index 0 holds the left edge and 2 the right; index 1 holds the top and 3 the
                // bottom. The right clamp runs after the left one and wins: with maxRight 1080 and
                // width 200, a proposed x of 950 gives right 1150, clamped to 1080, so x becomes
                // 880. A view wider than its parent ends up with a negative x.
                float[] xArray = new float[4];
                xArray[0] = event.getRawX() + dX;
                if (xArray[0] < maxLeft) {
                    xArray[0] = maxLeft;
                }
                xArray[2] = xArray[0] + width;
                if (xArray[2] > maxRight) {
                    xArray[2] = maxRight;
                    xArray[0] = xArray[2] - width;
                }

                float[] yArray = new float[4];

                yArray[1] = event.getRawY() + dY;
                if (yArray[1] < maxTop) {
                    yArray[1] = maxTop;
                }
                yArray[3] = yArray[1] + height;
                if (yArray[3] > maxBottom) {
                    yArray[3] = maxBottom;
                    yArray[1] = yArray[3] - height;
                }

                // Only ACTION_MOVE repositions the view, through a zero-duration animation that
                // places it immediately. Up and cancel both end the drag. Returning true consumes
                // every event while dragging.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mView.animate()
                                .x(xArray[0])
                                .y(yArray[1])
                                .setDuration(0)
                                .start();

                        break;
                    case MotionEvent.ACTION_UP:
                        onDragFinish();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        onDragFinish();
                        break;
                    default:
                        break;
                }

                return true;
            }


        }

        /**
         * Notifies the listener, then clears the offsets and isDragging so the next ACTION_DOWN
         * starts over. isInitialized stays true, so the stored bounds are reused; updateBounds has
         * to be called again if either size changes.
         */
        private void onDragFinish() {
            if (mOnDragActionListener != null) {
                mOnDragActionListener.onDragEnd(mView);
                Log.d("CODE", "if onDragFinish");
            }
            Log.d("CODE", "outside onDragFinish");
            dX = 0;
            dY = 0;

            isDragging = false;

        }

        /**
         * onDragStart fires on the ACTION_DOWN that begins a drag, and onDragEnd on the following
         * up or cancel; both receive the dragged view.
         */
        public interface OnDragActionListener {
            void onDragStart(View view);

            void onDragEnd(View view);
        }

    }


}
