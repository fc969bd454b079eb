/*
 * Feeds a ListView with rows built from clArticle, picking one of six row layouts per position
 * through getItemViewType. getView inflates a layout once, stores a holder of its child views as
 * the view's tag, and fills text, images, a read tint and a click listener on every bind. A click
 * marks the item read in shared preferences and in the AppWord read-id lists, tints the row, and
 * opens a web view at a URL built from the article type, id, FlagID and position. setbackgrond
 * restores that tint whenever a recycled view is bound again. shuxinData and addShuxinData change
 * the backing list and then ask the list to redraw.
 */
package listviewadapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;
import com.zalrevan.yourworld.TagView;

import httpurl.HttpFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import belvonor.Logl;

import tool.AddNewWebView;
import tool.ShardPreferencesTool;
import tool.ggurl.GGUrl;
import tool.http_use.gsonclass.articlecolumnslistapi.RootArticleColumnsListAPI;
import tool.http_use.httpurl.HttpUrl;
import tool.stylecolor.MyColor;

public class Read_ListViewAdapter
extends BaseAdapter
{
  /**
   * The click handler for layout case 2 reads ad fields from these maps by position, using the
   * keys "type", "out_addr", "ad_id", "goods_id", "business_id" and "album_id". It is public,
   * filled from outside, and separate from clArticle, yet the same position indexes both lists.
   */
  public List<Map<String, Object>> InDATA = new ArrayList();
  /**
   * Maps a position, written as a decimal string, to a TagView of the first view returned for it.
   * getView adds an entry only when the key is missing, getItem reads it, and ViewClear empties
   * it.
   */
  public Map<String, TagView> AllView = new HashMap();
  /**
   * Appended as columns_id to the article and topic URLs opened on click.
   */
  int FlagID;
  LayoutInflater inflater;
  private Boolean isAlbum;
  private Typeface font;
  /**
   * Used for shared preferences and the asset font, and cast to FragmentActivity when a web view
   * is opened, so clicks need the activity passed in to be a FragmentActivity.
   */
  private Activity con;
  /**
   * Receives the empty message 111 the first time a given ad URL is clicked for the current
   * AppWord.myopenid.
   */
  private Handler handler;
  /**
   * Backing list for getCount, getItemViewType and every text bound to a row. Click handlers read
   * it again at click time, so they see whichever list is current then.
   */
  public List<RootArticleColumnsListAPI> clArticle;
  private int flag;

  /**
   * Starts with an empty list, so getCount is 0 until shuxinData or addShuxinData supplies rows.
   */
  public Read_ListViewAdapter(Activity con, ListView mListView, Boolean isAlbum, int FlagID, Handler handler)
  {
    this.inflater = LayoutInflater.from(con);
    this.isAlbum = isAlbum;
    // Loads the asset font each time an adapter is built; VideoHolder draws its start marker with
    // it.
    this.font = Typeface.createFromAsset(con.getAssets(), "yanweiapp.ttf");
    this.con = con;
    clArticle = new ArrayList();
    this.FlagID = FlagID;
    this.handler = handler;

  }
  /**
   * Keeps the caller's list by reference, so later changes to that list and calls to addShuxinData
   * act on the same object.
   */
  public Read_ListViewAdapter(Activity con, ListView mListView, Boolean isAlbum, int FlagID, Handler handler,List<RootArticleColumnsListAPI> clArticle)
  {
    this.inflater = LayoutInflater.from(con);
    this.isAlbum = isAlbum;
    this.font = Typeface.createFromAsset(con.getAssets(), "yanweiapp.ttf");
    this.con = con;
    this.clArticle=clArticle;
    this.FlagID = FlagID;
    this.handler = handler;

  }


  /**
   * Forgets the recorded row views, so getItem returns null for every position until getView
   * records them again.
   */
  public void ViewClear()
  {
    this.AllView.clear();
  }

  public int getCount()
  {
    return this.clArticle.size();
  }

  /**
   * Returns the TagView recorded for this position, or null if getView has not finished for it
   * since the last ViewClear; it does not return the clArticle entry.
   */
  public Object getItem(int position) {

	    return this.AllView.get(Integer.toString(position));

  }

  public long getItemId(int position)
  {
    return position;
  }
  
  /**
   * Matches the six cases 0 to 5 that getView inflates; ListView needs each value from
   * getItemViewType to be below this count.
   */
  public int getViewTypeCount() {
    return 6;
  }

  /**
   * Returns 0 when the row's format equals "101" and 1 otherwise. An empty list, or an exception
   * such as a null format or an index out of range, leaves the result at 0; for example, the
   * formats "101", "7" and null give 0, 1 and 0.
   */
  public int getItemViewType(int position)
  {
    int item_type = 0;

    if (getCount() <= 0)
    {
        return item_type;
    }
    try {
      if (this.clArticle.get(position).format.equals("101"))
      {
        item_type = 0;

      }  else {

          item_type = 1;
        }
    }
    catch (Exception localException){}
    return item_type;
  }

  /**
   * Returns the recycled view unchanged without binding anything.
   */
  private View setView(int position, View convertView, ViewGroup parent)
  {
    return convertView;
  }

  /**
   * Inflates layout CV while holding locks on both the adapter and the activity. On an
   * InflateException it waits 300 ms and returns null, so callers must handle a null view.
   */
  public synchronized View findView(Activity con, int CV)
  {
    View convertView = null;
    synchronized (con) {
      try {
        convertView = this.inflater.inflate(CV, null);
      } catch (InflateException localInflateException) {
        try {
          Thread.sleep(300L);
        }
        catch (Exception localException)
        {
        }
      }

    }

    return convertView;
  }

  /**
   * Fallback row from R.layout.error_item, returned by getView when inflating a row layout fails;
   * it carries no holder tag.
   */
  private View ErrView()
  {
    return this.inflater.inflate(R.layout.error_item, null);
  }

  /**
   * Binds one row. When convertView is null it inflates the layout for the view type and stores a
   * new holder as the tag; otherwise it reads the holder back from the tag. It then fills the row
   * from clArticle. The body holds the inflater's lock as well as the adapter's, and listeners are
   * set again on each bind, so a recycled view opens the position it now shows.
   */
  public synchronized View getView(final int position, View convertView, ViewGroup parent) {
    boolean needLoad;

    synchronized (this.inflater)
    {
        needLoad = true;
      int ViewType = getItemViewType(position);
      Read_ListViewAdapter.NewsHolder newsholder = null;
      Read_ListViewAdapter.SantuHolder santuholder = null;
      Read_ListViewAdapter.VideoHolder videoHolder = null;
      Read_ListViewAdapter.TopicHolder topicHolder = null;
      Read_ListViewAdapter.GGHolder ggHolder = null;
      Read_ListViewAdapter.ZhuanjiHolder zhuanjiHolder = null;

      if (convertView == null) {
        switch (ViewType)
        {
        case 0:
          try {
            convertView = this.inflater.inflate(R.layout.dantu_item, null);
          } catch (InflateException localInflateException1) {
            return ErrView();
          }

          newsholder = new Read_ListViewAdapter.NewsHolder(convertView, this.font);

          convertView.setTag(newsholder);

          break;
        case 1:
          try {
            convertView = this.inflater.inflate(R.layout.santu_itme, null);
          } catch (InflateException localInflateException2) {
            return ErrView();
          }

          santuholder = new Read_ListViewAdapter.SantuHolder(convertView, this.font);

          convertView.setTag(santuholder);

          break;
        case 2:
          try
          {
            convertView = this.inflater.inflate(R.layout.gg_item, null);
          } catch (InflateException localInflateException3) {
            return ErrView();
          }

          ggHolder = new Read_ListViewAdapter.GGHolder(convertView, this.font);

          convertView.setTag(ggHolder);

          break;
        case 3:
          try {
            convertView = this.inflater.inflate(R.layout.vadio_item, null);
          } catch (InflateException localInflateException4) {
            return ErrView();
          }

          videoHolder = new Read_ListViewAdapter.VideoHolder(convertView, this.font);

          convertView.setTag(videoHolder);

          break;

        case 4:
          try {
            convertView = this.inflater.inflate(R.layout.zhuanji_item, null);
          } catch (InflateException localInflateException5) {
            return ErrView();
          }

          zhuanjiHolder = new Read_ListViewAdapter.ZhuanjiHolder(convertView, this.font);

          convertView.setTag(zhuanjiHolder);

          break;

        case 5:
          try {
            convertView = this.inflater.inflate(R.layout.zhuanti_item, null);
          } catch (InflateException localInflateException6) {
            return ErrView();
          }

          topicHolder = new Read_ListViewAdapter.TopicHolder(convertView, this.font);

          convertView.setTag(topicHolder);
        }
      }
      else
      {
        // ListView recycles views per view type, so the tag cast here matches the holder created
        // in the same case above.
        switch (ViewType) {
        case 0:
          newsholder = (Read_ListViewAdapter.NewsHolder)convertView.getTag();
          break;
        case 1:
          santuholder = (Read_ListViewAdapter.SantuHolder)convertView.getTag();
          break;
        case 2:
          ggHolder = (Read_ListViewAdapter.GGHolder)convertView.getTag();
          break;
        case 3:
          videoHolder = (Read_ListViewAdapter.VideoHolder)convertView.getTag();
          break;
        case 4:
          zhuanjiHolder = (Read_ListViewAdapter.ZhuanjiHolder)convertView.getTag();
          break;
        case 5:
          topicHolder = (Read_ListViewAdapter.TopicHolder)convertView.getTag();
        }
      }

      // A recycled error row has no holder in its tag, so it is returned as it is before any
      // holder field is touched.
      if (convertView.findViewById(R.id.error_item) != null) {
    	  return convertView;
      }
      try {
        switch (ViewType) {
        case 0:
          try {
            // Exceptions while setting the title, author or source are swallowed here, so the read
            // count, tint and click listener are still set.
            newsholder.dantu_title.setText(this.clArticle.get(position).title);
            newsholder.dantu_author.setText(this.clArticle.get(position).author);
            newsholder.dantu_source.setText(this.clArticle.get(position).source);
            String intro = this.clArticle.get(position).intro;
            if (intro.length() > 21)
            {
              String ss = intro.substring(0, 21) + "...";
            }
          }
          catch (Exception localException1) {
          }
          newsholder.dantu_read_num.setText(this.clArticle.get(position).read_num);

          // mynews_out_item is found in the inflated layout, so its background shows in the row.
          setbackgrond(newsholder.mynews_out_item, position, this.clArticle.get(position).article_id);

          if (!needLoad)
            break;
          try {
            // The thumbnail address passes through HttpUrl.checkUrl11 before it is parsed into a
            // Uri for the drawee view; any exception skips only the image.
            String article_thumb = HttpUrl.checkUrl11(this.clArticle.get(position).article_thumb);

            String headimg = HttpUrl.addUrl(HttpUrl.HEAD_IMG, this.clArticle.get(position).source_avatar);

            newsholder.dantu_article_thumb.setImageURI(Uri.parse(article_thumb));
          }
          catch (Exception localException2) {
          }
          final Read_ListViewAdapter.NewsHolder finalNewsholder2 = newsholder;
          newsholder.dantu_item.setOnClickListener(new View.OnClickListener()
          {
            public void onClick(View v) {
              // The read flag is saved and mynews_out_item is tinted before the URL is built, so
              // the row shows as read even while the web view opens.
              update(finalNewsholder2.mynews_out_item, position, Read_ListViewAdapter.this.clArticle.get(position).article_id);

               Logl.e("TAG","isad为空吗？"+Read_ListViewAdapter.this.clArticle.get(position).isad);
               Logl.e("TAG","artic_id:"+Read_ListViewAdapter.this.clArticle.get(position).article_id);
               // For example, article_type "13", article_id "55", FlagID 3 and position 4 give
               // HttpFile.head + HttpFile.shipingwenzhang + "55&columns_id=3&sort=4&isad="
               // followed by isad; a null isad is appended as the text "null".
               String url = Read_ListViewAdapter.this.GETNEWSHEAD(Read_ListViewAdapter.this.clArticle.get(position).article_type) + Read_ListViewAdapter.this.clArticle.get(position).article_id +
                      "&columns_id=" + Read_ListViewAdapter.this.FlagID + "&sort=" + position
                      +"&isad="+Read_ListViewAdapter.this.clArticle.get(position).isad;

              AddNewWebView.NewWebView((FragmentActivity)Read_ListViewAdapter.this.con, url);
            }
          });
          break;

        case 1:
          santuholder.santushi_title.setText(this.clArticle.get(position).title);

          try
          {
            // The literal text "null" is treated like a missing value; in that case the field
            // keeps whatever it showed before.
            if ((this.clArticle.get(position).source != null) && (!this.clArticle.get(position).source.equals("null")))
            {
              santuholder.santu_source.setText(this.clArticle.get(position).source.toString());
            }
            if ((this.clArticle.get(position).author != null) && (!this.clArticle.get(position).author.equals("null")))
            {
              santuholder.santu_author.setText(this.clArticle.get(position).author);
            }
          }
          catch (Exception localException3) {
          }
          santuholder.santushi_read_num.setText(this.clArticle.get(position).read_num);

          // Restores or clears the read tint on each bind, because a recycled view may carry the
          // tint of an earlier article.
          setbackgrond(santuholder.myshantu_out_item, position, this.clArticle.get(position).article_id);

          if (!needLoad)
            break;
          try
          {
            santuholder.santushi_pic1.setImageURI(Uri.parse(HttpUrl.checkUrl11(this.clArticle.get(position).pic1)));

            santuholder.santushi_pic2.setImageURI(Uri.parse(HttpUrl.checkUrl11(this.clArticle.get(position).pic2)));

            santuholder.santushi_pic3.setImageURI(Uri.parse(HttpUrl.checkUrl11(this.clArticle.get(position).pic3)));
          }
          catch (Exception localException4) {
          }
          final Read_ListViewAdapter.SantuHolder finalSantuholder2 = santuholder;
          santuholder.santushi_item.setOnClickListener(new View.OnClickListener()
          {
            public void onClick(View v) {
              update(finalSantuholder2.myshantu_out_item, position, Read_ListViewAdapter.this.clArticle.get(position).article_id);
              String url = Read_ListViewAdapter.this.GETNEWSHEAD(Read_ListViewAdapter.this.clArticle.get(position).article_type) + Read_ListViewAdapter.this.clArticle.get(position).article_id +
                      "&columns_id=" + Read_ListViewAdapter.this.FlagID + "&sort=" + position
                      +"&isad="+Read_ListViewAdapter.this.clArticle.get(position).isad;

              AddNewWebView.NewWebView((FragmentActivity)Read_ListViewAdapter.this.con, url);
            }
          });
          break;

        case 2:
          ggHolder.guanggao_title.setText(this.clArticle.get(position).title);
          ggHolder.guanggao_intro.setText(this.clArticle.get(position).intro);

          if (!needLoad)
            break;
          try
          {
            // Sets the ad picture only when the view reports no Resources; otherwise the picture
            // is left as it is.
            if (ggHolder.guanggao_pic.getResources() == null)
            {
              ggHolder.guanggao_pic.setImageURI(Uri.parse(AppWord.ImgURL("res://com.zalrevan.yourworld/2130903104", 300)));
            }

          }
          catch (Exception localException5) {
          }
          final Read_ListViewAdapter.GGHolder  finalGgHolder = ggHolder;

          ggHolder.guanggao_item.setOnClickListener(new View.OnClickListener()
          {
            public void onClick(View v) {
              // Here the read flag is keyed by the ad's "ad_id" from InDATA rather than by an
              // article id, and the tint goes on guanggao_item itself.
              update(finalGgHolder.guanggao_item, position, ((Map) InDATA.get(position)).get("ad_id").toString());
              Object obj = InDATA.get(position);

              String ggurl = ((Map)obj).get("type").toString();
              String out_addr = ((Map)obj).get("out_addr").toString();
              // Optional keys become null when they are absent, while "type" and "out_addr" are
              // converted directly.
              String goods_s = ((Map)obj).get("goods_id") != null ? ((Map)obj).get("goods_id").toString() : null;
              String ad_id = ((Map)obj).get("ad_id") != null ? ((Map)obj).get("ad_id").toString() : null;
              String buisiness = ((Map)obj).get("business_id") != null ? ((Map)obj).get("business_id").toString() : null;
              String album_id = ((Map)obj).get("album_id") != null ? ((Map)obj).get("album_id").toString() : null;

              String geturl = GGUrl.geturl(ggurl, out_addr, goods_s, ad_id, buisiness, album_id);

              // Add_GG holds each clicked ad URL wrapped in "|", all joined together and stored
              // per user id. For example, after two clicks it reads "|u1||u2|": a click on u2
              // finds "|u2|" and sends nothing, while a new u3 sends 111 and is appended.
              String Add_GG = ShardPreferencesTool.getshare(con, "Add_GG" + AppWord.myopenid, "");
              if (!Add_GG.contains("|" + geturl + "|")) {
                Read_ListViewAdapter.this.handler.sendEmptyMessage(111);
                ShardPreferencesTool.saveshare(con, "Add_GG" + AppWord.myopenid, Add_GG + "|" + geturl + "|");
              }

              // sort is |position - 1|, so position 0 gives 1 and position 3 gives 2. The
              // separator is "?" when the URL has no query yet and "&" otherwise.
              if (!geturl.contains("?"))
                geturl = geturl + "?sort=" + Math.abs(position - 1);
              else {
                geturl = geturl + "&sort=" + Math.abs(position - 1);
              }
              AddNewWebView.NewWebView((FragmentActivity)Read_ListViewAdapter.this.con, geturl);
            }
          });
          break;
        case 3:
          videoHolder.shiping_item_title.setText(this.clArticle.get(position).title);

          if (needLoad) {
            try
            {
              videoHolder.shiping_item_imag.setImageURI(Uri.parse(AppWord.ImgURL(HttpUrl.addUrl(HttpUrl.HEAD_IMG, this.clArticle.get(position).article_thumb), 600)));
            } catch (Exception localException6) {
            }
          }
          videoHolder.shiping_item.setOnClickListener(new View.OnClickListener()
          {
            public void onClick(View v) {
              // Video clicks add the id to the read lists through check, but they do not store the
              // shared-preference flag or change the background, and the URL has no isad
              // parameter.
              check(Read_ListViewAdapter.this.clArticle.get(position).article_id);
              AddNewWebView.NewWebView((FragmentActivity)Read_ListViewAdapter.this.con, Read_ListViewAdapter.this.GETNEWSHEAD(Read_ListViewAdapter.this.clArticle.get(position).article_type) + Read_ListViewAdapter.this.clArticle.get(position).article_id + "&columns_id=" + Read_ListViewAdapter.this.FlagID + "&sort=" + position);
            }
          });
          break;


        case 5:
          // Topic rows take special_name and special_remark from the same clArticle entry, while
          // the read tint still uses article_id.
          topicHolder.zhuanti_special_name.setText(this.clArticle.get(position).special_name);
          topicHolder.zhuanti_special_remark.setText(this.clArticle.get(position).special_remark);

          setbackgrond(topicHolder.myzhuanti_out_item, position, this.clArticle.get(position).article_id);

          if (!needLoad)
            break;
          try
          {
            // Topic pictures go through HttpUrl.addUrl with HttpUrl.HEAD_IMG and then
            // AppWord.ImgURL with 300 before parsing.
            topicHolder.zhuanti_special_pic.setImageURI(Uri.parse(AppWord.ImgURL(HttpUrl.addUrl(HttpUrl.HEAD_IMG, this.clArticle.get(position).special_pic), 300)));
          }
          catch (Exception localException7) {
          }
          final Read_ListViewAdapter.TopicHolder finalTopicHolder2 = topicHolder;

          topicHolder.zhuanti_item.setOnClickListener(new View.OnClickListener()
          {
            public void onClick(View v) {
              update(finalTopicHolder2.myzhuanti_out_item, position, Read_ListViewAdapter.this.clArticle.get(position).article_id);

    		// Builds the URL from HttpFile.head, HttpFile.zhuantinews, HttpFile.addfirst,
    		// special_id, HttpFile.addand and special_name, then adds columns_id and sort;
    		// special_name is appended as it is.
    		AddNewWebView.NewWebView((FragmentActivity)Read_ListViewAdapter.this.con, HttpFile.head + HttpFile.zhuantinews + HttpFile.addfirst + Read_ListViewAdapter.this.clArticle.get(position).special_id + HttpFile.addand + Read_ListViewAdapter.this.clArticle.get(position).special_name + "&columns_id=" + Read_ListViewAdapter.this.FlagID + "&sort=" + position);
            }
          });
        }
      } catch (OutOfMemoryError localOutOfMemoryError) {
        // An OutOfMemoryError while binding pauses this thread for 3 seconds and returns null,
        // skipping the AllView entry.
        try {
          Thread.sleep(3000L);
        }
        catch (Exception localException8)
        {
        }
        return null;
      }
      // Only the first view bound for a position is recorded; later binds of that position, even
      // with a different recycled view, leave the entry unchanged.
      if (!this.AllView.keySet().contains("" + position))
      {
        TagView temp = new TagView(position, convertView);
        this.AllView.put(Integer.toString(position), temp);
      }
    }
    return convertView;
  }

  /**
   * Picks the URL prefix by article_type: "12" gives head + tupianwenzhang, "13" gives head +
   * shipingwenzhang, and any other value gives head + putongwenzhang. Callers append the article
   * id directly after it.
   */
  private String GETNEWSHEAD(String TYPE)
  {
    String head;
    if (TYPE.equals("12")) {
      head = HttpFile.head + HttpFile.tupianwenzhang;
    }
    else {  if (TYPE.equals("13")) {
      head = HttpFile.head + HttpFile.shipingwenzhang;
    } else {
      head = HttpFile.head + HttpFile.putongwenzhang;
    }}

    return head;
  }

  /**
   * Marks an item read by saving true under the stored "openId" followed by the id (for example,
   * "abc" and "55" give the key "abc55"), moving the id to the end of both AppWord read lists, and
   * tinting the given view. The overloads differ only in the view type they accept.
   */
  private void update(LinearLayout mitem, int position, String id){

    ShardPreferencesTool.saveshare(this.con, ShardPreferencesTool.getshare(this.con, "openId", "") + id, true);
    check(id);
    mitem.setBackgroundColor(MyColor.nowcheckedlistbackground);
  }

  private void update(RelativeLayout mitem, int position, String id) {
    ShardPreferencesTool.saveshare(this.con, ShardPreferencesTool.getshare(this.con, "openId", "") + id, true);
    check(id);
    mitem.setBackgroundColor(MyColor.nowcheckedlistbackground);
  }
  private void update(TextView mitem, int position, String id) {
    ShardPreferencesTool.saveshare(this.con, ShardPreferencesTool.getshare(this.con, "openId", "") + id, true);
    check(id);
    mitem.setBackgroundColor(MyColor.nowcheckedlistbackground);
  }
  private void update(TextView mitem,  String id ) {
    ShardPreferencesTool.saveshare(this.con, ShardPreferencesTool.getshare(this.con, "openId", "") + id, true);
    check(id);
    mitem.setBackgroundColor(MyColor.nowcheckedlistbackground);
  }

  /**
   * Removes an earlier copy of the id from each list before appending it, so a repeated click
   * moves the id to the end instead of adding a second copy. Both lists are then written out under
   * names that include AppWord.myopenid.
   */
  private void check(String id) {
    getMoreDATA(AppWord.news_readIds, id);
    getMoreDATA(AppWord.news_other_readIds, id);
    AppWord.news_readIds.add(id);
    AppWord.news_other_readIds.add(id);

    AppWord.SaveFileData2("news_readIds" + AppWord.myopenid, -11, AppWord.news_readIds);
    AppWord.SaveFileData2("news_other_readIds" + AppWord.myopenid, -11, AppWord.news_other_readIds);
  }

  // Removes the last occurrence of RE from IN.
  private Boolean getMoreDATA(List<String> IN, String RE)
  {
    List NEWIN = new ArrayList();
    String data = null;
    int num = 0;
    int delect = -1;
    num = IN.size();
    for (int i = 0; i < num; i++) {
      data = (String)IN.get(i);
      if (RE.equals(data))
        delect = i;
    }
    if (delect != -1) {
      IN.remove(delect);
    }
    // The result is always true, and check ignores it.
    return true;
  }
  /**
   * Reads the flag that update writes, defaulting to false, and sets either the read color or 0,
   * which clears the tint left on a recycled view.
   */
  private void setbackgrond(LinearLayout mitem, int position, String id) {
    Boolean ischeck = ShardPreferencesTool.getshare(this.con, ShardPreferencesTool.getshare(this.con, "openId", "") + id, false);

    if (ischeck)
      mitem.setBackgroundColor(MyColor.nowcheckedlistbackground);
    else
      mitem.setBackgroundColor(0);
  }

  private void setbackgrond(RelativeLayout mitem, int position, String id)
  {
    Boolean ischeck = ShardPreferencesTool.getshare(this.con, ShardPreferencesTool.getshare(this.con, "openId", "") + id, false);

    if (ischeck)
      mitem.setBackgroundColor(MyColor.nowcheckedlistbackground);
    else
      mitem.setBackgroundColor(0);
  }

  /**
   * Replaces the backing list by reference and redraws. AllView is not cleared here, so entries
   * from the old list stay until ViewClear.
   */
  public void shuxinData(List<RootArticleColumnsListAPI> clArticle)
  {
    this.clArticle=clArticle;
    notifyDataSetChanged();
  }

  /**
   * Appends into the current list object, which may be the list a caller passed to the second
   * constructor or to shuxinData, so that caller's list grows too.
   */
  public void addShuxinData(List<RootArticleColumnsListAPI> clArticle) {

    this.clArticle.addAll(clArticle);
    notifyDataSetChanged();

  }

  private void setbackgrond(TextView mitem, int position, String id)
  {
    Boolean ischeck = ShardPreferencesTool.getshare(this.con, ShardPreferencesTool.getshare(this.con, "openId", "") + id, false);
    if (ischeck)
      mitem.setBackgroundColor(MyColor.nowcheckedlistbackground);
    else
      mitem.setBackgroundColor(0);
  }

  /**
   * Holder for layout case 4, filled once per inflated view; it also forces zhuanji_item visible.
   */
  public class ZhuanjiHolder
  {
    public LinearLayout zhuanji_item;
    public SimpleDraweeView zhuanji_pic;
    public TextView zhuanji_name;
    public TextView zhuanji_remark;
    public TextView zhuanji_click_rate;
    public TextView zhuanji_sourse;
    public TextView myzhuanji_out_item;

    ZhuanjiHolder(View convertView, Typeface font)
    {
    this.zhuanji_item = ((LinearLayout)convertView.findViewById(R.id.zhuanji_item));
    this.zhuanji_pic = ((SimpleDraweeView)convertView.findViewById(R.id.zhuanji_pic));
    this.zhuanji_name = ((TextView)convertView.findViewById(R.id.zhuanji_name));
    this.zhuanji_remark = ((TextView)convertView.findViewById(R.id.zhuanji_remark));
    this.zhuanji_click_rate = ((TextView)convertView.findViewById(R.id.zhuanji_click_rate));
    this.zhuanji_sourse = ((TextView)convertView.findViewById(R.id.zhuanji_sourse));
    this.myzhuanji_out_item = ((TextView)convertView.findViewById(R.id.myzhuanji_out_item));
    this.zhuanji_item.setVisibility(View.VISIBLE);
    }

  }
  /**
   * Holder for layout case 5; getView tints myzhuanti_out_item and sets the click listener on
   * zhuanti_item.
   */
  public class TopicHolder
  {
    public LinearLayout zhuanti_item;
    public SimpleDraweeView zhuanti_special_pic;
    public TextView zhuanti_special_name;
    public TextView zhuanti_special_remark;
    public TextView zhuanti_sourse;
    public TextView myzhuanti_out_item;

    TopicHolder(View convertView, Typeface font)
    {
      this.zhuanti_item = ((LinearLayout)convertView.findViewById(R.id.zhuanti_item));
      this.zhuanti_special_pic = ((SimpleDraweeView)convertView.findViewById(R.id.zhuanti_special_pic));
      this.zhuanti_special_name = ((TextView)convertView.findViewById(R.id.zhuanti_special_name));
      this.zhuanti_special_remark = ((TextView)convertView.findViewById(R.id.zhuanti_special_remark));
      this.zhuanti_sourse = ((TextView)convertView.findViewById(R.id.zhuanti_sourse));
      this.myzhuanti_out_item = ((TextView)convertView.findViewById(R.id.myzhuanti_out_item));
    }

  }

  /**
   * Holder for layout case 3 and the only holder that applies the font, setting it on
   * shiping_item_start along with a single character drawn in that font.
   */
  public class VideoHolder
  {
    public RelativeLayout shiping_item;
    public SimpleDraweeView shiping_item_imag;
    public TextView shiping_item_start;
    public TextView shiping_item_title;

    VideoHolder(View convertView, Typeface font)
    {
      this.shiping_item = ((RelativeLayout)convertView.findViewById(R.id.shiping_item));
      this.shiping_item_imag = ((SimpleDraweeView)convertView.findViewById(R.id.shiping_item_imag));

      this.shiping_item_start = ((TextView)convertView.findViewById(R.id.shiping_item_start));
      this.shiping_item_title = ((TextView)convertView.findViewById(R.id.shiping_item_title));

      this.shiping_item_start.setTypeface(font);
      this.shiping_item_start.setText("\ue642");
    }
  }

  /**
   * Holder for layout case 2. The icon is set once here from a resource URI passed through
   * AppWord.ImgURL with 300, so rebinding a recycled view does not reload it.
   */
  public class GGHolder
  {
    public LinearLayout guanggao_item;
    public SimpleDraweeView guanggao_pic;
    public SimpleDraweeView guanggao_icon;
    public TextView guanggao_title;
    public TextView guanggao_intro;

    GGHolder(View convertView, Typeface font)
    {
      this.guanggao_item = ((LinearLayout)convertView.findViewById(R.id.guanggao_item));
      this.guanggao_pic = ((SimpleDraweeView)convertView.findViewById(R.id.guanggao_pic));
      this.guanggao_icon = ((SimpleDraweeView)convertView.findViewById(R.id.guanggao_icon));
      this.guanggao_title = ((TextView)convertView.findViewById(R.id.guanggao_title));
      this.guanggao_intro = ((TextView)convertView.findViewById(R.id.guanggao_intro));
      this.guanggao_icon.setImageURI(Uri.parse(AppWord.ImgURL("res://com.zalrevan.yourworld/2130903155", 300)));
    }
  }

  /**
   * Holder for layout case 1, with three pictures, a title, a source, an author and a read count
   * that getView fills.
   */
  public class SantuHolder
  {
    public LinearLayout santushi_item;
    public SimpleDraweeView santushi_pic1;
    public SimpleDraweeView santushi_pic2;
    public SimpleDraweeView santushi_pic3;
    public TextView santushi_title;
    public TextView myshantu_out_item;
    public TextView santushi_read_num;
    /**
     * Created from the adapter's activity each time a holder is built, before the constructor body
     * runs; it is not taken from the inflated layout.
     */
    public TextView tvSanTuLangFei = new TextView(Read_ListViewAdapter.this.con);
    public TextView santu_source;
    public TextView santu_author;
    SantuHolder(View convertView, Typeface font)
    {
      this.santushi_item = ((LinearLayout)convertView.findViewById(R.id.santushi_item));
      this.santushi_pic1 = ((SimpleDraweeView)convertView.findViewById(R.id.santushi_pic1));
      this.santushi_pic2 = ((SimpleDraweeView)convertView.findViewById(R.id.santushi_pic2));
      this.santushi_pic3 = ((SimpleDraweeView)convertView.findViewById(R.id.santushi_pic3));
      this.santushi_title = ((TextView)convertView.findViewById(R.id.santushi_title));
      this.myshantu_out_item = ((TextView)convertView.findViewById(R.id.myshantu_out_item));
      this.santushi_read_num = ((TextView)convertView.findViewById(R.id.santushi_read_num));
      this.santu_source = ((TextView)convertView.findViewById(R.id.santu_source));
      this.santu_author = ((TextView)convertView.findViewById(R.id.santu_author));
    }
  }

  /**
   * Holder for layout case 0; getView binds its title, author, source, read count and thumbnail,
   * and clicks go through dantu_item.
   */
  public class NewsHolder
  {
    public LinearLayout dantu_item;
    public RelativeLayout reading_dantu_item;
    public SimpleDraweeView dantu_article_thumb;
    public TextView dantu_title;
    public TextView dantu_author;
    public TextView dantu_source;
    public TextView mynews_out_item;
    public TextView dantu_read_num;

    NewsHolder(View convertView, Typeface font) {
      this.dantu_item = ((LinearLayout)convertView.findViewById(R.id.dantu_item));
      this.mynews_out_item = ((TextView)convertView.findViewById(R.id.mynews_out_item));
      this.reading_dantu_item = ((RelativeLayout)convertView.findViewById(R.id.reading_dantu_item));
      this.dantu_article_thumb = ((SimpleDraweeView)convertView.findViewById(R.id.dantu_article_thumb));
      this.dantu_title = ((TextView)convertView.findViewById(R.id.dantu_title));
      this.dantu_author = ((TextView)convertView.findViewById(R.id.dantu_author));
      this.dantu_source = ((TextView)convertView.findViewById(R.id.dantu_source));
      this.dantu_read_num = ((TextView)convertView.findViewById(R.id.dantu_read_num));
    }
  }
}
