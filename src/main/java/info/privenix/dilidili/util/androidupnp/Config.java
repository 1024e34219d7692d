/*
 * What the cast screen plays: the player puts the video address here before opening it.
 */
package info.privenix.dilidili.util.androidupnp;

public class Config {
    public static String videoUrl;
}
