/*
 * Shows the entries of the shared CommonObject.dpTextList as swipeable text pages, opening at
 * CommonObject.dpImageCurrentPostion and giving the backdrop a new random translucent tint on each
 * page change. The share and clipboard buttons read the text at the pager's current index from
 * that same list, so the list must not change while this screen is open. onCreate wires the views,
 * the listeners and the first tint, then dismisses any shared progress dialog and shows the banner
 * ad.
 */
package com.calrolin.statusapp.Activitys;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calrolin.statusapp.Models.Video_data;
import com.calrolin.statusapp.R;
import com.calrolin.statusapp.Util.CommonObject;

import java.util.List;
import java.util.Random;

public class DpTextDetailActivity extends AppCompatActivity implements View.OnClickListener {

    ViewPager dpImageSlider;
    RelativeLayout blurViewl;
    ImageView share, back, clipboard;
    CardView ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dp_text_detail);
        // getSupportActionBar returns null when the theme has no action bar, so this screen relies
        // on a theme that provides one.
        getSupportActionBar().hide();
        intiView();
        setListner();
        // The page listener is attached after setCurrentItem, so it does not fire for the opening
        // page; this call gives that page its first tint.
        changeBgColor();
        if (CommonObject.progressDialog != null) {
            CommonObject.progressDialog.dismiss();
        }
        CommonObject.isForDetailSize = true;
        CommonObject.showBannerAds(this, ad);
    }

    private void setListner() {
        share.setOnClickListener(this);
        back.setOnClickListener(this);
        clipboard.setOnClickListener(this);
    }

    private void intiView() {
        ad = findViewById(R.id.cv_ad_view);
        dpImageSlider = findViewById(R.id.vp_dpText_viewpager);
        blurViewl = findViewById(R.id.iv_dpDetail_view);
        share = findViewById(R.id.iv_share);
        back = findViewById(R.id.iv_back);
        clipboard = findViewById(R.id.iv_clipboard);
        Log.d("TAG", "----------:: " + CommonObject.dpTextList.size());
        // The adapter and the click handlers index the same list, so a page position is also the
        // index of the entry that gets shared or copied.
        dpImageSlider.setAdapter(new SlidingImage_Adapter(this, CommonObject.dpTextList));
        dpImageSlider.setCurrentItem(CommonObject.dpImageCurrentPostion);
        dpImageSlider.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                changeBgColor();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    private void changeBgColor() {
        Random random = new Random();
        int red = random.nextInt((255 - 200) + 1) + 0;
        int green = random.nextInt((255 - 0) + 1) + 0;
        int blue = random.nextInt((100 - 0) + 1) + 0;
        // An alpha of 55 out of 255 keeps the tint mostly transparent over the content; green is
        // drawn from 0 to 255 and blue from 0 to 100.
        int color = Color.argb(55, red, green, blue);
        blurViewl.setBackgroundColor(color);
    }

    /**
     * Inflates one text page per list entry on demand. Pages are matched to their views by
     * identity, so instantiateItem must return the same view it added, and destroyItem removes
     * that view.
     */
    public class SlidingImage_Adapter extends PagerAdapter {
        List<Video_data> myDataset;
        private LayoutInflater inflater;
        private Context context;

        public SlidingImage_Adapter(Context context, List<Video_data> myDataset) {
            this.context = context;
            this.myDataset = myDataset;
            inflater = LayoutInflater.from(context);

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return myDataset.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the adapter keeps no page state of its own across recreation.
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = inflater.inflate(R.layout.slidingtext_layout, container, false);
            TextView textView;
            textView = (TextView) itemView.findViewById(R.id.tv_detail_view);
            textView.setText(myDataset.get(position).textstatus);


            // Insertion order inside the container does not matter, because ViewPager lays pages
            // out itself and finds them through isViewFromObject.
            container.addView(itemView, 0);

            return itemView;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                // getCurrentItem gives the visible page; for example, after two swipes forward
                // from entry 3 it returns 5, so entry 5's text is shared.
                CommonObject.sharText(CommonObject.dpTextList.
                        get(dpImageSlider.getCurrentItem()).textstatus, DpTextDetailActivity.this);

                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clipboard:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(
                        Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("Text", CommonObject.dpTextList.get(dpImageSlider.getCurrentItem()).textstatus));
                Toast.makeText(this, "Text Copied", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to the foreground, not only the first start, so a shared
        // dialog left showing is closed each time.
        if (CommonObject.progressDialog != null) {
            CommonObject.progressDialog.dismiss();
        }
    }
}
