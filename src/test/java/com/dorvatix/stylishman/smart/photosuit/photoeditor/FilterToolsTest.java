/*
 * Checks FilterTools' static helpers under Robolectric. FilterAdjuster is built around a GPUImage
 * filter and maps a 0–100 percentage onto one of that filter's fields, which the test reads back
 * by reflection. The other tests cover the rules for HTTP methods and request paths, building a
 * blend filter from the launcher icon, and loading textures and shaders.
 */
package com.dorvatix.stylishman.smart.photosuit.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.dorvatix.stylishman.smart.photosuit.photoeditor.ImageEditor_Activity.FilterTools;

import jp.co.cyberagent.android.gpuimage.*;

import okhttp3.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FilterToolsTest {
    /** Adjusts filter to 0, 50 and 100 and reads field back after each. */
    static void assertRange(GPUImageFilter filter, Object owner, String field, float at0, float at50, float at100) {
        FilterTools.FilterAdjuster adjuster = new FilterTools.FilterAdjuster(filter);
        float[] expected = {at0, at50, at100};
        for (int i = 0; i < 3; i++) {
            adjuster.adjust(i * 50);
            Number stored = ReflectionHelpers.getField(owner, field);
            assertEquals(filter.getClass().getSimpleName() + "." + field, expected[i], stored.floatValue(), 0.001);
        }
    }

    static void assertRange(GPUImageFilter filter, String field, float at0, float at50, float at100) {
        assertRange(filter, filter, field, at0, at50, at100);
    }

    @Test
    public void eachAdjusterMapsPercentagesOntoItsFiltersRange() {
        // The three expected values are the field's value at 0, 50 and 100 percent. For
        // pixelation, for example, 1 and 100 at the ends give 1 + 99 × 0.5 = 50.5 at 50.
        assertRange(new GPUImageSharpenFilter(), "mSharpness", -4, 0, 4);
        assertRange(new GPUImageSepiaFilter(), "mIntensity", 0, 1, 2);
        assertRange(new GPUImageContrastFilter(), "mContrast", 0, 1, 2);
        assertRange(new GPUImageGammaFilter(), "mGamma", 0, 1.5F, 3);
        assertRange(new GPUImageBrightnessFilter(), "mBrightness", -1, 0, 1);
        GPUImageSobelEdgeDetection sobel = new GPUImageSobelEdgeDetection();
        // Sobel's line size is held by the second filter in its group, so that filter is passed as
        // the owner to read.
        assertRange(sobel, sobel.getFilters().get(1), "mLineSize", 0, 2.5F, 5);
        assertRange(new GPUImage3x3TextureSamplingFilter(), "mLineSize", 0, 2.5F, 5);
        assertRange(new GPUImageHueFilter(), "mHue", 0, 180, 360);
        assertRange(new GPUImagePosterizeFilter(), "mColorLevels", 1, 25, 50);
        assertRange(new GPUImagePixelationFilter(), "mPixel", 1, 50.5F, 100);
        assertRange(new GPUImageSaturationFilter(), "mSaturation", 0, 1, 2);
        assertRange(new GPUImageExposureFilter(), "mExposure", -10, 0, 10);
        // Each field is checked on a new filter, so both rows pass only if one adjust call sets
        // shadows and highlights together.
        assertRange(new GPUImageHighlightShadowFilter(), "mShadows", 0, 0.5F, 1);
        assertRange(new GPUImageHighlightShadowFilter(), "mHighlights", 0, 0.5F, 1);
        assertRange(new GPUImageMonochromeFilter(), "mIntensity", 0, 0.5F, 1);
        assertRange(new GPUImageOpacityFilter(), "mOpacity", 0, 0.5F, 1);
        assertRange(new GPUImageRGBFilter(), "mRed", 0, 0.5F, 1);
        assertRange(new GPUImageWhiteBalanceFilter(), "mTemperature", 2000, 5000, 8000);
        assertRange(new GPUImageVignetteFilter(), "mVignetteStart", 0, 0.5F, 1);
        assertRange(new GPUImageDissolveBlendFilter(), "mMix", 0, 0.5F, 1);
        // Grayscale has no adjuster, so the field stays null and adjust(50) has to return without
        // throwing.
        FilterTools.FilterAdjuster none = new FilterTools.FilterAdjuster(new GPUImageGrayscaleFilter());
        assertNull(none.adjuster);
        none.adjust(50);
    }

    @Test
    public void requestHelpersFollowHttpMethodRules() {
        // requestPath keeps both the path and the query, and a URL with no query gives the path
        // alone.
        assertEquals("/a/b?x=1&y=2", FilterTools.requestPath(HttpUrl.parse("http://127.0.0.1/a/b?x=1&y=2")));
        assertEquals("/a", FilterTools.requestPath(HttpUrl.parse("http://127.0.0.1/a")));
        // Each method that requires a body must also permit one.
        for (String method : new String[]{"POST", "PATCH", "PUT", "DELETE", "MOVE"}) {
            assertTrue(method, FilterTools.requiresRequestBody(method));
            assertTrue(method, FilterTools.permitsRequestBody(method));
        }
        // The match is case-sensitive, so lower-case "post" doesn't count.
        assertFalse(FilterTools.requiresRequestBody("post"));
        assertFalse(FilterTools.requiresRequestBody("GET"));
        assertFalse(FilterTools.permitsRequestBody("GET"));
        assertFalse(FilterTools.permitsRequestBody("HEAD"));
        // OPTIONS may carry a body but isn't required to.
        assertTrue(FilterTools.permitsRequestBody("OPTIONS"));
    }

    @Test
    public void blendFilterHoldsTheLauncherIcon() {
        // The second input of the returned filter is expected to be a 48-pixel-wide bitmap whose
        // centre pixel at (24, 24) has the given colour.
        GPUImageFilter blend = FilterTools.createBlendFilter(RuntimeEnvironment.getApplication(), GPUImageMultiplyBlendFilter.class);
        Bitmap icon = ((GPUImageTwoInputFilter) blend).getBitmap();
        assertEquals(48, icon.getWidth());
        assertEquals(0xFF43A047, icon.getPixel(24, 24));
        // For the mix blend class, createBlendFilter returns null instead of a filter.
        assertNull(FilterTools.createBlendFilter(RuntimeEnvironment.getApplication(), GPUImageMixBlendFilter.class));
    }

    @Test
    public void texturesAndShadersAreLoaded() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // When an existing id (7) is passed, loadTexture returns that id, and with false it leaves
        // the bitmap usable.
        assertEquals(7, FilterTools.loadTexture(bitmap, 7, false));
        assertFalse(bitmap.isRecycled());
        // With -1, loadTexture creates a new texture id above 0, and with true it recycles the
        // bitmap.
        assertTrue(FilterTools.loadTexture(bitmap, -1, true) > 0);
        assertTrue(bitmap.isRecycled());
        assertTrue(FilterTools.loadShader("void main() {}", android.opengl.GLES20.GL_VERTEX_SHADER) != 0);
    }
}
