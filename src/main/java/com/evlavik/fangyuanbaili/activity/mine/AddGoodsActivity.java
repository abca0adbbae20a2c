/*
 * Lets the user add a new goods item or edit an existing one, in one of two modes picked by
 * shopType: 0 gives a food item with one image and a text description, any other value gives a
 * product with a main image plus a gallery grid of up to nine images. Pictures come from the
 * gallery or the camera and are cropped to a 400x400 square, then kept as local paths until
 * submit. Submit checks the form, uploads the main image over FTP if one was picked, then uploads
 * any local gallery images. Only after those uploads report back does it post the add or edit
 * request over HTTP. On success the activity returns RESULT_OK and finishes.
 */
package com.evlavik.fangyuanbaili.activity.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.CustomConfig;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.adapter.CustomBaseAdapter;
import com.evlavik.fangyuanbaili.comm.app.NumberFormatTool;
import com.evlavik.fangyuanbaili.comm.ftp.FtpUploadUtils;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.comm.utils.FileUtils;
import com.evlavik.fangyuanbaili.comm.utils.StringUtils;
import com.evlavik.fangyuanbaili.view.MyGridView;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.db.SysImg;
import com.evlavik.model.db.TypeCheckModel;
import com.evlavik.model.request.foodGoods.FoodGoodsAddRequestObject;
import com.evlavik.model.request.foodGoods.FoodGoodsAddRequestParam;
import com.evlavik.model.request.foodGoods.FoodGoodsEditRequestObject;
import com.evlavik.model.request.foodGoods.FoodGoodsEditRequestParam;
import com.evlavik.model.request.product.ProductAddRequestObject;
import com.evlavik.model.request.product.ProductAddRequestParam;
import com.evlavik.model.request.product.ProductEditRequestObject;
import com.evlavik.model.request.product.ProductEditRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.foodGoods.FoodGoodsListResponseParam;
import com.evlavik.model.response.product.ProductListResponseParam;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class AddGoodsActivity  extends BaseActivity implements View.OnClickListener{

	/**
	 * Shows the main goods image, both the one loaded from the existing item and a newly cropped
	 * local file; tapping it opens the picture dialog with imgIndex 0.
	 */
	private ImageButton addImgButton;

	private EditText goodsNameView;
	private EditText goodsPriceView;
	private EditText goodsNumView;
	private EditText goodsInfoView; //餐饮简介
	private EditText goodsInfo2View; //商品简介
	/**
	 * Shows the chosen type names joined by "|"; tapping it opens SelectTypeActivity.
	 */
	private TextView goodsTypeView; //商品分类


	private String shopId;

	private TextView goodsLabelView;
	
	/**
	 * One request code shared by gallery picking and camera capture; onActivityResult tells them
	 * apart by whether imagePath is empty.
	 */
	private static final int CAMERA = 4;// 相机或相册


	/**
	 * 裁剪图片
	 */
	private static final int REQUEST_CODE_LOCAL = 5;

	/**
	 * Type ids sent with every save or update; it is filled from the edited item in initView and
	 * replaced in full when a 1001 result arrives. An empty list blocks submit.
	 */
	private List<TypeCheckModel> typeList;
	private LinearLayout goodsInfoBar;

    private String goodsId;
    private MyGridView myGridView;
    /**
     * Gallery entries for products: http URLs of images already on the server, local file paths of
     * new picks, and at most one "add" entry that draws the add tile. It stays null in food mode.
     */
    private List<String> imgList;
    /**
     * Maps each existing gallery URL to the part after the PRODUCT_IMG index, which is what
     * updateShoppingData sends back for images the user kept.
     */
    private HashMap<String,String> checkImgMap;
    /**
     * Local file the current pick or capture ends up in; selectPicFromLocal clears it and
     * fromCamera sets it before the picker starts.
     */
    private String imagePath;
    /**
     * Icon drawn on the "add" tile of the gallery grid.
     */
    private Bitmap bitmap;
    /**
     * Where the next cropped image goes: 0 replaces the main image, 1 appends it to the gallery.
     */
    private int imgIndex;
    private AlertDialog picAlertDialog;
    private int shopType;
    /**
     * The item to edit, or null to add a new one; initView casts it to the food or product
     * response type according to shopType.
     */
    private Serializable goodsInfo;
    /**
     * Main image: a local path after a crop, then replaced by the server path once upload()
     * succeeds; the save and update requests send this value.
     */
    private String goodsImg;
    private CustomBaseAdapter<String> adapter;
    /**
     * Server paths returned by uploadFiles, one per uploaded local gallery file.
     */
    private List<String> images = new ArrayList<String>();

    /**
     * Passing a null goodsInfo opens an empty add form. The caller gets the result under request
     * code 2001, with RESULT_OK only after a successful save.
     */
    public static void startAddGoodsActivity(Activity context,String shopId,int shopType,Serializable goodsInfo){
        Intent it = new Intent(context,AddGoodsActivity.class);
        it.putExtra("shopId",shopId);
        it.putExtra("shopType",shopType);
        it.putExtra("goodsInfo",goodsInfo);
        context.startActivityForResult(it,2001);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_goods);
        Intent it = getIntent();
        shopId = it.getStringExtra("shopId");
        shopType = it.getIntExtra("shopType",0);
        goodsInfo = it.getSerializableExtra("goodsInfo");
        typeList = new LinkedList<TypeCheckModel>();
		initView();
        initPicDialog();
    }

	private void initView() {

		initDefaultTitleBar();
		titleView.setText("添加商品");
		actionButton.setText("完成");
		actionButton.setVisibility(View.VISIBLE);


		addImgButton = (ImageButton) findViewById(R.id.goods_img);
		goodsNameView = (EditText)findViewById(R.id.goods_name);
		goodsPriceView = (EditText)findViewById(R.id.goods_price);
		goodsNumView = (EditText)findViewById(R.id.goods_num);
		goodsInfoView = (EditText)findViewById(R.id.goods_info);
		goodsTypeView = (TextView)findViewById(R.id.goods_type);
		goodsLabelView = (TextView)findViewById(R.id.shop_info_label);
		goodsInfo2View = (EditText)findViewById(R.id.goods_info_2);
		myGridView = (MyGridView) findViewById(R.id.grid);
		goodsInfoBar = (LinearLayout) findViewById(R.id.goods_info_bar);

        // Food mode hides the product description and the gallery grid. Product mode hides
        // goodsInfoBar and creates the gallery collections, which stay null in food mode.
        if(shopType == 0){
            if(goodsInfo != null){
                FoodGoodsListResponseParam foodData = (FoodGoodsListResponseParam) goodsInfo;
                goodsId = foodData.getGoodsid();
                ImageLoader.getInstance().displayImage(foodData.getImg(),addImgButton);
                goodsNameView.setText(foodData.getName());
                goodsPriceView.setText(NumberFormatTool.floatFormat(foodData.getPrice()));
                goodsNumView.setText(foodData.getGoodsnum() + "");
                goodsInfoView.setText(foodData.getInfo());
                // Each type name is followed by "|" and the last character is cut off, so types
                // "A" and "B" show as "A|B". Only the id is copied into typeList.
                StringBuilder names = new StringBuilder();
                for(TypeCheckModel typeCheckModel : foodData.getTypeList()){
                    TypeCheckModel data = new TypeCheckModel();
                    data.setObjecttypeid(typeCheckModel.getObjecttypeid());
                    typeList.add(data);
                    names.append(typeCheckModel.getName()).append("|");
                }
                goodsTypeView.setText(names.toString().substring(0,names.toString().length() - 1));
            }
            goodsLabelView.setVisibility(View.GONE);
            goodsInfo2View.setVisibility(View.GONE);
            myGridView.setVisibility(View.GONE);
        }else{
            goodsInfoBar.setVisibility(View.GONE);
            imgList = new LinkedList<String>();
            checkImgMap = new HashMap<String, String>();
            if(goodsInfo != null) {
                ProductListResponseParam shoppingData = (ProductListResponseParam) goodsInfo;
                goodsId = shoppingData.getGoodsid();
                ImageLoader.getInstance().displayImage(shoppingData.getImg(), addImgButton);
                goodsNameView.setText(shoppingData.getName());
                goodsPriceView.setText(NumberFormatTool.floatFormat(shoppingData.getPrice()));
                goodsNumView.setText(shoppingData.getGoodsnum() + "");
                if(shoppingData.getInfo() != null){
                    goodsInfo2View.setText(shoppingData.getInfo().toString());
                }
                StringBuilder names = new StringBuilder();
                for (TypeCheckModel typeCheckModel : shoppingData.getTypeList()) {
                    TypeCheckModel data = new TypeCheckModel();
                    data.setObjecttypeid(typeCheckModel.getObjecttypeid());
                    typeList.add(data);
                    names.append(typeCheckModel.getName()).append("|");
                }
                goodsTypeView.setText(names.toString().substring(0, names.toString().length() - 1));

                List<SysImg> imgDataList = shoppingData.getImgList();
                if (imgDataList != null && !imgDataList.isEmpty()) {
                    for (SysImg sysImg : imgDataList) {
                        String img = sysImg.getImg();
                        if (!TextUtils.isEmpty(img)) {
                            imgList.add(img);

                            String index = CustomApplication.getDataIndex().get("PRODUCT_IMG");
                            String temPic = img.split(index)[1];
                            checkImgMap.put(img, temPic);
                        }
                    }
                }
            }

            // The adapter is built after imgList holds the existing images, so the add tile comes
            // last.
            bitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.addt);
            initAdapter();
        }
		addImgButton.setOnClickListener(this);
		actionButton.setOnClickListener(this);
		goodsTypeView.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Picks the main image: imgIndex 0 makes showImg put the cropped result on
			// addImgButton.
			case R.id.goods_img:
                imgIndex = 0;
			    picAlertDialog.show();
				break;
			case R.id.goods_type:
				SelectTypeActivity.startSelectTypeActivity(this,shopId,shopType);
				break;
			// With no break this falls into default, which does nothing.
			case R.id.action: //提交
				submit();
			default:
				break;
		}
	}

	/**
	 * Checks name, price, stock and type in that order and shows a toast for the first one
	 * missing. A new item (no goodsId) must have a main image and always goes through
	 * saveShoppingImg. An edit with a new main image takes the same path. An edit without one
	 * skips the main upload: the add tile and the server URLs are removed from imgList, the local
	 * paths left are uploaded, or the update is sent at once if none are left.
	 */
	private void submit() {
		String name = goodsNameView.getText().toString().trim();
		String price = goodsPriceView.getText().toString().trim();
		String num = goodsNumView.getText().toString().trim();

		if(TextUtils.isEmpty(name)){
			ToastView.show("请填写商品名称");
		}else if(TextUtils.isEmpty(price)){
			ToastView.show("请输入价格");
		}else if(TextUtils.isEmpty(num)){
			ToastView.show("请输入库存");
		}else if(typeList.isEmpty()){
			ToastView.show("请选择商品分类");
		}else if(TextUtils.isEmpty(goodsId)){
            if (TextUtils.isEmpty(goodsImg)) {
                ToastView.show("请上传商品图片");
            } else {
                saveShoppingImg();
            }
		}else if(StringUtils.isEmpty(goodsImg)){
            imgList.remove("add");
            List<String> delList = new LinkedList<String>();
            for (String img:imgList){
                if (img.startsWith("http")){
                    delList.add(img);
                }
            }
            // After this imgList holds only local paths. uploadFiles counts against its size to
            // know when every file has been uploaded.
            imgList.removeAll(delList);
            if (imgList != null && imgList.size() > 0){
                uploadFiles();
            }else{
                updateShoppingData();
            }
        }else{
            saveShoppingImg();
        }
	}

    /**
     * Rebuilds the grid after any change to imgList. The "add" entry is taken out and added back
     * at the end only while there are fewer than 9 other entries. So 8 images show 8 tiles plus
     * the add tile, and 9 images show no add tile.
     */
    private void initAdapter(){
        imgList.remove("add");
        if(imgList.size() < 9){
            imgList.add("add");
        }
        adapter = new CustomBaseAdapter<String>(imgList,R.layout.service_type_5_item){
            @Override
            public void bindView(ViewHolder holder, final String obj) {
                final ImageButton imageButton = holder.getView(R.id.pic_del);
                final ImageView imageView = holder.getView(R.id.pic_item);
                // Listeners are cleared first because a holder's views can be bound again to a
                // different entry.
                imageView.setOnClickListener(null);
                imageButton.setOnClickListener(null);
                if(TextUtils.equals("add",obj)){
                    imageButton.setVisibility(View.GONE);
                    imageView.setImageBitmap(bitmap);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // imgIndex 1 makes showImg append the cropped picture to the gallery.
                            imgIndex = 1;
                            picAlertDialog.show();
                        }
                    });

                }else{
                    imageButton.setVisibility(View.VISIBLE);
                    if(obj.startsWith("http")){
                        ImageLoader.getInstance().displayImage(obj,imageView);
                    }else{
                        ImageLoader.getInstance().displayImage("file://" +obj,imageView);
                    }
                }
                // The delete button is hidden on the add tile, so it only acts on real images.
                // Removing the entry from checkImgMap too means an existing server image is left
                // out of the update.
                imageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imgList.remove(obj);
                        checkImgMap.remove(obj);
                        initAdapter();
                    }
                });
            }
        };

        myGridView.setAdapter(adapter);
    }

    /**
     * Builds the picture dialog once. tab_1 opens the gallery picker, tab_2 the camera, tab_3 only
     * closes the dialog.
     */
    private void initPicDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.pic_dialog, null);

        Button tab_1 = (Button) view.findViewById(R.id.tab_1);
        Button tab_2 = (Button) view.findViewById(R.id.tab_2);
        Button tab_3 = (Button) view.findViewById(R.id.tab_3);


        tab_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                picAlertDialog.dismiss();
                selectPicFromLocal();

            }
        });

        tab_2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                picAlertDialog.dismiss();
                fromCamera();
            }
        });

        tab_3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                picAlertDialog.dismiss();
            }
        });
        builder.setView(view);
        builder.setCancelable(true);
        picAlertDialog = builder.create();
    }
    /**
     * 从相册中选图片
     */
    protected void selectPicFromLocal() {
        Intent intent;
        // Below API 19 a generic image GET_CONTENT picker is used; from 19 on, ACTION_PICK on
        // external media images.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        // A null imagePath tells onActivityResult that the CAMERA result came from the gallery and
        // the image must be read from the returned Uri.
        imagePath =null;
        startActivityForResult(intent, CAMERA);
    }

    /**
     * 根据uri发送照片
     *
     * @param selectedImage
     */
    private void sendPicByUri(Uri selectedImage) {

        // Looks up the file path of a content Uri through the MediaStore DATA column. When the
        // query returns no cursor, the Uri's own path is taken as the file path.
        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        Cursor cursor = getContentResolver().query(selectedImage,
                filePathColumn, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();

            if (picturePath == null || picturePath.equals("null")) {
               ToastView.show("选择的图片不存在");
                return;
            }
            imagePath = picturePath;
            // The path goes through FileUtils.imgYS, and the crop reads from and writes to the
            // file at the path it returns; onActivityResult then looks for that same file.
            imagePath =  FileUtils.imgYS(imagePath);
            Uri uri = Uri.fromFile(new File(imagePath));
            cropImageUri(uri);;
        } else {
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                ToastView.show("选择的图片不存在");
                return;

            }
            imagePath = file.getAbsolutePath();
            imagePath =  FileUtils.imgYS(imagePath);
            Uri uri = Uri.fromFile(new File(imagePath));
            cropImageUri(uri);
        }

    }

    /**
     * 从相机获取
     */
    private void fromCamera() {
        // 如果有SD卡
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //判断文件夹是否存在
            File file = new File(CustomConfig.IMAGE_PATH);
            if (!file.exists()) {
                file.mkdirs(); //没有路径还有建立相应路径
            }
            //输出文件名
            file = new File(file, System.currentTimeMillis() + ".jpg");
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (Exception e) {
                }
            }
            // imagePath is set before the camera starts; being non-empty is what marks the later
            // CAMERA result as a capture.
            imagePath = file.getAbsolutePath();
            Uri uri = Uri.fromFile(file);
            // The camera writes the photo to this file instead of returning it in the Intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, CAMERA);
        } else {
            ToastView.show("没有内存卡不能拍照");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            // The crop step finished; its output overwrote the file at imagePath, so only that
            // file's existence is checked before showImg.
            if(requestCode ==REQUEST_CODE_LOCAL){
                File file = new File(imagePath);
                if (file.exists()) {
                    showImg();
                } else {
                   ToastView.show("照片不存在..");
                }
            }else if (requestCode == CAMERA) {// 拍照或从相册选择
                if (TextUtils.isEmpty(imagePath)) { // 从本地选择
                    Uri selectedImage = data.getData(); //获取系统返回的照片的Uri
                    if (selectedImage != null) {
                        sendPicByUri(selectedImage);
                    } else {
                       ToastView.show("照片不存在..");
                    }
                } else {    // 拍照
                    File file = new File(imagePath);
                    if (file.exists()) {

                        Uri uri = Uri.fromFile(file);
                        cropImageUri(uri);
                    } else {
                       ToastView.show("照片不存在..");
                    }
                }
            }else if(requestCode == 1001){
                // The 1001 result carries a map from type id to type name. typeList is cleared and
                // rebuilt from its keys, and the label is joined with "|" and loses its last
                // character, the same way as in initView.
                HashMap<String,String > map = (HashMap<String, String>) data.getSerializableExtra("data");
                Set<String> keys = map.keySet();
                StringBuilder nameS = new StringBuilder();
                typeList.clear();
                for(String key:keys){
                    nameS.append(map.get(key)).append("|");
                    TypeCheckModel typeCheckModel = new TypeCheckModel();
                    typeCheckModel.setObjecttypeid(key);
                    typeList.add(typeCheckModel);
                }
                goodsTypeView.setText(nameS.toString().substring(0,nameS.toString().length() - 1));
            }
        }
    }


    /**
     * Asks the system crop activity for a 2:2 (square) area scaled to 400x400 JPEG and written
     * back to the same Uri. return-data false means no bitmap comes back in the result Intent, so
     * onActivityResult reads the file.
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
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        // 将剪切后的图片进行处理

        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    /**
     * Uses imgIndex to send the cropped file either to the main image button or into the gallery
     * list, which is then redrawn.
     */
    private void showImg(){
        if (this.imgIndex == 0){
            goodsImg = imagePath;
            ImageLoader.getInstance().displayImage("file://" +goodsImg,addImgButton);
        }else{
            imgList.add(imagePath);
            initAdapter();
        }
    }

	/**
	 * 保存商品信息
	 */
	private void saveFoodGoods(){
		// price and num were checked non-empty in submit; text that is not a number makes
		// Float.valueOf or Integer.valueOf throw NumberFormatException.
		String name = goodsNameView.getText().toString().trim();
		String price = goodsPriceView.getText().toString().trim();
		String num = goodsNumView.getText().toString().trim();
		String info = goodsInfoView.getText().toString();
		FoodGoodsAddRequestObject requestObject = new FoodGoodsAddRequestObject();
		FoodGoodsAddRequestParam param = new FoodGoodsAddRequestParam();
		param.setName(name);
		param.setShopid(shopId);
		param.setGoodsnum(Integer.valueOf(num));
		// By now upload() has replaced goodsImg with the server path it returned.
		param.setImg(goodsImg);
		param.setInfo(info);
		param.setPrice(Float.valueOf(price));
		param.setTypeList(typeList);
		requestObject.setParam(param);

		// Both callbacks close the progress dialog opened in saveShoppingImg. Only success sets
		// RESULT_OK and closes the screen; on error the form stays open with the server message.
		httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1029", new HttpTool.HttpCallBack<ResponseBaseObject>() {
			@Override
			public void onSuccess(ResponseBaseObject result) {
				dismissProgressDialog();
                setResult(RESULT_OK);
                finish();
			}

			@Override
			public void onError(ResponseBaseObject result) {
				dismissProgressDialog();
				ToastView.show(result.getErrorMsg());
			}
		});
	}

	/**
	 * 更新商品
	 */
	private void updateFoods() {
		// Same fields as saveFoodGoods plus goodsId, which selects the item to edit, and a fixed
		// state of "1".
		String name = goodsNameView.getText().toString().trim();
		String price = goodsPriceView.getText().toString().trim();
		String num = goodsNumView.getText().toString().trim();
		String info = goodsInfoView.getText().toString();
		FoodGoodsEditRequestObject requestObject = new FoodGoodsEditRequestObject();
		FoodGoodsEditRequestParam param = new FoodGoodsEditRequestParam();
		param.setName(name);
		param.setImg(goodsImg);
		param.setGoodsid(goodsId);
		param.setShopid(shopId);
		param.setGoodsnum(Integer.valueOf(num));
		param.setInfo(info);
		param.setPrice(Float.valueOf(price));
		param.setTypeList(typeList);
		param.setState("1");
		requestObject.setParam(param);

		httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1030", new HttpTool.HttpCallBack<ResponseBaseObject>() {
			@Override
			public void onSuccess(ResponseBaseObject result) {
				dismissProgressDialog();
                setResult(RESULT_OK);
                finish();
			}

			@Override
			public void onError(ResponseBaseObject result) {
				dismissProgressDialog();
				ToastView.show(result.getErrorMsg());
			}
		});
	}

	/**
	 * 商品图片服务器
	 */
	private void saveShoppingImg(){
        // The progress dialog opened here stays up until an upload fails or the final HTTP request
        // returns.
        showProgressDialog("正在保存..");
        upload();
    }

	/**
	 * 保存商品信息
	 */
	private void saveShoppingData(){
		String name = goodsNameView.getText().toString().trim();
		String price = goodsPriceView.getText().toString().trim();
		String num = goodsNumView.getText().toString().trim();
		// Products take their description from goodsInfo2View; food items use goodsInfoView.
		String info = goodsInfo2View.getText().toString().trim();
		ProductAddRequestObject requestObject = new ProductAddRequestObject();
		ProductAddRequestParam param = new ProductAddRequestParam();
		param.setImg(goodsImg);
		param.setShopid(shopId);
		param.setName(name);
		param.setPrice(Float.valueOf(price));
		param.setGoodsnum(Integer.valueOf(num));
		param.setTypeList(typeList);
		param.setInfo(info);

        // Gallery entries are the server paths uploadFiles collected; for a new product there are
        // no existing images to keep.
        List<SysImg> imgDataList = new LinkedList<SysImg>();
        for (String img:images){
            SysImg sysImg = new SysImg();
            sysImg.setImg(img);
            imgDataList.add(sysImg);
        }
        param.setImgList(imgDataList);
		requestObject.setParam(param);

		httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1040", new HttpTool.HttpCallBack<ResponseBaseObject>() {
			@Override
			public void onSuccess(ResponseBaseObject result) {
				dismissProgressDialog();
                setResult(RESULT_OK);
                finish();
			}

			@Override
			public void onError(ResponseBaseObject result) {
				dismissProgressDialog();
				ToastView.show(result.getErrorMsg());
			}
		});
	}

    /**
     * Uploads the main image to the PRODUCT_IMG folder. In onNext the returned server path
     * replaces goodsImg, then the chain goes on. Food items are saved or updated at once. Products
     * first strip the add tile and server URLs from imgList and upload any local images left,
     * otherwise they save or update directly.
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
            public void onNext(String imgPath, String type) {
                goodsImg = imgPath;

                if (shopType == 0){
                    if (TextUtils.isEmpty(goodsId)){
                        saveFoodGoods();
                    }else{
                        updateFoods();
                    }
                    return;
                }

                imgList.remove("add");
                List<String> delList = new LinkedList<String>();
                for (String img:imgList){
                    if (img.startsWith("http")){
                        delList.add(img);
                    }
                }
                imgList.removeAll(delList);
                if (imgList != null && imgList.size() > 0){
                    uploadFiles();
                }else{
                    if (TextUtils.isEmpty(goodsId)){
                        saveShoppingData();
                    }else{
                        updateShoppingData();
                    }
                }
            }
        });

        ftpUploadUtils.upLoadFile(new File(goodsImg), CustomApplication.getDataIndex().get("PRODUCT_IMG"));
    }

    /**
     * Uploads every local gallery file in one batch. onNext is expected once per file. When the
     * number of collected server paths equals imgList's size, the add or update request is sent.
     * With three local files, the third onNext sends it. imgList must not change while the upload
     * runs.
     */
    private void uploadFiles() {
        // Cleared so paths from an earlier attempt are not counted toward this batch.
        images.clear();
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
            public void onNext(String imgPath, String type) {
                images.add(imgPath);

                if (images.size() == imgList.size()) {
                    if (TextUtils.isEmpty(goodsId)){
                        saveShoppingData();
                    }else{
                        updateShoppingData();
                    }
                }
            }
        });
        List<File> files = new ArrayList<File>();
        for (int i = 0; i < imgList.size(); i++) {
            File file = new File(imgList.get(i));
            files.add(file);
        }
        ftpUploadUtils.upLoadListFiles(files, CustomApplication.getDataIndex().get("PRODUCT_IMG"));
    }

	/**
	 * 更新商品
	 */
	private void updateShoppingData(){
		String name = goodsNameView.getText().toString().trim();
		String price = goodsPriceView.getText().toString().trim();
		String num = goodsNumView.getText().toString().trim();
		String info = goodsInfo2View.getText().toString().trim();
		ProductEditRequestObject requestObject = new ProductEditRequestObject();
		ProductEditRequestParam param = new ProductEditRequestParam();
		param.setImg(goodsImg);
		param.setName(name);
		param.setShopid(shopId);
		param.setPrice(Float.valueOf(price));
		param.setGoodsid(goodsId);
		param.setGoodsnum(Integer.valueOf(num));
		param.setInfo(info);
		param.setTypeList(typeList);

        // The image list sent is the newly uploaded server paths followed by the kept existing
        // images from checkImgMap. An existing image deleted in the grid is missing from both, so
        // it is left out.
        List<SysImg> imgDataList = new LinkedList<SysImg>();
        for (String img : images) {
            SysImg sysImg = new SysImg();
            sysImg.setImg(img);
            imgDataList.add(sysImg);
        }
        Set<String> keyList = checkImgMap.keySet();
        Iterator<String> iterator = keyList.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String img = checkImgMap.get(key);
            SysImg sysImg = new SysImg();
            sysImg.setImg(img);
            imgDataList.add(sysImg);
        }

        param.setImgList(imgDataList);
		requestObject.setParam(param);

		httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1041", new HttpTool.HttpCallBack<ResponseBaseObject>() {
			@Override
			public void onSuccess(ResponseBaseObject result) {
				dismissProgressDialog();
                setResult(RESULT_OK);
                finish();
			}

			@Override
			public void onError(ResponseBaseObject result) {
				dismissProgressDialog();
				ToastView.show(result.getErrorMsg());
			}
		});
	}
}
