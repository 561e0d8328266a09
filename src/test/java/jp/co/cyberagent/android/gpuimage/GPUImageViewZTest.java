package jp.co.cyberagent.android.gpuimage;

import static org.junit.Assert.assertEquals;
import android.view.View;

import com.fenvidor.swag.text.ShadowGLSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GPUImageViewZTest {

    private static void measure(View view, int w, int h) {
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
    }

    @Test
    public void setRatioMeasuresToTheLargestBoxOfThatRatio() {
        ShadowGLSurfaceView.reportGlEs2(RuntimeEnvironment.getApplication());
        GPUImageViewZ view = new GPUImageViewZ(RuntimeEnvironment.getApplication());

        view.setRatio(0.75f);
        measure(view, 1080, 1920);
        assertEquals(1080, view.getMeasuredWidth());
        assertEquals(1440, view.getMeasuredHeight());

        measure(view, 1080, 400);
        assertEquals(300, view.getMeasuredWidth());
        assertEquals(400, view.getMeasuredHeight());
    }
}
