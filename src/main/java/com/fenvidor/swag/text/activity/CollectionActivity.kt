/*
 * Shows the pictures saved by the app as a three-column grid, with a full-screen detail view for
 * sharing one picture and a select mode for deleting several. A LoadGalleryTask fills the grid in
 * the background and reports back through the LoadListener callbacks, and it is handed the same
 * list the adapter displays. On Android 6.0 and later the load waits until write storage
 * permission is granted. Two flags steer the back button: inDetail closes the detail view first,
 * and fromPath, set when the activity is opened with a "path" extra, adds a start-over prompt
 * before the activity finishes.
 */
package com.fenvidor.swag.text.activity

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v4.content.FileProvider
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.fenvidor.swag.text.R
import com.fenvidor.swag.text.adapter.CollectionAdapter
import com.fenvidor.swag.text.adapter.OnAppItemClickListener
import com.fenvidor.swag.text.model.GalleryModel
import com.fenvidor.swag.text.other.CustomToast
import com.fenvidor.swag.text.other.PrefsHelper
import com.fenvidor.swag.text.task.LoadGalleryTask
import com.fenvidor.swag.text.task.LoadListener
import com.fenvidor.swag.text.utils.AdPlacement
import com.fenvidor.swag.text.utils.AppUtils

import java.io.File

class CollectionActivity : AppCompatActivity(), View.OnClickListener, OnAppItemClickListener, LoadListener {

    private var galleryAdapter: CollectionAdapter? = null
    private var loadTask: LoadGalleryTask? = null

    private var btnSelect: ImageView? = null
    private var btnDelete: ImageView? = null
    /**
     * Count of items marked for deletion; it is kept in step by hand with each item's selected
     * flag, and delete is refused while it is zero.
     */
    private var selectedFileNum = 0
    private var tvTitle: TextView? = null
    private var imgvDetail: SubsamplingScaleImageView? = null
    private var flDetail: FrameLayout? = null
    private var btnShare: TextView? = null
    /**
     * Path of the picture open in the detail view; an empty string means no picture is open, and
     * sharing is skipped.
     */
    private var currentPath: String = ""
    private var inDetail: Boolean = false

    /**
     * True when the activity was opened straight into a picture's detail view; it turns on the
     * unlock toast and the start-over dialog on back.
     */
    private var fromPath: Boolean = false
    private var adView: AdView? = null

    private var tvNoTypography: TextView? = null

    private val TAG = "COLLECTION_ACTIVITY"

    /**
     * Single list shared by the adapter, the load task and the delete code, so it is never
     * replaced, only changed in place.
     */
    private var galleryModelList: ArrayList<GalleryModel> = ArrayList()

    private val REQUEST_CODE_WRITE_PERMISSION = 1000

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collection)

        bind<View>(R.id.btnBack).setOnClickListener(this)

        tvNoTypography = bind(R.id.tvNoTypography)
        tvNoTypography?.visibility = View.INVISIBLE

        val rvGallery: RecyclerView = bind(R.id.rvGallery)
        rvGallery.layoutManager = GridLayoutManager(this, 3)
        // Cell width is the screen width minus four grid margins (two outer edges and two gaps),
        // split three ways; for example 1080 px with 8 px margins gives (1080 - 32) / 3 = 349 px.
        val width: Int = (resources.displayMetrics.widthPixels - 4 * resources.getDimension(R.dimen.margin_item_grid)).toInt() / 3
        galleryAdapter = CollectionAdapter(this, galleryModelList, width)
        galleryAdapter?.setSelectMode(false)
        rvGallery.adapter = galleryAdapter
        galleryAdapter?.setOnItemClickListener(this)

        //android 6.0+
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // Without the permission the load is deferred to onRequestPermissionsResult, so the
            // grid stays empty until the user answers.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_CODE_WRITE_PERMISSION)
            } else {
                loadTask = LoadGalleryTask(galleryModelList)
                loadTask?.setListener(this)
                loadTask?.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            }
        } else {
            //load picture
            loadTask = LoadGalleryTask(galleryModelList)
            loadTask?.setListener(this)
            loadTask?.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        }

        //Select
        btnSelect = bind(R.id.btnSelect)
        btnDelete = bind(R.id.btnDelete)

        btnSelect?.setOnClickListener(this)
        btnDelete?.setOnClickListener(this)
        // The select and detail state is reset here before the intent is read, because showDetail
        // below depends on the views bound above it.
        selectedFileNum = 0

        //Detail
        tvTitle = bind(R.id.tvTitle)
        imgvDetail = bind(R.id.imgvDetail)
        btnShare = bind(R.id.btnShare)
        btnShare?.setOnClickListener(this)
        currentPath = ""
        inDetail = false
        flDetail = bind(R.id.flDetail)

        if(intent != null){
            val path = intent.getStringExtra("path")
            // A non-empty "path" extra opens that picture at once, sliding the detail panel over
            // the grid.
            if(path != null && "" != path) {
                fromPath = true
                showDetail(path)
            }
        }

        adView = bind(R.id.ad_view)
        val adsLayout: FrameLayout = bind(R.id.forAds)
        // The ad container is removed when the device is offline or when either preference flag
        // for this screen is set; otherwise a banner is requested.
        if(!AppUtils.isOnline(this)
                || PrefsHelper.getInstance(this).getBoolean(AdPlacement.COLLECTION)
                || PrefsHelper.getInstance(this).getBoolean(AdPlacement.BOTH)) {
            adsLayout.removeAllViews()
        } else {
            val adRequest = AdRequest.Builder()
                    .build()
            adView?.loadAd(adRequest)
        }

        //************FIREBASE REMOTE CONFIG*********************
        //************FIREBASE REMOTE CONFIG*********************
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(false).build()
        remoteConfig.setConfigSettings(configSettings)
        remoteConfig.setDefaults(R.xml.remote_config_defaults)
        val configInfo = remoteConfig.getInfo()
        val activeSettings = configInfo.getConfigSettings()
        // Cached remote values are reused for 3600 seconds (one hour) unless developer mode is on,
        // in which case every fetch reaches the server.
        val cacheExpiration = if(activeSettings.isDeveloperModeEnabled()) 0L else 3600L

        remoteConfig.fetch(cacheExpiration).addOnCompleteListener(this) {
            task: Task<Void> ->
            if(task.isSuccessful) {
                remoteConfig.activateFetched()
                // The "rt_unlock" toast only appears when the picture was opened directly from a
                // path, and only after a successful fetch.
                if(fromPath) {
                    CustomToast(this, remoteConfig.getString("rt_unlock")).show(Toast.LENGTH_LONG)
                }
            } else {
                Log.d(TAG, "Fetch Failed")
            }
        }
    }

    /**
     * Slides the detail panel in, switches the title and header buttons to share mode, and records
     * the path that the share button will send.
     */
    private fun showDetail(path: String) {
        val slideIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_right)
        flDetail?.visibility = View.VISIBLE
        flDetail?.startAnimation(slideIn)
        tvTitle?.text = getString(R.string.share)
        btnSelect?.visibility = View.INVISIBLE
        btnShare?.visibility = View.VISIBLE
        inDetail = true
        currentPath = path
        imgvDetail?.setImage(ImageSource.uri(currentPath))
    }

    override fun onItemClick(tag: String, position: Int) {
        // Clicks are only handled when their tag is the adapter's class name, which filters out
        // events from other sources.
        if(tag == galleryAdapter?.javaClass?.name) {
            val item = galleryModelList[position]

            // In select mode a tap toggles the item and adjusts the counter by one; otherwise the
            // tap opens the picture in the detail view.
            if (galleryAdapter?.isSelectMode()!!) {
                item?.setSelected(!item.isSelected())
                if (item!!.isSelected()) {
                    selectedFileNum++
                } else {
                    selectedFileNum--
                }
                galleryAdapter?.notifyItemChanged(position)
            } else {
                showDetail(item?.getPath()!!)
            }
        }
    }

    override fun onItemLongClick(tag: String, position: Int) {
        if(tag == galleryAdapter?.javaClass?.name) {
            // A long press in select mode clears every mark and leaves select mode; outside it,
            // the pressed item becomes the first selection.
            if (galleryAdapter?.isSelectMode()!!) {
                for (e in galleryModelList) {
                    e.setSelected(false)
                }
                updateSelection(true)
            } else {
                val item = galleryModelList[position]
                item?.setSelected(true)
                // The counter is raised before updateSelection(false), which toggles select mode
                // on without resetting it, so the count starts at 1.
                selectedFileNum++
                updateSelection(false)
            }
        }
    }

    /**
     * Toggles the adapter's select mode. Leaving it clears every item's mark and hides delete;
     * entering it shows delete and the deselect icon. resetCount sets the counter to 0 first, for
     * callers that start or end a selection from scratch.
     */
    private fun updateSelection(resetCount: Boolean){
        if(resetCount){
            selectedFileNum = 0
        }

        galleryAdapter?.setSelectMode(!galleryAdapter?.isSelectMode()!!)

        if(galleryAdapter?.isSelectMode()!!){
            btnSelect?.setImageResource(R.drawable.ic_deselect)
            btnDelete?.visibility = View.VISIBLE
        } else {
            for (e in galleryModelList) {
                e.setSelected(false)
            }
            btnSelect?.setImageResource(R.drawable.ic_select)
            btnDelete?.visibility = View.INVISIBLE
        }
        galleryAdapter?.notifyDataSetChanged()
    }

    override fun onClick(v: View?) {
        if(v == null)
            return

        when(v.id) {
            R.id.btnSelect -> {
                updateSelection(true)
            }

            R.id.btnDelete -> {
                // Guards the dialog so a deletion of zero files is never offered.
                if(selectedFileNum > 0) {
                    showDeleteConfirm()
                } else {
                    AppUtils.showToast(this, getString(R.string.no_file_selected))
                }
            }

            R.id.btnBack -> {
                handleBack()
            }

            R.id.btnShare -> {
                if("" != currentPath) {
                    val file = File(currentPath)
                    val intent = Intent()

                    val uri: Uri
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(this, packageName + ".provider", file)
                        val resInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                        for (resolveInfo in resInfoList) {
                            this.grantUriPermission(resolveInfo.activityInfo.packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }
                    } else {
                        uri = Uri.fromFile(file)
                    }

                    intent.action = Intent.ACTION_SEND
                    intent.putExtra(Intent.EXTRA_STREAM, uri)
                    intent.type = "image/*"

                    startActivity(intent)
                }
            }
        }
    }

    private fun showDeleteConfirm() {
        val alert = AlertDialog.Builder(this)
        alert.setTitle(getString(R.string.confirm))
        // The message uses the singular word for exactly one file and the plural word otherwise.
        if(selectedFileNum == 1) {
            alert.setMessage(getString(R.string.delete) + " " + selectedFileNum + " " + getString(R.string.file) + "?")
        } else {
            alert.setMessage(getString(R.string.delete) + " " + selectedFileNum + " " + getString(R.string.files) + "?")
        }

        alert.setPositiveButton(getString(android.R.string.yes), object: DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface?, i: Int) {
                if(!galleryModelList.isEmpty()) {
                    // Removal goes through the iterator so the list can shrink while it is being
                    // walked; removing through the list inside a for loop would throw a
                    // ConcurrentModificationException.
                    val iterator = galleryModelList.iterator()
                    while(iterator.hasNext()) {
                        val e = iterator.next()
                        if(e.isSelected()) {
                            AppUtils.deleteFile(e.getPath())
                            // Each file is rescanned after deletion so that other apps' views of
                            // the media store drop it.
                            AppUtils.scanFile(File(e.getPath()), this@CollectionActivity)
                            iterator.remove()
                        }
                    }

                    if(selectedFileNum == 1) {
                        AppUtils.showToast(this@CollectionActivity, getString(R.string.file_deleted))
                    } else {
                        AppUtils.showToast(this@CollectionActivity, getString(R.string.files_deleted))
                    }

                    // Leaves select mode, resets the counter and refreshes the whole grid, since
                    // positions have shifted after the removals.
                    updateSelection(true)
                }
            }
        })

        alert.setNegativeButton(getString(android.R.string.no), null)

        alert.show()
    }

    override fun onLoadComplete() {
        // An empty collection shows its "No saved pictures yet." text.
        if (galleryModelList.isEmpty()) tvNoTypography?.visibility = View.VISIBLE
    }

    /**
     * Called by the load task so the adapter redraws the shared list as it changes.
     */
    override fun refreshAdapter() {
        galleryAdapter?.notifyDataSetChanged()
    }

    override fun showLoadError() {
        AppUtils.showToast(this@CollectionActivity, getString(R.string.cannot_load_collection))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            REQUEST_CODE_WRITE_PERMISSION -> {
                // An empty result array, from an interrupted request, is not a grant.
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission Denied!", Toast.LENGTH_SHORT).show()
                } else {
                    // The load starts only here when permission was asked for at runtime; a denial
                    // leaves the grid empty with just a toast.
                    loadTask = LoadGalleryTask(galleryModelList)
                    loadTask?.setListener(this)
                    loadTask?.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                }
            }
        }
    }

    /**
     * Back works in layers: an open detail view closes first and the grid returns; otherwise the
     * activity finishes, after a start-over prompt if it was opened from a path.
     */
    private fun handleBack(){
        if(inDetail){
            val slideOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_right)
            flDetail?.visibility = View.GONE
            flDetail?.startAnimation(slideOut)
            tvTitle?.text = getString(R.string.my_collection)
            btnSelect?.visibility = View.VISIBLE
            btnShare?.visibility = View.INVISIBLE
            inDetail = false
            // Clearing the path makes a later share tap do nothing until another picture is
            // opened.
            currentPath = ""
        } else {
            //Got from path
            if(fromPath) {
                val alert = AlertDialog.Builder(this)
                alert.setTitle(null)
                alert.setMessage(getString(R.string.start_over))

                // "Yes" finishes this screen and brings StartActivity forward, and CLEAR_TOP drops
                // any activities stacked above an existing instance.
                alert.setPositiveButton(getString(R.string.yes), object: DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        fromPath = false
                        dialog.dismiss()
                        finish()
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                        //And goto start
                        val intent = Intent(this@CollectionActivity, StartActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(intent)
                    }
                })
                // "No" only finishes this screen; both answers clear fromPath first.
                alert.setNegativeButton(getString(R.string.no), object: android.content.DialogInterface.OnClickListener {
                    override fun onClick(dialog: android.content.DialogInterface, which: Int) {
                        fromPath = false
                        dialog.dismiss()
                        finish()
                        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                    }
                })
                alert.show()
            } else {
                finish()
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The banner is paused and resumed with the activity so it does not refresh while hidden.
        adView?.resume()
    }

    override fun onPause() {
        adView?.pause()

        super.onPause()
    }

    override fun onDestroy() {
        adView?.destroy()

        // Cancels a load that is still running so it doesn't call back into a destroyed activity.
        loadTask?.cancel(true)
        super.onDestroy()
    }

    /**
     * Routed through handleBack so the hardware back key and the on-screen back button act the
     * same.
     */
    override fun onBackPressed() {
        handleBack()
    }

    // Looks up a view by id; fails if the view is missing
    fun <T : View> Activity.bind(res: Int): T = findViewById(res)
}
