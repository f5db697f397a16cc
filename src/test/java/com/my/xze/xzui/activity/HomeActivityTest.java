/*
 * Follows image recognition from HomeActivity. TipDialog.show starts the media picker for a
 * result, and the test answers it with a freshly written 16 by 8 PNG. HomeActivity then starts
 * CropActivity, and once that screen finishes, the recognised text stored under crop_txt must
 * describe the image's size.
 */
package com.my.xze.xzui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.my.writing.ServerRule;
import com.my.xze.utils.SPUtils;
import com.my.xze.xzui.dialog.TipDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** Image recognition from the start: the picker's answer to HomeActivity goes through CropActivity and /ocr. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void pickedImageIsRecognisedIntoCropText() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        TipDialog.show(home);
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(66, picker.requestCode);
        assertEquals(PickerActivity.class.getName(), picker.intent.getComponent().getClassName());

        File image = new File(home.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "note.png");
        // ImageIO writes a real PNG on the JVM, so the server receives an image whose dimensions
        // are known in advance.
        ImageIO.write(new BufferedImage(16, 8, BufferedImage.TYPE_INT_RGB), "png", image);
        ArrayList<Media> picked = new ArrayList<>();
        picked.add(new Media(image.getPath()));
        // The picked media travel in the select_result list extra, delivered as the answer to the
        // same picker intent.
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_result", picked));

        Intent crop = shadowOf(home).getNextStartedActivity();
        Activity cropActivity = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        // Finishing is the signal that CropActivity is done with the recognition answer.
        ServerRule.await(cropActivity::isFinishing, 10);
        // The message argument shows the stored text when the check fails.
        assertTrue((String) SPUtils.get("crop_txt", ""), ((String) SPUtils.get("crop_txt", "")).contains("宽16像素，高8像素"));
        controller.destroy(); // its screens leave the bus
    }
}
