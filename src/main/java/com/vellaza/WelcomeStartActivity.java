/*
 * Splash screen that checks for an app update before opening MainActivity. onCreate runs
 * initVerson on a background thread, which posts an XML document with the product id, platform and
 * current version code, reads the XML reply and passes its code to myHandler on the main thread as
 * message 1000. A code of "0" with a non-empty url makes checkVerson ask the user to update;
 * downLoadApk then fetches the file on another thread and posts it as message 3, where it is
 * installed only if its package name and signatures match the running app. Other outcomes,
 * including request or download errors, end with Task opening MainActivity after two seconds.
 */
package com.vellaza;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.vellaza.app.AppUpdate;
import com.vellaza.app.SysApplication;
import com.vellaza.bean.Constants;
import com.vellaza.utils.AnalysisXML;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

/**  
 * 说明：启动页
 * */
public class WelcomeStartActivity extends Activity {
	/**
	 * Raw reply kept so the message-1000 case can read the url from it later; written on the
	 * worker thread before the message is sent.
	 */
	private String string; //接口返回信息	
	private String download; //下载地址
	private String code; // 返回0  可以升级 返回非0  无需升级
	private String msg; //失败后返回msg信息	
	/**
	 * Created in initVerson before message 1000 is sent, so the handler can reuse it.
	 */
	private AnalysisXML _AnalysisXML; //接口返回xml文档解析
	private static final String APP_ID = "YOUR_WECHAT_APP_ID";
	private IWXAPI api; //微信
	/** 版本判断 */
	private Handler myHandler = new myHandler();
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			initVerson();
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		SysApplication.getInstance().addActivity(this);
		// Network I/O runs off the main thread; results come back only through myHandler.
		new Thread(runnable).start(); // 启动线程检查版本
	}
    /**
     * 判断当前版本号是否是最新   调xml接口
     * */
	private void initVerson() {
		int verson = Constants.iVersionCode; //当前版本
		StringBuilder xml=new StringBuilder(); //可变字符串
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		xml.append("<root>");
		xml.append("<productid>"+Constants.softid+"</productid>"); //产品号
		xml.append("<platform>"+"android"+"</platform>"); //系统平台
		xml.append("<version>"+verson+"</version>"); //当前版本
		xml.append("</root>");
		try {
			// Content-Length below is the UTF-8 byte count, not the character count.
			byte [] xmlbyte= xml.toString().getBytes("UTF-8");
			System.out.println(xml); //系统输出当前请求xml文档流
			URL url = new URL(Constants.appurl);  // 调xml接口  上传xml文档流 
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Length", String.valueOf(xmlbyte.length));
			conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
			conn.getOutputStream().write(xmlbyte);
			conn.getOutputStream().flush();
			conn.getOutputStream().close();
			// Any status other than 200 is thrown into the catch below, so it ends the same way as
			// a connection error.
			if (conn.getResponseCode() == 200) {
				InputStream is = conn.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				int len = 0;
				while ((len = is.read(buf)) != -1) 
					out.write(buf, 0, len);
				string = out.toString("UTF-8");  //请求成功后返回xml文档流
				System.out.println(string); 
				out.close();
				is.close();
				conn.disconnect();
				_AnalysisXML = new AnalysisXML();  // 开始解析xml文档
				// Only a non-empty reply posts message 1000, with the extracted code as its obj.
				if (string != null && string.length() != 0) {
					String code = _AnalysisXML.paramXml(string, "code");
					Message msg=new Message();
					msg.what=1000;
					msg.obj=code;
					myHandler.sendMessage(msg); //传入接口返回code结果
				}
			} else 
				throw new RuntimeException("请求url失败"); //url错误异常
		} catch (Exception e) {
			System.out.println(e);
			// Task runs on the timer's thread 2000 ms later and calls startActivity and finish.
			Timer timer=new Timer(); //检查失败，打开MainActivity
			timer.schedule(new Task(), 2000);
		}
	}
	/**
	 * 版本升级（code 为0 且有下载地址的时候需要升级  反之不升级）
	 * */
	public void checkVerson(){
		// The positive button is the one labelled cancel: it waits two seconds and opens
		// MainActivity; the negative button starts the download.
		Dialog dialog = new AlertDialog.Builder(this).setTitle("版本更新")
		.setMessage("当前版本不是最新版本，请更新至最新版本哦").setPositiveButton("取消", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog ,int which){
				Timer timer=new Timer();
				timer.schedule(new Task(), 2000);
			}
		}).setNegativeButton("更新", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog ,int which){
				downLoadApk(); //点击更新调用下载最新版本接口
			}
		}).create();
		dialog.show();
	}
	/** 打开MainActivity */
	class Task extends TimerTask {
		@Override
		public void run() {
			startActivity(new Intent(getBaseContext(),MainActivity.class)); 
			finish();
		}
	}
	/**
	 * 下载最新版本
	 * */
	@SuppressLint("HandlerLeak")
	protected void downLoadApk(){
		final ProgressDialog pd = new ProgressDialog(WelcomeStartActivity.this);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setCancelable(false);
		// Created on the main thread from the dialog click, so its messages update the dialog
		// there. Example: arg1 of 5242880 bytes divided by 1024 twice shows "5.00M".
		Handler tipHandler = new Handler(){  
			public void handleMessage(Message msg) {
				double length = msg.arg1 / 1024f / 1024f;
				DecimalFormat df = new DecimalFormat("#0.00");
				System.out.println(length);
				pd.setMessage("正在下载更新"+"-"+"文件大小"+df.format(length)+"M");
				pd.show();
			}
		};
		new Thread(){
			public void run() {
				try {
					// The helper gets the dialog and tipHandler for progress; on success the file
					// goes to message 3, and finally closes the dialog whether or not an exception
					// occurred.
					File file = AppUpdate.getFileFromServer(download, pd, tipHandler);
					Message msg=new Message();
					msg.what=3;
					msg.obj=file;
					myHandler.sendMessage(msg); //下载新版本返回file
				} catch (Exception e) {
					Timer timer=new Timer(); //下载失败，打开MainActivity
					timer.schedule(new Task(), 2000);
				}finally{
					pd.dismiss();
				}
			};
		}.start();
	}
	/** 校验安装包的包名和签名与当前应用一致 */
	private boolean isSameSigner(File apk) {
		// A null file means no download result, so the check fails.
		if (apk == null) 
			return false;
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			// All must hold: the archive parses, has at least one signature, declares this app's
			// package name, and its signature array equals the installed one element by element in
			// order.
			return archive != null && archive.signatures != null && archive.signatures.length > 0
					&& getPackageName().equals(archive.packageName)
					&& Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	/*-----------------------------------处理请求消息--------------------------------*/
	class myHandler extends Handler{
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 3: //安装APK文件
				// A file failing the check is never handed to the installer; the flow falls back
				// to opening MainActivity.
				if (!isSameSigner((File) msg.obj)) {
					Toast.makeText(WelcomeStartActivity.this, "安装包校验失败", Toast.LENGTH_SHORT).show();
					Timer timer=new Timer();
					timer.schedule(new Task(), 2000);
					break;
				}
				Intent intent = new Intent();
				  // ACTION_VIEW with the package-archive MIME type hands the file to the system
				  // installer; NEW_TASK lets it start as its own task.
				  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		          intent.setAction(android.content.Intent.ACTION_VIEW);
		          intent.setDataAndType(Uri.fromFile((File)msg.obj), "application/vnd.android.package-archive");        
		          startActivity(intent);//安装
			break;
		case 1000: // msg返回版本code结果
			String code=(String) msg.obj;
			// Only the exact string "0" counts as an update; null or any other value is treated as
			// already current.
			if (code != null && code.equals("0")) { // code返回值等于0 提示用户可以更新啦
				download=_AnalysisXML.paramXml(string, "url"); //下载地址
				if (download != null && download.length()>0) {
					checkVerson(); //不是最新版本，更新
				} else {
					Toast.makeText(WelcomeStartActivity.this, "当前已是最新版本", Toast.LENGTH_SHORT).show();
					Timer timer=new Timer();
					timer.schedule(new Task(), 2000);
				}
			} else {
				Toast.makeText(WelcomeStartActivity.this, "当前已是最新版本", Toast.LENGTH_SHORT).show();
				Timer timer=new Timer();
				timer.schedule(new Task(), 2000);
			}
			
			break;
		default:
			break;
		  }
		}
   }
	
}
