// Stand-in for the Android Image Cropper library's CropImageView: a small working cropper. It
// shows its bitmap and crops the largest centred region of the chosen aspect ratio (the whole
// image when the ratio is not fixed); there is no crop frame to drag.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    private Bitmap bitmap;
    private CropShape cropShape = CropShape.RECTANGLE;
    private boolean fixedAspectRatio;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private OnCropImageCompleteListener listener;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the bitmap and makes it the one to crop; null clears both. */
    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    public CropShape getCropShape() {
        return cropShape;
    }

    public void setCropShape(CropShape cropShape) {
        this.cropShape = cropShape;
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
    }

    /** The ratio the crop keeps while it is fixed. */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * Crops the shown bitmap and posts the result to the listener on the main looper; with no
     * bitmap the result carries an error instead.
     */
    public void getCroppedImageAsync() {
        // The crop runs on the calling thread here, and only the delivery is posted; the library
        // crops in a background task.
        final CropResult result;
        if (bitmap == null) {
            result = new CropResult(null, new IllegalStateException("No image to crop"));
        } else {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (fixedAspectRatio && (long) width * aspectRatioY > (long) height * aspectRatioX) {
                width = (int) ((long) height * aspectRatioX / aspectRatioY);
            } else if (fixedAspectRatio) {
                height = (int) ((long) width * aspectRatioY / aspectRatioX);
            }
            result = new CropResult(Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2,
                    (bitmap.getHeight() - height) / 2, width, height), null);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onCropImageComplete(this, result));
    }

    /** The shape of the crop. */
    public enum CropShape {
        /**
         * Only the rectangle exists here; the library also offers OVAL.
         */
        RECTANGLE
    }

    /** Told when an asynchronous crop is done. */
    public interface OnCropImageCompleteListener {

        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /** The outcome of a crop: the cropped bitmap, or the error that stopped it. */
    public static class CropResult {

        private final Bitmap bitmap;
        private final Exception error;

        CropResult(Bitmap bitmap, Exception error) {
            this.bitmap = bitmap;
            this.error = error;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Exception getError() {
            return error;
        }
    }
}
