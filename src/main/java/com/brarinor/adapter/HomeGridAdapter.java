/*
 * Supplies a grid with one cell per Group2Bean in the list. Each cell shows the item's icon,
 * loaded through Universal Image Loader, and its title, and gets a background chosen by its
 * position. The list is held by reference, not copied, and must not be null, because every count
 * and lookup reads it directly.
 */
package com.brarinor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarinor.R;
import com.brarinor.bean.FirstPage;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeGridAdapter extends BaseAdapter {

    private List<FirstPage.DataBean.Group2Bean> listgrid;
    private Context context;

    public HomeGridAdapter(List<FirstPage.DataBean.Group2Bean> listgrid, Context context) {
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
        // The position itself serves as the id, so an item's id changes whenever the list is
        // reordered.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;

        // A new row is inflated and its three views are looked up whenever convertView is null or
        // has no tag; otherwise the holder is read back from the tag.
        if (null == convertView || null == convertView.getTag()) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.grid_view_item, null);
            vh.getViewLinear = convertView.findViewById(R.id.getViewLinear);
            vh.getViewtext = convertView.findViewById(R.id.getViewtext);
            vh.lin_bg = convertView.findViewById(R.id.lin_bg);
        } else
            vh = (ViewHolder) convertView.getTag();
        ImageLoader.getInstance().displayImage(listgrid.get(position).getIcon(), vh.getViewLinear);

        vh.getViewtext.setText(listgrid.get(position).getTitle());
        // Only positions 0 to 5 get a shape background; for example, position 2 gets shape_3.
        // Cells from position 6 on are left with whatever background the view already has.
        switch (position) {
            case 0:
                vh.lin_bg.setBackground(context.getResources().getDrawable(R.drawable.shape_1));
                break;
            case 1:
                vh.lin_bg.setBackground(context.getResources().getDrawable(R.drawable.shape_2));
                break;
            case 2:
                vh.lin_bg.setBackground(context.getResources().getDrawable(R.drawable.shape_3));
                break;
            case 3:
                vh.lin_bg.setBackground(context.getResources().getDrawable(R.drawable.shape_4));
                break;
            case 4:
                vh.lin_bg.setBackground(context.getResources().getDrawable(R.drawable.shape_5));
                break;
            case 5:
                vh.lin_bg.setBackground(context.getResources().getDrawable(R.drawable.shape_6));
                break;
        }


        return convertView;
    }

    /**
     * Caches a cell's image, title and background container so they need not be looked up again.
     */
    public class ViewHolder {
        private ImageView getViewLinear;
        private TextView getViewtext;
        private LinearLayout lin_bg;
    }
}
