/*
 * Lets a shop owner view, add and delete the photos in the shop's album. The album is fetched from
 * the server into dataList, shown in a grid, and fetched again after every successful add or
 * delete. Adding runs in this order: a picker dialog, the gallery or camera, the system crop
 * screen writing back to the same file, an FTP upload, then a request that records the uploaded
 * path. imagePath carries the file between these steps and is kept across activity recreation.
 * checkList holds the photos marked for deletion, which are picked by tapping them in manage mode.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.CustomConfig;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.adapter.CustomBaseAdapter;
import com.evlavik.fangyuanbaili.comm.ftp.FtpUploadUtils;
import com.evlavik.fangyuanbaili.comm.http.HttpTool;
import com.evlavik.fangyuanbaili.comm.utils.FileUtils;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.request.shopImg.ShopImgAddDetailsRequestParam;
import com.evlavik.model.request.shopImg.ShopImgAddRequestObject;
import com.evlavik.model.request.shopImg.ShopImgAddRequestParam;
import com.evlavik.model.request.shopImg.ShopImgDelRequestObject;
import com.evlavik.model.request.shopImg.ShopImgDelRequestParam;
import com.evlavik.model.request.shopImg.ShopImgListRequestObject;
import com.evlavik.model.request.shopImg.ShopImgListRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.shopImg.ShopImgListResponseObject;
import com.evlavik.model.response.shopImg.ShopImgListResponseParam;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 商家相册
 */
public class ShopCenterImgActivity extends BaseActivity implements View.OnClickListener{
    /**
     * 启动商家相册页面
     * @param context
     */
    public static void startShopCenterImgActivity(Context context,String shopId,int shopType){
        // The album is keyed by shopId alone, and onCreate reads it back under the same extra key.
        Intent intent =new Intent(context, ShopCenterImgActivity.class);
        intent.putExtra("shopId",shopId);
        context.startActivity(intent);
    }
    /**
     * The state flag switches between these two modes; MANAGER hides the upload button and makes
     * grid items tappable for selection.
     */
    private static final int DEFAULT = 0;//默认模式
    private static final int MANAGER = 1;//管理模式
    /**
     * CAMERA is used as the request code for both gallery picks and camera shots, and
     * onActivityResult tells them apart by whether imagePath is empty; REQUEST_CODE_LOCAL marks a
     * crop result.
     */
    private static final int CAMERA = 4;
    private static final int REQUEST_CODE_LOCAL = 5;
    private Button uploadButton,delButton;
    private CheckBox allButton;
    private String shopId;
    /**
     * Backs the grid adapter, and each successful loadImgList replaces its whole contents.
     */
    private ArrayList<ShopImgListResponseParam> dataList;
    private CustomBaseAdapter<ShopImgListResponseParam> adapter;
    private GridView gridView;
    private int state = DEFAULT;
    /**
     * Items chosen for deletion; they are objects taken from dataList, and bindView shows a check
     * mark for every item found here.
     */
    private List<ShopImgListResponseParam> checkList;
    private AlertDialog picAlertDialog;//相册和相机 选择
    /**
     * Local path of the picture through pick, capture and crop; after upload it is replaced by the
     * path returned by the server, which saveImg then sends.
     */
    private String imagePath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_center_img);
        shopId = getIntent().getStringExtra("shopId");
        // Restoring the path matters because the activity may be recreated while the camera or
        // crop screen is in front; without it the result handler would have no file to use.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("imagePath");
        }
        // The adapter must exist before initView attaches it to the grid, and the dialog must
        // exist before any upload click.
        initAdapter();
        initView();
        initPicDialog();
        loadImgList();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imagePath", imagePath);
    }

    private void initView(){
        initDefaultTitleBar();
        titleView.setText("商家相册");
        actionButton.setOnClickListener(this);
        actionButton.setText("管理");
        actionButton.setVisibility(View.VISIBLE);
        uploadButton = (Button) findViewById(R.id.upload_button);
        delButton = (Button) findViewById(R.id.del_action);
        allButton = (CheckBox) findViewById(R.id.all_action);
        gridView = (GridView) findViewById(R.id.grid);
        uploadButton.setOnClickListener(this);
        delButton.setOnClickListener(this);
        gridView.setAdapter(adapter);
        // Checking the box copies every loaded item into checkList, and unchecking empties it; the
        // adapter refresh redraws the check marks.
        allButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    checkList.clear();
                    checkList.addAll(dataList);
                }else {
                    checkList.clear();
                }
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upload_button:
                // Caps the album at nine photos, counted from the last loaded list, so nine items
                // blocks the picker.
                if(dataList.size()<9){
                    picAlertDialog.show();
                }else {
                    ToastView.show("最多上传9张图片");
                }
                break;
            case R.id.del_action:
                // Deletion sends every item in checkList at once; an empty selection only shows a
                // prompt.
                if(!checkList.isEmpty()){
                    delImg();
                }else {
                    ToastView.show("请选择图片");
                }
                break;
            case R.id.action:
                // Toggles the mode and refreshes the adapter so bindView attaches or drops the
                // tap-to-select listeners; the current selection is kept across the toggle.
                if(state==DEFAULT){
                    state = MANAGER;
                    uploadButton.setVisibility(View.GONE);
                }else {
                    state = DEFAULT;
                    uploadButton.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 初始化适配器
     */
    private void initAdapter(){
        dataList = new ArrayList<>();
        checkList = new LinkedList<>();
        adapter = new CustomBaseAdapter<ShopImgListResponseParam>(dataList,R.layout.activity_shop_center_img_item) {
            @Override
            public void bindView(ViewHolder holder, final ShopImgListResponseParam obj) {
                ImageView imageView = holder.getView(R.id.shop_img);
                ImageButton imageButton = holder.getView(R.id.check_goods);
                // The check mark's visibility follows membership in checkList, so it is redrawn
                // correctly on every notifyDataSetChanged.
                if(checkList.contains(obj)){
                    imageButton.setVisibility(View.VISIBLE);
                }else {
                    imageButton.setVisibility(View.GONE);
                }
                // Grid views are recycled, so the listener is cleared first; otherwise a view
                // bound in manage mode would keep selecting items after switching back to default
                // mode.
                imageView.setOnClickListener(null);
                ImageLoader.getInstance().displayImage(obj.getImg(),imageView);
                if(state==MANAGER){
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping toggles membership: the first tap adds the item and a second
                            // tap removes it.
                            if(checkList.contains(obj)){
                                checkList.remove(obj);
                            }else {
                                checkList.add(obj);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        };

    }

    /**
     * 相册和相机dialog
     */
    private void initPicDialog(){
        // Builds the picker dialog once. tab_1 opens the gallery, tab_2 the camera and tab_3 only
        // closes the dialog, and each button dismisses the dialog before acting.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.pic_dialog, null);
        Button button1 = (Button) view.findViewById(R.id.tab_1);
        Button button2 = (Button) view.findViewById(R.id.tab_2);
        Button button3 = (Button) view.findViewById(R.id.tab_3);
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
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picAlertDialog.dismiss();
            }
        });
        dialog.setView(view);
        dialog.setCancelable(true);
        picAlertDialog = dialog.create();
    }

    /**
     * 选择相册
     */
    protected void selectPicFromLocal() {
        Intent intent;
        // Below API 19 the picker uses ACTION_GET_CONTENT with an image type; from 19 on it uses
        // ACTION_PICK on the external image store.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        // Clearing the path lets onActivityResult recognise a gallery result under the shared
        // CAMERA code and read the picked Uri from the result intent instead.
        imagePath = null;
        startActivityForResult(intent, CAMERA);
    }
    /**
     * 获取图片信息
     *
     * @param selectedImage
     */
    private void sendPicByUri(Uri selectedImage) {
        // Resolves the picked Uri to a file path through the MediaStore DATA column; when the
        // resolver returns no cursor, the Uri's own path is used. Either way the path goes through
        // FileUtils.imgYS and the resulting file is sent to crop.
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
        if (null != cursor) {
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();
            // Rejects both a null path and the literal text "null".
            if (null != picturePath && !picturePath.equals("null")) {
                imagePath = picturePath;
                imagePath = FileUtils.imgYS(imagePath);
                Uri uri = Uri.fromFile(new File(imagePath));
                cropImageUri(uri);

            } else {
                ToastView.show("选择的图片不存在");
            }
        } else {
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                ToastView.show("选择的图片不存在");
            } else {
                imagePath = file.getAbsolutePath();
                imagePath = FileUtils.imgYS(imagePath);
                Uri uri = Uri.fromFile(new File(imagePath));
                cropImageUri(uri);
            }
        }
    }
    /**
     * 打开照相机
     */
    private void fromCamera() {
        // The camera writes its photo to a file under CustomConfig.IMAGE_PATH, so mounted external
        // storage is required.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 下面这句指定调用相机拍照后的照片存储的路径
            Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

            // create Intent to take a picture and return control to the calling
            // application
            File rootPath = new File(CustomConfig.IMAGE_PATH);
            if (!rootPath.exists()) {
                rootPath.mkdirs();
            }
            // Each capture gets a new file named after the current time in milliseconds, so
            // earlier shots are not overwritten.
            File file = new File(rootPath, System.currentTimeMillis() + ".jpg");
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (Exception e) {
                }
            }
            // Setting imagePath before launching sends the result down the non-empty branch, which
            // crops this same file that the camera fills through EXTRA_OUTPUT.
            imagePath = file.getAbsolutePath();
            Uri uri = Uri.fromFile(file);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri); // set the image
            // file name
            startActivityForResult(cameraIntent, CAMERA);
        } else {
            ToastView.show("没有内存卡不能拍照");
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, and imagePath keeps its value.
        if (resultCode == RESULT_OK) {
            // The crop screen has overwritten the file at imagePath, so that file is uploaded as
            // it stands.
            if (requestCode == REQUEST_CODE_LOCAL) {
                File file = new File(imagePath);
                if (!file.exists()) {
                    ToastView.show("照片不存在..");
                    return;
                }
                showUserImg();
            } else if (requestCode == CAMERA) {
                // An empty path means the result came from the gallery and the image is in the
                // intent's data Uri.
                if (TextUtils.isEmpty(imagePath)) {
                    Uri selectedImage = data.getData();
                    if (null != selectedImage) {
                        sendPicByUri(selectedImage);
                    } else {
                        ToastView.show("照片不存在..");
                    }
                } else {
                    File file = new File(imagePath);
                    if (!file.exists()) {
                        ToastView.show("照片不存在..");
                        return;
                    }
                    Uri uri = Uri.fromFile(file);
                    cropImageUri(uri);
                }
            }
        }


    }
    /**
     * 调用系统裁剪方法
     */
    private void cropImageUri(Uri uri) {
        // Asks the system crop screen for a square 400x400 JPEG (aspect 2:2, i.e. 1:1) written
        // back to the input Uri rather than returned as data; the result arrives under
        // REQUEST_CODE_LOCAL.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");// uri是已经选择的图片Uri
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 2);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 400);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    /**
     * 上传图片
     */
    private void showUserImg() {
        // The progress dialog stays open until the upload fails or saveImg's request finishes.
        showProgressDialog("正在上传图片..");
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
                // Replaces the local path with the path returned by the upload, which is what
                // saveImg stores on the server.
                imagePath = s;
                saveImg();

            }
        });
        // The target on the FTP side is read from the application data index under "SYSIMG_IMG".
        ftpUploadUtils.upLoadFile(new File(imagePath), (String)CustomApplication.getDataIndex().get("SYSIMG_IMG"));
    }

    /**
     * 保存图片
     */
    private void saveImg(){
        // Sends a one-entry image list, with the shop id set on both the outer param and the image
        // entry.
        ShopImgAddRequestObject request     = new ShopImgAddRequestObject();
        ShopImgAddRequestParam param = new ShopImgAddRequestParam();
        param.setObjectid(shopId);
        ShopImgAddDetailsRequestParam shopImgAddDetailsRequestParam = new ShopImgAddDetailsRequestParam();
        shopImgAddDetailsRequestParam.setObjectid(shopId);
        shopImgAddDetailsRequestParam.setImg(imagePath);
        param.getImgList().add(shopImgAddDetailsRequestParam);
        request.setParam(param);
        // On success the album is reloaded so the new photo appears; on error the progress dialog
        // is closed and no message is shown.
        httpTool.post(request, "http://203.0.113.10/fybl_interface/do?c=1047", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject o) {
                dismissProgressDialog();
                loadImgList();
            }

            @Override
            public void onError(ResponseBaseObject o) {
                dismissProgressDialog();
            }
        });

    }

    /**
     * 获取相册信息
     */
    private void loadImgList(){
        // Fetches the shop's album and replaces the grid contents; the progress dialog is closed
        // on both success and error.
        showProgressDialog("正在加载..");
        ShopImgListRequestObject request = new ShopImgListRequestObject();
        ShopImgListRequestParam param = new ShopImgListRequestParam();
        param.setObjectid(shopId);
        request.setParam(param);
        httpTool.post(request, "http://203.0.113.10/fybl_interface/do?c=1049", new HttpTool.HttpCallBack<ShopImgListResponseObject>() {
            @Override
            public void onSuccess(ShopImgListResponseObject o) {
                // Clearing before adding keeps the list from doubling on each reload; checkList is
                // not changed here.
                dataList.clear();
                List<ShopImgListResponseParam> recordList = o.getRecordList();
                dataList.addAll(recordList);
                adapter.notifyDataSetChanged();
                dismissProgressDialog();
            }

            @Override
            public void onError(ShopImgListResponseObject o) {
                dismissProgressDialog();
                ToastView.show(o.getErrorMsg());
            }
        });
    }

    /**
     * 删除图片
     */
    private void delImg(){
        ShopImgDelRequestObject request = new ShopImgDelRequestObject();
        ShopImgDelRequestParam param = new ShopImgDelRequestParam();
        // Collects the imgid of every selected item so a single request deletes them all.
        for(ShopImgListResponseParam data:checkList){
            param.getImgIds().add(data.getImgid());
        }
        param.setObjectid(shopId);
        request.setParam(param);
        showProgressDialog("正在删除..");
        httpTool.post(request, "http://203.0.113.10/fybl_interface/do?c=1048", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject o) {
                dismissProgressDialog();
                // The selection is cleared before the reload so it does not keep objects that are
                // no longer in dataList.
                checkList.clear();
                loadImgList();
            }

            @Override
            public void onError(ResponseBaseObject o) {
                dismissProgressDialog();
                ToastView.show(o.getErrorMsg());
            }
        });
    }
}
