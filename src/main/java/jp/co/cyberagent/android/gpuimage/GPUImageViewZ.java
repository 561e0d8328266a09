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
	private GLSurfaceView b;

	private GPUImage c;
	private GPUImageFilter d;
	public b_2 a = null;

	public GPUImageViewZ(Context context) {
		super(context);
		a(context, null);
	}

	public GPUImageViewZ(Context context, AttributeSet attrs) {
		super(context, attrs);
		a(context, attrs);
	}

	private void a(final Context context, final AttributeSet attrs) {
		b = new a_2(context, attrs);
		addView(b);

		c = new GPUImage(getContext());
		c.setGLSurfaceView(b);
	}

	private float e = 0;

	/**
	 * e is width over height, and the largest box of that ratio inside the given size is forced
	 * exactly. A 1080x1920 space with e 0.75 gives 1080x1440; with e 2 it gives 1080x540. When e
	 * is 0, measuring is left unchanged.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (e != 0) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			int height = MeasureSpec.getSize(heightMeasureSpec);
			int newWidth;
			int newHeight;

			if ((width / (float) e) < height) {
				newHeight = Math.round(width / (float) e);
				newWidth = width;
			} else {
				newWidth = Math.round(height * (float) e);
				newHeight = height;
			}
			super.onMeasure(MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public GPUImage getGPUImage() {
		return c;
	}

	public void setRatio(float ratio) {
		e = ratio;
		b.requestLayout();
		c.deleteImage();
	}

	public void setScaleType(final GPUImage.ScaleType scaleType) {
		c.setScaleType(scaleType);
	}

	public void setRotation(final Rotation rotation) {
		c.setRotation(rotation);
		requestRender();
	}

	/**
	 * The filter is kept so getFilter returns it, and requestRender() requests a redraw so the change shows.
	 */
	public void setFilter(final GPUImageFilter filter) {
		d = filter;
		c.setFilter(filter);
		requestRender();
	}

	public GPUImageFilter getFilter() {
		return d;
	}

	public void setImage(final Bitmap bitmap) {
		c.setImage(bitmap);
	}

	public void setImage(final Uri uri) {
		c.setImage(uri);
	}

	public void setImage(final File file) {
		c.setImage(file);
	}

	public void requestRender() {
		b.requestRender();
	}

	/**
	 * This blocks the caller until the GL thread has read the frame, so calling it from the GL
	 * thread itself would never return. The size is the surface's measured size; zero makes
	 * createBitmap throw.
	 */
	public Bitmap capture() {
		Semaphore s = new Semaphore(0);
		final int width = b.getMeasuredWidth();
		final int height = b.getMeasuredHeight();
		final int[] pixels = new int[width * height];
		c.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				IntBuffer buffer = IntBuffer.allocate(width * height);

				GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
				int[] a = buffer.array();

				// GL rows start at the bottom, so flip them vertically
				for (int i = 0; i < height; i++) {
					for (int j = 0; j < width; j++) {
						// With height 4, GL row 0 lands in bitmap row 3 and row 3 in row 0.
						pixels[(height - i - 1) * width + j] = a[i * width + j];

					}
				}
				s.release();
			}
		});
		// A frame is requested so the queued read runs; the acquire below waits on it.
		requestRender();
		try {
			s.acquire();
		} catch (InterruptedException e) {
			// An interrupt during the wait surfaces as the checked InterruptedException without a
			// throws clause.
			throw rethrow$(e);
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.copyPixelsFromBuffer(IntBuffer.wrap(pixels));
		return bitmap;
	}

	// Throws a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}

	private class a_2 extends GLSurfaceView {

		public a_2(final Context context, final AttributeSet attrs) {
			super(context, attrs);
		}

		/**
		 * When a is set, its two ints fix the surface's exact width and height, whatever the
		 * parent's spec.
		 */
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			if (GPUImageViewZ.this.a != null) {
				super.onMeasure(MeasureSpec.makeMeasureSpec(GPUImageViewZ.this.a.a, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(GPUImageViewZ.this.a.b, MeasureSpec.EXACTLY));
			} else {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}

		}
	}

	/**
	 * Fields a and b are used as the exact measured width and height of the inner surface.
	 */
	public static class b_2 {
		int a;
		int b;
	}

}
