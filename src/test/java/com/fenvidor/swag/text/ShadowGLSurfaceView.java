/*
 * Replaces GLSurfaceView's threading with direct calls on the caller's thread. setRenderer keeps
 * the renderer, requestRender draws one frame at once, queueEvent runs the event at once, and the
 * render mode is ignored.
 */
package com.fenvidor.swag.text;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLSurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The GPU stand-in: there is no GPU here. The device reports OpenGL ES 2.0 (reportGlEs2), and a
 * GLSurfaceView starts no GL thread but runs its renderer's frame whenever a render is requested,
 * so what is queued for the GL thread runs. GL calls draw nothing: a captured frame is blank.
 */
@Implements(GLSurfaceView.class)
public class ShadowGLSurfaceView extends ShadowSurfaceView {

    /**
     * Null until setRenderer is called; a render requested before then does nothing.
     */
    private GLSurfaceView.Renderer renderer;

    /**
     * Lets GPUImage start: it refuses devices without OpenGL ES 2.0.
     */
    public static void reportGlEs2(Context context) {
        ConfigurationInfo info = new ConfigurationInfo();
        // The major version sits in the upper 16 bits and the minor in the lower, as
        // ConfigurationInfo packs it.
        info.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(info);
    }

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
    }

    @Implementation
    protected void setRenderMode(int renderMode) {
    }

    @Implementation
    protected void requestRender() {
        // The GL10 argument is null, so a renderer must draw without it.
        if (renderer != null) renderer.onDrawFrame(null);
    }

    @Implementation
    protected void queueEvent(Runnable event) {
        // Events run synchronously, in call order, before queueEvent returns.
        event.run();
    }
}
