package photo.smile.anime;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import photo.smile.anime.ui.support.AppConfig;
import photo.smile.anime.dialog.CreditDialog;
import photo.smile.anime.dialog.EyeDetectTutorialDialog;
import photo.smile.anime.dialog.ExitDialog;
import photo.smile.anime.dialog.LibsTutorialDialog;
import photo.smile.anime.dialog.MoreAppsDialog;
import photo.smile.anime.dialog.RateDialog;
import photo.smile.anime.dialog.SizeTutorialDialog;
import photo.smile.anime.image.CaptureHandler;
import photo.smile.anime.image.FeatureToggle;
import photo.smile.anime.image.ImageDecoder;
import photo.smile.anime.image.ImageSaver;
import photo.smile.anime.util.DeviceChecks;
import photo.smile.anime.util.StorageUtils;
import photo.smile.anime.util.UriPathResolver;

/**
 * Main Android activity that hosts the Anime application.
 * This class handles Android-specific functionality like image capture,
 * ads, permissions, and system integration.
 */
public class AndroidLauncher extends AndroidApplication implements AppConfig {

    // UI Components
    private RelativeLayout rootLayout;
    private Anime anime;
    protected AdView adView;
    protected static Handler bannerHandler;
    private LinearLayout nativeAdContainer;
    private LinearLayout nativeAdContainer2;
    private UnifiedNativeAd bannerNativeAd;
    private UnifiedNativeAd secondNativeAd;
    private RewardedVideoAd rewardedVideoAd;
    private InterstitialAd interstitialAd;
    boolean interstitialLoaded;
    private Texture texture;
    private CaptureHandler captureHelper;
    private MoreAppsDialog infoDialog;
    private SizeTutorialDialog listDialog;
    private RateDialog ratingDialog;
    private LibsTutorialDialog tipDialog;
    private CreditDialog settingsDialog;
    private ExitDialog adDialog;
    private EyeDetectTutorialDialog hintDialog;
    
    // State variables
    private boolean adsEnabled = false;
    /**
     * Longest edge in pixels used when decoding picked or captured images. It is static, so a
     * value set by computeImageSize or lowered by reduceImageSize carries over to later instances
     * in the same process.
     */
    private static int imageSize = 1756;
    private boolean hasResult = false;
    private int requestCode = 0;
    private Intent resultData = null;

    /**
     * Handler for the first native ad. Manages showing/hiding the ad.
     */
    private Handler nativeOneHandler = new Handler(Looper.myLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // 0 hides the ad and requests a fresh one. 1 shows the container only if an ad has
            // loaded at some point. The field initializer runs during construction on the main
            // thread, so myLooper is the main looper.
            switch (msg.what) {
                case 0 -> hideFirstNativeAd();
                case 1 -> {
                    if (bannerNativeAd != null) {
                        nativeAdContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };

    /**
     * Hides the first native ad and reloads a new one.
     */
    private void hideFirstNativeAd() {
        if (bannerNativeAd != null) {
            bannerNativeAd.destroy();
            bannerNativeAd = null;
        }
        // Every hide starts a new load, so the next show can use a newer ad.
        loadNativeAd(true);
        nativeAdContainer.setVisibility(View.GONE);
    }

    /**
     * Handler for second native ad. Manages showing/hiding the ad.
     */
    private Handler nativeTwoHandler = new Handler(Looper.myLooper()) {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0 -> hideSecondNativeAd();
                case 1 -> {
                    if (secondNativeAd != null) {
                        nativeAdContainer2.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };

    /**
     * Hides the second native ad and reloads a new one.
     */
    private void hideSecondNativeAd() {
        if (secondNativeAd != null) {
            secondNativeAd.destroy();
        }
        loadNativeAd(false);
        nativeAdContainer2.setVisibility(View.GONE);
    }

    /**
     * Reduces image size when at least 80% of the maximum heap is allocated.
     */
    private void reduceImageSize() {
        try {
            // Ratio of the heap the runtime has reserved, not the heap in use, to its ceiling. For
            // example, 205 MiB reserved of 256 MiB is 0.80, which triggers the cap. This method
            // only lowers imageSize and never raises it.
            final float state = (float) Runtime.getRuntime().totalMemory() / Runtime.getRuntime().maxMemory();
            if (state >= 0.8f && imageSize > 1280) {
                imageSize = 1280;
            }
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Checks how much of the maximum heap is currently allocated.
     *
     * @return true if less than 65% of the maximum heap is allocated
     */
    private boolean isLowMemory() {
        try {
            // True while less than 65% of the max heap is reserved; any failure yields false.
            final float state = (float) Runtime.getRuntime().totalMemory() / Runtime.getRuntime().maxMemory();
            return state < 0.65f;
        } catch (Throwable ignored) {
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setup fullscreen mode
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window feature and flags are set before super.onCreate and before any content view,
        // because requestWindowFeature throws once content has been added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        super.onCreate(savedInstanceState);
        
        // Initialize the Mobile Ads SDK
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        setupView(savedInstanceState);
    }

    /**
     * Sets up the main view hierarchy including game, ads, and UI components.
     *
     * @param savedInstanceState saved state bundle from Android
     */
    private void setupView(Bundle savedInstanceState) {
        AndroidApplicationConfiguration configuration = new AndroidApplicationConfiguration();
        configuration.n = true;
        rootLayout = new RelativeLayout(this);
        anime = new Anime(this);
        View gv = this.initializeForView(anime, configuration);
        // Checked once at creation, so later connectivity changes do not affect banner or
        // interstitial requests. It must be set before setupBanner and setupInterstitial, which
        // read it.
        this.adsEnabled = DeviceChecks.isNetworkConnected(this);
        this.setupBanner();
        this.setupInterstitial();

        // The game view is added first, so the banner and native containers added later draw above
        // it.
        this.rootLayout.addView(gv);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.rootLayout.addView(adView, layoutParams);

        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated without a parent; the layout params are set when an ad loads.
        nativeAdContainer = (LinearLayout) layoutInflater.inflate(
                R.layout.nativeads, null);
        nativeAdContainer.setVisibility(View.GONE);
        rootLayout.addView(nativeAdContainer);

        nativeAdContainer2 = (LinearLayout) layoutInflater.inflate(
                R.layout.nativeads2, null);
        nativeAdContainer2.setVisibility(View.GONE);
        rootLayout.addView(nativeAdContainer2);

        setContentView(this.rootLayout);
        this.initHelpers();
        // Native ads are requested regardless of adsEnabled.
        this.loadNativeAd(true);
        this.loadNativeAd(false);
    }

    /**
     * Destroys the banner ad view and the native ads.
     */
    @Override
    protected void onDestroy() {
        // The banner and both native ads are destroyed here.
        if (adView != null) {
            adView.destroy();
        }
        if (bannerNativeAd != null) {
            bannerNativeAd.destroy();
        }
        if (secondNativeAd != null) {
            secondNativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Initializes all dialog handlers and the capture helper.
     */
    private void initHelpers() {
        hintDialog = new EyeDetectTutorialDialog(this);
        listDialog = new SizeTutorialDialog(this);
        tipDialog = new LibsTutorialDialog(this);
        settingsDialog = new CreditDialog(this);
        adDialog = new ExitDialog(this);
        infoDialog = new MoreAppsDialog(this);
        ratingDialog = new RateDialog(this);
        captureHelper = new CaptureHandler(this) {
            @Override
            public void showProgress(boolean v) {
                // The capture helper drives the pending-result flag through this callback.
                hasResult = v;
            }
        };
    }

    @Override
    public void showShortToast(String text) {
        // runOnUiThread lets this be called from any thread.
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(AndroidLauncher.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void showLongToast(String text) {
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(AndroidLauncher.this, text, Toast.LENGTH_LONG).show();
            }
        });
    }

    public void showDebugAlert(String title) {
        runOnUiThread(() -> {
            new AlertDialog.Builder(AndroidLauncher.this)
                    .setTitle("!!!")
                    .setMessage(title)
                    .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                        // Do nothing
                    })
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .show();
        });
    }

    /**
     * Shows a dialog for editing text.
     *
     * @param listener the listener to notify about changes
     * @param text     the initial contents.
     */
    @Override
    public void showTextInput(final Input.TextInputListener listener, final String text) {
        showTextInputDialog(listener, "ABC", text);
    }

    public void showTextInputDialog(final Input.TextInputListener listener, final String title, final String v) {
        // The dialog is built on the UI thread; its Ok and cancel callbacks are passed back to the
        // render thread.
        runOnUiThread(new InputDialogTask(this, title, v, listener));
    }

    @Override
    public void exitApp() {
        // Ends the process at once; onPause, onDestroy and ad cleanup do not run.
        System.exit(0);
    }

    /**
     * Retrieves the Android SDK version code.
     *
     * @return integer representing the SDK release version
     */
    @Override
    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Gets the operation status.
     *
     * @return true if a result is waiting to be processed
     */
    @Override
    public boolean hasPendingResult() {
        return hasResult;
    }

    /**
     * Gets the original request code from the activity result.
     *
     * @return the request code sent to startActivityForResult
     */
    @Override
    public int getRequestCode() {
        return requestCode;
    }

    /**
     * Sets up AdMob banner ad with smart banner size.
     */
    public void setupBanner() {
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setId(R.id.adViewId);
        // The banner stays hidden, even after an ad loads, until setBannerVisible(true) is called.
        adView.setVisibility(View.GONE);
        if (adsEnabled) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        // Uses the looper of the thread running setupView, the main thread in onCreate. The field
        // is static, so the most recently created activity's handler receives every message. 1
        // shows the banner, 0 hides it, and other codes are consumed and ignored.
        bannerHandler = new Handler(msg -> {
            switch (msg.what) {
                case 0 -> adView.setVisibility(View.GONE);
                case 1 -> {
                    AndroidLauncher.this.prepare();
                    adView.setVisibility(View.VISIBLE);
                }
            }
            return true;
        });
    }

    /**
     * Shows or hides the first native ad.
     *
     * @param v true to show, false to hide.
     */
    @Override
    public void setFirstNativeAdVisible(boolean v) {
        nativeOneHandler.sendEmptyMessage(v ? 1 : 0);
    }

    /**
     * Shows or hides the second native ad.
     *
     * @param v true to show, false to hide.
     */
    @Override
    public void setSecondNativeAdVisible(boolean v) {
        nativeTwoHandler.sendEmptyMessage(v ? 1 : 0);
    }

    /**
     * Show/Hide banner
     *
     * @param v the action mode
     */
    @Override
    public void setBannerVisible(boolean v) {
        // With ads disabled the banner stays GONE, as set in setupBanner.
        if (adsEnabled) {
            bannerHandler.sendEmptyMessage(v ? 1 : 0);
        }
    }

    /**
     * Loads a native ad from AdMob.
     *
     * @param useFirstId if true uses first native ad view, second otherwise
     */
    private void loadNativeAd(boolean useFirstId) {
        if (useFirstId) {
            AdLoader adLoader = new AdLoader.Builder(this, getResources().getString(R.string.native_ad_unit_id)).forUnifiedNativeAd(
                            new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

                                @Override
                                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                                    // The previous ad is destroyed before it is replaced, so its
                                    // resources are released.
                                    if (bannerNativeAd != null) {
                                        bannerNativeAd.destroy();
                                    }

                                    bannerNativeAd = unifiedNativeAd;
                                    TemplateView template = nativeAdContainer.findViewById(R.id.nativead_view);
                                    template.setNativeAd(unifiedNativeAd);
                                    // Full width and pinned to the bottom centre, the same spot as
                                    // the banner.
                                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                    lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                    {
                                        nativeAdContainer.setLayoutParams(lp);
                                    }
                                }
                            })
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            // Methods in the NativeAdOptions.Builder class can be
                            // used here to specify individual options settings.
                            .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                            .setVideoOptions(new VideoOptions.Builder()
                                    .setStartMuted(true)
                                    .build())
                            .build())
                    .build();

            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            // Same as the first branch, but with the second ad unit, field, container and template
            // view.
            AdLoader adLoader = new AdLoader.Builder(this, getResources().getString(R.string.native_ad_unit_id2)).forUnifiedNativeAd(
                            new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

                                @Override
                                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                                    if (secondNativeAd != null) {
                                        secondNativeAd.destroy();
                                    }

                                    secondNativeAd = unifiedNativeAd;
                                    TemplateView template = nativeAdContainer2.findViewById(R.id.nativead_view2);
                                    template.setNativeAd(unifiedNativeAd);
                                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                    lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                    {
                                        nativeAdContainer2.setLayoutParams(lp);
                                    }
                                }
                            })
                    .withNativeAdOptions(new NativeAdOptions.Builder()
                            // Methods in the NativeAdOptions.Builder class can be
                            // used here to specify individual options settings.
                            .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                            .setVideoOptions(new VideoOptions.Builder()
                                    .setStartMuted(true)
                                    .build())
                            .build())
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Processes a pending result from another app or the camera, if any.
     */
    @Override
    public void onResumeCheck() {
        this.handlePendingResult();
    }

    /**
     * Stores activity result callbacks from camera and image picker
     * so that they can be processed later.
     *
     * @param requestCode the originating request code
     * @param resultCode  the result status (RESULT_OK, etc.)
     * @param data        the response data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are only stored here. They are handled in handlePendingResult, called from
        // onResume and onResumeCheck.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            this.hasResult = true;
            this.requestCode = requestCode;
            this.resultData = data;
        } else {
            this.hasResult = false;
            this.requestCode = requestCode;
        }
    }

    /**
     * Processes pending result from camera or gallery.
     * Only processes if app is in valid state and a result is pending.
     */
    private void handlePendingResult() {
        // Nothing happens while the state is null or F; the flag stays set, so a later call
        // handles the result.
        if (this.hasPendingResult() && anime.getState() != Anime.Ty.F
                && anime.getState() != null) {
            // Cleared before dispatch, so each result is processed once.
            this.hasResult = false;
            // 1 and 2 are the codes handleAction passes on; 5 is only reset.
            if (this.getRequestCode() == 1) {
                this.requestCode = 0;
                this.handleImageIntent(resultData);
            } else if (this.getRequestCode() == 2) {
                this.requestCode = 0;
                this.loadCapturedImage();
            } else if (this.getRequestCode() == 5) {
                this.requestCode = 0;
            } else {
                Log.e("onActivityResult", "");
            }
        }
    }

    /**
     * Loads the image captured by the camera and applies it as texture.
     */
    private void loadCapturedImage() {
        prepare();
        final File capturedFile = captureHelper.getCapturedFile();
        // Runs on the libGDX render thread. Texture creation and dispose need its GL context, and
        // Glide's blocking get() is not allowed on the main thread.
        AndroidLauncher.this.postRunnable(new Runnable() {
            @Override
            public void run() {
                FutureTarget<Bitmap> glideRequest = null;
                Bitmap bitmap = null;
                try {
                    RequestOptions cropOptions = new RequestOptions().centerCrop();
                    RequestBuilder<Bitmap> glideBuilder = Glide.with(AndroidLauncher.this).asBitmap();
                    glideBuilder.load(capturedFile);
                    glideRequest = glideBuilder
                            .apply(cropOptions)
                            .submit((int) (imageSize * 0.8f), (int) (imageSize * 0.8f));
                    bitmap = glideRequest.get();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // The previous texture is freed before the next one is built, so the old and new
                // textures are not held at the same time.
                if (AndroidLauncher.this.texture != null) {
                    AndroidLauncher.this.texture.dispose();
                    AndroidLauncher.this.texture = null;
                }
                // Every load path writes this same scratch file, so each new image overwrites the
                // last.
                final File destinationFile = new File(StorageUtils.getStorageDir(AndroidLauncher.this, Environment.DIRECTORY_PICTURES),
                        ".IMGSelfAnime/.bad0.jpg");
                StorageUtils.ensureFileExists(destinationFile);
                if (bitmap != null) {
                    saveBitmapToFile(bitmap, destinationFile);
                } else {
                    destinationFile.delete();
                }
                try {
                    anime.applyTexture(AndroidLauncher.this.texture =
                            new Texture(new FileHandle(StorageUtils.getStorageDir(AndroidLauncher.this, Environment.DIRECTORY_PICTURES).toString() +
                                    "/.IMGSelfAnime/.bad0.jpg")), true);
                } catch (Throwable oom) {
                    // If loading the scratch file fails, the texture is built directly from the
                    // camera file.
                    anime.applyTexture(AndroidLauncher.this.texture = new Texture(new FileHandle(capturedFile)), true);
                }
                try {
                    // The camera file is deleted only after the texture exists, because the
                    // fallback above may read it.
                    captureHelper.getCapturedFile().delete();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                try {
                    Glide.with(AndroidLauncher.this).clear(glideRequest);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Handles image data from intent after gallery selection.
     * Tries multiple methods to load the image safely.
     *
     * @param data the intent containing image URI
     */
    private void handleImageIntent(Intent data) {
        prepare();
        // Three attempts in order: Glide on the content URI, then a decode through a resolved file
        // path, then Glide again. Only failures thrown before loadImageWithGlide posts its work
        // reach these catches; failures inside the posted block do not.
        try {
            loadImageWithGlide(data.getData());
        } catch (Throwable oom) {
            try {
                File selectedImage;
                // API 19 and later use getPathFromUri, older versions getLegacyPath, to turn the
                // URI into a file path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    selectedImage = new File(UriPathResolver.getPathFromUri(AndroidLauncher.this, data.getData()));
                } else {
                    selectedImage = new File(UriPathResolver.getLegacyPath(AndroidLauncher.this, data.getData()));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        // The authority must match the FileProvider declared in the manifest;
                        // otherwise getUriForFile throws and the plain file URI below is used.
                        Uri photoURI = FileProvider.getUriForFile(AndroidLauncher.this,
                                "photo.smile.anime.provider",
                                selectedImage);
                        loadImageFromUri(photoURI);
                        return;
                    } catch (Throwable ignored) {
                    }
                }
                loadImageFromUri(Uri.fromFile(selectedImage));
            } catch (Throwable oom2) {
                loadImageWithGlide(data.getData());
            }
        }
    }

    /**
     * Decodes a scaled image from the URI, saves it and applies it as texture.
     *
     * @param photoURI the URI of the image to load
     * @throws IOException if file cannot be read
     */
    private void loadImageFromUri(Uri photoURI) throws IOException {
        // Decoded on the calling thread before posting, so only texture work runs on the render
        // thread. The bitmap is recycled there once the texture is built.
        final Bitmap b = ImageDecoder.decodeScaledBitmap(AndroidLauncher.this, photoURI, imageSize, imageSize);
        final File destinationFile = new File(StorageUtils.getStorageDir(AndroidLauncher.this, Environment.DIRECTORY_PICTURES),
                ".IMGSelfAnime/.bad0.jpg");
        StorageUtils.ensureFileExists(destinationFile);
        saveBitmapToFile(b, destinationFile);
        AndroidLauncher.this.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (AndroidLauncher.this.texture != null) {
                    AndroidLauncher.this.texture.dispose();
                    AndroidLauncher.this.texture = null;
                }
                try {
                    anime.applyTexture(AndroidLauncher.this.texture =
                            new Texture(new FileHandle(StorageUtils.getStorageDir(AndroidLauncher.this, Environment.DIRECTORY_PICTURES).toString() +
                                    "/.IMGSelfAnime/.bad0.jpg")), true);
                } catch (Throwable oom) {
                    // The fallback reads the same scratch file through the File handle instead of
                    // the rebuilt path string.
                    anime.applyTexture(AndroidLauncher.this.texture = new Texture(new FileHandle(destinationFile)), true);
                }
                b.recycle();
            }
        });
    }

    /**
     * Loads image using Glide library.
     *
     * @param uri the URI of the image to load
     */
    private void loadImageWithGlide(final Uri uri) {
        final File destinationFile = new File(StorageUtils.getStorageDir(this, Environment.DIRECTORY_PICTURES),
                ".IMGSelfAnime/.bad0.jpg");
        // The file is created before posting, so it exists when the render thread writes to it.
        StorageUtils.ensureFileExists(destinationFile);
        AndroidLauncher.this.postRunnable(() -> {
            RequestOptions cropOptions = new RequestOptions().centerCrop();
            RequestBuilder<Bitmap> glideBuilder = Glide
                    .with(AndroidLauncher.this)
                    .asBitmap();
            glideBuilder.load(uri);
            FutureTarget<Bitmap> glideRequest = glideBuilder
                    .apply(cropOptions)
                    .submit((int) (imageSize * 0.7f), (int) (imageSize * 0.7f));

            Bitmap bitmap = null;
            try {
                // A failed request leaves bitmap null.
                bitmap = glideRequest.get();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (bitmap == null) {
                try {
                    loadImageFromUri(uri);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                try {
                    Glide.with(AndroidLauncher.this).clear(glideRequest);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return;
            }
            if (AndroidLauncher.this.texture != null) {
                AndroidLauncher.this.texture.dispose();
                AndroidLauncher.this.texture = null;
            }
            saveBitmapToFile(bitmap, destinationFile);
            try {
                AndroidLauncher.this.anime.applyTexture(AndroidLauncher.this.texture =
                                new Texture(new FileHandle(StorageUtils.getStorageDir(AndroidLauncher.this, Environment.DIRECTORY_PICTURES).toString() +
                                        "/.IMGSelfAnime/.bad0.jpg")),
                        true);
            } catch (Throwable oom2) {
                AndroidLauncher.this.anime.applyTexture(AndroidLauncher.this.texture = new Texture(new FileHandle(destinationFile)), true);
            }
            try {
                // The bitmap is Glide's: clear hands it back to Glide's cache, so it is not recycled here.
                // Releases the request in Glide after use; a failure here is only logged.
                Glide.with(AndroidLauncher.this).clear(glideRequest);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onPause() {
        if (this.adView != null) {
            this.adView.pause();
        }
        super.onPause();
    }

    /**
     * Resumes ad view and handles pending results.
     */
    @Override
    protected void onResume() {
        if (this.adView != null) {
            this.adView.resume();
        }
        super.onResume();
        this.handlePendingResult();
    }

    /**
     * Chooses the image size and the text length limit from the available memory.
     *
     * @return the maximum edge size of the image.
     */
    @Override
    public int computeImageSize() {
        // Picks one of six tiers. Below API 26 the tier comes from the ActivityManager memory
        // class, otherwise from the max heap in MiB (bytes / 1048576). The same branch sets
        // StorageUtils.delayMillis, which InputSubmitTask uses as the character limit for text
        // input.
        try {
            int memoryClass;
            if (this.getSdkVersion() < 26) {
                ActivityManager activityManager = (ActivityManager) getSystemService(this.ACTIVITY_SERVICE);
                if (activityManager != null) {
                    memoryClass = activityManager.getMemoryClass();
                } else {
                    memoryClass = (int) (Runtime.getRuntime().maxMemory() / 1048576);
                }
            } else {
                memoryClass = (int) (Runtime.getRuntime().maxMemory() / 1048576);
            }
            // Tiers: up to 30 gives 512 and 1500, up to 40 gives 750 and 2000, up to 60 gives 1024
            // and 2500, up to 90 gives 1280 and 3000, up to 150 gives 1756 and 4000, and above
            // that 2048 and 5000. For example, a 256 MiB heap gives 2048 and 5000.
            if (memoryClass <= 90) {
                if (memoryClass <= 30) {
                    imageSize = 512;
                    StorageUtils.delayMillis = 1500;
                } else {
                    if (memoryClass <= 40) {
                        imageSize = 750;
                        StorageUtils.delayMillis = 2000;
                    } else {
                        if (memoryClass <= 60) {
                            imageSize = 1024;
                            StorageUtils.delayMillis = 2500;
                        } else {
                            imageSize = 1280;

                            StorageUtils.delayMillis = 3000;
                        }
                    }
                }
            } else {
                if (memoryClass <= 150) {
                    imageSize = 1756;
                    StorageUtils.delayMillis = 4000;
                } else {
                    imageSize = 2048;
                    StorageUtils.delayMillis = 5000;
                }
            }
        } catch (Throwable ignored) {
            // Any failure falls back to the same values as a 41 to 60 MiB device.
            imageSize = 1024;
            StorageUtils.delayMillis = 2500;
        }
        return imageSize;
    }

    /**
     * Shows a confirmation dialog before watching a rewarded video ad.
     */
    @Override
    public void showRewardedDialog() {
        if (adsEnabled) {
            runOnUiThread(new Runnable() {
                public void run() {
                    // The dialog appears only when a rewarded ad exists and reports itself loaded.
                    if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
                        new AlertDialog.Builder(AndroidLauncher.this)
                                .setTitle("Unlock ?")
                                .setMessage("Watch Ads Video to unlock this feature??")
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        rewardedVideoAd.show();
                                    }
                                })
                                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // do nothing
                                    }
                                })
                                .setIcon(android.R.drawable.ic_dialog_info)
                                .show();
                    }
                }
            });
        }
    }

    /**
     * Controls the rate dialog display.
     *
     * @param v true to show the rate dialog, false to open the store page
     */
    @Override
    public void showRatingDialog(boolean v) {
        if (v) {
            runOnUiThread(new Runnable() {
                public void run() {
                    ratingDialog.show();
                }
            });
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper")));
        }
    }

    /**
     * Controls the specified dialog display.
     *
     * @param type dialog type to show.
     */
    @Override
    public void showDialogByType(int type) {
        // Dialogs are shown on the UI thread. Unlisted type values do nothing, and errors from
        // show are logged and dropped.
        AndroidLauncher.this.runOnUiThread(() -> {
            try {
                if (type == 1) {
                    AndroidLauncher.this.hintDialog.show();
                } else if (type == 2) {
                    AndroidLauncher.this.listDialog.show();
                } else if (type == 3) {
                    AndroidLauncher.this.tipDialog.show();
                } else if (type == 4) {
                    AndroidLauncher.this.settingsDialog.show();
                } else if (type == 0) {
                    AndroidLauncher.this.showDebugAlert("-->> Eyes/List");
                } else if (type == 1000) {
                    AndroidLauncher.this.infoDialog.show();
                }
            } catch (Throwable ignored) {
                ignored.printStackTrace();
            }
        });
    }

    /**
     * Shows the exit dialog.
     */
    @Override
    public void showExitDialog() {
        runOnUiThread(new Runnable() {
            public void run() {
                adDialog.show();
            }
        });
    }

    @Override
    public boolean isFeatureUnlocked() {
        return DeviceChecks.hasCamera(this);
    }

    /**
     * Switches the feature on or off.
     *
     * @param v the feature mode value
     */
    @Override
    public void setFeatureEnabled(boolean v) {
        if (v) {
            FeatureToggle.enable(this);
        } else {
            FeatureToggle.disable(this);
        }
    }

    /**
     * Gets the height of the banner ads view.
     * Uses AdMobs SMART_BANNER size calculation.
     *
     * @return height in pixels of a banner ad
     */
    @Override
    public int getBannerHeight() {
        try {
            return AdSize.SMART_BANNER.getHeightInPixels(this);
        } catch (Throwable ignored) {
        }
        // Fallback height in pixels if the SMART_BANNER calculation throws.
        return 90;
    }


    @Override
    public boolean checkPermissions(int v) {
        // Runtime permissions exist from API 23, so older versions return true without asking.
        if (this.getSdkVersion() > Build.VERSION_CODES.LOLLIPOP_MR1) {
            final int cameraPermissionCheck = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA);
            final int externalStoragePermissionCheck = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            List<String> requestContent = new ArrayList<String>();
            if (cameraPermissionCheck != PackageManager.PERMISSION_GRANTED) {
                requestContent.add(Manifest.permission.CAMERA);
            }
            if (externalStoragePermissionCheck != PackageManager.PERMISSION_GRANTED) {
                requestContent.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            // From API 26 each permission in a group is granted only when it is requested itself,
            // so READ is checked separately from WRITE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                final int readStoragePermission = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
                if (readStoragePermission != PackageManager.PERMISSION_GRANTED) {
                    requestContent.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            }
            if (!requestContent.isEmpty()) {
                ActivityCompat.requestPermissions(this,
                        requestContent.toArray(
                                new String[requestContent.size()]), 333);
                // false means a request is in flight. The answer arrives in
                // onRequestPermissionsResult with code 333, which does not repeat the original
                // action.
                return false;
            }
        }
        return true;
    }

    @Override
    public void handleAction(int i) {
        // Runs before the picker or camera is launched, so the coming decode size reflects current
        // heap use.
        reduceImageSize();
        if (i == 1) {
            // These numbers come back as requestCode in onActivityResult and select the branch in
            // handlePendingResult.
            captureHelper.pickFromGallery(1);
        } else if (i == 2) {
            captureHelper.captureFromCamera(2);
        }
    }

    /**
     * Handles permission request results.
     *
     * @param v                the request code used
     * @param permissions  the requested permissions
     * @param grantResults the grant results for the permissions
     */
    @Override
    public void onRequestPermissionsResult(int v, String[] permissions, int[] grantResults) {
        if (v == 333) {
            // Seeded with GRANTED so that permissions left out of the request, because they were
            // already held, count as granted. The loop then overwrites those that were asked for.
            Map<String, Integer> perms = new HashMap<String, Integer>();
            perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                // An empty result means the request was interrupted, and no message is shown.
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    } else {
                        // The rationale check is false after the user chose not to be asked again,
                        // so that case points to the system settings instead.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                AndroidLauncher.this,
                                Manifest.permission.CAMERA)
                                ||
                                ActivityCompat.shouldShowRequestPermissionRationale(
                                        AndroidLauncher.this,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            showLongToast("Not permissions enough. Restart app and choose again!!");
                        } else {
                            showLongToast("Enable permissions in Settings/Apps/FoxEyes");
                        }
                    }
                }
            } else {
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    } else {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                AndroidLauncher.this,
                                Manifest.permission.CAMERA)
                                ||
                                ActivityCompat.shouldShowRequestPermissionRationale(
                                        AndroidLauncher.this,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            showLongToast("Not permissions enough. Restart app and choose again!!");
                        } else {
                            showLongToast("Enable permissions in Settings/Apps/FoxEyes");
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the interstitial ad if loaded.
     *
     * @return true if the ad is going to be shown.
     */
    @Override
    public boolean showInterstitial() {
        // Returns true only when ads are enabled and the last requested ad has loaded and not been
        // shown; the show itself is posted to the UI thread.
        if (this.adsEnabled && interstitialLoaded) {
            interstitialLoaded = false;
            runOnUiThread(new Runnable() {
                public void run() {
                    interstitialAd.show();
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Initializes and configures the interstitial ad.
     */
    public void setupInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.inter_ad_unit_id));
        // The listener is registered after the load starts and still receives onAdLoaded, because
        // the callbacks run on the main thread and cannot arrive before this method returns.
        loadInterstitial();

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                interstitialLoaded = true;
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // A new interstitial is requested only while less than 65% of the max heap is
                // reserved; otherwise none loads until loadInterstitial runs again.
                if (isLowMemory()) {
                    loadInterstitial();
                }
            }
        });
    }

    /** Loads a new interstitial ad. */
    private void loadInterstitial() {
        if (adsEnabled) {
            // Cleared here, when a new load starts, and when the ad is shown; set in onAdLoaded.
            interstitialLoaded = false;
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Passes the given block to ImageSaver.
     *
     * @param x       left position of x0.
     * @param y       left position of y0.
     * @param width   the destination block width.
     * @param height  the destination block height.
     * @param cropped first flag passed to ImageSaver.
     * @param feature second flag passed to ImageSaver.
     */
    @Override
    public void showBannerAd(int x, int y, int width, int height, boolean cropped, boolean feature) {
        ImageSaver.saveImage(this, x, y, width, height, cropped, feature);
    }

    /**
     * Passes the given block to ImageSaver together with a task.
     *
     * @param x          left position of x0.
     * @param y          left position of y0.
     * @param width      the destination block width.
     * @param height     the destination block height.
     * @param route      image file path.
     * @param hasFeature flag passed to ImageSaver.
     * @param r          task passed to ImageSaver
     */
    @Override
    public void showAdWithCallback(int x, int y, int width, int height, String route, boolean hasFeature, Runnable r) {
        ImageSaver.saveAndRun(this, x, y, width, height, route, hasFeature, r);
    }

    @Override
    public String getSavePath() {
       return StorageUtils.getStorageDir(this, Environment.DIRECTORY_PICTURES).toString();
    }

    /**
     * Saves a bitmap as JPEG. On API 29+ it is stored through the MediaStore,
     * otherwise it is written to the given file.
     *
     * @param b               the bitmap to save
     * @param destinationFile the file to save the bitmap to
     * @return the MediaStore URI on API 29+, null otherwise or on failure
     */
    public Uri saveBitmap(Bitmap b, File destinationFile) {
        // API 29 and later go through MediaStore and return its URI. Older versions write the file
        // and return null, and a MediaStore failure also returns null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                return saveToMediaStore(this, b,
                        Bitmap.CompressFormat.JPEG,
                        "image/jpeg", destinationFile);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        saveBitmapToFile(b, destinationFile);
        return null;
    }

    /**
     * Saves a bitmap as JPEG directly to a file.
     *
     * @param b               the bitmap to save
     * @param destinationFile the file to save the bitmap to
     */
    public void saveBitmapToFile(Bitmap b, File destinationFile) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(destinationFile);
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Throwable e1) {
            // First write failed: recreate the file and try once more
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                // After a first failure the file is deleted and written once more. Only
                // FileNotFoundException is caught on the retry; other errors propagate.
                if (destinationFile.exists()) {
                    destinationFile.delete();
                }
                out = new FileOutputStream(destinationFile);
                b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.flush();
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return;
        }
        try {
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves bitmap through the MediaStore into Pictures/SelfAnime (API 29+).
     *
     * @param context       application context
     * @param bitmap        bitmap to save
     * @param format        compression format
     * @param mimeType      MIME type of the image
     * @param displayName   file whose name is used as display name
     * @return URI of saved file
     * @throws IOException if the image cannot be written
     */
    private Uri saveToMediaStore(Context context,
                                        Bitmap bitmap,
                                        Bitmap.CompressFormat format,
                                        String mimeType,
                                        File displayName)
            throws IOException {
        ContentValues values = new ContentValues();
        // Only the name of the given File is used; its directory is ignored.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        // RELATIVE_PATH exists from API 29, which is why only the Q branch of saveBitmap calls
        // this.
        values.put(MediaStore.Images.Media.RELATIVE_PATH,
                Environment.DIRECTORY_PICTURES + "/SelfAnime");

        ContentResolver resolver = context.getContentResolver();
        Uri uri = null;

        OutputStream stream = null;
        try {
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            stream = resolver.openOutputStream(uri);
            bitmap.compress(format, 90, stream);
        } catch (IOException e) {
            // The inserted row is removed on a write error, so no empty entry remains in the
            // gallery.
            if (uri != null) {
                resolver.delete(uri, null, null);
            }
            throw e;
        } finally {
            if (stream != null) {
                stream.close();
            }
        }

        return uri;
    }


    // Does nothing at the moment
    private void prepare(){
    }

}
