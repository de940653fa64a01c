package com.telnotix.consts;

/**
 * Holds the base address for API requests.
 */
public class ApiConfig {
	
	/**
	 * Set once when the class loads, so changing getBaseUrl later does not update this field.
	 */
	public static final String baseUrl = getBaseUrl();

	/**
	 * The system property telnotix.api, when set, points the app at another server (a local run or
	 * a test); the given address is the default.
	 */
	public static String getBaseUrl() {
		return System.getProperty("telnotix.api", "https://cloud.shop.example/sites/api/");
	}

}
