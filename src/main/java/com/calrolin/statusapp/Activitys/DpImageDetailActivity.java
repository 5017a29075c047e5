/*
 * Shows the images in CommonObject.dpImageList in a swipeable KKViewPager, opening at
 * CommonObject.dpImageCurrentPostion, and lets the user share or download the shown image or go
 * back. Each click handler reads the pager's current item and hands its URL, id and file name to
 * CommonObject helpers. Share uses the local file when checkFileExits finds one, and otherwise
 * downloads with a final argument of true, while download passes false. The inner pager adapter
 * loads each page with Glide and, on a page's first bitmap, calls setBackColor, which paints the
 * background layout with a two-colour gradient taken from a Palette of that bitmap.
 */
package com.calrolin.statusapp.Activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.palette.graphics.Palette;
import androidx.viewpager.widget.PagerAdapter;

import com.calrolin.statusapp.Models.Video_data;
import com.calrolin.statusapp.R;
import com.calrolin.statusapp.Util.CommonObject;
import com.calrolin.statusapp.Widget.KKViewPager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class DpImageDetailActivity extends AppCompatActivity implements View.OnClickListener {
    KKViewPager dpImageSlider;
    RelativeLayout blurViewl;
    CardView ad;
    ImageView back, share, download;
    TextView process;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dp_image_detail);
        getSupportActionBar().hide();
        intiView();
        setListner();
        if (CommonObject.progressDialog != null)
            CommonObject.progressDialog.dismiss();
        CommonObject.isForDetailSize = true;
        CommonObject.showBannerAds(this, ad);
    }

    private void setListner() {
        share.setOnClickListener(this);
        download.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    /**
     * The log reads item 0, so dpImageList must hold at least one image when this screen opens.
     * The adapter is set before setCurrentItem so that the saved position exists in the pager.
     */
    private void intiView() {
        ad = (CardView) findViewById(R.id.cv_ad_view);
        dpImageSlider = (KKViewPager) findViewById(R.id.vp_dpImage_viewpager);
        blurViewl = (RelativeLayout) findViewById(R.id.iv_dpDetail_view);
        back = (ImageView) findViewById(R.id.iv_back);
        share = (ImageView) findViewById(R.id.iv_share);
        download = (ImageView) findViewById(R.id.iv_download);
        process = (TextView) findViewById(R.id.tv_processer);
        dpImageSlider.setAnimationEnabled(true);
        Log.d("TAG", "image size:: "+CommonObject.dpImageList.size()+"   "+CommonObject.dpImageList.get(0).imgurl+" "+CommonObject.dpImageCurrentPostion);
        dpImageSlider.setAdapter(new SlidingImage_Adapter(DpImageDetailActivity.this, CommonObject.dpImageList));
        dpImageSlider.setCurrentItem(CommonObject.dpImageCurrentPostion);


    }

    /**
     * Every branch looks up the image at the pager's current item at the moment of the tap, so
     * actions follow the page in view. The id goes through Integer.parseInt, so a non-numeric id
     * throws a NumberFormatException here.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.iv_share) {

            // An image already on disk is shared directly from CommonObject.appdir plus the file
            // name taken from its URL.
            if (CommonObject.checkFileExits(CommonObject.dpImageList.get(dpImageSlider.getCurrentItem()).imgurl)) {
                CommonObject.shareVideo(CommonObject.appdir + "/" + CommonObject.getFilnameFromUrl(CommonObject.dpImageList.get(dpImageSlider.getCurrentItem()).imgurl), DpImageDetailActivity.this);
            } else {
                CommonObject.DownLoadVideo(Integer.parseInt(CommonObject.dpImageList.get(dpImageSlider.getCurrentItem()).id),
                        CommonObject.dpImageList.get(dpImageSlider.getCurrentItem()).imgurl,
                        CommonObject.getFilnameFromUrl(CommonObject.dpImageList.get(dpImageSlider.getCurrentItem()).imgurl), process, download, DpImageDetailActivity.this, true);
            }
        } else if (i == R.id.iv_download) {

            // When the file already exists, the user must confirm before it is downloaded again;
            // No only closes the dialog.
            if (CommonObject.checkFileExits(CommonObject.dpImageList.get(dpImageSlider.getCurrentItem()).imgurl)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Image is already downloaded");
                builder.setMessage("Are you sure you want download again?");
                builder.setCancelable(true);

                builder.setPositiveButton(
                        "Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                // The current item is read again when Yes is tapped, not when the
                                // dialog was opened.
                                CommonObject.DownLoadVideo(Integer.parseInt(CommonObject.dpImageList.get(dpImageSlider.getCurrentItem()).id),
                                        CommonObject.dpImageList.get(dpImageSlider.getCurrentItem()).imgurl,
                                        CommonObject.getFilnameFromUrl(CommonObject.dpImageList.get(dpImageSlider.getCurrentItem()).imgurl), process, download, DpImageDetailActivity.this, false);
                            }
                        });

                builder.setNegativeButton(
                        "No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alert11 = builder.create();
                alert11.show();
            } else {
                CommonObject.DownLoadVideo(Integer.parseInt(CommonObject.dpImageList.get(dpImageSlider.getCurrentItem()).id),
                        CommonObject.dpImageList.get(dpImageSlider.getCurrentItem()).imgurl,
                        CommonObject.getFilnameFromUrl(CommonObject.dpImageList.get(dpImageSlider.getCurrentItem()).imgurl), process, download, DpImageDetailActivity.this, false);
            }
        } else if (i == R.id.iv_back) {
            finish();

        }
    }

    /**
     * Palette.generate works in the background and calls back with the colours it found. Each
     * getter is given 0 as its default, so a result of 0 means that swatch was absent.
     */
    private void setBackColor(Bitmap bitmap) {
        Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(@Nullable Palette palette) {
                int vibrantLight = palette.getLightVibrantColor(0);
                int vibrant = palette.getDarkMutedColor(0);

                Log.d("Palette", "vibrantLight:: " + vibrant);
                // The mask drops the alpha byte, so 0xFF223344 logs as #223344.
                Log.d("HEXA", ":: " + String.format("#%06X", (0xFFFFFF & vibrant)));
                // Fall back to dark vibrant / light muted when no dark muted colour was found
                if (vibrant == 0) {
                    int[] imageColor = new int[]{palette.getDarkVibrantColor(0), palette.getLightMutedColor(0)};
                    GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BL_TR,
                            imageColor);
                    blurViewl.setBackground(gd);
                } else {
                    // Worked case: a dark muted colour of 0xFF223344 is found, so the gradient
                    // runs from it at the bottom left to the muted colour at the top right.
                    int[] imageColor = new int[]{vibrant, palette.getMutedColor(0)};
                    GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BL_TR,
                            imageColor);
                    gd.setCornerRadius(0f);
                    blurViewl.setBackground(gd);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (CommonObject.progressDialog != null)
            CommonObject.progressDialog.dismiss();
    }

    /**
     * The pager creates and removes pages on demand. Each page's root view is returned as its key
     * object, which isViewFromObject matches by equality and destroyItem removes.
     */
    public class SlidingImage_Adapter extends PagerAdapter {
        private LayoutInflater inflater;
        private Context context;
        List<Video_data> myDataset;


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
        public Object instantiateItem(ViewGroup view, int position) {
            View imageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);


            final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
            // asBitmap hands the listener a Bitmap that Palette can read. Returning false from
            // both callbacks still lets Glide put the result or the error into imageView.
            Glide.with(DpImageDetailActivity.this).asBitmap().listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                    // setBackColor runs for each page whose first bitmap arrives, so the
                    // background takes the colours of whichever page loaded last, which need not
                    // be the page in view.
                    if (isFirstResource) {
                        Log.d("TAG", "Is Fir");
                        setBackColor(resource);
                    } else {
                        Log.d("TAG", "Is Fir not");
                    }
                    return false;
                }
            }).load(myDataset.get(position).imgurl).into(imageView);


            // Index 0 adds the page as the container's first child.
            view.addView(imageLayout, 0);

            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        /**
         * Nothing is restored, matching saveState returning null, so after recreation the pager
         * starts from the position intiView sets.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }
}
