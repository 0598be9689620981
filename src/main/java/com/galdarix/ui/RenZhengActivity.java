/*
 * Lets a company user pick a business-license photo from the camera or the gallery, shrink it, and
 * upload it for verification. A tap on the license text opens a three-item dialog. The chosen
 * picture comes back in onActivityResult, which resolves a file path into mFilePath, decodes a
 * scaled and EXIF-rotated bitmap, compresses it to JPEG and writes it to the photo cache folder.
 * The submit button then sends mFilePath and the stored company id through UserExec, and mHandler
 * turns the reply into a toast and clears the hint.
 */
package com.galdarix.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.common.NetworkAsyncCommonDefines;
import com.galdarix.common.PathCommonDefines;
import com.galdarix.net.execution.UserExec;
import com.galdarix.utils.HelperUtils;
import com.galdarix.utils.SharedPreferenceUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 企业认证上传营业执照界面
 */
public class RenZhengActivity extends Activity implements View.OnClickListener{
	
	private Context mContext = RenZhengActivity.this;
	private TextView mZhizhaoTextView;
	private ImageView mBackImageView;
	/**
	 * Compared against the result code in onActivityResult: a result of 0, which
	 * Activity.RESULT_CANCELED also equals, skips all processing. PHOTOHRAPH and PHOTOXIANGCE are
	 * the request codes sent with the camera and gallery intents and matched on return.
	 */
	public static final int NONE = 0;
	public static final int PHOTOHRAPH = 1;// 拍照  
	public static final int PHOTOZOOM = 2; // 缩放  
	public static final int PHOTORESOULT = 3;// 结果  
	public static final int PHOTOXIANGCE = 4;// 相册  
	public static final String IMAGE_UNSPECIFIED = "image/*";  
	/**上传的图片路径信息 **/
	public String mFilePath;
	private SharedPreferenceUtils mSharedPreferenceUtils = new SharedPreferenceUtils();
	private int mUserId;
	private Button mSubmitButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_renzheng);
		mUserId = mSharedPreferenceUtils.getCompanyId(mContext);
		initView();
		setListener();
	}

	private void setListener() {
		mBackImageView.setOnClickListener(this);
		mSubmitButton.setOnClickListener(this);
		mZhizhaoTextView.setOnClickListener(this);
	}

	private void initView() {
		mBackImageView = (ImageView) findViewById(R.id.iv_back);
		mZhizhaoTextView = (TextView) findViewById(R.id.tv_zhizhao);
		mSubmitButton = (Button) findViewById(R.id.btn_next);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.tv_zhizhao:  //上传营业执照
			AlertDialog();
			break;
		case R.id.btn_next:   //提交认证
			uploadImage();
			break;
		default:
			break;
		}
	}
	
	private void uploadImage(){
		// Re-reading here makes the upload use whatever company id is stored at the moment of the
		// tap, not only the one seen in onCreate.
		mUserId = mSharedPreferenceUtils.getCompanyId(mContext);
		UserExec.getInstance().execUploadZhiZhao(mHandler, mUserId, mFilePath);
	}

	/**
	 * 对话框显示
	 */
	private void AlertDialog(){
		String[] names={"拍照","从相册选择","取消"};  
	     //上传营业执照
	    new AlertDialog.Builder(this).setTitle("更换头像")  
	        .setItems(names, new DialogInterface.OnClickListener() {  
	            @Override  
	            public void onClick(DialogInterface dialog, int which) {  
	                // which is the index into names, so cases 0, 1 and 2 follow that array's
	                // order; reordering the array means reordering these cases.
	                switch (which) {
	                case 0:
						/**
						 * 照相机
						 */
						String StorageState = android.os.Environment
								.getExternalStorageState();
						if (StorageState.equals(android.os.Environment.MEDIA_MOUNTED)) {
							// The camera writes its picture to temp.jpg in the app folder, the
							// same file onActivityResult reads for PHOTOHRAPH, so the two paths
							// must stay equal.
							Intent cameraIntent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							// 下面这句指定调用相机拍照后的照片存储的路径
							cameraIntent.putExtra(
									MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(new File(
											PathCommonDefines.APP_FOLDER_ON_SD,
											"temp.jpg")));
							startActivityForResult(cameraIntent, PHOTOHRAPH);
						} else {
							Toast.makeText(mContext, "SD卡不可用", 500).show();
						}
						break;
					case 1:
						/**
						 * 相册
						 */
						Intent intent = new Intent(Intent.ACTION_PICK);
						intent.setType("image/*");
						startActivityForResult(intent, PHOTOXIANGCE);
						break;
					case 2:
						dialog.cancel();
						break;
					default:
						break;
					}
	            }  
	        }).show();  
	}
	
	private static int calculateInSampleSize(BitmapFactory.Options options, 
			int reqWidth, int reqHeight) {
		// 原始图片的高宽
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		// Keeps 1 when the image already fits both bounds; otherwise takes the larger rounded
		// ratio. Example: a 3000 wide by 4000 high photo against 720 by 1280 gives height ratio
		// round(3.125) = 3 and width ratio round(4.17) = 4, so 4 is used and the decode comes out
		// about 750 by 1000.
		if (height > reqHeight || width > reqWidth) {
			// 计算出实际宽高和目标宽高的比率
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;
		}
		return inSampleSize;
	}

	public static Bitmap getSmallBitmap(String bitmappath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;// 不去真的解析图片，只是获取图片的头部信息，包含宽高等；
		// With inJustDecodeBounds set, this call returns no bitmap and only fills outWidth and
		// outHeight, which calculateInSampleSize reads.
		BitmapFactory.decodeFile(bitmappath, options);
		// 开始压缩图片，目标宽720 高1280
		options.inSampleSize = calculateInSampleSize(options, 720, 1280);
		// 根据计算的inSampleSize, 再次解析图片
		options.inJustDecodeBounds = false;
		// Second, real decode at the reduced sample size; null means the file could not be read or
		// decoded.
		Bitmap bitmap = BitmapFactory.decodeFile(bitmappath, options);
		if (null == bitmap) {
			return null;
		}
		// The decoded pixels ignore the EXIF orientation tag, so the picture is turned by the
		// angle read from it before it is returned.
		int degree = readPictureDegree(bitmappath);
		bitmap = rotateBitmap(bitmap, degree);
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		 
        return bitmap;

	}
	
	private static Bitmap rotateBitmap(Bitmap bitmap, int rotate) {
		if(bitmap == null){
			return null;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Matrix mtx = new Matrix();
		mtx.postRotate(rotate);
		return Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true);
	}
	
	/**
	 * Maps the EXIF orientation to a clockwise angle of 90, 180 or 270. A normal or mirrored
	 * orientation, a missing tag, or a file ExifInterface cannot open gives 0.
	 */
	private static int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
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
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Both request codes share the steps after the two branches, so the scaling, compression
		// and save below run for any result that is not a cancel.
		if (resultCode != NONE) {
			if (requestCode == PHOTOHRAPH) { //PHOTOHRAPH是拍照
				/**拍照时文件路径**/
				boolean isSdExist = Environment.getExternalStorageState().equals("mounted");  
				if(isSdExist){  
				   mFilePath = new File(PathCommonDefines.APP_FOLDER_ON_SD + "/temp.jpg").getPath();  
				}else{  
					Toast.makeText(mContext, "SD卡不可用", 500).show();  
				}
			}  
			if (requestCode == PHOTOXIANGCE) {// 从相册取图片
				// A URI with an authority, such as a content URI, is resolved through the media
				// store's DATA column to a file path. A URI without one is taken as a file URI and
				// its path is used directly.
				Uri uri = data.getData();  
				if (!TextUtils.isEmpty(uri.getAuthority())) {
					getContentResolver();  
					Cursor cursor = getContentResolver().query(uri,  
							new String[] { MediaStore.Images.Media.DATA }, null,  
							null, null);  
					// A missing or empty cursor stops here with a toast, before the bitmap steps,
					// and leaves mFilePath as it was.
					if (null == cursor || cursor.getCount() < 1) {  
						if (cursor != null) cursor.close();
						Toast.makeText(this, "图片没找到", Toast.LENGTH_SHORT).show();  
						return;  
					}  
					cursor.moveToFirst();  
					/** 上传的图片路径 ***/
					mFilePath = cursor.getString(cursor  
							.getColumnIndex(MediaStore.Images.Media.DATA));  
					cursor.close();  
				} else {  
					/** 上传的图片路径 ***/
					mFilePath = uri.getPath();  
				}  
			}

			Bitmap photo = getSmallBitmap(mFilePath);
			if (photo == null) {
				Toast.makeText(this, "图片没找到", Toast.LENGTH_SHORT).show();
				return;
			}
			String filePath = PathCommonDefines.PHOTOCACHE_FOLDER;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int compressOptions = 90;
			photo.compress(Bitmap.CompressFormat.JPEG, compressOptions, baos);
			int length = baos.toByteArray().length;
			// Quality starts at 90 and drops by 10 while the JPEG exceeds 1024 KB by integer
			// division, so the loop stops once the data is below 1025 * 1024 bytes. Example:
			// 2,000,000 bytes gives 1953 > 1024, so the image is encoded again at 80.
			while (baos.toByteArray().length / 1024 > 1024) {
				baos.reset();// 重置baos即清空baos
				int resetLength = baos.toByteArray().length;
				compressOptions -= 10;
				photo.compress(Bitmap.CompressFormat.JPEG, compressOptions, baos);// 这里压缩options％，把压缩后的数据存放到baos中
			}
			boolean isSave = false;
			try {
				// When saving fails, mFilePath below keeps the picked file, which is then uploaded
				// as it is.
				isSave = saveBitmaptoSDCard(baos,filePath);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Builds the same cache path that saveBitmaptoSDCard writes to, so after a successful
			// save mFilePath names the compressed copy.
			String fileName = HelperUtils.getInstance().convertUrlToFileName(filePath);
			String path = new StringBuilder().append(PathCommonDefines.PHOTOCACHE_FOLDER).append(File.separator).append(fileName).toString();
			/** 上传的图片路径 ***/
			if (isSave) {
				mFilePath = path;
			}
			mZhizhaoTextView.setText("请点击上传按钮上传");
			if (data != null)  
				super.onActivityResult(requestCode,resultCode,data);  	
		}
	}
	
	/**
	 * 保存文件到手机中
	 * @param baos
	 * @param path
	 * @return
	 */
	public boolean saveBitmaptoSDCard(ByteArrayOutputStream baos,String path) {
		// Creates the directory named by path, then writes the buffered JPEG into the cache folder
		// under a name that convertUrlToFileName derives from path. Returns true only when write,
		// flush and close all finish; a null buffer or any IOException gives false, and the
		// exception is dropped.
		boolean isSave = false;
		if (baos != null) {
			try {
				File file = new File(path);
				if (!file.exists()) {
					file.mkdirs();
				}
				String fileName = HelperUtils.getInstance().convertUrlToFileName(path);
				String filePath = new StringBuilder().append(PathCommonDefines.PHOTOCACHE_FOLDER).append(File.separator).append(fileName).toString();
				FileOutputStream fos = new FileOutputStream(filePath);
				try {
					fos.write(baos.toByteArray());
					fos.flush();
				} finally {
					fos.close();
				}
				isSave = true;
			} catch (IOException e) {
				
			}
		}
		return isSave;
	}
	
	/**
	 * A successful upload and the two failures each clear the hint text set after a picture is
	 * chosen, while UPLOAD_USER_HEAD_NO_EXSIT only shows head_icon_url.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NetworkAsyncCommonDefines.UPLOAD_USER_HEAD_ERROR:
				mZhizhaoTextView.setText("");
				Toast.makeText(mContext, "上传失败，请稍后重试", 1000).show();
				break;
			case NetworkAsyncCommonDefines.UPLOAD_USER_HEAD_SUCCESS:
				Toast.makeText(mContext, "上传成功，加速审核中", 1000).show();
				mZhizhaoTextView.setText("");
				break;
			case NetworkAsyncCommonDefines.UPLOAD_USER_HEAD_FAILED:
				mZhizhaoTextView.setText("");
				Toast.makeText(mContext, "上传失败，请稍后重试", 1000).show();
				break;
			case NetworkAsyncCommonDefines.UPLOAD_USER_HEAD_NO_EXSIT:
				Bundle bundle = msg.getData();
				if (bundle != null) {
					String url = bundle.getString("head_icon_url");
					Toast.makeText(mContext, url, Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
	};
}
