/*
 * Lets the user write a city-circle post with a title, body and up to nine pictures, then either
 * creates it or, when started with a post id, loads and edits it. Pictures come from the gallery
 * or the camera; both go through the system crop screen, which writes back into the file held in
 * temPic before that path is added to imgList. On publish, local pictures are uploaded over FTP
 * first, and the returned names collected in images. Once every upload has reported back, the add
 * or edit request is posted. In edit mode, existing server pictures are kept in checkImgMap and
 * sent again next to the new uploads.
 */
package com.evlavik.fangyuanbaili.activity.citycircle;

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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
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
import com.evlavik.model.db.SysImg;
import com.evlavik.model.request.cityCircle.CityCircleAddRequestObject;
import com.evlavik.model.request.cityCircle.CityCircleAddRequestParam;
import com.evlavik.model.request.cityCircle.CityCircleEditRequestObject;
import com.evlavik.model.request.cityCircle.CityCircleEditRequestParam;
import com.evlavik.model.request.cityCircle.CityCircleInfoRequestObject;
import com.evlavik.model.request.cityCircle.CityCircleInfoRequestParam;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.cityCircle.CityCircleInfoResponseObject;
import com.evlavik.model.response.cityCircle.CityCircleInfoResponseParam;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * 发表新帖子
 */

public class CityCircleAddActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Title and body inputs; onClick and both save methods read and trim them.
     */
    private EditText inputTitleView, contentView;
    private GridView gridView;
    private AlertDialog alertDialog;
    private CustomBaseAdapter<String> adapter;
    // 保存调用照相机后返回的照片路径
    private String temPic, id, typeId;
    /**
     * Server pictures of an edited post, keyed by their full URL, with the part after the
     * cityCircle_img index as the value that updateData sends back.
     */
    private HashMap<String, String> checkImgMap;
    /**
     * Holds local file paths, server URLs and, at most once at the end, the "add" sentinel that
     * draws the add tile.
     */
    private List<String> imgList;//待显示及上传的图片
    private Bitmap bitmap;
    /**
     * Filled by upload's onNext callbacks; the add or edit request is sent once its size matches
     * imgList.
     */
    private List<String> images = new ArrayList<>();//上传成功后返回的图片

    /**
     * Starts this screen for result code 1001 so the caller can refresh when a save finishes with
     * RESULT_OK.
     */
    public static void startCityCircleAddActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, CityCircleAddActivity.class);
        intent.putExtra("id", id);
        activity.startActivityForResult(intent, 1001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_circle_add);
        id = this.getIntent().getStringExtra("id");
        // typeId is only read from the intent, and startCityCircleAddActivity never puts it, so
        // the post type comes from whoever else builds the intent.
        typeId = this.getIntent().getStringExtra("typeId");
        imgList = new LinkedList<>();
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.addt);
        initView();
        initAdapter();
        initDialog();
        // checkImgMap must exist before loadData runs, because the load callback fills it.
        checkImgMap = new HashMap<>();
        // A non-empty id means edit mode, so the existing post is fetched to fill the form.
        if (!TextUtils.isEmpty(id)) {
            loadData();
        }
    }

    private void initView() {
        initDefaultTitleBar();
        titleView.setText("发布帖子");
        actionButton.setText("发布");
        actionButton.setOnClickListener(this);
        actionButton.setVisibility(View.VISIBLE);
        inputTitleView = (EditText) findViewById(R.id.input_title);
        contentView = (EditText) findViewById(R.id.input_content);
        gridView = (GridView) findViewById(R.id.grid);
    }

    /**
     * Removing the sentinel first keeps at most one "add" entry. It is appended again only below
     * nine pictures: with nine the grid has no add tile. A new adapter is built on every call, so
     * the grid is refreshed by replacing it.
     */
    private void initAdapter() {
        imgList.remove("add");
        if (imgList.size() < 9) {
            imgList.add("add");
        }
        adapter = new CustomBaseAdapter<String>(imgList, R.layout.service_type_5_item) {

            @Override
            public void bindView(ViewHolder holder, final String obj) {
                ImageButton imageButton = (ImageButton) holder.getView(R.id.pic_del);
                ImageView imageView = (ImageView) holder.getView(R.id.pic_item);
                // Listeners are cleared first because the holder's views may have served another
                // item.
                imageView.setOnClickListener(null);
                imageButton.setOnClickListener(null);
                if (TextUtils.equals("add", obj)) {
                    imageButton.setVisibility(View.GONE);
                    imageView.setImageBitmap(bitmap);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.show();
                        }
                    });
                } else {
                    imageButton.setVisibility(View.VISIBLE);
                    if (obj.startsWith("http")) {
                        ImageLoader.getInstance().displayImage(obj, imageView);
                    } else {
                        ImageLoader.getInstance().displayImage("file://" + obj, imageView);
                    }
                }
                // Deleting drops the entry from both imgList and checkImgMap. That keeps a removed
                // server picture out of the edit request, and rebuilding the adapter brings back
                // the add tile if the count falls below nine.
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
        gridView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        String title = inputTitleView.getText().toString().trim();
        String content = contentView.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastView.show("请输入标题");
        } else if (TextUtils.isEmpty(content)) {
            ToastView.show("请输入内容");
        } else {
            if (TextUtils.isEmpty(id)) {
                saveDataImg();
            } else {
                updateDataImg();
            }
        }
    }

    /**
     * The dialog is built once and reused: tab_1 opens the gallery, tab_2 the camera, and tab_3
     * only closes it.
     */
    private void initDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View picView = View.inflate(this, R.layout.pic_dialog, null);
        Button button1 = (Button) picView.findViewById(R.id.tab_1);
        Button button2 = (Button) picView.findViewById(R.id.tab_2);
        Button button3 = (Button) picView.findViewById(R.id.tab_3);
        button3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        button1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPicFromLocal();// 从图库中选取图片
                alertDialog.dismiss();
            }
        });
        button2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fromCamera();
                alertDialog.dismiss();
            }
        });
        builder.setView(picView);
        builder.setCancelable(true);
        alertDialog = builder.create();
    }

    /**
     * 选择本地图片
     */
    protected void selectPicFromLocal() {
        Intent intent;
        // Below KitKat a generic image GET_CONTENT is used; otherwise the MediaStore picker.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        // Clearing temPic is how onActivityResult tells a gallery result from a camera result,
        // since both use request code 1002.
        temPic = null;
        startActivityForResult(intent, 1002);
    }

    /**
     * 拍照选取图片
     */
    private void fromCamera() {
        String sdStatus = Environment.getExternalStorageState();
        if (sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File rootPath = new File(CustomConfig.IMAGE_PATH);
            if (!rootPath.exists()) {
                rootPath.mkdirs();
            }
            // 将temPic命名为当前时间的图片，确保每张图片不一样名字不一样
            File file = new File(rootPath, System.currentTimeMillis() + ".jpg");
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (Exception e) {
                }

            }
            // 将file转换成Uri
            temPic = file.getAbsolutePath();
            Uri uri = Uri.fromFile(file);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(cameraIntent, 1002);
        } else {
            ToastView.show("没有内存卡不能拍照");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                File file = new File(temPic);
                if (file.exists()) {
                    // The cropped file is appended and the sentinel moved to the end by
                    // initAdapter.
                    imgList.add(temPic);
                    initAdapter();
                } else {
                    ToastView.show("照片不存在..");
                }
            } else if (requestCode == 1002) {
                if (TextUtils.isEmpty(temPic)) {//系统图库
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        sendPicByUri(selectedImage);
                    } else {
                        ToastView.show("照片不存在..");
                    }
                } else {//拍照
                    File file = new File(temPic);
                    if (file.exists()) {
                        Uri uri = Uri.fromFile(file);
                        cropImageUri(uri);
                    } else {
                        ToastView.show("照片不存在..");
                    }
                }
            }
        }
    }

    //开始裁剪
    private void cropImageUri(Uri uri) {
        // The crop writes its square result (aspect 2:2, 400x400) back into the input uri. With
        // return-data false no bitmap comes back in the intent, so onActivityResult reads the file
        // at temPic instead.
        Intent intent = new Intent("com.android.camera.action.CROP"); //打开系统自带的裁剪图片的intent
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");//设置允许裁剪
        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 2);
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 400);
        intent.putExtra("scale", true);//黑边
        intent.putExtra("output", uri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, 1001);
    }

    /**
     * 将图片转换出路径
     * 然后进行裁剪
     */
    private void sendPicByUri(Uri selectedImage) {
        // Resolves a content uri to a file path through the MediaStore DATA column.
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
        if (null != cursor) {
            String picturePath = null;
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            // The path stays null if the cursor is empty or lacks the column, and the else branch
            // then reports a missing picture.
            if (cursor.moveToFirst() && columnIndex != -1) {
                picturePath = cursor.getString(columnIndex);
            }
            cursor.close();
            // The literal string "null" is also treated as no path.
            if (picturePath != null && !picturePath.equals("null")) {
                temPic = picturePath;
                // The chosen path is passed through FileUtils.imgYS, and the path it returns is
                // what gets cropped and later uploaded.
                temPic = FileUtils.imgYS(temPic);
                Uri uri = Uri.fromFile(new File(temPic));
                cropImageUri(uri);
            } else {
                ToastView.show("选择的图片不存在");
            }
        } else {
            // With no cursor, the uri's own path is used as a file path and must exist on disk.
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                ToastView.show("选择的图片不存在");
            } else {
                temPic = file.getAbsolutePath();
                temPic = FileUtils.imgYS(temPic);
                Uri uri = Uri.fromFile(new File(temPic));
                cropImageUri(uri);
            }
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        CityCircleInfoRequestObject requestObject = new CityCircleInfoRequestObject();
        CityCircleInfoRequestParam param = new CityCircleInfoRequestParam();
        param.setCityCircleId(id);
        requestObject.setParam(param);
        // Fetches the post by id, fills title and content, and adds each server picture to imgList
        // and checkImgMap.
        httpTool.post(requestObject, "http://203.0.113.10/fybl_interface/do?c=1053", new HttpTool.HttpCallBack<CityCircleInfoResponseObject>() {
            @Override
            public void onSuccess(CityCircleInfoResponseObject o) {
                CityCircleInfoResponseParam record = o.getRecord();
                String index = (String) CustomApplication.getDataIndex().get("cityCircle_img");
                inputTitleView.setText(record.getTitle());
                contentView.setText(record.getContent());
                List<SysImg> imgDataList = record.getImgList();
                for (SysImg sysImg : imgDataList) {
                    String img = sysImg.getImg();
                    imgList.add(img);
                    // The map value is the text after the first occurrence of the cityCircle_img
                    // index in the URL (up to any second one). Each URL must contain that index,
                    // or element [1] does not exist.
                    String temPic = img.split(index)[1];
                    checkImgMap.put(img, temPic);
                }
                initAdapter();
            }

            @Override
            public void onError(CityCircleInfoResponseObject o) {
                ToastView.show(o.getErrorMsg());
            }
        });
    }

    /**
     * 图片保存
     */
    private void saveDataImg() {
        // The sentinel is dropped so that upload counts and sends only real pictures.
        imgList.remove("add");
        showProgressDialog("正在保存..");
        // With no pictures the add request is sent at once, and images stays empty.
        if (!imgList.isEmpty()) {
            upload();
        } else {
            saveData();
        }
    }

    private void upload() {
        // Clearing images keeps names from an earlier attempt from counting toward the total.
        images.clear();
        FtpUploadUtils ftpUploadUtils = new FtpUploadUtils();
        ftpUploadUtils.setListener(new FtpUploadUtils.OnUploadListener() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed upload only closes the progress dialog and shows a toast; no request is
                // sent.
                dismissProgressDialog();
                ToastView.show("上传失败，请稍后再试");
            }

            // Each uploaded file adds one returned name. With three local pictures, the third
            // onNext brings images to 3, equal to imgList.size(), and the request is sent. Whether
            // to add or edit is chosen again from id.
            @Override
            public void onNext(String s, String type) {
                images.add(s);
                if (images.size() == imgList.size()) {
                    if (TextUtils.isEmpty(id)) {
                        saveData();
                    } else {
                        updateData();
                    }
                }
            }
        });
        List<File> files = new ArrayList<>();
        for (int i = 0; i < imgList.size(); i++) {
            File file = new File(imgList.get(i));
            files.add(file);
        }
        // Files go to the remote location given by the cityCircle_img data index, the same index
        // loadData uses to cut server URLs.
        ftpUploadUtils.upLoadListFiles(files, (String) CustomApplication.getDataIndex().get("cityCircle_img"));
    }

    private void saveData() {
        String title = inputTitleView.getText().toString().trim();
        String content = contentView.getText().toString().trim();
        // The city code comes from the user preferences and is empty when never stored.
        String cityCode = CustomApplication.getAppUserSharedPreferences().getString("cityCode", "");//市编码
        CityCircleAddRequestObject request = new CityCircleAddRequestObject();
        CityCircleAddRequestParam param = new CityCircleAddRequestParam();
        param.setType(typeId);
        param.setCitycode(cityCode);
        param.setTitle(title);
        param.setContent(content);
        // Each returned upload name becomes a SysImg entry of the new post.
        for (String img : images) {
            SysImg SysImg = new SysImg();
            SysImg.setImg(img);
            param.getImgList().add(SysImg);
        }
        request.setParam(param);
        httpTool.post(request, "http://203.0.113.10/fybl_interface/do?c=1050", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject o) {
                dismissProgressDialog();
                // RESULT_OK on a successful save is what the caller of startCityCircleAddActivity
                // receives for request 1001.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onError(ResponseBaseObject o) {
                dismissProgressDialog();
                ToastView.show(o.getErrorMsg());
            }
        });
    }

    /**
     * 图片更新动作
     */
    private void updateDataImg() {
        imgList.remove("add");
        showProgressDialog("正在保存..");
        // Server URLs are already on the server and sit in checkImgMap, so they are collected here
        // and removed from imgList.
        List<String> list = new LinkedList<>();
        for (String img : imgList) {
            if (img.startsWith("http")) {
                list.add(img);
            }
        }
        // After this imgList holds only local files. That makes upload's count compare against new
        // pictures alone: with two kept and one new, the edit is sent after one onNext.
        imgList.removeAll(list);
        images.clear();
        // With no new local pictures the edit goes out with just the kept server pictures.
        if (!imgList.isEmpty()) {
            upload();
        } else {
            updateData();
        }
    }

    private void updateData() {
        String title = inputTitleView.getText().toString().trim();
        String content = contentView.getText().toString().trim();
        CityCircleEditRequestObject request = new CityCircleEditRequestObject();
        CityCircleEditRequestParam param = new CityCircleEditRequestParam();
        param.setContent(content);
        param.setTitle(title);
        // The edit targets the post loaded in loadData, identified by id.
        param.setCityCircleId(id);
        //新图片
        for (String img : images) {
            SysImg SysImg = new SysImg();
            SysImg.setImg(img);
            param.getImgList().add(SysImg);
        }
        //旧图片
        Set<String> keyList = checkImgMap.keySet();
        for (String key : keyList) {
            String img = checkImgMap.get(key);
            SysImg SysImg = new SysImg();
            SysImg.setImg(img);
            param.getImgList().add(SysImg);
        }
        request.setParam(param);
        httpTool.post(request, "http://203.0.113.10/fybl_interface/do?c=1051", new HttpTool.HttpCallBack<ResponseBaseObject>() {
            @Override
            public void onSuccess(ResponseBaseObject o) {
                dismissProgressDialog();
                // Success sets RESULT_OK and closes the screen, as saveData does, so the caller
                // refreshes after an edit too.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onError(ResponseBaseObject o) {
                dismissProgressDialog();
                ToastView.show(o.getErrorMsg());
            }
        });
    }
}
