/*
 * Overrides the library line renderer with a shared offscreen bitmap. drawData creates that
 * ARGB_4444 bitmap once, clears it on each pass, draws every visible set, draws the bitmap onto
 * the canvas, and then draws the circles. Cubic curves, cubic fills and dashed linear lines go
 * into the bitmap. Solid linear lines and linear fills go straight to the canvas before it, so
 * bitmap content covers them. initBuffers sizes the line and circle buffers per data set index,
 * and drawLinear and drawCircles index them the same way, so initBuffers must run again whenever
 * the number of sets changes.
 */
package com.renvivex.easicare.widget.chart.line;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.LineDataProvider;
import com.github.mikephil.charting.renderer.ViewPortHandler;
import com.github.mikephil.charting.utils.Transformer;

import java.util.ArrayList;

public class LineChartRenderer extends com.github.mikephil.charting.renderer.LineChartRenderer {

	public LineChartRenderer(LineDataProvider chart, com.github.mikephil.charting.animation.ChartAnimator animator,
			ViewPortHandler viewPortHandler) {
		super(chart, animator, viewPortHandler);
	}

	@Override
	public void initBuffers() {

		LineData lineData = mChart.getLineData();

		// Slot i matches getDataSetByIndex(i), which is the index that drawLinear gets from
		// getIndexOfDataSet and that drawCircles uses as its loop index.
		mLineBuffers = new com.github.mikephil.charting.buffer.LineBuffer[lineData.getDataSetCount()];
		mCircleBuffers = new com.github.mikephil.charting.buffer.CircleBuffer[lineData.getDataSetCount()];

		for (int i = 0; i < mLineBuffers.length; i++) {

			LineDataSet set = lineData.getDataSetByIndex(i);

			// Each segment takes 4 floats and n entries make n - 1 segments, so 5 entries need 16
			// floats. With max(0, ...), a set with no entries gets 0 instead of -4.
			mLineBuffers[i] = new com.github.mikephil.charting.buffer.LineBuffer(Math.max(0, set.getEntryCount() * 4 - 4));
			// One x,y pair per entry, for the circle pass.
			mCircleBuffers[i] = new com.github.mikephil.charting.buffer.CircleBuffer(set.getEntryCount() * 2);
		}
	}

	@Override
	public void drawData(Canvas c) {

		// 位图只在第一次绘制时创建
		if (this.mPathBitmap == null) {

			// Created once at the mViewPortHandler.getChartWidth() × getChartHeight() size.
			// ARGB_4444 takes two bytes per pixel.
			this.mPathBitmap = Bitmap.createBitmap((int) mViewPortHandler.getChartWidth(),
					(int) mViewPortHandler.getChartHeight(), Bitmap.Config.ARGB_4444);
			mBitmapCanvas = new Canvas(this.mPathBitmap);
		}

		// 每次绘制前清空位图
		this.mPathBitmap.eraseColor(Color.TRANSPARENT);

		// Sets are drawn in list order, so a later set paints over an earlier one.
		for (LineDataSet set : mChart.getLineData().getDataSets()) {

			if (set.isVisible()) {
				drawDataSet(c, set);
			}
		}

		// The bitmap is composited before drawCircles(c), so circles land on top of the lines.
		c.drawBitmap(this.mPathBitmap, 0, 0, mRenderPaint);

		// 画出点
		drawCircles(c);
	}

	@Override
	protected void drawDataSet(Canvas c, LineDataSet dataSet) {

		ArrayList<Entry> entries = dataSet.getYVals();

		// An empty set draws nothing and leaves the paint as it was.
		if (entries.size() < 1) {
			return;
		}

		// Updates mMinX and mMaxX, which the cubic fill and the linear paths read to pick the
		// visible range of entries.
		calcXBounds(mChart.getTransformer(dataSet.getAxisDependency()));
		mRenderPaint.setStrokeWidth(dataSet.getLineWidth());
		mRenderPaint.setPathEffect(dataSet.getDashPathEffect());

		if (dataSet.isDrawCubicEnabled()) {
			drawCubic(c, dataSet, entries);
		} else {
			drawLinear(c, dataSet, entries);
		}

		// Clears the dash so it does not carry over to the next set or to the circles.
		mRenderPaint.setPathEffect(null);
	}

	@Override
	protected void drawCubic(Canvas c, LineDataSet dataSet,
			ArrayList<Entry> entries) {

		Transformer trans = mChart
				.getTransformer(dataSet.getAxisDependency());

		int minx = mMinX;
		// maxx is mMaxX + 2, capped at the entry count. With mMaxX 9 and 8 entries it becomes 8.
		int maxx = mMaxX + 2;

		if (maxx > entries.size()) {
			maxx = entries.size();
		}

		final float phaseX = mAnimator.getPhaseX();
		final float phaseY = mAnimator.getPhaseY();
		final float intensity = dataSet.getCubicIntensity();
		
		cubicPath.reset();
		
		// With 10 entries and phaseX 0.5, currentProgress is 5. The loop then draws only indices 2
		// and 3, and the last segment is skipped because 5 is not above 9. The path is built in
		// value units (xIndex, val × phaseY) and is converted to pixels later.
		float currentProgress = entries.size() * phaseX;

		// Three or more entries build a curve and two a straight segment. With one, cubicPath
		// stays empty after reset.
		if (entries.size() == 2) {
			cubicPath.moveTo(entries.get(0).getXIndex(), entries.get(0).getVal() * phaseY);
			cubicPath.lineTo(entries.get(1).getXIndex(), entries.get(1).getVal() * phaseY);
		} else if (entries.size() > 2) {

			Entry point0 = entries.get(0);
			Entry point1 = entries.get(1);
			Entry point2 = entries.get(0);
			Entry point3 = entries.get(0);

			float cpx = 0;
			float cpy = 0;
			float cpx2 = 0;
			float cpy2 = 0;

			// the first bezier segment
			cubicPath.moveTo(point0.getXIndex(), point0.getVal() * phaseY);
			// The first control point sits a fraction intensity of the way from entry 0 toward
			// entry 1. With x 0 and 1 and intensity 0.2, it lands at x 0.2.
			cpx = (point1.getXIndex() - point0.getXIndex()) * intensity + point2.getXIndex();
			cpy = (point1.getVal() - point0.getVal()) * intensity + point2.getVal();

			Entry point4 = entries.get(1);
			Entry point5 = entries.get(2);

			// The second control point steps back from entry 1 by intensity times the span from
			// entry 0 to entry 2. With x 0, 1 and 2 and intensity 0.2, it lands at 1 - 0.4 = 0.6.
			cpx2 = -((point5.getXIndex() - point2.getXIndex()) * intensity) + point4.getXIndex();
			cpy2 = -((point5.getVal() - point2.getVal()) * intensity) + point4.getVal();
			cubicPath.cubicTo(cpx, cpy * phaseY, cpx2, cpy2 * phaseY, point4.getXIndex(),
					point4.getVal() * phaseY);
			
			// The loop starts at 2 because the first cubicTo already ends at entry 1. Each segment
			// ends at cur, with control points set from prevPrev to cur and from prev to next.
			// Reading next bounds index below size - 1.
			for (int index = 2; index < currentProgress - 1; index++) {

				Entry prevPrev = entries.get(index - 2);
				Entry prev = entries.get(index - 1);
				Entry cur = entries.get(index);
				Entry next = entries.get(index + 1);

				cpx = (cur.getXIndex() - prevPrev.getXIndex()) * intensity + prev.getXIndex();
				cpy = (cur.getVal() - prevPrev.getVal()) * intensity + prev.getVal();
				cpx2 = -((next.getXIndex() - prev.getXIndex()) * intensity) + cur.getXIndex();
				cpy2 = -((next.getVal() - prev.getVal()) * intensity) + cur.getVal();
				cubicPath.cubicTo(cpx, cpy * phaseY, cpx2, cpy2 * phaseY, cur.getXIndex(),
						cur.getVal() * phaseY);
			}

			// the last bezier segment
			if (currentProgress > entries.size() - 1) {

				// This segment ends at the final entry. The size > 2 branch guarantees that
				// thirdLast exists.
				Entry last = entries.get(entries.size() - 1);	// last from entries
				Entry secondLast = entries.get(entries.size() - 2); // second last
				Entry thirdLast = entries.get(entries.size() - 3); // third last

				cpx = (last.getXIndex() - thirdLast.getXIndex()) * intensity
						+ secondLast.getXIndex();
				cpy = (last.getVal() - thirdLast.getVal()) * intensity
						+ secondLast.getVal();
				cpx2 = -((last.getXIndex() - secondLast.getXIndex()) * intensity)
						+ last.getXIndex();
				cpy2 = -((last.getVal() - secondLast.getVal()) * intensity)
						+ last.getVal();
				cubicPath.cubicTo(cpx, cpy * phaseY, cpx2, cpy2 * phaseY, last.getXIndex(),
						last.getVal() * phaseY);
			}
			
		}

		// if filled is enabled, close the path
		if (dataSet.isDrawFilledEnabled()) {

			// Closing a copy in cubicFillPath leaves cubicPath open for the stroke drawn
			// afterwards.
			cubicFillPath.reset();
			cubicFillPath.addPath(cubicPath);

			drawCubicFill(mBitmapCanvas, dataSet,
					cubicFillPath, trans, minx, maxx);
		}

		// The stroke color and style are set after the fill, because drawCubicFill leaves
		// mRenderPaint set to FILL with the fill color.
		mRenderPaint.setColor(dataSet.getColor());
		mRenderPaint.setStyle(Paint.Style.STROKE);

		// cubicPath is converted to pixels only after it is copied; the fill transforms its own
		// copy.
		trans.pathValueToPixel(cubicPath);
		mBitmapCanvas.drawPath(cubicPath, mRenderPaint);
		mRenderPaint.setPathEffect(null);
	}

	@Override
	protected void drawCubicFill(Canvas canvas, LineDataSet dataSet,
			Path spline, Transformer trans, int from, int to) {

		// fillMin is in value units, because the spline is still in value coordinates until the
		// pathValueToPixel call below.
		float fillMin = mChart
				.getFillFormatter().getFillLinePosition(dataSet, mChart.getLineData(),
						mChart.getYChartMax(), mChart.getYChartMin());

		// The fill closes down to fillMin at the X of entries mMinX and mMaxX + 1, not at the ends
		// of the curve.
		Entry fromEntry = dataSet.getEntryForXIndex(mMinX);
		Entry toEntry = dataSet.getEntryForXIndex(mMaxX + 1);

		// From the curve's last point, the path drops to fillMin at toEntry's X, runs back to
		// fromEntry's X, and close() joins it to the curve's start.
		spline.lineTo(toEntry.getXIndex(), fillMin);
		spline.lineTo(fromEntry.getXIndex(), fillMin);
		spline.close();


		mRenderPaint.setStyle(Paint.Style.FILL);
		mRenderPaint.setColor(dataSet.getFillColor());
		// Alpha is set after setColor because setColor also replaces the alpha.
		mRenderPaint.setAlpha(dataSet.getFillAlpha());
		
		trans.pathValueToPixel(spline);
		// Draws on mBitmapCanvas rather than the canvas argument, so the fill lies under the
		// stroke that drawCubic draws next in the same bitmap.
		mBitmapCanvas.drawPath(spline, mRenderPaint);
		// mRenderPaint is shared with the stroke and circles, so full alpha is restored.
		mRenderPaint.setAlpha(255);
	}

	@Override
	protected void drawLinear(Canvas c, LineDataSet dataSet, ArrayList<Entry> entries) {

		// The set's position in the data picks the buffer that initBuffers sized for it.
		int dataSetIndex = mChart.getLineData().getIndexOfDataSet(dataSet);

		Transformer trans = mChart
				.getTransformer(dataSet.getAxisDependency());

		final float phaseX = mAnimator.getPhaseX();
		final float phaseY = mAnimator.getPhaseY();

		mRenderPaint.setStyle(Paint.Style.STROKE);

		Canvas cv = c;

		// dataSet.isDashedLineEnabled() sends linear lines into the offscreen bitmap instead of c.
		if (dataSet.isDashedLineEnabled()) {
			cv = mBitmapCanvas;
		}

		com.github.mikephil.charting.buffer.LineBuffer buffer = mLineBuffers[dataSetIndex];
		// feed writes x,y pairs for consecutive segments in value units, and pointValuesToPixel
		// turns them into pixels in place.
		buffer.setPhases(phaseX, phaseY);
		buffer.feed(entries);

		trans.pointValuesToPixel(buffer.buffer);

		// Per-segment colors apply when getColors() has more than one; segment j/4 takes color
		// getColor(j/4).
		if (dataSet.getColors().size() > 1) {

			// Steps one segment (4 floats) at a time, and stops at the first segment whose start
			// lies right of the content.
			for (int j = 0; j < buffer.size(); j += 4) {

				if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j]))
					break;

				// A segment is skipped if its end lies left of the content, or if its start fails
				// the top check while its end fails the bottom check.
				if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2])
						|| (!mViewPortHandler.isInBoundsTop(buffer.buffer[j + 1]) && !mViewPortHandler
								.isInBoundsBottom(buffer.buffer[j + 3]))
						|| (!mViewPortHandler.isInBoundsTop(buffer.buffer[j + 1]) && !mViewPortHandler
								.isInBoundsBottom(buffer.buffer[j + 3])))
					continue;

				// Segment j/4 takes its color from getColor(j / 4).
				mRenderPaint.setColor(dataSet.getColor(j / 4));
				cv.drawLine(buffer.buffer[j], buffer.buffer[j + 1],
						buffer.buffer[j + 2], buffer.buffer[j + 3], mRenderPaint);
			}
		} else {

            // fromEntry and toEntry mark the visible range found by calcXBounds, and their
            // positions become the slice of the buffer to draw.
            Entry fromEntry = dataSet.getEntryForXIndex(mMinX);
            Entry toEntry = dataSet.getEntryForXIndex(mMaxX);

            int fromIndex = dataSet.getEntryPosition(fromEntry);
            int toIndex = dataSet.getEntryPosition(toEntry);

			// Offsets are in floats. Entries 3 to 5 give idx 12 and len 12, which is three
			// segments, clamped to buffer.size().
			int idx = fromIndex * 4;

			int len = (toIndex * 4 - idx) + 4;

			if (idx + len >= buffer.size()) {
				len = buffer.size() - idx;
			}

			mRenderPaint.setColor(dataSet.getColor());

			// drawLines reads idx and len as float counts, so each 4 floats draws one segment.
			cv.drawLines(buffer.buffer, idx, len, mRenderPaint);
		}
		
		mRenderPaint.setPathEffect(null);

		// The linear fill goes onto c, not the bitmap.
		if (dataSet.isDrawFilledEnabled() && entries.size() > 0) {
			drawLinearFill(c, dataSet, entries, trans);
		}

	}

	@Override
	protected void drawLinearFill(Canvas c, LineDataSet dataSet,
			ArrayList<Entry> entries, Transformer trans) {

		// The fill range reaches two entries past mMinX and mMaxX on each side.
		Entry fromEntry = dataSet.getEntryForXIndex(mMinX - 2);
		Entry toEntry = dataSet.getEntryForXIndex(mMaxX + 2);
		
		// These positions become from and to in generateFilledPath, which clamps to to the last
		// entry.
		int minIdx = dataSet.getEntryPosition(fromEntry);
		int maxIdx = dataSet.getEntryPosition(toEntry);

		mRenderPaint.setStyle(Paint.Style.FILL);
		mRenderPaint.setColor(dataSet.getFillColor());
		mRenderPaint.setAlpha(dataSet.getFillAlpha());

		float fillMin = mChart
				.getFillFormatter().getFillLinePosition(dataSet, mChart.getLineData(),
						mChart.getYChartMax(), mChart.getYChartMin());

		// The path is built in value units and converted to pixels just before drawing.
		Path filled = generateFilledPath(entries, fillMin, minIdx, maxIdx);

		trans.pathValueToPixel(filled);
		c.drawPath(filled, mRenderPaint);
		// Restores full alpha, because mRenderPaint is also used for the circles.
		mRenderPaint.setAlpha(255);
	}

	/**
	 * 生成折线下方填充区域的闭合路径
	 * 
	 * @param entries  所有点
	 * @param fillMin 填充的Y大小	
	 * @param from 开始x索引
	 * @param to x点结束的索引
	 * @return 填充表示的闭合路径
	 */
	private Path generateFilledPath(ArrayList<Entry> entries, float fillMin,
			int from, int to) {

		final float phaseX = mAnimator.getPhaseX();
		final float phaseY = mAnimator.getPhaseY();

		Path filled = new Path();

		// The path starts at the from entry, with its value scaled by phaseY.
		filled.moveTo(entries.get(from).getXIndex(),
				entries.get(from).getVal() * phaseY);

		if (to >= entries.size()) {
			to = entries.size() - 1;
		}
		
		// Points run from from + 1 up to to × phaseX, and the drop to fillMin uses entry (int)(to
		// × phaseX). With to 8 and phaseX 0.5, both stop at entry 4.
		for (int x = from + 1; x <= to * phaseX; x++) {

			Entry e = entries.get(x);
			filled.lineTo(e.getXIndex(), e.getVal() * phaseY);
		}

		// 关闭出填充
		filled.lineTo(entries.get((int) ((to) * phaseX)).getXIndex(), fillMin);
		// Goes back to the start X at fillMin, and close() joins to the first point, giving a
		// closed region in value units.
		filled.lineTo(entries.get(from).getXIndex(), fillMin);
		filled.close();

		return filled;
	}

	@Override
	public void drawValues(Canvas c) {

		// only draw values while the data count is below the visible limit
		if (mChart
				.getLineData().getYValCount() < mChart.getMaxVisibleCount()
				* mViewPortHandler.getScaleX()) {

			// For example, with getMaxVisibleCount 100 and scaleX 1, labels are drawn only for
			// fewer than 100 values, and zooming to scaleX 2 raises the limit to 200.
			ArrayList<LineDataSet> dataSets = mChart
					.getLineData().getDataSets();

			for (int i = 0; i < dataSets.size(); i++) {

				LineDataSet dataSet = dataSets.get(i);

				if (!dataSet.isDrawValuesEnabled())
					continue;

				// Sets mValuePaint for this set before its labels are drawn.
				applyValueTextStyle(dataSet);

				Transformer trans = mChart
						.getTransformer(dataSet.getAxisDependency());

				// Labels sit 2.75 radii above the point, halved when dataSet.isDrawCirclesEnabled()
				// is false; radius 4 gives 11 or 5 pixels.
				int valOffset = (int) (dataSet.getCircleSize() * 2.75f);

				if (!dataSet.isDrawCirclesEnabled())
					valOffset = valOffset / 2;

				ArrayList<Entry> entries = dataSet.getYVals();
				
				// One transformed x,y pair per entry, with Y scaled by phaseY.
				float[] positions = trans.generateTransformedValuesLine(entries, mAnimator.getPhaseY());

				// positions holds x,y pairs. Scaling the bound by mAnimator.getPhaseX(), the phaseX
				// factor elsewhere, limits labels to the revealed part.
				for (int j = 0; j < positions.length * mAnimator.getPhaseX(); j += 2) {

					float x = positions[j];
					float y = positions[j + 1];

					// Stops at the first label right of the content, and skips those left of it or
					// outside it vertically.
					if (!mViewPortHandler.isInBoundsRight(x)) {
						break;
					}

					if (!mViewPortHandler.isInBoundsLeft(x) || !mViewPortHandler.isInBoundsY(y))
						continue;

					// Index j / 2 maps the pair back to its entry, so the label shows the raw
					// value and not the phase-scaled one.
					float val = entries.get(j / 2).getVal();

					c.drawText(dataSet.getValueFormatter().getFormattedValue(val), x, y - valOffset, this.mValuePaint);
				}
			}
		}

	}

	/**
	 * Left empty, so nothing is drawn in the extras pass.
	 */
	@Override
	public void drawExtras(Canvas c) {

	}

	@Override
	protected void drawCircles(Canvas c) {

		// Circles use mRenderPaint in FILL style. drawData calls this after compositing the
		// bitmap, so the dots sit above the lines.
		mRenderPaint.setStyle(Paint.Style.FILL);

		final float phaseX = mAnimator.getPhaseX();
		final float phaseY = mAnimator.getPhaseY();

		ArrayList<LineDataSet> dataSets = mChart
				.getLineData().getDataSets();

		for (int i = 0; i < dataSets.size(); i++) {

			LineDataSet dataSet = dataSets.get(i);

			if (!dataSet.isVisible() || !dataSet.isDrawCirclesEnabled())
				continue;

			mCirclePaintInner.setColor(dataSet.getCircleHoleColor());

			Transformer trans = mChart
					.getTransformer(dataSet.getAxisDependency());

			ArrayList<Entry> entries = dataSet.getYVals();

			// Loop index i matches the slot initBuffers filled for getDataSetByIndex(i).
			com.github.mikephil.charting.buffer.CircleBuffer buffer = mCircleBuffers[i];
			buffer.setPhases(phaseX, phaseY);
			buffer.feed(entries);

			trans.pointValuesToPixel(buffer.buffer);

			float circleRadius = dataSet.getCircleSize();
			float circleHoleRadius = circleRadius / 2f;

			for (int j = 0; j < buffer.size(); j += 2) {

				float x = buffer.buffer[j];
				float y = buffer.buffer[j + 1];

				// Stops at the first point right of the content, and skips points left of it or
				// outside it vertically.
				if (!mViewPortHandler.isInBoundsRight(x))
					break;

				if (!mViewPortHandler.isInBoundsLeft(x) || !mViewPortHandler.isInBoundsY(y))
					continue;

				// 设置点的颜色
				int color = dataSet.getCircleColor(j / 2);

				mRenderPaint.setColor(color);
				// The outer circle uses the full getCircleSize radius, and the hole uses
				// circleHoleRadius.
				c.drawCircle(x, y, dataSet.getCircleSize(), mRenderPaint);
				// The hole is half the radius and is drawn only when isDrawCircleHoleEnabled()
				// holds and the point color differs from mCirclePaintInner's.
				if (dataSet.isDrawCircleHoleEnabled() && color != mCirclePaintInner.getColor())
					c.drawCircle(x, y, circleHoleRadius, mCirclePaintInner);
			}
		}
	}

	@Override
	public void drawHighlighted(Canvas c, com.github.mikephil.charting.utils.Highlight[] indices) {

		// Each highlight draws two lines: a vertical one at xIndex from getYChartMax to
		// getYChartMin, and a horizontal one at the highlighted Y from x 0 to getXChartMax.
		for (int i = 0; i < indices.length; i++) {

			LineDataSet set = mChart.getLineData()
					.getDataSetByIndex(indices[i].getDataSetIndex());

			// A highlight whose data set index matches no set is skipped.
			if (set == null)
				continue;

			mHighlightPaint.setColor(set.getHighLightColor());

			int xIndex = indices[i].getXIndex();
			// Indices past XChartMax·mAnimator.getPhaseX() get no highlight.
			if (xIndex > mChart.getXChartMax() * mAnimator.getPhaseX())
				continue;

			// The Y value is scaled by phaseY, so the horizontal line follows the animated height
			// of the point.
			float y = set.getYValForXIndex(xIndex) * mAnimator.getPhaseY();
			float[] pts = new float[] {
					xIndex, mChart.getYChartMax(), xIndex, mChart.getYChartMin(), 0, y,
					mChart.getXChartMax(), y
			};

			mChart.getTransformer(
					set.getAxisDependency()).pointValuesToPixel(pts);

			// draw the lines
			c.drawLines(pts, mHighlightPaint);
		}
	}
}
