/*
 * Shopping container fragment whose view only hosts Shop_Main_Text, placed into the shop_main_text
 * container through AddFrament under the tag "Shop_Main_Text".
 */
package activity_shopping;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrevan.yourworld.R;

import tool.AddFrament;

public class Shop_Main extends Fragment {
AddFrament AF=new AddFrament();
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.shop_main_item, container, false);
		inIt();
		return v;
	}

	private void inIt() {
		addMain();
	}

	private static Fragment fragment_Shop_Main_Text ;
	
	/**
	 * Returns the static instance when it is set, otherwise a fresh Shop_Main_Text.
	 */
	public static Fragment getFragment_Shop_Main_Text() {
		return fragment_Shop_Main_Text==null?new Shop_Main_Text():fragment_Shop_Main_Text;
	}

	private void addMain() {
		AF.ShowFramentAll(getActivity(), R.id.shop_main_text, getFragment_Shop_Main_Text(),"Shop_Main_Text");
	}
	
}
