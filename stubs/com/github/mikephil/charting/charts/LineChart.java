/*
 * Stand-in for the chart library's LineChart, which no registry here serves. It keeps the data,
 * axes, legend, description and visible range that the app sets, and draws the first data set's
 * visible entries as one plain polyline within the left axis's range; it renders nothing else.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class LineChart extends View {

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    /**
     * The listener is stored but never called here; the library's chart calls it when a value is
     * tapped and highlighted.
     */
    private OnChartValueSelectedListener selectedListener;
    /**
     * These flags are only stored: the library's chart uses them to turn off touch, drag and zoom,
     * but this stub handles no touch at all.
     */
    private boolean touchEnabled = true, dragEnabled = true, scaleEnabled = true, pinchZoom;
    private float visibleXRangeMaximum = Float.MAX_VALUE, viewX;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) { selectedListener = listener; }

    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }

    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }

    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }

    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }

    public Description getDescription() { return description; }

    public Legend getLegend() { return legend; }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public LineData getData() { return data; }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public void notifyDataSetChanged() { invalidate(); }

    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMaximum = range;
        invalidate();
    }

    /**
     * Puts x at the left edge, as far as the entries after it still fill the visible range.
     */
    public void moveViewToX(float x) {
        viewX = x;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ILineDataSet set = data == null ? null : data.getDataSetByIndex(0);
        // With no data this stub draws nothing, while the library's chart draws its no-data text.
        if (set == null || set.getEntryCount() < 2) {
            return;
        }
        float firstX = set.getEntryForIndex(0).getX();
        float lastX = set.getEntryForIndex(set.getEntryCount() - 1).getX();
        float span = Math.min(visibleXRangeMaximum, lastX - firstX);
        float fromX = Math.max(firstX, Math.min(viewX, lastX - span));
        float min = axisLeft.getAxisMinimum(), max = axisLeft.getAxisMaximum();

        Path path = new Path();
        boolean first = true;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() < fromX || e.getX() > fromX + span) {
                continue;
            }
            float x = (e.getX() - fromX) / span * getWidth();
            float y = (max - Math.max(min, Math.min(max, e.getY()))) / (max - min) * getHeight();
            if (first) {
                path.moveTo(x, y);
                first = false;
            } else {
                path.lineTo(x, y);
            }
        }
        paint.setColor(set.getColor());
        paint.setStrokeWidth(set.getLineWidth() * getResources().getDisplayMetrics().density);
        canvas.drawPath(path, paint);
    }
}
