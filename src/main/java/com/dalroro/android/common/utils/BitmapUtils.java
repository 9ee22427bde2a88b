/*
 * Decodes image files and streams into downsampled RGB_565 bitmaps, rescales them and writes them
 * back out as JPEG files. It also resolves image URIs to filesystem paths. Sample sizes come from
 * one of two sources: the file's byte length through computeSampleSizeForLength, or the decoded
 * bounds through calculateSampleSize and computeSampleRatio. compressFile and compressImage chain
 * decoding, fitSize, scaleBitmap and saveBitmap, and recycle the intermediate bitmaps afterwards.
 * All members are static and keep no mutable state.
 */
package com.dalroro.android.common.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
	/**
	 * Byte-length thresholds for computeSampleSizeForLength, rising from 50 KB to 3 MB; each one
	 * caps a tier with a larger sample size.
	 */
	private static final long FIRST_BOUND = 50 * 1024L;
	private static final long SECOND_BOUND = 100 * 1024L;
	private static final long THIRD_BOUND = 300 * 1024L;
	private static final long FOURTH_BOUND = 600 * 1024L;
	private static final long FIFTH_BOUND = 1024 * 1024L;
	private static final long SIXTH_BOUND = 3 * 1024 * 1024L;

	/**
	 * Picks the tier by the file's size in bytes. For example, 200 * 1024 bytes is above
	 * SECOND_BOUND and at most THIRD_BOUND, so it returns 3. Anything over 3 MB returns 10.
	 */
	public static int computeSampleSizeForLength(long length) {
		if (length <= FIRST_BOUND) {
			return 1;
		} else if (length > FIRST_BOUND && length <= SECOND_BOUND) {
			return 2;
		} else if (length > SECOND_BOUND && length <= THIRD_BOUND) {
			return 3;
		} else if (length > THIRD_BOUND && length <= FOURTH_BOUND) {
			return 4;
		} else if (length > FOURTH_BOUND && length <= FIFTH_BOUND) {
			return 5;
		} else if (length > FIFTH_BOUND && length <= SIXTH_BOUND) {
			return 8;
		} else {
			return 10;
		}
	}

		/**
		 * Values up to 8 are rounded up to a power of two, and larger values are rounded up to a
		 * multiple of 8. Example: a 4000x3000 bound with minSide 600 and maxPixels 480000 gives a
		 * ratio of 5, which rounds up to 8. A ratio of 10 gives (17 / 8) * 8 = 16.
		 */
		public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
				int ratio = computeSampleRatio(options, reqWidth, reqHeight);
				int inSampleSize;
				if (ratio <= 8) {
					// Round up to a power of 2.
					inSampleSize = 1;
					while (inSampleSize < ratio) {
						inSampleSize <<= 1;
					}
				} else {
					inSampleSize = ((ratio + 7) / 8) * 8;
				}
				return inSampleSize;
	    }

		/**
		 * Returns a scaled instance of <code>original</code>.
		 *
		 * @param original
		 *            The original bitmap.
		 * @param width
		 *            The desired width.
		 */
		public static Bitmap scaleToWidth(Bitmap original, int width) {
			int originalWidth = original.getWidth();
			int originalHeight = original.getHeight();
			int newWidth = width;
			// The height keeps the aspect ratio by integer division. For example, 1000x750 scaled
			// to width 400 gives 750 * 400 / 1000 = 300.
			int newHeight = originalHeight * newWidth / originalWidth;

			float scaleWidth = (float) newWidth / originalWidth;
			float scaleHeight = (float) newHeight / originalHeight;

			Matrix m = new Matrix();
			m.postScale(scaleWidth, scaleHeight);

			Bitmap resized = Bitmap.createBitmap(original, 0, 0, originalWidth, originalHeight, m, true);
			// The original is recycled only after createBitmap has read it. Unless it is returned
			// as the result, callers must not use it after this call.
			if (resized != original && !original.isRecycled()) {
				original.recycle();
			}

			return resized;
		}

		/**
		 * Scales to exact dimensions, ignoring the aspect ratio. A null input returns null, and
		 * the input bitmap is not recycled here.
		 */
		public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
			Bitmap resized = null;
			if (bitmap != null) {
				int originalWidth = bitmap.getWidth();
				int originalHeight = bitmap.getHeight();
				float scaleWidth = ((float) newWidth) / originalWidth;
				float scaleHeight = ((float) newHeight) / originalHeight;
				Matrix m = new Matrix();
				m.postScale(scaleWidth, scaleHeight);
				resized = Bitmap.createBitmap(bitmap, 0, 0, originalWidth, originalHeight, m, true);
			}
			return resized;
		}

		/**
		 * @param stream Stream to load the bitmap inputstream from.
		 * @return The new scaled bitmap or null.
		 */
		public static Bitmap decodeSampledStream(InputStream stream, int inSampleSize) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inJustDecodeBounds = false;
			options.inSampleSize = inSampleSize;
	        options.inPurgeable = true;
	        options.inInputShareable = true;
	        return BitmapFactory.decodeStream(stream, null, options);
		}

		/**
		 * Loads the bitmap stored at <code>filePath</code>. If both requested
		 * dimensions are positive, it is decoded as RGB_565 with a computed
		 * sample size; otherwise default options are used.
		 *
		 * @param filePath
		 *            Path of the image file.
		 * @param requestedWidth
		 *            Requested width of the decoded bitmap.
		 * @param requestedHeight
		 *            Requested height of the decoded bitmap.
		 * @return The decoded bitmap, or null if the file is missing or cannot be decoded.
		 */
		public static Bitmap loadSampledBitmap(String filePath,int requestedWidth, int requestedHeight) {
			Bitmap bitmap = null;
			File imageFile = new File(filePath);
			LogUtil.d("filePath="+filePath);
			if (imageFile.exists()) {
				BitmapFactory.Options options = null;

				if (requestedWidth > 0 && requestedHeight > 0) {
					options = new BitmapFactory.Options();

					// A bounds-only pass fills options.outWidth and outHeight without allocating
					// pixels; the bitmap it returns is discarded.
					options.inJustDecodeBounds = true;
					decodeFile(filePath, options);

					// Passes the smaller requested side as the minimum side length and the
					// requested area as the pixel budget for computeSampleRatio.
					options.inSampleSize = calculateSampleSize(options, Math.min(requestedWidth, requestedHeight), requestedWidth * requestedHeight);
					options.inJustDecodeBounds = false;
					options.inInputShareable = true;
					options.inPurgeable = true;
					options.inPreferredConfig = Bitmap.Config.RGB_565;
				}
				
				// When options is still null because a requested dimension was not positive, the
				// file is decoded at full size with default settings.
				try {
					bitmap = decodeFile(filePath, options);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
			}

			return bitmap;
		}

		public static Bitmap decodeFile(String path, BitmapFactory.Options opts) {
			Bitmap result = null;
			FileInputStream instream = null;
			try {
				instream = new FileInputStream(new File(path));
				result = BitmapFactory.decodeStream(instream, null, opts);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			finally {
				// If the file could not be opened, instream is still null, and the empty catch
				// swallows the exception from close. The method then returns null.
				try {
					instream.close();
				} catch (Exception e) {
				}
			}
			return result;
		}

		public static String getPathFromUri(Context context, Uri uri) {
			String[] proj = { MediaStore.Images.Media.DATA };
			// The context must be an Activity, or the cast throws. A null cursor, or one with no
			// rows, yields an empty string rather than null.
			Cursor actualimagecursor = ((Activity) context).managedQuery(uri, proj, null, null, null);

			if (actualimagecursor == null) {
				return "";
			}
			int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

			String img_path = "";
			if (actualimagecursor.getCount() > 0 && actualimagecursor.moveToFirst()) {
				img_path = actualimagecursor.getString(actual_image_column_index);
			}
			return img_path;
		}

		public static String uriToSdcardPath(Uri uri) {
			String tarPath = null;
			String path = Uri.decode(uri.toString());
			String tmpPath1 = "file:///sdcard" + File.separator;
			String tmpPath2 = "file:///mnt/sdcard" + File.separator;
			String tmpPath3 = "file:///storage/sdcard0" + File.separator;
			if (path.startsWith(tmpPath1)) {
				tarPath = Environment.getExternalStorageDirectory().getPath() + File.separator + path.substring(tmpPath1.length());
			} else if (path.startsWith(tmpPath2)) {
				tarPath = Environment.getExternalStorageDirectory().getPath() + File.separator + path.substring(tmpPath2.length());
			}else if (path.startsWith(tmpPath3)) {
				tarPath = Environment.getExternalStorageDirectory().getPath() + File.separator + path.substring(tmpPath3.length());
			}
			return tarPath;
		}
		
		public static void compressImage(Context context,String filePath,String saveFilePath,int width,int quality) throws IOException {
		      // Decodes the whole file without subsampling, so a large source is fully loaded into
		      // memory before fitSize reduces it.
		      BitmapFactory.Options opt = new BitmapFactory.Options();  
		      opt.inSampleSize = 1;  
		      opt.inJustDecodeBounds = false;  
		      opt.inInputShareable = true;  
		      opt.inPurgeable = true;  
		      opt.inPreferredConfig = Bitmap.Config.RGB_565;  
		      Bitmap bitmap = BitmapUtils.decodeFile(filePath, opt);  
		      if (bitmap != null) {  
		    	int[] size = {bitmap.getWidth(),bitmap.getHeight()};
		    	int[] bSize = fitSize(size, width);
		        Bitmap scaledBitmap= BitmapUtils.scaleBitmap(bitmap, bSize[0], bSize[1]);  
		        saveBitmap(saveFilePath, scaledBitmap, quality);  
		        // Both the full-size and the scaled bitmap are recycled after saving, so neither
		        // may be used afterwards.
		        if (bitmap != null) {bitmap.recycle();}  
		        if (scaledBitmap != null) {scaledBitmap.recycle();}  
		      }  
	    }
		
		public static void saveBitmap(String output, Bitmap bitmap, int quality) throws IOException {  
			if (bitmap != null) {  
				// The output file is opened, and so created or truncated, before compression. The
				// JPEG is built in memory first and written in one call. A null bitmap writes
				// nothing and creates no file.
				FileOutputStream fos = new FileOutputStream(output);// 建立文件输出流   
				ByteArrayOutputStream baos = new ByteArrayOutputStream();   
				try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);   
				byte[] byteArray = baos.toByteArray();
				fos.write(byteArray);   
				} finally {
					fos.close();
				}
			}  
		  }  
		
		public static void compressFile(String filePath,String targetPath, int width,int quality){
			File file = new File(filePath); 
			// A quality of zero or less falls back to 80.
			if(quality<=0){
				quality=80;
			}
			if(file!=null&&file.exists()){
				FileInputStream fis = null;      
				long length = file.length();
				try {
					fis = new FileInputStream(file);	
					// A positive width means decode at full size and then shrink to fit. Otherwise
					// the sample size comes from the file length, so a 2 MB file decodes at 8.
					if(width>0){
						Bitmap decoded = decodeSampledStream(fis,1);
						int[] bSize = fitSize(new int[]{decoded.getWidth(),decoded.getHeight()}, width);
						Bitmap bitmap = scaleBitmap(decoded, bSize[0], bSize[1]);
						// The decoded bitmap is recycled only when scaling produced a separate
						// bitmap, because the saved one must stay valid until saveBitmap returns.
						if (bitmap != decoded) {decoded.recycle();}
						saveBitmap(targetPath, bitmap, quality);
						bitmap.recycle();
					}else{
						Bitmap bitmap = decodeSampledStream(fis,BitmapUtils.computeSampleSizeForLength(length));
						saveBitmap(targetPath, bitmap, quality);
						bitmap.recycle();
					}
					
					
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (fis != null) {
						try {
							fis.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

		/**
		 * Shrinks only when either side exceeds width, scaling so the longer side equals width,
		 * with truncation. For example, 4000x3000 with width 1000 gives a scale of 0.25 and
		 * returns 1000x750. Otherwise the same array is returned unchanged.
		 */
		public static int[] fitSize(int[] size,int width){
			if(size[0]>width||size[1]>width){
				double scale = (double)(width)/(Math.max(size[0],size[1]));
				size = new int[]{(int) (size[0]*scale), (int) (size[1]*scale)};
			}
			return size;
		}
		
	    private static int computeSampleRatio(BitmapFactory.Options options,
	            int minSideLength, int maxNumOfPixels) {
	        double w = options.outWidth;
	        double h = options.outHeight;
	        // A value of -1 for either limit means that limit is not applied. The pixel limit
	        // gives the smallest ratio that keeps w * h / ratio² within maxNumOfPixels.
	        int sampleRatio = maxNumOfPixels == -1? 1 :
	                (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
	        int lowerBound = minSideLength == -1? 128 :
	                (int) Math.min(Math.floor(w / minSideLength),
	                Math.floor(h / minSideLength));

	        // When the side-length bound is at least the pixel ratio and a side length was given,
	        // the larger side-based value wins. Otherwise the pixel-based ratio, which is then the
	        // larger, is kept.
	        if (lowerBound >= sampleRatio) {
	            if (maxNumOfPixels == -1 && minSideLength == -1) {
	                sampleRatio = 1;
	            } else if (minSideLength != -1) {
	                sampleRatio = lowerBound;
	            }
	        }
	        return sampleRatio;
	    }

}
