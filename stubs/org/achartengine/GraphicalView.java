/*
 * Stand-in for achartengine's GraphicalView (org.achartengine); not the real library. Holds the
 * dataset and renderer it was made with and draws each series as a plain polyline inside the
 * renderer's margins and axis ranges.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class GraphicalView extends View {

    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final float smoothness;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer,
                         float smoothness) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
        this.smoothness = smoothness;
    }

    public XYMultipleSeriesDataset getDataset() {
        return dataset;
    }

    public XYMultipleSeriesRenderer getRenderer() {
        return renderer;
    }

    public float getSmoothness() {
        return smoothness;
    }

    /**
     * Only the series lines are drawn here; achartengine's view also paints the background, axes,
     * grid, labels, titles, legend and point markers, so the colours, titles, text labels and
     * point size kept by the renderer go unused.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int[] m = renderer.getMargins();
        float left = m[1];
        float top = m[0];
        float width = getWidth() - m[1] - m[3];
        float height = getHeight() - m[0] - m[2];
        paint.setStyle(Paint.Style.STROKE);
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            if (series.getItemCount() < 2 || width <= 0 || height <= 0) {
                continue;
            }
            // The renderer's axis ranges where set, else the series' own bounds.
            double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE;
            double minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
            for (int i = 0; i < series.getItemCount(); i++) {
                minX = Math.min(minX, series.getX(i));
                maxX = Math.max(maxX, series.getX(i));
                minY = Math.min(minY, series.getY(i));
                maxY = Math.max(maxY, series.getY(i));
            }
            minX = Double.isNaN(renderer.getXAxisMin()) ? minX : renderer.getXAxisMin();
            maxX = Double.isNaN(renderer.getXAxisMax()) ? maxX : renderer.getXAxisMax();
            minY = Double.isNaN(renderer.getYAxisMin()) ? minY : renderer.getYAxisMin();
            maxY = Double.isNaN(renderer.getYAxisMax()) ? maxY : renderer.getYAxisMax();
            // A series with no renderer of its own keeps the previous series' paint here, while
            // achartengine's ChartFactory throws when the dataset and renderer have different
            // series counts.
            if (s < renderer.getSeriesRendererCount()) {
                XYSeriesRenderer r = renderer.getSeriesRendererAt(s);
                paint.setColor(r.getColor());
                paint.setStrokeWidth(r.getLineWidth());
            }
            double spanX = maxX > minX ? maxX - minX : 1;
            double spanY = maxY > minY ? maxY - minY : 1;
            Path path = new Path();
            for (int i = 0; i < series.getItemCount(); i++) {
                float x = (float) (left + (series.getX(i) - minX) / spanX * width);
                float y = (float) (top + height - (series.getY(i) - minY) / spanY * height);
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, paint);
        }
    }
}
