package com.kt.openplatform.sdk;

import com.kt.openplatform.sdk.util.SdkLogger;

import java.io.File;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import opcxml.Resource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * API 정보를 XML 형태로 저장하고 있는 객체 이다.<br>
 * SDK 버전별 API 명세 XML에 접근하여 API 정보를 로딩하고 검색할 수 있다.
 */
public class KTOpenApiLoader implements Serializable {
	private static final long serialVersionUID = -1091340935828092696L;
	
	private String m_xmlPath = "";
	private String m_sdkVersion = "";
	private boolean m_bLoaded = false;
	protected SdkLogger logger;

	private KTOpenApiOee m_oeeInfo;
	private KTOpenApiOauth m_oauthInfo;
	
	private HashMap<String, KTOpenApiGroup> m_apiGroups;
	private HashMap<String, KTOpenApiType> m_types;
	private HashMap<String, KTOpenApi> m_apis;
	
	public KTOpenApiLoader() {
		initVars();
	}

	public void setLogger(SdkLogger _logger) {
		logger = _logger;
	}

	private void initVars() {
		m_xmlPath = "";
		m_sdkVersion = "";
		m_bLoaded = false;
	}
	
	public boolean isLoaded() {
		return m_bLoaded;
	}

	

	/**
	 * SDK 버전을 입력하면 해당 버전의 API XML을 읽어들여 파싱하고
	 * 내부에 저장한다.
	 *
	 * @param sdkVersion SDK 버전
	 * @return 성공 여부
	 */
	public boolean load(String sdkVersion) {
		
		// Throws MissingResourceException outside the try block when the openplatform-sdk bundle
		// or its sdk.xml.location key is absent, so that case does not return false.
		ResourceBundle formatBundle = ResourceBundle.getBundle("openplatform-sdk");
		String this_xml_location= formatBundle.getString("sdk.xml.location"); 
	
		m_sdkVersion = sdkVersion;

		// For example, version "1.0" reads the file KTApiSpec_1.0.xml.
		String f = "KTApiSpec_"+sdkVersion+".xml";
		m_xmlPath = this_xml_location+File.separator+f;
				
		// The logger must be set before load is called; a null logger throws here, before the try
		// block.
		logger.debug(">>>"+m_xmlPath);		
				
		try {
			URL urlobj = null;

			// When the bundle value is exactly "classpath", the spec file is looked up next to the
			// Resource class; any other value is joined with the file name and parsed as a URL.
			if(this_xml_location.equals("classpath")) {
				Class<?> beClass = Resource.class;
				logger.debug("MMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMM");
				logger.debug("opcxml="+beClass.toString());
				// getResource returns null when the file is absent, so the next line throws and
				// load returns false.
				urlobj = beClass.getResource(f);
				logger.debug("class_path url="+urlobj.toString());
			}
			else {
				logger.debug("URL???");
				urlobj = new URL(m_xmlPath);
			}
			logger.debug(urlobj.toString());

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setIgnoringElementContentWhitespace(true);
			// 외부 엔티티를 읽지 않도록 한다. 지원하지 않는 파서에서는 기존 동작을 유지한다.
			try {
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException ignored) {
			}
			 
			DocumentBuilder builder = factory.newDocumentBuilder();
			
			Document xmldoc = builder.parse(urlobj.openStream(), "utf-8");
			logger.debug(xmldoc.toString());

			Element root = xmldoc.getDocumentElement();			
			// Tag names are matched literally with the n1: prefix, since the factory is not
			// namespace aware; a document using another prefix finds no elements and fails with a
			// NullPointerException.
			Element oauth = (Element) root.getElementsByTagName("n1:oauth").item(0);
			Element oee = (Element) root.getElementsByTagName("n1:oee").item(0);
			
			// If either element is absent, item(0) gives null and the constructor throws, so load
			// returns false.
			m_oauthInfo = new KTOpenApiOauth(oauth);
			m_oeeInfo = new KTOpenApiOee(oee);
			
			Element apigroups = (Element) root.getElementsByTagName("n1:apis").item(0);
			NodeList groupNodes = apigroups.getElementsByTagName("n1:api_group");
			// LinkedHashMap keeps groups in document order; a later group with the same id
			// replaces the earlier one.
			m_apiGroups = new LinkedHashMap<String, KTOpenApiLoader.KTOpenApiGroup>(groupNodes.getLength());
			m_apis = new HashMap<String, KTOpenApiLoader.KTOpenApi>();
			for (int i=0; i<groupNodes.getLength(); i++) {
				Element group = (Element)groupNodes.item(i);	
				KTOpenApiGroup apiGroup = new KTOpenApiGroup(group);
				// All APIs go into one flat map keyed by API id, so an id repeated across groups
				// keeps only the last one.
				m_apis.putAll(apiGroup.getApiList());
				m_apiGroups.put(apiGroup.getId(), apiGroup);
			}
				
			Element types = (Element) root.getElementsByTagName("n1:types").item(0);
			NodeList typeNodes = types.getElementsByTagName("n1:type");
			m_types = new LinkedHashMap<String, KTOpenApiLoader.KTOpenApiType>(typeNodes.getLength());
			for (int i=0; i<typeNodes.getLength(); i++) {
				Element node = (Element)typeNodes.item(i);	
				KTOpenApiType apiType = new KTOpenApiType(node);
				m_types.put(apiType.getId(), apiType);
			}
			
			// Base links are resolved only after every type is read, so a type may name a base
			// declared later. An unknown base id sets null.
			for(KTOpenApiType apiType : m_types.values()) {		
				if (apiType.getBase().length()>0) {
					if (apiType.getBaseType() == null) {
						apiType.setBaseType(m_types.get(apiType.getBase()));
					}
				}
			}
			
			// An unknown type_ref leaves the input or output type null; getInParams and
			// getOutParams then return null.
			for(KTOpenApi api : m_apis.values()) {
				api.setInputType(m_types.get(api.getInputTypeRef()));
				api.setOutputType(m_types.get(api.getOutputTypeRef()));
			}
			// This is set only after every step succeeds. A failed reload still leaves the maps
			// from the earlier load or partial new ones.
			m_bLoaded = true;
			
		} catch (Exception e) {
			logger.debug("Exception ::::" + e.getMessage());
			return false;
		}
		return true;
	}
	
	/** 로딩한 API XML의 SDK 버전을 반환한다.
	 * @return SDK 버전
	 */
	public String getVersion() {
		return m_sdkVersion;
	}

	/** XML에 저장되어 있는 OEE 정보를 반환한다.
	 * @return OEE 구성정보를 포함하는 KTOpenApiOee 객체
	 * @see KTOpenApiOee
	 */
	public KTOpenApiOee getOeeInfo() {
		return m_oeeInfo;
	}

	/** XML에 저장되어 있는 클라이언트 정보를 반환한다.
	 * @return 클라이언트  구성정보를 포함하는 KTOpenApiOauth 객체
	 * @see KTOpenApiOauth
	 */
	public KTOpenApiOauth getOauthInfo() {
		return m_oauthInfo;
	}	
	
	/**
	 * API 그룹 목록 정보를 반환한다.
	 *
	 * @return API 그룹 목록
	 */
	public HashMap<String, KTOpenApiGroup> getApiGroupList() {
		return m_apiGroups;
	}

	/**
	 * API 그룹 정보를 반환한다.
	 *
	 * @param groupId 그룹 ID
	 * @return API 그룹 정보
	 */
	public KTOpenApiGroup getApiGroup(String groupId) {
		// Throws NullPointerException if called before load has built the group map.
		return m_apiGroups.get(groupId);
	}
	
	/**
	 * 지정한 API그룹의 API 목록 정보를 반환한다.
	 *
	 * @param groupId  API 그룹 ID
	 * @return API 목록 정보
	 */
	public HashMap<String, KTOpenApi> getGroupApiList(String groupId) {
		KTOpenApiGroup apiGroup = m_apiGroups.get(groupId);
		if (apiGroup == null) return null;		
		return apiGroup.getApiList();
	}
	
	/**
	 * 지정한 API그룹의 API 상세정보를 반환한다.
	 *
	 * @param groupId  API 그룹 ID
	 * @param apiId    API ID
	 * @return API 상세정보
	 */
	public KTOpenApi getApiInfo(String groupId, String apiId) {
		KTOpenApiGroup ag = m_apiGroups.get(groupId);
		if (ag == null) return null;
		KTOpenApi api = ag.getApiInfo(apiId);
		if (api == null) return null;
		return api;
	}
	
	/**
	 * XML에 등록되어 있는 API의 상세정보를 반환한다.
	 *
	 * @param apiId API ID
	 * @return API 상세정보
	 */
	public KTOpenApi getApiInfo(String apiId) {
		// Before a successful load this returns null instead of throwing.
		if (m_apis == null) return null;
		return m_apis.get(apiId);
	}
	
	/** XML에 등록된 모든 API 목록을 반환한다.
	 * @return 모든 API ID를 포함하는 Map 객체
	 */
	public Map<String, KTOpenApi> getApiList() {
		return m_apis;
	}
	
	/**
	 * XML에 등록되어 있는 API의 상세정보를 저장하고 있는 객체 이다.
	 *
	 * @see KTOpenApiGroup
	 * @see KTOpenApiParam
	 * @see KTOpenApiType
	 * @see KTOpenApiLoader
	 * @see KTOpenApiType
	 */
	public class KTOpenApi implements Serializable {
		private static final long serialVersionUID = 2873331952897223770L;
		
		String m_group_id = "";
		String m_id = "";
		String m_name = "";
		String m_type = "";
		String m_is_pay = "";
		String m_oauth_required = "";
		String m_rest_uri = "";
		String m_http_method = "";
		String m_input_type_ref = "";
		String m_output_type_ref = "";
		KTOpenApiType m_input_type = null;
		KTOpenApiType m_output_type = null;

		/**
		 * XML에 저장된 API 구성정보와 그룹 ID를 입력하여 초기화 한다.
		 * @param e API 구성정보
		 * @param group_id 그룹 ID
		 */
		public KTOpenApi(Element e, String group_id) {
			m_group_id = group_id;
			m_id = e.getAttribute("id");
			m_name = e.getAttribute("name");
			// When the id attribute is absent, getAttribute returns "", so the name becomes the
			// key.
			if (m_id.length()<=0) m_id = m_name;
			m_type = e.getAttribute("type");
			m_is_pay = e.getAttribute("is_pay");
			m_oauth_required = e.getAttribute("oauth_required");
			Element rest = (Element)e.getElementsByTagName("n1:rest_uri").item(0);
			m_http_method = rest.getAttribute("method");
			// The rest_uri element must have a text child; an empty element throws
			// NullPointerException.
			m_rest_uri = rest.getFirstChild().getNodeValue();
			Element inp = (Element)e.getElementsByTagName("n1:input").item(0);
			m_input_type_ref = inp.getAttribute("type_ref");
			Element outp = (Element)e.getElementsByTagName("n1:output").item(0);
			m_output_type_ref = outp.getAttribute("type_ref");
		}

		/** API ID를 반환한다.
		 * ID가 없으면 API 식별자 이름이 사용된다.
		 * @return API ID
		 */
		public String getId() {
			return m_id;
		}
		
		/** API 식별자 이름을 반환한다.
		 * @return API 식별자 이름
		 */
		public String getName() {
			return m_name;
		}

		/** 원격처리 서비스 타입을 반환한다.
		 * @return 원격처리 서비스 타입
		 */
		public String getType() {
			return m_type;
		}
		
		/** API 요청 URI 정보를 반환한다.
		 * @return API 요청 URI 정보
		 */
		public String getRestUri() {
			return m_rest_uri;
		}
		
		/** 원격 처리방식 HTTP Method 정보를 반환한다.
		 * @return HTTP 방식
		 */
		public String getHttpMethod() {
			return m_http_method;
		}
		
		/** 요청 정보 타입 참조 명칭을 반환한다.
		 * @return 요청파라미터(Input) 타입 참조 명칭
		 */
		public String getInputTypeRef() {
			return m_input_type_ref;
		}
		
		/** 응답 정보 타입 참조 명칭을 반환한다.
		 * @return 응답파라미터(Output) 타입 참조 명칭
		 */
		public String getOutputTypeRef() {
			return m_output_type_ref;
		}

		/** 요청파라미터(Input) 정보를 반환한다.
		 * @return 요청파라미터(Input) 타입정보를 포함하는 객체
		 */
		public KTOpenApiType getInputType() {
			return m_input_type;	
		}
		
		/** 응답파라미터(Output) 정보를 반환한다.
		 * @return 응답파라미터(Output) 타입정보를 포함하는 객체
		 */
		public KTOpenApiType getOutputType() {
			return m_output_type;
		}
		
		/** API 종량제 여부를 반환한다.
		 * @return is_pay 값이 "false"가 아니면 True
		 */
		public boolean isPay() {
			if (m_is_pay.equals("false")) return false;
			return true;
		}
		
		/**
		 * True only for the exact value "idPay", which isPay also reports as true.
		 */
		public boolean isIdPay() {
			if (m_is_pay.equals("idPay")) return true;
			return false;
		}
		
		/** API 호출시 OAuth 인증 필요여부를 반환한다.
		 * @return OAuth 인증 대상이면 True, 공개형 API는 False 반환
		 */
		public boolean isRequiredOauth() {
			if (m_oauth_required.equals("false")) return false;
			return true;
		}

		/** 요청파라미터(Input) 정보 객체를 설정한다.
		 * 외부에서 임의로 설정할 필요없다.
		 * @param inputType 요청파라미터(Input) 정보 객체
		 */
		public void setInputType(KTOpenApiType inputType) {
			m_input_type = inputType;
		}
		
		/** 응답파라미터(Output) 정보 객체를 설정한다.
		 * 외부에서 임의로 설정할 필요없다.
		 * @param outputType 응답파라미터(Output) 정보 객체
		 */
		public void setOutputType(KTOpenApiType outputType) {
			m_output_type = outputType;
		}
		
		/**
		 * 요청파라미터(Input)의 타입 정보객체 목록을 반환한다.
		 * 상위 객체를 포함하고 외부에서 접근시에는 baseSet=true 로 피라미터를 설정한다.
		 * 그렇지 않을 경우는 baseSet=false 로 설정하면 본 객체의 파라미터 정보만을 생성하여 반환한다.
		 * @param baseSet 상위 객체를 포함할 여부
		 * @return 요청파라미터(Input) 타입 객체 목록
		 * @see KTOpenApiType
		 * @see KTOpenApiParam
		 */
		public ArrayList<KTOpenApiParam> getInParams(boolean baseSet) {
			if (m_input_type != null) {
					return m_input_type.getParams(baseSet);
			}
			return null;
		}
		
		/**
		 * 응답파라미터(Output)의 타입 정보객체 목록을 반환한다.
		 * 상위 객체를 포함하고 외부에서 접근시에는 baseSet=true 로 피라미터를 설정한다.
		 * 그렇지 않을 경우는 baseSet=false 로 설정하면 본 객체의 파라미터 정보만을 생성하여 반환한다.
		 * @param baseSet 상위 객체를 포함할 여부
		 * @return 응답파라미터(Output) 타입 객체 목록
		 */
		public ArrayList<KTOpenApiParam> getOutParams(boolean baseSet) {
			if (m_output_type != null) {
				return m_output_type.getParams(baseSet);				
			}
			return null;
		}

		/**
		 * 요청파라미터(Input)의 파라미터 정보객체 목록을 반환한다.
		 * @return 요청파라미터(Input)의 순수 파라미터 목록 정보
		 * @see KTOpenApiParam
		 */
		public ArrayList<KTOpenApiParam> getInParams() {
			if (m_input_type != null) {
				return m_input_type.getParams(false);
			}
			return null;
		}
		
		/**
		 * 응답파라미터(Output)의 파라미터 정보객체 목록을 반환한다.
		 * @return 응답파라미터(Output)의 순수 파라미터 목록 정보
		 * @see KTOpenApiParam
		 */
		public ArrayList<KTOpenApiParam> getOutParams() {
			if (m_output_type != null) {
				return m_output_type.getParams(false);				
			}
			return null;
		}
		
		@Override
		public String toString() {
			return m_id+":"+m_rest_uri;
		}
		
	}
	

	/**
	 * API 타입 정보를 저장하고 있는 객체 이다.
	 *
	 * @see KTOpenApiLoader
	 * @see KTOpenApiParam
	 * @see KTOpenApi
	 */
	public class KTOpenApiType implements Serializable {		
		private static final long serialVersionUID = 1122934067383389992L;

		String m_id = "";
		String m_base = "";
		KTOpenApiType m_base_type;
		ArrayList<KTOpenApiParam> m_params;
		
		/**
		 * XML에 저장된 구성정보를 파라미터로 입력하여 초기화 한다.
		 * @param e API 타입 정보
		 */
		public KTOpenApiType(Element e) {
			m_id = e.getAttribute("id");
			m_base = e.getAttribute("base");
			// getElementsByTagName matches descendants at any depth, so nested param elements are
			// also collected.
			NodeList paramNodes = e.getElementsByTagName("n1:param");
			m_params = new ArrayList<KTOpenApiParam>(paramNodes.getLength());
			for (int i=0; i<paramNodes.getLength(); i++) {
				Element node = (Element)paramNodes.item(i);	
				KTOpenApiParam apiParam = new KTOpenApiParam(node);
				m_params.add(apiParam);
			}
		}

		/** 타입 식별자를 반환한다.
		 * @return 타입 식별자
		 */
		public String getId() {
			return m_id;
		}
		
		/** 상위(Base) 식별자를 반환한다.
		 * @return 상위(Base) 식별자
		 */
		public String getBase() {
			return m_base;
		}
		
		/** 상위(Base) 타입객체를 반환한다.
		 * @return 상위(Base) 타입정보를 포함하는 객체
		 * @see KTOpenApiType
		 */
		public KTOpenApiType getBaseType() {
			return m_base_type;
		}
		
		/**	상위(Base) 타입객체를 설정한다.
		 * 외부에서 임의로 설정하지 않는다.
		 * @param baseType 상위(Base) 타입정보를 포함하는 객체
		 * @see KTOpenApiType
		 */
		public void setBaseType(KTOpenApiType baseType) {
			m_base_type = baseType;
		}
		
		/**
		 * 타입 정보객체의 파라미터 정보객체 목록을 반환한다.
		 * 상위 객체를 포함하고 외부에서 접근시에는 baseSet=true 로 피라미터를 설정한다.
		 * 그렇지 않을 경우는 baseSet=false 로 설정하면 본 객체의 파라미터 정보만을 생성하여 반환한다.
		 * @param baseSet 상위 객체의 파라미터를 포함할 여부
		 * @return 타입 객체 내부 순수한 파라미터 정보 목록
		 * @see KTOpenApiParam
		 */
		public ArrayList<KTOpenApiParam> getParams(boolean baseSet) {
			ArrayList<KTOpenApiParam> baseParams = new ArrayList<KTOpenApiParam>();
			if (baseSet && (m_base_type != null)) {
				baseParams = m_base_type.getParams(false);
				ArrayList<KTOpenApiParam> listTotal = new ArrayList<KTOpenApiParam>();
				listTotal.addAll(baseParams);
				listTotal.addAll(m_params);
				return listTotal;
			} 
			// Returns the internal list itself, so caller changes alter this type.
			return m_params;
		}
		
	}

	/**
	 * XML에 등록되어 있는 그룹 정보를 저장하고 있는 객체 이다.<br>
	 * 그룹 정보에는 API 그룹 소속, 즉 속해 있는 API의 목록을 포함하고 있다.
	 * 
	 * @see KTOpenApiLoader
	 * @see KTOpenApiParam
	 * @see KTOpenApi
	 * @see KTOpenApiType
	 */
	public class KTOpenApiGroup implements Serializable {		
		private static final long serialVersionUID = -4287818937736093161L;

		String m_id = "";
		String m_context_name = "";
		String m_name = "";
		String m_desc = "";
		HashMap<String, KTOpenApi> m_apis;
		
		/**
		 * XML에 저장된 API 그룹 구성정보를 입력하여 초기화 한다.
		 * @param e API 그룹 정보
		 */
		public KTOpenApiGroup(Element e) {
			m_id = e.getAttribute("id");
			m_name = e.getAttribute("name");
			m_desc = e.getAttribute("desc");
			m_context_name = e.getAttribute("context_name");
			// Descendant search: API elements nested anywhere under the group are collected.
			NodeList apiNodes = e.getElementsByTagName("n1:api");
			m_apis = new LinkedHashMap<String, KTOpenApi>(apiNodes.getLength());
			for (int i=0; i<apiNodes.getLength(); i++) {
				Element node = (Element)apiNodes.item(i);	
				KTOpenApi api = new KTOpenApi(node, m_id);
				m_apis.put(api.getId(), api);
			}
		}

		/** 그룹 ID를 반환한다.
		 * @return 그룹 ID
		 */
		public String getId() {
			return m_id;
		}

		/** 그룹 명칭을 반환한다.
		 * @return 그룹 명칭
		 */
		public String getName() {
			return m_name;
		}
		
		/** 요청 URI 컨텍스트 명칭을 반환한다.
		 * REST API의 공통 URI 정보를 반환한다.
		 * @return REST API URI 공통 정보
		 */
		public String getContextName() {
			return m_context_name;
		}
		
		/** 그룹 설명을 반환한다.
		 * @return 그룹 설명
		 */
		public String getDesc() {
			return m_desc;
		}
		
		/** 그룹에 속한 API 객체 목록을 반환한다.
		 * KEY=API ID, VALUE=API 객체 인 Map객체 반환
		 * @return API 객체 목록
		 * @see KTOpenApi
		 */
		public HashMap<String, KTOpenApi> getApis() {
			return getApiList();
		}

		/** 그룹에 속한 API 객체 목록을 반환한다.
		 * KEY=API ID, VALUE=API 객체 인 Map객체 반환
		 * @return API 객체 목록
		 * @see KTOpenApi
		 */
		public HashMap<String, KTOpenApi> getApiList() {
			return m_apis;
		}
		
		/** 그룹에 속한 API 객체 목록인 상세정보를 구하기 위해 객체를 반환한다.
		 * @param api_id API ID
		 * @return API 객체
		 * @see KTOpenApi
		 */
		public KTOpenApi getApiInfo(String api_id) {
			return m_apis.get(api_id);
		}
		
		@Override
		public String toString() {
			return m_name;
		}
		
	}

	/**
	 * XML에 저장되어 있어 있는 Application 서비스 정보를 저장하고 있는 객체 이다.<br>
	 * OEE 연결정보 등 서비스에 접속이 가능한 네트웍 정보와 SSL 정보가 포함 되어 있다.
	 * 
	 * @see KTOpenApiParam
	 * @see KTOpenApiType
	 * @see KTOpenApiGroup
	 * @see KTOpenApi
	 * @see KTOpenApiLoader
	 * @see KTOpenApiType
	 */
	public class KTOpenApiOee implements Serializable {		
		private static final long serialVersionUID = -6960556629776367619L;

		String m_host = "";
		String m_port = "";
		String m_ssl_port = "";
		String m_api_root = "";
		String m_authz_method = "";
		
		/**
		 * XML에 저장된 OEE 정보를 입력하여 초기화 한다.
		 * @param e OEE 정보
		 */
		public KTOpenApiOee(Element e) {
			m_host = ((Element)e.getElementsByTagName("n1:host").item(0)).getFirstChild().getNodeValue();
			m_port = ((Element)e.getElementsByTagName("n1:port").item(0)).getFirstChild().getNodeValue();
			m_ssl_port = ((Element)e.getElementsByTagName("n1:ssl_port").item(0)).getFirstChild().getNodeValue();
			m_api_root = ((Element)e.getElementsByTagName("n1:api_root").item(0)).getFirstChild().getNodeValue();
			m_authz_method = ((Element)e.getElementsByTagName("n1:authz_method").item(0)).getFirstChild().getNodeValue();
		}

		/** OEE 호스트 명칭을 반환한다.
		 * @return OEE 호스트 명칭
		 */
		public String getHost() {
			return m_host;
		}
		
		/** OEE 접속 포트를 반환한다.
		 * @return OEE 접속 포트
		 */
		public String getPort() {
			return m_port;	
		}
		
		/** OEE SSL 접속 포트를 반환한다.
		 * @return OEE SSL 접속 포트
		 */
		public String getSslPort() {
			return m_ssl_port;
		}
		
		/** OEE 서비스 URL의 Context명을 반환한다.
		 * @return OEE 서비스 URL Context명
		 */
		public String getApiRoot() {
			return m_api_root;
		}
		
		/** API(OEE) 서버의 인증방식 정보를 반환한다 (예: sign)
		 * @return API(OEE) 서버의 인증방식 정보
		 */
		public String getAuthzMethod() {
			return m_authz_method;
		}
			
	}
	
	/**
	 * XML에 저장되어 있어 있는 클라이언트 인증 정보를 저장하고 있는 객체 이다.<br>
	 * OAuth 인증 절차 URL 정보가 포함되어 있음
	 * 
	 * @see KTOpenApiParam
	 * @see KTOpenApiType
	 * @see KTOpenApiGroup
	 * @see KTOpenApi
	 * @see KTOpenApiLoader
	 * @see KTOpenApiType
	 */
	public class KTOpenApiOauth implements Serializable {		
		private static final long serialVersionUID = -5802013996484655464L;

		private String m_version = "";
		private String m_signature_method = "";
		private String m_oauth_root = "";
		private String m_request_token_url = "";
		private String m_authorize_url = "";
		private String m_access_token_url = "";
		
		/**
		 * XML에 저장된 클라이언트 XML 정보를 입력하여 초기화 한다.
		 * @param e 클라이언트 정보
		 */
		public KTOpenApiOauth(Element e) {
			m_version = e.getAttribute("version");
			m_signature_method = ((Element)e.getElementsByTagName("n1:signature_method").item(0)).getFirstChild().getNodeValue();
			m_oauth_root = ((Element)e.getElementsByTagName("n1:oauth_root").item(0)).getFirstChild().getNodeValue();
			m_request_token_url = ((Element)e.getElementsByTagName("n1:request_token_url").item(0)).getFirstChild().getNodeValue();
			m_authorize_url = ((Element)e.getElementsByTagName("n1:authorize_url").item(0)).getFirstChild().getNodeValue();
			m_access_token_url = ((Element)e.getElementsByTagName("n1:access_token_url").item(0)).getFirstChild().getNodeValue();
		}

		/** OAuth 버전 명을 반환한다.
		 * @return OAuth 버전
		 */
		public String getVersion() {
			return m_version;
		}
		
		/** OAuth 시그너처 방식을 반환한다.
		 * @return OAuth 시그너처 방식
		 */
		public String getSignatureMethod() {
			return m_signature_method;	
		}
		
		/** OAuth Root 경로정보를 반환한다.
		 * @return OAuth Root 경로정보
		 */
		public String getOauthRoot() {
			return m_oauth_root;
		}
		
		/** OAuth 요청토큰 정보 URL 정보를 반환한다.
		 * @return OAuth 요청토큰 정보 URL 정보
		 */
		public String getRequestTokenUrl() {
			return m_request_token_url;
		}
		
		/** OAuth 사용자 인증 URL 정보를 반환한다.
		 * @return 사용자 인증 URL 정보
		 */
		public String getAuthorizeUrl() {
			return m_authorize_url;
		}
		
		/** OAuth AccessToken 획득URL 정보를 반환한다.
		 * @return OAuth AccessToken 획득URL 정보
		 */
		public String getAccessTokenUrl() {
			return m_access_token_url;
		}
			
	}
	
	/**
	 * 파라미터의 상세정보를 저장하고 있는 객체 이다.
	 *
	 * @see KTOpenApiParam
	 * @see KTOpenApi
	 * @see KTOpenApiGroup
	 * @see KTOpenApiLoader
	 * @see KTOpenApiType
	 */
	public class KTOpenApiParam implements Serializable {		
		private static final long serialVersionUID = 4269560145832155212L;

		String m_name;
		String m_type;
		String m_desc;

		/**
		 * XML에 저장된 파라미터 XML 정보를 입력하여 초기화 한다.
		 * @param node 파라미터 정보
		 */
		public KTOpenApiParam(Element node) {
			m_name = node.getAttribute("name");
			m_type = node.getAttribute("type");
			m_desc = node.getAttribute("desc");
		}
		
		/** 파라미터 명을 반환한다.
		 * @return 파라미터 명
		 */
		public String getName() {
			return m_name;
		}
		
		/** 파라미터 타입을 반환한다.
		 * @return 파라미터 타입
		 */
		public String getType() {
			return m_type;
		}
		

		/** 파라미터 설명을 반환한다.
		 * 서비스 파라미터 정보 명세에 없으면 빈 문자열 "" 을 반환함
		 * @return 파라미터 설명
		 */
		public String getDesc() {
			return m_desc;
		}
		
	}
	
}
