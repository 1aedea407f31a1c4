/*
 * Starts calls in two ways. dialContact runs only for a logged-in user when checkNetwork returns
 * false: it looks up the contact whose first number equals the given one, then opens
 * HBCallBackView with PHONE and NAME, or shows a toast if the number is empty. directCall sends an
 * ACTION_CALL intent for a tel: URI, first aimed at the com.android.phone component and, if that
 * start throws, without a component.
 */
package com.garneno.app.call;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.garneno.app.dialog.Toaster;
import com.garneno.app.tools.ActivityNavigator;
import com.garneno.app.tools.ContactManager;
import com.garneno.app.tools.ItemData;
import com.garneno.app.tools.NetworkChecker;

import java.util.ArrayList;
import java.util.Iterator;

import jzt.max.MaxApplication;

/**
 * 电话拨打工具
 */
public final class CallUtils {

    /**
     * These fields are held statically between calls. Every dialContact call clears the name and
     * number and replaces the context.
     */
    private static Context context;
    private static String contactName;
    private static String phoneNumber;

    /**
     * 回拨
     * @param ctx
     * @param number
     */
    public static void dialContact(Context ctx, String number) {
        contactName=null;
        phoneNumber=null;
        context=ctx;
        phoneNumber=number;
        MaxApplication application = MaxApplication.getInstance();

        if (application.requireLogin(ctx)) {
            // If requireLogin returns false, nothing happens at all. If checkNetwork returns true,
            // nothing happens either, not even the toast.
            if (!NetworkChecker.getInstance(ctx).checkNetwork()) {
                if (phoneNumber != null && !"".equals(phoneNumber)) {
                    String phone = phoneNumber;
                    ArrayList local = ContactManager.getInstance(ctx)
                            .getContacts();
                    contactName = null;
                    // 按首个号码查找联系人姓名
                    if (local != null && local.size() != 0) {
                        // Only the first entry of each item's children is compared, using equals,
                        // so a number stored in a later slot or written with spaces does not
                        // match. The first match wins, and a miss leaves NAME null.
                        Iterator iterator = local.iterator();
                        while (iterator.hasNext()) {
                            ItemData item = (ItemData) iterator.next();

                            if (item.children.size() > 0) {
                                if (phone.equals(item.children.get(0))) {
                                    contactName = item.summary;
                                    break;
                                }
                            }
                        }
                    }
                    System.out.println("回拨");

                    if ((phoneNumber != null) && (!"".equals(phoneNumber))) {
                        Bundle mapBundle = new Bundle();
                        mapBundle.putString("PHONE", phoneNumber);
                        mapBundle.putString("NAME", contactName);
                        ActivityNavigator.switchActivity(ctx,
                                HBCallBackView.class, mapBundle);
                    }
                } else {
                    new Toaster(ctx, "亲，TA目前暂时不方便和您联络，请稍后再试!");
                }
            }
        }
    }


    /*
     * 直接拨号
     */
    public static void directCall(Context ctx, String number) {
        try {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                    + number));
            // Aims the intent at one dialer activity by package and class name. If startActivity
            // throws, the catch retries with a plain ACTION_CALL intent, and any exception from
            // that retry is not caught.
            intent.setComponent(new ComponentName("com.android.phone",
                    "com.android.phone.OutgoingCallBroadcaster"));
            ctx.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                    + number));
            ctx.startActivity(intent);
        }
    }

}
