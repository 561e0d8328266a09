/*
 * Lets the user crop the background image before it reaches MainActivity, and shares the result
 * with later screens through AdConfig. onCreate loads the original from
 * AdConfig.BACKGROUND_ORIGINAL into currentBitmap, and sets the image path to cropped.jpg. The
 * rotate and flip buttons replace currentBitmap, and the aspect-ratio list locks or frees the crop
 * box while recording the ratio in AdConfig. Crop calls getCroppedImageAsync, and
 * onCropImageComplete then starts an ImageSaveTask that writes the bitmap to the image path before
 * opening MainActivity. Skip opens MainActivity without cropping, after copying an asset
 * background to the image path or pointing that path at the original file.
 */
package com.fenvidor.swag.text.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import com.theartofdev.edmodo.cropper.CropImageView
import com.fenvidor.swag.text.R
import com.fenvidor.swag.text.adapter.AspectRatioAdapter
import com.fenvidor.swag.text.adapter.BackgroundAdapter
import com.fenvidor.swag.text.model.AspectRatioItem
import com.fenvidor.swag.text.task.ImageSaveTask
import com.fenvidor.swag.text.task.LoadListener
import com.fenvidor.swag.text.utils.AppUtils
import com.fenvidor.swag.text.utils.AdConfig
import java.io.File

class CropActivity : AppCompatActivity(), View.OnClickListener, CropImageView.OnCropImageCompleteListener,
        AspectRatioAdapter.OnAspectRatioSelectedListener, BackgroundAdapter.CropCompleteListener {


    private lateinit var cropImageView : CropImageView
    private lateinit var aspectRatioAdapter : AspectRatioAdapter

    /**
     * The working bitmap. Each rotate or flip swaps in a new bitmap, and onResume hands it back to
     * the view after onPause detached it.
     */
    private var currentBitmap : Bitmap? = null
    private lateinit var layoutLoading : View
    /**
     * Non-null only while a save is running, so a second crop result during that time does not
     * start another save.
     */
    private var imageSaveTask : ImageSaveTask? = null

    private val TAG = "CROP_ACTIVITY"

    /**
     * Positions in this list are the positions passed to onAspectRatioSelected; a width and height
     * of -1 mean Free.
     */
    private val aspectRatios = ArrayList<AspectRatioItem>()

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crop)

        layoutLoading = findViewById(R.id.layoutLoading)

        findViewById<View>(R.id.btnBack).setOnClickListener(this)
        findViewById<View>(R.id.btnSkip).setOnClickListener(this)
        findViewById<View>(R.id.btnCrop).setOnClickListener(this)
        findViewById<View>(R.id.btnRotateLeft).setOnClickListener(this)
        findViewById<View>(R.id.btnRotateRight).setOnClickListener(this)
        findViewById<View>(R.id.btnFlipHorizontal).setOnClickListener(this)
        findViewById<View>(R.id.btnFlipVertical).setOnClickListener(this)

        createAspectRatioList()

        aspectRatioAdapter = AspectRatioAdapter(this, aspectRatios)
        aspectRatioAdapter.setOnAspectRatioSelectedListener(this)

        val rvAspectRatio = findViewById<RecyclerView>(R.id.rvAspectRatio)
        rvAspectRatio.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rvAspectRatio.adapter = aspectRatioAdapter

        cropImageView = findViewById(R.id.cropImageView)
        cropImageView.cropShape = CropImageView.CropShape.RECTANGLE
        cropImageView.setFixedAspectRatio(false)
        cropImageView.setOnCropImageCompleteListener(this)

        loadCroppedBitmap()

        // The cropped image lives in the app's private files directory and becomes the current
        // image path from the start.
        val croppedPath = File(filesDir, "cropped.jpg").absolutePath
        AdConfig.setImagePath(croppedPath)
        // The list starts on Free, so the ratio an earlier crop left is cleared.
        AdConfig.setRatioWidth(-1)
        AdConfig.setRatioHeight(-1)

    }

    override fun onResume() {

        super.onResume()

        // onPause cleared the view's bitmap, so it is restored here from the kept copy.
        if (currentBitmap != null) {
            cropImageView.setImageBitmap(currentBitmap)
        }

    }

    override fun onPause() {

        cropImageView.setImageBitmap(null)
        super.onPause()

    }

    private fun loadCroppedBitmap() {

        // AdConfig.BACKGROUND_ORIGINAL must be set before this activity starts, or the !! throws;
        // the asset flag is passed on to the loader.
        currentBitmap = AppUtils.loadBitmap(this, AdConfig.BACKGROUND_ORIGINAL!!, AdConfig.isAssetBackground())
        cropImageView.setImageBitmap(currentBitmap)

    }

    override fun onAspectRatioSelected(position: Int) {

        // Exactly one item ends up selected; a position past the end leaves none selected.
        for (i in 0 until aspectRatios.size) {
            aspectRatios[i].isSelected = i == position
        }

        aspectRatioAdapter.notifyDataSetChanged()

        if (position < aspectRatios.size) {

            val aspectRatioItem = aspectRatios[position]

            // Free unlocks the crop box. Any other pair is used as a ratio, so 16, 9 keeps the box
            // 16 wide for every 9 high, and 1584, 396 keeps it at 4:1.
            if (aspectRatioItem.width == -1 && aspectRatioItem.height == -1) {
                cropImageView.setFixedAspectRatio(false)
            } else {
                cropImageView.setFixedAspectRatio(true)
                cropImageView.setAspectRatio(aspectRatioItem.width, aspectRatioItem.height)
            }

            // Free is recorded as -1, -1, the same values Skip and onCreate write.
            AdConfig.setRatioWidth(aspectRatioItem.width)
            AdConfig.setRatioHeight(aspectRatioItem.height)
        }

    }

    override fun onClick(v: View?) {

        when (v?.id) {

            R.id.btnSkip -> {

                AdConfig.setRatioWidth(-1)
                AdConfig.setRatioHeight(-1)

                if (AdConfig.isAssetBackground()) {

                    // An asset cannot be used as a file path, so it is copied to the current image
                    // path on the main thread before MainActivity opens.
                    val inputStream = assets.open(AdConfig.BACKGROUND_ORIGINAL)
                    AppUtils.copyStream(inputStream, AdConfig.getImagePath()!!)

                } else {

                    // A file background needs no copy; later screens read the original file
                    // directly.
                    AdConfig.setImagePath(AdConfig.BACKGROUND_ORIGINAL)

                }

                openMainActivity()

            }

            R.id.btnCrop -> {

                // A Skip on a file background pointed the image path at the original; the crop
                // goes to the cropped path instead of overwriting it.
                AdConfig.setImagePath(File(filesDir, "cropped.jpg").absolutePath)
                // The result arrives asynchronously in onCropImageComplete.
                cropImageView.getCroppedImageAsync()

            }

            R.id.btnRotateLeft -> {

                // -90 rotates counter-clockwise; width and height swap, so an 800x600 image
                // becomes 600x800.
                currentBitmap = rotateBitmap(currentBitmap!!, -90f)
                cropImageView.setImageBitmap(currentBitmap)

            }

            R.id.btnRotateRight -> {

                currentBitmap = rotateBitmap(currentBitmap!!, 90f)
                cropImageView.setImageBitmap(currentBitmap)

            }

            R.id.btnFlipHorizontal -> {

                currentBitmap = flipBitmap(currentBitmap!!, true)
                cropImageView.setImageBitmap(currentBitmap)

            }

            R.id.btnFlipVertical -> {

                currentBitmap = flipBitmap(currentBitmap!!, false)
                cropImageView.setImageBitmap(currentBitmap)

            }

            R.id.btnBack -> closeWithAnimation()

        }

    }

    override fun onCropImageComplete(view: CropImageView?, result: CropImageView.CropResult?) {

        if (result?.error == null) {

            // A crop that finishes while a save is still running is dropped.
            if (imageSaveTask == null) {

                imageSaveTask = ImageSaveTask(AdConfig.getImagePath()!!, false)
                imageSaveTask!!.setLoadListener(object : LoadListener {

                    override fun onLoadStart() {

                        layoutLoading.visibility = View.VISIBLE

                    }

                    override fun onLoadSuccess() {

                        // Clearing the task lets a later crop save again; on failure the user
                        // stays on this screen and can retry.
                        imageSaveTask = null
                        layoutLoading.visibility = View.GONE
                        openMainActivity()

                    }

                    override fun onLoadFailed() {

                        imageSaveTask = null
                        layoutLoading.visibility = View.GONE

                    }

                })
                // The cropped bitmap is written by the task to the path held in AdConfig.
                imageSaveTask!!.execute(result?.bitmap)

            }

        } else {
            // Only logged; the user gets no message and the screen stays as it was.
            Log.e(TAG, "Failed to crop image", result?.error)
        }

    }

    private fun openMainActivity() {

        startActivity(Intent(this, MainActivity::class.java))
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)

    }

    private fun createAspectRatioList() {

        aspectRatios.clear()

        // Free starts selected, matching the -1 ratio that onCreate writes to AdConfig.
        aspectRatios.add(AspectRatioItem("Free", -1, -1, true, false))
        aspectRatios.add(AspectRatioItem("1:1", 1, 1, false, false))
        aspectRatios.add(AspectRatioItem("16:9", 16, 9, false, false))
        aspectRatios.add(AspectRatioItem("9:16", 9, 16, false, false))
        aspectRatios.add(AspectRatioItem("18:9", 18, 9, false, false))
        aspectRatios.add(AspectRatioItem("9:18", 9, 18, false, false))
        aspectRatios.add(AspectRatioItem("4:3", 4, 3, false, false))
        aspectRatios.add(AspectRatioItem("3:4", 3, 4, false, false))

        // These entries give pixel sizes, which the crop view treats only as ratios; for example,
        // 820 by 312 locks the box to that shape whatever the image size.
        aspectRatios.add(AspectRatioItem("LinkedIn\nPersonal Image", 1584, 396, false, true))
        aspectRatios.add(AspectRatioItem("LinkedIn\nCompany Cover", 1536, 768, false, true))
        aspectRatios.add(AspectRatioItem("Facebook\nCover", 820, 312, false, true))
        aspectRatios.add(AspectRatioItem("Youtube\nCover", 2560, 1440, false, true))
        aspectRatios.add(AspectRatioItem("Pinterest\nPin", 2, 3, false, true))
        aspectRatios.add(AspectRatioItem("Twitter\nHeader", 1500, 500, false, true))
        aspectRatios.add(AspectRatioItem("Tumblr\nImage Posts", 500, 750, false, true))

    }

    private fun closeWithAnimation() {

        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)

    }

    override fun onBackPressed() {

        closeWithAnimation()

    }

    fun <T : View> Activity.findView(res: Int): T = findViewById<T>(res)

    private fun rotateBitmap(bitmap: Bitmap, degrees: Float): Bitmap {

        val matrix = Matrix()
        matrix.postRotate(degrees)

        // createBitmap builds a new bitmap through the matrix and leaves the source untouched;
        // passing false turns off filtering.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)

    }

    private fun flipBitmap(bitmap: Bitmap, horizontally: Boolean): Bitmap {

        val matrix = Matrix()

        if (horizontally) {
            // A negative scale mirrors the image across the axis; createBitmap moves the result
            // back into view, so the size stays the same.
            matrix.preScale(-1f, 1f)
        } else {
            matrix.preScale(1f, -1f)
        }

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)

    }


}
