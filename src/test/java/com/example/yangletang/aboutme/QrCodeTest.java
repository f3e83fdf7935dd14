/*
 * Opens the QR dialog on a bare activity and waits until its ImageView has a drawable. It then
 * finds the one qr_*.jpg file written to the app's files directory. The file is read with ImageIO
 * and decoded with the ZXing reader, so the assertions cover the image size and the encoded text,
 * not just the view.
 */
package com.example.yangletang.aboutme;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ImageView;

import com.example.yangletang.AppTest;
import com.example.yangletang.Backend;
import com.example.yangletang.R;
import com.example.yangletang.application.MyApplication;
import com.example.yangletang.custom_commonent.dialog.L_QrDialog;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QrCodeTest extends AppTest {

    @Test
    public void myQrCodeIsBuiltWhenTheDialogOpens() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The dialog reads the screen width from the application object, so it is fixed before the
        // dialog is built; at this width the saved image is expected to be 400 px wide.
        MyApplication.getInstance().setScreenWidth(700);
        new L_QrDialog(activity).ShowDialog();
        ImageView image = ShadowDialog.getLatestDialog().findViewById(R.id.iv_qrcode);
        Backend.waitUntil(() -> image.getDrawable() != null);

        File[] files = activity.getFilesDir().listFiles((d, name) -> name.startsWith("qr_") && name.endsWith(".jpg"));
        // Exactly one matching file must exist, so a second image written by the same dialog would
        // fail here.
        assertEquals(1, files.length);
        BufferedImage jpg = ImageIO.read(files[0]);
        assertEquals(400, jpg.getWidth());
        int[] pixels = jpg.getRGB(0, 0, jpg.getWidth(), jpg.getHeight(), null, 0, jpg.getWidth());
        // The JPEG's packed RGB pixels are binarised to black and white so QRCodeReader can find
        // and decode the code.
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(jpg.getWidth(), jpg.getHeight(), pixels)));
        assertEquals("示例应用", new QRCodeReader().decode(bitmap).getText());
    }
}
