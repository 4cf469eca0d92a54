/*
 * Turns option indices into fixed decoration positions read from resources and into decoration
 * speed factors.
 */
package com.cylatra.wallpaper2;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PointF;

import com.cylatra.application.AppContext;
import com.cylatra.ids.ArrayIds;
import com.cylatra.options.OptionCounts;

class LocationLookup {

	/**
	 * ArrayIds.locations is an array of array resource ids, one per column; entry row of that
	 * array names a two-int array read as x, y. A missing step or an array whose length is not 2
	 * leaves (0, 0).
	 */
	public static PointF getLocation(int column, int row) {
		int[] location;
		int resLocation;	
		PointF point = new PointF(0,0);
		Resources res = AppContext.get().getResources();
		TypedArray columns = res.obtainTypedArray(ArrayIds.locations);
		if (columns.length() != 0) {
			resLocation = columns.getResourceId(column, 0);
			if (resLocation > 0) {
				try {
					TypedArray rows = res.obtainTypedArray(resLocation);
					int resRow = rows.getResourceId(row, 0);
					location = res.getIntArray(resRow);
					if (location.length == 2) {
						point.x = location[0];
						point.y = location[1];
					}	
					rows.recycle();
				} 
				catch (Resources.NotFoundException nfe) {
					nfe.printStackTrace();
				}
			}
		}
		columns.recycle();
		return point;
	}

	/**
	 * Option 0 stops; 1 halves; 2 and unknown values keep the base; 3 and 4 multiply the
	 * decoration speed percent by 1.25 and 1.5. At 80 percent, option 3 gives 0.01*80*1.25 = 1.0.
	 */
	public static float getSpeedScale(int speed) {
		float scale = 0.01f * OptionCounts.getDecorationSpeed();
		switch (speed) {
			case 0: return 0;

			case 1: return 0.5f * scale;

			case 3: return 1.25f * scale;

			case 4: return 1.5f * scale;

			case 2: 
			default: return scale;
		}
	}
}
