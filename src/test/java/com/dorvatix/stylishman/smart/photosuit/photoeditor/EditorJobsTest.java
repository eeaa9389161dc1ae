/*
 * Robolectric tests that drive the editor through its real views. All but one test open the editor
 * through the base class, then tap toolbar buttons, panel strips and grid cells. They check the
 * static state the editor shares (the StickerBtn lists, the selected index, the GPUImageView
 * filter and the panels' visibility) or the toasts, dialogs and started activities. Sticker
 * downloads run off the UI thread, so grid taps go through tapGridCell, which waits for them
 * before the lists are read.
 */
package com.dorvatix.stylishman.smart.photosuit.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvatix.stylishman.smart.photosuit.photoeditor.Helper.Global;
import com.dorvatix.stylishman.smart.photosuit.photoeditor.Helper.StickerBtn;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import stubs.StickerServer;

public class EditorJobsTest extends EditorTestBase {
    /**
     * These are the expected centre pixel colours of the stickers these tests add from each
     * category. stickerCenter results are compared to them exactly.
     */
    static final int HAIR = 0xFF6D4C41;
    static final int GOGGLES = 0xFF1565C0;
    static final int CAP = 0xFFC62828;
    static final int EMOJI = 0xFFFDD835;

    /**
     * Samples the middle pixel, using integer division, so a 64×48 bitmap is read at (32, 24). A
     * corner can be transparent, as the hair sticker's (0, 0) pixel is.
     */
    static int stickerCenter(int index) {
        Bitmap sticker = StickerBtn.stickerBitmaps.get(index);
        return sticker.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2);
    }

    /**
     * GridView's getChildAt returns views only once the grid has been laid out, hence the idle
     * call first. Awaiting the downloads after the click lets the caller check the sticker lists
     * right away.
     */
    static void tapGridCell(ImageEditor_Activity editor, int position) throws Exception {
        idle();
        editor.gridView.getChildAt(position).performClick();
        awaitDownloads();
    }

    @Test
    public void pickedPhotoOpensInTheEditor() throws Exception {
        ImageEditor_Activity editor = openEditor();
        // The same colour is checked on the ImageView, the Global bitmap and a GPUImageView
        // capture, so all three must come from the one picked bitmap.
        Bitmap shown = ((BitmapDrawable) editor.simpleImage.getDrawable()).getBitmap();
        assertEquals(200, shown.getWidth());
        assertEquals(PHOTO_COLOR, shown.getPixel(100, 75));
        assertEquals(PHOTO_COLOR, ((Global) editor.getApplication()).getBitmap().getPixel(0, 0));
        assertEquals(PHOTO_COLOR, ImageEditor_Activity.gpuImageView.capture().getPixel(5, 5));
    }

    @Test
    public void cancelledOrUnreadablePickStaysOnTheStartScreen() throws Exception {
        // The first pick hits the cancelled branch of onActivityResult. The second gets past the
        // URI checks and fails when BitmapFactory returns null for the empty temp file. The two
        // different toasts tell the branches apart.
        assertNull(pickPhoto(Robolectric.buildActivity(MainActivity.class).setup(), null, Activity.RESULT_CANCELED));
        assertEquals("No photo was picked", ShadowToast.getTextOfLatestToast());
        File notAPhoto = File.createTempFile("text", ".png");
        notAPhoto.deleteOnExit();
        assertNull(pickPhoto(Robolectric.buildActivity(MainActivity.class).setup(), Uri.fromFile(notAPhoto), Activity.RESULT_OK));
        assertEquals("That photo could not be opened", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksBeforeDiscarding() throws Exception {
        ImageEditor_Activity editor = openEditor();
        tap(editor, R.id.img_back);
        // The negative button must leave the editor running, and the positive one must finish it.
        // Each click is followed by idle() before the check.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(editor.isFinishing());
        tap(editor, R.id.img_back);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(editor.isFinishing());
        // getNextStartedActivity returns the start the editor recorded, which must be
        // MainActivity, so discarding leads back to the start screen.
        assertEquals(MainActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void effectsPutTheTappedFilterOnThePhoto() throws Exception {
        ImageEditor_Activity editor = openEditor();
        editor.findViewById(R.id.selectEffect).performClick();
        // Visibility is checked right after the tap and again after animations run, because
        // PanelShowListener sets VISIBLE at both the start and the end of the slide.
        assertEquals(View.VISIBLE, ImageEditor_Activity.llAddEffect.getVisibility());
        idleAnimations();
        assertEquals(View.VISIBLE, ImageEditor_Activity.llAddEffect.getVisibility());
        RecyclerView strip = ImageEditor_Activity.recyclerEffect;
        // 38 is the exact number of filter entries, so adding or removing a filter type changes
        // it.
        assertEquals(38, strip.getAdapter().getItemCount());
        // Indices come from filterList.names, so the test does not depend on the strip's order.
        // The two lookup-based effects expect no adjuster, so filterAdjuster.adjuster must be null
        // for them.
        String[] names = {"Sepia", "Brightness", "1977", "Lookup (Amatorka)"};
        Class<?>[] filters = {GPUImageSepiaFilter.class, GPUImageBrightnessFilter.class, GPUImageLookupFilter.class, GPUImageLookupFilter.class};
        Class<?>[] adjusters = {ImageEditor_Activity.FilterTools.FilterAdjuster.SepiaAdjuster.class,
                ImageEditor_Activity.FilterTools.FilterAdjuster.BrightnessAdjuster.class, null, null};
        for (int i = 0; i < names.length; i++) {
            tapItem(strip, ImageEditor_Activity.FilterTools.filterList.names.indexOf(names[i]));
            assertEquals(filters[i], ImageEditor_Activity.gpuImageView.getFilter().getClass());
            // Reference equality: FilterItemClickListener stores the same filter instance in
            // gpuFilter and on the view.
            assertTrue(editor.gpuFilter == ImageEditor_Activity.gpuImageView.getFilter());
            Object adjuster = ImageEditor_Activity.filterAdjuster.adjuster;
            assertEquals(adjusters[i], adjuster == null ? null : adjuster.getClass());
        }
        // A second tap on the effect button slides the panel out. PanelHideListener then makes it
        // GONE and sets the label to R.color.Select.
        tap(editor, R.id.selectEffect);
        assertEquals(View.GONE, ImageEditor_Activity.llAddEffect.getVisibility());
        assertEquals(editor.getResources().getColor(R.color.Select), ImageEditor_Activity.tvEffect.getCurrentTextColor());
    }

    @Test
    public void hairstyleStickerIsAddedAndRecoloured() throws Exception {
        ImageEditor_Activity editor = openEditor();
        tap(editor, R.id.selectHairstyle);
        // Hair is position 0 of the hairstyle strip, which turns colour mode on and shows
        // llStickerFilter.
        tapItem(editor.recyclerHairstyle, 0);
        assertEquals(View.VISIBLE, editor.gridView.getVisibility());
        assertEquals(View.VISIBLE, ImageEditor_Activity.llStickerFilter.getVisibility());
        tapGridCell(editor, 0);
        assertEquals(1, StickerBtn.stickerBitmaps.size());
        assertEquals(HAIR, stickerCenter(0));
        RecyclerView colours = ImageEditor_Activity.recyclerSticker;
        assertEquals(39, colours.getAdapter().getItemCount());
        // Colour 11 gives Color.RED at the centre. Colour 0 then gives that first colour rather
        // than a blend, because applyColor keeps only the alpha. For the same reason, pixel (0, 0)
        // stays fully transparent.
        tapItem(colours, 11);
        assertEquals(Color.RED, stickerCenter(0));
        tapItem(colours, 0);
        assertEquals(0xFFFFFF00, stickerCenter(0));
        assertEquals(0, StickerBtn.stickerBitmaps.get(0).getPixel(0, 0));
    }

    @Test
    public void tattooPanelAddsGoggles() throws Exception {
        ImageEditor_Activity editor = openEditor();
        tap(editor, R.id.selectTattoo);
        assertEquals(View.VISIBLE, ImageEditor_Activity.llAddTattoo.getVisibility());
        // Position 1 picks goggles, which sets colour mode off and leaves the colour strip GONE.
        tapItem(editor.recyclerTattoo, 1);
        tapGridCell(editor, 0);
        assertEquals(GOGGLES, stickerCenter(0));
        assertFalse(ImageEditor_Activity.isColorMode);
        assertEquals(View.GONE, ImageEditor_Activity.llStickerFilter.getVisibility());
    }

    @Test
    public void capGridOpensOnTheSecondTapAndAddsACap() throws Exception {
        ImageEditor_Activity editor = openEditor();
        tap(editor, R.id.selectCap);
        assertEquals(View.GONE, editor.gridView.getVisibility());
        tap(editor, R.id.selectCap);
        assertEquals(View.VISIBLE, editor.gridView.getVisibility());
        editor.gridView.getChildAt(0).performClick();
        // The tap returns before the download, which runs off the UI thread.
        assertEquals(0, StickerBtn.stickerBitmaps.size());
        awaitDownloads();
        assertEquals(CAP, stickerCenter(0));
        // The connected path must show no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineWarnsAndAddsNothing() throws Exception {
        ImageEditor_Activity editor = openEditor();
        // Both the reported network and the sticker server are taken down. The cap button must
        // toast the offline message, and neither a grid download nor an emoji download may add a
        // sticker.
        shadowOf(editor.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        StickerServer.stop();
        tap(editor, R.id.selectCap);
        assertEquals("Please On your Internet Connection...", ShadowToast.getTextOfLatestToast());
        tap(editor, R.id.selectCap);
        tapGridCell(editor, 0);
        tap(editor, R.id.addEmoji);
        tapItem(editor.recyclerEmoji, 0);
        assertEquals(0, StickerBtn.stickerBitmaps.size());
    }

    @Test
    public void emojiIsAddedOverThePhoto() throws Exception {
        ImageEditor_Activity editor = openEditor();
        tap(editor, R.id.addEmoji);
        assertEquals(View.VISIBLE, ImageEditor_Activity.llAddEmoji.getVisibility());
        tapItem(editor.recyclerEmoji, 0);
        assertEquals(EMOJI, stickerCenter(0));
        StickerBtn view = ImageEditor_Activity.stickerView;
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        assertEquals(EMOJI, drawn.getPixel(view.getWidth() / 2, view.getHeight() / 2));
    }

    @Test
    public void tapSelectsAStickerAndDragMovesIt() throws Exception {
        ImageEditor_Activity editor = openEditor();
        tap(editor, R.id.addEmoji);
        tapItem(editor.recyclerEmoji, 0);
        tapItem(editor.recyclerEmoji, 1);
        // The second emoji is the one selected, since addSticker selects each new sticker.
        assertEquals(1, ImageEditor_Activity.selectedStickerIndex);
        StickerBtn view = ImageEditor_Activity.stickerView;
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        float startX = StickerBtn.stickerStates.get(1).x;
        float startY = StickerBtn.stickerStates.get(1).y;
        // Both emojis start centred, so the centre point lies on both, and stickerAt scans from
        // the last added, picking index 1. The move then offsets it by (80, 40), because lastX and
        // lastY hold the DOWN point.
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, x + 80, y + 40);
        touch(view, MotionEvent.ACTION_UP, x + 80, y + 40);
        assertEquals(startX + 80, StickerBtn.stickerStates.get(1).x, 0.01);
        assertEquals(startY + 40, StickerBtn.stickerStates.get(1).y, 0.01);
        // After the drag, the same centre tap hits the sticker at index 0, which stayed put.
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        assertEquals(0, ImageEditor_Activity.selectedStickerIndex);
    }

    static void touch(View view, int action, float x, float y) {
        // Builds an event with downTime, eventTime and metaState all 0. dispatchTouchEvent routes
        // it to StickerBtn.onTouchEvent.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void textStickerTakesTheChosenColourAndFont() throws Exception {
        ImageEditor_Activity editor = openEditor();
        tap(editor, R.id.addText);
        assertEquals(View.VISIBLE, ImageEditor_Activity.llAddText.getVisibility());
        ((EditText) editor.findViewById(R.id.edt_addText)).setText("Hi");
        tap(editor, R.id.ivbtn_colorSelector);
        // The dialog's view is the GridLayout with one swatch per colorValues entry, so child 11
        // is entry 11, asserted to be Color.RED. A swatch tap stores the colour in Global and
        // dismisses the dialog.
        ViewGroup swatches = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        swatches.getChildAt(11).performClick();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        Global global = (Global) editor.getApplication();
        assertEquals(Color.RED, global.getTextColor());
        // Clicking the item view of the holder at adapter position 2 runs FontAdapter's listener,
        // which stores 2 in Global.
        editor.recyclerFontStyle.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, global.getFontIndex());
        tap(editor, R.id.btn_done);
        // The done button's work gets 1.5 seconds of main-looper time. After that, the text must
        // be a single sticker with more than 50 red pixels, and the text panel must be GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(1, StickerBtn.stickerBitmaps.size());
        assertTrue(countPixels(StickerBtn.stickerBitmaps.get(0), Color.RED) > 50);
        assertEquals(View.GONE, ImageEditor_Activity.llAddText.getVisibility());
    }

    @Test
    public void blankTextIsRefused() throws Exception {
        ImageEditor_Activity editor = openEditor();
        tap(editor, R.id.addText);
        ((EditText) editor.findViewById(R.id.edt_addText)).setText("  ");
        tap(editor, R.id.btn_done);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("Please enter Text", ShadowToast.getTextOfLatestToast());
        assertEquals(0, StickerBtn.stickerBitmaps.size());
    }

    /**
     * Counts only pixels exactly equal to color, alpha included, so antialiased edge pixels are
     * left out.
     */
    static int countPixels(Bitmap bitmap, int color) {
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                count += bitmap.getPixel(x, y) == color ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void saveWritesThePhotoWithItsStickersAndShowsIt() throws Exception {
        ImageEditor_Activity editor = openEditor();
        tap(editor, R.id.addEmoji);
        tapItem(editor.recyclerEmoji, 0);
        tap(editor, R.id.save_btn);
        // Saving must write a JPEG named IMG_ followed by digits into a folder named after the app
        // on external storage, and it must record that path in Global.imagePath.
        assertEquals("Image Saved to SD Card", ShadowToast.getTextOfLatestToast());
        File saved = new File(Global.imagePath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name)), saved.getParentFile());
        assertTrue(saved.getName().matches("IMG_\\d+\\.jpg"));
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
        // JPEG is lossy, so the photo pixel at (4, 4), away from the centred sticker, and the
        // centre emoji pixel are compared with assertClose.
        assertClose(PHOTO_COLOR, jpeg.getPixel(4, 4));
        assertClose(EMOJI, jpeg.getPixel(jpeg.getWidth() / 2, jpeg.getHeight() / 2));
        Intent shown = shadowOf(editor).getNextStartedActivity();
        // The started intent is replayed into SavedImage_Activity, whose lone ImageView must show
        // a bitmap as wide as the decoded JPEG.
        SavedImage_Activity savedScreen = Robolectric.buildActivity(SavedImage_Activity.class, shown).setup().get();
        ImageView image = (ImageView) ((ViewGroup) savedScreen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(jpeg.getWidth(), ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    /**
     * Compares blue, green and red at shifts 0, 8 and 16, each within 10 inclusive, and leaves
     * alpha unchecked. Example: expected 0xFF102030 and actual 0xFF1A2030 pass with differences of
     * 0, 0 and 10.
     */
    static void assertClose(int expected, int actual) {
        for (int shift = 0; shift < 24; shift += 8) {
            assertEquals(expected >> shift & 0xFF, actual >> shift & 0xFF, 10);
        }
    }
}
