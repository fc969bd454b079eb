/*
 * Loads an image file, turns it upright from its EXIF orientation, lets the user crop it in a
 * ClipImageLayout and returns a file path as the activity result. startActivity records the path
 * both in a static field and in an intent extra. onCreate checks the "selectresource" preference:
 * "1" shows the crop screen, while "0" returns the original path at once. Pressing OK posts
 * message 0 to the handler, which clips and saves on a worker thread, then posts message 1
 * carrying the saved path, which sets the result and finishes.
 */
package tool.clipimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.zalrevan.yourworld.AppWord;
import com.zalrevan.yourworld.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import tool.PicturePress;
import tool.ShardPreferencesTool;

public class ClipImageActivity extends Activity implements View.OnClickListener
{
	/**
	 * 用于ImageView的裁剪
	 */
	private ClipImageLayout mClipImageLayout = null;
	private static final String KEY = "path";
	public static final String RESULT_PATH = "crop_image";



	/**
	 * Static, so it outlives the activity instance; the "0" branch of onCreate returns this value
	 * instead of reading the intent extra.
	 */
	private static String mpath;
	public static void startActivity(Activity activity, String path, int requestcode)
	{
		mpath = "";
		mpath = path;
		Intent intent = new Intent(activity, ClipImageActivity.class);
		intent.putExtra(KEY, path);
		Log.i("dsadwphoto"," oldpath=="+path);
		activity.startActivityForResult(intent, requestcode);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The preference defaults to "1", so the crop screen is shown unless the flag has been
		// stored as "0".
		String isedit = ShardPreferencesTool.getshare(this,"selectresource","1");
		if(isedit.length()!=0&&Integer.parseInt(isedit)==1){
			setContentView(R.layout.crop_image_layout);
			mClipImageLayout = (ClipImageLayout) findViewById(R.id.clipImageLayout);
			mClipImageLayout.setHorizontalPadding(20);
			String path = getIntent().getStringExtra(KEY);
			Log.i("dsadwphoto"," oldpath1=="+path);
			// The orientation is read from the file's EXIF data, separately from decoding, so the
			// decoded pixels can be rotated afterwards.
			int degreee = readBitmapDegree(path);
			Bitmap bitmap = createBitmap(path);
			if (bitmap != null)
			{
				// Bitmaps wider than 1000 pixels are replaced by whatever
				// PicturePress.getSmallBitmap decodes from the same path.
				if(bitmap.getWidth()>1000){
					bitmap = PicturePress.getSmallBitmap(path);
				}
				if (degreee == 0)
				{
					mClipImageLayout.setImageBitmap(bitmap);
				} else
				{
					mClipImageLayout.setImageBitmap(rotateBitmap(degreee,
							bitmap));

				}

			} else
			{
				// A null path or an unreadable file gives a null bitmap, and the activity closes
				// without setting a result.
				finish();
			}

			findViewById(R.id.okBtn).setOnClickListener(this);
			findViewById(R.id.cancleBtn).setOnClickListener(this);
		}
		else if(isedit.length()!=0&&Integer.parseInt(isedit)==0){
			Intent intent = new Intent();
			intent.putExtra(RESULT_PATH, mpath);
			setResult(RESULT_OK, intent);
			finish();
		}


	}

	/**
	 * Message 0 moves clipping and file writing off the main thread. Message 1 comes back through
	 * this handler with the saved path in obj, and only then is the result set and the activity
	 * finished.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what){
				case 0:
					new Thread(new Runnable()
					{

						public void run()
						{
							Bitmap bitmap = mClipImageLayout.clip();
							// The current time in milliseconds makes each crop's name distinct,
							// for example "clip_temp" + 1234567890123 + ".jpg" under
							// ClipPathUtil's image directory.
							String path = ClipPathUtil.getInstance().getImagePath()
									+ "clip_temp"
									+ System.currentTimeMillis() + ".jpg";
							saveBitmap(bitmap, path);
							// The bitmap is recycled only after saveBitmap has finished writing
							// it.
							bitmap.recycle();
							Message msg = new Message();
							msg.what = 1;
							msg.obj = path;
							handler.sendMessage(msg);

						}
					}).start();
					break;
				case 1:
					Intent intent = new Intent();
					intent.putExtra(RESULT_PATH, msg.obj.toString());
					setResult(RESULT_OK, intent);
					finish();
					break;
				default:
					break;
			}
		}
	};

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.okBtn)
		{
			// Clipping starts only when AppWord.isFastClick() returns false.
			if(!AppWord.isFastClick()){
				handler.sendEmptyMessage(0);
			}


		} else
		{
			// Any other clicked view finishes without calling setResult, so the caller receives
			// the default canceled result.
			finish();
		}
	}

	/**
	 * Any existing file at the path is deleted first. The bitmap is written as PNG at quality 100.
	 * An IOException is printed and not rethrown, so the handler still sends the path onward.
	 */
	private void saveBitmap(Bitmap mBitmap, String path)
	{
		File f = new File(path);
		if (f.exists())
		{
			f.delete();
		}
		FileOutputStream fOut = null;
		try
		{
			f.createNewFile();
			fOut = new FileOutputStream(f);
			mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			fOut.flush();
		} catch (IOException e)
		{
			e.printStackTrace();
		} finally
		{
			if (fOut != null)
			{
				try
				{
					fOut.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Decodes at full size (inSampleSize 1) from the file descriptor. A null path or an
	 * IOException returns null.
	 */
	private Bitmap createBitmap(String path)
	{
		Bitmap bitmap = null;
		if(path != null){
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = 1;
		opts.inJustDecodeBounds = false;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		opts.inDither = false;
		opts.inPurgeable = true;
		FileInputStream is = null;
		try
		{
			is = new FileInputStream(path);
			bitmap = BitmapFactory.decodeFileDescriptor(is.getFD(), null, opts);

		} catch (IOException e)
		{
			e.printStackTrace();
		} finally
		{
			if (is != null)
			{
				try
				{
					is.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}}
		return bitmap;
	}

	/**
	 * Maps the EXIF rotate tags for 90, 180 and 270 to those angles. Any other orientation, a
	 * missing tag or a read error gives 0, which leaves the bitmap as it is.
	 */
	private int readBitmapDegree(String path)
	{
		int degree = 0;
		try
		{
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation)
			{
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * Returns a new rotated bitmap and leaves the source unchanged. For example, a 4000x3000
	 * bitmap rotated by 90 comes back as 3000x4000.
	 */
	private Bitmap rotateBitmap(int angle, Bitmap bitmap)
	{
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, false);
	}
}
