/*
 * Lets the user check pictures from the device's media store in a three-column grid and returns
 * their paths to the screen that opened it. Callers go through start or startSelect, which put the
 * limit into the intent and register a result callback that turns the reply into onImagesSelected
 * or onCancel. initView reads the limit and wires the grid and the confirm button, and initData
 * loads the paths on a worker thread and hands them to the adapter. Taps add or remove paths in
 * selected, which the click handler, the view holders and the confirm click all share.
 */
package com.dornenex.mvpbase.ui.camer

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dornenex.mvpbase.R
import com.dornenex.mvpbase.adapter.AppAdapter
import com.dornenex.mvpbase.adapter.BaseAdapter
import com.dornenex.mvpbase.ui.AppActivity
import com.dornenex.mvpbase.ui.BaseActivity
import unnamed.ImageLoader
import java.io.File

/**
 * 选择图片: the pictures on the device, newest first, in a grid; up to the given number can be
 * checked, and the button hands their paths back to the screen that opened it.
 */
class ImageSelectActivity : AppActivity(), BaseAdapter.OnItemClickListener {

    companion object {
        private const val INTENT_KEY_IN_MAX_SELECT = "maxSelect"
        private const val INTENT_KEY_OUT_IMAGE_LIST = "imageList"

        /** Opens the picker for up to [maxSelect] pictures; the result goes to [listener]. */
        fun start(activity: BaseActivity, maxSelect: Int, listener: SelectionListener?) {
            if (maxSelect < 1) {
                // Nothing can be picked: the picker does not open.
                listener?.onCancel()
                return
            }
            val intent = Intent(activity, ImageSelectActivity::class.java)
            intent.putExtra(INTENT_KEY_IN_MAX_SELECT, maxSelect)
            activity.startActivityForResult(intent, object : BaseActivity.ActivityResultCallback {
                override fun onActivityResult(resultCode: Int, data: Intent?) {
                    val list = data?.getStringArrayListExtra(INTENT_KEY_OUT_IMAGE_LIST)
                    // A reply without RESULT_OK, a null intent or an empty list all end in
                    // onCancel, so onImagesSelected only ever receives a non-empty list.
                    if (resultCode == Activity.RESULT_OK && !list.isNullOrEmpty()) {
                        listener?.onImagesSelected(list)
                    } else {
                        listener?.onCancel()
                    }
                }
            })
        }

        /** The same picker for callers that take the result as a [Callback]. */
        fun startSelect(activity: BaseActivity, maxSelect: Int, callback: Callback?) {
            // Wraps the Callback in a SelectionListener so both entry points share start's limit
            // check and result handling; a null callback still opens the picker, but its result
            // goes nowhere.
            start(activity, maxSelect, object : SelectionListener {
                override fun onImagesSelected(data: List<String>) {
                    callback?.onSelected(data)
                }

                override fun onCancel() {
                    callback?.onCancel()
                }
            })
        }
    }

    /**
     * onCancel has an empty default body, so implementers need only the success method.
     */
    interface SelectionListener {
        /** 选择完成: the paths of the checked pictures, in the order checked. */
        fun onImagesSelected(data: List<String>)

        /** 取消选择 */
        fun onCancel() {}
    }

    /**
     * Same shape as SelectionListener, with onSelected as the success method and an empty default
     * onCancel.
     */
    interface Callback {
        fun onSelected(data: List<String>)

        fun onCancel() {}
    }

    private val listView: RecyclerView? by lazy { findViewById(R.id.rv_image_select_list) }
    private val confirmView: View? by lazy { findViewById(R.id.fab_image_select_floating) }
    private val hintView: TextView? by lazy { findViewById(R.id.hl_image_select_hint) }
    private val adapter: ImageAdapter by lazy { ImageAdapter() }
    /**
     * Paths in the order they were tapped; the result keeps this order. Only onItemClick adds to
     * it, and only while it holds fewer than maxSelect entries.
     */
    private val selected = ArrayList<String>()
    /**
     * Stays 1 when the intent has no limit, since this value is passed to getInt as the default.
     */
    private var maxSelect = 1

    override fun getLayoutId(): Int = R.layout.activity_image_select_layout

    override fun initView() {
        maxSelect = getInt(INTENT_KEY_IN_MAX_SELECT, maxSelect)
        setTitle(R.string.image_select_title)
        listView?.layoutManager = GridLayoutManager(this, 3)
        listView?.adapter = adapter
        adapter.setOnItemClickListener(this)
        setOnClickListener(confirmView)
    }

    override fun initData() {
        // The query and the file check on each row run off the main thread; post then applies the
        // list to the adapter and the hint view.
        Thread {
            val images = queryImages()
            post {
                adapter.setData(images.toMutableList())
                // The hint shows only for an empty result, for example an empty media store or
                // rows that all fail the file check.
                hintView?.visibility = if (images.isEmpty()) View.VISIBLE else View.GONE
            }
        }.start()
    }

    /** The pictures of the media store that still exist as files, newest first. */
    private fun queryImages(): List<String> {
        val images = ArrayList<String>()
        // The platform deprecates the DATA column, but the file check and the result both need the
        // path it returns.
        @Suppress("DEPRECATION")
        val column = MediaStore.Images.Media.DATA
        // Only rows with SIZE > 0 are returned, newest DATE_MODIFIED first. A null cursor leaves
        // the list empty, and use closes the cursor.
        contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(column),
            MediaStore.Images.Media.SIZE + " > 0", null,
            MediaStore.Images.Media.DATE_MODIFIED + " DESC"
        )?.use { cursor ->
            val index = cursor.getColumnIndex(column)
            // If the column is missing, index is -1 and the loop ends before reading a row.
            while (index >= 0 && cursor.moveToNext()) {
                val path = cursor.getString(index) ?: continue
                // A row whose path is not an existing regular file is dropped, so stale entries
                // never reach the grid.
                if (File(path).isFile) images.add(path)
            }
        }
        return images
    }

    /**
     * Toggles the tapped path. With maxSelect 2 and two paths checked, a third tap shows the limit
     * toast and changes nothing, while tapping a checked path frees its slot.
     */
    override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
        val path = adapter.getItem(position)
        if (selected.contains(path)) {
            selected.remove(path)
        } else if (selected.size < maxSelect) {
            selected.add(path)
        } else {
            toast(getString(R.string.image_select_max_hint, maxSelect))
        }
        // Rebinding just this row reads selected again and redraws the check box.
        adapter.notifyItemChanged(position)
    }

    override fun onClick(view: View) {
        if (view == confirmView) {
            // An empty selection keeps the screen open with a toast, so confirming never returns
            // an empty list.
            if (selected.isEmpty()) {
                toast(R.string.image_select_error)
                return
            }
            setResult(RESULT_OK, Intent().putStringArrayListExtra(INTENT_KEY_OUT_IMAGE_LIST, selected))
            finish()
        }
    }

    private inner class ImageAdapter : AppAdapter<String>(this@ImageSelectActivity) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder = ViewHolder()

        inner class ViewHolder : AppViewHolder(R.layout.adapter_image_select_item) {
            private val imageView: ImageView? by lazy { findViewById(R.id.iv_image_select_image) }
            private val checkView: CheckBox? by lazy { findViewById(R.id.cb_image_select_check) }

            // Each bind takes the check state from selected, so a recycled holder never keeps the
            // state of the row it last showed.
            override fun onBindView(position: Int) {
                val path = getItem(position)
                // Each cell loads its picture centre-cropped.
                imageView?.let { ImageLoader.with(it).load(path).centerCrop().into(it) }
                checkView?.isChecked = selected.contains(path)
            }
        }
    }
}
