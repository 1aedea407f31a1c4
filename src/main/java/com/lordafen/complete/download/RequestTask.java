/*
 * An AsyncTask that either fetches a URL body as a string or downloads it to a file, then hands
 * the result to a DataCallback on the UI thread. onPreExecute records the active network's type
 * and extra info, and doInBackground reads params to choose requestData or downloadFile. Both go
 * through doGet or doPost, which route through the system proxy only on a mobile network whose
 * extra info mentions wap. onPostExecute sets an ImageView for "image_file" results before calling
 * the callback, and abort() sets a flag read once a data response arrives.
 */
package com.lordafen.complete.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.lordafen.complete.listener.DataCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * params must be a String[] of url, work type, result type, then method or file path.
 */
public final class RequestTask extends AsyncTask {
	/**
	 * Used only when type is "image_file", and it must then be an ImageView.
	 */
	private View view;
	private boolean aborted;
	private Context context;
	private DataCallback callback;
	private DefaultHttpClient httpClient;
	private int networkType = -1;
	/**
	 * Extra info of the active network, searched for "wap" to choose the proxy route.
	 */
	private String networkInfo;
	/**
	 * Taken from params[2], passed back to the callback and compared with "image_file".
	 */
	private String type;

	public RequestTask(Context context, DataCallback callback, View view) {
		this.httpClient = null;
		this.networkType = -1;
		this.context = context;
		this.callback = callback;
		this.view = view;
		this.aborted = false;
	}

	/**
	 * Returns the response body only for status 200 and when abort was not called; otherwise null.
	 */
	private String requestData(String url, String method) {
		HttpResponse response = null;
		String jsonData = null;
		// -1 means onPreExecute found no active network, so no request is made.
		if (networkType != -1) {
			try {
				// Any method other than "get" or "post" leaves response null, so no body is
				// returned.
				if (method.equals("get")) {
					response = doGet(url);
				} else if (method.equals("post")) {
					response = doPost(url);
				}
				System.out.println(url + "?");
				String responseLog = "url[" + url + "]" + "    response-->"
						+ response.getStatusLine().getStatusCode();
				if (response != null
						&& response.getStatusLine().getStatusCode() == 200
						&& !this.aborted) {
					// EntityUtils takes the charset from the response headers and falls back to
					// ISO-8859-1.
					jsonData = EntityUtils.toString(response.getEntity());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return jsonData;
	}

	/**
	 * Each call replaces httpClient, so closeClient only shuts down the most recent one.
	 */
	private HttpResponse doGet(String url) {
		HttpResponse response = null;
		try {
			httpClient = new DefaultHttpClient();
			URI uri = URI.create(url);
			HttpGet request = new HttpGet(uri);
			// Type 0 is mobile; only a mobile network whose extra info contains "wap" goes through
			// the system proxy.
			if (this.networkType != 0 || this.networkInfo == null
					|| !this.networkInfo.contains("wap")) {
				response = this.httpClient.execute(request);
			} else {
				// With no proxy host or port set, no request is sent and null is returned.
				String defaultHost = Proxy.getDefaultHost();
				int defaultPort = Proxy.getDefaultPort();
				if (defaultHost != null && defaultPort != -1) {
					HttpHost proxy = new HttpHost(defaultHost, defaultPort,
							"http");
					// The target always uses the http scheme and the URI's port, which is -1 when
					// the URL gives none.
					HttpHost target = new HttpHost(uri.getHost(),
							uri.getPort(), "http");
					// The default-proxy parameter makes the client send the request through the
					// proxy host.
					this.httpClient.getParams().setParameter(
							"http.route.default-proxy", proxy);
					response = this.httpClient.execute(target, request);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A failed request closes the client and returns null.
			closeClient();
		}
		return response;
	}

	/**
	 * Sends the query string of url as a form body to the part before '?'.
	 */
	private HttpResponse doPost(String url) {
		HttpResponse response = null;
		try {
			httpClient = new DefaultHttpClient();
			// url must contain '?' and every pair an '='; otherwise the exception is caught and
			// null returned.
			String substring = url.substring(0, url.indexOf("?"));
			String[] split = url.substring(url.indexOf("?") + 1).split("&");
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			for (int i = 0; i < split.length; i++) {
				params.add(new BasicNameValuePair(split[i].substring(0,
						split[i].indexOf("=")), split[i].substring(split[i]
						.indexOf("=") + 1)));
			}
			URI uri = URI.create(substring);
			HttpPost request = new HttpPost(uri);
			// The form entity URL-encodes names and values as UTF-8, so values already
			// percent-encoded in url are encoded a second time.
			request.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
			if (this.networkType != 0 || this.networkInfo == null
					|| !this.networkInfo.contains("wap")) {
				response = this.httpClient.execute(request);
			} else {
				String defaultHost = Proxy.getDefaultHost();
				int defaultPort = Proxy.getDefaultPort();
				if (defaultHost != null && defaultPort != -1) {
					HttpHost proxy = new HttpHost(defaultHost, defaultPort,
							"http");
					HttpHost target = new HttpHost(uri.getHost(),
							uri.getPort(), "http");
					this.httpClient.getParams().setParameter(
							"http.route.default-proxy", proxy);
					response = this.httpClient.execute(target, request);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			closeClient();
		}
		return response;
	}

	/**
	 * Shuts down only the client held in httpClient, releasing its connections.
	 */
	private void closeClient() {
		if (this.httpClient != null) {
			this.httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Returns filePath only after the whole body is copied; a failure returns null and may leave a
	 * partial file.
	 */
	private String downloadFile(String url, String filePath) {
		FileOutputStream fos = null;
		InputStream is = null;
		String returnFilePath = null;
		if (this.networkType != -1) {
			try {
				try {
					// Files are always fetched with GET through doGet, including on the wap proxy
					// route.
					HttpResponse response = doGet(url);
					if (response == null
							|| response.getStatusLine().getStatusCode() != 200) {
						returnFilePath = null;
					} else {
						is = response.getEntity().getContent();
						// Creates or truncates the file at filePath, and its directory must
						// already exist.
						fos = new FileOutputStream(filePath);
						byte[] array = new byte[1024];
						// Copies 1024 bytes at a time until read returns 0 or -1.
						while (true) {
							int read = is.read(array);
							if (read <= 0) {
								break;
							}
							fos.write(array, 0, read);
						}
						returnFilePath = filePath;
					}
				} catch (Exception e) {
					e.printStackTrace();
					closeClient();
				}
			} finally {
				try {
					if (fos != null) {
						fos.close();
					}
					if (is != null) {
						is.close();
					}
				} catch (Exception e3) {
					e3.printStackTrace();
				}
			}
		}
		return returnFilePath;
	}

	/**
	 * Checked only in requestData after the request completes; downloads ignore it.
	 */
	public final void abort() {
		this.aborted = true;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// args[1] chooses "data" or "file"; any other value returns null.
		String[] args = (String[]) params;
		String result = null;
		// args[3] is read for both "data" and "file", so either needs four elements.
		String workType = args[1];
		this.type = args[2];
		if (workType.equals("data")) {
			result = requestData(args[0], args[3]);
		} else if (workType.equals("file")) {
			result = downloadFile(args[0], args[3]);
		}
		return result;
	}

	/**
	 * The callback runs on the UI thread only for a non-null result and non-null callback.
	 */
	@Override
	protected final void onPostExecute(Object onResult) {
		String result = (String) onResult;
		super.onPostExecute(result);
		if (result != null && this.callback != null) {
			// For "image_file" the view must be an ImageView; a missing file shows a drawn
			// placeholder.
			if (this.type.equals("image_file")) {
				if (new File(result).exists() && this.view != null) {
					setImage((ImageView) this.view, result);
				} else {
					setErrorImage((ImageView) this.view);
				}
			}
			// result is the body for "data" or the file path for "file", and the callback also
			// runs after an image was set.
			this.callback.dataCallback(result, this.type);
		}
	}

	private void setImage(ImageView imageView, String result) {
		// decodeFile returns null for a file that is not a readable image, which clears the
		// ImageView.
		Bitmap decodeFile = BitmapFactory.decodeFile(result);
		imageView.setImageBitmap(decodeFile);
	}

	private void setErrorImage(ImageView imageView) {
		// The placeholder is a shape with a 6 px stroke dashed 1.5 on and 3 off and corners of
		// radius 6, set as the view's background, not its image.
		GradientDrawable shape = new GradientDrawable();
		shape.setColor(-1886417009);
		shape.setStroke(6, -1, 1.5f, 3.0f);
		shape.setBounds(10, 10, 10, 10);
		shape.setCornerRadius(6.0f);
		imageView.setBackgroundDrawable(shape);
	}

	/**
	 * Captures network state on the UI thread before doInBackground reads networkType.
	 */
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// getActiveNetworkInfo needs the ACCESS_NETWORK_STATE permission.
		NetworkInfo activeNetworkInfo = ((ConnectivityManager) this.context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// With no active network, networkType stays -1 and both fetch paths return null.
		if (activeNetworkInfo != null) {
			this.networkInfo = activeNetworkInfo.getExtraInfo();
			this.networkType = activeNetworkInfo.getType();
		} else {
			System.out.println("网络连接出现问题");
		}
	}
}
