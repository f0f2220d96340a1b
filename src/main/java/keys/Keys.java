/*
 * Holds one shared TypeKeys.Key instance, created as an anonymous subclass.
 */
package keys;

import reflection.TypeKeys;

public final class Keys {

    public static final TypeKeys.Key<Object> typeToken = new TypeKeys.Key<Object>() {};

}
