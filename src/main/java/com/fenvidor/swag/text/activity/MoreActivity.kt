/*
 * Shows a list of apps, filled in the background by AppListLoader, and opens an app's store page
 * when it is tapped. The same appList object goes to the adapter and to the loader. The loader
 * fills it, and its LoadListener callbacks, handled by this activity, show or hide the loading
 * overlay and refresh the adapter. Loading begins 300 ms after onCreate. onDestroy removes that
 * pending start and cancels a running load.
 */
package com.fenvidor.swag.text.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.fenvidor.swag.text.R
import com.fenvidor.swag.text.adapter.MoreAppsAdapter
import com.fenvidor.swag.text.adapter.OnAppItemClickListener
import com.fenvidor.swag.text.model.MoreAppItem
import com.fenvidor.swag.text.task.AppListLoader
import com.fenvidor.swag.text.task.LoadListener
import com.fenvidor.swag.text.utils.AppUtils
import com.fenvidor.swag.text.other.AboutDialog

class MoreActivity : AppCompatActivity(), View.OnClickListener, OnAppItemClickListener, LoadListener {


    private var appListLoader: AppListLoader? = null
    private var moreAppsAdapter: MoreAppsAdapter? = null
    private var layoutLoading: View? = null

    private val TAG = "MORE_ACTIVITY"
    /**
     * Shared by reference. The loader fills it, and the adapter only sees the new rows after
     * onLoadSuccess calls notifyDataSetChanged.
     */
    private var appList = ArrayList<MoreAppItem>()
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_more)

        findViewById<View>(R.id.btnBack).setOnClickListener(this)
        findViewById<View>(R.id.btnAbout).setOnClickListener(this)

        val rvApps = findViewById<RecyclerView>(R.id.rvApps)
        rvApps.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        moreAppsAdapter = MoreAppsAdapter(this, appList)
        rvApps.adapter = moreAppsAdapter
        moreAppsAdapter?.setOnItemClickListener(this)

        layoutLoading = findViewById(R.id.layoutLoading)

        // The load is posted instead of run straight away; onDestroy removes it if the activity
        // closes first.
        handler.postDelayed({

            appListLoader = AppListLoader(appList)
            appListLoader?.setLoadListener(this@MoreActivity)
            // The thread-pool executor lets this load run alongside other AsyncTasks instead of
            // waiting its turn on the serial default executor.
            appListLoader?.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this@MoreActivity)

        }, 300)

    }

    override fun onLoadStart() {

        layoutLoading?.visibility = View.VISIBLE

    }

    override fun onLoadSuccess() {

        // INVISIBLE hides the overlay but keeps its space in the layout.
        layoutLoading?.visibility = View.INVISIBLE
        moreAppsAdapter?.notifyDataSetChanged()

    }

    override fun onLoadFailed() {

        layoutLoading?.visibility = View.INVISIBLE
        AppUtils.showToast(this, getString(R.string.load_failed))

    }

    override fun onItemClick(tag: String, position: Int) {

        // Only clicks tagged with the adapter's class name open a page; any other tag is ignored.
        if (tag == moreAppsAdapter?.javaClass?.name) {

            val appItem = appList[position]
            openAppPage(this, appItem.appPackage)

        }

    }

    override fun onItemLongClick(tag: String, position: Int) {

    }


    override fun onClick(v: View?) {

        when (v?.id) {

            R.id.btnAbout -> showAbout()
            R.id.btnBack -> closeActivity()

        }

    }

    private fun openAppPage(activity: Activity, packageName: String) {

        try {
            // The market scheme opens a store app. If no app handles it, the web address is tried
            // instead, and a failure there is not caught.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (ex: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }

    }

    private fun showAbout() {

        val aboutDialog = AboutDialog(this)
        aboutDialog.show()

    }

    private fun closeActivity() {

        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)

    }

    override fun onDestroy() {

        // A load still waiting for its 300 ms never starts.
        handler.removeCallbacksAndMessages(null)

        if (appListLoader != null) {
            // cancel(true) may interrupt the background thread; once cancelled, the task's success
            // and failure callbacks are not expected to run.
            appListLoader!!.cancel(true)
        }

        super.onDestroy()

    }

    override fun onBackPressed() {

        closeActivity()

    }

    fun <T : View> Activity.findView(res: Int): T = findViewById<T>(res)
}
