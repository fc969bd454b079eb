/*
 * Creates and hands out one SQLiteOpenHelper for the local database file and defines the cache
 * tables built on first open. getInstance builds the helper lazily with a double-checked lock and
 * keeps it for the process. onUpgrade just runs onCreate again. Two static helpers turn a
 * Serializable object into bytes and back with Java serialization.
 */
package tool;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class DBHelper extends SQLiteOpenHelper {
 
    public static final String DATABASE_NAME = "yanwei.db";
 
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on an existing database.
     */
    public static final int DATABASE_VERSION = 1;

    private static DBHelper mInstance = null;

    public DBHelper(Context context){
    	//CursorFactory设置为null,使用默认值
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    
    private final String TAG = getClass().getSimpleName();
   
    /**
	 * 单例模式，获得唯一实例
	 */
	public static DBHelper getInstance(Context context) {
		if (mInstance == null) {
			synchronized (DBHelper.class) {
				if (mInstance == null) {
					// The Context of the first caller builds the helper; later calls return it
					// whatever Context they pass.
					mInstance = new DBHelper(context);
				}
			}
		}
		return mInstance;
	}
 
    //数据库第一次被创建时onCreate会被调用
    public void onCreate(SQLiteDatabase db) {
    	// All statements share one try, so if one fails, the tables after it are not created and
    	// the error is only printed.
    	try{
    		
    		 db.execSQL("create table Yanwei_AdBannerList(_id integer primary key autoincrement,mytype text,ad_id integer,   title text,   pic text,   type text text,   business_id text,   out_addr text,  goods_id text,  columns integer, intro text)");
    	  	db.execSQL("create table Yanwei_AdColumnList(ad_id INTEGER,pic text,type numeric,business_id INTEGER,out_addr text,columns INTEGER,title text,intro INTEGER,userid INTEGER)");
    	  	db.execSQL("create table Yanwei_AdLaunchList(ad_id INTEGER,pic text,type numeric,business_id INTEGER,goods_id INTEGER,out_addr text)");
        	db.execSQL("create table Yanwei_ArticleList1(_id integer primary key autoincrement,columns varchar(200),article_id Integer, title varchar(200), article_type Integer, intro varcahr(30), author varcahr(30),source varcahr(30), source_avatar varcahr(30), read_num varcahr(30),comment_num varcahr(30), format varcahr(30), article_thumb varcahr(30),article_img varcahr(30), original_img varcahr(30), pic1 varcahr(30),pic2 varcahr(30), pic3 varcahr(30), publish_time varcahr(30))");
        	db.execSQL("create table Yanwei_ArticleList2(_id integer primary key autoincrement,columns varchar(200),article_id Integer, title varchar(200), article_type Integer, intro varcahr(30), author varcahr(30),source varcahr(30), source_avatar varcahr(30),read_num varcahr(30),comment_num varcahr(30), format varcahr(30), article_thumb varcahr(30),article_img varcahr(30), original_img varcahr(30), pic1 varcahr(30),pic2 varcahr(30), pic3 varcahr(30), publish_time varcahr(30),is_special varcahr(30),special_id varcahr(30),special_name varcahr(30),special_pic varcahr(30),special_remark varcahr(30))");
        	db.execSQL("create table Yanwei_AdGoods(_id integer primary key autoincrement,id varcahr(30),type varcahr(30),goods_id varcahr(30),title varcahr(30),subtitle varcahr(30),score varcahr(30),price varcahr(30),market_price varcahr(30),stock varcahr(30),goods_thumb varcahr(30),goods_img varcahr(30),original_img varcahr(30),unit varcahr(30))");
        	db.execSQL("create table Yanwei_Album(_id integer primary key autoincrement,album_id varcahr(30),name varcahr(30),pic varcahr(30),remark varcahr(30),click_rate varcahr(30),create_time varcahr(30),type varcahr(30))");
        }catch(SQLiteException e){
          e.printStackTrace();
        }
    }
    
    // 升级时重新调用onCreate建表
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	// Tables are not dropped. On an existing database the first CREATE fails, onCreate catches
    	// the error, and the later statements in its list are skipped, so schemas and rows stay as
    	// they were.
    	onCreate(db);
    }
 
    /**
  	 * 将对象转化为字节数组
  	 */
  	public static byte[] objectToBytes(Object obj) throws Exception {
  		// obj must be Serializable; otherwise the IOException from writeObject is rethrown.
  		ByteArrayOutputStream out = new ByteArrayOutputStream();
  		ObjectOutputStream sOut;
  		try {
  			sOut = new ObjectOutputStream(out);
  			sOut.writeObject(obj);
  			// ObjectOutputStream buffers its data, so it must be flushed before toByteArray or the
  			// array comes out short.
  			sOut.flush();
  			byte[] bytes = out.toByteArray();
  			return bytes;
  		} catch (IOException e) {
  			throw e;
  		}

  	}

  	/**
  	 * 将字节数组转化成对象
  	 */
  	public static Object bytesToObject(byte[] bytes) throws Exception {
  		// bytes must hold an ObjectOutputStream stream. A bad header throws an IOException and a
  		// class missing at runtime throws ClassNotFoundException; both are rethrown.
  		ByteArrayInputStream in = new ByteArrayInputStream(bytes);
  		ObjectInputStream sIn;
  		try {
  			sIn = new ObjectInputStream(in);
  			return sIn.readObject();
  		} catch (IOException e) {
  			throw e;
  		} catch (ClassNotFoundException e) {
  			throw e;
  		}
  	}
 
}
