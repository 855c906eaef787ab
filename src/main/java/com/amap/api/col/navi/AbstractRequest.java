/*
 * Runs a typed network request and turns its response into a result. execute skips the call when
 * there is no request data. Otherwise doRequest sends the request through NetworkClient, choosing
 * the transport from the ServiceSettings protocol and the useHttps flag. parseResponseBytes
 * decodes the UTF-8 body and hands it to the subclass's parseResponse. Each attempt's duration and
 * outcome go to RequestStatsLogger, keyed by a path cut from the IPv6 URL. A failure that outlasts
 * every retry is reported through ErrorReporter and then rethrown.
 */
package com.amap.api.col.navi;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.ServiceSettings;

import java.util.Map;

public abstract class AbstractRequest<T, V> extends BaseHttpRequest {
	protected Context context;
	protected boolean useHttps = true;
	protected T requestData;
	/**
	 * Number of attempts doRequest makes. The constructor sets it to 1, so nothing is retried
	 * unless a subclass raises it.
	 */
	protected int maxRetries = 1;
	protected String requestUrl = "";
	/**
	 * Pause in seconds after a RequestException, converted to milliseconds for Thread.sleep.
	 */
	private int retryDelaySeconds = 1;
	protected String errorTag = "";

	public AbstractRequest(Context context, T requestData) {
		this.context = context;
		this.requestData = requestData;
		this.maxRetries = 1;
		this.setSoTimeout(ServiceSettings.getInstance().getSoTimeOut());
		this.setConnectionTimeout(ServiceSettings.getInstance().getConnectionTimeOut());
	}

	private String getRequestPath() {
		String url = this.getIPV6URL();
		if (url == null) {
			return null;
		} else {
			try {
				int pathStart = url.indexOf(".com/");
				int queryStart = url.indexOf("?");
				if (queryStart != -1) {
					return url.substring(pathStart + ".com/".length(), queryStart);
				} else {
					return url.substring(pathStart + ".com/".length());
				}
			} catch (Throwable e) {
				return null;
			}
		}
	}

	private V doRequest() throws AMapException {
		int attempt = 0;
		try {
			Object result = null;
			while (attempt < this.maxRetries) {
				long startTime = System.currentTimeMillis();
				try {
					int protocol = ServiceSettings.getInstance().getProtocol();
					ContextInitializer.getInstance().initialize(this.context);
					NetworkClient client = NetworkClient.getInstance();
					byte[] responseBytes = null;
					// Protocols 1 and 2 use different NetworkClient methods. Any other value
					// leaves responseBytes null, and parseResponseBytes turns that into a null
					// result.
					if (protocol == 1) {
						if (this.useHttps) {
							responseBytes = client.requestSecure(this);
						} else {
							responseBytes = NetworkClient.requestPlain(this);
						}
					} else if (protocol == 2) {
						if (this.useHttps) {
							responseBytes = NetworkClient.requestSecureOverHttps(this);
						} else {
							responseBytes = NetworkClient.requestPlainOverHttps(this);
						}
					}

					long endTime = System.currentTimeMillis();
					result = this.parseResponseBytes(responseBytes);
					RequestStatsLogger.record(this.context, this.getRequestPath(), endTime - startTime, true);
					// Setting attempt to the limit ends the loop after the first success.
					attempt = this.maxRetries;
				} catch (RequestException requestException) {
					long endTime = System.currentTimeMillis();
					RequestStatsLogger.record(this.context, this.getRequestPath(), endTime - startTime, false);
					attempt += 1;
					if (attempt >= this.maxRetries) {
						// On the last attempt, the listed connection-type messages are merged into
						// one generic connection message, while other failures keep their own
						// message. Both forms carry the original error detail.
						if (!"http\u8fde\u63a5\u5931\u8d25 - ConnectionException".equals(requestException.getMessage()) && !"socket \u8fde\u63a5\u5f02\u5e38 - SocketException".equals(requestException.getMessage()) && !"\u672a\u77e5\u7684\u9519\u8bef".equals(requestException.getErrorMessage()) && !"\u670d\u52a1\u5668\u8fde\u63a5\u5931\u8d25 - UnknownServiceException".equals(requestException.getMessage())) {
							throw new AMapException(requestException.getErrorMessage(), 1, requestException.getErrorDetail());
						}

						throw new AMapException("http\u6216socket\u8fde\u63a5\u5931\u8d25 - ConnectionException", 1, requestException.getErrorDetail());
					}

					try {
						// Only RequestException failures wait between attempts.
						Thread.sleep(this.retryDelaySeconds * 1000);
					} catch (InterruptedException interrupted) {
						if (!"http\u8fde\u63a5\u5931\u8d25 - ConnectionException".equals(requestException.getMessage()) && !"socket \u8fde\u63a5\u5f02\u5e38 - SocketException".equals(requestException.getMessage()) && !"\u670d\u52a1\u5668\u8fde\u63a5\u5931\u8d25 - UnknownServiceException".equals(requestException.getMessage())) {
							throw new AMapException(requestException.getErrorMessage(), 1, requestException.getErrorDetail());
						}

						throw new AMapException("http\u6216socket\u8fde\u63a5\u5931\u8d25 - ConnectionException", 1, requestException.getErrorDetail());
					}
				} catch (AMapException mapException) {
					long endTime = System.currentTimeMillis();
					RequestStatsLogger.record(this.context, this.getRequestPath(), endTime - startTime, false);
					attempt += 1;
					if (attempt >= this.maxRetries) {
						throw mapException;
					}
				}
			}

			return (V) result;
		} catch (AMapException mapException) {
			throw mapException;
		} catch (Throwable throwable) {
			throwable.printStackTrace();
			throw new AMapException("\u672a\u77e5\u9519\u8bef");
		}
	}

	protected abstract V parseResponse(String response) throws AMapException;

	protected V parseResponseBytes(byte[] responseBytes) throws AMapException {
		String response;
		try {
			// A null array makes this constructor throw. The exception is caught here, so the
			// method returns null instead.
			response = new String(responseBytes, "utf-8");
		} catch (Exception e) {
			LogUtil.reportException(e, "ProtocalHandler", "loadData");
			response = null;
		}

		if (response != null && !response.equals("")) {
			LogUtil.log(response);
			return this.parseResponse(response);
		} else {
			return null;
		}
	}

	protected abstract String getUrl();

	/**
	 * Returns null without any network call when requestData is null.
	 */
	public final V execute() throws AMapException {
		if (this.requestData == null) {
			return null;
		} else {
			try {
				return this.doRequest();
			} catch (AMapException e) {
				String requestPath = this.getRequestPath();
				String tag = this.errorTag;
				if (requestPath != null) {
					String errorType = e.getErrorType();
					String errorCodeText;
					// Codes with a non-zero error level are reported unchanged. Level 0 codes are
					// rewritten below.
					if (e.getErrorLevel() != 0) {
						errorCodeText = "" + e.getErrorCode();
					} else {
						int errorCode = e.getErrorCode();
						if (errorCode != 0) {
							// replace the leading digit of the code with 4
							int magnitude = (int) Math.pow(10.0, Math.floor(Math.log10(errorCode)));
							errorCodeText = String.valueOf(errorCode % magnitude + magnitude * 4);
						} else {
							errorCodeText = "4";
						}
					}

					if (errorCodeText != null && errorCodeText.length() > 0) {
						ErrorReporter.report(SdkInfoFactory.create(true), requestPath, errorType, tag, errorCodeText);
					}
				}

				// The original exception is rethrown whether or not it was reported.
				throw e;
			}
		}
	}

	@Override
	public Map<String, String> getParams() {
		return null;
	}

	@Override
	public Map<String, String> getRequestHead() {
		return null;
	}
}
