/*
 * Handles broadcasts from the JPush SDK and branches on the intent action. A custom message whose
 * extras carry type 1 or 2 shows a toast. When an orderNo is present, it also posts an order bean
 * on the default EventBus. Opening a notification parses its extras and starts either the order
 * detail or the message detail screen from the activity returned by ActivityUtils.peek().
 */
package com.hd.kzs.util.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.hd.kzs.common.model.CanTakeFoodMo;
import com.hd.kzs.mine.messagedetail.MessageDetailActivity;
import com.hd.kzs.orders.orderdetail.view.OrderDetailActivity;
import com.hd.kzs.util.common.ActivityUtils;
import com.hd.kzs.util.toast.Toast;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyJPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Intents with no extras are ignored for every action.
        if (null != bundle) {
            if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
                try {
                    // A malformed extras string throws JSONException, which is caught and printed
                    // below, so the broadcast ends with no effect.
                    JSONObject jsonObject = new JSONObject(extras);
                    if (jsonObject.has("type")) {
                        String type = jsonObject.optString("type");
                        //type(1:取消订单，2:取餐成功)
                        if (type.equals("1") | type.equals("2")) {
                            if (type.equals("1")) {
                                Toast.showToast("取消订单");
                            } else {
                                Toast.showToast("取餐成功");
                            }
                            // Example: extras {"type":"2","orderNo":"A1"} shows 取餐成功 and posts a
                            // CanTakeFoodOrderDTOsBean with orderNo A1; any type other than 1 or 2
                            // does nothing.
                            if (jsonObject.has("orderNo")) {
                                String orderNo = jsonObject.optString("orderNo");
                                CanTakeFoodMo.CanTakeFoodOrderDTOsBean canTakeFoodOrderDTOsBean
                                        = new CanTakeFoodMo.CanTakeFoodOrderDTOsBean();
                                canTakeFoodOrderDTOsBean.setOrderNo(orderNo);
                                EventBus.getDefault().post(canTakeFoodOrderDTOsBean);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
                String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
                try {
                    JSONObject jsonObject = new JSONObject(extra);
                    // ORDER_NO_PAY is checked before SERVICE_INFO, so extras holding both open
                    // only the order detail. Its value is itself a JSON string and is parsed a
                    // second time.
                    if (jsonObject.has("ORDER_NO_PAY")) {
                        String orderPay = jsonObject.optString("ORDER_NO_PAY");
                        JSONObject jsonObject2 = new JSONObject(orderPay);
                        if (jsonObject2.has("orderNo")) {
                            String orderNo = jsonObject2.optString("orderNo");
                            ActivityUtils.push(ActivityUtils.peek(), OrderDetailActivity.class, new Intent().putExtra("orderNo", orderNo));
                        }
                    } else if (jsonObject.has("SERVICE_INFO")) {
                        String serviceInfo = jsonObject.optString("SERVICE_INFO");
                        JSONObject jsonObject3 = new JSONObject(serviceInfo);
                        if (jsonObject3.has("id")) {
                            String id = jsonObject3.optString("id");
                            // The id string is converted with Long.parseLong for the messageId
                            // extra; a non-numeric id throws NumberFormatException, which the
                            // JSONException handler does not catch.
                            ActivityUtils.push(ActivityUtils.peek(), MessageDetailActivity.class, new Intent().putExtra("messageId", Long.parseLong(id)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
