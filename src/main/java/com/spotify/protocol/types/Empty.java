/*
 * Item implementation with no fields and no behavior of its own.
 */
package com.spotify.protocol.types;

public class Empty implements Item {}
