/*
 * Checks whether the server's version code is newer than the installed app's and, if so, gets the
 * new APK into the app's external cache and offers to install it. dealUpdate is the entry point
 * and must run first, since it fills the fields every other method reads. On Wi‑Fi the download
 * starts silently in autoDownloadApkThread; otherwise a notice dialog leads to downloadApkThread
 * with a progress dialog. Both worker threads report back through mHandler, whose messages open
 * the install dialog. The final file name is shared by the existence check, the download rename
 * and installNewApk.
 */
package com.talvevio.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class UpdateUtils {

    /**
     * Set only by dealUpdate; both download threads read it when they build their GET request.
     */
    private String mDownloadUrl;
    private String mUpdateLog;
    private Context mContext;
    private String mVersionName;
    /**
     * File name built from the version name. The finished-download check, both threads' rename
     * targets and installNewApk all rebuild the same path from it, so they must stay in step.
     */
    private String mApkName;
    private String mPath;
    /**
     * Appended as a string to the external cache directory, so it needs both slashes: one to
     * separate it from the cache path and one before the APK name.
     */
    private String mFilePath = "/apk/";
    /**
     * When true, the cancel labels are blanked and get no click handler, and the install dialogs
     * show the mandatory-upgrade text.
     */
    private boolean mIsForceUpdate;
    private int mServiceCode;
    private TextView mTvPercent;
    private ProgressBar mProgress;
    /**
     * Holds the progress dialog so that code posted from a worker thread can dismiss it later.
     */
    private AlertDialog mAlertDialog;
    /**
     * Percentage written by a download thread and read on the handler's thread when a DOWNLOAD
     * message arrives.
     */
    private int progress;
    /**
     * Set by the progress dialog's cancel label and polled by the download loops after each chunk;
     * it also stops downloadFailed from offering a retry.
     */
    private boolean cancelUpdate = false;
    /**
     * Message codes handled by mHandler.
     */
    private static final int DOWNLOAD_FINISH = 2;
    private static final int DOWNLOAD = 1;
    private static final int DOWNLOAD_JSON = 3;
    private static final int AUTO_DOWNLOAD_FINISH = 5;

    private int mCurrentVersionCode = 0;


    /**
     * serviceCode is unboxed into an int field, so it must not be null. The method returns early
     * when the server code is not newer.
     */
    public void dealUpdate(Context context, String url, String dialog, String versionName, Integer serviceCode, boolean isForceUpdate) {

        mContext = context;
        mDownloadUrl = url;
        mUpdateLog = dialog;
        mVersionName = versionName;
        mIsForceUpdate = isForceUpdate;
        mServiceCode = serviceCode;
        // For example, versionName "2.1" gives "Vting-2.1.apk".
        mApkName = "Vting-" + mVersionName + ".apk";

        //如果没有新版本//
        if (!hasNewVersion()) {
            return;
        }

        //有新版本、检测下载目录是否存在//
        mPath = context.getExternalCacheDir() + mFilePath;
        if (!new File(mPath).exists()) {
            new File(mPath).mkdir();
        }

        //如果已经下载了这个版本
        if (new File(mContext.getExternalCacheDir() + mFilePath + mApkName).exists()) {
            mHandler.sendEmptyMessage(AUTO_DOWNLOAD_FINISH);
        } else {
            // Both the active network being Wi‑Fi and the Wi‑Fi radio being on are required before
            // downloading without asking.
            if (isWifiConnected(mContext) && isWifiEnabled(mContext)) {
                autoDownloadApk();
            } else {
                showNoticeDialog();
            }
        }


    }

    /**
     * Looks only at the currently active network, so it returns false when there is no active
     * network.
     */
    public static boolean isWifiConnected(Context context) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null) {
            if (connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI)
                return true;
        }
        return false;
    }

    /**
     * Reports only whether the Wi‑Fi radio is switched on, not whether it is connected.
     */
    public static boolean isWifiEnabled(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }

    /**
     * 判断网络情况
     *
     * @param context 上下文
     * @return 0 表示无法获取网络服务 1 表示没有连接wifi 2 表示已连接wifi
     */
    public static int connectActive(Context context) {
        // If no network reports as a connected Wi‑Fi entry, the method falls through to 1, which
        // also covers an empty or null network list.
        ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info[] = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getTypeName().equals("WIFI") && info[i].isConnected()) {
                        return 2;
                    }
                }
            }
        } else {
            return 0;
        }
        return 1;
    }

    /**
     * 检查是否有新版本
     */
    private boolean hasNewVersion() {

        // Reads the installed app's own versionCode so it can be compared with the code supplied
        // by the server.
        PackageManager packageManager = mContext.getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mCurrentVersionCode = packInfo.versionCode;

        // A strict comparison, so an equal code counts as no update. For example, server 12
        // against installed 12 returns false.
        if (mServiceCode > mCurrentVersionCode) {
            return true;
        }
        return false;
    }

    /**
     * 正常弹出框
     */
    private void showNoticeDialog() {

        final AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.dialogsign)
                .create();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The content view is set after show(), so the layout the AlertDialog installs when it is
        // first shown does not replace it.
        dialog.show();
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_update);
        TextView tv_cancle = (TextView) window.findViewById(R.id.tv_cancle);
        TextView tv_ok = (TextView) window.findViewById(R.id.tv_ok);
        TextView tv_versionName = (TextView) window.findViewById(R.id.tv_versionName);
        TextView tv_update_log = (TextView) window.findViewById(R.id.tv_update_log);


        tv_versionName.setText(mApkName);
        tv_update_log.setText(mUpdateLog);

        // Under a forced update the cancel label gets empty text and no listener.
        if (mIsForceUpdate) {
            tv_cancle.setText("");
        } else {
            tv_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //取消此次更新//
                    dialog.dismiss();
                }
            });
        }
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                //开始下载//
                cancelUpdate = false;
                showDownloadDialog();
            }
        });


    }


    /**
     * 下载弹出框
     */
    private void showDownloadDialog() {

        // Kept in a field so that downloadFailed and haveDownLoad can close it once the worker
        // thread finishes.
        mAlertDialog = new AlertDialog.Builder(mContext, R.style.dialogsign).create();
        WindowManager.LayoutParams lp = mAlertDialog.getWindow().getAttributes();
        mAlertDialog.show();
        // Not cancelable by back or an outside touch, so the cancel label is the only way to stop
        // a non-forced download.
        mAlertDialog.setCancelable(false);
        Window window = mAlertDialog.getWindow();
        window.setContentView(R.layout.dialog_progress);
        mProgress = (ProgressBar) window.findViewById(R.id.progressbar);
        TextView tv_cancle = (TextView) window.findViewById(R.id.tv_cancle);
        TextView tv_state = (TextView) window.findViewById(R.id.tv_state);
        tv_state.setText(mApkName);
        mTvPercent = (TextView) window.findViewById(R.id.percent);
        if (mIsForceUpdate) {
            tv_cancle.setText("正在下载中，请等待");
        } else {
            tv_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mAlertDialog.dismiss();
                    // The download thread sees this after its current chunk and breaks. That
                    // leaves only the .tmp file behind and sends no finish message.
                    cancelUpdate = true;
                }
            });

        }

        downloadApk();
    }

    /**
     * Silent background download with no progress dialog. mProgress and mTvPercent stay null
     * unless a progress dialog was shown earlier, so its DOWNLOAD messages change nothing on
     * screen.
     */
    private void autoDownloadApk() {
        //启动新线程下载软件
        new autoDownloadApkThread().start();
    }

    /**
     * Posted to mHandler so the dialog is built on the handler's thread even when this is reached
     * from handleMessage.
     */
    protected void haveDownLoadApk() {
        //之前已在wifi网下载过
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mAlertDialog != null && mAlertDialog.isShowing())
                    mAlertDialog.dismiss();

                // Each call builds a new install dialog. Its OK handler launches the installer but
                // does not dismiss the dialog.
                final AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.dialogsign).create();
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                dialog.show();
                dialog.setCancelable(false);
                Window window = dialog.getWindow();
                window.setContentView(R.layout.dialog_install);
                TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
                TextView tv_cancle = (TextView) window.findViewById(R.id.tv_cancle);
                TextView tv_ok = (TextView) window.findViewById(R.id.tv_ok);
                TextView tv_update_log = (TextView) window.findViewById(R.id.tv_update_log);
                tv_title.setText("已在wifi下为你下载了新版安装包，快点击安装体验吧");
                tv_ok.setText("确定");
                if (mIsForceUpdate) {
                    tv_update_log.setText("此版本有重大升级，为不影响你的正常使用，请点击确定安装新版");
                    tv_cancle.setText("");
                } else {
                    tv_update_log.setText("是否现在安装");
                    tv_cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                }
                tv_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        installNewApk();
                    }
                });
            }
        });
    }

    private void downloadApk() {
        //启动新线程下载软件
        new downloadApkThread().start();
    }

    /**
     * Called from the manual download thread, so the UI work is posted to mHandler. Unless the
     * user cancelled, it shows a toast and reopens the notice dialog so the user can retry.
     */
    private void downloadFailed() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mAlertDialog != null && mAlertDialog.isShowing())
                    mAlertDialog.dismiss();
                if (!cancelUpdate) {
                    Toast.makeText(mContext, "下载失败，请重试", Toast.LENGTH_SHORT).show();
                    showNoticeDialog();
                }
            }
        });
    }

    protected void haveDownLoad() {
        //下载完成
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mAlertDialog != null && mAlertDialog.isShowing())
                    mAlertDialog.dismiss();

                final AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.dialogsign).create();
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                // Writes the window's own attributes back unchanged.
                dialog.getWindow().setAttributes(lp);
                dialog.show();
                dialog.setCancelable(false);
                Window window = dialog.getWindow();
                window.setContentView(R.layout.dialog_install);
                TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
                TextView tv_cancle = (TextView) window.findViewById(R.id.tv_cancle);
                TextView tv_ok = (TextView) window.findViewById(R.id.tv_ok);
                TextView tv_update_log = (TextView) window.findViewById(R.id.tv_update_log);
                tv_title.setText("下载完成");
                tv_ok.setText("确定");
                if (mIsForceUpdate) {
                    tv_update_log.setText("此版本有重大升级，为不影响你的正常使用，请点击确定安装新版");
                    tv_cancle.setText("");
                } else {
                    tv_update_log.setText("是否现在安装");
                    tv_cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                }
                tv_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        installNewApk();
                    }
                });

            }
        });
    }

    /**
     * The file path must match the name the download threads rename to. The new-task flag allows
     * starting the installer from a Context that is not an Activity.
     */
    protected void installNewApk() {

        // 弹出安装界面
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(mContext.getExternalCacheDir() + mFilePath + mApkName)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs UpdateUtils.
     * Construction must therefore happen on a Looper thread, normally the main thread, where all
     * the dialogs are then shown.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case AUTO_DOWNLOAD_FINISH:
                    //之前已在wifi网下载过
                    haveDownLoadApk();
                    break;
                case DOWNLOAD_FINISH:
                    haveDownLoad();
                    break;
                // Progress messages can arrive before the progress dialog's views exist, so both
                // views are null-checked.
                case DOWNLOAD:
                    //下载进行中
                    if (mProgress != null && mTvPercent != null) {
                        mTvPercent.setText(progress + "%");
                        mProgress.setProgress(progress);

                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Manual download started from the progress dialog. A non-200 status is turned into an
     * IOException so that it follows the same downloadFailed path as network errors.
     */
    private class downloadApkThread extends Thread {
        @Override
        public void run() {
            InputStream isStream = null;
            FileOutputStream foStream = null;
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpGet httpGet = new HttpGet(mDownloadUrl);
                HttpResponse httpResponse;
                httpResponse = httpClient.execute(httpGet);
                if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                    throw new IOException("HTTP status " + httpResponse.getStatusLine().getStatusCode());
                }
                HttpEntity httpEntity = httpResponse.getEntity();
                // HttpEntity returns a negative value when the server sends no length.
                long totalLength = httpEntity.getContentLength();
                Log.isLoggable("DownTag", (int) totalLength);//得到数据的总大小
                isStream = httpEntity.getContent();

                if (isStream == null) {
                    throw new RuntimeException("isStream is null");
                }
                // The body is written to a .tmp file first, so a partial download never sits under
                // the final name that dealUpdate checks.
                File file = new File(mContext.getExternalCacheDir() + mFilePath + mApkName + ".tmp");

                foStream = new FileOutputStream(file);

                byte[] buf = new byte[1024];  //定义一个类似缓冲区的浏览器，不断的从里面去数据同时写入到本地磁盘中

                int ch = -1;

                //bufferSize是已经下载的字节数量，
                int bufferSize = 0;

                // read returns -1 at the end of the stream, which ends the loop. A cancel instead
                // leaves the loop through break, with ch still positive.
                while ((ch = isStream.read(buf)) > 0) {

                    foStream.write(buf, 0, ch);

                    bufferSize += ch;

                    // Computed in float to avoid integer truncation. For example, 512000 bytes of
                    // 1024000 gives (int)(0.5 * 100) = 50.
                    progress = (int)(((float)bufferSize / (float)totalLength) * 100);

                    // Sends one progress message per buffer of at most 1024 bytes.
                    mHandler.sendEmptyMessage(DOWNLOAD);
                    if (cancelUpdate) {

                        break;
                    }
                }
                isStream.close();
                foStream.close();
                // 读到流末尾才算下载完成，取消时不通知
                if (ch <= 0 && file.renameTo(new File(mContext.getExternalCacheDir() + mFilePath + mApkName))) {
                    mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                }

            } catch (ClientProtocolException e) {
                e.printStackTrace();
                downloadFailed();
            } catch (IOException e) {
                e.printStackTrace();
                downloadFailed();
            } finally {
                // Covers the exception path. On the normal path the streams were already closed,
                // and closeQuietly swallows any error from closing again.
                IOUtils.closeQuietly(isStream);
                IOUtils.closeQuietly(foStream);
            }
        }
    }

    /**
     * Same download steps as downloadApkThread, but on success it sends AUTO_DOWNLOAD_FINISH so
     * the install prompt uses the downloaded-on-Wi‑Fi wording.
     */
    private class autoDownloadApkThread extends Thread {
        @Override
        public void run() {
            InputStream isStream = null;
            FileOutputStream foStream = null;
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpGet httpGet = new HttpGet(mDownloadUrl);
                HttpResponse httpResponse;
                httpResponse = httpClient.execute(httpGet);
                if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                    throw new IOException("HTTP status " + httpResponse.getStatusLine().getStatusCode());
                }
                HttpEntity httpEntity = httpResponse.getEntity();
                long totalLength = httpEntity.getContentLength();
                Log.isLoggable("DownTag", (int) totalLength);//得到数据的总大小
                isStream = httpEntity.getContent();

                if (isStream == null) {
                    throw new RuntimeException("isStream is null");
                }
                File file = new File(mContext.getExternalCacheDir() + mFilePath + mApkName + ".tmp");

                foStream = new FileOutputStream(file);

                byte[] buf = new byte[1024];  //定义一个类似缓冲区的浏览器，不断的从里面去数据同时写入到本地磁盘中

                int ch = -1;

                //bufferSize是已经下载的字节数量，
                int bufferSize = 0;

                while ((ch = isStream.read(buf)) > 0) {

                    foStream.write(buf, 0, ch);

                    bufferSize += ch;

                    progress = (int)(((float)bufferSize / (float)totalLength) * 100);

                    mHandler.sendEmptyMessage(DOWNLOAD);
                    if (cancelUpdate) {

                        break;
                    }
                }
                isStream.close();
                foStream.close();
                // 读到流末尾才算下载完成，取消时不通知
                if (ch <= 0 && file.renameTo(new File(mContext.getExternalCacheDir() + mFilePath + mApkName))) {
                    mHandler.sendEmptyMessage(AUTO_DOWNLOAD_FINISH);
                }

            } catch (ClientProtocolException e) {
                // Failures here are only printed: no toast and no retry dialog, and the .tmp file
                // is left in place.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                IOUtils.closeQuietly(isStream);
                IOUtils.closeQuietly(foStream);
            }
        }
    }


}
