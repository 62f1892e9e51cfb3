/*
 * Checks the server for a newer app version and, if the user accepts, downloads the APK and opens
 * the installer. checkVersion runs VersionUpdateService, whose callbacks post messages to
 * mHandler; the handler compares version names and shows a non-cancelable prompt, and on OK
 * AsyncDownloadFile starts, whose progress, title, comment and finish callbacks return through
 * updateListener as further messages. Progress and result UI is therefore driven from
 * handleMessage on the thread the Handler is bound to. Outcomes reach the caller through the
 * optional UpdateVersionNoticeListener, and silent mode suppresses only the "already the latest
 * version" notice.
 */
package com.ls.runao.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;

import com.selmenix.common.net.websevices.IServiceListener;
import com.selmenix.common.widget.dialog.MessageWindow;
import com.selmenix.common.widget.dialog.MyProgressBar;
import com.selmenix.common.widget.dialog.NoticeDialog;
import com.ls.runao.R;
import com.ls.runao.bean.BeanVersionUpdate;
import com.ls.runao.service.UpdateListener;
import com.ls.runao.service.VersionUpdateService;
import com.ls.runao.service.file.AsyncDownloadFile;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 版本更新工具类
 *
 */
public class UpdateVersionUtil {

    private Context mContext;
    /**
     * When true, the up-to-date notice is skipped; the new-version prompt and listener callbacks
     * still happen.
     */
    private boolean isSilent; // 是否是静默更新

    public UpdateVersionUtil(Context context, boolean isSilent) {
        this.mContext = context;
        this.isSilent = isSilent;
    }

    /**
     * 检查软件版本
     */
    public void checkVersion() {
        // Success and failure are both turned into messages via sendHanler, so the result is
        // processed on mHandler's thread.
        VersionUpdateService service = new VersionUpdateService(this.mContext, mHandler);
        service.exeuce(new IServiceListener<BeanVersionUpdate>() {
            @Override
            public void onLoadSuccess(BeanVersionUpdate retObject) {
                sendHanler(HandlerWhat.MSG_UPDATE_APP_VERSION_SUCCESS, 1, retObject);
            }

            @Override
            public void onLoadFailure(String errCode) {
                sendHanler(HandlerWhat.MSG_UPDATE_APP_VERSION_FAIL, 1, errCode);
            }
        });
    }

    /**
     * Compares the installed versionName with the server's lastVersionName numerically, segment by
     * segment, and either opens the update prompt or reports that no update is needed.
     */
    private void doJudgeNeedUpdate(final BeanVersionUpdate.VersionDetail detail) {
        PackageManager manager;
        try {
            manager = this.mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.mContext.getPackageName(), 0);
            String[] current = info.versionName.split("\\."), server = detail.getLastVersionName().split("\\.");
            int compare = 0; // 逐段比较，"1.10" 新于 "1.9.1"
            // Missing segments count as 0, so "1.2" and "1.2.0" are equal and no update is
            // offered; the loop stops at the first differing segment, e.g. installed "2.0.3"
            // against server "2.1" stops at i=1 with compare(0,1) = -1.
            for (int i = 0; compare == 0 && i < Math.max(current.length, server.length); i++) {
                compare = Integer.compare(i < current.length ? Integer.parseInt(current[i]) : 0, i < server.length ? Integer.parseInt(server[i]) : 0);
            }

            // Only a strictly newer server version opens the prompt; equal or older counts as up
            // to date and reports finish(false).
            if (compare < 0) {
                doOpenUpdateTips(detail.getApkUrl());
            } else {
                if (!isSilent) {
                    showNotice("already the latest version");
                }
                if (noticeListener != null) {
                    noticeListener.finish(false);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // When the package cannot be found, no dialog appears and the listener is not called.
            e.printStackTrace();
        }

    }


    private void showNotice(String tip) {
        MessageWindow mw = new MessageWindow(this.mContext, "Notice", tip);
        // Back presses and outside taps do not close this notice.
        mw.setCancelable(false);
        mw.setCanceledOnTouchOutside(false);
        mw.show();
    }

    /**
     * 弹出提示新版本窗口
     */
    private void doOpenUpdateTips(final String url) {
        NoticeDialog noticeDialog = new NoticeDialog(mContext,mContext.getResources().getString(R.string.lab_new_version_tips));
        noticeDialog.setCancelable(false);
        noticeDialog.setCanceledOnTouchOutside(false);
        noticeDialog.setDialogListener(new NoticeDialog.DialogListener() {
            public void ok() {
                // The bar is shown before the download starts, because updateProgress, updateTitle
                // and updateComment ignore messages while it is not showing.
                showProgress();
                AsyncDownloadFile adf = new AsyncDownloadFile(updateListener, mHandler);
                // THREAD_POOL_EXECUTOR runs the download in parallel rather than queuing behind
                // other AsyncTasks on the default serial executor; the second parameter is the
                // target file, so every update downloads to the same MAS.apk path in the download
                // folder.
                adf.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{url, AppConfig.getAPPFilePath() + "MAS.apk"});
            }

            // Declining does nothing here; noticeListener receives no finish call on this path.
            public void cancel() {
                // do nothing
            }
        });
        noticeDialog.show();
    }


    /**
     * Relays download callbacks to mHandler. Progress values go into shared fields rather than the
     * message, so the handler shows whatever values are latest when it runs.
     */
    UpdateListener updateListener = new UpdateListener() {
        public void progress(int progress, int max) {
            mProgress = progress;
            mMaxProgresses = max;
            sendHanler(UPDATE_ADD_PROGRESS, 1, 0);
        }

        public void updateTitle(String msg) {
            sendHanler(UPDATE_DIALOG_TITLE, 1, msg);
        }

        public void updateComment(String msg) {
            sendHanler(UPDATE_DIALOG_COMMENT, 1, msg);
        }

        public void finish(boolean success, String msg) {
            // Success is encoded in arg1 as RESULT_SUCCESSFUL or RESULT_FAIL; the message text is
            // dropped.
            sendHanler(UPDATE_FINIDH, success ? RESULT_SUCCESSFUL : RESULT_FAIL, 0);
        }
    };

    /**
     * A Handler built without a Looper binds to the constructing thread's Looper, so this object
     * must be created on a thread that has one, such as the main thread.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HandlerWhat.MSG_UPDATE_APP_VERSION_SUCCESS: // 获取版本信息成功
                    BeanVersionUpdate result = (BeanVersionUpdate) msg.obj;
                    // Only the first entry of RS_LIST is used; a null or empty list is handled
                    // like being up to date.
                    if (result.getRS_LIST() != null && result.getRS_LIST().size() > 0) {
                        BeanVersionUpdate.VersionDetail versionDetail = result.getRS_LIST().get(0);
                        doJudgeNeedUpdate(versionDetail);
                    } else {
                        if (!isSilent) {
                            showNotice("already the latest version");
                        }
                        if (noticeListener != null) {
                            noticeListener.finish(false);
                        }
                    }
                    break;
                case HandlerWhat.MSG_UPDATE_APP_VERSION_FAIL:// 获取版本信息失败
                    // A failed check shows the user the same notice as an up-to-date version and
                    // reports finish(false) to the listener.
                    if (!isSilent) {
                        showNotice("already the latest version");
                    }
                    if (noticeListener != null) {
                        noticeListener.finish(false);
                    }
                    break;
                case UPDATE_ADD_PROGRESS:
                    // Reads the shared fields instead of the message's arguments; see
                    // updateListener.
                    updateProgress(mProgress, mMaxProgresses);
                    break;
                case UPDATE_DIALOG_TITLE:
                    // A null payload becomes an empty string, so the bar never receives null.
                    String title = msg.obj == null ? "" : msg.obj.toString();
                    updateTitle(title);
                    break;
                case UPDATE_DIALOG_COMMENT:
                    String text = msg.obj == null ? "" : msg.obj.toString();
                    updateComment(text);
                    break;
                case UPDATE_FINIDH:
                    // Closes the bar and passes the outcome from arg1 to the listener; opening the
                    // installer is handled separately under MSG_DOWNLOAD_COMPLETE.
                    closeProgress();
                    if (noticeListener != null) {
                        noticeListener.finish(msg.arg1 == RESULT_SUCCESSFUL);
                    }
                    break;
                case AsyncDownloadFile.MSG_FAILE: // 下载失败
                    closeProgress();
                    // String.valueOf turns a null payload into "null" instead of throwing.
                    showNotice(String.valueOf(msg.obj));
                    break;
                case AsyncDownloadFile.MSG_DOWNLOAD_COMPLETE: // 下载完成，msg.obj 为文件路径
                    String path = (String) msg.obj;
                    // A null path skips opening the installer without any notice.
                    if (path != null) {
                        openFile(new File(path));
                    }
                    break;
            }
        }
    };


    /**
     * 打开apk下载后的文件
     *
     * @param file
     */
    private void openFile(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        //7.0版本后,通过FileProvider获取uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 a file Uri handed to another app is rejected, so a content Uri from
            // FileProvider is used; the authority string must match a provider declared in the
            // manifest.
            Uri uriForFile = FileProvider.getUriForFile(mContext, "com.selmenix.mas.fileprovider", file);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Grants the installer temporary read access to the content Uri, without which it
            // could not open the file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Below API 24 a plain file Uri is accepted by the installer.
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        this.mContext.startActivity(intent);
    }


    /**
     * 打开文件
     *
     * @param context Context
     * @param file    打开的文件
     * @param type    文件的Mime type
     * @throws android.content.ActivityNotFoundException if no handler for the file exists
     */
    public static void startActionFile(Context context, File file, String type) throws ActivityNotFoundException {
        // A null context makes this a no-op instead of an exception.
        if (context == null) return;
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri uri = getUriForFile(context, file);
        intent.setDataAndType(uri, type);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK; an
        // Activity context can start it in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Get a Uri for the file.
     *
     * @param context Context
     * @param file    The File for the Uri to be returned
     * @return a FileProvider Uri on Android 7.0 and above, otherwise a file Uri
     */
    private static Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            throw null;
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Same API 24 split as openFile, but the FileProvider lookup uses the application
            // context.
            uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.selmenix.mas.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }


    /**
     * Wraps what, arg1 and obj into a Message for mHandler; callers pass 1 as arg1 except the
     * finish callback, which carries the result there.
     */
    public void sendHanler(int what, int arg1, Object msg) {
        Message message = new Message();
        message.obj = msg;
        message.arg1 = arg1;
        message.what = what;
        this.mHandler.sendMessage(message);

    }

    /**
     * These codes share mHandler's switch with the HandlerWhat and AsyncDownloadFile codes, so
     * their values must differ from those; Java rejects duplicate case labels.
     */
    private final int UPDATE_ADD_PROGRESS = 0;
    private final int UPDATE_DIALOG_TITLE = 1;
    private final int UPDATE_DIALOG_COMMENT = 2;
    private final int UPDATE_FINIDH = 3;
    private final int RESULT_FAIL = 0;
    private final int RESULT_SUCCESSFUL = 1;
    /**
     * Latest downloaded amount and total, written by updateListener and read when
     * UPDATE_ADD_PROGRESS is handled.
     */
    private int mProgress;
    private int mMaxProgresses;

    /**
     * 显示下载进度条
     */
    private MyProgressBar myProgressBar;

    private void showProgress() {
        // A new bar is created each time, replacing any earlier reference, and starts at 0 of 0
        // until the first progress callback.
        myProgressBar = new MyProgressBar(mContext);
        myProgressBar.show();
        myProgressBar.setProgress(0, 0);
    }

    /**
     * 关闭进度条
     */
    private void closeProgress() {
        // mContext must be an Activity here; once it is finishing, the bar is left untouched.
        if (((Activity) mContext).isFinishing()) {
            return;
        }
        if (myProgressBar != null && myProgressBar.isShowing()) {
            myProgressBar.dismiss();
        }
    }

    /**
     * 更新进度
     */
    private void updateProgress(int progress, int maxProgress) {
        if (((Activity) mContext).isFinishing()) {
            return;
        }
        if (myProgressBar != null && myProgressBar.isShowing()) {
            myProgressBar.setProgress(progress, maxProgress);
            DecimalFormat df = new DecimalFormat("0.00");
            // Values are divided by 1,000,000 and shown as decimal megabytes, e.g. 2,500,000 of
            // 10,000,000 shows "2.50MB/10.00MB".
            String data = df.format((float) progress / 1000 / 1000) + "MB/" + df.format((float) maxProgress / 1000 / 1000) + "MB";
            myProgressBar.setProgress(data);
        }
    }

    /**
     * 更新标题
     */
    private void updateTitle(String title) {
        if (((Activity) mContext).isFinishing()) {
            return;
        }
        if (myProgressBar != null && myProgressBar.isShowing()) {
            myProgressBar.setTitle(title);
        }
    }

    /**
     * 更新提示语句
     */
    private void updateComment(String comment) {
        if (((Activity) mContext).isFinishing()) {
            return;
        }
        if (myProgressBar != null && myProgressBar.isShowing()) {
            myProgressBar.setComment(comment);
        }
    }

    /**
     * Reports the end of the process: false when no update is needed, the check failed or the
     * download finished unsuccessfully, and true only when the download finished successfully.
     */
    public interface UpdateVersionNoticeListener {
        void finish(boolean success);
    }

    /**
     * Optional; every call site checks it for null before use.
     */
    UpdateVersionNoticeListener noticeListener;

    public UpdateVersionNoticeListener getNoticeListener() {
        return noticeListener;
    }

    public void setNoticeListener(UpdateVersionNoticeListener noticeListener) {
        this.noticeListener = noticeListener;
    }

}
