/*
 * Saves, checks and loads image files under StoragePaths.imageDir. A name given to fileExists or
 * loadDrawable must be the name saveImage actually wrote, including any extension it added.
 */
package jzt.max.data;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.garneno.app.util.StoragePaths;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageUtil 
{
	private static String downloadDir = Environment.getExternalStorageDirectory() + "/download_test/";
	
    public static String getFileName(String pathandname)
    {
        int start = pathandname.lastIndexOf("/");
        
        // Text after the last slash, e.g. "a/b/c.png" gives "c.png"; with no slash lastIndexOf
        // gives -1 and the whole string comes back.
        return pathandname.substring(start + 1, pathandname.length());
    }
    
    public static void saveImage(Drawable drawable,String filename)
    {
    	try
    	{
    		// The drawable must be a BitmapDrawable; other kinds throw ClassCastException, which
    		// is not caught here.
    		Bitmap mBitmap = ((BitmapDrawable)drawable).getBitmap();
    		// Names without .jpg or .png get .png, so "avatar" is saved as "avatar.png" in PNG
    		// format; .jpg names are written as JPEG at quality 100.
    		if (!(filename.endsWith(".jpg") || filename.endsWith(".png")))
    		{
    			filename = filename + ".png";
    		}

    		Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
    		if (filename.endsWith(".jpg"))
    		{
    			format = Bitmap.CompressFormat.JPEG;
    		}

    		String fullname = StoragePaths.imageDir + filename;

    		if (new File(StoragePaths.imageDir).exists() == false)
    		{
    			new File(StoragePaths.imageDir).mkdirs();
    		}

    		File filepic = new File(fullname);
    		// An existing file is kept and then overwritten by the stream below.
    		filepic.createNewFile();
    		FileOutputStream fOut = null;
    		try
    		{
    			fOut = new FileOutputStream(filepic);
    			if(mBitmap.compress(format, 100, fOut))
    			{
    			    fOut.flush();
    			}
    		} 
    		catch (FileNotFoundException e)
    		{
    			e.printStackTrace();
    		}
    		catch (IOException e)
			{
				e.printStackTrace();
			}
    		finally
    		{
    			if (fOut != null)
    			{
    				// A failure while closing throws IOException, which the outer handler catches.
    				fOut.close();
    			}
    		}
    	}
    	catch (IOException e)
		{
			e.printStackTrace();
		}

    }
    
    /**
     * 文件是否存在
     */
    public static boolean fileExists(String filename)
    {
    	String filepath = StoragePaths.imageDir + filename;
    	File f = new File(filepath);
    	return f.exists();
    }
    
    /**
     * 载入drawable
     */
    public static Drawable loadDrawable(String filename)
    {
    	String filepath = StoragePaths.imageDir + filename;
    	// Gives null when the file is missing or cannot be decoded.
    	return BitmapDrawable.createFromPath(filepath);
    }
}
