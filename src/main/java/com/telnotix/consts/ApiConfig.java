package com.telnotix.consts;

/**
 * Holds the fixed base address for API requests.
 */
public class ApiConfig {
	
	/**
	 * Set once when the class loads, so changing getBaseUrl later does not update this field.
	 */
	public static final String baseUrl = getBaseUrl();

	public static String getBaseUrl() {
		return "https://cloud.shop.example/sites/api/";
	}

}
