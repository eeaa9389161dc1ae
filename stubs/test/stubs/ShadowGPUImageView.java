package stubs;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for GPUImage's OpenGL renderer, which Robolectric does not have (no OpenGL renders
 * there, and the real capture() never returns): capture() gives the photo that was handed to
 * setImage, at the view's size, without the filter. Registered for every run in
 * robolectric.properties.
 */
@Implements(GPUImageView.class)
public class ShadowGPUImageView extends ShadowViewGroup {
    @RealObject
    private GPUImageView view;

    @Implementation
    protected Bitmap capture() {
        Bitmap photo = ReflectionHelpers.getField(view.getGPUImage(), "mCurrentBitmap");
        return Bitmap.createScaledBitmap(photo, view.getWidth(), view.getHeight(), true);
    }
}
