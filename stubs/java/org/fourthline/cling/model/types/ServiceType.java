/*
 * Stand-in for Cling UPnP (org.fourthline.cling): written from this app's callers. A UPnP service
 * type, urn:namespace:service:type:version; the app only names the type, never makes one.
 */
package org.fourthline.cling.model.types;

public abstract class ServiceType {
}
