/*
 * Checks for and downloads an upgrade in the background, using an AppPackageInfo passed in the
 * start intent under "upgrade". An RxJava chain on the io scheduler drops the flow when the type
 * is "0" and stores the info. It then sends a HEAD request for the file size and reuses a local
 * APK of exactly that size, or deletes it and downloads, writes and checks a new one. Results go
 * out over EventBus: ShareItem posts for an up-to-date version, a failure or a repeated start, and
 * a sticky UpgradeEvent once the APK is ready. The service stops itself on completion, on error or
 * when no info is given.
 */
package com.brinoza.business.upgrade;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.share.model2.ShareItem;
import app.core.business.upgrade.event.UpgradeEvent;
import com.app.business.update.bean.AppPackageInfo;
import app.net.ApiClient;

import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

/**
 * 检测是否需要升级的服务
 */
public class CheckUpgradeService extends Service {

  public CompositeDisposable disposables;
  /**
   * Holds the HEAD response's Content-Length, or -1 when the header is absent; onDestroy resets it
   * to 0.
   */
  public long contentLength;
  public String apkPath;

  /**
   * The first onStartCommand on this instance sets this flag, so later starts only report that the
   * check is already running.
   */
  public boolean running;

  // 升级信息
  public AppPackageInfo upgradeInfo;

  /**
   * Returns true when a running service reported by ActivityManager has exactly this class name.
   */
  public final boolean isServiceRunning(String serviceName) {
    // 获取ActivityManager
    ActivityManager manager = (ActivityManager) getSystemService(
        Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningServiceInfo> runningServices =
        manager.getRunningServices(Integer.MAX_VALUE);
    if (runningServices == null || runningServices.size() == 0) {
      return false;
    }
    for (ActivityManager.RunningServiceInfo service : runningServices) {
      if (serviceName.equals(service.service.getClassName())) {
        return true;
      }
    }
    return false;
  }

  @Override public void onCreate() {
    super.onCreate();
    disposables = new CompositeDisposable();
    // A fixed path in the app's external files directory, so a later run finds an earlier download
    // there.
    apkPath = this.getExternalFilesDir("upgrade") + "/upgrade.apk";
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Disposing cancels a download still in progress when the service is destroyed.
    disposables.dispose();
    running = false;
    contentLength = 0;
    Logger.d("检测升级服务关闭");
  }

  private boolean checkNeedUpgrade(AppPackageInfo info) throws Exception {
    // Type "0" means no upgrade: the user is told, the filter ends the chain, and completion stops
    // the service.
    if (info.getType().equals("0")) {
      postAlreadyLatest();
      return false;
    }
    return true;
  }

  private void setUpgradeInfo(AppPackageInfo info) throws Exception {
    this.upgradeInfo = info;
  }

  /**
   * Returns true only when a download is still needed. Example: a Content-Length of 5242880 logs
   * 5.0MB. A local file of exactly 5242880 bytes posts the ready event at once and ends the chain,
   * and a file of any other size is deleted. Without the header contentLength is -1, so an
   * existing file never matches and is removed.
   */
  private boolean prepareDownload(AppPackageInfo info) throws Exception {
    OkHttpClient client = new OkHttpClient.Builder().build();
    Request.Builder builder =
        new Request.Builder();
    builder.url(info.getUrl());
    builder.head();
    // try-with-resources closes the HEAD response; the blocking execute() runs on the io
    // scheduler.
    try (Response response = client.newCall(builder.build()).execute()) {
      String length = response.header("Content-Length");
      contentLength = length == null ? -1 : Long.parseLong(length);
    }
    Logger.d("文件大小" + contentLength / 1024f / 1024f + "MB");
    boolean exists = false;
    File apk = new File(apkPath);
    if (apk.exists()) {
      exists = apk.length() == contentLength;
    }

    if (exists) {
      Logger.d("文件已存在,发送黏性广播");
      // Needs upgradeInfo, so setUpgradeInfo must come before this filter in the chain.
      postUpgradeReady();
    } else {
      if (apk.exists()) {
        if (apk.delete()) {
          Logger.d("删除本地不完整的文件");
        }
      }
    }
    return !exists;
  }

  private void writeResponseToFile(ResponseBody response) throws Exception {
    InputStream inputStream = response.byteStream();
    // copyStream closes both streams and logs an IOException instead of throwing it, so
    // verifyDownload is what catches a broken copy.
    copyStream(inputStream, new FileOutputStream(apkPath));
  }

  private void verifyDownload(ResponseBody response) throws Exception {
    boolean complete = false;
    File apk = new File(apkPath);
    // With an unknown size (-1) any existing file passes; otherwise its length must equal the HEAD
    // size.
    if (apk.exists() && (contentLength < 0 || apk.length() == contentLength)) complete = true;
    if (!complete) {
      // Throwing here routes to onError, which posts the failure and stops the service.
      throw new RuntimeException("文件下载失败");
    }
  }

  private void onDownloadComplete(ResponseBody response) throws Exception {
    Logger.d("文件已下载完成,发送黏性广播");
    postUpgradeReady();
  }

  private void onError(Throwable throwable) throws Exception {
    throwable.printStackTrace();
    postUpgradeFailed();
    stopSelf();
  }

  @Override public IBinder onBind(Intent intent) {
    return null;
  }

  @Override public int onStartCommand(Intent intent, int flags, int startId) {
    int result = super.onStartCommand(intent, flags, startId);
    // running is false on the first start of this instance, so only a later start returns early
    // after posting the already-started notice.
    if (isServiceRunning("com.brinoza.business.upgrade.CheckUpgradeService")
        && running) {
      Logger.d("检测升级服务已启动");
      postServiceStarted();
      return result;
    } else {
      running = true;
    }

    // The intent can be null on a restart; with no info the service stops at once.
    AppPackageInfo tmp = intent == null ? null : intent.getParcelableExtra("upgrade");
    if (tmp == null) {
      stopSelf();
      return result;
    }

    // observeOn moves every later step, including the HEAD request and download, onto the io
    // scheduler. A filter returning false simply completes the chain.
    Disposable disposable = Observable.just(tmp)
        .observeOn(Schedulers.io())
        .filter(this::checkNeedUpgrade)
        .doOnNext(this::setUpgradeInfo)
        .filter(this::prepareDownload)
        .flatMap(info -> {
          String url = info.getUrl();
          // 构造执行请求
          return ApiClient.INSTANCE.getService().download(url);
        })
        .doOnNext(this::writeResponseToFile)
        .doOnNext(this::verifyDownload)
        .subscribe(this::onDownloadComplete, this::onError, this::stopSelf);
    disposables.add(disposable);
    return result;
  }

  /**
   * 将输入流中的数据写入输出流
   */
  public final void copyStream(InputStream is, OutputStream os) {
    try {
      // Copies in 4096-byte chunks until read returns -1, then flushes.
      int buffSize = 4096;
      byte[] buf = new byte[buffSize];
      int len = 0;
      while ((len = is.read(buf)) != -1) {
        os.write(buf, 0, len);
      }
      os.flush();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        is.close();
        if (os != null) {
          os.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  public final void postUpgradeFailed() {
    ShareItem shareItem = new ShareItem();
    shareItem.setSequence(1);
    shareItem.setTitle("检测升级失败");
    EventBus.getDefault().post(shareItem);
  }

  public final void postAlreadyLatest() {
    ShareItem shareItem = new ShareItem();
    shareItem.setSequence(1);
    shareItem.setTitle("已经是最新版本");
    EventBus.getDefault().post(shareItem);
  }

  public final void postUpgradeReady() {
    UpgradeEvent event = new UpgradeEvent();
    event.setImageUrl(upgradeInfo.getImageUrl());
    event.setVersionName(upgradeInfo.getVersionName());
    event.setApkPath(apkPath);
    event.setContent(upgradeInfo.getContent());
    event.setForceUpdate(upgradeInfo.getType().equals("2"));
    event.setShowBanner(upgradeInfo.getBannerFlag() == 1);
    // Posted sticky, so a subscriber that registers later still receives the latest ready event.
    // Type "2" marks a forced update, and a banner flag of 1 selects the banner view.
    EventBus.getDefault().postSticky(event);
  }

  public final void postServiceStarted() {
    ShareItem shareItem = new ShareItem();
    shareItem.setSequence(0);
    shareItem.setTitle("检测升级服务已启动");
    EventBus.getDefault().post(shareItem);
  }
}
