/*
 * Binds a list of GalleryItem objects to grid cells, loading each item's local image file
 * asynchronously with Universal Image Loader and, in selection mode, marking the selected items.
 * The constructor configures the shared loader; getView reuses inflated cells through a ViewHolder
 * kept in the view tag. Changes to the list, to an item's selected flag or to selection mode show
 * only once cells are bound again.
 */
package com.fenvidor.swag.text.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.fenvidor.swag.text.R;
import com.fenvidor.swag.text.model.GalleryItem;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {

    private Activity activity;
    private Context context;
    private ArrayList<GalleryItem> items;
    private LayoutInflater inflater = null;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private ImageLoaderConfiguration imageLoaderConfig;

    private boolean selectionMode = false;


    /**
     * The list is kept by reference, not copied. It arrives as a raw ArrayList, so an element that
     * is not a GalleryItem fails only when getView reads it.
     */
    public GalleryAdapter(Activity activity, ArrayList items, Context context) {
        this.activity = activity;
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Loader threads run at priority 3 (NORM_PRIORITY 5 minus 2) so they stay behind the UI
        // thread. LIFO order serves the newest request first, which favours cells just scrolled
        // into view.
        imageLoaderConfig = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();

        // Images are cached in memory and on disk, rotated by their EXIF data and subsampled by
        // powers of two. They are decoded as RGB_565, which uses 2 bytes per pixel instead of 4.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();


        //init image loader
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(imageLoaderConfig);

    }

    public void setSelectionMode(boolean selectionMode){
        this.selectionMode = selectionMode;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GalleryItem item = items.get(position);
        ViewHolder holder=null;

        if(convertView == null){
            convertView = inflater.inflate(R.layout.gallery_item, null);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }

        imageLoader.displayImage("file:///" + item.getPath(), holder.image, displayOptions);

        // Every branch sets both the check mark and the overlay, because a recycled cell keeps
        // whatever state its previous item left. A selected item shows the check drawable with no
        // overlay; an unselected one clears the image and shows the overlay.
        if(selectionMode){
            holder.checkBox.setVisibility(View.VISIBLE);
            if(item.isSelected()){
                holder.checkBox.setImageResource(R.drawable.check);
                holder.overlay.setVisibility(View.GONE);
            }else{
                holder.checkBox.setImageResource(0);
                holder.overlay.setVisibility(View.VISIBLE);
            }

        }else{
            holder.checkBox.setVisibility(View.GONE);
            holder.overlay.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder{
        ImageView image;
        ImageView checkBox;
        View overlay;

        public ViewHolder(View view) {
            this.image = view.findViewById(R.id.image_in);
            this.image.setScaleType(ImageView.ScaleType.FIT_XY);
            this.checkBox = view.findViewById(R.id.cb);
            this.overlay = view.findViewById(R.id.overlay);
        }
    }
}
