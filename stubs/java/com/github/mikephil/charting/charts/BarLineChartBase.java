// Stand-in for the old (1.x) MPAndroidChart com.github.mikephil.charting.charts.BarLineChartBase (the
// 1.x API is not served by any registry): a View that keeps the chart's data and settings and draws
// them plainly (grid, border, lines with dots, limit lines, labels).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Legend;
import com.github.mikephil.charting.utils.LimitLine;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;

import java.util.Arrays;
import java.util.List;

/**
 * Holds only LineData, while the library's base class also serves bar charts, and draws in one
 * onDraw pass without the library's zoom and drag viewport.
 */
public abstract class BarLineChartBase extends View {
	public enum BorderPosition { LEFT, RIGHT, TOP, BOTTOM }

	public static final int PAINT_GRID = 3;
	public static final int PAINT_GRID_BACKGROUND = 4;
	public static final int PAINT_CIRCLES_INNER = 10;
	public static final int PAINT_BORDER = 12;

	protected LineData mData;
	private final Legend mLegend = new Legend();
	private final XLabels mXLabels = new XLabels();
	private final YLabels mYLabels = new YLabels();
	private Paint mGridPaint = stroke(Color.LTGRAY);
	private Paint mGridBackgroundPaint = fill(Color.rgb(240, 240, 240));
	private Paint mCirclePaint = fill(Color.WHITE);
	private Paint mBorderPaint = stroke(Color.BLACK);
	private final Paint mLinePaint = stroke(Color.BLACK);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean mDrawGridBackground = true;
	private boolean mDrawBorder;
	private List<BorderPosition> mBorders = Arrays.asList(BorderPosition.LEFT, BorderPosition.BOTTOM);
	private boolean mDrawVerticalGrid = true;
	private boolean mDrawHorizontalGrid = true;
	private boolean mDrawYValues = true;
	private boolean mDrawLegend = true;
	private boolean mDraw0Y = true;
	private boolean mHighlightEnabled = true;
	/**
	 * These flags and the highlight flag are only stored: this view has no touch handling, where
	 * the library drags, pinch-zooms and highlights tapped values.
	 */
	private boolean mTouchEnabled = true;
	private boolean mDragEnabled = true;
	private boolean mScaleEnabled = true;
	private boolean mStartAtZero = true;
	private boolean mDrawUnitsInChart;
	private int mValueTextColor = Color.BLACK;
	private String mDescription = "Description.";
	private String mNoDataText = "No chart data available.";
	private String mUnit = "";
	private float mYMin = Float.NaN;
	private float mYMax = Float.NaN;

	public BarLineChartBase(Context context) {
		this(context, null);
	}

	public BarLineChartBase(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mTextPaint.setTextSize(10 * context.getResources().getDisplayMetrics().density);
	}

	private static Paint stroke(int color) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setStyle(Paint.Style.STROKE);
		p.setColor(color);
		return p;
	}

	private static Paint fill(int color) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setStyle(Paint.Style.FILL);
		p.setColor(color);
		return p;
	}

	public void setData(LineData data) {
		mData = data;
		invalidate();
	}

	public LineData getData() {
		return mData;
	}

	public void notifyDataSetChanged() {
		invalidate();
	}

	public Legend getLegend() {
		return mLegend;
	}

	public XLabels getXLabels() {
		return mXLabels;
	}

	public YLabels getYLabels() {
		return mYLabels;
	}

	/** Replaces one of the chart's paints: 3 grid, 4 grid background, 10 dots, 12 border. */
	public void setPaint(Paint p, int which) {
		// Only four indexes are honoured and any other is ignored; the library's setPaint also
		// replaces the label, value, description and highlight paints.
		switch (which) {
		case PAINT_GRID:
			mGridPaint = p;
			break;
		case PAINT_GRID_BACKGROUND:
			mGridBackgroundPaint = p;
			break;
		case PAINT_CIRCLES_INNER:
			mCirclePaint = p;
			break;
		case PAINT_BORDER:
			mBorderPaint = p;
			break;
		default:
			break;
		}
	}

	public void setDrawGridBackground(boolean b) {
		mDrawGridBackground = b;
	}

	public void setDrawBorder(boolean b) {
		mDrawBorder = b;
	}

	public void setBorderPositions(BorderPosition[] positions) {
		mBorders = Arrays.asList(positions);
	}

	public void setDrawVerticalGrid(boolean b) {
		mDrawVerticalGrid = b;
	}

	public void setDrawHorizontalGrid(boolean b) {
		mDrawHorizontalGrid = b;
	}

	public void setValueTextColor(int color) {
		mValueTextColor = color;
	}

	public void setDrawYValues(boolean b) {
		mDrawYValues = b;
	}

	public void setHighlightEnabled(boolean b) {
		mHighlightEnabled = b;
	}

	public void setDrawLegend(boolean b) {
		mDrawLegend = b;
	}

	public void setDescription(String desc) {
		mDescription = desc;
	}

	public void setNoDataText(String text) {
		mNoDataText = text;
	}

	public void setUnit(String unit) {
		mUnit = unit;
	}

	public void setDrawUnitsInChart(boolean b) {
		mDrawUnitsInChart = b;
	}

	public void setStartAtZero(boolean b) {
		mStartAtZero = b;
	}

	/** Fixes the y axis; invertIfNeeded is ignored. */
	public void setYRange(float min, float max, boolean invertIfNeeded) {
		mYMin = min;
		mYMax = max;
	}

	public void setTouchEnabled(boolean b) {
		mTouchEnabled = b;
	}

	public void setDragEnabled(boolean b) {
		mDragEnabled = b;
	}

	public void setScaleEnabled(boolean b) {
		mScaleEnabled = b;
	}

	public void setDraw0Y(boolean b) {
		mDraw0Y = b;
	}

	public boolean isTouchEnabled() {
		return mTouchEnabled;
	}

	public String getNoDataText() {
		return mNoDataText;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float w = getWidth();
		float h = getHeight();
		float pad = mTextPaint.getTextSize() * 3;
		float left = pad;
		float top = mTextPaint.getTextSize();
		float right = w - mTextPaint.getTextSize();
		float bottom = h - pad;
		if (mData == null || right <= left || bottom <= top) {
			mTextPaint.setColor(Color.DKGRAY);
			canvas.drawText(mNoDataText, w / 2 - mTextPaint.measureText(mNoDataText) / 2, h / 2, mTextPaint);
			return;
		}
		float yMin = Float.isNaN(mYMin) ? (mStartAtZero ? Math.min(0, mData.getYMin()) : mData.getYMin()) : mYMin;
		float yMax = Float.isNaN(mYMax) ? mData.getYMax() : mYMax;
		if (yMax <= yMin) {
			yMax = yMin + 1;
		}
		int xCount = Math.max(1, mData.getXValCount());
		if (mDrawGridBackground) {
			canvas.drawRect(left, top, right, bottom, mGridBackgroundPaint);
		}
		int yLabels = mYLabels.getLabelCount();
		mTextPaint.setColor(mYLabels.getTextColor());
		for (int i = 0; i < yLabels; i++) {
			// Values are spread evenly between the y limits and rounded to whole numbers, whereas
			// the library picks rounded intervals and shows decimals where needed.
			float v = yMin + (yMax - yMin) * i / (yLabels - 1);
			float y = bottom - (bottom - top) * i / (yLabels - 1);
			if (mDrawHorizontalGrid && (i > 0 || mDraw0Y)) {
				canvas.drawLine(left, y, right, y, mGridPaint);
			}
			String label = Math.round(v) + (mDrawUnitsInChart ? mUnit : "");
			canvas.drawText(label, left - mTextPaint.measureText(label) - 4, y, mTextPaint);
		}
		mTextPaint.setColor(mXLabels.getTextColor());
		List<String> xVals = mData.getXVals();
		// As the library does, every modulus-th label is drawn, so that each has its width and the
		// x labels' spacing (in characters) to itself.
		float widest = 0;
		for (String v : xVals) {
			widest = Math.max(widest, mTextPaint.measureText(String.valueOf(v)));
		}
		float labelWidth = widest + mTextPaint.measureText("h") * mXLabels.getSpaceBetweenLabels();
		int modulus = (int) Math.max(1, Math.ceil(xVals.size() * labelWidth / (right - left)));
		for (int i = 0; i < xVals.size(); i += modulus) {
			float x = xPos(i, xCount, left, right);
			if (mDrawVerticalGrid) {
				canvas.drawLine(x, top, x, bottom, mGridPaint);
			}
			String label = String.valueOf(xVals.get(i));
			canvas.drawText(label, x - mTextPaint.measureText(label) / 2, bottom + mTextPaint.getTextSize() * 1.5f, mTextPaint);
		}
		if (mDrawBorder) {
			if (mBorders.contains(BorderPosition.LEFT)) {
				canvas.drawLine(left, top, left, bottom, mBorderPaint);
			}
			if (mBorders.contains(BorderPosition.RIGHT)) {
				canvas.drawLine(right, top, right, bottom, mBorderPaint);
			}
			if (mBorders.contains(BorderPosition.TOP)) {
				canvas.drawLine(left, top, right, top, mBorderPaint);
			}
			if (mBorders.contains(BorderPosition.BOTTOM)) {
				canvas.drawLine(left, bottom, right, bottom, mBorderPaint);
			}
		}
		for (LimitLine l : mData.getLimitLines()) {
			float y = yPos(l.getLimit(), yMin, yMax, top, bottom);
			mLinePaint.setColor(l.getLineColor());
			mLinePaint.setStrokeWidth(l.getLineWidth());
			mLinePaint.setPathEffect(l.getDashPathEffect());
			canvas.drawLine(left, y, right, y, mLinePaint);
		}
		mLinePaint.setPathEffect(null);
		for (LineDataSet set : mData.getDataSets()) {
			mLinePaint.setColor(set.getColor());
			mLinePaint.setStrokeWidth(set.getLineWidth());
			float px = Float.NaN;
			float py = Float.NaN;
			for (Entry e : set.getYVals()) {
				float x = xPos(e.getXIndex(), xCount, left, right);
				float y = yPos(e.getVal(), yMin, yMax, top, bottom);
				if (!Float.isNaN(px)) {
					canvas.drawLine(px, py, x, y, mLinePaint);
				}
				px = x;
				py = y;
			}
			for (Entry e : set.getYVals()) {
				float x = xPos(e.getXIndex(), xCount, left, right);
				float y = yPos(e.getVal(), yMin, yMax, top, bottom);
				Paint ring = fill(set.getCircleColor());
				canvas.drawCircle(x, y, set.getCircleSize(), ring);
				canvas.drawCircle(x, y, set.getCircleSize() / 2, mCirclePaint);
				if (mDrawYValues) {
					mTextPaint.setColor(mValueTextColor);
					String v = String.valueOf(e.getVal());
					canvas.drawText(v, x - mTextPaint.measureText(v) / 2, y - set.getCircleSize() - 4, mTextPaint);
				}
			}
		}
		// Legend entries here are labels alone; the library also draws a coloured form (square,
		// circle or line) beside each.
		if (mDrawLegend) {
			mTextPaint.setColor(mLegend.getTextColor());
			float x = left;
			for (LineDataSet set : mData.getDataSets()) {
				String label = String.valueOf(set.getLabel());
				canvas.drawText(label, x, h - mTextPaint.getTextSize() / 2, mTextPaint);
				x += mTextPaint.measureText(label) + mTextPaint.getTextSize();
			}
		}
		if (mDescription != null && mDescription.length() > 0) {
			mTextPaint.setColor(Color.DKGRAY);
			canvas.drawText(mDescription, right - mTextPaint.measureText(mDescription), h - mTextPaint.getTextSize() / 2, mTextPaint);
		}
	}

	private static float xPos(int index, int count, float left, float right) {
		return count <= 1 ? (left + right) / 2 : left + (right - left) * index / (count - 1);
	}

	private static float yPos(float v, float min, float max, float top, float bottom) {
		return bottom - (bottom - top) * (v - min) / (max - min);
	}
}
