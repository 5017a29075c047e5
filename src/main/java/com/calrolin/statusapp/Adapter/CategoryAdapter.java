/*
 * Shows a list of categories as cards, each with a name and an image. Tapping a name opens the
 * detail screen chosen by the type string, with the category_id attached. Before opening it, each
 * tap pauses the shared HomeActivity player and hides its floating card. It then checks a tap
 * counter stored through DataProccessor under "AdClick", a key that all four adapters read and
 * write. When the counter is 0 and "isInterstialShown" is "true", the intent goes to
 * CommonObject.showInterAds; otherwise it starts directly. Every fifth row, counting from 0, shows
 * a banner.
 */
package com.calrolin.statusapp.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolin.statusapp.Activitys.CategoryDpDetailActivity;
import com.calrolin.statusapp.Activitys.CategoryTextDetailActivity;
import com.calrolin.statusapp.Activitys.CetgoryDetailActivity;
import com.calrolin.statusapp.Activitys.HomeActivity;
import com.calrolin.statusapp.Models.Video_data;
import com.calrolin.statusapp.R;
import com.calrolin.statusapp.Util.CommonObject;
import com.calrolin.statusapp.Util.DataProccessor;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Holds the list, host activity and type given by the caller; the list is kept by reference, so
 * later changes the caller makes to it show once the adapter is notified.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    List<Video_data> myDataset;
    Activity activity;
    /**
     * Compared ignoring case with "Video", "Dp" and "Text" when a title is tapped, to pick the
     * detail screen.
     */
    String type;

    public CategoryAdapter(Activity activity, List<Video_data> myDataset, String type) {
        // The list must not be null, since size() is called on it before anything is stored.
        Log.d("TAG", "Data Size:: " + myDataset.size());
        this.myDataset = myDataset;
        this.activity = activity;
        this.type = type;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView txtHeader;
        public CardView ad;

        public ViewHolder(View v) {
            super(v);
            imageView = (ImageView) v.findViewById(R.id.iv_video_status_image);
            txtHeader = (TextView) v.findViewById(R.id.tv_video_status_title);
            // Card that hosts the banner on every fifth row and is emptied and hidden on the rest.
            ad = (CardView) v.findViewById(R.id.ad_main_contain);
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public CategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                         int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cetogry_list_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }


    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Log.d("TAG", "Data Size:: " + myDataset.size());
        holder.txtHeader.setText(myDataset.get(position).category_name);
        Glide.with(activity).load(myDataset.get(position).category_image).into(holder.imageView);

        // Shared flag set on every bind; HomeAdapter and TextAdapter set it to false when they
        // bind, so it keeps the value of whichever adapter bound last.
        CommonObject.isForDetailSize = true;
        // Only the title text is clickable, not the whole card; position is captured as final, so
        // a tap reads the item at that index of myDataset.
        holder.txtHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonObject.isForSearch = false;
                // pause if other video play
                HomeActivity.videoplayer.pause();
                CommonObject.isForFloatingPlay = false;
                HomeActivity.cardView.setVisibility(View.GONE);
                Intent intent = null;
                // The three checks are separate, but the strings differ, so at most one matches;
                // for example type "dp" matches "Dp" and opens CategoryDpDetailActivity with the
                // tapped category_id under "cat_id".
                if (type.equalsIgnoreCase("Video")) {
                    intent = new Intent(activity, CetgoryDetailActivity.class);
                    intent.putExtra("cat_id", myDataset.get(position).category_id);
                }
                if (type.equalsIgnoreCase("Dp")) {
                    intent = new Intent(activity, CategoryDpDetailActivity.class);
                    intent.putExtra("cat_id", myDataset.get(position).category_id);
                }
                if (type.equalsIgnoreCase("Text")) {
                    intent = new Intent(activity, CategoryTextDetailActivity.class);
                    intent.putExtra("cat_id", myDataset.get(position).category_id);
                }

                // Only a tap that finds the counter at 0 may go through showInterAds; either way
                // the counter is raised first, so 0 becomes 1 on the ad path and the next tap
                // turns 1 into 2 and starts directly.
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
                // The reset comes after the increment. With adMobFrequency 3 the counter runs
                // 0→1→2→3→0, so every third tap may show an ad. With 1, every tap may.
                // An adMobFrequency that is not an integer, such as an unstored one, never resets it.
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
            holder.ad.setVisibility(View.VISIBLE);
            CommonObject.showBannerAds(activity, holder.ad);
        } else {
            // Rows 0, 5, 10 and so on get a banner; other rows clear any banner left in a recycled
            // holder before hiding the card.
            holder.ad.removeAllViews();
            holder.ad.setVisibility(View.GONE);
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return myDataset.size();
    }

}
