// Stand-in for the kongzue dialog library v3: a list of share targets, each an icon and a name.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.kongzue.dialog.util.BaseDialog;

import java.util.List;

public class ShareDialog extends BaseDialog {

    public interface OnItemClickListener {
        boolean onClick(ShareDialog shareDialog, int index, Item item);
    }

    public static class Item {
        private final Drawable icon;
        private final String text;

        public Item(Context context, int iconResId, String text) {
            this.icon = context.getResources().getDrawable(iconResId);
            this.text = text;
        }

        public Drawable getIcon() {
            return icon;
        }

        public String getText() {
            return text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    public static ShareDialog show(final Context context, final List<Item> items, final OnItemClickListener listener) {
        final ShareDialog sd = new ShareDialog();
        ArrayAdapter<Item> adapter = new ArrayAdapter<Item>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                Drawable d = items.get(position).getIcon();
                d.setBounds(0, 0, 64, 64);
                tv.setCompoundDrawables(d, null, null, null);
                tv.setCompoundDrawablePadding(16);
                return tv;
            }
        };
        sd.dialog = new AlertDialog.Builder(context).setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (listener != null) {
                    listener.onClick(sd, which, items.get(which));
                }
            }
        }).create();
        sd.dialog.show();
        return sd;
    }
}
