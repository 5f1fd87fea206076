/*
 * Handles the delayed fetch request the dialog posts when its ad image is missing from the cache.
 * It rebuilds the cache folder name from the item id and orientation, then checks for the file
 * again. If the file is still absent, it clears that folder and starts a DownloadTask on a new
 * thread. It touches no views, and the dialog reads the cache only when it is built.
 */
package com.lanmera.api.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lanmera.api.data.FileUtils;
import com.lanmera.api.umeng.FileCache;
import com.lanmera.api.umeng.FileDeleter;
import com.ads.api.adnetwork.Logger;

final class ResultHandler extends Handler {
	final PromoDialog dialog;

	 ResultHandler(PromoDialog dialog) {
		this.dialog = dialog;
	}

	public final void handleMessage(Message msg) {
      	String dirPath;
	     switch (msg.what)
	     {
	       default:
	         break;
	       // The "isLand" flag must select the same "_f/vs" or "_f/ss" folder that the constructor
	       // checked.
	       case 213:// delayed request to fetch the dialog image
	         Bundle bundle = msg.getData(); 
	         String url = bundle.getString("url");
	         String fileName = bundle.getString("fileName");
	         boolean isLand = bundle.getBoolean("isLand");
	         if(!isLand){
	           dirPath = this.dialog.adItem.id + "_f/vs";
	         }else{
	           dirPath = this.dialog.adItem.id + "_f/ss";
	         }
	         // An invalid URL, as judged by FileUtils.isValid, means nothing is fetched.
	         if(FileUtils.isValid(url)){
	           Logger.debug(this.dialog.tag, "fileName : " + fileName);
	           boolean isExist = FileCache.exists(fileName, this.dialog.context, dirPath);
	           Logger.debug(this.dialog.tag, "isResFile : " + isExist);
	           if (!isExist){
	                 // The whole folder is cleared before the download, so earlier files for this
	                 // item and orientation are removed.
	                 FileDeleter.delete(FileCache.getPath(this.dialog.context, dirPath));
	                 Logger.debug(this.dialog.tag, "UpdateViewwImage 删除本地资源");
	                 new Thread(new DownloadTask(this.dialog, url, dirPath, fileName)).start();
	           }else {
	             Logger.debug(this.dialog.tag, "存在资源");
	           }
	        }
	        
	         break;
	     }
	   }
}
