package io.brivalix;

import org.json.JSONObject;

/**
 * Preset for POST requests with a JSON body, asynchronous JSON parsing, and a pass-through
 * listener.
 */
class HttpRequestWrapper {
	
	private String url, getParams;
	private String baseUrl;
	private JSONObject postParams;
	private Method method;
	private HttpRequest request;
	
	private HttpRequest.HttpRequestListener listener;


	public HttpRequestWrapper (String url, Method method) {

		this.url = url;
		this.baseUrl = url;
		this.method = method;

		// Create the HttpRequest Object
		request = new HttpRequest(this.url);
		request.setMethod(this.method);
		request.canExecuteSimulteanously(true);
		request.parseJSONAsynchronously(true);
		request.setPOSTJsonMode(true);
	}

	/**
	 * SETS THE ISUCallback of the HTTP Request
	 * @param httpListener
	 */
	public void setRequestListener(HttpRequest.HttpRequestListener httpListener) {

		// referenciate
		listener = httpListener;
		request.setHttpRequestListener(listener);
	}
	
	/**
	 * SETS THE get params of the wrapper URL
	 * @param _getParams
	 */
	public void setGetParams(String _getParams) {
		this.getParams = _getParams;
		// The HttpRequest holds its URL from creation, so it is given the new one.
		url = baseUrl + "?" + this.getParams;
		request.url = this.url;
	}
	
	/**
	 * Gets URL
	 * @return
	 */
	public String getUrl () {
		return url;
	}
	
	/**
	 * SETS THE JSON POST data of the Request
	 * @param _postParams
	 */
	public void setPostParams(JSONObject _postParams) {

		postParams = _postParams;	
		request.setPOSTJsonData(postParams);
	
	}

	/**
	 * Adds a request header to the request
	 * @param header
	 * @param value
	 */
	public void addRequestHeader (String header, String value) {
		request.addHeader(header, value);
	}
	
	/**
	 * Does the actual Request execution
	 */
	public void executeRequest() {
		// Can run only once, since the underlying AsyncTask executes once.
		request.execute();
	}
		
}
