/*
 * Covers complaints on a collected lunch: opening the complaint screen from the order detail after
 * a confirm dialog, and adding a picture by answering the camera intent with a JPEG written to the
 * activity's imageFilePath. It then covers sending the complaint and withdrawing it from the
 * orders list. The server's order record holds the complaint state, 1 after sending and 4 after
 * withdrawing, and its stored complaints list holds the uploaded images. Started activities are
 * not launched on their own, so each screen is built from the intent that awaitStart returns.
 */
package com.hd.kzs.orders;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;

import com.hd.kzs.R;
import com.hd.kzs.orders.allorderlist.view.OrdersFragment;
import com.hd.kzs.orders.complain.view.ComplainActivity;
import com.hd.kzs.orders.orderdetail.view.OrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.List;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ComplainTest extends OrderTestBase {

    /** Complain about a collected order from its detail with a camera photo, then withdraw it from the list. */
    @Test
    public void complainWithPhotoThenWithdraw() throws Exception {
        String no = collectedLunch();
        OrdersFragment list = ordersFragment(openOrdersTab());
        // The expired list's data, mData2, must hold the one collected order before its first row
        // can be opened.
        waitFor(() -> ((List<?>) field(list, "mData2")).size() == 1, 8000);
        OrderDetailActivity detail = openDetail(((RecyclerView) field(list, "mExpiredRecycler")).getChildAt(0));
        click(detail.findViewById(R.id.text_complain));
        confirm();
        // The confirmed click only records a start intent. The complaint screen is built from that
        // intent, so it receives the order's extras.
        ComplainActivity a = Robolectric.buildActivity(ComplainActivity.class, awaitStart(8000)).setup().get();
        // The phone field starts out filled with the logged-in user's number.
        assertEquals("13800000001", ((EditText) a.findViewById(R.id.edt_phone)).getText().toString());
        RecyclerView pics = a.findViewById(R.id.picRecycler);
        // Before any picture, the grid holds a single child, whose iv_pic opens the choice that
        // includes the camera.
        waitFor(() -> pics.getChildCount() == 1, 8000);
        click(pics.getChildAt(0).findViewById(R.id.iv_pic));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera));
        Intent camera;
        // Other starts may be queued ahead of the camera's, so intents are taken until the
        // image-capture one turns up.
        do {
            camera = shadowOf(a).getNextStartedActivityForResult().intent;
        } while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction()));
        // The activity reads the picture from the path it gave the camera, so a 40x40 JPEG is
        // written there before the result is delivered.
        try (FileOutputStream out = new FileOutputStream((String) field(a, "imageFilePath"))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        // The camera's start stays queued: only the start that follows the answer counts.
        shadowOf(a).clearNextStartedActivities();
        ((EditText) a.findViewById(R.id.edt_reason)).setText("菜是凉的");
        click(a.findViewById(R.id.tv_sure));
        // The server is checked only after the start that follows sending.
        awaitStart(8000);
        assertEquals(1, BackendServer.order(no).get("userCommplaintStatus").getAsInt());
        // The server's Store is reached by reflection, through its get method and complaints
        // field, to count the images stored with the complaint.
        java.lang.reflect.Method store = Class.forName("standin.Store").getDeclaredMethod("get");
        store.setAccessible(true);
        assertEquals(1, ((JsonObject) ((List<?>) field(store.invoke(null), "complaints")).get(0)).getAsJsonArray("imgs").size());

        OrdersFragment f = ordersFragment(openOrdersTab());
        waitFor(() -> withText(f.getView(), "撤诉") != null, 8000);
        clickText(f.getView(), "撤诉");
        confirm();
        waitFor(() -> BackendServer.order(no).get("userCommplaintStatus").getAsInt() == 4, 8000);
    }

    /** A picture added to the complaint and then removed from the grid is not uploaded. */
    @Test
    public void removedPhotoIsNotUploaded() throws Exception {
        String no = collectedLunch();
        ComplainActivity a = Robolectric.buildActivity(ComplainActivity.class,
                new Intent().putExtra("orderNo", no).putExtra("canteenId", 1L)).setup().get();
        RecyclerView pics = a.findViewById(R.id.picRecycler);
        waitFor(() -> pics.getChildCount() == 1, 8000);
        click(pics.getChildAt(0).findViewById(R.id.iv_pic));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_camera));
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        try (FileOutputStream out = new FileOutputStream((String) field(a, "imageFilePath"))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        // Two children means the new picture plus the adding cell. Removing child 0 takes the
        // picture out and leaves one.
        waitFor(() -> pics.getChildCount() == 2, 8000);
        click(pics.getChildAt(0).findViewById(R.id.iv_remove));
        waitFor(() -> pics.getChildCount() == 1, 8000);
        shadowOf(a).clearNextStartedActivities();
        ((EditText) a.findViewById(R.id.edt_reason)).setText("菜是凉的");
        click(a.findViewById(R.id.tv_sure));
        awaitStart(8000);
        java.lang.reflect.Method store = Class.forName("standin.Store").getDeclaredMethod("get");
        store.setAccessible(true);
        // No images are stored, even though the picture's file was written to disk before it was
        // removed.
        assertEquals(0, ((JsonObject) ((List<?>) field(store.invoke(null), "complaints")).get(0)).getAsJsonArray("imgs").size());
    }

    /** Without a reason, or with a wrong phone, nothing is sent. */
    @Test
    public void complainNeedsPhoneAndReason() throws Exception {
        String no = collectedLunch();
        ComplainActivity a = Robolectric.buildActivity(ComplainActivity.class,
                new Intent().putExtra("orderNo", no).putExtra("canteenId", 1L)).setup().get();
        // The empty reason is reported first, while the phone is still prefilled. The second try
        // gives a reason but a five-digit phone.
        click(a.findViewById(R.id.tv_sure));
        assertEquals("请输入您的投诉原因！", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.edt_phone)).setText("12345");
        ((EditText) a.findViewById(R.id.edt_reason)).setText("菜是凉的");
        click(a.findViewById(R.id.tv_sure));
        assertEquals("请输入正确的联系电话！", ShadowToast.getTextOfLatestToast());
        // Status 0 on the server shows that neither rejected attempt reached it.
        assertEquals(0, BackendServer.order(no).get("userCommplaintStatus").getAsInt());
    }
}
