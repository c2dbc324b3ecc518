package com.telvimex.yilliknamazvaktiturkiye.pusula;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A compass rose (a circle with K for north) turned by the heading, with a needle on the qibla
 * bearing. The whole view turns by -north, so the needle is drawn at the bearing in its own frame.
 */
public class QiblaCompassView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float qibla;

	public QiblaCompassView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param north the heading of the device in degrees (orientation sensor)
	 * @param qibla the qibla bearing, clockwise from north
	 */
	public void setDirections(float north, float qibla) {
		this.qibla = qibla;
		setRotation(-north);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.9f;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(r / 20);
		paint.setColor(Color.DKGRAY);
		canvas.drawCircle(cx, cy, r, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.RED);
		paint.setTextSize(r / 5);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText("K", cx, cy - r * 0.7f, paint);
		canvas.rotate(qibla, cx, cy);
		paint.setStrokeWidth(r / 15);
		paint.setColor(Color.rgb(0, 100, 0));
		canvas.drawLine(cx, cy, cx, cy - r * 0.9f, paint);
	}
}
