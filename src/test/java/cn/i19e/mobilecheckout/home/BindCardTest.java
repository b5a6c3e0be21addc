/*
 * Tests binding the settlement card from Home for a merchant whose status is "0". confirmDialog
 * taps UnionPay on Home and confirms the status dialog. The test then fills the form, picks a bank
 * on the bank list screen and has its result handed back. A commit without photos is refused, so
 * takePhoto adds three pictures through a faked camera result before the commit succeeds. The test
 * checks the server-side merchant record and the fetchable photo, then reopens through the status
 * dialog to see the form filled in and locked. Each confirmDialog call passes the previous dialog
 * so that it waits for a new one.
 */
package cn.i19e.mobilecheckout.home;

import static cn.i19e.mobilecheckout.Harness.click;
import static cn.i19e.mobilecheckout.Harness.open;
import static cn.i19e.mobilecheckout.Harness.text;
import static cn.i19e.mobilecheckout.Harness.type;
import static cn.i19e.mobilecheckout.home.Home.home;
import static cn.i19e.mobilecheckout.home.Home.openForResult;
import static cn.i19e.mobilecheckout.home.Home.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.i19e.mobilecheckout.Harness;
import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.home.banklist.BanklistActivity;
import cn.i19e.mobilecheckout.home.unionpay.UnionpayBindCardActivity;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.State;

/** Binding the settlement card from the Home screen, photos and review included. */
@RunWith(RobolectricTestRunner.class)
public class BindCardTest {

  /** Taps UnionPay and the confirm button of the dialog that the merchant's status brings up. */
  private static Dialog confirmDialog(HomeActivity home, Dialog before) {
    // Home.homeDialog waits for a dialog with a confirm button other than before, so a stale
    // dialog is never confirmed twice.
    click(home, R.id.unionpayIv);
    Dialog dialog = Home.homeDialog(before);
    dialog.findViewById(R.id.confirmBtn).performClick();
    return dialog;
  }

  /** Taps a photo label, takes a picture with the camera and waits until it is uploaded. */
  private static void takePhoto(Activity bind, int label, int preview, int color) {
    click(bind, label);
    // Item 0 of the photo source list is the choice that leads to the camera capture intent
    // checked below.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    Intent capture = shadowOf(bind).getNextStartedActivityForResult().intent;
    // The start is recorded both as a for-result start and as a plain one; popping the plain entry
    // too keeps later open calls from taking it as the next screen.
    shadowOf(bind).getNextStartedActivity();
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
    // Each photo is a 40×30 bitmap in its own color, returned in the "data" extra as a camera
    // thumbnail is.
    Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
    photo.eraseColor(color);
    shadowOf(bind).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo));
    ImageView iv = (ImageView) bind.findViewById(preview);
    // The wait compares bitmap identity, so it ends only when the preview shows this very photo.
    Harness.waitFor(() -> iv.getDrawable() instanceof BitmapDrawable
        && ((BitmapDrawable) iv.getDrawable()).getBitmap() == photo);
  }

  @Test
  public void bindWithThreeUploadedPhotosThenTheFormWaitsForReview() throws Exception {
    State.Merchant m = Harness.signIn();
    // The status is set before Home opens, so Home's merchant lookup sees an unbound merchant.
    m.status = "0";
    HomeActivity home = home("8");
    // With before null, any dialog that has a confirm button counts.
    Dialog first = confirmDialog(home, null);
    UnionpayBindCardActivity bind = open(home, UnionpayBindCardActivity.class);
    type(bind, R.id.realnameEt, "王五");
    click(bind, R.id.choiceBankTv);
    BanklistActivity banks = openForResult(bind, BanklistActivity.class);
    // Row 1 of the bank list is clicked; the assertion below expects its bank name on the form.
    shadowOf((ListView) banks.findViewById(R.id.banklistLv)).performItemClick(1);
    // The result is handed back by hand, as finishing the list screen would hand it back.
    returnResult(bind, banks);
    assertEquals("农业银行", text(bind, R.id.choiceBankTv));
    type(bind, R.id.bankcardEt, "6228480011223344556");
    type(bind, R.id.idcardEt, "110101198805051234");
    // With every text field filled, the first thing the commit reports missing is the card's front
    // photo.
    click(bind, R.id.commitBtn);
    assertEquals("请选择上传银行卡正面照片", ShadowToast.getTextOfLatestToast());

    // The photos are taken in the order front, back and hand-held.
    takePhoto(bind, R.id.photozhengTv, R.id.photozhengIv, 0xFF1E88E5);
    takePhoto(bind, R.id.photofanTv, R.id.photofanIv, 0xFF43A047);
    takePhoto(bind, R.id.photoshouTv, R.id.photoshouIv, 0xFFFB8C00);
    click(bind, R.id.commitBtn);
    Harness.waitFor(bind::isFinishing);
    assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
    // The bind screen finishes with result code 11.
    assertEquals(11, shadowOf(bind).getResultCode());
    // After the commit the server holds status "4", which the status dialog below shows as waiting
    // for review.
    assertEquals("4", m.status);
    assertEquals("王五", m.bindCard.get("person_name"));
    assertEquals("农业银行", m.bindCard.get("bank_name"));
    assertEquals("6228480011223344556", m.bindCard.get("card_no"));
    // The stored hand-held photo URL must answer 200, which shows the upload reached the server.
    HttpURLConnection photo = (HttpURLConnection) new URL(m.bindCard.get("hand_hold_photo")).openConnection();
    assertEquals(200, photo.getResponseCode());

    // Waiting for review: the status dialog leads to the form, filled in and locked.
    Dialog review = confirmDialog(home, first);
    assertEquals("绑定结算卡待审核，\n是否前去查看详情?",
        ((TextView) review.findViewById(R.id.tipTv)).getText().toString());
    UnionpayBindCardActivity locked = open(home, UnionpayBindCardActivity.class);
    assertEquals("王五", text(locked, R.id.realnameEt));
    // The form reopens with the submitted name, and both the field and the commit button are
    // disabled.
    assertFalse(locked.findViewById(R.id.realnameEt).isEnabled());
    assertEquals("审核中", text(locked, R.id.commitBtn));
    assertFalse(locked.findViewById(R.id.commitBtn).isEnabled());
    locked.findViewById(R.id.photozhengTv).performClick();
    // Tapping a photo label on the locked form shows no dialog, or none that is still showing.
    assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null
        || !ShadowAlertDialog.getLatestAlertDialog().isShowing());
  }
}
