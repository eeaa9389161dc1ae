/*
 * Decodes the file at Global.imagePath in onCreate and makes a bare ImageView holding it the whole
 * content. The path must therefore be set before this screen starts.
 */
package com.dorvatix.stylishman.smart.photosuit.photoeditor;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvatix.stylishman.smart.photosuit.photoeditor.Helper.Global;

/** Shows the photo that the editor has just saved at Global.imagePath. */
public class SavedImage_Activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ImageView image = new ImageView(this);
        image.setImageBitmap(BitmapFactory.decodeFile(Global.imagePath));
        setContentView(image);
    }
}
