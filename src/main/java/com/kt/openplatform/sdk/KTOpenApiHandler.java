package com.kt.openplatform.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.kt.openplatform.sdk.util.ConfigProvider;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import oauth.signpost.commonshttp.CommonsHttpOAuthProvider;
import oauth.signpost.exception.OAuthNotAuthorizedException;
import oauth.signpost.http.HttpParameters;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * KTOpenPlatform SDK의 메인 클래스로 KTOpenPlatform SDK를 사용하는 모든 사용자는 이 클래스를 사용한다.
 * 
 */
public class KTOpenApiHandler extends AbstractKTOpenApiHandler {

	static KTOpenApiHandler currentHandler;
	private static final long serialVersionUID = 2223784990556862592L;
	public static Uri uri;
	private Activity m_activityMain = null;
	private Boolean m_bAsyncTask = false;
	private Hashtable<String, String> accessTokens;
	private Hashtable<String, String> tokenSecret;
	boolean isOauthRunning = false;
	OAuthCallbackListener oauthListener = null;

	private Boolean m_bPermenantToken = false;

	/**
	 * The logger is set before initialize() so that initialization can log. Use createHandler to
	 * get an instance.
	 */
	private KTOpenApiHandler(String apiKey, String apiSecret) {
		super(apiKey, apiSecret);
		this.accessTokens = new Hashtable<String, String>();
		this.tokenSecret = new Hashtable<String, String>();
		super.logger = new AndroidLogger();
		super.initialize(ConfigProvider.get("sdk.version"));
	}

	/**
	 * Asynchronous 하게 call 하기 위한 장치
	 * 
	 * @param _bAsyncTask
	 */
	public void setAsyncTask(Boolean _bAsyncTask) {
		m_bAsyncTask = _bAsyncTask;
	}

	public Boolean isAsyncTask() {
		return m_bAsyncTask;
	}

	/**
	 * KTOpenPlatform에 접속할 Handler를 새로 생성한다.
	 * 
	 * @param apiKey
	 *            KTOpenPlatform 서버로부터 부여 받은 개발자의 apiKey를 이용한다.
	 * @param apiSecret
	 *            KTOpenPlatform 서버로부터 부여 받은 개발자의 apiSecret 이용한다.
	 * @return 새로 생성한 KTOpenApiHandler 의 레퍼런스
	 */
	public static KTOpenApiHandler createHandler(String apiKey, String apiSecret) {
		// Every call returns a new handler. getCurrentHandler() returns only the one that last ran
		// call().
		KTOpenApiHandler ktHandler = new KTOpenApiHandler(apiKey, apiSecret);
		return ktHandler;
	}

	/**
	 * oauth 로그인 Activity 에서 application으로 돌아올때 handler를 찾아서 oauth 여부를 체크하기 위한 함수
	 * 
	 * @return
	 */
	public static KTOpenApiHandler getCurrentHandler() {
		return currentHandler;
	}

	/**
	 * <다중토큰관리>
	 * <ul>
	 * <li>바로 전송하고자 할때 : 현재 SharedPreference를 이용하여 자동저장하거나 기존에 저장된 permenantToken을
	 * 읽어들임</li>
	 * <li>전송후 인터넷 브라우져 popup하고자 할때 : retrieveAccessToken(Intent intent) 기능이
	 * 존재함.</li>
	 * </ul>
	 * 
	 * @param activity_ref
	 *            Android 의 activity 의 reference
	 * @param bEnableToken
	 *            Boolean 으로 true 로 설정하면 저장된 token 을 읽어들이고 이후 자동저장(automatic),
	 *            false 로 설정하면 저장된 token 을 삭제함
	 * @return true 인 경우 1:token 로딩 성공, 0:실패(activity_ref가 null이거나 token 및 secret 이
	 *         없음), false 인 경우 1:삭제 성공, 0:activity_ref가 null
	 * 
	 */
	public int permenantToken(Activity activity_ref, Boolean bEnableToken) {
		// Passing false deletes the saved token but keeps the in-memory one. Passing true loads
		// the saved token and also makes later token grants save automatically.
		logger.debug("permenantToken start");

		this.m_bPermenantToken = bEnableToken;
		// The Activity is kept, and savePermenantToken later uses it to reach SharedPreferences.
		m_activityMain = activity_ref;

		if (m_bPermenantToken) {
			return loadPermenantToken();
		} else {
			return clearPermenantToken(activity_ref);
		}
	}

	/**
	 * OpenApiSDK가 유지하던 accessTokens(Map자료구조)와 tokenSecret(Map자료구조)를 삭제한다
	 * 
	 * @param activity_ref
	 *            Android 의 activity 의 reference
	 * @return 실제 clear한 token정보를 전달 0:아무것도 clear 되지 않음, 1:sdk token만 clear, 2:permenant
	 *         token만 clear 4:sdk,permenant 둘다 clear
	 */
	public int clearToken(Activity activity_ref) {
		boolean bClearOpenApi, bClearPermenant;
		logger.debug("clearToken start");
		// Both flags are read before anything is cleared, because they decide the return value: 0
		// none, 1 memory only, 2 saved only, 4 both. 3 is never returned.
		bClearOpenApi = checkToken();
		bClearPermenant = hasPermenantToken(activity_ref);
		clearPermenantToken(activity_ref);
		accessTokens.clear();
		tokenSecret.clear();
		if (false == bClearOpenApi && false == bClearPermenant)
			return 0;
		else if (true == bClearOpenApi && false == bClearPermenant)
			return 1;
		else if (false == bClearOpenApi && true == bClearPermenant)
			return 2;
		else if (true == bClearOpenApi && true == bClearPermenant)
			return 4;

		else
			return 0;
	}

	/**
	 * OpenApiSDK가 유지하던 accessTokens(Map자료구조)와 tokenSecret(Map자료구조)를 관찰함
	 * 
	 * @return accessTokens이 유효하면 true, 유효하지 않다면 false
	 */
	public Boolean checkToken() {
		// Only the "userAuth" realm is checked. Tokens held for other realms, such as idPayAuth,
		// do not count.
		if (accessTokens.get("userAuth") != null) {
			return true;
		}
		return false;
	}

	/**
	 * SharedPreference capsule에 access_token 데이터가 존재하는가?
	 * 
	 * @param activity_ref
	 *            Android 의 activity 의 reference
	 * @return access_token이 있으면 true, 없으면 false 를 리턴한다.
	 */
	private boolean hasPermenantToken(Activity activity_ref) {
		if (activity_ref == null) {
			return false;
		}

		SharedPreferences capsule = null;

		capsule = activity_ref.getSharedPreferences("token",
				Context.MODE_PRIVATE);
		if (capsule != null) {
			String access_token = capsule.getString("access_token", null);
			if (access_token != null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * SharedPreference가 저장하던 permenantToken 정보를 삭제함
	 * 
	 * @param activity_ref
	 *            Android 의 activity 의 reference
	 * @return 0:문제있음(activity_ref가 null인 경우), 1:문제없음 (리턴값 0은 실제 삭제되었는지 여부와 상관없이
	 *         문제가있다는 것이고, 1은 문제없이 삭제된 것이다.)
	 */
	private int clearPermenantToken(Activity activity_ref) {
		logger.debug("clearPermenantToken start");

		if (activity_ref == null) {
			return 0;
		}
		SharedPreferences capsule = null;
		capsule = activity_ref.getSharedPreferences("token",
				Context.MODE_PRIVATE);

		if (capsule != null) {

			SharedPreferences.Editor editor = capsule.edit();

			editor.clear();
			editor.commit();

		}
		// Returns 1 whenever the Activity is non-null, whether or not any token was stored.
		return 1;
	}

	/**
	 * Shared Preferences에 현재 token및 secret 값을 저장하는 기능.
	 * m_bPermenantToken이 true일때 accessTokens , tokenSecret을 저장함
	 */
	private void savePermenantToken() {
		logger.debug("savePermenantToken start");

		// Nothing is written unless permenantToken(activity, true) was called before.
		if (m_activityMain == null) {
			return;
		} else if (m_bPermenantToken == false) {
			return;
		}

		SharedPreferences capsule = m_activityMain.getSharedPreferences(
				"token", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = capsule.edit();

		// Only the "userAuth" realm is saved, whatever realm the grant was for. If no userAuth
		// token is held, null is written, which removes the key.
		editor.putString("access_token", accessTokens.get("userAuth"));
		editor.putString("access_secret", tokenSecret.get("userAuth"));
		editor.commit();

		logger.debug("token and secret saved");

	}

	/**
	 * Shared Preferences에 현재 token및 secret 값을 로딩하는 기능. m_bPermenantToken가
	 * true일때 기능하여, accessTokens , tokenSecret을 로딩함
	 * 
	 * @return 1:문제없음, 0:문제있음(token, secret data가 존재하지 않거나, SharedPreference 가
	 *         생성되지 않은 경우)
	 */

	private int loadPermenantToken() {
		
		logger.debug("loadPermenantToken start");
		
		if (m_activityMain == null) {
			return 0;
		} else if (m_bPermenantToken == false) {
			return 0;
		}

		SharedPreferences capsule = m_activityMain.getSharedPreferences(
				"token", Context.MODE_PRIVATE);
		String access_token = capsule.getString("access_token", null);
		String access_secret = capsule.getString("access_secret", null);

		// Both values must exist. A token without a secret is treated as nothing saved, and 0 is
		// returned.
		if (access_token != null && access_secret != null) {

			logger.debug("token and secret loaded");

			accessTokens.put("userAuth", access_token);
			tokenSecret.put("userAuth", access_secret);
			return 1;
		}

		return 0;
	}

	/**
	 * 현재 API Call에 유지중인 Access Token을 반환한다.
	 * 
	 * @return HashMap 형태로 accessToken와 secret 값을 포함한다.
	 * 
	 */
	public HashMap<String, String> getAccessToken() {
		HashMap<String, String> tokenInfo = new HashMap<String, String>();
		// Holds only the "userAuth" entry. Values are null when no such token is held.
		tokenInfo.put("access_token", accessTokens.get("userAuth"));
		tokenInfo.put("token_secret", tokenSecret.get("userAuth"));

		return tokenInfo;
	}

	/**
	 * 인자로 입력된 Token/Secret값으로 OAuth 인증정보를 갱신한다.
	 * 
	 * @param map
	 *            {access_token, token_secret} 값을 포함한 HashMap 객체
	 * @return 성공시 true 반환
	 */
	public boolean setAccessToken(HashMap<String, String> map) {
		// Both keys are required; if either is missing, nothing changes and false is returned.
		if (map.get("access_token") == null)
			return false;

		if (map.get("token_secret") == null)
			return false;

		// Stored in memory only. It is not written to SharedPreferences even when saving is on.
		accessTokens.put("userAuth", map.get("access_token"));
		tokenSecret.put("userAuth", map.get("token_secret"));

		return true;
	}

	/**
	 * OpenPlatform Server로 API 요청을 보내는 함수
	 * 
	 * @param api_id
	 *            : KT가 제공하는 OpenAPI의 ID값
	 * @param _params
	 *            : 제공된 API를 사용하기 위한 입력 값들을 Map형태로 설정
	 * @param _xauth_params
	 *            : XAuth인증방식으로 접속하기 위한 인증정보를 Map형태로 설정
	 * @param activity_ref
	 *            : Android Activity의 레퍼런스를 전달
	 * @param bCallAsync
	 *            : 사용되지 않음
	 * @return API 결과값을 Map형태로 전달
	 */
	public HashMap<String, ?> call(String api_id, Map<String, ?> _params,
			Map<String, ?> _xauth_params, Activity activity_ref, Boolean bCallAsync) {
		// Both call overloads ignore bCallAsync; REST and OAuth requests always run with true.
		boolean bCallAsyncTask = true;
		m_api_id = api_id;
		KTOpenApiLoader.KTOpenApi apiInfo = m_specLoader.getApiInfo(api_id);
		logger.debug("API >>>>>>>>>>"+ apiInfo);
		// Set before prepare() runs, so the OAuth callback Activity can find this handler through
		// getCurrentHandler(), even when the call fails.
		currentHandler = this;
		m_params = _params;
		m_xauth_params = _xauth_params;

		// "900" means the api_id could not be prepared from the spec, and no request is sent.
		if (!prepare(api_id)) {
			HashMap<String, String> resultMap = new HashMap<String, String>();
			resultMap.put("result_code", "900");
			resultMap.put("result_msg", "API 정보가 올바르지 않습니다.");

			return resultMap;
		}

		if (m_bRequiredOauth) {
			HashMap<String, ?> tempResultMap = null;
			String result_code = "";

			// An existing token for this realm is tried first; the OAuth handshake below runs only
			// when there is none or the server answered with one of the codes listed next.
			if (accessTokens.get(m_authType) != null) {

				consumer.setTokenWithSecret(accessTokens.get(m_authType),
						tokenSecret.get(m_authType));

				tempResultMap = callAsOauth(bCallAsyncTask);
				result_code = String.valueOf(tempResultMap.get("result_code"));
			}

			// A missing result, an empty code or any of these codes counts as a rejected token:
			// the stored token and secret for this realm are dropped and a new one is obtained.
			// Any other code, including errors, is handed back unchanged.
			if (tempResultMap == null
					|| result_code.equals("")
					|| result_code.equals("459")
					|| result_code.equals("461")
					|| result_code.equals("462")
					|| result_code.equals("463")
					|| result_code.equals("464")
					|| result_code.equals("490")
					|| result_code.equals("499")) {

				// clear access token and secret key
				accessTokens.remove(m_authType);
				// Only the entry for the current realm is removed. A copy already saved in
				// SharedPreferences stays there until clearToken or permenantToken(false) is
				// called.
				tokenSecret.remove(m_authType);

				try {
					HttpClient httpClient = new DefaultHttpClient();
					// Both the connect and the read timeout are 10000 ms, so each handshake step
					// waits at most about 10 seconds for the server.
					httpClient.getParams().setParameter(
							"http.connection.timeout", 10000);
					httpClient.getParams().setParameter("http.socket.timeout",
							10000);

					provider = new CommonsHttpOAuthProvider(
							makeOauthUrl(true, m_oauth.getRequestTokenUrl(),
									null),
							makeOauthUrl(true, m_oauth.getAccessTokenUrl(),
									null),
							makeOauthUrl(true, m_oauth.getAuthorizeUrl(), null),
							httpClient);

					// The realm pair always comes first. After it come name/value pairs in order,
					// for example {"realm", m_authType, "auth_comment", ...}, and the provider
					// reads them two at a time, so keep the pairs together.
					Vector<String> infoParams = new Vector<String>();
					infoParams.addElement("realm");
					infoParams.addElement(m_authType);

					if (_xauth_params != null && _xauth_params.size() > 0) {
						String auth_comment = String.valueOf(_xauth_params
								.get("auth_comment"));

						if (auth_comment != null) {
							infoParams.addElement("auth_comment");
							infoParams.addElement(auth_comment);
						}

						// Only idPayAuth adds the payment fields. Each value goes through
						// String.valueOf, so a key that is absent is sent as the text "null".
						if (m_authType.equals("idPayAuth")) {
							String cpipcode = String.valueOf(_xauth_params
									.get("cpipcode"));
							String service_code = String.valueOf(_xauth_params
									.get("svccode"));
							String comment = String.valueOf(_xauth_params
									.get("comment"));
							String price = String.valueOf(_xauth_params
									.get("price"));

							infoParams.addElement("cpipcode");
							infoParams.addElement(cpipcode);
							infoParams.addElement("svccode");
							infoParams.addElement(service_code);
							infoParams.addElement("comment");
							infoParams.addElement(comment);
							infoParams.addElement("price");
							infoParams.addElement(price);
						}
					}

					String[] arrInfo = new String[infoParams.size()];
					infoParams.copyInto(arrInfo);

					String authorize_url = provider.retrieveRequestToken(
							consumer, "ktopenapi://oauth", arrInfo);
					// The SDK version is appended to the authorize URL the browser opens, not to
					// the request-token call.
					authorize_url += "&sdk_version=46";

					// Without xAuth the user has to approve in a browser. This call returns at
					// once with "CBWAIT", and the token arrives later through
					// retrieveAccessToken(Intent) on this same handler.
					if (m_bXAuth != true) {
						uri = Uri.parse(authorize_url);
						Intent intent = new Intent(activity_ref,
								BackButton.class);

						logger.debug("begin activity start");
						activity_ref.startActivity(intent);
						BackButton.setCurrentKTOpenApiHandler(this);
						logger.debug("after activity start");
						HashMap<String, String> resultMap = new HashMap<String, String>();
						resultMap.put("result_code", "CBWAIT");
						return resultMap;
					} else {
						provider.retrieveAccessToken(consumer, null, "realm",
								m_authType, "x_auth_mode", "client_auth",
								"x_auth_username", String.valueOf(_xauth_params
										.get("username")), "x_auth_password",
								String.valueOf(_xauth_params.get("password")));

						// idPayAuth tokens are never cached or saved, so every idPayAuth call goes
						// through the full handshake again.
						if (m_authType.equals("idPayAuth") == false) {
							accessTokens.put(m_authType, consumer.getToken());
							tokenSecret.put(m_authType,
									consumer.getTokenSecret());
							savePermenantToken();
						}
					}

					return callAsOauth(bCallAsyncTask);

				} catch (OAuthNotAuthorizedException e) {
					// The rejection body is read as form-encoded pairs, for example
					// "result_code=461&result_msg=..." gives {result_code:"461",
					// result_msg:"..."}. Only those two keys are passed on.
					String responseError = e.getResponseBody();

					HashMap<String, String> returnMap = new HashMap<String, String>();
					String[] splites = responseError == null ? new String[0]
							: responseError.split("&");

					for (int i = 0; i < splites.length; i++) {
						String[] tempKV = splites[i].split("=", 2);
						returnMap.put(tempKV[0], tempKV.length > 1 ? tempKV[1] : "");
					}

					HashMap<String, String> resultMap = new HashMap<String, String>();
					resultMap.put("result_code",
							returnMap.get("result_code"));
					resultMap.put("result_msg", returnMap.get("result_msg"));

					return resultMap;

				} catch (Exception e) {
					e.printStackTrace();

					HashMap<String, String> resultMap = new HashMap<String, String>();
					// "999" marks any other failure, such as network, signing or parsing; the
					// exception message is passed as result_msg.
					resultMap.put("result_code", "999");
					resultMap.put("result_msg", e.getMessage());
					return resultMap;
				}
			} else {
				return tempResultMap;
			}

		}
		else {
			logger.debug(">>>>>>>>>> rest call start<<<<<<<<<<<<<<");
			return m_restHandler.call(apiInfo, m_params, bCallAsyncTask);
		}

	}

	/**
	 * OpenPlatform Server로 API 요청을 보내는 함수
	 * 
	 * @param api_id
	 *            : KT가 제공하는 OpenAPI의 ID값
	 * @param _params
	 *            : 제공된 API를 사용하기 위한 입력 값들을 Map형태로 설정
	 * @param _xauth_params
	 *            : XAuth인증방식으로 접속하기 위한 인증정보를 Map형태로 설정
	 * @param bCallAsync
	 *            : 사용되지 않음
	 * @return API 결과값을 Map형태로 전달
	 */
	public HashMap<String, ?> call(String api_id, Map<String, ?> _params,
			Map<String, ?> _xauth_params, Boolean bCallAsync) {
		boolean bCallAsyncTask = true;
		m_api_id = api_id;
		KTOpenApiLoader.KTOpenApi apiInfo = m_specLoader.getApiInfo(api_id);
		currentHandler = this;
		m_params = _params;
		m_xauth_params = _xauth_params;

		if (!prepare(api_id)) {
			HashMap<String, String> resultMap = new HashMap<String, String>();
			resultMap.put("result_code", "900");
			resultMap.put("result_msg", "API 정보가 올바르지 않습니다.");

			return resultMap;
		}

		if (m_bRequiredOauth) {
			HashMap<String, ?> tempResultMap = null;
			String result_code = "";

			if (accessTokens.get(m_authType) != null) {

				consumer.setTokenWithSecret(accessTokens.get(m_authType),
						tokenSecret.get(m_authType));

				tempResultMap = callAsOauth(bCallAsyncTask);
				result_code = String.valueOf(tempResultMap.get("result_code"));
			}

			if (tempResultMap == null
					|| result_code.equals("")
					|| result_code.equals("459")
					|| result_code.equals("461")
					|| result_code.equals("462")
					|| result_code.equals("463")
					|| result_code.equals("464")
					|| result_code.equals("490")
					|| result_code.equals("499")) {

				// clear access token and secret key
				accessTokens.remove(m_authType);
				tokenSecret.remove(m_authType);

				// This overload has no Activity, so it cannot open a browser. A new token can only
				// come from xAuth username/password, and code 903 is returned when these are
				// missing.
				if (_xauth_params == null) {
					HashMap<String, String> resultMap = new HashMap<String, String>();
					resultMap.put("result_code", "903");
					resultMap.put("result_msg", "xauth_params 은 필수 입력 값입니다.");

					return resultMap;
				}
				if (_xauth_params.get("username") == null
						|| _xauth_params.get("password") == null) {
					HashMap<String, String> resultMap = new HashMap<String, String>();
					resultMap.put("result_code", "903");
					resultMap.put("result_msg",
							"xauth_params 의 username 또는 password를 입력하십시오.");

					return resultMap;
				} else {
					try {
						HttpClient httpClient = new DefaultHttpClient();
						httpClient.getParams().setParameter(
								"http.connection.timeout", 10000);
						httpClient.getParams().setParameter(
								"http.socket.timeout", 10000);

						provider = new CommonsHttpOAuthProvider(
								makeOauthUrl(bCallAsyncTask,
										m_oauth.getRequestTokenUrl(), null),
								makeOauthUrl(bCallAsyncTask,
										m_oauth.getAccessTokenUrl(), null),
								makeOauthUrl(true, m_oauth.getAuthorizeUrl(),
										null), httpClient);

						Vector<String> infoParams = new Vector<String>();
						infoParams.addElement("realm");
						infoParams.addElement(m_authType);

						if (_xauth_params != null && _xauth_params.size() > 0) {

							String auth_comment = String.valueOf(_xauth_params
									.get("auth_comment"));

							if (auth_comment != null) {
								infoParams.addElement("auth_comment");
								infoParams.addElement(auth_comment);
							}

							if (m_authType.equals("idPayAuth")) {
								String cpipcode = String.valueOf(_xauth_params
										.get("cpipcode"));
								String service_code = String
										.valueOf(_xauth_params.get("svccode"));
								String comment = String.valueOf(_xauth_params
										.get("comment"));
								String price = String.valueOf(_xauth_params
										.get("price"));

								infoParams.addElement("cpipcode");
								infoParams.addElement(cpipcode);
								infoParams.addElement("svccode");
								infoParams.addElement(service_code);
								infoParams.addElement("comment");
								infoParams.addElement(comment);
								infoParams.addElement("price");
								infoParams.addElement(price);
							}
						}

						String[] arrInfo = new String[infoParams.size()];
						infoParams.copyInto(arrInfo);

						// The request token is fetched only so the consumer holds one. The
						// authorize URL that comes back is not used, because the access token is
						// exchanged straight away with the credentials.
						provider.retrieveRequestToken(consumer, "ktopenapi://oauth",
								arrInfo);

						provider.retrieveAccessToken(consumer, null, "realm",
								m_authType, "x_auth_mode", "client_auth",
								"x_auth_username", String.valueOf(_xauth_params
										.get("username")), "x_auth_password",
								String.valueOf(_xauth_params.get("password")));

						if (m_authType.equals("idPayAuth") == false) {
							accessTokens.put(m_authType, consumer.getToken());
							tokenSecret.put(m_authType,
									consumer.getTokenSecret());
							savePermenantToken();
						}

						return callAsOauth(bCallAsyncTask);
					} catch (OAuthNotAuthorizedException e) {
						String responseError = e.getResponseBody();

						HashMap<String, String> returnMap = new HashMap<String, String>();
						String[] splites = responseError == null ? new String[0]
								: responseError.split("&");

						for (int i = 0; i < splites.length; i++) {
							String[] tempKV = splites[i].split("=", 2);
							returnMap.put(tempKV[0], tempKV.length > 1 ? tempKV[1] : "");
						}

						HashMap<String, String> resultMap = new HashMap<String, String>();
						resultMap.put("result_code",
								returnMap.get("result_code"));
						resultMap.put("result_msg", returnMap.get("result_msg"));

						return resultMap;

					} catch (Exception e) {
						e.printStackTrace();

						HashMap<String, String> resultMap = new HashMap<String, String>();
						resultMap.put("result_code", "999");
						resultMap.put("result_msg", e.getMessage());

						return resultMap;
					}
				}
			} else {
				return tempResultMap;
			}
		} else {
			logger.debug(">>>>>>>>>> rest call start<<<<<<<<<<<<<<");
			return m_restHandler.call(apiInfo, m_params, bCallAsyncTask);
		}
	}

	/**
	 * content 자산에 포함된 API 정보를 사용하여 OpenPlatform 서버로 call하는 메서드
	 */
	public HashMap<String, ?> callAsOauth(Boolean bCallAsyncTask) {
		logger.debug("callAsOauth start!~~~~~~~~~~~~~");

		KTOpenApiLoader.KTOpenApi apiInfo = m_specLoader.getApiInfo(m_api_id);

		HttpParameters parameters = new HttpParameters();

		// The realm is added as an extra signed parameter on every OAuth request, so the server
		// knows which token realm it belongs to.
		parameters.put("realm", m_authType);
		consumer.setAdditionalParameters(parameters);

		// the argument is ignored; the OAuth call always runs with true
		return m_oauthHandler.call(apiInfo, m_params, consumer, true);
	}

	/**
	 * OPENAPI 규격전체 정보를 얻어오기 위한 Methed
	 */
	@Override
	public KTOpenApiLoader getApiLoader() {
		
		return m_specLoader;
	}

	/**
	 * oauth 등록을 하기 위해서 웹브라우저가 기동되기때문에 retrieve_access_token을 실행한후 다시 돌아왔을
	 * 경우에 대한 callback 함수
	 * 
	 * @param oauthCallbackListener
	 */
	public void setOauthCallbackListener(OAuthCallbackListener oauthCallbackListener) {
		oauthListener = oauthCallbackListener;
	}

	/**
	 * 인증 후 돌아온 Intent 의 oauth_verifier 로 access token 을 얻어온다.
	 * 
	 * @param intent
	 *            callback 으로 전달된 Intent
	 * @return 성공시 true, 실패시 false
	 */
	public Boolean retrieveAccessToken(Intent intent) {
		Boolean bResult = true;
		Uri uri = intent.getData();
		logger.debug("retrieve access token : uri => " + uri);
		// An Intent with no data returns true without touching any token.
		if (uri != null) {

			String oauth_verifier = uri.getQueryParameter("oauth_verifier");

			logger.debug(oauth_verifier);
			logger.debug(uri.toString());

			setOauthVerifier(oauth_verifier);

			try {
				// Uses the provider and consumer left by the last browser-flow call(). Calling
				// this without that flow having run first will fail.
				provider.retrieveAccessToken(consumer, oauth_verifier, "realm",
						m_authType);
				logger.debug("[Access token]: received");
				logger.debug("[Token secret]: received");
				logger.debug("[authType    ]: " + m_authType);

				accessTokens.put(m_authType, consumer.getToken());
				tokenSecret.put(m_authType, consumer.getTokenSecret());

				// The token is cached in memory for every realm, but idPayAuth is never written to
				// SharedPreferences.
				if (m_authType.equals("idPayAuth") == false) {
					savePermenantToken();
				}
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
				bResult = false;
			}

		}
		return bResult;
	}

	/**
	 * SDK에서 Apicall 시에 사용한 호출문자를 반환한다.
	 * 
	 * @return 포맷팅한 호출문자열
	 */
	@Override
	public String makeApiToken() {
		return m_restHandler.makeApiToken();
	}

}
