/*
 * Adds nothing to DragAdapter: the constructor passes the activity and the list straight to it, so
 * display and drag behaviour are DragAdapter's.
 */
package listviewadapter;

import android.support.v4.app.FragmentActivity;

import java.util.List;
import java.util.Map;

import activity_reading.Read_CliskAdapter;
import activity_reading.adapter.DragAdapter;

/**
 * Grid of the liked columns for Read_CliskAdapter's DragGridView, the same grid as the newer
 * editor's DragAdapter. It works on the editor's own list. The editor itself rebinds this grid
 * after its own changes, so it is not kept here.
 */
public class Read_Grid_Like_Adapter extends DragAdapter {

	public Read_Grid_Like_Adapter(FragmentActivity con, List<Map<String, Object>> data, Read_CliskAdapter editor) {
		super(con, data);
	}
}
