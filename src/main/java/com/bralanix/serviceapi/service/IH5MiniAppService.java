/*
 * Declares a service interface with no calls, so nothing is requested through it.
 */
package com.bralanix.serviceapi.service;

public interface IH5MiniAppService {
}
