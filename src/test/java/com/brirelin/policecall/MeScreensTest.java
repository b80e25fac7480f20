/*
 * Checks the Me sub-screens under Robolectric: the share screen's QR code and share targets, the
 * user's own QR code, the links between personal info, my real name and certification, the
 * certification camera flow, and the one-field editor's result. QR images are read back with
 * ZXing. Camera results are simulated by writing an image file where the capture intent asked and
 * then delivering RESULT_OK to the shadow activity. fromMe opens a screen the way a user does,
 * through the Me tab of MainActivity.
 */
package com.brirelin.policecall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirelin.policecall.ui.activity.EditItemActivity;
import com.brirelin.policecall.ui.activity.MainActivity;
import com.brirelin.policecall.ui.activity.me.MyRealNameActivity;
import com.brirelin.policecall.ui.activity.me.MyShareActivity;
import com.brirelin.policecall.ui.activity.me.PersonalInfoActivity;
import com.brirelin.policecall.ui.activity.me.RealNameCertificationActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** Share, my real name, personal info, real-name certification and the one-field editor. */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest extends AppTestSupport {

    /** Opens a Me entry as a user does: the Me tab, then the entry; the screen it starts is brought up. */
    private static Activity fromMe(int entry, Class<? extends Activity> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_me).performClick();
        // Idling lets the Me tab's page come up before its entry is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(entry).performClick();
        // Only the intent whose component is the requested screen is started; the predicate passes
        // over any other intents started alongside it.
        return start(nextStarted(intent -> intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())));
    }

    /** The text of the QR code an image view shows. */
    private static String qr(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The code image is copied onto a white canvas 40 px larger, leaving a 20 px border, which
        // gives the reader a quiet zone around the code. A 200 px image becomes 240 px, with the
        // code placed at (20, 20).
        Bitmap framed = Bitmap.createBitmap(bitmap.getWidth() + 40, bitmap.getHeight() + 40, Bitmap.Config.ARGB_8888);
        framed.eraseColor(0xFFFFFFFF);
        framed.setPixels(pixels, 0, bitmap.getWidth(), 20, 20, bitmap.getWidth(), bitmap.getHeight());
        int[] all = new int[framed.getWidth() * framed.getHeight()];
        framed.getPixels(all, 0, framed.getWidth(), 0, 0, framed.getWidth(), framed.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(framed.getWidth(), framed.getHeight(), all)))).getText();
    }

    @Test
    public void shareShowsTheAppsQrAndSharesThroughUmeng() throws Exception {
        login("13800120001", "abc123");
        MyShareActivity share = (MyShareActivity) fromMe(R.id.tv_me_recommend, MyShareActivity.class);
        // The app's QR code encodes its package name.
        assertEquals("com.brirelin.policecall", qr(share.findViewById(R.id.image_zxing)));

        AdapterView<?> items = share.findViewById(R.id.grid_share);
        assertEquals(3, items.getAdapter().getCount());
        // The first of the three share targets starts an ACTION_SEND restricted to that target's
        // package, with the text "hello".
        items.performItemClick(null, 0, 0);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("hello", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void myRealNameShowsTheUsersQrAndLeadsToCertification() throws Exception {
        login("13800120002", "abc123");
        MyRealNameActivity realName = Robolectric.buildActivity(MyRealNameActivity.class).setup().get();
        // This QR code encodes the logged-in phone, and tv_right leads on to certification.
        assertEquals("13800120002", qr(realName.findViewById(R.id.image_zxing)));
        TextView again = realName.findViewById(R.id.tv_right);
        assertEquals(View.VISIBLE, again.getVisibility());
        again.performClick();
        assertTrue(next() instanceof RealNameCertificationActivity);
    }

    @Test
    public void personalInfoLeadsToMyRealName() {
        login("13800120003", "abc123");
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        info.findViewById(R.id.linear_real).performClick();
        assertTrue(next() instanceof MyRealNameActivity);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void certificationTakesTheFaceAndIdPhotosWithTheCameraAndShowsThem() throws Exception {
        // Native graphics mode makes bitmaps really draw and compress here.
        login("13800120004", "abc123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registering a handler for ACTION_IMAGE_CAPTURE gives the capture intent a camera
        // activity to resolve to.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        RealNameCertificationActivity certification = (RealNameCertificationActivity) fromMe(R.id.iv_me_photo, RealNameCertificationActivity.class);

        // Each row lists the area that starts the camera, the placeholder image, and the image
        // that shows the taken photo; the photo image starts GONE and takes the placeholder's
        // place after a result.
        int[][] photos = {{R.id.linear_photo_user, R.id.image_photo_user, R.id.image_photo_user_me},
                {R.id.linear_photo_idcard, R.id.image_id_card, R.id.image_id_card_me}};
        for (int[] photo : photos) {
            assertEquals(View.GONE, certification.findViewById(photo[2]).getVisibility());
            certification.findViewById(photo[0]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent capture = shadowOf(certification).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
            Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The output file name is IMG_ followed by eight digits, an underscore, six digits and
            // .jpg.
            assertTrue(output.getLastPathSegment(), output.getLastPathSegment().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
            try (java.io.OutputStream out = new java.io.FileOutputStream(new java.io.File(android.os.Environment.getExternalStorageDirectory(),
                    "DCIM/camera/" + output.getLastPathSegment()))) {
                // An 8 by 8 image is written under DCIM/camera at the output name, and the result
                // is delivered with no data intent.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            shadowOf(certification).receiveResult(capture, Activity.RESULT_OK, null);
            assertEquals(View.GONE, certification.findViewById(photo[1]).getVisibility());
            assertEquals(View.VISIBLE, certification.findViewById(photo[2]).getVisibility());
        }

        // the screen is made anew while the camera is open, and still shows the photo that comes back
        ActivityController<RealNameCertificationActivity> again = Robolectric.buildActivity(RealNameCertificationActivity.class).setup();
        again.get().findViewById(R.id.linear_photo_idcard).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent capture = shadowOf(again.get()).getNextStartedActivityForResult().intent;
        // recreate rebuilds the activity between starting the camera and receiving the result, and
        // the new instance must still show the photo.
        again.recreate();
        shadowOf(again.get()).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, again.get().findViewById(R.id.image_id_card_me).getVisibility());
    }

    @Test
    public void editItemReturnsTheEditedValue() {
        Activity host = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        // Request code 7, followed by the title, the label and the initial value.
        EditItemActivity.start(host, 7, "昵称", "名字", "老王");
        EditItemActivity edit = (EditItemActivity) next();
        assertEquals("昵称", ((TextView) edit.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("名字", ((TextView) edit.findViewById(R.id.tv_label)).getText().toString());
        EditText field = edit.findViewById(R.id.et_label);
        assertEquals("老王", field.getText().toString());
        field.setText(" 小王 ");
        edit.findViewById(R.id.tv_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The value comes back trimmed, so " 小王 " returns as "小王", read from the result intent by
        // parseResult; saving also finishes the editor.
        assertEquals("小王", EditItemActivity.parseResult(shadowOf(edit).getResultIntent()));
        assertTrue(edit.isFinishing());
    }
}
