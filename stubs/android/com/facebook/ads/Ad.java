// Stand-in for Facebook Audience Network's Ad: the type its callbacks hand back.
package com.facebook.ads;

/**
 * An ad that a listener callback reports on.
 */
public interface Ad {
}
