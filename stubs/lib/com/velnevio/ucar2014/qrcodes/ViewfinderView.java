// Stand-in for the ZXing Barcode Scanner app's ViewfinderView (com.google.zxing.client.android), which is not
// published as a library: only the member qrcodes/ calls, collecting the possible result points to show.
package com.velnevio.ucar2014.qrcodes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

public final class ViewfinderView extends View {
	private final List<ResultPoint> possibleResultPoints = new ArrayList<ResultPoint>();

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addResultPoint(ResultPoint point) {
		synchronized (possibleResultPoints) {
			possibleResultPoints.add(point);
		}
		postInvalidate();
	}
}
