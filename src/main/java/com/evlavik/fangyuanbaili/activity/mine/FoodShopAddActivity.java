/*
 * Runs a merchant form that either registers a new food shop or edits an existing one, depending
 * on whether the launching intent carried a shop id. The shop image comes from the gallery or the
 * camera, goes through a crop step, and is then shown locally. The area, address, sale-type and
 * licence pickers return through onActivityResult into fields. Submitting validates the form,
 * uploads a newly chosen image by FTP, and only in the upload callback posts the add or edit
 * request. A new shop may then pay a deposit by Alipay or WeChat Pay, and every success path
 * refreshes the cached member info and finishes.
 */
package com.evlavik.fangyuanbaili.activity.mine;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.CustomConfig;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaiduPoiSearchActivity;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.activity.WebActivity;
import com.evlavik.fangyuanbaili.activity.home.CityActivity;
import com.evlavik.fangyuanbaili.comm.alipay.AliPayTool;
import com.evlavik.fangyuanbaili.comm.app.NumberFormatTool;
import com.evlavik.fangyuanbaili.comm.ftp.FtpUploadUtils;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.comm.store.SaveObjectTool;
import com.evlavik.fangyuanbaili.comm.utils.FileUtils;
import com.evlavik.fangyuanbaili.comm.utils.StringUtils;
import com.evlavik.fangyuanbaili.comm.wxpay.WXPayTool;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.db.TypeCheckModel;
import com.evlavik.model.request.foodShop.FoodShopAddRequestObject;
import com.evlavik.model.request.foodShop.FoodShopAddRequestParam;
import com.evlavik.model.request.foodShop.FoodShopEditRequestObject;
import com.evlavik.model.request.foodShop.FoodShopEditRequestParam;
import com.evlavik.model.request.foodShop.FoodShopInfoRequestObject;
import com.evlavik.model.request.foodShop.FoodShopInfoRequestParam;
import com.evlavik.model.request.goodsorder.WeixinOrderAddRequestObject;
import com.evlavik.model.request.goodsorder.WeixinOrderAddRequestParam;
import com.evlavik.model.request.goodsorder.WeixinOrderQueryRequestObject;
import com.evlavik.model.request.goodsorder.WeixinOrderQueryRequestParam;
import com.evlavik.model.request.userInfo.MemberInfoParamObject;
import com.evlavik.model.request.userInfo.MemberInfoRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.foodShop.FoodShopAddResponseObject;
import com.evlavik.model.response.foodShop.FoodShopInfoResponseObject;
import com.evlavik.model.response.foodShop.FoodShopInfoResponseParam;
import com.evlavik.model.response.goodsOrders.PayOrderResponseParam;
import com.evlavik.model.response.goodsOrders.WeixinOrderAddResponseObject;
import com.evlavik.model.response.goodsOrders.WeixinOrderResponseParam;
import com.evlavik.model.response.userinfo.MemberInfoResponseObject;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * 商铺管理界面
 */
public class FoodShopAddActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Request code shared by the gallery pick and the camera capture. onActivityResult tells them
     * apart by imagePath: selectPicFromLocal clears it, and fromCamera sets it to the target file.
     */
    private static final int CAMERA = 4;

    /**
     * Request code of the crop intent, not of the gallery. Its OK result means the cropped image
     * has been written over the file at imagePath and can be shown.
     */
    private static final int REQUEST_CODE_LOCAL = 5;

    /**
     * 图片
     */
    private ImageView shopImgView;
    /**
     * 从本地选择
     */
    private Button uploadButton;
    /**
     * 商铺名称
     */
    private EditText shopNameView;
    /**
     * 商铺电话
     */
    private EditText shopTelView;

    /**
     * 商铺营业类型
     */
    private TextView shopTypeView;
    /**
     * 营业开始时间
     */
    private TextView startTimeView;
    /**
     * 营业结束时间
     */
    private TextView endTimeView;
    /**
     * 配送费
     */
    private EditText psfView;
    /**
     * 起步价
     */
    private EditText  shopMoneyView;
    /**
     * 免配送费金额
     */
    private  EditText freePsfView;
    /**
     * 营业执照
     */
    private EditText shopCodeView;

    /**
     * 执照上传
     */
    private TextView shopCodeImgVIew;
    /**
     * 地址
     */
    private TextView shopAddressView;
    /**
     * 分类
     */
    private List<TypeCheckModel> checkModelList;

    /**
     * 照片的路径
     */
    private String imagePath;


    /**
     * Built once in initPicDialog. Its three button listeners read this field to dismiss the
     * dialog, which works because create() assigns it before the dialog can ever be shown.
     */
    private AlertDialog picAlertDialog;
    /**
     * 营业执照
     */
    private String shopCodeImg;

    /**
     * 经营产品种类
     */
    private StringBuilder shopSaleType;

    /**
     * 选择地址
     */
    private TextView shopCityView;

    /**
     * Area code from the city screen (result 1003) or from the loaded shop's area. It is sent as
     * the town id and is required when registering.
     */
    private String areaId;

    /**
     * Either the POI name joined directly to its "code" extra (result 1004) or the address of the
     * loaded shop.
     */
    private String address;

    /**
     * Stays 0 when the picker result lacks a longitude extra, because 0 is the default passed to
     * getDoubleExtra.
     */
    private double lon;

    private double lat;

    /**
     * 经营类型布局
     */
    private LinearLayout shopInfoLinearLayout;

    /**
     * Agreement checkbox image, swapped between two drawables each time xy_lyt is tapped.
     */
    private ImageView xyImg;

    /**
     * 支付方式
     */
    private RadioGroup payBarView;

    /**
     * 推荐人
     */
    private EditText referralView;

    /**
     * 返利比例
     */
    private EditText returnBateView;

    /**
     * 许可证
     */
    private TextView licenseView;

    /**
     * String returned by the picture screen for request 1006. It is also appended to the image
     * base path when that screen is reopened.
     */
    private String licenseImg;

    private  TextView submitView;

    /**
     * 商家信息ID
     */
    private String shopId;

    /**
     * One dialog serves both the start and the end field. timeType, set just before show(),
     * decides which TextView receives the picked time.
     */
    private TimePickerDialog timePickerDialog;

    //1、开始时间  2、结束时间
    private int timeType;

    /**
     * 是否同意入驻协议
     */
    private boolean isAgree = true;

    /**
     * Tapping it opens the agreement page in WebActivity.
     */
    private TextView xyView;

    /**
     * 支付类型（1，支付宝；2，微信；0、免费）
     */
    private String payType;

    /**
     * 支付宝支付详细信息
     */
    private String aliParam;

    /**
     * Payment codes stored in payType and sent with the add request. The RadioGroup listener
     * assigns the same literals "1" and "2" directly.
     */
    private final String ALI_PAY = "1";

    private final String WECHAT_PAY = "2";

    private final String FREE_FEE = "0";


    /**
     * 入驻协议布局
     */
    private LinearLayout xyLyt;

    /**
     * Created only after a successful WeChat order request. The retry dialog in loadPayResult
     * calls it, so that dialog relies on weChatPay having succeeded first.
     */
    private WXPayTool wxPayTool;

    /**
     * Keeps the last prepay request so a retry resends exactly the same parameters.
     */
    private WXPayTool.WXPay wxPay;
    /**
     * 是否已发起微信支付
     */
    private int payWeChat;
    /**
     * 订单ID
     */
    private String orderId;

    /**
     * 缴纳保证金标签
     */
    private TextView payLabelView,bzMoneyView;

    /**
     * 推荐人布局
     */
    private LinearLayout referralLyt;

    /**
     *
     * @param context
     * @param shopId  商铺管理传递商铺信息
     */
    public static  void startFoodShopAddActivity(Context context,String shopId){
        // An empty or null shopId opens registration mode. A non-empty id opens edit mode, which
        // loads the shop and locks some fields.
        Intent intent = new Intent(context,FoodShopAddActivity.class);
        intent.putExtra("shopId",shopId);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_shop_add);
        // Must be read before initView, because initView chooses the title and hides or shows
        // sections based on it.
        shopId = getIntent().getStringExtra("shopId");
        // Created before any picker result can fill them. loadShopData later replaces
        // checkModelList with the server's list and refills shopSaleType.
        checkModelList = new LinkedList<>();
        shopSaleType = new StringBuilder();
        initView();
        // Both dialogs are built here so the click handlers can show them without null checks.
        initPicDialog();
        initTimePic();
        // Only edit mode fetches existing data. Registration starts from an empty form.
        if(!TextUtils.isEmpty(shopId)){
            loadShopData();
        }
    }


    /**
     * Binds the views, routes clicks to onClick, and decides the page mode. In registration mode
     * it also reads the deposit fee to pick the default payment type.
     */
    private void initView(){
        initDefaultTitleBar();
        shopImgView = (ImageView) findViewById(R.id.shop_img);
        uploadButton = (Button)findViewById(R.id.upload_button);
        shopNameView = (EditText)findViewById(R.id.shop_name);
        shopAddressView = (TextView) findViewById(R.id.shop_address);
        shopTelView = (EditText)findViewById(R.id.shop_tel);
        shopTypeView = (TextView)findViewById(R.id.shop_type);
        startTimeView = (TextView)findViewById(R.id.shop_start_time);
        endTimeView = (TextView)findViewById(R.id.shop_end_time);
        psfView = (EditText)findViewById(R.id.shop_psf);
        shopMoneyView = (EditText)findViewById(R.id.shop_money);
        freePsfView = (EditText)findViewById(R.id.shop_free_psf);
        shopCodeView = (EditText)findViewById(R.id.shop_code);
        shopCodeImgVIew = (TextView)findViewById(R.id.shop_code_img);
        shopCityView = (TextView)findViewById(R.id.shop_city);
        shopInfoLinearLayout = (LinearLayout)findViewById(R.id.shop_info);
        xyImg = (ImageView)findViewById(R.id.xy_img);
        payBarView = (RadioGroup)findViewById(R.id.pay_bar);
        referralView = (EditText)findViewById(R.id.referral);
        returnBateView = (EditText)findViewById(R.id.return_bate);
        licenseView = (TextView)findViewById(R.id.license);
        submitView = (TextView)findViewById(R.id.submit_tv);
        xyView = (TextView)findViewById(R.id.xy_tv);
        xyLyt = (LinearLayout)findViewById(R.id.xy_lyt);
        payLabelView = (TextView)findViewById(R.id.pay_label);
        bzMoneyView = (TextView)findViewById(R.id.bz_money_tv);
        referralLyt = (LinearLayout)findViewById(R.id.referral_lyt);
        uploadButton.setOnClickListener(this);
        shopAddressView.setOnClickListener(this);
        licenseView.setOnClickListener(this);
        shopTypeView.setOnClickListener(this);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        shopCodeImgVIew.setOnClickListener(this);
        shopCityView.setOnClickListener(this);
        xyLyt.setOnClickListener(this);
        xyView.setOnClickListener(this);
        //支付方式
        payBarView.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.wechat_pay:
                        payType = "2";
                        break;
                    case R.id.ali_pay:
                        payType = "1";
                        break;
                }
            }
        });

        // In edit mode the name is no longer focusable, and the city and address arrows are
        // removed to match onClick, which ignores those taps. The sale-type, payment, deposit,
        // agreement and referral sections are hidden because the edit request does not send them.
        if(!TextUtils.isEmpty(shopId)){
            titleView.setText("店铺管理");
            shopNameView.setFocusable(false);
            shopCityView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            shopAddressView.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            shopInfoLinearLayout.setVisibility(View.GONE);
            payLabelView.setVisibility(View.GONE);
            payBarView.setVisibility(View.GONE);
            bzMoneyView.setVisibility(View.GONE);
            xyLyt.setVisibility(View.GONE);
            referralLyt.setVisibility(View.GONE);
        }else {
            titleView.setText("商家入驻");
            // Deposit fee from the application's data index. An empty value, a non-numeric value
            // or a value of zero or less all make registration free and hide the payment UI. For
            // example, "50" parses to 50.0, payType becomes WECHAT_PAY, and the label reads
            // "…需缴纳50.0元的保证金", since a double concatenates with its decimal point.
            String bzMoney = (String) CustomApplication.getDataIndex().get("SHOP_ADD_FEE");
            if(TextUtils.isEmpty(bzMoney)){
                payType = FREE_FEE;
                payLabelView.setVisibility(View.GONE);
                payBarView.setVisibility(View.GONE);
                bzMoneyView.setVisibility(View.GONE);
            }else {
                try {
                    // Double.valueOf throws on text that is not a number, which the catch below
                    // treats as free. Null never reaches here because TextUtils.isEmpty already
                    // covered it.
                    double fee = Double.valueOf(bzMoney);
                    if(fee <= 0){
                        payType = FREE_FEE;
                        payLabelView.setVisibility(View.GONE);
                        payBarView.setVisibility(View.GONE);
                        bzMoneyView.setVisibility(View.GONE);
                    }else {
                        payType = WECHAT_PAY;
                        bzMoneyView.setText("为了确保您成功通过审核，需缴纳" + fee + "元的保证金");
                    }
                }catch (Exception e){
                    payType = FREE_FEE;
                    payLabelView.setVisibility(View.GONE);
                    payBarView.setVisibility(View.GONE);
                    bzMoneyView.setVisibility(View.GONE);
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Dispatches every registered click. The pickers started here report back through
        // onActivityResult under their request codes.
        switch (v.getId()) {
            case R.id.shop_address:
                // Address and city can be picked only while registering. In edit mode the tap does
                // nothing, so the loaded values are sent back unchanged.
                if(TextUtils.isEmpty(shopId)){
                    startActivityForResult(new Intent(this, BaiduPoiSearchActivity.class), 1004);
                }
                break;
            case R.id.upload_button:
                // Lets the user choose the image source; the choice is handled in initPicDialog.
                picAlertDialog.show();
                break;
            case R.id.shop_city:
                if(TextUtils.isEmpty(shopId)){
                    startActivityForResult(new Intent(this, CityActivity.class), 1003);
                }
                break;
            case R.id.shop_type:
                // Opens the sale-type selector. The 1001 branch of onActivityResult is the one
                // that reads a map of type ids to names.
                SelectTypeActivity.startSelectTypeActivity(this, "", 2);
                break;
            case R.id.shop_start_time://开始时间
                // timeType is set before the dialog shows, because onTimeSet reads it to choose
                // the target field.
                timeType = 1;
                timePickerDialog.show();

                break;
            case R.id.shop_end_time://结束时间
                timeType = 2;
                timePickerDialog.show();
                break;
            case R.id.shop_code_img:
                // Opens the picture screen with the current business-licence path: the base
                // address, then the FoodShop_img directory from the data index, then shopCodeImg.
                // The result arrives as request 1005.
                SelectPicActivity.startSelectPicActivity(this, "http://203.0.113.10:8080/"+
                        (String) CustomApplication.getDataIndex().get("FoodShop_img")+shopCodeImg,1005);
                break;
            case R.id.license:
                // Same as above for the permit image, built from licenseImg and returned as
                // request 1006.
                SelectPicActivity.startSelectPicActivity(this,"http://203.0.113.10:8080/"+
                        (String) CustomApplication.getDataIndex().get("FoodShop_img") +licenseImg,1006);
                break;
            case R.id.submit_tv:
                saveData();
                break;
            case R.id.xy_lyt:
                // Toggles the agreement flag, which starts as true, and swaps the checkbox
                // drawable to match.
                if(isAgree){
                    isAgree = false;
                    xyImg.setImageResource(R.mipmap.btn_a);
                }else{
                    isAgree = true;
                    xyImg.setImageResource(R.mipmap.btn_b);
                }
                break;
            case R.id.xy_tv:
                WebActivity.startWebActivity(this, 3);
                break;
        }
    }

    /**
     * Builds the image-source dialog from pic_dialog. tab_1 picks from the gallery, tab_2 opens
     * the camera, and tab_3 just closes it. Each button dismisses the dialog before launching, so
     * it is gone when the other activity returns.
     */
    private void initPicDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.pic_dialog, null);
        Button button1 = (Button) view.findViewById(R.id.tab_1);
        Button button2 = (Button) view.findViewById(R.id.tab_2);
        Button cancelButton = (Button) view.findViewById(R.id.tab_3);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picAlertDialog.dismiss();
                selectPicFromLocal();
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picAlertDialog.dismiss();
                fromCamera();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picAlertDialog.dismiss();
            }
        });
        builder.setView(view);
        // Cancelable, so back or an outside tap closes it without starting either source.
        builder.setCancelable(true);
        picAlertDialog = builder.create();
    }


    /**
     * Creates the shared 24-hour time dialog. Its initial hour and minute are the clock time when
     * the activity was created, not when the dialog is opened.
     */
    private void initTimePic(){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        timePickerDialog =  new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener(){
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Zero-pads both parts into HH:mm. For example 9 and 5 become "09:05", and 14 and 30
            // become "14:30". That text is what is later sent as the begin or end time.
            StringBuilder stringBuilder = new StringBuilder();
            if(hourOfDay < 10){
              stringBuilder.append("0").append(hourOfDay);
            }else{
                stringBuilder.append(hourOfDay);
            }
            stringBuilder.append(":");
            if(minute < 10){
                stringBuilder.append("0").append(minute);
            }else{
                stringBuilder.append(minute);
            }
                if(timeType == 1){
                   startTimeView.setText(stringBuilder.toString());
                }else{
                   endTimeView.setText(stringBuilder.toString());
                }
            }
        }, hour, minute, true);

    }
    protected void selectPicFromLocal() {
        Intent intent;
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");

        } else {
            intent = new Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        // Clearing imagePath is how onActivityResult knows this CAMERA result came from the
        // gallery and must be resolved from the returned Uri.
        imagePath = null;
        startActivityForResult(intent, CAMERA);
    }

    /**
     * Turns a picked Uri into a file path, then starts the crop. A content Uri is resolved through
     * the MediaStore DATA column. When the query gives no cursor, the Uri's own path is treated as
     * a file path and must exist.
     */
    private void sendPicByUri(Uri selectedImage) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(selectedImage,
                filePathColumn, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();

            // Also rejects the literal text "null" as a missing path.
            if (picturePath == null || picturePath.equals("null")) {
                ToastView.show("选择的图片不存在");
                return;
            }
            imagePath = picturePath;
            // The path is replaced by the result of FileUtils.imgYS, and that returned file is
            // what gets cropped and later uploaded.
            imagePath = FileUtils.imgYS(imagePath);
            Uri uri = Uri.fromFile(new File(imagePath));
            cropImageUri(uri);
        } else {
            // No cursor is available, so this falls back to the Uri's raw path, as with a file
            // Uri.
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                ToastView.show("选择的图片不存在");
                return;
            }

            imagePath = file.getAbsolutePath();
            imagePath = FileUtils.imgYS(imagePath);
            Uri uri = Uri.fromFile(new File(imagePath));
            cropImageUri(uri);
        }


    }

    /**
     * Starts the camera so that it writes a full-size JPEG into CustomConfig.IMAGE_PATH. The
     * result arrives under the CAMERA request code. Without mounted external storage it only shows
     * a toast.
     */
    private void fromCamera() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            File rootPath = new File(CustomConfig.IMAGE_PATH);
            if (!rootPath.exists())
                rootPath.mkdirs();
            // The name comes from the current millisecond time, so repeated captures do not
            // overwrite each other.
            File file = new File(rootPath, System.currentTimeMillis() + ".jpg");
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (Exception e) {

                }
            }
            // Setting imagePath before launching marks this CAMERA result as a capture. The camera
            // writes to the same file through EXTRA_OUTPUT, so the result intent needs no data.
            imagePath = file.getAbsolutePath();
            Uri uri = Uri.fromFile(file);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(cameraIntent, CAMERA);
        } else {
            ToastView.show("没有内存卡不能拍照");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The crop wrote its output over imagePath, so showing that file is the last step of
            // image selection.
            if(requestCode == REQUEST_CODE_LOCAL) {
                File file = new File(imagePath);
                if (file.exists()) {

                    showImg();
                } else {
                    ToastView.show("照片不存在..");
                }


            }else if(requestCode == CAMERA) {

                // An empty path means the gallery was used, so the image comes from
                // data.getData(). Otherwise the captured file is cropped in place.
                if(TextUtils.isEmpty(imagePath)){
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        sendPicByUri(selectedImage);
                    }else{
                        ToastView.show("照片不存在..");
                    }
                }else{
                    File file = new File(imagePath);
                    if(file.exists()){
                        Uri uri = Uri.fromFile(file);
                        cropImageUri(uri);
                    }else{
                        ToastView.show("照片不存在..");
                    }
                }
            }else if (requestCode == 1001) {
                // Rebuilds the sale-type state from the returned map of type id to name. For
                // example, {"3":"面","7":"饮"} gives the label "面|饮" after the trailing bar is cut,
                // and shopSaleType "3,7,", whose trailing comma is cut only when sending. HashMap
                // iteration order decides the order of both.
                HashMap<String, String> map = (HashMap<String, String>) data.getSerializableExtra("data");
                // Clearing first means the new selection replaces the old one instead of adding to
                // it.
                checkModelList.clear();
                shopSaleType.setLength(0);
                StringBuilder names = new StringBuilder();
                Set<String> keys = map.keySet();
                for (String key : keys) {
                    TypeCheckModel typeCheckModel = new TypeCheckModel();
                    typeCheckModel.setObjecttypeid(key);
                    checkModelList.add(typeCheckModel);
                    names.append(map.get(key)).append("|");
                    shopSaleType.append(key).append(",");
                }
                shopTypeView.setText(names.toString().substring(0, names.toString().length() - 1));
            } else if (requestCode == 1003) {              // 选择区域
                // The chosen area's code becomes areaId and its display name fills the city field.
                areaId = data.getStringExtra("code");
                String name = data.getStringExtra("name");
                shopCityView.setText(name);
            }else if(requestCode == 1004){
                // The name and code extras are joined with no separator. For example, name "A" and
                // code "B" give "AB", which is stored and shown as the address.
                address = data.getStringExtra("name")+ data.getStringExtra("code");
                lon = data.getDoubleExtra("longitude",0);
                lat =  data.getDoubleExtra("latitude",0);
                shopAddressView.setText(address);

            }else if(requestCode == 1005){
                // Keeps whatever string the picture screen returned and marks the field as chosen.
                // The value is later sent as the business-licence image.
                shopCodeImg = data.getStringExtra("data");
                shopCodeImgVIew.setText("已选择");
            }else if(requestCode == 1006){
                licenseImg = data.getStringExtra("data");
                licenseView.setText("已选择");
            }
        }
    }

    /**
     * Asks the system crop activity for a square 400×400 JPEG (aspect 2:2) written back over the
     * same Uri. return-data is false, so the image comes back as a file rather than a bitmap
     * extra. The result arrives as REQUEST_CODE_LOCAL.
     */
    private void cropImageUri(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 2);
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 400);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    private void showImg(){
        ImageLoader.getInstance().displayImage("file://"+imagePath,shopImgView);
    }



    /**
     * 加载商铺信息
     */
    private void loadShopData(){
        showProgressDialog("正在加载..");
        FoodShopInfoRequestObject foodShopInfoRequestObject = new FoodShopInfoRequestObject();
        FoodShopInfoRequestParam param = new FoodShopInfoRequestParam();
        param.setShopid(shopId);
        foodShopInfoRequestObject.setParam(param);
        httpTool.post(foodShopInfoRequestObject, "http://203.0.113.10/fybl_interface/do?c=1024", new HttpTool.HttpCallBack<FoodShopInfoResponseObject>() {
            @Override
            public void onSuccess(FoodShopInfoResponseObject o) {
                FoodShopInfoResponseParam param = o.getParam();
                ImageLoader.getInstance().displayImage(param.getImg(),shopImgView);
                shopNameView.setText(param.getShopName());
                areaId = param.getArea();
                // Shows province, city and town joined by slashes. Only the area code itself is
                // kept for sending.
                shopCityView.setText(param.getProvinceName()+"/"+param.getCityName()+"/"+param.getTownName());
                address = param.getShopAddress();
                lon = param.getLon();
                lat = param.getLat();
                shopAddressView.setText(param.getShopAddress());
                shopTelView.setText(param.getShopTel());
                 // The server list replaces the local list. Each entry adds its name to the label
                 // and its id plus a comma to shopSaleType; for example, ids 3 and 7 give "3,7,".
                 checkModelList =  param.getTypeList();
                StringBuffer stringBuffer = new StringBuffer();
                shopSaleType.setLength(0);
                for(TypeCheckModel typeCheckModel :  checkModelList){
                     stringBuffer.append(typeCheckModel.getName()).append("|");
                     shopSaleType.append(typeCheckModel.getObjecttypeid()).append(",");
                 }
                if(!StringUtils.isEmpty(param.getImg())){
                    ImageLoader.getInstance().displayImage(param.getImg(), shopImgView);
                }
                shopTypeView.setText(stringBuffer.toString().substring(0,stringBuffer.toString().length()-1));
                startTimeView.setText(param.getBeginTime());
                endTimeView.setText(param.getEndTime());
                // A null order ratio is shown as "0". Otherwise the value is formatted by
                // NumberFormatTool, as are the fee fields below.
                returnBateView.setText(param.getOrderRatio() == null ?"0" : NumberFormatTool.numberFormat(param.getOrderRatio()));
                psfView.setText(NumberFormatTool.floatFormat(param.getPostMoney()));
                shopMoneyView.setText(NumberFormatTool.floatFormat(param.getStartMoney()));
                freePsfView.setText(NumberFormatTool.numberFormat(param.getFreeMoney()));
                shopCodeView.setText(param.getShopCode());
                // Only the label changes here. Edit-mode validation does not require shopCodeImg,
                // and the edit request does not send it.
                shopCodeImgVIew.setText("已上传");
                dismissProgressDialog();
            }

            @Override
            public void onError(FoodShopInfoResponseObject o) {
                dismissProgressDialog();
                ToastView.show(o.getErrorMsg());
            }
        });
    }


    /**
     * 点击提交按钮判断要保存数据
     */
    private void saveData(){
        if(TextUtils.isEmpty(shopId)){
           boolean shopValid =  shopParams();
           if(shopValid){
               upload();//上传商铺图片
           }
        }else{
             boolean updateValid =  updateShopParams();
             if(updateValid){
                 if(!StringUtils.isEmpty(imagePath)){ //有修图片先上传图片
                     upload();//上传商铺图片
                 }else{
                     updateShopData();  //没有修改图片 直接编辑
                 }
             }
        }
    }

    /**
     * 新增商家参数验证
     */
   private boolean shopParams(){
       boolean valid = false;
       String shopName = shopNameView.getText().toString().trim();
       String tel = shopTelView.getText().toString().trim();
       String startTime = startTimeView.getText().toString();
       String endTime = endTimeView.getText().toString();
       String shopCode = shopCodeView.getText().toString().trim();
       String returnBate = returnBateView.getText().toString().trim();
       if(TextUtils.isEmpty(imagePath)){
               ToastView.show("请上传商铺图片");
       }else if(TextUtils.isEmpty(shopName)){
               ToastView.show("请输入商铺名称");
        }else if(TextUtils.isEmpty(areaId)){
           ToastView.show("请选择所属区域");
        }else if(TextUtils.isEmpty(address)){
           ToastView.show("请选择店铺地址");
        }else if(TextUtils.isEmpty(tel)){
           ToastView.show("请输入店铺电话");
         }else if(checkModelList.isEmpty()){
           ToastView.show("请选择经营产品分类");
         }else if(TextUtils.isEmpty(startTime)){
           ToastView.show("请选择开始营业时间");
        }else if(TextUtils.isEmpty(endTime)){
           ToastView.show("请选择结束营业时间");
        }else if(TextUtils.isEmpty(returnBate)){
           ToastView.show("请输入返利比例");
        }else if(TextUtils.isEmpty(shopCode)){
           ToastView.show("请输入营业执照号");
        }else if(TextUtils.isEmpty(shopCodeImg)){
           ToastView.show("请上传营业执照");
        }else if(TextUtils.isEmpty(licenseImg)){
           ToastView.show("请上传许可证");
        }
       else{
           valid = true;
       }
       return valid;
   }

    /**
     * 更新商家信息参数验证
     */
    private boolean  updateShopParams(){
        boolean valid = false;
        String returnBate = returnBateView.getText().toString().trim();
        String shopName = shopNameView.getText().toString().trim();
        String tel = shopTelView.getText().toString().trim();
        String startTime = startTimeView.getText().toString();
        String endTime = endTimeView.getText().toString();
    if(TextUtils.isEmpty(shopName)){
        ToastView.show("请输入商铺名称");
    }else if(TextUtils.isEmpty(tel)){
        ToastView.show("请输入店铺电话");
    }else if(TextUtils.isEmpty(startTime)){
        ToastView.show("请选择开始营业时间");
    }else if(TextUtils.isEmpty(endTime)){
        ToastView.show("请选择结束营业时间");
    }else if(TextUtils.isEmpty(returnBate)){
        ToastView.show("请输入返利比例");
    }else{
        valid = true;
    }
      return valid;
    }

    /**
     * Builds and posts the registration request. It is called only from upload's onNext, so
     * imagePath already holds the uploaded name rather than the local path.
     */
    private void addShop(){
        String shopName = shopNameView.getText().toString().trim();
        String tel = shopTelView.getText().toString().trim();
        String startTime = startTimeView.getText().toString();
        String endTime = endTimeView.getText().toString();
        String shopCode = shopCodeView.getText().toString().trim();
        String postMoney =psfView.getText().toString();
        String referral = referralView.getText().toString().trim();
        String  returnRatio = returnBateView.getText().toString().trim();
        // Empty money fields become "0" so that Float.valueOf below receives a number.
        if(TextUtils.isEmpty(postMoney)){
            postMoney = "0";
        }
        String startMoney = shopMoneyView.getText().toString();
        if(TextUtils.isEmpty(startMoney)){
            startMoney = "0";
        }
        String free = freePsfView.getText().toString();
        if(TextUtils.isEmpty(free)){
            free = "0";
        }
            FoodShopAddRequestObject shopAddRequestObject = new FoodShopAddRequestObject();
            FoodShopAddRequestParam param = new FoodShopAddRequestParam();
            param.setShopName(shopName);
            param.setImg(imagePath);
            // The city comes from the user's saved preferences, with "-1" when none is stored. The
            // area picked on this screen is sent as the town id.
            param.setCityId(CustomApplication.getAppUserSharedPreferences().getString("cityId","-1"));
            param.setTownId(areaId);
            param.setShopAddress(address);
            param.setShopTel(tel);
            // Cuts the trailing comma, so "3,7," is sent as "3,7". shopParams has already ensured
            // at least one type.
            param.setShopSaleType(shopSaleType.toString().substring(0, shopSaleType.toString().length() - 1));
            param.setBeginTime(startTime);
            param.setEndTime(endTime);
            param.setPostMoney(Float.valueOf(postMoney));
            param.setStartMoney(Float.valueOf(startMoney));
            param.setFreeMoney(Float.valueOf(free));
            param.setShopCode(shopCode);
            param.setShopCodeImg(shopCodeImg);
            param.setOrderRatio(Float.valueOf(returnRatio));
            param.setLon(lon);
            param.setLat(lat);
            param.setPayType(payType);
            param.setXkzImg(licenseImg);
            param.setRecommend(referral);
            shopAddRequestObject.setParam(param);
            httpTool.post(shopAddRequestObject, "http://203.0.113.10/fybl_interface/do?c=1111", new HttpTool.HttpCallBack<FoodShopAddResponseObject>() {
                @Override
                public void onSuccess(FoodShopAddResponseObject o) {
                     dismissProgressDialog();
                    // The order id is kept for the WeChat order and the payment query that follow.
                    orderId = o.getRecord().getOrderId();
                    // IsPayDone "0" means the deposit is still owed. ALI_PAY pays with the
                    // server's signed parameter string; otherwise the WeChat order flow starts.
                    // Any other IsPayDone value skips payment and refreshes the user.
                    if(TextUtils.equals("0",o.getRecord().getIsPayDone())) {
                        if(payType.equals(ALI_PAY)){
                            aliParam = o.getParam().getParamStr();
                            aliPay();
                        }else {
                            weChatPay();
                        }
                    }else{
                        loadUser();
                    }



                }

                @Override
                public void onError(FoodShopAddResponseObject o) {
                    dismissProgressDialog();
                    ToastView.show(o.getErrorMsg());

                }
            });


    }

    /**
     * 支付宝支付
     */
    private void aliPay(){
        AliPayTool aliPayTool = new AliPayTool(this);
        aliPayTool.setOnAliPayResultListener(new AliPayTool.OnAliPayResultListener() {
            @Override
            public void onPaySuccess() {
                ToastView.show("您的订单已支付成功,正在刷新信息");
                loadUser();
            }

            @Override
            public void onPayError(String resultInfo) {
                AlertDialog dialog = new AlertDialog.Builder(FoodShopAddActivity.this).setTitle("提示信息").setMessage("支付失败，是否重新支付").setCancelable(false).setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.putExtra("data", "0");
                        setResult(RESULT_OK, intent);
                        finish();
                        dialog.dismiss();
                    }
                }).setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        aliPay();
                        dialog.dismiss();
                    }
                }).create();
                dialog.show();
            }
        });
        aliPayTool.pay(aliParam);
    }
    /**
     * 微信支付
     */
    private void weChatPay(){
        showProgressDialog("正在加载");
        WeixinOrderAddRequestParam weixinOrderAddRequestParam = new WeixinOrderAddRequestParam();
        weixinOrderAddRequestParam.setOrderId(orderId);
        weixinOrderAddRequestParam.setTradeType("APP");
        weixinOrderAddRequestParam.setType("0");
        WeixinOrderAddRequestObject weixinOrderAddRequestObject =new WeixinOrderAddRequestObject();
        weixinOrderAddRequestObject.setParam(weixinOrderAddRequestParam);
        httpTool.post(weixinOrderAddRequestObject, "http://203.0.113.10/fybl_interface/do?c=1097", new HttpTool.HttpCallBack<WeixinOrderAddResponseObject>() {
            @Override
            public void onSuccess(WeixinOrderAddResponseObject o) {
                dismissProgressDialog();
                WeixinOrderResponseParam weiXin = o.getData();
                PayOrderResponseParam payOrderRequestEntity = weiXin.getParam();
                // Marks WeChat payment as started, so the next onResume, normally on return from
                // the WeChat app, queries the order result.
                payWeChat = 1;

                wxPay = new WXPayTool.WXPay();
                wxPay.setNonceStr(payOrderRequestEntity.getNoncestr());
                wxPay.setPrepayId(payOrderRequestEntity.getPrepayid());
                wxPay.setSign(payOrderRequestEntity.getSign());
                wxPay.setAppId(payOrderRequestEntity.getAppid());
                wxPay.setPartnerId(payOrderRequestEntity.getPartnerid());
                wxPay.setTimeStamp(payOrderRequestEntity.getTimestamp());
                wxPay.setPackageStr(payOrderRequestEntity.getPackageStr());
                wxPayTool = new WXPayTool(FoodShopAddActivity.this, weiXin.getParam().getAppid());
                wxPayTool.payRequest(wxPay);



            }

            @Override
            public void onError(WeixinOrderAddResponseObject o) {
                dismissProgressDialog();
                Toast.makeText(FoodShopAddActivity.this, o.getErrorMsg(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 订单结果查询
     */
    private void loadPayResult(){
        showProgressDialog("正在加载");
        WeixinOrderQueryRequestParam weixinOrderQueryRequestParam = new WeixinOrderQueryRequestParam();
        weixinOrderQueryRequestParam.setOrderId(orderId);
        weixinOrderQueryRequestParam.setType("0");
        WeixinOrderQueryRequestObject weixinOrderQueryRequestObject = new WeixinOrderQueryRequestObject();
        weixinOrderQueryRequestObject.setParam(weixinOrderQueryRequestParam);
        httpTool.post(weixinOrderQueryRequestObject, "http://203.0.113.10/fybl_interface/do?c=1098", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject o) {
                dismissProgressDialog();
                ToastView.show("您的订单已支付成功,正在刷新信息");
                loadUser();


            }

            @Override
            public void onError(ResponseBaseObject o) {
                dismissProgressDialog();
                AlertDialog dialog = new AlertDialog.Builder(FoodShopAddActivity.this).setTitle("提示信息").setMessage("支付失败，是否重新支付").setCancelable(false).setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.putExtra("data", "0");
                        setResult(RESULT_OK, intent);
                        finish();
                        dialog.dismiss();
                    }
                }).setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        wxPayTool.payRequest(wxPay);
                        dialog.dismiss();
                    }
                }).create();
                dialog.show();
            }
        });


    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume once a WeChat payment has started and payType is the WeChat code.
        // Returning from the payment app therefore triggers the result query.
        if(payType == WECHAT_PAY && payWeChat == 1) {
            loadPayResult();
        }

    }

    // 加载用户信息
    private void loadUser() {
        MemberInfoRequestObject memberInfoRequestObject = new MemberInfoRequestObject();
        UserInfoResponseParam userInfoResponseParam = SaveObjectTool.openUserInfoResponseParam();
        if (userInfoResponseParam == null) {
            userInfoResponseParam = new UserInfoResponseParam();
            userInfoResponseParam.setMemberId("");
        }
        MemberInfoParamObject memberInfoParamObject = new MemberInfoParamObject();
        memberInfoParamObject.setMemberId(userInfoResponseParam.getMemberId());
        memberInfoRequestObject.setParam(memberInfoParamObject);
        httpTool.post(memberInfoRequestObject, "http://203.0.113.10/fybl_interface/do?c=1002", new HttpTool.HttpCallBack<MemberInfoResponseObject>() {
            @Override
            public void onSuccess(MemberInfoResponseObject o) {
                dismissProgressDialog();
                UserInfoResponseParam userInfo = o.getMember();
                SaveObjectTool.saveObject(userInfo);
                finish();
            }

            @Override
            public void onError(MemberInfoResponseObject o) {
                dismissProgressDialog();
            }
        });
    }



    /**
     * Uploads the file at imagePath by FTP into the FoodShop_img directory named in the data
     * index. onNext replaces imagePath with the uploaded name and then posts either the add or the
     * edit request, depending on shopId. onCompleted does nothing.
     */
    private void upload(){
        FtpUploadUtils ftpUploadUtils = new FtpUploadUtils();
        ftpUploadUtils.setListener(new FtpUploadUtils.OnUploadListener() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                ToastView.show("上传失败，请稍后再试");
            }

            @Override
            public void onNext(String s, String type) {
                imagePath = s;
                if(TextUtils.isEmpty(shopId)){//新增
                    addShop();
                }else{    //修改
                    updateShopData();
                }

            }
        });
        ftpUploadUtils.upLoadFile(new File(imagePath),(String) CustomApplication.getDataIndex().get("FoodShop_img"));


    }



    /**
     * Builds the edit request from the form and the stored area, address and coordinates,
     * defaulting empty money fields to "0". On success it refreshes the member, which also
     * finishes the page.
     */
    private void updateShopData(){
        String shopName = shopNameView.getText().toString().trim();
        String tel = shopTelView.getText().toString().trim();
        String startTime = startTimeView.getText().toString();
        String endTime = endTimeView.getText().toString();
        String  returnRatio = returnBateView.getText().toString().trim();
        String postMoney =psfView.getText().toString();
        if(TextUtils.isEmpty(postMoney)){
            postMoney = "0";
        }
        String startMoney = shopMoneyView.getText().toString();
        if(TextUtils.isEmpty(startMoney)){
            startMoney = "0";
        }
        String free = freePsfView.getText().toString();
        if(TextUtils.isEmpty(free)){
            free = "0";
        }
        FoodShopEditRequestObject request = new FoodShopEditRequestObject();
         FoodShopEditRequestParam param = new FoodShopEditRequestParam();
         // The image is sent only when set. In edit mode that happens only after upload's onNext
         // has replaced imagePath with the uploaded name.
         if(!StringUtils.isEmpty(imagePath)) {
            param.setImg(imagePath);
         }
            param.setShopId(shopId);
            param.setShopName(shopName);
            param.setCityId(CustomApplication.getAppUserSharedPreferences().getString("cityId","-1"));
            param.setTownId(areaId);
            param.setShopAddress(address);
            param.setLon(lon);
            param.setLat(lat);
            param.setShopTel(tel);
            // shopSaleType here is the list rebuilt by loadShopData, or by a later type pick, and
            // its trailing comma is cut before sending.
            param.setShopSaleType(shopSaleType.toString().substring(0, shopSaleType.toString().length() - 1));
            param.setBeginTime(startTime);
            param.setEndTime(endTime);
            param.setPostMoney(Float.valueOf(postMoney));
            param.setStartMoney(Float.valueOf(startMoney));
            param.setFreeMoney(Float.valueOf(free));
            param.setOrderRatio(Float.valueOf(returnRatio));
            request.setParam(param);
        httpTool.post(request, "http://203.0.113.10/fybl_interface/do?c=1023", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject o) {
                loadUser();
            }

            @Override
            public void onError(ResponseBaseObject o) {
                dismissProgressDialog();
                ToastView.show(o.getErrorMsg());
            }
        });
    }
}
