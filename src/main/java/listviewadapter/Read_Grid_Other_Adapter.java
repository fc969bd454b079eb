/*
 * Adds nothing to OtherAdapter; the constructor passes the activity and list straight through, so
 * all grid behaviour is OtherAdapter's.
 */
package listviewadapter;

import android.support.v4.app.FragmentActivity;

import java.util.List;
import java.util.Map;

import activity_reading.adapter.OtherAdapter;

/**
 * Grid of one group of columns that are not liked yet, for Read_CliskAdapter; the same grid as the
 * newer editor's OtherAdapter.
 */
public class Read_Grid_Other_Adapter extends OtherAdapter {

	public Read_Grid_Other_Adapter(FragmentActivity con, List<Map<String, Object>> data) {
		super(con, data);
	}
}
