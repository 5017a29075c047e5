/*
 * Plays one video by URL in a VideoView, showing a thumbnail and a spinner until playback starts,
 * and lists related videos fetched by tag and id below it. onCreate reads the video from intent
 * extras and takes a saved seek position when CommonObject.isForResumeActivty is set. Tapping a
 * related item swaps the current video in place by rewriting the same fields and calling setData
 * again. Share and download act on whichever video those fields hold, using CommonObject's local
 * file check and download helper. Back either hands the still-playing video and its position to
 * HomeActivity's floating player or hides and pauses that player.
 */
package com.calrolin.statusapp.Activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.calrolin.statusapp.Models.HomeVideoModel;
import com.calrolin.statusapp.Models.Video_data;
import com.calrolin.statusapp.R;
import com.calrolin.statusapp.Util.ApiUtil;
import com.calrolin.statusapp.Util.CommonObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.List;

public class VideoPlayerActivity extends AppCompatActivity implements View.OnClickListener {
    VideoView videoplayer;
    ImageView thumImage,share,download,back;
    RecyclerView relatedVideoList;
    ProgressBar pbbuffer;
    RequestQueue requestQueue;
    LinearLayoutManager mLayoutManager;
    Adapter adapter;
    String videoUrl, thumUrl, title,tag;
    TextView tvHeaderTitle,rlTextView,process;
    SearchView searchView;
    String id;
    /**
     * Static copies of the current video's extras that outlive this activity instance;
     * getIntentData and a related-item tap update them, while the resume path reads only the
     * instance fields.
     */
    public static String ResthumUrl, ResvideoUrl, Restitle,Restag,Resid;
    /**
     * Position in milliseconds passed to seekTo once the resumed video is prepared.
     */
    public static int lastSeekRes;
    LinearLayout baseLayout;
    CardView ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        getSupportActionBar().hide();
        initView();
        setListner();
        if (CommonObject.progressDialog != null) {
            CommonObject.progressDialog.dismiss();
        }
        // The flag chooses between restoring a saved position and a fresh start; it stays set
        // until onPrepared consumes it.
        if (CommonObject.isForResumeActivty) {
            getResumeIntent();
        } else {
            getIntentData();
        }
        searchView.setVisibility(View.GONE);
        CommonObject.isForDetailSize=true;
        CommonObject.showBannerAds(this,ad);
    }

    private void setListner() {
        share.setOnClickListener(this);
        download.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    private void getResumeIntent() {
        videoUrl = getIntent().getStringExtra("videurl");
        thumUrl = getIntent().getStringExtra("thumimg");
        tag = getIntent().getStringExtra("tag");
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("name");
        // The "duration" extra must hold a decimal integer string; a missing or non-numeric value
        // makes parseInt throw here, before the player is set up.
        lastSeekRes = Integer.parseInt(getIntent().getStringExtra("duration"));
        setData(thumUrl, videoUrl);
        setRelatedVideo(tag, id);
        tvHeaderTitle.setText(title);
        tvHeaderTitle.setTypeface(CommonObject.getFont(this));
    }

    private void getIntentData() {
        videoUrl = getIntent().getStringExtra("videurl");
        thumUrl = getIntent().getStringExtra("thumimg");
        tag = getIntent().getStringExtra("tag");
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("name");
        // Mirrors the same extras into the static fields, so the most recently opened video stays
        // recorded after this instance is gone.
        ResvideoUrl = getIntent().getStringExtra("videurl");
        ResthumUrl = getIntent().getStringExtra("thumimg");
        Restag = getIntent().getStringExtra("tag");
        Resid = getIntent().getStringExtra("id");
        Restitle = getIntent().getStringExtra("name");
        setData(thumUrl, videoUrl);
        setRelatedVideo(tag, id);
        tvHeaderTitle.setText(title);
        tvHeaderTitle.setTypeface(CommonObject.getFont(this));
    }

    private void initView() {
        ad=findViewById(R.id.ad_main_contain);
        videoplayer = (VideoView) findViewById(R.id.vv_plyer_detail);
        thumImage = (ImageView) findViewById(R.id.iv_player_thum_image);
        relatedVideoList = (RecyclerView) findViewById(R.id.rv_player_related);
        pbbuffer = (ProgressBar) findViewById(R.id.pb_player_loader);
        requestQueue = Volley.newRequestQueue(this);
        tvHeaderTitle = findViewById(R.id.tv_header_title);
        searchView = (SearchView) findViewById(R.id.sv_search_video);
        rlTextView = (TextView)findViewById(R.id.tv_relared);
        rlTextView.setTypeface(CommonObject.getFont(this));
        back=(ImageView)findViewById(R.id.iv_back);
        share=(ImageView)findViewById(R.id.iv_share);
        download=(ImageView)findViewById(R.id.iv_download);
        process=(TextView)findViewById(R.id.tv_processer);
    }

    /**
     * Loads the thumbnail and starts the player for a URL. It is called from onCreate and again on
     * each related-item tap, and each call replaces the previous listeners and URI.
     */
    private void setData(String thumbUrl, String videoUrl) {
        Glide.with(this)
                .load(thumbUrl)
                .into(thumImage);
        setVidePlayer(videoUrl);
        videoplayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                // Only buffering end returns true, marking the event handled; every other code
                // returns false, after showing the thumbnail and spinner again for the listed
                // cases.
                if (i == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    thumImage.setVisibility(View.GONE);
                    pbbuffer.setVisibility(View.GONE);
                    return true;
                } else {
                    if (i == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        thumImage.setVisibility(View.VISIBLE);
                        pbbuffer.setVisibility(View.VISIBLE);
                    } else if (i == 805) {
                        thumImage.setVisibility(View.VISIBLE);
                        pbbuffer.setVisibility(View.VISIBLE);
                    } else if (i == MediaPlayer.MEDIA_INFO_UNKNOWN) {
                        thumImage.setVisibility(View.VISIBLE);
                        pbbuffer.setVisibility(View.VISIBLE);
                    }
                    return false;
                }
            }
        });
    }

    private void setVidePlayer(String videoUrl) {
        // The thumbnail and spinner stay visible from here until onPrepared or a buffering-end
        // event hides them.
        thumImage.setVisibility(View.VISIBLE);
        pbbuffer.setVisibility(View.VISIBLE);
        videoplayer.setVideoURI(Uri.parse(videoUrl));
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoplayer);
        videoplayer.setMediaController(mediaController);
        videoplayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Playback starts as soon as the source is prepared, so the user does not need to
                // tap play.
                videoplayer.start();
                Log.d("TAG", "--++-- " + "in VidePlayer Activity");
                // The flag is cleared right after the seek, so only the first prepare after a
                // resume jumps to lastSeekRes. A related-item tap also clears the flag, so the
                // next video starts from 0.
                if (CommonObject.isForResumeActivty) {
                    videoplayer.seekTo(lastSeekRes);
                    CommonObject.isForResumeActivty = false;
                }
                thumImage.setVisibility(View.GONE);
                pbbuffer.setVisibility(View.GONE);
            }
        });
    }

    private void setRelatedVideo(String tag, String id) {
        // Without a connection no request is queued, and the list keeps whatever it showed before.
        if (CommonObject.isNetworkConnected(this)) {
            relatedVideoList.setVisibility(View.VISIBLE);
            Log.d("TAG", "Related url:: " + ApiUtil.getRelatedVideoStatusApi(tag, id));
            StringRequest request = new StringRequest(Request.Method.GET, ApiUtil.getRelatedVideoStatusApi(tag, id), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // The whole response is parsed into CommonObject.RelatedVideoModel, which
                        // is shared beyond this screen, and its data list becomes the source of
                        // the horizontal list.
                        CommonObject.RelatedVideoModel = new Gson().fromJson(response, HomeVideoModel.class);
                        Log.d("TAG", "***" + CommonObject.RelatedVideoModel.data.size());
                        adapter = new Adapter(VideoPlayerActivity.this, CommonObject.RelatedVideoModel.data);
                        mLayoutManager = new LinearLayoutManager(VideoPlayerActivity.this, LinearLayoutManager.HORIZONTAL, false);
                        relatedVideoList.setLayoutManager(mLayoutManager);
                        relatedVideoList.setAdapter(adapter);
                    } catch (Exception e) {

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    try {
                        // On a request error the list is hidden rather than left empty.
                        relatedVideoList.setVisibility(View.GONE);
                    } catch (Exception e) {

                    }
                }
            });
            // Volley delivers both listeners on the main thread, so they can touch views directly.
            requestQueue.add(request);
        } else {
            Toast.makeText(this, "Whoops No Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Horizontal list of related videos. The adapter keeps the list reference it is given, so it
     * shows RelatedVideoModel.data exactly as parsed.
     */
    public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        List<Video_data> myDataset;
        Activity activity;

        public Adapter(Activity activity, List<Video_data> myDataset) {
            Log.d("TAG", "Datatv_header_title Size:: " + myDataset.size());
            this.myDataset = myDataset;
            this.activity = activity;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.txtHeader.setText(myDataset.get(position).name);
            Glide.with(activity).load(myDataset.get(position).imgurl).into(holder.imageView);
            // The click handler captures position at bind time; the data list is not changed after
            // binding, so that index still names the tapped entry.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonObject.isForResumeActivty = false;
                    // tag and id follow the tapped video, so share and download pass its id.
                    thumUrl = myDataset.get(position).imgurl;
                    videoUrl = myDataset.get(position).videourl;
                    title = myDataset.get(position).name;
                    tag = myDataset.get(position).tag;
                    id = myDataset.get(position).id;
                    ResthumUrl = myDataset.get(position).imgurl;
                    ResvideoUrl = myDataset.get(position).videourl;
                    Restitle = myDataset.get(position).name;
                    Restag = myDataset.get(position).tag;
                    Resid = myDataset.get(position).id;
                    // Only the player, thumbnail and title change here; the related list is not
                    // fetched again, so it stays the one for the video first opened.
                    setData(thumUrl, videoUrl);
                    tvHeaderTitle.setText(myDataset.get(position).name);
                }
            });
        }

        @Override
        public Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.related_video_list_item, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public int getItemCount() {
            return myDataset.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public TextView txtHeader;

            public ViewHolder(View v) {
                super(v);
                this.imageView = (ImageView) v.findViewById(R.id.iv_video_status_image);
                txtHeader = (TextView) v.findViewById(R.id.tv_video_status_title);
                txtHeader.setTypeface(CommonObject.getFont(VideoPlayerActivity.this));
            }
        }
    }

    @Override
    public void onBackPressed() {
        doBack();
    }

    /**
     * Chooses between handing off and stopping by whether the video is playing when back is
     * pressed. Both branches use HomeActivity's static views, which must already exist.
     */
    private void doBack() {
        CommonObject.isForFloatingPlay=false;
        if (videoplayer.isPlaying()) {
            HomeActivity.rl_chatBot.setVisibility(View.VISIBLE);
            HomeActivity.cardView.setVisibility(View.VISIBLE);
            CommonObject.isForFloatingPlay = true;
            // Passes the current position so the floating player on HomeActivity can continue from
            // where this one stopped, for example at 42000 ms instead of restarting.
            CommonObject.setBackData(videoUrl, thumUrl, HomeActivity.pbbuffer, HomeActivity.thumImage, HomeActivity.videoplayer, VideoPlayerActivity.this, videoplayer.getCurrentPosition(), title, HomeActivity.title);
            finish();
        } else {
            CommonObject.isForFloatingPlay = false;
            HomeActivity.cardView.setVisibility(View.GONE);
            // Pauses the home floating player too, so a video started there earlier does not keep
            // playing behind the hidden card.
            HomeActivity.videoplayer.pause();
            CommonObject.isForSearch=false;
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_share:
                Log.d("TAG","----:: "+CommonObject.appdir+"/"+CommonObject.getFilnameFromUrl(videoUrl));
                // Share works on a local copy. If a file named after the URL exists under
                // CommonObject.appdir, that path is shared directly; otherwise the video is
                // downloaded first with the last argument true, while the download button passes
                // false.
                if(CommonObject.checkFileExits(videoUrl)){
                    CommonObject.shareVideo(CommonObject.appdir+"/"+CommonObject.getFilnameFromUrl(videoUrl),VideoPlayerActivity.this);
                }else{
                    // id must parse as an integer; a non-numeric id makes parseInt throw here.
                    CommonObject.DownLoadVideo(Integer.parseInt(id),videoUrl,CommonObject.getFilnameFromUrl(videoUrl),process,download,VideoPlayerActivity.this,true);
                }
                break;
            case R.id.iv_download:
                // An existing file triggers a confirmation prompt before it is downloaded again;
                // otherwise the download starts at once.
                if(CommonObject.checkFileExits(videoUrl)){
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Video is already downloaded");
                    builder.setMessage("Are you sure you want download again?");
                    builder.setCancelable(true);
                    builder.setPositiveButton(
                            "Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    // The listener's own parameter named id hides the field, so
                                    // the field is reached through VideoPlayerActivity.this.
                                    CommonObject.DownLoadVideo(Integer.parseInt(VideoPlayerActivity.this.id), videoUrl, CommonObject.getFilnameFromUrl(videoUrl), process, download, VideoPlayerActivity.this,false);
                                }
                            });

                    builder.setNegativeButton(
                            "No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }else {
                    CommonObject.DownLoadVideo(Integer.parseInt(id), videoUrl, CommonObject.getFilnameFromUrl(videoUrl), process, download, VideoPlayerActivity.this, false);
                }
                break;
            case R.id.iv_back:
                doBack();
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to the foreground, so a shared dialog left open by another
        // screen is closed each time.
        if(CommonObject.progressDialog!=null){
            CommonObject.progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each visit starts its own queue in initView.
        requestQueue.stop();
    }
}
