/*
 * Holds process-wide static state and helpers for the app's video and text screens: network and
 * permission checks, a download folder on external storage, video playback setup, downloads
 * through PRDownloader, sharing, and banner and interstitial ads. Settings come from
 * DataProccessor, where a missing string reads as "defValue" and makes the code fall back to
 * string resources. Downloads land in appdir, so CreateFolder must run before checkFileExits or
 * DownLoadVideo. Both share methods count shares in the persisted "AdClick" value and, on the
 * first share of each cycle, go through showInterAds. showInterAds shows a progress dialog, tries
 * one ad network and then the other, and leaves it to the ad listeners to start the held intent.
 * Banners follow the same two-network fallback, with the stored ad type choosing which network
 * goes first.
 */
package com.calrolin.statusapp.Util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.calrolin.statusapp.Models.HomeVideoModel;
import com.calrolin.statusapp.Models.Video_data;
import com.calrolin.statusapp.R;
import com.bumptech.glide.Glide;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.Status;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class CommonObject {
    /**
     * These lists and the model fields below are public static, so they live for the whole process
     * and any class can read or replace them; no method in this class reads or fills them.
     */
    public static List<Video_data> dpImageList = new ArrayList<>();
    public static List<Video_data> dpTextList = new ArrayList<>();
    /**
     * Set only by CreateFolder and null until then; checkFileExits, DownLoadVideo and the share
     * step after a download all build their paths from it.
     */
    public static File appdir = null;
    /**
     * Alternation flags for "fa" mode, one for interstitials and one for banners. At 0 the next ad
     * goes to Audience Network first and the flag flips to 1; at 1 it goes to AdMob first and
     * flips back. They are kept only in memory, so a new process starts again with Audience
     * Network.
     */
    private static int adInterAlter = 0;
    private static int adBannerAlter = 0;
    public static boolean isForSearch = false;
    public static boolean isForResumeActivty = false;
    /**
     * Holds the id of the download that last started or resumed, and goes back to -1 when a
     * download completes or fails.
     */
    public static int downloadPostion = -1;
    public static HomeVideoModel homeVideoModel, RelatedVideoModel, TrendVideoModel, CategoryVideoModel, tempTrendVideoModel, temphomeVideoModel, tempCategoryVideoModel;
    public static HomeVideoModel HomeDpModel, HomeTextModel, TrendDpModel, TrendTextModel, CateDpDetailModel, CateTextDetailModel,
            CateTempDpDetailModel, CateTempTextDetailModel, CategoryDpModel, CategoryTextModel, tempHomeDpModel,
            tempHomeTextModel, tempTrendDpModel, tempTrendTextModel;

    /**
     * Chooses the AdMob banner size: true gives the standard banner, false a medium rectangle.
     */
    public static boolean isForDetailSize = false;
    /**
     * Created anew by each showInterAds call; the interstitial listeners change its message once
     * an ad has loaded.
     */
    public static ProgressDialog progressDialog;
    private static int adAlter = 0;
    /**
     * setBackData attaches the video only while this is true, and its prepared listener checks the
     * flag again before starting playback.
     */
    public static boolean isForFloatingPlay = false;
    /**
     * Passed to requestPermissions, so the activity's permission-result callback receives this
     * code.
     */
    public static final int PERMISSION_REQUEST_CODE = 2;
    public static int dpImageCurrentPostion = 0;

    /**
     * Returns true whenever the connectivity service reports any active network, and false when it
     * reports none.
     */
    public static boolean isNetworkConnected(Activity activity) {

        NetworkInfo networkInfo = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (networkInfo != null)
            return true;

        return false;

    }

    /**
     * Builds a new Typeface from the bundled asset on every call.
     */
    public static Typeface getFont(Activity activity) {
        return Typeface.createFromAsset(activity.getAssets(), "TEMPSITC.TTF");
    }

    /**
     * Points appdir at a VideoShare folder on external storage and creates it, with any missing
     * parent folders, when absent; the else branch covers a folder that already exists.
     */
    public static void CreateFolder() {
        appdir = new File(Environment.getExternalStorageDirectory() + File.separator + "/VideoShare/");
        if (!appdir.exists()) {
            appdir.mkdirs();
            Log.d("TAG", "Directory created:: " + appdir.getName());
        } else {
            Log.d("TAG", "Directory is not created");
        }
    }

    /**
     * Takes the text after the last path separator, so a/b/clip.mp4 gives clip.mp4. Any query
     * string after the name stays part of the result.
     */
    public static String getFilnameFromUrl(String urlstr) {
        File file = new File(urlstr);
        return file.getName();
    }

    /**
     * Builds the same appdir path that the share step after a download uses, so a file can be
     * found only after CreateFolder has set appdir.
     */
    public static boolean checkFileExits(String url) {
        String filePath = appdir + "/" + getFilnameFromUrl(url);
        File file = new File(filePath);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Loads the thumbnail, shows it with the buffering spinner and sets the title at once. The
     * video source and player listeners are attached only when floating play is on.
     */
    public static void setBackData(final String videoPath, String imagePath, final ProgressBar pbbuffer, final ImageView thumImage, final VideoView videoplayer, final Activity activity, final int duration, String title, TextView videoTitle) {

        Glide.with(activity).load(imagePath).into(thumImage);
        thumImage.setVisibility(View.VISIBLE);
        pbbuffer.setVisibility(View.VISIBLE);

        videoTitle.setText(title);
        Log.d("TAG", "-+-+ in common ready" + videoPath);


        if (isForFloatingPlay) {
            videoplayer.setVideoURI(Uri.parse(videoPath));
            videoplayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Rechecked because preparation finishes later and floating play may have been
                    // switched off in the meantime. When it is still on, playback starts, the
                    // overlay hides and the player jumps to the given position in milliseconds.
                    if (isForFloatingPlay) {
                        videoplayer.start();
                        thumImage.setVisibility(View.GONE);
                        pbbuffer.setVisibility(View.GONE);
                        videoplayer.seekTo(duration);
                        Log.d("TAG", "--++-- in Common Object");
                    } else {
                        Log.d("TAG", "-+-+ in else");
                    }
                }
            });
            videoplayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    // Buffering start, the 805 code and unknown info all bring back the thumbnail
                    // and spinner. Buffering end hides them and is the only case reported as
                    // handled by returning true.
                    switch (what) {
                        case MediaPlayer.MEDIA_INFO_BUFFERING_START: {
                            thumImage.setVisibility(View.VISIBLE);
                            pbbuffer.setVisibility(View.VISIBLE);
                            break;
                        }
                        case MediaPlayer.MEDIA_INFO_BUFFERING_END: {
                            thumImage.setVisibility(View.GONE);
                            pbbuffer.setVisibility(View.GONE);
                            return true;
                        }

                        // video not playing
                        case 805: {
                            thumImage.setVisibility(View.VISIBLE);
                            pbbuffer.setVisibility(View.VISIBLE);
                            break;
                        }

                        case MediaPlayer.MEDIA_INFO_UNKNOWN: {
                            thumImage.setVisibility(View.VISIBLE);
                            pbbuffer.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                    return false;
                }
            });


        } else {

            Log.d("TAG", "-+-+ in else");
        }
    }

    /**
     * Checks only write access to external storage, which the download folder needs.
     */
    public static boolean checkPermission(Activity mContext) {
        int first = ContextCompat.checkSelfPermission(mContext, WRITE_EXTERNAL_STORAGE);
        return first == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The user's answer comes back to the activity asynchronously, tagged with
     * PERMISSION_REQUEST_CODE.
     */
    public static void requestPermission(Activity mContext) {
        ActivityCompat.requestPermissions(mContext, new String[]{WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    public static void shareVideo(String filePath, Activity activity) {
        // The intent carries the file itself, typed as any video, and every path starts it without
        // a chooser.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("video/*");
        // The file goes out as a content URI that the receiving app may read.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(filePath));
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {

           // A stored count of 0 marks the first share of a cycle. The count moves to 1, and the
           // ad flow runs if interstitials are switched on; otherwise the share starts at once.
           // With adMobFrequency "3", shares one to four leave counts 1, 2, 0 (after the reset)
           // and 1, so shares one and four try an ad.
           if (DataProccessor.getInt("AdClick") ==0){
                DataProccessor.setInt("AdClick", DataProccessor.getInt("AdClick") + 1);
                // getStr yields "defValue" when the flag is unset, so ads run only when it holds
                // exactly "true", with case counted.
                if (DataProccessor.getStr("isInterstialShown").equals("true")) {
                    showInterAds(activity, shareIntent);
                }else {
                    activity.startActivity(shareIntent);

                }

            } else {
                // Later shares in the cycle only raise the count and start the share directly.
                DataProccessor.setInt("AdClick", DataProccessor.getInt("AdClick") + 1);
                activity.startActivity(shareIntent);
            }

            // adMobFrequency must be stored as a decimal integer string. Otherwise parseInt throws
            // NumberFormatException, which the last catch below drops once the share has started.
            // With "0" or a negative value the count never matches, so only the first share ever
            // tries an ad.
            if (DataProccessor.getInt("AdClick") ==Integer.parseInt(DataProccessor.getStr("adMobFrequency"))){
                DataProccessor.setInt("AdClick", 0);
        }
        } catch (ActivityNotFoundException e) {
            // Shown when no installed app can handle the share intent.
            Toast.makeText(activity.getApplicationContext(), "App have not been installed", Toast.LENGTH_SHORT).show();
        } catch (NumberFormatException e) {
        }
    }

    /**
     * A download that is already running is left alone and a paused one resumes. Anything else
     * starts a fresh download into appdir under filenameFromUrl, and the progress label takes the
     * download icon's place while it runs.
     */
    public static void DownLoadVideo(final int finalDownloadIdVideo, final String url, final String filenameFromUrl, final TextView process, final ImageView downVideo, final Activity activity, final boolean isforShare) {


        if (Status.RUNNING != PRDownloader.getStatus(finalDownloadIdVideo)) {
            if (Status.PAUSED == PRDownloader.getStatus(finalDownloadIdVideo)) {
                PRDownloader.resume(finalDownloadIdVideo);

            } else {

                Log.d("TAG", "Download Url:: " + url);
                PRDownloader.download(url, appdir + "/", filenameFromUrl).build()
                        .setOnCancelListener(new OnCancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        })
                        .setOnPauseListener(new OnPauseListener() {
                            @Override
                            public void onPause() {

                            }
                        })
                        .setOnProgressListener(new OnProgressListener() {
                            @Override
                            public void onProgress(Progress progress) {
                                // Integer percentage, e.g. 512000 of 2048000 bytes gives 25, shown
                                // as "%25".
                                long progressPercent = progress.currentBytes * 100 / progress.totalBytes;
                                process.setText("%" + progressPercent);
                            }
                        })
                        .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                            @Override
                            public void onStartOrResume() {

                                downVideo.setVisibility(View.GONE);
                                process.setVisibility(View.VISIBLE);
                                downloadPostion = finalDownloadIdVideo;
                            }
                        }).start(new OnDownloadListener() {
                            @Override
                            public void onDownloadComplete() {

                                // Hides the label and restores the icon. For a share request, it
                                // then shares the saved file using a path rebuilt from the URL's
                                // last segment.
                                process.setText(process.getText());
                                process.setVisibility(View.GONE);
                                downVideo.setVisibility(View.VISIBLE);
                                downloadPostion = -1;
                                if (isforShare) {
                                    CommonObject.shareVideo(appdir + "/" + getFilnameFromUrl(url), activity);
                                }
                            }

                            @Override
                            public void onError(com.downloader.Error error) {
                                // Errors reset the same views and the active id, but nothing is
                                // shared.
                                process.setText(process.getText());
                                process.setVisibility(View.GONE);
                                downVideo.setVisibility(View.VISIBLE);
                                downloadPostion = -1;
                            }
                        });
            }

        }
    }

    /**
     * Uses the same counting and ad flow as shareVideo but sends plain text. The non-ad paths wrap
     * the intent in a "Share With" chooser, while the ad path passes it to the listeners bare. Any
     * exception is caught and ignored.
     */
    public static void sharText(String text, Activity activity) {

        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, text);

            if (DataProccessor.getInt("AdClick") ==0){
                DataProccessor.setInt("AdClick", DataProccessor.getInt("AdClick") + 1);
                if (DataProccessor.getStr("isInterstialShown").equals("true")) {
                    showInterAds(activity, shareIntent);
                }else {
                    activity.startActivity(Intent.createChooser(shareIntent, "Share With"));

                }

            } else {
                DataProccessor.setInt("AdClick", DataProccessor.getInt("AdClick") + 1);
                activity.startActivity(Intent.createChooser(shareIntent, "Share With"));
            }

            // Resets the cycle once the count reaches the configured frequency.
            if (DataProccessor.getInt("AdClick") ==Integer.parseInt(DataProccessor.getStr("adMobFrequency"))){
                DataProccessor.setInt("AdClick", 0);
            }

        } catch (Exception e) {
        }

    }

    public static void showBannerAds(Activity mContext, CardView linearLayout) {

        // Does nothing unless the banner flag reads "true" in any letter case; an ad type other
        // than fb, ad or fa shows no banner.
        if (DataProccessor.getStr("isAdmobBanner1Shown").equalsIgnoreCase("true")) {
            String AdType = DataProccessor.getStr("AdType");
            // A missing ad type reads as "defValue" and becomes alternating mode here, while
            // showInterAds defaults to Audience Network instead.
            if (AdType.equalsIgnoreCase("defValue")) {
                AdType = "fa";
            }

            if (AdType.equalsIgnoreCase("fb")) {
                ShowBannerFB(mContext, linearLayout);
            } else if (AdType.equalsIgnoreCase("ad")) {
                ShowBannerAd(mContext, linearLayout);
            } else if (AdType.equalsIgnoreCase("fa")) {
                ShowBannerAlterNatvi(mContext, linearLayout);
            }
        }
    }

    /**
     * Alternates on each call: one banner goes to Audience Network first, the next to AdMob first,
     * and so on.
     */
    private static void ShowBannerAlterNatvi(Activity mContext, CardView linearLayout) {

        Log.d("TAG", "VRVRVR:: " + adAlter);
        if (adBannerAlter == 0) {
            adBannerAlter = 1;
            ShowBannerFB(mContext, linearLayout);

        } else {
            adBannerAlter = 0;
            ShowBannerAd(mContext, linearLayout);
        }

    }

    /**
     * Uses the stored AdMob unit id, or the string resource when none is stored. On success the
     * card's contents are replaced by the ad. On failure an Audience Network banner is tried
     * instead, and a failure there is only logged.
     */
    private static void ShowBannerAd(final Activity mContext, final CardView linearLayout) {
        String bannerId;

        if (DataProccessor.getStr("admob_banner_id").equals("defValue")) {
            bannerId = mContext.getString(R.string.bannerid);
        } else {
            bannerId = DataProccessor.getStr("admob_banner_id");
        }

        Log.d("TAG", "BANNER id:: " + bannerId);
        final AdView adView = new AdView(mContext);
        adView.setAdUnitId(bannerId);

        if (CommonObject.isForDetailSize) {
            adView.setAdSize(AdSize.BANNER);
        } else {
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        }
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d("TAG", "onAdLoaded");
                // Clearing first keeps a single ad view in the card when a banner is loaded again.
                linearLayout.removeAllViews();
                linearLayout.addView(adView);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.d("TAG", "Faild to load" + i);
                String placementId;
                if (DataProccessor.getStr("fbPlacementIDBanner").equals("defValue")) {
                    placementId = mContext.getString(R.string.fb_banner);
                } else {
                    placementId = DataProccessor.getStr("fbPlacementIDBanner");
                }

                // This fallback banner always has the fixed 50-high size, whatever isForDetailSize
                // says.
                final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(mContext, placementId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                adView.loadAd();
                adView.setAdListener(new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {

                        Log.d("TAG", "FAD Error:: " + adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        linearLayout.removeAllViews();
                        linearLayout.addView(adView);

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        Log.d("TAG", "-----id" + ad.getPlacementId());
                    }
                });
            }

        });
        // Requests from the listed devices receive test ads; the same list appears in every AdMob
        // request in this class.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("70B880F4E66892B7F18B1A70F460B620")
                .addTestDevice("BC99ED388B603424E398C39186D71214")
                .addTestDevice("3676D01805787561168B9F5539AF7428")
                .addTestDevice("0EFAEA76693E96FCF59A428C7D1A4293")
                .build();
        adView.loadAd(adRequest);


    }

    /**
     * Mirrors ShowBannerAd with the order swapped: Audience Network first, then, on its error,
     * AdMob with the same size rule. An AdMob failure there is only logged, so at most two
     * networks are tried per call.
     */
    private static void ShowBannerFB(final Activity mContext, final CardView linearLayout) {
        String placementId;
        if (DataProccessor.getStr("fbPlacementIDBanner").equals("defValue")) {
            placementId = mContext.getString(R.string.fb_banner);
        } else {
            placementId = DataProccessor.getStr("fbPlacementIDBanner");
        }

        final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(mContext, placementId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adView.loadAd();
        adView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

                Log.d("TAG", "FAD Error:: " + adError.getErrorMessage() + " Code:: " + adError.getErrorCode());
                String bannerId;

                if (DataProccessor.getStr("admob_banner_id").equals("defValue")) {
                    bannerId = mContext.getString(R.string.bannerid);
                } else {
                    bannerId = DataProccessor.getStr("admob_banner_id");
                }

                Log.d("TAG", "BANNER id:: " + bannerId);
                final AdView adView = new AdView(mContext);
                adView.setAdUnitId(bannerId);

                if (CommonObject.isForDetailSize) {
                    adView.setAdSize(AdSize.BANNER);
                } else {
                    adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                }
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.d("TAG", "onAdLoaded");
                        linearLayout.removeAllViews();
                        linearLayout.addView(adView);
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        Log.d("TAG", "Faild to load" + i);

                    }
                });
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("70B880F4E66892B7F18B1A70F460B620")
                        .addTestDevice("BC99ED388B603424E398C39186D71214")
                        .addTestDevice("3676D01805787561168B9F5539AF7428")
                        .addTestDevice("0EFAEA76693E96FCF59A428C7D1A4293")
                        .build();
                adView.loadAd(adRequest);


            }
            @Override
            public void onAdLoaded(Ad ad) {
                linearLayout.removeAllViews();
                linearLayout.addView(adView);

            }
            @Override
            public void onAdClicked(Ad ad) {
            }
            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("TAG", "-----id" + ad.getPlacementId());
            }
        });
    }

    /**
     * Shows a non-cancelable progress dialog, then picks the network from the stored ad type. The
     * intent is started later by the ad listeners, not here.
     */
    public static void showInterAds(Activity mContext, Intent intent) {
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setIndeterminate(true);
        progressDialog.setIndeterminateDrawable(mContext.getResources().getDrawable(R.drawable.process_animation));
        progressDialog.setTitle("Please Wait..");
        progressDialog.setMessage("Showing Ads ...");
        progressDialog.setCancelable(false);
        progressDialog.show();


        String AdType = DataProccessor.getStr("AdType");
        if (AdType.equalsIgnoreCase("defValue")) {
            AdType = "fb";
        }

        if (AdType.equalsIgnoreCase("fb")) {
            ShowInterFB(mContext, intent);
        } else if (AdType.equalsIgnoreCase("ad")) {
            ShowInterAd(mContext, intent);
        } else if (AdType.equalsIgnoreCase("fa")) {
            LoadInterAlterNativ(mContext, intent);
        }


    }

    /**
     * Uses the same alternation as banners but with its own flag, so banner and interstitial turns
     * do not affect each other.
     */
    private static void LoadInterAlterNativ(final Activity mContext, final Intent intent) {

        Log.d("TAG", "VRVRVR:: " + adAlter);
        if (adInterAlter == 0) {
            adInterAlter = 1;
            ShowInterFB(mContext, intent);

        } else {
            adInterAlter = 0;
            ShowInterAd(mContext, intent);
        }

    }

    /**
     * Loads an AdMob interstitial, shows it as soon as it loads, and starts the intent when it is
     * closed. If it fails to load, an Audience Network interstitial is tried, and its dismissal or
     * error starts the intent instead.
     */
    private static void ShowInterAd(final Activity mContext, final Intent intent) {
        final InterstitialAd interstitialAd = new InterstitialAd(mContext);
        String interstialId = !DataProccessor.getStr("interstialId").equals("defValue") ?
                DataProccessor.getStr("interstialId") : mContext.getString(R.string.ad_unit_id);
        Log.d("TAG", "INterail id:: " + interstialId);
        interstitialAd.setAdUnitId(interstialId);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("70B880F4E66892B7F18B1A70F460B620")
                .addTestDevice("BC99ED388B603424E398C39186D71214")
                .addTestDevice("3676D01805787561168B9F5539AF7428")
                .addTestDevice("0EFAEA76693E96FCF59A428C7D1A4293")
                .build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("TAG:: ", "onAdLoaded");
                interstitialAd.show();
                progressDialog.setMessage("Getting Data...");

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.d("TAG:: ", "onAdClosed");

                mContext.startActivity(intent);

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Log.d("TAG:: ", "onAdFailedToLoad" + i);
                // Falls back to the fb_inter resource when no placement id is stored.
                String placementId = !DataProccessor.getStr("fbPlacementIDInterstitial").equals("defValue") ?
                        DataProccessor.getStr("fbPlacementIDInterstitial") : mContext.getString(R.string.fb_inter);
                final com.facebook.ads.InterstitialAd ad = new com.facebook.ads.InterstitialAd(mContext, placementId);
                ad.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad1) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad1) {
                        mContext.startActivity(intent);
                    }

                    @Override
                    public void onError(Ad ad1, AdError adError) {

                        mContext.startActivity(intent);
                    }

                    @Override
                    public void onAdLoaded(Ad ad1) {
                        ad.show();
                    }

                    @Override
                    public void onAdClicked(Ad ad1) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad1) {
                    }
                });
                ad.loadAd();
            }

        });
    }


    /**
     * Tries Audience Network first: a loaded ad is shown and its dismissal starts the intent. On
     * error an AdMob interstitial is tried, and the intent starts whether that ad closes or fails
     * to load.
     */
    private static void ShowInterFB(final Activity mContext, final Intent intent) {
        String placementId = DataProccessor.getStr("fbPlacementIDInterstitial").equals("defValue") ? mContext.getString(R.string.fb_inter) : DataProccessor.getStr("fbPlacementIDInterstitial");

        final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(mContext, placementId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                mContext.startActivity(intent);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                final InterstitialAd interstitialAd = new InterstitialAd(mContext);
                String interstialId = !DataProccessor.getStr("interstialId").equals("defValue") ? DataProccessor.getStr("interstialId") : mContext.getString(R.string.ad_unit_id);
                Log.d("TAG", "INterail id:: " + interstialId);
                interstitialAd.setAdUnitId(interstialId);
                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("70B880F4E66892B7F18B1A70F460B620")
                        .addTestDevice("BC99ED388B603424E398C39186D71214")
                        .addTestDevice("3676D01805787561168B9F5539AF7428")
                        .addTestDevice("0EFAEA76693E96FCF59A428C7D1A4293")
                        .build();
                interstitialAd.loadAd(adRequest);

                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.d("TAG:: ", "onAdLoaded");
                        interstitialAd.show();
                        progressDialog.setMessage("Getting Data...");

                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Log.d("TAG:: ", "onAdClosed");

                        mContext.startActivity(intent);

                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        Log.d("TAG:: ", "onAdFailedToLoad" + i);

                        mContext.startActivity(intent);
                    }

                });
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }

}
