package com.renvivex.easicare.widget.chart.line;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.c.a.a.e.i;
import com.c.a.a.e.j;
import com.c.a.a.e.k;
import com.c.a.a.f.d_2;
import com.c.a.a.h.e_2;
import com.c.a.a.h.h;
import com.c.a.a.i.f_2;

import java.util.ArrayList;

public class LineChartRenderer extends e_2 {

	public LineChartRenderer(d_2 chart, com.c.a.a.a.a_2 animator,
			h viewPortHandler) {
		super(chart, animator, viewPortHandler);
	}

	@Override
	public void a() {

		j lineData = a.getLineData();

		l = new com.c.a.a.b.d_2[lineData.c()];
		m = new com.c.a.a.b.c_2[lineData.c()];

		for (int i = 0; i < l.length; i++) {

			k set = lineData.a(i);

			// Four floats per line segment and n−1 segments give 4n−4; five entries need 16
			// floats. The circle buffer holds one x,y pair per entry.
			l[i] = new com.c.a.a.b.d_2(set.i() * 4 - 4);
			m[i] = new com.c.a.a.b.c_2(set.i() * 2);
		}
	}

	@Override
	public void a(Canvas c) {

		// 位图只在第一次绘制时创建
		if (this.c == null) {

			// Created once at the n.m() × n.l() size. ARGB_4444 takes two bytes per pixel.
			this.c = Bitmap.createBitmap((int) n.m(),
					(int) n.l(), Bitmap.Config.ARGB_4444);
			d = new Canvas(this.c);
		}

		// 每次绘制前清空位图
		this.c.eraseColor(Color.TRANSPARENT);

		for (k set : a.getLineData().j()) {

			if (set.q()) {
				a(c, set);
			}
		}

		// The bitmap is composited before d(c), so circles land on top of the lines.
		c.drawBitmap(this.c, 0, 0, f);

		// 画出点
		d(c);
	}

	@Override
	protected void a(Canvas c, k dataSet) {

		ArrayList<i> entries = dataSet.j();

		// Empty sets return before any paint state changes.
		if (entries.size() < 1) {
			return;
		}

		a(a.a(dataSet.r()));
		f.setStrokeWidth(dataSet.G());
		f.setPathEffect(dataSet.d());

		if (dataSet.f()) {
			a(c, dataSet, entries);
		} else {
			b(c, dataSet, entries);
		}

		f.setPathEffect(null);
	}

	@Override
	protected void a(Canvas c, k dataSet,
			ArrayList<i> entries) {

		f_2 trans = a
				.a(dataSet.r());

		int minx = o;
		int maxx = p + 2;

		if (maxx > entries.size()) {
			maxx = entries.size();
		}

		final float phaseX = e.b();
		final float phaseY = e.a();
		final float intensity = dataSet.a();
		
		j.reset();
		
		// Limits how far the curve is built; 10 entries at phaseX 0.5 give 5, so segments stop at
		// entry 3.
		float currentProgress = entries.size() * phaseX;

		// Only three or more entries build a curve. With fewer, j stays empty after reset.
		if (entries.size() > 2) {

			i point0 = entries.get(0);
			i point1 = entries.get(1);
			// point2 is entry 0, so the first segment uses entry 0 as its own predecessor. Control
			// points are prev + (cur − prevPrev)·intensity; with intensity 0.2 and x values 0, 1,
			// 2, this gives cpx 1.4.
			i point2 = entries.get(0);
			i point3 = entries.get(0);

			float cpx = 0;
			float cpy = 0;
			float cpx2 = 0;
			float cpy2 = 0;

			// the first bezier segment
			j.moveTo(point0.c(), point0.a() * phaseY);
			cpx = (point1.c() - point0.c()) * intensity + point2.c();
			cpy = (point1.a() - point0.a()) * intensity + point2.a();

			i point4 = entries.get(1);
			i point5 = entries.get(2);

			cpx2 = -((point5.c() - point2.c()) * intensity) + point4.c();
			cpy2 = -((point5.a() - point2.a()) * intensity) + point4.a();
			j.cubicTo(cpx, cpy * phaseY, cpx2, cpy2 * phaseY, point4.c(),
					point4.a() * phaseY);
			
			// The bound keeps index + 1 inside entries.
			for (int index = 2; index < currentProgress - 1; index++) {

				i prevPrev = entries.get(index - 2);
				i prev = entries.get(index - 1);
				i cur = entries.get(index);
				i next = entries.get(index + 1);

				cpx = (cur.c() - prevPrev.c()) * intensity + prev.c();
				cpy = (cur.a() - prevPrev.a()) * intensity + prev.a();
				cpx2 = -((next.c() - prev.c()) * intensity) + cur.c();
				cpy2 = -((next.a() - prev.a()) * intensity) + cur.a();
				j.cubicTo(cpx, cpy * phaseY, cpx2, cpy2 * phaseY, cur.c(),
						cur.a() * phaseY);
			}

			// the last bezier segment
			if (currentProgress > entries.size() - 1) {

				i last = entries.get(entries.size() - 1);	// last from entries
				i secondLast = entries.get(entries.size() - 2); // second last
				i thirdLast = entries.get(entries.size() - 3); // third last

				cpx = (last.c() - thirdLast.c()) * intensity
						+ secondLast.c();
				cpy = (last.a() - thirdLast.a()) * intensity
						+ secondLast.a();
				cpx2 = -((last.c() - secondLast.c()) * intensity)
						+ last.c();
				cpy2 = -((last.a() - secondLast.a()) * intensity)
						+ last.a();
				j.cubicTo(cpx, cpy * phaseY, cpx2, cpy2 * phaseY, last.c(),
						last.a() * phaseY);
			}
			
		}

		// if filled is enabled, close the path
		if (dataSet.H()) {

			// Closing a copy in k leaves j open for the stroke drawn afterwards.
			k.reset();
			k.addPath(j);

			a(d, dataSet,
					k, trans, minx, maxx);
		}

		f.setColor(dataSet.u());
		f.setStyle(Paint.Style.STROKE);

		// j is converted to pixels only after it is copied; the fill transforms its own copy.
		trans.a(j);
		d.drawPath(j, f);
		f.setPathEffect(null);
	}

	@Override
	protected void a(Canvas canvas, k dataSet,
			Path spline, f_2 trans, int from, int to) {

		float fillMin = a
				.getFillFormatter().a(dataSet, a.getLineData(),
						a.getYChartMax(), a.getYChartMin());

		// The fill closes down to fillMin at the X of entries o and p + 1, not at the ends of the
		// curve.
		i fromEntry = dataSet.b(o);
		i toEntry = dataSet.b(p + 1);

		spline.lineTo(toEntry.c(), fillMin);
		spline.lineTo(fromEntry.c(), fillMin);
		spline.close();


		f.setStyle(Paint.Style.FILL);
		f.setColor(dataSet.E());
		f.setAlpha(dataSet.F());
		
		trans.a(spline);
		d.drawPath(spline, f);
		// f is shared with the stroke and circles, so full alpha is restored.
		f.setAlpha(255);
	}

	@Override
	protected void b(Canvas c, k dataSet, ArrayList<i> entries) {

		int dataSetIndex = a.getLineData().a(dataSet);

		f_2 trans = a
				.a(dataSet.r());

		final float phaseX = e.b();
		final float phaseY = e.a();

		f.setStyle(Paint.Style.STROKE);

		Canvas cv = c;

		// dataSet.c() sends linear lines into the offscreen bitmap instead of c.
		if (dataSet.c()) {
			cv = d;
		}

		com.c.a.a.b.d_2 buffer = l[dataSetIndex];
		buffer.a(phaseX, phaseY);
		buffer.a(entries);

		trans.a(buffer.b);

		// Per-segment colors apply when t() has more than one; segment j/4 takes color d(j/4).
		if (dataSet.t().size() > 1) {

			for (int j = 0; j < buffer.b(); j += 4) {

				// A failing start X ends the loop; the other checks skip only that segment.
				if (!n.e(buffer.b[j]))
					break;

				if (!n.d(buffer.b[j + 2])
						|| (!n.f(buffer.b[j + 1]) && !n
								.g(buffer.b[j + 3]))
						|| (!n.f(buffer.b[j + 1]) && !n
								.g(buffer.b[j + 3])))
					continue;

				f.setColor(dataSet.d(j / 4));
				cv.drawLine(buffer.b[j], buffer.b[j + 1],
						buffer.b[j + 2], buffer.b[j + 3], f);
			}
		} else {

            i fromEntry = dataSet.b(o);
            i toEntry = dataSet.b(p);

            int fromIndex = dataSet.a(fromEntry);
            int toIndex = dataSet.a(toEntry);

			// Offsets are in floats. Entries 3 to 5 give idx 12 and len 12, which is three
			// segments, clamped to buffer.b().
			int idx = fromIndex * 4;

			int len = (toIndex * 4 - idx) + 4;

			if (idx + len >= buffer.b()) {
				len = buffer.b() - idx;
			}

			f.setColor(dataSet.u());

			cv.drawLines(buffer.b, idx, len, f);
		}
		
		f.setPathEffect(null);

		if (dataSet.H() && entries.size() > 0) {
			a(c, dataSet, entries, trans);
		}

	}

	@Override
	protected void a(Canvas c, k dataSet,
			ArrayList<i> entries, f_2 trans) {

		// The fill range reaches two entries past o and p on each side.
		i fromEntry = dataSet.b(o - 2);
		i toEntry = dataSet.b(p + 2);
		
		int minIdx = dataSet.a(fromEntry);
		int maxIdx = dataSet.a(toEntry);

		f.setStyle(Paint.Style.FILL);
		f.setColor(dataSet.E());
		f.setAlpha(dataSet.F());

		float fillMin = a
				.getFillFormatter().a(dataSet, a.getLineData(),
						a.getYChartMax(), a.getYChartMin());

		Path filled = generateFilledPath(entries, fillMin, minIdx, maxIdx);

		trans.a(filled);
		c.drawPath(filled, f);
		f.setAlpha(255);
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
	private Path generateFilledPath(ArrayList<i> entries, float fillMin,
			int from, int to) {

		final float phaseX = e.b();
		final float phaseY = e.a();

		Path filled = new Path();

		filled.moveTo(entries.get(from).c(),
				entries.get(from).a() * phaseY);

		// to is clamped to the last index. Points run up to to·phaseX, so to 9 at phaseX 0.5 drops
		// at entry 4.
		if (to >= entries.size()) {
			to = entries.size() - 1;
		}
		
		for (int x = from + 1; x <= to * phaseX; x++) {

			i e = entries.get(x);
			filled.lineTo(e.c(), e.a() * phaseY);
		}

		// 关闭出填充
		filled.lineTo(entries.get((int) ((to) * phaseX)).c(), fillMin);
		filled.lineTo(entries.get(from).c(), fillMin);
		filled.close();

		return filled;
	}

	@Override
	public void b(Canvas c) {

		// only draw values while the data count is below the visible limit
		if (a
				.getLineData().h() < a.getMaxVisibleCount()
				* n.o()) {

			ArrayList<k> dataSets = a
					.getLineData().j();

			for (int i = 0; i < dataSets.size(); i++) {

				k dataSet = dataSets.get(i);

				if (!dataSet.s())
					continue;

				a(dataSet);

				f_2 trans = a
						.a(dataSet.r());

				// Labels sit 2.75 radii above the point, halved when dataSet.e() is false; radius
				// 4 gives 11 or 5 pixels.
				int valOffset = (int) (dataSet.b() * 2.75f);

				if (!dataSet.e())
					valOffset = valOffset / 2;

				ArrayList<i> entries = dataSet.j();
				
				float[] positions = trans.a(entries, e.a());

				// positions holds x,y pairs. Scaling the bound by e.b(), the phaseX factor
				// elsewhere, limits labels to the revealed part.
				for (int j = 0; j < positions.length * e.b(); j += 2) {

					float x = positions[j];
					float y = positions[j + 1];

					if (!n.e(x)) {
						break;
					}

					if (!n.d(x) || !n.c(y))
						continue;

					float val = entries.get(j / 2).a();

					c.drawText(dataSet.w().a(val), x, y - valOffset, this.i);
				}
			}
		}

	}

	@Override
	public void c(Canvas c) {

	}

	@Override
	protected void d(Canvas c) {

		f.setStyle(Paint.Style.FILL);

		final float phaseX = e.b();
		final float phaseY = e.a();

		ArrayList<k> dataSets = a
				.getLineData().j();

		for (int i = 0; i < dataSets.size(); i++) {

			k dataSet = dataSets.get(i);

			if (!dataSet.q() || !dataSet.e())
				continue;

			b.setColor(dataSet.C());

			f_2 trans = a
					.a(dataSet.r());

			ArrayList<i> entries = dataSet.j();

			com.c.a.a.b.c_2 buffer = m[i];
			buffer.a(phaseX, phaseY);
			buffer.a(entries);

			trans.a(buffer.b);

			float circleRadius = dataSet.b();
			float circleHoleRadius = circleRadius / 2f;

			for (int j = 0; j < buffer.b(); j += 2) {

				float x = buffer.b[j];
				float y = buffer.b[j + 1];

				if (!n.e(x))
					break;

				if (!n.d(x) || !n.c(y))
					continue;

				// 设置点的颜色
				int color = dataSet.f(j / 2);

				f.setColor(color);
				c.drawCircle(x, y, dataSet.b(), f);
				// The hole is half the radius and is drawn only when D() holds and the point color
				// differs from b's.
				if (dataSet.D() && color != b.getColor())
					c.drawCircle(x, y, circleHoleRadius, b);
			}
		}
	}

	@Override
	public void a(Canvas c, com.c.a.a.i.c_2[] indices) {

		for (int i = 0; i < indices.length; i++) {

			k set = a.getLineData()
					.a(indices[i].a());

			if (set == null)
				continue;

			g_3.setColor(set.g());

			int xIndex = indices[i].b();
			// Indices past XChartMax·e.b() get no highlight.
			if (xIndex > a.getXChartMax() * e.b())
				continue;

			float y = set.a(xIndex) * e.a();
			// Two segments follow: a vertical one at xIndex from YChartMax to YChartMin, then a
			// horizontal one at y from 0 to XChartMax. Both are transformed before drawing.
			float[] pts = new float[] {
					xIndex, a.getYChartMax(), xIndex, a.getYChartMin(), 0, y,
					a.getXChartMax(), y
			};

			a.a(
					set.r()).a(pts);

			// draw the lines
			c.drawLines(pts, g_3);
		}
	}
}
