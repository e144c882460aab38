package io.brivalix;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single-use asynchronous HTTP request. Configure it with the setters, then call execute(); the
 * listener gets the result or the error on the main thread.
 */
class HttpRequest extends AsyncTask<Void, Void, Void> {

	String url;
	String query;
	Map<String, Object> getParams;
	HttpUriRequest httpRequest;
	InputStream is = null;
	JSONObject jsonResult = null;
	String result = null;
	private HttpRequestListener listener;
	private ISUAsyncProcessingListener asyncProcessinglistener;
	String error = null;
	boolean addEntity = false;
	boolean simultaneousExecution = true;
	/**
	 * Zero means the 5000 ms default applied in doInBackground.
	 */
	int connectTimeout = 0;
	int socketTimeout = 0;
	
	/**
	 * Only GET reads from the cache, and only a GET with a non-null result is stored when this is
	 * enabled.
	 */
	boolean canUseCache = false;
	boolean isFromCache = false;
	
	boolean asyncJSONParsing = false;

	HttpRequestCache requestCache = HttpRequestCache
			.getInstance();

	HttpResponse response;
	HttpClient httpclient;

	Method method;

	List<NameValuePair> nameValuePairs;
	SimpleMultipartEntity entity;

	HashMap<String, String> headers;

	JSONObject data;
	boolean jsonMode = false;

	/* for WSSE Auth */
	String username, password;

	/**
	 * Sets the url for the request POST and get params can get placed inside
	 * 
	 * @param url
	 */
	public HttpRequest(String url) {
		this.url = url;
		nameValuePairs = new ArrayList<NameValuePair>();
		entity = new SimpleMultipartEntity();
		method = Method.GET;

		headers = new HashMap<String, String>();
	}

	/**
	 * Add a POST parameter to the request
	 * 
	 * @param key
	 * @param value
	 */
	public void addPostParam(String key, String value) {
		// Each value goes both into the form pair list and into the multipart entity.
		nameValuePairs.add(new NameValuePairParameter(key, value)
				.getBasicNameValuePair());
		entity.addPart(key, value);
	}
	
	/**
	 * Builds a JSON entity from the given object; the entity is not attached to the request
	 * 
	 * @param json
	 */
	@SuppressWarnings("deprecation")
	public void addPostJSONParams(JSONObject json) {
		
		try {
			StringEntity jsonEntity = new StringEntity(json.toString());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Add a POST parameter to the request
	 * 
	 * @param key
	 * @param value
	 */
	public void addPostParam(String key, File value) {
		entity.addPart(key, value);
		addEntity = true;
	}

	/**
	 * Adds a HashMap of POST params,
	 * 
	 * @param params
	 */
	public void addPostParams(HashMap<String, Object> params) {
		Set<String> keys = params.keySet();
		for (String key : keys) {

			// A null value throws NullPointerException at getClass(). Only a class whose simple
			// name is File is sent as a file; anything else is sent as its string form.
			Object param = params.get(key);

			// if File
			if (param.getClass().getSimpleName().compareTo("File") == 0) {
				addPostParam(key, (File) param);
			} else {
				addPostParam(key, "" + param);
			}

		}

	}
	
	/**
	 * Sets a Map of GET params,
	 * 
	 * @param params
	 */
	public void setGetParams(Map<String, Object> params) {
		this.getParams = params;
	}

	
	/**
	 * When enabled, POST sends the JSON from setPOSTJsonData instead of the form pairs.
	 */
	public void setPOSTJsonMode(boolean enable) {
		
		this.jsonMode = enable;
	}
	
	public void setPOSTJsonData(JSONObject json) {
		
		this.data = json;
	}
	
	/**
	 * Set a connection timeout value
	 * 
	 * @param time
	 */
	public void setConnectTimeout(int time) {
		connectTimeout = time;
	}
	
	/**
	 * Set a socket timeout value
	 * 
	 * @param soTime
	 */
	public void setSocketTimeout(int soTime) {
		socketTimeout = soTime;
	}

	/**
	 * Sets the method of the upcoming request
	 * 
	 * @param method
	 */
	public void setMethod(Method method) {
		this.method = method;
	}

	/**
	 * Gets the result of the request
	 * 
	 * @return
	 */
	public String getResult() {
		return result;
	}
	
	/**
	 * Returns -1 until a response has been received, and also after a connection failure.
	 */
	public int getStatusCode() {
		int statusCode = -1;
		if (response != null) {
			statusCode = response.getStatusLine().getStatusCode();
		}
		return statusCode;
	}
	
	/**** Cache ****/
	public boolean isFromCache() {
		return isFromCache;
	}
	
	public void canUseCache(boolean can) {
		canUseCache = can;
	}
	
	public boolean canUseCache() {
		return canUseCache;
	}
	/*******************/
	

	@Override
	protected void onPreExecute() {

		/* HTTP GET params builder */
		if (!url.endsWith("?") && this.getParams != null) {
			// A "?" is prepended only when params exist and the URL lacks a trailing one. For
			// example, "a/b" with {x=1, y=2} gives "a/b?x=1&y=2", in map order, each key and value
			// URL-encoded.
			query = "?";
		} else {
			query = "";
		}

		if (this.getParams != null) {
			boolean needAnd = false;
			for (Map.Entry<String, Object> entry : this.getParams.entrySet()) {
				if (needAnd) {
					query += "&";
				}
				query += Uri.encode(entry.getKey()) + "=" + Uri.encode(String.valueOf(entry.getValue()));
				needAnd = true;
			}
		}
		
		/* Cache Integration*/
		if (method == Method.GET && requestCache != null && canUseCache) {
		
			// The cache key is the full URL plus query, the same key used when storing in
			// doInBackground.
			result = requestCache.get(url + query); 
			if (result != null) {
				isFromCache = true;
				// On a hit the listener fires here on the main thread, and the network request
				// still runs afterwards.
				listener.onHttpRequestCompleted(HttpRequest.this);
			}
		}

		// Only POST gets a body. PUT and DELETE are sent without one.
		switch (method) {
		case GET:
			httpRequest = new HttpGet(url + query);
			break;
		case POST:
			httpRequest = new HttpPost(url + query);
			
			try {
				// Form pairs are URL-encoded as UTF-8. JSON mode needs setPOSTJsonData first,
				// because a null data throws here.
				if (!jsonMode && addEntity) {
					((HttpPost) httpRequest).setEntity(entity);
				} else if (!jsonMode) {
					((HttpPost) httpRequest).setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
				} else {
					((HttpPost) httpRequest).setEntity(new StringEntity(data.toString(), "UTF-8"));					
					httpRequest.setHeader("Accept", "application/json");
		            httpRequest.setHeader("Content-type", "application/json;charset=UTF-8");
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			break;
		case PUT:
			httpRequest = new HttpPut(url + query);
			break;
		case DELETE:
			httpRequest = new HttpDelete(url + query);
			break;
		}

		/* Fill the headers */
		Set<String> keys = headers.keySet();
		for (String key : keys) {
			httpRequest.addHeader(key, headers.get(key));
		}

		// Always asks for gzip. doInBackground unwraps the body only when the response declares
		// gzip.
		httpRequest.addHeader("Accept-Encoding", "gzip");

		// WSSE Auth if both username and password are set
		if (username != null && password != null) {

			// WSSE headers are added only when both username and password are set.
			httpRequest.addHeader("Authorization",
					"WSSE profile=\"UsernameToken\"");
			httpRequest.addHeader("X-Wsse", WSSEAuthHeaders());
		}

	}

	public void addHeader(String headerName, String headerValue) {
		headers.put(headerName, headerValue);
	}

	/**
	 * Generates WSSE authorization values for the request
	 * 
	 * @return String
	 */
	private String WSSEAuthHeaders() {

		// Randomize
		int n = new SecureRandom().nextInt();
		// Stays null if a digest algorithm is unavailable.
		String httpHeader = null;

		try {
			String nonce = Base64.encodeToString(
					computeMD5(new String("" + n).getBytes()), 0);

			// Base64 flag 0 (DEFAULT) appends a newline, so the last character is dropped. The
			// same applies below.
			nonce = nonce.substring(0, nonce.length() - 1);

			// Local time with a numeric zone offset, such as +0100.
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd'T'HH:mm:ssZ", Locale.FRANCE);

			String created = formatter.format(new Date());

			/* Generate X-Wsse Sha1 */
			String digest = Base64.encodeToString(
					computeSHA1(password.getBytes()), 0);
			digest = digest.substring(0, digest.length() - 1);

			// PasswordDigest = Base64(SHA1(nonce + created + Base64(SHA1(password)))).
			String passwordDigest = new String(nonce + created + digest);
			String passwordDigest64 = Base64.encodeToString(
					computeSHA1(passwordDigest.getBytes()), 0);
			passwordDigest64 = passwordDigest64.substring(0,
					passwordDigest64.length() - 1);

			httpHeader = new String("UsernameToken Username=\"" + username
					+ "\", PasswordDigest=\"" + passwordDigest64
					+ "\", Nonce=\"" + nonce + "\", Created=\"" + created + "\"");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return httpHeader;
	}

	private byte[] computeSHA1(byte[] input) throws NoSuchAlgorithmException {
		MessageDigest dg = MessageDigest.getInstance("SHA-1");
		return dg.digest(input);
	}

	private byte[] computeMD5(byte[] input) throws NoSuchAlgorithmException {
		MessageDigest dg = MessageDigest.getInstance("MD5");
		return dg.digest(input);
	}

	/**
	 * Sets the WSSE auth username
	 * 
	 * @param username
	 */
	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * Sets the WSSE auth password
	 * 
	 * @param password
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	
	/**
	 * Gets the inputStream from the HTTP(s) Connection
	 * @return
	 */
	public InputStream getInputStream() {
		return is;
	}
	
	/**
	 * Sets the swicth towards siultaneous execution of the requests
	 * @param can
	 */
	public void canExecuteSimulteanously (boolean can) { 
		simultaneousExecution = can;
	}
	
	
	/**
	 * Gets the switch towards siultaneous execution of the requests
	 * @return
	 */
	public boolean canExecuteSimulteanously () { 
		return simultaneousExecution;
	}
	
	/**
	 * Sets the switch towards asynchronous JSON Parsing of the requests
	 * @param can
	 */
	public void parseJSONAsynchronously (boolean can) { 
		asyncJSONParsing = can;
	}
	
	/**
	 * Gets the switch towards asynchronous JSON Parsing of the requests
	 * @return
	 */
	public boolean isJSONParsedAsynchronously () { 
		return asyncJSONParsing;
	}
	
	/**
	 * Gets the json result, null if none
	 * Filled in the background when asynchronous JSON parsing is enabled
	 * @return
	 */
	public JSONObject getJSONResult () { 
		return jsonResult;
	}
	
	
	
	@Override
	protected Void doInBackground(Void... params) {

		result = null;

		httpclient = new DefaultHttpClient();

		// Common
		HttpParams httpParams = httpclient.getParams();

		// Timeouts are in milliseconds. Zero falls back to 5000 ms for both connect and socket.
		if (connectTimeout != 0) {
			HttpConnectionParams.setConnectionTimeout(httpParams, connectTimeout);
		} else {
			HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
		}

		if (socketTimeout != 0) {
			HttpConnectionParams.setSoTimeout(httpParams, socketTimeout);
		} else {
			HttpConnectionParams.setSoTimeout(httpParams, 5000);
		}

		try {
			
			// Uses the request built in onPreExecute, so the task must be started through
			// execute().
			response = httpclient.execute(httpRequest);

			Header contentEncoding = response
					.getFirstHeader("Content-Encoding");
			HttpEntity entity = response.getEntity();

			if (entity != null) {

				is = entity.getContent();

				if (contentEncoding != null
						&& contentEncoding.getValue().equalsIgnoreCase("gzip")) {
					// Requested Gzip compression AND the server did comply
					is = new GZIPInputStream(is);
				}

				if (entity.getContentType().getValue().startsWith("text")
						|| entity.getContentType().getValue()
								.startsWith("application/json")) {

					BufferedReader reader = new BufferedReader(
							new InputStreamReader(is, "utf8"), 5120);

					StringBuilder sb = new StringBuilder();
					String line;
					// readLine drops line breaks, so multi-line bodies are joined without
					// separators.
					while ((line = reader.readLine()) != null) {
						sb.append(line);
					}
					is.close();

					result = sb.toString();
					is = null;
				}

			} else {
				// Conditions under which if there is no Entity, yet it is
				// successfull
				int status = response.getStatusLine().getStatusCode();
				// A bodiless status from 201 to 399 counts as success with an empty result. Any
				// other bodiless status, including 200, sets error.
				if (status > 200 && status < 400) {
					result = ""; // Force to have a result, even an empty one
					// (2xx without body and 3xx redirection)
				} else {
					this.error = "Server did not respond (Connection timed out)";
				}
			}

		} catch (Exception e) {
			// Any exception is reported through its message. result stays null unless the body had
			// already been read.
			this.error = e.getMessage();
		}
		
		if (is == null) {
			httpclient.getConnectionManager().shutdown();
		}

		// exec the PArsing Async
		if (result != null && asyncJSONParsing) {
			try {
				// A parse failure sets error but keeps result, so onPostExecute still reports
				// completion.
				jsonResult = new JSONObject(result);
			} catch (JSONException e) {
				this.error = e.getMessage();
			}
		}
				

		// Stores every non-null GET result, empty ones included.
		if (method == Method.GET && result != null && requestCache != null && canUseCache) {
			requestCache.set(url + query, result);
		}
		
		if (asyncProcessinglistener != null) {
			// Using a listener, which will allow to trigger an action in the background
			asyncProcessinglistener.doAsyncProcessingWhenCompleted(HttpRequest.this);
		}
		

		return null;
	}

	@Override
	protected void onPostExecute(Void pe) {

		// A non-text body leaves result null but is set, which still counts as completed.
		if (result == null && is == null) { // fails when there is neither a
											// result nor a stream
			listener.onHttpRequestFailed(error);
		} else {
			// Reset because a cache hit in onPreExecute may have set it.
			isFromCache = false; 
			listener.onHttpRequestCompleted(HttpRequest.this);
		}
	}

	/**
	 * A shortcut for executing the task without parameters
	 */
	public void execute() {
	    // An AsyncTask instance can execute only once, so each request object is single-use.
	    super.execute(new Void[0]);
	}
	
	/**
	 * Sets the listener for this HTTP request
	 * 
	 * @param listener
	 */
	public void setHttpRequestListener(HttpRequestListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Gets the listener for this HTTP request
	 * 
	 * @return
	 */
	public HttpRequestListener getISUHttpRequestListener() {
		return listener;
	}
	
	/**
	 * Gets the async processing listener for this HTTP request
	 * 
	 * @return
	 */
	public ISUAsyncProcessingListener getISUAsyncProcessingListener() {
		return asyncProcessinglistener;
	}
	
	/**
	 * Sets the async processing listener for this HTTP request
	 * 
	 * @param listener
	 */
	public void setISUAsyncProcessingListener(ISUAsyncProcessingListener listener) {
		this.asyncProcessinglistener = listener;
	}

	/**
	 * Http Listener Callback
	 * 
	 */
	public interface HttpRequestListener {

		public void onHttpRequestCompleted(HttpRequest request);

		public void onHttpRequestFailed(String error);

	}
	
	/**
	 * Http Listener Callback
	 * 
	 */
	public interface ISUAsyncProcessingListener {

		public void doAsyncProcessingWhenCompleted(HttpRequest request);
	}
	
	/**
	 * Sends back a bitmap fetched from the url passed
	 * @param pictureUrl
	 * @return
	 */
	public Bitmap downloadPictureSync (Context context, String pictureUrl) {
		
				
		// Blocks on network I/O, so it must not run on the main thread. Returns null for a null
		// URL or on IOException.
		Bitmap bitmap = null;
		
		/* no url, no picture */
		if (pictureUrl !=null) {
				
			HttpURLConnection connect = null;
			try {
				// Open a stream from the URL
				URL url = new URL(pictureUrl);
				
				connect = (HttpURLConnection) url.openConnection();
				connect.setDoInput(true);
		        connect.setInstanceFollowRedirects(true);
				connect.connect();

				InputStream is = null;
				int responseCode = connect.getResponseCode();

				// Any code above 304 leaves the stream null.
				if (responseCode <= 304) { /* 304 is a do not refresh code */
					is = connect.getInputStream();
				}

				bitmap = BitmapFactory.decodeStream(is);
				if (is != null) {
					is.close();
				}
				
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (connect != null) {
					connect.disconnect();
				}
			} 
			
				
		}
		
		return bitmap;
	}
	
	private boolean hasInternetConnection(Context context) {
	    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
	    // True while connected or connecting. getActiveNetworkInfo needs the ACCESS_NETWORK_STATE
	    // permission.
	    return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
	}

	
}
