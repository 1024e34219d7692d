/*
 * The UPnP control point that searches for and drives devices, wrapping the stack's own object.
 */
package info.privenix.dilidili.util.androidupnp.entity;

public interface IControlPoint<T> {
    T getControlPoint();
}
