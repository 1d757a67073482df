/*
 * Holds shared settings for the library: two build-wide switches, enums that name connection
 * options and states, numeric error codes each paired with a message string, default port numbers,
 * and the names of standard HTTP request and response headers. Every field in an interface is
 * implicitly public, static and final, so each value here is a compile-time constant and each enum
 * is a fixed set. Log reads LOGGING_ENABLED to decide whether any message reaches
 * android.util.Log, so that flag gates all logging in the package.
 */
package com.allevio.android.util;

public interface Constants {
	/**
	 * PUBLIC_RELEASE_MODE
	 */
	public static boolean PUBLIC_RELEASE_MODE = false; 
	/**
	 * This is a constant even though it is written without final. While it is false,
	 * Log.isLoggable returns false without asking android.util.Log, so every Log.d, v, i, e and w
	 * call prints nothing, including the one in Log's static block. Because it is a constant
	 * expression, javac copies its value into the classes that read it, so those classes must be
	 * recompiled after it changes.
	 */
	public static boolean LOGGING_ENABLED = false;
	
	/**
	 * Connection Type
	 * 
	 *
	 */
	public enum ConnectionType{
		/**
		 * Equal-named values in different enums are distinct objects: ConnectionType.HTTP never
		 * equals ProtocolType.HTTP, and a switch on one enum type cannot match a value of the
		 * other.
		 */
		HTTP,
		FTP,
	}
	
	/**
	 * Protocol Types
	 * 
	 *
	 */
	public enum ProtocolType{
		/**
		 * PROTOCOL_HTTP and PROTOCOL_HTTPS below hold the same two schemes as lowercase text,
		 * while name() here gives "HTTP" and "HTTPS". Comparing the two forms therefore needs a
		 * case-insensitive test such as equalsIgnoreCase.
		 */
		HTTP,
		HTTPS,
	}
	
	/**
	 * Connection Certificate Mechanism
	 * 
	 *
	 */
	public enum ConnectionCertificate{
		SSL_VALIDATE, 
		SSL_IGNORE,
	}
	
	/**
	 * Connection Status
	 * 
	 *
	 */
	public enum ConnectionStatus{
		/**
		 * Declaration order sets ordinal(): IN_QUEUE is 0, STARTED 1 and IN_PROGRESS 2, so
		 * compareTo ranks a status by its place in this list.
		 */
		IN_QUEUE,
		STARTED,
		IN_PROGRESS, 
	}
	
	/**
	 * Input Type
	 * 
	 *
	 */
	public enum InputType{
		STRING,
		NAME_PAIR, 		
	}
	
	/**
	 * OutPut Type
	 * 
	 *
	 */
	public enum OutPutType{
		STRING,
		INPUTSTREAM,
	}
	
	/**
	 * 
	 * Connection Priority
	 *
	 */
	public enum ConnectionPriority{
		/**
		 * MAX_PRIORITY has ordinal 0 and MIN_PRIORITY has ordinal 1, so sorting by natural enum
		 * order puts MAX_PRIORITY first. Swapping these two lines would reverse any such ordering.
		 */
		MAX_PRIORITY,
		MIN_PRIORITY,
	}
	
	/**
	 * Http Methods
	 * 
	 * GET 
	 * POST 
	 * PUT 
	 * DELETE
	 */
	public enum HttpMethod{
		/**
		 * valueOf is case-sensitive: HttpMethod.valueOf("GET") returns GET, while valueOf("get")
		 * throws IllegalArgumentException.
		 */
		GET, 
		POST, 
		PUT, 
		DELETE		
	}
	
	/**
	 * Validate constants
	 */
	public static final String PROTOCOL_HTTP = "http" ;
	public static final String PROTOCOL_HTTPS = "https" ;
	
	/**
	 * Error codes run from 1001 to 1007 in steps of one. Each code is followed by a message
	 * constant with the same name plus _MESSAGE.
	 */
	public static final int CONNECTION_NOT_SUPPORT = 1001 ;
	public static final String CONNECTION_NOT_SUPPORT_MESSAGE = "This type of connection not supported in this version." ;
	
	public static final int CONNECTION_NOT_CONNECT = 1002 ;
	public static final String CONNECTION_NOT_CONNECT_MESSAGE = "Not able to connect." ;
	
	public static final int CONNECTION_CLIENT_PROTOCOL_EXCEPTION = 1003 ;
	public static final String CONNECTION_CLIENT_PROTOCOL_EXCEPTION_MESSAGE = "ClientProtocolException" ;
	
	public static final int CONNECTION_IO_EXCEPTION = 1004 ;
	public static final String CONNECTION_IO_EXCEPTION_MESSAGE = "IOEXCEPTION" ;

	public static final int CONNECTION_UNSUPPORTED_ENCODEING_EXCEPTION = 1005 ;
	public static final String CONNECTION_UNSUPPORTED_ENCODEING_EXCEPTION_MESSAGE = "UnsupportedEncodingException" ;
	
	public static final int CONNECTION_CERTIFICATE_EXCEPTION = 1006 ;
	public static final String CONNECTION_CERTIFICATE_EXCEPTION_MESSAGE = "SSL Certificate Exception" ;
	
	public static final int CONNECTION_SOCKETTIMEOUT_EXCEPTION = 1007 ;
	public static final String CONNECTION_SOCKETTIMEOUT_EXCEPTION_MESSAGE = "SocketTimeoutException" ;
	
	/**
	 * Ports 80 and 443 are the standard defaults for http and https. The value -1 lies outside the
	 * valid TCP port range of 0 to 65535, so it cannot be taken for a real port.
	 */
	public static final int CONNECTION_PORT_DEFAULT = -1 ;
	public static final int CONNECTION_PORT_HTTP = 80 ;
	public static final int CONNECTION_PORT_HTTPS = 443 ;
	
	/**
	 * HEADER_REQUEST
	 */
	public static final String HEADER_REQUEST_ACCEPT = "Accept";
	/**
	 * HTTP header names compare case-insensitively, so a match by exact string equality against
	 * these spellings can miss a header that a server sends in other capitalization.
	 */
	public static final String HEADER_REQUEST_ACCEPT_CHARSET = "Accept-Charset";
	public static final String HEADER_REQUEST_ACCEPT_ENCODING = "Accept-Encoding";
	public static final String HEADER_REQUEST_ACCEPT_LANGUAGE = "Accept-Language";
	public static final String HEADER_REQUEST_ACCEPT_DATETIME = "Accept-Datetime";
	public static final String HEADER_REQUEST_AUTHORIZATION = "Authorization";
	public static final String HEADER_REQUEST_CACHE_CONTROL = "Cache-Control";
	public static final String HEADER_REQUEST_CONNECTION = "Connection";
	public static final String HEADER_REQUEST_COOKIE = "Cookie";
	public static final String HEADER_REQUEST_CONTENT_LENGTH = "Content-Length";
	public static final String HEADER_REQUEST_CONTENT_MD5 = "Content-MD5";
	public static final String HEADER_REQUEST_CONTENT_TYPE = "Content-Type";
	public static final String HEADER_REQUEST_DATE = "Date";
	public static final String HEADER_REQUEST_EXPECT = "Expect";
	public static final String HEADER_REQUEST_FROM = "From";
	public static final String HEADER_REQUEST_HOST = "Host";
	public static final String HEADER_REQUEST_IF_MATCH = "If-Match";
	public static final String HEADER_REQUEST_IF_MODIFIED_SINCE = "If-Modified-Since";
	public static final String HEADER_REQUEST_IF_NONE_MATCH = "If-None-Match";
	public static final String HEADER_REQUEST_IF_RANGE = "If-Range";
	public static final String HEADER_REQUEST_IF_UNMODIFIED_SINCE = "If-Unmodified-Since";
	public static final String HEADER_REQUEST_MAX_FORWARDS = "Max-Forwards";
	public static final String HEADER_REQUEST_PRAGMA = "Pragma";
	public static final String HEADER_REQUEST_PROXY_AUTHORIZATION = "Proxy-Authorization";
	public static final String HEADER_REQUEST_RANGE = "Range";
	public static final String HEADER_REQUEST_REFERER = "Referer";
	public static final String HEADER_REQUEST_TE = "TE";
	public static final String HEADER_REQUEST_UPGRADE = "Upgrade";
	public static final String HEADER_REQUEST_USER_AGENT = "User-Agent";
	public static final String HEADER_REQUEST_VIA = "Via";
	public static final String HEADER_REQUEST_WARNING = "Warning";
	
	/**
	 * HEADER_RESPONSE
	 */
	
	public static final String HEADER_RESPONSE_ACCEPT_RANGES 					=	"Accept-Ranges";
	public static final String HEADER_RESPONSE_AGE 								=	"Age";
	public static final String HEADER_RESPONSE_ALLOW 							=	"Allow";
	public static final String HEADER_RESPONSE_CACHE_CONTROL 					=	"Cache-Control";
	public static final String HEADER_RESPONSE_CONNECTION 						=	"Connection";
	public static final String HEADER_RESPONSE_CONTENT_ENCODING 				=	"Content-Encoding";
	public static final String HEADER_RESPONSE_CONTENT_LANGUAGE 				=	"Content-Language";
	public static final String HEADER_RESPONSE_CONTENT_LENGTH 					=	"Content-Length";
	public static final String HEADER_RESPONSE_CONTENT_LOCATION 				=	"Content-Location";
	public static final String HEADER_RESPONSE_CONTENT_RANGE 					=	"Content-Range";
	public static final String HEADER_RESPONSE_CONTENT_TYPE 					=	"Content-Type";
	public static final String HEADER_RESPONSE_DATE 							=	"Date";
	public static final String HEADER_RESPONSE_CONTENT_DISPOSITION 				=	"Content-Disposition";
	public static final String HEADER_RESPONSE_ETAG 							=	"ETag";
	public static final String HEADER_RESPONSE_EXPIRES 							=	"Expires";
	public static final String HEADER_RESPONSE_LAST_MODIFIED 					=	"Last-Modified";
	public static final String HEADER_RESPONSE_LINK 							=	"Link";
	public static final String HEADER_RESPONSE_LOCATION 						=	"Location";
	public static final String HEADER_RESPONSE_P3P 								=	"P3P";
	public static final String HEADER_RESPONSE_PRAGMA 							=	"Pragma";
	public static final String HEADER_RESPONSE_PROXY_AUTHENTICATE 				=	"Proxy-Authenticate";
	public static final String HEADER_RESPONSE_REFRESH 							=	"Refresh";
	public static final String HEADER_RESPONSE_RETRY_AFTER 						=	"Retry-After";
	public static final String HEADER_RESPONSE_SERVER 							=	"Server";
	public static final String HEADER_RESPONSE_TRAILER 							=	"Trailer";
	public static final String HEADER_RESPONSE_TRANSFER_ENCODING 				=	"Transfer-Encoding";
	public static final String HEADER_RESPONSE_VARY 							=	"Vary";
	public static final String HEADER_RESPONSE_VIA 								=	"Via";
	public static final String HEADER_RESPONSE_WWW_AUTHENTICATE 				=	"WWW-Authenticate";
	
	
	

}
