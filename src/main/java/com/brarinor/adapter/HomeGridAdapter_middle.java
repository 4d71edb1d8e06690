/*
 * Feeds a grid from the home page's group1 items, giving each cell the item's icon through
 * Universal Image Loader and its title as text. Positions double as ids. Count and items read the
 * caller's list directly, so a change to that list needs notifyDataSetChanged.
 */
package com.brarinor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarinor.R;
import com.brarinor.bean.FirstPage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeGridAdapter_middle extends BaseAdapter {

    private List<FirstPage.DataBean.Group1Bean> listgrid;
    private Context context;

    public HomeGridAdapter_middle(List<FirstPage.DataBean.Group1Bean> listgrid, Context context) {
        this.listgrid = listgrid;
        this.context = context;
    }

    @Override
    public int getCount() {
        return listgrid.size();
    }

    @Override
    public Object getItem(int position) {
        return listgrid.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell when given one. Inflating with a null parent drops the item
        // layout's own layout params, hence the lint suppression.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_view_item, null);
        }
        // Views are looked up on every call. ImageLoader must already have been initialised by
        // MyApplication.
        ImageLoader.getInstance().displayImage(listgrid.get(position).getIcon(), (ImageView) convertView.findViewById(R.id.getViewLinear));
        ((TextView) convertView.findViewById(R.id.getViewtext)).setText(listgrid.get(position).getTitle());
        return convertView;
    }
}
