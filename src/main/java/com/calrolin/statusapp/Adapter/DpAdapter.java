/*
 * Shows a list of images as cards, each loaded from its imgurl with Glide, using a placeholder
 * while it loads and on error; the title is always hidden. A tap on a card pauses the shared
 * HomeActivity player and hides its floating card. It then stores the whole list and the tapped
 * position in CommonObject.dpImageList and dpImageCurrentPostion and opens DpImageDetailActivity.
 * The intent carries no extras, so the list and position reach that screen only through those
 * shared fields. Opening goes through the same "AdClick" counter and interstitial check as the
 * other adapters, and no row shows a banner.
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

import com.calrolin.statusapp.Activitys.DpImageDetailActivity;
import com.calrolin.statusapp.Activitys.HomeActivity;
import com.calrolin.statusapp.Models.Video_data;
import com.calrolin.statusapp.R;
import com.calrolin.statusapp.Util.CommonObject;
import com.calrolin.statusapp.Util.DataProccessor;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class DpAdapter extends RecyclerView.Adapter<DpAdapter.ViewHolder> {

    List<Video_data> myDataset;
    Activity activity;
    /**
     * Built once in the constructor and applied as the default to every load, so each row shares
     * the same placeholder and error image.
     */
    RequestOptions requestOptions;

    public DpAdapter(Activity activity, List<Video_data> myDataset) {
        this.myDataset = myDataset;
        this.activity = activity;
        requestOptions = new RequestOptions();
        requestOptions.error(R.drawable.placeholder);
        requestOptions.placeholder(R.drawable.placeholder);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView txtHeader;
        CardView cardView;

        public ViewHolder(View v) {
            super(v);
            imageView = (ImageView) v.findViewById(R.id.iv_video_status_image);
            txtHeader = (TextView) v.findViewById(R.id.tv_video_status_title);
            cardView = (CardView) v.findViewById(R.id.cv_main_contain);
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public DpAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dp_list_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }


    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Hidden on every bind, since this list shows images only.
        holder.txtHeader.setVisibility(View.GONE);
        Glide.with(activity)
                .applyDefaultRequestOptions(requestOptions)
                .load(myDataset.get(position).imgurl)
                .into(holder.imageView);

        // Attaches the layout animation again on every bind, including for recycled holders.
        setAnimation(holder.cardView);

        // The whole card is the tap target; position is captured as final for the handler.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonObject.isForResumeActivty = false;
                CommonObject.isForFloatingPlay = false;
                HomeActivity.videoplayer.pause();
                HomeActivity.cardView.setVisibility(View.GONE);
                Intent intent = new Intent(activity, DpImageDetailActivity.class);
                // Set before the intent is started, whether directly or through showInterAds, so
                // the fields already hold this list and index when the next screen opens.
                CommonObject.dpImageList = myDataset;
                CommonObject.dpImageCurrentPostion = position;

                // Only a tap that finds the counter at 0 may route through the interstitial; every
                // other tap just raises the counter and starts the screen, for example 2 becomes
                // 3.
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
                // With adMobFrequency 4 the counter runs 0→1→2→3→4→0, so every fourth tap may show
                // an ad. An adMobFrequency that is not an integer, such as an unstored one, never
                // resets it.
                try {
                    if (DataProccessor.getInt("AdClick") == Integer.parseInt(DataProccessor.getStr("adMobFrequency"))) {
                        DataProccessor.setInt("AdClick", 0);
                    }
                } catch (NumberFormatException e) {
                }

            }
        });

    }

    /**
     * Loads layout_animation_fall_down and sets it as the card's layout animation, which Android
     * runs on the card's children when it lays them out.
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
