/*
 * A found UPnP device, wrapping the stack's own device object.
 */
package info.privenix.dilidili.util.androidupnp.entity;

public interface IDevice<T> {
    T getDevice();
}
