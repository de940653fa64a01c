/*
 * Shares one ServiceModel, created on the first getInstance call, so screens can pass along the
 * chosen Service; currentService is null until a screen sets it.
 */
package com.telnotix.base.api.model;

import com.telnotix.base.model.cityo2o.Service;

/**
 * Holds the staff member a screen chose, for SK_ServiceDetailActivity to show.
 */
public class ServiceModel {
	private static ServiceModel instance;
	public Service currentService;

	public static ServiceModel getInstance() {
		if (instance == null) {
			instance = new ServiceModel();
		}
		return instance;
	}
}
