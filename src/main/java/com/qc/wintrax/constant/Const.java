/*
 * Collects the server endpoint strings as compile-time constants, so every caller shares one copy
 * of each address.
 */
package com.qc.wintrax.constant;

public class Const {
	
	public static final String URL_REQUEST_LIST = "http://www.contest-server.example/app/index.php/main/name_list";

	/**
	 * Ends with an open query parameter, so callers append the search value directly to it.
	 * URL_DOWNLOAD works the same way and expects an id to be appended.
	 */
	public static final String URL_SEARCH_LIST = "http://www.contest-server.example/app/index.php/main/query_list?contest_name=";

	public static final String URL_LOGIN = "http://www.contest-server.example/app/index.php/main/verify_user";
	
	public static final String URL_QUERY_LIST = "http://www.contest-server.example/app/index.php/main/query_list";

	public static final String URL_UPLOAD_TXT = "http://www.contest-server.example/app/index.php/main/activity_add";

	public static final String URL_UPLOAD_IMAGE = "http://www.contest-server.example/app/index.php/main/img";

	public static final String URL_DOWNLOAD = "http://www.contest-server.example/app/index.php/main/down?id=";
}
