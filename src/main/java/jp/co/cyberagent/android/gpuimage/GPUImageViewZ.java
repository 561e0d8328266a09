package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.File;
import java.nio.IntBuffer;
import java.util.concurrent.Semaphore;

public class GPUImageViewZ extends FrameLayout {
	private GLSurfaceView mGLSurfaceView;

	private GPUImage mGPUImage;
	private GPUImageFilter mFilter;
	public Size mForceSize = null;

	public GPUImageViewZ(Context context) {
		super(context);
		init(context, null);
	}

	public GPUImageViewZ(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(final Context context, final AttributeSet attrs) {
		mGLSurfaceView = new GPUImageGLSurfaceView(context, attrs);
		addView(mGLSurfaceView);

		mGPUImage = new GPUImage(getContext());
		mGPUImage.setGLSurfaceView(mGLSurfaceView);
	}

	private float mRatio = 0;

	/**
	 * mRatio is width over height, and the largest box of that ratio inside the given size is
	 * forced exactly. A 1080x1920 space with mRatio 0.75 gives 1080x1440; with mRatio 2 it gives
	 * 1080x540. When mRatio is 0, measuring is left unchanged.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mRatio != 0) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			int height = MeasureSpec.getSize(heightMeasureSpec);
			int newWidth;
			int newHeight;

			if ((width / mRatio) < height) {
				newHeight = Math.round(width / mRatio);
				newWidth = width;
			} else {
				newWidth = Math.round(height * mRatio);
				newHeight = height;
			}
			super.onMeasure(MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public GPUImage getGPUImage() {
		return mGPUImage;
	}

	public void setRatio(float ratio) {
		mRatio = ratio;
		mGLSurfaceView.requestLayout();
		mGPUImage.deleteImage();
	}

	public void setScaleType(final GPUImage.ScaleType scaleType) {
		mGPUImage.setScaleType(scaleType);
	}

	public void setRotation(final Rotation rotation) {
		mGPUImage.setRotation(rotation);
		requestRender();
	}

	/**
	 * The filter is kept so getFilter returns it, and requestRender() requests a redraw so the change shows.
	 */
	public void setFilter(final GPUImageFilter filter) {
		mFilter = filter;
		mGPUImage.setFilter(filter);
		requestRender();
	}

	public GPUImageFilter getFilter() {
		return mFilter;
	}

	public void setImage(final Bitmap bitmap) {
		mGPUImage.setImage(bitmap);
	}

	public void setImage(final Uri uri) {
		mGPUImage.setImage(uri);
	}

	public void setImage(final File file) {
		mGPUImage.setImage(file);
	}

	public void requestRender() {
		mGLSurfaceView.requestRender();
	}

	/**
	 * This blocks the caller until the GL thread has read the frame, so calling it from the GL
	 * thread itself would never return. The size is the surface's measured size; zero makes
	 * createBitmap throw.
	 */
	public Bitmap capture() {
		Semaphore waiter = new Semaphore(0);
		final int width = mGLSurfaceView.getMeasuredWidth();
		final int height = mGLSurfaceView.getMeasuredHeight();
		final int[] pixels = new int[width * height];
		mGPUImage.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				IntBuffer buffer = IntBuffer.allocate(width * height);

				GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
				int[] pixelArray = buffer.array();

				// GL rows start at the bottom, so flip them vertically
				for (int i = 0; i < height; i++) {
					for (int j = 0; j < width; j++) {
						// With height 4, GL row 0 lands in bitmap row 3 and row 3 in row 0.
						pixels[(height - i - 1) * width + j] = pixelArray[i * width + j];

					}
				}
				waiter.release();
			}
		});
		// A frame is requested so the queued read runs; the acquire below waits on it.
		requestRender();
		try {
			waiter.acquire();
		} catch (InterruptedException e) {
			// An interrupt during the wait surfaces as the checked InterruptedException without a
			// throws clause.
			throw rethrow(e);
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.copyPixelsFromBuffer(IntBuffer.wrap(pixels));
		return bitmap;
	}

	// Throws a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	private class GPUImageGLSurfaceView extends GLSurfaceView {

		public GPUImageGLSurfaceView(final Context context, final AttributeSet attrs) {
			super(context, attrs);
		}

		/**
		 * When mForceSize is set, its two ints fix the surface's exact width and height, whatever
		 * the parent's spec.
		 */
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			if (mForceSize != null) {
				super.onMeasure(MeasureSpec.makeMeasureSpec(mForceSize.width, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(mForceSize.height, MeasureSpec.EXACTLY));
			} else {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}

		}
	}

	/**
	 * Fields width and height are used as the exact measured width and height of the inner surface.
	 */
	public static class Size {
		int width;
		int height;
	}

}
