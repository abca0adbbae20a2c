/*
 * Lets the user pick one picture, shows it, and uploads it over FTP when the title-bar action is
 * pressed. onCreate shows the caller's current image only when it is an http address, then builds
 * a three-button dialog once for reuse. onClick routes the upload button, the three dialog buttons
 * and the action button. A picture from the album or the camera comes back through
 * onActivityResult, which resolves a file path, passes it through FileUtils.imgYS and keeps the
 * returned path in imagePath. upload reads imagePath, so nothing is sent until a result has been
 * accepted, and the activity finishes only after the upload listener reports a name.
 */
package com.evlavik.fangyuanbaili.activity.mine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.CustomConfig;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.comm.ftp.FtpUploadUtils;
import com.evlavik.fangyuanbaili.comm.utils.FileUtils;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 上传证件图片（营业执照、许可证、法人身份证）：显示当前图片，从相册或相机选一张，确定后 FTP 上传到
 * dataIndex "FoodShop_img"，返回 RESULT_OK，"data" = 上传后的文件名
 */
public class SelectPicActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes for the two picker activities; onActivityResult treats every code other than
     * CAMERA as an album result.
     */
    private static final int ALBUM = 1;
    private static final int CAMERA = 2;

    private ImageView picView;
    private AlertDialog picDialog;
    /**
     * Path returned by imgYS for the accepted picture; it stays null until a pick succeeds, and
     * upload refuses to run while it is empty.
     */
    private String imagePath;
    /**
     * Set just before the camera starts, because the camera writes to the file named in
     * EXTRA_OUTPUT and onActivityResult takes the camera's path from this field rather than from
     * the result Intent.
     */
    private String cameraPath;

    /**
     * @param current 当前图片：完整地址，或只有文件名（此时不显示）
     */
    public static void startSelectPicActivity(Activity activity, String current, int requestCode) {
        Intent intent = new Intent(activity, SelectPicActivity.class);
        intent.putExtra("current", current);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_pic);
        initDefaultTitleBar();
        titleView.setText("上传图片");
        actionButton.setText("确定");
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setOnClickListener(this);
        picView = (ImageView) findViewById(R.id.pic_item);
        findViewById(R.id.upload_button).setOnClickListener(this);
        String current = getIntent().getStringExtra("current");
        // A bare file name, or an address ending in "null", leaves the image view empty.
        if (current != null && current.startsWith("http://") && !current.endsWith("null")) {
            // 地址的协议和主机部分换成本机服务器，同 HttpTool
            ImageLoader.getInstance().displayImage("http://" + System.getProperty("fybl.server", "127.0.0.1:8080")
                    + current.substring(current.indexOf('/', "http://".length())), picView);
        }
        // tab_1 opens the album, tab_2 the camera, and tab_3 only closes the dialog.
        View view = View.inflate(this, R.layout.pic_dialog, null);
        view.findViewById(R.id.tab_1).setOnClickListener(this);
        view.findViewById(R.id.tab_2).setOnClickListener(this);
        view.findViewById(R.id.tab_3).setOnClickListener(this);
        picDialog = new AlertDialog.Builder(this).setView(view).create();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upload_button:
                picDialog.show();
                break;
            case R.id.tab_1:
                picDialog.dismiss();
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), ALBUM);
                break;
            case R.id.tab_2:
                picDialog.dismiss();
                File dir = new File(CustomConfig.IMAGE_PATH);
                // The return value is ignored; if the folder cannot be made, the existence check
                // in onActivityResult rejects the result.
                dir.mkdirs();
                // The millisecond timestamp gives each capture its own file name, so repeated
                // captures do not overwrite each other.
                cameraPath = new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath))), CAMERA);
                break;
            case R.id.tab_3:
                picDialog.dismiss();
                break;
            case R.id.action:
                upload();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a non-OK code and leaves any earlier selection and preview in
        // place.
        if (resultCode != RESULT_OK) {
            return;
        }
        // For the album the path is looked up from the returned Uri; for the camera it is the file
        // chosen before launch.
        String path = requestCode == CAMERA ? cameraPath : albumPath(data.getData());
        // Rejects an album row with no path value and a camera that was closed without writing the
        // file.
        if (path == null || !new File(path).exists()) {
            ToastView.show("选择的图片不存在");
            return;
        }
        // The path returned here, not the one the picker gave, is what is shown and later
        // uploaded.
        imagePath = FileUtils.imgYS(path);
        ImageLoader.getInstance().displayImage("file://" + imagePath, picView);
    }

    /**
     * 相册返回的 Uri 对应的文件路径
     */
    private String albumPath(Uri uri) {
        if (uri == null) {
            return null;
        }
        // Asks the content provider for the DATA column, which holds the picked image's file path.
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        try {
            // An empty cursor yields null, which onActivityResult reports as a missing image;
            // finally closes the cursor on every path.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    private void upload() {
        if (TextUtils.isEmpty(imagePath)) {
            ToastView.show("请选择图片");
            return;
        }
        // Only onError and onNext dismiss this dialog; onCompleted does nothing.
        showProgressDialog("正在上传..");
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
            public void onNext(String uploadedName, String type) {
                dismissProgressDialog();
                // The caller receives the name reported by the uploader under "data".
                setResult(RESULT_OK, new Intent().putExtra("data", uploadedName));
                finish();
            }
        });
        // The target folder is the application's data-index entry "FoodShop_img".
        ftpUploadUtils.upLoadFile(new File(imagePath), CustomApplication.getDataIndex().get("FoodShop_img"));
    }
}
