/*
 * Hosts the social screen: it inflates the layout and places a Social_Text fragment into the
 * social_main_text container through AddFrament under the tag "Social_Text".
 */
package activity_social;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrevan.yourworld.R;

import tool.AddFrament;

public class Social_Main extends Fragment {
	private static Fragment fragment_Social_Text;
	
	AddFrament AF=new AddFrament();
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
	        Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.social_main_item, container, false);
		inIt();
		return v;
	}
	private void inIt() {
		addMain();//添加内容
	}
	public static Fragment getFragment_Social_Text() {
		// Returns the static field when it is set, otherwise a new Social_Text.
		return fragment_Social_Text==null?new Social_Text():fragment_Social_Text;
	}
	private void addMain() {
		AF.ShowFramentAll(getActivity(), R.id.social_main_text, getFragment_Social_Text(),"Social_Text");
	}
}
