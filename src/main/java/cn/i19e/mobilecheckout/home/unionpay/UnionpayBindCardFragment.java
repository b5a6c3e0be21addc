/*
 * Collects and submits a bank-card binding: name, bank, card number, ID number and three uploaded
 * photos. Views are bound in onActivityCreated. The first displayData call, with a null action,
 * fills the form from any saved BindInfo. Tapping the bank label sends QRYBANKS, and its result
 * (action id 2) opens the bank list. Tapping a photo label records photoId and offers camera or
 * gallery. onActivityResult decodes the picture, and setPhotoImage uploads it and stores the
 * returned URL. Commit validates with checkValue and sends COMMIT. Its result (action id 1) shows
 * resultdesc and, on resultcode "0", returns result 11 and finishes.
 */
package cn.i19e.mobilecheckout.home.unionpay;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.i19e.mobilecheckout.R;
import cn.i19e.mobilecheckout.entity.Bank;
import cn.i19e.mobilecheckout.entity.BindInfo;
import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.base.BaseUpdatableView;
import cn.i19e.mobilecheckout.framework.util.ImageLoader;
import cn.i19e.mobilecheckout.framework.util.Utils;
import cn.i19e.mobilecheckout.home.banklist.BanklistActivity;
import cn.i19e.mobilecheckout.util.UploadTask;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @项目名称: MobileCheckout
 * @包名: cn.i19e.mobilecheckout.home.unionpay
 * @描述: 银联绑卡
 */
public class UnionpayBindCardFragment extends BaseUpdatableView<UnionpayBanksResEntity> implements View
        .OnClickListener {
    public static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM/19E");

    private EditText realnameEt;
    private EditText bankcardEt;
    private TextView choiceBankTv;
    private EditText idcardEt;
    private TextView photozhengTv;
    private TextView photofanTv;
    private TextView photoshouTv;
    private TextView tipTv;
    private ImageView photozhengIv;
    private ImageView photofanIv;
    private ImageView photoshouIv;
    private Button commitBtn;

    /**
     * Root inflated in onCreateView. initView looks up every widget inside it, so initView can
     * only run after inflation, which is why it is called from onActivityCreated.
     */
    private View view;

    /**
     * Cleared by showStatus when the record is under review. The three photo labels open the
     * picker only while this is true.
     */
    private boolean photosEditable = true;
    // 拍照与相册获取每张照片url
    private String front_photo_url = "";
    /**
     * Each photo URL starts empty. It is filled from a saved BindInfo or by an upload's onPost,
     * and checkValue blocks a commit while any of the three is still empty.
     */
    private String back_photo_url = "";
    private String hand_hold_photo_url = "";
    // 提交时暂存的参数
    Bundle bundle = null;
    // 绑定卡id
    private String agent_card_bind_id = "";
    // 银行id
    private String bank_id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.unionpay_bind_card_frag, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initListener();
    }

    private void initView() {
        realnameEt = (EditText) view.findViewById(R.id.realnameEt);
        bankcardEt = (EditText) view.findViewById(R.id.bankcardEt);
        idcardEt = (EditText) view.findViewById(R.id.idcardEt);
        choiceBankTv = (TextView) view.findViewById(R.id.choiceBankTv);
        photozhengTv = (TextView) view.findViewById(R.id.photozhengTv);
        photofanTv = (TextView) view.findViewById(R.id.photofanTv);
        photoshouTv = (TextView) view.findViewById(R.id.photoshouTv);
        tipTv = (TextView) view.findViewById(R.id.tipTv);
        photozhengIv = (ImageView) view.findViewById(R.id.photozhengIv);
        photofanIv = (ImageView) view.findViewById(R.id.photofanIv);
        photoshouIv = (ImageView) view.findViewById(R.id.photoshouIv);
        commitBtn = (Button) view.findViewById(R.id.commitBtn);
    }

    private void initListener() {
        choiceBankTv.setOnClickListener(this);
        photozhengTv.setOnClickListener(this);
        photofanTv.setOnClickListener(this);
        photoshouTv.setOnClickListener(this);
        commitBtn.setOnClickListener(this);
    }

    /**
     * Copies a saved binding into the form. It also seeds bank_id, a Bank holding only the name,
     * and the three photo URLs, so a resubmission passes checkValue without choosing the bank or
     * photos again.
     */
    private void showStatus(BindInfo bindInfo) {

        realnameEt.setText(bindInfo.person_name);
        choiceBankTv.setText(bindInfo.bank_name);
        bankcardEt.setText(bindInfo.card_no);
        idcardEt.setText(bindInfo.id_number);
        ImageLoader imageLoader = new ImageLoader(getActivity());
        imageLoader.loadImage(bindInfo.front_photo, photozhengIv);
        imageLoader.loadImage(bindInfo.back_photo, photofanIv);
        imageLoader.loadImage(bindInfo.hand_hold_photo, photoshouIv);
        bank_id = bindInfo.bank_id;
        // Only bank_name is filled because the commit click reads just bank.bank_name. The id
        // travels in the separate bank_id field.
        bank = new Bank();
        bank.bank_name = bindInfo.bank_name;
        front_photo_url = bindInfo.front_photo;
        back_photo_url = bindInfo.back_photo;
        hand_hold_photo_url = bindInfo.hand_hold_photo;

        // For statuses "0", "7" and "1", every input, photo picking and the commit button are
        // locked, and the button reads 审核中.
        if ("0".equals(bindInfo.status) || "7".equals(bindInfo.status) || "1".equals(bindInfo.status)) {
            if (bundle == null) {// 暂存没数据
                realnameEt.setEnabled(true);
            }
            realnameEt.setEnabled(false);
            choiceBankTv.setEnabled(false);
            bankcardEt.setEnabled(false);
            idcardEt.setEnabled(false);
            photofanIv.setEnabled(false);
            photozhengIv.setEnabled(false);
            photoshouIv.setEnabled(false);
            photosEditable = false;
            commitBtn.setText("审核中");
            commitBtn.setEnabled(false);
        }
    }


    /**
     * Dispatches on the action. Null means the first load from the initial bundle. Id 1 is the
     * commit reply and id 2 the bank-list reply, matching COMMIT(1) and QRYBANKS(2) in the model.
     */
    @Override
    public void displayData(UnionpayBanksResEntity resEntity, UserActionEnum actionEnum) {


        if (actionEnum == null) {    // 初始加载页面
            // This local bundle holds the initial extras and shadows the field that stores commit
            // parameters.
            Bundle bundle = resEntity.getInitData();
            if (bundle != null) {
                BindInfo bindInfo = (BindInfo) bundle.getSerializable("bindInfo");
                if (bindInfo != null) {
                    // Keeping the id makes the next commit send it as agent_card_bind_id. With no
                    // saved record it stays empty.
                    agent_card_bind_id = bindInfo.agent_card_bind_id;
                    showStatus(bindInfo);
                }
            }
        } else {
            switch (actionEnum.getId()) {
                case 1:
                    // The map is the model's parse of the commit reply JSON. Both branches show
                    // its resultdesc.
                    Map<String, Object> result = resEntity.getBindCardResult();
                    if ("0".equals(result.get("resultcode"))) {// 等于0绑卡成功
                        Toast.makeText(getActivity(), result.get("resultdesc").toString(), Toast
                                .LENGTH_SHORT).show();
                        // Result code 11 tells the calling screen that the binding was saved
                        // before this screen closes.
                        getActivity().setResult(11);
                        getActivity().finish();
                    } else {
                        Toast.makeText(getActivity(), result.get("resultdesc").toString(), Toast
                                .LENGTH_SHORT).show();
                    }

                    break;

                case 2:
                    ArrayList<Bank> banklists = resEntity.getBanks();
                    // Request code 1 is shared with the gallery picker. onActivityResult tells the
                    // two apart by the result code.
                    this.startActivityForResult(new Intent(getActivity(), BanklistActivity.class)
                            .putParcelableArrayListExtra("banks", banklists), 1);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commitBtn:
                // 点击提交先判断数据
                String tip = checkValue();
                // checkValue returns the first problem's message, or "" when everything is filled,
                // so only an empty tip lets the commit continue.
                if (!TextUtils.isEmpty(tip)) {
                    Toast.makeText(getActivity(), "" + tip, Toast.LENGTH_SHORT).show();
                    break;
                }

                // The bundle is kept in the field. The model's commit reads these keys and renames
                // card_num to card_no and hand_hold_photo to handhold_photo.
                bundle = new Bundle();
                bundle.putString("person_name", realnameEt.getText().toString());
                bundle.putString("bank_id", bank_id);
                // bank is non-null here. bank_id only becomes non-empty where bank is also
                // assigned, and checkValue has already rejected an empty bank_id.
                bundle.putString("bank_name", bank.bank_name);
                bundle.putString("card_num", bankcardEt.getText().toString());
                bundle.putString("front_photo", front_photo_url);
                bundle.putString("back_photo", back_photo_url);
                bundle.putString("id_number", idcardEt.getText().toString());
                bundle.putString("hand_hold_photo", hand_hold_photo_url);
                bundle.putString("agent_card_bind_id", agent_card_bind_id);
                // Presenter监听Model请求结果
                this.sendUserAction(UnionpayBindCardModel.UnionpayBindCardUserActionEnum.COMMIT, bundle);
                break;

            case R.id.choiceBankTv:
                // 跳转选择银行activity并传递银行列表
                // 请求银行列表
                this.sendUserAction(UnionpayBindCardModel.UnionpayBindCardUserActionEnum.QRYBANKS, null);
                break;
            // Ids 1, 2 and 3 select which URL field and preview setPhotoImage fills later.
            case R.id.photozhengTv:// 正面照片
                if (photosEditable)
                    showPhotoDialog(1);
                break;
            case R.id.photofanTv:// 反面照片
                if (photosEditable)
                    showPhotoDialog(2);
                break;
            case R.id.photoshouTv:// 手持照片
                if (photosEditable)
                    showPhotoDialog(3);
                break;
        }
    }

    // 判断数据是否有问题
    private String checkValue() {
        // Checks run in form order and stop at the first failure. For example, with a name but no
        // bank chosen, the result is "请选择银行" even if the card number is also empty.
        String tip = "";
        if (TextUtils.isEmpty(realnameEt.getText().toString())) {
            tip = "请输入真实姓名";
        } else if (TextUtils.isEmpty(bank_id)) {
            tip = "请选择银行";
        } else if (TextUtils.isEmpty(bankcardEt.getText().toString())) {
            tip = "请输入银行卡号";
        } else if (TextUtils.isEmpty(idcardEt.getText().toString())) {
            tip = "请输入身份证号";
        } else if (TextUtils.isEmpty(front_photo_url)) {
            tip = "请选择上传银行卡正面照片";
        } else if (TextUtils.isEmpty(back_photo_url)) {
            tip = "请选择上传银行卡反面照片";
        } else if (TextUtils.isEmpty(hand_hold_photo_url)) {
            tip = "请选择上传手持银行卡照片";
        }
        return tip;
    }

    // 请求银行回调
    public void qrybanksResult(boolean flag, String response) {
    }

    // 选择结果
    private Bank bank;

    /**
     * 选择银行、拍照或相册后的回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The bank list's reply is recognised by request code 1 together with result code 1.
        // Gallery picks also use request code 1 but normally return RESULT_OK (-1), so they fall
        // to the else branch along with camera results.
        if (requestCode == 1 && resultCode == 1) {// 选择银行列表回调
            bank = data.getParcelableExtra("bank");
            if (bank != null) {
                choiceBankTv.setText(bank.bank_name);
                bank_id = bank.bank_id;
            }
        } else {// 选择相册或拍照后的回调
            ContentResolver resolver = getActivity().getContentResolver();
            if (data != null) {
                // Gallery picks return a content Uri in getData. A camera capture started without
                // an output Uri returns a small bitmap in the "data" extra instead, which the
                // inner else handles.
                Uri mImageCaptureUri = data.getData();
                if (mImageCaptureUri != null) {
                    Bitmap image;
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // inSampleSize 2 halves both sides, so a 4000x3000 picture decodes as
                        // 2000x1500, a quarter of the pixels.
                        options.inSampleSize = 2;
                        image = BitmapFactory.decodeStream(
                                resolver.openInputStream(Uri.parse(mImageCaptureUri.toString()))
                                , null, options);
                        if (image != null) {
                            // 压缩并上传
                            setPhotoImage(image);
                        }
                    } catch (Exception e) {
                        // A failed decode is only logged, so the previous URL and preview stay as
                        // they were.
                        e.printStackTrace();
                    }
                } else {
                    Bundle extras = data.getExtras();
                    Bitmap image;
                    if (extras != null) {
                        image = extras.getParcelable("data");
                        if (image != null) {
                            setPhotoImage(image);
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the photoId recorded by the last showPhotoDialog call. If photoId is still 0, nothing
     * is uploaded. Each branch uploads the compressed bytes under a fixed file name and
     * check_info_id, then stores the returned string as the URL and shows the bitmap.
     */
    private void setPhotoImage(final Bitmap bitmap) {
        Map<String, String> paramMap = new HashMap<>();
        HashMap<String, byte[]> bitmapHashMap = new HashMap<>();

        if (photoId == 1) {
            paramMap.put("check_info_id", "front_photo");
            paramMap.put("photo_name", "front_photo.jpg");
            bitmapHashMap.put("front_photo.jpg", Utils.compressImageToByte(bitmap));
            // Until onPost runs, the URL field keeps its previous value. A commit made while the
            // upload is pending therefore sends the old URL, or is blocked by checkValue if there
            // was none.
            new UploadTask(paramMap, bitmapHashMap) {
                @Override
                public void onPost(String result) {
                    front_photo_url = result;
                    photozhengIv.setImageBitmap(bitmap);
                }
            }.execute();

        } else if (photoId == 2) {
            paramMap.put("check_info_id", "back_photo");
            paramMap.put("photo_name", "back_photo.jpg");
            bitmapHashMap.put("back_photo.jpg", Utils.compressImageToByte(bitmap));
            new UploadTask(paramMap, bitmapHashMap) {
                @Override
                public void onPost(String result) {
                    back_photo_url = result;
                    photofanIv.setImageBitmap(bitmap);
                }
            }.execute();
        } else if (photoId == 3) {
            paramMap.put("check_info_id", "hand_hold_photo");
            paramMap.put("photo_name", "hand_hold_photo.jpg");
            bitmapHashMap.put("hand_hold_photo.jpg", Utils.compressImageToByte(bitmap));
            new UploadTask(paramMap, bitmapHashMap) {
                @Override
                public void onPost(String result) {
                    hand_hold_photo_url = result;
                    photoshouIv.setImageBitmap(bitmap);
                }
            }.execute();
        }
    }

    /**
     * Set before the dialog is shown and read when the picked image comes back, so it must not
     * change between those two points.
     */
    private int photoId;// 1表示正面、2表示反面、3表示手持

    /**
     * Built once and reused. Its listener does not depend on the id argument, so later calls only
     * update photoId before showing it.
     */
    private AlertDialog dialog;

    private void showPhotoDialog(int id) {
        photoId = id;
        if (dialog == null) {
            CharSequence[] items = new CharSequence[]{"拍照", "相册"};
            dialog = new AlertDialog.Builder(getActivity()).setTitle("选择图片来源").setItems(items,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Item 1 (相册) opens a chooser for any openable image with request code
                            // 1. Item 0 (拍照) starts the camera with request code 0.
                            if (which == 1) {
                                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                                intent.addCategory(Intent.CATEGORY_OPENABLE);
                                intent.setType("image/*");
                                startActivityForResult(Intent.createChooser(intent, "选择图片"), 1);
                            } else {
                                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                startActivityForResult(intent, 0);
                            }
                        }
                    }).create();
        }
        dialog.show();
    }

    protected String getPhotoName() {
        // A millisecond timestamp name, for example 1500000000000.jpg. Two calls in the same
        // millisecond give the same name.
        return System.currentTimeMillis() + ".jpg";
    }

    /**
     * 图片保存
     */
    public static void saveImage(Bitmap photo, String spath) {
        try {
            // Append is false, so an existing file at spath is replaced. Quality 100 keeps the
            // JPEG at its highest setting.
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(spath, false));
            photo.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
