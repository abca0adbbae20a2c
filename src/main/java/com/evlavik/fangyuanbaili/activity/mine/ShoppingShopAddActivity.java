/*
 * Lets a user either register a new shop or edit an existing one; the mode depends on whether a
 * shop id came in the launching intent. Form fields are filled by typing, by result screens (area,
 * located address, licence and ID photos) and, in edit mode, by a shop-info request. The shop
 * photo goes from gallery or camera to a crop screen that writes back into the same file, and is
 * then previewed. On submit the fields are checked, and the photo is uploaded over FTP when a new
 * one is set. The uploader's string then replaces imagePath, the add or edit request is posted,
 * and on success the member profile is fetched again and saved before the screen closes.
 */
package com.evlavik.fangyuanbaili.activity.mine;

import android.app.AlertDialog;
import android.content.Context;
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
import android.widget.TextView;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.CustomConfig;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaiduPoiSearchActivity;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.activity.home.CityActivity;
import com.evlavik.fangyuanbaili.comm.app.NumberFormatTool;
import com.evlavik.fangyuanbaili.comm.ftp.FtpUploadUtils;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.comm.store.SaveObjectTool;
import com.evlavik.fangyuanbaili.comm.utils.FileUtils;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.shop.ShopAddRequestObject;
import com.evlavik.model.request.shop.ShopAddRequestParam;
import com.evlavik.model.request.shop.ShopEditRequestObject;
import com.evlavik.model.request.shop.ShopEditRequestParam;
import com.evlavik.model.request.shop.ShopInfoRequestObject;
import com.evlavik.model.request.shop.ShopInfoRequestParam;
import com.evlavik.model.request.userInfo.MemberInfoParamObject;
import com.evlavik.model.request.userInfo.MemberInfoRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.shop.ShopInfoResponseObject;
import com.evlavik.model.response.shop.ShopInfoResponseParam;
import com.evlavik.model.response.userinfo.MemberInfoResponseObject;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * Handles every click on the form itself through onClick, switching on the view id.
 */
public class ShoppingShopAddActivity extends BaseActivity implements View.OnClickListener {

	private ImageView shopImgView;// 店铺图片
	private Button uploadButton;// 上传按钮
	private EditText shopNameView;// 店铺名字
	private TextView shopAddressView;// 店铺地址
	private EditText shopTelView;// 联系方式
	private EditText shopMoneyView;// 满元包邮
	private EditText psfView;// 配送费
	private EditText shopCodeView;// 营业执照编号
	private TextView shopCodeImgVIew;// 营业执照上传
	private EditText shopUserView;// 法人姓名
	private TextView shopUserImgView;// 法人身份证

	private AlertDialog picAlertDialog;
	/**
	 * Null or empty means no new shop photo in this session. Before upload it holds a local file
	 * path; after upload it holds the string the uploader reports.
	 */
	private String imagePath;
	/**
	 * Empty or null means add mode. Any other value means edit mode, which hides the licence
	 * section and loads the current shop data.
	 */
	private String shopId;

	private LinearLayout shopInfoLinearLayout;
	/**
	 * Pass null or an empty shopId to open the screen in add mode.
	 */
	public static void startShoppingShopAddActivity(Context mContext, String shopId) {
		Intent i = new Intent(mContext, ShoppingShopAddActivity.class);
		i.putExtra("shopId", shopId);
		mContext.startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_shop_add);
		// Read before initView, because initView branches on it to pick the title and whether to
		// load existing data.
		shopId = getIntent().getStringExtra("shopId");
		initView();
		initPicDialog();
	}

	private TextView shopCity;
	private String areaId;

	private void initView() {
		initDefaultTitleBar();
		actionButton.setText("完成");
		actionButton.setVisibility(View.VISIBLE);
		actionButton.setOnClickListener(this);
		shopImgView = (ImageView) findViewById(R.id.shop_img);
		uploadButton = (Button) findViewById(R.id.upload_button);
		shopNameView = (EditText) findViewById(R.id.shop_name);
		shopAddressView = (TextView) findViewById(R.id.shop_address);
		shopTelView = (EditText) findViewById(R.id.shop_tel);
		psfView = (EditText) findViewById(R.id.shop_psf);
		shopMoneyView = (EditText) findViewById(R.id.shop_money);
		shopCodeView = (EditText) findViewById(R.id.shop_code);
		shopCodeImgVIew = (TextView) findViewById(R.id.shop_code_img);
		shopUserView = (EditText) findViewById(R.id.shop_user);
		shopUserImgView = (TextView) findViewById(R.id.shop_user_img);
		shopCity = (TextView) findViewById(R.id.shop_city);
		shopInfoLinearLayout = (LinearLayout) findViewById(R.id.shop_info);
		uploadButton.setOnClickListener(this);
		shopAddressView.setOnClickListener(this);
		shopCodeImgVIew.setOnClickListener(this);
		shopUserImgView.setOnClickListener(this);
		shopCity.setOnClickListener(this);
		// Edit mode hides the licence and legal-person block, because updateShopImg neither checks
		// nor sends those fields.
		if (!TextUtils.isEmpty(shopId)) {
			shopInfoLinearLayout.setVisibility(View.GONE);
			titleView.setText("店铺管理");
			loadShopInfo();
		} else {
			titleView.setText("入驻本地商城");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shop_address:// 定位
			// Request codes 1003 to 1006 each have a matching branch in onActivityResult that
			// copies the returned extras into fields.
			startActivityForResult(new Intent(this, BaiduPoiSearchActivity.class), 1004);
			break;
		case R.id.upload_button:
			picAlertDialog.show();
			break;
		case R.id.shop_city:// 所在区域
			startActivityForResult(new Intent(this, CityActivity.class), 1003);
			break;
		case R.id.shop_code_img:
			// Passes the current shopCodeImg, which is null until a first pick. The chosen value
			// comes back under 1005 as the "data" extra.
			SelectPicActivity.startSelectPicActivity(this, shopCodeImg, 1005);
			break;
		case R.id.action:
			// 完成
			submit();
			break;
		case R.id.shop_user_img:
			SelectPicActivity.startSelectPicActivity(this, shopUserImg, 1006);
			break;
		default:
			break;
		}
	}

	// 图片来源选择对话框
	private void initPicDialog() {
		// Built once in onCreate and reused each time the upload button is pressed. Every button
		// dismisses the dialog before acting.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View contentView = View.inflate(this, R.layout.pic_dialog, null);
		Button button1 = (Button) contentView.findViewById(R.id.tab_1);
		Button button2 = (Button) contentView.findViewById(R.id.tab_2);
		Button cancelButton = (Button) contentView.findViewById(R.id.tab_3);
		button1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 相册
				picAlertDialog.dismiss();
				selectPicFromLocal();
			}
		});
		button2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 照相机
				picAlertDialog.dismiss();
				fromCamera();
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 取消
				picAlertDialog.dismiss();
			}
		});
		builder.setView(contentView);
		builder.setCancelable(true);
		picAlertDialog = builder.create();
	}

	/**
	 * Below API 19 a generic GET_CONTENT image request is used; otherwise a PICK against external
	 * images. imagePath is cleared so the shared CAMERA result branch knows it must read the
	 * returned URI.
	 */
	protected void selectPicFromLocal() {
		Intent intent;
		if (Build.VERSION.SDK_INT < 19) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
		} else {
			intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		}
		imagePath = null;
		startActivityForResult(intent, CAMERA);
	}

	/**
	 * Turns a picked URI into a file path through the MediaStore DATA column. If the resolver
	 * gives no cursor, the URI's own path is treated as a file path. Either way the path goes
	 * through FileUtils.imgYS and the returned path is sent to the crop screen.
	 */
	private void sendPicByUri(Uri selectedImage) {
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();

			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			String picturePath = cursor.getString(columnIndex);
			cursor.close();
			// Treats both a null path and the literal text "null" as a missing picture.
			if (picturePath == null || picturePath.equals("null")) {
				ToastView.show("选择的图片不存在");
				return;
			}
			imagePath = picturePath;
			imagePath = FileUtils.imgYS(imagePath);
			Uri newUri = Uri.fromFile(new File(imagePath));
			cropImageUri(newUri);
		} else {
			File file = new File(selectedImage.getPath());
			if (!file.exists()) {
				ToastView.show("选择的图片不存在");
				return;
			}
			imagePath = file.getAbsolutePath();
			imagePath = FileUtils.imgYS(imagePath);
			Uri newUri = Uri.fromFile(new File(imagePath));
			cropImageUri(newUri);
		}
	}

	/**
	 * Creates an empty JPEG named by the current millisecond time under CustomConfig.IMAGE_PATH
	 * and hands its URI to the camera as the output target. Storing the path in imagePath before
	 * launching is what makes the CAMERA result branch crop this file instead of reading a
	 * returned URI.
	 */
	private void fromCamera() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// 激活相机
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File path = new File(CustomConfig.IMAGE_PATH);
			if (!path.exists()) {
				// 文件不存在
				path.mkdirs();
			}
			// A millisecond-time name gives each capture its own file, so an earlier photo is not
			// overwritten.
			File file = new File(path, System.currentTimeMillis() + ".jpg");
			if (!file.exists()) {
				try {
					// 文件不存在
					file.createNewFile();
				} catch (Exception e) {
				}

			}
			// 拍照后的照片存放的位置
			imagePath = file.getAbsolutePath();
			Uri uri = Uri.fromFile(file);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intent, CAMERA);
		} else {
			// 没有内存卡
			ToastView.show("没有内存卡不能拍照");
		}
	}

	/**
	 * Gallery and camera both return under CAMERA; imagePath being empty or not tells them apart.
	 */
	private static final int CAMERA = 4;

	/**
	 * Used as the request code for the crop screen.
	 */
	private static final int REQUEST_CODE_LOCAL = 5;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK is ignored, so cancelling a picker leaves the earlier
		// state unchanged.
		if (resultCode == RESULT_OK) {
			// The crop screen writes into the same file it was given, so the existing imagePath
			// file is checked and previewed.
			if (requestCode == REQUEST_CODE_LOCAL) {
				File picture = new File(imagePath);
				// 显示裁剪后的图片
				if (picture.exists()) {
					showImg();
				} else {
					ToastView.show("照片不存在..");
				}
			} else if (requestCode == CAMERA) {

				// An empty path means the result came from selectPicFromLocal, so the picked URI
				// is read from the returned intent.
				if (TextUtils.isEmpty(imagePath)) {
					Uri selectedImage = data.getData();
					if (selectedImage != null) {
						sendPicByUri(selectedImage);
					} else {
						ToastView.show("照片不存在..");
					}

				} else {
					File picture = new File(imagePath);

					// 裁剪拍摄的照片
					if (picture.exists()) {
						Uri uri = Uri.fromFile(picture);
						cropImageUri(uri);
					} else {
						ToastView.show("照片不存在..");
					}
				}

			} else if (requestCode == 1003) {
				// Only the code is kept for submission; the name is just displayed.
				areaId = data.getStringExtra("code");
				String name = data.getStringExtra("name");
				shopCity.setText(name);
			} else if (requestCode == 1004) {
				// The place name and the "code" extra are stored apart and sent as localaddress
				// and address, while the label shows them joined. Missing coordinates default to
				// 0.0.
				address = data.getStringExtra("name");
				addressCode = data.getStringExtra("code");
				lon = data.getDoubleExtra("longitude", 0.0);
				lat = data.getDoubleExtra("latitude", 0.0);
				shopAddressView.setText(address + addressCode);
			} else if (requestCode == 1005) {
				// The picker's string is stored as-is and sent only in the add request.
				shopCodeImg = data.getStringExtra("data");
				shopCodeImgVIew.setText("已选择");
			} else if (requestCode == 1006) {
				shopUserImg = data.getStringExtra("data");
				shopUserImgView.setText("已选择");
			}
		}

	}

	/**
	 * Asks the system crop screen for a square (2 by 2 aspect) 400 by 400 JPEG. The output URI
	 * equals the input, so the cropped image replaces the source file. return-data false keeps the
	 * bitmap out of the result intent.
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

	private void showImg() {
		ImageLoader.getInstance().displayImage("file://" + imagePath, shopImgView);

	}

	/**
	 * Besides filling the visible fields, this seeds areaId, address, addressCode, lon and lat, so
	 * edit validation passes without picking them again. imagePath is not set here, so saving
	 * without a new photo skips the upload.
	 */
	private void loadShopInfo() {
		showProgressDialog("正在加载..");
		ShopInfoRequestObject request = new ShopInfoRequestObject();
		ShopInfoRequestParam param = new ShopInfoRequestParam();
		param.setShopid(shopId);
		request.setParam(param);
		httpTool.post(request, "http://203.0.113.10/fybl_interface/do?c=1039",
				new HttpTool.HttpCallBack<ShopInfoResponseObject>() {

			@Override
			public void onSuccess(ShopInfoResponseObject o) {
				dismissProgressDialog();
				ShopInfoResponseParam param = o.getParam();
				ImageLoader.getInstance().displayImage(param.getImg(), shopImgView);
				shopNameView.setText(param.getName());
				areaId = param.getArea();
				// Shown as province/city/area, for example "A/B/C". Only the area code is kept for
				// saving.
				shopCity.setText(param.getProvinceName() + "/" + param.getCityName() + "/" + param.getAreaName());
				shopAddressView.setText(param.getLocaddress() + param.getAddress());
				address = param.getLocaddress();
				addressCode = param.getAddress();
				lon = param.getLon();
				lat = param.getLat();
				shopTelView.setText(param.getTel());
				psfView.setText(NumberFormatTool.floatFormat(param.getPostmoney()));
				shopMoneyView.setText(NumberFormatTool.floatFormat(param.getFreemoney()));
			}

			@Override
			public void onError(ShopInfoResponseObject o) {
				dismissProgressDialog();
				ToastView.show(o.getErrorMsg());
			}
		});
	}

	/**
	 * Set either by the location screen (1004) or by loadShopInfo, and 0.0 until one of them runs.
	 */
	private double lon;
	private double lat;
	private String address;
	private String addressCode;

	/**
	 * Routes to the add or the edit path using the same shopId test as initView.
	 */
	private void submit() {
		if (TextUtils.isEmpty(shopId)) {
			saveShopImg();
		} else {
			updateShopImg();
		}
	}

	private String shopCodeImg;
	private String shopUserImg;

	/**
	 * Checks the add-mode fields in a fixed order and shows a toast for the first missing one
	 * only. Only when every check passes does the photo upload start, and saveShopData runs from
	 * the upload callback.
	 */
	private void saveShopImg() {
		String shopName = shopNameView.getText().toString().trim();
		String tel = shopTelView.getText().toString().trim();
		String postMonty = psfView.getText().toString().trim();
		String freeMoney = shopMoneyView.getText().toString().trim();
		String shopCode = shopCodeView.getText().toString().trim();
		String shopUser = shopUserView.getText().toString().trim();
		if (TextUtils.isEmpty(imagePath)) {
			ToastView.show("请上传商铺图片");
		} else if (TextUtils.isEmpty(shopName)) {
			ToastView.show("请输入店铺名称");
		} else if (TextUtils.isEmpty(areaId)) {
			ToastView.show("请选择所属区域");
		} else if (TextUtils.isEmpty(address)) {
			ToastView.show("请选择店铺地址");
		} else if (TextUtils.isEmpty(tel)) {
			ToastView.show("请选择店铺地址");
		} else if (TextUtils.isEmpty(shopCode)) {
			ToastView.show("请输入营业执照编号");
		} else if (TextUtils.isEmpty(shopCodeImg)) {
			ToastView.show("请上传营业执照");
		} else if (TextUtils.isEmpty(shopUser)) {
			ToastView.show("请输入法人姓名");
		} else if (TextUtils.isEmpty(shopUserImg)) {
			ToastView.show("请上传法人身份证");
		} else {
			upload();// 上传商铺图片
		}

	}

	/**
	 * Runs after upload, so imagePath already holds the uploader's string. Blank money fields
	 * become "0" before Float.valueOf; for example, an empty delivery fee is sent as 0.0f.
	 * citycode is always sent empty.
	 */
	private void saveShopData() {
		String shopName = shopNameView.getText().toString().trim();
		String tel = shopTelView.getText().toString().trim();
		String postMonty = psfView.getText().toString().trim();
		String freeMoney = shopMoneyView.getText().toString().trim();
		String shopCode = shopCodeView.getText().toString().trim();
		String shopUser = shopUserView.getText().toString().trim();
		if (TextUtils.isEmpty(postMonty)) {
			postMonty = "0";
		}
		if (TextUtils.isEmpty(freeMoney)) {
			freeMoney = "0";
		}
		ShopAddRequestObject request = new ShopAddRequestObject();
		ShopAddRequestParam param = new ShopAddRequestParam();
		param.setImg(imagePath);
		param.setName(shopName);
		param.setCitycode("");
		param.setArea(areaId);
		param.setAddress(addressCode);
		param.setLocaddress(address);
		param.setLat(lat);
		param.setLon(lon);
		param.setTel(tel);
		param.setPostmoney(Float.valueOf(postMonty));
		param.setFreemoney(Float.valueOf(freeMoney));
		param.setLicensecode(shopCode);
		param.setLicenseimg(shopCodeImg);
		param.setLegalname(shopUser);
		param.setLegalimg(shopUserImg);
		request.setParam(param);
		httpTool.post(request, "http://203.0.113.10/fybl_interface/do?c=1037",
				new HttpTool.HttpCallBack<ResponseBaseObject>() {

			@Override
			public void onSuccess(ResponseBaseObject o) {
				// On success a member refresh starts, and that refresh closes the screen.
				loadUser();
			}

			@Override
			public void onError(ResponseBaseObject o) {
				dismissProgressDialog();
				ToastView.show(o.getErrorMsg());
			}
		});
	}

	/**
	 * Edit-mode validation skips the photo and licence checks. The progress dialog shown here
	 * stays up through upload, update and loadUser, and each of those error paths or loadUser's
	 * success dismisses it.
	 */
	private void updateShopImg() {
		String shopName = shopNameView.getText().toString().trim();
		String tel = shopTelView.getText().toString().trim();
		String postMonty = psfView.getText().toString().trim();
		String freeMoney = shopMoneyView.getText().toString().trim();
		if (TextUtils.isEmpty(shopName)) {
			ToastView.show("请输入店铺名称");
		} else if (TextUtils.isEmpty(areaId)) {
			ToastView.show("请选择所属区域");
		} else if (TextUtils.isEmpty(address)) {
			ToastView.show("请选择店铺地址");
		} else if (TextUtils.isEmpty(tel)) {
			ToastView.show("请选择店铺地址");
		} else {
			showProgressDialog("正在保存..");
			if (!TextUtils.isEmpty(imagePath)) { // 有修改图片先上传图片
				upload();
			} else {
				updateShop();
			}
		}
	}

	/**
	 * The upload target comes from CustomApplication.getDataIndex() under the "FoodShop_img" key.
	 * onNext replaces imagePath with the reported string and then sends the add or edit request
	 * chosen by shopId. onError dismisses the dialog and shows a toast, and onCompleted does
	 * nothing.
	 */
	private void upload() {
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
				if (TextUtils.isEmpty(shopId)) {// 新增
					saveShopData();
				} else {// 修改
					updateShop();
				}
			}
		});
		ftpUploadUtils.upLoadFile(new File(imagePath), CustomApplication.getDataIndex().get("FoodShop_img"));
	}

	/**
	 * Builds the edit request from the current fields. Like saveShopData it sends blank money
	 * fields as 0, but it sends no licence or legal-person data.
	 */
	private void updateShop() {
		String shopName = shopNameView.getText().toString().trim();
		String tel = shopTelView.getText().toString().trim();
		String postMonty = psfView.getText().toString().trim();
		String freeMoney = shopMoneyView.getText().toString().trim();
		if (TextUtils.isEmpty(postMonty)) {
			postMonty = "0";
		}
		if (TextUtils.isEmpty(freeMoney)) {
			freeMoney = "0";
		}
		ShopEditRequestObject request = new ShopEditRequestObject();
		ShopEditRequestParam param = new ShopEditRequestParam();
		param.setImg(imagePath);
		param.setShopid(shopId);
		param.setName(shopName);
		param.setArea(areaId);
		param.setCitycode("");
		param.setLocaddress(address);
		param.setAddress(addressCode);
		param.setLat(lat);
		param.setLon(lon);
		param.setTel(tel);
		param.setPostmoney(Float.valueOf(postMonty));
		param.setFreemoney(Float.valueOf(freeMoney));
		request.setParam(param);
		httpTool.post(request, "http://203.0.113.10/fybl_interface/do?c=1038",
				new HttpTool.HttpCallBack<ResponseBaseObject>() {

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

	/**
	 * Uses the stored member id, or an empty id when nothing is stored, to fetch the member
	 * profile again. Only success closes the screen. On error the dialog is dismissed and the
	 * screen stays open even though the shop request already succeeded.
	 */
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
		httpTool.post(memberInfoRequestObject, "http://203.0.113.10/fybl_interface/do?c=1002",
				new HttpTool.HttpCallBack<MemberInfoResponseObject>() {

					@Override
					public void onSuccess(MemberInfoResponseObject o) {
						dismissProgressDialog();
						UserInfoResponseParam userInfo = o.getMember();
						// Stores the refreshed member, so later
						// SaveObjectTool.openUserInfoResponseParam reads return it.
						SaveObjectTool.saveObject(userInfo);
						finish();
					}

					@Override
					public void onError(MemberInfoResponseObject o) {
						dismissProgressDialog();
					}
				});
	}

}
