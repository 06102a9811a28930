/*
 * A HashMap from String keys to Boolean values, adding nothing.
 */
package common;

import java.util.HashMap;

public class FlagStore extends HashMap<String, Boolean> {}
