/*
 * Shows the member's avatar, display name and a QR code, all built from the saved user info. The
 * code's content is the phone number, or the member id when there is no phone. createCode renders
 * it with the ZXing QRCodeWriter into a black-and-white bitmap. If encoding fails, a toast is
 * shown and the code image and caption are left unset.
 */
package com.evlavik.fangyuanbaili.activity.mine;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlavik.fangyuanbaili.CustomApplication;
import com.evlavik.fangyuanbaili.R;
import com.evlavik.fangyuanbaili.activity.BaseActivity;
import com.evlavik.fangyuanbaili.comm.store.SaveObjectTool;
import com.evlavik.fangyuanbaili.view.ToastView;
import com.evlavik.model.response.userinfo.UserInfoResponseParam;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.EnumMap;
import java.util.Map;

/**
 * 我的二维码：二维码内容为会员的手机号（注册时的推荐人手机号），没有手机号时为会员id
 */
public class MineCodeActivity extends BaseActivity {

    /**
     * The requested width and height in pixels. The encoder can return a larger matrix when the
     * content needs it, which is why createCode sizes the bitmap from the matrix.
     */
    private static final int CODE_SIZE = 480;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_code);
        initDefaultTitleBar();
        titleView.setText("我的二维码");

        UserInfoResponseParam user = SaveObjectTool.openUserInfoResponseParam();
        ImageView faceView = (ImageView) findViewById(R.id.user_img);
        TextView nameView = (TextView) findViewById(R.id.user_name);
        ImageView codeView = (ImageView) findViewById(R.id.code_img);
        TextView infoView = (TextView) findViewById(R.id.code_info);

        // The app's default bitmap is set first. ImageLoader replaces it once the face URL has
        // loaded; with no URL, the default stays.
        faceView.setImageBitmap(CustomApplication.getUserBitmap());
        if (!TextUtils.isEmpty(user.getFace())) {
            ImageLoader.getInstance().displayImage(user.getFace(), faceView);
        }
        // Prefers the nickname and falls back to the phone number.
        nameView.setText(TextUtils.isEmpty(user.getNickname()) ? user.getPhone() : user.getNickname());

        // The encoder rejects empty content with IllegalArgumentException, which the catch below
        // turns into the failure toast.
        String content = TextUtils.isEmpty(user.getPhone()) ? user.getMemberId() : user.getPhone();
        try {
            codeView.setImageBitmap(createCode(content));
            infoView.setText("扫一扫，注册时以 " + content + " 为推荐人");
        } catch (WriterException | IllegalArgumentException e) {
            ToastView.show("二维码生成失败");
        }
    }

    /**
     * 生成黑白二维码图片
     */
    private static Bitmap createCode(String content) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 lets non-ASCII content encode correctly. A margin of 1 module keeps the quiet zone
        // narrower than the encoder's default.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, CODE_SIZE, CODE_SIZE, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Pixels are stored row-major, so (x, y) sits at y * width + x; for width 480, (2, 1)
        // lands at 482.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals width to match the row-major layout of pixels.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
