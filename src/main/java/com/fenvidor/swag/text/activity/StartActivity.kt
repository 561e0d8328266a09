/*
 * Serves as the start screen: four buttons lead to the album, collection, more and camera flows,
 * while onCreate also sets up crash reporting, the ads SDK, a native ad in layoutForAds and, when
 * online, an UpdateCheckTask that reports back through LoadListener. The camera path runs
 * requestCameraPermission, then onRequestPermissionsResult when a prompt is needed, then
 * launchCamera, which targets background.jpg under filesDir. onActivityResult then hands that
 * file's path to openCropper. The native ad is requested after the container is posted, picking
 * the content or app-install format at random, and both showUpdateDialog and onResume may clear it
 * depending on AdConfig and PrefsHelper flags. The installed version code is kept in a companion
 * field readable through getVersionCode.
 */
package com.fenvidor.swag.text.activity

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.support.v4.content.ContextCompat
import android.support.v4.content.FileProvider
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import com.crashlytics.android.Crashlytics
import com.crashlytics.android.core.CrashlyticsCore
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.NativeAppInstallAd
import com.google.android.gms.ads.formats.NativeAppInstallAdView
import com.google.android.gms.ads.formats.NativeContentAd
import com.google.android.gms.ads.formats.NativeContentAdView
import com.fenvidor.swag.text.R
import com.fenvidor.swag.text.task.LoadListener
import com.fenvidor.swag.text.task.UpdateCheckTask
import com.fenvidor.swag.text.utils.AdConfig
import com.fenvidor.swag.text.utils.AdPlacement
import com.fenvidor.swag.text.utils.AppUtils
import com.fenvidor.swag.text.other.PrefsHelper
import io.fabric.sdk.android.Fabric
import java.io.File
import java.util.Random

class StartActivity : AppCompatActivity(), View.OnClickListener, LoadListener {

    private val TAG="START_ACTIVITY";

    /**
     * Single fixed capture target reused on every camera launch; lateinit, so it must be assigned
     * in onCreate before launchCamera or onActivityResult read it.
     */
    private lateinit var mFileTempCaptureImage: File
    /**
     * Request code for the runtime CAMERA permission prompt, matched in
     * onRequestPermissionsResult; kept apart from captureRequestCode, which tags the capture
     * intent itself.
     */
    private val cameraRequestCode=100
    private val galleryRequestCode=101
    /**
     * Request code passed to startActivityForResult for the capture intent and checked in
     * onActivityResult; it is 0 and never reassigned.
     */
    private var captureRequestCode=0
    /**
     * Container for the native ad, assigned in onCreate and read by showUpdateDialog, onResume and
     * populateAppInstallAd, which sizes the ad from its measured height.
     */
    private lateinit var forAds: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start)

        // The file sits in app-private storage, so the camera app reaches it only through the
        // FileProvider URI built in launchCamera.
        mFileTempCaptureImage=File(filesDir,"background.jpg");

        bind<View>(R.id.btnCamera).setOnClickListener(this)
        bind<View>(R.id.btnAlbum).setOnClickListener(this)
        bind<View>(R.id.btnCollection).setOnClickListener(this)
        bind<View>(R.id.btnMore).setOnClickListener(this)

        try {
            // If the lookup fails, the companion versionCode keeps its default of 1.
            versionCode = packageManager.getPackageInfo(packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        val crashlyticsKit = Crashlytics.Builder()
                .core(CrashlyticsCore.Builder().disabled(false).build())
                .build()
        // disabled(false) leaves Crashlytics reporting switched on for this kit.
        Fabric.with(this, crashlyticsKit)

        MobileAds.initialize(applicationContext, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX")

        forAds=bind(R.id.layoutForAds);
        // The posted block runs after the current main-thread work, by which point the container
        // has normally been laid out, so forAds.height read later in populateAppInstallAd is its
        // measured size rather than 0.
        forAds.post{
            // Ads load only when neither the banner-removed nor the full-version flag is set;
            // either one being true skips showAds entirely.
            if (!PrefsHelper.getInstance(this@StartActivity).getBoolean(AdPlacement.BANNER_REMOVED) &&
                    !PrefsHelper.getInstance(this@StartActivity).getBoolean(AdPlacement.FULL_VERSION)
                    ) {
                showAds();
            }
        }

        if(AppUtils.isOnline(this)){
            // The check starts 200 ms later on the main looper and runs on the thread pool
            // executor, so it does not wait behind other AsyncTasks on the default serial
            // executor.
            Handler().postDelayed({
                val task=UpdateCheckTask();
                task.setLoadListener(this@StartActivity);
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,this@StartActivity);
            },200);
        }

        // Runs after all setup above, so a mismatched package name still initialises everything
        // before finish() closes the screen.
        finishIfWrongPackage();
    }

    /**
     * LoadListener requires this and onUpdateCheckFinished; the start screen takes no action when
     * the check begins or ends.
     */
    override fun onUpdateCheckStarted() {
    }

    override fun onUpdateCheckFinished() {
    }

    /**
     * Called by UpdateCheckTask through LoadListener. The two AdConfig switches are checked
     * independently: the ad container is cleared when ads are off, and the dialog appears only
     * when updates are on, so either, both or neither can happen.
     */
    override fun showUpdateDialog() {
        if(!AdConfig.isAdEnabled()) {
            forAds.removeAllViews();
        }

        if(AdConfig.isUpdateEnabled()){
            val builder = AlertDialog.Builder(this)
            builder.setTitle(null)
            builder.setMessage(getString(R.string.new_version))
            builder.setPositiveButton(getString(R.string.update_now), UpdateListener())
            builder.setNegativeButton(getString(R.string.later), DismissListener)
            builder.show()
        }
    }

    /**
     * Declared inner so it can reach this activity's packageName and startActivity.
     */
    internal inner class UpdateListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            di.dismiss()
            try {
                // The market scheme opens the store app; if no activity handles it, startActivity
                // throws ActivityNotFoundException and the catch opens the same listing over
                // https.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
                startActivity(intent)

            } catch (e: ActivityNotFoundException) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName))
                startActivity(intent)
            }

        }
    }

    /**
     * Holds no state, so one object serves every dialog.
     */
    internal object DismissListener : DialogInterface.OnClickListener {
        override fun onClick(di: DialogInterface, i: Int) {
            di.dismiss()
        }
    }

    override fun onResume() {
        super.onResume()

        // Rechecked on every resume, so a flag set while another activity was in front clears an
        // ad already on screen.
        if(PrefsHelper.getInstance(this).getBoolean(AdPlacement.BANNER_REMOVED) ||
                PrefsHelper.getInstance(this).getBoolean(AdPlacement.FULL_VERSION)){
            forAds.removeAllViews();
        }
    }

    private fun showAds(){
        val builder = AdLoader.Builder(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")

        // Each call picks one of the two native formats with equal odds and registers only that
        // listener, so the loaded ad is either a content ad or an app-install ad.
        if (Random().nextBoolean()) {
            builder.forContentAd(NativeContentAd.OnContentAdLoadedListener { ad ->
                val adView = layoutInflater
                        .inflate(R.layout.ad_content,null) as NativeContentAdView
                populateContentAd(ad, adView)

                // Clearing first keeps at most one ad view in the container, even if a load
                // completes more than once.
                forAds.removeAllViews();
                forAds.addView(adView);

            })
        } else {

            builder.forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener { ad ->
                val adView = layoutInflater
                        .inflate(R.layout.ad_app_install_large, null) as NativeAppInstallAdView
                populateAppInstallAd(ad, adView)

                forAds.removeAllViews();
                forAds.addView(adView);

            })
        }

        // Video in loaded ads starts muted.
        val videoOptions = VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        val adOptions = NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        // Failures are only logged with their error code; the container keeps whatever it showed
        // before.
        val adLoader = builder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                Log.d(TAG, "" + errorCode);
            }
        }).build()
        adLoader.loadAd(AdRequest.Builder().build());

    }

    /**
     * Each asset view from ad_content is registered on the NativeContentAdView before being
     * filled, so the SDK knows which view shows which asset; setNativeAd comes last, after all
     * views are set.
     */
    private fun populateContentAd(nativeAd: NativeContentAd, adView: NativeContentAdView) {
        // Set the ad asset views.
        adView.headlineView = adView.findViewById(R.id.contentad_headline)
        adView.imageView = adView.findViewById(R.id.contentad_image)
        adView.bodyView = adView.findViewById(R.id.contentad_body)
        adView.callToActionView = adView.findViewById(R.id.contentad_call_to_action)
        adView.logoView = adView.findViewById(R.id.contentad_logo)
        adView.advertiserView = adView.findViewById(R.id.contentad_advertiser)

        (adView.headlineView as TextView).setText(nativeAd.headline)
        (adView.bodyView as TextView).setText(nativeAd.body)
        (adView.callToActionView as TextView).setText(nativeAd.callToAction)
        (adView.advertiserView as TextView).setText(nativeAd.advertiser)

        val images = nativeAd.images

        // Only the first image is shown; with none, the image view keeps its layout default.
        if (images.size > 0) {
            (adView.imageView as ImageView).setImageDrawable(images[0].getDrawable())
        }

        val logo = nativeAd.logo

        // INVISIBLE rather than GONE keeps the logo's space in the layout when the ad has no logo.
        if (logo == null) {
            adView.logoView.visibility = View.INVISIBLE
        } else {
            (adView.logoView as ImageView).setImageDrawable(logo.getDrawable())
            adView.logoView.visibility = View.VISIBLE
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd)
    }

    private fun populateAppInstallAd(nativeAppInstallAd: NativeAppInstallAd, adView: NativeAppInstallAdView) {
        val density = resources.displayMetrics.density;
        // Converts the container's pixel height to dp: 750 px at density 3.0 gives 250 dp, enough
        // to show the body; 600 px gives 200 dp and hides it.
        val adHeight = (forAds.height / density).toInt()

        // Get the video controller for the ad.
        val videoController = nativeAppInstallAd.videoController
        // The callbacks override nothing, so video lifecycle events arrive and are ignored.
        videoController.setVideoLifecycleCallbacks(EmptyVideoCallbacks())

        val headline = adView.findViewById<TextView>(R.id.appinstall_headline)
        val body = adView.findViewById<TextView>(R.id.appinstall_body)
        val cta = adView.findViewById<TextView>(R.id.appinstall_call_to_action)
        val rating = adView.findViewById<RatingBar>(R.id.appinstall_stars)
        val appIcon = adView.findViewById<ImageView>(R.id.appinstall_app_icon)

        adView.headlineView = headline

        headline.text = nativeAppInstallAd.headline

        val mediaView = adView.findViewById<MediaView>(R.id.appinstall_media)
        val mainImageView = adView.findViewById<ImageView>(R.id.appinstall_image)
        // The body is registered with the SDK only when shown; below 250 dp it is GONE and frees
        // its space for the rest of the ad.
        if (adHeight >= 250) {
            body.visibility = View.VISIBLE
            adView.bodyView = body
            body.text = nativeAppInstallAd.body
        } else {
            body.visibility = View.GONE
        }
        val hasVideoContent = videoController.hasVideoContent()
        // Video ads register the MediaView and hide the still image; otherwise the ImageView is
        // registered and shows the first image, if there is one.
        if (hasVideoContent) {
            adView.mediaView = mediaView
            mediaView.visibility = View.VISIBLE
            mainImageView.visibility = View.GONE
        } else {
            adView.imageView = mainImageView
            mainImageView.visibility = View.VISIBLE
            mediaView.visibility = View.GONE

            val images = nativeAppInstallAd.images
            if (images.size > 0) {
                mainImageView.setImageDrawable(images[0].getDrawable())
            }
        }

        adView.callToActionView = cta
        cta.text = nativeAppInstallAd.callToAction

        adView.iconView = appIcon
        val icon = nativeAppInstallAd.icon
        appIcon.setImageDrawable(icon.getDrawable())

        adView.starRatingView = rating
        // A missing rating, price or store hides only its own view, using INVISIBLE so the
        // layout's spacing stays fixed.
        if (nativeAppInstallAd.starRating == null) {
            rating.visibility = View.INVISIBLE
        } else {
            rating.rating = nativeAppInstallAd.starRating.toFloat()
            rating.visibility = View.VISIBLE
        }

        val price = adView.findViewById<TextView>(R.id.appinstall_price)
        val store = adView.findViewById<TextView>(R.id.appinstall_store)
        adView.priceView = price
        adView.storeView = store
        if (nativeAppInstallAd.price == null) {
            price.visibility = View.INVISIBLE
        } else {
            adView.priceView.visibility = View.VISIBLE
            price.text = nativeAppInstallAd.price
        }

        if (nativeAppInstallAd.store == null) {
            store.visibility = View.INVISIBLE
        } else {
            adView.storeView.visibility = View.VISIBLE
            store.text = nativeAppInstallAd.store
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAppInstallAd)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the capture result is acted on, and only on RESULT_OK; a cancelled capture opens
        // nothing.
        if(requestCode==captureRequestCode && resultCode==Activity.RESULT_OK){
            openCropper(mFileTempCaptureImage.absolutePath);
        }
    }

    /**
     * The path and the disabled text area are handed over as AdConfig state rather than intent
     * extras, so both are set before CropActivity starts.
     */
    private fun openCropper(filePath:String){
        AdConfig.setBackgroundPath(filePath);
        AdConfig.setTextAreaAvailable(false);
        startActivity(Intent(this,CropActivity::class.java));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    override fun onClick(view: View?) {
        // Ids not listed here, and a null view, match no branch and do nothing.
        when(view?.id){
            R.id.btnAlbum->{
                openAlbum();
            }

            R.id.btnCamera->{
                requestCameraPermission();
            }

            R.id.btnCollection->{
                openCollection();
            }

            R.id.btnMore->{
                openMore();
            }
        }
    }

    /**
     * Each open method starts its activity and then applies the same slide transition;
     * overridePendingTransition must follow startActivity to affect that transition.
     */
    private fun openCollection(){
        val intent=Intent(this,CollectionActivity::class.java);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private fun openMore(){
        val intent=Intent(this,MoreActivity::class.java);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private fun openAlbum(){
        val intent=Intent(this,AlbumActivity::class.java);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private fun requestCameraPermission(){
        // Below Android 6.0 CAMERA is granted at install, so the camera opens directly; from 6.0
        // on, a missing grant triggers a prompt whose answer arrives in
        // onRequestPermissionsResult.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
                requestPermissions(arrayOf(Manifest.permission.CAMERA),cameraRequestCode);
            }else{
                launchCamera();
            }
        }else{
            launchCamera();
        }
    }

    private fun launchCamera(){
        // The file is created only when absent; one left by an earlier capture is reused as the
        // output target.
        if(!mFileTempCaptureImage.exists()){
            mFileTempCaptureImage.createNewFile();
        }

        val intent=Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.flags=Intent.FLAG_GRANT_READ_URI_PERMISSION;
        // The authority string must match a FileProvider declared in the app manifest, or
        // getUriForFile throws IllegalArgumentException.
        val uri=FileProvider.getUriForFile(applicationContext,
                "com.fenvidor.swag.text.provider",
                mFileTempCaptureImage);
        // EXTRA_OUTPUT makes the camera write the full image into the file instead of returning it
        // in the result intent, which is why onActivityResult ignores data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent,captureRequestCode);
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if(requestCode==cameraRequestCode){
            // Only a grant launches the camera. An empty result array, which Android returns when
            // the request is interrupted, gets the toast like a denial.
            if(grantResults.isEmpty() || grantResults[0]!= PackageManager.PERMISSION_GRANTED){
                Toast.makeText(this,"Unable to get Camera Permission",Toast.LENGTH_SHORT).show();
            }else{
                launchCamera();
            }
        }
    }

    // Looks up a view of the expected type by its id.
    fun <T : View> Activity.bind(res: Int): T {
        // T is inferred at the call site, as with bind<View> for the buttons or the FrameLayout
        // assigned to forAds.
        return findViewById(res)
    }

    private fun finishIfWrongPackage(){
        // Compares the running package name with a fixed literal and closes the activity on any
        // difference.
        if(packageName!="com.fenvidor.swag.text"){
            finish();
        }
    }

    companion object {
        /**
         * Shared across instances and written in onCreate, so it reads 1 until an onCreate
         * succeeds in reading the package info.
         */
        private var versionCode=1

        fun getVersionCode():Int{
            return versionCode
        }

    }

    /**
     * A callbacks subclass with no overrides, for the video controller where no event needs
     * handling.
     */
    private class EmptyVideoCallbacks : VideoController.VideoLifecycleCallbacks()
}
