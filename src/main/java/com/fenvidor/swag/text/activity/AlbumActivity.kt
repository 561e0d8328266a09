/*
 * Shows a three-column grid of bundled background images and lets the user pick one, or pick any
 * image on the device through a content picker. Either choice is stored in AdConfig as a path plus
 * an asset flag, and then CropActivity is started with no extras on its intent. A device image is
 * first copied into one fixed file in the app's files directory, so each new pick overwrites the
 * last one. Position 0 opens MainActivity instead of the crop screen.
 */
package com.fenvidor.swag.text.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.fenvidor.swag.text.R
import com.fenvidor.swag.text.adapter.BackgroundAdapter
import com.fenvidor.swag.text.model.BackgroundItem
import com.fenvidor.swag.text.utils.AdConfig
import com.fenvidor.swag.text.utils.AppUtils
import java.io.File
import java.io.InputStream

class AlbumActivity : AppCompatActivity(),View.OnClickListener,BackgroundAdapter.CropCompleteListener {


    private  val tag = "ALBUM_ACTIVITY"
    /**
     * Upper bound of the load loop is exclusive, so only 49 backgrounds (1.jpg to 49.jpg) are
     * listed.
     */
    private val backgroundCount = 50
    private val backgrounds = ArrayList<BackgroundItem>()
    private lateinit var recyclerView: RecyclerView
    private lateinit var  adapter: BackgroundAdapter
    private lateinit var  tempFile: File
    /**
     * The picker is started with this code, and onActivityResult matches it.
     */
    private var requestCode = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_abum)
        findView<View>(R.id.btnBack).setOnClickListener(this)
        findView<View>(R.id.btnLibrary).setOnClickListener(this)
        recyclerView = findView(R.id.rvBackground)
        recyclerView.layoutManager = GridLayoutManager(this,3)
        loadBackgrounds()
        adapter = BackgroundAdapter(this,backgrounds)
        adapter.setListener(this)
        recyclerView.adapter = adapter
        tempFile = File(filesDir, "background.jpg")
    }

    override fun onResume() {
        super.onResume()
        // Clears any image path each time the screen comes back to the foreground.
        AdConfig.setImagePath(null)
    }

    override fun onItemClick(position: Int) {
        // Positions past the list are ignored.
        if(position < backgrounds.size){
            // Position 0 holds background/1.jpg in the list, but tapping it opens MainActivity.
            if(position==0)
            {
                startActivity(Intent(this,MainActivity::class.java))
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                return
            }
            openCrop(backgrounds[position].getPath(),backgrounds[position].isAsset())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // this.requestCode is needed because the parameter shadows the field.
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            val imageStream: InputStream = contentResolver.openInputStream(data!!.data)
            // Crops the local copy, not the content URI, so the asset flag is false.
            AppUtils.copyStream(imageStream, tempFile.absolutePath)
            openCrop(tempFile.absolutePath,false)
        }
    }

    override fun onClick(v: View?) {
        when(v?.id)
        {
            R.id.btnBack->{
                goBack()
            }
            R.id.btnLibrary->{
                val intent = Intent(
                    Intent.ACTION_GET_CONTENT)
                intent.type = "image/*"
                startActivityForResult(intent, requestCode)
            }

        }
    }

    private fun openCrop(backgroundPath:String,isAsset:Boolean)
    {
        AdConfig.setBackgroundPath(backgroundPath)
        AdConfig.setBackgroundFromAsset(isAsset)
        startActivity(Intent(this,CropActivity::class.java))
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    private fun loadBackgrounds(){
        backgrounds.clear()
        for (i in 1 until backgroundCount){
            val item= BackgroundItem()
            // The preview uses a full asset URI, while the path stays relative to the assets root
            // for cropping.
            item.setPreviewUri("file:///android_asset/background/$i.jpg")
            item.setPath("background/$i.jpg")
            item.setAsset(true)
            backgrounds.add(item)
        }
    }
    /**
     * Uses the reverse slide animations of the forward transitions.
     */
    private fun goBack(){
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }
    override fun onBackPressed() {
       goBack()
    }

    /**
     * The view type is inferred at each call site, so no cast is written there.
     */
    fun <T: View> Activity.findView(id:Int) : T{
        return findViewById(id)
    }

}
