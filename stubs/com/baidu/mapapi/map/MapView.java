// Stand-in for Baidu's map renderer (com.baidu.mapapi.map.MapView), which no registry serves:
// a plain view where the map would be drawn; it draws no map and gives no location.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
