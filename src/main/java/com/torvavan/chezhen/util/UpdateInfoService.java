/*
 * Checks for and installs app updates. getUpDateInfo reads an update record, and isNeedUpdate
 * compares its version with the installed one, so getUpDateInfo must run first to set updateInfo.
 * downLoadFile streams the package to external storage on a worker thread, then opens it with the
 * installer. The worker reports back through the caller's Handler, so dialog and install work run
 * on that handler's thread.
 */
package com.torvavan.chezhen.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import com.loopj.android.http.HttpGet;
import com.torvavan.chezhen.bean.UpdateInfo;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

//更新服务类 
public class UpdateInfoService {
	
    private Context context;
    /**
     * Shared by the download thread and the cancel listener, which closes it to stop a running
     * download.
     */
    private FileOutputStream fileOutputStream = null;
    private ProgressDialog progressDialog;
    private Handler handler;
    private MyThread thread;
    private String UpUrl;
    private UpdateInfo updateInfo;
    public UpdateInfoService(Context context){
        this.context=context;
    }
    //从Url地址获取更新信息，内容以&分隔
    public UpdateInfo getUpDateInfo() throws Exception{
        String path = "torvavan/update.txt";
        StringBuffer sb = new StringBuffer();
        BufferedReader bPReader = null;
        try {
            URL url=new URL(path);
            HttpURLConnection conn  =  (HttpURLConnection) url.openConnection();
            bPReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String s = null;
            // readLine drops line breaks, so a record spread over several lines is joined with no
            // separator before splitting.
            while ((s = bPReader.readLine()) != null) {
                sb.append(s);
            }
        }catch(Exception e){
            e.printStackTrace();
        } finally {
            try {
                if (bPReader != null) {
                    bPReader.close();
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        String a = sb.toString();
        UpdateInfo info=new UpdateInfo();
        // Splits on & and takes fields 1, 2 and 3 as version, description and url, ignoring field
        // 0; "x&3.0.2&notes&link" gives version "3.0.2".
        info.setVersion(a.split("&")[1]);
        info.setDescription(a.split("&")[2]);
        info.setUrl(a.split("&")[3]);
        updateInfo=info;
        return info;
    } 
    //比对版本号 
    public boolean isNeedUpdate(){
        String new_version=updateInfo.getVersion();
		String now_version = "";
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			now_version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}      
		// Any difference counts, so a lower server version also returns true; if the package
		// lookup fails, now_version stays empty and any record version differs.
		if(!new_version.equals(now_version)){
			return true;
		}else{
			return false;
		}    
    }
    //下载新版本
	public void downLoadFile(String url,ProgressDialog pDialog,Handler h) {
		// Stored in fields before the thread starts, because MyThread reads them from there.
		progressDialog=pDialog;
		handler=h;
		UpUrl=url;
		thread=new MyThread();
		thread.start();
		// Closing the stream makes the worker's next write throw IOException, which ends the
		// download through downFailed.
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
			@Override
			public void onCancel(DialogInterface arg0) {
				try {
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
		});
	}
	private class MyThread  extends Thread{
		@Override
		public void run() {
			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(UpUrl);
			HttpResponse response;
			try {
				response = client.execute(get);
				HttpEntity entity = response.getEntity();
				int length = (int) entity.getContentLength();   //获取文件大小
				// Progress is kept in KB: a 5242880-byte body gives a maximum of 5120, and
				// progress is the running byte total divided by 1024.
				progressDialog.setMax(length/1024);

	            InputStream is = entity.getContent();
	            String file="chezhen.apk";
	            // update() opens this same file name, so the two must change together.
	            File file1= new File(Environment.getExternalStorageDirectory(), file);
	            if (is != null) {
	            	fileOutputStream = new FileOutputStream(file1);
	                byte[] b = new byte[1024];
	                int ch = -1;
	                int process=0;
	                while ((ch =is.read(b)) != -1) {
	                	fileOutputStream.write(b, 0, ch);
	                	process+=ch;
	                	progressDialog.setProgress(process/1024);
	                }
	             }
	            fileOutputStream.flush();
	            if (fileOutputStream !=null){
	            	 fileOutputStream.close();
	            }
	            down();
	        } catch (ClientProtocolException e) {
	        	e.printStackTrace();
	        	downFailed();
	        } catch (IOException e) {
	            e.printStackTrace();
	            downFailed();
	        }
		}
	}
	
	void down() {
		// Posted so the dialog cancel and the install start run on the handler's thread, not on
		// the worker.
		handler.post(new Runnable() {
	            public void run() {
	            	progressDialog.cancel();
	            	update();
	            }
	        });
	}

	private void downFailed() {
		handler.post(new Runnable() {
	            public void run() {
	            	// After a user cancel the dialog is no longer showing, so the failure toast
	            	// appears only for failures the user did not cause.
	            	if (progressDialog.isShowing()) {
	            		progressDialog.cancel();
	            		Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
	            	}
	            }
	        });
	}
	
	// 安装程序
	void update() {
        
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
               "chezhen.apk")), "application/vnd.android.package-archive"); 
		// Needed for startActivity when context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);        
	} 
}
