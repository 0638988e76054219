// Stand-in for the AMap SDK's map view (a renderer with native code, not rebuilt): a plain view
// that draws the circles, markers and the user's position the AMap keeps, on a plain background;
// a tap on a marker goes to the marker click listener.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

/**
 * Draws no map tiles and takes no pan or zoom gestures; a touch only counts as a tap near a
 * marker.
 */
public class TextureMapView extends FrameLayout {
    private final AMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xe8, 0xee, 0xe4));
        map = new AMap(this);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection p = map.getProjection();
        for (Circle c : map.getCircles()) {
            Point pt = p.toScreenLocation(c.getCenter());
            // Only the fill is drawn; stroke width and colour are ignored.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(c.getFillColor());
            canvas.drawCircle(pt.x, pt.y, p.metersToPixels(c.getRadius()), paint);
        }
        for (Marker m : map.getMapScreenMarkers()) {
            Point pt = p.toScreenLocation(m.getPosition());
            if (m.getIcon() != null && m.getIcon().getBitmap() != null) {
                canvas.drawBitmap(m.getIcon().getBitmap(), pt.x - m.getIcon().getBitmap().getWidth() / 2f,
                        pt.y - m.getIcon().getBitmap().getHeight(), null);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(pt.x, pt.y, 12, paint);
            }
        }
        Location me = map.getMyLocation();
        if (me != null) {
            Point pt = p.toScreenLocation(new LatLng(me.getLatitude(), me.getLongitude()));
            paint.setColor(Color.rgb(0x42, 0x82, 0xf2));
            canvas.drawCircle(pt.x, pt.y, 10, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && map.getOnMarkerClickListener() != null) {
            float slop = 24 * getResources().getDisplayMetrics().density;
            Projection p = map.getProjection();
            for (Marker m : map.getMapScreenMarkers()) {
                Point pt = p.toScreenLocation(m.getPosition());
                if (Math.abs(pt.x - event.getX()) <= slop && Math.abs(pt.y - event.getY()) <= slop) {
                    // The return value is ignored; AMap runs its default marker action when it is
                    // false.
                    map.getOnMarkerClickListener().onMarkerClick(m);
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
