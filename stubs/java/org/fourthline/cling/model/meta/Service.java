/*
 * Stand-in for Cling UPnP (org.fourthline.cling): written from this app's callers. A service a
 * device offers; without a UPnP stack there is none.
 */
package org.fourthline.cling.model.meta;

public abstract class Service<D extends Device, S extends Service> {
}
