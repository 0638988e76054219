/*
 * Lets the user name a place at a fixed point and hands both back to the caller. initView wires
 * the title button, and initData centres a map on the stored location with a marker. The map
 * view's own lifecycle is forwarded from onResume, onPause and onDestroy. On confirm, the name and
 * coordinates return with result code 9000.
 */
package com.cytarel.pro.activity.moudle.map;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.cytarel.core.app.app.BaseActivity;
import com.cytarel.pro.HawkKey;
import com.cytarel.pro.R;
import com.orhanobut.hawk.Hawk;

/**
 * 选择地点: the map at the user's last position with a pin; the user names the place and
 * "确定" returns 9000 with selected_address, query_map_lat and query_map_lng.
 */
public class BaseMapActivity extends BaseActivity {
    private TextureMapView mActivityBaseMapMap;
    private EditText mActivityBaseMapAddress;
    /**
     * Set once in initData and never changed, so the returned coordinates are always the stored
     * location, whatever the map shows.
     */
    private LatLng mLatLng;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_base_map;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("选择地点");
        mActivityBaseMapMap = (TextureMapView) findViewById(R.id.activity_base_map_map);
        // The texture map view needs onCreate forwarded before use; passing null gives it no saved
        // map state.
        mActivityBaseMapMap.onCreate(null);
        mActivityBaseMapAddress = (EditText) findViewById(R.id.activity_base_map_address);
        mTitletBtn.setVisibility(View.VISIBLE);
        mTitletBtn.setText("确定");
        mTitletBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address = mActivityBaseMapAddress.getText().toString().trim();
                if (TextUtils.isEmpty(address)) {
                    showToastC("请输入地点名称");
                    return;
                }
                // Coordinates go back as strings; for example, latitude 30.5 becomes "30.5".
                setResult(9000, new Intent().putExtra("selected_address", address)
                        .putExtra("query_map_lat", mLatLng.latitude + "").putExtra("query_map_lng", mLatLng.longitude + ""));
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Stored values are strings parsed here, so they must be decimal numbers; the defaults
        // apply when nothing is stored.
        String lat = Hawk.get(HawkKey.LOCTION_LAT, "39.908692");
        String lng = Hawk.get(HawkKey.LOCTION_LNG, "116.397477");
        mLatLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        AMap aMap = mActivityBaseMapMap.getMap();
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mLatLng, 15));
        aMap.addMarker(new MarkerOptions().position(mLatLng));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mActivityBaseMapMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mActivityBaseMapMap.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before the base class tears down.
        mActivityBaseMapMap.onDestroy();
        super.onDestroy();
    }
}
