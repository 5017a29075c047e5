/*
 * Shows a list of text statuses, each in the font from CommonObject. A tap on a card pauses the
 * shared HomeActivity player and hides its floating card. It then stores the list in
 * CommonObject.dpTextList and the tapped index in dpImageCurrentPostion, the same index field
 * DpAdapter writes, and opens DpTextDetailActivity with no extras. Opening goes through the shared
 * "AdClick" counter and the interstitial check. Every fifth row, counting from 0, shows a banner.
 */
package com.calrolin.statusapp.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolin.statusapp.Activitys.DpTextDetailActivity;
import com.calrolin.statusapp.Activitys.HomeActivity;
import com.calrolin.statusapp.Models.Video_data;
import com.calrolin.statusapp.R;
import com.calrolin.statusapp.Util.CommonObject;
import com.calrolin.statusapp.Util.DataProccessor;

import java.util.List;

public class TextAdapter extends RecyclerView.Adapter<TextAdapter.ViewHolder> {

    List<Video_data> myDataset;
    Activity activity;

    /**
     * Keeps the caller's list by reference; no image options are built because rows here show text
     * only.
     */
    public TextAdapter(Activity activity, List<Video_data> myDataset) {
        this.myDataset = myDataset;
        this.activity = activity;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView txtHeader;
        /**
         * cardView is the tap target and ad hosts the banner.
         */
        CardView cardView, ad;

        public ViewHolder(View v) {
            super(v);
            imageView = (ImageView) v.findViewById(R.id.iv_video_status_image);
            txtHeader = (TextView) v.findViewById(R.id.tv_video_status_title);
            cardView = (CardView) v.findViewById(R.id.cv_main_contain);
            ad = (CardView) v.findViewById(R.id.ad_main_contain);
            // The font is set once per inflated row, not on every bind.
            txtHeader.setTypeface(CommonObject.getFont(activity));
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public TextAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                     int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_list_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }


    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each row shows the item's textstatus field.
        holder.txtHeader.setText(myDataset.get(position).textstatus);

        setAnimation(holder.cardView);

        // Shared flag reset on every bind; CategoryAdapter sets it to true on its binds, so the
        // last adapter to bind decides it.
        CommonObject.isForDetailSize = false;
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonObject.isForResumeActivty = false;
                CommonObject.isForFloatingPlay = false;
                HomeActivity.videoplayer.pause();
                HomeActivity.cardView.setVisibility(View.GONE);
                Intent intent = new Intent(activity, DpTextDetailActivity.class);
                // The list and index are set before the screen starts, directly or through
                // showInterAds, since the intent carries neither.
                CommonObject.dpTextList = myDataset;
                // DpAdapter writes this same field, so it holds the index from whichever of the
                // two lists was tapped last.
                CommonObject.dpImageCurrentPostion = position;
                // Only a tap that finds the counter at 0 may show the interstitial first; every
                // other tap raises the counter and starts the screen directly, for example 1
                // becomes 2.
                if (DataProccessor.getInt("AdClick") == 0) {
                    DataProccessor.setInt("AdClick", DataProccessor.getInt("AdClick") + 1);

                    if (DataProccessor.getStr("isInterstialShown").equals("true")) {
                        CommonObject.showInterAds(activity, intent);
                    } else {

                        activity.startActivity(intent);
                    }
                } else {
                    DataProccessor.setInt("AdClick", DataProccessor.getInt("AdClick") + 1);
                    activity.startActivity(intent);
                }
                // With adMobFrequency 3 the counter runs 0→1→2→3→0, so every third tap may show an
                // ad. An adMobFrequency that is not an integer, such as an unstored one, never
                // resets it.
                try {
                    if (DataProccessor.getInt("AdClick") == Integer.parseInt(DataProccessor.getStr("adMobFrequency"))) {
                        DataProccessor.setInt("AdClick", 0);
                    }
                } catch (NumberFormatException e) {
                }
            }
        });


        // show add

        if (position % 5 == 0) {
            // Rows 0, 5, 10 and so on show a banner in the ad card.
            holder.ad.setVisibility(View.VISIBLE);
            CommonObject.showBannerAds(activity, holder.ad);
        } else {
            // Clears any banner left from an earlier ad row in a recycled holder before hiding the
            // card.
            holder.ad.removeAllViews();
            holder.ad.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches layout_animation_fall_down to the card on every bind, which Android runs on the
     * card's children when it lays them out.
     */
    private void setAnimation(CardView viewToAnimate) {
        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(activity, R.anim.layout_animation_fall_down);
        viewToAnimate.setLayoutAnimation(animation);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return myDataset.size();
    }

}
