/*
 * Shows the shop's picture and name and a QR code generated on the device from the shop id. The
 * shop comes from the "shopInfo" extra when it is present, otherwise from the saved login info.
 * The code is drawn by copying ZXing's bit matrix into a pixel array and building a bitmap from
 * it; if encoding fails, a toast appears and neither the code nor its caption is set.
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
import com.evlavik.model.response.foodShop.FoodShopInfoResponseParam;
import com.evlavik.model.response.userinfo.ShopSimpleInfo;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 店铺二维码：二维码内容为店铺id，供顾客扫码到店消费。
 * "shopInfo"（FoodShopInfoResponseParam）只有餐饮店有，商城店铺用登录会员保存的店铺信息
 */
public class ShopQrCodeActivity extends BaseActivity {

    /**
     * Width and height in pixels requested for the QR bitmap.
     */
    private static final int CODE_SIZE = 480;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_code);
        initDefaultTitleBar();
        titleView.setText("店铺二维码");

        String shopId, shopName, img;
        FoodShopInfoResponseParam shopInfo = (FoodShopInfoResponseParam) getIntent().getSerializableExtra("shopInfo");
        if (shopInfo != null) {
            shopId = shopInfo.getShopId();
            shopName = shopInfo.getShopName();
            img = shopInfo.getImg();
        } else {
            // Without the extra, the saved user info must hold a shop.
            ShopSimpleInfo shop = SaveObjectTool.openUserInfoResponseParam().getShop();
            shopId = shop.getShopid();
            shopName = shop.getShopName();
            img = shop.getImg();
        }
        ImageView imgView = (ImageView) findViewById(R.id.user_img);
        // The default bitmap is set first, so the view shows it while the image loads or when the
        // shop has no image.
        imgView.setImageBitmap(CustomApplication.getAppDefaultBitmap());
        if (!TextUtils.isEmpty(img)) {
            ImageLoader.getInstance().displayImage(img, imgView);
        }
        ((TextView) findViewById(R.id.user_name)).setText(shopName);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(shopId, BarcodeFormat.QR_CODE, CODE_SIZE, CODE_SIZE);
            // One int per module of the matrix, stored row by row.
            int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    // Index is y * width + x; at width 480 the point (2, 1) lands at 482.
                    pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            ((ImageView) findViewById(R.id.code_img)).setImageBitmap(
                    Bitmap.createBitmap(pixels, matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888));
            ((TextView) findViewById(R.id.code_info)).setText("顾客扫一扫，到店消费");
        } catch (WriterException | IllegalArgumentException e) {
            ToastView.show("二维码生成失败");
        }
    }
}
