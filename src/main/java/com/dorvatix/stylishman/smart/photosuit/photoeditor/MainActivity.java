/*
 * Makes a single button the whole layout, and its tap asks the system for any image content. The
 * result handler decodes the chosen image into a Bitmap, parks it in the Global application object
 * and hands off to the editor through Global.openActivity.
 */
package com.dorvatix.stylishman.smart.photosuit.photoeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvatix.stylishman.smart.photosuit.photoeditor.Helper.Global;

import java.io.IOException;
import java.io.InputStream;

/** The start screen: the user picks a photo, which opens in the editor. */
public class MainActivity extends AppCompatActivity {
    public static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Button pick = new Button(this);
        pick.setText(R.string.pick_photo);
        pick.setOnClickListener(view -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE));
        setContentView(pick);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE) {
            return;
        }
        // A cancelled pick, a missing intent and a result without a URI all get the same no-photo
        // toast.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            Toast.makeText(this, R.string.no_photo, Toast.LENGTH_SHORT).show();
            return;
        }
        Bitmap bitmap = null;
        // try-with-resources closes the stream. decodeStream returns null for data it cannot
        // decode, so the null check below covers that as well as a read or permission failure.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            Toast.makeText(this, R.string.bad_photo, Toast.LENGTH_SHORT).show();
            return;
        }
        ((Global) getApplication()).setBitmap(bitmap);
        Global.fromActivity = this;
        Global.targetActivity = ImageEditor_Activity.class;
        // An empty action means openActivity does not finish this screen, so it stays on the back
        // stack under the editor.
        Global.action = "";
        Global.openActivity(this);
    }
}
