package com.ls.runao.service.file;

import android.os.AsyncTask;
import android.os.Handler;
import android.widget.ProgressBar;

import com.ls.runao.service.UpdateListener;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads params[0] to the file params[1], reporting progress to the handler.
 */
public class AsyncDownloadFile extends AsyncTask<String, String, String> {

	/**
	 * Values used as Message.what on the handler given to the constructor. That handler is used
	 * unguarded, so it must not be null.
	 */
	public static final int MSG_DOWNLOAD_COMPLETE = 0xC8;

	public static final int MSG_UPDATE = 0xC9;

	public static final int MSG_FAILE = 0xCA;

	private ProgressBar _pb;

	private Handler _handler;

	private int _fileSize;

	private UpdateListener mUpdateListener;

	public AsyncDownloadFile(ProgressBar pb, Handler handler) {
		this._pb = pb;
		this._handler = handler;
	}

	public AsyncDownloadFile(UpdateListener listener, Handler handler) {
		this.mUpdateListener = listener;
		this._handler = handler;
	}

	@Override
	protected String doInBackground(String... params) {
		InputStream stream = null;
		FileOutputStream fileOutputStream = null;
		try {
			URL url = new URL(params[0]);
			URLConnection con = url.openConnection();
			con.setUseCaches(false);
			con.connect();
			stream = con.getInputStream();
			// This is -1 when the server sends no length. The percent is then negative and the
			// complete message never fires, so only finish() reports the end.
			_fileSize = con.getContentLength();
			if (_pb != null) {
				_pb.setMax(_fileSize);
			}
			if (mUpdateListener != null) {
				publishProgress("0");
			}
			fileOutputStream = new FileOutputStream(params[1]);
			byte[] buf = new byte[10 * 1024];
			int len;

			int curSize = 0;
			while ((len = stream.read(buf)) > 0) {
				fileOutputStream.write(buf, 0, len);
				curSize += len;
				// For example, 5120 of 20480 bytes gives 25.
				int progress = (int) (100 * (double) curSize / (double) _fileSize);
				// The byte count goes to the listener or progress bar, on the main thread. The
				// handler gets the percent instead.
				publishProgress(curSize + "");
				_handler.obtainMessage(MSG_UPDATE, progress + "").sendToTarget();
			}
			if (len == -1) {
				if (mUpdateListener != null) {
					mUpdateListener.finish(true, "");
				}
			}
			fileOutputStream.flush();
			fileOutputStream.close();
			stream.close();
			// cancel(false) marks the task cancelled without interrupting it, so onPostExecute
			// is skipped. Complete is sent only once the file is closed.
			if (curSize == _fileSize) {
				this.cancel(false);
				_handler.obtainMessage(MSG_DOWNLOAD_COMPLETE, params[1])
						.sendToTarget();
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
			_handler.obtainMessage(MSG_FAILE, "download failed").sendToTarget();
		} catch (IOException e) {
			_handler.obtainMessage(MSG_FAILE, "download failed").sendToTarget();
			e.printStackTrace();
		} finally {
			// Closing again after a complete download does nothing; after an error it frees both.
			try {
				if (fileOutputStream != null)
					fileOutputStream.close();
				if (stream != null)
					stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);

	}

	@Override
	protected void onProgressUpdate(String... values) {

		// values[0] holds the byte count as a decimal string.
		int progress = Integer.parseInt(values[0]);
		if (_pb != null) {
			_pb.setProgress(progress);
		}
		if (mUpdateListener != null) {
			mUpdateListener.progress(progress, _fileSize);
		}
	}

}
