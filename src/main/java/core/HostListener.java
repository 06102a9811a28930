/*
 * A marker interface that declares no methods.
 */
package core;

public interface HostListener {}
