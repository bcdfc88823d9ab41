/*
 * Shows an array of menu strings in a list, one row per string, using the activity_menu_listview
 * layout.
 */
package com.vallevan.madhu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

class MenuListAdapter extends ArrayAdapter<String> {
    public MenuListAdapter(Context context, String[] menu_list){
        super(context, R.layout.activity_menu_listview, menu_list);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, not attached to the parent, and its myTextView
        // shows the string at position.
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.activity_menu_listview, parent, false);
        String singleMenuItem = getItem(position);
        TextView myText = customView.findViewById(R.id.myTextView);
        myText.setText(singleMenuItem);
        return customView;
    }
}
