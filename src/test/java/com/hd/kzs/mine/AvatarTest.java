/*
 * Walks the camera path for a new avatar. The head photo opens a dialog whose camera entry starts
 * an image capture. The test writes a JPEG where the presenter's imageFilePath points and returns
 * RESULT_OK, after which the app starts a crop; the cropped file is written the same way at
 * cropFile. The user's headImg on BackendServer then becomes a URL whose stored bytes are checked.
 * Both presenter fields are read by reflection, and each file must exist before its result is
 * delivered, so the steps keep this order.
 */
package com.hd.kzs.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.hd.kzs.R;
import com.hd.kzs.common.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J2: a new avatar from the camera, cropped, uploaded (userCtrl/uploadFile) and set (userCtrl/updateUserInfo). */
@RunWith(RobolectricTestRunner.class)
public class AvatarTest extends MineTestSupport {

    /** What the camera or the cropper would write: a small JPEG at the path the app gave it. */
    private static void writePhoto(String path) throws Exception {
        // mkdirs first, because FileOutputStream cannot open a file whose folder does not exist
        // yet.
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            // A blank 40x40 bitmap at quality 90 is enough; only the JPEG encoding matters to the
            // check at the end.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void cameraPhotoIsCroppedUploadedAndSet() throws Exception {
        MainActivity main = openMine("13800000001");
        click(main, R.id.image_head_photo);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_camera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Object presenter = field(main.mMintFragment, "minePresenter");
        writePhoto((String) field(presenter, "imageFilePath"));
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        writePhoto(((File) field(presenter, "cropFile")).getPath());
        // The crop result carries an empty Intent, while the capture result above carried null
        // data.
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        // The upload and the user update run in the background, so the test waits until headImg
        // holds a non-empty value.
        waitFor(() -> BackendServer.user("13800000001").get("headImg").getAsString().length() > 0, 8000);
        String url = BackendServer.user("13800000001").get("headImg").getAsString();
        // The part of the URL after "/files/" (seven characters, hence the +7) is the key
        // BackendServer.file looks up; for ".../files/abc" the key is "abc".
        byte[] stored = BackendServer.file(url.substring(url.indexOf("/files/") + 7));
        assertNotNull(stored);
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the server holds JPEG data rather than
        // an empty body.
        assertEquals((byte) 0xFF, stored[0]);
        assertEquals((byte) 0xD8, stored[1]);
    }
}
