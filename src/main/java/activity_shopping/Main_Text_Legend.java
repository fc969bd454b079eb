/*
 * Shows one server article (id "6") in a WebView while hiding the host activity's bottom frame.
 * onCreateView sets the bar title and starts the request on a background thread. The reply arrives
 * at handler as message 0, where image paths in the HTML are rewritten and the content is wrapped
 * in a page that caps image width. onStart hides down_fram and clears the padding of
 * mine_main_text. onDestroyView shows down_fram again and restores a bottom padding equal to its
 * height.
 */
package activity_shopping;

import activity_mine.MyMineBarChange;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalrevan.yourworld.R;

import tool.MyString;
import tool.ShardPreferencesTool;
import tool.http_use.JsonParser;
import tool.http_use.MyHttp;
import tool.http_use.gsonclass.getSysArticleContent.GetSysArticleContent;
import tool.http_use.httpurl.HttpUrl;

public class Main_Text_Legend  extends Fragment {
    WebView text;
    private TextView mine_legend_back;
    private Handler  handler      =    new Handler() {
        @Override
        public void  handleMessage(Message msg) {
            int  what  =   msg.what;
            switch (what) {
                case   0: {
                    // Concatenating with "" turns a null msg.obj into the text "null" instead of
                    // throwing a cast exception before parsing.
                    GetSysArticleContent root  =  JsonParser.GETSYSARTICLECONTENT(msg.obj + "");
                    if(root != null){
                        // For example, src="/yw_cloud/a.jpg" becomes src=" followed by
                        // HttpUrl.HEAD_IMG and then /a.jpg", so server-relative images point at
                        // the image host.
                        String filsh  = replaceString(root.articleContent.contents.toString(),
                                "src=\"/yw_cloud", "src=\"" + HttpUrl.HEAD_IMG);
                        text.loadDataWithBaseURL(null,filsh, "text/html", "UTF-8", null);
                    }
                }
                break;
            }
        }
    };
    /**
     * replaceAll treats repacefrom as a regular expression; the pattern passed above has no
     * special characters, so it matches literally, and the img max-width rule keeps images within
     * the WebView width.
     */
    private String replaceString(String main, String repacefrom, String repaceto) {
        String filsh = "<html><head><style type=\"text/css\">img{max-width:100%;}</style></head><body>"+
                main.replaceAll(repacefrom, repaceto)+
                "</body></html>";
        return filsh;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.main_text_legend_item, container, false);
        MyMineBarChange.setBar(getActivity(), 0, "言味传说", 8);
        text = (WebView) v.findViewById(R.id.legend_text);
        sendMyHttp();
        return v;
    }
    @Override
    public void onStart() {
        getActivity().findViewById(R.id.down_fram).setVisibility(View.GONE);
        getActivity().findViewById(R.id.mine_main_text).setPadding(0,0,0,0);
        ShardPreferencesTool.saveshare(getActivity(),MyString.BACKFRAGMENT,43);
        super.onStart();
    }
    private void sendMyHttp() {
        new   Thread(new Runnable() {
            @Override
            public void run() {
                MyHttp.GETSYSARTICLECONTENT(handler, 0, "6");
            }
        }).start();
    }
    @Override
    public void onDestroyView() {
        getActivity().findViewById(R.id.down_fram).setVisibility(View.VISIBLE);
        // The bottom padding equals the frame's current height so mine_main_text is not covered
        // once the frame is visible again.
        int hight = getActivity().findViewById(R.id.down_fram).getHeight();
        getActivity().findViewById(R.id.mine_main_text).setPadding(0,0,0,hight);
        super.onDestroyView();
    }
}
