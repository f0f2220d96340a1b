/*
 * Turns a fixed list of NotificationActionButtons into p_2 action objects for one notification.
 * createActions reads the optional payload string once; a failure is caught and treated as no
 * payload. For each button it resolves the title and description and builds an Intent. The Intent
 * carries the push message, notification ID, tag, button ID, foreground flag and the text of
 * jsonObject.l(buttonId). It then wraps the Intent in a PendingIntent and packs it with the icon,
 * label and extras into a p_2.
 */
package app.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;

import androidx.core.graphics.drawable.IconCompat;

import com.google.android.gms.internal.firebase_auth_api.qg_2;
import com.urbanairship.push.NotificationProxyActivity;
import com.urbanairship.push.NotificationProxyReceiver;

import f0.j0_2;
import f0.p_2;
import f0.s;

import or.a_2;
import or.c_2;
import or.g;

import zq.i_2;

import java.util.ArrayList;
import java.util.UUID;

public final class NotificationActionsFactory {
    /**
     * Copied in the constructor, so later changes to the caller's list do not reach it;
     * createActions iterates over a further copy.
     */
    public final ArrayList actions;

    public static final class ActionList {
        public final ArrayList items = new ArrayList();
    }

    public NotificationActionsFactory(ArrayList arrayList) {
        this.actions = new ArrayList(arrayList);
    }

    public NotificationActionsFactory() {
        throw null;
    }

    public final ArrayList createActions(Context context, NotificationInfo notificationInfo, String str) {
        c_2 jsonObject;
        Context context2 = context;
        String str2 = str;
        ArrayList arrayList = new ArrayList();
        if (!qg_2.o(str2)) {
            try {
                jsonObject = g.u(str2).r();
            } catch (a_2 e11) {
                i_2.c("Failed to parse notification actions payload: %s", e11, str2);
                jsonObject = null;
            }
        } else {
            jsonObject = null;
        }
        for (NotificationActionButton notificationActionButton : new ArrayList<NotificationActionButton>(this.actions)) {
            String jsonValue = jsonObject == null ? null : jsonObject.l(notificationActionButton.buttonId).toString();
            String title = notificationActionButton.title;
            if (title == null) {
                title = notificationActionButton.titleRes != 0 ? context2.getString(notificationActionButton.titleRes) : null;
            }
            // The title falls back from text to resource string to empty string, and the
            // description then falls back to the title.
            if (title == null) {
                title = "";
            }
            String description = notificationActionButton.description;
            if (description == null) {
                description = title;
            }
            // Every PendingIntent here uses request code 0. The random UUID category keeps each
            // Intent distinct under Intent.filterEquals; without it, the buttons would resolve to
            // one shared PendingIntent carrying the first button's extras.
            Intent addCategory = new Intent("com.urbanairship.push.ACTION_NOTIFICATION_RESPONSE").addCategory(UUID.randomUUID().toString());
            addCategory.putExtra("com.urbanairship.push.EXTRA_PUSH_MESSAGE_BUNDLE", notificationInfo.pushMessage.k()).putExtra("com.urbanairship.push.NOTIFICATION_ID", notificationInfo.notificationId).putExtra("com.urbanairship.push.NOTIFICATION_TAG", notificationInfo.tag).putExtra("com.urbanairship.push.EXTRA_NOTIFICATION_BUTTON_ID", notificationActionButton.buttonId).putExtra("com.urbanairship.push.EXTRA_NOTIFICATION_BUTTON_ACTIONS_PAYLOAD", jsonValue).putExtra("com.urbanairship.push.EXTRA_NOTIFICATION_BUTTON_FOREGROUND", notificationActionButton.foreground).putExtra("com.urbanairship.push.EXTRA_NOTIFICATION_ACTION_BUTTON_DESCRIPTION", description);
            PendingIntent activity;
            if (notificationActionButton.foreground) {
                addCategory.setClass(context2, NotificationProxyActivity.class);
                // 67108864 is PendingIntent.FLAG_IMMUTABLE. Foreground buttons target
                // NotificationProxyActivity, and the others reach NotificationProxyReceiver by
                // broadcast.
                activity = PendingIntent.getActivity(context2, 0, addCategory, 67108864);
            } else {
                addCategory.setClass(context2, NotificationProxyReceiver.class);
                activity = PendingIntent.getBroadcast(context2, 0, addCategory, 67108864);
            }
            Spanned a11 = p0.b_2.a(title, 0);
            int i11 = notificationActionButton.iconRes;
            IconCompat iconCompat;
            if (i11 != 0) {
                iconCompat = IconCompat.createWithResource(null, "", i11);
            } else {
                iconCompat = null;
            }
            Bundle bundle = new Bundle();
            CharSequence c = s.c(a11);
            if (notificationActionButton.extras != null) {
                bundle.putAll(notificationActionButton.extras);
            }
            // Both input lists stay empty, so both arrays passed to p_2 are null.
            ArrayList inputList = new ArrayList();
            ArrayList otherInputList = new ArrayList();
            j0_2[] inputs = inputList.isEmpty() ? null : (j0_2[]) inputList.toArray(new j0_2[inputList.size()]);
            j0_2[] otherInputs = otherInputList.isEmpty() ? null : (j0_2[]) otherInputList.toArray(new j0_2[otherInputList.size()]);
            arrayList.add(new p_2(iconCompat, c, activity, bundle, otherInputs, inputs, true, 0, true, false, false));
        }
        // One entry per button, in list order; the list is empty when there are no buttons.
        return arrayList;
    }
}
