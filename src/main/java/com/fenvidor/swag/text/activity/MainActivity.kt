/*
 * An editor that places styled text boxes over a canvas and saves the canvas as an image. The
 * canvas is either a bitmap shown through GPU filters (saved as JPG) or a transparent square
 * (saved as PNG), as chosen by initBackground. layoutCanvas and resizeGpuView size it, and
 * setupConfig then opens the style tab. The tab controllers call back into the public methods to
 * add, restyle, recolor and filter, and those act on currentTypoView. saveImage copies the
 * filtered image into imgBackground, draws layoutExport into a bitmap and hands it to
 * ImageSaveTask. The companion exposes the live instance to Java callers.
 */
package com.fenvidor.swag.text.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.fenvidor.swag.text.R
import com.fenvidor.swag.text.controller.ColorController
import com.fenvidor.swag.text.controller.EditTextController
import com.fenvidor.swag.text.controller.FilterController
import com.fenvidor.swag.text.controller.StyleController
import com.fenvidor.swag.text.customview.typo.DeleteIconEvent
import com.fenvidor.swag.text.customview.typo.RotateIconEvent
import com.fenvidor.swag.text.customview.typo.StyleObject
import com.fenvidor.swag.text.customview.typo.TypoIcon
import com.fenvidor.swag.text.customview.typo.TypoView
import com.fenvidor.swag.text.customview.typo.ZoomIconEvent
import com.fenvidor.swag.text.dialog.PurchaseDialog
import com.fenvidor.swag.text.task.ImageSaveTask
import com.fenvidor.swag.text.task.LoadListener
import com.fenvidor.swag.text.utils.AdConfig
import com.fenvidor.swag.text.utils.AppConstants
import com.fenvidor.swag.text.utils.AppUtils
import com.fenvidor.swag.text.export.ExportLayout
import com.fenvidor.swag.text.other.EditTextListener
import com.fenvidor.swag.text.other.PrefsHelper
import com.fenvidor.swag.text.other.PurchaseHelper
import com.fenvidor.swag.text.other.PurchaseListener
import com.fenvidor.swag.text.other.ShopFragment
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter
import jp.co.cyberagent.android.gpuimage.GPUImageViewZ
import java.io.File

class MainActivity : AppCompatActivity(),
    View.OnClickListener,
    TypoView.Listener,
    PurchaseListener,
    EditTextListener,
    PurchaseDialog.PurchaseListener {

  /**
   * The saved canvas; each text box is added to it as a full-size child, and its drawn bitmap is
   * what gets written to the file.
   */
  private lateinit var layoutExport: ExportLayout
  private lateinit var imgBackground: ImageView
  private lateinit var imgTransparent: ImageView
  private lateinit var imgWatermark: ImageView
  /**
   * Shows sourceBitmap through mGPUImageFilterGroup; before a save its capture is copied into
   * imgBackground so that the drawn canvas includes the filtered image.
   */
  private lateinit var gpuImageView: GPUImageViewZ

  private lateinit var mGPUImageLookupFilter: GPUImageLookupFilter
  private lateinit var mGpuImageBrightnessFilter: GPUImageBrightnessFilter
  /**
   * Runs the lookup filter, then the brightness filter; both are changed in place and the group is
   * re-merged and set again after each change.
   */
  private lateinit var mGPUImageFilterGroup: GPUImageFilterGroup

  /**
   * Stays null in PNG mode, since initBackground loads it only when AdConfig gives an image path.
   */
  private var sourceBitmap: Bitmap? = null

  private var purchaseHelper: PurchaseHelper? = null


  private lateinit var layoutContainer: View

  private lateinit var btnAddTypo: View
  private lateinit var tabStyle: View
  private lateinit var tabColor: View
  private lateinit var tabFilter: View

  private lateinit var tabStyleContent: View
  private lateinit var tabColorContent: View
  private lateinit var tabFilterContent: View

  private lateinit var tabEditTextContent: View
  private lateinit var layoutLoading: View
  private lateinit var btnShop: ImageView

  /**
   * Each controller is created the first time its tab is shown and kept afterwards, so until then
   * it is null and callers reach it through ?.
   */
  private var styleController: StyleController? = null
  private var colorController: ColorController? = null
  private var filterController: FilterController? = null
  private var editTextController: EditTextController? = null

  /**
   * The selected text box; selectTypoView keeps at most one box in edit mode at a time.
   */
  private var currentTypoView: TypoView? = null

  /**
   * Ratio of the export size to the on-screen canvas size, 2 unless layoutCanvas computes more;
   * text box icons and the watermark are scaled by it as well.
   */
  private var scale = 2f

  /**
   * True when AdConfig has no image path; the canvas is then transparent and the file gets a .png
   * extension.
   */
  private var usePng = false

  private var interstitialAd: InterstitialAd? = null

  private val writePermissionRequestCode = 1000

  /**
   * Non-null while a save runs; saveImage does nothing while it is set, so repeated taps on Done
   * start only one task.
   */
  private var saveTask: ImageSaveTask? = null
  private var outputPath: String? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Set first so the companion getters work for controllers and views created later in this
    // method.
    instance = this
    screenWidth = resources.displayMetrics.widthPixels
    setContentView(R.layout.activity_main)
    layoutLoading = bind(R.id.layoutLoading)

    bind<View>(R.id.btnBack).setOnClickListener(this)
    bind<View>(R.id.btnDone).setOnClickListener(this)

    btnAddTypo = bind(R.id.btnAdd)
    btnAddTypo.setOnClickListener(this)
    imgBackground = bind(R.id.imgBackground)
    imgTransparent = bind(R.id.imgTransparent)

    layoutExport = bind(R.id.layoutExport)

    layoutContainer = bind(R.id.layoutContainer)

    tabStyle = bind(R.id.tabStyle)
    tabColor = bind(R.id.tabColor)
    tabFilter = bind(R.id.tabFilter)

    tabStyle.setSelected(true)

    tabStyle.setOnClickListener(this)
    tabColor.setOnClickListener(this)
    tabFilter.setOnClickListener(this)

    tabStyleContent = bind(R.id.tabStyleContent)
    tabColorContent = bind(R.id.tabColorContent)
    tabFilterContent = bind(R.id.tabFilterContent)

    imgWatermark = bind(R.id.imgWatermark)
    btnShop = bind(R.id.btnShop)
    btnShop.setOnClickListener(this)
    // The shop button is only for the pack purchase, so it is hidden once that pack is unlocked.
    if (PrefsHelper.getInstance(this).hasUnlocked(AppConstants.PLACE_PACK)) btnShop.visibility = View.GONE

    gpuImageView = bind(R.id.gpuImage)

    mGPUImageFilterGroup = GPUImageFilterGroup()
    mGPUImageLookupFilter = GPUImageLookupFilter()
    mGpuImageBrightnessFilter = GPUImageBrightnessFilter()

    mGPUImageFilterGroup.addFilter(mGPUImageLookupFilter)
    mGPUImageFilterGroup.addFilter(mGpuImageBrightnessFilter)

    gpuImageView.setScaleType(GPUImage.ScaleType.CENTER_CROP)

    initBackground()
    purchaseHelper = PurchaseHelper(this)
    // Posted, so billing starts after onCreate returns and the layout is attached.
    bind<View>(R.id.layoutMain).post { purchaseHelper?.startBilling() }
    tabEditTextContent = bind(R.id.layoutEditTextRoot)

    layoutContainer.setOnClickListener(this)

    interstitialAd = InterstitialAd(this)
    // The ad is only configured here; it is loaded in onResume and shown by showAdThenProceed.
    interstitialAd?.adUnitId = "ca-app-pub-0000000000000000/0000000000"
    interstitialAd?.adListener = adListener
  }


  /**
   * Picks the canvas mode from AdConfig and starts the sizing chain that ends in setupConfig; in
   * both branches resizeGpuView runs only after a layout pass.
   */
  private fun initBackground() {
    usePng = (AdConfig.getImagePath() == null)
    if (!usePng) {
      // The path is non-null here because usePng was false.
      sourceBitmap = AppUtils.loadBitmap(this, AdConfig.getImagePath()!!, false)

      imgTransparent.visibility = View.GONE

      // Filters need a source image, so the filter tab is enabled only in image mode.
      tabFilter.isEnabled = true
      layoutCanvas()
    } else {
      // Laid out but hidden, so that a save can show it at once.
      imgWatermark.visibility = View.INVISIBLE
      imgTransparent.visibility = View.VISIBLE
      gpuImageView.visibility = View.INVISIBLE

      tabFilter.isEnabled = false
      // A transparent canvas is square and keeps the default scale of 2.
      layoutExport.scale = scale
      layoutExport.layoutRatio = 1f

      // Posted because the width and height of layoutExport are 0 until it has been laid out.
      layoutExport.post({
        resizeGpuView(layoutExport.width, layoutExport.height)
      })
    }
  }

  /**
   * Posted so the container's size is known. Example: container 1000x1500 and a target of
   * 3000x2000 give a ratio of 1.5; 3000 exceeds 2000, so width is the longer side, scale is
   * 3000/1000 = 3, and the canvas becomes 1000x666. A target of 1200x1600 exceeds neither double
   * of the container, so scale stays 2.
   */
  private fun layoutCanvas() {
    layoutContainer.post {
      val maxWidth = layoutContainer.width
      val maxHeight = layoutContainer.height

      val curRatio: Float
      val parentLayout = layoutExport.layoutParams
      // Both sizes at -1 means no target size is set, so the canvas takes the bitmap's own aspect
      // ratio.
      if (AdConfig.getWidth() == -1 && AdConfig.getHeight() == -1) {
        curRatio = sourceBitmap!!.width.toFloat() / sourceBitmap!!.height
        scale = 2f
      } else {
        curRatio = AdConfig.getWidth().toFloat() / AdConfig.getHeight()
        if (AdConfig.getWidth() > maxWidth * 2f || AdConfig.getHeight() > maxHeight * 2f) {
          val targetSide: Float
          val containerSide: Float
          // Only the longer target side is measured against its matching container side, even when
          // it was the other side that exceeded twice the container.
          if (AdConfig.getWidth() > AdConfig.getHeight()) {
            targetSide = AdConfig.getWidth().toFloat()
            containerSide = maxWidth.toFloat()
          } else {
            targetSide = AdConfig.getHeight().toFloat()
            containerSide = maxHeight.toFloat()
          }
          scale = targetSide / containerSide
        } else {
          scale = 2f
        }
      }

      var layoutWidth = 0
      var layoutHeight = 0
      // Landscape or square fills the container width, portrait fills its height; for example,
      // ratio 0.5 in a 1500-high container gives 750x1500.
      if (curRatio >= 1) {
        layoutWidth = maxWidth
        layoutHeight = (maxWidth / curRatio).toInt()
      } else {
        layoutHeight = maxHeight
        layoutWidth = (maxHeight * curRatio).toInt()
      }
      parentLayout.width = layoutWidth
      parentLayout.height = layoutHeight

      layoutExport.layoutParams = parentLayout
      layoutExport.layoutRatio = curRatio
      layoutExport.scale = scale

      // Scaling acts around the view's center, so the view grows by (scale - 1)/2 of its size on
      // each side; the margins below add that amount, keeping the scaled watermark's edge
      // watermark_margin from the corner. Example: height 40 and scale 3 add 40 px to the bottom
      // margin.
      imgWatermark.scaleX = scale
      imgWatermark.scaleY = scale


      val params = imgWatermark.layoutParams as FrameLayout.LayoutParams
      params.bottomMargin = (imgWatermark.height * (scale - 1) / 2 +
          resources.getDimension(
              R.dimen.watermark_margin
          )).toInt()

      params.rightMargin = (imgWatermark.width * (scale - 1) / 2 +
          resources.getDimension(
              R.dimen.watermark_margin)).toInt()

      imgWatermark.layoutParams = params

      // Once the canvas is laid out at its new size, as on the transparent canvas, so that the
      // first text box is sized against it like the later ones.
      layoutExport.post { resizeGpuView(layoutWidth, layoutHeight) }
    }
  }

  /**
   * Sizes the GPU view to match the canvas, resets the filter to none, and then runs setupConfig,
   * which shows the style tab.
   */
  private fun resizeGpuView(width: Int, height: Int) {
    val layoutParams = gpuImageView.layoutParams
    layoutParams.width = width
    layoutParams.height = height

    gpuImageView.layoutParams = layoutParams
    gpuImageView.setImage(sourceBitmap)

    applyFilter("normal")
    setupConfig()
  }


  override fun onResume() {
    super.onResume()

    // Purchase callbacks reach this activity only while it is resumed; onPause clears the listener
    // again.
    purchaseHelper?.setListener(this)
    // The interstitial is loaded only when ratings are on, neither the collection nor the pack is
    // unlocked, and the rating_disable preference is true, and only if it is not already loading
    // or loaded.
    if (!AdConfig.shouldShowRating()) return
    if (PrefsHelper.getInstance(this).hasUnlocked(AppConstants.PLACE_COLLECTION)
        || PrefsHelper.getInstance(this).hasUnlocked(AppConstants.PLACE_PACK)) return
    if (!getSharedPreferences(packageName, Context.MODE_PRIVATE).getBoolean("rating_disable", false)) return

    interstitialAd?.let {
      if (!it.isLoading && !it.isLoaded) {
        val adRequest = AdRequest.Builder().build()
        it.loadAd(adRequest)
      }
    }
  }

  override fun onPause() {
    super.onPause()
    purchaseHelper?.setListener(null)
  }

  override fun onDestroy() {
    // The helper is released before super.onDestroy.
    purchaseHelper?.release()
    super.onDestroy()
  }

  private fun setupConfig() {
    AppUtils.createFolder(AppConstants.configFolder(this))
    showStyleTab()
  }

  /**
   * An open text editor panel takes the back press first; otherwise the shop or the leave dialog
   * handles it.
   */
  override fun onBackPressed() {
    if (tabEditTextContent.isShown) {
      hideEditText()
    } else {
      handleBack()
    }
  }

  /**
   * Creates a text box with delete, zoom and rotate handles sized by the current scale, gives it
   * the canvas's current pixel size and white text, adds it, and selects it.
   */
  fun addTypoView(style: StyleObject) {
    val icons = arrayOf(
        TypoIcon(
            ContextCompat.getDrawable(
                this, R.drawable.ic_st_delete
            ), 1, scale
        ),
        TypoIcon(
            ContextCompat.getDrawable(
                this, R.drawable.ic_st_zoom
            ), 3, scale
        ),
        TypoIcon(
            ContextCompat.getDrawable(
                this, R.drawable.ic_st_rotate
            ), 2, scale
        )
    )

    // Events follow the array order: delete, zoom, rotate.
    icons[0].iconEvent = DeleteIconEvent()
    icons[1].iconEvent = ZoomIconEvent()
    icons[2].iconEvent = RotateIconEvent()

    // The icons get scale both through their constructor and again by this multiplication.
    icons[0].iconSize *= scale
    icons[1].iconSize *= scale
    icons[2].iconSize *= scale

    val typoView = TypoView(this)
    typoView.icons = icons.toList()
    typoView.setStyle(
        style, "Double tap here to edit text".toUpperCase()
    )
    typoView.setSize(layoutExport.width, layoutExport.height)
    typoView.color = Color.WHITE
    typoView.setListener(this)
    typoView.invalidate()
    layoutExport.addView(typoView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    typoView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fall_in))
    selectTypoView(typoView)
  }

  /**
   * Re-applies a style to the selected box while keeping its width and height. Color and alpha
   * come from the color controller once that tab has been opened; before that the text is white.
   */
  fun changeStyle(style: StyleObject) {
    currentTypoView?.let {
      val w = it.stWidth
      val h = it.stHeight
      it.setStyle(style, null)

      colorController?.let { controller ->
        it.color = controller.getColor()
        it.setAlpha(controller.getAlpha())
      } ?: run {
        it.color = Color.WHITE
      }


      it.setSTSize(w, h)
      it.invalidate()
      it.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_scale_in))
    }
  }

  override fun onTextChanged(text: String) {
    // Does nothing when the text is unchanged, which avoids a needless re-layout and animation.
    if (currentTypoView?.getText()?.equals(text) != true) {
      currentTypoView?.setText(text)
      currentTypoView?.updateText()
      currentTypoView?.refresh()
      colorController?.let {
        currentTypoView?.color = it.getColor()
        currentTypoView?.setAlpha(it.getAlpha())
      } ?: let {
        currentTypoView?.color = Color.WHITE
      }

      // The redraw and animation run 200 ms later against whichever box is current at that moment.
      Handler().postDelayed({
        currentTypoView?.invalidate()
        currentTypoView?.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_scale_in))
      }, 200)
    }
  }

  /**
   * Keeps the alpha that is set in the color controller; that controller exists whenever its tab
   * has called this method.
   */
  fun setTypoColor(color: Int) {
    currentTypoView?.let {
      it.color = color
      it.setAlpha(colorController?.getAlpha()!!)
    }
    currentTypoView?.invalidate()
  }

  fun setTypoAlpha(alpha: Int) {
    currentTypoView?.setAlpha(alpha)
    currentTypoView?.invalidate()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Activity results go to the shop fragment, if it is present, so that its purchase flow
    // receives them.
    supportFragmentManager.findFragmentByTag("shop")?.onActivityResult(requestCode, resultCode, data)
    super.onActivityResult(requestCode, resultCode, data)
  }

  /**
   * Runs after a purchase; the style controller is refreshed so that newly unlocked styles show
   * up.
   */
  override fun refreshShopState() {
    if (PrefsHelper.getInstance(this).hasUnlocked(AppConstants.PLACE_PACK)) {
      btnShop.visibility = View.GONE
    }
    styleController?.refresh()
  }

  override fun onClick(view: View?) {
    view?.let {
      when (it.id) {
        // styleController exists by now, because setupConfig created it when the canvas was laid
        // out.
        R.id.btnAdd -> addTypoView(styleController!!.getStyle())
        R.id.btnBack -> handleBack()
        R.id.btnDone -> {
          // From API 23 the storage permission is asked for at runtime; the save then continues in
          // onRequestPermissionsResult.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
              ActivityCompat.requestPermissions(
                  this,
                  arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                  writePermissionRequestCode
              )
            } else {
              saveImage()
            }
          } else {
            saveImage()
          }
        }
        R.id.btnShop -> openShop()
        // A tap on the empty area leaves edit mode, but the box stays current for color and style
        // changes.
        R.id.layoutContainer -> {
          currentTypoView?.setInEditMode(false)
          currentTypoView?.invalidate()
        }

        R.id.tabColor -> showColorTab()
        R.id.tabFilter -> showFilterTab()
        R.id.tabStyle -> showStyleTab()
      }
    }
  }

  override fun onRequestPermissionsResult(
    requestCode: Int, permissions: Array<String>,
    grantResults: IntArray
  ) {
    when (requestCode) {
      writePermissionRequestCode -> {
        // An empty grant array, as from an interrupted request, is not a grant.
        if (grantResults.isEmpty()
            || grantResults[0] != PackageManager.PERMISSION_GRANTED
        ) {
          Toast.makeText(this, "Permission Denied!", Toast.LENGTH_SHORT).show()
        } else {
          saveImage()
        }
        return
      }
    }
  }

  fun openShop() {
    // Adds the shop only if none is showing; it is put on the back stack so that handleBack pops
    // it before the leave dialog.
    supportFragmentManager.findFragmentByTag("shop") ?: let {
      supportFragmentManager.beginTransaction().addToBackStack("shop")
          .add(R.id.layoutMain, ShopFragment.newInstance(), "shop").commit()
    }
  }

  /**
   * Each tab method selects one tab, shows its content and hides the other two.
   */
  private fun showStyleTab() {
    tabStyle.isSelected = true
    tabColor.isSelected = false
    tabFilter.isSelected = false
    tabStyleContent.visibility = View.VISIBLE
    tabColorContent.visibility = View.GONE
    tabFilterContent.visibility = View.GONE

    styleController ?: let {
      styleController = StyleController(this, tabStyleContent)
    }
  }

  private fun showColorTab() {
    tabStyle.isSelected = false
    tabColor.isSelected = true
    tabFilter.isSelected = false
    tabStyleContent.visibility = View.GONE
    tabColorContent.visibility = View.VISIBLE
    tabFilterContent.visibility = View.GONE

    colorController ?: let {
      colorController = ColorController(this, tabColorContent)
    }
  }

  private fun showFilterTab() {
    tabStyle.isSelected = false
    tabColor.isSelected = false
    tabFilter.isSelected = true
    tabStyleContent.visibility = View.GONE
    tabColorContent.visibility = View.GONE
    tabFilterContent.visibility = View.VISIBLE

    filterController ?: let {
      filterController = FilterController(this, tabFilterContent)
    }
  }

  /**
   * "normal" clears the lookup filter at zero intensity. Any other value is loaded by Glide as a
   * lookup bitmap without disk caching and applied at full intensity once it arrives. The
   * brightness filter is not touched in either case, so brightness carries over between filters.
   */
  fun applyFilter(url: String) {
    if (url == "normal") {
      mGPUImageLookupFilter.setIntensity(0f)
      mGPUImageLookupFilter.setBitmap(null)
      mGPUImageFilterGroup.updateMergedFilters()
      gpuImageView.setFilter(mGPUImageFilterGroup)
      gpuImageView.requestRender()
    } else {
      Glide.with(this).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).into(
          object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(
              resource: Bitmap,
              glideAnimation: GlideAnimation<in Bitmap>
            ) {
              mGPUImageLookupFilter.setIntensity(1f)
              mGPUImageLookupFilter.setBitmap(resource)
              mGPUImageFilterGroup.updateMergedFilters()
              gpuImageView.setFilter(mGPUImageFilterGroup)
              gpuImageView.requestRender()
            }
          }
      )
    }
  }

  /**
   * Only the brightness changes; the current lookup filter is kept.
   */
  fun setBrightness(v: Float) {
    mGpuImageBrightnessFilter.setBrightness(v)
    mGPUImageFilterGroup.updateMergedFilters()
    gpuImageView.setFilter(mGPUImageFilterGroup)
    gpuImageView.requestRender()
  }

  override fun onTypoSelected(typoView: TypoView) {
    selectTypoView(typoView)
  }

  /**
   * The previous box leaves edit mode before the new one enters it, and the new one becomes the
   * target of all later edits.
   */
  private fun selectTypoView(typoView: TypoView) {
    currentTypoView?.setInEditMode(false)
    currentTypoView?.invalidate()
    typoView.setInEditMode(true)
    typoView.invalidate()
    currentTypoView = typoView
  }

  /**
   * Slides the editor panel up, creating its controller once, and loads it with the box's text;
   * typed changes come back through onTextChanged.
   */
  override fun onTypoEdit(typoView: TypoView) {
    tabEditTextContent.visibility = View.VISIBLE
    tabEditTextContent.startAnimation(AnimationUtils.loadAnimation(this, R.anim.in_from_bottom))

    editTextController ?: let {
      editTextController = EditTextController(this, tabEditTextContent)
      editTextController!!.setListener(this)
    }

    editTextController?.show()
    editTextController?.setText(typoView.getText())
  }

  override fun onTypoDelete(typoView: TypoView) {
    val builder = AlertDialog.Builder(this)
    builder.setTitle(getString(R.string.confirm))
    builder.setMessage(getString(R.string.delete_message))

    builder.setPositiveButton(getString(android.R.string.yes),
        DialogInterface.OnClickListener { dialog, _ ->
          dialog.dismiss()
          // The yes button removes whichever box is current when it is pressed.
          currentTypoView?.let { layoutExport.removeView(it) }
        })
    builder.setNegativeButton(getString(android.R.string.no), DeleteDialogCancelListener.instance)
    builder.show()
  }

  override fun onPurchaseClicked() {
    purchaseHelper?.purchase(AppConstants.PLACE_PACK)
  }

  override fun onDialogDismissed(dialog: DialogInterface) {
    dialog.dismiss()
  }

  /**
   * The value is forwarded as the editor's color, and extra is not used.
   */
  override fun onEditTextChanged(value: Int, extra: Int) {
    editTextController?.setColor(value)
  }


  fun hideEditText() {
    tabEditTextContent.visibility = View.GONE
    tabEditTextContent.startAnimation(AnimationUtils.loadAnimation(this, R.anim.out_to_bottom))
  }


  /**
   * The file is named TS_ plus the current millis plus the extension, under APP_PATH. Before
   * drawing, the box leaves edit mode so that its handles are not saved, the background is set to
   * the capture (or cleared for PNG), and the watermark is shown unless the "five" key or either
   * unlock is present.
   */
  private fun saveImage() {
    AppUtils.createFolder(AppConstants.APP_PATH)

    if (saveTask == null) {
      val ext = if (usePng) ".png" else ".jpg"
      outputPath = AppConstants.APP_PATH + "TS_" +
          System.currentTimeMillis() + ext

      currentTypoView?.setInEditMode(false)
      currentTypoView?.invalidate()

      if (usePng) {
        imgBackground.setImageBitmap(null)
      } else {
        imgBackground.setImageBitmap(gpuImageView.capture())
      }
      if (!PrefsHelper.getInstance(this).hasKey("five")
          && !PrefsHelper.getInstance(this).hasUnlocked(AppConstants.PLACE_COLLECTION)
          && !PrefsHelper.getInstance(this).hasUnlocked(AppConstants.PLACE_PACK)
      ) {
        imgWatermark.visibility = View.VISIBLE
      } else {
        imgWatermark.visibility = View.GONE
      }

      // isBusy is public through the companion, so the style views can tell that a save is
      // running.
      isBusy = true
      saveTask = ImageSaveTask(outputPath!!, usePng)
      saveTask?.loadListener = object : LoadListener {
        override fun onLoadStart() {
          layoutLoading.visibility = View.VISIBLE
        }

        override fun onLoadSuccess() {
          saveTask = null
          isBusy = false
          layoutLoading.visibility = View.GONE
          imgBackground.setImageBitmap(null)
          imgWatermark.visibility = View.INVISIBLE

          // With an unlock, or when storage is not ready, the collection opens at once; otherwise
          // the rating_disable preference decides whether an interstitial may come first.
          if (PrefsHelper.getInstance(this@MainActivity).hasUnlocked(AppConstants.PLACE_COLLECTION)
              || PrefsHelper.getInstance(this@MainActivity).hasUnlocked(AppConstants.PLACE_PACK)
              || !AppUtils.isStorageReady(this@MainActivity)
          ) {
            openCollection()
          } else if (getSharedPreferences(packageName, Context.MODE_PRIVATE)
                  .getBoolean("rating_disable", false)
          ) {
            showAdThenProceed()
          } else {
            openCollection()
          }
        }

        // On failure the save state is reset just as on success, and only a toast is shown.
        override fun onLoadFailed() {
          saveTask = null
          isBusy = false
          layoutLoading.visibility = View.GONE
          imgBackground.setImageBitmap(null)
          imgWatermark.visibility = View.INVISIBLE

          val text = getString(R.string.save_failed)
          AppUtils.showToast(this@MainActivity, text)
        }
      }
      saveTask?.execute(layoutExport.drawToBitmap())
    }
  }

  /**
   * Scans the file so that it shows up in media queries, then passes the same path to
   * CollectionActivity.
   */
  private fun openCollection() {
    val file = File(outputPath)
    AppUtils.scanFile(file, this)

    val intent = Intent(this, CollectionActivity::class.java)
    intent.putExtra("path", outputPath!!)
    startActivity(intent)
    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
  }

  /**
   * Shared listener that only closes the dialog; it is kept in the companion so that one instance
   * serves every dialog.
   */
  private class BackDialogCancelListener : DialogInterface.OnClickListener {
    companion object {
      val instance = BackDialogCancelListener()
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
      dialog.dismiss()
    }
  }

  private class DeleteDialogCancelListener : DialogInterface.OnClickListener {
    companion object {
      val instance = DeleteDialogCancelListener()
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
      dialog.dismiss()
    }
  }

  /**
   * Pops the shop if it is open; otherwise asks for confirmation before finishing, because unsaved
   * edits would be lost.
   */
  private fun handleBack() {
    val fm = supportFragmentManager
    if (fm.backStackEntryCount > 0) {
      fm.popBackStack()
    } else {
      val builder = AlertDialog.Builder(this)
      builder.setTitle(getString(R.string.warning))
      builder.setMessage(getString(R.string.back_message))

      builder.setPositiveButton(getString(android.R.string.yes), DialogInterface.OnClickListener { dialog, _ ->
        dialog.dismiss()
        finish()

        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
      })
      builder.setNegativeButton(getString(android.R.string.no), BackDialogCancelListener.instance)
      builder.show()
    }
  }

  // Looks up a view by id, typed as the expected view class.
  fun <T : View> Activity.bind(res: Int): T {
    return findViewById(res)
  }

  /**
   * Width is 200 and the height keeps the aspect ratio, for example 1000x1500 gives 200x300; this
   * needs sourceBitmap, so it works only in image mode.
   */
  fun createThumbnail(): Bitmap {
    return Bitmap.createScaledBitmap(
        sourceBitmap!!, 200, sourceBitmap!!.height * 200 /
        sourceBitmap!!.width, false
    )
  }

  /**
   * When the ad is loaded, the collection opens from adListener after the ad closes; when it is
   * not, the collection opens at once.
   */
  private fun showAdThenProceed() {
    interstitialAd?.let {
      if (it.isLoaded) {
        it.show()
        return
      }
    }
    openCollection()
  }

  private val adListener = object : AdListener() {
    override fun onAdClosed() {
      super.onAdClosed()
      openCollection()
    }
  }

  override fun onLowMemory() {
    super.onLowMemory()
  }

  /**
   * What the style views and StyleFragment (Java) read from the editor on screen.
   */
  companion object {
    /**
     * Holds the last activity that ran onCreate; the getters that use !! throw if no activity has
     * been created yet.
     */
    private var instance: MainActivity? = null

    /**
     * The screen's width in pixels; the style views size themselves from it.
     */
    @JvmField
    var screenWidth = 0

    /**
     * True while a save runs.
     */
    @JvmField
    var isBusy = false

    /**
     * This getter and getContext both return the activity itself, not its application context.
     */
    @JvmStatic
    fun getInstance(): Context = instance!!

    @JvmStatic
    fun getContext(): Context = instance!!

    @JvmStatic
    fun getAppContext(): Context = instance!!.applicationContext

    /**
     * The text of the current text box.
     */
    @JvmStatic
    fun getInputText(): String = instance?.currentTypoView?.getText() ?: ""

    /**
     * The current text box.
     */
    @JvmStatic
    fun getTouchBaseView(): TypoView? = instance?.currentTypoView

    @JvmStatic
    fun getStylePanel(): View = instance!!.tabStyleContent
  }
}
