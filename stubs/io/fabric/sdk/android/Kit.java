package io.fabric.sdk.android;

/**
 * Stand-in for the Fabric SDK (not served by any registry): a kit that Fabric.with starts.
 */
public abstract class Kit {
}
