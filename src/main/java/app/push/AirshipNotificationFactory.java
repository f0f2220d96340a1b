/*
 * Turns an Airship PushMessage into an Android Notification. createNotificationInfo picks the
 * channel and a notification ID. buildNotification takes such a NotificationInfo and feeds the
 * message extras (title, alert, colour, priority, visibility, category, sound) into an f0.s
 * object. It then lets the icon, wearable and style extenders, plus any action factory found for
 * the message's interactive type, add to that object. It returns the Notification from sVar.a()
 * inside an h92. The constructor fixes the title, icons, colour and default channel from the app
 * info and the Airship config.
 */
package app.push;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import com.google.android.gms.internal.ads.h92;
import com.google.android.gms.internal.firebase_auth_api.qg_2;
import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushMessage;

import f0.p_2;
import f0.r_2;
import f0.s;

import zq.i_2;

import java.util.ArrayList;
import java.util.HashMap;

public final class AirshipNotificationFactory implements NotificationFactory {
    /**
     * Default icon colour, used when the message gives no colour or Color.parseColor rejects it;
     * it is also handed to IconExtender.
     */
    public final int accentColor;
    public final String defaultChannelId;
    /**
     * Small icon resource; the constructor falls back to the app icon when the config gives 0.
     */
    public int iconRes;
    public final int largeIconRes;
    /**
     * App label resource, used as the title only when the message has no title and this is
     * non-zero.
     */
    public int titleRes;

    public final h92 buildNotification(Context context, NotificationInfo notificationInfo) {
        NotificationActionsFactory notificationActionsFactory = null;
        PushMessage pushMessage = notificationInfo.pushMessage;
        // When qg_2.o accepts the alert text, nothing is built and h92(2, null) is returned
        // instead of a notification.
        if (qg_2.o((String) pushMessage.c.get("com.urbanairship.push.ALERT"))) {
            return new h92(2, null);
        }
        HashMap extras = pushMessage.c;
        String title;
        if (extras.get("com.urbanairship.title") != null) {
            title = (String) extras.get("com.urbanairship.title");
        } else {
            // A title in the message wins over the app label; with neither, the title is null.
            title = this.titleRes != 0 ? context.getString(this.titleRes) : null;
        }
        Context context2 = context;
        s sVar = new s(context2, notificationInfo.channelId);
        int i12 = 0;
        sVar.f(title);
        sVar.e((String) extras.get("com.urbanairship.push.ALERT"));
        sVar.d(true);
        sVar.n = Boolean.parseBoolean((String) extras.get("com.urbanairship.local_only"));
        int i13 = this.accentColor;
        String d = (String) extras.get("com.urbanairship.icon_color");
        if (d != null) {
            try {
                i13 = Color.parseColor(d);
            } catch (IllegalArgumentException unused) {
                i_2.h("Unrecognized icon color string: %s. Using default color: %s", d, Integer.valueOf(i13));
            }
        }
        sVar.q = i13;
        sVar.v.icon = pushMessage.j(context2, this.iconRes);
        try {
            String d11 = (String) extras.get("com.urbanairship.priority");
            if (!qg_2.o(d11)) {
                int parseInt = Integer.parseInt(d11);
                // Clamped to -2..2: "5" gives 2, "-7" gives -2, and a missing or non-numeric value
                // leaves the default 0.
                i12 = parseInt > 2 ? 2 : Math.max(parseInt, -2);
            }
        } catch (NumberFormatException unused2) {
        }
        sVar.j = i12;
        sVar.o = (String) extras.get("com.urbanairship.category");
        int i14 = 1;
        try {
            String d12 = (String) extras.get("com.urbanairship.visibility");
            if (!qg_2.o(d12)) {
                int parseInt2 = Integer.parseInt(d12);
                // Clamped to -1..1 with a default of 1: "3" gives 1, "-4" gives -1, and a
                // non-numeric value keeps 1.
                i14 = parseInt2 <= 1 ? Math.max(parseInt2, -1) : 1;
            }
        } catch (NumberFormatException unused3) {
        }
        sVar.r = i14;
        // -1 is Notification.DEFAULT_ALL and flag 1 is FLAG_SHOW_LIGHTS. Below API 26, the
        // defaults are replaced again just after.
        sVar.v.defaults = -1;
        sVar.v.flags |= 1;
        if (this.largeIconRes != 0) {
            sVar.g(BitmapFactory.decodeResource(context.getResources(), this.largeIconRes));
        }
        if (extras.get("com.urbanairship.summary") != null) {
            sVar.m = s.c((String) extras.get("com.urbanairship.summary"));
        }
        // From API 26 the channel governs sound, so the per-notification sound choice only runs on
        // older versions.
        if (Build.VERSION.SDK_INT < 26) {
            // A custom sound replaces the default one
            int defaults;
            if (pushMessage.m(context) != null) {
                sVar.h(pushMessage.m(context));
                // 2 is DEFAULT_VIBRATE alone, so the default sound is dropped. The 3 below is
                // DEFAULT_SOUND plus DEFAULT_VIBRATE.
                defaults = 2;
            } else {
                defaults = 3;
            }
            sVar.v.defaults = defaults;
            if ((defaults & 4) != 0) {
                sVar.v.flags |= 1;
            }
        }
        IconExtender iconExtender = new IconExtender(context2, notificationInfo);
        iconExtender.accentColor = this.accentColor;
        iconExtender.largeIconRes = this.largeIconRes;
        iconExtender.iconRes = pushMessage.j(context2, this.iconRes);
        iconExtender.apply(sVar);
        WearableExtender wearableExtender = new WearableExtender(context2, notificationInfo);
        wearableExtender.apply(sVar);
        Context applicationContext = context.getApplicationContext();
        String d13 = (String) extras.get("com.urbanairship.interactive_type");
        com.urbanairship.push.b_2 f11 = UAirship.f().g;
        if (d13 == null) {
            f11.getClass();
        } else {
            notificationActionsFactory = (NotificationActionsFactory) f11.h.get(d13);
        }
        if (notificationActionsFactory != null) {
            // The interactive_actions extra is passed through as the payload string, and null
            // entries in the returned list are skipped.
            for (p_2 action : (ArrayList<p_2>) notificationActionsFactory.createActions(applicationContext, notificationInfo,
                    (String) extras.get("com.urbanairship.interactive_actions"))) {
                if (action != null) {
                    sVar.b.add(action);
                }
            }
        }
        r_2 bigTextStyle = new r_2();
        // The alert text is also set on the r_2, and StyleExtender receives that r_2 as its style
        // before sVar.a() is called.
        bigTextStyle.e = s.c((String) extras.get("com.urbanairship.push.ALERT"));
        StyleExtender styleExtender = new StyleExtender(context2, pushMessage);
        styleExtender.style = bigTextStyle;
        styleExtender.apply(sVar);
        Notification a11 = sVar.a();
        return new h92(0, a11);
    }

    public final NotificationInfo createNotificationInfo(PushMessage pushMessage) {
        String d = (String) pushMessage.c.get("com.urbanairship.notification_channel");
        // The message's own channel comes first, then the configured default.
        if (d == null) {
            d = this.defaultChannelId;
        }
        String str = d;
        if (str != null) {
            // Any channel other than the Airship default is checked. When the lookup returns null,
            // the Airship default is used instead.
            if (!"com.urbanairship.default".equals(str) && UAirship.f().g.m.a(str) == null) {
                i_2.d("Notification channel %s does not exist. Falling back to %s", str, "com.urbanairship.default");
                str = "com.urbanairship.default";
            }
        } else {
            str = "com.urbanairship.default";
        }
        NotificationInfo.NotificationInfoBuilder notificationInfoBuilder = new NotificationInfo.NotificationInfoBuilder(pushMessage);
        notificationInfoBuilder.channelId = str;
        HashMap extras = pushMessage.c;
        String d11 = (String) extras.get("com.urbanairship.notification_tag");
        int i11;
        if (extras.get("com.urbanairship.notification_tag") != null) {
            // Tagged messages get the fixed ID 100 and leave the stored counter untouched.
            i11 = 100;
        } else {
            // Untagged messages take the stored count plus one, starting from 1000 when nothing is
            // stored. For example, a stored 1005 gives ID 1006, which is saved. IDs run from 1001
            // to 1040: at 1040 the ID is still used but the count is reset to 1000, so the next ID
            // is 1001.
            i11 = UAirship.a().getSharedPreferences("com.urbanairship.notificationidgenerator", 0).getInt("count", 1000) + 1;
            SharedPreferences.Editor editor;
            if (i11 < 1040) {
                i_2.g("Incrementing notification ID count");
                editor = UAirship.a().getSharedPreferences("com.urbanairship.notificationidgenerator", 0).edit();
                editor.putInt("count", i11);
            } else {
                i_2.g("Resetting notification ID count");
                editor = UAirship.a().getSharedPreferences("com.urbanairship.notificationidgenerator", 0).edit();
                editor.putInt("count", 1000);
            }
            editor.apply();
            i_2.g("Notification ID: %s", Integer.valueOf(i11));
        }
        notificationInfoBuilder.tag = d11;
        notificationInfoBuilder.notificationId = i11;
        return new NotificationInfo(notificationInfoBuilder);
    }

    /**
     * The title comes from the app label. iconRes, largeIconRes and accentColor take the config's
     * x, y and z fields, and a null config channel becomes "com.urbanairship.default".
     */
    public AirshipNotificationFactory(Application application, AirshipConfigOptions airshipConfigOptions) {
        this.titleRes = application.getApplicationInfo().labelRes;
        this.iconRes = airshipConfigOptions.x;
        this.largeIconRes = airshipConfigOptions.y;
        this.accentColor = airshipConfigOptions.z;
        String str = airshipConfigOptions.A;
        this.defaultChannelId = str == null ? "com.urbanairship.default" : str;
        if (this.iconRes == 0) {
            this.iconRes = application.getApplicationInfo().icon;
        }
        this.titleRes = application.getApplicationInfo().labelRes;
    }
}
