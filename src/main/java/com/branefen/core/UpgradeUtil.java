/*
 * Downloads an APK update and hands it to the system installer. start asks the user to confirm,
 * checks the URL, shows a progress dialog and starts a background thread that writes the file into
 * the external cache directory. While the download runs, a Timer posts message 1 each second so
 * the handler can update the bar on the thread that built this object. The download thread ends by
 * posting 2 (install) or 3 (failure). downloadBrowser instead passes a URL to whatever app opens
 * it.
 */
package com.branefen.core;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.branefen.biz.control.SDKControl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

public class UpgradeUtil {
	private Context context;
	private String savePath;
	private String downloadUrl;
	/**
	 * Computed once when the class loads, so SDKInstace.sEntity must be set before UpgradeUtil is
	 * first used.
	 */
	public static final String APK_NAME = "CH_GAMEUPDATE_" + SDKInstace.sEntity.AppID+".apk";
	private int length;
	private ProgressDialog pd;
	private int downloaded;
	private static int MAX_PROGRESS = 100;

	public UpgradeUtil(Context context, String downloadUrl) {
		this.context = context;
		// The trailing slash lets savePath + APK_NAME in the install step name the same file the
		// thread writes.
		this.savePath = context.getExternalCacheDir().getPath() + "/";
		System.out.println("savePath: " + savePath);
		this.downloadUrl = downloadUrl;
		SDKControl.LockLogin = false;
	}

	public void start() {
		AlertDialog d = (new AlertDialog.Builder(context))
				.setTitle("版本更新")
				.setMessage("已有新版本，为使您拥有更好的游戏体验，请点击确定更新!")
				.setCancelable(false)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (downloadUrl == null
										|| downloadUrl.length() == 0
										|| !(downloadUrl.startsWith("http://") || downloadUrl.startsWith("https://"))
										|| !downloadUrl.endsWith("apk")) {
									return;
								}

								pd = new ProgressDialog(context);
								pd.setMax(MAX_PROGRESS);
								pd.setTitle("游戏更新包下载进度");
								pd.setCancelable(false); // 按返回键dialog不消失
								pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
								pd.setIndeterminate(false);
								pd.show();

								downloadAPK(downloadUrl, savePath);
							}
						}).create();
		d.show();
	}

	private void downloadAPK(final String urlHref, final String savePath) {

		new Thread() {
			@Override
			public void run() {
				FileOutputStream fos = null;
				InputStream is = null;
				try {
					URL url = new URL(urlHref);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.connect();
					// Stored for the handler's percentage, which is read on the handler's thread
					// while this thread keeps adding to downloaded.
					length = conn.getContentLength();

					if (timer == null) {
						timer = new Timer();
					}
					timer.schedule(task, 0, 1000); // 开启定时任务 每一秒钟去计算一下当前完成度

					File file = new File(savePath);
					if (!file.exists()) {
						file.mkdir();
					}
					is = conn.getInputStream();

					fos = new FileOutputStream(new File(file, APK_NAME));
					byte[] buffer = new byte[1024 * 10];
					int len;
					// read returns -1 at end of stream. Each chunk of up to 10 KB is written and
					// added to downloaded, which message 1 reads.
					while ((len = is.read(buffer)) > 0) {
						fos.write(buffer, 0, len);
						downloaded = downloaded + len; // 计算完成数
					}
					sleep(100L); // 休息一小会
					handler.sendEmptyMessage(2); // 完成关闭dialog
				} catch (MalformedURLException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(3); // 下载失败
				} catch (IOException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(3); // 下载失败
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					try {
						if (fos != null) {
							fos.close();
						}
						if (is != null) {
							is.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}.start();
	}

	private Timer timer;
	// 每一秒钟中去判断现在完成度
	private TimerTask task = new TimerTask() {

		@Override
		public void run() {
			// The Timer runs on its own thread, so it only posts a message and leaves the dialog
			// work to handler.
			handler.sendEmptyMessage(1);
		}
	};
	/**
	 * Field initializers run when the object is built, before the constructor body, so new
	 * Handler() binds to the constructing thread's looper. UpgradeUtil must be built on a thread
	 * with a looper, such as the main thread, for pd to be updated there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // 更新
				// For example, 2,560,000 of 10,240,000 bytes gives d = 0.25 and w = 25. With a
				// length of 0 or -1 the value is meaningless and is not applied.
				double d = (double) downloaded / length;
				int w = (int) (d * 100);
				if (length > 0) { // 服务器未给出长度（-1）时无法计算进度
					pd.setProgress(w);
				}

				System.out.println("wanchengdu: " + downloaded);
				System.out.println("下载进度:" + w + "%");
				break;

			case 2: // 完成关闭dialog
				if (timer != null) {
					timer.cancel();
				}
				pd.dismiss();
				// 安装
				Uri uri = Uri.fromFile(new File(savePath + APK_NAME));
				// The URI is built from the same path the download thread wrote to. The
				// package-archive type lets the system installer open it.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(uri,
						"application/vnd.android.package-archive");
				context.startActivity(intent);
				break;

			case 3: // 下载失败：停止计时，关闭dialog并提示
				if (timer != null) {
					timer.cancel();
				}
				pd.dismiss();
				Toast.makeText(context, "游戏更新包下载失败，请检查网络！", Toast.LENGTH_LONG).show();
			}
		}
	};
	
  public static void downloadBrowser(Context context,String FileUrl){
        // Hands the URL to whatever app handles ACTION_VIEW for it, instead of downloading in-app
        // with a progress dialog.
        Uri uri = Uri.parse(FileUrl);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(it);
    }
}
