/*
 * Helpers that either send widget requests or start screens. Taxi and navigation requests go out
 * as JSON through CardDispatcher.sendMessage, while the other methods start activities. Methods
 * that call startActivityForResult cast the context to DianPingListNewActivity or
 * ChooseAvatarActivity, so they work only from that activity and throw ClassCastException
 * elsewhere. Results come back under request code 1 for shop detail and crop, and 2 for the
 * camera.
 */
package com.miretec.projectflow.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import com.miretec.projectflow.R;
import com.miretec.projectflow.chat.activity.ChooseAvatarActivity;
import com.miretec.projectflow.utils.cropimage.CropImage;
import com.miretec.projectflow.widget.CardDispatcher;
import com.miretec.projectflow.widget.dpshop.activity.DPDetailActivity;
import com.miretec.projectflow.widget.dpshop.activity.DianPingDealActivity;
import com.miretec.projectflow.widget.dpshop.activity.DianPingListNewActivity;
import com.miretec.projectflow.widget.dpshop.domain.DPDomain.ShopRecordBeanList;
import com.miretec.support.log.Logger;
import android.widget.Toast;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * intent跳转.
 */
public class IntentLauncher {

    /**
     * A null shop still sends the address, with coordinates 0,0. The "derection" keys are sent
     * exactly as spelled, and putOpt omits the place key when the address is null.
     */
    public static void reportTaxiRoute(String address, ShopRecordBeanList shop) {
        CardDispatcher dispatcher = new CardDispatcher();

        JSONObject jsonObject = new JSONObject();

        double lng = shop == null ? 0D : shop.getGeoLng();
        double lat = shop == null ? 0D : shop.getGeoLat();
        try {
            jsonObject.putOpt("derectionPlace", address);
            jsonObject.putOpt("derectionLongitude", lng);
            jsonObject.putOpt("derectionLatitude", lat);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        dispatcher.sendMessage("taxi_uber", "widget", "", jsonObject);
    }

    /**
     * shop must be non-null. A zero longitude or latitude counts as unknown, so, for example, lng
     * 121.4 with lat 0 shows the R.string.a2 toast instead of sending a request.
     */
    public static void navigateToShop(Context context, ShopRecordBeanList shop) {
        CardDispatcher dispatcher = new CardDispatcher();

        JSONObject jsonObject = new JSONObject();
        double lng = shop.getGeoLng();
        double lat = shop.getGeoLat();
        if (lng != 0D && lat != 0D) {
            try {
                jsonObject.putOpt("endAddress", shop.getAddress());
                jsonObject.putOpt("endLongitude", lng);
                jsonObject.putOpt("endLatitude", lat);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            dispatcher.sendMessage("navi_gaode", "widget", "", jsonObject);
        }else {
            showToastResource(context,R.string.a2);
        }
    }

    /**
     * 显示提示信息
     *
     */
    public static void showToastResource(Context context,int res) {
        // The condition is always true, so a new Toast is created on every call. A duration of 1
        // equals Toast.LENGTH_LONG.
        final Toast mt = null == null ?
                Toast.makeText(context, "", 1) : null;
        String msg = context.getString(res);
        // An empty resource string shows nothing. Otherwise the text is centered on screen.
        if (!TextUtils.isEmpty(msg)) {
            mt.setGravity(Gravity.CENTER, 0, 0);
            mt.setText(msg);
            mt.show();
        }
    }

    /**
     * No flags are added, and ActivityNotFoundException propagates to the caller if no app handles
     * the action.
     */
    public static void startUriIntent(Context context,String action, Uri data){
        Intent intent = new Intent(action, data);
        context.startActivity(intent);
    }

    public static void openDealPage(Context context, String detailUrl) {
        Intent intent = new Intent(context, DianPingDealActivity.class);
        // The detail URL is passed under the "shopUrl" extra.
        intent.putExtra("shopUrl", detailUrl);
        context.startActivity(intent);
    }

    public  static void openShopDetail(Context context,ShopRecordBeanList data,String chatTo,String cardOrigin){
        Intent intent = new Intent(context, DPDetailActivity.class);
        intent.putExtra("chat_to", chatTo);
        intent.putExtra("cardOrigin", cardOrigin);
        // The shop travels as an Intent extra, so ShopRecordBeanList must be Parcelable or
        // Serializable for putExtra to accept it.
        intent.putExtra("shop", data);
        ((DianPingListNewActivity)context).startActivityForResult(intent, 1);
    }

    public static void cropAvatar(Context context, String filePath) {
        Intent i = new Intent(context, CropImage.class);

        i.putExtra("image-path",filePath);
        i.putExtra("scale", true);
        // Equal aspect values give a square crop.
        i.putExtra("aspectX", 3);
        i.putExtra("aspectY", 3);
        ((ChooseAvatarActivity)context).startActivityForResult(i, 1);
    }

    public  static void cropAvatarWithSavePath(Context context,String filePath,String savePath){
        Intent i = new Intent(context, CropImage.class);

        i.putExtra("image-path",filePath);
        i.putExtra("scale", true);
        // The save path extra is added only when it is non-null. Without it, the crop screen
        // receives only the source path.
        if(null != savePath){
            i.putExtra("save_uri_path",savePath);
        }
        i.putExtra("aspectX", 3);
        i.putExtra("aspectY", 3);
        ((ChooseAvatarActivity)context).startActivityForResult(i, 1);
    }

    public static void captureAvatarPhoto(Context context,File avatarPhotoFile) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {

            // With no target file, only an error is logged and no camera is opened.
            if (avatarPhotoFile != null) {
                Uri imageUri = Uri.fromFile(avatarPhotoFile);
                // The camera writes its full image to the given file URI under EXTRA_OUTPUT.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                intent.putExtra("return-data", true);
                ((ChooseAvatarActivity) context).startActivityForResult(intent, 2);
            } else {
                Logger.error("create file error");
            }
        } catch (ActivityNotFoundException e) {
            // ActivityNotFoundException, thrown when no camera app can handle the intent, is
            // caught and logged here.
            Log.d("xxx", "cannot take picture", e);
        }
    }
}
