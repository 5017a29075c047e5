/*
 * Shows a list of videos, each with a thumbnail, a title in the font from CommonObject, and play,
 * share and download buttons. Tapping the card or the play button pauses the shared HomeActivity
 * player, hides its floating card and opens VideoPlayerActivity with five fields of the item as
 * extras. Both of those taps go through the shared "AdClick" counter and the interstitial check.
 * The share button shares the saved file if it exists and otherwise starts a download. The
 * download button asks for confirmation before downloading a file that already exists. On each
 * bind, the row whose id equals CommonObject.downloadPostion shows progress text in place of the
 * download button, and every fifth row, counting from 0, shows a banner.
 */
package com.calrolin.statusapp.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolin.statusapp.Activitys.HomeActivity;
import com.calrolin.statusapp.Activitys.VideoPlayerActivity;
import com.calrolin.statusapp.Models.Video_data;
import com.calrolin.statusapp.R;
import com.calrolin.statusapp.Util.CommonObject;
import com.calrolin.statusapp.Util.DataProccessor;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {

    List<Video_data> myDataset;
    Activity activity;
    /**
     * Built once with the same placeholder for loading and for errors, and applied to every
     * thumbnail load.
     */
    RequestOptions requestOptions;

    public HomeAdapter(Activity activity, List<Video_data> myDataset) {
        this.myDataset = myDataset;
        this.activity = activity;
        requestOptions = new RequestOptions();
        requestOptions.error(R.drawable.placeholder);
        requestOptions.placeholder(R.drawable.placeholder);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView txtHeader;
        /**
         * cardView is the tap target and ad hosts the banner on every fifth row.
         */
        CardView cardView, ad;
        public ImageView playVide, shareVideo, downVideo;
        /**
         * Progress text handed to DownLoadVideo, shown in place of downVideo while this row's
         * video downloads.
         */
        TextView process;

        public ViewHolder(View v) {
            super(v);
            imageView = (ImageView) v.findViewById(R.id.iv_video_status_image);
            txtHeader = (TextView) v.findViewById(R.id.tv_video_status_title);
            cardView = (CardView) v.findViewById(R.id.cv_main_contain);
            ad = (CardView) v.findViewById(R.id.ad_main_contain);
            playVide = (ImageView) v.findViewById(R.id.iv_play_video);
            shareVideo = (ImageView) v.findViewById(R.id.iv_share_video);
            downVideo = (ImageView) v.findViewById(R.id.iv_down_video);
            process = (TextView) v.findViewById(R.id.tv_processer);

            // The font is set once per inflated row rather than on every bind, since the holder
            // keeps the same TextView when it is recycled.
            txtHeader.setTypeface(CommonObject.getFont(activity));
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public HomeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                     int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }


    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Shared flag reset on every bind; CategoryAdapter sets it to true on its binds, so the
        // last adapter to bind decides its value.
        CommonObject.isForDetailSize = false;
        holder.txtHeader.setText(myDataset.get(position).name);
        Glide.with(activity)
                .applyDefaultRequestOptions(requestOptions)
                .load(myDataset.get(position).imgurl)
                .into(holder.imageView);

        setAnimation(holder.cardView);

        // Card tap: position is captured as final, so the handler reads the item at that index of
        // myDataset when tapped.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonObject.isForResumeActivty = false;
                // for dismiss floating
                CommonObject.isForFloatingPlay = false;
                HomeActivity.videoplayer.pause();
                HomeActivity.cardView.setVisibility(View.GONE);

                // The tapped item's video URL, thumbnail URL, tag, id and name travel as extras
                // under these keys.
                Intent intent = new Intent(activity, VideoPlayerActivity.class);
                intent.putExtra("videurl", myDataset.get(position).videourl);
                intent.putExtra("thumimg", myDataset.get(position).imgurl);
                intent.putExtra("tag", myDataset.get(position).tag);
                intent.putExtra("id", myDataset.get(position).id);
                intent.putExtra("name", myDataset.get(position).name);
                // A tap that finds the counter at 0 raises it to 1 and may show the interstitial
                // before the player; any other value, for example 1, is raised to 2 and the player
                // starts directly.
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
                // The reset comes after the increment. With adMobFrequency 2 the counter runs
                // 0→1→2→0, so every second tap may show an ad. An adMobFrequency that is
                // not an integer, such as an unstored one, never resets it.
                try {
                    if (DataProccessor.getInt("AdClick") == Integer.parseInt(DataProccessor.getStr("adMobFrequency"))) {
                        DataProccessor.setInt("AdClick", 0);
                    }
                } catch (NumberFormatException e) {
                }
            }
        });

        // for playvideo
        holder.playVide.setOnClickListener(new View.OnClickListener() {
            // The play button repeats the card handler step for step, so any change to the extras
            // or the ad counting has to be made in both places to keep them the same.
            @Override
            public void onClick(View view) {
                CommonObject.isForResumeActivty = false;
                CommonObject.isForFloatingPlay = false;
                HomeActivity.videoplayer.pause();
                HomeActivity.cardView.setVisibility(View.GONE);
                Intent intent = new Intent(activity, VideoPlayerActivity.class);
                intent.putExtra("videurl", myDataset.get(position).videourl);
                intent.putExtra("thumimg", myDataset.get(position).imgurl);
                intent.putExtra("tag", myDataset.get(position).tag);
                intent.putExtra("id", myDataset.get(position).id);
                intent.putExtra("name", myDataset.get(position).name);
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
                try {
                    if (DataProccessor.getInt("AdClick") == Integer.parseInt(DataProccessor.getStr("adMobFrequency"))) {
                        DataProccessor.setInt("AdClick", 0);
                    }
                } catch (NumberFormatException e) {
                }
            }
        });
        // shar video
        holder.shareVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // check if file is exits or not
                String path = CommonObject.appdir + "/" + CommonObject.getFilnameFromUrl(myDataset.get(position).videourl);
                Log.d("TAG", "Share PAth:: " + path);
                // The existence check is given the URL, not the path built above, which is used
                // only for sharing.
                if (CommonObject.checkFileExits(myDataset.get(position).videourl)) {
                    // if file exits
                    CommonObject.shareVideo(path, activity);
                } else {
                    // if file does not exits
                    // start auto download
                    CommonObject.DownLoadVideo(Integer.parseInt(myDataset.get(position).id), myDataset.get(position).videourl, CommonObject.getFilnameFromUrl(myDataset.get(position).videourl), holder.process, holder.downVideo, activity, true);
                }

            }
        });

        // download video
        holder.downVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // check if file is exits or not
                String path = CommonObject.appdir + "/" + CommonObject.getFilnameFromUrl(myDataset.get(position).videourl);
                Log.d("TAG", "Share PAth:: " + path);
                // An existing file leads to a yes/no dialog instead of an immediate download; a
                // missing one downloads at once.
                if (CommonObject.checkFileExits(myDataset.get(position).videourl)) {
                    // if file exits
                    // show dialog
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

                    // Setting Dialog Title
                    alertDialog.setTitle("Video is already downloaded");

                    // Setting Dialog Message
                    alertDialog.setMessage("Are you sure you want download again?");

                    // The back key dismisses the dialog without starting a download.
                    alertDialog.setCancelable(true);

                    // Setting Positive "Yes" Button
                    alertDialog.setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The dialog is closed before the download starts, which
                                    // passes the same row views and false as the direct download
                                    // path.
                                    dialog.cancel();
                                    // start auto download
                                    CommonObject.DownLoadVideo(Integer.parseInt(myDataset.get(position).id), myDataset.get(position).videourl, CommonObject.getFilnameFromUrl(myDataset.get(position).videourl), holder.process, holder.downVideo, activity, false);
                                }
                            });

                    // Setting Negative "NO" Button
                    alertDialog.setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only closes the dialog; no download starts.
                                    dialog.cancel();
                                }
                            });

                    // Showing Alert Message
                    AlertDialog dialog = alertDialog.create();
                    // create() builds the dialog from the builder's settings and show() displays
                    // it without blocking; the buttons do their work later in their own listeners.
                    dialog.show();
                } else {
                    // if file does not exits
                    CommonObject.DownLoadVideo(Integer.parseInt(myDataset.get(position).id), myDataset.get(position).videourl, CommonObject.getFilnameFromUrl(myDataset.get(position).videourl), holder.process, holder.downVideo, activity, false);

                }
            }
        });
        // check if dowloading process is running or not
        if (Integer.parseInt(myDataset.get(position).id) == CommonObject.downloadPostion) {
            // Compares the item's id, not its adapter position, with the single downloadPostion,
            // so at most one id matches: an item with id "42" shows progress while downloadPostion
            // is 42. Both branches set both views so that a recycled holder does not keep another
            // row's state.
            holder.downVideo.setVisibility(View.GONE);
            holder.process.setVisibility(View.VISIBLE);
        } else {
            holder.process.setVisibility(View.GONE);
            holder.downVideo.setVisibility(View.VISIBLE);
        }


        // show add

        if (position % 5 == 0) {
            // Rows 0, 5, 10 and so on get a banner in the ad card.
            holder.ad.setVisibility(View.VISIBLE);
            CommonObject.showBannerAds(activity, holder.ad);
        } else {
            // A recycled holder may still hold a banner from an earlier ad row, so it is emptied
            // before being hidden.
            holder.ad.removeAllViews();
            holder.ad.setVisibility(View.GONE);
        }
    }

    /**
     * Attached again on every bind, so recycled cards get the fall-down layout animation too.
     */
    private void setAnimation(CardView viewToAnimate) {
        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(activity, R.anim.layout_animation_fall_down);
        viewToAnimate.setLayoutAnimation(animation);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Follows the held list's size, so the row count tracks changes to the caller's list once
        // the adapter is notified.
        return myDataset.size();
    }

}
